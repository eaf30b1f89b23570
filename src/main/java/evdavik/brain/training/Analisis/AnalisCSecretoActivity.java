/*
 * Runs a code-breaking game in which the player guesses a hidden code of distinct digits from 1 to
 * 9. onCreate must run first: it loads fonts, finds the views, sizes them from the screen metrics,
 * locks the difficulty choice for new players and starts banner and interstitial loading.
 * startGame draws the code, builds an eight-row grid of cells with one ImageView per row, and
 * starts the chronometer. Click handlers built in startGame share state with this class through
 * public fields such as cellViews, rowButtons, currentRow, secretDigits and won, and countMatches
 * scores a row. revealResult stops the clock and animates the outcome, and fillResults computes
 * the score, formats the time and updates the stored records and progress bars.
 */
package evdavik.brain.training.Analisis;

import app.signals.ChartTransitionTask;

import app.base.DialogOkListener;
import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.TypewriterTextView;
import app.ads.ActivityClickDispatcher;
import app.ads.ClickHandler;
import app.ads.AdManager;

import app.dispatch2.TaskRunnable;

import app.audio.PlayerReleaseListener;

import app.ui.actions.HideLayoutsClickListener;
import app.ui.actions.SecretoHideRunnable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Random;

import advertising.AdViewHolder;
import advertising.BannerRequest;
import advertising.BannerRequestBuilder;
import advertising.BannerSize;

import config.AppFlags;

import helpers.AnimationHelper;

import wrappers.ContextWrapperHelper;

/**
 * Fields such as adContainer, interstitialAd, bannerAd and musicService, and methods such as
 * insertScore, updateScore, getTotalGamesPlayed and isSignedIn, are not declared here, so they
 * come from BaseGameActivity or its ancestors.
 */
public class AnalisCSecretoActivity extends BaseGameActivity {

	/**
	 * Resource display metrics, assigned late in onCreate; its densityDpi feeds the text-size
	 * branches in mostrarMasInfo, startGame and revealResult.
	 */
	public DisplayMetrics displayMetrics;
	public Typeface boldFont;
	public Typeface regularFont;
	/**
	 * Used only for the two TypewriterTextView labels that revealResult creates.
	 */
	public Typeface secretFont;
	
	public Chronometer chronometer;  
	/**
	 * An elapsedRealtime stamp taken when play is paused; continuarJugando moves the chronometer
	 * base forward by the time since this stamp, so the paused span is not counted.
	 */
	public long pauseTime=0; 
	public TextView timeValueText;

	public RelativeLayout headerLayout;
    public RelativeLayout bottomLayout;
	public RelativeLayout boardLayout;
    public RelativeLayout revealLayout;
    public RelativeLayout revealScoreLayout;
    public RelativeLayout scoreLayout;
    public RelativeLayout resultLayout;
    public RelativeLayout tipLayout;
    public LinearLayout controlsLayout;
    
    public Button startButton;
    public Button infoButton;
    public Button playButton;

    public Animation slideInAnimation;
    public Animation fadeAnimation;
    
    public TextView titleText;
    public TextView summaryText;
    public TextView statusText;
    public TextView infoText;
    public TextView levelText;
    public TextView scoreText;
    public TextView bonusText;
    public TextView ratingText;
    public TextView recordStatusText;
    public TextView recordTimeText;
    
    public Button easyButton;
    public Button mediumButton;
    public Button hardButton;
    
    public TextView optionOneText;
    public TextView optionTwoText;
    public TextView optionThreeText;
    public TextView instructionText;
    
    public ProgressBar timeProgress;
    public ProgressBar levelProgress;
    public ProgressBar scoreProgress;
    public ProgressBar ratingProgress;
    
    public ScrollView scrollView; 

    /**
     * Set by pausar, and by onPause during a round; onResume reads it to show the pause overlay
     * again, and continuarJugando clears it.
     */
    public boolean paused=false;
    /**
     * Set to true by revealResult and reset by startGame; while it is true, onPause does not mark
     * the game as paused, and startGame may preload an interstitial.
     */
    public boolean gameFinished;
    /**
     * Read by revealResult to pick the colours and follow-up task, and by fillResults for scoring
     * and records; this class never assigns it.
     */
    public boolean won=false;
    /**
     * Milliseconds from the chronometer base to the moment revealResult runs, zeroed by startGame;
     * fillResults uses it for the time factor, the displayed time and the stored best time.
     */
    public long elapsedTime=0;
    public int screenHeight;
    public int screenWidth;
    /**
     * Diagonal in inches from measureScreenDiagonal; a value above 6.5 selects the largest text
     * sizes in every sizing branch.
     */
    public double screenDiagonal;

    /**
     * Also selects the code length (4, 5 or 6) in startGame and the time limit, score reference
     * and maximum score in fillResults.
     */
    public int difficulty=1; //1 facil - 2 medio - 3 dificil
    /**
     * Key for counts shared across difficulties: games played, whether a player score exists, and
     * grades.
     */
    public final String prefKey = "analis_csecreto"; 
    /**
     * Per-difficulty record key; checkedFacil, checkedMedio, checkedDificil and the lock in
     * onCreate set it together with difficulty, so records of one level are never read or written
     * under another level's key.
     */
    public String levelKey="analis_csecreto_facil";
    
