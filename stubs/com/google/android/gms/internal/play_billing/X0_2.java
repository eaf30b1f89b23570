// Stand-in for a Play Billing library internal (builder of a purchase log event); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class X0_2 {
    public Object t = new Y0_2();

    public void c() {}

    public Object a() { return t; }
}
