/*
 * Runs a sequence-memory game on a grid of coloured buttons. The chosen difficulty sets the grid
 * to 2 by 2, 3 columns by 2 rows, or 3 by 3. startGame builds the buttons with two-digit
 * row-column ids, which setButtonsEnabled and playButtonSound rebuild to find or voice them.
 * startGame then calls startSequence, which keeps starting countdown steps until sequenceIndex
 * reaches sequenceLength and only then enables input. showResult shows the score screen, writes
 * score records under difficultyKey, may offer a rewarded ad before recording, and submits to a
 * leaderboard when signed in. pausar, continuarJugando, onPause and onResume share wasPausedByUser
 * and roundPending to stop and later restart a sequence that is still playing.
 */
package evdavik.brain.training.Memoria;

import app.base.BaseGameActivity;

import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.scores.ActivityCountdown;
import app.scores.DialogCancelHandler;

import app.audio.PlayerReleaseListener;

import app.async.AppDelegate;
import app.async.DialogClickListener;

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

import app.tasks.SimonTask;
import app.tasks.SimonFadeInListener;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import util.VibrationHelper;

import evdavik.brain.training.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import helpers.AnimationHelper;

import config.AppFlags;

/**
 * Score storage (getScoreRecord, insertScore, updateScore, saveGrades, getTotalGamesPlayed),
 * sign-in, leaderboard, ad and music calls, and the adContainer, interstitialAd and musicService
 * members, are used here but not declared here, so they come from BaseGameActivity.
 */
public class MemSimonActivity extends BaseGameActivity {
    public static final int INITIAL_VALUE = 0;

    /**
     * delayHandler is created at the end of startGame with the main thread's looper, after the
     * first startSequence call has already run.
     */
    public Handler delayHandler, secondaryHandler;
    public Animation fadeInAnimation, fadeOutAnimation;
    public DisplayMetrics displayMetrics;
    public Typeface boldFont, regularFont;
    public TextView gameTitleText, labelEasy, labelMedium, labelHard, scoreValue, roundText, labelScore,
                    totalScoreText, labelBest, difficultyLabel, titleText, percentText, statusText,
                    bestScoreText, bonusTitle, bonusMessage;

    public ProgressBar timerBar;
    public ProgressBar difficultyBar;
    public ProgressBar accuracyBar;

    public Button startButton, closeButton, menuButton, easyButton, mediumButton, hardButton, adButton, extraButton;
    public LinearLayout menuLayout, roundLayout, bonusLayout;
    /**
     * screenHeight and screenWidth are pixel sizes read once in onCreate. totalScore and
     * roundScore are zeroed by startGame. difficulty is 1, 2 or 3; it picks the grid shape, the
     * score ceiling and the record key.
     */
    public int screenHeight, screenWidth, totalScore = 0, roundScore = 0, difficulty = 1;
    public ProgressDialog loadingDialog;
    /**
     * Raw list replaced by a new empty one on every startGame.
     */
    public ArrayList sequence;

    /**
     * A sequence has finished playing when sequenceIndex equals sequenceLength. startGame resets
     * them to 0 and 1, so the first round plays one step.
     */
    public int sequenceLength = 1, sequenceIndex = 0, errorCount = 0;
    public boolean gameOver, wasPausedByUser = false;
    /**
     * Reset to 600 and 300 by each startGame. stepDelay is the value handed to every
     * ActivityCountdown that startSequence starts.
     */
    public int stepDelay = 600, stepDuration = 300;
    public CountDownTimer roundTimer;
    /**
     * roundPending is true while a sequence is still playing. startGame sets it; startSequence
     * clears it on the last step and resetBoard clears it too. continuarJugando restarts playback
     * only when it is set. bonusShown limits the rewarded-ad offer in showResult to one per game,
     * because startGame clears it.
     */
    public boolean roundPending, hasFinishedRound = false, hasShownAd = false, bonusShown = false;
    /**
     * Screen diagonal in inches, computed in onCreate; above 6.5 the large text and margin set is
     * used.
     */
    public double screenDiagonal;
    public final String gameKey = "mem_simon";
    /**
     * Key for score records: gameKey plus _facil, _medio or _dificil. The checked methods and
     * onCreate change it together with difficulty, because recordScore and showResult read and
     * write records under it.
     */
    public String difficultyKey = gameKey + "_facil";
    public RelativeLayout headerLayout, scorePanel, topPanel, gameGrid, resultLayout, infoPanel;
    public ScrollView scrollArea;
    /**
     * Both are set back to false by verAnuncioBonificado before each rewarded-ad load.
     */
    public boolean adCancelled = false, rewardEarned = false;
    /**
     * Passed as the last argument to every insertScore, updateScore and saveGrades call.
     * showResult sets it to isSignedIn() for the recording steps and back to false at its end.
     */
    public boolean resultShown = false;



    /**
     * Shows a cancelable progress dialog while the rewarded ad loads. The dialog is kept in
     * loadingDialog so verAnuncioBonificado can dismiss it if loading throws. The cancel listener,
     * DialogCancelHandler with code 11, is attached right after show().
     */
    public final void showProgressDialog() {
        loadingDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        loadingDialog.setTitle(getString(R.string.actualizando_estadisticas));
        loadingDialog.setMessage(getString(R.string.progreso_datos));
        loadingDialog.setCancelable(true);

        loadingDialog.show();
        loadingDialog.setOnCancelListener(new DialogCancelHandler(11, this));
    }

    /**
     * Fades in the round summary and the scrolling result details. Both views are given the same
     * fadeInAnimation object, so the two fades run together.
     */
    public final void showGameBoard() {
        this.roundLayout.setVisibility(View.VISIBLE);
        this.roundLayout.startAnimation(this.fadeInAnimation);

        this.scrollArea.setVisibility(View.VISIBLE);
        this.scrollArea.startAnimation(this.fadeInAnimation);
    }

