/*
 * Runs a timed game where two grids of colored ball images are drawn and the player taps one of
 * two buttons to say whether both grids hold the same colors. startGame resets the counters,
 * builds the first grid pair with buildGrid and starts an ActivityCountdown. Each answer then goes
 * through igualesChecked or distintosChecked, which scores it against sameColorsRound and calls
 * buildGrid for the next round. The difficulty fields set by the checked methods decide grid size,
 * color count, points per answer and the stored level key. The static showResults fills the result
 * screen with accuracy and a 0–10 grade, stores scores through the base activity, and may show a
 * rewarded-ad offer in place of the results. Pause, resume, back and ad handlers cancel or restart
 * the countdown and coordinate interstitial loading.
 */
package evdavik.brain.training.Agudeza;

import app.ads.AdManager;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.audio.AguBolasAnimationRunnable;
import app.audio.AguBolasFadeInListener;
import app.audio.PlayerReleaseListener;

import app.base.BaseGameActivity;
import app.base.DialogOkListener;

import app.scores.ActivityCallbacks;
import app.scores.ActivityCountdown;
import app.scores.DialogCancelHandler;

import util.VibrationHelper;
import wrappers.ContextWrapperHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Toast;

import androidx.activity.f_2;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

/**
 * Activity state is kept in public fields so that the static showResults and helper classes
 * constructed with this activity can read and change them.
 */
public class AgudBolasActivity extends BaseGameActivity {
	/**
	 * Key passed to getTotalGamesPlayed, hasPlayerScore and saveGrades; it covers the game as a
	 * whole, while levelKey identifies the difficulty record.
	 */
	public final String gameKey = "agud_bolas";
	public Button backButton, restartButton, pauseButton, bottomLeftButton, bottomRightButton, rewardButton;
	public LinearLayout startLayout, resultLayout, bonusAdLayout;
	public RelativeLayout introPanel, resultPanel, topPanel, gridContainer, leftGrid, rightGrid,
	titlePanel, bottomPanel, headerPanel;
	public TextView scoreText, changeText, hintLabel, wrongCountText, pointsChangeText, timerText,
	bestScoreText, statusText, correctCountText, rewardText, rewardMessage, titleText, gradeText, facilLabel, medioLabel, dificilLabel,
	accuracyText, accuracyLabel, hitsLabel, roundsLabel;
	public ProgressBar accuracyProgressBar, correctProgressBar, wrongProgressBar, gradeProgressBar;
	public Animation introAnimation, exitAnimation, fadeInAnimation, scoreAnimation;
	public Button facilButton, medioButton, dificilButton;
	/**
	 * wrongCount, correctCount and score are zeroed by startGame and changed only by the two
	 * answer handlers; gameDurationMs is set to 60000 at each start.
	 */
	public int screenWidth, screenHeight, wrongCount = 0, correctCount = 0, score = 0, gameDurationMs;
	/**
	 * sameColorsRound is chosen at random by each buildGrid call and read by the answer handlers
	 * to decide which button is correct. goalReached limits the bonus-ad offer in showResults to
	 * one per game.
	 */
	public boolean pausedByUser = false, goalReached = false, sameColorsRound, gameStarted, adCancelled = false, adClosed = false;
	public CountDownTimer gameTimer;
	public ScrollView scrollView;
	public Typeface boldTypeface, regularTypeface;
	/**
	 * Millisecond count used by continuarJugando as the length of the new countdown after a pause.
	 */
	public long pausedMillis;
	public DisplayMetrics displayMetrics;
	public double screenDiagonalInches;
	/**
	 * Used only as the number placed inside the rewarded-ad offer message in showResults.
	 */
	public final int goalScore = 10;
	/**
	 * difficulty, levelKey and pointsPerAnswer start at the easy values (1, "agud_bolas_facil",
	 * 50) and are changed together by checkedFacil, checkedMedio, checkedDificil and by the
	 * first-games lock in onCreate; keep all three in step when adding a level.
	 */
	public int difficulty = 1;
	public String levelKey = "agud_bolas_facil";
	public int pointsPerAnswer = 50;
	/**
	 * Passed to insertScore, updateScore and saveGrades as the uploaded flag; showResults sets it
	 * from isSignedIn and resets it to false at the end of each call.
	 */
	public boolean scoreSaved=false;
	/**
	 * Created by showLoadingDialog while a rewarded ad loads, and dismissed in
	 * verAnuncioBonificado if loading throws.
	 */
	public ProgressDialog loadingDialog;

