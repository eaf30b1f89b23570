/*
 * Connects the end of an Android view animation back to the image-memory game. Whatever action it
 * was built with, the end of the animation makes the owning click listener's activity build its
 * next round. The start and repeat callbacks do nothing.
 */
package app.tasks;

import android.view.animation.Animation;

import evdavik.brain.training.Memoria.MemImagenesActivity;

public final class AnimationEndListener
implements Animation.AnimationListener {
    public final int action;
    /**
     * The click listener whose owner is cast to MemImagenesActivity when the animation ends.
     */
    public final ImageClickListener owner;

    public AnimationEndListener(ImageClickListener imageClickListener, int dami) {
        this.action = dami;
        this.owner = imageClickListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int n2 = this.action;
        ImageClickListener imageClickListener = this.owner;
        // ImageClickListener passes 0 after the last target is found and 1 after a wrong pick, and
        // both lead to the same buildRound call.
        switch (n2) {
            case 0:
                ((MemImagenesActivity)imageClickListener.owner).buildRound();
                return;
            default:
                ((MemImagenesActivity)imageClickListener.owner).buildRound();
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (action) {
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (action) {
        }
    }
}
