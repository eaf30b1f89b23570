/*
 * Runs a one-minute number-grid game and shows its results. onCreate reads the screen size, sizes
 * and styles the views, and fills cellIds with the 25 positions of a 5x5 grid. startGame resets
 * the counters, calls buildGrid and starts an ActivityCountdown. buildGrid places distinct random
 * numbers on shuffled cells, and each cell gets a GameClickListener that holds this activity and
 * the shared number list. pausar and continuarJugando cancel the countdown and recreate it from
 * gameTimerMillis, and onPause and onResume do the same across lifecycle changes. The static
 * resultados method fills the result panels and records the score.
 */
package evdavik.brain.training.Agudeza;

import app.base.DialogOkListener;
import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.ads.AdManager;
import app.ads.GameClickListener;

import app.scores.ActivityCountdown;

import app.audio.PlayerReleaseListener;

import app.audio.AguAgilidAnimationRunnable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import sorting.SortComparator;
import evdavik.brain.training.R;

/**
 * Fields are public because helper objects that receive this activity (the countdown, the cell
 * listeners, the back-press runnable) and the static resultados method read and change them
 * directly.
 */
public class AgudAgilidNumericaActivity extends BaseGameActivity {

	//Variables
	public Animation blinkAnim;
	public Animation shakeAnim;
	public Animation exitAnim;
	public Animation enterAnim;
	public Animation pulseAnim;
	public DisplayMetrics metrics;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Sum of the numbers placed in the current grid. buildGrid resets it to 0 first, so numbers 2,
	 * 5 and 7 leave it at 14.
	 */
	public int gameScoreF;
	public double screenInches;
	public Typeface boldFont;
	public Typeface regularFont;
	/**
	 * continuarJugando passes this as the duration of the new countdown, so it must hold the time
	 * left whenever a paused game resumes.
	 */
	public long gameTimerMillis;
	public int gameGridSize;
	/**
	 * startGame reads it to decide whether to preload an interstitial. onPause only marks a pause
	 * while it is false.
	 */
	public boolean gameFinished;
	public int hitCount = 0;

	public int errorCount = 0;
	public int score = 0;
	public CountDownTimer gameCountdown;
	public boolean gamePaused = false;
	/**
	 * How many numbers the next grid shows. startGame sets it to 3, and buildGrid adds one on each
	 * odd round after the first.
	 */
	public int remainingNumbers;
	/**
	 * One minute in milliseconds, the length of the countdown that startGame creates.
	 */
	public final int totalTimePlay = 60000;
	/**
	 * startGame sets it to 1. buildGrid reads it but never changes it, and uses it to choose both
	 * the count of numbers and their range.
	 */
	public int roundCounter;
	/**
	 * The 25 two-digit position strings from "00" to "44". They are shuffled on each grid, and
	 * only the first remainingNumbers entries are used.
	 */
	public ArrayList<String> cellIds;
	public RelativeLayout rlyCountDown;
	public RelativeLayout rlyResult;
	public RelativeLayout rlyHeaderSection;
	public RelativeLayout rlyTitle;
	public RelativeLayout rlyNumbers;
	public RelativeLayout rlyButtons;
	public TextView txtTiempo;
	public TextView txtInstrucciones;
	public TextView txtMensajeNivel;
	public Button btnIniciar;
	public Button btnPausar;
	public Button btnVolverJugar;
	// DETAILED RESULTS
	public ScrollView svResults;
	public TextView txtResultado;
	public TextView txtResult;
	public TextView txtAciertos;
	public TextView txtResultAciertos;
	public TextView txtPorcentaje;
	public TextView txtResultPorcentaje;
	public TextView txtErrores;
	public TextView txtResultErrores;
	public TextView txtScoreTotal;
	public TextView txtResultScoreTotal;
	public TextView txtBestScoreDescription;
	public TextView txtBestScore;
	public ProgressBar pgbarAciertos;
	public ProgressBar pgbarErrores;
	public ProgressBar pgbarPorcentaje;
	public ProgressBar pgbarScoreTotal;
	/**
	 * resultados sets it from the sign-in state before writing score rows and sets it back to
	 * false at the end, so every game starts with false.
	 */
	public boolean scoreUploaded = false;// Bandera: la puntuacion se sube al marcador (se guarda
										// como punt_subida)
	public final String nombreJuego = "agu_agilid_numerica";

	@Override
	public final void attachBaseContext(Context base) {
		// The base context goes through m0_2.G and then ContextWrapperHelper.wrap before the
		// superclass stores it, so the resources this activity loads later are resolved through
		// the wrapped context.
		super.attachBaseContext(ContextWrapperHelper
				.wrap(m0_2.G(base)));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agud_agilid_numerica);

