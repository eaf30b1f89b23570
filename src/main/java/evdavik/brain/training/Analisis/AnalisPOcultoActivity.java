/*
 * Runs a grid puzzle round: a shuffled subset of cells is marked hidden, every cell is drawn with
 * a cover image over a number, and each number counts that cell's neighbours that are not in the
 * hidden subset. onCreate reads the screen size once and sizes fonts, buttons and margins from it.
 * The difficulty handlers set level and the record key, and startGame builds the board from them
 * and starts the Chronometer. endGame fixes elapsedMillis and posts a delayed runnable, and
 * showResult turns level, time and revealed count into a score and rating, animates the result
 * bars and inserts or updates the stored record. pausar, continuarJugando, onPause and onResume
 * share paused and pausedAt so that paused time is left out of the Chronometer.
 */
package evdavik.brain.training.Analisis;

import app.base.DialogOkListener;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.ui.actions.HideLayoutsClickListener;
import app.ui.actions.PocultoHideRunnable;

import androidx.activity.f_2;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;

import config.AppFlags;

import wrappers.ContextWrapperHelper;

/**
 * All game state lives in public fields so that the static showResult and endGame, and the
 * listener and runnable objects that are handed this activity, can reach it. adContainer,
 * interstitialAd, musicService and the score storage calls come from BaseGameActivity.
 */
public class AnalisPOcultoActivity extends BaseGameActivity {

    /**
     * True from endGame until the next startGame. While it is true, onPause does not flag a pause,
     * and startGame checks it to decide on an interstitial for a replay.
     */
    public boolean finished;
	public TextView headingText, menuLabelOne, menuLabelTwo, menuLabelThree;
	public RelativeLayout titleLayout, scoreLayout, footerLayout, headerLayout, resultLayout, boardLayout;
	public ScrollView scrollView;
	public TextView timeText, statTextOne, scoreText, statTextTwo, ratingText, statTextThree, levelText, modeText, titleText, bestStatusText, bestTimeText;
	public ProgressBar timeProgress, startButtonProgress, scoreProgress, ratingProgress;
	public Button mediumButton, easyButton, hardButton, backButton, playButton, pauseButton;
    public Chronometer gameTimer;
    /**
     * Diagonal in inches from screenDiagonal. Above 6.5 the largest text tier is chosen in
     * onCreate and mostrarMasInfo.
     */
    public double screenInches;
    /**
     * Chooses the scoring formula, the time bar and whether a best time is kept in showResult. It
     * starts false here.
     */
    public boolean timedMode;

    /**
     * Set by pausar, and by onPause during a round; cleared by continuarJugando. onResume reads it
     * to bring back the pause overlay when the activity returns.
     */
    public boolean paused;
    /**
     * elapsedRealtime at the start of the current pause. continuarJugando moves the Chronometer
     * base forward by the time since then.
     */
    public long pausedAt;
    /**
     * Round length in ms, fixed by endGame as now minus the Chronometer base and read by
     * showResult for both score and best time. startGame zeroes it.
     */
    public long elapsedMillis;
    /**
     * Difficulty 1, 2 or 3. startGame maps it to board size and hidden count, and showResult maps
     * it to score limits and labels.
     */
    public int level;
    /**
     * Key for played-game counts, hasPlayerScore, saveGrades and the achievement path.
     * Per-difficulty records use difficultyKey instead.
     */
    public final String gameKey;
    /**
     * Record key of the chosen difficulty. The three checked handlers and the first-games default
     * in onCreate keep it in step with level.
     */
    public String difficultyKey;
    /**
     * Board size of the current round, written by startGame before it builds the cells. showResult
     * uses rows times columns as the cell total.
     */
    public int boardRows, boardColumns;
    /**
     * allCells holds every cell key in shuffled order, and hiddenCells is its first N entries.
     * revealedCells starts empty each round, and its size is the revealed count in the untimed
     * score.
     */
    public ArrayList allCells, hiddenCells, revealedCells;
    /**
     * Display size in pixels, read once in onCreate. Most view sizes below are fractions of these
     * two values.
     */
    public int screenWidth, screenHeight;
    public DisplayMetrics displayMetrics;
    /**
     * Passed to every insertScore, updateScore and saveGrades call in showResult, and reset to
     * false at its end.
     */
    public boolean newRecord;
    public Typeface boldTypeface, regularTypeface;
    /**
     * Fade-in used by showResult for the result block and the menu scroll view.
     */
    public Animation fadeInAnimation;

    /**
     * Starts on easy with the easy record key. onCreate switches to medium while fewer than two
     * games are counted.
     */
    public AnalisPOcultoActivity() {
        this.paused = false;
        this.pausedAt = 0;
        this.timedMode = false;
        this.elapsedMillis = 0;
        this.level = 1;
        this.gameKey = "analis_poculto";
        this.difficultyKey = "analis_poculto_facil";
        this.newRecord = false;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, since they all look up
        // views from this layout.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_analis_poculto);

        PreferenceManager.getDefaultSharedPreferences(this);

        // Both typefaces are loaded once from assets and reused for every text view here,
        // including the instruction views that mostrarMasInfo builds later.
        this.boldTypeface = Typeface.createFromAsset(this.getAssets(),"fonts/GOTHICB.TTF");
        this.regularTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/GOTHIC.TTF");
        this.fadeInAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in);

        this.scrollView = (ScrollView) this.findViewById(R.id.scrollView_int);
        this.headingText = (TextView) this.findViewById(R.id.text_main_title);
        this.headingText.setTypeface(boldTypeface);
        this.playButton = (Button) this.findViewById(R.id.button_main_play);
        this.playButton.setTypeface(boldTypeface);
        this.menuLabelOne = (TextView) this.findViewById(R.id.textView_menu_option_one);
        this.menuLabelOne.setTypeface(regularTypeface);
        this.menuLabelTwo = (TextView) this.findViewById(R.id.textView_menu_option_two);
        this.menuLabelTwo.setTypeface(regularTypeface);
        this.menuLabelThree = (TextView) this.findViewById(R.id.textView_menu_option_three);
        this.menuLabelThree.setTypeface(regularTypeface);
        this.easyButton = (Button) this.findViewById(R.id.button_menu_easy);
        this.mediumButton = (Button) this.findViewById(R.id.button_menu_medium);
        this.hardButton = (Button) this.findViewById(R.id.button_menu_hard);
        TextView taskLabel = (TextView) this.findViewById(R.id.textView_memo_task_label);
        taskLabel.setTypeface(boldTypeface);

