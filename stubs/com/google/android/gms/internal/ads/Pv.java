// Stand-in for a Google Mobile Ads SDK internal (list capacity growth); no app path reaches it.
package com.google.android.gms.internal.ads;

public final class Pv {
    public static int d(int length, int needed) { return Math.max(needed, length + (length >> 1) + 1); }
}
