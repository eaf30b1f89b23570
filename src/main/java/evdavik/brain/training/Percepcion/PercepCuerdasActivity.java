/*
 * Runs a timed game in which each board shows an arrow in a grid cell, a chain of dots joined by
 * pairs of parallel lines, and an end image, and the player answers with the left or right button
 * to match the direction the arrow's animation moves. startGame resets the counters, builds a
 * fixed table of cell sequences, calls iniciarPartida (which calls generarNivel) and starts a
 * countdown from tiempoInicial. Each answer updates aciertos, fallos and puntuacion, empties the
 * board containers and calls generarNivel again. The static mostrarResultados builds the end
 * screen from those shared counters, computes a 0-10 level and then, depending on how many games
 * are stored, saves through guardarRecord, shows a grade dialog or offers a bonus. onCreate sizes
 * nearly every view from the screen's pixel size and diagonal, and the pause, resume and back
 * handlers stop and restart the countdown and the music.
 */
package evdavik.brain.training.Percepcion;

import app.base.BaseGameActivity;

import app.ads.AdManager;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.async.AppDelegate;
import app.async.DialogClickListener;

import app.audio.PlayerReleaseListener;

import app.scores.ActivityCountdown;
import app.scores.DialogCancelHandler;

import app.tasks2.CuerdasAnimListener;
import app.tasks2.CuerdasTask;
import app.tasks2.LineasView;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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

import wrappers.ContextWrapperHelper;

import evdavik.brain.training.MusicService;
import evdavik.brain.training.R;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Random;

import helpers.AnimationHelper;

import adview.AdViewHolder;
import adview.BannerAdView;
import adview.BannerRequest;
import adview.BannerSize;
import adview.RequestOptions;

import config.AppFlags;

import util.VibrationHelper;

/**
 * mostrarResultados is static and reads and writes all of this game state through its activity
 * parameter rather than through this.
 */
@SuppressWarnings("static-access")
public class PercepCuerdasActivity extends BaseGameActivity {

    /**
     * Wrong answers in the current game; each one costs twice puntosAcierto in izqPulsado and
     * drchaPulsado and is shown in tvSubtitulo on the end screen.
     */
    public int fallos = 0;
    /**
     * Right answers in the current game; shown in tvPFallo on the end screen and used for the hit
     * percentage.
     */
    public int aciertos = 0;
    /**
     * Running score, never below 0: a wrong answer that would push it negative sets it to 0
     * instead.
     */
    public int puntuacion = 0;
    /**
     * Counts the line pairs drawn for the current board; generarNivel adds one per segment and
     * each answer handler resets it to 0.
     */
    public int numLineas = 0;
    /**
     * Index into secuencias of the board on screen; generarNivel draws a new index until it
     * differs from this one.
     */
    public int secuenciaActual = 0;
    /**
     * Starting value handed to the countdown by startGame, which sets it to 75000 before every
     * game.
     */
    public int tiempoInicial;
    /**
     * List of sequences, each a list of two-digit cell codes; generarNivel reads entry 0 as the
     * arrow, the next N_INTENTOS entries as dots and the entry after them as the end image.
     */
    public ArrayList secuencias;
    public TextView tvCabecera;
    public ProgressDialog progressDialog;
    public Button btnListo;
    /**
     * True once the bonus offer has been shown after a game; startGame clears it, so
     * mostrarResultados offers the bonus at most once per game.
     */
    public boolean recompensaMostrada = false;
    public boolean adCancelled = false;
    public boolean recompensaConseguida = false;
    /**
     * Set by pausar, or by onPause when leaving mid-game; onResume checks it to go back through
     * the pause button's click handler.
     */
    public boolean enPausa = false;
    /**
     * iniciarPartida sets this to false; when startGame finds it true, the call is treated as a
     * replay for the interstitial check.
     */
    public boolean juegoTerminado;
    public ScrollView scrollView;
    public Button btnContinuar;
    /**
     * Either "derecha" or "izquierda", chosen at random for each board together with the arrow's
     * animation; the two answer handlers compare against it.
     */
    public String direccion;
    public LinearLayout llIntersticial, llErrores, llRecompensa;
    public ImageView ivFlechaActual, ivFlecha;
    public RelativeLayout rlLayoutRecompensa, rlControles, rlLineas, rlLayoutCierre, rlCierre, rlContAciertosFalladas, rlMenuStatus, rlContAnimacion, rlVP;
    public TextView tvFin, tvFinInstrucciones, tvPFallo, tvTiempoTotal, tvSubtitulo, tvIntroduccion, tvValorPuntuacion, tvEncabezado, tvInstrucciones, tvInstrucciones2, tvModoJuego, tvAcCont, tvPCont, tvAcFal, tvEtiquetaNivel, tvNivel, tvOpinion, tvPuntuacionRecord, tvInfoMF;
    public Animation animPulsate, animFadeOut, animFadeIn, animPuntuacion, animDerecha, animIzquierda;
    public Button btnFacil, btnMedio, btnDificil;
    public Button btnPause, btnJugar, btnIzq, btnDrch;
    public Typeface fuente, fuente2;
    // Temporizador
    public CountDownTimer temporizador;
    /**
     * Remaining time that continuarJugando passes to a new countdown in place of tiempoInicial.
     */
    public long tiempoRestante;
    public ProgressBar pbFallos, pbAciertos, pbPorcentaje, pbNivel;
    /**
     * Screen size in pixels, read once in onCreate; most view sizes and the board grid of
     * generarNivel are derived from these.
     */
    public int anchoPantalla, altoPantalla;
    /**
     * Screen diagonal in inches computed in onCreate; above 6.5 the large text sizes and wider
     * margins are used.
     */
    public double pulgadas;
    // 1 Facil   2 Medio   3 Dificil
    public int dificultad = 1;

    /**
     * Game name passed to hasPlayerScore, getTotalGamesPlayed and saveGrades.
     */
    public final String nombreJuego = "cuerdas";
    /**
     * Bonus amount placed between the two halves of the bonus offer text in mostrarResultados.
     */
    public final int valorBonificacion = 15;
    /**
     * Key of the stored record for the chosen difficulty; onCreate and the checked* handlers keep
     * it in step with dificultad.
     */
    public String claveRecord = "cuerdas_facil";
    /**
     * Points gained per right answer: 50, 100 or 150 for easy, medium and hard; a wrong answer
     * subtracts twice this.
     */
    public int puntosAcierto = 50;
    /**
     * Read by the compact text tier in onCreate, which tests its densityDpi.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Passed to insertScore, updateScore and saveGrades; mostrarResultados sets it from isSignedIn
     * for stored games and always resets it to false at the end.
     */
    public boolean puntuacionEnviada = false;
    /**
     * Current banner view; cargarBanner removes it and puts a new one in its place on each call.
     */
    public BannerAdView adView;

