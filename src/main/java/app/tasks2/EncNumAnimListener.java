/*
 * Brings PercepEncNumActivity back from the bonus panel to the result view when an Animator ends.
 * The start, repeat and cancel callbacks are empty.
 */
package app.tasks2;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Percepcion.PercepEncNumActivity;

import helpers.AnimationHelper;
import android.view.View;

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
        // bonoMostrado is cleared and contButtonsBAd is hidden with INVISIBLE, keeping its layout
        // space. Its animation is cleared before barraBotones and scrollResultado are shown.
        percepEncNumActivity.bonoMostrado = false;
        percepEncNumActivity.contButtonsBAd.setVisibility(View.INVISIBLE);
        percepEncNumActivity.contButtonsBAd.clearAnimation();
        percepEncNumActivity.barraBotones.setVisibility(View.VISIBLE);
        percepEncNumActivity.scrollResultado.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        percepEncNumActivity.guardarEnDrive = percepEncNumActivity.isSignedIn();
        // guardarRecord runs before saveGrades receives guardarEnDrive, and this order is kept.
        percepEncNumActivity.guardarRecord();
        // nombreJuego selects the game, and the third argument is false, as in the DifColor and
        // ObsvCuad listeners and unlike CuerdasAnimListener.
        percepEncNumActivity.saveGrades(false, percepEncNumActivity.nombreJuego, false, percepEncNumActivity.guardarEnDrive);
        // Cleared once saveGrades has read it.
        percepEncNumActivity.guardarEnDrive = false;
        Techniques techniques = Techniques.FadeIn;
        // scrollResultado and barraBotones both fade in over 700 ms with Float.MAX_VALUE pivots.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepEncNumActivity.scrollResultado);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepEncNumActivity.barraBotones);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
