/*
 * Runs a timed math pairing game: the board is a grid of cards, half showing arithmetic
 * expressions and half showing their answers, and the player taps two cards to match them.
 * crearCartas generates and shuffles the card texts and records which shuffled positions belong
 * together. CreatePanel lays them out as a three-column grid and wires the tap handler, which
 * scores each attempt; clearing a board raises the level, adds ten seconds and builds a larger
 * one. A CountDownTimer drives the clock, and when it runs out finalizar plays the end sequence
 * and calls mostrarPuntuacionFinal, which shows statistics, writes the run to the local SQLite
 * tables and, when signed in, submits scores to Google Play Games. Run state (points, hits,
 * misses, level, time left, paused and finished flags) lives in fields that startGame resets and
 * that the timer, tap, pause and lifecycle callbacks all read.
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
import android.graphics.Point;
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
import android.view.Display;
import android.view.Gravity;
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
 * Inherits sign-in state and the Games API client from BaseGameActivity, and acts as its own
 * ServiceConnection when binding MusicService.
 */
public class CalcuMathParejasActivity extends BaseGameActivity implements ServiceConnection {

	private AdView adView;
	
	private TextView txtPrecision,txtCorrecto,txtNota,txtVelresp;
	private TextView velresp,precision,correcto,nota,maxPunt,txtMaxPunt;
	
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
	
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	
	private Typeface face,face2;
	/**
	 * Miss, hit and point tallies for the current run. createCountDownTimer zeroes them at every
	 * start, the tap handler changes them, and the results screen reads them.
	 */
	private int contFallos=0;
	private int contCorrectas=0;
	private int contPuntos=0;
	/**
	 * True while a running game is interrupted. pausar and onPause set it, continuarJugando clears
	 * it, and onResume checks it to reopen the pause screen instead of restarting the music.
	 */
	private boolean pausado=false;
	
	private int PixelsWidth,PixelsHeight;
	private TextView txtCom_jugar;
	private Button btnJugar;
	private RelativeLayout rlTiempoTerminado,rlJuegoFinalizado,rlprimerpunt,rlPanelDeJuego,rlBarraTiempo;
	private ScrollView scrollComoJugar;
	private TextView txtTiempo,txtPuntos,txtTiempoFinalizado;
	private Button btnPause,btnContinuarJugando;
	private RelativeLayout rlPause;
	
	private Animation animTiempoTerminado,animFadeout2,animIn,animVibrar,animDesaparecer;
	/**
	 * Card texts in shuffled board order. Each card's tag is its index here, so the board and the
	 * pair keys rely on this order staying fixed until the next crearCartas.
	 */
	private ArrayList<String> listaCartas; 
	/**
	 * Pair keys of the form 'expressionIndex-answerIndex', one per pair, built from listaCartas
	 * positions after the shuffle.
	 */
	private ArrayList<String> listaCartasEmparejadas; 
	/**
	 * Pairs still on the board. crearCartas sets it, each match lowers it by one, and reaching
	 * zero triggers the next level.
	 */
	private int parejasTot = 0;
	/**
	 * Number of currently selected cards, 0 or 1 between taps. Reaching 2 triggers the match check
	 * and resets the count to 0.
	 */
	private int numCartasSelec=0;
	/**
	 * List index and view id of the first card of the current selection. The id is used to find
	 * that card again on the second tap.
	 */
	private String tagCartaAnterior;
	private int idCartaAnterior;
	private boolean Vibracion,Sonido;
	private SharedPreferences prefs;
	private CountDownTimer  timer;
    /**
     * Current board level, starting at 1. Levels 1-2 use 4 rows, 3-4 use 6 rows, and 5 and above
     * use 8 rows; above level 3 the operands come from wider ranges.
     */
    private int nivel=1;
    /**
     * Length the next countdown starts with: 60000 ms at the start, then the time left plus 10000
     * ms after each cleared board.
     */
    private long tiempoDeJuego = 60000;
	/**
	 * Milliseconds left as of the last tick. Resuming after a pause and the level bonus both start
	 * from this value.
	 */
	private long timeRemaining;
	private String nom_juego = "calcu_math_parejas";
	private double inches;
	/**
	 * Written into the score rows as punt_subida. subirPuntuacionPlayGame sets it to true, and the
	 * end of every results screen resets it to false.
	 */
	private boolean puntuacionSubida = false;
	
