/*
 * Runs a timed number-grid game. startGame fills a 9×9 board with random digits from 1 to 9, draws
 * a target from 5 to 39 and starts a 60-second ActivityCountdown. Tile taps go to
 * ActivityClickDispatcher, and endRound settles one attempt from a list of tile ids, changing
 * score, streak and the hit and miss counters, which are all public fields of this activity.
 * showResults turns those counters into accuracy, a 0–10 rating and animated bars, then stores or
 * updates the saved record under recordKey. onCreate sizes the views from the screen once, and
 * pausar, continuarJugando, onPause and onResume cancel and restart the countdown around pauses.
 */
package evdavik.brain.training.Calculo;

import util.VibrationHelper;

import app.base.DialogOkListener;
import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.scores.ActivityCountdown;

import app.audio.PlayerReleaseListener;

import app.async.MathMachineRunnable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.view.Gravity;
import android.view.View;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import config.AppFlags;
import evdavik.brain.training.R;

/**
 * Holds all game state in public fields, so the static helpers endRound and showResults, which
 * take the activity as a parameter, can read and write it directly.
 */
public class CalcuMathMachineActivity extends BaseGameActivity{
	
	/**
	 * Passed to ActivityCountdown by every startGame; resuming after a pause uses timeLeftMillis
	 * instead.
	 */
	public final int gameDurationMillis		= 60000;                                      		// Duration of the game (60s).
	
	/**
	 * A new timer is created by startGame and by continuarJugando, and cancelled in onPause,
	 * onBackPressed and pausar; it stays null until the first game starts, hence the null checks
	 * before cancel.
	 */
	public CountDownTimer gameTimer;                                                       	// Game countdown.

	/**
	 * Pop-up that shows the points won or lost in each round, green for a gain and red for a loss,
	 * and plays shakeAnimation each time.
	 */
	public TextView pointsView;

	public Button playButton, exitButton;                                           	// Play and exit button.
	
	public Button pauseButton; 														// Pause button.
	
	public Typeface boldFont, regularFont;                                                	// Fonts.
	
	public DisplayMetrics displayMetrics;

	// Panel or elements background.
	public RelativeLayout headerLayout, boardLayout, bottomPanel, resultsPanel, infoPanel, overlayPanel;

	public ScrollView scrollView;  // Scroll to show the play result.
	/**
	 * Pixel size measured once in onCreate; screenHeight also decides in showResults whether the
	 * banner is hidden, and screenWidth feeds the tile text-size test in startGame.
	 */
	public int screenWidth,screenHeight;
	public double screenDiagonal;
	public TextView timerView, messageView, hintView, titleLabel, scoreView, bestStreakView, targetView,
	bonusLabel, accuracyView, streakLabel, roundsView, levelLabel, ratingView, statusView, recordView;
	/**
	 * Cleared by startGame; its value at the start of startGame decides whether an interstitial is
	 * loaded, and onPause reads it to decide whether to mark the game paused.
	 */
	public boolean isGameStarted;

	public long timeLeftMillis;                                                     	// Remaining time when the game is paused.

	public boolean isPaused;                                                               	// Maintains the current state (paused / resumed) of the game.

	// Animations of the different elements.
	public Animation scaleAnimation, exitAnimation, enterAnimation, shakeAnimation;

	// Result bars shown when the game is completed.
	public ProgressBar timeBar, accuracyBar, streakBar, ratingBar;

