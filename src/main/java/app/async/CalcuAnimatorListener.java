package app.async;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class CalcuAnimatorListener implements android.animation.Animator.AnimatorListener {
    public final CalcuCalculadoraActivity activity;

    public CalcuAnimatorListener(CalcuCalculadoraActivity calcuCalculadoraActivity) {
        this.activity = calcuCalculadoraActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Runs once the bonus animation ends. It clears bonusGranted, hides the bonus layout (4
        // is INVISIBLE, keeping its space) and shows the main and bottom layouts (0 is VISIBLE).
        CalcuCalculadoraActivity activity = this.activity;
        activity.bonusGranted = false;
        activity.bonusPanel.setVisibility(View.INVISIBLE);
        activity.bonusPanel.clearAnimation();
        activity.gameLayout.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        activity.resultSaved = activity.isSignedIn();
        // The score display is refreshed before saveGrades runs.
        activity.updateScoreDisplay();
        activity.saveGrades(false, activity.gameKey, true, activity.resultSaved);
        activity.resultSaved = false;
        // 3.4028235E38f is Float.MAX_VALUE, used for both pivot axes. Both layouts fade in over
        // 700 ms with identical settings.
        AnimationHelper.compose(Techniques.FadeIn, 700L, 3.4028235E38f, 3.4028235E38f).playOn(activity.scrollView);
        YoYo.with(Techniques.FadeIn).duration(700L).pivot(3.4028235E38f, 3.4028235E38f).playOn(activity.gameLayout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
