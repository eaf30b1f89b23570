// Stand-in for a Play Billing library internal (builder of purchase log details); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class l1_2 {
    public Object t = new n1_2();

    public void c() {}

    public Object a() { return t; }
}
