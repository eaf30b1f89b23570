// Stand-in for a Play Billing library internal (billing log entry, built through t()); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class p1_2 {
    public Object t = this;

    public static p1_2 t() { return new p1_2(); }

    public void d(h1_2 context) {}

    public void c() {}

    public Object a() { return t; }

    public static void n(p1_2 entry, Y0_2 purchase) {}

    public static void o(p1_2 entry, a1_2 product) {}

    public static void p(p1_2 entry, d1_2 acknowledge) {}

    public static void r(p1_2 entry, s1_2 setup) {}

    public static void s(p1_2 entry, t1_2 error) {}
}
