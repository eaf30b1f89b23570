// Stand-in for the Play Billing library's array-backed immutable list (obfuscated as play_billing.v_2): w is the empty list.
package com.google.android.gms.internal.play_billing;

public class v_2 extends r_2 {
    public static final v_2 w = new v_2(new Object[0]);
    private final Object[] items;

    v_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
