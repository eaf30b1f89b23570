/*
 * Runs a one-minute mental arithmetic game. The player picks a difficulty, solves generated sums,
 * differences, products and quotients on an on-screen keypad, and sees a results panel when time
 * runs out. startGame builds the first question with createOpFacil, createOpMedia or
 * createOpDificil and then starts the countdown. Each keypress goes through the listener that
 * AnswersOperation installs, and once enough digits are typed, ComprobarResp scores the answer and
 * generates the next question. When the timer ends, finalizar hides the keypad and
 * mostrarPuntuacionFinal grades the round, stores per-level totals in the local SQLite
 * "puntuaciones" and "notas" tables and, if the player is signed in, submits leaderboard scores
 * and achievements. Pause, resume and back handling keep the timer, the background music service
 * and the shared interstitial ad counter in step with the round.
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
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Implements ServiceConnection so that bindService in doBindService hands the MusicService binder
 * back to onServiceConnected. mServ stays null until that callback runs and becomes null again
 * after a disconnection, which is why every use of it below is null-checked.
 */
public class CalcuCalculadoraActivity extends BaseGameActivity implements ServiceConnection {
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    private Animation animAciertos, animTiempoTerminado, animFadeout2, animIn;
    private SharedPreferences prefs;
    private CountDownTimer timer;
    private TextView tvresp, tvPunt, txtEcuacion, txtTiempo, txtTiempoFinalizado, txtCom_jugar, txtFacil, txtMedio, txtDificil, txtEj1num, txtExplic;
    private TextView txtNomJuego, maxPunt, txtMaxPunt, correcto, txtCorrecto, incorrect, txtIncorrect, precision, txtPrecision, txtNota, nota, txtPuntos;
    private Button btnJugar, btnPause, btnContinuarJugando;
    private RelativeLayout rlPanelDeJuego, rlBarraTiempo, rlElegirDificultad, rlPause, rlJuegoFinalizado, rlTiempoTerminado, rlprimerpunt;
    private ScrollView scrollComoJugar;
    private Typeface face, face2;
    private double inches;
    private Button btnDifFacil, btnDifMedio, btnDifDificil;
    /**
     * Per-round tallies are reset by createCountDownTimer and updated in ComprobarResp.
     * PixelsWidth and PixelsHeight are read once in onCreate and drive all the sizing in
     * resizeObjects and every small-screen check.
     */
    private int contFallos = 0, contCorrectas = 0, contPuntos = 0, PixelsWidth, PixelsHeight;
    /**
     * Holds the digits typed so far for the current question and how many there are. Both are
     * cleared whenever a new question is generated or the keypad's Clear key is pressed.
     */
    private String userResp = "";
    private int UserDigit = 0;
    /**
     * pausado marks a round interrupted mid-play, so onResume reopens the pause screen. finalizado
     * is set by finalizar and cleared by startGame; it gates the interstitial reload in startGame
     * and the pause flag in onPause.
     */
    private boolean pausado = false, finalizado, Vibracion, Sonido;
    /**
     * Round length is in milliseconds. Dificultad is 1 for easy, 2 for medium and 3 for hard, and
     * it selects the question generator, the points per hit and miss, the score that earns a grade
     * of 10, and the leaderboard.
     */
    private int tiempoDeJuego = 60000, Dificultad = 1;
    /**
     * Milliseconds left at the last timer tick. continuarJugando uses it to restart the countdown
     * where it stopped, because a cancelled CountDownTimer cannot be resumed.
     */
    private long timeRemaining;
    /**
     * Database key of the current level's score row. checkedFacil, checkedMedio, checkedDificil
     * and onCreate always change it together with Dificultad, so both always name the same level.
     */
    private String nom_juego = "calculadora_facil";
    private AdView adView;
    /**
     * Created only by AnuncioPantallaCompleta, so it stays null until that method has run at least
     * once.
     */
    private InterstitialAd interstitial;
    private MusicService mServ;
    /**
     * Set to true by subirPuntuacionPlayGame once the round's score is sent to the leaderboard. It
     * is written into punt_subida and nota_subida as the text "true" or "false", and reset to
     * false at the end of mostrarPuntuacionFinal.
     */
    private boolean puntuacionSubida = false;
    private DisplayMetrics metrics;
    /**
     * Four result bars, in this order: hits, misses, precision and grade. Each one is animated
     * from full down to its target by ProgressBarAnimation.
     */
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;

