// Stand-in for a Google Mobile Ads SDK internal (log client setup task); no app path reaches it.
package com.google.android.gms.internal.ads;

public class Dn implements Runnable {
    public Dn(android.content.Context context, int kind, u2.h_2 source) {}

    @Override
    public void run() {}
}
