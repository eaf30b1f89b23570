package app.ui.actions;

import android.view.View;

import com.google.android.gms.internal.measurement.K1_2;

import config.AppFlags;

import evdavik.brain.training.Analisis.AnalisTrianguloActivity;

/**
 * For action 0, hides the controls, board and message, then calls showResults. Any other action
 * shows the interstitial.
 */
public final class TrianguloHideRunnable implements Runnable {
    public final int action;
    public final AnalisTrianguloActivity activity;

    public TrianguloHideRunnable(AnalisTrianguloActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (action) {
            case 0: {
                AnalisTrianguloActivity obj = this.activity;
                obj.controlsLayout.setVisibility(View.GONE);
                obj.boardLayout.setVisibility(View.GONE);
                obj.messageView.setVisibility(View.GONE);
                if (!AppFlags.adsRemoved) {
                    // Shared run counter: every third run shows the interstitial
                    // Once the counter reaches 2, it is not advanced here, so each later run calls
                    // showInterstitial. showResults still runs.
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        obj.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                // A failing showResults is swallowed, and the views stay hidden.
                try {
                    AnalisTrianguloActivity.showResults(obj);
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
