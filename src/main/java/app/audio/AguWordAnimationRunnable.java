/*
 * Deferred step for the word game activity. Mode 0 shows the interstitial ad. Any other mode plays
 * animAparecer on rlAviso and hands its end to an AnimationEndListener tagged 5 that holds this
 * runnable.
 */
package app.audio;

import evdavik.brain.training.Agudeza.AgudWordActivity;

public final class AguWordAnimationRunnable implements Runnable {

    public final int mode;

    public final AgudWordActivity activity;

    public AguWordAnimationRunnable(AgudWordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.showInterstitial();
                break;
            default:
                AgudWordActivity agudWordActivity = this.activity;
                // The listener is attached right after the animation starts within this run,
                // before the animation can end.
                agudWordActivity.rlAviso.startAnimation(agudWordActivity.animAparecer);
                agudWordActivity.animAparecer.setAnimationListener(new app.scores.AnimationEndListener(this, 5));
                break;
        }
    }
}
