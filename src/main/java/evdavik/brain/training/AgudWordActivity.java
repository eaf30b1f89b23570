/*
 * Runs one timed round of a color-word game and then scores it, stores it in local SQLite tables
 * and, when signed in, reports it to Google Play Games. startGame resets the state, fills the
 * color list, builds a grid of colored buttons through crearPalabra and starts a countdown. Each
 * button press scores the answer and rebuilds the grid until the countdown's onFinish calls
 * finalizar, which animates and then calls mostrarPuntuacionFinal to show and save the results.
 * Pause, back and lifecycle callbacks cancel or restart the countdown from timeRemaining and
 * control the bound music service; ads load only when Premium.getPremium() is false.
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
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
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
 * The activity is itself the ServiceConnection passed to bindService, so onServiceConnected and
 * onServiceDisconnected below receive the music service binder.
 */
public class AgudWordActivity extends BaseGameActivity implements ServiceConnection{

    private ScrollView scrollComoJugar;
	private TextView txtCom_jugar,txtPalabra,txtEjPalabra,tvPunt,txtPuntos,txtTiempo,txtFacil,txtMedio,txtDificil,txtIncorrect,txtCorrecto,txtNota,txtPrecision,txtMaxPunt
			,txtTiempoFinalizado;
	private TextView incorrect,correcto,nota,precision,maxPunt;
    /**
     * Loaded once in onCreate and reused by every round; animFadeout2 also gets a new listener
     * each time finalizar runs.
     */
    private Animation animTiempoTerminado,animFadeout2,animIn,animAciertos;
    private Context context;
    private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
    private String palabra=null;
    /**
     * Color keys in a fixed order. crearPalabra draws indexes 0 to 8 from this list, maps the ink
     * index to a color by this same order, and uses each key as a string resource name.
     */
    private ArrayList<String> colors = new ArrayList<String>();
    /**
     * Per-round counters, reset by createCountDownTimer before each round; the wrong-answer branch
     * keeps contPuntos from going below zero.
     */
    private int contFallos=0,contCorrectas=0,contPuntos=0;
    private CountDownTimer timer;
    /**
     * tiempoDeJuego is in milliseconds, so a round lasts 60 s. The defaults Dificultad 1 and
     * sumaDePuntos 50 match checkedFacil and the default nom_juego key below.
     */
    private int tiempoDeJuego=60000,Dificultad=1,sumaDePuntos=50;
    /**
     * Key of the puntuaciones row that receives this round's result. It changes together with
     * Dificultad and sumaDePuntos in the checked handlers and in the lock in onCreate.
     */
    private String nom_juego="agu_word_facil";
    /**
     * pausado makes onResume reopen the pause screen. finalizado is set once the countdown ends,
     * and startGame and onPause read it.
     */
    private boolean pausado=false,finalizado,Vibracion,Sonido;
    private Button btnJugar,btnPause,btnContinuarJugando,btnDifFacil,btnDifMedio,btnDifDificil;
    private RelativeLayout rlPause,rlPanelDeJuego,rlPanelBotones,rlBarraTiempo,rlJuegoFinalizado,rlprimerpunt,rlTiempoTerminado
    ,rlElegirDificultad;
    /**
     * Milliseconds left at the last tick; continuarJugando restarts the countdown from this value.
     */
    private long timeRemaining;
    /**
     * Written into the puntuaciones and notas rows by string concatenation, so it is stored as the
     * text true or false.
     */
    private boolean puntuacionSubida=false;
    /**
     * Two typefaces from the app assets: face for titles, buttons and counters, face2 for the
     * difficulty labels and explanation text.
     */
    private Typeface face,face2;
	private final String LOCATION_PATH="fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2="fonts/GOTHIC.TTF";
    /**
     * Guards doUnbindService so unbindService runs only after a bind has been requested.
     */
    private boolean mIsBound=false;
    /**
     * Null until onServiceConnected and again after a disconnect, which is why every use checks
     * for null.
     */
    private MusicService mServ;
    private DisplayMetrics metrics;
    /**
     * interstitial stays null unless AnuncioPantallaCompleta ran, which depends on the
     * JuegosJugados counter.
     */
    private InterstitialAd interstitial;
    private AdView adView;
    private SharedPreferences prefs;
    /**
     * Screen size in pixels, captured once in onCreate and used by resizeObjects and
     * mostrarPuntuacionFinal; crearPalabra measures again into its own locals.
     */
    private int PixelsWidth,PixelsHeight;
    /**
     * Diagonal in inches from getScreenInches; above 6.5 it selects the large-screen branch in
     * resizeObjects.
     */
    private double inches;
    
	
	/**
	 * Order matters here: the views are looked up, then PixelsWidth, PixelsHeight, inches and
	 * metrics are measured, and only then does resizeObjects run. It reads all of these and would
	 * find null views or a null metrics field if it ran earlier.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agud_word);

        //Obtenemos las preferencias para saber si la musica esta activada o no
        prefs= PreferenceManager.getDefaultSharedPreferences(AgudWordActivity.this);

        // With the Google_play preference off (it defaults to false), the game helper's automatic
        // sign-in attempts are set to zero.
        if(!prefs.getBoolean("Google_play",false)){
            getGameHelper().setMaxAutoSignInAttempts(0);
        }

        // Both default to true when the keys were never saved; they gate every sound and vibration
        // during a round.
        Vibracion=prefs.getBoolean("Vibracion",true);
        Sonido=prefs.getBoolean("Sonido",true);

		//Cargamos el tipo de fuente, el tamaño, etc...
		face=Typeface.createFromAsset(getAssets(), LOCATION_PATH);
        face2=Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

		// These animations drive the time-up banner zoom, its fade-out, the fade-in of the results
		// and the pulse of the per-answer score label.
		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
        
        // Views are looked up once and kept in fields, because resizeObjects, the round and the
        // results screen all use them later.
        scrollComoJugar=(ScrollView)findViewById(R.id.scrollComoJugar);
        txtCom_jugar=(TextView)findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
        btnJugar=(Button)findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
        txtFacil=(TextView)findViewById(R.id.txtFacil);
        txtFacil.setTypeface(face2);
        txtMedio=(TextView)findViewById(R.id.txtMedio);
        txtMedio.setTypeface(face2);
        txtDificil=(TextView)findViewById(R.id.txtDificil);
        txtDificil.setTypeface(face2);

        btnDifFacil=(Button)findViewById(R.id.btnDifFacil);
        btnDifMedio=(Button)findViewById(R.id.btnDifMedio);
        btnDifDificil=(Button)findViewById(R.id.btnDifDificil);

        TextView txtNomJuego=(TextView)findViewById(R.id.txtNomJuego);
        txtNomJuego.setTypeface(face);
        rlElegirDificultad=(RelativeLayout)findViewById(R.id.rlElegirDificultad);



		// Until two rounds have been counted across the three difficulty rows, the difficulty
		// controls are made unclickable and the round is forced to medium: key agu_word_medio, 100
		// points per hit. The first round stores zero games, so starting from zero the lock holds
		// for the first three rounds; mostrarPuntuacionFinal lifts it when the sum reaches 2.
		if(numJuegoJugado()<2){
            btnDifFacil.setClickable(false);
            btnDifMedio.setClickable(false);
            btnDifDificil.setClickable(false);

            txtFacil.setClickable(false);
            txtMedio.setClickable(false);
            txtDificil.setClickable(false);

            // Highlights the medium button so that the locked choice is visible.
            btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
            btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
            btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
            Dificultad=2;
            nom_juego="agu_word_medio";
            sumaDePuntos=100;
        }
        
       
        tvPunt=(TextView)findViewById(R.id.tvPunt);

        //medimos la altura y anchura
        PixelsWidth = getPixelsWidth();
        PixelsHeight = getPixelsHeight();
        inches=getScreenInches();
        
        // metrics must be set before resizeObjects and before the dialog check in
        // mostrarPuntuacionFinal, because both read its densityDpi.
        metrics=this.getResources().getDisplayMetrics();
        
        RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams)tvPunt.getLayoutParams();

        // Moves the floating score label down by a ninth of the screen height; on a 1920 px screen
        // the top margin is 213 px.
        parametros.setMargins(0, PixelsHeight/9, 0, 0);
        
        tvPunt.setLayoutParams(parametros);       
      
        //ponemos el Context y el tipo de fuente a los objetos del layout
        context=this.getApplicationContext();
        rlPause=(RelativeLayout)findViewById(R.id.rlPause);
        rlPanelDeJuego=(RelativeLayout)findViewById(R.id.rlPanelDeJuego);
        txtPalabra=(TextView)findViewById(R.id.txtPalabra);
        txtPalabra.setTypeface(face);
		// One density-independent pixel in pixels, for example 3 px at a density factor of 3. It
		// is used as the shadow radius and as both offsets for the word, time and score texts.
		float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        txtPalabra.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        txtEjPalabra=(TextView)findViewById(R.id.txtEjPalabra);
        txtEjPalabra.setTypeface(face);
        txtEjPalabra.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        rlPanelBotones=(RelativeLayout)findViewById(R.id.rlPanelBotones);
		rlBarraTiempo=(RelativeLayout)findViewById(R.id.rlBarraTiempo);
        txtTiempo=(TextView)findViewById(R.id.txtTiempo);
        txtTiempo.setTypeface(face);
        txtTiempo.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        btnPause=(Button)findViewById(R.id.btnPause);
        btnContinuarJugando=(Button)findViewById(R.id.btnContinuarJugando);
        btnContinuarJugando.setTypeface(face);
        rlJuegoFinalizado=(RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
        rlprimerpunt=(RelativeLayout)findViewById(R.id.rlprimerpunt);
        rlTiempoTerminado=(RelativeLayout)findViewById(R.id.rlTiempoTerminado);
        txtTiempoFinalizado=(TextView)findViewById(R.id.txtTiempoFinalizado);
        txtTiempoFinalizado.setTypeface(face);
       
        txtPuntos=(TextView)findViewById(R.id.txtPuntos);
        txtPuntos.setTypeface(face);
        txtPuntos.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);

        incorrect=(TextView)findViewById(R.id.incorrect);
        incorrect.setTypeface(face);
        txtIncorrect=(TextView)findViewById(R.id.txtIncorrect);
        txtIncorrect.setTypeface(face);
        precision=(TextView)findViewById(R.id.precision);
        precision.setTypeface(face);
        txtPrecision=(TextView)findViewById(R.id.txtPrecision);
        txtPrecision.setTypeface(face);
        correcto=(TextView)findViewById(R.id.correcto);
        correcto.setTypeface(face);
        txtCorrecto=(TextView)findViewById(R.id.txtCorrecto);
        txtCorrecto.setTypeface(face);
        nota=(TextView)findViewById(R.id.nota);
        nota.setTypeface(face);
        txtNota=(TextView)findViewById(R.id.txtNota);
        txtNota.setTypeface(face);
        maxPunt=(TextView)findViewById(R.id.maxPunt);
        maxPunt.setTypeface(face);
        txtMaxPunt=(TextView)findViewById(R.id.txtMaxPunt);
        txtMaxPunt.setTypeface(face);


       
        // Four result bars: misses, hits, precision and grade, filled by mostrarPuntuacionFinal.
        progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
        
        progressBar2 = (ProgressBar)findViewById(R.id.progressBar2);
        
        progressBar3 = (ProgressBar)findViewById(R.id.progressBar3);
        
        progressBar4 = (ProgressBar)findViewById(R.id.progressBar4);

        //Añadimos un margen en los layouts dependiendo del tamaño de los mismos
        resizeObjects();

        //Iniciamos la musica, si está en las preferencias
        cargarMusica();

        //Cargar anuncios
        adView=(AdView)findViewById(R.id.ad_view);
        // Ads are requested only for non-premium users, and exceptions from the requests are
        // caught so that a failing ad call does not stop onCreate.
        if(Premium.getPremium()==false){
            try{
            cargarAnuncio();}
            catch(Exception e){

            }
            // The interstitial is prepared only when JuegosJugados.getVariable() is 2, the same
            // value that later triggers showing it after a round or on back.
            if(JuegosJugados.getVariable()==2){
                try{
                AnuncioPantallaCompleta();}
                catch(Exception e){

                }
            }
        }

    }

    /**
     * Builds the banner request. When the personalizedAds preference is exactly si, a plain
     * request is used; any other value, including a missing key, adds the AdMob extra npa=1, which
     * asks for non-personalized ads.
     */
    private void cargarAnuncio() {

        AdRequest adRequest;

        // The empty-string default sends a missing preference to the non-personalized branch.
        if(prefs.getString("personalizedAds", "").toString().equals("si")) {
            adRequest = new AdRequest.Builder()
                    .build();
        }else{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        adView.loadAd(adRequest);

    }

    /**
     * Creates and loads the interstitial with the unit id from resources, using the same
     * personalized or npa=1 choice as the banner. Loading is asynchronous, so
     * mostrarAnuncioInterstitial checks isLoaded before showing it.
     */
    private void AnuncioPantallaCompleta() {

        interstitial = new InterstitialAd(this);
        // A new InterstitialAd object replaces any earlier one each time this runs, which is how
        // startGame obtains a fresh ad for the next round.
        interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));

