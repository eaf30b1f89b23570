// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Receiver of a signal request's result. */
public class nD {
    public void y1(ny status) {
    }
}
