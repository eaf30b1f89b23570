// Bridge to package-private members of the real appcompat widgets, for the library branches that R8 had inlined from them (no public API serves these members).
package androidx.appcompat.widget;

import androidx.core.view.MenuHostHelper;

public final class AppCompatWidgets {
    private AppCompatWidgets() {
    }

    /** ActionMenuView.mMenuBuilderCallback. */
    public static Object menuBuilderCallback(ActionMenuView view) {
        return view.mMenuBuilderCallback;
    }

    /** ActionMenuView.mOnMenuItemClickListener. */
    public static Object menuItemClickListener(ActionMenuView view) {
        return view.mOnMenuItemClickListener;
    }

    /** Toolbar.mMenuHostHelper, which holds the toolbar's menu providers. */
    public static MenuHostHelper menuHost(Toolbar toolbar) {
        return toolbar.mMenuHostHelper;
    }

    /** SearchAutoComplete.showSoftInputIfNecessary. */
    public static void showSoftInputIfNecessary(SearchView.SearchAutoComplete view) {
        view.showSoftInputIfNecessary();
    }
}
