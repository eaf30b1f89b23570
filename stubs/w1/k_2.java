// Stand-in for the Mobile Ads client logger (obfuscated as w1.k_2).
package w1;

import android.util.Log;

public final class k_2 {
    public static void d(String message) {
        Log.d("Ads", message);
    }

    public static void g(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
