/*
 * Runs a game on a 9×9 board of image cells in which each step adds one random, not-yet-used cell
 * to a growing sequence, lights every cell in it and tags the newest one. When the sequence
 * already holds all 81 cells, the game is marked finished and CuadradoNuevoTask runs with argument
 * 1. onCreate must run first because it sizes every view from the screen's pixel size and
 * diagonal. startGame then rebuilds the board and state and calls playSequence, which hands off to
 * addNextStep on the first step. The fields turnState, sequence, grid, crono, cuentaAtras and
 * pausa are shared between these methods, the lifecycle callbacks and the pause and resume
 * handlers. Those handlers stop the countdown and chronometer, then shift the chronometer's base
 * by the paused span; showResults later shows average time, errors and a 0–10 grade and stores or
 * updates the saved best score and totals.
 */
package evdavik.brain.training.Memoria;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.scores.ActivityCountdown;

import app.audio.PlayerReleaseListener;

import app.async.DialogClickListener;

import app.tasks.CuadradoNuevoTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import evdavik.brain.training.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

/**
 * adContainer, interstitialAd and musicService are not declared here and come from
 * BaseGameActivity, along with the score, ad and sign-in helpers. Every view field is looked up in
 * onCreate, so no other method may run before it.
 */
public class MemCuadradoNuevoActivity extends BaseGameActivity {

	public RelativeLayout boardLayout, titlePanel, captionPanel,
			mostrarResultados, estadisticasPartida;
	public Button startButton, pauseButton, continueButton;
	public TextView titleText, hintText, cuadradoNuevoScore,
			cuadradoNuevoIntentosText, cuadradoNuevoIntentos,
			cuadradoNuevoTiempoText, cuadradoNuevoTiempo,
			cuadradoNuevoErroresText, cuadradoNuevoErrores,
			cuadradoNuevoNotaText, cuadradoNuevoNota, cuadradoNuevoResult,
			cuadradoNuevoMejorPuntuacion;
	public ProgressBar cuadradoNuevoTiempoBar, cuadradoNuevoIntentosBar,
			cuadradoNuevoErroresBar, cuadradoNuevoNotaBar;
	public ScrollView mostrarResultadosScroll;
	public Typeface fuente, fuenteNormal;
	public Animation fadeIn, translate;

	public DisplayMetrics dm;
	/**
	 * Pixel width and height of the default display, read once in onCreate; every size and
	 * text-size choice below is a fraction of, or a threshold on, these.
	 */
	public int width, hight;
	/**
	 * Diagonal in inches, used only in onCreate, where anything above 6.5 gets the largest text
	 * sizes.
	 */
	public double screenInches;
	/**
	 * Step counter: startGame sets it to 0 and the first addNextStep raises it to 1. showResults
	 * reports it as attempts and divides Edad by it minus one. While it is 0, playSequence skips
	 * the reset and countdown, and new cells stay disabled.
	 */
	public int turnState = 1;
	/**
	 * Set by playSequence and set to null by addNextStep; continuarJugando treats a non-null value
	 * as a replay still pending.
	 */
	public CountDownTimer cuentaAtras;
	/**
	 * Created per game in startGame and never added to a view; only its base and start/stop are
	 * used.
	 */
	public Chronometer crono;
	/**
	 * Set when every cell is used; startGame clears it, and onPause will not mark a finished game
	 * as paused.
	 */
	public boolean finished;

	public static final int defaultCellIndex = 0;

	// tiempo acumulado entre aciertos
	public long Edad = 0;
	// instante en que se detuvo el cronómetro
	public long pausa = 0;
	// retardo pendiente de la cuenta atrás al pausar
	public long savedDelay;
	/**
	 * Set by pausar and onPause and cleared only by continuarJugando; while it is true,
	 * playSequence records its delay instead of starting the countdown.
	 */
	public boolean paused = false;
	/**
	 * The 81 cells in row-major order, so the cell at row i, column j sits at index i*9+j.
	 */
	public ArrayList<ImageView> grid;
	/**
	 * Indices into grid stored as decimal strings in the order they were added; addNextStep never
	 * adds one twice.
	 */
	public ArrayList<String> sequence;
	public int errores = 0;
	public int puntosObtenidos = 0;
	/**
	 * Key under which this game's score row, play count and grades are read and written.
	 */
	public final String gameID = "mem_cuadr_nuevo";
	/**
	 * Passed to the score store as its last argument. showResults sets it from isSignedIn for
	 * players who already have a score, and puts it back to false at the end.
	 */
	public boolean guardarPuntuacion = false;

	@Override
	public final void attachBaseContext(Context newBase) {
		// The incoming context goes through m0_2.G and then ContextWrapperHelper.wrap before the
		// base class attaches it.
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mem_cuadr_nuevo);

		PreferenceManager.getDefaultSharedPreferences(this);

		// The bold face is used for titles, buttons and figures; the regular face goes only on the
		// subtitle.
		fuente = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		fuenteNormal = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

