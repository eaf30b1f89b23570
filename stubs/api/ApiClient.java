// Stand-in for the Play services GoogleApi under the name api.ApiClient: execute runs a call on the local games service.
package api;

import android.app.Activity;

public class ApiClient extends N1.f_2 {
    public ApiClient(Activity activity, Object options) {
        super(activity, options);
    }

    public tasks.Task execute(int kind, A2.i_2 call) {
        return run(call);
    }
}
