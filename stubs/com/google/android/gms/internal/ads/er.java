// Stand-in for a Google Mobile Ads SDK internal (task continuation); no app path reaches it.
package com.google.android.gms.internal.ads;

public class er {
    public er(int kind, byte marker) {}
}
