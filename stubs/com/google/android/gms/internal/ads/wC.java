// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** Ads SDK logging. */
public final class wC {
    private wC() {
    }

    public static void i(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
