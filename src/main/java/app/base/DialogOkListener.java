/*
 * Dialog click handler whose action depends only on the mode set at construction and never on
 * which button was pressed.
 */
package app.base;

import android.content.DialogInterface;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int mode;
    public DialogOkListener(int mode) { this.mode = mode; }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0, 2–5, 7, 11, 13, 15, 17, 25 and 27 leave the dialog open, and every other mode,
        // including unlisted ones, cancels it; so mode 6 cancels and mode 7 does nothing.
        switch (mode) {
            case 0 -> {}
            case 2, 3, 4, 5, 7, 11, 13, 15, 17, 25, 27 -> {}
            case 1 -> dialog.cancel();
            case 6 -> dialog.cancel();
            case 8, 12, 14, 16, 18, 26, 28 -> { dialog.cancel(); }
            case 10 -> dialog.cancel();
            case 19 -> dialog.cancel();
            case 20 -> dialog.cancel();
            case 21 -> dialog.cancel();
            case 22 -> dialog.cancel();
            case 23 -> dialog.cancel();
            case 24 -> dialog.cancel();
            case 9 -> dialog.cancel();
            default -> dialog.cancel();
        }
    }
}
