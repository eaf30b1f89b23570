/*
 * Runs a timed number-search game: a grid of random digits 1 to 9 is built on the board, each cell
 * gets an ImageClickListener holding one target digit, and an ActivityCountdown runs for 120
 * seconds. startGame zeroes the shared counters and clears the board, then calls continuarJuego to
 * switch screens and generar to fill the grid, and only then starts the countdown. pausar and
 * continuarJugando stop the countdown and start a new one from remainingMillis. efectuarGuardar
 * fills the results panel from the shared aciertos, fallos and puntaje fields, stores scores
 * through guardarRecord and the base class, and may offer a bonus of puntosPorAnuncio points for
 * watching an ad, which verAnuncioBonificado loads. onCreate sizes every view from the display's
 * pixel size, density and its diagonal in inches, which getScreenDiagonal computes.
 */
package evdavik.brain.training.Percepcion;

import util.VibrationHelper;

import app.base.BaseGameActivity;

import app.ads.AdManager;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.scores.ActivityCallbacks;
import app.scores.ActivityCountdown;
import app.scores.DialogCancelHandler;

import app.async.DialogClickListener;

import app.tasks.ImageClickListener;

import app.tasks2.EncNumAnimListener;
import app.tasks2.EncNumTask;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.f_2;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import wrappers.ContextWrapperHelper;
import evdavik.brain.training.R;

/**
 * Game screen. adContainer, interstitialAd, musicService and the score and sign-in helpers used
 * below are inherited from BaseGameActivity.
 */
public class PercepEncNumActivity extends BaseGameActivity {

    // ===== Animaciones =====
    public Animation fadeOut;
    public Animation fadeIn;
    public Animation scaleAlpha;

    // ===== Contenedores =====
    public RelativeLayout resultado;
    public RelativeLayout navBar1;
    public RelativeLayout layoutIntro;

    // ===== Textos =====
    public TextView pantallaTotal;
    public TextView tituloTiempo;
    public TextView ppseg;
    public TextView tituloPorc;
    public TextView pantallaPorc;
    public TextView tituloAciertos;
    public TextView pantallaAciertos;
    public TextView tituloNivel;
    public TextView pantallaNivel;
    public TextView mRecord;
    public TextView mRecord1;
    public TextView tituloResultado;

    // ===== Progreso =====
    public ProgressBar progressAciertos;
    public ProgressBar progressPorc;
    public ProgressBar progressTiempo;
    public ProgressBar progressNivel;

    // ===== Tamaños de pantalla =====
    public int mWidth;
    public int mHeight;
    /**
     * Screen diagonal in inches from getScreenDiagonal; a value above 6.5 selects the largest text
     * tier in onCreate.
     */
    public double tamPantallaPulgadas;

    public LinearLayout contButtonsBAd;
    public LinearLayout contButtonsF;

    // ===== Tipografía =====
    public Typeface tf;
    public LinearLayout barraBotones;
    public Typeface tf2;

    // ===== Tiempo =====
    public CountDownTimer cTimer;
    /**
     * Time left in milliseconds; continuarJugando starts the new countdown from this value after a
     * pause.
     */
    public long remainingMillis;
    /**
     * Cleared by continuarJuego when a round starts. onPause flags a pause only while it is false,
     * and startGame preloads an interstitial only when it is true.
     */
    public boolean juegoTerminado;

    /**
     * Kept as a field so verAnuncioBonificado can dismiss the loading dialog when the ad load
     * throws.
     */
    public ProgressDialog progreso;
    public TextView tituloBonus;
    public TextView mensajeBono;
    public RelativeLayout publicidad;
    public RelativeLayout tablero;
    /**
     * Display metrics from resources; densityDpi feeds the dense-screen test in onCreate and in
     * generar.
     */
    public DisplayMetrics metrics;
    public RelativeLayout layoutJuego;
    public ScrollView scrollResultado;
    public TextView tituloApp;
    public TextView instrucciones;
    public TextView clasificacion;
    public TextView textoPregunta;
    public TextView textoCantidad;

    // ===== Botones =====
    public Button btnPausa;
    public Button btnIniciar;
    public Button btnReiniciar;
    public Button btnAnuncioBonificado;
    public Animation pulsate;

    // ===== Estado del juego =====
    public int fallos = 0;
    public int aciertos = 0;
    /**
     * Clamped to zero in efectuarGuardar before it is displayed or stored. The level is puntaje /
     * 3000 * 10, so 3000 points or more gives level 10.
     */
    public int puntaje = 0;
    /**
     * Set by pausar and by onPause during a round; onResume reads it to bring the game back
     * paused.
     */
    public boolean pausa = false;
    /**
     * Number of cells in the current grid that show the target digit. generar only ever adds to
     * it, so startGame must zero it first or the previous grid's count carries over.
     */
    public int cantidadBuscada = 0;
    public int encontrados = 0;

    // ===== Ads/bonificación =====
    public boolean bonoMostrado = false;
    /**
     * Reset to false together with recompensaObtenida before every ad load in
     * verAnuncioBonificado.
     */
    public boolean adCancelled = false;
    public boolean recompensaObtenida = false;
    /**
     * Bonus points named in the offer text; the 15 is placed between the two bonus message
     * strings.
     */
    public final int puntosPorAnuncio = 15;

    /**
     * Key under which this game's scores, record, game count and grades are stored and looked up.
     */
    public final String nombreJuego = "perc_enc_num";

