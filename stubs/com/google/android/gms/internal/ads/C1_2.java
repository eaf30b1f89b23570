// Stand-in for a Play services measurement internal (engagement tracker); no app path reaches it.
package com.google.android.gms.internal.ads;

public class C1_2 {
    public Object u;

    public void a(boolean foreground, boolean force, long elapsedRealtime) {}
}
