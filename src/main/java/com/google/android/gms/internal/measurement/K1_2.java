package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.util.TypedValue;

/**
 * The app's interstitial pacing: gamesSinceInterstitial counts finished games since the last
 * interstitial (one is due at 2); interstitialRequested is true from an interstitial request until
 * that ad is shown or fails to load. D, n and p are library members under the same name.
 */
public final class K1_2 {
    public static int gamesSinceInterstitial;
    public static boolean interstitialRequested;

    /**
     * Library: ad signal ping. Records nothing here.
     */
    public static void D(Object context, String event, android.util.Pair<?, ?>... params) {
    }

    /**
     * Library: resolves a theme attribute; null when the theme does not define it.
     */
    public static TypedValue n(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /**
     * Library: resolves a theme attribute that a view needs; throws when the theme lacks it.
     */
    public static TypedValue p(int attr, Context context, String viewName) {
        TypedValue value = n(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(viewName + " requires a value for the attribute " + attr + " in the theme");
        }
        return value;
    }
}
