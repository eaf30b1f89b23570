/*
 * Runs a timed sum puzzle: a 9×9 grid of random digits from 1 to 9, where the player taps squares
 * whose digits add up exactly to a target number. startGame builds the target and the grid and
 * starts a countdown. Each tap updates a running sum, which eliminarNumYPuntuar resolves as a hit
 * or a miss. When time runs out, finalizar shows a time-up overlay and then mostrarPuntuacionFinal
 * shows the statistics, stores them in the local "Puntuaciones" SQLite database and, when signed
 * in, sends them to Google Play Games leaderboards and achievements. Ad counting, background music
 * through a bound MusicService, and pause and resume all share the activity's fields.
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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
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
import java.util.List;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Also acts as the ServiceConnection for MusicService, so playback is controlled through mServ
 * once binding completes.
 */
public class CalcuMathMachineActivity extends BaseGameActivity implements ServiceConnection{
	
	
	// VARIABLES GLOBALES
	
	private ScrollView scrollComoJugar;
	/**
	 * Overlays and panels toggled between the instructions, playing, paused, time-up and results
	 * states.
	 */
	private RelativeLayout rlPause, rlPanelDeJuego,rlTiempoTerminado,rlJuegoFinalizado,rlBarraTiempo,rlprimerpunt;
	private Button btnJugar,btnPause, btnContinuarJugando;
	/**
	 * Names without the txt prefix hold the captions on the results screen; txt-prefixed ones hold
	 * the values shown next to them, while txtNumCreado holds the target sum and tvPunt the
	 * floating points feedback.
	 */
	private TextView txtCom_jugar,txtNumCreado,tvPunt,txtTiempo,txtTiempoFinalizado,txtPuntos,
		MaxCuadrados,txtMaxCuadrados,correcto,txtCorrecto,precision,txtPrecision,nota,txtNota,maxPunt,txtMaxPunt;
	private CountDownTimer timer;
	private Animation animTiempoTerminado,animAciertos,animFadeout2,animIn;  
	private Typeface face,face2;
	/**
	 * Milliseconds left on the countdown, updated on every tick, so that continuarJugando can
	 * start a fresh timer from where the paused one stopped.
	 */
	private long timeRemaining;
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
	private AdView adView;
	private InterstitialAd interstitial;
	private SharedPreferences prefs;
	
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private int PixelsWidth,PixelsHeight;
	private double inches;
	private DisplayMetrics metrics;
	/**
	 * Per-round statistics: misses, hits and score, which is clamped so it never drops below zero;
	 * createCountDownTimer resets all three.
	 */
	private int contFallos = 0, contCorrectas = 0, contPuntos = 0; 
	/**
	 * pausado is set by pausar and by onPause while a round is running, and onResume reads it;
	 * finalizado is true from the end of a round until the next startGame.
	 */
	private boolean pausado=false,finalizado,Sonido,Vibracion;
	/**
	 * Current selection state: how many squares are picked, the sum of their digits, and the
	 * largest selection ever solved in this round.
	 */
	private int numCuadSelect=0, sumUserSelect=0, maxCuadrados=0;
	/**
	 * View ids, as decimal strings, of the squares in the current selection; eliminarNumYPuntuar
	 * looks each one up again through findViewById.
	 */
	private List<String> cuadradosSeleccionados = new ArrayList<String>();
	/**
	 * Round length in milliseconds, passed to cuentaAtras.
	 */
	private int tiempoDeJuego = 60000; //1 minuto 60000
	/**
	 * Key of this game's row in the puntuaciones and notas tables; the SQL in
	 * ActualizarMediaJuego, JuegoJugado and numJuegoJugado spells the same value out literally.
	 */
	private String nom_juego ="calcu_math_machine";
	/**
	 * Set by subirPuntuacionPlayGame before the score rows are written, so the stored punt_subida
	 * flag records whether this round was sent; reset at the end of mostrarPuntuacionFinal.
	 */
	private boolean puntuacionSubida = false;
	
