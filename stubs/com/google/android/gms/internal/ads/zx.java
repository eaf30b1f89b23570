// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/**
 * Future callback of the ads SDK (success with a result, failure with a cause). The two
 * implementers name the pair differently (q/s and onWebViewReady/onWebViewFailed), so all four
 * are optional here.
 */
public interface zx {
    default void q(Object result) {
    }

    default void s(Throwable cause) {
    }

    default void onWebViewReady(Object result) {
    }

    default void onWebViewFailed(Throwable cause) {
    }
}
