// Stand-in for an AndroidX internal; only library branches use it.
package app.accessibility;

import android.view.accessibility.AccessibilityNodeProvider;

/** Accessibility node provider for API 26 and later, backed by the compat adapter. */
public class ModernNodeProvider extends AccessibilityNodeProvider {
    public final Object compat;

    public ModernNodeProvider(Object compat) {
        this.compat = compat;
    }
}
