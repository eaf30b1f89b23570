/*
 * Runs one timed sudoku round from choosing a difficulty to the score screen. startGame takes an
 * unplayed puzzle from the local "sudokus" database, and the board view plus the ten keypad
 * buttons edit cells through SudokuGame. When the puzzle is filled, the solved listener calls
 * finalizar, which either plays a completion stamp or reveals the solution. It then leads to
 * mostrarPuntuacionFinal, which turns time, empty cells and errors into points and a 0–10 grade
 * and writes them to the "Puntuaciones" database. A signed-in player's results also go to Play
 * Games. Dificultad and nom_juego must change together; completado, finalizado, tiempoFinal,
 * lastPause and pausado carry round state across clicks, delayed handlers and lifecycle callbacks.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.Chronometer;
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
import complementos.Typewriter;

import java.text.DecimalFormat;

import playgames.BaseGameActivity;

import sudoku.Cell;
import sudoku.CellCollection;
import sudoku.CellNote;
import sudoku.SudokuBoardView;
import sudoku.SudokuGame;

/**
 * Acts as its own ServiceConnection, so binding MusicService delivers the service to
 * onServiceConnected and onServiceDisconnected in this class.
 */
public class SudokuActivity extends BaseGameActivity implements ServiceConnection {

	private AdView adView;
	private SudokuBoardView mSudokuBoard;
	/**
	 * Replaced on every startGame by a fresh puzzle from recuperarSudoku; reset in
	 * mostrarPuntuacionFinal once the round is scored.
	 */
	private SudokuGame mSudokuGame;
	private SharedPreferences prefs;
	/**
	 * Set only while MusicService is bound; every use checks for null because binding is
	 * asynchronous and skipped when music is off.
	 */
	private MusicService mServ;
	private Button btnPause, btnJugar, btnContinuar, btnDifFacil, btnDifMedio,
			btnDifDificil, btnContinuarJugando;
	private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
	private TextView txtPuntos, txtDificil, txtMedio, txtFacil,
			txtResultado, resultado, dificultad, txtDificultad, puntos,
			txtPuntosTot,txtCom_jugar, txtNota, nota, txtMaxPunt, maxPunt;
	private Chronometer txtTiempo;
	private RelativeLayout rlBarraTiempo, rlJuegoFinalizado, rlWriter,
			rlprimerpunt, rlPause, rlElegirDificultad;
	private LinearLayout llBotones;
	private ScrollView scrollComoJugar;
	/**
	 * True while the pause overlay should be shown; onResume reads it to restore the overlay
	 * instead of restarting the music.
	 */
	private boolean pausado = false;
	private Typeface face, face2, faceSello;
	/**
	 * Read once in onCreate from the default display; all sizing below is done as fractions of
	 * these pixel counts.
	 */
	private int PixelsWidth, PixelsHeight;
	/**
	 * Screen diagonal from getScreenInches; above 6.5 it selects the large-screen sizes in every
	 * sizing branch.
	 */
	private double inches;
	private Animation animIn;
	/**
	 * Needed for densityDpi in the repeated small-or-dense-screen test.
	 */
	private DisplayMetrics metrics;
	private boolean Sonido;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private final String LOCATION_PATH3 = "fonts/Top_Secret.ttf";
	/**
	 * elapsedRealtime at the latest pause, used by continuarJugando to move the chronometer base
	 * past the paused span.
	 */
	private long lastPause = 0;
	/**
	 * finalizado marks a round already ended; completado is set by the solved listener from
	 * isSudokuCorrecto before finalizar runs.
	 */
	private boolean finalizado, completado = false;
	/**
	 * Milliseconds on the chronometer when the round ended; it drives the score and is stored as
	 * the best time for the difficulty.
	 */
	private long tiempoFinal = 0;
	/**
	 * numCamposVacios is the number of '0' characters in the loaded puzzle string and is the base
	 * of the points; Dificultad runs 1 (easy) to 3 (hard).
	 */
	private int numCamposVacios = 0, Dificultad = 1;
	/**
	 * Key of the score row for the chosen difficulty, kept in step with Dificultad by onCreate and
	 * the checked methods.
	 */
	private String nom_juego = "sudoku_facil";
	/**
	 * Written into score and grade rows; subirPuntuacionPlayGame sets it and
	 * mostrarPuntuacionFinal clears it when it ends.
	 */
	private boolean puntuacionSubida = false;
	private InterstitialAd interstitial;
	/**
	 * Built in the instance initializer at the end of the class and attached to each new game in
	 * startGame.
	 */
	private SudokuGame.OnPuzzleSolvedListener onSolvedListener;
	/**
	 * Lets doUnbindService skip unbindService when nothing was bound.
	 */
	private boolean mIsBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sudoku);

		// Without the "Google_play" preference, automatic sign-in attempts are set to zero, so the
		// game helper does not try to sign in by itself.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!prefs.getBoolean("Google_play", false))
			getGameHelper().setMaxAutoSignInAttempts(0);
		// Sonido gates the sound effects only; background music has its own "Cancion" preference.
		Sonido = prefs.getBoolean("Sonido", true);

		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		faceSello = Typeface.createFromAsset(getAssets(), LOCATION_PATH3);

		animIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		rlPause = (RelativeLayout) findViewById(R.id.rlPause);

		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);

		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);

		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		btnContinuar = (Button) findViewById(R.id.btnContinuar);
		btnContinuar.setTypeface(face);

		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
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

		// Until two sudoku games in all are counted, the difficulty choice is locked to medium;
		// mostrarPuntuacionFinal unlocks it when the count reaches exactly two.
		if (numJuegoJugado() < 2) {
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
			nom_juego = "sudoku_medio";
		}

		mSudokuBoard = (SudokuBoardView) this.findViewById(R.id.sudoku_board);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		rlWriter = (RelativeLayout) findViewById(R.id.rlWriter);
		llBotones = (LinearLayout) findViewById(R.id.llBotones);
		txtTiempo = (Chronometer) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);

		// One density-independent pixel in real pixels, e.g. 3 px at density 3.0, used for both
		// shadow radius and offset.
		float shadowSize = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());
		txtTiempo.setShadowLayer(shadowSize, shadowSize, shadowSize,
				Color.BLACK);

		btnPause = (Button) findViewById(R.id.btnPause);

		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(shadowSize, shadowSize, shadowSize,
				Color.BLACK);
		resultado = (TextView) findViewById(R.id.resultado);
		resultado.setTypeface(face);
		txtResultado = (TextView) findViewById(R.id.txtResultado);
		txtResultado.setTypeface(face);
		dificultad = (TextView) findViewById(R.id.dificultad);
		dificultad.setTypeface(face);
		txtDificultad = (TextView) findViewById(R.id.txtDificultad);
		txtDificultad.setTypeface(face);
		puntos = (TextView) findViewById(R.id.puntos);
		puntos.setTypeface(face);
		txtPuntosTot = (TextView) findViewById(R.id.txtPuntosTot);
		txtPuntosTot.setTypeface(face);
		nota = (TextView) findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota = (TextView) findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		maxPunt = (TextView) findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt = (TextView) findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);

		// These must be set before resizeObjects and the text-size tiers below, which read them.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();

		metrics = getResources().getDisplayMetrics();

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);

		adView = (AdView) findViewById(R.id.ad_view);
		// The banner is hidden on screens under 760 px tall; otherwise a non-premium user gets
		// one, and any exception while loading it is ignored so the activity still opens.
		if (PixelsHeight < 760) {
			adView.setVisibility(View.GONE);
		} else if (!Premium.getPremium()) {
			try {
				cargarAnuncio();
			} catch (Exception e) {
			}
		}
		resizeObjects();
		cargarMusica();

		// The interstitial is requested now so it has time to load before the round ends. Premium
		// users get no ads, and their button row instead gets a bottom margin of one twenty-fifth
		// of the height (1920 px gives 76 px).
		if (!Premium.getPremium()) {
			try {
				AnuncioPantallaCompleta();
			} catch (Exception e) {
			}
		} else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llBotones
					.getLayoutParams();
			lp.setMargins(0, 0, 0, PixelsHeight / 25);
			llBotones.setLayoutParams(lp);
		}

		// Each digit button 1–9 passes its number to AniadirNumCelda, which decides whether it
		// becomes a value or a note.
		Button btn1 = (Button) findViewById(R.id.btn1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(1);
			}
		});

		Button btn2 = (Button) findViewById(R.id.btn2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(2);
			}
		});

		Button btn3 = (Button) findViewById(R.id.btn3);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(3);
			}
		});

		Button btn4 = (Button) findViewById(R.id.btn4);
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(4);
			}
		});

		Button btn5 = (Button) findViewById(R.id.btn5);
		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(5);
			}
		});

		Button btn6 = (Button) findViewById(R.id.btn6);
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(6);
			}
		});

		Button btn7 = (Button) findViewById(R.id.btn7);
		btn7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(7);
			}
		});

		Button btn8 = (Button) findViewById(R.id.btn8);
		btn8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(8);
			}
		});

		Button btn9 = (Button) findViewById(R.id.btn9);
		btn9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AniadirNumCelda(9);
			}
		});

		// Empties the notes before zeroing the value, so the cell ends with neither.
		Button btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Cell currentCell = mSudokuBoard.getSelectedCell();
				mSudokuGame.setCellNote(currentCell, CellNote.EMPTY);
				mSudokuGame.setCellValue(currentCell, 0);
			}
		});

		// Keypad text sizes by tier: 37sp above 6.5 inches, 18sp on small or dense screens, 22sp
		// under 800 px tall, dropping to 18sp under 400 px. In the middle test && binds tighter
		// than ||, so its second clause means under 1000 px tall and at least xhigh density.
		if (inches > 6.5) {
			btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
			btnClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
		} else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
				|| PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
				|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
			btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			btnClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		} else if (PixelsHeight < 800) {
			btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			btnClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

			if (PixelsHeight < 400) {

				btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btnClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		}

	}

	/**
	 * Personalized ads only when the "personalizedAds" preference is exactly "si"; any other
	 * value, including a missing one, adds the AdMob extra npa=1 to request non-personalized ads.
	 */
	private void cargarAnuncio() {
		adView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest;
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

	/**
	 * Uses the same consent rule as the banner. The interstitial is only loaded here;
	 * mostrarAnuncioInterstitial shows it later.
	 */
	private void AnuncioPantallaCompleta() {
		interstitial = new InterstitialAd(this);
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
		interstitial.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial only once it has finished loading; any exception, including one from
	 * an interstitial never created for premium users, is ignored.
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
	 * Starting the service before binding keeps the music running on its own. The bind is what
	 * later hands mServ to onServiceConnected.
	 */
	private void cargarMusica() {
		if (prefs.getBoolean("Cancion", true)) {
			startService(new Intent(this, MusicService.class));
			doBindService();
		}
	}

	/**
	 * Runs for both the first round and later ones. After a finished round a new interstitial is
	 * requested, because the previous one has already been shown or used.
	 */
	public void startGame(View view) {
		if (finalizado) {
			if (!Premium.getPremium()) {
				AnuncioPantallaCompleta();
			}
		}

		// Clears the state of the previous round; lastPause at zero keeps continuarJugando from
		// using an old pause time.
		btnPause.setClickable(true);
		finalizado = false;
		completado = false;
		tiempoFinal = 0;
		lastPause = 0;

		rlJuegoFinalizado.clearAnimation();
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.clearAnimation();
		txtCom_jugar.setVisibility(View.GONE);
		btnContinuar.setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);
		// Brings the banner back for screens over 350 px tall after the score screen may have
		// hidden it.
		if (PixelsHeight > 350) {
			adView.setVisibility(View.VISIBLE);
		}
		scrollComoJugar.setVisibility(View.GONE);
		mSudokuBoard.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		llBotones.setVisibility(View.VISIBLE);

		// Also marks the puzzle played and sets numCamposVacios for scoring.
		mSudokuGame = recuperarSudoku(Dificultad);

		// The listener goes on the game before the board receives it, and read-only is cleared
		// because the previous solve turned it on.
		mSudokuBoard.setCorregirErrores(false);
		mSudokuGame.setOnPuzzleSolvedListener(onSolvedListener);

		mSudokuBoard.setReadOnly(false);

		mSudokuBoard.setGame(mSudokuGame);
		// Errors are counted per round by the board and read back in mostrarPuntuacionFinal to
		// subtract from the points.
		mSudokuBoard.setNumErrores(0);
		// A base of now makes the chronometer start from 0:00.
		txtTiempo.setBase(SystemClock.elapsedRealtime());
		txtTiempo.start();
	}

	/**
	 * Hides the board and keypad so the puzzle cannot be worked on while the clock is stopped.
	 */
	public void pausar(View view) {
		pausado = true;
		btnPause.setClickable(false);
		((RelativeLayout) findViewById(R.id.PantallaPause))
				.setVisibility(View.VISIBLE);
		mSudokuBoard.setVisibility(View.GONE);
		llBotones.setVisibility(View.GONE);
		lastPause = SystemClock.elapsedRealtime();
		txtTiempo.stop();
		if (mServ != null) {
			mServ.pause();
		}
	}

	public void continuarJugando(View view) {
		pausado = false;
		btnPause.setClickable(true);
		((RelativeLayout) findViewById(R.id.PantallaPause))
				.setVisibility(View.GONE);
		mSudokuBoard.setVisibility(View.VISIBLE);
		llBotones.setVisibility(View.VISIBLE);
		// Moves the base forward by the paused span so it does not count. E.g. base 1000 ms,
		// paused at 61000 (showing 60 s), resumed at 91000: new base 31000, display continues at
		// 60 s.
		long pauseBase = txtTiempo.getBase()
				+ SystemClock.elapsedRealtime() - lastPause;
		txtTiempo.setBase(pauseBase);
		txtTiempo.start();
		// Music comes back only if the "Cancion" preference is on, even when a service is bound.
		if (prefs.getBoolean("Cancion", true)) {
			if (mServ != null) {
				mServ.start();
			}
		}
	}

	/**
	 * Reached only from the solved listener. tiempoFinal is taken before the chronometer stops, so
	 * it covers the whole unpaused round.
	 */
	private void finalizar() {
		finalizado = true;
		btnPause.setClickable(false);
		tiempoFinal = SystemClock.elapsedRealtime() - txtTiempo.getBase();
		txtTiempo.stop();
		// A correct solve plays the typed stamp; otherwise the board reveals the solution and
		// waits for the Continuar button.
		if (completado) {
			rlWriter.setVisibility(View.VISIBLE);
			// The stamp view is added to rlWriter here and removed again in the 5.5 s step, so
			// each round adds a new one.
			final Typewriter writer = new Typewriter(this);
			writer.setTypeface(faceSello);
			rlWriter.addView(writer);
			writer.setCharacterDelay(100);
			writer.setTextColor(Color.GREEN);
			// Stamp size uses the same three screen tiers as the keypad: 55sp, 30sp or 45sp.
			if (inches > 6.5) {
				writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
			} else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
					|| PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
					|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
				writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			} else {
				writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
			}
			// Both delays count from the same moment, so typing starts at 1.5 s and the board is
			// cleared about 4 s later, at 5.5 s.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (Sonido) {
						// create can return null when the sound cannot be prepared, hence the
						// check; the player releases itself when playback completes.
						MediaPlayer mp = MediaPlayer.create(SudokuActivity.this,
								R.raw.maquina_escribir);
						if (mp != null) {
							mp.start();
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mediaPlayer) {
									mediaPlayer.stop();
									mediaPlayer.release();
								}
							});
						}
					}
					writer.animateText(getString(R.string.completado));
				}
			}, 1500);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					rlBarraTiempo.setVisibility(View.GONE);
					llBotones.setVisibility(View.GONE);
					mSudokuBoard.setVisibility(View.GONE);
					rlWriter.removeAllViews();
					// The interstitial goes out 100 ms after the board is hidden. JuegosJugados
					// then gets its game count set to zero and its shown-ad count raised by one.
					if (!Premium.getPremium()) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								mostrarAnuncioInterstitial();
								JuegosJugados juegosJugados = new JuegosJugados();
								juegosJugados.setNumJuegos(0);
								juegosJugados
										.setAnunciosMostrados(JuegosJugados
												.getAnunciosMostrados() + 1);
							}
						}, 100);
					}
					// Any exception while building the score screen is swallowed so the delayed
					// step cannot crash the activity.
					try {
						mostrarPuntuacionFinal();
					} catch (Exception e) {
					}
				}
			}, 5500);
		} else {
			if (Sonido) {
				MediaPlayer mp = MediaPlayer.create(SudokuActivity.this, R.raw.wrong);
				if (mp != null) {
					if (mp != null) {
						mp.start();
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(
									MediaPlayer mediaPlayer) {
								mediaPlayer.stop();
								mediaPlayer.release();
							}
						});
					}
				}
			}
			// A wrong or incomplete fill ends here: the board shows the solution, and the score
			// screen waits for ContinuarPressed.
			mSudokuBoard.ResolverSudoku();
			llBotones.setVisibility(View.GONE);
			btnContinuar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Button handler for the failed path; it does the same teardown, ad step and score screen as
	 * the delayed step of a correct solve.
	 */
	public void ContinuarPressed(View view) {
		rlBarraTiempo.setVisibility(View.GONE);
		llBotones.setVisibility(View.GONE);
		mSudokuBoard.setVisibility(View.GONE);
		rlWriter.removeAllViews();
		if (!Premium.getPremium()) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mostrarAnuncioInterstitial();
					JuegosJugados juegosJugados = new JuegosJugados();
					juegosJugados.setNumJuegos(0);
					juegosJugados.setAnunciosMostrados(JuegosJugados
							.getAnunciosMostrados() + 1);
				}
			}, 100);
		}
		try {
			mostrarPuntuacionFinal();
		} catch (Exception e) {
		}
	}

	/**
	 * Called once per ended round. It scores the round, fills the four animated bars, updates the
	 * stored best time and counters, and may unlock difficulties and submit to Play Games.
	 */
	private void mostrarPuntuacionFinal() {
		if (PixelsHeight < 400) {
			adView.setVisibility(View.GONE);
		}
		// Clears the finished game; scoring below uses only tiempoFinal, numCamposVacios and the
		// board's error count.
		mSudokuGame.reset();
		btnContinuar.setVisibility(View.GONE);
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);

		// Reference time and multiplier per difficulty: easy 210 s and 25, medium 420 s and 20,
		// hard 600 s and 20.
		int tiempoTotal = 0;
		int mult = 0;
		if (Dificultad == 1) {
			tiempoTotal = 210000; // milisegundos
			mult = 25;
		} else if (Dificultad == 2) {
			tiempoTotal = 420000;
			mult = 20;
		} else if (Dificultad == 3) {
			tiempoTotal = 600000;
			mult = 20;
		}
		Double notaSinRedondear = 0.0;
		int num_punt = 0;
		// Points are cells × multiplier × (reference time / actual time + bonus). A failed round
		// uses bonus 1 and cells minus errors. E.g. medium, 45 empty cells, 5 errors, 420000 ms:
		// (1 + 1) × 40 × 20 = 1600.
		if (!completado) {
			notaSinRedondear = (tiempoTotal / (double) tiempoFinal) + 1;
			num_punt = ((numCamposVacios)
					- mSudokuBoard.getNumErrores()) * mult;
			notaSinRedondear = num_punt * notaSinRedondear;
		} else {
			// A correct solve uses bonus 2 and all empty cells. E.g. easy, 45 cells, 210000 ms: (1
			// + 2) × 45 × 25 = 3375.
			notaSinRedondear = (tiempoTotal / (double) tiempoFinal) + 2;
			num_punt = (numCamposVacios) * mult;
			notaSinRedondear = num_punt * notaSinRedondear;
		}
		// Truncated, not rounded, to an integer point total.
		num_punt = notaSinRedondear.intValue();

		// Splits the time for display, e.g. 125340 ms gives mins 2, seconds 5, tiempo "125,34",
		// shown as "2:05,34".
		int mins = (int) (tiempoFinal / 1000 / 60);
		int seconds = (int) (tiempoFinal / 1000 - mins * 60);
		Double tiempoFinalSegundos = (double) tiempoFinal / 1000;
		DecimalFormat df = new DecimalFormat("#.##");

		// DecimalFormat uses the default locale; the text after the last comma is taken as the
		// fraction. When tiempo has no comma, the branches below show ",00" instead.
		String tiempo = df.format(tiempoFinalSegundos);

		if (mins < 1) {
			if (tiempo.contains(",")) {
				txtPuntos.setText(getString(R.string.tiempo) + " "
						+ String.valueOf(seconds)
						+ tiempo.substring(tiempo.lastIndexOf(",")));
			} else {
				txtPuntos.setText(getString(R.string.tiempo) + " "
						+ String.valueOf(seconds) + ",00");
			}
		} else {
			// Seconds under ten get a leading zero after the colon, so 2 min 5 s reads 2:05 and
			// not 2:5.
			if (seconds < 10) {
				if (tiempo.contains(",")) {
					txtPuntos.setText(getString(R.string.tiempo) + " "
							+ String.valueOf(mins) + ":0"
							+ String.valueOf(seconds)
							+ tiempo.substring(tiempo.lastIndexOf(",")));
				} else {
					txtPuntos.setText(getString(R.string.tiempo) + " "
							+ String.valueOf(mins) + ":0"
							+ String.valueOf(seconds) + ",00");
				}
			} else {
				if (tiempo.contains(",")) {
					txtPuntos.setText(getString(R.string.tiempo) + " "
							+ String.valueOf(mins) + ":"
							+ String.valueOf(seconds)
							+ tiempo.substring(tiempo.lastIndexOf(",")));
				} else {
					txtPuntos.setText(getString(R.string.tiempo) + " "
							+ String.valueOf(mins) + ":"
							+ String.valueOf(seconds) + ",00");
				}

			}
		}

		// Each bar animates from its maximum down to maximum minus the value, so it runs in
		// reverse: a completed round goes from 1000 to 0, a failed one stays at 1000.
		int progreso2 = 0;
		if (completado) {
			txtResultado.setText(getString(R.string.completado));
			progreso2 = 1000;
		} else {
			txtResultado.setText(getString(R.string.fallido));
			progreso2 = 0;
		}

		progressBar1.setMax(1000);
		ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1,
				1000, 1000 - progreso2);
		anim1.setDuration(1500);
		progressBar1.startAnimation(anim1);

		int progreso3 = 0;
		// Difficulty bar values: 333, 666 (integer 1000/3 doubled) or 1000.
		if (Dificultad == 1) {
			progreso3 = 1000 / 3;
			txtDificultad.setText(getString(R.string.facil));
		} else if (Dificultad == 2) {
			progreso3 = 1000 / 3 * 2;
			txtDificultad.setText(getString(R.string.medio));
		} else {
			progreso3 = 1000;
			txtDificultad.setText(getString(R.string.dificil));
		}

		progressBar2.setMax(1000);
		ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2,
				1000, 1000 - progreso3);
		anim2.setDuration(1500);
		progressBar2.startAnimation(anim2);

		// Reference points per difficulty; they are the points bar maximum and the grade
		// denominator.
		int max = 0;
		if (Dificultad == 1)
			max = 2400;
		if (Dificultad == 2)
			max = 3750;
		if (Dificultad == 3)
			max = 5400;

		txtPuntosTot.setText(String.valueOf(num_punt));
		progressBar3.setMax(max);
		ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, max,
				max - num_punt);
		anim3.setDuration(1500);
		progressBar3.startAnimation(anim3);

		// Grade is points / reference × 10, capped at 10. E.g. 1600 / 3750 × 10 ≈ 4.27, shown as
		// "4.3" with the locale's separator. From here on notaSinRedondear holds this grade, and
		// that is what gets added to punt_total.
		notaSinRedondear = ((double) num_punt / (double) max) * 10;
		if (notaSinRedondear >= 10) {
			notaSinRedondear = 10.0;
		}
		DecimalFormat df2 = new DecimalFormat("#.#");
		// The grade bar uses the whole-number grade: 4.27 rounds to 4, so it ends at 1000 − 400 =
		// 600.
		Long notaRedondeada = Math.round(notaSinRedondear.doubleValue());
		String nota = df2.format(notaSinRedondear);
		txtNota.setText(nota);

		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4,
				1000, 1000 - notaRedondeada.intValue() * 100);
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);

		// The instructions scroll sits below the result panel; screens under 650 px tall get
		// tighter margins so both fit.
		RelativeLayout.LayoutParams scrollComoJugarParams = (RelativeLayout.LayoutParams) scrollComoJugar
				.getLayoutParams();
		scrollComoJugarParams.addRule(RelativeLayout.BELOW,
				R.id.rlJuegoFinalizado);
		if (PixelsHeight < 650) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlElegirDificultad
					.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			rlElegirDificultad.setLayoutParams(params);
			scrollComoJugarParams.setMargins(0, -12, 0, 0);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) maxPunt
					.getLayoutParams();
			params2.setMargins(0, 3, 0, 0);
			maxPunt.setLayoutParams(params2);
		}
		scrollComoJugar.setLayoutParams(scrollComoJugarParams);
		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);

		// With no sudoku row for this player, the round is a trial: it inserts a row with zero
		// games and zero scores, and skips the unlock, average and Play Games steps.
		if (!JuegoJugado()) {
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego, "0", 0, 0, 0, puntuacionSubida);
		} else {
			Juego juego = recuperarPunt(nom_juego);
			if (juego != null) {
				// max_punt holds the best time in milliseconds as text, so lower is better; "0"
				// means no completed round yet, so any completion sets the record.
				if ((completado && Integer.valueOf(juego.getMax_puntuacion()) > tiempoFinal)
						|| (completado && Integer.valueOf(juego
								.getMax_puntuacion()) == 0)) {// si supero
																// el
																// record
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					if (mins < 1) {
						if (tiempo.contains(",")) {
							txtMaxPunt.setText(String.valueOf(seconds)
									+ tiempo.substring(tiempo
											.lastIndexOf(",")));
						} else {
							txtMaxPunt
									.setText(String.valueOf(seconds) + ",00");
						}
					} else {
						if (seconds < 10) {
							if (tiempo.contains(",")) {
								txtMaxPunt.setText(String.valueOf(mins) + ":0"
										+ String.valueOf(seconds)
										+ tiempo.substring(tiempo
												.lastIndexOf(",")));
							} else {
								txtMaxPunt.setText(String.valueOf(mins)
										+ ":0" + String.valueOf(seconds)
										+ ",00");
							}
						} else {
							if (tiempo.contains(",")) {
								txtMaxPunt.setText(String.valueOf(mins) + ":"
										+ String.valueOf(seconds)
										+ tiempo.substring(tiempo
												.lastIndexOf(",")));
							} else {
								txtMaxPunt.setText(String.valueOf(mins) + ":"
										+ String.valueOf(seconds) + ",00");
							}

						}
					}
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

					// Saves the new best time and adds one game, the grade and the points to the
					// running totals.
					ActualizarPuntuacion(nom_juego, String.valueOf(tiempoFinal),
							juego.getJuegos_jugados() + 1,
							juego.getPunt_total() + notaSinRedondear,
							juego.getPuntos_tot_juego() + num_punt,
							puntuacionSubida);
				} else {
					maxPunt.setText(getString(R.string.mejor_tiempo));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					// The stored best time gets the same minutes, seconds and fraction layout as
					// the current one.
					int min = Integer.valueOf(juego.getMax_puntuacion()) / 1000
							/ 60;
					int sec = Integer.valueOf(juego.getMax_puntuacion())
							/ 1000 - min * 60;
					String tiempoGuardado = df.format(Double.valueOf(juego
							.getMax_puntuacion())
							/ Double.valueOf(1000));
					if (juego.getMax_puntuacion().equals("0")) {
						txtMaxPunt.setText("0");
					} else if (min < 1) {
						if (tiempoGuardado.contains(",")) {
							txtMaxPunt.setText(String.valueOf(sec)
									+ tiempoGuardado.substring(tiempoGuardado
											.lastIndexOf(",")));
						} else {
							txtMaxPunt.setText(String.valueOf(sec) + ",00");
						}
					} else {
						if (sec < 10) {
							if (tiempoGuardado.contains(",")) {
								txtMaxPunt.setText(String.valueOf(min) + ":0"
										+ String.valueOf(sec)
										+ tiempoGuardado.substring(tiempoGuardado
												.lastIndexOf(",")));
							} else {
								txtMaxPunt.setText(String.valueOf(min) + ":0"
										+ String.valueOf(sec) + ",00");
							}
						} else {
							if (tiempoGuardado.contains(",")) {
								txtMaxPunt.setText(String.valueOf(min) + ":"
										+ String.valueOf(sec)
										+ tiempoGuardado.substring(tiempoGuardado
												.lastIndexOf(",")));
							} else {
								txtMaxPunt.setText(String.valueOf(min) + ":"
										+ String.valueOf(sec) + ",00");
							}

						}
					}
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));

					// An empty best time tells ActualizarPuntuacion to keep the stored max_punt
					// and update only the totals.
					ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados() + 1,
							juego.getPunt_total() + notaSinRedondear,
							juego.getPuntos_tot_juego() + num_punt,
							puntuacionSubida);
				}
			} else {
				// First scored round at this difficulty: a failure stores "0" as best time, a
				// completion stores its own time as the first record.
				if (!completado) {
					maxPunt.setText(getString(R.string.mejor_tiempo));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					txtMaxPunt.setText("0");
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));

					guardarPuntuacion(nom_juego, "0", 1, notaSinRedondear,
							num_punt, puntuacionSubida);
				} else {
					guardarPuntuacion(nom_juego, String.valueOf(tiempoFinal), 1,
							notaSinRedondear, num_punt, puntuacionSubida);

					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					if (mins < 1) {
						if (tiempo.contains(",")) {
							txtMaxPunt.setText(String.valueOf(seconds)
									+ tiempo.substring(tiempo
											.lastIndexOf(",")));
						} else {
							txtMaxPunt
									.setText(String.valueOf(seconds) + ",00");
						}
					} else {
						if (seconds < 10) {
							if (tiempo.contains(",")) {
								txtMaxPunt.setText(String.valueOf(mins) + ":0"
										+ String.valueOf(seconds)
										+ tiempo.substring(tiempo
												.lastIndexOf(",")));
							} else {
								txtMaxPunt.setText(String.valueOf(mins)
										+ ":0" + String.valueOf(seconds)
										+ ",00");
							}
						} else {
							if (tiempo.contains(",")) {
								txtMaxPunt.setText(String.valueOf(mins) + ":"
										+ String.valueOf(seconds)
										+ tiempo.substring(tiempo
												.lastIndexOf(",")));
							} else {
								txtMaxPunt.setText(String.valueOf(mins) + ":"
										+ String.valueOf(seconds) + ",00");
							}

						}
					}
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				}
			}
			// The count includes the rows just written. At exactly two games the grade row is
			// created, the difficulty buttons unlock and a dialog announces it; after that each
			// round updates the average.
			int numJuegoJugado = numJuegoJugado();
			if (numJuegoJugado == 2) {
				ActualizarMediaJuego(true);
				btnDifFacil.setClickable(true);
				btnDifMedio.setClickable(true);
				btnDifDificil.setClickable(true);
				txtFacil.setClickable(true);
				txtMedio.setClickable(true);
				txtDificil.setClickable(true);

				AlertDialog.Builder builder = new AlertDialog.Builder(
						SudokuActivity.this);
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
				// On small or dense screens the dialog must be shown first so its message view
				// exists; then its text is shrunk to 12sp.
				if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
						|| PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
						|| (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
					AlertDialog alert = builder.create();
					alert.show();
					alert.getWindow().getAttributes();

					TextView textView = (TextView) alert
							.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				} else {
					builder.create().show();
				}
			} else if (numJuegoJugado > 2) {
				ActualizarMediaJuego(false);
			}
			// Clears the "not_actualiz" preference after each scored non-trial round.
			actualizadoNotasFalse();
			// Only completed rounds submit a time to the leaderboard, but any signed-in round
			// refreshes the total-points ranking and achievements.
			if (isSignedIn()) {
				if (completado) {
					subirPuntuacionPlayGame();
				}
				comprobarLogros();

			}

		}

		// Cleared after the writes above have used it, so the next round starts unflagged.
		puntuacionSubida = false;
	}

	/**
	 * Digit input logic: an empty cell with no notes takes the number as its value, and pressing
	 * the digit already in the cell changes nothing. Any exception is logged and the press is
	 * ignored.
	 */
	private void AniadirNumCelda(int num) {
		try {
			Cell currentCell = mSudokuBoard.getSelectedCell();
			// A note that serializes to "-" is treated as having no notes.
			if ((currentCell.getValue() == 0)
					&& currentCell.getNote().serialize().equals("-")) {
				mSudokuGame.setCellValue(currentCell, num);
			} else if (currentCell.getValue() != num) {
				// A filled cell with no notes becomes a notes cell holding both digits, e.g. value
				// 5 then pressing 3 gives notes {5, 3} and value 0.
				if ((currentCell.getValue() != 0)
						&& currentCell.getNote().serialize().equals("-")) {
					mSudokuGame.setCellNote(currentCell, currentCell.getNote()
							.toggleNumber(currentCell.getValue()));
					mSudokuGame.setCellNote(currentCell, currentCell.getNote()
							.toggleNumber(num));
					mSudokuGame.setCellValue(currentCell, 0);
				} else if (!currentCell.getNote().serialize().equals("-")) {
					mSudokuGame.setCellNote(currentCell, currentCell.getNote()
							.toggleNumber(num));
					if (currentCell.getNote().serialize().split(",").length == 1) {
						String notaString = currentCell.getNote().serialize()
								.replace(",", "");
						int notaInt = Integer.valueOf(notaString);
						mSudokuGame.setCellValue(currentCell, notaInt);
						mSudokuGame.setCellNote(currentCell, CellNote.EMPTY);
					}
				}
			}
		} catch (Exception e) {
			Log.d("Error: ",
					"Error en Cell.getValue() al pulsar fuera del sudoku");
		}

	}

	/**
	 * Picks the first unplayed puzzle of the difficulty, with column 2 as the serialized grid and
	 * column 0 as the row id. It marks that row played, so puzzles are used in turn.
	 */
	private SudokuGame recuperarSudoku(int dificultad) {
		SudokuGame sudoku = null;
		SQLiteDatabase db1;
		Cursor v;
		CrearBaseDeDatos dbCrearBaseDeDatos = new CrearBaseDeDatos(this,
				"sudokus", null, CrearBaseDeDatos.getVersionBBDD());
		db1 = dbCrearBaseDeDatos.getWritableDatabase();

		v = db1.rawQuery("SELECT * FROM sudokus WHERE dificultad='"
				+ dificultad + "' AND jugado='false'", null);
		if (v.moveToFirst()) {
			sudoku = new SudokuGame();
			sudoku.setCells(CellCollection.deserialize(v.getString(2)));

			// Every '0' character in the stored string counts as an empty cell, e.g. 45 zeros give
			// numCamposVacios 45 for scoring.
			int num_ceros = 0;
			for (int i = 0; i < v.getString(2).length(); i++) {
				if (v.getString(2).charAt(i) == '0') {
					num_ceros = num_ceros + 1;
				}
			}
			numCamposVacios = num_ceros;
			db1.execSQL("UPDATE sudokus SET jugado='true' WHERE id='"
					+ v.getString(0) + "'");
		} else {
			// All sudokus of this difficulty were played: mark them unplayed again
			db1.execSQL("UPDATE sudokus SET jugado='false' WHERE dificultad='"
					+ dificultad + "'");
			v = db1.rawQuery("SELECT * FROM sudokus WHERE dificultad='"
					+ dificultad + "' AND jugado='false'", null);
			if (v.moveToFirst()) {
				sudoku = new SudokuGame();
				sudoku.setCells(CellCollection.deserialize(v.getString(2)));

				int num_ceros = 0;
				for (int i = 0; i < v.getString(2).length(); i++) {
					if (v.getString(2).charAt(i) == '0') {
						num_ceros = num_ceros + 1;
					}
				}
				numCamposVacios = num_ceros;
				db1.execSQL("UPDATE sudokus SET jugado='true' WHERE id='"
						+ v.getString(0) + "'");
			}
		}

		// The database is closed only after both the select and the update, since the cursor reads
		// from it until then.
		db1.close();

		return sudoku;
	}

	/**
	 * Drives a ProgressBar through a standard Animation: each frame sets progress linearly between
	 * from and to, e.g. from 1000 to 400 at time 0.5 sets 700.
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
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}

	}

	/**
	 * Averages the stored grade totals per difficulty (punt_total / juegos_jugados), then averages
	 * over the difficulties that have a row. E.g. easy 7 and medium 5 with no hard row give (7 + 5
	 * + 0) / 2 = 6.
	 */
	public void ActualizarMediaJuego(boolean inicial) {
		SQLiteDatabase db1;
		Cursor v;
		CrearBaseDeDatos dbCrearBaseDeDatos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db1 = dbCrearBaseDeDatos.getWritableDatabase();

		double media_1, media_2, media_3;
		// number of difficulties that have a saved score
		int num_medias = 0;

		v = db1.rawQuery(
				"SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"
						+ Jugador.getId_jugador()
						+ "' AND nom_juego='sudoku_facil'", null);
		if (v.moveToFirst()) {
			int num_juegos_jugados = Integer.valueOf(v.getString(0));
			double num_puntos = Double.valueOf(v.getString(1));
			media_1 = num_puntos / (double) num_juegos_jugados;
			num_medias = num_medias + 1;
		} else {
			media_1 = 0;
		}

		v = db1.rawQuery(
				"SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"
						+ Jugador.getId_jugador()
						+ "' AND nom_juego='sudoku_medio'", null);
		if (v.moveToFirst()) {
			int num_juegos_jugados = Integer.valueOf(v.getString(0));
			double num_puntos = Double.valueOf(v.getString(1));
			media_2 = num_puntos / (double) num_juegos_jugados;
			num_medias = num_medias + 1;
		} else {
			media_2 = 0;
		}

		v = db1.rawQuery(
				"SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"
						+ Jugador.getId_jugador()
						+ "' AND nom_juego='sudoku_dificil'", null);
		double media;
		if (v.moveToFirst()) {
			int num_juegos_jugados = Integer.valueOf(v.getString(0));
			double num_puntos = Double.valueOf(v.getString(1));
			media_3 = num_puntos / (double) num_juegos_jugados;
			num_medias = num_medias + 1;
			media = 0;
		} else {
			media = 0;
			media_3 = 0;
		}
		// With all three averages zero the result is set to zero directly, which also avoids
		// dividing by a num_medias of zero.
		if (media_1 == 0 && media_2 == 0 && media_3 == 0) {
			media = 0;
		} else {
			media = (media_1 + media_2 + media_3) / num_medias;
		}

		// inicial inserts the single 'sudoku' grade row when the second game unlocks difficulties;
		// later calls update that row.
		if (inicial) {
			db1.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"
					+ "VALUES ('sudoku','"
					+ media
					+ "','"
					+ media
					+ "','"
					+ puntuacionSubida + "','" + Jugador.getId_jugador() + "')");

			db1.close();
		} else {
			db1.execSQL("UPDATE notas SET media_actual='" + media
					+ "',nota_subida='" + puntuacionSubida + "' WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='sudoku'");
		}
	}

	/**
	 * Adds a new score row for the current player; every value is written as quoted text.
	 */
	public void guardarPuntuacion(String nom_juego, String max_puntuacion,
			int juegos_jugados, double punt_total, int puntos_total_juego,
			boolean punt_subida) {
		SQLiteDatabase db1;
		CrearBaseDeDatos dbCrearBaseDeDatos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db1 = dbCrearBaseDeDatos.getWritableDatabase();
		db1.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
				+ "VALUES ('"
				+ nom_juego
				+ "','"
				+ max_puntuacion
				+ "','"
				+ juegos_jugados
				+ "','"
				+ punt_total
				+ "','"
				+ puntos_total_juego
				+ "','"
				+ punt_subida + "','" + Jugador.getId_jugador() + "')");
		db1.close();
	}

	public void ActualizarPuntuacion(String nom_juego, String max_puntuacion,
			int juegos_jugados, double punt_total, int puntos_total_juego,
			boolean punt_subida) {
		SQLiteDatabase db1;
		CrearBaseDeDatos dbCrearBaseDeDatos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db1 = dbCrearBaseDeDatos.getWritableDatabase();
		// An empty max_puntuacion keeps the stored best time and updates only the counters and the
		// flag.
		if (max_puntuacion.equals(""))
			db1.execSQL("UPDATE puntuaciones SET juegos_jugados='"
					+ juegos_jugados + "',punt_total='" + punt_total
					+ "',puntos_tot_juego='" + puntos_total_juego
					+ "',punt_subida='" + punt_subida
					+ "' WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='"
					+ nom_juego + "'");
		else
			db1.execSQL("UPDATE puntuaciones SET max_punt='"
					+ max_puntuacion + "',juegos_jugados='" + juegos_jugados
					+ "',punt_total='" + punt_total + "',puntos_tot_juego='"
					+ puntos_total_juego + "',punt_subida='" + punt_subida
					+ "' WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='"
					+ nom_juego + "'");
		db1.close();
	}

	/**
	 * Returns null when the player has no row for the game; if several match, the last one read
	 * wins. Columns 1–5 map to name, best time, games, grade total and points total.
	 */
	private Juego recuperarPunt(String nom_juego) {
		SQLiteDatabase db1;
		Cursor v;
		Juego juego = null;
		CrearBaseDeDatos dbCrearBaseDeDatos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db1 = dbCrearBaseDeDatos.getWritableDatabase();

		v = db1.rawQuery(
				"SELECT * FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND nom_juego='" + nom_juego + "'", null);
		if (v.moveToFirst()) {
			do {
				juego = new Juego();

				juego.setNom_juego(v.getString(1));
				juego.setMax_puntuacion(v.getString(2));
				juego.setJuegos_jugados(v.getInt(3));
				juego.setPunt_total(v.getDouble(4));
				juego.setPuntos_tot_juego(v.getInt(5));
				juego.setPunt_subida(v.getString(3).equals("true"));

			} while (v.moveToNext());
		}
		db1.close();

		return juego;
	}

	/**
	 * True once any of the three sudoku rows exists for the player, including a trial row with
	 * zero games.
	 */
	private boolean JuegoJugado() {
		SQLiteDatabase db;
		CrearBaseDeDatos dbCrearBaseDeDatos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = dbCrearBaseDeDatos.getWritableDatabase();

		Cursor v = db
				.rawQuery(
						"SELECT * FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "' AND (nom_juego='sudoku_facil' OR nom_juego='sudoku_medio' OR nom_juego='sudoku_dificil')",
						null);
		if (v.moveToFirst()) {
			db.close();
			return true;
		}
		db.close();
		return false;
	}

	/**
	 * SUM gives one row whose value is null when nothing matches, so the null check returns 0 for
	 * a new player.
	 */
	private int numJuegoJugado() {
		SQLiteDatabase db;
		CrearBaseDeDatos dbCrearBaseDeDatos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = dbCrearBaseDeDatos.getWritableDatabase();

		Cursor v = db
				.rawQuery(
						"SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"
								+ Jugador.getId_jugador()
								+ "' AND (nom_juego='sudoku_facil' OR nom_juego='sudoku_medio' OR nom_juego='sudoku_dificil')",
						null);
		int num_juegos_total = 0;
		if (v.moveToFirst()) {
			if (v.getString(0) != null) {
				num_juegos_total = Integer.valueOf(v.getString(0));
			}
		}
		db.close();
		return num_juegos_total;
	}

	/**
	 * Each selector sets the highlight, Dificultad and nom_juego together; the buttons only
	 * respond once unlocked.
	 */
	public void checkedFacil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		Dificultad = 1;
		nom_juego = "sudoku_facil";
	}

	public void checkedMedio(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		Dificultad = 2;
		nom_juego = "sudoku_medio";
	}

	public void checkedDificil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
		Dificultad = 3;
		nom_juego = "sudoku_dificil";
	}

	/**
	 * Sizes views as fractions of the screen in pixels. It mutates the layout params objects
	 * directly, which takes effect because it runs in onCreate before the first layout. E.g. width
	 * 1080: play button (1080/4)·2.1 = 567 × 180, pause button 120 square, difficulty buttons 77
	 * square.
	 */
	private void resizeObjects() {
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		android.view.ViewGroup.LayoutParams comoJugarParams = rlComoJugar
				.getLayoutParams();
		comoJugarParams.width = (int) ((double) (PixelsWidth) * 0.9);

		TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		android.view.ViewGroup.LayoutParams explicParams = txtExplicJuego
				.getLayoutParams();
		explicParams.width = (int) ((double) (PixelsWidth) * 0.75);

		TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
		ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
		android.view.ViewGroup.LayoutParams imgParams = imgExplic
				.getLayoutParams();
		imgParams.width = (int) ((double) PixelsWidth / 2.2);
		imgParams = imgExplic.getLayoutParams();
		imgParams.height = (int) ((double) PixelsWidth / 2.2);

		RelativeLayout.LayoutParams LayoutParamsWriter = (RelativeLayout.LayoutParams) rlWriter
				.getLayoutParams();
		LayoutParamsWriter.setMargins(0,
				(int) ((double) PixelsHeight / 5.5), 0, 0);
		rlWriter.setLayoutParams(LayoutParamsWriter);

		android.view.ViewGroup.LayoutParams barraParams = rlBarraTiempo
				.getLayoutParams();
		barraParams.width = (int) ((double) (PixelsWidth) * 0.9);

		// Keypad area: 80% × 13% on large screens, 83% × 13% under 760 px tall, otherwise 92% ×
		// 15%.
		if (getScreenInches() > 6.5) {
			android.view.ViewGroup.LayoutParams botonesParams = llBotones
					.getLayoutParams();
			botonesParams.width = (int) ((double) (PixelsWidth) * 0.8);
			botonesParams = llBotones.getLayoutParams();
			botonesParams.height = (int) ((double) (PixelsHeight) * 0.13);
		} else {
			if (PixelsHeight < 760) {
				android.view.ViewGroup.LayoutParams botonesParams = llBotones
						.getLayoutParams();
				botonesParams.width = (int) ((double) (PixelsWidth) * 0.83);
				botonesParams = llBotones.getLayoutParams();
				botonesParams.height = (int) ((double) (PixelsHeight) * 0.13);
			} else {
				android.view.ViewGroup.LayoutParams botonesParams = llBotones
						.getLayoutParams();
				botonesParams.width = (int) ((double) (PixelsWidth) * 0.92);
				botonesParams = llBotones.getLayoutParams();
				botonesParams.height = (int) ((double) (PixelsHeight) * 0.15);
			}
		}

		android.view.ViewGroup.LayoutParams primerPuntParams = rlprimerpunt
				.getLayoutParams();
		primerPuntParams.width = (int) ((double) (PixelsWidth) * 0.9);

		android.view.ViewGroup.LayoutParams puntosParams = txtPuntos
				.getLayoutParams();
		puntosParams.width = (int) ((double) (PixelsWidth) * 0.75);
		puntosParams = txtPuntos.getLayoutParams();
		puntosParams.height = (int) ((double) (PixelsHeight) * 0.1);

		android.view.ViewGroup.LayoutParams jugarParams = btnJugar
				.getLayoutParams();
		// Integer division happens before the multiply, so a width of 1081 also gives 270 × 2.1 =
		// 567.
		jugarParams.width = (int) ((double) (PixelsWidth / 4) * 2.1);
		jugarParams = btnJugar.getLayoutParams();
		jugarParams.height = (int) (PixelsWidth / 6);

		android.view.ViewGroup.LayoutParams continuarParams = btnContinuar
				.getLayoutParams();
		continuarParams.width = (int) ((double) (PixelsWidth / 4) * 2.1);
		continuarParams = btnContinuar.getLayoutParams();
		continuarParams.height = (int) (PixelsWidth / 6);

		android.view.ViewGroup.LayoutParams PauseParams = btnPause
				.getLayoutParams();
		PauseParams.width = (int) (PixelsWidth / 9);
		PauseParams = btnPause.getLayoutParams();
		PauseParams.height = (int) (PixelsWidth / 9);

		android.view.ViewGroup.LayoutParams pauseParams = rlPause
				.getLayoutParams();
		pauseParams.width = (int) (PixelsWidth * 0.7);
		pauseParams = rlPause.getLayoutParams();
		pauseParams.height = (int) (PixelsHeight / 8);

		android.view.ViewGroup.LayoutParams difFacilParams = btnDifFacil
				.getLayoutParams();
		difFacilParams.width = (int) (PixelsWidth / 14);
		difFacilParams = btnDifFacil.getLayoutParams();
		difFacilParams.height = (int) (PixelsWidth / 14);

		android.view.ViewGroup.LayoutParams difMedioParams = btnDifMedio
				.getLayoutParams();
		difMedioParams.width = (int) (PixelsWidth / 14);
		difMedioParams = btnDifMedio.getLayoutParams();
		difMedioParams.height = (int) (PixelsWidth / 14);

		android.view.ViewGroup.LayoutParams difDificilparams = btnDifDificil
				.getLayoutParams();
		difDificilparams.width = (int) (PixelsWidth / 14);
		difDificilparams = btnDifDificil.getLayoutParams();
		difDificilparams.height = (int) (PixelsWidth / 14);

		android.view.ViewGroup.LayoutParams progress1Params = progressBar1
				.getLayoutParams();
		progress1Params.height = (int) (PixelsHeight / 28);

		progress1Params = progressBar2.getLayoutParams();
		progress1Params.height = (int) (PixelsHeight / 28);

		progress1Params = progressBar3.getLayoutParams();
		progress1Params.height = (int) (PixelsHeight / 28);

		progress1Params = progressBar4.getLayoutParams();
		progress1Params.height = (int) (PixelsHeight / 28);

		RelativeLayout.LayoutParams layoutParamsPrimPunt = (RelativeLayout.LayoutParams) rlprimerpunt
				.getLayoutParams();
		layoutParamsPrimPunt.setMargins(0, (PixelsHeight / 50), 0, 0);
		rlprimerpunt.setLayoutParams(layoutParamsPrimPunt);

		RelativeLayout.LayoutParams layoutParamsDificultad = (RelativeLayout.LayoutParams) rlElegirDificultad
				.getLayoutParams();
		// Top gap above the difficulty chooser: 0.5% of height under 800 px, 5% above 6.5 inches,
		// 1% otherwise.
		if (PixelsHeight < 800) {
			layoutParamsDificultad.setMargins(0,
					(int) ((double) PixelsHeight * 0.005), 0, 0);
		} else if (inches > 6.5) {
			layoutParamsDificultad.setMargins(0,
					(int) ((double) PixelsHeight * 0.05), 0, 0);
		} else {
			layoutParamsDificultad.setMargins(0,
					(int) ((double) PixelsHeight * 0.01), 0, 0);
		}
		rlElegirDificultad.setLayoutParams(layoutParamsDificultad);

		RelativeLayout.LayoutParams layoutParamsPuntos = (RelativeLayout.LayoutParams) txtPuntos
				.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamsBarraTiempo = (RelativeLayout.LayoutParams) rlBarraTiempo
				.getLayoutParams();
		// Text-size tiers match the keypad tiers; the small-or-dense tier also pulls the play
		// button up and removes the scroll's bottom padding.
		if (inches > 6.5) {
			layoutParamsPuntos.setMargins(0, (PixelsHeight / 30), 0, 0);
			layoutParamsBarraTiempo.setMargins(0, (PixelsHeight / 20), 0, 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			btnContinuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			android.view.ViewGroup.LayoutParams tiempoParams = txtTiempo
					.getLayoutParams();
			tiempoParams.width = (int) ((double) PixelsWidth / 4.5);
			tiempoParams = txtTiempo.getLayoutParams();
			tiempoParams.height = (int) (PixelsWidth / 8);

			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		} else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
				|| PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
				|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
			RelativeLayout.LayoutParams layoutParamsJugar = (RelativeLayout.LayoutParams) btnJugar
					.getLayoutParams();
			layoutParamsJugar.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(layoutParamsJugar);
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
			txtTiempo.getLayoutParams().height = (int) (PixelsWidth / 7);

			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		} else if (PixelsHeight < 800) {
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			btnContinuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

			if (PixelsHeight < 400) {
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				btnContinuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		}

		// Runs after the tier block, so on screens under 800 px tall these sizes and margins
		// override the ones set above. jugarParams is the button's own params object, so changing
		// it resizes the button.
		if (PixelsHeight < 800) {
			RelativeLayout.LayoutParams layoutParamsJugar = (RelativeLayout.LayoutParams) btnJugar
					.getLayoutParams();
			layoutParamsJugar.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(layoutParamsJugar);
			jugarParams.width = (int) ((double) (PixelsWidth / 4) * 1.8);
			jugarParams = btnJugar.getLayoutParams();
			jugarParams.height = (int) (PixelsWidth / 7);

			layoutParamsPuntos.setMargins(0, (PixelsHeight / 45), 0, 0);
			layoutParamsBarraTiempo.setMargins(0, (PixelsHeight / 30), 0, 0);
			android.view.ViewGroup.LayoutParams tiempoParams = txtTiempo
					.getLayoutParams();
			tiempoParams.width = (int) ((double) PixelsWidth / 4.5);
			tiempoParams = txtTiempo.getLayoutParams();
			tiempoParams.height = (int) (PixelsWidth / 8);

			// Under 400 px tall, margins, the explanation image and the instructions panel shrink
			// further so the start screen fits.
			if (PixelsHeight < 400) {
				layoutParamsPuntos.setMargins(0, (PixelsHeight / 50), 0, 0);
				layoutParamsBarraTiempo
						.setMargins(0, (PixelsHeight / 40), 0, 0);

				continuarParams.width = (int) ((double) (PixelsWidth / 4) * 1.8);
				continuarParams = btnContinuar.getLayoutParams();
				continuarParams.height = (int) (PixelsWidth / 7);

				imgExplic.getLayoutParams().width = (int) (PixelsWidth / 3);
				imgExplic.getLayoutParams().height = (int) (PixelsWidth / 3);

				RelativeLayout.LayoutParams layoutParamsExplic = (RelativeLayout.LayoutParams) txtExplicJuego
						.getLayoutParams();
				layoutParamsExplic.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(layoutParamsExplic);
				rlComoJugar.getLayoutParams().height = (int) ((double) PixelsHeight * 0.5);

				layoutParamsJugar.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(layoutParamsJugar);
			}
		}
		// The margins changed above take effect only when these params are set back on their
		// views.
		txtPuntos.setLayoutParams(layoutParamsPuntos);
		rlBarraTiempo.setLayoutParams(layoutParamsBarraTiempo);

	}

	private void actualizadoNotasFalse() {
		// commit writes the preference synchronously before scoring continues.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefEditor = (prefs.edit());
		prefEditor.putBoolean("not_actualiz", false);
		prefEditor.commit();
	}

	/**
	 * Submits the completion time in milliseconds to the leaderboard of the current difficulty,
	 * then flags the round as submitted.
	 */
	private void subirPuntuacionPlayGame() {
		if (Dificultad == 1) {
			Games.Leaderboards.submitScore(
					getApiClient(),
					getString(R.string.leaderboard_sudoku_easy),
					tiempoFinal);
		} else if (Dificultad == 2) {
			Games.Leaderboards.submitScore(
					getApiClient(),
					getString(R.string.leaderboard_sudoku_medium),
					tiempoFinal);
		} else {
			Games.Leaderboards.submitScore(
					getApiClient(),
					getString(R.string.leaderboard_sudoku_hard),
					tiempoFinal);
		}
		puntuacionSubida = true;
	}

	/**
	 * Sums points over all of the player's rows, not only sudoku. It submits that total to the
	 * world ranking and unlocks each achievement whose threshold is reached, e.g. 600000 points
	 * unlock the first three.
	 */
	private void comprobarLogros() {
		// Recuperamos la BBDD
		SQLiteDatabase db;
		CrearBaseDeDatos dbCrearBaseDeDatos = new CrearBaseDeDatos(this,
				"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = dbCrearBaseDeDatos.getWritableDatabase();
		Cursor v = db.rawQuery(
				"SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='" + Jugador.getId_jugador() + "'", null);
		int puntos = 0;
		if (v.moveToFirst()) {
			puntos = v.getInt(0);
		}
		db.close();
		Games.Leaderboards.submitScore(getApiClient(),
				getString(R.string.leaderboard_world_ranking), puntos);
		if (puntos >= 100000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_rookie)); // 100.000 puntos
		}
		if (puntos >= 250000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_begginer)); // 250.000 puntos
		}
		if (puntos >= 500000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_intermediate)); // 500.000
																	// puntos
		}
		if (puntos >= 1000000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_advanced)); // 1.000.000
																// puntos
		}
		if (puntos >= 2000000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_expert)); // 2.000.000
																// puntos
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	private int getPixelsWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	private int getPixelsHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Diagonal in inches from physical pixels per inch. If width is under 800 px but the result
	 * exceeds 6, it is recomputed with the density bucket. E.g. 720 × 1280 at a reported 160 xdpi
	 * gives about 9.2, but at densityDpi 320 gives about 4.6.
	 */
	private double getScreenInches() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		if ((dm.widthPixels < 800) && (screenInches > 6)) {
			int dpi = dm.densityDpi;
			screenInches = Math.sqrt(Math.pow(((double) dm.widthPixels / dpi), 2)
					+ Math.pow(((double) dm.heightPixels / dpi), 2));
		}
		return screenInches;
	}

	/**
	 * Leaving mid-play counts toward the ad rules for non-premium users. More than 150 s on the
	 * chronometer shows the interstitial after 50 ms and zeroes the game count; otherwise the
	 * JuegosJugados count is raised by one.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
		txtTiempo.stop();

		if (!Premium.getPremium()) {
			long tiempoJugado = SystemClock.elapsedRealtime()
					- txtTiempo.getBase();
			if (tiempoJugado > 150000) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mostrarAnuncioInterstitial();
						JuegosJugados juegosJugados = new JuegosJugados();
						juegosJugados.setNumJuegos(0);
					}
				}, 50);
			} else {
				int variable = JuegosJugados.getVariable();
				JuegosJugados juegosJugados = new JuegosJugados();
				juegosJugados.setNumJuegos(variable + 1);
			}
		}

		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

	}

	/**
	 * Stops the clock and records the pause time. If a round is running (not finished and the
	 * instructions text hidden, which startGame does), it is marked paused so onResume shows the
	 * overlay.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		lastPause = SystemClock.elapsedRealtime();
		txtTiempo.stop();
		if (!finalizado) {
			if (!txtCom_jugar.isShown()) {
				pausado = true;
			}
		}
		if (mServ != null) {
			mServ.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The clock is not restarted here; the player resumes through continuarJugando, which
		// accounts for the paused time.
		if (pausado) {
			btnPause.setClickable(false);
			((RelativeLayout) findViewById(R.id.PantallaPause))
					.setVisibility(View.VISIBLE);
			mSudokuBoard.setVisibility(View.GONE);
			llBotones.setVisibility(View.GONE);
		}
		// Music restarts on resume only outside a paused round and only with the "Cancion"
		// preference on.
		if (!pausado) {
			if (prefs.getBoolean("Cancion", true)) {
				if (mServ != null) {
					mServ.start();
				}
			}
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The binder from MusicService is its ServiceBinder, which hands back the service; music
		// starts as soon as it connects.
		mServ = ((MusicService.ServiceBinder) binder).getService();
		mServ.start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;
	}

	/**
	 * Binding with BIND_AUTO_CREATE creates the service if needed; the flag is set right away,
	 * before the connection arrives.
	 */
	public void doBindService() {
		bindService(new Intent(this, MusicService.class), this,
				Context.BIND_AUTO_CREATE);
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
		// Unbinds on destroy so the activity does not keep its service connection after it is
		// gone.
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

	{
		// Instance initializer: runs at construction, before onCreate, so the listener exists by
		// the time startGame attaches it.
		onSolvedListener = new SudokuGame.OnPuzzleSolvedListener() {
			@Override
			public void onPuzzleSolved() {
				// Disable further editing of the board
				mSudokuBoard.setReadOnly(true);
				// Filling the board is not enough: completado depends on whether the game reports
				// the filled grid as correct, which picks the stamp or the reveal path in
				// finalizar.
				if (mSudokuGame.isSudokuCorrecto()) {
					completado = true;
				} else
					completado = false;
				finalizar();
			}
		};
	}

}
