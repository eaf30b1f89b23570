// Stand-in for the obfuscated appcompat DropDownListView (its hover state); only library branches use it.
package popup;

import android.content.Context;
import android.widget.ListView;

public class HoverListView extends ListView {
    /** The pending hover-resolving runnable, or null. */
    public Runnable hoverResolver;

    public HoverListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
