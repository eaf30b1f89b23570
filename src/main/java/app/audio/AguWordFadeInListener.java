/*
 * Runs when the word game's bonus animation ends. It hides the bonus layout, brings back the game
 * menu and instructions, updates the score, saves the grades under the current Difficulty, and
 * fades both views in over 700 ms. bScoreneedSubmit holds the sign-in state only for the
 * saveGrades call and is cleared right after.
 */
package app.audio;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Agudeza.AgudWordActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class AguWordFadeInListener implements Animator.AnimatorListener {

    public final AgudWordActivity activity;

    public AguWordFadeInListener(AgudWordActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing to do on cancel, repeat or start; the screen change happens only when the animation
     * ends.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AgudWordActivity agudWordActivity = this.activity;
        agudWordActivity.bNoVolverAnuncio = false;
        // INVISIBLE keeps the layout space.
        agudWordActivity.layoutBonus.setVisibility(View.INVISIBLE);
        // Clears any animation left on the bonus layout after hiding it.
        agudWordActivity.layoutBonus.clearAnimation();
        agudWordActivity.layoutMenuJuego.setVisibility(View.VISIBLE);
        agudWordActivity.scrollInstrucciones.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        agudWordActivity.bScoreneedSubmit = agudWordActivity.isSignedIn();
        // The score is updated before saveGrades runs, so the save follows the refresh.
        agudWordActivity.updateScore();
        agudWordActivity.saveGrades(false, agudWordActivity.Difficulty, true, agudWordActivity.bScoreneedSubmit);
        agudWordActivity.bScoreneedSubmit = false;
        Techniques techniques = Techniques.FadeIn;
        // The instructions scroll fades in through AnimationHelper.compose and the menu layout
        // through YoYo, both with FadeIn, 700 ms and the same pivot values.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudWordActivity.scrollInstrucciones);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudWordActivity.layoutMenuJuego);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
