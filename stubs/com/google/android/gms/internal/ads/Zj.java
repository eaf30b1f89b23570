// Stand-in for a Google Mobile Ads SDK internal (disabled log client setup task); no app path reaches it.
package com.google.android.gms.internal.ads;

public class Zj implements Runnable {
    public Zj(int kind, u2.h_2 source) {}

    @Override
    public void run() {}
}
