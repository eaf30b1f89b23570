/*
 * Runs a memory game on a 4x4 grid. Pictures from the animales asset folder are shown for a short
 * time, the cells are then blanked, and the player must tap the cell that held the picture shown
 * as the target. startGame resets state and calls obtenerImagenes, posImagenes and
 * createCountDownTimer; the countdown's finish hides the pictures and starts a response clock.
 * Each cell's click handler scores the tap, then posts a delayed rebuild of the next round or,
 * after three misses, calls terminarJuego. Pause and lifecycle callbacks share the pausado,
 * cambioDeNivel and continuarClicked flags with those delayed tasks so that each round is built
 * once. The result is stored in a local SQLite table and sent to Play Games when signed in, while
 * banner and interstitial ads and a bound music service run alongside.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.Chronometer;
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

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Game screen activity; it also receives the music service binder through its ServiceConnection
 * callbacks.
 */
public class MemEncuentraImagenActivity extends BaseGameActivity implements ServiceConnection {

   /**
    * Asset paths of the two typefaces loaded in onCreate: face, from the first, is used for most
    * labels and buttons, and face2, from the second, only for the game explanation text.
    */
   private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
   private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    private SharedPreferences prefs;
    private RelativeLayout rlPause, rlJuegoFinalizado, rlprimerpunt, rlPanelDeJuego, rlBarraTiempo, rlPanelImagenes;
    private Button btnPause, btnJugar, btnContinuarJugando;
    private Animation animIn, animVibrar, animAciertos;
    private TextView txtPuntos, tvPunt, txtCom_jugar, velresp, precision, correcto, maxPunt, nota, txtVelresp, txtPrecision, txtCorrecto, txtNota, txtMaxPunt;
    private Typeface face, face2;
    private ScrollView scrollComoJugar;
    private double inches;
    /**
     * Vibracion and Sonido are read once from preferences in onCreate. finalizado marks a finished
     * game, cambioDeNivel a round ended by a tap whose next round is still pending, and
     * continuarClicked that continuarJugando has taken over building that round.
     */
    private boolean Vibracion, Sonido, finalizado, cambioDeNivel, continuarClicked;
    private CountDownTimer timer;
    private Chronometer tiempoResp;
    /**
     * Milliseconds left on the memorise countdown, updated on every tick and set to 0 on finish;
     * continuarJugando resumes the countdown only while this is positive.
     */
    private long timeRemaining;
    /**
     * nivel starts at 1 and rises by one per hit, so hits equal nivel - 1; vidas starts at 3 and
     * drops by one per miss; maxDibujos is the number of pictures in a round, 3 at start and
     * capped at 16; contPuntos is the running score.
     */
    private int vidas, nivel, maxDibujos, PixelsWidth, PixelsHeight, contPuntos = 0;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
    private ImageView imgAEncontrar, imgVida1, imgVida2, imgVida3;
    /**
     * File names, relative to the animales asset folder, of this round's pictures, in the order
     * they are handed out to cells.
     */
    private List<String> imagenesElegidas;
    /**
     * The 16 cell views of the current grid in row-major order, index 0 at top left and 15 at
     * bottom right.
     */
    private ArrayList<ImageView> imagenesPanel;
    /**
     * Indices from 0 to 15, stored as strings, of the cells holding a picture this round; no index
     * appears twice.
     */
    private ArrayList<String> posicionImag;
    private LinearLayout llVidas;
    /**
     * File name of the picture the player must find; a tapped cell is a hit when its tag equals
     * it.
     */
    private String cartaABuscar;
    private DisplayMetrics metrics;
    //Variables AdMob
    private AdView adView;
    private InterstitialAd interstitial;

    //Variables de pausa
    private boolean pausado = false;
    /**
     * tiempoFinal sums the answer time in milliseconds of every tap in the game; lastPause holds
     * the elapsed-realtime moment the response clock was last stopped by a pause.
     */
    private long tiempoFinal = 0, lastPause = 0;
    //Variable música
    private MusicService mServ;
    /**
     * Set once bindService has been called, so doUnbindService unbinds at most once.
     */
    private boolean mIsBound = false;

    //Variables Play Game
    private String nom_juego = "mem_encuentr_imagen";
    /**
     * Set after the score is submitted to the leaderboard and reset at the end of
     * mostrarPuntuacionFinal; its value is what gets written to the punt_subida and nota_subida
     * columns.
     */
    private boolean puntuacionSubida = false;

