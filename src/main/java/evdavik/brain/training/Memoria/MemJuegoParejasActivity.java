/*
 * Runs a timed card-matching memory game. startGame resets the per-game counters and builds a
 * shuffled deck of paired animal images. A countdown runs over the board, and each cleared board
 * can be followed by SigNivel with a larger deck and, from level 7, less time. Card clicks and the
 * clock are handled by ActivityClickDispatcher and ActivityCountdown; much of the game state is
 * held in public fields. Once time is up, mostrarPuntuacionFinal shows hits, misses, precision and
 * a 0 to 10 grade, stores the result per difficulty and, when signed in, submits it. Pause, resume
 * and lifecycle callbacks cancel the countdown and restart it from remainingTime.
 */
package evdavik.brain.training.Memoria;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.ActivityClickDispatcher;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.audio.PlayerReleaseListener;
import app.base.BaseGameActivity;
import app.scores.ActivityCountdown;
import app.tasks.JuegoParejasTask;

import config.AppFlags;

import evdavik.brain.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import wrappers.ContextWrapperHelper;

/**
 * Extends BaseGameActivity, from which it inherits adContainer, musicService, the ad loaders and
 * the score helpers called below (insertScore, updateScore, getScoreRecord, saveGrades,
 * submitScore, hasPlayerScore, getTotalGamesPlayed).
 */
public class MemJuegoParejasActivity extends BaseGameActivity {

    /**
     * Image file name for each card position; after ObtenerCartas every chosen name appears
     * exactly twice, and position i matches index i in cardViews.
     */
    public ArrayList<String> cardTags;
    private Button btnContinuarJugando, btnJugar;
    public Button pauseButton, btnPasarNivel;
    private RelativeLayout rlPause, rlElegirDificultad;
    public RelativeLayout resultLayout;
    private RelativeLayout rlJuegoFinalizado, rlprimerpunt;
    public RelativeLayout infoLayout;
    public RelativeLayout boardLayout;
    private Typeface face;
    private Typeface face2;
    private DisplayMetrics metrics;
    private Button btnDifFacil, btnDifMedio, btnDifDificil;
    private TextView txtCom_jugar, txtFacil, txtMedio, txtDificil;
    private TextView correcto, txtCorrecto, incorrect, txtIncorrect, nota, txtNota, maxPunt, txtMaxPunt;
    private TextView precision, txtPrecision;
    public TextView titleText;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
    /**
     * Vibracion and Sonido are read once from preferences in onCreate. puntuacionSubida is the
     * uploaded flag passed to every score write in mostrarPuntuacionFinal and is cleared at its
     * end.
     */
    private boolean Vibracion, Sonido, puntuacionSubida;
    public long remainingTime;
    public Animation fadeInAnimation, shortFlash, animIn, comboAnim;
    /**
     * The bold face goes on titles, buttons and figures; the regular face at LOCATION_PATH2 goes
     * on the difficulty labels and the game explanation.
     */
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    private SharedPreferences prefs;
    /**
     * Captured once in onCreate; the sizes, margins and thresholds in resizeObjects and
     * posImagenes are all derived from these.
     */
    private int PixelsWidth, PixelsHeight;
    private double inches;
    /**
     * Set by pausar and by onPause; onResume uses it to bring the pause screen back instead of
     * resuming play.
     */
    public boolean paused = false;
    /**
     * Per-game tallies for the result screen. startGame zeroes all three, while SigNivel keeps
     * them, so they add up across the levels of one game.
     */
    public int mismatchCount = 0, matchCount = 0, totalScore = 0;
    public TextView timerText;
    private TextView txtPuntos;
    public CountDownTimer gameTimer;
    public TextView comboText;
    /**
     * pairsLeft starts each level at half the deck size; pausar and continuarJugando read 0 as a
     * cleared board. comboCount is cleared on each level, bestCombo only on each new game.
     */
    public int firstIndex = 0, pairsLeft = 0, tapCount = 0, comboCount = 0;
    public ArrayList<ViewAnimator> cardViews;
    /**
     * rowCount is the 0-based level within the current game. It selects the deck size in
     * ObtenerCartas, the column count and top offset in posImagenes, and the time cut in SigNivel.
     */
    public int bestCombo = 0, rowCount = 0;
    /**
     * Round length in ms. The default matches easy, as does nom_juego's default; medium uses 60000
     * and hard 45000.
     */
    private long tiempoDeJuego = 75000;
    /**
     * 1 is easy, 2 medium and 3 hard. It picks the perfect score used for the grade and the
     * leaderboard for the upload.
     */
    public int difficultyLevel = 1;
    /**
     * Key of the stored score row for the chosen difficulty, so each difficulty keeps its own
     * best, count and sums. The games-played count and the first-play check use the shared
     * "mem_parejas" key instead.
     */
    private String nom_juego = "mem_parejas_facil";
    /**
     * Cleared by startGame. While it is true, startGame first loads an interstitial, and onPause
     * only flags a pause while it is false.
     */
    public boolean gameStarted;
    private ScrollView scrollComoJugar;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every later getResources, getAssets and getString call in this
        // activity goes through the wrapped context.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mem_juego_parejas);

        // Vibration and sound switches default to on when never set. The music switch "Cancion" is
        // read later, on each resume and continue.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Vibracion = prefs.getBoolean("Vibracion", true);
        Sonido = prefs.getBoolean("Sonido", true);

        face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
        face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

