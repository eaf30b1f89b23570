// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Status of a signal request: a code and its message. */
public class ny {
    public final int code;
    public final String message;

    public ny(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
