/*
 * Posted callback for the mental operations game whose mode picks the action. Mode 0 starts the
 * exit animation on the overlay panel and attaches an AnimationEndListener with code 10; any other
 * mode shows the interstitial ad.
 */
package app.async;

import app.scores.AnimationEndListener;

import evdavik.brain.training.Calculo.CalcuOperMentalesActivity;

public final class OperMentalesRunnable implements Runnable {
    public final int mode;
    public final CalcuOperMentalesActivity activity;

    public OperMentalesRunnable(CalcuOperMentalesActivity calcuOperMentalesActivity, int i) {
        this.mode = i;
        this.activity = calcuOperMentalesActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                activity.overlayPanel.startAnimation(activity.exitAnimation);
                activity.exitAnimation.setAnimationListener(new AnimationEndListener(this, 10));
                break;
            default:
                activity.showInterstitial();
                break;
        }
    }
}
