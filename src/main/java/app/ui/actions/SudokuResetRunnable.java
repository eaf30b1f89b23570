package app.ui.actions;

import android.os.Handler;
import android.view.View;

import evdavik.brain.training.Analisis.SudokuActivity;

import config.AppFlags;

import tasks.DelayedAction;

/**
 * For action 0, hides the board views, clears the controls and resets the board. Any other action
 * returns to the menu.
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
                obj.headerLayout.setVisibility(View.GONE);
                obj.resultLayout.setVisibility(View.GONE);
                obj.gridView.setVisibility(View.GONE);
                obj.controlsLayout.removeAllViews();
                if (!AppFlags.adFree) {
                    // Queues DelayedAction 17 with this runnable, 100 ms later, on the current
                    // thread's looper. resetBoard below runs now, without waiting for it.
                    new Handler().postDelayed(new DelayedAction(17, this), 100L);
                }
                try {
                    // A failing reset is swallowed, and the views stay hidden.
                    obj.resetBoard();
                } catch (Exception ignored) {
                }
                return;
            }
            default:
                this.activity.returnToMenu();
                return;
        }
    }
}
