/*
 * Runs a sliding-tile number puzzle on a 3×3, 4×4 or 5×5 grid chosen by difficulty, then scores
 * and records the solve time. onCreate sizes fonts, buttons and margins from screen height, width,
 * density and a computed diagonal in inches, and keeps difficulty fixed to easy while fewer than
 * two games are counted. startGame builds one TextView per cell whose view id is its row and
 * column digits, shuffles the id list until the arrangement passes a parity solvability test,
 * moves each tile to its shuffled slot and starts the chronometer, with tile taps handled by an
 * ActivityClickDispatcher built with code 9. The static showResult reads elapsedTime, difficulty
 * and timedMode, derives a score and a 0–10 rating, animates four progress bars, writes the
 * per-difficulty score record and, when signed in, submits timed runs to a leaderboard. pausar,
 * continuarJugando, onPause and onResume share paused and pauseStart so the chronometer base can
 * be shifted past the paused interval.
 */
package evdavik.brain.training.Analisis;

import app.base.DialogOkListener;
import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.audio.PlayerReleaseListener;

import app.ui.actions.PuzzleHideRunnable;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;

import helpers.AnimationHelper;

import config.AppFlags;

/**
 * Activity for the puzzle screen, built on BaseGameActivity, from which it takes the ad,
 * score-record, leaderboard and music members used below.
 */
public class AnalisPuzzleActivity extends BaseGameActivity{

	// TextViews
	public TextView optionTextA, optionTextB, optionTextC, timeText, titleText, statusText,
	hintText, levelText, subtitleText, scoreText, descriptionText, ratingText,
	resultMessage, bestTimeText;

	public ProgressBar timeBar, difficultyBar, scoreBar, ratingBar;
	
	/**
	 * Slot id most recently written onto a tile that already had a tag when startGame repositioned
	 * the tiles.
	 */
	public String pendingTag;
	public RelativeLayout boardLayout;
	public RelativeLayout topBar;
	public RelativeLayout gameBoard;
	public RelativeLayout controlsLayout;
	public Chronometer chronometer;
	public boolean gameRunning;

	// Fonts
	public Typeface boldTypeface, regularTypeface;

	// Button pause
	public Button pauseButton;

	public Button restartButton;
	public RelativeLayout infoLayout;
	public RelativeLayout resultLayout;

	public ScrollView scrollView;
	public TextView introText;
	public Button playButton;

	// width of screen
	public int screenWidth;
	public int screenHeight;
	
	public DisplayMetrics displayMetrics;
	/**
	 * Diagonal in inches worked out in onCreate; values above 6.5 select the large-screen text
	 * sizes, margins and smaller tiles.
	 */
	public double screenDiagonal;

	/**
	 * Animation loaded from R.anim.red_anim in onCreate and played by showResult on the result
	 * layout and the scroll view.
	 */
	public Animation as;

	public boolean paused = false;
	/**
	 * SystemClock.elapsedRealtime() at the moment of pausing; continuarJugando adds the time since
	 * then to the chronometer base.
	 */
	public long pauseStart = 0;

	//Game
	public boolean timedMode = false;
	/**
	 * Solve time in milliseconds read by showResult for the score, the time text and the stored
	 * best time; startGame resets it to 0.
	 */
	public long elapsedTime = 0;

	/**
	 * 1, 2 or 3, giving a board side of 3, 4 or 5, the seconds penalty in showResult and which
	 * leaderboard receives the time.
	 */
	public int difficulty = 1;
	public Button easyButton;
	public Button mediumButton;
	public Button hardButton;

	/**
	 * String view ids such as "23" (row 2, column 3); after the shuffle, index p of this list is
	 * the tile placed in slot p, read row by row.
	 */
	public ArrayList tileIds;
	/**
	 * View id of the black tile, which is the solved bottom-right cell, e.g. 33 on the 3×3 board
	 * or 55 on the 5×5 board.
	 */
	public int emptyTileId;
	
  	public final String gameKey = "analis_puzzle";
	/**
	 * Score-record key for the selected difficulty; set by the three checked handlers so each
	 * board size keeps its own best time.
	 */
	public String puzzleKey = "analis_puzzle_facil";

	/**
	 * Set in showResult from sign-in state and timedMode, passed to every insertScore, updateScore
	 * and saveGrades call there, and set back to false at the end of showResult.
	 */
	public boolean isNewRecord = false;

