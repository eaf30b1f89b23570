/*
 * Runs UI steps of the pairs game on its activity, chosen by the action code. Action 1 stops the
 * game timer and removes the ad container from the layout. It then sets the next-level button's
 * top margin from the screen height and row count before showing the button. Action 0 starts the
 * short flash on the result layout and leaves the end of that flash to a listener from app.scores,
 * built with code 13.
 */
package app.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.scores.AnimationEndListener;

import evdavik.brain.training.Memoria.MemJuegoParejasActivity;

/**
 * Action 0 flashes the time-up panel, 1 hides the banner and places the next-level button, and any
 * other value shows an interstitial.
 */
public final class JuegoParejasTask implements Runnable {

    public final int action;
    public final MemJuegoParejasActivity activity;

    public JuegoParejasTask(MemJuegoParejasActivity memJuegoParejasActivity, int n) {
        this.action = n;
        this.activity = memJuegoParejasActivity;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams layoutParams;
        MemJuegoParejasActivity memJuegoParejasActivity;
        switch (action) {
            default:
                this.activity.showInterstitial();
                return;
            case 1:
                memJuegoParejasActivity = this.activity;
                memJuegoParejasActivity.gameTimer.cancel();
                // GONE frees the ad container's space as well as hiding it.
                memJuegoParejasActivity.adContainer.setVisibility(View.GONE);
                float f = memJuegoParejasActivity.getResources().getDisplayMetrics().density;
                // Sizes of 2, 20 and 10 dp, rounded to the nearest pixel: at density 3.0 these
                // give 6, 60 and 30 px.
                int n2 = (int)(2.0f * f + 0.5f);
                int n3 = (int)(20.0f * f + 0.5f);
                int n4 = (int)(10.0f * f + 0.5f);
                // Boards with five or more rows always get the 2 dp margin. Smaller boards get 20
                // dp when getScreenHeight exceeds 800, and 10 dp otherwise.
                layoutParams = (RelativeLayout.LayoutParams)memJuegoParejasActivity.btnPasarNivel.getLayoutParams();
                // Margen superior segun el alto de pantalla y el tamano del tablero
                if (memJuegoParejasActivity.getScreenHeight() > 800) {
                    if (memJuegoParejasActivity.rowCount >= 5) {
                        layoutParams.setMargins(0, n2, 0, 0);
                    } else {
                        layoutParams.setMargins(0, n3, 0, 0);
                    }
                } else if (memJuegoParejasActivity.rowCount >= 5) {
                    layoutParams.setMargins(0, n2, 0, 0);
                } else {
                    layoutParams.setMargins(0, n4, 0, 0);
                }
                // The changed params are set back on the button so the new margin takes effect in
                // the next layout pass.
                memJuegoParejasActivity.btnPasarNivel.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                // The button becomes visible only when not paused; otherwise its visibility is left
                // as it is.
                if (!memJuegoParejasActivity.paused) {
                    memJuegoParejasActivity.btnPasarNivel.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 0:
                memJuegoParejasActivity = this.activity;
                memJuegoParejasActivity.resultLayout.startAnimation(memJuegoParejasActivity.shortFlash);
                memJuegoParejasActivity.shortFlash.setAnimationListener(new AnimationEndListener(this, 13));
                return;
        }
    }
}
