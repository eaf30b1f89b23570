/*
 * Runnable that ends a cloud load started from the game menu. It always dismisses the progress
 * dialog first, then shows either the no-data message (action 0) or the success message (any other
 * action) through GameMenuController.showMessage. On success, if the controller has callbacks set,
 * it also reloads the scores fragment and the first fragment of its activity.
 */
package app.ads;

import android.app.ProgressDialog;

import app.scores.ActionClickListener;
import app.scores.ActivityCallbacks;
import app.scores.ScoresFragment;
import app.scores.ScoresFragment2;
import app.signals.GameMenuController;
import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

public final class DismissDialogTask implements Runnable {
    /**
     * A value of 0 reports no data; every other value takes the success branch.
     */
    public final int action;
    public final ProgressDialog dialog;
    public final GameMenuController owner;
    
    public DismissDialogTask(final GameMenuController owner, final ProgressDialog dialog,
        final int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        GameMenuController owner;
        ScoresFragment scoresFragment;
        switch (this.action) {
            case 0: {
                this.dialog.dismiss();
                owner = this.owner;
                GameMenuController.showMessage(owner, ((MainActivity) owner.activity).getString(R.string.cloud_load_no_data_01ee));
                return;
            }
            default: {
                this.dialog.dismiss();
                owner = this.owner;
                GameMenuController.showMessage(owner, ((MainActivity) owner.activity).getString(R.string.cloud_load_ok_0233));
                // A null callback means there is no scores screen to refresh, so only the message
                // is shown.
                final ActivityCallbacks callbacks = (ActivityCallbacks) owner.callback;
                if (callbacks != null) {
                    // The target must be an ActionClickListener and the manager's first fragment a
                    // ScoresFragment2, or the casts throw.
                    scoresFragment = ((ActionClickListener) callbacks.target).fragment;
                    // The fragment reloads first, then the first fragment of the manager (the
                    // ScoresFragment2 of pager page 0) refreshes.
                    scoresFragment.refreshScores();
                    ((ScoresFragment2) scoresFragment.getActivity().getSupportFragmentManager().getFragments().get(0)).refresh(true);
                }
                return;
            }
        }
    }
}
