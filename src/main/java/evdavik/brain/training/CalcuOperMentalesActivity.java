/*
 * Runs a timed mental arithmetic game: a round clock limits play, while a second short timer
 * reveals a chain of terms one at a time and tracks their result in sumaTotal. Once the chain is
 * fully shown the keypad unlocks, and the typed answer is checked as soon as it is as long as the
 * result. Hits add points and time and make the next chain longer and faster. When the clock ends,
 * a results panel shows score, accuracy and grade, stores totals in the local SQLite database and,
 * if signed in, reports to Play Games. Pause, resume and back cancel and rebuild both timers,
 * while a bound music service and ads run alongside.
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
 * Holds all game state in its fields. The two CountDownTimers drive the flow: timer is the round
 * clock, and timer2 shows each term and runs the short lock before each chain. Every path that
 * stops play (pause, time-out, back, onPause) cancels both.
 */
public class CalcuOperMentalesActivity extends BaseGameActivity implements ServiceConnection{
	private AdView adView;
	private TextView tvPunt, txtTiempo, txtTiempoFinalizado, txtPuntos, txtEcuacion, 
	 correcto,txtCorrecto,incorrect,txtIncorrect,precision,txtPrecision,nota,txtNota,
	 maxPunt,txtMaxPunt;
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
	private TextView txtCom_jugar;
	private CountDownTimer timer, timer2;
	/**
	 * Milliseconds left on the round clock as of the last tick. Pausing and the answer bonus
	 * restart the clock from this value, so it is only as fresh as the most recent onTick.
	 */
	private long timeRemaining;
	private Button btnJugar, btnPause, btnContinuarJugando;
	private SharedPreferences prefs;
	private Typeface face, face2;
	/**
	 * Vibracion and Sonido are read once in onCreate, so a preference change takes effect the next
	 * time the screen is created. finalizado turns true when the round clock runs out and false
	 * again in startGame.
	 */
	private boolean Vibracion, Sonido, finalizado;
	private RelativeLayout rlPanelDeJuego,rlBotonesCalcu,rlTiempoTerminado,rlJuegoFinalizado,rlprimerpunt,
	rlBarraTiempo,rlPause;
	private Animation animTiempoTerminado,animFadeout2,animIn,animAciertos;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF", LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	/**
	 * nivel starts at 1 and rises with each hit. numDigitosAMostrar is how many terms a chain has
	 * (4 at start), and numDigitosMostrados is how many have been shown so far. tiempoSec is how
	 * long each term stays on screen in ms. sumaTotal is the result the player must type.
	 */
	private int PixelsWidth, PixelsHeight, contFallos = 0, contCorrectas = 0,
			contPuntos = 0, nivel, numDigitosAMostrar,numDigitosMostrados, tiempoSec = 2000,
			sumaTotal;
	/**
	 * userResp holds the characters typed so far. numeroAnterior is the operator-and-value text of
	 * the last term, compared against new terms so the same step is not drawn twice in a row.
	 */
	private String userResp = "", numeroAnterior="";
	/**
	 * Count of characters typed, compared against the character length of sumaTotal to decide when
	 * to check the answer.
	 */
	private int UserDigit = 0;
	/**
	 * paradoAMitadSecuencia is true while a chain is still being shown and false once the keypad
	 * is unlocked. Resuming from pause uses it to decide whether the chain must continue.
	 */
	private boolean pausado = false,paradoAMitadSecuencia;
	// Default tiempo juego=120000
	private int tiempoDeJuego = 120000;
	/**
	 * Key for this game's rows in the puntuaciones table; several queries below repeat the same
	 * text inline.
	 */
	private String nom_juego = "calc_oper_mentales";
	private InterstitialAd interstitial;
	private ScrollView scrollComoJugar;
	private double inches;
	/**
	 * Music service instance. It is null until onServiceConnected runs and again after
	 * disconnection, and the other uses check it for null.
	 */
	private MusicService mServ;
	/**
	 * puntuacionSubida becomes true after a leaderboard submit and is written to the database as
	 * text; it is reset to false at the end of each results screen. mIsBound records whether
	 * doBindService ran, so unbinding happens only once.
	 */
	private boolean puntuacionSubida = false, mIsBound = false;
	private DisplayMetrics metrics;

