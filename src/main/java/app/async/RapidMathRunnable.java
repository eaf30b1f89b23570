/*
 * Runs the timing of the rapid math game in three modes. Mode 0 shows the interstitial ad. Mode 1
 * is a loop that counts up to 1000 ticks, posting a RapidMathTask progress update after each tick,
 * then runs the end-of-game task on the UI thread. Any other mode starts the exit animation of the
 * score layout with an AnimationEndListener of code 11.
 */
package app.async;

import app.scores.AnimationEndListener;

import evdavik.brain.training.Calculo.CalcuRapidMathActivity;

public final class RapidMathRunnable implements Runnable {
    public final int mode;
    public final CalcuRapidMathActivity activity;

    public RapidMathRunnable(CalcuRapidMathActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.showInterstitial();
                break;
            case 1:
                // This branch sleeps between ticks, so it must run on a worker thread; only the
                // posted tasks touch views.
                while (activity.timeCounter < 1000 && activity.isRunning) {
                    CalcuRapidMathActivity current = activity;
                    try {
                        // Each tick lasts a thousandth of timeLimit. For example, timeLimit 60000
                        // gives 60 ms per tick, so 1000 ticks take about a minute.
                        Thread.sleep(current.timeLimit / 1000L);
                    } catch (InterruptedException interruptedexception) {
                        // An interrupt does not stop the loop. Only isRunning or the tick limit
                        // ends it.
                        interruptedexception.printStackTrace();
                    }
                    synchronized (CalcuRapidMathActivity.class) {
                        // timeCounter takes the incremented auxPenalizacion under the class lock,
                        // so the increment and the copy happen together against any other code
                        // that locks the class.
                        current.timeCounter = ++current.auxPenalizacion;
                    }
                    activity.handler.post(new RapidMathTask(this, 0));
                }
                activity.isRunning = false;
                // The end task runs even when isRunning was cleared, and it checks pause and exit
                // itself.
                activity.runOnUiThread(new RapidMathTask(this, 1));
                break;
            default:
                activity.layoutPuntajeRapidMath.startAnimation(activity.exitAnimation);
                activity.exitAnimation.setAnimationListener(new AnimationEndListener(this, 11));
        }
    }
}