    /**
     * Starts or restarts a game. It zeroes the counters, hides the previous result through
     * resetBoard, rebuilds the grid for the current difficulty, and starts the first sequence with
     * every button disabled.
     */
    public void startGame(View view) {
        int gamesSinceAd = 0;
        if (!AppFlags.adsRemoved) {
            gamesSinceAd = K1_2.gamesSinceInterstitial;
        }

        // gameOver is read here, before resetBoard clears it. An interstitial is loaded only when
        // restarting after a finished game, ads are not removed, and K1_2.gamesSinceInterstitial is at least 2.
        if (this.gameOver) {
            if (!AppFlags.adsRemoved) {
                if (gamesSinceAd >= 2) {
                    this.loadInterstitial();
                }
            }
        }

        this.bonusShown = false;

        // Inicializar variables
        this.totalScore = 0;
        this.roundScore = 0;
        this.sequenceIndex = 0;
        this.errorCount = 0;
        this.sequenceLength = 1;
        this.stepDelay = 600;
        this.stepDuration = 300;

        // Actualizar UI
        this.bestScoreText.setText("");
        this.scoreValue.setText("0");

        resetBoard();

        // Working copy of difficulty; the grid shape below and in setButtonsEnabled must agree for
        // the id lookups to succeed.
        int levelAligner = difficulty;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int buttonSize = 0;
        int row = 0;

        int columns = 0;          // Columnas
        int rows = 0;          // Filas

        // Grid shape: difficulty 1 gives 2 columns by 2 rows, 2 gives 3 by 2, and 3 gives 3 by 3.
        // Any other value leaves both counts at 0, and no buttons are built.
        if (levelAligner == 1) {
            columns = 2;
        } else if (levelAligner == 2 || levelAligner == 3) {
            columns = 3;
        }

        if (levelAligner == 1 || levelAligner == 2) {
            rows = 2;
        } else if (levelAligner == 3) {
            rows = 3;
        }

        // Screens more than 1.8 times taller than wide size buttons from the width; others size
        // them from the height, so the grid fits either way. A 1080 by 2340 screen has a ratio of
        // about 2.17, so a 2-column grid gets 1080 / 2.5 = 432 px buttons. A 1080 by 1920 screen
        // has a ratio of about 1.78, so a 3 by 3 grid gets 1920 / 6 = 320 px.
        if (metrics.heightPixels / (double) screenWidth > 1.8) {
            if (columns == 2) {
                buttonSize = (int) (screenWidth / 2.5);
            } else if (columns == 3 && rows == 2) {
                buttonSize = (int) (screenWidth / 3.5);
            } else if (rows == 3) {
                buttonSize = (int) (screenWidth / 3.5);
            }
        } else {
            if (columns == 2) {
                buttonSize = (int) (metrics.heightPixels / 5);
            } else if (columns == 3 && rows == 2) {
                buttonSize = (int) (metrics.heightPixels / 5.5);
            } else if (rows == 3) {
                buttonSize = (int) (metrics.heightPixels / 6);
            }
        }

        // The old buttons are removed first. Otherwise a restart would stack a second grid on the
        // first, and findViewById could return a stale button carrying the same id.
        this.gameGrid.removeAllViews();

        for (int j = 0; j < rows; j++) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);

