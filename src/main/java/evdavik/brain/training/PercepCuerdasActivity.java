/*
 * Runs a timed puzzle in which a spinning gear is linked by pairs of lines, through a chain of
 * blades, to a final question-mark blade, and the player taps left or right to name that blade's
 * turning direction. onCreate binds and sizes the views, locks the difficulty until enough games
 * are counted, and starts ads and background music. startGame builds the pattern table, draws a
 * panel with crearPanel and starts the countdown; each answer scores and redraws the panel. The
 * shared field direccion starts as the gear's direction and is flipped by every crossed pair of
 * lines, so its last value is the answer. When time runs out, finalizar leads to
 * mostrarPuntuacionFinal, which grades the game, writes SQLite rows and, if signed in, submits to
 * Google Play Games.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import java.util.ArrayList;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Implements ServiceConnection itself, so the music service binder arrives in onServiceConnected.
 * BaseGameActivity supplies getGameHelper, getApiClient and isSignedIn, which are used below.
 */
public class PercepCuerdasActivity extends BaseGameActivity implements ServiceConnection {

	// Las variables para el tamaño de la pantalla
	private int PixelsWidth;
	/**
	 * Both are read once in onCreate from the default display. Every size in resizeObjects and
	 * every cell size in crearPanel is a fraction of them.
	 */
	private int PixelsHeight;

	// Variables para el diseño
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private Typeface face;
	private Typeface face2;
	private RelativeLayout rlElegirDificultad, rlBotonesResp;
	private RelativeLayout rlTiempoTerminado, rlJuegoFinalizado, rlprimerpunt;
	private TextView txtTiempoFinalizado, txtPuntos, txtCom_jugar;
	private TextView txtCorrecto, txtIncorrect, txtPrecision, txtNota, txtMaxPunt;
	private TextView txtTiempo, txtFacil, txtMedio, txtDificil;
	private TextView correcto, incorrect, precision, nota, maxPunt;
	private Button btnJugar, btnPause, btnContinuarJugando;
	private Animation animTiempoTerminado, animFadeout2, animIn, animAciertos,
			animGirarDrch, animGirarIzq;
	private ImageView imgAciertoIcon;
	/**
	 * Filled only in mostrarPuntuacionFinal. Bar 1 ends at correct answers times 100, bar 2 at
	 * wrong answers times 100, bar 3 at 1000 minus precision times 10, and bar 4 at 1000 minus the
	 * rounded grade times 100.
	 */
	private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
	private RelativeLayout rlPause, rlPanelDeJuego, rlPanelCuerdas;
	private RelativeLayout rlBarraTiempo;
	private Button btnDifFacil, btnDifMedio, btnDifDificil;
	private ScrollView scrollComoJugar;
	private TextView tvPunt;
	private Button btn_gira_izq, btn_gira_drch;
	private DisplayMetrics metrics;
	/**
	 * Screen diagonal from getScreenInches. A value above 6.5 selects the large-text tier in
	 * resizeObjects and the larger difficulty-panel margin.
	 */
	private double inches;

	// Variables para el anuncio
	private AdView adView;
	/**
	 * Stays null until AnuncioPantallaCompleta runs. mostrarAnuncioInterstitial catches the
	 * resulting exception, so on a null value nothing is shown.
	 */
	private InterstitialAd interstitial;

	// Variables para controlar el fin de juego
	private int contFallos = 0, contCorrectas = 0, contPuntos = 0;
	/**
	 * A new timer is created on every cuentaAtras call. pausar cancels it, and continuarJugando
	 * builds a fresh one from timeRemaining, because a cancelled CountDownTimer cannot be resumed.
	 */
	private CountDownTimer timer;
	/**
	 * Updated on every tick, so after a pause it holds the last remaining milliseconds the timer
	 * reported.
	 */
	private long timeRemaining;
	/**
	 * pausado is read by onResume to bring the game back paused. finalizado tells startGame that
	 * this is a replay and tells onPause that no game is running.
	 */
	private boolean pausado = false, finalizado;
	/**
	 * 75000 ms is shown by onTick as "01:15" at the start.
	 */
	private int tiempoDeJuego = 75000; // milisegundos que durará el juego

	// Las variables para el juego
	private ArrayList<ArrayList<String>> patrones;
	/**
	 * numLinea counts the line segments drawn on the current panel and picks each segment's
	 * colour. numPatron is the index of the last pattern used, so the next panel can avoid
	 * repeating it.
	 */
	private int numLinea = 0, numPatron = 0; // para el randomizador de patrones
												// y color de las cuerdas
	private int Dificultad = 1; // SOLO EL 1, 2 Y 3 PARA ELEGIR LA COLUMNAS Y
								// FILAS
	private String direccion; // guarda la dirección de las aspas en una
								// variable
	private int sumaDePuntos = 50; // puntos ganados por acierto. Dificultad 1
									// por defecto
	private String nom_juego = "cuerdas_facil";
	/**
	 * Written into every puntuaciones and notas row this activity saves. It is true only between a
	 * Google Play Games submission and the end of mostrarPuntuacionFinal.
	 */
	private boolean puntuacionSubida = false;

	// Variable para la música de fondo
	private MusicService mServ;
	/**
	 * Set as soon as bindService is requested, so doUnbindService unbinds only if a bind was
	 * issued.
	 */
	private boolean mIsBound = false;

	// Variables para las preferencias
	private SharedPreferences prefs;
	/**
	 * Read once here. Changes made elsewhere take effect only when the activity is created again.
	 */
	private boolean Vibracion, Sonido;

	// **************************************************************************************//
	// ************************************* OnCreate ***************************************//
	// **************************************************************************************//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_percep_cuerdas);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// With the "Google_play" preference off or missing, the helper gets zero automatic sign-in
		// attempts. isSignedIn then stays false unless the player signs in some other way, and no
		// scores are submitted.
		if (!prefs.getBoolean("Google_play", false)) {
			getGameHelper().setMaxAutoSignInAttempts(0);
		}

