/*
 * Runs a timed mental-arithmetic game: after a three-second countdown the player types answers to
 * generated operations while a background thread fills a progress bar toward 1000 ticks. Correct
 * answers push the bar back and build a streak that raises the level every ten, and a full bar
 * ends play through finalizar and mostrarPuntuacionFinal. The tick count myProgress is shared by
 * that thread and the UI under a class-level lock. The running, pausado and presionadoAtras flags
 * decide whether the thread's exit ends the game. Results are saved in SQLite and, when signed in,
 * sent to Play Games, while ads, music and per-screen sizing run alongside.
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Extends BaseGameActivity for the sign-in helper and API client used at game end, and is its own
 * ServiceConnection, so binding MusicService calls back into onServiceConnected and
 * onServiceDisconnected here.
 */
public class CalcuRapidMathActivity extends BaseGameActivity implements ServiceConnection {
	/**
	 * Ticks of the game bar, from 0 to 1000. The progress thread increments it in performTask and
	 * ComprobarResp lowers it, both inside synchronized blocks on CalcuRapidMathActivity.class so
	 * neither change is lost. Being static, it is shared by every instance of this activity.
	 */
	private static int myProgress;
	private Button btnPause,btnJugar,btnContinuarJugando;
	private Typeface face,face2;
	private TextView tvresp,txtultim,txtpenultim,txtpreguntaPrinc,txtsig,txtsig2,txtigual,cuentaAtras,txtLevel,txtCom_jugar,txtPuntos,txtTiempoFinalizado,
	  incorrect,txtIncorrect,correcto,txtCorrecto,precision,txtPrecision,nota,txtNota,maxPunt,txtMaxPunt;
	private RelativeLayout rlprimerpunt,rlpreg,rlPause,rlBarraTiempo,rlPanelDeJuego,rlBombillas,rlBotonesCalcu, rlTiempoTerminado,rlJuegoFinalizado;
	/**
	 * Digits typed so far for the current question; crearOperacion and btn10 clear it.
	 */
	private String userResp = "";
	/**
	 * resp1 is the answer to the question on screen, resp2 the answer to the next one, and resp3
	 * the answer of the operation last built by crearOperacion (shown in txtsig2). NumDigit is the
	 * digit count of resp1, and typing that many digits triggers the check. aumentoTiempo is how
	 * many ticks a correct answer removes from the bar.
	 */
	private int PixelsWidth,PixelsHeight,UserDigit = 0,NumDigit = 0,resp1,resp2,resp3 = 0,contCorrectas,
			contFallos,contPuntos,progressStatus = 0,contSeguidas,aumentoTiempo;
	private Thread hiloProgressBar;
	private Handler myHandler = new Handler();
	private CountDownTimer timerCuentAtras;
	/**
	 * Read in the progress thread's loop and cleared from the UI thread by pause, back and
	 * onPause; volatile makes the thread see the change and stop.
	 */
	volatile boolean running = true;
	private int nivel;
	/**
	 * timeRemaining keeps the last millisecond count of the start countdown, so a pause during it
	 * can resume there. tiempoDeJuego sets the tick pace: each of the 1000 ticks sleeps
	 * tiempoDeJuego/1000 ms, so 10000 gives 10 ms per tick and about ten seconds for an
	 * empty-to-full bar.
	 */
	private long timeRemaining,tiempoDeJuego = 0;
	/**
	 * presionadoAtras and pausado stop the progress thread's exit handler from running finalizar
	 * when the thread stopped because of back or pause rather than a full bar. finalizado marks
	 * that the results screen is the current state.
	 */
	private boolean Sonido,Vibracion,presionadoAtras=false,finalizado,pausado=false;
	private SharedPreferences prefs;
	private ScrollView scrollComoJugar;
	private ProgressBar progressBar,progressBar1,progressBar2,progressBar3,progressBar4;
	private Animation animTiempoTerminado,animFadeout2,animIn;
	private DisplayMetrics metrics;
	private double inches;
	private AdView adView;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private String nom_juego="calcu_rapid_math";
	/**
	 * Set to true by subirPuntuacionPlayGame, written as text into the puntuaciones and notas
	 * rows, and cleared at the end of each mostrarPuntuacionFinal.
	 */
	private boolean puntuacionSubida=false;
	private InterstitialAd interstitial;
	
