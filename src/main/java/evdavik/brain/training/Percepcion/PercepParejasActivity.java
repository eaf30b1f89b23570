/*
 * Runs a memory pairs game in which a 4-by-3 grid of flower images is dealt from the "flores"
 * assets, shown face up, then turned face down for matching, with a countdown per level and a
 * results screen at the end. onCreate sizes every view from the screen's pixels and diagonal.
 * startGame and SigNivel rebuild the board through setupBoard and then post a delayed
 * ActivityTask. pausar and continuarJugando cancel and recreate the countdown, while onPause and
 * onBackPressed cancel it along with the pending step. The handles delayedTask, delayHandler and
 * gameTimer are fields so that any of these can cancel what is pending, and showResults fills the
 * results panel from the counters and stores the score under gameKey.
 */
package evdavik.brain.training.Percepcion;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.AdManager;
import app.ads.ProgressAnimation;
import app.ads.ActivityClickDispatcher;

import app.scores.ActivityCountdown;

import app.async.DialogClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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

import app.tasks2.ActivityTask;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import evdavik.brain.training.MusicService;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import helpers.AnimationHelper;

import config.AppFlags;
import evdavik.brain.training.R;

public class PercepParejasActivity extends BaseGameActivity
{
  public static final int DEFAULT_VALUE = 0;
  /**
   * Key under which scores, grades and games played are stored and looked up in showResults.
   */
  public final String gameKey = "perc_parejas";
  /**
   * Passed to insertScore, updateScore and saveGrades; showResults sets it from isSignedIn when
   * the player already has a score, and clears it to false at its end.
   */
  public boolean newRecord = false;
  /**
   * ImageViews of the current board in deal order, so index i holds the card whose tag is i.
   */
  public ArrayList cardViews;
  /**
   * Asset file names, each present twice and shuffled; position i is the image of the card tagged
   * i.
   */
  public ArrayList cardImages;
  public Animation fadeInAnim;
  public Animation slideOutAnim;
  public Animation slideInAnim;
  public Animation pulseAnim;
  public Animation bounceAnim;
  /**
   * Screen diagonal in inches, set in onCreate and used to pick the large-screen text tier above
   * 6.5.
   */
  public double screenDiagonal;
  public DisplayMetrics displayMetrics;
  public ScrollView resultsScroll;
  public TextView messageText;
  public Button playButton;
  public Button pauseButton;
  public Button replayButton;
  public Button continueButton;
  public int screenWidth;
  public int screenHeight;
  public RelativeLayout progressFrame;
  public RelativeLayout boardLayout;
  public RelativeLayout boardFrame;
  public RelativeLayout gameLayout;
  public RelativeLayout resultsLayout;
  public RelativeLayout headerLayout;
  public RelativeLayout menuLayout;
  public TextView titleText;
  public TextView levelLabel;
  public TextView scoreText;
  public TextView hitsText;
  public TextView correctText;
  public TextView labelText;
  public TextView percentText;
  public TextView accuracyLabel;
  public TextView errorsText;
  public TextView bestLabel;
  public TextView pointsText;
  public TextView statusText;
  public TextView bestScoreText;
  public TextView timerText;
  public TextView hintText;
  public ProgressBar correctBar;
  public ProgressBar errorBar;
  public ProgressBar accuracyBar;
  public ProgressBar pointsBar;
  public ProgressBar timeProgress;
  public Typeface boldFont;
  public Typeface regularFont;
  /**
   * Set by pausar and by onPause; onResume uses it to bring the pause screen back.
   */
  public boolean paused = false;
  /**
   * Number of pairs dealt; setupBoard sets it to 6, giving 12 cards in 3 rows. continuarJugando
   * and pausar treat 0 as the state where only the continue button matters.
   */
  public int pairCount = 0;
  public int correctPairs = 0;
  public int wrongPairs = 0;
  public int matchCount = 0;
  public int score = 0;
  public int streak = 0;
  public boolean firstRun = true;
  /**
   * True once resetCards has turned the cards face down, so pausar does not redo it.
   */
  public boolean cardsHidden;
  public int attempts = 0;
  /**
   * Handler and task of the pending delayed step, kept so removeCallbacks can drop the step when
   * pausing, leaving or going to the background.
   */
  public Handler delayHandler;
  public ActivityTask delayedTask;
  public final Handler uiHandler = new Handler();
  /**
   * Countdown of the running level, replaced by a new ActivityCountdown built from remainingMs
   * each time play resumes.
   */
  public CountDownTimer gameTimer;
  /**
   * tapCount and elapsedMs are set back to 0 by both startGame and SigNivel.
   */
  public int tapCount = 0;
  public int elapsedMs = 0;
  /**
   * Volatile, so a write on the UI thread is seen by the thread started in continuarJugando.
   */
  public volatile boolean timerRunning = true;
  /**
   * Time per level in ms: 20000 after startGame, then 1000 less at each SigNivel (19000, 18000,
   * ...).
   */
  public int levelTimeMs;
  /**
   * Time left in the current level, set from levelTimeMs at each start; continuarJugando restarts
   * the countdown from it.
   */
  public long remainingMs;
  /**
   * Cleared by startGame; while set, onPause does not mark the game paused, and startGame may load
   * an interstitial first.
   */
  public boolean needsReset;

