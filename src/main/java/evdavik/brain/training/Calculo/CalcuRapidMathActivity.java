/*
 * Runs a timed mental-arithmetic game on one Android screen. It builds problems using "+", "-",
 * "x" and "/", takes answers from an on-screen digit pad, scores them, and ends on a results panel
 * with record, grade and leaderboard handling. Problems move through a queue of three answer
 * fields: solucion1 is the current answer, solucion2 the next and solucion3 the newly generated
 * one, and each answer check shifts both the visible problem texts and these fields one step.
 * startGame resets all counters and starts a 3000 ms ActivityCountdown; startTimer starts a
 * background RapidMathRunnable thread; pausar, onPause and onBackPressed stop play by cancelling
 * the countdown and clearing isRunning, and continuarJugando restarts whichever phase was active.
 * finishGame is static and takes the activity, and it may hold back the normal end panel once per
 * game to offer a rewarded ad when the score lands just under the stored record.
 */
package evdavik.brain.training.Calculo;

import util.VibrationHelper;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;

import app.scores.ActivityCallbacks;
import app.scores.DialogCancelHandler;
import app.scores.ActivityCountdown;

import app.async.DialogClickListener;
import app.async.RapidMathRunnable;
import app.async.RapidMathAnimatorListener;

import app.audio.PlayerReleaseListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.ViewGroup;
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

import evdavik.brain.training.MusicService;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import wrappers.ContextWrapperHelper;
import evdavik.brain.training.R;

public class CalcuRapidMathActivity extends BaseGameActivity {

    /**
     * Milliseconds that continuarJugando hands to a fresh ActivityCountdown when it resumes the
     * pre-game countdown; within this class it is only read.
     */
    public long remainingTime;
    /**
     * Checked by onPause, so an ended game is never marked paused, and by startGame, so an
     * interstitial is only considered on a replay; startGame sets it back to false.
     */
    public boolean gameOver;
    public ProgressBar barraProgreso;

    // Progress dialog shown while ad loads
    public ProgressDialog loadingDialog;

    public TextView textPuntajeCount;
    public TextView timeStatText;
    /**
     * Non-null only during the pre-game countdown: startGame and continuarJugando create it and
     * startTimer sets it to null, so continuarJugando tests it for null to decide which phase to
     * resume.
     */
    public CountDownTimer mCountDownTimer;
    public DisplayMetrics metrics;
    /**
     * Set to 10000 ms by startGame at the start of each game.
     */
    public long timeLimit;
    public RelativeLayout layoutTitRapidMath;
    public ScrollView scrollView;
    public RelativeLayout layoutPlayResp;
    public RelativeLayout layoutBalanceRapidMath;
    public RelativeLayout layoutNumRapidMath;
    public RelativeLayout layoutPuntajeRapidMath;
    public TextView textoElegir;
    public Button pauseButton;
    public Button playButton;
    public Button retryButton;
    public Button scores;
    public Animation traslateLeft;
    public Animation exitAnimation;
    public Animation zoomIn;
    public RelativeLayout resultLayout;
    public RelativeLayout layoutBarrasRapidMath;
    public RelativeLayout layoutList;
    public RelativeLayout layoutTime;
    public Typeface bold;
    public TextView scoreLabelText;
    public Typeface type;
    public TextView wrongLabelText;
    /**
     * Count of wrong answers this game; with correctCount it gives the accuracy and bar values in
     * finishGame.
     */
    public int wrongCount;
    public TextView wrongCountText;
    public int correctCount;
    public TextView accuracyLabelText;
    /**
     * Running score: plus 10×level for a right answer, minus 20×level for a wrong one (floored at
     * 0), and plus 100 on each level-up.
     */
    public int score;
    public TextView accuracyText;
    /**
     * Consecutive right answers, from 0 to 9; it is also the number of lit bulbs, and the tenth
     * right answer raises the level and sets it back to 0.
     */
    public int streak;
    public TextView correctLabelText;
    /**
     * Amount removed from auxPenalizacion on each right answer; startGame sets it to 100 and each
     * level-up adds 5.
     */
    public int auxBonificar;
    public TextView correctCountText;
    /**
     * Scales both the number ranges in generarProblema and the score gain or loss per answer; it
     * starts at 1.
     */
    public int level;
    public TextView speedLabelText;
    public TextView speedText;
    public TextView recordLabelText;
    public TextView recordText;
    /**
     * Answer to the problem shown as current; comprobarResultado compares the typed number with it
     * and then replaces it with solucion2.
     */
    public int solucion1;
    public TextView textTitulo;
    /**
     * Answer to the next queued problem; it moves into solucion1 after each check and takes the
     * value of solucion3.
     */
    public int solucion2;
    public ProgressBar wrongBar;
    public ProgressBar correctBar;
    public TextView textoReloj;
    public ProgressBar accuracyBar;
    public TextView levelText;
    public ProgressBar speedBar;
    public TextView textoProblemaMenosActual;
    /**
     * Screen width in pixels; most view sizes in onCreate are fractions of it.
     */
    public int width;
    public TextView txtRespuestaActual;
    /**
     * Screen height in pixels; onCreate, resetScreen and finishGame compare it against 350, 400,
     * 500, 800 and 1000 to pick layout tiers.
     */
    public int height;
    public TextView textoProblemaMayor1;
    /**
     * Screen diagonal in inches computed in onCreate; 6.5, 4.5 and 4.0 split the button and text
     * size tiers.
     */
    public double pulgadas;
    public TextView textoProblemaMayor2;
    public LinearLayout winLayout;
    public TextView textoProblemaMasActual;
    public LinearLayout buttonSound;
    public TextView textoProblemaNuevo;
    public LinearLayout bulbsRapidMath;
    public TextView textoMas;
    /**
     * Digits typed so far for the current answer; btn10 and generarProblema clear it.
     */
    public String numeroIngresado = "";
    /**
     * Number of digit keys pressed for the current answer; when it reaches digitos, the answer is
     * checked automatically.
     */
    public int numPressed = 0;
    /**
     * Digit count of solucion1, so an answer is submitted after exactly that many key presses; for
     * example, 47 needs 2 presses.
     */
    public int digitos = 0;
    /**
     * Answer to the problem generarProblema last built; that method zeroes it before one branch
     * sets it.
     */
    public int solucion3 = 0;
    public int timeCounter = 0;
    public final Handler handler = new Handler();
    /**
     * Penalty value that each right answer lowers by auxBonificar, never below 0; a level-up
     * zeroes it, and every write here happens under the lock on the class object.
     */
    public int auxPenalizacion = 0;
    /**
     * Volatile so that writes made on the UI thread by pause, back or onPause are seen by other
     * threads, such as the one startTimer starts.
     */
    public volatile boolean isRunning = true;
    public boolean back_pressed = false;
    /**
     * Marks a game interrupted mid-play; onResume uses it to tap the pause button again, and
     * continuarJugando clears it.
     */
    public boolean paused = false;
    /**
     * Limits the near-record rewarded-ad offer in finishGame to once per game; startGame resets
     * it.
     */
    public boolean bonusOffered = false;
    /**
     * Cleared together with adRewarded before each rewarded-ad load in verAnuncioBonificado.
     */
    public boolean adCancelled = false;
    public boolean adRewarded = false;
    /**
     * Key under which this game's records, grades and play counts are read and written.
     */
    public final String gameId = "calcu_rapid_math";
    /**
     * Flag passed to insertScore, updateScore and saveGrades; finishGame sets it from isSignedIn
     * and sets it back to false before returning.
     */
    public boolean newRecord = false;