	/**
	 * Loads preferences, fonts, animations and views, sizes everything for the screen, then starts
	 * music and loads ads. The game itself waits for startGame.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calcu_oper_mentales);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// No hacer conexión automática con juegos Google Play si no está activado
		if(!prefs.getBoolean("Google_play", false)){
			// With zero auto sign-in attempts, the games helper does not connect on its own while
			// the Google_play preference is off.
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		// Preparar vibración y sonido
		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);
		// Preparar fuentes y animaciones
		face = Typeface.createFromAsset(this.getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(this.getAssets(), LOCATION_PATH2);
		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_aciertos);
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		tvPunt = (TextView) findViewById(R.id.tvPunt);
		// Raw screen pixel sizes drive every size and margin set below and in resizeObjects, so
		// they are read before any layout change.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();
		metrics = getResources().getDisplayMetrics();	
		LayoutParams params = (RelativeLayout.LayoutParams) tvPunt.getLayoutParams();
        // Pushes the floating points label down by a sixth of the screen height, e.g. 320 px on a
        // 1920 px tall screen.
        params.setMargins(0, PixelsHeight / 6, 0, 0);
        tvPunt.setLayoutParams(params);
		txtEcuacion = (TextView) findViewById(R.id.txtEcuacion);
		txtEcuacion.setTypeface(face);
		rlBotonesCalcu = (RelativeLayout) findViewById(R.id.rlBotonesCalcu);
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		LayoutParams params2 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
		
		// Screens under 800 px tall get a smaller top margin for the game panel. dpToPx scales by
		// xdpi, so 30 dp is 60 px at xdpi 320.
		if (PixelsHeight < 800) {
			params2.setMargins(0, dpToPx(30), 0, 0);

		} else {
			params2.setMargins(0, dpToPx(50), 0, 0);

		}
		rlPanelDeJuego.setLayoutParams(params2);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		// One dp in pixels, used as radius and offset of a black text shadow on the clock and the
		// final score.
		float sombra1 = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());
		txtTiempo.setShadowLayer(sombra1, sombra1, sombra1, Color.BLACK);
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
		txtPuntos.setShadowLayer(sombra1, sombra1, sombra1, Color.BLACK);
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
		// resizeObjects uses the views, fonts, pixel sizes, inches and metrics assigned above, so
		// it must run after all of them.
		resizeObjects();
		cargarMusica();
		// Preparar anuncios
		adView = (AdView) this.findViewById(R.id.ad_view);
		//Comprobar si el usuario ha comprado la app y tiene el anuncio quitado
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
	// Método para cargar el anuncio
	private void cargarAnuncio() {
		adView = (AdView) this.findViewById(R.id.ad_view);
		AdRequest adRequest;

		// Ads are personalised only when the personalizedAds preference is exactly "si". Any other
		// value, including a missing one, sends the npa=1 extra so the AdMob adapter requests
		// non-personalised ads.
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,
					extras)
					.build();

		}
		adView.loadAd(adRequest);
	}
	// Método para cargar el anuncio a pantalla completa
	private void AnuncioPantallaCompleta() {
		// Builds a new InterstitialAd on each call, replacing any earlier one, and starts loading
		// it at once so it can be ready by the end of the round.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
		AdRequest adRequest;
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,
					extras)
					.build();
		}
		interstitial.loadAd(adRequest);
	}
	// Método para mostrar el anuncio a pantalla completa
	private void mostrarAnuncioInterstitial() {
		// Shows the interstitial only if it finished loading. If none was ever created, the
		// exception is swallowed and the results flow goes on.
		try {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {

		}

	}
	// Método para cargar la música
	private void cargarMusica() {
		// Preparar música
		if (prefs.getBoolean("Cancion", true)) {
			// Starts the music service and then binds to it, which gives the instance used to
			// pause and resume playback.
			Intent music = new Intent();
			music.setClass(this, MusicService.class);
			startService(music);
			doBindService();
		}
	}
	// Método para crear la cuenta atrás del juego
	private void createCountDownTimer() {
		// Counters are reset here, so every new round starts from zero hits, misses and points.
		contFallos = 0;
		contCorrectas = 0;
		contPuntos = 0;
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		txtEcuacion.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		cuentaAtras(tiempoDeJuego);
	}
	// Cuenta atrás del juego
	private void cuentaAtras(long tiempo) {
		// A 1 ms tick interval lets onTick fire as often as the timer allows, keeping
		// timeRemaining close to the real remaining time. The clock is never resumed: pause and
		// the answer bonus build a new timer from timeRemaining.
		timer = new CountDownTimer(tiempo, 1) {
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished;
				// Formatear temporizador
				String minu, segu;
				long minuto, segundo;
				// Splits the remaining time into minutes and seconds. 65400 ms gives 65 s, minute
				// 1 and second 5, shown as 01:05; seconds under 10 get a leading zero.
				long currentTime = millis / 1000;
				minuto = (long) (currentTime / 60);
				segundo = currentTime - (minuto * 60);
				minu = String.valueOf(minuto);
				segu = String.valueOf(segundo);
				//Mostrar dato del temporizador
				if(segundo<10 )
				{txtTiempo.setText("0" + minu
						+ ":0" + segu.toString());
				}
				else{
					txtTiempo.setText("0" + minu
							+ ":" + segu.toString());
				}
				
				timeRemaining=millisUntilFinished;
			}
			@Override
			public void onFinish() {
				// Stopping timer2 here keeps the chain from revealing more terms or unlocking the
				// keypad after time is up.
				timer.cancel();
				if(timer2!=null)
				{timer2.cancel();}
				//Sonido de fallo si está activado
				if (Sonido) {
					MediaPlayer mp = MediaPlayer.create(
							CalcuOperMentalesActivity.this, R.raw.wrong);
					if (mp != null) {
						mp.start();
						// Each sound gets its own MediaPlayer, stopped and released when playback
						// completes.
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.stop();
								mp.release();
							}
						});
					}
				}
				//Vibración si está activado
				if (Vibracion == true) {
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(300);
				}
				//Mostrar puntuación final
				finalizar();
			}
		}.start();

	}
	// Comenzar juego
	public void startGame(View v) {
		//Mostrar anuncio pantalla completa tras un juego
		if (finalizado && !Premium.getPremium()) {
			// On a replay within this screen, a fresh interstitial is loaded when the counter
			// reads 2; onCreate covers the first round.
			if (JuegosJugados.getVariable() == 2) {
				// Mostrar anuncio pantalla completa
				AnuncioPantallaCompleta();
			}

		}		
		// Every chain setting goes back to its starting value: 2000 ms per term, level 1, chains
		// of 4 terms, nothing typed.
		tiempoSec=2000;
		userResp="";
		UserDigit=0;
		nivel=1;
		numDigitosAMostrar=4;
		numDigitosMostrados=0;
		numeroAnterior="";	
		txtEcuacion.setText("");	
		// Marks the chain as in progress, so a pause before the first term resumes with the 300 ms
		// lock and then the chain.
		paradoAMitadSecuencia=true;
		btnPause.setClickable(true);
		finalizado = false;
		rlTiempoTerminado.clearAnimation();
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlTiempoTerminado.setVisibility(View.GONE);
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout relativo1 = (RelativeLayout) findViewById(R.id.rlComoJugar);
		relativo1.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
		rlBotonesCalcu.setVisibility(View.VISIBLE);
		// Starts the round clock, then the 300 ms locked gap that leads into the first term.
		createCountDownTimer();
		createCountDownTimerSecuencia(true);	
	}
	/**
	 * Produces one term of the chain per call and updates sumaTotal, then restarts timer2 so the
	 * term stays visible for tiempoSec. timer2's onFinish calls back here until numDigitosAMostrar
	 * terms have been shown. The first term sets sumaTotal directly; each later term picks an
	 * operation and value, retrying until one can be applied.
	 */
	private void CrearSecuencia(){
		Random r = new Random();
		int randomNumOper = 0;
		boolean comprobar = false;
		boolean primo = false;
		int v = 0;
		String operador="";
		if(numDigitosMostrados==0)
		{
			// nextInt(10)+1 gives 1 to 10. With the coin flip, the first value lies in -10..-1 or
			// 1..10, never 0.
			randomNumOper = r.nextInt(10)+1;
			  if(r.nextBoolean())
			  {
				  randomNumOper=randomNumOper*-1;
				  
				  numeroAnterior="- "+String.valueOf(randomNumOper);
			  }
			  else{
				  numeroAnterior=String.valueOf(randomNumOper);
			  }
			 
			  operador="";
			  sumaTotal=randomNumOper;
			  v=randomNumOper;
		}
		else{
			//Control de digitos para reintentar operación.
			//20 suma
			//20 resta
			//5 multi
			//8 div
			 do{
				 // Operation codes are 0 add, 1 subtract, 2 divide and 3 multiply. Above 100 only
				 // subtract or divide can be drawn, and below -100 only add or divide.
				 if (sumaTotal > 100){
					 //Si es más que 100 sólo resto o divido.
					 if (r.nextBoolean() == true) {
							randomNumOper = 1;
						} else {
							randomNumOper = 2;
						}
				 }
				 else if (sumaTotal < -100) {
					 //Si es menor de -100 sólo sumo o divido.
					 if (r.nextBoolean() == true) {
						randomNumOper = 0;
					} else {
						randomNumOper = 2;
					}
				}
				 else{
				//Entre -40 y 40 puedo sumar, restar, dividir o multiplicar; si no, sólo sumar, restar o dividir.
				 if((sumaTotal<=40)&&(sumaTotal >= -40)){
					 // Multiplication (code 3) is only drawn when the total lies within -40..40,
					 // so a product never exceeds 200 in absolute value (40 x 5).
					 randomNumOper = r.nextInt(4);
				 }
				 else{
					 randomNumOper = r.nextInt(3); 
				 }	 
			    }
				//Operacion suma
				if (randomNumOper == 0) {
					operador="+ ";
					// Sumar
					v = r.nextInt(20) + 1;
					if (numeroAnterior.equals("+ "+String.valueOf(v))) {
						comprobar = false;
						continue;
					} else {
						sumaTotal = sumaTotal + v;
						numeroAnterior="+ "+String.valueOf(v);
					}
				} 
				//Operacion resta
				else if(randomNumOper == 1){
					operador="- ";
					// Restar
					v = r.nextInt(20) + 1;
					if (numeroAnterior.equals("- "+String.valueOf(v))) {
						comprobar = false;
						operador="- ";
						continue;
					} else {
						sumaTotal = sumaTotal - v;
						numeroAnterior="- "+String.valueOf(v);
					}
				}
				//Operación dividir
				else if(randomNumOper == 2){
					
					// Division is tried only on totals the prime test rejects. For 1 and for
					// negative odd totals the test returns true, so those totals never get a
					// division term.
					primo = isPrimeNumber(sumaTotal);
					int cont = 0;
					int exito = 0;
					if (primo == false) {
						//Dividir
						do{
							v = r.nextInt(8) + 1;
							if (sumaTotal % v == 0) {
								if (numeroAnterior.equals("/ "+String.valueOf(v))) {
									exito = 0;
									comprobar = false;
								} else {
									sumaTotal = sumaTotal / v;
									numeroAnterior="/ "+String.valueOf(v);
									exito = 1;
									comprobar = true;
								}
							}
							
							cont++;
						}while((exito == 0)&&(cont!=10));
						operador="/ ";
						continue;
					}
					else{
						// Totals the prime test accepts skip division; comprobar stays false, so
						// another operation is drawn.
						operador="/ ";
						continue;
					}
				}
				else{	
					operador="x ";					 
					// Multiplicar
					v = r.nextInt(5) + 1;
					if (numeroAnterior.equals("x "+String.valueOf(v))) {
						comprobar = false;
						continue;
					} else {
						sumaTotal = sumaTotal * v;
						numeroAnterior="x "+String.valueOf(v);
					}						
				}
			// Reached only after an add, subtract or multiply was applied; a division leaves the
			// loop through continue after setting comprobar itself.
			comprobar = true;
		}while(comprobar==false);
		}

		// Counts the shown term. timer2's onFinish compares this with numDigitosAMostrar to decide
		// whether to unlock the keypad.
		numDigitosMostrados++;
		 //Mostrar en pantalla
		txtEcuacion.setText(operador+String.valueOf(v));
		
		// Keeps the term on screen for tiempoSec; then timer2 clears it and asks for the next
		// term, or unlocks the keypad.
		createCountDownTimerSecuencia(false);
	}
    //Bloquear o desbloquear botones
		private void bloqDesbloqBotones(boolean activar)
		{
			Button button = null;
			// Looks up the 12 keypad buttons btn1..btn12 by resource name, so each of these ids
			// must exist in the layout. The typeface and subpixel text flag are reapplied on every
			// call, together with the enabled state.
			for (int i = 1; i < 13; i++) {
				String posicion = "btn" + i;
				int resID = getResources().getIdentifier(posicion, "id",
						this.getPackageName());
				button = (Button) findViewById(resID);
				button.setTypeface(face);
				button.setPaintFlags(button.getPaintFlags()
						| Paint.SUBPIXEL_TEXT_FLAG);
				button.setEnabled(activar);
			}
					
		}
	/**
	 * Keypad handler: derives how many characters the result takes, appends the pressed label and
	 * checks the answer once that many have been typed. For -23, log10(23)+1 = 2.36 truncates to
	 * 2, and the sign adds 1, giving 3 characters for "-23". A total of 0 is set to 1 directly,
	 * since log10(0) is not finite.
	 */
	public void btnRespClicked(View v) {
		int digitoSumaTotal = sumaTotal;
		//Comprobar el número de digitos que tiene la suma total
		if(sumaTotal<0)
		{
			digitoSumaTotal=sumaTotal*-1;
			digitoSumaTotal=(int) (Math.log10(digitoSumaTotal) + 1);
			//Por el signo - cuenta un digito más.
			digitoSumaTotal++;
		}
		else if(sumaTotal == 0)
		{
			digitoSumaTotal = 1;
		}
		else{
			digitoSumaTotal=(int) (Math.log10(digitoSumaTotal) + 1);
		}
		Button b = (Button) v;
		//Botón Clear
		if (b.getText().toString().equals("Clear")) {
			txtEcuacion.setText("");
			userResp = "";
			UserDigit = 0;
		} 
		//Botón números
		else {
			// The display shows userResp plus the new key, so it always equals the text typed so
			// far; ComprobarResp compares against this displayed text.
			txtEcuacion.setText(userResp + b.getText().toString());
			userResp = userResp + b.getText().toString();
			UserDigit++;
			// There is no confirm key: the answer is judged exactly when its length matches, so a
			// wrong first character still uses up the full length before the miss is counted.
			if (UserDigit == digitoSumaTotal) {
				ComprobarResp(sumaTotal);
			}
		}
	}
/**
 * Compares the displayed text with the decimal form of sumaTotal and scores the result. A hit adds
 * 300 points, a level, 2 s of round time and a shorter term display; a miss subtracts 100 unless
 * points are at 0. Either way the input and the chain are reset, and a new chain begins after the
 * 300 ms lock.
 */
private void ComprobarResp(int sumaTotal) {
	//Acierto
	if ((String.valueOf(sumaTotal).equals(txtEcuacion.getText().toString()))) {
		contCorrectas++;
		//Sonido acierto
		if (Sonido) {
			MediaPlayer mp = MediaPlayer.create(
					CalcuOperMentalesActivity.this, R.raw.correct);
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
		//Sumar puntos
		contPuntos+=300;
		tvPunt.setTextColor(Color.GREEN);
		tvPunt.setText("300");
		// Mostrar mensaje y sumar

			tvPunt.startAnimation(animAciertos);
			// nivel goes 2, 3, 4 and so on, and the chain grows on odd levels. After the 2nd hit a
			// chain has 5 terms, and after the 4th it has 6.
			nivel++;
			if(nivel%2!=0)
			{numDigitosAMostrar++;}
			// Display time per term drops by 100 ms per hit up to level 6, then by 25 ms: 2000,
			// 1900 and so on down to 1500 at level 6, then 1475 at level 7.
			if(nivel>6)
			{tiempoSec=tiempoSec-25;}
			else{
				tiempoSec=tiempoSec-100;
			}
			//Añadir al temporizador de cuenta atrás el tiempo que gana por acertar
			if(timer!=null)
			{timer.cancel();}
			// The round clock is rebuilt from the last ticked remaining time plus 2000 ms.
			// Cancelling first keeps two clocks from running at once.
			cuentaAtras(timeRemaining + 2000);
			
	} else {
		
		//Vibración fallo
		if (Vibracion == true) {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(200);
		}
		//Sonido fallo
		if (Sonido) {
			MediaPlayer mp = MediaPlayer.create(
					CalcuOperMentalesActivity.this, R.raw.wrong);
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
		//Restar punt
		contFallos++;
		// Points move in steps of 300 and 100, and a miss at 0 subtracts nothing, so contPuntos
		// never goes below 0.
		if (contPuntos == 0) {
			contPuntos = 0;
			tvPunt.setTextColor(Color.RED);
			tvPunt.setText("0");
			tvPunt.startAnimation(animAciertos);
	} else {
			contPuntos -= 100;
			tvPunt.setTextColor(Color.RED);
			tvPunt.setText("-100");
			tvPunt.startAnimation(animAciertos);
		}

	}		
		// Input and the shown-term count are reset so the next chain starts from its first term,
		// which overwrites sumaTotal.
		userResp = "";
		UserDigit = 0;
		numDigitosMostrados=0;
		txtEcuacion.setText("");
		paradoAMitadSecuencia=true;
		createCountDownTimerSecuencia(true);

}
	/**
	 * Uses trial division by 2 and then by odd numbers below sqrt(n)+1; 2 and 3 skip the tests.
	 * For 9, i=3 divides, so it returns false. For 7, only i=3 is tried (3 < 3.65), no divisor is
	 * found, and it returns true.
	 */
	private  boolean isPrimeNumber(int numero){
		boolean esPrimo=true;
		if((numero != 2) && (numero != 3)){
			if(numero % 2 == 0)
			return false;
			for(int i =3; i < Math.sqrt(numero) + 1; i+=2){
			if(numero % i == 0)
			return false;
			}
		}
		return esPrimo;
			}
	// Método para crear la cuenta atrás del número que se muestra por pantalla
		private void createCountDownTimerSecuencia(boolean primera) {
			int tiempo;
			if(primera==true)
			{
				bloqDesbloqBotones(false);
				tiempo = 300;
			}
			else{
				tiempo = tiempoSec;
			}
			timer2 = new CountDownTimer(tiempo, 1) {
				public void onTick(long millisUntilFinished) {
					
		        }
				@Override
				public void onFinish() {
					timer2.cancel();			
					if(numDigitosAMostrar == numDigitosMostrados)
					{
						paradoAMitadSecuencia=false;
						bloqDesbloqBotones(true);
						txtEcuacion.setText("");
					}
					else
					{txtEcuacion.setText("");
					CrearSecuencia();}
				}
			}.start();
		}
	/**
	 * Fills the results panel from the counters of the round just ended, then updates the stored
	 * stats and Play Games. It is called from finalizar's fade-out listener, after both timers are
	 * stopped.
	 */
	private void mostrarPuntuacionFinal() {
		
		if (PixelsHeight < 400) {
			adView.setVisibility(View.GONE);
		}
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);
		txtPuntos.setText((getString(R.string.pts_finalizado) + ": "
				+ String.valueOf(contPuntos)));
		txtIncorrect.setText(String.valueOf(contFallos));
		txtCorrecto.setText(String.valueOf(contCorrectas));		
		int tam = contFallos + contCorrectas;
		// Accuracy is a rounded percentage: 7 hits and 3 misses give 70%. With no answers, 0/0 is
		// NaN, which Math.round turns into 0, so 0% shows.
		double porcPrecision = (((double) contCorrectas) / tam) * 100;
		porcPrecision = Math.round(porcPrecision);		
		int valor = (int) porcPrecision;
		txtPrecision.setText(String.valueOf(valor) + "%");
		// Each bar animates over 1500 ms from full down to its end value. With 7 hits and 3
		// misses, bar 1 goes from 1000 to 700 (hits), bar 2 from 1000 to 300 (misses), and bar 3
		// from 1000 to 300 for 70%. With no answers, all bars are simply set full.
		if(tam!=0)
		{
		progressBar1.setMax(tam * 100);
		ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1,
				tam * 100, (tam * 100) - (100 * contFallos));
		anim.setDuration(1500);
		progressBar1.startAnimation(anim);		
		progressBar2.setMax(tam * 100);		
		ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2,
				tam * 100, (tam * 100) - (100 * contCorrectas));
		anim2.setDuration(1500);
		progressBar2.startAnimation(anim2);		
		progressBar3.setMax(1000);		
		ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3,
				1000, 1000 - (valor * 10));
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
		
