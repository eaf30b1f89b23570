package app.audio;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import evdavik.brain.training.Agudeza.AgudBolasActivity;

import ui.AnimationHelper;

/**
 * Only the end callback acts. An Animator also calls onAnimationEnd after a cancel, so results
 * still appear if the bonus animation is cancelled.
 */
public final class AguBolasFadeInListener implements Animator.AnimatorListener {

    public final AgudBolasActivity activity;

    public AguBolasFadeInListener(AgudBolasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AgudBolasActivity agudBolasActivity = this.activity;
        agudBolasActivity.bonusShown = false;
        // 4 is View.INVISIBLE, which keeps the layout space; 0 is View.VISIBLE.
        agudBolasActivity.bonusView.setVisibility(4);
        agudBolasActivity.bonusView.clearAnimation();
        agudBolasActivity.resultPanel.setVisibility(0);
        agudBolasActivity.resultView.setVisibility(0);
        // Results are updated and grades saved before the fade-in starts, so the fade shows the
        // final values.
        agudBolasActivity.updateResults();
        agudBolasActivity.saveGrades(false, agudBolasActivity.score, true, agudBolasActivity.needsSync);
        Techniques techniques = Techniques.FadeIn;
        // Both views fade in for 700 ms; one goes through the helper, the other is built directly
        // with YoYo.
        AnimationHelper.compose(techniques, 700L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudBolasActivity.resultView);
        YoYo.with(techniques).duration(700L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(agudBolasActivity.resultPanel);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
