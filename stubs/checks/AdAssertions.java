// Stand-in for the Play services Preconditions under the name checks.AdAssertions.
package checks;

import android.os.Looper;

public final class AdAssertions {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
