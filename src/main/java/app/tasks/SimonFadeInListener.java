/*
 * Closes the Simon game's bonus screen when an Animator ends. It hides the bonus layout, shows the
 * round layout and scroll area, records the score and saves grades. It then fades the scroll area
 * and round layout in over 700 ms. The other three Animator callbacks are empty.
 */
package app.tasks;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Memoria.MemSimonActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class SimonFadeInListener implements Animator.AnimatorListener {
    public final MemSimonActivity activity;

    public SimonFadeInListener(MemSimonActivity memSimonActivity) {
        this.activity = memSimonActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MemSimonActivity activity = this.activity;
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        activity.resultShown = activity.isSignedIn();
        activity.bonusLayout.setVisibility(View.INVISIBLE);
        activity.bonusLayout.clearAnimation();
        activity.roundLayout.setVisibility(View.VISIBLE);
        activity.scrollArea.setVisibility(View.VISIBLE);
        // recordScore runs first, and saveGrades then reads resultShown while it still holds the
        // sign-in result.
        activity.recordScore();
        activity.saveGrades(false, activity.gameKey, true, activity.resultShown);
        // Cleared after the save, so the sign-in result affects only this saveGrades call.
        activity.resultShown = false;
        Techniques techniqueScrollView = Techniques.FadeIn;
        int duration = 700;
        // Both fades use FadeIn, 700 ms and Float.MAX_VALUE pivots. The first is built by
        // AnimationHelper.compose, the second directly with YoYo.
        YoYo.AnimationComposer animationScrollView = AnimationHelper.compose((Techniques)techniqueScrollView, (long)duration, (float)Float.MAX_VALUE, (float)Float.MAX_VALUE);
        animationScrollView.playOn(activity.scrollArea);
        YoYo.AnimationComposer animationLayoutRewardMenu = YoYo.with((Techniques)techniqueScrollView).duration((long)duration).pivot(Float.MAX_VALUE, Float.MAX_VALUE);
        animationLayoutRewardMenu.playOn(activity.roundLayout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
