/*
 * Mode 0 shows the interstitial of PercepObsvCuadActivity. Any other mode plays animFadeOut on
 * cont_cuenta_regresiva.
 */
package app.tasks2;

import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;

import app.scores.AnimationEndListener;

public final class ObsvCuadTask implements Runnable {

    public final int switching_field;
    public final PercepObsvCuadActivity activity;

    public ObsvCuadTask(PercepObsvCuadActivity percepObsvCuadActivity, int mode) {
        this.switching_field = mode;
        this.activity = percepObsvCuadActivity;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            default: {
                this.activity.cont_cuenta_regresiva.startAnimation(this.activity.animFadeOut);
                // The listener is attached after startAnimation and gets this task with code 17;
                // the sibling tasks use 14, 15 and 16.
                this.activity.animFadeOut.setAnimationListener(new AnimationEndListener(this, 17));
                return;
            }
            case 0: {
                this.activity.showInterstitial();
                return;
            }
        }
    }
}
