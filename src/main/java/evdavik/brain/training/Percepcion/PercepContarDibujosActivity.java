/*
 * Runs a timed perception round in which the same lion drawing appears at a random set of distinct
 * cells of a six-by-five grid, with the number of drawings set by the level, and then reports and
 * stores the player's result. onCreate sizes every view from the screen's pixel size and physical
 * diagonal. startGame resets the counters, builds a board with generateBoard and starts a
 * countdown whose length startTimer derives from the level. showResults turns score, hits, bonus
 * and errors into animated bars, compares the score with the stored best, writes the record and
 * submits it when the player is signed in. The countdown, the delayed task and the pause flag are
 * shared by the pause, resume and back handlers. These handlers cancel the countdown and the task
 * before the screen goes away, then restart them from elapsedMillis and a fresh two-second delay.
 */
package evdavik.brain.training.Percepcion;

import app.actions.DelayedAction;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.scores.ActivityCountdown;

import app.audio.PlayerReleaseListener;

import app.async.DialogClickListener;

import app.ads.AdManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.f_2;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import evdavik.brain.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import config.AppFlags;

public class PercepContarDibujosActivity extends BaseGameActivity {
	
	/**
	 * Key under which scores, records and games played for this game are read and written in
	 * showResults.
	 */
	public final String gameKey = "percep_cont_dibujos";
	
