/*
 * Runs a timed arithmetic game in which the player sees an equation with its operator boxes empty
 * and presses the +, -, x or / button that makes it true: one box in easy mode, one or two in
 * medium, and always two in hard. startGame builds the first equation with the generator for the
 * current Dificultad and starts a countdown. Each sign handler checks the answer against num1,
 * num2, num3 and resp, adjusts contPuntos and the hit and miss counters, and generates the next
 * equation after a correct answer. When the countdown ends, finalizar animates the time-up message
 * and mostrarPuntuacionFinal shows the statistics, writes the result to the local SQLite tables
 * through CrearBaseDeDatos and, when signed in, submits scores and achievements to Google Play
 * Games. Around the game, the activity sizes its views from the screen's pixel size and diagonal,
 * pauses and resumes a bound music service along with the game, and shows AdMob banners and
 * interstitials unless Premium is set.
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

import java.text.DecimalFormat;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * The activity is also the ServiceConnection for MusicService, so onServiceConnected and
 * onServiceDisconnected keep mServ in step with the binding made in doBindService.
 */
public class CalcuElegSignoActivity extends BaseGameActivity implements
		ServiceConnection {

	private AdView adView;
	private InterstitialAd interstitial;
	/**
	 * txtFormNum1 to txtFormNum3, txtFormEspacio1, txtFormEspacio2 and txtResFinal make up the
	 * equation row. The txt-prefixed result views receive the numbers at the end of a game, and
	 * tvPunt shows the points gained or lost for each answer.
	 */
	private TextView tvPunt, txtPuntos, txtIncorrect, txtCorrecto, txtPrecision,
			txtFormNum1, txtFormNum2, txtFormNum3, txtFacil, txtMedio,
			txtDificil, txtTiempoFinalizado, txtResFinal, txtFormEspacio2,
			txtFormEspacio1, txtNota, txtMaxPunt, correcto, txtTiempo,
			incorrect, precision, nota, maxPunt, txtCom_jugar;
	private Button btnJugar, btnClear, btnPause, btnContinuarJugando;
	/**
	 * rlPanelDeJuego holds the equation and sign buttons during play. rlTiempoTerminado and
	 * rlJuegoFinalizado are shown in turn when time runs out.
	 */
	private RelativeLayout rlPanelDeJuego, rlPause, rlprimerpunt,
			rlJuegoFinalizado, rlTiempoTerminado, rlElegirDificultad;
	private CountDownTimer timer;
	private Typeface face, face2;
	private Animation animTiempoTerminado, animAciertos, animFadeout2, animIn;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF", LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	/**
	 * Per-game counters, set to zero by createCountDownTimer. contPuntos is the score used for the
	 * grade, the database rows and the leaderboards.
	 */
	private int PixelsWidth, PixelsHeight, contFallos = 0, contCorrectas = 0,
			contPuntos = 0;
	/**
	 * Milliseconds left, refreshed on every timer tick so continuarJugando can restart the
	 * countdown from where pausar or onPause cancelled it.
	 */
	private long timeRemaining;
	/**
	 * pausado carries a running game's pause across onPause and onResume. finalizado is true from
	 * the end of a game until the next startGame. Vibracion and Sonido cache the preference
	 * switches read in onCreate.
	 */
	private boolean pausado = false, finalizado, Vibracion, Sonido;
	private SharedPreferences prefs;
	private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
	/**
	 * num1, num2 and num3 are the operands shown, and resp is the value printed after the equals
	 * sign. numHuecos is the number of sign boxes (1 or 2), numRespuestas counts sign presses
	 * since the last clear, and tiempoDeJuego is the game length in milliseconds for the chosen
	 * difficulty.
	 */
	private int num1 = 0, num2 = 0, num3 = 0, resp = 0, numHuecos = 1,
			numRespuestas = 0, tiempoDeJuego = 60000;
	/**
	 * Sign placed in the first box of a two-box equation, one of "+", "-", "x" or "/", or empty
	 * after limpiarRespuestas. The second press reads it to rebuild the whole expression.
	 */
	private String primeraRespuesta = "";
	/**
	 * 1 is easy, 2 medium and 3 hard. The value picks the equation generator, the points per
	 * answer, the maximum used for the grade and the leaderboard.
	 */
	private int Dificultad = 1; // variables para la dificultad del juego
	/**
	 * Value written to the nom_juego column, so each difficulty keeps its own row. onCreate and
	 * the three checked handlers keep it in step with Dificultad.
	 */
	private String nom_juego = "eleg_signo_facil";
	private DisplayMetrics metrics;
	private RelativeLayout rlBarraTiempo;
	private TextView txtEj1num, txtEj2num, txtEj3num, txtNomJuego;
	/**
	 * Set by subirPuntuacionPlayGame and written into the punt_subida and nota_subida columns. It
	 * is reset to false at the end of every results screen.
	 */
	private boolean puntuacionSubida = false;
	private ScrollView scrollComoJugar;
	private Button btnDifFacil, btnDifMedio, btnDifDificil;
	/**
	 * Stays null until onServiceConnected runs, which is why every use checks it for null.
	 */
	private MusicService mServ; // Servicio para mantener la musica en segundo
								// plano
	private boolean mIsBound = false;
	/**
	 * Screen diagonal in inches from getScreenInches. Above 6.5 the layout uses its large-text
	 * tier.
	 */
	private double inches;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calcu_eleg_signo);
		
		// obtenemos las preferencias de la aplicacion
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// si no se ha activado Google Play no se intenta conectar automaticamente
		if (prefs.getBoolean("Google_play", false) == false) {
			// With zero auto sign-in attempts, the game helper does not connect on its own until
			// the player has enabled Google Play in the preferences.
			getGameHelper().setMaxAutoSignInAttempts(0);
		}

		Vibracion = prefs.getBoolean("Vibracion", true); // obtenemos la
															// opcion de si la
															// vibracion esta
															// activada o no
		Sonido = prefs.getBoolean("Sonido", true); // obtenemos la opcion de si
													// el sonido esta activado o
													// no

		// Cargamos la original fuente que tienen los textos
		face = Typeface.createFromAsset(this.getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(this.getAssets(), LOCATION_PATH2);

		// cargamos las animaciones
		animTiempoTerminado = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_aciertos);

		// obtenemos la referencia a los objetos para poder usarlos
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		txtFacil = (TextView)findViewById(R.id.txtFacil);
		txtFacil.setTypeface(face2);
		txtMedio = (TextView)findViewById(R.id.txtMedio);
		txtMedio.setTypeface(face2);
		txtDificil = (TextView)findViewById(R.id.txtDificil);
		txtDificil.setTypeface(face2);
		btnDifFacil = (Button)findViewById(R.id.btnDifFacil);
		btnDifMedio = (Button)findViewById(R.id.btnDifMedio);
		btnDifDificil = (Button)findViewById(R.id.btnDifDificil);
		txtNomJuego = (TextView)findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		rlElegirDificultad = (RelativeLayout)findViewById(R.id.rlElegirDificultad);
		
		// sirve para deshabilitar los botones de las dificultades en
		// funcion del numero de juegos jugados
		if (numJuegoJugado() < 2) {
			// Until the counted games across all three difficulties sum to at least 2, the
			// difficulty buttons are disabled and the game is fixed to medium at 75 seconds.
			// mostrarPuntuacionFinal unlocks them when that sum reaches exactly 2.
			btnDifFacil.setClickable(false);
			btnDifMedio.setClickable(false);
			btnDifDificil.setClickable(false);
			txtFacil.setClickable(false);
			txtMedio.setClickable(false);
			txtDificil.setClickable(false);
			btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
			btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
			btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
			Dificultad = 2;
			tiempoDeJuego = 75000;
			nom_juego = "eleg_signo_medio";
		}
		
		// obtenemos el ancho y alto de la pantalla en pixeles para luego
		// redimensionar los layouts que lo necesiten
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();

		// Computed once here. resizeObjects and the first-press branch of every sign handler read
		// it.
		inches = getScreenInches();
		
		// densityDpi from these metrics selects the small-screen text tier in resizeObjects, in
		// the sign handlers and for the initial-average dialog.
		metrics = this.getResources().getDisplayMetrics();

		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);

		// One density-independent pixel converted to pixels. It serves as both radius and offset
		// of the black shadow behind the time and the final score.
		float shadowRadius = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1f, getResources()
						.getDisplayMetrics());
		txtTiempo.setShadowLayer(shadowRadius, shadowRadius, shadowRadius,
				Color.BLACK);
		btnPause = (Button) findViewById(R.id.btnPause);
		tvPunt = (TextView) findViewById(R.id.tvPunt);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPunt
				.getLayoutParams();
		// Pushes the per-answer points label down by a ninth of the screen height, e.g. 213 px on
		// a screen 1920 px tall.
		lp.setMargins(0, (PixelsHeight / 9), 0, 0);
		tvPunt.setLayoutParams(lp);

		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);

		// luego se cambiara el el numero por los que se usaran en la operacion
		txtFormNum1 = (TextView) findViewById(R.id.txtFormNum1);
		txtFormNum2 = (TextView) findViewById(R.id.txtFormNum2);
		txtFormNum3 = (TextView) findViewById(R.id.txtFormNum3);
		txtFormEspacio1 = (TextView) findViewById(R.id.txtFormEspacio1);
		txtFormEspacio2 = (TextView) findViewById(R.id.txtFormEspacio2);
		txtResFinal = (TextView) findViewById(R.id.txtResFinal);
		btnClear = (Button) findViewById(R.id.btnClear);
		txtFormNum1.setTypeface(face);
		txtFormNum2.setTypeface(face);
		txtFormNum3.setTypeface(face);
		txtFormEspacio1.setTypeface(face);
		txtFormEspacio2.setTypeface(face);
		txtResFinal.setTypeface(face);
		btnClear.setTypeface(face);
		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(shadowRadius, shadowRadius, shadowRadius,
				Color.BLACK);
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

		// Must run after every view reference and PixelsWidth, PixelsHeight, inches and metrics
		// are set, because it sizes everything from those values.
		resizeObjects(); // redimensionamos los layouts para que encajen todos
							// los objetos

		cargarMusica(); // cargamos la musica si esta activada en las preferencias

		adView = (AdView) findViewById(R.id.ad_view);

		// si elúsuario no tiene la versión premium cargamos el anuncio
		if (Premium.getPremium() == false) {
			// Exceptions from loading the ads are swallowed so they cannot abort onCreate.
			try {
				cargarAnuncio();
			} catch (Exception e) {
			}

			// An interstitial is preloaded only when the games counter read by getVariable is 2,
			// the same value at which finalizar and onBackPressed show one.
			if (JuegosJugados.getVariable() == 2) {
				try {
					AnuncioPantallaCompleta();
				} catch (Exception e) {
				}
			}
		}
	}

	private void cargarAnuncio() {
		AdRequest adRequest;

		// obtenemos el objeto para cargar el anuncio
		adView = (AdView) findViewById(R.id.ad_view);

		// When the personalizedAds preference is not exactly "si", including when it is unset, the
		// request carries the npa=1 extra that asks AdMob for non-personalized ads.
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		// cargamos el anuncio
		adView.loadAd(adRequest);
	}

	/**
	 * Creates a new InterstitialAd on each call and starts loading it, using the same
	 * personalization rule as the banner. mostrarAnuncioInterstitial later shows it only if
	 * loading has finished.
	 */
	private void AnuncioPantallaCompleta() {
		AdRequest adRequest;
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));

		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		interstitial.loadAd(adRequest);
	}

	/**
	 * Besides load failures, the catch also covers interstitial still being null when no load was
	 * started during this activity.
	 */
	private void mostrarAnuncioInterstitial() {
		try {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the music service before binding it, then binds so mServ can pause and resume the
	 * music. Nothing happens when the Cancion preference is off.
	 */
	private void cargarMusica() {
		if (prefs.getBoolean("Cancion", true)) {
			startService(new Intent(this, MusicService.class));

			doBindService();
		}
	}

	// contador del tiempo
	private void createCountDownTimer() {
		// inicializamos los contadores
		contFallos = 0;
		// Counters start at zero so the previous game's results do not carry into the next one.
		contCorrectas = 0;
		contPuntos = 0;

		// Shows the play panel and time bar before the countdown begins. finalizar hides both
		// again.
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);

		cuentaAtras(tiempoDeJuego);
	}

	// ayuda a la función de createCountDowntimer(). Se ha creado así para poder reanudar
	// el tiempo que quedaba cuando se presionaba el botón de pausa
	private void cuentaAtras(long tiempo) {
		// Runs a new CountDownTimer for the given milliseconds with a 1 ms tick interval, so the
		// display and timeRemaining update as often as ticks arrive. startGame passes the full
		// game length and continuarJugando the saved remainder.
		timer = new CountDownTimer(tiempo, 1) { // funcion del contador

			// cada ves que se disminuya el tiempo se ejecuta esta sentencia
			public void onTick(long millisUntilFinished) {
				// le ponemos al tiempo el formato adecuado
				long segundosTotales = millisUntilFinished / 1000;
				// Formats the time as 0M:SS, which is wide enough because the longest game is 90
				// seconds. For example, 74999 ms is 74 s, or 1 minute 14 seconds, shown as 01:14,
				// and 5999 ms shows as 00:05.
				int minutos = (int) (segundosTotales / 60);
				long segundos = segundosTotales - (minutos * 60);
				if (segundos < 10) {
					txtTiempo.setText("0" + minutos + ":0" + String.valueOf(segundos));
				} else {
					txtTiempo.setText("0" + minutos + ":" + String.valueOf(segundos));
				}
				timeRemaining = millisUntilFinished;
			}

			// cuando finalice se llama a la funcion finalizar para poner la vista
			// de la puntuacion final
			public void onFinish() {
				timer.cancel();

				// The player releases itself when playback completes. MediaPlayer.create can
				// return null, in which case nothing plays.
				if (Sonido) {
					MediaPlayer mp = MediaPlayer.create(
							CalcuElegSignoActivity.this, R.raw.wrong);
					if (mp != null) {
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.stop();
								mp.release();
							}
						});
					}
				}

				if (Vibracion) {
					// hace vibrar el teléfono
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(300);
				}

				finalizar();
			}
		}.start();
	}

	// empieza a jugar
	public void startGame(View view) {
		// mostramos el anuncio
		if (finalizado && Premium.getPremium() == false
				&& JuegosJugados.getVariable() == 2) {
			// finalizado is true only on a replay after a finished game. In that case a new
			// interstitial is loaded for the end of this game, while the first game relies on the
			// one preloaded in onCreate.
			AnuncioPantallaCompleta();
		}

		// Pause becomes available again, since finalizar disables it at the end of each game.
		btnPause.setClickable(true);
		finalizado = false;
		// Animations started with animIn or the time-up fade are cleared before their views are
		// hidden, so they stop with the views.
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

		// Generates the first equation for the chosen difficulty. Later equations come from the
		// sign handlers after each correct answer.
		if (Dificultad == 1) {
			createOpFacil(); // creamos una operacion
		} else if (Dificultad == 2) {
			createOpMedia();
		} else if (Dificultad == 3) {
			createOpDificil();
		}

		// metodo para iniciar la cuenta atrás (empezar el juego)
		createCountDownTimer();
	}

	/**
	 * Cancels the countdown, whose remaining time timeRemaining already holds from the last tick.
	 * It then shows the pause screen instead of the play panel and pauses the music, and pausado
	 * lets onResume keep this state.
	 */
	public void pausar(View view) {
		pausado = true;
		btnPause.setClickable(false);
		RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		PantallaPause.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);

		// paramos el tiempo actual
		if (timer != null)
			timer.cancel();

		if (mServ != null)
			mServ.pause();
	}

	/**
	 * Undoes pausar by restarting the countdown from timeRemaining. The music resumes only when
	 * the Cancion preference is on.
	 */
	public void continuarJugando(View view) {
		pausado = false;
		btnPause.setClickable(true);
		RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		PantallaPause.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);

		// creamos el timer con el tiempo guardado
		cuentaAtras(timeRemaining);

		if (prefs.getBoolean("Cancion", true)) {
			if (mServ != null) {
				mServ.start();
			}
		}
	}

	/**
	 * Ends the game in three timed steps: the time-up zoom runs at once, one second later the
	 * message fades out, and when the fade ends the ad counter is updated and the results are
	 * drawn.
	 */
	private void finalizar() {
		finalizado = true;
		btnPause.setClickable(false);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);

		// animación con retraso (para eso utilizamos el Handler)
		new Handler().postDelayed(new Runnable() {

			public void run() {
				// fade out al mensaje de "tiempo terminado"
				rlTiempoTerminado.startAnimation(animFadeout2);
				// The listener is attached right after the fade starts within the same main-thread
				// run, so it is in place before the animation can end.
				animFadeout2.setAnimationListener(new AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						// For non-premium players, a counter value of 2 shows the interstitial
						// after 100 ms, sets the counter back to 0 and records one more shown ad.
						// Any other value raises the counter by one.
						if (Premium.getPremium() == false) {
							// mostramos el intersticial
							if (JuegosJugados.getVariable() == 2) {
								new Handler().postDelayed(new Runnable() {

									public void run() {
										mostrarAnuncioInterstitial();

										// contador de juegos a 0 y un
										// anuncio mostrado mas
										JuegosJugados juego = new JuegosJugados();
										juego.setNumJuegos(0);
										juego.setAnunciosMostrados(JuegosJugados
												.getAnunciosMostrados() + 1);
									}
								}, 100);
							} else {
								int juegJug = JuegosJugados.getVariable();
								JuegosJugados juego = new JuegosJugados();
								juego.setNumJuegos(juegJug + 1);
							}
						}

						// Exceptions while building the results are swallowed so a failure there
						// cannot crash the activity from inside the animation callback.
						try {
							mostrarPuntuacionFinal();
						} catch (Exception e) {
						}

					}
				});
			}
		}, 1000); // tiempo de retraso hasta que se ejecute
	}

	/**
	 * Fills the results screen, grades the game from 0 to 10, writes the result to the
	 * puntuaciones and notas tables and, when signed in, submits scores. The very first game ever
	 * played here is recorded only as a trial with zero games and no score.
	 */
	private void mostrarPuntuacionFinal() {
		// On screens under 400 px tall the banner is hidden to make room for the results.
		if (PixelsHeight < 400) {
			adView.setVisibility(View.GONE);
		}

		// mostramos el layout con la puntuación del usuario
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);
		txtPuntos.setText(getString(R.string.pts_finalizado) + ": "
				+ String.valueOf(contPuntos));
		txtIncorrect.setText(String.valueOf(contFallos));
		txtCorrecto.setText(String.valueOf(contCorrectas));
		// Accuracy in whole percent, e.g. 8 right and 2 wrong give 80. With no answers the
		// division is 0/0, which is NaN, and Math.round turns it into 0.
		int precisio = (int) Math.round(100 * (contCorrectas / (double) ((contCorrectas + contFallos))));
		txtPrecision.setText(String.valueOf(precisio) + "%");

		// Each bar starts full and animates down. With 8 right and 2 wrong the first two bars get
		// a max of 1000 and fall to 800 and 200, and the accuracy bar falls from 1000 to 200. With
		// no answers at all the three bars are set full without animation.
		if ((contCorrectas + contFallos) != 0) {
			progressBar1.setMax(100 * (contCorrectas + contFallos));
			ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1,
					progressBar1.getMax(), progressBar1.getMax() - (contFallos * 100));
			anim1.setDuration(1500);
			progressBar1.startAnimation(anim1);
			progressBar2.setMax(100 * (contCorrectas + contFallos));
            ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2,
                    progressBar2.getMax(), progressBar2.getMax() - (contCorrectas * 100));
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);
			progressBar3.setMax(1000);
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3,
					progressBar3.getMax(), progressBar3.getMax() - (precisio * 10));
			anim3.setDuration(1500);
			progressBar3.startAnimation(anim3);
		} else {
			progressBar1.setMax(100);
			progressBar1.setProgress(100);
			progressBar2.setMax(100);
			progressBar2.setProgress(100);
			progressBar3.setMax(100);
			progressBar3.setProgress(100);
		}

		// nota correspondiente de 0 a 10
		int puntosMaximos = 0;

		// Per-difficulty score that earns a grade of 10. Higher scores are capped at 10 below.
		if (Dificultad == 1) {
			puntosMaximos = 3500;
		}
		if (Dificultad == 2) {
			puntosMaximos = 3350;
		}
		if (Dificultad == 3) {
			puntosMaximos = 4800;
		}

		Double notaFinal;
		// For example, 1750 points in easy give 1750 / 3500 x 10 = 5.0, which the #.# pattern
		// shows as "5", and the grade bar moves from 1000 down to 500.
		notaFinal = ((double) contPuntos / (double) puntosMaximos) * 10;
		if (notaFinal >= 10)
			notaFinal = 10.0;
		DecimalFormat df = new DecimalFormat("#.#");
		int notaRedondeada = (int) Math.round(notaFinal);

		txtNota.setText(df.format(notaFinal));

		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4,
				progressBar4.getMax(), progressBar4.getMax() - (notaRedondeada * 100));
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollComoJugar
				.getLayoutParams();
		// Anchors scrollComoJugar below the results panel so both appear together.
		params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);

		// Screens under 650 px tall get zero or reduced margins around the difficulty chooser and
		// the record label.
		if (PixelsHeight < 650) {
			RelativeLayout.LayoutParams params_rl = (RelativeLayout.LayoutParams)rlElegirDificultad.getLayoutParams();
			params_rl.setMargins(0, 0, 0, 0);
			rlElegirDificultad.setLayoutParams(params_rl);
			
			params.setMargins(0, -12, 0, 0);
			RelativeLayout.LayoutParams params_text = (RelativeLayout.LayoutParams)maxPunt.getLayoutParams();
			params_text.setMargins(0, 3, 0, 0);
			maxPunt.setLayoutParams(params_text);
		}

		scrollComoJugar.setLayoutParams(params);

		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);
		
		// comprobamos si ha jugado alguna vez

		if (JuegoJugado() == false) {
			// No row exists for any difficulty, so this game is stored as a trial with max score
			// "0" and zero games. That keeps it out of the numJuegoJugado sum.
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			// ponemos los datos en la tabla para el nuevo juego jugado
			guardarPuntuacion(nom_juego, "0", 0, 0.0, 0, puntuacionSubida);
		} else {
			// Looks up this difficulty's own row. A null result means the player has rows only for
			// other difficulties.
			Juego juego = recuperarPunt(nom_juego);

			if (juego != null) {
				// max_punt is stored as text and parsed here. Only a strictly higher score counts
				// as a new record; a tie shows the stored maximum.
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
				// Every finished game adds one to juegos_jugados, the grade to punt_total and the
				// points to puntos_tot_juego. Passing an empty max makes ActualizarPuntuacion
				// leave max_punt unchanged.
				if ((Integer.valueOf(juego.getMax_puntuacion())) < contPuntos) {
					// actualizamos los puntos en la bd
					ActualizarPuntuacion(
							nom_juego,
							String.valueOf(contPuntos),
							(juego.getJuegos_jugados() + 1),
							(juego.getPunt_total() + notaFinal),
							(juego.getPuntos_tot_juego() + contPuntos),
							puntuacionSubida);
				} else {
					// actualizamos los puntos en la bd
					ActualizarPuntuacion(nom_juego, "",
							(juego.getJuegos_jugados() + 1),
							(juego.getPunt_total() + notaFinal),
							(juego.getPuntos_tot_juego() + contPuntos),
							puntuacionSubida);
				}
			} else {
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

				// First counted game at this difficulty: a new row with one game, this grade and
				// these points.
				guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1,
						notaFinal, contPuntos, puntuacionSubida);
			}

			// obtenemos el número de juegos jugados
			int numCalcu = numJuegoJugado();
			// The sum is read after this game's row was written, so it includes this game. When it
			// first reaches exactly 2, the initial average row is inserted into notas and the
			// difficulty buttons unlock; later games only update media_actual.
			if (numCalcu == 2) {
				// guardamos una nota del juego en la media
				ActualizarMediaJuego(true);

				// habilitamos los botones para elegir la dificultad
				btnDifFacil.setClickable(true);
				btnDifMedio.setClickable(true);
				btnDifDificil.setClickable(true);
				txtFacil.setClickable(true);
				txtMedio.setClickable(true);
				txtDificil.setClickable(true);

				// mostramos el aviso de la media inicial completada
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
						this);
				builder.setTitle(getString(R.string.enhorabuena));
				builder.setMessage(Html
						.fromHtml(getString(R.string.completad_media_inic)));
				builder.setCancelable(false); // no se puede cancelar el alert

				builder.setPositiveButton(
						"Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Accion a realizarse continuación de
								// haber presionado el ok
								dialog.cancel();
							}
						});

				// Same small-screen test as in resizeObjects. On those screens the dialog is
				// created and shown first, so its message view exists and can be shrunk to 12 sp.
				if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
						|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
						|| ((getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))) {
					AlertDialog alert11 = builder.create();
					alert11.show();
					alert11.getWindow().getAttributes();
					TextView textView = (TextView) alert11
							.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				} else {
					builder.create().show();
				}
			} else if (numCalcu > 2) {
				// hacemos una actualizacion a la media del juego
				ActualizarMediaJuego(false);
			}

			actualizadoNotasFalse(); // Cambiamos not_actualiz a false para
										// que asi vuelva a insertar las medias

			// Subimos la puntuación del juego a Google Play GameServices
			if (isSignedIn()) {
				// Both Play Games calls need a signed-in client, hence the isSignedIn check.
				// comprobarLogros reads totals that already include the rows written above.
				subirPuntuacionPlayGame();
				comprobarLogros();
			}

		}

		// pongo todo a false por si ha jugado dos veces seguidas
		puntuacionSubida = false;
	}

	/**
	 * Builds one easy equation with a single sign box. The operator is chosen at random and resp
	 * is computed from it, while the player sees only num1, the empty box, num2 and resp.
	 */
	private void createOpFacil() {
		// Called first so the box is emptied and numRespuestas and primeraRespuesta are reset
		// before the new operands appear.
		limpiarRespuestas(btnClear); // cambiamos la imagen por la de rectangulo vacío

		// elegimos la operación:
		// 1 = sumar
		// 2 = restar
		// 3 = multiplicar
		// 4 = dividir
		Random az = new Random();
		// nextInt(4) + 1 gives 1 to 4. Operands come from nextInt(n) + 1, i.e. 1 to n, so num2 is
		// never 0 and the divisions below cannot divide by zero.
		int eleccion = az.nextInt(4) + 1;

		if (eleccion == 1) {
			// Tendremos que sumar
			num1 = az.nextInt(19) + 1;
			num2 = az.nextInt(19) + 1;

			// resultado correcto de la operación que tendrá que completar el usuario
			resp = num1 + num2;
		}
		if (eleccion == 2) {
			// Tendremos que restar
			num1 = az.nextInt(19) + 1;
			num2 = az.nextInt(19) + 1;

			// Subtraction can give zero or a negative resp, e.g. 3 - 11 = -8.
			resp = num1 - num2;
		}
		if (eleccion == 3) {
			// tenemos que multiplicar

			// Nos aseguramos de que el resultado no sea a la vez una multiplicación y una
			// división

			num1 = az.nextInt(14) + 1;
			num2 = az.nextInt(9) + 1;
			resp = num1 * num2;
			// For positive integers, num1 x num2 equals num1 / num2 only when num2 is 1, so this
			// loop in effect redraws until num2 is at least 2. For example, 7 x 1 = 7 would also
			// read as 7 / 1.
			while (resp == num1 / num2) { // si ocurre lo comentado arriba
				num1 = az.nextInt(14) + 1;
				num2 = az.nextInt(9) + 1;
				resp = num1 * num2;
			}
		}
		if (eleccion == 4) {
			// tenemos que dividir

			// tenemos que asegurarnos de que es una división exacta y
			// que el resultado no sea a la vez una multiplicación

			num1 = az.nextInt(19) + 1;
			num2 = az.nextInt(9) + 1;

			// num1 becomes a multiple of num2 so the integer division is exact: drawing 6 and 3
			// gives 18 / 3 = 6. The loop condition resp == num1 x num2 also holds only when num2
			// is 1.
			num1 = num1 * num2;
			resp = num1 / num2;

			while (resp == num1 * num2) {
				num1 = az.nextInt(19) + 1;
				num2 = az.nextInt(9) + 1;

				num1 = num1 * num2;
				resp = num1 / num2;
			}
		}

		// Easy mode clears the third number and the second box, which a previous medium or hard
		// equation may have filled.
		txtFormEspacio2.setText("");
		txtFormNum3.setText("");
		txtFormNum1.setText(num1 + "  ");
		txtFormEspacio1.setText("    ");
		txtFormNum2.setText("  " + num2);
		txtResFinal.setText("  =  " + resp);
	}

	/**
	 * Builds a medium equation. Half the time it has one box, as in easy mode but with larger
	 * operands. Otherwise it has two boxes with small operands and a third number num3, and resp
	 * follows multiplication and division precedence over addition and subtraction.
	 */
	private void createOpMedia() {
		btnClear.setVisibility(View.VISIBLE);

		Random az = new Random();

		/*
		 * La variable "numHuecos" sirve para que un 50% de las veces el número de respuestas
		 * a rellenar sea uno o dos
		 */
		numHuecos = az.nextInt(2) + 1;

		/*
		 * Como en la dificultad media se usan las cuatro operaciones usamos la
		 * variable "eleccion" para generar una aleatoria y decidir qué
		 * operación usar:
		 * 1 = sumar
		 * 2 = restar
		 * 3 = multiplicar
		 * 4 = dividir
		 */
		int eleccion = az.nextInt(4) + 1;

		// With two boxes the operands stay small, 1 to 8 for + and - and 1 to 4 for x and /, so
		// the three-number result stays small too.
		if (eleccion == 1) {
			if(numHuecos == 2){
				num1 = az.nextInt(8) + 1;
				num2 = az.nextInt(8) + 1;
			}else{
				num1 = az.nextInt(49) + 1;
				num2 = az.nextInt(49) + 1;
			}
			resp = num1 + num2;
		}
		if (eleccion == 2) {
			if(numHuecos == 2){
				num1 = az.nextInt(8) + 1;
				num2 = az.nextInt(8) + 1;
			}else{
				num1 = az.nextInt(49) + 1;
				num2 = az.nextInt(49) + 1;
			}
			resp = num1 - num2;
		}
		if (eleccion == 3) {
			if(numHuecos == 2){
				num1 = az.nextInt(4) + 1;
				num2 = az.nextInt(4) + 1;
				resp = num1 * num2;
			}else{
				num1 = az.nextInt(19) + 1;
				num2 = az.nextInt(14) + 1;
				resp = num1 * num2;
				// As in createOpFacil, this loop only rejects num2 = 1.
				while (resp == num1 / num2) {
					num1 = az.nextInt(19) + 1;
					num2 = az.nextInt(14) + 1;
					resp = num1 * num2;
				}
			}
		}
		if (eleccion == 4) {
			if(numHuecos == 2){
				// There is no redraw here, so num2 can be 1 in the two-box case.
				num1 = az.nextInt(4) + 1;
				num2 = az.nextInt(4) + 1;
				
				num1 = num1 * num2;
				resp = num1 / num2;
			}else{
				num1 = az.nextInt(24) + 1;
				num2 = az.nextInt(14) + 1;

				// se necesita que sea exacta y que no sea a la vez una multiplicación
				num1 = num1 * num2;
				resp = num1 / num2;
				while (resp == num1 * num2) { // si ocurre lo comentado arriba
					num1 = az.nextInt(24) + 1;
					num2 = az.nextInt(14) + 1;

					num1 = num1 * num2;
					resp = num1 / num2;
				}
			}
		}

		// Must run after numHuecos is drawn, because for medium difficulty limpiarRespuestas shows
		// or blanks the second box according to it.
		limpiarRespuestas(btnClear); // rectangulos vacios
		txtFormNum1.setText(num1 + "  ");
		txtFormNum2.setText("  " + num2);

		// The second operator joins num3. + and - extend the running result from left to right,
		// e.g. 5 x 3 then - 4 gives 15 - 4 = 11.
		if (numHuecos == 2) {
			// elegimos la segunda operación, que se aplica al tercer número
			int eleccion2 = az.nextInt(4) + 1;
			if (eleccion2 == 1) {
				num3 = az.nextInt(8) + 1;
				resp += num3;
			}
			if (eleccion2 == 2) {
				num3 = az.nextInt(8) + 1;
				resp -= num3;
			}
			if (eleccion2 == 3) {
				num3 = az.nextInt(4) + 1;
				// la multiplicación se hace antes que la suma o la resta
				if (eleccion == 1) {
					// Precedence: with + first, 5 + 3 x 2 is 5 + 6 = 11, not (5 + 3) x 2. With x
					// or / first, left to right gives the same result, so resp is simply
					// multiplied.
					resp = num1 + (num2 * num3);
				}
				if (eleccion == 2) {
					resp = num1 - (num2 * num3);
				}
				if (eleccion == 3 || eleccion == 4) {
					resp *= num3;
				}

			}
			if (eleccion2 == 4) {
				num3 = az.nextInt(4) + 1;

				// ajustamos los números para que la división sea exacta
				if (eleccion == 1 || eleccion == 2) {
					// num2 is scaled by num3 so num2 / num3 is exact: num2 = 3 and num3 = 2 give
					// num2 = 6, and 5 + 6 / 2 = 8.
					num2 = num2 * num3;
					if (eleccion == 1) {
						resp = num1 + (num2 / num3);
					}
					if (eleccion == 2) {
						resp = num1 - (num2 / num3);
					}
				}

				if (eleccion == 3) {
					// num1 is scaled by num3 so (num1 x num2) / num3 is exact: 2, 3 and 4 become 8
					// x 3 / 4 = 6.
					num1 = num1 * num3;
					resp = (num1 * num2) / num3;
				}
				if (eleccion == 4) {
					// Here resp still holds the first quotient a = num1 / num2, so num1 becomes a
					// x num2 x a x num3. Both divisions are then exact and resp ends as a squared;
					// e.g. a = 2, num2 = 3, num3 = 2 gives 24 / 3 / 2 = 4.
					num1 = (num1 * resp) * num3;
					resp = (num1 / num2) / num3;
				}
			}

			// le añadimos un espacio para cuadrar la ecuación al tener esta dificultad
			// dos números
			txtFormNum1.setText(num1 + "  ");
			// The numbers are written again because the adjustments above may have changed num1 or
			// num2. The spaces on both sides of num2 make room for the second box.
			txtFormNum2.setText("  " + num2 + "  ");
			txtFormNum3.setText("  " + num3);
		} else {
			txtFormNum3.setText("");
		}

		txtResFinal.setText("  =  " + resp);
	}

	/**
	 * Builds a hard equation, always with two boxes and a third number. It follows the same
	 * precedence and exact-division rules as the two-box medium case, with wider ranges (1 to 14
	 * for + and -, up to 9 by 6 for x and /) and no redraw of num2 = 1.
	 */
	private void createOpDificil() {
		btnClear.setVisibility(View.VISIBLE);
		numHuecos = 2; // nunca puede ser uno en este modo 

		// Both boxes are reset whatever numHuecos holds, since limpiarRespuestas treats any
		// difficulty other than 1 and 2 as two boxes.
		limpiarRespuestas(btnClear);

		Random az = new Random();
		int eleccion = az.nextInt(4) + 1;

		if (eleccion == 1) {
			num1 = az.nextInt(14) + 1;
			num2 = az.nextInt(14) + 1;
			resp = num1 + num2;
		}
		if (eleccion == 2) {
			num1 = az.nextInt(14) + 1;
			num2 = az.nextInt(14) + 1;
			resp = num1 - num2;
		}
		if (eleccion == 3) {
			num1 = az.nextInt(9) + 1;
			num2 = az.nextInt(6) + 1;
			resp = num1 * num2;
		}
		if (eleccion == 4) {
			num1 = az.nextInt(9) + 1;
			num2 = az.nextInt(6) + 1;
			num1 = num1 * num2;
			resp = num1 / num2;
		}

		// elegimos la segunda operación, que se aplica al tercer número
		int eleccion2 = az.nextInt(4) + 1;

		if (eleccion2 == 1) {
			num3 = az.nextInt(14) + 1;
			resp += num3;
		}
		if (eleccion2 == 2) {
			num3 = az.nextInt(14) + 1;
			resp -= num3;
		}
		if (eleccion2 == 3) {
			num3 = az.nextInt(6) + 1;

			// la multiplicación se hace antes que la suma o la resta
			if (eleccion == 1) {
				resp = num1 + (num2 * num3);
			}
			if (eleccion == 2) {
				resp = num1 - (num2 * num3);
			}
			if (eleccion == 3 || eleccion == 4) {
				resp *= num3;
			}
		}
		if (eleccion2 == 4) {
			num3 = az.nextInt(6) + 1;

			// ajustamos los números para que la división sea exacta
			if (eleccion == 1 || eleccion == 2) {
				num2 = num2 * num3;
				if (eleccion == 1) {
					resp = num1 + (num2 / num3);
				}
				if (eleccion == 2) {
					resp = num1 - (num2 / num3);
				}
			}

			if (eleccion == 3) {
				num1 = num1 * num3;
				resp = (num1 * num2) / num3;
			}
			if (eleccion == 4) {
				// As in createOpMedia, resp still holds a = num1 / num2 here, so the result is a
				// squared; e.g. a = 3, num2 = 2, num3 = 5 gives 90 / 2 / 5 = 9.
				num1 = (num1 * resp) * num3;
				resp = (num1 / num2) / num3;
			}
		}

		txtFormNum1.setText(num1 + "  ");
		txtFormNum2.setText("  " + num2 + "  ");
		txtFormNum3.setText("  " + num3);
		txtResFinal.setText("  =  " + resp);
	}

	// Mostrar los puntos ganados por la respuesta correcta del usuario
	private void AnimPuntosAcierto(String puntosAcier) {
		// Points arrive as a string such as "100", are parsed and added, and the same string is
		// shown in green by tvPunt.
		int puntos = Integer.valueOf(puntosAcier);
		contPuntos += puntos;
		tvPunt.setTextColor(Color.GREEN);
		tvPunt.setText(puntosAcier);
		tvPunt.startAnimation(animAciertos);

		if (Sonido) {
			MediaPlayer mp = MediaPlayer.create(CalcuElegSignoActivity.this,
					R.raw.correct);
			if (mp != null) {
				mp.start();
				mp.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
					}
				});
			}
		}
	}

	// si falla los puntos se restan, salvo que no tenga ninguno
	private void AnimPuntosFallo(String puntosFallo) {
		// At zero points the penalty is skipped and "0" is shown; otherwise the negative value is
		// added. Each difficulty's reward is twice its penalty (50/25, 100/50, 150/75), so while
		// the difficulty stays the same the score falls in whole penalty steps to exactly 0 and
		// never below. For example, 100, then -50 and -50, leaves 0, and a further miss stays at
		// 0.
		int puntos = Integer.valueOf(puntosFallo);

		tvPunt.setTextColor(Color.RED);

		if (contPuntos == 0) {
			tvPunt.setText("0");
		} else {
			contPuntos += puntos;
			tvPunt.setText(puntosFallo);
		}

		tvPunt.startAnimation(animAciertos);
		if (Sonido) {
			MediaPlayer mp = MediaPlayer.create(CalcuElegSignoActivity.this,
					R.raw.wrong);
			if (mp != null) {
				mp.start();
				mp.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
					}
				});
			}
		}

		if (Vibracion) {
			// hace vibrar el teléfono
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(300);

		}
	}

	// métodos de los botones de los signos
	public void btnMasPressed(View vista) {
		// All four sign handlers share this flow. In easy mode, and in medium with one box, the
		// pressed sign is applied to num1 and num2 and accepted whenever it yields resp, so 2 + 2
		// and 2 x 2 both count for 4. A miss costs points but keeps the equation. With two boxes
		// the first press only fills the first box and the second press evaluates the whole
		// expression.
		numRespuestas++;

		if(Dificultad == 1){
		if (num1 + num2 == resp) {
			contCorrectas++;

			AnimPuntosAcierto("50");
			createOpFacil();
		} else {
			AnimPuntosFallo("-25");
			contFallos++;
		}
		}else{
			if(numHuecos == 1){
				if (num1 + num2 == resp) {
					contCorrectas++;

					AnimPuntosAcierto("100");
					createOpMedia();
				} else {
					AnimPuntosFallo("-50");
					contFallos++;
				}
			}else {
				
				// Second press of a two-box equation: primeraRespuesta and this + rebuild the
				// expression with + applied last, e.g. a first x checks (num1 x num2) + num3. A
				// correct answer generates a new equation; a wrong one clears both boxes and sets
				// numRespuestas back to 0.
				if(numRespuestas == 2){
					if(primeraRespuesta.equals("+")){
						if (resp == (num1+num2)+ num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("-")){
						if (resp == (num1-num2)+ num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("x")){
						if (resp == (num1*num2)+ num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("/")){
						if (resp == (num1/num2)+ num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
				}else{
					// First press: the box loses its empty-rectangle background and shows the
					// sign. Its size matches the number sizes from resizeObjects (42, 19 or 25 sp
					// by tier, 32 on larger screens), because limpiarRespuestas had set it to 19
					// sp.
					txtFormEspacio1.setBackgroundResource(0);
					
					if(inches > 6.5){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
					}else{
					if (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM ||
				    		   PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || 
				    		   PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					}else if(PixelsHeight < 800){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					}else{
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
					}
					}
					
					txtFormEspacio1.setText("+");
					primeraRespuesta = "+";
				}
			}
		}
	}

	/**
	 * Same flow as btnMasPressed, with subtraction. On a second press this - is applied last, e.g.
	 * a first x checks (num1 x num2) - num3.
	 */
	public void btnMenosPressed(View vista) {
		numRespuestas++;

		if(Dificultad == 1){
		if (num1 - num2 == resp) {
			contCorrectas++;

			AnimPuntosAcierto("50");
			createOpFacil();
		} else {
			AnimPuntosFallo("-25");
			contFallos++;
		}
		}else{
			if(numHuecos == 1){
				if (num1 - num2 == resp) {
					contCorrectas++;

					AnimPuntosAcierto("100");
					createOpMedia();
				} else {
					AnimPuntosFallo("-50");
					contFallos++;
				}
			}else {
				
				if(numRespuestas == 2){
					
					if(primeraRespuesta.equals("+")){
						if (resp == (num1+num2)- num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("-")){
						if (resp == (num1-num2)- num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("x")){
						if (resp == (num1*num2)- num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("/")){
						if (resp == (num1/num2)- num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
				}else{
					// Same first-press display step as btnMasPressed, writing "-" in the first
					// box.
					txtFormEspacio1.setBackgroundResource(0);
					
					if(inches > 6.5){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
					}else{
					if (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM ||
				    		   PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || 
				    		   PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					}else if(PixelsHeight < 800){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					}else{
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
					}
					}
						
					txtFormEspacio1.setText("-");
					primeraRespuesta = "-";
				}
			}
		}
	}

	/**
	 * Same flow with multiplication. On a second press after + or -, num2 x num3 is taken first,
	 * e.g. 5 + 3 x 2 is checked as 11, matching how the generators build resp.
	 */
	public void btnMultPressed(View vista) {
		numRespuestas++;

		if(Dificultad == 1){
		if (num1 * num2 == resp) {
			contCorrectas++;

			AnimPuntosAcierto("50");
			createOpFacil();
		} else {
			AnimPuntosFallo("-25");
			contFallos++;
		}
		}else{
			if(numHuecos == 1){
				if (num1 * num2 == resp) {
					contCorrectas++;

					AnimPuntosAcierto("100");
					createOpMedia();
				} else {
					AnimPuntosFallo("-50");
					contFallos++;
				}
			}else {
				
				if(numRespuestas == 2){
					
					if(primeraRespuesta.equals("+")){
						if (resp == num1 + (num2 * num3)){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("-")){
						if (resp == num1 - (num2 * num3)){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("x")){
						if (resp == (num1*num2)* num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("/")){
						if (resp == (num1/num2)* num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
				}else{
					txtFormEspacio1.setBackgroundResource(0);
					
					if(inches > 6.5){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
					}else{
					if (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM ||
				    		   PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || 
				    		   PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					}else if(PixelsHeight < 800){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					}else{
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
					}
					}
						
					txtFormEspacio1.setText("x");
					primeraRespuesta = "x";
				}
			}
		}
	}

	/**
	 * Same flow with integer division. A first / checks (num1 / num2) / num3, and a first + or -
	 * checks num1 plus or minus num2 / num3, both truncating like the generators.
	 */
	public void btnDivPressed(View vista) {
		numRespuestas++;

		if(Dificultad == 1){
		if (num1 / num2 == resp) {
			contCorrectas++;

			AnimPuntosAcierto("50");
			createOpFacil();
		} else {
			AnimPuntosFallo("-25");
			contFallos++;
		}
		}else{
			if(numHuecos == 1){
				if (num1 / num2 == resp) {
					contCorrectas++;

					AnimPuntosAcierto("100");
					createOpMedia();
				} else {
					AnimPuntosFallo("-50");
					contFallos++;
				}
			}else {
				
				if(numRespuestas == 2){
					
					if(primeraRespuesta.equals("+")){
						if (resp == num1 + (num2 / num3)){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("-")){
						if (resp == num1 - (num2 / num3)){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("x")){
						if (resp == (num1*num2)/ num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
					if(primeraRespuesta.equals("/")){
						if (resp == (num1/num2)/ num3){
							contCorrectas++;
		
							if(Dificultad == 2){
								createOpMedia();
								AnimPuntosAcierto("100");
							}
							if(Dificultad == 3){
								createOpDificil();
								AnimPuntosAcierto("150");
							}
						}else{
							limpiarRespuestas(btnClear);
							contFallos++;
		
							if(Dificultad == 2){
								AnimPuntosFallo("-50");
							}
							if(Dificultad == 3){
								AnimPuntosFallo("-75");
							}
						}
					}
				}else{
					txtFormEspacio1.setBackgroundResource(0);
					
					if(inches > 6.5){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
					}else{
					if (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM ||
				    		   PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || 
				    		   PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					}else if(PixelsHeight < 800){
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					}else{
						txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
					}
					}
						
					txtFormEspacio1.setText("/");
					primeraRespuesta = "/";
				}
			}
		}
	}

	/**
	 * Resets the sign boxes to empty rectangles at 19 sp and clears numRespuestas and
	 * primeraRespuesta. Easy resets only the first box; medium also resets the second when
	 * numHuecos is 2 and blanks it otherwise; hard always resets both. The View argument is not
	 * read.
	 */
	public void limpiarRespuestas(View vista) {
		if (Dificultad == 1) {
			txtFormEspacio1
					.setBackgroundResource(R.drawable.cuadrado_ej_calc_eleg_signo);
			txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			txtFormEspacio1.setText("    ");
		} else if (Dificultad == 2) {
			txtFormEspacio1
					.setBackgroundResource(R.drawable.cuadrado_ej_calc_eleg_signo);
			txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			txtFormEspacio1.setText("    ");
			
			if(numHuecos == 2){
				txtFormEspacio2.setBackgroundResource(R.drawable.cuadrado_ej_calc_eleg_signo);
				txtFormEspacio2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				txtFormEspacio2.setText("    ");
			}else{
				txtFormEspacio2.setText("");
			}
		} else {
			txtFormEspacio1
					.setBackgroundResource(R.drawable.cuadrado_ej_calc_eleg_signo);
			txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			txtFormEspacio1.setText("    ");
			txtFormEspacio2
					.setBackgroundResource(R.drawable.cuadrado_ej_calc_eleg_signo);
			txtFormEspacio2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			txtFormEspacio2.setText("    ");
		}
		
		numRespuestas = 0;
		primeraRespuesta = "";
	}

	// METODOS PARA LA BASE DE DATOS

	// actualizar o insertar la media de las notas de las tres dificultades
	// del juego

	public void ActualizarMediaJuego(boolean crear) {
		// Averages the per-difficulty grade averages for the current player, each being punt_total
		// / juegos_jugados from its row, over the rows found. For example, easy 13.0 over 2 games
		// and medium 7.0 over 1 give (6.5 + 7.0) / 2 = 6.75. With crear the notas row is inserted
		// with that value as both media_inic and media_actual; otherwise only media_actual and
		// nota_subida are updated.
		SQLiteDatabase db;

		CrearBaseDeDatos calcu = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		db = calcu.getWritableDatabase();
		Cursor consulta = db
				.rawQuery(
						"SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"
								+ Jugador.getId_jugador()
								+ "' AND nom_juego='eleg_signo_facil'", null);

		double media = 0.0, media_facil = 0.0, media_medio = 0.0, media_dificil = 0.0;
		int num_medias = 0;

		// Values are stored as text, so they are read as strings and parsed.
		if (consulta.moveToFirst()) {
			int juegosJugados = Integer.valueOf(consulta.getString(0));
			double puntTotal = Double.valueOf(consulta.getString(1));
			media_facil = puntTotal / juegosJugados;
			num_medias = 1;
		}
		consulta.close();

		consulta = db
				.rawQuery(
						"SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"
								+ Jugador.getId_jugador()
								+ "' AND nom_juego='eleg_signo_medio'", null);
		if (consulta.moveToFirst()) {
			int juegosJugados = Integer.valueOf(consulta.getString(0));
			double puntTotal = Double.valueOf(consulta.getString(1));
			media_medio = puntTotal / juegosJugados;
			num_medias++;
		}
		consulta.close();

		consulta = db
				.rawQuery(
						"SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"
								+ Jugador.getId_jugador()
								+ "' AND nom_juego='eleg_signo_dificil'", null);
		if (consulta.moveToFirst()) {
			int juegosJugados = Integer.valueOf(consulta.getString(0));
			double puntTotal = Double.valueOf(consulta.getString(1));
			media_dificil = puntTotal / juegosJugados;
			num_medias++;
		}
		consulta.close();

		// When no average is non-zero, including when no rows exist and num_medias is 0, media
		// stays 0.0 instead of dividing by zero.
		if (media_facil != 0.0 || media_medio != 0.0 || media_dificil != 0.0) {
			media = (media_facil + media_medio + media_dificil) / num_medias;
		}

		if (crear == true) { // creamos la media
			// nota_subida receives the text form of the boolean, "true" or "false".
			db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"
					+ "VALUES ('eleg_signo','"
					+ media
					+ "','"
					+ media
					+ "','"
					+ puntuacionSubida
					+ "','"
					+ Jugador.getId_jugador() + "')");
			db.close();
		} else { // sino actualizamos la media actual con la nueva media actual real
			db.execSQL("UPDATE notas SET media_actual='" + media
					+ "',nota_subida='" + puntuacionSubida
					+ "' WHERE id_jugador='" + Jugador.getId_jugador()
					+ "' AND nom_juego='eleg_signo'");
			db.close();
		}
	}

	// Insertamos el valor max. de la puntuación
	public void guardarPuntuacion(String juego, String max_puntuacion,
			int juegos_jugados, double punt_total, int puntos_tot_juego,
			boolean punt_subida) {
		// Inserts a new row for the current player with every value quoted as text; punt_subida
		// becomes "true" or "false", which recuperarPunt compares against. Within this activity it
		// is called only when no row for that game exists, so each player and game keeps a single
		// row.
		SQLiteDatabase db;

		CrearBaseDeDatos calcu = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		db = calcu.getWritableDatabase();
		db.execSQL("INSERT INTO puntuaciones "
				+ "(nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
				+ "VALUES ('" + juego + "','" + max_puntuacion + "','"
				+ juegos_jugados + "','" + punt_total + "','"
				+ puntos_tot_juego + "','" + punt_subida + "','"
				+ Jugador.getId_jugador() + "')");
		db.close();
	}

	// Actualizamos el valor max. de la puntuación
	public void ActualizarPuntuacion(String nom_juego, String max_puntuacion,
			int juegos_jugados, double punt_total, int puntos_tot_juego,
			boolean punt_subida) {
		SQLiteDatabase db;

		CrearBaseDeDatos calcu = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		db = calcu.getWritableDatabase();
		// An empty max_puntuacion keeps the old record, so max_punt is left out of the update.
		// mostrarPuntuacionFinal passes it empty unless this game beat the stored maximum.
		if (max_puntuacion.equals("")) {
			db.execSQL("UPDATE puntuaciones SET juegos_jugados='"
					+ juegos_jugados + "',punt_total='" + punt_total
					+ "',puntos_tot_juego='" + puntos_tot_juego
					+ "',punt_subida='" + punt_subida + "' WHERE id_jugador='"
					+ Jugador.getId_jugador() + "' AND nom_juego='"
					+ nom_juego + "'");
		} else {
			db.execSQL("UPDATE puntuaciones SET max_punt='"
					+ max_puntuacion + "',juegos_jugados='" + juegos_jugados
					+ "',punt_total='" + punt_total + "',puntos_tot_juego='"
					+ puntos_tot_juego + "',punt_subida='" + punt_subida
					+ "' WHERE id_jugador='" + Jugador.getId_jugador()
					+ "' AND nom_juego='" + nom_juego + "'");
		}
		db.close();
	}

	// devuelve los datos guardados de este juego
	private Juego recuperarPunt(String nom_juego) {
		SQLiteDatabase db;

		// Stays null when the player has no row for nom_juego, which mostrarPuntuacionFinal treats
		// as the first counted game at this difficulty.
		Juego juego = null;

		// Recuperamos la puntuación máxima de éste juego
		CrearBaseDeDatos calcu = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		db = calcu.getWritableDatabase();

		Cursor consulta = db.rawQuery("SELECT * FROM puntuaciones "
				+ "WHERE id_jugador='" + Jugador.getId_jugador()
				+ "' AND nom_juego='" + nom_juego + "'", null);
		// Columns are read by position 1 to 5 after SELECT *, so this depends on the column order
		// of the puntuaciones table. If several rows matched, the last one read would be returned.
		if (consulta.moveToFirst()) {
			do {
				juego = new Juego();
				juego.setNom_juego(consulta.getString(1));
				juego.setMax_puntuacion(consulta.getString(2));
				juego.setJuegos_jugados(consulta.getInt(3));
				juego.setPunt_total(consulta.getDouble(4));
				juego.setPuntos_tot_juego(consulta.getInt(5));
				juego.setPunt_subida(((consulta.getString(consulta.getColumnIndex("punt_subida")).equals("true")) ? true
						: false));
			} while (consulta.moveToNext());
		}

		db.close();

		return juego;
	}

	// devuelve si se ha jugado alguna vez o no
	private boolean JuegoJugado() {
		SQLiteDatabase db;

		// Buscamos alguna puntuación de éste juego
		CrearBaseDeDatos calcu = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		db = calcu.getWritableDatabase();

		// Any row for any of the three difficulties counts, including the trial row with zero
		// games, so only the very first game returns false.
		Cursor consulta = db
				.rawQuery(
						"SELECT * FROM puntuaciones WHERE id_jugador='"
								+ Jugador.getId_jugador()
								+ "' AND (nom_juego='eleg_signo_facil' OR nom_juego='eleg_signo_medio' OR nom_juego='eleg_signo_dificil')",
						null);
		if (consulta.moveToFirst()) {
			db.close();
			return true;
		}

		db.close();
		return false;
	}

	// devuelve el número de juegos jugados de las tres dificultades
	private int numJuegoJugado() {
		SQLiteDatabase db;

		// Recuperamos el nº de juegos jugados
		CrearBaseDeDatos calcu = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		db = calcu.getWritableDatabase();

		// SUM over no rows yields NULL, which is read as a null string, so the count falls back to
		// 0. The trial row adds 0.
		Cursor consulta = db.rawQuery(
				"SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"
						+ Jugador.getId_jugador()
						+ "' AND (nom_juego='eleg_signo_facil'" +
						" OR nom_juego='eleg_signo_medio' OR nom_juego='eleg_signo_dificil')",
				null);
		int num_juegos = 0;
		if (consulta.moveToFirst()) {
			String suma = consulta.getString(0);
			if (suma != null) {
				num_juegos = Integer.valueOf(consulta.getString(0));
			}
		}

		db.close();

		return num_juegos;
	}

	// si han pulsado en fácil
	public void checkedFacil(View v) {
		// Each difficulty choice sets the game length and row name along with Dificultad: easy 60
		// s, medium 75 s, hard 90 s. The choice takes effect at the next startGame.
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		
		this.Dificultad = 1;
		this.tiempoDeJuego = 60000;
		nom_juego = "eleg_signo_facil";
	}

	// si han pulsado en medio
	public void checkedMedio(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		
		this.Dificultad = 2;
		this.tiempoDeJuego = 75000;
		nom_juego = "eleg_signo_medio";
	}

	// si han pulsado en difícil
	public void checkedDificil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
		
		this.Dificultad = 3;
		this.tiempoDeJuego = 90000;
		nom_juego = "eleg_signo_dificil";
	}

	/**
	 * Sizes views as fractions of the screen and picks text sizes by tier: a diagonal over 6.5
	 * inches, a small-screen test on pixel size and density, under 800 px tall, and under 400 px
	 * tall. For example, on a screen 1080 px wide btnJugar gets (1080 / 4) x 2.1 = 567 px. Width
	 * and height set on the fetched LayoutParams apply at the first layout, since this runs inside
	 * onCreate.
	 */
	private void resizeObjects() {
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		LayoutParams params = (LayoutParams) rlComoJugar.getLayoutParams();
		params.width = (int) (PixelsWidth * 0.9);

		TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		
		LayoutParams params_txt = (LayoutParams) txtExplicJuego.getLayoutParams();
		params_txt.width = (int) (PixelsWidth * 0.75);

		txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
		txtEj1num = (TextView) findViewById(R.id.txtEj1num);
		txtEj2num = (TextView) findViewById(R.id.txtEj2num);
		txtEj3num = (TextView) findViewById(R.id.txtEj3num);
		ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);

		params = (LayoutParams) imgExplic.getLayoutParams();
		// Width and height both come from PixelsWidth / 2.5, so the image stays square.
		params.width = (int) (PixelsWidth / 2.5);
		params = (LayoutParams) imgExplic.getLayoutParams();
		params.height = (int) (PixelsWidth / 2.5);

		LayoutParams params1 = (LayoutParams) btnJugar.getLayoutParams();
        params1.width = (int) ((PixelsWidth/4) * 2.1);

		params1 = (LayoutParams) rlBarraTiempo.getLayoutParams();
		params1.width = (int) (PixelsWidth * 0.9);

		params = (LayoutParams) rlprimerpunt.getLayoutParams();
		params.width = (int) (PixelsWidth * 0.9);

		params = (LayoutParams) txtPuntos.getLayoutParams();
		params.width = (int) (PixelsWidth * 0.65);
		params = (LayoutParams) txtPuntos.getLayoutParams();
		params.height = (int) (PixelsHeight * 0.1);

		btnJugar.getLayoutParams().height = PixelsWidth / 6;

		btnPause.getLayoutParams().width = PixelsWidth / 9;
		btnPause.getLayoutParams().height = PixelsWidth / 9;

		params1 = (LayoutParams) rlPause.getLayoutParams();
		params1.width = (int) (PixelsWidth * 0.7);
		rlPause.getLayoutParams().height = PixelsHeight / 8;
		

		btnDifFacil.getLayoutParams().width = PixelsWidth / 14;
		btnDifFacil.getLayoutParams().height = PixelsWidth / 14;
		btnDifMedio.getLayoutParams().width = PixelsWidth / 14;
		btnDifMedio.getLayoutParams().height = PixelsWidth / 14;
		btnDifDificil.getLayoutParams().width = PixelsWidth / 14;
		btnDifDificil.getLayoutParams().height = PixelsWidth / 14;

		Button btnMas = (Button) findViewById(R.id.btnMas);
		Button btnMenos = (Button) findViewById(R.id.btnMenos);
		Button btnMult = (Button) findViewById(R.id.btnMult);
		Button btnDiv = (Button) findViewById(R.id.btnDiv);
		Button btnClear = (Button) findViewById(R.id.btnClear);

		// The four sign buttons are squares a fifth of the screen height, e.g. 384 px on a screen
		// 1920 px tall. The clear button has the same width and an eleventh of the height.
		btnMas.getLayoutParams().width = PixelsHeight / 5;
		btnMas.getLayoutParams().height = PixelsHeight / 5;
		btnMenos.getLayoutParams().width = PixelsHeight / 5;
		btnMenos.getLayoutParams().height = PixelsHeight / 5;
		btnMult.getLayoutParams().width = PixelsHeight / 5;
		btnMult.getLayoutParams().height = PixelsHeight / 5;
		btnDiv.getLayoutParams().width = PixelsHeight / 5;
		btnDiv.getLayoutParams().height = PixelsHeight / 5;
		btnClear.getLayoutParams().width = PixelsHeight / 5;
		btnClear.getLayoutParams().height = PixelsHeight / 11;

		progressBar1.getLayoutParams().height = PixelsHeight / 28;
		progressBar2.getLayoutParams().height = PixelsHeight / 28;
		progressBar3.getLayoutParams().height = PixelsHeight / 28;
		progressBar4.getLayoutParams().height = PixelsHeight / 28;

		RelativeLayout.LayoutParams params_rl = (RelativeLayout.LayoutParams) rlprimerpunt
				.getLayoutParams();
		params_rl.setMargins(0, PixelsHeight / 50, 0, 0);
		rlprimerpunt.setLayoutParams(params_rl);
		
		RelativeLayout.LayoutParams params_dif = (RelativeLayout.LayoutParams) rlElegirDificultad
				.getLayoutParams();
		
		// Top margin of the difficulty chooser: 0.5% of the height below 800 px, 5% on screens
		// over 6.5 inches, and 1% otherwise.
		if(PixelsHeight < 800){
			params_dif.setMargins(0, (int)(PixelsHeight*0.005), 0, 0);
		}else{
			if(inches > 6.5){
				params_dif.setMargins(0, (int)(PixelsHeight*0.05), 0, 0);
			}else{
				params_dif.setMargins(0, (int)(PixelsHeight*0.01), 0, 0);
			}
		}
		
		rlElegirDificultad.setLayoutParams(params_dif);

		// lp and lp2 collect the margins for the final score and the time bar but are applied only
		// at the end, so the under-800 block below overrides values set in the tier branches.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txtPuntos
				.getLayoutParams();
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rlBarraTiempo
				.getLayoutParams();

		if(inches > 6.5){
			lp.setMargins(0, (PixelsHeight / 30), 0, 0);
			lp2.setMargins(0, (PixelsHeight / 20), 0, 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtEj1num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtEj2num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtEj3num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			params = (LayoutParams) txtTiempo.getLayoutParams();
	        params.width = (int) (PixelsWidth / 4.5);
	        txtTiempo.getLayoutParams().height = PixelsWidth / 8;
	        txtFormNum1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtFormNum2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtFormEspacio2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtFormNum3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtResFinal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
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
		} else {
			// Small-screen test, also used by the sign handlers and the dialog: under 500 px tall
			// above medium density, under 1000 px tall at xhigh density or more, or under 1000 px
			// wide above 400 dpi.
			if (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM
					|| PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || PixelsWidth < 1000
					&& metrics.densityDpi > DisplayMetrics.DENSITY_400) {
				RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) btnJugar
						.getLayoutParams();
				lp1.setMargins(0, 20, 0, 0);
				btnJugar.setLayoutParams(lp1);

				scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(),
						scrollComoJugar.getPaddingTop(),
						scrollComoJugar.getPaddingRight(), 0);

				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txtEj1num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtEj2num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtEj3num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtTiempo.getLayoutParams().width = PixelsWidth / 4;
				txtTiempo.getLayoutParams().height = PixelsWidth / 7;
				tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtFormNum1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				txtFormNum2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				txtFormEspacio2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				txtFormNum3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				txtResFinal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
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
			} else {
				// Under 800 px tall; the nested under-400 branch then overrides part of these
				// sizes.
				if (PixelsHeight < 800) {
					btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txtEj1num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					txtEj2num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					txtEj3num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txtFormNum1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					txtFormEspacio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					txtFormNum2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					txtFormEspacio2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					txtFormNum3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					txtResFinal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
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

					if (PixelsHeight < 400) {
						btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						txtCom_jugar
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						txtEj1num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						txtEj2num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						txtEj3num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						txtExplicJuego
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
						incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtIncorrect
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtCorrecto
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,
								13);
						nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						txtMaxPunt
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						btnContinuarJugando.setTextSize(
								TypedValue.COMPLEX_UNIT_SP, 18);
					}
				}
			}
		}

		// Runs after the text tiers, so on screens under 800 px tall these button, time and margin
		// values replace the earlier ones, including those of the large-screen tier.
		if (PixelsHeight < 800) {
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) btnJugar
					.getLayoutParams();
			lp1.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(lp1);

			params = (LayoutParams) btnJugar.getLayoutParams();
	        params.width = (int) ((PixelsWidth/4) * 1.8);
			btnJugar.getLayoutParams().height = PixelsWidth / 7;

			lp.setMargins(0, (PixelsHeight / 45), 0, 0);
			lp2.setMargins(0, (PixelsHeight / 30), 0, 0);

			params = (LayoutParams) txtTiempo.getLayoutParams();
	        params.width = (int) (PixelsWidth / 4.5);
	        txtTiempo.getLayoutParams().height = PixelsWidth / 8;

			if (PixelsHeight < 400) {
				lp.setMargins(0, (PixelsHeight / 50), 0, 0);
				lp2.setMargins(0, (PixelsHeight / 40), 0, 0);

				imgExplic.getLayoutParams().width = PixelsWidth / 3;
				imgExplic.getLayoutParams().height = PixelsWidth / 3;
				RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) txtExplicJuego
						.getLayoutParams();
				lp3.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(lp3);
				LayoutParams params_1 = (LayoutParams) rlComoJugar
						.getLayoutParams();
				params_1.height = (int) (PixelsHeight * 0.57);

				LinearLayout llEcuacionEj = (LinearLayout) findViewById(R.id.llEcuacionEj);
				params_rl = (RelativeLayout.LayoutParams) llEcuacionEj
						.getLayoutParams();
				params_rl.setMargins(0, 2, 0, 0);
				llEcuacionEj.setLayoutParams(params_rl);

				lp1.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(lp1);

			}
		}

		// Assigned last so the final margin values from all branches above take effect.
		txtPuntos.setLayoutParams(lp);
		rlBarraTiempo.setLayoutParams(lp2);
	}

	/**
	 * Animation that moves a progress bar linearly between two values. For example, from 1000 to
	 * 800 it sets 900 halfway through; the caller sets the duration.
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
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}

	}

	// con esto cambio si se ha actualizado y subido la puntuacion a Google Play
	// para volver a insertar la media actual real
	private void actualizadoNotasFalse() {
		// Reloads the preferences and writes not_actualiz as false with commit, which writes
		// synchronously before returning.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("not_actualiz", false);
		prefsEditor.commit();
	}

	/**
	 * Submits contPuntos to the leaderboard for the current difficulty, with any value other than
	 * 1 or 2 going to the hard board, then sets puntuacionSubida. mostrarPuntuacionFinal has
	 * already written its rows by then and resets the flag at its end.
	 */
	private void subirPuntuacionPlayGame() {
		if (Dificultad == 1) {
			Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_whats_the_sign_easy), contPuntos);
		} else {
			if (Dificultad == 2) {
				Games.Leaderboards.submitScore(getApiClient(),
                        getString(R.string.leaderboard_whats_the_sign_medium), contPuntos);
			} else {
				Games.Leaderboards.submitScore(getApiClient(),
                        getString(R.string.leaderboard_whats_the_sign_hard), contPuntos);
			}
		}
		puntuacionSubida = true;
	}

	// comprobar si se han desbloqueado los logros y hacerlo
	private void comprobarLogros() {
		// Totals puntos_tot_juego over every row of the current player, across all games stored in
		// puntuaciones, and submits it to the world ranking. It then unlocks each achievement
		// whose threshold the total reaches; the checks are independent, so 600000 unlocks the
		// first three on every call.
		SQLiteDatabase db;
		int puntuacionTotal = 0;

		CrearBaseDeDatos calcu = new CrearBaseDeDatos(this, "Puntuaciones",
				null, CrearBaseDeDatos.getVersionBBDD());
		db = calcu.getWritableDatabase();

		Cursor consulta = db.rawQuery(
				"SELECT SUM(puntos_tot_juego) FROM puntuaciones " +
				"WHERE id_jugador='" + Jugador.getId_jugador() + "'", null);
		if (consulta.moveToFirst()) {
			puntuacionTotal = consulta.getInt(0);
		}
		db.close();
		
		// se sube la puntuación total a Google Play
		Games.Leaderboards.submitScore(getApiClient(),
				getString(R.string.leaderboard_world_ranking),
				puntuacionTotal);
		
		// se desbloquean los logros conrrespondientes en función de la puntación total

		if (puntuacionTotal >= 100000) {
			Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_rookie));
		}
		if (puntuacionTotal >= 250000) {
			Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_begginer));
		}
		if (puntuacionTotal >= 500000) {
			Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_intermediate));
		}
		if (puntuacionTotal >= 1000000) {
			Games.Achievements.unlock(getApiClient(),
                    getString(R.string.achievement_advanced));
		}
		if (puntuacionTotal >= 2000000) {
			Games.Achievements
                    .unlock(getApiClient(),
                            getString(R.string.achievement_expert));
		}

	}

	/**
	 * Pixel width of the default display from the window manager, read into PixelsWidth in
	 * onCreate and again by the dialog size test.
	 */
	private int getPixelsWidth() {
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
	
	// calcular en pulgadas el tamaño de la pantalla
		private double getScreenInches() {
			// Diagonal from physical pixels per inch: 720 x 1280 at 320 dpi on both axes gives the
			// square root of 2.25 squared plus 4 squared, about 4.59. A narrow screen, under 800
			// px wide, that comes out above 6 inches is recomputed with densityDpi. For example,
			// 480 x 800 with xdpi and ydpi of 100 gives 9.33, and with densityDpi 240 it becomes
			// about 3.89.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int densidad = dm.densityDpi;
			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
			double screenInches2 = Math.sqrt(x + y);

			// si la pantalla es estrecha y el tamaño sale mayor de 6
			// pulgadas, lo recalculamos con la densidad de la pantalla
			if (dm.widthPixels < 800 && screenInches2 > 6.0) {
				x = Math.pow(dm.widthPixels / (double) densidad, 2);
				y = Math.pow(dm.heightPixels / (double) densidad, 2);
				screenInches2 = Math.sqrt(x + y);
			}

			return screenInches2;
		}

	@Override
	public void onBackPressed() {
		// Leaving counts toward the interstitial counter in the same way a finished game does: for
		// non-premium players, an ad is shown 50 ms later when getVariable is 2, and the counter
		// is raised otherwise. The countdown is cancelled so onFinish does not run after the
		// activity closes.
		super.onBackPressed();
		if (timer != null) {
			timer.cancel();
		}

		if (Premium.getPremium() == false) {
			if (JuegosJugados.getVariable() == 2) {
				new Handler().postDelayed(new Runnable() {

					public void run() {
						mostrarAnuncioInterstitial();

						// contador de juegos a 0 y un anuncio mostrado mas
						JuegosJugados juego = new JuegosJugados();
						juego.setNumJuegos(0);
						juego.setAnunciosMostrados(JuegosJugados
								.getAnunciosMostrados() + 1);
					}
				}, 50);
			} else {
				int juegJug = JuegosJugados.getVariable();
				JuegosJugados juego = new JuegosJugados();
				juego.setNumJuegos(juegJug + 1);
			}
		}
		// finish is called after super.onBackPressed, and the fade transition replaces the default
		// one.
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The countdown is cancelled on every pause. timeRemaining keeps the value from the last
		// tick for continuarJugando.
		if (timer != null) {
			timer.cancel(); // quitamos la cuenta atrás al salir de la aplicación
		}

		// A game counts as running when it has not finished and the how-to-play text is hidden,
		// which startGame does. Before the first game the text is shown, so nothing is marked as
		// paused.
		if (!finalizado && !txtCom_jugar.isShown()) { 
			// si la partida está en curso la marcamos como pausada
			pausado = true;
		}

		if (mServ != null)
			mServ.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Triggers the pause button's click handler for a game interrupted by onPause. Its
		// countdown was cancelled in onPause and restarts only through cuentaAtras.
		if (pausado) {
			btnPause.performClick(); // si estaba en pausa nos aseguramos de
										// que se quede en pausa
		}

		if (!pausado) { // si estaba pausado no comencamos de nuevo la música
			if (prefs.getBoolean("Cancion", true)) {
				if (mServ != null) {
					mServ.start();
				}
			}
		}
	}

	// metodos para cargar los servicios de musica
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Stores the service from the binder and starts the music right away.
		mServ = ((MusicService.ServiceBinder) binder).getService();
		mServ.start();
	}

	public void onServiceDisconnected(ComponentName name) {
		mServ = null;
	}

	public void doBindService() {
		bindService(new Intent(this, MusicService.class), this,
				Context.BIND_AUTO_CREATE);
		// mIsBound guards doUnbindService, so onDestroy unbinds only after a bind was requested.
		mIsBound = true;
	}

	public void doUnbindService() {
		if (mIsBound) {
			// Detach our existing connection.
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

	// metodos heredados sin implementación
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

}
