// Stand-in for the obfuscated appcompat MenuBuilder.Callback; only library branches use it.
package app.menu;

import android.view.MenuItem;
import menu.MenuModel;

public interface MenuCallback {
    /** onMenuModeChange. */
    void prepareMenu(MenuModel menu);

    /** onMenuItemSelected. */
    boolean onMenuAction(MenuModel menu, MenuItem item);
}
