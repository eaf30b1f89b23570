// Stand-in for a Play Billing library internal (product log event); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class a1_2 {
}
