package app.ui.actions;

import android.view.View;

import com.google.android.gms.internal.measurement.K1_2;

import config.AppFlags;

import evdavik.brain.training.Analisis.AnalisPiramideActivity;

/**
 * For action 0, hides the summary, board and controls, then calls showResults. Any other action
 * shows the interstitial.
 */
public final class PiramideHideRunnable implements Runnable {
    public final int action;
    public final AnalisPiramideActivity activity;

    public PiramideHideRunnable(AnalisPiramideActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (action) {
            case 0: {
                AnalisPiramideActivity obj = this.activity;
                obj.summaryPanel.setVisibility(View.GONE);
                obj.gameBoard.setVisibility(View.GONE);
                obj.controlsLayout.setVisibility(View.GONE);
                if (!AppFlags.adsRemoved) {
                    // Shared run counter: every third run shows the interstitial
                    // Once the counter reaches 2, it is not advanced here, so each later run calls
                    // showInterstitial. showResults still runs afterwards.
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        obj.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                // Exceptions from showResults are swallowed, and the panels stay GONE.
                try {
                    AnalisPiramideActivity.showResults(obj);
                } catch (Exception ignored) {
                }
                return;
            }
            default:
                this.activity.showInterstitial();
                return;
        }
    }
}
