package app.ui.actions;

import android.os.Handler;
import android.view.View;

import evdavik.brain.training.Analisis.SudokuActivity;

import config.AppFlags;

import app.actions.DelayedAction;

/**
 * For action 0, hides the board views, clears the controls and shows the results. Any other action
 * shows the interstitial.
 */
public final class SudokuResetRunnable implements Runnable {
    public final int action;
    public final SudokuActivity activity;

    public SudokuResetRunnable(SudokuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (action) {
            case 0: {
                SudokuActivity obj = this.activity;
                obj.panelLateral.setVisibility(View.GONE);
                obj.pad.setVisibility(View.GONE);
                obj.consultaBoard.setVisibility(View.GONE);
                obj.bordes.removeAllViews();
                if (!AppFlags.adsRemoved) {
                    // Queues DelayedAction 17 with this runnable, 100 ms later, on the current
                    // thread's looper. showResults below runs now, without waiting for it.
                    new Handler().postDelayed(new DelayedAction(17, this), 100L);
                }
                try {
                    // A failing showResults is swallowed, and the views stay hidden.
                    obj.showResults();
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
