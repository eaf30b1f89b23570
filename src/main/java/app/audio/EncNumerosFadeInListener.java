/*
 * Runs when the find-numbers bonus animation ends. It hides the bonus panel, shows the info layout
 * and help scroll, saves the best score, stores the grades under gamePlayerKey, and fades both
 * views in over 700 ms. pendingSubmit is set from sign-in state only for the saveGrades call and
 * reset to false afterwards.
 */
package app.audio;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class EncNumerosFadeInListener implements Animator.AnimatorListener {

    public final AgudEncNumerosActivity activity;

    public EncNumerosFadeInListener(AgudEncNumerosActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel, repeat and start are no-ops; only the end callback moves the screen on.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AgudEncNumerosActivity agudEncNumerosActivity = this.activity;
        agudEncNumerosActivity.bonusShown = false;
        // INVISIBLE keeps the layout space.
        agudEncNumerosActivity.bonusLayout.setVisibility(View.INVISIBLE);
        // Removes any animation still attached to the bonus panel once it is hidden.
        agudEncNumerosActivity.bonusLayout.clearAnimation();
        agudEncNumerosActivity.infoLayout.setVisibility(View.VISIBLE);
        agudEncNumerosActivity.menuAyudaScroll.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        agudEncNumerosActivity.pendingSubmit = agudEncNumerosActivity.isSignedIn();
        // The best score is saved before the grades, so both saves happen before the fade-in
        // starts.
        agudEncNumerosActivity.saveBestScore();
        agudEncNumerosActivity.saveGrades(false, agudEncNumerosActivity.gamePlayerKey, true, agudEncNumerosActivity.pendingSubmit);
        agudEncNumerosActivity.pendingSubmit = false;
        Techniques techniques = Techniques.FadeIn;
        // Both views use FadeIn for 700 ms with the same pivot arguments. The help scroll goes
        // through AnimationHelper.compose and the info layout is built directly with YoYo.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudEncNumerosActivity.menuAyudaScroll);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudEncNumerosActivity.infoLayout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
