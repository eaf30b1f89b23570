package app.ui.actions;

import android.view.View;

import com.google.android.gms.internal.measurement.K1_2;

import config.AppFlags;

import evdavik.brain.training.Analisis.AnalisPOcultoActivity;

/**
 * For action 0, hides the footer and board, then calls showResult. Any other action shows the
 * interstitial.
 */
public final class PocultoHideRunnable implements Runnable {
    public final int action;
    public final AnalisPOcultoActivity activity;

    public PocultoHideRunnable(AnalisPOcultoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (action) {
            case 0: {
                AnalisPOcultoActivity obj = this.activity;
                obj.footerLayout.setVisibility(View.GONE);
                obj.boardLayout.setVisibility(View.GONE);
                if (!AppFlags.adsRemoved) {
                    // Shared run counter: every third run shows the interstitial
                    // Once the counter reaches 2, it is not advanced here, so each later run calls
                    // showInterstitial before showResult.
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        obj.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                // A failing showResult is swallowed, and the views stay hidden.
                try {
                    AnalisPOcultoActivity.showResult(obj);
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
