/*
 * Runs a two-minute timed mental-arithmetic round: the player taps keypad buttons, and once as
 * many characters are typed as the current target answer has, the entry is scored and a short
 * timer leads to the next question. onCreate sizes fonts, keypad and panels from the screen's
 * pixel size, density and computed diagonal. startGame resets the counters and starts both timers,
 * btnRespClicked scores input, and pausar and continuarJugando cancel and rebuild the timers
 * around remainingMillis. showResults reads the final counters, fills the result panel, stores the
 * score record and grades, and submits the score when signed in. Counters, timers and panels are
 * shared mutable fields, and the activity passes itself to the timer and runnable objects it
 * creates.
 */
package evdavik.brain.training.Calculo;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;

import app.audio.PlayerReleaseListener;

import app.async.DialogClickListener;
import app.async.OperMentalesTimer;
import app.async.OperMentalesRunnable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.ViewGroup;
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

import evdavik.brain.training.R;

import java.text.DecimalFormat;

import helpers.AnimationHelper;

import config.AppFlags;

import util.VibrationHelper;

public class CalcuOperMentalesActivity extends BaseGameActivity {
	@Override
	public final void attachBaseContext(final Context base) {
		// The base context goes through m0_2.G and then ContextWrapperHelper.wrap before reaching
		// the superclass, so resource lookups made later through this activity use the wrapped
		// context.
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
	}

	/**
	 * Pixel size of the default display, set in onCreate; the thresholds 400, 500, 800 and 1000
	 * compared against these values choose the layout branch.
	 */
	public int screenWidth,screenHeight;
	/**
	 * Screen diagonal in inches from onCreate; values above 6.5 take the large-screen sizes, and
	 * values under 4 or 4.5 pick smaller key text.
	 */
	public double screenDiagonal;
	
	public RelativeLayout headerPanel,keypadPanel,gameContentPanel,summaryPanel,statsPanel,resultPanel,overlayPanel;
	public Button  nextButton,pauseButton,menuButton;
	public TextView timerText,summaryText,answerText,resultMessage,scoreFeedback,scoreText,ratingText,percentText,bestScoreText,wrongText,correctText,totalLabel,hitsLabel,titleText,subtitleText,accuracyLabel;
	
	public Typeface regularFont,boldFont;
	
	public Animation slideAnimation,exitAnimation,enterAnimation,feedbackAnimation;
	public ScrollView resultScroll;
	public ProgressBar wrongProgress,correctProgress,percentProgress,ratingProgress;
	
	/**
	 * Full round length in milliseconds (two minutes). Only startGame uses it; every later game
	 * timer is rebuilt from remainingMillis.
	 */
	public final int gameDurationMillis = 120000;
	public CountDownTimer gameTimer,questionTimer;
	/**
	 * Time left in the round. This class never assigns it; it only reads it when rebuilding the
	 * game timer after a correct answer or on resume.
	 */
	public long remainingMillis;
	/**
	 * questionDelay is the wait in milliseconds used when startQuestionTimer is called with false;
	 * it starts at 2000 and shrinks with each correct answer. targetAnswer is the expected result,
	 * compared as its decimal string.
	 */
	public int questionDelay=2000,
	    targetAnswer,
		questionCount,
		score,
		bonusCount,
		attemptCount,
		wrongCount,
		correctCount;
	/**
	 * typedInput mirrors the text shown in answerText, and typedLength counts presses since the
	 * last clear or scoring; together they decide when an answer is complete.
	 */
	public String typedInput = "";
	public int typedLength = 0;
	public String pendingInput = "";
	/**
	 * needsNewQuestion is set at start and after each scored answer, and continuarJugando uses it
	 * to restart the question timer. isPaused is set by pausar and onPause and makes onResume
	 * pause again. finished gates the interstitial in startGame and the pause flag in onPause.
	 */
	public boolean needsNewQuestion,isPaused = false,finished;

