// Stand-in for the Mobile Ads InterstitialAd (obfuscated as x1.a_2): a load succeeds at once; b() shows a plain placeholder.
package x1;

import android.app.Activity;

public abstract class a_2 {
    public static void a(Activity activity, String adUnitId, m1.f_2 request, G1.b_2 callback) {
        callback.d(new com.google.android.gms.internal.ads.za());
    }

    /** show */
    public abstract void b(Activity activity);
}
