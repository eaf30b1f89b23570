// Stand-in for the androidx.core HandlerCompat API-28 helper (obfuscated as I.g): an asynchronous handler.
package I;

public final class g {
    public static android.os.Handler a(android.os.Looper looper) { return android.os.Handler.createAsync(looper); }
}
