package app.async;

import app.scores.AnimationEndListener;

import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;

public final class ActivityTask implements Runnable {
    public final CalcuCalculadoraActivity activity;
    public final int mode;

    public ActivityTask(CalcuCalculadoraActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 shows the interstitial. Every other value plays the time-up panel's exit animation
        // and attaches an end listener in mode 6 after starting it.
        switch (this.mode) {
            case 0:
                this.activity.showInterstitial();
                return;
            default:
                CalcuCalculadoraActivity activity = this.activity;
                activity.gamePanel.startAnimation(activity.exitAnimation);
                activity.exitAnimation.setAnimationListener(new AnimationEndListener(this, 6));
                return;
        }
    }
}