	// Música
	private MusicService mServ;
    /**
     * Whether bindService was requested, so doUnbindService only unbinds a connection that was
     * made.
     */
    private boolean mIsBound = false;
	
	
/**
 * Loads preferences, fonts and animations, binds every view, sizes the layout for the screen,
 * starts music and, for non-premium users, loads ads. The grid is not built here; it waits for
 * startGame.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_calcu_math_machine);
	
	prefs = PreferenceManager.getDefaultSharedPreferences(this);
	// Without the Google_play preference, automatic sign-in attempts are turned off.
	if(!prefs.getBoolean("Google_play", false)){
		getGameHelper().setMaxAutoSignInAttempts(0);
	}
	Vibracion = prefs.getBoolean("Vibracion", true);
  	Sonido = prefs.getBoolean("Sonido", true);
	face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
	face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
	animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
	animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
	animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
	animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
	
	scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
	txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
	txtCom_jugar.setTypeface(face);
	btnJugar = (Button) findViewById(R.id.btnJugar);
	btnJugar.setTypeface(face);
	
	tvPunt = (TextView) findViewById(R.id.tvPunt);
	// Screen size is read once here; resizeObjects and mostrarPuntuacionFinal rely on these
	// fields.
	PixelsWidth = getPixelsWidth();
	PixelsHeight = getPixelsHeight();
	inches=getScreenInches();
	metrics = getResources().getDisplayMetrics();
	
	// Pushes the floating points text down by a quarter of the screen height, e.g. 480 px on a
	// 1920 px tall screen.
	RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) tvPunt.getLayoutParams();
    parms.setMargins(0,PixelsHeight/4,0,0);
    tvPunt.setLayoutParams(parms);
	
	rlPause = (RelativeLayout) findViewById(R.id.rlPause);
	rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
	rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
	
	txtTiempo = (TextView) findViewById(R.id.txtTiempo);
	txtTiempo.setTypeface(face);
	// One dip converted to pixels, used as the shadow radius and offset so the shadow scales with
	// density, e.g. 3 px at 3.0 density.
	float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
	txtTiempo.setShadowLayer(textSize, textSize, textSize, Color.BLACK);
	
	btnPause = (Button) findViewById(R.id.btnPause);
	btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
	btnContinuarJugando.setTypeface(face);
	
	txtNumCreado = (TextView) findViewById(R.id.txtNumCreado);
	txtNumCreado.setTypeface(face);	
	txtNumCreado.setPaintFlags( txtNumCreado.getPaintFlags() |Paint.SUBPIXEL_TEXT_FLAG);
	// Shadow sized at 5% of the target's text size, e.g. a 100 px font gives a 5 px shadow after
	// the int cast.
	double textSize2 = txtNumCreado.getTextSize();
	double d =0.05; 
	textSize2=textSize2*d;
	txtNumCreado.setShadowLayer((int)textSize2, (int)textSize2, (int)textSize2, Color.BLACK);
	
	rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
	rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
	
	rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
	txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
	txtTiempoFinalizado.setTypeface(face);
	
	txtPuntos = (TextView) findViewById(R.id.txtPuntos);
	txtPuntos.setTypeface(face);
	txtPuntos.setShadowLayer(textSize, textSize, textSize, Color.BLACK);
	
	MaxCuadrados = (TextView) findViewById(R.id.MaxCuadrados);
	MaxCuadrados.setTypeface(face);
	txtMaxCuadrados = (TextView) findViewById(R.id.txtMaxCuadrados);
	txtMaxCuadrados.setTypeface(face);
	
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
	txtMaxPunt =(TextView) findViewById(R.id.txtMaxPunt);
	txtMaxPunt.setTypeface(face);
	
	progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
	progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
	progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
	progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
	
	// Must run after every view field above is assigned, since resizeObjects changes their layout
	// params and text sizes.
	resizeObjects();
	
	cargarMusica();
	
	adView = (AdView)findViewById(R.id.ad_view);
	// The interstitial is only preloaded when the shared games counter equals 2, the same value
	// that later makes finalizar and onBackPressed show it.
	if(!Premium.getPremium()){
		try{cargarAnuncio();}catch (Exception e) {}
		if(JuegosJugados.getVariable()==2){
			try{AnuncioPantallaCompleta();}catch (Exception e) {}
		}
	}
}

/**
 * Loads the banner ad; when the personalizedAds preference is anything but "si", including unset,
 * the request carries an "npa" extra through AdMobAdapter.
 */
private void cargarAnuncio() {
	adView = (AdView)findViewById(R.id.ad_view);
	
	AdRequest adRequest;
	
	if(prefs.getString("personalizedAds", "").toString().equals("si")){
		 adRequest = new AdRequest.Builder().build();
    }else {
    	Bundle extras = new Bundle(); 
		extras.putString("npa", "1"); 
    	adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

	adView.loadAd(adRequest);
}
/**
 * Creates and preloads a new interstitial with the same personalization rule as the banner; it is
 * shown later by mostrarAnuncioInterstitial.
 */
private void AnuncioPantallaCompleta() {
	interstitial = new InterstitialAd(this);
	interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
	
	AdRequest adRequest;
	
	if(prefs.getString("personalizedAds", "").toString().equals("si")){
		 adRequest = new AdRequest.Builder().build();
   }else {
   	Bundle extras = new Bundle(); 
		extras.putString("npa", "1"); 
   	adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
   }
	interstitial.loadAd(adRequest);
}
/**
 * Shows the interstitial only when it has finished loading; any exception, such as when no
 * interstitial has been created, is ignored.
 */
private void mostrarAnuncioInterstitial() {
    try {
        if(interstitial.isLoaded()) {
        	interstitial.show();
        }
    } catch(Exception e) {}
}
/**
 * When the Cancion preference is on, starts MusicService and binds to it; playback begins in
 * onServiceConnected.
 */
private void cargarMusica() {
	
	if(prefs.getBoolean("Cancion", true)){
	    Intent music = new Intent();
	    music.setClass(this, MusicService.class);
	    startService(music);
	    doBindService();
	}
}
/**
 * Resets all per-round counters and the selection before the timer starts, so a new round never
 * inherits score or a half-made selection from the last one.
 */
private void createCountDownTimer() {
		    
	  // Variables requeridas para el dato de precisión
	  contFallos = 0;
	  contCorrectas = 0;
	  contPuntos =0;
	  numCuadSelect=0;
	  sumUserSelect=0;
	  maxCuadrados=0;
	  cuadradosSeleccionados = new ArrayList<String>();
	  
	  
      // Reveals the play area and starts a full-length countdown.
      rlPanelDeJuego.setVisibility(View.VISIBLE);
      txtNumCreado.setVisibility(View.VISIBLE);
      rlBarraTiempo.setVisibility(View.VISIBLE);
      cuentaAtras(tiempoDeJuego);
  }
/**
 * Starts a countdown of the given length, used both for a new round and for resuming with
 * timeRemaining after a pause.
 */
private void cuentaAtras(long duracion) {
	// The 1 ms interval makes onTick fire as often as the platform allows, keeping timeRemaining
	// close to the real value when the round is paused.
	timer = new CountDownTimer(duracion,1) {

		@Override
	    public void onTick(long millisUntilFinished) {
			
	    	// Formats mm:ss, e.g. 65000 ms gives sec 65, mins 1, segundos 5 and the text "01:05",
	    	// and 9500 ms gives "00:09"; the leading "0" assumes minutes below 10.
	    	long sec = (millisUntilFinished / 1000);
	    	int mins = (int) (sec/ 60);
	    	long segundos = sec - (mins *60);
	    	if(segundos < 10){
	    		txtTiempo.setText("0"+mins+":0"+String.valueOf(segundos));
	    	}else{
	    		txtTiempo.setText("0"+mins+":"+String.valueOf(segundos));
	    	}
	    	// Saved on every tick so a pause can resume from this exact point.
	    	timeRemaining = millisUntilFinished;
	    }

	    // On expiry, plays the wrong sound and vibrates for 300 ms if those preferences are on,
	    // then hands over to finalizar.
	    @Override
	    public void onFinish() {
	    	timer.cancel();
	    	if(Sonido){
	        	MediaPlayer mp = MediaPlayer.create(CalcuMathMachineActivity.this, R.raw.wrong);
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
	    	if(Vibracion){
		        Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		        v.vibrate(300);
			}
	    	// Ends the round: the grid is hidden and the results sequence begins.
	    	finalizar();
	    }
	 }.start();
}

/**
 * Click handler that starts or restarts a round: hides instructions and any previous results,
 * clears the old grid and builds a fresh one.
 */
public void  startGame(View v){	
	
	// After a finished round the earlier interstitial may have been shown, so a new one is
	// preloaded when the counter is again at 2.
	if(finalizado){
		if(!Premium.getPremium()){
			if(JuegosJugados.getVariable()==2){
				AnuncioPantallaCompleta();
			}
		}
	}	
	
	btnPause.setClickable(true);
	finalizado = false;
	// Removes every square from the previous round before crearPanel adds 162 new views, 81 digits
	// plus 81 images.
	rlPanelDeJuego.removeAllViews();
	rlTiempoTerminado.clearAnimation();
	rlJuegoFinalizado.clearAnimation();
	scrollComoJugar.clearAnimation();
	rlTiempoTerminado.setVisibility(View.GONE);
	rlJuegoFinalizado.setVisibility(View.GONE);
	scrollComoJugar.setVisibility(View.GONE);
	txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
	txtCom_jugar.setVisibility(View.GONE);
	
	RelativeLayout rlComoJugar= (RelativeLayout) findViewById(R.id.rlComoJugar);
	rlComoJugar.setVisibility(View.GONE);
	
	adView.setVisibility(View.VISIBLE);
	
    // The target is set before the grid exists and the countdown starts last, after
    // createCountDownTimer has zeroed the counters.
    crearNumero();
    crearPanel();
    createCountDownTimer();
}
/**
 * Pause handler: hides the grid and target so the board cannot be studied while paused, stops the
 * timer without clearing timeRemaining, and pauses the music.
 */
public void  pausar(View v){
	pausado = true;
	btnPause.setClickable(false);	
	RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
	PantallaPause.setVisibility(View.VISIBLE);
	rlPanelDeJuego.setVisibility(View.GONE);
	txtNumCreado.setVisibility(View.GONE);
	if(timer!=null)timer.cancel();
	if(mServ!=null)mServ.pause();
}
/**
 * Resume handler: restores the grid and target, starts a new timer from timeRemaining, and
 * restarts the music if the Cancion preference allows it.
 */
public void  continuarJugando(View v){
	pausado = false;
	btnPause.setClickable(true);
	RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
	PantallaPause.setVisibility(View.GONE);
	rlPanelDeJuego.setVisibility(View.VISIBLE);
	txtNumCreado.setVisibility(View.VISIBLE);
	// A CountDownTimer cannot be restarted after cancel, so a new one is created with the
	// remaining time.
	cuentaAtras(timeRemaining);
	if(prefs.getBoolean("Cancion", true))if(mServ!=null)mServ.start();
}
/**
 * Shows the time-up overlay, waits one second, fades it out, and only when the fade ends updates
 * the ad counter and shows the final score.
 */
private void finalizar(){
	finalizado =true;
	btnPause.setClickable(false);
	rlPanelDeJuego.setVisibility(View.GONE);
	txtNumCreado.setVisibility(View.GONE);
	rlBarraTiempo.setVisibility(View.GONE);
	rlTiempoTerminado.setVisibility(View.VISIBLE);
	txtTiempoFinalizado.startAnimation(animTiempoTerminado);
	
	// Ad counting: when the counter equals 2 the interstitial is shown after 100 ms, the counter
	// is set to 0 and the shown-ad count rises by one; otherwise the counter goes up by one, so 0,
	// 1, 2 and back to 0 over successive rounds.
	final Handler handler = new Handler();
	handler.postDelayed(new Runnable() {
	  @Override
	  public void run() {
		   rlTiempoTerminado.startAnimation(animFadeout2);
		  animFadeout2.setAnimationListener(new Animation.AnimationListener() {
			    public void onAnimationStart(Animation animation) {}
			    public void onAnimationRepeat(Animation animation) {}
			    public void onAnimationEnd(Animation animation) {
			    	
			    	// The listener is attached to animFadeout2 after the fade has been started; it
			    	// is set before the animation can end, so onAnimationEnd still fires.
			    	if(!Premium.getPremium()){
			    		if(JuegosJugados.getVariable()==2){
					    	final Handler handler = new Handler();
					    	handler.postDelayed(new Runnable() {
					    	  @Override
					    	  public void run() {
					    		  mostrarAnuncioInterstitial();
					    		  	JuegosJugados p = new JuegosJugados();
					    		  	p.setNumJuegos(0);
					    		  	p.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
					    	  }
					   		}, 100);
			    		}else{
				    		int juegos = JuegosJugados.getVariable();
				    		JuegosJugados p = new JuegosJugados();
				    		p.setNumJuegos(juegos+1);
				    	}
			    	}	
			    	
			    	// Any exception while building the results screen is swallowed, leaving
			    	// whatever part was already drawn.
			    	try{mostrarPuntuacionFinal();}catch (Exception e) {}
			    }
		  });

	  }
	}, 1000);
	
}
/**
 * Fills the results screen, animates the four progress bars, saves the statistics and compares
 * against the stored record. The first completed round is treated as a trial and saved with zeros,
 * and the third one opens a dialog that starts the notas average.
 */
private void mostrarPuntuacionFinal() {
	
	// On screens under 400 px tall the banner is hidden to make room for the results.
	if(PixelsHeight < 400)adView.setVisibility(View.GONE);
	
	rlJuegoFinalizado.setVisibility(View.VISIBLE);
	rlJuegoFinalizado.startAnimation(animIn);
	// The score is already clamped in eliminarNumYPuntuar; this keeps the shown and saved value
	// non-negative either way.
	if(contPuntos < 0) contPuntos =0;
	txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
	txtMaxCuadrados.setText(String.valueOf(maxCuadrados));
	txtCorrecto.setText(String.valueOf(contCorrectas));
	// Accuracy as a rounded percentage, e.g. 7 hits out of 10 attempts gives 70.0, shown as "70%".
	// With no attempts the division gives NaN, which the int cast turns into 0.
	int intentos = contCorrectas + contFallos;
	double precision =   Double.valueOf(contCorrectas) / Double.valueOf(intentos) * 100;
	precision= Math.round(precision);
	txtPrecision.setText(String.valueOf((int)precision)+"%");
		
		
		// The bars fill from full down to the share of what was missed: 10 attempts with 7 hits
		// takes bar 1 from 1000 to 300 and bar 2 from 1000 to (100-70)*10 = 300; bar 3 always
		// drains from 100 to 0.
		if(intentos!=0){
			progressBar1.setMax(intentos*100);
			ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1, intentos*100, (intentos-contCorrectas)*100);
			anim1.setDuration(1500);
			progressBar1.startAnimation(anim1);
		
			progressBar2.setMax(1000);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 100*10, (100-(int)precision)*10);
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);
		
			progressBar3.setMax(100);
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 100 , 0);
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

