/*
 * Deferred step for the rock-paper-scissors activity. Mode 0 plays the exit animation on the game
 * panel and passes its end to an AnimationEndListener tagged 4 holding this runnable. Any other
 * mode shows the interstitial ad.
 */
package app.audio;

import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;

public final class AguPapTijeraAnimationRunnable implements Runnable {

    public final int mode;

    public final AgudPapTijeraActivity activity;

    public AguPapTijeraAnimationRunnable(AgudPapTijeraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AgudPapTijeraActivity agudPapTijeraActivity = this.activity;
                agudPapTijeraActivity.gamePanel.startAnimation(agudPapTijeraActivity.exitAnimation);
                // Set within the same run that starts the animation, so the end callback is
                // already registered when it fires.
                agudPapTijeraActivity.exitAnimation.setAnimationListener(new app.scores.AnimationEndListener(this, 4));
                break;
            default:
                this.activity.showInterstitial();
                break;
        }
    }
}