    //SERVICIO MUSICA
    private boolean mIsBound = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcu_calculadora);

        // prefs is kept for later reads of "Cancion" and "personalizedAds" during the activity's
        // life.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unless the player has turned on the "Google_play" preference, automatic sign-in attempts
        // are capped at zero.
        if (!prefs.getBoolean("Google_play", false)) {
            getGameHelper().setMaxAutoSignInAttempts(0);
        }

        // The vibration and sound flags are read only here, so changing them elsewhere has no
        // effect on this screen until the activity is created again.
        Vibracion = prefs.getBoolean("Vibracion", true);
        Sonido = prefs.getBoolean("Sonido", true);

        //FUENTES
        face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
        // GOTHICB is applied to headings, scores and keys, and GOTHIC to the difficulty labels and
        // the instructions text.
        face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

        //ANIMACIONES
        animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
        animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // The animations are loaded once and reused. animAciertos plays on every score popup,
        // animFadeout2 ends the time-up banner, and animIn fades in the results.
        animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);

        //TEXTVIEW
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

        txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
        txtNomJuego.setTypeface(face);
        rlElegirDificultad = (RelativeLayout) findViewById(R.id.rlElegirDificultad);
        // Until the player has two counted rounds in total across the three calculator levels, all
        // difficulty selectors are made unclickable and medium is forced. mostrarPuntuacionFinal
        // re-enables them when the sum reaches two. The very first round is stored with zero
        // rounds, so it does not count toward those two.
        if (numJuegoJugado() < 2) {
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
            nom_juego = "calculadora_medio";
        }

        txtEcuacion = (TextView) findViewById(R.id.txtEcuacion);
        txtEcuacion.setTypeface(face);

        tvresp = (TextView) findViewById(R.id.tvresp);
        tvresp.setTypeface(face);

        tvPunt = (TextView) findViewById(R.id.tvPunt);

        // Screen size in pixels and the estimated diagonal must be known before resizeObjects runs
        // further down. The score popup tvPunt is pushed down by one ninth of the screen height,
        // for example 213 px on a screen 1920 px tall.
        PixelsWidth = getPixelsWidth();
        PixelsHeight = getPixelsHeight();
        inches = getScreenInches();
        metrics = getResources().getDisplayMetrics();
        final RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) tvPunt.getLayoutParams();
        r.setMargins(0, PixelsHeight / 9, 0, 0);
        tvPunt.setLayoutParams(r);

        rlPause = (RelativeLayout) findViewById(R.id.rlPause);
        rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);

        txtTiempo = (TextView) findViewById(R.id.txtTiempo);
        txtTiempo.setTypeface(face);
        // Converts one density-independent pixel to pixels for use as both the radius and the
        // offset of a black text shadow. On a screen with density 3.0 it is 3 px.
        float sombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        txtTiempo.setShadowLayer(sombra, sombra, sombra, 0xff000000);

        btnPause = (Button) findViewById(R.id.btnPause);
        btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
        btnContinuarJugando.setTypeface(face);
        rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        // rlprimerpunt is only sized and given a margin in resizeObjects.
        rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
        rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
        txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
        txtTiempoFinalizado.setTypeface(face);

        txtPuntos = (TextView) findViewById(R.id.txtPuntos);
        txtPuntos.setTypeface(face);
        txtPuntos.setShadowLayer(sombra, sombra, sombra, 0xff000000);
        incorrect = (TextView) findViewById(R.id.incorrect);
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

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);

        // resizeObjects reads and edits the layout params of the views looked up above, so it must
        // run after all of them are found and before the first layout pass.
        resizeObjects();
        //CARGAR MUSICA
        cargarMusica();
        // The banner view is looked up even for premium users, because startGame and
        // mostrarPuntuacionFinal change its visibility unconditionally.
        adView = (AdView) findViewById(R.id.ad_view);
        // Premium users skip all ads, and any load failure is swallowed so the game screen still
        // opens. The full-screen ad is preloaded only when the shared counter already reads 2, the
        // value at which finalizar or onBackPressed will show it.
        if (!Premium.getPremium()) {
            try {
                cargarAnuncio();
            } catch (Exception e) {
            }
            if (JuegosJugados.getVariable() == 2) {
                try {
                    AnuncioPantallaCompleta();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * TRABAJAR CON ANUNCIOS
     */
    private void cargarAnuncio() {
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest;
        // When the "personalizedAds" preference is not "si" (including when it was never set), the
        // request carries the AdMob "npa" extra set to "1", which asks for non-personalized ads.
        // Otherwise a plain request is built.
        if (prefs.getString("personalizedAds", "").toString().equals("si")) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        }
        adView.loadAd(adRequest);
    }

    private void AnuncioPantallaCompleta() {
        // Builds a new interstitial with the ad unit id from resources and starts loading it,
        // using the same personalized or non-personalized choice as cargarAnuncio. Loading is
        // asynchronous, so it has to start well before mostrarAnuncioInterstitial checks isLoaded.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
        AdRequest adRequest;
        if (prefs.getString("personalizedAds", "").toString().equals("si")) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        }
        interstitial.loadAd(adRequest);
    }

    private void mostrarAnuncioInterstitial() {
        // interstitial may still be null here when AnuncioPantallaCompleta never ran. The catch
        // absorbs that case, and nothing is shown if loading has not finished yet.
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * CARGAR MUSICA FONDO
     */
    private void cargarMusica() {
        // Music plays only when the "Cancion" preference is on (default true). The service is both
        // started and bound, and playback begins in onServiceConnected once the binder arrives.
        if (prefs.getBoolean("Cancion", true)) {
            startService(new Intent(this, MusicService.class));
            doBindService();
        }
    }

    /**
     * CONTADOR TIEMPO
     */
    private void createCountDownTimer() {
        // The counters are zeroed here rather than in startGame. The first question has already
        // been generated by then, but no answer can be scored before this point, so the round
        // starts clean.
        contFallos = 0;
        contCorrectas = 0;
        contPuntos = 0;
        rlPanelDeJuego.setVisibility(View.VISIBLE);
        rlBarraTiempo.setVisibility(View.VISIBLE);
        // Keys are found by the resource names "btn1" to "btn11", so the layout must define all
        // eleven ids or findViewById returns null and the loop fails. The keys are re-enabled here
        // because finalizar disabled and hid them.
        for (int i = 1; i < 12; i++) {
            String buttonID = "btn" + i;
            int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
            Button btnValue = ((Button) findViewById(resID));
            btnValue.setTypeface(face);
            btnValue.setPaintFlags(btnValue.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            btnValue.setPressed(false);
            btnValue.setEnabled(true);
        }
        // Every round starts from the full tiempoDeJuego, 60000 ms.
        cuentaAtras(tiempoDeJuego);
    }

    private void cuentaAtras(long tiempo) {
        // A 1 ms interval makes onTick run as often as the message queue allows, so timeRemaining
        // stays close to the real remaining time for pause and resume.
        timer = new CountDownTimer(tiempo, 1) {
            public void onTick(long millisUntilFinished) {
                // Formats the time as m:ss with a literal leading zero on the minutes. For
                // example, 65400 ms is 65 s, that is 1 minute and 5 seconds, shown as "01:05";
                // 59000 ms shows "00:59".
                long seconds = millisUntilFinished / 1000;
                int minutes = (int) (seconds / 60);
                seconds = seconds - minutes * 60;
                if (seconds < 10) {
                    txtTiempo.setText("0" + minutes + ":0" + String.valueOf(seconds));
                } else {
                    txtTiempo.setText("0" + minutes + ":" + String.valueOf(seconds));
                }
                timeRemaining = millisUntilFinished;
            }

            public void onFinish() {
                timer.cancel();
                // Time-up plays the error clip once. Its player is stopped and released on
                // completion so each short clip frees its native resources. If MediaPlayer.create
                // returns null, nothing sounds.
                if (Sonido) {
                    MediaPlayer mp = MediaPlayer.create(CalcuCalculadoraActivity.this, R.raw.wrong);
                    if (mp != null) {
                        mp.start();
                        mp.setOnCompletionListener(new OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.stop();
                                mp.release();
                            }
                        });
                    }
                }
                // A 300 ms vibration marks the end of the round when vibration is enabled.
                if (Vibracion) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(300);
                }
                finalizar();
            }
        }.start();
    }

    /**
     * MANEJAR LOS BOTONES DEL LAYOUT
     */
    //INICIO DEL JUEGO
    public void startGame(View view) {
        // A new interstitial is loaded only when replaying after a finished round, only for
        // non-premium users, and only when the counter reads 2. The first round relies on the ad
        // preloaded in onCreate.
        if (finalizado && !Premium.getPremium()) {
            if (JuegosJugados.getVariable() == 2) {
                AnuncioPantallaCompleta();
            }
        }
        // Re-enables the pause button that finalizar locked, then hides every overlay from the
        // previous round: the time-up banner, the results and the instructions. Their animations
        // are cleared first, because a running fade would otherwise keep drawing the view after it
        // is hidden.
        btnPause.setClickable(true);
        finalizado = false;
        rlJuegoFinalizado.clearAnimation();
        scrollComoJugar.clearAnimation();
        rlTiempoTerminado.clearAnimation();
        rlTiempoTerminado.setVisibility(View.GONE);
        rlJuegoFinalizado.setVisibility(View.GONE);
        scrollComoJugar.setVisibility(View.GONE);
        txtCom_jugar.setVisibility(View.GONE);
        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        rlComoJugar.setVisibility(View.GONE);
        // The banner comes back even if mostrarPuntuacionFinal hid it on a very short screen.
        adView.setVisibility(View.VISIBLE);
        // The first question is generated before createCountDownTimer starts the clock. Medium
        // mixes the level-2 easy generator and the level-2 two-step generator.
        if (Dificultad == 1) {
            createOpFacil(1);
        } else if (Dificultad == 2) {
            createOpMedia();
        } else if (Dificultad == 3) {
            createOpDificil(3);
        }
        createCountDownTimer();
    }

    //PAUSE
    public void pausar(View view) {
        // Cancels the timer without touching timeRemaining, so the last tick's value is what
        // continuarJugando resumes from. The pause button is made unclickable so a second pause
        // cannot be stacked on the first.
        pausado = true;
        btnPause.setClickable(false);
        RelativeLayout rlPausa = (RelativeLayout) findViewById(R.id.PantallaPause);
        rlPausa.setVisibility(View.VISIBLE);
        rlPanelDeJuego.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
        // Music is paused together with the game, and only if the service is already bound.
        if (mServ != null) {
            mServ.pause();
        }
    }

    public void continuarJugando(View view) {
        // Hides the pause screen, shows the keypad again, and starts a new countdown for the saved
        // timeRemaining. Music restarts only when the "Cancion" preference is on and the service
        // is bound.
        pausado = false;
        btnPause.setClickable(true);
        RelativeLayout rlPausa = (RelativeLayout) findViewById(R.id.PantallaPause);
        rlPausa.setVisibility(View.GONE);
        rlPanelDeJuego.setVisibility(View.VISIBLE);
        cuentaAtras(timeRemaining);
        if (prefs.getBoolean("Cancion", true)) {
            if (mServ != null) {
                mServ.start();
            }
        }
    }

    /**
     * FINALIZAR JUEGO
     */
    private void finalizar() {
        // Locks the pause button and hides all eleven keys, so no answer can be entered after
        // time-up. createCountDownTimer and AnswersOperation make the keys enabled, visible and
        // clickable again for the next round.
        finalizado = true;
        btnPause.setClickable(false);
        for (int i = 1; i < 12; i++) {
            String buttonID = "btn" + i;
            int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
            Button btnValue = (Button) findViewById(resID);
            btnValue.setClickable(false);
            btnValue.setSelected(false);
            btnValue.setEnabled(false);
            btnValue.setVisibility(View.GONE);
        }
        rlPanelDeJuego.setVisibility(View.GONE);
        rlBarraTiempo.setVisibility(View.GONE);
        rlTiempoTerminado.setVisibility(View.VISIBLE);
        txtTiempoFinalizado.startAnimation(animTiempoTerminado);
        // The time-up banner stays for one second and then fades out. The results panel appears
        // only when that fade ends, so the two are never visible together.
        Handler cerrarRl = new Handler();
        cerrarRl.postDelayed(new Runnable() {
            public void run() {
                rlTiempoTerminado.startAnimation(animFadeout2);
                animFadeout2.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Shared ad counter logic. When the counter is at 2, the interstitial is
                        // shown 100 ms later, the counter is reset to 0, and the shown-ads count
                        // goes up by one; otherwise the counter just goes up by one. Finished
                        // rounds and back presses both advance it, so the values 0, 1 and 2 put an
                        // ad on every third such event.
                        if (!Premium.getPremium()) {
                            if (JuegosJugados.getVariable() == 2) {
                                Handler anuncio = new Handler();
                                anuncio.postDelayed(new Runnable() {
                                    public void run() {
                                        mostrarAnuncioInterstitial();
                                        JuegosJugados jugados = new JuegosJugados();
                                        jugados.setNumJuegos(0);
                                        jugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1);
                                    }
                                }, 100);
                            } else {
                                JuegosJugados jugados = new JuegosJugados();
                                int numJuegos = JuegosJugados.getVariable();
                                jugados.setNumJuegos(numJuegos + 1);
                            }
                        }
                        // Any exception while filling in the results is swallowed so the activity
                        // stays alive. In that case the panel may be only partly filled.
                        try {
                            mostrarPuntuacionFinal();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }, 1000);
    }

    /**
     * MOSTRAR LA PUNTUACION FINAL
     */
    private void mostrarPuntuacionFinal() {
        // On screens under 400 px tall, the banner ad is hidden to make room for the results.
        if (PixelsHeight < 400) {
            adView.setVisibility(View.GONE);
        }
        rlJuegoFinalizado.setVisibility(View.VISIBLE);
        rlJuegoFinalizado.startAnimation(animIn);

        //RESTORE IU
        txtPuntos.setText(getString(R.string.pts_finalizado) + ": " + String.valueOf(contPuntos));
        txtIncorrect.setText(String.valueOf(contFallos));

        txtCorrecto.setText(String.valueOf(contCorrectas));

        // With no attempts, 0/0 yields NaN and Math.round(NaN) returns 0, so the precision shows
        // "0%". As an example, 8 right and 2 wrong give 80.0, shown as "80%".
        int intentados = contCorrectas + contFallos;

        double porcentaje = (contCorrectas / (double) intentados) * 100;
        int precisionMedia = (int) Math.round(porcentaje);
        txtPrecision.setText(String.valueOf(precisionMedia) + "%");

        // Each bar animates from full down to its target. With 8 right and 2 wrong, bar 1 has max
        // 1000 and ends at 800 (the hits), bar 2 ends at 200 (the misses), and bar 3 has max 1000
        // and ends at 1000 - 80*10 = 200. When nothing was attempted, the else branch leaves all
        // three bars full, avoiding a maximum of zero.
        if (intentados != 0) {
            progressBar1.setMax(intentados * 100);
            int result = (intentados * 100) - (contFallos * 100);
            ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, progressBar1.getMax(), result);
            anim.setDuration(1500);
            progressBar1.startAnimation(anim);

            progressBar2.setMax(intentados * 100);
            result = (intentados * 100) - (contCorrectas * 100);
            anim = new ProgressBarAnimation(progressBar2, progressBar2.getMax(), result);
            anim.setDuration(1500);
            progressBar2.startAnimation(anim);

            progressBar3.setMax(1000);
            result = 1000 - (precisionMedia * 10);
            anim = new ProgressBarAnimation(progressBar3, progressBar3.getMax(), result);
            anim.setDuration(1500);
            progressBar3.startAnimation(anim);
        } else {
            progressBar1.setMax(100);
            progressBar1.setProgress(100);

            progressBar2.setMax(100);
            progressBar2.setProgress(100);

            progressBar3.setMax(100);
            progressBar3.setProgress(100);
        }

        // Points needed for a grade of 10 at each level: 2500 on easy, 3700 on medium and 4700 on
        // hard.
        int puntuacionParaUnDiez = 0;
        if (Dificultad == 1) {
            puntuacionParaUnDiez = 2500;
        }
        if (Dificultad == 2) {
            puntuacionParaUnDiez = 3700;
        }
        if (Dificultad == 3) {
            puntuacionParaUnDiez = 4700;
        }
        // REGLA DE TRES
        // PuntosGanados = 10  Nota
        // Total         = x   Nota
        Double nota = (contPuntos / (double) puntuacionParaUnDiez) * 10;
        // The grade is the points divided by the level target, times ten, capped at 10. For
        // example, 1250 points on easy give 5.0, and 4000 on medium give 10.8, which is capped to
        // 10. It is shown with one decimal, while its rounded value drives bar 4: 6.7 rounds to 7
        // and the bar ends at 1000 - 700 = 300.
        if (nota >= 10) {
            nota = 10.0;
        }
        DecimalFormat df = new DecimalFormat("#.#");
        int notaRedondeada = (int) Math.round(nota);
        txtNota.setText(df.format(nota));
        progressBar4.setMax(1000);
        int notaAnim = 1000 - (notaRedondeada * 100);
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar4, progressBar4.getMax(), notaAnim);
        anim.setDuration(1500);
        progressBar4.startAnimation(anim);

        // Places the instructions panel below the results so the player can start again from
        // there. Under 650 px of height the margins are trimmed so both panels fit.
        final RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
        r.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
        if (PixelsHeight < 650) {
            final RelativeLayout.LayoutParams s = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
            s.setMargins(0, 0, 0, 0);
            rlElegirDificultad.setLayoutParams(s);
            r.setMargins(0, -12, 0, 0);
            final RelativeLayout.LayoutParams t = (RelativeLayout.LayoutParams) maxPunt.getLayoutParams();
            t.setMargins(0, 3, 0, 0);
            maxPunt.setLayoutParams(t);
        }
        scrollComoJugar.setLayoutParams(r);
        scrollComoJugar.setVisibility(View.VISIBLE);
        scrollComoJugar.startAnimation(animIn);

        // No row for any calculator level means this is the player's very first round. It is
        // labelled a trial, nothing is submitted, and a row for the current level is inserted with
        // max "0", zero rounds and zero totals. From then on JuegoJugado is true, but the row adds
        // nothing toward the two-round unlock.
        if (!JuegoJugado()) {
            maxPunt.setText(getString(R.string.juego_prueba));
            maxPunt.setTextColor(Color.parseColor("#52666b"));
            //Guardar B.D
            guardarPuntuacion(nom_juego, "0", 0, 0.0, 0, puntuacionSubida);
        } else {
            // Submitting first sets puntuacionSubida, so the database writes below record that
            // this round's score reached the leaderboard.
            if (isSignedIn()) {
                subirPuntuacionPlayGame();
            }
            // recuperarPunt returns null when the current level has no row yet, which leads to the
            // insert branch further down with one round.
            Juego juegos = recuperarPunt(nom_juego);
            if (juegos != null) {
                /*Comprobamos si la puntuacion actual es superior a la registrada*/
                if (Integer.valueOf(juegos.getMax_puntuacion()) < contPuntos) {
                    // The stored max is text and is parsed as an integer here. A strictly higher
                    // score shows the gold new-record label with the new score; a tie or a lower
                    // score shows the stored max in grey.
                    maxPunt.setText(getString(R.string.nuevo_record));
                    maxPunt.setTextColor(Color.parseColor("#DBA901"));
                    txtMaxPunt.setText(String.valueOf(contPuntos));
                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                } else {
                    maxPunt.setText(getString(R.string.max_puntuacion));
                    maxPunt.setTextColor(Color.parseColor("#52666b"));
                    txtMaxPunt.setText(juegos.getMax_puntuacion());
                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
                }

                /*Comprobamos si la puntuacion actual es superior a la registrada*/
                if (Integer.valueOf(juegos.getMax_puntuacion()) < contPuntos) {
                    // New record: max_punt takes the new score. In both branches the round count
                    // goes up by one, the grade is added to punt_total and the points to
                    // puntos_tot_juego. Passing "" to ActualizarPuntuacion keeps the stored max.
                    String putTxt = String.valueOf(contPuntos);
                    int partsActual = juegos.getJuegos_jugados() + 1;
                    double punt_total = juegos.getPunt_total() + nota;
                    int totalPuntos = juegos.getPuntos_tot_juego() + contPuntos;
                    ActualizarPuntuacion(nom_juego, putTxt, partsActual, punt_total, totalPuntos, puntuacionSubida);
                } else {
                    int partsActual = juegos.getJuegos_jugados() + 1;
                    int totalJuego = juegos.getPuntos_tot_juego() + contPuntos;
                    double puntTotal = juegos.getPunt_total() + nota;
                    ActualizarPuntuacion(nom_juego, "", partsActual, puntTotal, totalJuego, puntuacionSubida);
                }
            } else {
                // First counted round at this level: it is shown as a record and inserted with one
                // round, its grade and its points.
                maxPunt.setText(getString(R.string.nuevo_record));
                maxPunt.setTextColor(Color.parseColor("#DBA901"));
                txtMaxPunt.setText(String.valueOf(contPuntos));
                txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                // Guardamos la puntuacion
                guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, nota, contPuntos, puntuacionSubida);
            }

            // The sum of rounds over the three levels decides what happens to the "notas" average.
            // At exactly 2 the row is inserted and the level selectors are unlocked with a
            // congratulations dialog; above 2 the row is updated. Because the trial round adds
            // nothing to the sum, the unlock happens after the second scored round.
            int jugados = numJuegoJugado();
            if (jugados == 2) {
                //insertar la nota media por primera vez
                ActualizarMediaJuego(true);
                btnDifFacil.setClickable(true);
                btnDifMedio.setClickable(true);
                btnDifDificil.setClickable(true);
                txtFacil.setClickable(true);
                txtMedio.setClickable(true);
                txtDificil.setClickable(true);
                // The dialog cannot be cancelled by touching outside it or pressing back; its
                // message is HTML-formatted, and Ok simply dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(CalcuCalculadoraActivity.this);
                builder.setTitle(getString(R.string.enhorabuena));
                builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic)));
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                // Uses the same small, dense screen test as resizeObjects. On such screens the
                // message text is shrunk to 12 sp, which has to happen after show(), because the
                // dialog builds its message view only when it is shown.
                if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT)//DENSITY_DEFAULT=160
                    || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)//DENSITY_XHIGH=320
                    || (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {//DENSITY_400=400
                    // ALERTA PEQUEÑA PARA RESOLUCION BAJA
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getWindow().getAttributes();
                    TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                    messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {
                if (jugados > 2) {
                    //actualizar la nota media
                    ActualizarMediaJuego(false);
                }
            }
            // Sets the "not_actualiz" preference to false after each scored round.
            actualizadoNotasFalse();

            // The achievements and the world ranking read the totals written just above, so this
            // call must stay after the database updates.
            if (isSignedIn()) {
                comprobarLogros();
            }
        }
        // Reset so the next round starts as not yet submitted.
        puntuacionSubida = false;
    }


    /**
     * GENERAR NUMEROS RANDOM
     */
    //OPERACION MEDIA
    private void createOpMedia() {
        Random elegir = new Random();
        // nextInt(2) + 1 is 1 or 2 with equal odds, choosing between level-2 single operations and
        // level-2 two-step expressions.
        int opdundo = elegir.nextInt(2) + 1;
        if (opdundo == 1) {
            createOpFacil(2);
        } else {
            createOpDificil(2);
        }
    }

    //OPERACION FACIL: SUMAR, RESTAR, MULTIPLICAR Y DIVIDIR NIVEL 1 Y 2
    private void createOpFacil(int niv) {
        int respuesta = 0;
        // Clears the typed answer and the display before a new question, so leftover digits from
        // the previous question cannot count.
        tvresp.setText("");
        userResp = "";
        UserDigit = 0;

        Random a = new Random();
        // Picks one of four operations with equal odds: 1 adds, 2 subtracts, 3 multiplies and 4
        // divides. niv 1 uses the easy ranges, and any other value uses the wider level-2 ranges.
        int elegir = a.nextInt(4) + 1;

        if (elegir == 1) {
            int n1, n2;
            if (niv == 1) {
                // nextInt(99) + 1 gives 1 to 99. Level 2 uses 1 to 130 and 1 to 119, so sums reach
                // up to 249.
                n1 = a.nextInt(99) + 1;
                n2 = a.nextInt(99) + 1;
            } else {
                n1 = a.nextInt(130) + 1;
                n2 = a.nextInt(119) + 1;
            }
            respuesta = n1 + n2;
            txtEcuacion.setText(n1 + " + " + n2);
        }

        if (elegir == 2) {
            int n1, n2;
            if (niv == 1) {
                n1 = a.nextInt(99) + 1;
                n2 = a.nextInt(99) + 1;
            } else {
                n1 = a.nextInt(130) + 1;
                n2 = a.nextInt(119) + 1;
            }
            // The larger number goes first so the answer is never negative. Equal numbers give 0,
            // which AnswersOperation treats as a one-digit answer.
            if (n1 > n2) {
                respuesta = n1 - n2;
                txtEcuacion.setText(n1 + " - " + n2);
            } else {
                respuesta = n2 - n1;
                txtEcuacion.setText(n2 + " - " + n1);
            }
        }

        if (elegir == 3) {
            int n1, n2;
            if (niv == 1) {
                // Easy factors run from 1 to 14 and 1 to 9; level-2 factors run from 1 to 19 and 1
                // to 14. The factor from the smaller range is shown first.
                n1 = a.nextInt(14) + 1;
                n2 = a.nextInt(9) + 1;
            } else {
                n1 = a.nextInt(19) + 1;
                n2 = a.nextInt(14) + 1;
            }
            respuesta = n1 * n2;
            txtEcuacion.setText(n2 + " x " + n1);
        }

        if (elegir == 4) {
            int n1, n2;
            if (niv == 1) {
                n1 = a.nextInt(19) + 1;
                n2 = a.nextInt(9) + 1;
            } else {
                n1 = a.nextInt(24) + 1;
                n2 = a.nextInt(19) + 1;
            }
            // Division is built backwards from a product, so it is always exact. For example, n1 =
            // 7 and n2 = 6 show "42 / 6" with answer 7.
            int r = n1 * n2;
            respuesta = r / n2;
            txtEcuacion.setText(r + " / " + n2);
        }

        // Installs the keypad handlers for this question's answer.
        AnswersOperation(respuesta);
    }

    //OPERACION DIFICIL: LA OPERACIÓN PUEDE CONTENER PARENTESIS O USAR LOS 4 TIPOS DE OPERACIONES. NIVEL 1 Y 2
    private void createOpDificil(int dify) {
        int respuesta = 0;
        String ecuacion = null;
        tvresp.setText("");
        // Resets the typed answer for the new question, as in createOpFacil.
        userResp = "";

        UserDigit = 0;

        Random b = new Random();

        // nextInt(2) gives 0 or 1. With 0 the first step is written plainly; with 1 it is wrapped
        // in parentheses, and the second step may then rewrite the expression around it.
        int subDificultad = b.nextInt(2);

        // OperadorUltimo picks the first operation (1 +, 2 -, 3 x, 4 /) and OperadorAuxiliar picks
        // the second. After x or / the second operation is limited to + or -, so the later
        // multiply and divide steps are only reached after + or -.
        int OperadorUltimo = b.nextInt(4) + 1;


        int OperadorAuxiliar;
        if (OperadorUltimo == 3 || OperadorUltimo == 4) {
            OperadorAuxiliar = b.nextInt(2) + 1;
        } else {
            OperadorAuxiliar = b.nextInt(4) + 1;
        }

        int n1, n2, n3;
        if (dify == 2) {
            // dify 2 (medium) draws n1 from 1 to 29 and n2 and n3 from 1 to 19; dify 3 draws all
            // three from 1 to 45. Several branches later redraw n1, n2 or n3 with smaller ranges
            // to keep products and quotients small.
            n1 = b.nextInt(29) + 1;
            n2 = b.nextInt(19) + 1;
            n3 = b.nextInt(19) + 1;
        } else {
            n1 = b.nextInt(45) + 1;
            n2 = b.nextInt(45) + 1;
            n3 = b.nextInt(45) + 1;
        }

        // Pass 0 builds the first operation from n1 and n2 into respuesta and ecuacion. Pass 1
        // extends or rebuilds both with n3 using the second operation. In each pass the four
        // operator blocks below test their own condition, so one first-step branch and one
        // second-step branch run in total.
        for (int i = 0; i < 2; i++) {
            if (i == 0 && OperadorUltimo == 1) {
                if (subDificultad == 0) {
                    // For example, n1 = 12 and n2 = 5 give "12 + 5" or "(12 + 5)", with answer 17.
                    respuesta = n1 + n2;
                    ecuacion = String.valueOf(n1) + " + " + String.valueOf(n2);
                } else if (subDificultad == 1) {
                    ecuacion = "(" + String.valueOf(n1) + " + " + String.valueOf(n2) + ")";
                    respuesta = n1 + n2;
                } else {
                    respuesta = n1;
                    ecuacion = String.valueOf(n1) + " + ";
                }
            } else if (i == 1 && OperadorAuxiliar == 1) {
                if (subDificultad == 0) {
                    // Adding n3 to the first result works in both forms, for example "12 + 5 + 3"
                    // = 20 or "(12 + 5) + 3" = 20.
                    respuesta = respuesta + n3;
                    ecuacion = ecuacion + " + " + String.valueOf(n3);
                } else if (subDificultad == 1) {
                    respuesta = respuesta + n3;
                    ecuacion = ecuacion + " + " + String.valueOf(n3);
                } else {//subDificultad == 2
                    if (OperadorUltimo == 1) {
                        respuesta = respuesta + (n2 + n3);
                        ecuacion = ecuacion + "(" + String.valueOf(n2) + " + " + String.valueOf(n3) + ")";
                    }
                    if (OperadorUltimo == 2) {
                        int temp = n2 + n3;
                        if ((respuesta) > (temp)) {
                            respuesta = (respuesta) - (temp);
                            ecuacion = ecuacion + "(" + String.valueOf(n2) + " + " + String.valueOf(n3) + ")";
                        } else {
                            respuesta = (temp) - (respuesta);
                            ecuacion = "(" + String.valueOf(n2) + " + " + String.valueOf(n3) + ") - " + String.valueOf(n1);
                        }
                    }
                    if (OperadorUltimo == 3) {
                        respuesta = respuesta * (n2 + n3);
                        ecuacion = ecuacion + "(" + String.valueOf(n2) + " + " + String.valueOf(n3) + ")";
                    }
                    if (OperadorUltimo == 4) {
                        int num = 0;
                        if (dify == 2) {
                            num = b.nextInt(4) + 1;
                        } else {
                            num = b.nextInt(6) + 1;
                        }
                        int temp = n2 + n3;
                        n1 = temp * num;
                        respuesta = (n1) / (temp);
                        ecuacion = String.valueOf(n1) + " / (" + String.valueOf(n2) + " + " + String.valueOf(n3) + ")";
                    }
                }
            }

            if (i == 0 && OperadorUltimo == 2) {
                if (subDificultad == 0) {
                    // Subtraction puts the larger operand first, so the first result is never
                    // negative. For example, n1 = 4 and n2 = 9 give "9 - 4" = 5.
                    if (n1 > n2) {
                        respuesta = n1 - n2;
                        ecuacion = String.valueOf(n1) + " - " + String.valueOf(n2);
                    } else {
                        respuesta = n2 - n1;
                        ecuacion = String.valueOf(n2) + " - " + String.valueOf(n1);
                    }
                } else if (subDificultad == 1) {
                    if (n1 > n2) {
                        respuesta = n1 - n2;
                        ecuacion = "(" + String.valueOf(n1) + " - " + String.valueOf(n2) + ")";
                    } else {
                        respuesta = n2 - n1;
                        ecuacion = "(" + String.valueOf(n2) + " - " + String.valueOf(n1) + ")";
                    }
                } else {
                    respuesta = n1;
                    ecuacion = String.valueOf(n1) + " - ";
                }
            } else if (i == 1 && OperadorAuxiliar == 2) {
                if (subDificultad == 0) {
                    // Plain form: if the running result is larger than n3, "- n3" is appended.
                    // Otherwise "n3 +" is prepended and the values are added, because writing "n3
                    // - a - b" without parentheses would not equal n3 minus the first result. For
                    // example, "9 - 4" with n3 = 8 becomes "8 + 9 - 4" = 13.
                    if ((respuesta) > (n3)) {
                        respuesta = (respuesta) - (n3);
                        ecuacion = ecuacion + " - " + String.valueOf(n3);
                    } else {
                        respuesta = (n3) + (respuesta);
                        ecuacion = String.valueOf(n3) + " + " + ecuacion;
                    }
                } else if (subDificultad == 1) {
                    // The parenthesized form can subtract in either order and still keep the
                    // answer non-negative. For example, "(9 - 4)" with n3 = 8 becomes "8 - (9 -
                    // 4)" = 3.
                    if ((respuesta) > (n3)) {
                        respuesta = (respuesta) - (n3);
                        ecuacion = ecuacion + " - " + String.valueOf(n3);
                    } else {
                        respuesta = (n3) - (respuesta);
                        ecuacion = String.valueOf(n3) + " - " + ecuacion;
                    }
                } else {
                    if (n2 > n3) {
                        if (OperadorUltimo == 1) {
                            respuesta = respuesta + (n2 - n3);
                            ecuacion = ecuacion + "(" + String.valueOf(n2) + " - " + String.valueOf(n3) + ")";
                        }
                        if (OperadorUltimo == 2) {
                            int temp = n2 - n3;
                            if ((respuesta) > (temp)) {
                                respuesta = (respuesta) - (temp);
                                ecuacion = ecuacion + "(" + String.valueOf(n2) + " - " + String.valueOf(n3) + ")";
                            } else {
                                respuesta = (temp) - (respuesta);
                                ecuacion = "(" + String.valueOf(n2) + " - " + String.valueOf(n3) + ") - " + String.valueOf(n1);
                            }
                        }
                        if (OperadorUltimo == 3) {
                            respuesta = respuesta * (n2 - n3);
                            ecuacion = ecuacion + "(" + String.valueOf(n2) + " - " + String.valueOf(n3) + ")";
                        }
                        if (OperadorUltimo == 4) {
                            int num = 0;
                            if (dify == 2) {
                                num = b.nextInt(4) + 1;
                            } else {
                                num = b.nextInt(6) + 1;
                            }
                            int temp = n2 - n3;
                            n1 = temp * num;
                            respuesta = (n1) / (temp);
                            ecuacion = String.valueOf(n1) + " / (" + String.valueOf(n2) + " - " + String.valueOf(n3) + ")";
                        }
                    } else {
                        if (OperadorUltimo == 1) {
                            respuesta = respuesta + (n3 - n2);
                            ecuacion = ecuacion + "(" + String.valueOf(n3) + " - " + String.valueOf(n2) + ")";
                        }
                        if (OperadorUltimo == 2) {
                            int temp = n3 - n2;
                            if ((respuesta) > (temp)) {
                                respuesta = (respuesta) - (temp);
                                ecuacion = ecuacion + "(" + String.valueOf(n3) + " - " + String.valueOf(n2) + ")";
                            } else {
                                respuesta = (temp) - (respuesta);
                                ecuacion = "(" + String.valueOf(n3) + " - " + String.valueOf(n2) + ") - " + String.valueOf(n1);
                            }
                        }
                        if (OperadorUltimo == 3) {
                            respuesta = respuesta * (n3 - n2);
                            ecuacion = ecuacion + "(" + String.valueOf(n3) + " - " + String.valueOf(n2) + ")";
                        }
                        if (OperadorUltimo == 4) {
                            int num = 0;
                            if (dify == 2) {
                                num = b.nextInt(4) + 1;
                            } else {
                                num = b.nextInt(6) + 1;
                            }
                            int temp = n3 - n2;
                            n1 = temp * num;
                            respuesta = (n1) / (temp);
                            ecuacion = String.valueOf(n1) + " / (" + String.valueOf(n3) + " - " + String.valueOf(n2) + ")";
                        }
                    }
                }
            }

            if (i == 0 && OperadorUltimo == 3) {
                // Product as the first step: n1 is drawn from 1 to 9 (medium) or 1 to 12 (hard)
                // and n2 from 1 to 7, replacing the earlier draws. For example, 6 and 4 give "6 x
                // 4" = 24.
                if (dify == 2) {
                    respuesta = b.nextInt(9) + 1;
                    n2 = b.nextInt(7);
                } else {
                    respuesta = b.nextInt(12) + 1;
                    n2 = b.nextInt(7);
                }
                n2 = n2 + 1;
                n1 = respuesta;
                if (subDificultad == 0) {
                    ecuacion = String.valueOf(n1) + " x " + String.valueOf(n2);
                    respuesta = n1 * n2;
                } else if (subDificultad == 1) {
                    ecuacion = "(" + String.valueOf(n1) + " x " + String.valueOf(n2) + ")";
                    respuesta = n1 * n2;
                } else {
                    ecuacion = String.valueOf(n1) + " x ";
                }
            } else if (i == 1 && OperadorAuxiliar == 3) {
                // Multiplication as the second step: n3 is redrawn small, from 1 to 4 on medium or
                // 1 to 9 on hard, so the product stays within mental range.
                if (dify == 2) {
                    n3 = b.nextInt(4) + 1;
                } else {
                    n3 = b.nextInt(9) + 1;
                }
                if (subDificultad == 0) {
                    // Plain form rewrites the whole expression so the multiplication binds first.
                    // For example, n1 = 12, n2 = 5 and n3 = 3 give "12 + 5 x 3" = 27. With
                    // subtraction the larger side goes first: 12 against 15 gives "5 x 3 - 12" =
                    // 3.
                    if (OperadorUltimo == 1) {
                        respuesta = n1 + (n2 * n3);
                        ecuacion = String.valueOf(n1) + " + " + String.valueOf(n2) + " x " + String.valueOf(n3);
                    }
                    if (OperadorUltimo == 2) {
                        int temp = n2 * n3;
                        if (n1 > temp) {
                            respuesta = n1 - temp;
                            ecuacion = String.valueOf(n1) + " - " + String.valueOf(n2) + " x " + String.valueOf(n3);
                        } else {
                            respuesta = temp - n1;
                            ecuacion = String.valueOf(n2) + " x " + String.valueOf(n3) + " - " + String.valueOf(n1);
                        }
                    }
                } else if (subDificultad == 1) {
                    // Parenthesized form multiplies the whole first result, for example "(12 - 5)
                    // x 3" = 21.
                    respuesta = respuesta * n3;
                    ecuacion = ecuacion + " x " + String.valueOf(n3);
                } else {
                    if (OperadorUltimo == 1) {
                        respuesta = respuesta + (n2 * n3);
                        ecuacion = ecuacion + "(" + String.valueOf(n2) + " x " + String.valueOf(n3) + ")";
                    }
                    if (OperadorUltimo == 2) {
                        int temp = n2 * n3;
                        if (respuesta > temp) {
                            respuesta = respuesta - temp;
                            ecuacion = ecuacion + "(" + String.valueOf(n2) + " x " + String.valueOf(n3) + ")";
                        } else {
                            respuesta = temp - respuesta;
                            ecuacion = "(" + String.valueOf(n2) + " x " + String.valueOf(n3) + ") - " + String.valueOf(n1);
                        }
                    }
                    if (OperadorUltimo == 3) {
                        respuesta = respuesta * (n2 * n3);
                        ecuacion = ecuacion + "(" + String.valueOf(n2) + " x " + String.valueOf(n3) + ")";
                    }
                    if (OperadorUltimo == 4) {
                        int num = 0;
                        if (dify == 2) {
                            num = b.nextInt(4);
                        } else {
                            num = b.nextInt(6);
                        }
                        int temp = n2 * n3;
                        n1 = temp * (num + 1);
                        respuesta = (n1) / (temp);
                        ecuacion = String.valueOf(n1) + " / (" + String.valueOf(n2) + " + " + String.valueOf(n3) + ")";
                    }
                }
            }

            if (i == 0 && OperadorUltimo == 4) {
                // Quotient as the first step: the product n1*n2 is divided by the smaller factor,
                // so the answer is the larger one. For example, n1 = 3 and n2 = 5 give "15 / 3" =
                // 5. When the factors are equal it divides by n1.
                if (dify == 2) {
                    n1 = b.nextInt(14) + 1;
                    n2 = b.nextInt(7);
                } else {
                    n1 = b.nextInt(17) + 1;
                    n2 = b.nextInt(7);
                }
                n2 = n2 + 1;
                int temp = n1 * n2;
                if (subDificultad == 0) {
                    if (n1 > n2) {
                        respuesta = temp / n2;
                        ecuacion = String.valueOf(temp) + " / " + String.valueOf(n2);
                    } else {
                        respuesta = temp / n1;
                        ecuacion = String.valueOf(temp) + " / " + String.valueOf(n1);
                    }
                } else if (subDificultad == 1) {
                    if (n1 > n2) {
                        respuesta = temp / n2;
                        ecuacion = "(" + String.valueOf(temp) + " / " + String.valueOf(n2) + ")";
                    } else {
                        respuesta = temp / n1;
                        ecuacion = "(" + String.valueOf(temp) + " / " + String.valueOf(n1) + ")";
                    }
                } else {
                    respuesta = n1;
                    ecuacion = String.valueOf(n1) + " / ";
                }
            } else if (i == 1 && OperadorAuxiliar == 4) {
                if (dify == 2) {
                    // Division as the second step: n3 is redrawn small, from 1 to 4 on medium or 1
                    // to 9 on hard.
                    n3 = b.nextInt(4) + 1;
                } else {
                    n3 = b.nextInt(9) + 1;
                }
                if (subDificultad == 0) {
                    // Plain form hides n2 as n2*n3 / n3. For example, n1 = 12, n2 = 5 and n3 = 3
                    // show "12 + 15 / 3" = 17. With subtraction the larger side goes first, as
                    // elsewhere.
                    int temp = n2 * n3;
                    if (OperadorUltimo == 1) {
                        respuesta = n1 + temp / n3;
                        ecuacion = String.valueOf(n1) + " + " + String.valueOf(temp) + " / " + String.valueOf(n3);
                    }
                    if (OperadorUltimo == 2) {
                        int temp2 = temp / n3;
                        if (n1 > temp2) {
                            respuesta = n1 - temp2;
                            ecuacion = String.valueOf(n1) + " - " + String.valueOf(temp) + " / " + String.valueOf(n3);
                        } else {
                            respuesta = temp2 - n1;
                            ecuacion = String.valueOf(temp) + " / " + String.valueOf(n3) + " - " + String.valueOf(n1);
                        }
                    }
                } else if (subDificultad == 1) {
                    if (OperadorUltimo == 1) {
                        // Parenthesized form divides a multiple of the first result by that
                        // result. For example, n1 = 12, n2 = 5 and n3 = 3 show "51 / (12 + 5)" =
                        // 3.
                        int temp = n1 + n2;
                        int temp2 = temp * n3;
                        respuesta = temp2 / temp;
                        ecuacion = String.valueOf(temp2) + " / (" + String.valueOf(n1) + " + " + String.valueOf(n2) + ")";
                    }
                    if (OperadorUltimo == 2) {
                        // Here the divisor is n1 - n2 in drawn order. When it is negative, both
                        // numbers shown are negative and the quotient is still n3: 4, 9 and 3 show
                        // "-15 / (4 - 9)" = 3. When n1 equals n2 the divisor would be zero, so the
                        // fixed expression below is used instead.
                        int temp = n1 - n2;
                        int temp2 = temp * n3;
                        if (temp2 != 0) {
                            respuesta = temp2 / temp;
                            ecuacion = String.valueOf(temp2) + " / (" + String.valueOf(n1) + " - " + String.valueOf(n2) + ")";
                        } else {
                            respuesta = 12;//(10-5)*12=60
                            ecuacion = "60 / (10 - 5)";
                        }
                    }
                } else {
                    int temp = n2 * n3;
                    if (OperadorUltimo == 1) {
                        respuesta = n1 + temp / n3;
                        ecuacion = String.valueOf(n1) + " + (" + String.valueOf(temp) + " / " + String.valueOf(n3) + ")";
                    }
                    if (OperadorUltimo == 2) {
                        int temp2 = temp / n3;
                        if (n1 > temp2) {
                            respuesta = n1 - temp2;
                            ecuacion = String.valueOf(n1) + " - (" + String.valueOf(temp) + " / " + String.valueOf(n3) + ")";
                        } else {
                            respuesta = temp2 - n1;
                            ecuacion = "(" + String.valueOf(temp) + " / " + String.valueOf(n3) + ") - " + String.valueOf(n1);
                        }
                    }
                }
            }
        }
        // Shows the finished expression and installs the keypad handlers for its answer.
        txtEcuacion.setText(ecuacion);
        AnswersOperation(respuesta);
    }

    //ASIGNAR LAS RESPUESTAS AL LOS BOTONES
    private void AnswersOperation(int resp) {
        //coger el num de cifras de la respuesta
        int NumDigit;
        // log10(0) is negative infinity, so zero is given one digit explicitly. Otherwise the
        // digit count is the integer part of log10 plus one, for example 57 gives 2 and 100 gives
        // 3.
        if (resp == 0) {
            NumDigit = 1;
        } else {
            NumDigit = (int) (Math.log10(resp) + 1);
        }
        tvresp.setVisibility(View.VISIBLE);

        // Listeners are installed again for every question so that each captures the current
        // answer and digit count, replacing the previous question's listeners. The keys are also
        // made visible and clickable here.
        for (int i = 1; i < 12; i++) {
            String buttonID = "btn" + i;
            int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
            Button btnValue = ((Button) findViewById(resID));
            btnValue.setVisibility(View.VISIBLE);
            btnValue.setClickable(true);

            btnValue.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The key labelled "Clear" wipes the typed answer, and any other key appends
                    // its label. As soon as the typed count equals the answer's digit count, the
                    // answer is checked automatically, so a wrong answer is judged once it has as
                    // many digits as the right one.
                    if (btnValue.getText().toString().equals("Clear")) {
                        tvresp.setText("");
                        userResp = "";
                        UserDigit = 0;
                    } else {
                        tvresp.setText(userResp + btnValue.getText().toString());
                        userResp = userResp + btnValue.getText().toString();
                        UserDigit++;
                        if (UserDigit == NumDigit) {
                            ComprobarResp(resp);
                        }
                    }
                }
            });
        }
    }

    private void ComprobarResp(int respuesta) {
        // The display holds only the labels typed since the last reset, and that value is parsed
        // as an integer and compared with the expected answer.
        int resp = Integer.valueOf(tvresp.getText().toString());
        int Pts = 50;
        if (respuesta == resp) {
            contCorrectas++;
            if (Sonido) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.correct);
                if (mp != null) {
                    mp.start();
                    mp.setOnCompletionListener(new OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.stop();
                            mp.release();
                        }
                    });
                }
            }
            // A hit adds 50, 100 or 150 points on easy, medium or hard, and the popup shows the
            // gain in green.
            if (Dificultad == 1) {
                Pts = 50;
                contPuntos = contPuntos + Pts;
            } else if (Dificultad == 2) {
                Pts = 100;
                contPuntos = contPuntos + Pts;
            } else if (Dificultad == 3) {
                Pts = 150;
                contPuntos = contPuntos + Pts;
            } else {
                Pts = 0;
            }
            tvPunt.setTextColor(Color.GREEN);
            tvPunt.setText(String.valueOf(Pts));
            tvPunt.startAnimation(animAciertos);

        } else {
            // A miss vibrates for 200 ms and plays the error clip, each only when enabled, then
            // counts the miss.
            if (Vibracion) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(200);
            }
            if (Sonido) {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.wrong);
                if (mp != null) {
                    mp.start();
                    mp.setOnCompletionListener(new OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.stop();
                            mp.release();
                        }
                    });
                }
            }
            contFallos++;
            // A miss at zero points costs nothing; otherwise it costs half a hit: 25, 50 or 75
            // points. Since hits and misses are multiples of the miss cost, the score never drops
            // below zero. For example, on medium the score goes 100, then 50, then 0, and stays at
            // 0.
            if (contPuntos == 0) {
                contPuntos = 0;
                tvPunt.setTextColor(Color.RED);
                tvPunt.setText("0");
                tvPunt.startAnimation(animAciertos);


            } else {
                if (Dificultad == 1) {
                    Pts = 25;
                    contPuntos = contPuntos - Pts;
                } else if (Dificultad == 2) {
                    Pts = 50;
                    contPuntos = contPuntos - Pts;
                } else if (Dificultad == 3) {
                    Pts = 75;
                    contPuntos = contPuntos - Pts;
                } else {
                    Pts = 0;
                }
                tvPunt.setTextColor(Color.RED);
                tvPunt.setText("-" + String.valueOf(Pts));
                tvPunt.startAnimation(animAciertos);
            }
        }
        // The next question is generated immediately, which also clears the typed answer.
        if (Dificultad == 1) {
            createOpFacil(1);
        } else if (Dificultad == 2) {
            createOpMedia();
        } else if (Dificultad == 3) {
            createOpDificil(3);
        }
    }

    /**
     * ACTUALIZAR LA MEDIA DEL JUEGO
     */
    public void ActualizarMediaJuego(boolean insertar) {

        // Opens the "Puntuaciones" database through CrearBaseDeDatos with its current schema
        // version. The same pattern is used by every database method here, and each closes the
        // database it opened.
        CrearBaseDeDatos bd = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db = bd.getWritableDatabase();

        double media_facil = 0.0, media_medio = 0.0, media_dificil = 0.0, cons_media = 0.0;
        // masDeUnJuego counts how many of the three levels have a row for the player.
        int masDeUnJuego = 0;

        Cursor fila_facil = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='calculadora_facil'", null);
        if (fila_facil.moveToFirst()) {
            // Each level's average grade is punt_total divided by juegos_jugados, for example 18.0
            // over 3 rounds gives 6.0.
            int partidas_jugadas = Integer.valueOf(fila_facil.getString(0));
            double punt_total = Double.valueOf(fila_facil.getString(1));
            media_facil = punt_total / partidas_jugadas;
            masDeUnJuego++;
        }
        fila_facil.close();

        Cursor fila_medio = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='calculadora_medio'", null);
        if (fila_medio.moveToFirst()) {
            int partidas_jugadas = Integer.valueOf(fila_medio.getString(0));
            double punt_total = Double.valueOf(fila_medio.getString(1));
            media_medio = punt_total / partidas_jugadas;
            masDeUnJuego++;
        }
        fila_medio.close();

        Cursor fila_dificil = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='calculadora_dificil'", null);
        if (fila_dificil.moveToFirst()) {
            int partidas_jugadas = Integer.valueOf(fila_dificil.getString(0));
            double punt_total = Double.valueOf(fila_dificil.getString(1));
            media_dificil = punt_total / partidas_jugadas;
            masDeUnJuego++;
        }
        fila_dificil.close();

        // With a row for only one level, or with all averages at zero, the sum is used as is; this
        // also avoids dividing by zero when no level has a row. Otherwise the averages of the
        // available levels are averaged: 6.0 and 7.0 over two levels give 6.5.
        if ((media_facil == 0 && media_medio == 0 && media_dificil == 0)
            || (masDeUnJuego == 1)) {
            cons_media = (media_facil + media_medio + media_dificil);
        } else {
            cons_media = (media_facil + media_medio + media_dificil) / masDeUnJuego;
        }

        // With insertar true, the single "calculadora" row is created with media_inic and
        // media_actual equal. With insertar false, only media_actual and nota_subida are updated,
        // so the initial average is kept. Values are joined into the SQL text, so the boolean is
        // stored as "true" or "false".
        if (insertar) {
            db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)" +
                "VALUES ('calculadora','" + cons_media + "','" + cons_media + "','" + puntuacionSubida + "','" + Jugador.getId_jugador() + "')");
            db.close();
        } else {
            db.execSQL("UPDATE notas SET media_actual='" + cons_media + "',nota_subida='" + puntuacionSubida + "'" +
                " WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='calculadora'");
            db.close();
        }
    }

    /**
     * GUARDAR EN LA BBDD
     */
    public void guardarPuntuacion(String nom_juego, String maxPuntos, int numJuegoJugado, double puntTotal, int puntTotalJuego, boolean puntuacionSubida) {
        CrearBaseDeDatos bd = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        // Inserts one row per player and level. Values are joined into the statement as quoted
        // text, with booleans becoming "true" or "false", which is the text recuperarPunt compares
        // against.
        SQLiteDatabase db = bd.getWritableDatabase();
        db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" +
            "VALUES ('" + nom_juego + "','" + maxPuntos + "','" + numJuegoJugado + "','" + puntTotal + "','" + puntTotalJuego + "','" + puntuacionSubida + "','" + Jugador.getId_jugador() + "')");
        db.close();
    }

    public void ActualizarPuntuacion(String nom_juego, String maxPuntos, int numJuegoJugado, double puntTotal, int puntTotalJuego, boolean puntuacionSubida) {
        CrearBaseDeDatos bd = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db = bd.getWritableDatabase();
        // An empty maxPuntos means the stored record stays; any other value overwrites max_punt
        // along with the totals.
        if (maxPuntos.equals("")) {
            db.execSQL("UPDATE puntuaciones SET juegos_jugados='" + numJuegoJugado + "',punt_total='" + puntTotal + "',puntos_tot_juego='" + puntTotalJuego + "',punt_subida='" + puntuacionSubida + "'" +
                " WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='" + nom_juego + "'");
        } else {
            db.execSQL("UPDATE puntuaciones SET max_punt='" + maxPuntos + "',juegos_jugados='" + numJuegoJugado + "',punt_total='" + puntTotal + "',puntos_tot_juego='" + puntTotalJuego + "',punt_subida='" + puntuacionSubida + "'" +
                " WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='" + nom_juego + "'");
        }
        db.close();
    }

    private Juego recuperarPunt(String nom_juego) {
        Juego juegos = null;
        CrearBaseDeDatos bd = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db = bd.getWritableDatabase();
        // Fetches the current player's row for the given level. Columns 1 to 5 are read by
        // position, so the table's column order must match those reads; punt_subida is read by
        // name.
        Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='" + nom_juego + "'", null);
        // Nos aseguramos de que existe al menos un registro
        if (c.moveToFirst()) {
            //Recorremos el cursor hasta que no haya más registros
            do {
                // If several rows match, each overwrites the previous object and the last one is
                // returned. The method returns null when none match.
                juegos = new Juego();
                juegos.setNom_juego(c.getString(1));
                juegos.setMax_puntuacion(c.getString(2));
                juegos.setJuegos_jugados(c.getInt(3));
                juegos.setPunt_total(c.getDouble(4));
                juegos.setPuntos_tot_juego(c.getInt(5));
                juegos.setPunt_subida(c.getString(c.getColumnIndex("punt_subida")).equals("true"));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return juegos;
    }

    private boolean JuegoJugado() {
        CrearBaseDeDatos bd = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db = bd.getWritableDatabase();
        // Returns true when the player has any row for the three calculator levels, including the
        // zero-round trial row.
        Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND (nom_juego='calculadora_facil' OR nom_juego='calculadora_medio' OR nom_juego='calculadora_dificil')", null);
        if (c.moveToFirst()) {
            c.close();
            db.close();
            return true;
        } else {
            c.close();
            db.close();
            return false;
        }
    }

    private int numJuegoJugado() {
        CrearBaseDeDatos bd = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db = bd.getWritableDatabase();
        int resul = 0;
        // SUM over no rows yields SQL NULL, which comes back as a null string, hence the fallback
        // to 0.
        Cursor c = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND (nom_juego='calculadora_facil' OR nom_juego='calculadora_medio' OR nom_juego='calculadora_dificil')", null);
        if (c.moveToFirst()) {
            if (c.getString(0) != null) {
                resul = Integer.valueOf(c.getString(0));
            } else {
                resul = 0;
            }
        }
        c.close();
        db.close();
        return resul;
    }

    public void checkedFacil(View view) {
        // Each selector highlights itself, clears the other two, and sets Dificultad and nom_juego
        // together. The choice takes effect at the next startGame.
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        Dificultad = 1;
        nom_juego = "calculadora_facil";
    }

    public void checkedMedio(View view) {
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        Dificultad = 2;
        nom_juego = "calculadora_medio";
    }

    public void checkedDificil(View view) {
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
        Dificultad = 3;
        nom_juego = "calculadora_dificil";
    }

    /**
     * Redimensionar Objetos
     */
    private void resizeObjects() {
        //TAMAÑO COMO JUGAR
        RelativeLayout rlcomojugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        // All sizes are fractions of the screen in pixels. On a screen 1080 px wide, the
        // instructions panel is 972 px wide and the example image is 432 px square.
        int anchopx = PixelsWidth;
        ViewGroup.LayoutParams s = rlcomojugar.getLayoutParams();
        s.width = (int) (anchopx * 0.90);
        TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
        txtExplicJuego.setTypeface(face2);
        ViewGroup.LayoutParams t = txtExplicJuego.getLayoutParams();
        t.width = (int) (anchopx * 0.75);

        txtEj1num = (TextView) findViewById(R.id.txtEj1num);
        txtExplic = (TextView) findViewById(R.id.txtExplicJuego);

        ImageView imgEj1 = (ImageView) findViewById(R.id.imgExplic);
        ViewGroup.LayoutParams v = imgEj1.getLayoutParams();
        v.width = (int) (anchopx / 2.5);
        ViewGroup.LayoutParams z = imgEj1.getLayoutParams();
        z.height = (int) (anchopx / 2.5);

        //TAMAÑO BARRA TIEMPO
        ViewGroup.LayoutParams x = rlBarraTiempo.getLayoutParams();
        // The time bar and the results block share 90 % of the width; the points line gets 65 % of
        // the width and a tenth of the height.
        x.width = (int) (anchopx * 0.90);
        ViewGroup.LayoutParams y = rlprimerpunt.getLayoutParams();
        y.width = (int) (anchopx * 0.90);

        ViewGroup.LayoutParams zz = txtPuntos.getLayoutParams();
        zz.width = (int) (anchopx * 0.65);
        ViewGroup.LayoutParams tt = txtPuntos.getLayoutParams();
        tt.height = (int) (PixelsHeight * 0.1);

        //TAMAÑO BOTONES
        ViewGroup.LayoutParams aa = btnJugar.getLayoutParams();
        // Integer division happens before the multiply: 1080 / 4 = 270, times 2.1 gives a play
        // button 567 px wide and 180 px tall.
        aa.width = (int) (2.1 * (PixelsWidth / 4));
        btnJugar.getLayoutParams().height = PixelsWidth / 6;
        btnPause.getLayoutParams().width = PixelsWidth / 9;
        btnPause.getLayoutParams().height = PixelsWidth / 9;
        ViewGroup.LayoutParams ubi = rlPause.getLayoutParams();
        ubi.width = (int) (anchopx * 0.70);
        rlPause.getLayoutParams().height = PixelsHeight / 8;
        // The difficulty selectors are squares one fourteenth of the width, 77 px on a screen 1080
        // px wide.
        btnDifFacil.getLayoutParams().width = PixelsWidth / 14;
        btnDifFacil.getLayoutParams().height = PixelsWidth / 14;
        btnDifMedio.getLayoutParams().width = PixelsWidth / 14;
        btnDifMedio.getLayoutParams().height = PixelsWidth / 14;
        btnDifDificil.getLayoutParams().width = PixelsWidth / 14;
        btnDifDificil.getLayoutParams().height = PixelsWidth / 14;

        //TAMAÑO TV
        ViewGroup.LayoutParams ss = tvresp.getLayoutParams();
        // On a screen 1080 px wide this gives (1080 / 10) * 8.5 = 918 px of width and 108 px of
        // height.
        ss.width = (int) ((PixelsWidth / 10) * 8.5);
        tvresp.getLayoutParams().height = PixelsWidth / 10;

        //TAMAÑO Y TAMAÑO TEXTO DE LOS BOTONES
        for (int i = 1; i < 12; i++) {
            String buttonID = "btn" + i;
            int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
            Button btnValue = ((Button) findViewById(resID));
            // Key sizes fall into three bands: over 6.5 inches, under 800 px tall, and everything
            // else. The int cast applies before the final / 4, so on a tablet 1080 px wide a key
            // is 108 * 6.5 = 702, then 175 px; keys 10 and 11 are half again taller, at 262 px.
            if (inches > 6.5) {
                ViewGroup.LayoutParams bb = btnValue.getLayoutParams();
                bb.width = (int) ((PixelsWidth / 10) * 6.5) / 4;
                if (i != 10 && i != 11) {
                    ViewGroup.LayoutParams tamao = btnValue.getLayoutParams();
                    tamao.height = (int) ((PixelsWidth / 10) * 6.5) / 4;
                } else {
                    ViewGroup.LayoutParams tamao = btnValue.getLayoutParams();
                    tamao.height = ((int) ((PixelsWidth / 10) * 6.5) / 4) * 3 / 2;
                }
            } else if (PixelsHeight < 800) {
                ViewGroup.LayoutParams bb = btnValue.getLayoutParams();
                bb.width = (int) ((PixelsWidth / 10) * 7.8) / 4;
                if (i != 10 && i != 11) {
                    ViewGroup.LayoutParams tamao = btnValue.getLayoutParams();
                    tamao.height = (int) ((PixelsWidth / 10) * 7.8) / 4;
                } else {
                    ViewGroup.LayoutParams tamao = btnValue.getLayoutParams();
                    tamao.height = ((int) ((PixelsWidth / 10) * 7.8) / 4) * 3 / 2;
                }
            } else {
                // Default band on a screen 1080 px wide: keys are 918 / 4 = 229 px wide and 216 px
                // tall, and keys 10 and 11 are 324 px tall.
                ViewGroup.LayoutParams bb = btnValue.getLayoutParams();
                bb.width = (int) ((PixelsWidth / 10) * 8.5) / 4;
                if (i != 10 && i != 11) {
                    btnValue.getLayoutParams().height = (PixelsWidth / 10) * 8 / 4;
                } else {
                    btnValue.getLayoutParams().height = ((PixelsWidth / 10) * 8 / 4) * 3 / 2;
                }
            }

            // Text size bands are tested in order: large screens, then small dense screens, then
            // under 4 inches, then under 4.5 inches. Key 10 always gets a smaller size than the
            // others, and screens that match none of these keep the layout's sizes.
            if (inches > 6.5) {
                if (i == 10) {
                    btnValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                } else {
                    btnValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
                }
            } else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT)//DENSITY_DEFAULT=160
                || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)//DENSITY_XHIGH=320
                || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {//DENSITY_400=400
                if (i == 10) {
                    btnValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    btnValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
            } else if (inches < 4) {
                if (i == 10) {
                    btnValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    btnValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                }
            } else if (inches < 4.5) {
                if (i == 10) {
                    btnValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    btnValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                }
            }
        }
        // AJUSTAR TAMAÑO PROGRESSBAR
        progressBar1.getLayoutParams().height = PixelsHeight / 28;
        progressBar2.getLayoutParams().height = PixelsHeight / 28;
        progressBar3.getLayoutParams().height = PixelsHeight / 28;
        progressBar4.getLayoutParams().height = PixelsHeight / 28;

        RelativeLayout.LayoutParams aug = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
        // Gap above the results block is one fiftieth of the height, 38 px on a screen 1920 px
        // tall.
        aug.setMargins(0, PixelsHeight / 50, 0, 0);
        rlprimerpunt.setLayoutParams(aug);

        RelativeLayout.LayoutParams ajuste = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
        // The difficulty block sits 0.5 % of the height down on short screens, 5 % on large ones,
        // and 1 % otherwise.
        if (PixelsHeight < 800) {
            ajuste.setMargins(0, (int) (PixelsHeight * 0.005), 0, 0);
        } else if (inches > 6.5) {
            ajuste.setMargins(0, (int) (PixelsHeight * 0.05), 0, 0);
        } else {
            ajuste.setMargins(0, (int) (PixelsHeight * 0.01), 0, 0);
        }
        rlElegirDificultad.setLayoutParams(ajuste);

        RelativeLayout.LayoutParams ajustePuntos = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
        RelativeLayout.LayoutParams ajusteBarra = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
        // The same three-way split drives the general text sizes: large screens first, then small
        // dense screens, then screens under 800 px tall with a further shrink under 400 px.
        if (inches > 6.5) {
            ajustePuntos.setMargins(0, PixelsHeight / 30, 0, 0);
            ajusteBarra.setMargins(0, PixelsHeight / 20, 0, 0);

            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            txtEj1num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            ViewGroup.LayoutParams xx = tvresp.getLayoutParams();
            xx.width = (int) ((PixelsWidth / 10) * 6.5);

            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            ViewGroup.LayoutParams aaa = txtTiempo.getLayoutParams();
            aaa.width = (int) (PixelsWidth / 4.5);
            txtTiempo.getLayoutParams().height = PixelsWidth / 8;

            txtEcuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            tvresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);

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
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        } else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT)
            || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
            || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
            // Small dense screens get a tight 20 px gap above the play button and no bottom
            // padding on the instructions scroll.
            RelativeLayout.LayoutParams aa2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            aa2.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(aa2);
            scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);

            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtTiempo.getLayoutParams().width = PixelsWidth / 4;
            txtTiempo.getLayoutParams().height = PixelsWidth / 7;
            tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtEcuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tvresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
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
        } else if (PixelsHeight < 800) {
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtEj1num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtEcuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            tvresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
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

            if (PixelsHeight < 400) {
                btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtEj1num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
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
        // These overrides apply to every screen under 800 px tall, including ones already handled
        // above, and replace the earlier display width and play button size. Under 400 px many
        // spacings shrink further and the instructions panel is capped at 57 % of the height.
        if (PixelsHeight < 800) {
            ViewGroup.LayoutParams ss2 = tvresp.getLayoutParams();
            ss2.width = (int) ((PixelsWidth / 10) * 7.8);
            tvresp.getLayoutParams().height = PixelsWidth / 10;

            RelativeLayout.LayoutParams aa2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            aa2.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(aa2);

            ViewGroup.LayoutParams bb = btnJugar.getLayoutParams();
            bb.width = (int) (1.8 * (PixelsWidth / 4));
            btnJugar.getLayoutParams().height = PixelsWidth / 7;
            ajustePuntos.setMargins(0, PixelsHeight / 45, 0, 0);
            ajusteBarra.setMargins(0, PixelsHeight / 30, 0, 0);

            ViewGroup.LayoutParams aaa2 = txtTiempo.getLayoutParams();
            aaa2.width = (int) (PixelsWidth / 4.5);
            txtTiempo.getLayoutParams().height = PixelsWidth / 8;
            if (PixelsHeight < 400) {
                ajustePuntos.setMargins(0, PixelsHeight / 50, 0, 0);
                ajusteBarra.setMargins(0, PixelsHeight / 40, 0, 0);
                imgEj1.getLayoutParams().width = PixelsWidth / 3;
                imgEj1.getLayoutParams().height = PixelsWidth / 3;
                RelativeLayout.LayoutParams cc = (RelativeLayout.LayoutParams) txtExplic.getLayoutParams();
                cc.setMargins(0, 0, 0, 0);
                txtExplic.setLayoutParams(cc);

                ViewGroup.LayoutParams aaaa = rlcomojugar.getLayoutParams();
                aaaa.height = (int) (0.57 * PixelsHeight);

                LinearLayout eq = (LinearLayout) findViewById(R.id.llEcuacionEj);
                RelativeLayout.LayoutParams dd = (RelativeLayout.LayoutParams) eq.getLayoutParams();
                dd.setMargins(0, 2, 0, 0);
                eq.setLayoutParams(dd);

                RelativeLayout.LayoutParams ff = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
                ff.setMargins(0, 5, 0, 0);
                btnJugar.setLayoutParams(ff);

                RelativeLayout.LayoutParams gg = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
                gg.setMargins(0, 10, 0, 0);
                rlPanelDeJuego.setLayoutParams(gg);

                RelativeLayout.LayoutParams kk = (RelativeLayout.LayoutParams) tvresp.getLayoutParams();
                kk.setMargins(0, 5, 0, 0);
                tvresp.setLayoutParams(kk);

            }
        }
        // ajustePuntos and ajusteBarra were edited in place by several branches, and are applied
        // here once at the end.
        txtPuntos.setLayoutParams(ajustePuntos);
        rlBarraTiempo.setLayoutParams(ajusteBarra);
    }

    private void actualizadoNotasFalse() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("not_actualiz", false);
        // commit writes the preference synchronously before returning.
        editor.commit();
    }

    private void subirPuntuacionPlayGame() {
        // Each level has its own leaderboard; any Dificultad other than 1 or 2 goes to the hard
        // board.
        if (Dificultad == 1) {
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_calculator_easy), contPuntos);
        } else if (Dificultad == 2) {
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_calculator_medium), contPuntos);
        } else {
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_calculator_hard), contPuntos);
        }
        puntuacionSubida = true;
    }

    private void comprobarLogros() {
        CrearBaseDeDatos bd = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db = bd.getWritableDatabase();
        int total_juego = 0;

        // Sums the points of every game the player has stored, not only this calculator. The total
        // feeds the world ranking and five achievement thresholds; for example, 300000 unlocks the
        // first two.
        Cursor c = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "'", null);
        if (c.moveToFirst()) {
            total_juego = c.getInt(0);
        }
        c.close();
        db.close();
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), total_juego);
        if (total_juego >= 100000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
        }
        if (total_juego >= 250000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
        }
        if (total_juego >= 500000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
        }
        if (total_juego >= 1000000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
        }
        if (total_juego >= 2000000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
        }
    }

    /**
     * DIMENSIONES
     */
    private int getPixelsWidth() {
        // Size of the default display in pixels, read fresh on each call.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private int getPixelsHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    private double getScreenInches() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Computes the diagonal in inches from pixels over physical dpi: 1080 x 1920 at 440 dpi
        // gives about 2.45 by 4.36 inches, a 5.0 inch diagonal. If a screen under 800 px wide
        // reports more than 6 inches, the diagonal is recomputed with the density bucket instead.
        double screenInches = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
        if (metrics.widthPixels < 800 && screenInches > 6) {
            int density = metrics.densityDpi;
            screenInches = Math.sqrt(Math.pow(metrics.widthPixels / (double) density, 2) + Math.pow(metrics.heightPixels / (double) density, 2));
        }
        return screenInches;
    }

    /**
     * MANEJO DE PULSAR EL BOTON ATRAS DEL MOVIL
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling the timer keeps onFinish from firing after leaving. The ad counter then
        // advances exactly as in finalizar, and the activity finishes with a fade.
        if (timer != null) {
            timer.cancel();
        }
        if (!Premium.getPremium()) {
            if (JuegosJugados.getVariable() == 2) {
                Handler anuncio = new Handler();
                anuncio.postDelayed(new Runnable() {
                    public void run() {
                        mostrarAnuncioInterstitial();
                        JuegosJugados jugados = new JuegosJugados();
                        jugados.setNumJuegos(0);
                        jugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1);
                    }
                }, 50);
            } else {
                JuegosJugados jugados = new JuegosJugados();
                int numJuegos = JuegosJugados.getVariable();
                jugados.setNumJuegos(numJuegos + 1);
            }
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /** MANEJO DE MENU, PAUSAR, CONTINUAR JUEGO */
    @Override
    protected void onPause() {
        super.onPause();
        // The timer is always stopped when the activity leaves the foreground; timeRemaining keeps
        // the last tick for continuarJugando.
        if (timer != null) {
            timer.cancel();
        }
        // A round in progress (not finished, and the instructions not showing) is marked as
        // paused, so onResume brings up the pause screen instead of letting the game go on
        // silently.
        if (!finalizado && !txtCom_jugar.isShown()) {
            pausado = true;
        }
        if (mServ != null) {
            mServ.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // performClick runs pausar, which shows the pause screen and keeps the timer stopped until
        // continuarJugando. Music resumes here only when no round is paused.
        if (pausado) {
            btnPause.performClick();
        }
        if (!pausado && prefs.getBoolean("Cancion", true)) {
            if (mServ != null) {
                mServ.start();
            }
        }
    }

    /**
     * SERVICIO DE MUSICA
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Playback starts as soon as the bind completes.
        mServ = ((MusicService.ServiceBinder) binder).getService();
        mServ.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears the reference so the null checks in pause and resume skip the service.
        mServ = null;
    }

    public void doBindService() {
        // BIND_AUTO_CREATE creates the service if it is not already running; mIsBound records the
        // bind for doUnbindService.
        bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    public void doUnbindService() {
        // Unbinding a connection that is not bound throws IllegalArgumentException, so the flag
        // guards the call.
        if (mIsBound) {
            unbindService(this);
            mIsBound = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bind when the activity is destroyed, so the service connection does not
        // outlive the activity.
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

    /*BARRA PROGRESO PASAR RESULTADOS*/
    public class ProgressBarAnimation extends Animation {
        /**
         * Animates a progress bar's value rather than its view; from and to are progress units on
         * the bar's own max.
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
            // Linear interpolation from the start value to the end value, for example from 1000 to
            // 800 it reaches 900 halfway through.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }

    /**
     * Sign-in results need no handling here; isSignedIn is checked at the moment scores are
     * submitted.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {

    }
}