    /**
     * Loads preferences, fonts, animations and views, then sizes the layout from the screen
     * metrics. The game does not start here; it starts when the play button calls startGame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem_encuentra_imagen);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When the Google_play preference is off, automatic sign-in is disabled by allowing zero
        // attempts.
        if (!prefs.getBoolean("Google_play", false)) {
            getGameHelper().setMaxAutoSignInAttempts(0);
        }
        Vibracion = prefs.getBoolean("Vibracion", true);
        Sonido = prefs.getBoolean("Sonido", true);
        face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
        face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animVibrar = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vibrar_cuadrado);
        animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
        scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
        txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
        txtCom_jugar.setTypeface(face);
        btnJugar = (Button) findViewById(R.id.btnJugar);
        btnJugar.setTypeface(face);
        // Width, height and inches must be measured before resizeObjects, which reads these
        // fields.
        PixelsWidth = getPixelsWidth();
        PixelsHeight = getPixelsHeight();
        inches = getScreenInches();
        metrics = getResources().getDisplayMetrics();
        tvPunt = (TextView) findViewById(R.id.tvPunt);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tvPunt.getLayoutParams();
        // Places the floating points label a quarter of the screen height from the top.
        layoutParams3.setMargins(0, PixelsHeight / 4, 0, 0);
        tvPunt.setLayoutParams(layoutParams3);
        rlPause = (RelativeLayout) findViewById(R.id.rlPause);
        rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
        // One density-independent pixel converted to pixels, used as radius and offsets of the
        // score text shadow.
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        //Cargando los componentes para efecto pausa
        btnPause = (Button) findViewById(R.id.btnPause);
        btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
        btnContinuarJugando.setTypeface(face);
        //Cargando los componentes necesarios para jugar
        rlPanelImagenes = (RelativeLayout) findViewById(R.id.rlPanelImagenes);
        imgAEncontrar = (ImageView) findViewById(R.id.imgAEncontrar);
        // The target picture is a square a quarter of the screen width on each side, e.g. 270 px
        // on a 1080 px wide screen.
        imgAEncontrar.getLayoutParams().width = PixelsWidth / 4;
        imgAEncontrar.getLayoutParams().height = PixelsWidth / 4;
        llVidas = (LinearLayout) findViewById(R.id.llVidas);
        imgVida1 = (ImageView) findViewById(R.id.imgVida1);
        imgVida2 = (ImageView) findViewById(R.id.imgVida2);
        imgVida3 = (ImageView) findViewById(R.id.imgVida3);
        rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
        txtPuntos = (TextView) findViewById(R.id.txtPuntos);
        txtPuntos.setTypeface(face);
        txtPuntos.setShadowLayer(small, small, small, Color.BLACK);
        velresp = (TextView) findViewById(R.id.velresp);
        velresp.setTypeface(face);
        txtVelresp = (TextView) findViewById(R.id.txtVelresp);
        txtVelresp.setTypeface(face);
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
        // resizeObjects reads most of the views found above, so it has to run after them.
        resizeObjects();
        cargarMusica();
        //Cargar AdMob
        adView = (AdView) findViewById(R.id.ad_view);
        // Ads are loaded only for users without premium, and failures while loading are swallowed
        // so the screen still opens. The interstitial is preloaded only when
        // JuegosJugados.getVariable() is 2, the same value at which terminarJuego and
        // onBackPressed show it.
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
     * Requests the banner ad. Unless the personalizedAds preference is exactly si, the request
     * carries the AdMob npa extra set to 1, which asks for non-personalized ads.
     */
    private void cargarAnuncio() {
        //Anuncio banner
        adView = (AdView) findViewById(R.id.ad_view);
        if (prefs.getString("personalizedAds", "").toString().equals("si")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Creates a new interstitial with the unit id from resources and starts loading it, with the
     * same personalization rule as cargarAnuncio; the new object replaces any interstitial held
     * before.
     */
    private void AnuncioPantallaCompleta() {
        //Anuncio pantalla completa
        interstitial = new InterstitialAd(MemEncuentraImagenActivity.this);
        // Defina el ID de la unidad publicitaria intersticial.
        interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
        if (prefs.getString("personalizedAds", "").toString().equals("si")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.loadAd(adRequest);
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            interstitial.loadAd(adRequest);
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * Shows the interstitial only if one was created and has finished loading; otherwise nothing
     * happens, and exceptions from showing are swallowed.
     */
    private void mostrarAnuncioInterstitial() {
        if (interstitial != null) {
            try {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * When the Cancion preference is on, starts the music service and binds to it; playback begins
     * in onServiceConnected once the binder arrives.
     */
    private void cargarMusica() {
        if (prefs.getBoolean("Cancion", true)) {
            startService(new Intent(this, MusicService.class));
            doBindService();
        }
    }

    /**
     * Click handler of the play button, also used to replay after a game ends. It resets score,
     * level, lives and timers, hides the how-to-play and result panels, shows the board and begins
     * the first round.
     */
    public void startGame(View v) {
        /*Si el juego ha finalizado y el usuario no tiene premium cargaremos un anuncio pantalla completa*/
        if (finalizado) {
            if (!Premium.getPremium()) {
                if (JuegosJugados.getVariable() == 2) {
                    AnuncioPantallaCompleta();
                }
            }
        }
        // The pause button is made unclickable when a game ends, so it is enabled again here.
        btnPause.setClickable(true);
        finalizado = false;
        cambioDeNivel = false;
        continuarClicked = false;
        rlJuegoFinalizado.clearAnimation();
        scrollComoJugar.clearAnimation();
        rlJuegoFinalizado.setVisibility(RelativeLayout.GONE);
        scrollComoJugar.setVisibility(RelativeLayout.GONE);
        rlPanelDeJuego.setVisibility(RelativeLayout.VISIBLE);
        rlBarraTiempo.setVisibility(RelativeLayout.VISIBLE);
        // Clears the previous grid, including any hit or miss overlays, and the old target
        // picture.
        rlPanelImagenes.removeAllViews();
        imgAEncontrar.setImageDrawable(null);
        timeRemaining = 0;
        nivel = 1;
        vidas = 3;
        maxDibujos = 3;
        tiempoFinal = 0;
        lastPause = 0;
        contPuntos = 0;
        llVidas.setVisibility(LinearLayout.VISIBLE);
        imgVida1.setImageResource(R.drawable.corazon);
        imgVida2.setImageResource(R.drawable.corazon);
        imgVida3.setImageResource(R.drawable.corazon);
        txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
        // Hiding this text matters beyond looks: onPause treats a hidden txtCom_jugar as a game in
        // progress and marks it paused.
        txtCom_jugar.setVisibility(View.GONE);
        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        rlComoJugar.setVisibility(View.GONE);
        adView.setVisibility(LinearLayout.VISIBLE);
        // A new Chronometer serves as the response clock; it is never added to the layout here,
        // and only its base time is read.
        tiempoResp = new Chronometer(this);
        // Pictures must be chosen before the countdown starts, because its onFinish picks the
        // target from imagenesElegidas; -1 asks for a duration derived from the level.
        obtenerImagenes();
        createCountDownTimer(-1);
    }

    /**
     * Lists the animales asset folder, shuffles the names and keeps the first maxDibujos of them,
     * so a round never repeats a picture, then builds the grid. The folder must list at least
     * maxDibujos files, which reaches 16 at the cap.
     */
    private void obtenerImagenes() {
        String[] files;
        files = readImages(this, "animales");

        imagenesElegidas = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>(Arrays.asList(files));
        Collections.shuffle(list);
        for (int i = 0; i < maxDibujos; i++) {
            imagenesElegidas.add(list.get(i));
        }
        posImagenes();
    }

    /**
     * With tiempo true, blanks all 16 cells and enables them so they accept taps. With false,
     * reveals the pictures again and disables every cell, so no second tap is scored while the
     * next round is pending.
     */
    private void voltearImagenes(boolean tiempo) {
        int c = 0;
        if (tiempo) {
            for (int i = 0; i < imagenesPanel.size(); i++) {
                imagenesPanel.get(i).setImageResource(R.drawable.img_memoria_blanca);
                imagenesPanel.get(i).setEnabled(true);
            }
        } else {
            for (int i = 0; i < imagenesPanel.size(); i++) {
                // Picture cells are met in ascending index order, the same order posImagenes used
                // to hand out imagenesElegidas, so counter c gives each cell back its own picture.
                if (posicionImag.contains(String.valueOf(i))) {
                    Bitmap bmp = null;
                    try {
                        bmp = readAssetsBitmap("animales/" + imagenesElegidas.get(c));
                        c++;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imagenesPanel.get(i).setImageBitmap(bmp);
                }
                imagenesPanel.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Builds the 4x4 grid of cell views into rlPanelImagenes, putting the chosen pictures in
     * random distinct cells and blank images elsewhere. Every cell starts disabled; the
     * countdown's onFinish enables them through voltearImagenes.
     */
    private void posImagenes() {
        int tam;
        int width = getPixelsWidth();
        int height = getPixelsHeight();
        // Cell size is width / 6.5 on screens under 800 px tall or over 6.5 inches, width / 6
        // otherwise; e.g. a 1080 x 1920 phone under 6.5 inches gets 180 px cells.
        if (height < 800 || (inches > 6.5)) {
            tam = (int) (width / 6.5);
        } else {
            tam = width / 6;
        }

        int posicion = 0;
        int c = 0, c2 = 0;

        posicionImag = new ArrayList<>();
        Random r = new Random();
        //Metemos un parametro aleatorio en el arraylist posicionImag para después elegir donde se pondran las imágenes
        for (int i = 0; i < maxDibujos; i++) {
            // Draws again until an unused cell comes up; this ends because at most 16 distinct
            // cells are asked for out of 16.
            do {
                posicion = r.nextInt(16);
            } while (posicionImag.contains(String.valueOf(posicion)));
            posicionImag.add(String.valueOf(posicion));
        }
        /*
        Recorremos las 16 posiciones posibles. Si en la posición actual hay que insertar algún
        elemento, esto pondrá el elemento (c2) en esa posición.
        */
        imagenesPanel = new ArrayList<>();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tam, tam);
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 4; i++) {
                final ImageView im = new ImageView(this);
                // c is the cell index from 0 to 15 and c2 the next picture to place. A picture
                // cell gets its file name as tag; a blank cell's tag is never one of the chosen
                // names, so tapping it always goes to the miss branch.
                if (posicionImag.contains(String.valueOf(c))) {
                    Bitmap bmp = null;
                    im.setTag(imagenesElegidas.get(c2));
                    try {
                        bmp = readAssetsBitmap("animales/" + imagenesElegidas.get(c2));
                        c2++;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    im.setImageBitmap(bmp);
                } else {
                    im.setTag("");
                    im.setImageResource(R.drawable.img_memoria_blanca);
                }
                imagenesPanel.add(im);
                im.setEnabled(false);
                // Spacing is a quarter of a cell. With 180 px cells the margin is 45, columns
                // start at 0, 225, 450 and 675 px, the first row at 60 px, and on screens 800 px
                // tall or more row 1 at 60 + 45 + 180 = 285 px.
                int margen = tam / 4;
                int izquierda = (i * tam) + (margen * i);
                int arriba = tam / 3;
                if (j == 0) {
                    layoutParams.setMargins(izquierda, arriba, 0, 0);
                } else if (PixelsHeight < 800) {
                    layoutParams.setMargins(izquierda, (tam / 8) * j + arriba + (j * tam), 0, 0);
                } else {
                    layoutParams.setMargins(izquierda, arriba + (j * margen) + (j * tam), 0, 0);
                }
                im.setLayoutParams(layoutParams);

                // Each handler decides hit or miss by comparing its own tag with cartaABuscar; the
                // answer time runs from the chronometer base set when the pictures were hidden.
                im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long tiempo;
                        if (im.getTag() != null && im.getTag().toString().equals(cartaABuscar)) {
                            tiempo = SystemClock.elapsedRealtime() - tiempoResp.getBase();
                            tiempoFinal += tiempo;
                            tiempoResp.stop();
                            int bonus = 0;
                            // Speed bonus of one point per 25 ms left under 3 s. An answer after
                            // 1000 ms leaves 2000 ms, a bonus of 80 and so 180 points; answers
                            // taking 3 s or more earn only the base 100.
                            long timeRem = 3000 - tiempo;
                            if (timeRem > 0) {
                                bonus = (int) (timeRem / 25);
                            }
                            contPuntos += 100 + bonus;
                            tvPunt.setTextColor(Color.GREEN);
                            tvPunt.setText("100");
                            tvPunt.startAnimation(animAciertos);
                            // Each hit raises the level, and the number of images for the next
                            // round grows with it until all 16 cells are filled.
                            nivel++;
                            if (maxDibujos < 16) {
                                maxDibujos++;
                            }

                            // Each sound gets its own MediaPlayer, which its completion listener
                            // stops and releases; when create returns null no sound plays.
                            if (Sonido) {
                                MediaPlayer mp;
                                mp = MediaPlayer.create(MemEncuentraImagenActivity.this, R.raw.correct);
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
                            //Mostramos las cartas seleccionadas
                            voltearImagenes(false);
                            //Ponemos una imagen de Acierto_icon(✔) encima del elemento seleccionado
                            ImageView imgAcierto = new ImageView(MemEncuentraImagenActivity.this);
                            Bitmap bmp = null;
                            try {
                                bmp = readAssetsBitmap("acierto_icon.png");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            imgAcierto.setImageBitmap(bmp);
                            // The overlay reuses the tapped cell's layout params, so it lies
                            // exactly over that cell; added after the grid, it draws on top.
                            imgAcierto.setLayoutParams(im.getLayoutParams());
                            rlPanelImagenes.addView(imgAcierto);
                            // Marks the round as ended before the delayed rebuild, so a pause
                            // within the next 2 s hands the rebuild to continuarJugando.
                            cambioDeNivel = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Builds the next round only if the game is not paused,
                                    // continuarJugando has not scheduled its own rebuild, and the
                                    // round is still pending; together these keep a round from
                                    // being built twice.
                                    if (!pausado && !continuarClicked && cambioDeNivel) {
                                        imgAEncontrar.setImageDrawable(null);
                                        rlPanelImagenes.removeAllViews();
                                        obtenerImagenes();
                                        createCountDownTimer(-1);
                                        cambioDeNivel = false;
                                    }
                                }
                            }, 2000);
                        } else {
                            // A miss ends the round at once, before lives are checked, so pause
                            // and resume handle it the same way as a hit.
                            cambioDeNivel = true;
                            tiempo = SystemClock.elapsedRealtime() - tiempoResp.getBase();
                            tiempoFinal += tiempo;
                            tiempoResp.stop();
                            //Mostramos todas las cartas
                            voltearImagenes(false);
                            //Ponemos una imagen de Error_icon(✘) encima del elemento seleccionado
                            ImageView imgAcierto = new ImageView(MemEncuentraImagenActivity.this);
                            Bitmap bmp = null;
                            try {
                                bmp = readAssetsBitmap("error_icon.png");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            imgAcierto.setImageBitmap(bmp);
                            imgAcierto.setLayoutParams(im.getLayoutParams());
                            rlPanelImagenes.addView(imgAcierto);
                            imgAcierto.startAnimation(animVibrar);
                            im.startAnimation(animVibrar);

                            if (Sonido) {
                                MediaPlayer mp;
                                mp = MediaPlayer.create(MemEncuentraImagenActivity.this, R.raw.wrong);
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
                            if (Vibracion) {
                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(200);
                            }
                            // Three hearts: the first miss greys the third heart, the second miss
                            // the second, and the third miss the first heart and ends the game.
                            vidas--;
                            if (vidas == 2) {
                                imgVida3.setImageResource(R.drawable.corazon_gris);

                            } else if (vidas == 1) {
                                imgVida2.setImageResource(R.drawable.corazon_gris);
                            }

                            if (vidas == 0) {
                                imgVida1.setImageResource(R.drawable.corazon_gris);
                                // Disabling pause and setting finalizado at once keeps both a tap
                                // and onPause from pausing the 2 s wait before terminarJuego.
                                btnPause.setClickable(false);
                                finalizado = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        terminarJuego();
                                    }
                                }, 2000);
                            } else {
                                // After a miss the next round comes after 3 s instead of 2 s,
                                // under the same guard as the hit branch.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!pausado && !continuarClicked && cambioDeNivel) {
                                            imgAEncontrar.setImageDrawable(null);
                                            rlPanelImagenes.removeAllViews();
                                            obtenerImagenes();
                                            createCountDownTimer(-1);
                                            cambioDeNivel = false;
                                        }
                                    }
                                }, 3000);
                            }

                        }
                    }
                });
                rlPanelImagenes.addView(im);
                // Each cell needs its own params object; sharing one would leave every cell with
                // the margins set for the last cell.
                layoutParams = new RelativeLayout.LayoutParams(tam, tam);
                ++c;
            }
        }
    }

