/*
 * Runs a timed three-choice round in which the screen shows a computer hand and the player taps
 * piedra, papel or tijera. Only the tap matching winningMove scores; every tap plays feedback and
 * draws the next hand. onCreate sizes every view from the screen's pixels, density and physical
 * diagonal before any play. startGame resets state and starts a 60-second countdown, pausar and
 * continuarJugando cancel and rebuild that countdown, and showResult turns wins, losses and score
 * into bars, a 0 to 10 rating and a stored record. The tap handlers, pickComputerMove and
 * showResult share the fields score, wins, losses, lastMove and winningMove. At the result step,
 * showResult may offer a rewarded bonus instead, which verAnuncioBonificado and
 * noVerAnuncioBonificado answer.
 */
package evdavik.brain.training.Agudeza;

import app.webview.compat.MultiDispatchAdapter;

import app.base.DialogOkListener;
import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;

import app.scores.DialogCancelHandler;
import app.scores.ActivityCountdown;

import app.audio.PlayerReleaseListener;
import app.audio.AguPapTijeraAnimationRunnable;
import app.audio.AguPapTijeraFadeInListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import wrappers.ContextWrapperHelper;

import util.VibrationHelper;

/**
 * Sound, music and vibration switches, ad loading and score storage (insertScore, updateScore,
 * getScoreRecord, saveGrades) are called unqualified here without being defined, so they come from
 * BaseGameActivity.
 */
public class AgudPapTijeraActivity extends BaseGameActivity {

	/**
	 * Case number 1 to 6 of the previous computer hand; pickComputerMove redraws until it differs,
	 * and the 0 set by startGame excludes nothing.
	 */
	public int lastMove;
	/**
	 * Round points: +50 per correct tap, -100 per wrong tap but never below 0; showResult and
	 * updateBestScore read it.
	 */
	public int score = 0;
	public TextView headerText;
	public TextView scoreText;
	public TextView ratingText;
	public RelativeLayout headerPanel;
	public RelativeLayout gameArea;
	public CountDownTimer gameTimer;
	public RelativeLayout bottomPanel;
	public RelativeLayout titlePanel;
	public RelativeLayout scorePanel;
	public RelativeLayout gamePanel;
	public TextView bannerText;
	public TextView hintText;
	public TextView loseCountText;
	public TextView countLabel;
	public TextView percentText;
	public TextView hintLabel;
	public TextView winCountText;
	public TextView subtitleText;
	public TextView statusText;
	public TextView bestScoreText;
	public ProgressBar winBar;
	public ProgressBar loseBar;
	public ProgressBar percentBar;
	public ProgressBar scoreBar; 
	public Button startButton;
	public Button continueButton;
	public Button menuButton;
	public Button retryButton;   
	public TextView pointsText;
	public Animation enterAnimation;
	public Animation exitAnimation;
	public Animation pointsAnimation;
	public ImageView choiceImage;
	/**
	 * Per-round tap counts, reset in startGame; their sum is the denominator of the win percentage
	 * in showResult.
	 */
	public int losses = 0;
	public int wins = 0;
	/**
	 * Length of the countdown that continuarJugando rebuilds; startGame sets it to 0.
	 */
	public long remainingMillis;
	/**
	 * Selects which handler scores for the current hand: 1 piedraSelected, 2 papelSelected, 3
	 * tijeraSelected.
	 */
	public int winningMove;
	public TextView instructionText;
	/**
	 * Cleared by resetGame; startGame reads it before that reset, and onPause uses it to decide
	 * whether to mark the game paused.
	 */
	public boolean gameActive;
	public Animation introAnimation;
	public Typeface boldFont;
	public Typeface regularFont;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Physical diagonal in inches; above 6.5 onCreate picks the largest text tier.
	 */
	public double screenDiagonal; 
	public ScrollView scrollView;
	public LinearLayout resultLayout;   
	public LinearLayout watchAdLayout; 
	public LinearLayout bonusLayout; 
	public DisplayMetrics dm; 
	public TextView adTitleText;
	public TextView bonusMessage; 
	public ProgressDialog progDialog;   
	/**
	 * Both are reset to false before each rewarded-ad request in verAnuncioBonificado.
	 */
	public boolean adCancelled = false;	  
	public boolean rewardEarned = false;  
	/**
	 * Bonus amount inserted into the bonus offer message in showResult.
	 */
	public final int bonusPoints = 10;
	/**
	 * Limits the bonus offer to once per round; startGame clears it.
	 */
	public boolean bonusShown = false; 
	/**
	 * Key under which this game's score record is read and written.
	 */
	public final String gameKey = "agu_pap_tijera";

	/**
	 * Passed to every score write; showResult sets it from isSignedIn on the path that also
	 * submits the score, and clears it when done.
	 */
	public boolean needsSync = false;  

