// Stand-in for a Play Billing library internal (purchase log event); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class Y0_2 {
    public Object g() { return new X0_2(); }

    public n1_2 o() { return new n1_2(); }

    public static void r(Y0_2 event, n1_2 details) {}
}
