/*
 * Runs a timed color-perception game: a grid of same-colored tiles hides one tile of a different
 * shade. Tapping that tile scores 100 points and builds a new, larger or harder grid, while a
 * wrong tap costs 50 points. startGame draws the first panel with crearPanel and starts a
 * 90-second CountDownTimer, and pause, resume and lifecycle callbacks stop that timer and restart
 * it from timeRemaining. When time runs out, finalizar plays the time-up overlay, then
 * mostrarPuntuacionFinal shows the results, writes the player's totals to the local SQLite tables
 * and, when signed in, submits scores and unlocks achievements on Google Play Games. Banner and
 * interstitial ads are requested only for non-premium users, and background music comes from a
 * bound MusicService.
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
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Acts as its own ServiceConnection, so binding the music service delivers the service instance
 * straight into mServ through onServiceConnected.
 */
public class PercepDifColorActivity extends BaseGameActivity implements ServiceConnection{
	private TextView tvPunt, txtTiempo, txtTiempoFinalizado, txtCom_jugar, txtPuntos, incorrect, correcto, precision, nota, maxPunt, txtIncorrect, 
				txtCorrecto, txtPrecision, txtNota, txtMaxPunt;
	private Button btnPause, btnJugar,btnContinuarJugando;
	/**
	 * contFallos, contCorrectas and contPuntos are the per-game tallies that createCountDownTimer
	 * resets. nivel is the panel difficulty: startGame sets it to 1 and each correct tap raises it
	 * by one.
	 */
	private int PixelsWidth, PixelsHeight, contFallos=0, contCorrectas=0, contPuntos=0, nivel;
	private RelativeLayout rlPause,rlPanelDeJuego, rlBarraTiempo, rlJuegoFinalizado, rlprimerpunt, rlTiempoTerminado;
	private ScrollView scrollComoJugar;
	private Animation animIn,animAciertos, animTiempoTerminado, animFadeout2, animBlink, animVibrar;
	private CountDownTimer timer;
	/**
	 * Milliseconds left on the current countdown, refreshed on every tick so that continuarJugando
	 * can start a new timer from the same point after a pause.
	 */
	private long timeRemaining;
	private boolean Vibracion,Sonido;
	private SharedPreferences prefs;
	private ProgressBar progressBar1, progressBar2, progressBar3,progressBar4;
	private DisplayMetrics metrics;
	/**
	 * finalizado marks that the time-up sequence has started. pausado records that the game must
	 * stay halted, and onResume reads it to choose between pausing again and restarting the music.
	 */
	private boolean finalizado,pausado = false;
	private double inches;
	private MusicService mServ;
	private Typeface face,face2;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF",LOCATION_PATH2="fonts/GOTHIC.TTF";
	private AdView adView;
	private InterstitialAd interstitial;
	/**
	 * Index of the palette used by the previous panel. Starting at -1 lets the first panel pick
	 * any of the 15 palettes; after that, two panels in a row never share a palette.
	 */
	int colorAnt=-1;
	/**
	 * Length of one game in milliseconds, so 90000 gives a countdown that starts at 01:30.
	 */
	private int tiempoDeJuego = 90000;
	private String nom_juego = "perc_dif_color";
	/**
	 * Set by subirPuntuacionPlayGame once the score is sent to the leaderboard. It is stored in
	 * the database rows as "true" or "false" and reset to false at the end of each results screen.
	 */
	private boolean puntuacionSubida = false;
	/**
	 * Records whether bindService was called, so doUnbindService only unbinds a connection that
	 * was made.
	 */
	private boolean mIsBound = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_percep_dif_color);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When the "Google_play" preference is off or missing, the game helper's automatic sign-in
		// attempts are set to zero.
		if(!prefs.getBoolean("Google_play", false)) {
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		
		// Vibration and sound default to on when the preferences were never stored.
		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		animTiempoTerminado = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_out);
		animIn = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in);
		animAciertos = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_aciertos);
		animBlink = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.blink);
		animVibrar = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.anim_vibrar_cuadrado);
	
		scrollComoJugar = (ScrollView) this.findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) this.findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		
		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		tvPunt = (TextView) findViewById(R.id.tvPunt);
		// Screen size is read once here. crearPanel, resizeObjects and the results screen all size
		// their views from these cached pixel values.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();
		metrics = this.getResources().getDisplayMetrics();
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tvPunt.getLayoutParams();
		// Pushes the floating score text down by one ninth of the screen height, e.g. 1920/9 = 213
		// px on a 1920 px tall screen.
		layoutParams.setMargins(0, PixelsHeight/9, 0, 0);
		tvPunt.setLayoutParams(layoutParams);
		
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		
		txtTiempo.setTypeface(face);
		// scale is one density-independent pixel expressed in pixels. It serves as the radius and
		// offsets of the text shadow, so the shadow keeps the same apparent size on any density.
		final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(scale, scale, scale, Color.BLACK);
		btnPause = (Button) findViewById(R.id.btnPause);
		
		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
		
		txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(scale, scale, scale, Color.BLACK);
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
		
		// resizeObjects uses the fonts, pixel sizes and view references gathered above, so it has
		// to run after them.
		resizeObjects();
		cargarMusica();

		adView = (AdView) findViewById(R.id.ad_view);
		// No ads are requested for premium users, and ad errors are swallowed so the activity
		// still opens. The interstitial is preloaded only when the JuegosJugados counter is 2,
		// which is the same value at which the end of a game shows it.
		if(!Premium.getPremium()){
			try{cargarAnuncio();}catch(Exception e){}
			if(JuegosJugados.getVariable()==2){
				try{AnuncioPantallaCompleta();}catch(Exception e){}
			}
		}
	}
		
	private void cargarAnuncio(){
		adView = (AdView)this.findViewById(R.id.ad_view);
		AdRequest adRequest;
		// Only a stored "si" requests personalized ads. Any other value, or no value, adds the
		// npa=1 network extra, which asks AdMob for non-personalized ads.
		if(prefs.getString("personalizedAds", "").toString().equals("si")){
			adRequest = new AdRequest.Builder().build();
		}
		else{
			Bundle extras = new Bundle();
		    extras.putString("npa", "1");
		    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	
	/**
	 * Creates a new interstitial and starts loading it, using the same personalization choice as
	 * the banner. mostrarAnuncioInterstitial later shows it only if loading has finished by then.
	 */
	private void AnuncioPantallaCompleta(){
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
		
		// Create ad request.
		AdRequest adRequest;
		if(prefs.getString("personalizedAds", "").toString().equals("si")){
			adRequest = new AdRequest.Builder().build();
		}
		else{
			Bundle extras = new Bundle();
		    extras.putString("npa", "1");
		    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	}
	
	/**
	 * Shows the interstitial only when it has finished loading. Any exception, including the one
	 * raised when no interstitial was ever created, is swallowed so the game flow continues
	 * without an ad.
	 */
	private void mostrarAnuncioInterstitial(){
		try{
			if(interstitial.isLoaded()) {
				interstitial.show();
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Music plays only when the "Cancion" preference is on, which is the default. The service is
	 * both started and bound, and playback begins in onServiceConnected.
	 */
	private void cargarMusica(){
		if(prefs.getBoolean("Cancion", true)){
			startService(new Intent(PercepDifColorActivity.this,MusicService.class));
			doBindService();
		}
	}
	
	/**
	 * Resets the per-game tallies, shows the grid and time bar, and starts a full-length
	 * countdown. startGame calls it only after crearPanel.
	 */
	private void createCountDownTimer() {
		contFallos=0;contCorrectas=0;contPuntos=0;
		
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		
		cuentaAtras(tiempoDeJuego);		
	}
	
	/**
	 * Creates and starts a new CountDownTimer for the given length. startGame passes the full game
	 * time, and continuarJugando passes the time saved at pause.
	 */
	private void cuentaAtras(long milisegundos){
		// The one-millisecond interval makes onTick fire as often as the main thread allows, so
		// timeRemaining stays close to the real remaining time when the game is paused.
		timer = new CountDownTimer(milisegundos, 1) {
		     public void onTick(long millisUntilFinished) {
		    	 // Splits the remaining time into minutes and seconds. For example, 75400 ms gives
		    	 // 75 s, which is 1 minute and 15 seconds and shows as "01:15". Seconds under ten
		    	 // get an extra zero, so 9000 ms shows "00:09". The fixed "0" before the minutes
		    	 // fits any time under ten minutes.
		    	 long segundos = millisUntilFinished/1000;
		    	 int minutos = (int) (segundos/60);
		    	 segundos = segundos - minutos*60;
		    	 if(segundos<10){
		    		 txtTiempo.setText("0"+minutos+":0"+String.valueOf(segundos));
		    	 }
		    	 else{
		    		 txtTiempo.setText("0"+ minutos + ":" + String.valueOf(segundos));	 
		    	 }
		    	 timeRemaining = millisUntilFinished;
		    }
		     public void onFinish() {
		    	 // If sound is on, the finish plays the wrong-answer sound and releases the
		    	 // MediaPlayer when it completes. MediaPlayer.create can return null, and then no
		    	 // sound plays. After that come a 300 ms vibration, if allowed, and the
		    	 // end-of-game sequence.
		    	 timer.cancel();
		    	 if(Sonido){
		    		 MediaPlayer mp = MediaPlayer.create(PercepDifColorActivity.this, R.raw.wrong);
		    		 if(mp!=null){
		    			 mp.start();
		    			 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    				 public void onCompletion(MediaPlayer mp) {
		    					 mp.stop();
		    					 mp.release();
		    				 }
		    		 	});
	    			} 
		    	 }
		    	 
		    	 if(Vibracion){
		    		 Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		 	    	v.vibrate(300);
		    	 }
		    	 finalizar();
		     }
		}.start();
	}
	
	/**
	 * Handler of the play button, also used to play again after a game ends. When a non-premium
	 * user replays a finished game and the counter is 2, a new interstitial starts loading so one
	 * is ready when this game ends.
	 */
	public void startGame(View view){
		if(finalizado == true){
			if(!Premium.getPremium()){
				if(JuegosJugados.getVariable()==2){
					AnuncioPantallaCompleta();
				}
			}
		}
				
		// Every game starts at level 1 with the pause button active. finalizado is cleared so that
		// onPause treats the game as running.
		nivel=1;
		btnPause.setClickable(true);
		finalizado = false;
		// Old tiles and any running overlay animations are cleared before the time-up, results and
		// instructions views are hidden.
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
		adView.setVisibility(View.VISIBLE);
		// crearPanel runs before createCountDownTimer, so the grid exists when the timer starts.
		// The tallies are reset inside createCountDownTimer, after the panel is built.
		crearPanel();
		createCountDownTimer();
	}
	
	/**
	 * Builds one grid for the current nivel. It picks the grid size, a palette and the index of
	 * the single odd tile, then creates one Button per cell with its fill color and a tag: "1" for
	 * the odd tile, "0" for the rest. A correct tap clears the panel and calls this method again,
	 * so each panel replaces the one before it.
	 */
	private void crearPanel(){
		rlPanelDeJuego.startAnimation(animBlink);
		int columns,rows,num_cuadrados=0;
		// Grid size grows with nivel: level 1 is 3x3, level 2 is 4x4, levels 3 and 4 are 5x5,
		// levels 5 and 6 are 5 columns by 6 rows, levels 7 and 8 are 6x6, and every later level is
		// 6 columns by 7 rows.
		if(nivel==1){columns=3;rows=3;num_cuadrados=rows*columns;}
		else if(nivel==2){columns=4;rows=4;num_cuadrados=rows*columns;}
		else if(nivel==3 ||nivel==4){columns=5;rows=5;num_cuadrados=rows*columns;}
		else if(nivel==5||nivel==6){columns=5;rows=6;num_cuadrados=rows*columns;}
		else if(nivel==7||nivel==8){columns=6;rows=6;num_cuadrados=rows*columns;}
		else{columns=6;rows=7;num_cuadrados=rows*columns;}
		
		// Cell width is the screen width divided by the column count in integer arithmetic, and
		// each tile takes 90% of it. For example, 1080 px across 3 columns gives 360 px cells and
		// 324 px tiles.
		double division = PixelsWidth/columns;
		int square_size = (int) (division*0.90);
		
		int lado = square_size;
		Random r = new Random();
		RelativeLayout.LayoutParams params = null;
		int contadorIdCuadrados = -1;
		// The odd tile's position in row-major order, from 0 to num_cuadrados minus 1. It is
		// compared with contadorIdCuadrados, which counts the cells in the same order.
		int cuadradoAleatorio = r.nextInt(num_cuadrados);
		int color= 0,color_aleatorio=0;
		// Draws one of 15 palettes, numbered 0 to 14, and redraws until the result differs from
		// the previous panel's palette.
		color_aleatorio = r.nextInt(15);
		while(color_aleatorio==colorAnt){
			color_aleatorio = r.nextInt(15);
		}
		color = color_aleatorio;
		colorAnt = color;
		
		// The outer loop runs num_cuadrados/columns times, which equals the row count, so each
		// pass lays out one row.
		for(int i=0;i<num_cuadrados/columns;i++){
			params = new RelativeLayout.LayoutParams(lado, lado);
			
			for(int j=0;j<columns;j++){
				// IDs join the row and column numbers as text, e.g. row 2, column 3 gives 23.
				final Button buttonRef = new Button(this); //Must be final (Click event)
				buttonRef.setId(Integer.valueOf(String.valueOf(i+1) + String.valueOf(j+1)));
				buttonRef.setBackgroundResource(R.drawable.rounded_corners);
				// The rounded_corners background is cast to GradientDrawable so each tile's fill
				// color can be set on its own.
				GradientDrawable gradientDrawable = (GradientDrawable)buttonRef.getBackground();	
				contadorIdCuadrados++;
				
				// Every palette branch follows the same pattern. The odd tile gets one of two
				// shades chosen by a coin flip, from one pair for levels 1 and 2, another pair for
				// levels 3 to 6 and a third pair above level 6. Every other tile gets the
				// palette's base color.
				if(color==0){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#ede906");}
							else{colorBaldosa = Color.parseColor("#c9c002");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#fcf447");}
								else{colorBaldosa = Color.parseColor("#b7af02");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#f6f211");}
								else{colorBaldosa = Color.parseColor("#c0b70a");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						// The click listener checks only this tag, so colors can change freely as
						// long as exactly one tile per panel carries "1".
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#dad002"));
						buttonRef.setTag("0"); 
					}
				}	
				else if(color==1){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#3683ec");}
							else{colorBaldosa = Color.parseColor("#2a6fcd");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#4d8fe3");}
								else{colorBaldosa = Color.parseColor("#245fac");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#3a89ee");}
								else{colorBaldosa = Color.parseColor("#226bc6");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#2776da"));
						buttonRef.setTag("0"); 
					}
				}
				else if(color==2){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#a70a0a");}
							else{colorBaldosa = Color.parseColor("#890202");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#b31111");}
								else{colorBaldosa = Color.parseColor("#7a0101");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#a90b0b");}
								else{colorBaldosa = Color.parseColor("#840202");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#950202"));
						buttonRef.setTag("0"); 
					}
				}
				else if(color==3){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#fc9e31");}
							else{colorBaldosa = Color.parseColor("#df7f11");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#faa645");}
								else{colorBaldosa = Color.parseColor("#cb791b");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#faa13c");}
								else{colorBaldosa = Color.parseColor("#d57b15");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#e68a20"));
						buttonRef.setTag("0"); 
					}
				}
				else if(color==4){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#90e5a3");}
							else{colorBaldosa = Color.parseColor("#6dc481");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#9decaf");}
								else{colorBaldosa = Color.parseColor("#67bf7b");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#92e7a5");}
								else{colorBaldosa = Color.parseColor("#68b97b");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#7ed592"));
						buttonRef.setTag("0"); 
					}
				}
				else if(color==5){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#a60695");}
							else{colorBaldosa = Color.parseColor("#8f027f");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#bb0fa9");}
								else{colorBaldosa = Color.parseColor("#7c036f");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#ae149e");}
								else{colorBaldosa = Color.parseColor("#8c0d7f");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#990289"));
						buttonRef.setTag("0"); 
					}
				}	
				else if(color==6){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#9905d5");}
							else{colorBaldosa = Color.parseColor("#7401a2");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#ac0eec");}
								else{colorBaldosa = Color.parseColor("#680391");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#9905d5");}
								else{colorBaldosa = Color.parseColor("#7401a2");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#8603bb"));
						buttonRef.setTag("0"); 
					}
				}	
				else if(color==7){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#04b441");}
							else{colorBaldosa = Color.parseColor("#019735");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#0dcb4f");}
								else{colorBaldosa = Color.parseColor("#027a2c");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#0ab847");}
								else{colorBaldosa = Color.parseColor("#028f33");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#01a239"));
						buttonRef.setTag("0"); 
					}
				}	
				else if(color==8){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#84e3cf");}
							else{colorBaldosa = Color.parseColor("#6fc5b3");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#99ecdb");}
								else{colorBaldosa = Color.parseColor("#92cbbf");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#7ae8d1");}
								else{colorBaldosa = Color.parseColor("#62c4af");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#7ad5c2"));
						buttonRef.setTag("0"); 
					}
				}	
				else if(color==9){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#eba1a3");}
							else{colorBaldosa = Color.parseColor("#cf8a8c");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#fbb3b5");}
								else{colorBaldosa = Color.parseColor("#d88083");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#f5a6a8");}
								else{colorBaldosa = Color.parseColor("#cc888a");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#e19799"));
						buttonRef.setTag("0"); 
					}
				}	
				else if(color==10){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#fafcb0");}
							else{colorBaldosa = Color.parseColor("#e3e59b");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#fdfecd");}
								else{colorBaldosa = Color.parseColor("#dee17c");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#f1f3b6");}
								else{colorBaldosa = Color.parseColor("#dbdd97");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#f5f7a5"));
						buttonRef.setTag("0"); 
					}
				}	
				else if(color==11){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#75f3f1");}
							else{colorBaldosa = Color.parseColor("#3adedb");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#95f0ef");}
								else{colorBaldosa = Color.parseColor("#24cac7");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#83fcfa");}
								else{colorBaldosa = Color.parseColor("#2fd6d4");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#41efec"));
						buttonRef.setTag("0"); 
					}
				}	
				else if(color==12){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#fac568");}
							else{colorBaldosa = Color.parseColor("#f0b54e");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#fdcf7f");}
								else{colorBaldosa = Color.parseColor("#d8a347");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#f5c776");}
								else{colorBaldosa = Color.parseColor("#f7b746");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#f5bd5b"));
						buttonRef.setTag("0"); 
					}
				}
				else if(color==13){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#d983f9");}
							else{colorBaldosa = Color.parseColor("#cd65f5");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#e19bfc");}
								else{colorBaldosa = Color.parseColor("#bc57e3");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#dc8ff9");}
								else{colorBaldosa = Color.parseColor("#ca57f7");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#d372f8"));
						buttonRef.setTag("0"); 
					}
				}
				else if(color==14){
					if(cuadradoAleatorio==contadorIdCuadrados){
						int colorBaldosa;
						if(nivel>6){
							if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#5dfd50");}
							else{colorBaldosa = Color.parseColor("#18dd08");}
						}
						else{
							if(nivel==1 || nivel==2){
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#89fa80");}
								else{colorBaldosa = Color.parseColor("#12c603");}
							}
							else{
								if(r.nextInt(2)==0){colorBaldosa = Color.parseColor("#71f766");}
								else{colorBaldosa = Color.parseColor("#13d104");}
							}
						}
						gradientDrawable.setColor(colorBaldosa);
						buttonRef.setTag("1"); 
					}
					else{
						gradientDrawable.setColor(Color.parseColor("#20f60f"));
						buttonRef.setTag("0"); 
					}
				}
				
				//localización de todos los cuadrados
				int espaciador = (int) ((PixelsWidth/columns) - ((PixelsWidth/columns) *0.95));
				// espaciador is the gap between tiles, 5% of the cell width: with 360 px cells,
				// 360 - 342.0 gives 18 px. Each tile's left and top margins are its column and row
				// index times the tile size plus the gap, so column 2 on that screen starts at
				// 2*324 + 2*18 = 684 px.
				params.setMargins(j*lado+j*espaciador, i*lado+i*espaciador, 0, 0);
				buttonRef.setLayoutParams(params);
												
				// A tap on the odd tile adds one correct answer and 100 points, raises the level
				// and rebuilds the panel. A tap on any other tile adds a miss, subtracts 50 points
				// with a floor of zero, vibrates for 200 ms if allowed and shakes that tile. Both
				// paths then animate the floating score text.
				buttonRef.setOnClickListener(new View.OnClickListener() {	
					public void onClick(View v) {
						if (buttonRef.getTag().equals("1")) {  
							contCorrectas++;
						       contPuntos = contPuntos+100;
						       tvPunt.setTextColor(Color.GREEN);
						       tvPunt.setText("100");
						       // nivel is raised before crearPanel runs, so the next grid takes
						       // its size and odd-tile shade pair from the new level.
						       nivel++;
						       rlPanelDeJuego.clearAnimation();
						       rlPanelDeJuego.removeAllViews();
						       crearPanel();
						} 
						else{
							contFallos++;
							if(Vibracion){
								Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								vibrator.vibrate(200);
							}
							tvPunt.setTextColor(Color.RED);
							tvPunt.setText("-50");
							contPuntos = contPuntos-50;
							// Points never go below zero: with 30 points, a miss gives -20, which
							// is reset to 0.
							if(contPuntos<=0){
								contPuntos=0;
							}
							buttonRef.startAnimation(animVibrar);
						}
						tvPunt.startAnimation(animAciertos);
					}
		    	});
		    	rlPanelDeJuego.addView(buttonRef);
		    	// A fresh LayoutParams is made after each tile because setLayoutParams keeps the
		    	// object it is given. Reusing one object would leave every tile that shares it
		    	// with the margins set last.
		    	params = new RelativeLayout.LayoutParams(lado, lado);
			}
		}
	}
	
	/**
	 * Stops the countdown and the music and swaps the grid for the pause screen. The pause button
	 * is disabled while paused. timeRemaining keeps the value from the last tick.
	 */
	public void pausar(View view){
		pausado = true;
		btnPause.setClickable(false);
		RelativeLayout pausa = (RelativeLayout) findViewById(R.id.PantallaPause);
		pausa.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		
		if(timer!=null){
			timer.cancel();
		}
		if(mServ!=null)
			mServ.pause();
	}
	
	/**
	 * Undoes pausar: hides the pause screen, shows the grid again and starts a new countdown from
	 * timeRemaining. CountDownTimer has no resume, and calling start on the old timer would run
	 * its full length again. Music restarts only if the "Cancion" preference is on.
	 */
	public void continuarJugando(View view){
		pausado = false;
		btnPause.setClickable(true);
		RelativeLayout pausa = (RelativeLayout) findViewById(R.id.PantallaPause);
		pausa.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		cuentaAtras(timeRemaining);
		if(prefs.getBoolean("Cancion", true)){
			if(mServ!=null)
				mServ.start();
		}
	}
	
	/**
	 * Runs when the countdown ends. It blocks pausing, hides the grid and time bar, and plays the
	 * time-up overlay. One second later the overlay fades out, and only when that fade ends are
	 * the ad counter updated and the results screen shown.
	 */
	private void finalizar(){	
		finalizado = true;
		btnPause.setClickable(false);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
		
		new Handler().postDelayed(new Runnable(){
			public void run() {
				rlTiempoTerminado.startAnimation(animFadeout2);
				animFadeout2.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationEnd(Animation animation){
						// For non-premium users each finished game advances the JuegosJugados
						// counter. At 2, the interstitial is shown after 100 ms, the counter goes
						// back to 0 and the count of shown ads rises by one.
						if(!Premium.getPremium()){
							if(JuegosJugados.getVariable()==2){
								new Handler().postDelayed(new Runnable(){
					    			public void run() {
										mostrarAnuncioInterstitial();
										JuegosJugados juegosJugados = new JuegosJugados();
										juegosJugados.setNumJuegos(0);
										juegosJugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
					    			}
								}, 100);
							}
							else{
								int variable = JuegosJugados.getVariable();
								JuegosJugados juegosJugados = new JuegosJugados();
								juegosJugados.setNumJuegos(variable+1);
							}
						}
						// Exceptions thrown while building the results screen are swallowed, so
						// they do not escape this animation callback.
						try{	
							mostrarPuntuacionFinal();
						}catch(Exception e){}
					}
					@Override public void onAnimationRepeat(Animation a){}
					@Override public void onAnimationStart(Animation a){}
				});
			}
		}, 1000);
	}
	
	/**
	 * Fills the results screen and records the game. It sets the tallies, bars and grade, then
	 * updates the database. The player's first game here only creates a row with zero games
	 * played. Later games update that row, the best score and the running average in notas,
	 * followed by the leaderboard and achievements when signed in.
	 */
	private void mostrarPuntuacionFinal(){
		int resp1;
		DecimalFormat df2;
		Juego juego;
		
		// On screens under 400 px tall the banner is hidden to leave room for the results.
		if(PixelsHeight<400){adView.setVisibility(View.GONE);}
		
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);
		if(contPuntos<0){contPuntos=0;}
		txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
		txtIncorrect.setText(String.valueOf(contFallos));
		txtCorrecto.setText(String.valueOf(contCorrectas));
		//movimiento de la barras
		int totJug = contFallos+contCorrectas;
		// Precision is correct taps over all taps, rounded to a whole percent: 8 correct and 2
		// misses give 80%. With no taps the division is 0.0/0.0, which is NaN, and Math.round(NaN)
		// is 0, so the screen shows 0%.
		double div = ((double) contCorrectas/ (double) totJug)*100;
		int resp = (int) Math.round(div);
		txtPrecision.setText(String.valueOf(resp)+"%");
		
		// Each bar is animated from its maximum down to its final value. With 8 correct and 2
		// misses the maximum is 1000: bar 1 ends at 800 (correct taps times 100), bar 2 at 200
		// (misses times 100) and bar 3, on a 0–1000 scale, at 1000 - 80*10 = 200. With no taps all
		// three bars are simply set full.
		if(totJug!=0){	
			progressBar1.setMax(totJug*100);
			int actual1 = (totJug*100)-(contFallos*100);
			ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, (float) (totJug*100), actual1);
			anim.setDuration(1500);
			progressBar1.startAnimation(anim);
			
			progressBar2.setMax(totJug*100);
			int actual2 = (totJug*100)-(contCorrectas*100);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, (float) (totJug*100), actual2);
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);
			
			progressBar3.setMax(1000);
			int actual3 = 1000-(resp*10);
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000f, actual3);
			anim3.setDuration(1500);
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
		
		// The grade scales points so that 5000 equals 10, e.g. 2300 points give 4.6, and anything
		// above 5000 is capped at 10. The grade is shown with at most one decimal, but bar 4 uses
		// the rounded whole grade: 4.6 rounds to 5, so the bar ends at 1000 - 500 = 500.
		double notaFinal;
		double punt = contPuntos;
		double puntMaxima = 5000;
		notaFinal = (punt/puntMaxima)*10;
		
		if(notaFinal>=10){
			notaFinal=10;
		}
		df2 = new DecimalFormat("#.#");
		resp1 = (int) Math.round(notaFinal);
		txtNota.setText(df2.format(notaFinal));
		
		
		progressBar4.setMax(1000);
		int actual4 = 1000-(resp1*100);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000f, actual4);
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);
		
		RelativeLayout.LayoutParams newScrollMeasure = (RelativeLayout.LayoutParams)scrollComoJugar.getLayoutParams();
		newScrollMeasure.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
	    scrollComoJugar.setLayoutParams(newScrollMeasure);
	    scrollComoJugar.setVisibility(View.VISIBLE);
	    scrollComoJugar.startAnimation(animIn);
	    
	    // No stored row means this is the first play. A row is inserted with best score "0", zero
	    // games played and zero totals, so this game's points are not added to any total.
	    if(JuegoJugado()==false){//si es la primera vez que juegas
	    	maxPunt.setText(getString(R.string.juego_prueba));
	    	maxPunt.setTextColor(Color.parseColor("#52666b"));
	    	guardarPuntuacion(nom_juego, "0", 0,0.0,0, puntuacionSubida);	
	    }
	    else{
	    	// The leaderboard submit runs before the database writes, so puntuacionSubida is
	    	// already true when it is stored with the row.
	    	if(isSignedIn() == true){
	    		subirPuntuacionPlayGame();
	    	}
	    	juego = recuperarPunt(nom_juego);
	    	if(juego!=null){
		    	// max_punt is stored as text and parsed to an int here. The new-record label
		    	// appears only when this game beats the stored best; on a tie the stored best is
		    	// shown.
		    	int maxPuntGuardada =Integer.valueOf(juego.getMax_puntuacion());
		    	if(maxPuntGuardada<contPuntos){
		    		maxPunt.setText(getString(R.string.nuevo_record));
		    		maxPunt.setTextColor(Color.parseColor("#DBA901"));
		    		txtMaxPunt.setText(String.valueOf(contPuntos));
		    		txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
		    	}
		    	else{
		    		maxPunt.setText(getString(R.string.max_puntuacion));
		    		maxPunt.setTextColor(Color.parseColor("#52666b"));
		    		txtMaxPunt.setText(juego.getMax_puntuacion());
		    		txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
		    	}
		    	
		    	// Passing "" tells ActualizarPuntuacion to keep the stored best. In both calls,
		    	// games played rises by one and this game's grade and points are added to the
		    	// running totals.
		    	if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos){
		    		ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), juego.getJuegos_jugados()+1, juego.getPunt_total()+notaFinal, juego.getPuntos_tot_juego()+contPuntos, puntuacionSubida);
		    	}
		    	else{
		    		ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados()+1, juego.getPunt_total()+notaFinal, juego.getPuntos_tot_juego()+contPuntos, puntuacionSubida);
		    	}
	    	}
	    	else{
	    		// When no row comes back despite the earlier check, this game is saved as the
	    		// first counted game, with its score as the best.
	    		maxPunt.setText(getString(R.string.nuevo_record));
	    		maxPunt.setTextColor(Color.parseColor("#DBA901"));
	    		txtMaxPunt.setText(String.valueOf(contPuntos));
	    		txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
	    		guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, notaFinal, contPuntos, puntuacionSubida);	
	    	}
	    	
	    	// numJuegoJugado returns the games played for this game. At exactly 2, the first
	    	// average is inserted into notas and a congratulation dialog appears. Every later game
	    	// only updates the current average.
	    	int notaJovenes = numJuegoJugado();
	    	if(notaJovenes==2){
	    		ActualizarMediaJuego(true);
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.enhorabuena));
				builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
				builder.setCancelable(false);
				
				builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});	
				
				// On small or very dense screens, by the same test resizeObjects uses, the
				// dialog's message text is shrunk to 12 sp.
				if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth()<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
					AlertDialog alert = builder.create();
					alert.show();
					alert.getWindow().getAttributes();
					TextView textView = (TextView) alert.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				else{
					AlertDialog alert = builder.create();
					alert.show();
				}
	    	}
	    	else if(notaJovenes>2){
	    		ActualizarMediaJuego(false);
	    	}
	    	
	    	// Sets the "not_actualiz" preference flag to false after every counted game.
	    	actualizadoNotasFalse();
	    	
	    	if(isSignedIn() == true){
	    		comprobarLogros();
	    	}
	    }
	    // Reset so that the next game starts as not yet submitted.
	    puntuacionSubida=false;
	}
	
	/**
	 * Reads games played and the grade total for this game and stores their ratio as the average:
	 * a grade total of 13.8 over 3 games gives 4.6. With inicial true it inserts the notas row,
	 * using that value as both initial and current average. Otherwise it updates only the current
	 * average and the upload flag.
	 */
	public void ActualizarMediaJuego(boolean inicial){
		double media = 0;
			CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		    SQLiteDatabase bd = admin.getWritableDatabase();
		    //***RECUPERO LA MEDIA ACTUAL MEDIA (INICIACIÓN)****
		    Cursor filaFinal = bd.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='perc_dif_color'",
		    		new String[]{String.valueOf(Jugador.getId_jugador())});
		    if (filaFinal.moveToFirst()) {
		    	// Both columns come back as text and are parsed here. If no row exists, media
		    	// stays 0.
		    	media = Double.valueOf(filaFinal.getString(1))/Integer.valueOf(filaFinal.getString(0));
	    	}
		    filaFinal.close();
		    
		    if(media==0){
		    	media=0.0;
		    }
		    
		    if(inicial==true){
		    	bd.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)" +
				    		"VALUES ('perc_dif_color',?,?,?,?)",
				    		new Object[]{String.valueOf(media), String.valueOf(media), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
		    	bd.close();
		    }
		    else{
		    	bd.execSQL("UPDATE notas SET media_actual=?,nota_subida=?" +
		    			" WHERE id_jugador=? AND nom_juego='perc_dif_color'",
		    			new Object[]{String.valueOf(media), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
		    	bd.close();
			}
	}
	
	/**
	 * Inserts a new puntuaciones row for the current player, turning every number and the upload
	 * flag into text. The flag becomes "true" or "false", which is the string recuperarPunt
	 * compares against.
	 */
	public void guardarPuntuacion(String nomJuego,String puntuacion,int veces_jugado,double puntNotas,int puntosJuego,boolean puntosSubidos){
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	    SQLiteDatabase bd = admin.getWritableDatabase();
	    bd.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" +
	    			"VALUES (?,?,?,?,?,?,?)",
	    			new Object[]{nomJuego, puntuacion, String.valueOf(veces_jugado), String.valueOf(puntNotas), String.valueOf(puntosJuego), String.valueOf(puntosSubidos), String.valueOf(Jugador.getId_jugador())});
	    bd.close();
	}
	
	/**
	 * Updates the current player's row for nomJuego. An empty puntuacion keeps the stored best
	 * score; any other value overwrites it.
	 */
	public void ActualizarPuntuacion(String nomJuego,String puntuacion,int veces_jugado,double puntNotas,int puntosJuego, boolean puntSubida){
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	    SQLiteDatabase bd = admin.getWritableDatabase();
	    if(puntuacion.equals("")){
	    	bd.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=?" +
					" WHERE id_jugador=? AND nom_juego=?",
					new Object[]{String.valueOf(veces_jugado), String.valueOf(puntNotas), String.valueOf(puntosJuego), String.valueOf(puntSubida), String.valueOf(Jugador.getId_jugador()), nomJuego});
	    }
	    else{
	    	bd.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=?" +
						" WHERE id_jugador=? AND nom_juego=?",
						new Object[]{puntuacion, String.valueOf(veces_jugado), String.valueOf(puntNotas), String.valueOf(puntosJuego), String.valueOf(puntSubida), String.valueOf(Jugador.getId_jugador()), nomJuego});
	    }

	    bd.close();
	}
	
	/*recuperar máxima puntuación y juegos jugados*/
	private Juego recuperarPunt(String juego){
		// Returns the player's row for the named game as a Juego, or null when there is none.
		// Columns 1 to 5 are read by position, so they depend on the table's column order. If
		// several rows match, the last one wins.
		Juego objJuego = null;
	    CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	    SQLiteDatabase bd = admin.getWritableDatabase();
		Cursor fila;
		fila = bd.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
				new String[]{String.valueOf(Jugador.getId_jugador()), juego});
		if (fila.moveToFirst()){
			do{
				objJuego = new Juego();
		        objJuego.setNom_juego(fila.getString(1));
		        objJuego.setMax_puntuacion(fila.getString(2));
		        objJuego.setJuegos_jugados(fila.getInt(3));
		        objJuego.setPunt_total(fila.getDouble(4));
		        objJuego.setPuntos_tot_juego(fila.getInt(5));
		        // punt_subida is text, so only the exact string "true" maps to true.
		        objJuego.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true")?true:false);
			}while (fila.moveToNext());
		}
		
		fila.close();
		bd.close();
		return objJuego;
	}	
	
	/**
	 * Returns true when at least one puntuaciones row exists for this player and game;
	 * mostrarPuntuacionFinal treats that as "not the first play".
	 */
	private boolean JuegoJugado(){
	    CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	    SQLiteDatabase bd = admin.getWritableDatabase();
		Cursor fila;
		fila = bd.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego='perc_dif_color'",
				new String[]{String.valueOf(Jugador.getId_jugador())});
		boolean t = true;
		if(fila.moveToFirst()==false)
			t=false;
		fila.close();
		bd.close();
		return t;
	}	
	
	/**
	 * Sums games played for this game and player. SUM over no rows gives NULL, which the null
	 * check turns into 0.
	 */
	private int numJuegoJugado(){
		int numJugados;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());
 		SQLiteDatabase bd = admin.getWritableDatabase();
 		Cursor filaFinal = bd.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND nom_juego='perc_dif_color'",
 				new String[]{String.valueOf(Jugador.getId_jugador())});
 		
		if (filaFinal.moveToFirst()) {
			if(filaFinal.getString(0)!=null){
				numJugados = Integer.valueOf(filaFinal.getString(0));
			}
			else{numJugados = 0;}
		}
		else{numJugados = 0;}
		filaFinal.close();
		bd.close();
		if(numJugados==0){return 0;}
		else{return numJugados;}
	}
	
	/**
	 * Sizes views as fractions of the screen and picks text sizes for three screen classes: over
	 * 6.5 inches, small or very dense screens, and screens under 800 px tall, with an extra step
	 * below 400 px. A second, separate check for heights under 800 px runs afterwards and
	 * overrides some margins and the play button size set earlier.
	 */
	private void resizeObjects(){
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		rlComoJugar.getLayoutParams().width = (int)(PixelsWidth*0.9);
		
		TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		txtExplicJuego.getLayoutParams().width = (int)(PixelsWidth*0.75);
		
		TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		
		
		ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
		imgExplic.getLayoutParams().width = (int)(PixelsWidth/2.5);
		imgExplic.getLayoutParams().height = (int)(PixelsWidth/2.5);
		
		rlBarraTiempo.getLayoutParams().width = (int)(PixelsWidth*0.9);
		rlprimerpunt.getLayoutParams().width = (int)(PixelsWidth*0.9);
		txtPuntos.getLayoutParams().width = (int)(PixelsWidth*0.65);
		txtPuntos.getLayoutParams().height = (int)(PixelsHeight*0.1);
		// On a 1080 px wide screen the play button is (1080/4)*2.1 = 567 px wide and 180 px high,
		// and the pause button is 120 px square.
		btnJugar.getLayoutParams().width =  (int)((PixelsWidth/4)*2.1);
		btnJugar.getLayoutParams().height = PixelsWidth/6;
		btnPause.getLayoutParams().width  = PixelsWidth/9;
		btnPause.getLayoutParams().height = PixelsWidth/9;
		
		rlPause.getLayoutParams().width = (int)(PixelsWidth*0.7);
		rlPause.getLayoutParams().height = PixelsHeight/8;
		progressBar1.getLayoutParams().height = PixelsHeight/28;
		progressBar2.getLayoutParams().height = PixelsHeight/28;
		progressBar3.getLayoutParams().height = PixelsHeight/28;
		progressBar4.getLayoutParams().height = PixelsHeight/28;
		
		RelativeLayout.LayoutParams primerpunt = (RelativeLayout.LayoutParams)rlprimerpunt.getLayoutParams();
		primerpunt.setMargins(0, PixelsHeight/50, 0, 0);
		rlprimerpunt.setLayoutParams(primerpunt);
		
		// paramPunt and paramBarra are changed in several branches below but applied only at the
		// end, so the last margins set win.
		RelativeLayout.LayoutParams paramPunt = (RelativeLayout.LayoutParams)txtPuntos.getLayoutParams();
		RelativeLayout.LayoutParams paramBarra = (RelativeLayout.LayoutParams)rlBarraTiempo.getLayoutParams();
		
		if(inches>6.5){
			paramPunt.setMargins(0, PixelsHeight/30, 0, 0);
			paramBarra.setMargins(0, PixelsHeight/20, 0, 0);
			
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			
			
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtTiempo.getLayoutParams().width = (int)(PixelsWidth/4.5);
			txtTiempo.getLayoutParams().height = PixelsWidth/8;
			
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			
			txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		}
		else if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
			
			// The small-or-dense test on the line above is the same one used for the dialog text
			// in mostrarPuntuacionFinal. The top margin of 20 here is in raw pixels.
			RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
		    margin.setMargins(0, 20, 0, 0);
		    btnJugar.setLayoutParams(margin);
		    
		    scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
			
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			
			
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtTiempo.getLayoutParams().width = PixelsWidth/4;
			txtTiempo.getLayoutParams().height = PixelsWidth/7;
			
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			
			txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			
			txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}
		else if(PixelsHeight<800){
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			
			txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			
			// Screens under 400 px tall refine the sizes just set for heights under 800 px.
			if(PixelsHeight<400){
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				
				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				
				txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				
				maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		}
		
		if(PixelsHeight<800){
			RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
		    margin.setMargins(0, 10, 0, 0);
		    btnJugar.setLayoutParams(margin);
		    
			btnJugar.getLayoutParams().width =  (int)((PixelsWidth/4)*1.8);
			btnJugar.getLayoutParams().height = PixelsWidth/7;
			
			RelativeLayout.LayoutParams paramPanelJuego = (RelativeLayout.LayoutParams)rlPanelDeJuego.getLayoutParams();
			// The negative top margin pulls the grid up by one 25th of the screen height on short
			// screens. Below 400 px it is set back to zero.
			paramPanelJuego.setMargins(0, -PixelsHeight/25, 0, 0);
			rlPanelDeJuego.setLayoutParams(paramPanelJuego);
			
			paramPunt.setMargins(0, PixelsHeight/45, 0, 0);
			paramBarra.setMargins(0, PixelsHeight/30, 0, 0);
			
			txtTiempo.getLayoutParams().width = (int)(PixelsWidth/4.5);
			txtTiempo.getLayoutParams().height = PixelsWidth/8;
			
			if(PixelsHeight<400){
				paramPunt.setMargins(0, PixelsHeight/50, 0, 0);
				paramBarra.setMargins(0, PixelsHeight/40, 0, 0);
				
				imgExplic.getLayoutParams().width = PixelsWidth/3;
				imgExplic.getLayoutParams().height = PixelsWidth/3;
				
				RelativeLayout.LayoutParams marginExplicJuego = (RelativeLayout.LayoutParams)txtExplicJuego.getLayoutParams();
				marginExplicJuego.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(marginExplicJuego);
				
				RelativeLayout.LayoutParams marginJugar = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
				marginJugar.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(marginJugar);
				
				RelativeLayout.LayoutParams paramPanelJuegoMax = (RelativeLayout.LayoutParams)rlPanelDeJuego.getLayoutParams();
				paramPanelJuegoMax.setMargins(0, 0, 0, 0);
				rlPanelDeJuego.setLayoutParams(paramPanelJuegoMax);
			}
		}
		
		txtPuntos.setLayoutParams(paramPunt);
		rlBarraTiempo.setLayoutParams(paramBarra);
	}
	
	/**
	 * Animates a ProgressBar's value linearly between two numbers. mostrarPuntuacionFinal uses it
	 * to slide each result bar from full down to its final value over 1500 ms.
	 */
	public class ProgressBarAnimation extends Animation {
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
			// e.g. going from 1000 to 200, at half the duration the value is 1000 + (200 - 1000) *
			// 0.5 = 600.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}
	
	}
	
	/**
	 * Re-reads the default preferences and writes not_actualiz as false with a synchronous commit.
	 */
	private void actualizadoNotasFalse(){
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("not_actualiz",false);	
		edit.commit();	
	}
	
	
	/**
	 * Submits this game's points to the game's own leaderboard and marks the score as uploaded for
	 * the database rows written afterwards.
	 */
	private void subirPuntuacionPlayGame(){
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_different_color), contPuntos);
		puntuacionSubida=true;
	}
	
	/**
	 * Sums points over every game the player has stored, not only this one. It submits that total
	 * to the world ranking leaderboard and unlocks each achievement whose threshold it has
	 * reached, from 100000 up to 2000000. The local nivel hides the level field inside this
	 * method.
	 */
	private void comprobarLogros() {
		int nivel = 0;
		//Leaderboard
		
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = admin.getWritableDatabase();
	
		Cursor fila = bd.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
				new String[]{String.valueOf(Jugador.getId_jugador())});
		if (fila.moveToFirst()) {
			nivel = fila.getInt(0);
		}
		fila.close();
		bd.close();
		
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), nivel);
	
		//Achievements
		if(nivel >= 100000)  Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));       
		// Thresholds are checked one by one, so a total of 600000 requests the first three unlocks
		// every time this runs.
		if(nivel >= 250000)  Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));      
		if(nivel >= 500000)  Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate)); 
		if(nivel >= 1000000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));      
		if(nivel >= 2000000) Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));        
	}

	/**
	 * Sign-in results are not handled here; isSignedIn is checked when the results are shown.
	 */
	@Override
	public void onSignInFailed() {	}

	@Override
	public void onSignInSucceeded() {	}
	
	/**
	 * Width in pixels of the default display, read afresh on each call.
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
	
	/**
	 * Estimates the screen diagonal in inches from the pixel counts and the physical dpi on each
	 * axis. If a screen under 800 px wide comes out larger than 6 inches, the estimate is
	 * recomputed with densityDpi instead: 720x1280 at 320 dpi gives sqrt(2.25² + 4²) ≈ 4.59
	 * inches.
	 */
	private double getScreenInches(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		
		if((dm.widthPixels<800 && screenInches>6)){
			int densityDpi = dm.densityDpi;
			x = Math.pow((double) dm.widthPixels/densityDpi,2);
			y = Math.pow((double) dm.heightPixels/densityDpi,2);
			screenInches = Math.sqrt(x+y);
		}
		
		return screenInches;
	}
	

	/**
	 * Leaving with back stops the countdown and advances the ad counter as a finished game, as
	 * finalizar does; when the counter is 2 the interstitial is shown after 50 ms. The activity
	 * then closes with a fade transition.
	 */
	public void onBackPressed(){
		super.onBackPressed();
		if(timer!=null){
			timer.cancel();
		}
		if(!Premium.getPremium()){
			if(JuegosJugados.getVariable()==2){
				new Handler().postDelayed(new Runnable(){
	    			public void run() {
	    				mostrarAnuncioInterstitial();
						JuegosJugados juegosJugados = new JuegosJugados();
						juegosJugados.setNumJuegos(0);
						juegosJugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
	    			}
				}, 50);	
			}
			else{
				int variable = JuegosJugados.getVariable();
				JuegosJugados juegosJugados = new JuegosJugados();
				juegosJugados.setNumJuegos(variable+1);
			}
		}
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	/**
	 * Stops the countdown and music whenever the activity goes to the background. A game in
	 * progress, meaning not finished and with the instructions text hidden, is marked paused so
	 * that onResume keeps it halted.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		if(timer!=null){
			timer.cancel();
		}
		if(finalizado==false && txtCom_jugar.isShown()==false){
			pausado=true;
		}
		if(mServ!=null)
			mServ.pause();
	}
	 
	/**
	 * If a game was paused, simulates a tap on the pause button to bring the pause screen back.
	 * Otherwise music restarts when the preference allows and the service is bound.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(pausado==true){
			btnPause.performClick();
		}
		if(pausado==false){
			if(prefs.getBoolean("Cancion", true)){
				if(mServ!=null)
					mServ.start();
			}
		}
	}
	
	/**
	 * Called once binding completes. The binder gives direct access to the MusicService, and
	 * playback starts at once.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mServ = ((MusicService.ServiceBinder)service).getService();
        mServ.start();
	}
	
	/**
	 * Clears the reference when the service connection is lost, so the null checks elsewhere skip
	 * the music calls.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;
	}
	
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running, and mIsBound records that an
	 * unbind will be needed later.
	 */
	public void doBindService(){
        bindService(new Intent(PercepDifColorActivity.this, MusicService.class), this, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
	
    public void doUnbindService()
    {
        if(mIsBound)
        {
            unbindService(PercepDifColorActivity.this);
            mIsBound = false;
        }
    }
	
	/**
	 * Releases the music service binding when the activity is destroyed.
	 */
	public void onDestroy() {   
	    super.onDestroy();
	    doUnbindService();
    }
	
	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onStart(){
		super.onStart();
	}
}
