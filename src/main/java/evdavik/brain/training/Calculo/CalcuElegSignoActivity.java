/*
 * Runs a timed arithmetic game in which a whole equation is shown with its operator slots empty
 * and the player taps +, -, x or / to fill them. newEasyProblem, newMediumProblem and
 * newHardProblem draw the operands and compute expectedResult. The four operator handlers rebuild
 * the expression from the player's choices using Java precedence and integer division, then score
 * through addScore and subtractScore. A two-step problem needs two presses: the first stores its
 * symbol in currentOperator and bumps attempts, and the second is checked. limpiarRespuestas must
 * reset both whenever a problem is drawn or a wrong answer clears the slots. startGame and
 * startTimer begin an ActivityCountdown that pausar, continuarJugando, onPause and onBackPressed
 * cancel or restart, and showResult fills the end panel, stores the result, may offer a bonus
 * continuation and submits leaderboard scores when signed in.
 */
package evdavik.brain.training.Calculo;

import util.VibrationHelper;

import app.base.BaseGameActivity;
import app.base.DialogOkListener;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;

import app.scores.DialogCancelHandler;
import app.scores.ActivityCountdown;

import app.async.ElegSignoRunnable;
import app.async.ElegSignoAnimatorListener;
import app.async.AppDelegate;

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

import java.text.DecimalFormat;
import java.util.Random;

import helpers.AnimationHelper;

import app.audio.PlayerReleaseListener;

import wrappers.ContextWrapperHelper;

import config.AppFlags;
import evdavik.brain.training.R;

/**
 * Fields it uses without declaring, such as adContainer, interstitialAd and musicService, and
 * calls such as insertScore, updateScore, saveGrades and submitScore, are inherited from
 * BaseGameActivity. Public methods that take a single View, like startGame or btnMasPressed, have
 * the signature Android requires for handlers named in a layout's onClick attribute.
 */
public class CalcuElegSignoActivity extends BaseGameActivity
{
    /**
     * Key of the stored record for the chosen level, built as gameKey plus _facil, _medio or
     * _dificil. getScoreRecord, insertScore and updateScore are all called with it, so every place
     * that changes difficulty also changes this key; otherwise a hard score would be stored under
     * the easy record.
     */
    public String levelKey;
    /**
     * Key for the game as a whole rather than one level: getTotalGamesPlayed and hasPlayerScore
     * take it, and it is passed to saveGrades, while per-level records use levelKey.
     */
    public final String gameKey;
    public Typeface regularFont;
    public Typeface boldFont;
    public Animation pulseAnimation;
    /**
     * Blink played on feedbackText each time addScore or subtractScore shows a points value.
     */
    public Animation scoreAnimation;
    /**
     * Entry animation for resultPanel in showResult and for resultLayout and gameScroll in
     * showGameLayout; one instance is shared by all three views.
     */
    public Animation showAnimation;
    public Animation slideAnimation;
    /**
     * 1 easy, 2 medium, 3 hard. It picks the generator, the time limit, the points (+50/-25,
     * +100/-50, +150/-75) and the grade base in showResult and updateRecord, and limpiarRespuestas
     * uses it to decide which operator slots to frame.
     */
    public int difficulty;
    /**
     * 1 when the equation has one operator slot, 2 when it has two and thirdOperand is in use.
     * newMediumProblem draws it at random, newHardProblem sets 2 and newEasyProblem leaves it
     * alone; the handlers test difficulty 1 before reading it, so a 2 left over from a medium game
     * does not affect easy play.
     */
    public int stepCount = 1;
    public TextView leftOperandText;
    public TextView rightOperandText;
    public TextView thirdOperandText;
    public TextView resultText;
    public TextView operatorText;
    public TextView secondOperatorText;
    public TextView mistakesText;
    public TextView bestScoreText;
    public TextView labelText;
    public TextView wrongCountText;
    public TextView rightCountText;
    public TextView percentText;
    public TextView infoText;
    public TextView feedbackText;
    public TextView scoreText;
    public TextView gradeText;
    public TextView statusText;
    public TextView scoreValueText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView bonusText;
    public TextView hintText;
    public TextView pauseText;
    public TextView optionOneText;
    public TextView optionTwoText;
    public TextView optionThreeText;
    public Button startButton;

    public Button pauseButton;
    public Button answerButton;
    public Button closeButton;
    public Button adButton;
    public Button easyButton;
    public Button mediumButton;
    public Button hardButton;
    public ProgressBar wrongProgress;
    public ProgressBar rightProgress;
    public ProgressBar percentProgress;
    public ProgressBar scoreProgress;
    /**
     * wrongCount and rightCount give the accuracy shown in showResult. startTimer zeroes them and
     * score at each new game but keeps them when timeLimit is the 15000 ms continuation.
     */
    public int wrongCount = 0;
    public int rightCount = 0;
    /**
     * Can go down as well as up: subtractScore adds its negative string unless score is exactly 0
     * at that moment.
     */
    public int score = 0;
    /**
     * Set by pausar, and by onPause under its conditions, and cleared by continuarJugando;
     * onResume performs a pause click while it is true.
     */
    public boolean wasPaused = false;
    /**
     * Countdown length in ms. startGame sets 60000, 75000 or 90000 for difficulty 1, 2 or 3 right
     * before startTimer, so the values the checked handlers store are replaced at the next start.
     */
    public int timeLimit;
    /**
     * Length of the continuation in seconds; startTimer compares timeLimit with bonusSeconds *
     * 1000 = 15000 ms, and showResult writes the number into the bonus offer text.
     */
    public final int bonusSeconds;
    /**
     * Read by onPause and startGame; resetScreen sets it to false at the start of every round.
     */
    public boolean gameStarted;
    /**
     * continuarJugando builds its new countdown from this many milliseconds.
     */
    public long remainingTime;
    /**
     * Holds the running ActivityCountdown; onPause, pausar and onBackPressed cancel it, and
     * startTimer and continuarJugando replace it with a freshly started one.
     */
    public CountDownTimer gameTimer;
    /**
     * Once any generator has run, leftOperand, rightOperand and, in two-step problems,
     * thirdOperand are positive, since each comes from nextInt(n) + 1 and is only multiplied by
     * positive values; the / checks in the handlers depend on that for a non-zero divisor.
     */
    public int leftOperand = 0;
    public int rightOperand = 0;
    public int thirdOperand = 0;
    /**
     * The number displayed after "="; every handler compares it with the value of the expression
     * formed by the operators the player picked.
     */
    public int expectedResult = 0;
    /**
     * Operator presses since limpiarRespuestas last set it to 0: in a two-step problem 1 means the
     * first slot was just filled and 2 triggers the check.
     */
    public int attempts = 0;
    /**
     * Symbol chosen for the first slot, one of "+", "-", "x", "/", or "" after limpiarRespuestas;
     * the second press builds the full expression from it.
     */
    public String currentOperator = "";
    /**
     * Set when showResult shows the bonus offer and cleared by startTimer at a new game, so the
     * offer appears at most once per game, continuation included.
     */
    public boolean bonusShown = false;

    public DisplayMetrics screenMetrics;
    public int screenHeight;
    public LinearLayout bonusLayout;
    public LinearLayout startLayout;
    public LinearLayout resultLayout;
    public RelativeLayout headerLayout;
    public RelativeLayout progressLayout;
    public RelativeLayout gameLayout;
    public RelativeLayout answerLayout;
    public RelativeLayout resultPanel;
    public RelativeLayout operationLayout;
    public RelativeLayout menuLayout;
    public ScrollView gameScroll;
    /**
     * adCancelled and rewardEarned are reset to false by verAnuncioBonificado before each ad load
     * so outcomes of an earlier load do not carry over.
     */
    public boolean adCancelled = false;
    public boolean rewardEarned = false;
    public ProgressDialog adProgressDialog;
    public int screenWidth;
    /**
     * Passed to insertScore, updateScore and saveGrades. showResult sets it from isSignedIn before
     * storing results on the non-first-game path, then resets it to false at its end.
     */
    public boolean recordPending;
    /**
     * Diagonal in inches computed in onCreate; above 6.5 selects the largest text tier both there
     * and in the operator-button handlers.
     */
    public double screenDiagonal;

    /**
     * Starts on easy with its record key; onCreate switches to medium for a player with fewer than
     * two games, before any input.
     */
    public CalcuElegSignoActivity()
    {
        bonusSeconds = 15;
        difficulty = 1;
        gameKey = "eleg_signo";
        levelKey = "eleg_signo_facil";
        recordPending = false;
    }

