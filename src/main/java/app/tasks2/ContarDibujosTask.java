package app.tasks2;

import app.ads.ActivityClickDispatcher;

import com.google.android.gms.internal.measurement.K1_2;

import evdavik.brain.training.Percepcion.PercepContarDibujosActivity;

import config.AppFlags;
import android.view.View;

/**
 * The mode is fixed at construction. Mode 0 ends the counting game and any other value starts a
 * fresh board.
 */
public final class ContarDibujosTask implements Runnable {

    public final int switching_field;
    public final ActivityClickDispatcher host;

    public ContarDibujosTask(ActivityClickDispatcher activityClickDispatcher, int mode) {
        this.switching_field = mode;
        this.host = activityClickDispatcher;
    }

    @Override
    public final void run() {
        // 0: termina la partida; otro valor: genera un tablero nuevo y reinicia el temporizador
        ((PercepContarDibujosActivity)this.host.host).delayedTask = null;
        switch (this.switching_field) {
            default: {
                ((PercepContarDibujosActivity)this.host.host).boardLayout.removeAllViews();
                ((PercepContarDibujosActivity)this.host.host).generateBoard();
                ((PercepContarDibujosActivity)this.host.host).startTimer(-1L);
                return;
            }
            case 0: {
                // host.host must be a PercepContarDibujosActivity, or this cast throws
                // ClassCastException.
                PercepContarDibujosActivity percepContarDibujosActivity = (PercepContarDibujosActivity)this.host.host;
                percepContarDibujosActivity.adPending = true;
                percepContarDibujosActivity.toggleButton.setClickable(false);
                // INVISIBLE hides the panel but keeps its layout space.
                percepContarDibujosActivity.gridPanel.setVisibility(View.INVISIBLE);
                percepContarDibujosActivity.boardLayout.removeAllViews();
                if (!AppFlags.adsRemoved) {
                    // Starting from 0, the first two finished games only raise K1_2.gamesSinceInterstitial and the
                    // third shows the interstitial. Nothing in this class lowers the count.
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        percepContarDibujosActivity.showInterstitial();
                    } else {
                        ++K1_2.gamesSinceInterstitial;
                    }
                }
                try {
                    // Any exception from showResults is swallowed, so it never escapes the posted
                    // runnable.
                    percepContarDibujosActivity.showResults();
                    return;
                } catch (Exception exception) {
                    return;
                }
            }
        }
    }
}
