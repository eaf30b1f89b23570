/*
 * Runs a timed game in which the player finds the one grid tile whose shade differs from the rest.
 * onCreate loads fonts and animations, looks up the views, and sizes them from the screen's pixel
 * size, density and computed diagonal. startGame resets the counters, rebuilds the grid through
 * buildGrid and starts an ActivityCountdown; buildGrid wires every tile to an
 * ActivityClickDispatcher. pausar and continuarJugando stop the countdown and restart it from
 * elapsedTime, and onPause and onResume use wasPaused to bring the pause state back. showResult
 * fills the result panel from score, correctCount and errorCount, stores the score, may offer a
 * rewarded-ad bonus, and submits to the leaderboard when the player is signed in.
 */
package evdavik.brain.training.Percepcion;

import util.VibrationHelper;

import app.base.BaseGameActivity;

import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.scores.DialogCancelHandler;
import app.scores.ActivityCountdown;

import app.async.DialogClickListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import app.tasks2.DifColorTask;
import app.tasks2.DifColorAnimListener;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.R;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import wrappers.ContextWrapperHelper;

/**
 * Game state lives in public fields, so helper classes that receive this activity can read and
 * change it. startGame, buildGrid, the pause methods and the static showResult all read and write
 * these fields in place.
 */
public class PercepDifColorActivity extends BaseGameActivity {
    /**
     * Key for every score read and write in this file: getScoreRecord, updateScore and insertScore
     * in updateBestScore, and hasPlayerScore, getTotalGamesPlayed and saveGrades in showResult.
     */
    public final String gameKey = "perc_dif_color"; //$NON-NLS-1$
    public TextView titleText;
    public Button startButton;
    /**
     * startGame sets this to 1. buildGrid uses it to pick the grid size and which pair of shades
     * the odd tile can take. Any value not matched by an explicit case, including 0 or values
     * above 8, falls through to the 6-per-row, 42-tile grid.
     */
    public int difficultyLevel;
    /**
     * Holds the running ActivityCountdown. onPause, pausar and onBackPressed cancel it, and
     * startGame and continuarJugando replace it with a freshly started one.
     */
    public CountDownTimer countDownTimer;
    /**
     * correctCount and errorCount are zeroed by startGame and read by showResult, which shows them
     * and derives the error percentage from them.
     */
    public int correctCount = 0;
    public int errorCount = 0;
    /**
     * screenWidth and screenHeight are raw pixel sizes read once in onCreate. Every size, margin
     * and grid cell below is a fraction of them.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * startGame resets this to 0. continuarJugando passes it to the new ActivityCountdown in the
     * position where startGame passes 90000.
     */
    public long elapsedTime;
    /**
     * pausar sets this to true and continuarJugando clears it. onPause also sets it when
     * gameInProgress is false and the instructions are not shown. onResume reads it to replay the
     * pause-button click.
     */
    public boolean wasPaused = false;
    /**
     * resetLayout sets this to false at every start. startGame reads it before that reset to
     * decide whether to preload an interstitial, and onPause reads it to decide whether to mark
     * the game paused.
     */
    public boolean gameInProgress;
    /**
     * Zeroed by startGame. showResult clamps a negative value to 0 before displaying or storing
     * it.
     */
    public int score = 0;
    /**
     * Base color index of the previous grid. Starting at -1 lets the first grid take any of the 15
     * indexes, while later grids must pick a different one.
     */
    public int lastColorIndex = -1;
    public RelativeLayout centerLayout;
    public RelativeLayout resultLayout;
    public RelativeLayout headerLayout;
    public RelativeLayout gridLayout;
    public RelativeLayout overlayLayout;
    public RelativeLayout bottomLayout;
    public TextView scoreText;
    public TextView levelText;
    public TextView correctCountText;
    public TextView hintText;
    public TextView percentText;
    public TextView subtitleText;
    public TextView errorCountText;
    public TextView captionText;
    public TextView ratingText;
    public TextView statusText;
    public TextView bestScoreText;
    public ProgressBar correctBar;
    public ProgressBar errorBar;
    public ProgressBar percentBar;
    public ProgressBar ratingBar;
    public Button pauseButton;
    /**
     * Bold face is applied to nearly every text view. The regular face is used only for the flyer
     * text.
     */
    public Typeface boldTypeface;
    public Typeface regularTypeface;
    // Tamaño en diagonal en pulgadas del dispositivo
    public double screenDiagonal;
    public ScrollView scrollView;
    public TextView instructionText;
    public Button primaryButton;
    public Button secondaryButton;
    public TextView promptText;
    public TextView bonusText;
    public TextView headlineText;
    public LinearLayout bonusButtonLayout;
    public LinearLayout actionLayout;
    public LinearLayout adLayout;
    public TextView mainTitleText;
    /**
     * The animations are loaded once in onCreate and reused. enterAnimation serves showResult and
     * showPanels, and blinkAnimation restarts on the grid each time buildGrid runs.
     */
    public Animation slideInAnimation;
    public Animation exitAnimation;
    public Animation enterAnimation;
    public Animation pulseAnimation;
    public Animation blinkAnimation;
    public Animation shakeAnimation;
    /**
     * Reassigned several times in onCreate. Its final value, the resources' metrics, supplies the
     * densityDpi used to choose a text-size class.
     */
    public DisplayMetrics metrics;
    /**
     * The number of bonus units inserted into the rewarded-ad offer text in showResult.
     */
    public final int bonusAmount = 20;
    /**
     * Cleared by startGame and set when showResult offers the bonus, so the offer appears at most
     * once per round.
     */
    public boolean bonusShown = false;
    /**
     * Kept in a field so that verAnuncioBonificado can dismiss it if loading the ad throws.
     */
    public ProgressDialog progressDialog;
    /**
     * verAnuncioBonificado resets both flags to false before each ad request.
     */
    public boolean adCancelled = false;
    public boolean adDisplayed = false;
    /**
     * Passed as the last argument to insertScore, updateScore and saveGrades. showResult sets it
     * from isSignedIn only on the path for returning players and clears it to false before
     * returning.
     */
    public boolean actualizarPuntajeJugador = false;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The incoming context goes through m0_2.G and then ContextWrapperHelper.wrap before the
        // superclass attaches it, so resources the activity loads later come from the wrapped
        // context.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percep_dif_color);
        PreferenceManager.getDefaultSharedPreferences(this);
        // Both faces are read from the app's assets. createFromAsset throws if a font file is
        // missing, so the file names must match the assets folder.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF"); //$NON-NLS-1$
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF"); //$NON-NLS-1$
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit);
        enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.enter);
        pulseAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.pulse);
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blinking);
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake_error);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        instructionText = (TextView) findViewById(R.id.instructionText);
        instructionText.setTypeface(boldTypeface);
        primaryButton = (Button) findViewById(R.id.primaryButton);
        primaryButton.setTypeface(boldTypeface);
        secondaryButton = (Button) findViewById(R.id.secondaryButton);
        secondaryButton.setTypeface(boldTypeface);
        promptText = (TextView) findViewById(R.id.promptText);
        promptText.setTypeface(boldTypeface);
        bonusText = (TextView) findViewById(R.id.bonusText);
        bonusText.setTypeface(boldTypeface);
        bonusButtonLayout = (LinearLayout) findViewById(R.id.bonusButtonLayout);
        actionLayout = (LinearLayout) findViewById(R.id.actionLayout);
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        headlineText = (TextView) findViewById(R.id.headlineText);
        metrics = new DisplayMetrics();
        // Width and height come from the default display. On a 1080 by 1920 screen, screenWidth is
        // 1080 and screenHeight is 1920, and every proportional size below follows from them.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The physical diagonal in inches is computed with the Pythagorean formula over each
        // axis's pixels divided by its dpi. For example, 1080 by 1920 pixels at 440 dpi gives 2.45
        // and 4.36 inches, so the diagonal is sqrt(6.03 + 19.04), about 5.0.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        screenDiagonal = Math.sqrt(x + y);
        // En pantallas estrechas con diagonal mayor a 6", recalcula la diagonal usando densityDpi
        if (dm.widthPixels < 800 && screenDiagonal > 6) {
            // Recomputes the diagonal with densityDpi on both axes. For example, 720 by 1280
            // pixels reported at 120 xdpi first yields more than 6 inches; at a densityDpi of 320
            // the axes become 2.25 and 4.0 inches, giving a diagonal of about 4.59.
            double dx = dm.widthPixels / (double) dm.densityDpi;
            double dy = dm.heightPixels / (double) dm.densityDpi;
            x = Math.pow(dx, 2);
            y = Math.pow(dy, 2);
            screenDiagonal = Math.sqrt(x + y);
        }
        metrics = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) headlineText.getLayoutParams();
        // Sets the headline's top margin to a ninth of the screen height, for example 213 px on a
        // 1920 px screen.
        rlp.setMargins(0, screenHeight / 9, 0, 0);
        headlineText.setLayoutParams(rlp);
        headlineText.setTypeface(boldTypeface);
        centerLayout = (RelativeLayout) findViewById(R.id.centerLayout);
        gridLayout = (RelativeLayout) findViewById(R.id.gridLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        mainTitleText = (TextView) findViewById(R.id.mainTitleText);
        mainTitleText.setTypeface(boldTypeface);
        int shadowRadius1 = 1;
        // Converts 1 dp of shadow to pixels, for example 3 px at a density of 3.0. The same value
        // serves as blur radius and as both offsets.
        float shadowPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, shadowRadius1, getResources().getDisplayMetrics());
        mainTitleText.setShadowLayer(shadowPx, shadowPx, shadowPx, Color.BLACK);
        pauseButton = (Button) findViewById(R.id.pauseButton);
        startButton = (Button) findViewById(R.id.startButton);
        startButton.setTypeface(boldTypeface);
        resultLayout = (RelativeLayout) findViewById(R.id.resultLayout);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        overlayLayout = (RelativeLayout) findViewById(R.id.overlayLayout);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setTypeface(boldTypeface);
        scoreText = (TextView) findViewById(R.id.scoreText);
        scoreText.setTypeface(boldTypeface);
        int shadowRadius = 1;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, shadowRadius, getResources().getDisplayMetrics());
        scoreText.setShadowLayer(px, px, px, Color.BLACK);
        levelText = (TextView) findViewById(R.id.levelText);
        levelText.setTypeface(boldTypeface);
        correctCountText = (TextView) findViewById(R.id.correctCountText);
        correctCountText.setTypeface(boldTypeface);
        hintText = (TextView) findViewById(R.id.hintText);
        hintText.setTypeface(boldTypeface);
        percentText = (TextView) findViewById(R.id.percentText);
        percentText.setTypeface(boldTypeface);
        subtitleText = (TextView) findViewById(R.id.subtitleText);
        subtitleText.setTypeface(boldTypeface);
        errorCountText = (TextView) findViewById(R.id.errorCountText);
        errorCountText.setTypeface(boldTypeface);
        captionText = (TextView) findViewById(R.id.captionText);
        captionText.setTypeface(boldTypeface);
        ratingText = (TextView) findViewById(R.id.ratingText);
        ratingText.setTypeface(boldTypeface);
        statusText = (TextView) findViewById(R.id.statusText);
        statusText.setTypeface(boldTypeface);
        bestScoreText = (TextView) findViewById(R.id.bestScoreText);
        bestScoreText.setTypeface(boldTypeface);
        correctBar = (ProgressBar) findViewById(R.id.correctBar);
        errorBar = (ProgressBar) findViewById(R.id.errorBar);
        percentBar = (ProgressBar) findViewById(R.id.percentBar);
        ratingBar = (ProgressBar) findViewById(R.id.ratingBar);
        // adContainer is a field of the base class. showResult hides it on screens under 400 px
        // tall, and resetLayout shows it again.
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // Ajusta el ancho del contenedor del aviso publicitario
        RelativeLayout lay = (RelativeLayout) findViewById(R.id.adMobView);
        // Sets the ad view to 90 percent of the screen width, for example 972 px on a 1080 px
        // screen.
        lay.getLayoutParams().width = (int) (screenWidth * 0.9);
        TextView instCompact = (TextView) findViewById(R.id.flyerText);
        instCompact.setTypeface(regularTypeface);
        instCompact.getLayoutParams().width = (int) (screenWidth * 0.75);
        TextView promoText = (TextView) findViewById(R.id.promoText);
        promoText.setTypeface(boldTypeface);
        ImageView logo = (ImageView) findViewById(R.id.logo);
        // The logo is a square a 2.5th of the screen width, for example 432 px on 1080. Screens
        // under 400 px tall later shrink it to a third.
        logo.getLayoutParams().width = (int) (screenWidth / 2.5);
        logo.getLayoutParams().height = (int) (screenWidth / 2.5);
        bottomLayout.getLayoutParams().width = (int) (screenWidth * 0.9);
        headerLayout.getLayoutParams().width = (int) (screenWidth * 0.9);
        scoreText.getLayoutParams().width = (int) (screenWidth * 0.65);
        scoreText.getLayoutParams().height = (int) (screenHeight * 0.1);
        // screenWidth / 4 is integer division done before multiplying by 2.1. A 1080 px screen
        // gives 270 * 2.1 = 567 px wide and 1080 / 6 = 180 px high, while 1079 px gives 269 * 2.1
        // = 564 px.
        primaryButton.getLayoutParams().width = (int) ((screenWidth / 4) * 2.1);
        primaryButton.getLayoutParams().height = screenWidth / 6;
        secondaryButton.getLayoutParams().width = (int) ((screenWidth / 4) * 2.1);
        secondaryButton.getLayoutParams().height = screenWidth / 6;
        bonusButtonLayout.getLayoutParams().width = (int) ((screenWidth / 4) * 2.1);
        bonusButtonLayout.getLayoutParams().height = screenWidth / 6;
        // The pause button is a square a ninth of the screen width.
        pauseButton.getLayoutParams().width = screenWidth / 9;
        pauseButton.getLayoutParams().height = screenWidth / 9;
        centerLayout.getLayoutParams().width = (int) (screenWidth * 0.7);
        centerLayout.getLayoutParams().height = screenHeight / 8;
        // All four result bars share a height of a 28th of the screen height, for example 68 px on
        // 1920.
        correctBar.getLayoutParams().height = screenHeight / 28;
        errorBar.getLayoutParams().height = screenHeight / 28;
        percentBar.getLayoutParams().height = screenHeight / 28;
        ratingBar.getLayoutParams().height = screenHeight / 28;
        RelativeLayout.LayoutParams rlp0 = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        rlp0.setMargins(0, screenHeight / 50, 0, 0);
        headerLayout.setLayoutParams(rlp0);
        // rlp1 and rlp2 are changed in the branches below but applied only once after all of them,
        // so the last setMargins call that runs decides the score text and bottom layout margins.
        RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) scoreText.getLayoutParams();
        RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // Size classes are tested in order: a diagonal above 6.5 inches gets the large text, then
        // dense short or narrow screens get the compact text, then any other screen under 800 px
        // tall gets the medium text. A device matching none of them keeps the sizes from the
        // layout XML.
        if (screenDiagonal > 6.5) {
            rlp1.setMargins(0, screenHeight / 30, 0, 0);
            rlp2.setMargins(0, screenHeight / 20, 0, 0);
            primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            promoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            instCompact.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            mainTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            mainTitleText.getLayoutParams().width = (int) (screenWidth / 4.5);
            mainTitleText.getLayoutParams().height = screenWidth / 8;
            headlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            promptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            errorCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        } else if ((screenHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                (screenHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                (screenWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
            rlp = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
            rlp.setMargins(0, 20, 0, 0);
            primaryButton.setLayoutParams(rlp);
            // Removes only the bottom padding of the scroll view and keeps the other three sides
            // as they are.
            scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
            primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            promoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            instCompact.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            promptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mainTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mainTitleText.getLayoutParams().width = screenWidth / 4;
            mainTitleText.getLayoutParams().height = screenWidth / 7;
            headlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            errorCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (screenHeight < 800) {
            primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            promoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            instCompact.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mainTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            headlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            promptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            errorCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            // Runs after the 800 px values, so its sizes win. A 320 px tall screen ends with 18 sp
            // on the start button instead of 23.
            if (screenHeight < 400) {
                primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                promoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                instCompact.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                promptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                errorCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }
        // Runs whatever size class was chosen above, so a short screen in the compact class also
        // gets these smaller buttons. For example, on a 720 px wide screen the buttons become (720
        // / 4) * 1.8 = 324 px wide and 720 / 7 = 102 px high.
        if (screenHeight < 800) {
            rlp = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
            rlp.setMargins(0, 10, 0, 0);
            primaryButton.setLayoutParams(rlp);
            primaryButton.getLayoutParams().width = (int) ((screenWidth / 4) * 1.8);
            primaryButton.getLayoutParams().height = screenWidth / 7;
            secondaryButton.getLayoutParams().width = (int) ((screenWidth / 4) * 1.8);
            secondaryButton.getLayoutParams().height = screenWidth / 7;
            bonusButtonLayout.getLayoutParams().width = (int) ((screenWidth / 4) * 1.8);
            bonusButtonLayout.getLayoutParams().height = screenWidth / 7;
            rlp = (RelativeLayout.LayoutParams) gridLayout.getLayoutParams();
            // A negative top margin pulls the grid up by a 25th of the screen height, for example
            // 30 px on a 760 px screen.
            rlp.setMargins(0, -(screenHeight / 25), 0, 0);
            gridLayout.setLayoutParams(rlp);
            rlp1.setMargins(0, screenHeight / 45, 0, 0);
            rlp2.setMargins(0, screenHeight / 30, 0, 0);
            mainTitleText.getLayoutParams().width = (int) (screenWidth / 4.5);
            mainTitleText.getLayoutParams().height = screenWidth / 8;
            // Screens under 400 px tall override the margins just set and also zero the grid's
            // offset. That last change edits the grid's existing params object in place, without
            // another setLayoutParams call.
            if (screenHeight < 400) {
                rlp1.setMargins(0, screenHeight / 50, 0, 0);
                rlp2.setMargins(0, screenHeight / 40, 0, 0);
                logo.getLayoutParams().width = screenWidth / 3;
                logo.getLayoutParams().height = screenWidth / 3;
                rlp = (RelativeLayout.LayoutParams) instCompact.getLayoutParams();
                rlp.setMargins(0, 0, 0, 0);
                instCompact.setLayoutParams(rlp);
                rlp = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
                rlp.setMargins(0, 5, 0, 0);
                primaryButton.setLayoutParams(rlp);
                rlp = (RelativeLayout.LayoutParams) gridLayout.getLayoutParams();
                rlp.setMargins(0, 0, 0, 0);
            }
        }
        // Applies rlp1 and rlp2 once, carrying whichever margins the last matching branch set. If
        // no branch touched them, they are re-applied unchanged.
        scoreText.setLayoutParams(rlp1);
        bottomLayout.setLayoutParams(rlp2);
        // The interstitial is preloaded only when ads are enabled and K1_2.gamesSinceInterstitial has reached 2.
        if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
    }

    /**
     * The dialog can be cancelled, and DialogCancelHandler(13, this) receives the cancel. It is
     * shown before the cancel listener is attached.
     */
    public final void showLoadingDialog() {
        progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(getString(R.string.sign_in));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.show();
        progressDialog.setOnCancelListener(new DialogCancelHandler(13, this));
    }

    /**
     * Starts a rewarded-ad request only if Wi-Fi, mobile data or the active network reports a
     * connection; otherwise it shows the no-internet message and leaves the ad flags untouched. If
     * anything in the request throws, the loading dialog is dismissed and a thank-you toast is
     * shown, and a failure of that toast is ignored.
     */
    public void verAnuncioBonificado(View view) {
        ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!((mWifi != null && mWifi.isConnected()) || (connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) || (connManager1.getActiveNetworkInfo() != null && connManager1.getActiveNetworkInfo().isConnected()))) {
            VibrationHelper.showMessage(this, this.getString(R.string.mensaje_sin_internet));
        } else {
            adCancelled = false;
            adDisplayed = false;
            try {
                showLoadingDialog();
                // interstitialAd is the base-class AdManager field shared with onResume and
                // loadInterstitial. It is created here only when no earlier call has created it.
                if (interstitialAd == null) {
                    interstitialAd = new AdManager(this);
                }
                // The load callback is a C_2 built with 4 and this activity, so the ad outcome is
                // handled there with access to this activity's fields.
                interstitialAd.loadAd(new androidx.fragment.app.C_2(4, this));
            } catch (Exception e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    Toast.makeText(getApplicationContext(), R.string.mensaje_gracias_ver_anuncio, Toast.LENGTH_LONG).show();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Fades adLayout out over 700 ms and attaches a DifColorAnimListener for this activity to the
     * animation.
     */
    public void noVerAnuncioBonificado(View view) {
        // Se elimina el mensaje sobre bonificaciones por ver video promocionales
        AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE).withListener(new DifColorAnimListener(this)).playOn(findViewById(R.id.adLayout));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Simulates a tap on pauseButton so that its click handler runs again when the activity
        // returns with wasPaused set.
        if (wasPaused) {
            pauseButton.performClick();
        }
        // Skipped when ads have been removed. Any exception from creating the AdManager or loading
        // the banner is swallowed, so resuming cannot fail because of ads.
        if (!AppFlags.adsRemoved) {
            try {
                if (interstitialAd == null) {
                    interstitialAd = new AdManager(this);
                }
                loadBanner();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling here stops the countdown from running while the activity is in the
        // background. onResume does not restart it; the pause path expects continuarJugando to do
        // that.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The game is marked paused only when gameInProgress is false and the instruction text is
        // not on screen, so leaving from the instruction screen does not bring up the pause
        // overlay on return.
        if (!gameInProgress && !instructionText.isShown()) {
            wasPaused = true;
        }
    }

    /**
     * Shows the pause overlay, hides the grid so the tiles cannot be studied while paused, cancels
     * the countdown and pauses the music service if it exists. The pause button is made
     * unclickable until continuarJugando enables it again.
     */
    public void pausar(View view) {
        wasPaused = true;
        pauseButton.setClickable(false);
        RelativeLayout pauseLayout = (RelativeLayout) findViewById(R.id.pauseLayout);
        pauseLayout.setVisibility(View.VISIBLE);
        gridLayout.setVisibility(View.INVISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (musicService != null) {
            musicService.pause();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The countdown is cancelled before finishing so it cannot keep firing for a closed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!AppFlags.adsRemoved) {
            // At 2 or more, a DifColorTask is posted 50 ms later on the current thread's looper.
            // Below 2, K1_2.gamesSinceInterstitial is only incremented.
            if (K1_2.gamesSinceInterstitial >= 2) {
                DifColorTask backHandler = new DifColorTask(this, 0);
                new Handler().postDelayed(backHandler, 50);
            } else {
                K1_2.gamesSinceInterstitial += 1;
            }
        }
        finish();
        // Plays the enter and exit animations as the transition away from this screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Reverses each step of pausar. The new countdown starts from elapsedTime, and music restarts
     * only when isMusicEnabled is true and the service exists.
     */
    public void continuarJugando(View view) {
        wasPaused = false;
        pauseButton.setClickable(true);
        RelativeLayout pauseLayout = (RelativeLayout) findViewById(R.id.pauseLayout);
        pauseLayout.setVisibility(View.INVISIBLE);
        gridLayout.setVisibility(View.VISIBLE);
        countDownTimer = new ActivityCountdown(this, elapsedTime, 17).start();
        if (isMusicEnabled()) {
            if (musicService != null) {
                musicService.start();
            }
        }
    }

    public void startGame(View view) {
        // An interstitial is loaded only when gameInProgress is already true at this call, ads are
        // enabled and K1_2.gamesSinceInterstitial is at least 2.
        if (gameInProgress) {
            if (!AppFlags.adsRemoved) {
                if (K1_2.gamesSinceInterstitial >= 2) {
                    loadInterstitial();
                }
            }
        }
        // The old buttons must be removed before buildGrid adds new ones, or the grids would pile
        // up. resetLayout sets gameInProgress to false, so the interstitial check above has to run
        // before it.
        gridLayout.removeAllViews();
        resetLayout();
        bonusShown = false;
        correctCount = 0;
        errorCount = 0;
        score = 0;
        // Every per-round counter goes back to its starting value, so the next result reflects
        // this round only.
        elapsedTime = 0;
        difficultyLevel = 1;
        bestScoreText.setText(""); //$NON-NLS-1$
        buildGrid();
        // Starts the countdown with 90000, the same argument position where continuarJugando
        // passes elapsedTime.
        countDownTimer = new ActivityCountdown(this, 90000, 17).start();
    }

    /**
     * Builds one round's grid: the size follows difficultyLevel, one random base color index (0 to
     * 14, different from the last grid's) colors every tile, and one random tile gets a differing
     * shade. Each tile is a new Button placed by absolute margins inside gridLayout and wired to
     * ActivityClickDispatcher.
     */
    public final void buildGrid() {
        gridLayout.startAnimation(blinkAnimation);
        int numButtons, numPerRow;
        // Sizes by level: 1 is 3 by 3, 2 is 4 by 4, 3 and 4 are 5 by 5, 5 and 6 are 6 rows of 5, 7
        // and 8 are 6 by 6, and anything else is 7 rows of 6.
        if (difficultyLevel == 1) {
            numPerRow = 3;
            numButtons = 9;
        } else if (difficultyLevel == 2) {
            numPerRow = 4;
            numButtons = 16;
        } else if (difficultyLevel == 3 || difficultyLevel == 4) {
            numPerRow = 5;
            numButtons = 25;
        } else if (difficultyLevel == 5 || difficultyLevel == 6) {
            numPerRow = 5;
            numButtons = 30;
        } else if (difficultyLevel == 7 || difficultyLevel == 8) {
            numPerRow = 6;
            numButtons = 36;
        } else {
            numPerRow = 6;
            numButtons = 42;
        }
        // The cell width uses integer division before scaling to 90 percent. For example, 1080 px
        // with 3 per row gives a 360 px cell and 324 px buttons.
        int buttonWidth = (int) ((screenWidth / numPerRow) * 0.9);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                buttonWidth, buttonWidth);
        int buttonNum = 0;
        Random random1 = new Random();
        // Picks the odd tile's position in [0, numButtons). Rows times numPerRow equals numButtons
        // for every size above, so exactly one button's buttonNum matches it.
        int correctButton = random1.nextInt(numButtons);
        int correctAlpha = 0;
        int i = 0;
        int backgroundIndex;
        // Draws again until the index differs from the previous grid's. With 15 choices and one
        // excluded, each draw succeeds with probability 14/15.
        do {
            backgroundIndex = random1.nextInt(15);
        } while (backgroundIndex == lastColorIndex); // evita repetir el color de la cuadrícula anterior
        lastColorIndex = backgroundIndex;
        // The row count is numButtons / numPerRow, for example 30 / 5 = 6 rows on levels 5 and 6.
        while (i < numButtons / numPerRow) {
            for (int j = 0; j < numPerRow; j++) {
                Button btn = new Button(this);
                // El id concatena el número de fila y el de columna
                btn.setId((Integer.parseInt(String.valueOf(i + 1) + String.valueOf(j + 1))));
                btn.setBackgroundResource(R.drawable.btn_darktrans);
                // The cast requires the btn_darktrans resource to produce a GradientDrawable; any
                // other drawable type would throw a ClassCastException here.
                GradientDrawable gradientDrawable = (GradientDrawable) btn.getBackground();
                // Each base index has one shade for ordinary tiles, passed with flag "0", and six
                // shades for the odd tile, passed with flag "1". Levels above 6 are tested first,
                // then levels 1 and 2, and every other level, including 0, takes the middle pair.
                // A coin flip in correctAlpha chooses which shade of the pair is used.
                if (backgroundIndex == 0) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#ede906", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#c9c002", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#fcf447", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#b7af02", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#f6f211", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#c0b70a", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#dad002", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 1) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#3683ec", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#2a6fcd", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#4d8fe3", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#245fac", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#3a89ee", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#226bc6", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#2776da", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 2) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#a70a0a", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#890202", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#b31111", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#7a0101", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#a90b0b", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#840202", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#950202", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 3) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#fc9e31", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#df7f11", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#faa645", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#cb791b", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#faa13c", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#d57b15", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#e68a20", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 4) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#90e5a3", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#6dc481", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#9decaf", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#67bf7b", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#92e7a5", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#68b97b", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#7ed592", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 5) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#a60695", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#8f027f", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#bb0fa9", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#7c036f", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#ae149e", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#8c0d7f", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#990289", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 6) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#9905d5", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#7401a2", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#ac0eec", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#680391", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#9905d5", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#7401a2", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#8603bb", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 7) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#04b441", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#019735", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#0dcb4f", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#027a2c", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#0ab847", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#028f33", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#01a239", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 8) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#84e3cf", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#6fc5b3", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#99ecdb", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#92cbbf", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#7ae8d1", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#62c4af", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#7ad5c2", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 9) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#eba1a3", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#cf8a8c", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#fbb3b5", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#d88083", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#f5a6a8", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#cc888a", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#e19799", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 10) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#fafcb0", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#e3e59b", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#fdfecd", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#dee17c", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#f1f3b6", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#dbdd97", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#f5f7a5", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 11) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#75f3f1", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#3adedb", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#95f0ef", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#24cac7", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#83fcfa", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#2fd6d4", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#41efec", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 12) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#fac568", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#f0b54e", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#fdcf7f", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#d8a347", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#f5c776", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#f7b746", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#f5bd5b", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 13) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#d983f9", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#cd65f5", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#e19bfc", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#bc57e3", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#dc8ff9", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#ca57f7", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#d372f8", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                } else if (backgroundIndex == 14) {
                    if (correctButton == buttonNum) {
                        if (difficultyLevel > 6) {
                            correctAlpha = random1.nextInt(2);
                            if (correctAlpha == 0) {
                                f_2.colorTile("#5dfd50", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                f_2.colorTile("#18dd08", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                            }
                        } else {
                            if (difficultyLevel == 1 || difficultyLevel == 2) {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#89fa80", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#12c603", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            } else {
                                correctAlpha = random1.nextInt(2);
                                if (correctAlpha == 0) {
                                    f_2.colorTile("#71f766", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                } else {
                                    f_2.colorTile("#13d104", gradientDrawable, btn, "1"); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                            }
                        }
                    } else {
                        f_2.colorTile("#20f60f", gradientDrawable, btn, "0"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                // Buttons are numbered in row-major order, so odd tile k sits at row k / numPerRow
                // and column k % numPerRow. For example, k = 7 with 3 per row lands at row 2,
                // column 1 (counting from 0), with id 32.
                buttonNum++;
                // Each step adds the button width plus a gap of (int)(cell - cell * 0.95). For
                // example, 1080 px with 3 per row gives a 324 px button and an 18 px gap, so
                // columns start at 0, 342 and 684, and the grid spans 1008 px.
                params.setMargins(
                        j * buttonWidth
                                // Agrega el margen por columna
                                + (j * ((int) ((screenWidth / numPerRow)
                                - (screenWidth / numPerRow) * 0.95)))
                        , i * buttonWidth
                                // Agrega el margen por fila
                                + i
                                * (int) ((screenWidth / numPerRow)
                                - (screenWidth / numPerRow) * 0.95),
                        0, 0);
                btn.setLayoutParams(params);
                // Each button gets its own dispatcher built with this activity, the button itself
                // and 19, so the click handler knows which tile was tapped.
                btn.setOnClickListener(new ActivityClickDispatcher(this, btn, 19));
                gridLayout.addView(btn);
                // A fresh params object is needed for the next button because each button keeps
                // the instance it was given; changing a shared one would move the buttons already
                // placed.
                params = new RelativeLayout.LayoutParams(buttonWidth, buttonWidth);
            }
            i++;
        }
    }

    /**
     * Puts the screen into playing state: the overlays, result panel and ad offer are hidden, the
     * grid and bottom bar are shown, and the pause button is clickable again. Running animations
     * are cleared first so no leftover enter animation stays on the views being hidden.
     */
    public final void resetLayout() {
        pauseButton.setClickable(true);
        gameInProgress = false;
        overlayLayout.clearAnimation();
        resultLayout.clearAnimation();
        scrollView.clearAnimation();
        actionLayout.clearAnimation();
        overlayLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        actionLayout.setVisibility(View.INVISIBLE);
        adLayout.setVisibility(View.INVISIBLE);
        AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE)
                .playOn(findViewById(R.id.adLayout));
        RelativeLayout adMobView = (RelativeLayout) findViewById(R.id.adMobView);
        adMobView.setVisibility(View.GONE);
        instructionText.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        gridLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the score into a 0 to 10 rating, score / 5000 * 10 capped at 10: 3200 gives 6.4 and
     * 6000 gives 10. The rating is then compared with the stored best, written to the screen and
     * added to the stored record.
     */
    public final void updateBestScore() {
        double sc = ((double) score / 5000) * 10;
        if (sc >= 10) {
            sc = 10.0;
        }
        GameRecord jugBD = getScoreRecord(gameKey);
        if (jugBD != null) {
            // The stored description is parsed as an integer best score, so it must hold digits.
            // showResult's first-game path inserts "0" to meet this. A tie counts as not beating
            // the best.
            if (Integer.parseInt(jugBD.description) < score) {
                statusText.setText(getString(R.string.new_best));
                statusText.setTextColor(Color.parseColor("#DBA901")); //$NON-NLS-1$
                bestScoreText.setText(String.valueOf(score));
                bestScoreText.setTextColor(Color.parseColor("#DBA901")); //$NON-NLS-1$
            } else {
                statusText.setText(getString(R.string.see_you_next_time));
                statusText.setTextColor(Color.parseColor("#52666b")); //$NON-NLS-1$
                bestScoreText.setText(jugBD.description);
                bestScoreText.setTextColor(Color.parseColor("#52666b")); //$NON-NLS-1$
            }
            if (Integer.parseInt(jugBD.description) < score) {
                // Only a beaten best passes the new score as the record string; otherwise an empty
                // string goes in its place. In both cases count grows by 1, average has sc added,
                // and level has the score added.
                updateScore(gameKey,
                        String.valueOf(score),
                        jugBD.count + 1, jugBD.average + sc,
                        jugBD.level + score,
                        actualizarPuntajeJugador);
            } else {
                updateScore(gameKey,
                        "", jugBD.count + 1, jugBD.average + sc, //$NON-NLS-1$
                        jugBD.level + score, actualizarPuntajeJugador);
            }
        } else {
            // With no stored record this round is the best by default, so it is inserted with a
            // count of 1, the rating as average and the score as level.
            statusText.setText(getString(R.string.new_best));
            statusText.setTextColor(Color.parseColor("#DBA901")); //$NON-NLS-1$
            bestScoreText.setText(String.valueOf(score));
            bestScoreText.setTextColor(Color.parseColor("#DBA901")); //$NON-NLS-1$
            insertScore(gameKey,
                    String.valueOf(score),
                    1, sc, score, actualizarPuntajeJugador);
        }
    }

    /**
     * Static and driven entirely through the passed activity's fields. It fills the result texts
     * and animated bars, then runs one of several storage paths chosen by whether the player has a
     * record and how many games were played, and finally resets actualizarPuntajeJugador.
     */
    public static void showResult(PercepDifColorActivity game) {
        String gamePrefix = game.gameKey;
        // On screens under 400 px tall the ad container is hidden to leave room for the result
        // panel.
        if (game.screenHeight < 400) {
            game.adContainer.setVisibility(View.GONE);
        }
        game.resultLayout.setVisibility(View.VISIBLE);
        game.resultLayout.startAnimation(game.enterAnimation);
        if (game.score < 0) {
            game.score = 0;
        }
        {
            StringBuilder sb = new StringBuilder();
            sb.append(game.getString(R.string.score));
            sb.append(": ");
            AnimationHelper.appendAndSetText(game.score, sb, game.scoreText);
        }
        game.correctCountText.setText(String.valueOf(game.correctCount));
        game.errorCountText.setText(String.valueOf(game.errorCount));
        int total = game.errorCount + game.correctCount;
        // The error percentage is rounded, for example 3 errors out of 12 gives 25. With no taps
        // at all, 0.0 / 0 is NaN and Math.round(NaN) returns 0, so the text shows 0%.
        int percent = (int) Math.round(((double) game.errorCount / total) * 100);
        {
            StringBuilder sb = new StringBuilder();
            AnimationHelper.appendValueSuffixAndSetText(percent, sb, "%", game.percentText);
        }
        // Each bar's maximum is total * 100. ProgressAnimation receives total * 100 and total *
        // 100 minus the count times 100; for example, 9 correct out of 12 passes 1200 and 300.
        if (total != 0) {
            game.correctBar.setMax(total * 100);
            Animation a1 = new ProgressAnimation(
                    game.correctBar,
                    total * 100,
                    total * 100 - game.correctCount * 100);
            a1.setDuration(1500);
            game.correctBar.startAnimation(a1);
            game.errorBar.setMax(total * 100);
            a1 = new ProgressAnimation(game.errorBar,
                    total * 100,
                    total * 100 - game.errorCount * 100);
            a1.setDuration(1500);
            game.errorBar.startAnimation(a1);
            // The percentage bar uses a maximum of 1000 and passes 1000 - percent * 10, for
            // example 750 for 25%.
            game.percentBar.setMax(1000);
            a1 = new ProgressAnimation(game.percentBar,
                    1000,
                    1000 - percent * 10);
            a1.setDuration(1500);
            game.percentBar.startAnimation(a1);
        } else {
            // With no taps, all three bars are set to a full 100 of 100, so no bar gets a maximum
            // of 0.
            game.correctBar.setMax(100);
            game.correctBar.setProgress(100);
            game.errorBar.setMax(100);
            game.errorBar.setProgress(100);
            game.percentBar.setMax(100);
            game.percentBar.setProgress(100);
        }
        // Uses the same 0 to 10 formula as updateBestScore. The text keeps one decimal through
        // "#.#", while the bar uses the rounded whole value: 3200 shows 6.4, and the bar gets 1000
        // and 1000 - 6 * 100 = 400.
        Double sc1 = ((double) game.score / 5000) * 10;
        if (sc1 >= 10) {
            sc1 = 10.0;
        }
        Format formatter = new DecimalFormat("#.#"); //$NON-NLS-1$
        int rating = (int) Math.round(sc1);
        game.ratingText.setText(formatter.format(sc1));
        game.ratingBar.setMax(1000);
        Animation a1 = new ProgressAnimation(game.ratingBar, 1000, 1000 - rating * 100);
        a1.setDuration(1500);
        game.ratingBar.startAnimation(a1);
        // Places the scroll view below actionLayout so the two panels stack when they appear.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) game.scrollView.getLayoutParams();
        rlp.addRule(RelativeLayout.BELOW, R.id.actionLayout);
        game.scrollView.setLayoutParams(rlp);
        // A player with no record gets the welcome text and a starting row of "0" with zero
        // counts. updateBestScore is not called on this path, and the leaderboard block below is
        // skipped.
        if (!game.hasPlayerScore(gamePrefix, false)) {
            game.statusText.setText(game.getString(R.string.welcome));
            game.statusText.setTextColor(Color.parseColor("#52666b")); //$NON-NLS-1$
            game.insertScore(game.gameKey, "0", 0, 0.00, 0, game.actualizarPuntajeJugador); //$NON-NLS-1$
            game.showPanels();
        } else {
            // A signed-in player's score is submitted below, so the rows are saved as uploaded.
            game.actualizarPuntajeJugador = game.isSignedIn();
            // On the second recorded game, the best score and grades are saved and a hint dialog
            // is shown that cannot be dismissed by tapping outside it.
            int gamesPlayed = game.getTotalGamesPlayed(gamePrefix, false);
            if (gamesPlayed == 2) {
                game.updateBestScore();
                game.saveGrades(true, gamePrefix, false, game.actualizarPuntajeJugador);
                AlertDialog.Builder dialogHint2 = new AlertDialog.Builder(game,
                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                dialogHint2.setTitle(game.getString(R.string.game_hint));
                dialogHint2.setMessage(Html.fromHtml(game.getString(R.string.combo_hint)));
                dialogHint2.setCancelable(false);
                dialogHint2.setPositiveButton("Ok", new DialogClickListener(15));
                dialogHint2.create().show();
                game.showPanels();
            } else if (gamesPlayed > 2) {
                GameRecord jugBD = game.getScoreRecord(gamePrefix);
                int recordScore = 0;
                float percentComp = 0;
                // percentComp is the stored best read as a float. recordScore comes from f_2.roundScaled
                // with 100 and 75.
                if (jugBD != null) {
                    percentComp = Float.valueOf(jugBD.description);
                    recordScore = f_2.roundScaled(percentComp, 100F, 75F);
                }
                // Ofrece la bonificación si el puntaje quedó entre el umbral calculado y el récord
                if (jugBD != null && !game.bonusShown && percentComp != 0 && percentComp >= game.score && game.score >= recordScore) {
                    game.scrollView.setVisibility(View.INVISIBLE);
                    // The offer text joins two string resources around bonusAmount and is parsed
                    // as HTML, so the resources may contain markup.
                    game.bonusText.setText(Html.fromHtml(game.getString(R.string.text_bonus1)
                            + String.valueOf(game.bonusAmount)
                            + game.getString(R.string.text_bonus2)
                    ));
                    game.adLayout.setVisibility(View.VISIBLE);
                    game.bonusShown = true;
                } else {
                    game.showPanels();
                    game.updateBestScore();
                }
                // Grades are saved with false as the first argument on both the offer and no-offer
                // paths, while the second-game path passes true.
                game.saveGrades(false, gamePrefix, false, game.actualizarPuntajeJugador);
            } else {
                game.showPanels();
                game.updateBestScore();
            }
            // commit writes the flag synchronously before the leaderboard calls below, unlike
            // apply, which writes in the background.
            final SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(game);
            SharedPreferences.Editor editor = pref1.edit();
            editor.putBoolean("not_actualiz", false); //$NON-NLS-1$
            editor.commit();
            // Score submission and the achievement check happen only for a signed-in player,
            // matching the actualizarPuntajeJugador value set at the start of this branch.
            if (game.isSignedIn()) {
                game.submitScore(game.getString(R.string.leaderboard_percepcion), game.score);
                game.checkTotalAchievements();
            }
        }
        // Cleared so that score writes made outside this method, such as from the bonus flow,
        // start from false unless they set it again.
        game.actualizarPuntajeJugador = false;
    }

    /**
     * Brings in the action buttons and the scroll panel together, both using the shared
     * enterAnimation. showResult calls it on each path except the bonus offer.
     */
    public final void showPanels() {
        actionLayout.setVisibility(View.VISIBLE);
        actionLayout.startAnimation(enterAnimation);
        scrollView.setVisibility(View.VISIBLE);
        scrollView.startAnimation(enterAnimation);
    }
}
