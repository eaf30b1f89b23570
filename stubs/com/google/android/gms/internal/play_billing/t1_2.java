// Stand-in for a Play Billing library internal (error log event); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class t1_2 {
}
