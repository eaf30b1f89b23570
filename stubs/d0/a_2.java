// Stand-in for the Play Games Api descriptor (obfuscated as d0.a_2); the same name is built as the failure listener of a
// leaderboard-score load, which reports the failure to the callback.
package d0;

import android.app.Activity;
import android.util.Log;

public class a_2 implements u2.d {
    private final app.base.LeaderboardCallback callback;

    public a_2() {
        callback = null;
    }

    public a_2(Activity activity, app.base.LeaderboardCallback callback, int kind, boolean flag) {
        this.callback = callback;
    }

    @Override
    public void onFileCloseFailed(Exception exception) {
        Log.w("Games", "leaderboard score load failed", exception);
        if (callback != null) callback.onFailure();
    }
}
