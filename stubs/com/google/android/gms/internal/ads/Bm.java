// Stand-in for a Mobile Ads SDK internal (ad load forwarder); only AdLoadCallback2's library kind uses it.
package com.google.android.gms.internal.ads;

public class Bm {
    /** A loaded ad with its payload. */
    public void g4(ld ad, String payload) {
    }

    /** A load error, as made by j4. */
    public void k4(Object error) {
    }

    /** Wraps a load error. */
    public static Object j4(m1.k_2 error) {
        return error;
    }
}
