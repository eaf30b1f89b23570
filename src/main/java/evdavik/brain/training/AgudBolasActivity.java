/*
 * Runs a one-minute round in which two panels of coloured balls are drawn and the player answers
 * whether both panels hold the same colours. startGame builds a panel and starts the countdown.
 * Each answer updates contPuntos, contCorrectas and contFallos, judged against the iguales flag
 * that crearPanel set, and then draws a new panel. When time runs out, finalizar leads after its
 * animations to mostrarPuntuacionFinal, which shows accuracy and a 0–10 grade and stores totals
 * and averages in a local SQLite database. Dificultad, nom_juego and sumaDePuntos are always set
 * together, and timeRemaining carries the clock across pause and resume.
 */
package evdavik.brain.training;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import complementos.CrearBaseDeDatos;
import complementos.Juego;
import complementos.JuegosJugados;
import complementos.Jugador;
import complementos.Premium;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Activity that is also its own ServiceConnection for MusicService. bindService in doBindService
 * passes this, so onServiceConnected and onServiceDisconnected below set and clear mServ, and
 * every music call elsewhere checks mServ for null because the binding completes asynchronously.
 */
public class AgudBolasActivity extends BaseGameActivity implements ServiceConnection {

    /**
     * Asset paths for the two typefaces loaded in onCreate. The bold face (face) goes on most
     * labels and buttons; face2 goes on the difficulty labels and the game explanation text.
     */
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    private RelativeLayout rlPanelDeJuegoIzq, rlPanelDeJuegoDrch, rlpanelBolas, rlBarraTiempo, rlJuegoFinalizado,
                           rlElegirDificultad, rlprimerpunt, rlTiempoTerminado, rlPause;
    private ScrollView scrollComoJugar;
    private TextView txtTiempo, txtPuntos, tvPunt, txtCom_jugar, txtFacil, txtMedio, txtDificil,
                     txtTiempoFinalizado;

