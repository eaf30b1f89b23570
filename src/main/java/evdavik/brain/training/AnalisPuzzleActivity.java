/*
 * Runs a sliding-tile puzzle on a 3x3, 4x4 or 5x5 grid chosen by difficulty, times each round with
 * a Chronometer, and turns the time into points, a grade out of 10 and a stored best time.
 * startGame clears the board and calls CrearPuzzle, which builds one TextView per cell with an id
 * made of its row and column digits; remover then shuffles imagenesPuzzle until isSolvable accepts
 * it and places each view on the cell given by its list index. Each tap goes through mover, which
 * swaps the tapped tile with the black tile when their position tags are neighbours, and comprobar
 * ends the round once every id equals its tag. finalizar waits four seconds before
 * mostrarPuntuacionFinal formats the result, writes it to the SQLite tables puntuaciones and
 * notas, and, when signed in, sends scores and achievements to Google Play Games. Dificultad and
 * nom_juego must change together through the checked methods, because one sets the grid size and
 * the other selects the database row.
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
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.Chronometer;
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

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import playgames.BaseGameActivity;

/**
 * @class AnalisPuzzleActivity
 * @extends BaseGameActivity
 * @implements android.content.ServiceConnection
 * @brief Actividad principal del juego Puzzle de Análisis.
 * @details Gestiona la interfaz de usuario del puzzle, la generación dinámica
 * de los cuadrados, el control del cronómetro, la lógica de intercambio de fichas
 * y la validación de solución solvable.
 */
