// Stand-in for the Mobile Ads client singleton holder (obfuscated as w1.e_2): b is its main-thread handler.
package w1;

import android.os.Looper;

public final class e_2 {
    public static final com.google.android.gms.internal.ads.wu b = new com.google.android.gms.internal.ads.wu(Looper.getMainLooper(), 0);
}