		// Recuperamos las preferencias de usuario
		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);

		// Aplicamos las fuentes
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

		// Cargamos las animaciones
		animTiempoTerminado = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animIn = AnimationUtils
				.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_aciertos);
		animGirarDrch = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.girar_drch);
		animGirarIzq = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.girar_izq);

		// Enlazamos variables con los elementos del layout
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

		// Si aún no se han jugado dos partidas desactivamos los botones para la
		// selección de dificultad
		if (numJuegoJugado() < 2) {
			// Until two games are counted, the selectors cannot be tapped and medium is forced:
			// Dificultad 2, row key cuerdas_medio, 100 points per hit. The very first game is
			// stored as a trial with zero games, so it is not counted.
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
			nom_juego = "cuerdas_medio";
			sumaDePuntos = 100;
		}

		// Measured before resizeObjects and before the tvPunt margin below, both of which divide
		// these values.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();

		// Must be assigned before resizeObjects, whose second size tier reads densityDpi.
		// mostrarPuntuacionFinal reads it again to size the dialog text.
		metrics = this.getResources().getDisplayMetrics();

		rlPause = (RelativeLayout) findViewById(R.id.rlPause);

		imgAciertoIcon = (ImageView) findViewById(R.id.imgAciertoIcon);

		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);

		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		// One dp in pixels, used as shadow radius and both offsets. For example, at 3 px per dp
		// the shadow is 3 px wide and shifted 3 px right and down.
		final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(scale, scale, scale, Color.BLACK);

		btnPause = (Button) findViewById(R.id.btnPause);

		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);

		rlBotonesResp = (RelativeLayout) findViewById(R.id.rlBotonesResp);
		rlPanelCuerdas = (RelativeLayout) findViewById(R.id.rlPanelCuerdas);
		btn_gira_izq = (Button) findViewById(R.id.btn_gira_izq);
		btn_gira_drch = (Button) findViewById(R.id.btn_gira_drch);

		tvPunt = (TextView) findViewById(R.id.tvPunt);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) tvPunt.getLayoutParams();
		// Pushes the floating points label down by an eighth of the screen height, for example 240
		// px on a 1920 px tall screen.
		Params.setMargins(0, PixelsHeight / 8, 0, 0);
		tvPunt.setLayoutParams(Params);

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

		// Runs after every view field above is bound, because it dereferences most of them.
		resizeObjects();

		cargarMusica();

		adView = (AdView) findViewById(R.id.ad_view);
		// Both ad calls sit in empty catches, so a failure while loading an ad does not stop the
		// screen from opening.
		if (!Premium.getPremium()) {
			try {
				cargarAnuncio();
			} catch (Exception e) {
			}

			// Preparamos la publicidad si es el segundo juego
			if (JuegosJugados.getVariable() == 2) {
				try {
					AnuncioPantallaCompleta();
				} catch (Exception e) {
				}
			}
		} else {
			// Without the banner, the answer buttons get a bottom margin of a twelfth of the
			// height, for example 160 px on 1920 px.
			Params = (RelativeLayout.LayoutParams) rlBotonesResp
					.getLayoutParams();
			Params.setMargins(0, 0, 0, PixelsHeight / 12);
			rlBotonesResp.setLayoutParams(Params);
		}

	}

	// **************************************************************************************//
	// ********************************* final de Oncreate**********************************//
	// **************************************************************************************//

	// Método para cargar el anuncio
	private void cargarAnuncio() {

		// On API 15 and later the banner is drawn with a software layer instead of hardware
		// acceleration.
		adView = (AdView) findViewById(R.id.ad_view);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		AdRequest adRequest;

		// Only the stored value "si" gives a standard request. Any other value, including the
		// missing-preference default "", adds the AdMob "npa" = "1" extra, which asks for
		// non-personalized ads. AnuncioPantallaCompleta makes the same choice.
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		adView.loadAd(adRequest);

	}

	// Método para cargar el anuncio entre juegos
	private void AnuncioPantallaCompleta() {
		// Creates and loads a new interstitial on each call. Loading is asynchronous, which is why
		// mostrarAnuncioInterstitial shows it only when isLoaded reports true.
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));

		AdRequest adRequest;

		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

		}

		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);
	}

	// Método para mostrar el anuncio entre juegos
	private void mostrarAnuncioInterstitial() {
		// If the interstitial was never created, the null dereference lands in the empty catch and
		// no ad is shown.
		try {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {
		}

	}

	// Método para cargar la música de fondo
	private void cargarMusica() {
		// Starting the service keeps it running apart from this activity. The bind that follows
		// gives this activity the mServ handle that onServiceConnected starts and that pause and
		// resume control.
		if (prefs.getBoolean("Cancion", true)) {
			// Empezamos a tocar la canción
			startService(new Intent(PercepCuerdasActivity.this,
					MusicService.class));
			// Conectamos con la clase mService
			doBindService();
		}
	}

	// método para iniciar el contador del juego
	private void createCountDownTimer() {

		// Counters are reset here rather than in finalizar, so the summary can still read them
		// after the game ends.
		contFallos = 0;
		contCorrectas = 0;
		contPuntos = 0;

		// Re-enables the answer buttons that finalizar disabled in the previous game.
		btn_gira_izq.setClickable(true);
		btn_gira_izq.setEnabled(true);
		btn_gira_drch.setClickable(true);
		btn_gira_drch.setEnabled(true);

		rlBotonesResp.setVisibility(View.VISIBLE);

		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlPanelCuerdas.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);

		// A new game always starts from the full tiempoDeJuego. Resuming calls cuentaAtras
		// directly with timeRemaining instead.
		cuentaAtras(tiempoDeJuego);

	}

	// Método de cuenta atrás
	private void cuentaAtras(long tiempo) {
		// The tick interval is 1 ms, so the timer ticks as often as the main loop allows, and
		// timeRemaining stays close to the real remaining time.
		timer = new CountDownTimer(tiempo, 1) { // CONTADOR EN MILISEGUNDOS

			public void onTick(long millisUntilFinished) {

				// Cambiamos el contador para que salga en formato mm:ss
				long segs = (millisUntilFinished / 1000);
				int min = (int) (segs / 60);
				segs = segs - (min * 60);

				if (segs < 10)
					txtTiempo.setText("0" + min + ":0" + String.valueOf(segs));
				else
					txtTiempo.setText("0" + min + ":" + String.valueOf(segs));

				timeRemaining = millisUntilFinished;

			}

			public void onFinish() {

				timer.cancel();

				// Sonido de tiempo terminado
				if (Sonido) {
					// create can return null, which skips the sound. The player releases itself on
					// completion, so each sound allocates a fresh player.
					MediaPlayer mp = MediaPlayer.create(
							PercepCuerdasActivity.this, R.raw.wrong);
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

				// Vibración de tiempo terminado
				if (Vibracion) {
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(300);
				}

				// Runs after the sound and vibration start, so the feedback overlaps the
				// end-of-time animation.
				finalizar();

			}

		}.start();
	}

	// Método para iniciar el juego
	public void startGame(View view) {

		// Si no es versión premium, antes de empezar el juego comprobamos si
		// tenemos que mostrar la publicidad
		if (finalizado && !Premium.getPremium()
				&& JuegosJugados.getVariable() == 2) {
			// On a replay, with the ad counter at 2, a fresh interstitial is loaded for this
			// round. onCreate only loaded one before the first game.
			AnuncioPantallaCompleta();
		}

		btnPause.setClickable(true);

		finalizado = false;

		// Reset so the first segment of the new panel gets colour 1.
		numLinea = 0;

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

		// mostrarPuntuacionFinal hides the banner on screens shorter than 400 px, so it is shown
		// again here.
		adView.setVisibility(View.VISIBLE);

		// The order matters: crearPanel indexes patrones, and the timer should only run once a
		// panel is on screen.
		crearPatrones();
		crearPanel();
		createCountDownTimer();

	}

	// Método para pausar
	public void pausar(View view) {

		pausado = true;

		// Disabled so a second tap cannot run pausar again while the pause screen is showing.
		btnPause.setClickable(false);

		// Ocultamos todos los elementos del juego
		RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		// Hides only the game panels. rlBarraTiempo stays visible, so the frozen time is still
		// shown.
		PantallaPause.setVisibility(View.VISIBLE);

		rlPanelDeJuego.setVisibility(View.GONE);
		rlBotonesResp.setVisibility(View.GONE);
		rlPanelCuerdas.setVisibility(View.GONE);

		// Detiene el contador y la música
		if (timer != null)
			timer.cancel();
		if (mServ != null)
			mServ.pause();

	}

	// Método para reanudar el juego
	public void continuarJugando(View view) {

		pausado = false;

		// Re-enables the pause button that pausar disabled.
		btnPause.setClickable(true);

		// Ocultamos todos los elementos de la pantalla de pausa y mostramos la
		// pantalla del juego
		RelativeLayout PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		PantallaPause.setVisibility(View.GONE);

		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBotonesResp.setVisibility(View.VISIBLE);
		rlPanelCuerdas.setVisibility(View.VISIBLE);

		// For example, if the game was paused with 42,310 ms left, the new timer starts at
		// "00:42".
		cuentaAtras(timeRemaining);

		if (prefs.getBoolean("Cancion", true)) {
			if (mServ != null)
				mServ.start();
		}

	}

	// ENCARGADO DE FINALIZAR EL JUEGO Y MOSTRAR LA PUNTUACIÓN
	private void finalizar() {

		// Marks the game as over for startGame's ad check and for onPause.
		finalizado = true;

		// Disabled here and re-enabled only by startGame.
		btnPause.setClickable(false);

		// Detenemos la animación del gráfico
		ImageView aspa = (ImageView) findViewById(1000);
		// Id 1000 is the gear that crearPanel creates. Clearing its animation stops the endless
		// rotation before the panel views are removed.
		if (aspa != null) {
			aspa.clearAnimation();
		}

		btn_gira_izq.setClickable(false);
		btn_gira_izq.setEnabled(false);
		btn_gira_drch.setClickable(false);
		btn_gira_drch.setEnabled(false);

		// Removes the gear, the blades and every line view, so no stale panel shows behind the
		// summary.
		rlPanelDeJuego.removeAllViews();
		rlPanelCuerdas.removeAllViews();

		rlPanelCuerdas.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		rlBotonesResp.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.VISIBLE);

		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
		// Waits one second for the zoom animation, then fades the time-up panel. The summary
		// appears only when that fade ends.
		final Handler handler5 = new Handler();
		handler5.postDelayed(new Runnable() {
			@Override
			public void run() {

				rlTiempoTerminado.startAnimation(animFadeout2);
				// The listener is set on the shared fade animation after it starts. Each game
				// replaces the previous listener on the same Animation object.
				animFadeout2.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation anim) {
					}

					public void onAnimationRepeat(Animation anim) {
					}

					public void onAnimationEnd(Animation anim) {
						// The ad counter cycles. For example, with values 0 and then 1, each
						// finished game adds one; at 2 the interstitial is shown, the counter
						// returns to 0 and the ads-shown count rises by one. So every third
						// finished game ends with an ad.
						if (!Premium.getPremium()) {

							// Si toca, se muestra la publicidad tras una breve
							// espera
							if (JuegosJugados.getVariable() == 2) {
								final Handler handler2 = new Handler();
								// A 100 ms delay, so the ad is shown after the fade has finished.
								handler2.postDelayed(new Runnable() {
									@Override
									public void run() {
										mostrarAnuncioInterstitial();

										JuegosJugados juegos = new JuegosJugados();
										juegos.setNumJuegos(0);
										juegos.setAnunciosMostrados(JuegosJugados
												.getAnunciosMostrados() + 1);

									}
								}, 100);
							} else {
								int juegos = JuegosJugados.getVariable();
								JuegosJugados juegos2 = new JuegosJugados();
								juegos2.setNumJuegos(juegos + 1);
							}
						}
						// Any exception thrown while building the summary is swallowed, and the
						// screen keeps whatever had already been set.
						try {
							mostrarPuntuacionFinal();
						} catch (Exception e) {
						}

					}
				});
			}
		}, 1000);

	}

	// Método para mostrar la puntuación final
	private void mostrarPuntuacionFinal() {

		// On screens shorter than 400 px the banner is hidden to make room for the summary.
		if (PixelsHeight < 400)
			adView.setVisibility(View.GONE);

		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);

		// Mostramos los datos del resumen
		txtPuntos.setText(getString(R.string.pts_finalizado) + ": "
				+ String.valueOf(contPuntos));
		txtIncorrect.setText(String.valueOf(contFallos));
		txtCorrecto.setText(String.valueOf(contCorrectas));

		// Número total de pruebas
		int numTotalPrue = contFallos + contCorrectas;

		// Calculamos el porcentaje de aciertos y lo mostramos
		double aciertos = contCorrectas;
		// For example, 8 correct and 2 wrong give 8.0 / 10 × 100 = 80, shown as "80%". With no
		// answers, 0.0 / 0 is NaN, and Math.round(NaN) gives 0.
		double precisionD = (aciertos / numTotalPrue) * 100;
		int Redondear = (int) Math.round(precisionD);
		txtPrecision.setText(String.valueOf(Redondear) + "%");

		// Each bar animates from full down to its target over 1.5 s. For example, with 8 correct
		// and 2 wrong: bar 1 goes 1000 to 800, bar 2 goes 1000 to 200, and bar 3 goes 1000 to 200
		// (1000 − 80 × 10).
		if (numTotalPrue != 0) {
			// asignamos valores a las progressbar
			progressBar1.setMax(numTotalPrue * 100);
			ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1,
					numTotalPrue * 100, (numTotalPrue * 100) - contFallos * 100);
			anim1.setDuration(1500);
			progressBar1.startAnimation(anim1);

			progressBar2.setMax(numTotalPrue * 100);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2,
					numTotalPrue * 100, (numTotalPrue * 100) - contCorrectas
							* 100);
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);

			progressBar3.setMax(1000);
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3,
					1000, 1000 - Redondear * 10);
			anim3.setDuration(1500);
			progressBar3.startAnimation(anim3);

		} else {
			// With no answers at all the three bars are simply shown full, with no animation.
			progressBar1.setMax(100);
			progressBar1.setProgress(100);

			progressBar2.setMax(100);
			progressBar2.setProgress(100);

			progressBar3.setMax(100);
			progressBar3.setProgress(100);

		}

		// Definimos una puntuación máxima obtenible en cada juego según la
		// dificultad y luego dividimos para obtener una escala de 0 a 10
		int maximaLograble = 0;
		// Points that map to a grade of 10 at each difficulty. Any other Dificultad value leaves
		// 0, and the division below then gives an infinite grade, which the cap turns into 10.
		if (Dificultad == 1)
			maximaLograble = 2200;
		if (Dificultad == 2)
			maximaLograble = 3500;
		if (Dificultad == 3)
			maximaLograble = 4500;

		double maxLog = maximaLograble;
		// For example, at medium 1750 points gives 1750 / 3500 × 10 = 5.0, and 4000 points gives
		// about 11.4, which is capped to 10.
		double nota = (contPuntos / maxLog) * 10;

		if (nota >= 10)
			nota = 10;

		// The text shows at most one decimal, for example 6.666… becomes "6.7". The bar uses the
		// whole-number rounding: 7 gives a target of 300.
		DecimalFormat df = new DecimalFormat("#.#");
		int Redondear2 = (int) Math.round(nota);
		txtNota.setText(df.format(nota));

		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4,
				1000, 1000 - Redondear2 * 100);
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);

		// Colocamos el panel para volver a jugar debajo del resumen y, si la
		// pantalla es pequeña, ajustamos los márgenes
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) scrollComoJugar
				.getLayoutParams();
		// Places the replay panel under the summary instead of its starting position.
		Params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);

		// On screens shorter than 650 px, margins are tightened so the summary and the replay
		// panel both fit.
		if (PixelsHeight < 650) {
			RelativeLayout.LayoutParams Params2 = (RelativeLayout.LayoutParams) rlElegirDificultad
					.getLayoutParams();
			Params2.setMargins(0, 0, 0, 0);
			rlElegirDificultad.setLayoutParams(Params2);

			Params.setMargins(0, -12, 0, 0);

			Params2 = (RelativeLayout.LayoutParams) maxPunt.getLayoutParams();
			Params2.setMargins(0, 3, 0, 0);
			maxPunt.setLayoutParams(Params2);
		}

		scrollComoJugar.setLayoutParams(Params);

		scrollComoJugar.setVisibility(View.VISIBLE);

		scrollComoJugar.startAnimation(animIn);

		// ***********GOOGLE PLAY GAMES***********//
		if (!JuegoJugado()) {
			// No row exists yet for any of the three difficulties, so this game counts as a trial.
			// A row is inserted with max "0", zero games and zero totals, nothing is submitted,
			// and later counts start from the next game.
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));

			guardarPuntuacion(nom_juego, "0", 0, 0, 0, puntuacionSubida);
		} else {
			// Loads the row for the difficulty just played. It can be null when only other
			// difficulties have rows.
			Juego juego = recuperarPunt(nom_juego);
			int maxPuntuacion;

			if (juego != null) {

				// The stored max is text and is parsed here. A new record needs strictly more
				// points, so a tie shows the old max.
				maxPuntuacion = Integer.valueOf(juego.getMax_puntuacion());
				if (maxPuntuacion < contPuntos) { // Nuevo récord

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

				// The new max is written only on a record. Otherwise "" tells ActualizarPuntuacion
				// to keep the column. Both paths add one game, this grade to punt_total and these
				// points to puntos_tot_juego.
				if (maxPuntuacion < contPuntos)
					ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos),
							juego.getJuegos_jugados() + 1, juego
									.getPunt_total()
									+ nota, juego.getPuntos_tot_juego()
									+ contPuntos, puntuacionSubida);
				else
					ActualizarPuntuacion(nom_juego, "",
							juego.getJuegos_jugados() + 1, juego.getPunt_total()
									+ nota, juego.getPuntos_tot_juego()
									+ contPuntos, puntuacionSubida);

			} else {
				// First game at this difficulty while another difficulty already has rows: any
				// score is a record, and the row starts at one game.
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));

				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

				guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1,
						nota, contPuntos, puntuacionSubida);
			}

			// Read after the write above, so this game is included. Counting the trial's zero, it
			// first equals 2 at the end of the third finished game, which creates the notas row
			// and unlocks the selectors.
			int numJuegos = numJuegoJugado();
			
			// Actualizamos la nota inicial y mostramos la información al
			// completar el segundo juego
			if (numJuegos == 2) {
				ActualizarMediaJuego(true);

				btnDifFacil.setClickable(true);
				btnDifMedio.setClickable(true);
				btnDifDificil.setClickable(true);
				txtFacil.setClickable(true);
				txtMedio.setClickable(true);
				txtDificil.setClickable(true);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.enhorabuena));
				builder.setMessage(Html
						.fromHtml(getString(R.string.completad_media_inic)));
				builder.setCancelable(false);

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});

				// The same small, dense-screen test as in resizeObjects. The message view exists
				// only after show, which is why its text is shrunk to 12 sp afterwards.
				if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
						|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
						|| (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
					AlertDialog dialog;
					dialog = builder.create();
					dialog.show();
					dialog.getWindow().getAttributes();

					TextView textView = (TextView) dialog
							.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				} else
					builder.create().show();

			} else if (numJuegos > 2) {
				ActualizarMediaJuego(false);
			}

			// Runs after every counted game, whether or not the player is signed in.
			actualizadoNotasFalse();

			// Si el jugador está conectado a Google Play subimos la puntuación
			// obtenida
			if (isSignedIn()) {
				// marcarPuntSubida must follow the submission because it writes the
				// puntuacionSubida flag that subirPuntuacionPlayGame has just set.
				subirPuntuacionPlayGame();
				marcarPuntSubida(nom_juego);
				comprobarLogros();

			}

		}

		// The rows written earlier in this method were saved before any submission, so they stored
		// false. Clearing the flag here keeps the next game's writes false until its own upload.
		puntuacionSubida = false;

	}

	// Creamos los patrones: la primera posición es la del engranaje y las
	// siguientes las de las aspas (fila, columna)
	private void crearPatrones() {

		// Builds 25 patterns of seven two-digit cells: the gear, then six blade positions in
		// drawing order. crearPanel reads the gear, nAspas blades and one more entry for the
		// question blade, so it reads at most index 6.
		patrones = new ArrayList<>();

		// PATRON 1
		ArrayList<String> patron = new ArrayList<>();
		// For example, "23" places the gear one cell from the left and two cells from the top,
		// because crearPanel subtracts 1 from each digit and multiplies by the cell width.
		patron.add("23");

		patron.add("41");// f,c
		patron.add("63");// f,c

		patron.add("45");
		patron.add("15");
		patron.add("37");

		patron.add("67");
		patrones.add(patron);

		// PATRON 2
		patron = new ArrayList<>();
		patron.add("62");

		patron.add("33");
		patron.add("11");

		patron.add("15");
		patron.add("37");
		patron.add("55");

		patron.add("47");
		patrones.add(patron);

		// PATRON 3
		patron = new ArrayList<>();
		patron.add("26");

		patron.add("23");
		patron.add("71");

		patron.add("74");
		patron.add("44");
		patron.add("76");

		patron.add("47");
		patrones.add(patron);

		// PATRON 4
		patron = new ArrayList<>();
		patron.add("13");

		patron.add("27"); // f,c
		patron.add("55"); // f,c

		patron.add("31");
		patron.add("61");
		patron.add("73");

		patron.add("75");
		patrones.add(patron);

		// PATRON 5
		patron = new ArrayList<>();
		patron.add("56");

		patron.add("27");
		patron.add("13");

		patron.add("51");
		patron.add("44");
		patron.add("74");

		patron.add("77");
		patrones.add(patron);

		// PATRON 6
		patron = new ArrayList<>();
		patron.add("22");

		patron.add("25");
		patron.add("51");

		patron.add("55");
		patron.add("74");
		patron.add("77");

		patron.add("17");
		patrones.add(patron);

		// PATRON 7
		patron = new ArrayList<>();
		patron.add("62");

		patron.add("31");
		patron.add("55");

		patron.add("76");
		patron.add("46");
		patron.add("17");

		patron.add("24");
		patrones.add(patron);

		// PATRON 8
		patron = new ArrayList<>();
		patron.add("26");

		patron.add("76");
		patron.add("72");

		patron.add("41");
		patron.add("54");
		patron.add("25");

		patron.add("12");
		patrones.add(patron);

		// PATRON 9
		patron = new ArrayList<>();
		patron.add("12");

		patron.add("15");
		patron.add("44");

		patron.add("47");
		patron.add("74");
		patron.add("61");

		patron.add("31");
		patrones.add(patron);

		// PATRON 10
		patron = new ArrayList<>();
		patron.add("62");

		patron.add("31");
		patron.add("13");

		patron.add("44");
		patron.add("74");
		patron.add("56");

		patron.add("27");
		patrones.add(patron);

		// PATRON 11
		patron = new ArrayList<>();
		patron.add("15");

		patron.add("37");
		patron.add("21");

		patron.add("61");
		patron.add("74");
		patron.add("44");

		patron.add("67");
		patrones.add(patron);

		// PATRON 12
		patron = new ArrayList<>();
		patron.add("52");

		patron.add("22");
		patron.add("15");

		patron.add("47");
		patron.add("44");
		patron.add("73");

		patron.add("76");
		patrones.add(patron);

		// PATRON 13
		patron = new ArrayList<>();
		patron.add("12");

		patron.add("51");
		patron.add("34");

		patron.add("72");
		patron.add("65");
		patron.add("15");

		patron.add("37");
		patrones.add(patron);

		// PATRON 14
		patron = new ArrayList<>();
		patron.add("16");

		patron.add("76");
		patron.add("73");

		patron.add("41");
		patron.add("14");
		patron.add("44");

		patron.add("47");
		patrones.add(patron);

		// PATRON 15
		patron = new ArrayList<>();
		patron.add("44");

		patron.add("74");
		patron.add("51");

		patron.add("22");
		patron.add("15");
		patron.add("66");

		patron.add("37");
		patrones.add(patron);

		// PATRON 16
		patron = new ArrayList<>();
		patron.add("11");

		patron.add("65");
		patron.add("71");

		patron.add("41");
		patron.add("14");
		patron.add("36");

		patron.add("67");
		patrones.add(patron);

		// PATRON 17
		patron = new ArrayList<>();
		patron.add("16");

		patron.add("22");
		patron.add("51");

		patron.add("74");
		patron.add("44");
		patron.add("76");

		patron.add("47");
		patrones.add(patron);

		// PATRON 18
		patron = new ArrayList<>();
		patron.add("75");

		patron.add("26");
		patron.add("13");

		patron.add("41");
		patron.add("73");
		patron.add("44");

		patron.add("57");
		patrones.add(patron);

		// PATRON 19
		patron = new ArrayList<>();
		patron.add("44");

		patron.add("76");
		patron.add("73");

		patron.add("51");
		patron.add("22");
		patron.add("14");

		patron.add("27");
		patrones.add(patron);

		// PATRON 20
		patron = new ArrayList<>();
		patron.add("22");

		patron.add("73");
		patron.add("51");

		patron.add("57");
		patron.add("34");
		patron.add("75");

		patron.add("16");
		patrones.add(patron);

		// PATRON 21
		patron = new ArrayList<>();
		patron.add("74");

		patron.add("41");
		patron.add("12");

		patron.add("25");
		patron.add("43");
		patron.add("66");

		patron.add("37");
		patrones.add(patron);

		// PATRON 22
		patron = new ArrayList<>();
		patron.add("14");

		patron.add("61");
		patron.add("31");

		patron.add("74");
		patron.add("35");
		patron.add("17");

		patron.add("77");
		patrones.add(patron);

		// PATRON 23
		patron = new ArrayList<>();
		patron.add("36");

		patron.add("14");
		patron.add("31");

		patron.add("71");
		patron.add("44");
		patron.add("75");

		patron.add("57");
		patrones.add(patron);

		// PATRON 24
		patron = new ArrayList<>();
		patron.add("74");

		patron.add("67");
		patron.add("55");

		patron.add("52");
		patron.add("22");
		patron.add("37");

		patron.add("14");
		patrones.add(patron);

		// PATRON 25
		patron = new ArrayList<>();
		patron.add("44");

		patron.add("73");
		patron.add("51");

		patron.add("67");
		patron.add("36");
		patron.add("14");

		patron.add("21");
		patrones.add(patron);

	}

	// ENCARGADO DE DIBUJAR EL PANEL DE JUEGO
	private void crearPanel() {

		Random x = new Random();

		int aux = PixelsWidth;
		// Defaults only. Each difficulty branch below replaces the cell size, the icon size and
		// the blade count.
		int cuadrosAncho = aux / 6;
		int iconosAncho = aux / 9;
		int nAspas = 0;

		int cuadrosAlto = 0;
		try {
			// The top of the answer-button row marks how much height the board may use. If reading
			// it throws, two thirds of the screen height is used instead.
			cuadrosAlto = (int) rlBotonesResp.getY();
		} catch (Throwable e) {
			int centroAltoFoto = PixelsHeight;
			cuadrosAlto = (int) (centroAltoFoto / 1.5);
		}

		// Easy uses a sixth of the width per cell and 2 or 3 blades. Medium uses a seventh and 3
		// or 4. Hard uses width / 7.5 and 4 or 5. Icons are always a smaller fraction than cells.
		if (Dificultad == 1) {
			cuadrosAncho = aux / 6;
			iconosAncho = aux / 9;

			// Hay 2 o 3 aspas por cada engranaje
			if (x.nextInt(2) == 0)
				nAspas = 2;
			else
				nAspas = 3;

		} else if (Dificultad == 2) {
			cuadrosAncho = aux / 7;
			iconosAncho = aux / 10;

			// Hay 3 o 4 aspas por cada engranaje
			if (x.nextInt(2) == 0)
				nAspas = 3;
			else
				nAspas = 4;

		} else if (Dificultad == 3) {
			cuadrosAncho = (int) (aux / 7.5);
			iconosAncho = (int) (aux / 10.5);
			// Hay 4 o 5 aspas por cada engranaje
			if (x.nextInt(2) == 0)
				nAspas = 4;
			else
				nAspas = 5;
		}

		// For example, width 1080 on easy gives 180 px cells and ColumnaCol 6. With the buttons at
		// y = 1500, FilasCol is 1500 / 180 − 1 = 7, keeping one row clear.
		int ColumnaCol = aux / cuadrosAncho;
		// le quitamos a las filas las pixeles correspondientes a la barra de
		// tiempo y el textview de respuestas
		int FilasCol = (cuadrosAlto / cuadrosAncho) - 1;

		int rand;
		// Redraws until the pattern differs from the previous panel's. Because numPatron starts at
		// 0, the first panel after the activity starts never uses the first pattern.
		do {
			rand = x.nextInt(patrones.size());
		} while (rand == numPatron);

		numPatron = rand; // no es el mismo patron que el anterior

		// IMAGEVIEW DEL ENGRANAJE
		int fila = Integer.valueOf(String.valueOf(patrones.get(numPatron).get(
				0).charAt(0)));
		int col = Integer.valueOf(String.valueOf(patrones.get(numPatron).get(0)
				.charAt(1)));
		fila--;
		col--;

		// Clamps an index that lies past the grid to the last cell. For example, fila 6 with
		// ColumnaCol 6: the loop runs once with i = 5 and stops, so fila becomes 5. Indices inside
		// the grid are left alone.
		if (fila > ColumnaCol - 1) {
			for (int i = fila - 1; i >= ColumnaCol - 1; i--) {
				fila = i;
			}
		}
		if (col > FilasCol - 1) {
			for (int i = col - 1; i >= FilasCol - 1; i--) {
				col = i;
			}
		}

		ImageView Engranaje = new ImageView(this);
		// The fixed id lets finalizar, the answer handlers and onBackPressed find the gear and
		// stop its animation.
		Engranaje.setId(1000);
		Engranaje.setImageResource(R.drawable.engranaje);
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// The first digit drives the left margin and the second the top margin. For example, with
		// 180 px cells, (5, 1) puts the gear at left 900, top 180.
		Params.setMargins(
				(fila * cuadrosAncho), // LEFT
				(col * cuadrosAncho), // TOP
				0, // RIGHT
				0);// BOTTOM

		Engranaje.setLayoutParams(Params);
		// These replace the MATCH_PARENT values given to the constructor, making the gear exactly
		// one cell square.
		Engranaje.getLayoutParams().width = cuadrosAncho;
		Engranaje.getLayoutParams().height = cuadrosAncho;

		// *******************************************************************//
		// obtenemos el centro de la imagenview
		int anchoImageview = Engranaje.getLayoutParams().width;
		Params = (RelativeLayout.LayoutParams) Engranaje.getLayoutParams();
		int x_ImageView = Params.leftMargin;
		int y_ImageView = Params.topMargin;
		// The centre comes from margins and size because the view has not been laid out yet. For
		// example, left 180 and width 180 give x = 270.
		float x_1futuro = x_ImageView + (anchoImageview / 2.0F);
		float y_1futuro = y_ImageView + (anchoImageview / 2.0F);

		rlPanelDeJuego.addView(Engranaje);

		// The gear's direction must be stored before any line view is built, because each DrawView
		// constructor may flip direccion.
		int aleatorio = x.nextInt(2);

		if (aleatorio == 0) {
			Engranaje.startAnimation(animGirarDrch);
			direccion = "derecha";
		} else {
			Engranaje.startAnimation(animGirarIzq);
			direccion = "izquierda";
		}

		for (int i = 0; i < nAspas; i++) {
			final ImageView Aspa = new ImageView(this);
			Aspa.setImageResource(R.drawable.aspa);
			Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			fila = Integer.valueOf(String.valueOf(patrones.get(numPatron).get(
					i + 1).charAt(0)));
			col = Integer.valueOf(String.valueOf(patrones.get(numPatron).get(
					i + 1).charAt(1)));
			fila--;
			col--;

			if (fila > ColumnaCol - 1) {
				for (int j = fila - 1; j >= ColumnaCol - 1; j--) {
					fila = j;
				}
			}
			if (col > FilasCol - 1) {
				for (int j = col - 1; j >= FilasCol - 1; j--) {
					col = j;
				}
			}

			Params.setMargins((fila * cuadrosAncho), // LEFT
					(col * cuadrosAncho), // TOP
					0, // RIGHT
					0);// BOTTOM

			Aspa.setLayoutParams(Params);
			// Blades are icon-sized, smaller than a cell, and sit at the cell's top-left corner.
			// Their centre is therefore iconosAncho / 2 inside the cell, not at its middle.
			Aspa.getLayoutParams().width = iconosAncho;
			Aspa.getLayoutParams().height = iconosAncho;
			// *******************************************************************//
			// obtenemos el centro de la imagenview del segundo elemento (Aspa)
			int anchoImageview2 = Aspa.getLayoutParams().width;
			Params = (RelativeLayout.LayoutParams) Aspa.getLayoutParams();
			int x_ImageView2 = Params.leftMargin;
			int y_ImageView2 = Params.topMargin;
			float x_2futuro = x_ImageView2 + (anchoImageview2 / 2.0F);
			float y_2futuro = y_ImageView2 + (anchoImageview2 / 2.0F);

			// Must be incremented before calcularLineas, because the DrawView constructor reads
			// numLinea to choose its colour. Segments are numbered 1 to nAspas + 1, at most 6,
			// matching the six defined colours.
			numLinea++; // aumentamos en 1 (asi obtenemos un número de línea)

			calcularLineas(x_1futuro, y_1futuro, x_2futuro, y_2futuro);

			rlPanelDeJuego.addView(Aspa);

			// pasamos las coordenadas del segundo elemento (Aspa) al primero
			x_1futuro = x_2futuro;
			y_1futuro = y_2futuro;
		}

		// CREAMOS LA ÚLTIMA ASPA (CON INTERROGANTE)
		ImageView Aspa = new ImageView(this);
		Aspa.setImageResource(R.drawable.aspa_interrogante);
		Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		fila = Integer.valueOf(String.valueOf(patrones.get(numPatron).get(
				nAspas + 1).charAt(0)));
		col = Integer.valueOf(String.valueOf(patrones.get(numPatron).get(
				nAspas + 1).charAt(1)));
		fila--;
		col--;

		if (fila > ColumnaCol - 1) {
			for (int j = fila - 1; j >= ColumnaCol - 1; j--) {
				fila = j;
			}
		}
		if (col > FilasCol - 1) {
			for (int j = col - 1; j >= FilasCol - 1; j--) {
				col = j;
			}
		}

		Params.setMargins((fila * cuadrosAncho), // LEFT
				(col * cuadrosAncho), // TOP
				0, // RIGHT
				0);// BOTTOM

		Aspa.setLayoutParams(Params);
		Aspa.getLayoutParams().width = iconosAncho;
		Aspa.getLayoutParams().height = iconosAncho;
		// *******************************************************************//
		// obtenemos el centro de la imagenview del segundo elemento (Aspa)
		int anchoImageview2 = Aspa.getLayoutParams().width;
		Params = (RelativeLayout.LayoutParams) Aspa.getLayoutParams();
		int x_ImageView2 = Params.leftMargin;
		int y_ImageView2 = Params.topMargin;
		float x_2futuro = x_ImageView2 + (anchoImageview2 / 2.0F);
		float y_2futuro = y_ImageView2 + (anchoImageview2 / 2.0F);

		numLinea++; // aumentamos en 1 (asi obtenemos un número de línea)

		calcularLineas(x_1futuro, y_1futuro, x_2futuro, y_2futuro);

		rlPanelDeJuego.addView(Aspa);
	}

	// Botón a la derecha
	public void drchaPulsado(View view) {
		// Scores a tap on the right-hand button against the final direccion, then draws a new
		// panel. The game keeps running until the timer ends.
		ImageView aspa = (ImageView) findViewById(1000);
		if (aspa != null) {
			aspa.clearAnimation();
		}

		// Clears the old board before scoring, so crearPanel below starts from empty containers.
		rlPanelDeJuego.removeAllViews();
		rlPanelCuerdas.removeAllViews();

		if (direccion.equals("derecha")) {
			contCorrectas++;

			if (Sonido) {
				MediaPlayer mp = MediaPlayer.create(
						PercepCuerdasActivity.this, R.raw.correct);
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

			// For example, on medium a hit adds 100 and shows "100" in green.
			contPuntos = contPuntos + sumaDePuntos;
			tvPunt.setTextColor(Color.GREEN);
			tvPunt.setText(String.valueOf(sumaDePuntos));
			tvPunt.startAnimation(animAciertos);

		} else {

			if (Vibracion) {
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(200);
			}

			if (Sonido) {
				MediaPlayer mp = MediaPlayer.create(
						PercepCuerdasActivity.this, R.raw.wrong);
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

			contFallos++;

			// A miss costs twice the hit value and the score never goes below 0. For example, on
			// medium with 150 points, 150 − 200 is negative, so "-200" is shown and the score
			// becomes 0. With 0 points, "0" is shown.
			int restoPuntos = contPuntos - (sumaDePuntos * 2);

			if (restoPuntos < 0) {

				if (contPuntos == 0)
					tvPunt.setText("0");
				else
					tvPunt.setText("-" + String.valueOf((sumaDePuntos * 2)));

				contPuntos = 0;
			} else {
				tvPunt.setText("-" + String.valueOf((sumaDePuntos * 2)));
				contPuntos = contPuntos - (sumaDePuntos * 2);
			}

			tvPunt.setTextColor(Color.RED);
			tvPunt.startAnimation(animAciertos);

		}

		// Reset before redrawing so the new panel's colours start again at 1. Otherwise numLinea
		// would pass 6 and later lines would keep Paint's default colour.
		numLinea = 0;
		crearPanel();

	}

	// Botón a la izquierda
	public void izqPulsado(View view) {
		// Mirror of drchaPulsado: a hit here means the final direccion is "izquierda". Scoring,
		// penalty and redraw are the same.
		ImageView aspa = (ImageView) findViewById(1000);
		if (aspa != null) {
			aspa.clearAnimation();
		}

		rlPanelDeJuego.removeAllViews();
		rlPanelCuerdas.removeAllViews();

		if (direccion.equals("izquierda")) {
			contCorrectas++;

			if (Sonido) {
				MediaPlayer mp = MediaPlayer.create(
						PercepCuerdasActivity.this, R.raw.correct);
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

			contPuntos = contPuntos + sumaDePuntos;
			tvPunt.setTextColor(Color.GREEN);
			tvPunt.setText(String.valueOf(sumaDePuntos));
			tvPunt.startAnimation(animAciertos);

		} else {

			if (Vibracion) {
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(200);
			}

			if (Sonido) {
				MediaPlayer mp = MediaPlayer.create(
						PercepCuerdasActivity.this, R.raw.wrong);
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

			contFallos++;

			int restoPuntos = contPuntos - (sumaDePuntos * 2);

			if (restoPuntos < 0) {

				if (contPuntos == 0)
					tvPunt.setText("0");
				else
					tvPunt.setText("-" + String.valueOf((sumaDePuntos * 2)));

				contPuntos = 0;
			} else {
				tvPunt.setText("-" + String.valueOf((sumaDePuntos * 2)));
				contPuntos = contPuntos - (sumaDePuntos * 2);
			}

			tvPunt.setTextColor(Color.RED);
			tvPunt.startAnimation(animAciertos);

		}

		// Same reset as in drchaPulsado, needed for the same reason.
		numLinea = 0;
		crearPanel();

	}

	/**
	 * One instance per line segment. It draws two lines between neighbouring pieces, and building
	 * it also decides whether those lines cross, flipping the outer direccion when they do.
	 */
	public class DrawView extends View {

		Paint linea = new Paint();
		private boolean cruzadas;

		public DrawView(Context context) {
			super(context);

			// Colours are chosen by segment number 1 to 6. Any other value leaves Paint's default
			// colour.
			if (numLinea == 1) // NARANJA
				linea.setColor(Color.parseColor("#febc99"));
			if (numLinea == 2) // AZUL
				linea.setColor(Color.parseColor("#78979e"));
			if (numLinea == 3) // ROSA
				linea.setColor(Color.parseColor("#F5A9E1"));
			if (numLinea == 4) // ROJO
				linea.setColor(Color.parseColor("#FE2E2E"));
			if (numLinea == 5) // AZUL CLARO
				linea.setColor(Color.parseColor("#2E9AFE"));
			if (numLinea == 6) // GRIS
				linea.setColor(Color.parseColor("#424242"));

			// Lines are 3 dp thick, converted to pixels for the current screen.
			final float scale1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
			linea.setStrokeWidth(scale1);
			linea.setStyle(Paint.Style.FILL);

			// nextInt(3) gives 0, 1 or 2, so lines cross in two cases out of three. Each crossing
			// reverses the direction. For example, a gear turning right with three segments, two
			// of them crossed, still gives "derecha".
			cruzadas = new Random().nextInt(3) != 0;

			// cambiamos de dirección
			if (cruzadas) {
				if (direccion.equals("izquierda")) {
					direccion = "derecha";
				} else {
					direccion = "izquierda";
				}
			}

		}

		/**
		 * Holds x1,y1,x2,y2 for the first line and x3,y3,x4,y4 for the second. It stays null until
		 * setCoordinates runs, and onDraw draws nothing while it is null.
		 */
		private float[] mCoordinates; // los cuatro puntos de las dos líneas

		// coordenadas de las dos líneas paralelas (x1,y1)-(x2,y2) y
		// (x3,y3)-(x4,y4)
		public void setCoordinates(float x1, float y1, float x2, float y2,
				float x3, float y3, float x4, float y4

		) {
			// Allocated on first use, so a view that never receives coordinates holds no array.
			ensureCoordinates();

			mCoordinates[0] = x1;
			mCoordinates[1] = y1;

			mCoordinates[2] = x2;
			mCoordinates[3] = y2;

			mCoordinates[4] = x3;
			mCoordinates[5] = y3;

			mCoordinates[6] = x4;
			mCoordinates[7] = y4;

			// Requests a redraw so onDraw picks up the new points.
			invalidate();
		}

		private void ensureCoordinates() {
			if (mCoordinates == null) {
				mCoordinates = new float[8];
			}
		}

		@Override
		public void onDraw(Canvas canvas) {
			if (mCoordinates != null) {

				// The shape is picked at random once, when the view is built. With 1 chance in 3
				// the two lines run parallel; otherwise their end points are swapped so they cross
				// between the two pieces.
				if (!cruzadas) {
					canvas.drawLine(mCoordinates[0], mCoordinates[1],
							mCoordinates[2], mCoordinates[3], linea);
					canvas.drawLine(mCoordinates[4], mCoordinates[5],
							mCoordinates[6], mCoordinates[7], linea);
				} else {
					canvas.drawLine(mCoordinates[0], mCoordinates[1],
							mCoordinates[6], mCoordinates[7], linea);
					canvas.drawLine(mCoordinates[4], mCoordinates[5],
							mCoordinates[2], mCoordinates[3], linea);

				}

			}
		}
	}

	/**
	 * Turns the line between two centres into two parallel lines, each 10 dp to either side, and
	 * adds them as one DrawView. For example, centres (0,0) and (100,0) at 1 px per dp give lines
	 * at y = −10 and y = +10 from x = 0 to x = 100.
	 */
	private void calcularLineas(float x_1futuro, float y_1futuro, float x_2futuro,float y_2futuro) {
		// *****************************PIXELES PARA PINTAR LAS CUERDAS*****************************//
		float x_1parael_1 = 0;
		float y_1parael_1 = 0;
		float x_2parael_1 = 0;
		float y_2parael_1 = 0;
		float x_1parael_2 = 0;
		float y_1parael_2 = 0;
		float x_2parael_2 = 0;
		float y_2parael_2 = 0;

		float ancho = (x_2futuro - x_1futuro);
		float altura = (y_2futuro - y_1futuro);

		double distance = Math.sqrt((ancho * ancho) + (altura * altura));

		// Half the gap between the two lines, that is 10 dp in pixels, so the lines are 20 dp
		// apart.
		final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		float x_parita = scale;
		float y_parita = scale;

		// (altura, −ancho) is perpendicular to the segment (ancho, altura), since ancho·altura −
		// altura·ancho = 0. Scaling it by scale / distance gives an offset exactly scale pixels
		// long.
		double desplazar_x = (altura * x_parita) / distance;
		double desplazar_y = (y_parita * ancho) / distance;

		x_1parael_1 = (float) (x_1futuro + desplazar_x);
		y_1parael_1 = (float) (y_1futuro - desplazar_y);
		x_2parael_1 = (float) (x_2futuro + desplazar_x);
		y_2parael_1 = (float) (y_2futuro - desplazar_y);

		x_1parael_2 = (float) (x_1futuro - desplazar_x);
		y_1parael_2 = (float) (y_1futuro + desplazar_y);
		x_2parael_2 = (float) (x_2futuro - desplazar_x);
		y_2parael_2 = (float) (y_2futuro + desplazar_y);

		// crear la clase y llamarla
		final DrawView drawView;
		// Building the view reads numLinea and may flip direccion, so the order of these calls
		// across a panel decides the answer.
		drawView = new DrawView(this);

		// CALCULO LAS LINEAS
		drawView.setCoordinates(x_1parael_1, y_1parael_1, x_2parael_1,
				y_2parael_1, x_1parael_2, y_1parael_2, x_2parael_2, y_2parael_2

		);

		// Lines go into their own container, apart from the pieces. That is why every reset clears
		// both containers.
		rlPanelCuerdas.addView(drawView);

	}

	/**
	 * Averages the per-difficulty means, punt_total / juegos_jugados, over the difficulties that
	 * have rows. For example, easy with 4 games totalling 20 gives 5, medium with 2 games
	 * totalling 14 gives 7, and the result is 6. With no rows the nota != 0 guard skips dividing
	 * by a zero count and stores 0.
	 */
	public void ActualizarMediaJuego(boolean siEsLaPrimeraVez) {
		SQLiteDatabase db;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		db = admin.getWritableDatabase();

		Cursor fila;
		double nota = 0, puntTotal = 0;
		int juegosJugados;
		int numEntrenamiento = 0; // número de dificultades jugadas

		// The player id is bound as a parameter, and the difficulty key is fixed in the SQL text.
		fila = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones"
				+ " WHERE id_jugador=?"
				+ " AND nom_juego='cuerdas_facil'", new String[] { String.valueOf(Jugador.getId_jugador()) });

		if (fila.moveToFirst()) {
			juegosJugados = Integer.valueOf(fila.getString(0));
			puntTotal = Double.valueOf(fila.getString(1));
			// The stored grade sum divided by games played gives this difficulty's mean grade.
			nota = puntTotal / juegosJugados;
			numEntrenamiento++;
		}

		fila.close();
		fila = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones"
				+ " WHERE id_jugador=?"
				+ " AND nom_juego='cuerdas_medio'", new String[] { String.valueOf(Jugador.getId_jugador()) });

		if (fila.moveToFirst()) {
			juegosJugados = Integer.valueOf(fila.getString(0));
			puntTotal = Double.valueOf(fila.getString(1));
			nota += puntTotal / juegosJugados;
			numEntrenamiento = numEntrenamiento + 1;
		}

		fila.close();
		fila = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones"
				+ " WHERE id_jugador=?"
				+ " AND nom_juego='cuerdas_dificil'", new String[] { String.valueOf(Jugador.getId_jugador()) });

		if (fila.moveToFirst()) {
			juegosJugados = Integer.valueOf(fila.getString(0));
			puntTotal = Double.valueOf(fila.getString(1));
			nota += puntTotal / juegosJugados;
			numEntrenamiento = numEntrenamiento + 1;
		}

		fila.close();

		// Media de las dificultades jugadas
		if (nota != 0)
			nota = nota / numEntrenamiento;

		// true inserts the notas row with the initial and current mean both set to this value.
		// false updates only the current mean and the upload flag.
		if (siEsLaPrimeraVez) {
			db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"
					+ "VALUES ('cuerdas',?,?,?,?)",
					new Object[] { String.valueOf(nota), String.valueOf(nota),
							String.valueOf(puntuacionSubida),
							String.valueOf(Jugador.getId_jugador()) });

			db.close();
		} else {
			db.execSQL("UPDATE notas SET media_actual=?"
					+ ",nota_subida=?"
					+ " WHERE id_jugador=?"
					+ " AND nom_juego='cuerdas'",
					new Object[] { String.valueOf(nota),
							String.valueOf(puntuacionSubida),
							String.valueOf(Jugador.getId_jugador()) });

			db.close();
		}

	}

	/**
	 * Inserts one row for a difficulty. Every value is bound as a string, so the boolean is stored
	 * as "true" or "false", as recuperarPunt expects.
	 */
	public void guardarPuntuacion(String nombre_juego, String max_puntuacion, int juegos_jugados, double punT_total, int ptos_tot_juego, boolean punt_subida) {
		SQLiteDatabase db;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",null,  CrearBaseDeDatos.getVersionBBDD());

		db = admin.getWritableDatabase();

		db.execSQL("INSERT INTO puntuaciones(nom_juego,"
				+ "max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida," + "id_jugador)" + "VALUES (?,?,?,?,?,?,?)",
				new Object[] { nombre_juego, max_puntuacion,
						String.valueOf(juegos_jugados), String.valueOf(punT_total),
						String.valueOf(ptos_tot_juego), String.valueOf(punt_subida),
						String.valueOf(Jugador.getId_jugador()) });

		db.close();

	}

	/**
	 * An empty max_puntuacion leaves max_punt untouched. Any other value overwrites it with that
	 * text.
	 */
	public void ActualizarPuntuacion(String nombre_juego, String max_puntuacion,
			int juegos_jugados, double punT_total, int ptos_tot_juego, boolean punt_subida) {

		SQLiteDatabase db;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		db = admin.getWritableDatabase();

		if (max_puntuacion.equals("")) {
			db.execSQL("UPDATE puntuaciones SET juegos_jugados=?"
					+ ",punt_total=?"
					+ ",puntos_tot_juego=?,punt_subida=?"
					+ " WHERE id_jugador=?"
					+ " AND nom_juego=?",
					new Object[] { String.valueOf(juegos_jugados), String.valueOf(punT_total),
							String.valueOf(ptos_tot_juego), String.valueOf(punt_subida),
							String.valueOf(Jugador.getId_jugador()), nombre_juego });
		} else {
			db.execSQL("UPDATE puntuaciones SET max_punt=?"
					+ ",juegos_jugados=?,punt_total=?"
					+ ",puntos_tot_juego=?" + ",punt_subida=?"
					+ " WHERE id_jugador=?"
					+ " AND nom_juego=?",
					new Object[] { max_puntuacion, String.valueOf(juegos_jugados),
							String.valueOf(punT_total), String.valueOf(ptos_tot_juego),
							String.valueOf(punt_subida),
							String.valueOf(Jugador.getId_jugador()), nombre_juego });
		}

		db.close();

	}

	/**
	 * Reads columns 1 to 5 by position, so it depends on the table's column order. Only
	 * punt_subida is looked up by name. If several rows match, the last one wins; with none, the
	 * result is null.
	 */
	private Juego recuperarPunt(String juego) {
		Juego Juegos = null;
		SQLiteDatabase db;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = admin.getWritableDatabase();
		Cursor fila = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=?"
				+ " AND nom_juego=?",
				new String[] { String.valueOf(Jugador.getId_jugador()), juego });

		if (fila.moveToFirst()) {
			do {
				Juegos = new Juego();
				Juegos.setNom_juego(fila.getString(1));
				Juegos.setMax_puntuacion(fila.getString(2));
				Juegos.setJuegos_jugados(fila.getInt(3));
				Juegos.setPunt_total(fila.getDouble(4));
				Juegos.setPuntos_tot_juego(fila.getInt(5));
				Juegos.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true"));

			} while (fila.moveToNext());
		}

		fila.close();
		db.close();
		return Juegos;
	}

	/**
	 * True when the player has a row for any of the three difficulties. mostrarPuntuacionFinal
	 * uses this to detect the trial game.
	 */
	private boolean JuegoJugado() {
		boolean hola = false;
		SQLiteDatabase db;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		db = admin.getWritableDatabase();
		Cursor fila = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=?"
				+ " AND (nom_juego='cuerdas_facil'"
				+ " OR nom_juego='cuerdas_medio'"
				+ " OR nom_juego='cuerdas_dificil')",
				new String[] { String.valueOf(Jugador.getId_jugador()) });
		if (fila.moveToFirst())
			hola = true;

		fila.close();
		db.close();
		return hola;

	}

	// nos devuelve las veces que se a jugado un juego (numéro de veces)
	private int numJuegoJugado() {
		SQLiteDatabase db;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		db = admin.getWritableDatabase();
		// SUM returns a NULL value when no row matches, which is why the null check keeps the
		// result at 0. The trial row adds 0 to the sum.
		Cursor cursor = db.rawQuery(
				"SELECT SUM(juegos_jugados) FROM puntuaciones" + " WHERE id_jugador=?"
						+ " AND (nom_juego='cuerdas_facil'"
						+ " OR nom_juego='cuerdas_medio'"
						+ " OR nom_juego='cuerdas_dificil')",
				new String[] { String.valueOf(Jugador.getId_jugador()) });

		int numrows = 0;

		if (cursor.moveToFirst())
			if (cursor.getString(0) != null)
				numrows = Integer.valueOf(cursor.getString(0));

		cursor.close();
		db.close();

		return numrows;
	}

	// MÉTODOS PARA DETECTAR EL BOTÓN ELEGIDO CON LAS IMÁGENES

	public void checkedFacil(View view) {
		// Each selector sets the same three fields. Dificultad drives grid size, blade count,
		// grade scale and leaderboard; nom_juego is the row key; sumaDePuntos is the value of a
		// hit, and a miss costs double. The values are 50, 100 and 150.
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);

		Dificultad = 1;
		nom_juego = "cuerdas_facil";
		sumaDePuntos = 50;
	}

	public void checkedMedio(View view) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);

		Dificultad = 2;
		nom_juego = "cuerdas_medio";
		sumaDePuntos = 100;
	}

	public void checkedDificil(View view) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);

		Dificultad = 3;
		nom_juego = "cuerdas_dificil";
		sumaDePuntos = 150;
	}

	// *********************************************************************************//
	// ************************************* OTROS *************************************//
	// *********************************************************************************//

	// Método para ajustar los objetos de la página
	private void resizeObjects() {
		((RelativeLayout) findViewById(R.id.rlComoJugar)).getLayoutParams().width = (int) (PixelsWidth * 0.9);

		// The explanation text takes 75% of the width inside a panel sized to 90%.
		TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		txtExplicJuego.getLayoutParams().width = (int) (PixelsWidth * 0.75);

		TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);

		ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
		imgExplic.getLayoutParams().width = (int) (PixelsWidth / 1.8);
		imgExplic.getLayoutParams().height = PixelsWidth / 2;

		rlBarraTiempo.getLayoutParams().width = (int) (PixelsWidth * 0.9);

		rlprimerpunt.getLayoutParams().width = (int) (PixelsWidth * 0.9);

		txtPuntos.getLayoutParams().width = (int) (PixelsWidth * 0.65);

		txtPuntos.getLayoutParams().height = (int) (PixelsHeight * 0.10);

		// Integer division happens before the multiply. For example, width 1000 gives 250 × 2.1 =
		// 525 px wide and 1000 / 6 = 166 px tall.
		btnJugar.getLayoutParams().width = (int) ((PixelsWidth / 4) * 2.1);
		btnJugar.getLayoutParams().height = PixelsWidth / 6;

		btnPause.getLayoutParams().width = PixelsWidth / 9;
		btnPause.getLayoutParams().height = PixelsWidth / 9;

		rlPause.getLayoutParams().width = (int) (PixelsWidth * 0.7);

		rlPause.getLayoutParams().height = PixelsHeight / 8;

		btnDifFacil.getLayoutParams().width = PixelsWidth / 14;
		btnDifFacil.getLayoutParams().height = PixelsWidth / 14;

		btnDifMedio.getLayoutParams().width = PixelsWidth / 14;
		btnDifMedio.getLayoutParams().height = PixelsWidth / 14;

		btnDifDificil.getLayoutParams().width = PixelsWidth / 14;
		btnDifDificil.getLayoutParams().height = PixelsWidth / 14;

		imgAciertoIcon.getLayoutParams().width = PixelsWidth / 7;
		imgAciertoIcon.getLayoutParams().height = PixelsWidth / 7;

		rlBotonesResp.getLayoutParams().width = (int) (PixelsWidth * 0.95);

		btn_gira_izq.getLayoutParams().width = (int) (PixelsWidth / 2.3);

		btn_gira_izq.getLayoutParams().height = (int) (PixelsWidth / 5.6);

		btn_gira_drch.getLayoutParams().width = (int) (PixelsWidth / 2.3);

		btn_gira_drch.getLayoutParams().height = (int) (PixelsWidth / 5.6);

		progressBar1.getLayoutParams().height = PixelsHeight / 28;
		progressBar2.getLayoutParams().height = PixelsHeight / 28;
		progressBar3.getLayoutParams().height = PixelsHeight / 28;
		progressBar4.getLayoutParams().height = PixelsHeight / 28;

		// Colocar los elementos bien
		RelativeLayout.LayoutParams Params2 = (RelativeLayout.LayoutParams) rlprimerpunt
				.getLayoutParams();
		Params2.setMargins(0, PixelsHeight / 50, 0, 0);
		rlprimerpunt.setLayoutParams(Params2);

		Params2 = (RelativeLayout.LayoutParams) rlElegirDificultad
				.getLayoutParams();

		// A short screen (< 800 px) gets a 0.5% top margin. A tall screen over 6.5 inches gets 5%.
		// Anything else gets 1%.
		if (PixelsHeight < 800)
			Params2.setMargins(0, (int) (PixelsHeight * 0.005), 0, 0);
		else if (inches > 6.5)
			Params2.setMargins(0, (int) (PixelsHeight * 0.05), 0, 0);
		else
			Params2.setMargins(0, (int) (PixelsHeight * 0.01), 0, 0);

		rlElegirDificultad.setLayoutParams(Params2);

		// These two parameter objects are changed across the branches below and applied only at
		// the end of the method, so later branches override earlier margins.
		Params2 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();

		RelativeLayout.LayoutParams Params3 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();

		// Dependiendo del tamaño cambian
		if (inches > 6.5) {
			// Tiers are checked in order: over 6.5 inches, then small dense screens, then height
			// below 800 px. Only the first matching tier sets the text sizes.
			Params2.setMargins(0, PixelsHeight / 30, 0, 0);
			Params3.setMargins(0, PixelsHeight / 20, 0, 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtTiempo.getLayoutParams().width = (int) (PixelsWidth / 4.5);
			txtTiempo.getLayoutParams().height = PixelsWidth / 8;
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
		// para pantallas de resolución 480x320 (HVGA)
		else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
				|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
				|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {

			// Small but dense screens: fixed 20 px play-button margin, no bottom padding on the
			// how-to panel, and the smallest text sizes.
			RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			Params.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(Params);

			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(),
					scrollComoJugar.getPaddingTop(),
					scrollComoJugar.getPaddingRight(), 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtTiempo.getLayoutParams().width = PixelsWidth / 4;
			txtTiempo.getLayoutParams().height = PixelsWidth / 7;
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

			// Screens under 800 px tall that matched neither earlier tier. Screens under 400 px
			// shrink some of these sizes again below.
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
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
				imgExplic.getLayoutParams().width = PixelsWidth / 3;
				imgExplic.getLayoutParams().height = PixelsWidth / 3;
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

		// Para ajustes generales en pantallas pequeñas
		if (PixelsHeight < 800) {

			// General adjustments for any screen under 800 px tall. They apply on top of the tier
			// above and override the play button's size and margins and the two saved margins.
			RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			Params.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(Params);

			btnJugar.getLayoutParams().width = (int) ((PixelsWidth / 4) * 1.8);
			btnJugar.getLayoutParams().height = PixelsWidth / 7;

			Params2.setMargins(0, PixelsHeight / 45, 0, 0);
			Params3.setMargins(0, PixelsHeight / 30, 0, 0);

			txtTiempo.getLayoutParams().width = (int) (PixelsWidth / 4.5);
			txtTiempo.getLayoutParams().height = PixelsWidth / 8;

			if (PixelsHeight < 400) {
				Params2.setMargins(0, PixelsHeight / 50, 0, 0);
				Params3.setMargins(0, PixelsHeight / 40, 0, 0);

				imgExplic.getLayoutParams().width = PixelsWidth / 3;
				imgExplic.getLayoutParams().height = PixelsWidth / 3;

				RelativeLayout.LayoutParams Params4 = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
				Params4.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(Params4);

				// Reuses the play-button parameters from above, lowering its top margin from 10 to
				// 5 px on screens under 400 px.
				Params.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(Params);

			}

		}

		// The margins collected in Params2 and Params3 take effect only here.
		txtPuntos.setLayoutParams(Params2);
		rlBarraTiempo.setLayoutParams(Params3);

	}

	// Método que pone en false la nota subida a google play games (services) y
	// así tendrá que volver a cargar el listado de notas
	private void actualizadoNotasFalse() {

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();

		// commit writes the preference synchronously before returning.
		editor.putBoolean("not_actualiz", false);
		editor.commit();
	}

	// Método para subir la puntuación obtenida a Google Play Games (Services)
	private void subirPuntuacionPlayGame() {

		// Medium and easy each have their own leaderboard. Any other Dificultad value, including
		// 3, goes to the hard leaderboard.
		if (Dificultad == 1)
			Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_ropes_and_pulleys_easy),
					contPuntos);
		else if (Dificultad == 2)
			Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_ropes_and_pulleys_medium),
					contPuntos);
		else
			Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_ropes_and_pulleys_hard),
					contPuntos);

		// Marks this result as uploaded. The flag is stored by marcarPuntSubida and reset at the
		// end of mostrarPuntuacionFinal.
		puntuacionSubida = true;
	}

	// Guarda en la fila del juego que la puntuación se ha subido
	private void marcarPuntSubida(String nombre_juego) {
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = admin.getWritableDatabase();
		// Stores the current flag on the row for this difficulty. Called right after a submission,
		// so it writes "true".
		db.execSQL("UPDATE puntuaciones SET punt_subida=? WHERE id_jugador=? AND nom_juego=?",
				new Object[] { String.valueOf(puntuacionSubida),
						String.valueOf(Jugador.getId_jugador()), nombre_juego });
		db.close();
	}

	// Método para comprobar los logros obtenidos
	private void comprobarLogros() {
		SQLiteDatabase db;
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones",null, CrearBaseDeDatos.getVersionBBDD());
		db = admin.getWritableDatabase();

		Cursor fila;

		// Sums puntos_tot_juego over every row of this player, not only this game's rows, and
		// submits that total to the overall leaderboard.
		fila = db.rawQuery(
				"SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
				new String[] { String.valueOf(Jugador.getId_jugador()) });

		int ptos_tot = 0;
		if (fila.moveToFirst())
			ptos_tot = fila.getInt(0);

		db.close();

		// Subimos las puntuación total a Google Play Games (Services)
		Games.Leaderboards.submitScore(getApiClient(),
				getString(R.string.leaderboard_world_ranking), ptos_tot);

		// Thresholds are cumulative and unlocks are repeated every time. For example, 600,000
		// total points unlocks the first three achievements on each call.
		if (ptos_tot >= 100000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_rookie));
		}
		if (ptos_tot >= 250000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_begginer));
		}
		if (ptos_tot >= 500000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_intermediate));
		}
		if (ptos_tot >= 1000000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_advanced));
		}
		if (ptos_tot >= 2000000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_expert));
		}

	}

	// Método para saber el tamaño en píxeles de la anchura
	private int getPixelsWidth() {
		// Uses the default display's metrics at call time. In onCreate, both getters run once and
		// the results are cached in fields.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		return widthPixels;
	}

	// Método para saber el tamaño en píxeles de la altura
	private int getPixelsHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int heightPixels = metrics.heightPixels;
		return heightPixels;
	}

	// Método para saber el tamaño en pulgadas de la pantalla
	private double getScreenInches() {
		// Get screen size in terms of inches
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width over x density and height over y density give inches per side. For example, 480 ×
		// 800 px at 160 dpi gives 3 and 5 inches, so a diagonal of about 5.83.
		double x = Math.pow((dm.widthPixels / dm.xdpi), 2);
		double y = Math.pow((dm.heightPixels / dm.ydpi), 2);
		double diagonalPulg = Math.sqrt(x + y);

		// When a narrow screen reports over 6 inches, the diagonal is recomputed with the general
		// densityDpi instead of the per-axis densities.
		if (dm.widthPixels < 800 && diagonalPulg > 6) {
			x = Math.pow((((double) dm.widthPixels) / dm.densityDpi), 2);
			y = Math.pow((((double) dm.heightPixels) / dm.densityDpi), 2);
			diagonalPulg = Math.sqrt(x + y);
		}

		return diagonalPulg;
	}

	// Método para establecer la animación de salida de la pantalla al pulsar el
	// botón atrás del smartphone o tablet
	@Override
	public void onBackPressed() {
		// Stops the gear animation and the timer so nothing keeps ticking after the activity
		// leaves.
		super.onBackPressed();

		ImageView aspa = (ImageView) findViewById(1000);
		if (aspa != null) {
			aspa.clearAnimation();
		}

		if (timer != null)
			timer.cancel();

		// Same ad-counter cycle as in finalizar, but with a 50 ms delay, so leaving the game also
		// counts toward the next interstitial.
		if (!Premium.getPremium()) {

			if (JuegosJugados.getVariable() == 2) {
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mostrarAnuncioInterstitial();

						JuegosJugados juegos = new JuegosJugados();
						juegos.setNumJuegos(0);
						juegos.setAnunciosMostrados(JuegosJugados
								.getAnunciosMostrados() + 1);

					}
				}, 50);
			} else {
				int juegos = JuegosJugados.getVariable();
				JuegosJugados juegos2 = new JuegosJugados();
				juegos2.setNumJuegos(juegos + 1);
			}
		}
		// Finishes explicitly and swaps in fade animations for the exit.
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	// **********************************************************************************//
	// **************** PAUSAR LA MÚSICA Y CONTROLAR CUANDO CERRAR LA APP****************//
	// **********************************************************************************//
	// Método para detener el contador y la música al cambiar de pantalla
	@Override
	protected void onPause() {
		super.onPause();

		if (timer != null)
			timer.cancel();

		// Marks the game as paused only while a game is running: not finished, and the how-to text
		// not on screen.
		if (!finalizado && !txtCom_jugar.isShown())
			pausado = true;

		if (mServ != null)
			mServ.pause();

	}

	// Método cuando volvemos a la activity desde otra pantalla
	@Override
	protected void onResume() {
		super.onResume();

		// Instead of restarting the timer that onPause cancelled, this simulates a tap on the
		// pause button, so the game comes back paused. Music restarts only when the game was not
		// paused.
		if (pausado)
			btnPause.performClick();
		if (!pausado) {
			if (prefs.getBoolean("Cancion", true)) {
				if (mServ != null)
					mServ.start();
			}
		}
	}

	// MÉTODOS PRA LA MÚSICA
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Playback starts as soon as the binder arrives. Until then mServ is null, and every pause
		// and start call checks for null.
		mServ = ((MusicService.ServiceBinder) binder).getService();
		mServ.start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;
	}

	public void doBindService() {
		bindService(new Intent(this, MusicService.class), this,
				Context.BIND_AUTO_CREATE);
		// Set right after the bind request, so onDestroy unbinds even if the connection has not
		// been delivered yet.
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
		// Unbinding here ends this activity's link to the service. Whether playback stops depends
		// on MusicService.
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

	// **********************************************************************************//
	// ************************* FINAL SALIR O CERRAR ****************************//
	// **********************************************************************************//

	// CLASE PARA CREAR UNA ANIMACION DE LA PROGRESBAR
	public class ProgressBarAnimation extends Animation {
		/**
		 * Animates a bar's progress linearly between two values, called from
		 * mostrarPuntuacionFinal with a 1.5 s duration.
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
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear interpolation. For example, from 1000 to 800 at half time gives 1000 + (−200
			// × 0.5) = 900.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}

	}

}
