// Stand-in for a Google Mobile Ads SDK internal (track selection factory); no app path reaches it.
package com.google.android.gms.internal.ads;

public interface XH {
    kw a(int rendererIndex, ma group, int[] support);
}
