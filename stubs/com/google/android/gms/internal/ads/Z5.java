// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/** Base binder proxy: t is the remote binder, u its interface descriptor. */
public class Z5 {
    public final IBinder t;
    public final String u;

    public Z5(IBinder t, String u) {
        this.t = t;
        this.u = u;
    }
}
