// Stand-in for the Play Games client under the name app.api.ApiClient.
package app.api;

import android.app.Activity;

public class ApiClient extends n2.a_2 {
    public ApiClient(Activity activity, Object options) {
        super(activity, options);
    }

    public app.tasks.AsyncResult execute(int kind, A2.i_2 call) {
        return run(call);
    }
}
