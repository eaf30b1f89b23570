// Stand-in for a Play Billing library internal (builder of the billing log context); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class g1_2 {
    public Object t = new h1_2();

    public void c() {}

    public Object a() { return t; }
}
