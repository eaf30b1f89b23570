package dialogs;

import android.content.DialogInterface;

/**
 * Cancelling the purchase dialog (back key) closes it with no purchase; nothing else is pending,
 * because a purchase only starts from the dialog's accept button.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