	/**
	 * Null until the service binds and again after it disconnects, so every use is null-checked.
	 */
	private MusicService mServ;
	private boolean mIsBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calcu_rapid_math);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When the stored Google_play preference is false, automatic sign-in is switched off by
		// allowing zero attempts.
		if (prefs.getBoolean("Google_play", false) == false) {
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		btnPause = (Button) findViewById(R.id.btnPause);
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBombillas = (RelativeLayout) findViewById(R.id.rlBombillas);
		// Screen size and diagonal are measured before resizeObjects, which sizes almost every
		// view from them.
		PixelsWidth  = getPixelsWidth();
		PixelsHeight  = getPixelsHeight();
	    inches = getScreenInches();
		metrics = getResources().getDisplayMetrics();
		cuentaAtras = (TextView) findViewById(R.id.cuentaAtras);
		cuentaAtras.setTypeface(face);
		txtLevel = (TextView) findViewById(R.id.txtLevel);
		txtLevel.setTypeface(face);
		txtpreguntaPrinc = (TextView) findViewById(R.id.txtpreguntaPrinc);
		txtpreguntaPrinc.setTypeface(face2);
		tvresp = (TextView) findViewById(R.id.tvresp);
		tvresp.setTypeface(face2);
		txtultim = (TextView) findViewById(R.id.txtultim);
		txtultim.setTypeface(face2);
		txtultim.setTextColor(Color.argb(100, 0, 0, 0));
		txtpenultim = (TextView) findViewById(R.id.txtpenultim);
		txtpenultim.setTypeface(face2);
		txtpenultim.setTextColor(Color.argb(200, 0, 0, 0));
		txtsig = (TextView) findViewById(R.id.txtsig);
		txtsig.setTypeface(face2);
		txtsig2 = (TextView) findViewById(R.id.txtsig2);
		txtsig2.setTypeface(face2);
		txtsig2.setTextColor(Color.argb(100, 0, 0, 0));
		txtigual = (TextView) findViewById(R.id.txtigual);
		txtigual.setTypeface(face2);
		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		rlpreg = (RelativeLayout) findViewById(R.id.rlpreg);
		rlBotonesCalcu = (RelativeLayout) findViewById(R.id.rlBotonesCalcu);
		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		// One density-independent pixel converted to pixels, used as the shadow's radius and x and
		// y offsets so the shadow looks the same on every density.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtPuntos.setShadowLayer(px, px, px, Color.BLACK);
		incorrect = (TextView)findViewById(R.id.incorrect);
		incorrect.setTypeface(face);
		txtIncorrect = (TextView) findViewById(R.id.txtIncorrect);
		txtIncorrect.setTypeface(face);
		precision = (TextView)findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision = (TextView) findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		correcto = (TextView)findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto = (TextView) findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);
		nota = (TextView)findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota = (TextView) findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		maxPunt = (TextView)findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt = (TextView) findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);

		adView  = (AdView)this.findViewById(R.id.ad_view);
		// The banner is hidden on screens shorter than 350 pixels. Otherwise it is loaded only for
		// non-premium users, and a failure to load is ignored.
		if (PixelsHeight < 350){
			adView.setVisibility(View.GONE);
		} else{
			if(Premium.getPremium()==false){
				try{
					cargarAnuncio();
				} catch (Exception error) {}
				
			}	
		} 
		
		// Called after every view field is found, since resizeObjects reads those fields.
		resizeObjects();
		cargarMusica();
		// Preloads the full-screen ad only when the shared games counter is 2, the value at which
		// finalizar and onBackPressed show it.
		if(Premium.getPremium()==false){
			if(JuegosJugados.getVariable() == 2){
				try{
					AnuncioPantallaCompleta();
	  			} catch (Exception error) {}
			}
		}
	}
		
	/**
	 * Loads the banner. Unless the personalizedAds preference is exactly "si", including when it
	 * is unset, the request carries the AdMob network extra npa=1, which asks for non-personalized
	 * ads.
	 */
	private void cargarAnuncio(){
    	adView = (AdView)this.findViewById(R.id.ad_view);	
    	AdRequest adRequest;
   	 
    	if (prefs.getString("personalizedAds", "").toString().equals("si")) {
    		adRequest = new AdRequest.Builder().build();
			 
    	}else{
    		Bundle extras = new Bundle();
	        extras.putString("npa", "1");
    		adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    	}
    	
    	adView.loadAd(adRequest);
   }
    
	/**
	 * Creates a new interstitial on each call and starts loading it with the same consent rule as
	 * the banner. Loading is asynchronous, and mostrarAnuncioInterstitial later shows it only if
	 * loading has finished.
	 */
	private void AnuncioPantallaCompleta(){
		interstitial = new InterstitialAd(this); 
    	interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
    	AdRequest adRequest;

    	if (prefs.getString("personalizedAds", "").toString().equals("si")) {
    		adRequest = new AdRequest.Builder().build();
    	}else{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
	   		adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	   	}

	   	interstitial.loadAd(adRequest); 
		
    }

    /**
     * Shows the interstitial only once it has loaded. Any exception is swallowed, including the
     * one thrown when no interstitial was ever created in this activity.
     */
    private void mostrarAnuncioInterstitial() {
    	try {
    		if (interstitial.isLoaded()) {
    			 interstitial.show();
    		 }
  		} catch (Exception error) {}
    }

	/**
	 * Music runs only when the Cancion preference is true. The service is started so it runs on
	 * its own and then bound, and playback begins in onServiceConnected.
	 */
	private void cargarMusica() {
		if (prefs.getBoolean("Cancion", true) == true) {
			Intent music = new Intent(this, MusicService.class);
			startService(music);
			doBindService();
		}	
	}
	/**
	 * Keypad-free entry point for a new game, also used to replay from the results screen. It
	 * resets score, streak, level and history, re-enables the keypad hidden by finalizar, and
	 * starts the three-second countdown that leads into play.
	 */
	public void startGame(View view) {
		// Only on a replay after a finished game is a new interstitial loaded, and only when the
		// shared counter is 2.
		if(finalizado){
			if(Premium.getPremium()==false){
				if(JuegosJugados.getVariable() == 2){
					AnuncioPantallaCompleta();
				}	
			}	
		}
		btnPause.setClickable(true);
		finalizado = false;
		contCorrectas = 0;
		contFallos = 0;
		contSeguidas = 0;
		contPuntos = 0;
		// 100 ticks is a tenth of the 1000-tick bar, so each correct answer at level 1 wins back a
		// tenth of the time.
		aumentoTiempo = 100;
		txtpreguntaPrinc.setText("");
		txtsig.setText("");
		txtsig2.setText("");
		txtultim.setText("");
		txtpenultim.setText("");
		nivel = 1;	
		txtLevel.setText(String.valueOf(nivel));
		rlTiempoTerminado.clearAnimation();
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlpreg.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.GONE);
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		if (PixelsHeight > 350){
			adView.setVisibility(View.VISIBLE);
		}
		tiempoDeJuego = 10000;
		// Buttons btn1 to btn11 are looked up by resource name; btn1 to btn9 enter digits, btn11
		// enters 0 and btn10 clears.
		for (int i=1;i<12;i++){
			String idBtn = "btn" +i;
			Button button = (Button)findViewById(getResources().getIdentifier(idBtn, "id", getPackageName()));
			button.setPaintFlags(button.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);
			button.setPressed(false);
			button.setEnabled(true);
			button.setVisibility(View.VISIBLE);
			button.setClickable(true);
		}
		rlBarraTiempo.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		CuentaAtras(3000);
	}

	/**
	 * Button handler that freezes play. It cancels the start countdown if one exists and clears
	 * running so the progress thread's loop exits. Because pausado is true, that exit does not end
	 * the game, and myProgress keeps its value so resuming continues the bar. The pause button is
	 * made unclickable until continuarJugando.
	 */
	public void pausar(View view) {
		pausado = true;
		btnPause.setClickable(false); 
		RelativeLayout rlPausado = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPausado.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBombillas.setVisibility(View.GONE);
		rlBotonesCalcu.setVisibility(View.GONE);
		if (timerCuentAtras != null) {
			timerCuentAtras.cancel();
		}
		running = false;
		if (mServ != null) {
			mServ.pause();
		}
	}

	/**
	 * Resumes after pausar. createCountDownTimer sets timerCuentAtras to null once play begins, so
	 * a non-null timer means the pause came during the start countdown, which restarts from
	 * timeRemaining. Otherwise a new progress thread is started and continues from the saved
	 * myProgress.
	 */
	public void continuarJugando(View view) {
		pausado = false;
		btnPause.setClickable(true);
		RelativeLayout rlPausado = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPausado.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBombillas.setVisibility(View.VISIBLE);
		rlBotonesCalcu.setVisibility(View.VISIBLE);
	    if(timerCuentAtras!=null){
			CuentaAtras(timeRemaining);
		}else{
			running = true;
			createCountDownTimer();
		}
		if (prefs.getBoolean("Cancion", true)) {
			if (mServ != null) {
				mServ.start();
			}
		}
	}
 
	/**
	 * Shows a start countdown of the given length, ticking every millisecond, then starts play.
	 * The bar is reset first so play starts from empty, and the keypad stays hidden until the
	 * countdown ends.
	 */
	private void CuentaAtras(long tiempo) {
		rlBotonesCalcu.setVisibility(View.GONE);
		myProgress = 0;
		progressStatus = 0;
		progressBar.setMax(1000);
		progressBar.setProgress(0);
		cuentaAtras.setVisibility(View.VISIBLE);
		timerCuentAtras = new CountDownTimer(tiempo, 1) {
			public void onTick(long millisUntilFinished) {
				// Seconds shown are rounded up: 2500 ms left shows 2500/1000 + 1 = 3, and 400 ms
				// left shows 1.
				cuentaAtras.setText(String.valueOf((millisUntilFinished	/ 1000) + 1));
				timeRemaining = millisUntilFinished;
			}
			public void onFinish() {
				cuentaAtras.setVisibility(View.GONE);
				// Three operations are built in order. The first becomes the current question
				// (resp1), the second the next one (resp2), and the third, shown in txtsig2, stays
				// in resp3 until ComprobarResp moves it forward. Each crearOperacion call also
				// clears the typed answer.
				txtpreguntaPrinc.setText(crearOperacion());
				resp1 = resp3;
				txtsig.setText(crearOperacion() + " =");
				resp2 = resp3;
				txtsig2.setText(crearOperacion() + " =");
				AnswersOperation(resp1);
				running = true;
				rlpreg.setVisibility(View.VISIBLE);
				rlBotonesCalcu.setVisibility(View.VISIBLE);
				rlBombillas.setVisibility(View.VISIBLE);
				createCountDownTimer();
			}
		}.start();
	}
	
	/**
	 * Starts play by running the progress bar on a background thread. Nulling timerCuentAtras is
	 * what tells continuarJugando that play, not the countdown, was paused.
	 */
	private void createCountDownTimer() {
		timerCuentAtras = null;
		running = true;
	    hiloProgressBar = new Thread(new Runnable() {
			public void run() {
				// Each pass sleeps one tick and posts the new value to the bar on the main thread
				// through myHandler. The loop ends either when the bar reaches 1000 or when
				// running is cleared by pause, back or onPause.
				while (progressStatus < 1000 && running) {
					progressStatus = performTask();
					myHandler.post(new Runnable() {
						public void run() {
							progressBar.setProgress(progressStatus);
						}
					});
				}
				running = false;
				// Runs on the UI thread when the loop exits. A full bar plays the wrong sound and
				// a 300 ms vibration, then ends the game. After back or pause nothing happens
				// here.
				runOnUiThread(new Runnable() {
					public void run() {
						if(!presionadoAtras && !pausado){
							if (Sonido) {
								// Each sound gets its own MediaPlayer, released when it finishes.
								// MediaPlayer.create returns null if the player cannot be created,
								// so it is checked.
								final MediaPlayer mp = MediaPlayer.create(CalcuRapidMathActivity.this, R.raw.wrong);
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
							if (Vibracion) {
								Vibrator vibrator;
								vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
								vibrator.vibrate(300);
							}	
							finalizar();
						}
					}
				});
			}
			// Sleeps tiempoDeJuego/1000 ms, which is 10 ms with the 10-second setting, then adds
			// one tick under the same class lock ComprobarResp uses when it lowers myProgress.
			private int performTask() {
				try {
					Thread.sleep(tiempoDeJuego/1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}			
				synchronized (CalcuRapidMathActivity.class) {
					return ++myProgress;
				}
			}
		});
		hiloProgressBar.start();
	}
	
	/**
	 * Ends a game. It hides and disables the keypad, turns the ten streak bulbs grey and shows the
	 * time-up banner with its zoom. One second later the banner fades out, and when the fade ends
	 * the ad counter advances and the results are shown.
	 */
	private void finalizar() {
		finalizado = true;
		btnPause.setClickable(false);
		for (int i = 1; i < 12; i++) {
			String idBtn = "btn" + i;
			Button button = (Button) findViewById(getResources().getIdentifier(idBtn, "id", getPackageName()));
			button.setClickable(false);
			button.setSelected(false);
			button.setVisibility(View.GONE);
		}
		for(int i=1;i<11;i++){
			String idBombilla = "imgBombilla"+i;
			ImageView img =(ImageView) findViewById(getResources().getIdentifier(idBombilla, "id", getPackageName()));
			img.setImageResource(R.drawable.bombilla_gris);
		}
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		rlBombillas.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
		
		Handler h = new Handler();
		Runnable r = new Runnable() {
		public void run() {
			rlTiempoTerminado.startAnimation(animFadeout2);
			animFadeout2.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
				    // For non-premium users the shared counter runs 0, 1, 2: at 2 the interstitial
				    // is shown after 100 ms, the counter returns to 0 and the shown-ads count
				    // rises. Otherwise the counter goes up by one, so an ad follows every third
				    // finished or abandoned game.
				    if(Premium.getPremium()==false){
				    	final int contJuegosJugados = JuegosJugados.getVariable();
					    if(contJuegosJugados == 2){
					    	Handler aux = new Handler();
							Runnable h2 = new Runnable() {
								public void run() {
									mostrarAnuncioInterstitial();
									JuegosJugados jugados = new JuegosJugados();
								    jugados.setNumJuegos(0); 
								    jugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
								}
							};
							aux.postDelayed(h2, 100);

					    }else{
					    	JuegosJugados jugados = new JuegosJugados();
					    	jugados.setNumJuegos(contJuegosJugados+1); 
					    }
				    }
					// Any exception while building the results screen is swallowed, so the
					// game-over flow does not crash the activity.
					try{
						mostrarPuntuacionFinal();
			  		} catch (Exception error) {}
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {}
			});
		}
		};
		h.postDelayed(r, 1000);
	}
	
	/**
	 * Fills the results panel and animates its four bars, then records the game. The first game
	 * for a player is saved as a trial with no score. Later ones update the stored best, totals
	 * and averages and, when signed in, submit to Play Games.
	 */
	private void mostrarPuntuacionFinal() {
		if (PixelsHeight < 400){
			adView.setVisibility(View.GONE);
		}
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);
		txtPuntos.setText(getString(R.string.pts_finalizado)+ ": "+ String.valueOf(contPuntos));
		txtIncorrect.setText(String.valueOf(contFallos));
		txtCorrecto.setText(String.valueOf(contCorrectas));
		// Accuracy rounds correct/attempts: 7 right and 3 wrong gives 70%. With no attempts, 0/0
		// is NaN and Math.round(NaN) is 0, so it shows 0%.
		int totalIntentos = contCorrectas + contFallos;
		double d = (double)contCorrectas/totalIntentos * 100;
		double no = new Double(d);
		int valorPrecision = (int) Math.round(no);
		txtPrecision.setText(String.valueOf(valorPrecision)+"%");
		
		// Each bar animates from its maximum down to maximum minus a count scaled by 100. With 7
		// right and 3 wrong, the max is 1000: bar 1 goes 1000 to 700, bar 2 goes 1000 to 300, and
		// bar 3 goes 1000 to 1000 - 70*10 = 300.
		if(totalIntentos!=0){
			progressBar1.setMax(totalIntentos*100);
			ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1, totalIntentos*100, totalIntentos*100-contFallos*100);
			anim1.setDuration(1500);
			progressBar1.startAnimation(anim1);

			progressBar2.setMax(totalIntentos*100);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, totalIntentos*100, totalIntentos*100-contCorrectas*100);
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);

			progressBar3.setMax(1000);
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, 1000-valorPrecision*10);
			anim3.setDuration(1500);
			progressBar3.startAnimation(anim3);

		}else{
			progressBar1.setMax(100);
			progressBar1.setProgress(100);
			progressBar2.setMax(100);
			progressBar2.setProgress(100);
			progressBar3.setMax(100);
			progressBar3.setProgress(100);
		}
		
		// The grade is points scaled to 0–10 against 4000 and capped at 10: 2600 points gives 6.5,
		// shown as "6.5". Rounded to 7, bar 4 animates from 1000 to 300.
		double media = ((double)contPuntos/4000)*10;
		if(media>=10){
			media=10;
		}
		DecimalFormat df = new DecimalFormat("#.#");
		double s = new Double(media);
		int mediaInt = (int) Math.round(s);
		txtNota.setText(df.format(media));
		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000-mediaInt*100);
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);
		
		// The how-to-play panel is placed below the results and shown again, so it appears under
		// the score on replay.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		scrollComoJugar.setLayoutParams(params);
		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);

		// A stored row for this player and game means this is not the first game; the first one
		// only saves a trial row.
		final boolean juego_jugado = JuegoJugado();
		if(juego_jugado){//si ya había sido jugado se comprueba si hay que actualizar
			Juego jActual = recuperarPunt(nom_juego);//Recuperamos el objeto juego con sus valores máximos, total etc. anteriores a este juego
			if(jActual!=null){
				// The stored best is a string parsed as an integer. Beating it shows the
				// new-record labels and writes the new best. Otherwise the old best is shown, and
				// an empty string tells ActualizarPuntuacion to keep max_punt.
				if(Integer.valueOf(jActual.getMax_puntuacion()) < contPuntos){//Si se consigue un record se muestra mensaje especial
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					txtMaxPunt.setText(String.valueOf(contPuntos));
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				}else{
					maxPunt.setText(getString(R.string.max_puntuacion));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					txtMaxPunt.setText(jActual.getMax_puntuacion());
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
				}
				if(Integer.valueOf(jActual.getMax_puntuacion()) < contPuntos){//si es el record se actualizan todos los valores
					// Games played rise by one, punt_total accumulates this game's grade and
					// puntos_tot_juego this game's points.
					ActualizarPuntuacion(nom_juego,String.valueOf(contPuntos),jActual.getJuegos_jugados()+1,jActual.getPunt_total()+media,jActual.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
				}else{//si no es record se actualizan todos menos el record
					ActualizarPuntuacion(nom_juego,"",jActual.getJuegos_jugados()+1,jActual.getPunt_total()+media,jActual.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
				}
			}else{//si no se recuperan valores se guarda el juego con los de esta partida
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				guardarPuntuacion(nom_juego,String.valueOf(contPuntos),1,media,contPuntos,puntuacionSubida);
			}
			// The trial row stores 0 games, so the sum is 1 after the first scored game and 2
			// after the second. At 2 the baseline average is created in notas and a congratulation
			// dialog shown; from 3 on, only the current average is updated.
			int juegosXjuego = numJuegoJugado();
			if(juegosXjuego==2){//Establecida la media inicial del usuario en este juego
				ActualizarMediaJuego(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.enhorabuena));
				builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				// Uses the same small-or-dense screen test as resizeObjects. The dialog must be
				// shown before its message view can be found and shrunk to 12sp.
				if((PixelsHeight < 500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)||(PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(getPixelsWidth() < 1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
					 AlertDialog alert = builder.create();
					 alert.show();
					 alert.getWindow().getAttributes();
					 TextView textView = (TextView) alert.findViewById(android.R.id.message);
				     textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				}else{
				    builder.create().show();
				}
			}else if(juegosXjuego>2){//Actualizada la media actual en este juego
				ActualizarMediaJuego(false);
			}
			actualizadoNotasFalse();
			// Leaderboard and achievement updates run only when signed in, and only for scored
			// games, never the trial.
			if(isSignedIn() == true){
				subirPuntuacionPlayGame();
				comprobarLogros();		
		    }
		}else{//la primera partida es de prueba y se guarda sin puntuación
			// The trial game is saved with best "0", zero games, zero grade and zero points, so
			// the next game takes the recorded path.
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego,"0",0,0.0,0,puntuacionSubida);
		}
		puntuacionSubida = false;
	}

	/*Crea una operación aleatoria en función del nivel y guarda su resultado en resp3*/
	private String crearOperacion() {
		// Clearing the typed answer here means every new question, including the one queued by
		// ComprobarResp, starts with empty input.
		tvresp.setText("");
		userResp = "";
		UserDigit = 0;
		resp3 = 0;
		Random rnd = new Random();
		// Picks one of four operation types with equal chance, so every branch below is covered
		// and oper is never returned null.
		int tipoOper =  rnd.nextInt(4) + 1;
		String oper = null;
		
		// Addition: the first operand is 1..8n and the second 3n..8n for level n. At level 1 that
		// is 1–8 plus 3–8, so answers range from 4 to 16.
		if (tipoOper == 1) {
			int random = nivel*8;
			int random2 = nivel*3;
			int numAleatorio = rnd.nextInt(random) + 1;
			int numAleatorio2 = rnd.nextInt(random-random2+1) + random2;
			resp3 = numAleatorio + numAleatorio2;
			oper = numAleatorio + "+" + numAleatorio2;
		}

		// Subtraction uses the same ranges but always subtracts the smaller from the larger, so
		// the answer is never negative. Equal operands, such as 5-5, give 0, which
		// AnswersOperation treats as one digit.
		if (tipoOper == 2) {
			int random = nivel*8;
			int random2 = nivel*3;
			int numAleatorio = rnd.nextInt(random) + 1;
			int numAleatorio2 = rnd.nextInt(random-random2+1) + random2;
			if(numAleatorio>numAleatorio2){
				resp3 = numAleatorio - numAleatorio2 ;
				oper = numAleatorio + "-" + numAleatorio2 ;
			}else{
				resp3 = numAleatorio2 - numAleatorio ;
				oper = numAleatorio2 + "-" + numAleatorio;
			}	
		}

		if (tipoOper == 3) {
			// Multiplication: both factors are 1..3n, so level 1 gives at most 3x3 = 9. The cap on
			// the second factor can only apply from level 4, the first level where 3n reaches 12,
			// up to level 6.
			int random = nivel*3;
			int numAleatorio = rnd.nextInt(random) + 1;
			int numAleatorio2;
			//Para que se evite los números elevados en niveles menores a 7
			if(numAleatorio>=12 && nivel<7){
				 numAleatorio2 = rnd.nextInt(10) + 1;
			}else{
				numAleatorio2 = rnd.nextInt(random) + 1;
			}
			resp3 = numAleatorio * numAleatorio2 ;
			oper = numAleatorio + "x" + numAleatorio2 ;
		}

		// Division is built backwards from a product so it is always exact. At level 1, picking 3
		// and 4 shows "12/4" with answer 3.
		if (tipoOper == 4) {
			int random = nivel*4;
			int numAleatorio = rnd.nextInt(random) + 1;
			int numAleatorio2 = rnd.nextInt(random) + 1;
			int numFinal =  numAleatorio * numAleatorio2;
			resp3 = numFinal/numAleatorio2;
			oper = numFinal + "/" + numAleatorio2;
		}
		return oper;
	}

	/**
	 * There is no enter key. Each digit is appended, and once as many digits as the answer has
	 * (NumDigit) are typed, the answer is checked automatically. For answer 45, typing 4 waits and
	 * typing 5 checks "45".
	 */
	public void btn1(View view) {
		tvresp.setText(userResp + "1");
		userResp = userResp + "1";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	public void btn2(View view) {
		tvresp.setText(userResp + "2");
		userResp = userResp + "2";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	public void btn3(View view) {
		tvresp.setText(userResp + "3");
		userResp = userResp + "3";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	public void btn4(View view) {
		tvresp.setText(userResp + "4");
		userResp = userResp + "4";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	public void btn5(View view) {
		tvresp.setText(userResp + "5");
		userResp = userResp + "5";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	public void btn6(View view) {
		tvresp.setText(userResp + "6");
		userResp = userResp + "6";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	public void btn7(View view) {
		tvresp.setText(userResp + "7");
		userResp = userResp + "7";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	public void btn8(View view) {
		tvresp.setText(userResp + "8");
		userResp = userResp + "8";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	public void btn9(View view) {
		tvresp.setText(userResp + "9");
		userResp = userResp + "9";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}

	/**
	 * Clear key: empties the typed answer so the player can retype before reaching the digit
	 * count.
	 */
	public void btn10(View view) {
		tvresp.setText("");
		userResp = "";
		UserDigit = 0;
	}

	/**
	 * Enters the digit 0, with the same automatic check as the other digit keys.
	 */
	public void btn11(View view) {
		tvresp.setText(userResp + "0");
		userResp = userResp + "0";
		UserDigit++;
		if (UserDigit == NumDigit) {
			ComprobarResp();
		}
	}
	
	/**
	 * Sets how many digits the player must type for answer r, computed as floor(log10 r) + 1: 45
	 * gives 2 and 100 gives 3. Zero is handled apart because log10(0) is negative infinity.
	 * Operations never produce negative answers.
	 */
	private void AnswersOperation(int r) {
		if (r == 0) {
			NumDigit = 1;
		} else {
			NumDigit = (int) (Math.log10(r) + 1);
		}
	}

	/**
	 * Scores the typed answer against resp1, then moves every row of the question display up one
	 * step and queues a new operation.
	 */
	private void ComprobarResp() {
		if (resp1 == Integer.valueOf(tvresp.getText().toString())) {
			synchronized (CalcuRapidMathActivity.class) {
			// A correct answer removes aumentoTiempo ticks from the bar, never below 0: at 350
			// ticks with aumentoTiempo 100 the bar drops to 250.
			if(myProgress - aumentoTiempo < 0){
				myProgress = 0;
			}else{
				myProgress = myProgress - aumentoTiempo;
			}		
			}
			contCorrectas++;
			contPuntos = contPuntos + (10 * nivel);
			contSeguidas++;
			if (Sonido) {
				final MediaPlayer mp = MediaPlayer.create(CalcuRapidMathActivity.this, R.raw.correct);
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
			// A tenth answer in a row raises the level, resets the bulbs, adds 5 to the ticks each
			// correct answer removes, adds a 100-point bonus and empties the bar. The two
			// questions already queued keep the old level; only later ones use the new level.
			if (contSeguidas == 10) {
				for(int i=1;i<11;i++){
					String idBombilla = "imgBombilla"+i;
					ImageView img =(ImageView) findViewById(getResources().getIdentifier(idBombilla, "id", getPackageName()));
					img.setImageResource(R.drawable.bombilla_gris);
				}
				nivel++;
				aumentoTiempo = aumentoTiempo+5;
				txtLevel.setText(String.valueOf(nivel));
				contSeguidas = 0;
				contPuntos = contPuntos + 100;
				synchronized (CalcuRapidMathActivity.class) { myProgress = 0; }
			} else {
				// Otherwise the bulb numbered by the streak, 1 to 9, is lit.
				String idBombilla = "imgBombilla"+contSeguidas;
				ImageView img =(ImageView) findViewById(getResources().getIdentifier(idBombilla, "id", getPackageName()));			
				img.setImageResource(R.drawable.bombilla);	
			}
		} else {
			if (Vibracion) {
				Vibrator vibrator;
				vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(200);
			}
			if (Sonido) {
				final MediaPlayer mp = MediaPlayer.create(CalcuRapidMathActivity.this, R.raw.wrong);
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
			// A wrong answer costs 20 points per level, floored at 0. At level 2 with 30 points,
			// the score drops to 0 instead of -10.
			contPuntos = contPuntos - (20 * nivel);
			contFallos++;
			if (contPuntos <= 0) {
				contPuntos = 0;
			}
			if(contSeguidas!=0){
				for(int i=1;i<11;i++){
					String idBombilla = "imgBombilla"+i;
					ImageView img =(ImageView) findViewById(getResources().getIdentifier(idBombilla, "id", getPackageName()));
					img.setImageResource(R.drawable.bombilla_gris);
				}
			}
			contSeguidas = 0;	
		}
		// The order matters. The finished question and typed answer go into the history before
		// crearOperacion clears tvresp, and resp2 takes resp3 before crearOperacion overwrites
		// resp3 with the new operation's answer.
		txtultim.setText(txtpenultim.getText().toString());
		txtpenultim.setText(txtpreguntaPrinc.getText().toString()+ " = "+ tvresp.getText().toString());
		txtpreguntaPrinc.setText(txtsig.getText().toString().replace(" =", ""));
		txtsig.setText(txtsig2.getText().toString());
		resp1 = resp2;	
		resp2 = resp3;
		AnswersOperation(resp1);
		txtsig2.setText(crearOperacion() + " =");
	}
	
//FUNCIONES ADICIONALES

	/*
	 * Guarda la media de la puntuación inicial en este juego y
	 * actualiza de nuevo estos cálculos cuando ya los tiene almacenados con el
	 * objetivo de obtener la mejora sobre este
	 */
	public void ActualizarMediaJuego(boolean inicializar) {
		// Computes the average grade per scored game as punt_total / juegos_jugados from this
		// player's row: two games graded 6.5 and 7.5 give 14 / 2 = 7.0. With no row it stays 0. It
		// is only called once the sum of games is 2 or more.
		CrearBaseDeDatos utilidades = new CrearBaseDeDatos(CalcuRapidMathActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = utilidades.getWritableDatabase();
		String q1 = "SELECT juegos_jugados,punt_total FROM puntuaciones "+ "WHERE id_jugador=?"+ " AND nom_juego='" + "calcu_rapid_math" + "'";
		Cursor cursor = db.rawQuery(q1, new String[]{String.valueOf(Jugador.getId_jugador())});
		int cont_juegos = 0;
		double nota = 0;
		double mediaInic = 0;
		if (cursor.moveToFirst()) {
			cont_juegos = Integer.valueOf(cursor.getString(0));
			nota = Double.valueOf(cursor.getString(1));
			mediaInic = nota / cont_juegos ;
		}
		cursor.close();
		if (mediaInic == 0) {
			mediaInic = 0;
		}
		// When first called, media_inic and media_actual are inserted with the same value. Later
		// calls update only media_actual, so the first value stays as the baseline to measure
		// improvement against. The boolean is stored as the text "true" or "false".
		if (inicializar) {
			db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"+ "VALUES ('" + "calcu_rapid_math"+ "','"+ mediaInic +"','"+ mediaInic +"','"+ puntuacionSubida+ "',?)", new Object[]{String.valueOf(Jugador.getId_jugador())});
			db.close();
		}else{
			db.execSQL("UPDATE notas SET media_actual='"	+ mediaInic + "',nota_subida='" + puntuacionSubida+ "'"	+ " WHERE id_jugador=? "+ "AND nom_juego='" + "calcu_rapid_math" + "'", new Object[]{String.valueOf(Jugador.getId_jugador())});
			db.close();
		}
	}

	/**
	 * Inserts one puntuaciones row for the current player. punt_subida is stored as the text
	 * "true" or "false", which recuperarPunt compares against "true".
	 */
	public void guardarPuntuacion(String nom_juego, String puntuacion, int cont_juegos, double nota, int contPuntos, boolean puntuacion_subida) {
		CrearBaseDeDatos utilidades = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = utilidades.getWritableDatabase();
		db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"+ "VALUES (?,?,'"+ cont_juegos + "','"+ nota + "','"+ contPuntos+ "','"+ puntuacion_subida+ "',?)", new Object[]{nom_juego, puntuacion, String.valueOf(Jugador.getId_jugador())});
		db.close();
	}

	/**
	 * An empty puntuacion means keep the stored best and update only the totals. Any other value
	 * also overwrites max_punt.
	 */
	public void ActualizarPuntuacion(String nom_juego, String puntuacion, int cont_juegos, double nota, int contPuntos, boolean puntuacion_subida) {
		CrearBaseDeDatos utilidades = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = utilidades.getWritableDatabase();
		if (puntuacion.equals("")) {
			db.execSQL("UPDATE puntuaciones SET juegos_jugados='"+ cont_juegos + "',punt_total='"+ nota + "'"+ ",puntos_tot_juego='"+ contPuntos+ "'"+ ",punt_subida='"+ puntuacion_subida+ "'"+ " WHERE id_jugador=? "+ "AND nom_juego=?", new Object[]{String.valueOf(Jugador.getId_jugador()), nom_juego});
		} else {
			db.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados='"+ cont_juegos + "'" + ",punt_total='"+ nota + "'"+",puntos_tot_juego='"+ contPuntos+ "'"+ ",punt_subida='"+ puntuacion_subida+ "'"+ " WHERE id_jugador=? "+ "AND nom_juego=?", new Object[]{puntuacion, String.valueOf(Jugador.getId_jugador()), nom_juego});
		}
		db.close();
	}

	// Recupera los valores guardados del juego indicado
	private Juego recuperarPunt(String nomJuego) {
		// Reads columns by position, 1 to 5, after the first column, and finds punt_subida by
		// name. If several rows match, the last one read wins. It returns null when there is no
		// row.
		Juego j = null;
		CrearBaseDeDatos bbdd = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbdd.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM puntuaciones "+ "WHERE id_jugador=?"+ " AND nom_juego=?", new String[]{String.valueOf(Jugador.getId_jugador()), nomJuego});
		if (cursor.moveToFirst()) {
			do {
				j = new Juego();
				j.setNom_juego(cursor.getString(1));
				j.setMax_puntuacion(cursor.getString(2));
				j.setJuegos_jugados(cursor.getInt(3));
				j.setPunt_total(cursor.getDouble(4));
				j.setPuntos_tot_juego(cursor.getInt(5));
				j.setPunt_subida( (cursor.getString(cursor.getColumnIndex("punt_subida")).equals("true")) );				
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return j;
	}
	
	/**
	 * True when at least one puntuaciones row exists for this player and this game.
	 */
	private boolean JuegoJugado() {
		CrearBaseDeDatos bbdd = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbdd.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM puntuaciones "+ "WHERE id_jugador=?"+ " AND nom_juego='"+ "calcu_rapid_math" + "'", new String[]{String.valueOf(Jugador.getId_jugador())});
		if (cursor.moveToFirst()) {
			cursor.close();
			db.close();
			return true;
		}
		cursor.close();
		db.close();
		return false;
	}
	/**
	 * SUM returns null when no row matches, which is checked so the result is 0 instead of a parse
	 * error.
	 */
	private int numJuegoJugado() {
		int n = 0;
		CrearBaseDeDatos bbdd = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbdd.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT SUM(juegos_jugados)"+ " FROM puntuaciones "+ "WHERE id_jugador=?"+ " AND nom_juego='" + "calcu_rapid_math" + "'", new String[]{String.valueOf(Jugador.getId_jugador())});
		if (cursor.moveToFirst() && cursor.getString(0) != null) {
			n = Integer.valueOf(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return n;
	}
	
//RESIZE A TODOS LOS OBJETOS DE LA PANTALLA CON EL OBJETIVO DE VER RESPETADA LA PROPORCIÓN FORMA EN TODOS LOS DISPOSITIVOS	
	
	@SuppressWarnings("deprecation")
	private void resizeObjects() {

		// Sizes are fractions of the pixel width or height. After base sizes, one branch runs:
		// screens over 6.5 inches first, then small or dense screens, then heights under 800
		// pixels. A later block for heights under 800 runs regardless and overrides some of them,
		// and heights under 400 override again.
		LayoutParams iparams2 = ((RelativeLayout)findViewById(R.id.rlComoJugar)).getLayoutParams();
		iparams2.width = (int) (PixelsWidth * 0.9);
		
		TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		LayoutParams iparamsExpl = txtExplicJuego.getLayoutParams();
		iparamsExpl.width = (int) (PixelsWidth * 0.75);
		
		TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		
		ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
		LayoutParams iparamsImg = imgExplic.getLayoutParams();
		iparamsImg.width = (int) (PixelsWidth / 2.5);
		// Width and height come from the same params object and both use PixelsWidth / 2.5, so the
		// image is square: 1080 wide gives 432 by 432.
		LayoutParams iparamsImg2 = imgExplic.getLayoutParams();
		iparamsImg2.height = (int) (PixelsWidth / 2.5);
		
		LayoutParams iparams3 = rlBarraTiempo.getLayoutParams();
		iparams3.width = (int) (PixelsWidth * 0.9);

		LayoutParams iparamsprimerpunt = rlprimerpunt.getLayoutParams();
		iparamsprimerpunt.width = (int) (PixelsWidth * 0.9);

		LayoutParams iparams4 = txtPuntos.getLayoutParams();
		iparams4.width = (int) (PixelsWidth * 0.65);

		LayoutParams iparams5 = txtPuntos.getLayoutParams();
		iparams5.height = (int) (PixelsHeight * 0.1);
		
		LayoutParams iparams6 = btnJugar.getLayoutParams();
		// PixelsWidth / 4 is integer division before the multiply: 1080 gives 270 * 2.1 = 567 wide
		// and 1080 / 6 = 180 high.
		iparams6.width = (int) ((PixelsWidth / 4) * 2.1);
		btnJugar.getLayoutParams().height = PixelsWidth / 6;		
		
		btnPause.getLayoutParams().width = PixelsWidth / 9;
		btnPause.getLayoutParams().height = PixelsWidth / 9;

		txtLevel.getLayoutParams().width = PixelsWidth / 10;
		txtLevel.getLayoutParams().height = PixelsWidth / 10;
		
		LayoutParams iparams7 = rlPause.getLayoutParams();
		iparams7.width = (int) (PixelsWidth * 0.7);
		rlPause.getLayoutParams().height = PixelsHeight / 8;
		
		LayoutParams iparams8 = progressBar.getLayoutParams();
		iparams8.width = (int) (PixelsWidth * 0.77);
		LayoutParams iparams9 = progressBar.getLayoutParams();
		iparams9.height = (int) (PixelsWidth * 0.77);

		LayoutParams iparamsPanelJuego = rlPanelDeJuego.getLayoutParams();
		iparamsPanelJuego.height = (int) (PixelsWidth * 0.77);

		LayoutParams iparams10 = rlBarraTiempo.getLayoutParams();
		iparams10.width = (int) (PixelsWidth * 0.9);
		
		// Keypad keys are a quarter of 62%, 70% or 77% of the width, depending on screen class.
		// Keys 10 and 11 are 1.5 times taller. At 480 wide and under 800 high: (int) 297.6 = 297,
		// 297 / 4 = 74 wide, and 74 * 3 / 2 = 111 high for keys 10 and 11.
		for (int i=1;i<12;i++){
			String idBtn = "btn" +i;
			Button button = (Button)findViewById(getResources().getIdentifier(idBtn, "id", getPackageName()));
			if (PixelsHeight < 800) {
				LayoutParams params = button.getLayoutParams();
				params.width = (int) ((PixelsWidth * 0.62)) / 4;
				if(i==10 || i== 11){
					LayoutParams params2 = button.getLayoutParams();
					params2.height = (int) ((PixelsWidth * 0.62)) / 4 * 3 / 2;
				}else{
					LayoutParams params2 = button.getLayoutParams();
					params2.height = (int) ((PixelsWidth * 0.62)) / 4 ;
				}	
			} else if (inches > 6.5){
				LayoutParams params = button.getLayoutParams();
				params.width = (int) ((PixelsWidth * 0.7)) / 4;
				if(i==10 || i== 11){
					LayoutParams params2 = button.getLayoutParams();
					params2.height = (int) ((PixelsWidth * 0.72)) / 4 * 3 / 2;
				}else{
					LayoutParams params2 = button.getLayoutParams();
					params2.height = (int) ((PixelsWidth * 0.72)) / 4 ;
				}
			}else {
				LayoutParams params = button.getLayoutParams();
				params.width = (int) ((PixelsWidth * 0.77)) / 4;
				if(i==10 || i== 11){
					LayoutParams params2 = button.getLayoutParams();
					params2.height = (int) ((PixelsWidth * 0.72)) / 4 * 3 / 2;
				}else{
					LayoutParams params2 = button.getLayoutParams();
					params2.height = (int) ((PixelsWidth * 0.72)) / 4 ;
				}
			}
			// Text sizes: the clear key, btn10, gets the smaller size. Screens matching none of
			// these conditions, such as phones from 4.5 inches that are neither small nor dense,
			// keep the layout's own text size.
			if(inches > 6.5){
				if(i == 10){
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				}else{
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
				}
			} else if ((PixelsHeight < 500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)||(PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(PixelsWidth < 1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
				if(i == 10){
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}else{
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				}
			}else if(inches < 4){
				if(i == 10){
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				}else{
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
				}	
			}else if(inches >= 4 && inches < 4.5){
				if(i == 10){
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				}else{
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
				}
			}
		}
		// Each of the ten streak bulbs is a square one eighteenth of the width: 1080 gives 60
		// pixels.
		ImageView bombilla1 = (ImageView) findViewById(R.id.imgBombilla1);
		bombilla1.getLayoutParams().width = PixelsWidth / 18;
		bombilla1.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla2 = (ImageView) findViewById(R.id.imgBombilla2);
		bombilla2.getLayoutParams().width = PixelsWidth / 18;
		bombilla2.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla3 = (ImageView) findViewById(R.id.imgBombilla3);
		bombilla3.getLayoutParams().width = PixelsWidth / 18;
		bombilla3.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla4 = (ImageView) findViewById(R.id.imgBombilla4);
		bombilla4.getLayoutParams().width = PixelsWidth / 18;
		bombilla4.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla5 = (ImageView) findViewById(R.id.imgBombilla5);
		bombilla5.getLayoutParams().width = PixelsWidth / 18;
		bombilla5.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla6 = (ImageView) findViewById(R.id.imgBombilla6);
		bombilla6.getLayoutParams().width = PixelsWidth / 18;
		bombilla6.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla7 = (ImageView) findViewById(R.id.imgBombilla7);
		bombilla7.getLayoutParams().width = PixelsWidth / 18;
		bombilla7.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla8 = (ImageView) findViewById(R.id.imgBombilla8);
		bombilla8.getLayoutParams().width = PixelsWidth / 18;
		bombilla8.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla9 = (ImageView) findViewById(R.id.imgBombilla9);
		bombilla9.getLayoutParams().width = PixelsWidth / 18;
		bombilla9.getLayoutParams().height = PixelsWidth / 18;
		ImageView bombilla10 = (ImageView) findViewById(R.id.imgBombilla10);
		bombilla10.getLayoutParams().width = PixelsWidth / 18;
		bombilla10.getLayoutParams().height = PixelsWidth / 18;
		
		// The four result bars are each one twenty-eighth of the screen height.
		progressBar1.getLayoutParams().height = PixelsHeight / 28;
		progressBar2.getLayoutParams().height = PixelsHeight / 28;
		progressBar3.getLayoutParams().height = PixelsHeight / 28;
		progressBar4.getLayoutParams().height = PixelsHeight / 28;

		RelativeLayout.LayoutParams paramsPrimerpunt = (RelativeLayout.LayoutParams) rlprimerpunt .getLayoutParams();
		paramsPrimerpunt.setMargins(0, PixelsHeight / 50, 0, 0);
		rlprimerpunt.setLayoutParams(paramsPrimerpunt);
		
		RelativeLayout.LayoutParams paramsPuntos = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
		RelativeLayout.LayoutParams paramsBarra = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
	
		// Large-screen branch. Negative top margins pull the keypad and game panel up by a
		// twentieth of the height to overlap the views above.
		if (inches > 6.5) {
			paramsPuntos.setMargins(0, PixelsHeight / 30, 0, 0);
			paramsBarra.setMargins(0, PixelsHeight / 20, 0, 0);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtultim.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
			txtpenultim.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			txtpreguntaPrinc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
			tvresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
			txtigual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 41);
			txtsig.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			txtsig2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
			cuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 78);
			txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
			RelativeLayout.LayoutParams paramsBotonesCalcu = (RelativeLayout.LayoutParams) rlBotonesCalcu.getLayoutParams();
			paramsBotonesCalcu.setMargins(0, -PixelsHeight / 20, 0, 0);
			rlBotonesCalcu.setLayoutParams(paramsBotonesCalcu);
			rlpreg.getLayoutParams().width = (int) (PixelsWidth * 0.8);
			progressBar.getLayoutParams().width = (int) (PixelsWidth * 0.65);
			progressBar.getLayoutParams().height = (int) (PixelsWidth * 0.65);
			RelativeLayout.LayoutParams paramsRlPanelJuego = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
			paramsRlPanelJuego.setMargins(0, -PixelsHeight / 20, 0, 0);
			rlPanelDeJuego.setLayoutParams(paramsRlPanelJuego);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
			incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,33);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
		} else if ((PixelsHeight < 500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)|| (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)) {
			progressBar.getLayoutParams().width = (int) (PixelsWidth * 0.67);
			progressBar.getLayoutParams().height = (int) (PixelsWidth * 0.67);
			rlpreg.getLayoutParams().width = (int) (PixelsWidth * 0.8);
			rlpreg.getLayoutParams().height = PixelsHeight / 12;
			RelativeLayout.LayoutParams paramsBtnJugar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			paramsBtnJugar.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(paramsBtnJugar);
			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(),scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
			
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtultim.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			txtpenultim.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtpreguntaPrinc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tvresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txtigual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			txtsig.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtsig2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			cuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 43);
			txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
			incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		} else if (PixelsHeight < 800) {
			txtultim.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			txtpenultim.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtpreguntaPrinc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			tvresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtigual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			txtsig.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtsig2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			cuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP,45);
			txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
			incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
			// Screens under 400 pixels high get a further size step down for the menu and results
			// texts.
			if (PixelsHeight < 400){
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);		
				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
				incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			}
		
		}
		// Runs after the branch chain, so for heights under 800 it replaces the bar, question row,
		// play-button and panel sizes and margins set above, even when the small-or-dense branch
		// ran.
		if (PixelsHeight < 800) {
			RelativeLayout.LayoutParams paramsBCom = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			paramsBCom.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(paramsBCom);
			btnJugar.getLayoutParams().width =(int) ((PixelsWidth / 4)*1.8);
			btnJugar.getLayoutParams().height = PixelsWidth / 7;
			paramsPuntos.setMargins(0, PixelsHeight / 45, 0, 0);
			paramsBarra.setMargins(0, PixelsHeight / 30, 0, 0);
			progressBar.getLayoutParams().width = (int) (PixelsWidth * 0.6);
			progressBar.getLayoutParams().height = (int) (PixelsWidth * 0.6);
			txtLevel.getLayoutParams().width = PixelsWidth / 10;
			txtLevel.getLayoutParams().height = PixelsWidth / 10;
			rlpreg.getLayoutParams().width = (int) (PixelsWidth * 0.8);
			rlpreg.getLayoutParams().height = PixelsHeight / 11;
			RelativeLayout.LayoutParams paramsRlPanelJuego = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
			paramsRlPanelJuego.setMargins(0, -PixelsHeight / 12, 0, 0);
			rlPanelDeJuego.setLayoutParams(paramsRlPanelJuego);
			RelativeLayout.LayoutParams paramsBotonesCalcu = (RelativeLayout.LayoutParams) rlBotonesCalcu.getLayoutParams();
			paramsBotonesCalcu.setMargins(0, -PixelsHeight / 14, 0, 0);
			rlBotonesCalcu.setLayoutParams(paramsBotonesCalcu);
			if (PixelsHeight < 400){
				paramsPuntos.setMargins(0, PixelsHeight/50, 0, 0);
				paramsBarra.setMargins(0, PixelsHeight / 40, 0, 0);
				imgExplic.getLayoutParams().width = PixelsWidth / 3;
				imgExplic.getLayoutParams().height = PixelsWidth / 3;
				RelativeLayout.LayoutParams paramsExp = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
				paramsExp.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(paramsExp);
				RelativeLayout.LayoutParams paramsBCom2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
				paramsBCom2.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(paramsBCom2);
				RelativeLayout.LayoutParams paramsRlPanelJuego2 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
				paramsRlPanelJuego2.setMargins(0, 10, 0, 0);
				rlPanelDeJuego.setLayoutParams(paramsRlPanelJuego2);
			}
		}
		// paramsPuntos and paramsBarra may have had setMargins called several times. Only the last
		// call counts, and it takes effect here.
		txtPuntos.setLayoutParams(paramsPuntos);
		rlBarraTiempo.setLayoutParams(paramsBarra);
	}
		
//FUNCIONES RELACIONADAS CON LA API PLAY GAMES
	
	private void actualizadoNotasFalse(){// Marca las notas como no actualizadas recientemente
		// Clears the not_actualiz flag after each scored game; commit writes it before returning.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz", false);
		editor.commit();
	}
	
	private void subirPuntuacionPlayGame() {
		// Submits this game's points to the quick-calculation leaderboard and records that the
		// submission happened.
		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_quick_calculation), contPuntos);
		puntuacionSubida = true;
	}
	
	private void comprobarLogros() {
		// Sums puntos_tot_juego over all of this player's rows, for every game and not just this
		// one, and submits the total to the world ranking. Each threshold is checked on its own,
		// so a total of 600000 unlocks the first three achievements on every scored game that
		// reaches them.
		int resultado = 0;
		CrearBaseDeDatos bbdd = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbdd.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT SUM(puntos_tot_juego)"+ " FROM puntuaciones "+ "WHERE id_jugador=?", new String[]{String.valueOf(Jugador.getId_jugador())});
		if (cursor.moveToFirst()) {
			resultado = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_world_ranking), resultado);
		if (resultado >= 100000) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_rookie));
		}
		if (resultado >= 250000) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_begginer));
		}
		if (resultado >= 500000) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_intermediate));
		}
		if (resultado >= 1000000) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_advanced));
		}
		if (resultado >= 2000000) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_expert));
		}
	}
	
	/**
	 * Required by BaseGameActivity and left empty; sign-in state is only read through isSignedIn
	 * when a game ends.
	 */
	@Override
	public void onSignInFailed() {
   }

	@Override
   public void onSignInSucceeded() {
   }
	
