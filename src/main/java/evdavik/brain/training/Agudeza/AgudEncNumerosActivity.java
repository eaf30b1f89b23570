/*
 * Runs a timed number-spotting game on two 5x5 grids. One grid shows the numbers 1 to 25 as text
 * in shuffled order. Its twin holds the same numbers hidden in tappable cells, and the three
 * target numbers are listed in sequenceText. startGame resets counters and rotation, resetScreen
 * reveals the board, and buildBoard lays out both grids, picks the targets, turns and sometimes
 * mirrors the tappable grid, and starts a per-round bonus timer alongside the 90-second game
 * timer. Timers, pause flags and score counters are public fields, and the helper objects built
 * with this activity receive it. updateResults draws the results panel, writes the score record
 * for the chosen difficulty, may offer a rewarded-ad bonus and submits to a leaderboard when
 * signed in.
 */
package evdavik.brain.training.Agudeza;

import util.VibrationHelper;

import app.base.DialogOkListener;
import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.scores.DialogCancelHandler;

import app.audio.AguEncNumerosAnimationRunnable;
import app.audio.GameCountdownTimer;
import app.audio.EncNumerosFadeInListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.work.ActionDispatcher;

import config.AppFlags;

import wrappers.ContextWrapperHelper;

/**
 * All game state lives in public fields that the timer, click, dialog and animation helpers
 * constructed with this activity are given. difficulty runs from 1 to 3, and difficultyLevel is
 * the score-record key that matches it.
 */
