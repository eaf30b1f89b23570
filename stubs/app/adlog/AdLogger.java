// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.adlog;

import android.util.Log;

/** Ads SDK logging. */
public final class AdLogger {
    private AdLogger() {
    }

    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