		// Grade out of 10 at 4000 points per full mark, e.g. 2000 points gives 5.0 and 6000 points
		// is capped at 10.0; shown with one decimal.
		double notaJuego = 10*((double)contPuntos/4000);
		if(notaJuego >= 10.0) notaJuego=10.0;
		
		DecimalFormat formateador = new DecimalFormat("#.#");
	    // Rounded grade for bar 4, e.g. 7.4 rounds to 7 and the bar goes from 1000 to (100-70)*10
	    // = 300.
	    int notaInt = (int)Math.round(notaJuego); 
		txtNota.setText(formateador.format(notaJuego));
	
		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 100*10, (100-notaInt*10)*10);
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);
		
		// Places the instructions under the results so the play button stays reachable for another
		// round.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		scrollComoJugar.setLayoutParams(params);
		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);
	
		// First-ever round: no stored row exists, so it is labelled a trial and saved with 0 as
		// maximum, 0 games and 0 totals; it neither counts toward averages nor sets a record.
		if(!JuegoJugado()){
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego,"0",0,0,0,puntuacionSubida);	
		}else{
			// The upload runs before the rows are written so puntuacionSubida is already true when
			// it is saved.
			if(isSignedIn()) subirPuntuacionPlayGame();
			Juego p = recuperarPunt(nom_juego);
			
			if(p!=null){
				if(Integer.valueOf(p.getMax_puntuacion()) < contPuntos){
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));	
					txtMaxPunt.setText(String.valueOf(contPuntos));
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				}else{
					maxPunt.setText(getString(R.string.max_puntuacion));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					txtMaxPunt.setText(p.getMax_puntuacion());
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
				}
					
				// A new record also rewrites max_punt; otherwise an empty maximum tells
				// ActualizarPuntuacion to leave it as is. Both branches add one game, the grade
				// and the points to the running totals.
				if(Integer.valueOf(p.getMax_puntuacion()) < contPuntos)		
					ActualizarPuntuacion(nom_juego,String.valueOf(contPuntos),p.getJuegos_jugados()+1,p.getPunt_total()+notaJuego,p.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
				else
					ActualizarPuntuacion(nom_juego,"",p.getJuegos_jugados()+1,p.getPunt_total()+notaJuego,p.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
			}else{
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));	
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				
				guardarPuntuacion(nom_juego,String.valueOf(contPuntos),1,notaJuego,contPuntos,puntuacionSubida);	
			}
			// Since the trial round stores 0 games, the total reaches 2 on the third round
			// overall: trial 0, then 1, then 2. That round inserts the notas row and shows the
			// congratulations dialog, and later rounds update the row.
			int numVeces = numJuegoJugado();
			if(numVeces==2){
				ActualizarMediaJuego(true);
				android.app.AlertDialog.Builder dialogo2 = new android.app.AlertDialog.Builder(CalcuMathMachineActivity.this);
				dialogo2.setTitle(getString(R.string.enhorabuena));
				dialogo2.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
				dialogo2.setCancelable(false);
				dialogo2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogo2, int id) {
						dialogo2.cancel();
					}
				});
		
			// On small or dense screens, matching the condition used in resizeObjects, the dialog
			// text is shrunk to 12 sp; the message view can only be found after show().
			if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400) ){
				AlertDialog alert2 = dialogo2.create();
				alert2.show();
				alert2.getWindow().getAttributes();
				TextView textView = (TextView) alert2.findViewById(android.R.id.message);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}	else{
				AlertDialog alert2 = dialogo2.create();
				alert2.show();
			}
		}	else{
			if(numVeces>2){
				ActualizarMediaJuego(false);
			}
		}
		actualizadoNotasFalse();

		if(isSignedIn()){ 
			comprobarLogros();
		}
	}	
		// Cleared for the next round so a round that is not uploaded stores false.
		puntuacionSubida = false;
}	
/**
 * Picks the target sum uniformly from 5 to 39, since nextInt(35) yields 0 to 34.
 */
