/*
 * Finishes the win sequence of the rapid math game once its animation ends. It hides the win
 * layout, shows the bulbs and scroll views, saves the best score and the grades, then fades both
 * views in. Only onAnimationEnd does work; the other three callbacks are empty.
 */
package app.async;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Calculo.CalcuRapidMathActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class RapidMathAnimatorListener implements Animator.AnimatorListener {
    public final CalcuRapidMathActivity activity;

    public RapidMathAnimatorListener(CalcuRapidMathActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // bonusOffered is cleared before the layouts swap, so the activity no longer treats the
        // win layout as on screen.
        activity.bonusOffered = false;
        activity.winLayout.setVisibility(View.INVISIBLE);
        activity.winLayout.clearAnimation();
        activity.bulbsRapidMath.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        activity.newRecord = activity.isSignedIn();
        // guardarMejorPuntaje runs before saveGrades, so newRecord is read after the update.
        activity.guardarMejorPuntaje();
        activity.saveGrades(false, activity.gameId, false, activity.newRecord);
        // newRecord is reset right after the save, so it only describes this one save.
        activity.newRecord = false;
        Techniques techniques = Techniques.FadeIn;
        // Both views fade in over 700 ms with the same technique and pivot, one through
        // AnimationHelper.compose and one through YoYo directly.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(activity.scrollView);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(activity.bulbsRapidMath);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
