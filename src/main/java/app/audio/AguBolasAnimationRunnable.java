/*
 * Deferred step for the balls game activity. Mode 0 plays the exit animation on the intro panel
 * and passes its end to an AnimationEndListener tagged 2 holding this runnable. Any other mode
 * shows the interstitial ad.
 */
package app.audio;

import evdavik.brain.training.Agudeza.AgudBolasActivity;

public final class AguBolasAnimationRunnable implements Runnable {
    public final int mode;
    public final AgudBolasActivity activity;

    public AguBolasAnimationRunnable(AgudBolasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AgudBolasActivity activity = this.activity;
                activity.introPanel.startAnimation(activity.exitAnimation);
                // Attached right after startAnimation within this run, so the end callback is not
                // missed.
                activity.exitAnimation.setAnimationListener(new app.scores.AnimationEndListener(this, 2));
                break;
            default:
                this.activity.showInterstitial();
                break;
        }
    }
}
