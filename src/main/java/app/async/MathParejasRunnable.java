/*
 * Posted callback for the pairs game whose mode picks the action, with the branches in the
 * opposite order to its sibling runnables. Mode 0 shows the interstitial ad; any other mode starts
 * the speedin animation on the game-over layout with an AnimationEndListener of code 9.
 */
package app.async;

import app.scores.AnimationEndListener;

import evdavik.brain.training.Calculo.CalcuMathParejasActivity;

public final class MathParejasRunnable implements Runnable {
    public final int mode;
    public final CalcuMathParejasActivity activity;

    public MathParejasRunnable(CalcuMathParejasActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.showInterstitial();
                break;
            default:
                activity.gameOverLayout.startAnimation(activity.speedin);
                activity.speedin.setAnimationListener(new AnimationEndListener(this, 9));
                break;
        }
    }
}
