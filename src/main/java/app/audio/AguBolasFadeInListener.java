/*
 * Runs when the balls game's bonus-ad animation ends, turning the screen from the bonus panel back
 * to the result panel and scroll view. Before fading both views in over 700 ms, it refreshes the
 * best score and saves the grades. The scoreSaved flag is set from sign-in state just before
 * saveGrades reads it and cleared right after, so it only describes this one save.
 */
package app.audio;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Agudeza.AgudBolasActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class AguBolasFadeInListener implements Animator.AnimatorListener {

    public final AgudBolasActivity activity;

    public AguBolasFadeInListener(AgudBolasActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel, repeat and start need no action; only the end of the animation drives the
     * transition.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AgudBolasActivity agudBolasActivity = this.activity;
        agudBolasActivity.goalReached = false;
        // INVISIBLE keeps the layout space.
        agudBolasActivity.bonusAdLayout.setVisibility(View.INVISIBLE);
        // Drops any animation still attached to the now-hidden panel so it cannot keep running on
        // it.
        agudBolasActivity.bonusAdLayout.clearAnimation();
        agudBolasActivity.resultLayout.setVisibility(View.VISIBLE);
        agudBolasActivity.scrollView.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        agudBolasActivity.scoreSaved = agudBolasActivity.isSignedIn();
        // Best score is updated before the grades are saved, so the save happens after the
        // refresh.
        agudBolasActivity.updateBestScore();
        agudBolasActivity.saveGrades(false, agudBolasActivity.gameKey, true, agudBolasActivity.scoreSaved);
        agudBolasActivity.scoreSaved = false;
        Techniques techniques = Techniques.FadeIn;
        // Both views get the same FadeIn technique, 700 ms duration and pivot arguments. One goes
        // through AnimationHelper.compose and the other is built directly with YoYo.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudBolasActivity.scrollView);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudBolasActivity.resultLayout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
