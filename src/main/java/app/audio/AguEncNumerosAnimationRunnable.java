/*
 * Deferred step for the find-numbers activity, with the mode mapping reversed from the sibling
 * runnables. Mode 0 shows the interstitial ad. Any other mode fades out the grid overlay and hands
 * the animation's end to an AnimationEndListener tagged 3. GameCountdownTimer posts it with mode 1
 * one second after the game clock runs out.
 */
package app.audio;

import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;

public final class AguEncNumerosAnimationRunnable implements Runnable {

    public final int mode;

    public final AgudEncNumerosActivity activity;

    public AguEncNumerosAnimationRunnable(AgudEncNumerosActivity activity, int mode) {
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
                AgudEncNumerosActivity agudEncNumerosActivity = this.activity;
                // The fade-out animation starts first; the listener is attached in the same run,
                // before the animation can end.
                agudEncNumerosActivity.gridOverlay.startAnimation(agudEncNumerosActivity.fadeOutAnim);
                agudEncNumerosActivity.fadeOutAnim.setAnimationListener(new app.scores.AnimationEndListener(this, 3));
                break;
        }
    }
}