	/**
	 * Settles one attempt on the tiles listed in guessedTiles: winningCount 0 means a miss and any
	 * other value a hit. The loop counts up to selectedTileIds.size() but reads guessedTiles, so
	 * guessedTiles needs at least that many entries, each a tile id stored as a String. At the end
	 * pendingCount, streak and the selection are reset, so each attempt starts from nothing.
	 */
	public static void endRound(CalcuMathMachineActivity activity, ArrayList guessedTiles, int winningCount) {
		int numGuesses;

		// Go through the selected tiles.
		for (numGuesses = 0; numGuesses < activity.selectedTileIds.size(); numGuesses++) {
			// Each entry is parsed back into the numeric view id that startGame gave the tile,
			// e.g. "37" for row 3, column 7.
			TextView valTileText = (TextView) activity.findViewById(Integer.parseInt((String) guessedTiles.get(numGuesses)));

			// If the player has made a mistake revert the cells color of the
			// target set.
			if (winningCount == 0) {
				// On a miss the tiles get their normal look back and are deselected and enabled,
				// so they can be picked again.
				valTileText.setBackgroundResource(R.drawable.tile_normal_010a);
				valTileText.setSelected(false);                                         // Deselect the box so you can select it again.
				valTileText.setEnabled(true);
			} else {
				// On a hit the tiles are blanked and disabled, so their digits can't be used again
				// until startGame builds a new board.
				valTileText.setBackgroundColor(Color.parseColor("#151515"));             // dark gray.
				valTileText.setText("");
				valTileText.setEnabled(false);
			}
		}
		// Update the score for this round.
		if (winningCount == 0) {                                                         // Wrong sum.

			if (activity.isVibrationEnabled()) {
				VibrationHelper.vibrate(activity.getApplicationContext(), 200);
			}

			if (activity.isSoundEnabled()) {
				activity.playSound(false);
			}

			activity.pointsView.setTextColor(Color.RED);
			// The penalty is 100 points but never takes the score below zero. With score 60 the
			// pop-up shows -60 and score becomes 0; with 250 it shows -100 and score becomes 150;
			// with 0 it shows 0.
			if ((activity.score - 100) < 0) {
				if (activity.score == 0)
					activity.pointsView.setText("0");
				else
					activity.pointsView.setText("-" + activity.score);
				activity.score = 0;
			} else {
				activity.pointsView.setText("-" + 100);
				activity.score = activity.score - 100;
			}
			activity.pointsView.startAnimation(activity.shakeAnimation);
			activity.wrongCount++;
		} else {
			// Correct sum.
			activity.correctCount++;

			if (activity.isSoundEnabled()) {
				activity.playSound(true);
			}

			// bestStreak is updated here, before the streak is reset at the end of the method, so
			// the streak of this hit still counts.
			if (activity.streak > (activity.bestStreak)) {
				activity.bestStreak = activity.streak;
			}

			// Points grow with the square of the streak as it stands when endRound is called:
			// streak 3 gives 3*3*5 = 45 and streak 4 gives 80.
			int pointsWon = (activity.streak * activity.streak * 5);                   // Calculate game points.

			activity.pointsView.setTextColor(Color.GREEN);
			activity.pointsView.setText("+" + (pointsWon));
			activity.pointsView.startAnimation(activity.shakeAnimation);

			activity.score += pointsWon;
			// New target number.
			int score = new Random().nextInt(35) + 5;
			activity.targetView.setText(String.valueOf(score));
		}

		activity.pendingCount = 0;
		activity.streak = 0;
		// Replaced by a new empty list; the list passed in as guessedTiles is left as it was.
		activity.selectedTileIds = new ArrayList();
	}

