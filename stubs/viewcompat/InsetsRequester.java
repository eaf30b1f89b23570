// Stand-in for the obfuscated androidx.core ViewCompat insets helper: hands on to the real ViewCompat; only library branches use it.
package viewcompat;

import android.view.View;
import androidx.core.view.ViewCompat;

public final class InsetsRequester {
    private InsetsRequester() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
