// Stand-in for androidx.fragment.app.DialogFragment under its obfuscated name: a thin subclass of the real class with the members the code reads.
package androidx.fragment.app;

import android.app.Dialog;
import android.view.View;

public class k_2 extends DialogFragment {
    /** Whether the fragment shows its view in a dialog. */
    public boolean q0;
    /** The dialog, or null. */
    public Dialog u0;

    /** requireView. */
    public final View N() {
        return requireView();
    }
}
