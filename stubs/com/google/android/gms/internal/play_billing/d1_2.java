// Stand-in for a Play Billing library internal (acknowledge log event); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class d1_2 {
}
