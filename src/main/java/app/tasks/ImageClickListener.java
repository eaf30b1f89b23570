/*
 * Handles a tap on one cell for two games, chosen by the mode code. Mode 0 treats the owner as
 * MemImagenesActivity and the view as an image whose tag names an animal. Any other mode treats
 * the owner as PercepEncNumActivity and the view as a numbered text cell. Score, counters and
 * feedback views all live on the owning activity, which this listener changes in place. When an
 * image round ends, it hands over to AnimationEndListener, which rebuilds the round once the blink
 * animation finishes.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseGameActivity;

import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Percepcion.PercepEncNumActivity;

import java.io.IOException;

import util.VibrationHelper;
import evdavik.brain.training.R;

public final class ImageClickListener implements View.OnClickListener {

    /**
     * In number mode, the value a cell must show to count as a hit. In image mode, the number of
     * choice views, whose IDs run from 20 to 20 + position - 1.
     */
    public final int position;
    public final int mode;
    /**
     * The cell checked on each click; onClick ignores its own view argument and always reads this
     * one.
     */
    public final View view;
    public final BaseGameActivity owner;

    public ImageClickListener(BaseGameActivity baseGameActivity, View view, int n, int n2) {
        this.mode = n2;
        this.owner = baseGameActivity;
        this.view = view;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                PercepEncNumActivity percepEncNumActivity = (PercepEncNumActivity)owner;
                TextView textView = (TextView)this.view;
                // A hit needs the cell's text to parse to exactly position; a hit earns 25 points,
                // counts in aciertos and disables the cell so it can't score twice.
                if (Integer.parseInt(textView.getText().toString()) == this.position) {
                    textView.setBackgroundResource(R.drawable.number_found_016d);
                    percepEncNumActivity.encontrados++;
                    percepEncNumActivity.clasificacion.setTextColor(Color.GREEN);
                    percepEncNumActivity.clasificacion.setText("25");
                    percepEncNumActivity.puntaje += 25;
                    percepEncNumActivity.aciertos++;
                    textView.setEnabled(false);
                    // Shows the numbers still to find, e.g. cantidadBuscada 10 and encontrados 3
                    // shows 7, followed by the string resource.
                    percepEncNumActivity.textoCantidad.setText(String.valueOf(percepEncNumActivity.cantidadBuscada - percepEncNumActivity.encontrados) + percepEncNumActivity.getString(R.string.numbers_left_suffix_01f9));
                    percepEncNumActivity.clasificacion.startAnimation(percepEncNumActivity.scaleAlpha);
                    // Both counters are zeroed and the board cleared before generar runs.
                    if (percepEncNumActivity.encontrados == percepEncNumActivity.cantidadBuscada) {
                        percepEncNumActivity.encontrados = 0;
                        percepEncNumActivity.cantidadBuscada = 0;
                        percepEncNumActivity.tablero.clearAnimation();
                        percepEncNumActivity.tablero.removeAllViews();
                        percepEncNumActivity.generar();
                    }
                } else {
                    if (percepEncNumActivity.isVibrationEnabled()) {
                        VibrationHelper.vibrate(percepEncNumActivity.getApplicationContext(), 200);
                    }
                    percepEncNumActivity.fallos++;
                    percepEncNumActivity.clasificacion.setTextColor(Color.RED);
                    int score = percepEncNumActivity.puntaje;
                    // A miss costs 50 points and never takes puntaje below zero. With puntaje 30
                    // the label shows -30 and puntaje becomes 0; with 0 it shows 0; with 80 it
                    // shows -50 and leaves 30.
                    if (score - 50 < 0) {
                        if (score == 0) {
                            percepEncNumActivity.clasificacion.setText("0");
                        } else {
                            percepEncNumActivity.clasificacion.setText("-" + percepEncNumActivity.puntaje);
                        }
                        percepEncNumActivity.puntaje = 0;
                    } else {
                        percepEncNumActivity.clasificacion.setText("-50");
                        percepEncNumActivity.puntaje -= 50;
                    }
                    percepEncNumActivity.clasificacion.startAnimation(percepEncNumActivity.scaleAlpha);
                }
                return;
            case 0:
                MemImagenesActivity memImagenesActivity = (MemImagenesActivity)owner;
                ImageView imgClick = (ImageView)this.view;
                String attrTag = imgClick.getTag().toString();
                // A correct pick adds levelTarget to score, counts in errorCount and disables the
                // tapped image so it can't score twice.
                if (memImagenesActivity.targetAnimals.contains(attrTag)) {
                    memImagenesActivity.errorCount += 1;
                    memImagenesActivity.score += memImagenesActivity.levelTarget;
                    imgClick.setClickable(false);
                    String matchedAttr = imgClick.getTag().toString();
                    int numTargets = 0;
                    // Difficulties 3, 2 and 1 have 5, 4 and 3 target slots. Any other difficulty
                    // leaves numTargets at 0, so the slot search is skipped.
                    switch (memImagenesActivity.difficulty) {
                        case 3:
                            numTargets = 5;
                            break;
                        case 2:
                            numTargets = 4;
                            break;
                        case 1:
                            numTargets = 3;
                            break;
                    }
                    // Slots use view IDs 0 to numTargets - 1. The first slot whose tag matches the
                    // tapped image gets that animal's bitmap, loaded from the animales/ path.
                    for (int i = 0; i < numTargets; ++i) {
                        ImageView filledSlot = (ImageView)memImagenesActivity.findViewById(i);
                        if (!filledSlot.getTag().toString().equals(matchedAttr)) continue;
                        Bitmap loadedBitmap = null;
                        try {
                            loadedBitmap = memImagenesActivity.loadBitmap("animales/" + matchedAttr);
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                        filledSlot.setImageBitmap(loadedBitmap);
                        break;
                    }
                    memImagenesActivity.targetCount--;
                    // After the last target, every choice view is disabled and a blinking tick
                    // appears, with action 0 passed to the end listener.
                    if (memImagenesActivity.targetCount == 0) {
                        for (int i = 20; i < 20 + this.position; ++i) {
                            ImageView allChoices = (ImageView)memImagenesActivity.findViewById(i);
                            allChoices.setClickable(false);
                        }
                        memImagenesActivity.imgHelper.setVisibility(View.VISIBLE);
                        memImagenesActivity.imgHelper.setImageResource(R.drawable.ic_tick_0077);
                        memImagenesActivity.imgHelper.startAnimation(memImagenesActivity.animBlink);
                        memImagenesActivity.animBlink.setAnimationListener(new AnimationEndListener(this, 0));
                    }
                } else {
                    // A wrong pick ends the round: every choice is disabled, and all targets still
                    // unfound are charged at once.
                    for (int i = 20; i < 20 + this.position; ++i) {
                        ImageView allChoices = (ImageView)memImagenesActivity.findViewById(i);
                        allChoices.setClickable(false);
                    }
                    // The unfound targets are added to correctCount. The penalty is targetCount
                    // times levelTarget, floored at zero: with 2 targets left, levelTarget 10 and
                    // score 15, score drops to -5 and is set to 0.
                    memImagenesActivity.correctCount += memImagenesActivity.targetCount;
                    if ((memImagenesActivity.score -= memImagenesActivity.targetCount * memImagenesActivity.levelTarget) < 0) {
                        memImagenesActivity.score = 0;
                    }
                    imgClick.startAnimation(memImagenesActivity.animPulse);
                    memImagenesActivity.imgHelper.setVisibility(View.VISIBLE);
                    memImagenesActivity.imgHelper.setImageResource(R.drawable.ic_cross_0168);
                    memImagenesActivity.imgHelper.startAnimation(memImagenesActivity.animBlink);
                    if (memImagenesActivity.isVibrationEnabled()) {
                        VibrationHelper.vibrate(memImagenesActivity.getApplicationContext(), 200);
                    }
                    memImagenesActivity.animBlink.setAnimationListener(new AnimationEndListener(this, 1));
                }
                return;
        }
    }
}