	 /**
	  * Created only by AnuncioPantallaCompleta, so it stays null until the shared ad counter first
	  * reads 2.
	  */
	 private InterstitialAd interstitial;
     private DisplayMetrics metrics;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calcu_math_parejas);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When the user has not opted into Google Play, the helper's automatic sign-in attempts
		// are set to zero, so the base activity does not try to sign in on its own.
		if (!prefs.getBoolean("Google_play", false)){ 
			getGameHelper().setMaxAutoSignInAttempts(0);	
		}
		
		// The vibration and sound flags are read only here, so the game keeps the values it found
		// at creation.
		Vibracion 	= prefs.getBoolean("Vibracion", true);
		Sonido 		= prefs.getBoolean("Sonido", true);
		face 		= Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 		= Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_tiempo_terminado);
		animFadeout2= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animIn 		= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animDesaparecer = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_out); 
		animVibrar 	= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vibrar_cuadrado);
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar 	= (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		
		// Screen width, height and diagonal are cached before resizeObjects and CreatePanel,
		// because both size every view from them.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();
		
		metrics = getResources().getDisplayMetrics();
		
		rlPause 	  	= 	(RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego 	= 	(RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo 	= 	(RelativeLayout) findViewById(R.id.rlBarraTiempo);
		txtTiempo 		= 	(TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		
		 // Converts one dp to pixels and uses it as the shadow radius and offset. At density 3.0
		 // this gives 3 px.
		 int unit = TypedValue.COMPLEX_UNIT_DIP;
		 float valor = 1;
	     float sombra = TypedValue.applyDimension(unit, valor, getResources().getDisplayMetrics());
		 txtTiempo.setShadowLayer(sombra, sombra, sombra, Color.BLACK);
		 
		btnPause 		=   (Button) findViewById(R.id.btnPause);
		btnContinuarJugando =   (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		rlJuegoFinalizado 	= (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt	= (RelativeLayout) findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		txtPuntos 		= (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(sombra, sombra, sombra, Color.BLACK);
		
		velresp 	 = (TextView) findViewById(R.id.velresp);
		velresp.setTypeface(face);
		txtVelresp 	 = (TextView) findViewById(R.id.txtVelresp);
		txtVelresp.setTypeface(face);
		precision 	 = (TextView) findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision = (TextView) findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		correcto  = (TextView) findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto  = (TextView) findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);
		nota    = (TextView) findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota  = (TextView) findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		
		maxPunt 	= (TextView) findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt 	= (TextView) findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
	
		progressBar1 	= (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 	= (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 	= (ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 	= (ProgressBar) findViewById(R.id.progressBar4);
		
		// Must run after all the findViewById calls above, because it resizes those views.
		resizeObjects();
			
		cargarMusica();
		
		adView = (AdView) this.findViewById(R.id.ad_view);
	
		 // Ads load only for non-premium users. Load failures are swallowed so the game still
		 // opens, and the interstitial is preloaded only when the shared counter is at 2, the
		 // value at which finalizar shows it.
		 if (!Premium.getPremium()){
			 try { 
		 		 cargarAnuncio ();
		 	 } catch (Exception e) {}
			 if(JuegosJugados.getVariable() == 2) { 
				 try{
					AnuncioPantallaCompleta();
				 } catch (Exception e) {} 
			 }
		 } 
		
	}

	
	/**
	 * Loads the banner. Personalised ads are requested only when the stored 'personalizedAds'
	 * preference is exactly 'si'; otherwise the request carries the AdMob extra npa=1, which asks
	 * for non-personalised ads.
	 */
	private void cargarAnuncio () {
		adView = (AdView) findViewById(R.id.ad_view);
		 AdRequest adRequest = null;
	      if (prefs.getString("personalizedAds", "").toString().equals("si")){	  
	    	   adRequest = new AdRequest.Builder().build();	  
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
	  * Builds a fresh interstitial and starts loading it, using the same consent rule as the
	  * banner. Showing it is left to mostrarAnuncioInterstitial, which checks that loading has
	  * finished.
	  */
	 private void AnuncioPantallaCompleta() {
	    	interstitial = new InterstitialAd(CalcuMathParejasActivity.this);
	    	interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
	    	
		    AdRequest adRequest = null;
		      if (prefs.getString("personalizedAds", "").toString().equals("si")){	  
		    	   adRequest = new AdRequest.Builder().build();	  
		      }else{
		    	   Bundle extras = new Bundle();
		    	   extras.putString("npa", "1");
		    	   adRequest = new AdRequest.Builder()
		            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
		            .build();   
		      }
	    
		    // Begin loading your interstitial.
		    interstitial.loadAd(adRequest);
		    
	    } 
	 
	 /**
	  * Shows the interstitial only once it has loaded. The catch also covers the case where none
	  * was created yet, so the end-of-game flow continues without an ad.
	  */
	 private void mostrarAnuncioInterstitial() {
		    try {
		    	if (interstitial.isLoaded()) {		    		
		    		interstitial.show();
		    	}
			 } catch (Exception e) {}
	 }
		 
	   
		private void cargarMusica(){
			// With the 'Cancion' preference on (true by default), the service is both started and
			// bound. The binding gives this screen the mServ handle through onServiceConnected.
			if (prefs.getBoolean("Cancion", true)){
				Intent music = new Intent();
				music.setClass(this,MusicService.class);
				startService(music);
				 doBindService();
			}
		}
	  
		
		//TIEMPO DE JUEGO
	  private void createCountDownTimer() {
		 
		  // Zeroes the run's tallies and the selection count before the first board appears. The
		  // level and the starting time were already set by startGame.
		  contFallos=0;
		  contCorrectas=0;
		  contPuntos=0;
		  numCartasSelec=0;
		  rlPanelDeJuego.setVisibility(View.VISIBLE);
		  rlBarraTiempo.setVisibility(View.VISIBLE);
		  cuentaAtras(tiempoDeJuego);
	  }
	    
	  /**
	   * Starts a new countdown from the given number of milliseconds. The field keeps only the
	   * newest timer, which is the one pausar, onPause, onBackPressed and the level-up path
	   * cancel.
	   */
	  private void cuentaAtras(long tiempoEnMilis){
		  // A 1 ms interval makes onTick fire as often as the timer can, keeping the clock display
		  // and timeRemaining close to the real time left.
		  timer = new CountDownTimer(tiempoEnMilis, 1) {	
		  
		  public void onTick(long millisUntilFinished) {
			  
			long millis = millisUntilFinished;
			// Splits the remaining time into minutes and seconds. For example, 65000 ms gives
			// second 65, minutes 1 and seconds 5, shown as '01:05'; 9000 ms shows '00:09'.
			long second = (millis / 1000) ;
			int minutes = (int) (second / 60);
		
			long seconds = second - (minutes * 60);
		
		  if (seconds < 10 ){
			  txtTiempo.setText("0"+minutes+":0" + seconds);
		  }else{
			  txtTiempo.setText("0"+minutes+":" + seconds);
		  }
		  // Saved on every tick so that resuming and the level bonus start from the last value
		  // shown.
		  timeRemaining = millisUntilFinished;
	  }
		
	  public void onFinish() {
		  timer.cancel();
		  // The end sound's player releases itself when playback completes. MediaPlayer.create
		  // returns null when the clip cannot be prepared, and in that case nothing plays.
		  if (Sonido){ 
			  MediaPlayer mp = MediaPlayer.create(CalcuMathParejasActivity.this, R.raw.wrong);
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
		 
		// When vibration is enabled, a 300 ms buzz marks that time is over.
		if (Vibracion){
			  Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE); 
			  vibrator.vibrate(300);
		  }
		  // finalizar hides the board, so no tap can be scored after time runs out.
		  finalizar();
	      }
		}.start();
	  }

	  
	  
	  /**
	   * True from the time-out until the next startGame. It tells startGame that an interstitial
	   * may have been used up, and tells onPause not to mark the game as paused.
	   */
	  private boolean finalizado =false;
	  
	  /**
	   * Handler for the play button. It clears the previous board and overlays, resets the level
	   * to 1 and the time to 60000 ms, then builds the first board and starts its clock.
	   */
	  public void startGame(View view){
		  
		  // After a finished game, a new interstitial is loaded when the counter reads 2, because
		  // the previous one may already have been shown.
		  if (finalizado && !Premium.getPremium() && JuegosJugados.getVariable() == 2){
				 AnuncioPantallaCompleta();
		   }
		  
		  btnPause.setClickable(true); 
		  finalizado = false; 
		  // Removing the old cards first keeps row-column ids such as 11 unique inside the panel,
		  // which the findViewById lookup in the match check depends on.
		  rlPanelDeJuego.removeAllViews();
		  rlTiempoTerminado.clearAnimation();
		  rlJuegoFinalizado.clearAnimation();
		  scrollComoJugar.clearAnimation();
		  rlTiempoTerminado.setVisibility(View.GONE);
		  rlJuegoFinalizado.setVisibility(View.GONE);
		  scrollComoJugar.setVisibility(View.GONE);
	      tiempoDeJuego = 60000;
	      timeRemaining = 0;
	      nivel=1;
	      txtCom_jugar= (TextView) findViewById(R.id.txtCom_jugar);
	      txtCom_jugar.setVisibility(View.GONE);
	      RelativeLayout rlcomoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
	      rlcomoJugar.setVisibility(View.GONE);
	      adView.setVisibility(View.VISIBLE);
		 
	      // The board has to exist before the countdown starts. createCountDownTimer is also what
	      // makes the panel visible.
	      CreatePanel();
		  createCountDownTimer();
	  }
	  
	  
	  
	  /**
	   * Lays the shuffled cards out in a three-column grid sized to the screen, and gives each
	   * card a tap handler that does all the match scoring and the level change.
	   */
	  private void CreatePanel(){
		  RelativeLayout.LayoutParams params;
		  int tamCuadrado;
		  int altoCuadrado;
		  int tamBordeCuadrado;
		  int px;
		  int px2;
		  int numFilas = 4;
		  
		  crearCartas();
		  
		//INICIALIZACIÓN DE VALORES
			  //DETERMINAMOS EL TAMAÑO DEL CUADRADO AL TAMAÑO DE LA PANTALLA
				  tamCuadrado = (int)(PixelsWidth/3.6);
				  px =   PixelsWidth;
				  tamBordeCuadrado = (int)((px/3.3)-(px/3.6));
				  // Screens over 6.5 inches use narrower cards (width/3.7) and height/11.9,
				  // screens under 800 px tall use height/11.5, and all others use height/10.5.
				  if (inches > 6.5) {
					  tamCuadrado = (int)(PixelsWidth/3.7);
					  px =   PixelsWidth;
					  tamBordeCuadrado = (int)((px/3.3)-(px/3.7));
					  altoCuadrado = (int) ((PixelsHeight/11.9) - tamBordeCuadrado);
				  }else if (PixelsHeight < 800){
					  altoCuadrado = (int) ((PixelsHeight/11.5) - tamBordeCuadrado);
				  }else{
					  altoCuadrado = (int) ((PixelsHeight/10.5) - tamBordeCuadrado);
				  }

				  
		int cont = -1;	
		   // The row count matches the card count from crearCartas: 4, 6 or 8 rows of 3 hold 12,
		   // 18 or 24 cards, which is 6, 9 or 12 pairs.
		   if (nivel == 1 || nivel == 2){
			   numFilas = 4;
		   }else if (nivel == 3 || nivel == 4){
			   numFilas = 6;
		   }else{
			   numFilas = 8;
		   }
		   for (int f=0; f<numFilas;f++){
		   	// Each card needs its own LayoutParams because its margins differ. The one made here
		   	// serves the row's first card, and a new one is made after each addView for the next
		   	// card.
		   	params = new RelativeLayout.LayoutParams(tamCuadrado,altoCuadrado);
			  for (int c=0; c <3; c++){
				   cont=cont+1;
				   
				   final TextView tv = new TextView(this);
				   // Card text size follows the screen tiers: 31 sp on large screens, and 16, 20
				   // or 22 sp on phones depending on height.
				   if (inches > 6.5) {
					   tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);	 
				   }else if (PixelsHeight < 800){
					   tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				   }else if (PixelsHeight < 950){
					   tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
				   }else{
					   tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);	   	
				   }
				   
				   // cont runs from 0 to n-1 across the rows, so the grid fills with listaCartas
				   // in order.
				   tv.setText(listaCartas.get(cont));
				   tv.setTypeface(face);
				   tv.setTextColor(Color.parseColor("#484848"));
				   tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				   
				   // The tag holds the card's list index, which is the value the pair keys are
				   // built from.
				   tv.setTag(String.valueOf(cont));
				   tv.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas);
				   // The view id is the row digit followed by the column digit, so row 2 column 3
				   // gives 23. With at most 8 rows and 3 columns, these ids stay unique.
				   String idTv = String.valueOf(f+1) + String.valueOf(c+1);
				   tv.setId(Integer.valueOf(idTv));
		   		   // Cards are placed absolutely through margins: column c sits at c*(width+gap)
		   		   // and row f sits at f*(height+gap).
		   		   px=tamCuadrado*c+tamBordeCuadrado*c;
		   		   px2=altoCuadrado*f+tamBordeCuadrado*f;
		   		   
				   params.setMargins(px,px2,0,0);	
				   tv.setLayoutParams(params);
				   
				   tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Tapping an already selected card unselects it and lowers the count,
							// so a card can never be paired with itself.
							if (tv.isSelected()){
								numCartasSelec=numCartasSelec-1;
								tv.setSelected(false);
						tv.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas);

							}else{
								tv.setSelected(true);
								tv.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas_selected);
								numCartasSelec=numCartasSelec+1;
								
								// On the second selected card the count resets before the check,
								// so the next tap starts a new pair.
								if (numCartasSelec==2){
									numCartasSelec=0;
									
									String idCarta1;
									String idCarta2;
									//EL SEPARADOR EVITA QUE DOS PAREJAS DE INDICES DEN LA MISMA CLAVE
									idCarta1 = tagCartaAnterior + "-" + tv.getTag().toString();
									idCarta2 = tv.getTag().toString() + "-" + tagCartaAnterior;
									
									// The first card is found again through the row-column id
									// saved at the first tap.
									final TextView tvAnt = (TextView) findViewById(idCartaAnterior);
									
									if (!listaCartasEmparejadas.contains(idCarta1) && !listaCartasEmparejadas.contains(idCarta2)){
										
										numCartasSelec=0;
										contFallos++;
										// A miss costs 50 points and clears both selections. The
										// score is clamped at 0, so it cannot go negative.
										contPuntos = contPuntos - 50;
										if(contPuntos < 0){
											contPuntos = 0;
										}
										
										tvAnt.startAnimation(animVibrar);
										tv.startAnimation(animVibrar);
										tv.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas);
									    tvAnt.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas);
									    tv.setSelected(false);
										tvAnt.setSelected(false);
										
									}else{
										
										// A hit adds 100 points. Both cards are made unclickable
										// at once, so they cannot be tapped again while the vanish
										// animation plays.
										contCorrectas++;
										contPuntos=contPuntos+100;
										parejasTot--;
										tv.setClickable(false);
										tvAnt.setClickable(false);
										
										Animation animPareja = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_out);
										tvAnt.startAnimation(animPareja);
										tv.startAnimation(animPareja);
										
										// Each match has its own animation object, so a later
										// match does not replace this listener. It runs when the vanish
										// animation ends.
										animPareja.setAnimationListener(new Animation.AnimationListener() {

										public void onAnimationEnd(Animation animation) {
											
											tv.clearAnimation();
											tvAnt.clearAnimation();
											tv.setVisibility(View.INVISIBLE);
											tvAnt.setVisibility(View.INVISIBLE);
										
											// When the last pair is cleared, the level rises and
											// the running timer is cancelled. A new timer starts
											// with the time left plus 10 s (23400 ms left gives
											// 33400 ms), and then a larger board is built.
											if (parejasTot==0){
												nivel++;
												if (timer!=null){
													timer.cancel();
												}
												tiempoDeJuego = timeRemaining + 10000;
												cuentaAtras(tiempoDeJuego);
												rlPanelDeJuego.removeAllViews();
												CreatePanel();
											}
										}
										
										@Override
										public void onAnimationRepeat(Animation arg0) {     
										}
										@Override
										public void onAnimationStart(Animation arg0) {   
										}
										});
									}
								}else{
									// First card of a pair: its index and id are kept for the next
									// tap.
									tagCartaAnterior = tv.getTag().toString();
									idCartaAnterior = tv.getId();
								}
							}
					}
				});
				   
				   rlPanelDeJuego.addView(tv);
				   params = new RelativeLayout.LayoutParams(tamCuadrado,altoCuadrado);
			     }
			} // FIN INICIALIZACIÓN DE VALORES
					  
	}
	  
	  /**
	   * Builds the card texts for the current level. For each pair it picks an operation, draws
	   * operands, and adds the expression followed by its answer; it then shuffles the cards and
	   * records which shuffled positions belong together.
	   */
	  private void crearCartas(){
		  listaCartas = new  ArrayList<String>();
			ArrayList<String> listaRespuestas = new ArrayList<String>();
		  
			Random rand = new Random();
			int ran;
			int resultAux = 0;
			int num1 = 0;
			int num2 = 0;
			
			int parejas = 8;
			// Base size per level, using the same thresholds as CreatePanel's row count.
			if (nivel == 1 || nivel ==  2){
				parejas = 4;	
			}else if (nivel == 3 || nivel == 4){
				parejas = 6;	
			}else{
				parejas = 8;
			}
			
			// Scales the base size by 3/2: 4 gives 6 pairs, 6 gives 9, and 8 gives 12. The same
			// field then counts the pairs left during play.
			parejasTot = (int)(parejas*3)/2;
			
			for (int i = 0; i < parejasTot; i++){	
				//DETERMINAMOS SI TIENE QUE SER SUMA, RESTA, MULTIPLICACIÓN O DIVISIÓN
				ran = rand.nextInt(4)+1;
				// ran is a value from 1 to 4 that picks addition, subtraction, multiplication or
				// division with equal odds.
				if (ran == 1){
					//SUMA
					do{	
						// Operands are redrawn until the answer's text is not already among the
						// cards. Expression texts always contain spaces, so only earlier answers
						// can collide; this keeps every answer distinct, and therefore every
						// expression too.
						if (nivel <=3){
							num1 = rand.nextInt(99)+1;
							num2 = rand.nextInt(99)+1;
						}else{
							num1 = rand.nextInt(130)+1;
							num2 = rand.nextInt(119)+1;
						}
						resultAux=num1+num2;	
					}while (listaCartas.contains(String.valueOf(resultAux)));
					listaCartas.add(num1+" + "+num2);
					listaRespuestas.add(num1+" + "+num2);
				}else if (ran == 2){
					//RESTA
					do{	
						if (nivel <=3){
							num1 = rand.nextInt(99)+1;
							num2 = rand.nextInt(99)+1;
						}else{
							num1 = rand.nextInt(130)+1;
							num2 = rand.nextInt(119)+1;
						}
						// The larger operand goes first, so the answer is never negative; equal
						// operands give 0.
						if (num1>num2){
							resultAux=num1-num2;
						}else{
							resultAux=num2-num1;
						}
					}while (listaCartas.contains(String.valueOf(resultAux)));
					if (num1>num2){
						listaCartas.add(num1+" - "+num2);
						listaRespuestas.add(num1+" - "+num2);
					}else{
						listaCartas.add(num2+" - "+num1);
						listaRespuestas.add(num2+" - "+num1);
					}
				}else if (ran == 3){
					//MULTIPLICACIÓN
					do{
						// Multiplication draws 1-14 times 1-9 up to level 3, and 1-19 times 1-14
						// after that.
						if (nivel <=3){
							num1 = rand.nextInt(14)+1;
							num2 = rand.nextInt(9)+1;
						}else{
							num1 = rand.nextInt(19)+1;
							num2 = rand.nextInt(14)+1;
						}
						resultAux=num1*num2;
						
					}while (listaCartas.contains(String.valueOf(resultAux)));
					
					listaCartas.add(num2+" * "+num1);
					listaRespuestas.add(num2+" * "+num1);
				}else{
					//DIVISIÓN
					do{
						// Division starts from the quotient, and num1 is built as quotient times
						// divisor, so the card divides exactly. For example, quotient 7 and
						// divisor 6 give the cards '42 / 6' and '7'.
						if (nivel <=3){
							resultAux = rand.nextInt(19)+1;
							num2 = rand.nextInt(9)+1;
						}else{
							resultAux = rand.nextInt(24)+1;
							num2 = rand.nextInt(19)+1;
						}
	
						num1=resultAux*num2;
						resultAux = num1/num2;
						
					}while (listaCartas.contains(String.valueOf(resultAux)));
					listaCartas.add(num1+" / "+num2);
					listaRespuestas.add(num1+" / "+num2);
				}
				// Each answer is added right after its expression, so in listaRespuestas every
				// even position is an expression and the next odd position is its answer.
				listaCartas.add(String.valueOf(resultAux));
				listaRespuestas.add(String.valueOf(resultAux));
			}
			
			// Only listaCartas is shuffled. listaRespuestas keeps the generation order, which is
			// used below to rebuild the pairs.
			Collections.shuffle(listaCartas);
			listaCartasEmparejadas = new  ArrayList<String>();
			
			String idCarta1 = null;
			
			// Turns each expression-answer pair into the key 'i-j' of their shuffled positions.
			// indexOf finds the right card because all card texts are distinct.
			for (int j=0; j<listaRespuestas.size();j++){
				
				if (j % 2==0){
				    idCarta1 = String.valueOf(listaCartas.indexOf(listaRespuestas.get(j)));
				}else{
					String idCarta2;
					idCarta2 = String.valueOf(listaCartas.indexOf(listaRespuestas.get(j)));
					listaCartasEmparejadas.add(idCarta1+"-"+idCarta2);
				}
			}
	  }
	  
	  
	// PAUSE JUEGO
	  public void pausar(View v){
		  // Shows the pause overlay and hides the board so cards can be neither studied nor
		  // tapped. It also stops the clock (timeRemaining keeps the last tick), pauses the music,
		  // and disables the pause button until play resumes.
		  pausado = true;
		  btnPause.setClickable(false);  
		  RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		  rlPantallaPause.setVisibility(View.VISIBLE);
		  rlPanelDeJuego.setVisibility(View.GONE);
		  if(timer!=null){
				timer.cancel();
		  }
		  if (mServ != null) {
              mServ.pause();
		  }
	  }
	   
	  public void continuarJugando(View v){
			// Undoes pausar and starts a new countdown from timeRemaining. The music restarts only
			// when the 'Cancion' preference is on.
			pausado = false;
			btnPause.setClickable(true); 
			RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
			rlPantallaPause.setVisibility(View.GONE);
			rlPanelDeJuego.setVisibility(View.VISIBLE);
			cuentaAtras(timeRemaining);
			if (prefs.getBoolean("Cancion", true)){
				if (mServ != null) {
					mServ.start();
				}
			}
	   }
		
		private void finalizar(){
			// Starts the end sequence: it blocks pausing, hides the board and the clock bar, and
			// plays the time-over zoom. After 1 s it fades that message out, and the end of the
			// fade updates the ad counter and shows the results.
			finalizado=true;
			btnPause.setClickable(false); 
			rlPanelDeJuego.setVisibility(View.GONE);
			rlBarraTiempo.setVisibility(View.GONE);
			rlTiempoTerminado.setVisibility(View.VISIBLE);
			txtTiempoFinalizado.startAnimation(animTiempoTerminado);
			int tiempo_lanzamiento=1000;
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					rlTiempoTerminado.startAnimation(animFadeout2);
					animFadeout2.setAnimationListener(new Animation.AnimationListener() {
						
					public void onAnimationEnd(Animation animation) {	
						     
						// For non-premium users, a counter value of 2 shows the interstitial 100
						// ms later, sets the counter back to 0 and adds one to the shown-ads
						// count. Any other value is stored plus one.
						if (!Premium.getPremium()){   
							if(JuegosJugados.getVariable() == 2) { 
								//MOSTRAR ANUNCIO
									int tiempo_lanzamiento=100;
										
									Handler handler = new Handler();
								    handler.postDelayed(new Runnable() {

										public void run() {
											mostrarAnuncioInterstitial();
											JuegosJugados jjugados = new JuegosJugados();
											jjugados.setNumJuegos(0);
											jjugados.setAnunciosMostrados( JuegosJugados.getAnunciosMostrados() + 1 );
											
										}
										// TIEMPO DE RETARDO PARA QUE SE MUESTRE EL ANUNCIO
									}, tiempo_lanzamiento);
									
							}else{
								int variable = JuegosJugados.getVariable();
								JuegosJugados jjugados = new JuegosJugados();
								jjugados.setNumJuegos(variable + 1);
							}
						}
						// Errors while building the results screen are swallowed, so the end
						// sequence cannot crash the activity.
						try{
							mostrarPuntuacionFinal();
						}catch (Exception e) {
						}
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationStart(Animation arg0) {
					}
				});
					
				}// FIN RUN
				// TIEMPO DE RETARDO PARA QUE APAREZCA LA PUNTUACIÓN FINAL
			}, tiempo_lanzamiento);
		}
		
   private void mostrarPuntuacionFinal(){
		  
		  // Screens under 400 px tall hide the banner on the results screen.
		  if (PixelsHeight < 400){
			  adView.setVisibility(View.GONE);
		  }	  
		  rlJuegoFinalizado.setVisibility(View.VISIBLE);
		  rlJuegoFinalizado.startAnimation(animIn);

		  if (contPuntos < 0){
			  contPuntos = 0;
		  } 
		  txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
		  txtCorrecto.setText(String.valueOf(contCorrectas));
		  
		  
		  // Accuracy is hits over all attempts, rounded to a whole percent: 7 hits and 3 misses
		  // give 70. With no attempts, 0/0 is NaN and Math.round returns 0, so the screen shows
		  // '0%'.
		  double totalPreguntas = contCorrectas + contFallos;
		  double aux1 = contCorrectas;
		  double aux2 = totalPreguntas;
		  double aux3 =((aux1/aux2)*100);
		  double precisionFinal = (int) Math.round(aux3);
		 
		  aux1 = 60 + 10*(nivel-1);
		  aux2 = 	 totalPreguntas;
		  // Speed is the play time (60 s plus 10 s per cleared level) divided by the answers given, e.g. 60 s and 10 answers give 6 s.
		  aux3 = (aux1/aux2);
		  double velocidadFinal = aux3;
		  
		  // With no attempts, the speed is shown as '0 s' instead of the result of the division.
		  if (totalPreguntas==0){
			  txtPrecision.setText((int) Math.round(precisionFinal)+"%");	 
			  txtVelresp.setText("0 s");	 
		  }else{
			  txtPrecision.setText((int) Math.round(precisionFinal)+"%");	
			  DecimalFormat dfVel = new DecimalFormat("#.##");
			  txtVelresp.setText(dfVel.format(velocidadFinal)+" s");	
			  
		  }
		  if (!(totalPreguntas==0)){
			  
			   
			  
			  // The bars animate down from full. With 10 attempts and 7 hits, the first bar (max
			  // 1000) goes from 1000 to 300, the accuracy bar goes from 1000 to 1000-700 = 300,
			  // and the third bar empties.
			  progressBar1.setMax((int)totalPreguntas*100);
			  progressBar2.setMax(1000);
			  progressBar3.setMax(1000);

			  ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, (float)(totalPreguntas*100), (float) ((totalPreguntas*100)-(contCorrectas*100)));
			  anim.setDuration(1500);
			  progressBar1.startAnimation(anim);
			  
			 
			  // Multiplying the accuracy percent by 10 maps it onto the 0-1000 scale of the bar.
			  precisionFinal = precisionFinal * 10;
			             
			  anim = new ProgressBarAnimation(progressBar2, 1000f, (float) (1000-precisionFinal));
			  anim.setDuration(1500);
			  progressBar2.startAnimation(anim);

			  anim = new ProgressBarAnimation(progressBar3, 1000f, (float) (0));
			  anim.setDuration(1500);
			  progressBar3.startAnimation(anim);
	
		  }else{
			    // With no attempts, all three bars are simply set to full.
			    progressBar1.setMax(100);
			    progressBar1.setProgress(100);
			    progressBar2.setMax(100);
			    progressBar2.setProgress(100);
			    progressBar3.setMax(100);
			    progressBar3.setProgress(100);
		  }
		 
		  // The grade is points over 5500, times 10, capped at 10. For example, 3300 points give
		  // 6.0, and 6000 points would give 10.9, which is capped to 10.
		  double notaFinal = (double)contPuntos/5500.0;
		  notaFinal = notaFinal*10;
		  
		  if (notaFinal >= 10){
		        notaFinal = (double)(10);
		  }
		  
		  DecimalFormat df = new DecimalFormat("#.#");
		  // The grade bar uses the rounded grade: 6 gives an end value of 1000-600 = 400. The text
		  // shows the unrounded grade with at most one decimal.
		  double notaAux = (int) Math.round(notaFinal);
		  notaAux = 1000-(notaAux*100);
		  txtNota.setText(df.format((notaFinal)));
		 
		  progressBar4.setMax(1000);
		  
		  ProgressBarAnimation anim = new ProgressBarAnimation(progressBar4, 1000f, (float) (notaAux));
		  anim.setDuration(1500);
		  progressBar4.startAnimation(anim);

		  // The how-to-play scroll is re-anchored below the results panel before it is shown
		  // again.
		  RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
		  LayoutParams.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		  scrollComoJugar.setLayoutParams(LayoutParams);
		  scrollComoJugar.setVisibility(View.VISIBLE);
		  scrollComoJugar.startAnimation(animIn);

		  // If this player has no stored row for this game, the run is labelled a trial. A
		  // placeholder row with max '0' and zero counts is inserted, so this run adds nothing to
		  // the totals.
		  if (!JuegoJugado()){
			  maxPunt.setText(getString(R.string.juego_prueba));
			  maxPunt.setTextColor(Color.parseColor("#52666b"));
			  guardarPuntuacion(nom_juego, "0", 0, 0, 0,puntuacionSubida);
		  }else{
			  Juego juego = recuperarPunt(nom_juego);
			  if (juego != null){	  
				  // The stored max is text and is parsed as an integer for the record check. A new
				  // record is written as the new max; otherwise an empty max tells
				  // ActualizarPuntuacion to keep the old one. In both cases the games count, the
				  // grade total and the points total grow by this run.
				  if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos){
				      maxPunt.setText(getString(R.string.nuevo_record));	 
					  maxPunt.setTextColor(Color.parseColor("#DBA901"));	
					  txtMaxPunt.setText(String.valueOf(contPuntos));
					  txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				  }else{
					  maxPunt.setText(getString(R.string.max_puntuacion));	  
					  maxPunt.setTextColor(Color.parseColor("#52666b"));
					  txtMaxPunt.setText(juego.getMax_puntuacion());
					  txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
				  }
				  if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos){
					  ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos),juego.getJuegos_jugados()+1,juego.getPunt_total()+notaFinal,juego.getPuntos_tot_juego() + contPuntos,puntuacionSubida);	 
				  }else{
					  ActualizarPuntuacion(nom_juego, "",juego.getJuegos_jugados()+1,juego.getPunt_total()+notaFinal,juego.getPuntos_tot_juego()+ contPuntos,puntuacionSubida);
				  }  
			  }else{
				  // When no row is returned, the run is saved as the first counted game and shown
				  // as a record.
				  maxPunt.setText(getString(R.string.nuevo_record));	 
				  maxPunt.setTextColor(Color.parseColor("#DBA901"));
				  txtMaxPunt.setText(String.valueOf(contPuntos));
				  txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				  guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1,notaFinal, contPuntos,puntuacionSubida);
			  }
			  
			  // Counted games for this game. At exactly 2, the first average is inserted into
			  // notas and a congratulation dialog appears; above 2, the existing average row is
			  // updated.
			  int numJuegosJugados = numJuegoJugado();
			  
			  if (numJuegosJugados == 2 ){
				 //COMPLETASTE LOS 2 PRIMEROS JUEGOS
				 ActualizarMediaJuego(true);
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 builder.setTitle(getString(R.string.enhorabuena));
				 builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
				 builder.setCancelable(false);
				 builder.setPositiveButton("Ok",
					      new DialogInterface.OnClickListener() {
					          public void onClick(DialogInterface dialog, int id) {
					        	  dialog.cancel();
					          }
					      });
				 // Small or dense screens get a 12 sp message text. The dialog has to be shown
				 // before its message view can be found.
				 if ((PixelsHeight < 500  && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000  && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
					AlertDialog alert= builder.create();
					alert.show();
					Window window = alert.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
			
					TextView textView = (TextView) alert.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				 }else{
				 	AlertDialog alert= builder.create();
					alert.show();
				 }
		
			  }else if (numJuegosJugados > 2){
				  ActualizarMediaJuego(false);
			  } 
			 
				// Clears the 'not_actualiz' preference after every counted game.
				actualizadoNotasFalse();
		
			    // Play Games submissions happen only while a sign-in is active.
			    if(isSignedIn()){
				   subirPuntuacionPlayGame();
				   comprobarLogros();
			    }   	     
		  }
		  // Reset after each results screen, so the flag only ever describes the run just saved.
		  puntuacionSubida = false;
		 }
	 

  /**
   * Computes the average grade as punt_total divided by juegos_jugados from this player's row;
   * grades 6 and 8 over 2 games give 7.0. With inicial, a notas row is inserted with that value as
   * both the first and the current average; otherwise only the current average and the upload flag
   * are updated.
   */
  public void ActualizarMediaJuego(boolean inicial){
	  //CALCULAMOS Y GUARDAMOS LA MEDIA DEL JUEGO
	  
      SQLiteDatabase db;
	  CrearBaseDeDatos cp = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	  db = cp.getWritableDatabase();
	  
	  double mediaAux = 0;
	  double puntTotal;
	  int juegosJugados;
	  
	  Cursor c = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='calcu_math_parejas'", null);
	  // Without a matching row, the average stays at 0.
	  if (c.moveToFirst()) {
    	  	juegosJugados = Integer.valueOf(c.getString(0));
    	  	puntTotal = Double.valueOf(c.getString(1));
    	  	mediaAux = puntTotal/juegosJugados;   	  	
	   }
	   c.close();
	   if (mediaAux == 0){
		   mediaAux = 0;
	   }
	  
	   if (inicial){
		   db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES ('calcu_math_parejas','"+mediaAux+"','"+mediaAux+"','"+puntuacionSubida+"','"+Jugador.getId_jugador()+"')");
	       db.close();
	   }else{
		   db.execSQL("UPDATE notas SET media_actual='"+mediaAux+"',nota_subida='"+puntuacionSubida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='calcu_math_parejas'");
		   db.close();
	   }
   }
	 		
	 /**
	  * Inserts one puntuaciones row for the current player. Every value is concatenated into the
	  * SQL text, so the boolean is stored as 'true' or 'false', the form recuperarPunt compares
	  * against.
	  */
	 public void guardarPuntuacion(String nom_juego,String max_punt,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		  //INSERTAMOS UNA PUNTUACIÓN NUEVA
		  SQLiteDatabase db;
		  CrearBaseDeDatos cp = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		  db = cp.getWritableDatabase();
		  db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES ('"+nom_juego+"','"+max_punt+"','"+juegos_jugados+"','"+punt_total+"','"+puntos_tot_juego+"','"+punt_subida+"','"+Jugador.getId_jugador()+"')");
		  db.close();
	  }	
	 
	 
	 //ACTUALIZAR DATOS PUNTUACION
	 public void ActualizarPuntuacion(String nom_juego,String max_punt,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
	      SQLiteDatabase db;
		  CrearBaseDeDatos cp = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		  db = cp.getWritableDatabase();
		  // An empty max_punt means keep the stored record and update only the counters and the
		  // flag; otherwise the max is overwritten as well. Both updates target this player's row
		  // for nom_juego.
		  if (max_punt.equals("")){
			  db.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
		  }else{
			  db.execSQL("UPDATE puntuaciones SET max_punt='"+max_punt+"',juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
		  }  
		  db.close();
	  }	
	 
	 //RECUPERAR PUNTUACION GUARDADA
	  private Juego recuperarPunt(String nom_juego){
		  SQLiteDatabase db;
		  Juego juego = null;
		  CrearBaseDeDatos cp = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		  db = cp.getWritableDatabase();
		  // Reads the columns by position (1 name, 2 max, 3 games, 4 grade total, 5 points total),
		  // so the table's column order must match. If several rows match, the last one wins; null
		  // means no row exists.
		  Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'", null);
		 
		  if (c.moveToFirst()) {
		  			do {
		  				juego = new Juego();
		  				juego.setNom_juego(c.getString(1));
		  				juego.setMax_puntuacion(c.getString(2));
		  				juego.setJuegos_jugados(c.getInt(3));
		  				juego.setPunt_total(c.getDouble(4));
		  				juego.setPuntos_tot_juego(c.getInt(5));
		  				if("true".equals(c.getString(c.getColumnIndex("punt_subida")))){
		  					juego.setPunt_subida(true);
		  				}else{
		  					juego.setPunt_subida(false);
		  				}				
		  			} while (c.moveToNext());
		  		}
		  c.close();
		  db.close();
		  return juego;
	  }
	  
	  /**
	   * Returns true when this player already has a row for this game; the results screen uses
	   * this to tell the trial run apart from counted ones.
	   */
	  private boolean JuegoJugado(){
		  SQLiteDatabase db;
		  CrearBaseDeDatos cp = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		  db = cp.getWritableDatabase();
		  Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='calcu_math_parejas'", null);
		 
		  if (c.moveToFirst()) {
			  c.close();
			  db.close();
			  return true;
		  }else{
			  c.close();
			  db.close();
			  return false;
		  }
	  }
	  
	/**
	 * Sums juegos_jugados for this player and game. SUM over no rows gives NULL, which is treated
	 * as 0.
	 */
	private int numJuegoJugado(){
		      SQLiteDatabase db;
			  CrearBaseDeDatos cp = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
			  db = cp.getWritableDatabase();
			  Cursor c = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='calcu_math_parejas'", null);
			  int juegosJugados = 0;
			  if (c.moveToFirst()) {
				  if (c.getString(0) != null ){
					  juegosJugados = Integer.valueOf(c.getString(0));
				  }	  
			  }
			  c.close();
			  db.close();
			  return juegosJugados;
	 }
	
    
    /**
     * Sizes the layout views as fractions of the screen in pixels, then picks text sizes by tier:
     * over 6.5 inches, small-but-dense screens, under 800 px tall, and under 400 px tall. At width
     * 1080 the how-to-play box is 972 px wide, the explanation text 810 px, the image 490x432, the
     * play button 567x180 and the pause button 120x120.
     */
    private void resizeObjects(){
    	
    	ViewGroup.LayoutParams params = ((RelativeLayout) findViewById(R.id.rlComoJugar)).getLayoutParams();
    	// Changing fields of getLayoutParams edits the view's own params, which take effect at the
    	// next layout pass; that is why most of the sizes here need no setLayoutParams call.
    	params.width = (int) (PixelsWidth*0.9);
    	
		TextView textExplic = (TextView)findViewById(R.id.txtExplicJuego);
		textExplic.setTypeface(face2);
		params = textExplic.getLayoutParams();
		params.width = (int) (PixelsWidth*0.75);
		
		TextView txtNomJuego = (TextView)findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		
		ImageView imgExplicJuego = (ImageView)findViewById(R.id.imgExplic);
		params = imgExplicJuego.getLayoutParams();
		params.width = (int) (PixelsWidth/2.2);
    	params = imgExplicJuego.getLayoutParams();
    	params.height= (int) (PixelsWidth/2.5);
    	
    	params = rlBarraTiempo.getLayoutParams();
    	params.width = (int) (PixelsWidth*0.9);
    
    	params = rlprimerpunt.getLayoutParams();
    	params.width = (int) (PixelsWidth*0.9);
    	
    	params = txtPuntos.getLayoutParams();
    	params.width = (int) (PixelsWidth*0.65);
    	
    	params = txtPuntos.getLayoutParams();
    	params.height= (int) (PixelsHeight*0.1);

    	params = btnJugar.getLayoutParams();
    	params.width=(int)((PixelsWidth/4)*2.1);
    	params = btnJugar.getLayoutParams();
    	params.height=(int)(PixelsWidth/6);
    	
    	params = btnPause.getLayoutParams();
    	params.width=(int)(PixelsWidth/9);
    	params = btnPause.getLayoutParams();
    	params.height=(int)(PixelsWidth/9);
    	
    	params = rlPause.getLayoutParams();
    	params.width=(int)(PixelsWidth*0.7);
    	params = rlPause.getLayoutParams();
    	params.height=(int)(PixelsHeight/8);
    	
     	// The result bars are 1/28 of the screen height, for example 68 px on a 1920 px screen.
     	params = progressBar1.getLayoutParams(); 
    	params.height=(int)(PixelsHeight/28);
    	
     	params = progressBar2.getLayoutParams(); 
    	params.height=(int)(PixelsHeight/28);
    	
     	params = progressBar3.getLayoutParams(); 
    	params.height=(int)(PixelsHeight/28);
    	
     	params = progressBar4.getLayoutParams(); 
    	params.height=(int)(PixelsHeight/28);
    	
    	// Top margin of the first score block is height/50, which is 38 px at 1920.
    	RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
    	params2.setMargins(0, PixelsHeight/50, 0, 0);
    	rlprimerpunt.setLayoutParams(params2);
    	
    	// params3 and params4 are edited by the branches below and applied only at the end, so
    	// whichever branch sets their margins last decides them.
    	RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
    	RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();

    	
	    // Screens over 6.5 inches get larger text everywhere, top margins of height/30 and
	    // height/20 for the points text and the timer bar, and a clock box of width/4.5 by
	    // width/8.
	    if (inches > 6.5) {  
	    	 
	    	//tablet
			 params3.setMargins(0, PixelsHeight/30, 0, 0);
			 params4.setMargins(0, PixelsHeight/20, 0, 0);
			 btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
			 txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
			 txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			 textExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
		     txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
		     params = txtTiempo.getLayoutParams();
		     params.width= (int) (PixelsWidth/4.5);
		     params = txtTiempo.getLayoutParams();
		     params.height= (int) (PixelsWidth/8);
		     txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
		     velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		     txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		     correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		     txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		     precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		     txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		     nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		     txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		     maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);
		     txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,33);
		     btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
	
	} else{  
		  
		  // Low-resolution but dense screens get compact text, mostly 11 sp, and a smaller
		  // play-button margin. The results dialog uses this same test to choose its small text.
		  if ((PixelsHeight < 500  && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000  && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000  && metrics.densityDpi > DisplayMetrics.DENSITY_400)){

			  params2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			  params2.setMargins(0, 20, 0, 0);
			  btnJugar.setLayoutParams(params2);
			  scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
			  btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			  txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			  txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			  textExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		      txtTiempo.getLayoutParams().width= (int) (PixelsWidth/4);
		      txtTiempo.getLayoutParams().height= (int) (PixelsWidth/7);
		      txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		      velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		      maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		      txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		      btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		     
 
		  }else{
				 		  
			    // Ordinary phones under 800 px tall get mid sizes, and those under 400 px override
			    // most of them with smaller ones. Taller phones keep the sizes from the layout.
			    if (PixelsHeight < 800){
				 
			    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
					txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
					txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
					textExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
				    velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				    txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				    correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				    txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				    precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				    txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
				 
					
					if (PixelsHeight < 400){
				 
						btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
						txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
						txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
						textExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
					    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
					    velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
					    txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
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
			}
	    
	}
	    // Runs after the tiers whatever the diagonal, so on any screen under 800 px tall these
	    // margins replace the ones set above. Under 400 px they shrink again, and the explanation
	    // image becomes a square of width/3.
	    if (PixelsHeight < 800){
	    	params2 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
	    	params2.setMargins(0, 0, 0, 0);
	    	rlPanelDeJuego.setLayoutParams(params2);
	    	
	    	params2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
	    	params2.setMargins(0, 10, 0, 0);
	    	btnJugar.setLayoutParams(params2);
	    	btnJugar.getLayoutParams().width=(int)((PixelsWidth/4)*1.8);
	    	btnJugar.getLayoutParams().height=(int)(PixelsWidth/7);
	    	
	    	params3.setMargins(0, PixelsHeight/45, 0, 0);
			params4.setMargins(0, PixelsHeight/30, 0, 0);	
		    txtTiempo.getLayoutParams().width= (int) (PixelsWidth/4.5);
		    txtTiempo.getLayoutParams().height= (int) (PixelsWidth/8);
	    	
	    	if (PixelsHeight < 400){
	    		params3.setMargins(0, PixelsHeight/50, 0, 0);
				params4.setMargins(0, PixelsHeight/40, 0, 0);	
				imgExplicJuego.getLayoutParams().width=(int)(PixelsWidth/3);
				imgExplicJuego.getLayoutParams().height=(int)(PixelsWidth/3);
				
				RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) textExplic.getLayoutParams();
				params9.setMargins(0, 0, 0, 0);
				textExplic.setLayoutParams(params9);
				
				params2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
		    	params2.setMargins(0, 5, 0, 0);
		    	btnJugar.setLayoutParams(params2);
	    	}
	    }  
	    
	        
	    // Applying params3 and params4 last makes the most recent margins set by any branch take
	    // effect.
	    txtPuntos.setLayoutParams(params3);
     	rlBarraTiempo.setLayoutParams(params4);
     	  
  }
    
    /**
     * Animation that moves a ProgressBar's progress linearly from one value to another. It applies
     * no drawing transform and changes only the progress.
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
	    	// For example, going from 1000 to 300 at interpolated time 0.5 sets progress to 650;
	    	// the cast truncates any fraction.
	    	float value = from + (to - from) * interpolatedTime;
	    	progressBar.setProgress((int) value);
    	}
			 
    }
    
 
    private void actualizadoNotasFalse(){
  	// Reassigns the prefs field and writes the flag with commit, which stores it synchronously
  	// before the method returns.
  	prefs = PreferenceManager.getDefaultSharedPreferences(CalcuMathParejasActivity.this);
  	SharedPreferences.Editor editor = prefs.edit();
  	editor.putBoolean("not_actualiz", false);
  	editor.commit();
  	
    }
    
    private void subirPuntuacionPlayGame(){
    	//GOOGLE PLAY GAMES
     	Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_mathematical_pairs), contPuntos);
     	puntuacionSubida = true;
    }
     
 
    private void comprobarLogros(){
		
		 SQLiteDatabase db;
			int puntTot = 0;
			CrearBaseDeDatos cp = new CrearBaseDeDatos(CalcuMathParejasActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
    	    db = cp.getWritableDatabase();
    	    Cursor c;
    	    // The query has no game filter, so the total covers points from every game this player
    	    // has saved.
    	    c = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"'", null);
    	  
    	    if (c.moveToFirst()) {
    	    	puntTot = c.getInt(0);
    	    }
    	    c.close();
    	    db.close();
			
		// That total feeds the overall leaderboard and the achievement thresholds 100000, 250000,
		// 500000, 1000000 and 2000000. Every threshold met is unlocked on each call, so 300000
		// unlocks the first two.
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), puntTot);
		
		if (puntTot >= 100000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
		}
		if (puntTot >= 250000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
		}
		if (puntTot >= 500000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
		}
		if (puntTot >= 1000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
		}
		if (puntTot >= 2000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
		}
		
     }
    
    //DEVOLVER ANCHURA Y ALTURA DE LA PANTALLA
    private int getPixelsWidth() {
    	// Reads the width in pixels from the default display's metrics; the results dialog check
    	// calls this again.
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	int width = displaymetrics.widthPixels;
    	return width;
      }
    
    private int getPixelsHeight(){
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	int height = displaymetrics.heightPixels;
    	return height;
    }
    
    /**
     * Computes the diagonal in inches from pixels over the physical dpi on each axis. For example,
     * 1080x1920 at 440 dpi gives about 2.45 by 4.36 inches, a 5.0-inch diagonal.
     */
    private double getScreenInches() {
          DisplayMetrics dm = getResources().getDisplayMetrics();
          double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
          double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
          double screenInches = Math.sqrt(x + y);
          // When a screen under 800 px wide reports more than 6 inches, the diagonal is recomputed
          // from the coarser densityDpi instead: 720x1280 at 320 gives 2.25 by 4.0, about 4.59
          // inches.
          if (dm.widthPixels < 800 && screenInches > 6){
	      	  double PixelsWidth = dm.widthPixels;
	      	  double PixelsHeight = dm.heightPixels;  
	      	  int densityDpi = dm.densityDpi;
	      	  PixelsWidth = PixelsWidth / densityDpi;
	      	  PixelsHeight = PixelsHeight / densityDpi;
	      	  screenInches = Math.sqrt(Math.pow( PixelsWidth,2 ) 
	      			   + Math.pow( PixelsHeight, 2 ) ); 
          }
          return screenInches;
    }
    
    /**
     * Computes the diagonal from the display's full pixel size, read by reflection: getRawWidth
     * and getRawHeight on API 14 to 16, and getRealSize from API 17. If reflection fails, the
     * metrics size is kept.
     */
    private double screenInches2(){
    	  Display display = getWindowManager().getDefaultDisplay();
	  	  double screenInches = 0;
	
	      DisplayMetrics outMetrics = new DisplayMetrics();
	      display.getMetrics(outMetrics);
	
	      double widthInches = 0;
	      double heightInches = 0;
	
	      int widthPixels = outMetrics.widthPixels;
	      int heightPixels = outMetrics.heightPixels;
	
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
	          try {
	              widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
	              heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
	          } catch (Exception e) {
	          }
	      }
	
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	          try {
	              Point realSize = new Point();
	              Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
	              widthPixels = realSize.x;
	              heightPixels = realSize.y;
	          } catch (Exception e) {
	          }
	      }
	
	      DisplayMetrics displayMetricsReal = new DisplayMetrics();
	      getWindowManager().getDefaultDisplay().getMetrics(displayMetricsReal);
	
	      // Divides pixels by the physical dpi on each axis, then takes the diagonal with
	      // Pythagoras.
	      widthInches = widthPixels / displayMetricsReal.xdpi;
	      heightInches = heightPixels / displayMetricsReal.ydpi;
	
	      screenInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));	
	      return screenInches;
	}
    
    
	@Override
	public void onBackPressed(){
      super.onBackPressed();
      
       // Leaving with back stops the clock and counts toward the ad counter under the same rule as
       // finalizar, with a 50 ms delay before the interstitial.
       if (timer!=null){
			timer.cancel();
	   }
      
      if (!Premium.getPremium()){   
    	 if(JuegosJugados.getVariable() == 2) { 
			//MOSTRAR ANUNCIO
				int tiempo_lanzamiento=50;
					
				Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {

					public void run() {
						mostrarAnuncioInterstitial();
						JuegosJugados jjugados = new JuegosJugados();
						jjugados.setNumJuegos(0);
						jjugados.setAnunciosMostrados( JuegosJugados.getAnunciosMostrados() + 1 );
					}
					// TIEMPO DE RETARDO PARA QUE SE MUESTRE EL ANUNCIO
				}, tiempo_lanzamiento);
		}else{
	    	int variable = JuegosJugados.getVariable();
	    	JuegosJugados jjugados = new JuegosJugados();
			jjugados.setNumJuegos(variable + 1);
		}
      }
      this.finish();
      // A fade transition replaces the default exit animation.
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }	

    @Override
    protected void onPause() {
    	super.onPause();
      
    	// Leaving the screen stops the clock. Only a running game, meaning not finished and past
    	// the how-to-play text, is marked as paused; the music is paused in every case.
    	if (timer!=null){
			timer.cancel();
		}
  	  	
  	  	if (!finalizado && !txtCom_jugar.isShown()){
  	  		pausado=true; 
  	    }
  	  	        
  	  	if (mServ != null) {
  	  		mServ.pause();
  	  	}
    }

  
    
    @Override
    protected void onResume() {
	   super.onResume();

		  // A game interrupted by onPause comes back on the pause screen by firing the pause
		  // button's click. Otherwise the music resumes when enabled.
		  if (pausado){
			btnPause.performClick();
		  }
		  if (!pausado){
			  if (prefs.getBoolean("Cancion", true)){
				  if (mServ != null) {
					 mServ.start();
				  }
			  }
		  }
    }
    
    /**
     * mIsBound lets doUnbindService unbind only after doBindService. mServ is null until the
     * service connects and again after it disconnects, which is why every use checks it.
     */
    private boolean mIsBound = false;
    private MusicService mServ;
    
    public void onServiceConnected(ComponentName name, IBinder binder) {
    	// The music starts as soon as the binding completes, whatever the paused state is at that
    	// moment.
    	mServ = ((MusicService.ServiceBinder)binder).getService();
    	mServ.start();
    }
    public void onServiceDisconnected(ComponentName name) {
    	mServ = null;
    }
    
    public void doBindService() {
    	// BIND_AUTO_CREATE creates the service if needed. The flag is set right away, not when the
    	// connection arrives.
    	bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
    	mIsBound = true;
    }
    
    public void doUnbindService() {
    	if(mIsBound) {
    		unbindService(this);
    	    mIsBound = false;
    	}
    }
    
    @Override
   	public void onDestroy() {
       super.onDestroy();
       
	   // Unbinding on destroy releases the connection made by cargarMusica; the started service
	   // itself is not stopped here.
	   doUnbindService();
    }


	/**
	 * Sign-in callbacks required by the base activity; this screen only checks isSignedIn when it
	 * saves results.
	 */
	@Override
	public void onSignInFailed() {
	}


	@Override
	public void onSignInSucceeded() {
	}

	
	@Override
	protected void onStop() {
	    super.onStop();   
	}

	@Override
	protected void onStart() {
	    super.onStart();
	}
}
