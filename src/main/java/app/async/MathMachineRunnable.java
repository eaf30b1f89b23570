/*
 * Posted callback for the math machine game whose mode picks the action. Mode 0 starts the exit
 * animation on the overlay panel and attaches an AnimationEndListener with code 8; any other mode
 * shows the interstitial ad.
 */
package app.async;

import app.scores.AnimationEndListener;

import evdavik.brain.training.Calculo.CalcuMathMachineActivity;

public final class MathMachineRunnable implements Runnable {
    public final int mode;
    public final CalcuMathMachineActivity activity;

    public MathMachineRunnable(CalcuMathMachineActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.overlayPanel.startAnimation(activity.exitAnimation);
                activity.exitAnimation.setAnimationListener(new AnimationEndListener(this, 8));
                break;
            default:
                activity.showInterstitial();
                break;
        }
    }
}
