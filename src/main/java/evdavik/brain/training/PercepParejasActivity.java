/*
 * Runs a timed memory game of flower pairs. Twelve face-up cards from the assets folder are shown
 * briefly, then flipped face down, and the player taps two at a time to find the six pairs before
 * a countdown ends. startGame and SigNivel deal a board through ObtenerImagenes and posImagenes. A
 * delayed runnable then flips the cards and starts both the countdown timer and a worker thread
 * that fills the time bar. Taps go to comprobarImagenes, which updates the shared counters;
 * clearing the board offers a shorter next round, while running out of time leads through
 * finalizar to mostrarPuntuacionFinal, which shows statistics, writes the result to the local
 * 'Puntuaciones' tables and reports to Play Games. Pause, the lifecycle callbacks and the music
 * binding all stop or resume the same timer, thread flag and handler.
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

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import playgames.BaseGameActivity;

/**
 * Also acts as the ServiceConnection for the background music service, so onServiceConnected and
 * onServiceDisconnected keep mServ in step with the binding made in doBindService.
 */
public class PercepParejasActivity extends BaseGameActivity implements ServiceConnection {

	/**
	 * Asset paths of the two typefaces loaded in onCreate; face, from the first, goes on most
	 * labels and buttons, while face2 is applied only to the game explanation text.
	 */
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";

	private ScrollView scrollComoJugar;
	private RelativeLayout rlPause, rlPanelDeJuego, rlBarraTiempo,
			rlJuegoFinalizado, rlprimerpunt, rlTiempoTerminado,
			rlProgressBar;
	private Button btnJugar, btnPause, btnContinuarJugando,
			btnPasarNivel;
	private TextView cuentaAtras, txtCom_jugar, txtPuntos,
			txtTiempoFinalizado, incorrect, txtIncorrect, precision,
			txtPrecision, correcto, txtCorrecto, txtPuntsRonda, txtBonus,
			nota, txtNota, maxPunt, txtMaxPunt;
	private Typeface face2, face;
	private DisplayMetrics metrics;
	private boolean Sonido, Vibracion;
	private int PixelsWidth, PixelsHeight;
	private double inches;
	/**
	 * Length of the current round in milliseconds: 20000 after startGame and 1000 less after each
	 * SigNivel; it also sets the time bar thread's step delay and the preview delay of later
	 * levels.
	 */
	private int tiempoDeJuego;
	/**
	 * Milliseconds left on the countdown, refreshed on every tick so continuarJugando can restart
	 * the timer from where a pause stopped it.
	 */
	private long timeRemaining;

	/**
	 * False while freshly dealt cards are still face up for preview; voltearCartas sets it, and
	 * pausar checks it to flip cards that are not yet hidden.
	 */
	private boolean juegoEmpezado;
	/**
	 * True from finalizar until the next startGame; onPause does not mark a pause while it is set,
	 * and startGame uses it to reload the interstitial on a replay.
	 */
	private boolean finalizado;
	/**
	 * Twelve asset file names, each present twice, in shuffled order; index i is the image of the
	 * card whose tag is i and of cartasPanel.get(i).
	 */
	private ArrayList<String> imagenesElegidas;
	private InterstitialAd interstitial;
	private CountDownTimer timer;
	/**
	 * Card views in the same order as imagenesElegidas, so a card's tag doubles as its index here.
	 */
	private ArrayList<ImageView> cartasPanel;
	private Animation animIn, animFadeout2, animBonus, animTiempoTerminado, animVibrar;
	private ProgressBar progressBar, progressBar1, progressBar2, progressBar3,
			progressBar4;
	/**
	 * Handler and runnable for the delayed flip-and-start step, kept so pausar, onPause and back
	 * can remove the step before it fires.
	 */
	private Handler HandlerEmpezarJuego;
	private Runnable runnable;
	private Thread hiloProgressBar;
	/**
	 * Set while the pause screen is up or when the activity was left mid round; onResume replays
	 * the pause tap when it is true, and a board cleared while it is set does not show the
	 * next-level button.
	 */
	private boolean pausado = false;

	/**
	 * Step counter advanced by the time bar thread; being static it is shared by every instance of
	 * this activity, and only startGame and SigNivel reset it.
	 */
	private static int myProgress;

	/**
	 * contSelects counts taps in the current attempt (0, 1 or 2), parejasTot the pairs still
	 * hidden, and idPrimeraImagen the index of the first tapped card; the other counters feed the
	 * results screen.
	 */
	private int contPuntos = 0, parejasTot = 0, contSelects = 0,
			contFallos = 0, contCorrectas = 0, idPrimeraImagen = 0;
	/**
	 * Stays true through a round until the first mismatch; if it still holds when the last pair is
	 * found, the round earns 200 extra points.
	 */
	private boolean Bonus = true;
	/**
	 * Time points for the round, 50 per second left, recomputed on every tick.
	 */
	private int PuntosdeRonda = 0;

	private AdView adView;
	private MusicService mServ;

	private SharedPreferences prefs;

	private Handler myHandler = new Handler();

	/**
	 * Value last shown on the time bar; the worker thread writes it and the runnable it posts to
	 * the UI thread reads it.
	 */
	private int progressStatus = 0;

	/**
	 * Loop guard for the time bar thread; it is volatile so that a false written on the UI thread
	 * by pause, finish or a cleared board is seen by the worker and ends its loop.
	 */
	volatile boolean running = true;

	// GOOGLE PLAY GAME SERVICES
	private String nom_juego = "perc_parejas";
	/**
	 * Stored as punt_subida in the score and grade rows; subirPuntuacionPlayGame sets it true, and
	 * mostrarPuntuacionFinal sets it false as its last step.
	 */
	private boolean puntuacionSubida = false;

