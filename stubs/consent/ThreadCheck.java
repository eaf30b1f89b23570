// Stand-in for a User Messaging Platform internal (main-thread check).
package consent;

public final class ThreadCheck {
    public static void verify() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) throw new IllegalStateException("Must be called from the main thread.");
    }
}
