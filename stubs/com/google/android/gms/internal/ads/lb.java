// Stand-in for a Mobile Ads SDK internal (remote mediation ad listener); only AdCallback's library kind uses it.
package com.google.android.gms.internal.ads;

public interface lb {
    /** The ad closed. */
    void c();

    /** The ad opened. */
    void s();
}