	/**
	 * Builds the end-of-game panel from the counters that endRound left, then records the result.
	 * The very first game on the device only creates a placeholder record. Later games insert or
	 * update the stored best score, play count, summed rating and summed score, and for signed-in
	 * players the score is also submitted to the leaderboard. isNewRecord is cleared on the way
	 * out.
	 */
	public static void showResults(CalcuMathMachineActivity activity) {

		String recordName = activity.recordKey;

		// Hide the banner on very small screens.
		if (activity.screenHeight < 400) {
			activity.adContainer.setVisibility(View.GONE);
		}

		// Set with the values obtained the main panel of play.
		activity.resultsPanel.setVisibility(View.VISIBLE);
		activity.resultsPanel.startAnimation(activity.enterAnimation);

		if (activity.score < 0) {
			activity.score = 0;
		}

		activity.scoreView.setText(activity.getString(R.string.score_label_022e) + ": " + activity.score);

		activity.bestStreakView.setText(String.valueOf(activity.bestStreak));

		activity.roundsView.setText(String.valueOf(activity.correctCount));

		int hits = activity.correctCount + activity.wrongCount;
		// Accuracy is correct attempts over all attempts, rounded to a whole percent: 7 hits and 3
		// misses give 70%.
		int hitsPercentage = (int) Math.round((double) (((double) activity.correctCount / (double) hits) * 100.00));
		activity.accuracyView.setText(hitsPercentage + "%");

		// The bars are animated only when at least one attempt was made; with no attempts all
		// three are simply drawn full.
		if (hits != 0) {
			// With 7 of 10 right, timeBar gets max 1000 and its animation is given 1000 and 300,
			// accuracyBar gets 1000 and 1000-700 = 300, and streakBar runs between 100 and 0.
			activity.timeBar.setMax(hits * 100);
			ProgressAnimation anim = new ProgressAnimation(activity.timeBar, hits * 100, (hits * 100) - (activity.correctCount * 100));
			anim.setDuration(1500);
			activity.timeBar.startAnimation(anim);

			activity.accuracyBar.setMax(1000);
			ProgressAnimation anim1 = new ProgressAnimation(activity.accuracyBar, 1000.0f, 1000 - (hitsPercentage * 10));
			anim1.setDuration(1500);
			activity.accuracyBar.startAnimation(anim1);

			activity.streakBar.setMax(100);
			ProgressAnimation anim2 = new ProgressAnimation(activity.streakBar, 100.0f, 0.0f);
			anim2.setDuration(1500);
			activity.streakBar.startAnimation(anim2);
		} else {
			activity.timeBar.setMax(100);
			activity.timeBar.setProgress(100);

			activity.accuracyBar.setMax(100);
			activity.accuracyBar.setProgress(100);

			activity.streakBar.setMax(100);
			activity.streakBar.setProgress(100);
		}

		// The score is scaled so that 4000 points make 10, capped at 10. Score 1500 gives 3.75,
		// which the #.# format shows as 3.8.
		Double rate = ((((double) activity.score / 4000) * 10));
		if (rate >= 10)
			rate = 10d;
		DecimalFormat df = new DecimalFormat("#.#");
		// Rounded to a whole number for the bar: 3.75 becomes 4, so the ratingBar animation is
		// given 1000 and 600.
		int ratebar = (int) Math.round(rate);

		activity.ratingView.setText(df.format(rate));

		activity.ratingBar.setMax(1000);
		ProgressAnimation anim3 = new ProgressAnimation(activity.ratingBar, 1000.0f, 1000 - (ratebar * 100));
		anim3.setDuration(1500);
		activity.ratingBar.startAnimation(anim3);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.scrollView.getLayoutParams();
		// Anchors the results scroll view below the results panel, so the two don't overlap once
		// both are visible.
		params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		activity.scrollView.setLayoutParams(params);

		activity.scrollView.setVisibility(View.VISIBLE);
		activity.scrollView.startAnimation(activity.enterAnimation);

		// Checked that if no record for this game on this device.
		if (!activity.hasPlayerScore(recordName, false)) {
			activity.statusView.setText(activity.getString(R.string.first_score_registered_0123));
			activity.statusView.setTextColor(Color.parseColor("#52666b"));

			// The first game only creates the row, with a best of "0" and zero count, average and
			// total; there is no record comparison or grading, and no leaderboard submission.
			activity.insertScore(activity.recordKey, "0", 0, 0.0, 0, activity.isNewRecord);
		} else {
			// The score is submitted below when signed in, so the rows are written as uploaded.
			activity.isNewRecord = activity.isSignedIn();
			// Get the stored record for this game.
			GameRecord record = activity.getScoreRecord(recordName);

			if (record != null) {
				// record.description holds the best score as text and must parse as an integer;
				// the same comparison decides the message shown and the value stored.
				if (Integer.parseInt(record.description) < activity.score) {
					activity.statusView.setText(activity.getString(R.string.new_record_01f7));
					activity.statusView.setTextColor(Color.parseColor("#DBA901"));

					activity.recordView.setText(String.valueOf(activity.score));
					activity.recordView.setTextColor(Color.parseColor("#DBA901"));
				} else {
					activity.statusView.setText(activity.getString(R.string.record_not_beaten_0192));
					activity.statusView.setTextColor(Color.parseColor("#52666b"));

					activity.recordView.setText(record.description);
					activity.recordView.setTextColor(Color.parseColor("#52666b"));
				}

				// A beaten record stores the new best as text, otherwise an empty string is passed
				// in its place; in both cases count goes up by one and this game's rating and
				// score are added to the running sums in average and level.
				if (Integer.parseInt(record.description) < activity.score)
					activity.updateScore(activity.recordKey, String.valueOf(activity.score),record.count + 1,(record.average + rate),(record.level + activity.score), activity.isNewRecord);
				else
					activity.updateScore(activity.recordKey, "",record.count + 1,(record.average + rate),(record.level + activity.score), activity.isNewRecord);
			} else {
				// The game record is not registered.
				activity.statusView.setText(activity.getString(R.string.new_record_01f7));
				activity.statusView.setTextColor(Color.parseColor("#DBA901"));

				activity.recordView.setText(String.valueOf(activity.score));
				activity.recordView.setTextColor(Color.parseColor("#DBA901"));

				// Without a stored row this game is stored as the first counted one, with count 1
				// and its own rating and score as the sums.
				activity.insertScore(activity.recordKey, String.valueOf(activity.score), 1, rate,(activity.score), activity.isNewRecord);
			}

			// Grades are saved from the second counted play on; exactly at 2 the first flag passed
			// is true and a dialog the player can't cancel is shown.
			int playTimes = activity.getTotalGamesPlayed(recordName, false);

			if (playTimes == 2) {
				activity.saveGrades(true, recordName, false, activity.isNewRecord);

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
				dialog.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
				dialog.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_msg_009c)));
				dialog.setCancelable(false);
				dialog.setPositiveButton("Ok", new DialogOkListener(28));

