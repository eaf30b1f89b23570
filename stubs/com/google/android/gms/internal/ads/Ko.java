// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** JavaScript session service holder; t is the session controller. */
public class Ko {
    public Object t;
}
