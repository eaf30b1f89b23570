// Stand-in for a Google Mobile Ads SDK internal (shared track selection state); no app path reaches it.
package com.google.android.gms.internal.ads;

public class PH {
    public PH(aI selector, UH params) {}
}
