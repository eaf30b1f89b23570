/*
 * Runs a number-pyramid puzzle: generatePuzzle fills a pyramid whose base cells are random values
 * from 1 to 5 and whose every higher cell is the sum of the two cells beneath it, then blanks the
 * cells not named by one of nine fixed patterns for the chosen difficulty. startGame resets the
 * round state, calls generatePuzzle and then buildPyramidBoard, which lays the cells out as
 * TextViews on gameBoard, and starts the Chronometer; introNum edits the cell held in enteredText
 * and enables the submit button once hiddenCount reaches zero. The static showResults reads
 * difficulty, levelKey, elapsedTime, timedMode and newRecord from the activity to show points, a
 * rating from 0 to 10 and the best time, and to store and submit scores. onCreate sizes nearly
 * every view from the screen's pixel size, aspect ratio and diagonal in inches, while pausar,
 * continuarJugando, onPause and onResume keep the timer consistent across pauses through pausedAt.
 */
package evdavik.brain.training.Analisis;

import app.base.BaseGameActivity;
import app.base.DialogOkListener;
import app.ads.AdManager;
import app.ads.ClickHandler;
import app.ads.GameClickListener;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.audio.PlayerReleaseListener;
import app.ui.actions.PiramideHideRunnable;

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
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import config.AppFlags;

/**
 * The fields are public, and the static showResults and playSound take the activity as a parameter
 * and read and write those fields directly instead of through getters.
 */
public class AnalisPiramideActivity extends BaseGameActivity {

    // TextView
    public TextView titleText, easyLabelView, mediumLabel, hardLabel, enteredText, counterText;

    // Buttons
    public Button newGameButton, easyButton, mediumButton, hardButton, pauseButton,
           menuButton, submitButton;

    // Progress
    public ProgressBar timeProgress, difficultyProgress, checkButton, accuracyProgress;

    // Layouts
    public RelativeLayout middleLayout, summaryPanel, controlsLayout,
                   resultsPanel, headerLayout, bottomLayout;
    /**
     * Bound to the view with id resultsGroupLayout; showResults places it below resultsLayout and
     * shows it, and startGame hides it again.
     */
    public ScrollView pyramidScroll;
    /**
     * Parent of the whole pyramid: buildPyramidBoard adds every cell, the submit button,
     * counterText and the hidden image to it, and startGame removes all of them before a new board
     * is built.
     */
    public RelativeLayout gameBoard;

    // Summary
    public TextView easyLabel, statusText, hintText, inputText,
             levelText, timeLabel, scoreLabel, ratingText,
             recordText, bestTimeText, timeText;

    /**
     * The Chronometer shows the current elapsedRealtime minus its base, so startGame sets the base
     * to now and continuarJugando moves it forward by the paused span.
     */
    public Chronometer timer;

    // Typeface y animación
    public Typeface boldFont, regularFont;
    /**
     * Loaded once in onCreate and started on both resultsPanel and pyramidScroll when results
     * appear.
     */
    public Animation entryAnimation;

    // Medidas de pantalla
    public int screenWidth, screenHeight;
    /**
     * Diagonal in inches, from xdpi and ydpi or, for some narrow screens, from densityDpi; the
     * thresholds 4.0, 4.5, 6.5 and 7 used below choose text and cell sizes from it.
     */
    public double screenDiagonal;
    public DisplayMetrics displayMetrics;

    // Datos de juego
    public boolean isPaused = false;
    /**
     * Checked by startGame to decide whether to load an interstitial and by onPause to decide
     * whether the pause overlay is needed; startGame sets it to false.
     */
    public boolean gameStarted;
    /**
     * Round number within a game, starting at 1; generatePuzzle uses it to pick an entry of
     * shuffledDigits and counterText shows it out of 5.
     */
    public int stage;
    /**
     * elapsedRealtime at the moment of pausing, or 0 after startGame; continuarJugando adds the
     * time since then to the Chronometer base.
     */
    public long pausedAt = 0;
    /**
     * When true, showResults shows the correct text, fills the first bar, may store a new best
     * time and submits to a leaderboard; when false the round is shown as incorrect and no time
     * record is made.
     */
    public boolean timedMode = false;
    /**
     * Round time in milliseconds that showResults turns into points, the displayed time and the
     * stored best time; startGame resets it to 0.
     */
    public long elapsedTime = 0;
    /**
     * 1, 2 or 3: sets the base width (5, 6 or 7 cells), the pattern table used and the per-second
     * point penalty (20, 10 or 5).
     */
    public int difficulty = 1;
    /**
     * Count of blank cells still without a value: generatePuzzle sets it to the number of hidden
     * cells, introNum lowers it when a blank cell gets its first digit and raises it on Clear, and
     * submit is enabled at 0.
     */
    public int hiddenCount;
    /**
     * The full solution as strings, apex first once generatePuzzle has reversed it.
     */
    public ArrayList pyramidValues;
    /**
     * The strings 0 to 8 in random order, built only when stage is 1 and indexed by stage in later
     * rounds.
     */
    public ArrayList shuffledDigits;
    /**
     * Same order as pyramidValues but with every cell outside the visible pattern replaced by an
     * empty string; buildPyramidBoard reads it to fill and style the cells.
     */
    public ArrayList pyramidCells;

