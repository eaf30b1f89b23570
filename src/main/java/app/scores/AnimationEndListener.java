/*
 * Dispatches the end of an Android view animation to a score chart or to one of eighteen
 * activities, chosen by an integer kind fixed at construction. For kind 0 it adds a star view to
 * the score container and starts that view's entry animation. For every other kind it takes the
 * activity from the controller, decides whether to show an interstitial using a static counter
 * shared by all kinds, and then calls one static method of that activity's class. Start and repeat
 * events change nothing. Each branch casts the controller first, so its runtime type must match
 * the kind.
 */
package app.scores;

import android.view.animation.Animation;

import com.google.android.gms.internal.measurement.K1_2;

import evdavik.brain.training.Agudeza.AgudAgilidNumericaActivity;
import evdavik.brain.training.Agudeza.AgudBolasActivity;
import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;
import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;
import evdavik.brain.training.Agudeza.AgudWordActivity;
import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;
import evdavik.brain.training.Calculo.CalcuElegSignoActivity;
import evdavik.brain.training.Calculo.CalcuMathMachineActivity;
import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import evdavik.brain.training.Calculo.CalcuOperMentalesActivity;
import evdavik.brain.training.Calculo.CalcuRapidMathActivity;
import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Memoria.MemJuegoParejasActivity;
import evdavik.brain.training.Percepcion.PercepCuerdasActivity;
import evdavik.brain.training.Percepcion.PercepDifColorActivity;
import evdavik.brain.training.Percepcion.PercepEncNumActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;
import evdavik.brain.training.Percepcion.PercepParejasActivity;

import config.AppFlags;

import app.signals.ChartTransitionTask;
import app.audio.AguAgilidAnimationRunnable;
import app.audio.AguBolasAnimationRunnable;
import app.audio.AguEncNumerosAnimationRunnable;
import app.audio.AguPapTijeraAnimationRunnable;
import app.audio.AguWordAnimationRunnable;
import app.async.ActivityTask;
import app.async.ElegSignoRunnable;
import app.async.MathMachineRunnable;
import app.async.MathParejasRunnable;
import app.async.OperMentalesRunnable;
import app.async.RapidMathRunnable;
import app.tasks.ImagenesAnimationTask;
import app.tasks.JuegoParejasTask;
import app.tasks2.CuerdasTask;
import app.tasks2.DifColorTask;
import app.tasks2.EncNumTask;
import app.tasks2.ObsvCuadTask;

/**
 * Both fields are final, so the branch taken and its target stay fixed for the listener's
 * lifetime, and one instance serves exactly one activity or one star.
 */
public final class AnimationEndListener implements Animation.AnimationListener {

    /** Selects which kind of controller this listener was created for. */
    public final int kind;

    /** The object the listener works on once the animation ends. */
    public final Runnable controller;

    /**
     * kind must match controller: 0 needs ChartTransitionTask, 1 to 17 each need the runnable or
     * task named in their case, and any other value needs app.tasks2.ActivityTask.
     */
    public AnimationEndListener(Runnable controller, int kind) {
        // Nothing here checks kind against the controller's runtime type; a mismatch shows up only
        // as a ClassCastException inside onAnimationEnd.
        this.kind = kind;
        this.controller = controller;
    }

    /**
     * Each private start and repeat method from here through onParejasStart has an empty body, and
     * the public listener methods below call none of them.
     */
    private final void onStarRepeat(Animation animation) {}

    private final void onStarStart(Animation animation) {}

    private final void onAgilidNumericaRepeat(Animation animation) {}

    private final void onAgilidNumericaStart(Animation animation) {}

    private final void onBolasRepeat(Animation animation) {}

    private final void onBolasStart(Animation animation) {}

    private final void onEncNumerosRepeat(Animation animation) {}

    private final void onEncNumerosStart(Animation animation) {}

    private final void onPapTijeraRepeat(Animation animation) {}

    private final void onPapTijeraStart(Animation animation) {}

    private final void onWordRepeat(Animation animation) {}

    private final void onWordStart(Animation animation) {}

    private final void onCalculadoraRepeat(Animation animation) {}

    private final void onCalculadoraStart(Animation animation) {}

