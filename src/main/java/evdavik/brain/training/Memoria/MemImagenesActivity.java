/*
 * Runs a timed picture-memory game: buildRound shuffles the image names under the "animales"
 * assets folder, shows a round row and an option row with a GO button, and marks some round images
 * as targets that also appear among the options. startGame resets the counters and calls
 * prepareBoard, which hides the panels and calls buildRound, then starts a 60-second
 * ActivityCountdown; pausar and continuarJugando stop that countdown and rebuild it from timeLeft.
 * The static showResults turns correctCount, errorCount and score into bars and a 0–10 star
 * rating, then saves through saveProgress or shows a bonus panel. The difficulty field (1 to 3)
 * drives counts, sizes, record key and star divisor throughout.
 */
package evdavik.brain.training.Memoria;

import util.VibrationHelper;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.scores.ActivityCallbacks;
import app.scores.DialogCancelHandler;
import app.scores.ActivityCountdown;

import app.async.DialogClickListener;

import app.tasks.ImagenesAnimationTask;
import app.tasks.ImageClickListener;
import app.tasks.ImagenesFadeInListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.f_2;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import evdavik.brain.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

/**
 * Besides its own fields it uses adContainer, interstitialAd, musicService, loadInterstitial,
 * loadBanner and score-store calls such as getScoreRecord, insertScore, updateScore and
 * saveGrades, which come from the BaseGameActivity chain.
 */
public class MemImagenesActivity extends BaseGameActivity {

	/**
	 * Prefix key under which games of this kind are counted; getTotalGamesPlayed and
	 * hasPlayerScore are queried with it, while each difficulty's record is kept under levelKey.
	 */
	public final String gameKey = "mem_imagenes";
	/**
	 * Record key for the chosen difficulty. The onCreate lock and the checked methods change it
	 * together with difficulty and levelTarget, so saveProgress and showResults read and write the
	 * record of the level last selected.
	 */
	public String levelKey = "mem_imagenes_facil";
	/**
	 * Read only when the bonus offer is shown, where its value is placed into the message between
	 * two string resources.
	 */
	public final int maxAttempts = 15;
	/**
	 * Paired with difficulty: 50 for easy, 100 for medium, 150 for hard.
	 */
	public int levelTarget = 50;
	/**
	 * Upload flag passed to insertScore, updateScore and saveGrades. showResults sets it from
	 * isSignedIn for returning players and clears it at its end, so it is true only while that one
	 * save runs.
	 */
	public boolean scoreSaved = false;

	//Menú inicial
	public TextView txtTimer;
	/**
	 * The three difficulty labels and their buttons are made unclickable in onCreate until two
	 * games have been played, and showResults re-enables them.
	 */
	public TextView txtEasy;
	public TextView txtMedium;
	public TextView txtHard;
	public Button btnEasy;
	public Button btnMedium;
	public Button btnHard;
	public Button btnRetry;
	public Button btnStart;
	public Animation animSlideUp;
	public RelativeLayout layoutTop;
	public LinearLayout layoutAdButton;
	public LinearLayout layoutMenu;
	public LinearLayout layoutBonus;

	//Pantalla de juego
	public Button btnPause;
	public Button btnGo;
	public TextView txtTitle;
	public TextView txtCounter;
	public TextView txtTime;
	public TextView txtRounds;
	public TextView txtLabelA;
	public TextView txtLabelB;
	public TextView txtErrors;
	public TextView txtPercent;
	public TextView txtLabelC;;
	public TextView txtStars;
	public TextView txtStatus;
	public TextView txtBestScore;
	public TextView txtHint;
	public ImageView imgHelper;
	public ProgressBar progressMemory;
	public ProgressBar progressErrors;
	public ProgressBar progressPercent;
	public ProgressBar progressStars;
	public RelativeLayout layoutStart;
	public RelativeLayout layoutBoard;
	public RelativeLayout layoutGame;
	public RelativeLayout layoutHeader;
	public RelativeLayout layoutInfo;
	public RelativeLayout layoutScore;
	public RelativeLayout layoutRoundAnimals;
	public RelativeLayout layoutOptions;
	public ScrollView scrollContent;

	//Mensaje de bonificación
	public TextView txtBonusTitle;
	public TextView txtBonusText;

	//Animaciones
	public Animation animFadeIn;
	public Animation animShowIn;
	public Animation animPulse;
	public Animation animBlink;

	//Otros
	public DisplayMetrics displayMetrics;
	/**
	 * Diagonal size in inches, worked out in onCreate; a value above 6.5 selects the large-screen
	 * text sizes there and in buildRound.
	 */
	public double screenInches;
	public ProgressDialog loadingDialog;
	/**
	 * The countdown currently running, or null before the first game. It is cancelled on back, on
	 * pause and in onPause, and it is replaced rather than restarted on resume.
	 */
	public CountDownTimer roundTimer;
	/**
	 * Number of images the player has to find this round, copied from targetAnimals after the
	 * options are filled: 1 or 2 on easy, 2 or 3 on medium, 2 to 4 on hard.
	 */
	public int targetCount = 0;
	public int correctCount = 0;
	public int errorCount = 0;
	public int score = 0;
	/**
	 * Remaining milliseconds, read by continuarJugando to build a new countdown after a pause.
	 */
	public long timeLeft;
	/**
	 * Reset by startGame and set once the bonus panel is shown, so the offer appears at most once
	 * per started game.
	 */
	public boolean bonusClaimed = false;
	/**
	 * Both ad flags are set to false before each ad request in verAnuncioBonificado.
	 */
	public boolean adCancelled = false;
	public boolean adLoaded = false;
	/**
	 * Set by pausar, and by onPause when no game is marked started and the countdown label is
	 * hidden; cleared by continuarJugando. onResume uses it to click the pause button again.
	 */
	public boolean pausedByUser = false;
	/**
	 * Set to false by prepareBoard; when startGame finds it true, an interstitial is loaded before
	 * the new game.
	 */
	public boolean gameStarted;

	public Typeface fontBold;
	public Typeface fontRegular;

	public int screenWidth;
	public int screenHeight;
	/**
	 * 1 is easy, 2 medium and 3 hard; buildRound, showResults and saveProgress each branch on it.
	 */
	public int difficulty = 1;


	//Listas para los nombres de los animales
	public ArrayList roundAnimals;
	/**
	 * These lists hold asset file names, not views. roundAnimals holds the images shown in the top
	 * row, targetAnimals the subset the player must find, and optionAnimals those targets plus
	 * distractor names, shuffled, for the clickable row.
	 */
	public ArrayList targetAnimals;
	public ArrayList optionAnimals;
	

