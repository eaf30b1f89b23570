// Stand-in for a Play Billing library internal (billing log context message); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class h1_2 {
    public Object g() { return new g1_2(); }

    public static void p(h1_2 context, int kind) {}

    public static void r(h1_2 context, long time) {}
}