	/**
	 * Wires up views, fonts, animations and sizes, starts the music if it is enabled, and loads
	 * ads for non-premium users; no round starts until startGame is tapped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_percep_parejas);

		// RECUPERAR PREFERENCIAS
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// GOOGLE PLAY GAME SERVICES
		if (prefs.getBoolean("Google_play", false) == false) {
			// With the Google_play preference off, the game helper gets zero automatic sign-in
			// attempts, so it does not try to sign in by itself.
			getGameHelper().setMaxAutoSignInAttempts(0);
		}

		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);

		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		// ANIMACIÓN
		animTiempoTerminado = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animIn = AnimationUtils
				.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animVibrar = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_vibrar_cuadrado);
		animBonus = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_aciertos);

		// TEXTOS
		scrollComoJugar =  findViewById(R.id.scrollComoJugar);

		txtCom_jugar = findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		// BOTONES
		btnJugar = findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);

		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();

		// DETECTAR SI ES TABLET POR PULGADAS
		inches = getScreenInches();

		metrics = getResources().getDisplayMetrics();

		// RELATIVEVIEW
		rlPause =  findViewById(R.id.rlPause);
		rlPanelDeJuego =  findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo =  findViewById(R.id.rlBarraTiempo);
		rlProgressBar =  findViewById(R.id.rlProgressBar);

		btnPause = findViewById(R.id.btnPause);

		btnContinuarJugando =  findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);

		progressBar = findViewById(R.id.progressBar);

		cuentaAtras =  findViewById(R.id.cuentaAtras);
		cuentaAtras.setTypeface(face);

		btnPasarNivel =  findViewById(R.id.btnPasarNivel);
		btnPasarNivel.setTypeface(face);

		txtPuntsRonda =  findViewById(R.id.txtPuntsRonda);
		txtPuntsRonda.setTypeface(face);

		txtBonus =  findViewById(R.id.txtBonus);
		txtBonus.setTypeface(face);
		txtBonus.setPaintFlags(txtBonus.getPaintFlags()
				| 0x80);

		// Shadow radius and offsets are 1% of the instructions text size, cut to an int; a 120 px
		// text gives 1.2, which becomes 1.
		double sombra = txtCom_jugar.getTextSize() * 0.01;
		txtBonus.setShadowLayer((int) sombra, (int) sombra, (int) sombra,
				Color.BLACK);
		RelativeLayout.LayoutParams paramsBonus = (RelativeLayout.LayoutParams) txtBonus
				.getLayoutParams();

		// Pushes the bonus label down by an eighth of the screen height, e.g. 240 px on a 1920 px
		// tall screen.
		paramsBonus.setMargins(0, PixelsHeight / 8, 0, 0);
		txtBonus.setLayoutParams(paramsBonus);

		// RELATIVE LAYOUT JUEGO TERMINADO
		rlJuegoFinalizado =  findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt =  findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado =  findViewById(R.id.rlTiempoTerminado);

		txtTiempoFinalizado =  findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);

		txtPuntos =  findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		// One density-independent pixel converted to real pixels, e.g. 3 px at 480 dpi, used as
		// the radius and offset of the score text's shadow.
		float sombraPunt = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtPuntos.setShadowLayer(sombraPunt, sombraPunt, sombraPunt,
				Color.BLACK);

		incorrect =  findViewById(R.id.incorrect);
		incorrect.setTypeface(face);
		txtIncorrect =  findViewById(R.id.txtIncorrect);
		txtIncorrect.setTypeface(face);

		precision = findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision = findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);

		correcto = findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto = findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);

		nota = findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota = findViewById(R.id.txtNota);
		txtNota.setTypeface(face);

		maxPunt =  findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt =  findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);

		progressBar1 =  findViewById(R.id.progressBar1);
		progressBar2 =  findViewById(R.id.progressBar2);
		progressBar3 =  findViewById(R.id.progressBar3);
		progressBar4 =  findViewById(R.id.progressBar4);

		// REDIMENSIONAR OBJETOS
		resizeObjects();

		// CARGAR MUSICA
		cargarMusica();

		// CARGAR ANUNCIO
		adView = findViewById(R.id.ad_view);
		// Ads are loaded only for non-premium users, and any exception from loading them is
		// swallowed so it cannot stop the activity from opening. When the play counter reads 2, an
		// interstitial is preloaded here so it can be ready when this game ends.
		if (Premium.getPremium() == false) {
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

	/**
	 * Loads the banner. Unless the personalizedAds preference is exactly "si", the request carries
	 * npa=1 in the AdMob network extras, which asks for non-personalized ads.
	 */
	private void cargarAnuncio() {
		adView = findViewById(R.id.ad_view);
		AdRequest adRequest;
		Bundle extras;
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		adView.loadAd(adRequest);
	}

