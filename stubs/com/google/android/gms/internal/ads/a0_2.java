// Stand-in for a Google Mobile Ads SDK internal (media extractor output); no app path reaches it.
package com.google.android.gms.internal.ads;

public interface a0_2 {
    void x();

    void y(m0_2 seekMap);

    t0_2 z(int id, int type);
}
