/*
 * Runs when the rock-paper-scissors bonus animation ends. It hides the bonus panel, shows the
 * result layout and scroll view, refreshes the best score, saves the grades and fades both views
 * in over 700 ms. The needsSync flag is loaded from sign-in state only for the saveGrades call and
 * reset afterwards.
 */
package app.audio;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;

import helpers.AnimationHelper;
import android.view.View;

public final class AguPapTijeraFadeInListener implements Animator.AnimatorListener {

    public final AgudPapTijeraActivity activity;

    public AguPapTijeraFadeInListener(AgudPapTijeraActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the end of the animation matters here; cancel, repeat and start are left empty.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AgudPapTijeraActivity agudPapTijeraActivity = this.activity;
        agudPapTijeraActivity.bonusShown = false;
        // INVISIBLE keeps the layout space.
        agudPapTijeraActivity.bonusLayout.setVisibility(View.INVISIBLE);
        // Removes any animation left on the hidden bonus panel.
        agudPapTijeraActivity.bonusLayout.clearAnimation();
        agudPapTijeraActivity.resultLayout.setVisibility(View.VISIBLE);
        agudPapTijeraActivity.scrollView.setVisibility(View.VISIBLE);
        // A signed-in player's score was submitted at game end, so the rows are saved as uploaded.
        agudPapTijeraActivity.needsSync = agudPapTijeraActivity.isSignedIn();
        agudPapTijeraActivity.updateBestScore();
        // The third argument is false here, whereas the balls, word and find-numbers listeners
        // pass true. The fourth argument carries the sign-in state set just above.
        agudPapTijeraActivity.saveGrades(false, agudPapTijeraActivity.gameKey, false, agudPapTijeraActivity.needsSync);
        agudPapTijeraActivity.needsSync = false;
        Techniques techniques = Techniques.FadeIn;
        // Same 700 ms FadeIn on both views: the scroll view via AnimationHelper.compose, the
        // result layout built directly with YoYo.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudPapTijeraActivity.scrollView);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudPapTijeraActivity.resultLayout);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
