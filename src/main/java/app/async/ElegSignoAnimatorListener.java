/*
 * Finishes the bonus sequence of the sign-choice game once its animation ends. It hides the bonus
 * layout, shows the result and scroll views, updates the record and saves the grades, then fades
 * both views in. Only onAnimationEnd does work; the other three callbacks are empty.
 */
package app.async;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Calculo.CalcuElegSignoActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class ElegSignoAnimatorListener implements Animator.AnimatorListener {
    public final CalcuElegSignoActivity activity;

    public ElegSignoAnimatorListener(CalcuElegSignoActivity calcuElegSignoActivity) {
        this.activity = calcuElegSignoActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // bonusShown is cleared before the layouts swap, so the activity no longer treats the
        // bonus overlay as on screen.
        activity.bonusShown = false;
        activity.bonusLayout.setVisibility(View.INVISIBLE);
        activity.bonusLayout.clearAnimation();
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.gameScroll.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        activity.recordPending = activity.isSignedIn();
        activity.updateRecord();
        activity.saveGrades(false, activity.gameKey, true, activity.recordPending);
        // recordPending only carries the signed-in state into this one save and is reset at once
        // afterwards.
        activity.recordPending = false;
        Techniques techniques = Techniques.FadeIn;
        // Both views fade in over 700 ms with the same technique and pivot, one through
        // AnimationHelper.compose and one through YoYo directly.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(activity.gameScroll);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(activity.resultLayout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
