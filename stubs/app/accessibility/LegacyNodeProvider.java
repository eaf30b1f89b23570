// Stand-in for an AndroidX internal; only library branches use it.
package app.accessibility;

import android.view.accessibility.AccessibilityNodeProvider;

/** Accessibility node provider before API 26, backed by the compat adapter. */
public class LegacyNodeProvider extends AccessibilityNodeProvider {
    public final Object compat;

    public LegacyNodeProvider(Object compat) {
        this.compat = compat;
    }
}
