/*
 * Runs a timed square-memory game: a grid of cells is built, a growing number of them are shown
 * marked during a short memorize countdown, then hidden, and the player must tap every marked cell
 * before a second countdown runs out. A full set of correct taps lets the player move to the next
 * level, which has a bigger grid and more marks. A wrong tap or a timeout ends the game, reveals
 * the board, and shows a results panel three seconds later. The results are stored in the SQLite
 * "Puntuaciones" database and, when signed in, sent to Play Games leaderboards and achievements.
 * Around the game the activity also binds a music service, handles pause and resume, and counts
 * games so that a full-screen ad appears every few games for non-premium users.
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
import java.util.List;

import playgames.BaseGameActivity;

public class MemRecuerdaCuadradosActivity extends BaseGameActivity implements ServiceConnection{

	/**
	 * timeRemaining holds the milliseconds left in the memorize countdown so a pause can resume
	 * it; tiempoDeJuego is the length of the answer countdown, and it also sets the step delay of
	 * the progress thread.
	 */
	private long timeRemaining,tiempoDeJuego;
	private int PixelsWidth,PixelsHeight;
	private double inches;
	private CountDownTimer timer,timer2;
	private TextView timeTRMemCuadr,txtCom_jugar,txtTiempo,txtPuntos,txtPrecision,txtIncorrect,txtCorrecto,
					 txtNota,txtMaxPunt,incorrect,correcto,nota,maxPunt,precision;
	private Button btnJugar,btnPasarNivel,btnPause,btnContinuarJugando;
	private RelativeLayout rlTiempoRestanteMemCuadr,rlPanelDeJuego,rlJuegoFinalizado,rlPause,rlBarraTiempo,rlprimerpunt;
	private ScrollView scrollComoJugar;
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4,progressBarMemCuadr;
	private Typeface face,face2;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF",LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private boolean finalizado,Vibracion,Sonido,pausado;
	/**
	 * contCorrectas counts correct taps over the whole game, contPuntos is the running score, and
	 * progressStatus is the answer bar position from 0 to 1000, shared with the progress thread.
	 */
	private int contCorrectas=0,contPuntos=0,progressStatus=0;
	private MusicService mServ;
	private DisplayMetrics metrics;
	private SharedPreferences prefs;
	private Animation animIn,animVibrar;
	
	private AdView adView;
	private InterstitialAd interstitial;
	
	
	/**
	 * Step counter of the answer bar, from 0 to 1000; it is reset only when a memorize phase
	 * starts, so a resumed answer phase carries on from where it stopped.
	 */
	private static int myProgress;
	private Handler myHandler = new Handler();
	private Thread hiloProgressBar;
    /**
     * Written on the UI thread and read by the progress thread, so it is volatile; setting it to
     * false ends that thread's loop.
     */
    volatile boolean running = true;	
    
	
	/**
	 * Time bonus the last correct tap of a level would earn, recomputed on every tick of the
	 * answer countdown.
	 */
	private int PuntosdeRespuesta=0;
	private double tiempoTotalResp=0;
	/**
	 * numCuadrSelecc is one more than the number of correct taps in the current level; the level
	 * is complete when it equals nivel+2 on a correct tap.
	 */
	private int nivel=1,numCuadrSelecc=1; 
	/**
	 * Milliseconds left in the answer countdown at its last tick; used to resume after a pause and
	 * to measure response time.
	 */
	private long tiempoRestante=0;
	/**
	 * Every cell id of the current grid in shuffled order; the first nivel+2 entries are the
	 * marked cells.
	 */
	private List<String> listaCuadrados;
	private boolean segundoPlano=false;
	private String nom_juego = "mem_recuerda_cuadrados";
	/**
	 * mIsBound guards unbindService so it runs only after doBindService; puntuacionSubida records
	 * whether the score went to the leaderboard and is stored with each score row.
	 */
	private boolean mIsBound=false,puntuacionSubida=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mem_recuerda_cuadrados);
		
		//OBTENEMOS VALORES DE LAS PREFERENCIAS
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		//SI PLAY GAMES NO ESTÁ ACTIVADO NO INICIAMOS SESIÓN AUTOMÁTICAMENTE
		boolean carga = prefs.getBoolean("Google_play", false);
		// With Play Games turned off in the preferences, automatic sign-in is disabled by allowing
		// zero attempts.
		if(!carga){
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		
		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);

		// FUENTES DE LA APP
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		
		//ANIMACIONES 
		animIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animVibrar = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_vibrar_cuadrado);
		
		//OBTENEMOS LA INFORMACION DE LA PANTALLA Y DE LA DENSIDAD
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
				
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);

		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		
		btnPasarNivel = (Button) findViewById(R.id.btnPasarNivelMemCuad);
		btnPasarNivel.setTypeface(face);
		
		// Screen size is read before resizeObjects and before any grid is built, because both size
		// views from these values.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();
		metrics = getResources().getDisplayMetrics();

		timeTRMemCuadr=(TextView)findViewById(R.id.timeTRMemCuadr);
		rlTiempoRestanteMemCuadr = (RelativeLayout) findViewById(R.id.rlTiempoRestanteMemCuadr);
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);

		txtTiempo = (TextView)findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		float shadowRadiusTime = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(shadowRadiusTime, shadowRadiusTime, shadowRadiusTime,
				Color.BLACK);
		
		btnPause = (Button)findViewById(R.id.btnPause);

		btnContinuarJugando = (Button)findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
				
		rlJuegoFinalizado = (RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt=(RelativeLayout)findViewById(R.id.rlprimerpunt);
		txtPuntos=(TextView)findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		float shadowRadiusPuntos = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtPuntos.setShadowLayer(shadowRadiusPuntos, shadowRadiusPuntos, shadowRadiusPuntos,
				Color.BLACK);
		
		incorrect=(TextView)findViewById(R.id.incorrect);
		incorrect.setTypeface(face);
		txtIncorrect = (TextView)findViewById(R.id.txtIncorrect);
		txtIncorrect.setTypeface(face);
		
		precision=(TextView)findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision = (TextView)findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		
		correcto=(TextView)findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto = (TextView)findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);
		
		nota=(TextView)findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota = (TextView)findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		
		maxPunt=(TextView)findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt = (TextView)findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
		
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar)findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar)findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar)findViewById(R.id.progressBar4);
		progressBarMemCuadr = (ProgressBar)findViewById(R.id.progressBarMemCuadr);
		
		
		//REDIMENSIONAMOS ELMENTOS
		resizeObjects();
		// Music starts only if the "Cancion" preference allows it.
		cargarMusica();
		
		adView = (AdView) this.findViewById(R.id.ad_view);
		 
		 // Ads load only for non-premium users, and any ad error is swallowed so the game still
		 // starts.
		 if (!Premium.getPremium()) {
		 		
		 	try{
		 		cargarAnuncio();
		 	}
		 	catch(Exception e){}
		 		
		 	// When the game counter is already 2, the interstitial is preloaded now so it is ready
		 	// to show when this game ends.
		 	if(JuegosJugados.getVariable()==2){
		 			
		 		try{
		 			AnuncioPantallaCompleta();
		 		}
		 		
		 		catch(Exception e){}
		 			
		 	}
		 		
		}		
		
	}	
	
	private void cargarAnuncio() {
		
		adView = (AdView) this.findViewById(R.id.ad_view);
		 
			
		AdRequest request;

		// Any value of "personalizedAds" other than "si", including a missing one, sends the AdMob
		// "npa"=1 extra, which asks for non-personalized ads.
		if(prefs.getString("personalizedAds", "").toString().equals("si")){
			request = new AdRequest.Builder().build();
		}
		else{

			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			request = new AdRequest.Builder()
			.addNetworkExtrasBundle(AdMobAdapter.class,extras)
			.build();
		}

		// Iniciamos el anuncio
		adView.loadAd(request);
	}
	
	private void AnuncioPantallaCompleta() {
		
		// Creates a new interstitial and starts loading it; it is shown later by
		// mostrarAnuncioInterstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
		
		AdRequest request;

		if(prefs.getString("personalizedAds", "").toString().equals("si")){
			request = new AdRequest.Builder().build();
		}
		else{

			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			request = new AdRequest.Builder()
			.addNetworkExtrasBundle(AdMobAdapter.class,extras)
			.build();
		}

		// Iniciamos el anuncio
		interstitial.loadAd(request);
		
		
	}
	
	private void mostrarAnuncioInterstitial(){
			 
		// If the interstitial was never created or is not loaded, nothing is shown, and any
		// exception is caught so the game flow continues.
		try{
			if (interstitial.isLoaded()) {
			interstitial.show();
		    	
			} 
		}
		catch(Exception e){}
		
				
	}

	private void cargarMusica() {
		// Starts the service so it outlives the binding, then binds so onServiceConnected can get
		// the instance and start playback.
		if(prefs.getBoolean("Cancion", true)==true){
			startService(new Intent(this, MusicService.class));
			doBindService();
		}
	}


	/**
	 * Memorize phase: the marked cells stay visible until this countdown ends. A value of -1 means
	 * start fresh with a length based on the level; any other value resumes a paused countdown
	 * with that many milliseconds.
	 */
	@SuppressWarnings("deprecation")
	private void createCountDownTimer(long timeRemaining){
		
		txtTiempo.setVisibility(View.VISIBLE);
		
		//reseteamos el valor de la barra de progreso
		myProgress=0;
		progressStatus=0;
		
		// The answer bar has 1000 steps, matching the progress thread's stop condition.
		progressBarMemCuadr.setMax(1000);
		
		//obtenemos el tiempo de juego
		if(timeRemaining==-1){
			if(nivel!=1){
				// Each level after the first shortens the memorize time by 100 ms per level: level
				// 2 gets 1800 ms and level 5 gets 1500 ms.
				timeRemaining = 2000-(nivel*100);
			}
			else{
				timeRemaining = 2000;
			}
		}
		
		
		timer=new CountDownTimer(timeRemaining,1){
			

			@Override
			public void onTick(long restante){
				
				// Shows the remaining whole seconds rounded up: 1800 ms left gives 1800/1000+1 =
				// 2, displayed as "-00:02".
				txtTiempo.setText("-00:0" + String.valueOf(restante/1000+1));
				txtTiempo.setTextColor(Color.RED);

				// Stored so continuarJugando can restart this phase with the time left at the
				// pause.
				MemRecuerdaCuadradosActivity.this.timeRemaining = restante;					

				
			}

			@Override
			public void onFinish(){
				
				timer.cancel();
				
				txtTiempo.setVisibility(View.INVISIBLE);
				
				// The order matters: the marks are hidden first, then the cells are enabled for
				// tapping, then the answer countdown starts.
				VoltearMarcadas();
				
				ManejarCuadrados(1);
				
				createCountDownTimer2(-1);
				
			}

		}.start();
	}
	
	
	/**
	 * Answer phase: a background thread fills the time bar while the countdown updates the seconds
	 * display and the time bonus; when it runs out, the game ends.
	 */
	private void createCountDownTimer2(long timeRemaining){
		
		
		// Clearing timer tells continuarJugando that any later resume belongs to the answer phase,
		// not the memorize phase.
		timer=null;
	 
		running=true;
	 
		// Each step sleeps tiempoDeJuego/1000 ms and moves the bar by one, so 1000 steps take
		// about the answer time: at 5300 ms each sleep is 5 ms. Progress is posted to myHandler
		// because only the UI thread may touch the ProgressBar.
		hiloProgressBar = new Thread(new Runnable() {
			public void run() {
				// Cuando progressStatus = 1000 -> se detiene la ejecución
				while (progressStatus < 1000 && running) {
 
					// comenzamos a contar a partir de 0
					progressStatus = performTask();
 
					// Actualizamos la barra de progreso
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							progressBarMemCuadr.setProgress(progressStatus);
						}
					});
 
				}
 
			}
 
			private int performTask() {
				try {
					//obtenemos el tiempo
					Thread.sleep((long) (tiempoDeJuego/1000));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return ++myProgress;
			}
		});
 
		hiloProgressBar.start();
		
		//obtenemos el tiempo de juego a partir del nivel
		if(nivel!=1){			
			// Answer time grows by 100 ms per level, for example 5300 ms at level 3; level 1 keeps
			// the 5000 ms set by startGame.
			tiempoDeJuego = 5000+(nivel*100);
		}
		
		// A value of -1 means a fresh answer phase using the full level time; a resumed phase
		// passes the milliseconds left.
		if(timeRemaining==-1){
					
			timeRemaining = tiempoDeJuego;
		}
		
		rlTiempoRestanteMemCuadr.setVisibility(View.VISIBLE);
		
		
		timer2=new CountDownTimer(timeRemaining,1){
			

			@Override
			public void onTick(long restante) {
				
					timeTRMemCuadr.setText(String.valueOf(restante / 1000 + 1));
					
					// The bonus is 25 points per remaining second, kept fractional: 3200 ms left
					// gives 25*3200/1000 = 80 points.
					PuntosdeRespuesta = (int) ((25 * restante)/1000);
					
					tiempoRestante=restante;
					
				
			}
			
			@Override
			public void onFinish(){
				
				
				// Feedback for a timeout is given only while segundoPlano is false; the game ends
				// either way.
				if(!segundoPlano){
					
					if(Vibracion==true){
						
						//ACTIVAMOS LA VIBRACION
						Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(200);
					}
					if(Sonido==true){
						
						final MediaPlayer mp = MediaPlayer.create(MemRecuerdaCuadradosActivity.this,R.raw.wrong);
						if(mp !=null){
							mp.start();
							// Each sound gets its own MediaPlayer, which is stopped and released
							// when it finishes playing.
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		
							            @Override
							            public void onCompletion(MediaPlayer mp) {
							                mp.stop();
							                mp.release();
							            }
		
							        });
						}
					}
				}

	    		terminarJuego();

	    		}
			


		}.start();
	     	
	}
	
	
	/**
	 * Moves on to the next level. The grid is rebuilt with the new level's size and marks, its
	 * cells are disabled during the memorize countdown, and that countdown is started;
	 * ManejarCuadrados must run after CreateCuadrados because it looks up the new cells by id.
	 */
	public void SigNivel(View v){
		
		nivel++;
		
		rlPanelDeJuego.removeAllViews();
		rlJuegoFinalizado.clearAnimation();
		rlJuegoFinalizado.setVisibility(View.GONE);
		
		CreateCuadrados(1);
		
		txtTiempo.setVisibility(View.VISIBLE);
		ManejarCuadrados(0);
		
		createCountDownTimer(-1);
		
		btnPasarNivel.setVisibility(View.GONE);
		
		btnPause.setVisibility(View.VISIBLE);
		
	}
	
	
	
	/**
	 * Freezes play: both countdowns are cancelled, the progress thread is stopped, and the music
	 * is paused. The remaining times stay in timeRemaining and tiempoRestante for
	 * continuarJugando.
	 */
	public void pausar(View v) {
		
		pausado = true;

		// The pause button is made unclickable so a second pause cannot run while the pause screen
		// is showing.
		btnPause.setClickable(false);
		
	
		RelativeLayout rlpause = (RelativeLayout) findViewById(R.id.PantallaPause);
		
		rlpause.setVisibility(View.VISIBLE);
		
		

		rlPanelDeJuego.setVisibility(View.GONE);
		rlTiempoRestanteMemCuadr.setVisibility(View.INVISIBLE);


		if(timer!=null){
			timer.cancel();
		}
		if(timer2!=null){
			timer2.cancel();
		}
		running=false;
	    if(mServ!=null){
			mServ.pause();
		}
		
	}

	/**
	 * Resumes whichever phase was running when the game was paused, using the remaining time
	 * stored by that phase's ticks.
	 */
	public void continuarJugando(View v) {
		
		pausado = false;

		btnPause.setClickable(true);
		
		RelativeLayout rlpause = (RelativeLayout) findViewById(R.id.PantallaPause);
		
		rlpause.setVisibility(View.GONE);
		

		rlPanelDeJuego.setVisibility(View.VISIBLE);

		// timer is non-null only during the memorize phase, because createCountDownTimer2 clears
		// it.
		if(timer!= null){			
			createCountDownTimer(timeRemaining);

		}
		else{
			rlTiempoRestanteMemCuadr.setVisibility(View.VISIBLE);
			running=true;
	    	createCountDownTimer2(tiempoRestante);

		}
		if(prefs.getBoolean("Cancion", true)==true){
			if(mServ !=null){
				mServ.start();
			}
		}
		
		
	}
	
	
	/**
	 * Ends the game after a wrong tap or a timeout: the answer countdown and progress thread stop,
	 * and the board is revealed with mode 2. After 3000 ms the board is cleared, the ad counter is
	 * updated, and the results are shown.
	 */
	private void terminarJuego(){
		
		if(timer2!=null){
			timer2.cancel();
		}
		running=false;
		
		finalizado=true;
		
		btnPause.setClickable(false);
	    
		rlTiempoRestanteMemCuadr.setVisibility(View.INVISIBLE);
		rlBarraTiempo.setVisibility(View.INVISIBLE);

		ManejarCuadrados(2);
		
		new Handler().postDelayed(new Runnable() { public void run() {
			
			rlPanelDeJuego.removeAllViews();
			
			

			if(!Premium.getPremium()){
		 		
		 		// Once the counter reaches 2, the preloaded interstitial is shown 50 ms later and
		 		// the counter goes back to 0; otherwise the counter goes up by one, so an ad is
		 		// due after every third game.
		 		if(JuegosJugados.getVariable()==2){
		 			
		 			new Handler().postDelayed(new Runnable() { public void run() {
		 				
		 				mostrarAnuncioInterstitial();
		 				new JuegosJugados().setNumJuegos(0);		 					
		 			}},50);

		 			
		 		}
		 		else{
		 			int num_juegos = JuegosJugados.getVariable();
		 			num_juegos++;
		 			new JuegosJugados().setNumJuegos(num_juegos);
		 		}
		 	}
			 		
			// Any exception while showing or saving the results is swallowed.
			try{
				mostrarPuntuacionFinal();
			}
			
			catch(Exception e){}		
	   		}},3000);

		
	}

	/**
	 * Starts a new game from level 1. If a game just ended and the ad counter is 2, a fresh
	 * interstitial is loaded first, because the previous one was already shown.
	 */
	public void startGame(View v){
		
		if(finalizado){
			
			if(!Premium.getPremium()){
		 		
		 		if(JuegosJugados.getVariable()==2){
		 			
		 			AnuncioPantallaCompleta();
		 			
		 		}
			}
			
		}

		nivel=1;
		contPuntos=0;
		contCorrectas=0;
		tiempoTotalResp = 0;
		// Level 1 answer time; createCountDownTimer2 changes it only for later levels.
		tiempoDeJuego=5000;
		btnPause.setClickable(true);
		finalizado=false;
		
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		
		
		
		btnPasarNivel.setVisibility(View.GONE);

		txtCom_jugar = (TextView)findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setVisibility(View.GONE);

		RelativeLayout rlComoJugar = (RelativeLayout)findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		
		adView.setVisibility(View.VISIBLE);
		
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		
		
		// The board is emptied before new cells are added, so no cell ids repeat.
		rlPanelDeJuego.removeAllViews();
		
		CreateCuadrados(1);
		ManejarCuadrados(0);
		
		createCountDownTimer(-1);
		
	}

	/**
	 * Builds the grid of ImageView cells for the current level. When marcar is non-zero, the first
	 * nivel+2 ids of a freshly shuffled list are tagged "marcada" and drawn marked. Each cell's
	 * click handler scores the tap or ends the game.
	 */
	@SuppressWarnings("deprecation")
	private void CreateCuadrados(int marcar){
		
		// Each level starts with no correct taps.
		numCuadrSelecc = 1;
		
		
		if(marcar!=0){

			crearListaCeldasMarcadas();
			Collections.shuffle(listaCuadrados);
		}
		
		int anchoCelda = 0;
		// Cells are a sixth of the screen width, or a 6.5th on screens under 800 px tall or over
		// 6.5 inches: 1080 px wide gives 180 px cells.
		if(PixelsHeight < 800  || inches > 6.5 ){
			
			anchoCelda = (int) (PixelsWidth / 6.5);
			
		}
		else{
			anchoCelda = PixelsWidth / 6;
		}

		// Grid size by level: 3x3 at level 1, 4 columns by 3 rows at level 2, 4x4 at level 3, 5
		// columns by 4 rows at level 4, and 5x5 from level 5 on. The same table appears in
		// ManejarCuadrados and crearListaCeldasMarcadas and must stay the same in all three.
		int cols = 5,rows=3;
		
		if(nivel==1 || nivel ==2){
			cols = 3;
			rows=3;
			
			if(nivel ==1){
				cols=3;
			}
			
			if(nivel==2){
				cols = 4;
			}
			
		}
		else{
			if(nivel==3 ||nivel ==4){
				cols = 4;
				rows=4;

				if(nivel ==3){
					cols=4;
				}

				if(nivel==4){
					cols = 5;
				}
				
			}
			else{
				cols=5;
				rows=5;
			}
		}
		
		//le añadimos margen
		@SuppressWarnings("unused")
		int valMargen =0; 
		
		// A cell keeps the LayoutParams object it is given, so a new one is created after each
		// cell (see the end of the loop); otherwise changing the margins would move the cells
		// already placed.
		RelativeLayout.LayoutParams parametros = new RelativeLayout.LayoutParams(anchoCelda,anchoCelda);
		
		//creamos las celdas
		for(int r =1; r < rows+1 ; r++){
			for( int i = 0; i < cols ;i++){
				
				final ImageView celda = new ImageView(this);
				// The id is the row digit followed by the column digit, so row 2, column 3 becomes
				// 23; with at most 5 rows and 5 columns every id is two digits long and unique.
				final String id = String.valueOf(r) + String.valueOf(i+1);
				
				
				celda.setId(Integer.valueOf(id));

				// A cell is compared against the first nivel+2 shuffled ids; on a match it is
				// tagged and drawn marked and the loop stops, otherwise it keeps the plain image.
				if(marcar!=0){
					for(int c =0; c< (nivel+2) ;c++)
					{
						if(id.equals(listaCuadrados.get(c))){
							celda.setImageResource(R.drawable.cuadrado_marcado);
							celda.setTag("marcada");
							break;
						}
						else{
							
							celda.setImageResource(R.drawable.cuadrado);

						}
					}
				}
				
				else{
					celda.setImageResource(R.drawable.cuadrado);
				}
	
				
				// Cells are placed with absolute margins: the left margin is cell width times
				// column index, and the top margin is based on the row.
				valMargen = (anchoCelda  * i);
				
				// Top margin rules: from level 5, screens under 600 px tall use (r-1) rows and
				// taller ones use r rows minus a third of a cell; up to level 4, short screens use
				// r rows minus half a cell and taller ones use r full rows. With 180 px cells, row
				// 2 at level 3 on a tall screen sits 360 px down.
				if(nivel > 4){
					if(PixelsHeight <600){
						parametros.setMargins(valMargen,(anchoCelda * (r-1)),0,0);
					}         
					else{
						parametros.setMargins(valMargen,(anchoCelda * (r))-anchoCelda/3,0,0);
					}
				}
				
				else{
					
					if(PixelsHeight <600){
						parametros.setMargins(valMargen,(anchoCelda * (r))-anchoCelda/2,0,0);
					}
					else{
						parametros.setMargins(valMargen,(anchoCelda * (r)),0,0);
					}
				}
				

				celda.setLayoutParams(parametros);
				celda.setOnClickListener(new View.OnClickListener(){					
					

					public void onClick(View v) {
						
						// Only cells tagged "marcada" count as correct; a cell with no tag or any
						// other tag ends the game.
						if(!(celda.getTag()==null) && celda.getTag().equals("marcada") ){
							
							contCorrectas++;
							
							celda.setImageResource(R.drawable.cuadrado_marcado);
							
							// The last marked cell of the level: the time used is added to the
							// total, the level's time bonus is added to the score, and all cells
							// are disabled while the next-level button appears. At level 1, two
							// taps give 50 points and a last tap with 4000 ms left adds 100.
							if(numCuadrSelecc==nivel+2){
								
								// Elapsed answer time for this level, later averaged over the
								// completed levels in mostrarPuntuacionFinal.
								tiempoTotalResp += (tiempoDeJuego - tiempoRestante);
								btnPasarNivel.setVisibility(View.VISIBLE);
								btnPause.setVisibility(View.GONE);
								// Cancelling the countdown here keeps its onFinish from ending a
								// game that was won.
								timer2.cancel();
						
								running=false;
	
								contPuntos += PuntosdeRespuesta;
								
								rlTiempoRestanteMemCuadr.setVisibility(View.INVISIBLE);
								
								//AL yA HABER TERMINADO DEJAMOS DESHABILITADOS
								ManejarCuadrados(0);	
							}
							else{
								// Every correct tap before the last one earns a flat 25 points.
								contPuntos+=25;
								
								numCuadrSelecc++;
								
								// Disabled so the same marked cell cannot be counted twice.
								celda.setEnabled(false);														
							}
							
							//verificamos si el usuario ha activado los sonidos
							if(Sonido==true){
							
								
								final MediaPlayer mp = MediaPlayer.create(MemRecuerdaCuadradosActivity.this,R.raw.correct);
								if(mp !=null){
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

						}
						else{
							
							// The "error" tag makes ManejarCuadrados(2) draw a cross on this cell
							// when terminarJuego reveals the board.
							celda.setTag("error");
							
							terminarJuego();
							
						}
						
						
				 	}
				});	
				
				rlPanelDeJuego.addView(celda);	
				
				// Fresh params for the next cell, as explained where the first ones are created.
				parametros=new RelativeLayout.LayoutParams(anchoCelda,anchoCelda);
	        
			}
		}
	}

	/**
	 * Applies a state to every cell of the current grid: mode 0 disables them, mode 1 enables
	 * them, and any other mode reveals the board. Cells are found by the ids CreateCuadrados gave
	 * them, so the grid must still be built with the current nivel.
	 */
	private void ManejarCuadrados(final int modo) {
		
		//miramos el tipo de juego que ha de hacer
		
		int cols = 5,rows=3;
		
		if(nivel==1 || nivel ==2){
			cols = 3;
			rows=3;
			
			if(nivel ==1){
				cols=3;
			}
			
			if(nivel==2){
				cols = 4;
			}
			
		}
		else{
			if(nivel==3 ||nivel ==4){
				cols = 4;
				rows=4;

				if(nivel ==3){
					cols=4;
				}

				if(nivel==4){
					cols = 5;
				}
				
			}
			else{
				cols=5;
				rows=5;
			}
		}

		
		for(int r =1; r < rows+1 ; r++){
			for( int i = 0; i < cols ;i++){
			
				
				// Builds the same row-column digit string CreateCuadrados used as the cell id and
				// resolves it through getIdentifier before findViewById.
				int resID = getResources().getIdentifier(String.valueOf(r) + String.valueOf(i+1),"id",getPackageName());
				
				ImageView celda = (ImageView) findViewById(resID);
		
				if(modo == 0){
		
					celda.setEnabled(false);
								
					
				}
				else{
					if(modo == 1){
						celda.setEnabled(true);
					}
					else{
						
						// Reveal mode: marked cells are drawn marked, the cell tagged "error" gets
						// a cross with a shake, vibration and sound, and all other cells are drawn
						// plain; every cell ends up disabled.
						if(!(celda.getTag()==null) && celda.getTag().equals("marcada") ){
							
							celda.setImageResource(R.drawable.cuadrado_marcado);
							celda.setEnabled(false);
							
						}
						else{
							
							if(!(celda.getTag()==null) && celda.getTag().equals("error") ){
								
								celda.setImageResource(R.drawable.cuadrado_cruz);
								celda.setEnabled(false);
								celda.startAnimation(animVibrar);

								//verificamos si el usuario ha activado la vibración
								if(Vibracion==true){
									
									//ACTIVAMOS LA VIBRACION
									Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
									vibrator.vibrate(200);
								}
								if(Sonido==true){
									
									final MediaPlayer mp = MediaPlayer.create(MemRecuerdaCuadradosActivity.this,R.raw.wrong);
									if(mp !=null){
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

							}
							else{
								celda.setImageResource(R.drawable.cuadrado);
								celda.setEnabled(false);
								
							}
													
						}
					}
				}
			}
		}
			
			
	}

	/**
	 * Hides the marks when the memorize phase ends by drawing every marked cell plain again. The
	 * tags stay, so taps are still checked against them.
	 */
	private void VoltearMarcadas() {
		

		for( int i = 0; i < listaCuadrados.size() ; i++){
			
			// Every id in the list exists on the board, because the list and the grid are built
			// from the same level table.
			ImageView celda = (ImageView) findViewById(Integer.valueOf(listaCuadrados.get(i)));
	
			if(!(celda.getTag()==null) && celda.getTag().toString().equals("marcada") ){
							
				celda.setImageResource(R.drawable.cuadrado);						
				
			}
			
		}							

	}

	/**
	 * Lists every cell id of the current grid in row order; the caller shuffles it. At level 2
	 * this gives the 12 ids 11-14, 21-24 and 31-34.
	 */
	private void crearListaCeldasMarcadas() {
		// creamos nuestro array de celdas
		listaCuadrados = new ArrayList<String>();
		
		int cols = 5, rows = 3;

		if (nivel == 1 || nivel == 2) {
			cols = 3;
			rows = 3;

			if (nivel == 1) {
				cols = 3;
			}

			if (nivel == 2) {
				cols = 4;
			}

		} else {
			if (nivel == 3 || nivel == 4) {
				cols = 4;
				rows = 4;

				if (nivel == 3) {
					cols = 4;
				}

				if (nivel == 4) {
					cols = 5;
				}

			} else {
				cols = 5;
				rows = 5;
			}
		}


		// Rows and columns start at 1 in the ids, so the loop indexes are offset by one to match
		// CreateCuadrados.
		for (int r = 0; r < rows; r++) {
			for (int i = 0; i < cols; i++) {

				listaCuadrados.add(String.valueOf(r + 1)
								+ String.valueOf(i + 1));

			}
		}

	}
	
	/**
	 * Stores this game's average grade in the notas table. The average is the total grade divided
	 * by games played, both read from puntuaciones: 15.0 over 3 games gives 5.0, and a missing row
	 * gives 0. With primera_inic a new notas row is inserted with the same value as initial and
	 * current average; otherwise only the current average and upload flag are updated.
	 */
	public void ActualizarMediaJuego(boolean primera_inic){
					
		
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase BaseDeDatos = admin.getWritableDatabase();

		Cursor fila = BaseDeDatos.rawQuery(
				"SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='" + nom_juego + "'",
				new String[]{String.valueOf(Jugador.getId_jugador())});

		double media = 0;

		if (fila.moveToFirst()) {
			
			int juegos_jugados = Integer.valueOf(fila.getString(0));
			double punt_total = Double.valueOf(fila.getString(1));
			media = punt_total/juegos_jugados;

		}
		fila.close();
		
		if(media==0){
			media=0;
		}
		
		// Callers run this after the score row is updated, so the average already includes the
		// game just played.
		if(primera_inic){		
			

			BaseDeDatos.execSQL("INSERT INTO notas (nom_juego,media_inic," +
					"media_actual,nota_subida,id_jugador)" + "VALUES ('"+ nom_juego + "','"+ media+ "','" +media+ "','" +puntuacionSubida+ "',?)",
					new Object[]{String.valueOf(Jugador.getId_jugador())});
				
			
			BaseDeDatos.close();
		}
		else{
			
			
			BaseDeDatos.execSQL("UPDATE notas SET media_actual='"+ media + "',nota_subida='" +puntuacionSubida+ "' WHERE id_jugador=? AND nom_juego='" + nom_juego + "'",
					new Object[]{String.valueOf(Jugador.getId_jugador())});
			BaseDeDatos.close();
		}

	}

	/**
	 * Fills in and animates the results panel, then saves the game to the database and, when
	 * signed in, to Play Games. Called from terminarJuego after the delay.
	 */
	private void mostrarPuntuacionFinal() {

		// MOSTRAMOS EL PANEL FINAL CON UN FADEIN
		final int longitudAnim = 1500;
		
		if(PixelsHeight <400){
			adView.setVisibility(View.GONE);		
		}
		
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);
		
		
		// REESCRIBIMOS TODOS LOS VALORES
		txtPuntos.setText(getString(R.string.pts_finalizado) + ": " + String.valueOf(contPuntos));
		// Shows the level the game ended on.
		txtIncorrect.setText(String.valueOf(nivel));
		txtCorrecto.setText(String.valueOf(contCorrectas));
		
		// The current level was not completed, so the response time is averaged over nivel-1
		// levels: 3000 ms and 4000 ms over 2 levels gives 3.5 s. At level 1 this is 0.0/0.0, which
		// is NaN and is shown as "0 s".
		Double tiempoMedioSegundos = (tiempoTotalResp / Double.valueOf(nivel - 1))/ 1000;
		
		if(Double.isNaN(tiempoMedioSegundos)){
			
			txtPrecision.setText("0 s");
			
		}
		else{
			DecimalFormat formateador = new DecimalFormat("#.##");
			txtPrecision.setText(formateador.format(tiempoMedioSegundos) + " s");
		}
		
		// With at least one correct tap the first three bars animate down from full: bars 1 and 2
		// go to 0, and bar 3 goes to the average time in ms minus 1000 (3.5 s gives 2500). With no
		// correct taps all three are set to full.
		if(contCorrectas!=0){
			
			progressBar1.setMax(1000);
			ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, 1000, 0);
	        anim.setDuration(longitudAnim);
	        progressBar1.startAnimation(anim);
	        
	        progressBar2.setMax(1000);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 0);
	        anim2.setDuration(longitudAnim);
	        progressBar2.startAnimation(anim2);
	        
	        progressBar3.setMax(1000);
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, (float) ((tiempoMedioSegundos * 1000) - 1000));
	        anim3.setDuration(longitudAnim);
	        progressBar3.startAnimation(anim3);
	
		
		}
		else{
			progressBar1.setMax(100);
			progressBar1.setProgress(100);
			progressBar2.setMax(100);
			progressBar2.setProgress(100);
			progressBar3.setMax(100);
			progressBar3.setProgress(100);
		}
		
		// The grade is the score scaled so that 4000 points gives 10, capped at 10: 1000 points
		// gives 2.5.
		Double notaMedia = ((double) contPuntos / 4000) * 10;

		if (notaMedia >= 10) {
			notaMedia = 10.0;
		}
		
		DecimalFormat formateador = new DecimalFormat("#.#");
		
		int notaSobre100 = (int)Math.round(notaMedia);
		
		txtNota.setText(formateador.format(notaMedia));
		progressBar4.setMax(1000);
		// Grade bar: the rounded grade is turned into the bar's 0-1000 scale, so 2.5 rounds to 3
		// and the bar animates from 1000 to 700.
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000-notaSobre100 * 100);
		anim4.setDuration(longitudAnim);
        progressBar4.startAnimation(anim4);
        
		
		// The how-to-play panel is placed below the results panel and shown again.
		RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams)scrollComoJugar.getLayoutParams();
		parametros.addRule(RelativeLayout.BELOW,R.id.rlJuegoFinalizado);
		scrollComoJugar.setLayoutParams(parametros);

		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);
		
		// With no stored row for this game, the game is marked as practice and an empty row is
		// saved (max "0", 0 games), so only later games count.
		if(!JuegoJugado()){
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			
			//GUARDAMOS UNA PUNTUACION VACIA PORQUE ES PURA MERA PRUEBA 
			guardarPuntuacion(nom_juego,"0",0,0.0,0,puntuacionSubida);
			
		}
		else {
			Juego puntJuego = recuperarPunt(nom_juego);
			if (puntJuego != null) {
				// The stored maximum is a string and is parsed for the comparison; a higher score
				// shows the new record in gold.
				if (Integer.valueOf(puntJuego.getMax_puntuacion()) < contPuntos) {

					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					
					txtMaxPunt.setText(String.valueOf(contPuntos));
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				}
				else {

					maxPunt.setText(getString(R.string.max_puntuacion));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					
					txtMaxPunt.setText(puntJuego.getMax_puntuacion());
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
				}

				// ACTUALIZAMOS EL NUMERO DE PARTIDAS JUGADAS Y, SI ES MAYOR, LA PUNTUACION MAXIMA
				if (Integer.valueOf(puntJuego.getMax_puntuacion()) < contPuntos) {
					
					// Games played goes up by one, the grade adds to the grade total, and the
					// points add to the points total; the maximum is written only when beaten (an
					// empty string keeps the stored one).
					ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), puntJuego.getJuegos_jugados() + 1,
							puntJuego.getPunt_total() + notaMedia,
							puntJuego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
				}
				else {

					// SI NO ES MAYOR LA PUNTUACION NO SE TOCA Y NO SE GUARDA LA PUNT MAX
					ActualizarPuntuacion(nom_juego, "", puntJuego.getJuegos_jugados() + 1, puntJuego.getPunt_total()
									+ notaMedia, puntJuego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
				}

			}

			else {
				// No stored row was found, so this game becomes the first record and a row with
				// one game played is inserted.
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

				guardarPuntuacion(nom_juego,String.valueOf(contPuntos), 1, notaMedia, contPuntos, puntuacionSubida);
			}

			int juegosJugados = numJuegoJugado();

			// At exactly two counted games the first average is created and a congratulation
			// dialog is shown; from then on the average is only updated.
			if (juegosJugados == 2) {

				// GUARDAMOS LA NOTA EN LA BASE DE DATOS SEGUN LA MEDIA DE CADA
				// JUEGO
				ActualizarMediaJuego(true);

				AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
				dialogo1.setTitle(getString(R.string.enhorabuena));
				dialogo1.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
				dialogo1.setCancelable(false);
				dialogo1.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogo1,int id) {
								dialogo1.cancel();
							}
						});
				// Compact dense screens, using the same test as resizeObjects, get a dialog whose
				// message is set to 12 sp.
				if (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM	|| PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH|| getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400) {
					// The message TextView is looked up only after show(), because the dialog
					// builds its views when shown.
					AlertDialog dialog = dialogo1.create();
					dialog.show();
					dialog.getWindow().getAttributes();
					TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
					messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				} else {
					dialogo1.create().show();
				}

			} else {
				// GUARDAMOS LA NOTA EN LA BASE DE DATOS SEGUN LA MEDIA DE CADA
				// JUEGO
				if (juegosJugados > 2) {
					ActualizarMediaJuego(false);
				}

			}
			
			// Sets the "not_actualiz" preference to false after each counted game.
			actualizadoNotasFalse();
			
		    // Only a signed-in player submits this game's score and the total used for
		    // achievements.
		    if(isSignedIn()){
		    	
				//ACTUALIZAMOS LAS PUNTUACIONES
				subirPuntuacionPlayGame();
	
				comprobarLogros();
				
		    }
		    
		}

		// PONEMOS P OR DEFECTO LA PUNTUACION COMO QUE NO SE A SUBIDO
		puntuacionSubida = false;

		
	}

	/**
	 * Updates the player's row for the named game; an empty max_punt leaves the stored maximum as
	 * it is, while any other value replaces it.
	 */
	public void ActualizarPuntuacion(String nomTablaJuego,
			String max_punt, int juegos_jug, double punt_total_juego, int puntos_tot, boolean punt_subida) {

		SQLiteDatabase BaseDeDatos = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();

		if (max_punt.equals("")) {
			
			BaseDeDatos.execSQL("UPDATE puntuaciones SET juegos_jugados='"+ juegos_jug +"',punt_total='"+ punt_total_juego + "',puntos_tot_juego='"+puntos_tot+"',punt_subida='"+punt_subida+"' WHERE id_jugador=? AND nom_juego=?",
					new Object[]{String.valueOf(Jugador.getId_jugador()), nomTablaJuego});
			
		} else {
			
			BaseDeDatos.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados='" + juegos_jug+ "',punt_total='"+ punt_total_juego +"',puntos_tot_juego='"+puntos_tot+"',punt_subida='"+punt_subida+"' WHERE id_jugador=? AND nom_juego=?",
					new Object[]{max_punt, String.valueOf(Jugador.getId_jugador()), nomTablaJuego});
		}
		
		BaseDeDatos.close();
	}

	/**
	 * Inserts a new score row for the current player with the given totals and upload flag.
	 */
	public void guardarPuntuacion(String nomTablaJuego,String max_punt, int juegos_jug,double punt_total_juego, int puntos_tot, boolean punt_subida) {
		
		SQLiteDatabase BaseDeDatos = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();

		BaseDeDatos.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt," +
				"juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" + "VALUES (?,?,'" +juegos_jug+ "','"+ punt_total_juego+ "','"+ puntos_tot+ "','"+ punt_subida+ "',?)",
				new Object[]{nomTablaJuego, max_punt, String.valueOf(Jugador.getId_jugador())});

		BaseDeDatos.close();
	}

	/**
	 * Loads the player's score row for the given game into a Juego by column position, or returns
	 * null when no row exists. If several rows match, the last one read is returned.
	 */
	private Juego recuperarPunt(String nom_juego) {
		
		Juego puntJuego = null;

		SQLiteDatabase BaseDeDatos = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();

		Cursor fila = BaseDeDatos
						.rawQuery(
								"SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
								new String[]{String.valueOf(Jugador.getId_jugador()), nom_juego});

		if (fila.moveToFirst()) {

			do {
				puntJuego = new Juego();

				puntJuego.setNom_juego(fila.getString(1));
				puntJuego.setMax_puntuacion(fila.getString(2));
				puntJuego.setJuegos_jugados(fila.getInt(3));
				puntJuego.setPunt_total(fila.getDouble(4));
				puntJuego.setPuntos_tot_juego(fila.getInt(5));
				// The upload flag is stored as the text of a boolean, so it is compared with
				// "true".
				puntJuego.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true"));

			} while (fila.moveToNext());

		}
		fila.close();
		BaseDeDatos.close();

		return puntJuego;
	}

	/**
	 * True when the current player already has a score row for this game.
	 */
	private boolean JuegoJugado(){
		
		SQLiteDatabase BaseDeDatos = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();

		Cursor fila = BaseDeDatos.rawQuery(
				"SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego='" + nom_juego + "'",
				new String[]{String.valueOf(Jugador.getId_jugador())});

		if (fila.moveToFirst()) {
			fila.close();
			BaseDeDatos.close();
			return true;

		}
		else {
			fila.close();
			BaseDeDatos.close();
			return false;
		}

	}

	/**
	 * Total games played for this game by the current player.
	 */
	private int numJuegoJugado(){
		
		SQLiteDatabase BaseDeDatos = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		
		int juegos_jugados = 0;

		Cursor fila = BaseDeDatos.rawQuery(
				"SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND nom_juego='" + nom_juego + "'",
				new String[]{String.valueOf(Jugador.getId_jugador())});
		
		if (fila.moveToFirst()) {
			
			// SUM returns one row holding NULL when nothing matches, so the null check keeps the
			// result at 0.
			if(fila.getString(0)!= null){
				juegos_jugados += Integer.valueOf(fila.getString(0));
				
			}

		}

		fila.close();
		BaseDeDatos.close();

		return juegos_jugados;
	}
	
	//METODO PARA REDIMENSIONAR LOS ELEMENTOS DE LA INTERFAZ
	private void resizeObjects(){
		
		//redimensionamos el layout que contiene el titulo y como jugar
		RelativeLayout rlcomojugar = (RelativeLayout)findViewById(R.id.rlComoJugar);
		// Sizes the layout from screen fractions, then adjusts text sizes and margins in tiers:
		// tablets over 6.5 inches, compact dense screens, and screens under 800 px tall, which
		// have a further step under 400 px.
		ViewGroup.LayoutParams params = rlcomojugar.getLayoutParams();

		params.width= (int) (PixelsWidth * 0.9);
		
		TextView txtExplic = (TextView) findViewById(R.id.txtExplicJuego);
		
		txtExplic.setTypeface(face2);
		
		params = txtExplic.getLayoutParams();

		params.width= (int) (PixelsWidth * 0.75);
		
		TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
		
		txtNomJuego.setTypeface(face);
		
		ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
		params = imgExplic.getLayoutParams();

		params.width= (int) (PixelsWidth / 2.5);
		params = imgExplic.getLayoutParams();
		params.height= (int) (PixelsWidth / 2.5);
		
		params = rlBarraTiempo.getLayoutParams();
		params.width= (int) (PixelsWidth * 0.9);
		
		params = rlprimerpunt.getLayoutParams();
		params.width= (int) (PixelsWidth * 0.9);
		
		params = txtPuntos.getLayoutParams();
		params.width= (int) (PixelsWidth * 0.65);
		params = txtPuntos.getLayoutParams();
		params.height= (int) (PixelsHeight * 0.1);
		
		params = btnJugar.getLayoutParams();
		// Integer division comes first: a 1080 px wide screen gives (270)*2.1 = 567 px.
		double val = (PixelsWidth / 4)*2.1;
		params.width= (int) val;
		
		btnJugar.getLayoutParams().height=PixelsWidth/6;
		
		params = btnPasarNivel.getLayoutParams();
		double val2 = (PixelsWidth / 4)*2.1;
		params.width= (int) val2;
		
		btnPasarNivel.getLayoutParams().height=PixelsWidth/6;
		
		btnPause.getLayoutParams().width=PixelsWidth/9;
		btnPause.getLayoutParams().height=PixelsWidth/9;
		
		rlPause.getLayoutParams().width=(int)(PixelsWidth*0.7);
		rlPause.getLayoutParams().height=PixelsHeight/8;

		progressBar1.getLayoutParams().height= (int) (PixelsHeight / 28);
		progressBar2.getLayoutParams().height= (int) (PixelsHeight / 28);
		progressBar3.getLayoutParams().height= (int) (PixelsHeight / 28);
		progressBar4.getLayoutParams().height= (int) (PixelsHeight / 28);

		rlTiempoRestanteMemCuadr.getLayoutParams().width=(int)(PixelsWidth*0.92);
		
		progressBarMemCuadr.getLayoutParams().height= (int) (PixelsHeight / 25);
		
		((RelativeLayout.LayoutParams)progressBarMemCuadr.getLayoutParams()).setMargins((int)-(PixelsHeight / 30), 0, 0, 0);		
		
		timeTRMemCuadr.getLayoutParams().height=(int)(PixelsHeight / 15);
		timeTRMemCuadr.getLayoutParams().width=(int)(PixelsHeight / 15);
		
		RelativeLayout.LayoutParams params2 = null,params3=null,params4=null;
		
		//creamos un marcador con escala del 10 en dp
		final int marcador = (int) (10 * (getResources().getDisplayMetrics().density) + 0.5f);
				
		//le ponemos un margen al boton pasar nivel
		params2 =(RelativeLayout.LayoutParams) btnPasarNivel.getLayoutParams();
		// marcador is 10 dp in pixels, rounded: at density 3 it is 30 px.
		params2.setMargins(0, marcador,0,0);				
		btnPasarNivel.setLayoutParams(params2);
		
		//definimos los parametros
		params3 =(RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
		params4 =(RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
	
		//AJUSTAMOS LOS TAMAÑOS SEGÚN LA RESOLUCIÓN DE LA PANTALLA

    	if(inches > 6.5){
    	
    		//PARA TABLETAS GRANDES
    		
    		params3.setMargins(0, PixelsHeight / 30, 0, 0);
    		params4.setMargins(0,PixelsHeight / 20, 0, 0);
    		
    		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
    		btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
    		txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
    		
    		txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			params = txtTiempo.getLayoutParams();
			double val3 = (PixelsWidth)/4.5;
			params.width= (int) val3;
			txtTiempo.getLayoutParams().height=PixelsWidth/8;
			
			timeTRMemCuadr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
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
    	else{

    		// Compact dense screens: under 500 px tall above medium density, under 1000 px tall at
    		// extra-high density or above, or under 1000 px wide above 400 dpi.
    		if((PixelsHeight < 500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)  || (PixelsWidth < 1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400 )){
    			
    			
    			
    			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    			btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

    			RelativeLayout.LayoutParams paramsJugar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
    			paramsJugar.setMargins(0, 20, 0, 0);
    			btnJugar.setLayoutParams(paramsJugar);

    			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    			txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);


    			params4.setMargins(0,PixelsHeight / 30, 0, 0);

    			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);

    			
    			timeTRMemCuadr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    			
    			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    			txtTiempo.getLayoutParams().width=PixelsWidth/4;
    			txtTiempo.getLayoutParams().height=PixelsWidth/7;
    			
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
    		else{

    			if(PixelsHeight <800){
    				
    				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    				btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					
					timeTRMemCuadr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	    			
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
					
					if(PixelsHeight <400){

						btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

						txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	    				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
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
    		}
    	}
    	
    	// Applies after the tier settings above, so on screens under 800 px tall these button
    	// sizes and margins replace the earlier ones.
    	if(PixelsHeight <800){

    		progressBarMemCuadr.getLayoutParams().height= (int) (PixelsHeight / 20);


    		params2 =(RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
    		params2.setMargins(0, 10,0,0);				
    		btnJugar.setLayoutParams(params2);
    		
    		params = btnJugar.getLayoutParams();
			params.width= (int) ((PixelsWidth / 4)*1.8);
			btnJugar.getLayoutParams().height=PixelsWidth/7;
			
			params = btnPasarNivel.getLayoutParams();
			params.width= (int) ((PixelsWidth / 4)*1.8);
			btnPasarNivel.getLayoutParams().height=PixelsWidth/7;
			
    		params3.setMargins(0, PixelsHeight / 45, 0, 0);
    		params4.setMargins(0,PixelsHeight / 30, 0, 0);
    		
    		params = txtTiempo.getLayoutParams();
			double val3 = (PixelsWidth)/4.5;
			params.width= (int) val3;
			txtTiempo.getLayoutParams().height=PixelsWidth/8;
    		
			if (PixelsHeight < 400) {

				params3.setMargins(0, PixelsHeight / 50, 0, 0);
				params4.setMargins(0, PixelsHeight / 40, 0, 0);
				
				imgExplic.getLayoutParams().width = PixelsWidth / 3;
				imgExplic.getLayoutParams().height = PixelsWidth / 3;

				RelativeLayout.LayoutParams paramsExplic = (RelativeLayout.LayoutParams) txtExplic.getLayoutParams();
				paramsExplic.setMargins(0, 0, 0, 0);
				txtExplic.setLayoutParams(paramsExplic);
				
				RelativeLayout.LayoutParams paramsPanelJuego = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
				paramsPanelJuego.setMargins(0, 10, 0, 0);
				rlPanelDeJuego.setLayoutParams(paramsPanelJuego);

				RelativeLayout.LayoutParams paramsEmpezar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
				paramsEmpezar.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(paramsEmpezar);

			}
    	}
		
    	// params3 and params4 are changed in several branches and applied here once, after the
    	// last change.
    	rlBarraTiempo.setLayoutParams(params4);
    	txtPuntos.setLayoutParams(params3);
		
	}
	
	/**
	 * Writes the flag with commit, which saves it before returning.
	 */
	private void actualizadoNotasFalse() {
		SharedPreferences.Editor editor = null;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();

		editor.putBoolean("not_actualiz", false);
		editor.commit();

	}


	
	/**
	 * Leaving the screen stops both countdowns and the progress thread, and advances the ad
	 * counter the same way terminarJuego does. When an ad is shown, the count of ads shown also
	 * goes up.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		if(timer!=null){
			timer.cancel();
		}
		if(timer2!=null){
			timer2.cancel();
		}
		
		running=false;
		
		if (!Premium.getPremium()) {
			
			if(JuegosJugados.getVariable()==2){
	 			
	 			new Handler().postDelayed(new Runnable() { public void run() {
	 				
	 				mostrarAnuncioInterstitial();
	 				JuegosJugados anuncios = new JuegosJugados();
	 				anuncios.setNumJuegos(0);
	 				anuncios.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
	 				
	 			}},50);

	 	 		
	 		}		 		
	 		else{
	 			int num_juegos = JuegosJugados.getVariable();
	 			num_juegos++;
	 			new JuegosJugados().setNumJuegos(num_juegos);
	 		}
			
		}
		
		finish();
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		
	}

	/**
	 * Stops the timers and music when the activity leaves the foreground. If a game was under way,
	 * meaning not finished and the intro text not on screen, pausado is set.
	 */
	@Override
	protected void onPause() {
		
		super.onPause();	
		
		if(!finalizado && !txtCom_jugar.isShown()){
			pausado=true;
		}
		
		
		if(timer!=null){
			timer.cancel();
		}
		if(timer2!=null){
			timer2.cancel();
		}
		
		running=false;

		if(mServ!=null){
			mServ.pause();			
		}

	}
	
	/**
	 * A game interrupted by onPause comes back on the pause screen through the pause button's
	 * click, so continuarJugando restarts the cancelled timers; otherwise only the music resumes.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		
		if(pausado){			
			btnPause.performClick();
		}		
		else{
			if(prefs.getBoolean("Cancion", true)==true){
				
				if(mServ!=null){
					mServ.start();			
				}
			}
		}
		
	}
	
	/**
	 * Width and height in pixels come from the default display's current metrics.
	 */
	private int getPixelsWidth(){
		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	private int getPixelsHeight(){
		
		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	// ANIMACION PARA QUE TODOS LOS PROGRESSBAR SE MUEVAN ANIMADAMENTE
	public class ProgressBarAnimation extends Animation {
		/**
		 * Animates a ProgressBar linearly from one value to another over the animation's duration.
		 */
		private ProgressBar progressBar;
		private float from;
		private float to;

		public ProgressBarAnimation(ProgressBar progressBar, float from,float to) {
			super();
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear interpolation: from 1000 to 700 at half time gives 850.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}

	}
	
	/**
	 * Estimates the screen diagonal in inches from the pixel size and the physical dpi: 720x1280
	 * at 320 dpi gives 2.25 by 4.0, about 4.6 inches.
	 */
	private double getScreenInches(){
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double xInches = dm.widthPixels/dm.xdpi;
		double yInches = dm.heightPixels/dm.ydpi;
		double proporciones = Math.sqrt(Math.pow(xInches,2) + Math.pow(yInches,2));
		

		// A screen under 800 px wide that measures over 6 inches is measured again using
		// densityDpi instead of xdpi and ydpi.
		if(dm.widthPixels < 800 && proporciones > 6)
		{
			int densidad = dm.densityDpi;
			xInches = dm.widthPixels/(double)densidad;
			yInches = dm.heightPixels/(double)densidad;
			proporciones = Math.sqrt(Math.pow(xInches,2) + Math.pow(yInches,2));
		}
		
		return proporciones;
		
	}
	
	/**
	 * The binder gives access to the MusicService instance, and playback starts as soon as it
	 * connects.
	 */
	@Override
	public void onServiceConnected(ComponentName className, IBinder binder) {
		mServ = ((MusicService.ServiceBinder) binder).getService();
		mServ.start();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// Cleared so the null checks elsewhere skip music calls while the service is gone.
		mServ = null;
	}

	/**
	 * Binding is asynchronous; mServ is set later in onServiceConnected.
	 */
	public void doBindService() {
	    bindService(new Intent(this,MusicService.class), this,Context.BIND_AUTO_CREATE);
	    mIsBound = true;
	  }
	
	/**
	 * Unbinds only when a bind was made, and clears the flag so a second call does nothing.
	 */
	public void doUnbindService() {
	    
		if (mIsBound) {
		      // Detach existing connection.
		      unbindService(this);
		      mIsBound = false;
		    }
		  }
	         

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    
	    // Releases the music binding when the activity is destroyed.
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
	
	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
		
	}
	
	/**
	 * Sends this game's score to the square-memory leaderboard and marks it as uploaded.
	 */
	private void subirPuntuacionPlayGame(){
		
		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_remember_square), contPuntos);
    
	    puntuacionSubida=true;

	}
	
	/**
	 * Adds up points across all games for the current player, submits the sum to the world
	 * ranking, and unlocks an achievement based on it.
	 */
	private void comprobarLogros(){
		
	    SQLiteDatabase BaseDeDatos = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
	    
	    int puntuacion_tot=0;

	    Cursor fila = BaseDeDatos.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
	    		new String[]{String.valueOf(Jugador.getId_jugador())});
	    
	    if(fila.moveToFirst()){
		    
	    	puntuacion_tot = fila.getInt(0);
	    	
	    	
	    }
	    BaseDeDatos.close();
	    
		// Only the highest tier reached is unlocked: 600000 points unlocks the intermediate
		// achievement and none of the lower ones.
		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_world_ranking), puntuacion_tot);
		
		//DESBLOQUEAMOS EL LOGRO DEL NIVEL MAS ALTO ALCANZADO
		
		if(puntuacion_tot>=2000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
		}
		else{
			if(puntuacion_tot>=1000000){
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
			}
			else{
				if(puntuacion_tot>=500000){
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
				}
				else{
					if(puntuacion_tot>=250000){
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
					}
					else{
						if(puntuacion_tot>=100000){
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
						}
					}
					
				}
				
			}
			
		}
		
	    
	}
	
}