		fadeIn = AnimationUtils
				.loadAnimation(getApplicationContext(), R.anim.fadein);
		translate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.translate);

		mostrarResultadosScroll = (ScrollView) findViewById(R.id.scrollView1);

		hintText = (TextView) findViewById(R.id.cuadradoNuevoLevel);
		hintText.setTypeface(fuente);

		startButton = (Button) findViewById(R.id.game_menu);
		startButton.setTypeface(fuente);

		// obtiene el tamaño de la pantalla
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;

		DisplayMetrics metrics2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics2);
		hight = metrics2.heightPixels;

		// obtiene el tamaño de la pantalla en pulgadas
		DisplayMetrics metrics_ = getResources().getDisplayMetrics();
		// Diagonal from the physical dpi on each axis: 1080×1920 at 480 dpi gives √(2.25²+4²) ≈
		// 4.59 inches.
		double x = Math.pow(metrics_.widthPixels / metrics_.xdpi, 2);
		double y = Math.pow(metrics_.heightPixels / metrics_.ydpi, 2);
		this.screenInches = Math.sqrt(x + y);// inches

		// A display under 800 pixels wide that measures over 6 inches by xdpi/ydpi is measured
		// again with densityDpi; 720×1280 at densityDpi 320 gives √(2.25²+4²) ≈ 4.59.
		if (metrics_.widthPixels < 800) {
			if (this.screenInches > 6.0) {
				double densityDpi = metrics_.densityDpi;
				double d1 = metrics_.heightPixels / densityDpi;
				double d2 = metrics_.widthPixels / densityDpi;
				x = Math.pow(d2, 2);
				y = Math.pow(d1, 2);
				this.screenInches = Math.sqrt(x + y);// inches
			}
		}

		this.dm = this.getResources().getDisplayMetrics();

		captionPanel = (RelativeLayout) findViewById(R.id.juegoPopPreguntaTexto);
		boardLayout = (RelativeLayout) this
				.findViewById(R.id.cuadradoNuevoLayout);
		titlePanel = (RelativeLayout) this
				.findViewById(R.id.pantallaMenuAzulejosTitulo);
		titleText = (TextView) this.findViewById(R.id.cuadradoNuevoTitle);
		titleText.setTypeface(fuente);

		// One density-independent pixel expressed in pixels, used as blur and offset for the black
		// text shadows, e.g. 3 px at density 3.
		float shadowRadius = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());
		titleText.setShadowLayer(shadowRadius, shadowRadius,
				shadowRadius, Color.BLACK);

		pauseButton = (Button) this.findViewById(R.id.pausar);

		continueButton = (Button) this.findViewById(R.id.reanudar);
		continueButton.setTypeface(fuente);

		// mostrar datos resultados
		mostrarResultados = (RelativeLayout) this.findViewById(R.id.resultados);
		estadisticasPartida = (RelativeLayout) this
				.findViewById(R.id.estadisticas);

		cuadradoNuevoScore = (TextView) this
				.findViewById(R.id.cuadradoNuevoScoreText);
		cuadradoNuevoScore.setTypeface(fuente);
		cuadradoNuevoScore.setShadowLayer(shadowRadius, shadowRadius,
				shadowRadius, Color.BLACK);

		cuadradoNuevoIntentosText = (TextView) this
				.findViewById(R.id.cuadradoNuevoTotalIntentosText);
		cuadradoNuevoIntentosText.setTypeface(fuente);
		cuadradoNuevoIntentos = (TextView) this
				.findViewById(R.id.cuadradoNuevoTotalIntentos);
		cuadradoNuevoIntentos.setTypeface(fuente);
		cuadradoNuevoTiempoText = (TextView) this
				.findViewById(R.id.cuadradoNuevoTiempoMedioText);
		cuadradoNuevoTiempoText.setTypeface(fuente);
		cuadradoNuevoTiempo = (TextView) this
				.findViewById(R.id.cuadradoNuevoTiempoMedio);
		cuadradoNuevoTiempo.setTypeface(fuente);
		cuadradoNuevoErroresText = (TextView) this
				.findViewById(R.id.cuadradoNuevoTotalErroresText);
		cuadradoNuevoErroresText.setTypeface(fuente);
		cuadradoNuevoErrores = (TextView) this
				.findViewById(R.id.cuadradoNuevoTotalErrores);
		cuadradoNuevoErrores.setTypeface(fuente);
		cuadradoNuevoNotaText = (TextView) this
				.findViewById(R.id.cuadradoNuevoNotaMediaText);
		cuadradoNuevoNotaText.setTypeface(fuente);
		cuadradoNuevoNota = (TextView) this.findViewById(R.id.cuadradoNuevoNota);
		cuadradoNuevoNota.setTypeface(fuente);
		cuadradoNuevoResult = (TextView) this
				.findViewById(R.id.cuadradoNuevoResultado);
		cuadradoNuevoResult.setTypeface(fuente);
		cuadradoNuevoMejorPuntuacion = (TextView) this
				.findViewById(R.id.cuadradoNuevoResultadoFinal);
		cuadradoNuevoMejorPuntuacion.setTypeface(fuente);

		cuadradoNuevoTiempoBar = (ProgressBar) this
				.findViewById(R.id.cuadradoNuevoTiempoBar);
		cuadradoNuevoIntentosBar = (ProgressBar) this
				.findViewById(R.id.cuadradoNuevoIntentosBar);
		cuadradoNuevoErroresBar = (ProgressBar) this
				.findViewById(R.id.cuadradoNuevoErroresBar);
		cuadradoNuevoNotaBar = (ProgressBar) this
				.findViewById(R.id.cuadradoNuevoNotaBar);

		adContainer = (RelativeLayout) findViewById(R.id.bannerContainer);

		RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.juegoPopPregunta);
		// The start pop-up, title panel and stats panel take 90% of the width, 972 px on a
		// 1080-pixel screen.
		startLayout.getLayoutParams().width = (int) (width * 0.9);

		TextView cuadradoNuevoSubTittle = (TextView) this
				.findViewById(R.id.cuadradoNuevoSubTitle);

		cuadradoNuevoSubTittle.setTypeface(fuenteNormal);
		cuadradoNuevoSubTittle.getLayoutParams().width = (int) (width * 0.75);
		TextView cuadradoNuevoTittle = (TextView) findViewById(R.id.cuadradoNuevoMensajeSubTitle);
		cuadradoNuevoTittle.setTypeface(fuente);

		ImageView startImage = (ImageView) findViewById(R.id.juegoPopImagen);
		// The start image is width/1.5 by width/2.5, which is 720×432 on a 1080-pixel screen.
		int startImageWidth = (int) (width / 1.5);
		startImage.getLayoutParams().width = startImageWidth;
		int startImageHeight = (int) (width / 2.5);
		startImage.getLayoutParams().height = startImageHeight;

		titlePanel.getLayoutParams().width = (int) (width * 0.9);
		estadisticasPartida.getLayoutParams().width = (int) (width * 0.9);

		cuadradoNuevoScore.getLayoutParams().width = (int) (width * 0.65);
		cuadradoNuevoScore.getLayoutParams().height = (int) (hight * 0.1);

		// width / 4 is integer division before the multiply: 1080 gives 270 × 2.1 = 567 px wide
		// and 1080/6 = 180 px high.
		startButton.getLayoutParams().width = (int) (width / 4 * 2.1);
		startButton.getLayoutParams().height = width / 6;

		pauseButton.getLayoutParams().width = (int) (width / 9);
		pauseButton.getLayoutParams().height = (int) (width / 9);

		captionPanel.getLayoutParams().width = (int) (width * 0.7);
		captionPanel.getLayoutParams().height = (int) (hight / 8);

		cuadradoNuevoTiempoBar.getLayoutParams().height = hight / 28;
		cuadradoNuevoIntentosBar.getLayoutParams().height = hight / 28;
		cuadradoNuevoErroresBar.getLayoutParams().height = hight / 28;
		cuadradoNuevoNotaBar.getLayoutParams().height = hight / 28;

		// These are the live params objects of the score text and title panel, and the margin
		// calls below change them in place. Only the score view gets setLayoutParams at the end.
		RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams) cuadradoNuevoScore
				.getLayoutParams();
		RelativeLayout.LayoutParams parametros2 = (RelativeLayout.LayoutParams) titlePanel
				.getLayoutParams();

		// Text sizes come from the first matching screen class: diagonal over 6.5 inches, then
		// small high-density screens, then heights under 800 px, with a smaller set under 400.
		// Screens matching none keep the layout's sizes.
		if (screenInches > 6.5) {

			parametros.setMargins(0, hight / 30, 0, 0);
			parametros2.setMargins(0, hight / 20, 0, 0);

			startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			cuadradoNuevoTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			cuadradoNuevoSubTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			titleText.getLayoutParams().width = (int) (width / 4.5);
			titleText.getLayoutParams().height = (int) (width / 8);
			cuadradoNuevoScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			cuadradoNuevoIntentosText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					26);
			cuadradoNuevoIntentos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			cuadradoNuevoErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			cuadradoNuevoErroresText
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			cuadradoNuevoTiempoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			cuadradoNuevoTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			cuadradoNuevoNotaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			cuadradoNuevoNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			cuadradoNuevoResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			cuadradoNuevoMejorPuntuacion.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, 33);
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

		} else if (((hight < 500) && (dm.densityDpi > DisplayMetrics.DENSITY_MEDIUM))
				|| ((hight < 1000) && (dm.densityDpi >= DisplayMetrics.DENSITY_XHIGH))
				|| ((width < 1000) && (dm.densityDpi > DisplayMetrics.DENSITY_400))) {

			// A 720×960 screen at 320 dpi lands here through the second test. This class also puts
			// a 20 px top margin on the start button and drops the scroll area's bottom padding to
			// 0.
			RelativeLayout.LayoutParams startButtonParams = (RelativeLayout.LayoutParams) startButton
					.getLayoutParams();
			startButtonParams.setMargins(0, 20, 0, 0);
			startButton.setLayoutParams(startButtonParams);

			mostrarResultadosScroll.setPadding(
					mostrarResultadosScroll.getPaddingLeft(),
					mostrarResultadosScroll.getPaddingTop(),
					mostrarResultadosScroll.getPaddingRight(), 0);

			startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			cuadradoNuevoTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cuadradoNuevoSubTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			titleText.getLayoutParams().width = width / 4;
			titleText.getLayoutParams().height = width / 7;
			cuadradoNuevoScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			cuadradoNuevoIntentosText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					11);
			cuadradoNuevoIntentos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			cuadradoNuevoErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			cuadradoNuevoErroresText
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			cuadradoNuevoTiempoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			cuadradoNuevoTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			cuadradoNuevoNotaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			cuadradoNuevoNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			cuadradoNuevoResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			cuadradoNuevoMejorPuntuacion.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, 14);
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		} else if (hight < 800) {

			// Medium sizes for screens under 800 px tall that matched neither class above.
			startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			cuadradoNuevoTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			cuadradoNuevoSubTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			cuadradoNuevoScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			cuadradoNuevoIntentosText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					14);
			cuadradoNuevoIntentos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cuadradoNuevoErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cuadradoNuevoErroresText
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cuadradoNuevoTiempoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cuadradoNuevoTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cuadradoNuevoNotaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cuadradoNuevoNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cuadradoNuevoResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			cuadradoNuevoMejorPuntuacion.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, 17);
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

			// Only under 400 px tall: replaces most of the sizes just set but leaves titleText at
			// 17 sp.
			if (hight < 400) {

				startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				cuadradoNuevoTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				cuadradoNuevoSubTittle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						11);
				cuadradoNuevoScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				cuadradoNuevoIntentosText.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 13);
				cuadradoNuevoIntentos
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				cuadradoNuevoErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				cuadradoNuevoErroresText.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 13);
				cuadradoNuevoTiempoText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						13);
				cuadradoNuevoTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				cuadradoNuevoNotaText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						13);
				cuadradoNuevoNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				cuadradoNuevoResult
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				cuadradoNuevoMejorPuntuacion.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 15);
				continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}

		}
		// Runs whichever text-size class applied, so on any screen under 800 px tall it replaces
		// the start-button size and margin, the title size and both top margins set earlier. At
		// 480×700 the button becomes 216×68 and the margins 15 and 23 px.
		if (hight < 800) {

			RelativeLayout.LayoutParams startButtonParams = (RelativeLayout.LayoutParams) startButton
					.getLayoutParams();

			startButtonParams.setMargins(0, 10, 0, 0);

			startButton.setLayoutParams(startButtonParams);

			startButton.getLayoutParams().width = (int) (width / 4 * 1.8);
			startButton.getLayoutParams().height = width / 7;

			parametros.setMargins(0, hight / 45, 0, 0);
			parametros2.setMargins(0, hight / 30, 0, 0);

			titleText.getLayoutParams().width = (int) (width / 4.5);
			titleText.getLayoutParams().height = width / 8;

			// Under 400 px tall the margins shrink again and the start image becomes a width/3
			// square. The board and start button are pulled up to 10 and 5 px.
			if (hight < 400) {

				parametros.setMargins(0, hight / 50, 0, 0);
				parametros2.setMargins(0, hight / 40, 0, 0);

				startImage.getLayoutParams().width = (int) (width / 3);
				startImage.getLayoutParams().height = (int) (width / 3);

				RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) cuadradoNuevoSubTittle
						.getLayoutParams();
				subtitleParams.setMargins(0, 0, 0, 0);

				cuadradoNuevoSubTittle.setLayoutParams(subtitleParams);

				RelativeLayout.LayoutParams boardParams = (RelativeLayout.LayoutParams) boardLayout
						.getLayoutParams();
				boardParams.setMargins(0, 10, 0, 0);

				boardLayout.setLayoutParams(boardParams);

				startButtonParams.setMargins(0, 5, 0, 0);

				startButton.setLayoutParams(startButtonParams);

			}

		}

		cuadradoNuevoScore.setLayoutParams(parametros);

		// The interstitial is loaded only once K1_2.gamesSinceInterstitial reaches 2;
		// onBackPressed is where that counter is raised.
		if (!AppFlags.adsRemoved) {
			if (K1_2.gamesSinceInterstitial >= 2) {
				loadInterstitial();
			}
		}
	}

	/**
	 * Resets points, errors, timing and turnState, replaces crono, grid and sequence with new
	 * objects, rebuilds the 81 cells and lets playSequence add the first one.
	 */
	public void startGame(View view) {

		// finished means a game has just ended, so the same interstitial check as in onCreate runs
		// again before the replay.
		if (this.finished) {
			if (!AppFlags.adsRemoved) {
				if (K1_2.gamesSinceInterstitial >= 2) {
					loadInterstitial();
				}
			}
		}

		this.turnState = 0;
		this.puntosObtenidos = 0;
		this.errores = 0;
		// Board side length; the grid has n*n = 81 cells.
		final int n = 9;

		pausa = 0;
		Edad = 0;
		pauseButton.setClickable(true);

		finished = false;

		mostrarResultados.clearAnimation();
		mostrarResultadosScroll.clearAnimation();

		mostrarResultados.setVisibility(View.GONE);
		mostrarResultadosScroll.setVisibility(View.GONE);

		hintText = (TextView) findViewById(R.id.cuadradoNuevoLevel);

		hintText.setVisibility(View.GONE);
		RelativeLayout juegoPop = (RelativeLayout) findViewById(R.id.juegoPopPregunta);
		juegoPop.setVisibility(View.GONE);

		adContainer.setVisibility(View.VISIBLE);

		boardLayout.setVisibility(View.VISIBLE);
		titlePanel.setVisibility(View.VISIBLE);

		// Removes the previous game's cells, and the spacer if one was added, before new ones go
		// in.
		boardLayout.removeAllViews();

		// titleText shows the error count, which starts at 0.
		titleText.setText(String.valueOf(errores));
		this.crono = new Chronometer(this);
		this.grid = new ArrayList<ImageView>();
		this.sequence = new ArrayList<String>();

		// tamaño de cada casilla y separación entre ellas
		final double d2 = width / 9.5;
		final int size = (int) d2;
		// width / n is integer division. On a 1080-pixel screen the cell is 113 px and the gap 120
		// - 113.68 truncated to 6. Column j then starts at j*119, so the last column spans 952 to
		// 1065.
		final int margenPixel1 = (int) (width / n - d2);

		RelativeLayout.LayoutParams layout;
		int id;
		for (int i = 0; i < n; i++) {
			layout = new RelativeLayout.LayoutParams(size, size);
			for (int j = 0; j < n; j++) {
				final ImageView azulejo = new ImageView(this);
				// The id joins the row and column digits, so row 0, column 0 is 11 and row 8,
				// column 8 is 99; with n at most 9 every id is distinct.
				id = Integer.parseInt(new StringBuilder()
						.append(i + 1)
						.append(j + 1)
						.toString());
				azulejo.setBackgroundResource(R.drawable.cuadradonuevo_animacion_1);
				azulejo.setId(id);

				// Margins place the cell absolutely from the layout's top-left. Each cell needs
				// its own params object, which is why a new one is made after every cell.
				layout.setMargins(j * margenPixel1 + (j * size), i * margenPixel1 + (i * size), 0, 0);
				azulejo.setLayoutParams(layout);

				// Cells start disabled; addNextStep enables only sequenced cells, and only after
				// the first step.
				azulejo.setEnabled(false);

				// Each cell's click goes to ActivityClickDispatcher with this activity, the cell
				// and code 12.
				azulejo.setOnClickListener(new ActivityClickDispatcher(this, azulejo, 12));
				this.grid.add(azulejo);
				this.boardLayout.addView(azulejo);

				layout = new RelativeLayout.LayoutParams(size, size);

			}
		}

		// espacio vacío al final del tablero
		if (AppFlags.adsRemoved && hight > 500) {
			// An empty view two cells tall starting at the last row's top, which extends the board
			// one cell below the grid; it is only added with ads removed on screens over 500 px
			// tall.
			final ImageView azulejo = new ImageView(this);
			layout = new RelativeLayout.LayoutParams(size, size * 2);
			layout.setMargins(0, 8 * margenPixel1 + (8 * size), 0, 0);
			azulejo.setLayoutParams(layout);
			this.boardLayout.addView(azulejo);
		}
		// -1 asks for the default delay, but with turnState at 0 playSequence goes straight to
		// addNextStep.
		playSequence(-1);
	}

	/**
	 * With turnState non-zero, every sequenced cell gets the plain background and is disabled,
	 * then an ActivityCountdown is built for delay ms with step 10; -1 means 800 ms. With
	 * turnState 0, the next cell is added at once.
	 */
	public final void playSequence(long delay) {

		if (this.turnState != 0) {
			if (delay == -1)
				delay = 800;
			final Iterator<String> i = this.sequence.iterator();
			while (i.hasNext()) {
				// Sequence entries are grid indices as strings, so each parses to 0..80.
				final ImageView cell = this.grid.get(Integer.parseInt(i.next()));

				cell.setBackgroundResource(R.drawable.cuadradonuevo_animacion_1);

				cell.setEnabled(false);
			}
			// The new countdown replaces any earlier one, so continuarJugando's null check sees it
			// even when it was not started.
			this.cuentaAtras = new ActivityCountdown(this, delay, 10);
			// A replay that falls due behind the pause screen waits for continuarJugando.
			if (this.paused) {
				this.savedDelay = delay;
			} else {
				this.cuentaAtras.start();
			}
		} else {
			this.addNextStep();
		}
	}

	public final void addNextStep() {
		// With all 81 cells already in the sequence no new one can be drawn, so the game ends.
		if (this.sequence.size() >= this.grid.size()) {
			this.finished = true;
			this.pauseButton.setClickable(false);
			// The pause button is disabled first, then CuadradoNuevoTask with argument 1 runs
			// synchronously on this thread.
			new CuadradoNuevoTask(this, 1).run();
			return;
		}
		final Random random = new Random();
		int next;
		// Draws until it hits an unused index. With k cells used, each draw succeeds with chance
		// (81-k)/81, so with 80 used about 81 draws are expected.
		do {
			next = random.nextInt(this.grid.size());
		} while (this.sequence.contains(String.valueOf(next)));
		this.sequence.add(String.valueOf(next));
		int i = 0;
		// Every sequenced cell gets the animated background. Cells stay disabled on the first
		// step, while turnState is still 0, and are enabled on later steps.
		for (ImageView boton; i < this.sequence.size(); i++) {
			boton = this.grid.get(Integer.parseInt(this.sequence.get(i)));
			boton.setBackgroundResource(R.drawable.cuadradonuevo_animacion);
			if (this.turnState == 0) {
				boton.setEnabled(false);
			} else {
				boton.setEnabled(true);
			}
			// marca la última casilla añadida
			if (i + 1 == this.sequence.size()) {
				boton.setTag("ultimo");
			} else {
				// Earlier cells get an empty tag, so only the newest cell carries ultimo.
				boton.setTag("");
			}
		}
		// Clearing the countdown tells continuarJugando that no replay is pending, so a resume
		// restarts the chronometer instead.
		this.cuentaAtras = null;
		// The chronometer counts from the moment this step's cells are shown.
		this.crono.setBase(SystemClock.elapsedRealtime());

		this.crono.start();
		// Only the first step increments turnState, to 1, and schedules CuadradoNuevoTask with
		// argument 0 after 1200 ms on the current thread's looper.
		if (this.turnState == 0) {
			this.turnState++;
			final Handler cronoTimerHandler = new Handler();
			cronoTimerHandler.postDelayed(new CuadradoNuevoTask(this, 0), 1200);
		}
	}

	/**
	 * Fills the results panel and records the outcome. A player with no stored score gets a row of
	 * zeros. Otherwise the best score, play count and grade and point sums are updated, grades are
	 * saved from the second game on, and a signed-in player's points go to the leaderboard.
	 */
	public static void showResults(MemCuadradoNuevoActivity activity) {

		final String gameName = activity.gameID;

		// On screens under 400 px tall the banner is hidden while results show.
		if (activity.hight < 400)
			activity.adContainer.setVisibility(View.GONE);
		activity.titlePanel.setVisibility(View.INVISIBLE);
		activity.mostrarResultados.setVisibility(View.VISIBLE);

		activity.mostrarResultados.startAnimation(activity.fadeIn);

		activity.cuadradoNuevoScore.setText(activity.getString(R.string.txt_score) + ": "
				+ String.valueOf(activity.puntosObtenidos));

		// turnState is shown as the attempt count.
		AnimationHelper.showNumber(activity.cuadradoNuevoIntentos, activity.turnState);
		AnimationHelper.showNumber(activity.cuadradoNuevoErrores, activity.errores);

		final int maxValue = 1000;
		// Average seconds per step: Edad in ms over turnState - 1, so 12000 ms with turnState 5
		// gives 3 s. Edad is cast first, so the division is floating-point.
		Double tiempo = (double) activity.Edad / (activity.turnState - 1) / 1000.0;

		// turnState 1 divides by zero, giving NaN when Edad is 0 and infinity otherwise; both show
		// as 0 s.
		if (tiempo.isNaN() || tiempo.isInfinite()) {
			activity.cuadradoNuevoTiempo.setText("0" + " s"); // tiempo
		} else {
			final DecimalFormat df = new DecimalFormat("#.##");
			activity.cuadradoNuevoTiempo.setText(df.format(tiempo) + " s"); // tiempo
		}

		// With any errors, the three bars get a ProgressAnimation over 1500 ms against a max of
		// 1000. With none, they are set straight to 100 of 100.
		if (activity.errores != 0) {
			activity.cuadradoNuevoTiempoBar.setMax(maxValue);
			final ProgressAnimation beforeTime = new ProgressAnimation(activity.cuadradoNuevoTiempoBar,
					maxValue,
					0);
			beforeTime.setDuration(1500);
			activity.cuadradoNuevoTiempoBar.startAnimation(beforeTime);

			activity.cuadradoNuevoIntentosBar.setMax(maxValue);

			final ProgressAnimation attempts = new ProgressAnimation(activity.cuadradoNuevoIntentosBar,
					maxValue,
					0);
			attempts.setDuration(1500);
			activity.cuadradoNuevoIntentosBar.startAnimation(attempts);

			activity.cuadradoNuevoErroresBar.setMax(maxValue);

			final ProgressAnimation errors = new ProgressAnimation(activity.cuadradoNuevoErroresBar,
					maxValue,
					0);
			errors.setDuration(1500);
			activity.cuadradoNuevoErroresBar.startAnimation(errors);

		} else {
			final int mejorPuntuacion = 100;
			activity.cuadradoNuevoTiempoBar.setMax(mejorPuntuacion);
			activity.cuadradoNuevoTiempoBar.setProgress(mejorPuntuacion);

			activity.cuadradoNuevoIntentosBar.setMax(mejorPuntuacion);
			activity.cuadradoNuevoIntentosBar.setProgress(mejorPuntuacion);

			activity.cuadradoNuevoErroresBar.setMax(mejorPuntuacion);
			activity.cuadradoNuevoErroresBar.setProgress(mejorPuntuacion);
		}

		// Grade from 0 to 10: points over 5000 times 10, capped at 10. 3200 points give 6.4, and
		// 6000 give 12, cut to 10.
		Double nota = (double) activity.puntosObtenidos;
		final int maxLevel = 5000;
		nota = nota / maxLevel * 10;
		if (nota >= 10) {
			nota = 10.0;
		}
		final DecimalFormat df = new DecimalFormat("#.#");

		final Double finalPuntuacion = nota;
		// The bar animation's last argument is 1000 minus the rounded grade times 100, so 6.4
		// rounds to 6 and passes 400.
		final int notaRound = (int) Math.round(nota.doubleValue());

		activity.cuadradoNuevoNota.setText(df.format(finalPuntuacion));
		activity.cuadradoNuevoNotaBar.setMax(maxValue);
		final ProgressAnimation notaAnimation = new ProgressAnimation(activity.cuadradoNuevoNotaBar,
				maxValue,
				(maxValue - notaRound * 100));
		notaAnimation.setDuration(1500);
		activity.cuadradoNuevoNotaBar.startAnimation(notaAnimation);

		// scroll
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.mostrarResultadosScroll
				.getLayoutParams();
		// Places the scroll area below the results panel before it fades in.
		params.addRule(RelativeLayout.BELOW, R.id.resultados);
		activity.mostrarResultadosScroll.setLayoutParams(params);

		activity.mostrarResultadosScroll.setVisibility(View.VISIBLE);

		activity.mostrarResultadosScroll.startAnimation(activity.fadeIn);
		int totalPartidas = 0;

		// This path writes only the zero row and the plain record message: no totals, grades,
		// preference or leaderboard.
		if (!activity.hasPlayerScore(gameName, false)) {

			activity.cuadradoNuevoResult.setText(activity.getString(R.string.txt_score_record));
			activity.cuadradoNuevoResult.setTextColor(Color.parseColor("#52666b"));

			// guardarPuntuacion still holds its value from before this call, and this method
			// resets it to false at the end of every call.
			activity.insertScore(
					activity.gameID, "0", 0, 0.0, 0, activity.guardarPuntuacion);
		} else {
			// The score is submitted below when signed in, so the rows are written as uploaded.
			activity.guardarPuntuacion = activity.isSignedIn();
			GameRecord resultadoBD = activity.getScoreRecord(gameName);

			if (resultadoBD != null) {
				// description holds the best score as decimal text and must parse, or parseInt
				// throws NumberFormatException. Only a strictly higher score counts as a new best,
				// so a tie shows the stored best.
				if (Integer.parseInt(resultadoBD.description) < activity.puntosObtenidos) {

					activity.cuadradoNuevoResult.setText(activity.getString(R.string.txt_score_new_record));
					activity.cuadradoNuevoResult.setTextColor(Color.parseColor("#DBA901"));
					AnimationHelper.showNumber(activity.cuadradoNuevoMejorPuntuacion, activity.puntosObtenidos);
					activity.cuadradoNuevoMejorPuntuacion.setTextColor(Color.parseColor("#DBA901"));

				} else {

					activity.cuadradoNuevoResult.setText(activity.getString(R.string.txt_score_record_updated));
					activity.cuadradoNuevoResult.setTextColor(Color.parseColor("#52666b"));
					activity.cuadradoNuevoMejorPuntuacion.setText(resultadoBD.description);
					activity.cuadradoNuevoMejorPuntuacion.setTextColor(Color.parseColor("#52666b"));

				}

				// The same comparison picks what is stored: the new points as best, or an empty
				// string. count grows by one, and average and level add this game's grade and
				// points as running sums.
				if (Integer.parseInt(resultadoBD.description) < activity.puntosObtenidos) {

					activity.updateScore(gameName, String.valueOf(activity.puntosObtenidos),
							resultadoBD.count + 1, resultadoBD.average + nota, resultadoBD.level + activity.puntosObtenidos, activity.guardarPuntuacion);
				} else {
					activity.updateScore(gameName, "",
							resultadoBD.count + 1, resultadoBD.average + nota, resultadoBD.level + activity.puntosObtenidos, activity.guardarPuntuacion);
				}
			} else {

				// A stored score but no record row is treated as a first best and inserted with
				// count 1.
				activity.cuadradoNuevoResult.setText(activity.getString(R.string.txt_score_new_record));
				activity.cuadradoNuevoResult.setTextColor(Color.parseColor("#DBA901"));
				AnimationHelper.showNumber(activity.cuadradoNuevoMejorPuntuacion, activity.puntosObtenidos);
				activity.cuadradoNuevoMejorPuntuacion.setTextColor(Color.parseColor("#DBA901"));

				activity.insertScore(
						activity.gameID, String.valueOf(activity.puntosObtenidos), 1, nota, activity.puntosObtenidos, activity.guardarPuntuacion);
			}

			// On exactly the second game, grades are saved with true and a non-cancelable dialog
			// is shown; later games save with false.
			totalPartidas = activity.getTotalGamesPlayed(gameName, false);

			if (totalPartidas == 2) {
				activity.saveGrades(true, gameName, false, activity.guardarPuntuacion);

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
				builder.setTitle(activity.getString(R.string.app_usuario_updated_grades_message));
				builder.setMessage(Html.fromHtml(activity.getString(R.string.txt_updated_grades_message)));
				builder.setCancelable(false);

				builder.setPositiveButton(
						"Ok", new DialogClickListener(4));
				final AlertDialog alert11 = builder.create();
				alert11.show();

			} else if (totalPartidas > 2) {
				activity.saveGrades(false, gameName, false, activity.guardarPuntuacion);
			}

			final SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(activity);
			final SharedPreferences.Editor editor = settings.edit();
			// not_actualiz is set false and committed synchronously after each game of a player
			// who already had a score.
			editor.putBoolean("not_actualiz", false);
			editor.commit();

			// Only when signed in, matching guardarPuntuacion set above, do this game's points go
			// to the leaderboard and achievements get checked.
			if (activity.isSignedIn()) {

				activity.submitScore(activity.getString(R.string.leaderboard_m2), activity.puntosObtenidos);

				activity.checkTotalAchievements();
			}

		}
		// Reset so the next call starts with the flag off.
		activity.guardarPuntuacion = false;
	}

	/**
	 * Plays the success or failure clip. MediaPlayer.create returns null on failure, which is
	 * skipped, and any exception is swallowed so a sound error does not propagate.
	 * PlayerReleaseListener with code 17 is attached as the completion listener.
	 */
	public static void playSound(MemCuadradoNuevoActivity activity, boolean win) {
		try {
			MediaPlayer mediaPlayer;
			if (win) {
				mediaPlayer = MediaPlayer.create(activity, R.raw.exito);
			} else {
				mediaPlayer = MediaPlayer.create(activity, R.raw.fracaso);
			}
			if (mediaPlayer != null) {
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(17));
			}
		} catch (final Exception ignored) {
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// A game paused by onPause is sent through the pause button's click again. pausa is saved
		// around the click so the later resume measures from when the activity was first paused,
		// not from now.
		if (this.paused) {
			final long pausaGuardada = this.pausa;
			pauseButton.performClick();
			this.pausa = pausaGuardada;
		}

		// Unless ads are removed, an AdManager is created once and the banner reloads on every
		// resume; failures are ignored.
		if (!AppFlags.adsRemoved) {
			try {
				if (interstitialAd == null) {
					interstitialAd = new AdManager(this);
				}
				loadBanner();
			} catch (final Exception ignored) {
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// A running countdown is cancelled but kept, so continuarJugando later sees it as pending
		// and replays.
		if (this.cuentaAtras != null) {
			this.cuentaAtras.cancel();
		}
		// A game already on the pause screen keeps the instant its pause began.
		if (this.crono != null && !this.paused) {
			this.pausa = SystemClock.elapsedRealtime();
			this.crono.stop();
		}

		// Marks the game paused unless it is finished or the start hint is still showing because
		// no game has begun.
		if (!this.finished && !this.hintText.isShown())
			this.paused = true;

	}

	/**
	 * Leaves the game after stopping the countdown and chronometer. Once the interstitial counter
	 * reaches 2, CuadradoNuevoTask with argument 2 is posted after 50 ms; otherwise the counter is
	 * incremented. The activity then finishes with a fade and slide-out transition.
	 */
	@Override
	public final void onBackPressed() {

		super.onBackPressed();

		if (this.cuentaAtras != null) {
			this.cuentaAtras.cancel();
		}
		if (this.crono != null) {
			this.pausa = SystemClock.elapsedRealtime();
			this.crono.stop();
		}

		if (!AppFlags.adsRemoved) {
			if (K1_2.gamesSinceInterstitial >= 2) {
				final Handler cronoTimerHandler = new Handler();
				cronoTimerHandler.postDelayed(new CuadradoNuevoTask(this, 2), 50);
			} else {
				K1_2.gamesSinceInterstitial += 1;
			}
		}
		this.finish();
		this.overridePendingTransition(R.anim.fadein, R.anim.outtoright);
	}

	/**
	 * Shows the pause menu over a hidden board, cancels the countdown without clearing it, records
	 * the pause instant and stops the chronometer and music. startGame must have run first, since
	 * crono is dereferenced.
	 */
	public void pausar(View vista) {
		this.paused = true;
		// The pause button stays unclickable until continuarJugando.
		this.pauseButton.setClickable(false);
		final RelativeLayout pausa = (RelativeLayout) this.findViewById(R.id.pantallaMenu);
		pausa.setVisibility(View.VISIBLE);
		this.boardLayout.setVisibility(View.GONE);

		if (this.cuentaAtras != null) {
			this.cuentaAtras.cancel();
		}
		this.pausa = SystemClock.elapsedRealtime();
		this.crono.stop();

		if (this.musicService != null) {
			musicService.pause();
		}
	}

	/**
	 * Hides the pause menu, shows the board and either restarts a pending replay or resumes the
	 * chronometer, then restarts music if enabled.
	 */
	public void continuarJugando(View vista) {

		this.paused = false;
		this.pauseButton.setClickable(true);
		final RelativeLayout pausa = (RelativeLayout) this.findViewById(R.id.pantallaMenu);
		pausa.setVisibility(View.GONE);
		this.boardLayout.setVisibility(View.VISIBLE);

		// A non-null cuentaAtras means a replay was pending at pause, so playSequence is called
		// with savedDelay and builds a new countdown.
		if (this.cuentaAtras != null) {
			this.playSequence(savedDelay);
		} else {
			// Shifting the base by the paused span keeps the elapsed time: base 10000, paused at
			// 15000 and resumed at 20000 gives base 15000, so it reads 5000 ms again.
			this.crono.setBase(this.crono.getBase() + SystemClock.elapsedRealtime() - this.pausa);
			this.crono.start();
		}

		if (this.isMusicEnabled() && this.musicService != null) {
			musicService.start();
		}
	}

}
