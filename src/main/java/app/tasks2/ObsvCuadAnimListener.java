/*
 * Returns PercepObsvCuadActivity from its bonus panel to the results view when an Animator ends.
 * The start, repeat and cancel callbacks do nothing.
 */
package app.tasks2;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class ObsvCuadAnimListener implements Animator.AnimatorListener {
    public final PercepObsvCuadActivity activity;

    public ObsvCuadAnimListener(PercepObsvCuadActivity percepObsvCuadActivity) {
        this.activity = percepObsvCuadActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PercepObsvCuadActivity percepObsvCuadActivity = this.activity;
        // adLoaded is cleared and cont_bonus is hidden with INVISIBLE, keeping its space. Its
        // animation is cleared before opcionesReintentar and scrollResultados appear.
        percepObsvCuadActivity.adLoaded = false;
        percepObsvCuadActivity.cont_bonus.setVisibility(View.INVISIBLE);
        percepObsvCuadActivity.cont_bonus.clearAnimation();
        percepObsvCuadActivity.opcionesReintentar.setVisibility(View.VISIBLE);
        percepObsvCuadActivity.scrollResultados.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        percepObsvCuadActivity.syncPending = percepObsvCuadActivity.isSignedIn();
        // saveProgress runs before saveGrades, which receives gameKey, false and syncPending.
        percepObsvCuadActivity.saveProgress();
        percepObsvCuadActivity.saveGrades(false, percepObsvCuadActivity.gameKey, false, percepObsvCuadActivity.syncPending);
        // Cleared once saveGrades has read it.
        percepObsvCuadActivity.syncPending = false;
        Techniques techniques = Techniques.FadeIn;
        // scrollResultados and opcionesReintentar both fade in over 700 ms with Float.MAX_VALUE
        // pivots.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepObsvCuadActivity.scrollResultados);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepObsvCuadActivity.opcionesReintentar);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
