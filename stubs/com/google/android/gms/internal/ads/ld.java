// Stand-in for the Mobile Ads RewardedAd (obfuscated as internal.ads.ld): a load succeeds at once; closing the placeholder grants the reward.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public class ld {
    public final Callbacks c = new Callbacks();

    public static void a(Activity activity, String adUnitId, m1.f_2 request, G1.b_2 callback) {
        callback.d(new ld());
    }

    /** show: "shown", then on close the reward and "dismissed". */
    public void b(Activity activity, px listener) {
        za.showPlaceholder(activity, c.s, () -> listener.h(new q8()));
    }

    /** Holds the full-screen content callback. */
    public static final class Callbacks {
        public m1.t_2 s;
    }
}