  /**
   * Deals a fresh board by picking pairCount random file names from the "flores" asset folder,
   * duplicating and shuffling them, and laying out one ImageView per card in a grid four columns
   * wide. Cards start face up and disabled, and resetCards later turns them face down and enables
   * them.
   */
  public final void setupBoard()
  {
    String[] fileNames = null;
    try {
      fileNames = getResources().getAssets().list("flores");
    }
    catch (IOException e1) {
      e1.printStackTrace();
    }

    this.cardImages = new ArrayList();
    // Shuffling a copy of the folder list and taking its first pairCount entries gives distinct
    // images; the folder must hold at least pairCount files or get(i) fails.
    ArrayList shuffledNames = new ArrayList(Arrays.asList(fileNames));
    Collections.shuffle(shuffledNames);

    this.pairCount = 6;

    for (int i = 0; i < this.pairCount; i++) {
      this.cardImages.add(shuffledNames.get(i));
      this.cardImages.add(shuffledNames.get(i));
    }

    // The second shuffle mixes the duplicated names so the two cards of a pair land in random
    // places.
    Collections.shuffle(this.cardImages);
    this.cardViews = new ArrayList();

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.boardLayout.getLayoutParams();
    params.setMargins(0, this.screenHeight / 15, 0, 0);
    this.boardLayout.setLayoutParams(params);

    // With 6 pairs there are 12 cards in 3 rows of 4, each a square a fifth of the screen width:
    // 1080 px wide gives 216 px cards and an 864 by 648 px grid.
    int totalCards = this.pairCount * 2;
    int rows = totalCards / 4;
    int cardSize = this.screenWidth / 5;

    int imageIndex = -1;
    for (int row = 0; row < rows; row++) {
      // Each card needs its own LayoutParams, hence a fresh object before the first card and
      // another after each card is added.
      params = new RelativeLayout.LayoutParams(cardSize, cardSize);
      for (int col = 0; col < 4; col++) {
        imageIndex++;
        ImageView cardView = new ImageView(this);
        // The id is the row number followed by the column number, both counted from 1: row 0,
        // column 2 gives "13", so the ids run 11-14, 21-24 and 31-34. resetCards and showResults
        // find cards by the same scheme.
        cardView.setId(Integer.parseInt(String.valueOf(row + 1) + String.valueOf(col + 1)));
        Bitmap cardBitmap = null;
        try {
          cardBitmap = loadBitmap("flores/" + (String)this.cardImages.get(imageIndex));
        }
        catch (IOException e) {
          e.printStackTrace();
        }
        // When loading failed the bitmap is null and the card shows no image.
        cardView.setImageBitmap(cardBitmap);
        // Disabled until resetCards, so taps during the face-up phase do nothing.
        cardView.setEnabled(false);
        // The tag is the card's position, not its image name; cardImages.get(position) gives the
        // name.
        cardView.setTag(String.valueOf(imageIndex));
        // Cards are placed by margins: column times size from the left, row times size from the
        // top.
        params.setMargins(col * cardSize, row * cardSize, 0, 0);
        cardView.setLayoutParams(params);
        cardView.setSelected(false);
        // Taps go through ActivityClickDispatcher with code 20, with the card itself passed along.
        cardView.setOnClickListener(new ActivityClickDispatcher(this, cardView, 20));
        this.cardViews.add(cardView);
        this.boardLayout.addView(cardView);
        params = new RelativeLayout.LayoutParams(cardSize, cardSize);
      }
    }
  }

