// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Ads SDK flag keys and their defaults. */
public final class b8 {
    public static final X7 sb = new X7(Boolean.FALSE);
    public static final X7 ic = new X7(Boolean.FALSE);
    public static final X7 U9 = new X7(Boolean.FALSE);
    public static final X7 V9 = new X7(Integer.valueOf(0));

    private b8() {
    }

    /** Loads the flags for this context; every flag keeps its default here. */
    public static void a(Context context) {
    }
}
