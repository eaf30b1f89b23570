package app.tasks2;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Percepcion.PercepEncNumActivity;

import helpers.AnimationHelper;

/**
 * Reveals the results once the bonus animation ends. Animator calls onAnimationEnd after a cancel
 * too, so this runs in both cases, while the empty callbacks do nothing.
 */
public final class EncNumAnimListener implements Animator.AnimatorListener {
    public final PercepEncNumActivity activity;

    public EncNumAnimListener(PercepEncNumActivity percepEncNumActivity) {
        this.activity = percepEncNumActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PercepEncNumActivity percepEncNumActivity = this.activity;
        percepEncNumActivity.bonusOffered = false;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE.
        percepEncNumActivity.bonusPanel.setVisibility(4);
        percepEncNumActivity.bonusPanel.clearAnimation();
        percepEncNumActivity.resultPanel.setVisibility(0);
        percepEncNumActivity.scrollContainer.setVisibility(0);
        // recordScore runs before saveGrades receives pendingUpload, and this order is kept.
        percepEncNumActivity.recordScore();
        percepEncNumActivity.saveGrades(false, percepEncNumActivity.gameKey, false, percepEncNumActivity.pendingUpload);
        Techniques techniques = Techniques.FadeIn;
        // Both panels fade in over 700 with the pivot at Float.MAX_VALUE, one through
        // AnimationHelper.compose and one through YoYo.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepEncNumActivity.scrollContainer);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepEncNumActivity.resultPanel);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