            for (int i = 0; i < columns; i++) {

                Button b2 = new Button(this);
                // The id joins row and column as decimal digits: second row, third column gives
                // "2" + "3" = 23. playButtonSound and setButtonsEnabled depend on exactly these
                // numbers.
                b2.setId(Integer.parseInt(String.valueOf(j + 1) + String.valueOf(i + 1)));

                // row counts buttons built so far across the whole grid, not the row index.
                // Colours therefore go 1 to 9 in reading order; in the 2 by 2 grid, ids 11, 12, 21
                // and 22 get gold, red, green and cyan.
                row++;

                if (row == 1) {
                    b2.setBackgroundResource(R.drawable.boton_dorado);
                }

                if (row == 2) {
                    b2.setBackgroundResource(R.drawable.boton_rojo_simon);
                }

                if (row == 3) {
                    b2.setBackgroundResource(R.drawable.boton_verde);
                }

                if (row == 4) {
                    b2.setBackgroundResource(R.drawable.boton_cyan);
                }

                if (row == 5) {
                    b2.setBackgroundResource(R.drawable.boton_gris);
                }

                if (row == 6) {
                    b2.setBackgroundResource(R.drawable.boton_morado);
                }

                if (row == 7) {
                    b2.setBackgroundResource(R.drawable.boton_celeste);
                }

                if (row == 8) {
                    b2.setBackgroundResource(R.drawable.boton_marron);
                }

                if (row == 9) {
                    b2.setBackgroundResource(R.drawable.boton_naranja);
                }

                // Buttons are placed absolutely with left and top margins. Column i starts at
                // buttonSize * i and row j at buttonSize * j, so with 432 px buttons the second
                // column starts at 432.
                layoutParams.setMargins(0 + (buttonSize * i), 0 + (buttonSize * j), 0, 0);

                b2.setLayoutParams(layoutParams);

                // Every button gets its own ActivityClickDispatcher with code 17, built with that
                // button itself.
                b2.setOnClickListener(new ActivityClickDispatcher(this, b2, 17));

                this.gameGrid.addView(b2);
                // A fresh params object is made for each button because each button's margins
                // differ. Reusing one object would give every button the last margins set.
                layoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
            }
        }

        this.sequence = new ArrayList();
        // Input stays off until startSequence sees the whole sequence played.
        this.setButtonsEnabled(0);          // Disable buttons during sequence
        // The first round is pending too, so a pause in its opening delay restarts it on resume.
        this.roundPending = true;
        this.startSequence();

        this.delayHandler = new Handler();         // Para que se ejecute en el principal, no en una cola de otro hilo
    }

    /**
     * Advances playback one step. While sequenceIndex differs from sequenceLength, it starts an
     * ActivityCountdown with stepDelay and keeps the timer in roundTimer, so onPause,
     * onBackPressed and pausar can cancel it. When the two are equal, it ends the playback phase.
     */
    public final void startSequence() {
        // A restart that falls due behind the pause screen is left to continuarJugando, as the
        // round is still pending.
        if (this.wasPausedByUser) {
            return;
        }
        // On a fresh game 0 differs from 1, so a countdown starts at once.
        if (this.sequenceIndex != this.sequenceLength) {                     // Mientras no complete toda la secuencia
            ActivityCountdown runnable = new ActivityCountdown(this, stepDelay, 14);                  // Track the timer
            this.roundTimer = runnable.start();
        } else {
            // roundPending is cleared before input is enabled. From here on, a pause followed by
            // continuarJugando only shows the grid again and does not replay the sequence.
            this.roundPending = false;
            this.setButtonsEnabled(1);                  // Enable buttons after sequence
        }
    }

    /**
     * Compares this game's score with the stored best for difficultyKey, colours the status and
     * best-score texts, and writes the record. It inserts the first record or updates an existing
     * one with the counters advanced.
     */
    public final void recordScore() {
        int difficultyBonus = 0;

        // Score ceilings per difficulty: 1600 for easy, 3000 for medium, 4200 for hard. showResult
        // repeats the same table, so the two must be changed together.
        if (difficulty == 1) {
            difficultyBonus = 1600;         // Max score
        } else if (difficulty == 2) {
            difficultyBonus = 3000;
        } else if (difficulty == 3) {
            difficultyBonus = 4200;
        }

        double gamePercentage;

        // Percentage on a 0 to 10 scale. Medium with 1500 points gives 1500 / 3000 * 10 = 5.0;
        // easy with 2000 points gives 12.5, which is capped to 10 below.
        gamePercentage = ((double) this.roundScore / difficultyBonus) * 10;

        if (gamePercentage >= 10) {
            gamePercentage = 10;
        }

        // Null means no record exists yet under this key. description holds the best score as a
        // decimal string read with Integer.parseInt, so a non-integer value would throw
        // NumberFormatException here.
        GameRecord scoreRecord = this.getScoreRecord(this.difficultyKey);

        if (scoreRecord != null) {
            // Only a strictly higher score counts as a new best. Equalling the best shows the grey
            // has_conseguido text with the stored value.
            if (Integer.parseInt(scoreRecord.description) < this.roundScore) {
                this.statusText.setText(getString(R.string.felicitaciones_score));
                this.statusText.setTextColor(Color.parseColor("#DBA901"));
                this.bestScoreText.setText(String.valueOf(this.roundScore));
                this.bestScoreText.setTextColor(Color.parseColor("#DBA901"));
            } else {
                this.statusText.setText(getString(R.string.has_conseguido));
                this.statusText.setTextColor(Color.parseColor("#52666b"));
                this.bestScoreText.setText(scoreRecord.description);
                this.bestScoreText.setTextColor(Color.parseColor("#52666b"));
            }

            if (Integer.parseInt(scoreRecord.description) < this.roundScore) {
                // A new best stores the score, adds one to count, adds this game's percentage to
                // the stored average field, and adds the score to level. Record (count 4, average
                // 20.0, level 5000) plus a medium game of 1500 gives (5, 25.0, 6500).
                this.updateScore(this.difficultyKey, String.valueOf(this.roundScore), scoreRecord.count + 1, gamePercentage + scoreRecord.average, scoreRecord.level + this.roundScore, this.resultShown);
            } else {
                // Same counter updates, but an empty string goes in the best-score slot instead of
                // the old value.
                this.updateScore(this.difficultyKey, "", scoreRecord.count + 1, gamePercentage + scoreRecord.average, scoreRecord.level + this.roundScore, this.resultShown);
            }
        } else {
            // With no record, a zero score gets the grey has_conseguido text; any other score
            // counts as a first best and gets the gold congratulations.
            if (this.roundScore == 0) {
                this.statusText.setText(getString(R.string.has_conseguido));
                this.statusText.setTextColor(Color.parseColor("#52666b"));
                this.bestScoreText.setText(String.valueOf(this.roundScore));
                this.bestScoreText.setTextColor(Color.parseColor("#52666b"));
            } else {
                this.statusText.setText(getString(R.string.felicitaciones_score));
                this.statusText.setTextColor(Color.parseColor("#DBA901"));
                this.bestScoreText.setText(String.valueOf(this.roundScore));
                this.bestScoreText.setTextColor(Color.parseColor("#DBA901"));
            }

            // The first record starts with count 1, this game's percentage as average, and the
            // score as both best and level.
            this.insertScore(this.difficultyKey, String.valueOf(this.roundScore), 1, gamePercentage, this.roundScore, this.resultShown);
        }
    }

    /**
     * Plays one clip. Ids 1 to 9 are the grid buttons' tones and 10 is the game clip; any other id
     * creates no player and plays nothing. A new MediaPlayer is made on each call, with
     * PlayerReleaseListener (code 22) as its completion listener.
     */
    public final void playSound(int soundId) {
        MediaPlayer mediaPlayer = null;

        // Any exception while creating or starting the player is caught and dropped, so a sound
        // failure does not interrupt the game.
        try {
            if (soundId == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b1);
            } else if (soundId == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b2);
            } else if (soundId == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b3);
            } else if (soundId == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b4);
            } else if (soundId == 5) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b5);
            } else if (soundId == 6) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b6);
            } else if (soundId == 7) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b7);
            } else if (soundId == 8) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b8);
            } else if (soundId == 9) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_b9);
            } else if (soundId == 10) {
                mediaPlayer = MediaPlayer.create(this, R.raw.sonido_juego_simon);
            }

            // MediaPlayer.create returns null when the player cannot be created, so this check
            // covers both an unknown id and a failed creation.
            if (mediaPlayer != null) {
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(22));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Puts the screen into playing state. It clears gameOver, hides every result and bonus view
     * and the description, hides the title, and shows the ad container, score panel and grid.
     * roundPending is cleared here, so startGame sets it again after calling this.
     */
    public final void resetBoard() {
        this.startButton.setClickable(true);
        this.gameOver = false;

        // Running animations are cleared before hiding. A view with an active animation keeps
        // drawing until the animation ends, so a fade-in from showResult could otherwise stay
        // visible.
        this.resultLayout.clearAnimation();
        this.scrollArea.clearAnimation();
        this.roundLayout.clearAnimation();

        this.resultLayout.setVisibility(View.INVISIBLE);
        this.scrollArea.setVisibility(View.INVISIBLE);
        this.roundLayout.setVisibility(View.INVISIBLE);
        this.bonusLayout.setVisibility(View.INVISIBLE);

        Techniques technique = Techniques.FadeIn;
        long duration = 10;

        Float VISIBLE = Float.MAX_VALUE, ALPHA = Float.MAX_VALUE;

        // A 10 ms FadeIn on bonusLayout restores the opacity that the 700 ms FadeOut in
        // noVerAnuncioBonificado leaves at zero. The layout stays INVISIBLE, and the next bonus
        // offer in showResult shows at full opacity.
        AnimationHelper.compose(technique, duration, VISIBLE, ALPHA).playOn(this.findViewById(R.id.bonusLayout));

        ((RelativeLayout)findViewById(R.id.descriptionLayout)).setVisibility(View.GONE);
        // The hidden title is what onPause checks with isShown() to tell a running board from the
        // start screen.
        this.gameTitleText.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.VISIBLE);
        this.scorePanel.setVisibility(View.VISIBLE);
        this.gameGrid.setVisibility(View.VISIBLE);

        this.roundPending = false;
    }

    /**
     * Maps grid ids to clips in reading order: 11, 12, 13 become 1, 2, 3; 21, 22, 23 become 4, 5,
     * 6; 31, 32, 33 become 7, 8, 9. So 22 plays clip 5. Nothing plays when sound is off or the id
     * is not in the table.
     */
    public final void playButtonSound(int soundId) {
        if (isSoundEnabled()) {
            if (soundId == 11) {
                playSound(1);
            } else if (soundId == 12) {
                playSound(2);
            } else if (soundId == 13) {
                playSound(3);
            } else if (soundId == 21) {
                playSound(4);
            } else if (soundId == 22) {
                playSound(5);
            } else if (soundId == 23) {
                playSound(6);
            } else if (soundId == 31) {
                playSound(7);
            } else if (soundId == 32) {
                playSound(8);
            } else if (soundId == 33) {
                playSound(9);
            }
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Android calls attachBaseContext before onCreate, so every resource and string this
        // activity reads comes from the base context after m0_2.G and then
        // ContextWrapperHelper.wrap.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
    }

    @Override
    public final void onPause() {
        super.onPause();

        // An interruption counts as a user pause only while a game is on the board: not over, and
        // title hidden by resetBoard. On the start screen or after a result, resuming does nothing
        // extra.
        if (!this.gameOver) {
            if (!this.gameTitleText.isShown()) {
                this.wasPausedByUser = true;
            }
        }

        // Cancelling the timer stops playback at the current step. roundPending is left as it was,
        // so continuarJugando can start the sequence again.
        if (this.roundTimer != null) {
            this.roundTimer.cancel();
        }
    }

    @Override
    public final void onBackPressed() {        //maneja el retroceso del activity, cuando se presiona el boton del sistema

        // super.onBackPressed runs first; the timer is then cancelled so no countdown step fires
        // after the activity starts closing.
        super.onBackPressed();

        if (this.roundTimer != null) {
            this.roundTimer.cancel();
        }

        if (!AppFlags.adsRemoved) {

            // When K1_2.gamesSinceInterstitial is 2 or more, SimonTask is posted after 50 ms. Otherwise K1_2.gamesSinceInterstitial is only
            // incremented.
            if (K1_2.gamesSinceInterstitial >= 2) { //si counter >=2

                Handler handler = new Handler();
                handler.postDelayed(new SimonTask(this, 0), 50);
            } else {
                K1_2.gamesSinceInterstitial++; //si es menor que 2 actualizo el contador
            }


        }

        finish(); // vuelve a llamar al metodo OnDestroy
        overridePendingTransition(R.anim.fade_in, R.anim.cambe_color); //para la animacion de volver al menu anterior
    }

    /**
     * Selects easy. The chosen button turns red and the other two yellow. Only the next startGame
     * builds a grid for the new level, while recordScore and showResult read records under the new
     * difficultyKey.
     */
    public void checkedFacil(View v) {
        this.easyButton.setBackgroundResource(R.drawable.boton_rojo);
        this.mediumButton.setBackgroundResource(R.drawable.boton_amarillo);
        this.hardButton.setBackgroundResource(R.drawable.boton_amarillo);

        this.difficulty = 1;
        this.difficultyKey = this.gameKey + "_facil";

    }

    /**
     * Selects medium with the same colour scheme; medium is also the level onCreate forces before
     * two games have been played.
     */
    public void checkedMedio(View v) {
        this.easyButton.setBackgroundResource(R.drawable.boton_amarillo);
        this.mediumButton.setBackgroundResource(R.drawable.boton_rojo);
        this.hardButton.setBackgroundResource(R.drawable.boton_amarillo);

        this.difficulty = 2;
        this.difficultyKey = this.gameKey + "_medio";
    }

    /**
     * Selects hard, the 3 by 3 grid with the 4200 score ceiling.
     */
    public void checkedDificil(View v) {
        this.easyButton.setBackgroundResource(R.drawable.boton_amarillo);
        this.mediumButton.setBackgroundResource(R.drawable.boton_amarillo);
        this.hardButton.setBackgroundResource(R.drawable.boton_rojo);

        this.difficulty = 3;
        this.difficultyKey = this.gameKey + "_dificil";
    }

    /**
     * Enables every grid button for any non-zero value and disables them all for 0. It finds each
     * button by rebuilding startGame's two-digit ids from difficulty. The grid must already be
     * built for the current difficulty, because each lookup result is used without a null check.
     */
    public final void setButtonsEnabled(int value) {
        int rows = 0;
        int columns = 0;
        int lvl = this.difficulty;

        if (lvl == 1) {
            columns = 2;
        } else if (lvl == 2 || lvl == 3) {
            columns = 3;
        }

        if (lvl == 1 || lvl == 2) {
            rows = 2;
        } else if (lvl == 3) {
            rows = 3;
        }

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {

                new Button(this);
                // Here i is the row and j the column, the reverse of startGame's letters, but the
                // digit order is the same: row 3, column 2 gives 32 in both places.
                Button b2 = (Button) this.findViewById(Integer.parseInt(String.valueOf(i + 1) + String.valueOf(j + 1)));

                if (value == 0) {
                    b2.setEnabled(false);
                } else {
                    b2.setEnabled(true);
                }
            }
        }
    }


    /**
     * Shows the end-of-game screen and records the result. It is static and works entirely through
     * the activity passed in. It sets texts and animated bars, then chooses a recording path based
     * on how many games the player has finished.
     */
    public static void showResult(MemSimonActivity activity) {
        String gameKey = activity.gameKey;

        // Under 400 px of height, the ad container is removed to make room for the result.
        if(activity.screenHeight<400){
            activity.adContainer.setVisibility(View.GONE);
        }

        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.startAnimation(activity.fadeInAnimation);

        StringBuilder builder = new StringBuilder().append(activity.getString(R.string.titulo_puntuacion)).append(": ");
        AnimationHelper.appendAndSetText(activity.roundScore, builder, activity.roundText);

        activity.totalScoreText.setText(String.valueOf(activity.totalScore));

        // All three bars use a maximum of 1000, so values below are in thousandths.
        activity.timerBar.setMax(1000);

        ProgressAnimation anim = new ProgressAnimation(activity.timerBar, 1000, 0);
        anim.setDuration(1500);
        activity.timerBar.startAnimation(anim);

        int currentValue = 0;

        // Difficulty bar values are 333, 666 and 1000, and 1000 minus each one (667, 334 and 0) is
        // what goes to ProgressAnimation. Any value other than 1 or 2 is shown as hard.
        if (activity.difficulty == 1) {
            activity.difficultyLabel.setText(activity.getString(R.string.facil));
            currentValue = 333;
        } else if (activity.difficulty == 2) {
            activity.difficultyLabel.setText(activity.getString(R.string.medio));
            currentValue = 666;
        } else {
            activity.difficultyLabel.setText(activity.getString(R.string.dificil));
            currentValue = 1000;
        }

        activity.difficultyBar.setMax(1000);

        ProgressAnimation anim2 = new ProgressAnimation(activity.difficultyBar, 1000, 1000 - currentValue);
        anim2.setDuration(1500);
        activity.difficultyBar.startAnimation(anim2);

        int difficultyBonus = 0;

        if (activity.difficulty == 1) {
            difficultyBonus = 1600;         // Max score
        } else if (activity.difficulty == 2) {
            difficultyBonus = 3000;
        } else if (activity.difficulty == 3) {
            difficultyBonus = 4200;
        }

        double gamePercentage;

        // Same formula and cap as recordScore, so the screen shows the same percentage that gets
        // stored.
        gamePercentage = ((double) activity.roundScore / difficultyBonus) * 10;

        if (gamePercentage >= 10) {
            gamePercentage = 10;
        }

        // Text and bar round differently. Medium with 1400 points gives 4.666..., which "#.#"
        // shows as 4.7, while Math.round gives 5, so the bar receives 1000 - 500 = 500.
        DecimalFormat decim = new DecimalFormat("#.#");
        int percentageInt = (int) Math.round(gamePercentage);


        activity.percentText.setText(decim.format(gamePercentage));

        activity.accuracyBar.setMax(1000);

        ProgressAnimation anim3 = new ProgressAnimation(activity.accuracyBar, 1000, 1000 - percentageInt * 100);
        anim3.setDuration(1500);
        activity.accuracyBar.startAnimation(anim3);

        // The result details are placed below the round summary.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) activity.scrollArea.getLayoutParams();
        imageParams.addRule(RelativeLayout.BELOW, R.id.roundLayout);

        // Under 650 px of height, the top panel loses its margins, the details are pulled 12 px
        // up, and the status text gets a 3 px top margin.
        if (activity.screenHeight < 650) {
            RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams) activity.topPanel.getLayoutParams();
                parametros.setMargins(0, 0, 0, 0);

                activity.topPanel.setLayoutParams(parametros);

                imageParams.setMargins(0, -12, 0, 0);

                parametros = (RelativeLayout.LayoutParams) activity.statusText.getLayoutParams();
                parametros.setMargins(0, 3, 0, 0);
                activity.statusText.setLayoutParams(parametros);
        }
        activity.scrollArea.setLayoutParams(imageParams);

        // With no score yet for this game, a zero record is inserted under the current
        // difficultyKey so later games find one. On this path nothing is sent to a leaderboard and
        // the preference is not written.
        if (!activity.hasPlayerScore(gameKey, true)) {
            activity.statusText.setText(activity.getString(R.string.nueva_partida));
            activity.statusText.setTextColor(Color.parseColor("#52666b"));

            activity.insertScore(activity.difficultyKey, "0", 0, 0, 0, activity.resultShown);
            activity.showGameBoard();
        } else {
            // The score is submitted below when signed in, so the rows are written as uploaded.
            activity.resultShown = activity.isSignedIn();
            int gameCount = activity.getTotalGamesPlayed(gameKey, true);

            // Exactly two finished games: the score is recorded, and saveGrades is called with
            // true. The difficulty buttons and labels that onCreate locked while fewer than two
            // games existed become clickable again, and a one-time non-cancelable dialog explains
            // this.
            if (gameCount == 2) {
                activity.recordScore();
                activity.saveGrades(true, gameKey, true, activity.resultShown);

                activity.easyButton.setClickable(true);
                activity.mediumButton.setClickable(true);
                activity.hardButton.setClickable(true);

                activity.labelEasy.setClickable(true);
                activity.labelMedium.setClickable(true);
                activity.labelHard.setClickable(true);

                AlertDialog.Builder b2 = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);

                b2.setTitle(activity.getString(R.string.titulo_personalizado));
                b2.setMessage(Html.fromHtml(activity.getString(R.string.texto_personalizado)));
                b2.setCancelable(false);

                b2.setPositiveButton("Ok", new DialogClickListener(11));

                b2.create().show();

                activity.showGameBoard();
            } else if (gameCount > 2) {
                GameRecord scoreRecord = activity.getScoreRecord(activity.difficultyKey);

                float previousRecord = 0;
                int decreasePercentage = 0;

                if (scoreRecord != null) {
                    previousRecord = Float.valueOf(scoreRecord.description);
                    // The offer's lower bound comes from f_2.roundScaled on the previous best,
                    // truncated to int. It stays 0 when there is no record.
                    decreasePercentage = (int) (f_2.roundScaled((float) previousRecord, 100, 75));
                }

                if (scoreRecord != null) {
                    if (!activity.bonusShown && previousRecord != 0) {
                        // The offer appears when the score is at or below the previous best and at
                        // or above that bound. The details are hidden and bonusLayout is shown.
                        // recordScore is not called on this path, so no score row is written here.
                        if (previousRecord >= activity.roundScore && activity.roundScore >= decreasePercentage) {
                            activity.scrollArea.setVisibility(View.INVISIBLE);

                            activity.bonusMessage.setText(activity.getString(R.string.cargar_anuncio));
                            activity.bonusLayout.setVisibility(View.VISIBLE);

                            activity.bonusShown = true;
                        } else {
                            activity.showGameBoard();
                            activity.recordScore();
                        }
                    } else {
                        activity.showGameBoard();
                        activity.recordScore();
                    }
                } else {
                    activity.showGameBoard();
                    activity.recordScore();
                }

                // saveGrades runs with false on every path of this branch, including the one that
                // shows the offer.
                activity.saveGrades(false, gameKey, true, activity.resultShown);
            } else {
                // Reached when the count is below two, that is 0 or 1, even though a score record
                // exists.
                activity.showGameBoard();
                activity.recordScore();
            }

            // commit() writes the "not_actualiz" flag synchronously, before the leaderboard calls
            // below.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();

            // Each difficulty has its own leaderboard string, and any value other than 1 or 2 goes
            // to the hard board. Achievements are checked only when signed in.
            if (activity.isSignedIn()) {
                if(activity.difficulty==1) {
                    activity.submitScore(activity.getString(R.string.ranking_memoria_simon_facil), activity.roundScore);
                }else if(activity.difficulty==2){
                    activity.submitScore(activity.getString(R.string.ranking_memoria_simon_medio), activity.roundScore);
                }else{
                    activity.submitScore(activity.getString(R.string.ranking_memoria_simon_dificil), activity.roundScore);
                }

                activity.checkTotalAchievements();
            }
        }

        // Reset so that score writes made outside a signed-in showResult pass false.
        activity.resultShown = false;
    }

    /**
     * Starts the rewarded ad from the bonus offer. It first makes sure some network is connected,
     * then shows the progress dialog and asks the AdManager to load, with AppDelegate code 7 as
     * the callback.
     */
    public void verAnuncioBonificado(View v) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean hasWiFiConnection = false;
        if (wifi != null) {
            hasWiFiConnection = wifi.isConnected();
        }
        // Wi-Fi is checked first, then mobile data, then whatever network is active. The first
        // connected one ends the search, so an Ethernet-only device passes through
        // getActiveNetworkInfo. If none is connected, a message is shown and nothing loads.
        if (!hasWiFiConnection) {
            NetworkInfo datos = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            hasWiFiConnection = false;
            if (datos != null) {
                hasWiFiConnection = datos.isConnected();
            }
            if (!hasWiFiConnection) {
                NetworkInfo datos2 = connectivityManager.getActiveNetworkInfo();
                if (datos2 != null) {
                    hasWiFiConnection = datos2.isConnected();
                }
            }
            if (!hasWiFiConnection) {
                //si no hay conexion
                VibrationHelper.showMessage(this,getString(R.string.conexion_indisponible));
                return;
            }
        }
        // Cleared before each load so the result of an earlier ad does not carry over to this one.
        this.adCancelled = false;
        this.rewardEarned = false;

        try {
            this.showProgressDialog();

            // The AdManager is created only when absent and then reused; onResume creates it the
            // same way.
            if (this.interstitialAd == null) {
                this.interstitialAd = new AdManager(this);
            }

            this.interstitialAd.loadAd(new AppDelegate(7, MemSimonActivity.this));
        } catch (Exception e) {
            // If starting the load throws, the dialog is closed so the screen is not left blocked.
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }

            try {
                // The toast has its own try, so a failure while showing it is also ignored.
                Toast.makeText(getApplicationContext(), getString(R.string.problema), Toast.LENGTH_LONG).show();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Declines the bonus: fades bonusLayout out over 700 ms, then SimonFadeInListener runs with
     * this activity. resetBoard restores the layout's opacity on the next game.
     */
    public void noVerAnuncioBonificado(View v) {
        AnimationHelper.compose(Techniques.FadeOut,700,Float.MAX_VALUE,Float.MAX_VALUE)
                .withListener(new SimonFadeInListener(this)).playOn(this.findViewById(R.id.bonusLayout));
    }

    /**
     * Pauses from the on-screen control: sets the pause flag, shows the pause overlay, hides the
     * grid, and stops the countdown and music.
     */
    public void pausar(View view) {
        this.wasPausedByUser = true;

        // startButton is made unclickable while paused; continuarJugando and resetBoard make it
        // clickable again.
        this.startButton.setClickable(false);
        ((RelativeLayout)findViewById(R.id.pausedGameLayout)).setVisibility(View.VISIBLE);
        // The grid is hidden so the sequence cannot be watched or the buttons pressed during the
        // pause.
        this.gameGrid.setVisibility(View.INVISIBLE);

        if (this.roundTimer != null) {
            this.roundTimer.cancel();
        }
        if (musicService != null) {
            musicService.pause();
        }
    }

    public void continuarJugando(View view) {
        // The flag must be cleared before startSequence below, because startSequence returns at
        // once while it is set; in the other order, playback would never restart.
        this.wasPausedByUser = false;

        this.startButton.setClickable(true);
        ((RelativeLayout)findViewById(R.id.pausedGameLayout)).setVisibility(View.INVISIBLE);
        this.gameGrid.setVisibility(View.VISIBLE);

        // Only a sequence still playing is restarted, from the current sequenceIndex; during the
        // input phase the grid simply reappears.
        if (this.roundPending) {
            this.startSequence();
        }
        // Music restarts only when the music preference allows it and the service exists.
        if (this.isMusicEnabled() && musicService != null) {
            musicService.start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Builds the screen: loads fonts and animations, finds every view, locks the difficulty
        // before two games, sizes views from screen pixels and diagonal, and preloads an
        // interstitial when the counter allows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mem_simon_activity);

        SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(this);
        boolean soundEnabled = (preferencias.getBoolean("Sonido", true));

        this.boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        this.regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

        this.fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        this.scrollArea = (ScrollView) this.findViewById(R.id.scrollRelative);

        this.gameTitleText = (TextView) this.findViewById(R.id.gameTitle);
        this.gameTitleText.setTypeface(this.boldFont);

        this.menuButton = (Button) findViewById(R.id.menuButton);
        this.menuButton.setTypeface(this.boldFont);

        this.labelEasy = (TextView) this.findViewById(R.id.easyLabel);
        this.labelEasy.setTypeface(this.regularFont);
        this.labelMedium = (TextView) this.findViewById(R.id.mediumLabel);
        this.labelMedium.setTypeface(this.regularFont);
        this.labelHard = (TextView) this.findViewById(R.id.hardLabel);
        this.labelHard.setTypeface(this.regularFont);

        this.easyButton = (Button) findViewById(R.id.easyButton);
        this.mediumButton = (Button) findViewById(R.id.mediumButton);
        this.hardButton = (Button) findViewById(R.id.hardButton);

        TextView aiTitleText = (TextView) this.findViewById(R.id.aiTitleText);
        aiTitleText.setTypeface(this.boldFont);

        this.topPanel = (RelativeLayout) this.findViewById(R.id.topPanel);

        this.adButton = (Button) this.findViewById(R.id.adButton);
        this.adButton.setTypeface(this.boldFont);

        this.bonusTitle = (TextView) findViewById(R.id.bonusTitle);
        this.bonusTitle.setTypeface(this.boldFont);

        this.bonusMessage = (TextView) findViewById(R.id.bonusMessage);
        this.bonusMessage.setTypeface(this.boldFont);

        this.menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        this.roundLayout = (LinearLayout) findViewById(R.id.roundLayout);
        this.bonusLayout = (LinearLayout) findViewById(R.id.bonusLayout);

        // Before two finished games, difficulty is fixed at medium and the level controls cannot
        // be clicked; showResult unlocks them when the count reaches two.
        if (this.getTotalGamesPlayed(this.gameKey, true) < 2) {
            this.easyButton.setClickable(false);
            this.mediumButton.setClickable(false);
            this.hardButton.setClickable(false);

            this.labelEasy.setClickable(false);
            this.labelMedium.setClickable(false);
            this.labelHard.setClickable(false);

            this.easyButton.setBackgroundResource(R.drawable.boton_amarillo);
            this.mediumButton.setBackgroundResource(R.drawable.boton_rojo);
            this.hardButton.setBackgroundResource(R.drawable.boton_amarillo);

            this.difficulty = 2;
            this.difficultyKey = this.gameKey + "_medio";
        }

        this.infoPanel = (RelativeLayout)findViewById(R.id.infoLayout);

        this.gameGrid = (RelativeLayout) this.findViewById(R.id.gameGrid);
        this.scorePanel = (RelativeLayout) this.findViewById(R.id.scorePanel);

        this.scoreValue = (TextView) this.findViewById(R.id.scoreValue);
        this.scoreValue.setTypeface(this.boldFont);

        // 1 dp converted to pixels, for example 3 px at density 3.0. It is used as the shadow's
        // radius and both offsets.
        float RADIUS = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, this.getResources().getDisplayMetrics());

        scoreValue.setShadowLayer(RADIUS, RADIUS, RADIUS, Color.BLACK);

        this.startButton = (Button) findViewById(R.id.startButton);

        this.closeButton = (Button) findViewById(R.id.closeButton);
        this.closeButton.setTypeface(this.boldFont);

        this.resultLayout = (RelativeLayout) this.findViewById(R.id.resultLayout);
        this.headerLayout = (RelativeLayout) this.findViewById(R.id.headerLayout);

        this.roundText = (TextView) this.findViewById(R.id.roundTitleText);
        this.roundText.setTypeface(this.boldFont);
        this.roundText.setShadowLayer(RADIUS, RADIUS, RADIUS, Color.BLACK);

        this.labelScore = (TextView) this.findViewById(R.id.labelScore);
        this.labelScore.setTypeface(this.boldFont);

        this.totalScoreText = (TextView) this.findViewById(R.id.totalScoreText);
        this.totalScoreText.setTypeface(this.boldFont);

        this.labelBest = (TextView) this.findViewById(R.id.labelBest);
        this.labelBest.setTypeface(this.boldFont);

        this.difficultyLabel = (TextView) this.findViewById(R.id.difficultyLabel);
        this.difficultyLabel.setTypeface(this.boldFont);

        this.titleText = (TextView) this.findViewById(R.id.titleText);
        this.titleText.setTypeface(this.boldFont);

        this.percentText = (TextView) this.findViewById(R.id.percentText);
        this.percentText.setTypeface(this.boldFont);

        this.statusText = (TextView) this.findViewById(R.id.statusText);
        this.statusText.setTypeface(this.boldFont);

        this.bestScoreText = (TextView) this.findViewById(R.id.bestScoreText);
        this.bestScoreText.setTypeface(this.boldFont);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Pixel sizes, read from the same display twice; later sizing uses these two fields.
        this.screenWidth = metrics.widthPixels;

        DisplayMetrics rf = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(rf);

        this.screenHeight = rf.heightPixels;

        // Calcula diagonal en pulgadas
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Diagonal in inches from physical dpi. A 1080 by 2340 screen at 400 xdpi and ydpi gives
        // 2.7 and 5.85 inches, and sqrt(7.29 + 34.22) is about 6.44.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

        this.screenDiagonal = Math.sqrt(x + y);

        // Narrow screens that come out larger than 6 inches are measured again with the density
        // bucket. For example, 720 by 1280 at densityDpi 320 gives 2.25 and 4 inches, for a
        // diagonal of about 4.59.
        if (dm.widthPixels < 800 && this.screenDiagonal > 6.0) {
            double z = Math.pow(dm.heightPixels / (double) dm.densityDpi, 2);
            double w = Math.pow(dm.widthPixels / (double) dm.densityDpi, 2);
            this.screenDiagonal = Math.sqrt(z + w);
        }

        this.displayMetrics = this.getResources().getDisplayMetrics();

        this.timerBar = (ProgressBar) findViewById(R.id.timerBar);
        this.difficultyBar = (ProgressBar) findViewById(R.id.difficultyBar);
        this.accuracyBar = (ProgressBar) findViewById(R.id.accuracyBar);

        this.adContainer = (RelativeLayout)this.findViewById(R.id.adContainer);

        RelativeLayout descriptionPanel = (RelativeLayout) findViewById(R.id.descriptionLayout);
        // The description panel and header take 90% of the width, and the description text 75%.
        descriptionPanel.getLayoutParams().width = (int) (this.screenWidth * 0.9);

        TextView descriptionText = (TextView) this.findViewById(R.id.desText);
        descriptionText.setTypeface(this.regularFont);
        descriptionText.getLayoutParams().width = (int) (this.screenWidth * 0.75);

        TextView aiTitleText2 = (TextView) findViewById(R.id.aiTitleText);

        ImageView logo = (ImageView)findViewById(R.id.logoImg);
        logo.getLayoutParams().width = (int)(this.screenWidth/2.5);
        logo.getLayoutParams().height = (int)(this.screenWidth/2.5);

        this.scorePanel.getLayoutParams().width = (int) (this.screenWidth * 0.9);
        this.headerLayout.getLayoutParams().width = (int) (this.screenWidth * 0.9);

        this.roundText.getLayoutParams().width = (int) (this.screenWidth * 0.65);
        this.roundText.getLayoutParams().height = (int) (this.screenHeight * 0.1);

        // screenWidth / 4 is integer division, done before the multiply: 1080 gives 270 * 2.1 =
        // 567 px wide and 1080 / 6 = 180 px tall.
        menuButton.getLayoutParams().width = (int) (this.screenWidth / 4 * 2.1);
        menuButton.getLayoutParams().height = (int) (this.screenWidth / 6);
        adButton.getLayoutParams().width = (int) (this.screenWidth / 4 * 2.1);
        adButton.getLayoutParams().height = (int) (this.screenWidth / 6);
        menuLayout.getLayoutParams().width = (int) (this.screenWidth / 4 * 2.1);
        menuLayout.getLayoutParams().height = (int) (this.screenWidth / 6);

        // Square controls scaled to width: the start button is a ninth (120 px on 1080) and each
        // level button a fourteenth (77 px).
        this.startButton.getLayoutParams().width = (int) (this.screenWidth / 9);
        this.startButton.getLayoutParams().height = (int) (this.screenWidth / 9);

        this.infoPanel.getLayoutParams().width = (int) (this.screenWidth*0.7);
        this.infoPanel.getLayoutParams().height = (int) (this.screenHeight/8);

        this.easyButton.getLayoutParams().width = (int) (this.screenWidth / 14);
        this.easyButton.getLayoutParams().height = (int) (this.screenWidth / 14);

        this.mediumButton.getLayoutParams().width = (int) (this.screenWidth / 14);
        this.mediumButton.getLayoutParams().height = (int) (this.screenWidth / 14);

        this.hardButton.getLayoutParams().width = (int) (this.screenWidth / 14);
        this.hardButton.getLayoutParams().height = (int) (this.screenWidth / 14);

        this.timerBar.getLayoutParams().height = (int) (this.screenHeight / 28);
        this.difficultyBar.getLayoutParams().height = (int) (this.screenHeight / 28);
        this.accuracyBar.getLayoutParams().height = (int) (this.screenHeight / 28);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
        params.setMargins(0, (int) (this.screenHeight / 50), 0, 0);
        this.headerLayout.setLayoutParams(params);

        // The top margin has three tiers: 0.5% of the height under 800 px, 5% on diagonals above
        // 6.5 inches, and 1% otherwise. Height is tested first, so a short screen never gets the
        // large margin.
        if (this.screenHeight < 800) {
            params = (RelativeLayout.LayoutParams) topPanel.getLayoutParams();
            params.setMargins(0, (int) (this.screenHeight * 0.005), 0, 0);
            topPanel.setLayoutParams(params);
        } else if (this.screenDiagonal > 6.5) {              // Mayores a 6.5 pulgadas
            params = (RelativeLayout.LayoutParams) topPanel.getLayoutParams();
            params.setMargins(0, (int) (this.screenHeight * 0.05), 0, 0);

            topPanel.setLayoutParams(params);
        } else {
            params = (RelativeLayout.LayoutParams) topPanel.getLayoutParams();
            params.setMargins(0, (int) (this.screenHeight * 0.01), 0, 0);

            topPanel.setLayoutParams(params);
        }

        // Configuracion inicial
        RelativeLayout.LayoutParams roundParam = (RelativeLayout.LayoutParams) this.roundText.getLayoutParams();
        // Both params objects are edited in the branches below and applied together once all
        // branches have run.
        RelativeLayout.LayoutParams scoreParam = (RelativeLayout.LayoutParams) this.scorePanel.getLayoutParams();

        // Large text set for diagonals above 6.5 inches; the short-screen block further down can
        // still replace these margins and the score box size.
        if (this.screenDiagonal > 6.5) {
            roundParam.setMargins(0, this.screenHeight / 30, 0, 0);
            scoreParam.setMargins(0, this.screenHeight / 20, 0, 0);

            this.menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            this.gameTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

            aiTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

            this.labelEasy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.labelMedium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            this.labelHard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

            this.adButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

            this.bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            this.bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

            this.scoreValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

            this.scoreValue.getLayoutParams().width = (int) (this.screenWidth / 4.5);
            this.scoreValue.getLayoutParams().height = (int) (this.screenWidth / 8);

            this.roundText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

            this.labelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.totalScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.labelBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.difficultyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

            this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);

            this.closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        } else {
            // && binds tighter than ||, so there are three separate compact cases: height under
            // 500 px above 160 dpi, height under 1000 px at 320 dpi or more, or width under 1000
            // px above 400 dpi. A 540 by 960 screen at 320 dpi matches the second case. A 720 by
            // 1280 screen at 320 dpi matches none, and, being over 800 px tall, keeps the layout's
            // own sizes.
            if (this.screenHeight < 500 && this.displayMetrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT || this.screenHeight < 1000 && this.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || this.screenWidth < 1000 && this.displayMetrics.densityDpi > DisplayMetrics.DENSITY_400) {
                RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams) this.menuButton.getLayoutParams();
                parametros.setMargins(0, 20, 0, 0);

                this.menuButton.setLayoutParams(parametros);

                this.scrollArea.setPadding(this.scrollArea.getPaddingLeft(), this.scrollArea.getPaddingTop(), this.scrollArea.getPaddingRight(), 0);

                this.menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                this.gameTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                aiTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                this.labelEasy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.labelMedium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.labelHard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                this.adButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                this.bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                this.scoreValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                this.scoreValue.getLayoutParams().width = (int) (this.screenWidth / 4);
                this.scoreValue.getLayoutParams().height = (int) (this.screenWidth / 7);

                this.roundText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                this.labelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                this.totalScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.labelBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.difficultyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.labelBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.difficultyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                this.closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else if (this.screenHeight < 800) {
                this.menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                this.gameTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                aiTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                this.labelEasy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.labelMedium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                this.labelHard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                this.adButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

                this.bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                this.bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                this.scoreValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                this.roundText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

                this.labelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                this.totalScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.labelBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.difficultyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                this.closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

                if(this.screenHeight<400){
                    logo.getLayoutParams().width=(int)(this.screenWidth/3);
                    logo.getLayoutParams().height=(int)(this.screenWidth/3);


                    this.menuButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                    this.gameTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                    aiTitleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                    this.roundText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

                    this.labelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    this.totalScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.labelBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.difficultyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    this.bestScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                    this.closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                    this.adButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    this.bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    this.bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                }
            }
        }

        // Runs after every text-size branch, so on screens under 800 px its margins and sizes
        // replace those set earlier. On a 480 px wide screen, the menu button becomes 480 / 4 *
        // 1.8 = 216 px wide and 480 / 7 = 68 px tall.
        if (this.screenHeight < 800) {
            RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams) this.menuButton.getLayoutParams();
            parametros.setMargins(0, 10, 0, 0);
            this.menuButton.setLayoutParams(parametros);

            this.menuButton.getLayoutParams().width = (int) (this.screenWidth / 4 * 1.8);
            this.menuButton.getLayoutParams().height = (int) (this.screenWidth / 7);

            this.adButton.getLayoutParams().width = (int) (this.screenWidth / 4 * 1.8);
            this.adButton.getLayoutParams().height = (int) (this.screenWidth / 7);
            this.menuLayout.getLayoutParams().width = (int) (this.screenWidth / 4 * 1.8);
            this.menuLayout.getLayoutParams().height = (int) (this.screenWidth / 7);

            roundParam.setMargins(0, this.screenHeight / 45, 0, 0);
            scoreParam.setMargins(0, this.screenHeight / 30, 0, 0);

            this.scoreValue.getLayoutParams().width = (int) (this.screenWidth / 4.5);
            this.scoreValue.getLayoutParams().height = (int) (this.screenWidth / 8);

            // Under 400 px of height, the round and score margins shrink further, and the
            // description panel is capped at half the height.
            if(this.screenHeight<400){
                roundParam.setMargins(0, this.screenHeight / 50, 0, 0);
                scoreParam.setMargins(0, this.screenHeight / 40, 0, 0);

                logo.getLayoutParams().width = (int)(this.screenWidth/3);
                logo.getLayoutParams().height = (int)(this.screenWidth/3);

                parametros = (RelativeLayout.LayoutParams) descriptionText.getLayoutParams();
                parametros.setMargins(0,0,0,0);
                descriptionText.setLayoutParams(parametros);

                descriptionPanel.getLayoutParams().height = (int)(this.screenHeight*0.5);

                parametros = (RelativeLayout.LayoutParams) menuButton.getLayoutParams();
                parametros.setMargins(0,5,0,0);
                menuButton.setLayoutParams(parametros);
            }
        }

        // The margin edits above take effect only here, when the params objects are set back on
        // their views.
        this.roundText.setLayoutParams(roundParam);
        this.scorePanel.setLayoutParams(scoreParam);

        //cargar anuncio predefinido
        if (!AppFlags.adsRemoved) {

            // Same counter threshold of 2 that startGame and onBackPressed use, so an interstitial
            // is ready before the first game ends.
            if (K1_2.gamesSinceInterstitial >= 2) {

                this.loadInterstitial(); //si el contador es mayor o igual a 2 cargo un anuncio
            }

        }
    }

    @Override
    public final void onResume() {
        // When the game was interrupted by onPause or pausar, a tap on startButton is simulated as
        // soon as the activity is visible again.
        super.onResume();

        if (this.wasPausedByUser) {
            this.startButton.performClick();
        }

        // Unless ads are removed, the ad manager is created if absent and a banner is loaded; any
        // exception there is caught and ignored so resuming continues.
        if (!AppFlags.adsRemoved) {
            try {
                if (this.interstitialAd == null) {
                    this.interstitialAd = new AdManager(this);
                }
                this.loadBanner();
            }catch (Exception e) {
            }
        }
    }
}