//FUNCIONES PARA OBTENER TAMAÑO DE LA PANTALLA DEL DISPOSITIVO

	private int getPixelsWidth() {
		// Width in pixels of the default display; onCreate and the dialog size check use it.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int pixels = metrics.widthPixels;
		return pixels;
	}
	private int getPixelsHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int pixels = metrics.heightPixels;
        return pixels;
    }
    private double getScreenInches() {
        // Diagonal in inches from pixels over reported dpi: 1080 by 1920 at 420 dpi gives
        // sqrt(2.57² + 4.57²) ≈ 5.24. When a width under 800 pixels still yields over 6 inches, it
        // is recomputed with the density bucket densityDpi; the double casts avoid integer
        // division there.
        DisplayMetrics dm = getResources().getDisplayMetrics(); 
        double screenInches = Math.sqrt(Math.pow(dm.widthPixels/dm.xdpi, 2) + Math.pow(dm.heightPixels/dm.ydpi, 2)); 
        if(dm.widthPixels < 800 && screenInches >6){
        	screenInches = Math.sqrt(Math.pow((double) dm.widthPixels/dm.densityDpi, 2) + Math.pow((double) dm.heightPixels/dm.densityDpi, 2)); 
        }
        return screenInches;
    }		

//ADAPTACIÓN DE LA BARRA DE PROGRESO
	public class ProgressBarAnimation extends Animation {
	    /**
	     * Animation that moves a ProgressBar's progress from one value to another over the
	     * duration set by the caller. mostrarPuntuacionFinal starts one per result bar.
	     */
	    private ProgressBar progressBar;
	    private float from;
	    private float  to;
	  
	    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
	        super();
	        this.progressBar = progressBar;
	        this.from = from;
	        this.to = to;
	    }
	 
	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
	        super.applyTransformation(interpolatedTime, t);
	        // Progress is set between from and to at the interpolated time: from 1000 to 700, a
	        // time of 0.5 gives 850.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }
	}
	
