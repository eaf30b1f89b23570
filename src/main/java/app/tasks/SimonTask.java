/*
 * Runs Simon game steps on its activity, chosen by the action code. Action 0 shows an
 * interstitial. Actions 1 and 2 both break out of the switch to release the extra button's pressed
 * state. Any other code ends the game: it hides the score panel and grid, either updates the
 * shared interstitial counter or shows an ad, and opens the result.
 */
package app.tasks;

import com.google.android.gms.internal.measurement.K1_2;

import evdavik.brain.training.Memoria.MemSimonActivity;

import config.AppFlags;
import android.view.View;

public final class SimonTask implements Runnable {
    public final int action;
    public final MemSimonActivity activity;

    public SimonTask(MemSimonActivity activity, int dami) {
        this.action = dami;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MemSimonActivity memSimonActivity;
        int n = action;
        MemSimonActivity activity = this.activity;
        switch (n) {
            case 0: {
                activity.showInterstitial();
                return;
            }
            case 1: {
                memSimonActivity = activity;
                break;
            }
            case 2: {
                memSimonActivity = activity;
                break;
            }
            default: {
                MemSimonActivity memSimonActivity3 = activity;
                memSimonActivity3.scorePanel.setVisibility(View.INVISIBLE);
                activity.gameGrid.setVisibility(View.INVISIBLE);
                // K1_2.gamesSinceInterstitial below 2 is incremented; at 2 or more, an interstitial shows instead.
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        memSimonActivity3.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    // An exception from showResult is dropped, so the task still returns normally.
                    MemSimonActivity.showResult(activity);
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            }
        }
        // Reached only from actions 1 and 2; every other branch returns earlier.
        memSimonActivity.extraButton.setPressed(false);
        return;
    }
}
