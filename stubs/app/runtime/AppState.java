// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.runtime;

import android.util.Log;

/** Ads SDK runtime state; errorReporter records internal errors (here: to the log); shareUtils opens links. */
public final class AppState {
    public static final AppState instance = new AppState();
    public final ErrorReporter errorReporter = new ErrorReporter();
    public final sharing.ShareUtils shareUtils = new sharing.ShareUtils();

    public static final class ErrorReporter {
        public void report(String where, Throwable t) {
            Log.w("Ads", where, t);
        }
    }
}
