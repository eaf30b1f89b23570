// Stand-in for an AndroidX internal; only library branches use it.
package colors;

import androidx.core.graphics.ColorUtils;

/** Colour helpers (androidx ColorUtils); xyzCache is the per-thread XYZ scratch array. */
public final class ColorMath {
    public static final ThreadLocal xyzCache = new ThreadLocal();

    private ColorMath() {
    }

    public static int compositeColors(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
