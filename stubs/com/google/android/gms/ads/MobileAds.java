// Stand-in for the Mobile Ads entry point: initialize calls its listener at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, scores.InitializationListener listener) {
        listener.onInitializationComplete();
    }
}
