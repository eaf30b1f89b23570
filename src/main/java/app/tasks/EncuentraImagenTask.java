/*
 * Drives the find-the-image activity, reached through the dispatcher's host field. Action 1
 * finishes the game: it marks the game finished, disables the pause button, hides the controls and
 * clears the cards and preview. It then either updates the shared interstitial counter or shows an
 * ad, and opens the results. Every other action falls out of the switch into a board rebuild,
 * which is skipped while the game is paused or a reveal is active.
 */
package app.tasks;

import com.google.android.gms.internal.measurement.K1_2;

import app.ads.ActivityClickDispatcher;

import evdavik.brain.training.Memoria.MemEncuentraImagenActivity;

import config.AppFlags;

public final class EncuentraImagenTask implements Runnable {
    public final int action;
    public final ActivityClickDispatcher holder;

    public EncuentraImagenTask(ActivityClickDispatcher data, int dami) {
        this.action = dami;
        this.holder = data;
    }

    @Override
    public final void run() {
        int n;
        MemEncuentraImagenActivity memEncuentraImagenActivity;
        int n2;
        MemEncuentraImagenActivity memEncuentraImagenActivity2;
        int n3 = this.action;
        ActivityClickDispatcher activityClickDispatcher = this.holder;
        switch (n3) {
            case 1:
                memEncuentraImagenActivity2 = (MemEncuentraImagenActivity)activityClickDispatcher.host;
                memEncuentraImagenActivity2.gameFinished = true;
                memEncuentraImagenActivity2.pauseButton.setClickable(false);
                // 4 is View.INVISIBLE, so the controls vanish but keep their place in the layout.
                n2 = 4;
                memEncuentraImagenActivity2.controlsLayout.setVisibility(n2);
                memEncuentraImagenActivity2.cardContainer.removeAllViews();
                memEncuentraImagenActivity2.previewImage.setImageDrawable(null);
                // Same counter rule as the other games: K1_2.gamesSinceInterstitial below 2 is incremented, otherwise
                // an interstitial shows.
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        memEncuentraImagenActivity2.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                // Exceptions thrown by showResults are swallowed, and the task returns as usual.
                try {
                    memEncuentraImagenActivity2.showResults();
                } catch (Exception exception) {
                    // empty catch block
                }

                return;
            default:
                break;
        }
        memEncuentraImagenActivity = (MemEncuentraImagenActivity)activityClickDispatcher.host;
        // If either guard returns, the current board and the revealPending flag stay as they were.
        if (memEncuentraImagenActivity.paused) return;
        if (memEncuentraImagenActivity.revealActive) return;
        memEncuentraImagenActivity.previewImage.setImageDrawable(null);
        memEncuentraImagenActivity.cardContainer.removeAllViews();
        memEncuentraImagenActivity.buildBoard();
        n = -1;
        memEncuentraImagenActivity.startCountdown((long)n);
        // revealActive needs no reset here, because the check above already returned when it was
        // true.
        memEncuentraImagenActivity.revealPending = false;
    }
}