		PreferenceManager.getDefaultSharedPreferences(this);

		// Establecer Fuentes
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

		// Cargar animaciones
		shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pulse_0041);
		exitAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_0027);
		enterAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);
		pulseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse_0010);
		blinkAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_000c);

		// Traer los elementos del XML
		svResults = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtInstrucciones = (TextView) findViewById(R.id.txtCom_jugar);
		txtInstrucciones.setTypeface(boldFont);
		btnIniciar = (Button) findViewById(R.id.btnJugar);
		btnIniciar.setTypeface(boldFont);
		txtMensajeNivel = (TextView) findViewById(R.id.tvPunt);
		// tomar resolucion de la pantalla
		final DisplayMetrics screenMetrics = new DisplayMetrics();
		// screenWidth and screenHeight are raw pixel sizes of the default display. Most sizes set
		// below are fractions of these two values.
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		final int width = screenMetrics.widthPixels;
		screenWidth = width;
		final DisplayMetrics metr = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metr);
		final int height = metr.heightPixels;
		screenHeight = height;
		// Determinar pulgadas
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// Diagonal in inches from the physical dpi on each axis. For 1080x1920 at 400 dpi, 2.7
		// squared plus 4.8 squared is 30.33, so the diagonal is about 5.51.
		double x_i = Math.pow(dm.widthPixels / dm.xdpi, 2);
		final double y_i = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double x_pulgadas = Math.sqrt(x_i + y_i);
		// Si no son pulgadas reales calcula con el dpi
		if (dm.widthPixels < 800) {
			if (x_pulgadas > 6) {
				final double xDpi = (dm.widthPixels / (double) dm.densityDpi);
				x_i = Math.pow(xDpi, 2);
				final double yDpi = (dm.heightPixels / (double) dm.densityDpi);
				final double y = Math.pow(yDpi, 2);
				x_pulgadas = Math.sqrt(x_i + y);
			}
		}
		// Screens above 6.5 inches get the largest text tier here and in buildGrid.
		screenInches = x_pulgadas;
		metrics = getResources().getDisplayMetrics();
		// ACTUALIZAR EL MAIN TEXT
		final RelativeLayout.LayoutParams parammaintext = (RelativeLayout.LayoutParams) txtMensajeNivel
				.getLayoutParams();
		// Pushes the level message down a quarter of the screen, for example 480 px on a 1920 px
		// screen.
		parammaintext.setMargins(0, height / 4, 0, 0);
		txtMensajeNivel.setLayoutParams(parammaintext);
		txtMensajeNivel.setTypeface(boldFont);
		rlyTitle = (RelativeLayout) findViewById(R.id.rlPause);
		rlyNumbers = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlyButtons = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(boldFont);

		// Sombra de 1dp
		final float shadowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);
		// Boton pausar
		btnPausar = (Button) findViewById(R.id.btnPause);
		// Boton volver a jugar
		btnVolverJugar = (Button) findViewById(R.id.btnContinuarJugando);
		btnVolverJugar.setTypeface(boldFont);
		rlyResult = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlyHeaderSection = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		rlyCountDown = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
		txtResultado = (TextView) findViewById(R.id.txtTiempoFinalizado);
		txtResultado.setTypeface(boldFont);
		// Puntos
		txtResult = (TextView) findViewById(R.id.txtPuntos);
		txtResult.setTypeface(boldFont);
		txtResult.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);
		// Aciertos
		txtAciertos = (TextView) findViewById(R.id.incorrect);
		txtAciertos.setTypeface(boldFont);
		txtResultAciertos = (TextView) findViewById(R.id.txtIncorrect);
		txtResultAciertos.setTypeface(boldFont);
		// Porcentaje de errores
		txtPorcentaje = (TextView) findViewById(R.id.precision);
		txtPorcentaje.setTypeface(boldFont);
		txtResultPorcentaje = (TextView) findViewById(R.id.txtPrecision);
		txtResultPorcentaje.setTypeface(boldFont);
		// Errores
		txtErrores = (TextView) findViewById(R.id.correcto);
		txtErrores.setTypeface(boldFont);
		txtResultErrores = (TextView) findViewById(R.id.txtCorrecto);
		txtResultErrores.setTypeface(boldFont);
		// Puntos totales
		txtScoreTotal = (TextView) findViewById(R.id.nota);
		txtScoreTotal.setTypeface(boldFont);
		txtResultScoreTotal = (TextView) findViewById(R.id.txtNota);
		txtResultScoreTotal.setTypeface(boldFont);
		// Mejor puntuacion
		txtBestScoreDescription = (TextView) findViewById(R.id.maxPunt);
		txtBestScoreDescription.setTypeface(boldFont);
		txtBestScore = (TextView) findViewById(R.id.txtMaxPunt);
		txtBestScore.setTypeface(boldFont);

		pgbarAciertos = (ProgressBar) findViewById(R.id.progressBar1);
		pgbarErrores = (ProgressBar) findViewById(R.id.progressBar2);
		pgbarPorcentaje = (ProgressBar) findViewById(R.id.progressBar3);
		pgbarScoreTotal = (ProgressBar) findViewById(R.id.progressBar4);
		// Layout de publicidad
		adContainer = (RelativeLayout) findViewById(R.id.adContainer);
		// //////////////////////////////////////ADJUST WIDHTS///////////////
		((RelativeLayout) findViewById(R.id.rlComoJugar)).getLayoutParams().width = (int) (width * 0.9);
		final TextView txtDescripcion = (TextView) findViewById(R.id.txtExplicJuego);
		txtDescripcion.setTypeface(regularFont);
		txtDescripcion.getLayoutParams().width = (int) (width * 0.75);
		final TextView txtTituloJuego = (TextView) findViewById(R.id.txtNomJuego);
		txtTituloJuego.setTypeface(boldFont);
		final ImageView imgJuego = (ImageView) findViewById(R.id.imgExplic);
		imgJuego.getLayoutParams().width = width / 2;
		imgJuego.getLayoutParams().height = width / 2;
		rlyButtons.getLayoutParams().width = (int) (width * 0.9);
		rlyHeaderSection.getLayoutParams().width = (int) (width * 0.9);
		txtResult.getLayoutParams().width = (int) (width * 0.65);
		txtResult.getLayoutParams().height = (int) (height * 0.1);
		// width / 4 is integer division before the multiply. With 1080 px that gives 270 * 2.1 =
		// 567 px wide and 1080 / 6 = 180 px high.
		btnIniciar.getLayoutParams().width = (int) ((width / 4) * 2.1);
		btnIniciar.getLayoutParams().height = (int) (width / 6);
		// The pause button is square, one ninth of the width, for example 120 px.
		btnPausar.getLayoutParams().width = (int) (width / 9);
		btnPausar.getLayoutParams().height = btnPausar.getLayoutParams().width;
		rlyTitle.getLayoutParams().width = (int) (width * 0.7);
		rlyTitle.getLayoutParams().height = (int) (height / 8);
		// All four result bars get the same height, one twenty-eighth of the screen height.
		pgbarAciertos.getLayoutParams().height = (int) (height / 28);
		pgbarErrores.getLayoutParams().height = (int) (height / 28);
		pgbarPorcentaje.getLayoutParams().height = (int) (height / 28);
		pgbarScoreTotal.getLayoutParams().height = (int) (height / 28);
		// /////////////////////////////////////RESIZE TOP LAYOUT////////////
		// ACTUALIZAR EL LAYOUT DE LA PARTE DE ARRIBA
		final RelativeLayout.LayoutParams paramsrlyHeaderSection = (RelativeLayout.LayoutParams) rlyHeaderSection
				.getLayoutParams();
		// These params objects are changed in the branches below and applied at the end, after all
		// branches, so the last margin set wins.
		paramsrlyHeaderSection.setMargins(0, height / 50, 0, 0);
		rlyHeaderSection.setLayoutParams(paramsrlyHeaderSection);
		final RelativeLayout.LayoutParams paramstxtResult = (RelativeLayout.LayoutParams) txtResult
				.getLayoutParams();
		// ACTUALIZAR EL LAYOUT DE LOS BOTONES
		final RelativeLayout.LayoutParams paramsrlyButtons = (RelativeLayout.LayoutParams) rlyButtons
				.getLayoutParams();
		// ************************************************************
		// Validaciones por tamaño de letra
		// ************************************************************
		if (screenInches > 6.5) {
			paramstxtResult.setMargins(0, height / 30, 0, 0);
			paramsrlyButtons.setMargins(0, height / 20, 0, 0);
			btnIniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtTituloJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtDescripcion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtTiempo.getLayoutParams().width =  (int)(width / 4.5);
			txtTiempo.getLayoutParams().height = (int) (width / 8);
			txtMensajeNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtResultAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtResultErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtResultPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtScoreTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtResultScoreTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtBestScoreDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			txtBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			btnVolverJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

		}else{
			// && binds tighter than ||, so there are three alternatives. For example, 720x1280 at
			// 420 dpi matches the third one (width under 1000, dpi above 400), while 1080x1920 at
			// 480 dpi matches none.
			if ((height < 500) && ((metrics.densityDpi) > DisplayMetrics.DENSITY_MEDIUM)
					|| ((height < 1000) && (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH))
					|| ((width < 1000) && ((metrics.densityDpi) > DisplayMetrics.DENSITY_400))) {

				// Actualizar margen boton inicial//////////

				final RelativeLayout.LayoutParams paramsbtnIniciarJuego = (RelativeLayout.LayoutParams) btnIniciar
						.getLayoutParams();
				// Margin in raw pixels, not dp.
				paramsbtnIniciarJuego.setMargins(0, 20, 0, 0);
				btnIniciar.setLayoutParams(paramsbtnIniciarJuego);
				// //////////////////////////////////////
				svResults.setPadding(svResults.getPaddingLeft(),
						svResults.getPaddingTop(), svResults.getPaddingRight(),
						0);
				btnIniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtTituloJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txtDescripcion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtTiempo.getLayoutParams().width =  (int)(width / 4);
				txtTiempo.getLayoutParams().height = (int) (width / 7);
				txtMensajeNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				txtAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtResultAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtResultErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtResultPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtScoreTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtResultScoreTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtBestScoreDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				btnVolverJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

			} else {
				if (height < 800) {
					btnIniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					txtInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txtTituloJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txtDescripcion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txtMensajeNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
					txtAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtResultAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtResultErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtResultPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP,	14);
					txtScoreTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtResultScoreTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,	14);
					txtBestScoreDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					txtBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,	17);
					btnVolverJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
					// ajustar pantalla pequeña
					if (screenHeight < 400) {
						btnIniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						txtInstrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP,	15);
						txtTituloJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,	15);
						txtDescripcion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
						txtAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP,	13);
						txtResultAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP,	13);
						txtErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP,	13);
						txtResultErrores.setTextSize(TypedValue.COMPLEX_UNIT_SP,	13);
						txtPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtResultPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP,	13);
						txtScoreTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,	13);
						txtResultScoreTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,	13);
						txtBestScoreDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						txtBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						btnVolverJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					}
				}
			}
		}
		// ************************************************************
		if (height < 800) {

			final RelativeLayout.LayoutParams paramsbtnIniciarJuego = (RelativeLayout.LayoutParams) btnIniciar
					.getLayoutParams();
			paramsbtnIniciarJuego.setMargins(0, 10, 0, 0);
			btnIniciar.setLayoutParams(paramsbtnIniciarJuego);

			// With width 480: 480 / 4 = 120, times 1.8 is 216 px wide, and 480 / 7 = 68 px high.
			btnIniciar.getLayoutParams().width = (int) ((width / 4) * 1.8);
			btnIniciar.getLayoutParams().height = (int) (width / 7);

			paramstxtResult.setMargins(0, height / 45, 0, 0);
			paramsrlyButtons.setMargins(0, height / 30, 0, 0);
			txtTiempo.getLayoutParams().width =  (int)(width / 4.5);
			txtTiempo.getLayoutParams().height = (int) (width / 8);

			// Under 400 px the margins shrink further, and the number grid moves up to a 10 px top
			// margin.
			if (height < 400) {
				paramstxtResult.setMargins(0, height / 50, 0, 0);
				paramsrlyButtons.setMargins(0, height / 40, 0, 0);
				imgJuego.getLayoutParams().width =  (int)(width / 3);
				imgJuego.getLayoutParams().height = (int) (width / 3);
				final RelativeLayout.LayoutParams paramsDescripcion = (RelativeLayout.LayoutParams) txtDescripcion
						.getLayoutParams();
				paramsDescripcion.setMargins(0, 0, 0, 0);
				txtDescripcion.setLayoutParams(paramsDescripcion);
				final RelativeLayout.LayoutParams paramsgrilla = (RelativeLayout.LayoutParams) rlyNumbers
						.getLayoutParams();
				paramsgrilla.setMargins(0, 10, 0, 0);
				rlyNumbers.setLayoutParams(paramsgrilla);
			}
		}
		// The margins collected through every branch above are applied here, once.
		txtResult.setLayoutParams(paramstxtResult);
		rlyButtons.setLayoutParams(paramsrlyButtons);

		if (!AppFlags.adsRemoved) {
			// The interstitial is loaded only once the counter K1_2.gamesSinceInterstitial has reached 2; onBackPressed
			// adds one per exit while it is below 2.
			if (K1_2.gamesSinceInterstitial >= 2) {
				loadInterstitial();
			}
		}
		// Posiciones de la grilla de 5x5
		cellIds = new ArrayList<String>();
		for (int y = 0; y < 5; y++) {
			for (int x = 0; x < 5; x++) {
				final String index = String.valueOf(y) + String.valueOf(x);
				cellIds.add(index);
			}
		}

	}

	// //////////////////////////////////////
	// Jugar
	// //////////////////////////////////////

	public void startGame(View view) {
		// gameFinished starts false, so the first start never preloads here. Only a replay after a
		// finished game can.
		if (gameFinished && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
			loadInterstitial();
		}
		// /////////////////
		roundCounter = 1;
		remainingNumbers = 3;
		gameGridSize = 0;
		btnPausar.setClickable(true);
		gameFinished = false;
		rlyCountDown.clearAnimation();
		rlyResult.clearAnimation();
		svResults.clearAnimation();
		rlyCountDown.setVisibility(View.GONE);
		rlyResult.setVisibility(View.GONE);
		svResults.setVisibility(View.GONE);
		// onPause checks whether these instructions are shown to tell if a game is under way, and
		// hiding them here marks that a game has started.
		txtInstrucciones = (TextView) findViewById(R.id.txtCom_jugar);
		txtInstrucciones.setVisibility(View.GONE);
		final RelativeLayout relativelayoutblack = (RelativeLayout) findViewById(R.id.rlComoJugar);
		relativelayoutblack.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		// Cells from an earlier game are removed before buildGrid adds new ones. Otherwise the old
		// cells would stay on top of the grid.
		rlyNumbers.removeAllViews();
		buildGrid();
		hitCount = 0;
		errorCount = 0;
		score = 0;
		// //
		rlyNumbers.setVisibility(View.VISIBLE);
		rlyButtons.setVisibility(View.VISIBLE);

		// The countdown is kept in a field so that onBackPressed, onPause and pausar can cancel
		// it.
		gameCountdown = new ActivityCountdown(this,
				totalTimePlay, 1).start();
	}

	/**
	 * Builds one grid for the current roundCounter. Rounds 1 and 2 show 3 numbers, rounds 3 and 4
	 * show 4, rounds 5 and 6 show 5, and so on. Values are distinct and range from 1 to numLevel -
	 * 1, so remainingNumbers must not exceed that count (9, 14, 19 or 24) or the drawing loop
	 * cannot end. It also must not exceed the 25 entries in cellIds.
	 */
	public final void buildGrid() {
		Collections.shuffle(cellIds);
		// En cada ronda impar (salvo la primera) se agrega un numero
		if (roundCounter != 1) {
			if (roundCounter % 2 != 0) {
				remainingNumbers = remainingNumbers + 1;
			}
		}
		int cellSize = 0;

		// Phone screens at least 800 px high get larger cells. With 1080 px that is 196 px per
		// cell, five of which span 980 px, against 166 px otherwise.
		if (screenHeight >= 800 && !(screenInches > 6.5)) {
			cellSize = (int) (screenWidth / 5.5);
		} else {
			cellSize = (int) (screenWidth / 6.5);
		}

		// definir valores base a utilizar segun el nivel
		int numLevel = 10;
		// Si el nivel es superior
		if (roundCounter > 8) {
			numLevel = 25;
		} else {
			if (roundCounter > 6) {
				numLevel = 20;
			} else {
				if (roundCounter > 4) {
					numLevel = 15;
				} else {
					numLevel = 10;
				}
			}
		}
		// Asignar un numero no repetido para la celda
		final Random rnd = new Random();
		gameScoreF = 0;
		final ArrayList<Integer> listNums = new ArrayList<Integer>();
		for (int i = 0; i < remainingNumbers; i++) {
			int num = 0;
			do {
				// se le suma 1 para que sean numeros positivos
				num = rnd.nextInt(numLevel - 1) + 1;
			} while (listNums.contains(num));
			gameScoreF += num;
			listNums.add(num);
		}
		// The values are ordered before they are placed. Because cellIds was shuffled, positions
		// stay random while cell i holds the i-th value, and this same list is handed to every
		// cell's listener.
		Collections.sort(listNums, new SortComparator(3));
		// asignar las posicion
		for (int i = 0; i < remainingNumbers; i++) {
			// celdas de la grilla numerica
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					cellSize, cellSize);
			// Nueva celda
			final TextView txtCelda = new TextView(this);
			// Same size tiers as in onCreate, so cell text matches the rest of the screen.
			if (screenInches > 6.5) {
				txtCelda.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
			} else {
				if ((screenHeight < 500) && ((metrics.densityDpi) > DisplayMetrics.DENSITY_MEDIUM)
						|| ((screenHeight < 1000) && (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH))
						|| ((screenWidth < 1000) && ((metrics.densityDpi) > DisplayMetrics.DENSITY_400))) {
					txtCelda.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				} else {
					if (screenHeight < 800) {
						txtCelda.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					} else {
						txtCelda.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
					}
				}
			}
			txtCelda.setTextColor(Color.parseColor("#C6040E"));
			txtCelda.setTypeface(boldFont);
			txtCelda.setText("");
			txtCelda.setGravity(Gravity.CENTER);
			// posicion de las celdas actuales
			final String indexCelda = cellIds.get(i);
			final int valorCelda = listNums.get(i);
			txtCelda.setText(String.valueOf(valorCelda));
			txtCelda.setBackgroundResource(R.drawable.cell_default_0106);
			txtCelda.setId(Integer.parseInt(indexCelda));
			// indica donde aparecen las celdas en base a la grilla
			final int leftIndex = Integer.parseInt(String.valueOf(
					cellIds.get(i).charAt(0)));
			final int topIndex = Integer.parseInt(String.valueOf(
					cellIds.get(i).charAt(1)));
			params.setMargins(leftIndex * cellSize, topIndex * cellSize, 0, 0);
			// define posiciones
			txtCelda.setLayoutParams(params);
			txtCelda.setOnClickListener(new GameClickListener(this, txtCelda, listNums, 2));
			rlyNumbers.addView(txtCelda);
		}
	}

	// //////////////////////////////////////
	// Volver atras
	// //////////////////////////////////////
	@Override
	public final void onBackPressed() {

		// The running countdown is cancelled, so it cannot fire after this activity is finished.
		super.onBackPressed();

		if (gameCountdown != null) {
			gameCountdown.cancel();
		}

		if (!AppFlags.adsRemoved) {
			// When the counter is at 2 or more, an AguAgilidAnimationRunnable is posted on the
			// main thread 50 ms later, after finish has already run, and it holds this activity.
			// Otherwise the counter goes up by one.
			if (K1_2.gamesSinceInterstitial >= 2) {

				final Handler handler = new Handler();
				handler.postDelayed(new AguAgilidAnimationRunnable(this, 1), 50);
			} else {
				K1_2.gamesSinceInterstitial += 1;
			}
		}

		// overridePendingTransition takes effect because it is called right after finish.
		finish();// Finiquita esta activity para que no quede en memoria
		// Agregar animacion de transicion
		overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);

	}

	// //////////////////////////////////////
	// Pausar el juego
	// //////////////////////////////////////
	@Override
	public final void onPause() {
		super.onPause();

		// The countdown is stopped while the activity is not in the foreground.
		if (gameCountdown != null) {
			gameCountdown.cancel();
		}
		// A pause is recorded only when a game is running: not finished, and the instructions are
		// no longer shown.
		if (!gameFinished) {
			if (!txtInstrucciones.isShown()) {
				gamePaused = true;
			}
		}

	}

	// //////////////////////////////////////
	// Reanudar la activity
	// //////////////////////////////////////
	@Override
	public final void onResume() {
		super.onResume();
		// Runs the pause button's click handling, so a game interrupted by onPause comes back
		// paused instead of running.
		if (gamePaused) {
			btnPausar.performClick();
		}
		// //////////////////////////////////////////
		if (!AppFlags.adsRemoved) {
			// The ad manager is created once and reused. Any exception from ad setup is caught and
			// ignored, so the activity still resumes without ads.
			try {
				if (interstitialAd == null) {
					interstitialAd = new AdManager(this);
				}

				loadBanner();

			} catch (Exception exc) {

			}
		}

	}

	// //////////////////////////////////////
	// Pausar el juego
	// //////////////////////////////////////
	public void pausar(View view) {
		gamePaused = true;
		// The button is disabled until continuarJugando runs, so a second pause cannot start
		// before a resume. The grid is hidden while paused.
		btnPausar.setClickable(false);
		final RelativeLayout btnresume = (RelativeLayout) findViewById(R.id.PantallaPause);
		btnresume.setVisibility(View.VISIBLE);
		rlyNumbers.setVisibility(View.GONE);
		if (gameCountdown != null) {
			gameCountdown.cancel();
		}
		if (musicService != null) {
			musicService.pause();
		}

	}

	// //////////////////////////////////////
	// Continuar jugando
	// //////////////////////////////////////
	public void continuarJugando(View view) {
		gamePaused = false;
		btnPausar.setClickable(true);
		final RelativeLayout btnresume = (RelativeLayout) findViewById(R.id.PantallaPause);
		btnresume.setVisibility(View.GONE);
		rlyNumbers.setVisibility(View.VISIBLE);
		// The new countdown starts from gameTimerMillis, not from totalTimePlay, so play resumes
		// with the time that was left.
		gameCountdown = new ActivityCountdown(this, gameTimerMillis, 1).start();
		// Music restarts only when it is enabled, even if it was playing before the pause.
		if (isMusicEnabled()) {
			if (musicService != null) {
				musicService.start();
			}
		}
	}

	// //////////////////////////////////////
	// Mostrar resultados
	// //////////////////////////////////////
	public static void resultados(AgudAgilidNumericaActivity activity) {
		final String nombreJuego = activity.nombreJuego;
		// On screens under 400 px high the ad is hidden to make room for the results.
		if (activity.screenHeight < 400) {
			activity.adContainer.setVisibility(View.GONE);
		}

		activity.rlyResult.setVisibility(View.VISIBLE);
		activity.rlyResult.startAnimation(activity.enterAnim);

		// mostrar puntaje
		activity.txtResult.setText(activity.getString(R.string.score_label_022e) + ": "
				+ String.valueOf(activity.score));
		// Animar aciertos
		AnimationHelper.showNumber(activity.txtResultAciertos, activity.hitCount);
		// Animar errores
		AnimationHelper.showNumber(activity.txtResultErrores, activity.errorCount);
		// Regla de 3 simple para calcular el porcentaje de errores
		final int finalResultErrores = activity.errorCount;
		final int totalRespuestas = activity.hitCount + finalResultErrores;
		final int finalResultPorc = (int) (Math
				.round((double) finalResultErrores
						/ totalRespuestas * 100.0));
		activity.txtResultPorcentaje.setText(String.valueOf(finalResultPorc)
				+ "%");
		// Actualizar el progress bar de aciertos
		if (totalRespuestas != 0) {
			// Counts are scaled by 100 on a max of total * 100. With 18 hits and 2 errors, max is
			// 2000, the hits bar gets 2000 - 1800 = 200, the errors bar 2000 - 200 = 1800, and the
			// percentage bar 1000 - 10 * 10 = 900.
			final int maxProgress = totalRespuestas * 100;
			activity.pgbarAciertos.setMax(maxProgress);
			ProgressAnimation animation = new ProgressAnimation(activity.pgbarAciertos,
					(float) maxProgress,
					maxProgress - activity.hitCount * 100);
			animation.setDuration(1500);
			activity.pgbarAciertos.startAnimation(animation);
			// Actualizar el progress bar de errores
			activity.pgbarErrores.setMax(maxProgress);
			animation = new ProgressAnimation(activity.pgbarErrores,
					(float) maxProgress, maxProgress - activity.errorCount * 100);
			animation.setDuration(1500);
			activity.pgbarErrores.startAnimation(animation);
			// Actualizar el progress bar del porcentaje
			activity.pgbarPorcentaje.setMax(1000);
			animation = new ProgressAnimation(activity.pgbarPorcentaje, 1000f,
					1000 - finalResultPorc * 10);
			animation.setDuration(1500);
			activity.pgbarPorcentaje.startAnimation(animation);
		} else {
			// With no answers, all three bars are set full at 100 out of 100 with no animation.
			activity.pgbarAciertos.setMax(100);
			activity.pgbarAciertos.setProgress(100);
			activity.pgbarErrores.setMax(100);
			activity.pgbarErrores.setProgress(100);
			activity.pgbarPorcentaje.setMax(100);
			activity.pgbarPorcentaje.setProgress(100);
		}
		// Resultado en una escala de 10 puntos
		double score10 = (double) activity.score / 3000 * 10.0;
		if (score10 >= 10.0) {
			score10 = 10.0;
		}

		final DecimalFormat format_num = new DecimalFormat("#.#");
		final int int_score10 = (int) Math.round(score10);
		// muestra resultado final
		activity.txtResultScoreTotal.setText(format_num.format(score10));
		// Pintar el progress bar
		activity.pgbarScoreTotal.setMax(1000);
		final ProgressAnimation animationScore = new ProgressAnimation(activity.pgbarScoreTotal,
				1000f, 1000 - int_score10 * 100);
		animationScore.setDuration(1500);
		activity.pgbarScoreTotal.startAnimation(animationScore);

		final RelativeLayout.LayoutParams paramsresults = (RelativeLayout.LayoutParams) activity.svResults
				.getLayoutParams();
		// Places the results scroll view below the result header before it is shown.
		paramsresults.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		activity.svResults.setLayoutParams(paramsresults);
		activity.svResults.setVisibility(View.VISIBLE);
		activity.svResults.startAnimation(activity.enterAnim);

		// On the first result for this game only a zeroed row is inserted. The current score is
		// not stored, and neither the grade saving nor the score submission further down is
		// reached.
		if (!activity.hasPlayerScore(nombreJuego, false)) {
			activity.txtBestScoreDescription.setText(activity.getString(R.string.first_score_registered_0123));
			activity.txtBestScoreDescription.setTextColor(Color.parseColor("#52666b"));
			// crear el registro
			activity.insertScore(activity.nombreJuego, "0", 0, 0.0, 0, activity.scoreUploaded);
		} else {
			// The score is submitted below when signed in, so the rows are written as uploaded.
			activity.scoreUploaded = activity.isSignedIn();
			// With no stored record, the current score is inserted as the best, with a count of 1.
			final GameRecord record = activity.getScoreRecord(nombreJuego);
			if (record != null) {
				// record.description is stored as text and parsed as an int here. Only a strictly
				// higher score counts as a new best; a tie keeps the old value.
				if (Integer.parseInt(record.description) < activity.score) {
					activity.txtBestScoreDescription.setText(activity.getString(R.string.new_record_01f7));
					activity.txtBestScoreDescription.setTextColor(Color
							.parseColor("#DBA901"));
					AnimationHelper.showNumber(activity.txtBestScore, activity.score);
					activity.txtBestScore.setTextColor(Color
							.parseColor("#DBA901"));
				} else {
					activity.txtBestScoreDescription.setText(activity.getString(R.string.record_not_beaten_0192));
					activity.txtBestScoreDescription.setTextColor(Color
							.parseColor("#52666b"));
					activity.txtBestScore.setText(record.description);
					activity.txtBestScore.setTextColor(Color
							.parseColor("#52666b"));
				}
				// The count goes up by one. The average argument is passed as the stored value
				// plus score10, and the level argument as the stored value plus this score. The
				// best-score text is replaced only on a new best. For example, a record of "1200"
				// with count 4, 20.0 and 4800, followed by a score of 1500, gives ("1500", 5,
				// 25.0, 6300).
				if (Integer.parseInt(record.description) < activity.score) {
					activity.updateScore(activity.nombreJuego,
							String.valueOf(activity.score),
							record.count + 1, score10 + record.average,
							record.level + activity.score, activity.scoreUploaded);
				} else {
					activity.updateScore(activity.nombreJuego, "", record.count + 1,
							record.average + score10,
							activity.score + record.level, activity.scoreUploaded);
				}

			} else {
				activity.txtBestScoreDescription.setText(activity.getString(R.string.new_record_01f7));
				activity.txtBestScoreDescription.setTextColor(Color.parseColor("#DBA901"));
				AnimationHelper.showNumber(activity.txtBestScore, activity.score);
				activity.txtBestScore
						.setTextColor(Color.parseColor("#DBA901"));
				// Registrar puntuacion
				activity.insertScore(activity.nombreJuego, String.valueOf(activity.score)
						.toString(), 1, score10, activity.score, activity.scoreUploaded);
			}
			final int partidasJugadas = activity.getTotalGamesPlayed(nombreJuego, false);
			// Exactly two games played saves grades with true and shows a dialog that cannot be
			// dismissed without its OK button. More than two saves grades with false. Fewer than
			// two saves nothing.
			if (partidasJugadas == 2) {
				activity.saveGrades(true, nombreJuego,
						false, activity.scoreUploaded);
				final AlertDialog.Builder alert = new AlertDialog.Builder(activity,
						android.R.style.Theme_DeviceDefault_Light_Dialog);
				alert.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
				alert.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_msg_009c)));
				alert.setCancelable(false);
				alert.setPositiveButton("Ok", new DialogOkListener(9));
				alert.create().show();
			} else if (partidasJugadas > 2) {
				activity.saveGrades(false, nombreJuego,
						false, activity.scoreUploaded);
			}

			final SharedPreferences.Editor editPreferences = PreferenceManager
					.getDefaultSharedPreferences(activity).edit();
			// commit writes the flag synchronously before the method goes on.
			editPreferences.putBoolean("not_actualiz", false);
			editPreferences.commit();
			// Submission happens only when signed in, which matches the scoreUploaded value
			// written into the rows above.
			if (activity.isSignedIn()) {

				//Submit the score to the board
				activity.submitScore(
						activity.getString(R.string.lb_agu_agilid_numerica_013c),
						activity.score);

				//Check the achievements
				activity.checkTotalAchievements();

			}
		}
		activity.scoreUploaded = false;
	}

	/**
	 * Creates a new MediaPlayer for each sound. MediaPlayer.create returns null if the player
	 * cannot be built, so the null check skips playback. The completion listener is attached after
	 * start, and any exception is swallowed so a sound failure does not interrupt the game.
	 */
	public static void playSound(AgudAgilidNumericaActivity act, boolean correct) {
		MediaPlayer mp = null;
		try {
			if (correct) {
				mp = MediaPlayer.create(act, R.raw.sound_correct_0006);
			} else {
				mp = MediaPlayer.create(act, R.raw.sound_wrong_0016);
			}
			if (mp != null) {
				mp.start();
				mp.setOnCompletionListener(new PlayerReleaseListener(1));
			}
		} catch (Exception ex) {

		}
	}

}
