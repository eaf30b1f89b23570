/*
 * Runs a picture memory round on a 4 x 4 grid: pairCount animal images from the animales asset
 * folder are dealt to random cells, the other cells show a card back, and all 16 cells start
 * disabled. onCreate only sizes views and picks text sizes from the screen's pixels, density and
 * physical diagonal. startGame resets the counters to round 1, calls buildBoard and then
 * startCountdown, which starts an ActivityCountdown for the reveal time. revealCards either flips
 * the board to backs and enables it, or shows the pictures again and locks it, and showResults
 * fills the result panel and reads and writes the score row stored under gameKey. pausar,
 * continuarJugando, onPause and onResume share paused, pausedAt and remainingTime so that time
 * away from the game is kept out of the chronometer.
 */
package evdavik.brain.training.Memoria;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.scores.ActivityCountdown;

import app.audio.PlayerReleaseListener;

import app.async.DialogClickListener;

import app.tasks.EncuentraImagenResetTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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

import androidx.activity.f_2;

import wrappers.ContextWrapperHelper;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.MusicService;
import evdavik.brain.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

public class MemEncuentraImagenActivity extends BaseGameActivity {
    /**
     * Key under which every score row, grade and games-played lookup in showResults is read and
     * written.
     */
    public final String gameKey = "mem_encuentr_imagen";
    /**
     * Set in showResults to the sign-in state and passed as the last argument to insertScore,
     * updateScore and saveGrades; showResults clears it again before returning, so it carries
     * nothing from one game to the next.
     */
    public boolean newRecord = false;
    /**
     * attempts is the round number, starting at 1, which sets the reveal time in startCountdown;
     * maxErrors starts at 3, and 3 minus it counts as misses in the average; pairCount is the
     * number of pictures on the board, starting at 3 and capped at 16 by buildBoard; moves is the
     * score shown, compared with the stored best and scaled into the rating.
     */
    public int attempts, maxErrors, pairCount, moves;
    /**
     * totalTime is the summed answer time in milliseconds that showResults averages; pausedAt is
     * the SystemClock.elapsedRealtime value at which the chronometer was last stopped, used to
     * shift its base on resume.
     */
    public long totalTime = 0, pausedAt = 0;
    public Button playButton, restartButton, pauseButton;
    public RelativeLayout cardContainer, controlsLayout, headerLayout, gameLayout, bottomLayout, boardLayout;
    public TextView movesLabel, centerText, titleText, headlineText, attemptsText, pairsText, timeText, statusText, labelText, infoText, ratingText, recordText, recordValueText;
    public LinearLayout timerLayout;
    /**
     * cardViews holds the 16 cells in row-major order, so a cell index is row * 4 + col;
     * pairIndices holds the picture cells as decimal strings, so every lookup goes through
     * String.valueOf; animalNames holds the chosen asset file names in the order they are dealt to
     * picture cells, lowest cell first.
     */
    public ArrayList cardViews, pairIndices, animalNames;
    public ImageView previewImage;
    public ProgressBar timeBar, pairsBar, attemptsBar, ratingBar;
    public Chronometer chronometer;
    /**
     * The running countdown, kept so that pausar, onPause and onBackPressed can cancel it;
     * continuarJugando restarts a countdown only when this is not null.
     */
    public CountDownTimer countDownTimer;
    public int screenWidth, screenHeight;
    public DisplayMetrics displayMetrics;
    public String levelName;
    public ScrollView scrollView;
    public Typeface boldFont, regularFont;
    /**
     * paused makes onResume replay the pause click and is set by pausar and by onPause during a
     * game; revealPending makes continuarJugando post the delayed task instead of resuming the
     * clock; gameFinished stops onPause from marking a finished game as paused and lets startGame
     * reload an interstitial.
     */
    public boolean paused, revealActive, gameFinished, revealPending;
    /**
     * Physical screen diagonal in inches; above 6.5 it selects the large text sizes in onCreate
     * and the smaller card size in buildBoard.
     */
    public double screenDiagonal = 0;
    public ImageView starIcon1, starIcon2, starIcon3;
    public Animation fadeInAnim, zoomAnim, slideAnim;
    /**
     * Milliseconds left on the countdown when it was interrupted; zero means there is no countdown
     * to restart, and both startGame and revealCards(true) clear it.
     */
    public long remainingTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem_encuentra_imagen);
        PreferenceManager.getDefaultSharedPreferences(this);
        // Both fonts are read from the app's assets once and reused for every label and button set
        // up below.
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        this.slideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.zoomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_enter);
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.titleText = (TextView) findViewById(R.id.title_label);
        this.titleText.setTypeface(this.boldFont);
        this.playButton = (Button) findViewById(R.id.btn_play);
        this.playButton.setTypeface(this.boldFont);
        DisplayMetrics widthMetrics = new DisplayMetrics();
        // Width and height come from the default display's metrics in pixels; almost every size
        // set below is a fraction of these two values.
        getWindowManager().getDefaultDisplay().getMetrics(widthMetrics);
        this.screenWidth = widthMetrics.widthPixels;
        DisplayMetrics heightMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
        this.screenHeight = heightMetrics.heightPixels;
        DisplayMetrics screenMetrics = getResources().getDisplayMetrics();
        // The diagonal in inches is the hypotenuse of the physical width and height: a 1080 x 1920
        // screen at 440 dpi on both axes gives about 2.45 and 4.36 inches, so about 5.0 inches.
        double pow = Math.pow(screenMetrics.widthPixels / screenMetrics.xdpi, 2.0d);
        this.screenDiagonal = Math.sqrt(Math.pow(screenMetrics.heightPixels / screenMetrics.ydpi, 2.0d) + pow);
        // Large diagonals on narrow screens are recomputed from the density bucket
        if (screenMetrics.widthPixels < 800 && this.screenDiagonal > 6.0d) {
            // Here the density bucket replaces the reported xdpi and ydpi: 720 x 1280 at
            // densityDpi 320 gives 2.25 and 4.0 inches, so about 4.59 inches, which keeps such a
            // screen out of the large branch below.
            this.screenDiagonal = Math.sqrt(Math.pow(screenMetrics.heightPixels / (double) screenMetrics.densityDpi, 2.0d) + Math.pow(screenMetrics.widthPixels / (double) screenMetrics.densityDpi, 2.0d));
        }
        this.displayMetrics = getResources().getDisplayMetrics();
        this.centerText = (TextView) findViewById(R.id.center_text);
        final RelativeLayout.LayoutParams centerTextParams = (RelativeLayout.LayoutParams) this.centerText.getLayoutParams();
        // The centre text sits a quarter of the screen height below its parent's top, 480 px on a
        // 1920 px tall screen.
        centerTextParams.setMargins(0, this.screenHeight / 4, 0, 0);
        this.centerText.setLayoutParams(centerTextParams);
        this.centerText.setTypeface(this.boldFont);
        this.headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        this.gameLayout = (RelativeLayout) findViewById(R.id.game_layout);
        this.controlsLayout = (RelativeLayout) findViewById(R.id.main_layout);
        // This is one dp in pixels, used as shadow radius and offsets.
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
        this.pauseButton = (Button) findViewById(R.id.btn_pause);
        this.restartButton = (Button) findViewById(R.id.btn_restart);
        this.restartButton.setTypeface(this.boldFont);
        this.cardContainer = (RelativeLayout) findViewById(R.id.hero_layout);
        this.previewImage = (ImageView) findViewById(R.id.previewImage);
        // The preview is a square a quarter of the screen width, 270 px on a 1080 px wide screen.
        this.previewImage.getLayoutParams().width = this.screenWidth / 4;
        this.previewImage.getLayoutParams().height = this.screenWidth / 4;
        this.timerLayout = (LinearLayout) findViewById(R.id.status_layout);
        this.starIcon1 = (ImageView) findViewById(R.id.star1);
        this.starIcon2 = (ImageView) findViewById(R.id.star2);
        this.starIcon3 = (ImageView) findViewById(R.id.star3);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.hud_container_layout);
        this.boardLayout = (RelativeLayout) findViewById(R.id.result_layout);
        this.movesLabel = (TextView) findViewById(R.id.result_label);
        this.movesLabel.setTypeface(this.boldFont);
        this.movesLabel.setShadowLayer(applyDimension, applyDimension, applyDimension, Color.BLACK);
        this.headlineText = (TextView) findViewById(R.id.score_headline_text);
        this.headlineText.setTypeface(this.boldFont);
        this.timeText = (TextView) findViewById(R.id.time_text);
        this.timeText.setTypeface(this.boldFont);
        this.statusText = (TextView) findViewById(R.id.result_sublabel);
        this.statusText.setTypeface(this.boldFont);
        this.pairsText = (TextView) findViewById(R.id.progress_label);
        this.pairsText.setTypeface(this.boldFont);
        this.labelText = (TextView) findViewById(R.id.subtitle_label2);
        this.labelText.setTypeface(this.boldFont);
        this.attemptsText = (TextView) findViewById(R.id.subtitle_label);
        this.attemptsText.setTypeface(this.boldFont);
        this.infoText = (TextView) findViewById(R.id.info_text);
        this.infoText.setTypeface(this.boldFont);
        this.ratingText = (TextView) findViewById(R.id.rating_value);
        this.ratingText.setTypeface(this.boldFont);
        this.recordText = (TextView) findViewById(R.id.record_label);
        this.recordText.setTypeface(this.boldFont);
        this.recordValueText = (TextView) findViewById(R.id.record_value);
        this.recordValueText.setTypeface(this.boldFont);
        this.timeBar = (ProgressBar) findViewById(R.id.time_progress_bar);
        this.pairsBar = (ProgressBar) findViewById(R.id.pairs_progress_bar);
        this.attemptsBar = (ProgressBar) findViewById(R.id.attempts_progress_bar);
        this.ratingBar = (ProgressBar) findViewById(R.id.rating_progress_bar);
        this.adContainer = (RelativeLayout) findViewById(R.id.adview_layout);
        ((RelativeLayout) findViewById(R.id.dialog_layout)).getLayoutParams().width = (int) (((double) this.screenWidth) * 0.9d);
        // The dialog box takes 90 percent and its message 75 percent of the screen width; the
        // trophy below it is a square of width / 2.5.
        TextView miniPlayText = (TextView) findViewById(R.id.dial_congrats);
        miniPlayText.setTypeface(this.regularFont);
        miniPlayText.getLayoutParams().width = (int) (((double) this.screenWidth) * 0.75d);
        TextView miniRestartText = (TextView) findViewById(R.id.congrats_label_bold);
        miniRestartText.setTypeface(this.boldFont);
        ImageView imageView = (ImageView) findViewById(R.id.trophy);
        imageView.getLayoutParams().width = (int) (((double) this.screenWidth) / 2.5d);
        imageView.getLayoutParams().height = (int) (((double) this.screenWidth) / 2.5d);
        this.timerLayout.getLayoutParams().width = this.screenWidth / 4;
        this.controlsLayout.getLayoutParams().width = (int) (((double) this.screenWidth) * 0.9d);
        this.boardLayout.getLayoutParams().width = (int) (((double) this.screenWidth) * 0.9d);
        this.movesLabel.getLayoutParams().width = (int) (((double) this.screenWidth) * 0.65d);
        this.movesLabel.getLayoutParams().height = (int) (((double) this.screenHeight) * 0.1d);
        // The division by 4 is integer division done before the 2.1 factor: a 1080 px width gives
        // 270 * 2.1 = 567 px, and the height is 1080 / 6 = 180 px.
        this.playButton.getLayoutParams().width = (int) ((((double) (this.screenWidth / 4)) * 2.1d));
        this.playButton.getLayoutParams().height = this.screenWidth / 6;
        this.pauseButton.getLayoutParams().width = this.screenWidth / 9;
        this.pauseButton.getLayoutParams().height = this.screenWidth / 9;
        this.headerLayout.getLayoutParams().width = (int) (((double) this.screenWidth) * 0.7d);
        this.headerLayout.getLayoutParams().height = this.screenHeight / 8;
        // All four result bars share one height, a 28th of the screen height.
        this.timeBar.getLayoutParams().height = this.screenHeight / 28;
        this.pairsBar.getLayoutParams().height = this.screenHeight / 28;
        this.attemptsBar.getLayoutParams().height = this.screenHeight / 28;
        this.ratingBar.getLayoutParams().height = this.screenHeight / 28;
        final RelativeLayout.LayoutParams boardParams = (RelativeLayout.LayoutParams) this.boardLayout.getLayoutParams();
        // The result board starts a 50th of the screen height below its anchor.
        boardParams.setMargins(0, this.screenHeight / 50, 0, 0);
        this.boardLayout.setLayoutParams(boardParams);
        // These two parameter objects are changed by the branches below and only applied to their
        // views after them, so the last margin written in any branch is the one that takes effect.
        final RelativeLayout.LayoutParams resultLayoutParams = (RelativeLayout.LayoutParams) this.movesLabel.getLayoutParams();
        final RelativeLayout.LayoutParams controlsParams = (RelativeLayout.LayoutParams) this.controlsLayout.getLayoutParams();
        // Ten dp is the default gap above the controls; each branch below that sets its own margin
        // replaces it.
        controlsParams.setMargins(0, dpToPx(10), 0, 0);
        // Text sizes come from the first matching tier: a diagonal above 6.5 inches, then small
        // dense screens, then heights under 800 px; any other screen keeps the sizes from the
        // layout file.
        if (this.screenDiagonal > 6.5d) {
            resultLayoutParams.setMargins(0, this.screenHeight / 30, 0, 0);
            controlsParams.setMargins(0, dpToPx(20), 0, 0);
            this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
            miniRestartText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            miniPlayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40.0f);
            this.movesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0f);
            this.headlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.attemptsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.pairsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31.0f);
            this.recordValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33.0f);
            this.restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0f);
        } else if ((this.screenHeight < 500 && this.displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || ((this.screenHeight < 1000 && this.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (this.screenWidth < 1000 && this.displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))) {
            // Small dense screens match when the height is under 500 px above medium density, the
            // height is under 1000 px at extra-high density or more, or the width is under 1000 px
            // above 400 dpi. The play button margin here is 20 raw pixels, not dp, and the scroll
            // view loses its bottom padding.
            RelativeLayout.LayoutParams playButtonMarginParams = (RelativeLayout.LayoutParams) this.playButton.getLayoutParams();
            playButtonMarginParams.setMargins(0, 20, 0, 0);
            this.playButton.setLayoutParams(playButtonMarginParams);
            controlsParams.setMargins(0, 0, 0, 0);
            this.scrollView.setPadding(this.scrollView.getPaddingLeft(), this.scrollView.getPaddingTop(), this.scrollView.getPaddingRight(), 0);
            this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            miniRestartText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            miniPlayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            this.movesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            this.headlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.attemptsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.pairsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            this.recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            this.recordValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        } else if (this.screenHeight < 800) {
            this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            miniRestartText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            miniPlayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
            this.movesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
            this.headlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.attemptsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.pairsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            this.recordValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            this.restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
            // Heights under 400 px shrink the same labels one step further; centerText keeps the
            // 25 sp set just above.
            if (this.screenHeight < 400) {
                this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                miniRestartText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                miniPlayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                this.movesLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
                this.headlineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                this.attemptsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                this.pairsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                this.ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                this.recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                this.recordValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                this.restartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            }
        }
        // This check is separate from the tiers above, so a large-diagonal screen shorter than 800
        // px also gets these tighter margins and the smaller play button.
        if (this.screenHeight < 800) {
            final RelativeLayout.LayoutParams gameLayoutParams = (RelativeLayout.LayoutParams) this.gameLayout.getLayoutParams();
            gameLayoutParams.setMargins(0, dpToPx(-8), 0, 0);
            this.gameLayout.setLayoutParams(gameLayoutParams);
            final RelativeLayout.LayoutParams playButtonParams = (RelativeLayout.LayoutParams) this.playButton.getLayoutParams();
            playButtonParams.setMargins(0, 10, 0, 0);
            this.playButton.setLayoutParams(playButtonParams);
            // The play button narrows to 1.8 quarters of the width and a seventh of it in height:
            // 1080 px gives 486 x 154.
            this.playButton.getLayoutParams().width = (int) ((((double) (this.screenWidth / 4)) * 1.8d));
            this.playButton.getLayoutParams().height = this.screenWidth / 7;
            resultLayoutParams.setMargins(0, this.screenHeight / 45, 0, 0);
            controlsParams.setMargins(0, 0, 0, 0);
            if (this.screenHeight < 400) {
                // Below 400 px the result gap shrinks to a 50th of the height and the trophy grows
                // to a third of the width, replacing the width / 2.5 size set earlier.
                resultLayoutParams.setMargins(0, this.screenHeight / 50, 0, 0);
                imageView.getLayoutParams().width = this.screenWidth / 3;
                imageView.getLayoutParams().height = this.screenWidth / 3;
                final RelativeLayout.LayoutParams congratsParams = (RelativeLayout.LayoutParams) miniPlayText.getLayoutParams();
                congratsParams.setMargins(0, 0, 0, 0);
                miniPlayText.setLayoutParams(congratsParams);
                playButtonParams.setMargins(0, 5, 0, 0);
                this.playButton.setLayoutParams(playButtonParams);
            }
        }
        // Applied only now, after every branch above has written its margins into these objects.
        this.movesLabel.setLayoutParams(resultLayoutParams);
        this.controlsLayout.setLayoutParams(controlsParams);
        // The interstitial is preloaded only when ads are on and K1_2.gamesSinceInterstitial has reached 2.
        if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so the wrapped context is the one whose
        // resources and assets onCreate reads.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(context)));
    }

    /**
     * Called for the first game and for every replay; only a replay after a finished game may
     * reload the interstitial, under the same counter rule as onCreate.
     */
    public void startGame(View view) {
        if (this.gameFinished && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
        // pausar makes the pause button unclickable; it is made clickable again for the new game.
        this.pauseButton.setClickable(true);
        this.gameFinished = false;
        this.revealPending = false;
        this.revealActive = false;
        this.bottomLayout.clearAnimation();
        this.scrollView.clearAnimation();
        // The result panels are hidden and their animations cleared before the game views are
        // shown, so a replay starts with no leftover results on screen.
        this.bottomLayout.setVisibility(View.GONE);
        this.scrollView.setVisibility(View.GONE);
        this.gameLayout.setVisibility(View.VISIBLE);
        this.controlsLayout.setVisibility(View.VISIBLE);
        // Old card views and the preview picture are dropped; buildBoard adds a new set of 16
        // cells.
        this.cardContainer.removeAllViews();
        this.previewImage.setImageDrawable(null);
        this.remainingTime = 0;
        // A new game always restarts at round 1 with 3 errors allowed and 3 pictures.
        this.attempts = 1;
        this.maxErrors = 3;
        this.pairCount = 3;
        this.totalTime = 0;
        this.pausedAt = 0;
        this.moves = 0;
        this.timerLayout.setVisibility(View.VISIBLE);
        this.starIcon1.setImageResource(R.drawable.star_empty);
        this.starIcon2.setImageResource(R.drawable.star_empty);
        this.starIcon3.setImageResource(R.drawable.star_empty);
        // The title is looked up again and hidden; onPause reads its visibility to tell a game in
        // progress from the start screen.
        this.titleText = (TextView) findViewById(R.id.title_label);
        this.titleText.setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.dialog_layout)).setVisibility(View.GONE);
        this.adContainer.setVisibility(View.VISIBLE);
        // A new Chronometer for each game; its base is the moment it is created, and pausar and
        // continuarJugando shift time from that base.
        this.chronometer = new Chronometer(this);
        // The board has to exist before the countdown starts; -1 asks startCountdown for the
        // round-based reveal time.
        buildBoard();
        startCountdown(-1);
    }

    /**
     * Deals the board: chooses pairCount animal files at random, chooses as many distinct cells
     * out of 16, and builds 16 disabled image views laid out as a 4 x 4 grid.
     */
    public final void buildBoard() {
        String[] animals = null;
        try {
            // Every file in the animales asset folder is a candidate picture; the folder must hold
            // at least pairCount names or the copy loop below runs past the end of the list.
            animals = getResources().getAssets().list("animales");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.animalNames = new ArrayList();
        ArrayList allAnimals = new ArrayList(Arrays.asList(animals));
        // Shuffling and then taking the first pairCount entries gives distinct names as long as
        // the folder listing has no duplicates.
        Collections.shuffle(allAnimals);
        // The cap matters because the cell loop below can only draw 16 distinct values and would
        // never end with more pictures to place.
        if (this.pairCount > 16) {
            this.pairCount = 16;
        }
        for (int i = 0; i < this.pairCount; i++) {
            this.animalNames.add((String) allAnimals.get(i));
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        DisplayMetrics heightMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
        // Cards are width / 6.5 on screens shorter than 800 px or with a diagonal above 6.5
        // inches, otherwise width / 6: on a 1080 px wide screen that is 166 or 180 px.
        int cardSize = (heightMetrics.heightPixels < 800 || this.screenDiagonal > 6.5d) ? (int)(((double)widthPixels) / 6.5d) : widthPixels / 6;
        // Pick distinct cells of the 4x4 grid that show an animal
        this.pairIndices = new ArrayList();
        Random random = new Random();
        int placed = 0;
        // Draws until pairCount distinct cells are found, drawing again on any repeat: with 3
        // pictures, draws of 5, 5, 11, 2 keep cells 5, 11 and 2.
        while (placed < this.pairCount) {
            int nextInt = random.nextInt(16);
            if (!this.pairIndices.contains(String.valueOf(nextInt))) {
                this.pairIndices.add(String.valueOf(nextInt));
                placed++;
            }
        }
        this.cardViews = new ArrayList();
        // imageIndex advances only on picture cells, so pictures are dealt in ascending cell
        // order: with cells 2, 5 and 11, cell 2 gets the first name, cell 5 the second and cell 11
        // the third. revealCards follows the same order.
        int imageIndex = 0;
        int cellIndex = 0;
        for (int row = 0; row < 4; row++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardSize, cardSize);
            for (int col = 0; col < 4; col++) {
                ImageView imageView = new ImageView(this);
                if (this.pairIndices.contains(String.valueOf(cellIndex))) {
                    // The tag holds the picture's asset name; plain cells get an empty tag and the
                    // card back.
                    imageView.setTag(this.animalNames.get(imageIndex));
                    Bitmap bitmap = null;
                    try {
                        bitmap = loadBitmap("animales/" + ((String) this.animalNames.get(imageIndex)));
                        imageIndex++;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setTag("");
                    imageView.setImageResource(R.drawable.card);
                }
                this.cardViews.add(imageView);
                // Cells stay disabled while the pictures are showing; revealCards(true) enables
                // them.
                imageView.setEnabled(false);
                // Each column is shifted by one card plus a quarter card: with cardSize 180 the
                // left edges are 0, 225, 450 and 675 px.
                int gapOffset = (cardSize / 4) * col;
                int left = (col * cardSize) + gapOffset;
                // The first row starts a third of a card down; each later row adds one card plus a
                // gap of an eighth of a card on screens under 800 px, or a quarter otherwise, so
                // with cardSize 180 on a tall screen row 1 starts at 45 + 180 + 60 = 285 px.
                int topOffset = cardSize / 3;
                if (row == 0) {
                    layoutParams.setMargins(left, topOffset, 0, 0);
                } else if (this.screenHeight < 800) {
                    layoutParams.setMargins(left, ((cardSize / 8) * row) + (row * cardSize) + topOffset, 0, 0);
                } else {
                    layoutParams.setMargins(left, ((cardSize / 4) * row) + (row * cardSize) + topOffset, 0, 0);
                }
                imageView.setLayoutParams(layoutParams);
                imageView.setOnClickListener(new ActivityClickDispatcher(this, imageView, 13));
                this.cardContainer.addView(imageView);
                // A new parameter object for each view, because the margins live in it and one
                // shared object would put every card at the last position set.
                layoutParams = new RelativeLayout.LayoutParams(cardSize, cardSize);
                cellIndex++;
            }
        }
    }

    /**
     * Decodes one asset image. Any failure, including a null decode, comes out as an IOException
     * whose message starts with File cannot be opened; a null decode gets the prefix twice,
     * because its exception is caught by the outer handler and rethrown with the prefix again.
     */
    public final Bitmap loadBitmap(String path) throws IOException {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            // The stream is closed in the finally block whether decoding returns or throws.
            InputStream stream = getAssets().open(path);
            try {
                bitmap = BitmapFactory.decodeStream(stream, (Rect) null, options);
            } finally {
                stream.close();
            }
            // decodeStream returns null rather than throwing when the data cannot be decoded, so
            // the null is turned into an exception here.
            if (bitmap == null) {
                throw new IOException("File cannot be opened: It's value is null");
            }
            return bitmap;
        } catch (IOException e) {
            throw new IOException("File cannot be opened: " + e.getMessage());
        }
    }

    /**
     * Plays the right or the wrong answer sound on a new MediaPlayer for each call.
     * MediaPlayer.create returns null when the sound cannot be prepared, and any exception is
     * dropped, so a sound failure does not interrupt the game.
     */
    public static void playSound(MemEncuentraImagenActivity activity, boolean correct) {
        try {
            MediaPlayer player;
            if (correct) {
                player = MediaPlayer.create(activity, (int) R.raw.correct_answer);
            } else {
                player = MediaPlayer.create(activity, (int) R.raw.wrong_answer);
            }
            if (player != null) {
                player.start();
                player.setOnCompletionListener(new PlayerReleaseListener(18));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Switches the board between its two faces. With showBacks true, every cell shows the card
     * back and becomes clickable; with false, each picture cell gets its picture back and every
     * cell is disabled.
     */
    public static void revealCards(MemEncuentraImagenActivity activity, boolean showBacks) {
        if (showBacks) {
            // The memorise countdown is over, so a pause from here on resumes the chronometer.
            activity.remainingTime = 0;
            int i = 0;
            while (i < activity.cardViews.size()) {
                ((ImageView) activity.cardViews.get(i)).setImageResource(R.drawable.card);
                ((ImageView) activity.cardViews.get(i)).setEnabled(true);
                i++;
            }
            return;
        }
        // Pictures are reloaded from the assets in the same ascending cell order buildBoard used,
        // so each animalNames entry returns to its own cell; plain cells keep the card back image.
        int imageIndex = 0;
        for (int cell = 0; cell < activity.cardViews.size(); cell++) {
            if (activity.pairIndices.contains(String.valueOf(cell))) {
                Bitmap bitmap = null;
                try {
                    bitmap = activity.loadBitmap("animales/" + ((String) activity.animalNames.get(imageIndex)));
                    imageIndex++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((ImageView) activity.cardViews.get(cell)).setImageBitmap(bitmap);
            }
            ((ImageView) activity.cardViews.get(cell)).setEnabled(false);
        }
    }

    /**
     * Starts a countdown either for the picture-showing phase or for a remainder left by a pause;
     * the timer is kept in countDownTimer so it can be cancelled later.
     */
    public final void startCountdown(long duration) {
        long time;
        int extra;
        this.timerLayout.setVisibility(View.VISIBLE);
        // -1 asks for the reveal time that belongs to the current round
        if (duration == -1) {
            // Reveal time by round: rounds 1 to 4 get 2000 ms; rounds 5 to 8 add 50 ms per round
            // past 4 (round 8 gives 2200); rounds 9 to 14 add 150 ms per round past 8, so round 9
            // gives 2150 and round 14 gives 2900; from round 15 it drops 100 ms per round from
            // 2900 (round 20 gives 2300).
            int round = this.attempts;
            if (round > 14) {
                extra = 100 * (round - 14);
                time = (long) (2900 - extra);
            } else if (round > 8) {
                extra = (round - 8) * 150;
                time = (long) (extra + 2000);
            } else if (round <= 4) {
                time = 2000;
            } else {
                extra = (round - 4) * 50;
                time = (long) (extra + 2000);
            }
        } else {
            // Any other value, such as a remainder saved at a pause, is used as it is.
            time = duration;
        }
        this.countDownTimer = new ActivityCountdown(this, time, 11).start();
    }

    /**
     * Fills the result screen with moves, round, pictures, average answer time and a rating out of
     * ten, then reads and updates the stored best under gameKey.
     */
    public final void showResults() {
        // On screens under 400 px tall the ad area is hidden to make room for the results.
        if (this.screenHeight < 400) {
            this.adContainer.setVisibility(View.GONE);
        }
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.startAnimation(this.fadeInAnim);
        // A negative score is shown and stored as 0.
        if (this.moves < 0) {
            this.moves = 0;
        }
        TextView movesIndicator = this.movesLabel;
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.movimientos));
        sb.append(": ");
        AnimationHelper.appendAndSetText(this.moves, sb, movesIndicator);
        this.attemptsText.setText(String.valueOf(this.attempts));
        this.pairsText.setText(String.valueOf(this.pairCount));
        // Average answer time in seconds over hits (attempts - 1) and misses (3 - maxErrors): 9000
        // ms over 3 answers shows "3 s". No answer yields NaN, which shows as "0 s".
        Double averageTime = ((double) this.totalTime) / ((double) (this.attempts - 1 + 3 - this.maxErrors)) / 1000.0d;
        // A positive total time over zero answers divides to infinity, which also shows as 0 s.
        if (averageTime.isNaN() || averageTime.isInfinite()) {
            this.timeText.setText("0 s");
        } else {
            // The #.## pattern keeps at most two decimals: 3.456 s shows as 3.46 s.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            this.timeText.setText(decimalFormat.format(averageTime) + " s");
        }
        this.timeBar.setMax(1000);
        ProgressAnimation progressAnimation = new ProgressAnimation(this.timeBar, 1000.0f, 0.0f);
        progressAnimation.setDuration(1500);
        this.timeBar.startAnimation(progressAnimation);
        this.pairsBar.setMax(1600);
        // The pairs bar uses a scale of 1600, 100 for each of the 16 cells; its third argument is
        // 1600 minus 100 per picture used, so 5 pictures give 1100.
        ProgressAnimation progressAnimation2 = new ProgressAnimation(this.pairsBar, 1600.0f, (float) (1600 - (this.pairCount * 100)));
        progressAnimation2.setDuration(1500);
        this.pairsBar.startAnimation(progressAnimation2);
        this.attemptsBar.setMax(1000);
        ProgressAnimation progressAnimation3 = new ProgressAnimation(this.attemptsBar, 1000.0f, 0.0f);
        progressAnimation3.setDuration(1500);
        this.attemptsBar.startAnimation(progressAnimation3);
        // Rating out of 10, capped
        Double rating = Double.valueOf((((double) this.moves) / 2800.0d) * 10.0d);
        if (rating.doubleValue() >= 10.0d) {
            rating = Double.valueOf(10.0d);
        }
        DecimalFormat decimalFormat2 = new DecimalFormat("#.#");
        // The rating scales 2800 moves to 10: 1300 moves give 4.64, shown as 4.6 and rounded to 5
        // for the bar, whose value becomes 1000 - 500 = 500.
        int roundedRating = (int) Math.round(rating.doubleValue());
        this.ratingText.setText(decimalFormat2.format(rating));
        this.ratingBar.setMax(1000);
        ProgressAnimation progressAnimation4 = new ProgressAnimation(this.ratingBar, 1000.0f, (float) (1000 - (roundedRating * 100)));
        progressAnimation4.setDuration(1500);
        this.ratingBar.startAnimation(progressAnimation4);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
        // This places the results under the HUD container.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.hud_container_layout);
        this.scrollView.setLayoutParams(layoutParams);
        this.scrollView.setVisibility(View.VISIBLE);
        this.scrollView.startAnimation(this.fadeInAnim);
        // With no score row for gameKey yet, a placeholder row with best 0 is written and the
        // label says new record; nothing else is stored or submitted for this game.
        if (!hasPlayerScore(this.gameKey, false)) {
            this.recordText.setText(getString(R.string.nuevo_record));
            this.recordText.setTextColor(Color.parseColor("#52666b"));
            insertScore(this.gameKey, "0", 0, 0.0d, 0, this.newRecord);
        } else {
            // The score is submitted below when signed in, so the rows are written as uploaded.
            this.newRecord = isSignedIn();
            GameRecord scoreRecord = getScoreRecord(this.gameKey);
            if (scoreRecord != null) {
                // The stored best is a decimal string; only a strictly higher moves count beats
                // it, and a tie keeps the old best on screen.
                if (Integer.parseInt(scoreRecord.description) < this.moves) {
                    this.recordText.setText(getString(R.string.record));
                    this.recordText.setTextColor(Color.parseColor("#DBA901"));
                    this.recordValueText.setText(String.valueOf(this.moves));
                    this.recordValueText.setTextColor(Color.parseColor("#DBA901"));
                } else {
                    this.recordText.setText(getString(R.string.best_record));
                    this.recordText.setTextColor(Color.parseColor("#52666b"));
                    this.recordValueText.setText(scoreRecord.description);
                    this.recordValueText.setTextColor(Color.parseColor("#52666b"));
                }
                // On a new best the row's count goes up by one, average collects the sum of
                // ratings and level the sum of moves: a row with best 120, count 4 and level 400,
                // plus a game of 150 moves, becomes best 150, count 5, level 550. Otherwise the
                // best is passed as an empty string with the same sums.
                if (Integer.parseInt(scoreRecord.description) < this.moves) {
                    String newBest = String.valueOf(this.moves);
                    int gamesCount = scoreRecord.count + 1;
                    double ratingSum = rating.doubleValue() + scoreRecord.average;
                    int totalScore = scoreRecord.level + this.moves;
                    boolean isNewRecord = this.newRecord;
                    updateScore(this.gameKey, newBest, gamesCount, ratingSum, totalScore, isNewRecord);
                } else {
                    String key = this.gameKey;
                    int gamesCount = scoreRecord.count + 1;
                    updateScore(key, "", gamesCount, scoreRecord.average + rating.doubleValue(), scoreRecord.level + this.moves, this.newRecord);
                }
            } else {
                this.recordText.setText(getString(R.string.record));
                this.recordText.setTextColor(Color.parseColor("#DBA901"));
                this.recordValueText.setText(String.valueOf(this.moves));
                this.recordValueText.setTextColor(Color.parseColor("#DBA901"));
                insertScore(this.gameKey, String.valueOf(this.moves), 1, rating.doubleValue(), this.moves, this.newRecord);
            }
            // Exactly the second counted game saves grades with true and shows a one-time dialog
            // that can only be closed with its button; later games save grades with false.
            int totalGamesPlayed = getTotalGamesPlayed(this.gameKey, false);
            if (totalGamesPlayed == 2) {
                saveGrades(true, this.gameKey, false, this.newRecord);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle(getString(R.string.titulo_puntuacion));
                builder.setMessage(Html.fromHtml(getString(R.string.about_message)));
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogClickListener(5));
                builder.create().show();
            } else if (totalGamesPlayed > 2) {
                saveGrades(false, this.gameKey, false, this.newRecord);
            }
            // commit writes the flag synchronously, before the leaderboard calls below.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.putBoolean("not_actualiz", false);
            edit.commit();
            // Score submission and the achievement check run only when the player is signed in.
            if (isSignedIn()) {
                submitScore(getString(R.string.aprende_memoria), this.moves);
                checkTotalAchievements();
            }
        }
        this.newRecord = false;
    }

    /**
     * Pauses a game in progress: shows the pause dialog, hides the board, cancels the countdown
     * and stops the chronometer, noting the instant in pausedAt. remainingTime is not touched
     * here, so continuarJugando restarts the countdown with whatever it holds.
     */
    public void pausar(View view) {
        this.paused = true;
        // Blocks a second pause until continuarJugando makes the button clickable again.
        this.pauseButton.setClickable(false);
        ((RelativeLayout) findViewById(R.id.main_layout_dialog_1)).setVisibility(View.VISIBLE);
        this.gameLayout.setVisibility(View.GONE);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.pausedAt = SystemClock.elapsedRealtime();
        this.chronometer.stop();
        MusicService service = this.musicService;
        // Music is paused only if a service reference exists.
        if (service != null) {
            service.pause();
        }
    }

    /**
     * Undoes pausar: hides the dialog, shows the board and restarts the music when it is enabled,
     * then resumes whichever phase was interrupted.
     */
    public void continuarJugando(View view) {
        this.paused = false;
        this.pauseButton.setClickable(true);
        ((RelativeLayout) findViewById(R.id.main_layout_dialog_1)).setVisibility(View.GONE);
        this.gameLayout.setVisibility(View.VISIBLE);
        if (isMusicEnabled()) {
            MusicService service = this.musicService;
            if (service != null) {
                service.start();
            }
        }
        // Resume takes one of three paths. A pending reveal is rescheduled, a countdown with time
        // left restarts with that remainder, and otherwise the chronometer resumes.
        if (this.revealPending) {
            this.revealActive = true;
            new Handler().postDelayed(new EncuentraImagenResetTask(this, 0), 1500);
        } else if (this.countDownTimer != null && this.remainingTime > 0) {
            startCountdown(this.remainingTime);
        } else {
            Chronometer currentChronometer = this.chronometer;
            long base = this.chronometer.getBase();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long pausedTime = this.pausedAt;
            // The base moves forward by the paused span, so elapsed time leaves it out: base
            // 10000, paused at 25000 and resumed at 40000 gives base 25000, and the elapsed time
            // stays 15000.
            currentChronometer.setBase((elapsedRealtime + base) - pausedTime);
            this.chronometer.start();
        }
    }

    /**
     * Passes the physical xdpi, the 160 dpi default density and the value to f_2.roundScaled; the
     * results are used as margins in onCreate.
     */
    public final int dpToPx(int value) {
        return f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi, DisplayMetrics.DENSITY_DEFAULT, value);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The countdown is cancelled so it cannot fire after the activity has finished.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (!AppFlags.adsRemoved) {
            // With K1_2.gamesSinceInterstitial at 2 or more, the reset task runs 50 ms later; below that, this back
            // press raises it by one.
            if (K1_2.gamesSinceInterstitial >= 2) {
                new Handler().postDelayed(new EncuentraImagenResetTask(this, 1), 50);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        finish();
        // Called after finish, so this fade pair is used for the exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A game left running in the background comes back paused by replaying the pause button's
        // click. The pause instant stays the one onPause stored, so the time away is not counted.
        if (this.paused) {
            long leftAt = this.pausedAt;
            // performClick runs pausar, which overwrites pausedAt with the current time; the saved
            // value is put back right after.
            this.pauseButton.performClick();
            this.pausedAt = leftAt;
        }
        if (AppFlags.adsRemoved) {
            return;
        }
        try {
            // The ad manager is created once and kept across resumes, while the banner is reloaded
            // on every resume; any ad error is ignored.
            if (this.interstitialAd == null) {
                this.interstitialAd = new AdManager(this);
            }
            loadBanner();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the foreground cancels the countdown so it does not run out while the game is
        // not visible.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // A game already on the pause screen keeps the instant its pause began.
        if (this.chronometer != null && !this.paused) {
            this.pausedAt = SystemClock.elapsedRealtime();
            this.chronometer.stop();
        }
        // startGame hides titleText, so a hidden title with gameFinished false means a game is
        // under way; only then is paused set for onResume, and on the start screen nothing is
        // marked.
        if (!this.gameFinished && !this.titleText.isShown()) {
            this.paused = true;
        }
    }
}
