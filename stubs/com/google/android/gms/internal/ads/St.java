// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Wraps signals as queue entries. */
public final class St {
    private St() {
    }

    public static Cx z(Object signal) {
        return new Cx(signal);
    }
}
