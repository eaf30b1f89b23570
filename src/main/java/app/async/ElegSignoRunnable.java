/*
 * Posted callback for the sign-choice game whose mode picks the action. Mode 0 starts the slide
 * animation on the menu layout and attaches an AnimationEndListener with code 7; any other mode
 * shows the interstitial ad.
 */
package app.async;

import app.scores.AnimationEndListener;

import evdavik.brain.training.Calculo.CalcuElegSignoActivity;

public final class ElegSignoRunnable implements Runnable {
    public final int mode;
    public final CalcuElegSignoActivity activity;

    public ElegSignoRunnable(CalcuElegSignoActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.menuLayout.startAnimation(activity.slideAnimation);
                activity.slideAnimation.setAnimationListener(new AnimationEndListener(this, 7));
                break;
            default:
                activity.showInterstitial();
                break;
        }
    }
}
