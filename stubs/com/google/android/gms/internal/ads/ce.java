// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Handles an ad response. */
public class ce {
    public void d(Y3_2 response) {
    }
}
