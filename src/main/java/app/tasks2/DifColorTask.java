/*
 * Mode 0 shows the interstitial of PercepDifColorActivity. Any other mode plays exitAnimation on
 * overlayLayout.
 */
package app.tasks2;

import evdavik.brain.training.Percepcion.PercepDifColorActivity;

import app.scores.AnimationEndListener;

public final class DifColorTask implements Runnable {

    public final int switching_field;
    public final PercepDifColorActivity activity;

    public DifColorTask(PercepDifColorActivity percepDifColorActivity, int mode) {
        this.switching_field = mode;
        this.activity = percepDifColorActivity;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            default: {
                this.activity.overlayLayout.startAnimation(this.activity.exitAnimation);
                // The listener is attached after startAnimation and receives this task with code
                // 15. The sibling tasks pass 14, 16 and 17.
                this.activity.exitAnimation.setAnimationListener(new AnimationEndListener(this, 15));
                return;
            }
            case 0: {
                this.activity.showInterstitial();
                return;
            }
        }
    }
}
