/*
 * Restarts the find-the-image board or shows an interstitial, depending on the action code. For
 * action 0 it does nothing while the activity is paused. Otherwise it clears the preview and
 * cards, builds a fresh board, starts the countdown and clears both reveal flags.
 */
package app.tasks;

import evdavik.brain.training.Memoria.MemEncuentraImagenActivity;

public final class EncuentraImagenResetTask implements Runnable {
    public final int action;
    public final MemEncuentraImagenActivity activity;

    public EncuentraImagenResetTask(MemEncuentraImagenActivity activity, int dami) {
        this.action = dami;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int n;
        MemEncuentraImagenActivity memEncuentraImagenActivity;
        int n2 = this.action;
        MemEncuentraImagenActivity activity = this.activity;
        switch (n2) {
            default:
                activity.showInterstitial();
                return;
            case 0:
                memEncuentraImagenActivity = activity;
                // A paused activity is left untouched, so the old board stays until another call
                // rebuilds it.
                if (!memEncuentraImagenActivity.paused) {
                    memEncuentraImagenActivity.previewImage.setImageDrawable(null);
                    memEncuentraImagenActivity.cardContainer.removeAllViews();
                    memEncuentraImagenActivity.buildBoard();
                    n = -1;
                    memEncuentraImagenActivity.startCountdown((long)n);
                    // Both flags are cleared here, unlike EncuentraImagenTask, which clears only
                    // revealPending, so no reveal state survives the reset.
                    memEncuentraImagenActivity.revealPending = false;
                    memEncuentraImagenActivity.revealActive = false;
                }
                return;
        }
    }
}
