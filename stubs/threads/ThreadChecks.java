// Stand-in for a Firebase internal; only library branches use it.
package threads;

import android.os.Looper;

/** Thread checks. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void requireBackground() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