		double nota;
		// The grade out of 10 maps 3000 points to 10 and is capped there. 2200 points give 7.33,
		// shown as 7.3 by the #.# pattern; bar 4 uses the grade rounded to 7 and goes from 1000 to
		// 300.
		nota = 10.0*((double)contPuntos/3000.0);
		if(nota>=10.0)
		{nota = 10.0;}	
		DecimalFormat df = new DecimalFormat("#.#");
		int numeroRedondo = (int) Math.round(nota);
		txtNota.setText(df.format(nota));
		progressBar4.setMax(1000);		
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4,
				1000, 1000 - (numeroRedondo * 100));
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);
		
        LayoutParams params5 = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
		// Places the instructions scroll below the results panel and fades it in.
		params5.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		scrollComoJugar.setLayoutParams(params5);
		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);
		// The first round ever for this player and game only creates a row with zero counts and
		// shows the trial label, so its score is not stored. Later rounds read and update that
		// row.
		if (!JuegoJugado()) {
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego, "0", 0, 0, 0, puntuacionSubida);
		} else {
			Juego juego = recuperarPunt(nom_juego);
			if (juego != null) {
				// max_punt is stored as text and parsed here. Only a strictly higher score counts
				// as a record, so a tie shows the stored maximum.
				if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos) {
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
				// An empty max string tells ActualizarPuntuacion to leave max_punt unchanged,
				// while this round is still added to games played, the grade total and the point
				// total.
				if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos) {
					ActualizarPuntuacion(nom_juego,
							String.valueOf(contPuntos),
							juego.getJuegos_jugados() + 1,
							juego.getPunt_total() + nota,
							juego.getPuntos_tot_juego() + contPuntos,
							puntuacionSubida);
				} else {
					ActualizarPuntuacion(nom_juego, "",
							juego.getJuegos_jugados() + 1,
							juego.getPunt_total() + nota,
							juego.getPuntos_tot_juego() + contPuntos,
							puntuacionSubida);
				}
			} else {
				// When recuperarPunt returns null, the round is stored as a new row and shown as a
				// record.
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				guardarPuntuacion(nom_juego,
						String.valueOf(contPuntos), 1, nota,
						contPuntos, puntuacionSubida);
			}
			// Counts games after this round was written. Because the trial round stores 0, the
			// count reaches 2 on the third round overall; that round stores the initial average
			// and shows the congratulations dialog, and later rounds update the current average.
			int numPartidas = numJuegoJugado();
			if (numPartidas == 2) {
				ActualizarMediaJuego(true);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				// set title
				alertDialogBuilder.setTitle(getString(R.string.enhorabuena));
				// set dialog message
				alertDialogBuilder
						.setMessage(
								Html.fromHtml(getString(R.string.completad_media_inic2)))
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// if this button is clicked, just close
										dialog.cancel();
									}
								});
				// Same small-or-dense screen test as in resizeObjects; on those screens the dialog
				// message text is set to 12 sp after the dialog is shown.
				if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)||
						(PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
						(getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
					// Construir Alerdialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

					// Obtener parametros alertdialog
					alertDialog.getWindow().getAttributes();

					TextView textView = (TextView) alertDialog
							.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);					
				} else {
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				}
			} else if (numPartidas > 2) {
				ActualizarMediaJuego(false);
			}
			// Clears the not_actualiz preference after each counted round.
			actualizadoNotasFalse();
			// Si está logeado en los juegos de Google Play
			if (isSignedIn()) {
				// Subir puntuación Google Play
				subirPuntuacionPlayGame();
				// Comprobar logros
				comprobarLogros();
			}
		}
			// Reset so the next round's database writes start from false.
			puntuacionSubida = false;		
	}
	/**
	 * Freezes the round: both timers are cancelled, timeRemaining keeps the last tick, and the
	 * pause button stays unclickable until continuarJugando. pausado lets onResume restore this
	 * state.
	 */
	public void pausar(View v) {
		pausado=true;
    	btnPause.setClickable(false);
		RelativeLayout pause = (RelativeLayout) findViewById(R.id.PantallaPause);
		pause.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);	
		if(timer!=null)	
		{timer.cancel();}
		if(timer2!=null)	
		{timer2.cancel();}
		if (mServ != null) {
			mServ.pause();
				}	
	}
	/**
	 * Rebuilds the round clock from timeRemaining. If the chain was still being shown, it restarts
	 * with the 300 ms lock and continues from the next term, since numDigitosMostrados is kept. If
	 * the keypad was already unlocked, no sequence timer is started.
	 */
	public void continuarJugando(View v) {
		pausado=false;
    	btnPause.setClickable(true);		
		RelativeLayout pause = (RelativeLayout) findViewById(R.id.PantallaPause);
		pause.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		cuentaAtras(timeRemaining);
		if(paradoAMitadSecuencia)
		{createCountDownTimerSecuencia(true);}
		if (prefs.getBoolean("Cancion", true)) {
			if (mServ != null) {
				mServ.start();
			}
		}
	}
	// Método para finalizar el juego
	private void finalizar() {
		// finalizado is read by startGame and onPause to tell a finished round from one in
		// progress.
		finalizado = true;
		btnPause.setClickable(false);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
		// Esperar un segundo antes de aplicar el fade out
		new Handler().postDelayed(new Runnable() {
			public void run() {

				// Se aplica la animación fade out y luego se oculta
				rlTiempoTerminado.startAnimation(animFadeout2);
				animFadeout2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						// When the interstitial counter reads 2, the ad is shown 100 ms later, the
						// count restarts at 0 and the shown-ads tally goes up by one; otherwise
						// the count goes up by one. onBackPressed runs the same logic.
						if (!Premium.getPremium()) {
							if (JuegosJugados.getVariable() == 2) {
								new Handler().postDelayed(new Runnable() {
									public void run() {
										// Mostrar anuncio pantalla completa
										mostrarAnuncioInterstitial();
										JuegosJugados juegos = new JuegosJugados();
										juegos.setNumJuegos(0);
										juegos.setAnunciosMostrados(JuegosJugados
												.getAnunciosMostrados() + 1);
									}
								}, 100);
								

							} else {
								int cont = JuegosJugados.getVariable();
								JuegosJugados juegos = new JuegosJugados();
								juegos.setNumJuegos(cont + 1);
							}
						}
						// Mostrar puntuación final
						try {
							// Exceptions from building the results or from the database writes are
							// caught here and ignored.
							mostrarPuntuacionFinal();
						} catch (Exception e) {

						}
					}

				});
			}
		}, 1000);

	}
	/**
	 * The average grade is punt_total divided by juegos_jugados from this player's row, so 14.6
	 * over 2 games gives 7.3. With primeroCompletado the value goes into a new notas row as both
	 * the initial and the current average; otherwise only the current average and the upload flag
	 * are updated. If the row is missing, the average stays 0.
	 */
	public void ActualizarMediaJuego(boolean primeroCompletado) {
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = admin.getWritableDatabase();
		double media_actual = 0;
		Cursor fila = bd
				.rawQuery(
						"SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=?"
								+ " AND nom_juego='calc_oper_mentales'",
						new String[] { String.valueOf(Jugador.getId_jugador()) });		
		if (fila.moveToFirst()) {
			int numJuegos = Integer.valueOf(fila.getString(0));
			double puntTotal = Double.valueOf(fila.getString(1));
			media_actual = (double) puntTotal / (double) numJuegos;

		}

		fila.close();
		if (media_actual == 0) {
			media_actual = 0;
		}
		// si es la media inicial
		if (primeroCompletado) {
			bd.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES ('"
					+ "calc_oper_mentales"
					+ "',?,?,?,?)",
					new Object[] { String.valueOf(media_actual),
							String.valueOf(media_actual),
							String.valueOf(puntuacionSubida),
							String.valueOf(Jugador.getId_jugador()) });
			bd.close();
		} else {
			bd.execSQL("UPDATE notas SET media_actual=?,nota_subida=?"
					+ " WHERE id_jugador=?"
					+ " AND nom_juego='calc_oper_mentales'",
					new Object[] { String.valueOf(media_actual),
							String.valueOf(puntuacionSubida),
							String.valueOf(Jugador.getId_jugador()) });
			bd.close();
		}

	}
	/**
	 * Inserts one puntuaciones row for the current player, with all values bound as text
	 * parameters. It is used for the trial round and when recuperarPunt finds no row.
	 */
	public void guardarPuntuacion(String juego, String max_puntuacion,
			int juegos_jugados, double punt_total, int puntos_tot_juego,
			boolean punt_subida) {
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = admin.getWritableDatabase();
		bd.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES (?,?,?,?,?,?,?)",
				new Object[] { juego,
						max_puntuacion,
						String.valueOf(juegos_jugados),
						String.valueOf(punt_total),
						String.valueOf(puntos_tot_juego),
						String.valueOf(punt_subida),
						String.valueOf(Jugador.getId_jugador()) });
		bd.close();
	}
	/**
	 * Updates this player's row for the given game. An empty max_puntuacion selects the statement
	 * that leaves max_punt untouched. Counts and totals are written as given, so callers pass the
	 * old value plus this round.
	 */
	public void ActualizarPuntuacion(String juego, String max_puntuacion,
			int juegos_jugados, double punt_total, int puntos_tot_juego,
			boolean punt_subida) {
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = admin.getWritableDatabase();
		if (max_puntuacion.equals("")) {
			bd.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?"
					+ ",puntos_tot_juego=?"
					+ ",punt_subida=?"
					+ " WHERE id_jugador=?"
					+ " AND nom_juego=?",
					new Object[] { String.valueOf(juegos_jugados),
							String.valueOf(punt_total),
							String.valueOf(puntos_tot_juego),
							String.valueOf(punt_subida),
							String.valueOf(Jugador.getId_jugador()), juego });
		} else {
			bd.execSQL("UPDATE puntuaciones SET max_punt=?"
					+ ",juegos_jugados=?,punt_total=?"
					+ ",puntos_tot_juego=?"
					+ ",punt_subida=?"
					+ " WHERE id_jugador=?"
					+ " AND nom_juego=?",
					new Object[] { max_puntuacion,
							String.valueOf(juegos_jugados),
							String.valueOf(punt_total),
							String.valueOf(puntos_tot_juego),
							String.valueOf(punt_subida),
							String.valueOf(Jugador.getId_jugador()), juego });
		}
		bd.close();
	}
	// Método para recuperar la máxima puntuación
	// si no existe máxima puntuación devuelve un null
	private Juego recuperarPunt(String juego) {

		Juego juego_jug = null;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = admin.getWritableDatabase();
		Cursor fila = bd.rawQuery(
				"SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
				new String[] { String.valueOf(Jugador.getId_jugador()), juego });
		// Columns are read by position 1 to 5, so this depends on the table's column order, and
		// column 0 is not read. If several rows match, the last one read is returned. punt_subida
		// is true only for the exact text "true".
		if (fila.moveToFirst()) {
			do {
				juego_jug = new Juego();
				juego_jug.setNom_juego(fila.getString(1));
				juego_jug.setMax_puntuacion(fila.getString(2));
				juego_jug.setJuegos_jugados(fila.getInt(3));
				juego_jug.setPunt_total(fila.getDouble(4));
				juego_jug.setPuntos_tot_juego(fila.getInt(5));
				juego_jug.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true"));
			} while (fila.moveToNext());
		}
		fila.close();
		bd.close();
		return juego_jug;
	}
	/**
	 * True when a puntuaciones row already exists for this player and game, which is the case from
	 * the round after the trial round onward.
	 */
	private boolean JuegoJugado() {
		boolean primera = false;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = admin.getWritableDatabase();
		String nombreJuego = "calc_oper_mentales";
		Cursor fila = bd.rawQuery(
				"SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
				new String[] { String.valueOf(Jugador.getId_jugador()), nombreJuego });
		if (fila.moveToFirst()) {
			primera = true;
			bd.close();
		} else {
			primera = false;
			bd.close();
		}
		fila.close();
		return primera;
	}
	private int numJuegoJugado() {
		int NumeroJuegosJugados = 0;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = admin.getWritableDatabase();
		String nombreJuego = "calc_oper_mentales";
		Cursor fila = bd
				.rawQuery(
						"SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=?"
								+ " AND nom_juego=?",
						new String[] { String.valueOf(Jugador.getId_jugador()), nombreJuego });
		// SUM over no rows yields NULL, which getString returns as null, so the count stays 0.
		if (fila.moveToFirst() == true) {
			if (fila.getString(0) != null) {
				NumeroJuegosJugados = Integer.valueOf(fila.getString(0));
			}
		}
		fila.close();
		bd.close();
		return NumeroJuegosJugados;
	}
	// Método para redimensionar todos los tamaños de todos los objetos según
	// el tamaño de la pantalla
	private void resizeObjects() {
		//Asignar ancho
		RelativeLayout comoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		ViewGroup.LayoutParams paramas1 = comoJugar
				.getLayoutParams();
		// Widths are fractions of the screen width; for example, 90% of 1080 px gives 972 px for
		// the instructions panel.
		paramas1.width = (int) (PixelsWidth * 0.90);
		TextView explic = (TextView) findViewById(R.id.txtExplicJuego);
		explic.setTypeface(face2);
		ViewGroup.LayoutParams paramas2 = explic.getLayoutParams();
		paramas2.width = (int) (PixelsWidth * 0.75);
		TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		// Asignar ancho y alto
		ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
		imgExplic.getLayoutParams().width = (int) (PixelsWidth / 2);
		imgExplic.getLayoutParams().height = (int) (PixelsWidth / 2);
		ViewGroup.LayoutParams param = rlBarraTiempo
				.getLayoutParams();
		param.width = (int) (PixelsWidth * 0.90);
		ViewGroup.LayoutParams parampById = rlprimerpunt
			.getLayoutParams();
        parampById.width = (int) (PixelsWidth * 0.90);
		ViewGroup.LayoutParams param5 = txtPuntos
				.getLayoutParams();
		param5.width = (int) (PixelsWidth * 0.65);
		param5 = txtPuntos
				.getLayoutParams();
		param5.height = (int) (PixelsHeight * 0.1);
		ViewGroup.LayoutParams paramB = btnJugar
				.getLayoutParams();
		// The start button is 52.5% of the width wide and a sixth of it tall: on 1080 px that is
		// 567 by 180 px. The pause button is a square of a ninth of the width, 120 px. Screens
		// under 800 px tall resize the start button again further down.
		paramB.width = (int) ((PixelsWidth / 4) * 2.1);
		paramB = btnJugar
				.getLayoutParams();
		paramB.height = (int) (PixelsWidth / 6);
		paramB = btnPause
				.getLayoutParams();
		paramB.width = (int) (PixelsWidth / 9);
		paramB = btnPause
				.getLayoutParams();
		paramB.height = (int) (PixelsWidth / 9);
		
		ViewGroup.LayoutParams param2 = rlPause
				.getLayoutParams();
		param2.width = (int) (PixelsWidth * 0.70);
		param2 = rlPause
				.getLayoutParams();
		param2.height = (int) (PixelsHeight / 8);
		// Asignar tamaño a los botones
		Button button = null;
		// Keypad keys are sized from width/10, with integer division first, times a factor, then
		// divided by 4. On 1080 px in the default branch, 108*8.5 = 918 and 918/4 gives 229 px
		// wide, while 108*8 = 864 and 864/4 gives 216 px tall. Screens over 6.5 inches use the
		// factor 6.5, and screens under 800 px tall use 7.8.
		for (int i = 1; i < 13; i++) {

			String posicion = "btn" + i;
			int resID = getResources().getIdentifier(posicion, "id",
					this.getPackageName());
			button = (Button) findViewById(resID);
			if (inches > 6.5) {
				button.getLayoutParams().width = ((int) ((PixelsWidth / 10) * 6.5)) / 4;
				button.getLayoutParams().height = ((int) ((PixelsWidth / 10) * 6.5)) / 4;
			} else if (PixelsHeight < 800) {
				button.getLayoutParams().width = ((int) ((PixelsWidth / 10) * 7.8)) / 4;
				button.getLayoutParams().height = ((int) ((PixelsWidth / 10) * 7.8)) / 4;
			} else {
				button.getLayoutParams().width = ((int) ((PixelsWidth / 10) * 8.5)) / 4;
				button.getLayoutParams().height = ((int) ((PixelsWidth / 10) * 8)) / 4;
			}
			//Asignar tamaño texto a botones
			if (inches > 6.5) {
				// btn12 gets a smaller text size than the other keys in each branch. Screens of
				// 4.5 inches or more that match no branch keep the layout's size.
				if (i == 12) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				} else {

					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
				}

			} else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
					|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
					|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {

				if (i == 12) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				} else {

					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				}

			} else if (inches < 4.0) {

				if (i == 12) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				} else {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
				}

			} else if (inches < 4.5) {

				if (i == 12) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				} else {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
				}

			}

		}
		//Asignar altura a barras
		progressBar1.getLayoutParams().height = (int) (PixelsHeight / 28);
		progressBar2.getLayoutParams().height = (int) (PixelsHeight / 28);
		progressBar3.getLayoutParams().height = (int) (PixelsHeight / 28);
		progressBar4.getLayoutParams().height = (int) (PixelsHeight / 28);
		LayoutParams params2 = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
        params2.setMargins(0, PixelsHeight / 50, 0, 0);
        rlprimerpunt.setLayoutParams(params2);
        //Obtener parametros de tamaño
		LayoutParams params3 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();		
		LayoutParams params4 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
		// Text sizes follow the same branch order as the keys: large screens first, then the
		// small-or-dense test, then height under 800 px with a further step under 400 px. Other
		// screens keep the layout sizes.
		if (inches > 6.5) {
			//Asignar margenes
            params3.setMargins(0, PixelsHeight / 30, 0, 0);
            params4.setMargins(0, PixelsHeight / 20, 0, 0);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			explic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtTiempo.getLayoutParams().width = (int) (PixelsWidth / 4.5);
			txtTiempo.getLayoutParams().height = (int) (PixelsWidth / 8);
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			txtEcuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 75);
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
		} else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
				|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
				|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
            LayoutParams params6 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            params6.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(params6);
            scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(),
					scrollComoJugar.getPaddingTop(),
					scrollComoJugar.getPaddingRight(), 0);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			explic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtEcuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtTiempo.getLayoutParams().width = (PixelsWidth / 4);
			txtTiempo.getLayoutParams().height = (PixelsWidth / 7);
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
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

		} else if (PixelsHeight < 800) {
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			explic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			txtEcuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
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
			if (PixelsHeight < 400) {
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				explic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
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
		// Short screens adjust margins and the start-button size whichever text branch applied.
		// The shared params3 and params4 objects are applied only at the end of the method.
		if (PixelsHeight < 800) {
			//Es menor a 800 pixel
			LayoutParams params5 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			params5.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(params5);
            ViewGroup.LayoutParams params = btnJugar.getLayoutParams();
            params.width = (int) ((PixelsWidth / 4) * 1.8);
            params.height = (int) (PixelsWidth / 7);
            params3.setMargins(0, PixelsHeight / 45, 0, 0);
            params4.setMargins(0, PixelsHeight / 30, 0, 0);
            txtTiempo.getLayoutParams().width = (int) (PixelsWidth / 4.5);
            txtTiempo.getLayoutParams().height = (int) (PixelsWidth / 8);
			if (PixelsHeight < 400) {
				//Es menor de 400 pixel
            	params3.setMargins(0, PixelsHeight / 50, 0, 0);
            	params4.setMargins(0, PixelsHeight / 40, 0, 0);
                imgExplic.getLayoutParams().width = (int) (PixelsWidth/3);
                imgExplic.getLayoutParams().height = (int) (PixelsWidth/3);
                LayoutParams params2explic = (RelativeLayout.LayoutParams) explic
                        .getLayoutParams();
                params2explic.setMargins(0, 0, 0, 0);
                explic.setLayoutParams(params2explic);
    			LayoutParams params10 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
    			params10.setMargins(0, 10, 0, 0);
    			rlPanelDeJuego.setLayoutParams(params10);
            }
		}
		// Applying the edited params here makes the margins set in either branch above take
		// effect.
		txtPuntos.setLayoutParams(params3);
		rlBarraTiempo.setLayoutParams(params4);
	}
	private void actualizadoNotasFalse() {
		// Reloads prefs and writes with commit, which saves synchronously before returning.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz", false);
		editor.commit();
	}	
	/**
	 * Submits this round's points to the mental arithmetic leaderboard and marks the upload; it is
	 * called only when signed in.
	 */
	private void subirPuntuacionPlayGame() {
		Games.Leaderboards.submitScore(getApiClient(),
                this.getString(R.string.leaderboard_mental_arithmetic),
                this.contPuntos);
		puntuacionSubida = true;
	}
	/**
	 * Sums puntos_tot_juego across every game for this player and submits the total to the world
	 * ranking. Each threshold reached unlocks its achievement, so one total can unlock several at
	 * once: 600000 unlocks the first three.
	 */
	private void comprobarLogros() {
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = admin.getWritableDatabase();
		int totalPuntuacionGeneral = 0;
		Cursor fila = bd
				.rawQuery(
						"SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
						new String[] { String.valueOf(Jugador.getId_jugador()) });
		if (fila.moveToFirst() == true) {
			totalPuntuacionGeneral  = fila.getInt(0);
		
		}
		fila.close();
		bd.close();
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), totalPuntuacionGeneral);
		if(totalPuntuacionGeneral >= 100000)
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
		if(totalPuntuacionGeneral >= 250000) //250.000
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
		if(totalPuntuacionGeneral >= 500000) //500.000
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
		if(totalPuntuacionGeneral >= 1000000) //1.000.000
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
		if(totalPuntuacionGeneral >= 2000000) //2.000.000
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
	}
	// Método para obtener los pixeles a lo ancho
	private int getPixelsWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int Pixels = metrics.widthPixels;
		return Pixels;
	}
	// Método para obtener los pixeles a lo alto
	private int getPixelsHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int Pixels = metrics.heightPixels;
		return Pixels;
	}
	// Método para obtener las pulgadas de la pantalla
	private double getScreenInches() {
		// Computes the diagonal in inches from the physical dpi. 720x1280 at xdpi and ydpi 320
		// gives sqrt(2.25^2 + 4^2) = 4.59.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

		double pixelInches = Math.sqrt(x + y);

		// Comprobar si las pulgadas de pixelInches es mayor a 6 pulgadas y además
		// si
		// los pixeles son menores a 800 por lo que significa que la
		// densidad de pixeles es menor y que en realidad tiene menos de 6 pulgadas
		if ((dm.widthPixels < 800) && (pixelInches > 6)) {
			// Obtener las pulgadas correctas según la densidad de pixeles
			double pixelIn2 = Math.sqrt(Math.pow(
					((double) dm.widthPixels / (double) dm.densityDpi), 2)
					+ Math.pow(((double) dm.heightPixels / (double) dm.densityDpi), 2));
			// For example, 480x800 reporting xdpi and ydpi 80 gives 11.7 inches, while with
			// densityDpi 240 the result is sqrt(2^2 + 3.33^2) = 3.89.
			pixelInches = pixelIn2;
			return pixelInches;
		} else {
			// Devuelve las pulgadas mediante pixelInches
			return pixelInches;
		}

	}
	// Convertir dp a píxeles
	private int dpToPx(int dp) {
		float xdpi = this.getApplicationContext().getResources()
				.getDisplayMetrics().xdpi;
		// Scales by the physical horizontal dpi over 160, so 30 dp is 60 px at xdpi 320.
		return Math.round(dp * (xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}
	/**
	 * Animates a bar's progress between two values over the animation's duration, set by the
	 * caller.
	 */
	public class ProgressBarAnimation extends Animation {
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
			// Linear interpolation: going from 1000 to 300, the halfway point gives 650.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Both clocks are stopped so no tick or term fires after leaving. The same interstitial
		// counter as in finalizar follows, with the ad shown 50 ms later, so leaving also advances
		// the count.
		if(timer!=null)
		{timer.cancel();}
		if(timer2!=null)
		{timer2.cancel();}
		// Si el usuario no ha comprado la app para quitar los anuncios.
		if (!Premium.getPremium()) {
			// Si es igual a 2.
			if (JuegosJugados.getVariable() == 2) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Mostrar anuncio pantalla completa
						mostrarAnuncioInterstitial();
						JuegosJugados juegos = new JuegosJugados();
						juegos.setNumJuegos(0);
						juegos.setAnunciosMostrados(JuegosJugados
								.getAnunciosMostrados() + 1);
					}
				}, 50);
				

			} else {
				//+1 a juegosjugados
				int cont = JuegosJugados.getVariable();
				JuegosJugados juegos = new JuegosJugados();
				juegos.setNumJuegos(cont+1);
			}
		}
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);		
	}
	@Override
	protected void onPause() {
		super.onPause();
    	if(timer!=null)
    	{timer.cancel();}
    	if(timer2!=null)
    	{timer2.cancel();}
		// A round counts as in progress when it has not finished and the instructions text is not
		// shown; only then is pausado set, so that onResume restores the paused state.
		if (!finalizado && !txtCom_jugar.isShown())
			pausado = true;
		if (mServ != null) {
			mServ.pause();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// performClick runs the pause button's click handling on return, while the timers
		// cancelled in onPause stay stopped.
		if (pausado)
			btnPause.performClick();
		// Music resumes only when the game is not paused and the Cancion preference is on.
		if(!pausado){
		if (prefs.getBoolean("Cancion", true)) {
			if (mServ != null) {
				mServ.start();
			}
		}}
	}
	 @Override
	    public void onServiceConnected(ComponentName name, IBinder service) {
	        // Music starts as soon as the binding completes; before that, mServ is null and the
	        // null checks elsewhere skip music calls.
	        mServ = ((MusicService.ServiceBinder) service).getService();
	        mServ.start();
	    }

	    @Override
	    public void onServiceDisconnected(ComponentName name) {
	        mServ = null;
	    }
	    public void doBindService() {
	        bindService(new Intent(this, MusicService.class), this,
	                Context.BIND_AUTO_CREATE);
	        // mIsBound is set when binding is requested, not when the connection arrives.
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
		// Unbinds only if doBindService ran, which happens when the Cancion preference was on at
		// creation.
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
	 * Play Games sign-in callbacks; this screen does nothing on either result.
	 */
	@Override
	public void onSignInFailed() {		
	}
	@Override
	public void onSignInSucceeded() {	
	}
}
