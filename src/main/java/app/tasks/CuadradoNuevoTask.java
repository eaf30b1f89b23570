/*
 * Runs one of three steps of the new-square memory game on the activity it holds, chosen by the
 * action code given at construction. Action 1 ends a game: it empties the board, then either
 * updates the shared interstitial counter or shows an ad, and then opens the results. Action 0
 * replays the sequence, and any other code only shows an interstitial.
 */
package app.tasks;

import com.google.android.gms.internal.measurement.K1_2;

import evdavik.brain.training.Memoria.MemCuadradoNuevoActivity;

import config.AppFlags;

public final class CuadradoNuevoTask implements Runnable {

    public final int action;
    public final MemCuadradoNuevoActivity activity;

    public CuadradoNuevoTask(MemCuadradoNuevoActivity activity, int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int n = this.action;
        MemCuadradoNuevoActivity memCuadradoNuevoActivity3 = this.activity;
        switch (n) {
            case 1:
                // The board is emptied before the results open, so no cell of the finished game
                // stays on screen.
                memCuadradoNuevoActivity3.boardLayout.removeAllViews();
                // While K1_2.gamesSinceInterstitial is below 2 it is only incremented. From 2 on, every finish shows an
                // interstitial. Nothing here resets it.
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        memCuadradoNuevoActivity3.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                // Any exception from showResults is dropped, so the runnable still returns
                // normally.
                try {
                    MemCuadradoNuevoActivity.showResults(memCuadradoNuevoActivity3);
                }
                catch (Exception exception) {
                    // empty catch block
                }
                return;
            default:
                memCuadradoNuevoActivity3.showInterstitial();
                return;
            case 0:
                int n2 = MemCuadradoNuevoActivity.defaultCellIndex;
                memCuadradoNuevoActivity3.playSequence(-1L);
                return;
        }
    }
}