private void crearNumero() {
	Random aleatorio = new Random();
	int n = aleatorio.nextInt(35)+5;
	txtNumCreado.setText(String.valueOf(n));
}
/**
 * Builds the 9×9 grid of absolutely positioned squares inside rlPanelDeJuego; each cell is a digit
 * TextView plus an ImageView drawn over it with the same size and position.
 */
private void crearPanel() {

	int width=getPixelsWidth();
	int heigth=getPixelsHeight();
	double d = getScreenInches();
	
	// Square side is a ninth of the screen width, e.g. 1080 px gives 120 px; on screens over 6.5
	// inches or under 500 px tall it is cut by 10%, e.g. 120 becomes 108.
	int x = width/9;
	if(d>6.5||heigth<500) {
		double temp = x;
		temp = temp*0.9;
		x = (int)(temp);
	}
	// Each cell needs its own LayoutParams, so a fresh instance is created at the end of every
	// iteration; the digit and its image share one so they line up exactly.
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(x,x);
	
	DisplayMetrics metrics = this.getResources().getDisplayMetrics();
	
	// Row i and column j give the cell's top and left margins of i*x and j*x.
	for(int i=0; i<9; i++){
		for(int j=0; j<9; j++){
				final TextView ba = new TextView(this);
				ba.setGravity(Gravity.CENTER);
				
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.customshape_cuadrado);
			
				// Digit ids join row and column numbers starting from 1, e.g. row 0 and column 2
				// give 13, so ids run from 11 to 99 and stay unique.
				ba.setId(Integer.valueOf(String.valueOf(i+1)+String.valueOf(j+1)));
				// Image ids carry the prefix 55, e.g. 5513, so they never collide with digit ids
				// 11 to 99.
				iv.setId(Integer.valueOf("55"+String.valueOf(i+1)+String.valueOf(j+1)));
				if(d>6.5) {
					ba.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				}else if((heigth < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (heigth < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400) ){
					ba.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				}else{
					ba.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				}
				// Each square gets a random digit from 1 to 9, so every value in the target range
				// of 5 to 39 can be reached.
				ba.setText(String.valueOf((new Random().nextInt(9) + 1)));
				ba.setEnabled(true);
				ba.setBackgroundResource(R.drawable.cuadrado_inicial);
				
				// Absolute placement through margins, e.g. with x = 120 the cell in row 2, column
				// 3 sits at left 360 and top 240.
				params.setMargins(j*x, i*x, 0, 0);
				//Establecemos los nuevos parámetros con margen
            
				ba.setLayoutParams(params);
				iv.setLayoutParams(params);
				
				ba.setSelected(false);
				
				// Tap logic: a selected square is deselected and its digit subtracted; otherwise
				// the digit is added and the sum tested against the target. For target 12, tapping
				// 5 and 4 gives 9 and both are highlighted; a 6 would make 15, which is over the
				// target, so all three are released as a miss; a 3 makes 12 exactly, a hit with 3
				// squares.
				ba.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View view) {
				    	
				    	// Deselecting restores the plain background and removes the id and digit
				    	// from the running selection.
				    	if(ba.isSelected()){
				    		ba.setBackgroundResource(R.drawable.cuadrado_inicial);
				    		ba.setSelected(false);
				    		numCuadSelect--;
				    		for(int x = 0; x < cuadradosSeleccionados.size(); x ++){
				    			if(cuadradosSeleccionados.get(x).equals(String.valueOf(ba.getId()))){
				    				cuadradosSeleccionados.remove(x);
				    			}
				    		}
				    		sumUserSelect=sumUserSelect - Integer.valueOf(ba.getText().toString());
				    	}else{
				    		numCuadSelect++;
				    		ba.setSelected(true);
				    		// An overshoot still counts the square and adds its id, so the reset
				    		// in eliminarNumYPuntuar releases it along with the others; the sum is
				    		// not updated because it is cleared anyway.
				    		if((sumUserSelect + Integer.valueOf(ba.getText().toString())) > Integer.valueOf(txtNumCreado.getText().toString())){
				    			cuadradosSeleccionados.add(String.valueOf(ba.getId()));
				    			eliminarNumYPuntuar(cuadradosSeleccionados,0);
				    		}else{
						    	sumUserSelect = sumUserSelect + Integer.valueOf(ba.getText().toString());
						    	// An exact match is resolved straight away; below the target the
						    	// square is only highlighted and the selection grows.
						    	if(sumUserSelect == Integer.valueOf(txtNumCreado.getText().toString())){
						    		cuadradosSeleccionados.add(String.valueOf(ba.getId()));
					    			eliminarNumYPuntuar(cuadradosSeleccionados,1);
						    	}else{
						    		ba.setBackgroundResource(R.drawable.cuadrado_selected);
						    		cuadradosSeleccionados.add(String.valueOf(ba.getId()));
						    	}
				    		}
				    	}
				    						    	
				    }
				}); 
				
				
				//Agregamos los Botones al Layout
				rlPanelDeJuego.addView(ba);
				// The image is added after the digit, so it is drawn above it at the same
				// position.
				rlPanelDeJuego.addView(iv);
				
				
				// A fresh params object for the next cell, since the current one now belongs to
				// both views of this cell.
				params = new RelativeLayout.LayoutParams(x,x);
			}
	}
}
/**
 * Resolves the current selection: i == 0 is a miss and releases every selected square, and any
 * other value is a hit that blanks and disables them. Selection state is cleared at the end either
 * way.
 */