  /**
   * Decodes an asset into a Bitmap, turning any failure into an IOException whose message starts
   * with "File cannot be opened: ". The null-decode case is thrown inside the try, so the catch
   * wraps it and adds the prefix a second time. The stream is closed by try-with-resources before
   * the catch runs.
   */
  public final Bitmap loadBitmap(String path) throws IOException
  {
    try (InputStream stream = getAssets().open(path)) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPurgeable = true;
      Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
      if (bitmap == null) {
        throw new IOException("File cannot be opened: It's value is null");
      }
      return bitmap;
    } catch (IOException e) {
      throw new IOException("File cannot be opened: " + e.getMessage());
    }
  }

  /**
   * Turns every card face down with the card-back drawable and enables it for taps. It finds the
   * cards through setupBoard's row-column id scheme, so it must run after setupBoard has added
   * them.
   */
  public final void resetCards()
  {
    int totalCards = this.pairCount * 2;
    int rows = totalCards / 4;
    for (int row = 0; row < rows; row++)
      for (int col = 0; col < 4; col++) {
        ImageView cardView = (ImageView)findViewById(
          Integer.parseInt(String.valueOf(row + 1) + String.valueOf(col + 1)));
        cardView.setImageResource(R.drawable.card_back_00e7);
        cardView.setEnabled(true);
      }
    this.cardsHidden = true;
  }

  /**
   * Starts the next level by clearing the board, cutting the level time by a second, resetting the
   * per-level counters and dealing a new board. The delayed task is posted after a tenth of the
   * new level time, so 19000 ms gives a 1900 ms delay. No lower bound is kept on levelTimeMs here,
   * so it reaches 0 after twenty calls from 20000.
   */
  public void SigNivel(View view) {
    this.cardsHidden = false;
    this.boardLayout.removeAllViews();
    this.continueButton.setVisibility(View.GONE);
    this.levelTimeMs -= 1000;
    this.remainingMs = this.levelTimeMs;
    this.timerText.setVisibility(View.INVISIBLE);
    this.gameLayout.setVisibility(View.VISIBLE);
    this.tapCount = 0;
    this.elapsedMs = 0;
    this.timeProgress.setMax(1000);
    this.timeProgress.setProgress(0);
    this.hintText.setText("");
    setupBoard();
    this.delayHandler = new Handler();
    // The task is stored in delayedTask so that pausar, onPause and onBackPressed can remove it.
    this.delayHandler.postDelayed(this.delayedTask = new ActivityTask(this, 4), this.levelTimeMs / 10);
  }

  /**
   * The base context passes through m0_2.G and then ContextWrapperHelper.wrap before it reaches
   * the activity.
   */
  @Override
  public final void attachBaseContext(Context newBase) {
    super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
  }

  /**
   * Leaves the pause screen. When pairCount is 0 only the continue button comes back. Otherwise a
   * thread is started for ActivityTask 1 and a new ActivityCountdown runs from remainingMs. Music
   * restarts only when it is enabled and the service is non-null.
   */
  public void continuarJugando(View view) {
    this.paused = false;
    // pausar made the button unclickable to block a second pause; here it is enabled again.
    this.pauseButton.setClickable(true);
    ((RelativeLayout)findViewById(R.id.PantallaPause)).setVisibility(View.GONE);
    this.boardLayout.setVisibility(View.VISIBLE);
    this.timerText.setVisibility(View.VISIBLE);
    this.timerRunning = true;
    if (this.pairCount == 0) {
      this.continueButton.setVisibility(View.VISIBLE);
    } else {
      this.timerRunning = true;
      this.timeProgress.setMax(1000);
      new Thread(new ActivityTask(this, 1)).start();
      this.gameTimer = new ActivityCountdown(this, this.remainingMs, 20).start();
    }
    if (isMusicEnabled()) {
      MusicService service = this.musicService;
      if (service != null)
        service.start();
    }
  }

  /**
   * Removes the delayed step, cancels the countdown and clears timerRunning before finishing, so
   * that none of them acts on the closed screen.
   */
  @Override
  public final void onBackPressed()
  {
    super.onBackPressed();
    if (this.delayHandler != null) {
      this.delayHandler.removeCallbacks(this.delayedTask);
    }
    if (this.gameTimer != null) {
      this.gameTimer.cancel();
    }
    this.timerRunning = false;
    // Premium users skip this step. Otherwise, while K1_2.gamesSinceInterstitial is below 2 it is incremented; from 2
    // on, task 0 is posted after 50 ms instead and the value is left as it is.
    if (!AppFlags.adsRemoved)
    {
      if (K1_2.gamesSinceInterstitial >= 2) {
        Handler reviewHandler = new Handler();
        reviewHandler.postDelayed(new ActivityTask(this, 0), 50L);
      } else {
        K1_2.gamesSinceInterstitial++; }
    }
    finish();
    overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);
  }

  /**
   * Binds every view and sets fonts and animations, then sizes views as fractions of the screen in
   * pixels and picks text sizes by screen tier.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_percep_parejas);

    PreferenceManager.getDefaultSharedPreferences(this);
    this.boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
    this.regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

    this.fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pulse_0041);
    this.slideOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_0027);
    this.slideInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);
    this.pulseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse_0010);
    this.bounceAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_000c);
    this.resultsScroll = ((ScrollView)findViewById(R.id.scrollComoJugar));

    this.messageText = ((TextView)findViewById(R.id.txtCom_jugar));
    this.messageText.setTypeface(this.boldFont);

    this.playButton = ((Button)findViewById(R.id.btnJugar));
    this.playButton.setTypeface(this.boldFont);

    // Width and height both come from the default display's metrics.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    this.screenWidth = displayMetrics.widthPixels;

    DisplayMetrics displayMetrics2 = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
    this.screenHeight = displayMetrics2.heightPixels;

    DisplayMetrics dm = getResources().getDisplayMetrics();
    // Diagonal in inches, from pixels divided by dots per inch on each axis: 1080 by 1920 px at
    // 400 dpi gives 2.7 and 4.8 in, about 5.5 in.
    double x = Math.pow(dm.widthPixels / dm.xdpi, 2.0D);
    double y = Math.pow(dm.heightPixels / dm.ydpi, 2.0D);
    double screenInches = Math.sqrt(x + y);
    // On screens under 800 px wide that report over 6 in, the size is recomputed with densityDpi
    // instead of xdpi and ydpi.
    if ((dm.widthPixels < 800) && (screenInches > 6.0D)) {
      screenInches = Math.sqrt(Math.pow(dm.widthPixels / (double)dm.densityDpi, 2.0D) + 
        Math.pow(dm.heightPixels / (double)dm.densityDpi, 2.0D));
    }
    this.screenDiagonal = screenInches;

    this.displayMetrics = getResources().getDisplayMetrics();

    this.progressFrame = ((RelativeLayout)findViewById(R.id.rlPause));
    this.boardLayout = ((RelativeLayout)findViewById(R.id.rlPanelDeJuego));
    this.boardFrame = ((RelativeLayout)findViewById(R.id.rlBarraTiempo));
    this.gameLayout = ((RelativeLayout)findViewById(R.id.rlProgressBar));

    this.pauseButton = ((Button)findViewById(R.id.btnPause));

    this.replayButton = ((Button)findViewById(R.id.btnContinuarJugando));
    this.replayButton.setTypeface(this.boldFont);

    this.timeProgress = ((ProgressBar)findViewById(R.id.progressBar));

    this.hintText = ((TextView)findViewById(R.id.cuentaAtras));
    this.hintText.setTypeface(this.boldFont);

    this.continueButton = ((Button)findViewById(R.id.btnPasarNivel));
    this.continueButton.setTypeface(this.boldFont);

    this.timerText = ((TextView)findViewById(R.id.txtPuntsRonda));
    this.timerText.setTypeface(this.boldFont);

    this.titleText = ((TextView)findViewById(R.id.txtBonus));
    this.titleText.setTypeface(this.boldFont);
    this.titleText.setPaintFlags(this.titleText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

    // The shadow is 1% of the message text size, cut to a whole pixel, so any text under 100 px
    // gives a zero-sized shadow.
    int shadowSize = (int)(this.messageText.getTextSize() * 0.01D);
    this.titleText.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.titleText.getLayoutParams();
    params.setMargins(0, this.screenHeight / 8, 0, 0);
    this.titleText.setLayoutParams(params);

    this.resultsLayout = ((RelativeLayout)findViewById(R.id.rlJuegoFinalizado));
    this.headerLayout = ((RelativeLayout)findViewById(R.id.rlprimerpunt));
    this.menuLayout = ((RelativeLayout)findViewById(R.id.rlTiempoTerminado));

    this.levelLabel = ((TextView)findViewById(R.id.txtTiempoFinalizado));
    this.levelLabel.setTypeface(this.boldFont);

    this.scoreText = ((TextView)findViewById(R.id.txtPuntos));
    this.scoreText.setTypeface(this.boldFont);

    // The shadow is 1 dp whatever the density.
    float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics());
    this.scoreText.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);

    this.hitsText = ((TextView)findViewById(R.id.incorrect));
    this.hitsText.setTypeface(this.boldFont);

    this.correctText = ((TextView)findViewById(R.id.txtIncorrect));
    this.correctText.setTypeface(this.boldFont);

    this.labelText = ((TextView)findViewById(R.id.precision));
    this.labelText.setTypeface(this.boldFont);

    this.percentText = ((TextView)findViewById(R.id.txtPrecision));
    this.percentText.setTypeface(this.boldFont);

    this.accuracyLabel = ((TextView)findViewById(R.id.correcto));
    this.accuracyLabel.setTypeface(this.boldFont);

    this.errorsText = ((TextView)findViewById(R.id.txtCorrecto));
    this.errorsText.setTypeface(this.boldFont);

    this.bestLabel = ((TextView)findViewById(R.id.nota));
    this.bestLabel.setTypeface(this.boldFont);

    this.pointsText = ((TextView)findViewById(R.id.txtNota));
    this.pointsText.setTypeface(this.boldFont);

    this.statusText = ((TextView)findViewById(R.id.maxPunt));
    this.statusText.setTypeface(this.boldFont);

    this.bestScoreText = ((TextView)findViewById(R.id.txtMaxPunt));
    this.bestScoreText.setTypeface(this.boldFont);

    this.correctBar = ((ProgressBar)findViewById(R.id.progressBar1));
    this.errorBar = ((ProgressBar)findViewById(R.id.progressBar2));
    this.accuracyBar = ((ProgressBar)findViewById(R.id.progressBar3));
    this.pointsBar = ((ProgressBar)findViewById(R.id.progressBar4));

    this.adContainer = ((RelativeLayout)findViewById(R.id.adContainer));

    RelativeLayout mainContent = (RelativeLayout)findViewById(R.id.rlComoJugar);
    ViewGroup.LayoutParams layoutParams = mainContent.getLayoutParams();
    // The intro panel takes 90% of the width, the instructions 75%, and the logo is a square of
    // width/2.5.
    double nineTen = this.screenWidth * 0.9D;
    layoutParams.width = ((int)nineTen);

    TextView instructionText = (TextView)findViewById(R.id.txtExplicJuego);
    instructionText.setTypeface(this.regularFont);
    layoutParams = instructionText.getLayoutParams();
    double threeQuarters = this.screenWidth * 0.75D;
    layoutParams.width = ((int)threeQuarters);

    TextView titleView = (TextView)findViewById(R.id.txtNomJuego);
    titleView.setTypeface(this.boldFont);

    ImageView logoImage = (ImageView)findViewById(R.id.imgExplic);
    double width = this.screenWidth / 2.5D;
    logoImage.getLayoutParams().width = ((int)width);
    double height = this.screenWidth / 2.5D;
    logoImage.getLayoutParams().height = ((int)height);

    width = this.screenWidth * 0.9D;
    this.boardFrame.getLayoutParams().width = ((int)width);
    width = this.screenWidth * 0.9D;
    this.headerLayout.getLayoutParams().width = ((int)width);
    width = this.screenWidth * 0.65D;
    this.scoreText.getLayoutParams().width = ((int)width);
    height = this.screenHeight * 0.1D;
    this.scoreText.getLayoutParams().height = ((int)height);
    // Integer division comes first: 1080 / 4 = 270, times 2.1 gives 567 px, and a 1083 px width
    // gives the same.
    width = this.screenWidth / 4 * 2.1D;
    this.playButton.getLayoutParams().width = ((int)width);
    this.playButton.getLayoutParams().height = (this.screenWidth / 6);
    this.pauseButton.getLayoutParams().width = (this.screenWidth / 9);
    this.pauseButton.getLayoutParams().height = (this.screenWidth / 9);
    width = this.screenWidth / 4 * 2.1D;
    this.continueButton.getLayoutParams().width = ((int)width);
    this.continueButton.getLayoutParams().height = (this.screenWidth / 6);
    width = this.screenWidth * 0.7D;
    this.progressFrame.getLayoutParams().width = ((int)width);
    this.progressFrame.getLayoutParams().height = (this.screenHeight / 8);
    // The time indicator is a square of width/7, and the four result bars below are a 28th of the
    // screen height tall.
    this.timeProgress.getLayoutParams().width = (this.screenWidth / 7);
    this.timeProgress.getLayoutParams().height = (this.screenWidth / 7);
    this.correctBar.getLayoutParams().height = (this.screenHeight / 28);
    this.errorBar.getLayoutParams().height = (this.screenHeight / 28);
    this.accuracyBar.getLayoutParams().height = (this.screenHeight / 28);
    this.pointsBar.getLayoutParams().height = (this.screenHeight / 28);

    params = (RelativeLayout.LayoutParams)this.headerLayout.getLayoutParams();
    params.setMargins(0, this.screenHeight / 50, 0, 0);
    this.headerLayout.setLayoutParams(params);

    // These two params are edited in place by the blocks below and set back on their views
    // afterwards, so the last setMargins call on each wins.
    RelativeLayout.LayoutParams scoreParams = (RelativeLayout.LayoutParams)this.scoreText.getLayoutParams();
    RelativeLayout.LayoutParams boardParams = (RelativeLayout.LayoutParams)this.boardFrame.getLayoutParams();

    // Text-size tiers, in sp: large screens over 6.5 inches first,
    // then small or very dense screens, then short screens. Only the first matching tier applies.
    if (this.screenDiagonal > 6.5D)
    {
      scoreParams.setMargins(0, this.screenHeight / 30, 0, 0);
      boardParams.setMargins(0, this.screenHeight / 20, 0, 0);
      this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
      this.continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
      this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
      this.timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0F);
      this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
      this.hitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      this.correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      this.accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      this.errorsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      this.bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      this.pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
      this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31.0F);
      this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33.0F);
      this.replayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
      this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
      this.levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
    }
    else if (((this.screenHeight < 500) && (this.displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)) || 
      ((this.screenHeight < 1000) && (this.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)) || (
      (this.screenWidth < 1000) && (this.displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)))
    {
      // Second tier: height under 500 px above 160 dpi, height under 1000 px at 320 dpi or more,
      // or width under 1000 px above 400 dpi. For example, 720 by 960 px at 320 dpi lands here,
      // while 1080 by 1920 at 420 dpi does not, since no clause matches.
      params = (RelativeLayout.LayoutParams)this.playButton.getLayoutParams();
      // Margins set here are raw pixels, not dp.
      params.setMargins(0, 20, 0, 0);
      this.playButton.setLayoutParams(params);
      this.continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
      this.resultsScroll.setPadding(this.resultsScroll.getPaddingLeft(), this.resultsScroll.getPaddingTop(), 
        this.resultsScroll.getPaddingRight(), 0);
      this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
      this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
      this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
      this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
      this.hitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.errorsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
      this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.replayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
    }
    else if (this.screenHeight < 800)
    {
      // Third tier covers heights under 800 px, with smaller sizes again below 400 px; a screen
      // that matches no tier keeps the layout's own text sizes.
      this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
      this.continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
      this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
      instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
      this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
      this.hitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.errorsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
      this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
      this.replayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
      this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
      this.levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
      if (this.screenHeight < 400) {
        this.playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        this.continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        this.scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
        this.hitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.errorsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        this.replayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        this.levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
      }
    }
    // Runs whichever tier was chosen above, so a short screen gets the smaller play button and
    // margins even in the large-diagonal tier. At a height of 360 the score margin becomes 360/50
    // = 7 px and the board margin 360/40 = 9 px, replacing 8 and 12 from /45 and /30.
    if (this.screenHeight < 800) {
      params = (RelativeLayout.LayoutParams)this.playButton.getLayoutParams();
      params.setMargins(0, 10, 0, 0);
      this.playButton.setLayoutParams(params);
      width = this.screenWidth / 4 * 1.8D;
      this.playButton.getLayoutParams().width = ((int)width);
      this.playButton.getLayoutParams().height = (this.screenWidth / 7);
      scoreParams.setMargins(0, this.screenHeight / 45, 0, 0);
      boardParams.setMargins(0, this.screenHeight / 30, 0, 0);
      if (this.screenHeight < 400) {
        scoreParams.setMargins(0, this.screenHeight / 50, 0, 0);
        boardParams.setMargins(0, this.screenHeight / 40, 0, 0);
        width = this.screenWidth / 4 * 1.8D;
        this.continueButton.getLayoutParams().width = ((int)width);
        this.continueButton.getLayoutParams().height = (this.screenWidth / 7);
        logoImage.getLayoutParams().width = (this.screenWidth / 3);
        logoImage.getLayoutParams().height = (this.screenWidth / 3);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)instructionText.getLayoutParams();
        margin.setMargins(0, 0, 0, 0);
        instructionText.setLayoutParams(margin);
        height = this.screenHeight * 0.5D;
        // The intro panel is limited to half the screen height.
        mainContent.getLayoutParams().height = ((int)height);
        params = (RelativeLayout.LayoutParams)this.playButton.getLayoutParams();
        params.setMargins(0, 5, 0, 0);
        this.playButton.setLayoutParams(params);
        margin = (ViewGroup.MarginLayoutParams)this.boardLayout.getLayoutParams();
        margin.setMargins(0, 10, 0, 0);
        this.boardLayout.setLayoutParams(margin);
      }
    }
    this.scoreText.setLayoutParams(scoreParams);
    this.boardFrame.setLayoutParams(boardParams);

    // Same check as onBackPressed: with K1_2.gamesSinceInterstitial at 2 or more, an interstitial is loaded up front.
    if ((!AppFlags.adsRemoved) && (K1_2.gamesSinceInterstitial >= 2))
      loadInterstitial();
  }

  /**
   * Marks the game paused unless needsReset is set or the intro text is showing. It then removes
   * the delayed step and cancels the countdown; the pause screen itself appears on resume.
   */
  @Override
  public final void onPause()
  {
    super.onPause();
    if ((!this.needsReset) && (!this.messageText.isShown())) {
      this.paused = true;
    }
    if (this.delayHandler != null) {
      this.delayHandler.removeCallbacks(this.delayedTask);
    }
    if (this.gameTimer != null) {
      this.gameTimer.cancel();
    }
    this.timerRunning = false;
  }

  /**
   * When paused, performClick runs the pause button's own click handler, so resuming takes the
   * same path as a tap. Ad setup runs only without adsRemoved, creates the AdManager once, and any
   * exception from it is caught so resume carries on.
   */
  @Override
  public final void onResume() {
    super.onResume();
    if (this.paused) {
      this.pauseButton.performClick();
    }
    if (!AppFlags.adsRemoved)
    {
      try{

      if (this.interstitialAd == null) {
        this.interstitialAd = new AdManager(this);
      }
      loadBanner();
      }catch(Exception e){}
    }
  }

  /**
   * Shows the pause screen and stops play by removing the pending delayed step, cancelling the
   * countdown and clearing timerRunning. continuarJugando does not post the delayed step again, so
   * cards still face up are turned face down here through resetCards. Music pauses when the
   * service is non-null.
   */
  public void pausar(View view) {
    this.paused = true;
    this.pauseButton.setClickable(false);
    ((RelativeLayout)findViewById(R.id.PantallaPause)).setVisibility(View.VISIBLE);
    this.boardLayout.setVisibility(View.GONE);
    this.timerText.setVisibility(View.GONE);
    this.timerRunning = false;
    if (this.delayHandler != null) {
      this.delayHandler.removeCallbacks(this.delayedTask);
    }
    if (!this.cardsHidden) {
      resetCards();
    }
    if (this.gameTimer != null) {
      this.gameTimer.cancel();
    }
    // Mirrors continuarJugando, which shows this button again when pairCount is 0.
    if (this.pairCount == 0) {
      this.continueButton.setVisibility(View.GONE);
    }
    if (this.musicService != null)
      this.musicService.pause();
  }

  /**
   * Starts a new game: resets the level time to 20000 ms and the counters, hides the intro and
   * results views, shows the board and the ad container, deals a board and posts ActivityTask 3
   * after 2000 ms. When needsReset is set, ads are on and the counter is 2 or more, an
   * interstitial is loaded first, before the flag is cleared.
   */
  public void startGame(View view) {
    if ((this.needsReset) && (!AppFlags.adsRemoved) && (K1_2.gamesSinceInterstitial >= 2)) {
      loadInterstitial();
    }
    this.cardsHidden = false;
    this.pauseButton.setClickable(true);
    this.needsReset = false;
    this.levelTimeMs = 20000;
    this.remainingMs = 20000L;
    this.matchCount = 0;
    this.streak = 0;
    this.correctPairs = 0;
    this.wrongPairs = 0;
    this.score = 0;
    this.tapCount = 0;
    this.elapsedMs = 0;
    this.timeProgress.setMax(1000);
    this.timeProgress.setProgress(0);
    this.hintText.setText("");
    this.boardLayout.removeAllViews();
    this.boardLayout.setVisibility(View.VISIBLE);
    this.boardFrame.setVisibility(View.VISIBLE);
    // Animations left from the results screen are cleared before those views are hidden.
    this.menuLayout.clearAnimation();
    this.resultsLayout.clearAnimation();
    this.resultsScroll.clearAnimation();
    this.menuLayout.setVisibility(View.GONE);
    this.resultsLayout.setVisibility(View.GONE);
    this.resultsScroll.setVisibility(View.GONE);
    this.messageText.setVisibility(View.GONE);
    ((RelativeLayout)findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);
    this.adContainer.setVisibility(View.VISIBLE);
    setupBoard();
    this.delayHandler = new Handler();
    this.delayHandler.postDelayed(this.delayedTask = new ActivityTask(this, 3), 2000L);
  }

  /**
   * Fills and animates the results panel for the game just ended, then records the score. It stops
   * card animations, shows the score, the pair counts and a percentage, animates four bars, turns
   * the score into points out of 10, and inserts or updates the stored record for gameKey, showing
   * whether the best was beaten.
   */
  public static void showResults(PercepParejasActivity activity)
  {
    String gameKey = activity.gameKey;
    // Clears animations on ids 11 to 34, the 3 by 4 grid that setupBoard builds with 6 pairs.
    for (int row = 0; row < 3; row++)
      for (int col = 0; col < 4; col++)
        ((ImageView)activity.findViewById(
          Integer.parseInt(String.valueOf(row + 1) + String.valueOf(col + 1)))).clearAnimation();
    activity.resultsLayout.setVisibility(View.VISIBLE);
    activity.resultsLayout.startAnimation(activity.slideInAnim);
    AnimationHelper.appendAndSetText(activity.score, 
      new StringBuilder().append(activity
      .getString(R.string.score_label_022e))
      .append(": "), activity.scoreText);
    activity.correctText.setText(String.valueOf(activity.correctPairs));
    activity.errorsText.setText(String.valueOf(activity.wrongPairs));
    int wrong = activity.wrongPairs;
    int total = activity.correctPairs + wrong;
    // Wrong pairs as a percentage of all pairs: 5 correct and 1 wrong give round(1/6*100) = 17.
    // With no pairs, 0/0 is NaN and Math.round(NaN) is 0.
    int percent = (int)Math.round((double)wrong / total * 100.0D);
    TextView percentTextView = activity.percentText;
    AnimationHelper.appendValueSuffixAndSetText(percent, new StringBuilder(), "%", percentTextView);
    if (total != 0)
    {
      // Counts are scaled by 100. With 5 correct and 1 wrong the max is 600, the correct bar gets
      // 600 and 100, the error bar 600 and 500, and the accuracy bar 1000 and 830.
      int scaledTotal = total * 100;
      float scaledFrom = scaledTotal;
      activity.correctBar.setMax(scaledTotal);
      Animation correctAnim = new ProgressAnimation(activity.correctBar, scaledFrom, 
        scaledTotal - activity.correctPairs * 100);
      correctAnim.setDuration(1500L);
      activity.correctBar.startAnimation(correctAnim);
      activity.errorBar.setMax(scaledTotal);
      Animation errorAnim = new ProgressAnimation(activity.errorBar, scaledFrom, 
        scaledTotal - activity.wrongPairs * 100);
      errorAnim.setDuration(1500L);
      activity.errorBar.startAnimation(errorAnim);
      activity.accuracyBar.setMax(1000);
      Animation accuracyAnim = new ProgressAnimation(activity.accuracyBar, 1000.0F, 1000 - percent * 10);
      accuracyAnim.setDuration(1500L);
      activity.accuracyBar.startAnimation(accuracyAnim);
    }
    else
    {
      // With no pairs every bar is shown full.
      activity.correctBar.setMax(100);
      activity.correctBar.setProgress(100);
      activity.errorBar.setMax(100);
      activity.errorBar.setProgress(100);
      activity.accuracyBar.setMax(100);
      activity.accuracyBar.setProgress(100);
    }
    // points out of 10, capped
    double points = (double)activity.score / 16000 * 10.0D;
    Double pointsValue = points;
    if (points >= 10.0D)
      pointsValue = 10.0D;
    // "#.#" shows at most one decimal and drops a trailing zero, so 10.0 shows as "10".
    Format format = new DecimalFormat("#.#");
    // A score of 12000 gives 7.5, shown as "7.5" and rounded to 8, so the bar gets 1000 and 200. A
    // score of 20000 gives 12.5, which is cut to 10.
    int roundedPoints = (int)Math.round(pointsValue.doubleValue());
    activity.pointsText.setText(format.format(pointsValue));
    activity.pointsBar.setMax(1000);
    Animation pointsAnim = new ProgressAnimation(activity.pointsBar, 1000.0F, 1000 - roundedPoints * 100);
    pointsAnim.setDuration(1500L);
    activity.pointsBar.startAnimation(pointsAnim);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)activity.resultsScroll.getLayoutParams();
    // R.id.rlJuegoFinalizado is the id of resultsLayout, so the scroll
    // sits under the results block.
    layoutParams.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
    activity.resultsScroll.setLayoutParams(layoutParams);
    activity.resultsScroll.setVisibility(View.VISIBLE);
    activity.resultsScroll.startAnimation(activity.slideInAnim);
    // A player with no stored score gets the first-score message and a row whose best is "0", a
    // value Integer.parseInt can read in later games.
    if (!activity.hasPlayerScore(gameKey, false))
    {
      activity.statusText.setText(activity.getString(R.string.first_score_registered_0123));
      activity.statusText.setTextColor(Color.parseColor("#52666b"));
      activity.insertScore(activity.gameKey, "0", 0, 0.0D, 0, activity.newRecord);
    }
    else {
      // A signed-in player's score is submitted below, so the rows are saved as uploaded.
      activity.newRecord = activity.isSignedIn();
      // The update below adds one to count, this game's points to average and the score to level.
      // The description gets the new score only when it beats the stored one; otherwise an empty
      // string is passed.
      GameRecord record = activity.getScoreRecord(gameKey);
      if (record != null)
      {
        // Beating the stored best shows the new-record message and the score in gold; otherwise
        // the old best is shown in grey.
        if (Integer.parseInt(record.description) < activity.score)
        {
          activity.statusText.setText(activity.getString(R.string.new_record_01f7));
          activity.statusText.setTextColor(Color.parseColor("#DBA901"));
          activity.bestScoreText.setText(String.valueOf(activity.score));
          activity.bestScoreText.setTextColor(Color.parseColor("#DBA901"));
        }
        else {
          activity.statusText.setText(activity.getString(R.string.record_not_beaten_0192));
          activity.statusText.setTextColor(Color.parseColor("#52666b"));
          activity.bestScoreText.setText(record.description);
          activity.bestScoreText.setTextColor(Color.parseColor("#52666b"));
        }
        if (Integer.parseInt(record.description) < activity.score) {
          activity.updateScore(activity.gameKey, 
            String.valueOf(activity.score), record.count + 1, 
            pointsValue + record.average, 
            record.level + activity.score, activity.newRecord);
        }
        else
          activity.updateScore(activity.gameKey, "", 
            record.count + 1, pointsValue + record.average, 
            record.level + activity.score, activity.newRecord);
      }
      else {
        // With no record returned, the game counts as a new best and a first row is inserted with
        // count 1.
        activity.statusText.setText(activity.getString(R.string.new_record_01f7));
        activity.statusText.setTextColor(Color.parseColor("#DBA901"));
        activity.bestScoreText.setText(String.valueOf(activity.score));
        activity.bestScoreText.setTextColor(Color.parseColor("#DBA901"));
        activity.insertScore(activity.gameKey, 
          String.valueOf(activity.score), 1, pointsValue, activity.score, activity.newRecord);
      }
      // Exactly 2 games played saves grades with true and shows a dialog that cannot be cancelled;
      // more games save with false; fewer do nothing.
      int gamesPlayed = activity.getTotalGamesPlayed(gameKey, false);
      if (gamesPlayed == 2) {
        activity.saveGrades(true, gameKey, false, activity.newRecord);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 
          android.R.style.Theme_DeviceDefault_Light_Dialog);
        builder.setTitle(activity.getString(R.string.grade_dialog_title_00c2)).setMessage(
          Html.fromHtml(activity.getString(R.string.grade_saved_msg_009c))).setCancelable(false)
          .setPositiveButton("Ok", new DialogClickListener(21));
        builder.create().show();
      } else if (gamesPlayed > 2) {
        activity.saveGrades(false, gameKey, false, activity.newRecord);
      }
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
      // commit writes the flag synchronously, before the leaderboard submit below.
      editor.putBoolean("not_actualiz", false);
      editor.commit();
      // The leaderboard submit and the achievement check run only for a signed-in player.
      if (activity.isSignedIn()) {
        activity.submitScore(activity.getString(R.string.lb_perc_parejas_0143), activity.score);
        activity.checkTotalAchievements();
      }
    }
    // Reset so that the next call starts from false.
    activity.newRecord = false;
  }

}
