package app.async;

import android.os.Handler;
import android.widget.Button;


import util.VibrationHelper;

import evdavik.brain.training.Calculo.CalcuRapidMathActivity;
import android.view.View;

/**
 * Carries one UI-thread action of the rapid math game, chosen by mode. Mode 0 copies timeCounter
 * into the progress bar. Any other mode ends the game, unless back was pressed or the game is
 * paused. It plays sound and vibration, sets gameOver, hides the answer buttons, shows the score
 * layout, slides the title, and after one second posts RapidMathRunnable mode 2.
 */
public final class RapidMathTask implements Runnable {
    public final int mode;
    public final RapidMathRunnable holder;

    public RapidMathTask(RapidMathRunnable rapidMathRunnable, int i) {
        this.mode = i;
        this.holder = rapidMathRunnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CalcuRapidMathActivity progressActivity = this.holder.activity;
                // timeCounter is read when this runs on the UI thread, which can be later than when
                // it was posted.
                progressActivity.barraProgreso.setProgress(progressActivity.timeCounter);
                break;
            default:
                CalcuRapidMathActivity activity = this.holder.activity;
                // When back was pressed or the game is paused, the end of time shows nothing and
                // gameOver stays unset.
                if (!activity.back_pressed && !activity.paused) {
                    if (activity.isSoundEnabled()) {
                        activity.playSound(false);
                    }
                    if (activity.isVibrationEnabled()) {
                        VibrationHelper.vibrate(activity.getApplicationContext(), 300);
                    }
                    activity.gameOver = true;
                    activity.pauseButton.setClickable(false);

                    // Buttons btn1 to btn11 are looked up by resource name; each id must exist,
                    // since a missing one makes findViewById return null and the next call throw.
                    for (int i = 1; i < 12; i++) {
                        String s = "btn" + i;
                        Button button = (Button) activity.findViewById(activity.getResources().getIdentifier(s, "id", activity.getPackageName()));
                        button.setClickable(false);
                        button.setSelected(false);
                        button.setVisibility(View.INVISIBLE);
                    }

                    // The answer and balance layouts are hidden so only the score layout remains
                    // on screen.
                    activity.layoutPlayResp.setVisibility(View.INVISIBLE);
                    activity.layoutBalanceRapidMath.setVisibility(View.GONE);
                    activity.layoutNumRapidMath.setVisibility(View.INVISIBLE);
                    activity.layoutPuntajeRapidMath.setVisibility(View.VISIBLE);
                    // After one second the time-up layout slides out.
                    activity.textTitulo.startAnimation(activity.traslateLeft);
                    (new Handler()).postDelayed(new RapidMathRunnable(activity, 2), 1000L);
                }
        }
    }
}
