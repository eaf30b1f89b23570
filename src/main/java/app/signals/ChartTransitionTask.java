package app.signals;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.uc;

import app.adload.AdLoadHandler;
import app.ads.TypewriterTextView;
import app.adsapi.AdRequestData;
import app.scores.AnimationEndListener;
import app.scores.ScoresFragment2;
import evdavik.brain.training.Analisis.AnalisCSecretoActivity;
import evdavik.brain.training.Memoria.MemJuegoParejasActivity;
import evdavik.brain.training.Percepcion.PercepParejasActivity;
import evdavik.brain.training.R;
import util.VibrationHelper;

/**
 * A view change that runs after a pause; the kind picks it. owner is the screen, target and second
 * the two views it changes.
 */
public final class ChartTransitionTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object second;

    public ChartTransitionTask(Object owner, Object target, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.second = second;
    }

    /** Kind 3: an ad request loaded off the calling thread (context, request, load callback). */
    public ChartTransitionTask(Context context, AdRequestData request, AdLoadHandler callback, int kind) {
        this.kind = kind;
        this.owner = context;
        this.target = request;
        this.second = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                new uc((Context) owner, 0, ((AdRequestData) target).request).l((AdLoadHandler) second);
                return;
            case 15: {
                // The radar chart comes back: the second chart first, then, when its animation
                // ends, the first one on top of it (AnimationEndListener kind 0).
                ScoresFragment2 fragment = (ScoresFragment2) owner;
                View chart = (View) second;
                fragment.scoreContainer.addView(chart);
                fragment.animOut.setAnimationListener(new AnimationEndListener(this, 0));
                chart.startAnimation(fragment.animOut);
                return;
            }
            case 16: {
                // The secret code was not found: the stamp types "secret code", then the code.
                AnalisCSecretoActivity game = (AnalisCSecretoActivity) owner;
                if (game.isSoundEnabled()) {
                    AnalisCSecretoActivity.playSound(game, 0);
                }
                ((TypewriterTextView) target).animateText(game.getString(R.string.codigo_secreto));
                new Handler().postDelayed(() -> {
                    if (game.isSoundEnabled()) {
                        AnalisCSecretoActivity.playSound(game, 0);
                    }
                    ((TypewriterTextView) second).animateText(game.secretCode);
                }, 2000L);
                return;
            }
            case 17: {
                // Two different cards of MemJuegoParejas, already turned back: they take taps
                // again and a new pair can be chosen.
                ((View) target).setClickable(true);
                ((View) second).setClickable(true);
                ((MemJuegoParejasActivity) owner).tapCount = 0;
                return;
            }
            case 18: {
                // Two different cards of PercepParejas turn face down.
                PercepParejasActivity game = (PercepParejasActivity) owner;
                ((ImageView) target).setImageResource(R.drawable.card_back_00e7);
                ((ImageView) second).setImageResource(R.drawable.card_back_00e7);
                if (game.isVibrationEnabled()) {
                    VibrationHelper.vibrate(game.getApplicationContext(), 200);
                }
                return;
            }
            default:
                return;
        }
    }
}
