// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** An ads SDK flag with its default value. */
public class X7 {
    public final Object defaultValue;

    public X7(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
