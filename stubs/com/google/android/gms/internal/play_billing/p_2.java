// Stand-in for the Play Billing library's immutable collection (obfuscated as play_billing.p_2).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class p_2 extends AbstractList<Object> {
}