				dialog.create().show();
			} else if (playTimes > 2) {
				activity.saveGrades(false, recordName, false, activity.isNewRecord);
			}

			// The not_actualiz preference is set to false after every game that gets past the
			// first-game branch; commit writes it synchronously.
			SharedPreferences prefs_local = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor_local = prefs_local.edit();
			editor_local.putBoolean("not_actualiz", false);
			editor_local.commit();

			if (activity.isSignedIn()) {
				activity.submitScore(activity.getString(R.string.lb_calcu_math_machine_013a), activity.score);

				activity.checkTotalAchievements();

			}
		}

		// Reset here so the next game's showResults starts without a leftover flag.
		activity.isNewRecord = false;
	}
	
	/**
	 * Diagonal in inches from pixel size over the dpi reported for each axis: 720×1280 at 320 dpi
	 * gives 2.25 and 4.0 inches, so sqrt(2.25² + 4.0²) ≈ 4.59.
	 */
	public final double getScreenDiagonal(){
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
	    float xDPI = dm.xdpi;
	    float yDPI = dm.ydpi;

	    int m_WidthPx = dm.widthPixels;
	    int m_HeightPx = dm.heightPixels;

	    double m_WidthIn = m_WidthPx / xDPI;
	    double m_HeightIn = m_HeightPx / yDPI;
	    double screenSizeIn = Math.sqrt(Math.pow(m_WidthIn, 2) + Math.pow(m_HeightIn, 2));

	    // Large diagonal on a narrow screen: recompute with the density instead of the reported dpi.
	    if (m_WidthPx < 800 && screenSizeIn > 6) {
	    	double m_WidthInalt = m_WidthPx / (double) dm.densityDpi;
	        double m_HeightInalt = m_HeightPx / (double) dm.densityDpi;
	        
	        screenSizeIn = Math.sqrt(Math.pow(m_WidthInalt, 2) + Math.pow(m_HeightInalt, 2));
	    }
	    
	    return screenSizeIn;
	}

	/**
	 * Plays the correct or wrong sound with a new MediaPlayer on each call, with
	 * PlayerReleaseListener attached for when playback completes. Any exception is caught and
	 * ignored, so a sound failure doesn't interrupt the round.
	 */
	public final void playSound(boolean right) {

		try {
			MediaPlayer mp = null;
			if (right)
				mp = MediaPlayer.create(this, R.raw.sound_correct_0006);
			else
				mp = MediaPlayer.create(this, R.raw.sound_wrong_0016);
			
			// MediaPlayer.create returns null when the player can't be created, so start is
			// skipped in that case.
			if (mp != null) {
				mp.start();
				mp.setOnCompletionListener( new PlayerReleaseListener(13));
			}
		}catch (Exception e){}
	}

	@Override
	public final void attachBaseContext(Context context) {
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(context)));
	}
	

	/**
	 * Resets the screen and counters, builds a new board and starts the countdown. It runs for
	 * every new game, so everything the previous game left visible is torn down first.
	 */
	public void startGame(View view) {

		// An interstitial is loaded only when isGameStarted is still true at this point, ads are
		// not disabled, and K1_2.gamesSinceInterstitial is at least 2.
		if (isGameStarted && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
			// Show an interstitial before a new game.
			loadInterstitial();

		}

		pauseButton.setClickable(true);

		// Cleared only after the interstitial check above, which needs the value from before this
		// call.
		isGameStarted = false;

		// Removes the previous game's 81 text cells and 81 images before new ones are added.
		boardLayout.removeAllViews();
		// Animations are cleared first because a view with a running animation can keep drawing
		// after being set to GONE; this stops the last results panels from lingering.
		overlayPanel.clearAnimation();
		resultsPanel.clearAnimation();
		scrollView.clearAnimation();
		overlayPanel.setVisibility(View.GONE);
		resultsPanel.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		messageView = (TextView) findViewById(R.id.txtCom_jugar);
		messageView.setVisibility(View.GONE);

        
        RelativeLayout overlay = (RelativeLayout) findViewById(R.id.rlComoJugar);
        overlay.setVisibility(View.GONE);
        
        adContainer.setVisibility(View.VISIBLE);
		
        // Update the target number.
        int target = new Random().nextInt(35) + 5;
		
		targetView.setText(String.valueOf(target));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
				
		double screenSizeInches = getScreenDiagonal();

		// Nine tiles per row: a 1080 px width gives 120 px tiles, cut to 108 px when the diagonal
		// is over 6.5 inches or the height is under 500 px.
		int tileSize = width / 9;
		
		// Shrink the tiles on large or short screens.
		if(screenSizeInches > 6.5 || height < 500) {
			tileSize = (int) (tileSize * 0.9);
		}
			
        //////////////////////// Generates the board game //////////////////////////////
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        
        
        // Rows i and columns j both run 0–8, so each id is made of two single digits: row 3,
        // column 7 gets text id 37 and image id 5537. endRound finds tiles by parsing those ids
        // back.
        for (int i = 0; i < 9; i++) {
            
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tileSize, tileSize);
			
			for (int j = 0; j < 9; j++) {
				
				// Add a new cell to the row.
				TextView textCell = new TextView(this);
				textCell.setGravity(Gravity.CENTER);
				
				// The image is added after its text cell with the same size and margins, so it is
				// drawn over the digit.
				ImageView image = new ImageView(this);
				image.setImageResource(R.drawable.machine_cell_image_0153);
				// Ids derived from row and column.
				image.setId((int) Integer.parseInt("55" + String.valueOf(i+1) + String.valueOf(j+1)));
				textCell.setId((int) Integer.parseInt( String.valueOf(i+1) + String.valueOf(j+1) ));

				// Uses the same size tiers as onCreate's text: 30 sp past 6.5 inches, 13 sp for
				// small or dense screens, otherwise 19 sp.
				if(screenSizeInches > 6.5) {
					textCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				}else
		        if((height < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (height < 1000 && (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)) || (screenWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))
		        	textCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		        else	
				textCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				
				// Random digit from 1 to 9.
		        int rand = new Random().nextInt(9) + 1;
		        
		       
		        textCell.setText(String.valueOf(rand));
		        
				textCell.setEnabled(true);

                textCell.setBackgroundResource(R.drawable.tile_normal_010a);
				
				// Position the tile in the grid.
				params.setMargins(j * tileSize, i * tileSize, 0, 0);

				textCell.setLayoutParams(params);
				image.setLayoutParams(params);
				textCell.setSelected(false);
				
				// Taps on each tile go to ActivityClickDispatcher, which receives this activity
				// and the tile.
				textCell.setOnClickListener(new ActivityClickDispatcher(this,textCell,10));
				
				boardLayout.addView(textCell);
				boardLayout.addView(image);
		        	
				// A new LayoutParams for the next tile; changing the margins on this one would
				// also move the tile and image just added, which share it.
				params = new RelativeLayout.LayoutParams(tileSize, tileSize);
			}
		}
		
		// Reset the game counters.

		wrongCount = 0;
		// The counters are zeroed after the board is built; endRound changes them during this game
		// and showResults reads them at the end.
		correctCount = 0;
		score = 0;
		streak = 0;
		pendingCount = 0;
		bestStreak = 0;
		selectedTileIds = new ArrayList();

		boardLayout.setVisibility(View.VISIBLE);
		targetView.setVisibility(View.VISIBLE);
		bottomPanel.setVisibility(View.VISIBLE);

		// Start the game countdown.
		gameTimer = new ActivityCountdown(this,gameDurationMillis, 7).start();
	}

	/**
	 * showResults sets it to the sign-in state before updating, passes it to the score-storing
	 * calls and clears it at the end.
	 */
	public boolean isNewRecord;
	
	/**
	 * Key for the stored record and for the play-count lookup in showResults.
	 */
	public final String recordKey = "calcu_math_machine";

	/**
	 * Per-game counters, zeroed by startGame; streak and pendingCount are also zeroed by endRound
	 * after every attempt.
	 */
	public int streak,bestStreak, pendingCount, wrongCount,correctCount, score;
	
	/**
	 * Ids of the tiles chosen in the current attempt, stored as Strings; endRound uses its size
	 * and then replaces it with an empty list.
	 */
	public ArrayList  selectedTileIds = new ArrayList();
	
	/**
	 * Binds all views once, scales them to the screen measured here and may preload an
	 * interstitial. The board itself is built later by startGame.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_calcu_math_machine);

		PreferenceManager.getDefaultSharedPreferences(this);
		
		// Custom fonts.
		boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

		// Animations used in various elements of the user interface.
		scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pulse_0041);
		exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_0027);
		enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_000c);

		// Main scroll panel.
		scrollView = (ScrollView) findViewById(R.id.scrollComoJugar);

		// Message shown before the game starts.
		messageView = (TextView) findViewById(R.id.txtCom_jugar);
		messageView.setTypeface(boldFont);

		playButton = (Button) findViewById(R.id.btnJugar);
		playButton.setTypeface(boldFont);

		pointsView = (TextView) findViewById(R.id.tvPunt);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height in pixels are kept for the sizing below and for the checks in startGame
		// and showResults.
		screenWidth = dm.widthPixels;

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;

		screenDiagonal = getScreenDiagonal();
		
        displayMetrics = getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointsView.getLayoutParams();
		// A top margin of a quarter of the screen height; the layout lines the pop-up up with the timer, where it has no effect.
		params.setMargins(0, screenHeight / 4, 0, 0); //substitute parameters for left, top, right, bottom
		pointsView.setLayoutParams(params);
		
		pointsView.setTypeface(boldFont);
		
		
		headerLayout = (RelativeLayout) findViewById(R.id.rlPause);
		boardLayout = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		bottomPanel = (RelativeLayout) findViewById(R.id.rlBarraTiempo);

		timerView = (TextView) findViewById(R.id.txtTiempo);
		timerView.setTypeface(boldFont);
		// One dp converted to pixels, used as the shadow radius and offset for the timer and score
		// text.
		float radius = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		timerView.setShadowLayer(radius, radius, radius, Color.BLACK);

		pauseButton = (Button) findViewById(R.id.btnPause);

		exitButton = (Button) findViewById(R.id.btnContinuarJugando);
		exitButton.setTypeface(boldFont);

		targetView = (TextView) findViewById(R.id.txtNumCreado);
		targetView.setTypeface(boldFont);
		targetView.setPaintFlags(targetView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		// Shadow scaled to 5% of the target's text size: 60 px text gets a 3 px shadow.
		int shadowSize = (int)(targetView.getTextSize() * 0.05);
		targetView.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);

		
		resultsPanel = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		infoPanel = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		
		overlayPanel = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);

		hintView = (TextView) findViewById(R.id.txtTiempoFinalizado);
		hintView.setTypeface(boldFont);

		scoreView = (TextView) findViewById(R.id.txtPuntos);
		scoreView.setTypeface(boldFont);
		scoreView.setShadowLayer(radius, radius, radius, Color.BLACK);


		titleLabel = (TextView) findViewById(R.id.MaxCuadrados);
		titleLabel.setTypeface(boldFont);

		bestStreakView = (TextView) findViewById(R.id.txtMaxCuadrados);
		bestStreakView.setTypeface(boldFont);

		bonusLabel = (TextView) findViewById(R.id.precision);
		bonusLabel.setTypeface(boldFont);

		accuracyView = (TextView) findViewById(R.id.txtPrecision);
		accuracyView.setTypeface(boldFont);
		
		streakLabel = (TextView) findViewById(R.id.correcto);
		streakLabel.setTypeface(boldFont);

		roundsView = (TextView) findViewById(R.id.txtCorrecto);
		roundsView.setTypeface(boldFont);

		levelLabel = (TextView) findViewById(R.id.nota);
		levelLabel.setTypeface(boldFont);

		ratingView = (TextView) findViewById(R.id.txtNota);
		ratingView.setTypeface(boldFont);

		statusView = (TextView) findViewById(R.id.maxPunt);
		statusView.setTypeface(boldFont);
		recordView = (TextView) findViewById(R.id.txtMaxPunt);
		recordView.setTypeface(boldFont);
		
		// Get a reference to the bars.
		timeBar = (ProgressBar) findViewById(R.id.progressBar1);
		accuracyBar = (ProgressBar) findViewById(R.id.progressBar2);
		streakBar = (ProgressBar) findViewById(R.id.progressBar3);
		ratingBar = (ProgressBar) findViewById(R.id.progressBar4);

		adContainer = (RelativeLayout) findViewById(R.id.adContainer);
		
		RelativeLayout overlayLayay = (RelativeLayout) findViewById(R.id.rlComoJugar);
		// Many sizes here are fractions of the screen width; at 1080 px the overlay is 972 px wide
		// and the explanation text 810 px.
		overlayLayay.getLayoutParams().width =  (int) (screenWidth * 0.9);

		TextView percentageLbl = (TextView) findViewById(R.id.txtExplicJuego);
		TextView percentageVal = (TextView) findViewById(R.id.txtNomJuego);
		ImageView imageView1 = (ImageView) findViewById(R.id.imgExplic);
		
		percentageLbl.setTypeface(regularFont);
		percentageLbl.getLayoutParams().width = (int) (screenWidth * 0.75);
		
		percentageVal.setTypeface(boldFont);
		
		imageView1.getLayoutParams().width = (int) (screenWidth / 2.5);
		imageView1.getLayoutParams().height = (int) (screenWidth / 2);

		targetView.getLayoutParams().width =  (int) (screenWidth / 4);
		targetView.getLayoutParams().height =  (int) (screenHeight / 12);

		bottomPanel.getLayoutParams().width =  (int) (screenWidth  * 0.9);

		infoPanel.getLayoutParams().width =  (int) (screenWidth  * 0.9);

		scoreView.getLayoutParams().width =   (int) (screenWidth  * 0.65);
		scoreView.getLayoutParams().height =   (int) (screenHeight  * 0.1);

		// screenWidth / 4 is integer division done before the 2.1 factor: 1080 gives 270 × 2.1 =
		// 567 px wide and 180 px tall. Screens under 800 px tall replace these values further
		// down.
		playButton.getLayoutParams().width =   (int) ((screenWidth / 4) * 2.1);
		playButton.getLayoutParams().height =   (int) (screenWidth / 6);

		pauseButton.getLayoutParams().width =  (int) (screenWidth / 9);
		pauseButton.getLayoutParams().height =  (int) (screenWidth / 9);
		
		headerLayout.getLayoutParams().width =  (int) (screenWidth * 0.7);
		headerLayout.getLayoutParams().height =  (int) (screenHeight / 8);

		// Each result bar is 1/28 of the screen height, 68 px on a 1920 px screen.
		timeBar.getLayoutParams().height =  (int) (screenHeight / 28);
		accuracyBar.getLayoutParams().height =  (int) (screenHeight / 28);
		streakBar.getLayoutParams().height =  (int) (screenHeight / 28);
		ratingBar.getLayoutParams().height =  (int) (screenHeight / 28);
		

		params = (RelativeLayout.LayoutParams) infoPanel.getLayoutParams();
		params.setMargins(0, (screenHeight / 50), 0, 0); // Replace parameters (left, top, right, bottom)
		infoPanel.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams) scoreView.getLayoutParams();
		// params and params1 are changed by the size branches below and only applied to scoreView
		// and bottomPanel at the very end, after every branch has run.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
		
		
		// Three text-size tiers: diagonals over 6.5 inches get large text, small or dense screens
		// get small text, and other screens under 800 px tall get medium text, cut further below
		// 400 px. Screens that match none of them keep the sizes from the layout.
		if (screenDiagonal > 6.5) {

			params.setMargins(0, screenHeight / 30, 0, 0); // Replace parameters (left, top, right, bottom)
			params1.setMargins(0, screenHeight / 20, 0, 0); // Replace parameters (left, top, right, bottom)

			playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            percentageVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            percentageLbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            targetView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            timerView.getLayoutParams().width =  (int) (screenWidth / 4.5);
			timerView.getLayoutParams().height =   (int) (screenWidth / 8);
			pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            bestStreakView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            streakLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            roundsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            bonusLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            accuracyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            recordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		}else{
			// The same test picks the 13 sp tile text in startGame.
			if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || 
        			(screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
        			(screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)) {
			
			      // Small or dense screens.
			
				    RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
					buttonParams.setMargins(0, 20, 0, 0); // replace parameters (left, top, right, bottom)
					playButton.setLayoutParams(buttonParams);
					
					scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
				
					playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		            percentageVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		            percentageLbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		            targetView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		            timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		            timerView.getLayoutParams().width =  (screenWidth / 4);
					timerView.getLayoutParams().height =  (screenWidth / 7);
					pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		            
					scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					
	                titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	                bestStreakView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	                streakLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	                roundsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	                bonusLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	                accuracyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	                levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	                ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	                recordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	                exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	                		
		            
			}else
			      if (screenHeight < 800){
			    	  	playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			            percentageVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			            percentageLbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			            targetView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			            timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			            pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			            scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		                titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		                bestStreakView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		                streakLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		                roundsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		                bonusLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		                accuracyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		                levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		                ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		                recordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		                exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		                
		                // Screens under 400 px overwrite part of the medium sizes just set.
		                if (screenHeight < 400) {
		                	playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				            percentageVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				            percentageLbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				            scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		                    titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		                    bestStreakView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		                    streakLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		                    roundsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		                    bonusLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		                    accuracyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		                    levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		                    ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		                    statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		                    recordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		                    exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						}    
			      }
		}
		
        
		// Applies to every screen under 800 px tall, whatever text tier it fell into, so these
		// margins and button sizes override any set above.
		if (screenHeight < 800 ) {
			
		    RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
			buttonParams.setMargins(0, 10, 0, 0); // replace parameters (left, top, right, bottom)
			playButton.setLayoutParams(buttonParams);
			
			playButton.getLayoutParams().width =   (int) ((screenWidth / 4) * 1.8);
			playButton.getLayoutParams().height =  (screenWidth / 7);
			params.setMargins(0, screenHeight / 45, 0, 0); //replace parameters (left, top, right, bottom)
			params1.setMargins(0, screenHeight / 30, 0, 0); //replace parameters (left, top, right, bottom)
			
			timerView.getLayoutParams().width =  (int) (screenWidth / 4.5);
			timerView.getLayoutParams().height = (screenWidth / 8);
			

		      // Below 400 px the margins shrink again, the explanation text and board lose their
		      // margins, and the same buttonParams gets a 5 px top margin.
		      if (screenHeight < 400) {
		    	  params.setMargins(0, screenHeight / 50, 0, 0); // replace parameters (left, top, right, bottom)
		    	  
					params1.setMargins(0, screenHeight / 40, 0, 0); // replace parameters (left, top, right, bottom)
					
					imageView1.getLayoutParams().width =  (screenWidth / 3);
					imageView1.getLayoutParams().height =   (int) (screenWidth / 2.5);
					
					RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) percentageLbl.getLayoutParams();
					labelParams.setMargins(0, 0, 0, 0); // replace parameters (left, top, right, bottom)
					percentageLbl.setLayoutParams(labelParams);
					
					
					buttonParams.setMargins(0, 5, 0, 0); // replace parameters (left, top, right, bottom)
					playButton.setLayoutParams(buttonParams);
					
					RelativeLayout.LayoutParams boardParams = (RelativeLayout.LayoutParams) boardLayout.getLayoutParams();
					boardParams.setMargins(0, 0, 0, 0); // replace parameters (left, top, right, bottom)
					boardLayout.setLayoutParams(boardParams);
					
		      }
		}
		

		scoreView.setLayoutParams(params);
		
		bottomPanel.setLayoutParams(params1);

        // The same ad condition as in startGame but without the isGameStarted test, so an
        // interstitial may be preloaded as soon as the screen opens.
        if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            // Preload the interstitial.
            loadInterstitial();
        }
	}

	/**
	 * Stops the countdown so it can't tick after the activity is gone, deals with the ad counter,
	 * then finishes with the enter and exit animations.
	 */
	@Override
	public final void onBackPressed() {
		
		super.onBackPressed();
		if(gameTimer != null)
			gameTimer.cancel();

        if (!AppFlags.adsRemoved) {
        	// When ads are not disabled, either a runnable is posted after 50 ms or K1_2.gamesSinceInterstitial is
        	// incremented. It is never both.
        	if (K1_2.gamesSinceInterstitial >= 2) {
        		Handler handler = new Handler();
        		handler.postDelayed(new MathMachineRunnable(this,1), 50);
        	}else {
        		K1_2.gamesSinceInterstitial++;
        	}
        }
        
        finish();
        
        // Called right after finish so the closing transition uses these animations.
        overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);
    }
	
	/**
	 * Cancels the countdown whenever the activity leaves the foreground. Nothing is restarted
	 * here; a later continuarJugando starts a new countdown from timeLeftMillis.
	 */
	@Override
	public final void onPause() {
		
		super.onPause();
		
		if(gameTimer != null) 
			gameTimer.cancel();

		// Remember that a running game was interrupted so it resumes paused.
		if (!isGameStarted && !messageView.isShown())
			isPaused = true;
			
	}

	/**
	 * When isPaused is set, taps the pause button in code so the game comes back on the pause
	 * screen. Unless ads are disabled, it then creates the AdManager once and loads the banner.
	 */
	@Override
	public final void onResume() {
		
		super.onResume();
		
		if (isPaused) {
			pauseButton.performClick();
		}
		
		if (!AppFlags.adsRemoved) {
			// Any exception during ad setup is caught and ignored, so the game goes on without
			// ads.
			try{
				if (interstitialAd == null) {
					interstitialAd = new AdManager(this);
				}
				
				loadBanner();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows the pause screen, hides the board and the target, cancels the countdown and pauses the
	 * music. The pause button stays unclickable until continuarJugando enables it again.
	 */
	public void pausar(View v) {
		
		isPaused = true;
		pauseButton.setClickable(false);
		
		RelativeLayout continuarLayout = (RelativeLayout) findViewById(R.id.PantallaPause);
		continuarLayout.setVisibility(View.VISIBLE);
		boardLayout.setVisibility(View.GONE);
		targetView.setVisibility(View.GONE);
		
		if (gameTimer != null)
			gameTimer.cancel();

		if (musicService != null) {
			musicService.pause();
		}
	}
	
	/**
	 * Hides the pause screen and shows the board again, then starts a new countdown.
	 */
	public void continuarJugando(View v) {
		
        isPaused = false;
        pauseButton.setClickable(true);	
		
		RelativeLayout continuarLayout = (RelativeLayout) findViewById(R.id.PantallaPause);
		continuarLayout.setVisibility(View.GONE);
		boardLayout.setVisibility(View.VISIBLE);
		targetView.setVisibility(View.VISIBLE);
		
		// Resumes from timeLeftMillis rather than gameDurationMillis, so time already used stays
		// used; this class never assigns the field itself.
		long duration = (timeLeftMillis);

		gameTimer = new ActivityCountdown(this,duration, 7).start();

		// Music restarts only when it is enabled and musicService exists.
		if (isMusicEnabled() && musicService != null)
			musicService.start();
	}	
}
