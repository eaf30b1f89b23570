// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.worker;

import android.util.Log;

/** WorkManager logger. */
public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
