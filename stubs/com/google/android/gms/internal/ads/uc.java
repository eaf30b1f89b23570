// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Full-screen ad loader: without an ad server, no ad is loaded and the callback is not called. */
public class uc {
    public uc(Context context, int format, Object request) {
    }

    public void l(app.adload.AdLoadHandler callback) {
    }
}