    /**
     * Starts the memorise phase. A value of -1 derives the duration from the level; any other
     * value resumes a paused countdown with that many milliseconds.
     */
    private void createCountDownTimer(long tiempoRestante) {
        llVidas.setVisibility(RelativeLayout.VISIBLE);
        long time;
        // Durations are 2000 ms up to level 4, then 50 ms more per level to 2200 at level 8, 150
        // more per level to 2900 at level 14, and 100 less per level after that; e.g. level 10
        // gives 2300 ms and level 16 gives 2700 ms.
        if (tiempoRestante == -1) {
            if (nivel > 14) {
                time = 2900 - ((nivel - 14) * 100);
            } else if (nivel > 8) {
                time = 2000 + ((nivel - 8) * 150);
            } else if (nivel <= 4) {
                time = 2000;
            } else {
                time = 2000 + ((nivel - 4) * 50);
            }
        } else {
            time = tiempoRestante;
        }

        // Ticking every millisecond keeps timeRemaining close to the true remainder when a pause
        // cancels the timer.
        timer = new CountDownTimer(time, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                timeRemaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // On finish the pictures are hidden, a random chosen picture becomes the target
                // and the response clock starts; zeroing timeRemaining makes a later resume shift
                // the clock instead of restarting the countdown.
                timer.cancel();
                timeRemaining = 0;
                voltearImagenes(true);

                Random r = new Random();
                Bitmap bmp = null;
                try {
                    cartaABuscar = imagenesElegidas.get(r.nextInt(imagenesElegidas.size()));
                    bmp = readAssetsBitmap("animales/" + cartaABuscar);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imgAEncontrar.setImageBitmap(bmp);
                createCountDownTimer2();
            }
        };

        timer.start();
    }