    /**
     * Passed as the last argument to insertScore, updateScore and saveGrades. efectuarGuardar sets
     * it from isSignedIn for a returning player and resets it to false at the end.
     */
    public boolean guardarEnDrive = false;

    /**
     * Fills the results panel for a finished round and stores the score. It is static and reads
     * and writes the owner's fields, so owner must already have run onCreate. The path depends on
     * history: with no stored score a placeholder row is inserted; on the second game grades are
     * also saved and a one-time dialog appears; later games may show the bonus offer instead of
     * the button bar.
     */
    public static void efectuarGuardar(PercepEncNumActivity owner) {
        String nombreJuego = owner.nombreJuego;

        // Under 400 px of height the banner container becomes GONE rather than INVISIBLE, so the
        // results panel can use its space.
        if (owner.mHeight < 400) {
            owner.adContainer.setVisibility(View.GONE);
        }

        owner.resultado.setVisibility(View.VISIBLE);
        owner.resultado.startAnimation(owner.fadeIn);

        // A negative score becomes 0 here, before it is shown, compared with the record or stored.
        if (owner.puntaje < 0) owner.puntaje = 0;
        AnimationHelper.appendAndSetText(owner.puntaje,
                new StringBuilder().append(owner.getString(R.string.score_label_022e)).append(": "), owner.pantallaTotal);

        owner.pantallaAciertos.setText(String.valueOf(owner.aciertos));
        int aciertos = owner.aciertos;
        int suma = owner.fallos + aciertos;
        double total = suma;
        // With no answers, total is 0.0, so 0 / 0.0 is NaN and Math.round(NaN) gives 0, which
        // shows 0%. Example: 7 right and 3 wrong gives 7 / 10.0 * 100 = 70%.
        int porcentaje = (int) Math.round(aciertos / total * 100.0);
        owner.pantallaPorc.setText(String.valueOf(porcentaje) + "%");

        // segundos por respuesta en una partida de 120 segundos
        Double segundosPorRespuesta = 120.0 / total;
        if (suma == 0) {
            owner.ppseg.setText("0 s");
        } else {
            Format formatter = new DecimalFormat("#.##");
            owner.ppseg.setText(formatter.format(segundosPorRespuesta) + " s");
        }

        // Example with 7 of 10 right: progressAciertos gets max 1000 and third argument 1000 - 700
        // = 300, progressPorc gets 1000 - 70 * 10 = 300, and progressTiempo gets 0 in this branch.
        if (suma != 0) {
            int maximo = suma * 100;
            owner.progressAciertos.setMax(maximo);
            ProgressAnimation injerto = new ProgressAnimation(owner.progressAciertos, maximo, maximo - owner.aciertos * 100);
            injerto.setDuration(1500);
            owner.progressAciertos.startAnimation(injerto);

            owner.progressPorc.setMax(1000);
            ProgressAnimation injerto2 = new ProgressAnimation(owner.progressPorc, 1000f, 1000f - porcentaje * 10);
            injerto2.setDuration(1500);
            owner.progressPorc.startAnimation(injerto2);

            owner.progressTiempo.setMax(1000);
            ProgressAnimation injerto3 = new ProgressAnimation(owner.progressTiempo, 1000f, 0f);
            injerto3.setDuration(1500);
            owner.progressTiempo.startAnimation(injerto3);
        } else {
            // With no answers, a maximum of suma * 100 would be zero, so each bar is set straight
            // to 100 of 100 with no animation.
            owner.progressAciertos.setMax(100);
            owner.progressAciertos.setProgress(100);
            owner.progressPorc.setMax(100);
            owner.progressPorc.setProgress(100);
            owner.progressTiempo.setMax(100);
            owner.progressTiempo.setProgress(100);
        }

        // The level is the score in tenths of 3000, capped at 10: 1500 points gives 5.0 and 4200
        // gives 10.0. The text formats the unrounded value with "#.#", but the bar uses nivelInt.
        // For example, 1650 points shows 5.5, while the bar gets 1000 - 6 * 100 = 400.
        Double nivel = (double) owner.puntaje / 3000 * 10;
        if (nivel >= 10) nivel = 10.0;
        Format formatter = new DecimalFormat("#.#");
        int nivelInt = (int) Math.round(nivel);
        owner.pantallaNivel.setText(formatter.format(nivel));

        owner.progressNivel.setMax(1000);
        ProgressAnimation injerto4 = new ProgressAnimation(owner.progressNivel, 1000f, 1000f - nivelInt * 100);
        injerto4.setDuration(1500);
        owner.progressNivel.startAnimation(injerto4);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.scrollResultado.getLayoutParams();
        // R.id.llMenuJuego is the id bound to barraBotones in onCreate, so the result scroll is laid out
        // below the button bar.
        params.addRule(RelativeLayout.BELOW, R.id.llMenuJuego);
        owner.scrollResultado.setLayoutParams(params);

        // A player with no stored score gets a placeholder row with score "0" and zero totals. On
        // this path guardarRecord is not called and no leaderboard submission is made.
        if (!owner.hasPlayerScore(nombreJuego, false)) {
            owner.mRecord.setText(owner.getString(R.string.first_score_registered_0123));
            owner.mRecord.setTextColor(Color.parseColor("#52666b"));
            owner.insertScore(owner.nombreJuego, "0", 0, 0.0, 0, owner.guardarEnDrive);
            owner.mostrarBotones();
        } else {
            // A signed-in player's score is submitted below, so the rows are saved as uploaded.
            owner.guardarEnDrive = owner.isSignedIn();
            // The branch depends on the stored game count for nombreJuego. Exactly 2 also saves
            // grades and shows a dialog, above 2 may offer the bonus, and any other count just
            // shows the buttons and records the score.
            int veces = owner.getTotalGamesPlayed(nombreJuego, false);
            // On the second game, the record is saved and saveGrades is called with true, and a
            // one-time dialog is shown. It cannot be cancelled and must be closed with its button.
            if (veces == 2) {
                owner.guardarRecord();
                owner.saveGrades(true, nombreJuego, false, owner.guardarEnDrive);

                final AlertDialog.Builder alertBox = new AlertDialog.Builder(owner, android.R.style.Theme_DeviceDefault_Light_Dialog);
                alertBox.setTitle(owner.getString(R.string.grade_dialog_title_00c2));
                alertBox.setMessage(Html.fromHtml(owner.getString(R.string.grade_saved_msg_009c)));
                alertBox.setCancelable(false);
                alertBox.setPositiveButton("Ok", new DialogClickListener(17));
                alertBox.create().show();
                owner.mostrarBotones();
            } else if (veces > 2) {
                GameRecord record = owner.getScoreRecord(nombreJuego);
                float score;
                int minimo;
                if (record != null) {
                    score = Float.valueOf(record.description);
                    // minimo comes from f_2.roundScaled with the record and the constants 100 and 75. When
                    // the current score falls between minimo and the record, the bonus is offered.
                    minimo = f_2.roundScaled(score, 100.0F, 75.0F);
                } else {
                    // Without a record, score and minimo are both 0; the check below then skips
                    // the offer because record is null.
                    minimo = 0;
                    score = 0.0F;
                }

                // The offer requires a stored record, a nonzero record score and no earlier offer
                // this round.
                if (record != null && !owner.bonoMostrado && score != 0.0F) {
                    int puntaje = owner.puntaje;
                    // ofrece el anuncio con bonificación si el puntaje quedó cerca del récord
                    if (score >= puntaje && puntaje >= minimo) {
                        // When the offer is made, the results scroll is hidden and only the bonus
                        // buttons show; neither mostrarBotones nor guardarRecord runs on this
                        // path. Example: with a record of 1000 and a minimo of 750, a score of 800
                        // gets the offer, while 1200 or 600 takes the else branch.
                        owner.scrollResultado.setVisibility(View.INVISIBLE);
                        owner.mensajeBono.setText(Html.fromHtml(owner.getString(R.string.bonus_msg_prefix_0228)
                                + String.valueOf(owner.puntosPorAnuncio) + owner.getString(R.string.bonus_msg_suffix_0229)));
                        owner.contButtonsBAd.setVisibility(View.VISIBLE);
                        owner.bonoMostrado = true;
                    } else {
                        owner.mostrarBotones();
                        owner.guardarRecord();
                    }
                } else {
                    owner.mostrarBotones();
                    owner.guardarRecord();
                }
                // Grades are saved with false on this path, whether or not the offer was made.
                owner.saveGrades(false, nombreJuego, false, owner.guardarEnDrive);
            } else {
                owner.mostrarBotones();
                owner.guardarRecord();
            }

            // commit() writes synchronously, so the flag is stored before the leaderboard
            // submission below runs.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner).edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();

            // Leaderboard submission and the achievement check run only for a signed-in returning
            // player; the first-score branch above skips both.
            if (owner.isSignedIn()) {
                owner.submitScore(owner.getString(R.string.lb_perc_enc_num_012e), owner.puntaje);
                owner.checkTotalAchievements();
            }
        }

        // Reset so the next save starts from false.
        owner.guardarEnDrive = false;
    }

