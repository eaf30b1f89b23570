// Stand-in for the obfuscated fallback view creator of the layout-inflation interceptor chain; only library branches use it.
package inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface FallbackCreator {
    View onCreateView(View parent, String name, Context context, AttributeSet attrs);
}
