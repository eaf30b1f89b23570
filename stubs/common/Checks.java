// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package common;

import android.os.Looper;

/** Thread checks of Crashlytics. */
public final class Checks {
    private Checks() {
    }

    public static void verify() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