    /**
     * Fills tablero with a grid of TextView cells, each showing a random digit 1 to 9. The target
     * digit is chosen the same way, and matching cells are counted into cantidadBuscada.
     * Precondition: the board is empty and cantidadBuscada is 0, which startGame arranges.
     */
    public final void generar() {
        double size = getScreenDiagonal();

        // The grid has 10 rows below 800 px of height and 11 otherwise, always with 12 columns.
        // That gives 120 or 132 cells, of which about one in nine matches the target (roughly 13
        // of 120).
        int cantFilas = (mHeight < 800) ? 10 : 11;
        // Cells are squares of mWidth / 12 whole pixels. At 720 px wide each cell is 60 px and the
        // row fills the width exactly; at 1000 px each cell is 83 px, leaving 4 px spare.
        int lado = mWidth / 12;

        // One Random supplies the target and every cell; nextInt(9) + 1 yields 1 to 9 inclusive.
        Random N = new Random();
        int preguntaI = N.nextInt(9) + 1;

        textoPregunta.setText(getString(R.string.find_number_prefix_01f8) + String.valueOf(preguntaI));

        for (int i = 0; i < cantFilas; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lado, lado);
            for (int j = 0; j < 12; j++) {
                TextView ansTxt = new TextView(this);
                ansTxt.setGravity(Gravity.CENTER);

                String id1 = String.valueOf(i);
                String id2 = String.valueOf(j + 1);
                // The id joins the row number and the column plus one as text: row 3, column 11
                // gives 312, and row 0, column 0 gives 1.
                ansTxt.setId(Integer.parseInt(id1 + id2));

                // Digit size follows a tier order like onCreate's. Over 6.5 inches it is 32sp;
                // otherwise the dense-screen test gives 17sp, and the remaining heights give 18,
                // 19 or 21sp.
                if (size > 6.5) {
                    ansTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                } else {
                    if ((mHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                            (mHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                            (mWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
                        ansTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    } else if (mHeight < 450) {
                        ansTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    } else if (mHeight < 850) {
                        ansTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    } else {
                        ansTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    }
                }
                int random = N.nextInt(9) + 1;
                ansTxt.setText(String.valueOf(random));
                // Every cell equal to the target is counted, so the total shown below is how many
                // the player has to find; a grid with no match shows 0.
                if (random == preguntaI) {
                    cantidadBuscada++;
                }
                // The margins place the cell at column j and row i inside tablero. For example, j
                // = 2 and i = 1 with 60 px cells sits at (120, 60).
                params.setMargins(j * lado, i * lado, 0, 0);
                ansTxt.setLayoutParams(params);
                ansTxt.setSelected(false);

                // Each cell gets its own ImageClickListener holding the activity, the cell, the
                // target digit and 1.
                ansTxt.setOnClickListener(new ImageClickListener(this, ansTxt, preguntaI, 1));
                tablero.addView(ansTxt);
                // A fresh LayoutParams is made after each addView because each cell keeps the
                // object it was given; sharing one would give every cell the last margins.
                params = new RelativeLayout.LayoutParams(lado, lado);
            }
        }
        textoCantidad.setText(String.valueOf(cantidadBuscada) + getString(R.string.numbers_left_suffix_01f9));
    }

    /**
     * Compares puntaje with the stored record, shows whether it was beaten, and updates the stored
     * totals: count plus one, the level added to the average field and puntaje added to the level
     * field. With no record it inserts a first row with count 1. It parses record.description as
     * an integer.
     */
    public final void guardarRecord() {
        // Uses the same level formula as efectuarGuardar (2400 points gives 8.0); puntaje is not
        // clamped in this method.
        Double nivel = (double) puntaje / 3000 * 10;
        if (nivel >= 10) nivel = 10.0;

        GameRecord record = getScoreRecord(nombreJuego);

        if (record != null) {
            // Beating the record needs a strictly higher score; a tie shows the grey not-beaten
            // text along with the stored value.
            if (Integer.parseInt(record.description) < puntaje) {
                mRecord.setText(getString(R.string.new_record_01f7));
                mRecord.setTextColor(Color.parseColor("#DBA901"));

                mRecord1.setText(String.valueOf(puntaje));
                mRecord1.setTextColor(Color.parseColor("#DBA901"));
            } else {
                mRecord.setText(getString(R.string.record_not_beaten_0192));
                mRecord.setTextColor(Color.parseColor("#52666b"));

                mRecord1.setText(record.description);
                mRecord1.setTextColor(Color.parseColor("#52666b"));
            }

            // On a new record, the score text replaces the stored value; otherwise an empty string
            // is passed in that slot while the counters still grow. Example: record 900, count 4
            // and puntaje 1200 store "1200", count 5, average plus 4.0 and level plus 1200.
            if (Integer.parseInt(record.description) < puntaje) {
                updateScore(nombreJuego, String.valueOf(puntaje),
                        record.count + 1, nivel + record.average, puntaje + record.level, guardarEnDrive);
            } else {
                updateScore(nombreJuego, "",
                        record.count + 1, nivel + record.average, record.level + puntaje, guardarEnDrive);
            }
        } else {
            mRecord.setText(getString(R.string.new_record_01f7));
            mRecord.setTextColor(Color.parseColor("#DBA901"));

            mRecord1.setText(String.valueOf(puntaje));
            mRecord1.setTextColor(Color.parseColor("#DBA901"));

            // The first ever record stores count 1 and the current level and puntaje as the
            // starting totals.
            insertScore(nombreJuego, String.valueOf(puntaje), 1, nivel, puntaje, guardarEnDrive);
        }
    }

    /**
     * Returns the screen diagonal in inches as the square root of the summed squares of width and
     * height, each in pixels divided by the physical dpi. Example: 1080 x 1920 at 480 dpi gives
     * 2.25 and 4.0 inches, about 4.59 diagonal.
     */
    public final double getScreenDiagonal() {
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double diagsize = Math.sqrt(x + y);
        int widthPixels = metrics.widthPixels;
        // A screen under 800 px wide that measures over 6 inches is recomputed with the
        // density-bucket dpi in place of xdpi and ydpi. Example: 480 x 800 reporting 100 dpi
        // measures 9.33 inches; with densityDpi 240 the sides are 2.0 and 3.33, about 3.89.
        if (widthPixels < 800 && diagsize > 6) {
            y = Math.pow(metrics.heightPixels / (double) metrics.densityDpi, 2);
            x = Math.pow(widthPixels / (double) metrics.densityDpi, 2);
            diagsize = Math.sqrt(x + y);
        }
        return diagsize;
    }

    /**
     * Shows a cancelable progress dialog while the bonus ad loads; cancelling it runs
     * DialogCancelHandler with 14 and this activity. The listener is attached after show().
     */
    public final void showLoadingDialog() {
        progreso = new ProgressDialog(PercepEncNumActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progreso.setTitle(getString(R.string.progress_title_0072));
        progreso.setMessage(getString(R.string.progress_message_0073));
        progreso.setCancelable(true);
        progreso.show();
        progreso.setOnCancelListener(new DialogCancelHandler(14, PercepEncNumActivity.this));
    }

    /**
     * Reveals the button bar and the results scroll with the shared fadeIn animation.
     * efectuarGuardar calls it on every path except the bonus offer.
     */
    public final void mostrarBotones() {
        barraBotones.setVisibility(View.VISIBLE);
        barraBotones.startAnimation(fadeIn);
        scrollResultado.setVisibility(View.VISIBLE);
        scrollResultado.startAnimation(fadeIn);
    }

    /**
     * Switches from the intro or results screen to the playing screen: re-enables the pause
     * button, marks the round as running and hides every end-of-round panel.
     */
    public final void continuarJuego() {
        btnPausa.setClickable(true);
        juegoTerminado = false;
        // Animations are cleared before hiding, so the fades started by efectuarGuardar and
        // mostrarBotones stop acting on these views.
        layoutIntro.clearAnimation();
        resultado.clearAnimation();
        scrollResultado.clearAnimation();
        barraBotones.clearAnimation();
        layoutIntro.setVisibility(View.INVISIBLE);
        resultado.setVisibility(View.INVISIBLE);
        scrollResultado.setVisibility(View.INVISIBLE);
        barraBotones.setVisibility(View.INVISIBLE);
        contButtonsBAd.setVisibility(View.INVISIBLE);
        // A 10 ms FadeIn on the bonus container (the same view as contButtonsBAd) reverses the 700
        // ms FadeOut that noVerAnuncioBonificado plays, so the container is opaque when it is next
        // offered.
        AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE)
                .playOn(findViewById(R.id.llBonus));
        // banner
        ((RelativeLayout) findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);

        instrucciones.setVisibility(View.GONE);
        // The banner container is shown again, undoing the GONE that efectuarGuardar sets on short
        // screens.
        adContainer.setVisibility(View.VISIBLE);
        tablero.setVisibility(View.VISIBLE);
        layoutJuego.setVisibility(View.VISIBLE);
        textoPregunta.setVisibility(View.VISIBLE);
        textoCantidad.setVisibility(View.VISIBLE);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Runs before onCreate: the base context handed to super is newBase passed through m0_2.G
        // and then through ContextWrapperHelper.wrap.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
    }

    /**
     * Resumes from the pause screen. A CountDownTimer restarts from its full duration when started
     * again, so a new ActivityCountdown is built from remainingMillis instead of reusing the timer
     * that pausar cancelled.
     */
    public void continuarJugando(View view) {
        pausa = false;
        btnPausa.setClickable(true);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.INVISIBLE);
        tablero.setVisibility(View.VISIBLE);
        textoPregunta.setVisibility(View.VISIBLE);
        textoCantidad.setVisibility(View.VISIBLE);
        cTimer = new ActivityCountdown(this, remainingMillis, 18).start();

        // Music restarts only when it is enabled and musicService is not null.
        if (isMusicEnabled()) {
            if (musicService != null)
                musicService.start();
        }
    }

    /**
     * Declines the bonus: the bonus container fades out over 700 ms, and the end of the animation
     * is handled by an EncNumAnimListener holding this activity.
     */
    public void noVerAnuncioBonificado(View view) {
        AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE)
                .withListener(new EncNumAnimListener(PercepEncNumActivity.this))
                .playOn(findViewById(R.id.llBonus));
    }

