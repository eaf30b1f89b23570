/*
 * Brings PercepDifColorActivity back from its bonus overlay to the results view when an Animator
 * ends. The start, repeat and cancel callbacks do nothing.
 */
package app.tasks2;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Percepcion.PercepDifColorActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class DifColorAnimListener implements Animator.AnimatorListener {
    public final PercepDifColorActivity activity;

    public DifColorAnimListener(PercepDifColorActivity percepDifColorActivity) {
        this.activity = percepDifColorActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PercepDifColorActivity percepDifColorActivity = this.activity;
        // bonusShown is cleared and adLayout is hidden with INVISIBLE, which keeps its layout
        // space. Its animation is cleared before actionLayout and scrollView become visible again.
        percepDifColorActivity.bonusShown = false;
        percepDifColorActivity.adLayout.setVisibility(View.INVISIBLE);
        percepDifColorActivity.adLayout.clearAnimation();
        percepDifColorActivity.actionLayout.setVisibility(View.VISIBLE);
        percepDifColorActivity.scrollView.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        percepDifColorActivity.actualizarPuntajeJugador = percepDifColorActivity.isSignedIn();
        // The best score is updated before saveGrades receives actualizarPuntajeJugador, and this order is
        // kept.
        percepDifColorActivity.updateBestScore();
        // gameKey selects the game, and the third argument is false, unlike CuerdasAnimListener,
        // which passes true.
        percepDifColorActivity.saveGrades(false, percepDifColorActivity.gameKey, false, percepDifColorActivity.actualizarPuntajeJugador);
        // Cleared straight after saveGrades has read it, so the flag is true only during this
        // save.
        percepDifColorActivity.actualizarPuntajeJugador = false;
        Techniques techniques = Techniques.FadeIn;
        // scrollView and actionLayout both fade in for 700 ms with pivots at Float.MAX_VALUE,
        // first through AnimationHelper.compose, then through YoYo.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepDifColorActivity.scrollView);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepDifColorActivity.actionLayout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
