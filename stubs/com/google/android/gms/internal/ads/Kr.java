// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

/** The ad signal queue. */
public class Kr {
    public final ArrayDeque a = new ArrayDeque();
}