        this.titleLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_main_title_layout);

        // widthPixels and heightPixels of the default display. The metrics are read twice, taking
        // one value each time.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;

        Display display2 = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics2 = new DisplayMetrics();
        display2.getMetrics(outMetrics2);
        this.screenHeight = outMetrics2.heightPixels;
        // screenDiagonal reads the resources' display metrics itself; it does not use screenWidth
        // or screenHeight.
        this.screenInches = this.screenDiagonal();
        this.displayMetrics = this.getResources().getDisplayMetrics();

        this.boardLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_pocult_board);

        // Until two games of this puzzle are counted, the difficulty buttons and labels cannot be
        // clicked and medium is forced. showResult makes them clickable again when the count is
        // exactly 2.
        if(this.getTotalGamesPlayed(this.gameKey, true) < 2)
        {
            this.easyButton.setClickable(false);
            this.mediumButton.setClickable(false);
            this.hardButton.setClickable(false);
            this.menuLabelOne.setClickable(false);
            this.menuLabelTwo.setClickable(false);
            this.menuLabelThree.setClickable(false);
            //set medio as default
            this.easyButton.setBackgroundResource(R.drawable.margin_box_menu);
            this.mediumButton.setBackgroundResource(R.drawable.margin_box_menu_selected);
            this.hardButton.setBackgroundResource(R.drawable.margin_box_menu);
            this.level = 2;
            this.difficultyKey = "analis_poculto_medio";
            // Applies the same 30dp board margin that checkedMedio uses on short screens, so the
            // forced default matches a manual medium choice.
            if(screenHeight < 800)
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boardLayout.getLayoutParams();
                params.setMargins(0,dp(30),0,0);
                boardLayout.setLayoutParams(params);
            }
        }

        this.scoreLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_score_value_layout);
        this.footerLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_footer);
        this.gameTimer = (Chronometer) this.findViewById(R.id.chronometer_main_timer);
        this.gameTimer.setTypeface(this.boldTypeface);
        // Shadow size
        float r1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        // Shadow offset
        float dx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        float dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        // Timer and time text get a black shadow with a 1dp blur, offset 1dp right and 1dp down.
        this.gameTimer.setShadowLayer(r1,dx,dy,Color.BLACK);
        this.pauseButton = (Button) this.findViewById(R.id.button_main_pause);
        this.backButton = (Button) this.findViewById(R.id.button_int_back);
        this.backButton.setTypeface(this.boldTypeface);
        this.resultLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_result);
        this.headerLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_header);
        this.timeText = (TextView) this.findViewById(R.id.textView_main_time);
        this.timeText.setTypeface(this.boldTypeface);
        this.timeText.setShadowLayer(r1,dx,dy,Color.BLACK);
        this.statTextOne = (TextView) this.findViewById(R.id.textView_int_stat_one_label);
        this.statTextOne.setTypeface(this.boldTypeface);
        this.modeText = (TextView) this.findViewById(R.id.textView_main_mode);
        this.modeText.setTypeface(this.boldTypeface);
        this.statTextTwo = (TextView) this.findViewById(R.id.textView_int_stat_two_label);
        this.statTextTwo.setTypeface(this.boldTypeface);
        this.levelText = (TextView) this.findViewById(R.id.textView_main_level);
        this.levelText.setTypeface(this.boldTypeface);
        this.statTextThree = (TextView) this.findViewById(R.id.textView_int_stat_three_label);
        this.statTextThree.setTypeface(this.boldTypeface);
        this.scoreText = (TextView) this.findViewById(R.id.textView_main_score);
        this.scoreText.setTypeface(this.boldTypeface);
        this.titleText = (TextView) this.findViewById(R.id.textView_main_title);
        this.titleText.setTypeface(this.boldTypeface);
        this.ratingText = (TextView) this.findViewById(R.id.textView_main_rating);
        this.ratingText.setTypeface(this.boldTypeface);
        this.bestStatusText = (TextView) this.findViewById(R.id.textView_int_personal_status);
        this.bestStatusText.setTypeface(this.boldTypeface);
        this.bestTimeText = (TextView) this.findViewById(R.id.textView_main_personal_best);
        this.bestTimeText.setTypeface(this.boldTypeface);
        this.timeProgress = (ProgressBar) this.findViewById(R.id.progressBar_int_time);
        this.startButtonProgress = (ProgressBar) this.findViewById(R.id.progressBar_int_start);
        this.scoreProgress = (ProgressBar) this.findViewById(R.id.progressBar_int_score);
        this.ratingProgress = (ProgressBar) this.findViewById(R.id.progressBar_int_rating);
        this.adContainer = (RelativeLayout) this.findViewById(R.id.adLayout_common);
        // Below 350px height the ad area is hidden here. startGame shows it again only when the
        // height is above 350px.
        if(this.screenHeight < 350)
        {
            this.adContainer.setVisibility(View.GONE);
        }
        else
        {
            // The interstitial manager is created at most once per activity, then the banner is
            // loaded. Any exception here is caught and dropped, so ad setup cannot stop the rest
            // of onCreate.
            if(!AppFlags.adsRemoved)
            {
                try {

                    if (this.interstitialAd == null) {
                        this.interstitialAd = new AdManager (this);
                    }

                    this.loadBanner();

                } catch (Exception e) {
                }
            }
        }

        RelativeLayout instructionsLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_instructions_layout);
        // Widths are fractions of screenWidth. On a 1080px wide screen the instructions block gets
        // 972px and its text 810px.
        instructionsLayout.getLayoutParams().width = (int) (screenWidth * .9);

        TextView instructionText = (TextView) this.findViewById(R.id.textView_pocult_instruction_text);
        instructionText.setTypeface(regularTypeface);
        instructionText.getLayoutParams().width = (int) (screenWidth * .75);

        TextView taskText = (TextView) this.findViewById(R.id.textView_memo_task_label);
        ImageView timeImage = (ImageView) this.findViewById(R.id.imageView_main_time);
        // The time image is square at width/2.5, which is 432px on a 1080px screen.
        timeImage.getLayoutParams().width =  (int) (screenWidth / 2.5);
        timeImage.getLayoutParams().height = (int) (screenWidth / 2.5);

        this.footerLayout.getLayoutParams().width = (int) (screenWidth * .9);

        this.headerLayout.getLayoutParams().width = (int) (screenWidth * .9);

        this.timeText.getLayoutParams().width = (int) (screenWidth * .75);
        this.timeText.getLayoutParams().height = (int) (screenHeight * .1);

        // screenWidth/4 is integer division done before the 2.1 factor. For 1080px that gives 270
        // * 2.1 = 567px wide and 180px high, unless the short-screen block below replaces these
        // values.
        this.playButton.getLayoutParams().width = (int) (((screenWidth/4)*2.1));
        this.playButton.getLayoutParams().height = screenWidth/6;

        this.pauseButton.getLayoutParams().width = screenWidth/9;
        this.pauseButton.getLayoutParams().height = screenWidth/9;

        this.scoreLayout.getLayoutParams().width = (int) (screenWidth * .7);
        this.scoreLayout.getLayoutParams().height = screenHeight/8;

        // The three difficulty buttons are squares of width/14, 77px at 1080px.
        this.easyButton.getLayoutParams().width = screenWidth/14;
        this.easyButton.getLayoutParams().height = screenWidth/14;

        this.mediumButton.getLayoutParams().width = screenWidth/14;
        this.mediumButton.getLayoutParams().height = screenWidth/14;

        this.hardButton.getLayoutParams().width = screenWidth/14;
        this.hardButton.getLayoutParams().height = screenWidth/14;

        Button instructionsButton = (Button) this.findViewById(R.id.button_main_instructions);
        instructionsButton.getLayoutParams().width = screenWidth/12;
        instructionsButton.getLayoutParams().height = screenWidth/12;
        // The instructions button is width/12 square, with the same amount as its right margin.
        LayoutParams paramsA = (LayoutParams) instructionsButton.getLayoutParams();
        paramsA.setMargins(0,0, screenWidth/12,0);
        instructionsButton.setLayoutParams(paramsA);

        // All four result bars are height/28 tall, 68px on a 1920px screen.
        this.timeProgress.getLayoutParams().height = screenHeight/28;
        this.startButtonProgress.getLayoutParams().height = screenHeight/28;
        this.scoreProgress.getLayoutParams().height = screenHeight/28;
        this.ratingProgress.getLayoutParams().height = screenHeight/28;

        // Header top margin is height/50.
        LayoutParams params4 = (LayoutParams) this.headerLayout.getLayoutParams();
        params4.setMargins(0,screenHeight/50,0,0);
        this.headerLayout.setLayoutParams(params4);

        LayoutParams params3 = (LayoutParams) this.titleLayout.getLayoutParams();
        // Title top margin is 0.5% of height below 800px, 5% above 6.5 inches, otherwise 1%. The
        // first test wins, so a short screen with a large diagonal gets 0.5%.
        if(screenHeight < 800)
        {
            params3.setMargins(0,(int) (screenHeight * .005),0,0);
        }
        else if(screenInches > 6.5)
        {
            params3.setMargins(0,(int) (screenHeight * .05),0,0);
        }
        else
        {
            params3.setMargins(0,(int) (screenHeight * .01),0,0);
        }
        this.titleLayout.setLayoutParams(params3);

        // params and params8 are edited in the branches below and in the short-screen block after
        // them, but they are applied only at the end. The last setMargins call on each one is the
        // one that counts.
        LayoutParams params = (LayoutParams) this.timeText.getLayoutParams();
        LayoutParams params8 = (LayoutParams) this.footerLayout.getLayoutParams();
        // Text sizes come in tiers tested in order: over 6.5 inches gets the large set, then small
        // dense screens, then any other screen under 800px. Other screens keep the sizes from the
        // XML layout.
        if(screenInches > 6.5)
        {
            params.setMargins(0,screenHeight/30,0,0);
            params8.setMargins(0,screenHeight/20,0,0);
            this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            this.headingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            taskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.menuLabelOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.menuLabelTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.menuLabelThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.gameTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            this.gameTimer.getLayoutParams().width = (int) (screenWidth/4.5);
            this.gameTimer.getLayoutParams().height = screenWidth/8;
            this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            this.statTextOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.modeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.statTextTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.statTextThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.bestStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);
            this.bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            this.backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        }
        else if((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))
        {
            LayoutParams paramsB = (LayoutParams) this.playButton.getLayoutParams();
            // These margins are raw pixels, not dp: 20px above the play button. The scroll view's
            // bottom padding is dropped to 0.
            paramsB.setMargins(0,20,0,0);
            this.playButton.setLayoutParams(paramsB);
            this.scrollView.setPadding(this.scrollView.getPaddingLeft(),this.scrollView.getPaddingTop(),this.scrollView.getPaddingRight(),0);
            this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            this.headingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            taskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.menuLabelOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.menuLabelTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.menuLabelThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.gameTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            this.gameTimer.getLayoutParams().width = screenWidth/4;
            this.gameTimer.getLayoutParams().height = screenWidth/7;
            this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            this.statTextOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.modeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.statTextTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.statTextThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.bestStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            this.bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        else if(screenHeight < 800)
        {
            this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            this.headingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            taskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            this.menuLabelOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            this.menuLabelTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            this.menuLabelThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            this.gameTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            this.statTextOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.modeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.statTextTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.statTextThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.bestStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            this.bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            this.backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            // Under 400px height the sizes just set are lowered again, so this block has to stay
            // after them.
            if(screenHeight < 400)
            {
                this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                this.headingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                taskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                this.statTextOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.modeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.statTextTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.statTextThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.bestStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                this.bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                this.backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }
        // Runs after the tier chain and tests only height, so it overrides sizes and margins that
        // any tier set. A 480px wide screen gets a play button of 120 * 1.8 = 216px by 68px.
        if(this.screenHeight< 800)
        {
            LayoutParams params24 = (LayoutParams) this.playButton.getLayoutParams();
            params24.setMargins(0,10,0,0);
            this.playButton.setLayoutParams(params24);
            this.playButton.getLayoutParams().width = (int) (((screenWidth/4)*1.8));
            this.playButton.getLayoutParams().height = screenWidth/7;
            params.setMargins(0,screenHeight/45,0,0);
            params8.setMargins(0,screenHeight/30,0,0);
            this.gameTimer.getLayoutParams().width = (int) (screenWidth/4.5);
            this.gameTimer.getLayoutParams().height = screenWidth/8;
            // Under 400px the margins shrink again and the play button margin drops to 5px.
            // params24 is set a second time because it was already applied above.
            if(this.screenHeight < 400)
            {
                params.setMargins(0,screenHeight/50,0,0);
                params8.setMargins(0,screenHeight/40,0,0);
                timeImage.getLayoutParams().width = screenWidth/3;
                timeImage.getLayoutParams().height = screenWidth/3;
                LayoutParams params31 = (LayoutParams) instructionText.getLayoutParams();
                params31.setMargins(0,0,0,0);
                instructionText.setLayoutParams(params31);
                params24.setMargins(0,5,0,0);
                this.playButton.setLayoutParams(params24);
            }
        }
        // The final margins gathered in params and params8 take effect only here.
        this.timeText.setLayoutParams(params);
        this.footerLayout.setLayoutParams(params8);

        if (!AppFlags.adsRemoved)
        {
            // An interstitial is loaded only once K1_2.gamesSinceInterstitial has reached 2. onBackPressed raises that
            // counter.
            if (K1_2.gamesSinceInterstitial >= 2) this.loadInterstitial();
        }

    }

    /**
     * Starts a round. It hides the menu and result, builds the board for the current level, writes
     * each cell's number and starts the Chronometer from zero. A replay calls it again, and it
     * first removes the old board.
     */
    public void startGame (View view) {

        // endGame sets finished, so on a replay the interstitial check runs again here, just as
        // onCreate ran it for the first start.
        if(this.finished && !AppFlags.adsRemoved)
        {
            if(K1_2.gamesSinceInterstitial >= 2)  this.loadInterstitial();
        }

        // endGame and pausar disable the pause button, so each new round enables it again.
        this.pauseButton.setClickable(true);

        this.finished = false;

        // Both timing fields restart. The Chronometer base is set to now only after the board is
        // built, so building time is not counted.
        this.elapsedMillis = 0;
        this.pausedAt = 0;

        this.resultLayout.clearAnimation();
        this.scrollView.clearAnimation();

        this.resultLayout.setVisibility(View.GONE);
        this.scrollView.setVisibility(View.GONE);
        this.headingText.setVisibility(View.GONE);
        RelativeLayout instructionsLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_instructions_layout);
        instructionsLayout.setVisibility(View.GONE);
        if(this.screenHeight > 350)
        {
            this.adContainer.setVisibility(View.VISIBLE);
        }
        // Old cell views are removed first; otherwise two views would carry each cell ID when the
        // numbering loop looks them up.
        this.boardLayout.removeAllViews();
        this.boardLayout.setVisibility(View.VISIBLE);
        this.footerLayout.setVisibility(View.VISIBLE);

        // level comes from the handlers as 1, 2 or 3. Any other value would leave hiddenAmount at
        // 0 and the board size unchanged.
        int hiddenAmount = 0;

        // Easy is 8x8 with 21 hidden, medium 9x8 with 28, hard 10x9 with 33, which is between 33%
        // and 39% of the cells.
        if (this.level == 1) {
            this.boardRows = this.boardColumns = 8;
            hiddenAmount = 21;
        }

        if (this.level == 2) {
            this.boardRows = 9;
            this.boardColumns = 8;
            hiddenAmount = 28;
        }

        if (this.level == 3) {
            this.boardRows = 10;
            this.boardColumns = 9;
            hiddenAmount = 33;
        }

        this.allCells = new ArrayList();

        for(int i = 0; i < this.boardRows; i ++) {
            for (int j = 0; j < this.boardColumns; j++) {
                // A cell key joins the 1-based row and column digits: row 3 column 5 is "35", row
                // 10 column 2 is "102". Columns never go past 9, so each key is unique and also
                // serves as the view ID below.
                String cell = String.valueOf(i + 1) + String.valueOf(j + 1);
                this.allCells.add(cell);
            }
        }

        // After the shuffle, the first hiddenAmount keys form a random hidden set. allCells keeps
        // all keys in shuffled order.
        Collections.shuffle(this.allCells);

        this.hiddenCells = new ArrayList();
        this.revealedCells = new ArrayList();

        for(int i = 0; i < hiddenAmount; i ++)
        {
            this.hiddenCells.add(this.allCells.get(i));
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int displayWidth = outMetrics.widthPixels;

        Double inches = this.screenDiagonal();

        // Cell size is a ninth of the width whatever the column count. At 1080px cells are 120px,
        // so 9 columns fill the width and 8 columns take 960px.
        int cellSize = displayWidth/9;

        // With ads on short screens, the taller medium and hard boards shrink to 90%, so 120px
        // becomes 108px.
        if(!AppFlags.adsRemoved && this.screenHeight < 800) {
            if(this.level == 2 || this.level == 3) cellSize = (int) (cellSize*.9);
        }

        for(int i = 0; i < this.boardRows; i ++)
        {
            for(int j = 0; j < this.boardColumns; j ++) {
                // One params object per cell is shared by the number and its cover, so both sit on
                // the same square. Position comes from left and top margins of cellSize times
                // column and row.
                LayoutParams params = new LayoutParams(cellSize, cellSize);

                TextView numberText = new TextView(this);
                numberText.setGravity(Gravity.CENTER);

                // Every cell gets the cover image, not just those in hiddenCells. It is added
                // after its number view, so it lies on top of it.
                ImageView hiddenCell = new ImageView(this);
                hiddenCell.setImageResource(R.drawable.hidden_cell);

                // The view ID is the cell key as an integer, such as 35 or 102. The numbering loop
                // finds each TextView through it.
                numberText.setId(Integer.parseInt(String.valueOf(i + 1) + String.valueOf(j + 1)));

                // Same screen tiers as onCreate: 35sp over 6.5 inches, 16sp on small dense
                // screens, 20sp otherwise.
                if (inches > 6.5) {
                    numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                } else if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)) {
                    numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }

                numberText.setBackgroundColor(Color.WHITE);
                numberText.setGravity(Gravity.CENTER);
                // The view stays disabled while the board is built. The numbering loop enables it
                // once it has its value.
                numberText.setEnabled(false);

                params.setMargins(cellSize * j, cellSize * i, 0, 0);
                numberText.setLayoutParams(params);
                hiddenCell.setLayoutParams(params);

                // Each number view gets an ActivityClickDispatcher built with this activity, the
                // view and 8.
                numberText.setOnClickListener(new ActivityClickDispatcher(this, numberText,8));
                boardLayout.addView(numberText);
                boardLayout.addView(hiddenCell);

            }
        }

        // The second pass is 1-based. It gives each cell its neighbour count on the board minus
        // the neighbours in hiddenCells, and hidden cells get a number too.
        for(int i = 1; i <= this.boardRows; i++)
        {
            for(int j = 1; j <= this.boardColumns; j ++){
                int numRow = i;
                int numCol = j;

                // findViewById works only because the first loop added every cell with its key as
                // ID. A missing ID would return null here.
                TextView targetText = (TextView) this.findViewById(Integer.parseInt(String.valueOf(i) + String.valueOf(j)));
                targetText.setEnabled(true);

                int expectedValue = 0;

                // Number of neighbours: corners have 3, edges 5, inner cells 8
                if(numCol == 1 || numCol == this.boardColumns)
                {
                    if(numRow == 1 || numRow == this.boardRows)
                    {
                        // Corners start at 3 and other first or last column cells start at 5.
                        expectedValue = 3;
                    }
                    else
                    {
                        expectedValue = 5;
                    }
                }
                else if(numRow == 1 || numRow == this.boardRows)
                {
                    if(numCol != 1 || numRow != 1 || numCol != this.boardColumns || numRow != this.boardRows)
                    {
                        // A top or bottom row cell outside the end columns starts from 5.
                        expectedValue = 5;
                    }
                }
                else
                {
                    // Inner cells have all eight neighbours on the board.
                    expectedValue = 8;
                }

                // Eight neighbour keys are tested. Off-board positions build keys such as "10"
                // (row 1, column 0) or "95" on an 8-row board, which match no cell, so they never
                // lower the count. On 8x8, corner 11 starts at 3, and with 12 and 22 hidden it
                // shows 1.
                if(this.hiddenCells.contains(String.valueOf(numRow) + String.valueOf(numCol - 1)))
                {
                    expectedValue = expectedValue - 1;
                }

                if(this.hiddenCells.contains(String.valueOf(numRow) + String.valueOf(numCol + 1)))
                {
                    expectedValue = expectedValue - 1;
                }

                if(this.hiddenCells.contains(String.valueOf(numRow - 1) + String.valueOf(numCol - 1)))
                {
                    expectedValue = expectedValue - 1;
                }

                if(this.hiddenCells.contains(String.valueOf(numRow - 1) + String.valueOf(numCol)))
                {
                    expectedValue = expectedValue - 1;
                }

                if(this.hiddenCells.contains(String.valueOf(numRow - 1) + String.valueOf(numCol + 1)))
                {
                    expectedValue = expectedValue - 1;
                }

                if(this.hiddenCells.contains(String.valueOf(numRow + 1) + String.valueOf(numCol - 1)))
                {
                    expectedValue = expectedValue - 1;
                }

                if(this.hiddenCells.contains(String.valueOf(numRow + 1) + String.valueOf(numCol)))
                {
                    expectedValue = expectedValue - 1;
                }

                if(this.hiddenCells.contains(String.valueOf(numRow + 1) + String.valueOf(numCol + 1)))
                {
                    expectedValue = expectedValue - 1;
                }

                // The shown value is the number of neighbours outside hiddenCells, from 0 to 8.
                targetText.setText(String.valueOf(expectedValue));

            }
        }

        // endGame later takes elapsedRealtime minus this base, and continuarJugando moves the base
        // forward by each pause.
        this.gameTimer.setBase(SystemClock.elapsedRealtime());
        this.gameTimer.start();

    }

    /**
     * Shows the pause overlay, hides the board, stops the Chronometer and the music, and records
     * pausedAt for continuarJugando.
     */
    public void pausar (View view) {
        this.paused = true;
        // Pause is disabled while paused, because a second pausar would move pausedAt and shorten
        // the time removed on resume.
        this.pauseButton.setClickable(false);
        RelativeLayout pausaLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_pause_layout);
        pausaLayout.setVisibility(View.VISIBLE);
        this.boardLayout.setVisibility(View.GONE);
        this.pausedAt = SystemClock.elapsedRealtime();
        this.gameTimer.stop();
        if(this.musicService!=null) this.musicService.pause();
    }

    /**
     * Ends a pause: the overlay goes, the board comes back, the Chronometer restarts from the
     * shifted base, and music resumes only when enabled.
     */
    public void continuarJugando(View view) {
        this.paused = false;
        this.pauseButton.setClickable(true);
        RelativeLayout pausaLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_pause_layout);
        pausaLayout.setVisibility(View.GONE);
        this.boardLayout.setVisibility(View.VISIBLE);
        long base = this.gameTimer.getBase();
        // Moves the base forward by the pause length so the shown time continues where it stopped.
        // With base 1000 and a pause at 6000 (5 s shown), resuming at 9000 gives base 4000, still
        // 5 s.
        this.gameTimer.setBase(SystemClock.elapsedRealtime() + base - this.pausedAt);
        this.gameTimer.start();
        if(isMusicEnabled() && this.musicService!=null) this.musicService.start();
    }

    /**
     * Leaves the game screen: the activity is finished, the timer stopped and the ad counter
     * handled as described below. The fade transition is set last.
     */
    @Override
    public final void onBackPressed () {
        super.onBackPressed();
        this.finish();
        if(this.gameTimer!=null) this.gameTimer.stop();
        if(!AppFlags.adsRemoved) {
            // While K1_2.gamesSinceInterstitial is below 2, each back press increments it. From 2 on, a
            // PocultoHideRunnable with argument 1 is posted after 50 ms instead.
            if (K1_2.gamesSinceInterstitial >= 2) new Handler().postDelayed(new PocultoHideRunnable(this,1), 50L);
            else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        AnalisPOcultoActivity.this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * Opens the instruction panel, sized to 12% of the height below 850px and 9% otherwise. An
     * 800px screen gives 96px. The close button, title and ten image and text pairs are created on
     * the first call only.
     */
    public void mostrarMasInfo(View view) {

        ScrollView scrollInfo = (ScrollView) this.findViewById(R.id.scrollView_pocult_instructions);

        scrollInfo.setVisibility(View.VISIBLE);

        RelativeLayout infoLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_pocult_instructions);
        infoLayout.setVisibility(View.VISIBLE);

        if(this.screenHeight < 850)
        {
            infoLayout.getLayoutParams().height = (int) (screenHeight*.12);
        }
        else
        {
            infoLayout.getLayoutParams().height = (int) (screenHeight*.09);
        }

        // The views are built on the first opening only; later openings just show them again.
        if(infoLayout.findViewById(9999) != null) return;

        Button closeButton = new Button(this);
        closeButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams  layoutParams = (LayoutParams) closeButton.getLayoutParams();

        // The close button is a square of 10% of the width, set top-right with 10dp margins. It
        // gets a HideLayoutsClickListener built with both layouts and 1.
        closeButton.getLayoutParams().width = (int) (screenWidth*.1);
        closeButton.getLayoutParams().height= (int) (screenWidth*.1);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(0,dp(10),dp(10),0);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setBackgroundResource(R.drawable.close_button);
        closeButton.setOnClickListener(new HideLayoutsClickListener(infoLayout,scrollInfo,1));

        infoLayout.addView(closeButton);

        TextView infoTitle = new TextView(this);

        infoTitle.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams titleParams = (LayoutParams) infoTitle.getLayoutParams();

        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoTitle.setLayoutParams(titleParams);

        infoTitle.setTypeface(boldTypeface);
        infoTitle.setTextColor(Color.parseColor("#78979e"));

        if(this.screenInches > 6.5)
        {
            infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
        }
        else if((this.screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (this.screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (this.screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))
        {
            infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        else if(this.screenHeight < 800)
        {
            infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            if(this.screenHeight < 400) infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        else
        {
            infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

        infoTitle.setText(getString(R.string.instrucciones_text));
        // ID 9999 marks the panel as built, and the early return above looks for it.
        infoTitle.setId(Integer.parseInt("9999"));
        infoLayout.addView(infoTitle);

        RelativeLayout infoContainer = (RelativeLayout) this.findViewById(R.id.relativeLayout_pocult_instructions_container);
        // The container for the image and text pairs takes 90% of the width.
        infoContainer.getLayoutParams().width = (int) (screenWidth * .9);

        // Ten pairs form one chain. Image i gets ID 99i0 and text i gets 99i1, and image i sits
        // below text i-1, so image 3 (9930) goes under text 2 (9921). For i = 10 the IDs are 99100
        // and 99101.
        for(int i = 1; i < 11; i++)
        {
            ImageView infoImage = new ImageView(this);

            infoImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LayoutParams imageParams = (LayoutParams) infoImage.getLayoutParams();

            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Each image is a square of half the width, centred, with 15dp above it.
            imageParams.width = (int) (screenWidth*.5);
            imageParams.height= (int) (screenWidth*.5);

            imageParams.setMargins(0,dp(15),0,0);

            Bitmap target = null;

            if(i != 1) imageParams.addRule(RelativeLayout.BELOW, Integer.parseInt("99" + String.valueOf(i - 1) + "1"));

            infoImage.setLayoutParams(imageParams);

            // On a failed load the stack trace is printed and the image gets a null bitmap. The
            // view is still added with its ID, so the BELOW chain still holds.
            try {
                target = this.loadBitmap("explic_poculto/img"+String.valueOf(i) + ".jpg");
            } catch (IOException e) {
                e.printStackTrace();
            }

            infoImage.setId(Integer.parseInt("99" + String.valueOf(i) + "0"));
            infoImage.setImageBitmap(target);
            infoContainer.addView(infoImage);

            TextView descriptionText = new TextView(this);

            descriptionText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
            LayoutParams textViewLayoutParams = (LayoutParams) descriptionText.getLayoutParams();

            textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textViewLayoutParams.setMargins(0,dp(10),0,0);
            textViewLayoutParams.addRule(RelativeLayout.BELOW, Integer.parseInt("99" + String.valueOf(i) + "0"));

            // Only the last text gets a 15dp bottom margin, which leaves space at the end of the
            // scroll.
            if(i == 10) {
                textViewLayoutParams.setMargins(0,dp(10),0,dp(15));
            }
            else {
                textViewLayoutParams.setMargins(0,dp(10),0,0);
            }

            descriptionText.setLayoutParams(textViewLayoutParams);

            descriptionText.setTypeface(regularTypeface);
            descriptionText.setTextColor(Color.parseColor("#7c7c7c"));

            // Same tiers as the title: 27sp, 11sp, 13sp (11sp under 400px) or 15sp.
            if(this.screenInches > 6.5)
            {
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
            }
            else if((this.screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (this.screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (this.screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))
            {
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            else if(this.screenHeight< 800)
            {
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                if(this.screenHeight < 400) descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            else
            {
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            if(i == 1)  descriptionText.setText(getString(R.string.instrucciones_text_1));
            else if (i == 2) descriptionText.setText(getString(R.string.instrucciones_text_2));
            else if (i == 3) descriptionText.setText(getString(R.string.instrucciones_text_3));
            else if (i == 4) descriptionText.setText(getString(R.string.instrucciones_text_4));
            else if (i == 5) descriptionText.setText(getString(R.string.instrucciones_text_5));
            else if (i == 6) descriptionText.setText(getString(R.string.instrucciones_text_6));
            else if (i == 7) descriptionText.setText(getString(R.string.instrucciones_text_7));
            else if (i == 8) descriptionText.setText(getString(R.string.instrucciones_text_8));
            else if (i == 9) descriptionText.setText(getString(R.string.instrucciones_text_9));
            else if (i == 10) descriptionText.setText(getString(R.string.instrucciones_text_10));

            descriptionText.setId(Integer.parseInt("99" + String.valueOf(i) + "1"));

            infoContainer.addView(descriptionText);
        }
    }

    /**
     * Selects easy: highlights its button, sets level 1 and the easy record key, and gives short
     * screens a 30dp board top margin. The board itself is built only at the next startGame.
     */
    public void checkedFacil(View view) {

        this.easyButton.setBackgroundResource(R.drawable.margin_box_menu_selected);
        this.mediumButton.setBackgroundResource(R.drawable.margin_box_menu);
        this.hardButton.setBackgroundResource(R.drawable.margin_box_menu);
        this.level = 1;
        this.difficultyKey = "analis_poculto_facil";
        if(this.screenHeight < 800)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boardLayout.getLayoutParams();
            params.setMargins(0,dp(30),0,0);
            boardLayout.setLayoutParams(params);
        }
    }

    /**
     * Selects medium with level 2 and the medium record key, using the same 30dp margin as easy on
     * short screens.
     */
    public void checkedMedio(View view) {

        this.easyButton.setBackgroundResource(R.drawable.margin_box_menu);
        this.mediumButton.setBackgroundResource(R.drawable.margin_box_menu_selected);
        this.hardButton.setBackgroundResource(R.drawable.margin_box_menu);
        this.level = 2;
        this.difficultyKey = "analis_poculto_medio";
        if(this.screenHeight < 800)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boardLayout.getLayoutParams();
            params.setMargins(0,dp(30),0,0);
            boardLayout.setLayoutParams(params);
        }

    }

    /**
     * Selects hard with level 3 and the hard record key. Its board has 10 rows, the most, and gets
     * only 10dp above it on short screens.
     */
    public void checkedDificil(View view) {

        this.easyButton.setBackgroundResource(R.drawable.margin_box_menu);
        this.mediumButton.setBackgroundResource(R.drawable.margin_box_menu);
        this.hardButton.setBackgroundResource(R.drawable.margin_box_menu_selected);
        this.level = 3;
        this.difficultyKey = "analis_poculto_dificil";
        if(this.screenHeight < 800)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.boardLayout.getLayoutParams();
            params.setMargins(0,dp(10),0,0);
            this.boardLayout.setLayoutParams(params);
        }

    }

    /**
     * Decodes an asset into a Bitmap and closes the stream even when decoding throws. A null
     * decode and any open or read failure both end as an IOException whose message starts with
     * "File cannot be opened: ". The null case is caught by the outer catch and so is wrapped
     * twice.
     */
    public final Bitmap loadBitmap (String path) throws IOException {

        Bitmap bitmap;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            InputStream inputStream = this.getAssets().open(path);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream,null,options);
            } finally {
                inputStream.close();
            }
            if(bitmap == null) throw new IOException("File cannot be opened: It's value is null");
        } catch (IOException e) {
            throw new IOException("File cannot be opened: " + e.getMessage());
        }

        return bitmap;
    }

    /**
     * When the activity returns with a round paused, it restores the pause overlay and hides the
     * board. The timer stays stopped until continuarJugando.
     */
    @Override
    public final void onResume() {

        super.onResume();

        if(this.paused)
        {
            this.pauseButton.setClickable(false);
            RelativeLayout pausaLayout = (RelativeLayout) this.findViewById(R.id.relativeLayout_int_pause_layout);
            pausaLayout.setVisibility(View.VISIBLE);
            this.boardLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Stops the Chronometer whenever the activity leaves the foreground. A round counts as
     * running, and is marked paused, when it is not finished and the menu heading is hidden, which
     * startGame does.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // A pausedAt already set by pausar is kept, so continuarJugando measures the pause from
        // the earlier moment.
        if(!this.paused) this.pausedAt = SystemClock.elapsedRealtime();
        if(this.gameTimer!=null) this.gameTimer.stop();
        if(!this.finished && !this.headingText.isShown())  this.paused = true;
    }


    /**
     * Builds the result screen from the fields endGame set. It shows the formatted time, level,
     * score and rating with animated bars, then inserts or updates the per-difficulty record,
     * handles the second-game unlock and, when signed in, submits to a leaderboard. elapsedMillis
     * must be fixed before it runs.
     */
    public static void showResult(AnalisPOcultoActivity activity) {

        String gameStr = activity.gameKey;

        // Under 400px height the ad area is hidden while the result shows.
        if(activity.screenHeight < 400) activity.adContainer.setVisibility(View.GONE);

        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.startAnimation(activity.fadeInAnimation);

        // max is a time scale in ms and offset the points per cell: easy 22000 and 20, medium
        // 40000 and 25, hard 55000 and 30.
        int max = 0;
        int offset = 0;
        if(activity.level == 1) {
            max = 22000;
            offset = 20;
        }
        if(activity.level == 2) {
            max = 40000;
            offset = 25;
        }
        if(activity.level == 3) {
            max = 55000;
            offset = 30;
        }

        int score = 0;

        if(!activity.timedMode)
        {
            // The untimed score is revealed fraction times 10 or 20 times offset times
            // (max/elapsed + 1), with 10 used under 10 s. On easy, all 43 open cells revealed in
            // 20000 ms give 1 * 20 * 20 * (1.1 + 1) = 840.
            if(activity.elapsedMillis < 10000) {
                score = (int) (((double) activity.revealedCells.size() / ((activity.boardRows * activity.boardColumns) - activity.hiddenCells.size())) * 10 * offset * ((double) max / (double) activity.elapsedMillis + 1));
            }
            else
            {
                score = (int) (((double) activity.revealedCells.size() / ((activity.boardRows * activity.boardColumns) - activity.hiddenCells.size())) * 20 * offset * ((double) max / (double) activity.elapsedMillis + 1));
            }
        }
        else
        {
            // The timed score uses all open cells and a +2 term. Easy finished in 22000 ms gives
            // 43 * 20 * 3 = 2580, medium in 40000 ms gives 44 * 25 * 3 = 3300, and hard in 55000
            // ms gives 57 * 30 * 3 = 5130.
            score = (int) (((activity.boardRows*activity.boardColumns) - activity.hiddenCells.size())*offset*((double) max/(double) activity.elapsedMillis + 2));
        }

        // Whole minutes and leftover whole seconds: 75430 ms gives 1 and 15. The fraction comes
        // from timeStr below.
        int minutes = (int) (activity.elapsedMillis/1000/60);
        int seconds = (int) (activity.elapsedMillis/1000 - minutes*60);

        Double doubleTime = (double) (activity.elapsedMillis)/1000;
        // The formatter always uses a comma as its decimal separator, whatever the locale, and the
        // fraction is cut out from the comma. 75,430 ms gives "75,43" and so "1:15,43". A whole
        // number of seconds has no comma and gets ",00". One decimal digit stays one digit:
        // 75,400 ms gives "1:15,4".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        DecimalFormat df = new DecimalFormat("#.##", symbols);
        String timeStr = df.format(doubleTime);

        // Under a minute only seconds are shown. From a minute on, seconds under 10 get a leading
        // zero, so 65000 ms shows 1:05,00.
        if(minutes < 1)
        {
            if(timeStr.contains(","))
            {
                activity.timeText.setText(activity.getString(R.string.tiempo_final_text) + " " + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
            }
            else
            {
                activity.timeText.setText(activity.getString(R.string.tiempo_final_text) + " " + String.valueOf(seconds) + ",00");
            }
        }
        else
        {
            if(seconds < 10)
            {
                if(timeStr.contains(","))
                {
                    activity.timeText.setText(activity.getString(R.string.tiempo_final_text) + " " + String.valueOf(minutes) + ":0" + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                }
                else
                {
                    activity.timeText.setText(activity.getString(R.string.tiempo_final_text) + " " + String.valueOf(minutes) + ":0" + String.valueOf(seconds) + ",00");
                }
            }
            else
            {
                if(timeStr.contains(","))
                {
                    activity.timeText.setText(activity.getString(R.string.tiempo_final_text) + " " + String.valueOf(minutes) + ":" + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                }
                else
                {
                    activity.timeText.setText(activity.getString(R.string.tiempo_final_text) + " " + String.valueOf(minutes) + ":" + String.valueOf(seconds) + ",00");
                }
            }
        }

        int progress = 0;
        // For the time bar, timed mode sets progress to 1000 and untimed to 0. Each bar's
        // animation receives max minus progress.
        if(activity.timedMode) {
            progress = 1000;
            activity.modeText.setText(activity.getString(R.string.por_completar_tiempo));
        }
        else {
            progress = 0;
            activity.modeText.setText(activity.getString(R.string.tiempo_transcurrido_text));
        }

        max = 1000;
        activity.timeProgress.setMax(max);
        // ProgressAnimation gets the bar, its max and max minus progress, with a 1.5 s duration.
        // The other three bars repeat this pattern.
        Animation animation = new ProgressAnimation(activity.timeProgress, max, max - progress);
        animation.setDuration(1500);
        activity.timeProgress.startAnimation(animation);

        // The difficulty bar fills by level, so medium passes 1000 - 666 = 334.
        if(activity.level == 1)
        {
            progress = 333;
            activity.levelText.setText(activity.getString(R.string.selector_facil));
        }
        else if (activity.level == 2)
        {
            progress = 666;
            activity.levelText.setText(activity.getString(R.string.selector_medio));
        }
        else
        {
            progress = 1000;
            activity.levelText.setText(activity.getString(R.string.selector_dificil));
        }

        max = 1000;
        activity.startButtonProgress.setMax(max);
        animation = new ProgressAnimation(activity.startButtonProgress, max, max - progress);
        animation.setDuration(1500);
        activity.startButtonProgress.startAnimation(animation);

        // The score bar ceiling per level equals the timed score at the max times above, so a
        // faster timed round can go past it.
        if (activity.level == 1) max = 2580;
        else max = 0;
        if (activity.level == 2) max = 3300;
        if (activity.level == 3) max = 5130;

        activity.scoreText.setText(String.valueOf(score));
        progress = score;
        activity.scoreProgress.setMax(max);

        animation = new ProgressAnimation(activity.scoreProgress, max, max - progress);
        animation.setDuration(1500);
        activity.scoreProgress.startAnimation(animation);

        // The rating is out of 10 and capped, so 1290 on easy gives 5.0. Its rounded value times
        // 100 feeds the rating bar, so 7.4 passes 1000 - 700 = 300.
        Double rating = ((double) score / (double) max) * 10;
        if(rating >= 10) rating = 10.0;
        progress = (int) Math.round(rating);

        DecimalFormat formatter = new DecimalFormat("#.#");
        activity.ratingText.setText(formatter.format(rating));
        max = 1000;
        activity.ratingProgress.setMax(max);
        animation = new ProgressAnimation(activity.ratingProgress, max, max - (progress * 100));
        animation.setDuration(1500);
        activity.ratingProgress.startAnimation(animation);

        // The menu scroll view is moved below the result block. Under 650px height the title
        // margin goes to 0 and the scroll view overlaps it by 12px.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) activity.scrollView.getLayoutParams();
        layoutParam.addRule(RelativeLayout.BELOW, R.id.relativeLayout_int_result);
        if(activity.screenHeight < 650) {
            LayoutParams  params1 = (LayoutParams) activity.titleLayout.getLayoutParams();
            params1.setMargins(0,0,0,0);
            activity.titleLayout.setLayoutParams(params1);
            layoutParam.setMargins(0,-12,0,0);
            LayoutParams params2 = (LayoutParams) activity.bestStatusText.getLayoutParams();
            params2.setMargins(0, 3, 0, 0);
            activity.bestStatusText.setLayoutParams(params2);
        }
        activity.scrollView.setLayoutParams(layoutParam);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.scrollView.startAnimation(activity.fadeInAnimation);

        // hasPlayerScore checks gameKey, not the difficulty. With no stored score, a record with
        // zero count, rating and score is inserted for this difficulty, and the unlock, preference
        // write and leaderboard steps below are skipped.
        if(!activity.hasPlayerScore(gameStr, true)) {
            activity.bestStatusText.setText(activity.getString(R.string.no_rec_previo));
            activity.bestStatusText.setTextColor(Color.parseColor("#52666b"));
            activity.insertScore(activity.difficultyKey, "0", 0, 0.0, 0, activity.newRecord);
        }
        else
        {
            // A timed score is submitted below when signed in, so the rows are written as uploaded.
            activity.newRecord = activity.isSignedIn() && activity.timedMode;
            // record.description holds the best time in ms as text, and "0" means none yet. count,
            // average and level are read here and added to on update.
            GameRecord record = activity.getScoreRecord(activity.difficultyKey);

            if(record != null)
            {
                // A timed round is a new best when it beats the stored time or when the stored
                // time is "0". Untimed rounds always take the else branch.
                if((activity.timedMode && Integer.parseInt(record.description) > activity.elapsedMillis) || (activity.timedMode && Integer.parseInt(record.description) == 0))
                {
                    activity.bestStatusText.setText(activity.getString(R.string.nuevo_rec));
                    activity.bestStatusText.setTextColor(Color.parseColor("#DBA901"));

                    if(minutes < 1) {
                        if(timeStr.contains(","))
                        {
                            activity.bestTimeText.setText(String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                        }
                        else
                        {
                            activity.bestTimeText.setText(String.valueOf(seconds) + ",00");
                        }

                    } else {
                        if (seconds < 10) {
                            if(timeStr.contains(","))
                            {
                                activity.bestTimeText.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                            }
                            else
                            {
                                activity.bestTimeText.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + ",00");
                            }
                        } else {
                            if(timeStr.contains(","))
                            {
                                activity.bestTimeText.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                            }
                            else
                            {
                                activity.bestTimeText.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + ",00");
                            }
                        }
                    }

                    activity.bestTimeText.setTextColor(Color.parseColor("#DBA901"));

                    // Stores this time as the best, raises count by one, adds this rating to
                    // average and adds this score to level.
                    activity.updateScore(activity.difficultyKey, String.valueOf(activity.elapsedMillis), (int) (record.count + 1), (Double)(rating + record.average), (int) (record.level + score), activity.newRecord);

                }
                else
                {
                    activity.bestStatusText.setText(activity.getString(R.string.tu_record));

                    activity.bestStatusText.setTextColor(Color.parseColor("#52666b"));

                    // From here the time values describe the stored best, not this round. 125500
                    // ms gives 2 minutes, 5 seconds and ",5", shown as 2:05,5.
                    minutes = (Integer.parseInt(record.description)/1000/60);
                    seconds = (Integer.parseInt(record.description)/1000 - minutes*60);

                    doubleTime = (double) Double.parseDouble(record.description)/1000;
                    df = new DecimalFormat("#.##", symbols);
                    timeStr = df.format(doubleTime);

                    if(record.description.equals("0"))
                    {
                        // A stored "0" means no best time, shown as a plain 0.
                        activity.bestTimeText.setText("0");
                    }
                    else if(minutes < 1)
                    {
                        if(timeStr.contains(","))
                        {
                            activity.bestTimeText.setText(String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                        }
                        else
                        {
                            activity.bestTimeText.setText(String.valueOf(seconds) + ",00");
                        }
                    }
                    else
                    {
                        if(seconds < 10)
                        {
                            if(timeStr.contains(","))
                            {
                                activity.bestTimeText.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                            }
                            else
                            {
                                activity.bestTimeText.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + ",00");
                            }
                        }
                        else
                        {
                            if(timeStr.contains(","))
                            {
                                activity.bestTimeText.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                            }
                            else
                            {
                                activity.bestTimeText.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + ",00");
                            }
                        }
                    }

                    activity.bestTimeText.setTextColor(Color.parseColor("#52666b"));

                    // The description passed here is empty, unlike on the best-time path, while
                    // count, average and level still grow.
                    activity.updateScore(activity.difficultyKey, "", (int) (record.count + 1), (Double)(rating + record.average), (int) (record.level + score), activity.newRecord);

                }
            }
            else if(!activity.timedMode)
            {
                // No record for this difficulty yet and an untimed round: one is inserted with
                // best time "0", count 1, this rating and this score.
                activity.bestStatusText.setText(activity.getString(R.string.tu_record));
                activity.bestStatusText.setTextColor(Color.parseColor("#52666b"));
                activity.bestTimeText.setText("0");
                activity.bestTimeText.setTextColor(Color.parseColor("#52666b"));
                activity.insertScore(activity.difficultyKey, "0", 1, rating, score, activity.newRecord);
            }
            else
            {
                // No record yet and a timed round: this time is inserted as the first best and
                // shown as a new record.
                activity.insertScore(activity.difficultyKey, String.valueOf(activity.elapsedMillis), 1, rating, score, activity.newRecord);

                activity.bestStatusText.setText(activity.getString(R.string.nuevo_rec));

                activity.bestStatusText.setTextColor(Color.parseColor("#DBA901"));

                if(minutes < 1) {
                    if(timeStr.contains(","))
                    {
                        activity.bestTimeText.setText(String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                    }
                    else
                    {
                        activity.bestTimeText.setText(String.valueOf(seconds) + ",00");
                    }

                } else {
                    if (seconds < 10) {
                        if(timeStr.contains(","))
                        {
                            activity.bestTimeText.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                        }
                        else
                        {
                            activity.bestTimeText.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + ",00");
                        }
                    } else {
                        if(timeStr.contains(","))
                        {
                            activity.bestTimeText.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + timeStr.substring(timeStr.lastIndexOf(",")));
                        }
                        else
                        {
                            activity.bestTimeText.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + ",00");
                        }
                    }
                }

                activity.bestTimeText.setTextColor(Color.parseColor("#DBA901"));
            }

            // Read after the record is written. At exactly 2 the first-time grades are saved, the
            // controls locked in onCreate become clickable and a dialog that cannot be cancelled
            // is shown. Above 2, grades are saved with false.
            int totalGamesPlayed = activity.getTotalGamesPlayed(gameStr, true);
            if(totalGamesPlayed == 2){
                activity.saveGrades(true, gameStr, true, activity.newRecord);
                activity.easyButton.setClickable(true);
                activity.mediumButton.setClickable(true);
                activity.hardButton.setClickable(true);
                activity.menuLabelOne.setClickable(true);
                activity.menuLabelTwo.setClickable(true);
                activity.menuLabelThree.setClickable(true);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                alertDialogBuilder.setTitle(activity.getString(R.string.leyenda_felicitaciones));
                alertDialogBuilder.setMessage(Html.fromHtml(activity.getString(R.string.leyenda_cartas)));
                alertDialogBuilder.setCancelable(false);
                // The dialog's only button uses a DialogOkListener built with 19.
                alertDialogBuilder.setPositiveButton("Ok", new DialogOkListener(19));
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            else if(totalGamesPlayed > 2)
            {
                activity.saveGrades(false, gameStr, true, activity.newRecord);
            }

            // not_actualiz is set to false using commit, which writes synchronously.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();

            // Only signed-in players submit. Timed rounds send elapsedMillis to the leaderboard of
            // the current level, and achievements are checked for any round.
            if(activity.isSignedIn())
            {
                if(activity.timedMode)
                {
                    if(activity.level == 1) activity.submitScore(activity.getString(R.string.leaderboard_poculto_facil), activity.elapsedMillis);
                    else if (activity.level == 2) activity.submitScore(activity.getString(R.string.leaderboard_poculto_medio), activity.elapsedMillis);
                    else activity.submitScore(activity.getString(R.string.leaderboard_poculto_dificil), activity.elapsedMillis);
                }

                activity.checkTotalAchievements();
            }

        }

        // Cleared so that the next result starts from false until the record branch sets it.
        activity.newRecord = false;
    }

    // Stops the timer and shows the result after a short delay
    public static void endGame(AnalisPOcultoActivity activity)
    {
        // finished keeps onPause from marking the screen paused, and makes startGame reload an
        // interstitial on a replay.
        activity.finished = true;
        activity.pauseButton.setClickable(false);
        // Elapsed time is read before the timer stops. Because continuarJugando moves the base
        // forward, paused time is left out.
        activity.elapsedMillis = SystemClock.elapsedRealtime() - activity.gameTimer.getBase();
        activity.gameTimer.stop();
        // The runnable, built with this activity and 0, runs after 2 s on the Looper of the
        // calling thread.
        new Handler().postDelayed(new PocultoHideRunnable(activity, 0), 2000L);
    }

    /**
     * The result comes from f_2.roundScaled given the horizontal dpi of the application context,
     * DisplayMetrics.DENSITY_DEFAULT (160) and the input. Callers pass values such as 10, 15 and
     * 30 for margins.
     */
    public final int dp(int pixels)
    {
        Context context = this.getApplicationContext();
        Resources r = context.getResources();
        return f_2.roundScaled(r.getDisplayMetrics().xdpi, DisplayMetrics.DENSITY_DEFAULT, pixels);
    }

    /**
     * Diagonal in inches from pixel size over the x and y dpi. If the width is under 800px but the
     * result is over 6 inches, it is recomputed with densityDpi for both axes. 720x1280 with dpi
     * 100 first gives about 14.7, then at 320dpi 2.25 and 4.0 give about 4.59.
     */
    public final double screenDiagonal()
    {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // An int divided by the float xdpi is float division, so the inches are not truncated.
        double x = (double) (dm.widthPixels/dm.xdpi);
        x = Math.pow(x, 2);
        double y = (double) (dm.heightPixels/dm.ydpi);
        y = Math.pow(y, 2);
        x = Math.sqrt(x + y);

        int widthPixels = dm.widthPixels;

        if(widthPixels < 800 && x > 6)
        {
            // Height and width are swapped in this branch, which does not change the diagonal.
            x = (double) dm.heightPixels / dm.densityDpi;
            x = Math.pow(x, 2);
            y = (double) dm.widthPixels / dm.densityDpi;
            y = Math.pow(y, 2);
            x = Math.sqrt(x + y);
        }

        return  x;
    }

}
