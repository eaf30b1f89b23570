/*
 * Runs one of three steps of the remember-the-squares game, chosen by the action code. Action 1
 * empties the board, either updates the shared interstitial counter or shows an ad, and then opens
 * the results. Action 0 is a stepping loop that sleeps between steps and posts a DelayedAction
 * with code 26 to the activity's handler after each step. Any other code shows an interstitial.
 */
package app.tasks;

import com.google.android.gms.internal.measurement.K1_2;

import app.actions.DelayedAction;

import evdavik.brain.training.Memoria.MemRecuerdaCuadradosActivity;

import config.AppFlags;

public final class RecuerdaCuadradosTask implements Runnable {
    public final int action;
    public final MemRecuerdaCuadradosActivity activity;

    public RecuerdaCuadradosTask(MemRecuerdaCuadradosActivity activity, int dami) {
        this.action = dami;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MemRecuerdaCuadradosActivity memCuadradoNuevoActivity;
        int n = action;
        MemRecuerdaCuadradosActivity activity = this.activity;
        MemRecuerdaCuadradosActivity memCuadradoNuevoActivity2 = activity;
        switch (n) {
            case 1: {
                activity.tablero.removeAllViews();
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        memCuadradoNuevoActivity2.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    MemRecuerdaCuadradosActivity.mostrarResultados(memCuadradoNuevoActivity2);
                    return;
                }
                catch (Exception exception) {
                    return;
                }
            }
            case 0: {
                // The loop ends once progress reaches 1000, or as soon as corriendo is false,
                // leaving the counters where they stopped.
                while (activity.progresoCuenta < 1000) {
                    if (!activity.corriendo) return;
                    memCuadradoNuevoActivity = activity;
                    try {
                        // Each of the 1000 steps sleeps tiempoMemorizacion / 1000 ms, so 5000 ms
                        // gives 5 ms steps, about 5 s in all. Below 1000, the integer division
                        // gives 0.
                        Thread.sleep(memCuadradoNuevoActivity.tiempoMemorizacion / 1000L);
                    }
                    catch (InterruptedException interruptedException) {
                        // An interrupted sleep is only printed; the step still counts.
                        interruptedException.printStackTrace();
                    }
                    memCuadradoNuevoActivity2 = activity;
                    int n2 = memCuadradoNuevoActivity2.tiempoJugadoEnTicks;
                    int n3 = n2 + 1;
                    memCuadradoNuevoActivity2.tiempoJugadoEnTicks = n3;
                    // progresoCuenta mirrors tiempoJugadoEnTicks, so the loop bound follows the
                    // tick count.
                    memCuadradoNuevoActivity2.progresoCuenta = n3;
                    activity.handler.post((Runnable)new DelayedAction(26, this));
                }
                return;
            }
            default:
                activity.showInterstitial();
                break;
        }
    }
}
