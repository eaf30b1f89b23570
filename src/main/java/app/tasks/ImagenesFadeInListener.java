/*
 * Closes the image game's bonus screen when an Animator ends. It resets the bonus flag, hides the
 * bonus layout, shows the menu and scroll content, and saves progress and grades. It then fades
 * the scroll content and menu in over 700 ms. The other three Animator callbacks are empty.
 */
package app.tasks;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Memoria.MemImagenesActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class ImagenesFadeInListener implements Animator.AnimatorListener {
    public final MemImagenesActivity activity;

    public ImagenesFadeInListener(MemImagenesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MemImagenesActivity activity = this.activity;
        activity.bonusClaimed = false;
        activity.layoutBonus.setVisibility(View.INVISIBLE);
        activity.layoutBonus.clearAnimation();
        activity.layoutMenu.setVisibility(View.VISIBLE);
        activity.scrollContent.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        activity.scoreSaved = activity.isSignedIn();
        // saveProgress runs before saveGrades, and saveGrades reads scoreSaved while it still
        // holds the sign-in result.
        activity.saveProgress();
        activity.saveGrades(false, activity.gameKey, true, activity.scoreSaved);
        // Reset right after the save, so the sign-in result affects only this one saveGrades call.
        activity.scoreSaved = false;
        Techniques techniqueScrollView =  Techniques.FadeIn;
        int duration = 700;
        // Both fades share the technique, the 700 ms duration and the Float.MAX_VALUE pivots. One
        // goes through AnimationHelper.compose; the other builds the composer with YoYo directly.
        YoYo.AnimationComposer animationScrollView = AnimationHelper.compose(techniqueScrollView, duration, Float.MAX_VALUE, Float.MAX_VALUE);
        animationScrollView.playOn(activity.scrollContent);
        YoYo.AnimationComposer animationLayoutRewardMenu = YoYo.with(techniqueScrollView).duration(700).pivot(Float.MAX_VALUE, Float.MAX_VALUE);
        animationLayoutRewardMenu.playOn(activity.layoutMenu);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
