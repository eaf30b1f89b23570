// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Latency reporter of ads requests. */
public interface cu {
    void d(int event, long startMillis);

    void r(int event, long startMillis, String error);
}