    @Override
    public final void attachBaseContext(Context baseContext)
    {
        // The activity's base context is first passed through m0_2.G and then
        // ContextWrapperHelper.wrap, so resources, assets and strings are read through the wrapped
        // context.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(baseContext)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_calcu_eleg_signo);
        PreferenceManager.getDefaultSharedPreferences(this);
        // Fonts are created once from assets; the bold face goes on nearly every label and button,
        // the regular one on the three level names and captionText.
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        pulseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pulse_0041);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_0027);
        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);
        scoreAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_000c);
        gameScroll = (ScrollView) findViewById(R.id.scrollComoJugar);
        pauseText = (TextView) findViewById(R.id.txtCom_jugar);
        pauseText.setTypeface(boldFont);
        startButton = (Button) findViewById(R.id.btnJugar);
        startButton.setTypeface(boldFont);
        optionOneText = (TextView) findViewById(R.id.txtFacil);
        optionOneText.setTypeface(regularFont);
        optionTwoText = (TextView) findViewById(R.id.txtMedio);
        optionTwoText.setTypeface(regularFont);
        optionThreeText = (TextView) findViewById(R.id.txtDificil);
        optionThreeText.setTypeface(regularFont);
        easyButton = (Button) findViewById(R.id.btnDifFacil);
        mediumButton = (Button) findViewById(R.id.btnDifMedio);
        hardButton = (Button) findViewById(R.id.btnDifDificil);
        ((TextView) findViewById(R.id.txtNomJuego)).setTypeface(boldFont);
        progressLayout = (RelativeLayout) findViewById(R.id.rlElegirDificultad);
        adButton = (Button) findViewById(R.id.btnRegresar);
        adButton.setTypeface(boldFont);
        subtitleText = (TextView) findViewById(R.id.txtBonusMensaje);
        subtitleText.setTypeface(boldFont);
        bonusText = (TextView) findViewById(R.id.txtBonusPuntos);
        bonusText.setTypeface(boldFont);
        startLayout = (LinearLayout) findViewById(R.id.llAnuncioBonificado);
        resultLayout = (LinearLayout) findViewById(R.id.llMenuJuego);
        bonusLayout = (LinearLayout) findViewById(R.id.llBonus);
        // A player with fewer than two games counted for gameKey cannot choose a level: the
        // buttons and their labels stop reacting, the middle one is drawn selected, and both
        // difficulty and levelKey are set to medium so the record matches. showResult turns the
        // controls back on when the count is exactly 2.
        if (getTotalGamesPlayed(gameKey, true) < 2)
        {
            easyButton.setClickable(false);
            mediumButton.setClickable(false);
            hardButton.setClickable(false);
            optionOneText.setClickable(false);
            optionTwoText.setClickable(false);
            optionThreeText.setClickable(false);
            easyButton.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
            mediumButton.setBackgroundResource(R.drawable.difficulty_selected_00ba);
            hardButton.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
            difficulty = 2;
            levelKey = "eleg_signo_medio";
        }
        // Width and height in pixels of the default display; nearly every view size below is a
        // fraction of them.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        screenHeight = displayMetrics2.heightPixels;
        // Screen diagonal in inches
        DisplayMetrics displayMetrics3 = getResources().getDisplayMetrics();
        // Each side in inches is its pixel count over that axis's dpi, and the diagonal is the
        // hypotenuse of the two sides.
        double pow = Math.pow(displayMetrics3.widthPixels / displayMetrics3.xdpi, 2.0);
        double pow2 = Math.pow(displayMetrics3.heightPixels / displayMetrics3.ydpi, 2.0);
        double sqrt = Math.sqrt(pow + pow2);
        // For a screen narrower than 800 px whose xdpi/ydpi result exceeds 6 in, the diagonal is
        // recomputed with densityDpi for both sides: 720 × 1280 px at 320 dpi gives 2.25 in and 4
        // in, about 4.59 in.
        if (displayMetrics3.widthPixels < 800 && sqrt > 6.0)
        {
            double density = displayMetrics3.densityDpi;
            double heightInches = displayMetrics3.heightPixels / density;
            double widthInches = displayMetrics3.widthPixels / density;
            double powWidth = Math.pow(widthInches, 2.0);
            double powHeight2 = Math.pow(heightInches, 2.0);
            sqrt = Math.sqrt(powHeight2 + powWidth);
        }
        screenDiagonal = sqrt;
        screenMetrics = getResources().getDisplayMetrics();
        headerLayout = (RelativeLayout) findViewById(R.id.rlPause);
        gameLayout = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        answerLayout = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
        titleText = (TextView) findViewById(R.id.txtTiempo);
        titleText.setTypeface(boldFont);
        // The shadow radius and offsets are 1 dp in pixels, for
        // example 3 px at density 3.
        float shadowOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics());
        titleText.setShadowLayer(shadowOffset, shadowOffset, shadowOffset, Color.BLACK);
        pauseButton = (Button) findViewById(R.id.btnPause);
        // feedbackText shows each points popup; its top margin is screenHeight / 9, so 213 px on a
        // 1920 px tall screen.
        RelativeLayout.LayoutParams feedbackPlaceholder = (RelativeLayout.LayoutParams) (feedbackText = (TextView) findViewById(R.id.tvPunt)).getLayoutParams();
        feedbackPlaceholder.setMargins(0, screenHeight / 9, 0, 0);
        feedbackText.setLayoutParams(feedbackPlaceholder);
        feedbackText.setTypeface(boldFont);
        closeButton = (Button) findViewById(R.id.btnContinuarJugando);
        closeButton.setTypeface(boldFont);
        leftOperandText = (TextView) findViewById(R.id.txtFormNum1);
        rightOperandText = (TextView) findViewById(R.id.txtFormNum2);
        thirdOperandText = (TextView) findViewById(R.id.txtFormNum3);
        operatorText = (TextView) findViewById(R.id.txtFormEspacio1);
        secondOperatorText = (TextView) findViewById(R.id.txtFormEspacio2);
        resultText = (TextView) findViewById(R.id.txtResFinal);
        answerButton = (Button) findViewById(R.id.btnClear);
        leftOperandText.setTypeface(boldFont);
        rightOperandText.setTypeface(boldFont);
        thirdOperandText.setTypeface(boldFont);
        operatorText.setTypeface(boldFont);
        secondOperatorText.setTypeface(boldFont);
        resultText.setTypeface(boldFont);
        answerButton.setTypeface(boldFont);
        resultPanel = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        operationLayout = (RelativeLayout) findViewById(R.id.rlprimerpunt);
        menuLayout = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
        labelText = (TextView) findViewById(R.id.txtTiempoFinalizado);
        labelText.setTypeface(boldFont);
        mistakesText = (TextView) findViewById(R.id.txtPuntos);
        mistakesText.setTypeface(boldFont);
        mistakesText.setShadowLayer(shadowOffset, shadowOffset, shadowOffset, Color.BLACK);
        bestScoreText = (TextView) findViewById(R.id.incorrect);
        bestScoreText.setTypeface(boldFont);
        wrongCountText = (TextView) findViewById(R.id.txtIncorrect);
        wrongCountText.setTypeface(boldFont);
        hintText = (TextView) findViewById(R.id.precision);
        hintText.setTypeface(boldFont);
        percentText = (TextView) findViewById(R.id.txtPrecision);
        percentText.setTypeface(boldFont);
        rightCountText = (TextView) findViewById(R.id.correcto);
        rightCountText.setTypeface(boldFont);
        infoText = (TextView) findViewById(R.id.txtCorrecto);
        infoText.setTypeface(boldFont);
        scoreText = (TextView) findViewById(R.id.nota);
        scoreText.setTypeface(boldFont);
        gradeText = (TextView) findViewById(R.id.txtNota);
        gradeText.setTypeface(boldFont);
        statusText = (TextView) findViewById(R.id.maxPunt);
        statusText.setTypeface(boldFont);
        scoreValueText = (TextView) findViewById(R.id.txtMaxPunt);
        scoreValueText.setTypeface(boldFont);
        wrongProgress = (ProgressBar) findViewById(R.id.progressBar1);
        rightProgress = (ProgressBar) findViewById(R.id.progressBar2);
        percentProgress = (ProgressBar) findViewById(R.id.progressBar3);
        scoreProgress = (ProgressBar) findViewById(R.id.progressBar4);
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        RelativeLayout adOverlay = (RelativeLayout) findViewById(R.id.rlComoJugar);
        // The how-to overlay is 90 % of the width and its text 75 %; the example image is a square
        // of width / 2.5, 432 px at 1080 wide.
        adOverlay.getLayoutParams().width = (int) (screenWidth * 0.9);
        TextView captionText = (TextView) findViewById(R.id.txtExplicJuego);
        captionText.setTypeface(regularFont);
        captionText.getLayoutParams().width = (int) (screenWidth * 0.75);
        TextView adTitle = (TextView) findViewById(R.id.txtNomJuego);
        TextView adOption1 = (TextView) findViewById(R.id.txtEj1num);
        TextView adOption2 = (TextView) findViewById(R.id.txtEj2num);
        TextView adOption3 = (TextView) findViewById(R.id.txtEj3num);
        ImageView adImage = (ImageView) findViewById(R.id.imgExplic);
        adImage.getLayoutParams().width = (int) (screenWidth / 2.5);
        adImage.getLayoutParams().height = (int) (screenWidth / 2.5);
        answerLayout.getLayoutParams().width = (int) (screenWidth * 0.9);
        operationLayout.getLayoutParams().width = (int) (screenWidth * 0.9);
        mistakesText.getLayoutParams().width = (int) (screenWidth * 0.65);
        mistakesText.getLayoutParams().height = (int) (screenHeight * 0.1);
        // screenWidth / 4 is integer division before the 2.1 factor: 1080 gives 270 × 2.1 = 567 px
        // wide and 1080 / 6 = 180 px tall. adButton and startLayout get the same box.
        startButton.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        startButton.getLayoutParams().height = screenWidth / 6;
        adButton.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        adButton.getLayoutParams().height = screenWidth / 6;
        startLayout.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        startLayout.getLayoutParams().height = screenWidth / 6;
        // Pause is a square of width / 9 (120 px at 1080 wide), the level buttons squares of width
        // / 14 (77 px).
        pauseButton.getLayoutParams().width = screenWidth / 9;
        pauseButton.getLayoutParams().height = screenWidth / 9;
        headerLayout.getLayoutParams().width = (int) (screenWidth * 0.7);
        headerLayout.getLayoutParams().height = screenHeight / 8;
        easyButton.getLayoutParams().width = screenWidth / 14;
        easyButton.getLayoutParams().height = screenWidth / 14;
        mediumButton.getLayoutParams().width = screenWidth / 14;
        mediumButton.getLayoutParams().height = screenWidth / 14;
        hardButton.getLayoutParams().width = screenWidth / 14;
        hardButton.getLayoutParams().height = screenWidth / 14;
        Button btnMas = (Button) findViewById(R.id.btnMas);
        Button btnMenos = (Button) findViewById(R.id.btnMenos);
        Button btnMult = (Button) findViewById(R.id.btnMult);
        Button btnDiv = (Button) findViewById(R.id.btnDiv);
        Button answerView = (Button) findViewById(R.id.btnClear);
        // Operator buttons are squares sized by height, not width: screenHeight / 5 is 384 px at
        // 1920 tall. The clear button shares that width but is only screenHeight / 11, 174 px,
        // tall.
        btnMas.getLayoutParams().width = screenHeight / 5;
        btnMas.getLayoutParams().height = screenHeight / 5;
        btnMenos.getLayoutParams().width = screenHeight / 5;
        btnMenos.getLayoutParams().height = screenHeight / 5;
        btnMult.getLayoutParams().width = screenHeight / 5;
        btnMult.getLayoutParams().height = screenHeight / 5;
        btnDiv.getLayoutParams().width = screenHeight / 5;
        btnDiv.getLayoutParams().height = screenHeight / 5;
        answerView.getLayoutParams().width = screenHeight / 5;
        answerView.getLayoutParams().height = screenHeight / 11;
        // All four result bars are screenHeight / 28 tall, about 68 px at 1920.
        wrongProgress.getLayoutParams().height = screenHeight / 28;
        rightProgress.getLayoutParams().height = screenHeight / 28;
        percentProgress.getLayoutParams().height = screenHeight / 28;
        scoreProgress.getLayoutParams().height = screenHeight / 28;
        RelativeLayout.LayoutParams stepHint = (RelativeLayout.LayoutParams) operationLayout.getLayoutParams();
        stepHint.setMargins(0, screenHeight / 50, 0, 0);
        operationLayout.setLayoutParams(stepHint);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
        // progressLayout's top margin is 0.5 % of the height below 800 px, 5 % on screens over 6.5
        // in, otherwise 1 %. The height test comes first, so a large screen under 800 px tall
        // still gets 0.5 %.
        if (screenHeight < 800)
        {
            layoutParams.setMargins(0, (int) (screenHeight * 0.005), 0, 0);
        }
        else if (screenDiagonal > 6.5)
        {
            layoutParams.setMargins(0, (int) (screenHeight * 0.05), 0, 0);
        }
        else
        {
            layoutParams.setMargins(0, (int) (screenHeight * 0.01), 0, 0);
        }
        progressLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams mistakesLayoutParams = (RelativeLayout.LayoutParams) mistakesText.getLayoutParams();
        RelativeLayout.LayoutParams answerLayoutParams = (RelativeLayout.LayoutParams) answerLayout.getLayoutParams();
        // Text sizes fall into four tiers tested in order: screens over 6.5 in get the largest,
        // then the dense-screen test, then heights under 800 px (stepping down again under 400),
        // and any other screen keeps the sizes from the layout. The operator handlers repeat this
        // order when sizing a chosen operator.
        if (screenDiagonal > 6.5)
        {
            mistakesLayoutParams.setMargins(0, screenHeight / 30, 0, 0);
            answerLayoutParams.setMargins(0, screenHeight / 20, 0, 0);
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            pauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            adTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            adOption1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            adOption2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            adOption3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            optionOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            optionTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            optionThreeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            adButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            titleText.getLayoutParams().width = (int) (screenWidth / 4.5);
            titleText.getLayoutParams().height = screenWidth / 8;
            leftOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            rightOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            secondOperatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            thirdOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40.0F);
            mistakesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            rightCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31.0F);
            scoreValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33.0F);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
        }
        else if (screenHeight < 500 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || screenHeight < 1000 && screenMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || screenWidth < 1000 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_400)
        {
            // Dense-screen tier: height under 500 px above mdpi, height under 1000 px at xhdpi or
            // more, or width under 1000 px above 400 dpi; && binds tighter than ||, so each pair
            // is one case. The start button also gets a fixed 20 px top margin here.
            RelativeLayout.LayoutParams startButtonParams = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
            startButtonParams.setMargins(0, 20, 0, 0);
            startButton.setLayoutParams(startButtonParams);
            // Bottom padding of the how-to scroll is removed while the other three sides are kept.
            gameScroll.setPadding(gameScroll.getPaddingLeft(), gameScroll.getPaddingTop(), gameScroll.getPaddingRight(), 0);
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
            pauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            adTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            adOption1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            adOption2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            adOption3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            optionOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            optionTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            optionThreeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            adButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            titleText.getLayoutParams().width = screenWidth / 4;
            titleText.getLayoutParams().height = screenWidth / 7;
            feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            leftOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            rightOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            secondOperatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            thirdOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            mistakesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            rightCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            scoreValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        }
        else if (screenHeight < 800)
        {
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            pauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
            adTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
            adOption1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            adOption2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            adOption3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            optionOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            optionTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            optionThreeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            adButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
            leftOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            rightOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            secondOperatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            thirdOperandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            mistakesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
            bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            rightCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            scoreValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
            // Under 400 px tall several of the sizes just set are lowered again; views not listed
            // keep the under-800 values.
            if (screenHeight < 400)
            {
                startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                pauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                adTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                adOption1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                adOption2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                adOption3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                adButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                mistakesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                rightCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                scoreValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            }
        }
        // This block runs for any height under 800 px, whichever text tier was picked, shrinking
        // the start, ad and bonus boxes to width / 4 × 1.8 by width / 7: 480 px wide gives 216 ×
        // 68 px.
        if (screenHeight < 800)
        {
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
            buttonParams.setMargins(0, 10, 0, 0);
            startButton.setLayoutParams(buttonParams);
            startButton.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            startButton.getLayoutParams().height = screenWidth / 7;
            adButton.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            adButton.getLayoutParams().height = screenWidth / 7;
            startLayout.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            startLayout.getLayoutParams().height = screenWidth / 7;
            mistakesLayoutParams.setMargins(0, screenHeight / 45, 0, 0);
            answerLayoutParams.setMargins(0, screenHeight / 30, 0, 0);
            titleText.getLayoutParams().width = (int) (screenWidth / 4.5);
            titleText.getLayoutParams().height = screenWidth / 8;
            // Below 400 px the margins shrink again, the example image becomes width / 3, the
            // overlay is limited to 57 % of the height, and the start button's margin drops from
            // 10 to 5 px.
            if (screenHeight < 400)
            {
                mistakesLayoutParams.setMargins(0, screenHeight / 50, 0, 0);
                answerLayoutParams.setMargins(0, screenHeight / 40, 0, 0);
                adImage.getLayoutParams().width = screenWidth / 3;
                adImage.getLayoutParams().height = screenWidth / 3;
                RelativeLayout.LayoutParams captionTextParams = (RelativeLayout.LayoutParams) captionText.getLayoutParams();
                captionTextParams.setMargins(0, 0, 0, 0);
                captionText.setLayoutParams(captionTextParams);
                adOverlay.getLayoutParams().height = (int) (screenHeight * 0.57);
                LinearLayout adOption = (LinearLayout) findViewById(R.id.llEcuacionEj);
                RelativeLayout.LayoutParams adOptionLayoutParams = (RelativeLayout.LayoutParams) adOption.getLayoutParams();
                adOptionLayoutParams.setMargins(0, 2, 0, 0);
                adOption.setLayoutParams(adOptionLayoutParams);
                // buttonParams is the same object set above, so changing its margin and applying
                // it again replaces the 10 px margin.
                buttonParams.setMargins(0, 5, 0, 0);
                startButton.setLayoutParams(buttonParams);
            }
        }
        // Both size checks above may change these two margin objects, so they are applied once
        // here, after all of them.
        mistakesText.setLayoutParams(mistakesLayoutParams);
        answerLayout.setLayoutParams(answerLayoutParams);
        if (!AppFlags.adsRemoved)
        {
            // At start the interstitial is loaded only once K1_2.gamesSinceInterstitial has reached 2, the same test
            // used in startGame and onBackPressed.
            if (K1_2.gamesSinceInterstitial >= 2)
            {
                loadInterstitial();
            }
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Cancelling stops the clock while the activity is in the background; a later
        // continuarJugando starts a new countdown from remainingTime.
        if (gameTimer != null)
        {
            gameTimer.cancel();
        }
        // wasPaused is raised only when gameStarted is false and pauseText, which resetScreen
        // hides at each round start, is not on screen; onResume then performs a click on
        // pauseButton.
        if (!gameStarted && !pauseText.isShown())
        {
            wasPaused = true;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (wasPaused)
        {
            // performClick runs the pause button's click handling as if the player had tapped it.
            pauseButton.performClick();
        }
        if (!AppFlags.adsRemoved)
        {
            // An exception while creating AdManager or loading the banner is swallowed, so
            // onResume still completes.
            try
            {
                if (interstitialAd == null)
                {
                    interstitialAd = new AdManager(this);
                }
                loadBanner();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Selects easy. The chosen level's button gets background R.drawable.difficulty_selected_00ba and
     * the other two get R.drawable.difficulty_unselected_00b9. levelKey selects the stored record,
     * so it changes together with difficulty.
     */
    public void checkedFacil(View view)
    {
        easyButton.setBackgroundResource(R.drawable.difficulty_selected_00ba);
        mediumButton.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        hardButton.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        // startGame sets timeLimit again from difficulty, so what this selection decides is
        // difficulty and levelKey.
        difficulty = 1;
        timeLimit = 60000;
        levelKey = "eleg_signo_facil";
    }

    /**
     * Medium version of checkedFacil: frames the middle button and sets difficulty 2, 75000 ms and
     * the eleg_signo_medio record key.
     */
    public void checkedMedio(View view)
    {
        easyButton.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        mediumButton.setBackgroundResource(R.drawable.difficulty_selected_00ba);
        hardButton.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        difficulty = 2;
        timeLimit = 75000;
        levelKey = "eleg_signo_medio";
    }

    /**
     * Hard version of checkedFacil: frames the third button and sets difficulty 3, 90000 ms and
     * the eleg_signo_dificil record key.
     */
    public void checkedDificil(View view)
    {
        easyButton.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        mediumButton.setBackgroundResource(R.drawable.difficulty_unselected_00b9);
        hardButton.setBackgroundResource(R.drawable.difficulty_selected_00ba);
        difficulty = 3;
        timeLimit = 90000;
        levelKey = "eleg_signo_dificil";
    }

    /**
     * Handles the / button. In easy play, and in a one-step medium problem, it tests leftOperand /
     * rightOperand against expectedResult and scores at once. In a two-step problem the first
     * press only writes / into the first slot; the second press, whatever symbol currentOperator
     * holds, checks the whole expression with / between rightOperand and thirdOperand.
     */
    public void btnDivPressed(View view)
    {
        // The incremented count is kept in a local so the tests below still see this press's
        // number after limpiarRespuestas or a new problem resets the field to 0.
        int attempt = ++attempts;
        if (difficulty == 1)
        {
            // Integer division, matching newEasyProblem's division type where leftOperand is built
            // as a multiple of rightOperand (18 / 3 = 6). The check is by value, so any operator
            // that yields expectedResult scores, not only the one the problem was built from.
            if (leftOperand / rightOperand == expectedResult)
            {
                rightCount++;
                addScore("50");
                newEasyProblem();
            }
            else
            {
                subtractScore("-25");
                wrongCount++;
            }
            // Easy play ends here whether right or wrong; a wrong pick costs points and leaves the
            // same problem on screen.
            return;
        }
        // One-step medium problems score directly with +100 and -50; a wrong pick keeps the same
        // problem.
        if (stepCount == 1)
        {
            if (leftOperand / rightOperand == expectedResult)
            {
                rightCount++;
                addScore("100");
                newMediumProblem();
            }
            else
            {
                subtractScore("-50");
                wrongCount++;
            }
            return;
        }
        // Second press: the first symbol comes from currentOperator and / follows rightOperand, so
        // Java precedence divides first: with + it is leftOperand + rightOperand / thirdOperand, 5
        // + 6 / 3 = 7, the shape newMediumProblem builds by multiplying rightOperand by
        // thirdOperand.
        if ((attempt == 2) &&
        (currentOperator.equals("+")))
        {
            if (expectedResult == leftOperand + rightOperand / thirdOperand)
            {
                rightCount++;
                // Difficulty decides both the next generator and the points, 100 for medium and
                // 150 for hard.
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                // A wrong second press clears both slots and sets attempts back to 0, so the same
                // problem must be solved again from its first operator; the cost is 50 points on
                // medium and 75 on hard.
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("-")))
        {
            // - then /: division still comes first, leftOperand - rightOperand / thirdOperand,
            // e.g. 9 - 8 / 4 = 7.
            if (expectedResult == leftOperand - rightOperand / thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("x")))
        {
            // x then /: equal precedence, so evaluation is left to right, (leftOperand ×
            // rightOperand) / thirdOperand, e.g. 8 x 3 / 4 = 6, the form built when
            // newMediumProblem multiplies leftOperand by thirdOperand.
            if (expectedResult == leftOperand * rightOperand / thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("/")))
        {
            // / then /: left to right, 48 / 3 / 4 = 4, matching a division problem whose
            // leftOperand was scaled by both the first quotient and thirdOperand.
            if (expectedResult == leftOperand / rightOperand / thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        // On the first press of a two-step problem attempt is 1: the slot loses its frame, its
        // text size follows the same screen tiers as onCreate (42, 19, 25 or 32 sp), and the
        // symbol is written into it. A second press never reaches here because attempt is 2 then.
        if (attempt != 2)
        {
            operatorText.setBackgroundResource(0);
            if (screenDiagonal > 6.5)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            }
            else if (screenHeight < 500 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || screenHeight < 1000 && screenMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || screenWidth < 1000 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_400)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            }
            else if (screenHeight < 800)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            }
            else
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0F);
            }
            operatorText.setText("/");
            // Kept for the second press, which rebuilds the expression from it.
            currentOperator = "/";
        }
    }

    /**
     * Handles the + button with the same flow as btnDivPressed: direct scoring in easy and
     * one-step medium play, otherwise the first press fills the first slot and the second checks
     * leftOperand, currentOperator, rightOperand + thirdOperand.
     */
    public void btnMasPressed(View view)
    {
        int attempt = ++attempts;
        if (difficulty == 1)
        {
            // Compares the sum with expectedResult by value; for 2 _ 2 = 4 both + and x pass their
            // tests and score.
            if (leftOperand + rightOperand == expectedResult)
            {
                rightCount++;
                addScore("50");
                newEasyProblem();
            }
            else
            {
                subtractScore("-25");
                wrongCount++;
            }
            return;
        }
        if (stepCount == 1)
        {
            if (leftOperand + rightOperand == expectedResult)
            {
                rightCount++;
                addScore("100");
                newMediumProblem();
            }
            else
            {
                subtractScore("-50");
                wrongCount++;
            }
            return;
        }
        if ((attempt == 2) &&
        (currentOperator.equals("+")))
        {
            // + then +: 3 + 4 + 5 = 12.
            if (expectedResult == leftOperand + rightOperand + thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("-")))
        {
            // - then +: left to right, (leftOperand - rightOperand) + thirdOperand, e.g. 7 - 5 + 3
            // = 5.
            if (expectedResult == leftOperand - rightOperand + thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("x")))
        {
            // x then +: the product comes first, 2 x 3 + 4 = 10, matching newMediumProblem adding
            // thirdOperand to an earlier product.
            if (expectedResult == leftOperand * rightOperand + thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("/")))
        {
            // / then +: the quotient comes first, 18 / 3 + 2 = 8; in generated problems of this
            // shape rightOperand divides leftOperand exactly.
            if (expectedResult == leftOperand / rightOperand + thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        // First press only: write + into the first slot and remember it.
        if (attempt != 2)
        {
            operatorText.setBackgroundResource(0);
            if (screenDiagonal > 6.5)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            }
            else if (screenHeight < 500 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || screenHeight < 1000 && screenMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || screenWidth < 1000 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_400)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            }
            else if (screenHeight < 800)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            }
            else
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0F);
            }
            operatorText.setText("+");
            currentOperator = "+";
        }
    }

    /**
     * Handles the - button in the same pattern; subtraction results may be zero or negative since
     * no generator orders the operands.
     */
    public void btnMenosPressed(View view)
    {
        int attempt = ++attempts;
        if (difficulty == 1)
        {
            // e.g. 4 _ 9 = -5 is answered by - here.
            if (leftOperand - rightOperand == expectedResult)
            {
                rightCount++;
                addScore("50");
                newEasyProblem();
            }
            else
            {
                subtractScore("-25");
                wrongCount++;
            }
            return;
        }
        if (stepCount == 1)
        {
            if (leftOperand - rightOperand == expectedResult)
            {
                rightCount++;
                addScore("100");
                newMediumProblem();
            }
            else
            {
                subtractScore("-50");
                wrongCount++;
            }
            return;
        }
        if ((attempt == 2) &&
        (currentOperator.equals("+")))
        {
            // + then -: left to right, (leftOperand + rightOperand) - thirdOperand, e.g. 6 + 2 - 5
            // = 3.
            if (expectedResult == leftOperand + rightOperand - thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("-")))
        {
            // - then -: 8 - 3 - 6 = -1; negative results are valid answers.
            if (expectedResult == leftOperand - rightOperand - thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("x")))
        {
            // x then -: product first, 4 x 3 - 5 = 7.
            if (expectedResult == leftOperand * rightOperand - thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("/")))
        {
            // / then -: quotient first, 12 / 4 - 7 = -4.
            if (expectedResult == leftOperand / rightOperand - thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if (attempt != 2)
        {
            operatorText.setBackgroundResource(0);
            if (screenDiagonal > 6.5)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            }
            else if (screenHeight < 500 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || screenHeight < 1000 && screenMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || screenWidth < 1000 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_400)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            }
            else if (screenHeight < 800)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            }
            else
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0F);
            }
            operatorText.setText("-");
            currentOperator = "-";
        }
    }

    /**
     * Handles the x button; in a two-step problem x sits between rightOperand and thirdOperand, so
     * after + or - it binds tighter than the first operator.
     */
    public void btnMultPressed(View view)
    {
        int attempt = ++attempts;
        if (difficulty == 1)
        {
            // newEasyProblem rerolls b = 1 for products and quotients, because then a x 1 and a /
            // 1 would both equal the result.
            if (leftOperand * rightOperand == expectedResult)
            {
                rightCount++;
                addScore("50");
                newEasyProblem();
            }
            else
            {
                subtractScore("-25");
                wrongCount++;
            }
            return;
        }
        if (stepCount == 1)
        {
            if (leftOperand * rightOperand == expectedResult)
            {
                rightCount++;
                addScore("100");
                newMediumProblem();
            }
            else
            {
                subtractScore("-50");
                wrongCount++;
            }
            return;
        }
        if ((attempt == 2) &&
        (currentOperator.equals("+")))
        {
            // + then x: multiplication first, 3 + 2 x 4 = 11, which newMediumProblem computes
            // directly as leftOperand + rightOperand * thirdOperand.
            if (expectedResult == leftOperand + rightOperand * thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("-")))
        {
            // - then x: multiplication first, 9 - 2 x 3 = 3.
            if (expectedResult == leftOperand - rightOperand * thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("x")))
        {
            // x then x: 2 x 3 x 4 = 24.
            if (expectedResult == leftOperand * rightOperand * thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if ((attempt == 2) &&
        (currentOperator.equals("/")))
        {
            // / then x: left to right, (18 / 3) x 2 = 12.
            if (expectedResult == leftOperand / rightOperand * thirdOperand)
            {
                rightCount++;
                if (difficulty == 2)
                {
                    newMediumProblem();
                    addScore("100");
                }
                if (difficulty == 3)
                {
                    newHardProblem();
                    addScore("150");
                }
            }
            else
            {
                limpiarRespuestas(answerButton);
                wrongCount++;
                if (difficulty == 2)
                {
                    subtractScore("-50");
                }
                if (difficulty == 3)
                {
                    subtractScore("-75");
                }
            }
        }
        if (attempt != 2)
        {
            operatorText.setBackgroundResource(0);
            if (screenDiagonal > 6.5)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            }
            else if (screenHeight < 500 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || screenHeight < 1000 && screenMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || screenWidth < 1000 && screenMetrics.densityDpi > DisplayMetrics.DENSITY_400)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            }
            else if (screenHeight < 800)
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            }
            else
            {
                operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0F);
            }
            operatorText.setText("x");
            currentOperator = "x";
        }
    }

    /**
     * Takes the points as text so the same string can be shown in feedbackText; the parsed value
     * is added, "150" adding 150.
     */
    public final void addScore(String points)
    {
        int pointsValue = Integer.parseInt(points);
        score = score + pointsValue;
        feedbackText.setTextColor(Color.GREEN);
        feedbackText.setText(points);
        feedbackText.startAnimation(scoreAnimation);
        // The success sound plays only when the base class reports sound enabled.
        if (isSoundEnabled())
        {
            playSound(true);
        }
    }

    /**
     * Receives a negative string such as "-50" and adds its value. While score is exactly 0 the
     * deduction is skipped and "0" is shown, so a wrong answer at the start of a game costs
     * nothing; from 100, "-50" leaves 50.
     */
    public final void subtractScore(String points)
    {
        int pointsValue = Integer.parseInt(points);
        feedbackText.setTextColor(Color.RED);
        if (score == 0)
        {
            feedbackText.setText("0");
        }
        else
        {
            score = score + pointsValue;
            feedbackText.setText(points);
        }
        feedbackText.startAnimation(scoreAnimation);
        if (isSoundEnabled())
        {
            playSound(false);
        }
        if (isVibrationEnabled())
        {
            // A 300 ms vibration marks a wrong answer when vibration is enabled.
            VibrationHelper.vibrate(getApplicationContext(), 300);
        }
    }

    /**
     * Builds an easy problem: one of four operations with equal chance, small operands and
     * expectedResult computed from them. Only the numbers and the result are shown; the single
     * operator slot stays blank for the player.
     */
    public final void newEasyProblem()
    {
        // The slot reset comes first; for difficulty 1 it does not read stepCount, so unlike
        // newMediumProblem the order relative to drawing does not matter.
        limpiarRespuestas(answerButton);
        Random random = new Random();
        int operationType = random.nextInt(4) + 1;
        if (operationType == 1)
        {
            // Sum: both operands from 1 to 19, so the result is 2 to 38.
            leftOperand = random.nextInt(19) + 1;
            rightOperand = random.nextInt(19) + 1;
            expectedResult = leftOperand + rightOperand;
        }
        if (operationType == 2)
        {
            // Difference: same ranges, so the result may be zero or negative.
            leftOperand = random.nextInt(19) + 1;
            rightOperand = random.nextInt(19) + 1;
            expectedResult = leftOperand - rightOperand;
        }
        if (operationType == 3)
        {
            leftOperand = random.nextInt(14) + 1;
            rightOperand = random.nextInt(9) + 1;
            expectedResult = leftOperand * rightOperand;
            // Rerolls while a × b equals the integer a / b, which for positive values happens only
            // when b is 1 (7 × 1 = 7 / 1); otherwise both x and / would score.
            while (true)
            {
                if (expectedResult != leftOperand / rightOperand)
                {
                    break;
                }
                leftOperand = random.nextInt(14) + 1;
                rightOperand = random.nextInt(9) + 1;
                expectedResult = leftOperand * rightOperand;
            }
        }
        if (operationType == 4)
        {
            leftOperand = random.nextInt(19) + 1;
            rightOperand = random.nextInt(9) + 1;
            // Division is built from a product: leftOperand becomes a × b and the result is a, so
            // it is exact; a = 6, b = 3 shows 18 _ 3 = 6.
            expectedResult = (leftOperand *= rightOperand) / rightOperand;
            // Rerolls while the result equals leftOperand × b, i.e. a = a·b·b, which holds only
            // for b = 1.
            while (true)
            {
                if (expectedResult != leftOperand * rightOperand)
                {
                    break;
                }
                leftOperand = random.nextInt(19) + 1;
                rightOperand = random.nextInt(9) + 1;
                expectedResult = (leftOperand *= rightOperand) / rightOperand;
            }
        }
        // Easy has no second slot or third number, so both are blanked.
        secondOperatorText.setText("");
        thirdOperandText.setText("");
        // Spaces pad each number away from the operator slot between them.
        leftOperandText.setText(leftOperand + "  ");
        operatorText.setText("    ");
        rightOperandText.setText("  " + rightOperand);
        resultText.setText("  =  " + expectedResult);
    }

    /**
     * Builds a medium problem, one-step or two-step with equal chance. One-step uses wider ranges,
     * two-step small ones, and then applies a second operation with thirdOperand to
     * expectedResult, rewriting operands where needed so integer division comes out exact.
     */
    public final void newMediumProblem()
    {
        // The clear button is made visible for medium and hard play.
        answerButton.setVisibility(View.VISIBLE);
        Random random = new Random();
        // stepCount must be drawn before limpiarRespuestas below, which reads it.
        stepCount = random.nextInt(2) + 1;
        int operationType = random.nextInt(4) + 1;
        if (operationType == 1)
        {
            // One-step sums and differences use 1..49; two-step ones use 1..8 so the second step
            // keeps the numbers small.
            if (stepCount == 1)
            {
                leftOperand = random.nextInt(49) + 1;
                rightOperand = random.nextInt(49) + 1;
            }
            else
            {
                leftOperand = random.nextInt(8) + 1;
                rightOperand = random.nextInt(8) + 1;
            }
            expectedResult = leftOperand + rightOperand;
        }
        if (operationType == 2)
        {
            if (stepCount == 1)
            {
                leftOperand = random.nextInt(49) + 1;
                rightOperand = random.nextInt(49) + 1;
            }
            else
            {
                leftOperand = random.nextInt(8) + 1;
                rightOperand = random.nextInt(8) + 1;
            }
            expectedResult = leftOperand - rightOperand;
        }
        if (operationType == 3)
        {
            if (stepCount == 1)
            {
                leftOperand = random.nextInt(19) + 1;
                rightOperand = random.nextInt(14) + 1;
                expectedResult = leftOperand * rightOperand;
                // Same b = 1 reroll as in newEasyProblem, so x and / cannot both match.
                while (true)
                {
                    if (expectedResult != leftOperand / rightOperand)
                    {
                        break;
                    }
                    leftOperand = random.nextInt(19) + 1;
                    rightOperand = random.nextInt(14) + 1;
                    expectedResult = leftOperand * rightOperand;
                }
            }
            else
            {
                // Two-step products use 1..4 for both operands and skip the reroll.
                leftOperand = random.nextInt(4) + 1;
                rightOperand = random.nextInt(4) + 1;
                expectedResult = leftOperand * rightOperand;
            }
        }
        if (operationType == 4)
        {
            if (stepCount == 1)
            {
                // Division from a product again: a in 1..24, b in 1..14, leftOperand = a × b and
                // result a.
                leftOperand = random.nextInt(24) + 1;
                rightOperand = random.nextInt(14) + 1;
                expectedResult = (leftOperand *= rightOperand) / rightOperand;
                while (true)
                {
                    if (expectedResult != leftOperand * rightOperand)
                    {
                        break;
                    }
                    leftOperand = random.nextInt(24) + 1;
                    rightOperand = random.nextInt(14) + 1;
                    expectedResult = (leftOperand *= rightOperand) / rightOperand;
                }
            }
            else
            {
                leftOperand = random.nextInt(4) + 1;
                rightOperand = random.nextInt(4) + 1;
                expectedResult = (leftOperand *= rightOperand) / rightOperand;
            }
        }
        // Runs only after stepCount is set: for medium it frames the second slot exactly when
        // stepCount is 2, and it also resets attempts and currentOperator.
        limpiarRespuestas(answerButton);
        leftOperandText.setText(leftOperand + "  ");
        rightOperandText.setText("  " + rightOperand);
        if (stepCount == 2)
        {
            // Second operation applied to the first result, chosen with equal chance among the
            // four.
            int secondOperationType = random.nextInt(4) + 1;
            if (secondOperationType == 1)
            {
                // Adding or subtracting thirdOperand (1..8) works for every first operation, since
                // + and - bind loosest and go left to right: 2 x 3 + 4 = 10, 7 - 5 + 3 = 5.
                thirdOperand = random.nextInt(8) + 1;
                expectedResult += thirdOperand;
            }
            if (secondOperationType == 2)
            {
                thirdOperand = random.nextInt(8) + 1;
                expectedResult -= thirdOperand;
            }
            // For a product second, precedence matters: after + or - the product binds to
            // rightOperand, so the result is recomputed as 3 + 2 x 4 = 11; after x or / it simply
            // multiplies the earlier result, as (6 / 2) x 4 = 12.
            if (secondOperationType == 3)
            {
                thirdOperand = random.nextInt(4) + 1;
                if (operationType == 1)
                {
                    expectedResult = leftOperand + rightOperand * thirdOperand;
                }
                if (operationType == 2)
                {
                    expectedResult = leftOperand - rightOperand * thirdOperand;
                }
                if (operationType == 3 || operationType == 4)
                {
                    expectedResult *= thirdOperand;
                }
            }
            if (secondOperationType == 4)
            {
                thirdOperand = random.nextInt(4) + 1;
                // A division second must come out exact, so an operand is scaled by thirdOperand
                // first.
                if (operationType != 1 && operationType != 2)
                {
                    if (operationType == 3)
                    {
                        // x then /: leftOperand becomes a × c, and (a·c·b) / c = a × b; a = 2, b =
                        // 3, c = 4 shows 8 _ 3 _ 4 = 6.
                        leftOperand *= thirdOperand;
                        expectedResult = leftOperand * rightOperand / thirdOperand;
                    }
                    if (operationType == 4)
                    {
                        // / then /: leftOperand, already a × b, is multiplied by the quotient a
                        // and by c, so left / b / c = a²; a = 2, b = 3, c = 4 shows 48 _ 3 _ 4 =
                        // 4.
                        leftOperand *= expectedResult;
                        leftOperand *= thirdOperand;
                        expectedResult = leftOperand / rightOperand / thirdOperand;
                    }
                }
                else
                {
                    // + or - then /: rightOperand becomes b × c so rightOperand / c is b; a = 5, b
                    // = 2, c = 3 shows 5 _ 6 _ 3 = 7 for +.
                    rightOperand *= thirdOperand;
                    if (operationType == 1)
                    {
                        expectedResult = leftOperand + rightOperand / thirdOperand;
                    }
                    if (operationType == 2)
                    {
                        expectedResult = leftOperand - rightOperand / thirdOperand;
                    }
                }
            }
            // Texts are written again because leftOperand or rightOperand may have been scaled
            // above.
            leftOperandText.setText(leftOperand + "  ");
            rightOperandText.setText("  " + rightOperand + "  ");
            thirdOperandText.setText("  " + thirdOperand);
        }
        else
        {
            // One-step problems show no third number.
            thirdOperandText.setText("");
        }
        resultText.setText("  =  " + expectedResult);
    }

    /**
     * Builds a hard problem, always two-step, with the same construction as newMediumProblem's
     * two-step case but wider ranges: 1..14 for + and -, 1..9 by 1..6 for x and /, and
     * thirdOperand 1..14 for a second + or - and 1..6 for a second x or /.
     */
    public final void newHardProblem()
    {
        answerButton.setVisibility(View.VISIBLE);
        // Set before limpiarRespuestas so the handlers take the two-step path; for difficulty 3
        // limpiarRespuestas frames both slots without reading it.
        stepCount = 2;
        limpiarRespuestas(answerButton);
        Random random = new Random();
        int operationType1 = random.nextInt(4) + 1;
        if (operationType1 == 1)
        {
            leftOperand = random.nextInt(14) + 1;
            rightOperand = random.nextInt(14) + 1;
            expectedResult = leftOperand + rightOperand;
        }
        if (operationType1 == 2)
        {
            leftOperand = random.nextInt(14) + 1;
            rightOperand = random.nextInt(14) + 1;
            expectedResult = leftOperand - rightOperand;
        }
        if (operationType1 == 3)
        {
            leftOperand = random.nextInt(9) + 1;
            rightOperand = random.nextInt(6) + 1;
            expectedResult = leftOperand * rightOperand;
        }
        if (operationType1 == 4)
        {
            leftOperand = random.nextInt(9) + 1;
            rightOperand = random.nextInt(6) + 1;
            // leftOperand = a × b and result a, so the quotient is exact: a = 7, b = 4 gives 28 _
            // 4 = 7 before the second step.
            expectedResult = (leftOperand *= rightOperand) / rightOperand;
        }
        // Second operation chosen with equal chance and handled as in newMediumProblem.
        int operationType = random.nextInt(4) + 1;
        if (operationType == 1)
        {
            thirdOperand = random.nextInt(14) + 1;
            expectedResult += thirdOperand;
        }
        if (operationType == 2)
        {
            thirdOperand = random.nextInt(14) + 1;
            expectedResult -= thirdOperand;
        }
        if (operationType == 3)
        {
            thirdOperand = random.nextInt(6) + 1;
            if (operationType1 == 1)
            {
                expectedResult = leftOperand + rightOperand * thirdOperand;
            }
            if (operationType1 == 2)
            {
                expectedResult = leftOperand - rightOperand * thirdOperand;
            }
            // After x or /, multiplying the first result by thirdOperand matches left-to-right
            // evaluation.
            if (operationType1 == 3 || operationType1 == 4)
            {
                expectedResult *= thirdOperand;
            }
        }
        if (operationType == 4)
        {
            thirdOperand = random.nextInt(6) + 1;
            if (operationType1 != 1 && operationType1 != 2)
            {
                if (operationType1 == 3)
                {
                    leftOperand *= thirdOperand;
                    expectedResult = leftOperand * rightOperand / thirdOperand;
                }
                if (operationType1 == 4)
                {
                    // leftOperand grows to a·b·a·c and the result is a²: a = 9, b = 6, c = 6 shows
                    // 2916 _ 6 _ 6 = 81.
                    leftOperand *= expectedResult;
                    leftOperand *= thirdOperand;
                    expectedResult = leftOperand / rightOperand / thirdOperand;
                }
            }
            else
            {
                // rightOperand becomes b × c so the division in leftOperand ± rightOperand /
                // thirdOperand is exact.
                rightOperand *= thirdOperand;
                if (operationType1 == 1)
                {
                    expectedResult = leftOperand + rightOperand / thirdOperand;
                }
                if (operationType1 == 2)
                {
                    expectedResult = leftOperand - rightOperand / thirdOperand;
                }
            }
        }
        leftOperandText.setText(leftOperand + "  ");
        rightOperandText.setText("  " + rightOperand + "  ");
        thirdOperandText.setText("  " + thirdOperand);
        resultText.setText("  =  " + expectedResult);
    }

    /**
     * Starts a round: resetScreen hides the menus and result panels, the generator for the current
     * difficulty draws the first problem, and the matching time limit is set before startTimer
     * reads it.
     */
    public void startGame(View view)
    {
        // The interstitial is loaded here only when gameStarted is true, ads are on and K1_2.gamesSinceInterstitial has
        // reached 2.
        if (gameStarted && !AppFlags.adsRemoved)
        {
            if (K1_2.gamesSinceInterstitial >= 2)
            {
                loadInterstitial();
            }
        }
        // resetScreen also calls limpiarRespuestas, before the generator draws.
        resetScreen();
        if (difficulty == 1)
        {
            timeLimit = 60000;
            newEasyProblem();
        }
        else if (difficulty == 2)
        {
            timeLimit = 75000;
            newMediumProblem();
        }
        else if (difficulty == 3)
        {
            timeLimit = 90000;
            newHardProblem();
        }
        // 60000, 75000 and 90000 all differ from 15000, so startTimer zeroes score and counters
        // for this game.
        startTimer();
    }

    /**
     * Begins an ad load for the bonus offer, behind a progress dialog, after checking for a
     * connection; the outcome is handled through the AppDelegate passed to loadAd.
     */
    public void verAnuncioBonificado(View view)
    {
        // Wi-Fi, then mobile, then the active network are checked; the first one connected lets
        // the load go ahead. With none connected the no-connection message is shown and nothing
        // else happens.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo == null || !wifiInfo.isConnected())
        {
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo == null || !mobileInfo.isConnected())
            {
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                if (activeInfo == null || !activeInfo.isConnected())
                {
                    VibrationHelper.showMessage(this, getString(R.string.no_connection_009e));
                    return;
                }
            }
        }
        adCancelled = false;
        rewardEarned = false;
        try
        {
            // The dialog is shown before loading starts so it stays on screen during the load;
            // interstitialAd is created here if it is still null.
            showAdDialog();
            if (interstitialAd == null)
            {
                interstitialAd = new AdManager(this);
            }
            interstitialAd.loadAd(new AppDelegate(1, this));
        }
        catch (Exception adException)
        {
            // Any exception from the dialog or the load dismisses the dialog and reports failure
            // in a toast; a failure of the toast itself is ignored.
            if (adProgressDialog != null)
            {
                adProgressDialog.dismiss();
            }
            try
            {
                Toast.makeText(getApplicationContext(), getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            }
            catch (Exception toastException)
            {
            }
        }
    }

    /**
     * Plays the correct or the wrong sound with a new MediaPlayer each time; any exception is
     * swallowed so a sound problem does not interrupt play.
     */
    public final void playSound(boolean success)
    {
        try
        {
            MediaPlayer mediaPlayer;
            if (success)
            {
                mediaPlayer = MediaPlayer.create(this, R.raw.sound_correct_0006);
            }
            else
            {
                mediaPlayer = MediaPlayer.create(this, R.raw.sound_wrong_0016);
            }
            // MediaPlayer.create returns null when the resource cannot be prepared, in which case
            // nothing plays.
            if (mediaPlayer != null)
            {
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(12));
            }
        }
        catch (Exception mediaException)
        {
        }
    }

    /**
     * Switches from menus to the game board for a new round: slots cleared, pause enabled,
     * gameStarted false, menus and result panels hidden, how-to and pauseText removed, and ad
     * container, board and answer area shown.
     */
    public final void resetScreen()
    {
        limpiarRespuestas(answerButton);
        pauseButton.setClickable(true);
        gameStarted = false;
        // Animations are cleared before hiding, since a view with an animation still attached
        // keeps being drawn after setVisibility(INVISIBLE).
        menuLayout.clearAnimation();
        resultPanel.clearAnimation();
        gameScroll.clearAnimation();
        resultLayout.clearAnimation();
        menuLayout.setVisibility(View.INVISIBLE);
        resultPanel.setVisibility(View.INVISIBLE);
        gameScroll.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        bonusLayout.setVisibility(View.INVISIBLE);
        // A 10 ms FadeIn on the hidden bonus layout brings its alpha back after
        // noVerAnuncioBonificado's fade-out, so the next setVisibility(VISIBLE) in showResult
        // actually shows it.
        AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(findViewById(R.id.llBonus));
        ((RelativeLayout) findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);
        pauseText.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        gameLayout.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the pause screen: the pause button works again, PantallaPause is hidden, the board
     * returns, and a new ActivityCountdown starts from remainingTime, since a cancelled
     * CountDownTimer cannot continue where it stopped.
     */
    public void continuarJugando(View view)
    {
        wasPaused = false;
        pauseButton.setClickable(true);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.INVISIBLE);
        gameLayout.setVisibility(View.VISIBLE);
        long remainingTimeValue = remainingTime;
        gameTimer = new ActivityCountdown(this, remainingTimeValue, 6).start();
        // Music restarts only when enabled and the service exists.
        if (isMusicEnabled() && musicService != null)
        {
            musicService.start();
        }
    }

    /**
     * Shows the pause screen, hides the board, stops the countdown and pauses music; the pause
     * button stays disabled until continuarJugando enables it again.
     */
    public void pausar(View view)
    {
        wasPaused = true;
        pauseButton.setClickable(false);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.VISIBLE);
        gameLayout.setVisibility(View.INVISIBLE);
        if (gameTimer != null)
        {
            gameTimer.cancel();
        }
        if (musicService != null)
        {
            musicService.pause();
        }
    }

    /**
     * Fills the end-of-game panel from the activity's state: score line, wrong and right counts,
     * accuracy and grade bars; then stores the result and may offer the bonus. It is static and
     * works on the activity passed in rather than on this.
     */
    public static void showResult(CalcuElegSignoActivity activity)
    {
        String gameKey = activity.gameKey;
        // Under 400 px tall the ad container is set GONE, giving its space back to the layout.
        if (activity.screenHeight < 400)
        {
            activity.adContainer.setVisibility(View.GONE);
        }
        activity.resultPanel.setVisibility(View.VISIBLE);
        activity.resultPanel.startAnimation(activity.showAnimation);
        TextView mistakesText = activity.mistakesText;
        // The score line is the score label, ": " and the score, handed to
        // AnimationHelper.appendAndSetText with mistakesText.
        StringBuilder mistakesBuilder = new StringBuilder().append(activity.getString(R.string.score_label_022e)).append(": ");
        AnimationHelper.appendAndSetText(activity.score, mistakesBuilder, mistakesText);
        activity.wrongCountText.setText(String.valueOf(activity.wrongCount));
        activity.infoText.setText(String.valueOf(activity.rightCount));
        // Accuracy is right answers over all answers, rounded: 7 right and 3 wrong gives 70.
        int rightTotal = activity.rightCount + activity.wrongCount;
        // With no answers this is 0.0 / 0, which is NaN, and Math.round(NaN) is 0, so 0% is shown
        // instead of an error.
        double percentage = (double) activity.rightCount / rightTotal * 100.0;
        percentage = Math.round(percentage);
        int percentInt = (int) percentage;
        TextView percentTextView = activity.percentText;
        AnimationHelper.appendValueSuffixAndSetText(percentInt, new StringBuilder(), "%", percentTextView);
        if (rightTotal != 0)
        {
            // Bars use a scale of 100 per answer: with 7 right and 3 wrong the max is 1000;
            // wrongProgress gets 1000 and 1000 - 300 = 700, rightProgress 1000 and 300, and
            // percentProgress (max 1000) 1000 and 1000 - 70 × 10 = 300, each over 1.5 s.
            int maxProgress = rightTotal * 100;
            activity.wrongProgress.setMax(maxProgress);
            float maxValue = maxProgress;
            Animation wrongAnimation = new ProgressAnimation(activity.wrongProgress, maxValue, maxProgress - activity.wrongCount * 100);
            wrongAnimation.setDuration(1500L);
            activity.wrongProgress.startAnimation(wrongAnimation);
            activity.rightProgress.setMax(maxProgress);
            Animation rightAnimation = new ProgressAnimation(activity.rightProgress, maxValue, maxProgress - activity.rightCount * 100);
            rightAnimation.setDuration(1500L);
            activity.rightProgress.startAnimation(rightAnimation);
            activity.percentProgress.setMax(1000);
            Animation percentAnimation = new ProgressAnimation(activity.percentProgress, 1000.0F, 1000 - percentInt * 10);
            percentAnimation.setDuration(1500L);
            activity.percentProgress.startAnimation(percentAnimation);
        }
        else
        {
            // With no answers every bar is set full at 100 of 100, without animation.
            activity.wrongProgress.setMax(100);
            activity.wrongProgress.setProgress(100);
            activity.rightProgress.setMax(100);
            activity.rightProgress.setProgress(100);
            activity.percentProgress.setMax(100);
            activity.percentProgress.setProgress(100);
        }
        // Grade out of 10 against the reference score of the difficulty
        int maxScoreBase;
        // Grade base per level: 4800 hard, 3350 medium, 3500 easy, and 0 for any other difficulty;
        // updateRecord uses the same table.
        if (activity.difficulty == 3)
        {
            maxScoreBase = 4800;
        }
        else if (activity.difficulty == 2)
        {
            maxScoreBase = 3350;
        }
        else if (activity.difficulty == 1)
        {
            maxScoreBase = 3500;
        }
        else
        {
            maxScoreBase = 0;
        }
        // Grade out of 10, capped: 2000 points on medium is 2000 / 3350 × 10 ≈ 5.97; a score at or
        // above the base gives 10.
        double gradeValue = activity.score / (double) maxScoreBase * 10.0;
        Double grade = Double.valueOf(gradeValue);
        if (gradeValue >= 10.0)
        {
            grade = 10.0;
        }
        // At most one decimal: 5.97 prints as "6" and 7.43 as "7.4".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // The bar uses the grade rounded to a whole number: 5.97 → 6 gives 1000 - 600 = 400 on a
        // 1000 scale.
        int gradeInt = (int) Math.round(grade.doubleValue());
        activity.gradeText.setText(decimalFormat.format(grade));
        activity.scoreProgress.setMax(1000);
        Animation scoreAnimation = new ProgressAnimation(activity.scoreProgress, 1000.0F, 1000 - gradeInt * 100);
        scoreAnimation.setDuration(1500L);
        activity.scoreProgress.startAnimation(scoreAnimation);
        RelativeLayout.LayoutParams scrollLayoutParams = (RelativeLayout.LayoutParams) activity.gameScroll.getLayoutParams();
        // The id is the one resultLayout was found by, so the
        // scroll sits under resultLayout.
        scrollLayoutParams.addRule(RelativeLayout.BELOW, R.id.llMenuJuego);
        // Below 650 px tall the result layout is tightened: no top margin on progressLayout, the
        // scroll pulled up 12 px, statusText 3 px down.
        if (activity.screenHeight < 650)
        {
            RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) activity.progressLayout.getLayoutParams();
            progressLayoutParams.setMargins(0, 0, 0, 0);
            activity.progressLayout.setLayoutParams(progressLayoutParams);
            scrollLayoutParams.setMargins(0, -12, 0, 0);
            RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) activity.statusText.getLayoutParams();
            statusLayoutParams.setMargins(0, 3, 0, 0);
            activity.statusText.setLayoutParams(statusLayoutParams);
        }
        activity.gameScroll.setLayoutParams(scrollLayoutParams);
        // When hasPlayerScore finds no score for gameKey, a placeholder row for the level is
        // inserted with "0" and zero count, average and total, and updateRecord is not called.
        if (!activity.hasPlayerScore(gameKey, true))
        {
            activity.statusText.setText(activity.getString(R.string.first_score_registered_0123));
            activity.statusText.setTextColor(Color.parseColor("#52666b"));
            activity.insertScore(activity.levelKey, "0", 0, 0.0, 0, activity.recordPending);
            activity.showGameLayout();
        }
        else
        {
            // The score is submitted below when signed in, so the rows are written as uploaded.
            activity.recordPending = activity.isSignedIn();
            // The games-played count picks the path: exactly 2 stores the result and unlocks level
            // choice, more than 2 may offer the bonus, fewer just stores the result.
            int gamesPlayed = activity.getTotalGamesPlayed(gameKey, true);
            if (gamesPlayed == 2)
            {
                // The result is stored before the level controls are unlocked, and a
                // non-cancelable dialog with an Ok button shows the grade_dialog_title and
                // grade_saved_levels_msg strings.
                activity.updateRecord();
                activity.saveGrades(true, gameKey, true, activity.recordPending);
                activity.easyButton.setClickable(true);
                activity.mediumButton.setClickable(true);
                activity.hardButton.setClickable(true);
                activity.optionOneText.setClickable(true);
                activity.optionTwoText.setClickable(true);
                activity.optionThreeText.setClickable(true);
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                alertBuilder.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
                alertBuilder.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_levels_msg_009b)));
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("Ok", new DialogOkListener(26));
                alertBuilder.create().show();
                activity.showGameLayout();
            }
            else if (gamesPlayed > 2)
            {
                GameRecord record = activity.getScoreRecord(activity.levelKey);
                int minScore = 0;
                float highScore = 0.0f;
                if (record != null)
                {
                    // The stored best is read as a float here, while updateRecord reads the same
                    // text with Integer.parseInt.
                    highScore = Float.parseFloat(record.description);
                    minScore = f_2.roundScaled(highScore, 100.0f, 75.0f);
                }
                // The offer needs a stored best that is not 0, no offer yet in this game, and a
                // score no higher than the best but at least minScore: with a best of 2000, a
                // score of 2100 never gets it, while 1900 does if it reaches minScore.
                if (record != null && !activity.bonusShown && highScore != 0.0f && highScore >= (float) activity.score && activity.score >= minScore)
                {
                    // On the offer path the results scroll is hidden and updateRecord is not
                    // called here.
                    activity.gameScroll.setVisibility(View.INVISIBLE);
                    // The offer text puts bonusSeconds, 15, between two string resources and is
                    // parsed as HTML.
                    activity.bonusText.setText(Html.fromHtml(activity.getString(R.string.bonus_msg_prefix_0228) + String.valueOf(activity.bonusSeconds) + activity.getString(R.string.bonus_msg_suffix_0229)));
                    activity.bonusLayout.setVisibility(View.VISIBLE);
                    activity.bonusShown = true;
                }
                else
                {
                    activity.showGameLayout();
                    activity.updateRecord();
                }
                // saveGrades runs on both branches with false as its first argument, where the
                // count-2 path passes true.
                activity.saveGrades(false, gameKey, true, activity.recordPending);
            }
            else
            {
                activity.showGameLayout();
                activity.updateRecord();
            }
            // not_actualiz is set to false in the default preferences; commit writes it
            // synchronously.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();
            // A signed-in player's score is sent to the leaderboard of the current level, with any
            // difficulty other than 1 or 2 using the hard one, followed by the achievement check.
            if (activity.isSignedIn())
            {
                if (activity.difficulty == 1)
                {
                    activity.submitScore(activity.getString(R.string.lb_eleg_signo_facil_015e), activity.score);
                }
                else if (activity.difficulty == 2)
                {
                    activity.submitScore(activity.getString(R.string.lb_eleg_signo_medio_0160), activity.score);
                }
                else
                {
                    activity.submitScore(activity.getString(R.string.lb_eleg_signo_dificil_015f), activity.score);
                }
                activity.checkTotalAchievements();
            }
        }
        // Reset after every result, whichever branch ran.
        activity.recordPending = false;
    }

    /**
     * Compares this game's score with the level's stored best, shows the new-record or not-beaten
     * text with the relevant number, and writes the row: count + 1, grade added to the stored
     * average field, score added to the stored level field, and the new best only when beaten.
     */
    public final void updateRecord()
    {
        int maxScore;
        if (difficulty == 3)
        {
            maxScore = 4800;
        }
        else if (difficulty == 2)
        {
            maxScore = 3350;
        }
        else if (difficulty == 1)
        {
            maxScore = 3500;
        }
        else
        {
            maxScore = 0;
        }
        // Same grade as showResult: score over the level base times 10, capped at 10.
        double gradeValue = score / (double) maxScore * 10.0;
        Double grade = Double.valueOf(gradeValue);
        if (gradeValue >= 10.0)
        {
            grade = 10.0;
        }
        GameRecord record = getScoreRecord(levelKey);
        if (record != null)
        {
            // The stored best is the record's description text parsed as an integer.
            int currentRecord = Integer.parseInt(record.description);
            if (currentRecord < score)
            {
                statusText.setText(getString(R.string.new_record_01f7));
                // A beaten record colors both texts #DBA901; otherwise they use #52666b and show
                // the stored best.
                statusText.setTextColor(Color.parseColor("#DBA901"));
                scoreValueText.setText(String.valueOf(score));
                scoreValueText.setTextColor(Color.parseColor("#DBA901"));
            }
            else
            {
                statusText.setText(getString(R.string.record_not_beaten_0192));
                statusText.setTextColor(Color.parseColor("#52666b"));
                scoreValueText.setText(record.description);
                scoreValueText.setTextColor(Color.parseColor("#52666b"));
            }
            // Parsed a second time for the update; the text is the same as above.
            currentRecord = Integer.parseInt(record.description);
            if (currentRecord < score)
            {
                // Beaten: the new best goes in as the description. With a stored best of 1800,
                // count 4, average field 22.5 and level field 6000, a medium score of 2000 writes
                // "2000", 5, about 28.47 and 8000.
                updateScore(levelKey, String.valueOf(score), record.count + 1, grade + record.average, record.level + score, recordPending);
            }
            else
            {
                // Not beaten: an empty description is passed instead of the score, while count,
                // grade sum and score sum still grow.
                updateScore(levelKey, "", record.count + 1, grade + record.average, score + record.level, recordPending);
            }
        }
        else if (score == 0)
        {
            // No stored row and a score of 0: shown as not beaten, and a first row is inserted
            // with count 1.
            statusText.setText(getString(R.string.record_not_beaten_0192));
            statusText.setTextColor(Color.parseColor("#52666b"));
            scoreValueText.setText(String.valueOf(score));
            scoreValueText.setTextColor(Color.parseColor("#52666b"));
            insertScore(levelKey, String.valueOf(score), 1, grade, score, recordPending);
        }
        else
        {
            // No stored row and a nonzero score: any such score counts as a new record and starts
            // the row.
            statusText.setText(getString(R.string.new_record_01f7));
            statusText.setTextColor(Color.parseColor("#DBA901"));
            scoreValueText.setText(String.valueOf(score));
            scoreValueText.setTextColor(Color.parseColor("#DBA901"));
            insertScore(levelKey, String.valueOf(score), 1, grade, score, recordPending);
        }
    }

    /**
     * Shows the results menu and scroll with the shared entry animation; showResult uses it on
     * every path except the bonus offer.
     */
    public final void showGameLayout()
    {
        resultLayout.setVisibility(View.VISIBLE);
        resultLayout.startAnimation(showAnimation);
        gameScroll.setVisibility(View.VISIBLE);
        gameScroll.startAnimation(showAnimation);
    }

    /**
     * Starts the countdown for timeLimit ms, first resetting the game's tallies unless timeLimit
     * is the 15000 ms continuation.
     */
    public final void startTimer()
    {
        // A fresh game resets the counters; the bonus time keeps them
        if (timeLimit != bonusSeconds * 1000)
        {
            // bonusShown is cleared with the tallies, so each new game may show the offer once;
            // scoreValueText is blanked so the last record figure does not stay on screen.
            bonusShown = false;
            wrongCount = 0;
            rightCount = 0;
            score = 0;
            scoreValueText.setText("");
        }
        long timeLimitValue = timeLimit;
        // A new ActivityCountdown is started and kept in gameTimer so the pause and exit paths can
        // cancel it.
        gameTimer = new ActivityCountdown(this, timeLimitValue, 6).start();
    }

    /**
     * Shows a cancelable progress dialog during the ad load; cancelling it goes to
     * DialogCancelHandler with this activity.
     */
    public final void showAdDialog()
    {
        adProgressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        adProgressDialog.setTitle(getString(R.string.progress_title_0072));
        adProgressDialog.setMessage(getString(R.string.progress_message_0073));
        adProgressDialog.setCancelable(true);
        adProgressDialog.show();
        adProgressDialog.setOnCancelListener(new DialogCancelHandler(6, this));
    }

    public void noVerAnuncioBonificado(View view)
    {
        // Declining the bonus fades the bonus layout out over 700 ms, with
        // ElegSignoAnimatorListener receiving the animation's events.
        AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE)
                .withListener(new ElegSignoAnimatorListener(this))
                .playOn(findViewById(R.id.llBonus));
    }

    /**
     * Leaving the screen cancels the countdown, so it cannot fire after finish. While K1_2.gamesSinceInterstitial is
     * below 2 it is only incremented; from 2 on, the ad step is posted 50 ms later. The exit
     * transition uses the same animation resources as showAnimation and slideAnimation.
     */
    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        if (gameTimer != null)
        {
            gameTimer.cancel();
        }
        if (!AppFlags.adsRemoved)
        {
            if (K1_2.gamesSinceInterstitial >= 2)
            {
                new Handler().postDelayed(new ElegSignoRunnable(this, 1), 50L);
            }
            else
            {
                K1_2.gamesSinceInterstitial++;
            }
        }
        finish();
        overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);
    }

    /**
     * Empties the operator slots for the current level and resets attempts and currentOperator, so
     * the next press counts as a first press. Easy frames only the first slot, medium frames the
     * second slot only for two-step problems, and hard frames both; framed slots get 19 sp text
     * and four spaces.
     */
    public void limpiarRespuestas(View view)
    {
        if (difficulty == 1)
        {
            secondOperatorText.setBackgroundResource(0);
            operatorText.setBackgroundResource(R.drawable.operator_slot_0109);
            operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            operatorText.setText("    ");
        }
        else if (difficulty == 2)
        {
            operatorText.setBackgroundResource(R.drawable.operator_slot_0109);
            operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            operatorText.setText("    ");
            // Reads stepCount, so newMediumProblem calls this only after drawing it.
            if (stepCount == 2)
            {
                secondOperatorText.setBackgroundResource(R.drawable.operator_slot_0109);
                secondOperatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
                secondOperatorText.setText("    ");
            }
            else
            {
                secondOperatorText.setBackgroundResource(0);
                secondOperatorText.setText("");
            }
        }
        else
        {
            operatorText.setBackgroundResource(R.drawable.operator_slot_0109);
            operatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            operatorText.setText("    ");
            secondOperatorText.setBackgroundResource(R.drawable.operator_slot_0109);
            secondOperatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            secondOperatorText.setText("    ");
        }
        // Resetting attempts is what makes a wrong second press start the problem over.
        attempts = 0;
        currentOperator = "";
    }
}
