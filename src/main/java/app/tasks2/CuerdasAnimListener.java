/*
 * Returns PercepCuerdasActivity from its reward overlay to the results view when the Animator it
 * listens to ends. The start, repeat and cancel callbacks are empty.
 */
package app.tasks2;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Percepcion.PercepCuerdasActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class CuerdasAnimListener implements Animator.AnimatorListener {
    public final PercepCuerdasActivity activity;

    public CuerdasAnimListener(PercepCuerdasActivity percepCuerdasActivity) {
        this.activity = percepCuerdasActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PercepCuerdasActivity percepCuerdasActivity = this.activity;
        // The reward flag is cleared and llRecompensa is hidden with INVISIBLE, which keeps its
        // layout space, before llErrores and scrollView are shown.
        percepCuerdasActivity.recompensaMostrada = false;
        percepCuerdasActivity.llRecompensa.setVisibility(View.INVISIBLE);
        percepCuerdasActivity.llRecompensa.clearAnimation();
        percepCuerdasActivity.llErrores.setVisibility(View.VISIBLE);
        percepCuerdasActivity.scrollView.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        percepCuerdasActivity.puntuacionEnviada = percepCuerdasActivity.isSignedIn();
        // guardarRecord runs before saveGrades, and puntuacionEnviada is already set so saveGrades
        // receives the sign-in state.
        percepCuerdasActivity.guardarRecord();
        // The third argument is true here, while the DifColor, EncNum and ObsvCuad listeners pass
        // false.
        percepCuerdasActivity.saveGrades(false, percepCuerdasActivity.nombreJuego, true, percepCuerdasActivity.puntuacionEnviada);
        // Cleared as soon as saveGrades has read it.
        percepCuerdasActivity.puntuacionEnviada = false;
        Techniques techniques = Techniques.FadeIn;
        // scrollView and llErrores both fade in over 700 ms with Float.MAX_VALUE pivots, once
        // through AnimationHelper.compose and once through YoYo directly.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepCuerdasActivity.scrollView);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(percepCuerdasActivity.llErrores);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
