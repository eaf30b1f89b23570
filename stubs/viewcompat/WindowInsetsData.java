// Stand-in for the obfuscated androidx.core WindowInsetsCompat: hands on to the real class; only library branches use it.
package viewcompat;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsData {
    public final WindowInsetsCompat insets;
    public final Impl impl;

    public WindowInsetsData(WindowInsetsCompat insets) {
        this.insets = insets;
        this.impl = new Impl();
    }

    /** getSystemWindowInsetBottom. */
    public int systemBottomInset() {
        return insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
    }

    public final class Impl {
        public Insets getInsets(int typeMask) {
            return insets.getInsets(typeMask);
        }
    }
}
