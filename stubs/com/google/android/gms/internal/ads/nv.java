// Stand-in for a Google Mobile Ads SDK internal (static lock); no app path reaches it.
package com.google.android.gms.internal.ads;

public class nv {
    public static final Object a = new Object();
}