    private final void onElegSignoRepeat(Animation animation) {}

    private final void onElegSignoStart(Animation animation) {}

    private final void onMathMachineRepeat(Animation animation) {}

    private final void onMathMachineStart(Animation animation) {}

    private final void onMathParejasRepeat(Animation animation) {}

    private final void onMathParejasStart(Animation animation) {}

    private final void onOperMentalesRepeat(Animation animation) {}

    private final void onOperMentalesStart(Animation animation) {}

    private final void onRapidMathRepeat(Animation animation) {}

    private final void onRapidMathStart(Animation animation) {}

    private final void onImagenesRepeat(Animation animation) {}

    private final void onImagenesStart(Animation animation) {}

    private final void onJuegoParejasRepeat(Animation animation) {}

    private final void onJuegoParejasStart(Animation animation) {}

    private final void onCuerdasRepeat(Animation animation) {}

    private final void onCuerdasStart(Animation animation) {}

    private final void onDifColorRepeat(Animation animation) {}

    private final void onDifColorStart(Animation animation) {}

    private final void onEncNumRepeat(Animation animation) {}

    private final void onEncNumStart(Animation animation) {}

    private final void onObsvCuadRepeat(Animation animation) {}

    private final void onObsvCuadStart(Animation animation) {}

    private final void onParejasRepeat(Animation animation) {}

    private final void onParejasStart(Animation animation) {}

