package evdavik.brain.training;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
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
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import complementos.AnimationFactory;
import complementos.CrearBaseDeDatos;
import complementos.Juego;
import complementos.JuegosJugados;
import complementos.Jugador;
import complementos.Premium;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import playgames.BaseGameActivity;

public class MemJuegoParejasActivity extends BaseGameActivity implements ServiceConnection {

    private ArrayList<String> imagenesElegidas;
    private InterstitialAd interstitial;
    private Button btnContinuarJugando, btnJugar, btnPause, btnPasarNivel;
    private RelativeLayout rlPause, rlTiempoTerminado, rlElegirDificultad;
    private RelativeLayout rlJuegoFinalizado, rlprimerpunt, rlBarraTiempo;
    private RelativeLayout rlPanelDeJuego;
    private Typeface face;
    private Typeface face2;
    private DisplayMetrics metrics;
    private Button btnDifFacil, btnDifMedio, btnDifDificil;
    private TextView txtCom_jugar, txtFacil, txtMedio, txtDificil;
    private TextView correcto, txtCorrecto, incorrect, txtIncorrect, nota, txtNota, maxPunt, txtMaxPunt;
    private TextView precision, txtPrecision, txtTiempoFinalizado;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
    private boolean Vibracion, Sonido, puntuacionSubida;
    private long timeRemaining;
    private Animation animTiempoTerminado, animFadeout2, animIn, animCombo;
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    private SharedPreferences prefs;
    private AdView adView;
    private int PixelsWidth, PixelsHeight;
    private double inches;
    private boolean pausado = false;
    private int contFallos = 0, contCorrectas = 0, contPuntos = 0;
    private TextView txtTiempo, txtPuntos;
    private CountDownTimer timer;
    private TextView txtCombo;
    private int idPrimeraCarta = 0, parejasTot = 0, numCartasSelec = 0, combo = 0;
    private ArrayList<ViewAnimator> cartasPanel;
    private int maxBonus = 0, nivel = 0;
    private long tiempoDeJuego = 75000;
    private int Dificultad = 1;
    private String nom_juego = "mem_parejas_facil";
    private boolean finalizado, mIsBound = false;
    private MusicService mServ;
    private ScrollView scrollComoJugar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mem_juego_parejas);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Without the stored sign-in preference, automatic Google Play Games sign-in is disabled.
        if (!prefs.getBoolean("Google_play", false)) {

            getGameHelper().setMaxAutoSignInAttempts(0);
        }

        Vibracion = prefs.getBoolean("Vibracion", true);
        Sonido = prefs.getBoolean("Sonido", true);

        face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
        face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

        animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
        animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animCombo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);

        PixelsWidth = getPixelsWidth();
        PixelsHeight = getPixelsHeight();
        inches = getScreenInches();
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
        if (numJuegoJugado() < 2) {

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

            Dificultad = 2;
            tiempoDeJuego = 60000;
            nom_juego = "mem_parejas_medio";
        }

        rlPause = (RelativeLayout) findViewById(R.id.rlPause);
        rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
        txtTiempo = (TextView) findViewById(R.id.txtTiempo);
        txtTiempo.setTypeface(face);
        //PASAR DP a PIXELES PAR APODER ESTABLECER EL EJE X y eje Y de la sombra
        float radioSombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        txtTiempo.setShadowLayer(radioSombra, radioSombra, radioSombra, Color.BLACK);
        btnPause = (Button) findViewById(R.id.btnPause);
        btnPasarNivel = (Button) findViewById(R.id.btnPasarNivelParejas);
        btnPasarNivel.setTypeface(face);

        double tamTexto = txtCom_jugar.getTextSize();
        // The combo shadow is 2% of the text size. For example, 60 px gives 1.2, which truncates
        // to 1 px.
        tamTexto = 0.02 * tamTexto;

        txtCombo = (TextView) findViewById(R.id.txtCombo);
        txtCombo.setTypeface(face);
        txtCombo.setPaintFlags(txtCombo.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        txtCombo.setShadowLayer((int) tamTexto, (int) tamTexto, (int) tamTexto, Color.BLACK);

        int heightPixels = getPixelsHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams = (RelativeLayout.LayoutParams) txtCombo.getLayoutParams();
        // Places the combo text a quarter of the screen height from the top.
        layoutParams.setMargins(0, (heightPixels / 4), 0, 0);
        txtCombo.setLayoutParams(layoutParams);

        btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
        btnContinuarJugando.setTypeface(face);

        rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);

        rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
        txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
        txtTiempoFinalizado.setTypeface(face);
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
        adView = (AdView) findViewById(R.id.ad_view);
        //Comprobar si el teléfono es muy pequeño
        if (PixelsHeight < 350) {
            //GONE sirve estando el alemnto en xml porque hace que no ocupe espacio. Se le asignara visible
            // mediante java en el startGame.
            adView.setVisibility(View.GONE);
        } else {
            if (!Premium.getPremium()) {
                try {
                    cargarAnuncio();
                } catch (Exception e) {

                }
            }
        }
        //endregion

        resizeObjects();
        cargarMusica();

        //region Carga del anuncio a pantalla completa
        if (!Premium.getPremium()) {

            // The interstitial is preloaded only when the next time-up will show it.
            if (JuegosJugados.getVariable() == 2) {
                try {
                    AnuncioPantallaCompleta();
                } catch (Exception e) {

                }
            }
        }
    }

    private void cargarAnuncio() {

        adView = (AdView) findViewById(R.id.ad_view);

        // From API 15 the banner is drawn with a software layer.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        AdRequest adRequest;

        // Only an explicit "si" requests personalised ads. Any other value, including no stored
        // value, sends npa = 1.
        if (prefs.getString("personalizedAds", "").

                toString()

                .

                        equals("si")

                ) {

            adRequest = new AdRequest.Builder()
                    .build();

        } else {

            //Crear una extra para este anuncio.
            Bundle bundle = new Bundle();

            //Asignar el bundle a la extra que queramos jugando con su ID que se encuentra en la clase del procedimiento
            //asi, AdMobAdapter y en este caso "npa" para decirle que si no se envia el consentimiento del usuario, sirva anuncios que no usen cookies.
            bundle.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }

        adView.loadAd(adRequest);
    }

    private void AnuncioPantallaCompleta() {

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(

                getString(R.string.adUnitIdInterstitial)

        );

        AdRequest adRequest;

        if (prefs.getString("personalizedAds",
                "")

                .

                        toString()

                .

                        equals("si")) {

            adRequest = new AdRequest.Builder()
                    .build();

        } else {

            //Crear una extra para este anuncio.
            Bundle bundle = new Bundle();

            //Asignar el bundle a la extra que queramos jugando con su ID que se encuentra en la clase del procedimiento
            //asi, AdMobAdapter y en este caso "npa" para decirle que si no se envia el consentimiento del usuario, sirva anuncios que no usen cookies.
            bundle.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }

        interstitial.loadAd(adRequest);
    }

    /**
     * interstitial is only created when the counter was 2 at creation or at restart. Otherwise it
     * is null, the call throws, and the catch absorbs it.
     */
    private void mostrarAnuncioInterstitial() {

        try {

            if (interstitial.isLoaded()) {

                interstitial.show();
            }

        } catch (Exception e) {

        }
    }

    private void cargarMusica() {

        if (prefs.getBoolean("Cancion", true)) {

            Intent music = new Intent(this, MusicService.class);
            startService(music);

            doBindService();
        }
    }

    private void createCountDownTimer() {

        ObtenerCartas();
        // Index 0 is the reset value, and a later first tap overwrites it.
        idPrimeraCarta = 0;//Puntero para saber que carta fue clickada primero y asi poder comprobar cuando haya sido clickada la 2º
        numCartasSelec = 0;//Contador total de cartas seleccionadas.
        rlPanelDeJuego.setVisibility(View.VISIBLE);
        rlBarraTiempo.setVisibility(View.VISIBLE);
        cuentaAtras(tiempoDeJuego);
    }

    private void cuentaAtras(long hasta) {

        // A 1 ms tick interval makes the display and timeRemaining follow the clock closely.
        // timeRemaining is what continuarJugando restarts from after a pause.
        timer = new CountDownTimer(hasta, 1) {

            public void onTick(long millisUntilFinished) {

                // Formats as mm:ss. For example, 65432 ms gives 65 s, so 1 minute and 5 seconds
                // and the text "01:05". The leading "0" on minutes assumes fewer than 10 minutes,
                // which holds for the times set here.
                long totalSecs = millisUntilFinished / 1000;
                long minutes = (totalSecs / 60);
                long seconds = totalSecs - (minutes * 60);
                if (seconds < 10) {
                    txtTiempo.setText("0"+minutes  + ":0" + String.valueOf(seconds));
                } else {
                    txtTiempo.setText("0"+minutes  + ":" + String.valueOf(seconds));
                }
                timeRemaining = millisUntilFinished;
            }

            public void onFinish() {

                timer.cancel();
                if (Sonido) {
                    MediaPlayer mp = MediaPlayer.create(MemJuegoParejasActivity.this, R.raw.wrong);
                    if (mp != null) {
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Each sound gets its own MediaPlayer, released when it finishes
                                // so players do not pile up over many plays.
                                mp.stop();
                                mp.release();
                            }
                        });
                    }
                }
                if (Vibracion) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 200 ms when time runs out.
                    v.vibrate(200);
                }
                finalizar();
            }
        }.start();

    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    public void pausar(View view) {

        pausado = true;

        btnPause.setClickable(false);

        RelativeLayout rlPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        rlPause.setVisibility(View.VISIBLE);

        rlPanelDeJuego.setVisibility(View.GONE);

        if (timer != null)
            timer.cancel();

        //Si parejasTot == 0 significa que el nivel ha sido completado y se oculta el botón de pasar de nivel.
        if (parejasTot == 0) {

            btnPasarNivel.setVisibility(View.GONE);

        }

        if (mServ != null) {

            mServ.pause();
        }
    }

    public void continuarJugando(View view) {

        pausado = false;

        btnPause.setClickable(true);

        RelativeLayout rlPause = (RelativeLayout) findViewById(R.id.PantallaPause);

        rlPause.setVisibility(View.GONE);

        rlPanelDeJuego.setVisibility(View.VISIBLE);

        // With the board cleared (parejasTot == 0) the timer was already cancelled on the win.
        // Resuming only brings back the next-level button and does not restart the countdown.
        if (parejasTot == 0) {

            btnPasarNivel.setVisibility(View.VISIBLE);

        } else {

            cuentaAtras(timeRemaining);
        }

        if (prefs.getBoolean("Cancion", true)) {

            if (mServ != null) {

                mServ.start();
            }
        }
    }

    private void finalizar() {

        finalizado = true;

        btnPause.setClickable(false);
        rlPanelDeJuego.setVisibility(View.GONE);
        rlBarraTiempo.setVisibility(View.GONE);
        rlTiempoTerminado.setVisibility(View.VISIBLE);
        txtTiempoFinalizado.startAnimation(animTiempoTerminado);

        // Waits 1 s on the time-up banner, then fades it out. The results open only when the fade
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                rlTiempoTerminado.startAnimation(animFadeout2);

                animFadeout2.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {

                        // Interstitial pacing: when the shared counter has reached 2, the loaded
                        // ad is shown and the counter goes back to 0. Otherwise the counter goes
                        // up by one. onBackPressed applies the same rule.
                        if (!Premium.getPremium()) {

                            if (JuegosJugados.getVariable() == 2) {

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        mostrarAnuncioInterstitial();

                                        JuegosJugados juegosjugados = new JuegosJugados();

                                        juegosjugados.setNumJuegos(0);

                                        juegosjugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1);
                                    }
                                }, 100);

                            } else {

                                int numjuegos = JuegosJugados.getVariable();

                                JuegosJugados juegosjugados = new JuegosJugados();

                                juegosjugados.setNumJuegos(numjuegos + 1);
                            }
                        }
                        // Any exception while building the results is swallowed, so a failure here
                        // leaves the results screen incomplete rather than closing the activity.
                        try {
                            mostrarPuntuacionFinal();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }, 1000);
    }

    //En esta funcion se muestra la puntuación una vez finalizado el juego
    private void mostrarPuntuacionFinal() {

        // Under 400 px tall the banner is hidden so the results fit.
        if (PixelsHeight < 400) {

            adView.setVisibility(View.GONE);
        }

        rlJuegoFinalizado.setVisibility(View.VISIBLE);
        rlJuegoFinalizado.startAnimation(animIn);

        txtPuntos.setText(getString(R.string.pts_finalizado) + ": " + String.valueOf(contPuntos));
        txtIncorrect.setText(String.valueOf(contFallos));
        txtCorrecto.setText(String.valueOf(contCorrectas));
        int totalIntentos = contCorrectas + contFallos;
        // With no attempts the ratio is 0/0 = NaN, and Math.round(NaN) gives 0, so "0%" is shown.
        // The bars then take the full-bar branch below.
        Double percent = ((double) contCorrectas / (double) totalIntentos) * 100.0;
        int percentInt = (int) Math.round(percent.doubleValue());
        txtPrecision.setText(String.valueOf(percentInt) + "%");

        if (totalIntentos != 0) {

            // Bars are scaled by 100 for smooth animation and animate down from full. For example,
            // 6 correct and 2 wrong give max 800. Bar 1 goes 800 to 600 and bar 2 goes 800 to 200.
            progressBar1.setMax(totalIntentos * 100);
            ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1, (float) totalIntentos * 100, ((float) totalIntentos * 100) - contFallos * 100);
            anim1.setDuration(1500);
            progressBar1.startAnimation(anim1);

            progressBar2.setMax(totalIntentos * 100);
            ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, (float) totalIntentos * 100, ((float) totalIntentos * 100) - contCorrectas * 100);
            anim2.setDuration(1500);
            progressBar2.startAnimation(anim2);

            progressBar3.setMax(1000);
            // The precision bar uses a 1000 scale. For example, 75% animates from 1000 down to
            // 250.
            ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar3, (float) 1000, ((float) 1000 - percentInt * 10));
            anim4.setDuration(1500);
            progressBar3.startAnimation(anim4);

        } else {

            progressBar1.setMax(100);
            progressBar1.setProgress(100);

            progressBar2.setMax(100);
            progressBar2.setProgress(100);

            progressBar3.setMax(100);
            progressBar3.setProgress(100);

        }

        int numPuntosPerfecto = 0;

        if (Dificultad == 1) {

            numPuntosPerfecto = 15000;
        }
        if (Dificultad == 2) {

            numPuntosPerfecto = 20000;
        }
        if (Dificultad == 3) {

            numPuntosPerfecto = 25000;
        }

        // The grade is points over a perfect score for the difficulty (15000, 20000 or 25000),
        // scaled to 10 and capped at 10. For example, 13000 points on medium gives 6.5.
        Double notaActual = ((double) contPuntos / (double) numPuntosPerfecto) * 10.0;

        if (notaActual >= 10.0) {

            notaActual = 10.0;
        }

        DecimalFormat df = new DecimalFormat("#.#");
        // The bar uses the rounded grade. For example, 6.5 rounds to 7, so it animates 1000 down
        // to 300.
        int notaActualIntRedonedada = (int) Math.round(notaActual);
        txtNota.setText(df.format(notaActual));

        progressBar4.setMax(1000);
        ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, (float) 1000, ((float) 1000 - notaActualIntRedonedada * 100));
        anim4.setDuration(1500);
        progressBar4.startAnimation(anim4);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
        // The how-to panel is anchored below the results.
        lp.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);

        // Under 650 px tall, margins are tightened so the results and the difficulty panel fit.
        // These values are raw pixels, not dp.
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
        if (!JuegoJugado()) {

            maxPunt.setText(getString(R.string.juego_prueba));
            //color azul
            maxPunt.setTextColor(Color.parseColor("#52666b"));
            guardarPuntuacion(nom_juego, "0", 0, 0, 0, puntuacionSubida);
        } else {
            //Se ha jugado al menos una vez.
            Juego juego = recuperarPunt(nom_juego);
            if (juego != null) {

                //Compara la puntuación actual con la máxima recuperada de la bbdd.
                if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos) {

                    maxPunt.setText(getString(R.string.nuevo_record));
                    //color amarillo
                    maxPunt.setTextColor(Color.parseColor("#DBA901"));
                    txtMaxPunt.setText(String.valueOf(contPuntos));
                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                } else {

                    maxPunt.setText(getString(R.string.max_puntuacion));
                    //color azul
                    maxPunt.setTextColor(Color.parseColor("#52666b"));
                    txtMaxPunt.setText(juego.getMax_puntuacion());
                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
                }

                // A new record also stores the new max. Otherwise an empty string tells
                // ActualizarPuntuacion to keep the stored max.
                if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos) {

                    ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), juego.getJuegos_jugados() + 1, juego.getPunt_total() + notaActual, juego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
                } else {

                    ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados() + 1, juego.getPunt_total() + notaActual, juego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
                }

            } else {
                //Primer juego jugado y puntuación máxima
                maxPunt.setText(getString(R.string.nuevo_record));
                //color amarillo
                maxPunt.setTextColor(Color.parseColor("#DBA901"));
                txtMaxPunt.setText(String.valueOf(contPuntos));
                txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, notaActual, contPuntos, puntuacionSubida);
            }

            //Consulta para saber el número de juegos jugados para la actualización de la media inicial.
            int numJuegoJugado = numJuegoJugado();

            //Cuando el usuario alcance los juegos jugados necesarios para la media inicial, el juego lo comunicará y activará el resto de botones.
            if (numJuegoJugado == 2) {

                ActualizarMediaJuego(true);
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

                builder.setMessage(Html.fromHtml(completad_media));
                builder.setCancelable(false);

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Same small-screen test as in resizeObjects. Those screens get a 12 sp dialog
                // message so the text fits.
                if ((PixelsHeight < 500) && (metrics.densityDpi > 160) || (PixelsHeight < 1000) && (metrics.densityDpi >= 320) || (getPixelsWidth() < 1000) && (metrics.densityDpi > 400)) {

                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();

                    mAlertDialog.getWindow().getAttributes();
                    TextView tv = (TextView) mAlertDialog.findViewById(android.R.id.message);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                } else {

                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();
                }
            } else {

                if (numJuegoJugado > 2) {
                    ActualizarMediaJuego(false);
                }
            }
            actualizadoNotasFalse();

            if (isSignedIn()) {
                subirPuntuacionPlayGame();
                comprobarLogros();
            }
        }
        // Cleared after every results screen, so each game starts with the upload flag false.
        puntuacionSubida = false;
    }

    public void startGame(View view) {

        // After a finished game, the interstitial is requested again when the counter is at 2, so
        // one is ready for the next time-up.
        if (finalizado) {

            if (!Premium.getPremium()) {

                if (JuegosJugados.getVariable() == 2) {

                    AnuncioPantallaCompleta();
                }
            }
        }
        btnPause.setClickable(true);
        finalizado = false;
        contFallos = 0;
        contCorrectas = 0;
        contPuntos = 0;
        combo = 0;
        nivel = 0;
        maxBonus = 0;
        // Every per-game counter and the board are reset. tiempoDeJuego is kept, so it still holds
        // the difficulty setting or any later-level cuts.
        rlPanelDeJuego.removeAllViews();
        rlTiempoTerminado.clearAnimation();
        rlJuegoFinalizado.clearAnimation();
        scrollComoJugar.clearAnimation();
        rlTiempoTerminado.setVisibility(View.GONE);
        rlJuegoFinalizado.setVisibility(View.GONE);
        scrollComoJugar.setVisibility(View.GONE);
        txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
        txtCom_jugar.setVisibility(View.GONE);
        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        rlComoJugar.setVisibility(View.GONE);
        if (PixelsHeight > 350) {

            adView.setVisibility(View.VISIBLE);
        }
        createCountDownTimer();

    }

    /**
     * Advances one level. From level 7 on, each level takes 10 s off tiempoDeJuego. The cut
     * accumulates, so on medium level 7 gets 50000 ms and level 8 gets 40000 ms. Only the
     * difficulty handlers set the time back.
     */
    public void SigNivel(View view) {
        nivel++;
        if (nivel > 6) {
            tiempoDeJuego = tiempoDeJuego - 10000;
        }
        combo = 0;
        rlPanelDeJuego.removeAllViews();
        createCountDownTimer();
        btnPasarNivel.setVisibility(View.GONE);
        if (PixelsHeight > 350) {
            adView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the deck for the current level. It shuffles the asset names and takes the first
     * parejasTot of them. Each one is added twice, and the combined list is shuffled again so
     * pairs are not adjacent. The folder must hold at least 15 images for the 30-card levels.
     */
    void ObtenerCartas() {

        String[] files = readImages(this, "animales");
        imagenesElegidas = new ArrayList<>();
        ArrayList<String> initDuplaImagenes = new ArrayList<>(Arrays.asList(files));

        Collections.shuffle(initDuplaImagenes);//Se Barajan la lista con nombres de imagenes.

        int numCartas = 0;

        if (nivel == 0)
            numCartas = 06;

        if (nivel == 1)
            numCartas = 8;

        if (nivel == 2)
            numCartas = 12;

        if (nivel == 3)
            numCartas = 16;

        if (nivel == 4)
            numCartas = 20;

        if (nivel == 5)
            numCartas = 24;

        if (nivel > 5) {
            numCartas = 30;
        }

        // Counts the pairs still open. It is decremented on each hit and reaches 0 when the board
        // is cleared, which pausar and continuarJugando rely on.
        parejasTot = numCartas / 2;

        for (int i = 0; i < parejasTot; i++) {

            imagenesElegidas.add(initDuplaImagenes.get(i));
            imagenesElegidas.add(initDuplaImagenes.get(i));

        }

        Collections.shuffle(imagenesElegidas);//Se barajan otra vez las imagenes con su dúplica incluida.
        posImagenes();

    }

    private void posImagenes() {

        cartasPanel = new ArrayList<>();
        int cont = -1;

        int size;
        // Card size is a sixth of the width. Screens under 800 px tall, or wider than 6.5 inches,
        // use a sixth and a half instead, which gives smaller cards.
        if (getPixelsHeight() >= 800 && !(inches > 6.5)) {
            size = PixelsWidth / 6;
        } else {
            size = (int) (PixelsWidth / 6.5);
        }

        int numCartas = parejasTot * 2;
        int numColumnas = 0;

        if (nivel == 0) {
            numColumnas = 3;
        }

        if (nivel == 1) {
            numColumnas = 4;
        }
        if (nivel == 2) {
            numColumnas = 4;
        }
        if (nivel == 3) {
            numColumnas = 4;
        }
        if (nivel == 4) {
            numColumnas = 5;
        }
        if (nivel == 5) {
            numColumnas = 4;
        }
        if (nivel >= 6) {
            numColumnas = 5;
        }

        // Rows are numCartas / numColumnas. Every level's count divides evenly (6/3, 8/4, 12/4,
        // 16/4, 20/5, 24/4, 30/5), so every card is placed. Any new card count must stay a
        // multiple of its column count.
        for (int x = 0; x < (numCartas / numColumnas); x++) {//Dibujo fila a fila hasta colocar todas las cartas.

            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(size, size);

            for (int y = 0; y < numColumnas; y++) {

                cont++;
                final ImageView caraAtras = new ImageView(this);
                final ImageView caraFrente = new ImageView(this);

                caraAtras.setImageResource(R.drawable.carta_atras);

                final ViewAnimator vistaCarta = new ViewAnimator(this);
                //el id de la carta en coordenadas
                vistaCarta.setId(Integer.valueOf(String.valueOf(x + 1) + String.valueOf(y + 1)));

                vistaCarta.addView(caraAtras);

                Bitmap bitmap = null;
                try {
                    bitmap = readAssetsBitmap("animales/" + imagenesElegidas.get(cont));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                caraFrente.setImageBitmap(bitmap);

                vistaCarta.addView(caraFrente);

                vistaCarta.setTag(String.valueOf(cont));

                // The horizontal step is the card size plus a quarter of it. For example, at 1080
                // px width, size = 180 and the margin is 45, so the fourth column (y = 3) starts
                // at 3 * 225 = 675 px.
                int margenEntreCartas = size / 4;

                int posicionX = ((y * size) + (y * margenEntreCartas));

                //A partir del nivel 5 las filas empiezan desde arriba del todo
                int filaPos = x + 1;
                if (nivel >= 5) {
                    filaPos = x;
                }

                // Screens under 800 px use a tighter vertical gap of size/8 instead of size/4.
                if (PixelsHeight < 800)
                    parms.setMargins(posicionX, ((filaPos * size) + (filaPos * (size / 8))), 0, 0);
                else
                    parms.setMargins(posicionX, ((filaPos * size) + (filaPos * (margenEntreCartas))), 0, 0);


                vistaCarta.setLayoutParams(parms);
                vistaCarta.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Taps are counted before anything else. Only the first two flip a card,
                        // and any further tap does nothing until comprobarCartas resets the
                        // counter. The first card is locked at once so tapping it again cannot
                        // count as its own pair.
                        numCartasSelec++;
                        if (numCartasSelec < 3) {
                            AnimationFactory.flipTransition(vistaCarta, AnimationFactory.FlipDirection.LEFT_RIGHT);

                            if (numCartasSelec == 2) {

                                // The tag is the card's index, cont, so it selects the matching
                                // entry in imagenesElegidas and cartasPanel.
                                final int idSegundaCarta = Integer.parseInt(vistaCarta.getTag().toString());
                                comprobarCartas(idSegundaCarta);
                            } else {
                                //Si la carta no es la 2ª guardo el id de la 1ª y la bloqueo
                                idPrimeraCarta = Integer.parseInt(vistaCarta.getTag().toString());
                                vistaCarta.setClickable(false);
                            }
                        }

                    }
                });

                cartasPanel.add(vistaCarta);

                rlPanelDeJuego.addView(vistaCarta);

                // Each card needs its own LayoutParams instance. Sharing one would make every card
                // take the last margins set.
                parms = new RelativeLayout.LayoutParams(size, size);

            }
        }

    }

    /**
     * Checks the two flipped cards against each other. Both indices are positions in
     * imagenesElegidas and cartasPanel, taken from the card tags. Both cards are locked at once. A
     * matched pair stays locked for good. A missed pair is flipped back after 500 ms and unlocked
     * after 1000 ms.
     */
    private void comprobarCartas(final int idSegundaCarta) {

        final ViewAnimator cartaPrimera = cartasPanel.get(idPrimeraCarta);
        final ViewAnimator cartaSegunda = cartasPanel.get(idSegundaCarta);

        String cL = imagenesElegidas.get(idPrimeraCarta);
        String csL = imagenesElegidas.get(idSegundaCarta);

        cartaPrimera.setClickable(false);
        cartaSegunda.setClickable(false);

        //Puntos a quitar por fallar y a sumar por acertar una pareja dependiendo de la dificultad
        //==========================================================================================
        int puntosAquitar = 0;
        int puntosAcierto = 0;

        if (Dificultad == 1) {

            puntosAquitar = 25;

            puntosAcierto = 50;
        }

        if (Dificultad == 2) {

            puntosAcierto = 100;

            puntosAquitar = 50;
        }

        if (Dificultad == 3) {

            puntosAcierto = 150;

            puntosAquitar = 75;
        }
        //==========================================================================================

        //Se comprueba si las imágenes son iguales. Si acierta:
        if (cL.equals(csL)) {

            contCorrectas++;

            if (Sonido) {
                MediaPlayer mp = MediaPlayer.create(MemJuegoParejasActivity.this, R.raw.correct);

                if (mp != null) {
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.stop();
                            mp.release();
                        }
                    });
                }
            }

            combo++;

            if (combo > 1) {

                if (combo > maxBonus) {
                    maxBonus = combo;
                }

                txtCombo.setText("COMBO x" + combo);

                // Combo scoring doubles the base points and multiplies them by the streak. For
                // example, on medium (100 base) a third hit in a row gives 100 * 3 * 2 = 600
                // points. A first hit, with combo 1, gives 100 * 2 = 200.
                puntosAcierto = puntosAcierto * combo * 2;

                txtCombo.startAnimation(animCombo);
            } else {

                puntosAcierto = puntosAcierto * 2;
            }

            // A hit resets the selection straight away, so the next tap counts as a new first
            // card. The matched cards keep clickable = false, so they can never be picked again.
            idPrimeraCarta = 0;
            parejasTot--;

            numCartasSelec = 0;
            contPuntos += puntosAcierto;
            // The last pair is cleared. After 1 s the timer stops, the banner hides and the
            // next-level button is placed. The button is only shown when the game is not paused;
            // continuarJugando shows it later when parejasTot is 0.
            if (parejasTot == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timer.cancel();
                        adView.setVisibility(View.GONE);
                        float scale = getResources().getDisplayMetrics().density;
                        // These convert dp to px with rounding. For example, at density 3.0, 2 dp
                        // gives (int)(6 + 0.5) = 6 px and 20 dp gives 60 px.
                        int topTap = (int) ((2 * scale) + 0.5f);
                        int topTapMas = (int) ((20 * scale) + 0.5f);
                        int topTapAux = (int) ((10 * scale) + 0.5f);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnPasarNivel.getLayoutParams();
                        if (getPixelsHeight() > 800) {
                            if (nivel >= 5) {
                                layoutParams.setMargins(0, (topTap), 0, 0);
                            } else {
                                layoutParams.setMargins(0, (topTapMas), 0, 0);
                            }
                        } else {
                            if (nivel >= 5) {
                                layoutParams.setMargins(0, (topTap), 0, 0);
                            } else {
                                layoutParams.setMargins(0, (topTapAux), 0, 0);
                            }
                        }
                        btnPasarNivel.setLayoutParams(layoutParams);
                        if (!pausado) {
                            btnPasarNivel.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
            }


        }
        //Si falla la pareja:
        else {

            contFallos++;
            combo = 0;

            final int ptsQuitar = puntosAquitar;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The miss penalty is twice puntosAquitar and is applied 500 ms late, inside
                    // the runnable. The score is clamped at 0: with 60 points on medium, the
                    // penalty of 100 leaves 0 rather than -40.
                    if ((contPuntos - (ptsQuitar * 2)) < 0) {

                        contPuntos = 0;
                    } else {

                        contPuntos = contPuntos - (ptsQuitar * 2);
                    }

                    AnimationFactory.flipTransition(cartaPrimera, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    AnimationFactory.flipTransition(cartaSegunda, AnimationFactory.FlipDirection.LEFT_RIGHT);

                    idPrimeraCarta = 0;
                }
            }, 500);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    cartaPrimera.setClickable(true);
                    cartaSegunda.setClickable(true);
                    // The selection counter is only reset once both cards are clickable again.
                    // Until then the click handler ignores every extra tap, because numCartasSelec
                    // stays at 2 or above.
                    numCartasSelec = 0;
                }
            }, 1000);
        }
    }

    void bloquear_desbloquearCartas(boolean b) {

        int numCartas = parejasTot * 2;
        if (b) {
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

    public Bitmap readAssetsBitmap(String file) throws java.io.IOException {
        try {

            AssetManager assetManager = getAssets();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            InputStream is = assetManager.open(file);
            Bitmap bm = BitmapFactory.decodeStream(is, null, options);
            // A stream that cannot be decoded gives null, which is turned into an IOException. The
            // caller then sets a null bitmap on the card face.
            if (bm == null) {

                throw new java.io.IOException("File cannot be opened: It's value is null");
            }
            return bm;
        } catch (java.io.IOException e) {

            throw new java.io.IOException("File cannot be opened: " + e.getMessage());
        }
    }

    String[] readImages(Context context, String path) {
        String[] files = null;

        try {
            // On IOException this returns null.
            files = context.getResources().getAssets().list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return files;
    }

    /**
     * Stores the average of the per-difficulty averages, counting only difficulties that have a
     * row. For example, easy 14/2 = 7 and medium 12/2 = 6 give (7 + 6) / 2 = 6.5. true inserts the
     * notas row; false updates it.
     */
    public void ActualizarMediaJuego(boolean jugado_iniciado) {

        //Aquí guardaré la media inicial del juego.
        double mediaInici = 0;

        //Medias de cada dificultad y número de dificultades jugadas.
        double mediaPartidaFacil = 0, mediaPartidaMedio = 0, mediaPartidaDificil = 0;
        int numDificultades = 0;

        //Creo la variable para ejecutar la sentencia de SQLite.
        SQLiteDatabase db = null;
        Cursor cursor = null;

        //hago la instancia a la clase CrearBaseDeDatos para crear una bbdd local llamada Puntuaciones.
        CrearBaseDeDatos controladorSql = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());

        //Abro la conexión en modo escritura.
        db = controladorSql.getWritableDatabase();

        //Select con los juegos jugados y la puntuación total de cada dificultad, aquí la primera sería la facil.
        cursor = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_parejas_facil'", new String[]{String.valueOf(Jugador.getId_jugador())});

        if (cursor.moveToFirst()) {

            int numJuegosJugadosFAcil;
            double puntosJugadosFAcil;

            numJuegosJugadosFAcil = Integer.valueOf(cursor.getString(0));

            puntosJugadosFAcil = Double.valueOf(cursor.getString(1));

            mediaPartidaFacil = puntosJugadosFAcil / numJuegosJugadosFAcil;
            numDificultades++;
        }

        cursor = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_parejas_medio'", new String[]{String.valueOf(Jugador.getId_jugador())});

        if (cursor.moveToFirst()) {

            int numJuegosJugadosMedio;
            double puntosJugadosMedio;
            numJuegosJugadosMedio = Integer.valueOf(cursor.getString(0));
            puntosJugadosMedio = Double.valueOf(cursor.getString(1));

            mediaPartidaMedio = puntosJugadosMedio / numJuegosJugadosMedio;
            numDificultades++;
        }

        cursor = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_parejas_dificil'", new String[]{String.valueOf(Jugador.getId_jugador())});

        if (cursor.moveToFirst()) {

            int numJuegosJugadosDificil;
            double puntosJugadosDificil;

            numJuegosJugadosDificil = Integer.valueOf(cursor.getString(0));

            puntosJugadosDificil = Double.valueOf(cursor.getString(1));

            mediaPartidaDificil = puntosJugadosDificil / numJuegosJugadosDificil;
            numDificultades++;
        }

        //Si alguna media no es cero, la media inicial es la media de las dificultades jugadas.
        if (mediaPartidaFacil != 0 || mediaPartidaMedio != 0 || mediaPartidaDificil != 0) {

            mediaInici = (mediaPartidaFacil + mediaPartidaMedio + mediaPartidaDificil) / numDificultades;
        }

        if (jugado_iniciado) {

            db.execSQL("INSERT INTO notas" + " (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"
                    + "VALUES " + "('mem_parejas',?,?,?,?)",
                    new Object[]{String.valueOf(mediaInici), String.valueOf(mediaInici), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
            db.close();

        } else {

            db.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego='mem_parejas'",
                    new Object[]{String.valueOf(mediaInici), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
        }
    }

    //Guardar la primera puntuación del nivel actual con max_puntuacion, el numero total de juegos jugados y el numero total de puntos acumulados

    public void guardarPuntuacion(String nom_juego, String puntuacion, int juegos_jugados, double nota, int punt_mas_bonus, boolean actualizado) {
        // Inserts the first row for a difficulty. Every number and the flag are written as
        // strings; the flag becomes "true" or "false".
        SQLiteDatabase db = null;
        CrearBaseDeDatos controladorSql = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        db = controladorSql.getWritableDatabase();
        db.execSQL("INSERT INTO puntuaciones "
                + "(nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + "VALUES " + "(?,?,?,?,?,?,?)",
                new Object[]{nom_juego, puntuacion, String.valueOf(juegos_jugados), String.valueOf(nota), String.valueOf(punt_mas_bonus), String.valueOf(actualizado), String.valueOf(Jugador.getId_jugador())});
        db.close();
    }

    public void ActualizarPuntuacion(String nom_juego, String puntuacion, int juegos_jugados, double nota, int punt_mas_bonus, boolean actualizado) {

        //Creo la variable para ejecutar la sentencia de SQLite.
        SQLiteDatabase db = null;

        CrearBaseDeDatos controladorSql = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());

        db = controladorSql.getWritableDatabase();

        // An empty puntuacion means no new record, so max_punt is left untouched.
        if (puntuacion.equals("")) {

            db.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
                    new Object[]{String.valueOf(juegos_jugados), String.valueOf(nota), String.valueOf(punt_mas_bonus), String.valueOf(actualizado), String.valueOf(Jugador.getId_jugador()), nom_juego});
        } else {
            db.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
                    new Object[]{puntuacion, String.valueOf(juegos_jugados), String.valueOf(nota), String.valueOf(punt_mas_bonus), String.valueOf(actualizado), String.valueOf(Jugador.getId_jugador()), nom_juego});
        }
        db.close();
    }

    private Juego recuperarPunt(String Nivel) {


        SQLiteDatabase db;

        CrearBaseDeDatos crearBaseDeDatos = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        db = crearBaseDeDatos.getWritableDatabase();

        Juego puntuaciones = null;
        // SELECT * is read by column position (1 to 5), so the table's column order must match
        // these indexes. If several rows match, the last one wins.
        Cursor cursor = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?", new String[]{String.valueOf(Jugador.getId_jugador()), Nivel});

        if (cursor.moveToFirst()) {

            do {

                puntuaciones = new Juego();

                puntuaciones.setNom_juego(cursor.getString(1));
                puntuaciones.setMax_puntuacion(cursor.getString(2));
                puntuaciones.setJuegos_jugados(cursor.getInt(3));
                puntuaciones.setPunt_total(cursor.getDouble(4));
                puntuaciones.setPuntos_tot_juego(cursor.getInt(5));
                puntuaciones.setPunt_subida(cursor.getString(3).equals("true"));

            } while (cursor.moveToNext());
        }
        db.close();
        return puntuaciones;
    }

    private boolean JuegoJugado() {

        boolean juegoJugado = false;
        //Creo la variable para ejecutar la sentencia de SQLite.
        SQLiteDatabase db = null;

        //hago la instancia a la clase CrearBaseDeDatos para crear una bbdd local llamada Puntuaciones.
        CrearBaseDeDatos controladorSql = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());

        //Abro la conexión en modo escritura.
        db = controladorSql.getWritableDatabase();

        // Any saved row on any of the three difficulties means the game has been played.
        Cursor cursor = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND (nom_juego='mem_parejas_facil' OR nom_juego='mem_parejas_medio' OR nom_juego='mem_parejas_dificil')", new String[]{String.valueOf(Jugador.getId_jugador())});

        //Si hay alguna puntuación guardada, el juego ya se ha jugado.
        if (cursor.moveToFirst()) {

            juegoJugado = true;
        }
        db.close();
        return juegoJugado;
    }

    private int numJuegoJugado() {
        //Hago la consulta para saber el número de juegos jugados para la actualización de la media inicial.
        int juegos = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        CrearBaseDeDatos controladorSql = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        db = controladorSql.getWritableDatabase();

        // SUM over no rows still returns one row, holding NULL. The null check keeps the count at
        // 0 in that case.
        cursor = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND (nom_juego='mem_parejas_facil' OR nom_juego='mem_parejas_medio' OR nom_juego='mem_parejas_dificil')", new String[]{String.valueOf(Jugador.getId_jugador())});

        //Aquí compruebo por seguridad que no este vacio el cursor que almacena el resutado de la sentencia ejecutada anteriormente.
        if (cursor.moveToFirst()) {

            if (cursor.getString(0) != null) {

                juegos = Integer.valueOf(cursor.getString(0));
            }
        }

        db.close();

        return juegos;
    }

    //Activar y desactivar dificultades con los botones radio de estas.
    //Segun cual le den desactivar las otras
    public void checkedFacil(View v) {

        btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        Dificultad = 1;
        // Each difficulty sets its time and the database key its scores are stored under.
        tiempoDeJuego = 75000;
        nom_juego = "mem_parejas_facil";
    }

    public void checkedMedio(View v) {

        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        Dificultad = 2;
        tiempoDeJuego = 60000;
        nom_juego = "mem_parejas_medio";
    }

    public void checkedDificil(View v) {

        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
        Dificultad = 3;
        tiempoDeJuego = 45000;
        nom_juego = "mem_parejas_dificil";
    }

    private void resizeObjects() {
        //region resize del Frame y objetos abajo
        //Ajustar el ancho, en caso de estar abajo
        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        ViewGroup.LayoutParams viewChoose = rlComoJugar.getLayoutParams();
        viewChoose.width = (int) (PixelsWidth * 0.90);

        TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
        txtExplicJuego.setTypeface(face2);
        ViewGroup.LayoutParams viewExplic = txtExplicJuego.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth * 0.75);

        TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);

        ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
        viewExplic = imgExplic.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth / 2.1);
        viewExplic = imgExplic.getLayoutParams();
        viewExplic.height = (int) (PixelsWidth / 2.1);

        viewExplic = rlBarraTiempo.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth * 0.90);

        viewExplic = rlprimerpunt.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth * 0.90);

        viewExplic = txtPuntos.getLayoutParams();
        viewExplic.width = (int) (PixelsWidth * 0.65);

        viewExplic = txtPuntos.getLayoutParams();
        viewExplic.height = (int) (PixelsHeight * 0.10);

        ViewGroup.LayoutParams vG = btnJugar.getLayoutParams();
        // PixelsWidth / 4 is integer division before scaling. For example, 1080 gives 270 * 2.1 =
        // 567 px wide.
        vG.width = (int) ((PixelsWidth / 4) * 2.1);
        vG = btnJugar.getLayoutParams();
        vG.height = PixelsWidth / 6;


        vG = btnPause.getLayoutParams();
        vG.width = PixelsWidth / 9;
        vG = btnPause.getLayoutParams();
        vG.height = PixelsWidth / 9;

        vG = btnPasarNivel.getLayoutParams();
        vG.width = (int) ((PixelsWidth / 4) * 2.4);
        vG = btnPasarNivel.getLayoutParams();
        vG.height = PixelsWidth / 6;

        vG = rlPause.getLayoutParams();
        vG.width = (int) (PixelsWidth * 0.7);
        vG = rlPause.getLayoutParams();
        vG.height = PixelsHeight / 8;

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
        LayoutParams lp2 = (LayoutParams) rlBarraTiempo.getLayoutParams();
        //endregion

        // Aquí pregunto primero si la altura o anchura en pixeles es muy pequeña,
        // en caso de ser verdadero, pregunto si la densidad del dispositivo es mayor de 160,
        // por ejemplo en el KORTItablet que viene siendo el primero de los dos if, el segundo if que pregunto
        // es si la densidad es 480 como la del SONY Xperia Z3, y por último si la anchura es menor a 1000 y la densidad es mayor de 400

        if (inches > 6.5) {

            lp12.setMargins(0, (PixelsHeight / 30), 0, 0);
            lp2.setMargins(0, (PixelsHeight / 20), 0, 0);

            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);

            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);

            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);

            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
            viewExplic = txtTiempo.getLayoutParams();
            viewExplic.width = (int) (PixelsWidth / 4.5);
            vG = txtTiempo.getLayoutParams();
            vG.height = PixelsWidth / 8;
            btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f);
            txtCombo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f);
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

        } else if ((PixelsHeight < 500) && (metrics.densityDpi > 160) || (PixelsHeight < 1000) && (metrics.densityDpi >= 320) || (PixelsWidth < 1000) && (metrics.densityDpi > 400)) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            // Margins here and below are raw pixels.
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

            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            vG = txtTiempo.getLayoutParams();
            vG.width = PixelsWidth / 4;
            vG = txtTiempo.getLayoutParams();
            vG.height = PixelsWidth / 7;

            txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

            btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            txtCombo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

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

            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);

            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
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

        // Applies to every screen under 800 px, whichever branch above matched.
        if (PixelsHeight < 800) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            layoutParams.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(layoutParams);

            vG = btnJugar.getLayoutParams();
            vG.width = (int) ((PixelsWidth / 4) * 1.8);
            vG = btnJugar.getLayoutParams();
            vG.height = PixelsWidth / 7;

            lp12.setMargins(0, (PixelsHeight / 45), 0, 0);
            lp2.setMargins(0, (PixelsHeight / 30), 0, 0);

            viewExplic = txtTiempo.getLayoutParams();
            viewExplic.width = (int) (PixelsWidth / 4.5);
            vG = txtTiempo.getLayoutParams();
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
        txtPuntos.setLayoutParams(lp12);
        rlBarraTiempo.setLayoutParams(lp1);

    }

    //Fin resize

    private void actualizadoNotasFalse() {

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("not_actualiz", false);

        // commit writes at once, so the flag is stored before any later read.
        editor.commit();
    }

    private void subirPuntuacionPlayGame() {

        //En caso de ser facil enviar el dato con el ID del Leaderboard asignado a esta dificultad.
        if (Dificultad == 1) {

            //Se envía la puntuación al Leaderboard de la dificultad correspondiente.
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_find_the_pairs_easy), contPuntos);

        } else if (Dificultad == 2) {

            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_find_the_pairs_medium), contPuntos);
        } else {

            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_find_the_pairs_hard), contPuntos);
        }
        // Set only after the scores were written to the local database in mostrarPuntuacionFinal.
        puntuacionSubida = true;
    }

    private void comprobarLogros() {

        //Creo la variable para ejecutar la sentencia de SQLite.
        SQLiteDatabase db = null;

        //hago la instancia a la clase CrearBaseDeDatos para crear una bbdd local llamada Puntuaciones.
        CrearBaseDeDatos controladorSql = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());

        //Abro la conexión en modo escritura.
        db = controladorSql.getWritableDatabase();

        int puntuacionTotal = 0;

        // Adds up puntos_tot_juego over every game of this player, not just this one. The total
        // feeds the world ranking and the achievements.
        Cursor cursor = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?", new String[]{String.valueOf(Jugador.getId_jugador())});

        if (cursor.moveToFirst()) {

            puntuacionTotal = cursor.getInt(0);
        }

        db.close();

        //Se envía la puntuación total al Leaderboard del ranking mundial.
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), puntuacionTotal);

        //Se desbloquean todos los logros alcanzados.
        if (puntuacionTotal >= 100000) {

            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
        }
        if (puntuacionTotal >= 250000) {

            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
        }
        if (puntuacionTotal >= 500000) {

            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
        }
        if (puntuacionTotal >= 1000000) {

            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
        }
        if (puntuacionTotal >= 2000000) {

            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
        }
    }

    @Override
    public void onSignInFailed() {


    }

    @Override
    public void onSignInSucceeded() {


    }

    private int getPixelsWidth() {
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
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Physical diagonal in inches from pixels and the per-axis dpi. For example, 720 x 1280 at
        // 320 dpi gives sqrt(2.25² + 4²) ≈ 4.59.
        double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        // When the width is under 800 px but the result is over 6 inches, the size is recomputed
        // with densityDpi for both axes.
        if (dm.widthPixels < 800 && diagonalPixels > 6) {
            diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels / (dm.densityDpi * 1.0), 2) + Math.pow(dm.heightPixels / (dm.densityDpi * 1.0), 2));
        }
        return diagonalPixels;
    }

    @Override
    public void onBackPressed() {

        // The activity closes after the cancellation and ad bookkeeping below. The interstitial
        // runs 50 ms later.
        super.onBackPressed();

        if (timer != null) {
            timer.cancel();
        }

        if (!Premium.getPremium()) {

            if (JuegosJugados.getVariable() == 2) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mostrarAnuncioInterstitial();

                        JuegosJugados juegosjugados = new JuegosJugados();

                        juegosjugados.setNumJuegos(0);

                        juegosjugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1);
                    }
                }, 50);

            } else {

                int numjuegos = JuegosJugados.getVariable();

                JuegosJugados juegosjugados = new JuegosJugados();

                juegosjugados.setNumJuegos(numjuegos + 1);
            }
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onPause() {

        super.onPause();

        if (timer != null) {

            timer.cancel();
        }

        // Only a game in progress, where the how-to text is hidden and the game is not finished,
        // is marked paused. onResume uses this flag to bring back the pause screen.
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

        if (pausado) {

            // Brings back the pause screen through the pause button's click handler, since the
            // timer was cancelled in onPause.
            btnPause.performClick();
        }

        if (!pausado && prefs.getBoolean("Cancion", true)) {

            if (mServ != null) {

                mServ.start();
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        mServ = ((MusicService.ServiceBinder) service).getService();
        // Music starts as soon as the bind completes.
        mServ.start();
    }

    public void onServiceDisconnected(ComponentName name) {

        mServ = null;
    }

    public void doBindService() {

        bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    public void doUnbindService() {

        // Unbinds only when bound, so onDestroy is a no-op when music was turned off.
        if (mIsBound) {
            unbindService(this);
            mIsBound = false;
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        doUnbindService();
    }

    /**
     * Animates a ProgressBar linearly between two progress values. For example, from 800 to 600 it
     * shows 700 at half time.
     */
    public class ProgressBarAnimation extends Animation {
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
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }

}