	/**
	 * Rebuilt by every generateBoard call with one ImageView per drawn cell, added in
	 * row-then-column order.
	 */
	public ArrayList<View> drawingViews;
	/**
	 * Two-digit ids, first digit the 1-based row and second the 1-based column, so "34" is row 3,
	 * column 4; the list holds numDrawings distinct ids.
	 */
	public ArrayList<String> targetCells;
	public ArrayList pendingCells;
	/**
	 * The countdown started by the latest startTimer call; pausing, leaving and back press cancel
	 * it, and it stays null until the first game starts.
	 */
	public CountDownTimer countDownTimer;
	// The next board or the end, due 2 s after a wrong answer; kept so pausing and leaving can hold it.
	public final Handler delayHandler = new Handler();
	/**
	 * May be null; continuarJugando reposts it only when it is set.
	 */
	public Runnable delayedTask;
	public LinearLayout infoLayout;
	public ImageView lifeIcon1, lifeIcon2, lifeIcon3;
	public RelativeLayout boardLayout, gridPanel, resultPanel, scorePanel, headerPanel;
	public ScrollView scrollView;
	public TextView titleText, scoreLabel, labelText, levelText, detailText, hitsText, errorsText, timeText, bestText, hintText, statusText;
	public TextView hintTitleText, subText;
	/**
	 * Zeroed by startGame; continuarJugando passes it to startTimer as the starting time, but only
	 * when it exceeds 100.
	 */
	public long elapsedMillis;
	public Button toggleButton, startButton, exitButton;
	public Animation fadeInAnim, slideAnim, fadeOutAnim;
	public ProgressBar hitProgress, errorProgress, roundProgress, timeProgress;
	public Typeface boldFont, regularFont;
	public DisplayMetrics displayMetrics;
	/**
	 * Physical diagonal computed in onCreate; above 6.5 both the large-text branch and the smaller
	 * board cells apply.
	 */
	public double screenInches;
	/**
	 * startGame sets level to 1 and livesLeft to 3 and zeroes the counters; numDrawings is the
	 * number of drawings on the current board.
	 */
	public int level, bonusCount = 0, errorCount, hitCount = 0, score = 0, numDrawings, screenWidth, screenHeight, livesLeft;
	/**
	 * wasPaused tells onResume to replay the pause toggle; resultSaved is the uploaded flag passed
	 * to every score write.
	 */
	public boolean hasStarted, wasPaused = false, adPending, resultSaved = false;
	
	
	@Override
	public final void attachBaseContext(final Context base) {
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
	}
	
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_percep_cont_dibujos);
		
		PreferenceManager.getDefaultSharedPreferences(this);
		
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		
		fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in);
		slideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
		fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		
		scrollView = (ScrollView) findViewById(R.id.results_scroll);
		
		hintTitleText = (TextView) findViewById(R.id.txthint);
		hintTitleText.setTypeface(boldFont);
		
		startButton = (Button) findViewById(R.id.btn_start);
		startButton.setTypeface(boldFont);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		
		
		DisplayMetrics metrics2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics2);
		screenHeight = metrics2.heightPixels;
		
		// Diagonal in inches from the pixel counts over the per-axis dpi: 1080 by 1920 at 420 dpi
		// gives about 2.57 and 4.57, a diagonal near 5.24.
		DisplayMetrics metrics3 = this.getResources().getDisplayMetrics();
		
		double horizontalSize = metrics3.widthPixels / metrics3.xdpi;
		double verticalSize = metrics3.heightPixels / metrics3.ydpi;
		double diagonalSize = Math.sqrt(Math.pow(horizontalSize, 2) + Math.pow(verticalSize, 2));
		
		// A screen under 800 pixels wide that reports more than 6 inches is measured again from
		// densityDpi: 720 by 1280 at 320 gives 2.25 and 4, about 4.59 inches.
		if ((metrics3.widthPixels < 800) && (diagonalSize > 6)) {
			
			double horizontalSize2 = metrics3.widthPixels / (double) metrics3.densityDpi;
			double verticalSize2 = metrics3.heightPixels / (double) metrics3.densityDpi;
			
			diagonalSize = Math.sqrt(Math.pow(horizontalSize2, 2) + Math.pow(verticalSize2, 2));
		}
		
		screenInches = (diagonalSize);
		
		displayMetrics = getResources().getDisplayMetrics();
		
		
		titleText = (TextView) findViewById(R.id.txttitle);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
		// The title starts a quarter of the way down; on a 1920-pixel-high screen its top margin
		// is 480 px.
		params.setMargins(0, screenHeight/4, 0, 0);
		titleText.setLayoutParams(params);
		titleText.setTypeface(boldFont);
		
		headerPanel = (RelativeLayout) findViewById(R.id.panelheader);
		boardLayout = (RelativeLayout) findViewById(R.id.leybord);
		gridPanel = (RelativeLayout) findViewById(R.id.gridpanel);
		
		// One dp in pixels, used as the shadow's radius and both offsets, so the score text gets a
		// thin black shadow down and to the right.
		float textShadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		
		toggleButton = (Button) findViewById(R.id.ibPause);
		exitButton = (Button) findViewById(R.id.btn_exit);
		exitButton.setTypeface(boldFont);
		
		infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
		
		lifeIcon1 = (ImageView) findViewById(R.id.imglife1);
		lifeIcon2 = (ImageView) findViewById(R.id.imglife2);
		lifeIcon3 = (ImageView) findViewById(R.id.imglife3);
		
		resultPanel = (RelativeLayout) findViewById(R.id.resultstab);
		scorePanel = (RelativeLayout) findViewById(R.id.topherdercounters);
		scoreLabel = (TextView) findViewById(R.id.txtscore);
		scoreLabel.setTypeface(boldFont);
		scoreLabel.setShadowLayer(textShadowRadius, textShadowRadius, textShadowRadius, Color.BLACK);
		labelText = (TextView) findViewById(R.id.txtlabel);
		labelText.setTypeface(boldFont);
		levelText = (TextView) findViewById(R.id.txtlevel);
		levelText.setTypeface(boldFont);
		detailText = (TextView) findViewById(R.id.txtdetail);
		detailText.setTypeface(boldFont);
		errorsText = (TextView) findViewById(R.id.txterrors);
		errorsText.setTypeface(boldFont);
		hintText = (TextView) findViewById(R.id.txtcorrect);
		hintText.setTypeface(boldFont);
		hitsText = (TextView) findViewById(R.id.txthits);
		hitsText.setTypeface(boldFont);
		subText = (TextView) findViewById(R.id.txtsub);
		subText.setTypeface(boldFont);
		timeText = (TextView) findViewById(R.id.txttime);
		timeText.setTypeface(boldFont);
		statusText = (TextView) findViewById(R.id.txtstatus);
		statusText.setTypeface(boldFont);
		bestText = (TextView) findViewById(R.id.txtbest);
		bestText.setTypeface(boldFont);
		
		hitProgress = (ProgressBar) findViewById(R.id.progresshits);
		errorProgress = (ProgressBar) findViewById(R.id.progresserrors);
		roundProgress = (ProgressBar) findViewById(R.id.progressround);
		timeProgress = (ProgressBar) findViewById(R.id.progresstime);
		
		adContainer = (RelativeLayout) findViewById(R.id.juego);
		
		RelativeLayout scoreboardLayout = (RelativeLayout) findViewById(R.id.ayuda);
		scoreboardLayout.getLayoutParams().width = (int) (screenWidth * 0.90);
		
		TextView helpText = (TextView) findViewById(R.id.ayudatexto);
		helpText.setTypeface(regularFont);
		helpText.getLayoutParams().width = (int) (screenWidth * 0.75);
		
		TextView goalText = (TextView) findViewById(R.id.txtgoal);
		goalText.setTypeface(boldFont);
		
		ImageView mapImage = (ImageView) findViewById(R.id.instrucciones_mapa);
		mapImage.getLayoutParams().width = (int) (screenWidth/2.5);
		mapImage.getLayoutParams().height = (int) (screenWidth/2.5);
		
		// Sizes below are fractions of the pixel width; for 1080 wide the start button is
		// (1080/4)*2.1 = 567 by 180 and the toggle is 120 square, with the integer division by 4
		// done before the multiply.
		infoLayout.getLayoutParams().width = (screenWidth / 4);
		gridPanel.getLayoutParams().width = (int) (screenWidth * 0.90);
		scorePanel.getLayoutParams().width = (int) (screenWidth * 0.90);
		scoreLabel.getLayoutParams().width = (int) (screenWidth * 0.65);
		scoreLabel.getLayoutParams().height = (int) (screenHeight * 0.10);
		startButton.getLayoutParams().width = (int) ((screenWidth/4) * 2.1);
		startButton.getLayoutParams().height = (screenWidth/6);
		toggleButton.getLayoutParams().width = (screenWidth/9);
		toggleButton.getLayoutParams().height = (screenWidth/9);
		headerPanel.getLayoutParams().width = (int) (screenWidth * 0.7);
		headerPanel.getLayoutParams().height = (screenHeight/8);
		hitProgress.getLayoutParams().height = (screenHeight/28);
		errorProgress.getLayoutParams().height = (screenHeight/28);
		roundProgress.getLayoutParams().height = (screenHeight/28);
		timeProgress.getLayoutParams().height = (screenHeight/28);
		
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)scorePanel.getLayoutParams();
		params2.setMargins(0, screenHeight/50, 0, 0);
		scorePanel.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)scoreLabel.getLayoutParams();
		// params3 and gridParams are edited by the branches below but applied only at the end of
		// onCreate, so the last margin set on each wins; the grid starts at 10 dp.
		RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams)gridPanel.getLayoutParams();
		gridParams.setMargins(0, dpToPx(10), 0, 0);

		// Only the first matching branch runs, and in the next condition && binds tighter than ||,
		// giving three separate size-and-density pairs. A 540 by 960 screen at 320 dpi takes the
		// second branch through its height-under-1000 test. A 1080 by 1920 screen at 420 dpi and
		// 5.2 inches matches none and keeps the layout's own text sizes.
		if (screenInches > 6.5) { // diagonal larger than 6.5 inches
			params3.setMargins(0, screenHeight/30, 0, 0);
			gridParams.setMargins(0, dpToPx(20), 0, 0);
			startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			hintTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			goalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			helpText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			hitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			errorsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			bestText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			
		} else if ((screenHeight < 500) && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || (screenHeight < 1000) && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || (screenWidth < 1000) && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400) {
			// small or high-density screens
			
			RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams)startButton.getLayoutParams();
			// setMargins takes raw pixels, so this 20 and the later 10 and 5 are not scaled by
			// density, unlike the dpToPx margins.
			params6.setMargins(0, 20, 0, 0);
			startButton.setLayoutParams(params6);
			
			gridParams.setMargins(0, 0, 0, 0);

			scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
			
			
			startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			hintTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			goalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			helpText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			hitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			errorsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			bestText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			
			
		} else if (screenHeight < 800) {
			// screens shorter than 800 pixels
			
			startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			hintTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			goalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			helpText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			hitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			errorsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			bestText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			
			// Under 400 pixels high the sizes just set are lowered again; titleText keeps 25.
			if (screenHeight < 400) {
				startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				hintTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				goalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				helpText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

				scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				hitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				errorsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				bestText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
			
		}
		
		// Runs independently of the chain above, so a screen that took the small-density branch
		// still has its start button margin and size overwritten here; getLayoutParams hands back
		// the same object each time.
		if (screenHeight < 800) {
			
			RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)boardLayout.getLayoutParams();
			// A negative margin of 8 dp pulls the board up from where the layout places it.
			params4.setMargins(0, dpToPx(-8), 0, 0);
			boardLayout.setLayoutParams(params4);
			
			RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams)startButton.getLayoutParams();
			params5.setMargins(0, 10, 0, 0);
			startButton.setLayoutParams(params5);
			
			// Replaces the earlier button size: for 480 wide, (480/4)*1.8 = 216 by 68.
			startButton.getLayoutParams().width = (int) ((screenWidth/4) * 1.8);
			startButton.getLayoutParams().height = (screenWidth/7);
			
			params3.setMargins(0, screenHeight/45, 0, 0);
			gridParams.setMargins(0, 0, 0, 0);
			
			if (screenHeight < 400) {
				
				params3.setMargins(0, screenHeight/50, 0, 0);
				mapImage.getLayoutParams().width = (screenWidth/3);
				mapImage.getLayoutParams().height = (screenWidth/3);
				
				RelativeLayout.LayoutParams params61 = (RelativeLayout.LayoutParams)helpText.getLayoutParams();
				params61.setMargins(0, 0, 0, 0);
				helpText.setLayoutParams(params61);
				
				RelativeLayout.LayoutParams params62 = (RelativeLayout.LayoutParams)startButton.getLayoutParams();
				params62.setMargins(0, 5, 0, 0);
				startButton.setLayoutParams(params62);
				
			}
			
		}
		
		// The margins chosen above take effect only here.
		scoreLabel.setLayoutParams(params3);
		gridPanel.setLayoutParams(gridParams);
		
		if ( !AppFlags.adsRemoved) {
			// An interstitial is loaded only once the K1_2.gamesSinceInterstitial counter has reached 2.
			if (K1_2.gamesSinceInterstitial >= 2) loadInterstitial();
		}
		
	}
	
	
	/**
	 * Click handler that resets every counter and the three hearts, hides help and results, builds
	 * the first board and starts the level-1 countdown.
	 */
	public void startGame(View view) {
		
		// adPending is cleared just below; while it is true, onPause does not treat leaving as a
		// pause.
		if (adPending && !AppFlags.adsRemoved) {
			if (K1_2.gamesSinceInterstitial >= 2) loadInterstitial();
		}
		
		toggleButton.setClickable(true);
		adPending = false;
		
		// generateBoard only adds image views, so the previous board's drawings must be removed
		// first.
		boardLayout.removeAllViews();
		resultPanel.clearAnimation();
		scrollView.clearAnimation();
		resultPanel.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		boardLayout.setVisibility(View.VISIBLE);
		gridPanel.setVisibility(View.VISIBLE);
		
		elapsedMillis = 0;
		level = 1;
		livesLeft = 3;
		errorCount = 0;
		hitCount = 0;
		bonusCount = 0;
		score = 0;
		infoLayout.setVisibility(View.VISIBLE);
		
		lifeIcon1.setImageResource(R.drawable.heart);
		lifeIcon2.setImageResource(R.drawable.heart);
		lifeIcon3.setImageResource(R.drawable.heart);
		
		// The hint stays hidden for the rest of the game; onPause reads its visibility to tell a
		// running game from the start screen.
		hintTitleText = (TextView) findViewById(R.id.txthint);
		hintTitleText.setVisibility(View.GONE);
		
		RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.ayuda);
		helpLayout.setVisibility(View.GONE);

		adContainer.setVisibility(View.VISIBLE);
		
		generateBoard();
		// -1 asks startTimer to derive the length from the level, which gives 2000 at level 1.
		startTimer( -1);
		
	}
	
	
	/**
	 * Chooses numDrawings from the level and picks that many distinct cells out of 30 ids for 6
	 * rows by 5 columns. It then places one image per chosen cell, at that cell's row and column
	 * times the cell size.
	 */
	public final void generateBoard() {
		
		ArrayList<String> allCells = new ArrayList<String>();
		targetCells = new ArrayList<String>();
		Random random = new Random();
		
		// The largest band tops out at 22, which still fits the 30 candidate cells, so the list
		// taken from below never runs short.
		if (level < 3) {
			numDrawings = random.nextInt(2) + 2; // 2-3
		} else if (level < 6) {
			numDrawings = random.nextInt(3) + 4; // 4-6
		} else if (level < 9) {
			numDrawings = random.nextInt(4) + 7; // 7-10
		} else if (level < 12) {
			numDrawings = random.nextInt(4) + 9; // 9-12
		} else if (level < 15) {
			numDrawings = random.nextInt(4) + 11; // 11-14
		} else if (level < 18) {
			numDrawings = random.nextInt(4) + 13; // 13-16
		} else {
			numDrawings = random.nextInt(8) + 15; // 15-22
		}
		
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 5; j++) {
				allCells.add(String.valueOf(i+1) + String.valueOf(j+1));
			}
		}
		
		// Shuffling and taking the first numDrawings gives distinct cells with no repeats.
		Collections.shuffle(allCells);
		
		for (int i = 0; i < numDrawings; i++) {
			targetCells.add(allCells.get(i));
		}
		
		drawingViews = new ArrayList<View>();
		
		int cellSize;
		
		// Smaller cells on short or large screens: 1080 wide gives 180 px per cell normally and
		// 154 when this holds, so five columns span 900 or 770 px.
		if ((screenHeight < 800 || screenInches > 6.5)) {
			cellSize = screenWidth / 7;
		} else {
			cellSize = screenWidth / 6;
		}
		
		Bitmap cachedBitmap = null;
		RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
		
		// The 7 by 7 scan visits ids up to "77", but only chosen ids match, so images land in rows
		// 1 to 6 and columns 1 to 5.
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				
				String cellId = String.valueOf(row+1) + String.valueOf(col+1);
				
				if (targetCells.contains(cellId)) {
					
					ImageView drawingImage = new ImageView(this);
					
					try {
						// A new bitmap is decoded for each drawing; on failure the image is left
						// empty and the board still gets the view.
						cachedBitmap = loadBitmap("leon.png");
					} catch (IOException ex) {
						ex.printStackTrace();
						cachedBitmap = null;
					}
					
					drawingImage.setImageBitmap(cachedBitmap);
					// The view id is the cell id read as a number: "34" becomes 34, so ids run
					// from 11 to 65.
					drawingImage.setId(Integer.parseInt(cellId));
					// Placement is by top-left margins: with 180 px cells, "34" has row index 2
					// and column index 3, so it sits at left 540, top 360.
					cellParams.setMargins(col * cellSize, row * cellSize, 0, 0);
					drawingImage.setLayoutParams(cellParams);
					drawingViews.add(drawingImage);
					boardLayout.addView(drawingImage);
					
					// Each view keeps the params object it was given, so a fresh one is needed
					// before the next image; reusing it would move the earlier images too.
					cellParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
				}
			}
		}
		
	}
	
	/**
	 * Opens the asset and decodes it. Both a failed open and an undecodable image leave as an
	 * IOException whose message starts "File cannot be opened". The stream is closed in every
	 * case, and close errors are ignored.
	 */
	public final Bitmap loadBitmap(String fileName) throws IOException {

		Bitmap image = null;
		InputStream temp = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			// always loads the lion image, whatever name is passed
			temp = getAssets().open("leon.png");
			image = BitmapFactory.decodeStream(temp, null, options);

			if (image == null) {
				throw new IOException("File cannot be opened: "
						+ "It's value is null");
			}
		} catch (IOException ex) {
			throw new IOException("File cannot be opened: " + ex.getMessage());
		} finally {
			if (temp != null) {
				try {
					temp.close();
				} catch (IOException closeEx) {
					// ignore
				}
			}
		}

		return image;

	}
	
	/**
	 * Starts an ActivityCountdown with the given starting time, or with a level-based length when
	 * passed -1, and keeps the result in countDownTimer; the 3000 cap applies only to the
	 * level-based case.
	 */
	public final void startTimer(long initialTime) {
		
		infoLayout.setVisibility(View.VISIBLE);
		long totalTime;
		
		if (initialTime != -1) {
			totalTime = initialTime;
		} else {
			
			if (level == 1) {
				totalTime = 2000;
			} else {
				
				// Level 5 gives 2000 - 250 = 1750 and level 10 gives 2200. Level 16 gives 2800,
				// and level 21 gives 3050, which is cut to 3000 below. Levels 2 to 7 are shorter
				// than level 1, and later levels are longer.
				if (level < 8) {
					totalTime = 2000 - (level * 50);
				} else if (level > 15) {
					totalTime = (level*50) + 2000;
				} else {
					totalTime = (level*20) + 2000;
				}
				
				if (totalTime > 3000) {
					totalTime = 3000;
				}
			}
		}
		
		ActivityCountdown countdownTask = new ActivityCountdown(this, totalTime, 15);
		countDownTimer = countdownTask.start();
		
	}
	
	public final int dpToPx(int dp) {
		// Passes the horizontal dpi, DisplayMetrics.DENSITY_DEFAULT and dp to f_2.roundScaled;
		// onCreate uses the result for margins of 10, 20 and -8.
		return f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi, DisplayMetrics.DENSITY_DEFAULT, dp);
	}
	
	/**
	 * Fills the results panel and bars from score, hitCount, bonusCount, errorCount and level,
	 * then reads and updates the stored record for gameKey.
	 */
	public final void showResults() {
		
		if (screenHeight < 400) adContainer.setVisibility(View.GONE);
		
		resultPanel.setVisibility(View.VISIBLE);
		resultPanel.startAnimation(fadeInAnim);
		
		// A negative score is shown and stored as 0.
		if (score < 0) {
			score = 0;
		}
		
		StringBuilder scoreBuilder = new StringBuilder();
		String scoreLabelStr = getString(R.string.txtscore);
		scoreLabel.setText(scoreBuilder.append(scoreLabelStr).append(": ").append(score).toString());
		hitsText.setText(String.valueOf(hitCount));
		
		// Hits plus bonus, scaled by 100 for the bar: with 6 hits and 2 bonus, the max is 800 and
		// the animation is given 800 and 200.
		int totalPossibleHits = hitCount + bonusCount;
		errorsText.setText(String.valueOf(errorCount));
		levelText.setText(String.valueOf(level));
		
		if (totalPossibleHits != 0) {
			hitProgress.setMax(totalPossibleHits * 100);
			Animation hitAnim = new ProgressAnimation(hitProgress, totalPossibleHits*100, (totalPossibleHits*100) - (hitCount*100));
			hitAnim.setDuration(1500);
			hitProgress.startAnimation(hitAnim);
			
			errorProgress.setMax(1000);
			Animation errorAnim;
			
			// The error bar gets 1000 with no errors and 0 with any; the round bar always gets 0.
			if (errorCount == 0) {
				errorAnim = new ProgressAnimation(errorProgress, 1000, 1000);
			} else {
				errorAnim = new ProgressAnimation(errorProgress, 1000, 0);
			}
			
			errorAnim.setDuration(1500);
			errorProgress.startAnimation(errorAnim);
			
			roundProgress.setMax(1000);
			Animation roundAnim = new ProgressAnimation(roundProgress, 1000, 0);
			roundAnim.setDuration(1500);
			roundProgress.startAnimation(roundAnim);
		} else {
			hitProgress.setMax(100);
			hitProgress.setProgress(100);
			
			errorProgress.setMax(100);
			errorProgress.setProgress(100);
			
			roundProgress.setMax(100);
			roundProgress.setProgress(100);
		}
		
		// Score out of 5000 on a 0 to 10 scale, capped at 10. A score of 3200 gives 6.4, shown as
		// "6.4" and rounded to 6, so the time bar gets 400. A score of 7000 caps at 10 and shows
		// as "10".
		Double timeScore = ((double)score / 5000) * 10;
		
		if (timeScore >= 10) {
			timeScore = 10D;
		}
		
		DecimalFormat scoreFormat = new DecimalFormat("#.#");
		int timeProgressValue = (int) Math.round(timeScore);
		timeText.setText(scoreFormat.format(timeScore));
		
		timeProgress.setMax(1000);
		Animation timeAnim = new ProgressAnimation(timeProgress, 1000, 1000 - (timeProgressValue * 100));
		timeAnim.setDuration(1500);
		timeProgress.startAnimation(timeAnim);
		
		RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams)scrollView.getLayoutParams();
		// Keeps the scroll view below the results panel.
		scrollParams.addRule(RelativeLayout.BELOW, R.id.resultstab);
		scrollView.setLayoutParams(scrollParams);
		
		scrollView.setVisibility(View.VISIBLE);
		scrollView.startAnimation(fadeInAnim);
		
		// When hasPlayerScore reports false, a row of "0" and zeros is inserted, and this game's
		// score is not stored.
		if (hasPlayerScore(gameKey, false) == false) {
			
			statusText.setText(getString(R.string.txtbestscore2));
			statusText.setTextColor(Color.parseColor("#52666b"));
			
			insertScore(gameKey, "0", 0, 0, 0, resultSaved);
			
		} else {
			
			// A signed-in player's score is submitted below, so the rows are saved as uploaded.
			resultSaved = isSignedIn();
			GameRecord gameRecord = getScoreRecord(gameKey);
			
			if (gameRecord != null) {
				// The stored best is kept in description; a strictly higher score is a new record,
				// while an equal one is not.
				if (Integer.parseInt(gameRecord.description) < score) {
					statusText.setText(getString(R.string.newrecord));
					statusText.setTextColor(Color.parseColor("#DBA901"));
					bestText.setText(String.valueOf(score));
					bestText.setTextColor(Color.parseColor("#DBA901"));
				} else {
					statusText.setText(getString(R.string.notnewrecord));
					statusText.setTextColor(Color.parseColor("#52666b"));
					bestText.setText(gameRecord.description);
					bestText.setTextColor(Color.parseColor("#52666b"));
				}
			} else {
				statusText.setText(getString(R.string.newrecord));
				statusText.setTextColor(Color.parseColor("#DBA901"));
				bestText.setText(String.valueOf(score));
				bestText.setTextColor(Color.parseColor("#DBA901"));
			}
			
			
			// count grows by one, while average and level grow by this game's timeScore and score,
			// so they hold running sums; description changes to the new score only on a record.
			if (gameRecord != null) {
				
				if (Integer.parseInt(gameRecord.description) < score) {
					
					updateScore(gameKey, String.valueOf(score), gameRecord.count+1, gameRecord.average + timeScore, gameRecord.level + score, resultSaved);
					
					
				} else {
					updateScore(gameKey, "", gameRecord.count+1, gameRecord.average + timeScore, gameRecord.level + score, resultSaved);
				}
					
			} else {
				// First stored result: count 1 with this game's values.
				insertScore(gameKey, String.valueOf(score), 1, timeScore, score, resultSaved);
			}
			
			int gamesPlayed = getTotalGamesPlayed(gameKey, false);
			
			// At exactly two games the grades are saved with true and an achievement dialog
			// appears. Beyond two they are saved with false, and fewer games trigger neither.
			if (gamesPlayed == 2) {
				
				saveGrades(true, gameKey, false, resultSaved);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
				
				builder.setTitle(getString(R.string.achcong));
				builder.setMessage(Html.fromHtml(getString(R.string.achievement_msg)));
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogClickListener(12));
				
				builder.create().show();
				
			} else if (gamesPlayed > 2) {
				saveGrades(false, gameKey, false, resultSaved);
			}
			
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
			// commit writes synchronously, before the leaderboard calls below.
			prefsEditor.putBoolean("not_actualiz", false);
			prefsEditor.commit();
			
			// Leaderboard submission and achievement checks happen only when signed in, which
			// matches the resultSaved value set above.
			if (isSignedIn()) {
				submitScore(getString(R.string.percep_cont_dibujos), score);
				checkTotalAchievements();
			}
			
		}
		
		// Reset on every call, so the next save starts as not uploaded unless this method sets it
		// again.
		resultSaved = false;
		
	}
	
	/**
	 * Creates a new MediaPlayer per call for the right or the wrong sound. create can return null,
	 * and any exception is swallowed, so a sound failure does not reach the game.
	 */
	public static void playSound(PercepContarDibujosActivity activity, boolean correct) {
		
		try {
			
			MediaPlayer mp = null;
			
			if (correct) {
				mp = MediaPlayer.create(activity, R.raw.gotit1);
			} else {
				mp = MediaPlayer.create(activity, R.raw.wrong);
			}
			
			if (mp != null) {
				mp.start();
				mp.setOnCompletionListener(new PlayerReleaseListener(23));
			}
			
		} catch (Exception e) {
			// ignore
		}
		
	}
	
	
	@Override
	public final void onPause() {
		super.onPause();
		
		// Stops the countdown and any pending delayed task so neither fires while the screen is
		// away.
		if(countDownTimer != null) {
			countDownTimer.cancel();
		}
		delayHandler.removeCallbacks(delayedTask);
		
		// Marks a pause only during a running game: not while an ad is pending, and not on the
		// start screen, where the hint is still visible.
		if (adPending == false && !hintTitleText.isShown()) {
			wasPaused = true;
		}
		
	}
	
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// A game left mid-round comes back by simulating a tap on the pause toggle.
		if (wasPaused) {
			toggleButton.performClick();
		}
		
		// Exceptions from ad setup are ignored, so resuming goes on without ads.
		if (!AppFlags.adsRemoved) {
			try {
				
				if (interstitialAd == null) {
					interstitialAd = new AdManager(this);
				}
				
				loadBanner();
				
			} catch (Exception e) {
				// ignore
			}
		}
		
	}
	
	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		
		// Cancels pending work before finishing, so no countdown or delayed task fires on the
		// closed screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		delayHandler.removeCallbacks(delayedTask);
		
		if (!AppFlags.adsRemoved) {
			// At two or more, a DelayedAction with 29 is posted 50 ms later; otherwise the counter
			// moves one step toward that threshold.
			if (K1_2.gamesSinceInterstitial >= 2) {
				Handler handler = new Handler();
				handler.postDelayed(new DelayedAction(29, this), 50);
			} else {
				K1_2.gamesSinceInterstitial++;
			}
		}
		
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		
	}
	
	
	/**
	 * Pausing disables the toggle so it cannot be pressed twice, hides the board, and stops the
	 * timer, a pending next board and the music.
	 */
	public void pausar(View view) {
		
		wasPaused = true;
		// The toggle stays disabled until continuarJugando or startGame enables it again.
		toggleButton.setClickable(false);
		
		RelativeLayout pauseLayout = (RelativeLayout) findViewById(R.id.pausar);
		pauseLayout.setVisibility(View.VISIBLE);
		boardLayout.setVisibility(View.GONE);
		
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		delayHandler.removeCallbacks(delayedTask);
		
		if (musicService != null) {
			musicService.pause();
		}
		
	}
	
	
	public void continuarJugando(View view) {
		
		wasPaused = false;
		toggleButton.setClickable(true);
		
		RelativeLayout pauseLayout = (RelativeLayout) findViewById(R.id.pausar);
		pauseLayout.setVisibility(View.GONE);
		boardLayout.setVisibility(View.VISIBLE);
		
		// Resumes from the stored elapsedMillis only when a countdown has existed and more than
		// 100 is stored; otherwise no countdown restarts.
		if (countDownTimer != null && elapsedMillis > 100) {
			startTimer(elapsedMillis);
		}
		if (delayedTask != null) {
			// The delayed task restarts with a full 2000 ms, however long it had already waited
			// before the pause.
			delayHandler.postDelayed(delayedTask, 2000L);
		}
		
		// Music restarts only when it is enabled and musicService is present.
		if (isMusicEnabled() && musicService != null) {
			musicService.start();
		}
		
	}
	
}