    /**
     * Called each time an animation this listener is attached to finishes; every case returns, so
     * exactly one branch runs per call and none falls through.
     */
    @Override
    public void onAnimationEnd(Animation a1) {
        switch (kind) {
            // Kind 0 neither reads nor changes the interstitial counter and calls no results
            // method; it only moves a star into scoreContainer.
            case 0: {
                // The star is added to scoreContainer and then animated. addView throws if the view
                // already has a parent, so for kind 0 this must run at most once per star.
                ChartTransitionTask task = (ChartTransitionTask) this.controller;
                ((ScoresFragment2) task.owner).scoreContainer.addView((StarView) task.target);
                ((StarView) task.target).startAnimation(((ScoresFragment2) task.owner).animIn);
                return;
            }
            // Kinds 1 to 17 and the default branch share one shape: take the activity from the
            // controller, run the ad check, then call one static method of that activity's class
            // with the activity as its argument.
            case 1: {
                // The cast runs before the ad check and outside the try, so a controller of the
                // wrong type throws here and reaches neither the counter nor the results method.
                AgudAgilidNumericaActivity activity = ((AguAgilidAnimationRunnable) this.controller).activity;
                // With adsRemoved true the counter is neither read nor incremented, so removing
                // ads freezes it at its current value.
                if (!AppFlags.adsRemoved) {
                    // The counter is a static field shared by every kind. Ends on different games
                    // therefore count toward the same total.
                    // From values 0 and 1 the counter is raised to 1 and 2 with no ad. Once it is
                    // 2 or more, every later end shows the interstitial, and nothing here resets
                    // the count.
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        // The ad is requested before the results method runs in the same callback,
                        // and the counter is not incremented on this path.
                        activity.showInterstitial();
                    } else {
                        // The counter is incremented only when it is below 2, so this code never
                        // raises it past 2.
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                // Only the results call sits inside the try: any exception from it is dropped and
                // the callback returns normally, while an exception from showInterstitial or from
                // the cast still propagates.
                try {
                    AgudAgilidNumericaActivity.resultados(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 2 requires an AguBolasAnimationRunnable controller, whose activity field
            // supplies the AgudBolasActivity passed to showResults.
            case 2: {
                AgudBolasActivity activity = ((AguBolasAnimationRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    AgudBolasActivity.showResults(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 3 requires an AguEncNumerosAnimationRunnable; the same counter applies, so this
            // end can trigger the interstitial even when the previous end came from a different
            // kind.
            case 3: {
                AgudEncNumerosActivity activity = ((AguEncNumerosAnimationRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    AgudEncNumerosActivity.updateResults(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 4 requires an AguPapTijeraAnimationRunnable controller; its results step is
            // showResult, not showResults.
            case 4: {
                AgudPapTijeraActivity activity = ((AguPapTijeraAnimationRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    AgudPapTijeraActivity.showResult(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 5 requires an AguWordAnimationRunnable; its final step is the static ganar
            // method rather than a results method.
            case 5: {
                AgudWordActivity activity = ((AguWordAnimationRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    AgudWordActivity.ganar(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 6 casts to app.async.ActivityTask, a different class from the
            // app.tasks2.ActivityTask used by the default branch, although both have the same
            // simple name.
            case 6: {
                CalcuCalculadoraActivity activity = ((ActivityTask) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    CalcuCalculadoraActivity.showResults(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 7 requires an ElegSignoRunnable controller and finishes through
            // CalcuElegSignoActivity.showResult.
            case 7: {
                CalcuElegSignoActivity activity = ((ElegSignoRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    CalcuElegSignoActivity.showResult(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 8 requires a MathMachineRunnable controller and finishes through
            // CalcuMathMachineActivity.showResults.
            case 8: {
                CalcuMathMachineActivity activity = ((MathMachineRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    CalcuMathMachineActivity.showResults(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 9 requires a MathParejasRunnable controller; its final step is juegoTerminado.
            case 9: {
                CalcuMathParejasActivity activity = ((MathParejasRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    CalcuMathParejasActivity.juegoTerminado(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 10 requires an OperMentalesRunnable controller and finishes through
            // showResults.
            case 10: {
                CalcuOperMentalesActivity activity = ((OperMentalesRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    CalcuOperMentalesActivity.showResults(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 11 requires a RapidMathRunnable controller; its final step is finishGame.
            case 11: {
                CalcuRapidMathActivity activity = ((RapidMathRunnable) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    CalcuRapidMathActivity.finishGame(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 12 requires an ImagenesAnimationTask controller and finishes through
            // MemImagenesActivity.showResults.
            case 12: {
                MemImagenesActivity activity = ((ImagenesAnimationTask) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    MemImagenesActivity.showResults(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 13 requires a JuegoParejasTask controller and calls continueGame, yet it still
            // runs the ad check, so each of its animation ends counts toward the shared counter
            // the same way every other kind does.
            case 13: {
                MemJuegoParejasActivity activity = ((JuegoParejasTask) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    MemJuegoParejasActivity.continueGame(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 14 requires a CuerdasTask controller; its final step is mostrarResultados.
            case 14: {
                PercepCuerdasActivity activity = ((CuerdasTask) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    PercepCuerdasActivity.mostrarResultados(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 15 requires a DifColorTask controller and finishes through
            // PercepDifColorActivity.showResult.
            case 15: {
                PercepDifColorActivity activity = ((DifColorTask) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    PercepDifColorActivity.showResult(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 16 requires an EncNumTask controller; its final step is efectuarGuardar, and
            // any exception that step throws is dropped as in the other branches.
            case 16: {
                PercepEncNumActivity activity = ((EncNumTask) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    PercepEncNumActivity.efectuarGuardar(activity);
                } catch (Exception e) {}
                return;
            }
            // Kind 17 requires an ObsvCuadTask controller and finishes through
            // PercepObsvCuadActivity.showResult.
            case 17: {
                PercepObsvCuadActivity activity = ((ObsvCuadTask) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    PercepObsvCuadActivity.showResult(activity);
                } catch (Exception e) {}
                return;
            }
            // Every kind outside 0 to 17, negative values included, lands here and must carry an
            // app.tasks2.ActivityTask whose activity is a PercepParejasActivity.
            default: {
                PercepParejasActivity activity = ((app.tasks2.ActivityTask) this.controller).activity;
                if (!AppFlags.adsRemoved) {
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                try {
                    PercepParejasActivity.showResults(activity);
                } catch (Exception e) {}
                return;
            }
        }
    }

    /**
     * Copies kind into a local and returns, so a repeat event changes no state for any kind.
     */
    @Override
    public void onAnimationRepeat(Animation a1) {
        int kind = this.kind;
    }

    /**
     * Like the repeat callback, this reads kind and returns; the ad counter and the results steps
     * run only in onAnimationEnd.
     */
    @Override
    public void onAnimationStart(Animation a1) {
        int kind = this.kind;
    }
}
