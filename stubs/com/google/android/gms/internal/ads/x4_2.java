// Stand-in for a Google Mobile Ads SDK internal (log entry message); no app path reaches it.
package com.google.android.gms.internal.ads;

public class x4_2 {
    public static yC w() { return new yC(); }

    public static void x(x4_2 entry, String packageName) {}

    public static void y(x4_2 entry, String serializedHit) {}

    public static void z(x4_2 entry, String eventName) {}

    public static void A(x4_2 entry, String className) {}

    public static void B(x4_2 entry, long timestamp) {}

    public static void C(x4_2 entry, String stackTrace) {}

    public static void D(x4_2 entry, int state) {}
}
