/*
 * Runs a timed visual-memory round game: a row of animal pictures read from the assets folder
 * "animales" is shown, the player presses GO to cover some of them with a question-mark image, and
 * then taps the covered animals in a second, shuffled row that also holds decoy pictures.
 * ObtenerImagenes and posicionarImagenes build each round from three shared lists, and the tap
 * handlers update the counters and start the next round once the success or error animation ends.
 * The countdown's onFinish calls finalizar, whose delayed callbacks run mostrarPuntuacionFinal.
 * That method shows the statistics, writes per-difficulty rows to the SQLite tables "puntuaciones"
 * and "notas", and submits leaderboard scores when the player is signed in. Dificultad, nom_juego
 * and sumaDePuntos must be kept in step, which the checked* handlers and onCreate do.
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
import android.view.Window;
import android.view.WindowManager;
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

public class MemImagenesActivity extends BaseGameActivity implements ServiceConnection{
	
	//Metricas de pantalla
	private DisplayMetrics metrics;
	
	//Objetos del Layout
	private RelativeLayout rlPanelDeJuego,rlTiempoTerminado,rlJuegoFinalizado,rlImgRespuesta,rlImgMostradas,
		rlBarraTiempo,rlPause,rlElegirDificultad,rlprimerpunt;
	private ScrollView scrollComoJugar;
	private TextView txtTiempo,txtPuntos,incorrect,txtCom_jugar,txtTiempoFinalizado,txtIncorrect,
	precision,txtPrecision,correcto,txtCorrecto,nota,txtNota,maxPunt,txtMaxPunt,txtFacil,txtMedio,txtDificil;
	private Button btnPause,btnJugar,btnDifFacil,btnDifMedio,btnDifDificil,btnContinuarJugando;
	private ImageView imgAciertoIcon;
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
		
	//Fuentes y anuncio intersticial
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	/**
	 * Created by AnuncioPantallaCompleta and displayed later by mostrarAnuncioInterstitial; it
	 * stays null until a preload has run.
	 */
	private InterstitialAd interstitial;
	
	//Variables Globales
	private int PixelsWidth,PixelsHeight,contOcultas, contFallos, contCorrectas,contPuntos;
	/**
	 * Row key in the puntuaciones table for the selected difficulty; it must change together with
	 * Dificultad and sumaDePuntos.
	 */
	private String nom_juego = "mem_imagenes_facil";
	/**
	 * Milliseconds left at the last tick; continuarJugando restarts the countdown from this value
	 * after a pause.
	 */
	private long timeRemaining;
	/**
	 * Set when the countdown ends; startGame uses it to preload an interstitial for a replay, and
	 * onPause uses it to avoid marking a finished game as paused.
	 */
	private boolean finalizado,Sonido,Vibracion;
	/**
	 * Pictures of the top row, in display order; index i matches the ImageView with id i.
	 */
	private ArrayList<String> imagenesElegidas;
	/**
	 * The covered subset of the top row; a tap on an answer card counts as correct only when its
	 * tag is in this list.
	 */
	private ArrayList<String> imagenesOcultas;
	/**
	 * Answer row: the covered pictures plus random decoys taken from outside the top row,
	 * shuffled. Index i matches the ImageView with id 20+i.
	 */
	private ArrayList<String> imagenesUsuario;
	private android.graphics.Typeface face;
	private android.graphics.Typeface face2;
	/**
	 * Screen diagonal from getScreenInches; above 6.5 the layout uses the large-screen sizes.
	 */
	private double inches;
	
	//Variables de juego
	private static final int FACIL = 1, MEDIO = 2, DIFICIL = 3;
	/**
	 * Replaced by a new instance on every start or resume, because a cancelled CountDownTimer
	 * cannot continue.
	 */
	private CountDownTimer timer;
	private int tiempoDeJuego= 60000; //1 minuto de juego
	/**
	 * Holds 1, 2 or 3, compared against FACIL, MEDIO and DIFICIL.
	 */
	private int Dificultad= 1;
	/**
	 * Points added per correct picture and subtracted per picture left unfound after a wrong tap:
	 * 50, 100 or 150 depending on the difficulty.
	 */
	private int sumaDePuntos = 50;
	/**
	 * Set to true by subirPuntuacionPlayGame, passed to the database writes, and cleared at the
	 * end of mostrarPuntuacionFinal.
	 */
	private boolean puntuacionSubida = false;
	
	//Preferencias de usuario
	private SharedPreferences prefs;
	private AdView adView;
	
	//Canciones
	private MusicService mServ;
	/**
	 * Tracks whether bindService was called, so doUnbindService unbinds only once.
	 */
	private boolean mIsBound = false;
	/**
	 * Marks a game that was interrupted mid-play; onResume reads it to bring the pause screen
	 * back.
	 */
	private boolean pausado = false;
		
	//Animacion
	private Animation animVibrar, animAciertos, animIn, animFadeout2,animTiempoTerminado;
	  
	/**
	 * Reads the preferences, loads the fonts and animations, binds the views, and sizes them to
	 * the screen. It also starts the music and requests ads, and locks the difficulty choice for
	 * new players.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mem_imagenes);
		
		//Preferencias del usuario
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Without the "Google_play" preference the game helper gets zero automatic sign-in
		// attempts.
		if (!prefs.getBoolean("Google_play",false))
		getGameHelper().setMaxAutoSignInAttempts(0);
		Vibracion = prefs.getBoolean("Vibracion",true);
		Sonido = prefs.getBoolean("Sonido",true);
		
		//Fuentes
		face=Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2=Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		
		//Animaciones
		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_tiempo_terminado); 
		// The animations are loaded once and reused; later code swaps their listeners as needed.
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out); 
		animIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animVibrar = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vibrar_cuadrado); 
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
		
		//Relacionar objetos
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		
		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		
		txtFacil=(TextView)findViewById(R.id.txtFacil);
		txtFacil.setTypeface(face2);
		txtMedio=(TextView)findViewById(R.id.txtMedio);
		txtMedio.setTypeface(face2);
		txtDificil=(TextView)findViewById(R.id.txtDificil);
		txtDificil.setTypeface(face2);
		btnDifFacil = (Button) findViewById(R.id.btnDifFacil);
		btnDifMedio = (Button) findViewById(R.id.btnDifMedio);
		btnDifDificil = (Button) findViewById(R.id.btnDifDificil);
		TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		
		rlElegirDificultad   = (RelativeLayout)findViewById(R.id.rlElegirDificultad);
		//Si es la primera vez que se juega a este juego chequeo la dificultad media
		if (numJuegoJugado() < 2){
			// Fewer than two counted games across the three difficulty rows: the difficulty
			// controls stop taking taps and medium is forced, with its key and its 100-point step.
			btnDifFacil.setClickable(false);
			btnDifMedio.setClickable(false);
			btnDifDificil.setClickable(false);
			txtFacil.setClickable(false);
			txtMedio.setClickable(false);
			txtDificil.setClickable(false);
			btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
			btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
			btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
			//La dificultad a medio
			Dificultad = 2;
			nom_juego = "mem_imagenes_medio";
			sumaDePuntos=100;
		}
		
		//Obtener tamaño de la pantalla en pixeles
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		//Obtener medida en pulgadas diagonal de la pantalla
		inches = getScreenInches();
		//Metricas de pantalla
		metrics = this.getResources().getDisplayMetrics();
		
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlImgMostradas = (RelativeLayout) findViewById(R.id.rlImgMostradas);
		rlImgRespuesta = (RelativeLayout) findViewById(R.id.rlImgRespuesta);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		// The game panel starts one ninth of the screen height from the top; for example, 1920 px
		// gives a 213 px margin.
		LayoutParams params = (LayoutParams) rlPanelDeJuego.getLayoutParams();
		// Enviando el margen a los valores de la izquierda, arriba, derecha y abajo.
		params.setMargins(0, PixelsHeight/9, 0, 0);
		rlPanelDeJuego.setLayoutParams(params);
		
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		btnPause = (Button)findViewById(R.id.btnPause);
		txtTiempo = (TextView)findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		// One density-independent pixel in real pixels, used as the text-shadow radius and as both
		// offsets.
		float b = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(b, b, b, Color.BLACK);
		imgAciertoIcon = (ImageView)findViewById(R.id.imgAciertoIcon);
		btnContinuarJugando = (Button)findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		rlJuegoFinalizado = (RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout)findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado=(RelativeLayout)findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado = (TextView)findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		txtPuntos = (TextView)findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(b, b, b, Color.BLACK);
		incorrect = (TextView)findViewById(R.id.incorrect);
		incorrect.setTypeface(face);
		txtIncorrect = (TextView)findViewById(R.id.txtIncorrect);
		txtIncorrect.setTypeface(face);
		precision = (TextView)findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision = (TextView)findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		correcto = (TextView)findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto = (TextView)findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);
		nota = (TextView)findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota = (TextView)findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		maxPunt = (TextView)findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt = (TextView)findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		progressBar2=(ProgressBar)findViewById(R.id.progressBar2);
		progressBar3=(ProgressBar)findViewById(R.id.progressBar3);
		progressBar4=(ProgressBar)findViewById(R.id.progressBar4);
		
		//DIseñando los elementos segun el tamaño de pantalla
		resizeObjects();
		//Cargo la musica
		cargarMusica();
		//Cargo anuncios para usuarios no premium
		adView = (AdView) this.findViewById(R.id.ad_view);
		// Ads are only for non-premium users, and any exception while loading them is swallowed so
		// that setup continues. When the shared game counter reads 2, an interstitial is preloaded
		// for the end of this game.
		if (!Premium.getPremium()){

			try {cargarAnuncio();} catch (Exception e){}
			//Si ya se ha jugado 2 veces mostrar anuncio
			if (JuegosJugados.getVariable() == 2)
				try {AnuncioPantallaCompleta();} catch (Exception e){}
		}
	}
	
	/**
	 * Loads the banner. A personalized request is sent only when the "personalizedAds" preference
	 * equals "si"; otherwise the "npa"="1" extra asks the ad network for non-personalized ads.
	 */
	private void cargarAnuncio(){
		   adView = (AdView) this.findViewById(R.id.ad_view);
		   AdRequest adRequest = null;
		   if (prefs.getString("personalizedAds","").toString().equals("si"))
		   adRequest = new AdRequest.Builder().build();
		   else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		   }
	       // Start loading the ad in the background.
	       adView.loadAd(adRequest);		
		}
	
   /**
    * Preloads, but does not show, a full-screen ad built with the same personalization rule as the
    * banner. mostrarAnuncioInterstitial displays it later if it has loaded.
    */
   private void AnuncioPantallaCompleta(){
			  
				interstitial = new InterstitialAd(MemImagenesActivity.this);
	      	    interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));  
	      	    
	      		   AdRequest adRequest = null;
	      		   if (prefs.getString("personalizedAds","").toString().equals("si"))
	      		   adRequest = new AdRequest.Builder().build();
	      		   else {
	      			Bundle extras = new Bundle();
	      			extras.putString("npa", "1");
	      			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	      		   }
	      		   
	      	    interstitial.loadAd(adRequest);	  
	  }
	  
	  /**
	   * Shows the interstitial only once it has loaded. Any exception is swallowed, including the
	   * one raised when no preload has run.
	   */
	  private void mostrarAnuncioInterstitial()
	  {
		  try
		  {
			  if (interstitial.isLoaded()) interstitial.show();
		  }catch (Exception e){}
	  }
		
	/**
	 * With the "Cancion" preference on (the default), starts MusicService and binds to it.
	 * Playback begins in onServiceConnected.
	 */
	private void cargarMusica(){
		if (prefs.getBoolean("Cancion",true)){
			startService(new Intent(MemImagenesActivity.this, MusicService.class));
			doBindService();}
	}
	
	/**
	 * Resets the three per-game counters, shows the panel and the time bar, and runs the full 60 s
	 * countdown.
	 */
	private void createCountDownTimer()
	{
		contFallos=0;
		contCorrectas=0;
		contPuntos=0;
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		 //Cuando empezamos, empezamos a contar el tiempo
		cuentaAtras(tiempoDeJuego);
	}
	   
    private void cuentaAtras(long tiempo)
	{
		 // A 1 ms interval makes onTick fire as often as the framework delivers ticks, so the
		 // clock text and timeRemaining stay close to the real value.
		 timer=new CountDownTimer(tiempo, 1) {
			  
		       public void onTick(long millisUntilFinished) {
		    	   
		    	// Splits the remaining time into minutes and seconds: 75,400 ms gives segundos 75,
		    	// then minutos 1 and segundos 15, shown as "01:15". 9,800 ms gives "00:09".
		    	long segundos = millisUntilFinished / 1000;
		    	
		    	int minutos = (int)(segundos / 60);
		    	segundos -= (minutos * 60);
		    	       	   
		           // The leading "0" is fixed text, so the format assumes fewer than ten minutes
		           // remain.
		           if (segundos < 10) txtTiempo.setText("0"+minutos+":0"+String.valueOf(segundos));
		           else txtTiempo.setText("0"+minutos+":"+String.valueOf(segundos));  
		           
		           timeRemaining = millisUntilFinished;
		       }
			  
		       // Time is up: plays the wrong-answer sound if sound is enabled, vibrates 300 ms if
		       // vibration is enabled, and then moves to the end screen.
		       public void onFinish() {
		    	  timer.cancel();
				  //Si el sonido está habilitado por el usuario
				  if (Sonido){
				  //Sonido fallo
				  final MediaPlayer mpWrong = MediaPlayer.create(MemImagenesActivity.this, R.raw.wrong);
			      // MediaPlayer.create returns null when it cannot create the player, so the sound
			      // is skipped rather than crashing. The completion listener frees the player
			      // after one playback.
			      if (mpWrong != null) {
			      mpWrong.start();
			      //Al terminar de reproducir la pista liberamos el recurso y lo paramos
			      mpWrong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				  public void onCompletion(MediaPlayer mp) {
					  mpWrong.stop();
					  mpWrong.release();}});
			      }
				  }
				  if (Vibracion)
				  {
				  final Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); //Hago que el movil vibre si está habilitado por el usuario
				  v.vibrate(300); }
				  
				  finalizar();
		       }
		    }.start();
	}
    
    /**
     * Starts a game from the instructions screen or from the results screen. Replaying after a
     * finished game preloads an interstitial when the counter is at 2. All intro and result panels
     * are cleared and hidden before the first round is dealt and the timer starts.
     */
    public void startGame(View v)
    {   
    	if (finalizado)
    	{
    		//Si ya se ha jugado 2 veces mostrar anuncio al empezar el juego
   		 	if (!Premium.getPremium() && (JuegosJugados.getVariable() == 2))    		  
   		 	AnuncioPantallaCompleta();
    	}
    	
    	btnPause.setClickable(true);
    	finalizado = false;
    	//Paro todas las animaciones
    	rlTiempoTerminado.clearAnimation();
    	rlJuegoFinalizado.clearAnimation();
    	scrollComoJugar.clearAnimation();
    	//y hago los elementos invisibles
    	rlTiempoTerminado.setVisibility(View.GONE);
    	rlJuegoFinalizado.setVisibility(View.GONE);
    	scrollComoJugar.setVisibility(View.GONE);
    	txtCom_jugar = (TextView)findViewById(R.id.txtCom_jugar);
    	txtCom_jugar.setVisibility(View.GONE); //Oculto la explicacion del juego
    	RelativeLayout rlComoJugar = (RelativeLayout)findViewById(R.id.rlComoJugar);
    	rlComoJugar.setVisibility(View.GONE); //Oculto tambien el logo
    	// The banner becomes visible while playing; mostrarPuntuacionFinal may hide it again on
    	// short screens.
    	adView.setVisibility(View.VISIBLE); //Hago visible el anuncio
    	
		//Obtengo las imagenes
    	ObtenerImagenes();
		//Empezamos a contar el tiempo
    	createCountDownTimer();
    }
    
    /**
     * Cancelling the timer freezes timeRemaining at the last tick, which continuarJugando uses.
     * The pause overlay replaces the game panel, and the pause button stops taking taps so it
     * cannot pause twice.
     */
    public void pausar(View v) 
    {
    	pausado = true;
    	btnPause.setClickable(false);
    	RelativeLayout rlForitaDePause = (RelativeLayout)findViewById(R.id.PantallaPause);
    	rlForitaDePause.setVisibility(View.VISIBLE);
    	//Escondo el panel de juego
    	rlPanelDeJuego.setVisibility(View.GONE);
    	
    	if (timer != null)
    	timer.cancel();
    	if (mServ != null)
    	mServ.pause();
    }
    
    /**
     * Resumes with a fresh CountDownTimer for the stored remaining time. Music restarts only when
     * the "Cancion" preference allows it and the service is bound.
     */
    public void continuarJugando(View v){
    	pausado = false;
    	btnPause.setClickable(true);
    	RelativeLayout rlForitaDePause = (RelativeLayout)findViewById(R.id.PantallaPause);
    	rlForitaDePause.setVisibility(View.GONE);
    	//Muestro el panel de juego
    	rlPanelDeJuego.setVisibility(View.VISIBLE);
    	//Continuo desde donde habia parado
    	cuentaAtras(timeRemaining);
    	//Si la música esta encendida
    	if (prefs.getBoolean("Cancion",true))
    	if (mServ != null)
    	mServ.start();
    }
	 
    /**
     * Ends the game. Pausing is disabled and the time-up panel zooms in; after 1000 ms it fades
     * out. When the fade ends, the ad counter is handled and the result screen is built.
     */
    private void finalizar()
    {
    	finalizado = true;
    	//Escondo el panel de juego
    	btnPause.setClickable(false);
    	rlPanelDeJuego.setVisibility(View.GONE);
        rlBarraTiempo.setVisibility(View.GONE);
    	rlTiempoTerminado.setVisibility(View.VISIBLE);
    	//Realizo unas animaciones y después muestro la puntuacion
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
		Handler handler=new Handler();
		// The 1 s delay lets the zoom animation on the time-up text play before the fade-out
		// starts.
		handler.postDelayed(new Runnable() {
	      public void run() {
	    	  rlTiempoTerminado.startAnimation(animFadeout2);
    		  animFadeout2.setAnimationListener(new Animation.AnimationListener() {
    			@Override
    	        public void onAnimationStart(Animation animation) {
    			}
    	        @Override
    	        public void onAnimationRepeat(Animation animation) {
    	        }
    	        @Override
    	        public void onAnimationEnd(Animation arg0) {
    	    		//Si el usuario no tiene versión premium	
    	    		if (!Premium.getPremium()){
    	    		//Si ha jugado dos partidas entonces mostrar anuncio
        		    if (JuegosJugados.getVariable() == 2) {
    	    		handler.postDelayed(new Runnable() 
    	    		  {
    	    		  @Override
    	    		  public void run() {
    	    		  mostrarAnuncioInterstitial();
    	    		  JuegosJugados j = new JuegosJugados();
				      j.setNumJuegos(0);
				      j.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
    	    		  } }, 100);}else{
					  int v = JuegosJugados.getVariable();
					  JuegosJugados j = new JuegosJugados();
					  j.setNumJuegos(v+1);}} //Aumento el número de juegos jugados
    	    		  
        		    // Any exception while building the results is swallowed, so the screen may
        		    // stay partly filled.
        		    try{mostrarPuntuacionFinal();}catch (Exception e){}
    	        }
    		  });
	      }
	    }, 1000);
    }
    
    /**
     * Builds the result screen from contPuntos, contCorrectas and contFallos. It animates four
     * bars, computes a 0–10 grade, and compares the score with the stored record. It then writes
     * the game to the database, unlocks difficulties after two counted games, and submits online
     * scores.
     */
    private void mostrarPuntuacionFinal(){
	    
	    // On screens under 400 px tall the banner is removed to leave room for the results.
	    if (PixelsHeight < 400) adView.setVisibility(View.GONE); //Elimino anuncios
    	//Doy significado a las variables
    	 int numCartas = 0;
    	 //Dependiendo de la dificultad
    	 if (Dificultad == FACIL || Dificultad == MEDIO) numCartas = 4;
    	 else if (Dificultad == DIFICIL) numCartas = 5;
    	 
    	 // Answer cards have ids 20 up to 23 (easy and medium, 4 cards) or 24 (hard, 5 cards);
    	 // their shake animations are stopped before the results appear.
    	 for (int i=20;i<20+numCartas;i++){
    		ImageView img = (ImageView) findViewById(i);
    		img.clearAnimation();
       	 }
    	 imgAciertoIcon.clearAnimation();
       	 imgAciertoIcon.setVisibility(View.GONE);
       	
	     rlJuegoFinalizado.setVisibility(View.VISIBLE);
		 rlJuegoFinalizado.startAnimation(animIn);
	  		   
		  //Mostrar datos juego
		  if (contPuntos<0) contPuntos = 0; //Si la puntuación es negativa la pongo a 0
		  // The points text is built from the clamped score, which is never negative.
		  txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
		  
		  txtIncorrect.setText(String.valueOf(contFallos));
		  
		  txtCorrecto.setText(String.valueOf(contCorrectas));
		  
		  // Precision is correct taps over all counted misses plus correct taps: 6 correct and 2
		  // missed gives 75, shown as "75%". With no attempts the division gives NaN, and
		  // Math.round of NaN yields 0, so the label reads "0%".
		  int totalIntentos = contCorrectas + contFallos;
		  double precisionX = ((double)contCorrectas/(double)totalIntentos)*100;
		  long precisionFinal = Math.round(precisionX); 
		  txtPrecision.setText(String.valueOf((int)precisionFinal)+"%");
		  
		  // Each bar starts full and animates down to its value, scaled by 100 for smoother steps.
		  // With 6 correct and 2 missed (max 800), bar 1 ends at 600, bar 2 at 200, and bar 3 (max
		  // 1000) at 1000 - 75*10 = 250.
		  if (totalIntentos != 0){
			  progressBar1.setMax(totalIntentos*100);
			  ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, totalIntentos*100, (totalIntentos*100)-(contFallos*100));
			  anim.setDuration(1500);
			  progressBar1.startAnimation(anim);
			  
			  progressBar2.setMax(totalIntentos*100);
			  ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, totalIntentos*100, (totalIntentos*100)-(contCorrectas*100));
			  anim2.setDuration(1500);
			  progressBar2.startAnimation(anim2);
			  
			  progressBar3.setMax(1000);
			  ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, 1000-((int)precisionFinal*10));
			  anim3.setDuration(1500);
			  progressBar3.startAnimation(anim3);}
		  else {
			     progressBar1.setMax(100);
			     progressBar1.setProgress(100);
			     progressBar2.setMax(100);
			     progressBar2.setProgress(100);
			     progressBar3.setMax(100);
			     progressBar3.setProgress(100);}
			 //Dependiendo de la dificultad
		     int puntuacionMaxima = 0;
		     // Score that earns a grade of 10 on each difficulty.
		     if (Dificultad == FACIL) puntuacionMaxima = 3000;
		     if (Dificultad == MEDIO) puntuacionMaxima = 7000;
		     if (Dificultad == DIFICIL) puntuacionMaxima = 7500;
		     
	     // The grade is the score over the maximum, times 10, capped at 10. For example, 2450
	     // points on medium gives 2450/7000*10 = 3.5, shown as "3.5" by the "#.#" pattern.
	     // Math.round turns it into 4 for bar 4, which ends at 1000 - 400 = 600.
	     double notaNumerica = ((double)contPuntos/(double)puntuacionMaxima)*10;
	     //Si es superior a 10
		 if (notaNumerica>=10) notaNumerica=10; //Fijo la nota máxima de 10
		 DecimalFormat df = new DecimalFormat("#.#");  
		 long notaFinal = Math.round(notaNumerica); 
		 txtNota.setText(df.format(notaNumerica)); 
		 
		 progressBar4.setMax(1000);
		 ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000-((int)notaFinal*100));
		 anim4.setDuration(1500);
		 progressBar4.startAnimation(anim4);
		 
		 // The instructions and difficulty block is placed under the results. Under 650 px of
		 // height the gaps shrink, with a -12 px top margin pulling it up, so the whole screen
		 // fits.
		 LayoutParams params = (LayoutParams) scrollComoJugar.getLayoutParams();
		 params.addRule(RelativeLayout.BELOW, rlJuegoFinalizado.getId());
		 if (PixelsHeight < 650){ //Juntamos los bloques para que se muestre todo en pantalla
			 LayoutParams params2 = (LayoutParams) rlElegirDificultad.getLayoutParams();
			 params2.setMargins(0, 0, 0, 0);
			 rlElegirDificultad.setLayoutParams(params2);
			 params.setMargins(0, -12, 0, 0);
			 LayoutParams params3 = (LayoutParams) maxPunt.getLayoutParams();
			 params3.setMargins(0, 3, 0, 0);
			 maxPunt.setLayoutParams(params3);
		 }
		 scrollComoJugar.setLayoutParams(params);
		 scrollComoJugar.setVisibility(View.VISIBLE);
		 scrollComoJugar.startAnimation(animIn);
		 
		 //Si es la primera vez que se ha jugado a cualquiera de las 3 dificultades
		 if (!JuegoJugado())
		 {
			 // First game on any of the three difficulties counts as practice. A row is inserted
			 // with max "0", zero games and zero totals, and the grade-average code below is
			 // skipped.
			 maxPunt.setText(getString(R.string.juego_prueba)); //Mostrar texto
			 maxPunt.setTextColor(Color.parseColor("#52666b"));
			 //Guardar puntuacion
			 guardarPuntuacion(nom_juego,"0",0,0,0,puntuacionSubida);
		 }
		 else
		 {
			 //Recuperar puntuacion maxima de ese juego
			 Juego j = recuperarPunt(nom_juego);
			 // For a stored row, a higher score is highlighted as a new record. The row is then
			 // updated with one more game, with the grade and the points added to the totals.
			 // max_punt is rewritten only for a new record; otherwise an empty string tells
			 // ActualizarPuntuacion to leave it.
			 if (j!=null)
			 {
			 if (Integer.valueOf(j.getMax_puntuacion())<contPuntos) //Si he superado mi puntuación máxima 
			 {
				 maxPunt.setText(getString(R.string.nuevo_record)); //Mostrar texto
				 maxPunt.setTextColor(Color.parseColor("#DBA901"));
				 txtMaxPunt.setText(String.valueOf(contPuntos));
				 txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
			 }
			 else
			 {
				 maxPunt.setText(getString(R.string.max_puntuacion)); //Mostrar texto
				 maxPunt.setTextColor(Color.parseColor("#52666b"));
				 txtMaxPunt.setText(j.getMax_puntuacion());
				 txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
			 }
			 //Actualizar puntuacion maxima solo si es mayor a la que tengo guardada
			 if (Integer.valueOf(j.getMax_puntuacion())<contPuntos)	 
			 ActualizarPuntuacion(nom_juego,String.valueOf(contPuntos),j.getJuegos_jugados()+1,j.getPunt_total()+notaNumerica,j.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
			 else ActualizarPuntuacion(nom_juego,"",j.getJuegos_jugados()+1,j.getPunt_total()+notaNumerica,j.getPuntos_tot_juego()+contPuntos,puntuacionSubida);}
			 else
             {
            	 // No row yet for this difficulty, though another difficulty already has one: the
            	 // score counts as a record and becomes the first counted game for this key.
            	 maxPunt.setText(getString(R.string.nuevo_record)); //Mostrar texto
				 maxPunt.setTextColor(Color.parseColor("#DBA901"));
				 txtMaxPunt.setText(String.valueOf(contPuntos));
				 txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
            	 //Guardar primera puntuacion
				 guardarPuntuacion(nom_juego,String.valueOf(contPuntos),1,notaNumerica,contPuntos,puntuacionSubida);
             }
			 //Actualizo los estados de las dificultades
			 int numJuegos = numJuegoJugado();
			 //Si es la primera vez que completo 2 juegos
			 if (numJuegos == 2){
				 // The sum reaches exactly 2 on the second counted game, that is, after the
				 // practice game and two more. At that point the first grade average is inserted
				 // and the difficulty controls are enabled, and a non-cancelable dialog announces
				 // it.
				 ActualizarMediaJuego(true); //Guardo la media inicial
				 btnDifFacil.setClickable(true);
				 btnDifMedio.setClickable(true);
				 btnDifDificil.setClickable(true);
				 txtFacil.setClickable(true);
				 txtMedio.setClickable(true);
				 txtDificil.setClickable(true);
				 //Mostrar un cuadro de diálogo indicando que hay nuevas dificultades activas
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 builder.setTitle(getString(R.string.enhorabuena));
				 builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic)));
				 builder.setCancelable(false);
     		     
                 builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                	   public void onClick(DialogInterface dialog, int id) {
                		dialog.cancel();
                	   }
                	});
                 //Si son tablets de baja resolucion 
                 if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) 
             	  		|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) 
             	  		|| (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
             	  // On the same small, high-density screens that resizeObjects treats as low
             	  // resolution, the dialog is shown first so its message view exists, and its text
             	  // is set to 12 sp.
             	  AlertDialog alert = builder.create();
             	  alert.show();
             	  Window window = alert.getWindow();
             	  WindowManager.LayoutParams wlp = window.getAttributes();
             	  TextView messageText = (TextView)alert.findViewById(android.R.id.message);
             	  messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);  
                 }else builder.create().show();
			 }
			 else if (numJuegos>2) ActualizarMediaJuego(false); // Actualizo la media
			 // Every counted game marks the stored grades as not updated, after which online
			 // scores are sent only if the player is signed in.
			 actualizadoNotasFalse();
			 if (isSignedIn()){
				 subirPuntuacionPlayGame();
				 comprobarLogros();
			 }
		 }
		 // Cleared after every result screen, so each game starts with the flag false.
		 puntuacionSubida = false;
   }	
    
	/**
	 * Deals a new round: it clears both rows, shuffles every picture name in "animales", and puts
	 * the first 3, 4 or 5 in the top row. It then picks the covered pictures and fills the answer
	 * row with decoys. It is called from startGame and at the end of each success or error
	 * animation.
	 */
	void ObtenerImagenes(){
	 //Primero vacio el layout de imagenes
     rlImgMostradas.removeAllViews(); 
     rlImgRespuesta.removeAllViews(); 
     //Obtengo todos los nombres de las imagenes de Assets
     String[] nombres=readImages(this,"animales");
     //Creo los ArrayList
	 imagenesElegidas = new ArrayList<String>();
	 imagenesOcultas = new ArrayList<String>();
	 imagenesUsuario = new ArrayList<String>();
     // Copies the names into a modifiable list so they can be shuffled; the shuffled order decides
     // the top row.
     List<String> list = new ArrayList<String>(Arrays.asList(nombres)); //Obtengo un ArrayList de los nombres de animales
     Collections.shuffle(list); //Los mezclo
	 //Doy significado a las variables
	 int numCartas = 0;
	 //Dependiendo de la dificultad
	 if (Dificultad == FACIL) numCartas = 3;
	 else if (Dificultad == MEDIO) numCartas = 4;
	 else if (Dificultad == DIFICIL) numCartas = 5;
	 //Elijo las imagenes que se pondran en juego
	 for (int i = 0; i<numCartas; i++) {
		 // Names from one asset listing are distinct, so the top row has no repeated picture.
		 imagenesElegidas.add(list.get(i));
	 }
	 //Elijo al azar que imágenes se ocultaran
	 Random rn = new Random();
	 //Dependiendo de la dificultad
	 if (Dificultad == FACIL)
	 {
		//Valores entre 0(inclusivo) y 2(exclusivo)
		if (rn.nextInt(2) == 0)
		{
		  // Easy covers 1 or 2 of its 3 pictures with equal chance. Each do-while redraws until
		  // the index differs from the ones already chosen, so no picture is covered twice.
		  int num1 = rn.nextInt(numCartas);  
		  imagenesOcultas.add(imagenesElegidas.get(num1));
		  imagenesUsuario.add(imagenesElegidas.get(num1)); //Añado la imagen que se va a buscar
		}
		else{
			 int num1 = rn.nextInt(numCartas);  
		     int num2;
		     do
		     {
		        num2 = rn.nextInt(numCartas);
		     }while(num1 == num2);
		     imagenesOcultas.add(imagenesElegidas.get(num1));  
		     imagenesOcultas.add(imagenesElegidas.get(num2)); 
		     imagenesUsuario.add(imagenesElegidas.get(num1)); //Añado la imagen que se va a buscar
		     imagenesUsuario.add(imagenesElegidas.get(num2)); //Añado la imagen que se va a buscar
		}
	 }
	 else if (Dificultad == MEDIO){
		 //Valores entre 0(inclusivo) y 2(exclusivo)
		if (rn.nextInt(2) == 0)
		{
		  // Medium covers 2 or 3 of its 4 pictures with equal chance, using the same
		  // redraw-until-distinct loops.
		  int num1 = rn.nextInt(numCartas);
		  int num2;
		  do{
			  num2 = rn.nextInt(numCartas);
		  }while(num1 == num2);
		  imagenesOcultas.add(imagenesElegidas.get(num1));  
		  imagenesOcultas.add(imagenesElegidas.get(num2)); 
		  imagenesUsuario.add(imagenesElegidas.get(num1)); //Añado la imagen que se va a buscar
		  imagenesUsuario.add(imagenesElegidas.get(num2)); //Añado la imagen que se va a buscar
		}
		else{
			 int num1 = rn.nextInt(numCartas);  
		     int num2;
		     int num3;
		     do
		     {
		        num2 = rn.nextInt(numCartas);
		     }while(num1 == num2);
		     do
		     {
		        num3 = rn.nextInt(numCartas);
		     }while(num3 == num1 || num3 == num2);
		     imagenesOcultas.add(imagenesElegidas.get(num1));  
		     imagenesOcultas.add(imagenesElegidas.get(num2));
		     imagenesOcultas.add(imagenesElegidas.get(num3));
		     imagenesUsuario.add(imagenesElegidas.get(num1)); //Añado la imagen que se va a buscar
		     imagenesUsuario.add(imagenesElegidas.get(num2)); //Añado la imagen que se va a buscar
		     imagenesUsuario.add(imagenesElegidas.get(num3)); //Añado la imagen que se va a buscar
		}
	 }
	 else if (Dificultad == DIFICIL){
		 //Valores entre 0(inclusivo) y 3(exclusivo)
		int opciones = rn.nextInt(3);
		// Hard covers 2, 3 or 4 of its 5 pictures, each count with probability one third.
		switch (opciones) {
        case 0: //2 Imagenes
		  int num1 = rn.nextInt(numCartas);
		  int num2;
		  do{
			  num2 = rn.nextInt(numCartas);
		  }while(num1 == num2);
		  imagenesOcultas.add(imagenesElegidas.get(num1));  
		  imagenesOcultas.add(imagenesElegidas.get(num2)); 
		  imagenesUsuario.add(imagenesElegidas.get(num1)); //Añado la imagen que se va a buscar
		  imagenesUsuario.add(imagenesElegidas.get(num2)); //Añado la imagen que se va a buscar
		  break;
        case 1: //3 Imagenes
		  int num3 = rn.nextInt(numCartas);  
		  int num4;
		  int num5;
		  do
		  {
		     num4 = rn.nextInt(numCartas);
		  }while(num3 == num4);
		  do
		  {
		     num5 = rn.nextInt(numCartas);
		  }while(num5 == num3 || num5 == num4);
		  imagenesOcultas.add(imagenesElegidas.get(num3));  
		  imagenesOcultas.add(imagenesElegidas.get(num4));
		  imagenesOcultas.add(imagenesElegidas.get(num5));
		  imagenesUsuario.add(imagenesElegidas.get(num3)); //Añado la imagen que se va a buscar
		  imagenesUsuario.add(imagenesElegidas.get(num4)); //Añado la imagen que se va a buscar
		  imagenesUsuario.add(imagenesElegidas.get(num5)); //Añado la imagen que se va a buscar
		  break;
        case 2: //4 Imagenes
		  int num6 = rn.nextInt(numCartas);  
		  int num7;
		  int num8;
		  int num9;
		  do
		  {
		     num7 = rn.nextInt(numCartas);
		  }while(num6 == num7);
		  do
		  {
		     num8 = rn.nextInt(numCartas);
		  }while(num8 == num6 || num8 == num7);
		  do
		  {
		     num9 = rn.nextInt(numCartas);
		  }while(num9 == num6 || num9 == num7 || num9 == num8);
		  imagenesOcultas.add(imagenesElegidas.get(num6));  
		  imagenesOcultas.add(imagenesElegidas.get(num7));
		  imagenesOcultas.add(imagenesElegidas.get(num8));
		  imagenesOcultas.add(imagenesElegidas.get(num9));
		  imagenesUsuario.add(imagenesElegidas.get(num6)); //Añado la imagen que se va a buscar
		  imagenesUsuario.add(imagenesElegidas.get(num7)); //Añado la imagen que se va a buscar
		  imagenesUsuario.add(imagenesElegidas.get(num8)); //Añado la imagen que se va a buscar
		  imagenesUsuario.add(imagenesElegidas.get(num9)); //Añado la imagen que se va a buscar
		  break;
        default: break;
		}
	 }
	 //Dependiendo de la dificultad 
	 if (Dificultad == FACIL || Dificultad == MEDIO) numCartas = 4;
	 else if (Dificultad == DIFICIL) numCartas = 5;
	 
    // The answer row has 4 cards on easy and medium and 5 on hard, so decoys fill the gap. Medium
    // with 3 covered gets 1 decoy; easy with 1 covered gets 3. The folder must hold enough names
    // for the redraw loop to finish: 3 shown plus 3 decoys on easy, and 5 plus 3 on hard.
    for (int i = 0; i< numCartas - imagenesOcultas.size(); i++)
	{    
	  String img = "";
	  do
	  {
		  // A decoy is redrawn until it is neither in the top row nor already in the answer row,
		  // so a decoy can never be a correct answer or a repeated card.
		  int pos = rn.nextInt(list.size()); 
		  img = list.get(pos); //Elijo una imagen al azar
	  }while(imagenesElegidas.contains(img) || imagenesUsuario.contains(img));
	  imagenesUsuario.add(img);
	}
	// Remaining pictures to find; each correct tap lowers it, and 0 ends the round.
	contOcultas = imagenesOcultas.size();
	// Shuffling keeps the covered pictures from always taking the first answer slots.
	Collections.shuffle(imagenesUsuario); //Reordeno el array aleatoriamente
	// The lists must be complete before the views are built, because each view's tag comes from
	// them.
	posicionarImagenes();}
    
    /**
     * Builds the two card rows as square ImageViews and wires their clicks. Each card carries its
     * picture file name as its tag; top cards get ids 0 to n-1 and answer cards ids 20 to 24.
     * Other methods find the cards by these ids and compare tags with imagenesOcultas.
     */
    @SuppressWarnings("deprecation")
	void posicionarImagenes(){
    LayoutParams params;
    // Maximo de Cartas
    int numCartas, widthCartas;
    //Dependiendo de la dificultad
	if (Dificultad == FACIL) {
		// Card sides shrink as the row grows: on a 1080 px wide screen easy cards are 308 px,
		// medium 240 px and hard 196 px.
		widthCartas = (int)(PixelsWidth/3.5);
		numCartas = 3;
	} else if (Dificultad == MEDIO) {
		widthCartas = (int)(PixelsWidth/4.5);
		numCartas = 4;
	} else if (Dificultad == DIFICIL) {
		widthCartas = (int)(PixelsWidth/5.5);
		numCartas = 5;
	} else{
		widthCartas = 0;
		numCartas = 0;
	} 
	//Poniendo las imagenes a mostrar
	params = new LayoutParams(widthCartas,widthCartas);
	// Each card is offset from the left by its index times 1.05 card widths, leaving a 5% gap.
	// With 240 px medium cards the margins are 0, 252, 504 and 756.
	for (int i = 0; i < numCartas; i++) {
	ImageView img = new ImageView(this);
	// The id equals the index, which lets mostrarImagen and the GO handler reach card i with
	// findViewById(i).
	img.setId(Integer.valueOf(String.valueOf(i)));
	
	//Pongo la imagen
	// Obtengo la imagen de assets (respuesta)
	Bitmap bitmap = null;
	try {bitmap = readAssetsBitmap("animales/"+imagenesElegidas.get(i));
	} catch (IOException e) {e.printStackTrace();}
    // The tag holds the file name, so a card can be matched to the lists after its bitmap is
    // replaced by the question mark.
    img.setTag(imagenesElegidas.get(i));
	img.setImageBitmap(bitmap);
	
	// Enviando el margen a los valores de la izquierda, arriba, derecha y abajo.
	params.setMargins((int)((i*widthCartas)*1.05),0,0,0);
	img.setLayoutParams(params);
	rlImgMostradas.addView(img); //Añado la carta a la vista del juego
	//Declaro de nuevo las params para cada ImageView
	params = new LayoutParams(widthCartas, widthCartas);
	}
	
	// Places the answer row one ninth of the screen height below its anchor.
	LayoutParams params2 = (LayoutParams) rlImgRespuesta.getLayoutParams();
	// Enviando el margen a los valores de la izquierda, arriba, derecha y abajo.
	params2.setMargins(0, PixelsHeight/9, 0, 0);
	rlImgRespuesta.setLayoutParams(params2);
	//Dependiendo de la dificultad
	if (Dificultad == FACIL) {
		// Easy uses 4-card rows like medium for the answers, so its answer cards are narrower than
		// its top cards.
		widthCartas = (int)(PixelsWidth/4.5);
		numCartas = 4;}
	else if (Dificultad == MEDIO) {
		widthCartas = (int)(PixelsWidth/4.5);
		numCartas = 4;}
	else if(Dificultad == DIFICIL) {
		widthCartas = (int)(PixelsWidth/5.5);
		numCartas = 5;}
	
    //Poniendo las imagenes a responder
	params = new LayoutParams(widthCartas, widthCartas);
	for (int i = 0; i< numCartas; i++)
	{
	ImageView scanImage = new ImageView(this);
	// Building the id as "2" followed by the index gives 20 to 24, the range the result and tap
	// code search with findViewById(20+i).
	scanImage.setId(Integer.valueOf("2"+String.valueOf(i)));
	
	//Pongo la imagen
	// Obtengo la imagen de assets (respuesta)
	Bitmap bitmap = null;
	try {bitmap = readAssetsBitmap("animales/"+imagenesUsuario.get(i));
	} catch (IOException e) {e.printStackTrace();}
	scanImage.setTag(imagenesUsuario.get(i));
	scanImage.setImageBitmap(bitmap);
	
	//Le doy posicion
	// Enviando el margen a los valores de la izquierda, arriba, derecha y abajo.
	params.setMargins((int)((i*widthCartas)*1.05),0,0,0);
	scanImage.setLayoutParams(params);
	rlImgRespuesta.addView(scanImage);

	// Tap on an answer card. A covered picture scores sumaDePuntos, disables that card and reveals
	// the matching top card; when none remain, every answer card locks and the success animation
	// leads to a new round. Any other tap ends the round at once with a penalty.
	scanImage.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int numCartas = 0;
			if (imagenesOcultas.contains(v.getTag().toString())) {
				contCorrectas++;
				contPuntos = contPuntos + sumaDePuntos;
				v.setClickable(false);
				mostrarImagen(v.getTag().toString());

				contOcultas--;
				if (contOcultas == 0) //Si no quedan imagenes por encontrar
				{
				   //Dependiendo de la dificultad 
				   if (Dificultad == FACIL || Dificultad == MEDIO) numCartas = 4;
				   else if (Dificultad == DIFICIL) numCartas = 5;
				   
				   //Inabilito todos los botones hasta que finalice la animacion
				   for (int i=20;i<20+numCartas;i++){
					// Locks every answer card so no tap counts while the success animation runs.
					ImageView img = (ImageView) findViewById(i);
					img.setClickable(false);
					
                   }
				   //Muestro el icono de acierto
				   imgAciertoIcon.setVisibility(View.VISIBLE); 
				   imgAciertoIcon.setImageResource(R.drawable.acierto_icon);
				   imgAciertoIcon.startAnimation(animAciertos);
				   
				   // setAnimationListener replaces the earlier listener, so only the latest
				   // round's handler deals the next round when the animation ends.
				   animAciertos.setAnimationListener(new Animation.AnimationListener() {
	    			@Override
	    	        public void onAnimationStart(Animation animation) {
	    			}
	    	        @Override
	    	        public void onAnimationRepeat(Animation animation) {
	    	        }
	    	        @Override
	    	        public void onAnimationEnd(Animation arg0) 
	    	        {
	    	        	//Obtengo nuevas imagenes
	    	        	ObtenerImagenes();
	    	        }
		  });
				}
			} else {
				//Dependiendo de la dificultad 
				   if (Dificultad == FACIL || Dificultad == MEDIO) numCartas = 4;
				   else if (Dificultad == DIFICIL) numCartas = 5;
				   //Inabilito todos los botones hasta que finalice la animacion
				   for (int i=20;i<20+numCartas;i++){
					// A wrong tap locks all answer cards so the round can score only once.
					ImageView img = (ImageView) findViewById(i);
					img.setClickable(false);
					}
				// Every picture still unfound counts as a miss and costs its points. On medium
				// (100 per picture) with 3 covered and 1 found, a wrong tap adds 2 misses and
				// takes 200, so 100 points become -100 and are clamped to 0.
				contFallos = contFallos + contOcultas; // Al fallar sumo la cantidad de fallos
                contPuntos = contPuntos - (contOcultas*sumaDePuntos); //Y resto los puntos de cada imagen no encontrada
                if (contPuntos<0) contPuntos=0; //Si la puntuación es negativa la pongo a 0
				// Shakes the tapped card, shows the error icon, and vibrates 200 ms when vibration
				// is enabled.
				v.startAnimation(animVibrar);
				//Muestro el icono de fallo
				imgAciertoIcon.setVisibility(View.VISIBLE); 
				imgAciertoIcon.setImageResource(R.drawable.error_icon);
				imgAciertoIcon.startAnimation(animAciertos);
				   
				if (Vibracion){
				final Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); //Hago que el movil vibre si está habilitado por el usuario
				v2.vibrate(200); }	
				
				animAciertos.setAnimationListener(new Animation.AnimationListener() {
	    			@Override
	    	        public void onAnimationStart(Animation animation) {
	    			}
	    	        @Override
	    	        public void onAnimationRepeat(Animation animation) {
	    	        }
	    	        @Override
	    	        public void onAnimationEnd(Animation arg0) 
	    	        {
	    	        	//Obtengo nuevas imagenes
	    	        	ObtenerImagenes();
	    	        }
		  });
			}
		}
	});
	params = new LayoutParams(widthCartas, widthCartas);
	}
	//Dependiendo de la dificultad 
	int numBotones;
	// Uses the answer-row card count, so the GO button is as wide as that row including its gaps.
	numBotones = numCartas;
	//Boton Listo//
	Button btnListo = new Button(this);	
	LayoutParams params3 = new LayoutParams((int)((numBotones*widthCartas)*1.05),widthCartas);
	btnListo.setLayoutParams(params3);
	btnListo.setText("GO");
	btnListo.setTextColor(Color.parseColor("#ffffff"));
	btnListo.setTypeface(face);
	btnListo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
	// Text size is 45 sp above 6.5 inches, 30 sp on the small high-density combinations, and 35 sp
	// otherwise.
	if (inches > 6.5) btnListo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
	//Si son tablets de baja resolucion 
	else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) 
	  		|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) 
	  		|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))
		 btnListo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30); 
	float b = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
	btnListo.setShadowLayer(b, b, b, Color.BLACK);
	btnListo.setBackgroundResource(R.drawable.tags_rounded_corners);
	// The background is cast to GradientDrawable so only its fill colour changes; this relies on
	// tags_rounded_corners being a shape drawable.
	GradientDrawable gd = (GradientDrawable) btnListo.getBackground();	
    gd.setColor(Color.parseColor("#eae204")); 
	
	rlImgRespuesta.addView(btnListo);
	// GO hides itself and replaces each covered top card with the question-mark image. The tags
	// keep the file names, so mostrarImagen can restore them later.
	btnListo.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int numCartas = 0;
			btnListo.setVisibility(View.GONE);
			 //Dependiendo de la dificultad
			 if (Dificultad == FACIL) numCartas = 3;
			 else if (Dificultad == MEDIO) numCartas = 4;
			 else if (Dificultad == DIFICIL) numCartas = 5;
				   
			// Loops over the top-row ids 0 to n-1 for the current difficulty.
			for (int i=0;i<numCartas;i++){
				ImageView img = (ImageView) findViewById(i);
				if (imagenesOcultas.contains(img.getTag().toString()))
			    {
				  img.setImageResource(R.drawable.img_interrogante);
                }
			}
	    }
	});}
    
	/**
	 * Reloads the bitmap of the first top card whose tag equals nom, undoing the question-mark
	 * cover after a correct tap. If the asset cannot be read the card is set to a null bitmap.
	 */
	void mostrarImagen(String nom){
		int numCartas = 0;
		 //Dependiendo de la dificultad
		 if (Dificultad == FACIL) numCartas = 3;
		 else if (Dificultad == MEDIO) numCartas = 4;
		 else if (Dificultad == DIFICIL) numCartas = 5;
		for (int i=0;i<numCartas;i++){
			ImageView img = (ImageView) findViewById(i);
			if (img.getTag().toString().equals(nom))
			{
				// Obtengo la imagen de assets (respuesta)
				Bitmap bitmap = null;
				try {bitmap = readAssetsBitmap("animales/"+nom);
				} catch (IOException e) {e.printStackTrace();}	
				img.setImageBitmap(bitmap);
				break;
			}
		}
		
	}
	
	/**
	 * Decodes an asset into a bitmap and closes the stream even when decoding fails. A null result
	 * becomes an IOException, and every IOException is rethrown with the "File cannot be opened:"
	 * prefix; callers catch it and leave the card empty.
	 */
	public Bitmap readAssetsBitmap(String path) throws IOException {
		 Bitmap bitmap = null;
		 try 
		 {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inPurgeable asks the decoder for a bitmap whose pixels the system may reclaim under
			// memory pressure.
			options.inPurgeable = true;
			InputStream is = getAssets().open(path);
			try {
			bitmap =  BitmapFactory.decodeStream(is, null, options);
			} finally {
			is.close();
			}
			if (bitmap == null) {
			 throw new IOException("File cannot be opened: It's value is null");
			}
			return bitmap;	
		 } 
		 catch (IOException ex) 
		 {
		   throw new IOException("File cannot be opened: " + ex.getMessage());
		 }
    }
	
	/**
	 * Lists the file names in an asset folder, returning null if the listing fails.
	 */
	String[] readImages(Context context,String carpeta) {
		   String[] list = null;
		   try {
		    list = context.getResources().getAssets().list(carpeta);
		   } catch (IOException e) {
		    e.printStackTrace();
		   }
		   return list;
		  }
		
	/**
	 * Computes the player's overall average grade for this game. Each difficulty's average is its
	 * grade total divided by its games played. The overall value is the sum of the averages
	 * divided by the number of difficulties that have a row.
	 */
	public void ActualizarMediaJuego(boolean nuevo)
	{
			 int juegos_jugados_facil=0,juegos_jugados_medio = 0,juegos_jugados_dificil=0,numJuegosAEditar;
			 double punt_total_facil=0,punt_total_medio=0,punt_total_dificil=0,media_facil=0,media_medio=0,media_dificil=0,mediaGlobal=0;
		 
			 CrearBaseDeDatos conn = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());  
			 SQLiteDatabase db = conn.getWritableDatabase();
			 
			 Cursor c = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_imagenes_facil'",new String[]{String.valueOf(Jugador.getId_jugador())});		 		 
			 // Difficulty rows are read one at a time; numJuegosAEditar counts those found and
			 // becomes the divisor.
			 if (c.moveToFirst())
			 {
				juegos_jugados_facil = Integer.valueOf(c.getString(0)); 
		        punt_total_facil = Double.valueOf(c.getString(1)); 
				media_facil = punt_total_facil/juegos_jugados_facil;
				numJuegosAEditar = 1;
			 }
			 else
			 numJuegosAEditar = 0;	
			 
			 c.close();
			 c = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_imagenes_medio'",new String[]{String.valueOf(Jugador.getId_jugador())});
			 if (c.moveToFirst())
			 {
		       juegos_jugados_medio = Integer.valueOf(c.getString(0)); 
		       punt_total_medio = Double.valueOf(c.getString(1)); 
			   media_medio = punt_total_medio/juegos_jugados_medio;	
			   numJuegosAEditar+=1;
			 }
			 
			 c.close();
			 c = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_imagenes_dificil'",new String[]{String.valueOf(Jugador.getId_jugador())});
			 if (c.moveToFirst())
			 { 
			   juegos_jugados_dificil = Integer.valueOf(c.getString(0)); 
			   punt_total_dificil = Double.valueOf(c.getString(1)); 
			   media_dificil = punt_total_dificil/juegos_jugados_dificil;	
			   numJuegosAEditar+=1;
			 }
			 c.close();
			 // Example: easy with 18 over 3 games gives 6, medium with 14 over 2 gives 7, and no
			 // hard row gives (6 + 7 + 0) / 2 = 6.5. When every average is 0, the overall value
			 // stays 0, so a divisor of 0 is never used.
			 if (media_facil != 0 || media_medio != 0 || media_dificil != 0) mediaGlobal = (media_facil+media_medio+media_dificil)/numJuegosAEditar;
			 if (nuevo) //Si es una nueva media
			 {
			 // nuevo inserts the "mem_imagenes" row with the same value as starting and current
			 // average; otherwise only the current average and the flag are updated.
			 db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES " +
				  				"('mem_imagenes',?,?,?,?)",
				  				new Object[]{String.valueOf(mediaGlobal),String.valueOf(mediaGlobal),String.valueOf(puntuacionSubida),String.valueOf(Jugador.getId_jugador())}); //Insertar los datos del juego
			 db.close();
			 }
		     else {
		     db.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego='mem_imagenes'",
		    		 new Object[]{String.valueOf(mediaGlobal),String.valueOf(puntuacionSubida),String.valueOf(Jugador.getId_jugador())}); 
		     db.close();
		     }
	}
	
	/**
	 * Inserts a score row keyed by game name and current player id. Every value is bound as a
	 * string.
	 */
	public void guardarPuntuacion(String NombreJuego,String PuntuacionMaxima,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida) 
   	{
   	 CrearBaseDeDatos conn = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());  
   	 SQLiteDatabase db = conn.getWritableDatabase();
   					  db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES " +
   		  				"(?,?,?,?,?,?,?)",
   		  				new Object[]{String.valueOf(NombreJuego),String.valueOf(PuntuacionMaxima),String.valueOf(juegos_jugados),String.valueOf(punt_total),
   		  						String.valueOf(puntos_tot_juego),String.valueOf(punt_subida),String.valueOf(Jugador.getId_jugador())}); //Insertar los datos del juego
   	
	db.close();
   	}	
   
	/**
	 * Updates this player's row for the given key. An empty maxPuntuacion leaves max_punt as
	 * stored, and any other value overwrites it.
	 */
	public void ActualizarPuntuacion(String NombreJuego,String maxPuntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida) 
   	{
   	 CrearBaseDeDatos conn = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());  
   	 SQLiteDatabase db = conn.getWritableDatabase();
   	
   	 if (maxPuntuacion.equals(""))
	 db.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
			 new Object[]{String.valueOf(juegos_jugados),String.valueOf(punt_total),String.valueOf(puntos_tot_juego),String.valueOf(punt_subida),
					 String.valueOf(Jugador.getId_jugador()),String.valueOf(NombreJuego)});
	 else db.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
			 new Object[]{maxPuntuacion,String.valueOf(juegos_jugados),String.valueOf(punt_total),String.valueOf(puntos_tot_juego),String.valueOf(punt_subida),
					 String.valueOf(Jugador.getId_jugador()),String.valueOf(NombreJuego)});
	 db.close();
   	}
	
	/**
	 * Returns the stored row for this player and key, or null when there is none. Columns 1 to 5
	 * are read by position, so the table's column order matters. punt_subida is true only when the
	 * stored text is exactly "true", and if several rows match the last one wins.
	 */
	private Juego recuperarPunt(String NombreJuego) 
	   {
	   	 Juego juego = null;
	     CrearBaseDeDatos conn = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());  
	   	 SQLiteDatabase db = conn.getWritableDatabase();
	   	 //Con el nombre del juego obtengo sus respectivos datos
	   	 Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
	   			 new String[]{String.valueOf(Jugador.getId_jugador()),String.valueOf(NombreJuego)});
	   	 
	   	 if (c.moveToFirst()) {
	       do{                  	
	    	 juego = new Juego();
	    	 juego.setNom_juego(c.getString(1));
	    	 juego.setMax_puntuacion(c.getString(2));
	    	 juego.setJuegos_jugados(c.getInt(3));
	    	 juego.setPunt_total(c.getDouble(4));
	    	 juego.setPuntos_tot_juego(c.getInt(5));
	    	 juego.setPunt_subida(c.getString(c.getColumnIndex("punt_subida")).equals("true") ? true:false);
	       }while (c.moveToNext());
	   	 }
	   	 c.close();
	   	 db.close();
	   	 return juego;
	   }
	
	/**
	 * True when the player has a row for any of the three difficulty keys. The practice row
	 * written after the first game makes it true from then on.
	 */
	private boolean JuegoJugado() //Chequeo si ya se ha jugado a uno de los 3 juegos
	{
		CrearBaseDeDatos conn = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());  
	   	SQLiteDatabase db = conn.getWritableDatabase();
	   	 
	   	Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND (nom_juego='mem_imagenes_facil' OR nom_juego='mem_imagenes_medio' OR nom_juego='mem_imagenes_dificil')",
	   			new String[]{String.valueOf(Jugador.getId_jugador())});
	   
	   	boolean hayFila = c.moveToFirst();
	   	c.close();
	   	if (hayFila) {
	   	 db.close();
	   	 return true;	 
	   	 }
	   	else 
	   	{
	   	 db.close();
		 return false;
	   	}
	}
	
	/**
	 * Adds up juegos_jugados over the three difficulty rows. SUM over no rows returns NULL, which
	 * leaves the result at 0.
	 */
	private int numJuegoJugado() //Obtengo el total de juegos que se ha jugado en este juego
	{
		 int numJuegos = 0;
		 CrearBaseDeDatos conn = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());  
		 SQLiteDatabase db = conn.getWritableDatabase();
		 
		 Cursor c = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND (nom_juego='mem_imagenes_facil' OR nom_juego='mem_imagenes_medio' OR nom_juego='mem_imagenes_dificil')",
				 new String[]{String.valueOf(Jugador.getId_jugador())});
		 if (c.moveToFirst())
		 if (c.getString(0) != null)
		 numJuegos = Integer.valueOf(c.getString(0));
		 c.close();
		 db.close();
	     return numJuegos;
	}
    
	/**
	 * The three difficulty handlers set the selected button background and keep Dificultad,
	 * nom_juego and sumaDePuntos consistent. They respond only once the controls are clickable.
	 */
	public void checkedFacil(View view){
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		//La dificultad facil
		Dificultad = 1;
		nom_juego = "mem_imagenes_facil";
		sumaDePuntos=50;
	}
	public void checkedMedio(View view) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		Dificultad = 2;
		nom_juego = "mem_imagenes_medio";
		sumaDePuntos=100;
    } 
	public void checkedDificil(View view) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
		Dificultad = 3;
		nom_juego = "mem_imagenes_dificil";
		sumaDePuntos=150;
    }
	
	/**
	 * Sizes the menu, game and result views as fractions of the screen, then adjusts text sizes
	 * for large, low-resolution and short screens. params2 and params3 gather top margins for the
	 * points text and the time bar, and are applied once at the end.
	 */
	@SuppressWarnings("deprecation")
	private void resizeObjects() {
		ViewGroup.LayoutParams  params;
		LayoutParams params2;
		
		RelativeLayout rlComoJugar = (RelativeLayout)findViewById(R.id.rlComoJugar);
		params=rlComoJugar.getLayoutParams();
		params.width = (int)(PixelsWidth*0.9);
	    
		TextView txtExplicJuego = (TextView)findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		params=txtExplicJuego.getLayoutParams();
		params.width = (int)(PixelsWidth*0.75);
	    
		TextView txtNomJuego = (TextView)findViewById(R.id.txtNomJuego);
		ImageView imgExplic = (ImageView)findViewById(R.id.imgExplic);
		params=imgExplic.getLayoutParams();
		params.width = (int)(PixelsWidth/1.8);
		imgExplic.getLayoutParams().height = PixelsWidth/2;
		
		params=rlBarraTiempo.getLayoutParams();
		params.width = (int)(PixelsWidth*0.9);
		
		params=rlprimerpunt.getLayoutParams();
		params.width = (int)(PixelsWidth*0.9);
		
		//Configuro el ancho del textview puntos
		params=txtPuntos.getLayoutParams();
		params.width = (int)(PixelsWidth*0.65);
		params=txtPuntos.getLayoutParams();
		params.height = (int)(PixelsHeight*0.1);
		
		//Configuro el ancho y alto boton jugar
		params=btnJugar.getLayoutParams();
		// PixelsWidth/4 is integer division before the multiply: 1080 px gives 270 * 2.1 = 567 px
		// for the play button.
		params.width = (int)((PixelsWidth/4)*2.1);
		btnJugar.getLayoutParams().height = PixelsWidth/6;
		btnPause.getLayoutParams().width = PixelsWidth/9;
		btnPause.getLayoutParams().height = PixelsWidth/9;
		
		//Ajusto tamaño para rlpause
		params=rlPause.getLayoutParams();
		params.width = (int)(PixelsWidth*0.7);
		rlPause.getLayoutParams().height = PixelsHeight/8;
		//Ancho y alto botones de dificultad
		btnDifFacil.getLayoutParams().width = PixelsWidth/14;
		btnDifFacil.getLayoutParams().height = PixelsWidth/14;
		btnDifMedio.getLayoutParams().width = PixelsWidth/14;
		btnDifMedio.getLayoutParams().height = PixelsWidth/14;
		btnDifDificil.getLayoutParams().width = PixelsWidth/14;
		btnDifDificil.getLayoutParams().height = PixelsWidth/14;
		//Ancho y alto imgAcierto
		imgAciertoIcon.getLayoutParams().width = PixelsWidth/7;
		imgAciertoIcon.getLayoutParams().height = PixelsWidth/7;
		//Alto progressBar
		progressBar1.getLayoutParams().height = PixelsHeight/28;
		progressBar2.getLayoutParams().height = PixelsHeight/28;
		progressBar3.getLayoutParams().height = PixelsHeight/28;
		progressBar4.getLayoutParams().height = PixelsHeight/28;
		
		params2 = (LayoutParams) rlprimerpunt.getLayoutParams();
		// Enviando el margen a los valores de la izquierda, arriba, derecha y abajo.
		params2.setMargins(0, PixelsHeight/50, 0, 0);
		rlprimerpunt.setLayoutParams(params2);
		
		//Margen superior de la eleccion de dificultad
		params2 = (LayoutParams) rlElegirDificultad.getLayoutParams();
		//Si no hay mucha altura usar un margen menor
		if (PixelsHeight < 800)
		params2.setMargins(0, (int)(PixelsHeight*0.005), 0, 0);
		else{
		if (inches > 6.5) params2.setMargins(0, (int)(PixelsHeight*0.05), 0, 0);
		else params2.setMargins(0, (int)(PixelsHeight*0.01), 0, 0);
		}
		rlElegirDificultad.setLayoutParams(params2);
		
		params2 = (LayoutParams) txtPuntos.getLayoutParams();
	    LayoutParams params3 = (LayoutParams) rlBarraTiempo.getLayoutParams();
	    
		if (inches > 6.5)
		{
			params2.setMargins(0, PixelsHeight/30, 0, 0);
			params3.setMargins(0, PixelsHeight/20, 0, 0);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			params=txtTiempo.getLayoutParams();
			params.width = (int)(PixelsWidth/4.5);
			txtTiempo.getLayoutParams().height = PixelsWidth/8;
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
		else //Si es una resolucion baja
		if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) 
	  		|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) 
	  		|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))
		{
		LayoutParams param = (LayoutParams) btnJugar.getLayoutParams();
		param.setMargins(0, 20, 0, 0);
		btnJugar.setLayoutParams(param);
		scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txtTiempo.getLayoutParams().width = PixelsWidth/4;
		txtTiempo.getLayoutParams().height = PixelsWidth/7;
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
		else if (PixelsHeight < 800)
		{
		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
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
		//Si la altura es muy pequeña
		if (PixelsHeight < 400)
		{
		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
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
		
		// Runs after the branch above, so on a screen under 800 px these sizes and margins replace
		// whatever that branch set, even for large screens.
		if (PixelsHeight < 800) //Estas configuraciones se aplican en cualquier caso si la altura es pequeña
		{
		LayoutParams param = (LayoutParams) btnJugar.getLayoutParams();
		param.setMargins(0, 10, 0, 0);
		btnJugar.setLayoutParams(param);
		params=btnJugar.getLayoutParams();
		params.width = (int)((PixelsWidth/4)*1.8);
		btnJugar.getLayoutParams().height = PixelsWidth/7;
		params2.setMargins(0, PixelsHeight/45, 0, 0);
		params3.setMargins(0, PixelsHeight/30, 0, 0);
		params=txtTiempo.getLayoutParams();
		params.width = (int)(PixelsWidth/4.5);
		txtTiempo.getLayoutParams().height = PixelsWidth/8;
		if (PixelsHeight<400)
		{
			params2.setMargins(0, PixelsHeight/50, 0, 0);
			params3.setMargins(0, PixelsHeight/40, 0, 0);
			imgExplic.getLayoutParams().width = PixelsWidth/3;
			imgExplic.getLayoutParams().height = PixelsWidth/3;
			LayoutParams param2 = (LayoutParams) txtExplicJuego.getLayoutParams();
			param2.setMargins(0, 0, 0, 0);
		    txtExplicJuego.setLayoutParams(param2);
		    params=rlComoJugar.getLayoutParams();
			params.height = (int)(PixelsHeight*0.57);
			LayoutParams param3 = (LayoutParams) btnJugar.getLayoutParams();
		    param3.setMargins(0, 5, 0, 0);
		    btnJugar.setLayoutParams(param3);
		}
		}
		
		// The margins collected in params2 and params3 take effect only when set back on their
		// views here.
		txtPuntos.setLayoutParams(params2);
		rlBarraTiempo.setLayoutParams(params3);
	}
	
	/**
	 * Writes the "not_actualiz" preference as false and reloads the prefs field along the way.
	 */
	private void actualizadoNotasFalse() //Marca las notas como no actualizadas
	{
	 prefs = PreferenceManager.getDefaultSharedPreferences(this);
     SharedPreferences.Editor editor = prefs.edit();
     editor.putBoolean("not_actualiz",false);
     editor.commit();
	}

	/**
	 * Sends contPuntos to the leaderboard for the current difficulty; any value other than 1 or 2
	 * goes to the hard board. It then sets puntuacionSubida.
	 */
	private void subirPuntuacionPlayGame()
	{
		if (Dificultad == FACIL)
		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_hidden_animals_easy), contPuntos);
		else if (Dificultad == MEDIO)
		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_hidden_animals_medium), contPuntos);
		else Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_hidden_animals_hard), contPuntos);
		puntuacionSubida = true;
	}
	
	/**
	 * Adds up puntos_tot_juego over all of the player's rows in the table, not only this game's.
	 * It submits the total to the world ranking and unlocks achievements at 100,000, 250,000,
	 * 500,000, 1,000,000 and 2,000,000 points. Each threshold is checked separately, so a large
	 * total unlocks every lower level too.
	 */
	private void comprobarLogros()
	{
		CrearBaseDeDatos conn = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());  
	   	SQLiteDatabase db = conn.getWritableDatabase();
	   	
	   	 Cursor c = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",new String[]{String.valueOf(Jugador.getId_jugador())});
		 int puntos_totales = 0;
		 if (c.moveToFirst())
		 puntos_totales = c.getInt(0); 
		 db.close();
		 
		 Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_world_ranking),puntos_totales);
		 
		 if (puntos_totales >= 100000)
		 Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_rookie));
		 if (puntos_totales >= 250000)
		 Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_begginer));
		 if (puntos_totales >= 500000)
		 Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_intermediate));
		 if (puntos_totales >= 1000000)
		 Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_advanced));
		 if (puntos_totales >= 2000000)
		 Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_expert));
	}
	
	/**
	 * Moves a progress bar linearly between two values over the animation's duration.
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
	        // Linear step: from 800 to 600 at interpolatedTime 0.5 gives 700.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	     }	 
	}
	
	/**
	 * Pixel width of the default display at the time of the call.
	 */
	private int getPixelsWidth()
    {
   	 DisplayMetrics metrics = new DisplayMetrics();
   	 getWindowManager().getDefaultDisplay().getMetrics(metrics);
   	 return metrics.widthPixels;
    }
    
    /**
     * Pixel height of the default display at the time of the call.
     */
    private int getPixelsHeight()
    {
   	 DisplayMetrics metrics = new DisplayMetrics();
   	 getWindowManager().getDefaultDisplay().getMetrics(metrics);
   	 return metrics.heightPixels;
    }
    
	/**
	 * Estimates the diagonal in inches from pixels per inch on each axis. For example, 1080 x 1920
	 * at 480 dpi gives sqrt(2.25² + 4²) ≈ 4.59.
	 */
	private double getScreenInches(){
		DisplayMetrics dm = getResources().getDisplayMetrics();   
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);  
		double y = Math.pow(dm.heightPixels/dm.ydpi, 2);  
		double r = Math.sqrt(x+y);  
		// A width under 800 px with a result over 6 inches is recomputed with densityDpi on both
		// axes instead of the reported xdpi and ydpi.
		if (dm.widthPixels < 800 && r > 6.0)
		//Con menos de 800 px de ancho y mas de 6 pulgadas se recalcula usando densityDpi
		r = Math.sqrt(Math.pow((double)dm.widthPixels/(double)dm.densityDpi, 2)+Math.pow((double)dm.heightPixels/(double)dm.densityDpi, 2));
		return r;
	}
	
	// Click en el boton atras
    @Override
    public void onBackPressed() {
    	// Leaving mid-screen stops the countdown and counts toward the ad cadence like a finished
    	// game, with a 50 ms delay before a due interstitial. The activity then finishes with a
    	// fade transition.
    	super.onBackPressed();
    	
    	if (timer != null) timer.cancel(); //Cancelamos el tiempo
    	//Contabilizo la partida o muestro anuncio si el usuario no es premium
		if (!Premium.getPremium()){
 		    if (JuegosJugados.getVariable() == 2) {
 			    
 	            Handler handler=new Handler();
 	    		handler.postDelayed(new Runnable() 
 	    		{
 	    		@Override
 	    		public void run() {
 	    			int nuevosAnunciosMostrados = 0;
 	    			mostrarAnuncioInterstitial();
 	    		    JuegosJugados j = new JuegosJugados();
 					j.setNumJuegos(0);
 					nuevosAnunciosMostrados = JuegosJugados.getAnunciosMostrados() + 1; 
 					j.setAnunciosMostrados(nuevosAnunciosMostrados);
 	    		} }, 50);
 		    }	else{
 					int v = JuegosJugados.getVariable();
 					JuegosJugados j = new JuegosJugados();
 					j.setNumJuegos(v+1);} //Aumento el número de juegos jugados
						
		    }
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    
    /**
     * Stops the countdown, which cannot keep going in the background. pausado is set only during
     * play: not after a finish and not while the instructions are shown. Music is paused too.
     */
    @Override
    protected void onPause() {
	 super.onPause();
	 if (timer != null) timer.cancel(); //Cancelamos el tiempo
	 if (!finalizado)
     if (!txtCom_jugar.isShown()) 
	 pausado = true;
	 if (mServ != null)
	 mServ.pause();
    }
    
    /**
     * An interrupted game comes back through a simulated tap on the pause button, so the player
     * gets the pause screen; the timer does not restart by itself. Otherwise music resumes if the
     * preference allows it.
     */
    @Override
    protected void onResume() {
	 super.onResume();
	 if (pausado) btnPause.performClick();
	 if (!pausado)
	 if (prefs.getBoolean("Cancion",true))
     if (mServ != null)
	 mServ.start();
    }

    /**
     * Keeps the bound music service and starts playback as soon as the binding completes.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
	    mServ = ((MusicService.ServiceBinder)service).getService();
	    mServ.start();
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
	    mServ = null;
    }
    
    /**
     * BIND_AUTO_CREATE creates the service if it is not running; mIsBound records the binding for
     * doUnbindService.
     */
    public void doBindService(){
	    bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
	    mIsBound = true;
    }
    
    /**
     * Unbinds only when a binding was made, so a second call does nothing.
     */
    public void doUnbindService() {
	    if(mIsBound) {
	    unbindService(this);
	    mIsBound = false;
	    }
    }
    
    /**
     * Releases the music binding when the activity is destroyed.
     */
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
	 * Sign-in results need no handling here; isSignedIn is checked when a game ends.
	 */
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
}
