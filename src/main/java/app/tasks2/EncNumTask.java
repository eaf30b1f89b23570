/*
 * Runnable whose int mode, fixed at construction, chooses between two actions on
 * PercepEncNumActivity.
 */
package app.tasks2;

import evdavik.brain.training.Percepcion.PercepEncNumActivity;

import app.scores.AnimationEndListener;

/**
 * Mode 0 shows an interstitial and any other mode plays the exit animation on layoutIntro, the
 * reverse of CuerdasTask.
 */
public final class EncNumTask implements Runnable {

    public final int switching_field;
    public final PercepEncNumActivity activity;

    public EncNumTask(PercepEncNumActivity percepEncNumActivity, int mode) {
        this.switching_field = mode;
        this.activity = percepEncNumActivity;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            default: {
                this.activity.layoutIntro.startAnimation(this.activity.fadeOut);
                // fadeOut starts on layoutIntro before its listener is attached. The
                // AnimationEndListener receives this task with code 16, next to 14, 15 and 17 used
                // by the sibling tasks.
                this.activity.fadeOut.setAnimationListener(new AnimationEndListener(this, 16));
                return;
            }
            case 0: {
                this.activity.showInterstitial();
                return;
            }
        }
    }
}
