// Stand-in for a Play Billing library internal (purchase log details); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class n1_2 {
    public Object g() { return new l1_2(); }

    public static void n(n1_2 details, boolean flag) {}
}
