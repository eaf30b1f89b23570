/*
 * Runs a timed arithmetic quiz screen with three difficulty levels. onCreate binds and sizes the
 * views for the screen, startGame resets the board and draws a first problem for the chosen
 * difficulty, and startTimer launches the countdown. Problems come from generateSimpleProblem (one
 * operator) or generateComplexProblem (two operators, optionally with parentheses), and both pass
 * the correct result to showAnswerOptions, which wires the eleven keypad buttons. showResults
 * fills the results panel, stores the score under levelKey and may offer a rewarded-ad bonus round
 * near the best score. Score, counters, difficulty, levelKey and the pause and bonus flags live in
 * public fields, and the helper objects built here receive the activity itself.
 */
package evdavik.brain.training.Calculo;

import app.base.BaseGameActivity;
import app.base.DialogOkListener;

import app.ads.AdManager;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;

import app.scores.ActivityCallbacks;
import app.scores.ActivityCountdown;
import app.scores.DialogCancelHandler;

import app.async.ActivityTask;
import app.async.AnswerButtonListener;
import app.async.CalcuAnimatorListener;

import app.audio.PlayerReleaseListener;

import util.VibrationHelper;

import android.app.AlertDialog;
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

import evdavik.brain.training.R;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import wrappers.ContextWrapperHelper;

/**
 * Actividad del juego "Calculadora".
 *
 * <p>Se deben realizar calculos matematicos usando los cuatro operadores (suma, resta,
 * multiplicacion, division) y parentesis.
 */
public class CalcuCalculadoraActivity extends BaseGameActivity {

    // Views
    public TextView timerText;
    public Button pauseButton, exitButton;
    public Button facilButton, medioButton, dificilButton;
    public Button playButton, bonusButton;
    public LinearLayout buttonsLayout;
    public TextView statusText, scoreValueText;
    // Labels used in results panel
    public TextView correctLabel, wrongLabel, percentLabel;
    public TextView answerText;
    public TextView scoreText, correctText, percentText, wrongText, pauseHint, problemText;
    public TextView facilOption, medioOption, dificilOption;
    public TextView gradeText, titleSmallText, pauseLabel, clockText;
    public TextView bonusTitle, bonusMessage;
    public ProgressBar correctBar, gradeBar, wrongBar, percentBar;
    public LinearLayout gameLayout, bonusPanel;
    public RelativeLayout panelLayout, headerLayout, resultLayout, keypadLayout, gamePanel, gameContainer, bonusLayout;
    public ScrollView scrollView;

    // Timer
    public CountDownTimer countDownTimer;
    /**
     * Time to restart from after a pause; continuarJugando builds a new countdown from it, and
     * this activity only reads it.
     */
    public long remainingTime;

    // Game state
    public int timeLimit;
    /**
     * Tally of the current round. startTimer zeroes all three for a normal round but keeps them
     * for a bonus round, so a bonus continues the same score.
     */
    public int correctCount = 0, wrongCount = 0, score = 0;
    /**
     * Digits typed so far for the current problem and their count. Both are cleared by resetGame
     * and by each problem generator, so input never carries over to the next problem.
     */
    public String answerInput = "";
    public int typedDigits = 0;
    /**
     * gameOver lets onPause skip the pause flag and lets startGame preload an ad on a replay.
     * paused makes onResume bring the pause screen back. bonusGranted limits the bonus offer to
     * once, and the ad flags are cleared before each rewarded-ad request.
     */
    public boolean gameOver, paused = false, bonusGranted = false, adCancelled = false, adFinished = false;

    // Bonus
    public final int bonusPoints = 15;

    // Level key
    public int difficulty = 1; // 1=Facil, 2=Medio, 3=Dificil
    /**
     * Key for game-wide counts (games played, first score); levelKey below keys the per-difficulty
     * record row.
     */
    public final String gameKey = "calculadora";
    /**
     * Must stay in step with difficulty: the record row is read and written under levelKey, while
     * the maximum score comes from difficulty. The checked* handlers and onCreate always set both
     * together.
     */
    public String levelKey = "calculadora_facil";
    /**
     * Passed to insertScore, updateScore and saveGrades as the uploaded flag. showResults sets it
     * from the sign-in state and resets it to false when it returns.
     */
    public boolean resultSaved = false;

    // Screen dimensions
    public DisplayMetrics displayMetrics;
    public int screenWidth, screenHeight;
    /**
     * Diagonal in inches, computed in onCreate; thresholds of 4.0, 4.5 and 6.5 pick the text and
     * keypad size tiers.
     */
    public double screenSize;

    // Fonts
    public Typeface boldFont, regularFont;

    // Animations
    public Animation fadeAnimation, exitAnimation, enterAnimation, bounceAnimation;

    // Loading dialog
    public ProgressDialog loadingDialog;