public class AgudEncNumerosActivity extends BaseGameActivity {
    /**
     * Number shown inside the rewarded-ad offer text that updateResults builds. It is not added
     * anywhere in this class.
     */
    public final int bonusAmount = 15;
    public DisplayMetrics dm;
    /**
     * Score of the current game. startGame zeroes it. saveBestScore and updateResults divide it by
     * 4000, 6000 or 7000 (easy, medium, hard) and scale the result to a 0 to 10 ratio.
     */
    public int score = 0;
    public int score2 = 0;
    /**
     * 1 easy, 2 medium, 3 hard. It selects the bonus time, the grid transforms, the score divisor
     * and the leaderboard. onCreate forces 2 while fewer than two games are recorded.
     */
    public int difficulty = 1;
    public TextView titleText, menuText, titleLabel, scoreText, centerText, countText1, countText2, countText3, levelText, hintText,
            dificilLabel, medioLabel, facilLabel, percentText, extraText, ratioText, bestLabel, bestScoreText,
            statusText, bonusText;
    public Button btnMain, btnOptions, btnAction, pauseButton, facilCheck, medioCheck, dificilCheck;
    public TextView sequenceText;
    /**
     * Per-round countdown created by startTimer. timeLeftBonus is the remaining time that
     * continuarJugando resumes from, and a value of 0 there means the timer is not restarted.
     */
    public CountDownTimer bonusTime;
    public long timeLeftBonus;
    /**
     * Set to 1 by startGame. updateResults reports numberOfRounds - 1 as completed rounds. Easy
     * boards only start to rotate once this exceeds 3.
     */
    public int numberOfRounds = 1;
    /**
     * Reset to 0 by buildBoard for every new board.
     */
    public int foundCount;
    public RelativeLayout scoreContainer, topBar;
    public LinearLayout infoLayout, btnLayout, bonusLayout;
    public RelativeLayout gridOverlay, resultPanel, infoPanel, headerPanel, gridA, gridB;
    /**
     * 90-second game countdown of type 0. continuarJugando rebuilds it from timeLeftGame, and only
     * when one was already started.
     */
    public CountDownTimer gameTimer;
    public long timeLeftGame;
    public Animation fadeInAnim, wrongAnim, rightAnim, fadeOutAnim;
    public ScrollView menuAyudaScroll;
    /**
     * The three distinct target numbers of the current board, stored as strings between "1" and
     * "25". buildBoard fills the list and writes it into sequenceText.
     */
    public ArrayList aleatorios;
    public ProgressBar barra1, barra2, barra3, barra4;
    /**
     * buildBoard writes this only on easy boards after round 3. On other boards it keeps the value
     * from an earlier board.
     */
    public boolean shouldRotate;
    /**
     * hits and miss feed the success rate in updateResults. screenWidth and screenHeight are raw
     * pixel sizes that drive almost every layout size here.
     */
    public int hits, miss, screenWidth, screenHeight;
    /**
     * rewardEarned and adCancelled are both reset to false before each rewarded-ad load in
     * verAnuncioBonificado.
     */
    public boolean rewardEarned = false;
    public boolean adCancelled = false;
    /**
     * Only startGame resets this flag. As a result, updateResults offers the rewarded bonus at
     * most once between two startGame calls.
     */
    public boolean bonusShown = false;
    public Typeface font;
    public Typeface font2;
    /**
     * Diagonal size in inches, computed in onCreate. Above 6.5 it selects the large-screen sizes
     * both there and in buildBoard.
     */
    public double screenInches;
    /**
     * Handed to every score write and grade save. updateResults sets it from the sign-in state and
     * always clears it before returning.
     */
    public boolean pendingSubmit = false;
    /**
     * Key for the games-played count and player-score checks. difficultyLevel, by contrast, keys
     * the best-score record of each difficulty separately.
     */
    public final String gamePlayerKey = "agud_enc_numeros";
    public String difficultyLevel = "agud_enc_numeros_facil";
    /**
     * flipX, flipY and rotationDegrees record the transform the last buildBoard applied.
     * rotationDegrees is 0, 90, 180 or 270, and each flip is 0 or 180. totalMilis is the game
     * length in milliseconds.
     */
    public int flipX, flipY, totalMilis, rotationDegrees;
    /**
     * useText decides which grid receives visible number text on the next buildBoard call. paused
     * tells onResume to replay the pause-button tap.
     */
    public boolean gameOver, paused = false, useText;

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is passed through m0_2.G and then ContextWrapperHelper.wrap before it
        // reaches super. Every resource and string lookup in this activity therefore uses the
        // wrapped context.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agud_encnumeros);
        PreferenceManager.getDefaultSharedPreferences(this);
        // The bold face (font) styles titles, buttons and counters. The regular face (font2)
        // styles the difficulty labels and the bonus window text.
        this.font = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        this.font2 = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        // The animations are loaded once here and reused by showBoard and updateResults each time
        // the results appear.
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_fade_in);
        wrongAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.errado_anim);
        rightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.certo_anim);
        fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        menuAyudaScroll = findViewById(R.id.menuJuegoScrollView);
        menuText = findViewById(R.id.btnAtras_MenuJuego);
        menuText.setTypeface(this.font);
        btnMain = findViewById(R.id.btnMainMenu);
        btnMain.setTypeface(this.font);
        facilLabel = findViewById(R.id.txtFacil_MenuJuego);
        facilLabel.setTypeface(this.font2);
        medioLabel = findViewById(R.id.txtMedio_MenuJuego);
        medioLabel.setTypeface(this.font2);
        dificilLabel = findViewById(R.id.txtDificil_MenuJuego);
        dificilLabel.setTypeface(this.font2);
        facilCheck = findViewById(R.id.ckBoxFacil_MenuJuego);
        medioCheck = findViewById(R.id.ckBoxMedio_MenuJuego);
        dificilCheck = findViewById(R.id.ckBoxDificil_MenuJuego);
        scoreContainer = findViewById(R.id.scoreContainer);

        // Both DisplayMetrics reads query the same default display, so width and height come from
        // one snapshot in raw pixels.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        screenHeight = dm2.heightPixels;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Physical diagonal comes from pixels divided by dpi on each axis. For example, 1080x2280
        // px at xdpi = ydpi = 400 gives 2.7 and 5.7 inches, so the diagonal is about 6.31.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        // A narrow screen (under 800 px wide) that measures over 6 inches is measured again using
        // densityDpi. For example, 720x1280 at xdpi = ydpi = 100 first gives 14.7 inches, and at
        // densityDpi 320 it becomes sqrt(2.25² + 4²) ≈ 4.59.
        if (dm.widthPixels < 800 && screenInches > 6) {
            double yi = dm.heightPixels / (double) dm.densityDpi;
            double xi = dm.widthPixels / (double) dm.densityDpi;
            screenInches = Math.sqrt(Math.pow(xi, 2) + Math.pow(yi, 2));
        }

        // The local variable shadows the field. Without this assignment the field would stay 0.0,
        // and every check against 6.5 inches would choose the smaller layouts.
        this.screenInches = screenInches;
        this.dm = getResources().getDisplayMetrics();
        centerText = findViewById(R.id.ventana_select_diff_enc_numeros);

        RelativeLayout.LayoutParams page_set_params = (RelativeLayout.LayoutParams) centerText.getLayoutParams();

        // The difficulty-selection title sits one ninth of the screen height from the top, for
        // example 253 px on a 2280 px screen.
        page_set_params.setMargins(0, screenHeight / 9, 0, 0);
        centerText.setLayoutParams(page_set_params);
        centerText.setTypeface(this.font);
        btnOptions = findViewById(R.id.btnOptions);
        btnOptions.setTypeface(this.font);
        statusText = findViewById(R.id.successStatus);
        statusText.setTypeface(this.font);
        bonusText = findViewById(R.id.txtBonus);
        bonusText.setTypeface(this.font);
        btnLayout = findViewById(R.id.btnContainer);

        infoLayout = findViewById(R.id.infoContainer);

        bonusLayout = findViewById(R.id.adsContainer);

        // During the first two recorded games the difficulty choice is locked. Boxes and labels
        // stop responding, medium is shown as selected, and difficulty and its key are set to
        // medium. updateResults unlocks them when the count reaches 2.
        if (getTotalGamesPlayed(this.gamePlayerKey, true) < 2) {
            facilCheck.setClickable(false);
            medioCheck.setClickable(false);
            dificilCheck.setClickable(false);

            facilLabel.setClickable(false);
            medioLabel.setClickable(false);
            dificilLabel.setClickable(false);
            facilCheck.setBackgroundResource(R.drawable.ic_check_box);
            medioCheck.setBackgroundResource(R.drawable.ic_check_circule_blue);
            dificilCheck.setBackgroundResource(R.drawable.ic_check_box);

            this.difficulty = 2;
            this.difficultyLevel = "agud_enc_numeros_medio";
        }

        topBar = findViewById(R.id.topBar);
        gridA = findViewById(R.id.matrixA);
        gridB = findViewById(R.id.matrixB);

        infoPanel = findViewById(R.id.panelResults2);
        titleText = findViewById(R.id.compTxt);
        titleText.setTypeface(this.font);
        // One density-independent pixel converted to pixels, for example 3 px at density 3. It is
        // used for the shadow radius and offset on the title and score text.
        float shadowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        titleText.setShadowLayer(shadowSize, shadowSize, shadowSize, 0xFF000000);
        pauseButton = findViewById(R.id.btnPause);
        btnAction = findViewById(R.id.txtView);
        btnAction.setTypeface(this.font);
        sequenceText = findViewById(R.id.sequenceText);
        sequenceText.setTypeface(this.font);

        resultPanel = (RelativeLayout) findViewById(R.id.resultPanel);
        headerPanel = (RelativeLayout) findViewById(R.id.pnlTitulodificultad);
        gridOverlay = (RelativeLayout) findViewById(R.id.opacLayer);
        titleLabel = findViewById(R.id.btnTxTlevel);
        titleLabel.setTypeface(this.font);
        scoreText = findViewById(R.id.txtScore);
        scoreText.setTypeface(this.font);
        scoreText.setShadowLayer(shadowSize, shadowSize, shadowSize, 0xFF000000);

        this.countText1 = findViewById(R.id.txtDiffCont);
        this.countText1.setTypeface(this.font);
        this.countText2 = findViewById(R.id.txtCount);
        this.countText2.setTypeface(this.font);
        this.countText3 = findViewById(R.id.txtDiffCont2);
        this.countText3.setTypeface(this.font);
        this.levelText = findViewById(R.id.txtDiffLevel);
        this.levelText.setTypeface(this.font);
        this.hintText = findViewById(R.id.txtDiffPistas);
        this.hintText.setTypeface(this.font);

        this.percentText = findViewById(R.id.txtDiffPercen);
        this.percentText.setTypeface(this.font);
        this.extraText = findViewById(R.id.txtDiffChance);
        this.extraText.setTypeface(this.font);

        this.ratioText = findViewById(R.id.txtDiffRatio);
        this.ratioText.setTypeface(this.font);
        this.bestLabel = findViewById(R.id.txtBest);
        this.bestLabel.setTypeface(this.font);
        this.bestScoreText = findViewById(R.id.txtBest2);
        this.bestScoreText.setTypeface(this.font);

        barra1 = findViewById(R.id.progressBarDiff1);
        barra2 = findViewById(R.id.progressBarDiff2);
        barra3 = findViewById(R.id.progressBarDiff3);
        barra4 = findViewById(R.id.progressBarDiff4);

        adContainer = findViewById(R.id.adContainer);
        ((RelativeLayout) findViewById(R.id.pnlMessageBoxBonus)).getLayoutParams().width = (int) (screenWidth * 0.90);

        TextView txtWindowBonus = findViewById(R.id.txtWindow);
        txtWindowBonus.setTypeface(this.font2);
        txtWindowBonus.getLayoutParams().width = (int) (screenWidth * 0.75);

        TextView txtTitleWindowBonus = findViewById(R.id.btBonus);
        txtTitleWindowBonus.setTypeface(this.font);
        ImageView imgWindowBonus = findViewById(R.id.imgBonus);
        imgWindowBonus.getLayoutParams().width = (int) (screenWidth / 1.5);
        imgWindowBonus.getLayoutParams().height = (int) (screenWidth / 2.5);

        infoPanel.getLayoutParams().width = (int) (screenWidth * 0.9);
        headerPanel.getLayoutParams().width = (int) (screenWidth * 0.9);
        scoreText.getLayoutParams().width = (int) (screenWidth * 0.75);
        scoreText.getLayoutParams().height = (int) (screenHeight * 0.1);

        // Sizes are fractions of screen width. Integer division happens before the multiply, so a
        // 1080 px width gives buttons 270 * 2.1 = 567 px wide and 180 px high, and a 120 px pause
        // button.
        btnMain.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        btnMain.getLayoutParams().height = (int) (screenWidth / 6);
        btnOptions.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        btnOptions.getLayoutParams().height = (int) (screenWidth / 6);
        btnLayout.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        btnLayout.getLayoutParams().height = (int) (screenWidth / 6);
        pauseButton.getLayoutParams().width = (int) (screenWidth / 9);
        pauseButton.getLayoutParams().height = (int) (screenWidth / 9);
        topBar.getLayoutParams().width = (int) (screenWidth * 0.7);
        topBar.getLayoutParams().height = (int) (screenHeight / 8);

        facilCheck.getLayoutParams().width = (int) (screenWidth / 14);
        facilCheck.getLayoutParams().height = (int) (screenWidth / 14);
        medioCheck.getLayoutParams().width = (int) (screenWidth / 14);
        medioCheck.getLayoutParams().height = (int) (screenWidth / 14);
        dificilCheck.getLayoutParams().width = (int) (screenWidth / 14);
        dificilCheck.getLayoutParams().height = (int) (screenWidth / 14);

        barra1.getLayoutParams().height = (int) (screenHeight / 28);
        barra2.getLayoutParams().height = (int) (screenHeight / 28);
        barra3.getLayoutParams().height = (int) (screenHeight / 28);
        barra4.getLayoutParams().height = (int) (screenHeight / 28);

        RelativeLayout.LayoutParams pag_set_params2 = (RelativeLayout.LayoutParams) headerPanel.getLayoutParams();

        pag_set_params2.setMargins(0, (screenHeight / 50), 0, 0);
        headerPanel.setLayoutParams(pag_set_params2);

        RelativeLayout.LayoutParams pagiSet = (RelativeLayout.LayoutParams) scoreContainer.getLayoutParams();

        // The height test comes first, so a short screen gets the 0.5% top margin even when it
        // measures over 6.5 inches. Otherwise large screens get 5% and the rest get 1%.
        if (screenHeight < 800)
            pagiSet.setMargins(0, (int) (screenHeight * 0.005), 0, 0);
        else if (this.screenInches > 6.5)
            pagiSet.setMargins(0, (int) (screenHeight * 0.05), 0, 0);
        else
            pagiSet.setMargins(0, (int) (screenHeight * 0.01), 0, 0);
        scoreContainer.setLayoutParams(pagiSet);

        // These two parameter objects are adjusted by the branches below. They are only pushed
        // back to scoreText and infoPanel after every branch has run.
        RelativeLayout.LayoutParams page_set_params7 = (RelativeLayout.LayoutParams) scoreText.getLayoutParams();
        RelativeLayout.LayoutParams page_set_params6 = (RelativeLayout.LayoutParams) infoPanel.getLayoutParams();
        // The large-screen tier sets the biggest text sizes and a wider, taller title box.
        if (this.screenInches > 6.5) {
            page_set_params7.setMargins(0, (screenHeight / 30), 0, 0);
            page_set_params6.setMargins(0, (screenHeight / 20), 0, 0);
            this.btnMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            this.menuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtTitleWindowBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtWindowBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.facilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.medioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.dificilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.btnOptions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            this.bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            this.titleText.getLayoutParams().width = (int) (screenWidth / 4.5);
            this.titleText.getLayoutParams().height = (int) (screenWidth / 8);
            this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            this.countText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.countText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.extraText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.ratioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            this.btnAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            this.sequenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        } else {
            // Small but dense screens get the smallest text. buildBoard repeats the same
            // three-part test for the cell text size, so both places must change together.
            if ((screenHeight < 500 && this.dm.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
                    || (screenHeight < 1000 && this.dm.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
                    || (screenWidth < 1000 && this.dm.densityDpi > DisplayMetrics.DENSITY_400)) {
                RelativeLayout.LayoutParams pagiSetBtnMen = (RelativeLayout.LayoutParams) btnMain.getLayoutParams();
                pagiSetBtnMen.setMargins(0, 20, 0, 0);
                btnMain.setLayoutParams(pagiSetBtnMen);
                menuAyudaScroll.setPadding(menuAyudaScroll.getPaddingLeft(), menuAyudaScroll.getPaddingTop(),
                        menuAyudaScroll.getPaddingRight(), 0);
                this.sequenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                this.btnMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                this.menuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtTitleWindowBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtWindowBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.facilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.medioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.dificilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.btnOptions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                this.titleText.getLayoutParams().width = (int) (screenWidth / 4);
                this.titleText.getLayoutParams().height = (int) (screenWidth / 7);
                this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                this.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                this.countText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.countText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.extraText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.ratioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.btnAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else if (screenHeight < 800) {
                this.sequenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                this.btnMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                this.menuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtTitleWindowBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtWindowBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.facilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.medioLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.dificilLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.btnOptions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                this.bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                this.countText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.countText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.extraText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.ratioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                this.btnAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

                if (screenHeight < 400) {
                    this.btnMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    this.menuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    txtTitleWindowBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    txtWindowBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    this.countText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.countText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.countText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.extraText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.ratioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    this.btnAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    this.sequenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    this.btnOptions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    this.bonusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        }
        // This block runs after whichever tier applied above. It overrides the 20 px button margin
        // with 10 px, narrows the buttons to width/4 * 1.8 (216 px at 480 px wide) and resets the
        // score and info margins even on large screens.
        if (screenHeight < 800) {
            RelativeLayout.LayoutParams pagiSetBtnMen = (RelativeLayout.LayoutParams) btnMain.getLayoutParams();
            pagiSetBtnMen.setMargins(0, 10, 0, 0);
            btnMain.setLayoutParams(pagiSetBtnMen);

            btnMain.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            btnMain.getLayoutParams().height = (int) (screenWidth / 7);
            btnOptions.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            btnOptions.getLayoutParams().height = (int) (screenWidth / 7);
            btnLayout.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            btnLayout.getLayoutParams().height = (int) (screenWidth / 7);
            RelativeLayout.LayoutParams pagiSetSeq = (RelativeLayout.LayoutParams) sequenceText.getLayoutParams();
            pagiSetSeq.setMargins(0, 0, 0, 0);
            sequenceText.setLayoutParams(pagiSetSeq);
            page_set_params7.setMargins(0, (screenHeight / 45), 0, 0);
            page_set_params6.setMargins(0, (screenHeight / 30), 0, 0);
            this.titleText.getLayoutParams().width = (int) (screenWidth / 4.5);
            this.titleText.getLayoutParams().height = (int) (screenWidth / 8);

            // Under 400 px tall the margins shrink further, the bonus image becomes a width/3
            // square, and the main button margin drops to 5 px.
            if (screenHeight < 400) {
                page_set_params7.setMargins(0, screenHeight / 50, 0, 0);
                page_set_params6.setMargins(0, screenHeight / 40, 0, 0);
                imgWindowBonus.getLayoutParams().width = (int) (screenWidth / 3);
                imgWindowBonus.getLayoutParams().height = (int) (screenWidth / 3);

                RelativeLayout.LayoutParams pagiSetText = (RelativeLayout.LayoutParams) txtWindowBonus.getLayoutParams();
                pagiSetText.setMargins(0, 0, 0, 0);
                txtWindowBonus.setLayoutParams(pagiSetText);
                pagiSetBtnMen.setMargins(0, 5, 0, 0);
                btnMain.setLayoutParams(pagiSetBtnMen);
            }
        }
        // The margin changes made in any branch above only take effect here, once the parameters
        // are set back on the views.
        scoreText.setLayoutParams(page_set_params7);
        infoPanel.setLayoutParams(page_set_params6);

        // The interstitial is only preloaded once K1_2.gamesSinceInterstitial has reached 2. onBackPressed raises it by
        // one per exit until then.
        if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }

    }

    /**
     * Puts the board into play: result, menu and bonus views are hidden, and the grids and target
     * text are shown. gameOver is set false.
     */
    public final void resetScreen() {
        // pausar disables the pause button, so each new board enables it again.
        pauseButton.setClickable(true);
        gameOver = false;
        // clearAnimation stops any fade still running from showBoard or updateResults before those
        // views are hidden.
        this.gridOverlay.clearAnimation();
        this.resultPanel.clearAnimation();
        this.menuAyudaScroll.clearAnimation();
        this.infoLayout.clearAnimation();
        this.gridOverlay.setVisibility(View.INVISIBLE);
        this.resultPanel.setVisibility(View.INVISIBLE);
        this.menuAyudaScroll.setVisibility(View.INVISIBLE);
        this.infoLayout.setVisibility(View.INVISIBLE);
        this.bonusLayout.setVisibility(View.INVISIBLE);
        // A 10 ms FadeIn on the bonus container brings its alpha back up after the 700 ms FadeOut
        // played by noVerAnuncioBonificado.
        YoYo.with(Techniques.FadeIn).duration(10).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .playOn(findViewById(R.id.adsContainer));
        ((RelativeLayout) findViewById(R.id.pnlMessageBoxBonus)).setVisibility(View.GONE);
        menuText.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        infoPanel.setVisibility(View.VISIBLE);

        sequenceText.setVisibility(View.VISIBLE);
        gridA.setVisibility(View.VISIBLE);
        gridB.setVisibility(View.VISIBLE);

    }

    /**
     * Works like a radio group: the chosen box gets the blue circle and the other two get the
     * plain box. difficulty and difficultyLevel change together because the level key picks which
     * best-score record is read and written.
     */
    public void checkedFacil(View view) {

        facilCheck.setBackgroundResource(R.drawable.ic_check_circule_blue);
        medioCheck.setBackgroundResource(R.drawable.ic_check_box);
        dificilCheck.setBackgroundResource(R.drawable.ic_check_box);

        this.difficulty = 1;
        this.difficultyLevel = "agud_enc_numeros_facil";

    }

    /**
     * Selects medium, the same level onCreate forces during the first two games.
     */
    public void checkedMedio(View view) {

        facilCheck.setBackgroundResource(R.drawable.ic_check_box);
        medioCheck.setBackgroundResource(R.drawable.ic_check_circule_blue);
        dificilCheck.setBackgroundResource(R.drawable.ic_check_box);

        this.difficulty = 2;
        this.difficultyLevel = "agud_enc_numeros_medio";

    }

    /**
     * Selects hard, which uses the longest bonus timer (14 s), the 7000-point divisor and the
     * highest mirroring chance.
     */
    public void checkedDificil(View view) {

        facilCheck.setBackgroundResource(R.drawable.ic_check_box);
        medioCheck.setBackgroundResource(R.drawable.ic_check_box);
        dificilCheck.setBackgroundResource(R.drawable.ic_check_circule_blue);

        this.difficulty = 3;
        this.difficultyLevel = "agud_enc_numeros_dificil";

    }

    /**
     * Starts a new game. An interstitial is preloaded only when the previous game had ended and
     * the exit counter has reached 2.
     */
    public void startGame(View view) {
        if (this.gameOver && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }

        // The game lasts 90 000 ms. The counters and bonus flag are cleared so results reflect
        // only this game.
        this.totalMilis = 90000;
        this.bonusShown = false;
        this.miss = 0;
        this.hits = 0;
        this.score = 0;

        this.numberOfRounds = 1;
        // With useText true, the first board puts visible numbers in gridA and tappable cells in
        // gridB.
        this.useText = true;

        // buildBoard adds its turn to the grid's current rotation and sets rotationX/Y without
        // clearing them. Old cells and transforms from the last game are therefore removed here;
        // without this the first board would start already turned.
        this.gridA.removeAllViews();
        this.gridB.removeAllViews();

        this.gridA.setRotation(0);
        this.gridA.setRotationX(0);
        this.gridA.setRotationY(0);

        this.gridB.setRotation(0);
        this.gridB.setRotationX(0);
        this.gridB.setRotationY(0);

        this.bestScoreText.setText("");
        //POPULATE SCREEN
        resetScreen();
        //BUILD BOARD
        this.buildBoard();
        // The game timer starts only after the board exists. buildBoard has already started the
        // bonus timer through startTimer(-1).
        this.gameTimer = new GameCountdownTimer(this, this.totalMilis, 0).start();

    }

    /**
     * Builds one board: sizes the cells, shuffles 1 to 25, picks three targets, fills both grids
     * with that same order (one as text, one as tagged tappable cells), lists the targets,
     * transforms the tappable grid and restarts the bonus timer.
     */
    public final void buildBoard() {

        int letterSize, marginSize;
        TextView r;
        int acum;
        // Each board starts with no found numbers and a fresh target list.
        this.foundCount = 0;
        this.aleatorios = new ArrayList<>();

        double ratio2 = screenHeight / (double) screenWidth;
        double letterWidth;

        // Cell size and gap come from the screen width. For example, on a 1080x2280 phone (ratio
        // 2.11, under 6.5 inches) the cell is 1080/9.5 = 113.7 → 113 px and the gap is (int)(120 -
        // 113.7) = 6 px.
        if (screenInches > 6.5) {

            letterWidth = screenWidth / 11.5;
            letterSize = (int) letterWidth;

            marginSize = (int) (screenWidth / 11 - letterWidth);
        } else {

            // Squarer screens (height/width under 1.45) get slightly smaller cells, 1/11.3 of the
            // width, with gaps from 1/10.8.
            if (ratio2 < 1.45) {

                letterWidth = screenWidth / 11.3;
                marginSize = (int) (screenWidth / 10.8 - letterWidth);
                letterSize = (int) letterWidth;

            } else {

                letterWidth = screenWidth / 9.5;
                letterSize = (int) letterWidth;

                marginSize = (int) (screenWidth / 9 - letterWidth);

            }
        }
        // The list holds the strings "1" to "25" in random order. Both grids read it by the same
        // index, so cell k shows the same number in each grid.
        int contElement = 0;
        ArrayList<String> elements = new ArrayList<>();

        for (int i = 0; i < 25; i++) {
            contElement++;
            elements.add(String.valueOf(contElement));
        }
        Collections.shuffle(elements);

        Random rand2 = new Random();

        // Pick three different numbers the player has to find
        int cont = 0;

        // A random entry is drawn repeatedly, and a repeat of an already chosen number is skipped.
        // The 25 entries are distinct, so the loop always ends with exactly three different
        // targets.
        do {
            String aux2 = elements.get(rand2.nextInt(elements.size()));
            boolean found = false;
            for (int i = 0; i < aleatorios.size(); i++) {
                if (aleatorios.get(i).equals(aux2)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                cont++;
                aleatorios.add(aux2);
            }
        } while (cont < 3);

        RelativeLayout.LayoutParams params;
        boolean rotatable;

        // On easy after round 3, one board in three (nextInt(3) == 0) is marked as not rotatable.
        // The random draw only happens when the first two conditions hold.
        if (difficulty == 1 && this.numberOfRounds > 3
                && rand2.nextInt(3) == 0) rotatable = false;
        else rotatable = true;

        // Pass 0 fills gridA and pass 1 fills gridB. useText is flipped after each pass, so one
        // grid gets visible disabled text and the other gets enabled cells carrying only a tag.
        for (int times = 0; times < 2; times++) {
            // acum restarts for each grid and indexes elements from 0 to 24 in row order.
            acum = 0;
            for (int i = 0; i < 5; i++) {

                params = new RelativeLayout.LayoutParams(letterSize, letterSize);
                for (int y = 0; y < 5; y++) {

                    r = new TextView(this);
                    r.setGravity(Gravity.CENTER);
                    r.setTextColor(Color.parseColor("#3C3C3C"));

                    // The view id joins the 1-based row and column, so row 3, column 4 becomes 34.
                    // Both grids reuse ids 11 to 55.
                    String idd = (i + 1) + "" + (y + 1);

                    if (this.difficulty == 1) {

                        if (this.numberOfRounds > 3) {

                            if (rotatable) {
                                shouldRotate = true;

                                // Cells 0, 1, 5, 10, 15 and 20 (the first two of the top row and
                                // the first cell of rows 2 to 5) get the textviewsel background.
                                // Easy boards before round 4, and easy boards marked not
                                // rotatable, leave every cell plain.
                                if ((acum == 0 || acum == 1 || acum == 5 || acum == 10 || acum == 15 || acum == 20))
                                    r.setBackgroundResource(R.drawable.textviewsel);

                                else {
                                    r.setBackgroundResource(R.drawable.textview);

                                }
                            } else {
                                shouldRotate = false;
                                r.setBackgroundResource(R.drawable.textview);
                            }
                        } else r.setBackgroundResource(R.drawable.textview);

                    } else {

                        if ((acum == 0 || acum == 1 || acum == 5 || acum == 10 || acum == 15 || acum == 20))
                            r.setBackgroundResource(R.drawable.textviewsel);

                        else {
                            r.setBackgroundResource(R.drawable.textview);
                        }

                    }
                    // These text-size tiers mirror the ones in onCreate: 30 sp on large screens,
                    // 13 sp on small dense screens, otherwise 16 or 19 sp split at 800 px height.
                    if (screenInches > 6.5) {
                        r.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    } else if ((screenHeight < 500 && dm.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
                            || (screenHeight < 1000 && dm.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
                            || (screenWidth < 1000 && dm.densityDpi > DisplayMetrics.DENSITY_400)) {
                        r.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    } else {
                        if (screenHeight < 800) r.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        else r.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

                    }
                    // The text grid shows the number and ignores taps. The other grid holds the
                    // number only in the tag, with an empty, enabled cell.
                    if (useText) {
                        r.setText(String.valueOf(elements.get(acum)));
                        r.setEnabled(false);
                    } else {
                        r.setEnabled(true);
                        r.setTag(String.valueOf(elements.get(acum)));
                    }

                    r.setId(Integer.parseInt(idd));

                    // The left and top offsets step by cell plus gap. With a 113 px cell and 6 px
                    // gap, row 1 column 2 sits at left 238 and top 119.
                    params.setMargins(y * marginSize + y * letterSize, marginSize * i + i * letterSize, 0, 0);

                    r.setLayoutParams(params);
                    // Every cell, in both grids, gets an ActivityClickDispatcher with code 5,
                    // built with this activity and the cell.
                    r.setOnClickListener(new ActivityClickDispatcher(this, r, 5));

                    acum++;
                    if (times == 0) gridA.addView(r);
                    else gridB.addView(r);
                    // A new LayoutParams is made for each cell, because each added view keeps the
                    // instance it was given.
                    params = new RelativeLayout.LayoutParams(letterSize, letterSize);

                }
            }
            if (useText) {
                useText = false;
            } else {
                useText = true;
            }

        }

        // The target list is built with a leading space and trailing comma per number, and the
        // last comma is cut off. For example, 7, 12, 3 become " 7, 12, 3", which is appended to
        // the help string.
        String tempSeq = "";
        for (int i = 0; i < this.aleatorios.size(); i++) {
            tempSeq += " ";
            tempSeq += this.aleatorios.get(i) + ",";
        }
        tempSeq = tempSeq.substring(0, tempSeq.length() - 1);
        sequenceText.setText(this.getString(R.string.enc_numeros_ayuda) + tempSeq);
        // After both passes useText is back at its starting value. Flipping it here makes it name
        // the tappable grid below (false selects gridB) and gives the next buildBoard call swapped
        // roles.
        if (useText) {
            useText = false;
        } else {
            useText = true;
        }
        // Reset first, so a board that is not transformed records no rotation or flip.
        rotationDegrees = 0;
        flipX = 0;
        flipY = 0;
        // Rotate, and on harder levels mirror, the grid that holds the tapable cells
        if (difficulty != 1 ||
                (difficulty == 1 && this.numberOfRounds > 3 && shouldRotate)) {
            RelativeLayout auxG;
            if (useText) auxG = this.gridA;
            else auxG = this.gridB;

            // The turn is 90, 180 or 270 degrees, each with chance 1/3. It is added to the grid's
            // current rotation, while rotationDegrees records only this board's increment.
            Random rand = new Random();
            int aux2 = rand.nextInt(3);
            switch (aux2) {
                case 0:
                    auxG.setRotation(auxG.getRotation() + 90);
                    rotationDegrees = 90;
                    break;
                case 1:
                    auxG.setRotation(auxG.getRotation() + 180);
                    rotationDegrees = 180;
                    break;
                default:
                    auxG.setRotation(auxG.getRotation() + 270);
                    rotationDegrees = 270;
            }

            // Medium mirrors in 3 of 9 draws (1/3). The mirror is split evenly between a flip
            // around the X axis and one around the Y axis.
            if (this.difficulty == 2) {
                int aux3 = rand.nextInt(9);
                if (aux3 < 3) {
                    aux3 = rand.nextInt(2);
                    if (aux3 == 0) {
                        auxG.setRotationX(180);
                        flipX = 180;
                        flipY = 0;
                    } else {
                        auxG.setRotationY(180);
                        flipX = 0;
                        flipY = 180;
                    }
                } else {
                    flipX = 0;
                    flipY = 0;

                }
            } else if (this.difficulty == 3) {
                // Hard mirrors in 8 of 10 draws (values 2 to 9) and splits the axes evenly the
                // same way.
                int aux3 = rand.nextInt(10);
                if (aux3 >= 2) {
                    aux3 = rand.nextInt(2);
                    if (aux3 == 0) {
                        auxG.setRotationX(180);
                        flipX = 180;
                        flipY = 0;
                    } else {
                        auxG.setRotationY(180);
                        flipX = 0;
                        flipY = 180;
                    }
                } else {
                    flipX = 0;
                    flipY = 0;

                }
            }

        }

        // The value -1 makes startTimer begin a full bonus period for the current difficulty.
        this.startTimer(-1);

    }

    /**
     * Writes this game into the best-score record for difficultyLevel and shows either the stored
     * best or a new best. For example, a medium score of 3000 gives a ratio of 3000/6000 * 10 =
     * 5.0, and a score of 8000 on easy gives 20, capped to 10.
     */
    public final void saveBestScore() {

        Double actualRatio = 0.0;
        actualRatio = (double) this.score / (double) (this.difficulty == 3 ? 7000 : this.difficulty == 2 ? 6000 : this.difficulty == 1 ? 4000 : 0) * 10;

        if (actualRatio >= 10)
            actualRatio = 10.0;

        GameRecord best = this.getScoreRecord(this.difficultyLevel);

        // best.description holds the stored best score as text and is parsed as an int. A higher
        // current score is shown in gold as a new best; otherwise the stored value is shown in
        // grey.
        if (best != null) {
            if (Integer.parseInt(best.description) < this.score) {
                this.bestLabel.setText(this.getString(R.string.new_best_score));
                this.bestLabel.setTextColor(Color.parseColor("#DBA901"));
                this.bestScoreText.setText(String.valueOf(this.score));
                this.bestScoreText.setTextColor(Color.parseColor("#DBA901"));
            } else {
                this.bestLabel.setText(this.getString(R.string.best_score));
                this.bestLabel.setTextColor(Color.parseColor("#52666b"));
                this.bestScoreText.setText(best.description);
                this.bestScoreText.setTextColor(Color.parseColor("#52666b"));
            }


            // Either way the play count rises by one, the ratio is added to best.average and the
            // score to best.level. The description becomes the new score only when it beats the
            // stored best, otherwise it is passed as "".
            if (Integer.parseInt(best.description) < this.score)
                this.updateScore(this.difficultyLevel, String.valueOf(this.score),
                        best.count + 1, actualRatio + best.average, best.level + this.score, this.pendingSubmit);
            else
                this.updateScore(this.difficultyLevel, "",
                        best.count + 1, actualRatio + best.average, best.level + this.score, this.pendingSubmit);
        } else {
            // With no record yet, a score of 0 is shown as a plain best and any other score as a
            // new best. A first row with count 1 is then inserted.
            if (this.score == 0) {
                this.bestLabel.setText(this.getString(R.string.best_score));
                this.bestLabel.setTextColor(Color.parseColor("#52666b"));
                this.bestScoreText.setText(String.valueOf(this.score));
                this.bestScoreText.setTextColor(Color.parseColor("#52666b"));
            } else {
                this.bestLabel.setText(this.getString(R.string.new_best_score));
                this.bestLabel.setTextColor(Color.parseColor("#DBA901"));
                this.bestScoreText.setText(String.valueOf(this.score));
                this.bestScoreText.setTextColor(Color.parseColor("#DBA901"));
            }

            this.insertScore(this.difficultyLevel, String.valueOf(this.score), 1, actualRatio, this.score, pendingSubmit);
        }
    }

    /**
     * An argument of -1 starts a full bonus period (8000 ms easy, 12000 medium, 14000 hard). Any
     * other value resumes from the timeLeftBonus field rather than from the argument itself.
     */
    public final void startTimer(long timeLeft) {
        long theTime;

        //BONUS TIME
        if (timeLeft == -1) {
            if (this.difficulty == 1)
                theTime = 8000;
            else if (this.difficulty == 2)
                theTime = 12000;
            else theTime = 14000;
        } else
            theTime = this.timeLeftBonus;

        // The previous bonus timer is cancelled first, so two bonus countdowns never run at once.
        if (this.bonusTime != null)
            this.bonusTime.cancel();
        this.bonusTime = new GameCountdownTimer(this, theTime, 1).start();

    }

    /**
     * Kept as a field so verAnuncioBonificado can dismiss it when loading the ad throws.
     */
    public ProgressDialog progressDialog2;

    /**
     * Shows a cancelable progress dialog while the rewarded ad loads. Cancelling it is routed to
     * DialogCancelHandler with code 2.
     */
    public final void showLoadingDialog() {

        this.progressDialog2 = new ProgressDialog(AgudEncNumerosActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.progressDialog2.setTitle(getString(R.string.adPreparationTitle));
        this.progressDialog2.setMessage(getString(R.string.adPreparationMessage));
        this.progressDialog2.setCancelable(true);
        this.progressDialog2.show();

        this.progressDialog2.setOnCancelListener(new DialogCancelHandler(2, this));

    }

    /**
     * Fades in the info container and the menu scroll, both with the shared fadeInAnim.
     */
    public final void showBoard() {
        this.infoLayout.setVisibility(View.VISIBLE);
        this.infoLayout.startAnimation(fadeInAnim);
        this.menuAyudaScroll.setVisibility(View.VISIBLE);
        this.menuAyudaScroll.startAnimation(fadeInAnim);
    }

    /**
     * Decodes an asset into a Bitmap. The stream is closed in finally even if decoding throws. A
     * null decode becomes an IOException, and the catch wraps it again, so its message reads "File
     * cannot be opened: File cannot be opened: It's value is null".
     */
    public final Bitmap loadBitmap(String filename) throws IOException {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            InputStream is = this.getAssets().open(filename);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(is, null, options);
            } finally {
                is.close();
            }
            if (bmp == null)
                throw new IOException("File cannot be opened: It's value is null");
            return bmp;
        } catch (IOException e) {
            throw new IOException("File cannot be opened: " + e.getMessage());
        }
    }

    /**
     * The grids and target list are hidden while paused, and both timers are cancelled. The pause
     * button stays disabled until continuarJugando.
     */
    public void pausar(View v) {
        paused = true;
        pauseButton.setClickable(false);
        ((RelativeLayout) findViewById(R.id.pauseLayout)).setVisibility(View.VISIBLE);
        this.gridA.setVisibility(View.INVISIBLE);
        this.gridB.setVisibility(View.INVISIBLE);

        this.sequenceText.setVisibility(View.INVISIBLE);

        if (this.gameTimer != null) {
            this.gameTimer.cancel();
        }
        if (this.bonusTime != null) {
            this.bonusTime.cancel();
        }
        if (musicService != null) {
            this.musicService.pause();
        }
    }

    /**
     * Hides the pause overlay and shows the board again before the timers restart from their
     * stored remaining times.
     */
    public void continuarJugando(View v) {
        paused = false;
        pauseButton.setClickable(true);
        ((RelativeLayout) findViewById(R.id.pauseLayout)).setVisibility(View.INVISIBLE);
        this.gridA.setVisibility(View.VISIBLE);
        this.gridB.setVisibility(View.VISIBLE);

        this.sequenceText.setVisibility(View.VISIBLE);

        // A new game timer is built from timeLeftGame, but only if one existed before pausing.
        if (this.gameTimer != null) {
            this.gameTimer = new GameCountdownTimer(this, this.timeLeftGame, 0).start();
        }
        // The bonus timer resumes only if one was created and some time is left.
        if (this.bonusTime != null && this.timeLeftBonus != 0) {
            this.startTimer(this.timeLeftBonus);
        }
        // Music resumes only when enabled, so a user who turned it off does not hear it again
        // after unpausing.
        if (isMusicEnabled() && musicService != null) {
            this.musicService.start();
        }
    }

    /**
     * Timers are cancelled on every pause. paused is only set while a round is still running (not
     * over) and the menu text is hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.gameTimer != null) {
            this.gameTimer.cancel();
        }
        if (this.bonusTime != null) {
            this.bonusTime.cancel();
        }
        if (!this.gameOver && !this.menuText.isShown())
            paused = true;

    }

    @Override
    public final void onResume() {
        super.onResume();
        // When onPause marked a running round as paused, a tap on the pause button is replayed
        // through its click handler when the activity comes back.
        if (this.paused) {
            pauseButton.performClick();
        }
        // Without ad removal, the ad manager is created if missing and the banner is loaded. Any
        // exception here is discarded.
        if (!AppFlags.adsRemoved) {
            try {
                if (interstitialAd == null) {
                    interstitialAd = new AdManager(this);
                }
                this.loadBanner();
            } catch (Exception ex) {}
        }

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (this.gameTimer != null) {
            this.gameTimer.cancel();
        }
        if (this.bonusTime != null)
            this.bonusTime.cancel();

        if (!AppFlags.adsRemoved) {
            // Once the exit counter has reached 2, AguEncNumerosAnimationRunnable is posted after
            // 50 ms. Until then each exit only adds one to the counter.
            if (K1_2.gamesSinceInterstitial >= 2) {
                new Handler().postDelayed(new AguEncNumerosAnimationRunnable(this, 0), 50);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.fadeout);
    }


    /**
     * Static, taking the activity as its argument. It fills the results panel, animates the four
     * bars, updates the stored records and decides between showing the menu and offering the
     * rewarded bonus.
     */
    public static void updateResults(AgudEncNumerosActivity AgudEncNumeros) {

        String aux = AgudEncNumeros.gamePlayerKey;

        // On screens under 400 px tall the ad container is removed from the layout to make room
        // for the results.
        if (AgudEncNumeros.screenHeight < 400) {
            AgudEncNumeros.adContainer.setVisibility(View.GONE);
        }
        AgudEncNumeros.resultPanel.setVisibility(View.VISIBLE);
        AgudEncNumeros.resultPanel.startAnimation(AgudEncNumeros.fadeInAnim);
        AgudEncNumeros.scoreText.setText(AgudEncNumeros.getString(R.string.score) + ": " + AgudEncNumeros.score);
        // numberOfRounds starts at 1, so rounds completed is one less.
        AgudEncNumeros.countText2.setText(String.valueOf(AgudEncNumeros.numberOfRounds - 1));

        int timeLevel;
        // timeLevel is 333, 666 or 1000 by difficulty. barra2's animation is given 1000 and 1000 -
        // timeLevel, for example 0 on hard.
        if (AgudEncNumeros.difficulty == 1) {
            AgudEncNumeros.levelText.setText(AgudEncNumeros.getString(R.string.level_easy));
            timeLevel = 333;
        } else if (AgudEncNumeros.difficulty == 2) {
            AgudEncNumeros.levelText.setText(AgudEncNumeros.getString(R.string.level_normal));
            timeLevel = 666;

        } else {
            AgudEncNumeros.levelText.setText(AgudEncNumeros.getString(R.string.level_hard));
            timeLevel = 1000;
        }
        AgudEncNumeros.barra2.setMax(1000);
        ProgressAnimation anim2 = new ProgressAnimation(AgudEncNumeros.barra2, 1000, 1000 - timeLevel);
        anim2.setDuration(1500);
        AgudEncNumeros.barra2.startAnimation(anim2);
        double rate;
        int correctos = AgudEncNumeros.hits;
        int errados = AgudEncNumeros.miss;
        int total = correctos + errados;
        // With no taps at all, 0/0 gives NaN. Math.round(NaN) returns 0, so the text shows "0%"
        // and the else branch below fills bars 1 and 3 instead of animating them.
        rate = ((double) (correctos) / (double) (total)) * 100;

        rate = Math.round(rate);

        AgudEncNumeros.percentText.setText((int) rate + "%");
        if (total != 0) {
            AgudEncNumeros.barra1.setMax(1000);
            ProgressAnimation anim = new ProgressAnimation(AgudEncNumeros.barra1, 1000, 0);
            anim.setDuration(1500);
            AgudEncNumeros.barra1.startAnimation(anim);


            AgudEncNumeros.barra3.setMax(1000);
            // For 18 hits and 2 misses the rate is 90, and the animation for barra3 gets 1000 -
            // 900 = 100.
            ProgressAnimation anim3 = new ProgressAnimation(AgudEncNumeros.barra3, 1000, 1000 - ((int) rate * 10));
            anim3.setDuration(1500);
            AgudEncNumeros.barra3.startAnimation(anim3);
        } else {
            AgudEncNumeros.barra1.setMax(100);
            AgudEncNumeros.barra1.setProgress(100);

            AgudEncNumeros.barra3.setMax(100);
            AgudEncNumeros.barra3.setProgress(100);
        }

        // This is the same capped 0 to 10 ratio as saveBestScore. For example, 3100 on medium
        // gives 5.17, shown as "5.2", and is rounded to 5 for barra4, whose animation gets 1000 -
        // 500 = 500.
        Double ratio = (double) AgudEncNumeros.score / (double) (AgudEncNumeros.difficulty == 3 ? 7000 : AgudEncNumeros.difficulty == 2 ? 6000 : AgudEncNumeros.difficulty == 1 ? 4000 : 0) * 10;

        if (ratio >= 10) {
            ratio = 10.0;
        }
        DecimalFormat df = new DecimalFormat("#.#");
        int rat = (int) Math.round(ratio);
        AgudEncNumeros.ratioText.setText(df.format(ratio));
        AgudEncNumeros.barra4.setMax(1000);
        ProgressAnimation anim4 = new ProgressAnimation(AgudEncNumeros.barra4, 1000, 1000 - (rat * 100));
        anim4.setDuration(1500);
        AgudEncNumeros.barra4.startAnimation(anim4);

        // The menu scroll is placed below the info container. On screens under 650 px tall the
        // score container margin is zeroed and the menu is pulled up 12 px to fit.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) AgudEncNumeros.menuAyudaScroll.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.infoContainer);
        if (AgudEncNumeros.screenHeight < 650) {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) AgudEncNumeros.scoreContainer.getLayoutParams();
            params2.setMargins(0, 0, 0, 0);
            AgudEncNumeros.scoreContainer.setLayoutParams(params2);
            params.setMargins(0, -12, 0, 0);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) AgudEncNumeros.bestLabel.getLayoutParams();
            params3.setMargins(0, 3, 0, 0);
            AgudEncNumeros.bestLabel.setLayoutParams(params3);
        }
        AgudEncNumeros.menuAyudaScroll.setLayoutParams(params);


        // When no score exists yet for this game, a zero placeholder record is inserted and the
        // menu is shown. No best score is saved and nothing is submitted.
        if (!AgudEncNumeros.hasPlayerScore(aux, true)) {
            AgudEncNumeros.bestLabel.setText(AgudEncNumeros.getString(R.string.first_score_registered_0123));
            AgudEncNumeros.bestLabel.setTextColor(Color.parseColor("#52666b"));
            AgudEncNumeros.insertScore(AgudEncNumeros.difficultyLevel, "0", 0, 0.0, 0, AgudEncNumeros.pendingSubmit);
            AgudEncNumeros.showBoard();
        } else {
            // The score is submitted below when signed in, so the rows are written as uploaded.
            AgudEncNumeros.pendingSubmit = AgudEncNumeros.isSignedIn();
            int playedGameCont = AgudEncNumeros.getTotalGamesPlayed(aux, true);

            // At exactly two games the score is saved, grades are stored with true as the first
            // flag, and the difficulty choice locked in onCreate is unlocked, followed by a
            // non-cancelable dialog.
            if (playedGameCont == 2) {
                AgudEncNumeros.saveBestScore();
                AgudEncNumeros.saveGrades(true, aux, true, AgudEncNumeros.pendingSubmit);


                AgudEncNumeros.facilCheck.setClickable(true);
                AgudEncNumeros.medioCheck.setClickable(true);
                AgudEncNumeros.dificilCheck.setClickable(true);
                AgudEncNumeros.facilLabel.setClickable(true);
                AgudEncNumeros.medioLabel.setClickable(true);
                AgudEncNumeros.dificilLabel.setClickable(true);

                AlertDialog.Builder build = new AlertDialog.Builder(AgudEncNumeros, android.R.style.Theme_DeviceDefault_Light_Dialog);
                build.setTitle(AgudEncNumeros.getString(R.string.level_changed));
                String msg2 = AgudEncNumeros.getString(R.string.level_changed_msg);
                build.setMessage(Html.fromHtml(msg2));
                build.setCancelable(false);
                build.setPositiveButton("Ok", new DialogOkListener(12));
                AlertDialog dialog2 = build.create();
                dialog2.show();

                AgudEncNumeros.showBoard();

            } else if (playedGameCont > 2) {

                // The stored best is read as a float. minLevel is derived from it by
                // f_2.roundScaled(multiplier, 100, 75).
                GameRecord best = AgudEncNumeros.getScoreRecord(AgudEncNumeros.difficultyLevel);

                float multiplier = 0;
                int minLevel = 0;

                if (best != null) {
                    multiplier = Float.valueOf(best.description);

                    minLevel = f_2.roundScaled(multiplier, 100.0F, 75.0F);
                }
                // The bonus is offered when a positive best exists, no offer was made this game,
                // and the score lies between minLevel and the best. In that case the bonus layout
                // replaces the menu and saveBestScore is not called here.
                if (best != null && !AgudEncNumeros.bonusShown && multiplier != 0 && multiplier >= AgudEncNumeros.score && AgudEncNumeros.score >= minLevel
                        ) {
                    AgudEncNumeros.menuAyudaScroll.setVisibility(View.INVISIBLE);

                    AgudEncNumeros.bonusText.setText(Html.fromHtml(AgudEncNumeros.getString(R.string.bonus_message) + String.valueOf(AgudEncNumeros.bonusAmount)
                            + AgudEncNumeros.getString(R.string.bonus_message2)));
                    AgudEncNumeros.bonusLayout.setVisibility(View.VISIBLE);
                    AgudEncNumeros.bonusShown = true;

                } else {
                    AgudEncNumeros.showBoard();
                    AgudEncNumeros.saveBestScore();
                }

                // Grades are saved on every game after the second, whether or not the bonus was
                // offered.
                AgudEncNumeros.saveGrades(false, aux, true, AgudEncNumeros.pendingSubmit);

            } else {

                AgudEncNumeros.showBoard();
                AgudEncNumeros.saveBestScore();
            }
            // commit writes the flag synchronously, before the leaderboard submission below.
            final SharedPreferences se = PreferenceManager.getDefaultSharedPreferences(AgudEncNumeros);
            SharedPreferences.Editor ed = se.edit();
            ed.putBoolean("not_actualiz", false);
            ed.commit();

            // The leaderboard is chosen by difficulty, and achievements are checked only for
            // signed-in players.
            if (AgudEncNumeros.isSignedIn()) {
                if (AgudEncNumeros.difficulty == 1)
                    AgudEncNumeros.submitScore(AgudEncNumeros.getString(R.string.leaderboard_enc_numeros_facil), AgudEncNumeros.score);
                else if (AgudEncNumeros.difficulty == 2)
                    AgudEncNumeros.submitScore(AgudEncNumeros.getString(R.string.leaderboard_enc_numeros_medio), AgudEncNumeros.score);
                else AgudEncNumeros.submitScore(AgudEncNumeros.getString(R.string.leaderboard_enc_numeros_dificil), AgudEncNumeros.score);

                AgudEncNumeros.checkTotalAchievements();

            }
        }
        // Cleared on every path so the next game starts with no pending-upload state.
        AgudEncNumeros.pendingSubmit = false;
    }

    /**
     * Checks Wi-Fi, then mobile data, then the active network. Only when none is connected does it
     * show the no-connection message and return without loading.
     */
    public void verAnuncioBonificado(View view) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (netInfo != null && netInfo.isConnected()) {
        } else {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.isConnected()) {

            } else if ((netInfo = cm.getActiveNetworkInfo()) == null || !netInfo.isConnected()) {
                VibrationHelper.showMessage(this, this.getString(R.string.no_conexion));
                return;

            }
        }
        // Both flags are cleared before a new load, so results from an earlier ad cannot carry
        // over.
        rewardEarned = false;
        adCancelled = false;
        try {
            showLoadingDialog();
            if (interstitialAd == null) interstitialAd = new AdManager(this);
            // ActionDispatcher with code 28 receives the load result. The loading dialog stays
            // open until that code or the cancel handler closes it.
            interstitialAd.loadAd(new ActionDispatcher(28, this));
        } catch (Exception ex) {
            if (this.progressDialog2 != null)
                this.progressDialog2.dismiss();
            try {
                Toast.makeText(getApplicationContext(), getString(R.string.anuncioNoConectado), Toast.LENGTH_LONG).show();
            } catch (Exception ex2) {}
        }

    }

    /**
     * Declining the bonus fades the bonus container out over 700 ms, and EncNumerosFadeInListener
     * handles the end of the fade.
     */
    public void noVerAnuncioBonificado(View view) {
        YoYo.with(Techniques.FadeOut).duration(700).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .withListener(new EncNumerosFadeInListener(this))
                .playOn(findViewById(R.id.adsContainer));
    }
}
