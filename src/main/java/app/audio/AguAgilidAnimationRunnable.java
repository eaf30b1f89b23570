/*
 * Deferred step for the numeric-agility activity. Mode 0 plays the exit animation on the countdown
 * panel and hands its end to an AnimationEndListener tagged 1 that holds this runnable. Any other
 * mode shows the interstitial ad.
 */
package app.audio;

import evdavik.brain.training.Agudeza.AgudAgilidNumericaActivity;

public final class AguAgilidAnimationRunnable implements Runnable {
    public final int mode;
    public final AgudAgilidNumericaActivity activity;

    public AguAgilidAnimationRunnable(AgudAgilidNumericaActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AgudAgilidNumericaActivity activity = this.activity;
                activity.rlyCountDown.startAnimation(activity.exitAnim);
                // The listener is attached in the same run that starts the animation, so it is in
                // place before the animation can end.
                activity.exitAnim.setAnimationListener(new app.scores.AnimationEndListener(this, 1));
                break;
            default:
                this.activity.showInterstitial();
                break;
        }
    }
}
