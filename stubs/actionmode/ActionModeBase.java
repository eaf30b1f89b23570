// Stand-in for the obfuscated appcompat ActionMode: the real class under the name the code uses; only library branches use it.
package actionmode;

import androidx.appcompat.view.ActionMode;

public abstract class ActionModeBase extends ActionMode {
}
