// Stand-in for a Google Mobile Ads SDK internal (track info); no app path reaches it.
package com.google.android.gms.internal.ads;

public class QH {
    public QH(int rendererIndex, ma group, int index, UH params, int support, boolean flag, PH shared) {}
}