	/**
	 * The base context is first passed through m0_2.G and then ContextWrapperHelper.wrap, so every
	 * resource lookup in this activity goes through that wrapped context.
	 */
	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
	}

	/**
	 * Loads fonts and animations, measures the screen, binds views, locks difficulty on the first
	 * games, then sizes every view from screen width, height, density and diagonal, and may
	 * preload an interstitial ad.
	 */
	@SuppressWarnings("deprecation")
	@Override

	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aguda_bolas_layout);
		// The returned preferences object is not kept; the preferences showResults writes are
		// fetched again there.
		PreferenceManager.getDefaultSharedPreferences(this);
		boldTypeface= Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		regularTypeface= Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		introAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wave_scale);
		exitAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
		fadeInAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		scoreAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.score_scale);
		// Width and height in pixels are kept in screenWidth and screenHeight, and nearly every
		// size below is a fraction of them, e.g. 1080 wide gives pause buttons of 1080/9 = 120 px.
		DisplayMetrics metrics_W = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics_W);
		screenWidth = metrics_W.widthPixels;
		DisplayMetrics metrics_H = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics_H);
		screenHeight = metrics_H.heightPixels;
		// Calcular pulgadas
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Diagonal in inches is the hypotenuse of width/xdpi and height/ydpi; for 1080x2340 px at
		// 400 dpi on both axes this is sqrt(2.7² + 5.85²) ≈ 6.44.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		screenDiagonalInches = Math.sqrt(x + y);
		// On screens under 800 px wide whose diagonal first comes out above 6 inches, the diagonal
		// is recomputed with densityDpi instead of xdpi/ydpi; e.g. 720x1280 at densityDpi 320
		// gives sqrt(2.25² + 4²) ≈ 4.59.
		if(dm.widthPixels<800){
			if(screenDiagonalInches>6){
				double x2 = Math.pow((double)dm.widthPixels / (double)dm.densityDpi, 2);
				double y2 = Math.pow((double)dm.heightPixels / (double)dm.densityDpi, 2);
				screenDiagonalInches = Math.sqrt(x2 + y2);
			}
		}
		displayMetrics = getResources().getDisplayMetrics();
		scrollView=(ScrollView) findViewById(R.id.resultScrollView);
		titleText=(TextView) findViewById(R.id.bolas_title);titleText.setTypeface(boldTypeface);
		backButton=(Button) findViewById(R.id.backButton);backButton.setTypeface(boldTypeface);
		facilLabel=(TextView) findViewById(R.id.labelFacil);facilLabel.setTypeface(regularTypeface);
		medioLabel=(TextView) findViewById(R.id.labelMedio);medioLabel.setTypeface(regularTypeface);
		dificilLabel=(TextView) findViewById(R.id.labelDificil);dificilLabel.setTypeface(regularTypeface);
		facilButton = (Button) findViewById(R.id.gb_easy);
		medioButton = (Button) findViewById(R.id.gb_medium);
		dificilButton = (Button) findViewById(R.id.gb_hard);
		((TextView) findViewById(R.id.title_reward)).setTypeface(boldTypeface);
		headerPanel=(RelativeLayout) findViewById(R.id.mainHeaderPanel);
		rewardButton=(Button) findViewById(R.id.mostrarAnuncioBtn);rewardButton.setTypeface(boldTypeface);
		rewardText=(TextView) findViewById(R.id.rewardText);rewardText.setTypeface(boldTypeface);
		rewardMessage=(TextView) findViewById(R.id.textReward);rewardMessage.setTypeface(boldTypeface);
		startLayout=(LinearLayout) findViewById(R.id.startLayout);
		resultLayout=(LinearLayout) findViewById(R.id.resultLayout);
		bonusAdLayout=(LinearLayout) findViewById(R.id.bonusAdLayout);
		// Until the player has finished fewer than two games, the difficulty buttons and labels
		// are made unclickable and medium is forced (difficulty 2, 100 points); showResults makes
		// them clickable again when the count reaches exactly 2.
		if(getTotalGamesPlayed(gameKey, true)<2)
		{
			facilButton.setClickable(false);
			medioButton.setClickable(false);
			dificilButton.setClickable(false);
			facilLabel.setClickable(false);
			medioLabel.setClickable(false);
			dificilLabel.setClickable(false);
			facilButton.setBackgroundResource(R.drawable.b_layout1);
			medioButton.setBackgroundResource(R.drawable.b_layout2);
			dificilButton.setBackgroundResource(R.drawable.b_layout1);
			difficulty = 2;
			levelKey = "agud_bolas_medio";
			pointsPerAnswer = 100;
		}
		titlePanel = (RelativeLayout) findViewById(R.id.titlePanel);
		leftGrid = (RelativeLayout) findViewById(R.id.leftGrid);
		rightGrid = (RelativeLayout) findViewById(R.id.rightGrid);
		gridContainer = (RelativeLayout) findViewById(R.id.gridContainer);
		bottomPanel =(RelativeLayout) findViewById(R.id.bottomPanel);
		timerText=(TextView) findViewById(R.id.timerText);
		timerText.setTypeface(boldTypeface);
		// One dp converted to pixels, used as radius and x/y offset of a black text shadow on the
		// timer.
		final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		timerText.setShadowLayer(scale, scale, scale, Color.BLACK);
		pauseButton=(Button) findViewById(R.id.btn_pause);
		changeText=(TextView) findViewById(R.id.changeText);
		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) changeText.getLayoutParams();
		// The round's score-change text is pushed down by a ninth of the screen height.
		textParams.setMargins(0, screenHeight/9, 0, 0);
		changeText.setLayoutParams(textParams);
		changeText.setTypeface(boldTypeface);
		restartButton=(Button) findViewById(R.id.restartButton); restartButton.setTypeface(boldTypeface);
		bottomLeftButton=(Button) findViewById(R.id.bottomLeftButton); bottomLeftButton.setTypeface(boldTypeface);
		bottomRightButton=(Button) findViewById(R.id.bottomRightButton); bottomRightButton.setTypeface(boldTypeface);
		resultPanel=(RelativeLayout) findViewById(R.id.resultPanel);
		topPanel=(RelativeLayout)findViewById(R.id.topPanel);
		introPanel=(RelativeLayout)findViewById(R.id.introPanel);
		hintLabel=(TextView)findViewById(R.id.instrucLabel); hintLabel.setTypeface(boldTypeface);
		scoreText=(TextView)findViewById(R.id.scoreText); scoreText.setTypeface(boldTypeface);
		float scaleScore = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		scoreText.setShadowLayer(scaleScore, scaleScore, scaleScore, Color.BLACK);
		roundsLabel=(TextView)findViewById(R.id.roundsLabel); roundsLabel.setTypeface(boldTypeface);
		wrongCountText=(TextView)findViewById(R.id.wrongCount); wrongCountText.setTypeface(boldTypeface);
		accuracyLabel=(TextView)findViewById(R.id.accuracyLabel); accuracyLabel.setTypeface(boldTypeface);
		accuracyText=(TextView)findViewById(R.id.accuracyText); accuracyText.setTypeface(boldTypeface);
		hitsLabel=(TextView)findViewById(R.id.hitsLabel); hitsLabel.setTypeface(boldTypeface);
		correctCountText=(TextView)findViewById(R.id.correctCount); correctCountText.setTypeface(boldTypeface);
		pointsChangeText=(TextView)findViewById(R.id.pointsText); pointsChangeText.setTypeface(boldTypeface);
		gradeText=(TextView)findViewById(R.id.gradeText); gradeText.setTypeface(boldTypeface);
		statusText=(TextView)findViewById(R.id.statusText); statusText.setTypeface(boldTypeface);
		bestScoreText=(TextView)findViewById(R.id.bestScoreText); bestScoreText.setTypeface(boldTypeface);
		correctProgressBar=(ProgressBar)findViewById(R.id.correctProgress);
		wrongProgressBar=(ProgressBar)findViewById(R.id.wrongProgress);
		accuracyProgressBar=(ProgressBar)findViewById(R.id.accuracyProgress);
		gradeProgressBar=(ProgressBar)findViewById(R.id.gradeProgress);
		adContainer=(RelativeLayout)findViewById(R.id.adView);
		RelativeLayout rewardContainer=(RelativeLayout)findViewById(R.id.adContainer);
		// The reward container takes 90% of the screen width; the other widths below follow the
		// same pattern.
		rewardContainer.getLayoutParams().width=(int)(screenWidth*0.9);
		TextView titleLabel=(TextView) findViewById(R.id.labelTitle);
		titleLabel.setTypeface(regularTypeface);
		titleLabel.getLayoutParams().width=(int)(screenWidth*0.75);
		TextView titleRewardLabel=(TextView) findViewById(R.id.title_reward);
		ImageView titleGiftImg=(ImageView) findViewById(R.id.imageGift);
		titleGiftImg.getLayoutParams().width=(int)(screenWidth/1.8);
		titleGiftImg.getLayoutParams().height=screenWidth/2;
		bottomPanel.getLayoutParams().width=(int)(screenWidth*0.9);
		topPanel.getLayoutParams().width=(int)(screenWidth*0.9);
		scoreText.getLayoutParams().width=(int)(screenWidth*0.65);
		scoreText.getLayoutParams().height=(int)(screenHeight*0.1);
		// screenWidth/4 is integer division before the multiply, so for 1080 px this is 270 * 2.1
		// = 567 px.
		backButton.getLayoutParams().width=(int)((screenWidth/4)*2.1);
		backButton.getLayoutParams().height=screenWidth/6;
		rewardButton.getLayoutParams().width=(int)((screenWidth/4)*2.1);
		rewardButton.getLayoutParams().height=screenWidth/6;
		startLayout.getLayoutParams().width=(int)((screenWidth/4)*2.1);
		startLayout.getLayoutParams().height=screenWidth/6;
		pauseButton.getLayoutParams().width=screenWidth/9;
		pauseButton.getLayoutParams().height=screenWidth/9;
		titlePanel.getLayoutParams().width=(int)(screenWidth*0.7);
		titlePanel.getLayoutParams().height=screenHeight/8;
		bottomLeftButton.getLayoutParams().width=(int)(screenWidth/2.5);
		bottomLeftButton.getLayoutParams().height=screenHeight/7;
		bottomRightButton.getLayoutParams().width=(int)(screenWidth/2.5);
		bottomRightButton.getLayoutParams().height=screenHeight/7;
		facilButton.getLayoutParams().width=screenWidth/14;
		facilButton.getLayoutParams().height=screenWidth/14;
		medioButton.getLayoutParams().width=screenWidth/14;
		medioButton.getLayoutParams().height=screenWidth/14;
		dificilButton.getLayoutParams().width=screenWidth/14;
		dificilButton.getLayoutParams().height=screenWidth/14;
		correctProgressBar.getLayoutParams().height=screenHeight/28;
		wrongProgressBar.getLayoutParams().height=screenHeight/28;
		accuracyProgressBar.getLayoutParams().height=screenHeight/28;
		gradeProgressBar.getLayoutParams().height=screenHeight/28;
		// Top panel gets a top margin of one fiftieth of the screen height.
		RelativeLayout.LayoutParams tnLayoutTitle=(RelativeLayout.LayoutParams)topPanel.getLayoutParams();
		tnLayoutTitle.setMargins(0,screenHeight/50,0,0);
		topPanel.setLayoutParams(tnLayoutTitle);
		RelativeLayout.LayoutParams tnLayoutHeader=(RelativeLayout.LayoutParams)headerPanel.getLayoutParams();
		// Header top margin by screen class: 0.5% of height on screens under 800 px tall, 5% on
		// diagonals over 6.5 inches, else 1%.
		if(screenHeight<800) tnLayoutHeader.setMargins(0,(int)(screenHeight*0.005),0,0);
		else if(screenDiagonalInches>6.5) tnLayoutHeader.setMargins(0,(int)(screenHeight*0.05),0,0);
		else tnLayoutHeader.setMargins(0,(int)(screenHeight*0.01),0,0); //valor por defecto
		headerPanel.setLayoutParams(tnLayoutHeader);
		RelativeLayout.LayoutParams tnLayoutScore=(RelativeLayout.LayoutParams)scoreText.getLayoutParams();
		RelativeLayout.LayoutParams tnLayoutAgTitle=(RelativeLayout.LayoutParams)bottomPanel.getLayoutParams();
		// Screens over 6.5 inches get larger text and margins; others go to the density checks in
		// the else branch.
		if(screenDiagonalInches>6.5)
		{
			tnLayoutScore.setMargins(0,screenHeight/30,0,0);
			tnLayoutAgTitle.setMargins(0,screenHeight/20,0,0);
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
			titleRewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
			facilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
			medioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
			dificilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
			rewardButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
			rewardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
			rewardMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
			timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
			timerText.getLayoutParams().width=(int)(screenWidth/4.5);
			timerText.getLayoutParams().height=screenWidth/8;
			bottomLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
			bottomRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
			roundsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			hitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			accuracyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			pointsChangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31f);
			bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
			restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
		}
		else 
		{
			// Small but dense screens match here: under 500 px tall above medium density, under
			// 1000 px tall at xhigh density or more, or under 1000 px wide above 400 dpi. They get
			// the smallest text sizes and a 20 px back-button margin.
			if((screenHeight<500&&displayMetrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)||(screenHeight<1000&&displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||
					(screenWidth<1000&&displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)){
				RelativeLayout.LayoutParams tnLayoutBack=(RelativeLayout.LayoutParams)backButton.getLayoutParams();
				tnLayoutBack.setMargins(0,20,0,0);
				backButton.setLayoutParams(tnLayoutBack);
				scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
				backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				titleRewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				bottomLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				bottomRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				facilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				medioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				dificilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				rewardButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				rewardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				rewardMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
				timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				timerText.getLayoutParams().width=screenWidth/4;
				timerText.getLayoutParams().height=screenWidth/7;
				changeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
				hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
				roundsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				hitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				accuracyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				pointsChangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
			}
			else if(screenHeight<800) 
			{
				// Screens under 800 px tall that missed the dense test get medium-small sizes,
				// with a further shrink below 400 px tall.
				RelativeLayout.LayoutParams tnLayoutBack=(RelativeLayout.LayoutParams)backButton.getLayoutParams();
				tnLayoutBack.setMargins(0,10,0,0);
				backButton.setLayoutParams(tnLayoutBack);
				backButton.getLayoutParams().width=(int)((screenWidth/4)*1.8);
				backButton.getLayoutParams().height=screenWidth/7;
				backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				titleRewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				facilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				medioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				dificilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				rewardButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
				rewardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
				rewardMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
				timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				bottomLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
				bottomRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
				roundsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				hitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				accuracyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				pointsChangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
				// Below 400 px tall the sizes just set are lowered again.
				if(screenHeight<400)
				{
					backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
					titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
					titleRewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
					titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
					bottomLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
					bottomRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
					rewardButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
					rewardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
					rewardMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
					scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
					roundsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
					wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
					hitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
					correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
					accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
					accuracyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
					pointsChangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
					gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
					statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
					bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
					restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
				}
			}
		}
		// Runs after the size branches, so on screens under 800 px tall these widths, heights and
		// margins override those set above, including on screens that took the dense branch.
		if(screenHeight<800)
		{
			RelativeLayout.LayoutParams tnLayoutBack=(RelativeLayout.LayoutParams)backButton.getLayoutParams();
			tnLayoutBack.setMargins(0,10,0,0);
			backButton.setLayoutParams(tnLayoutBack);
			backButton.getLayoutParams().width=(int)((screenWidth/4)*1.8);
			backButton.getLayoutParams().height=screenWidth/7;
			rewardButton.getLayoutParams().width=(int)((screenWidth/4)*1.8);
			rewardButton.getLayoutParams().height=screenWidth/7;
			startLayout.getLayoutParams().width=(int)((screenWidth/4)*1.8);
			startLayout.getLayoutParams().height=screenWidth/7;
			tnLayoutScore.setMargins(0,screenHeight/45,0,0);
			tnLayoutAgTitle.setMargins(0,screenHeight/30,0,0);
			timerText.getLayoutParams().width=(int)(screenWidth/4.5);
			timerText.getLayoutParams().height=screenWidth/8;
			// Below 400 px tall the grid, score, bottom panel and back button margins are reduced
			// and the gift image and reward container are shrunk to fit.
			if(screenHeight<400){
				RelativeLayout.LayoutParams tnLayoutGContainer=(RelativeLayout.LayoutParams)gridContainer.getLayoutParams();
				tnLayoutGContainer.setMargins(0,screenHeight/40,0,0);
				gridContainer.setLayoutParams(tnLayoutGContainer);
				tnLayoutScore.setMargins(0,screenHeight/50,0,0);
				tnLayoutAgTitle.setMargins(0,screenHeight/40,0,0);
				titleGiftImg.getLayoutParams().width=screenWidth/3;
				titleGiftImg.getLayoutParams().height=screenWidth/3;
				RelativeLayout.LayoutParams tnAgLayoutLabelTitle=(RelativeLayout.LayoutParams)titleLabel.getLayoutParams();
				tnAgLayoutLabelTitle.setMargins(0,0,0,0);
				titleLabel.setLayoutParams(tnAgLayoutLabelTitle);
				rewardContainer.getLayoutParams().height=(int)(screenHeight*0.55);
				tnLayoutBack.setMargins(0,5,0,0);
				backButton.setLayoutParams(tnLayoutBack);
			}
		}
		// The score and bottom panel params were edited in several branches above and are applied
		// here once.
		scoreText.setLayoutParams(tnLayoutScore);
		bottomPanel.setLayoutParams(tnLayoutAgTitle);
		// An interstitial is preloaded only when ads aren't removed and
		// K1_2.gamesSinceInterstitial is at least 2; onBackPressed either uses that count or
		// increments it.
		if(!AppFlags.adsRemoved){
			if(K1_2.gamesSinceInterstitial>=2) loadInterstitial();
		}
	}

	/**
	 * Starts a 60-second round: clears both grids, builds new ones for the chosen difficulty,
	 * zeroes the counters, resets the layout to the playing state and starts the countdown.
	 */
	public void startGame(View v){
		// When gameStarted is already true, the same interstitial preload rule as in onCreate is
		// applied before the new game.
		if(gameStarted){
			if(!AppFlags.adsRemoved){
				if(K1_2.gamesSinceInterstitial>=2)loadInterstitial();
			}
		}
		gameDurationMs=60000;
		leftGrid.removeAllViews();
		rightGrid.removeAllViews();
		buildGrid(difficulty);
		goalReached = false;
		wrongCount=0; correctCount=0; score=0;
		bestScoreText.setText("");
		resetLayout();
		// The countdown reference is kept so onPause, pausar and onBackPressed can cancel it.
		gameTimer=new ActivityCountdown(AgudBolasActivity.this, gameDurationMs, 2).start();
	}

	/**
	 * Fills leftGrid and rightGrid with one round of ball images: totalRows rows of three balls
	 * per side, in two or three colors, with the grid container height set by difficulty and
	 * screen height.
	 */
	public final void buildGrid(int difficulty){
		int totalRows=0, totalColors=0;
		// Level 1: 3 rows, 2 colors; level 2: 3 rows, 3 colors; level 3: 4 rows, 3 colors. Any
		// other value leaves totalRows at 0 and no balls are drawn.
		if(difficulty==1) {totalRows=3; totalColors=2;
		if(screenHeight<400) gridContainer.getLayoutParams().height=(int)(screenHeight/2.5);
		else gridContainer.getLayoutParams().height=screenHeight/3;}
		else if(difficulty==2){totalRows=3; totalColors=3;
		if(screenHeight<400) gridContainer.getLayoutParams().height=(int)(screenHeight/2.5);
		else gridContainer.getLayoutParams().height=screenHeight/3;}
		else if(difficulty==3){totalRows=4; totalColors=3;
		if(screenHeight<400) gridContainer.getLayoutParams().height=screenHeight/2;
		else gridContainer.getLayoutParams().height=(int)(screenHeight/2.2);}
		Random rand=new Random();
		// Half the rounds, on average, have matching colors on both sides.
		int sameColorsRandomizer=rand.nextInt(2);
		if(sameColorsRandomizer==0)sameColorsRound=true;
		else sameColorsRound=false;
		List<String> leftColorsList;
		List<String> rightColorsList;
		// For a different round, both sides are drawn independently and the draw is repeated while
		// the "amarillo" and "azul" counts match on both sides. Since both sides have the same
		// total, matching those two counts also means matching "verde" counts, so the loop ends
		// only when the color counts really differ.
		if(!sameColorsRound){
			do{
				leftColorsList=new ArrayList<>();
				rightColorsList=new ArrayList<>();
				for(int h=0;h<totalRows*3;h++){
					if(totalColors==2){
						int randomColor= rand.nextInt(2);
						if(randomColor==0)leftColorsList.add("amarillo");
						else leftColorsList.add("azul");
						int randomColor2= rand.nextInt(2);
						if(randomColor2==0)rightColorsList.add("amarillo");
						else rightColorsList.add("azul");
					}
					else{
						int randomColor= rand.nextInt(3);
						if(randomColor==0)leftColorsList.add("amarillo");
						else if(randomColor==1)leftColorsList.add("azul");
						else leftColorsList.add("verde");
						int randomColor2= rand.nextInt(3);
						if(randomColor2==0)rightColorsList.add("amarillo");
						else if(randomColor2==1)rightColorsList.add("azul");
						else rightColorsList.add("verde");
					}
				}
			}while(Collections.frequency(leftColorsList,"amarillo")==Collections.frequency(rightColorsList,"amarillo")&&
					Collections.frequency(leftColorsList,"azul")==Collections.frequency(rightColorsList,"azul"));
		}
		else{
			// For a same round, both lists get an identical color per slot, then the right list is
			// shuffled, so the counts match but the layout usually differs.
			leftColorsList=new ArrayList<>();
			rightColorsList=new ArrayList<>();
			for(int h=0;h<totalRows*3;h++){
				if(totalColors==2){
					int randomColor= rand.nextInt(2);
					if(randomColor==0){leftColorsList.add("amarillo");rightColorsList.add("amarillo");}
					else{leftColorsList.add("azul");rightColorsList.add("azul");}
				}
				else{
					int randomColor= rand.nextInt(3);
					if(randomColor==0){leftColorsList.add("amarillo");rightColorsList.add("amarillo");}
					else if(randomColor==1){leftColorsList.add("azul");rightColorsList.add("azul");}
					else {leftColorsList.add("verde");rightColorsList.add("verde");}
				}
			}
			Collections.shuffle(rightColorsList);
		}
		// rowNumber and colNumber count from 1 and build the view IDs; currentIndex walks the
		// color list in row-major order.
		int rowNumber=1, colNumber=1;
		int currentIndex=0;
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		for(int i=0;i<totalRows;i++){
			for(int j=0;j<3;j++){
				// Each ball is a transparent bitmap of screenWidth/7.5 by screenWidth/5.63; for
				// 1080 px that is 144 x 191 px, holding a circle of radius about 68.6 centred at
				// (68.6, 102.9).
				Bitmap greyScale = Bitmap.createBitmap((int)(screenWidth/7.5), (int)(screenWidth/5.63), Bitmap.Config.ARGB_8888);
				Bitmap bmOverlay = greyScale.copy(greyScale.getConfig(), true);
				Canvas canvas = new Canvas(bmOverlay);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL);
				int col1, col2;
				// Each color string maps to a light inner color and a darker outer color for the
				// radial gradient; any value other than "amarillo" or "azul" takes the third pair.
				if(leftColorsList.get(currentIndex).equals("amarillo")){
					col1=Color.rgb(254,226,172);
					col2=Color.rgb(253,167,1);
				}
				else if(leftColorsList.get(currentIndex).equals("azul")){
					col1=Color.rgb(193,253,255);
					col2=Color.rgb(0,172,178);
				}
				else{
					col1=Color.rgb(158,253,158);
					col2=Color.rgb(0,178,0);
				}
				currentIndex++;
				// screenWidth/15 is integer division, so for 1080 px the gradient centre is (72,
				// 96) with radius about 62.6, and MIRROR tiling repeats it outward to the circle's
				// edge.
				paint.setShader(new RadialGradient(screenWidth/15, (float) (screenWidth/11.25),
						(float)(screenWidth/17.25), col1, col2, Shader.TileMode.MIRROR));
				canvas.drawCircle((float)(screenWidth/15.75), (float)(screenWidth/10.5), (float)(screenWidth/15.75), paint);
				// Left IDs are the row digit followed by the column digit, e.g. row 2, column 3
				// gives 23, so left IDs run from 11 to 43.
				String textId=(String.valueOf(rowNumber)+String.valueOf(colNumber)).toString();
				ImageView imgView = new ImageView(this);
				imgView.setId(Integer.parseInt(textId));
				// Balls are spaced screenWidth/6.5 apart both ways, e.g. 0, 166 and 332 px for
				// 1080 px.
				layoutParams.setMargins((int)(j*screenWidth/6.5), (int)(i*screenWidth/6.5), 0, 0);
				imgView.setLayoutParams(layoutParams);
				imgView.setImageBitmap(bmOverlay);
				leftGrid.addView(imgView);
				// A fresh params object is made after each addView because the previous one now
				// belongs to the added view; reusing it would move that view too.
				layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				colNumber++;
			}
			colNumber=1;
			rowNumber++;
		}
		// The counters are reset so the right grid reads its list from index 0 and numbers its
		// rows and columns from 1 again.
		colNumber=1;
		rowNumber=1;
		currentIndex=0;
		for(int i=0;i<totalRows;i++){
			for(int j=0;j<3;j++){
				Bitmap greyScale = Bitmap.createBitmap((int)(screenWidth/7.5), (int)(screenWidth/5.63), Bitmap.Config.ARGB_8888);
				Bitmap bmOverlay = greyScale.copy(greyScale.getConfig(), true);
				Canvas canvas = new Canvas(bmOverlay);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL);
				int col1, col2;
				if(rightColorsList.get(currentIndex).equals("amarillo")){
					col1=Color.rgb(254,226,172);
					col2=Color.rgb(253,167,1);
				}
				else if(rightColorsList.get(currentIndex).equals("azul")){
					col1=Color.rgb(193,253,255);
					col2=Color.rgb(0,172,178);
				}
				else{
					col1=Color.rgb(158,253,158);
					col2=Color.rgb(0,178,0);
				}
				currentIndex++;
				paint.setShader(new RadialGradient(screenWidth/15, (float) (screenWidth/11.25),
						(float)(screenWidth/17.25), col1, col2, Shader.TileMode.MIRROR));
				canvas.drawCircle((float)(screenWidth/15.75), (float)(screenWidth/10.5), (float)(screenWidth/15.75), paint);
				// Adding 5 to row and column keeps right IDs in the 66–98 range, apart from the
				// left grid's 11–43; row 2, column 3 gives 78.
				String textId=(String.valueOf(rowNumber+5)+String.valueOf(colNumber+5)).toString();
				ImageView imgView = new ImageView(this);
				imgView.setId(Integer.parseInt(textId));
				layoutParams.setMargins((int)(j*screenWidth/6.5), (int)(i*screenWidth/6.5), 0, 0);
				imgView.setLayoutParams(layoutParams);
				imgView.setImageBitmap(bmOverlay);
				rightGrid.addView(imgView);
				layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				colNumber++;
			}
			colNumber=1;
			rowNumber++;
		}
	}

	/**
	 * Going to the background always cancels the countdown.
	 */
	@Override
	public final void onPause(){
		super.onPause();
		if(gameTimer!=null)gameTimer.cancel();
		// gameStarted is false from resetLayout on, and the title is hidden during play, so
		// pausing mid-round marks the game as paused for onResume.
		if(!gameStarted&&!titleText.isShown()) pausedByUser=true;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A paused game replays a tap on the pause button when the activity returns.
		if(pausedByUser) pauseButton.performClick();
		// Unless ads are removed, an AdManager is created if none exists and the banner is
		// reloaded; any exception here is ignored so ad failure doesn't stop the screen.
		if(!AppFlags.adsRemoved)	{
			try{
				if(interstitialAd==null){
					interstitialAd = new AdManager(this);
				}
				loadBanner();
			}catch(Exception e){}
		}
	}

	/**
	 * Leaving cancels the countdown and finishes with a fade/slide transition.
	 */
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		if(gameTimer!=null)gameTimer.cancel();
		if(!AppFlags.adsRemoved){
			// With the counter at 2 or more, an AguBolasAnimationRunnable is posted after 50 ms;
			// otherwise the counter is incremented.
			if(K1_2.gamesSinceInterstitial>=2) new Handler().postDelayed(new AguBolasAnimationRunnable(AgudBolasActivity.this, 1), 50);
			else K1_2.gamesSinceInterstitial++;
		}
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down);
	}

	/**
	 * Selects easy: highlights its button with b_layout2, resets the others to b_layout1, and sets
	 * level 1, key "agud_bolas_facil", 50 points.
	 */
	public void checkedFacil(View v){
		facilButton.setBackgroundResource(R.drawable.b_layout2);
		medioButton.setBackgroundResource(R.drawable.b_layout1);
		dificilButton.setBackgroundResource(R.drawable.b_layout1);
		difficulty=1;
		levelKey = "agud_bolas_facil";
		pointsPerAnswer = 50;
	}

	/**
	 * Selects medium: level 2, key "agud_bolas_medio", 100 points.
	 */
	public void checkedMedio(View v){
		facilButton.setBackgroundResource(R.drawable.b_layout1);
		medioButton.setBackgroundResource(R.drawable.b_layout2);
		dificilButton.setBackgroundResource(R.drawable.b_layout1);
		difficulty=2;
		levelKey = "agud_bolas_medio";
		pointsPerAnswer = 100;
	}

	/**
	 * Selects hard: level 3, key "agud_bolas_dificil", 150 points.
	 */
	public void checkedDificil(View v){
		facilButton.setBackgroundResource(R.drawable.b_layout1);
		medioButton.setBackgroundResource(R.drawable.b_layout1);
		dificilButton.setBackgroundResource(R.drawable.b_layout2);
		difficulty=3;
		levelKey = "agud_bolas_dificil";
		pointsPerAnswer = 150;
	}

	/**
	 * Handles the "same colors" answer: correct when sameColorsRound is true, then a new round is
	 * built.
	 */
	public void igualesChecked(View v){
		leftGrid.removeAllViews();
		rightGrid.removeAllViews();
		// A wrong answer counts a miss, may vibrate for 200 ms and play the fail sound, and costs
		// twice pointsPerAnswer.
		if(!sameColorsRound){
			wrongCount++;
			if(isVibrationEnabled()) VibrationHelper.vibrate(getApplicationContext(), 200);
			if(isSoundEnabled()) playSound(false);
			int minus = pointsPerAnswer*2;
			// The score never drops below 0. With 100 points per answer and a score of 150, the
			// loss of 200 shows "-200" and the score becomes 0; with a score of 0 the text shows
			// "0".
			if((score-minus)<0){
				if(score==0) changeText.setText("0");
				else changeText.setText("-"+String.valueOf(minus));
				score=0;
			}
			else {
				changeText.setText("-"+String.valueOf(minus));
				score-=minus;
			}
			changeText.setTextColor(Color.RED);
			changeText.startAnimation(scoreAnimation);
		}else{
			// A right answer adds pointsPerAnswer and shows the gain in green.
			correctCount++;
			if(isSoundEnabled()) playSound(true);
			score+=pointsPerAnswer;
			changeText.setTextColor(Color.GREEN);
			AnimationHelper.showNumber(changeText, pointsPerAnswer);
			changeText.startAnimation(scoreAnimation);
		}
		// The grids were emptied at the top, so the next round is drawn whatever the answer was.
		buildGrid(difficulty);
	}

	/**
	 * Handles the "different colors" answer, mirroring igualesChecked: correct when
	 * sameColorsRound is false, with the same penalty, floor at 0 and reward.
	 */
	public void distintosChecked(View v){
		leftGrid.removeAllViews();
		rightGrid.removeAllViews();
		if(sameColorsRound){
			if(isVibrationEnabled()) VibrationHelper.vibrate(getApplicationContext(), 200);
			if(isSoundEnabled()) playSound(false);
			wrongCount++;
			// Penalty is twice pointsPerAnswer, with the score floored at 0 as in igualesChecked.
			int minus = pointsPerAnswer*2;
			if((score-minus)<0){
				if(score==0) changeText.setText("0");
				else changeText.setText("-"+String.valueOf(minus));
				score=0;
			}
			else {changeText.setText("-"+String.valueOf(minus));
			score-=minus;}
			changeText.setTextColor(Color.RED);
			changeText.startAnimation(scoreAnimation);
		}else{
			correctCount++;
			if(isSoundEnabled()) playSound(true);
			score+=pointsPerAnswer;
			changeText.setTextColor(Color.GREEN);
			AnimationHelper.showNumber(changeText, pointsPerAnswer);
			changeText.startAnimation(scoreAnimation);
		}
		buildGrid(difficulty);
	}

	/**
	 * Pausing shows the pause panel, hides the grids and answer buttons so the balls can't be
	 * studied while paused, stops the countdown and pauses music if there is a music service.
	 */
	public void pausar(View v){
		pausedByUser=true;
		// The pause button is disabled until continuarJugando turns it back on, so a second tap
		// can't stack pauses.
		pauseButton.setClickable(false);
		((RelativeLayout)findViewById(R.id.pausePanel)).setVisibility(View.VISIBLE);
		leftGrid.setVisibility(View.INVISIBLE);
		rightGrid.setVisibility(View.INVISIBLE);
		gridContainer.setVisibility(View.INVISIBLE);
		bottomLeftButton.setVisibility(View.INVISIBLE);
		bottomRightButton.setVisibility(View.INVISIBLE);
		if(gameTimer!=null)gameTimer.cancel();
		if(musicService!=null) musicService.pause();
	}

	/**
	 * Undoes pausar's visibility changes and starts a new countdown of pausedMillis; music
	 * restarts only when enabled.
	 */
	public void continuarJugando(View v){
		pausedByUser=false;
		pauseButton.setClickable(true);
		((RelativeLayout)findViewById(R.id.pausePanel)).setVisibility(View.INVISIBLE);
		leftGrid.setVisibility(View.VISIBLE);
		rightGrid.setVisibility(View.VISIBLE);
		gridContainer.setVisibility(View.VISIBLE);
		bottomLeftButton.setVisibility(View.VISIBLE);
		bottomRightButton.setVisibility(View.VISIBLE);
		gameTimer=new ActivityCountdown(AgudBolasActivity.this, pausedMillis, 2).start();
		if(isMusicEnabled()){
			if(musicService!=null) musicService.start();
		}
	}

	/**
	 * Puts the screen into playing state: intro and result views are hidden with their animations
	 * cleared, and the grid, answer buttons, bottom panel and ad banner are shown.
	 */
	public final void resetLayout(){
		pauseButton.setClickable(true);
		// gameStarted is cleared here, which onPause uses to tell a running round.
		gameStarted=false;
		introPanel.clearAnimation();
		resultPanel.clearAnimation();
		scrollView.clearAnimation();
		resultLayout.clearAnimation();
		introPanel.setVisibility(View.INVISIBLE);
		resultPanel.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
		resultLayout.setVisibility(View.INVISIBLE);
		bonusAdLayout.setVisibility(View.INVISIBLE);
		// The bonus-ad layout is hidden and given a 10 ms fade-in so a later show starts from a
		// faded-in state.
		AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(findViewById(R.id.bonusAdLayout));
		((RelativeLayout)findViewById(R.id.adContainer)).setVisibility(View.GONE);
		// Hiding the title is what onPause checks via titleText.isShown() to know a round is
		// running.
		titleText.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		bottomPanel.setVisibility(View.VISIBLE);
		gridContainer.setVisibility(View.VISIBLE);
		bottomLeftButton.setVisibility(View.VISIBLE);
		bottomRightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Plays R.raw.ring for a right answer or R.raw.bow for a wrong one; the player is released
	 * through a completion listener, and any exception is swallowed.
	 */
	public final void playSound(boolean yes){
		MediaPlayer mediaPlayer = null;
		try{
			if(yes){
				// MediaPlayer.create is static, so calling it through the null local works and
				// returns a new player or null.
				mediaPlayer=mediaPlayer.create(this, R.raw.ring);}
			else mediaPlayer=mediaPlayer.create(this, R.raw.bow);

			if(mediaPlayer!=null){
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(2));
			}
		}
		catch(Exception e){}
	}

	/**
	 * Fills the result screen for activity after a round: counts, accuracy, grade and its bars,
	 * then stores scores, handles the first-games unlock or the bonus offer, and submits to
	 * leaderboards when signed in.
	 */
	public static void showResults(AgudBolasActivity activity) {
		String k = activity.gameKey;
		// Below 400 px tall the banner is hidden to make room for results.
		if(activity.screenHeight<400) activity.adContainer.setVisibility(View.GONE);
		activity.resultPanel.setVisibility(View.VISIBLE);
		activity.resultPanel.startAnimation(activity.fadeInAnimation);
		activity.scoreText.setText(activity.getString(R.string.scored_points)+": "+String.valueOf(activity.score));
		AnimationHelper.showNumber(activity.wrongCountText, activity.wrongCount);
		AnimationHelper.showNumber(activity.correctCountText, activity.correctCount);
		int total=activity.correctCount+activity.wrongCount;
		// With 7 right and 3 wrong, total is 10 and accuracy is 70. When total is 0 the division
		// is 0.0/0, NaN in Java, and Math.round returns 0, so the text reads 0%.
		int percentage = (int)Math.round((((double)activity.correctCount)/total)*100);
		activity.accuracyText.setText(String.valueOf(percentage)+"%");
		int toSpace;
		// Bars are scaled by 100 per answer for smooth animation. With 7 right and 3 wrong, max is
		// 1000 and the values passed are 700 for right, 300 for wrong and 1000 − 700 = 300 for
		// accuracy.
		if(total!=0){
			activity.correctProgressBar.setMax(total*100);
			toSpace= (total*100)-(activity.wrongCount*100);
			Animation anim = new ProgressAnimation(activity.correctProgressBar, (float)(total*100), (float)toSpace);
			anim.setDuration(1500);
			activity.correctProgressBar.startAnimation(anim);
			activity.wrongProgressBar.setMax(total*100);
			toSpace=(total*100)-(activity.correctCount*100);
			anim=new ProgressAnimation(activity.wrongProgressBar, (float)(total*100), (float)toSpace);
			anim.setDuration(1500);
			activity.wrongProgressBar.startAnimation(anim);
			activity.accuracyProgressBar.setMax(1000);
			toSpace=1000-(percentage*10);
			anim=new ProgressAnimation(activity.accuracyProgressBar, 1000, (float)toSpace);
			anim.setDuration(1500);
			activity.accuracyProgressBar.startAnimation(anim);
		}
		else{
			// With no answers, all three bars are set full at 100 of 100 with no animation.
			activity.correctProgressBar.setMax(100);
			activity.correctProgressBar.setProgress(100);
			activity.wrongProgressBar.setMax(100);
			activity.wrongProgressBar.setProgress(100);
			activity.accuracyProgressBar.setMax(100);
			activity.accuracyProgressBar.setProgress(100);
		}
		// AVERAGE CALCULATION
		int num = activity.score, maxPointsPossible;
		// Grade divisors per level: 2500, 3700 and 4700; updateBestScore uses the same ones.
		if(activity.difficulty==3) maxPointsPossible=4700;
		else if(activity.difficulty==2) maxPointsPossible=3700;
		else if(activity.difficulty==1) maxPointsPossible=2500;
		else maxPointsPossible=0;
		// Grade is score / divisor * 10, capped at 10; e.g. 1850 points on medium gives 5.0.
		Double doubleResult = (((double)num/maxPointsPossible)*10);
		if(doubleResult>=10) doubleResult=10.0;
		// "#.#" shows at most one decimal, so 5.0 prints as "5" and 6.27 as "6.3".
		DecimalFormat df = new DecimalFormat("#.#");
		// The bar uses the grade rounded to a whole number, so the value passed is 1000 −
		// round(grade) * 100; a grade of 5 gives 500.
		int valueForProgress=(int)Math.round(doubleResult);
		activity.gradeText.setText(df.format(doubleResult));
		activity.gradeProgressBar.setMax(1000);
		toSpace=1000-(valueForProgress*100);
		Animation progressAnim=new ProgressAnimation(activity.gradeProgressBar, 1000, (float)toSpace);
		progressAnim.setDuration(1500);
		activity.gradeProgressBar.startAnimation(progressAnim);
		// The scroll view is placed under resultLayout; on screens under 650 px tall the header
		// margin is removed, the scroll view pulled up 12 px and the status text margin cut to 3
		// px.
		RelativeLayout.LayoutParams nl=(RelativeLayout.LayoutParams)activity.scrollView.getLayoutParams();
		nl.addRule(RelativeLayout.BELOW, R.id.resultLayout);
		if(activity.screenHeight<650) {
			RelativeLayout.LayoutParams paramsTitle=(RelativeLayout.LayoutParams)activity.headerPanel.getLayoutParams();
			paramsTitle.setMargins(0,0,0,0);
			activity.headerPanel.setLayoutParams(paramsTitle);
			nl.setMargins(0,-12,0,0);
			RelativeLayout.LayoutParams newStatText = (RelativeLayout.LayoutParams) activity.statusText.getLayoutParams();
			newStatText.setMargins(0, 3, 0, 0);
			activity.statusText.setLayoutParams(newStatText);
		}
		activity.scrollView.setLayoutParams(nl);
		// When hasPlayerScore is false for this game, a failed-save message is shown and a zero
		// row is inserted under levelKey. scoreSaved is false here, since it's only set in the
		// other branch and is cleared at the end of each call.
		if(!activity.hasPlayerScore(k, true)){
			activity.statusText.setText(activity.getString(R.string.score_saving_failed));
			activity.statusText.setTextColor(Color.parseColor("#52666b"));
			activity.insertScore(activity.levelKey, "0", 0, 0, 0, activity.scoreSaved);
			activity.showResultLayout();
		}else{
			// The score is submitted below when signed in, so the rows are written as uploaded.
			activity.scoreSaved=activity.isSignedIn();
			// Branches on games played: exactly 2 unlocks difficulty, more than 2 may offer the
			// bonus ad, fewer shows results directly.
			int totalGames = activity.getTotalGamesPlayed(k, true);
			// At exactly 2 games the score and grades are saved, the difficulty buttons and labels
			// locked in onCreate become clickable, and a non-cancelable dialog explains the
			// difficulty choice.
			if(totalGames==2) {
				activity.updateBestScore();
				activity.saveGrades(true, k, true, activity.scoreSaved);
				activity.facilButton.setClickable(true);
				activity.medioButton.setClickable(true);
				activity.dificilButton.setClickable(true);
				activity.facilLabel.setClickable(true);
				activity.medioLabel.setClickable(true);
				activity.dificilLabel.setClickable(true);
				AlertDialog.Builder ad = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
				ad.setTitle(activity.getString(R.string.agil_title));
				ad.setMessage(Html.fromHtml(activity.getString(R.string.agil_message_difficulty)));
				ad.setCancelable(false);
				ad.setPositiveButton("Ok", new DialogOkListener(10));
				ad.create().show();
				activity.showResultLayout();
			}
			else if(totalGames>2) {
				GameRecord records = activity.getScoreRecord(activity.levelKey);
				float percentageGoal = 0.0f;
				int fixedGoalOfPreviousRecord = 0;
				// With no stored record, percentageGoal stays 0 and the bonus condition below
				// fails, so results show directly.
				if(records!=null){
					String pro = records.description;
					// The record's description holds the stored best score as text and is parsed
					// as a float here.
					percentageGoal = Float.valueOf(pro);
					fixedGoalOfPreviousRecord = f_2.roundScaled(percentageGoal, 100, 75);
				}
				// The bonus offer needs a stored nonzero best, a score not above it but at least
				// the f_2.roundScaled threshold, and goalReached false. Setting goalReached limits it to
				// once per game, since startGame clears it.
				if(records!=null&&!activity.goalReached&&percentageGoal!=0.0f&&percentageGoal>=activity.score&&
						activity.score>=fixedGoalOfPreviousRecord){
					activity.scrollView.setVisibility(View.INVISIBLE);
					activity.rewardMessage.setText(Html.fromHtml(activity.getString(R.string.earn_points_bonified_ad)+String.valueOf(
							activity.goalScore)+activity.getString(R.string.earn_extra_points_remaining_guess)));
					activity.bonusAdLayout.setVisibility(View.VISIBLE);
					activity.goalReached=true;
				}
				else {
					activity.showResultLayout();
					activity.updateBestScore();
				}
				// Grades are saved on both paths; on the bonus path updateBestScore isn't called
				// in this method.
				activity.saveGrades(false, k, true, activity.scoreSaved);
			}
			else {
				activity.showResultLayout();
				activity.updateBestScore();
			}
			// "not_actualiz" is set to false in default preferences; commit writes it
			// synchronously.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("not_actualiz", false);
			editor.commit();
			// Signed-in players have the score submitted to the leaderboard for the level; any
			// level other than 1 or 2 goes to the hard board.
			if(activity.isSignedIn())
			{
				if(activity.difficulty==1) activity.submitScore(activity.getString(R.string.leaderboard_agudeza__bolas_easy), activity.score);
				else if(activity.difficulty==2) activity.submitScore(activity.getString(R.string.leaderboard_agudeza__bolas_medium), activity.score);
				else activity.submitScore(activity.getString(R.string.leaderboard_agudeza__bolas_hard), activity.score);
				activity.checkTotalAchievements();
			}
		}
		// scoreSaved is cleared at the end of every call.
		activity.scoreSaved=false;
	}

	/**
	 * Shows whether this game set a new best for levelKey and writes the record: a new row when
	 * none exists, otherwise an update with one more game, the grade added to the stored average
	 * field and the score added to the stored level total.
	 */
	public final void updateBestScore(){
		double minimumPointsForBestScore; String g;
		// Same divisors as the grade in showResults; e.g. 2500 points on easy makes curp 10.
		if(difficulty==1) minimumPointsForBestScore=2500;
		else if(difficulty==2) minimumPointsForBestScore=3700;
		else if(difficulty==3) minimumPointsForBestScore=4700;
		else minimumPointsForBestScore=0;
		Double curp = (((double) score/minimumPointsForBestScore)*10);
		if(curp>=10) curp=10.0;
		// The record's description holds the best score as text.
		GameRecord records = getScoreRecord(levelKey);
		if(records!=null) g=records.description;
		else g=null;
		if(records!=null){
			// Only a strictly higher score counts as a new best; a tie shows the old best in grey.
			if(Integer.parseInt(g)<score){
				statusText.setText(getString(R.string.achieve_maximum_score));
				statusText.setTextColor(Color.parseColor("#DBA901"));
				bestScoreText.setText(String.valueOf(score));
				bestScoreText.setTextColor(Color.parseColor("#DBA901"));
			}
			else{
				statusText.setText(getString(R.string.resume_of_difficulty));
				statusText.setTextColor(Color.parseColor("#52666b"));
				bestScoreText.setText(g);
				bestScoreText.setTextColor(Color.parseColor("#52666b"));
			}
			// A new best writes the score as the description; otherwise an empty string is passed
			// in its place.
			if(Integer.parseInt(g)<score)
				updateScore(levelKey, String.valueOf(score), records.count+1, curp+records.average, records.level+score, scoreSaved);
			else
				updateScore(levelKey, "", records.count+1, curp+records.average, records.level+score, scoreSaved);
		}
		else{
			// A first game with 0 points is shown in grey, any other first score in gold as a new
			// best.
			if(score==0)
			{
				statusText.setText(getString(R.string.resume_of_difficulty));
				statusText.setTextColor(Color.parseColor("#52666b"));
				bestScoreText.setText(String.valueOf(score));
				bestScoreText.setTextColor(Color.parseColor("#52666b"));
			}
			else
			{
				statusText.setText(getString(R.string.achieve_maximum_score));
				statusText.setTextColor(Color.parseColor("#DBA901"));
				bestScoreText.setText(String.valueOf(score));
				bestScoreText.setTextColor(Color.parseColor("#DBA901"));
			}
			// The first record starts with count 1, the current grade and the score as the total.
			insertScore(levelKey, String.valueOf(score), 1, curp, score, scoreSaved);
		}
	}

	/**
	 * Shows the result block and its scroll view with the fade-in animation.
	 */
	public final void showResultLayout(){
		resultLayout.setVisibility(View.VISIBLE);
		resultLayout.startAnimation(fadeInAnimation);
		scrollView.setVisibility(View.VISIBLE);
		scrollView.startAnimation(fadeInAnimation);
	}

	/**
	 * Declining the bonus fades the offer out over 700 ms; an AguBolasFadeInListener built with
	 * this activity handles the end of the fade.
	 */
	public void noVerAnuncioBonificado(View v){
		AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE).withListener(new AguBolasFadeInListener(AgudBolasActivity.this)).playOn(findViewById(R.id.bonusAdLayout));
	}

	/**
	 * Shows a cancelable loading dialog while the rewarded ad loads; cancelling it goes to
	 * DialogCancelHandler with this activity.
	 */
	@SuppressWarnings("deprecation")
	public final void showLoadingDialog(){
		loadingDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
		loadingDialog.setTitle(getString(R.string.ad_waiting_loading_title));
		loadingDialog.setMessage(getString(R.string.load_ad_message));
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		// The cancel listener is set after show, as the dialog is already visible.
		loadingDialog.setOnCancelListener(new DialogCancelHandler(1, AgudBolasActivity.this));
	}

	/**
	 * Loads the rewarded ad when Wi-Fi, mobile or the active network is connected; otherwise shows
	 * a no-connection message.
	 */
	public void verAnuncioBonificado(View v){
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo activeInfo = cm.getActiveNetworkInfo();

		// && binds tighter than ||, so each network is tested for non-null and connected on its
		// own, and any one is enough.
		if (networkInfo != null && networkInfo.isConnected() || (mobileInfo != null && mobileInfo.isConnected())
				|| (activeInfo != null && activeInfo.isConnected())){
			// Both ad flags are cleared so results from an earlier ad attempt don't carry over
			// into this one.
			adCancelled=false;
			adClosed=false;
			// Any exception while showing the dialog, creating the AdManager or starting the load
			// dismisses the dialog and shows a toast, itself guarded against failure.
			try{
				showLoadingDialog();
				if(interstitialAd==null) interstitialAd = new AdManager(this);
				interstitialAd.loadAd(new ActivityCallbacks(2, this));
			}catch(Exception e){
				if(loadingDialog!=null)loadingDialog.dismiss();
				try{
					Toast.makeText(getApplicationContext(), getString(R.string.period_ago), Toast.LENGTH_LONG).show();
				}catch(Exception e1){}
			}
		}
		else {VibrationHelper.showMessage(AgudBolasActivity.this, getString(R.string.needs_internet_connection));
		}
	}

}
