// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Signal request callback: B1 with the signals; y1 (from nD) with the failure status. */
public class Bj extends nD {
    public void B1(app.signals.SignalPayload signals) {
    }
}