        // Loaded once against the application context. animIn is reused on both result panels,
        // which is why startGame clears their animations before hiding them.
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
        shortFlash = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        comboAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);

        // PixelsHeight gates ad visibility and all the per-size branches. inches singles out large
        // screens (over 6.5) in resizeObjects and posImagenes.
        PixelsWidth = getPixelsWidth();
        PixelsHeight = getScreenHeight();
        inches = getScreenInches();
        // Kept for the density tests in resizeObjects and in the dialog shown after the second
        // game.
        metrics = getResources().getDisplayMetrics();

        //region Declarar Objetos
        scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);

        txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
        txtCom_jugar.setTypeface(face);

        btnJugar = (Button) findViewById(R.id.btnJugar);
        btnJugar.setTypeface(face);

        txtFacil = (TextView) findViewById(R.id.txtFacil);
        txtFacil.setTypeface(face2);

        txtMedio = (TextView) findViewById(R.id.txtMedio);
        txtMedio.setTypeface(face2);

        txtDificil = (TextView) findViewById(R.id.txtDificil);
        txtDificil.setTypeface(face2);

        btnDifFacil = (Button) findViewById(R.id.btnDifFacil);
        btnDifMedio = (Button) findViewById(R.id.btnDifMedio);
        btnDifDificil = (Button) findViewById(R.id.btnDifDificil);

        TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
        txtNomJuego.setTypeface(face);

        rlElegirDificultad = (RelativeLayout) findViewById(R.id.rlElegirDificultad);

        //Hacen falta 2 juegos jugados para sacar la media inicial
        if (getTotalGamesPlayed("mem_parejas", true) < 2) {

            //Desactivar los botones de dificultad para forzar a que el usuario practique suficiente con la dificultad media para obtener la media inicial.
            btnDifFacil.setClickable(false);
            btnDifMedio.setClickable(false);
            btnDifDificil.setClickable(false);

            txtFacil.setClickable(false);
            txtMedio.setClickable(false);
            txtDificil.setClickable(false);

            //Se selecciona la dificultad media.
            btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
            btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
            btnDifDificil.setBackgroundResource(R.drawable.btn_dif);

            // These three assignments mirror checkedMedio, so the forced first games are stored
            // under the medium key with the medium time.
            difficultyLevel = 2;
            tiempoDeJuego = 60000;
            nom_juego = "mem_parejas_medio";
        }

        rlPause = (RelativeLayout) findViewById(R.id.rlPause);
        boardLayout = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        infoLayout = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
        timerText = (TextView) findViewById(R.id.txtTiempo);
        timerText.setTypeface(face);
        //PASAR DP a PIXELES PAR APODER ESTABLECER EL EJE X y eje Y de la sombra
        float radioSombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Shadow offset and radius are both 1 dp converted to pixels, for example 3 px on a screen
        // with density 3.0.
        timerText.setShadowLayer(radioSombra, radioSombra, radioSombra, Color.BLACK);
        pauseButton = (Button) findViewById(R.id.btnPause);
        btnPasarNivel = (Button) findViewById(R.id.btnPasarNivelParejas);
        btnPasarNivel.setTypeface(face);

        // The combo shadow scales with the help text size instead: 2% of it, so 60 px text gives
        // 1.2 and the int cast leaves 1, while text under 50 px gives 0.
        double tamTexto = txtCom_jugar.getTextSize();
        tamTexto = 0.02 * tamTexto;

        comboText = (TextView) findViewById(R.id.txtCombo);
        comboText.setTypeface(face);
        comboText.setPaintFlags(comboText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        comboText.setShadowLayer((int) tamTexto, (int) tamTexto, (int) tamTexto, Color.BLACK);

        int heightPixels = getScreenHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams = (RelativeLayout.LayoutParams) comboText.getLayoutParams();
        // The combo text sits a quarter of the screen height from the top, 480 px on a 1920 px
        // tall screen.
        layoutParams.setMargins(0, (heightPixels / 4), 0, 0);
        comboText.setLayoutParams(layoutParams);

        btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
        btnContinuarJugando.setTypeface(face);

        rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);

        resultLayout = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
        titleText = (TextView) findViewById(R.id.txtTiempoFinalizado);
        titleText.setTypeface(face);
        txtPuntos = (TextView) findViewById(R.id.txtPuntos);
        txtPuntos.setTypeface(face);
        txtPuntos.setShadowLayer(radioSombra, radioSombra, radioSombra, Color.BLACK);
        //region Texto fallos
        incorrect = (TextView) findViewById(R.id.incorrect);
        incorrect.setTypeface(face);
        txtIncorrect = (TextView) findViewById(R.id.txtIncorrect);
        txtIncorrect.setTypeface(face);
        //endregion

        //region textos Precisión
        precision = (TextView) findViewById(R.id.precision);
        precision.setTypeface(face);
        txtPrecision = (TextView) findViewById(R.id.txtPrecision);
        txtPrecision.setTypeface(face);
        //endregion

        //region textos Correctas
        correcto = (TextView) findViewById(R.id.correcto);
        correcto.setTypeface(face);
        txtCorrecto = (TextView) findViewById(R.id.txtCorrecto);
        txtCorrecto.setTypeface(face);

        //endregion

        //region textos Nota
        nota = (TextView) findViewById(R.id.nota);
        nota.setTypeface(face);
        txtNota = (TextView) findViewById(R.id.txtNota);
        txtNota.setTypeface(face);
        //endregion

        //region Texto puntuacion Maxima
        maxPunt = (TextView) findViewById(R.id.maxPunt);
        maxPunt.setTypeface(face);
        txtMaxPunt = (TextView) findViewById(R.id.txtMaxPunt);
        txtMaxPunt.setTypeface(face);
        //endregion

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);

        //endregion

        //region AdMob
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        //Comprobar si el teléfono es muy pequeño
        if (PixelsHeight < 350) {
            //GONE sirve estando el alemnto en xml porque hace que no ocupe espacio. Se le asignara visible
            // mediante java en el startGame.
            adContainer.setVisibility(View.GONE);
        } else {
            // Any exception from loading the banner is swallowed so setup continues. Screens under
            // 350 px tall get no banner at all.
            if (!AppFlags.adsRemoved) {
                try {
                    loadBanner();
                } catch (Exception e) {

                }
            }
        }
        //endregion

        resizeObjects();

        //region Carga del anuncio a pantalla completa
        if (!AppFlags.adsRemoved) {

            // K1_2.gamesSinceInterstitial is a shared counter. An interstitial is only prepared
            // once it reaches 2, and onBackPressed raises it while it is lower.
            if (K1_2.gamesSinceInterstitial >= 2) {
                try {
                    loadInterstitial();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Builds a fresh board for the current rowCount, resets the click tracking, shows the board
     * and timer bar, then starts a full tiempoDeJuego countdown. Callers must empty boardLayout
     * first, because posImagenes only adds views.
     */
    private void createCountDownTimer() {

        ObtenerCartas();
        firstIndex = 0;//Puntero para saber que carta fue clickada primero y asi poder comprobar cuando haya sido clickada la 2º
        tapCount = 0;//Contador total de cartas seleccionadas.
        boardLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
        cuentaAtras(tiempoDeJuego);
    }

    /**
     * Each call creates a new timer and replaces gameTimer. Any running timer must already be
     * cancelled, as pausar and onPause do, or both would keep ticking.
     */
    private void cuentaAtras(long hasta) {

        // A 1 ms tick interval makes the display and remainingTime follow the clock closely.
        // remainingTime is what continuarJugando restarts from after a pause.
        // ActivityCountdown 13 shows the clock and, when the time is up, ends the game.
        gameTimer = new ActivityCountdown(this, hasta, 13).start();

    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    /**
     * Freezes play: it hides the board so cards can be neither seen nor tapped, cancels the
     * countdown and pauses the music. The pause screen found here is PantallaPause, a different
     * layout from the one held in the rlPause field.
     */
    public void pausar(View view) {

        paused = true;

        // Disabled so a second tap cannot reopen the pause screen; continuarJugando and startGame
        // enable it again.
        pauseButton.setClickable(false);

        RelativeLayout rlPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        rlPause.setVisibility(View.VISIBLE);

        boardLayout.setVisibility(View.GONE);

        // gameTimer is null until the first board starts, and then there is no countdown to stop.
        if (gameTimer != null)
            gameTimer.cancel();

        //Si pairsLeft == 0 significa que el nivel ha sido completado y se oculta el botón de pasar de nivel.
        if (pairsLeft == 0) {

            btnPasarNivel.setVisibility(View.GONE);

        }

        if (musicService != null) {

            musicService.pause();
        }
    }

    /**
     * Undoes pausar. The music only restarts if the "Cancion" preference is on, which is the
     * default.
     */
    public void continuarJugando(View view) {

        paused = false;

        pauseButton.setClickable(true);

        RelativeLayout rlPause = (RelativeLayout) findViewById(R.id.PantallaPause);

        rlPause.setVisibility(View.GONE);

        boardLayout.setVisibility(View.VISIBLE);

        // With the board cleared (pairsLeft == 0) the timer was already cancelled on the win.
        // Resuming only brings back the next-level button and does not restart the countdown.
        if (pairsLeft == 0) {

            btnPasarNivel.setVisibility(View.VISIBLE);

        } else {

            cuentaAtras(remainingTime);
        }

        if (prefs.getBoolean("Cancion", true)) {

            if (musicService != null) {

                musicService.start();
            }
        }
    }

    /**
     * AnimationEndListener 13 calls this once the time-up banner has faded out.
     */
    public static void continueGame(MemJuegoParejasActivity activity) {
        activity.mostrarPuntuacionFinal();
    }

    //En esta funcion se muestra la puntuación una vez finalizado el juego
    private void mostrarPuntuacionFinal() {

        // Below 400 px of height the banner is hidden to leave room for the result panel.
        if (PixelsHeight < 400) {

            adContainer.setVisibility(View.GONE);
        }

        rlJuegoFinalizado.setVisibility(View.VISIBLE);
        rlJuegoFinalizado.startAnimation(animIn);

        // The figures cover every level of the game, since SigNivel keeps the counters.
        txtPuntos.setText(getString(R.string.pts_finalizado) + ": " + String.valueOf(totalScore));
        txtIncorrect.setText(String.valueOf(mismatchCount));
        txtCorrecto.setText(String.valueOf(matchCount));
        // Precision is hits over attempts: 8 matches and 2 misses give 80%. With no attempts, 0.0
        // / 0.0 is NaN and Math.round turns it into 0, so "0%" is shown.
        int totalIntentos = matchCount + mismatchCount;
        Double percent = ((double) matchCount / (double) totalIntentos) * 100.0;
        int percentInt = (int) Math.round(percent.doubleValue());
        txtPrecision.setText(String.valueOf(percentInt) + "%");

        if (totalIntentos != 0) {

            // The bars use a scale of 100 per attempt. For 8 hits and 2 misses the max is 1000;
            // bar 1 gets 1000 and 800, bar 2 gets 1000 and 200, and bar 3 (out of 1000) gets 1000
            // and 200 from 80 times 10.
            progressBar1.setMax(totalIntentos * 100);
            ProgressAnimation anim1 = new ProgressAnimation(progressBar1, (float) totalIntentos * 100, ((float) totalIntentos * 100) - mismatchCount * 100);
            anim1.setDuration(1500);
            progressBar1.startAnimation(anim1);

            progressBar2.setMax(totalIntentos * 100);
            ProgressAnimation anim2 = new ProgressAnimation(progressBar2, (float) totalIntentos * 100, ((float) totalIntentos * 100) - matchCount * 100);
            anim2.setDuration(1500);
            progressBar2.startAnimation(anim2);

            progressBar3.setMax(1000);
            ProgressAnimation anim4 = new ProgressAnimation(progressBar3, 1000f, (1000f - percentInt * 10));
            anim4.setDuration(1500);
            progressBar3.startAnimation(anim4);

        } else {

            // With no attempts every bar is simply set full, without animation.
            progressBar1.setMax(100);
            progressBar1.setProgress(100);

            progressBar2.setMax(100);
            progressBar2.setProgress(100);

            progressBar3.setMax(100);
            progressBar3.setProgress(100);

        }

        // The grade is the score over a perfect score for the difficulty, times 10. On medium,
        // 13000 of 20000 gives 6.5.
        int numPuntosPerfecto = 0;

        if (difficultyLevel == 1) {

            numPuntosPerfecto = 15000;
        }
        if (difficultyLevel == 2) {

            numPuntosPerfecto = 20000;
        }
        if (difficultyLevel == 3) {

            numPuntosPerfecto = 25000;
        }

        Double notaActual = ((double) totalScore / (double) numPuntosPerfecto) * 10.0;

        // Capped, so beating the perfect score still counts as 10 both on screen and in the stored
        // sum.
        if (notaActual >= 10.0) {

            notaActual = 10.0;
        }

        // "#.#" drops a trailing zero, so a capped 10.0 is shown as "10". The bar uses the rounded
        // value: 6.5 rounds to 7, and the bar gets 1000 and 300.
        DecimalFormat df = new DecimalFormat("#.#");
        int notaActualIntRedonedada = (int) Math.round(notaActual);
        txtNota.setText(df.format(notaActual));

        progressBar4.setMax(1000);
        ProgressAnimation anim4 = new ProgressAnimation(progressBar4, 1000f, (1000f - notaActualIntRedonedada * 100));
        anim4.setDuration(1500);
        progressBar4.startAnimation(anim4);

        // Puts the how-to and difficulty scroll under the result panel. On screens under 650 px it
        // is pulled up 12 px, the difficulty block loses its margins and the best-score label gets
        // a 3 px top margin.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);

        if (PixelsHeight < 650) {

            LayoutParams lpRlElegirDificultad = (LayoutParams) rlElegirDificultad.getLayoutParams();
            lpRlElegirDificultad.setMargins(0, 0, 0, 0);
            rlElegirDificultad.setLayoutParams(lpRlElegirDificultad);

            lp.setMargins(0, -12, 0, 0);

            LayoutParams lpTxtMaxPuntRl = (LayoutParams) maxPunt.getLayoutParams();
            lpTxtMaxPuntRl.setMargins(0, 3, 0, 0);
            maxPunt.setLayoutParams(lpTxtMaxPuntRl);

        }

        scrollComoJugar.setLayoutParams(lp);
        scrollComoJugar.setVisibility(View.VISIBLE);
        scrollComoJugar.startAnimation(animIn);

        //Comprobar si el juego se ha jugado antes
        if (!hasPlayerScore("mem_parejas", true)) {

            maxPunt.setText(getString(R.string.juego_prueba));
            //color azul
            maxPunt.setTextColor(Color.parseColor("#52666b"));
            insertScore(nom_juego, "0", 0, 0, 0, puntuacionSubida);
        } else {
            //Se ha jugado al menos una vez.
            // The score is submitted below when signed in, so the rows are written as uploaded.
            puntuacionSubida = isSignedIn();
            // A null record means this difficulty has no row yet, which leads to the first insert
            // below. description holds the best score as text.
            GameRecord juego = getScoreRecord(nom_juego);
            if (juego != null) {

                //Compara la puntuación actual con la máxima recuperada de la bbdd.
                if (Integer.valueOf(juego.description) < totalScore) {

                    maxPunt.setText(getString(R.string.nuevo_record));
                    //color amarillo
                    maxPunt.setTextColor(Color.parseColor("#DBA901"));
                    txtMaxPunt.setText(String.valueOf(totalScore));
                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                } else {

                    maxPunt.setText(getString(R.string.max_puntuacion));
                    //color azul
                    maxPunt.setTextColor(Color.parseColor("#52666b"));
                    txtMaxPunt.setText(juego.description);
                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
                }

                // A new record also stores the new max. Otherwise an empty string tells
                // updateScore to keep the stored max.
                if (Integer.valueOf(juego.description) < totalScore) {

                    // count grows by one. average and level receive the running sums of grades and
                    // points, not means.
                    updateScore(nom_juego, String.valueOf(totalScore), juego.count + 1, juego.average + notaActual, juego.level + totalScore, puntuacionSubida);
                } else {

                    updateScore(nom_juego, "", juego.count + 1, juego.average + notaActual, juego.level + totalScore, puntuacionSubida);
                }

            } else {
                //Primer juego jugado y puntuación máxima
                maxPunt.setText(getString(R.string.nuevo_record));
                //color amarillo
                maxPunt.setTextColor(Color.parseColor("#DBA901"));
                txtMaxPunt.setText(String.valueOf(totalScore));
                txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                // First game at this difficulty: count 1, and this grade and score start the two
                // sums.
                insertScore(nom_juego, String.valueOf(totalScore), 1, notaActual, totalScore, puntuacionSubida);
            }

            //Consulta para saber el número de juegos jugados para la actualización de la media inicial.
            int numJuegoJugado = getTotalGamesPlayed("mem_parejas", true);

            //Cuando el usuario alcance los juegos jugados necesarios para la media inicial, el juego lo comunicará y activará el resto de botones.
            if (numJuegoJugado == 2) {

                // saveGrades gets true only on the game that makes the count exactly 2; later
                // games pass false, and a count below 2 saves nothing.
                saveGrades(true, "mem_parejas", true, puntuacionSubida);
                btnDifFacil.setClickable(true);
                btnDifMedio.setClickable(true);
                btnDifDificil.setClickable(true);
                txtFacil.setClickable(true);
                txtMedio.setClickable(true);
                txtDificil.setClickable(true);

                //Creación de la ventana emergente para informar de que podrá jugar todas las dificultades.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.enhorabuena));
                String completad_media = getString(R.string.completad_media_inic);

                // The message resource is parsed as HTML, so markup in the string is rendered
                // rather than shown.
                builder.setMessage(Html.fromHtml(completad_media));
                // Back and outside taps cannot dismiss it; only the Ok button closes the dialog.
                builder.setCancelable(false);

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // && binds tighter than ||, so there are three alternatives: under 500 px tall
                // above medium density, under 1000 px tall at xhigh density or more, or under 1000
                // px wide above 400 dpi. It is the same test resizeObjects uses for its compact
                // sizes.
                if ((PixelsHeight < 500) && (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000) && (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000) && (metrics.densityDpi > DisplayMetrics.DENSITY_400)) {

                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();

                    // The dialog is shown before findViewById because its message view only exists
                    // once the dialog has been created by show().
                    mAlertDialog.getWindow().getAttributes();
                    TextView tv = (TextView) mAlertDialog.findViewById(android.R.id.message);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                } else {

                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();
                }
            } else {

                if (numJuegoJugado > 2) {
                    saveGrades(false, "mem_parejas", true, puntuacionSubida);
                }
            }
            // Clears the "not_actualiz" flag after every game that finds an earlier score, whether
            // or not grades were saved.
            actualizadoNotasFalse();

            // The upload and achievement checks run only when signed in, which is also when the
            // rows above were written as uploaded.
            if (isSignedIn()) {
                subirPuntuacionPlayGame();
                checkTotalAchievements();
            }
        }
        // Reset so the next result starts unflagged, including the placeholder path, which passes
        // it straight to insertScore.
        puntuacionSubida = false;
    }

    /**
     * Starts a new game at level 0, with counters zeroed, panels hidden and a fresh board built.
     */
    public void startGame(View view) {

        // gameStarted only matters for the ad here; it is then cleared for this game.
        if (gameStarted) {

            if (!AppFlags.adsRemoved) {

                if (K1_2.gamesSinceInterstitial >= 2) {

                    loadInterstitial();
                }
            }
        }
        pauseButton.setClickable(true);
        gameStarted = false;
        mismatchCount = 0;
        matchCount = 0;
        totalScore = 0;
        comboCount = 0;
        rowCount = 0;
        bestCombo = 0;
        // Every per-game counter and the board are reset. tiempoDeJuego goes back to the
        // difficulty setting, dropping any later-level cuts.
        tiempoDeJuego = difficultyLevel == 1 ? 75000 : (difficultyLevel == 2 ? 60000 : 45000);
        // The old cards must go, because posImagenes only adds views and leftover cards would
        // remain on the board under the new ones.
        boardLayout.removeAllViews();
        // Animations are cleared before the views are set GONE, because a view with a running
        // animation keeps drawing until the animation ends.
        resultLayout.clearAnimation();
        rlJuegoFinalizado.clearAnimation();
        scrollComoJugar.clearAnimation();
        resultLayout.setVisibility(View.GONE);
        rlJuegoFinalizado.setVisibility(View.GONE);
        scrollComoJugar.setVisibility(View.GONE);
        txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
        txtCom_jugar.setVisibility(View.GONE);
        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        rlComoJugar.setVisibility(View.GONE);
        // The same height threshold as onCreate, which hid the banner on screens below 350 px.
        if (PixelsHeight > 350) {

            adContainer.setVisibility(View.VISIBLE);
        }
        createCountDownTimer();

    }

    /**
     * Advances one level. From level 7 on, each level takes 10 s off tiempoDeJuego while it is
     * above 10 s. The cut accumulates, so on medium level 7 gets 50000 ms and level 8 gets
     * 40000 ms. startGame and the difficulty handlers set the time back.
     */
    public void SigNivel(View view) {
        // Incremented before the board is built, so ObtenerCartas and posImagenes already see the
        // new level. On easy the cuts run 65000, 55000 … 15000, 5000 and then stop; on medium they
        // stop at 10000.
        rowCount++;
        if (rowCount > 6 && tiempoDeJuego > 10000) {
            tiempoDeJuego = tiempoDeJuego - 10000;
        }
        // Only the combo restarts; hits, misses and score carry over to the next level.
        comboCount = 0;
        boardLayout.removeAllViews();
        createCountDownTimer();
        // Hidden while the new board is in play.
        btnPasarNivel.setVisibility(View.GONE);
        if (PixelsHeight > 350) {
            adContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the deck for the current level. It shuffles the asset names and takes the first
     * pairsLeft of them. Each one is added twice, and the combined list is shuffled again so
     * pairs are not adjacent. The folder must hold at least 15 images for the 30-card levels.
     */
    void ObtenerCartas() {

        // Lists the "animales" asset folder; readImages returns null if the listing throws.
        String[] files = readImages(this, "animales");
        cardTags = new ArrayList<>();
        ArrayList<String> initDuplaImagenes = new ArrayList<>(Arrays.asList(files));

        Collections.shuffle(initDuplaImagenes);//Se Barajan la lista con nombres de imagenes.

        int numCartas = 0;

        // 06 is an octal literal and still equals 6, so the first level has 3 pairs. The later
        // levels use 8, 12, 16, 20 and 24 cards, and 30 from level 6 on.
        if (rowCount == 0)
            numCartas = 06;

        if (rowCount == 1)
            numCartas = 8;

        if (rowCount == 2)
            numCartas = 12;

        if (rowCount == 3)
            numCartas = 16;

        if (rowCount == 4)
            numCartas = 20;

        if (rowCount == 5)
            numCartas = 24;

        if (rowCount > 5) {
            numCartas = 30;
        }

        // Also the pair target for the level, for example 15 for 30 cards.
        pairsLeft = numCartas / 2;

        for (int i = 0; i < pairsLeft; i++) {

            cardTags.add(initDuplaImagenes.get(i));
            cardTags.add(initDuplaImagenes.get(i));

        }

        Collections.shuffle(cardTags);//Se barajan otra vez las imagenes con su dúplica incluida.
        // posImagenes reads cardTags in its shuffled order, so the layout must come after the
        // second shuffle.
        posImagenes();

    }

    /**
     * Lays the deck out row by row as ViewAnimators placed by margins inside boardLayout. Card k
     * in cardTags order becomes cardViews entry k.
     */
    private void posImagenes() {

        cardViews = new ArrayList<>();
        int cont = -1;

        int size;
        // Card side is a sixth of the width on screens at least 800 px tall and not over 6.5
        // inches; otherwise it is width / 6.5. On a 1080 px wide screen that gives 180 or 166.
        if (getScreenHeight() >= 800 && !(inches > 6.5)) {
            size = PixelsWidth / 6;
        } else {
            size = (int) (PixelsWidth / 6.5);
        }

        // Columns are chosen so each deck fills whole rows: 6/3, 8/4, 12/4, 16/4, 20/5, 24/4 and
        // 30/5 give 2, 2, 3, 4, 4, 6 and 6 rows.
        int numCartas = pairsLeft * 2;
        int numColumnas = 0;

        if (rowCount == 0) {
            numColumnas = 3;
        }

        if (rowCount == 1) {
            numColumnas = 4;
        }
        if (rowCount == 2) {
            numColumnas = 4;
        }
        if (rowCount == 3) {
            numColumnas = 4;
        }
        if (rowCount == 4) {
            numColumnas = 5;
        }
        if (rowCount == 5) {
            numColumnas = 4;
        }
        if (rowCount >= 6) {
            numColumnas = 5;
        }

        for (int x = 0; x < (numCartas / numColumnas); x++) {//Dibujo fila a fila hasta colocar todas las cartas.

            // Each card needs its own params object, which is why a new one is made after every
            // card; a shared one would give every card the last margins set.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(size, size);

            for (int y = 0; y < numColumnas; y++) {

                cont++;
                // Child 0 is the back and child 1 the front; a ViewAnimator shows its first child,
                // so every card starts face down.
                final ImageView caraAtras = new ImageView(this);
                final ImageView caraFrente = new ImageView(this);

                caraAtras.setImageResource(R.drawable.carta_atras);

                final ViewAnimator vistaCarta = new ViewAnimator(this);
                //el id de la carta en coordenadas
                vistaCarta.setId(Integer.valueOf(String.valueOf(x + 1) + String.valueOf(y + 1)));

                vistaCarta.addView(caraAtras);

                Bitmap bitmap = null;
                // A missing or undecodable image leaves the front face empty instead of stopping
                // the layout.
                try {
                    bitmap = readAssetsBitmap("animales/" + cardTags.get(cont));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                caraFrente.setImageBitmap(bitmap);

                vistaCarta.addView(caraFrente);

                vistaCarta.setTag(String.valueOf(cont));

                // The gap is a quarter of a card; with 180 px cards the x offsets are 0, 225, 450,
                // 675 and 900, so the fifth card ends at 1080.
                int margenEntreCartas = size / 4;

                int posicionX = ((y * size) + (y * margenEntreCartas));

                //A partir del nivel 5 las filas empiezan desde arriba del todo
                int filaPos = x + 1;
                // Below level 5 the row index starts at 1, leaving one card plus a gap empty at
                // the top; from level 5 on, the first row sits at 0.
                if (rowCount >= 5) {
                    filaPos = x;
                }

                // Screens under 800 px use a tighter row gap of an eighth of a card: with 110 px
                // cards, rows are 123 px apart instead of 137.
                if (PixelsHeight < 800)
                    parms.setMargins(posicionX, ((filaPos * size) + (filaPos * (size / 8))), 0, 0);
                else
                    parms.setMargins(posicionX, ((filaPos * size) + (filaPos * (margenEntreCartas))), 0, 0);


                vistaCarta.setLayoutParams(parms);
                // ActivityClickDispatcher 15 flips the card and checks the pair; the tag is the
                // card's index in cardTags and cardViews.
                vistaCarta.setOnClickListener(new ActivityClickDispatcher(this, vistaCarta, 15));

                // Added in cont order, so the index in cardViews, the tag and the position in
                // cardTags all match.
                cardViews.add(vistaCarta);

                boardLayout.addView(vistaCarta);

                parms = new RelativeLayout.LayoutParams(size, size);

            }
        }

    }

    /**
     * true blocks every card from clicks and false unblocks them, walking the ids in rows of four
     * with the same row-column scheme as posImagenes.
     */
    void bloquear_desbloquearCartas(boolean b) {

        int numCartas = pairsLeft * 2;
        if (b) {
            // numCartas / 4 rows are visited: 12 cards give 3 rows and the ids 11 to 14, 21 to 24
            // and 31 to 34.
            for (int x = 0; x < (numCartas / 4); x++) {

                for (int y = 0; y < 4; y++) {

                    ImageView view = (ImageView) findViewById(Integer.valueOf(String.valueOf(x + 1) + String.valueOf(y + 1)));
                    view.setClickable(false);
                    view.setEnabled(false);

                }
            }
        } else {
            for (int x = 0; x < (numCartas / 4); x++) {

                for (int y = 0; y < 4; y++) {

                    ImageView view = (ImageView) findViewById(Integer.valueOf(String.valueOf(x + 1) + String.valueOf(y + 1)));
                    view.setClickable(true);
                    view.setEnabled(true);

                }
            }
        }
    }

    /**
     * Decodes an asset image. The null-result IOException is thrown inside the outer try, so it is
     * wrapped again and its message carries the "File cannot be opened" prefix twice.
     */
    public Bitmap readAssetsBitmap(String file) throws java.io.IOException {
        try {

            AssetManager assetManager = getAssets();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            InputStream is = assetManager.open(file);
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeStream(is, null, options);
            } finally {
                // The stream is closed even when decoding throws.
                is.close();
            }
            if (bm == null) {

                throw new java.io.IOException("File cannot be opened: It's value is null");
            }
            return bm;
        } catch (java.io.IOException e) {

            throw new java.io.IOException("File cannot be opened: " + e.getMessage());
        }
    }

    /**
     * Lists the file names under an asset path; on an IOException it prints the trace and returns
     * null.
     */
    String[] readImages(Context context, String path) {
        String[] files = null;

        try {
            files = context.getResources().getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return files;
    }

    //Guardar la primera puntuación del nivel actual con max_puntuacion, el numero total de juegos jugados y el numero total de puntos acumulados

    //Activar y desactivar dificultades con los botones radio de estas.
    //Segun cual le den desactivar las otras
    public void checkedFacil(View v) {

        // Each difficulty handler sets the highlight and the three values that startGame, the
        // timer and the score code rely on; the change takes effect at the next startGame.
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        difficultyLevel = 1;
        tiempoDeJuego = 75000;
        nom_juego = "mem_parejas_facil";
    }

    public void checkedMedio(View v) {

        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        difficultyLevel = 2;
        tiempoDeJuego = 60000;
        nom_juego = "mem_parejas_medio";
    }

    public void checkedDificil(View v) {

        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
        difficultyLevel = 3;
        tiempoDeJuego = 45000;
        nom_juego = "mem_parejas_dificil";
    }

    /**
     * Sizes views from the screen figures captured in onCreate. Most changes edit the live
     * LayoutParams objects in place and rely on the next layout pass; lp12 and lp2 are applied
     * together at the end, so later branches can overwrite their margins first.
     */
    private void resizeObjects() {
        //region resize del Frame y objetos abajo
        //Ajustar el ancho, en caso de estar abajo
        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        ViewGroup.LayoutParams viewChoose = rlComoJugar.getLayoutParams();
        // Widths are fractions of the screen width: 90% for the how-to panel and 75% for its text.
        viewChoose.width = (int) (PixelsWidth * 0.90);

        TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
        txtExplicJuego.setTypeface(face2);
        ViewGroup.LayoutParams viewExplic = txtExplicJuego.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth * 0.75);

        TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);

        ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
        viewExplic = imgExplic.getLayoutParams();
        // The explanation image is square at width / 2.1, about 514 px on a 1080 px wide screen.
        viewExplic.width = (int) (PixelsWidth / 2.1);
        viewExplic = imgExplic.getLayoutParams();
        viewExplic.height = (int) (PixelsWidth / 2.1);

        viewExplic = infoLayout.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth * 0.90);

        viewExplic = rlprimerpunt.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth * 0.90);

        viewExplic = txtPuntos.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth * 0.65);

        viewExplic = txtPuntos.getLayoutParams();
        viewExplic.height = (int) (PixelsHeight * 0.10);

        ViewGroup.LayoutParams vG = btnJugar.getLayoutParams();
        // PixelsWidth / 4 is integer division done before the double multiply: 1080 gives 270 *
        // 2.1 = 567 px.
        vG.width = (int) ((PixelsWidth / 4) * 2.1);
        vG = btnJugar.getLayoutParams();
        vG.height = PixelsWidth / 6;


        vG = pauseButton.getLayoutParams();
        vG.width = PixelsWidth / 9;
        vG = pauseButton.getLayoutParams();
        vG.height = PixelsWidth / 9;

        vG = btnPasarNivel.getLayoutParams();
        vG.width = (int) ((PixelsWidth / 4) * 2.4);
        vG = btnPasarNivel.getLayoutParams();
        vG.height = PixelsWidth / 6;

        vG = rlPause.getLayoutParams();
        vG.width = (int) (PixelsWidth * 0.7);
        vG = rlPause.getLayoutParams();
        vG.height = PixelsHeight / 8;

        // The difficulty buttons are squares of width / 14, 77 px on 1080.
        vG = btnDifFacil.getLayoutParams();
        vG.width = PixelsWidth / 14;
        vG = btnDifFacil.getLayoutParams();
        vG.height = PixelsWidth / 14;

        vG = btnDifMedio.getLayoutParams();
        vG.width = PixelsWidth / 14;
        vG = btnDifMedio.getLayoutParams();
        vG.height = PixelsWidth / 14;

        vG = btnDifDificil.getLayoutParams();
        vG.width = PixelsWidth / 14;
        vG = btnDifDificil.getLayoutParams();
        vG.height = PixelsWidth / 14;

        // Each result bar is a 28th of the screen height, 68 px on a 1920 px tall screen.
        vG = progressBar1.getLayoutParams();
        vG.height = PixelsHeight / 28;

        vG = progressBar2.getLayoutParams();
        vG.height = PixelsHeight / 28;

        vG = progressBar3.getLayoutParams();
        vG.height = PixelsHeight / 28;

        vG = progressBar4.getLayoutParams();
        vG.height = PixelsHeight / 28;

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
        lp1.setMargins(0, PixelsHeight / 50, 0, 0);
        rlprimerpunt.setLayoutParams(lp1);

        LayoutParams lpRlElegirDificultad = (LayoutParams) rlElegirDificultad.getLayoutParams();

        // Top margin of the difficulty block: 0.5% of the height under 800 px, 5% on screens over
        // 6.5 inches, and 1% otherwise.
        if (PixelsHeight < 800) {

            lpRlElegirDificultad.setMargins(0, (int) (PixelsHeight * 0.005), 0, 0);
        } else {

            if (inches > 6.5) {

                lpRlElegirDificultad.setMargins(0, (int) (PixelsHeight * 0.05), 0, 0);

            } else {

                lpRlElegirDificultad.setMargins(0, (int) (PixelsHeight * 0.01), 0, 0);
            }
        }

        rlElegirDificultad.setLayoutParams(lpRlElegirDificultad);

        LayoutParams lp12 = (LayoutParams) txtPuntos.getLayoutParams();
        LayoutParams lp2 = (LayoutParams) infoLayout.getLayoutParams();
        //endregion

        // Aquí pregunto primero si la altura o anchura en pixeles es muy pequeña,
        // en caso de ser verdadero, pregunto si la densidad del dispositivo es mayor de 160,
        // por ejemplo en el KORTItablet que viene siendo el primero de los dos if, el segundo if que pregunto
        // es si la densidad es 480 como la del SONY Xperia Z3, y por último si la anchura es menor a 1000 y la densidad es mayor de 400

        if (inches > 6.5) {

            // Large screens get the biggest text. This branch is tested first, so such a screen
            // never reaches the compact or small branches.
            lp12.setMargins(0, (PixelsHeight / 30), 0, 0);
            lp2.setMargins(0, (PixelsHeight / 20), 0, 0);

            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);

            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);

            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);

            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
            viewExplic = timerText.getLayoutParams();
            viewExplic.width = (int) (PixelsWidth / 4.5);
            vG = timerText.getLayoutParams();
            vG.height = PixelsWidth / 8;
            btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f);
            comboText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);

            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);

            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);

            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);

            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31f);

            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);

        } else if ((PixelsHeight < 500) && (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000) && (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000) && (metrics.densityDpi > DisplayMetrics.DENSITY_400)) {

            // Compact dense screens get the smallest sizes. The 20 px top margin on btnJugar is
            // overwritten by the later under-800 block whenever the height is also under 800, so a
            // 480 px tall screen ends with 10.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            layoutParams.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(layoutParams);

            scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);

            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);

            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            vG = timerText.getLayoutParams();
            vG.width = PixelsWidth / 4;
            vG = timerText.getLayoutParams();
            vG.height = PixelsWidth / 7;

            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

            btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            comboText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);

        } else if (PixelsHeight < 800) {

            // Plain small screens; below 400 px a second tier shrinks the text again.
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);

            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);

            if (PixelsHeight < 400) {

                btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

                txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
                incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

                txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

                txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

            }
        }

        // Runs after whichever branch matched, so on any screen under 800 px these values override
        // what the branches set for btnJugar, timerText, btnPasarNivel and the lp12 and lp2
        // margins.
        if (PixelsHeight < 800) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            layoutParams.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(layoutParams);

            vG = btnJugar.getLayoutParams();
            // A 1080 px wide screen gives 270 * 1.8 = 486 px by 1080 / 7 = 154 px.
            vG.width = (int) ((PixelsWidth / 4) * 1.8);
            vG = btnJugar.getLayoutParams();
            vG.height = PixelsWidth / 7;

            lp12.setMargins(0, (PixelsHeight / 45), 0, 0);
            lp2.setMargins(0, (PixelsHeight / 30), 0, 0);

            viewExplic = timerText.getLayoutParams();
            viewExplic.width = (int) (PixelsWidth / 4.5);
            vG = timerText.getLayoutParams();
            vG.height = PixelsWidth / 8;

            vG = btnPasarNivel.getLayoutParams();
            vG.width = (PixelsWidth / 4) * 2;
            vG = btnPasarNivel.getLayoutParams();
            vG.height = (int) (PixelsHeight / 9.5);

            if (PixelsHeight < 400) {

                lp12.setMargins(0, (PixelsHeight / 50), 0, 0);
                lp2.setMargins(0, (PixelsHeight / 40), 0, 0);

                vG = imgExplic.getLayoutParams();
                vG.width = (PixelsWidth / 3);
                vG = imgExplic.getLayoutParams();
                vG.height = (PixelsWidth / 3);

                LayoutParams lpViewExplic = (LayoutParams) txtExplicJuego.getLayoutParams();
                lpViewExplic.setMargins(0, 0, 0, 0);
                txtExplicJuego.setLayoutParams(lpViewExplic);

                layoutParams = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
                layoutParams.setMargins(0, 5, 0, 0);
                btnJugar.setLayoutParams(layoutParams);

            }
        }
        // The two margins are applied only now, after every branch has had its chance to change
        // them.
        txtPuntos.setLayoutParams(lp12);
        infoLayout.setLayoutParams(lp2);

    }

    //Fin resize

    private void actualizadoNotasFalse() {

        // Re-reads the default preferences into the prefs field, then writes "not_actualiz" =
        // false with commit(), which saves synchronously before returning.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("not_actualiz", false);

        editor.commit();
    }

    /**
     * Sends totalScore to the leaderboard for the current difficulty; any value other than 1 or 2
     * goes to the hard board.
     */
    private void subirPuntuacionPlayGame() {

        //En caso de ser facil enviar el dato con el ID del Leaderboard asignado a esta dificultad.
        if (difficultyLevel == 1) {

            //Se envía la puntuación al Leaderboard de la dificultad correspondiente.
            submitScore(getString(R.string.leaderboard_find_the_pairs_easy), totalScore);

        } else if (difficultyLevel == 2) {

            submitScore(getString(R.string.leaderboard_find_the_pairs_medium), totalScore);
        } else {

            submitScore(getString(R.string.leaderboard_find_the_pairs_hard), totalScore);
        }
    }

    /**
     * Both size helpers read the default display through the window manager, whereas
     * getScreenInches reads the resource metrics.
     */
    private int getPixelsWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Diagonal from physical dpi: 1080 x 1920 at 440 dpi on both axes is 2.45 by 4.36 in, about
     * 5.0 in. When the width is under 800 px and the result is over 6, it is recomputed with
     * densityDpi instead; 720 x 1280 at 320 gives 2.25 by 4.0, about 4.6.
     */
    private double getScreenInches() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        if (dm.widthPixels < 800 && diagonalPixels > 6) {
            diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels / (dm.densityDpi * 1.0), 2) + Math.pow(dm.heightPixels / (dm.densityDpi * 1.0), 2));
        }
        return diagonalPixels;
    }

    /**
     * true plays the match sound, false the time-up sound. Each sound gets its own MediaPlayer,
     * released when it finishes so players do not pile up over many plays.
     */
    public void playSound(boolean acierto) {
        MediaPlayer mp = MediaPlayer.create(MemJuegoParejasActivity.this, acierto ? R.raw.correct : R.raw.wrong);
        // MediaPlayer.create returns null when the sound cannot be prepared, and then nothing
        // plays.
        if (mp != null) {
            mp.start();
            mp.setOnCompletionListener(new PlayerReleaseListener(20));
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Cancelled so the countdown cannot fire after the activity closes.
        if (gameTimer != null) {
            gameTimer.cancel();
        }

        // With ads on, either a JuegoParejasTask is posted to run 50 ms later on this thread's
        // looper, or the shared counter is raised by one toward its threshold of 2.
        if (!AppFlags.adsRemoved) {

            if (K1_2.gamesSinceInterstitial >= 2) {

                new Handler().postDelayed(new JuegoParejasTask(this, 2), 50);

            } else {

                K1_2.gamesSinceInterstitial++;
            }
        }
        // overridePendingTransition has to follow finish() directly to apply the fade to this
        // exit.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onPause() {

        super.onPause();

        // The countdown stops whenever the activity leaves the foreground. onResume does not
        // restart it; play only goes on through the pause screen.
        if (gameTimer != null) {

            gameTimer.cancel();
        }

        // Set only when gameStarted is false and txtCom_jugar is not shown, which holds after
        // startGame has hidden the how-to text.
        if (!gameStarted && !txtCom_jugar.isShown()) {

            paused = true;
        }

        if (musicService != null) {
            musicService.pause();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The banner is reloaded on every resume, not only the first, and any failure is
        // swallowed.
        if (!AppFlags.adsRemoved) {
            try {
                loadBanner();
            } catch (Exception e) {
            }
        }

        // A pause flagged in onPause comes back as a replayed tap on the pause button, so the
        // countdown stays cancelled until the player chooses to continue.
        if (paused) {

            pauseButton.performClick();
        }

        // Music restarts only when the game is not paused and the "Cancion" preference allows it.
        if (!paused && prefs.getBoolean("Cancion", true)) {

            if (musicService != null) {

                musicService.start();
            }
        }
    }

}
