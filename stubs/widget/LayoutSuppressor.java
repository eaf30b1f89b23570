// Stand-in for an AndroidX internal; only library branches use it.
package widget;

import android.view.ViewGroup;

/** ViewGroup.suppressLayout (API 29). */
public final class LayoutSuppressor {
    private LayoutSuppressor() {
    }

    public static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