    /**
     * Starts the response clock with its base at the present moment; the click handlers subtract
     * this base from the current time to get the answer time.
     */
    private void createCountDownTimer2() {
        tiempoResp.setBase(SystemClock.elapsedRealtime());
        tiempoResp.start();
    }

    /**
     * Click handler of the pause button; onResume also triggers it when returning to a paused
     * game.
     */
    public void pausar(View v) {
        // When already paused, for example by onPause before onResume clicked this button,
        // lastPause keeps its earlier value so the whole absence is left out of answer time.
        boolean yaPausado = pausado;
        pausado = true;
        btnPause.setClickable(false);
        RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        PantallaPause.setVisibility(RelativeLayout.VISIBLE);
        rlPanelDeJuego.setVisibility(RelativeLayout.GONE);
        // Cancelling stops the countdown while timeRemaining keeps its last ticked value for
        // continuarJugando.
        if (timer != null) {
            timer.cancel();
        }
        if (!yaPausado) {
            lastPause = SystemClock.elapsedRealtime();
        }
        tiempoResp.stop();
        if (mServ != null) {
            mServ.pause();
        }
    }

    /**
     * Resuming has three cases. If a round had just ended (cambioDeNivel), the next round is built
     * here after 1.5 s, unless the game is paused again. If the memorise countdown still had time
     * left, it restarts with that remainder. Otherwise the response chronometer's base
     * is pushed forward by the paused time. For example, with base B, paused at P and resumed at
     * R, the new base is B + (R - P), so the pause is not counted as answer time.
     */
    public void continuarJugando(View v) {
        pausado = false;
        btnPause.setClickable(true);
        RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        PantallaPause.setVisibility(RelativeLayout.GONE);
        rlPanelDeJuego.setVisibility(RelativeLayout.VISIBLE);
        if (prefs.getBoolean("Cancion", true)) {
            if (mServ != null) {
                mServ.start();
            }
        }
        if (cambioDeNivel) {
            // Makes any rebuild still posted by a click handler skip, so only this one builds the
            // next round.
            continuarClicked = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If paused again within the 1.5 s nothing is built and cambioDeNivel stays
                    // true, so the next resume schedules the rebuild again.
                    if (pausado) {
                    } else {
                        imgAEncontrar.setImageDrawable(null);
                        rlPanelImagenes.removeAllViews();
                        obtenerImagenes();
                        createCountDownTimer(-1);
                        cambioDeNivel = false;
                        continuarClicked = false;
                    }
                }
            }, 1500);
        } else {
            // E.g. paused with 800 ms of the countdown left, a new 800 ms countdown starts.
            if (timer != null && timeRemaining > 0) {
                createCountDownTimer(timeRemaining);
            } else {
                tiempoResp.setBase(tiempoResp.getBase() + SystemClock.elapsedRealtime() - lastPause);
                tiempoResp.start();
            }
        }
    }

    /**
     * Ends the game after the last life is lost: clears the board, steps the ad counter, then
     * shows the results.
     */
    private void terminarJuego() {
        finalizado = true;
        btnPause.setClickable(false);
        rlBarraTiempo.setVisibility(RelativeLayout.INVISIBLE);
        rlPanelImagenes.removeAllViews();
        imgAEncontrar.setImageDrawable(null);
        // For non-premium users, when JuegosJugados.getVariable() is 2 the interstitial is shown
        // after 50 ms and setNumJuegos(0) is called; otherwise setNumJuegos receives the current
        // value plus one.
        if (!Premium.getPremium()) {
            if (JuegosJugados.getVariable() == 2) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mostrarAnuncioInterstitial();
                        JuegosJugados partida = new JuegosJugados();
                        partida.setNumJuegos(0);
                    }
                }, 50);
            } else{
                int valor=JuegosJugados.getVariable();
                JuegosJugados partida=new JuegosJugados();
                partida.setNumJuegos(valor+1);
            }
        }
        // Any exception while filling the result screen or writing scores is swallowed, so ending
        // the game still completes.
        try {
            mostrarPuntuacionFinal();
        } catch (Exception e) {
        }
    }

    /**
     * Fills the result panel and animates its four bars, then records the game in the puntuaciones
     * table and, when signed in, uploads scores. The first game for a player counts as a trial
     * that only creates a zero row and shows the trial message.
     */
    private void mostrarPuntuacionFinal() {
        if (PixelsHeight < 400) {
            adView.setVisibility(LinearLayout.GONE);
        }

        rlJuegoFinalizado.setVisibility(RelativeLayout.VISIBLE);
        rlJuegoFinalizado.startAnimation(animIn);
        if (contPuntos < 0) {
            contPuntos = 0;
        }
        txtPuntos.setText(getString(R.string.pts_finalizado) + ": " + String.valueOf(contPuntos));
        // txtCorrecto receives nivel and txtPrecision the final picture count maxDibujos.
        txtCorrecto.setText(String.valueOf(nivel));
        txtPrecision.setText(String.valueOf(maxDibujos));
        // Average answer time in seconds over hits and misses. For example, 4500 ms over 3 answers
        // gives 1.5 s. Any NaN or infinite result is shown as "0 s".
        Double tiempoPromedio = ((Double.valueOf(tiempoFinal)) / Double.valueOf(nivel - 1 + 3 - vidas)) / 1000;

        // The divisor counts answers: nivel - 1 hits plus 3 - vidas misses, e.g. level 5 with no
        // lives left means 4 + 3 = 7 answers.
        if (tiempoPromedio.isNaN() || tiempoPromedio.isInfinite()) {
            txtVelresp.setText("0 s");
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            txtVelresp.setText(df.format(tiempoPromedio) + " s");
        }

        // Each bar animates over 1.5 s from its maximum down to its result value.
        progressBar1.setMax(1000);
        ProgressBarAnimation pba = new ProgressBarAnimation(progressBar1, 1000f, 0f);
        pba.setDuration(1500);
        progressBar1.startAnimation(pba);

        progressBar2.setMax(1600);
        // The picture-count bar ends at 1600 minus 100 per picture; e.g. 6 pictures stop it at
        // 1000 and 16 at 0.
        pba = new ProgressBarAnimation(progressBar2, 1600f, 1600 - (maxDibujos * 100));
        pba.setDuration(1500);
        progressBar2.startAnimation(pba);

        progressBar3.setMax(1000);
        pba = new ProgressBarAnimation(progressBar3, 1000f, 0f);
        pba.setDuration(1500);
        progressBar3.startAnimation(pba);

        // Mark out of 10: 2800 points or more give 10, and 1400 points give 5.0. The text keeps
        // one decimal, while the bar uses the rounded mark, so a mark of 5 stops it at 500.
        double nota = (((double) contPuntos / 2800.0) * 10);
        if (nota >= 10) {
            nota = 10;
        }
        DecimalFormat df = new DecimalFormat("#.#");
        int notaFinal = (int) Math.round(nota);
        txtNota.setText(df.format(nota));
        progressBar4.setMax(1000);
        pba = new ProgressBarAnimation(progressBar4, 1000f, 1000 - (notaFinal * 100));
        pba.setDuration(1500);
        progressBar4.startAnimation(pba);

        // The how-to-play panel is placed below the result panel and faded in.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
        scrollComoJugar.setLayoutParams(params);

        scrollComoJugar.setVisibility(RelativeLayout.VISIBLE);
        scrollComoJugar.startAnimation(animIn);

        // With no row yet for this game and player, a row is stored with max 0 and zero counts, so
        // the trial game adds no score.
        if (!JuegoJugado()) {
            //Si es la primera vez que se juega surge un mensaje de Juego de Prueba
            maxPunt.setText(getString(R.string.juego_prueba));
            maxPunt.setTextColor(Color.parseColor("#52666b"));
            guardarPuntuacion(nom_juego, "0", 0, 0, 0, puntuacionSubida);
        } else {
            Juego juego = recuperarPunt(nom_juego);
            if (juego != null) {
                // A new record stores the score as max_punt; otherwise an empty max_punt tells
                // ActualizarPuntuacion to keep the old one. Games played, mark total and points
                // total grow either way.
                if ((Integer.valueOf(juego.getMax_puntuacion())) < contPuntos) {
                    maxPunt.setText(getString(R.string.nuevo_record));
                    maxPunt.setTextColor(Color.parseColor("#DBA901"));
                    txtMaxPunt.setText(String.valueOf(contPuntos));
                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                } else {
                    maxPunt.setText(getString(R.string.max_puntuacion));
                    maxPunt.setTextColor(Color.parseColor("#52666b"));
                    txtMaxPunt.setText(juego.getMax_puntuacion());
                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
                }
                if ((Integer.valueOf(juego.getMax_puntuacion())) < contPuntos) {
                    ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), juego.getJuegos_jugados() + 1, juego.getPunt_total() + nota, juego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
                } else {
                    ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados() + 1, juego.getPunt_total() + nota, juego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
                }
            } else {
                // If recuperarPunt returns no row, this game counts as a first record and a new
                // row is inserted.
                maxPunt.setText(getString(R.string.nuevo_record));
                maxPunt.setTextColor(Color.parseColor("#DBA901"));
                txtMaxPunt.setText(String.valueOf(contPuntos));
                txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, nota, contPuntos, puntuacionSubida);
            }

            //Comprobamos si es el primer juego
            int juegosTot = numJuegoJugado();
            // The trial row counts 0 games, so the sum reaches 2 after the second counted game;
            // only then is the notas row created with the starting average and the congratulation
            // dialog shown. Later games only update the current average.
            if (juegosTot == 2) {// Mostrar mensaje 1ª vez que se juega el juego
                ActualizarMediaJuego(true);
                final AlertDialog.Builder keyboxSelector = new AlertDialog.Builder(this);
                keyboxSelector.setTitle(getString(R.string.enhorabuena));
                keyboxSelector.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
                keyboxSelector.setCancelable(false);
                keyboxSelector.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });

                // On small or dense screens the message text is shrunk to 12 sp after show, since
                // the dialog builds its message view when shown; the test matches the one in
                // resizeObjects.
                if ((PixelsHeight < 500 && (metrics.densityDpi) > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && (metrics.densityDpi) >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000 && (metrics.densityDpi) > DisplayMetrics.DENSITY_400)) {
                    AlertDialog dialog = keyboxSelector.create();
                    dialog.show();
                    dialog.getWindow().getAttributes();
                    TextView Message = (TextView) dialog.findViewById(android.R.id.message);
                    Message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    keyboxSelector.create().show();
                }
            } else if (juegosTot > 2) {
                ActualizarMediaJuego(false);
            }
            // Clears the not_actualiz preference after every recorded game.
            actualizadoNotasFalse();
            if (isSignedIn()) {
                subirPuntuacionPlayGame();
                comprobarLogros();
            }
        }
        // Reset so the next game starts as not yet submitted.
        puntuacionSubida = false;
    }

    /**
     * Computes this game's average mark as punt_total / juegos_jugados from the player's
     * puntuaciones row, e.g. a total of 13.5 over 2 games gives 6.75, and stores it in notas:
     * inserted as both starting and current average when nuevoJuego is true, otherwise updated as
     * current average only. With no row the average stays 0.
     */
    public void ActualizarMediaJuego(boolean nuevoJuego) {
        CrearBaseDeDatos db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = db.getWritableDatabase();
        Cursor fila = bd.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=?" + " AND nom_juego='mem_encuentr_imagen'", new String[]{String.valueOf(Jugador.getId_jugador())});
        double media = 0;
        if (fila.moveToFirst()) {
            // Both columns are read as text and parsed, matching how the insert and update methods
            // store every value as a string.
            int juegos = Integer.valueOf(fila.getString(0));
            double puntTotal = Double.valueOf(fila.getString(1));
            media = puntTotal / ((double) juegos);
        }
        fila.close();
        if (media == 0) {
            media = 0;
        }
        if (nuevoJuego) {
            bd.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)" + "VALUES ('mem_encuentr_imagen',?,?,?,?)",
                    new Object[]{String.valueOf(media), String.valueOf(media), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
            bd.close();
        } else {
            bd.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego='mem_encuentr_imagen'",
                    new Object[]{String.valueOf(media), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
            bd.close();
        }
    }

    /**
     * Inserts one puntuaciones row for the current player with every value bound as a string
     * parameter; punt_subida becomes the text true or false.
     */
    public void guardarPuntuacion(String nomJuego, String maxPunt, int juegosTot, double puntTot, int maxPuntuacion, boolean puntuacion) {
        CrearBaseDeDatos db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = db.getWritableDatabase();
        bd.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" +
                "VALUES (?,?,?,?,?,?,?)",
                new Object[]{nomJuego, maxPunt, String.valueOf(juegosTot), String.valueOf(puntTot), String.valueOf(maxPuntuacion), String.valueOf(puntuacion), String.valueOf(Jugador.getId_jugador())});
        bd.close();
    }

    /**
     * Updates the player's row for nom_juego; an empty max_punt leaves the stored maximum
     * unchanged, any other value replaces it.
     */
    public void ActualizarPuntuacion(String nom_juego, String max_punt, int juegosTot, double puntTot, int maxPuntuacion, boolean puntuacion) {
        CrearBaseDeDatos db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = db.getWritableDatabase();
        if (max_punt.equals("")) {
            bd.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?" +
                    ",punt_subida=? WHERE id_jugador=? AND nom_juego=?",
                    new Object[]{String.valueOf(juegosTot), String.valueOf(puntTot), String.valueOf(maxPuntuacion), String.valueOf(puntuacion), String.valueOf(Jugador.getId_jugador()), nom_juego});
        } else {
            bd.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?" +
                    ",punt_subida=? WHERE id_jugador=? AND nom_juego=?",
                    new Object[]{max_punt, String.valueOf(juegosTot), String.valueOf(puntTot), String.valueOf(maxPuntuacion), String.valueOf(puntuacion), String.valueOf(Jugador.getId_jugador()), nom_juego});
        }
        bd.close();
    }

    /**
     * Loads the player's row for the given game into a Juego, or returns null when none exists.
     * Columns are read by position 1 to 6; if several rows matched, the last one wins. punt_subida
     * is true only for the stored text true, the form String.valueOf writes.
     */
    private Juego recuperarPunt(String juego) {
        Juego juegoData = null;
        CrearBaseDeDatos db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = db.getWritableDatabase();
        Cursor cur = bd.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=?" + " AND nom_juego=?", new String[]{String.valueOf(Jugador.getId_jugador()), juego});

        if (cur.moveToFirst()) {
            do {
                juegoData = new Juego();
                juegoData.setNom_juego(cur.getString(1));
                juegoData.setMax_puntuacion(cur.getString(2));
                juegoData.setJuegos_jugados(cur.getInt(3));
                juegoData.setPunt_total(cur.getDouble(4));
                juegoData.setPuntos_tot_juego(cur.getInt(5));
                juegoData.setPunt_subida(cur.getString(6).equals("true"));
            } while (cur.moveToNext());
        }
        cur.close();
        bd.close();
        return juegoData;
    }

    /**
     * True when the player already has any row for this game; cursor and database are closed on
     * both paths.
     */
    private boolean JuegoJugado() {
        CrearBaseDeDatos db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = db.getWritableDatabase();
        Cursor cur = bd.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=?" + " AND nom_juego='mem_encuentr_imagen'", new String[]{String.valueOf(Jugador.getId_jugador())});
        if (cur.moveToFirst()) {
            cur.close();
            bd.close();
            return true;
        } else {
            cur.close();
            bd.close();
            return false;
        }
    }

    /**
     * Sums juegos_jugados over the player's rows for this game; with no rows SUM yields null and
     * the method returns 0.
     */
    private int numJuegoJugado() {
        int numeroTotJuegos = 0;
        CrearBaseDeDatos db = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = db.getWritableDatabase();
        Cursor cur = bd.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=?" + " AND nom_juego='mem_encuentr_imagen'", new String[]{String.valueOf(Jugador.getId_jugador())});
        if (cur.moveToFirst() && cur.getString(0) != null) {
            numeroTotJuegos = Integer.valueOf(cur.getString(0));
        }
        cur.close();
        bd.close();
        return numeroTotJuegos;
    }

    /**
     * Decodes an asset image, turning a null decode result into an IOException, and rethrows every
     * IOException with a prefixed message. Callers catch it and leave the view without an image.
     */
    public Bitmap readAssetsBitmap(String path) throws IOException {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            Bitmap bmp = null;
            InputStream is = getAssets().open(path);
            bmp = BitmapFactory.decodeStream(is, null, options);
            is.close();

            if (bmp == null) {
                throw new IOException("File cannot be opened: It's value is null");
            }
            return bmp;
        } catch (IOException e) {
            throw new IOException("File cannot be opened: " + e.getMessage());
        }
    }

    /**
     * Returns the asset names in the folder, or null when listing fails.
     */
    String[] readImages(Context context, String folder) {
        String[] files = null;
        try {
            files = context.getResources().getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Scales views to the screen in pixels and picks text sizes from screen classes: over 6.5
     * inches, small or dense screens, under 800 px tall, and under 400 px tall as a subclass of
     * the last. A screen matching none keeps the text sizes from the layout.
     */
    private void resizeObjects() {

        RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        ViewGroup.LayoutParams params = rlComoJugar.getLayoutParams();
        params.width = (int) (PixelsWidth * 0.9);
        TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
        txtExplicJuego.setTypeface(face2);
        ViewGroup.LayoutParams params4 = txtExplicJuego.getLayoutParams();
        params4.width = (int) (PixelsWidth * 0.75);
        TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
        txtNomJuego.setTypeface(face);
        ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
        ViewGroup.LayoutParams params5 = imgExplic.getLayoutParams();
        params5.width = (int) (PixelsWidth / 2.5);
        ViewGroup.LayoutParams params6 = imgExplic.getLayoutParams();
        params6.height = (int) (PixelsWidth / 2.5);
        llVidas.getLayoutParams().width = (PixelsWidth) / 4;
        ViewGroup.LayoutParams params2 = rlBarraTiempo.getLayoutParams();
        params2.width = (int) (PixelsWidth * 0.9);
        ViewGroup.LayoutParams params7 = rlprimerpunt.getLayoutParams();
        params7.width = (int) (PixelsWidth * 0.9);
        ViewGroup.LayoutParams params3 = txtPuntos.getLayoutParams();
        params3.width = (int) (PixelsWidth * 0.65);
        ViewGroup.LayoutParams params8 = txtPuntos.getLayoutParams();
        params8.height = (int) (PixelsHeight * 0.1);
        ViewGroup.LayoutParams params9 = btnJugar.getLayoutParams();
        // E.g. on a 1080 px wide screen the play button is 270 * 2.1 = 567 px wide and 180 px
        // tall, before any narrowing for short screens below.
        params9.width = (int) ((PixelsWidth / 4) * 2.1);
        ViewGroup.LayoutParams params10 = btnJugar.getLayoutParams();
        params10.height = PixelsWidth / 6;
        ViewGroup.LayoutParams params11 = btnPause.getLayoutParams();
        params11.width = PixelsWidth / 9;
        ViewGroup.LayoutParams params12 = btnPause.getLayoutParams();
        params12.height = PixelsWidth / 9;
        ViewGroup.LayoutParams params13 = rlPause.getLayoutParams();
        params13.width = (int) (PixelsWidth * 0.7);
        ViewGroup.LayoutParams params14 = rlPause.getLayoutParams();
        params14.height = PixelsHeight / 8;
        ViewGroup.LayoutParams params15 = progressBar1.getLayoutParams();
        params15.height = PixelsHeight / 28;
        ViewGroup.LayoutParams params16 = progressBar2.getLayoutParams();
        params16.height = PixelsHeight / 28;
        ViewGroup.LayoutParams params17 = progressBar3.getLayoutParams();
        params17.height = PixelsHeight / 28;
        ViewGroup.LayoutParams params18 = progressBar4.getLayoutParams();
        params18.height = PixelsHeight / 28;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
        layoutParams.setMargins(0, PixelsHeight / 50, 0, 0);
        rlprimerpunt.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
        // These two margin sets are changed in several branches below and written back together at
        // the end of the method.
        RelativeLayout.LayoutParams layout2 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
        layout2.setMargins(0, dpToPx(10), 0, 0);

        if (inches > 6.5) {
            layoutParams2.setMargins(0, PixelsHeight / 30, 0, 0);
            layout2.setMargins(0, dpToPx(20), 0, 0);

            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        } else if ((PixelsHeight < 500 && (metrics.densityDpi) > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && (metrics.densityDpi) >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && (metrics.densityDpi) > DisplayMetrics.DENSITY_400)) {
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            layoutParams3.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(layoutParams3);
            layout2.setMargins(0, 0, 0, 0);
            scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);

            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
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
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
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
                txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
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
        // Screens under 800 px tall get a narrower, shorter play button and tighter margins; under
        // 400 px the explanation image grows to a third of the width and the explanation margins
        // shrink.
        if (PixelsHeight < 800) {
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
            layoutParams3.setMargins(0, dpToPx(-8), 0, 0);
            rlPanelDeJuego.setLayoutParams(layoutParams3);
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            layoutParams4.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(layoutParams4);
            params9 = btnJugar.getLayoutParams();
            params9.width = (int) ((PixelsWidth / 4) * 1.8);
            params10 = btnJugar.getLayoutParams();
            params10.height = PixelsWidth / 7;
            layoutParams2.setMargins(0, PixelsHeight / 45, 0, 0);
            layout2.setMargins(0, 0, 0, 0);
            if (PixelsHeight < 400) {
                layoutParams2.setMargins(0, PixelsHeight / 50, 0, 0);
                params5 = imgExplic.getLayoutParams();
                params5.width = PixelsWidth / 3;
                params6 = imgExplic.getLayoutParams();
                params6.height = PixelsWidth / 3;
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
                rl.setMargins(0, 0, 0, 0);
                txtExplicJuego.setLayoutParams(rl);
                RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
                rl2.setMargins(0, 5, 0, 0);
                btnJugar.setLayoutParams(rl2);
            }
        }
        // Setting the params again applies the margins changed above.
        txtPuntos.setLayoutParams(layoutParams2);
        rlBarraTiempo.setLayoutParams(layout2);
    }

    /**
     * commit writes the flag synchronously before returning.
     */
    private void actualizadoNotasFalse() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("not_actualiz", false);
        edit.commit();
    }

    /**
     * Submits this game's score to the game's leaderboard and records that it was submitted.
     */
    private void subirPuntuacionPlayGame() {
        //Recurso de Google Play
        Games.Leaderboards.submitScore(getApiClient(),
                getString(R.string.leaderboard_photographic_memory),
                contPuntos);
        puntuacionSubida = true;
    }

    /**
     * Sums puntos_tot_juego over all of the player's games, not only this one, submits the sum to
     * the world ranking board and unlocks every achievement whose threshold it reaches. E.g. a sum
     * of 300000 unlocks the first two; qualifying unlocks are sent again on each call.
     */
    private void comprobarLogros() {
        int totalPuntJuegos = 0;
        CrearBaseDeDatos db = new CrearBaseDeDatos(this, "Puntuaciones", null
                , CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase base = db.getWritableDatabase();
        Cursor c = base.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?", new String[]{String.valueOf(Jugador.getId_jugador())});
        if (c.moveToFirst()) {
            totalPuntJuegos = c.getInt(0);
        }
        c.close();
        base.close();
        Games.Leaderboards.submitScore(getApiClient(),
                getString(R.string.leaderboard_world_ranking),
                totalPuntJuegos);
        if (totalPuntJuegos >= 100000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
        }
        if (totalPuntJuegos >= 250000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
        }
        if (totalPuntJuegos >= 500000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
        }
        if (totalPuntJuegos >= 1000000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
        }
        if (totalPuntJuegos >= 2000000) {
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
        }
    }

    /**
     * Converts using the physical horizontal dpi over the 160 dpi baseline rather than the density
     * bucket; e.g. an xdpi of 320 turns 10 dp into 20 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Obtenemos los pixeles correspondiente al ancho de la pantalla del dispositivo.
     *
     * @return Un valor entero que representa el equivalente en pixeles del ancho de la
     * pantalla del dispositivo.
     */
    private int getPixelsWidth() {
        // Read anew on every call; posImagenes measures again each round instead of using the
        // field.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float dpWidth = outMetrics.widthPixels;
        return (int) dpWidth;
    }

    /**
     * Obtenemos los pixeles correspondiente al alto de la pantalla del dispositivo.
     *
     * @return Un valor entero que representa el equivalente en pixeles del alto de la
     * pantalla del dispositivo.
     */
    private int getPixelsHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float dpHeight = outMetrics.heightPixels;
        return (int) dpHeight;
    }

    /**
     * Obtenemos las pulgadas correspondiente al tamaño de la pantalla del dispositivo.
     *
     * @return Un valor decimal que representa las pulgadas de la pantalla del dispositivo.
     */
    private double getScreenInches() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Diagonal from pixel size over physical dpi, e.g. 1080 x 1920 at 480 dpi gives 2.25 by 4
        // inches and a diagonal of about 4.59.
        double x = (double) (dm.widthPixels / dm.xdpi);
        double y = (double) (dm.heightPixels / dm.ydpi);
        double inches = Math.sqrt(x * x + y * y);

        // A screen under 800 px wide that measures over 6 inches is recomputed with the density
        // bucket instead of the reported dpi; e.g. 480 x 800 with a bucket of 240 gives 2 by 3.33,
        // about 3.89 inches.
        if ((dm.widthPixels < 800) && (inches > 6.0)) {
            int densidad = dm.densityDpi;
            double x2 = (double) dm.widthPixels / densidad;
            double y2 = (double) dm.heightPixels / densidad;
            inches = Math.sqrt(x2 * x2 + y2 * y2);
        }

        return inches;
    }

    /**
     * Leaves the screen: cancels the countdown so its finish cannot run afterwards, applies the
     * same ad counter step as terminarJuego, also passing getAnunciosMostrados() + 1 to
     * setAnunciosMostrados when the ad is shown, then finishes with a fade.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (timer != null)
            timer.cancel();
        if (!Premium.getPremium()) {
            if (JuegosJugados.getVariable() == 2) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mostrarAnuncioInterstitial();
                        JuegosJugados partida = new JuegosJugados();
                        partida.setNumJuegos(0);
                        partida.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1); //Sumamos un anuncio mostrado
                    }
                }, 50);
            } else{
                int valor=JuegosJugados.getVariable();
                JuegosJugados partida=new JuegosJugados();
                partida.setNumJuegos(valor+1);
            }
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Sign-in results need no handling here; mostrarPuntuacionFinal checks isSignedIn before
     * uploading.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * Stops the countdown and the response clock, notes when, and marks the game paused only while
     * one is running, meaning not finished and with the how-to-play text hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        // tiempoResp stays null until the first startGame.
        if (tiempoResp != null) {
            lastPause = SystemClock.elapsedRealtime();
            tiempoResp.stop();
        }
        if (!finalizado && txtCom_jugar.isShown() == false) {
            pausado = true;
        }
        if (mServ != null) {
            mServ.pause();
        }
    }

    /**
     * A game paused by onPause is shown with the pause screen by clicking the pause button; music
     * restarts here only when not paused, otherwise continuarJugando restarts it.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
     * Keeps the music service from the binder and starts playback; onServiceDisconnected clears
     * the field, which is why every use checks for null.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        mServ = ((MusicService.ServiceBinder) iBinder).getService();
        mServ.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mServ = null;
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; mIsBound lets onDestroy unbind
     * only after a bind.
     */
    public void doBindService() {
        bindService(new Intent(this, MusicService.class), this,
                Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    public void doUnbindService() {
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Animation that moves a progress bar linearly between two values as the interpolated time
     * goes from 0 to 1.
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
            // E.g. from 1600 to 1000 halfway through gives 1300.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }
}
