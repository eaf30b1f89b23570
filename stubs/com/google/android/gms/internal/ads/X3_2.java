// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Receives an ad response. */
public interface X3_2 {
    void i(Y3_2 response);
}
