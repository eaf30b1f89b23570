// Stand-in for the obfuscated androidx.core WindowCompat: hands on to the real class; only library branches use it.
package windows;

import android.view.Window;
import androidx.core.view.WindowCompat;

public final class WindowHelper {
    private WindowHelper() {
    }

    /** setDecorFitsSystemWindows. */
    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }
}