    /**
     * Muestra el panel de resultados al terminar la partida y guarda la puntuacion.
     */
    public static void showResults(CalcuCalculadoraActivity activity) {
        String gameKey = activity.gameKey;
        // On screens under 400 px tall the ad container is set GONE so the results panel has room;
        // resetGame makes it visible again for the next round.
        if (activity.screenHeight < 400) {
            activity.adContainer.setVisibility(View.GONE);
        }
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.startAnimation(activity.enterAnimation);
        activity.scoreText.setText(activity.getString(R.string.score_label_022e) + ": " + activity.score);
        activity.correctText.setText(String.valueOf(activity.correctCount));
        activity.wrongText.setText(String.valueOf(activity.wrongCount));
        // The percent shown is the share of wrong answers, rounded: 3 wrong out of 12 gives
        // round(25.0) = 25. With no answers, total is 0, 0.0/0 is NaN and Math.round(NaN) is 0, so
        // the label reads 0%.
        int wrong = activity.wrongCount;
        int total = activity.correctCount + wrong;
        int percent = (int) Math.round((double) wrong / total * 100.0);
        activity.percentText.setText(percent + "%");
        // Each bar uses 100 units per answer and animates down from full to max minus count*100.
        // For example, 8 correct and 2 wrong give max 1000; the correct bar goes from 1000 to 200,
        // the wrong bar from 1000 to 800, and the percent bar (20%) from 1000 to 800.
        if (total != 0) {
            int max = total * 100;
            activity.correctBar.setMax(max);
            float from = max;
            Animation animation = new ProgressAnimation(activity.correctBar, from, max - activity.correctCount * 100);
            animation.setDuration(1500L);
            activity.correctBar.startAnimation(animation);
            activity.wrongBar.setMax(max);
            Animation animation1 = new ProgressAnimation(activity.wrongBar, from, max - activity.wrongCount * 100);
            animation1.setDuration(1500L);
            activity.wrongBar.startAnimation(animation1);
            activity.percentBar.setMax(1000);
            Animation animation2 = new ProgressAnimation(activity.percentBar, 1000.0F, 1000 - percent * 10);
            animation2.setDuration(1500L);
            activity.percentBar.startAnimation(animation2);
        } else {
            // With nothing answered, all three bars are set full at once, with no animation.
            activity.correctBar.setMax(100);
            activity.correctBar.setProgress(100);
            activity.wrongBar.setMax(100);
            activity.wrongBar.setProgress(100);
            activity.percentBar.setMax(100);
            activity.percentBar.setProgress(100);
        }
        int difficulty = activity.difficulty;
        // The grade out of 10 is the score over the level maximum (2500, 3700 or 4700), capped at
        // 10; updateScoreDisplay uses the same table. On easy, a score of 1800 gives 7.2, shown as
        // "7.2" and rounded to 7 for the bar, which animates from 1000 to 300.
        int maxScore = difficulty == 3 ? 4700 : difficulty == 2 ? 3700 : difficulty == 1 ? 2500 : 0;
        double avgAux = (double) activity.score / maxScore * 10.0;
        Double avg = avgAux;
        if (avgAux >= 10.0) avg = 10.0;
        Format format = new DecimalFormat("#.#");
        int rounded = (int) Math.round(avg.doubleValue());
        activity.gradeText.setText(format.format(avg));
        activity.gradeBar.setMax(1000);
        Animation gradeAnimation = new ProgressAnimation(activity.gradeBar, 1000.0F, 1000 - rounded * 100);
        gradeAnimation.setDuration(1500L);
        activity.gradeBar.startAnimation(gradeAnimation);
        // The scroll view is pinned below the game panel. On screens under 650 px tall it is
        // pulled up 12 px, and the panel and status margins are tightened.
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) activity.scrollView.getLayoutParams();
        scrollParams.addRule(RelativeLayout.BELOW, R.id.layoutPanel);
        if (activity.screenHeight < 650) {
            RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) activity.panelLayout.getLayoutParams();
            panelParams.setMargins(0, 0, 0, 0);
            activity.panelLayout.setLayoutParams(panelParams);
            scrollParams.setMargins(0, -12, 0, 0);
            RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) activity.statusText.getLayoutParams();
            statusParams.setMargins(0, 3, 0, 0);
            activity.statusText.setLayoutParams(statusParams);
        }
        activity.scrollView.setLayoutParams(scrollParams);
        // First recorded result for this game: only a placeholder row with score "0" and zero
        // counters is inserted. There is no grade save and no leaderboard submit in this branch.
        if (!activity.hasPlayerScore(gameKey, true)) {
            activity.statusText.setText(activity.getString(R.string.first_score_registered_0123));
            activity.statusText.setTextColor(Color.parseColor("#52666b"));
            activity.insertScore(activity.levelKey, "0", 0, 0.0, 0, activity.resultSaved);
            activity.showGameLayout();
        } else {
            // The score is submitted below when signed in, so the rows are written as uploaded.
            activity.resultSaved = activity.isSignedIn();
            // When exactly two games are recorded, this branch unlocks the difficulty selectors
            // that onCreate locked, saves grades with the first flag true, and shows a
            // non-cancelable dialog.
            int gamesPlayed = activity.getTotalGamesPlayed(gameKey, true);
            if (gamesPlayed == 2) {
                activity.updateScoreDisplay();
                activity.saveGrades(true, gameKey, true, activity.resultSaved);
                activity.facilButton.setClickable(true);
                activity.medioButton.setClickable(true);
                activity.dificilButton.setClickable(true);
                activity.facilOption.setClickable(true);
                activity.medioOption.setClickable(true);
                activity.dificilOption.setClickable(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
                builder.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_levels_msg_009b)));
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogOkListener(24));
                builder.create().show();
                activity.showGameLayout();
            } else if (gamesPlayed > 2) {
                // bestScore is parsed as a float from the stored description, and threshold comes
                // from f_2.roundScaled. With no record both stay 0, and the condition below then
                // rules out the bonus offer.
                GameRecord record = activity.getScoreRecord(activity.levelKey);
                float bestScore;
                int threshold;
                if (record != null) {
                    bestScore = Float.valueOf(record.description);
                    threshold = f_2.roundScaled(bestScore, 100.0F, 75.0F);
                } else {
                    bestScore = 0.0F;
                    threshold = 0;
                }
                // Cerca del record se ofrece tiempo extra a cambio de un anuncio bonificado
                if (record != null && !activity.bonusGranted && bestScore != 0.0F) {
                    int score = activity.score;
                    // The bonus is offered when the score is at or below the best and at or above
                    // threshold. On that path updateScoreDisplay is not called, so the level row
                    // is not updated on this pass. bonusGranted stays true during the bonus round
                    // because startTimer keeps it when timeLimit equals bonusPoints*1000.
                    if (bestScore >= score && score >= threshold) {
                        activity.scrollView.setVisibility(View.INVISIBLE);
                        activity.bonusMessage.setText(Html.fromHtml(activity.getString(R.string.bonus_msg_prefix_0228)
                                + String.valueOf(activity.bonusPoints) + activity.getString(R.string.bonus_msg_suffix_0229)));
                        activity.bonusPanel.setVisibility(View.VISIBLE);
                        activity.bonusGranted = true;
                    } else {
                        activity.showGameLayout();
                        activity.updateScoreDisplay();
                    }
                } else {
                    activity.showGameLayout();
                    activity.updateScoreDisplay();
                }
                // Grades are saved for every result after the second game, whether or not the
                // bonus was offered.
                activity.saveGrades(false, gameKey, true, activity.resultSaved);
            } else {
                activity.showGameLayout();
                activity.updateScoreDisplay();
            }
            // commit writes the flag synchronously, before the leaderboard calls that follow.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();
            // Only signed-in players submit a score. Difficulty 1 and 2 have their own
            // leaderboards, and any other value goes to the hard one.
            if (activity.isSignedIn()) {
                int level = activity.difficulty;
                if (level == 1) {
                    activity.submitScore(activity.getString(R.string.lb_calculadora_facil_0126), activity.score);
                } else if (level == 2) {
                    activity.submitScore(activity.getString(R.string.lb_calculadora_medio_0128), activity.score);
                } else {
                    activity.submitScore(activity.getString(R.string.lb_calculadora_dificil_0127), activity.score);
                }
                activity.checkTotalAchievements();
            }
        }
        // Reset in every branch so the next insert or update starts flagged as not uploaded.
        activity.resultSaved = false;
    }

    /**
     * Muestra los 11 botones de respuesta con el maximo de casillas correspondiente.
     */
    public final void showAnswerOptions(int maxValue) {
        // maxSize is the digit count of the correct answer: 144 gives (int)(2.158 + 1) = 3. Zero
        // is special-cased to 1 because log10(0) is negative infinity.
        int maxSize = maxValue == 0 ? 1 : (int) (Math.log10(maxValue) + 1.0);
        answerText.setVisibility(View.VISIBLE);
        // Buttons btn1 to btn11 are looked up by resource name. Each new problem gives every
        // button a fresh listener carrying this answer, which replaces the previous problem's
        // listener.
        for (int i = 1; i < 12; i++) {
            String idString = "btn" + i;
            int id = getResources().getIdentifier(idString, "id", getPackageName());
            Button b = (Button) findViewById(id);
            b.setVisibility(View.VISIBLE);
            b.setClickable(true);
            b.setOnClickListener(new AnswerButtonListener(this, b, maxSize, maxValue));
        }
    }

    /**
     * Actualiza los labels de puntuacion, promedio y record.
     */
    public final void updateScoreDisplay() {
        // Same maximum table as showResults; a difficulty outside 1 to 3 leaves maxScore at 0.
        int maxScore = 0;
        switch (difficulty) {
            case 1: maxScore = 2500; break;
            case 2: maxScore = 3700; break;
            case 3: maxScore = 4700; break;
        }
        double avgAux = (double) score / maxScore * 10.0;
        Double avg = avgAux;
        if (avgAux >= 10.0) avg = 10.0;

        // The level row: description is read as the best score, count is the number of games, and
        // average and level are running sums of grades and scores.
        GameRecord r = getScoreRecord(levelKey);

        if (r != null) {
            // Only a strictly higher score counts as a new record and is shown in gold. A tie or a
            // lower score shows the stored best in grey.
            boolean isNewHigh = Integer.parseInt(r.description) < score;
            if (isNewHigh) {
                statusText.setText(getString(R.string.racha_record));
                statusText.setTextColor(Color.parseColor("#DBA901"));
                scoreValueText.setText(String.valueOf(score));
                scoreValueText.setTextColor(Color.parseColor("#DBA901"));
            } else {
                statusText.setText(getString(R.string.racha_no_record));
                statusText.setTextColor(Color.parseColor("#52666b"));
                scoreValueText.setText(r.description);
                scoreValueText.setTextColor(Color.parseColor("#52666b"));
            }

            // Example: stored "900", count 4, average 20.5, level 3000, and an easy score of 1000.
            // The grade is 4.0, so updateScore receives "1000", 5, 24.5 and 4000.
            if (Integer.parseInt(r.description) < score) {
                updateScore(levelKey, String.valueOf(score), r.count + 1,
                        avg + r.average, r.level + score, resultSaved);
            } else {
                // Actualizar solo contador, promedio y nivel sin cambiar el high score
                updateScore(levelKey, "", r.count + 1,
                        avg + r.average, score + r.level, resultSaved);
            }
        } else {
            // No row yet: a zero score is not shown as a record, and any other score is. Either
            // way a first row with count 1 is inserted.
            if (score == 0) {
                statusText.setText(getString(R.string.racha_no_record));
                statusText.setTextColor(Color.parseColor("#52666b"));
                scoreValueText.setText(String.valueOf(score));
                scoreValueText.setTextColor(Color.parseColor("#52666b"));
            } else {
                statusText.setText(getString(R.string.racha_record));
                statusText.setTextColor(Color.parseColor("#DBA901"));
                scoreValueText.setText(String.valueOf(score));
                scoreValueText.setTextColor(Color.parseColor("#DBA901"));
            }
            insertScore(levelKey, String.valueOf(score), 1, avg, score, resultSaved);
        }
    }

    // ==================== Timer ====================

    public final void startTimer() {
        // A timeLimit equal to bonusPoints*1000 (15000 ms) marks a bonus round, which keeps the
        // tally, the score and bonusGranted. Any other limit, such as startGame's 60000, starts
        // from zero and clears the shown record value.
        if (timeLimit != bonusPoints * 1000) {
            bonusGranted = false;
            correctCount = 0; wrongCount = 0; score = 0;
            scoreValueText.setText("");
        }
        // The timer is kept in a field so pausar, onPause and onBackPressed can cancel it.
        countDownTimer = new ActivityCountdown(this, timeLimit, 5).start();
    }

    // ==================== Game Layout ====================

    public final void showGameLayout() {
        // Both the game panel and the scroll view play the same enterAnimation instance.
        gameLayout.setVisibility(View.VISIBLE);
        gameLayout.startAnimation(enterAnimation);
        scrollView.setVisibility(View.VISIBLE);
        scrollView.startAnimation(enterAnimation);
    }

    // ==================== Sound ====================

    public final void playSound(boolean ok) {
        // A new MediaPlayer is created for each click sound. create can return null, in which case
        // start is skipped; otherwise the completion listener is attached after start. Any
        // exception is swallowed, so a sound failure never interrupts play.
        try {
            MediaPlayer amp;
            if (ok) {
                amp = MediaPlayer.create(this, R.raw.music_click_ok);
            } else {
                amp = MediaPlayer.create(this, R.raw.music_click_wrong);
            }
            if (amp != null) {
                amp.start();
                amp.setOnCompletionListener(new PlayerReleaseListener(11));
            }
        } catch (Exception ex) {
            // Silently handled
        }
    }

    // ==================== Game Logic ====================

    public final void generateSimpleProblem(int dif) {
        // Clears the typed answer and digit count before the new problem is shown.
        answerText.setText("");
        answerInput = "";
        typedDigits = 0;
        Random r = new Random();
        int p1 = 0, p2 = 0, answer = 0;
        // Operator 1 to 4 with equal chance: add, subtract, multiply, divide.
        int operator = r.nextInt(4) + 1;

        // Suma
        if (operator == 1) {
            // Easy draws 1..99 for both operands; any other dif draws 1..130 and 1..119.
            if (dif == 1) { p1 = r.nextInt(99) + 1; p2 = r.nextInt(99) + 1; }
            else { p1 = r.nextInt(130) + 1; p2 = r.nextInt(119) + 1; }
            problemText.setText(p1 + " + " + p2);
            answer = p1 + p2;
        }
        // Resta
        if (operator == 2) {
            if (dif == 1) { p1 = r.nextInt(99) + 1; p2 = r.nextInt(99) + 1; }
            else { p1 = r.nextInt(130) + 1; p2 = r.nextInt(119) + 1; }
            // The larger operand is written first so the answer is never negative; equal operands
            // give 0.
            if (p1 > p2) { answer = p1 - p2; problemText.setText(p1 + " - " + p2); }
            else { answer = p2 - p1; problemText.setText(p2 + " - " + p1); }
        }
        // Multiplicacion
        if (operator == 3) {
            // Easy uses 1..14 times 1..9; otherwise 1..19 times 1..14. The problem is displayed as
            // p2 x p1.
            if (dif == 1) { p1 = r.nextInt(14) + 1; p2 = r.nextInt(9) + 1; }
            else { p1 = r.nextInt(19) + 1; p2 = r.nextInt(14) + 1; }
            answer = p1 * p2;
            problemText.setText(p2 + " x " + p1);
        }
        // Division
        if (operator == 4) {
            // The dividend is built as a product, so the division is exact and the answer is p1.
            // For example, p1 = 7 and p2 = 6 show "42 / 6" with answer 7.
            if (dif == 1) { p1 = r.nextInt(19) + 1; p2 = r.nextInt(9) + 1; }
            else { p1 = r.nextInt(24) + 1; p2 = r.nextInt(19) + 1; }
            int div = p1 * p2;
            answer = div / p2;
            problemText.setText(div + " / " + p2);
        }
        // The correct result sets the digit limit and is handed to the keypad listeners.
        showAnswerOptions(answer);
    }

    public final void generateComplexProblem(int dif) {
        answerText.setText("");
        answerInput = "";
        typedDigits = 0;
        Random r = new Random();
        int p1 = 0, p2 = 0, p3 = 0, answer = 0;
        String text = null;
        // range is 0 or 1: 0 writes the first pair without brackets, and 1 wraps it in
        // parentheses.
        int range = r.nextInt(2);

        int op1 = r.nextInt(4) + 1;
        int op2 = 0;
        // After a multiplication or division the second operator is limited to addition or
        // subtraction. So a second multiply or divide only follows an add or subtract.
        if (op1 == 3 || op1 == 4) {
            op2 = r.nextInt(2) + 1;
        } else {
            op2 = r.nextInt(4) + 1;
        }

        // Medium draws p1 from 1..29 and p2, p3 from 1..19; any other dif draws all three from
        // 1..45. Some branches below redraw them.
        if (dif == 2) {
            p1 = r.nextInt(29) + 1;
            p2 = r.nextInt(19) + 1;
            p3 = r.nextInt(19) + 1;
        } else {
            p1 = r.nextInt(45) + 1;
            p2 = r.nextInt(45) + 1;
            p3 = r.nextInt(45) + 1;
        }

        // Pass 0 builds the first operation from p1 and p2 into text and answer; pass 1 applies
        // op2 with p3 to both. Each block tests both i and its own operator, so exactly one block
        // runs per pass.
        for (int i = 0; i < 2; i++) {

            // ====== Suma ======
            if (i == 0 && op1 == 1) {
                // Example: p1 = 12, p2 = 7 with range 1 give "(12 + 7)" and 19.
                if (range == 0) { answer = p1 + p2; text = p1 + " + " + p2; }
                else if (range == 1) { text = "(" + p1 + " + " + p2 + ")"; answer = p1 + p2; }
                else { text = p1 + " + "; answer = p1; }
            } else if (i == 1 && op2 == 1) {
                // As a second step, addition just appends "+ p3" for both range values, and
                // precedence holds.
                if (range == 0) { answer += p3; text += " + " + p3; }
                else if (range == 1) { answer += p3; text += " + " + p3; }
                else {
                    if (op1 == 1) { answer += p2 + p3; text += "(" + p2 + " + " + p3 + ")"; }
                    if (op1 == 2) {
                        if (answer > p2 + p3) { answer -= (p2 + p3); text += "(" + p2 + " + " + p3 + ")"; }
                        else { answer = (p2 + p3) - answer; text = "(" + p2 + " + " + p3 + ") - " + p1; }
                    }
                    if (op1 == 3) { text += "(" + p2 + " + " + p3 + ")"; answer *= (p2 + p3); }
                    if (op1 == 4) {
                        int factor;
                        if (dif == 2) factor = r.nextInt(4) + 1;
                        else factor = r.nextInt(6) + 1;
                        p1 = (p2 + p3) * factor;
                        answer = p1 / (p2 + p3);
                        text = p1 + " / (" + p2 + " + " + p3 + ")";
                    }
                }
            }

            // ====== Resta ======
            if (i == 0 && op1 == 2) {
                // The larger value is written first so the first step never goes negative.
                if (range == 0) {
                    if (p1 > p2) { answer = p1 - p2; text = p1 + " - " + p2; }
                    else { answer = p2 - p1; text = p2 + " - " + p1; }
                } else if (range == 1) {
                    if (p1 > p2) { answer = p1 - p2; text = "(" + p1 + " - " + p2 + ")"; }
                    else { answer = p2 - p1; text = "(" + p2 + " - " + p1 + ")"; }
                } else { text = p1 + " - "; answer = p1; }
            } else if (i == 1 && op2 == 2) {
                // If subtracting p3 would reach zero or below, the step becomes an addition with
                // p3 written in front. For example, "5 + 3" (8) with p3 = 10 becomes "10 + 5 + 3"
                // = 18.
                if (range == 0) {
                    if (answer > p3) { answer -= p3; text += " - " + p3; }
                    else { answer += p3; text = p3 + " + " + text; }
                } else if (range == 1) {
                    // In the bracketed form the order flips instead. For example, "(9 - 4)" (5)
                    // with p3 = 7 becomes "7 - (9 - 4)" = 2, and equal values give 0.
                    if (answer > p3) { answer -= p3; text += " - " + p3; }
                    else { answer = p3 - answer; text = p3 + " - " + text; }
                } else {
                    if (p2 > p3) {
                        if (op1 == 1) { answer += p2 - p3; text += "(" + p2 + " - " + p3 + ")"; }
                        if (op1 == 2) {
                            if (answer > p2 - p3) { answer -= (p2 - p3); text += "(" + p2 + " - " + p3 + ")"; }
                            else { answer = (p2 - p3) - answer; text = "(" + p2 + " - " + p3 + ") - " + p1; }
                        }
                        if (op1 == 3) { text += "(" + p2 + " - " + p3 + ")"; answer *= (p2 - p3); }
                        if (op1 == 4) {
                            int factor;
                            if (dif == 2) factor = r.nextInt(4) + 1;
                            else factor = r.nextInt(6) + 1;
                            p1 = (p2 - p3) * factor;
                            answer = p1 / (p2 - p3);
                            text = p1 + " / (" + p2 + " - " + p3 + ")";
                        }
                    } else {
                        if (op1 == 1) { answer += p3 - p2; text += "(" + p3 + " - " + p2 + ")"; }
                        if (op1 == 2) {
                            if (answer > p3 - p2) { answer -= (p3 - p2); text += "(" + p3 + " - " + p2 + ")"; }
                            else { answer = (p3 - p2) - answer; text = "(" + p3 + " - " + p2 + ") - " + p1; }
                        }
                        if (op1 == 3) { text += "(" + p3 + " - " + p2 + ")"; answer *= (p3 - p2); }
                        if (op1 == 4) {
                            int factor;
                            if (dif == 2) factor = r.nextInt(4) + 1;
                            else factor = r.nextInt(6) + 1;
                            p1 = (p3 - p2) * factor;
                            answer = p1 / (p3 - p2);
                            text = p1 + " / (" + p3 + " - " + p2 + ")";
                        }
                    }
                }
            }

            // ====== Multiplicacion ======
            if (i == 0 && op1 == 3) {
                // Multiplication as the first step redraws smaller factors: 1..9 times 1..7 on
                // medium, 1..12 times 1..7 otherwise.
                if (dif == 2) { p1 = r.nextInt(9) + 1; p2 = r.nextInt(7) + 1; }
                else { p1 = r.nextInt(12) + 1; p2 = r.nextInt(7) + 1; }
                if (range == 0) { text = p1 + " x " + p2; answer = p1 * p2; }
                else if (range == 1) { answer = p1 * p2; text = "(" + p1 + " x " + p2 + ")"; }
                else { text = p1 + " x "; answer = p1; }
            } else if (i == 1 && op2 == 3) {
                // p3 is redrawn as 1..4 on medium and 1..9 otherwise. Because of the op2 rule,
                // this branch only follows an add or a subtract.
                if (dif == 2) p3 = r.nextInt(4);
                else p3 = r.nextInt(9);
                p3 += 1;
                if (range == 0) {
                    // In the flat form the text is rebuilt so that precedence matches the answer.
                    // For example, p1 = 12, p2 = 5, p3 = 3 with subtraction: 12 < 15, so the text
                    // is "5 x 3 - 12" = 3. With range 1 the bracketed sum or difference is
                    // multiplied by p3.
                    if (op1 == 1) { answer = p2 * p3 + p1; text = p1 + " + " + p2 + " x " + p3; }
                    if (op1 == 2) {
                        if (p1 > p2 * p3) { answer = p1 - p2 * p3; text = p1 + " - " + p2 + " x " + p3; }
                        else { answer = (p2 * p3) - p1; text = p2 + " x " + p3 + " - " + p1; }
                    }
                } else if (range == 1) { answer *= p3; text += " x " + p3; }
                else {
                    if (op1 == 1) { answer += p2 * p3; text += "(" + p2 + " x " + p3 + ")"; }
                    if (op1 == 2) {
                        if (answer > p2 * p3) { answer -= p2 * p3; text += "(" + p2 + " x " + p3 + ")"; }
                        else { answer = (p2 * p3) - answer; text = "(" + p2 + " x " + p3 + ") - " + p1; }
                    }
                    if (op1 == 3) { text += "(" + p2 + " x " + p3 + ")"; answer *= (p2 * p3); }
                    if (op1 == 4) {
                        int factor;
                        if (dif == 2) factor = r.nextInt(4);
                        else factor = r.nextInt(6);
                        factor += 1;
                        p1 = (p2 * p3) * factor;
                        answer = p1 / (p2 * p3);
                        text = p1 + " / (" + p2 + " + " + p3 + ")";
                    }
                }
            }

            // ====== Division ======
            if (i == 0 && op1 == 4) {
                // Division as the first step: p1 is 1..14 on medium or 1..17 otherwise, and p2 is
                // 1..7 after the +1. The dividend is their product and is divided by the smaller
                // factor, so the answer is the larger one. For example, p1 = 9, p2 = 4 give "36 /
                // 4" = 9.
                if (dif == 2) { p1 = r.nextInt(14) + 1; p2 = r.nextInt(7); }
                else { p1 = r.nextInt(17) + 1; p2 = r.nextInt(7); }
                p2 += 1;
                int aux = p1 * p2;
                if (range == 0) {
                    if (p1 > p2) { answer = aux / p2; text = aux + " / " + p2; }
                    else { answer = aux / p1; text = aux + " / " + p1; }
                } else if (range == 1) {
                    if (p1 > p2) { answer = aux / p2; text = "(" + aux + " / " + p2 + ")"; }
                    else { answer = aux / p1; text = "(" + aux + " / " + p1 + ")"; }
                } else { text = p1 + " / "; answer = p1; }
            } else if (i == 1 && op2 == 4) {
                // p3 is redrawn as 1..4 on medium or 1..9 otherwise, and it becomes the divisor.
                if (dif == 2) p3 = r.nextInt(4);
                else p3 = r.nextInt(9);
                p3 += 1;
                if (range == 0) {
                    // p2*p3 / p3 is exactly p2, so addition gives p1 + p2, and subtraction writes
                    // the larger side first.
                    int aux = p2 * p3;
                    if (op1 == 1) { answer = aux / p3 + p1; text = p1 + " + " + aux + " / " + p3; }
                    if (op1 == 2) {
                        if (p1 > aux / p3) { answer = p1 - aux / p3; text = p1 + " - " + aux + " / " + p3; }
                        else { answer = (aux / p3) - p1; text = aux + " / " + p3 + " - " + p1; }
                    }
                } else if (range == 1) {
                    // Bracketed addition makes the bracket the divisor. For example, p1 = 4, p2 =
                    // 6, p3 = 3 give "30 / (4 + 6)" = 3.
                    if (op1 == 1) {
                        int aux = p1 + p2; aux *= p3; answer = aux / (p1 + p2);
                        text = aux + " / (" + p1 + " + " + p2 + ")";
                    }
                    if (op1 == 2) {
                        // Equal p1 and p2 would make the divisor zero, so a fixed problem with
                        // answer 12 is used. Otherwise the bracket is written larger minus
                        // smaller, and the answer is p3.
                        int aux = Math.abs(p1 - p2) * p3;
                        if (aux == 0) {
                            text = "60 / (10 - 5)"; answer = 12;
                        } else {
                            answer = aux / Math.abs(p1 - p2);
                            text = aux + " / (" + Math.max(p1, p2) + " - " + Math.min(p1, p2) + ")";
                        }
                    }
                } else {
                    int aux = p2 * p3;
                    if (op1 == 1) { answer = aux / p3 + p1; text = p1 + " + (" + aux + " / " + p3 + ")"; }
                    if (op1 == 2) {
                        if (p1 > aux / p3) { text = p1 + " - (" + aux + " / " + p3 + ")"; answer = p1 - aux / p3; }
                        else { text = "(" + aux + " / " + p3 + ") - " + p1; answer = aux / p3 - p1; }
                    }
                }
            }
        }

        // Both passes have now run, so text and answer describe the whole expression.
        problemText.setText(text);
        showAnswerOptions(answer);
    }

    // ==================== Overrides ====================

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_calcu_calculadora);


        PreferenceManager.getDefaultSharedPreferences(this);

        // Bold and regular typefaces loaded from assets. They are applied to most views here, and
        // resetGame applies the bold one to the keypad buttons.
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");

        // Animations are loaded once. enterAnimation is shared by showResults and showGameLayout.
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tween_eli);
        exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tween_bajar_subir_derecha_out);
        enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tween_subir_bajar_derecha_in);
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_flip_right_out);

        // Inicializar views
        scrollView = (ScrollView) findViewById(R.id.openingCommentsLayout);
        pauseLabel = (TextView) findViewById(R.id.labelPaused);
        pauseLabel.setTypeface(boldFont);
        playButton = (Button) findViewById(R.id.play);
        playButton.setTypeface(boldFont);
        facilOption = (TextView) findViewById(R.id.labelSimpleQuestions);
        facilOption.setTypeface(regularFont);
        medioOption = (TextView) findViewById(R.id.labelComplexDOperation);
        medioOption.setTypeface(regularFont);
        dificilOption = (TextView) findViewById(R.id.labelComplexQuestions);
        dificilOption.setTypeface(regularFont);
        facilButton = (Button) findViewById(R.id.easyQuestions);
        medioButton = (Button) findViewById(R.id.complexDOperation);
        dificilButton = (Button) findViewById(R.id.complexQuestions);
        ((TextView) findViewById(R.id.title)).setTypeface(boldFont);
        panelLayout = (RelativeLayout) findViewById(R.id.layoutPanelPlay);
        bonusButton = (Button) findViewById(R.id.buttonKeepPlay);
        bonusButton.setTypeface(boldFont);
        bonusTitle = (TextView) findViewById(R.id.bonusTitle);
        bonusTitle.setTypeface(boldFont);
        bonusMessage = (TextView) findViewById(R.id.bonusMessage);
        bonusMessage.setTypeface(boldFont);
        buttonsLayout = (LinearLayout) findViewById(R.id.layoutPlay);
        gameLayout = (LinearLayout) findViewById(R.id.layoutPanel);
        bonusPanel = (LinearLayout) findViewById(R.id.layoutBonusPanel);

        // Con menos de dos partidas solo se juega en nivel medio
        int mininumLevelRequired = 2;
        // The selectors stay unclickable until showResults sees a second recorded game and
        // re-enables them.
        if (getTotalGamesPlayed(gameKey, true) < mininumLevelRequired) {
            facilButton.setClickable(false);
            medioButton.setClickable(false);
            dificilButton.setClickable(false);
            facilOption.setClickable(false);
            medioOption.setClickable(false);
            dificilOption.setClickable(false);
            facilButton.setBackgroundResource(R.drawable.seleccionable);
            medioButton.setBackgroundResource(R.drawable.seleccionado);
            dificilButton.setBackgroundResource(R.drawable.seleccionable);
            difficulty = 2;
            levelKey = "calculadora_medio";
        }

        // problemText shows the current expression and answerText the typed digits.
        problemText = (TextView) findViewById(R.id.gradePercent);
        problemText.setTypeface(boldFont);
        answerText = (TextView) findViewById(R.id.answerText);
        answerText.setTypeface(boldFont);
        timerText = (TextView) findViewById(R.id.score_text);

        // Pixel width and height of the default display, used for almost all sizing below.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        // The diagonal in inches comes from the physical dpi. For example, 1080x1920 at xdpi =
        // ydpi = 440 gives sqrt(2.45^2 + 4.36^2), about 5.0.
        DisplayMetrics d = getResources().getDisplayMetrics();
        double scr1 = d.widthPixels / d.xdpi;
        double scr2 = d.heightPixels / d.ydpi;
        scr1 = Math.pow(scr1, 2); scr2 = Math.pow(scr2, 2);
        double scr3 = Math.sqrt(scr1 + scr2);
        // Below 800 px wide with a diagonal over 6 inches, the size is recomputed from densityDpi.
        // For example, 720x1280 at 320 gives sqrt(2.25^2 + 4^2), about 4.59.
        if (d.widthPixels < 800 && scr3 > 6.0) {
            scr1 = d.heightPixels / (double) d.densityDpi;
            scr2 = d.widthPixels / (double) d.densityDpi;
            scr1 = Math.pow(scr1, 2); scr2 = Math.pow(scr2, 2);
            scr3 = Math.sqrt(scr1 + scr2);
        }
        screenSize = scr3;

        // From here displayMetrics holds the resources' metrics, whose densityDpi is used by the
        // tier tests below.
        displayMetrics = getResources().getDisplayMetrics();

        RelativeLayout.LayoutParams s1 = (RelativeLayout.LayoutParams) timerText.getLayoutParams();
        // The timer sits a ninth of the screen height from the top.
        s1.setMargins(0, screenHeight / 9, 0, 0);
        timerText.setLayoutParams(s1);
        timerText.setTypeface(boldFont);
        headerLayout = (RelativeLayout) findViewById(R.id.scoreHeaderLayout);
        gameContainer = (RelativeLayout) findViewById(R.id.containerLayout);
        keypadLayout = (RelativeLayout) findViewById(R.id.keypadLayout);
        clockText = (TextView) findViewById(R.id.txtTiempo);
        clockText.setTypeface(boldFont);
        // One dp in pixels, used as the shadow radius and as both shadow offsets.
        float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        clockText.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        pauseButton = (Button) findViewById(R.id.pause);
        exitButton = (Button) findViewById(R.id.exit);
        exitButton.setTypeface(boldFont);
        resultLayout = (RelativeLayout) findViewById(R.id.gridLayout);

        bonusLayout = (RelativeLayout) findViewById(R.id.bonusLayout);

        gamePanel = (RelativeLayout) findViewById(R.id.panelLayout);
        titleSmallText = (TextView) findViewById(R.id.textNewRecord);
        titleSmallText.setTypeface(boldFont);
        scoreText = (TextView) findViewById(R.id.score);
        scoreText.setTypeface(boldFont);
        scoreText.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        correctLabel = (TextView) findViewById(R.id.correctLabel);
        correctLabel.setTypeface(boldFont);
        correctText = (TextView) findViewById(R.id.correct);
        correctText.setTypeface(boldFont);
        wrongLabel = (TextView) findViewById(R.id.wrongLabel);
        wrongLabel.setTypeface(boldFont);
        percentText = (TextView) findViewById(R.id.wrongPercent);
        percentText.setTypeface(boldFont);
        percentLabel = (TextView) findViewById(R.id.nextId12);
        percentLabel.setTypeface(boldFont);
        wrongText = (TextView) findViewById(R.id.wrong);
        wrongText.setTypeface(boldFont);
        pauseHint = (TextView) findViewById(R.id.textPressContinue);
        pauseHint.setTypeface(boldFont);
        gradeText = (TextView) findViewById(R.id.problem);
        gradeText.setTypeface(boldFont);
        statusText = (TextView) findViewById(R.id.status);
        statusText.setTypeface(boldFont);
        scoreValueText = (TextView) findViewById(R.id.textGrade);
        scoreValueText.setTypeface(boldFont);
        correctBar = (ProgressBar) findViewById(R.id.correctBar);
        wrongBar = (ProgressBar) findViewById(R.id.wrongBar);
        percentBar = (ProgressBar) findViewById(R.id.wrongPercentBar);
        gradeBar = (ProgressBar) findViewById(R.id.gradeBar);
        adContainer = (RelativeLayout) findViewById(R.id.adLayout);

        // Ajustes de tamaño
        RelativeLayout bonusOverlay = (RelativeLayout) findViewById(R.id.bonusContainer);
        // The bonus overlay and its description are sized as fractions of the screen width, 90%
        // and 75%.
        bonusOverlay.getLayoutParams().width = (int) (screenWidth * 0.9);
        TextView bonusDesc = (TextView) findViewById(R.id.bonusDescription);
        bonusDesc.setTypeface(regularFont);
        bonusDesc.getLayoutParams().width = (int) (screenWidth * 0.75);

        TextView titleText = (TextView) findViewById(R.id.title);
        TextView instructionText = (TextView) findViewById(R.id.textInstruction);
        ImageView logoImg = (ImageView) findViewById(R.id.logo);
        logoImg.getLayoutParams().width = (int) (screenWidth / 2.5);
        logoImg.getLayoutParams().height = (int) (screenWidth / 2.5);
        keypadLayout.getLayoutParams().width = (int) (screenWidth * 0.9);
        bonusLayout.getLayoutParams().width = (int) (screenWidth * 0.9);
        scoreText.getLayoutParams().width = (int) (screenWidth * 0.65);
        scoreText.getLayoutParams().height = (int) (screenHeight * 0.10);

        playButton.getLayoutParams().width = (int) ((screenWidth / 4) * 2.1);
        playButton.getLayoutParams().height = (screenWidth / 6);
        bonusButton.getLayoutParams().width = (int) ((screenWidth / 4) * 2.1);
        bonusButton.getLayoutParams().height = (screenWidth / 6);
        buttonsLayout.getLayoutParams().width = (int) ((screenWidth / 4) * 2.1);
        buttonsLayout.getLayoutParams().height = (screenWidth / 6);
        pauseButton.getLayoutParams().width = screenWidth / 9;
        pauseButton.getLayoutParams().height = screenWidth / 9;
        headerLayout.getLayoutParams().width = (int) ((screenWidth) * 0.7);
        headerLayout.getLayoutParams().height = (screenHeight) / 8;
        facilButton.getLayoutParams().width = screenWidth / 14;
        facilButton.getLayoutParams().height = screenWidth / 14;
        medioButton.getLayoutParams().width = screenWidth / 14;
        medioButton.getLayoutParams().height = screenWidth / 14;
        dificilButton.getLayoutParams().width = screenWidth / 14;
        dificilButton.getLayoutParams().height = screenWidth / 14;
        answerText.getLayoutParams().width = (int) ((screenWidth / 10) * 8.5);
        answerText.getLayoutParams().height = (screenWidth / 10);

        // Keypad sizing has three tiers. In the default tier, 1080 px wide gives width
        // (int)(108*8.5)/4 = 229 and height 108*8/4 = 216. Buttons 10 and 11 get 1.5 times the
        // height, here 324. The integer division screenWidth/10 is applied first.
        for (int i = 1; i < 12; i++) {
            String idString = "btn" + i;
            int id = getResources().getIdentifier(idString, "id", getPackageName());
            Button b = (Button) findViewById(id);
            if (screenSize > 6.5) {
                b.getLayoutParams().width = (int) ((screenWidth / 10) * 6.5) / 4;
                if (i != 10 && i != 11) b.getLayoutParams().height = (int) ((screenWidth / 10) * 6.5) / 4;
                else b.getLayoutParams().height = (int) ((screenWidth / 10) * 6.5) / 4 * 3 / 2;
            } else if (screenHeight < 800) {
                b.getLayoutParams().width = (int) ((screenWidth / 10) * 7.8) / 4;
                if (i != 10 && i != 11) b.getLayoutParams().height = (int) ((screenWidth / 10) * 7.8) / 4;
                else b.getLayoutParams().height = (int) ((screenWidth / 10) * 7.8) / 4 * 3 / 2;
            } else {
                b.getLayoutParams().width = (int) ((screenWidth / 10) * 8.5) / 4;
                if (i != 10 && i != 11) b.getLayoutParams().height = ((screenWidth / 10) * 8) / 4;
                else b.getLayoutParams().height = (((screenWidth / 10) * 8) / 4) * 3 / 2;
            }
            // Text size tiers: large diagonal, then dense small screens, then diagonals under 4.0
            // and under 4.5. Screens that match no tier keep the layout size. Button 10 gets a
            // smaller size than the rest in every tier.
            if (screenSize > 6.5) {
                if (i == 10) b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                else b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            } else if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                    (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                    (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)) {
                if (i == 10) b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                else b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else if (screenSize < 4.0) {
                if (i == 10) b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                else b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            } else if (screenSize < 4.5) {
                if (i == 10) b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                else b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
            }
        }

        // All four result bars are a 28th of the screen height tall.
        correctBar.getLayoutParams().height = screenHeight / 28;
        wrongBar.getLayoutParams().height = screenHeight / 28;
        percentBar.getLayoutParams().height = screenHeight / 28;
        gradeBar.getLayoutParams().height = screenHeight / 28;

        RelativeLayout.LayoutParams s2 = (RelativeLayout.LayoutParams) bonusLayout.getLayoutParams();
        s2.setMargins(0, screenHeight / 50, 0, 0);
        bonusLayout.setLayoutParams(s2);

        // The panel's top margin is 0.5% of the height under 800 px, 5% on diagonals above 6.5,
        // and 1% otherwise.
        s2 = (RelativeLayout.LayoutParams) panelLayout.getLayoutParams();
        if (screenHeight < 800) s2.setMargins(0, (int) (screenHeight * 0.005), 0, 0);
        else if (screenSize > 6.5) s2.setMargins(0, (int) (screenHeight * 0.05), 0, 0);
        else s2.setMargins(0, (int) (screenHeight * 0.01), 0, 0);
        panelLayout.setLayoutParams(s2);

        // The score and keypad margins are edited by the tiers below and only applied once, after
        // the screenHeight override.
        RelativeLayout.LayoutParams s3 = (RelativeLayout.LayoutParams) scoreText.getLayoutParams();
        RelativeLayout.LayoutParams s4 = (RelativeLayout.LayoutParams) keypadLayout.getLayoutParams();

        // Three text tiers: diagonal above 6.5, dense small screens, and heights under 800 (with a
        // further step under 400). Only the first matching tier runs.
        if (screenSize > 6.5) {
            s3.setMargins(0, screenHeight / 30, 0, 0);
            s4.setMargins(0, screenHeight / 20, 0, 0);
            playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            pauseLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            bonusDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            answerText.getLayoutParams().width = (int) ((screenWidth / 10) * 6.5);
            facilOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            medioOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            dificilOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            bonusButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            clockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            clockText.getLayoutParams().width = (int) (screenWidth / 4.5);
            clockText.getLayoutParams().height = screenWidth / 8;
            problemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            correctLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            percentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            wrongText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            wrongLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            pauseHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            scoreValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        } else if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400)) {
            s2 = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
            s2.setMargins(0, 20, 0, 0);
            playButton.setLayoutParams(s2);
            scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
            playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            pauseLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            bonusDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            facilOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            medioOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            dificilOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            bonusButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            clockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            clockText.getLayoutParams().width = screenWidth / 4;
            clockText.getLayoutParams().height = screenWidth / 7;
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            titleSmallText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            problemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            correctLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            percentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            wrongText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            wrongLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            pauseHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            scoreValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (screenHeight < 800) {
            playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            pauseLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            bonusDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            facilOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            medioOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            dificilOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            bonusButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            clockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            problemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            correctLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            percentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            wrongText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            wrongLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            pauseHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            scoreValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

            if (screenHeight < 400) {
                playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                pauseLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                bonusDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                bonusButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                bonusMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                correctLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                correctText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                percentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                wrongText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                wrongLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                pauseHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                gradeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                scoreValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }

        // This runs after the text tiers regardless of which one matched. It overrides the answer
        // width, the button sizes and the score and keypad margins for heights under 800 px.
        if (screenHeight < 800) {
            answerText.getLayoutParams().width = (int) ((screenWidth / 10) * 7.8);
            answerText.getLayoutParams().height = (screenWidth / 10);
            s2 = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
            s2.setMargins(0, 10, 0, 0);
            playButton.setLayoutParams(s2);
            playButton.getLayoutParams().width = (int) ((screenWidth / 4) * 1.8);
            playButton.getLayoutParams().height = (screenWidth / 7);
            bonusButton.getLayoutParams().width = (int) ((screenWidth / 4) * 1.8);
            bonusButton.getLayoutParams().height = (screenWidth / 7);
            buttonsLayout.getLayoutParams().width = (int) ((screenWidth / 4) * 1.8);
            buttonsLayout.getLayoutParams().height = (screenWidth / 7);
            s3.setMargins(0, screenHeight / 45, 0, 0);
            s4.setMargins(0, screenHeight / 30, 0, 0);
            clockText.getLayoutParams().width = (int) (screenWidth / 4.5);
            clockText.getLayoutParams().height = screenWidth / 8;

            if (screenHeight < 400) {
                s3.setMargins(0, screenHeight / 50, 0, 0);
                s4.setMargins(0, screenHeight / 40, 0, 0);
                logoImg.getLayoutParams().width = screenWidth / 3;
                logoImg.getLayoutParams().height = screenWidth / 3;
                RelativeLayout.LayoutParams s5 = (RelativeLayout.LayoutParams) bonusDesc.getLayoutParams();
                s5.setMargins(0, 0, 0, 0);
                bonusDesc.setLayoutParams(s5);
                bonusOverlay.getLayoutParams().height = (int) (screenHeight * 0.57);
                LinearLayout buttonRow = (LinearLayout) findViewById(R.id.layoutPlayButtons);
                s5 = (RelativeLayout.LayoutParams) buttonRow.getLayoutParams();
                s5.setMargins(0, 2, 0, 0);
                buttonRow.setLayoutParams(s5);
                // s2 still holds playButton's params from the block above, so this moves the play
                // button up to a 5 px margin.
                s2.setMargins(0, 5, 0, 0);
                playButton.setLayoutParams(s2);
                s5 = (RelativeLayout.LayoutParams) gameContainer.getLayoutParams();
                s5.setMargins(0, 10, 0, 0);
                gameContainer.setLayoutParams(s5);
                s5 = (RelativeLayout.LayoutParams) answerText.getLayoutParams();
                s5.setMargins(0, 5, 0, 0);
                answerText.setLayoutParams(s5);
            }
        }

        // The margins chosen above take effect here.
        scoreText.setLayoutParams(s3);
        keypadLayout.setLayoutParams(s4);

        boolean adsDisabled = AppFlags.adsRemoved;
        int minimumPlaysRequired = 2;
        // Same ad test as in startGame and onBackPressed: ads on and K1_2.gamesSinceInterstitial at least 2.
        if (!adsDisabled && K1_2.gamesSinceInterstitial >= minimumPlaysRequired) {
            loadInterstitial();
        }
    }

    @Override
    public final void onPause() {
        // The timer is cancelled whenever the screen leaves. The game is marked paused only if a
        // round is running and the pause screen isn't already showing, so onResume doesn't pause
        // twice.
        super.onPause();
        if (countDownTimer != null) countDownTimer.cancel();
        boolean labelShowing = pauseLabel.isShown();
        if (!gameOver && !labelShowing) paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Replays a click on the pause button, so returning to the app shows the pause screen
        // instead of resuming the countdown.
        if (paused) pauseButton.performClick();
        if (!AppFlags.adsRemoved) {
            try {
                // The ad manager is created lazily and the banner reloaded on each resume; any
                // failure is ignored.
                if (interstitialAd == null)
                    interstitialAd = new AdManager(this);
                loadBanner();
            } catch (Exception e) {}
        }
    }

    @Override
    public final void onBackPressed() {
        // The timer is cancelled so it can't fire after finishing. With ads on, at least 2 on
        // K1_2.gamesSinceInterstitial posts ActivityTask after 50 ms; otherwise the counter just
        // increments.
        super.onBackPressed();
        if (countDownTimer != null) countDownTimer.cancel();
        if (!AppFlags.adsRemoved) {
            if (K1_2.gamesSinceInterstitial >= 2) {
                new Handler().postDelayed(new ActivityTask(this, 0), 50);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        finish();
        overridePendingTransition(R.anim.tween_subir_bajar_derecha_in, R.anim.tween_bajar_subir_derecha_out);
    }

    // ==================== Button Handlers ====================

    public void startGame(View view) {
        // On a replay, an interstitial is preloaded under the same count test as onCreate.
        if (gameOver) {
            if (!AppFlags.adsRemoved) {
                int minimumPlaysForAd = 2;
                if (K1_2.gamesSinceInterstitial >= minimumPlaysForAd) loadInterstitial();
            }
        }
        // Every normal round lasts 60 seconds; being different from the bonus limit makes
        // startTimer zero the tally.
        timeLimit = 60000;
        resetGame();
        switch (difficulty) {
            case 1:
                generateSimpleProblem(1);
                break;
            case 2:
                // Medium mixes both generators with equal chance, always at dif 2.
                Random r = new Random();
                int typeProblem = r.nextInt(2) + 1;
                if (typeProblem == 1) generateSimpleProblem(2);
                else generateComplexProblem(2);
                break;
            case 3:
                generateComplexProblem(3);
                break;
        }
        // Must follow resetGame and the first problem, so the countdown starts on a ready board.
        startTimer();
    }

    public void verAnuncioBonificado(View view) {
        // Wi-Fi is checked first, then mobile, then any active network. Each connected path clears
        // the ad flags, shows the loading dialog and requests the rewarded ad with
        // ActivityCallbacks.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net;
        net = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((net != null) && (net.isConnected())) {
            adCancelled = false; adFinished = false;
            try {
                showLoadingDialog();
                if (interstitialAd == null)
                    interstitialAd = new AdManager(this);
                interstitialAd.loadAd(new ActivityCallbacks(5, this));
            } catch (Exception e) {
                // On failure the loading dialog is dismissed and a connection error toast is
                // shown; the toast itself is guarded too.
                if (loadingDialog != null) loadingDialog.dismiss();
                try { Toast.makeText(getApplicationContext(), getString(R.string.conexion_error), Toast.LENGTH_LONG).show(); } catch (Exception ex) {}
            }
        } else {
            net = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((net != null) && (net.isConnected())) {
                adCancelled = false; adFinished = false;
                try {
                    showLoadingDialog();
                    if (interstitialAd == null)
                        interstitialAd = new AdManager(this);
                    interstitialAd.loadAd(new ActivityCallbacks(5, this));
                } catch (Exception e) {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    try { Toast.makeText(getApplicationContext(), getString(R.string.conexion_error), Toast.LENGTH_LONG).show(); } catch (Exception ex) {}
                }
            } else {
                net = cm.getActiveNetworkInfo();
                if (net != null && net.isConnected()) {
                    adCancelled = false; adFinished = false;
                    try {
                        showLoadingDialog();
                        if (interstitialAd == null)
                            interstitialAd = new AdManager(this);
                        interstitialAd.loadAd(new ActivityCallbacks(5, this));
                    } catch (Exception e) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        try { Toast.makeText(getApplicationContext(), getString(R.string.conexion_error), Toast.LENGTH_LONG).show(); } catch (Exception ex) {}
                    }
                } else {
                    // With no connection at all, only a no-internet message is shown.
                    VibrationHelper.showMessage(this, getString(R.string.no_internet));
                }
            }
        }
    }

    public void noVerAnuncioBonificado(View view) {
        // Fades the bonus panel out over 700 ms, and CalcuAnimatorListener receives the animation
        // events. resetGame later plays a 10 ms FadeIn on the same panel.
        AnimationHelper.compose(Techniques.FadeOut, 700, Float.MAX_VALUE, Float.MAX_VALUE)
                .withListener(new CalcuAnimatorListener(this))
                .playOn(findViewById(R.id.layoutBonusPanel));
    }

    public void checkedFacil(View view) {
        // Each selector handler highlights its own button, clears the other two, and sets
        // difficulty and levelKey together.
        facilButton.setBackgroundResource(R.drawable.seleccionado);
        medioButton.setBackgroundResource(R.drawable.seleccionable);
        dificilButton.setBackgroundResource(R.drawable.seleccionable);
        difficulty = 1;
        levelKey = "calculadora_facil";
    }

    public void checkedMedio(View view) {
        facilButton.setBackgroundResource(R.drawable.seleccionable);
        medioButton.setBackgroundResource(R.drawable.seleccionado);
        dificilButton.setBackgroundResource(R.drawable.seleccionable);
        difficulty = 2;
        levelKey = "calculadora_medio";
    }

    public void checkedDificil(View view) {
        facilButton.setBackgroundResource(R.drawable.seleccionable);
        medioButton.setBackgroundResource(R.drawable.seleccionable);
        dificilButton.setBackgroundResource(R.drawable.seleccionado);
        difficulty = 3;
        levelKey = "calculadora_dificil";
    }

    public void pausar(View view) {
        // The pause button is disabled while paused so a second tap can't stack another pause.
        // Music is paused only if a music service exists.
        paused = true;
        pauseButton.setClickable(false);
        RelativeLayout pausedLayout = (RelativeLayout) findViewById(R.id.pausedLayout);
        pausedLayout.setVisibility(View.VISIBLE);
        gameContainer.setVisibility(View.INVISIBLE);
        if (countDownTimer != null) countDownTimer.cancel();
        if (musicService != null) musicService.pause();
    }

    public void continuarJugando(View view) {
        // A new countdown is built from remainingTime, and the old timer isn't reused. Music
        // restarts only if enabled in settings.
        paused = false;
        pauseButton.setClickable(true);
        RelativeLayout pausedLayout = (RelativeLayout) findViewById(R.id.pausedLayout);
        pausedLayout.setVisibility(View.INVISIBLE);
        gameContainer.setVisibility(View.VISIBLE);
        countDownTimer = new ActivityCountdown(this, remainingTime, 5).start();
        if (isMusicEnabled()) {
            if (musicService != null) musicService.start();
        }
    }

    public final void resetGame() {
        // Animations left over from the results screen are cleared before the panels are hidden,
        // so they don't keep playing over the new round.
        answerText.setText("");
        answerInput = "";
        typedDigits = 0;
        pauseButton.setClickable(true);
        gameOver = false;
        resultLayout.clearAnimation();
        scrollView.clearAnimation();
        gamePanel.clearAnimation();
        gameLayout.clearAnimation();
        gamePanel.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        gameLayout.setVisibility(View.INVISIBLE);
        bonusPanel.setVisibility(View.INVISIBLE);
        // A 10 ms FadeIn undoes the FadeOut from noVerAnuncioBonificado, so the bonus panel is
        // visible the next time it's shown.
        AnimationHelper.compose(Techniques.FadeIn, 10, Float.MAX_VALUE, Float.MAX_VALUE)
                .playOn(findViewById(R.id.layoutBonusPanel));
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.bonusContainer);
        rl.setVisibility(View.GONE);
        pauseLabel.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        gameContainer.setVisibility(View.VISIBLE);
        keypadLayout.setVisibility(View.VISIBLE);
        // All eleven keypad buttons are re-enabled and made visible, with the bold font and
        // subpixel text added to their existing paint flags.
        for (int i = 1; i < 12; i++) {
            String idString = "btn" + i;
            int id = getResources().getIdentifier(idString, "id", getPackageName());
            Button b = (Button) findViewById(id);
            b.setTypeface(boldFont);
            b.setPaintFlags(b.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            b.setPressed(false); b.setEnabled(true);
            b.setClickable(true); b.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoadingDialog() {
        // The dialog can be cancelled by the user; the cancel listener is attached right after
        // show and is handled by DialogCancelHandler.
        loadingDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        loadingDialog.setTitle(getString(R.string.running));
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        loadingDialog.setOnCancelListener(new DialogCancelHandler(5, this));
    }

}
