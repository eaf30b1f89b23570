// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** An active ad session. */
public class jt {
    /** Finishes the session. */
    public void a() {
    }
}