        AdRequest adRequest2;

        if(prefs.getString("personalizedAds", "").toString().equals("si")) {
            adRequest2 = new AdRequest.Builder()
                    .build();
        }else{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest2 = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        interstitial.loadAd(adRequest2);
    }


    /**
     * Shows the interstitial only once it has loaded. The try also catches the call when
     * interstitial was never created because the counter condition did not hold.
     */
    private void mostrarAnuncioInterstitial(){
        try{
        if (interstitial.isLoaded()) {
            interstitial.show();
        }}
        catch(Exception e){

        }
    }


    /**
     * Starts the music service and binds to it only when the Cancion preference is on (the
     * default). Starting it as well as binding keeps it running independently of this activity's
     * binding.
     */
    private void cargarMusica(){
        if(prefs.getBoolean("Cancion",true)){
            startService(new Intent(this, MusicService.class));
            doBindService();
        }
    }

    /**
     * Se crea el reloj ya con el formato
     */
    private void createCountDownTimer(){
        // Clears the three counters before every round, shows the game panel and time bar, and
        // starts a full-length countdown from tiempoDeJuego.
        contFallos=0;
        contCorrectas=0;
        contPuntos=0;
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
        cuentaAtras(tiempoDeJuego);
    }

    /**
     * Creates a new CountDownTimer on every call: from createCountDownTimer with the full time and
     * from continuarJugando with timeRemaining. A cancelled timer is replaced rather than resumed.
     * The 1 ms interval asks for ticks as often as the main looper delivers them.
     */
    private void cuentaAtras(long mediaFinish){

        timer = new CountDownTimer(mediaFinish, 1) {
            public void onTick(long millisUntilFinished) {

                // Formats mm:ss with a fixed leading zero on the minutes. 60000 ms gives 60
                // seconds, m 1 and s 0, so the text is 01:00; 9500 ms gives 9 s and the text
                // 00:09.
                long seconds = millisUntilFinished / 1000;

                int m = (int)(seconds / 60);

                long s = (seconds - (m * 60));

                if(s<10){
                txtTiempo.setText("0"+m + ":0" + String.valueOf(s));}
                else{
                	txtTiempo.setText("0"+m + ":" + String.valueOf(s));
                }

                // Saved on every tick so that a pause can restart from the last value seen.
                timeRemaining=millisUntilFinished;

            }

            // At zero the wrong sound plays and the device vibrates for 300 ms, if those are
            // enabled, and then finalizar takes over.
            public void onFinish() {
            	timer.cancel();
                if(Sonido) {
                    MediaPlayer mp = MediaPlayer.create(AgudWordActivity.this, R.raw.wrong);
                    if(mp!=null){
                        mp.start();
                        // Each MediaPlayer stops and releases itself in its completion listener,
                        // so no reference to it has to be kept. A null from create just skips the
                        // sound.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // Called when sound is finished
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                    }
                });
                }
                }
                // Vibration is read from the system service at the moment of use.
                if(Vibracion) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(300);
                }
                finalizar();
            }
        }.start();
		
		
		
		
	}

	/**
	 * Metodo que se ejecuta cuando queremos empezar el juego
	 * @param view
	 */
	public void startGame(View view){

        // After a finished round, non-premium users get a new interstitial request when the
        // counter is 2, so that an ad is ready for the next end-of-round display.
        if((finalizado==true)&&(Premium.getPremium()==false)&&(JuegosJugados.getVariable()==2)){
            AnuncioPantallaCompleta();
        }

        btnPause.setClickable(true);
        finalizado=false;
        
        //Quitamos las animaciones.
        rlTiempoTerminado.clearAnimation();
        rlJuegoFinalizado.clearAnimation();
        scrollComoJugar.clearAnimation();
        rlElegirDificultad.clearAnimation();
        
        //Quitamos las visibilidades.
        rlTiempoTerminado.setVisibility(View.GONE);
        rlJuegoFinalizado.setVisibility(View.GONE);
        scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar.setVisibility(View.GONE);
		// The instructions panel is not kept in a field and is looked up here each time it is
		// hidden.
		RelativeLayout rlComoJugar = (RelativeLayout)findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
        // aniadirColores must run before crearPalabra, which indexes colors. createCountDownTimer
        // then resets the counters and starts the clock.
        aniadirColores();
        crearPalabra(Dificultad);
        createCountDownTimer();
	}
	
	/**
	 * Metodo que se ejecuta cuando queremos pausar un juego
	 * de forma temporal
	 * @param view
	 */
    public void pausar(View view){
    	// Cancelling the timer leaves timeRemaining at the last tick's value for continuarJugando.
    	// The game panel is hidden so its buttons cannot be pressed while paused, and btnPause
    	// stays unclickable until play resumes.
    	pausado=true;
		btnPause.setClickable(false);
		RelativeLayout rlPauseLayout=(RelativeLayout)findViewById(R.id.PantallaPause);
    	rlPauseLayout.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);

        // timer is null if pausing happens before any round has started.
        if(timer!=null){
            timer.cancel();
        }
        if(mServ!=null){
            mServ.pause();
        }


	}
	
    /**
     * Si queremos continuar tiene que hacerse este metodo
     * @param view
     */
	public void continuarJugando(View view){
		// Restarts a new timer from timeRemaining. Music restarts only if the Cancion preference
		// is on and the service is already bound.
		pausado=false;
    	btnPause.setClickable(true);
		RelativeLayout rlPauseLayout=(RelativeLayout)findViewById(R.id.PantallaPause);
    	rlPauseLayout.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
        // The game panel is shown again before the timer restarts, with the same word and buttons
        // as before the pause.
        cuentaAtras(timeRemaining);
        if(prefs.getBoolean("Cancion",true)) {
            if(mServ!=null) {
                mServ.start();
            }
        }

	}
	
    /**
     * Metodo llamado cuando finaliza el juego
     * 
     */
    private void finalizar(){
    	// Marks the round finished and disables pause before anything else, so that onPause and
    	// startGame see the new state. Then the time-up banner appears with its zoom animation.
    	finalizado=true;
		btnPause.setClickable(false);
    	rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
    	rlTiempoTerminado.setVisibility(View.VISIBLE);
    	// Only the text zooms here; the whole banner fades out one second later.
    	txtTiempoFinalizado.startAnimation(animTiempoTerminado);

		// After 1000 ms the banner fades out. Only when that fade ends are the ad counters updated
		// and the results shown.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				rlTiempoTerminado.startAnimation(animFadeout2);
				// The listener is attached to the shared animFadeout2 right after it starts, and
				// it fires when this fade ends.
				animFadeout2.setAnimationListener(new Animation.AnimationListener() {
		            @Override
		            public void onAnimationStart(Animation animation) {  
		            }

		            @Override
		            public void onAnimationRepeat(Animation animation) {
					
		            }

		            // When JuegosJugados.getVariable() is 2, the interstitial is shown 100 ms
		            // later, and setNumJuegos receives 0 and setAnunciosMostrados receives the
		            // incremented count. Otherwise setNumJuegos receives the counter plus one.
		            @Override
		            public void onAnimationEnd(Animation animation) {
                        //Si no es premium
                        if(Premium.getPremium()==false){
                            //Si ha pasado el juego ha pasado el juego un intervalo, se muestran anuncios
                            if(JuegosJugados.getVariable()==2){
                                //mostramos el anuncio en la pantalla con un delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //Se muestra el anuncio
                                        mostrarAnuncioInterstitial();
                                        //Se calcula de nuevo el valor
                                        JuegosJugados borrarjuegos= new JuegosJugados();
                                        borrarjuegos.setNumJuegos(0);
                                        borrarjuegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);

                                    }
                                }, 100L);
                            }
                            //Si no es premium, pero no ha pasado el intervalo
                            else{
                                // Reads the counter first and then passes the incremented value
                                // through a new JuegosJugados instance.
                                int variableCont = JuegosJugados.getVariable();
                                JuegosJugados constante= new JuegosJugados();
                                constante.setNumJuegos(variableCont+1);
                            }

                        }

		            	// Any exception while building the results is caught here, so it does not
		            	// escape the animation callback.
		            	try{
		            		mostrarPuntuacionFinal();
		            	}
		            	catch(Exception e){
		            		
		            	}  
		            }
		        	
				});
			}
    	
		}, 1000); 


    }
    
    /**
     * Muestra la puntuacion final y la guarda
     * 
     */
	private void mostrarPuntuacionFinal(){

         //Si la pantalla es muy pequeña se quita el banner
        if(PixelsHeight<400){
            // Screens under 400 px tall lose the banner so that the results fit.
            adView.setVisibility(View.GONE);
        }

    	rlJuegoFinalizado.setVisibility(View.VISIBLE);
    	rlJuegoFinalizado.startAnimation(animIn);
    
    	// Floors the score at zero before it is displayed and stored.
    	if(contPuntos<0){
    	contPuntos=0;}
    	txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
        txtIncorrect.setText(String.valueOf(contFallos));
        txtCorrecto.setText(String.valueOf(contCorrectas));

    	// JuegosTotales counts the answered words. With 7 hits and 3 misses, precision is
    	// round(0.7 × 100) = 70. With no answers the division is 0.0/0.0, which is NaN, and
    	// Math.round(NaN) returns 0, so 0% is shown.
    	int JuegosTotales=contCorrectas+contFallos;
        
        int intPrecision=(int) Math.round(((double)contCorrectas/(double)JuegosTotales)*100d);
        
        txtPrecision.setText(String.valueOf(intPrecision)+"%");

        ProgressBarAnimation anim;
        
        // Each bar animates down from full to max minus the value it represents, so the emptied
        // part equals that value. With 7 hits and 3 misses the max is 1000: bar 1 ends at 700 and
        // bar 2 at 300, and precision 70 leaves bar 3 at 1000 − 700 = 300.
        if(JuegosTotales!=0){
    	progressBar1.setMax(JuegosTotales*100);
    	
    	anim = new ProgressBarAnimation(progressBar1, JuegosTotales*100, JuegosTotales*100-(contFallos*100));
    	anim.setDuration(1500);

        progressBar1.startAnimation(anim);

    	progressBar2.setMax(JuegosTotales*100);
    	anim = new ProgressBarAnimation(progressBar2, JuegosTotales*100, JuegosTotales*100-(contCorrectas*100));

    	anim.setDuration(1500);

    	progressBar2.startAnimation(anim);

    	progressBar3.setMax(1000);
    	anim = new ProgressBarAnimation(progressBar3, 1000, 1000-(intPrecision*10));

    	anim.setDuration(1500);

    	progressBar3.startAnimation(anim);
        }
        else{
        	// With no answers, every bar is set full without an animation, so no part is emptied.
        	progressBar1.setMax(100);
        	progressBar1.setProgress(100);
        	
        	progressBar2.setMax(100);
        	progressBar2.setProgress(100);
        	
        	progressBar3.setMax(100);
        	progressBar3.setProgress(100);
        }
        
    	// puntmax is the score that maps to a grade of 10 on each difficulty. A Dificultad outside
    	// 1 to 3 leaves it at 0.
    	int puntmax=0;
    	if(Dificultad==1){
    		puntmax=4500;
    	}
    	if(Dificultad==2){
    		puntmax=8500;
    	}
    	if(Dificultad==3){
    		puntmax=12000;
    	}
        
    	// Example: 4250 points on Dificultad 1 gives 4250 / 4500 × 10 = 9.44, which the #.# format
    	// shows as 9.4. Scores above puntmax are capped at 10.
    	Double Notas=((double)contPuntos/(double)puntmax)*10d;
    	
    	if(Notas>=10d){
    		Notas=10d;
    	}
    	
    	DecimalFormat df = new DecimalFormat("#.#");    	
    	
    	// The rounded grade drives bar 4: 9.44 rounds to 9, so the bar animates from 1000 to 1000
    	// − 900 = 100.
    	int Redondear=(int) Math.round(Notas);
    	
    	txtNota.setText(df.format(Notas));
    	
    	progressBar4.setMax(1000);
    	anim = new ProgressBarAnimation(progressBar4, 1000, 1000-(Redondear*100));

    	anim.setDuration(1500);

    	progressBar4.startAnimation(anim);

    	
    	// Places the instructions scroll view under the results panel, so the difficulty choice
    	// and play button appear below the results for the next round.
    	RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams)scrollComoJugar.getLayoutParams();
    	parametros.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);

        //Si la altura de la pantalla es muy pequeña se van a a juntar los layout
        if(PixelsHeight<650){
            // On screens under 650 px the difficulty panel margin is cleared, the scroll view is
            // pulled up 12 px and the record label gets a 3 px margin, so that everything fits.
            RelativeLayout.LayoutParams parametros1 = (RelativeLayout.LayoutParams)rlElegirDificultad.getLayoutParams();
            parametros1.setMargins(0, 0, 0, 0);
            rlElegirDificultad.setLayoutParams(parametros1);

            parametros.setMargins(0, -12, 0, 0);

            RelativeLayout.LayoutParams parametros2 = (RelativeLayout.LayoutParams)maxPunt.getLayoutParams();
            parametros2.setMargins(0, 3, 0, 0);
            maxPunt.setLayoutParams(parametros2);
        }



    	scrollComoJugar.setLayoutParams(parametros);

    	scrollComoJugar.setVisibility(View.VISIBLE);
    	scrollComoJugar.startAnimation(animIn);

    	String Guardar_Record= nom_juego;
    	
    	// When no row exists yet for any difficulty, the round counts as a trial. The label says
    	// so, and a row with max 0 and zero games, totals and points is inserted under the current
    	// key. The trial therefore adds nothing to numJuegoJugado.
    	if(JuegoJugado()==false){
    	maxPunt.setText(getString(R.string.juego_prueba));
    	maxPunt.setTextColor(Color.parseColor("#52666b"));
    	String maxpunt = "0";
    	//Guardamos resultado Personal
	    guardarPuntuacion(Guardar_Record, maxpunt, 0, 0.0, 0, puntuacionSubida);
	    }
	    else{
	    	// Otherwise the row for the current difficulty is read. Its stored maximum is text and
	    	// is parsed before the comparison.
	    	Juego datos=recuperarPunt(Guardar_Record);

            if(datos!=null){
	    	
	    	// Only a strictly higher score is a new record; an equal score shows the old maximum.
	    	if(Integer.valueOf(datos.getMax_puntuacion())<contPuntos){
	    		maxPunt.setText(getString(R.string.nuevo_record));
	    		maxPunt.setTextColor(Color.parseColor("#DBA901"));
	    		txtMaxPunt.setText(String.valueOf(contPuntos));
	    		txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
	    		
	    	}
	    	else{
	    		maxPunt.setText(getString(R.string.max_puntuacion));
	    		maxPunt.setTextColor(Color.parseColor("#52666b"));
	    		txtMaxPunt.setText(datos.getMax_puntuacion());
	    		txtMaxPunt.setTextColor(Color.parseColor("#52666b"));

	    	}
	    	
	    	//Actualizamos
	    	if(Integer.valueOf(datos.getMax_puntuacion())<contPuntos){
	    		// Both update branches add one game, add the unrounded grade to punt_total and add
	    		// the raw points to puntos_tot_juego. Passing an empty maximum in the else branch
	    		// tells ActualizarPuntuacion to leave max_punt unchanged.
	    		String maxpunt = String.valueOf(contPuntos);
	    		int njuegos = datos.getJuegos_jugados()+1;
	    		double totalpuntos=datos.getPunt_total()+Notas;
                int puntosAñadidos=datos.getPuntos_tot_juego()+contPuntos;
	    		ActualizarPuntuacion(Guardar_Record,maxpunt,njuegos,totalpuntos,puntosAñadidos,puntuacionSubida);
	    	}
	    	else{
	    		int njuegos = datos.getJuegos_jugados()+1;
	    		double totalpuntos=datos.getPunt_total()+Notas;
                int puntosAñadidos=datos.getPuntos_tot_juego()+contPuntos;
	    		ActualizarPuntuacion(Guardar_Record,"",njuegos,totalpuntos,puntosAñadidos,puntuacionSubida);
	    	}
	    	
	    	
	    	
            }
            else{
                // This difficulty has no row yet although another difficulty has one. The score is
                // a record by definition, and a first row with one game is inserted.
                maxPunt.setText(getString(R.string.nuevo_record));
                maxPunt.setTextColor(Color.parseColor("#DBA901"));
                txtMaxPunt.setText(String.valueOf(contPuntos));
                txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                //Guardamos resultado Personal
                guardarPuntuacion(Guardar_Record, String.valueOf(contPuntos), 1, Notas, contPuntos, puntuacionSubida);
            }

	    	
	    	
	    	// The sum over the three difficulty rows grows by one per counted round, so it equals
	    	// 2 exactly once. That round inserts the notas row and unlocks the difficulty
	    	// controls; every later round updates the row instead.
	    	int variable=numJuegoJugado();

	    	if(variable==2){
	    		
	    		ActualizarMediaJuego(true);
	    		// Makes the buttons and their labels clickable again, undoing the lock set in
	    		// onCreate.
	    		btnDifFacil.setClickable(true);
                btnDifMedio.setClickable(true);
                btnDifDificil.setClickable(true);

                txtFacil.setClickable(true);
                txtMedio.setClickable(true);
                txtDificil.setClickable(true);
	    		// A non-cancelable dialog announces the initial average. The message comes from an
	    		// HTML string resource, and Ok just closes it.
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.enhorabuena));
				builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic)));
				builder.setCancelable( false );
				builder.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int which)
			            {
			                  dialog.cancel();
			            }
			            } );
				

                // On small, dense screens, the same test as in resizeObjects, the message is
                // reduced to 12 sp. The dialog is shown first, because its message view can only
                // be found after show.
                if ((PixelsHeight<500&&metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)||(PixelsHeight<1000&&metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(getPixelsWidth()<1000&&metrics.densityDpi>DisplayMetrics.DENSITY_400)) {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView txtTexto = (TextView) alertDialog.findViewById(android.R.id.message);

                    txtTexto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    builder.create().show();
                }
	    	}
	    	else if(variable>2){
	    		// From the third counted round on, only the current average and the upload flag
	    		// are rewritten.
	    		ActualizarMediaJuego(false);
	    	}
	    	
	    	//Luego ponemos la opcion de actualizar las notas para que salga el mensaje esta vez
	    	actualizadoNotasFalse();


            // Scores go to Google Play Games only when signed in; the submission sets
            // puntuacionSubida.
            if(isSignedIn()){
                subirPuntuacionPlayGame();
                comprobarLogros();
            }


	    }
        // Reset after the database writes and the upload, so that a flag set by
        // subirPuntuacionPlayGame does not carry into the next round.
        puntuacionSubida=false;
    }

    /**
     * Appends the nine color keys in a fixed order. crearPalabra's ink-color switch follows this
     * same order, and each key must exist as a string resource.
     */
    private void aniadirColores(){
        colors.add("amarillo");
        colors.add("verde");
        colors.add("rojo");
        colors.add("azul");
        colors.add("negro");
        colors.add("rosa");
        colors.add("naranja");
        colors.add("gris");
        colors.add("morado");
    }

    
    /**
     * Creamos los botones de colores con sus respectivos eventos
     * y sus respectivas comprobaciones para pasar a la siguiente palabra.
     */
    private void crearPalabra(final int Dificultad ){



         // The screen is measured again into locals that shadow the fields, so the grid follows
         // the current display size.
         int PixelsWidth=getPixelsWidth();
         final  int PixelsHeight=getPixelsHeight();



        txtPalabra.setText("");

        // A new Random on each call. aleatorio picks both the word shown and the correct answer;
        // aleatorio2 picks the ink color.
        Random randomNumber = new Random();
        //Creamos un aleatorio para la palabra
        int aleatorio=randomNumber.nextInt(9);
        palabra=colors.get(aleatorio);
        //Creamos un aleatorio del color que tendrá la palabra
        int aleatorio2=randomNumber.nextInt(9);
        // palabras gets the correct key first and then decoys. It must end with exactly rows ×
        // columns entries: 4 for Dificultad 1 (2×2), 6 for Dificultad 2 (2×3) and 9 for Dificultad
        // 3 (3×3).
        ArrayList<String> palabras = new ArrayList<String>();
        //Numero de botones por fila en funcion de la dificultad
        int nbf=0;
        // Columns per row: 2 on easy, 3 on medium and hard.
        if(Dificultad==1){
            nbf=2;
        }
        else if(Dificultad==2){
            nbf=3;
        }
        else if(Dificultad==3){
            nbf=3;
        }

        int palabrasNum=0;

        if(Dificultad==1){
            palabrasNum=3;
        }
        else if(Dificultad==2){
            palabrasNum=5;
        }
        else if(Dificultad==3){
            palabrasNum=8;
        }

        // The following comparison uses two strings from the same list, so it is true exactly when
        // both indexes are equal. In that case palabrasNum decoys are drawn. Otherwise the ink
        // color is added as a decoy and one fewer random decoy follows, which gives 1 +
        // palabrasNum entries either way.
        palabras.add(colors.get(aleatorio));

        //Si el color de la palabra y el fondo son el mismo
        if(colors.get(aleatorio)==colors.get(aleatorio2)){
        	int i;
            // Each candidate is redrawn until it is not already in the list, so all entries are
            // distinct. With nine colors available the loop can always finish, and Dificultad 3
            // ends up using all nine.
            for(i=0;i<palabrasNum;i++){
            	int aleatorioNuevo=randomNumber.nextInt(9);
                //Creamos los colores señuelo
                String palabraNueva=colors.get(aleatorioNuevo);
                //Comprobamos que no esté repetido
                while(palabras.contains(palabraNueva)){
                    aleatorioNuevo=randomNumber.nextInt(9);
                    palabraNueva=colors.get(aleatorioNuevo);
                }
                palabras.add(palabraNueva);
            }
            // Shuffling hides the position of the correct key, which was added first.
            Collections.shuffle(palabras);
        }
        else{
        	// Putting the ink color among the options makes it a deliberate wrong answer.
        	palabras.add(colors.get(aleatorio2));
        	int i;
            for(i=0;i<palabrasNum-1;i++){
            	int aleatorioNuevo=randomNumber.nextInt(9);
                //Creamos los colores señuelo
                String palabraNueva=colors.get(aleatorioNuevo);
                //Comprobamos que no esté repetido
                while(palabras.contains(palabraNueva)){
                    aleatorioNuevo=randomNumber.nextInt(9);
                    palabraNueva=colors.get(aleatorioNuevo);
                }
                palabras.add(palabraNueva);
            }
            Collections.shuffle(palabras);
        }

        // Shows the localized text of the string resource named by the color key; this lookup
        // requires that a resource exists for every key.
        txtPalabra.setText(context.getResources().getText(getResources().getIdentifier(palabra, "string", context.getPackageName())));
        
        // The ink index follows the order in aniadirColores, and the color values match the ones
        // used below for the button backgrounds.
        if(aleatorio2==0){
    		txtPalabra.setTextColor(Color.YELLOW);
    	}
        if(aleatorio2==1){
    		txtPalabra.setTextColor(Color.GREEN);
    	}
        if(aleatorio2==2){
        	txtPalabra.setTextColor(Color.parseColor("#c90303"));
    	}
        if(aleatorio2==3){
    		txtPalabra.setTextColor(Color.BLUE);
    	}
        if(aleatorio2==4){
    		txtPalabra.setTextColor(Color.BLACK);
    	}
        if(aleatorio2==5){
    		txtPalabra.setTextColor(Color.parseColor("#ff69b4"));
    	}
        if(aleatorio2==6){
    		txtPalabra.setTextColor(Color.parseColor("#ff9702"));
    	}
        if(aleatorio2==7){
    		txtPalabra.setTextColor(Color.GRAY);
    	}
        if(aleatorio2==8){
    		txtPalabra.setTextColor(Color.parseColor("#9f79ee"));
    	}
        //Borramos el panel de Botones para que no sobren botones de otra palabra y color
        rlPanelBotones.removeAllViews();
        //Numero de filas de botones en funcion de la dificultad
        int botones;
        // Number of rows: 2 on easy and medium, 3 on hard. Any other value gives 0 rows and no
        // buttons.
        if(Dificultad==1){
        	botones=2;
        }
        else if(Dificultad==2){
        	botones=2;
        }
        else if(Dificultad==3){
        	botones=3;
        }
        else{
        	botones=0;
        }
        // Buttons are square and sized only from the screen height: one fifth for 2 columns, one
        // sixth for 2×3 and one seventh for 3×3. On a 1920 px screen that is 384, 320 and 274 px.
        int alturaBoton=0;

        for(int v=0;v<botones;v++){
            //Insertamos una fila de botones
            if(nbf==2){
            //Tenemos en cuenta los margenes
            alturaBoton=PixelsHeight/5;

            }
            else if(nbf==3&&botones==2){
            //Tenemos en cuenta los margenes
            alturaBoton=PixelsHeight/6;

            }
            else if(botones==3){
                //Tenemos en cuenta los margenes
                alturaBoton=PixelsHeight/7;
            }
            //Creamos un layout de parámetros para darle size a los botones
            RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(alturaBoton, alturaBoton);

            // The entry for row v and column i is palabras at index v × nbf + i, which walks the
            // shuffled list row by row.
            for(int i=0;i <nbf;i++){
                Button btnBoton=new Button(this);

                // The id joins the row and column numbers, so row 2, column 3 gets id 23.
                btnBoton.setId(Integer.valueOf(String.valueOf(v+1)+String.valueOf(i+1)));

                btnBoton.setBackgroundResource(R.drawable.tags_rounded_corners);

                // The background resource must inflate to a GradientDrawable for this cast and for
                // setColor to work.
                GradientDrawable drawable = (GradientDrawable) btnBoton.getBackground();
                //A cada tag que se crea le damos un color
                if(palabras.get(v*nbf+i).equals("amarillo")){
                    drawable.setColor(Color.YELLOW);
                }
                else if(palabras.get(v*nbf+i).equals("verde")){
                    drawable.setColor(Color.GREEN);
                }
                else if(palabras.get(v*nbf+i).equals("rojo")){
                    drawable.setColor(Color.parseColor("#c90303"));
                }
                else if(palabras.get(v*nbf+i).equals("azul")){
                    drawable.setColor(Color.BLUE);
                }
                else if(palabras.get(v*nbf+i).equals("negro")){
                    drawable.setColor(Color.BLACK);
                }
                else if(palabras.get(v*nbf+i).equals("rosa")){
                    drawable.setColor(Color.parseColor("#ff69b4"));
                }
                else if(palabras.get(v*nbf+i).equals("naranja")){
                    drawable.setColor(Color.parseColor("#ff9702"));
                }
                else if(palabras.get(v*nbf+i).equals("gris")){
                    drawable.setColor(Color.GRAY);
                }
                else if(palabras.get(v*nbf+i).equals("morado")){
                    drawable.setColor(Color.parseColor("#9f79ee"));
                }

                //El tag guarda el color del boton para comprobarlo al pulsar
                btnBoton.setTag(palabras.get(v*nbf+i));

                //Variable para la posición horizontal de los botones
                int left = 0;
                //Ponemos la posicion vertical de los botones, que bajará con la siguente linia.
                int top=0;
                //Variable para acumular las posiciones de los botones
                int horizontal=0;
                //Para acumular la posicion vertical
                int vertical=0;
                    
                // Position is the square size times the index plus a spacing share of the screen
                // width. For Dificultad 1 on 1080×1920, alturaBoton is 384, the horizontal step is
                // (1080 − 3)/12 = 89 and the vertical step is (1080 − 3)/9 = 119, so the button at
                // row 1, column 1 sits at left 473, top 503.
                if(Dificultad==2) {
                	 //Ponemos la distancia entre los botones y el borde de la pantalla

                    left=i*alturaBoton;
                    //ponemos la distancia vertical de los botones
                    top=v*alturaBoton;
                    //Ponemos por defecto la distancia horizontal de los botones
                    horizontal=i*((int)((PixelsWidth-(nbf*1.3))/17));
                    vertical=v*((int)((PixelsWidth-(nbf*1.2))/9));
                    

                }
                else if(Dificultad==1) {
                	//Ponemos la distancia entre los botones y el borde de la pantalla

                    left=i*alturaBoton;
                    //ponemos la distancia vertical de los botones
                    top=v*alturaBoton;
                    horizontal=i*((PixelsWidth-(int)(nbf*1.5))/12);
                    vertical=v*((int)((PixelsWidth-(nbf*1.5))/9));

                    

                }
                else if(Dificultad==3) {
                	//Ponemos la distancia entre los botones y el borde de la pantalla

                    left=i*alturaBoton;
                    //ponemos la distancia vertical de los botones
                    top=v*alturaBoton;
                    horizontal=i*((int)((PixelsWidth-(nbf*1.4))/12));
                    vertical=v*((int)((PixelsWidth-(nbf*1.4))/20));
                }

                    //Ponemos los parámetros de Left y Top que acabamos de calcular.
                    nParams.setMargins(left+horizontal,top+vertical, 0, 0);


                btnBoton.setLayoutParams(nParams);
                
                btnBoton.setSelected(false);
                

                // b is a final copy, so the listener can read the tag of its own button. That tag
                // holds the color key that onClick compares with palabra.
                final Button b=btnBoton;
                //metemos un evento en el boton, si lo pulsa comprobamos si su color es el de la palabra
                btnBoton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The correct answer is the button whose key equals the displayed word,
                        // not its ink.
                        if(b.getTag().equals(palabra)){
                        	// A hit adds sumaDePuntos (50, 100 or 150) and shows that amount in
                        	// green.
                        	contCorrectas++;
                            contPuntos=contPuntos+sumaDePuntos;
                            tvPunt.setTextColor(Color.GREEN);
                            tvPunt.setText(String.valueOf(sumaDePuntos));
                            //sonido de acierto
                            if(Sonido) {
                                MediaPlayer mp = MediaPlayer.create(AgudWordActivity.this, R.raw.correct);
                                if (mp != null) {
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        public void onCompletion(MediaPlayer mp) {
                                            mp.stop();
                                            mp.release();
                                        }
                                    });
                                }
                            }
                            
                        }else{
                            contFallos++;
                            //sonido de fallo
                            int restaPuntos=0;
                            // A miss costs twice the hit value. If that would take the score below
                            // zero, it is set to 0. From 50 points on Dificultad 2, the penalty of
                            // 200 shows -200 and leaves 0; from 0 points the label shows 0.
                            restaPuntos=sumaDePuntos*2;
                            if(Sonido) {
                            MediaPlayer mp = MediaPlayer.create(AgudWordActivity.this, R.raw.wrong);

                            if (mp!= null) {
                                mp.start();
                                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    public void onCompletion(MediaPlayer mp) {
                                        mp.stop();
                                        mp.release();
                                    }
                                });
                            }
                            }
                            
                            // A 200 ms vibration on a miss, shorter than the 300 ms at the end of
                            // the round.
                            if(Vibracion) {
                                Vibrator vibrador = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                vibrador.vibrate(200);
                            }
                            

                            tvPunt.setTextColor(Color.RED);
                             //quitamos puntos
                            if((contPuntos-(restaPuntos))<0){
                            	if(contPuntos==0){
                            		tvPunt.setText("0");
                            	}else{
                            		tvPunt.setText("-"+String.valueOf(restaPuntos));
                            	}
                            	contPuntos=0;
                            }
                            else{
                            	tvPunt.setText("-"+String.valueOf(restaPuntos));
                            contPuntos=contPuntos-restaPuntos;}
                        }
                        tvPunt.startAnimation(animAciertos);	
                        
                        // The grid is cleared before it is rebuilt, so no buttons from the
                        // answered word remain.
                        rlPanelBotones.clearAnimation();
                        rlPanelBotones.removeAllViews();

                        // Passes the activity field Dificultad explicitly rather than the final
                        // parameter of the same name.
                        crearPalabra(AgudWordActivity.this.Dificultad);

                    }
                });


                //Añadimos el botón al panel
                rlPanelBotones.addView(btnBoton);
                // A fresh LayoutParams for the next button. setMargins changes the object in
                // place, so sharing one object would move every button to the last position.
                nParams = new RelativeLayout.LayoutParams(alturaBoton, alturaBoton);
            }
        }

    }

    /**
     * Computes the player's average grade across the three difficulty rows and writes it to notas
     * under the key agu_word. Each row's average is punt_total divided by juegos_jugados, and the
     * total is the mean over the rows found: averages of 6.0 and 8.0 with no hard row give 7.0.
     */
    public void ActualizarMediaJuego(boolean inicial){

        // Each database helper call here opens its own writable connection and closes it before
        // returning.
        CrearBaseDeDatos base=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        double mediafacil=0,mediamedio=0,mediadificil=0,mediatotal=0;
        SQLiteDatabase db=base.getWritableDatabase();
        int ej=0,juegosJugados;
        double puntTotal;

        // Values are read as text and parsed, which matches how the insert and update statements
        // store them.
        Cursor cfacil=db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND nom_juego='agu_word_facil'",null);
        if(cfacil.moveToFirst()){
            juegosJugados=Integer.valueOf(cfacil.getString(0));
            puntTotal=Double.valueOf(cfacil.getString(1));
            mediafacil=puntTotal/(double)juegosJugados;
            ej++;
        }

        Cursor cmedio=db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND nom_juego='agu_word_medio'",null);
        if(cmedio.moveToFirst()){

            juegosJugados=Integer.valueOf(cmedio.getString(0));
            puntTotal=Double.valueOf(cmedio.getString(1));
            mediamedio=puntTotal/(double)juegosJugados;
            ej++;

        }

        Cursor cdificil=db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND nom_juego='agu_word_dificil'",null);
        if(cdificil.moveToFirst()){

            juegosJugados=Integer.valueOf(cdificil.getString(0));
            puntTotal=Double.valueOf(cdificil.getString(1));
            mediadificil=puntTotal/(double)juegosJugados;
            ej++;

        }

        cfacil.close();
        cmedio.close();
        cdificil.close();

        // If all three averages are zero, the total stays 0. This also avoids dividing by ej when
        // no row was found.
        if(mediafacil !=0 || mediamedio !=0 || mediadificil !=0){
            mediatotal=(mediafacil+mediamedio+mediadificil)/(double)ej;}

        // With inicial true, a row is inserted with media_inic and media_actual both set to the
        // same average. The caller passes true only on the round where the counted total is 2.
        if(inicial==true){
            db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES ('agu_word',"
                    + "'"+mediatotal+"'"
                    + ","

                    + "'"+mediatotal+"'"
                    + ","

                    + "'"+puntuacionSubida+"'"
                    + ","
                    + "'"+Jugador.getId_jugador()+"'"
                    + ")");

            db.close();
        }

        else{
            // Later rounds rewrite only media_actual and nota_subida, so media_inic keeps the
            // first average.
            db.execSQL("UPDATE notas SET media_actual="+"'"+mediatotal+"'"+",nota_subida='"+puntuacionSubida+"' WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND nom_juego='agu_word'");
            db.close();

        }


    }

    /**
     * Guardamos puntuacion
     * @param nom_juego
     * @param max_puntuacion
     * @param juegos_jugados
     * @param punt_total
     * @param puntos_tot_juego
     */
    public void guardarPuntuacion(String nom_juego, String max_puntuacion, int juegos_jugados,double punt_total, int puntos_tot_juego,boolean puntuacionSubida) {


        // Inserts one puntuaciones row for the current player. Every value, including the numbers
        // and the boolean, is written as quoted text.
        CrearBaseDeDatos base=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());

        SQLiteDatabase db=base.getWritableDatabase();



                db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES ('"
                        + nom_juego
                        + "','"
                        + max_puntuacion
                        + "','"
                        + juegos_jugados
                        + "','"
                        + punt_total
                        + "','"
                        + puntos_tot_juego
                        + "','"
                        + puntuacionSubida
                        + "','"
                        + Jugador.getId_jugador()
                        + "')");



        // The connection is closed right after the single insert.
        db.close();
    }

    /**
     * Updates the current player's row for nom_juego. An empty maxPuntuacion selects the statement
     * that leaves max_punt untouched; any other value overwrites it.
     */
    public void ActualizarPuntuacion(String nom_juego, String maxPuntuacion, int numJuegosJugados, double puntTotal, int puntosAñadidos,boolean puntSubida)
    {
        CrearBaseDeDatos base=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());

        SQLiteDatabase db=base.getWritableDatabase();
        //Si la puntuacion maxima esta vacia, la query no la cambia
        if(maxPuntuacion.equals("")){
            // This branch sets everything except max_punt.
            db.execSQL("UPDATE puntuaciones SET juegos_jugados="+"'"+numJuegosJugados+"'"+",punt_total='"+puntTotal+""
                    + "',puntos_tot_juego='"+puntosAñadidos+""
                    + "',punt_subida='"+puntSubida+""+ "' WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
        }
        else{
            // This branch also overwrites max_punt and is used only when a new record was reached.
            db.execSQL("UPDATE puntuaciones SET max_punt="+"'"+maxPuntuacion+"'"+",juegos_jugados='"+numJuegosJugados+""
                    + "',punt_total='"+puntTotal+""
                    + "',puntos_tot_juego='"+puntosAñadidos+""
                    + "',punt_subida='"+puntSubida+""+ "' WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");


        }
        db.close();

    }

    /**
     * Recuperamos datos de la puntuacion de la aplicacion
     * @param nom_juego
     * @return
     */
    private Juego recuperarPunt(String nom_juego){
        // Returns null when the player has no row for nom_juego.
        Juego datos=null;

        CrearBaseDeDatos base=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db=base.getWritableDatabase();
        String selectQuery = "SELECT * FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+ "'";

        Cursor cursor0= db.rawQuery(selectQuery,null);
        // Columns are read by position 1 to 6, so they follow the table's column order. If several
        // rows match, the last one read is returned.
        if(cursor0.moveToFirst()) {
            do {
                datos = new Juego();

                datos.setNom_juego(cursor0.getString(1));
                datos.setMax_puntuacion(cursor0.getString(2));
                datos.setJuegos_jugados(cursor0.getInt(3));
                datos.setPunt_total(cursor0.getDouble(4));
                datos.setPuntos_tot_juego(cursor0.getInt(5));

                // punt_subida is true only for the exact text true, which is what concatenating
                // the boolean stores.
                if(cursor0.getString(6).equals("true")){
                    datos.setPunt_subida(true);
                }
                else{
                    datos.setPunt_subida(false);}

            }while(cursor0.moveToNext());
        }
        cursor0.close();
        db.close();
        return  datos;
    }

    /**
     * True as soon as any row exists for any of the three difficulty keys, including a trial row
     * with zero games.
     */
    private boolean JuegoJugado(){
        CrearBaseDeDatos base=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db=base.getWritableDatabase();
        String selectQuery = "SELECT * FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND (nom_juego='agu_word_facil'"
                + " OR nom_juego='agu_word_medio' OR nom_juego='agu_word_dificil')";
        Cursor cjugar= db.rawQuery(selectQuery,null);
        if(cjugar.moveToFirst()==true){
            cjugar.close();
            db.close();
            return true;
        }
        cjugar.close();
        db.close();
        return false;
    }

    /**
     * Sums juegos_jugados across the three difficulty rows.
     */
    private int numJuegoJugado(){
        int juegos_jugados=0;
        CrearBaseDeDatos base=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db=base.getWritableDatabase();
        String selectQuery = "SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador()+"' AND (nom_juego='agu_word_facil'"
                + " OR nom_juego='agu_word_medio' OR nom_juego='agu_word_dificil')";
        Cursor cjugar= db.rawQuery(selectQuery,null);
        if(cjugar.moveToFirst()==true){

            // SUM gives NULL when no rows match; getString returns that as null, and the method
            // then reports 0.
            if(cjugar.getString(0)!=null){
                juegos_jugados=Integer.valueOf(cjugar.getString(0));
            }
        }
        cjugar.close();
        db.close();
        return juegos_jugados;
    }
	
	/**
	 * Each difficulty handler highlights its own button and sets three values that must change
	 * together: Dificultad for the grid size, nom_juego for the stored row and sumaDePuntos for
	 * the points per hit.
	 */
	public void checkedFacil(View v){
		
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		Dificultad=1;
        nom_juego="agu_word_facil";
        sumaDePuntos=50;
		
	}
	
	/**
	 * Medium: 2×3 grid, key agu_word_medio, 100 points per hit and a 200-point penalty.
	 */
	public void checkedMedio(View v){
		
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		Dificultad=2;
        nom_juego="agu_word_medio";
        sumaDePuntos=100;
		
	}
	
	/**
	 * Hard: 3×3 grid using all nine colors, key agu_word_dificil, 150 points per hit and a
	 * 300-point penalty.
	 */
	public void checkedDificil(View v){
		
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
		Dificultad=3;
        nom_juego="agu_word_dificil";
        sumaDePuntos=150;
		
	}

	/**
	 * Sizes views from the screen pixels measured in onCreate, then picks text sizes and margins
	 * for one screen class: diagonal over 6.5 inches, small dense screens, or height under 800 px,
	 * with further reductions under 400 px. Most edits change the views' own LayoutParams in place
	 * during onCreate. The txtPuntos and rlBarraTiempo margins are applied only at the end, so the
	 * last value set wins.
	 */
	private void resizeObjects(){

        //Añadimos los margenes al scrollView del explicacion de juego
        RelativeLayout explicacion=(RelativeLayout)findViewById(R.id.rlComoJugar);
        ViewGroup.LayoutParams paramExplicacion = explicacion.getLayoutParams();
        // On a 1080 px wide screen the instructions panel is 972 px wide and its text 810 px.
        paramExplicacion.width = (int) (PixelsWidth * 0.90);

        TextView txtExplicJuego=(TextView)findViewById(R.id.txtExplicJuego);
        txtExplicJuego.setTypeface(face2);
        ViewGroup.LayoutParams paramExplicTexto = txtExplicJuego.getLayoutParams();
        paramExplicTexto.width = (int) (PixelsWidth * 0.75);

        TextView txtNomJuego=(TextView)findViewById(R.id.txtNomJuego);

        ImageView imagenExplic=(ImageView)findViewById(R.id.imgExplic);
        ViewGroup.LayoutParams paramImgExplic = imagenExplic.getLayoutParams();
        // The image is square at width / 2.5, so 432 px on a 1080 px screen. getLayoutParams
        // returns the same object both times.
        paramImgExplic.width = (int) (PixelsWidth/2.5);
        paramImgExplic = imagenExplic.getLayoutParams();
        paramImgExplic.height = (int) (PixelsWidth/2.5);

        //Añadimos un margen a las barras de tiempo y al panel de puntuacion en funcion del size de la pantalla
        ViewGroup.LayoutParams paramBarra = rlBarraTiempo.getLayoutParams();
        paramBarra.width = (int) (PixelsWidth * 0.90);

        ViewGroup.LayoutParams paramPuntPartida = rlprimerpunt.getLayoutParams();
        paramPuntPartida.width = (int) (PixelsWidth * 0.90);

        //añadimos un margen a la puntuacion final en funcion del size de la pantalla
        ViewGroup.LayoutParams paramPuntuacionFinal = txtPuntos.getLayoutParams();
        paramPuntuacionFinal.width = (int) (PixelsWidth * 0.65);

        ViewGroup.LayoutParams paramPuntuacionFinal2 = txtPuntos.getLayoutParams();
        paramPuntuacionFinal2.height = (int) (PixelsHeight * 0.1);

        //Establecemos el tamaño de los botones dependiendo del tamaño de la pantalla
        ViewGroup.LayoutParams paramBtnJugar = btnJugar.getLayoutParams();
        // (1080 / 4) × 2.1 = 567 px wide and 1080 / 6 = 180 px high on a 1080 px screen.
        paramBtnJugar.width = (int) ((PixelsWidth/4)*2.1);

        ViewGroup.LayoutParams paramBtnJugar2 = btnJugar.getLayoutParams();
        paramBtnJugar2.height = PixelsWidth/6;

        ViewGroup.LayoutParams paramBtnPause = btnPause.getLayoutParams();
        // The pause button is square at a ninth of the width, 120 px on a 1080 px screen.
        paramBtnPause.width = PixelsWidth/9;

        ViewGroup.LayoutParams paramBtnPause2 = btnPause.getLayoutParams();
        paramBtnPause2.height = PixelsWidth/9;

        ViewGroup.LayoutParams paramRlPause = rlPause.getLayoutParams();
        // The pause banner is 70% of the width and an eighth of the height.
        paramRlPause.width = (int)(PixelsWidth*0.7);

        ViewGroup.LayoutParams paramRlPause2 = rlPause.getLayoutParams();
        paramRlPause2.height = PixelsHeight/8;

        ViewGroup.LayoutParams paramBtnFacil = btnDifFacil.getLayoutParams();
        // Difficulty buttons are square at a fourteenth of the width, 77 px on a 1080 px screen.
        paramBtnFacil.width = PixelsWidth/14;

        ViewGroup.LayoutParams paramBtnFacil2 = btnDifFacil.getLayoutParams();
        paramBtnFacil2.height = PixelsWidth/14;

        ViewGroup.LayoutParams paramBtnMedio = btnDifMedio.getLayoutParams();
        paramBtnMedio.width = PixelsWidth/14;

        ViewGroup.LayoutParams paramBtnMedio2 = btnDifMedio.getLayoutParams();
        paramBtnMedio2.height = PixelsWidth/14;

        ViewGroup.LayoutParams paramBtnDificil = btnDifDificil.getLayoutParams();
        paramBtnDificil.width = PixelsWidth/14;

        ViewGroup.LayoutParams paramBtnDificil2 = btnDifDificil.getLayoutParams();
        paramBtnDificil2.height = PixelsWidth/14;

        ViewGroup.LayoutParams paramPBar1 = progressBar1.getLayoutParams();
        // Each result bar is a twenty-eighth of the height, 68 px on a 1920 px screen.
        paramPBar1.height = PixelsHeight/28;

        ViewGroup.LayoutParams paramPBar2 = progressBar2.getLayoutParams();
        paramPBar2.height = PixelsHeight/28;

        ViewGroup.LayoutParams paramPBar3 = progressBar3.getLayoutParams();
        paramPBar3.height = PixelsHeight/28;

        ViewGroup.LayoutParams paramPBar4 = progressBar4.getLayoutParams();
        paramPBar4.height = PixelsHeight/28;


        RelativeLayout.LayoutParams parametros0 = (RelativeLayout.LayoutParams)rlprimerpunt.getLayoutParams();

        // The results block sits a fiftieth of the height below its anchor, 38 px on 1920 px.
        parametros0.setMargins(0, PixelsHeight/50, 0, 0);
        rlprimerpunt.setLayoutParams(parametros0);

        RelativeLayout.LayoutParams parametros6 = (RelativeLayout.LayoutParams)rlElegirDificultad.getLayoutParams();
        // Top margin of the difficulty panel: 0.5% of the height under 800 px, 5% on screens over
        // 6.5 inches, otherwise 1%.
        if(PixelsHeight<800){
        parametros6.setMargins(0, (int)(PixelsHeight*0.005), 0, 0);}
        else if(inches>6.5){
            parametros6.setMargins(0, (int)(PixelsHeight*0.05), 0, 0);
        }
        else{
            parametros6.setMargins(0, (int)(PixelsHeight*0.01), 0, 0);
        }
        rlElegirDificultad.setLayoutParams(parametros6);

        // These two parameter objects collect margins from the branches below and are written back
        // only at the end of the method.
        RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams)txtPuntos.getLayoutParams();
        RelativeLayout.LayoutParams parametros1 = (RelativeLayout.LayoutParams)rlBarraTiempo.getLayoutParams();

        // Screens over 6.5 inches get the largest text and wider margins. The height test for 800
        // px below still applies to them if it matches.
        if(inches>6.5){
            // Modificamos los márgenes de los layouts
            parametros.setMargins(0, PixelsHeight/30, 0, 0);
            parametros1.setMargins(0, PixelsHeight/20, 0, 0);
            //textos
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            ViewGroup.LayoutParams paramTxtTiempo = txtTiempo.getLayoutParams();
            paramTxtTiempo.width = (int) (PixelsWidth/4.5);
            ViewGroup.LayoutParams paramTxtTiempo2 = txtTiempo.getLayoutParams();
            paramTxtTiempo2.height = PixelsWidth/8;
            txtPalabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            txtEjPalabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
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
        }
        else if ((PixelsHeight<500&&metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)||(PixelsHeight<1000&&metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(PixelsWidth<1000&&metrics.densityDpi>DisplayMetrics.DENSITY_400)){

            // Small dense screens: under 500 px tall above medium density, under 1000 px tall from
            // extra-high density, or under 1000 px wide above 400 dpi. The same test sizes the
            // dialog in mostrarPuntuacionFinal.
            RelativeLayout.LayoutParams parametros3 = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
            parametros3.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(parametros3);
            scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The time box is widened to a quarter of the width and a seventh in height for the
            // smaller text.
            txtTiempo.getLayoutParams().width = PixelsWidth/4;
            txtTiempo.getLayoutParams().height = PixelsWidth/7;
            tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            txtPalabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtEjPalabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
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
        else if(PixelsHeight<800){
            // Heights under 800 px that did not match the earlier classes get medium text sizes.
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtPalabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtEjPalabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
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

            // Under 400 px the sizes shrink further; these calls override the ones just made.
            if(PixelsHeight<400){
                btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtEjPalabra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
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


        // Applies to every height under 800 px, whichever text branch ran, and overrides earlier
        // button and margin values. A 720 px screen gets a txtPuntos top margin of 16 and a time
        // bar margin of 24.
        if(PixelsHeight<800){
            RelativeLayout.LayoutParams parametros3 = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
            parametros3.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(parametros3);

            ViewGroup.LayoutParams paramBtnJugar3 = btnJugar.getLayoutParams();
            // (1080 / 4) × 1.8 = 486 px wide and 1080 / 7 = 154 px high on a 1080 px wide screen.
            paramBtnJugar3.width = (int)((PixelsWidth/4)*1.8);
            ViewGroup.LayoutParams paramBtnJugar4 = btnJugar.getLayoutParams();
            paramBtnJugar4.height = PixelsWidth/7;

            // These values replace any margins the 6.5 inch branch set, because that branch may
            // also match short screens.
            parametros.setMargins(0, PixelsHeight/45, 0, 0);
            parametros1.setMargins(0, PixelsHeight/30, 0, 0);

            //Modificamos las dimensiones del tiempo según la altura de la imagen
            ViewGroup.LayoutParams paramTxtTiempo = txtTiempo.getLayoutParams();
            paramTxtTiempo.width = (int) (PixelsWidth/4.5);
            ViewGroup.LayoutParams paramTxtTiempo2 = txtTiempo.getLayoutParams();
            paramTxtTiempo2.height = PixelsWidth/8;



            if(PixelsHeight<400){

                // Under 400 px both margins are reduced again, to a fiftieth and a fortieth of the
                // height.
                parametros.setMargins(0, PixelsHeight/50, 0, 0);
                parametros1.setMargins(0, PixelsHeight/40, 0, 0);

                ViewGroup.LayoutParams paramExplic = imagenExplic.getLayoutParams();
                paramExplic.width = PixelsWidth/3;
                ViewGroup.LayoutParams paramExplic2 = imagenExplic.getLayoutParams();
                paramExplic2.height = PixelsWidth/3;

                RelativeLayout.LayoutParams parametrosExplic = (RelativeLayout.LayoutParams)txtExplicJuego.getLayoutParams();
                parametrosExplic.setMargins(0, 0, 0, 0);
                txtExplicJuego.setLayoutParams(parametrosExplic);


                ViewGroup.LayoutParams paramExplicación = explicacion.getLayoutParams();
                // The instructions panel is capped at 57% of the height, so the play button below
                // it stays on screen.
                paramExplicación.height = (int) (PixelsHeight * 0.57);

                RelativeLayout.LayoutParams parametrosTxtEj = (RelativeLayout.LayoutParams)txtEjPalabra.getLayoutParams();
                parametrosTxtEj.setMargins(0, 2, 0, 0);
                txtEjPalabra.setLayoutParams(parametrosTxtEj);

                //Modificamos los parámetros del boton de jugar para que no se fusione con el otro scrollView
                parametros3.setMargins(0, 5, 0, 0);
                btnJugar.setLayoutParams(parametros3);
                //Cambiamos los parametros del panel de juego para que los botones aparezcan a una mayor altura.
                RelativeLayout.LayoutParams parametros4 = (RelativeLayout.LayoutParams)rlPanelDeJuego.getLayoutParams();

                // A 10 px top margin raises the game panel so that the button grid starts higher.
                parametros4.setMargins(0, 10, 0, 0);
                rlPanelDeJuego.setLayoutParams(parametros4);
            }

        }

        // Written back once here, after every branch has had its chance to change these two margin
        // objects.
        txtPuntos.setLayoutParams(parametros);
        rlBarraTiempo.setLayoutParams(parametros1);
    }

    /**
     * Sets the not_actualiz preference to false after every counted round.
     */
    private void actualizadoNotasFalse(){
        prefs= PreferenceManager.getDefaultSharedPreferences(AgudWordActivity.this);
        SharedPreferences.Editor editor=prefs.edit();
        // commit writes synchronously, so the value is stored before the method returns.
        editor.putBoolean("not_actualiz",false);
        editor.commit();
    }



    /**
     * Submits contPuntos to the leaderboard for the current difficulty; any value other than 1 or
     * 2 goes to the hard board.
     */
    private void subirPuntuacionPlayGame(){
        if (Dificultad == 1) {
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_colors_easy), contPuntos);
        } else if (Dificultad == 2) {
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_colors_medium), contPuntos);
        } else {
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_colors_hard), contPuntos);
        }
        // Set only after a submit call, then reset at the end of mostrarPuntuacionFinal.
        puntuacionSubida=true;
    }

    /**
     * Sums puntos_tot_juego over every row of the player, not only this game's keys, submits that
     * total to the world ranking board and unlocks each threshold reached.
     */
    private void comprobarLogros(){
        CrearBaseDeDatos base=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());

        SQLiteDatabase db=base.getWritableDatabase();

        // SUM over no rows gives NULL, which getInt returns as 0.
        Cursor c = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador()+ "'", null);
        int puntosTotalesJuego=0;
        if(c.moveToFirst()){
            puntosTotalesJuego=c.getInt(0);
        }
        c.close();
        db.close();


        // The cumulative total is submitted after every signed-in round, together with the
        // per-difficulty score.
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_world_ranking), puntosTotalesJuego);

        //Se desbloquean todos los logros alcanzados
        if(puntosTotalesJuego>=100000){
            // The checks are independent, so a total of 600000 unlocks the first three
            // achievements in one call.
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
        }
        if(puntosTotalesJuego>=250000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
        }
        if(puntosTotalesJuego>=500000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
        }
        if(puntosTotalesJuego>=1000000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
        }
        if(puntosTotalesJuego>=2000000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
        }




    }


       /**
        * Reads the default display on each call; onCreate stores the result, and crearPalabra
        * calls it again.
        */
       private int getPixelsWidth(){
 			DisplayMetrics displaymetrics = new DisplayMetrics();
 			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
 			return displaymetrics.widthPixels;
 		}


 		private int getPixelsHeight(){
 			DisplayMetrics displaymetrics = new DisplayMetrics();
 			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
 			return displaymetrics.heightPixels;
 		}

    /**
     * Diagonal in inches from the pixel counts divided by the physical dpi of each axis.
     */
    private double getScreenInches(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: 1080 px at 480 xdpi is 2.25 inches, and 1920 px at 480 ydpi is 4.0 inches, so
        // the diagonal is about 4.59.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        // When a screen under 800 px wide reports more than 6 inches, the diagonal is recomputed
        // with densityDpi for both axes: 720×1280 at 320 dpi gives 2.25 and 4.0 inches, about
        // 4.59.
        if(dm.widthPixels<800&&screenInches>6){
            int densidad=dm.densityDpi;
            double ancho=(double)dm.widthPixels;
            double densidad1=(double)densidad;
            ancho=ancho/densidad1;
            double alto=(double)dm.heightPixels;
            alto=alto/densidad1;
            screenInches=Math.sqrt(Math.pow(ancho, 2)+Math.pow(alto, 2));
        }

        return screenInches;
    }

	/**
	 * Stops the countdown so that its onFinish does not run after leaving, applies the same ad
	 * counter logic as the end of a round with a 50 ms delay, then finishes with a fade
	 * transition.
	 */
	@Override
       public void onBackPressed() {
       	super.onBackPressed();
       	// timer is null when back is pressed before any round has started.
       	if(timer!=null){
       	timer.cancel();}

        // Same counter handling as in finalizar: show and reset at 2, otherwise increment.
        if(Premium.getPremium()==false){
            //Si ha pasado el juego ha pasado el juego un intervalo, se muestran anuncios
            if(JuegosJugados.getVariable()==2){
                //mostramos el anuncio en la pantalla con un delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //Se muestra el anuncio
                        mostrarAnuncioInterstitial();
                        //Se calcula de nuevo el valor
                        JuegosJugados borrarjuegos= new JuegosJugados();
                        borrarjuegos.setNumJuegos(0);
                        borrarjuegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);

                    }
                }, 50L);
            }
            //Si no es premium, pero no ha pasado el intervalo
            else{
                int variableCont = JuegosJugados.getVariable();
                JuegosJugados constante= new JuegosJugados();
                constante.setNumJuegos(variableCont+1);
            }

        }
        // finish is called explicitly after the ad logic, and the fade animations replace the
        // default exit transition.
        finish();
       	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
       }

    /**
     * Cancels the countdown and pauses the music in every case.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(timer!=null){
        	timer.cancel();}
        // A round counts as in progress when it is not finished and the instructions text is not
        // on screen; only then is it marked paused, so that onResume reopens the pause screen.
        if(!(finalizado==true)&&!(txtCom_jugar.isShown())){
        pausado=true;}
        if(mServ!=null){
            mServ.pause();
        }

    }


    /**
     * A paused round is reopened by clicking btnPause; music resumes only when nothing is paused
     * and Cancion is on.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	if(pausado==true){
    		// performClick runs the button's click handler, which brings back the pause layout and
    		// keeps the timer stopped.
    		btnPause.performClick();
    	}
        if(pausado==false) {
            //Comprobamos si la canción tiene que estar o no en funcion de las preferencias y de si ha sido pausada o no
            if(prefs.getBoolean("Cancion",true)) {
                if(mServ!=null) {
                    mServ.start();
                }
            }
        }

    }


   /**
    * Metodos para el service de musica
    * @param name
    * @param binder
    */

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Playback starts as soon as the binding arrives, because the bind in cargarMusica returns
        // before the service is available.
        mServ = ((MusicService.ServiceBinder)binder).getService();
        mServ.start();

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference makes the null checks skip music calls until the service is bound
        // again.
        mServ = null;
    }


    /**
     * BIND_AUTO_CREATE creates the service if needed. mIsBound is set right away, before the
     * connection callback arrives.
     */
    public void doBindService() {
        bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
        mIsBound = true;

    }

    public void doUnbindService()
    {
        // Only a bind made through doBindService is undone, so calling this twice is harmless.
        if(mIsBound)
        {
            unbindService(this);
            mIsBound = false;
        }
    }


    /**
     * Releases the binding when the activity is destroyed.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        doUnbindService();


    }


    /**
     * Clase para la progress Bar
     *
     */
    public class ProgressBarAnimation extends Animation {
    	private ProgressBar progressBar;
    	private float from;
    	private float  to;

    	/**
    	 * from and to are progress values on the bar's own scale, set by the caller with setMax.
    	 */
    	public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
    		super();
    		this.progressBar = progressBar;
    		this.from = from;
    		this.to = to;
    	}

	
    	/**
    	 * Linear step between from and to, driven by the animation's interpolated time: from 1000
    	 * to 300, the halfway point sets progress to 650.
    	 */
    	protected void applyTransformation(float interpolatedTime, Transformation t) {
    		super.applyTransformation(interpolatedTime, t);
    		float value = from + (to - from) * interpolatedTime;
    		progressBar.setProgress((int) value);
    	}

    }

    /**
     * Overrides that only call the superclass, adding no behavior of their own.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sign-in results need no action here; isSignedIn is checked when the results are saved.
     */
    @Override
    public void onSignInSucceeded() {

    }

    @Override
    public void onSignInFailed() {

    }
}