    /**
     * Builds the results screen from the final counters, then chooses how to store the score.
     * Choices: first-ever score, second game (grades dialog), later games (maybe a bonus offer),
     * or the default save. Leaderboard submission follows when the player is signed in.
     */
    public static void finishGame(CalcuRapidMathActivity activity) {
        String gameId = activity.gameId;
        // On screens under 400 px tall the ad container is set to GONE while the results show;
        // resetScreen shows it again only above 350 px.
        if (activity.height < 400) {
            activity.adContainer.setVisibility(View.GONE);
        }
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.startAnimation(activity.zoomIn);
        TextView scoreLabel = activity.scoreLabelText;
        StringBuilder builder = new StringBuilder().append(activity.getString(R.string.score_label_022e)).append(": ");
        AnimationHelper.appendAndSetText(activity.score, builder, scoreLabel);
        activity.wrongCountText.setText(String.valueOf(activity.wrongCount));
        activity.correctCountText.setText(String.valueOf(activity.correctCount));
        int correct = activity.correctCount;
        int total = activity.wrongCount + correct;
        // Worked example: 7 right and 3 wrong gives round(0.7 × 100) = 70. With no answers, 0/0.0
        // is NaN and Math.round(NaN) returns 0, so 0% is shown.
        int accuracy = (int) Math.round((double) correct / total * 100.0);
        TextView accuracyView = activity.accuracyText;
        AnimationHelper.appendValueSuffixAndSetText(accuracy, new StringBuilder(), "%", accuracyView);
        // The bar animations are only built when at least one answer exists; otherwise all three
        // bars are simply set full (100 of 100).
        if (total != 0) {
            ProgressBar wrongProgress = activity.wrongBar;
            // Counts are scaled by 100 so the bars animate smoothly; for 10 answers the max is
            // 1000 and 3 wrong passes 1000 − 300 = 700 as the third argument.
            int max = total * 100;
            wrongProgress.setMax(max);
            float maxFloat = max;
            Animation wrongAnimation = new ProgressAnimation(activity.wrongBar, maxFloat, max - activity.wrongCount * 100);
            wrongAnimation.setDuration(1500L);
            activity.wrongBar.startAnimation(wrongAnimation);
            activity.correctBar.setMax(max);
            Animation correctAnimation = new ProgressAnimation(activity.correctBar, maxFloat, max - activity.correctCount * 100);
            correctAnimation.setDuration(1500L);
            activity.correctBar.startAnimation(correctAnimation);
            // Accuracy uses a fixed 0–1000 scale, so 70% passes 1000 − 700 = 300.
            activity.accuracyBar.setMax(1000);
            Animation accuracyAnimation = new ProgressAnimation(activity.accuracyBar, 1000.0F, 1000 - accuracy * 10);
            accuracyAnimation.setDuration(1500L);
            activity.accuracyBar.startAnimation(accuracyAnimation);
        } else {
            activity.wrongBar.setMax(100);
            activity.wrongBar.setProgress(100);
            activity.correctBar.setMax(100);
            activity.correctBar.setProgress(100);
            activity.accuracyBar.setMax(100);
            activity.accuracyBar.setProgress(100);
        }
        // Speed is score/4000 × 10 in double arithmetic, because score is cast first; 2000 points
        // gives 5.0, and any score of 4000 or more is capped at 10.
        double speedValue = (double) activity.score / 4000 * 10.0;
        Double speed = speedValue;
        if (speedValue >= 10.0) {
            speed = 10.0;
        }
        Format format = new DecimalFormat("#.#");
        // The text keeps one decimal through "#.#", while the bar uses the rounded whole value;
        // 4.6 shows "4.6" and passes 1000 − 500 = 500.
        int roundedSpeed = (int) Math.round(speed.doubleValue());
        activity.speedText.setText(format.format(speed));
        activity.speedBar.setMax(1000);
        Animation speedAnimation = new ProgressAnimation(activity.speedBar, 1000.0F, 1000 - roundedSpeed * 100);
        speedAnimation.setDuration(1500L);
        activity.speedBar.startAnimation(speedAnimation);
        // Anchors the scroll panel below llMenuJuego, the view held in bulbsRapidMath, which
        // showEndPanel makes visible.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.scrollView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.llMenuJuego);
        activity.scrollView.setLayoutParams(layoutParams);
        // When no score exists yet for this game, a row with description "0" and zero totals is
        // inserted instead of the real score, and the record label reports a first registration.
        if (!activity.hasPlayerScore(gameId, false)) {
            activity.recordLabelText.setText(activity.getString(R.string.first_score_registered_0123));
            activity.recordLabelText.setTextColor(Color.parseColor("#52666b"));
            activity.insertScore(activity.gameId, "0", 0, 0.0, 0, activity.newRecord);
            activity.showEndPanel();
        } else {
            // The score is submitted below when signed in, so the rows are written as uploaded.
            activity.newRecord = activity.isSignedIn();
            int gamesPlayed = activity.getTotalGamesPlayed(gameId, false);
            // When getTotalGamesPlayed returns exactly 2, the best score is saved and saveGrades
            // runs with true before a non-cancelable grades dialog is shown.
            if (gamesPlayed == 2) {
                activity.guardarMejorPuntaje();
                activity.saveGrades(true, gameId, false, activity.newRecord);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity,
                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                dialogBuilder.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
                dialogBuilder.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_msg_009c)));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Ok", new DialogClickListener(2));
                dialogBuilder.create().show();
                activity.showEndPanel();
            } else if (gamesPlayed > 2) {
                // The record's description is parsed with Float.valueOf here but with
                // Integer.parseInt in guardarMejorPuntaje, so it must hold an integer string for
                // both to succeed.
                GameRecord record = activity.getScoreRecord(gameId);
                float bestScore;
                int threshold;
                if (record != null) {
                    bestScore = Float.valueOf(record.description);
                    // The lower bound of the bonus window comes from f_2.roundScaled applied to
                    // the stored best with 100 and 75; without a record both values are 0.
                    threshold = f_2.roundScaled(bestScore, 100.0F, 75.0F);
                } else {
                    bestScore = 0.0F;
                    threshold = 0;
                }
                if (record != null && !activity.bonusOffered && bestScore != 0.0F) {
                    int currentScore = activity.score;
                    // Close to the record: offer a rewarded ad to keep playing
                    if (bestScore >= currentScore && currentScore >= threshold) {
                        activity.scrollView.setVisibility(View.INVISIBLE);
                        activity.timeStatText.setText(activity.getString(R.string.rapid_math_bonus_msg_022a));
                        activity.winLayout.setVisibility(View.VISIBLE);
                        activity.bonusOffered = true;
                    } else {
                        activity.showEndPanel();
                        activity.guardarMejorPuntaje();
                    }
                } else {
                    activity.showEndPanel();
                    activity.guardarMejorPuntaje();
                }
                // Every path with more than two games ends with saveGrades(false, …), including
                // the bonus-offer path.
                activity.saveGrades(false, gameId, false, activity.newRecord);
            } else {
                activity.showEndPanel();
                activity.guardarMejorPuntaje();
            }
            // commit writes the preference synchronously before the leaderboard calls below.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();
            // Submission and the achievement check only run for players who are signed in; the
            // first-score branch above skips them.
            if (activity.isSignedIn()) {
                activity.submitScore(activity.getString(R.string.lb_calcu_rapid_math_014c), activity.score);
                activity.checkTotalAchievements();
            }
        }
        // Reset so that the next call starts from false before it reads isSignedIn again.
        activity.newRecord = false;
    }

    /**
     * Scores the typed answer against solucion1, updates streak, level and bulbs, then advances
     * the problem queue by one and asks generarProblema for a new last entry. The digit handlers
     * call it once numPressed reaches digitos.
     */
    public final void comprobarResultado() {
        int expected = this.solucion1;
        // parseInt needs the text to hold digits; the digit handlers only call this after writing
        // at least one digit.
        int answer = Integer.parseInt(txtRespuestaActual.getText().toString());
        int defaultDigits = 1;
        if (expected == answer) {
            synchronized (CalcuRapidMathActivity.class) {
                // Worked example: a penalty of 30 less a bonus of 100 is −70, so it is clamped to
                // 0; a penalty of 150 would drop to 50.
                int penalty = auxPenalizacion - auxBonificar;
                if (penalty < 0) {
                    auxPenalizacion = 0;
                } else {
                    auxPenalizacion = penalty;
                }
            }
            correctCount++;
            int currentScore = this.score;
            // At level 3 a right answer adds 30 points.
            this.score = level * 10 + currentScore;
            streak++;
            if (isSoundEnabled()) {
                playSound(true);
            }
            // The tenth consecutive right answer turns all ten bulbs off, raises the level, adds 5
            // to auxBonificar, adds 100 points and zeroes the penalty.
            if (streak == 10) {
                for (int a = 1; a < 11; a++) {
                    String barraVerde = "imgBombilla" + a;
                    ((ImageView) findViewById(getResources().getIdentifier(barraVerde, "id", getPackageName())))
                            .setImageResource(R.drawable.bulb_off_0098);
                }
                int newLevel = ++level;
                auxBonificar += 5;
                levelText.setText(String.valueOf(newLevel));
                streak = 0;
                this.score += 100;
                synchronized (CalcuRapidMathActivity.class) { auxPenalizacion = 0; }
            } else {
                // Bulbs are numbered imgBombilla1 to imgBombilla10, so streaks 1 to 9 light the
                // bulb matching the streak and none is lit for 10.
                String barraVerde = "imgBombilla" + streak;
                ((ImageView) findViewById(getResources().getIdentifier(barraVerde, "id", getPackageName())))
                        .setImageResource(R.drawable.bulb_on_0097);
            }
        } else {
            if (isVibrationEnabled()) {
                VibrationHelper.vibrate(getApplicationContext(), 200);
            }
            if (isSoundEnabled()) {
                playSound(false);
            }
            // Wrong answers cost 20×level; at level 2 a score of 30 becomes −10, which is then
            // floored to 0.
            int newScore = this.score -= level * 20;
            wrongCount++;
            if (newScore <= 0) {
                this.score = 0;
            }
            // Bulbs are only turned off when some were lit, which saves ten view lookups when the
            // streak was already 0.
            if (streak != 0) {
                for (int a = 1; a < 11; a++) {
                    String barraVerde = "imgBombilla" + a;
                    ((ImageView) findViewById(getResources().getIdentifier(barraVerde, "id", getPackageName())))
                            .setImageResource(R.drawable.bulb_off_0098);
                }
            }
            streak = 0;
        }
        // Shifts the on-screen history up one row: the older line takes the previous line, and the
        // previous line becomes the solved problem plus the typed answer.
        textoProblemaMayor1.setText(textoProblemaMayor2.getText().toString());
        // This reads txtRespuestaActual before generarProblema clears it at the end of this
        // method; moving that call earlier would show empty answers here.
        textoProblemaMayor2.setText(textoProblemaMenosActual.getText().toString() + " = " + txtRespuestaActual.getText().toString());
        // The next problem was stored with a trailing " =", which is stripped once it becomes the
        // current problem.
        textoProblemaMenosActual.setText(textoProblemaMasActual.getText().toString().replace(" =", ""));
        textoProblemaMasActual.setText(textoProblemaNuevo.getText().toString());
        // Answers advance in the same order as the texts: solucion2 becomes current and solucion3
        // becomes next, before generarProblema overwrites solucion3.
        int nextSolution = this.solucion2;
        this.solucion1 = nextSolution;
        this.solucion2 = solucion3;
        // Digits come from floor(log10(n) + 1); for example, 47 gives 1.67 + 1 = 2.67, which
        // truncates to 2. Zero, which subtraction can produce, has no logarithm, so it is given 1
        // digit.
        digitos = nextSolution != 0 ? (int) (Math.log10(nextSolution) + 1.0) : defaultDigits;
        // The new text goes to the last queue slot, and its answer is left in solucion3 for the
        // next check.
        textoProblemaNuevo.setText(generarProblema() + " =");
    }

    /**
     * Shows whether the stored record was beaten and writes the game's totals. An existing record
     * gets one more game, this speed added to its average field and this score added to its level
     * field. Without a record, a new row is inserted.
     */
    public final void guardarMejorPuntaje() {
        // Same speed formula and cap at 10 as in finishGame; the uncapped value is never stored.
        double puntajePorJugada = (double) this.score / 4000 * 10.0;
        Double speed = puntajePorJugada;
        if (puntajePorJugada >= 10.0) {
            speed = 10.0;
        }
        GameRecord scoreData = getScoreRecord(gameId);
        if (scoreData != null) {
            // A strictly higher score beats the record; an equal score counts as not beaten and
            // shows the stored value in grey.
            if (Integer.parseInt(scoreData.description) < this.score) {
                recordLabelText.setText(getString(R.string.new_record_01f7));
                recordLabelText.setTextColor(Color.parseColor("#DBA901"));
                recordText.setText(String.valueOf(this.score));
                recordText.setTextColor(Color.parseColor("#DBA901"));
            } else {
                recordLabelText.setText(getString(R.string.record_not_beaten_0192));
                recordLabelText.setTextColor(Color.parseColor("#52666b"));
                recordText.setText(scoreData.description);
                recordText.setTextColor(Color.parseColor("#52666b"));
            }
            int bestScore = Integer.parseInt(scoreData.description);
            int currentScore = this.score;
            // Only a beaten record replaces the description with the new score; otherwise the
            // description argument is empty while the counts and sums still grow.
            if (bestScore < currentScore) {
                updateScore(gameId, String.valueOf(currentScore), scoreData.count + 1, speed + scoreData.average,
                        this.score + scoreData.level, newRecord);
                return;
            }
            updateScore(gameId, "", scoreData.count + 1, speed + scoreData.average, scoreData.level + this.score,
                    newRecord);
            return;
        }
        // Without any stored row, the current score is shown as a new record and inserted with a
        // game count of 1.
        recordLabelText.setText(getString(R.string.new_record_01f7));
        recordLabelText.setTextColor(Color.parseColor("#DBA901"));
        recordText.setText(String.valueOf(this.score));
        recordText.setTextColor(Color.parseColor("#DBA901"));
        insertScore(gameId, String.valueOf(this.score), 1, speed, this.score, newRecord);
    }

    /**
     * Builds one random problem as text, stores its answer in solucion3 and resets the answer
     * entry. Every operand range grows with level. Each call creates its own Random.
     */
    public final String generarProblema() {
        txtRespuestaActual.setText("");
        numeroIngresado = "";
        numPressed = 0;
        solucion3 = 0;
        Random random = new Random();
        // Picks one of four operations with equal odds: 1 is addition, 2 subtraction, 3
        // multiplication and 4 division.
        int opcion = random.nextInt(4) + 1;
        String problemaActual;
        if (opcion == 1) {
            int currentLevel = this.level;
            // At level 1 the first operand is 1–8 and the second 3–8; at level 5 they are 1–40 and
            // 15–40.
            int max = currentLevel * 8;
            int min = currentLevel * 3;
            int randomap1 = random.nextInt(max) + 1;
            int randomap2 = random.nextInt(max - min + 1) + min;
            solucion3 = randomap1 + randomap2;
            problemaActual = randomap1 + "+" + randomap2;
        } else {
            problemaActual = null;
        }
        if (opcion == 2) {
            int currentLevel = this.level;
            int max = currentLevel * 8;
            int min = currentLevel * 3;
            int rand1 = random.nextInt(max) + 1;
            int rand2 = random.nextInt(max - min + 1) + min;
            // The larger number always comes first, so answers are never negative; equal operands
            // give 0 through the else branch.
            if (rand1 > rand2) {
                solucion3 = rand1 - rand2;
                problemaActual = rand1 + "-" + rand2;
            } else {
                solucion3 = rand2 - rand1;
                problemaActual = rand2 + "-" + rand1;
            }
        }
        if (opcion == 3) {
            int max = this.level * 3;
            int rand1m = random.nextInt(max) + 1;
            // The first factor is 1 to 3×level. From level 4 it can reach 12, and for factors of
            // 12 or more below level 7 the second factor is limited to 1–10, so products stay
            // smaller.
            int rand2m = (rand1m >= 12 && this.level < 7 ? random.nextInt(10) : random.nextInt(max)) + 1;
            solucion3 = rand1m * rand2m;
            problemaActual = rand1m + "x" + rand2m;
        }
        if (opcion == 4) {
            int max = this.level * 4;
            int rand1d = random.nextInt(max) + 1;
            int rand2d = random.nextInt(max) + 1;
            // Division is built backwards from two factors, so it always divides evenly; for
            // example, 3 and 4 give "12/4" with answer 3, which equals rand1d.
            int dividend = rand1d * rand2d;
            solucion3 = dividend / rand2d;
            return dividend + "/" + rand2d;
        }
        return problemaActual;
    }

    /**
     * Sets mCountDownTimer to null to mark that play has moved past the countdown, sets isRunning,
     * and starts RapidMathRunnable on a new thread with mode 1.
     */
    public final void startTimer() {
        mCountDownTimer = null;
        isRunning = true;
        new Thread(new RapidMathRunnable(this, 1)).start();
    }

    /**
     * Shows a cancelable progress dialog while the rewarded ad loads; the cancel handler is
     * attached after show and is given this activity.
     */
    public final void showLoadingDialog() {
        (loadingDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog))
                .setTitle(getString(R.string.progress_title_0072));
        loadingDialog.setMessage(getString(R.string.progress_message_0073));
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadingDialog.setOnCancelListener(new DialogCancelHandler(8, this));
    }

    /**
     * Shows the menu and the results scroll panel with the zoom-in animation and turns all ten
     * bulbs off.
     */
    public final void showEndPanel() {
        bulbsRapidMath.setVisibility(View.VISIBLE);
        bulbsRapidMath.startAnimation(zoomIn);
        scrollView.setVisibility(View.VISIBLE);
        scrollView.startAnimation(zoomIn);
        for (int i = 1; i < 11; i++) {
            String idView = "imgBombilla" + i;
            ((ImageView) findViewById(getResources().getIdentifier(idView, "id", getPackageName())))
                    .setImageResource(R.drawable.bulb_off_0098);
        }
    }

    /**
     * Plays the right or wrong sound on a new MediaPlayer each time, with a PlayerReleaseListener
     * attached for completion; any exception only skips the sound.
     */
    public final void playSound(boolean correct) {
        try {
            MediaPlayer player;
            if (correct) {
                player = MediaPlayer.create(this, R.raw.sound_correct_0006);
            } else {
                player = MediaPlayer.create(this, R.raw.sound_wrong_0016);
            }
            // MediaPlayer.create returns null when the player cannot be prepared, so there is
            // nothing to start.
            if (player != null) {
                player.start();
                player.setOnCompletionListener(new PlayerReleaseListener(16));
            }
        } catch (Exception e) {
            // Sound playback is optional
        }
    }

    /**
     * Prepares the screen for a new game: it hides the result and overlay panels, shows the play
     * area and enables the eleven pad buttons.
     */
    public final void resetScreen() {
        pauseButton.setClickable(true);
        // Animations are cleared first because a view with a running animation still draws after
        // its visibility changes.
        layoutPuntajeRapidMath.clearAnimation();
        resultLayout.clearAnimation();
        scrollView.clearAnimation();
        bulbsRapidMath.clearAnimation();
        layoutList.setVisibility(View.INVISIBLE);
        layoutPuntajeRapidMath.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        textoElegir.setVisibility(View.INVISIBLE);
        bulbsRapidMath.setVisibility(View.INVISIBLE);
        winLayout.setVisibility(View.INVISIBLE);
        // Passes the result of AnimationHelper.compose with FadeIn and 10 to llBonus, the view
        // winLayout also holds.
        AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(findViewById(R.id.llBonus));
        ((RelativeLayout) findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);
        textoElegir.setVisibility(View.GONE);
        // The ad container is shown again only above 350 px tall, matching the height below which
        // onCreate hides it.
        if (height > 350) {
            adContainer.setVisibility(View.VISIBLE);
        }
        layoutPlayResp.setVisibility(View.VISIBLE);
        layoutBalanceRapidMath.setVisibility(View.VISIBLE);
        // The pad buttons are btn1 to btn11, found by resource name; they are made visible,
        // enabled and clickable again.
        for (int i = 1; i < 12; i++) {
            String idString = "btn" + i;
            Button btn = findViewById(getResources().getIdentifier(idString, "id", getPackageName()));
            btn.setPaintFlags(btn.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            btn.setPressed(false);
            btn.setEnabled(true);
            btn.setVisibility(View.VISIBLE);
            btn.setClickable(true);
        }
    }

    /**
     * Wraps the incoming context with m0_2.G and then ContextWrapperHelper.wrap before the base
     * class attaches it.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(context)));
    }

    /**
     * Pad key for 1. The display shows the old entry plus the digit before numeroIngresado is
     * updated, and the check runs when this press reaches digitos; for answer 47 the keys 4 and 7
     * trigger the check.
     */
    public void btn1(View v) {
        txtRespuestaActual.setText(numeroIngresado + "1");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "1");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Clear key: it empties the typed answer and the press count without checking anything.
     */
    public void btn10(View v) {
        txtRespuestaActual.setText("");
        numeroIngresado = "";
        numPressed = 0;
    }

    /**
     * Pad key for 0, using the same pattern as btn1; a leading zero also counts as one press
     * toward digitos.
     */
    public void btn11(View v) {
        txtRespuestaActual.setText(numeroIngresado + "0");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "0");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Pad key for 2, using the same pattern as btn1.
     */
    public void btn2(View v) {
        txtRespuestaActual.setText(numeroIngresado + "2");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "2");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Pad key for 3, using the same pattern as btn1.
     */
    public void btn3(View v) {
        txtRespuestaActual.setText(numeroIngresado + "3");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "3");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Pad key for 4, using the same pattern as btn1.
     */
    public void btn4(View v) {
        txtRespuestaActual.setText(numeroIngresado + "4");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "4");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Pad key for 5, using the same pattern as btn1.
     */
    public void btn5(View v) {
        txtRespuestaActual.setText(numeroIngresado + "5");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "5");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Pad key for 6, using the same pattern as btn1.
     */
    public void btn6(View v) {
        txtRespuestaActual.setText(numeroIngresado + "6");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "6");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Pad key for 7, using the same pattern as btn1.
     */
    public void btn7(View v) {
        txtRespuestaActual.setText(numeroIngresado + "7");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "7");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Pad key for 8, using the same pattern as btn1.
     */
    public void btn8(View v) {
        txtRespuestaActual.setText(numeroIngresado + "8");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "8");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Pad key for 9, using the same pattern as btn1.
     */
    public void btn9(View v) {
        txtRespuestaActual.setText(numeroIngresado + "9");
        numeroIngresado = f_2.appendDigit(new StringBuilder(), numeroIngresado, "9");
        if (++numPressed == digitos) {
            comprobarResultado();
        }
    }

    /**
     * Leaves the pause screen and restarts the phase that was interrupted, undoing what pausar hid
     * and disabled.
     */
    public void continuarJugando(View v) {
        paused = false;
        pauseButton.setClickable(true);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.GONE);
        layoutPlayResp.setVisibility(View.VISIBLE);
        layoutNumRapidMath.setVisibility(View.VISIBLE);
        layoutTime.setVisibility(View.VISIBLE);
        // A surviving countdown object means the pause came during the pre-game countdown, so a
        // new countdown starts from remainingTime; otherwise play restarts through startTimer.
        if (mCountDownTimer != null) {
            long milliseconds = remainingTime;
            layoutTime.setVisibility(View.INVISIBLE);
            textoReloj.setVisibility(View.VISIBLE);
            mCountDownTimer = new ActivityCountdown(this, milliseconds, 9).start();
        } else {
            isRunning = true;
            startTimer();
        }
        // Music resumes only when the setting is on and the service reference exists.
        if (isMusicEnabled()) {
            MusicService service = musicService;
            if (service != null) {
                service.start();
            }
        }
    }

    /**
     * Declines the bonus: llBonus fades out over 700 ms, and RapidMathAnimatorListener receives
     * the animation events.
     */
    public void noVerAnuncioBonificado(View v) {
        AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE)
                .withListener(new RapidMathAnimatorListener(this))
                .playOn(findViewById(R.id.llBonus));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        CountDownTimer timer = mCountDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        back_pressed = true;
        isRunning = false;
        // With ads on, a counter of 2 or more schedules the delayed runnable; lower values just
        // count this exit.
        if (!AppFlags.adsRemoved) {
            if (K1_2.gamesSinceInterstitial >= 2) {
                new Handler().postDelayed(new RapidMathRunnable(this, 0), 50L);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        finish();
        overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);
    }

    /**
     * Inflates the layout, caches views and fonts, measures the screen and sizes every control by
     * tiers of width, height, density and diagonal. Later assignments overwrite earlier ones, so
     * the order of the blocks below decides the final sizes.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcu_rapid_math);
        PreferenceManager.getDefaultSharedPreferences(this);

        // Typography instances
        bold = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        type = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

        traslateLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pulse_0041);
        exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_0027);
        zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);

        scrollView = findViewById(R.id.scrollComoJugar);
        textoElegir = findViewById(R.id.txtCom_jugar);
        textoElegir.setTypeface(bold);
        playButton = findViewById(R.id.btnJugar);
        playButton.setTypeface(bold);
        pauseButton = findViewById(R.id.btnPause);
        layoutTitRapidMath = findViewById(R.id.rlPause);
        layoutBalanceRapidMath = findViewById(R.id.rlBarraTiempo);
        layoutPlayResp = findViewById(R.id.rlPanelDeJuego);
        layoutNumRapidMath = findViewById(R.id.rlBombillas);
        scores = findViewById(R.id.btnRegresar);
        scores.setTypeface(bold);
        textPuntajeCount = findViewById(R.id.txtBonusMensaje);
        textPuntajeCount.setTypeface(bold);
        timeStatText = findViewById(R.id.txtBonusPuntos);
        timeStatText.setTypeface(bold);
        buttonSound = findViewById(R.id.llAnuncioBonificado);
        bulbsRapidMath = findViewById(R.id.llMenuJuego);
        winLayout = findViewById(R.id.llBonus);

        // Width and height come from the default display's metrics, while the diagonal below uses
        // the resource DisplayMetrics.
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        width = screenMetrics.widthPixels;

        DisplayMetrics heightMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
        height = heightMetrics.heightPixels;

        // Screen diagonal in inches
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Diagonal = √((w/xdpi)² + (h/ydpi)²); 1080×1920 at 480 dpi gives √(2.25² + 4²) ≈ 4.59
        // inches.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2.0);
        double diagonal = Math.sqrt(Math.pow(dm.heightPixels / dm.ydpi, 2.0) + x);
        int widthPixels = dm.widthPixels;
        // Narrow screens reporting more than 6 inches are measured again with densityDpi in place
        // of the per-axis dpi; 720×1280 at 320 gives √(2.25² + 4²) ≈ 4.59.
        if (widthPixels < 800 && diagonal > 6.0) {
            double dpi = dm.densityDpi;
            double heightInches = dm.heightPixels / dpi;
            double widthSquared = Math.pow(widthPixels / dpi, 2.0);
            diagonal = Math.sqrt(Math.pow(heightInches, 2.0) + widthSquared);
        }
        this.pulgadas = diagonal;

        metrics = getResources().getDisplayMetrics();
        textoReloj = findViewById(R.id.cuentaAtras);
        textoReloj.setTypeface(bold);
        levelText = findViewById(R.id.txtLevel);
        levelText.setTypeface(bold);

        textoProblemaMenosActual = findViewById(R.id.txtpreguntaPrinc);
        textoProblemaMenosActual.setTypeface(type);
        txtRespuestaActual = findViewById(R.id.tvresp);
        txtRespuestaActual.setTypeface(type);
        textoProblemaMayor1 = findViewById(R.id.txtultim);
        textoProblemaMayor1.setTypeface(type);
        textoProblemaMayor1.setTextColor(Color.argb(100, 0, 0, 0));
        textoProblemaMayor2 = findViewById(R.id.txtpenultim);
        textoProblemaMayor2.setTypeface(type);
        textoProblemaMayor2.setTextColor(Color.argb(200, 0, 0, 0));
        textoProblemaMasActual = findViewById(R.id.txtsig);
        textoProblemaMasActual.setTypeface(type);
        textoProblemaNuevo = findViewById(R.id.txtsig2);
        textoProblemaNuevo.setTypeface(type);
        textoProblemaNuevo.setTextColor(Color.argb(100, 0, 0, 0));
        textoMas = findViewById(R.id.txtigual);
        textoMas.setTypeface(type);

        retryButton = findViewById(R.id.btnContinuarJugando);
        retryButton.setTypeface(bold);
        barraProgreso = findViewById(R.id.progressBar);
        layoutList = findViewById(R.id.rlpreg);
        layoutTime = findViewById(R.id.rlBotonesCalcu);
        resultLayout = findViewById(R.id.rlJuegoFinalizado);
        layoutBarrasRapidMath = findViewById(R.id.rlprimerpunt);
        layoutPuntajeRapidMath = findViewById(R.id.rlTiempoTerminado);

        textTitulo = findViewById(R.id.txtTiempoFinalizado);
        textTitulo.setTypeface(bold);
        scoreLabelText = findViewById(R.id.txtPuntos);
        scoreLabelText.setTypeface(bold);
        float shadowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics());
        scoreLabelText.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);

        wrongLabelText = findViewById(R.id.incorrect);
        wrongLabelText.setTypeface(bold);
        wrongCountText = findViewById(R.id.txtIncorrect);
        wrongCountText.setTypeface(bold);
        accuracyLabelText = findViewById(R.id.precision);
        accuracyLabelText.setTypeface(bold);
        accuracyText = findViewById(R.id.txtPrecision);
        accuracyText.setTypeface(bold);
        correctLabelText = findViewById(R.id.correcto);
        correctLabelText.setTypeface(bold);
        correctCountText = findViewById(R.id.txtCorrecto);
        correctCountText.setTypeface(bold);
        speedLabelText = findViewById(R.id.nota);
        speedLabelText.setTypeface(bold);
        speedText = findViewById(R.id.txtNota);
        speedText.setTypeface(bold);
        recordLabelText = findViewById(R.id.maxPunt);
        recordLabelText.setTypeface(bold);
        recordText = findViewById(R.id.txtMaxPunt);
        recordText.setTypeface(bold);
        wrongBar = findViewById(R.id.progressBar1);
        correctBar = findViewById(R.id.progressBar2);
        accuracyBar = findViewById(R.id.progressBar3);
        speedBar = findViewById(R.id.progressBar4);

        // Below 350 px tall no banner is loaded; otherwise an AdManager is created if needed and
        // the banner load is attempted, and any exception leaves the screen without a banner.
        RelativeLayout container = adContainer = findViewById(R.id.adContainer);
        if (height < 350) {
            container.setVisibility(View.GONE);
        } else if (!AppFlags.adsRemoved) {
            // Load banner as usual
            try {
                if (interstitialAd == null) {
                    interstitialAd = new AdManager(this);
                }
                loadBanner();
            } catch (Exception e) {
                // The banner is optional
            }
        }

        ((RelativeLayout) findViewById(R.id.rlComoJugar)).getLayoutParams().width = (int) (width * 0.9);

        TextView textPlay = findViewById(R.id.txtExplicJuego);
        textPlay.setTypeface(type);
        textPlay.getLayoutParams().width = (int) (width * 0.75);

        TextView textTituloJuego = findViewById(R.id.txtNomJuego);
        textTituloJuego.setTypeface(bold);
        ImageView alfabeto = findViewById(R.id.imgExplic);
        alfabeto.getLayoutParams().width = (int) (width / 2.5);
        alfabeto.getLayoutParams().height = (int) (width / 2.5);
        layoutBalanceRapidMath.getLayoutParams().width = (int) (width * 0.9);
        layoutBarrasRapidMath.getLayoutParams().width = (int) (width * 0.9);

        scoreLabelText.getLayoutParams().width = (int) (width * 0.65);
        scoreLabelText.getLayoutParams().height = (int) (height * 0.1);

        playButton.getLayoutParams().width = (int) (width / 4 * 2.1);
        playButton.getLayoutParams().height = width / 6;
        scores.getLayoutParams().width = (int) (width / 4 * 2.1);
        scores.getLayoutParams().height = width / 6;
        buttonSound.getLayoutParams().width = (int) (width / 4 * 2.1);
        buttonSound.getLayoutParams().height = width / 6;
        pauseButton.getLayoutParams().width = width / 9;
        pauseButton.getLayoutParams().height = width / 9;

        levelText.getLayoutParams().width = width / 10;
        levelText.getLayoutParams().height = width / 10;

        layoutTitRapidMath.getLayoutParams().width = (int) (width * 0.7);
        layoutTitRapidMath.getLayoutParams().height = height / 8;

        barraProgreso.getLayoutParams().width = (int) (width * 0.77);
        barraProgreso.getLayoutParams().height = (int) (width * 0.77);
        layoutPlayResp.getLayoutParams().height = (int) (width * 0.77);
        layoutBalanceRapidMath.getLayoutParams().width = (int) (width * 0.9);

        // Pad keys are sized by tier; at width 720 on a short screen, (int)(720 × 0.62) = 446, and
        // 446/4 gives 111 px, while keys 10 and 11 are 111 × 3/2 = 166 px tall.
        for (int i = 1; i < 12; i++) {
            String idString = "btn" + i;
            Button btn = findViewById(getResources().getIdentifier(idString, "id", getPackageName()));
            if (height < 800) {
                btn.getLayoutParams().width = (int) (width * 0.62) / 4;
                if (i != 10 && i != 11) {
                    btn.getLayoutParams().height = (int) (width * 0.62) / 4;
                } else {
                    btn.getLayoutParams().height = (int) (width * 0.62) / 4 * 3 / 2;
                }
            } else if (pulgadas > 6.5) {
                btn.getLayoutParams().width = (int) (width * 0.7) / 4;
                if (i != 10 && i != 11) {
                    btn.getLayoutParams().height = (int) (width * 0.72) / 4;
                } else {
                    btn.getLayoutParams().height = (int) (width * 0.72) / 4 * 3 / 2;
                }
            } else {
                btn.getLayoutParams().width = (int) (width * 0.77) / 4;
                if (i != 10 && i != 11) {
                    btn.getLayoutParams().height = (int) (width * 0.72) / 4;
                } else {
                    btn.getLayoutParams().height = (int) (width * 0.72) / 4 * 3 / 2;
                }
            }

            // Text size tiers: above 6.5 inches, then dense small screens, then under 4.0 and
            // under 4.5 inches. A screen of 4.5 inches or more that is not dense keeps the
            // layout's own size.
            double inches = this.pulgadas;
            if (inches > 6.5) {
                if (i == 10) {
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35.0F);
                } else {
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38.0F);
                }
            } else {
                int screenHeight = this.height;
                // Dense small screens match any one of three tests: under 500 px tall above medium
                // density, under 1000 px at xhigh density or more, or under 1000 px wide above 400
                // dpi.
                if (screenHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || screenHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
                        || width < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400) {
                    if (i == 10) {
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    } else {
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                    }
                } else if (inches < 4.0) {
                    if (i == 10) {
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    } else {
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
                    }
                } else if (inches < 4.5) {
                    if (i == 10) {
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                    } else {
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29.0F);
                    }
                }
            }
        }

        // Each of the ten bulbs is a square 1/18 of the width; 720 px gives 40 px.
        ImageView imgMoneda = findViewById(R.id.imgBombilla1);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla2);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla3);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla4);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla5);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla6);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla7);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla8);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla9);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;
        imgMoneda = findViewById(R.id.imgBombilla10);
        imgMoneda.getLayoutParams().width = width / 18;
        imgMoneda.getLayoutParams().height = width / 18;

        wrongBar.getLayoutParams().height = height / 28;
        correctBar.getLayoutParams().height = height / 28;
        accuracyBar.getLayoutParams().height = height / 28;
        speedBar.getLayoutParams().height = height / 28;

        // The four result bars are each 1/28 of the height tall, and their container sits 1/50 of
        // the height lower.
        ViewGroup.MarginLayoutParams barsParams = (RelativeLayout.LayoutParams) layoutBarrasRapidMath.getLayoutParams();
        barsParams.setMargins(0, height / 50, 0, 0);
        layoutBarrasRapidMath.setLayoutParams(barsParams);

        // These two margin objects are edited by several branches below and only applied near the
        // end of onCreate, so later branches override earlier margins.
        ViewGroup.MarginLayoutParams params1 = (RelativeLayout.LayoutParams) scoreLabelText.getLayoutParams();
        ViewGroup.MarginLayoutParams params2 = (RelativeLayout.LayoutParams) layoutBalanceRapidMath.getLayoutParams();

        // Tablet tier above 6.5 inches: larger fonts, a smaller progress ring and negative top
        // margins that pull the play area upward.
        if (pulgadas > 6.5) {
            params1.setMargins(0, height / 30, 0, 0);
            params2.setMargins(0, height / 20, 0, 0);

            playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            textoElegir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            textTituloJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            textPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);

            textoProblemaMayor1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35.0F);
            textoProblemaMayor2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37.0F);
            textoProblemaMenosActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38.0F);
            txtRespuestaActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38.0F);
            textoMas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 41.0F);
            textoProblemaMasActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37.0F);
            textoProblemaNuevo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35.0F);
            textoReloj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 78.0F);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35.0F);

            scores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            textPuntajeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            timeStatText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);

            ViewGroup.MarginLayoutParams contPaddings = (RelativeLayout.LayoutParams) layoutTime.getLayoutParams();
            contPaddings.setMargins(0, -height / 20, 0, 0);
            layoutTime.setLayoutParams(contPaddings);
            layoutList.getLayoutParams().width = (int) (width * 0.8);
            barraProgreso.getLayoutParams().width = (int) (width * 0.65);
            barraProgreso.getLayoutParams().height = (int) (width * 0.65);

            ViewGroup.MarginLayoutParams playRespParams = (RelativeLayout.LayoutParams) layoutPlayResp.getLayoutParams();
            playRespParams.setMargins(0, -height / 20, 0, 0);
            layoutPlayResp.setLayoutParams(playRespParams);

            scoreLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            wrongLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            correctLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            accuracyLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            accuracyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            speedLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            recordLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31.0F);
            recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33.0F);

            retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
        } else {
            int screenHeight = this.height;
            // Same dense small-screen test as in the pad loop; it shrinks the ring to 0.67 of the
            // width and uses the smallest font set.
            if (screenHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || screenHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
                    || width < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400) {
                barraProgreso.getLayoutParams().width = (int) (width * 0.67);
                barraProgreso.getLayoutParams().height = (int) (width * 0.67);

                layoutList.getLayoutParams().width = (int) (width * 0.8);
                layoutList.getLayoutParams().height = height / 12;
                ViewGroup.MarginLayoutParams playParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
                playParams.setMargins(0, 20, 0, 0);
                playButton.setLayoutParams(playParams);
                scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);

                playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                textoElegir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                textTituloJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                scores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                textPuntajeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                timeStatText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);

                textoProblemaMayor1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                textoProblemaMayor2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textoProblemaMenosActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                txtRespuestaActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                textoMas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
                textoProblemaMasActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textoProblemaNuevo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                textoReloj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 43.0F);
                levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textTitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);

                scoreLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                wrongLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                correctLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                accuracyLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                accuracyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                speedLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                recordLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

                retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            } else if (screenHeight < 800) {
                textoProblemaMayor1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                textoProblemaMayor2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                textoProblemaMenosActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                txtRespuestaActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                textoMas.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                textoProblemaMasActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                textoProblemaNuevo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                textoReloj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45.0F);
                levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
                textoElegir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                textTituloJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                textPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                scores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                textPuntajeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                timeStatText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                scoreLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
                wrongLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                correctLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                accuracyLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                accuracyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                speedLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                recordLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);

                if (height < 400) {
                    playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                    textoElegir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    textTituloJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    textPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                    scores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                    textPuntajeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                    timeStatText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    scoreLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                    wrongLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    wrongCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    correctLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    correctCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    accuracyLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    accuracyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    speedLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    recordLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    recordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                }
            }
        }

        // Short screens override earlier sizes: narrower menu buttons, a ring 0.6 of the width and
        // negative margins pulling the play area and pad up by 1/12 and 1/14 of the height.
        if (height < 800) {
            ViewGroup.MarginLayoutParams params3 = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
            params3.setMargins(0, 10, 0, 0);
            playButton.setLayoutParams(params3);

            playButton.getLayoutParams().width = (int) (width / 4 * 1.8);
            playButton.getLayoutParams().height = width / 7;
            scores.getLayoutParams().width = (int) (width / 4 * 1.8);
            scores.getLayoutParams().height = width / 7;
            buttonSound.getLayoutParams().width = (int) (width / 4 * 1.8);
            buttonSound.getLayoutParams().height = width / 7;

            params1.setMargins(0, height / 45, 0, 0);
            params2.setMargins(0, height / 30, 0, 0);
            barraProgreso.getLayoutParams().width = (int) (width * 0.6);
            barraProgreso.getLayoutParams().height = (int) (width * 0.6);

            levelText.getLayoutParams().width = width / 10;
            levelText.getLayoutParams().height = width / 10;

            layoutList.getLayoutParams().width = (int) (width * 0.8);
            layoutList.getLayoutParams().height = height / 11;

            ViewGroup.MarginLayoutParams layoutParamsDos = (RelativeLayout.LayoutParams) layoutPlayResp.getLayoutParams();
            layoutParamsDos.setMargins(0, -height / 12, 0, 0);
            layoutPlayResp.setLayoutParams(layoutParamsDos);

            ViewGroup.MarginLayoutParams layoutParamsTres = (RelativeLayout.LayoutParams) layoutTime.getLayoutParams();
            layoutParamsTres.setMargins(0, -height / 14, 0, 0);
            layoutTime.setLayoutParams(layoutParamsTres);

            int screenHeight = this.height;
            // Below 400 px the margins shrink again and the play area's negative margin becomes a
            // positive 10 px.
            if (screenHeight < 400) {
                params1.setMargins(0, screenHeight / 50, 0, 0);
                params2.setMargins(0, height / 40, 0, 0);

                alfabeto.getLayoutParams().width = width / 3;
                alfabeto.getLayoutParams().height = width / 3;
                ViewGroup.MarginLayoutParams paramsUno = (RelativeLayout.LayoutParams) textPlay.getLayoutParams();
                paramsUno.setMargins(0, 0, 0, 0);
                textPlay.setLayoutParams(paramsUno);
                params3.setMargins(0, 5, 0, 0);
                playButton.setLayoutParams(params3);

                ViewGroup.MarginLayoutParams playRespParams = (RelativeLayout.LayoutParams) layoutPlayResp.getLayoutParams();
                playRespParams.setMargins(0, 10, 0, 0);
                layoutPlayResp.setLayoutParams(playRespParams);
            }
        }

        // Applies the final margins collected in params1 and params2 through all the branches
        // above.
        scoreLabelText.setLayoutParams(params1);
        layoutBalanceRapidMath.setLayoutParams(params2);

        // With ads on and a counter of 2 or more, the interstitial is loaded ahead of time.
        if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (!gameOver && !textoElegir.isShown()) {
            paused = true;
        }
        CountDownTimer timer = mCountDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        isRunning = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (paused) {
            pauseButton.performClick();
        }
    }

    /**
     * Shows the pause screen, hides the play area and stops the timers and music; continuarJugando
     * reverses each step.
     */
    public void pausar(View v) {
        paused = true;
        // Disabled so that the pause cannot be triggered twice while the pause screen is up;
        // continuarJugando and resetScreen make it clickable again.
        pauseButton.setClickable(false);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.VISIBLE);
        layoutPlayResp.setVisibility(View.GONE);
        layoutNumRapidMath.setVisibility(View.GONE);
        layoutTime.setVisibility(View.GONE);
        CountDownTimer timer = mCountDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        isRunning = false;
        MusicService service = musicService;
        if (service != null) {
            service.pause();
        }
    }

    /**
     * Resets every counter and view for a new game and starts the 3000 ms countdown in mode 9. The
     * level begins at 1, the bonus at 100 and the progress bar at 0 of 1000.
     */
    public void startGame(View v) {
        // On a replay with ads on and a counter of 2 or more, the interstitial is loaded before
        // the screen resets.
        if (gameOver && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            loadInterstitial();
        }
        resetScreen();
        gameOver = false;
        bonusOffered = false;
        correctCount = 0;
        wrongCount = 0;
        streak = 0;
        score = 0;
        auxBonificar = 100;
        timeLimit = 10000L;
        level = 1;
        levelText.setText("1");
        auxPenalizacion = 0;
        timeCounter = 0;

        barraProgreso.setMax(1000);
        barraProgreso.setProgress(0);

        textoProblemaMenosActual.setText("");
        textoProblemaMasActual.setText("");
        textoProblemaNuevo.setText("");
        textoProblemaMayor1.setText("");
        textoProblemaMayor2.setText("");
        recordText.setText("");

        // All ten bulbs are turned off, because a finished game may end with a streak lit.
        for (int i = 1; i < 11; i++) {
            String idView = "imgBombilla" + i;
            ((ImageView) findViewById(getResources().getIdentifier(idView, "id", getPackageName())))
                    .setImageResource(R.drawable.bulb_off_0098);
        }

        // Hides the pad area and shows the clock text, which continuarJugando also does when it
        // resumes the countdown.
        layoutTime.setVisibility(View.INVISIBLE);
        textoReloj.setVisibility(View.VISIBLE);

        mCountDownTimer = new ActivityCountdown(this, 3000L, 9).start();
    }

    /**
     * Starts loading the rewarded ad offered by the bonus panel after checking for a network
     * connection. A loading dialog stays up while the ad loads. Results come back through an
     * ActivityCallbacks in mode 7.
     */
    public void verAnuncioBonificado(View v) {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The check tries Wi-Fi, then mobile, then the active network; only when all three are
        // missing or disconnected is the no-connection message shown.
        if (networkWifi == null || !networkWifi.isConnected()) {
            NetworkInfo networkMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkMobile == null || !networkMobile.isConnected()) {
                NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isConnected()) {
                    VibrationHelper.showMessage(this, getString(R.string.no_connection_009e));
                    return;
                }
            }
        }

        // Both outcome flags are cleared so that a previous attempt cannot carry over into this
        // one.
        adCancelled = false;
        adRewarded = false;

        try {
            showLoadingDialog();
            if (interstitialAd == null) {
                interstitialAd = new AdManager(this);
            }
            interstitialAd.loadAd(new ActivityCallbacks(7, this));
        } catch (Exception ex) {
            Dialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            try {
                Toast.makeText(getApplicationContext(), getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Nothing more to report
            }
        }
    }
}