private void eliminarNumYPuntuar(List<String> list, int i) {
	
	TextView b;
	
	// The ids are looked up again by number, e.g. "37" becomes 37, to find each selected digit
	// view.
	for(int x = 0; x < cuadradosSeleccionados.size(); x ++){
		b = (TextView)findViewById(Integer.valueOf(list.get(x)));
		
		// Miss: the square goes back to the unselected look and stays enabled for later tries.
		if(i == 0){
			b.setBackgroundResource(R.drawable.cuadrado_inicial);
			b.setSelected(false);
			b.setEnabled(true);
		}else{
			b.setBackgroundColor(Color.parseColor("#151515"));
			b.setText("");
			b.setEnabled(false);
		}
	
	}
	
	// Miss: 200 ms vibration, wrong sound, then a 100-point penalty shown in red.
	if(i == 0){
		if(Vibracion){
	        Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	        v.vibrate(200);
		}
		if(Sonido){
			MediaPlayer mp = MediaPlayer.create(CalcuMathMachineActivity.this, R.raw.wrong);
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});

		} 
		tvPunt.setTextColor(Color.RED);
		// The score never goes below zero: at 60 points the display shows "-60" and the score
		// becomes 0, and at 0 it shows "0".
		if((contPuntos -100) < 0 ){
			if (contPuntos == 0) {
				tvPunt.setText("0");
			}else{
				tvPunt.setText("-" + contPuntos);
			}
			contPuntos = 0;
		}else{
			tvPunt.setText("-100");
			contPuntos -= 100;
		}
		tvPunt.startAnimation(animAciertos);
		contFallos++;
						
		
	}else{
		// Hit: plays the correct sound, tracks the largest solved selection and awards points in
		// green.
		contCorrectas++;
		if(Sonido){	
			MediaPlayer mp = MediaPlayer.create(CalcuMathMachineActivity.this, R.raw.correct);
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		}
		if(numCuadSelect > maxCuadrados) maxCuadrados = numCuadSelect;
		// Points grow with the square of the selection size, so longer chains pay more: 2 squares
		// give 20, 3 give 45 and 5 give 125.
		int puntos = (numCuadSelect * numCuadSelect *5);
		tvPunt.setTextColor(Color.GREEN);
		tvPunt.setText("+" + String.valueOf(puntos));
		tvPunt.startAnimation(animAciertos);
		contPuntos += puntos;
		crearNumero();
	}
	// Clears the sum, count and id list so the next tap starts a new selection; on a hit
	// crearNumero has already set a new target.
	sumUserSelect = 0;
	numCuadSelect=0;
	cuadradosSeleccionados = new ArrayList<String>();
}
/**
 * Writes the notas row for this game: reads the stored total grade and game count to get the
 * average, e.g. 15.0 over 2 games gives 7.5. true inserts a new row with that value as both the
 * starting and the current average, and false updates only the current average and upload flag.
 */