//FUNCIONES RELACIONADAS CON BOTONES DE MENÚ, ATRÁS Y CAMBIO DE ACTIVITY
	
	@Override
	public void onBackPressed() {
		// Leaving mid-game: cancelling the countdown and clearing running stop play, and
		// presionadoAtras makes the progress thread's exit skip finalizar. The ad counter then
		// advances as in finalizar, with the interstitial shown after 50 ms at count 2.
		super.onBackPressed();
		 if(timerCuentAtras!=null){
				timerCuentAtras.cancel();
			}
		 presionadoAtras = true;
		 running = false;
		if(Premium.getPremium()==false){
			final int contJuegosJugados = JuegosJugados.getVariable();	
			if(contJuegosJugados == 2){
				Handler h = new Handler();
				Runnable r = new Runnable() {
				 public void run() {
					mostrarAnuncioInterstitial();
					JuegosJugados jugados = new JuegosJugados();
				    jugados.setNumJuegos(0); 
				    jugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
				 }
				 };
				h.postDelayed(r, 50);
			}else{
				JuegosJugados jugados = new JuegosJugados();
			    jugados.setNumJuegos(contJuegosJugados+1);
			}
		}
		CalcuRapidMathActivity.this.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a game in progress is marked paused: not on the results screen, and not before the
		// first start while the how-to-play text is shown.
		if(finalizado==false && txtCom_jugar.isShown()==false){	
			pausado = true;
		}
		// The countdown is cancelled but not nulled, so continuarJugando can still tell a
		// countdown pause from a play pause.
		if(timerCuentAtras!=null){
			timerCuentAtras.cancel();
		}
		running = false;
		if (mServ != null) {
			mServ.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A game paused by leaving the activity reopens on the pause screen through the pause
		// button's handler, and the player resumes by hand. Music restarts here only when not
		// paused; otherwise continuarJugando restarts it.
		if(pausado){	
			btnPause.performClick();
		}
		if ((pausado == false) && (prefs.getBoolean("Cancion", true) == true)) {
			if (mServ != null) {
				mServ.start();
			}
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Once bound, the binder gives the MusicService instance and playback starts at once.
		mServ = ((MusicService.ServiceBinder) service).getService();
		mServ.start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;
	}

	public void doBindService() {
		bindService(new Intent(this, MusicService.class), this,Context.BIND_AUTO_CREATE);
		// Records the binding so doUnbindService unbinds only once, and only when a bind was
		// requested.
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
		// Unbinds when the activity is destroyed, so the binding does not outlive it.
		doUnbindService();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
    protected void onStart()
    {
        super.onStart();
    }
	
	
}
