/*
 * In mode 0, this Runnable plays animFadeOut on rlLayoutRecompensa and attaches an
 * AnimationEndListener. Any other mode shows the interstitial of PercepCuerdasActivity.
 */
package app.tasks2;

import evdavik.brain.training.Percepcion.PercepCuerdasActivity;

import app.scores.AnimationEndListener;

public final class CuerdasTask implements Runnable {

    public final int switching_field;

    public final PercepCuerdasActivity activity;

    public CuerdasTask(PercepCuerdasActivity percepCuerdasActivity, int mode) {
        this.switching_field = mode;
        this.activity = percepCuerdasActivity;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            default: {
                this.activity.showInterstitial();
                return;
            }
            case 0: {
                this.activity.rlLayoutRecompensa.startAnimation(this.activity.animFadeOut);
                // Passes this task with code 14, while DifColorTask, EncNumTask and ObsvCuadTask
                // pass 15, 16 and 17.
                this.activity.animFadeOut.setAnimationListener(new AnimationEndListener(this, 14));
                return;
            }
        }
    }
}