	/**
	 * Creates a fresh interstitial and starts loading it under the same consent rule as the
	 * banner; mostrarAnuncioInterstitial shows it later only if loading has completed by then.
	 */
	private void AnuncioPantallaCompleta() {
		// Anuncio Pantalla completa
		interstitial = new InterstitialAd(PercepParejasActivity.this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
		AdRequest adRequest;
		Bundle extras;

		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			// Request for Ads
			// Precargamos el siguiente anuncio
			adRequest = new AdRequest.Builder().build();
		} else {
			extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		interstitial.loadAd(adRequest);
	}

	// Mostrar el anuncio Interstitial si ya está cargado
	private void mostrarAnuncioInterstitial() {
		// An interstitial that has not finished loading is skipped, and the catch also absorbs the
		// exception thrown when no interstitial was ever created.
		try {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the music service and binds to it only when the Cancion preference is on (the default
	 * is true); playback begins once onServiceConnected delivers the service.
	 */
	private void cargarMusica() {
		if (prefs.getBoolean("Cancion", true) == true) {
			startService(new Intent(this, MusicService.class));
			doBindService();
		}
	}

	/**
	 * Starts a worker thread that fills the 1000-step time bar. Each step sleeps
	 * tiempoDeJuego/1000 ms, so a 20000 ms round gives 20 ms steps and a full bar after about 20
	 * s. Progress continues from myProgress, which is why a resumed round picks up where it
	 * stopped.
	 */
	private void progressBar() {
		running = true;
		progressBar.setMax(1000);
		// Inicializar el thread
		hiloProgressBar =
				new Thread(new Runnable() {
					public void run() {
						// The loop ends when the bar is full or when running is cleared; each
						// value is posted to myHandler because views may only be touched on the
						// main thread.
						while (progressStatus < 1000 && running) {
							progressStatus = performTask();
							myHandler.post(new Runnable() {
								public void run() {
									progressBar
											.setProgress(progressStatus);
								}
							});
						}
					}

					private int performTask() {
						try {
							// Integer division: a 19000 ms round gives 19 ms per step.
							Thread.sleep(tiempoDeJuego / 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return ++myProgress;
					}

				});

		hiloProgressBar.start();
	}

	/**
	 * Called by the delayed runnable once the cards are face down: it starts the bar thread,
	 * re-arms the bonus, shows the round points and then starts the countdown.
	 */
	private void createCountDownTimer() {

		progressBar();
		Bonus = true;
		txtPuntsRonda.setVisibility(View.VISIBLE);
		// Iniciamos la cuenta atrás de la ronda
		cuentaAtras(tiempoDeJuego);
	}

	/**
	 * Runs a countdown for the given milliseconds with a 1 ms tick interval, so ticks arrive as
	 * fast as the main looper delivers them. Each tick refreshes the seconds shown, the round
	 * points and timeRemaining; the finish plays the time-up feedback and ends the game.
	 */
	private void cuentaAtras(long tiempoDeJuego2) {

		timer = new CountDownTimer(tiempoDeJuego2, 1) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds the seconds up: 12400 ms left shows 13, and 400 ms left still shows 1.
				cuentaAtras.setText(String
						.valueOf((millisUntilFinished / 1000) + 1));

				// Puntos de ronda
				txtPuntsRonda.setText(getString(R.string.pts_ronda)
						+ String.valueOf(50 * millisUntilFinished / 1000));
				// 50 points per remaining second in integer math: 12400 ms left gives 620 points.
				PuntosdeRonda = (int) (50 * millisUntilFinished / 1000);
				timeRemaining = millisUntilFinished;
			}

			@Override
			public void onFinish() {

				timer.cancel();

				// Ends the time bar thread's loop along with the countdown.
				running = false;

				if (Sonido) {
					final MediaPlayer a1 = MediaPlayer.create(
							PercepParejasActivity.this, R.raw.wrong);
					if (a1 != null) {
						a1.start();
						// The player releases itself when playback completes, so no reference to
						// it has to be kept.
						a1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							public void onCompletion(final MediaPlayer arg0) {
								arg0.stop();
								arg0.release();
							}
						});
					}
				}

				// Vibrador
				if (Vibracion) {
					((Vibrator) getSystemService(VIBRATOR_SERVICE))
							.vibrate(300);
				}

				// Si ha finalizado el tiempo finalizamos el juego
				finalizar();

			}
		}.start();
	}

	/**
	 * Pause button handler. It stops the countdown and the bar thread without touching
	 * timeRemaining, hides the board and pauses the music. A pending flip-and-start is removed,
	 * and cards still face up are flipped now, so the layout cannot be studied while paused.
	 */
	public void pausar(View v) {

		pausado = true;

		btnPause.setClickable(false);

		((RelativeLayout) findViewById(R.id.PantallaPause))
				.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		txtPuntsRonda.setVisibility(View.GONE);

		running = false;
		if (HandlerEmpezarJuego != null) {
			HandlerEmpezarJuego.removeCallbacks(runnable);
		}
		if (!juegoEmpezado) {
			voltearCartas();
		}
		if (timer != null) {
			timer.cancel();
		}
		// A cleared board waits on the next-level button; it is hidden here so it cannot be tapped
		// under the pause screen.
		if (parejasTot == 0) {
			btnPasarNivel.setVisibility(View.GONE);
		}

		if (mServ != null) {
			mServ.pause();
		}
	}

	/**
	 * Undoes pausar. If the board was cleared, only the next-level button returns; otherwise the
	 * bar thread restarts from myProgress and a new countdown runs for timeRemaining, e.g. 8300 ms
	 * if the pause came with that much left. A pause during the preview resumes with the full
	 * round time, because timeRemaining was set when the round was dealt.
	 */
	public void continuarJugando(View v) {

		pausado = false;

		btnPause.setClickable(true);

		((RelativeLayout) findViewById(R.id.PantallaPause))
				.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		txtPuntsRonda.setVisibility(View.VISIBLE);
		running = true;
		if (parejasTot == 0) {
			btnPasarNivel.setVisibility(View.VISIBLE);
		} else {
			progressBar();
			cuentaAtras(timeRemaining);
		}

		if (prefs.getBoolean("Cancion", true) == true) {
			if (mServ != null)
				mServ.start();
		}
	}

	/**
	 * Ends the game when time runs out: it hides the board and the time bar, zooms in the time-up
	 * banner, and one second later fades that banner out. When the fade ends, the interstitial
	 * counter is advanced and the results screen is built.
	 */
	private void finalizar() {

		finalizado = true;

		btnPause.setClickable(false);

		// Ocultamos rlPanel de juego
		rlPanelDeJuego.setVisibility(View.GONE);

		// Ocultamos Barra de tiempo
		rlBarraTiempo.setVisibility(View.GONE);

		txtPuntsRonda.setVisibility(View.GONE);

		rlTiempoTerminado.setVisibility(View.VISIBLE);

		txtTiempoFinalizado.startAnimation(animTiempoTerminado);

		Handler tiempoTerminado = new Handler();

		tiempoTerminado.postDelayed(new Runnable() {
			@Override
			public void run() {
				rlTiempoTerminado.startAnimation(animFadeout2);

				animFadeout2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {

						// Non-premium only. When the counter reads 2, the interstitial is shown
						// 100 ms later and the counter goes back to 0 with one more ad counted;
						// otherwise the counter goes up by one.
						if (Premium.getPremium() == false) {
							if (JuegosJugados.getVariable() == 2) {
								Handler mostrarInter = new Handler();
								mostrarInter.postDelayed(new Runnable() {

									@Override
									public void run() {

										mostrarAnuncioInterstitial();

										JuegosJugados juegosJugados = new JuegosJugados();
										juegosJugados.setNumJuegos(0);
										juegosJugados.setAnunciosMostrados(
												JuegosJugados
														.getAnunciosMostrados() + 1);
									}
								}, 100);

							} else {
								int numJug = JuegosJugados.getVariable();
								JuegosJugados juegosJugados = new JuegosJugados();
								juegosJugados.setNumJuegos(numJug + 1);

							}
						}
						// Any exception thrown while building the results is caught and ignored.
						try {
							mostrarPuntuacionFinal();
						} catch (Exception e) {
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
			}
		}, 1000);
	}

	private void mostrarPuntuacionFinal() {

		// Card ids are built from row and column digits, e.g. row 2 column 3 gives id 23, matching
		// the ids that posImagenes gave the 3 by 4 grid.
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 4; y++) {
				ImageView im = findViewById(Integer.valueOf(String
						.valueOf(x + 1)
						+ String.valueOf(y + 1)));
				im.clearAnimation();
			}
		}

		// Mostramos relative Layout juego terminado
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);

		// Puntuacion final
		txtPuntos.setText(getString(R.string.pts_finalizado) + ": "
				+ String.valueOf(contPuntos));

		txtIncorrect.setText(String.valueOf(contFallos));

		txtCorrecto.setText(String.valueOf(contCorrectas));

		// Attempts counts every compared pair, and accuracy is correct over attempts rounded to a
		// percent, e.g. 8 correct and 2 wrong give 80%. With no attempts, 0.0/0.0 is NaN and
		// Math.round returns 0, so 0% is shown.
		int intentos = contCorrectas + contFallos;

		double correct = contCorrectas;
		double inten = intentos;

		int preciSalida = (int) Math.round((Double) ((correct / inten) * 100));
		txtPrecision.setText(String.valueOf(preciSalida) + "%");

		// Bars scale by 100 per attempt and animate down from full. With 8 correct and 2 wrong the
		// max is 1000, and the first bar ends at 800, the second at 200 and the accuracy bar at
		// 1000 minus ten times 80, which is 200.
		if (intentos != 0) {

			// ProgressBar 1
			progressBar1.setMax(intentos * 100);
			// Creamos el objeto
			ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1,
					intentos * 100, (intentos * 100) - contFallos * 100);
			// Damos valores a la animación
			anim1.setDuration(1500);
			// Iniciamos la animación
			progressBar1.startAnimation(anim1);

			// ProgressBar 2
			progressBar2.setMax(intentos * 100);
			// Creamos el objeto
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2,
					intentos * 100, (intentos * 100) - contCorrectas * 100);
			// Damos valores a la animación
			anim2.setDuration(1500);
			// Iniciamos la animación
			progressBar2.startAnimation(anim2);