public void ActualizarMediaJuego(boolean x) {
	double mediaIni=0;
	CrearBaseDeDatos Punt = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	SQLiteDatabase db2 = Punt.getWritableDatabase();

	// If no row matches, mediaIni stays 0.
	Cursor fila = db2.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='calcu_math_machine'", null);
    
	if(fila.moveToFirst()){
		int numJuegos = Integer.valueOf(fila.getString(0));
		double punTotal = Double.valueOf(fila.getString(1));
		mediaIni = punTotal / numJuegos;
	}
	fila.close();
	double sobrantes = mediaIni;
	if (sobrantes!=0) sobrantes = mediaIni;
	
	// The true path runs once, on the third round overall; every later round takes the update
	// path.
	if(x == true){
		db2.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)" +
				"VALUES ('calcu_math_machine','"+ mediaIni + "','"+ sobrantes +"','"+puntuacionSubida+"','"+Jugador.getId_jugador()+"')");
		db2.close();
	}else{
		db2.execSQL("UPDATE notas SET media_actual='" + sobrantes + "',nota_subida='"+puntuacionSubida+"' WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='calcu_math_machine'");
		db2.close();
	}
}
/**
 * Inserts this game's first puntuaciones row for the current player; every value, including the
 * boolean, is stored as quoted text, so punt_subida becomes "true" or "false".
 */
public void guardarPuntuacion(String nom_juego,String max_puntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
	CrearBaseDeDatos Punt = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	SQLiteDatabase db = Punt.getWritableDatabase();
	db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" +
			"VALUES ('"+nom_juego+"','" + max_puntuacion +"','"+juegos_jugados+"','"+ punt_total+ "','"+puntos_tot_juego+"','"+punt_subida+"','"+Jugador.getId_jugador()+"')");
	db.close();	
}
/**
 * Updates the player's row for this game; an empty max_puntuacion leaves max_punt untouched, and
 * any other value replaces it.
 */
public void ActualizarPuntuacion(String nom_juego,String max_puntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
	CrearBaseDeDatos punt = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	SQLiteDatabase db = punt.getWritableDatabase();
	
	if(max_puntuacion.equals("")){
		db.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='" + punt_subida+"'" +
				" WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
	}else{
		db.execSQL("UPDATE puntuaciones SET max_punt='"+ max_puntuacion+"',juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='" + punt_subida+"'" +
			" WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
	}
	db.close();
}
/**
 * Reads the player's row for this game into a Juego, or returns null if none exists; columns 1 to
 * 5 are read by position, so they must stay in the table's column order.
 */
private Juego recuperarPunt(String nom_juego) {
	CrearBaseDeDatos punt = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());
	SQLiteDatabase db = punt.getWritableDatabase();
	Juego p = null;
	
	Cursor fila = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'", null);
	    
	// si lo encuentra extrae la puntuacion
	if (fila.moveToFirst()) {
	  // If several rows match, each overwrites p, so the last one returned is used.
	  do {
		  //Declaramos el objeto p de la case juego
		 p = new Juego();
		 p.setNom_juego(fila.getString(1));
		 p.setMax_puntuacion(fila.getString(2));
		 p.setJuegos_jugados(fila.getInt(3));
		 p.setPunt_total(fila.getDouble(4));
		 p.setPuntos_tot_juego(fila.getInt(5));
		 // punt_subida is stored as text, so only the exact string "true" maps back to true.
		 p.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true"));
	  } while (fila.moveToNext()); 
	}
	fila.close();
	db.close(); 
	return p;
}
/**
 * Reports whether any puntuaciones row exists for this player and game, meaning the trial round
 * has already been saved.
 */
private boolean JuegoJugado() {

	CrearBaseDeDatos Punt = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	SQLiteDatabase db = Punt.getWritableDatabase();
	int id_jugador =  Jugador.getId_jugador();
	//Buscamos la puntuacion del juego para el jugador
	Cursor fila = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+id_jugador+"' AND nom_juego='calcu_math_machine'", null);
   
	// si lo encuentra el juego ya se ha jugado
	if (fila.moveToFirst()) {
		fila.close();
		db.close();    	
		return true;
    }else{
		fila.close();
		db.close();
	    return false;
	}
} 
/**
 * Sums juegos_jugados over the player's rows for this game, giving 0 when there are none; SUM
 * returns null on no rows, which the null check handles.
 */
private int numJuegoJugado() {
	CrearBaseDeDatos Punt = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	SQLiteDatabase db = Punt.getWritableDatabase();
	int id_jugador =  Jugador.getId_jugador();
	Cursor fila = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+id_jugador+"' AND nom_juego='calcu_math_machine'", null);
	int numJuegos =0;
	// si lo encuentra extrae el numero de juegos jugados
	if (fila.moveToFirst() && fila.getString(0) !=null) {
		numJuegos = Integer.valueOf(fila.getString(0));
	}
	fila.close();
	db.close();
	return numJuegos;
} 	
/**
 * Scales the layout to the screen: widths are fractions of the screen width and heights fractions
 * of its height. Text sizes and margins then come from one of three screen classes: over 6.5
 * inches, small or dense, or under 800 px tall, with a further step under 400 px. A final
 * under-800 px pass adjusts margins and the play button.
 */