    /**
     * Builds the end screen from fallos, aciertos and puntuacion and then stores the result. The
     * store path depends on the game count: with no score yet a placeholder record is inserted,
     * the second game saves and unlocks the difficulty choice, later games may show the bonus
     * offer instead of saving right away, and signed-in players also get their score submitted to
     * the leaderboard of the chosen difficulty.
     */
    public static void mostrarResultados(PercepCuerdasActivity activity) {
        String nombreJuego = activity.nombreJuego;
        // Screens under 400 px tall drop the banner container while the results are shown.
        if (activity.altoPantalla < 400) {
            activity.adContainer.setVisibility(View.GONE);
        }
        activity.rlLayoutCierre.setVisibility(View.VISIBLE);
        activity.rlLayoutCierre.startAnimation(activity.animFadeIn);
        StringBuilder encabezado = new StringBuilder().append(activity.getString(R.string.score_label_022e)).append(": ");
        AnimationHelper.appendAndSetText(activity.puntuacion, encabezado, activity.tvEncabezado);
        activity.tvSubtitulo.setText(String.valueOf(activity.fallos));
        activity.tvPFallo.setText(String.valueOf(activity.aciertos));
        // Hit percentage, rounded. Example: 7 right and 3 wrong give round(7 / 10 * 100) = 70.
        // With no answers total is 0, the double division yields NaN and Math.round returns 0, so
        // the label reads 0%.
        int aciertos = activity.aciertos;
        int total = activity.fallos + aciertos;
        int porcentaje = (int) Math.round((double) aciertos / total * 100.0);
        AnimationHelper.appendValueSuffixAndSetText(porcentaje, new StringBuilder(), "%", activity.tvPCont);
        // Counts are scaled by 100 for the bar range, and each ProgressAnimation gets the max and
        // the max minus the count. Example: 3 wrong and 7 right give maximo 1000, with 1000 - 300
        // = 700 for pbFallos and 1000 - 700 = 300 for pbAciertos.
        if (total != 0) {
            int maximo = total * 100;
            activity.pbFallos.setMax(maximo);
            float maximoF = maximo;
            Animation animFallos = new ProgressAnimation(activity.pbFallos, maximoF, maximo - activity.fallos * 100);
            animFallos.setDuration(1500L);
            activity.pbFallos.startAnimation(animFallos);
            activity.pbAciertos.setMax(maximo);
            Animation animAciertos = new ProgressAnimation(activity.pbAciertos, maximoF, maximo - activity.aciertos * 100);
            animAciertos.setDuration(1500L);
            activity.pbAciertos.startAnimation(animAciertos);
            activity.pbPorcentaje.setMax(1000);
            // pbPorcentaje uses a fixed 0-1000 range, so 70% gives 1000 - 700 = 300 as its second
            // value.
            Animation animPorcentaje = new ProgressAnimation(activity.pbPorcentaje, 1000.0F, 1000 - porcentaje * 10);
            animPorcentaje.setDuration(1500L);
            activity.pbPorcentaje.startAnimation(animPorcentaje);
        } else {
            // With no answers, all three bars are set full without animation, which avoids a range
            // of 0.
            activity.pbFallos.setMax(100);
            activity.pbFallos.setProgress(100);
            activity.pbAciertos.setMax(100);
            activity.pbAciertos.setProgress(100);
            activity.pbPorcentaje.setMax(100);
            activity.pbPorcentaje.setProgress(100);
        }
        // Nivel de 0 a 10 segun la puntuacion maxima de cada dificultad
        int dificultad = activity.dificultad;
        // Example: 1750 points on hard gives 1750 / 4500 * 10 = 3.89, which the "#.#" format shows
        // as 3.9; 2200 points on easy gives exactly 10.
        double nivel = (double) activity.puntuacion / (dificultad == 3 ? 4500 : dificultad == 2 ? 3500 : dificultad == 1 ? 2200 : 0) * 10.0;
        double nivelFinal = nivel;
        // Scores above the difficulty's divisor would give more than 10, so the level is capped
        // there for both the label and the bar.
        if (nivel >= 10.0) {
            nivelFinal = 10.0;
        }
        Format format = new DecimalFormat("#.#");
        // The bar takes the level rounded to a whole number: 3.89 rounds to 4, so the animation
        // gets 1000 - 400 = 600.
        int nivelRedondeado = (int) Math.round(nivelFinal);
        activity.tvNivel.setText(format.format(nivelFinal));
        activity.pbNivel.setMax(1000);
        Animation animNivel = new ProgressAnimation(activity.pbNivel, 1000.0F, 1000 - nivelRedondeado * 100);
        animNivel.setDuration(1500L);
        activity.pbNivel.startAnimation(animNivel);
        // The result scroll view is placed under ll_errores; on screens under 650 px tall the
        // menu, scroll and opinion margins are also tightened.
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) activity.scrollView.getLayoutParams();
        scrollParams.addRule(RelativeLayout.BELOW, R.id.ll_errores);
        if (activity.altoPantalla < 650) {
            ViewGroup.MarginLayoutParams menuParams = (RelativeLayout.LayoutParams) activity.rlMenuStatus.getLayoutParams();
            menuParams.setMargins(0, 0, 0, 0);
            activity.rlMenuStatus.setLayoutParams(menuParams);
            scrollParams.setMargins(0, -12, 0, 0);
            ViewGroup.MarginLayoutParams opinionParams = (RelativeLayout.LayoutParams) activity.tvOpinion.getLayoutParams();
            opinionParams.setMargins(0, 3, 0, 0);
            activity.tvOpinion.setLayoutParams(opinionParams);
        }
        activity.scrollView.setLayoutParams(scrollParams);
        // No score stored yet for this game: a placeholder record with description "0" and zero
        // counters is inserted and the panel is shown without any record comparison or leaderboard
        // step.
        if (!activity.hasPlayerScore(nombreJuego, true)) {
            activity.tvOpinion.setText(activity.getString(R.string.first_score_registered_0123));
            activity.tvOpinion.setTextColor(Color.parseColor("#52666b"));
            activity.insertScore(activity.claveRecord, "0", 0, 0.0, 0, activity.puntuacionEnviada);
            activity.mostrarPanelFinal();
        } else {
            // A signed-in player's score is submitted below, so the rows are saved as uploaded.
            activity.puntuacionEnviada = activity.isSignedIn();
            int partidas = activity.getTotalGamesPlayed(nombreJuego, true);
            // On the second recorded game, the difficulty controls locked in onCreate become
            // clickable again and a non-cancelable dialog is shown over the result panel.
            if (partidas == 2) {
                activity.guardarRecord();
                activity.saveGrades(true, nombreJuego, true, activity.puntuacionEnviada);
                activity.btnFacil.setClickable(true);
                activity.btnMedio.setClickable(true);
                activity.btnDificil.setClickable(true);
                activity.tvInstrucciones.setClickable(true);
                activity.tvInstrucciones2.setClickable(true);
                activity.tvModoJuego.setClickable(true);
                // The dialog cannot be cancelled, so the player must press Ok, handled by
                // DialogClickListener(13), to dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
                builder.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_levels_msg_009b)));
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogClickListener(13));
                builder.create().show();
                activity.mostrarPanelFinal();
            } else if (partidas > 2) {
                // umbral is derived from the stored record through f_2.roundScaled. Without a record both
                // values stay 0.
                GameRecord record = activity.getScoreRecord(activity.claveRecord);
                float recordValor;
                int umbral;
                if (record != null) {
                    // The stored description is parsed as a float here, while guardarRecord parses
                    // the same field as an int.
                    recordValor = Float.valueOf(record.description);
                    umbral = f_2.roundScaled(recordValor, 100.0F, 75.0F);
                } else {
                    recordValor = 0.0F;
                    umbral = 0;
                }
                // The offer needs a stored, non-zero record that has not been offered yet this
                // game; otherwise the panel is shown and guardarRecord runs straight away.
                if (record != null && !activity.recompensaMostrada && recordValor != 0.0F) {
                    int puntuacion = activity.puntuacion;
                    // Cerca del record sin superarlo: se ofrece la recompensa
                    if (recordValor >= puntuacion && puntuacion >= umbral) {
                        // Example: with a record of 2000 and an umbral of 1500, any score from
                        // 1500 to 2000 inclusive gets the offer, while 2001 or 1400 go to the else
                        // branch. In this branch neither mostrarPanelFinal nor guardarRecord runs
                        // here; only the offer panel is shown over the hidden scroll view.
                        activity.scrollView.setVisibility(View.INVISIBLE);
                        activity.tvFinInstrucciones.setText(Html.fromHtml(activity.getString(R.string.bonus_msg_prefix_0228)
                                + String.valueOf(activity.valorBonificacion) + activity.getString(R.string.bonus_msg_suffix_0229)));
                        activity.llRecompensa.setVisibility(View.VISIBLE);
                        activity.recompensaMostrada = true;
                    } else {
                        activity.mostrarPanelFinal();
                        activity.guardarRecord();
                    }
                } else {
                    activity.mostrarPanelFinal();
                    activity.guardarRecord();
                }
                // From the third game on, saveGrades gets false as first argument; the
                // second game passes true.
                activity.saveGrades(false, nombreJuego, true, activity.puntuacionEnviada);
            } else {
                activity.mostrarPanelFinal();
                activity.guardarRecord();
            }
            // Clears the not_actualiz flag in the default preferences; commit writes it
            // synchronously before the leaderboard step.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();
            // Difficulties 1 and 2 have their own leaderboard ids and any other value goes to the
            // hard one; checkTotalAchievements runs after each submission.
            if (activity.isSignedIn()) {
                int nivelDificultad = activity.dificultad;
                if (nivelDificultad == 1) {
                    activity.submitScore(activity.getString(R.string.lb_cuerdas_facil_014f), activity.puntuacion);
                } else if (nivelDificultad == 2) {
                    activity.submitScore(activity.getString(R.string.lb_cuerdas_medio_0151), activity.puntuacion);
                } else {
                    activity.submitScore(activity.getString(R.string.lb_cuerdas_dificil_0150), activity.puntuacion);
                }
                activity.checkTotalAchievements();
            }
        }
        // Reset after every branch so the next game starts with the flag cleared.
        activity.puntuacionEnviada = false;
    }

    /**
     * Shows whether the score beats the stored record for claveRecord and writes the updated row.
     * The row keeps the best score as text in description and a game count, and each call adds
     * this game's level to average and its score to level. Example: best 1200 over 3 games, then
     * 1500 at level 6.8: the new-record text shows 1500 and the row gets description 1500, count
     * 4, average plus 6.8 and level plus 1500.
     */
    public final void guardarRecord() {
        // Same 0-10 level as in mostrarResultados, with the same divisors and cap.
        double nivel = (double) this.puntuacion / (dificultad == 3 ? 4500 : dificultad == 2 ? 3500 : dificultad == 1 ? 2200 : 0) * 10.0;
        double nivelFinal = nivel;
        if (nivel >= 10.0) {
            nivelFinal = 10.0;
        }
        GameRecord record = getScoreRecord(claveRecord);
        if (record != null) {
            // Only a strictly higher score counts as a new record; a tie keeps the stored one and
            // shows the not-beaten text.
            if (Integer.parseInt(record.description) < this.puntuacion) {
                tvOpinion.setText(getString(R.string.new_record_01f7));
                tvOpinion.setTextColor(Color.parseColor("#DBA901"));
                tvPuntuacionRecord.setText(String.valueOf(this.puntuacion));
                tvPuntuacionRecord.setTextColor(Color.parseColor("#DBA901"));
            } else {
                tvOpinion.setText(getString(R.string.record_not_beaten_0192));
                tvOpinion.setTextColor(Color.parseColor("#52666b"));
                tvPuntuacionRecord.setText(record.description);
                tvPuntuacionRecord.setTextColor(Color.parseColor("#52666b"));
            }
            if (Integer.parseInt(record.description) < this.puntuacion) {
                updateScore(claveRecord, String.valueOf(this.puntuacion), record.count + 1,
                        nivelFinal + record.average, record.level + this.puntuacion, puntuacionEnviada);
                return;
            }
            // Not beaten: the count and both sums still advance, and the description argument is
            // empty instead of a score.
            updateScore(claveRecord, "", record.count + 1, nivelFinal + record.average,
                    this.puntuacion + record.level, puntuacionEnviada);
            return;
        }
        // First stored game for this key: a score of 0 is not presented as a record and any other
        // score is; either way a new row with count 1 is inserted.
        if (this.puntuacion == 0) {
            tvOpinion.setText(getString(R.string.record_not_beaten_0192));
            tvOpinion.setTextColor(Color.parseColor("#52666b"));
            tvPuntuacionRecord.setText(String.valueOf(this.puntuacion));
            tvPuntuacionRecord.setTextColor(Color.parseColor("#52666b"));
        } else {
            tvOpinion.setText(getString(R.string.new_record_01f7));
            tvOpinion.setTextColor(Color.parseColor("#DBA901"));
            tvPuntuacionRecord.setText(String.valueOf(this.puntuacion));
            tvPuntuacionRecord.setTextColor(Color.parseColor("#DBA901"));
        }
        insertScore(claveRecord, String.valueOf(this.puntuacion), 1, nivelFinal, this.puntuacion, puntuacionEnviada);
    }

    /**
     * Loads fonts and animations, binds every view, locks the difficulty to medium until two games
     * exist, then sizes views from the screen metrics in several tiers. It ends with the ad setup:
     * without the ad-free flag an interstitial may be loaded and the method returns early, and
     * with the flag the controls get extra bottom room.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuerdas);
        PreferenceManager.getDefaultSharedPreferences(this);
        fuente = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        fuente2 = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        animPulsate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulsate);
        animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_out);
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_in);
        animPuntuacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_grow_fade_in_from_bottom);
        animDerecha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right);
        animIzquierda = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);

        //MENU
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tvIntroduccion = (TextView) findViewById(R.id.textViewIntroduccion);
        tvIntroduccion.setTypeface(fuente);
        btnJugar = (Button) findViewById(R.id.btnJugar);
        btnJugar.setTypeface(fuente);
        tvInstrucciones = (TextView) findViewById(R.id.tvInstrucciones);
        tvInstrucciones.setTypeface(fuente2);
        tvInstrucciones2 = (TextView) findViewById(R.id.tvInstrucciones2);
        tvInstrucciones2.setTypeface(fuente2);
        tvModoJuego = (TextView) findViewById(R.id.tvModoJuego);
        tvModoJuego.setTypeface(fuente2);
        btnFacil = (Button) findViewById(R.id.chkbFacil);
        btnMedio = (Button) findViewById(R.id.chkbMedio);
        btnDificil = (Button) findViewById(R.id.chkbDificil);
        ((TextView) findViewById(R.id.textViewTituloRadio)).setTypeface(fuente);
        rlMenuStatus = (RelativeLayout) findViewById(R.id.rlMenuStatus);
        //FIN TIEMPO
        btnListo = (Button) findViewById(R.id.btnListo);
        btnListo.setTypeface(fuente);
        tvFin = (TextView) findViewById(R.id.textViewFin);
        tvFin.setTypeface(fuente);
        tvFinInstrucciones = (TextView) findViewById(R.id.textViewFinIntrucciones);
        tvFinInstrucciones.setTypeface(fuente);
        llIntersticial = (LinearLayout) findViewById(R.id.ll_Intersticial);
        llErrores = (LinearLayout) findViewById(R.id.ll_errores);
        llRecompensa = (LinearLayout) findViewById(R.id.ll_recompensa);
        // Hasta la segunda partida solo se juega en dificultad media
        if (getTotalGamesPlayed(nombreJuego, true) < 2) {
            btnFacil.setClickable(false);
            btnMedio.setClickable(false);
            btnDificil.setClickable(false);
            tvInstrucciones.setClickable(false);
            tvInstrucciones2.setClickable(false);
            tvModoJuego.setClickable(false);
            btnFacil.setBackgroundResource(R.drawable.boton_activo);
            btnMedio.setBackgroundResource(R.drawable.boton_activo_sel);
            btnDificil.setBackgroundResource(R.drawable.boton_activo);
            // These three assignments match checkedMedio, so the first games use the medium record
            // key and 100 points per hit.
            dificultad = 2;
            claveRecord = "cuerdas_medio";
            puntosAcierto = 100;
        }

        //PIXELS PANTALLA
        DisplayMetrics metrics = new DisplayMetrics();
        // Width and height both come from the default display's metrics and are pixels, not dp.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        anchoPantalla = metrics.widthPixels;

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        altoPantalla = metrics.heightPixels;

        //PULGADAS PANTALLA
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Diagonal in inches from the physical dpi of each axis. Example: 1080x1920 at 480 xdpi
        // and ydpi gives sqrt(2.25² + 4²) = 4.59.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2.0);
        double d = Math.sqrt(Math.pow(dm.heightPixels / dm.ydpi, 2.0) + x);
        // Narrow screens that report more than 6 inches are measured again with densityDpi on both
        // axes. Example: 720x1280 at densityDpi 320 gives sqrt(2.25² + 4²) = 4.59.
        if (dm.widthPixels < 800 && d > 6.0) {
            double densidad = dm.densityDpi;
            double alto = dm.heightPixels / densidad;
            double anchoCuadrado = Math.pow(dm.widthPixels / densidad, 2.0);
            d = Math.sqrt(Math.pow(alto, 2.0) + anchoCuadrado);
        }
        pulgadas = d;

        displayMetrics = getResources().getDisplayMetrics();
        rlContAciertosFalladas = (RelativeLayout) findViewById(R.id.rlContAciertosFalladas);
        ivFlecha = (ImageView) findViewById(R.id.ivFlecha);
        rlContAnimacion = (RelativeLayout) findViewById(R.id.rlContAnimacion);
        rlVP = (RelativeLayout) findViewById(R.id.rlVP);
        tvCabecera = (TextView) findViewById(R.id.tvPI);
        tvCabecera.setTypeface(fuente);
        // One dp in pixels, used as the blur radius and both offsets of the black text shadow on
        // the header and the end score.
        float sombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1.0F, getResources().getDisplayMetrics());
        tvCabecera.setShadowLayer(sombra, sombra, sombra, Color.BLACK);
        btnPause = (Button) findViewById(R.id.btnPause);
        btnContinuar = (Button) findViewById(R.id.btnCont);
        btnContinuar.setTypeface(fuente);
        rlControles = (RelativeLayout) findViewById(R.id.ll_controles);
        rlLineas = (RelativeLayout) findViewById(R.id.RLlineas);
        btnIzq = (Button) findViewById(R.id.btnIzq);
        btnDrch = (Button) findViewById(R.id.btnDrch);
        tvValorPuntuacion = (TextView) findViewById(R.id.tvValorPuntuacion);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvValorPuntuacion.getLayoutParams();
        // The floating score label gets a top margin of one eighth of the screen height.
        lp.setMargins(0, altoPantalla / 8, 0, 0);
        tvValorPuntuacion.setLayoutParams(lp);
        tvValorPuntuacion.setTypeface(fuente);
        rlLayoutCierre = (RelativeLayout) findViewById(R.id.rl_layout_cierre);
        rlCierre = (RelativeLayout) findViewById(R.id.rl_cierre);
        rlLayoutRecompensa = (RelativeLayout) findViewById(R.id.rl_layout_recompensa);
        //TEXTOS MENSAJE FINAL
        tvInfoMF = (TextView) findViewById(R.id.textViewInfoMF);
        tvInfoMF.setTypeface(fuente);
        tvEncabezado = (TextView) findViewById(R.id.textViewEncabezado);
        tvEncabezado.setTypeface(fuente);
        tvEncabezado.setShadowLayer(sombra, sombra, sombra, Color.BLACK);
        tvTiempoTotal = (TextView) findViewById(R.id.tvTiempoTotal);
        tvTiempoTotal.setTypeface(fuente);
        tvSubtitulo = (TextView) findViewById(R.id.textViewSubtitulo);
        tvSubtitulo.setTypeface(fuente);
        tvAcCont = (TextView) findViewById(R.id.textViewAcCont);
        tvAcCont.setTypeface(fuente);
        tvPCont = (TextView) findViewById(R.id.tvPCont);
        tvPCont.setTypeface(fuente);
        tvAcFal = (TextView) findViewById(R.id.textViewAcFal);
        tvAcFal.setTypeface(fuente);
        tvPFallo = (TextView) findViewById(R.id.tvPFallo);
        tvPFallo.setTypeface(fuente);
        tvEtiquetaNivel = (TextView) findViewById(R.id.textView21);
        tvEtiquetaNivel.setTypeface(fuente);
        tvNivel = (TextView) findViewById(R.id.tvPorcentajeTN);
        tvNivel.setTypeface(fuente);
        tvOpinion = (TextView) findViewById(R.id.textViewOpinion);
        tvOpinion.setTypeface(fuente);
        tvPuntuacionRecord = (TextView) findViewById(R.id.tvPunPer);
        tvPuntuacionRecord.setTypeface(fuente);

        //PROGRES BARS FINAL
        pbFallos = (ProgressBar) findViewById(R.id.pb_car_tacie);
        pbAciertos = (ProgressBar) findViewById(R.id.pb_car_tfall);
        pbPorcentaje = (ProgressBar) findViewById(R.id.pb_porc_tacier);
        pbNivel = (ProgressBar) findViewById(R.id.pb_lvl_st);

        //CALCULO TAMANO MENU -ADAPTAR TODA PANTALLA-
        ((RelativeLayout) findViewById(R.id.rlDetalleMenu)).getLayoutParams().width = (int) (anchoPantalla * 0.9);

        TextView tvCabeceraRadio = (TextView) findViewById(R.id.tvCabeceraRadio);
        tvCabeceraRadio.setTypeface(fuente2);
        tvCabeceraRadio.getLayoutParams().width = (int) (anchoPantalla * 0.75);
        TextView tvTituloRadio = (TextView) findViewById(R.id.textViewTituloRadio);
        ImageView imgTacaninan = (ImageView) findViewById(R.id.imgTacaninan);
        imgTacaninan.getLayoutParams().width = (int) (anchoPantalla / 1.8);
        imgTacaninan.getLayoutParams().height = anchoPantalla / 2;
        rlVP.getLayoutParams().width = (int) (anchoPantalla * 0.9);
        rlCierre.getLayoutParams().width = (int) (anchoPantalla * 0.9);
        tvEncabezado.getLayoutParams().width = (int) (anchoPantalla * 0.65);
        tvEncabezado.getLayoutParams().height = (int) (altoPantalla * 0.1);

        //ADAPTAR BOTONES
        btnJugar.getLayoutParams().width = (int) (anchoPantalla / 4 * 2.1);
        btnJugar.getLayoutParams().height = anchoPantalla / 6;
        btnListo.getLayoutParams().width = (int) (anchoPantalla / 4 * 2.1);
        btnListo.getLayoutParams().height = anchoPantalla / 6;
        llIntersticial.getLayoutParams().width = (int) (anchoPantalla / 4 * 2.1);
        llIntersticial.getLayoutParams().height = anchoPantalla / 6;
        btnPause.getLayoutParams().width = anchoPantalla / 9;
        btnPause.getLayoutParams().height = anchoPantalla / 9;
        rlContAciertosFalladas.getLayoutParams().width = (int) (anchoPantalla * 0.7);
        rlContAciertosFalladas.getLayoutParams().height = altoPantalla / 8;

        //ADAPTAR CONTROL BUTTON FACILES MEDIOS DIFICILES
        btnFacil.getLayoutParams().width = anchoPantalla / 14;
        btnFacil.getLayoutParams().height = anchoPantalla / 14;
        btnMedio.getLayoutParams().width = anchoPantalla / 14;
        btnMedio.getLayoutParams().height = anchoPantalla / 14;
        btnDificil.getLayoutParams().width = anchoPantalla / 14;
        btnDificil.getLayoutParams().height = anchoPantalla / 14;
        ivFlecha.getLayoutParams().width = anchoPantalla / 7;
        ivFlecha.getLayoutParams().height = anchoPantalla / 7;
        rlControles.getLayoutParams().width = (int) (anchoPantalla * 0.95);
        // Answer buttons: a width of 1080 gives 1080 / 2.3 = 469 by 1080 / 5.6 = 192 px after
        // truncation.
        btnIzq.getLayoutParams().width = (int) (anchoPantalla / 2.3);
        btnIzq.getLayoutParams().height = (int) (anchoPantalla / 5.6);
        btnDrch.getLayoutParams().width = (int) (anchoPantalla / 2.3);
        btnDrch.getLayoutParams().height = (int) (anchoPantalla / 5.6);

        //PROGRES BARS
        pbFallos.getLayoutParams().height = altoPantalla / 28;
        pbAciertos.getLayoutParams().height = altoPantalla / 28;
        pbPorcentaje.getLayoutParams().height = altoPantalla / 28;
        pbNivel.getLayoutParams().height = altoPantalla / 28;

        //MARGENES PANTALLAS
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCierre.getLayoutParams();
        layoutParams.setMargins(0, altoPantalla / 50, 0, 0);
        rlCierre.setLayoutParams(layoutParams);

        // Top margin of the menu status block by screen class: under 800 px tall it is 0.5% of the
        // height, otherwise 5% above 6.5 inches and 1% below.
        layoutParams = (RelativeLayout.LayoutParams) rlMenuStatus.getLayoutParams();
        if (altoPantalla < 800)
            layoutParams.setMargins(0, (int) (altoPantalla * 0.005), 0, 0);
        else {
            if (pulgadas > 6.5)
                layoutParams.setMargins(0, (int) (altoPantalla * 0.05), 0, 0);
            else
                layoutParams.setMargins(0, (int) (altoPantalla * 0.01), 0, 0);
        }
        rlMenuStatus.setLayoutParams(layoutParams);

        // layoutParamsI and layoutParamsP are changed by the branches below and only written back
        // to their views near the end of onCreate.
        RelativeLayout.LayoutParams layoutParamsI = (RelativeLayout.LayoutParams) tvEncabezado.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsP = (RelativeLayout.LayoutParams) rlVP.getLayoutParams();

        // Text size tiers, first match wins: a large diagonal, then dense small screens, then
        // screens under 800 px tall, which have a further step under 400 px.
        if (pulgadas > 6.5) {
            layoutParamsI.setMargins(0, altoPantalla / 30, 0, 0);
            layoutParamsP.setMargins(0, altoPantalla / 20, 0, 0);
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvIntroduccion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvTituloRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvCabeceraRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            tvInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            tvInstrucciones2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            tvModoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            btnListo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            tvFin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            tvFinInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvCabecera.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            tvCabecera.getLayoutParams().width = (int) (anchoPantalla / 4.5);
            tvCabecera.getLayoutParams().height = anchoPantalla / 8;
            tvValorPuntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            //Mensaje final
            tvEncabezado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            tvTiempoTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvAcFal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvPFallo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvAcCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvPCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvEtiquetaNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvOpinion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            tvPuntuacionRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            btnContinuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        } else if ((altoPantalla < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (altoPantalla < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (anchoPantalla < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            layoutParams2.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(layoutParams2);

            scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvIntroduccion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvTituloRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvCabeceraRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvInstrucciones2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvModoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            btnListo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvFin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvFinInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvCabecera.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvCabecera.getLayoutParams().width = anchoPantalla / 4;
            tvCabecera.getLayoutParams().height = anchoPantalla / 7;
            tvValorPuntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            //Mensaje final
            tvInfoMF.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvEncabezado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvTiempoTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvAcFal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvPFallo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvAcCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvPCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvEtiquetaNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvOpinion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvPuntuacionRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btnContinuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (altoPantalla < 800) {
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvIntroduccion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvTituloRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvCabeceraRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvInstrucciones2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvModoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            btnListo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tvFin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tvFinInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvCabecera.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvValorPuntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            //Mensaje final
            tvEncabezado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            tvTiempoTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvAcFal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvPFallo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvAcCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvPCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvEtiquetaNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvOpinion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvPuntuacionRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            btnContinuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            // 240x320
            if (altoPantalla < 400) {
                imgTacaninan.getLayoutParams().width = anchoPantalla / 3;
                imgTacaninan.getLayoutParams().height = anchoPantalla / 3;
                btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tvIntroduccion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvTituloRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvCabeceraRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                //Mensaje final
                tvEncabezado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                tvTiempoTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvAcFal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvPFallo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvAcCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvPCont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvEtiquetaNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvOpinion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvPuntuacionRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                btnContinuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                btnListo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvFin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvFinInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        // Apart from the text tiers, short screens get smaller buttons: a width of 720 gives 180 *
        // 1.8 = 324 by 720 / 7 = 102 px. On such screens this replaces any tvCabecera size set by
        // the compact tier.
        if (altoPantalla < 800) {
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            layoutParams3.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(layoutParams3);
            btnJugar.getLayoutParams().width = (int) (anchoPantalla / 4 * 1.8);
            btnJugar.getLayoutParams().height = anchoPantalla / 7;
            btnListo.getLayoutParams().width = (int) (anchoPantalla / 4 * 1.8);
            btnListo.getLayoutParams().height = anchoPantalla / 7;
            llIntersticial.getLayoutParams().width = (int) (anchoPantalla / 4 * 1.8);
            llIntersticial.getLayoutParams().height = anchoPantalla / 7;

            layoutParamsI.setMargins(0, altoPantalla / 45, 0, 0);
            layoutParamsP.setMargins(0, altoPantalla / 30, 0, 0);
            //TITULO
            tvCabecera.getLayoutParams().width = (int) (anchoPantalla / 4.5);
            tvCabecera.getLayoutParams().height = anchoPantalla / 8;
            // Under 400 px tall the margins set just above shrink further, and layoutParams3 is
            // reused to give the play button a 5 px top margin.
            if (altoPantalla < 400) {
                layoutParamsI.setMargins(0, altoPantalla / 50, 0, 0);
                layoutParamsP.setMargins(0, altoPantalla / 40, 0, 0);
                imgTacaninan.getLayoutParams().width = anchoPantalla / 3;
                imgTacaninan.getLayoutParams().height = anchoPantalla / 3;

                RelativeLayout.LayoutParams cabeceraParams = (RelativeLayout.LayoutParams) tvCabeceraRadio.getLayoutParams();
                cabeceraParams.setMargins(0, 0, 0, 0);
                tvCabeceraRadio.setLayoutParams(cabeceraParams);
                layoutParams3.setMargins(0, 5, 0, 0);
                btnJugar.setLayoutParams(layoutParams3);
            }
        }

        // The two margin objects edited by the tiers above are applied here, once for every
        // branch.
        tvEncabezado.setLayoutParams(layoutParamsI);
        rlVP.setLayoutParams(layoutParamsP);

        // adContainer is declared outside this class; cargarBanner, iniciarPartida and
        // mostrarResultados all use it after this binding.
        adContainer = (RelativeLayout) findViewById(R.id.BannersLayout);

        // Non-premium users return here, loading an interstitial only once K1_2.gamesSinceInterstitial has reached 2.
        // Only premium users get the extra bottom margin under the controls.
        if (!AppFlags.adsRemoved) {
            if (K1_2.gamesSinceInterstitial >= 2) {
                loadInterstitial();
            }
            return;
        }
        RelativeLayout.LayoutParams controlesParams = (RelativeLayout.LayoutParams) rlControles.getLayoutParams();
        controlesParams.setMargins(0, 0, 0, altoPantalla / 12);
        rlControles.setLayoutParams(controlesParams);
    }

    /**
     * Restores a paused game and, without the ad-free flag, creates the interstitial manager if
     * needed and reloads the banner. Any exception from the ad setup is caught and ignored, so the
     * resume goes on.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // enPausa means the game was left running or paused; performClick runs btnPause's click
        // handler instead of starting the countdown again here.
        if (enPausa)
            btnPause.performClick();
        if (!AppFlags.adsRemoved) {
            try {
                if (interstitialAd == null)
                    interstitialAd = new AdManager(this);
                cargarBanner();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The countdown is always cancelled; enPausa is set only while the game is not over and the
     * intro text is not shown, so onResume knows to pause again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (temporizador != null)
            temporizador.cancel();

        if (!juegoTerminado) {
            if (!tvIntroduccion.isShown()) {
                enPausa = true;
            }
        }
    }

    /**
     * Starts or restarts a game: resets the counters, rebuilds the fixed sequences, shows the
     * first board and starts a new countdown from tiempoInicial.
     */
    public void startGame(View view) {
        // On a replay a new interstitial is requested under the same K1_2.gamesSinceInterstitial condition as in
        // onCreate.
        if (juegoTerminado) {
            if (!AppFlags.adsRemoved) {
                if (K1_2.gamesSinceInterstitial >= 2) {
                    loadInterstitial();
                }
            }
        }

        tiempoInicial = 75000;
        // Allows the bonus offer once more for the game about to start.
        recompensaMostrada = false;

        fallos = 0;
        aciertos = 0;
        puntuacion = 0;
        numLineas = 0;
        // Blanks the record label left over from the previous end screen.
        s_limpiarRecord();

        // The list is rebuilt on every start; f_2.nextSequence receives it with each previous
        // sequence, and secuencia25 is added to it explicitly at the end.
        secuencias = new ArrayList();

        // Cada elemento es una casilla: primer digito columna, segundo fila
        ArrayList secuencia1 = new ArrayList();
        // secuencia1 holds 7 cells: the arrow, up to 5 dots and the end. Each later sequence gets
        // three cells through f_2.nextSequence and four more through addItems.
        secuencia1.add("23");
        // Codes are 1-based: "23" means column 2 and row 3, which generarNivel turns into grid
        // indices 1 and 2.
        secuencia1.add("41");
        secuencia1.add("63");
        secuencia1.add("45");
        secuencia1.add("15");
        secuencia1.add("37");
        secuencia1.add("67");

        // Seven cells per sequence cover the largest board: hard mode can draw 5 dots, so
        // generarNivel reads up to index 6.
        ArrayList secuencia2 = f_2.nextSequence(secuencias, secuencia1, "62", "33", "11");
        AnimationHelper.addItems(secuencia2, "15", "37", "55", "47");
        ArrayList secuencia3 = f_2.nextSequence(secuencias, secuencia2, "26", "23", "71");
        AnimationHelper.addItems(secuencia3, "74", "44", "76", "47");
        ArrayList secuencia4 = f_2.nextSequence(secuencias, secuencia3, "13", "27", "55");
        AnimationHelper.addItems(secuencia4, "31", "61", "73", "75");
        ArrayList secuencia5 = f_2.nextSequence(secuencias, secuencia4, "56", "27", "13");
        AnimationHelper.addItems(secuencia5, "51", "44", "74", "77");
        ArrayList secuencia6 = f_2.nextSequence(secuencias, secuencia5, "22", "25", "51");
        AnimationHelper.addItems(secuencia6, "55", "74", "77", "17");
        ArrayList secuencia7 = f_2.nextSequence(secuencias, secuencia6, "62", "31", "55");
        AnimationHelper.addItems(secuencia7, "76", "46", "17", "24");
        ArrayList secuencia8 = f_2.nextSequence(secuencias, secuencia7, "26", "76", "72");
        AnimationHelper.addItems(secuencia8, "41", "54", "25", "12");
        ArrayList secuencia9 = f_2.nextSequence(secuencias, secuencia8, "12", "15", "44");
        AnimationHelper.addItems(secuencia9, "47", "74", "61", "31");
        ArrayList secuencia10 = f_2.nextSequence(secuencias, secuencia9, "62", "31", "13");
        AnimationHelper.addItems(secuencia10, "44", "74", "56", "27");
        ArrayList secuencia11 = f_2.nextSequence(secuencias, secuencia10, "15", "37", "21");
        AnimationHelper.addItems(secuencia11, "61", "74", "44", "67");
        ArrayList secuencia12 = f_2.nextSequence(secuencias, secuencia11, "52", "22", "15");
        AnimationHelper.addItems(secuencia12, "47", "44", "73", "76");
        ArrayList secuencia13 = f_2.nextSequence(secuencias, secuencia12, "12", "51", "34");
        AnimationHelper.addItems(secuencia13, "72", "65", "15", "37");
        ArrayList secuencia14 = f_2.nextSequence(secuencias, secuencia13, "16", "76", "73");
        AnimationHelper.addItems(secuencia14, "41", "14", "44", "47");
        ArrayList secuencia15 = f_2.nextSequence(secuencias, secuencia14, "44", "74", "51");
        AnimationHelper.addItems(secuencia15, "22", "15", "66", "37");
        ArrayList secuencia16 = f_2.nextSequence(secuencias, secuencia15, "11", "65", "71");
        AnimationHelper.addItems(secuencia16, "41", "14", "36", "67");
        ArrayList secuencia17 = f_2.nextSequence(secuencias, secuencia16, "16", "22", "51");
        AnimationHelper.addItems(secuencia17, "74", "44", "76", "47");
        ArrayList secuencia18 = f_2.nextSequence(secuencias, secuencia17, "75", "26", "13");
        AnimationHelper.addItems(secuencia18, "41", "73", "44", "57");
        ArrayList secuencia19 = f_2.nextSequence(secuencias, secuencia18, "44", "76", "73");
        AnimationHelper.addItems(secuencia19, "51", "22", "14", "27");
        ArrayList secuencia20 = f_2.nextSequence(secuencias, secuencia19, "22", "73", "51");
        AnimationHelper.addItems(secuencia20, "57", "34", "75", "16");
        ArrayList secuencia21 = f_2.nextSequence(secuencias, secuencia20, "74", "41", "12");
        AnimationHelper.addItems(secuencia21, "25", "43", "66", "37");
        ArrayList secuencia22 = f_2.nextSequence(secuencias, secuencia21, "14", "61", "31");
        AnimationHelper.addItems(secuencia22, "74", "35", "17", "77");
        ArrayList secuencia23 = f_2.nextSequence(secuencias, secuencia22, "36", "14", "31");
        AnimationHelper.addItems(secuencia23, "71", "44", "75", "57");
        ArrayList secuencia24 = f_2.nextSequence(secuencias, secuencia23, "74", "67", "55");
        AnimationHelper.addItems(secuencia24, "52", "22", "37", "14");
        ArrayList secuencia25 = f_2.nextSequence(secuencias, secuencia24, "44", "73", "51");
        AnimationHelper.addItems(secuencia25, "67", "36", "14", "21");

        secuencias.add(secuencia25);

        // The first board is drawn before the countdown starts.
        iniciarPartida();

        //Iniciamos el temporizador
        temporizador = new ActivityCountdown(this, tiempoInicial, 16).start();
    }

    /**
     * Only the record label is blanked; tvOpinion keeps its text until it is set again on the next
     * end screen.
     */
    private void s_limpiarRecord() {
        tvPuntuacionRecord.setText("");
    }

    /**
     * Hides every end-of-game panel, shows the board, controls and banner area, enables both
     * answer buttons, empties both board containers and draws the first board. Running animations
     * are cleared before each panel is made invisible.
     */
    public final void iniciarPartida() {
        btnPause.setClickable(true);
        juegoTerminado = false;
        rlLayoutRecompensa.clearAnimation();
        rlLayoutCierre.clearAnimation();
        scrollView.clearAnimation();
        llErrores.clearAnimation();
        rlLayoutRecompensa.setVisibility(View.INVISIBLE);
        rlLayoutCierre.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        llErrores.setVisibility(View.INVISIBLE);
        llRecompensa.setVisibility(View.INVISIBLE);
        // A 10 ms fade-in is played on ll_recompensa while it is invisible; noVerAnuncioBonificado
        // plays a fade-out on the same view.
        AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE)
                .playOn(findViewById(R.id.ll_recompensa));
        ((RelativeLayout) findViewById(R.id.rlDetalleMenu)).setVisibility(View.GONE);

        tvIntroduccion.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);

        rlVP.setVisibility(View.VISIBLE);

        rlContAnimacion.setVisibility(View.VISIBLE);
        btnIzq.setClickable(true);
        btnIzq.setEnabled(true);
        btnDrch.setClickable(true);
        btnDrch.setEnabled(true);

        rlControles.setVisibility(View.VISIBLE);
        rlContAnimacion.setVisibility(View.VISIBLE);
        rlLineas.setVisibility(View.VISIBLE);
        rlVP.setVisibility(View.VISIBLE);
        //Limpiar lineas
        rlContAnimacion.removeAllViews();
        rlLineas.removeAllViews();

        generarNivel();
    }

    // Coloca la flecha, los puntos intermedios y el final de una secuencia al azar y los une con cuerdas
    public final void generarNivel() {
        // A new Random for each board decides the dot count, the sequence and the arrow's
        // direction.
        Random posicion = new Random();
        int ancho = anchoPantalla;
        int Y_4 = ancho / 6;   // tamano de casilla
        int Y_ii = ancho / 9;  // tamano de los puntos
        int Y_JJ;              // altura disponible hasta los controles
        try {
            // The top of the controls, in parent coordinates, bounds the rows; if reading it
            // throws, two thirds of the screen height is used.
            Y_JJ = (int) rlControles.getY();
        } catch (Throwable e) {
            Y_JJ = (int) (altoPantalla / 1.5);
        }
        // Dots per board: easy 2 or 3, medium 3 or 4, hard 4 or 5, each with even odds; medium and
        // hard also shrink the cells and dots. Any other difficulty draws no dots, only the arrow
        // and the end image.
        int N_INTENTOS = 3;
        if (dificultad == 1) {
            if (posicion.nextInt(2) == 0)
                N_INTENTOS = 2;
        } else if (dificultad == 2) {
            if (posicion.nextInt(2) != 0)
                N_INTENTOS = 4;
            Y_4 = anchoPantalla / 7;
            Y_ii = anchoPantalla / 10;
        } else if (dificultad == 3) {
            if (posicion.nextInt(2) == 0) {
                N_INTENTOS = 4;
            } else N_INTENTOS = 5;
            double anchoD = anchoPantalla;
            Y_ii = (int) (anchoD / 10.5);
            Y_4 = (int) (anchoD / 7.5);
        } else {
            N_INTENTOS = 0;
        }
        // Grid size. Example: a width of 1080 on easy gives 180 px cells and 120 px dots, so 6
        // columns, and with the controls at y 1500 there are 8 rows.
        int columnas = ancho / Y_4;
        int filas = Y_JJ / Y_4;

        int VaRe;
        // Draws until the index differs from the previous board, so the same sequence never
        // appears twice in a row.
        do {
            VaRe = posicion.nextInt(secuencias.size());
        } while (VaRe == secuenciaActual);
        secuenciaActual = VaRe;
        int posXI = Integer.parseInt(String.valueOf(((String) ((ArrayList) secuencias.get(VaRe)).get(0)).charAt(0)));
        int posYI = Integer.parseInt(String.valueOf(((String) ((ArrayList) secuencias.get(secuenciaActual)).get(0)).charAt(1)));
        posXI--;
        posYI--;
        // Last usable column and second-to-last row; any code beyond them is moved back onto that
        // edge. With the numbers above, maxx is 5 and maxy is 6, so "77" lands on column index 5
        // and row index 6.
        int maxx = columnas - 1;
        int maxy = filas - 2;

        // The while loops lower the index to exactly maxx or maxy; smaller values are left as they
        // are.
        if (posXI > maxx) {
            while (posXI > maxx) {
                posXI--;
            }
        }
        if (posYI > maxy) {
            while (posYI > maxy) {
                posYI--;
            }
        }

        ivFlechaActual = new ImageView(this);
        ivFlechaActual.setImageResource(R.drawable.flecha);
        RelativeLayout.LayoutParams lpFI = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Each image is placed by a top-left margin of cell index times cell size; the
        // MATCH_PARENT size is replaced by an explicit size right after.
        lpFI.setMargins(posXI * Y_4, posYI * Y_4, 0, 0);
        ivFlechaActual.setLayoutParams(lpFI);
        ivFlechaActual.getLayoutParams().width = Y_4;
        ivFlechaActual.getLayoutParams().height = Y_4;
        // Center of the arrow in container coordinates, used as the start point of the first line
        // pair.
        float lado = ivFlechaActual.getLayoutParams().width;
        lpFI = (RelativeLayout.LayoutParams) ivFlechaActual.getLayoutParams();
        float mitad = lado / 2.0F;
        float centroX = lpFI.leftMargin + mitad;
        float centroY = lpFI.topMargin + mitad;
        rlContAnimacion.addView(ivFlechaActual);

        // The animation and direccion are chosen together, so the answer handlers check against
        // the movement shown on screen.
        if (posicion.nextInt(2) == 0) {
            ivFlechaActual.startAnimation(animDerecha);
            direccion = "derecha";
        } else {
            ivFlechaActual.startAnimation(animIzquierda);
            direccion = "izquierda";
        }

        int posXF, posYF;
        // Each dot takes entry ii + 1, is drawn at dot size in the top-left corner of its cell,
        // and is joined by a line pair from the previous center to its own center, which then
        // becomes the next start point.
        for (int ii = 0; ii < N_INTENTOS; ii++) {
            ImageView ivPunto = new ImageView(this);
            ivPunto.setImageResource(R.drawable.cuerda);

            RelativeLayout.LayoutParams lpF1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            posXF = Integer.parseInt(String.valueOf(((String) ((ArrayList) secuencias.get(secuenciaActual)).get(ii + 1)).charAt(0)));
            posYF = Integer.parseInt(String.valueOf(((String) ((ArrayList) secuencias.get(secuenciaActual)).get(ii + 1)).charAt(1)));
            posXF--;
            posYF--;

            if (posXF > maxx) {
                while (posXF > maxx) {
                    posXF--;
                }
            }
            if (posYF > maxy) {
                while (posYF > maxy) {
                    posYF--;
                }
            }

            lpF1.setMargins(posXF * Y_4, posYF * Y_4, 0, 0);
            ivPunto.setLayoutParams(lpF1);
            ivPunto.getLayoutParams().width = Y_ii;
            ivPunto.getLayoutParams().height = Y_ii;
            float ladoPunto = ivPunto.getLayoutParams().width;
            lpF1 = (RelativeLayout.LayoutParams) ivPunto.getLayoutParams();
            float mitadPunto = ladoPunto / 2.0F;
            float puntoX = lpF1.leftMargin + mitadPunto;
            float puntoY = mitadPunto + lpF1.topMargin;
            numLineas++;
            dibujarLinea(centroX, centroY, puntoX, puntoY);
            rlContAnimacion.addView(ivPunto);
            centroY = puntoY;
            centroX = puntoX;
        }

        //Punto final
        ImageView ivFinal = new ImageView(this);
        // The end image takes the entry right after the last dot, N_INTENTOS + 1, with the same
        // clamping and the dot size.
        ivFinal.setImageResource(R.drawable.manzana);

        RelativeLayout.LayoutParams lpF1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        posXF = Integer.parseInt(String.valueOf(((String) ((ArrayList) secuencias.get(secuenciaActual)).get(N_INTENTOS + 1)).charAt(0)));
        posYF = Integer.parseInt(String.valueOf(((String) ((ArrayList) secuencias.get(secuenciaActual)).get(N_INTENTOS + 1)).charAt(1)));
        posXF--;
        posYF--;

        if (posXF > maxx) {
            while (posXF > maxx) {
                posXF--;
            }
        }
        if (posYF > maxy) {
            while (posYF > maxy) {
                posYF--;
            }
        }

        lpF1.setMargins(posXF * Y_4, posYF * Y_4, 0, 0);
        ivFinal.setLayoutParams(lpF1);
        ivFinal.getLayoutParams().width = Y_ii;
        ivFinal.getLayoutParams().height = Y_ii;
        float ladoFinal = ivFinal.getLayoutParams().width;
        lpF1 = (RelativeLayout.LayoutParams) ivFinal.getLayoutParams();
        float mitadFinal = ladoFinal / 2.0F;
        numLineas++;
        // The last line pair joins the final dot, or the arrow when there are no dots, to the end
        // image's center.
        dibujarLinea(centroX, centroY, lpF1.leftMargin + mitadFinal, lpF1.topMargin + mitadFinal);
        rlContAnimacion.addView(ivFinal);
    }

    // Dibuja dos lineas paralelas a 10dp a cada lado del segmento entre los dos puntos
    public final void dibujarLinea(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        double length = Math.sqrt(dy * dy + dx * dx);

        float segmentWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                getResources().getDisplayMetrics());

        // offsetX and offsetY form a vector perpendicular to the segment with a length of 10 dp,
        // and the two lines are the segment shifted by plus and minus that vector. Example: dx
        // 100, dy 0 and 10 dp = 30 px give offsets 0 and 30, so the lines run at y1 - 30 and y1 +
        // 30.
        double offsetX = dy * segmentWidth / length;
        double offsetY = segmentWidth * dx / length;

        LineasView myView = new LineasView(this, this);
        // The array is created only when the view has none yet, and it is then filled in place.
        if (myView.puntos == null) {
            myView.puntos = new float[8];
        }
        float[] points = myView.puntos;
        points[0] = (float) (x1 + offsetX);
        points[1] = (float) (y1 - offsetY);
        points[2] = (float) (x2 + offsetX);
        points[3] = (float) (y2 - offsetY);
        points[4] = (float) (x1 - offsetX);
        points[5] = (float) (y1 + offsetY);
        points[6] = (float) (x2 - offsetX);
        points[7] = (float) (y2 + offsetY);
        // invalidate asks the view to redraw with the new points.
        myView.invalidate();

        rlLineas.addView(myView);
    }

    /**
     * Left button handler: stops the arrow animation, clears the board, scores the answer against
     * direccion and draws a new board. Example on medium: a hit adds 100, while a miss costs 200,
     * so a score of 150 shows -200 and drops to 0, and a score of 0 only shows 0.
     */
    public void izqPulsado(View view) {
        if (ivFlechaActual != null)
            ivFlechaActual.clearAnimation();
        //Limpiar lineas
        rlContAnimacion.removeAllViews();
        rlLineas.removeAllViews();
        if (direccion.equals("izquierda")) {
            aciertos++;
            if (isSoundEnabled()) {
                reproducirSonido(true);
            }
            puntuacion = puntuacion + puntosAcierto;
            tvValorPuntuacion.setTextColor(Color.GREEN);
            tvValorPuntuacion.setText(String.valueOf(puntosAcierto));
            tvValorPuntuacion.startAnimation(animPuntuacion);
        } else {
            // A miss vibrates for 200 ms when vibration is on and plays the wrong sound when sound
            // is on.
            if (isVibrationEnabled())
                VibrationHelper.vibrate(getApplicationContext(), 200);

            if (isSoundEnabled()) {
                reproducirSonido(false);
            }

            fallos++;
            int penalizacion = puntosAcierto * 2;
            // The score floors at 0; the label still shows the full penalty unless the score was
            // already 0.
            if (puntuacion - penalizacion < 0) {
                if (puntuacion == 0) {
                    tvValorPuntuacion.setText("0");
                } else
                    AnimationHelper.appendAndSetText(penalizacion, new StringBuilder("-"), tvValorPuntuacion);
                puntuacion = 0;
            } else {
                AnimationHelper.appendAndSetText(penalizacion, new StringBuilder("-"), tvValorPuntuacion);
                puntuacion = puntuacion - penalizacion;
            }
            tvValorPuntuacion.setTextColor(Color.RED);
            tvValorPuntuacion.startAnimation(animPuntuacion);
        }
        numLineas = 0;
        generarNivel();
    }

    /**
     * Right button handler, the mirror of izqPulsado: a hit needs direccion "derecha", with the
     * same scoring, penalty floor and new board.
     */
    public void drchaPulsado(View view) {
        if (ivFlechaActual != null)
            ivFlechaActual.clearAnimation();
        //Limpiar lineas
        rlContAnimacion.removeAllViews();
        rlLineas.removeAllViews();
        if (direccion.equals("derecha")) {
            aciertos++;
            if (isSoundEnabled()) {
                reproducirSonido(true);
            }
            puntuacion = puntuacion + puntosAcierto;
            tvValorPuntuacion.setTextColor(Color.GREEN);
            tvValorPuntuacion.setText(String.valueOf(puntosAcierto));
            tvValorPuntuacion.startAnimation(animPuntuacion);
        } else {
            if (isVibrationEnabled())
                VibrationHelper.vibrate(getApplicationContext(), 200);

            if (isSoundEnabled()) {
                reproducirSonido(false);
            }
            fallos++;
            int penalizacion = puntosAcierto * 2;
            if (puntuacion - penalizacion < 0) {
                if (puntuacion == 0) {
                    tvValorPuntuacion.setText("0");
                } else
                    AnimationHelper.appendAndSetText(penalizacion, new StringBuilder("-"), tvValorPuntuacion);
                puntuacion = 0;
            } else {
                AnimationHelper.appendAndSetText(penalizacion, new StringBuilder("-"), tvValorPuntuacion);
                puntuacion = puntuacion - penalizacion;
            }
            tvValorPuntuacion.setTextColor(Color.RED);
            tvValorPuntuacion.startAnimation(animPuntuacion);
        }
        numLineas = 0;
        generarNivel();
    }

    /**
     * Shows the pause overlay, hides the board and controls, stops the countdown and pauses the
     * music. btnPause stays unclickable until continuarJugando, so a second pause cannot be
     * started.
     */
    public void pausar(View view) {
        enPausa = true;
        btnPause.setClickable(false);

        ((RelativeLayout) findViewById(R.id.rlPause)).setVisibility(View.VISIBLE);
        rlContAnimacion.setVisibility(View.INVISIBLE);
        rlControles.setVisibility(View.INVISIBLE);
        rlLineas.setVisibility(View.INVISIBLE);

        if (temporizador != null)
            temporizador.cancel();

        if (musicService != null)
            musicService.pause();
    }

    /**
     * Undoes pausar and starts a new countdown from tiempoRestante, because a cancelled
     * CountDownTimer cannot be resumed; the music restarts only when it is enabled.
     */
    public void continuarJugando(View view) {
        enPausa = false;
        btnPause.setClickable(true);

        ((RelativeLayout) findViewById(R.id.rlPause)).setVisibility(View.INVISIBLE);
        rlContAnimacion.setVisibility(View.VISIBLE);
        rlControles.setVisibility(View.VISIBLE);
        rlLineas.setVisibility(View.VISIBLE);
        temporizador = new ActivityCountdown(this, tiempoRestante, 16).start();
        if (isMusicEnabled())
            if (musicService != null)
                musicService.start();
    }

    /**
     * Stops the arrow animation and the countdown, handles the interstitial counter, and then
     * closes the activity with a fade transition.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        if (ivFlechaActual != null)
            ivFlechaActual.clearAnimation();
        if (temporizador != null)
            temporizador.cancel();

        // Non-premium only: once K1_2.gamesSinceInterstitial is at least 2, CuerdasTask(this, 1) is posted after 50 ms.
        // Below that, each back press only increments K1_2.gamesSinceInterstitial.
        if (!AppFlags.adsRemoved) {
            if (K1_2.gamesSinceInterstitial >= 2) {
                Handler handler = new Handler();
                handler.postDelayed(new CuerdasTask(this, 1), 50L);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }

        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Accepting the bonus offer requires a connection, then shows the wait dialog and asks
     * AdManager to load an ad with AppDelegate(8, this) as the callback. Network types 1 and 0 are
     * the platform's TYPE_WIFI and TYPE_MOBILE, and the active network is checked last.
     */
    public void verAnuncioBonificado(View v) {
        // Comprobamos si hay conexion a internet
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conMgr.getNetworkInfo(1);
        if (wifi == null || !wifi.isConnected()) {
            NetworkInfo movil = conMgr.getNetworkInfo(0);
            if (movil == null || !movil.isConnected()) {
                NetworkInfo i = conMgr.getActiveNetworkInfo();
                if (i == null || !i.isConnected()) {
                    VibrationHelper.showMessage(this, getString(R.string.conectarInternet));
                    return;
                }
            }
        }
        // Both outcome flags are cleared before each attempt.
        adCancelled = false;
        recompensaConseguida = false;
        try {
            mostrarDialogoEspera();
            if (interstitialAd == null)
                interstitialAd = new AdManager(this);
            interstitialAd.loadAd(new AppDelegate(8, this));
        } catch (Exception e) {
            // If the setup throws, the wait dialog is closed and a no-ads toast is shown; a
            // failing toast is ignored.
            if (progressDialog != null)
                progressDialog.dismiss();

            try {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.noAnuncios), Toast.LENGTH_LONG).show();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Declining the bonus fades ll_recompensa out over 700 ms, and CuerdasAnimListener receives
     * the animation events.
     */
    public void noVerAnuncioBonificado(View v) {
        AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE)
                .withListener(new CuerdasAnimListener(this)).playOn(findViewById(R.id.ll_recompensa));
    }

    /**
     * The difficulty handlers change only the selected drawable, dificultad, claveRecord and
     * puntosAcierto; generarNivel and the answer handlers read them at the next board.
     */
    public void checkedFacil(View view) {
        btnFacil.setBackgroundResource(R.drawable.boton_activo_sel);
        btnMedio.setBackgroundResource(R.drawable.boton_activo);
        btnDificil.setBackgroundResource(R.drawable.boton_activo);
        dificultad = 1;
        claveRecord = "cuerdas_facil";
        puntosAcierto = 50;
    }

    public void checkedMedio(View view) {
        btnFacil.setBackgroundResource(R.drawable.boton_activo);
        btnMedio.setBackgroundResource(R.drawable.boton_activo_sel);
        btnDificil.setBackgroundResource(R.drawable.boton_activo);
        dificultad = 2;
        claveRecord = "cuerdas_medio";
        puntosAcierto = 100;
    }

    public void checkedDificil(View view) {
        btnFacil.setBackgroundResource(R.drawable.boton_activo);
        btnMedio.setBackgroundResource(R.drawable.boton_activo);
        btnDificil.setBackgroundResource(R.drawable.boton_activo_sel);
        dificultad = 3;
        claveRecord = "cuerdas_dificil";
        puntosAcierto = 150;
    }

    /**
     * Puts a fresh banner view in adContainer and requests an ad for it, first binding adContainer
     * if it is still null.
     */
    public final void cargarBanner() {
        if (adContainer == null)
            adContainer = (RelativeLayout) findViewById(R.id.BannersLayout);
        // Each call replaces the previous banner view in adContainer with a new one.
        if (adView != null) {
            adContainer.removeView(adView);
            adView.a();
        }
        adView = new AdViewHolder(getApplicationContext());
        adView.setAdSize(BannerSize.DEFAULT);
        adView.setAdUnitId(getString(R.string.id_inicio_basurita));
        // The banner is drawn with a software layer.
        adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adContainer.addView(adView);

        BannerAdView adViewu1 = adView;
        if (adViewu1 != null) {
            RequestOptions adRequestu1 = new RequestOptions(3);
            adViewu1.loadBanner(new BannerRequest(adRequestu1));
        }
    }

    /**
     * Fades in the error summary and the result scroll view; mostrarResultados calls it in every
     * branch except the bonus offer.
     */
    public final void mostrarPanelFinal() {
        llErrores.setVisibility(View.VISIBLE);
        llErrores.startAnimation(animFadeIn);
        scrollView.setVisibility(View.VISIBLE);
        scrollView.startAnimation(animFadeIn);
    }

    /**
     * A new MediaPlayer is created for each answer; MediaPlayer.create returns null when the clip
     * cannot be prepared, and that case is skipped. Any exception is caught, so a sound failure
     * does not interrupt the answer handler.
     */
    public final void reproducirSonido(boolean acierto) {
        try {
            MediaPlayer mp;
            if (acierto)
                mp = MediaPlayer.create(this, R.raw.correct);
            else
                mp = MediaPlayer.create(this, R.raw.wrong);

            if (mp != null) {
                mp.start();
                mp.setOnCompletionListener(new PlayerReleaseListener(24));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stored in progressDialog so the error path of verAnuncioBonificado can dismiss it; a cancel
     * is handled by DialogCancelHandler(12, this).
     */
    public final void mostrarDialogoEspera() {
        progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(getString(R.string.esperaTitulo));
        progressDialog.setMessage(getString(R.string.esperaMensaje));
        progressDialog.setCancelable(true);
        progressDialog.show();
        progressDialog.setOnCancelListener(new DialogCancelHandler(12, this));
    }

    /**
     * The base context goes through m0_2.G and then ContextWrapperHelper.wrap before the activity
     * attaches to it.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
    }
}
