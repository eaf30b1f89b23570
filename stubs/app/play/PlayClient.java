// Stand-in for the Play Games client under the name app.play.PlayClient.
package app.play;

import android.app.Activity;

public class PlayClient extends N1.f_2 {
    public PlayClient(Activity activity, Object options) {
        super(activity, options);
    }

    public app.tasks.AsyncResult execute(int kind, A2.i_2 call) {
        return run(call);
    }
}