public class AnalisPuzzleActivity extends BaseGameActivity implements
        ServiceConnection {

    // --- Variables de pantalla y estado ---
    /** Ancho de pantalla en píxeles. */
    private int PixelsWidth;
    /** Alto de pantalla en píxeles. */
    private int PixelsHeight;
    /** Tamaño de pantalla en pulgadas. */
    private double inches;
    
    /** Dificultad actual (1: Fácil, 2: Medio, 3: Difícil). */
    private int Dificultad = 1;
    /** Nombre interno del juego para la base de datos. */
    private String nom_juego = "analis_puzzle_facil";
    
    /**
     * Display metrics cached in onCreate; their densityDpi decides the smaller text sizes for
     * tiles, result labels and the first-games dialog on small or dense screens.
     */
    private DisplayMetrics metrics;
    /** Indica si el puzzle se ha completado correctamente. */
    private boolean completado = false;
    /** Duración de la partida en milisegundos. */
    private long tiempoFinal = 0;
    
    /** Momento de la última pausa en milisegundos del reloj del sistema. */
    private long lastPause = 0;
    /** Bandera de estado que indica si el juego está en pausa. */
    private boolean pausado = false;
    /** Indica si la puntuación fue subida a Google Play Games. */
    private boolean puntuacionSubida = false;
    /** Indica si los efectos de sonido están habilitados. */
    private boolean Sonido;
    /** Indica si el juego ha finalizado completamente. */
    private boolean finalizado;

    /** Preferencias compartidas de la aplicación. */
    private SharedPreferences prefs;
    /** Servicio de música de fondo. */
    private MusicService mServ;
    /** Bandera de enlace al servicio de música. */
    private boolean mIsBound = false;
    
    /** Animación de aparición (fade in). */
    private Animation animIn;
    
    // --- Puzzle Core ---
    /** Posición en el tablero ocupada por la pieza negra. */
    private String posNegra;
    /** Identificador de la vista de la pieza negra. */
    private int idImNegro;
    /** Lista que lleva la cuenta de las posiciones lógicas de las celdas. */
    private ArrayList<String> imagenesPuzzle;

    // --- UI Elements ---
    /** Objetos interactivos y vistas del Layout. */
    private Chronometer txtTiempo;
    /**
     * Views looked up once in onCreate; resizeObjects and mostrarPuntuacionFinal resize and fill
     * them, so each one must be assigned before resizeObjects runs or its layout params cannot be
     * read.
     */
    private TextView txtCom_jugar, txtFacil, txtMedio, txtDificil, txtResultado, txtDificultad, txtPuntosTot, txtNota, txtMaxPunt;
    private TextView puntos, resultado, dificultad, nota, maxPunt, txtPuntos;
    private Button btnJugar, btnDifFacil, btnDifMedio, btnDifDificil, btnContinuarJugando, btnPause;
    private RelativeLayout rlPanelDeJuego, rlJuegoFinalizado, rlElegirDificultad, rlBarraTiempo, rlprimerpunt, rlPause;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
    private ScrollView scrollComoJugar;
    
    // --- Fuentes ---
    private Typeface face, face2;
    /**
     * Asset paths loaded once in onCreate into face and face2 respectively; face is used for
     * tiles, buttons and result labels, face2 for the difficulty labels and the explanation text.
     */
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    
    // --- Publicidad ---
    private InterstitialAd interstitial;
    /**
     * Banner view; startGame makes it visible for each round and mostrarPuntuacionFinal hides it
     * on screens under 400 px high to leave room for the results.
     */
    private AdView adView;
    
    
    /**
     * Ejecutado al iniciar la actividad por primera vez.
     * Provoca la carga visual de vistas, botones, animaciones y prepara el entorno.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analis_puzzle);
        // Preferences are read first because the sign-in, sound, ad consent and music choices
        // below all come from them.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // When the player has not enabled Google Play, automatic sign-in is turned off by allowing
        // zero attempts; uploads later depend on isSignedIn, so such players upload nothing unless
        // they sign in another way.
        if (!prefs.getBoolean("Google_play", false)) {
            getGameHelper().setMaxAutoSignInAttempts(0);
        }
        // Sound effects default to on when the key is absent; the value is read once here, so a
        // change to the setting takes effect only for a new activity.
        Sonido = prefs.getBoolean("Sonido", true);
        
        face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
        face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
        

        // One fade-in animation is reused for the whitened black tile, the result panel and the
        // instructions that reappear after a round.
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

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
        
        // Screen size is measured once here; CrearPuzzle, remover, resizeObjects and
        // mostrarPuntuacionFinal rely on these cached values, so they must be set before any of
        // those run.
        PixelsWidth = getPixelsWidth();
        PixelsHeight = getPixelsHeight();
        inches = getScreenInches();
        metrics = getResources().getDisplayMetrics();
        
        rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);

        // Until the player has two counted games summed over the three difficulties, the
        // difficulty controls stay locked on Easy; mostrarPuntuacionFinal unlocks them when that
        // sum reaches exactly 2. The trial round is stored with zero games, so it does not count
        // toward this sum.
        if (numJuegoJugado() < 2) {
            btnDifFacil.setClickable(false);
            btnDifMedio.setClickable(false);
            btnDifDificil.setClickable(false);
            txtFacil.setClickable(false);
            txtMedio.setClickable(false);
            txtDificil.setClickable(false);

            btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
            btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
            btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
            
            Dificultad = 1;
            nom_juego = "analis_puzzle_facil";
        }

        rlPause = (RelativeLayout) findViewById(R.id.rlPause);
        rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
        
        txtTiempo = (Chronometer) findViewById(R.id.txtTiempo);
        txtTiempo.setTypeface(face);
        // One density-independent pixel converted to real pixels, e.g. 3.0 on a 480 dpi screen,
        // used as radius and offsets of a black text shadow on the chronometer and the time label.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        txtTiempo.setShadowLayer(px, px, px, 0xFF000000);
       
        btnPause = (Button) findViewById(R.id.btnPause);

        btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
        btnContinuarJugando.setTypeface(face);

        rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);

        rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
        
        // Despite its name, txtPuntos shows the formatted round time; the points of the round go
        // into txtPuntosTot.
        txtPuntos = (TextView) findViewById(R.id.txtPuntos);
        txtPuntos.setTypeface(face);
        txtPuntos.setShadowLayer(px, px, px, 0xFF000000);
        
        resultado = (TextView) findViewById(R.id.resultado);
        resultado.setTypeface(face);
        txtResultado = (TextView) findViewById(R.id.txtResultado);
        txtResultado.setTypeface(face);
        
        dificultad = (TextView) findViewById(R.id.dificultad);
        dificultad.setTypeface(face);
        txtDificultad = (TextView) findViewById(R.id.txtDificultad);
        txtDificultad.setTypeface(face);
        
        puntos = (TextView) findViewById(R.id.puntos);
        puntos.setTypeface(face);
        txtPuntosTot = (TextView) findViewById(R.id.txtPuntosTot);
        txtPuntosTot.setTypeface(face);
        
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

        adView = (AdView) this.findViewById(R.id.ad_view);
        // Premium users get no ads; any exception while loading the banner is ignored so the game
        // screen still opens.
        if (!Premium.getPremium()) {
            try{
                cargarAnuncio();
            }catch(Exception e){}
        }

        // Must run after every view field above has been found, because it reads and edits their
        // layout params.
        resizeObjects();

        // Music is started only after the views exist; the bound service begins playing in
        // onServiceConnected, not here.
        cargarMusica();
        // publicidad
        if (!Premium.getPremium()) {
            // JuegosJugados works as a shared round counter: an interstitial is prepared only when
            // it reads 2, and finalizar or onBackPressed later shows it and resets the counter to
            // 0.
            if (JuegosJugados.getVariable() == 2) {
                try{
                    AnuncioPantallaCompleta();
                }catch(Exception e){}
           }
        }
    }
    
    /**
     * Carga el anuncio en el AdView de la vista.
     */
    private void cargarAnuncio() {
        adView = (AdView) this.findViewById(R.id.ad_view);
        AdRequest adRequest;
        String npa = "";
        
        // Only the stored value "si" requests personalized ads; any other value, including the
        // empty default, sends npa=1, which AdMob reads as a request for non-personalized ads.
        npa = prefs.getString("personalizedAds", "").toString();
        
        if(npa.equals("si")){
            adRequest = new AdRequest.Builder().build();
        }else{
            //addNetworkExtrasBundle is used to send additional parameters to AdMob
            Bundle extras = new Bundle();
            extras.putString("npa","1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // loadAd returns at once; the banner fills in when the ad arrives.
        adView.loadAd(adRequest);
    }

    /**
     * Crea y carga un anuncio intersticial a pantalla completa.
     */
    private void AnuncioPantallaCompleta() {
        // A new InterstitialAd replaces any earlier one each time this runs, so
        // mostrarAnuncioInterstitial can only show the latest request.
        interstitial= new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));

        AdRequest adRequest;
        
        String npa = "";
        
        // Same consent rule as the banner: only "si" allows personalized ads, anything else adds
        // the npa extra.
        npa = prefs.getString("personalizedAds", "").toString();
        
        if(npa.equals("si")){
            adRequest = new AdRequest.Builder().build();
        }else{
            //addNetworkExtrasBundle is used to send additional parameters to AdMob
            Bundle extras = new Bundle();
            extras.putString("npa","1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        
        interstitial.loadAd(adRequest);
    }
    
    /**
     * Muestra el anuncio generado anteriormente por AnuncioPantallaCompleta.
     */
    private void mostrarAnuncioInterstitial() {
        try{
            // The ad is shown only once it has finished loading, otherwise nothing happens; the
            // catch also covers interstitial never having been created in this activity.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }catch(Exception e){}
    }

    /**
     * Arranca y enlaza el servicio de música si está activada.
     */
    private void cargarMusica() {
        // The "Cancion" preference defaults to true; starting the service before binding lets it
        // keep running after the binding that onDestroy removes.
        if (prefs.getBoolean("Cancion", true)) {
            Intent music = new Intent();
            music.setClass(this, MusicService.class);
            startService(music);
            doBindService();
        }
    }


    /**Empieza el Juego. Borra las pantallas anteriores y muestra el cronometro inicializandolo a 0,
     * crea el puzzle e inicializa las variables para un nuevo juego.
     * @param view*/
    public void startGame(View view) {
        //-- Carga un nuevo anuncio para la siguiente partida
        if (finalizado) {
            // finalizado is true only after a round has ended, so a replay prepares a fresh
            // interstitial when the counter reads 2, while the first round uses the one requested
            // in onCreate.
            if (!Premium.getPremium()) {
                if (JuegosJugados.getVariable() == 2) {
                    AnuncioPantallaCompleta();
               }
            }
        }
        //-- Nuevo juego
        btnPause.setClickable(true);
        // Per-round timing state is cleared so continuarJugando and finalizar measure only this
        // round's chronometer.
        finalizado = false;
        tiempoFinal = 0;
        lastPause = 0;
        // Pending fade-ins from the previous result screen are cancelled before those panels are
        // hidden.
        rlJuegoFinalizado.clearAnimation();
        scrollComoJugar.clearAnimation();
        rlJuegoFinalizado.setVisibility(View.GONE);
        scrollComoJugar.setVisibility(View.GONE);
        txtCom_jugar.setVisibility(View.GONE);
        RelativeLayout comoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        comoJugar.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
        
        // Old tiles are removed before CrearPuzzle adds new ones with the same ids; otherwise
        // findViewById could return a view from the previous round.
        rlPanelDeJuego.removeAllViews();
        rlPanelDeJuego.setVisibility(View.VISIBLE);
        rlBarraTiempo.setVisibility(View.VISIBLE);
        CrearPuzzle();
        // Setting the base to now makes the chronometer start at zero and makes elapsedRealtime
        // minus base the elapsed round time that finalizar reads.
        txtTiempo.setBase(SystemClock.elapsedRealtime());
        txtTiempo.start();
    }
    
  //-- Pausa el juego
    /**Pausa el juego. Muestra el menú de pausa, la musica se para y el cronometro se detiene.
     * @param view*/
    public void pausar(View view) {
        // pausado tells onPause not to overwrite lastPause and tells onResume to keep the pause
        // screen up; pause is made unclickable so a second press cannot reset lastPause.
        pausado = true;
        btnPause.setClickable(false);
        RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        PantallaPause.setVisibility(View.VISIBLE);
        // Hiding the board keeps tiles from being tapped while the clock is stopped.
        rlPanelDeJuego.setVisibility(View.GONE);
        // lastPause is the moment the clock stopped; continuarJugando shifts the base by the time
        // since then.
        lastPause = SystemClock.elapsedRealtime();
        txtTiempo.stop();
        if (mServ != null)
            mServ.pause();
    }
    
    //Reanuda la partida
    /**Reanuda la partida. Se va el menú de pausa, se podrán mover las fichas de nuevo,
     * se reanuda el cronometro y comienza la musica.
     * @param view*/
    public void continuarJugando(View view) {
        pausado = false;
        btnPause.setClickable(true);
        RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        PantallaPause.setVisibility(View.GONE);
        rlPanelDeJuego.setVisibility(View.VISIBLE);
        // Shifts the base forward by the paused span, e.g. base 1000, paused at 5000 and resumed
        // at 8000 gives base 4000, so the display resumes at 4 s, the same value it showed when
        // paused.
        txtTiempo.setBase(txtTiempo.getBase()
                + SystemClock.elapsedRealtime() - lastPause);
        txtTiempo.start();
        boolean Cancion;
        // Music resumes only if still enabled; mServ is null while the service is not connected,
        // so the call is skipped then.
        Cancion = prefs.getBoolean("Cancion", true);
        if (Cancion) {
            if (mServ != null)
                mServ.start();
        }
    }
    
    /**Termina la partida: para el cronómetro, pone blanca la ficha negra con sonido
     * y animación y, tras unos segundos, oculta el tablero y muestra la puntuación.
     */
    private void finalizar() {
    	// finalizado is set first so onPause does not treat the end screen as a paused round, and
    	// pause is disabled so the pause menu cannot appear during the four-second delay.
    	finalizado = true;  
    	btnPause.setClickable(false);
        // Round time in milliseconds, e.g. base 10000 and now 42470 gives 32470; it feeds the
        // score, the best time and the leaderboard.
        tiempoFinal = SystemClock.elapsedRealtime() - txtTiempo.getBase();
        txtTiempo.stop();
      
        //coge el color negro y lo pone blanco
        TextView tv;
        int Res = 0;
        // The black tile always has the id of the last cell, whose row and column both equal the
        // grid size: 33, 44 or 55. It gets the white background so the solved grid looks complete.
        if(Dificultad==1){
        	Res = Integer.valueOf("33");
        	tv = (TextView) findViewById(Res);
        	tv.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_blanco);
        }else if(Dificultad==2){
        	Res = Integer.valueOf("44");
        	tv = (TextView) findViewById(Res);
        	tv.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_blanco);
        }else if(Dificultad==3){
        	Res = Integer.valueOf("55");
        	tv = (TextView) findViewById(Res);
        	tv.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_blanco);
        }else{
        	tv = (TextView) findViewById(Res);
        }
        
        // Each sound uses a new MediaPlayer that releases itself when playback completes; create
        // returns null if the sound cannot be prepared, hence the two checks.
        if(Sonido){
            MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.sonido_aparecer);
            if (mMediaPlayer != null) mMediaPlayer.start();
            if (mMediaPlayer != null) mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                }
            });
            
        }
        
        // Fades the whitened tile in as the visual cue that the puzzle is solved.
        tv.startAnimation(animIn);
        
        // The board stays visible for 4000 ms so the player sees the finished grid before the
        // result panel replaces it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                rlPanelDeJuego.setVisibility(View.INVISIBLE);
                rlPanelDeJuego.removeAllViews();
                rlBarraTiempo.setVisibility(View.GONE);
                rlPanelDeJuego.setVisibility(View.GONE);
               
                // Ad counter: at 2 the interstitial is shown 50 ms later and the counter goes back
                // to 0; otherwise it is incremented, so starting from 0 an ad follows every third
                // count made here or in onBackPressed.
                if (!Premium.getPremium()) {
                    if (JuegosJugados.getVariable() == 2) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mostrarAnuncioInterstitial();
                                JuegosJugados Juegos = new JuegosJugados();
                                Juegos.setNumJuegos(0);
                            }
                        }, 50);
                   } else {
                        int var = JuegosJugados.getVariable();
                        JuegosJugados Juegos = new JuegosJugados();
                        var = var + 1;
                        Juegos.setNumJuegos(var);
                    }
                }
                // Any exception while building the result screen is ignored so the activity keeps
                // running.
                try{
                    mostrarPuntuacionFinal();
                }catch(Exception e){}
            }
        }, 4000);
    }
    
  //Muestra la puntuación y si ha llegado a su record personal ( por cada dificultad y en total ) la subira a Google Play.
    /**Muestra la puntuación. Muestra todos los datos de la partida tanto de este partida,
     * como de su record en la dificultad correspondiente y la suma total. También muestra la nota final.
     * Se encarga también de subir los datos acumulados (tiempo para records, puntuación y nota total)
     * a google play games y a la base de datos.
     */
    private void mostrarPuntuacionFinal() {
    	// On very short screens the banner is hidden to leave room for the result panel.
    	if (PixelsHeight < 400) {
            //-- Esconde el banner
            adView.setVisibility(View.GONE);
        }
    	
        rlJuegoFinalizado.setVisibility(View.VISIBLE);   
        rlJuegoFinalizado.startAnimation(animIn);
        
        //-- Aplica los puntos dependiendo de la dificultad
        int dificultad = Dificultad;
        // Points lost per second: 40 on Easy, 20 on Medium, 10 on Hard, so larger grids lose fewer
        // points for each second they take.
        int part = 0;
        if(dificultad==1){
        	part=40;
        }else if(dificultad==2){
        	part=20;
        }else{
        	part=10;
        }
        
        //-- Calculo de puntuación
        int puntS = (int) (tiempoFinal / 1000);
        // Score starts at 5000 and loses part points per whole second; e.g. 32470 ms on Easy gives
        // 32 s and 5000 - 1280 = 3720. It drops below zero once seconds times part passes 5000,
        // e.g. after 125 s on Easy.
        int puntTotal = 5000 - (puntS*part);
       
        
        //-- Calculo de segundos
        int totalSecs = (int) ((tiempoFinal / 1000));
        // Splits whole seconds into minutes and remaining seconds, e.g. 75 s gives 1 and 15.
        int minutes = (totalSecs / 60);
        int seg = totalSecs - (minutes * 60);
        
        //-- Formatea los milisegundos para mostrarlos en centésimas
        Double milis = (Double.valueOf(tiempoFinal) / Double.valueOf(1000));
        // DecimalFormat uses the default locale, so the comma appears only in locales that use it
        // as decimal separator; e.g. 75470 ms formats as "75,47" and the code keeps ",47". With a
        // dot separator, or a value with no fraction, the contains check fails and ",00" is shown
        // instead.
        DecimalFormat df = new DecimalFormat("#.##");
        String milisegundos = df.format(milis);
      
        // Three layouts: under a minute "s,cc", then "m:0s,cc" for single-digit seconds, otherwise
        // "m:ss,cc"; e.g. 65040 ms gives "65,04" and becomes "1:05,04".
        if (minutes < 1) {

            if (milisegundos.contains(",")) {
                txtPuntos.setText(getString(R.string.tiempo)+" "
                        + String.valueOf(seg)
                        + milisegundos.substring(milisegundos.lastIndexOf(",")));
            } else {
                txtPuntos.setText(getString(R.string.tiempo)+" "
                        + String.valueOf(seg) + ",00");
            }
        } else {
            if (seg < 10) {
                
                if (milisegundos.contains(",")) {
                    txtPuntos.setText(getString(R.string.tiempo)+" "
                            + String.valueOf(minutes)
                            + ":0"
                            + String.valueOf(seg)
                            + milisegundos.substring(milisegundos
                                    .lastIndexOf(",")));
                } else {
                    txtPuntos.setText(getString(R.string.tiempo)+" "
                            + String.valueOf(minutes)
                            + ":0" + String.valueOf(seg) + ",00");
                }
            } else {
                
                if (milisegundos.contains(",")) {
                    txtPuntos.setText(getString(R.string.tiempo)+" "
                            + String.valueOf(minutes)
                            + ":"
                            + String.valueOf(seg)
                            + milisegundos.substring(milisegundos
                                    .lastIndexOf(",")));
                } else {
                    txtPuntos.setText(getString(R.string.tiempo)+" "
                            + String.valueOf(minutes) + ":"
                            + String.valueOf(seg) + ",00");
                }
            }

        }
      //-- Resultado de la partida
        int calculo1;
        // completado is set by mover once comprobar succeeds.
        if (completado) {
        	txtResultado.setText(getString(R.string.completado));
        	calculo1 = 1000;
        } else {
        	txtResultado.setText(getString(R.string.fallido));
        	calculo1 = 0;
        }
        
      //-- Muestra de forma visual resultados de la partida
        progressBar1.setMax(1000);
        // Each bar animates down from full to its maximum minus the value, so a larger value
        // leaves less visible progress: a completed round ends at 0 and a failed one stays at
        // 1000.
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1,
                1000, (1000 - calculo1));
        anim.setDuration(1500);
        progressBar1.startAnimation(anim);
        
        int dif = Dificultad;
        int calculo2;
        // Difficulty is given as a third, two thirds or all of the bar, 333, 666 or 1000, so the
        // bar ends at 667, 334 or 0.
        if (dif == 1) {
        	calculo2 = 333;
        		txtDificultad.setText(getString(R.string.facil));
        } else if (dif == 2) {
        	calculo2 = 666;
        		txtDificultad.setText(getString(R.string.medio));
        } else {
        	calculo2 = 1000;
        		txtDificultad.setText(getString(R.string.dificil));
        }

        progressBar2.setMax(1000);
        ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2,
                1000, (1000 - calculo2));
        anim2.setDuration(1500);
        progressBar2.startAnimation(anim2);

        txtPuntosTot.setText(String.valueOf(puntTotal));
       
        // Points bar uses the 5000 maximum score; e.g. 3720 points ends the animation at 1280.
        progressBar3.setMax(5000);
        ProgressBarAnimation animacion3 = new ProgressBarAnimation(progressBar3,
                5000, (5000 - puntTotal));
        animacion3.setDuration(1500);
        progressBar3.startAnimation(animacion3);
        
        //-- Nota sobre 10, con máximo de 10
        double subir3 = (puntTotal / 5000D) * 10;
        if (subir3 >= 10D) {
            subir3 = 10D;
        }
        
        DecimalFormat punt = new DecimalFormat("#.#");
        int punt2 = (int) Math.round(subir3);
            
        txtNota.setText(punt.format(subir3));
        progressBar4.setMax(1000);
        
        ProgressBarAnimation animacion4 = new ProgressBarAnimation(progressBar4,
                    1000, (1000 - (punt2 * 100)));
            animacion4.setDuration(1500);
            progressBar4.startAnimation(animacion4);

      //-- Reajuste de tamaño
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollComoJugar
                .getLayoutParams();
        // Puts the instructions scroll view below the result panel so the replay screen stacks
        // both.
        params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);

        // Screens under 650 px high get tighter margins so the result and replay controls fit
        // together.
        if (PixelsHeight < 650) {
            RelativeLayout.LayoutParams margenes = (RelativeLayout.LayoutParams) rlElegirDificultad
                    .getLayoutParams();
            margenes.setMargins(0, 0, 0, 0);
            rlElegirDificultad.setLayoutParams(margenes);

            params.setMargins(0, -12, 0, 0);

            RelativeLayout.LayoutParams margenes2 = (RelativeLayout.LayoutParams) maxPunt
                    .getLayoutParams();
            margenes2.setMargins(0, 3, 0, 0);
            maxPunt.setLayoutParams(margenes2);

        }
        
        scrollComoJugar.setLayoutParams(params);
        scrollComoJugar.setVisibility(View.VISIBLE);  
        scrollComoJugar.startAnimation(animIn);
        // if para poner en los récords el juego de prueba;
        if (!JuegoJugado()) {
            maxPunt.setText(getString(R.string.juego_prueba));
            maxPunt.setTextColor(Color.parseColor("#52666b"));

            guardarPuntuacion(nom_juego, "0", 0, Double.valueOf(0), 0,
                    puntuacionSubida);

        } else {

            Juego juego = null;
            // Reads the stored row of the current difficulty; null means this difficulty has never
            // been stored although another one has.
            juego = recuperarPunt(nom_juego);
            if (juego != null) {

                // && binds tighter than ||, so this is a completed round that either beats the
                // stored best time, where fewer milliseconds win, or replaces a stored "0", which
                // marks no completed time yet.
                if (completado == true
                        && Integer.valueOf(juego.getMax_puntuacion()) > tiempoFinal
                        || completado == true && Integer.valueOf(juego.getMax_puntuacion()) == 0) {
                    maxPunt.setText(getString(R.string.nuevo_record));
                    maxPunt.setTextColor(Color.parseColor("#DBA901"));

                    // Reuses the round's own formatted time because it is the new best.
                    int minutes2 = minutes;
                    int secs2 = seg;
                    String milseg = milisegundos;

                    if (minutes2 < 1) {

                        if (milseg.contains(",")) {
                            txtMaxPunt.setText(String.valueOf(secs2)
                                    + milseg.substring(milseg.lastIndexOf(",")));
                        } else {
                            txtMaxPunt.setText(String.valueOf(secs2)
                                    + ",00");
                        }
                    } else {
                        if (secs2 < 10) {

                            if (milseg.contains(",")) {
                                txtMaxPunt.setText(String.valueOf(minutes2)
                                        .toString()
                                        + ":0"
                                        + String.valueOf(secs2)
                                        + milseg.substring(milseg
                                                .lastIndexOf(",")));
                            } else {
                                txtMaxPunt.setText(String.valueOf(minutes2)
                                        .toString()
                                        + ":0"
                                        + String.valueOf(secs2)
                                        + ",00");
                            }
                        } else {

                            if (milseg.contains(",")) {
                                txtMaxPunt.setText(String.valueOf(minutes2)
                                        .toString()
                                        + ":"
                                        + String.valueOf(secs2)
                                        + milseg.substring(milseg
                                        .lastIndexOf(",")));
                            } else {
                                txtMaxPunt.setText(String.valueOf(minutes2)
                                        .toString()
                                        + ":"
                                        + String.valueOf(secs2)
                                        + ",00");
                            }
                        }
                    }
                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                    // Actualiza la nueva puntuación en la Base de datos.
                    ActualizarPuntuacion(
                            nom_juego,
                            String.valueOf(tiempoFinal),
                            juego.getJuegos_jugados() + 1,
                            juego.getPunt_total() + subir3,
                            puntTotal + juego.getPuntos_tot_juego(),
                            puntuacionSubida);
                    
                } else {
                    maxPunt.setText(getString(R.string.mejor_tiempo));
                    maxPunt.setTextColor(Color.parseColor("#52666b"));

                    // Stored best time in milliseconds split into minutes and seconds, e.g.
                    // "75470" gives 1 and 15, then formatted with the same locale rules as the
                    // round time.
                    int minutes2 = (int) ((Integer.valueOf(juego.getMax_puntuacion())) / 1000 / 60);
                    int secs2 = (int) (Integer.valueOf(juego.getMax_puntuacion()) / 1000 - (minutes2 * 60));
                    
                    Double mil2 = (Double.valueOf(juego.getMax_puntuacion()) / Double.valueOf(1000));
                    DecimalFormat decim2 = new DecimalFormat("#.##");
                    String milseg = decim2.format(mil2);

                    // A stored "0" means no completed time on this difficulty yet, shown as a
                    // plain 0.
                    if (juego.getMax_puntuacion().equals("0")) {
                        txtMaxPunt.setText("0");
                    } else {
                        if (minutes2 < 1) {

                            if (milseg.contains(",")) {
                                txtMaxPunt.setText(String.valueOf(secs2)
                                        .toString()
                                        + milseg.substring(milseg
                                                .lastIndexOf(",")));
                            } else {
                                txtMaxPunt.setText(String.valueOf(secs2)
                                        .toString()
                                        + ",00");
                            }
                        } else {
                            if (secs2 < 10) {

                                if (milseg.contains(",")) {
                                    txtMaxPunt.setText(String.valueOf(minutes2)
                                            .toString()
                                            + ":0"
                                            + String.valueOf(secs2)
                                            + milseg.substring(milseg
                                                    .lastIndexOf(",")));
                                } else {
                                    txtMaxPunt.setText(String.valueOf(minutes2)
                                            .toString()
                                            + ":0"
                                            + String.valueOf(secs2)
                                            + ",00");
                                }
                            } else {

                                if (milseg.contains(",")) {
                                    txtMaxPunt.setText(String.valueOf(minutes2)
                                            .toString()
                                            + ":"
                                            + String.valueOf(secs2)
                                            + milseg.substring(milseg
                                                    .lastIndexOf(",")));
                                } else {
                                    txtMaxPunt.setText(String.valueOf(minutes2)
                                            .toString()
                                            + ":"
                                            + String.valueOf(secs2)
                                            + ",00");
                                }
                            }
                        }
                    }
                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
                    // Actualiza la nueva puntuación en la Base de datos.
                    ActualizarPuntuacion(nom_juego, "",
                            juego.getJuegos_jugados() + 1, juego.getPunt_total()
                                    + subir3,
                            puntTotal + juego.getPuntos_tot_juego(),
                            puntuacionSubida);
                }
            } else {

                // First stored game on this difficulty: a failed round saves "0" as best time, a
                // completed one saves its time and is shown as a new record. Both count as one
                // game with this grade and these points.
                if (completado == false) {
                    maxPunt.setText(getString(R.string.mejor_tiempo));
                    maxPunt.setTextColor(Color.parseColor("#52666b"));
                    txtMaxPunt.setText(0 + "");
                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));

                    guardarPuntuacion(nom_juego, "0", 1, subir3, puntTotal,
                            puntuacionSubida);
                } else {
                    guardarPuntuacion(nom_juego,
                            String.valueOf(tiempoFinal), 1, subir3,
                            puntTotal, puntuacionSubida);
                    maxPunt.setText(getString(R.string.nuevo_record));
                    maxPunt.setTextColor(Color.parseColor("#DBA901"));

                    int minutes2 = minutes;
                    int secs2 = seg;
                    String milseg = milisegundos;

                    if (minutes2 < 1) {

                        if (milseg.contains(",")) {
                            txtMaxPunt.setText(String.valueOf(secs2)
                                    + milseg.substring(milseg.lastIndexOf(",")));
                        } else {
                            txtMaxPunt.setText(String.valueOf(secs2)
                                    + ",00");
                        }
                    } else {
                        if (secs2 < 10) {

                            if (milseg.contains(",")) {
                                txtMaxPunt.setText(String.valueOf(minutes2)
                                        .toString()
                                        + ":0"
                                        + String.valueOf(secs2)
                                        + milseg.substring(milseg
                                                .lastIndexOf(",")));
                            } else {
                                txtMaxPunt.setText(String.valueOf(minutes2)
                                        .toString()
                                        + ":0"
                                        + String.valueOf(secs2)
                                        + ",00");
                            }
                        } else {

                            if (milseg.contains(",")) {
                                txtMaxPunt.setText(String.valueOf(minutes2)
                                        .toString()
                                        + ":"
                                        + String.valueOf(secs2)
                                        + milseg.substring(milseg
                                        .lastIndexOf(",")));
                            } else {
                                txtMaxPunt.setText(String.valueOf(minutes2)
                                        .toString()
                                        + ":"
                                        + String.valueOf(secs2)
                                        + ",00");
                            }
                        }
                    }
                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                }
            }
            // Al llegar a dos partidas jugadas se guarda la media inicial y
            // se muestra el cuadro de diálogo

            int juegos_jugados = numJuegoJugado();
            // Exactly two counted games: the initial average is inserted into notas and the
            // difficulty controls unlock. Every later round updates the current average instead,
            // so those updates rely on the row inserted on this transition.
            if (juegos_jugados == 2) {

                ActualizarMediaJuego(true);

                btnDifFacil.setClickable(true);
                btnDifMedio.setClickable(true);
                btnDifDificil.setClickable(true);
                txtFacil.setClickable(true);
                txtMedio.setClickable(true);
                txtDificil.setClickable(true);

                    // The dialog cannot be dismissed by tapping outside or pressing back; only its
                    // Ok button closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle(getString(R.string.enhorabuena));
                    builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic)));

                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                    dialog.cancel();
                                }
                            });

                    // Same small or dense screen test used for tile text sizes; on those screens
                    // the dialog message is shrunk to 12 sp.
                    if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
                            || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
                            ||

                            (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {

                        AlertDialog alert11 = builder.create();
                        // The message TextView exists only after show, so its size is changed
                        // afterwards.
                        alert11.show();
                        alert11.getWindow().getAttributes();
                        TextView textMessage = (TextView) alert11
                                .findViewById(android.R.id.message);
                        textMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    } else {
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }

                } else {
                    if (juegos_jugados > 2) {
                        ActualizarMediaJuego(false);
                    }
                }

            // Writes false under the not_actualiz preference after each counted round.
            actualizadoNotasFalse();

            
            // Only signed-in players upload: the best time only for a completed round, the global
            // points and achievements after every counted round.
            if (isSignedIn()) {
            	 if (completado == true) {
                    subirPuntuacionPlayGame();
                }
            	comprobarLogros();
            }
        }
    	// Reset after each result so the flag stored for the next round starts false until an
    	// upload happens.
    	puntuacionSubida = false;
    }
    
    /**Comprueba la solubilidad de un puzzle de 4x4.*/
    public static boolean isSolvable(int[] tiles) {

        // Positions of the tiles, by numbers
        int[] posTiles = new int[16];

        // Position and parity of the grey cell
        int gridX = -1, gridY = -1;
        // Expects 16 values holding each of 0 to 15 once, cell by cell in row order, with 0 as the
        // empty cell; other lengths or values break the indexing. Solvability compares two
        // parities: the empty cell's distance from the bottom-right corner and the permutation
        // that sends tiles home.
        int grey = 0;

        // Number of tile between 1 and 15 on the grid. 0 represents the grey cell.
        int iTile = 0;

        // posTiles maps each tile to its cell numbered 1 to 15, with the last cell wrapping to 0,
        // so in the solved grid every tile k sits at k and the permutation is the identity.
        for (int i = 0; i < tiles.length; i++) {
            iTile = tiles[i];
            posTiles[iTile] = (i + 1) % 16;
        }

        // Row and column of the empty cell; for cell 0 these give row 0 and column -1, which the
        // check below bypasses.
        gridX = (posTiles[0] - 1) / 4;
        gridY = (posTiles[0] - 1) - gridX * 4;

        // grey is 0 when the empty cell is home or its row and column have equal parity, meaning
        // an even number of steps from the bottom-right corner, and 1 otherwise.
        grey = (posTiles[0] == 0 || (gridX % 2) == (gridY % 2)) ? 0 : 1;

        // Number of cycles
        boolean[] checked = new boolean[16];
        int move = 0;
        // Walks each cycle of the permutation once; each cycle of even length flips the parity, so
        // move % 2 is the parity of the arrangement. Example: the solved grid has sixteen
        // 1-cycles, move 0 and grey 0, so true; swapping tiles 14 and 15 adds one 2-cycle, move 1,
        // so false.
        for (int i = 0; i < posTiles.length; i++){

            if (checked[i] == false){
                int index = i;
                int iteration = 0;
                while (checked[index] == false){
                    iteration++;
                    checked[index] = true;
                    index = posTiles[index];
                }
                if (iteration%2==0) move++;
            }
        }
        
        // If the grey (o parity) and the number of cycles have the same
        // parity, the puzzle is solvable.
        return (grey == (move % 2 == 0 ? 0 : 1));
    }
    
    /**
     * Convierte la disposición actual en números y comprueba si el puzzle tiene solución.
     * @return
     */
    private boolean isSolvable() {

    	// Turns the current arrangement into tile numbers: cell labels map to 1..N-1 in row order
    	// and the last label to 0, and index i of imagenesPuzzle is cell i, so tiles[i] is the
    	// tile sitting there.
    	int length = 0;
    	if(Dificultad==1){
    		length = 9;
    	}else if(Dificultad==2){
    		length = 16;
    	}else{
    		length = 25;
    	}
    	
        int[] tiles = new int[length];

        if(Dificultad==1){
        	// 3x3 mapping: label "rc" becomes (r-1)*3 + c, e.g. "23" is 6, with "33", the black
        	// tile, as the empty 0.
        	for(int i = 0;i<imagenesPuzzle.size();i++){
	        	if(imagenesPuzzle.get(i).equals("11")){
	    			tiles[i] = 1;
	    		}else if(imagenesPuzzle.get(i).equals("12")){
	    			tiles[i] = 2;
	    		}else if(imagenesPuzzle.get(i).equals("13")){
	    			tiles[i] = 3;
	    		}else if(imagenesPuzzle.get(i).equals("21")){
	    			tiles[i] = 4;
	    		}else if(imagenesPuzzle.get(i).equals("22")){
	    			tiles[i] = 5;
	    		}else if(imagenesPuzzle.get(i).equals("23")){
	    			tiles[i] = 6;
	    		}else if(imagenesPuzzle.get(i).equals("31")){
	    			tiles[i] = 7;
	    		}else if(imagenesPuzzle.get(i).equals("32")){
	    			tiles[i] = 8;
	    		}else if(imagenesPuzzle.get(i).equals("33")){
	    			tiles[i] = 0;
	    		}
	        }
        }else if(Dificultad==2){
        	// 4x4 mapping: (r-1)*4 + c, e.g. "32" is 10, with "44" as the empty 0.
        	for(int i = 0;i<imagenesPuzzle.size();i++){
        		if(imagenesPuzzle.get(i).equals("11")){
        			tiles[i] = 1;
        		}else if(imagenesPuzzle.get(i).equals("12")){
        			tiles[i] = 2;
        		}else if(imagenesPuzzle.get(i).equals("13")){
        			tiles[i] = 3;
        		}else if(imagenesPuzzle.get(i).equals("14")){
        			tiles[i] = 4;
        		}else if(imagenesPuzzle.get(i).equals("21")){
        			tiles[i] = 5;
        		}else if(imagenesPuzzle.get(i).equals("22")){
        			tiles[i] = 6;
        		}else if(imagenesPuzzle.get(i).equals("23")){
        			tiles[i] = 7;
        		}else if(imagenesPuzzle.get(i).equals("24")){
        			tiles[i] = 8;
        		}else if(imagenesPuzzle.get(i).equals("31")){
        			tiles[i] = 9;
        		}else if(imagenesPuzzle.get(i).equals("32")){
        			tiles[i] = 10;
        		}else if(imagenesPuzzle.get(i).equals("33")){
        			tiles[i] = 11;
        		}else if(imagenesPuzzle.get(i).equals("34")){
        			tiles[i] = 12;
        		}else if(imagenesPuzzle.get(i).equals("41")){
        			tiles[i] = 13;
        		}else if(imagenesPuzzle.get(i).equals("42")){
        			tiles[i] = 14;
        		}else if(imagenesPuzzle.get(i).equals("43")){
        			tiles[i] = 15;
        		}else if(imagenesPuzzle.get(i).equals("44")){
        			tiles[i] = 0;
        		}
        		
        	}
        }else{
        	// 5x5 mapping: (r-1)*5 + c, e.g. "34" is 14, with "55" as the empty 0.
        	for(int i = 0;i<imagenesPuzzle.size();i++){
        		if(imagenesPuzzle.get(i).equals("11")){
        			tiles[i] = 1;
        		}else if(imagenesPuzzle.get(i).equals("12")){
        			tiles[i] = 2;
        		}else if(imagenesPuzzle.get(i).equals("13")){
        			tiles[i] = 3;
        		}else if(imagenesPuzzle.get(i).equals("14")){
        			tiles[i] = 4;
        		}else if(imagenesPuzzle.get(i).equals("15")){
        			tiles[i] = 5;
        		}else if(imagenesPuzzle.get(i).equals("21")){
        			tiles[i] = 6;
        		}else if(imagenesPuzzle.get(i).equals("22")){
        			tiles[i] = 7;
        		}else if(imagenesPuzzle.get(i).equals("23")){
        			tiles[i] = 8;
        		}else if(imagenesPuzzle.get(i).equals("24")){
        			tiles[i] = 9;
        		}else if(imagenesPuzzle.get(i).equals("25")){
        			tiles[i] = 10;
        		}else if(imagenesPuzzle.get(i).equals("31")){
        			tiles[i] = 11;
        		}else if(imagenesPuzzle.get(i).equals("32")){
        			tiles[i] = 12;
        		}else if(imagenesPuzzle.get(i).equals("33")){
        			tiles[i] = 13;
        		}else if(imagenesPuzzle.get(i).equals("34")){
        			tiles[i] = 14;
        		}else if(imagenesPuzzle.get(i).equals("35")){
        			tiles[i] = 15;
        		}else if(imagenesPuzzle.get(i).equals("41")){
        			tiles[i] = 16;
        		}else if(imagenesPuzzle.get(i).equals("42")){
        			tiles[i] = 17;
        		}else if(imagenesPuzzle.get(i).equals("43")){
        			tiles[i] = 18;
        		}else if(imagenesPuzzle.get(i).equals("44")){
        			tiles[i] = 19;
        		}else if(imagenesPuzzle.get(i).equals("45")){
        			tiles[i] = 20;	
        		}else if(imagenesPuzzle.get(i).equals("51")){
        			tiles[i] = 21;
        		}else if(imagenesPuzzle.get(i).equals("52")){
        			tiles[i] = 22;
        		}else if(imagenesPuzzle.get(i).equals("53")){
        			tiles[i] = 23;
        		}else if(imagenesPuzzle.get(i).equals("54")){
        			tiles[i] = 24;
        		}else if(imagenesPuzzle.get(i).equals("55")){
        			tiles[i] = 0;
        		}
        	}
        }

        // En los tableros de lado impar basta con que el número de inversiones sea par
        if(Dificultad==1 || Dificultad==3){
            // Counts pairs where a later tile is smaller than an earlier one, skipping the blank;
            // on odd widths the blank's row does not matter and an even count means solvable.
            // Example: 1 2 3 4 5 6 8 7 with the blank last has one inversion and is rejected.
            int parity = 0;
        
            for (int i = 0; i < length; i++)
            {
                for (int i2 = 0; i2 < i; i2++)
                {
                    if (tiles[i] != 0 && tiles[i2] != 0 && tiles[i] < tiles[i2]) {
                        parity++;
                    }
                }
            }

            return parity % 2 == 0;
        }else{
        	// The 4x4 grid also depends on where the blank is, so it goes through the static
        	// cycle-parity check.
        	return isSolvable(tiles);
        }
    }

    
    /**
     * Baraja las fichas hasta que el puzzle tenga solución y las coloca en su nueva
     * posición, guardando en el tag su posición en el tablero y en posNegra la de la
     * ficha negra.
     */
    private void remover() {

        // Reshuffles until isSolvable accepts the order; about half of all orders are solvable, so
        // few tries are needed.
        do {
            // Baraja la lista hasta obtener una disposición con solución
            Collections.shuffle(imagenesPuzzle);
        }
        while (!isSolvable());
        

        int Numero = 0;
        int columnas = 0;
        int filas = 0;
        if(Dificultad==1){
        	Numero = 9;
        	columnas = 3;
        	filas = Numero/columnas;
        }else if(Dificultad == 2){
        	Numero = 16;
        	columnas = 4;
        	filas = Numero/columnas;
        }else{
        	Numero = 25;
        	columnas = 5;
        	filas = Numero/columnas;
        }
        
        int a = getPixelsWidth();
        // Tile side is screen width divided by the number of rows, equal to the columns on these
        // square grids, e.g. 1080 px on 4x4 gives 270 px.
        int multi = (int) (a / filas);
       
        // si la pantalla es pequeña o más de 6,5 pulgadas se ajusta el tamaño para que no quede mal
        if (inches > 6.5 || PixelsHeight < 500) {
            // Screens over 6.5 inches or under 500 px high use 80% of that side, e.g. 270 becomes
            // 216; this must match CrearPuzzle.
            multi = (int) (multi * 0.8);
        }

        int num = 0;
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(multi, multi);
        for(int x = 0; x < filas; x++){
            for(int y = 0; y < columnas; y++){
                // Walks cells in row order: the view whose id is at list index num goes to cell
                // (x+1, y+1), and its tag records that cell label, e.g. "23".
                TextView I = (TextView) findViewById(Integer.valueOf(imagenesPuzzle.get(num)));
                int res = Integer.valueOf((x+1) + ""+ (y+1));
                // Only the black tile arrives with a tag ("negra" from CrearPuzzle), since the
                // other views are new; that is how its starting cell is stored in posNegra.
                if(I.getTag() == null){
                    I.setTag(res + "");
                }else{
                    posNegra = res+"";
                    I.setTag(res + "");
                }
                // Tiles are placed absolutely through left and top margins inside the
                // RelativeLayout.
                params.setMargins(multi * y, multi * x, 0, 0);
                I.setLayoutParams(params);
                // Each view needs its own LayoutParams; sharing one object would give every view
                // the last margins.
                params = new RelativeLayout.LayoutParams(multi, multi);
                num++;
            }
        }
    }
    
    /**
     * Crea las casillas del tablero, las añade al panel y después las baraja.
     */
    private void CrearPuzzle(){
    	//arraylist para ir leyendo la posición en el tablero y determinar el puzzle resuelto
    	imagenesPuzzle = new ArrayList<String>();
    	int a = getPixelsWidth();

    	int numero = 1;
    	int Numero = 0;
        int columnas = 0;
        int filas = 0;
        if(Dificultad == 1){
        	Numero = 9;
        	columnas = 3;
        	filas = Numero/columnas;
        }else if(Dificultad == 2){
        	Numero = 16;
        	columnas = 4;
        	filas = Numero/columnas;
        }else if(Dificultad == 3){
        	Numero = 25;
        	columnas = 5;
        	filas = Numero/columnas;
        }
        
        // Same tile size rule as remover, which replaces these params after the shuffle.
        int multi = (int) (a / filas);
       
        // si la pantalla es pequeña ó más de 6,5 pulgadas se ajusta el tamaño para que no quede mal
        if (inches > 6.5 || PixelsHeight < 500) {
            multi = (int) (multi * 0.8);
        }
       
        //añadimos el cuadrado a la lista de posiciones; su id es la posición que le corresponde
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(multi, multi);
        for(int x = 0; x < filas; x++){
            for(int y = 0; y < columnas; y++){
            	TextView tv = new TextView(this);
                tv.setTextColor(Color.BLACK);
                
        		// Tile text size: 40 sp over 6.5 inches, 30 sp on small or dense screens, 35 sp
        		// under 500 px high, 40 sp otherwise; the first matching test wins.
        		if (inches > 6.5) {
            		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            	}else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
                        || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)

                        || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }else if(PixelsHeight < 500){
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                }else{
                	tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                }
                
                tv.setTypeface(face);
            	tv.setGravity(Gravity.CENTER);
            	tv.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_blanco);
            	
                // Id and label are the row digit followed by the column digit, e.g. row 2 column 3
                // gives 23; they stay distinct because both digits are at most 5. The list starts
                // in solved order.
                int res = Integer.valueOf((x+1) + ""+ (y+1));
                
                tv.setId(res);
                imagenesPuzzle.add(res+"");
                
                // The bottom-right cell becomes the black tile: disabled so taps on it do nothing,
                // tagged so remover can find it, and its id kept in idImNegro for mover.
                if(x+1==filas && y+1==columnas){
                	tv.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_negro);
                	tv.setTag("negra");
                	tv.setEnabled(false);
                	idImNegro = tv.getId();
                }
                
                // Tiles are numbered 1 to N in row order; the black tile also gets N but sits on a
                // black background.
                tv.setText(numero + "");  
        		numero++;

                params.setMargins(multi * y, multi * x, 0, 0);
                tv.setLayoutParams(params);

                
                // The listener passes this view's fixed id, so mover identifies the tapped tile
                // itself, whatever cell it currently occupies.
                tv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mover(tv.getId());
                    }
                });
                
                rlPanelDeJuego.addView(tv);
                params = new RelativeLayout.LayoutParams(multi, multi);
            }
        }
        
        // Shuffling runs after all views are added, because remover finds them by id.
        remover();
    }


    /**Comprueba si cada cuadrado está en su posición, es decir, si su id coincide
     * con la posición guardada en su tag.
     * @return boolean*/
    private boolean comprobar() {
    	
    	// Visits every cell label in row order and finds the view with that id; the grid is solved
    	// when each view's tag, its current cell, equals its id, its home cell. Stops at the first
    	// mismatch.
    	int Numero = 0;
        int columnas = 0;
        int filas = 0;
        if(Dificultad == 1){
        	Numero = 9;
        	columnas = 3;
        	filas = Numero/columnas;
        }else if(Dificultad == 2){
        	Numero = 16;
        	columnas = 4;
        	filas = Numero/columnas;
        }else if(Dificultad == 3){
        	Numero = 25;
        	columnas = 5;
        	filas = Numero/columnas;
        }
    	
    	boolean resultado = false;
    	
        for(int f = 0; f < filas; f++){
            for(int c = 0; c < columnas; c++){
            	TextView tv = (TextView) findViewById(Integer.valueOf((f+1) + ""+ (c+1)));
            	// Integer.valueOf needs every tag to be numeric, which holds once remover has
            	// replaced "negra".
            	if(tv.getId()==Integer.valueOf((String) tv.getTag())){
            		resultado = true;
            	}else{
            		resultado = false;
                    break;
            	}
            }   
            if(resultado== false) break;
        }
        return resultado;
    }
    
    /**Mueve el cuadrado pulsado al hueco de la ficha negra si es adyacente a ella;
     * si con el movimiento el puzzle queda resuelto, se finaliza la partida.
     * @param ID
     */
    private void mover(int ID){
    	// Reads both views and their current pixel positions from the last layout pass; these
    	// positions give the new margins after a swap.
    	TextView tv = (TextView) findViewById(ID);
    	TextView tvNegro = (TextView) findViewById(idImNegro);

        boolean mover = false;
    	
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tv.getLayoutParams();
    	int widthTextV = tv.getWidth();
    	int leftTextV = tv.getLeft();
    	int topTextV = tv.getTop();
    	
    	RelativeLayout.LayoutParams paramsNegro = (RelativeLayout.LayoutParams)tvNegro.getLayoutParams();
    	int leftTextVNegro = tvNegro.getLeft();
    	int topTextVNegro = tvNegro.getTop();

    	// The tapped tile's tag is its current cell label; posNegra holds the blank's.
    	String posTexView = String.valueOf((tv.getTag()));

		String posTexViewNegro = posNegra;

    	// Neighbour labels come from adding or subtracting 1 to one digit of the tapped label,
    	// e.g. "22" gives "21", "23", "12" and "32". At an edge this gives labels like "20" or
    	// "02" that no cell has, so they never equal posNegra.
    	String posTVIzq = "";
    	String TVIzq= String.valueOf(posTexView.charAt(1));
    	int num = Integer.valueOf(TVIzq);
		posTVIzq= String.valueOf(posTexView.charAt(0)) + (num-1);
    	
    	String posTVDer = "";
    	TVIzq= String.valueOf(posTexView.charAt(1));		
    	num = Integer.valueOf(TVIzq);		
		posTVDer = String.valueOf(posTexView.charAt(0)) + (num+1);

    	String posTVArr = "";
    	String TVArr = String.valueOf(posTexView.charAt(0));
    	int numArr = Integer.valueOf(TVArr)-1;
    	posTVArr = numArr + String.valueOf(posTexView.charAt(1));
    	
    	String posTVAba = "";
    	String TVAbajo = String.valueOf(posTexView.charAt(0));
    	int numAbajo = Integer.valueOf(TVAbajo)+1;
    	posTVAba = numAbajo + String.valueOf(posTexView.charAt(1));

    	// The four labels differ, so at most one branch matches. Each moves the tile one tile
    	// width toward the blank and the blank the other way, then swaps their tags and records
    	// the tile's old cell as posNegra.
    	if(posTexViewNegro.equals(posTVIzq)){
    		params.leftMargin = leftTextV - widthTextV;
    		tv.setLayoutParams(params);
    		
    		paramsNegro.leftMargin = leftTextVNegro + widthTextV;
    		tvNegro.setLayoutParams(paramsNegro);
    		tvNegro.setTag(tv.getTag());
    		tv.setTag(posTexViewNegro);
			posNegra = posTexView;
    		mover = true;
    	}else if(posTexViewNegro.equals(posTVDer)){
    		
    		// Example: blank at "23", tap on "22": the right neighbour matches, the tile moves
    		// right by its width, the blank moves left, the tags swap and posNegra becomes "22".
    		params.leftMargin = leftTextV + widthTextV;
    		tv.setLayoutParams(params);
    		
    		paramsNegro.leftMargin = leftTextVNegro - widthTextV;
    		tvNegro.setLayoutParams(paramsNegro);
    		tvNegro.setTag(tv.getTag());
    		tv.setTag(posTexViewNegro);
			posNegra = posTexView;
    		mover = true;
    	}else if(posTexViewNegro.equals(posTVArr)){
    		
    		// Vertical moves use the width as step, which works because tiles are square.
    		params.topMargin = topTextV - widthTextV;
    		tv.setLayoutParams(params);
    		
    		paramsNegro.topMargin = topTextVNegro + widthTextV;
    		tvNegro.setLayoutParams(paramsNegro);
    		tvNegro.setTag(tv.getTag());
    		tv.setTag(posTexViewNegro);
			posNegra = posTexView;
			mover = true;
    	}else if(posTexViewNegro.equals(posTVAba)){
    		
    		params.topMargin = topTextV + widthTextV;
    		tv.setLayoutParams(params);
    		
    		paramsNegro.topMargin = topTextVNegro - widthTextV;
    		tvNegro.setLayoutParams(paramsNegro);
    		tvNegro.setTag(tv.getTag());
    		tv.setTag(posTexViewNegro);
			posNegra = posTexView;
    		mover = true;
    	}
    	
    	// Taps on tiles not next to the blank change nothing, play no sound and skip the solved
    	// check.
    	if(mover){
    		
    		if(Sonido){
    			MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.mov_puzlze);
                if (mMediaPlayer != null) mMediaPlayer.start();
                if (mMediaPlayer != null)  mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                    }
                });
                
    		}
    		
    		// The solved check runs after each real move; tiles are locked before finalizar so no
    		// later tap can change the result.
    		if(comprobar()){
                completado = true;
                bloquearCuadrados();
                finalizar();
    		}
    	}
    }
    
    /**Devuelve los nombres de los archivos de la carpeta de assets indicada, o null si falla.*/
    String[] readImages(Context context, String filePath) {
        // Lists the names inside an asset folder; on IOException the trace is printed and null is
        // returned, so callers must handle null.
        String[] fileNames = null;
        
        try {
            fileNames = context.getResources().getAssets().list(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return fileNames;
    }

    /**Calcula la media de notas de las tres dificultades y la guarda como media inicial
     * (insertándola) o como media actual (actualizándola).
     * @param media_inic*/
    public void ActualizarMediaJuego(boolean media_inic) {
        SQLiteDatabase bd;
        String nombrebbdd = "Puntuaciones";
        
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this, nombrebbdd, null,
                CrearBaseDeDatos.getVersionBBDD());
        bd = admin.getWritableDatabase();
        
        // Juegos jugados y puntuación total de cada dificultad
        Cursor c = bd
                .rawQuery(
                        "SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='analis_puzzle_facil'",
                        null);
        
        // For each difficulty with a stored row, its average grade is punt_total divided by games,
        // and no counts how many rows were found.
        int num_juegos = 0;
        double d_notas = 0;
        int no = 0;
        double subir = 0;
        
        if (c.moveToFirst()) {
            num_juegos = Integer.valueOf(c.getString(0));
            d_notas = Double.valueOf(c.getString(1));
            subir = (d_notas / num_juegos);
            no = no + 1;

        }
        
        Cursor c2 = bd
                .rawQuery(
                        "SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='analis_puzzle_medio'",
                        null);
        
        int num_juegos2 = 0;
        double d_notas2 = 0;
        double subir2 = 0;
        
        if (c2.moveToFirst()) {
            num_juegos2 = Integer.valueOf(c2.getString(0));
            d_notas2 = Double.valueOf(c2.getString(1));
            subir2 = (d_notas2 / num_juegos2);
            no = no + 1;
        }
        
        Cursor c3 = bd
                .rawQuery(
                        "SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='analis_puzzle_dificil'",
                        null);
        
        int num_juegos3 = 0;
        double d_notas3 = 0;
        double subir3 = 0;
        
        if (c3.moveToFirst()) {
            num_juegos3 = Integer.valueOf(c3.getString(0));
            d_notas3 = Double.valueOf(c3.getString(1));
            no = no + 1;

            subir3 = (d_notas3 / num_juegos3);

        }
        
        // Cursors are closed before the write below; the database itself is closed in either
        // branch.
        c.close();
        c2.close();
        c3.close();
        double calculo = 0;
        
        // Mean of the found averages, e.g. Easy 7.0 and Medium 5.0 with no Hard row gives (7 + 5 +
        // 0) / 2 = 6.0. If all three are zero, including when no row exists, calculo stays 0 and
        // the division by no is skipped.
        if (subir != 0 || subir2 != 0 || subir3 != 0) {
            
            calculo = (subir + subir2 + subir3) / no;
            
        }
        
        // The first call inserts the notas row with both initial and current average set to
        // calculo; later calls change only the current average and the upload flag of this
        // player's "analis_puzzle" row.
        if (media_inic == true) {
            bd.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"
                    +
                    
                    "VALUES " +
                    
                    "('analis_puzzle','"+calculo+"','"+calculo+"','"+puntuacionSubida+"','"+Jugador.getId_jugador()+"')");
            bd.close();
        } else {
            bd.execSQL("UPDATE notas SET media_actual='"+calculo+"',nota_subida='"+puntuacionSubida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND " +
            		"nom_juego='analis_puzzle'");
            bd.close();
        }
    }
    
   //-- Guarda la puntuación
    /**Guarda la puntuación en la base de datos.
     * @param nom_juego
     * @param max_puntuacion
     * @param juegos_jugados
     * @param punt_total
     * @param puntos_tot_juego
     * @param punt_subida
     */
    public void guardarPuntuacion(String nom_juego, String max_puntuacion,
            int juegos_jugados, double punt_total, int puntos_tot_juego,
            boolean punt_subida) {
        SQLiteDatabase bd;
        String nombrebbdd = "Puntuaciones";
        
        // Creamos o Abrimos la base de datos puntuaciones en modo escritura
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this, nombrebbdd, null,
                CrearBaseDeDatos.getVersionBBDD());
        bd = admin.getWritableDatabase();
        
        // Values are written as quoted text, the boolean as "true" or "false", which recuperarPunt
        // reads back by comparing with "true".
        bd.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total," +
        		"puntos_tot_juego,punt_subida,id_jugador)"
                +
                
                "VALUES " +
                
                "('"+nom_juego+"','"+max_puntuacion+"','"+juegos_jugados+"','"+punt_total+"','"+puntos_tot_juego+"','"+punt_subida+"','"+Jugador.getId_jugador()+"')");
        
        bd.close();
        
    }
    
    /**Actualiza la puntuación
     * @param nom_juego
     * @param max_puntuacion
     * @param juegos_jugados
     * @param punt_total
     * @param puntos_tot_juego
     * @param punt_subida*/
    public void ActualizarPuntuacion(String nom_juego, String max_puntuacion,
            int juegos_jugados, double punt_total, int puntos_tot_juego,
            boolean punt_subida) {
        SQLiteDatabase bd;
        String nombrebbdd = "Puntuaciones";
        
        // Creamos o Abrimos la base de datos puntuaciones en modo escritura
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this, nombrebbdd, null,
                CrearBaseDeDatos.getVersionBBDD());
        bd = admin.getWritableDatabase();
        
        // An empty max_puntuacion keeps the stored best time; any other value replaces it. Both
        // forms update only this player's row for nom_juego.
        if (max_puntuacion.equals("")) {
            bd.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"'," +
            		"puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' " +
            		"AND nom_juego='"+nom_juego+"'");
        } else {
            bd.execSQL("UPDATE puntuaciones SET max_punt='"+max_puntuacion+"',juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"'," +
            		"puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' " +
            		"AND nom_juego='"+nom_juego+"'");
        }
        
        bd.close();
    }
    
    /**Recupera la puntuación
     * @param nom_juego
     * @return juego
     */
    
    private Juego recuperarPunt(String nom_juego) {
    	Juego juego = null;
        SQLiteDatabase db = null;
        String nombrebbdd = "Puntuaciones";
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this, nombrebbdd, null,
                CrearBaseDeDatos.getVersionBBDD());
        db = admin.getWritableDatabase();
        // Recupera la fila de este juego para el jugador
        Cursor cursor = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'", null);
        // Columns 1 to 5 are read by position and punt_subida by name, so the column order of
        // puntuaciones must match; if several rows match, the last one read wins. Returns null
        // when there is none.
        if (cursor.moveToFirst()) {
            do {
            	juego = new Juego();
            	juego.setNom_juego(cursor.getString(1));
            	juego.setMax_puntuacion(cursor.getString(2));
            	juego.setJuegos_jugados(cursor.getInt(3));
            	juego.setPunt_total(cursor.getDouble(4));
            	juego.setPuntos_tot_juego(cursor.getInt(5));
            	juego.setPunt_subida(cursor.getString(cursor.getColumnIndex("punt_subida")).equals("true"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        
        db.close();
        return juego;
    }
    
    /**Comprueba el juego jugado
     * @return boolean
     */
    private boolean JuegoJugado() {
        SQLiteDatabase db = null;
        String nombrebbdd = "Puntuaciones";
        
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this, nombrebbdd, null,
                CrearBaseDeDatos.getVersionBBDD());
        db = admin.getWritableDatabase();
        
        // Compruebo si ya hay algún juego jugado
        Cursor cursor = db
                .rawQuery(
                        "SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND (nom_juego='analis_puzzle_facil' OR " +
                        		"nom_juego='analis_puzzle_medio' OR nom_juego='analis_puzzle_dificil')",
                                null);
        boolean encontrado = false;
        // Any row for one of the three difficulties counts, even the trial row with zero games;
        // the database is closed on either path.
        if (cursor.moveToFirst()) {
            encontrado = true;
            
            db.close();
        }
        cursor.close();
        if (encontrado == true) {
            return true;
        }
        
        db.close();
        
        return false;
    }

    /**Obtiene el número de juegos jugados.
     * @return juegos_jugados*/
    private int numJuegoJugado() {
        SQLiteDatabase db = null;
        String nombrebbdd = "Puntuaciones";
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this, nombrebbdd, null,
                CrearBaseDeDatos.getVersionBBDD());
        db = admin.getWritableDatabase();
        int juegos_jugados = 0;
        // Suma los juegos jugados en las tres dificultades
        Cursor cursor = db
                .rawQuery(
                        "SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND (nom_juego='analis_puzzle_facil' OR " +
                        		"nom_juego='analis_puzzle_medio' OR nom_juego='analis_puzzle_dificil')",
                                null);
        
        if (cursor.moveToFirst()) {
            // SUM over no rows gives NULL, read here as null, so a player with no rows gets 0.
            if(cursor.getString(0)!=null){
                juegos_jugados = Integer.valueOf(cursor.getString(0));
            }else{
                juegos_jugados = 0;
            }
        }
        cursor.close();
        db.close();
        return juegos_jugados;
    }

    /**
     * Selecciona la dificultad Fácil y marca su botón.
     *@param view
     */
    public void checkedFacil(View view) {
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
        
        // Dificultad and nom_juego always change together here: the grid size follows the first
        // and the database row key the second.
        Dificultad = 1;
        nom_juego = "analis_puzzle_facil";
    }

    /**
     * Selecciona la dificultad Medio y marca su botón.
     *@param view
     */
    
    public void checkedMedio(View view) {
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
       
        Dificultad = 2;
        nom_juego = "analis_puzzle_medio";
    }

    /**
     * Selecciona la dificultad Difícil y marca su botón.
     *@param view
     */
    public void checkedDificil(View view) {
        btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
       
        Dificultad = 3;
        nom_juego = "analis_puzzle_dificil";
    }
    
    //-- Define el tamaño de letra de los TextView en el resto de pantallas
    /**Las resoluciones son muy distintas y pueden aparecer problemas para una
     * pantalla especial y otra incompatibilidad. Por ello se coloca métricas
     * de altura y anchura para que se reajuste al dispositivo usado.*/
    private void resizeObjects() {
        RelativeLayout comoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
        // Layout params are edited in place without setLayoutParams; this runs from onCreate
        // before the first layout pass, so the views are first measured with these values.
        ViewGroup.LayoutParams params = comoJugar.getLayoutParams();
        // Sizes are fractions of the screen width, e.g. at 1080 px the instructions box is 972 px
        // wide and the play button 567 by 180 px.
        params.width = (int) (PixelsWidth  * 0.90);

        TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
        txtExplicJuego.setTypeface(face2);

        ViewGroup.LayoutParams params34 = txtExplicJuego.getLayoutParams();
        params34.width = (int) (PixelsWidth  * 0.75);

        TextView situacion = (TextView) findViewById(R.id.txtNomJuego);

        ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);

        ViewGroup.LayoutParams params20 = imgExplic.getLayoutParams();
        // The explanation image is a square of width / 2.5, e.g. 432 px at 1080 px wide.
        params20.width = (int) (PixelsWidth  / 2.5);

        ViewGroup.LayoutParams params28 = imgExplic.getLayoutParams();
        params28.height = (int) (PixelsWidth  / 2.5);

        ViewGroup.LayoutParams params6 = rlBarraTiempo.getLayoutParams();
        params6.width = (int) (PixelsWidth  * 0.9);

        ViewGroup.LayoutParams params7 = rlprimerpunt.getLayoutParams();
        params7.width = (int) (PixelsWidth  * 0.9);

        ViewGroup.LayoutParams params72 = txtPuntos.getLayoutParams();
        params72.width = (int) (PixelsWidth  * 0.75);

        ViewGroup.LayoutParams params8 = txtPuntos.getLayoutParams();
        params8.height = (int) (PixelsHeight  * 0.10);

        ViewGroup.LayoutParams params9 = btnJugar.getLayoutParams();
        params9.width = (int) ((PixelsWidth / 4) * 2.10);

        ViewGroup.LayoutParams params11 = btnJugar.getLayoutParams();
        params11.height = (PixelsWidth / 6);

        ViewGroup.LayoutParams params13 = btnPause.getLayoutParams();
        params13.width = (PixelsWidth / 9);

        ViewGroup.LayoutParams params14 = btnPause.getLayoutParams();
        params14.height = (PixelsWidth / 9);

        ViewGroup.LayoutParams params15 = rlPause.getLayoutParams();
        params15.width = (int) (PixelsWidth  * 0.7);

        ViewGroup.LayoutParams params16 = rlPause.getLayoutParams();
        params16.height = PixelsHeight / 8;

        ViewGroup.LayoutParams params21 = btnDifFacil.getLayoutParams();
        // Difficulty buttons are squares of width / 14, e.g. 77 px at 1080 px wide.
        params21.width = (PixelsWidth / 14);

        ViewGroup.LayoutParams params212 = btnDifFacil.getLayoutParams();
        params212.height = (PixelsWidth / 14);

        ViewGroup.LayoutParams params22 = btnDifMedio.getLayoutParams();
        params22.width = (PixelsWidth / 14);

        ViewGroup.LayoutParams params222 = btnDifMedio.getLayoutParams();
        params222.height = (PixelsWidth / 14);

        ViewGroup.LayoutParams params23 = btnDifDificil.getLayoutParams();
        params23.width = (PixelsWidth / 14);

        ViewGroup.LayoutParams params232 = btnDifDificil.getLayoutParams();
        params232.height = (PixelsWidth / 14);

        ViewGroup.LayoutParams params24 = progressBar1.getLayoutParams();
        // Each result bar is 1/28 of the screen height, e.g. about 68 px at 1920 px.
        params24.height = PixelsHeight / 28;

        ViewGroup.LayoutParams params25 = progressBar2.getLayoutParams();
        params25.height = PixelsHeight / 28;

        ViewGroup.LayoutParams params26 = progressBar3.getLayoutParams();
        params26.height = PixelsHeight / 28;

        ViewGroup.LayoutParams params27 = progressBar4.getLayoutParams();
        params27.height = PixelsHeight / 28;

        RelativeLayout.LayoutParams lpPrueba = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
        lpPrueba.setMargins(0, PixelsHeight / 50, 0, 0);
        rlprimerpunt.setLayoutParams(lpPrueba);

        RelativeLayout.LayoutParams margenes = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
        // Top margin of the difficulty selector: 0.5% of the height below 800 px, 5% on screens
        // over 6.5 inches, 1% otherwise.
        if (PixelsHeight < 800) {
            margenes.setMargins(0, (int) (PixelsHeight * 0.005), 0, 0);
        } else {
            if (inches > 6.5) {
                margenes.setMargins(0, (int) (PixelsHeight * 0.05), 0, 0);
            } else {
                margenes.setMargins(0, (int) (PixelsHeight * 0.01), 0, 0);
            }
        }
        rlElegirDificultad.setLayoutParams(margenes);

        RelativeLayout.LayoutParams margenes2 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
        RelativeLayout.LayoutParams margenes3 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
        // Three text size tiers in order of precedence: screens over 6.5 inches, then small or
        // dense screens, then screens under 800 px high with a further shrink below 400 px. Other
        // screens keep the sizes from the layout resource.
        if (inches > 6.5) {

            margenes2.setMargins(0, PixelsHeight / 30, 0, 0);
            margenes3.setMargins(0, PixelsHeight / 20, 0, 0);
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            situacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

            ViewGroup.LayoutParams params30 = txtTiempo.getLayoutParams();
            params30.width = (int) (PixelsWidth  / 4.5);

            ViewGroup.LayoutParams params31 = txtTiempo.getLayoutParams();
            params31.height = (PixelsWidth / 8);

            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);

            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        }else if(PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM
                || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
                ||
                (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
            
            // The dense-screen test matches the one in CrearPuzzle and the first-games dialog, so
            // the same devices get small tile text and small dialog text.
            RelativeLayout.LayoutParams margenes4 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            margenes4.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(margenes4);
            
            scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            situacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            
            ViewGroup.LayoutParams params30 = txtTiempo.getLayoutParams();
            params30.width = (PixelsWidth / 4);

            ViewGroup.LayoutParams params31 = txtTiempo.getLayoutParams();
            params31.height = (PixelsWidth / 7);

            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            
        }else if (PixelsHeight < 800) {
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            situacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

            if (PixelsHeight < 400) {
                
                btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                situacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                
            }
        }

        // Applied after the tiers, so on screens under 800 px these play button and chronometer
        // sizes and margins override any set above, including in the dense-screen branch.
        if (PixelsHeight < 800) {
            RelativeLayout.LayoutParams margenes4 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            margenes4.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(margenes4);
            
            ViewGroup.LayoutParams params9_2 = btnJugar.getLayoutParams();
            params9_2.width = (int) ((PixelsWidth / 4) * 1.8);
            
            ViewGroup.LayoutParams params9_3 = btnJugar.getLayoutParams();
            params9_3.height = (PixelsWidth / 7);
            
            margenes2.setMargins(0, PixelsHeight / 45, 0, 0);
            margenes3.setMargins(0, PixelsHeight / 30, 0, 0);
            
            ViewGroup.LayoutParams params30 = txtTiempo.getLayoutParams();
            params30.width = (int) (PixelsWidth  / 4.5);

            ViewGroup.LayoutParams params31 = txtTiempo.getLayoutParams();
            params31.height = (PixelsWidth / 8);

            if (PixelsHeight < 400) {
                
                margenes2.setMargins(0, PixelsHeight / 50, 0, 0);
                margenes3.setMargins(0, PixelsHeight / 40, 0, 0);
                ViewGroup.LayoutParams params20b = imgExplic.getLayoutParams();
                params20b.width = (PixelsWidth  / 3);

                ViewGroup.LayoutParams params28b = imgExplic.getLayoutParams();
                params28b.height = (PixelsWidth  / 3);
                
                RelativeLayout.LayoutParams margenes5 = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
                margenes5.setMargins(0, 0, 0, 0);
                txtExplicJuego.setLayoutParams(margenes5);
                
                RelativeLayout.LayoutParams margenes6 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
                margenes6.setMargins(0, 5, 0, 0);
                btnJugar.setLayoutParams(margenes6);
            }
        }
        // margenes2 and margenes3 can be changed by several branches above; setting them here once
        // applies the last values.
        txtPuntos.setLayoutParams(margenes2);
        rlBarraTiempo.setLayoutParams(margenes3);
    }
    
    /**Marca en las preferencias que las notas no están actualizadas.*/
    private void actualizadoNotasFalse() {
        // Re-reads the default preferences into prefs; commit writes synchronously before
        // returning.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("not_actualiz", false);
        edit.commit();
    }
    
    /**Se usa en el caso de que el jugador haya iniciado sesión y complete el juego:
     * sube la puntuación ( tiempo ) al ranking correspondiente.*/
    private void subirPuntuacionPlayGame(){
    	int Dif = Dificultad;

        // Submits the round time in milliseconds to the leaderboard of the current difficulty.
        if (Dif == 1) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_puzzle_easy), tiempoFinal);
        } else if (Dif == 2) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_puzzle_medium), tiempoFinal);
        } else {
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_puzzle_hard), tiempoFinal);
        }
        // Marks the upload for this round; mostrarPuntuacionFinal sets it back to false after its
        // database writes.
        puntuacionSubida = true;
	}
    
    /**Sube la puntuación global al ranking mundial y desbloquea el logro
     * correspondiente a esa puntuación.*/
    private void comprobarLogros() {
    	SQLiteDatabase db = null;
        String nombrebbdd = "Puntuaciones";
        
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this, nombrebbdd, null,
                CrearBaseDeDatos.getVersionBBDD());
        db = admin.getWritableDatabase();
        
        // Sums puntos_tot_juego over every row of this player regardless of nom_juego, so points
        // of any game stored in this table count toward the world ranking.
        Cursor cursor = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"'", null);

        int PuntTotal = 0;

        if (cursor.moveToFirst()) {
            PuntTotal = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        
		// Subir puntuacion a leaderboard
		Games.Leaderboards.submitScore(getApiClient(),
		getString(R.string.leaderboard_world_ranking),
		PuntTotal);

		// Logros según la puntuación total
		if (PuntTotal >= 100000 && PuntTotal < 250000) {
			// Unlocks only the achievement whose band contains the total: 100000 to 249999, 250000
			// to 499999, 500000 to 999999, 1000000 to 1999999, or 2000000 and above; below 100000
			// nothing is unlocked. E.g. 300000 unlocks achievement_begginer.
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
		}else if(PuntTotal >= 250000 && PuntTotal < 500000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
		}else if(PuntTotal >= 500000 && PuntTotal < 1000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
		}else if(PuntTotal >= 1000000 && PuntTotal < 2000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
		}else if(PuntTotal >= 2000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
		}
    }

    /**
     * @return Devuelve los pixeles en ancho dependiendo de la pantalla
     */
    private int getPixelsWidth() {
        // Measures the default display through the window manager on each call; remover and
        // CrearPuzzle call it again instead of reading PixelsWidth.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * @return Devuelve los pixeles en altura dependiendo de la pantalla
     */
    private int getPixelsHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        return height;
    }
    
    /**
     * @return Devuelve las Pulgadas de la pantalla
     */
    private double getScreenInches() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Diagonal in inches from width/xdpi and height/ydpi by Pythagoras.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        
        // When a screen under 800 px wide comes out above 6 inches, both axes are recomputed with
        // densityDpi; e.g. 480x800 with xdpi and ydpi of 80 gives 11.66 inches, while densityDpi
        // 240 gives 3.89.
        if (dm.widthPixels < 800 && screenInches > 6.0) {
            x = Math.pow((double) dm.widthPixels / dm.densityDpi, 2);
            y = Math.pow((double) dm.heightPixels / dm.densityDpi, 2);
            screenInches = Math.sqrt(x + y);
        }
        
        return screenInches;
    }
    /**Al pulsar atrás termina la actividad, para el cronómetro, gestiona el anuncio
     * intersticial y aplica la animación de salida.
     * */
    @Override
    public void onBackPressed() {
        // Ends the activity and stops the chronometer; the ad counter then advances as in
        // finalizar.
        super.onBackPressed();
        finish();
        txtTiempo.stop();
        if (!Premium.getPremium()) {
            if (JuegosJugados.getVariable() == 2) {
            		new Handler()
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mostrarAnuncioInterstitial();
                            JuegosJugados Juegos = new JuegosJugados();
                            // Unlike finalizar, this path also adds one to the shown-ads count
                            // through setAnunciosMostrados.
                            Juegos.setNumJuegos(0);
                            Juegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1);
                        }
                    }, 50);
            } else {
                int var = JuegosJugados.getVariable();
                JuegosJugados Juegos = new JuegosJugados();
                var = var + 1;
                Juegos.setNumJuegos(var);
            }
        }
       // Applies the fade animations to the closing transition; it follows finish so the pending
       // transition applies to this exit.
       overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
   }
    
    //-- Funciones principales
    @Override
    protected void onPause() {
        super.onPause();
        // If pausar already stopped the clock, lastPause is kept so the paused span is measured
        // from the button press.
        if (!pausado) {
            lastPause = SystemClock.elapsedRealtime();
        }
        txtTiempo.stop();
        // A round in progress, neither finished nor on the instructions screen, becomes paused so
        // onResume shows the pause screen and continuarJugando restores the clock.
        if (!finalizado && !txtCom_jugar.isShown()) {
            pausado = true;
        }
        // Music pauses whenever the activity leaves the foreground.
        if (mServ != null)
            mServ.pause();
    }
    
    @Override
    protected void onResume() {
    
        super.onResume();
        // A paused round comes back behind the pause screen with the board hidden; the clock stays
        // stopped until continuarJugando.
        if (pausado) {
            btnPause.setClickable(false);
            RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
            PantallaPause.setVisibility(View.VISIBLE);
            rlPanelDeJuego.setVisibility(View.GONE);
        }
        
        // Otherwise music resumes if enabled; on first start mServ can still be null, and
        // onServiceConnected starts playback instead.
        if (pausado == false) {
            boolean Cancion;
            Cancion = prefs.getBoolean("Cancion", true);
            if (Cancion) {
                if (mServ != null)
                    mServ.start();
            }
        }
    }
    
    /**Obtiene el servicio de música al enlazarse y lo inicia.*/
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is MusicService's own ServiceBinder, so this works only for the local service
        // bound in doBindService.
        mServ = ((MusicService.ServiceBinder) service).getService();
        mServ.start();
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        mServ = null;
    }
    /**bind service: puente entre servicio y la Activity*/
    public void doBindService() {
        // BIND_AUTO_CREATE creates the service if needed; mIsBound is set as soon as the request
        // is made, before the connection callback.
        bindService(new Intent(this, MusicService.class), this,
                Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
    /**Desenlaza el servicio de música si estaba enlazado.*/
    public void doUnbindService() {
        // The flag keeps unbindService from being called when not bound, which the platform
        // rejects with an exception.
        if (mIsBound) {
            unbindService(this);
            mIsBound = false;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding; the started service itself is not stopped here.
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
     * Sign-in results need no handling here; uploads check isSignedIn at the end of each counted
     * round.
     */
    @Override
    public void onSignInFailed() {
        
    }
    
    @Override
    public void onSignInSucceeded() {
        
    }

    /**Se bloquean los cuadrados al haberse realizado el Puzzle.*/
    private void bloquearCuadrados() {
    	int Numero = 0;
        int columnas = 0;
        int filas = 0;
        if(Dificultad == 1){
        	Numero = 9;
        	columnas = 3;
        	filas = Numero/columnas;
        }else if(Dificultad == 2){
        	Numero = 16;
        	columnas = 4;
        	filas = Numero/columnas;
        }else if(Dificultad == 3){
        	Numero = 25;
        	columnas = 5;
        	filas = Numero/columnas;
        }
    	
        for(int f = 0; f < filas; f++){
            for(int c = 0; c < columnas; c++){
            	// Disables every cell view so no tap reaches mover after the puzzle is solved; it
            	// runs before finalizar starts its delay.
            	TextView tv = (TextView) findViewById(Integer.valueOf((f+1) + ""+ (c+1)));
            	tv.setClickable(false);
            	tv.setEnabled(false);
            }   
        }
	}
    /**Animación que lleva el progreso de una barra de un valor a otro.*/
    public class ProgressBarAnimation extends Animation {

        /**
         * Target bar and the start and end progress values.
         */
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation(ProgressBar progressBar, float from,
                                    float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation by the animation's interpolated time, e.g. from 1000 to 300 at
            // 0.5 gives 650, truncated to int.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }

    }

}