	/**
	 * Key under which showResults stores and looks up score records, grade data and the count of
	 * games played.
	 */
	public final String statsKey="calc_oper_mentales";
	/**
	 * Flag passed to every insertScore, updateScore and saveGrades call. showResults sets it to
	 * the signed-in state only on the branch that can submit the score, and clears it when done.
	 */
	public boolean recordSaved=false;
	public DisplayMetrics displayMetrics;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_juego_multioperaciones);
		PreferenceManager.getDefaultSharedPreferences(this);
		
		// Both fonts are loaded from assets once and reused for every text view and keypad button.
		boldFont  = Typeface.createFromAsset(getAssets(),"fonts/GOTHICB.TTF");
		regularFont  = Typeface.createFromAsset(getAssets(),"fonts/GOTHIC.TTF");
		
		// enterAnimation is replayed on the result panel and scroll, and feedbackAnimation on the
		// score popup after every answer.
		slideAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.scale_down);
		
		exitAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.exit_left_trans);
		enterAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.enter_right_trans);
		feedbackAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.scale_puntuation);
		resultScroll=(ScrollView)findViewById(R.id.scres);
		
		timerText=(TextView)findViewById(R.id.tver);
		timerText.setTypeface(boldFont);
		nextButton=(Button)findViewById(R.id.Comem);
		nextButton.setTypeface(boldFont);
		scoreFeedback=(TextView)findViewById(R.id.pint);
	
		// Width and height come from the window's default display, while the diagonal below uses
		// the resource display metrics.
		DisplayMetrics metrics = new DisplayMetrics();
	 	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	 	screenWidth = metrics.widthPixels;
	 	DisplayMetrics metricas = new DisplayMetrics();
	 	getWindowManager().getDefaultDisplay().getMetrics(metricas);
	 	screenHeight= metricas.heightPixels;
	 	final Resources resources = getResources();
	 	final DisplayMetrics dm = resources.getDisplayMetrics();
	 	// Diagonal equals the pixel size divided by the physical dpi on each axis; e.g. 1080x1920
	 	// at 400 dpi on both axes gives sqrt(2.7² + 4.8²) ≈ 5.51 inches.
	 	final double x = Math.pow((dm.widthPixels / dm.xdpi), 2);
	 	final double y = Math.pow((dm.heightPixels / dm.ydpi), 2);
	 	double screenInches = Math.sqrt(x + y);// Diagonal en pulgadas=tamaño de la pantalla
	 	// A screen under 800 px wide that reports more than 6 inches gets its diagonal recomputed
	 	// from densityDpi on both axes instead of xdpi and ydpi; e.g. 480x800 at 240 dpi gives 2
	 	// by 3.33 inches, about 3.89.
	 	if(dm.widthPixels < 800 && screenInches > 6) {
	 		final double xPixels = dm.widthPixels;//ancho en pixeles
	 		final double yPixels = dm.heightPixels;//alto e pixeles
	 		final double horizontalPixelsPerInch = dm.densityDpi;
	 		final double verticalPixelsPerInch = dm.densityDpi;
	 		final double xInches = xPixels/horizontalPixelsPerInch;////Convirtiendo ancho en pixeles a  ancho de pulgadas
	 		final double yInches = yPixels/verticalPixelsPerInch;//convirtiendo alto de pixeles a alto en pulgadas
	 		final double xSquared = Math.pow(xInches,2);//Elevando ancho al cuadrado
	 		final double ySquared = Math.pow(yInches,2);//Elevando alto al cuadrado
	 		screenInches = Math.sqrt(xSquared + ySquared);
	 	}
	 	screenDiagonal=screenInches;
		displayMetrics = getResources().getDisplayMetrics();
		// The score popup gets a top margin of one sixth of the screen height.
		final RelativeLayout.LayoutParams sfp = (RelativeLayout.LayoutParams)scoreFeedback.getLayoutParams();
    	sfp.setMargins(0, screenHeight/6, 0, 0);
    	scoreFeedback.setLayoutParams(sfp);
		scoreFeedback.setTypeface(boldFont);
		
		answerText=(TextView)findViewById(R.id.tvresp);
		answerText.setTypeface(boldFont);
		
		headerPanel= (RelativeLayout)findViewById(R.id.rlenc);
		keypadPanel= (RelativeLayout)findViewById(R.id.rltecl);
		gameContentPanel=(RelativeLayout)findViewById(R.id.rlfp);
		
		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams)gameContentPanel.getLayoutParams();
		// roundScaled receives the display's xdpi, the default density and a base of 30 on screens
		// shorter than 800 px, or 50 otherwise, to set the game panel's top margin.
		if(screenHeight < 800){
			contentParams.setMargins(0,androidx.activity.f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi,DisplayMetrics.DENSITY_DEFAULT,30),0, 0);
		}else{	
			contentParams.setMargins(0,androidx.activity.f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi,DisplayMetrics.DENSITY_DEFAULT,50),0,0);
		}
		gameContentPanel.setLayoutParams(contentParams);
		summaryPanel=(RelativeLayout)findViewById(R.id.rlm);
		
		titleText=(TextView)findViewById(R.id.tvtt);
		titleText.setTypeface(boldFont);
		// One dip converted to pixels serves as shadow radius and both shadow offsets for the
		// title and the score text.
		float shadowRadius = TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		titleText.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
	
		pauseButton=(Button)findViewById(R.id.btpau);
		menuButton=(Button)findViewById(R.id.btmnup);
		menuButton.setTypeface(boldFont);
		
		resultPanel=(RelativeLayout)findViewById(R.id.rlres);
		
		//resultados
		statsPanel=(RelativeLayout)findViewById(R.id.rlrm);
		overlayPanel=(RelativeLayout)findViewById(R.id.rldi);
		
		subtitleText=(TextView)findViewById(R.id.tvrj);
		subtitleText.setTypeface(boldFont);
		
		scoreText=(TextView)findViewById(R.id.tvpun);
		scoreText.setTypeface(boldFont);
		scoreText.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
		
		hitsLabel=(TextView)findViewById(R.id.tvre);
		hitsLabel.setTypeface(boldFont);
	
		wrongText=(TextView)findViewById(R.id.tvrerr);
		wrongText.setTypeface(boldFont);
		
		totalLabel=(TextView)findViewById(R.id.tvto);
		totalLabel.setTypeface(boldFont);
		
		percentText=(TextView)findViewById(R.id.tvre2);
		percentText.setTypeface(boldFont);
		
		accuracyLabel=(TextView)findViewById(R.id.tvac);
		accuracyLabel.setTypeface(boldFont);
		
		correctText=(TextView)findViewById(R.id.tvrar);
		correctText.setTypeface(boldFont);
		
		summaryText=(TextView)findViewById(R.id.tvge);
		summaryText.setTypeface(boldFont);
		
		ratingText=(TextView)findViewById(R.id.tvrar2);
		ratingText.setTypeface(boldFont);
		
		resultMessage=(TextView)findViewById(R.id.tvme);
		resultMessage.setTypeface(boldFont);
		
		bestScoreText=(TextView)findViewById(R.id.tvarpu);
		bestScoreText.setTypeface(boldFont);
		
		wrongProgress=(ProgressBar)findViewById(R.id.pbesta);
		correctProgress=(ProgressBar)findViewById(R.id.pbesta2);
		percentProgress=(ProgressBar)findViewById(R.id.pbesta3);
		ratingProgress=(ProgressBar)findViewById(R.id.pbesta4);
		// adContainer is not declared here, so it comes from BaseGameActivity; startGame shows it
		// and showResults hides it on very short screens.
		adContainer=(RelativeLayout)findViewById(R.id.ade);
		// Container rl1 takes 90% of the screen width, the message text 75%, and the logo a square
		// of half the width.
		ViewGroup.LayoutParams inre= ((RelativeLayout)findViewById(R.id.rl1)).getLayoutParams();
		inre.width=(int)(screenWidth*0.90);
		
		TextView msgio = (TextView)findViewById(R.id.tvmi);
		msgio.setTypeface(regularFont);
		msgio.getLayoutParams().width=(int)(screenWidth*0.75);
		
		TextView tvins=(TextView)findViewById(R.id.tvin);
		tvins.setTypeface(boldFont);
		
		ImageView logo = (ImageView)findViewById(R.id.img_logo);
		logo.getLayoutParams().width=screenWidth/2;
		logo.getLayoutParams().height=screenWidth/2;
		
		summaryPanel.getLayoutParams().width=(int)(screenWidth*0.90);
		statsPanel.getLayoutParams().width=(int)(screenWidth*0.90);
		scoreText.getLayoutParams().width=(int)(screenWidth*0.65);
		scoreText.getLayoutParams().height=(int)(screenHeight*0.10);
		// The next button is 2.1 quarters of the width and a sixth of it tall; 1080 px wide gives
		// 270 × 2.1 = 567 by 180 px, unless the short-screen block below overrides it.
		nextButton.getLayoutParams().width=(int)((screenWidth/4)*2.1);
		nextButton.getLayoutParams().height=screenWidth/6;
		pauseButton.getLayoutParams().width=screenWidth/9;
		pauseButton.getLayoutParams().height=screenWidth/9;
		keypadPanel.getLayoutParams().width=(int)(screenWidth*0.7);
		keypadPanel.getLayoutParams().height=screenHeight/8;
		
		
		
		// The twelve keypad buttons are found by the names btn1 to btn12 through getIdentifier, so
		// the layout must define all twelve ids or the layout-params access fails.
		for(int i=1; i < 13; i++){
			String id = "btn" + i;//obtiene el nombre del boton
			final int resID = getResources().getIdentifier(id, "id", getPackageName());//obtiene el id del boton
			final Button bt=(Button)findViewById(resID);
			// The int cast covers (screenWidth/10) × factor, and the result is then
			// integer-divided by 4. The factor is 6.5 above 6.5 inches, 7.8 under 800 px tall, and
			// 8.5 otherwise; e.g. 1080 wide with 6.5 gives 108 × 6.5 = 702, then 175 px.
			if(screenDiagonal > 6.5){
				bt.getLayoutParams().width=(int) ((screenWidth/10) *6.5)/4;
				bt.getLayoutParams().height=(int)((screenWidth/10) *6.5)/4;
			}else if(screenHeight < 800){
				bt.getLayoutParams().width=(int) ((screenWidth/10) *7.8)/4;
				bt.getLayoutParams().height=(int)((screenWidth/10) *7.8)/4;
			}
			else{
				// In the default case the width uses 8.5 but the height uses 8, so 1080 px wide
				// gives 229 by 216 px.
				bt.getLayoutParams().width=(int)((screenWidth/10) *8.5)/4;
				bt.getLayoutParams().height=(screenWidth/10) *8/4;
			}
			// Button 12 always gets a smaller text size than the other eleven. A screen matching
			// none of the branches keeps the layout's own text size.
			if(screenDiagonal > 6.5){
				switch (i) {
				case 12:
					bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
					break;
				default:
					bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
					break;
				}
			}else{
				// Compact test, repeated for the general text sizes below: under 500 px tall above
				// medium density, under 1000 px tall at xhigh or more, or under 1000 px wide above
				// 400 dpi.
				if((screenHeight < 500 && displayMetrics.densityDpi  > DisplayMetrics.DENSITY_MEDIUM ) || (screenHeight< 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)){
					switch (i) {
					case 12:
						bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						break;
					default:
						bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
						break;
					}
				}else if(screenDiagonal < 4){
					switch (i) {
					case 12:
						bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						break;
					default:
						bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
						break;
					}
				}else if(screenDiagonal < 4.5){
					switch (i) {
					case 12:
						bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						break;
					default:
						bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
						break;
					}
				}
			}
			
			
		}
		// Each of the four stat bars is 1/28 of the screen height.
		wrongProgress.getLayoutParams().height=screenHeight/28;
		correctProgress.getLayoutParams().height=screenHeight/28;
		percentProgress.getLayoutParams().height=screenHeight/28;
		ratingProgress.getLayoutParams().height=screenHeight/28;
		
		final RelativeLayout.LayoutParams rm= (RelativeLayout.LayoutParams)statsPanel.getLayoutParams();
    	rm.setMargins(0, screenHeight/50, 0, 0);
    	statsPanel.setLayoutParams(rm);
    	// Margins on dp and m are applied only at the end of onCreate, so the later short-screen
    	// block replaces any margins the large-screen branch sets.
    	RelativeLayout.LayoutParams dp= (RelativeLayout.LayoutParams)scoreText.getLayoutParams();
    	
    	RelativeLayout.LayoutParams m= (RelativeLayout.LayoutParams)summaryPanel.getLayoutParams();
		// Branches are tried in order, so a screen above 6.5 inches gets the large sizes even if
		// it also passes the compact density test.
		if(screenDiagonal > 6.5){
			dp.setMargins(0, screenHeight/30, 0, 0);
			m.setMargins(0, screenHeight/20, 0, 0);
			nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			tvins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			msgio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			titleText.getLayoutParams().width=(int)(screenWidth/4.5);
			titleText.getLayoutParams().height=screenWidth/8;
			scoreFeedback.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 75);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			hitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			wrongText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			resultMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		}else if((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)){
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
			ll.setMargins(0, 20, 0, 0);
			nextButton.setLayoutParams(ll);
			resultScroll.setPadding(resultScroll.getPaddingLeft(),resultScroll.getPaddingTop(),resultScroll.getPaddingRight(),0);
			nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tvins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			msgio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			titleText.getLayoutParams().width=screenWidth/4;
			titleText.getLayoutParams().height=screenWidth/7;
			scoreFeedback.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			hitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			wrongText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			resultMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		} else if(screenHeight < 800){
			nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tvins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			msgio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			scoreFeedback.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			hitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			wrongText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			resultMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			// Screens under 400 px tall get the sizes just set lowered again.
			if(screenHeight < 400){
			    nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			    timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				msgio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				hitsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				wrongText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				resultMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		}
		// This runs after the size branches, whatever the diagonal: on short screens the next
		// button shrinks to 1.8 quarters of the width and a seventh of it tall, with a 10 px top
		// margin.
		if(screenHeight < 800){
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
			ll.setMargins(0, 10, 0, 0);
			nextButton.setLayoutParams(ll);
			nextButton.getLayoutParams().width=(int) ((screenWidth/4) *1.8);
			nextButton.getLayoutParams().height=screenWidth/7;
			dp.setMargins(0, screenHeight/45, 0, 0);
			m.setMargins(0, screenHeight/30, 0, 0);
			titleText.getLayoutParams().width=(int)(screenWidth/4.5);
			titleText.getLayoutParams().height=screenWidth/8;
			// Under 400 px the logo drops to a third of the width, the message margins are
			// cleared, and the game panel's scaled top margin is replaced by 10 px.
			if(screenHeight < 400){
				dp.setMargins(0, screenHeight/50, 0, 0);
				m.setMargins(0, screenHeight/40, 0, 0);
				logo.getLayoutParams().width=screenWidth/3;
				logo.getLayoutParams().height=screenWidth/3;
				RelativeLayout.LayoutParams pa1 = (RelativeLayout.LayoutParams)msgio.getLayoutParams();
				pa1.setMargins(0, 0, 0, 0);
				msgio.setLayoutParams(pa1);
				final RelativeLayout.LayoutParams cp=(RelativeLayout.LayoutParams)gameContentPanel.getLayoutParams();
				cp.setMargins(0, 10, 0, 0);
				gameContentPanel.setLayoutParams(cp);
			}
		}
		scoreText.setLayoutParams(dp);
		summaryPanel.setLayoutParams(m);
		if((!AppFlags.adsRemoved)){

			// Interstitials load only once K1_2.gamesSinceInterstitial reaches 2. onBackPressed increments it while it
			// is below 2.
			if(K1_2.gamesSinceInterstitial >= 2)loadInterstitial();
	     }
	}
	/**
	 * Handles every keypad press. The digit count comes from log10: 305 gives floor(2.48 + 1) = 3,
	 * 0 is special-cased to 1, and -47 gives 2 digits plus 1 for the minus sign, i.e. 3. A
	 * negative target is negated for the log and then restored.
	 */
	public void btnRespClicked(View v){
			int digitNumber,pun;
	     	if(targetAnswer<0)
	     	{
	     		digitNumber=(int) (Math.log10((double) (targetAnswer=targetAnswer*-1))+1);
	     		digitNumber=digitNumber+1;
	     		targetAnswer*=-1;
	     	}else if(targetAnswer==0){
	     		digitNumber=1;
	     	}else{
	     		digitNumber=(int) (Math.log10((double) targetAnswer)+1);
	     	}
			Button o=(Button)v;
			// A button labelled exactly "Clear" empties the entry without scoring it.
			if(o.getText().toString().equals("Clear")){
				answerText.setText("");
				typedInput = "";
	     		typedLength = 0;
			}else{
				answerText.setText(typedInput+o.getText().toString());
				typedInput=typedInput+o.getText().toString();
				typedLength++;
				// An answer is judged as soon as the typed length reaches the digit count, so it
				// cannot be corrected after its last key. The check compares strings, so a target
				// of -47 matches only the text "-47".
				if(typedLength==digitNumber){
					if(String.valueOf(targetAnswer).equals(answerText.getText().toString())){
						// A correct answer adds 300 points and raises questionCount, and
						// bonusCount rises on odd counts. questionDelay drops by 100 while the
						// count is at most 6 and by 25 after that; from 2000, counts 2 to 6 bring
						// it to 1500, and count 7 to 1475.
						correctCount++;
						if(isSoundEnabled())playFeedbackSound(true);
						pun=+300;
						score+=pun;
						scoreFeedback.setTextColor(Color.GREEN);
						scoreFeedback.setText(String.valueOf(pun));
						scoreFeedback.startAnimation(feedbackAnimation);
						questionCount++;
						if(questionCount% 2!= 0){
							bonusCount++;
						}
						if(questionCount>6){
							questionDelay=questionDelay-25;
						}else{
							questionDelay=questionDelay-100;
						}
						// The game timer is cancelled and rebuilt from remainingMillis plus 2000,
						// so each correct answer adds two seconds to the round.
						if (gameTimer != null) { gameTimer.cancel();}
						gameTimer=new OperMentalesTimer(this,remainingMillis+2000,0).start();
					}else{
						if(isVibrationEnabled()){
							VibrationHelper.vibrate(getApplicationContext(),200);
						}
						if(isSoundEnabled())playFeedbackSound(false);
						wrongCount++;
						// A wrong answer at 0 shows 0 and otherwise subtracts 100. Because score
						// moves only by +300 or by -100 from a positive value, it stays a
						// non-negative multiple of 100.
						if(score==0){
							pun=0;
							score=pun;
							scoreFeedback.setTextColor(Color.RED);
							scoreFeedback.setText(String.valueOf(pun));
							scoreFeedback.startAnimation(feedbackAnimation);
						}else{
							pun=-100;
							score=score+pun;
							scoreFeedback.setTextColor(Color.RED);
							scoreFeedback.setText("-"+(-1)*pun);
							scoreFeedback.startAnimation(feedbackAnimation);
						}
					}
					// Both outcomes reset the entry and set needsNewQuestion before the 300 ms
					// timer starts with the keypad disabled, so a pause in that gap makes
					// continuarJugando restart the question timer.
					typedInput = "";
					typedLength = 0;
					attemptCount = 0;
					answerText.setText(""); 
					needsNewQuestion = true;     
					startQuestionTimer(true);
				}
		}

	}
	/**
	 * Reapplies the bold font and the subpixel text flag to all twelve buttons while setting their
	 * enabled state; this class calls it only with false, from startQuestionTimer.
	 */
	public final void setButtonsEnabled(boolean status){
     for(int i=1; i < 13; i++){
          String id="btn"+i;//obtiene el nombre del boton
          final Button bt=(Button)findViewById(getResources().getIdentifier(id, "id", getPackageName()));
          bt.setTypeface(boldFont);
          bt.setPaintFlags(bt.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
          bt.setEnabled(status);
     }
	}
	/**
	 * Starts the mode 1 timer: 300 ms with the keypad disabled when animation is true, otherwise
	 * questionDelay. Each call replaces the questionTimer reference that pausar, onPause and
	 * onBackPressed cancel.
	 */
	public final void startQuestionTimer(boolean animation){
		int d;
		if(animation){
			setButtonsEnabled(false);
			d=300;
		}else{
			d=questionDelay;
		}
		questionTimer = new OperMentalesTimer(this,d,1).start();
	}
	/**
	 * Plays fill_up for a correct answer and out_back for a wrong one. MediaPlayer.create can
	 * return null, and then nothing plays; any exception is swallowed, so a sound failure never
	 * interrupts scoring.
	 */
	public final void playFeedbackSound(boolean correct){
		try {
			MediaPlayer sound;
			if(correct){
				sound = MediaPlayer.create(this, R.raw.fill_up);
			}else{
				sound = MediaPlayer.create(this, R.raw.out_back);
			}
			
			if (sound != null) {
				sound.start();
				sound.setOnCompletionListener(new PlayerReleaseListener(15));
			}
		} catch (Exception ex){}
	}

	/**
	 * Cancels both timers so nothing fires while the pause panel rlpe is shown and the game panel
	 * is gone. The pause button stops taking clicks until continuarJugando.
	 */
	public void pausar(View s){
     	isPaused=true;
     	pauseButton.setClickable(false);
    	final RelativeLayout re=(RelativeLayout)findViewById(R.id.rlpe);
     	re.setVisibility(View.VISIBLE);
     	gameContentPanel.setVisibility(View.GONE);
     	if (gameTimer != null) { gameTimer.cancel();}
		if (questionTimer != null) { questionTimer.cancel(); }
     	if(musicService!=null)musicService.pause();
	}
	/**
	 * Rebuilds the game timer from remainingMillis and restarts the question timer only when a
	 * question was pending. Music resumes only if the setting allows it.
	 */
	public void continuarJugando(View v){
		isPaused = false;
     	pauseButton.setClickable(true);
    	final RelativeLayout re=(RelativeLayout)findViewById(R.id.rlpe);
    	re.setVisibility(View.GONE);
    	gameContentPanel.setVisibility(View.VISIBLE);
    	gameTimer = new OperMentalesTimer(this,remainingMillis,0).start();
    	if (needsNewQuestion) { startQuestionTimer(true); }
     	if(isMusicEnabled()){
     		if(musicService!=null)musicService.start();
     	}
	}
	/**
	 * A new round can load an interstitial only when a previous round has finished and the counter
	 * has reached 2. It then resets delay, entry, question count 1, bonus count 4, score and
	 * answer counts.
	 */
	public void startGame(View v){
		if(finished){
			if(!AppFlags.adsRemoved)if(K1_2.gamesSinceInterstitial >= 2)loadInterstitial();  	
		}
		// datos de la partida
		questionDelay=2000;
		typedInput = "";typedLength = 0;
		questionCount=1;bonusCount=4;attemptCount=0;pendingInput="";
		answerText.setText("");
		needsNewQuestion=true;
		pauseButton.setClickable(true);
    	finished=false;
    	// Animations are cleared before the result views are hidden.
    	overlayPanel.clearAnimation();
     	resultPanel.clearAnimation();
     	resultScroll.clearAnimation();
     	
     	overlayPanel.setVisibility(View.GONE);
     	resultPanel.setVisibility(View.GONE);
     	resultScroll.setVisibility(View.GONE);
     	// The timer text is hidden during play; onPause treats a hidden timer text as a round in
     	// progress.
     	timerText=(TextView)findViewById(R.id.tver);timerText.setVisibility(View.GONE);
     	((RelativeLayout)findViewById(R.id.rl1)).setVisibility(View.GONE);
     	adContainer.setVisibility(View.VISIBLE);
     	headerPanel.setVisibility(View.VISIBLE);
     	wrongCount=0;correctCount=0;score=0;
    	gameContentPanel.setVisibility(View.VISIBLE);
     	answerText.setVisibility(View.VISIBLE);
     	summaryPanel.setVisibility(View.VISIBLE);
     	// Both timers start together: the full-length game timer and the 300 ms question timer.
     	gameTimer = new OperMentalesTimer(this, gameDurationMillis,0).start();
     	startQuestionTimer(true);
	}
	/**
	 * Static, taking the activity whose final counters and views it reads.
	 */
	public static void showResults(final CalcuOperMentalesActivity activity){
		final String statsName = activity.statsKey;
		if(activity.screenHeight < 400){
			activity.adContainer.setVisibility(View.GONE);
		}
		activity.resultPanel.setVisibility(View.VISIBLE);
		activity.resultPanel.startAnimation(activity.enterAnimation);
		
		activity.scoreText.setText(activity.getString(R.string.puntuacion) + ": " + String.valueOf(activity.score));
	    
		AnimationHelper.showNumber(activity.wrongText, activity.wrongCount);
		AnimationHelper.showNumber(activity.correctText, activity.correctCount);
		// Accuracy is correct over total, rounded; 8 correct and 2 wrong give 80%. With no
		// answers, 0/0 is NaN and Math.round returns 0, so "0%" shows and the else branch fills
		// all three bars.
		final int keyActions = activity.correctCount + activity.wrongCount;
		final int multiplicands = (int) Math.round(( (double) activity.correctCount/ (double) keyActions)* 100.0f);
		activity.percentText.setText(String.valueOf(multiplicands) + "%");
		if(keyActions!=0){
			// With 10 answers, 2 of them wrong, wrongProgress gets max 1000 and values 1000 and
			// 800, correctProgress 1000 and 200, and percentProgress 1000 and 200.
			activity.wrongProgress.setMax(keyActions*100);
			Animation ani=new ProgressAnimation(activity.wrongProgress,keyActions*100,(keyActions*100)-(activity.wrongCount*100));
			ani.setDuration(1500);
			activity.wrongProgress.startAnimation(ani);
			activity.correctProgress.setMax(keyActions*100);
			ani=new ProgressAnimation(activity.correctProgress,keyActions*100,(keyActions*100)-(activity.correctCount*100));
			ani.setDuration(1500);
			activity.correctProgress.startAnimation(ani);
			activity.percentProgress.setMax(1000);
			ani=new ProgressAnimation(activity.percentProgress,1000,1000-(multiplicands*10));
			ani.setDuration(1500);
			activity.percentProgress.startAnimation(ani);
		}else{
			activity.wrongProgress.setMax(100);
			activity.wrongProgress.setProgress(100);
			activity.correctProgress.setMax(100);
			activity.correctProgress.setProgress(100);
			activity.percentProgress.setMax(100);
			activity.percentProgress.setProgress(100);
		}
	    //calcular calificacion
		Double contcal=(double) (((double)activity.score/3000.0)*10); //regla de tres
		if(contcal >= 10){ //la calificacion maxima es 10
			contcal=10.0;
		}
		final DecimalFormat df=new DecimalFormat("#.#");
		// The bar uses the rounded rating: 8.33 rounds to 8, so the values passed are 1000 and
		// 200.
		final int progress =(int) Math.round(contcal);
		activity.ratingText.setText(df.format(contcal));
		//animar progress barra
		    	  
        activity.ratingProgress.setMax(1000);
        Animation ani=new ProgressAnimation(activity.ratingProgress, 1000,1000-(progress*100));
		ani.setDuration(1500);
        activity.ratingProgress.startAnimation(ani);
        // The result scroll is placed below the result panel before it is shown.
        final RelativeLayout.LayoutParams inre= (RelativeLayout.LayoutParams)activity.resultScroll.getLayoutParams();
 		inre.addRule(RelativeLayout.BELOW, R.id.rlres);
 		activity.resultScroll.setLayoutParams(inre);
		
		activity.resultScroll.setVisibility(View.VISIBLE);
		activity.resultScroll.startAnimation(activity.enterAnimation);
        
		// With no stored score for this key, a record of "0" with zero count, rating and total is
		// inserted; no grades are saved and nothing is submitted.
		if(!activity.hasPlayerScore(statsName, false)==true){
			activity.resultMessage.setText(activity.getString(R.string.score1));
			activity.resultMessage.setTextColor(Color.parseColor("#52666b"));
			activity.insertScore(activity.statsKey,"0",0,0,0,activity.recordSaved);
		}else{
			// The score is submitted below when signed in, so the rows are written as uploaded.
			activity.recordSaved=activity.isSignedIn();
			// sj.description holds the best score as a decimal string and is parsed for
			// comparison. Updates add 1 to count, the rating to average as a running sum, and the
			// score to level as a running total; the score string is passed only when it beats the
			// best, otherwise an empty string.
			final GameRecord sj=activity.getScoreRecord(statsName);
			if(sj!=null){
				if(Integer.parseInt(sj.description)<	activity.score){
					activity.resultMessage.setText(activity.getString(R.string.msg_new_score));
					activity.resultMessage.setTextColor(Color.parseColor("#DBA901"));
		    		AnimationHelper.showNumber(activity.bestScoreText, activity.score);
		    		activity.bestScoreText.setTextColor(Color.parseColor("#DBA901"));
				}else{
					activity.resultMessage.setText(activity.getString(R.string.score3));
					activity.resultMessage.setTextColor(Color.parseColor("#52666b"));
					activity.bestScoreText.setText(sj.description);
					activity.bestScoreText.setTextColor(Color.parseColor("#52666b"));
				}
				if(Integer.parseInt(sj.description)<	activity.score){
					activity.updateScore(statsName, String.valueOf(activity.score), sj.count+1, sj.average+contcal, sj.level+activity.score, activity.recordSaved);
				}else{
					activity.updateScore(statsName, "", sj.count+1,sj.average+contcal,sj.level+ activity.score,  activity.recordSaved);
				}	
			}else{
				activity.resultMessage.setText(activity.getString(R.string.msg_new_score));
				activity.resultMessage.setTextColor(Color.parseColor("#DBA901"));
	    		AnimationHelper.showNumber(activity.bestScoreText, activity.score);
	    		activity.bestScoreText.setTextColor(Color.parseColor("#DBA901"));
	    		activity.insertScore(activity.statsKey,String.valueOf(activity.score),1,contcal,activity.score,activity.recordSaved);
			}//sj==null
			// The second game saves grades with true and shows one dialog; later games save with
			// false; the first game saves none.
			int totalGames=activity.getTotalGamesPlayed(statsName,false);//obteniendo el numero real
				if(totalGames==2){
		    	   activity.saveGrades(true,statsName,false,activity.recordSaved);
			       final AlertDialog alertbox = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog)
					.setTitle(activity.getString(R.string.felicidades))
					.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved)))
					.setPositiveButton("Ok", new DialogClickListener(1))
					.setCancelable(false).create();
				       alertbox.show();//Mostrando mensaje
			    }else if(totalGames>2){
			    	   activity.saveGrades(false,statsName,false,activity.recordSaved);
			    }
				// not_actualiz is cleared with commit, which writes synchronously.
				final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
				settings.edit().putBoolean("not_actualiz", false).commit();
	     		// When signed in, the score is submitted under the score_calculo_mental id and
	     		// achievements are checked; recordSaved was set true on the same condition above.
	     		if(activity.isSignedIn()){
	     			activity.submitScore(activity.getString(R.string.score_calculo_mental), activity.score);
	     			activity.checkTotalAchievements();
	     	} 
		}//fin de else values 
	  // Cleared so each call starts from false.
	  activity.recordSaved=false;	
	}
	/**
	 * Timers are cancelled so none fires after finish. With ads active, a counter of 2 or more
	 * posts OperMentalesRunnable mode 1 after 50 ms; otherwise the counter is increased. The
	 * activity then closes with the slide transition.
	 */
	@Override
	public final void onBackPressed()
	{
		super.onBackPressed();
		if (gameTimer != null) { gameTimer.cancel();}
		if (questionTimer != null) { questionTimer.cancel(); }
		if(!AppFlags.adsRemoved){if(K1_2.gamesSinceInterstitial >= 2){
			new Handler().postDelayed(new OperMentalesRunnable(this,1), 50);
     	}else{
     		K1_2.gamesSinceInterstitial++;
     	 }
		}
		finish();
		overridePendingTransition(R.anim.enter_right_trans, R.anim.exit_left_trans);
	}
	/**
	 * Both timers are cancelled on every pause. The round is marked paused only if it has not
	 * finished and the timer text is hidden, which is the state startGame sets.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		if (gameTimer != null) { gameTimer.cancel();}
		if (questionTimer != null) { questionTimer.cancel(); }
		if(!finished && !timerText.isShown())isPaused=true;
	}
	@Override
	public final void onResume() {
		super.onResume();
     	
     	if(isPaused){
     		pauseButton.performClick();
     	}
     	
     	if (!AppFlags.adsRemoved) {
			try {
				if (interstitialAd == null) { // si el anuncio no ha sido creado
				interstitialAd = new AdManager(this);
				}
				loadBanner();
			}
			catch (final Exception e) { }

		}
	}
}