    @Override
    public final void onBackPressed() {
        // Leaves the game: the countdown is cancelled so it cannot tick after the activity ends,
        // the interstitial counter is handled, and then finish and the exit transition run.
        super.onBackPressed();
        if (cTimer != null) cTimer.cancel();

        if (!AppFlags.adsRemoved) {
            // When AppFlags.adsRemoved is false and K1_2.gamesSinceInterstitial is at least 2, EncNumTask is
            // posted 50 ms later. Below 2, K1_2.gamesSinceInterstitial is only incremented.
            if (K1_2.gamesSinceInterstitial >= 2) {
                Handler handler = new Handler();
                handler.postDelayed(new EncNumTask(PercepEncNumActivity.this, 0), 50);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        // finish is called explicitly, and the transition uses the same enter and exit resources
        // that onCreate loads as fadeIn and fadeOut.
        finish();
        overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Binds every view, loads fonts and animations, and sizes the layout from the screen.
        // mWidth, mHeight, tamPantallaPulgadas and metrics are set here and later read by generar
        // and efectuarGuardar, so those rely on onCreate having run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percep_enc_num);

        PreferenceManager.getDefaultSharedPreferences(this);

        //**********************<Tipografias>**********************************
        tf = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        //*******************</Tipografias>*************************************

        //**********************<Animación>********************************
        pulsate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pulse_0041);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_0027);
        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);
        scaleAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_000c);
        //**********************</Animación>********************************

        scrollResultado = (ScrollView) findViewById(R.id.scrollComoJugar);

        instrucciones = (TextView) findViewById(R.id.txtCom_jugar);
        instrucciones.setTypeface(tf);

        btnIniciar = (Button) findViewById(R.id.btnJugar);
        btnIniciar.setTypeface(tf);

        clasificacion = (TextView) findViewById(R.id.tvPunt);

        textoPregunta = (TextView) findViewById(R.id.txtNumABuscar);
        textoPregunta.setTypeface(tf);

        textoCantidad = (TextView) findViewById(R.id.txtNumQueQuedan);
        textoCantidad.setTypeface(tf2);
        //******************** Obteniendo tamaños en pixeles *****
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mHeight = dm.heightPixels;
        tamPantallaPulgadas = getScreenDiagonal();
        metrics = getResources().getDisplayMetrics();
        //**************** Fin obteniendo tamaños ***********
        RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) clasificacion.getLayoutParams();
        // The score label sits a quarter of the height down: 1920 px gives a 480 px top margin.
        paramss.setMargins(0, mHeight / 4, 0, 0);
        clasificacion.setLayoutParams(paramss);
        clasificacion.setTypeface(tf);

        btnAnuncioBonificado = (Button) findViewById(R.id.btnRegresar);
        btnAnuncioBonificado.setTypeface(tf);
        tituloBonus = (TextView) findViewById(R.id.txtBonusMensaje);
        tituloBonus.setTypeface(tf);
        mensajeBono = (TextView) findViewById(R.id.txtBonusPuntos);
        mensajeBono.setTypeface(tf);

        contButtonsF = (LinearLayout) findViewById(R.id.llAnuncioBonificado);
        barraBotones = (LinearLayout) findViewById(R.id.llMenuJuego);
        contButtonsBAd = (LinearLayout) findViewById(R.id.llBonus);

        publicidad = (RelativeLayout) findViewById(R.id.rlPause);
        tablero = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        layoutJuego = (RelativeLayout) findViewById(R.id.rlBarraTiempo);

        tituloApp = (TextView) findViewById(R.id.txtTiempo);
        tituloApp.setTypeface(tf);

        float sombrita = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        tituloApp.setShadowLayer(sombrita, sombrita, sombrita, Color.BLACK);

        btnPausa = (Button) findViewById(R.id.btnPause);
        btnReiniciar = (Button) findViewById(R.id.btnContinuarJugando);
        btnReiniciar.setTypeface(tf);
        resultado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        navBar1 = (RelativeLayout) findViewById(R.id.rlprimerpunt);
        layoutIntro = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);

        tituloResultado = (TextView) findViewById(R.id.txtTiempoFinalizado);
        tituloResultado.setTypeface(tf);

        pantallaTotal = (TextView) findViewById(R.id.txtPuntos);
        pantallaTotal.setTypeface(tf);
        pantallaTotal.setShadowLayer(sombrita, sombrita, sombrita, Color.BLACK);

        tituloTiempo = (TextView) findViewById(R.id.velresp);
        tituloTiempo.setTypeface(tf);

        ppseg = (TextView) findViewById(R.id.txtVelresp);
        ppseg.setTypeface(tf);

        tituloPorc = (TextView) findViewById(R.id.precision);
        tituloPorc.setTypeface(tf);

        pantallaPorc = (TextView) findViewById(R.id.txtPrecision);
        pantallaPorc.setTypeface(tf);

        tituloAciertos = (TextView) findViewById(R.id.correcto);
        tituloAciertos.setTypeface(tf);

        pantallaAciertos = (TextView) findViewById(R.id.txtCorrecto);
        pantallaAciertos.setTypeface(tf);

        tituloNivel = (TextView) findViewById(R.id.nota);
        tituloNivel.setTypeface(tf);

        pantallaNivel = (TextView) findViewById(R.id.txtNota);
        pantallaNivel.setTypeface(tf);

        mRecord = (TextView) findViewById(R.id.maxPunt);
        mRecord.setTypeface(tf);

        mRecord1 = (TextView) findViewById(R.id.txtMaxPunt);
        mRecord1.setTypeface(tf);

        progressAciertos = (ProgressBar) findViewById(R.id.progressBar1);
        progressPorc = (ProgressBar) findViewById(R.id.progressBar2);
        progressTiempo = (ProgressBar) findViewById(R.id.progressBar3);
        progressNivel = (ProgressBar) findViewById(R.id.progressBar4);
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);

        //***********<ajuste dimensiones botones>**********

        ((RelativeLayout) findViewById(R.id.rlComoJugar)).getLayoutParams().width = (int) (mWidth * 0.9);

        // The explanation text is 0.75 of the width and the image is a square of mWidth / 2.5 (432
        // px at 1080); the how-to panel, game bar and first-score bar get 0.9 of the width.
        TextView fabulafin = (TextView) findViewById(R.id.txtExplicJuego);
        fabulafin.setTypeface(tf2);
        fabulafin.getLayoutParams().width = (int) (mWidth * 0.75);

        TextView instrucciones2 = (TextView) findViewById(R.id.txtNomJuego);
        instrucciones2.setTypeface(tf);

        ImageView efectopantalla = (ImageView) findViewById(R.id.imgExplic);
        efectopantalla.getLayoutParams().width = (int) (mWidth / 2.5);
        efectopantalla.getLayoutParams().height = (int) (mWidth / 2.5);

        layoutJuego.getLayoutParams().width = (int) (mWidth * 0.9);
        navBar1.getLayoutParams().width = (int) (mWidth * 0.9);

        pantallaTotal.getLayoutParams().width = (int) (mWidth * 0.65);
        pantallaTotal.getLayoutParams().height = (int) (mHeight * 0.1);

        // mWidth / 4 is integer division before the 2.1 factor: 1080 gives 270 * 2.1 = 567 px. The
        // start button, bonus button and its container share this width, with height mWidth / 6 =
        // 180.
        int tamIniciar = (int) (mWidth / 4 * 2.1);

        btnIniciar.getLayoutParams().width = tamIniciar;
        btnIniciar.getLayoutParams().height = mWidth / 6;

        btnAnuncioBonificado.getLayoutParams().width = tamIniciar;
        btnAnuncioBonificado.getLayoutParams().height = mWidth / 6;

        contButtonsF.getLayoutParams().width = tamIniciar;
        contButtonsF.getLayoutParams().height = mWidth / 6;

        // The pause button is a square of mWidth / 9, which is 120 px at 1080.
        btnPausa.getLayoutParams().width = mWidth / 9;
        btnPausa.getLayoutParams().height = mWidth / 9;

        publicidad.getLayoutParams().width = (int) (mWidth * 0.7);
        publicidad.getLayoutParams().height = mHeight / 8;

        // Each results bar is 1/28 of the height, 68 px at 1920.
        progressAciertos.getLayoutParams().height = mHeight / 28;
        progressPorc.getLayoutParams().height = mHeight / 28;
        progressTiempo.getLayoutParams().height = mHeight / 28;
        progressNivel.getLayoutParams().height = mHeight / 28;
        //*****************************<botones barras>**************************************
        RelativeLayout.LayoutParams altoParams = (RelativeLayout.LayoutParams) navBar1.getLayoutParams();
        altoParams.setMargins(0, mHeight / 50, 0, 0);
        navBar1.setLayoutParams(altoParams);

        // These two params objects are edited in place by the branches below and applied once at
        // the end.
        RelativeLayout.LayoutParams altoParamsLogo = (RelativeLayout.LayoutParams) pantallaTotal.getLayoutParams();

        RelativeLayout.LayoutParams altoParamsLayJuego = (RelativeLayout.LayoutParams) layoutJuego.getLayoutParams();
        // Text-size tiers, checked in order: over 6.5 inches; then the dense-screen test; then
        // heights under 800, with a smaller sub-tier under 400. Screens that match none keep the
        // sizes set in the layout.
        if (tamPantallaPulgadas > 6.5) {
            altoParamsLogo.setMargins(0, mHeight / 30, 0, 0);
            altoParamsLayJuego.setMargins(0, mHeight / 20, 0, 0);
            btnIniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            instrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            instrucciones2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            fabulafin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            tituloApp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            tituloApp.getLayoutParams().width = (int) (mWidth / 4.5);
            tituloApp.getLayoutParams().height = mWidth / 8;
            clasificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);

            textoPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

            textoCantidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

            btnAnuncioBonificado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            tituloBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            mensajeBono.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

            pantallaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            tituloTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            ppseg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            tituloAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            pantallaAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            tituloPorc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            pantallaPorc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            tituloNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            pantallaNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            mRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);

            mRecord1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);

            btnReiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

        } else if ((mHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                (mHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                (mWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
            // Dense tier: the start button gets a 20 px top margin and the results scroll loses
            // its bottom padding. Both values are raw pixels, not dp.
            RelativeLayout.LayoutParams altoParams7 = (RelativeLayout.LayoutParams) btnIniciar.getLayoutParams();
            altoParams7.setMargins(0, 20, 0, 0);
            btnIniciar.setLayoutParams(altoParams7);
            scrollResultado.setPadding(scrollResultado.getPaddingLeft(), scrollResultado.getPaddingTop(), scrollResultado.getPaddingRight(), 0);

            btnIniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            instrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            instrucciones2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            fabulafin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            textoPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            textoCantidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            btnAnuncioBonificado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tituloBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            mensajeBono.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            tituloApp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tituloApp.getLayoutParams().width = mWidth / 4;
            tituloApp.getLayoutParams().height = mWidth / 7;

            clasificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

            tituloResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            pantallaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tituloTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            ppseg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            tituloAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            pantallaAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            tituloPorc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            pantallaPorc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            tituloNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            pantallaNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            mRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            mRecord1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            btnReiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        } else if (mHeight < 800) {
            // Applies to heights under 800 that are neither large nor dense; the nested check
            // below lowers the sizes again under 400.
            btnIniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            instrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            instrucciones2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            fabulafin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            tituloApp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            clasificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

            textoPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

            textoCantidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            btnAnuncioBonificado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tituloBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            mensajeBono.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            pantallaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            tituloTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            ppseg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            tituloAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            pantallaAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            tituloPorc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            pantallaPorc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            tituloNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            pantallaNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            mRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            mRecord1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            btnReiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

            // Under 400 px tall, these replace the sizes set just above.
            if (mHeight < 400) {
                btnIniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                instrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                instrucciones2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                fabulafin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                btnAnuncioBonificado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tituloBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mensajeBono.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                pantallaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                tituloTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                ppseg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tituloAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                pantallaAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tituloPorc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                pantallaPorc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tituloNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                pantallaNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                mRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                mRecord1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                btnReiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }

        //*****************************<botones ventanas>***********************************
        if (mHeight < 800) {
            // This block is independent of the text tiers. Under 800 px the buttons shrink to
            // mWidth / 4 * 1.8 by mWidth / 7, and these margins replace those set above, even on a
            // screen over 6.5 inches. Example at 720 wide: 180 * 1.8 = 324 by 102 px.
            RelativeLayout.LayoutParams altoParams4 = (RelativeLayout.LayoutParams) tablero.getLayoutParams();
            altoParams4.setMargins(0, 0, 0, 0);
            tablero.setLayoutParams(altoParams4);

            RelativeLayout.LayoutParams altoParams5 = (RelativeLayout.LayoutParams) textoPregunta.getLayoutParams();
            altoParams5.setMargins(0, 0, 0, 0);
            textoPregunta.setLayoutParams(altoParams5);

            // altoParams6 is the start button's own params object, so this 10 px margin replaces
            // the 20 px from the dense tier.
            RelativeLayout.LayoutParams altoParams6 = (RelativeLayout.LayoutParams) btnIniciar.getLayoutParams();
            altoParams6.setMargins(0, 10, 0, 0);
            btnIniciar.setLayoutParams(altoParams6);

            btnIniciar.getLayoutParams().width = (int) (mWidth / 4 * 1.8);
            btnIniciar.getLayoutParams().height = mWidth / 7;

            btnAnuncioBonificado.getLayoutParams().width = (int) (mWidth / 4 * 1.8);
            btnAnuncioBonificado.getLayoutParams().height = mWidth / 7;

            contButtonsF.getLayoutParams().width = (int) (mWidth / 4 * 1.8);
            contButtonsF.getLayoutParams().height = mWidth / 7;

            altoParamsLogo.setMargins(0, mHeight / 45, 0, 0);
            altoParamsLayJuego.setMargins(0, mHeight / 30, 0, 0);

            tituloApp.getLayoutParams().width = (int) (mWidth / 4.5);
            tituloApp.getLayoutParams().height = mWidth / 8;

            // Under 400 px the margins and the image shrink further, and the start button's margin
            // drops to 5 px on the same params object.
            if (mHeight < 400) {
                altoParamsLogo.setMargins(0, mHeight / 50, 0, 0);
                altoParamsLayJuego.setMargins(0, mHeight / 40, 0, 0);

                efectopantalla.getLayoutParams().width = mWidth / 3;
                efectopantalla.getLayoutParams().height = mWidth / 3;

                RelativeLayout.LayoutParams altoParams7 = (RelativeLayout.LayoutParams) fabulafin.getLayoutParams();
                altoParams7.setMargins(0, 0, 0, 0);
                fabulafin.setLayoutParams(altoParams7);

                altoParams6.setMargins(0, 5, 0, 0);
                btnIniciar.setLayoutParams(altoParams6);
            }
        }
        // Setting the edited params objects makes the views lay out again with the final margins.
        pantallaTotal.setLayoutParams(altoParamsLogo);
        layoutJuego.setLayoutParams(altoParamsLayJuego);
        //*****************************</botones ventanas>**********************************

        if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
    }

    @Override
    public final void onPause() {
        // Stops the countdown whenever the activity leaves the foreground. pausa is set only
        // mid-round: not after the round has ended, and not while the instructions are still
        // shown.
        super.onPause();
        if (cTimer != null) cTimer.cancel();
        if (!juegoTerminado && !instrucciones.isShown()) {
            pausa = true;
        }
    }

    @Override
    public final void onResume() {
        // If a round was interrupted, the pause button is clicked from code so the game returns
        // through its click handler. The timer stays stopped until continuarJugando starts a new
        // one.
        super.onResume();
        if (pausa) {
            btnPausa.performClick();
        }
        if (!AppFlags.adsRemoved) {
            // Ad setup errors are ignored so that a failure there cannot stop the activity from
            // resuming; interstitialAd is created only when still null.
            try {
                if (interstitialAd == null) interstitialAd = new AdManager(this);
                loadBanner();
            } catch (Exception ignored) {
            }
        }
    }

    public void pausar(View v) {
        // Hides the board and the question while paused so the digits cannot be studied off the
        // clock. The pause button stays disabled until continuarJugando or continuarJuego makes it
        // clickable again.
        pausa = true;
        btnPausa.setClickable(false);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.VISIBLE);
        tablero.setVisibility(View.INVISIBLE);
        textoPregunta.setVisibility(View.INVISIBLE);
        textoCantidad.setVisibility(View.INVISIBLE);
        // The timer is null before the first round has started.
        if (cTimer != null) {
            cTimer.cancel();
        }
        // pausar música
        if (musicService != null)
            musicService.pause();
    }

    public void startGame(View v) {
        // Starts a round. The next interstitial is preloaded only after a finished round, with ads
        // active and the counter at 2 or more.
        if (juegoTerminado && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
        // Order matters: the old cells are removed and the counters zeroed before generar, because
        // generar adds cells to tablero and increments cantidadBuscada.
        tablero.removeAllViews();
        continuarJuego();
        bonoMostrado = false;
        fallos = 0;
        aciertos = 0;
        puntaje = 0;
        encontrados = 0;
        cantidadBuscada = 0;
        // Clears the record value left over from the previous results panel.
        mRecord1.setText("");
        generar();
        // 120000 ms matches the 120 seconds that efectuarGuardar divides by for seconds per
        // answer.
        cTimer = new ActivityCountdown(PercepEncNumActivity.this, 120000, 18).start();
    }

    public void verAnuncioBonificado(View view) {
        // Loads the ad for the bonus. It checks Wi-Fi, then mobile, then the active network, and
        // stops with a no-connection message only when none of them reports connected.
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((networkInfo == null || !networkInfo.isConnected())) {
            networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((networkInfo == null || !networkInfo.isConnected())) {
                networkInfo = connectivity.getActiveNetworkInfo();
                if ((networkInfo == null || !networkInfo.isConnected())) {
                    VibrationHelper.showMessage(this, getString(R.string.no_connection_009e));
                    return;
                }
            }
        }

        // Both ad flags are reset before each attempt, so a previous ad's outcome does not carry
        // over.
        adCancelled = false;
        recompensaObtenida = false;
        try {
            showLoadingDialog();
            if (interstitialAd == null) {
                interstitialAd = new AdManager(this);
            }
            // The load result is handled by ActivityCallbacks with 15 and this activity.
            interstitialAd.loadAd(new ActivityCallbacks(15, PercepEncNumActivity.this));
        } catch (Exception ignored) {
            // On any exception the loading dialog is closed and a toast reports the failure; the
            // toast call is wrapped too, so an error while showing it is also ignored.
            if (progreso != null) progreso.dismiss();
            try {
                Toast.makeText(getApplicationContext(), getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception ignored1) {
            }
        }
    }
}
