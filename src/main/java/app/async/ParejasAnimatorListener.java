/*
 * Finishes the win sequence of the pairs game once its animation ends. It hides the win overlay,
 * shows the menu and scroll panels, saves the best score and the grades, then fades both panels
 * in. Only onAnimationEnd does work; the other three callbacks are empty.
 */
package app.async;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Calculo.CalcuMathParejasActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class ParejasAnimatorListener implements Animator.AnimatorListener {
    public final CalcuMathParejasActivity activity;

    public ParejasAnimatorListener(CalcuMathParejasActivity calcuMathParejasActivity) {
        this.activity = calcuMathParejasActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // isCongra is cleared before the overlay hides, so the activity no longer treats the win
        // overlay as on screen.
        activity.isCongra = false;
        activity.winOverLayout.setVisibility(View.INVISIBLE);
        activity.winOverLayout.clearAnimation();
        activity.menuPanel.setVisibility(View.VISIBLE);
        activity.scrollPanel.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        activity.synched = activity.isSignedIn();
        // saveBestScore runs before saveGrades, so synched is read after the best score has
        // been saved.
        activity.saveBestScore();
        activity.saveGrades(false, activity.key, false, activity.synched);
        // synched is reset right after the save, so it only describes this one save.
        activity.synched = false;
        Techniques techniques = Techniques.FadeIn;
        // Both panels fade in over 700 ms with the same technique and pivot, one through
        // AnimationHelper.compose and one through YoYo directly.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(activity.scrollPanel);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(activity.menuPanel);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