private void resizeObjects(){
	
	RelativeLayout rlComjugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
	ViewGroup.LayoutParams p3 = rlComjugar.getLayoutParams();
	// Instructions panel at 90% of the width, e.g. 648 px on a 720 px screen.
	double g = PixelsWidth;
	g = g *0.9;
	p3.width = (int)g;
	
	TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
	txtExplicJuego.setTypeface(face2);
	ViewGroup.LayoutParams p4 = txtExplicJuego.getLayoutParams();
	double d = PixelsWidth;
	d = d *0.75;
	p4.width = (int) d;

	TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
	txtNomJuego.setTypeface(face);
	
	ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
	ViewGroup.LayoutParams p5 = imgExplic.getLayoutParams();
	double f = PixelsWidth;
	f = f /2.5;
	p5.width = (int) f;
	
	p5 = imgExplic.getLayoutParams();
	p5.height = PixelsWidth/2;
	
	ViewGroup.LayoutParams p6 = txtNumCreado.getLayoutParams();
	p6.width = PixelsWidth/4;
	p6 = txtNumCreado.getLayoutParams();
	p6.height = PixelsHeight/12;
	
	ViewGroup.LayoutParams p7 = rlBarraTiempo.getLayoutParams();
	double h = PixelsWidth;
	h =h *0.9; 
	p7.width = (int) h;
	
	ViewGroup.LayoutParams p8 = rlprimerpunt.getLayoutParams();
	double i = PixelsWidth;
	i =i *0.9; 
	p8.width = (int) i;
	
	ViewGroup.LayoutParams p9 = txtPuntos.getLayoutParams();
	double j = PixelsWidth;
	j =j *0.65; 
	p9.width = (int) j;
	
	p9 = txtPuntos.getLayoutParams();
	double k = PixelsHeight;
	k =k *0.10; 
	p9.height = (int) k;
	
	ViewGroup.LayoutParams p10 = btnJugar.getLayoutParams();
	double l = PixelsWidth/4;
	l =l *2.1; 
	p10.width = (int) l;
	
	p10 = btnJugar.getLayoutParams();
	p10.height = PixelsWidth/6;
	
	p10 = btnPause.getLayoutParams();
	p10.width = PixelsWidth/9;
	p10 = btnPause.getLayoutParams();
	p10.height = PixelsWidth/9;
	
	ViewGroup.LayoutParams p11= rlPause.getLayoutParams();
	double m = PixelsWidth;
	m =m *0.7; 
	p11.width = (int) m;
	
	p11 = rlPause.getLayoutParams();
	p11.height = PixelsHeight/8;
		
	// All four result bars are 1/28 of the screen height, e.g. about 68 px on 1920 px.
	progressBar1.getLayoutParams().height = PixelsHeight/28;
	progressBar2.getLayoutParams().height = PixelsHeight/28;
	progressBar3.getLayoutParams().height = PixelsHeight/28;
	progressBar4.getLayoutParams().height = PixelsHeight/28;
	
	RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
    parms.setMargins(0,PixelsHeight/50,0,0);
	rlprimerpunt.setLayoutParams(parms);
	
	parms = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
	RelativeLayout.LayoutParams parms2 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
	
	
	// parms and parms2 hold the margins of txtPuntos and the timer bar; the branches below only
	// change them, and they are applied together at the end.
	if(inches > 6.5){
		parms.setMargins(0,PixelsHeight/30,0,0);  
		parms2.setMargins(0,PixelsHeight/20,0,0); 
		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
	    txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
	    txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
	    txtNumCreado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
	    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
	    
	    p6 = txtTiempo.getLayoutParams();
		p6.width = (int)(PixelsWidth/4.5);
		p6 = txtTiempo.getLayoutParams();
		p6.height = PixelsWidth/8;
		
	    tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
	    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
	    MaxCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
	    txtMaxCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
	    correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
	    txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
	    precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
	    txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
	    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
	    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
	    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31); 
	    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
	    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
	    
   }else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400) ){
		
	   // Small or dense screens: the play button moves 20 px down, bottom padding of the
	   // instructions is removed and every text is shrunk.
	   RelativeLayout.LayoutParams parms3 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
       parms3.setMargins(0,20,0,0);
       btnJugar.setLayoutParams(parms3);
       
       scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
       
	   btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	   txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	   txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	   txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	   txtNumCreado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	   txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	   p6 = txtTiempo.getLayoutParams();
	   p6.width = PixelsWidth/4;
	   p6 = txtTiempo.getLayoutParams();
	   p6.height = PixelsWidth/7;
	   tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
	   txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	   txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	   MaxCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	   txtMaxCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	   correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11); 
	   txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	   precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11); 
	   txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	   nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11); 
	   txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	   maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); 
	   txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	   btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
   }else if(PixelsHeight < 800){
	    // Screens under 800 px tall that are not in the earlier classes get medium text sizes,
	    // reduced further below 400 px.
	    btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	    txtNumCreado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
	    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
	    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
	    MaxCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    txtMaxCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); 
	    txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); 
	    txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); 
	    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); 
	    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
	    
	    if(PixelsHeight < 400){
		    btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		    txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		    MaxCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		    txtMaxCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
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
	
   // Applies to every screen under 800 px tall, including those in the small or dense class, so
   // its margins and button size override the ones set above.
   if(PixelsHeight < 800){
	    
	    RelativeLayout.LayoutParams parms3 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
	    parms3.setMargins(0,10,0,0);
	    btnJugar.setLayoutParams(parms3);
	    
	    ViewGroup.LayoutParams p14 = btnJugar.getLayoutParams();
	    double y = PixelsWidth/4;
	    y =y *1.8; 
	    p14.width = (int) y;
		btnJugar.getLayoutParams().height = PixelsWidth/7;
	   
		
		parms.setMargins(0,PixelsHeight/45,0,0); 
		parms2.setMargins(0,PixelsHeight/30,0,0); 
	    p6 = txtTiempo.getLayoutParams();
		p6.width = (int)(PixelsWidth/4.5);
		p6 = txtTiempo.getLayoutParams();
		p6.height = PixelsWidth/8;
		
		
		// Under 400 px tall, the explanation image, its text margins, the play button margin and
		// the grid margin are all tightened.
		if(PixelsHeight < 400){
	
			parms.setMargins(0,PixelsHeight/50,0,0);  
			parms2.setMargins(0,PixelsHeight/40,0,0);
			
			imgExplic.getLayoutParams().width = PixelsWidth/3;
			p5 = imgExplic.getLayoutParams();
			p5.height = (int) (PixelsWidth/2.5);  
			
			RelativeLayout.LayoutParams parms4 = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
			parms4.setMargins(0,0,0,0);
			txtExplicJuego.setLayoutParams(parms4);
	
	        parms3.setMargins(0,5,0,0);
	        btnJugar.setLayoutParams(parms3);
	        
	        RelativeLayout.LayoutParams parms5 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
	        parms5.setMargins(0,0,0,0);
	        rlPanelDeJuego.setLayoutParams(parms5);
			
		}		
    }	
    
	// The margins chosen in the branches above only take effect here.
	txtPuntos.setLayoutParams(parms); 
	rlBarraTiempo.setLayoutParams(parms2);
	
}	
/**
 * Stores not_actualiz as false in the default preferences after each scored round; commit() writes
 * it synchronously.
 */
