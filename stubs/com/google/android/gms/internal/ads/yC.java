// Stand-in for a Google Mobile Ads SDK internal (log entry builder); no app path reaches it.
package com.google.android.gms.internal.ads;

public class yC {
    public Object t = new x4_2();

    public void d() {}
}
