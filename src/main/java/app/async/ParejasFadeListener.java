/*
 * Reacts to the end of the fade on a matched pair in the pairs game. It clears and hides both
 * cards, and when numbreCards shows no cards remain, it moves to the next level. It does so by
 * raising newLevel, restarting the countdown with 10 seconds added, emptying the card grid and
 * calling calcuMathParejas.
 */
package app.async;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.widget.TextView;

import app.ads.ActivityClickDispatcher;

import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import android.view.View;

public final class ParejasFadeListener implements Animation.AnimationListener {
    /**
     * Its source must be a TextView and its host a CalcuMathParejasActivity, otherwise the casts
     * in onAnimationEnd throw ClassCastException.
     */
    public final ActivityClickDispatcher holder;
    public final TextView view;

    public ParejasFadeListener(ActivityClickDispatcher activityClickDispatcher, TextView textview) {
        this.holder = activityClickDispatcher;
        this.view = textview;
    }

    public final void onAnimationEnd(Animation animation) {
        ((TextView) holder.source).clearAnimation();
        view.clearAnimation();
        ((TextView) holder.source).setVisibility(View.INVISIBLE);
        view.setVisibility(View.INVISIBLE);
        CalcuMathParejasActivity activity = (CalcuMathParejasActivity) holder.host;
        // With cards still left, the pair just stays hidden and nothing else changes.
        if (activity.numbreCards == 0) {
            activity.newLevel = activity.newLevel + 1;
            // The old countdown is cancelled so two timers never run. For example, timeRemaining
            // 25000 restarts the countdown from 35000.
            CountDownTimer countdowntimer = activity.countDowTimer;
            if (countdowntimer != null) {
                countdowntimer.cancel();
            }
            CalcuMathParejasActivity current = (CalcuMathParejasActivity) holder.host;
            current.totalTime = current.timeRemaining + 10000L;
            current.startTimer(current.totalTime);
            ((CalcuMathParejasActivity) holder.host).cardMatrix.removeAllViews();
            ((CalcuMathParejasActivity) holder.host).calcuMathParejas();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
