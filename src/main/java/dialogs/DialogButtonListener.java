package dialogs;

import android.view.View;

import app.ads.PurchaseLauncher;

/**
 * The buttons of the purchase dialog. Codes 0 to 5 choose one of the three products (its icon,
 * codes 0 to 2, or its text, codes 3 to 5), 6 starts the purchase of the chosen product once the
 * dialog allows it, 7 closes the dialog.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final PurchaseLauncher state;
    public final int code;

    public DialogButtonListener(PurchaseLauncher state, int code) {
        this.state = state;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 6:
                if (state.clickEnabled) {
                    PurchaseLauncher.launchBillingFlow(state);
                }
                return;
            case 7:
                state.dialog.dismiss();
                return;
            default:
                int product = code % 3 + 1;
                state.selectedProduct = product;
                state.firstButton.setSelected(product == 1);
                state.secondButton.setSelected(product == 2);
                state.thirdButton.setSelected(product == 3);
                return;
        }
    }
}
