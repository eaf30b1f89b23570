// Stand-in for the obfuscated custom-view factory of the wrapping layout inflater; only library branches use it.
package inflater;

import android.util.AttributeSet;
import android.view.View;

public class InflaterDelegate {
    /** Creates no custom view, so the inflater falls back to its own views. */
    public static View createView(InflaterDelegate delegate, View parent, String name, AttributeSet attrs) {
        return null;
    }
}
