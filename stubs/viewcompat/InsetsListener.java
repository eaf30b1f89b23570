// Stand-in for the obfuscated androidx.core OnApplyWindowInsetsListener; only library branches use it.
package viewcompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets);
}