    private TextView incorrect, txtIncorrect, precision, txtPrecision, correcto, txtCorrecto, nota,
                      txtNota, maxPunt, txtMaxPunt;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
    /**
     * Round counters. createCountDownTimer zeroes all three at the start of each game, and
     * mostrarPuntuacionFinal reads them once the timer has ended. contPuntos never drops below
     * zero because a wrong answer clamps it at 0.
     */
    private int PixelsWidth, PixelsHeight, contFallos = 0, contCorrectas = 0, contPuntos = 0;
    /**
     * Screen diagonal from getScreenInches; resizeObjects treats any value above 6.5 as a tablet
     * layout and uses it again to choose the difficulty-row margin.
     */
    private double inches;
    private Typeface face, face2;
    private Animation animFadeout2, animIn, animTiempoTerminado, animAciertos;
    private CountDownTimer timer;
    /**
     * Round length of 60 000 ms. timeRemaining holds the millisUntilFinished value from the most
     * recent onTick, so after a pause continuarJugando restarts the countdown from exactly where
     * the last tick left it.
     */
    private long tiempoDeJuego = 60*1000, timeRemaining;
    /**
     * finalizado is true from finalizar until the next startGame and blocks onPause from marking a
     * finished game as paused. pausado is set by pausar and onPause and cleared by
     * continuarJugando; onResume uses it to bring the pause screen back.
     */
    private boolean finalizado, pausado = false;
    private Button btnJugar, btnContinuarJugando, btnDifFacil, btnDifMedio, btnDifDificil, btnIguales,
                    btnDistintos, btnPause;
    private AdView adView;
    private InterstitialAd interstitial;
    private MusicService mServ;
    private DisplayMetrics metrics;
    private SharedPreferences prefs;
    /**
     * Read once in onCreate with a default of true, so changing these preferences while the
     * activity is open has no effect until it is recreated.
     */
    private boolean Vibracion, Sonido;
    /**
     * Level 1, 2 or 3. crearPanel, mostrarPuntuacionFinal and subirPuntuacionPlayGame all branch
     * on it. The defaults here are level 1 with 50 points per hit, but onCreate switches to level
     * 2 while fewer than two games are recorded.
     */
    private int Dificultad = 1;
    /**
     * The answer for the panel currently on screen. Each crearPanel call rewrites it, and
     * igualesChecked or distintosChecked compare the player's choice with it before the panel is
     * replaced.
     */
    private boolean iguales;
    /**
     * Row key in the puntuaciones table for the current difficulty; guardarPuntuacion,
     * ActualizarPuntuacion and recuperarPunt all look rows up by this name together with the
     * player id.
     */
    private String nom_juego = "agud_bolas_facil";
    /**
     * Points added for a correct answer (50, 100 or 150 by level); a wrong answer subtracts twice
     * this amount, clamped at zero.
     */
    private int sumaDePuntos = 50;
    /**
     * Set to true by subirPuntuacionPlayGame and reset to false at the end of
     * mostrarPuntuacionFinal, so every game starts with it false. Its value is written as the text
     * "true" or "false" into the punt_subida and nota_subida columns.
     */
    private boolean puntuacionSubida = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agud_bolas);

        // PREFERENCIAS COMPARTIDAS
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Automatic sign-in attempts are allowed only when the Google_play preference is true; a
        // missing preference counts as false, so a fresh install makes no automatic attempt.
        if( prefs.getBoolean("Google_play", false) == false)
            getGameHelper().setMaxAutoSignInAttempts(0);

       // OBTENER PREFERENCIAS
        Vibracion = prefs.getBoolean("Vibracion", true);
        Sonido = prefs.getBoolean("Sonido", true);

        //TIPO DE LETRA
        face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
        face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

        //ANIMACIONES
        animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
        animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);

        //TAMAÑO DE PANTALLA
        PixelsWidth = getPixelsWidth();
        PixelsHeight = getPixelsHeight();
        inches = getScreenInches();
        metrics = getResources().getDisplayMetrics();

        //TEXVIEW
        scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
        // Views are looked up once and kept in fields; resizeObjects, crearPanel and the answer
        // handlers rely on every one of them being non-null, so all lookups must stay ahead of the
        // resizeObjects call below.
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

        // BOTONES DE DIFICULTAD
        btnDifFacil = (Button) findViewById(R.id.btnDifFacil);
        btnDifMedio = (Button) findViewById(R.id.btnDifMedio);
        btnDifDificil = (Button) findViewById(R.id.btnDifDificil);

        TextView nomJuego = (TextView) findViewById(R.id.txtNomJuego);
        nomJuego.setTypeface(face);

        rlElegirDificultad = (RelativeLayout) findViewById(R.id.rlElegirDificultad);

        // Until at least two games are counted across all three difficulty rows, the player is
        // locked to level 2: the buttons stop responding to taps, only the medium badge shows as
        // selected, and the linked fields are switched to medium. mostrarPuntuacionFinal
        // re-enables the buttons when the count reaches two.
        if( numJuegoJugado() < 2) {
            btnDifFacil.setClickable(false);
            btnDifMedio.setClickable(false);
            btnDifDificil.setClickable(false);
            txtFacil.setClickable(false);
            txtMedio.setClickable(false);
            txtDificil.setClickable(false);
            btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
            btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
            btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
            Dificultad = 2;
            nom_juego = "agud_bolas_medio";
            sumaDePuntos = 100;
        }

        rlPause = (RelativeLayout) findViewById(R.id.rlPause);
        rlPanelDeJuegoIzq = (RelativeLayout) findViewById(R.id.rlPanelDeJuegoIzq);
        rlPanelDeJuegoDrch = (RelativeLayout) findViewById(R.id.rlPanelDeJuegoDrch);
        rlpanelBolas = (RelativeLayout) findViewById(R.id.rlpanelBolas);
        rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
        txtTiempo = (TextView) findViewById(R.id.txtTiempo);
        txtTiempo.setTypeface(face);
        //SOMBRA DE TEXTO
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        txtTiempo.setShadowLayer(radius, radius, radius, Color.BLACK);

        btnPause = (Button) findViewById(R.id.btnPause);
        tvPunt = (TextView) findViewById(R.id.tvPunt);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvPunt.getLayoutParams();
        // Pushes the floating score label down by a ninth of the screen height; on a 1920 px tall
        // screen that is a 213 px top margin.
        params.setMargins(0, PixelsHeight/9, 0,0);
        tvPunt.setLayoutParams(params);
        btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
        btnContinuarJugando.setTypeface(face);

        btnIguales = (Button) findViewById(R.id.btn_iguales);
        btnIguales.setTypeface(face);
        btnDistintos = (Button) findViewById(R.id.btn_distintos);
        btnDistintos.setTypeface(face);

        rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
        rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);

        txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
        txtTiempoFinalizado.setTypeface(face);
        txtPuntos = (TextView) findViewById(R.id.txtPuntos);
        txtPuntos.setTypeface(face);
        //SOMBRA DE TEXTO
        txtPuntos.setShadowLayer(radius, radius, radius, Color.BLACK);

        incorrect  = (TextView) findViewById(R.id.incorrect);
        incorrect.setTypeface(face);
        txtIncorrect = (TextView) findViewById(R.id.txtIncorrect);
        txtIncorrect.setTypeface(face);
        precision = (TextView) findViewById(R.id.precision);
        precision.setTypeface(face);
        txtPrecision = (TextView) findViewById(R.id.txtPrecision);
        txtPrecision.setTypeface(face);
        correcto = (TextView) findViewById(R.id.correcto);
        correcto.setTypeface(face);
        txtCorrecto = (TextView) findViewById(R.id.txtCorrecto);
        txtCorrecto.setTypeface(face);
        nota = (TextView) findViewById(R.id.nota);
        nota.setTypeface(face);
        txtNota = (TextView) findViewById(R.id.txtNota);
        txtNota.setTypeface(face);
        maxPunt = (TextView) findViewById(R.id.maxPunt);
        maxPunt.setTypeface(face);
        txtMaxPunt = (TextView) findViewById(R.id.txtMaxPunt);
        txtMaxPunt.setTypeface(face);

        //BARRA DE PROGRESO
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);

        adView = (AdView) findViewById(R.id.ad_view);

        // Must run after every findViewById above because it resizes most of those views; it also
        // sets margins that mostrarPuntuacionFinal later adjusts again on short screens.
        resizeObjects();

        // Music starts only through the bound service; see onServiceConnected.
        cargarMusica();

        // ANUNCIOS
        if(Premium.getPremium() == false)
        {
            try {
                cargarAnuncio();
            }
            catch (Exception e){}

            if (JuegosJugados.getVariable() == 2) {
                try {
                    AnuncioPantallaCompleta();
                }
                catch (Exception e){}

            }
        }

    }

    //---------------------------  ANUNCIOS  -----------------------------------------------
    private void cargarAnuncio()
    {
        AdRequest adRequest;
        // The personalizedAds preference must be exactly "si" for a standard request; a missing
        // value defaults to an empty string and takes the other branch.
        if( prefs.getString("personalizedAds", "").toString().equals("si") ) {
            adRequest = new AdRequest.Builder()
                    .build();

        } else {
            // Any other value sends the AdMob "npa" extra set to "1", which requests
            // non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        adView.loadAd(adRequest);

    }

    private void AnuncioPantallaCompleta()
    {
        // Each call builds a fresh interstitial and replaces the field, so only the ad loaded most
        // recently can be shown by mostrarAnuncioInterstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
        AdRequest adRequest;
        if( prefs.getString("personalizedAds", "").toString().equals("si") ) {
            adRequest = new AdRequest.Builder()
                    .build();

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if it has finished loading. The catch also absorbs the case
     * where interstitial was never created, since it is built only when the game counter was 2.
     */
    private void mostrarAnuncioInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        catch (Exception e){}
    }

    //--------------------------- MÚSICA ------------------------------------
    private void cargarMusica() {
        // COMPROBAR PREFERENCIAS SI QUIERE MUSICA EN EL JUEGO
        if (prefs.getBoolean("Cancion", true)) {
            // Starting the service before binding lets it keep running independently of this
            // binding; playback begins once onServiceConnected receives the binder.
            startService(new Intent(this, MusicService.class));
            doBindService();
        }
    }

    //-------------------------- CONTADOR CUENTA ATRÁS ------------------------

    private void createCountDownTimer() {
        // Reset the counters here rather than in finalizar so that the final screen can still read
        // the last game's values until a new game starts.
        contFallos = 0; // A CERO LOS FALLOS Y AIERTOS
        contCorrectas = 0;
        contPuntos = 0;

        rlpanelBolas.setVisibility(View.VISIBLE);
        btnIguales.setVisibility(View.VISIBLE);
        btnDistintos.setVisibility(View.VISIBLE);

        // The time bar is shown before the countdown begins so that the first onTick writes into a
        // visible label.
        rlBarraTiempo.setVisibility(View.VISIBLE);
        cuentaAtras(tiempoDeJuego);
    }

    private void cuentaAtras(long tiempo ) {
        {
            // A 1 ms interval makes onTick fire as often as the timer can schedule it, keeping
            // both the on-screen clock and timeRemaining close to the true remaining time; any
            // previous timer must already have been cancelled, since this simply replaces the
            // field.
            timer = new CountDownTimer(tiempo, 1) {
                // Initial values only; both are overwritten on the first tick.
                long seconds = (tiempo / 1000) % 60;
                long minutes = ((tiempo / (1000 * 60)) % 60);

                public void onTick(long millisUntilFinished) {
                    // Formats mm:ss with a forced leading zero on minutes. For example, 59 500 ms
                    // gives seconds 59 and minutes 0, shown as "00:59", and 5 400 ms gives seconds
                    // 5, shown as "00:05". With a 60 s round, minutes never exceed 1.
                    seconds = millisUntilFinished / 1000;
                    minutes = ((millisUntilFinished / (1000 * 60)) % 60);

                    seconds = seconds % 60;

                    if (seconds < 10) {
                        txtTiempo.setText(("0" + minutes) + ":" + ("0" + String.valueOf(seconds)).toString());
                    } else {
                        txtTiempo.setText(("0" + minutes) + ":" +String.valueOf(seconds));
                    }

                    // The last reported remaining time is what continuarJugando resumes from after
                    // a pause.
                    timeRemaining = millisUntilFinished;
                }

                // On timeout: play the wrong-answer sound, vibrate for 300 ms when enabled, and
                // then hand over to finalizar, which hides the playing area and schedules the
                // results screen.
                public void onFinish() {
                    timer.cancel();
                    //SONIDO
                    if(Sonido == true) {
                        // MediaPlayer.create can return null when the resource cannot be prepared,
                        // hence the check. Each player releases itself on completion so that
                        // repeated sounds do not keep native players open.
                        MediaPlayer mp = MediaPlayer.create(AgudBolasActivity.this, R.raw.wrong);
                        if (mp != null) {
                            mp.start();
                            mp.setOnCompletionListener(new OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.stop();
                                    mp.release();
                                }
                            });
                        }
                    }
                    //VIBRACIÓN
                    if(Vibracion == true) {
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(300);
                    }

                    finalizar();
                }
            }.start();
        }
    }

    public void startGame(View v) {

        // After a finished game, a new interstitial is loaded only for non-premium users whose
        // game counter is 2, so it can be ready when this game ends.
        if(finalizado == true && Premium.getPremium() == false) {
            if (JuegosJugados.getVariable() == 2) {
                AnuncioPantallaCompleta();
            }
        }

        // Re-enables pause, which finalizar disabled, and clears finalizado so that onPause can
        // again treat the round as in progress.
        btnPause.setClickable(true);
        finalizado = false;
        // Empties both ball panels, since crearPanel only adds views and would otherwise stack a
        // new set on top of the old one.
        rlPanelDeJuegoIzq.removeAllViews();
        rlPanelDeJuegoDrch.removeAllViews();

        // Animations are cleared before the views are hidden; a running fade on these containers
        // could otherwise keep drawing them after they are set to GONE.
        rlTiempoTerminado.clearAnimation();
        rlJuegoFinalizado.clearAnimation();
        scrollComoJugar.clearAnimation();

        rlTiempoTerminado.setVisibility(View.GONE);
        rlJuegoFinalizado.setVisibility(View.GONE);
        scrollComoJugar.setVisibility(View.GONE);
        txtCom_jugar.setVisibility(View.GONE);

        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        rlComoJugar.setVisibility(View.GONE);

        adView.setVisibility(View.VISIBLE);

        // The panel is built before the timer starts, so the iguales answer exists before any tap
        // can reach igualesChecked or distintosChecked.
        crearPanel(Dificultad); // CREAr PANEL DE JUEGO

        createCountDownTimer(); // CREAR CRONO DE TIEMPO DE JUEGO

    }

    /**
     * Pause screen handler. It hides every answer control so that no answer can be scored while
     * the clock is stopped, and it disables the pause button to block a second pause.
     */
    public void pausar(View pauseView) {
        pausado = true;
        btnPause.setClickable(false);
        RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        rlPantallaPause.setVisibility(View.VISIBLE);
        rlPanelDeJuegoIzq.setVisibility(View.GONE);
        rlPanelDeJuegoDrch.setVisibility(View.GONE);

        rlpanelBolas.setVisibility(View.GONE);
        btnIguales.setVisibility(View.GONE);
        btnDistintos.setVisibility(View.GONE);

        // Cancelling keeps the last timeRemaining; no new timer is created until continuarJugando.
        if(timer != null) timer.cancel();
        if(mServ != null) mServ.pause();
    }

    public void continuarJugando(View v) {
        pausado = false;
        btnPause.setClickable(true);
        RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        rlPantallaPause.setVisibility(View.GONE);
        rlPanelDeJuegoIzq.setVisibility(View.VISIBLE);
        rlPanelDeJuegoDrch.setVisibility(View.VISIBLE);

        rlpanelBolas.setVisibility(View.VISIBLE);
        btnIguales.setVisibility(View.VISIBLE);
        btnDistintos.setVisibility(View.VISIBLE);

        // Starts a brand-new timer from the saved remaining time, since a cancelled CountDownTimer
        // is not resumed; for example, pausing at 00:42 restarts a 42 s countdown.
        cuentaAtras(timeRemaining);

        // OBTENER PREFERENCIAS
        if (prefs.getBoolean("Cancion", true)) {
            if (mServ != null) mServ.start(); // reanudar musica
        }

    }

    /**
     * Handler for the "same" answer. It clears both panels first because crearPanel at the end
     * adds a fresh set of views without removing the old ones.
     */
    public void igualesChecked(View v)
    {
        rlPanelDeJuegoIzq.removeAllViews();
        rlPanelDeJuegoDrch.removeAllViews();

        // The answer is correct when the current panel was generated as equal.
        if( iguales == true)
        {
            contCorrectas++;
            if (Sonido == true) {
                MediaPlayer mp = MediaPlayer.create(AgudBolasActivity.this, R.raw.correct);
                if (mp != null) {
                    mp.start();
                    mp.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.stop();
                            mp.release();
                        }
                    });
                }
            }

            // A correct answer adds sumaDePuntos and shows it in green; on level 2 a hit takes 300
            // points to 400 and shows "100".
            contPuntos = contPuntos + sumaDePuntos;
            tvPunt.setTextColor(Color.GREEN);
            tvPunt.setText(String.valueOf(sumaDePuntos));
            tvPunt.startAnimation(animAciertos);
        }
        else
        {
            //VIBRACIÓN
            if(Vibracion == true) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            }
            if(Sonido == true) {
                MediaPlayer mp = MediaPlayer.create(AgudBolasActivity.this, R.raw.wrong);
                if (mp != null) {
                    mp.start();
                    mp.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.stop();
                            mp.release();
                        }
                    });
                }
            }

            contFallos++;

            // A wrong answer costs twice the hit value, clamped at zero. On level 2: from 300 the
            // label shows "-200" and the score becomes 100; from 150 it also shows "-200" but the
            // score becomes 0; from 0 it shows "0".
            int restar = sumaDePuntos * 2;
            if( (contPuntos-restar) < 0) {
                if (contPuntos == 0)
                    tvPunt.setText("0");
                else
                    tvPunt.setText(("-" + String.valueOf(restar)));
                contPuntos = 0;
            }
            else {
                tvPunt.setText("-" + String.valueOf(restar));
                contPuntos = contPuntos - restar;
            }

            tvPunt.setTextColor(Color.RED);
            tvPunt.startAnimation(animAciertos);
        }

        // Every answer, right or wrong, draws a new random panel and so resets iguales.
        crearPanel(Dificultad);
    }

    /**
     * Handler for the "different" answer; it mirrors igualesChecked with the winning condition
     * inverted.
     */
    public void distintosChecked(View v)
    {
        rlPanelDeJuegoIzq.removeAllViews();
        rlPanelDeJuegoDrch.removeAllViews();

       // The answer is correct when the current panel was generated as not equal.
       if( iguales == false)
       {
           contCorrectas++;
           if (Sonido == true) {
               MediaPlayer mp = MediaPlayer.create(AgudBolasActivity.this, R.raw.correct);
               if (mp != null) {
                   mp.start();
                   mp.setOnCompletionListener(new OnCompletionListener() {
                       @Override
                       public void onCompletion(MediaPlayer mp) {
                           mp.stop();
                           mp.release();
                       }
                   });
               }
           }

           contPuntos = contPuntos + sumaDePuntos;
           tvPunt.setTextColor(Color.GREEN);
           tvPunt.setText(String.valueOf(sumaDePuntos));
           tvPunt.startAnimation(animAciertos);
       }
        else
       {
           //VIBRACIÓN
           if(Vibracion == true) {
               Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
               vibrator.vibrate(200);
           }

           if(Sonido == true) {
               MediaPlayer mp = MediaPlayer.create(AgudBolasActivity.this, R.raw.wrong);
               if (mp != null) {
                   mp.start();
                   mp.setOnCompletionListener(new OnCompletionListener() {
                       @Override
                       public void onCompletion(MediaPlayer mp) {
                           mp.stop();
                           mp.release();
                       }
                   });
               }
           }

           contFallos++;
           // The same penalty and clamping rule as in igualesChecked: twice sumaDePuntos, never
           // taking the score below zero.
           int restar = sumaDePuntos * 2;
           if( (contPuntos-restar) < 0) {
               if (contPuntos == 0)
                   tvPunt.setText("0");
               else
                   tvPunt.setText(("-" + String.valueOf(restar)));

               contPuntos = 0;
           }
           else {
               tvPunt.setText("-" + String.valueOf(restar));
               contPuntos = contPuntos - restar;
           }

           tvPunt.setTextColor(Color.RED);
           tvPunt.startAnimation(animAciertos);
       }

        crearPanel(Dificultad);
    }

    /**
     * End-of-round sequence. It hides the playing controls and the time bar, zooms the time-up
     * label, and one second later fades that label out; only when the fade ends does it update the
     * ad counter and build the results screen.
     */
    private void finalizar() {

        // Setting finalizado first stops onPause from marking the finished game as paused and
        // makes the next startGame consider reloading an interstitial.
        finalizado = true;
        btnPause.setClickable(false);
        rlpanelBolas.setVisibility(View.GONE);
        btnIguales.setVisibility(View.GONE);
        btnDistintos.setVisibility(View.GONE);

        rlBarraTiempo.setVisibility(View.GONE);
        rlTiempoTerminado.setVisibility(View.VISIBLE);
        txtTiempoFinalizado.startAnimation(animTiempoTerminado);
        // The one-second delay lets the zoom on the time-up label play before the fade begins.
        Handler frstTimer = new Handler();
        frstTimer.postDelayed(new Runnable() {

            @Override
            public void run() {
                rlTiempoTerminado.startAnimation(animFadeout2);
                // The listener is attached after startAnimation but before the fade can end, so
                // onAnimationEnd still fires for this run.
                animFadeout2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // Non-premium ad pacing: when the shared counter is 2, the interstitial is
                        // shown after 100 ms, the counter resets to 0 and the number of ads shown
                        // increases by one; otherwise the counter only increments. Starting from
                        // 0, an ad therefore appears at the end of every third game.
                        if(Premium.getPremium() == false)
                        {
                            if(JuegosJugados.getVariable() == 2) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        mostrarAnuncioInterstitial();
                                        JuegosJugados numJugadas = new JuegosJugados();
                                        numJugadas.setNumJuegos(0);
                                        int nuevoNumAnuncios = JuegosJugados.getAnunciosMostrados() + 1;
                                        numJugadas.setAnunciosMostrados(nuevoNumAnuncios);
                                    }
                                }, 100);
                            }
                            else
                            {
                                int numJuegosJugados = JuegosJugados.getVariable();
                                JuegosJugados numJugadas = new JuegosJugados();
                                numJugadas.setNumJuegos(numJuegosJugados + 1);
                            }
                        }

                        // The results screen is wrapped so that a failure while building it or
                        // writing to the database does not crash the end-of-game callback.
                        try {
                            mostrarPuntuacionFinal();
                        }
                        catch (Exception e){}
                    }
                });
            }
        }, 1000);

    }

    /**
     * Builds the results screen from the round counters, then reads and updates the stored scores
     * for nom_juego and, for signed-in players, uploads the score and checks achievements.
     */
    private void mostrarPuntuacionFinal()
    {
        // Below 400 px of height, the banner is hidden to leave room for the results.
        if(PixelsHeight< 400) adView.setVisibility(View.GONE);

        rlJuegoFinalizado.setVisibility(View.VISIBLE);
        rlJuegoFinalizado.startAnimation(animIn);

        txtPuntos.setText(getString(R.string.pts_finalizado) + ": " + String.valueOf(contPuntos));
        txtIncorrect.setText(String.valueOf(contFallos));
        txtCorrecto.setText(String.valueOf(contCorrectas));

        // Accuracy as a rounded percentage: 8 correct and 2 wrong give 80%. With no answers, 0.0 /
        // 0.0 is NaN, Math.round(NaN) is 0, and the label reads "0%".
        int totalRespuestas = contFallos+contCorrectas;
        Double precisionRespuestas = ((double)contCorrectas/(double)totalRespuestas) * 100;
        precisionRespuestas = (double) Math.round(precisionRespuestas);
        double nota = 0.0;
        txtPrecision.setText(String.valueOf((int)(double)precisionRespuestas)+"%");

        //---------------- BARRA DE PROGRESO -------------------

        if( totalRespuestas != 0) {
            progressBar1.setMax(totalRespuestas*100);
            ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1,totalRespuestas*100,
                    (totalRespuestas*100)-(contFallos*100));
            anim1.setDuration(1500);
            progressBar1.startAnimation(anim1);

            progressBar2.setMax(totalRespuestas*100);
            ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, totalRespuestas*100,
                    (totalRespuestas*100)-(contCorrectas*100));
            anim2.setDuration(1500);
            progressBar2.startAnimation(anim2);

            progressBar3.setMax(1000);
            // Bar 3 ends at 1000 minus ten times the percentage, so 80% ends at 200.
            ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, 1000-((int)(double)precisionRespuestas *10));
            anim3.setDuration(1500);
            progressBar3.startAnimation(anim3);

        }
        else
        {
            // With no answers, there is nothing to animate, so all three bars are set full at
            // once.
            progressBar1.setMax(100);
            progressBar1.setProgress(100);

            progressBar2.setMax(100);
            progressBar2.setProgress(100);

            progressBar3.setMax(100);
            progressBar3.setProgress(100);
        }

        //---------------- ACTUALIZAR NOTA ----------------------------
        int notaMaxima = 0;

        // The score that maps to a grade of 10 at each level. The variable stays 0 only if
        // Dificultad were outside 1–3, which the selection handlers never set.
        if(Dificultad == 1) // DIFICULTAD FÁCIL
            notaMaxima = 2500;
        else if(Dificultad == 2) // DIFICULTAD MEDIO
            notaMaxima = 3700;
        else if(Dificultad == 3) // DIFICULTAD DIFÍCIL
            notaMaxima = 4700;

        // Grade on a 0–10 scale, capped at 10. On level 2 (3700), 1850 points give 1850 / 3700 ×
        // 10 = 5.0, and 4000 points would give 10.8, capped to 10.
        nota = (double)contPuntos/(double)notaMaxima;
        nota = nota*10;

        if( nota >= 10.0)
            nota = 10.0;

        // "#.#" shows at most one decimal and drops a trailing zero, so 5.0 shows as "5" and 6.43
        // as "6.4"; the separately rounded integer (6.43 becomes 6) drives bar 4, which ends at
        // 1000 − 600 = 400.
        DecimalFormat df = new DecimalFormat("#.#");
        int notaInt = (int) Math.round(nota);

        //BARRA DE NOTA FINAL
        txtNota.setText(df.format(nota));

        progressBar4.setMax(1000);
        ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4,1000, 1000-(notaInt*100));
        anim4.setDuration(1500);
        progressBar4.startAnimation(anim4);

        //---------------- MAXIMA PUNTUACIÓN E INSERTAR EN BBDD ----------------------------

        //Texto e ImageView de maxPunt
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
        // Places the instructions scroll directly below the results block so that both can be seen
        // together after a game.
        params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado); // Posiciona debajo de rlJuegoFinalizado

        // Short screens pull the difficulty row and the scroll view up (the latter by a negative
        // 12 px margin) and tighten the label's top margin so that the results fit.
        if( PixelsHeight < 650)
        {
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
            param2.setMargins(0, 0, 0, 0);
            rlElegirDificultad.setLayoutParams(param2);

            params.setMargins(0, -12, 0, 0); // Margen superior negativo
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) maxPunt.getLayoutParams();
            params2.setMargins(0, 3, 0, 0);
            maxPunt.setLayoutParams(params2);
        }

        scrollComoJugar.setLayoutParams(params);
        scrollComoJugar.setVisibility(View.VISIBLE);
        scrollComoJugar.startAnimation(animIn);

        // Comprobar si alguna vez se ha jugado alguno de los juegos con el nombre del juego que estamos jugando ahora
        if( JuegoJugado() == false)
        {
            // Poner un mensahe en el textview maxPunt de "Juego Prueba"
            maxPunt.setText(R.string.juego_prueba);
            maxPunt.setTextColor(Color.parseColor("#52666b"));
            // Insertar la máxima puntuación en la BBDD de puntuaciones
            guardarPuntuacion(nom_juego, "0", 0, 0.0, 0, puntuacionSubida);

        }
        else
        {
            // Recuperar puntuación máxima actual en la BBDD de puntuaciones
            Juego juego = recuperarPunt(nom_juego);

            if( juego != null ) {
                // Comparar con la máxima puntuación para saber si la puntuación actual es el nuevo récord
                if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos) {
                    // Mostrar mensaje de que la puntuación actual es el nuevo récord
                    maxPunt.setText(R.string.nuevo_record);
                    maxPunt.setTextColor(Color.parseColor("#DBA901"));
                    txtMaxPunt.setText(String.valueOf(contPuntos));
                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

                } else {
                    // Mostrar mensaje de máxima puntuación
                    maxPunt.setText(R.string.max_puntuacion);
                    maxPunt.setTextColor(Color.parseColor("#52666b"));
                    txtMaxPunt.setText(juego.getMax_puntuacion());
                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
                }

                // Both branches add one game, this grade and these points to the running totals;
                // an empty max_punt tells ActualizarPuntuacion to leave the stored best score
                // unchanged.
                if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos)
                    ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), juego.getJuegos_jugados() + 1, juego.getPunt_total() + nota, juego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
                else
                    ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados() + 1, juego.getPunt_total() + nota, juego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
            }
            else
            {
                // Mostrar mensaje de que la puntuación actual es el nuevo récord
                maxPunt.setText(R.string.nuevo_record);
                maxPunt.setTextColor(Color.parseColor("#DBA901"));
                txtMaxPunt.setText(String.valueOf(contPuntos));
                txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

                // Insertar la máxima puntuación en la BBDD de puntuaciones
                guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, nota, contPuntos, puntuacionSubida);
            }

            // GUARDAR LA MEDIA INICIAL AL LLEGAR A 2 PARTIDAS Y ACTUALIZARLA DESPUÉS

            int numJuegoJugado = numJuegoJugado();

            // At exactly two games, the initial average is inserted into notas, all difficulties
            // are unlocked and a dialog is shown; from then on, each game only updates the
            // average.
            if( numJuegoJugado == 2 )
            {
                ActualizarMediaJuego(true);
                // ACTIVAR BOTONES
                btnDifFacil.setClickable(true);
                btnDifMedio.setClickable(true);
                btnDifDificil.setClickable(true);
                txtFacil.setClickable(true);
                txtMedio.setClickable(true);
                txtDificil.setClickable(true);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.enhorabuena));
                String mensaje = getString(R.string.completad_media_inic);
                builder.setMessage(Html.fromHtml(mensaje));

                // The dialog cannot be dismissed by tapping outside; only the Ok button closes it.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // The same small-dense-screen test as in resizeObjects; those screens get a 12sp
                // message so that the text fits. The message view is looked up only after show(),
                // since it does not exist before the dialog is created.
                if( (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT) ||
                        (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                        ((getPixelsWidth()) < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
                    AlertDialog alert = builder.create();
                    alert.show();
                    WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
                    TextView msg = (TextView) alert.findViewById(android.R.id.message);
                    msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                else
                {
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            else if( numJuegoJugado > 2 ) {
                ActualizarMediaJuego(false);
            }
            // Writes the not_actualiz flag as false with a synchronous commit after every recorded
            // game.
            actualizadoNotasFalse();

            // Uploads happen only after the local database has been updated, and only for a
            // signed-in player.
            if(isSignedIn() == true) {
                subirPuntuacionPlayGame(); // SUBIR PUNTUACION A PLAY GAMES
                comprobarLogros();
            }

        }

        // Clears the upload flag so that the next game starts from false whether or not this one
        // was uploaded.
        puntuacionSubida = false;

    }

    /**
     * Builds one round: it sizes the panel container for the level, flips a coin for iguales,
     * generates two colour lists to match that outcome, and draws one ball bitmap per entry into
     * the left and right panels. Callers must empty both panels first, since this only adds views.
     */
    private void crearPanel(int dificultad)
    {
        int numColores = 0;
        int numFilas = 0;

        // Level 1 uses 2 colours in 3 rows (9 balls per side), level 2 uses 3 colours in 3 rows,
        // and level 3 uses 3 colours in 4 rows (12 balls per side).
        if(dificultad == 1) // DIFICULTAD FACÍL
        {
            numColores = 2;
            // The panel container gets a third of the screen height, or height / 2.5 below 400 px;
            // on a 1920 px screen that is 640 px.
            numFilas = 3;if( PixelsHeight< 400) rlpanelBolas.getLayoutParams().height = (int)((double)PixelsHeight / 2.5);
            else rlpanelBolas.getLayoutParams().height = PixelsHeight/3;
        }
        else if(dificultad == 2) // DIFICULTAD MEDIA
        {
            numColores = 3;
            numFilas = 3;
            if( PixelsHeight< 400) rlpanelBolas.getLayoutParams().height = (int)((double)PixelsHeight / 2.5);
            else rlpanelBolas.getLayoutParams().height = PixelsHeight/3;
        }
        else if(dificultad == 3) // DIFICULTAD DIFICIL
        {
            numColores = 3;
            numFilas = 4;
            // Level 3 needs room for a fourth row: half the height below 400 px, otherwise height
            // / 2.2 (872 px on a 1920 px screen).
            if( PixelsHeight< 400) rlpanelBolas.getLayoutParams().height = PixelsHeight/2;
            else rlpanelBolas.getLayoutParams().height = (int)((double)PixelsHeight / 2.2);

        }

        // A 50/50 choice fixes the right answer before any colours are generated.
        Random random = new Random();
        int r = random.nextInt(2);

        if( r == 0 )
            iguales = true;
        else
            iguales = false;

        // GENERAR LISTA DE COLORES DE LAS BOLAS DE PRIMER PANEL
        ArrayList<String> listaColoresIzq = new ArrayList<String>();
        ArrayList<String> listaColoresDrch = new ArrayList<String>();

        // GENERAR LISTA DE COLORES DE LAS BOLAS DE SEGUNDO PANEL SEGÚN RESPONDA SI SON IGUALES O DIFERENTES
        if( iguales == false) {
            do {
                listaColoresIzq = new ArrayList<String>();
                listaColoresDrch = new ArrayList<String>();

                for (int i = 0; i < numFilas * 3; i++) {
                    if (numColores == 2) {
                        int numRandomIzq = random.nextInt(2);
                        if (numRandomIzq == 0)
                            listaColoresIzq.add("amarillo");
                        else
                            listaColoresIzq.add("azul");

                        int numRandomDrch = random.nextInt(2);
                        if (numRandomDrch == 0)
                            listaColoresDrch.add("amarillo");
                        else
                            listaColoresDrch.add("azul");
                    } else {
                        int numRandomIzq = random.nextInt(3);
                        if (numRandomIzq == 0)
                            listaColoresIzq.add("amarillo");
                        else if (numRandomIzq == 1)
                            listaColoresIzq.add("azul");
                        else
                            listaColoresIzq.add("verde");

                        int numRandomDrch = random.nextInt(3);
                        if (numRandomDrch == 0)
                            listaColoresDrch.add("amarillo");
                        else if (numRandomDrch == 1)
                            listaColoresDrch.add("azul");
                        else
                            listaColoresDrch.add("verde");
                    }
                }
            }
            // COMPROBAR QUE SON DIFERENTES LAS LISTAS GENERADAS
            while ((Collections.frequency(listaColoresIzq, "amarillo") == Collections.frequency(listaColoresDrch, "amarillo")) &&
                    (Collections.frequency(listaColoresIzq, "azul") == Collections.frequency(listaColoresDrch, "azul")));
        }
        else {
            // For "same", each colour is added to both lists, so both panels hold exactly the same
            // count of every colour.
            listaColoresIzq = new ArrayList<String>();
            listaColoresDrch = new ArrayList<String>();

            for (int i = 0; i < numFilas*3; i++) {
                if(numColores == 2)
                {
                    String color;
                    if (random.nextInt(2) == 0)
                        color = "amarillo";
                    else
                        color = "azul";

                    listaColoresIzq.add(color);
                    listaColoresDrch.add(color);
                }
                else
                {
                    int numRandomIzq = random.nextInt(3);
                    String color;

                    if (numRandomIzq == 0)
                        color = "amarillo";
                    else if (numRandomIzq == 1)
                        color = "azul";
                    else
                        color = "verde";

                    listaColoresIzq.add(color);
                    listaColoresDrch.add(color);
                }
            }
            // Pintar segunda lista de colores en desorden
            Collections.shuffle(listaColoresDrch);
        }

        // -------------------- PINTAR BOLAS EN LA DIMENSION CALCULADA -------------------------
        int contador = 0;

        for (int i = 0; i < numFilas; i++) {

            // CREACIÓN RELATIVE LAYOUT
            RelativeLayout.LayoutParams params; // Parámetros del relativeLayout.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);


            for (int j = 0; j < 3; j++) {

                // Each ball sits in a bitmap of width / 7.5 by width / 5.63; on a 1080 px wide
                // screen that is 144 × 191 px.
                Bitmap bitmap = Bitmap.createBitmap(
                        (int)((double)PixelsWidth/7.5), //Ancho
                        (int)((double)PixelsWidth/5.63), //Alto
                        Bitmap.Config.ARGB_8888);

                // The Canvas below draws onto this copy, and the copy is what the ImageView
                // displays.
                Bitmap mbitmap = bitmap.copy(bitmap.getConfig(), true);

                Canvas canvas = new Canvas(mbitmap);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                int color, colorSombra;

                // The three string labels map to a light fill and a darker edge colour for the
                // gradient; anything other than amarillo or azul falls through to the third pair.
                if(listaColoresIzq.get(contador).equals("amarillo")) {

                    color = Color.rgb(254, 226, 172);
                    colorSombra = Color.rgb(253, 167, 1);
                }
                else if(listaColoresIzq.get(contador).equals("azul")) {

                    color = Color.rgb(193, 253, 255);
                    colorSombra = Color.rgb(0, 172, 178);
                }
                else { // VERDE

                    color = Color.rgb(158, 253, 158);
                    colorSombra = Color.rgb(0, 178, 0);
                }

                contador = contador+1;

                // Radial gradient centred at (w/15, w/11.25) with radius w/17.25, mirrored beyond
                // that radius; on a 1080 px screen that is centre (72, 96) and radius about 62.6
                // px.
                paint.setShader(new RadialGradient(PixelsWidth/15, (float)((double)PixelsWidth/11.25), (float)((double)PixelsWidth/17.25), color, colorSombra, Shader.TileMode.MIRROR));

                // The circle has radius w/15.75 and its centre inset by that radius from the left;
                // at 1080 px that is centre (68.6, 102.9) and radius 68.6 px, so it touches the
                // left edge of its 144 px bitmap.
                canvas.drawCircle((float)((double)PixelsWidth/15.75), (float)((double)PixelsWidth/10.5), (float)((double)PixelsWidth/15.75), paint);

                // CODIGO IDENTIFICADOR DE IMAGEN. Se creará un código de la siguiente forma: Número de fila (i+1) y
                // Número de columna (j+1). P.e. para id fila 1 y columna 3 = 13
                String idString = String.valueOf(i+1) + String.valueOf(j + 1);

                // The left panel's ids join the row and column numbers: 11 to 33, or up to 43 at
                // level 3.
                ImageView ivBola = new ImageView(this);
                int id = Integer.valueOf(idString);
                ivBola.setId(id);

                // Position comes only from left and top margins of j × width / 6.5 and i × width /
                // 6.5; at 1080 px the columns sit at 0, 166 and 332 px.
                int margenLeft = (int)((double)(j*PixelsWidth)/6.5); // Margen izquierdo
                int margenUp = (int)((double)(i*PixelsWidth)/6.5); // Margen superior
                int margenRight = 0;
                int margenDown = 0;
                params.setMargins(margenLeft, margenUp, margenRight, margenDown); // Asignar los márgenes

                ivBola.setLayoutParams(params);
                ivBola.setImageBitmap(mbitmap);
                rlPanelDeJuegoIzq.addView(ivBola);

                // A new LayoutParams is made for every ball, because setMargins changes the object
                // in place and one instance shared by several views would give them all the last
                // margins.
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
        }

        // contador restarts so that the right panel reads listaColoresDrch from its first entry.
        contador = 0;

        // The right panel is drawn the same way as the left, with the same sizes, colours and
        // margins, from listaColoresDrch.
        for (int i = 0; i < numFilas; i++) {

            RelativeLayout.LayoutParams params; // Parámetros del relativeLayout.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            for (int j = 0; j < 3; j++) {

                Bitmap bitmap = Bitmap.createBitmap(
                        (int)((double)PixelsWidth/7.5), //Ancho
                        (int)((double)PixelsWidth/5.63), //Alto
                        Bitmap.Config.ARGB_8888);

                Bitmap mbitmap = bitmap.copy(bitmap.getConfig(), true);

                Canvas canvas = new Canvas(mbitmap);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                int color, colorSombra;

                if(listaColoresDrch.get(contador).equals("amarillo")) {

                    color = Color.rgb(254, 226, 172);
                    colorSombra = Color.rgb(253, 167, 1);
                }
                else if(listaColoresDrch.get(contador).equals("azul")) {

                    color = Color.rgb(193, 253, 255);
                    colorSombra = Color.rgb(0, 172, 178);
                }
                else { // VERDE

                    color = Color.rgb(158, 253, 158);
                    colorSombra = Color.rgb(0, 178, 0);
                }

                contador = contador+1;

                paint.setShader(new RadialGradient(PixelsWidth/15,
                        (float)((double)PixelsWidth/11.25),
                        (float)((double)PixelsWidth/17.25),
                        color, colorSombra, Shader.TileMode.MIRROR));

                canvas.drawCircle((float)((double)PixelsWidth/15.75), (float)((double)PixelsWidth/10.5), (float)((double)PixelsWidth/15.75), paint);

                // CODIGO IDENTIFICADOR DE IMAGEN. Se creará un código de la siguiente forma: Número de fila (i+6) y
                // Número de columna (j+6). P.e. para i=0 y j=2 = 68
                String idString =  String.valueOf(i + 6) +  String.valueOf(j + 6);

                ImageView ivBola = new ImageView(this);
                int id = Integer.valueOf(idString);
                ivBola.setId(id);

                int margenLeft = (int)((double)(j*PixelsWidth)/6.5); // Margen izquierdo
                int margenUp = (int)((double)(i*PixelsWidth)/6.5); // Margen superior
                int margenRight = 0;
                int marfenDown = 0;
                params.setMargins(margenLeft, margenUp, margenRight, marfenDown); // Asignar los márgenes

                ivBola.setLayoutParams(params);
                ivBola.setImageBitmap(mbitmap);
                rlPanelDeJuegoDrch.addView(ivBola);

                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    /**
     * Computes the player's current average grade for this game as the mean of the per-difficulty
     * averages (punt_total / juegos_jugados) over those difficulty rows that exist, then inserts
     * it into notas as both the initial and the current average, or updates only the current one.
     */
    public void ActualizarMediaJuego(boolean insertar) {
        // Abrir la BBDD de puntuaciones en modo escritura
        SQLiteDatabase db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();

        double media_inic_facil = 0, media_inic_medio = 0,
                media_inic_dificil = 0, media_actual = 0;
        // Número de dificultades con puntuaciones guardadas
        int numJuegos = 0;

        // Each query returns at most the single row for one difficulty and this player; a missing
        // row leaves that difficulty's average at 0 and keeps it out of numJuegos.
        Cursor filaFacil = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='" +Jugador.getId_jugador()+ "'" +
                " AND nom_juego='agud_bolas_facil'", null);

        if (filaFacil.moveToFirst()) {// Media de notas de la dificultad
            int juegosJugados = Integer.valueOf(filaFacil.getString(0));
            double puntuacionTotal = Double.valueOf(filaFacil.getString(1));
            // For example, 3 games with a grade total of 18.0 give 6.0.
            media_inic_facil = puntuacionTotal / juegosJugados;
            numJuegos = numJuegos + 1;
        }

        filaFacil.close();

        Cursor filaMedio = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "'" +
                "AND nom_juego='agud_bolas_medio'", null);

        if (filaMedio.moveToFirst()) {// Media de notas de la dificultad
            int juegosJugados = Integer.valueOf(filaMedio.getString(0));
            double puntuacionTotal = Double.valueOf(filaMedio.getString(1));
            media_inic_medio = puntuacionTotal / juegosJugados;
            numJuegos = numJuegos + 1;
        }

        filaMedio.close();

        Cursor filaDificil = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "'" +
                "AND nom_juego='agud_bolas_dificil'", null);

        if (filaDificil.moveToFirst()) {// Media de notas de la dificultad
            int juegosJugados = Integer.valueOf(filaDificil.getString(0));
            double puntuacionTotal = Double.valueOf(filaDificil.getString(1));
            media_inic_dificil = puntuacionTotal / juegosJugados;
            numJuegos = numJuegos + 1;
        }

        filaDificil.close();

        // With averages of 6.0 and 7.0 and no level-3 row, numJuegos is 2 and the result is 6.5;
        // when all three averages are 0, the result stays 0 and no division happens.
        if( media_inic_facil != 0 || media_inic_medio != 0 || media_inic_dificil != 0)
            media_actual = (media_inic_facil+media_inic_medio+media_inic_dificil)/numJuegos;

        // insertar is true only on the call made when two games have been reached, which creates
        // the single notas row for this game; later calls update that row.
        if( insertar == true) {
            db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)" +
                    "VALUES ('agud_bolas','" + media_actual + "','" + media_actual + "','"+puntuacionSubida+"','" + Jugador.getId_jugador() + "')");
            db.close();
        }
        else {
            db.execSQL("UPDATE notas SET media_actual='" + media_actual + "',nota_subida='"+puntuacionSubida+"'" +
                    " WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='agud_bolas'");
            db.close();
        }

    }

    // --------------------------------------- BASE DE DATOS LOCAL ----------------------------------------------

    public void guardarPuntuacion(String nom_juego, String max_punt, int juegos_j, double punt_total,
                                  int pntos_tot_juego, boolean punt_subida)
    {
        // Inserts a new row for one difficulty. All values are embedded as quoted text, and the
        // boolean becomes "true" or "false" through string concatenation, which is the form
        // recuperarPunt compares against.
        SQLiteDatabase db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego," +
                "punt_subida,id_jugador)" +
                   "VALUES ('" + nom_juego + "','" +max_punt+ "','" +juegos_j+ "','" +punt_total+ "','" +pntos_tot_juego+ "'," +
                "'" +punt_subida+ "','" +Jugador.getId_jugador()+ "')");

        db.close();
    }

    public void ActualizarPuntuacion(String nom_juego, String max_punt, int juegos_j, double punt_total, int pntos_tot_juego, boolean punt_subida)
    {
        SQLiteDatabase db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();

        // An empty max_punt updates every total except max_punt, so the stored best score stays as
        // it was.
        if( max_punt.equals("") == true)
            db.execSQL("UPDATE puntuaciones SET juegos_jugados='" +juegos_j+ "',punt_total='" +punt_total+ "',puntos_tot_juego='" +pntos_tot_juego+ "'," +
                     "punt_subida='"+punt_subida+"' " +
                     "WHERE id_jugador='" +Jugador.getId_jugador()+ "'AND nom_juego='" +nom_juego+ "'");
        else
            db.execSQL("UPDATE puntuaciones SET max_punt='" + max_punt+ "',juegos_jugados='" + juegos_j + "',punt_total='" + punt_total + "',puntos_tot_juego='" +pntos_tot_juego+ "'," +
                   "punt_subida='"+punt_subida+"' " +
                   "WHERE id_jugador='" +Jugador.getId_jugador()+ "'AND nom_juego='" +nom_juego+ "'");

        db.close();
    }

    /**
     * True when the player has a row for any of the three difficulties; mostrarPuntuacionFinal
     * uses it to detect the very first game, which is stored as a trial row.
     */
    private boolean JuegoJugado()
    {
        // Abrir BBDD
        SQLiteDatabase db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='" +Jugador.getId_jugador()+ "'" +
                " AND (nom_juego='agud_bolas_facil' OR nom_juego='agud_bolas_medio' OR nom_juego='agud_bolas_dificil')", null);

        if (fila.moveToFirst()) {// Si fila no es vacía entonces hay puntuación guardada.
            fila.close();
            db.close();
            return true;
        }
        else {
            fila.close();
            db.close();
            return false;
        }
    }

    private int numJuegoJugado()
    {
        // Abrir BBDD
        SQLiteDatabase db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        int numJuegos = 0;

        // SUM over no matching rows still returns one row whose value is NULL, hence the null
        // check that leaves the count at 0.
        Cursor fila = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='" +Jugador.getId_jugador()+ "'" +
                " AND (nom_juego='agud_bolas_facil' OR nom_juego='agud_bolas_medio' OR nom_juego='agud_bolas_dificil')", null);

        if (fila.moveToFirst() && fila.getString(0) != null) // Ver si hay puntuaciones guardadas
        {
            numJuegos = Integer.valueOf(fila.getString(0));
        }

        fila.close();
        db.close();

        return numJuegos;
    }

    private Juego recuperarPunt(String nomJuego) {
        // Abrir BBDD
        SQLiteDatabase db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        Juego juego = null;

        // If several rows match, the loop keeps only the last one; null means no row exists for
        // this difficulty.
        Cursor filas = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='" +Jugador.getId_jugador()+ "'AND nom_juego='" + nomJuego + "'", null);

        if (filas.moveToFirst()) {
            //recorremos el cursor hasta que no haya más registros
            do {
                juego = new Juego();
                // Columns 1 to 5 are read by position, so this depends on the column order of the
                // puntuaciones table.
                juego.setNom_juego(filas.getString(1));
                juego.setMax_puntuacion(filas.getString(2));
                juego.setJuegos_jugados(filas.getInt(3));
                juego.setPunt_total(filas.getDouble(4));
                juego.setPuntos_tot_juego(filas.getInt(5));
                // punt_subida is stored as text, so only the exact string "true" maps to true.
                juego.setPunt_subida(filas.getString(filas.getColumnIndex("punt_subida")).equals("true")? true:false);

            } while(filas.moveToNext());
        }

        filas.close();
        db.close();

        return juego;
    }


    //------------------------- DIFICULTAD --------------------------
    public void checkedFacil(View v) {
        // Each difficulty handler sets the selected badge and updates all three linked fields
        // together; Dificultad, nom_juego and sumaDePuntos must stay consistent, because scoring,
        // storage and leaderboard choice each read a different one of them.
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        Dificultad = 1;
        nom_juego = "agud_bolas_facil";
        sumaDePuntos = 50;
    }

    public void checkedMedio(View v) {
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        Dificultad = 2;
        nom_juego = "agud_bolas_medio";
        sumaDePuntos = 100;
    }

    public void checkedDificil(View v) {
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
        Dificultad = 3;
        nom_juego = "agud_bolas_dificil";
        sumaDePuntos = 150;
    }

    //------------------------- REDIMENSIONAR ETIQUETAS --------------------------------

    private void resizeObjects() {
        //EXPLICACIÓN DE JUEGO
        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        // Most sizes are fractions of the screen in pixels; on a 1080 × 1920 screen the play
        // button is 270 × 2.1 = 567 px wide and 180 px tall, and the answer buttons are 432 × 274
        // px.
        rlComoJugar.getLayoutParams().width = (int) ((double) PixelsWidth * 0.9);
        TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
        txtExplicJuego.setTypeface(face2);
        txtExplicJuego.getLayoutParams().width = (int) ((double) PixelsWidth * 0.75);
        TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
        ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
        imgExplic.getLayoutParams().width = (int) ((double) PixelsWidth / 1.8);
        imgExplic.getLayoutParams().height = PixelsWidth / 2;

        // RELATIVE LAYOUTH BARRA DE TIEMPO
        rlBarraTiempo.getLayoutParams().width = (int) ((double) PixelsWidth * 0.9);

        //RESULTADO FINAL DE JUEGO
        rlprimerpunt.getLayoutParams().width = (int) ((double) PixelsWidth * 0.9);
        txtPuntos.getLayoutParams().width = (int) ((double) PixelsWidth * 0.65);
        txtPuntos.getLayoutParams().height = (int) ((double) PixelsHeight * 0.10);

        // BOTÓN JUGAR
        btnJugar.getLayoutParams().width = (int) ((double) (PixelsWidth / 4) * 2.1);
        btnJugar.getLayoutParams().height = PixelsWidth / 6;

        // BOTÓN PAUSE
        btnPause.getLayoutParams().width = PixelsWidth / 9;
        btnPause.getLayoutParams().height = PixelsWidth / 9;

        // CUADRO PAUSE
        rlPause.getLayoutParams().width = (int) ((double) PixelsWidth * 0.7);
        rlPause.getLayoutParams().height = PixelsHeight/8;

        // BOTÓN IGUALES
        btnIguales.getLayoutParams().width = (int) ((double) PixelsWidth / 2.5);
        btnIguales.getLayoutParams().height = PixelsHeight / 7;

        // BOTÓN DISTINTOS
        btnDistintos.getLayoutParams().width = (int) ((double) PixelsWidth / 2.5);
        btnDistintos.getLayoutParams().height = PixelsHeight / 7;

        //BOTON INSIGNIA
        btnDifFacil.getLayoutParams().width = PixelsWidth / 14;
        btnDifFacil.getLayoutParams().height = PixelsWidth / 14;

        btnDifMedio.getLayoutParams().width = PixelsWidth / 14;
        btnDifMedio.getLayoutParams().height = PixelsWidth / 14;

        btnDifDificil.getLayoutParams().width = PixelsWidth / 14;
        btnDifDificil.getLayoutParams().height = PixelsWidth / 14;

        //BARRA DE PROGRESO
        progressBar1.getLayoutParams().height = PixelsHeight / 28;
        progressBar2.getLayoutParams().height = PixelsHeight / 28;
        progressBar3.getLayoutParams().height = PixelsHeight / 28;
        progressBar4.getLayoutParams().height = PixelsHeight / 28;

        RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
        params7.setMargins(0, PixelsHeight / 50, 0, 0);
        rlprimerpunt.setLayoutParams(params7);

        // DIFICULTAD
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
        // The top margin of the difficulty row is 0.5% of the height on screens under 800 px, 5%
        // on tablets and 1% otherwise.
        if(PixelsHeight < 800) params.setMargins(0, (int) ((double)PixelsHeight*0.005), 0, 0);
        else if(inches > 6.5) params.setMargins(0, (int) ((double)PixelsHeight*0.05), 0, 0);
        else params.setMargins(0, (int) ((double)PixelsHeight*0.01), 0, 0);
        rlElegirDificultad.setLayoutParams(params);

        //
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();

        // Tablets (above 6.5 inches) get larger text and their own margins for the score and the
        // time bar.
        if( inches > 6.5) { // TABLET
            params2.setMargins(0, PixelsHeight / 30, 0, 0);
            params3.setMargins(0, PixelsHeight / 20, 0, 0);
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            txtTiempo.getLayoutParams().width = (int)((double)PixelsWidth/4.5);
            txtTiempo.getLayoutParams().height = PixelsWidth/8;

            // BOTÓN IGUALES
            btnIguales.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            // BOTÓN DISTINTOS
            btnDistintos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);

            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);

            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
        }
        else if( (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT) ||
                (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                ((PixelsWidth < 1000) && metrics.densityDpi > DisplayMetrics.DENSITY_400) ) {
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            params4.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(params4);
            scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // BOTÓN IGUALES
            btnIguales.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // BOTÓN DISTINTOS
            btnDistintos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtTiempo.getLayoutParams().width  = PixelsWidth/4;
            txtTiempo.getLayoutParams().height = PixelsWidth/7;
            tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

            txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        else if( PixelsHeight < 800) { // TELEFONOS
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            params4.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(params4);
            btnJugar.getLayoutParams().width = (int)((double) (PixelsWidth / 4) * 1.8);
            btnJugar.getLayoutParams().height = PixelsWidth / 7;
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // BOTÓN IGUALES
            btnIguales.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            // BOTÓN DISTINTOS
            btnDistintos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

            if(PixelsHeight < 400) { // PANTALLAS MUY PEQUEÑAS
                btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                btnIguales.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                btnDistintos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }

        // This block runs after the branch chosen above, so on any screen under 800 px it
        // overrides the play button size and margin, the time label size and the score and
        // time-bar margins set there; a dense 700 px screen, for example, ends with a time label
        // width of width / 4.5 rather than width / 4.
        if( PixelsHeight < 800) { // TELEFONOS

            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            params4.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(params4);
            btnJugar.getLayoutParams().width = (int)((double) (PixelsWidth / 4) * 1.8);
            btnJugar.getLayoutParams().height = PixelsWidth / 7;

            params2.setMargins(0, PixelsHeight / 45, 0, 0);
            params3.setMargins(0, PixelsHeight / 30, 0, 0);

            //BARRA TIEMPO
            txtTiempo.getLayoutParams().width = (int)((double)PixelsWidth/4.5);
            txtTiempo.getLayoutParams().height = PixelsWidth/8;

            // Very short screens pull the ball panel, score and time bar closer together and
            // shrink the explanation image and instructions block.
            if(PixelsHeight<400) {
                // RELATIVE LAYOUTH PANEL DE BOLAS
                RelativeLayout.LayoutParams param5 = (RelativeLayout.LayoutParams) rlpanelBolas.getLayoutParams();
                param5.setMargins(0, PixelsHeight / 40, 0, 0);
                rlpanelBolas.setLayoutParams(param5);

                // PUNTUACIÓN JUEGO
                params2.setMargins(0, PixelsHeight / 50, 0, 0);
                // BARRA DE TIEMPO DE JUEGO
                params3.setMargins(0, PixelsHeight / 40, 0, 0);

                //IMG EXPLICACIÓN
                imgExplic.getLayoutParams().width = PixelsWidth / 3;
                imgExplic.getLayoutParams().height = PixelsWidth / 3;
                RelativeLayout.LayoutParams param6 = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
                param6.setMargins(0, 0, 0, 0);
                txtExplicJuego.setLayoutParams(param6);

                rlComoJugar.getLayoutParams().height = (int) ((double) PixelsHeight * 0.55);
                RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
                param3.setMargins(0, 5, 0, 0);
                btnJugar.setLayoutParams(param3);


            }

        }

        //puntuación
        txtPuntos.setLayoutParams(params2);
        // BARRA DE TIEMPO DE JUEGO
        rlBarraTiempo.setLayoutParams(params3);

    }

    /**
     * Re-reads the default preferences and writes not_actualiz = false; commit is synchronous, so
     * the value is stored before the method returns.
     */
    private void actualizadoNotasFalse() {
        //PREFERENCIAS COMPARTIDAS
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("not_actualiz", false);
        e.commit();
    }

    //PLAY GAMES
    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    /**
     * Submits this game's points to the leaderboard for the current level; any value other than 1
     * or 2 goes to the hard board. The flag is set only after submitScore has been called.
     */
    private void subirPuntuacionPlayGame()
    {
        // SUBIR PUNTUACION A PLAY GAMES
            if( Dificultad == 1)
                Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_same_or_different_easy), contPuntos);
            else if (Dificultad == 2)
                Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_same_or_different_medium), contPuntos);
            else
                Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_same_or_different_hard), contPuntos);

            puntuacionSubida = true;

    }

    /**
     * Sums puntos_tot_juego over every row of this player, across all games in the table and not
     * only this one, submits that total to the global leaderboard and unlocks each achievement
     * whose threshold is reached.
     */
    private void comprobarLogros() {
        // Abrir BBDD
        SQLiteDatabase db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "'",null);
        int puntuacion_total = 0;
        if (fila.moveToFirst()) {
            puntuacion_total = fila.getInt(0);
        }
        fila.close();
        db.close();

        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), puntuacion_total); // PUNTUACION ALTA GLOBAL

        // The thresholds are checked independently, so a total of 300 000 unlocks both the first
        // and the second achievement in the same call.
        if( puntuacion_total>= 100000) // 100.000 puntos acumulados en el ranking global
        {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
        }
        if(puntuacion_total >= 250000)
        {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
        }
        if(puntuacion_total >= 500000)
        {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
        }
        if(puntuacion_total >= 1000000)
        {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
        }
        if(puntuacion_total >= 2000000)
        {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
        }
    }

    // ----------------------  TAMAÑO DE PANTALLA ------------------------

    private int getPixelsWidth()
    {
        // Size of the default display as reported by its metrics; these values feed PixelsWidth
        // and PixelsHeight, on which all layout in this activity depends.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    private int getPixelsHeight()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    private double getScreenInches()
    {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Diagonal in inches from the physical dpi on each axis. If that gives more than 6 inches
        // on a screen under 800 px wide, it is recomputed from densityDpi instead; for example,
        // 720 × 1280 at xdpi = ydpi = 100 gives 14.7 inches, but at densityDpi 320 it gives 4.6
        // inches.
        double inch = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2D) +
                Math.pow(dm.heightPixels / dm.ydpi, 2D));
        //si con los DPIs reales salen más de 6 pulgadas y el ancho es menor de 800 píxeles...
        if (dm.widthPixels < 800 && inch > 6) {
            //recalculamos las pulgadas, esta vez, en relacion a las densidades estandar
            inch = Math.sqrt(Math.pow((double)dm.widthPixels/(double)dm.densityDpi, 2D) +
                    Math.pow((double)dm.heightPixels/(double)dm.densityDpi, 2D));
        }
        return inch;
    }

    // ------------- ANIMACIÓN BARRA DE PROGRESO --------------------------

    public class ProgressBarAnimation extends Animation {
        /**
         * Animation that moves a ProgressBar's progress linearly from one value to another; the
         * from and to values are in the bar's own units, so the caller must set a matching max
         * first.
         */
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation from from to to: going from 1000 to 800, halfway through the
            // animation sets the progress to 900.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }

    // ----------------------------------- FUNCIONES DEL CICLO DE VIDA DE LA ACTIVIDAD -----------------------------------
    @Override
    public void onBackPressed() {
        // Stops the countdown so that onFinish cannot fire after leaving, then applies the same ad
        // pacing as finalizar (with a 50 ms delay) before closing with a fade transition.
        super.onBackPressed();

        if( timer != null ) timer.cancel();
        if(Premium.getPremium() == false) {
            if (JuegosJugados.getVariable() == 2) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mostrarAnuncioInterstitial();
                        JuegosJugados numJugadas = new JuegosJugados();
                        numJugadas.setNumJuegos(0);
                        int nuevoNumAnuncios = JuegosJugados.getAnunciosMostrados() + 1;
                        numJugadas.setAnunciosMostrados(nuevoNumAnuncios);
                    }
                }, 50);
            } else {
                int numJuegosJugados = JuegosJugados.getVariable();
                JuegosJugados numJugadas = new JuegosJugados();
                numJugadas.setNumJuegos(numJuegosJugados + 1);
            }
        }



        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Leaving the screen always stops the timer. A game counts as paused only if it has not
     * finished and the instructions text is hidden, that is, while a round is on screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(timer != null) timer.cancel();
        if(finalizado == false && txtCom_jugar.isShown() == false)
            pausado = true;

        if (mServ != null) mServ.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When pausado is set, the pause button's click is triggered instead of restarting play,
        // so the player returns to the pause screen and play resumes only through
        // continuarJugando.
        if (pausado == true) //Si el juego está pausado, simulamos el evento click para que se vea la interfaz y detenga el juego
            btnPause.performClick();

        // Music resumes here only when no game is paused and the Cancion preference allows it.
        if (pausado == false && prefs.getBoolean("Cancion", true)) {
            if (mServ != null) mServ.start();
        }

    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to MusicService.ServiceBinder to obtain the service, and music starts
        // as soon as the connection exists.
        mServ = ((MusicService.ServiceBinder) service).getService();
        mServ.start();

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mServ = null;
    }

    /**
     * mIsBound records that binding was requested, so doUnbindService calls unbindService only
     * when a bind call was made.
     */
    public void doBindService() {
        bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    public void doUnbindService() {
        if (mIsBound) {
            unbindService(this);
            mIsBound = false;
        }
    }
    /**
     * Stays false when the Cancion preference disabled music, which makes onDestroy skip
     * unbinding.
     */
    private boolean mIsBound = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        doUnbindService();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
