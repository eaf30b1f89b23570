// Stand-in for the Play Billing library's immutable list (obfuscated as play_billing.r_2): i() copies a list, t is empty.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public abstract class r_2 extends p_2 {
    public static final r_2 t = v_2.w;

    /** copyOf */
    public static r_2 i(List list) {
        return new v_2(list.toArray());
    }
}