    /**
     * Key for the mode as a whole, used for the games-played count, hasPlayerScore and saveGrades,
     * while levelKey keys the per-difficulty score row.
     */
    public final String modeKey          = "analis_piramide";
    /**
     * Kept in step with difficulty by the three checked methods and by the level lock in onCreate;
     * showResults reads and writes the score record under it.
     */
    public String levelKey               = "analis_piramide_facil";
    /**
     * Passed to every insertScore, updateScore and saveGrades call; showResults sets it only when
     * a player score exists and resets it to false when it ends.
     */
    public boolean newRecord             = false;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The context handed to super is newBase passed through m0_2.G and then
        // ContextWrapperHelper.wrap, so getString, getResources and other calls the activity
        // resolves through its base context go through the wrapped one.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
    }

    /* ***************************** CICLO DE VIDA ***************************** */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pyramid_analysis);

        PreferenceManager.getDefaultSharedPreferences(this);

        // Both fonts are loaded from the app's assets once here; boldFont is used for nearly every
        // text, regularFont for the intro and difficulty labels.
        boldFont    = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

        entryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_in_right);

        pyramidScroll = (ScrollView) findViewById(R.id.resultsGroupLayout);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setTypeface(boldFont);

        newGameButton = (Button) findViewById(R.id.newGameButton);
        newGameButton.setTypeface(boldFont);

        easyLabelView = (TextView) findViewById(R.id.introDifficultyText);
        easyLabelView.setTypeface(regularFont);

        mediumLabel = (TextView) findViewById(R.id.introLevelText);
        mediumLabel.setTypeface(regularFont);

        hardLabel = (TextView) findViewById(R.id.loadingText);
        hardLabel.setTypeface(regularFont);

        easyButton   = (Button) findViewById(R.id.easyDifficultyButton);
        mediumButton = (Button) findViewById(R.id.mediumDifficultyButton);
        hardButton   = (Button) findViewById(R.id.hardDifficultyButton);

        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);

        // Alto y ancho de la pantalla
        DisplayMetrics metrics = new DisplayMetrics();
        // Width and height in pixels from the default display; these two fields drive almost every
        // size set below.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels;

        // Tamaño en pulgadas (diagonal)
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // xdpi and ydpi are physical pixels per inch on each axis, so the pixel counts divided by
        // them give inches and the diagonal follows by Pythagoras. Example: 1080 x 1920 at 440 dpi
        // on both axes gives 2.45 and 4.36 inches and a diagonal of about 5.0.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        // Excepción: pantallas pequeñas con densidad elevada
        if (dm.widthPixels < 800 && screenInches > 6.0) {
            double x_inches = dm.widthPixels / (double) dm.densityDpi;
            double y_inches = (dm.heightPixels) / (double) dm.densityDpi;
            double width_inches = Math.pow(x_inches, 2);
            double height_inches = Math.pow(y_inches, 2);
            screenDiagonal = Math.sqrt(width_inches + height_inches);
        }
        else {
            screenDiagonal = screenInches;
        }

        // Densidad
        displayMetrics = getResources().getDisplayMetrics();

        gameBoard = (RelativeLayout) findViewById(R.id.gameLayout);

        // Con menos de 2 partidas jugadas los niveles quedan bloqueados en medio
        if (getTotalGamesPlayed(modeKey, true) < 2) {
            // showResults makes these clickable again as soon as the games-played count reaches
            // exactly 2, without restarting the activity.
            easyButton.setClickable(false);
            mediumButton.setClickable(false);
            hardButton.setClickable(false);
            easyLabelView.setClickable(false);
            mediumLabel.setClickable(false);
            hardLabel.setClickable(false);
            easyButton.setBackgroundResource(R.drawable.diff_off);
            mediumButton.setBackgroundResource(R.drawable.diff_on);
            hardButton.setBackgroundResource(R.drawable.diff_off);
            difficulty = 2;
            levelKey = "analis_piramide_medio";
            // On screens under 800 px tall the board's margins are zeroed, but only in this locked
            // case.
            if (screenHeight < 800) {
                RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) gameBoard.getLayoutParams();
                layoutParamsTop.setMargins(0, 0, 0, 0);
                gameBoard.setLayoutParams(layoutParamsTop);
            }
        }

        middleLayout = (RelativeLayout) findViewById(R.id.siLayout);
        summaryPanel = (RelativeLayout) findViewById(R.id.gameTopBar);

        timer = (Chronometer) findViewById(R.id.clock);
        timer.setTypeface(boldFont);
        // One dp converted to pixels, used as radius and both offsets of the black shadow on the
        // timer and on timeText; at density 3.0 it is 3 pixels.
        float shadOw = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        timer.setShadowLayer(shadOw, shadOw, shadOw, Color.BLACK);

        pauseButton = (Button) findViewById(R.id.settingsButton);
        menuButton = (Button) findViewById(R.id.backButton);
        menuButton.setTypeface(boldFont);
        controlsLayout = (RelativeLayout) findViewById(R.id.gameControlsPanel);

        resultsPanel = (RelativeLayout) findViewById(R.id.resultsLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.siLayout5);

        timeText = (TextView) findViewById(R.id.saveResultText);
        timeText.setTypeface(boldFont);
        timeText.setShadowLayer(shadOw, shadOw, shadOw, Color.BLACK);
        easyLabel = (TextView) findViewById(R.id.easyText);
        easyLabel.setTypeface(boldFont);
        statusText = (TextView) findViewById(R.id.rateProgressText);
        statusText.setTypeface(boldFont);
        hintText = (TextView) findViewById(R.id.checkProgressText);
        hintText.setTypeface(boldFont);
        levelText = (TextView) findViewById(R.id.levelProgressText);
        levelText.setTypeface(boldFont);
        inputText = (TextView) findViewById(R.id.accuracyText);
        inputText.setTypeface(boldFont);
        timeLabel = (TextView) findViewById(R.id.timeText);
        timeLabel.setTypeface(boldFont);
        scoreLabel = (TextView) findViewById(R.id.totalScoreText);
        scoreLabel.setTypeface(boldFont);
        ratingText = (TextView) findViewById(R.id.precisionText);
        ratingText.setTypeface(boldFont);
        recordText = (TextView) findViewById(R.id.recordText);
        recordText.setTypeface(boldFont);
        bestTimeText = (TextView) findViewById(R.id.levelText);
        bestTimeText.setTypeface(boldFont);

        timeProgress = (ProgressBar) findViewById(R.id.rateProgressBar);
        difficultyProgress = (ProgressBar) findViewById(R.id.checkProgressBar);
        // checkButton is a ProgressBar; showResults uses it as the points bar with a maximum of
        // 5000.
        checkButton = (ProgressBar) findViewById(R.id.levelProgressBar);
        accuracyProgress = (ProgressBar) findViewById(R.id.accuracyProgressBar);

        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // Below 350 px tall the ad area is removed; otherwise, unless ads are removed, an
        // AdManager is created once and the banner loaded, and any exception from either is caught
        // and ignored so the rest of onCreate still runs.
        if ((screenHeight < 350)) {
            adContainer.setVisibility(View.GONE);
        }
        else {
            if (!AppFlags.adsRemoved) {
                try {
                    if (interstitialAd == null) {
                        interstitialAd = new AdManager(this);
                    }
                    loadBanner();
                } catch (Exception ad) {
                }
            }
        }

        RelativeLayout middleLayoutHeight = (RelativeLayout) findViewById(R.id.choiceGroupLayout);
        // Panels and images are sized as fractions of the screen width; at 1080 px the choice
        // group is 972 wide, the intro text 810 and the header image 720 x 360.
        middleLayoutHeight.getLayoutParams().width = (int) (screenWidth * 0.9);

        TextView introText = (TextView) findViewById(R.id.loadingText2);
        introText.setTypeface(regularFont);
        introText.getLayoutParams().width = (int) (screenWidth * 0.75);

        TextView titleTextCanvas = (TextView) findViewById(R.id.hintButton);
        titleTextCanvas.setTypeface(boldFont);

        ImageView header = (ImageView) findViewById(R.id.introImageView);
        header.getLayoutParams().width = (int) (screenWidth / 1.5);
        header.getLayoutParams().height = (screenWidth / 3);

        summaryPanel.getLayoutParams().width = (int) (screenWidth * 0.9);

        bottomLayout.getLayoutParams().width = (int) (screenWidth * 0.9);

        timeText.getLayoutParams().width = (int) (screenWidth * 0.75);
        timeText.getLayoutParams().height = (int) (screenHeight * 0.1);

        // screenWidth / 4 is integer division before the 2.1 factor: at 1080 px the button is 270
        // * 2.1 = 567 by 180.
        newGameButton.getLayoutParams().width = (int) (((screenWidth / 4) * 2.1));
        newGameButton.getLayoutParams().height = (screenWidth / 6);
        pauseButton.getLayoutParams().width = (int) (screenWidth / 9);
        pauseButton.getLayoutParams().height = (int) (screenWidth / 9);
        middleLayout.getLayoutParams().width = (int) (screenWidth * 0.7);
        middleLayout.getLayoutParams().height = (int) ((screenHeight) / 8);

        easyButton.getLayoutParams().width = (int) (screenWidth / 14);
        easyButton.getLayoutParams().height = (screenWidth / 14);
        mediumButton.getLayoutParams().width = (int) (screenWidth / 14);
        mediumButton.getLayoutParams().height = (screenWidth / 14);
        hardButton.getLayoutParams().width = (int) (screenWidth / 14);
        hardButton.getLayoutParams().height = (screenWidth / 14);

        // Height over width: 1920 / 1080 gives 1.78.
        double diagonal_ratio = screenHeight/(double)screenWidth;

        // Sizes the eleven keypad buttons btn1 to btn11, found by resource name. The first
        // matching branch wins: aspect under 1.5, then height under 800, then diagonal over 6.5,
        // then the rest. Buttons 10 and 11 get 1.5 times the row height in integer steps: at 1080
        // px in the first branch the width is 583 / 4 = 145 and buttons 10 and 11 are 145 * 3 / 2
        // = 217 tall.
        for (int i = 1; i < 12; i++) {
            String buttonID = "btn" + i;
            Button numberButton = (Button) findViewById(getResources().getIdentifier(buttonID, "id", getPackageName()));
            if (diagonal_ratio < 1.5) {
                numberButton.getLayoutParams().width = (int) (screenWidth * 0.54) / 4;
                if (i == 10 || i == 11) {
                    numberButton.getLayoutParams().height = ((int) (screenWidth * 0.54) / 4 * 3) / 2;
                }
                else {
                    numberButton.getLayoutParams().height = (int) ((screenWidth * 0.54) / 4);
                }
            } else if (screenHeight < 800) {
                numberButton.getLayoutParams().width = (int) (screenWidth * 0.57) / 4;
                if (i == 10 || i == 11) {
                    numberButton.getLayoutParams().height = ((int) (screenWidth * 0.57) / 4 * 3) / 2;
                } else {
                    numberButton.getLayoutParams().height = (int) ((screenWidth * 0.57) / 4);
                }
            } else if (screenDiagonal > 6.5) {
                numberButton.getLayoutParams().width = (int) (screenWidth * 0.65) / 4;
                if (i == 10 || i == 11) {
                    numberButton.getLayoutParams().height = ((int) ((screenWidth * 0.67)) / 4 * 3) / 2;
                }
                else {
                    numberButton.getLayoutParams().height = (int) ((screenWidth * 0.67) / 4);
                }
            } else {
                numberButton.getLayoutParams().width = (int) (screenWidth * 0.72) / 4;

                if (i == 10 || i == 11) {
                    numberButton.getLayoutParams().height = (int) ((screenWidth * 0.67)) / 4 * 3 / 2;
                }
                else {
                    numberButton.getLayoutParams().height = (int) ((screenWidth * 0.67)) / 4 ;
                }
            }

            // Button 10 gets a smaller text size than the others in every branch. When no branch
            // matches, a diagonal from 4.5 to 6.5 on a screen that fails the density test, the
            // size from the layout is kept.
            if (screenDiagonal > 6.5) {
                if (i == 10) {
                    numberButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f);
                }
                else {
                    numberButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38f);
                }
            }
            else if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                    (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || ((screenWidth < 1000) && (displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))) {
                if (i == 10) {
                    numberButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                }
                else {
                    numberButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                }
            } else if (screenDiagonal < 4.0) {
                if (i == 10) {
                    numberButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                }
                else {
                    numberButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
                }
            } else if (screenDiagonal < 4.5) {
                if (i == 10) {
                    numberButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                }
                else {
                    numberButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29f);
                }
            }
        }
        // All four result bars are 1/28 of the height, 68 px at 1920.
        timeProgress.getLayoutParams().height = (screenHeight / 28);

        difficultyProgress.getLayoutParams().height = (screenHeight / 28);

        checkButton.getLayoutParams().height = (screenHeight / 28);

        accuracyProgress.getLayoutParams().height = (screenHeight / 28);

        // Places the lower panel 1/50 of the height below its anchor, 38 px at 1920.
        RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParamsTop.setMargins(0, screenHeight / 50, 0, 0);
        bottomLayout.setLayoutParams(layoutParamsTop);

        RelativeLayout.LayoutParams layoutParamsTocoodasHeader = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // Header top margin: 0.5% of the height under 800 px, 5% on large screens, 1% otherwise;
        // at 1920 px on a phone that is 19 px.
        if (screenHeight < 800) {
            int calc = (int) (screenHeight * (0.005));
            layoutParamsTocoodasHeader.setMargins(0, calc, 0, 0);
        }
        else {
            if (screenDiagonal > 6.5) {
                int calc = (int) (screenHeight * (0.05));
                layoutParamsTocoodasHeader.setMargins(0, calc, 0, 0);
            }
            else {
                int calc = (int) (screenHeight * (0.01));
                layoutParamsTocoodasHeader.setMargins(0, calc, 0, 0);
            }
        }
        headerLayout.setLayoutParams(layoutParamsTocoodasHeader);

        // These three LayoutParams are only changed with setMargins in the branches below and are
        // applied together after them, so a later setMargins on the same object replaces an
        // earlier one.
        RelativeLayout.LayoutParams layoutParamsTimer = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsCounter = (RelativeLayout.LayoutParams) summaryPanel.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsButtonsPanel = (RelativeLayout.LayoutParams) controlsLayout.getLayoutParams();
        // The controls panel's top margin is the result of f_2.roundScaled with the display's
        // xdpi, the default density and 15; screens under 800 px tall redo it with 2 further down.
        layoutParamsButtonsPanel.setMargins(0,
                androidx.activity.f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi, DisplayMetrics.DENSITY_DEFAULT, 15), 0, 0);

        // TABLETS GRANDES
        if (screenDiagonal > 6.5) {
            // This branch is tested before the small-or-dense one, so a screen over 6.5 inches
            // that would also pass that test still gets these sizes.
            layoutParamsTimer.setMargins(0, screenHeight / 30, 0, 0);
            layoutParamsCounter.setMargins(0, screenHeight / 20, 0, 0);
            newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
            titleTextCanvas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            easyLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            mediumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            hardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
            timer.getLayoutParams().width = (int) (screenWidth / 4.5);
            timer.getLayoutParams().height = (screenWidth / 8);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
            easyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31f);
            bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
            menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f);
        }
        // PANTALLAS PEQUEÑAS O DE ALTA DENSIDAD
        else if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || ((screenWidth < 1000) && (displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))) {
            // This is the button's own LayoutParams object, so the under-800 block below can
            // replace this 20 px margin by reusing it.
            RelativeLayout.LayoutParams layoutParamsRow = (RelativeLayout.LayoutParams) newGameButton.getLayoutParams();
            layoutParamsRow.setMargins(0, 20, 0, 0);
            newGameButton.setLayoutParams(layoutParamsRow);
            pyramidScroll.setPadding(pyramidScroll.getPaddingLeft(), pyramidScroll.getPaddingTop(),
                    pyramidScroll.getPaddingRight(), 0);
            newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            titleTextCanvas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            easyLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            mediumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            hardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            timer.getLayoutParams().width = (screenWidth / 4);
            timer.getLayoutParams().height = (screenWidth / 7);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            easyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        }
        // RESTO DE DISPOSITIVOS
        else if (screenHeight < 800) {
            // Reached only with a diagonal of 6.5 or less and a failed small-or-dense test; such
            // screens 800 px tall or more keep the layout's text sizes, and those under 400 px
            // tall have most sizes shrunk once more.
            newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            titleTextCanvas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            easyLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            mediumLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            hardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
            easyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
            if (screenHeight < 400) {
                newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                titleTextCanvas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
                easyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                bestTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            }
        }
        // Runs after whichever text branch applied, including the dense one, and overrides the
        // new-game button's margin and size and the timer box; at 720 px wide the button becomes
        // 180 * 1.8 = 324 by 102.
        if (screenHeight < 800) {
            RelativeLayout.LayoutParams layoutParamsRow2 = (RelativeLayout.LayoutParams) newGameButton.getLayoutParams();
            layoutParamsRow2.setMargins(0, 10, 0, 0);
            newGameButton.setLayoutParams(layoutParamsRow2);
            newGameButton.getLayoutParams().width = (int) (((screenWidth / 4) * 1.8));
            newGameButton.getLayoutParams().height = (screenWidth / 7);
            layoutParamsButtonsPanel.setMargins(0,
                    androidx.activity.f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi, DisplayMetrics.DENSITY_DEFAULT, 2), 0, 0);
            layoutParamsTimer.setMargins(0, screenHeight / 45, 0, 0);
            layoutParamsCounter.setMargins(0, screenHeight / 30, 0, 0);
            timer.getLayoutParams().width = (int) (screenWidth / 4.5);
            timer.getLayoutParams().height = (screenWidth / 8);
            // Under 400 px the margins shrink again, the header image becomes a square of width /
            // 3 and the button margin drops to 5 px on the same params object, which is then
            // reapplied.
            if (screenHeight < 400) {
                layoutParamsTimer.setMargins(0, screenHeight / 50, 0, 0);
                layoutParamsCounter.setMargins(0, screenHeight / 40, 0, 0);
                header.getLayoutParams().width = (screenWidth / 3);
                header.getLayoutParams().height = (screenWidth / 3);
                RelativeLayout.LayoutParams coodasLayoutParamsintroText = (RelativeLayout.LayoutParams) introText.getLayoutParams();
                coodasLayoutParamsintroText.setMargins(0, 0, 0, 0);
                introText.setLayoutParams(coodasLayoutParamsintroText);
                layoutParamsRow2.setMargins(0, 5, 0, 0);
                newGameButton.setLayoutParams(layoutParamsRow2);
            }
        }

        // The margins chosen above take effect only here, after every branch has had its say.
        controlsLayout.setLayoutParams(layoutParamsButtonsPanel);
        timeText.setLayoutParams(layoutParamsTimer);
        summaryPanel.setLayoutParams(layoutParamsCounter);

        // The interstitial is loaded only after K1_2.gamesSinceInterstitial reaches 2. onBackPressed raises it by one
        // on each exit until then.
        if (!AppFlags.adsRemoved) {
            if (K1_2.gamesSinceInterstitial >= 2)
                loadInterstitial();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // pausedAt is taken only when not already paused, so a pause started by pausar keeps its
        // earlier timestamp and the resume adds the whole paused span.
        if (!isPaused)
            pausedAt = SystemClock.elapsedRealtime();
        if (timer != null)
            timer.stop();
        // The overlay is armed only when gameStarted is false and titleText is hidden; before the
        // first startGame the title is still visible, so leaving the intro screen does not arm it.
        if (!gameStarted && (!titleText.isShown())) {
            isPaused = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After a flagged pause the overlay is shown instead of the board and controls; the player
        // goes back through continuarJugando, which restarts the timer.
        if (isPaused) {
            pauseButton.setClickable(false);
            RelativeLayout pauseScren = (RelativeLayout) findViewById(R.id.pantallavoladora);
            pauseScren.setVisibility(View.VISIBLE);
            gameBoard.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // Once the counter K1_2.gamesSinceInterstitial has reached 2, a PiramideHideRunnable built
        // with this activity and 1 is posted 50 ms later on a Handler of the current thread.
        super.onBackPressed();
        finish();
        if (timer != null)
            timer.stop();
        if (!AppFlags.adsRemoved) {
            if (K1_2.gamesSinceInterstitial >= 2) {
                final Handler handler = new Handler();
                handler.postDelayed(new PiramideHideRunnable(this, 1), 50);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        // Sets the exit transition to the move_in_right and move_in_left animations.
        overridePendingTransition(R.anim.move_in_right, R.anim.move_in_left);
    }

    /* ***************************************** VARIADOS ***************************************** */

    public void introNum(View button) {
        // Keypad handler for the cell held in enteredText. Clear empties a non-empty cell, gives
        // it back to hiddenCount and disables submit; a digit fills the cell. A lone 0 is replaced
        // rather than extended and a value stops growing at three digits, which covers every cell,
        // since the apex over a seven-cell base of values up to 5 is at most 5 * 64 = 320.
        if (enteredText != null) {
            if (((Button) button).getText().toString().equals("Clear")) {
                if (!enteredText.getText().toString().equals("")) {
                    enteredText.setText("");
                    hiddenCount++;
                    submitButton.setBackgroundResource(R.drawable.submit_disabled);
                    submitButton.setEnabled(false);
                }
            } else {
                // hiddenCount drops only when the cell was empty before this digit, so several
                // digits in one cell count once; with 10 blank cells, filling each with any digits
                // brings it to 0.
                if (enteredText.getText().toString().equals(""))
                    hiddenCount--;
                if (enteredText.getText().toString().equals("0"))
                    enteredText.setText(((Button) button).getText().toString());
                else if (enteredText.getText().toString().length() < 3) {
                    enteredText.setText(enteredText.getText().toString() + ((Button) button).getText().toString());
                }
            }
            // Every key press resets the cell to the blank-cell background, whatever it showed
            // before.
            enteredText.setBackgroundResource(R.drawable.cells);
        }
        // Checked even when enteredText is null; submit is enabled once no blank cell is empty,
        // whether or not the values are right.
        if (hiddenCount == 0) {
            submitButton.setBackgroundResource(R.drawable.submit_enabled);
            submitButton.setEnabled(true);
        }
    }

    /**
     * Each of the three difficulty handlers lights its own button, dims the other two and sets
     * difficulty with the matching levelKey; the choice is used at the next startGame.
     */
    public void checkedFacil(View checkedid) {
        // Registrar el nivel elegido
        easyButton.setBackgroundResource(R.drawable.diff_on);
        mediumButton.setBackgroundResource(R.drawable.diff_off);
        hardButton.setBackgroundResource(R.drawable.diff_off);
        difficulty = 1;
        levelKey = "analis_piramide_facil";
    }

    public void checkedMedio(View checkedid) {
        easyButton.setBackgroundResource(R.drawable.diff_off);
        mediumButton.setBackgroundResource(R.drawable.diff_on);
        hardButton.setBackgroundResource(R.drawable.diff_off);
        difficulty = 2;
        levelKey = "analis_piramide_medio";
    }

    public void checkedDificil(View checkedid) {
        easyButton.setBackgroundResource(R.drawable.diff_off);
        mediumButton.setBackgroundResource(R.drawable.diff_off);
        hardButton.setBackgroundResource(R.drawable.diff_on);
        difficulty = 3;
        levelKey = "analis_piramide_dificil";
    }

    /**
     * Shows the result panel for a finished round and records it: fills four animated bars
     * (correctness, difficulty, points, rating) and the time texts, then inserts or updates the
     * score row under levelKey, unlocks the levels at the second game and submits timed results
     * when signed in.
     */
    public static void showResults(AnalisPiramideActivity activity) {
        String modeKey = activity.modeKey;
        // Under 400 px tall the ad area is hidden while results show; startGame shows it again on
        // screens above 350 px.
        if (activity.screenHeight < 400) {
            activity.adContainer.setVisibility(View.GONE);
        }
        activity.resultsPanel.setVisibility(View.VISIBLE);
        activity.resultsPanel.startAnimation(activity.entryAnimation);

        // Puntos: 5500 menos una penalización por segundo según la dificultad
        int penalty = activity.difficulty == 1 ? 20 : (activity.difficulty == 2 ? 10 : 5);
        // The int cast binds to elapsed before the division, so whole seconds are charged.
        // Example: 75,250 ms costs 75 * 20 = 1500 at easy, giving 4000, and 75 * 5 = 375 at hard,
        // giving 5125. There is no floor: 300 s at easy gives -500.
        long elapsed = activity.elapsedTime;
        int points = 5500 - (int) elapsed / 1000 * penalty;
        // Whole minutes and leftover seconds: 75,250 ms gives 75 s, that is 1 minute and 15
        // seconds.
        long totalSeconds = elapsed / 1000L;
        int minutes = (int) (totalSeconds / 60L);
        int seconds = (int) (totalSeconds - minutes * 60);
        Double secondsDecimal = elapsed / 1000.0;
        // The formatter always uses a comma as its separator, whatever the locale, and "#.##"
        // drops trailing zeros. For 75,250 ms it formats as "75,25" and shows "1:15,25". A whole
        // number of seconds has no comma and falls back to ",00".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        Format format = new DecimalFormat("#.##", symbols);
        // Rounding happens in the formatter, so 59,996 ms formats as 60 with no comma and the text
        // shows 59,00, from 0 minutes and 59 seconds.
        String formatted = format.format(secondsDecimal);
        // Under a minute only seconds are shown; otherwise minutes and seconds with a 0 pad below
        // 10 seconds, as in 1:05,25. The decimals always come from the last comma of the full
        // formatted value.
        if (minutes < 1) {
            if (formatted.contains(",")) {
                activity.timeText.setText(activity.getString(R.string.tiempo) + " " + seconds
                        + formatted.substring(formatted.lastIndexOf(",")));
            } else {
                activity.timeText.setText(activity.getString(R.string.tiempo) + " " + seconds + ",00");
            }
        } else if (seconds < 10) {
            if (formatted.contains(",")) {
                activity.timeText.setText(activity.getString(R.string.tiempo) + " " + minutes + ":0"
                        + seconds + formatted.substring(formatted.lastIndexOf(",")));
            } else {
                activity.timeText.setText(activity.getString(R.string.tiempo) + " " + minutes + ":0"
                        + seconds + ",00");
            }
        } else if (formatted.contains(",")) {
            activity.timeText.setText(activity.getString(R.string.tiempo) + " " + minutes + ":"
                    + seconds + formatted.substring(formatted.lastIndexOf(",")));
        } else {
            activity.timeText.setText(activity.getString(R.string.tiempo) + " " + minutes + ":"
                    + seconds + ",00");
        }

        int correctProgress;
        // The correctness bar is either full or empty, following timedMode.
        if (activity.timedMode) {
            activity.statusText.setText(activity.getString(R.string.correcto));
            correctProgress = 1000;
        } else {
            activity.statusText.setText(activity.getString(R.string.incorrecto));
            correctProgress = 0;
        }
        activity.timeProgress.setMax(1000);
        // Each bar here runs for 1.5 s through a ProgressAnimation given its maximum and that
        // maximum minus the shown value, for example 1000 - 333 = 667 for easy on the difficulty
        // bar.
        Animation timeAnimation = new ProgressAnimation(activity.timeProgress, 1000f, 1000 - correctProgress);
        timeAnimation.setDuration(1500L);
        activity.timeProgress.startAnimation(timeAnimation);

        int difficultyValue;
        // The difficulty bar fills a third, two thirds or all of its 1000 for easy, medium and
        // hard.
        if (activity.difficulty == 1) {
            activity.levelText.setText(activity.getString(R.string.facil));
            difficultyValue = 333;
        } else if (activity.difficulty == 2) {
            activity.levelText.setText(activity.getString(R.string.medio));
            difficultyValue = 666;
        } else {
            activity.levelText.setText(activity.getString(R.string.dificil));
            difficultyValue = 1000;
        }
        activity.difficultyProgress.setMax(1000);
        Animation difficultyAnimation = new ProgressAnimation(activity.difficultyProgress, 1000f, 1000 - difficultyValue);
        difficultyAnimation.setDuration(1500L);
        activity.difficultyProgress.startAnimation(difficultyAnimation);

        activity.timeLabel.setText(String.valueOf(points));
        // Points start at 5500 while this bar's maximum is 5000; points pass 5000 only in rounds
        // under 25 s at easy, 50 s at medium or 100 s at hard.
        activity.checkButton.setMax(5000);
        Animation pointsAnimation = new ProgressAnimation(activity.checkButton, 5000, 5000 - points);
        pointsAnimation.setDuration(1500L);
        activity.checkButton.startAnimation(pointsAnimation);

        // Valoración de 0 a 10 a partir de los puntos
        double rating = (double) points / 5000 * 10.0;
        Double ratingValue = rating;
        if (rating >= 10.0) {
            ratingValue = 10.0;
        }
        // The rating text uses one decimal with the default locale's separator, unlike the time
        // texts; its bar uses the rating rounded to a whole number times 100, so 8.0 fills 800 of
        // 1000.
        Format ratingFormat = new DecimalFormat("#.#");
        int roundedRating = (int) Math.round(ratingValue.doubleValue());
        activity.ratingText.setText(ratingFormat.format(ratingValue));
        activity.accuracyProgress.setMax(1000);
        Animation ratingAnimation = new ProgressAnimation(activity.accuracyProgress, 1000f, 1000 - roundedRating * 100);
        ratingAnimation.setDuration(1500L);
        activity.accuracyProgress.startAnimation(ratingAnimation);

        // pyramidScroll is placed below resultsLayout; on screens under 650 px tall the header and
        // record margins are cut and the scroll is pulled 12 px upward.
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) activity.pyramidScroll.getLayoutParams();
        scrollParams.addRule(RelativeLayout.BELOW, R.id.resultsLayout);
        if (activity.screenHeight < 650) {
            RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) activity.headerLayout.getLayoutParams();
            headerParams.setMargins(0, 0, 0, 0);
            activity.headerLayout.setLayoutParams(headerParams);
            scrollParams.setMargins(0, -12, 0, 0);
            RelativeLayout.LayoutParams recordParams = (RelativeLayout.LayoutParams) activity.recordText.getLayoutParams();
            recordParams.setMargins(0, 3, 0, 0);
            activity.recordText.setLayoutParams(recordParams);
        }
        activity.pyramidScroll.setLayoutParams(scrollParams);
        activity.pyramidScroll.setVisibility(View.VISIBLE);
        activity.pyramidScroll.startAnimation(activity.entryAnimation);

        // With no player score yet for the mode, a row with "0", 0, 0.0 and 0 is inserted under
        // levelKey, the record text says there is none, and the games-played, preference and
        // leaderboard steps below are skipped.
        if (!activity.hasPlayerScore(modeKey, true)) {
            activity.recordText.setText(activity.getString(R.string.sin_record));
            activity.recordText.setTextColor(Color.parseColor("#52666b"));
            activity.insertScore(activity.levelKey, "0", 0, 0.0, 0, activity.newRecord);
        } else {
            // A timed score is submitted below when signed in, so the rows are written as uploaded.
            activity.newRecord = activity.isSignedIn() && activity.timedMode;
            GameRecord record = activity.getScoreRecord(activity.levelKey);
            if (record != null) {
                // Without timedMode the stored best stands. With it, a new record needs a stored
                // best above elapsedTime or equal to 0: stored 80000 against 75250 makes a record,
                // stored 70000 does not.
                if ((!activity.timedMode || Integer.parseInt(record.description) <= activity.elapsedTime)
                        && (!activity.timedMode || Integer.parseInt(record.description) != 0)) {
                    // Sin récord nuevo: mostrar el mejor tiempo guardado
                    activity.recordText.setText(activity.getString(R.string.record));
                    activity.recordText.setTextColor(Color.parseColor("#52666b"));
                    // description holds the best time in ms as a string and must parse as an int.
                    int bestMinutes = Integer.parseInt(record.description) / 1000 / 60;
                    int bestSeconds = Integer.parseInt(record.description) / 1000 - bestMinutes * 60;
                    // The best time is formatted like the current time, reusing format with its
                    // comma separator; a stored 0 is shown as plain 0.
                    String bestFormatted = format.format(Double.valueOf(Double.parseDouble(record.description) / 1000.0));
                    if (record.description.equals("0")) {
                        activity.bestTimeText.setText("0");
                    } else if (bestMinutes < 1) {
                        if (bestFormatted.contains(",")) {
                            activity.bestTimeText.setText(bestSeconds + bestFormatted.substring(bestFormatted.lastIndexOf(",")));
                        } else {
                            activity.bestTimeText.setText(bestSeconds + ",00");
                        }
                    } else if (bestSeconds < 10) {
                        if (bestFormatted.contains(",")) {
                            activity.bestTimeText.setText(bestMinutes + ":0" + bestSeconds
                                    + bestFormatted.substring(bestFormatted.lastIndexOf(",")));
                        } else {
                            activity.bestTimeText.setText(bestMinutes + ":0" + bestSeconds + ",00");
                        }
                    } else if (bestFormatted.contains(",")) {
                        activity.bestTimeText.setText(bestMinutes + ":" + bestSeconds
                                + bestFormatted.substring(bestFormatted.lastIndexOf(",")));
                    } else {
                        activity.bestTimeText.setText(bestMinutes + ":" + bestSeconds + ",00");
                    }
                    activity.bestTimeText.setTextColor(Color.parseColor("#52666b"));
                    // The best time is kept: description is passed empty, count rises by one, and
                    // average and level are passed their stored values plus this round's rating
                    // and points.
                    activity.updateScore(activity.levelKey, "", record.count + 1, record.average + ratingValue,
                            record.level + points, activity.newRecord);
                } else {
                    // Nuevo récord
                    activity.recordText.setText(activity.getString(R.string.nuevo_record));
                    activity.recordText.setTextColor(Color.parseColor("#DBA901"));
                    if (minutes < 1) {
                        if (formatted.contains(",")) {
                            activity.bestTimeText.setText(seconds + formatted.substring(formatted.lastIndexOf(",")));
                        } else {
                            activity.bestTimeText.setText(seconds + ",00");
                        }
                    } else if (seconds < 10) {
                        if (formatted.contains(",")) {
                            activity.bestTimeText.setText(minutes + ":0" + seconds
                                    + formatted.substring(formatted.lastIndexOf(",")));
                        } else {
                            activity.bestTimeText.setText(minutes + ":0" + seconds + ",00");
                        }
                    } else if (formatted.contains(",")) {
                        activity.bestTimeText.setText(minutes + ":" + seconds
                                + formatted.substring(formatted.lastIndexOf(",")));
                    } else {
                        activity.bestTimeText.setText(minutes + ":" + seconds + ",00");
                    }
                    activity.bestTimeText.setTextColor(Color.parseColor("#DBA901"));
                    // New record: elapsedTime becomes the stored description, with the same count,
                    // rating and points updates as above, and the best-time text shows the current
                    // time in gold.
                    activity.updateScore(activity.levelKey, String.valueOf(activity.elapsedTime), record.count + 1,
                            ratingValue + record.average, record.level + points, activity.newRecord);
                }
            } else if (!activity.timedMode) {
                activity.recordText.setText(activity.getString(R.string.record));
                activity.recordText.setTextColor(Color.parseColor("#52666b"));
                activity.bestTimeText.setText("0");
                activity.bestTimeText.setTextColor(Color.parseColor("#52666b"));
                activity.insertScore(activity.levelKey, "0", 1, ratingValue, points, activity.newRecord);
            } else {
                activity.insertScore(activity.levelKey, String.valueOf(activity.elapsedTime), 1, ratingValue, points,
                        activity.newRecord);
                activity.recordText.setText(activity.getString(R.string.nuevo_record));
                activity.recordText.setTextColor(Color.parseColor("#DBA901"));
                if (minutes < 1) {
                    if (formatted.contains(",")) {
                        activity.bestTimeText.setText(seconds + formatted.substring(formatted.lastIndexOf(",")));
                    } else {
                        activity.bestTimeText.setText(seconds + ",00");
                    }
                } else if (seconds < 10) {
                    if (formatted.contains(",")) {
                        activity.bestTimeText.setText(minutes + ":0" + seconds
                                + formatted.substring(formatted.lastIndexOf(",")));
                    } else {
                        activity.bestTimeText.setText(minutes + ":0" + seconds + ",00");
                    }
                } else if (formatted.contains(",")) {
                    activity.bestTimeText.setText(minutes + ":" + seconds
                            + formatted.substring(formatted.lastIndexOf(",")));
                } else {
                    activity.bestTimeText.setText(minutes + ":" + seconds + ",00");
                }
                activity.bestTimeText.setTextColor(Color.parseColor("#DBA901"));
            }

            // Al llegar a 2 partidas se desbloquean los niveles
            int gamesPlayed = activity.getTotalGamesPlayed(modeKey, true);
            // Only a count of exactly 2 unlocks the difficulty buttons and shows the dialog; later
            // games call saveGrades with false instead, and a count under 2 calls neither.
            if (gamesPlayed == 2) {
                activity.saveGrades(true, modeKey, true, activity.newRecord);
                activity.easyButton.setClickable(true);
                activity.mediumButton.setClickable(true);
                activity.hardButton.setClickable(true);
                activity.easyLabelView.setClickable(true);
                activity.mediumLabel.setClickable(true);
                activity.hardLabel.setClickable(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle(activity.getString(R.string.niveles_desbloqueados_titulo));
                builder.setMessage(Html.fromHtml(activity.getString(R.string.niveles_desbloqueados_mensaje)));
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogOkListener(20));
                builder.create().show();
            } else if (gamesPlayed > 2) {
                activity.saveGrades(false, modeKey, true, activity.newRecord);
            }
            // commit writes the not_actualiz flag synchronously, before the leaderboard calls
            // below.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();
            // Leaderboards get elapsedTime only for timed rounds, on the board named by the
            // difficulty's string resource; achievements are checked for every signed-in result.
            if (activity.isSignedIn()) {
                if (activity.timedMode) {
                    if (activity.difficulty == 1) {
                        activity.submitScore(activity.getString(R.string.leaderboard_piramide_facil), activity.elapsedTime);
                    } else if (activity.difficulty == 2) {
                        activity.submitScore(activity.getString(R.string.leaderboard_piramide_medio), activity.elapsedTime);
                    } else {
                        activity.submitScore(activity.getString(R.string.leaderboard_piramide_dificil), activity.elapsedTime);
                    }
                }
                activity.checkTotalAchievements();
            }
        }
        // newRecord is cleared here so the next game starts false.
        activity.newRecord = false;
    }

    public static void playSound(AnalisPiramideActivity activity, boolean sound) {
        try {
            MediaPlayer mp = null;
            // Plays the success sound when sound is true and the failure sound otherwise.
            // MediaPlayer.create returns null when it cannot prepare a player, so start runs only
            // on a real one, and a PlayerReleaseListener built with 8 is set for completion; any
            // exception is caught and ignored.
            if (sound) {
                mp = MediaPlayer.create(activity, R.raw.acert);
            } else {
                mp = MediaPlayer.create(activity, R.raw.fall);
            }
            if (mp != null) {
                mp.start();
                mp.setOnCompletionListener(new PlayerReleaseListener(8));
            }
        } catch (Exception e) {
        }
    }

    public final void generatePuzzle() {
        // Builds pyramidValues and pyramidCells for the current difficulty and stage and sets
        // hiddenCount. It must run before buildPyramidBoard, which reads pyramidCells, and stage 1
        // must come before later stages, because shuffledDigits is created only then.
        pyramidValues = new ArrayList();
        pyramidCells = new ArrayList();
        int rows = 0, level = 0;
        // Difficulty 2 gives a base of 6, 3 gives 7, and any other value gives 5.
        if (difficulty == 2)
            rows = 6;
        else if (difficulty == 3)
            rows = 7;
        else
            rows = 5;

        // Introducir en el primer array los números de la base
        Random generator = new Random();

        for (int i = 0; i < rows; i++) {
            // nextInt(5) returns 0 to 4, so base values run from 1 to 5.
            pyramidValues.add(String.valueOf(generator.nextInt(5) + 1));
        }

        // Calcular las filas superiores (suma de cada par de celdas contiguas de la fila anterior)
        rows = rows - 1;
        int steps = rows;
        int offset = 0;

        for (int i = 0; i < steps; i++) {
            for (int j = 0; j < rows; j++) {
                if (i == 0) {
                    // Example base 1, 2, 3, 4, 5 gives the rows 3, 5, 7, 9, then 8, 12, 16, then
                    // 20, 28, then 48.
                    pyramidValues.add(String.valueOf((Integer.parseInt((String) pyramidValues.get(j)) + Integer.parseInt((String) pyramidValues.get(j + 1)))));
                } else {

                    pyramidValues.add(String.valueOf((Integer.parseInt((String) pyramidValues.get(j + offset)) + Integer.parseInt((String) pyramidValues.get(j + 1 + offset)))));
                }
            }
            // rows + 1 is the length of the row just read, so offset moves 0, 5, 9, 12 for a base
            // of 5.
            if (offset == 0)
                offset = rows + 1;
            else
                offset = offset + rows + 1;
            rows--;
        }

        // Invertir el array de números
        for (int i = 0; i < pyramidValues.size(); i++)
            pyramidCells.add(pyramidValues.get(pyramidValues.size() - 1 - i));
        // After reversing, index 0 is the apex and the base comes last, each row read right to
        // left: the example becomes 48, 28, 20, 16, 12, 8, 9, 7, 5, 3, 5, 4, 3, 2, 1.
        // pyramidValues is then refilled with the same order as a list of its own.
        pyramidValues = new ArrayList();
        for (int i = 0; i < pyramidCells.size(); i++)
            pyramidValues.add(pyramidCells.get(i));

        // Elegir el patrón de celdas visibles
        if (stage == 1) {
            // Barajar los patrones del 0 al 8 en la primera ronda
            shuffledDigits = new ArrayList();
            for (int i = 0; i < 9; i++)
                shuffledDigits.add(String.valueOf(i));
            Collections.shuffle(shuffledDigits);
            // A game draws its patterns from one shuffle of 0 to 8, indexed by stage, so stages 1
            // to 9 never repeat a pattern within the same game.
            level = Integer.parseInt((String) shuffledDigits.get(0));
        }
        else
            level = Integer.parseInt((String) shuffledDigits.get(stage - 1));
        // Each list names, in apex-first order, the indices of the cells left visible; every other
        // cell becomes blank.
        List<String> array = null;
        if (difficulty == 1) {
            if (level == 0)
                array = Arrays.asList("0", "2", "5", "9", "14");
            else if (level == 1)
                array = Arrays.asList("0", "2", "3", "9", "11", "12");
            else if (level == 2)
                array = Arrays.asList("3", "5", "7", "8", "10", "13");
            else if (level == 3)
                array = Arrays.asList("2", "5", "8", "10", "11", "13");
            else if (level == 4)
                array = Arrays.asList("0", "2", "6", "9", "11", "12");
            else if (level == 5)
                array = Arrays.asList("0", "3", "7", "8", "10", "14");
            else if (level == 6)
                array = Arrays.asList("2", "4", "7", "10", "14");
            else if (level == 7)
                array = Arrays.asList("0", "4", "7", "10", "12", "14");
            else if (level == 8)
                array = Arrays.asList("0", "5", "6", "8", "11", "13");
        }
        else if (difficulty == 2) {
            if (level == 0)
                array = Arrays.asList("0", "7", "9", "10", "14", "17", "18");
            else if (level == 1)
                array = Arrays.asList("0", "1", "3", "6", "11", "17");
            else if (level == 2)
                array = Arrays.asList("8", "9", "11", "13", "15", "17", "20");
            else if (level == 3)
                array = Arrays.asList("0", "7", "8", "11", "15", "18");
            else if (level == 4)
                array = Arrays.asList("0", "1", "4", "12", "13", "16");
            else if (level == 5)
                array = Arrays.asList("3", "9", "11", "16", "18", "19");
            else if (level == 6)
                array = Arrays.asList("2", "7", "11", "13", "15", "18");
            else if (level == 7)
                array = Arrays.asList("4", "6", "8", "12", "16", "20");
            else if (level == 8)
                array = Arrays.asList("1", "5", "7", "11", "13", "15");
        }
        else if (difficulty == 3) {
            if (level == 0)
                array = Arrays.asList("0", "3", "5", "11", "13", "22", "23", "25");
            else if (level == 1)
                array = Arrays.asList("4", "6", "12", "14", "16", "22", "24", "26");
            else if (level == 2)
                array = Arrays.asList("2", "5", "6", "8", "14", "17", "22", "26");
            else if (level == 3)
                array = Arrays.asList("1", "3", "9", "11", "15", "19", "23", "24");
            else if (level == 4)
                array = Arrays.asList("0", "2", "8", "12", "19", "22", "24");
            else if (level == 5)
                array = Arrays.asList("1", "7", "10", "17", "18", "21", "27");
            else if (level == 6)
                array = Arrays.asList("2", "11", "13", "15", "18", "23", "26");
            else if (level == 7)
                array = Arrays.asList("0", "4", "7", "10", "13", "20", "24");
            else if (level == 8)
                array = Arrays.asList("2", "3", "8", "11", "16", "18", "27");
        }
        // hiddenCount is the number of cells outside the pattern: 15 - 5 = 10 for easy pattern 0
        // and 28 - 8 = 20 for hard pattern 0.
        hiddenCount = pyramidValues.size() - array.size();
        for (int i = 0; i < pyramidValues.size(); i++) {
            // The patterns hold strings, so each index is converted before the lookup.
            if (!array.contains(String.valueOf(i)))
                pyramidCells.set(i, "");
        }
    }

    /**
     * Leaves the pause overlay, shows the board and controls again and restarts the timer and,
     * when music is enabled and the service exists, the music.
     */
    public void continuarJugando(View button) {
        isPaused = false;
        pauseButton.setClickable(true);
        RelativeLayout pauseScren = (RelativeLayout) findViewById(R.id.pantallavoladora);
        pauseScren.setVisibility(View.GONE);
        gameBoard.setVisibility(View.VISIBLE);
        // Moving the base forward by the paused span keeps the displayed time: base 1,000 ms,
        // paused at 31,000 with 30 s shown and resumed at 41,000 gives base 11,000, and 41,000 -
        // 11,000 still shows 30 s.
        timer.setBase(timer.getBase() + SystemClock.elapsedRealtime() - pausedAt);
        timer.start();
        controlsLayout.setVisibility(View.VISIBLE);
        if (isMusicEnabled()) {
            if (musicService != null)
                musicService.start();
        }
    }

    /**
     * Shows the pause overlay, hides the board and controls, stores pausedAt for continuarJugando,
     * stops the timer and pauses the music service when present; pauseButton stays unclickable
     * until the resume.
     */
    public void pausar(View pausebutton) {
        isPaused = true;
        pauseButton.setClickable(false);
        RelativeLayout pauseScren = (RelativeLayout) findViewById(R.id.pantallavoladora);
        pauseScren.setVisibility(View.VISIBLE);
        gameBoard.setVisibility(View.GONE);
        pausedAt = SystemClock.elapsedRealtime();
        controlsLayout.setVisibility(View.GONE);
        timer.stop();
        if (musicService != null)
            musicService.pause();
    }

    public void startGame(View startbutton) {
        // An interstitial is loaded here only when gameStarted is already true and the counter has
        // reached 2.
        if (gameStarted && (!AppFlags.adsRemoved)) {
            if (K1_2.gamesSinceInterstitial >= 2)
                loadInterstitial();
        }
        // Resets stage, timing and pause state so every new game starts at round 1 with a zero
        // time.
        stage = 1;
        pauseButton.setClickable(true);
        gameStarted = false;
        elapsedTime = 0;
        pausedAt = 0;
        resultsPanel.clearAnimation();
        pyramidScroll.clearAnimation();
        resultsPanel.setVisibility(View.GONE);
        pyramidScroll.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.choiceGroupLayout)).setVisibility(View.GONE);
        if (screenHeight > 350) {
            adContainer.setVisibility(View.VISIBLE);
        }
        // enteredText is cleared before the old cells are removed, so the keypad does not write
        // into a cell that has left the board.
        enteredText = null;
        gameBoard.removeAllViews();
        gameBoard.setVisibility(View.VISIBLE);
        summaryPanel.setVisibility(View.VISIBLE);
        // generatePuzzle has to fill pyramidCells before buildPyramidBoard reads it, and the timer
        // starts only once the board is built.
        generatePuzzle();
        buildPyramidBoard(difficulty);
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        controlsLayout.setVisibility(View.VISIBLE);
    }

    /* ***************************** VIEW BUILDERS ***************************** */

    public final void buildPyramidBoard(int diff) {

        // Filas según dificultad: 3-7, 2-6, 1-5
        int rows = diff == 2 ? 6 : (diff == 3 ? 7 : 5);

        // Tamaño de celda base en función del ANCHO (screenWidth).
        int cellWidth = (int) (screenWidth / (rows + 1));
        // cellWidth starts at width / (rows + 1) and constant is a left shift applied to every
        // cell. Screens over 7 inches use width / (rows + 3) and 1.5 cells of shift; screens with
        // height over width below 1.55 use width / (rows + 2) and one cell; others keep the first
        // width and half a cell. At 1080 x 1920 on easy that is 180 wide, 144 high and a shift of
        // 90.
        int cellHeight;
        int constant;
        double relationDimensions = screenHeight / (double) screenWidth;
        if (screenDiagonal > 7) { // Tablets grandes
            cellWidth = (int) (screenWidth / (rows + 3));
            constant = (int) ((cellWidth) * 1.5);
        } else {
            if (relationDimensions < 1.55) { // Pantallas poco alargadas
                cellWidth = (int) (screenWidth / (rows + 2));
                constant = (int) ((cellWidth));
            } else { // Móviles normales
                constant = (int) ((cellWidth) / 2);
            }
        }
        cellHeight = (int) (cellWidth * 0.8);
        RelativeLayout.LayoutParams parameters;
        ImageView sistemagranity = new ImageView(this);
        sistemagranity.setBackgroundResource(R.drawable.pyramid_prefabric);
        sistemagranity.setVisibility(View.INVISIBLE);

        // idCounter walks pyramidCells in apex-first order, montureCounter is the row index that
        // sets the top margin, and geniusCounter is the number of cells in the current row,
        // starting at 1.
        int idCounter = 0;
        int montureCounter = 0;
        int geniusCounter = 1;
        for (int levelCounter = 0; levelCounter < rows; levelCounter++) {
            // A fresh LayoutParams is made for each cell because a view keeps the object it is
            // given; setting margins on a shared one would move the earlier cells too.
            parameters = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
            for (int columns = 0; columns < geniusCounter; columns++) {
                TextView cell = new TextView(this);
                cell.setTextColor(Color.BLACK);
                // Cell text is smaller on medium and hard, where the cells are narrower, and
                // scales with screen size and height bands.
                if (screenDiagonal > 6.5) {
                    if ((diff == 2) || (diff == 3))
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                    else
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                }
                else if (screenHeight < 500) {
                    if ((diff == 2) || (diff == 3))
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    else
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else if (screenHeight < 850) {
                    if ((diff == 2) || (diff == 3))
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    else
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    if ((diff == 2) || (diff == 3))
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    else
                        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                }
                cell.setTypeface(boldFont);
                cell.setGravity(Gravity.CENTER);
                // The id joins row and column numbers as digits: row 3, column 2 gives 32. Both
                // stay at 7 or below, so every id from 11 to 77 is distinct.
                cell.setId(Integer.parseInt((levelCounter + 1) + String.valueOf(columns+1)));
                // Las celdas vacías tienen el diseño de celda activa, y las que ya tienen un valor el de celda numérica
                cell.setText(String.valueOf(pyramidCells.get(idCounter)));
                // Blank cells get the entry background and stay enabled; cells with a value get
                // the given-value background and are disabled, so only blank cells respond to
                // taps.
                if (String.valueOf(pyramidCells.get(idCounter)).equals(""))
                    cell.setBackgroundResource(R.drawable.cells);
                else {
                    cell.setBackgroundResource(R.drawable.cell_target);
                    cell.setEnabled(false);
                }
                // The left margin centres the row and then shifts it left by constant: at 1080 px
                // on easy, row 0 sits at (1080 - 180) / 2 - 90 = 360 and the five-cell base starts
                // at 0 with cells 180 apart; the top margin is the row index times the cell
                // height.
                parameters.setMargins(columns*cellWidth + (screenWidth -(cellWidth*geniusCounter))/2 - constant, montureCounter * cellHeight, 0, 0);
                cell.setLayoutParams(parameters);
                // Every cell gets a GameClickListener built with this activity, the cell, the
                // shared hidden image and 3.
                cell.setOnClickListener(new GameClickListener(this, cell, sistemagranity, 3));
                gameBoard.addView(cell);

                parameters = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
                idCounter++;
            }
            // Built once, with the first row: the submit button at the top left, disabled until
            // introNum sees hiddenCount reach 0, and counterText showing the stage out of 5 at a
            // left margin of (rows - 1) * cellWidth, 720 px in the easy example.
            if (levelCounter == 0) {
                submitButton = new Button(this);
                if (screenDiagonal > 6.5) {
                    parameters = new RelativeLayout.LayoutParams(screenHeight/17, screenHeight/17);
                }
                else {
                    parameters = new RelativeLayout.LayoutParams(screenWidth/9, screenWidth/9);
                }
                submitButton.setBackgroundResource(R.drawable.submit_disabled);
                submitButton.setEnabled(false);
                parameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                submitButton.setLayoutParams(parameters);
                submitButton.setOnClickListener(new ClickHandler(8, this));
                gameBoard.addView(submitButton);
                counterText = new TextView(this);
                counterText.setTypeface(boldFont);
                counterText.setTextColor(Color.parseColor("#000000"));
                if (screenDiagonal > 6.5) {
                    counterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f);
                }
                else if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                        (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || ((screenWidth < 1000) && (displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)))
                {
                    counterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                } else if (screenHeight < 500) {
                    counterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                } else if (screenHeight < 850) {
                    counterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                } else {
                    counterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
                }
                RelativeLayout.LayoutParams paramsmargen = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsmargen.setMargins((rows-1) * cellWidth, 0, 0, 0);
                counterText.setLayoutParams(paramsmargen);
                counterText.setText(stage + "/5");
                gameBoard.addView(counterText);
            }
            geniusCounter++;
            montureCounter++;
        }
        // Vista auxiliar oculta que se pasa a cada celda
        gameBoard.addView(sistemagranity);
    }
}
