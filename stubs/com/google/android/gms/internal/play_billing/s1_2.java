// Stand-in for a Play Billing library internal (setup log event); no app path reaches it.
package com.google.android.gms.internal.play_billing;

public class s1_2 {
}
