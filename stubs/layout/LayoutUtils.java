// Stand-in for the obfuscated material ViewUtils (layout direction); only library branches use it.
package layout;

import android.view.View;

public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
