// Stand-in for a Google Mobile Ads SDK internal (wrapping media track output); no app path reaches it.
package com.google.android.gms.internal.ads;

public class m2_2 implements t0_2 {
    public boolean i;

    public m2_2(t0_2 output, k2_2 factory) {}
}
