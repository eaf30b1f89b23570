package app.ui.actions;

import android.view.View;

import com.google.android.gms.internal.measurement.K1_2;

import config.AppFlags;

import evdavik.brain.training.Analisis.AnalisPuzzleActivity;

/**
 * For action 0, hides and empties the board, hides the controls, then calls showResult. Any other
 * action shows the interstitial.
 */
public final class PuzzleHideRunnable implements Runnable {
    public final int action;
    public final AnalisPuzzleActivity activity;

    public PuzzleHideRunnable(AnalisPuzzleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (action) {
            case 0: {
                AnalisPuzzleActivity obj = this.activity;
                // The board is emptied while invisible, then set to GONE so it also stops taking
                // layout space.
                obj.gameBoard.setVisibility(View.INVISIBLE);
                obj.gameBoard.removeAllViews();
                obj.controlsLayout.setVisibility(View.GONE);
                obj.gameBoard.setVisibility(View.GONE);
                if (!AppFlags.adsRemoved) {
                    // Shared run counter: every third run shows the interstitial
                    // Once the counter reaches 2, it is not advanced here, so every later run
                    // calls showInterstitial before showResult.
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        obj.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    AnalisPuzzleActivity.showResult(obj);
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
