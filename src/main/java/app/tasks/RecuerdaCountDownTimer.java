/*
 * Counts down one of two phases of the remember-the-squares game, chosen by the action code.
 * Action 0 times the display phase: each tick shows the remaining seconds in red. When it ends,
 * the status text is hidden, marked cells are blanked, new cells are drawn and the answer timer
 * starts. Any other action times the answer phase: ticks update nivelEtiq and taps, and the end
 * vibrates, plays a sound and finishes the round.
 */
package app.tasks;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import util.VibrationHelper;

import evdavik.brain.training.Memoria.MemRecuerdaCuadradosActivity;
import evdavik.brain.training.R;
import android.view.View;

public final class RecuerdaCountDownTimer extends CountDownTimer {
    public final int action;
    public final MemRecuerdaCuadradosActivity activity;

    public RecuerdaCountDownTimer(MemRecuerdaCuadradosActivity activity, long l, int dami) {
        // The second argument to CountDownTimer is the tick interval, here 1 ms.
        super(l, 1L);
        this.action = dami;
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
            switch (action) {
                case 0:
                    CountDownTimer timer = activity.tiempoMostrando;
                    if (timer != null) {
                        timer.cancel();
                    }
                    activity.estadoTexto.setVisibility(View.INVISIBLE);
                    for (Object item : activity.cuadros) {
                        ImageView itemView = (ImageView)item;
                        // Untagged cells are skipped before toString is called on the tag; only
                        // cells tagged "marcada" are reset.
                        if (itemView.getTag() == null) continue;
                        if (!itemView.getTag().toString().equals("marcada")) continue;
                        itemView.setImageResource(R.drawable.cell_default_0106);
                    }
                    activity.dibujaNuevosCuadros(1);
                    activity.startAnswerTimer(-1L);
                    return;
                default:
                    int k1 = MemRecuerdaCuadradosActivity.START_VALUE;
                    if (activity.isVibrationEnabled()) {
                        VibrationHelper.vibrate(activity.getApplicationContext(), 200);
                    }
                    if (activity.isSoundEnabled()) {
                        activity.playSound(false);
                    }
                    MemRecuerdaCuadradosActivity.finishRound(activity);
                    return;
            }
    }

    @Override
    public final void onTick(long l) {
        switch (action) {
            case 0: {
                MemRecuerdaCuadradosActivity memRecuerdaCuadradosActivity = activity;
                TextView textView = memRecuerdaCuadradosActivity.estadoTexto;
                // Seconds are rounded up: 2500 ms left gives 2 + 1 and shows -00:03.
                String string = "-00:0" + String.valueOf(l / 1000L + 1L);
                textView.setText((CharSequence)string);
                activity.estadoTexto.setTextColor(Color.RED);
                activity.tiempoRestanteMostrar = l;
                return;
            }
            default: {
                MemRecuerdaCuadradosActivity memRecuerdaCuadradosActivity = activity;
                TextView textView = memRecuerdaCuadradosActivity.nivelEtiq;
                String string = String.valueOf(l / 1000L + 1L);
                textView.setText((CharSequence)string);
                // Computed in long before dividing, so 4000 ms left gives 100 and 1999 ms gives
                // 49.
                activity.taps = (int)(25L * l / 1000L);
                activity.tiempoRestanteJuego = l;
                return;
            }
        }
    }
}
