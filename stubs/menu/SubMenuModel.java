// Stand-in for the obfuscated appcompat SubMenuBuilder; only library branches use it.
package menu;

public abstract class SubMenuModel implements MenuModel {
    /** The menu this submenu belongs to. */
    public MenuModel parentMenu;
}
