// Stand-in for the obfuscated appcompat MenuPresenter.Callback; only library branches use it.
package menu;

public interface MenuCallback {
    boolean onOpenSubMenu(MenuModel menu);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
}
