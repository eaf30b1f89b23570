// Stand-in for the obfuscated androidx.core SupportMenu: the real interface under the name the code uses; only library branches use it.
package menus;

import androidx.core.internal.view.SupportMenu;

public interface InternalMenu extends SupportMenu {
}
