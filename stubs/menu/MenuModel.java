// Stand-in for the obfuscated appcompat MenuBuilder; only library branches use it.
package menu;

import android.view.Menu;

public interface MenuModel extends Menu {
    /** The menu at the root of this menu's tree. */
    MenuModel rootMenu();

    void close(boolean closeAllMenus);
}