			// ProgressBar 3
			progressBar3.setMax(1000);
			// Creamos el objeto
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3,
					1000, 1000 - (preciSalida * 10));
			// Damos valores a la animación
			anim3.setDuration(1500);
			// Iniciamos la animación
			progressBar3.startAnimation(anim3);

		} else {
			// With no attempts the three bars are simply left full.
			progressBar1.setMax(100);
			progressBar1.setProgress(100);
			progressBar2.setMax(100);
			progressBar2.setProgress(100);
			progressBar3.setMax(100);
			progressBar3.setProgress(100);
		}

		// Grade out of 10 against 16000 points, capped at 10: 8000 points gives 5.0, shown with at
		// most one decimal.
		double puntos = contPuntos;
		double puntosMax = 16000;
		double notaPrecisa = (puntos / puntosMax) * 10;

		if (notaPrecisa >= 10) {
			notaPrecisa = 10;
		}

		final DecimalFormat df = new DecimalFormat("#.#");
		// The rounded grade drives the grade bar, which animates from 1000 down to 1000 minus 100
		// per grade point, e.g. a grade of 5 ends at 500.
		int notaMostrar = (int) Math.round((Double) notaPrecisa);
		txtNota.setText(df.format(notaPrecisa));

		// Animación ProgressBar
		progressBar4.setMax(1000);
		// Creamos el objeto
		ProgressBarAnimation anim = new ProgressBarAnimation(progressBar4,
				1000, 1000 - (notaMostrar * 100));
		// Damos valores a la animación
		anim.setDuration(1500);
		// Iniciamos la animación
		progressBar4.startAnimation(anim);

		// Mostrar btnJugar
		RelativeLayout.LayoutParams rl_btnJugar = (RelativeLayout.LayoutParams) scrollComoJugar
				.getLayoutParams();
		// Places the instructions scroll view below the results panel and fades it in, bringing
		// back the play control.
		rl_btnJugar.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		scrollComoJugar.setLayoutParams(rl_btnJugar);
		scrollComoJugar.setVisibility((View.VISIBLE));
		// Anímación boton
		scrollComoJugar.startAnimation(animIn);

		
		// GUARDAR PUNTUACIONES
		if (!JuegoJugado()) {
			// With no row for this game and player yet, the game counts as a trial and is labelled
			// as such; a row is inserted with max score "0", zero games, zero grade total and zero
			// points.
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego, "0", 0, 0, 0, puntuacionSubida);
			
		} else {
			// With a row present, a higher score becomes the new record. The update always adds
			// one game, adds this game's grade to the grade total and adds its points to the
			// points total, and it rewrites max_punt only when the record was beaten.
			Juego juego = recuperarPunt(nom_juego);
			if (juego != null) {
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
				if (Integer.valueOf(juego.getMax_puntuacion()) < contPuntos) {
					ActualizarPuntuacion(nom_juego,
							String.valueOf(contPuntos),
							juego.getJuegos_jugados() + 1,
							juego.getPunt_total() + notaPrecisa,
							juego.getPuntos_tot_juego() + contPuntos,
							puntuacionSubida);
				} else {
					ActualizarPuntuacion(nom_juego, "",
							juego.getJuegos_jugados() + 1,
							juego.getPunt_total() + notaPrecisa,
							juego.getPuntos_tot_juego() + contPuntos,
							puntuacionSubida);
				}
			} else {
				// No row could be read back, so this game is stored as the first record, with one
				// game played.
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1,
						notaPrecisa, contPuntos, puntuacionSubida);
			}

			// NOTA MEDIA
			int total = numJuegoJugado();

			// total is the sum of juegos_jugados for this game. At 2 the grade average row is
			// created from the current mean and a congratulation dialog is shown; later games only
			// update that average.
			if (total == 2) {
				ActualizarMediaJuego(true);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.enhorabuena));

				builder.setMessage(Html
						.fromHtml(getString(R.string.completad_media_inic2)));
				builder.setCancelable(false);
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				// On small or dense screens the dialog's message text drops to 12 sp; it is
				// changed after show() because the message view is only available once the dialog
				// is shown.
				if (PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM
						|| PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
						|| getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400) {
					AlertDialog al = builder.create();
					al.show();
					al.getWindow().getAttributes();

					TextView textView = al.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				} else {
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			} else if (total > 2) {
				ActualizarMediaJuego(false);
			}

			// Writes false to the not_actualiz preference after the stored grades change.
			actualizadoNotasFalse();

			// The leaderboard submission and achievement checks run only with a signed-in Play
			// Games client.
			if (isSignedIn()) {
				subirPuntuacionPlayGame();
				comprobarLogros();
			}
		}
		puntuacionSubida = false;

	}

	/**
	 * Play button handler. It resets every counter and bar, clears the old cards and panels, deals
	 * a new face-up board, and after a 2000 ms preview flips the cards and starts a 20000 ms
	 * round. On a replay by a non-premium user whose counter is at 2, a new interstitial is loaded
	 * first.
	 */
	public void startGame(View v) {

		// Cargamos Anuncio Interstitial
		if (finalizado && Premium.getPremium() == false) {
			if (JuegosJugados.getVariable() == 2) {
				AnuncioPantallaCompleta();
			}
		}

		juegoEmpezado = false;

		btnPause.setClickable(true);

		finalizado = false;

		// Tiempo inicial de juego
		tiempoDeJuego = 20000;

		timeRemaining = tiempoDeJuego;
		contSelects = 0;
		idPrimeraImagen = 0;
		contFallos = 0;
		contCorrectas = 0;
		contPuntos = 0;
		// Both bar counters restart at 0 here, whereas continuarJugando leaves them as they are so
		// it can resume mid round.
		myProgress = 0;
		progressStatus = 0;
		progressBar.setMax(1000);
		progressBar.setProgress(0);

		cuentaAtras.setText("");

		// Removes the previous round's card views before posImagenes adds twelve new ones with the
		// same ids.
		rlPanelDeJuego.removeAllViews();
		// Mostramos rlPanel de juego
		rlPanelDeJuego.setVisibility(View.VISIBLE);

		// Mostramos Barra de tiempo
		rlBarraTiempo.setVisibility(View.VISIBLE);

		rlTiempoTerminado.clearAnimation();
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();

		rlTiempoTerminado.setVisibility(View.GONE);
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility((View.GONE));
		txtCom_jugar.setVisibility((View.GONE));
		RelativeLayout rl_comoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		rl_comoJugar.setVisibility((View.GONE));

		adView.setVisibility(View.VISIBLE);

		ObtenerImagenes();

		// EMPEZAR JUEGO EN UNOS SEGUNDOS
		HandlerEmpezarJuego = new Handler();
		HandlerEmpezarJuego.postDelayed(
				runnable = new Runnable() {

					public void run() {
						voltearCartas();

						createCountDownTimer();
					}
				}, 2000);
	}

	/**
	 * Next-level button handler. It keeps the score and counters, shortens the round by 1000 ms,
	 * resets the bar and deals a new board. The preview lasts a tenth of the new round, e.g. 1900
	 * ms for a 19000 ms round.
	 */
	public void SigNivel(View v) {

		juegoEmpezado = false;

		rlPanelDeJuego.removeAllViews();

		btnPasarNivel.setVisibility(View.GONE);
		tiempoDeJuego = tiempoDeJuego - 1000;
		timeRemaining = tiempoDeJuego;

		// The round points stay hidden until createCountDownTimer shows them again with the new
		// countdown.
		txtPuntsRonda.setVisibility(View.INVISIBLE);
		rlProgressBar.setVisibility(View.VISIBLE);

		myProgress = 0;
		progressStatus = 0;
		progressBar.setMax(1000);
		progressBar.setProgress(0);

		cuentaAtras.setText("");

		ObtenerImagenes();

		HandlerEmpezarJuego = new Handler();
		HandlerEmpezarJuego.postDelayed(runnable = new Runnable() {
			public void run() {
				voltearCartas();
				createCountDownTimer();
			}
		}, tiempoDeJuego / 10);
	}

	/**
	 * Builds the grid of face-up cards: parejasTot*2 of them, four per row, each a square placed
	 * by its margins. The card at index par gets tag par and an id from its row and column digits,
	 * shows imagenesElegidas.get(par), and stays disabled until voltearCartas runs.
	 */
	@SuppressWarnings("deprecation")
	private void posImagenes() {
		cartasPanel = new ArrayList<ImageView>();
		RelativeLayout.LayoutParams paramsP = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
		paramsP.setMargins(0, PixelsHeight / 15, 0, 0);
		rlPanelDeJuego.setLayoutParams(paramsP);
		int contMax = parejasTot * 2;
		// Card side is a fifth of the screen width, e.g. 216 px on a 1080 px wide screen, so the
		// four columns take 864 px.
		int tainIm = PixelsWidth / 5;
		int par = -1;
		// 6 pairs give 12 cards, which makes 3 rows of 4.
		for (int x = 0; x < (contMax / 4); x++) {

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tainIm, tainIm);

			for (int y = 0; y < 4; y++) {
				par++;
				final ImageView im = new ImageView(this);
				im.setId(Integer.valueOf(String.valueOf(x + 1)
						+ String.valueOf(y + 1)));
				Bitmap bitmap = null;
				try {
					bitmap = readAssetsBitmap("flores/" + imagenesElegidas.get(par));
				} catch (IOException e) {
					e.printStackTrace();
				}
				im.setImageBitmap(bitmap);

				im.setEnabled(false);
				im.setTag(String.valueOf(par));

				// Each card is positioned by offset: column y sits y card widths from the left and
				// row x sits x card heights from the top.
				int marginL = (int) (tainIm * y);
				int marginT = (int) (tainIm * x);
				params.setMargins(marginL, marginT, 0, 0);
				im.setLayoutParams(params);
				im.setSelected(false);
				im.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The first tap reveals the card, records its index and makes it
						// unclickable, so it cannot be paired with itself; the second tap reveals
						// its card and passes that card's index to comprobarImagenes.
						contSelects++;

						String im2name = imagenesElegidas.get(Integer.valueOf(v.getTag().toString()));

						// Se comparan las imágenes
						if (contSelects == 2) {
							Bitmap bitmap = null;
							try {
								bitmap = readAssetsBitmap("flores/" + im2name);
							} catch (IOException e) {
								e.printStackTrace();
							}
							im.setImageBitmap(bitmap);

							int id = Integer.parseInt(v.getTag().toString());

							comprobarImagenes(id);

						} else {
							Bitmap bitmap = null;
							try {
								bitmap = readAssetsBitmap("flores/" + im2name);
							} catch (IOException e) {
								e.printStackTrace();
							}
							im.setImageBitmap(bitmap);
							idPrimeraImagen = Integer.parseInt(v.getTag().toString());
							im.setClickable(false);
						}

					}
				});
				cartasPanel.add(im);

				rlPanelDeJuego.addView(im);

				// Each card needs its own LayoutParams because margins belong to the params
				// object; a shared one would move every card to the last position set.
				params = new RelativeLayout.LayoutParams(tainIm, tainIm);
			}
		}
	}

	/**
	 * Compares the two tapped cards by asset name. A match adds 50 points, locks both cards and
	 * lowers parejasTot, and the last pair stops the timer and bar, adds the round points and,
	 * with no misses, a 200 bonus. A mismatch costs 25 points, never going below 0, cancels the
	 * bonus, and turns both cards back after 400 ms.
	 */
	private void comprobarImagenes(final int id) {
		final ImageView im1 = cartasPanel.get(idPrimeraImagen);
		final ImageView im2 = cartasPanel.get(id);
		String name1, name2;
		name1 = imagenesElegidas.get(idPrimeraImagen);
		name2 = imagenesElegidas.get(id);

		if (name1.equals(name2)) {
			contCorrectas++;

			contPuntos = contPuntos + 50;

			im1.setClickable(false);
			im2.setClickable(false);

			Bitmap bitmap = null;
			try {
				bitmap = readAssetsBitmap("flores/" + name2);
			} catch (IOException e) {
				e.printStackTrace();
			}
			im2.setImageBitmap(bitmap);

			parejasTot--;

			contSelects = 0;

			// Si no quedan parejas termina la ronda
			if (parejasTot == 0) {
				// Clearing the board ends the round early: the timer and bar stop, and the
				// next-level button appears unless the game is paused.
				timer.cancel();

				running = false;

				if (pausado == false) {
					btnPasarNivel.setVisibility(View.VISIBLE);
				}
				rlProgressBar.setVisibility(View.INVISIBLE);

				// Adds the round points as of the last tick, e.g. 620 with 12.4 s left, and then
				// 200 more if Bonus held, in which case ' + 200' is appended to the round label.
				contPuntos = contPuntos + PuntosdeRonda;

				if (Bonus) {
					txtBonus.setText("¡¡ Bonus !!");
					txtBonus.startAnimation(animBonus);

					contPuntos = contPuntos + 200;

					String textoRonda = txtPuntsRonda.getText().toString();

					txtPuntsRonda.setText(textoRonda + " + 200");
				}
			}

		} else {
			contFallos++;

			// Floor at zero: with 10 points a miss leaves 0, not -15.
			contPuntos = contPuntos - 25;
			if (contPuntos < 0) {
				contPuntos = 0;
			}

			Bonus = false;

			contSelects = 0;
			idPrimeraImagen = 0;

			Handler vibrarCartas = new Handler();
			// The 400 ms delay lets the player see the second card before both shake and turn face
			// down.
			vibrarCartas.postDelayed(new Runnable() {
				public void run() {
					im1.startAnimation(animVibrar);
					im2.startAnimation(animVibrar);

					im1.setImageResource(R.drawable.carta_atras);
					im2.setImageResource(R.drawable.carta_atras);
					// Vibrador
					if (Vibracion) {
						((Vibrator) getSystemService(VIBRATOR_SERVICE))
								.vibrate(200);
					}
				}
			}, 400);

			// The cards become tappable again at once, before the delayed flip back has run.
			im1.setClickable(true);
			im2.setClickable(true);
		}
	}

	/**
	 * Picks six random file names from the flores assets folder, adds each twice, shuffles the
	 * twelve names and lays out the board; the folder must hold at least six files.
	 */
	void ObtenerImagenes() {
		String[] files = readImages(this, "flores");

		// Creamos la variable de las imágenes elegidas
		imagenesElegidas = new ArrayList<String>();

		ArrayList<String> handingFiles = new ArrayList<String>(
				Arrays.asList(files));

		// Desordenamos los archivos que ya tenemos
		Collections.shuffle(handingFiles);

		// Parejas totales
		parejasTot = 6;

		for (int x = 0; x < 6; x++) {
			imagenesElegidas.add(handingFiles.get(x));
			imagenesElegidas.add(handingFiles.get(x));
		}

		// Desordenamos las imágenes elegidas
		Collections.shuffle(imagenesElegidas);

		// Colocamos las imagenes para el juego
		posImagenes();
	}

	/**
	 * Turns every card on the grid face down, enables taps on it, and marks the round as started.
	 * It uses parejasTot for the grid size, so it must run while the pair count is still 6, before
	 * any match is made.
	 */
	private void voltearCartas() {
		int contMax = parejasTot * 2;
		
		for (int x = 0; x < (contMax / 4); x++) {

			for (int y = 0; y < 4; y++) {

				ImageView im = findViewById(Integer.valueOf(String
						.valueOf(x + 1)
						+ String.valueOf(y + 1)));

				im.setImageResource(R.drawable.carta_atras);

				im.setEnabled(true);
			}
		}
		juegoEmpezado = true;
	}

	/**
	 * Lists the file names in an assets folder; on an IOException it prints the trace and returns
	 * null.
	 */
	String[] readImages(Context context, String path) {

		String[] files = null;
		try {
			files = context
					.getResources().getAssets().list(path);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Decodes an asset image, closing the stream even if decoding throws. A null decode result
	 * becomes an IOException, and every IOException is rethrown with a "File cannot be opened"
	 * prefix. Callers print it and set a null bitmap, which leaves the card blank.
	 */
	public Bitmap readAssetsBitmap(String filename) throws IOException {

		try {

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inPurgeable = true;
			InputStream is = this.getAssets().open(filename);
			Bitmap original;
			try {
				original = BitmapFactory.decodeStream(is, null, op);
			} finally {
				is.close();
			}

			if (original == null) {
				throw new IOException("File cannot be opened: It's value is null");
			}
			return original;

		} catch (IOException e) {
			throw new IOException("File cannot be opened: " + e.getMessage());
		}
	}

	/**
	 * Computes the average grade for this game as punt_total divided by juegos_jugados from the
	 * player's score row, e.g. 24.5 over 5 games gives 4.9, and writes it to the notas table. With
	 * primera true it inserts the row using that value as both the initial and the current
	 * average; otherwise it updates only the current average and the upload flag.
	 */
	public void ActualizarMediaJuego(boolean primera) {
		SQLiteDatabase db;
		// Abre la base de datos 'Puntuaciones' en modo escritura
		CrearBaseDeDatos bbddPuntos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = bbddPuntos.getWritableDatabase();
		String query = "SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=?"
				+ " AND nom_juego='perc_parejas'";
		Cursor fila = db.rawQuery(query,
				new String[] { String.valueOf(Jugador.getId_jugador()) });

		double media_actual = 0;
		if (fila.moveToFirst()) {

			int juegos_jugados = Integer.valueOf(fila.getString(0));
			double punt_total = Double.valueOf(fila.getString(1));
			media_actual = punt_total / juegos_jugados;
		}
		fila.close();

		if (media_actual == Double.NaN) {
			media_actual = 0;
		}

		if (primera) {
			db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"
					+ "VALUES ('perc_parejas',?,?,?,?)",
					new Object[] { String.valueOf(media_actual),
							String.valueOf(media_actual),
							String.valueOf(puntuacionSubida),
							String.valueOf(Jugador.getId_jugador()) });

			db.close();
		} else {
			db.execSQL("UPDATE notas SET media_actual=?,nota_subida=?"
					+ " WHERE id_jugador=? AND nom_juego='perc_parejas'",
					new Object[] { String.valueOf(media_actual),
							String.valueOf(puntuacionSubida),
							String.valueOf(Jugador.getId_jugador()) });
			db.close();
		}
	}

	/**
	 * Inserts one score row for the current player. Numbers are stored as their string forms and
	 * the upload flag as "true" or "false", which recuperarPunt reads back by string comparison.
	 */
	public void guardarPuntuacion(String nom_juego, String maxPunt,
			int juegos_jugados, double mediaP, int puntosTot,
			boolean punt_subida) {

		// Abre la base de datos 'Puntuaciones' en modo escritura
		CrearBaseDeDatos bbddPuntos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbddPuntos.getWritableDatabase();

		db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
				+ "VALUES (?,?,?,?,?,?,?)",
				new Object[] { nom_juego, maxPunt,
						String.valueOf(juegos_jugados),
						String.valueOf(mediaP),
						String.valueOf(puntosTot),
						String.valueOf(punt_subida),
						String.valueOf(Jugador.getId_jugador()) });

		db.close();
	}

	/**
	 * Updates the player's row for nom_juego; an empty maxPunt means the record was not beaten, so
	 * max_punt is left as it is and only the totals and the flag change.
	 */
	public void ActualizarPuntuacion(String nom_juego, String maxPunt,
			int juegos_jugados, double mediaP, int puntosTot,
			boolean punt_subida) {

		// Abre la base de datos 'Puntuaciones' en modo escritura
		CrearBaseDeDatos bbddPuntos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbddPuntos.getWritableDatabase();

		if (maxPunt.equals("")) {
			db.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?"
					+ ",puntos_tot_juego=?,punt_subida=?"
					+ " WHERE id_jugador=? AND nom_juego=?",
					new Object[] { String.valueOf(juegos_jugados),
							String.valueOf(mediaP),
							String.valueOf(puntosTot),
							String.valueOf(punt_subida),
							String.valueOf(Jugador.getId_jugador()),
							nom_juego });
		} else {
			db.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?"
					+ ",puntos_tot_juego=?,punt_subida=?"
					+ " WHERE id_jugador=? AND nom_juego=?",
					new Object[] { maxPunt,
							String.valueOf(juegos_jugados),
							String.valueOf(mediaP),
							String.valueOf(puntosTot),
							String.valueOf(punt_subida),
							String.valueOf(Jugador.getId_jugador()),
							nom_juego });
		}

		db.close();
	}


	/**
	 * Reads the player's row for nom_juego into a Juego by column position (1 name, 2 max score, 3
	 * games, 4 grade total, 5 points total), with punt_subida read by name. It returns null when
	 * there is no row, and when several rows match, the last one read wins.
	 */
	private Juego recuperarPunt(String nom_juego) {
		Juego juego = null;

		// Abre la base de datos 'Puntuaciones' en modo escritura
		CrearBaseDeDatos bbddEstadisticas = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbddEstadisticas.getWritableDatabase();
		String query = "SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?";
		Cursor fila = db.rawQuery(query,
				new String[] { String.valueOf(Jugador.getId_jugador()), nom_juego });
		if (fila.moveToFirst()) {
			do {
				juego = new Juego();
				juego.setNom_juego(fila.getString(1));
				juego.setMax_puntuacion(fila.getString(2));
				juego.setJuegos_jugados(fila.getInt(3));
				juego.setPunt_total(fila.getDouble(4));
				juego.setPuntos_tot_juego(fila.getInt(5));
				juego.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true"));
			} while (fila.moveToNext());
		}
		fila.close();
		db.close();
		return juego;
	}

	/**
	 * True when the player already has a score row for this game; this decides between the trial
	 * insert and a normal update.
	 */
	private boolean JuegoJugado() {
		// Abre la base de datos 'Puntuaciones' en modo escritura
		CrearBaseDeDatos bbddPuntos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbddPuntos.getWritableDatabase();
		String query = "SELECT * FROM puntuaciones WHERE id_jugador=?"
				+ " AND nom_juego='perc_parejas'";
		Cursor fila = db.rawQuery(query,
				new String[] { String.valueOf(Jugador.getId_jugador()) });
		if (fila.moveToFirst()) {
			fila.close();
			db.close();
			return true;
		}
		fila.close();
		db.close();
		return false;
	}

	/**
	 * Sum of juegos_jugados over the player's rows for this game; SUM yields NULL when there is no
	 * row, and that is returned as 0.
	 */
	private int numJuegoJugado() {
		int total = 0;
		// Abre la base de datos 'Puntuaciones' en modo escritura
		SQLiteDatabase db;
		CrearBaseDeDatos bbddPuntos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = bbddPuntos.getWritableDatabase();
		String query = "SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=?"
				+ " AND nom_juego='perc_parejas'";
		Cursor fila = db.rawQuery(query,
				new String[] { String.valueOf(Jugador.getId_jugador()) });

		if (fila.moveToFirst()) {
			if (fila.getString(0) != null)
				total = Integer.valueOf(fila.getString(0));
		}
		fila.close();
		db.close();
		return total;
	}

	/**
	 * Sizes views from the screen's pixel dimensions and picks text sizes by screen class: tablets
	 * over 6.5 inches, small dense screens, and heights below 800 with a further step below 400.
	 * Margins for the score text and the time bar are collected in params objects and applied once
	 * at the end, so later branches override earlier ones.
	 */
	private void resizeObjects() {
		// Modificamos el tamaño de locs TextView, Button, RelativeLayout
		RelativeLayout rl_comoJugar =  findViewById(R.id.rlComoJugar);
		ViewGroup.LayoutParams paramsRLcomo = rl_comoJugar.getLayoutParams();
		paramsRLcomo.width = (int) (PixelsWidth * 0.9);

		TextView txtExplicJuego =  findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		ViewGroup.LayoutParams paramsComoJug = txtExplicJuego.getLayoutParams();
		paramsComoJug.width = (int) (PixelsWidth * 0.75);

		TextView txtNomJuego =  findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);

		ImageView imgExplic =  findViewById(R.id.imgExplic);
		ViewGroup.LayoutParams paramsImgExpli = imgExplic.getLayoutParams();
		paramsImgExpli.width = (int) (PixelsWidth / 2.5);
		paramsImgExpli.height = (int) (PixelsWidth / 2.5);

		ViewGroup.LayoutParams paramsRLBarraT = rlBarraTiempo.getLayoutParams();
		paramsRLBarraT.width = (int) (PixelsWidth * 0.9);

		ViewGroup.LayoutParams paramsRLprimerpunt = rlprimerpunt.getLayoutParams();
		paramsRLprimerpunt.width = (int) (PixelsWidth * 0.9);

		ViewGroup.LayoutParams paramsTxtPuntos = txtPuntos.getLayoutParams();
		paramsTxtPuntos.width = (int) (PixelsWidth * 0.65);
		paramsTxtPuntos.height = (int) (PixelsHeight * 0.1);

		ViewGroup.LayoutParams paramsBtnJugar = btnJugar.getLayoutParams();
		// The integer division runs first: 1080/4 = 270, and times 2.1 gives 567 px.
		paramsBtnJugar.width = (int) (PixelsWidth / 4 * 2.1);
		btnJugar.getLayoutParams().height = PixelsWidth / 6;

		btnPause.getLayoutParams().width = PixelsWidth / 9;
		btnPause.getLayoutParams().height = PixelsWidth / 9;

		ViewGroup.LayoutParams paramsBtnPasarNivel = btnPasarNivel.getLayoutParams();
		paramsBtnPasarNivel.width = (int) (PixelsWidth / 4 * 2.1);
		btnPasarNivel.getLayoutParams().height = PixelsWidth / 6;

		ViewGroup.LayoutParams paramsRLPause = rlPause.getLayoutParams();
		paramsRLPause.width = (int) (PixelsWidth * 0.7);
		rlPause.getLayoutParams().height = PixelsHeight / 8;

		progressBar.getLayoutParams().width = PixelsWidth / 7;
		progressBar.getLayoutParams().height = PixelsWidth / 7;

		progressBar1.getLayoutParams().height = PixelsHeight / 28;
		progressBar2.getLayoutParams().height = PixelsHeight / 28;
		progressBar3.getLayoutParams().height = PixelsHeight / 28;
		progressBar4.getLayoutParams().height = PixelsHeight / 28;

		RelativeLayout.LayoutParams paramsprimerpunt = (RelativeLayout.LayoutParams) rlprimerpunt
				.getLayoutParams();
		paramsprimerpunt.setMargins(0, PixelsHeight / 50, 0, 0);
		rlprimerpunt.setLayoutParams(paramsprimerpunt);

		// Ponemos márgenes a los textos y layout
		RelativeLayout.LayoutParams paramsTxtPunt = (RelativeLayout.LayoutParams) txtPuntos
				.getLayoutParams();
		RelativeLayout.LayoutParams paramsRelBarraT = (RelativeLayout.LayoutParams) rlBarraTiempo
				.getLayoutParams();

		if (inches > 6.5) {// Si son tablets
			paramsTxtPunt.setMargins(0, PixelsHeight / 30, 0, 0);
			paramsRelBarraT.setMargins(0, PixelsHeight / 20, 0, 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtPuntsRonda.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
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
			cuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

		} else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
				|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
				|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
			RelativeLayout.LayoutParams rl_btnJugar1 = (RelativeLayout.LayoutParams) btnJugar
					.getLayoutParams();
			rl_btnJugar1.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(rl_btnJugar1);

			btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(),
					scrollComoJugar.getPaddingTop(),
					scrollComoJugar.getPaddingRight(), 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtPuntsRonda.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

			cuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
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
			btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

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
			cuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

			if (PixelsHeight < 400) {
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				btnPasarNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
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
				cuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			}
		}

		// Applies to any screen under 800 px tall, tablet or not, and overrides the margins set
		// above; below 400 px the explanation image, panel and buttons shrink further.
		if (PixelsHeight < 800) {
			RelativeLayout.LayoutParams rl_btnJugar = (RelativeLayout.LayoutParams) btnJugar
					.getLayoutParams();
			rl_btnJugar.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(rl_btnJugar);

			btnJugar.getLayoutParams().width = (int) ((PixelsWidth / 4) * 1.8);
			btnJugar.getLayoutParams().height = PixelsWidth / 7;

			paramsTxtPunt.setMargins(0, PixelsHeight / 45, 0, 0);
			paramsRelBarraT.setMargins(0, PixelsHeight / 30, 0, 0);

			if (PixelsHeight < 400)
			{
				paramsTxtPunt.setMargins(0, PixelsHeight / 50, 0, 0);
				paramsRelBarraT.setMargins(0, PixelsHeight / 40, 0, 0);

				btnPasarNivel.getLayoutParams().width = (int) ((PixelsWidth / 4) * 1.8);
				btnPasarNivel.getLayoutParams().height = PixelsWidth / 7;

				imgExplic.getLayoutParams().width = PixelsWidth / 3;
				imgExplic.getLayoutParams().height = PixelsWidth / 3;

				RelativeLayout.LayoutParams rl_com_jug = (RelativeLayout.LayoutParams) txtExplicJuego
						.getLayoutParams();
				rl_com_jug.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(rl_com_jug);

				ViewGroup.LayoutParams paramsRL2comojug = rl_comoJugar.getLayoutParams();
				paramsRL2comojug.height = (int) (PixelsHeight * 0.5);

				rl_btnJugar.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(rl_btnJugar);

				RelativeLayout.LayoutParams rl_panelJuego = (RelativeLayout.LayoutParams) rlPanelDeJuego
						.getLayoutParams();
				rl_panelJuego.setMargins(0, 10, 0, 0);
				rlPanelDeJuego.setLayoutParams(rl_panelJuego);

			}
		}
		
		// Because the collected params are applied last, the final margins are those of the last
		// branch that set them.
		txtPuntos.setLayoutParams(paramsTxtPunt);
		rlBarraTiempo.setLayoutParams(paramsRelBarraT);
	}

	/**
	 * Writes not_actualiz = false and commits it synchronously.
	 */
	private void actualizadoNotasFalse() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz", false);
		editor.commit();
	}

	/**
	 * Posts this game's points to the pairs leaderboard and marks the score as uploaded.
	 */
	private void subirPuntuacionPlayGame() {
		Games.Leaderboards.submitScore(getApiClient(),
				getString(R.string.leaderboard_pairs_of_flowers), contPuntos);
		puntuacionSubida = true;
	}

	/**
	 * Sums puntos_tot_juego over all of the player's rows, every game and not only this one, posts
	 * that total to the overall leaderboard, and unlocks each achievement whose threshold it
	 * reaches; 600000 points unlocks the first three of the five.
	 */
	private void comprobarLogros() {
		// Abre la base de datos 'Puntuaciones' en modo escritura
		CrearBaseDeDatos bbddPuntos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bbddPuntos.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
						new String[] { String.valueOf(Jugador.getId_jugador()) });
		int puntosTot = 0;
		if (cursor.moveToFirst()) {
			puntosTot = cursor.getInt(0);
		}
		cursor.close();
		db.close();

		Games.Leaderboards.submitScore(getApiClient(),
				getString(R.string.leaderboard_world_ranking), puntosTot);

		// Se desbloquean todos los logros alcanzados
		if (puntosTot >= 100000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_rookie));
		}
		if (puntosTot >= 250000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_begginer));
		}
		if (puntosTot >= 500000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_intermediate));
		}
		if (puntosTot >= 1000000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_advanced));
		}
		if (puntosTot >= 2000000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_expert));
		}
	}

	/**
	 * Both size helpers read the default display's metrics, which give the size in pixels.
	 */
	private int getPixelsWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}

	private int getPixelsHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.heightPixels;
	}

	/**
	 * Diagonal in inches from the physical dpi on each axis, e.g. 1080x1920 at 440 dpi gives about
	 * 5.0. Screens under 800 px wide that report more than 6 inches are recomputed with the
	 * general densityDpi, e.g. 720x1280 at 320 gives the square root of 2.25 squared plus 4
	 * squared, about 4.6.
	 */
	private double getScreenInches() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double density = dm.densityDpi;
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double width = dm.widthPixels;
		double height = dm.heightPixels;
		double totalInches = Math.sqrt(x + y);

		if (width < 800) // Para movil
		{
			if (totalInches > 6) {
				x = Math.pow((double) (width / density), 2);
				y = Math.pow((double) (height / density), 2);
				totalInches = Math.sqrt(x + y);
			}
		}
		return totalInches;
	}

	/**
	 * Leaving by back removes any pending start and stops the countdown and the bar thread. It
	 * advances the interstitial counter as finalizar does, showing the ad after 50 ms, and then
	 * finishes with a fade transition.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

		if (HandlerEmpezarJuego != null) {
			HandlerEmpezarJuego.removeCallbacks(runnable);
		}

		if (timer != null) {
			timer.cancel();
		}

		running = false;

		if (Premium.getPremium() == false) {
			if (JuegosJugados.getVariable() == 2) {
				Handler mostrarInter = new Handler();
				mostrarInter.postDelayed(new Runnable() {

					@Override
					public void run() {

						mostrarAnuncioInterstitial();

						JuegosJugados juegosJugados = new JuegosJugados();
						juegosJugados.setNumJuegos(0);
						juegosJugados.setAnunciosMostrados(
								JuegosJugados.getAnunciosMostrados() + 1);
					}
				}, 50);

			} else {
				int numJug = JuegosJugados.getVariable();
				JuegosJugados juegosJugados = new JuegosJugados();
				juegosJugados.setNumJuegos(numJug + 1);
			}
		}
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Marks the game paused only when a round is under way, that is, not finished and with the
	 * instructions text hidden; it then stops everything time-based and pauses the music, without
	 * showing the pause screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if ((finalizado == false)) {
			if (txtCom_jugar.isShown() == false) {
				pausado = true;
			}
		}

		if (HandlerEmpezarJuego != null) {
			HandlerEmpezarJuego.removeCallbacks(runnable);
		}

		if (timer != null) {
			timer.cancel();
		}
		running = false;

		if (mServ != null) {
			mServ.pause();
		}
	}

	/**
	 * A game left mid round comes back through a simulated tap on the pause button, so the player
	 * has to choose to continue; otherwise the music resumes if it is enabled.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (pausado) {
			btnPause.performClick();
		}

		if (pausado == false && prefs.getBoolean("Cancion", true)) {
			if (mServ != null)
				mServ.start();
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Music starts as soon as the binding delivers the service.
		mServ = ((MusicService.ServiceBinder) binder).getService();
		mServ.start();

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;

	}

	/**
	 * Guards doUnbindService so that unbindService is called only after a bind was requested.
	 */
	private boolean mIsBound = false;

	public void doBindService() {
		bindService(new Intent(this, MusicService.class), this,
				Context.BIND_AUTO_CREATE);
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

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	// Animación progress bar personalizado
	public class ProgressBarAnimation extends Animation {
		private ProgressBar progressBar;
		private float from;
		private float to;

		/**
		 * Animation that moves a progress bar linearly from one value to another; the results
		 * screen uses it for its four bars.
		 */
		public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
			super();
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear interpolation: going from 1000 to 200, the value at half time is 600.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}

	}

}
