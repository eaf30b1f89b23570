// Stand-in for the obfuscated appcompat BaseMenuPresenter; only library branches use it.
package support;

import menu.MenuCallback;
import menu.MenuModel;

public class ActionPresenter {
    /** The presenter's menu. */
    public MenuModel menu;
    /** The callback told about submenus and closing, or null. */
    public MenuCallback callback;
}
