// Stand-in for the obfuscated appcompat MenuWrapperICS: the real class under the name the code uses; only library branches use it.
package menus;

import android.content.Context;
import androidx.appcompat.view.menu.MenuWrapperICS;

public class MenuWrapper extends MenuWrapperICS {
    public MenuWrapper(Context context, InternalMenu menu) {
        super(context, menu);
    }
}
