// Stand-in for the obfuscated appcompat AppCompatDelegateImpl (its action-mode state); only library branches use it.
package compat;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class CompatDelegate {
    public ViewGroup subDecor;
    public Window window;
    /** The popup showing the action mode view, or null. */
    public PopupWindow actionModePopup;
    /** Shows the action mode popup. */
    public Runnable showPopupRunnable;
    public View actionModeView;
    /** The running fade of the action mode view, or null. */
    public ViewPropertyAnimatorCompat fadeAnimator;
    public ActionMode actionMode;

    /** Tells the host activity that the action mode ended; this stand-in has no host callback. */
    public void onActionModeFinished() {
    }
}