    /**
     * The hidden code as one-character strings "1" to "9", where the list index is the position;
     * countMatches compares cell text against these strings.
     */
    public ArrayList secretDigits; 
	/**
	 * Cells per row, set by startGame from difficulty: 4 for easy, 5 for medium, 6 for hard.
	 */
	public int codeLength; 
	/**
	 * Every grid cell in row-major order, 8 × codeLength entries; the cell in row r and column c
	 * sits at index codeLength*r + c, which is the index countMatches reads.
	 */
	public ArrayList cellViews;
	/**
	 * The per-row ImageViews, one for each of the 8 rows, indexed by row.
	 */
	public ArrayList rowButtons;    
	/**
	 * Zero-based row under play; startGame resets it to 0, and fillResults scores row currentRow-1
	 * as the last evaluated guess.
	 */
	public int currentRow;
	/**
	 * The code joined into one string, for example ["3","7","1","9"] gives "3719".
	 */
	public String secretCode;
	/**
	 * Passed to insertScore, updateScore and saveGrades; fillResults sets it to true only for a
	 * win while signed in, and resets it before returning.
	 */
	public boolean syncPending=false;
	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		finish();
		if(chronometer!=null) chronometer.stop();
		if(!(AppFlags.adsRemoved)){					
			// From 2 on, a SecretoHideRunnable is posted after 50 ms; below 2 the value is
			// incremented instead.
			if(K1_2.gamesSinceInterstitial>=2){
				Handler handler = new Handler();  
				handler.postDelayed(new SecretoHideRunnable(this, 1), 50);			
			}else{
				K1_2.gamesSinceInterstitial++;
			}			
		}
		// Called after finish so the closing transition uses these two animations instead of the
		// default one.
		overridePendingTransition(R.anim.slide_in_up, R.anim.anim_slide_out_right);						
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
	}  

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_csecreto);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);						
		preferences.getBoolean("Sonido", true);
				
		// GOTHICB is the bold face for headings, counters and buttons, GOTHIC is the regular face
		// for descriptions, and Top_Secret is used for the reveal text.
		boldFont = Typeface.createFromAsset(getAssets(),"fonts/GOTHICB.TTF");
		regularFont = Typeface.createFromAsset(getAssets(),"fonts/GOTHIC.TTF");		
		secretFont = Typeface.createFromAsset(getAssets(),"fonts/Top_Secret.ttf");
		
		slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_up);
		fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView1);		
		instructionText = (TextView) findViewById(R.id.textView27);
		instructionText.setTypeface(boldFont);
		startButton = (Button) findViewById(R.id.button1);
		startButton.setTypeface(boldFont);
		optionOneText = (TextView) findViewById(R.id.info1TextView);
		optionOneText.setTypeface(regularFont);
		optionTwoText = (TextView) findViewById(R.id.info2TextView);
		optionTwoText.setTypeface(regularFont);
		optionThreeText = (TextView) findViewById(R.id.info3TextView);
		optionThreeText.setTypeface(regularFont);
		easyButton = (Button) findViewById(R.id.easyButton);
		mediumButton= (Button) findViewById(R.id.middleButton);
		hardButton = (Button) findViewById(R.id.hardButton);
		
		
		TextView guideText=(TextView) findViewById(R.id.textView37);
		guideText.setTypeface(boldFont);
		
		
		RelativeLayout tipsLayout=(RelativeLayout)findViewById(R.id.tipsLayout);
		tipLayout=tipsLayout;
		// Until two games have been played, the level selectors are made unclickable and medium is
		// forced; fillResults makes them clickable again when the count reaches 2.
		int totalGamesPlayed=getTotalGamesPlayed(prefKey, true);
		if(totalGamesPlayed<2){
			easyButton.setClickable(false);
			mediumButton.setClickable(false);
			hardButton.setClickable(false);
			optionOneText.setClickable(false);
			optionTwoText.setClickable(false);
			optionThreeText.setClickable(false);
			// The grey circle marks the selected level, matching what checkedMedio draws, so the
			// display agrees with the forced difficulty 2.
			easyButton.setBackgroundResource(R.drawable.img_circulo);
			mediumButton.setBackgroundResource(R.drawable.circulo_gris);
			hardButton.setBackgroundResource(R.drawable.img_circulo);
			// Difficulty and levelKey change together here as well, so a locked player's records
			// go under the medium key.
			difficulty=2;
			levelKey="analis_csecreto_medio";			
		}		
        
		headerLayout=(RelativeLayout) findViewById(R.id.headerLayout);
		boardLayout=(RelativeLayout) findViewById(R.id.boardLayout);
		controlsLayout=(LinearLayout) findViewById(R.id.controlsLayout);
		bottomLayout=(RelativeLayout) findViewById(R.id.layout1);
		revealLayout=(RelativeLayout) findViewById(R.id.layout);
		revealScoreLayout=(RelativeLayout) findViewById(R.id.layout2);
		chronometer=(Chronometer) findViewById(R.id.chronometer1); 
		chronometer.setTypeface(boldFont);
		// One dp converted to pixels, used as the radius and both offsets of the black text
		// shadows; on a device with a density scale of 3, this gives 3.0 px.
		float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
			1, getResources().getDisplayMetrics());     
		chronometer.setShadowLayer(shadowRadius , shadowRadius  , shadowRadius , Color.BLACK);
		playButton=(Button) findViewById(R.id.button2);
		infoButton=(Button) findViewById(R.id.button5);
		infoButton.setTypeface(boldFont);
		resultLayout=(RelativeLayout) findViewById(R.id.resultLayout);
		scoreLayout=(RelativeLayout) findViewById(R.id.layout4);
        timeValueText=(TextView) findViewById(R.id.textView3);
		timeValueText.setTypeface(boldFont);
		timeValueText.setShadowLayer(shadowRadius , shadowRadius  , shadowRadius , Color.BLACK);	
		summaryText=(TextView) findViewById(R.id.textView12);
		summaryText.setTypeface(boldFont);
		statusText=(TextView) findViewById(R.id.textView40);
		statusText.setTypeface(boldFont);
		infoText=(TextView) findViewById(R.id.textView35);
		infoText.setTypeface(boldFont);
		levelText=(TextView) findViewById(R.id.textView28);
		levelText.setTypeface(boldFont);		
		titleText=(TextView) findViewById(R.id.textView22);
		titleText.setTypeface(boldFont);
		scoreText=(TextView) findViewById(R.id.textView41);
		scoreText.setTypeface(boldFont);
		bonusText=(TextView) findViewById(R.id.textView36);
		bonusText.setTypeface(boldFont);
		ratingText=(TextView) findViewById(R.id.textView43);
		ratingText.setTypeface(boldFont);
		recordStatusText=(TextView) findViewById(R.id.textView31);
		recordStatusText.setTypeface(boldFont);
		recordTimeText=(TextView) findViewById(R.id.textView32);
		recordTimeText.setTypeface(boldFont);
		
		// Width and height come from the default display of the window, while metrics2 below comes
		// from the resources and provides densityDpi for the branch conditions.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);              
        screenWidth = metrics.widthPixels;
		DisplayMetrics metrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics1);              
        screenHeight = metrics1.heightPixels;
		screenDiagonal = measureScreenDiagonal();
		// Kept in displayMetrics so the text-size conditions outside onCreate use the same
		// densityDpi values as the ones tested here.
		DisplayMetrics metrics2 = getResources().getDisplayMetrics();
        displayMetrics = metrics2;
		
        timeProgress=(ProgressBar) findViewById(R.id.progressBar1);
        levelProgress=(ProgressBar) findViewById(R.id.progressBar2);
        scoreProgress=(ProgressBar) findViewById(R.id.progressBar3);
        ratingProgress=(ProgressBar) findViewById(R.id.progressBar4);    
        
        ((RelativeLayout) findViewById(R.id.info1Layout)).getLayoutParams().width=(int) (screenWidth*0.90);        
        TextView descriptionText=(TextView) findViewById(R.id.txtExplicJuego);
        descriptionText.setTypeface(regularFont);
        // Examples for a 1080 px wide screen: the description text gets 810 px and the info layout
        // 972 px.
        descriptionText.getLayoutParams().width=(int) (screenWidth*0.75);        
        ((ImageView) findViewById(R.id.image1)).getLayoutParams().width=(int) (screenWidth/1.6);
        ((ImageView) findViewById(R.id.image1)).getLayoutParams().height=(int) (screenWidth/2.5);
                        
        // Pushes the reveal area down by about one sixth of the height; at 1920 px this is 295 px.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)revealLayout.getLayoutParams();
        params.setMargins(0, (int) (screenHeight/6.5), 0, 0);
        revealLayout.setLayoutParams(params);
        
        bottomLayout.getLayoutParams().width=(int) (screenWidth*0.90);
        scoreLayout.getLayoutParams().width=(int) (screenWidth*0.90);
        timeValueText.getLayoutParams().width=(int) (screenWidth*0.70);
        timeValueText.getLayoutParams().height=(int) (screenHeight*0.10);
        
        // The integer division runs first, so 1080 px gives 270 × 2.1 = 567 px; the height is
        // screenWidth/6 = 180 px.
        startButton.getLayoutParams().width=(int) ((screenWidth/4)*2.1);
        startButton.getLayoutParams().height=(screenWidth/6);
        playButton.getLayoutParams().width=screenWidth/9;
        playButton.getLayoutParams().height=screenWidth/9;
        headerLayout.getLayoutParams().width=(int) (screenWidth*0.70);
        headerLayout.getLayoutParams().height=screenHeight/8;
       
        easyButton.getLayoutParams().width=screenWidth/14;
        easyButton.getLayoutParams().height=screenWidth/14;
        ((Button) findViewById(R.id.middleButton)).getLayoutParams().width=screenWidth/14;
        ((Button) findViewById(R.id.middleButton)).getLayoutParams().height=screenWidth/14;
        ((Button) findViewById(R.id.hardButton)).getLayoutParams().width=screenWidth/14;
        ((Button) findViewById(R.id.hardButton)).getLayoutParams().height=screenWidth/14;
        
        Button helpButton=((Button) findViewById(R.id.button3));
        helpButton.getLayoutParams().width=screenWidth/12;
        helpButton.getLayoutParams().height=screenWidth/12;
        RelativeLayout.LayoutParams paramsI=(RelativeLayout.LayoutParams)helpButton.getLayoutParams();
        paramsI.setMargins(0, 0, screenWidth/12, 0);
        helpButton.setLayoutParams(paramsI);
        
        ((ProgressBar) findViewById(R.id.progressBar1)).getLayoutParams().height=screenHeight/28;
        ((ProgressBar) findViewById(R.id.progressBar2)).getLayoutParams().height=screenHeight/28;
        ((ProgressBar) findViewById(R.id.progressBar3)).getLayoutParams().height=screenHeight/28;
        ((ProgressBar) findViewById(R.id.progressBar4)).getLayoutParams().height=screenHeight/28;
        
        RelativeLayout.LayoutParams paramsScoreL=(RelativeLayout.LayoutParams)scoreLayout.getLayoutParams();
        paramsScoreL.setMargins(0, screenHeight/50, 0, 0);
        scoreLayout.setLayoutParams(paramsScoreL);
        
        // Gives the tip area a top margin of 0.5 % of the height on screens under 800 px and 1 %
        // on taller ones.
        RelativeLayout.LayoutParams tipParams=(RelativeLayout.LayoutParams)tipsLayout.getLayoutParams();
        if(screenHeight<800)tipParams.setMargins(0, (int) (screenHeight*0.005), 0, 0);
        else tipParams.setMargins(0, (int) (screenHeight*0.01), 0, 0);
        tipsLayout.setLayoutParams(tipParams);
        
        // These two parameter objects are changed in the branches below and applied once at the
        // end, so each branch only sets margins.
        RelativeLayout.LayoutParams timeParams=(RelativeLayout.LayoutParams)timeValueText.getLayoutParams();
        RelativeLayout.LayoutParams paramsB=(RelativeLayout.LayoutParams)bottomLayout.getLayoutParams();
        
        // Only the first matching branch applies its text sizes: large diagonals first, then dense
        // small screens, then screens under 800 px tall. Other screens keep the sizes from the
        // layout file.
        if(screenDiagonal>6.5){
        	timeParams.setMargins(0, screenHeight/30, 0, 0);
            paramsB.setMargins(0, screenHeight/20, 0, 0);
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            guideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            optionOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            optionTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            optionThreeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);             
            chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            chronometer.getLayoutParams().width=(int) (screenWidth/4.5);
            chronometer.getLayoutParams().height=(screenWidth/8);
            timeValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);            
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);            
            recordStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            recordTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);           
            infoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        }else if((screenHeight<500 && metrics2.densityDpi > DisplayMetrics.DENSITY_MEDIUM)||
        (screenHeight<1000 && metrics2.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(screenWidth<1000 && metrics2.densityDpi>DisplayMetrics.DENSITY_400)){        	
            // This branch matches, for example, a 960 px tall screen at 320 dpi through its second
            // clause; its 20 px start-button margin is replaced by 10 px in the height block below
            // whenever the height is under 800.
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            RelativeLayout.LayoutParams paramsS=(RelativeLayout.LayoutParams)startButton.getLayoutParams();
          	paramsS.setMargins(0, 20, 0, 0);
          	startButton.setLayoutParams(paramsS);
           	scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            guideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            optionOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            optionTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            optionThreeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);             
            chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            chronometer.getLayoutParams().width=screenWidth/4;
            chronometer.getLayoutParams().height=screenWidth/7;
            timeValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);            
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);            
            recordStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            recordTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);   
            infoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);    
        }else if(screenHeight<800){
        	// Screens under 400 px tall also enter this branch and then have the sizes overridden
        	// a second time by the nested block.
        	startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            guideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            optionOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            optionTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            optionThreeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);             
            chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            timeValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);            
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);            
            recordStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            recordTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            infoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            
            // The smallest screens shrink the texts again, but the chronometer and the three
            // option texts keep the sizes set just above.
            if(screenHeight<400){
            	startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                guideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                timeValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                summaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);            
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);            
                recordStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                recordTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                infoButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }
                
        // This block does not depend on the text-size branch, so it also resizes the start button
        // and chronometer on dense screens that are under 800 px tall.
        if(screenHeight<800){
        	RelativeLayout.LayoutParams paramsS=(RelativeLayout.LayoutParams)startButton.getLayoutParams();
          	paramsS.setMargins(0, 10, 0, 0);
          	startButton.setLayoutParams(paramsS);        	        	
	        startButton.getLayoutParams().width=(int) (((screenWidth/4)*1.8));
	        startButton.getLayoutParams().height=(screenWidth/7);	        
	        
	        // Example at 720 px tall: the time-text margin is 16 px and the bottom-layout margin
	        // is 24 px.
	        timeParams.setMargins(0, screenHeight/45, 0, 0);
	        paramsB.setMargins(0, screenHeight/30, 0, 0);	        
	        chronometer.getLayoutParams().width=(int) (screenWidth/4.5);
	        chronometer.getLayoutParams().height=(screenWidth/8);
	        if(screenHeight<400){
	        	timeParams.setMargins(0, screenHeight/50, 0, 0);
	            paramsB.setMargins(0, screenHeight/40, 0, 0);
	            ((ImageView) findViewById(R.id.image1)).getLayoutParams().width=screenWidth/3;
	            ((ImageView) findViewById(R.id.image1)).getLayoutParams().height=screenWidth/3;
	            RelativeLayout.LayoutParams descriptionParams=(RelativeLayout.LayoutParams)descriptionText.getLayoutParams();
	          	descriptionParams.setMargins(0, 0, 0, 0);
	          	descriptionText.setLayoutParams(descriptionParams);
	          	paramsS.setMargins(0, 5, 0, 0);
	          	startButton.setLayoutParams(paramsS);
	        }
        }
        // Applies the margins chosen by whichever branches ran; without these calls, the changes
        // made to the two parameter objects might not trigger a new layout.
        timeValueText.setLayoutParams(timeParams);
        bottomLayout.setLayoutParams(paramsB); 
        
 		// Below 350 px the banner area is hidden and no banner is created; otherwise banners load
 		// unless ads were removed.
 		adContainer = (RelativeLayout) findViewById(R.id.adLayout);
		if(screenHeight < 350){
			adContainer.setVisibility(View.GONE);
		}else if(!(AppFlags.adsRemoved)){
			// Any exception while creating the ad manager or the banner is swallowed, so the
			// activity still opens without ads.
			try{				
				if(interstitialAd==null){
					interstitialAd = new AdManager(this);
				}					
				loadAd();		
			}catch(Exception e){		
			}	
		}
		// The same counter threshold used by onBackPressed decides whether an interstitial is
		// loaded at start-up.
		if(!(AppFlags.adsRemoved) && K1_2.gamesSinceInterstitial>=2){
		    loadInterstitial();    
		}       
    }
	
	/**
	 * Each call creates a new banner view and adds it to the container; the container is looked up
	 * again if the field is still null.
	 */
	public final void loadAd(){		
		if(adContainer==null){
			adContainer = (RelativeLayout) findViewById(R.id.adLayout);
		}			
		// The banner uses the application context, the standard size and the unit id from the Key2
		// string resource.
		bannerAd = new AdViewHolder(getApplicationContext());		
		bannerAd.setAdSize(BannerSize.STANDARD); 		
		bannerAd.setAdUnitId(getString(R.string.Key2)); 			
		bannerAd.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The banner is attached before its request is built, so the load starts on a view that is
		// already in the layout.
		adContainer.addView(bannerAd);
		
		if(bannerAd!=null){
			BannerRequestBuilder requestBuilder = new BannerRequestBuilder(3);
			bannerAd.loadAd(new BannerRequest(requestBuilder));
		}
	}
		
	@Override
	public final void onResume() {	        	
		super.onResume();
		// When onPause marked a running round as paused, the board is hidden behind the pause
		// overlay, and play resumes only through continuarJugando.
		if(paused){
			playButton.setClickable(false);
			((RelativeLayout) findViewById(R.id.pausaLayout)).setVisibility(View.VISIBLE);
			boardLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onPause() {
		super.onPause();	
		// The stamp is skipped when play was already paused, so the earlier pausar stamp is kept
		// and the whole pause is later removed from the time.
		if(!paused) pauseTime = SystemClock.elapsedRealtime(); 
		if(chronometer!=null) chronometer.stop();
		// startGame hides instructionText, so when it is not shown a round has begun; a finished
		// round is never marked as paused.
		if(!(gameFinished)){
			if(!instructionText.isShown()){
				paused=true;
			}
		}
	}

	/**
	 * Wired from the layout by its View parameter; it records the pause instant, freezes the clock
	 * and hides the board and controls so the position cannot be studied while the clock is
	 * stopped.
	 */
	public void pausar(View view){ 
		paused=true;
		playButton.setClickable(false);
		((RelativeLayout) findViewById(R.id.pausaLayout)).setVisibility(View.VISIBLE);
		boardLayout.setVisibility(View.GONE);
		controlsLayout.setVisibility(View.GONE);
		pauseTime = SystemClock.elapsedRealtime(); 
		chronometer.stop();
		if(musicService!=null) musicService.pause();
	}
	
	/**
	 * Reverses pausar; music restarts only when it is enabled and the service exists.
	 */
	public void continuarJugando(View view){ 
		paused=false;
		playButton.setClickable(true);
		((RelativeLayout) findViewById(R.id.pausaLayout)).setVisibility(View.GONE);
		boardLayout.setVisibility(View.VISIBLE);
		controlsLayout.setVisibility(View.VISIBLE);
		// Shifting the base by the paused span keeps the shown time continuous: with base 1000,
		// paused at 5000 and resumed at 8000, the new base is 4000, so the clock still reads 4 s.
		chronometer.setBase(chronometer.getBase() + SystemClock.elapsedRealtime() - pauseTime);
		chronometer.start();  
		if(isMusicEnabled() && musicService!=null){
			musicService.start();
		}
	}

	/**
	 * Each of the three level handlers sets the highlight, difficulty and levelKey together, and
	 * the new level takes effect at the next startGame.
	 */
	public void checkedMedio(View view){
		easyButton.setBackgroundResource(R.drawable.img_circulo);
		mediumButton.setBackgroundResource(R.drawable.circulo_gris);
		hardButton.setBackgroundResource(R.drawable.img_circulo);
		difficulty=2;	
		levelKey="analis_csecreto_medio";		
	}
	
	/**
	 * Easy level: difficulty 1, a 4-digit code and the facil record key.
	 */
	public void checkedFacil(View view){
		easyButton.setBackgroundResource(R.drawable.circulo_gris);
		mediumButton.setBackgroundResource(R.drawable.img_circulo);
		hardButton.setBackgroundResource(R.drawable.img_circulo);
		difficulty=1;		
		levelKey="analis_csecreto_facil";		 
	}
	
	/**
	 * Hard level: difficulty 3, a 6-digit code and the dificil record key.
	 */
	public void checkedDificil(View view){
		easyButton.setBackgroundResource(R.drawable.img_circulo);
		mediumButton.setBackgroundResource(R.drawable.img_circulo);
		hardButton.setBackgroundResource(R.drawable.circulo_gris);
		difficulty=3;	
		levelKey="analis_csecreto_dificil";
	}	
	
	/**
	 * Shows the help screen, and the first time it builds a close button, a title and eight
	 * sections, each made of an upper text, a row of two images and a lower text.
	 */
	public void mostrarMasInfo(View view){
		final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView3);
		scrollView.setVisibility(View.VISIBLE);		
		final RelativeLayout backLayout = (RelativeLayout)findViewById(R.id.backLayout);
		backLayout.setVisibility(View.VISIBLE);
		// The header bar takes 12 % of the height below 850 px and 9 % above; for example, 800 px
		// gives 96 px.
		if(screenHeight<850) ((RelativeLayout) backLayout).getLayoutParams().height=(int) (screenHeight*0.12); 
		else ((RelativeLayout) backLayout).getLayoutParams().height=(int) (screenHeight*0.09); 		
		// The views are built on the first opening only; later openings just show them again.
		if(backLayout.findViewById(9999)!=null) return;
		// The close button is a square one tenth of the width, placed at the top right with 10 dp
		// margins.
		Button backButton=new Button(this);		  
		backButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		backButton.getLayoutParams().width=(int) (screenWidth*0.10);
		backButton.getLayoutParams().height=(int) (screenWidth*0.10);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.setMargins(0, dpToPx(10), dpToPx(10), 0);  
		backButton.setLayoutParams(params);
		backButton.setBackgroundResource(R.drawable.cruz);
		// The listener receives the header layout and the help ScrollView shown above.
		backButton.setOnClickListener(new HideLayoutsClickListener(backLayout, scrollView, 0));
		backLayout.addView(backButton);	
		
		TextView titleText=new TextView(this);
		titleText.setLayoutParams(new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)); 
		RelativeLayout.LayoutParams paramsT = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
		paramsT.addRule(RelativeLayout.CENTER_HORIZONTAL); 
		paramsT.addRule(RelativeLayout.CENTER_VERTICAL);
		titleText.setLayoutParams(paramsT);           
		titleText.setTypeface(boldFont);		
		titleText.setTextColor(Color.parseColor("#78979e"));
		// The title follows the same four-way size choice as onCreate, with a fourth size of 24 sp
		// for screens that match no other branch.
		if(screenDiagonal>6.5){
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
		}else if((screenHeight<500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)||
		(screenHeight<1000 && displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(screenWidth<1000 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)){
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}else if(screenHeight<800){
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			if(screenHeight<400) titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}else{
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		}
		titleText.setText(getString(R.string.mastermind)); 		
		// Id 9999 is the marker tested before building, so it must stay unique within backLayout.
		titleText.setId(Integer.parseInt("9999"));		
		backLayout.addView(titleText);
		
		// The options layout takes 90 % of the width; on 1080 px, that is 972 px.
		RelativeLayout optionsLayout=(RelativeLayout)findViewById(R.id.optionsLayout);
		optionsLayout.getLayoutParams().width=(int) (screenWidth*0.90);		
		// j moves in step with i, so section k uses the ids 99k0, 99k1 and 99k2; for example,
		// section 3 uses 9930, 9931 and 9932.
		int j=1;
		for(int i=1; i<9; i++){
			TextView option1Text=new TextView(this);
			option1Text.setLayoutParams(new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)); 
			RelativeLayout.LayoutParams paramsO1 = (RelativeLayout.LayoutParams) option1Text.getLayoutParams();
			paramsO1.addRule(RelativeLayout.CENTER_HORIZONTAL); 
			// Each upper text sits below the previous section's lower text, for example 9930 below
			// 9922, which chains the eight sections vertically.
			if(i!=1) paramsO1.addRule(RelativeLayout.BELOW, Integer.parseInt("99"+String.valueOf(j-1)+"2"));
			paramsO1.setMargins(0, dpToPx(10), 0, 0);
			option1Text.setLayoutParams(paramsO1);  
			option1Text.setTypeface(regularFont);
			option1Text.setTextColor(Color.parseColor("#7c7c7c"));		
			if(screenDiagonal>6.5){
				option1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			}else if((screenHeight<500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)||
			(screenHeight<1000 && displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(screenWidth<1000 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)){
				option1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);				
			}else if(screenHeight<800){
				option1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				if(screenHeight<400) option1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else{
				option1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}					
			
			if(i==1){
				option1Text.setText(getString(R.string.gamePlay_1));				  
			}else if(i==2){
				option1Text.setText(getString(R.string.gamePlay_2));
			}else if(i==3){
				option1Text.setText(getString(R.string.gamePlay_3));
			}else if(i==4){
				option1Text.setText(getString(R.string.gamePlay_4));
			}else if(i==5){
				option1Text.setText(getString(R.string.gamePlay_5));
			}else if(i==6){
				option1Text.setText(getString(R.string.gamePlay_6));
			}else if(i==7){
				option1Text.setText(getString(R.string.gamePlay_7));
			}else if(i==8){
				option1Text.setText(getString(R.string.gamePlay_8));
			}					
			
			// The image row below refers to this id, so ids must be set before the next view's
			// BELOW rule can resolve.
			option1Text.setId(Integer.parseInt("99"+String.valueOf(j)+"0"));
			optionsLayout.addView(option1Text);
			
			LinearLayout option3Layout=new LinearLayout(this);
			option3Layout.setLayoutParams(new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			RelativeLayout.LayoutParams paramsO2 = (RelativeLayout.LayoutParams) option3Layout.getLayoutParams();
			paramsO2.addRule(RelativeLayout.BELOW, Integer.parseInt("99"+String.valueOf(j)+"0"));
			// The negative 25 dp top margins on the image row and the lower text pull each
			// section's parts closer together.
			paramsO2.setMargins(0, dpToPx(-25), 0, 0);
			paramsO2.addRule(RelativeLayout.CENTER_HORIZONTAL); 
			option3Layout.setLayoutParams(paramsO2);
			option3Layout.setOrientation(LinearLayout.HORIZONTAL);   
			option3Layout.setId(Integer.parseInt("99"+String.valueOf(j)+"1"));
						
			ImageView image2=new ImageView(this);
			image2.setLayoutParams(new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	        LinearLayout.LayoutParams paramsO3 = (LinearLayout.LayoutParams) image2.getLayoutParams();
	        paramsO3.gravity=Gravity.CENTER_VERTICAL;
	        paramsO3.width=(int) (screenWidth*0.55);
	        paramsO3.height=(int) (screenWidth*0.35);
	        image2.setLayoutParams(paramsO3);                                    
	        // Images load from explic_csecreto/img<i>.jpg and img<i>_soluc.jpg; on an IOException
	        // the trace is printed and a null bitmap is set, which leaves that image empty.
	        Bitmap img = null;
	        try
	        {
	            img=loadAssetBitmap("explic_csecreto/img"+String.valueOf(i)+".jpg");      
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
            image2.setImageBitmap(img);
	        option3Layout.addView(image2);           
			
	        ImageView image3=new ImageView(this);
	        image3.setLayoutParams(new LinearLayout.LayoutParams(
	        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams paramsO4 = (LinearLayout.LayoutParams) image3.getLayoutParams();
			paramsO4.gravity=Gravity.CENTER_VERTICAL;
			paramsO4.width=(int) (screenWidth*0.20);
			paramsO4.height=(int) (screenWidth*0.15);
		    image3.setLayoutParams(paramsO4);                                   
		    Bitmap img1 = null;
		    try
		    {
		        img1=loadAssetBitmap("explic_csecreto/img"+String.valueOf(i)+"_soluc.jpg");        
		    }
		    catch (IOException e)
		    {
		        e.printStackTrace();
		    }
		    image3.setImageBitmap(img1);
		    option3Layout.addView(image3);
		    optionsLayout.addView(option3Layout);
		    
	        TextView option2Text=new TextView(this);
			option2Text.setLayoutParams(new RelativeLayout.LayoutParams(
			        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)); 
			RelativeLayout.LayoutParams paramsO5 = (RelativeLayout.LayoutParams) option2Text.getLayoutParams();
			paramsO5.addRule(RelativeLayout.CENTER_HORIZONTAL); 
			paramsO5.addRule(RelativeLayout.BELOW, Integer.parseInt("99"+String.valueOf(j)+"1"));
			// Only the eighth lower text gets a 15 dp bottom margin, so the last section does not
			// end flush with the bottom of the scroll area.
			if(i==8) paramsO5.setMargins(0, dpToPx(-25), 0, dpToPx(15));
			else paramsO5.setMargins(0, dpToPx(-25), 0, 0);
			option2Text.setLayoutParams(paramsO5);  
			option2Text.setTypeface(regularFont);
			option2Text.setTextColor(Color.parseColor("#7c7c7c"));		
			if(screenDiagonal>6.5){
				option2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			}else if((screenHeight<500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)||
			(screenHeight<1000 && displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(screenWidth<1000 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)){
				option2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);				
			}else if(screenHeight<800){
				option2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				if(screenHeight<400) option2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else{
				option2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}			 
			
			if(i==1){
				option2Text.setText(getString(R.string.gameInfo_1));			    	
			}else if(i==2){
				option2Text.setText(getString(R.string.gameInfo_2));
			}else if(i==3){
				option2Text.setText(getString(R.string.gameInfo_3));
			}else if(i==4){
				option2Text.setText(getString(R.string.gameInfo_4));
			}else if(i==5){
				option2Text.setText(getString(R.string.csecreto_info_5_00a5));
			}else if(i==6){
				option2Text.setText(getString(R.string.csecreto_info_6_00a7));
			}else if(i==7){
				option2Text.setText(getString(R.string.csecreto_info_7_00a9));
			}else if(i==8){
				option2Text.setText(getString(R.string.csecreto_info_8_00ab));
			}			
			// Its id 99k2 is the anchor for the next section's upper text.
			option2Text.setId(Integer.parseInt("99"+String.valueOf(j)+"2"));
			optionsLayout.addView(option2Text);
			j++;			
		}			
	}		

	/**
	 * Returns the diagonal in inches from the pixel counts and the dots per inch of each axis.
	 */
	public final double measureScreenDiagonal() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Example: 1080 × 1920 px at 480 dpi on both axes gives 2.25 and 4 inches, so the diagonal
		// is √(5.06 + 16) ≈ 4.59.
		double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
		double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
		double screenInches = Math.sqrt(x+y); 
		// When the width is under 800 px and the result exceeds 6 inches, the value is recomputed
		// with densityDpi for both axes; for example, 720 × 1280 at 320 gives about 4.59.
		if(metrics.widthPixels<800&&screenInches>6.0){
		 screenInches = Math.sqrt(Math.pow((double)metrics.heightPixels/(double)metrics.densityDpi, 2) + Math.pow((double)metrics.widthPixels/(double)metrics.densityDpi, 2));
		}								
		return screenInches;
	}

	/**
	 * The inputs are xdpi, the physical horizontal dots per inch, the baseline DENSITY_DEFAULT of
	 * 160, and dp; densityDpi is not used.
	 */
	public final int dpToPx(int dp) {
		return androidx.activity.f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi, DisplayMetrics.DENSITY_DEFAULT, dp);
	} 
	
	/**
	 * Decodes one asset image; the stream is closed in the finally block even when decoding
	 * throws.
	 */
	public final Bitmap loadAssetBitmap(String filename) throws IOException
    {
        try
        {
        	BitmapFactory.Options bfOptions=new BitmapFactory.Options();
        	// The purgeable flag is the only decoding option set; no scaling or sampling is
        	// requested.
        	bfOptions.inPurgeable = true;        	
            InputStream stream = getAssets().open(filename);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(stream, null, bfOptions);
            } finally {
                stream.close();
            }
            // A null decode counts as a failure, so callers get an exception instead of a null
            // bitmap.
            if(bitmap==null) throw new IOException("File cannot be opened: It's value is null");
            return bitmap;
        }
        catch (IOException e)
        {
            // Every IOException is thrown again with this prefix, so the null case above carries
            // the prefix twice.
            throw new IOException("File cannot be opened: "+e.getMessage());
        }
    }
		
	/**
	 * Resets the round state, hides the menu and any previous results, clears the board and the
	 * eight feedback rows fila_1 to fila_8, draws a new code, builds the grid and starts the
	 * clock.
	 */
	public void startGame(View view) {	
		// A replay after a finished game loads another interstitial under the same counter rule
		// used at start-up.
		if(gameFinished && !(AppFlags.adsRemoved) && K1_2.gamesSinceInterstitial>=2){
			loadInterstitial();
		}		
		// Play restarts on row 0, and the timing fields are zeroed so a leftover pause stamp
		// cannot shift the new clock.
		currentRow=0;
		playButton.setClickable(true);
		gameFinished=false;
		elapsedTime=0;
		pauseTime=0;
		resultLayout.clearAnimation();
		scrollView.clearAnimation();
		resultLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		instructionText.setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.info1Layout)).setVisibility(View.GONE);
		// Shows the banner area again, because fillResults hides it on screens under 400 px tall.
		if(screenHeight>350) adContainer.setVisibility(View.VISIBLE);
		// Removing the previous views here, and creating new lists below, keeps cells from the
		// last round out of both the layout and cellViews.
		boardLayout.removeAllViews();
		LinearLayout checkLayout0=(LinearLayout) findViewById(R.id.fila_1);
		LinearLayout checkLayout1=(LinearLayout) findViewById(R.id.fila_2);
		LinearLayout checkLayout2=(LinearLayout) findViewById(R.id.fila_3);
		LinearLayout checkLayout3=(LinearLayout) findViewById(R.id.fila_4);
		LinearLayout checkLayout4=(LinearLayout) findViewById(R.id.fila_5);
		LinearLayout checkLayout5=(LinearLayout) findViewById(R.id.fila_6);
		LinearLayout checkLayout6=(LinearLayout) findViewById(R.id.fila_7);
		LinearLayout checkLayout7=(LinearLayout) findViewById(R.id.fila_8);
		checkLayout0.removeAllViews();
		checkLayout1.removeAllViews();
		checkLayout2.removeAllViews();
		checkLayout3.removeAllViews();
		checkLayout4.removeAllViews();
		checkLayout5.removeAllViews();
		checkLayout6.removeAllViews();
		checkLayout7.removeAllViews();
		controlsLayout.setVisibility(View.VISIBLE);
		boardLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		
		// Read once here, so a level change made during the build does not mix code lengths within
		// one board.
		final int theDifficulty = this.difficulty;
		
		// New lists replace the old ones, so indexes start at 0 for this round.
		this.secretDigits = new ArrayList();
		this.cellViews = new ArrayList();
		this.rowButtons = new ArrayList();
		
		Random generator = new Random();  
		
		// Difficulty 1, 2 and 3 map to 4, 5 and 6 digits.
		if (theDifficulty == 1) this.codeLength = 4;
		if (theDifficulty == 2) this.codeLength = 5;
		if (theDifficulty == 3) this.codeLength = 6;
		
		// Create the secret digits
		for (int i = 0; i < this.codeLength; i++) {
			// nextInt(9) gives 0 to 8, so the digits are 1 to 9; a value already in the list is
			// drawn again, and because at most 6 of the 9 digits are needed, the loop ends.
			int result = generator.nextInt(9);
			while(this.secretDigits.contains(String.valueOf(result+1))){
				result = generator.nextInt(9);				
			}
			this.secretDigits.add(String.valueOf(result+1));
		}
		
		// Joins the digits in order, starting from null for the first digit.
		secretCode=null;
		for(int i=0; i<this.secretDigits.size(); i++){
			if(i==0) secretCode=(String) this.secretDigits.get(i);
			else secretCode=secretCode+(String) this.secretDigits.get(i);			
		}
		
        //Initialize the GUI of the Board
        int cellWidth = 0; 
        int cellHeight = 0;
        int distanceBetweenCellsInTheVerticalAxis = 0;
        int ballDiameter = 0;
        
        // Cells take one seventh of the width for 4 or 5 digits and one eighth for 6; on 1080 px,
        // that is 154 or 135 px.
        if ((this.codeLength == 4) || (this.codeLength == 5)){
        	cellWidth = screenWidth/7;
        }
        if (this.codeLength == 6){
        	cellWidth = screenWidth/8;
        }
    	// Both branches start from the same heights; for example, at 1920 px the cell height is
    	// 142, the row spacing 145 and the row image 132 px.
    	if (AppFlags.adsRemoved){        		
        	cellHeight = (int) (screenHeight/13.5);
        	distanceBetweenCellsInTheVerticalAxis = (int) (screenHeight/13.2);
        	ballDiameter = (int) (screenHeight/14.5);
    	}
    	else{  
        	cellHeight = (int) (screenHeight/13.5);
        	distanceBetweenCellsInTheVerticalAxis = (int) (screenHeight/13.2);
        	ballDiameter = (int) (screenHeight/14.5);
        	// With ads, screens under 800 px tall scale all three values by 0.95; for example, 720
        	// px gives 53 → 50, 54 → 51 and 49 → 46.
        	if(screenHeight<800){
        		cellHeight=(int) (cellHeight*0.95);
        		distanceBetweenCellsInTheVerticalAxis=(int) (distanceBetweenCellsInTheVerticalAxis*0.95);
        		ballDiameter=(int) (ballDiameter*0.95);
        	}
    	}              
        // Builds 8 rows; only row 0 starts enabled, with "-" placeholders, while later rows are
        // disabled and drawn with the pressed background.
        for (int i = 0; i < 8; i++) {          	
        	TextView cell;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);	
            for (int j = 0; j < this.codeLength; j++) {   
            	cell = new TextView(this);	
            	cell.setGravity(Gravity.CENTER);
            	// The id is the 1-based row digit followed by the 1-based column digit, for
            	// example row index 2 and column index 3 give 34. With at most 8 rows and 6
            	// columns, the ids run from 11 to 86 and do not collide with the row image ids 1
            	// to 8.
            	String identificador=String.valueOf((i + 1))+String.valueOf((j + 1));
            	// The "-" text never equals a code digit, so an unfilled cell scores nothing in
            	// countMatches.
            	if(i!=0) {
            		cell.setEnabled(false);
            		cell.setBackgroundResource(R.drawable.recuadro_pulsado);
            	}else{
            		cell.setBackgroundResource(R.drawable.recuadro);
            		cell.setText("-");
            	}         
            	
		        cell.setTypeface(boldFont);	   
				cell.setPaintFlags(cell.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
				cell.setTextColor(Color.parseColor("#424242")); 
		        // The row image below uses this id pattern to find the last cell of each row.
		        cell.setId(Integer.parseInt(identificador));        
		        if(measureScreenDiagonal()>6.5){
		        	cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		        }else if((screenHeight<500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)||
		        (screenHeight<1000 && displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(screenWidth<1000 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)){
			        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);		        	
		        }else if(screenHeight<800){
			        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		        }else{
			        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);		        	
		        }
		        
		        cell.setTag("-"); 
                // Each cell is offset by its column times the cell width and by its row times the
                // row spacing, so cells are placed by margins instead of by relative rules.
                params.setMargins((cellWidth * j), (distanceBetweenCellsInTheVerticalAxis * i), 0, 0);
                cell.setLayoutParams(params);
                cell.setOnClickListener(new ClickHandler(7, cell));
                
                this.cellViews.add(cell);               
                
                boardLayout.addView(cell);
                // A new parameter object is made for the next cell, because each view needs its
                // own instance.
                params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);                
            }
        	// Later row images start hidden and disabled.
        	ImageView rowButton = new ImageView(this);          
        	if(i!=0){
        		rowButton.setImageResource(R.drawable.b_secreto2);
		    	rowButton.setEnabled(false);
		    	rowButton.setVisibility(View.INVISIBLE);
        	}else{
        		rowButton.setImageResource(R.drawable.b_secreto2);
        	}
			// Row images take the ids 1 to 8, the 1-based row number.
			rowButton.setId((i + 1));
            params = new RelativeLayout.LayoutParams(ballDiameter, ballDiameter);           
            // The id of the row's last cell, for example 15 for row 1 with 5 digits, places the
            // image to its right and aligns their bottoms.
            params.addRule(RelativeLayout.ALIGN_BOTTOM, Integer.parseInt(String.valueOf((i + 1))+String.valueOf(this.codeLength)));
            params.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt(String.valueOf((i + 1))+String.valueOf(this.codeLength)));
            params.setMargins(screenWidth/21, 0, 0, 0);
            rowButton.setLayoutParams(params);
            // The row image and the code 7 go to ActivityClickDispatcher together with this
            // activity.
            rowButton.setOnClickListener(new ActivityClickDispatcher(this, rowButton, 7));
            
            this.rowButtons.add(rowButton);	                	
            boardLayout.addView(rowButton);    	        
        }
        
    	// Setting the base to now makes the clock start from zero for this round.
    	chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();   		
	}
	
	//devuelve la cadena con los aciertos de la fila que estas evaluando
	public final String countMatches(int row) {
		// Each code digit is credited once, either as exact (m) or as misplaced (n); the result is
		// m followed by n, and both stay single digits because a row has at most 6 cells.
		int m = 0; //fijos
		int n = 0;// regulares			
		ArrayList matchedByDigit = new ArrayList();
		
		// Reads the row's cells at codeLength*row + i, the row-major layout built by startGame.
		for (int i = 0; i < this.codeLength; i++) {
			TextView cell = (TextView)this.cellViews.get(this.codeLength*row + i);
			TextView cell2 = cell;
			// Example: code 1234 and guess 1325 give 1 as exact, then 3 and 2 as misplaced, and 5
			// as absent, so the result is "12".
			if (cell2.getText().toString().equals(this.secretDigits.get(i))) {
				m++;
				// If the digit was already credited as misplaced earlier in the row, the exact hit
				// removes that credit: code 1234 and guess 2234 give n=1 at position 0, then m=1
				// and n=0 at position 1, so the result is "10".
				if (matchedByDigit.contains(cell2.getText().toString())){
					n--;
				}else{
					matchedByDigit.add(cell2.getText().toString());
				}
			}else if (this.secretDigits.contains(cell2.getText().toString()) && !matchedByDigit.contains(cell2.getText().toString())){
				// The digit is in the code at another position and has not been credited yet, so
				// it counts as misplaced.
				n++;
				matchedByDigit.add(cell2.getText().toString());
			}
		}
		// Two characters that fillResults reads back with charAt(0) and charAt(1).
		return new StringBuilder().append(String.valueOf(m)).append(String.valueOf(n)).toString();
	}
	
    /**
     * Ends the round: it marks the game finished, records the elapsed time, shows the two reveal
     * areas with typewriter labels, and schedules the next steps with Handlers on the current
     * thread.
     */
    public static void revealResult(AnalisCSecretoActivity game) {
			game.gameFinished=true;
			game.playButton.setClickable(false);
			// The elapsed time is read before the clock stops and covers everything since the
			// base, which was already shifted by any pauses.
			game.elapsedTime = SystemClock.elapsedRealtime() - game.chronometer.getBase(); 
			game.chronometer.stop();
			game.revealLayout.setVisibility(View.VISIBLE); 
			game.revealScoreLayout.setVisibility(View.VISIBLE);
			
	        // The first label defaults to 35 sp and the second to 50 sp; large diagonals raise
	        // them to 60 and 75, and dense small screens lower them to 25 and 40.
	        TypewriterTextView text=new TypewriterTextView(game);
	        text.setTypeface(game.secretFont);
	        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
	        TypewriterTextView text3=new TypewriterTextView(game);
	        text3.setTypeface(game.secretFont);
	        text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);	        
	        // The diagonal is measured again here rather than read from screenDiagonal; the same
	        // calculation is used.
	        double screenSize=game.measureScreenDiagonal();
	        if(screenSize>6.5){
	        	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
	        	text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 75);
	        }else if((game.screenHeight<500 && game.displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)||
	        (game.screenHeight<1000 && game.displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(game.screenWidth<1000 && game.displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)){
	        	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
	        	text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
	        }
	        
	        // Both labels are attached before the delayed tasks run, and each prints with a 100 ms
	        // delay per character.
	        game.revealLayout.addView(text);
	        game.revealScoreLayout.addView(text3); 
	        
	        text.setCharacterDelay(100);
	        text3.setCharacterDelay(100);
            // A loss colours both labels red and passes both to ChartTransitionTask after 1.5 s.
            if (game.won == false) {	            	
   				text.setTextColor(Color.RED);
				text3.setTextColor(Color.RED);					
				Handler handler = new Handler();
				handler.postDelayed(new ChartTransitionTask(game,text,text3,16,false), 1500);
            } else {
				// A win colours only the first label green and resizes it to 55, 30 or 45 sp by
				// screen, then passes it to TaskRunnable after 1.5 s.
				text.setTextColor(Color.GREEN);
	        	if(screenSize>6.5){
	        		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
	        	}else if((game.screenHeight<500 && game.displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)||
	        	(game.screenHeight<1000 && game.displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(game.screenWidth<1000 && game.displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)){
	        		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
	        	}else{
	        		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
	        	}	            		
 				Handler handler = new Handler();
 				handler.postDelayed(new TaskRunnable(game,text,26,false), 1500);				
            }
            Handler handler = new Handler();
		    // Posted in both cases, 5.5 s after the reveal, so it runs 4 s after the result task.
		    handler.postDelayed(new SecretoHideRunnable(game, 0), 5500);
			
	    }
    	
		/**
		 * Codes 0, 1 and 2 select three sounds, and any other code plays nothing; each player gets
		 * a completion listener, and any exception is swallowed so a sound failure cannot
		 * interrupt the game.
		 */
		public static void playSound(AnalisCSecretoActivity activity, int soundID) {
	    	try {
	    		MediaPlayer sound = null;
				// MediaPlayer.create can return null, and the null check below guards that case.
				if(soundID==0){
					sound = MediaPlayer.create(activity, R.raw.somp3);
				}else if(soundID==1){
					sound = MediaPlayer.create(activity, R.raw.ganar);
				}else if(soundID==2){
					sound = MediaPlayer.create(activity, R.raw.bonus);
				}	
				
				// The listener is attached after start; it still receives the completion event,
				// because playback continues asynchronously.
				if(sound!=null){
			        sound.start();		        
	                sound.setOnCompletionListener(new PlayerReleaseListener(6));			        			        
				}  
			}catch (Exception ignored) {
			}
		 }
		    
		/**
		 * Shows the result panel, computes the score and rating, fills the time and level bars,
		 * and then reads or writes the stored record for levelKey.
		 */
		public static void fillResults(AnalisCSecretoActivity game){		    	

			final String prefKey = game.prefKey;
			
			// On screens under 400 px tall the banner is hidden to make room for the results.
			if(game.screenHeight<400) game.adContainer.setVisibility(View.GONE);
			game.resultLayout.setVisibility(View.VISIBLE);
			game.resultLayout.startAnimation(game.slideInAnimation);
			
			// The time limits and score references are 22000 ms and 200 for easy, 40000 ms and 250
			// for medium, and 60000 ms and 300 for hard.
			int actualTimeLimit=0;
			int actualScoreReference=0;
			
			if(game.difficulty==1){
				actualTimeLimit=22000;
				actualScoreReference=200;							
			}else if(game.difficulty==2){
				actualTimeLimit=40000;
				actualScoreReference=250;				
			}else if(game.difficulty==3){
				actualTimeLimit=60000;
				actualScoreReference=300;				
			}

			int actualScore=0;
			
			// On a loss, the score comes from the last evaluated row, weighting an exact digit at
			// the full reference and a misplaced digit at half of it.
			if(game.won==false){
				Double timeFactor;
				// Under 10 s the factor subtracts 2; from 10 s on it adds 1.
				if(game.elapsedTime<10000){
					timeFactor=((double)actualTimeLimit/(double)game.elapsedTime-2.0);
				}else{
					timeFactor=((double)actualTimeLimit/(double)game.elapsedTime+1.0);						
				}
				
				// currentRow-1 is taken as the last evaluated row.
				String dummyMatches=game.countMatches(game.currentRow-1);
				int firstNumber=Integer.parseInt(String.valueOf(dummyMatches.charAt(0)));
				int secondNumber=Integer.parseInt(String.valueOf(dummyMatches.charAt(1)));

				// The halved reference is integer division, for example 250/2 = 125. Medium loss
				// at 80000 ms with "21": factor 40000/80000 + 1 = 1.5, score (125×1 + 2×250) × 1.5
				// = 937.5 → 937.
				double actualScoreTemp=(actualScoreReference/2*secondNumber+firstNumber*actualScoreReference)*timeFactor;
				actualScore=(int) (actualScoreTemp);
				
			}else{
				// Win example on easy at 44000 ms: factor 22000/44000 + 2 = 2.5, score 4 × 200 ×
				// 2.5 = 2000.
				Double timeFactor=((double)actualTimeLimit/(double)game.elapsedTime+2);				
				actualScore=(int) (game.codeLength*actualScoreReference*timeFactor);
			}
			
			// Whole seconds, split into minutes and the remainder: 83400 ms gives 83 s, so minut
			// is 1, seconds is 23, and the shown time is 1:23,4.
			long million=game.elapsedTime/1000;
			int minut=(int) (million/60);
			int seconds = (int)(million - minut * 60);
			Double dummyMillis=(Double.valueOf(game.elapsedTime))/1000 ;
			// The formatter always uses ',' as its decimal separator, whatever the locale. The
			// fraction is copied only when the output contains ','; otherwise ",00" is appended.
			// "#.##" drops trailing zeros, so 83400 ms gives "83,4" and the suffix ",4", while
			// 83000 ms gives "83" and the suffix ",00".
			DecimalFormatSymbols timeSymbols = new DecimalFormatSymbols();
			timeSymbols.setDecimalSeparator(',');
			DecimalFormat myFormatter = new DecimalFormat("#.##", timeSymbols);
			String output = myFormatter.format(dummyMillis);
			// Under a minute only the seconds are shown; from one minute on, the seconds are
			// zero-padded after a colon, for example 1:05.
			if(minut<1){
				if(output.contains(",")){
					AnimationHelper.setTextWithDecimals(output, ",", new StringBuilder().append(game.getString(R.string.timeValue_1)).append(" ").append(String.valueOf(seconds)), game.timeValueText);							
				}else{
					game.timeValueText.setText(game.getString(R.string.timeValue_1)+" "+String.valueOf(seconds)+",00");
				}													
			}else{
				if(seconds<10){
					if(output.contains(",")){
						game.timeValueText.setText(game.getString(R.string.timeValue_1)+" "+String.valueOf(minut)+":0"+String.valueOf(seconds)+(output.substring(output.lastIndexOf(","))));
					}else{
						game.timeValueText.setText(game.getString(R.string.timeValue_1)+" "+String.valueOf(minut)+":0"+String.valueOf(seconds)+",00");
					}									
				}else{
					if(output.contains(",")){
						game.timeValueText.setText(game.getString(R.string.timeValue_1)+" "+String.valueOf(minut)+":"+String.valueOf(seconds)+(output.substring(output.lastIndexOf(","))));
					}else{
						game.timeValueText.setText(game.getString(R.string.timeValue_1)+" "+String.valueOf(minut)+":"+String.valueOf(seconds)+",00");
					}										
				}					
			}
			
			// The time bar's third argument is 0 for a win and 1000 for a loss.
			int quality=0;
			if(game.won){
				game.statusText.setText(game.getString(R.string.excellentStatus));
				quality=1000;
			}else{
				game.statusText.setText(game.getString(R.string.bravoStatus));
				quality=0;
			}
			
			// The time, level and rating bars use a maximum of 1000, and each animation runs for
			// 1.5 s.
			game.timeProgress.setMax(1000);	    
			Animation animation = new ProgressAnimation(game.timeProgress, 1000, 1000-quality);
		    animation.setDuration(1500);		    
		    game.timeProgress.startAnimation(animation); 
		   		    		   
	        // Levels map to 333, 666 and 1000, so the third argument is 667, 334 or 0.
	        quality=0;
	        if(game.difficulty==1){
	        	game.levelText.setText(game.getString(R.string.easyLevel_2));
	        	quality=333;
	        }else if(game.difficulty==2){
	        	game.levelText.setText(game.getString(R.string.based_8));
	        	quality=666;
	        }else{
	        	game.levelText.setText(game.getString(R.string.hardLevel));
	        	quality=1000;
	        }
	        
            game.levelProgress.setMax(1000);
            animation = new ProgressAnimation(game.levelProgress, 1000, 1000-quality);
		    animation.setDuration(1500);
		    game.levelProgress.startAnimation(animation);
		    
			// Each maximum equals codeLength × reference × 3, for example 4 × 200 × 3 = 2400,
			// which is the win score when the elapsed time equals the time limit.
			int maxPuntos=0;
		    if(game.difficulty==1){
		        maxPuntos=2400;			        		        
	        }
	        if(game.difficulty==2){
		        maxPuntos=3750;			        		        
	        }
	        if(game.difficulty==3){
		        maxPuntos=5400;			        		        
	        }	        
	        
	        game.scoreText.setText(String.valueOf(actualScore));
	        
	        game.scoreProgress.setMax(maxPuntos);	    
		    animation = new ProgressAnimation(game.scoreProgress, maxPuntos, (maxPuntos-actualScore));
		    animation.setDuration(1500); 
		    game.scoreProgress.startAnimation(animation); 
		    
		    // The rating is the score as a share of the maximum, on a scale of 10 and capped at
		    // 10; a score of 2000 out of 2400 gives 8.33.
		    Double rating= ((((double) actualScore)/maxPuntos)*10);
		    if(rating>=10) rating=10.0;
		    // This formatter uses the default locale's separator, unlike the fixed comma of the
		    // time formatter.
		    DecimalFormat ratingFormatter = new DecimalFormat("#.#");
		    // The rounded rating scales the bar, so 8.33 gives 8 and a third argument of 1000 -
		    // 800 = 200.
		    int rates=(int)Math.round(rating);
		    
		     game.ratingText.setText(ratingFormatter.format(rating));
		        
	        game.ratingProgress.setMax(1000);	    
		    animation = new ProgressAnimation(game.ratingProgress, 1000, (1000-(rates*100)));
		    animation.setDuration(1500); 
		    game.ratingProgress.startAnimation(animation); 
		    
		    // The tips scroll area is placed below the result panel; on screens under 650 px tall
		    // the margins shrink and the area overlaps the panel by 12 px.
		    RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)game.scrollView.getLayoutParams();
		    params.addRule(RelativeLayout.BELOW, R.id.resultLayout);
		    if(game.screenHeight<650){	    	
		    	RelativeLayout.LayoutParams tipParams=(RelativeLayout.LayoutParams)game.tipLayout.getLayoutParams();
		    	tipParams.setMargins(0, 0, 0, 0);
			    game.tipLayout.setLayoutParams(tipParams);
			    params.setMargins(0, -12, 0, 0);			    
	            RelativeLayout.LayoutParams paramsT=(RelativeLayout.LayoutParams)game.recordStatusText.getLayoutParams();
	            paramsT.setMargins(0, 3, 0, 0);
		    	game.recordStatusText.setLayoutParams(paramsT);
		    }	
		    game.scrollView.setLayoutParams(params);
		    game.scrollView.setVisibility(View.VISIBLE);
		    game.scrollView.startAnimation(game.slideInAnimation);
		    
		    // With no stored player score, only a placeholder row is inserted; the games-played
		    // check, the preference write and score submission below are reached only in the else
		    // branch.
		    if(game.hasPlayerScore(prefKey, true)==false){
		    	game.recordStatusText.setText(game.getString(R.string.notRecordStatus));
		    	game.recordStatusText.setTextColor(Color.parseColor("#52666b")); 
		    	// A description of "0" with zero counts is the placeholder written for a level
		    	// that has no time.
		    	game.insertScore(game.levelKey, "0", 0, 0.0, 0, game.syncPending);		    	
		    }else{
		    	// A win is submitted below when signed in, so the rows are written as uploaded.
		    	game.syncPending=game.isSignedIn()&&game.won;
		    	// The record's description holds the best winning time in milliseconds as text,
		    	// where "0" means no winning time is stored yet.
		    	GameRecord scoreRecord = game.getScoreRecord(game.levelKey); 
		    	if(scoreRecord!=null){
			    	// A loss, or a stored non-zero time that is no slower than this one, keeps the
			    	// old best time; the count, rating sum and score sum still grow, and an empty
			    	// description is passed.
			    	if((game.won==false)||(Integer.parseInt(scoreRecord.description)<=game.elapsedTime&&Integer.parseInt(scoreRecord.description)!=0)){
		        		game.recordStatusText.setText(game.getString(R.string.recordStatus));
		        		game.recordStatusText.setTextColor(Color.parseColor("#52666b")); 
			        	// Splits the stored time the same way as the current one: "65300" gives 1
			        	// minute and 5 seconds, shown as 1:05,3.
			        	int recordMin=Integer.parseInt(scoreRecord.description)/1000/60;
						int recordSeconds=Integer.parseInt(scoreRecord.description)/1000-recordMin*60;	
						String recordValue=myFormatter.format(Double.valueOf(Double.parseDouble(scoreRecord.description)/1000.0));
						// A stored "0" is shown as is, since no winning time exists yet.
						if(scoreRecord.description.equals("0")){
							game.recordTimeText.setText("0");
						}else if(recordMin<1){
							if(recordValue.contains(",")){
								game.recordTimeText.setText(String.valueOf(recordSeconds)+recordValue.substring(recordValue.lastIndexOf(",")));													
							}else{
								AnimationHelper.appendValueSuffixAndSetText(recordSeconds, new StringBuilder(), ",00", game.recordTimeText);
							}															
						}else{
							if(recordSeconds<10){
								if(recordValue.contains(",")){
									AnimationHelper.setTextWithDecimals(recordValue, ",", new StringBuilder().append(String.valueOf(recordMin)).append(":0").append(String.valueOf(recordSeconds)), game.recordTimeText);									
								}else{
									game.recordTimeText.setText(AnimationHelper.joinNumbers(recordMin, new StringBuilder(), ":0", recordSeconds, ",00"));
								}										
							}else{
								if(recordValue.contains(",")){
									AnimationHelper.setTextWithDecimals(recordValue, ",", new StringBuilder().append(String.valueOf(recordMin)).append(":").append(String.valueOf(recordSeconds)), game.recordTimeText);
								}else{
									game.recordTimeText.setText(AnimationHelper.joinNumbers(recordMin, new StringBuilder(), ":", recordSeconds, ",00"));
								}										
							}									
						}							
						game.recordTimeText.setTextColor(Color.parseColor("#52666b"));  
			    		// count+1, average+rating and level+actualScore are running sums; the
			    		// average is not divided here.
			    		game.updateScore(game.levelKey, "", 
								scoreRecord.count+1, scoreRecord.average+rating, scoreRecord.level+actualScore, game.syncPending);		    		
			    	}
			    	else{	
		        		// A new best time: this round's time is shown in gold and stored as the
		        		// record's description.
		        		game.recordStatusText.setText(game.getString(R.string.newRecordStatus));
		        		game.recordStatusText.setTextColor(Color.parseColor("#DBA901"));
						if(minut<1){
							if(output.contains(",")){
								game.recordTimeText.setText(String.valueOf(seconds)+output.substring(output.lastIndexOf(",")));													
							}else{
								AnimationHelper.appendValueSuffixAndSetText(seconds, new StringBuilder(), ",00", game.recordTimeText);
							}															
						}else{
							if(seconds<10){
								if(output.contains(",")){
									AnimationHelper.setTextWithDecimals(output, ",", new StringBuilder().append(String.valueOf(minut)).append(":0").append(String.valueOf(seconds)), game.recordTimeText);									
								}else{
									game.recordTimeText.setText(AnimationHelper.joinNumbers(minut, new StringBuilder(), ":0", seconds, ",00"));
								}										
							}else{
								if(output.contains(",")){
									AnimationHelper.setTextWithDecimals(output, ",", new StringBuilder().append(String.valueOf(minut)).append(":").append(String.valueOf(seconds)), game.recordTimeText);
								}else{
									game.recordTimeText.setText(AnimationHelper.joinNumbers(minut, new StringBuilder(), ":", seconds, ",00"));
								}										
							}									
						}							
						game.recordTimeText.setTextColor(Color.parseColor("#DBA901"));
			    		// Stores elapsedTime as the new description together with the updated
			    		// sums.
			    		game.updateScore(game.levelKey, String.valueOf(game.elapsedTime), 
			    				scoreRecord.count+1, rating+scoreRecord.average, scoreRecord.level+actualScore, game.syncPending);		    		
			    	}
		    	}else{
		    		// With no record for this level yet, a loss inserts a "0" time with count 1,
		    		// and a win inserts the elapsed time and shows it as a new record.
		    		if(game.won==false){
		    			game.recordStatusText.setText(game.getString(R.string.recordStatus));
		    			game.recordStatusText.setTextColor(Color.parseColor("#52666b")); 
		    			game.recordTimeText.setText("0");
		    			game.recordTimeText.setTextColor(Color.parseColor("#52666b"));
		    			game.insertScore(game.levelKey, "0", 1, rating, actualScore, game.syncPending);
		    		}else{
		    			// The first winning time for a level is always shown as a new record,
		    			// using the same formatting as above.
		    			game.insertScore(game.levelKey, String.valueOf(game.elapsedTime), 1, rating, actualScore, game.syncPending);
		        		game.recordStatusText.setText(game.getString(R.string.newRecordStatus));
		        		game.recordStatusText.setTextColor(Color.parseColor("#DBA901")); 
						if(minut<1){
							if(output.contains(",")){
								game.recordTimeText.setText(String.valueOf(seconds)+output.substring(output.lastIndexOf(",")));													
							}else{
								AnimationHelper.appendValueSuffixAndSetText(seconds, new StringBuilder(), ",00", game.recordTimeText);
							}															
						}else{
							if(seconds<10){
								if(output.contains(",")){
									AnimationHelper.setTextWithDecimals(output, ",", new StringBuilder().append(String.valueOf(minut)).append(":0").append(String.valueOf(seconds)), game.recordTimeText);									
								}else{
									game.recordTimeText.setText(AnimationHelper.joinNumbers(minut, new StringBuilder(), ":0", seconds, ",00"));
								}										
							}else{
								if(output.contains(",")){
									AnimationHelper.setTextWithDecimals(output, ",", new StringBuilder().append(String.valueOf(minut)).append(":").append(String.valueOf(seconds)), game.recordTimeText);									
								}else{
									game.recordTimeText.setText(AnimationHelper.joinNumbers(minut, new StringBuilder(), ":", seconds, ",00"));
								}										
							}									
						}							
						game.recordTimeText.setTextColor(Color.parseColor("#DBA901")); 
		    		}
		    	}
		    	// A count of exactly 2 unlocks the level choice and shows a dialog once; counts
		    	// above 2 only save grades, and counts below 2 do neither.
		    	int gamesPlayed=game.getTotalGamesPlayed(prefKey, true);
		    	// The selectors made unclickable in onCreate become clickable here for the rest of
		    	// this session.
		    	if(gamesPlayed==2){
		    		game.saveGrades(true, prefKey, true, game.syncPending);
		    		game.easyButton.setClickable(true);
		    		game.mediumButton.setClickable(true);
		    		game.hardButton.setClickable(true);
		    		game.optionOneText.setClickable(true);
		    		game.optionTwoText.setClickable(true);
		    		game.optionThreeText.setClickable(true);	            			    		
		            AlertDialog.Builder builder = new AlertDialog.Builder(game, android.R.style.Theme_DeviceDefault_Light_Dialog);
		            builder.setTitle(game.getString(R.string.levelsUnlockedTitle));
		            builder.setMessage(Html.fromHtml(game.getString(R.string.levelsUnlocked)));
		            builder.setCancelable(false);
		            builder.setPositiveButton("Ok", new DialogOkListener(18));
					AlertDialog dialog = builder.create();
					dialog.show();	
		    	}else if(gamesPlayed>2){	
		    		// The first argument tells saveGrades whether this call is the unlock case;
		    		// here it is false.
		    		game.saveGrades(false, prefKey, true, game.syncPending);
		    	}	
			    // commit writes the not_actualiz flag synchronously before the method continues.
			    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(game);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("not_actualiz", false);
				editor.commit();  
				
				// Only winning times are submitted, to the leaderboard id chosen by difficulty;
				// achievements are checked for any result while signed in.
				if(game.isSignedIn()){
					if(game.won==true){
			    		if(game.difficulty==1){
			    			game.submitScore(game.getString(R.string.isn_Facil), game.elapsedTime);
			    		}else if(game.difficulty==2){
			    			game.submitScore(game.getString(R.string.isn_Medio), game.elapsedTime);
			    		}else{
			    			game.submitScore(game.getString(R.string.isn_Dificil), game.elapsedTime);
			    		}   	
			    	}	
					game.checkTotalAchievements();	
				}	
		    }
			// syncPending is false again whenever fillResults returns.
			game.syncPending=false; 
		}
		
}
