package app.ui.actions;

import android.view.View;

import com.google.android.gms.internal.measurement.K1_2;

import config.AppFlags;

import evdavik.brain.training.Analisis.AnalisCSecretoActivity;

/**
 * For action 0, hides the board views, empties the two reveal containers, then calls
 * fillResults. Any other action shows the interstitial.
 */
public final class SecretoHideRunnable implements Runnable {
    public final int action;
    public final AnalisCSecretoActivity activity;

    public SecretoHideRunnable(AnalisCSecretoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (action) {
            case 0: {
                AnalisCSecretoActivity obj = this.activity;
                obj.boardLayout.setVisibility(View.INVISIBLE);
                obj.controlsLayout.setVisibility(View.INVISIBLE);
                obj.bottomLayout.setVisibility(View.GONE);
                obj.revealLayout.setVisibility(View.INVISIBLE);
                obj.revealScoreLayout.setVisibility(View.INVISIBLE);
                // Only the two reveal layouts lose their children. The board and controls
                // keep theirs.
                obj.revealLayout.removeAllViews();
                obj.revealScoreLayout.removeAllViews();
                if (!AppFlags.adsRemoved) {
                    // Shared run counter: every third run shows the interstitial
                    // Once the counter reaches 2, it is not advanced here, so every later run also
                    // calls showInterstitial. fillResults still runs after that call.
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        obj.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                // An exception from fillResults is swallowed, leaving the views hidden.
                try {
                    AnalisCSecretoActivity.fillResults(obj);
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