	/**
	 * Set by pausar, and by onPause when no game is active and the instructions are hidden;
	 * onResume acts on it.
	 */
	public boolean paused = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.game_agu_pap_tijera);
		/*
		 * Load preferences
		 */
		PreferenceManager.getDefaultSharedPreferences(this);

		// The bold face goes to nearly every label; the regular face is used only for
		// txtBonusText2.
		boldFont = Typeface.createFromAsset(getAssets(),"fonts/GOTHICB.TTF");  
		regularFont = Typeface.createFromAsset(getAssets(),"fonts/GOTHIC.TTF");    
		introAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.intro_game); 
		exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_game); 
		enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_game); 
		pointsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.points_game); 

		scrollView = (ScrollView)findViewById(R.id.scrollView);    
		instructionText = (TextView) findViewById(R.id.txtInstructions); 
		instructionText.setTypeface(boldFont); 
		
		continueButton = (Button) findViewById(R.id.btnContinue);
		continueButton.setTypeface(boldFont); 
		 

		pointsText = (TextView) findViewById(R.id.txtPoints); 

		DisplayMetrics dm1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		screenWidth = dm1.widthPixels;

		DisplayMetrics dm2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm2);
		screenHeight = dm2.heightPixels;

		  
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Inches come from pixel counts over per-axis dpi, e.g. 1080x1920 at 480 xdpi and ydpi
		// gives sqrt(2.25² + 4²) ≈ 4.59.
		double  x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
		double  y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
		screenDiagonal = Math.sqrt(x+y); 
		// Screens narrower than 800 px that still report over 6 inches are recomputed with
		// densityDpi instead, e.g. 720x1280 at densityDpi 320 gives sqrt(2.25² + 4²) ≈ 4.59, below
		// the 6.5 tier.
		if(metrics.widthPixels < 800 && screenDiagonal > 6){ 
			x = Math.pow(metrics.widthPixels/(double)metrics.densityDpi,2);
			y = Math.pow(metrics.heightPixels/(double)metrics.densityDpi, 2);
			double computed = Math.sqrt(x+y); 
			screenDiagonal = computed;  
		}

		dm = getResources().getDisplayMetrics();	

		retryButton = (Button) findViewById(R.id.btnRetry);
		retryButton.setTypeface(boldFont);  
		adTitleText = (TextView) findViewById(R.id.txtAdTitle);
		adTitleText.setTypeface(boldFont);
		bonusMessage = (TextView) findViewById(R.id.txtBonusMessage);
		bonusMessage.setTypeface(boldFont);
		watchAdLayout = (LinearLayout)findViewById(R.id.layoutAnuncioBonificado);
		resultLayout = (LinearLayout)findViewById(R.id.layoutResult);   
		bonusLayout = (LinearLayout)findViewById(R.id.layoutBonusAd);

		RelativeLayout.LayoutParams  params1 = (RelativeLayout.LayoutParams)pointsText.getLayoutParams();      
		// Drops the floating points label one ninth of the screen height from its top.
		params1.setMargins(0, screenHeight/9, 0, 0);  
		pointsText.setLayoutParams(params1);  
		pointsText.setTypeface(boldFont); 

		headerPanel = (RelativeLayout)findViewById(R.id.layoutHeaderButtons);
		gameArea = (RelativeLayout)findViewById(R.id.layoutGameArea);
		bottomPanel = (RelativeLayout)findViewById(R.id.relativeLayout2);

		headerText = (TextView)findViewById(R.id.txtHeader);    
		headerText.setTypeface(boldFont);

		// One dp converted to pixels, used as blur radius and both offsets of the black text
		// shadow.
		float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());  
		headerText.setShadowLayer(d, d, d, Color.BLACK);  

		startButton = (Button)findViewById(R.id.btnStart);
		choiceImage = (ImageView)findViewById(R.id.imgChoice); 
		menuButton = (Button) findViewById(R.id.btnBack); 
		menuButton.setTypeface(boldFont);  
		scorePanel = (RelativeLayout)findViewById(R.id.layoutReports);
		titlePanel = (RelativeLayout)findViewById(R.id.layoutHeader);
		gamePanel = (RelativeLayout)findViewById(R.id.layoutChoices);
		bannerText =  (TextView)findViewById(R.id.txtBanner);
		bannerText.setTypeface(boldFont);
		scoreText = (TextView)findViewById(R.id.txtReportText);
		scoreText.setTypeface(boldFont);    
		scoreText.setShadowLayer(d, d, d, Color.BLACK);  
		hintText = (TextView)findViewById(R.id.txtReport);
		hintText.setTypeface(boldFont);
		loseCountText = (TextView)findViewById(R.id.txtReportLose);    
		loseCountText.setTypeface(boldFont);
		countLabel = (TextView)findViewById(R.id.txtLose);  
		countLabel.setTypeface(boldFont);
		percentText = (TextView)findViewById(R.id.txtReportPer);
		percentText.setTypeface(boldFont);    
		hintLabel = (TextView)findViewById(R.id.txtPer);  
		hintLabel.setTypeface(boldFont);
		winCountText = (TextView)findViewById(R.id.txtReportWin);  
		winCountText.setTypeface(boldFont);
		subtitleText = (TextView)findViewById(R.id.txtSub);  
		subtitleText.setTypeface(boldFont);
		ratingText = (TextView)findViewById(R.id.txtRatNum); 
		ratingText.setTypeface(boldFont);  
		statusText = (TextView)findViewById(R.id.txtChampion);
		statusText.setTypeface(boldFont);
		bestScoreText = (TextView)findViewById(R.id.txtNumRecord);
		bestScoreText.setTypeface(boldFont);

		winBar = (ProgressBar)findViewById(R.id.progressBarWin);   
		loseBar = (ProgressBar)findViewById(R.id.progressBarLose);    
		percentBar = (ProgressBar)findViewById(R.id.progressBarPer); 
		scoreBar = (ProgressBar)findViewById(R.id.progressBarVal); 
		adContainer = (RelativeLayout)findViewById(R.id.adView1);
 

		/*
		 * Layout size for different screen sizes
		 */
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.layoutDialog);         
		layout.getLayoutParams().width = (int) (screenWidth*0.9);     

		TextView txtInstruction = (TextView)findViewById(R.id.txtBonusText2);  
		txtInstruction.setTypeface(regularFont);                         
		txtInstruction.getLayoutParams().width = (int) (screenWidth*0.75);    

		TextView txtAd = (TextView)findViewById(R.id.txtAnuncioBonificado);  
		txtAd.setTypeface(boldFont);

		ImageView image = (ImageView)findViewById(R.id.imgSilhouette);        
		// Square silhouette half the screen width wide; it shrinks to a third below 400 px of
		// height.
		image.getLayoutParams().width = screenWidth/2;  
		image.getLayoutParams().height = screenWidth/2;  


		bottomPanel.getLayoutParams().width = (int) (screenWidth*0.9);  
		titlePanel.getLayoutParams().width = (int) (screenWidth*0.9);  

		scoreText.getLayoutParams().width = (int) (screenWidth*0.65);  
		scoreText.getLayoutParams().height = (int) (screenHeight*0.1);  
		// Integer division runs first: on a 1080 px screen 1080/4 = 270, times 2.1 gives 567 px
		// wide, and 1080/6 = 180 px tall; continue, retry and watch-ad share this size.
		continueButton.getLayoutParams().width = (int) ((screenWidth/4)*2.1);      
		continueButton.getLayoutParams().height = screenWidth/6;  
		retryButton.getLayoutParams().width = (int) ((screenWidth/4)*2.1);      
		retryButton.getLayoutParams().height = screenWidth/6;  
		watchAdLayout.getLayoutParams().width = (int) ((screenWidth/4)*2.1);        
		watchAdLayout.getLayoutParams().height = screenWidth/6;        

		startButton.getLayoutParams().width = screenWidth/9;
		startButton.getLayoutParams().height = screenWidth/9;

		headerPanel.getLayoutParams().width = (int) (screenWidth*0.7); 
		headerPanel.getLayoutParams().height = screenHeight/8; 
		// The computer hand takes half the width and the three choice images a quarter each, all
		// square.
		choiceImage.getLayoutParams().width = screenWidth/2; 
		choiceImage.getLayoutParams().height = screenWidth/2;  

		ImageView imgPiedra = (ImageView)findViewById(R.id.imgPiedra);
		ImageView imgPapel = (ImageView)findViewById(R.id.imgPapel); 
		ImageView imgTijeras = (ImageView)findViewById(R.id.imgTijeras); 

		imgPiedra.getLayoutParams().width = screenWidth/4; 
		imgPiedra.getLayoutParams().height = screenWidth/4;   

		imgPapel.getLayoutParams().width = screenWidth/4; 
		imgPapel.getLayoutParams().height = screenWidth/4;     

		imgTijeras.getLayoutParams().width = screenWidth/4; 
		imgTijeras.getLayoutParams().height = screenWidth/4;   

		// All four result bars are a 28th of the screen height tall.
		winBar.getLayoutParams().height = screenHeight/28;            
		loseBar.getLayoutParams().height = screenHeight/28;   
		percentBar.getLayoutParams().height = screenHeight/28;   
		scoreBar.getLayoutParams().height = screenHeight/28;    

		RelativeLayout.LayoutParams  params2 = (RelativeLayout.LayoutParams)titlePanel.getLayoutParams();  
		params2.setMargins(0, screenHeight/50, 0, 0);  
		titlePanel.setLayoutParams(params2);   

		// params3 and params4 are edited by the tier branches and the height block below but
		// applied only at the end, so the last setMargins call on each wins.
		RelativeLayout.LayoutParams  params3 = (RelativeLayout.LayoutParams)scoreText.getLayoutParams();  
		RelativeLayout.LayoutParams  params4 = (RelativeLayout.LayoutParams)bottomPanel.getLayoutParams();  


		// Tier 1: diagonals above 6.5 inches get the largest text and a wider top gap before the
		// score and bottom panel.
		if(screenDiagonal > 6.5){ 

			params3.setMargins(0, screenHeight/30, 0, 0);  
			params4.setMargins(0, screenHeight/20, 0, 0);
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30); 
			instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtAd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			txtInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);   
			headerText.getLayoutParams().width = (int) (screenWidth/4.5);  
			headerText.getLayoutParams().height = screenWidth/8; 

			pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40); 
			retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			adTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28); 
			bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); 
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42); 
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			loseCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			winCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			countLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31); 
			bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33); 
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42); 

		}else if((screenHeight < 500 && dm.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && dm.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && dm.densityDpi > DisplayMetrics.DENSITY_400)){


			// Tier 2 covers small dense screens, e.g. under 1000 px tall at xhdpi or above, or
			// under 1000 px wide above 400 dpi. They get the smallest text, a 20 px top margin on
			// continue and no bottom padding on the scroll view.
			RelativeLayout.LayoutParams  params5 = (RelativeLayout.LayoutParams)continueButton.getLayoutParams();    
			params5.setMargins(0, 20, 0, 0);  
			continueButton.setLayoutParams(params5);   
			scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);   
			instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			txtAd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); 
			txtInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			adTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11); 
			bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);  
			headerText.getLayoutParams().width = screenWidth/4;         
			headerText.getLayoutParams().height = screenWidth/7;        
			pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);   

			bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);                   
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);   
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			loseCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			winCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			countLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);   

		}else if(screenHeight < 800){  

			// Tier 3: other screens under 800 px tall; below 400 px every size steps down once
			// more.
			continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);   
			instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtAd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17); 
			txtInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);    
			pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			adTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22); 
			bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); 
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			loseCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			winCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			countLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23); 

			if(screenHeight < 400){  

				continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);  
				instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); 
				txtAd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtInstruction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				adTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); 
				bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); 
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				loseCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				winCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				countLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); 
				menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); 
			}  
		}
		// Runs after whichever tier matched, so on short screens its margins and header size
		// replace the tier's. Buttons become 1.8 quarter-widths by a seventh of width, e.g. 216x68
		// px on a 480 px wide screen.
		if(screenHeight < 800){   

			RelativeLayout.LayoutParams  params5 = (RelativeLayout.LayoutParams)continueButton.getLayoutParams(); 
			params5.setMargins(0, 10, 0, 0);  
			continueButton.setLayoutParams(params5);     
			continueButton.getLayoutParams().width = (int) ((screenWidth/4)*1.8);   
			continueButton.getLayoutParams().height = screenWidth/7;  
			retryButton.getLayoutParams().width = (int) ((screenWidth/4)*1.8);      
			retryButton.getLayoutParams().height = screenWidth/7;  
			watchAdLayout.getLayoutParams().width = (int) ((screenWidth/4)*1.8);      
			watchAdLayout.getLayoutParams().height = screenWidth/7;         

			params3.setMargins(0, screenHeight/45, 0, 0);  
			params4.setMargins(0, screenHeight/30, 0, 0);  
			headerText.getLayoutParams().width = (int) (screenWidth/4.5);   
			headerText.getLayoutParams().height = screenWidth/8;      
			// Below 400 px the silhouette drops to a third of the width, and the instruction and
			// game-area margins are tightened.
			if(screenHeight < 400){  
				params3.setMargins(0, screenHeight/50, 0, 0);  
				params4.setMargins(0, screenHeight/40, 0, 0); 
				image.getLayoutParams().width = screenWidth/3;      
				image.getLayoutParams().height = screenWidth/3;      
				RelativeLayout.LayoutParams  paramsInstruction = (RelativeLayout.LayoutParams)txtInstruction.getLayoutParams(); 
				paramsInstruction.setMargins(0, 0, 0, 0);  
				txtInstruction.setLayoutParams(paramsInstruction);  
				RelativeLayout.LayoutParams  paramsGameArea = (RelativeLayout.LayoutParams)gameArea.getLayoutParams(); 
				paramsGameArea.setMargins(0, 10, 0, 0);  
				gameArea.setLayoutParams(paramsGameArea); 
			} 
		}   
		// Commits the margins finally chosen for the score text and bottom panel.
		scoreText.setLayoutParams(params3);   
		bottomPanel.setLayoutParams(params4);  


		// Same gate as in startGame and onBackPressed: ads enabled and K1_2.gamesSinceInterstitial at least 2.
		if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2){ 
			loadInterstitial();  
		}     

	} 

	/**
	 * A hit (winningMove 2) adds 50. A miss counts a loss and takes 100, clamping at 0, e.g. 60
	 * becomes 0, not -40. Either way the points label animates and a new hand is drawn.
	 */
	public void papelSelected(View view){
		if(winningMove == 2){   
			wins++;
			score = score + 50;
			pointsText.setTextColor(Color.GREEN);  
			pointsText.setText("50"); 
			if(isSoundEnabled())playSound(true);
		}else{
			losses++;
			pointsText.setTextColor(Color.RED);      
			// At 0 nothing is taken, and the label shows 0 instead of -100.
			if(score==0){	 
				pointsText.setText("0");
			}else{ 
				pointsText.setText("-100");
				score = score - 100;
				if(score < 0){
					score = 0;  
				}     
			}  
			if(isSoundEnabled())playSound(false);
			// Misses also vibrate for 200 ms when vibration is enabled.
			if(isVibrationEnabled())VibrationHelper.vibrate(getApplicationContext(), 200);
		} 
		pointsText.startAnimation(pointsAnimation);  
		// Drawing the next hand at once means each hand takes a single tap before it changes.
		pickComputerMove();  
	}   

	/**
	 * Same rules as papelSelected, with a hit when winningMove is 1.
	 */
	public void piedraSelected(View view){
		if(winningMove == 1){   
			wins++;
			score = score + 50;
			pointsText.setTextColor(Color.GREEN);  
			pointsText.setText("50");
			if(isSoundEnabled())playSound(true);
		}else{
			losses++;
			pointsText.setTextColor(Color.RED);    
			if(score==0){	 
				pointsText.setText("0");
			}else{
				pointsText.setText("-100");
				score = score - 100;
				if(score < 0){
					score = 0;  
				}     
			}   
			if(isSoundEnabled())playSound(false);
			if(isVibrationEnabled())VibrationHelper.vibrate(getApplicationContext(), 200);
		}
		pointsText.startAnimation(pointsAnimation);  
		pickComputerMove();
	} 

	/**
	 * Same rules as papelSelected, with a hit when winningMove is 3.
	 */
	public void tijeraSelected(View view){
		if(winningMove == 3){  
			wins++;
			score = score + 50;
			pointsText.setTextColor(Color.GREEN);
			pointsText.setText("50");
			if(isSoundEnabled())playSound(true);
		}else{
			losses++;
			pointsText.setTextColor(Color.RED);  
			if(score==0){	 
				pointsText.setText("0");
			}else{
				pointsText.setText("-100");
				score = score - 100;
				if(score < 0){
					score = 0;  
				}    
			}   
			if(isSoundEnabled())playSound(false);
			if(isVibrationEnabled())VibrationHelper.vibrate(getApplicationContext(), 200);
		}  
		pointsText.startAnimation(pointsAnimation);  
		pickComputerMove(); 
	}

	public void startGame(View view){ 
		// gameActive is read here, before resetGame below clears it.
		if (gameActive && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2){
			loadInterstitial();	
		} 
		resetGame();
		bonusShown = false;
		losses = 0;
		wins = 0; 
		score = 0;
		remainingMillis = 0;
		bestScoreText.setText("");
		// 0 never equals a drawn case, so the first hand can be any of the six.
		lastMove = 0;

		pickComputerMove();	  

		// A 60 000 ms countdown kept in gameTimer so pausar, onPause and onBackPressed can cancel
		// it.
		gameTimer =	new ActivityCountdown(this, 60*1000, 3).start();  
	}

	/**
	 * Undoes pausar by hiding the pause layer and showing the game area. It builds a new countdown
	 * of remainingMillis, since a cancelled CountDownTimer cannot continue where it stopped. Music
	 * restarts only if enabled and the service exists.
	 */
	public void continuarJugando(View view){
		paused = false;
		startButton.setClickable(true);
		RelativeLayout pLayout = (RelativeLayout)findViewById(R.id.layoutPause);
		pLayout.setVisibility(View.INVISIBLE);
		gameArea.setVisibility(View.VISIBLE);
		gameTimer = new ActivityCountdown(this, remainingMillis, 3).start();
		if(isMusicEnabled() && musicService != null) musicService.start();
	}

	/**
	 * Freezes play: cancels the countdown, pauses music and hides the game area behind the pause
	 * layer; the start button stays unclickable until continuarJugando.
	 */
	public void pausar(View view){
		paused = true;
		startButton.setClickable(false);
		RelativeLayout pLayout = (RelativeLayout)findViewById(R.id.layoutPause);
		pLayout.setVisibility(View.VISIBLE);
		gameArea.setVisibility(View.INVISIBLE);
		if(gameTimer != null)gameTimer.cancel();
		if(musicService != null)musicService.pause();
	}

	/**
	 * Returns the screen to the play state. It clears the animations of the result, score and
	 * choice views and hides them, along with the bonus and dialog views. The instructions go
	 * away, while the game area, bottom panel and ad container are shown.
	 */
	public final void resetGame(){   
		startButton.setClickable(true);
		gameActive = false;
		gamePanel.clearAnimation();
		scorePanel.clearAnimation();
		scrollView.clearAnimation();
		resultLayout.clearAnimation();
		gamePanel.setVisibility(View.INVISIBLE);
		scorePanel.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
		resultLayout.setVisibility(View.INVISIBLE);
		bonusLayout.setVisibility(View.INVISIBLE);
		AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(findViewById(R.id.layoutBonusAd));  
		RelativeLayout dLayout = (RelativeLayout)findViewById(R.id.layoutDialog); 
		dLayout.setVisibility(View.GONE);
		instructionText.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		gameArea.setVisibility(View.VISIBLE);
		bottomPanel.setVisibility(View.VISIBLE);  
	} 

	/**
	 * Answers the bonus offer with a rewarded-ad request. Connectivity is checked on Wi-Fi, then
	 * mobile, then the active network, and only when none is connected does it show the
	 * no-internet message and stop.
	 */
	public void verAnuncioBonificado (View view){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(net == null || !net.isConnected()){
			net = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if(net == null || !net.isConnected()){
				net = cm.getActiveNetworkInfo();
				if(net == null || !net.isConnected()){
					VibrationHelper.showMessage(this, getString(R.string.no_internet));
					return;
				}
			}
		}   	
		// Each request starts with both reward flags false.
		adCancelled = false;
		rewardEarned = false;   

		try{  
			// The wait dialog goes up before loading. If creating or loading throws, it is
			// dismissed and a connection-error toast shown; a failing toast is ignored.
			showLoadingDialog(); 
			if(interstitialAd == null) interstitialAd = new AdManager(this); 
			interstitialAd.loadAd(new MultiDispatchAdapter(25, this));	
		}catch (Exception e) {
			if(progDialog != null)progDialog.dismiss();
			try{
				Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.error_no_connection), Toast.LENGTH_LONG);
				toast.show();
			}catch(Exception e2){								
			}		
		}  
	}

	public void noVerAnuncioBonificado (View view){
		// Declining fades the bonus layout out over 700 ms, with AguPapTijeraFadeInListener
		// attached to that animation.
		AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE).withListener(new
				AguPapTijeraFadeInListener(this)).playOn(findViewById(R.id.layoutBonusAd));  		  
	}     

	@Override
	public final void onBackPressed(){	 
		super.onBackPressed();
		// Cancelling here stops the countdown from firing after the activity finishes.
		if(gameTimer != null)gameTimer.cancel(); 
		if (!AppFlags.adsRemoved){
			// Until K1_2.gamesSinceInterstitial reaches 2, each back press increments it instead of posting the delayed
			// runnable. Leaving is never blocked by this check.
			if (K1_2.gamesSinceInterstitial >= 2){
				final Handler handler = new Handler();
				// Posted 50 ms later on this thread's Handler, so it runs after finish() below has
				// been called.
				handler.postDelayed(new AguPapTijeraAnimationRunnable(this, 1), 50);
			}else{ 
				K1_2.gamesSinceInterstitial++;
			}
		}  
		finish();
		overridePendingTransition(R.anim.enter_game, R.anim.exit_game);	
	}  

	/**
	 * Draws a case 1 to 6 other than lastMove, shows its image and sets winningMove. Cases 1 and 6
	 * give 2, 2 and 4 give 3, and 3 and 5 give 1. An image never repeats back to back, but a
	 * winning move can, e.g. case 1 then 6.
	 */
	public final void pickComputerMove(){
		Random random = new Random();
		int move = 0;
		do {
			move = random.nextInt(6) + 1;
		} while (move == lastMove);

		switch (move) {
		case 1: 
			choiceImage.setImageResource(R.drawable.papers2);
			winningMove = 2;
			lastMove = move;
			break; 
		case 2:
			choiceImage.setImageResource(R.drawable.papers3);
			winningMove = 3;
			lastMove = move;
			break; 
		case 3: 
			choiceImage.setImageResource(R.drawable.papers1);
			winningMove = 1;
			lastMove = move;
			break;
		case 4:  
			choiceImage.setImageResource(R.drawable.scissors1); 
			winningMove = 3;
			lastMove = move;
			break;
		case 5: 
			choiceImage.setImageResource(R.drawable.scissors2);
			winningMove = 1;
			lastMove = move;
			break;
		case 6: 
			choiceImage.setImageResource(R.drawable.scissors3); 
			winningMove = 2;
			lastMove = move;
			break;
		}
	} 

	@Override
	public final void attachBaseContext(Context base) {
		// The activity resolves resources through this wrapped context, and attachBaseContext runs
		// before onCreate loads layouts and strings.
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
	}

	/**
	 * Kept in progDialog so the error path in verAnuncioBonificado can dismiss it; the dialog can
	 * be cancelled, which runs DialogCancelHandler(3, this).
	 */
	public final void showLoadingDialog(){
		progDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);  
		progDialog.setTitle(getString(R.string.title_wait)); 
		progDialog.setMessage(getString(R.string.wait_game));  
		progDialog.setCancelable(true); 
		progDialog.show();

		progDialog.setOnCancelListener(new DialogCancelHandler(3, this));
	} 

	@Override
	public final void onResume() {
		super.onResume();

		// With paused set, a click is replayed on the start button so its click handler runs on
		// return.
		if(paused) startButton.performClick(); 

		// Unless ads are removed, ensures an AdManager exists and loads the banner, ignoring any
		// exception.
		if (!AppFlags.adsRemoved){
			try{
				if(interstitialAd == null)interstitialAd = new AdManager(this);
				loadBanner();  
			}catch(Exception e){} 
		}   
	} 

	@Override
	public final void onPause(){
		super.onPause();	
		// The countdown is always cancelled; paused is set only when no game is active and the
		// instructions are off screen.
		if(gameTimer != null)gameTimer.cancel();
		if(!gameActive && !instructionText.isShown())paused = true; 
	}

	/**
	 * Fills the end-of-round screen from the activity's wins, losses and score, then chooses what
	 * to store and show from the player's saved record.
	 */
	public static void showResult(AgudPapTijeraActivity activity){ 
		final String gameKey = activity.gameKey;
		activity.scorePanel.setVisibility(View.VISIBLE);
		activity.scorePanel.startAnimation(activity.enterAnimation);  
		activity.scoreText.setText(activity.getString(R.string.score) + ": " +String.valueOf(activity.score));
		int countWin = activity.wins;
		int countLose = activity.losses;
		int countTotal = countWin + countLose;
		// 3 wins and 1 loss give 75%; with no taps, 0 / 0.0 is NaN and Math.round(NaN) is 0, so
		// the label reads 0%.
		int per = (int) Math.round(countWin / (double)countTotal * 100);
		AnimationHelper.showNumber(activity.loseCountText, countLose);
		AnimationHelper.showNumber(activity.winCountText, countWin);
		activity.percentText.setText(String.valueOf(per) + "%");

		if(countTotal != 0){
			// Bars scale by 100. With 3 wins and 1 loss both get max 400; the win bar's last
			// argument is 400 - 100 = 300 and the lose bar's 400 - 300 = 100. The percent bar uses
			// 1000 - 750 = 250.
			activity.winBar.setMax(countTotal * 100);
			Animation winAnimation = new ProgressAnimation(activity.winBar, activity.winBar.getMax(), activity.winBar.getMax() - countLose * 100);
			winAnimation.setDuration(1500);
			activity.winBar.startAnimation(winAnimation);

			activity.loseBar.setMax(countTotal * 100);
			Animation loseAnimation = new ProgressAnimation(activity.loseBar, activity.loseBar.getMax(), activity.loseBar.getMax() - countWin * 100);
			loseAnimation.setDuration(1500);
			activity.loseBar.startAnimation(loseAnimation);

			activity.percentBar.setMax(1000);
			Animation percentAnimation = new ProgressAnimation(activity.percentBar, activity.percentBar.getMax(), activity.percentBar.getMax() - per * 10);
			percentAnimation.setDuration(1500);
			activity.percentBar.startAnimation(percentAnimation);
		}else{
			// With no taps the three bars are set full instead of animated.
			activity.winBar.setMax(100);  
			activity.winBar.setProgress(100);
			activity.loseBar.setMax(100);
			activity.loseBar.setProgress(100);
			activity.percentBar.setMax(100);
			activity.percentBar.setProgress(100);
		}      

		// 2750 points map to 10, capped. A score of 1000 gives 3.636..., shown as 3.6 by #.# and
		// rounded to 4 for the bar, whose last argument is 1000 - 400 = 600.
		Double puntaje = (activity.score / 2750.0) * 10;
		if(puntaje >= 10)puntaje= 10.0;  
		DecimalFormat dosdec = new DecimalFormat("#.#"); 
		int rating = (int) Math.round(puntaje);
		activity.ratingText.setText(dosdec.format(puntaje)); 
		activity.scoreBar.setMax(1000);
		Animation valAnimation = new ProgressAnimation(activity.scoreBar, activity.scoreBar.getMax(), activity.scoreBar.getMax() - rating * 100);
		valAnimation.setDuration(1500);
		activity.scoreBar.startAnimation(valAnimation);

		RelativeLayout.LayoutParams  layP = (RelativeLayout.LayoutParams)activity.scrollView.getLayoutParams();		    
		// Places the scroll view below the result layout.
		layP.addRule(RelativeLayout.BELOW, R.id.layoutResult);
		activity.scrollView.setLayoutParams(layP);   

		// With no saved score, the not-begun status is shown and a row with description 0 and zero
		// totals is stored. needsSync is false here, since only the other branch sets it true and
		// it is reset at the end.
		if(!activity.hasPlayerScore(gameKey, false)){ 
			activity.statusText.setText(activity.getString(R.string.donotbegun));
			activity.statusText.setTextColor(Color.parseColor("#52666b")); 
			activity.insertScore(activity.gameKey, "0", 0, 0, 0, activity.needsSync);
			activity.showResultPanels();
		}else{ 
			// The score is submitted below when signed in, so the rows are written as uploaded.
			activity.needsSync = activity.isSignedIn();
			int totalGames = activity.getTotalGamesPlayed(gameKey, false);
			// Exactly two games: the record is updated and grades saved with true first. A
			// non-cancelable info dialog then appears over the results.
			if(totalGames == 2){  
				activity.updateBestScore();
				activity.saveGrades(true, gameKey, false, activity.needsSync);
				AlertDialog.Builder dialogs = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);      

				dialogs.setTitle(activity.getString(R.string.title_score));
				dialogs.setMessage(Html.fromHtml(activity.getString(R.string.info_score)));  
				dialogs.setCancelable(false); 
				dialogs.setPositiveButton("Ok", new DialogOkListener(14));    
				dialogs.create().show();
				activity.showResultPanels();
			}else if(totalGames > 2){ 

				GameRecord userRecord = activity.getScoreRecord(gameKey);
				float playerScore = 0;
				int minThreshold = 0;
				if(userRecord != null) {
					// The record's description is read as a float and, with 100 and 75, gives
					// minThreshold.
					playerScore = Float.valueOf(userRecord.description);
					minThreshold = f_2.roundScaled(playerScore, 100.0F, 75.0F);
				}  

				// A score between 75% of the record and the record itself offers the bonus
				if(userRecord != null && !activity.bonusShown && playerScore != 0.0 && playerScore >= activity.score && activity.score >= minThreshold){
					activity.scrollView.setVisibility(View.INVISIBLE);
					activity.bonusMessage.setText(Html.fromHtml(activity.getString(R.string.you_get_bonus1) + String.valueOf(activity.bonusPoints) + activity.getString(R.string.you_get_bonus2)));
					activity.bonusLayout.setVisibility(View.VISIBLE);
					activity.bonusShown = true;
				} else { 
					activity.showResultPanels();
					activity.updateBestScore();
				}    
				// Grades are saved whether or not the bonus was offered; updateBestScore is
				// skipped when it was.
				activity.saveGrades(false, gameKey, false, activity.needsSync);
			}else{
				// Counts below two go straight to the results and a record update.
				activity.showResultPanels();
				activity.updateBestScore();
			} 

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = prefs.edit();
			// not_actualiz is written as false, synchronously through commit.
			editor.putBoolean("not_actualiz", false);	  
			editor.commit();

			if(activity.isSignedIn()){ 
				// Signed-in players get the round score submitted to the leaderboard and their
				// achievements checked.
				activity.submitScore(activity.getString(R.string.leaderboard_brain_training_leaderboard), activity.score);
				activity.checkTotalAchievements();  
			}
		}
		// Cleared so later writes default to not synced.
		activity.needsSync = false;
	}
	/**
	 * Creates one MediaPlayer per tap for the success or error sound and attaches
	 * PlayerReleaseListener(4) after start. create can return null, in which case nothing plays,
	 * and any exception just returns.
	 */
	public final void playSound(boolean correct) {
		try {
			MediaPlayer player = null;
			if (correct) {
				player = MediaPlayer.create(this, R.raw.success);
			} else {
				player = MediaPlayer.create(this, R.raw.error);
			}
			if (player != null) {
				player.start();
				player.setOnCompletionListener(new PlayerReleaseListener(4));
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Both views start the same enterAnimation instance.
	 */
	public final void showResultPanels(){ 
		resultLayout.setVisibility(View.VISIBLE);
		resultLayout.startAnimation(enterAnimation);
		scrollView.setVisibility(View.VISIBLE);  
		scrollView.startAnimation(enterAnimation);
	} 

	/**
	 * Updates the score for this game
	 */
	public final void updateBestScore(){
		// The rating uses showResult's scale, and the saved record's description is compared to
		// the score as an integer.
		Double puntaje = (score / 2750.0) * 10;
		if(puntaje >= 10)puntaje= 10.0;

		GameRecord sRecord = getScoreRecord(gameKey);
		// With a record, a higher score shows master status and the new best in gold and is
		// written as description. Otherwise the old best shows as beginner and "" is passed. Count
		// rises by 1, average and level add rating and score, e.g. (2, 7.0, 3000) plus 1000 points
		// gives (3, 10.636..., 4000).
		if(sRecord != null){  
			if(Integer.parseInt(sRecord.description) < score){
				statusText.setText(getString(R.string.master));
				statusText.setTextColor(Color.parseColor("#DBA901")); 
				bestScoreText.setText(String.valueOf(score)); 
				bestScoreText.setTextColor(Color.parseColor("#DBA901")); 
			}else{
				statusText.setText(getString(R.string.beginner));
				statusText.setTextColor(Color.parseColor("#52666b"));
				bestScoreText.setText(sRecord.description);
				bestScoreText.setTextColor(Color.parseColor("#52666b")); 
			}

			if(Integer.parseInt(sRecord.description) < score){ 
				updateScore(gameKey,
						String.valueOf(score), 
						sRecord.count + 1, 
						sRecord.average + puntaje, 
						sRecord.level + score,
						this.needsSync);
			}else{
				updateScore(gameKey,
						"",
						sRecord.count + 1, 
						sRecord.average + puntaje, 
						sRecord.level + score, 
						this.needsSync);
			}		   
		}else{  
			// With no record, any score counts as the best and starts the record with count 1.
			statusText.setText(getString(R.string.master)); 
			statusText.setTextColor(Color.parseColor("#DBA901"));  
			bestScoreText.setText(String.valueOf(score)); 
			bestScoreText.setTextColor(Color.parseColor("#DBA901")); 
			insertScore(gameKey, 
					String.valueOf(score), 
					1, 
					puntaje, 
					score, 
					this.needsSync);				
		}
	} 
}
