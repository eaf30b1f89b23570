// Stand-in for an AndroidX internal; only library branches use it.
package compat;

import android.content.Context;
import androidx.core.content.ContextCompat;

/** Resolves a colour resource. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int resolveResourceColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