	@Override
	public void attachBaseContext(Context newBase) {
		// The incoming context passes through m0_2.G and then ContextWrapperHelper.wrap before the
		// superclass stores it.
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analis_puzzle);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean sonido = prefs.getBoolean("Sonido", true);

		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		// Loaded once here and reused by showResult for each result display.
		as=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.red_anim);
		scrollView=findViewById(R.id.scrollView); 

		introText = findViewById(R.id.introText);
		introText.setTypeface(boldTypeface);

		playButton = findViewById(R.id.playButton);
		playButton.setTypeface(boldTypeface);
		optionTextA=findViewById(R.id.optionTextA); 
		optionTextA.setTypeface(regularTypeface);
		optionTextB=findViewById(R.id.optionTextB); 
		optionTextB.setTypeface(regularTypeface);
		optionTextC=findViewById(R.id.optionTextC); 
		optionTextC.setTypeface(regularTypeface);  
		easyButton=findViewById(R.id.radioButton1); 
		mediumButton=findViewById(R.id.radioButton2); 
		hardButton=findViewById(R.id.radioButton3); 
		((TextView) findViewById(R.id.rulesIntro)).setTypeface(boldTypeface);

		topBar = findViewById(R.id.topBar);
		screenWidth = getScreenWidth();

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenHeight = metrics.heightPixels;

		// GET DIAGONAL IN INCHES
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// widthPixels is an int and xdpi a float, so this is a float division giving physical
		// inches, e.g. 1080 px at 420 dpi ≈ 2.57 in; with 2280 px tall at 420 dpi the diagonal is
		// about 6.0 in.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);

		double screenDiagonal = Math.sqrt(x+y);

		// Recompute with densityDpi when a narrow screen reports a large diagonal
		if (dm.widthPixels<800 && screenDiagonal>6.0) {
			// Uses the bucketed densityDpi instead of the measured xdpi/ydpi, e.g. 720×1280 at 320
			// dpi gives 2.25 and 4.0 in, so the diagonal drops to about 4.6 in and the screen no
			// longer counts as large.
			x = Math.pow(dm.widthPixels/(double)dm.densityDpi,2);
			y = Math.pow(dm.heightPixels/(double)dm.densityDpi,2);

			screenDiagonal = Math.sqrt(x+y);
		}
		
		// The local variable shadows the field, so the final value must be copied here for
		// startGame and later layout checks to see it.
		this.screenDiagonal=screenDiagonal;

		displayMetrics = getResources().getDisplayMetrics();

		gameBoard=findViewById(R.id.gameBoard);
		
		// Until two games are counted, difficulty selection is not clickable and easy is forced;
		// showResult enables the same views once the count equals 2.
		if (getTotalGamesPlayed(gameKey,true)<2) {
			easyButton.setClickable(false);
			mediumButton.setClickable(false);
			hardButton.setClickable(false);
			optionTextA.setClickable(false);
			optionTextB.setClickable(false);
			optionTextC.setClickable(false);
			easyButton.setBackgroundResource(R.drawable.round_button2);
			mediumButton.setBackgroundResource(R.drawable.round_button);
			hardButton.setBackgroundResource(R.drawable.round_button);
			difficulty = 1;
			puzzleKey = "analis_puzzle_facil";
		}
		
		boardLayout=findViewById(R.id.boardLayout); 
		controlsLayout=findViewById(R.id.controlsLayout); 
		chronometer=findViewById(R.id.chronometer); 
		chronometer.setTypeface(boldTypeface);
		// One density-independent pixel in raw pixels, used as radius and x/y offset of the black
		// text shadow so it looks the same on every density.
		float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		chronometer.setShadowLayer(offset, offset, offset, Color.BLACK);
		pauseButton=findViewById(R.id.pauseButton);
		restartButton=findViewById(R.id.restartButton); 
		restartButton.setTypeface(boldTypeface);
		resultLayout=findViewById(R.id.resultLayout); 
		infoLayout=findViewById(R.id.infoLayout); 

		timeText=findViewById(R.id.timeText);
		timeText.setTypeface(boldTypeface);
		timeText.setShadowLayer(offset, offset, offset, Color.BLACK);

		titleText=findViewById(R.id.titleText);
		titleText.setTypeface(boldTypeface);

		statusText=findViewById(R.id.statusText);
		statusText.setTypeface(boldTypeface);

		hintText=findViewById(R.id.hintText); 
		hintText.setTypeface(boldTypeface);

		levelText=findViewById(R.id.levelText); 
		levelText.setTypeface(boldTypeface);

		subtitleText=findViewById(R.id.subtitleText); 
		subtitleText.setTypeface(boldTypeface);

		scoreText=findViewById(R.id.scoreText); 
		scoreText.setTypeface(boldTypeface);

		descriptionText=findViewById(R.id.descriptionText); 
		descriptionText.setTypeface(boldTypeface);

		ratingText=findViewById(R.id.ratingText); 
		ratingText.setTypeface(boldTypeface);

		resultMessage=findViewById(R.id.resultMessage);
		resultMessage.setTypeface(boldTypeface);

		bestTimeText=findViewById(R.id.bestTimeText); 
		bestTimeText.setTypeface(boldTypeface);

		timeBar=findViewById(R.id.timeBar); 
		difficultyBar=findViewById(R.id.difficultyBar); 
		scoreBar=findViewById(R.id.scoreBar); 
		ratingBar=findViewById(R.id.ratingBar); 

		adContainer=findViewById(R.id.adContainer);

		((RelativeLayout) findViewById(R.id.gameOverLayout)).getLayoutParams().width = (int) (screenWidth * 0.9);

		TextView specialTip = findViewById(R.id.specialTip);
		specialTip.setTypeface(regularTypeface);
		specialTip.getLayoutParams().width = (int)(screenWidth * 0.75);

		TextView rulesIntro=findViewById(R.id.rulesIntro);
		ImageView rulesImage=findViewById(R.id.rulesImage); 

		rulesImage.getLayoutParams().width = (int)(screenWidth / 2.5);
		rulesImage.getLayoutParams().height = (int)(screenWidth / 2.5);

		controlsLayout.getLayoutParams().width = (int)(screenWidth * 0.9);
		infoLayout.getLayoutParams().width = (int)(screenWidth * 0.9);
		timeText.getLayoutParams().width = (int)(screenWidth * 0.75);
		timeText.getLayoutParams().height = (int)(screenHeight * 0.1);
		playButton.getLayoutParams().width = (int)((screenWidth / 4) * 2.1);
		playButton.getLayoutParams().height = (int)(screenWidth / 6);
		pauseButton.getLayoutParams().width = (int)(screenWidth / 9);
		pauseButton.getLayoutParams().height = (int)(screenWidth / 9);
		boardLayout.getLayoutParams().width = (int)(screenWidth * 0.7);
		boardLayout.getLayoutParams().height = (int)(screenHeight / 8);
		easyButton.getLayoutParams().width = (int)(screenWidth / 14);
		easyButton.getLayoutParams().height = (int)(screenWidth / 14);
		mediumButton.getLayoutParams().width = (int)(screenWidth / 14);
		mediumButton.getLayoutParams().height = (int)(screenWidth / 14);
		hardButton.getLayoutParams().width = (int)(screenWidth / 14);
		hardButton.getLayoutParams().height = (int)(screenWidth / 14);
		
		timeBar.getLayoutParams().height=(int)(screenHeight /28);
		difficultyBar.getLayoutParams().height=(int)(screenHeight /28);
		scoreBar.getLayoutParams().height=(int)(screenHeight /28);
		ratingBar.getLayoutParams().height=(int)(screenHeight /28);


		// Set top margin of info layout
		RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
		// Top margin is 1/50 of screen height, e.g. 38 px on a 1920 px tall screen (integer
		// division).
		infoLayoutParams.setMargins(0,(int)((screenHeight/50)),0,0);
		infoLayout.setLayoutParams(infoLayoutParams);

		// Set margin on top bar
		RelativeLayout.LayoutParams topbarParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();

		// Height below 800 px wins over the diagonal test: 0.5% margin for short screens, 5% for
		// large diagonals, 1% otherwise, e.g. 19 px on a 1920 px tall phone under 6.5 in.
		if (screenHeight<800) {
			topbarParams.setMargins(0,(int)((double)screenHeight*0.005),0,0);
		} else  if (screenDiagonal>6.5){
			topbarParams.setMargins(0,(int)((double)screenHeight*0.05),0,0);
		}
		else {
			topbarParams.setMargins(0,(int)((double)screenHeight*0.01),0,0);
		}

		topBar.setLayoutParams(topbarParams);

		// Set margin down above scenario
		RelativeLayout.LayoutParams timeTextParams = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
		RelativeLayout.LayoutParams controlsParams = (RelativeLayout.LayoutParams) controlsLayout.getLayoutParams();

		// The branches are tried in order and only the first match applies, so a large-diagonal
		// screen keeps its big text even if it is also dense or short; the block after it still
		// applies its height-based margins.
		if (screenDiagonal>6.5) {

			timeTextParams.setMargins(0,(int)((screenHeight/30)),0,0);
			controlsParams.setMargins(0,(int)((screenHeight/20)),0,0);

			playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			specialTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			rulesIntro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			optionTextA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			optionTextB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			optionTextC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			chronometer.getLayoutParams().width=(int)((screenWidth/4.5));
			chronometer.getLayoutParams().height=(int)(screenWidth/8);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			resultMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);		
			bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);		
			restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);		

		}
		else if ((screenHeight<500 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (screenHeight<1000 && displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (screenWidth<1000 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)) {

			// Dense small screens get a fixed 20 px top margin on the play button and no bottom
			// padding on the scroll view to fit the intro content.
			RelativeLayout.LayoutParams playButtonParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
			playButtonParams.setMargins(0,(int)(20),0,0);
			playButton.setLayoutParams(playButtonParams);

			scrollView.setPadding(scrollView.getPaddingLeft(),scrollView.getPaddingTop(),scrollView.getPaddingRight(),0);

			playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			rulesIntro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			specialTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			optionTextA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			optionTextB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			optionTextC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			chronometer.getLayoutParams().width=(int)((screenWidth/4));
			chronometer.getLayoutParams().height=(int)(screenWidth/7);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			resultMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);		
			bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);		
			restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);		

		}

		else if (screenHeight<800) {

			// Mid-sized text for screens under 800 px tall; the nested block shrinks most of these
			// again below 400 px.
			playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			rulesIntro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			specialTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			optionTextA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			optionTextB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			optionTextC.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			resultMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);		
			bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);		
			restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);		

			// The option texts and chronometer keep the sizes just set; only the listed views
			// shrink further.
			if (screenHeight<400) {
				playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				rulesIntro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				specialTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				
				timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				resultMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);		
				bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);		
				restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);		
			}	
		}
		
		
		

		// Runs after the text-size chain, so on short screens these sizes and margins replace what
		// the large-diagonal branch set for the play button, chronometer, time text and controls.
		if (screenHeight<800) {
			RelativeLayout.LayoutParams playButtonParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
			
			
			playButtonParams.setMargins(0,(int)(10),0,0);
			playButton.setLayoutParams(playButtonParams);
			playButton.getLayoutParams().width = (int)((screenWidth / 4)*1.8);
			playButton.getLayoutParams().height = (int)(screenWidth / 7);

			// Changes the same param objects as the large-diagonal branch; whichever setMargins
			// runs last before they are applied below wins, and below 400 px the next block
			// overrides these values.
			timeTextParams.setMargins(0,(int)((screenHeight/45)),0,0);
			controlsParams.setMargins(0,(int)((screenHeight/30)),0,0);

			chronometer.getLayoutParams().width=(int)((screenWidth/4.5));
			chronometer.getLayoutParams().height=(int)(screenWidth/8);

			if (screenHeight<400) {
				timeTextParams.setMargins(0,(int)((screenHeight/50)),0,0);
				controlsParams.setMargins(0,(int)((screenHeight/40)),0,0);

				rulesImage.getLayoutParams().width = (int)(screenWidth / 3);
				rulesImage.getLayoutParams().height = (int)(screenWidth / 3);	

				RelativeLayout.LayoutParams rulesImageParams = (RelativeLayout.LayoutParams) specialTip.getLayoutParams();
				rulesImageParams.setMargins(0,0,0,0);
				specialTip.setLayoutParams(rulesImageParams);

				playButtonParams.setMargins(0,5,0,0);
				playButton.setLayoutParams(playButtonParams);
			}	

		}

		// The param objects fetched above are applied only here, so every margin change made in
		// the branches above takes effect at once.
		timeText.setLayoutParams(timeTextParams);		
		controlsLayout.setLayoutParams(controlsParams);		

		// The interstitial is shown only when ads are not removed and K1_2.gamesSinceInterstitial is at least 2.
		if (!AppFlags.adsRemoved) {
			if (K1_2.gamesSinceInterstitial>=2) {
				showInterstitial();
			}
		}

	}

	/**
	 * Reads the default display into a fresh DisplayMetrics and returns its width in pixels; used
	 * for sizing in onCreate and for tile size in startGame.
	 */
	public final int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Code 0 plays the rotate sound and 1 the move sound; any other code leaves the player null
	 * and plays nothing.
	 */
	public final void playSound(int i) {
		MediaPlayer mp = null;
		try {
			if (i==0) {
				mp = MediaPlayer.create(this, R.raw.puzzle_tile_rotate);
			} else if (i==1) {
				mp = MediaPlayer.create(this, R.raw.puzzle_tile_move);
			}

			if (mp != null) {
				mp.start();
				// The listener is attached after start so the player can be handed off for release
				// when playback ends; any exception from creating or starting is caught and
				// ignored, so sound never interrupts the game.
				mp.setOnCompletionListener(new PlayerReleaseListener(9));
			}
		} catch(Exception e) {

		}
	}

	/**
	 * pauseStart is recorded unless already paused; paused is set only when gameRunning is false and the
	 * intro text is not on screen, which makes onResume show the pause overlay.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (!paused) {
			// Keeps an earlier pauseStart from pausar when already paused, so the base shift in
			// continuarJugando covers the whole pause, not just the part after onPause.
			pauseStart=SystemClock.elapsedRealtime();
		}
		if (chronometer!=null) {
			chronometer.stop();
		}
		if (!gameRunning && !introText.isShown()) {
			paused=true;
		}
	}
	
	/**
	 * Below the K1_2.gamesSinceInterstitial threshold the back press only increments it; at or above it
	 * PuzzleHideRunnable is posted after 50 ms.
	 */
	@Override
	public void onBackPressed() {
		// The activity is finished before the interstitial check, and the transition override
		// afterwards sets the exit animation for this finish.
		super.onBackPressed();
		finish();
		chronometer.stop();
		if (!AppFlags.adsRemoved) {
			if (K1_2.gamesSinceInterstitial>=2) {
				new Handler().postDelayed(new PuzzleHideRunnable(this, 1), 50);
			} else {
				K1_2.gamesSinceInterstitial++;
			}
		}
		overridePendingTransition(R.anim.red_anim, R.anim.red_anim_2);
	}


	@Override
	public void onResume() {
		super.onResume();
		if (paused) {
			// A paused game comes back behind the pause overlay with the board hidden and the
			// pause button disabled, so only continuarJugando restarts the chronometer.
			pauseButton.setClickable(false);

			RelativeLayout pauseLayout=findViewById(R.id.pauseLayout);
			pauseLayout.setVisibility(View.VISIBLE);
			gameBoard.setVisibility(View.GONE);
		}

		

		if (!AppFlags.adsRemoved) {
			try {
				// The ad manager is created once per activity instance and reused on later
				// resumes; any exception while creating it or loading the banner is caught and
				// ignored.
				if (interstitialAd==null) {
					interstitialAd = new AdManager(this);
				}
				loadBanner();
			} catch (Exception r) {
			}
		}
	}


	/**
	 * round_button2 marks the selected difficulty and round_button the other two; the three
	 * handlers differ only in which button, number and record key they set.
	 */
	public void checkedFacil(View view) {
		easyButton.setBackgroundResource(R.drawable.round_button2);
		mediumButton.setBackgroundResource(R.drawable.round_button);
		hardButton.setBackgroundResource(R.drawable.round_button);
		difficulty=1;
		puzzleKey = "analis_puzzle_facil";
	}

	public void checkedMedio(View view) {
		easyButton.setBackgroundResource(R.drawable.round_button);
		mediumButton.setBackgroundResource(R.drawable.round_button2);
		hardButton.setBackgroundResource(R.drawable.round_button);
		difficulty=2;
		puzzleKey = "analis_puzzle_medio";
	}

	public void checkedDificil(View view) {
		easyButton.setBackgroundResource(R.drawable.round_button);
		mediumButton.setBackgroundResource(R.drawable.round_button);
		hardButton.setBackgroundResource(R.drawable.round_button2);
		difficulty=3;
		puzzleKey = "analis_puzzle_dificil";
	}

	/**
	 * Shows an interstitial first when a game is already running and the threshold is met, then
	 * resets timing and screens and builds a fresh board.
	 */
	public void startGame(View view) {
		if (gameRunning) {
			if (!AppFlags.adsRemoved) {
				if (K1_2.gamesSinceInterstitial>=2) {
					showInterstitial();
				}
			}
		}
		pauseButton.setClickable(true);
		// elapsedTime and pauseStart start from 0 for the new game; the chronometer base is set
		// only at the end, after the board is ready.
		gameRunning=false;
		elapsedTime=0;
		pauseStart=0;
		resultLayout.clearAnimation();
		scrollView.clearAnimation();
		resultLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		introText.setVisibility(View.GONE);
		RelativeLayout gameOverLayout=findViewById(R.id.gameOverLayout);
		gameOverLayout.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		// Removes the previous game's tiles so the view ids 11..55 used by findViewById below
		// refer only to this board.
		gameBoard.removeAllViews();
		gameBoard.setVisibility(View.VISIBLE);
		controlsLayout.setVisibility(View.VISIBLE);

		tileIds = new ArrayList();

		//Create tiles
		int screenWidth = getScreenWidth();

		// Board side from difficulty: 1 → 3, 2 → 4, 3 → 5; the same mapping is repeated for the
		// repositioning pass below.
		int tamEjeX = 0;
		int tamEjeY = 0;
		if (difficulty == 1) {
			tamEjeX = 3;
			tamEjeY = 3;
		} else if (difficulty == 2) {
			tamEjeX = 4;
			tamEjeY = 4;
		}
		else if(difficulty == 3){
			tamEjeX = 5;
			tamEjeY = 5;
		}

		// Layout params and tile numbers
		int tileWidth = screenWidth / tamEjeX;
		// Tiles are square, side = screen width / board side, shrunk by 20% on large or short
		// screens, e.g. 1080 / 4 = 270 px, or 216 px after scaling.
		if (screenDiagonal>6.5 || screenHeight<500) {
			tileWidth=(int)((double)tileWidth*0.8);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tileWidth, tileWidth);

		
		int cardIds = 1;
		// x is the row (top margin) and y the column (left margin); tiles are created in solved
		// order, so cardIds numbers them 1 to n² row by row.
		for (int x=0;x<tamEjeX;x++) {
			
			for (int y=0;y<tamEjeY;y++) {
				
				@SuppressLint("ResourceType") TextView tileMini = new TextView(this);
				tileMini.setTextColor(Color.BLACK);
				if (screenDiagonal>6.5) {
					tileMini.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
				}
				else if ((screenHeight<500 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (screenHeight<1000 && displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (this.screenWidth<1000 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)) {
					tileMini.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				}
				else if (screenHeight<500) {
					tileMini.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				}
				else {
					tileMini.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
				}
				tileMini.setTypeface(boldTypeface);
				tileMini.setGravity(Gravity.CENTER); // set text in center
				
				// Row and column digits form the view id, e.g. row 2 column 3 gives "23" and id
				// 23; on a 3×3 board that tile shows 6. Digits stay at most 5, so ids never
				// collide.
				String idTile = String.valueOf(x + 1)+String.valueOf(y + 1);
				
				tileMini.setBackgroundResource(R.drawable.puzzle_square);
				
				tileMini.setId(Integer.parseInt(idTile));
				tileIds.add(idTile);
				// The last cell is the empty (black) tile
				if(x+1 == tamEjeX && y+1 == tamEjeY){
					
					// The bottom-right cell becomes the black tile: tagged "negra", not clickable,
					// and remembered in emptyTileId; it still receives the text number n².
					tileMini.setBackgroundResource(R.drawable.puzzle_square_black);
					tileMini.setTag("negra");
					tileMini.setEnabled(false);
		             emptyTileId = tileMini.getId();	
		        }

				tileMini.setText(String.valueOf(cardIds)); // set tile number
				cardIds++;

				// position tile in the grid
				layoutParams.setMargins(y * tileWidth, x * tileWidth, 0, 0);
				tileMini.setLayoutParams(layoutParams);

				tileMini.setOnClickListener(
						new ActivityClickDispatcher(this, tileMini, 9)
				);

				gameBoard.addView(tileMini);

				// Each tile needs its own params object, since the next tile sets different
				// margins and sharing one would move the earlier tile too.
				layoutParams = new RelativeLayout.LayoutParams(tileWidth, tileWidth);

			}
			
		}

		// Each pass shuffles tileIds, turns it into tile numbers in slot order and stops only when
		// the parity test for the board width accepts it.
		int[] puzzle = new int[0];
		// Shuffle until the arrangement is solvable
		while (true) {
			Collections.shuffle(tileIds);

			// Array size is n² for the board side: 9, 16 or 25.
			int puzzleSize = 0;
			if (difficulty == 1) {
				puzzleSize = 3 * 3;
			} else if (difficulty == 2) {
				puzzleSize = 4 * 4;
			}
			else {
				puzzleSize = 5 * 5;
			}



			puzzle = new int[puzzleSize];

			// Maps each id "rc" to its solved number (r − 1) × n + c and the black cell to 0, e.g.
			// on 3×3 a shuffle starting ["21","11",…] gives puzzle = [4, 1, …].
			if(difficulty == 1){

				for(int j = 0; j<tileIds.size(); j++) {

					if(tileIds.get(j).equals("11")){
						puzzle[j] = 1;

					}
					if(tileIds.get(j).equals("12")){
						puzzle[j] = 2;
					}
					if(tileIds.get(j).equals("13")){
						puzzle[j] = 3;
					}
					if(tileIds.get(j).equals("21")){
						puzzle[j] = 4;
					}
					if(tileIds.get(j).equals("22")){
						puzzle[j] = 5;
					}
					if(tileIds.get(j).equals("23")){
						puzzle[j] = 6;
					}
					if(tileIds.get(j).equals("31")){
						puzzle[j] = 7;
					}
					if(tileIds.get(j).equals("32")){
						puzzle[j] = 8;
					}
					if(tileIds.get(j).equals("33")){
						puzzle[j] = 0;
					}

				}
			}
			else if(difficulty == 2){

				for(int j = 0; j<tileIds.size(); j++) {

					if(tileIds.get(j).equals("11")){
						puzzle[j] = 1;

					}
					if(tileIds.get(j).equals("12")){
						puzzle[j] = 2;
					}
					if(tileIds.get(j).equals("13")){
						puzzle[j] = 3;
					}
					if(tileIds.get(j).equals("14")){
						puzzle[j] = 4;
					}
					if(tileIds.get(j).equals("21")){
						puzzle[j] = 5;
					}
					if(tileIds.get(j).equals("22")){
						puzzle[j] = 6;
					}
					if(tileIds.get(j).equals("23")){
						puzzle[j] = 7;
					}
					if(tileIds.get(j).equals("24")){
						puzzle[j] = 8;
					}
					if(tileIds.get(j).equals("31")){
						puzzle[j] = 9;
					}
					if(tileIds.get(j).equals("32")){
						puzzle[j] = 10;
					}
					if(tileIds.get(j).equals("33")){
						puzzle[j] = 11;
					}
					if(tileIds.get(j).equals("34")){
						puzzle[j] = 12;
					}
					if(tileIds.get(j).equals("41")){
						puzzle[j] = 13;
					}
					if(tileIds.get(j).equals("42")){
						puzzle[j] = 14;
					}
					if(tileIds.get(j).equals("43")){
						puzzle[j] = 15;
					}
					if(tileIds.get(j).equals("44")){
						puzzle[j] = 0;
					}
				}
			}
			
			
			else{
				
				for(int j = 0; j<tileIds.size(); j++) {

					if(tileIds.get(j).equals("11")){
						puzzle[j] = 1;

					}
					if(tileIds.get(j).equals("12")){
						puzzle[j] = 2;
					}
					if(tileIds.get(j).equals("13")){
						puzzle[j] = 3;
					}
					if(tileIds.get(j).equals("14")){
						puzzle[j] = 4;
					}
					
					if(tileIds.get(j).equals("15")){
						puzzle[j] = 5;

					}
					if(tileIds.get(j).equals("21")){
						puzzle[j] = 6;
					}
					if(tileIds.get(j).equals("22")){
						puzzle[j] = 7;
					}
					if(tileIds.get(j).equals("23")){
						puzzle[j] = 8;
					}
					if(tileIds.get(j).equals("24")){
						puzzle[j] = 9;
					}
					if(tileIds.get(j).equals("25")){
						puzzle[j] = 10;
					}
					if(tileIds.get(j).equals("31")){
						puzzle[j] = 11;
					}
					if(tileIds.get(j).equals("32")){
						puzzle[j] = 12;
					}
					if(tileIds.get(j).equals("33")){
						puzzle[j] = 13;
					}
					if(tileIds.get(j).equals("34")){
						puzzle[j] = 14;
					}
					if(tileIds.get(j).equals("35")){
						puzzle[j] = 15;
					}
						
					if(tileIds.get(j).equals("41")){
						puzzle[j] = 16;

					}
					if(tileIds.get(j).equals("42")){
						puzzle[j] = 17;
					}
					if(tileIds.get(j).equals("43")){
						puzzle[j] = 18;
					}
					if(tileIds.get(j).equals("44")){
						puzzle[j] = 19;
					}	
					if(tileIds.get(j).equals("45")){
						puzzle[j] = 20;
					}
					if(tileIds.get(j).equals("51")){
						puzzle[j] = 21;
					}
					if(tileIds.get(j).equals("52")){
						puzzle[j] = 22;
					}
					if(tileIds.get(j).equals("53")){
						puzzle[j] = 23;
					}
					if(tileIds.get(j).equals("54")){
						puzzle[j] = 24;
					}
					if(tileIds.get(j).equals("55")){
						puzzle[j] = 0;
					}

				}
			}
			
			// For an odd board side the blank's row does not matter: the board is solvable exactly
			// when the count of inverted pairs among non-zero tiles is even.
			int swaps;
			if(difficulty == 1 || difficulty == 3) {
				// Odd board width: solvable when the number of inversions is even
				
				swaps = 0;
				// Counts pairs (j < i) where an earlier tile has a larger number, e.g.
				// [1,2,3,4,5,6,8,7,0] has one inversion (8 before 7), so it is rejected and
				// reshuffled.
				for (int i = 0; i < puzzle.length; i++) {

					// Is the i-th tile one of the black tile?
					if (puzzle[i] == 0) {
						continue;
					}

					for (int j = 0; j < i; j++) {

						// Is the j-th tile one of the black tile?
						if (puzzle[j] == 0) {
							continue;
						}

						// Is this pair inverted?
						if (puzzle[i] < puzzle[j]) {
							swaps++;
						}
					}
				}
				
				if (swaps % 2 == 0) {
					break;
				}
			}
			else {
				// 4x4 board: compare the blank position parity with the permutation parity
				
				int ext = 16;
				// rows maps each tile number to its 1-based slot modulo 16, so in the solved board
				// rows[k] = k and the blank in the last slot gives rows[0] = 0, making solved the
				// identity permutation.
				int[] rows = new int[ext];
				for (int i = 0; i < puzzle.length; i++) {

					int num = puzzle[i];
					rows[num] = (i+1) %  ext;
				}

				// rows[0] − 1 is the blank's 0-based slot, split into row and column on the 4-wide
				// board; rows[0] = 0 means the blank is home and gives −1 here, which is why that
				// case is handled apart.
				int numOver = rows[0] - 1;
				int row = numOver / 4;
				int col = numOver - (row * 4);

				boolean valid;
				if (rows[0] == 0) {
					valid = true;
				} else {
					// row and column of equal parity means the blank is an even number of moves
					// from the bottom-right corner, e.g. slot 14 is row 3, col 2, one move away,
					// so valid is false.
					valid = row % 2 == col % 2;
				}

				//count how many cycles there are with a even number of turns
				swaps = 0;
				// Walks every cycle of the permutation once; each cycle of even length is an odd
				// permutation, so the parity of their count is the parity of the whole
				// arrangement.
				boolean[] done = new boolean[ext];

				for (int i = 0; i < ext; i++) {

					if (done[i]) {
						continue;
					}

					int turns = 0;

					int j = i;
					while (!done[j]) {

						turns++;

						done[j] = true;
						j = rows[j];
					}

					// Fixed points and other odd-length cycles are even permutations and add
					// nothing here.
					if ((turns % 2) == 0) {
						swaps++;
					}
				}

				// Each slide swaps the blank with a neighbour, flipping both permutation parity
				// and blank distance parity, so only boards where both match are reachable; e.g.
				// [1..14, 0, 15] has one 2-cycle (odd) and an odd distance, so it is accepted.
				if ((swaps % 2) == 0) {
					if (valid) {
						break;
					}
				} else {
					if (!valid) {
						break;
					}
				}
			}
		}
		
		
		int tamEjeX2 = 0;
		int tamEjeY2 = 0;
		if (difficulty == 1) {
			tamEjeX2 = 3;
			tamEjeY2 = 3;
		} else if (difficulty == 2) {
			tamEjeX2 = 4;
			tamEjeY2 = 4;
		}
		else {
			tamEjeX2 = 5;
			tamEjeY2 = 5;
		}
		
		// Reposition the tiles in shuffled order
		int screenWidthAux = getScreenWidth();
		// Same tile side as in the creation pass, so slots line up with the tile sizes already
		// set.
		int tileHeight2 = screenWidthAux / tamEjeX2;
		if (screenDiagonal>6.5 || screenHeight<500) {
			tileHeight2 = (int)((double)tileHeight2*0.8);
		}
		RelativeLayout.LayoutParams layoutParamsAux = new RelativeLayout.LayoutParams(tileHeight2, tileHeight2);
		
		// position walks tileIds in order while i and j walk slot rows and columns, placing the
		// tile with id tileIds[position] into that slot.
		int position = 0;
		for (int i=0;i<tamEjeX2;i++) {
		
		for (int j=0;j<tamEjeY2;j++) {
			

			// Finds the tile by its solved-cell id, e.g. if tileIds[0] is "23" the tile showing 6
			// (on 3×3) goes to the top-left slot.
			@SuppressLint("ResourceType") TextView tileMini = (TextView) findViewById(Integer.parseInt((String) tileIds.get(position)));
			           
			
			//For global ID					
			String idTile2 = String.valueOf(i + 1)+String.valueOf(j + 1);

			// In both branches the tag becomes the slot id such as "11", so it records where the
			// tile now sits while the view id keeps its solved cell; the black tile's "negra" tag
			// is replaced here too.
			if(tileMini.getTag() == null) {
				
				tileMini.setTag(idTile2);
			}
			else
			{
				pendingTag = idTile2;
				tileMini.setTag(pendingTag);
			}

			// The left margin is the column and the top margin the row, the same convention as in
			// the creation pass.
			layoutParamsAux.setMargins(j * tileHeight2, i * tileHeight2, 0, 0);
			tileMini.setLayoutParams(layoutParamsAux);

			layoutParamsAux = new RelativeLayout.LayoutParams(tileHeight2, tileHeight2);
			position++;

		}
		
		}
		// Set chronometer base and start
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();

	}

	/**
	 * Called with the finished activity; builds the result screen from elapsedTime, difficulty and
	 * timedMode and updates stored scores.
	 */
	public static void showResult(AnalisPuzzleActivity gameActivity) {
		final String gameKey= gameActivity.gameKey;

		// On very short screens the ad container is hidden to make room for the results.
		if (gameActivity.screenHeight<400) {
			gameActivity.adContainer.setVisibility(View.GONE);

		}

		gameActivity.resultLayout.setVisibility(View.VISIBLE);
		gameActivity.resultLayout.startAnimation(gameActivity.as);

		//Calculate Score
		double ratingScore;
		int levelScore;
		
		
		// Points lost per whole second: 40 on easy, 20 on medium, 10 on hard.
		int percent;
		if (gameActivity.difficulty == 1) {
			percent = 40;
		} else if (gameActivity.difficulty == 2) {
			percent = 20;
}		else {
			percent = 10;
		}
		
		// Whole seconds times the penalty, taken from 5000 with no lower bound, e.g. easy at
		// 45,300 ms loses 45 × 40 = 1800 and scores 3200, while easy at 130 s gives −200.
		levelScore = 5000 - (((int)gameActivity.elapsedTime / 1000) * percent);
		
		// Elapsed time
		long elapsedTimeStringHelp = gameActivity.elapsedTime / 1000;
		// Splits whole seconds into minutes and leftover seconds, e.g. 75,430 ms gives 75 s, 1
		// minute and 15 seconds.
		int time_minutes = (int) (elapsedTimeStringHelp / 60);
		int time_seconds = (int) (elapsedTimeStringHelp - (time_minutes * 60));
		Double elapsed_seconds = (double) gameActivity.elapsedTime / 1000;
		// "#.##" with a comma as the separator, whatever the locale, drops trailing zeros, e.g.
		// 75,430 ms gives "75,43" and 75,400 ms gives "75,4"; with no comma in the text (whole
		// seconds), ",00" is appended instead.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		DecimalFormat formato = new DecimalFormat("#.##", symbols);
		String elapsed_seconds_formatted = formato.format(elapsed_seconds);

		if (time_minutes < 1) {
			if (elapsed_seconds_formatted.contains(",")) {
				AnimationHelper.setTextWithDecimals(elapsed_seconds_formatted, ",", new StringBuilder(gameActivity.getString(R.string.Tiempo) + " " + String.valueOf(time_seconds)), gameActivity.timeText);
			} else {
				gameActivity.timeText.setText(gameActivity.getString(R.string.Tiempo) + " " + String.valueOf(time_seconds) + ",00");
			}
		} else {
			// From one minute up, the seconds get a leading zero below 10 and the fraction from
			// the comma in the formatted text is appended, e.g. 75,430 ms shows "1:15,43" and
			// 65,000 ms shows "1:05,00".
			if (time_seconds < 10) {
				if (elapsed_seconds_formatted.contains(",")) {
					gameActivity.timeText.setText(gameActivity.getString(R.string.Tiempo) + " " + String.valueOf(time_minutes) + ":0" + String.valueOf(time_seconds) + elapsed_seconds_formatted.substring(elapsed_seconds_formatted.lastIndexOf(",")));
				} else {
					gameActivity.timeText.setText(gameActivity.getString(R.string.Tiempo) + " " + String.valueOf(time_minutes) + ":0" + String.valueOf(time_seconds) + ",00");
				}
			} else {
				if (elapsed_seconds_formatted.contains(",")) {
					gameActivity.timeText.setText(gameActivity.getString(R.string.Tiempo) + " " + String.valueOf(time_minutes) + ":" + String.valueOf(time_seconds) + elapsed_seconds_formatted.substring(elapsed_seconds_formatted.lastIndexOf(",")));
				} else {
					gameActivity.timeText.setText(gameActivity.getString(R.string.Tiempo) + " " + String.valueOf(time_minutes) + ":" + String.valueOf(time_seconds) + ",00");
				}
			}
		}
		// Status percent
		int statusScore;
		// Timed runs show the good status and pass 0 to the bar animation; other runs show the bad
		// status and pass 1000.
		if (gameActivity.timedMode) {
			gameActivity.statusText.setText(gameActivity.getString(R.string.Estado_Bien));
			statusScore = 1000;
		} else {
			statusScore = 0;
			gameActivity.statusText.setText(gameActivity.getString(R.string.Estado_Mal));
		}

		gameActivity.timeBar.setMax(1000);
		final ProgressAnimation timeBarAnimation = new ProgressAnimation(gameActivity.timeBar, 1000, 1000 - statusScore);
		timeBarAnimation.setDuration(1500);
		gameActivity.timeBar.startAnimation(timeBarAnimation);

		// Level percent
		int levelPercent;
		// Difficulty as thousandths of 1000: 333, 666 or 1000, so the animations get 667, 334 or
		// 0.
		if (gameActivity.difficulty == 1) {
			levelPercent = (int) ((1.0 / 3) * 1000);
			gameActivity.levelText.setText(gameActivity.getString(R.string.global_easy));
		} else if (gameActivity.difficulty == 2) {
			levelPercent = (int) ((2.0 / 3) * 1000);
			gameActivity.levelText.setText(gameActivity.getString(R.string.difficulty_medium));
		} else {
			levelPercent = (int) ((3.0 / 3) * 1000);
			gameActivity.levelText.setText(gameActivity.getString(R.string.difficulty_hard));
		}

		gameActivity.difficultyBar.setMax(1000);
		final ProgressAnimation levelBarAnimation = new ProgressAnimation(gameActivity.difficultyBar, 1000, 1000 - levelPercent);
		levelBarAnimation.setDuration(1500);
		gameActivity.difficultyBar.startAnimation(levelBarAnimation);

		// Score bar uses max 5000, and its animation receives 5000 minus the score, e.g. 1800 for
		// a score of 3200.
		AnimationHelper.showNumber(gameActivity.scoreText, levelScore);
		// Score percent

		gameActivity.scoreBar.setMax(5000);
		final ProgressAnimation scoreBarAnimation = new ProgressAnimation(gameActivity.scoreBar, 5000, 5000 - levelScore);
		scoreBarAnimation.setDuration(1500);
		gameActivity.scoreBar.startAnimation(scoreBarAnimation);

		// Rating on a 0–10 scale, e.g. 3200 / 5000 × 10 = 6.4; values at or above 10 are held at
		// 10.
		ratingScore = ((double) levelScore / 5000) * 10;
		if (ratingScore >= 10) {
			ratingScore = 10d;
		}

		DecimalFormat formato2 = new DecimalFormat("#.#");
		double ratingScore2 = ratingScore;
		// The rating text keeps one decimal in the default locale's format, while the bar uses the
		// rounded value times 100, e.g. 6.4 rounds to 6, so the bar gets 600 and the animation
		// 400.
		int progress = (int) Math.round(ratingScore2);
		
		gameActivity.ratingText.setText(formato2.format(ratingScore));
		gameActivity.ratingBar.setMax(1000);
		
		int rating = (int) progress * 100;

		final ProgressAnimation ratingBarAnimation = new ProgressAnimation(gameActivity.ratingBar, 1000, 1000 - rating);
		ratingBarAnimation.setDuration(1500);
		gameActivity.ratingBar.startAnimation(ratingBarAnimation);

		// Margins for layout
		RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) gameActivity.scrollView.getLayoutParams();
		// Places the scroll view under the result layout so the intro content follows the result
		// panel.
		scrollViewParams.addRule(RelativeLayout.BELOW, R.id.resultLayout);

		// Below 650 px tall the top bar margin is removed and the scroll view is pulled 12 px up
		// to fit the result panel.
		if (gameActivity.screenHeight<650) {
			RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) gameActivity.topBar.getLayoutParams();
			topBarParams.setMargins(0,0,0,0);
			gameActivity.topBar.setLayoutParams(topBarParams);

			scrollViewParams.setMargins(0,-12,0,0);
			RelativeLayout.LayoutParams resultMessageParams = (RelativeLayout.LayoutParams) gameActivity.resultMessage.getLayoutParams();
			resultMessageParams.setMargins(0,(int)(3),0,0);
			gameActivity.resultMessage.setLayoutParams(resultMessageParams);

		}

		gameActivity.scrollView.setLayoutParams(scrollViewParams);
		gameActivity.scrollView.setVisibility(View.VISIBLE);
		gameActivity.scrollView.startAnimation(gameActivity.as);	
		
		
		// With no earlier score for this game a zeroed record is written for the difficulty key;
		// everything from the signed-in flag through achievements runs only when a score already
		// exists.
		if (!gameActivity.hasPlayerScore(gameKey, true)) {
			gameActivity.resultMessage.setText(gameActivity.getString(R.string.score_message_first_game));
			gameActivity.resultMessage.setTextColor(Color.parseColor("#52666b"));
			gameActivity.insertScore(gameActivity.puzzleKey, "0", 0, 0, 0, gameActivity.isNewRecord);
		} else {
		   	// A timed score is submitted below when signed in, so the rows are written as uploaded.
		   	gameActivity.isNewRecord = gameActivity.isSignedIn() && gameActivity.timedMode;
		   	// description holds the best time in milliseconds as text, with "0" meaning none yet;
		   	// count, average and level accumulate across games.
		   	GameRecord gs = gameActivity.getScoreRecord(gameActivity.puzzleKey);
		   	if (gs != null) {
			   	// A timed run sets a record when it beats the stored time or when no time is
			   	// stored yet.
			   	if ((gameActivity.timedMode && Integer.parseInt(gs.description) > gameActivity.elapsedTime) || (gameActivity.timedMode && Integer.parseInt(gs.description) == 0)) {
			   		
			   		
			   		gameActivity.resultMessage.setText(gameActivity.getString(R.string.score_message_record));
			    	gameActivity.resultMessage.setTextColor(Color.parseColor("#DBA901"));
			    	
					// New best time: show the current time
				    if (time_minutes < 1) {
				    	if (elapsed_seconds_formatted.contains(",")) {
				    		gameActivity.bestTimeText.setText(String.valueOf(time_seconds)+elapsed_seconds_formatted.substring(elapsed_seconds_formatted.lastIndexOf(",")));
				    	} else {
				    		gameActivity.bestTimeText.setText(String.valueOf(time_seconds)+",00");
				    	}
					} else {
						if (time_seconds < 10) {
							if (elapsed_seconds_formatted.contains(",")) {
								AnimationHelper.setTextWithDecimals(elapsed_seconds_formatted, ",", new StringBuilder(String.valueOf(time_minutes)+":0"+String.valueOf(time_seconds)), gameActivity.bestTimeText);
							} else {
								gameActivity.bestTimeText.setText(String.valueOf(time_minutes)+":0"+String.valueOf(time_seconds)+",00");
							}
						} else {
							if (elapsed_seconds_formatted.contains(",")) {
								AnimationHelper.setTextWithDecimals(elapsed_seconds_formatted, ",", new StringBuilder(String.valueOf(time_minutes)+":"+String.valueOf(time_seconds)), gameActivity.bestTimeText);
							} else {
								gameActivity.bestTimeText.setText(String.valueOf(time_minutes)+":"+String.valueOf(time_seconds)+",00");
							}
						}
					}
				
					gameActivity.bestTimeText.setTextColor(Color.parseColor("#DBA901"));
				
					
					// Stores the new best time, adds one game, adds this rating to average and
					// this score to level.
					gameActivity.updateScore(gameActivity.puzzleKey, String.valueOf(gameActivity.elapsedTime), gs.count+1, ratingScore + gs.average, gs.level+levelScore, gameActivity.isNewRecord);
			    } else {
			    	gameActivity.resultMessage.setText(gameActivity.getString(R.string.score_message_predecessor));
			    	gameActivity.resultMessage.setTextColor(Color.parseColor("#52666b"));
			    	
			    	// Tiempo puzzle
					Double seg = (double) Integer.parseInt(gs.description)/1000;
					int min = Integer.parseInt(gs.description)/1000/60;
					int segReal = (Integer.parseInt(gs.description)/1000)-(min*60);
					// Stored milliseconds are split like the current time, e.g. "125800" gives
					// 125.8 s, 2 minutes and 5 seconds, shown as "2:05,8".
					DecimalFormat formateador2 = new DecimalFormat("#.##", symbols);
					String segAux = formateador2.format(seg);

					// A stored "0" is shown as "0", since no timed run has been recorded for this
					// difficulty.
					if (gs.description.equals("0")) {
						gameActivity.bestTimeText.setText("0");
					} else {
					    if (min < 1) {
					    	
					    	if (segAux.contains(",")) {
					    		gameActivity.bestTimeText.setText(String.valueOf(segReal)+segAux.substring(segAux.lastIndexOf(",")));
					    	} else {
					    		gameActivity.bestTimeText.setText(String.valueOf(segReal)+",00");
					    	}

							
						} else {
							if (segReal < 10) {
								if (segAux.contains(",")) {
									AnimationHelper.setTextWithDecimals(segAux, ",", new StringBuilder(String.valueOf(min)+":0"+String.valueOf(segReal)), gameActivity.bestTimeText);
								} else {
									gameActivity.bestTimeText.setText(String.valueOf(min)+":0"+String.valueOf(segReal)+",00");
								}
							} else {
								if (segAux.contains(",")) {
									AnimationHelper.setTextWithDecimals(segAux, ",", new StringBuilder(String.valueOf(min)+":"+String.valueOf(segReal)), gameActivity.bestTimeText);
								} else {
									gameActivity.bestTimeText.setText(String.valueOf(min)+":"+String.valueOf(segReal)+",00");
								}
							}
						}
						
				    }
				
							
					
					gameActivity.bestTimeText.setTextColor(Color.parseColor("#52666b"));
				
					
					
					// Same counters as the record branch, but an empty description is passed
					// instead of a time.
					gameActivity.updateScore(gameActivity.puzzleKey, "", gs.count+1, ratingScore + gs.average, gs.level+levelScore, gameActivity.isNewRecord);
			    }
		   	} else {
		   		// No record for this difficulty yet: a timed run creates one with its time and
		   		// counts as a record, an untimed run creates one with time "0".
		   		if (gameActivity.timedMode) {
		   			gameActivity.insertScore(gameActivity.puzzleKey, String.valueOf(gameActivity.elapsedTime), 1, ratingScore, levelScore, gameActivity.isNewRecord);
		    		
		    		
		    		gameActivity.resultMessage.setText(gameActivity.getString(R.string.score_message_record));
		    		gameActivity.resultMessage.setTextColor(Color.parseColor("#DBA901"));
		    		
		    		// New best time: show the current time
				    if (time_minutes < 1) {
				    	if (elapsed_seconds_formatted.contains(",")) {
				    		gameActivity.bestTimeText.setText(String.valueOf(time_seconds)+elapsed_seconds_formatted.substring(elapsed_seconds_formatted.lastIndexOf(",")));
				    	} else {
				    		gameActivity.bestTimeText.setText(String.valueOf(time_seconds)+",00");
				    	}
					} else {
						if (time_seconds < 10) {
							if (elapsed_seconds_formatted.contains(",")) {
								AnimationHelper.setTextWithDecimals(elapsed_seconds_formatted, ",", new StringBuilder(String.valueOf(time_minutes)+":0"+String.valueOf(time_seconds)), gameActivity.bestTimeText);
							} else {
								gameActivity.bestTimeText.setText(String.valueOf(time_minutes)+":0"+String.valueOf(time_seconds)+",00");
							}
						} else {
							if (elapsed_seconds_formatted.contains(",")) {
								AnimationHelper.setTextWithDecimals(elapsed_seconds_formatted, ",", new StringBuilder(String.valueOf(time_minutes)+":"+String.valueOf(time_seconds)), gameActivity.bestTimeText);
							} else {
								gameActivity.bestTimeText.setText(String.valueOf(time_minutes)+":"+String.valueOf(time_seconds)+",00");
							}
						}
					}
					
					gameActivity.bestTimeText.setTextColor(Color.parseColor("#DBA901"));
			    } else {
			    	gameActivity.insertScore(gameActivity.puzzleKey, "0", 1, ratingScore, levelScore, gameActivity.isNewRecord);
		    		gameActivity.resultMessage.setText(gameActivity.getString(R.string.score_message_predecessor));
			    	gameActivity.resultMessage.setTextColor(Color.parseColor("#52666b"));
			    	gameActivity.bestTimeText.setText("0");
			     	gameActivity.bestTimeText.setTextColor(Color.parseColor("#52666b"));
			    }
		   	}

		   	
		
		
		   // Read after the record writes above; exactly 2 unlocks difficulty selection and shows
		   // the level dialog once, more than 2 only saves grades.
		   int gamePlayed = gameActivity.getTotalGamesPlayed(gameKey, true);
		   
		  
		    	

		   	// Unlock difficulty selection when the games played count reaches 2
		   	if (gamePlayed == 2) {
		   		gameActivity.saveGrades(true, gameKey, true, gameActivity.isNewRecord);
		   		
		   		gameActivity.easyButton.setClickable(true);
		   		gameActivity.mediumButton.setClickable(true);
		   		gameActivity.hardButton.setClickable(true);
		   		gameActivity.optionTextA.setClickable(true);
		   		gameActivity.optionTextB.setClickable(true);
		   		gameActivity.optionTextC.setClickable(true);

		   		// The dialog cannot be dismissed by back or outside taps; the user must press Ok.
		   		AlertDialog.Builder alertConfirm = new AlertDialog.Builder(gameActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
		   		alertConfirm.setTitle(gameActivity.getString(R.string.level_title));
		   		alertConfirm.setMessage(Html.fromHtml(gameActivity.getString(R.string.level_1)));
		   		alertConfirm.setCancelable(false);
		   		alertConfirm.setPositiveButton("Ok", new DialogOkListener(21));

		   		alertConfirm.create().show();

		   	} else if (gamePlayed > 2) {
		   		gameActivity.saveGrades(false, gameKey, true, gameActivity.isNewRecord);
		   	}

		   	// commit writes the flag synchronously before the leaderboard calls.
		   	SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(gameActivity);
		   	SharedPreferences.Editor editor = preferencias.edit();

		   	editor.putBoolean("not_actualiz", false);
		   	editor.commit();

		   	// Each difficulty submits its time in milliseconds to its own leaderboard, and only
		   	// for timed runs; achievements are checked for every signed-in result.
		   	if (gameActivity.isSignedIn()) {
			   	if (gameActivity.timedMode) {
			   		
			   		
			   		if (gameActivity.difficulty == 1) {
			   			gameActivity.submitScore(gameActivity.getString(R.string.leaderboard_puzzle_puzzle), gameActivity.elapsedTime);
		         	} else if (gameActivity.difficulty == 2) {
		         		gameActivity.submitScore(gameActivity.getString(R.string.leaderboard_puzzle_puzzle2), gameActivity.elapsedTime);
		         	} else {
		         		gameActivity.submitScore(gameActivity.getString(R.string.leaderboard_puzzle_puzzle3), gameActivity.elapsedTime);
		         	}
			   	}
			   	gameActivity.checkTotalAchievements();
		   	}

		}		
		// Runs after every result, so the next game starts with isNewRecord false whatever the
		// branch above set.
		gameActivity.isNewRecord = false;

	}

	/**
	 * Records when the pause began and stops the chronometer, so continuarJugando can shift its
	 * base by the paused interval.
	 */
	public void pausar(View view) {
		paused = true;
		pauseButton.setClickable(false);
		RelativeLayout pauseLayout=findViewById(R.id.pauseLayout);
		pauseLayout.setVisibility(View.VISIBLE);
		gameBoard.setVisibility(View.GONE);
		pauseStart=SystemClock.elapsedRealtime();
		chronometer.stop();
		if (musicService!=null) {
			musicService.pause();
		}
	}


	public void continuarJugando(View view) {
		paused = false;
		pauseButton.setClickable(true);
		RelativeLayout pauseLayout=findViewById(R.id.pauseLayout);
		pauseLayout.setVisibility(View.GONE);
		gameBoard.setVisibility(View.VISIBLE);

		// Moving the base forward by the paused time keeps the shown time unchanged, e.g. base
		// 10,000, paused at 25,000 and resumed at 31,000 gives base 16,000, still showing 15 s.
		chronometer.setBase(chronometer.getBase() + SystemClock.elapsedRealtime() - pauseStart);
		chronometer.start();
		if (isMusicEnabled()) {
			if (musicService!=null) {
				musicService.start();
			}
		}
	}
}