	/**
	 * Wraps the incoming context twice, first with m0_2.G and then with ContextWrapperHelper.wrap,
	 * before the activity is attached, so resource lookups in this class go through the wrapped
	 * context.
	 */
	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
	}

	/**
	 * Builds the whole screen in one pass: fonts and animations, view lookups, the difficulty
	 * lock, screen measurement, pixel sizes derived from it, the text-size tiers and finally an
	 * optional interstitial preload. Every size is computed from screenWidth and screenHeight, so
	 * the measuring block has to run before any sizing code.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById below, or each lookup returns null.
		setContentView(R.layout.mem_imagenes_screen);

		PreferenceManager.getDefaultSharedPreferences(this);

		//CARGANDO FUENTE PERSONALIZADA
		fontBold = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		// The two typefaces are loaded once here and applied to most text views and to the GO
		// button that buildRound creates.
		fontRegular = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

		//CARGANDO ANIMACIONES
		animShowIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_in);
		// The animations are loaded once and shared; showResults and showMenuPanels reuse
		// animSlideUp.
		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_in);
		animPulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

		scrollContent = (ScrollView) findViewById(R.id.pantalla_inicial_mem_imagenes);

		//PANTALLA INICIAL (RECUERDA)
		txtTimer = (TextView) findViewById(R.id.label_cuenta_regresiva);
		txtTimer.setTypeface(fontBold);
		btnStart = (Button) findViewById(R.id.menu_btn_jugar_mem_imagenes);
		btnStart.setTypeface(fontBold);
		txtEasy = (TextView) findViewById(R.id.txt_facil_mem_imagenes);
		txtEasy.setTypeface(fontRegular);
		txtMedium = (TextView) findViewById(R.id.txt_medio_mem_imagenes);
		txtMedium.setTypeface(fontRegular);
		txtHard = (TextView) findViewById(R.id.txt_dificil_mem_imagenes);
		txtHard.setTypeface(fontRegular);
		btnEasy = (Button) findViewById(R.id.facil_mem_imagenes);
		btnMedium = (Button) findViewById(R.id.medio_mem_imagenes);
		btnHard = (Button) findViewById(R.id.dificil_mem_imagenes);
		((TextView) findViewById(R.id.titulo_pantalla_inicial_mem_imagenes)).setTypeface(fontBold);
		layoutTop = (RelativeLayout) findViewById(R.id.top_mem_imagenes);
		btnRetry = (Button) findViewById(R.id.otra_vez_mem_imagenes);
		btnRetry.setTypeface(fontBold);
		txtBonusTitle = (TextView) findViewById(R.id.bonus_title_mem_imagenes);
		txtBonusTitle.setTypeface(fontBold);
		txtBonusText = (TextView) findViewById(R.id.txt_bonus_mem_imagenes);
		txtBonusText.setTypeface(fontBold);
		layoutAdButton = (LinearLayout) findViewById(R.id.ad_button_mem_imagenes);
		layoutMenu = (LinearLayout) findViewById(R.id.menu_mem_imagenes);
		layoutBonus = (LinearLayout) findViewById(R.id.bonus_mem_imagenes);

		//BLOQUEAR DIFICULTAD HASTA LLEGAR AL NIVEL INDICADO
		int gamesPlayed = getTotalGamesPlayed(gameKey, true);
		// Until two games have been played, the difficulty controls are disabled and medium is
		// forced with the same values checkedMedio sets (difficulty 2, key mem_imagenes_medio,
		// target 100). showResults lifts the lock when the count is exactly two.
		if(gamesPlayed < 2){
			btnEasy.setClickable(false);
			btnMedium.setClickable(false);
			btnHard.setClickable(false);
			txtEasy.setClickable(false);
			txtMedium.setClickable(false);
			txtHard.setClickable(false);
			btnEasy.setBackgroundResource(R.drawable.botton_mode);
			btnMedium.setBackgroundResource(R.drawable.botton_mode_checked);
			btnHard.setBackgroundResource(R.drawable.botton_mode);
			difficulty = 2;
			levelKey = "mem_imagenes_medio";
			levelTarget = 100;
		}

		//CALCULANDO PANTALLA
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height come from the default display, in pixels.
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		screenWidth  = outMetrics.widthPixels;
		Display display2 = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics2 = new DisplayMetrics();
		display2.getMetrics(outMetrics2);
		screenHeight  = outMetrics2.heightPixels;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The diagonal uses the physical dpi of each axis. For 1080 x 1920 at 440 dpi it is
		// sqrt(2.45² + 4.36²), about 5.0 inches. Dividing by xdpi, a float, keeps the fractions.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		// When a narrow screen (under 800 px wide) gives more than 6 inches, the size is
		// recomputed from the densityDpi bucket. For 720 x 1280 with a reported xdpi of 160, the
		// first result is about 9.2 inches; with densityDpi 320 it becomes sqrt(2.25² + 4²), about
		// 4.6.
		if(dm.widthPixels < 800 && screenInches > 6){
			double x2 = dm.widthPixels/(double) dm.densityDpi;
			double y2 = dm.heightPixels/(double) dm.densityDpi;
			x2 = Math.pow(x2,2);
			y2 = Math.pow(y2,2);
			screenInches = Math.sqrt(x2+y2);
		}
		// The local variable shadows the field, so the result has to be copied over explicitly.
		this.screenInches = screenInches;
		displayMetrics = getResources().getDisplayMetrics();

		//PANTALLA JUEGO
		layoutHeader = (RelativeLayout) findViewById(R.id.header_mem_imagenes);
		layoutRoundAnimals = (RelativeLayout) findViewById(R.id.animales_de_ronda_mem_imagenes);
		layoutOptions = (RelativeLayout) findViewById(R.id.opciones_mem_imagenes);
		layoutGame = (RelativeLayout) findViewById(R.id.juego_mem_imagenes);
		ViewGroup.MarginLayoutParams paramsGame = (RelativeLayout.LayoutParams) layoutGame.getLayoutParams();
		// Pushes the game area down by a ninth of the screen height, 213 px on a 1920 px screen.
		paramsGame.setMargins(0, screenHeight / 9, 0, 0);
		layoutGame.setLayoutParams(paramsGame);
		layoutInfo = (RelativeLayout) findViewById(R.id.pantalla_juego_mem_imagenes);
		btnPause = (Button) findViewById(R.id.pause_mem_imagenes);
		txtHint = (TextView) findViewById(R.id.hint_mem_imagenes);
		txtHint.setTypeface(fontBold);
		// Pixels for one dp, used as the shadow radius and both offsets so the text shadow scales
		// with density.
		float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtHint.setShadowLayer(density, density, density, Color.BLACK);//color font shadow
		imgHelper = (ImageView) findViewById(R.id.ayuda_mem_imagenes);
		btnGo = (Button) findViewById(R.id.btn_go_mem_imagenes);
		btnGo.setTypeface(fontBold);
		layoutStart = (RelativeLayout) findViewById(R.id.juego_start_mem_imagenes);
		layoutScore = (RelativeLayout) findViewById(R.id.score_mem_imagenes);
		layoutBoard = (RelativeLayout) findViewById(R.id.cualquier_mem_imagenes);
		txtCounter = (TextView) findViewById(R.id.contador_intentos_mem_imagenes);
		txtCounter.setTypeface(fontBold);
		txtTitle = (TextView) findViewById(R.id.titulo_juego_mem_imagenes);
		txtTitle.setTypeface(fontBold);
		txtTitle.setShadowLayer(density, density, density, Color.BLACK);//color font shadow
		txtTime = (TextView) findViewById(R.id.tiempo_mem_imagenes);
		txtTime.setTypeface(fontBold);
		txtRounds = (TextView) findViewById(R.id.rondas_mem_imagenes);
		txtRounds.setTypeface(fontBold);
		txtErrors = (TextView) findViewById(R.id.errores_mem_imagenes);
		txtErrors.setTypeface(fontBold);
		txtPercent = (TextView) findViewById(R.id.porcentaje_mem_imagenes);
		txtPercent.setTypeface(fontBold);
		txtLabelA = (TextView) findViewById(R.id.lbl_recuerdo_mem_imagenes);
		txtLabelA.setTypeface(fontBold);
		txtLabelB = (TextView) findViewById(R.id.lbl_errores_mem_imagenes);
		txtLabelB.setTypeface(fontBold);
		txtLabelC = (TextView) findViewById(R.id.lbl_tiempo_mem_imagenes);
		txtLabelC.setTypeface(fontBold);
		txtStars = (TextView) findViewById(R.id.estrellas_mem_imagenes);
		txtStars.setTypeface(fontBold);
		txtStatus = (TextView) findViewById(R.id.status_mem_imagenes);
		txtStatus.setTypeface(fontBold);
		txtBestScore = (TextView) findViewById(R.id.mejor_score_mem_imagenes);
		txtBestScore.setTypeface(fontBold);
		progressMemory = (ProgressBar) findViewById(R.id.progress_recuerdo_mem_imagenes);
		progressErrors = (ProgressBar) findViewById(R.id.progress_errores_mem_imagenes);
		progressPercent = (ProgressBar) findViewById(R.id.progress_porcentaje_mem_imagenes);
		progressStars = (ProgressBar) findViewById(R.id.progress_estrellas_mem_imagenes);

		//ANUNCIOS
		adContainer = (RelativeLayout) findViewById(R.id.ad_container_mem_imagenes);

		//AJUSTE DE TAMAÑOS PARA DIFERENTES RESOLUCIONES Y DPI
		RelativeLayout popupAd = (RelativeLayout) findViewById(R.id.bonus_ad_mem_imagenes);
		// Widths and heights from here on are fractions of the screen in pixels. On a 1080 px wide
		// screen the bonus popup is 972 px wide and the icon 600 x 540.
		popupAd.getLayoutParams().width = (int) (screenWidth*0.9);
		TextView a_label = (TextView) findViewById(R.id.texto_mem_imagenes);
		a_label.setTypeface(fontRegular);
		a_label.getLayoutParams().width = (int) (screenWidth*0.75);
		final TextView a_title = (TextView) findViewById(R.id.titulo_pantalla_inicial_mem_imagenes);
		final ImageView a_icon = (ImageView) findViewById(R.id.icon_mem_imagenes);
		a_icon.getLayoutParams().width = (int) (screenWidth/1.8);
		a_icon.getLayoutParams().height = (int) (screenWidth/2);
		layoutInfo.getLayoutParams().width = (int) (screenWidth*0.9);
		layoutScore.getLayoutParams().width = (int) (screenWidth*0.9);
		txtTitle.getLayoutParams().width = (int) (screenWidth*0.65);
		txtTitle.getLayoutParams().height = (int) (screenHeight*0.1);
		// screenWidth/4 is an integer division done before the multiply. For 1080 it gives 270 *
		// 2.1 = 567 px wide and 180 px tall for Start, Retry and the ad button.
		btnStart.getLayoutParams().width = (int) (screenWidth/4*2.1);
		btnStart.getLayoutParams().height = (int) (screenWidth/6);
		btnRetry.getLayoutParams().width = (int) (screenWidth/4*2.1);
		btnRetry.getLayoutParams().height = (int) (screenWidth/6);
		layoutAdButton.getLayoutParams().width = (int) (screenWidth/4*2.1);
		layoutAdButton.getLayoutParams().height = (int) (screenWidth/6);
		// The pause button is a square one ninth of the width and the difficulty buttons one
		// fourteenth: 120 and 77 px at 1080.
		btnPause.getLayoutParams().width = (int) (screenWidth/9);
		btnPause.getLayoutParams().height = (int) (screenWidth/9);
		layoutHeader.getLayoutParams().width = (int) (screenWidth*0.7);
		layoutHeader.getLayoutParams().height = screenHeight/8;
		btnEasy.getLayoutParams().width = screenWidth/14;
		btnEasy.getLayoutParams().height = screenWidth/14;
		btnMedium.getLayoutParams().width = screenWidth/14;
		btnMedium.getLayoutParams().height = screenWidth/14;
		btnHard.getLayoutParams().width = screenWidth/14;
		btnHard.getLayoutParams().height = screenWidth/14;
		imgHelper.getLayoutParams().width = screenWidth/7;
		imgHelper.getLayoutParams().height = screenWidth/7;
		// All four result bars share one height, a 28th of the screen height.
		progressMemory.getLayoutParams().height = screenHeight / 28;
		progressErrors.getLayoutParams().height = screenHeight / 28;
		progressPercent.getLayoutParams().height = screenHeight / 28;
		progressStars.getLayoutParams().height = screenHeight / 28;
		RelativeLayout.LayoutParams p_params = (RelativeLayout.LayoutParams) layoutScore.getLayoutParams();
		p_params.setMargins(0, (int) (screenHeight/50), 0, 0);
		layoutScore.setLayoutParams(p_params);
		RelativeLayout.LayoutParams top_params = (RelativeLayout.LayoutParams) layoutTop.getLayoutParams();
		// The top margin is 0.5% of the height below 800 px, 5% on screens over 6.5 inches and 1%
		// otherwise; a 1920 px, 5-inch screen gets 19 px.
		if(screenHeight < 800){
			top_params.setMargins(0, (int) (screenHeight*0.005), 0, 0);
		}else if(screenInches > 6.5){
			top_params.setMargins(0, (int) (screenHeight*0.05), 0, 0);
		}else{
			top_params.setMargins(0, (int) (screenHeight*0.01), 0, 0);
		}
		layoutTop.setLayoutParams(top_params);
		RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams) txtTitle.getLayoutParams();
		RelativeLayout.LayoutParams inst_params = (RelativeLayout.LayoutParams) layoutInfo.getLayoutParams();
		// Text sizes come from the first matching tier: over 6.5 inches, then the compact
		// high-density test, then heights under 800 px. A screen that matches none keeps the sizes
		// from the layout. The inch test comes first, so a large screen never gets the compact
		// sizes.
		if(screenInches > 6.5){
			title_params.setMargins(0, (int) (screenHeight/30), 0, 0);
			inst_params.setMargins(0, (int) (screenHeight/20), 0, 0);
			btnStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			a_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			a_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtEasy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtMedium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtHard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			btnRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtBonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtBonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtHint.getLayoutParams().width = (int) (screenWidth/4.5);
			txtHint.getLayoutParams().height = screenWidth/8;
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtRounds.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtLabelA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtLabelB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtErrors.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtLabelC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtStars.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			txtBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			btnGo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		}else if((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)){
			// Compact tier for short or dense screens. A 720 x 960 screen at 320 dpi matches
			// through the second test. A 1080 x 1920 screen at 420 dpi matches none of the three
			// tests, because it is neither under 1000 px wide nor under 1000 px tall. Its 20 px
			// Start margin is overwritten below when the height is also under 800.
			RelativeLayout.LayoutParams h_params = (RelativeLayout.LayoutParams) btnStart.getLayoutParams();
			h_params.setMargins(0, 20, 0, 0);
			btnStart.setLayoutParams(h_params);
			scrollContent.setPadding(scrollContent.getPaddingLeft(), scrollContent.getPaddingTop(), scrollContent.getPaddingRight(), 0);
			btnStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			a_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			a_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtEasy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtMedium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtHard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			btnRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtBonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtBonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			txtHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtHint.getLayoutParams().width = screenWidth/4;
			txtHint.getLayoutParams().height = (int) (screenWidth/7);
			txtCounter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			txtTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtRounds.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtLabelA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtLabelB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtErrors.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtLabelC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtStars.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			btnGo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}else if((screenHeight < 800)){
			// Covers heights under 800 px that did not match the compact tier; screens under 400
			// px then get a smaller set on top of these.
			btnStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			a_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			a_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtEasy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtMedium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtHard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			btnRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			txtBonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			txtBonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txtHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			txtTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtRounds.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtLabelA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtLabelB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtErrors.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtLabelC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtStars.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			btnGo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			if(screenHeight < 400){
				btnStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				txtTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				a_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				a_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				txtTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtRounds.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtLabelA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtLabelB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtErrors.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtLabelC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtStars.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				btnGo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btnRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				txtBonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				txtBonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
		}
		// Runs after the tier chain whichever tier matched. On heights under 800 px it overrides
		// the Start margin and shrinks the three main buttons to screenWidth/4*1.8 by
		// screenWidth/7, e.g. 216 x 68 px on a 480 px wide screen.
		if(screenHeight < 800){
			RelativeLayout.LayoutParams h_params = (RelativeLayout.LayoutParams) btnStart.getLayoutParams();
			h_params.setMargins(0, 10, 0, 0);
			btnStart.setLayoutParams(h_params);
			btnStart.getLayoutParams().width = (int) (screenWidth/4*1.8);
			btnStart.getLayoutParams().height = (int) (screenWidth/7);
			btnRetry.getLayoutParams().width = (int) (screenWidth/4*1.8);
			btnRetry.getLayoutParams().height = (int) (screenWidth/7);
			layoutAdButton.getLayoutParams().width = (int) (screenWidth/4*1.8);
			layoutAdButton.getLayoutParams().height = (int) (screenWidth/7);
			title_params.setMargins(0, (int) (screenHeight/45), 0, 0);
			inst_params.setMargins(0, (int) (screenHeight/30), 0, 0);
			txtHint.getLayoutParams().width = (int) (screenWidth/4.5);
			txtHint.getLayoutParams().height = screenWidth/8;
			// Under 400 px the margins shrink again, and h_params, which already holds the 10 px
			// margin, is set to 5 px and applied again.
			if(screenHeight < 400){
				title_params.setMargins(0,(int) (screenHeight/50), 0, 0);
				inst_params.setMargins(0, (int) (screenHeight/40), 0, 0);
				a_icon.getLayoutParams().width = (int) (screenWidth/3);
				a_icon.getLayoutParams().height = (int) (screenWidth/3);
				RelativeLayout.LayoutParams label_params = (RelativeLayout.LayoutParams) a_label.getLayoutParams();
				label_params.setMargins(0, 0, 0, 0);
				a_label.setLayoutParams(label_params);
				popupAd.getLayoutParams().height = (int) (screenHeight*0.57);
				h_params.setMargins(0, 5, 0, 0);
				btnStart.setLayoutParams(h_params);
			}
		}
		// Several branches above may change title_params and inst_params; they are applied only
		// here, once every change is done.
		txtTitle.setLayoutParams(title_params);
		layoutInfo.setLayoutParams(inst_params);

		// Nothing ad-related runs here when AppFlags.adsRemoved is set.
		if(!AppFlags.adsRemoved) {
			if (K1_2.gamesSinceInterstitial >= 2) { //LAUNCHES NUMBER TO WAIT BEFORE ADS APPEAR
				loadInterstitial();
			}
		}

	}

	/**
	 * super.onBackPressed runs first and the countdown is cancelled after it, so a running timer
	 * does not keep firing while the activity closes.
	 */
	@Override
	public final void onBackPressed(){
		super.onBackPressed();
		if(roundTimer != null){
			roundTimer.cancel();
		}
		if(AppFlags.adsRemoved){
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.fade_in);
		}else{
			if(K1_2.gamesSinceInterstitial >= 2){ //LAUNCHES NUMBER TO WAIT BEFORE ADS APPEAR
				// When the counter has reached the threshold, an ImagenesAnimationTask is posted
				// with a 50 ms delay, and finish is called straight after, so the task runs after
				// finishing has been requested.
				new Handler().postDelayed(new ImagenesAnimationTask(MemImagenesActivity.this, 0), 50);
			}else{
				// Each exit below the threshold raises K1_2.gamesSinceInterstitial by one, so the delayed task runs
				// only once it reaches 2.
				K1_2.gamesSinceInterstitial++;
			}
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.fade_in);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Cancelling here stops the countdown while the activity is in the background;
		// continuarJugando later builds a new one from timeLeft.
		if(roundTimer != null){
			roundTimer.cancel();
		}
		// The pause state is flagged only when no game is marked started and the countdown label
		// is hidden.
		if(!gameStarted && !txtTimer.isShown()){
			pausedByUser = true;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// performClick fires the pause button's click handler, so coming back to the activity
		// brings the pause overlay back rather than letting play continue.
		if(pausedByUser){
			btnPause.performClick();
		}
		if(!AppFlags.adsRemoved) {
			// Any exception from ad setup is caught, so it does not end onResume.
			try {
				if (interstitialAd == null) {
					interstitialAd = new AdManager(MemImagenesActivity.this);
				}
				loadBanner();
			} catch (Exception e) {
				//NOTHING
			}
		}
	}

	//INICIALIZAR EL JUEGO DESDE EL PRINCIPIO
	public void startGame(View view){
		// When a game has already been marked started, a fresh interstitial is loaded if the
		// counter allows, before the board is rebuilt.
		if(gameStarted){
			if(!AppFlags.adsRemoved) {
				if (K1_2.gamesSinceInterstitial >= 2) { //LAUNCHES NUMBER TO WAIT BEFORE ADS APPEAR
					loadInterstitial();
				}
			}
		}
		// Per-game state is reset before prepareBoard builds the round. The 60000 ms countdown is
		// created last, once the board exists.
		bonusClaimed = false;
		correctCount = 0;
		errorCount = 0;
		score = 0;
		txtBestScore.setText("");
		prepareBoard();
		roundTimer = new ActivityCountdown(MemImagenesActivity.this, 60000, 12).start();
	}
	
	/**
	 * Each checked method keeps difficulty, levelKey and levelTarget in step and gives only the
	 * chosen button the checked background.
	 */
	public void checkedFacil(View view){
		btnEasy.setBackgroundResource(R.drawable.botton_mode_checked);
		btnMedium.setBackgroundResource(R.drawable.botton_mode);
		btnHard.setBackgroundResource(R.drawable.botton_mode);
		difficulty = 1;
		levelKey = "mem_imagenes_facil";
		levelTarget = 50;
	}
	
	public void checkedMedio(View view){
		btnEasy.setBackgroundResource(R.drawable.botton_mode);
		btnMedium.setBackgroundResource(R.drawable.botton_mode_checked);
		btnHard.setBackgroundResource(R.drawable.botton_mode);
		difficulty = 2;
		levelKey = "mem_imagenes_medio";
		levelTarget = 100;
	}
	
	public void checkedDificil(View view){
		btnEasy.setBackgroundResource(R.drawable.botton_mode);
		btnMedium.setBackgroundResource(R.drawable.botton_mode);
		btnHard.setBackgroundResource(R.drawable.botton_mode_checked);
		difficulty = 3;
		levelKey = "mem_imagenes_dificil";
		levelTarget = 150;
	}
	
	public void pausar(View view){
		pausedByUser = true;
		// The pause button is made unclickable while paused, so the overlay cannot be opened
		// twice; continuarJugando re-enables it.
		btnPause.setClickable(false);
		RelativeLayout pausa = (RelativeLayout) findViewById(R.id.pause);
		pausa.setVisibility(View.VISIBLE);
		layoutGame.setVisibility(View.INVISIBLE);
		// pausar does not change timeLeft, so play resumes from the same remaining time.
		if(roundTimer != null){
			roundTimer.cancel();	
		}
		if(musicService != null){
			musicService.pause();
		}
	}
	
	public void continuarJugando(View view){
		pausedByUser = false;
		btnPause.setClickable(true);
		RelativeLayout pausa = (RelativeLayout) findViewById(R.id.pause);
		pausa.setVisibility(View.INVISIBLE);
		layoutGame.setVisibility(View.VISIBLE);
		// A cancelled CountDownTimer would start again from its full length, so a new one is built
		// from timeLeft instead of reusing roundTimer.
		roundTimer = new ActivityCountdown(MemImagenesActivity.this, timeLeft, 12).start();
		// Music restarts only if it is enabled, while pausar pauses it in every case.
		if(isMusicEnabled()){
			if(musicService != null){
				musicService.start();	
			}
		}
	}
	
	public void verAnuncioBonificado(View view){
		//VERIFY CONECTION
		ConnectivityManager connectivity = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connection check has three steps: Wi-Fi, then mobile, then the active network. The
		// no-connection message is shown only when all three are absent or disconnected.
		NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo == null || !wifiInfo.isConnected()) {
			NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo == null || !mobileInfo.isConnected()) {
				NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
				if(activeInfo == null || !activeInfo.isConnected()){
					VibrationHelper.showMessage(MemImagenesActivity.this, getString(R.string.cualquier_sin_conexion));
					return;
				}
			}
		}
		// The flags are reset, then the loading dialog is shown, then the ad request is sent with
		// an ActivityCallbacks bound to this activity.
		adCancelled = false;
		adLoaded = false;
		try {
			showLoadingDialog();
			if (interstitialAd == null) {
				interstitialAd = new AdManager(MemImagenesActivity.this);
			}
			interstitialAd.loadAd(new ActivityCallbacks(12, MemImagenesActivity.this));
		} catch (Exception e) {
			// If setting up the request throws, the dialog is dismissed and a try-later toast is
			// shown; an exception from the toast itself is ignored.
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
			try {
				Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.cualquier_intentelo_en_otro_momento), Toast.LENGTH_LONG);
				toast.show();
			} catch (Exception ex) {
				//Nothing
			}
		}
	}
	
	/**
	 * Fades the bonus panel out over 700 ms with an ImagenesFadeInListener attached; prepareBoard
	 * later plays a 10 ms FadeIn on the same panel.
	 */
	public void noVerAnuncioBonificado(View view){
		AnimationHelper
		.compose(Techniques.FadeOut, 700, Float.MAX_VALUE, Float.MAX_VALUE)
		.withListener(new ImagenesFadeInListener(MemImagenesActivity.this))
		.playOn(findViewById(R.id.bonus_mem_imagenes));
	}
	
	/**
	 * Rebuilds both rows from scratch each round. It reads the file names in "animales", shuffles
	 * them and takes the first 3, 4 or 5 as the round. It then picks distinct targets from the
	 * round, adds distractors until the option count is reached, shuffles the options and creates
	 * one ImageView per name, followed by a GO button.
	 */
	public final void buildRound(){
		// Old images are removed first, so views from the previous round do not remain in either
		// row.
		layoutRoundAnimals.removeAllViews();
		layoutOptions.removeAllViews();
		String[] list = null;
		try {
			list = getResources().getAssets().list("animales");
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// New lists replace the previous round's lists instead of clearing them.
		roundAnimals = new ArrayList();
		targetAnimals = new ArrayList();
		optionAnimals = new ArrayList();
		ArrayList<String> aux = new ArrayList<String>(Arrays.asList(list));
		// After the shuffle the first entries of aux are random, so taking them in order gives a
		// random round without repeats.
		Collections.shuffle(aux);
		int counter = 0;
		// Round size is 3 on easy, 4 on medium and 5 on hard.
		if(difficulty == 1){
			counter = 3;
		}else if(difficulty == 2){
			counter = 4;
		}else if(difficulty == 3){
			counter = 5;
		}
		//FILL UP THE ROUND LIST WITH RANDOM IMAGES
		for(int i = 0; i < counter; i++){
			roundAnimals.add(aux.get(i));
		}
		String animal = null;
		Random ran = new Random();
		// Targets are distinct indices into the round, each drawn again while it equals one
		// already chosen. Easy picks 1 or 2 with even odds, medium 2 or 3, and hard 2, 3 or 4 with
		// a third each. Every target is added to optionAnimals too, so each one is offered as an
		// option.
		if(difficulty == 1){
			int r = ran.nextInt(2);
			if(r == 0){
				int s = ran.nextInt(counter);
				targetAnimals.add(roundAnimals.get(s));
				optionAnimals.add(roundAnimals.get(s));
			}else{
				int s = ran.nextInt(counter);
				int t = ran.nextInt(counter);
				// t is drawn again until it differs from s; with 3 round images each draw succeeds
				// with chance 2/3.
				while(s == t){
					t = ran.nextInt(counter);
				}
				targetAnimals.add(roundAnimals.get(s));
				targetAnimals.add(roundAnimals.get(t));
				optionAnimals.add(roundAnimals.get(s));
				optionAnimals.add(roundAnimals.get(t));
			}
		}else if(difficulty == 2){
			int r = ran.nextInt(2);
			if(r == 0){
				int s = ran.nextInt(counter);
				int t = ran.nextInt(counter);
				while(s == t){
					t = ran.nextInt(counter);
				}
				targetAnimals.add(roundAnimals.get(s));
				targetAnimals.add(roundAnimals.get(t));
				optionAnimals.add(roundAnimals.get(s));
				optionAnimals.add(roundAnimals.get(t));
			}else{
				int s = ran.nextInt(counter);
				int t = ran.nextInt(counter);
				while(s == t){
					t = ran.nextInt(counter);
				}
				int u = ran.nextInt(counter);
				// u is drawn again until it is neither s nor t; with 4 images on medium that
				// happens with chance 1/2 per draw.
				while(u == s || u == t){
					u = ran.nextInt(counter);
				}
				targetAnimals.add(roundAnimals.get(s));
				targetAnimals.add(roundAnimals.get(t));
				targetAnimals.add(roundAnimals.get(u));
				optionAnimals.add(roundAnimals.get(s));
				optionAnimals.add(roundAnimals.get(t));
				optionAnimals.add(roundAnimals.get(u));
			}
		}else if(difficulty == 3){
			int r = ran.nextInt(3);
			if(r == 0){
				int s = ran.nextInt(counter);
				int t = ran.nextInt(counter);
				while(s == t){
					t = ran.nextInt(counter);
				}
				targetAnimals.add(roundAnimals.get(s));
				targetAnimals.add(roundAnimals.get(t));
				optionAnimals.add(roundAnimals.get(s));
				optionAnimals.add(roundAnimals.get(t));
			}else if(r == 1){
				int s = ran.nextInt(counter);
				int t = ran.nextInt(counter);
				while(s == t){
					t = ran.nextInt(counter);
				}
				int u = ran.nextInt(counter);
				while(u == s || u == t){
					u = ran.nextInt(counter);
				}
				targetAnimals.add(roundAnimals.get(s));
				targetAnimals.add(roundAnimals.get(t));
				targetAnimals.add(roundAnimals.get(u));
				optionAnimals.add(roundAnimals.get(s));
				optionAnimals.add(roundAnimals.get(t));
				optionAnimals.add(roundAnimals.get(u));
			}else{
				int s = ran.nextInt(counter);
				int t = ran.nextInt(counter);
				while(s == t){
					t = ran.nextInt(counter);
				}
				int u = ran.nextInt(counter);
				while(u == s || u == t){
					u = ran.nextInt(counter);
				}
				int v = ran.nextInt(counter);
				// v must avoid all three earlier picks; with 5 images each draw succeeds with
				// chance 2/5.
				while(v == s || v == t || v == u){
					v = ran.nextInt(counter);
				}
				targetAnimals.add(roundAnimals.get(s));
				targetAnimals.add(roundAnimals.get(t));
				targetAnimals.add(roundAnimals.get(u));
				targetAnimals.add(roundAnimals.get(v));
				optionAnimals.add(roundAnimals.get(s));
				optionAnimals.add(roundAnimals.get(t));
				optionAnimals.add(roundAnimals.get(u));
				optionAnimals.add(roundAnimals.get(v));
			}
		}
		
		int optionsTotal = 0;
		// There are 4 options on easy and medium and 5 on hard.
		if(difficulty == 1 || difficulty == 2){
			optionsTotal = 4;
		}else if(difficulty == 3){
			optionsTotal = 5;
		}
		// The loop adds as many distractors as options minus targets, e.g. 4 - 1 = 3 on easy with
		// one target. Each is drawn from all names until it is in neither the round nor the
		// options. The folder must therefore hold at least the round size plus that many files (8
		// on hard with two targets), or the while loop cannot finish.
		for(int x = 0; x < (optionsTotal - targetAnimals.size()); x++){
			animal = aux.get(ran.nextInt(aux.size()));
			while(roundAnimals.contains(animal) || optionAnimals.contains(animal)){
				animal = aux.get(ran.nextInt(aux.size()));
			}
			optionAnimals.add(animal);
		}
		// The shuffle below changes only the order, not the size, so targetCount can be read
		// before it.
		targetCount = targetAnimals.size();
		
		// Shuffling moves the targets out of the first slots, where they were added.
		Collections.shuffle(optionAnimals);
		int a_counter = 0;
		int imageSize = 0;
		// Round images are larger when there are fewer of them: screenWidth/3.5, /4.5 and /5.5,
		// i.e. 308, 240 and 196 px on a 1080 px screen.
		if(difficulty == 1){
			imageSize = (int) (screenWidth/3.5);
			a_counter = 3;
		}else if(difficulty == 2){
			imageSize = (int) (screenWidth/4.5);
			a_counter = 4;
		}else if(difficulty == 3){
			imageSize = (int) (screenWidth/5.5);
			a_counter = 5;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
		for(int p = 0; p < a_counter; p++){
			ImageView sprite = new ImageView(this);
			// Round sprites take ids 0 to a_counter - 1. The option sprites below use "2" followed
			// by the index, i.e. 20 and up, and showResults depends on those ids.
			sprite.setId(Integer.parseInt(String.valueOf(p)));
			Bitmap bitmap = null;
			try {
				// If the file fails to load, the error is printed and the ImageView gets a null
				// bitmap, so the slot stays blank.
				bitmap = loadBitmap("animales/"+roundAnimals.get(p));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The tag carries the asset file name, the same string stored in the name lists.
			sprite.setTag(roundAnimals.get(p));
			sprite.setImageBitmap(bitmap);
			// Images sit side by side by left margin, with a 5% gap: at 240 px they start at 0,
			// 252, 504 and 756 px.
			int margin = (int) (p*imageSize*1.05);
			params.setMargins(margin, 0, 0, 0);
			sprite.setLayoutParams(params);
			
			layoutRoundAnimals.addView(sprite);
			// Each sprite needs its own LayoutParams, because a params object shared between views
			// would share its margins too.
			params = new RelativeLayout.LayoutParams(imageSize, imageSize);
		}

		params = (RelativeLayout.LayoutParams) layoutOptions.getLayoutParams();
		// Gives the option row a top margin of a ninth of the screen height.
		params.setMargins(0, screenHeight/9, 0, 0);
		layoutOptions.setLayoutParams(params);

		a_counter = 0;
		imageSize = 0;
		// Options use screenWidth/4.5 on easy and medium and /5.5 on hard, four or five of them.
		if(difficulty == 1){
			imageSize = (int) (screenWidth/4.5);
			a_counter = 4;
		}else if(difficulty == 2){
			imageSize = (int) (screenWidth/4.5);
			a_counter = 4;
		}else if(difficulty == 3){
			imageSize = (int) (screenWidth/5.5);
			a_counter = 5;
		}
		params = new RelativeLayout.LayoutParams(imageSize, imageSize);
		for(int p = 0; p < a_counter; p++){
			ImageView sprite = new ImageView(this);
			// "2" + p parses to 20, 21 and so on; showResults loops over these ids to clear
			// animations.
			sprite.setId(Integer.parseInt("2"+ String.valueOf(p)));
			Bitmap bitmap = null;
			try {
				bitmap = loadBitmap("animales/"+optionAnimals.get(p));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			sprite.setTag(optionAnimals.get(p));
			sprite.setImageBitmap(bitmap);
			int margin = (int) (p*imageSize*1.05);
			params.setMargins(margin, 0, 0, 0);
			sprite.setLayoutParams(params);
			
			layoutOptions.addView(sprite);
			// Each option gets an ImageClickListener holding the activity, the sprite and the
			// option count.
			sprite.setOnClickListener(new ImageClickListener(MemImagenesActivity.this, sprite, a_counter, 0));
			params = new RelativeLayout.LayoutParams(imageSize, imageSize);
		}

		Button go = new Button(this);
		// The GO button spans the whole option row, a_counter images plus the 5% gaps, and is one
		// image high: 4 x 240 x 1.05 = 1008 px.
		params = new RelativeLayout.LayoutParams((int) ((imageSize*a_counter)*1.05), imageSize);
			
		go.setLayoutParams(params);
		go.setText("GO");
		go.setTextColor(Color.parseColor("#ffffff"));
		go.setTypeface(fontBold);
		go.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		// GO text sizes follow the same tests as onCreate: 45 sp over 6.5 inches, 30 sp for
		// compact dense screens and 35 sp otherwise.
		if(screenInches > 6.5){
			go.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
		}else if((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)){
			go.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		}
		float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		go.setShadowLayer(density, density, density, Color.BLACK);//color font shadow
		go.setBackgroundResource(R.drawable.button);
		// The cast requires R.drawable.button to inflate as a GradientDrawable; its fill colour is
		// then set.
		GradientDrawable gradient = (GradientDrawable)go.getBackground();
		gradient.setColor(Color.parseColor("#eae204"));
		
		layoutOptions.addView(go);
		// Added after the option sprites, so it is the last child of layoutOptions.
		go.setOnClickListener(new ActivityClickDispatcher(MemImagenesActivity.this, go, 14));
	}
	
	
	//METODO PARA MOSTRAR LOS RESULTADOS
	public static void showResults(final MemImagenesActivity callingClass) {
		// Runs when a game ends and takes the activity as an argument. It clears the option
		// animations, shows the results panel, fills in counts, error percentage and stars, and
		// animates the bars. Then it records the game: a first game stores a zeroed row, the
		// second unlocks the difficulties, later games may get the bonus panel, and signed-in
		// players have the score submitted.
		final String main_prefixKey = callingClass.gameKey;
		// Under 400 px of height the ad container is hidden; prepareBoard makes it visible again.
		if(callingClass.screenHeight < 400){
			callingClass.adContainer.setVisibility(View.GONE);
		}
		// The option count is worked out with the same rule as in buildRound: 4, or 5 on hard.
		int targetCounter = 0;
		if(callingClass.difficulty == 1 || callingClass.difficulty == 2){
			targetCounter = 4;
		}else if(callingClass.difficulty == 3){
			targetCounter = 5;
		}
		// Ids 20 to 23 or 24 are the option sprites from buildRound, so this must run only after a
		// round has been built; a missing id gives null and the call below throws.
		for(int p = 20; p < (20 + targetCounter); p++){
			final ImageView sprite = (ImageView) callingClass.findViewById(p);
			sprite.clearAnimation();
		}
		final ImageView helper = callingClass.imgHelper;
		helper.clearAnimation();
		helper.setVisibility(View.INVISIBLE);
		callingClass.layoutStart.setVisibility(View.VISIBLE);
		callingClass.layoutStart.startAnimation(callingClass.animSlideUp);
		
		// The score is clamped at zero before it is shown, stored or used for stars.
		if(callingClass.score < 0){
			callingClass.score = 0;
		}
		
		//SET RESULTS TO SCORE
		callingClass.txtTitle.setText(callingClass.getString(R.string.cualquier_score)+": "+String.valueOf(callingClass.score));
		callingClass.txtRounds.setText(String.valueOf(callingClass.correctCount));
		callingClass.txtLabelB.setText(String.valueOf(callingClass.errorCount));
		//GET ERROR VALUES IN PERCENT(%) 
		int errors = callingClass.errorCount;
		// Error rate = errors / (correct + errors) * 100, rounded: 6 correct and 2 errors give 2/8
		// = 25%. With no answers the division is 0.0/0.0, which is NaN, and Math.round(NaN)
		// returns 0, so the text reads 0%.
		int counter = callingClass.correctCount+callingClass.errorCount;
		double t = errors;
		double c = counter;
		double a = t/c;
		double p = a*100;
		int percentage = (int)Math.round(p);
		callingClass.txtPercent.setText(percentage+"%");
		// The bars count 100 units per answer. With 6 correct and 2 errors the memory bar gets max
		// 800 and the animation receives 800 and 800 - 600 = 200. The percentage bar uses max
		// 1000, and 1000 - 250 = 750 for 25%.
		if(counter != 0){
			//MEMORY BAR
			callingClass.progressMemory.setMax(100*counter);
			ProgressAnimation anim = new ProgressAnimation(callingClass.progressMemory, (100*counter), (100*counter)-(100*callingClass.correctCount));
	        anim.setDuration(1500);
	        callingClass.progressMemory.startAnimation(anim);
	        //ERROR BAR
			callingClass.progressErrors.setMax(100*counter);
			anim = new ProgressAnimation(callingClass.progressErrors, (100*counter), (100*counter)-(100*callingClass.errorCount));
	        anim.setDuration(1500);
	        callingClass.progressErrors.startAnimation(anim);
	        //PERCENTAGE BAR
	        callingClass.progressPercent.setMax(1000);
			anim = new ProgressAnimation(callingClass.progressPercent, (1000), (1000)-(percentage*10));
	        anim.setDuration(1500);
	        callingClass.progressPercent.startAnimation(anim);
		}else{
			// With no answers, all three bars are set straight to full, without animation.
			callingClass.progressMemory.setMax(100);
			callingClass.progressMemory.setProgress(100);
			callingClass.progressErrors.setMax(100);
			callingClass.progressErrors.setProgress(100);
			callingClass.progressPercent.setMax(100);
			callingClass.progressPercent.setProgress(100);
		}
		
		//CALCULATE AND SHOW STARS
		double percentage_b = 0.0;
		// Stars are the score over a per-difficulty divisor (3000 easy, 7000 medium, 7500 hard)
		// times 10, capped at 10; a medium score of 4550 gives 6.5.
		percentage_b = ((double) callingClass.score/(callingClass.difficulty == 3? 7500 : (callingClass.difficulty == 2? 7000 : (callingClass.difficulty == 1? 3000 : 0)))) * 10;
		if(percentage_b >= 10){
			percentage_b = 10;
		}
		// "#.#" shows at most one decimal, so 6.5 stays 6.5 and 6.0 shows as 6. The bar uses
		// Math.round, which rounds 6.5 up to 7 and passes 1000 - 700 = 300.
		DecimalFormat df = new DecimalFormat("#.#");
		TextView stars_view = callingClass.txtStars;
		ProgressBar stars_progress = callingClass.progressStars;
		int total_stars = (int)Math.round(percentage_b);
		stars_view.setText(df.format(percentage_b));
		stars_progress.setMax(1000);
		ProgressAnimation anim = new ProgressAnimation(stars_progress, (1000), (1000)-(total_stars*100));
        anim.setDuration(1500);
        stars_progress.startAnimation(anim);
		
        // The scroll content is placed below the menu. Screens under 650 px tall drop the top
        // margin and pull the content up by 12 px.
        RelativeLayout.LayoutParams scroll_params = (RelativeLayout.LayoutParams) callingClass.scrollContent.getLayoutParams();
        scroll_params.addRule(RelativeLayout.BELOW, R.id.menu_mem_imagenes);
        if(callingClass.screenHeight < 650){
			RelativeLayout.LayoutParams top_params = (RelativeLayout.LayoutParams) callingClass.layoutTop.getLayoutParams();
			top_params.setMargins(0, 0, 0, 0);
			callingClass.layoutTop.setLayoutParams(top_params);
        	scroll_params.setMargins(0, -12, 0, 0);
			RelativeLayout.LayoutParams status_params = (RelativeLayout.LayoutParams) callingClass.txtStatus.getLayoutParams();
			status_params.setMargins(0, 3, 0, 0);
			callingClass.txtStatus.setLayoutParams(status_params);
		}
        callingClass.scrollContent.setLayoutParams(scroll_params);
        
		
		//IF THIS THE FIRST GAME, SAVE AND START FROM MEDIUM LEVEL
		boolean firebase_first_play = true;
		// With no stored score for this game, only a zeroed row is inserted (score "0", count 0,
		// stars 0.0, level 0) and the status asks the player to try again. saveProgress is not
		// called, so this game's score is not kept as a record.
		if(!callingClass.hasPlayerScore(main_prefixKey, true)){
			callingClass.txtStatus.setText(callingClass.getString(R.string.cualquier_intentalo_otra_vez));
			callingClass.txtStatus.setTextColor(Color.parseColor("#52666b"));
			//FIRST TIME STORED, JUST ADD THE SCORE TO FILE ALWAYS
			callingClass.insertScore(callingClass.levelKey, "0", 0, 0.0, 0, callingClass.scoreSaved);
			//SHOW HIDDEN STUFFS
			callingClass.showMenuPanels();
			
		}else{
			// The score is submitted below when signed in, so the rows are written as uploaded.
			callingClass.scoreSaved = callingClass.isSignedIn();
			//SAVE SCORE DATA
			int gamesPlayed = callingClass.getTotalGamesPlayed(main_prefixKey, true);
			// On the second game saveProgress records the result and the difficulty lock from
			// onCreate is lifted, with a dialog that cannot be cancelled and whose Ok button uses
			// a DialogClickListener.
			if(gamesPlayed == 2)	{
				callingClass.saveProgress();
				callingClass.saveGrades(true, main_prefixKey, firebase_first_play, callingClass.scoreSaved);
				//ALLOW PLAYER TO CHANGE DIFFICULTY
				callingClass.btnEasy.setClickable(true);
				callingClass.btnMedium.setClickable(true);
				callingClass.btnHard.setClickable(true);
				callingClass.txtEasy.setClickable(true);
				callingClass.txtMedium.setClickable(true);
				callingClass.txtHard.setClickable(true);
				//SHOW UNLOCK DIFFICULTY MESSAGE
				AlertDialog.Builder builder = new AlertDialog.Builder(callingClass, android.R.style.Theme_DeviceDefault_Light_Dialog);
				builder.setTitle(callingClass.getString(R.string.cualquier_nuevo_logro));
				builder.setMessage(Html.fromHtml(callingClass.getString(R.string.cualquier_dificultad_desbloqueada)));
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogClickListener(6));
				AlertDialog dialog = builder.create();
				dialog.show();
				//SHOW HIDDEN STUFFS
				callingClass.showMenuPanels();
			}else if(gamesPlayed > 2){
				//NOT THE FIRST TIME ON THE GAME, LETS CHECK IF HE HIT A NEW RECORD
				float best_score = 0.0F;
				// best_score is parsed as a float from the record's description, and target_score
				// comes from f_2.roundScaled with best_score, 100 and 75.
				int target_score = 0;
				GameRecord scoreData = callingClass.getScoreRecord(callingClass.levelKey);
				if(scoreData != null){
					best_score = Float.valueOf(scoreData.description);
					target_score = f_2.roundScaled(best_score, 100.0F, 75.0F);
				}
				//OFFER THE BONUS IF THE RECORD WAS NOT BEATEN BUT THE SCORE REACHED THE THRESHOLD
				if(scoreData != null && !callingClass.bonusClaimed && best_score != 0 && best_score >= callingClass.score && callingClass.score >= target_score){

					//SHOW BONUS MESSAGE
					callingClass.scrollContent.setVisibility(View.INVISIBLE);
					// Reached when a record exists, no bonus has been shown yet this game, the
					// best is non-zero and the score lies between target_score and the best, both
					// inclusive. The menu stays hidden and saveProgress is not called on this
					// path.
					callingClass.txtBonusText.setText(Html.fromHtml(callingClass.getString(R.string.cualquier_mensaje_bonus)+String.valueOf(callingClass.maxAttempts)+callingClass.getString(R.string.cualquier_mensaje_intentos)));
					callingClass.layoutBonus.setVisibility(View.VISIBLE);
					//BONUS OFFERED ONLY ONCE PER GAME
					callingClass.bonusClaimed = true;
					
				}else{
					// Otherwise the menu comes back and the result is saved; saveGrades below runs
					// on both paths.
					callingClass.showMenuPanels();
					callingClass.saveProgress();
				}
				callingClass.saveGrades(false, main_prefixKey, firebase_first_play, callingClass.scoreSaved);
			}else{
				// Fewer than two games counted: the menu is shown and the result saved, with no
				// unlock and no bonus check.
				callingClass.showMenuPanels();
				callingClass.saveProgress();
			}
			// commit writes the flag synchronously, before the score submission below.
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(callingClass);
			SharedPreferences.Editor editor = settings.edit();
		    editor.putBoolean("not_actualiz", false);
		    editor.commit();
		    
		    //SUBMIT SCORE
		    if(callingClass.isSignedIn()){
		    	// Each difficulty submits under its own string id; any value other than 1 or 2
		    	// uses the hard id.
		    	if(callingClass.difficulty == 1){
		        	callingClass.submitScore(callingClass.getString(R.string.mem_imagenes_facil), callingClass.score);
		        }else if(callingClass.difficulty == 2){
		        	callingClass.submitScore(callingClass.getString(R.string.mem_imagenes_medio), callingClass.score);
		        }else{
		        	callingClass.submitScore(callingClass.getString(R.string.mem_imagenes_dificil), callingClass.score);
		        }
		    	//SUBMIT ACHIEVEMENTS
		    	callingClass.checkTotalAchievements();
			}
		}
		
		// Reset on every path, so later saves pass false until showResults sets the flag again.
		callingClass.scoreSaved = false;
	}

	/**
	 * Stores one result under levelKey and updates the status and best-score text. The stars value
	 * is worked out as in showResults. An existing record gets count + 1 and running sums, and a
	 * level with no record gets a first row.
	 */
	public final void saveProgress(){
		double percentage_b = 0.0;
		GameRecord scoreData;
		//CALCULATE PERCENTAGE IN STARS
		percentage_b = ((double) score/(difficulty == 3? 7500 : (difficulty == 2? 7000 : (difficulty == 1? 3000 : 0)))) * 10;
		// The cap means a single game adds at most 10 to the star total.
		if(percentage_b >= 10){
			percentage_b = 10;
		}
		scoreData = getScoreRecord(levelKey);
			
		if (scoreData != null) {
			// The record's description must hold an integer string, since Integer.parseInt reads
			// it here. Only a strictly greater score counts as a new record; a tie shows the
			// previous best.
			if(Integer.parseInt(scoreData.description) < score){
				txtStatus.setText(getString(R.string.cualquier_nuevo_record));
				txtStatus.setTextColor(Color.parseColor("#DBA901"));
				txtBestScore.setText(String.valueOf(score));
				txtBestScore.setTextColor(Color.parseColor("#DBA901"));
			}else{
				txtStatus.setText(getString(R.string.cualquier_record_anterior));
				txtStatus.setTextColor(Color.parseColor("#52666b"));
				txtBestScore.setText(scoreData.description);
				txtBestScore.setTextColor(Color.parseColor("#52666b"));
			}
			if(Integer.parseInt(scoreData.description) < score){
				// count, average and level act as running totals. A record with count 3, average
				// 18.5 and level 12000, plus a medium score of 4200 (6.0 stars), becomes count 4,
				// average 24.5 and level 16200. A new best passes the score as the description;
				// otherwise an empty string is passed.
				updateScore(levelKey, String.valueOf(score), (scoreData.count + 1), (percentage_b + scoreData.average), (scoreData.level + score), scoreSaved);
			} else {
				updateScore(levelKey, "", (scoreData.count + 1), (percentage_b + scoreData.average), (score + scoreData.level), scoreSaved);
			}
		//FIRST TIME ON LEVEL, JUST SAVE SCORE
		} else {
			// On a level's first save, a score of 0 is shown in the grey previous-record style and
			// any higher score as a gold new record; both cases insert a row with count 1.
			if(score == 0){
				txtStatus.setText(getString(R.string.cualquier_record_anterior));
				txtStatus.setTextColor(Color.parseColor("#52666b"));
				txtBestScore.setText(String.valueOf(score));
				txtBestScore.setTextColor(Color.parseColor("#52666b"));
			}else{
				txtStatus.setText(getString(R.string.cualquier_nuevo_record));
				txtStatus.setTextColor(Color.parseColor("#DBA901"));
				txtBestScore.setText(String.valueOf(score));
				txtBestScore.setTextColor(Color.parseColor("#DBA901"));
			}
			insertScore(levelKey, String.valueOf(score), 1, percentage_b, score, scoreSaved);
		}
	}

	/**
	 * The user can cancel the dialog, which gets a DialogCancelHandler bound to this activity. It
	 * is kept in loadingDialog so verAnuncioBonificado can dismiss it when the request setup
	 * throws.
	 */
	public final void showLoadingDialog(){
		loadingDialog = new ProgressDialog(MemImagenesActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
		loadingDialog.setTitle(getString(R.string.cualquier_espere_por_favor));
		loadingDialog.setMessage(getString(R.string.cualquier_generando_publicidad));
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		loadingDialog.setOnCancelListener(new DialogCancelHandler(10, MemImagenesActivity.this));
	}
	
	public final void showMenuPanels(){
		// The menu and the scroll content reappear together with the shared slide-up animation.
		layoutMenu.setVisibility(View.VISIBLE);
		layoutMenu.startAnimation(animSlideUp);
		scrollContent.setVisibility(View.VISIBLE);
		scrollContent.startAnimation(animSlideUp);
	}
	
	/**
	 * Decodes one image from the assets. Any IOException, including a null decode result, is
	 * thrown again with a "File cannot be opened:" prefix, so callers see one kind of error.
	 */
	public final Bitmap loadBitmap(String fileName) throws IOException{
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inPurgeable is a decoding hint to the platform; it does not change what this method
			// returns.
			options.inPurgeable = true;
			InputStream stream;
			stream = getAssets().open(fileName);
			// The finally block closes the stream even when decoding throws.
			try {
				bitmap = BitmapFactory.decodeStream(stream, null, options);
			} finally {
				stream.close();
			}
			// decodeStream returns null for data it cannot decode instead of throwing, so that
			// case is turned into an IOException here.
			if (bitmap == null) {
				throw new IOException("File cannot be opened: It\'s value is null");
			}
		} catch (IOException e) {
			throw new IOException("File cannot be opened: " + e.getMessage());
		}
		return bitmap;
	}
	
	public final void prepareBoard(){
		// Resets the screen for a new round. It re-enables pause, clears the started flag, hides
		// the menu, results, scroll and bonus panels, shows the views the game needs and then
		// calls buildRound.
		btnPause.setClickable(true);
		gameStarted = false;
		// Animations are cleared before the views are hidden, because a view still running a view
		// animation can go on being drawn after its visibility changes.
		layoutBoard.clearAnimation();
		layoutStart.clearAnimation();
		scrollContent.clearAnimation();
		layoutMenu.clearAnimation();
		layoutBoard.setVisibility(View.INVISIBLE);
		layoutStart.setVisibility(View.INVISIBLE);
		scrollContent.setVisibility(View.INVISIBLE);
		layoutMenu.setVisibility(View.INVISIBLE);
		layoutBonus.setVisibility(View.INVISIBLE);
			//START ALPHA ANIMATION
		AnimationHelper.compose(Techniques.FadeIn, 10, Float.MAX_VALUE, Float.MAX_VALUE)
		.playOn(findViewById(R.id.bonus_mem_imagenes));
		// The 10 ms FadeIn just above restores the bonus panel after the FadeOut played in
		// noVerAnuncioBonificado. The ad popup is then taken out of the layout with GONE.
		RelativeLayout popup = (RelativeLayout) findViewById(R.id.bonus_ad_mem_imagenes);
		popup.setVisibility(View.GONE);
		txtTimer.setVisibility(View.GONE);
		// The ad container is shown again in case showResults hid it on a short screen.
		adContainer.setVisibility(View.VISIBLE);
		layoutInfo.setVisibility(View.VISIBLE);
		layoutGame.setVisibility(View.VISIBLE);
		
		// buildRound runs last, once the board area is visible again.
		buildRound();
	}
	
}
