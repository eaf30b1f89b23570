// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** A queued signal entry. */
public class Cx {
    public final Object signal;

    public Cx(Object signal) {
        this.signal = signal;
    }
}
