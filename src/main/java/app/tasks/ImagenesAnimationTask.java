/*
 * Shows an interstitial for action 0. For any other action it fades the board in and, once the
 * fade ends, leaves further work to the AnimationEndListener from app.scores, built with code 12.
 */
package app.tasks;

import app.scores.AnimationEndListener;

import evdavik.brain.training.Memoria.MemImagenesActivity;

public final class ImagenesAnimationTask implements Runnable {
    public final int action;
    public final MemImagenesActivity activity;

    public ImagenesAnimationTask(MemImagenesActivity activity, int dami) {
        this.action = dami;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int n = this.action;
        MemImagenesActivity activity = this.activity;
        switch (n) {
            case 0:
                activity.showInterstitial();
                return;
            default:
                activity.layoutBoard.startAnimation(activity.animFadeIn);
                // This is the app.scores listener imported above, not the one in app.tasks.
                activity.animFadeIn.setAnimationListener(new AnimationEndListener(this, 12));
                return;
        }
    }
}
