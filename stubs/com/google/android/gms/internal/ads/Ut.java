// Stand-in for a Google Mobile Ads SDK internal (argument checks); no app path reaches it.
package com.google.android.gms.internal.ads;

public final class Ut {
    public static void g(int value, String name) {
        if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
}
