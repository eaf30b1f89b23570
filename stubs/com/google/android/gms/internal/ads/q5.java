// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Failure to append a click signal. */
public class q5 extends Exception {
    public q5(String message) {
        super(message);
    }
}