private void actualizadoNotasFalse(){
	prefs = PreferenceManager.getDefaultSharedPreferences(CalcuMathMachineActivity.this);
    SharedPreferences.Editor editPrefs = prefs.edit();
    editPrefs.putBoolean("not_actualiz", false);
    editPrefs.commit();
}
/**
 * Submits this round's score to the game's Play Games leaderboard and marks it as uploaded for the
 * rows saved afterwards.
 */
private void subirPuntuacionPlayGame() {
	Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_math_machine), contPuntos);
	puntuacionSubida=true;
}
/**
 * Adds up the stored points of all the player's games, submits that to the world leaderboard and
 * unlocks each achievement whose threshold is reached; the checks are independent, so 600,000
 * points unlocks the first three at once.
 */
private void comprobarLogros() {
	CrearBaseDeDatos Punt = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	SQLiteDatabase db = Punt.getWritableDatabase();
	int id_jugador =  Jugador.getId_jugador();
	// Unlike the other queries, this one has no nom_juego filter, so totals from every game count.
	Cursor fila = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+id_jugador+"'", null);
  	int puntos=0;
  	
  	if (fila.moveToFirst())puntos = fila.getInt(0);
	db.close(); 
	
	fila.close();
	Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_world_ranking),puntos);
	
	if(puntos >=100000)Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
	if(puntos >=250000)Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
	if(puntos >=500000)Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
	if(puntos >=1000000)Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
	if(puntos >=2000000)Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
	
}
/**
 * Width of the default display in pixels.
 */
private int getPixelsWidth() {
	DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int width = metrics.widthPixels;
    return width;
}
/**
 * Height of the default display in pixels.
 */
private int getPixelsHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        return height;
}
/**
 * Diagonal in inches from pixels and per-axis dpi, e.g. 720×1280 at 320 dpi gives sqrt(2.25² + 4²)
 * ≈ 4.59.
 */
private double getScreenInches(){
    DisplayMetrics dm = getResources().getDisplayMetrics();
    double x = Math.pow(dm.widthPixels/dm.xdpi,2);
    double y = Math.pow(dm.heightPixels/dm.ydpi,2);
    double screenInches = Math.sqrt(x+y);
    
    // If a narrow display reports more than 6 inches, the size is worked out again with the
    // generalized densityDpi on both axes.
    if(dm.widthPixels < 800 && screenInches > 6) screenInches= Math.sqrt(Math.pow((double)dm.widthPixels/dm.densityDpi,2)+Math.pow((double)dm.heightPixels/dm.densityDpi,2));
	return screenInches;
}
/**
 * Back press stops the timer, applies the same ad counting as finalizar with a 50 ms delay, and
 * closes the activity with a fade.
 */
@Override
public void onBackPressed() { 
	super.onBackPressed();
	if(timer!=null)timer.cancel();
	
	if(!Premium.getPremium()){
		if(JuegosJugados.getVariable()==2){
	    	final Handler handler = new Handler();
	    	handler.postDelayed(new Runnable() {
	    	  @Override
	    	  public void run() {
	    		  mostrarAnuncioInterstitial();
	    		  	JuegosJugados p = new JuegosJugados();
	    		  	p.setNumJuegos(0);
	    		  	p.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
	    	  }
	   		}, 50);
		}else{
    		int juegos = JuegosJugados.getVariable();
    		JuegosJugados p = new JuegosJugados();
    		p.setNumJuegos(juegos+1);
    	}
	}	
	
	finish(); 
	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
}
@Override
protected void onPause() {
	super.onPause();
	if(timer!=null)timer.cancel();
	// A round counts as interrupted only while it is running: not finished and with the
	// instructions not on screen.
	if (!finalizado && !txtCom_jugar.isShown())pausado=true;	
	if(mServ!=null)mServ.pause();
}
/**
 * If a round was interrupted, the pause button is clicked in code so its handler runs as if the
 * user had tapped it; otherwise music resumes when the Cancion preference allows it.
 */
@Override
protected void onResume() {
	super.onResume();
	if (pausado) 		
	btnPause.performClick();
	if (!pausado && prefs.getBoolean("Cancion", true))	if(mServ!=null)mServ.start();
}
/**
 * Called once binding completes; playback starts immediately, so later pause and start calls rely
 * on mServ being set.
 */
@Override
public void onServiceConnected(ComponentName name, IBinder service) {
	mServ = ((MusicService.ServiceBinder) service).getService();
	mServ.start();
}
/**
 * Clears the reference so the null checks in pausar, continuarJugando, onPause and onResume skip
 * the music.
 */
@Override
public void onServiceDisconnected(ComponentName name) {
	mServ = null;
}
/**
 * Binds with BIND_AUTO_CREATE so the service is created if needed; the flag makes later unbinding
 * possible.
 */
public void doBindService(){
    bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
    mIsBound = true;
}
public void doUnbindService(){
    if(mIsBound){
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
/**
 * Animates a progress bar linearly between two values on the same scale as its max, e.g. from 1000
 * to 300 it shows 650 halfway through.
 */
public class ProgressBarAnimation extends Animation{
    private ProgressBar progressBar;
    private float from;
    private float  to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    /**
     * interpolatedTime runs from 0 to 1 under the animation's interpolator, and the value is
     * truncated to int for setProgress.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }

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
 * Sign-in results need no handling here; isSignedIn is checked at the end of each round instead.
 */
@Override
public void onSignInFailed() {}
@Override
public void onSignInSucceeded() {}

}
