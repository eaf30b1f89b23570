/*
 * Closes a dialog in response to a button click, with the behavior chosen by the integer mode
 * fixed at construction. For each mode onClick either cancels the dialog through
 * DialogInterface.cancel() or returns without touching it; the clicked button index is never read.
 */
package app.async;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch; it is final, so one listener instance always reacts the same
     * way.
     */
    public final int mode;

    public DialogClickListener(int i) {
        this.mode = i;
    }

    private final void dismissOne(DialogInterface dialoginterface, int i) {
    }

    private final void dismissTwo(DialogInterface dialoginterface, int i) {
    }

    private final void dismissThree(DialogInterface dialoginterface, int i) {
    }

    private final void dismissFour(DialogInterface dialoginterface, int i) {
    }

    private final void dismissFive(DialogInterface dialoginterface, int i) {
    }

    private final void dismissSix(DialogInterface dialoginterface, int i) {
    }

    private final void dismissSeven(DialogInterface dialoginterface, int i) {
    }

    private final void dismissEight(DialogInterface dialoginterface, int i) {
    }

    private final void dismissNine(DialogInterface dialoginterface, int i) {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Modes 1, 2, 4, 5, 6, 8, 9, 11, 12, 13, 15, 17, 20 and 21 cancel the dialog; modes 0, 3,
        // 7, 10, 14, 16, 18, 19 and any value outside 0 to 21 leave it open.
        switch (mode) {
            case 0:
                break;
            case 1:
                dialoginterface.cancel();
                break;
            case 2:
                dialoginterface.cancel();
                return;
            // Mode 4 cancels and then falls through into case 3, which only returns. The same
            // pairing holds for 8 into 7, 11 into 10, 15 into 14, 17 into 16, and 20 into 18 and
            // 19.
            case 4:
                dialoginterface.cancel();
            case 3:
                return;
            case 5:
                dialoginterface.cancel();
                return;
            case 6:
                dialoginterface.cancel();
                return;
            case 8:
                dialoginterface.cancel();
            case 7:
                return;
            case 9:
                dialoginterface.cancel();
                return;
            case 11:
                dialoginterface.cancel();
            case 10:
                return;
            case 12:
                dialoginterface.cancel();
                return;
            case 13:
                dialoginterface.cancel();
                return;
            case 15:
                dialoginterface.cancel();
            case 14:
                return;
            case 17:
                dialoginterface.cancel();
            case 16:
                return;
            case 20:
                dialoginterface.cancel();
            case 18:
            case 19:
                return;
            case 21:
                dialoginterface.cancel();
                return;
            default:
                return;
        }
    }
}
