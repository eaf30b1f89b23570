/*
 * Runs a timed memory-pairs arithmetic game: each card shows either an expression or a number, and
 * every expression has exactly one card holding its result. startGame clears the board and
 * counters, juegoInicio hides the overlays and shows the play area, calcuMathParejas deals a new
 * board, and startTimer runs the countdown. juegoTerminado fills the results panel from the shared
 * counters. It then saves through saveBestScore and the base-class score store, or first offers a
 * bonus round through verAnuncioBonificado and noVerAnuncioBonificado. Pausing cancels the
 * countdown, and resuming builds a new one from timeRemaining. onPause and onResume route through
 * the same pause path.
 */
package evdavik.brain.training.Calculo;

import app.ads.ActivityClickDispatcher;
import app.ads.AdManager;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.async.MathParejasRunnable;
import app.async.ParejasAnimatorListener;
import app.base.BaseGameActivity;
import app.base.DialogOkListener;
import app.scores.ActivityCountdown;
import app.scores.DialogCancelHandler;
import app.webview.compat.MultiDispatchAdapter;
import wrappers.ContextWrapperHelper;

import util.VibrationHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import app.strings.KeyStringBuilder;
import evdavik.brain.training.R;

/**
 * Game state is kept in public fields because helper objects built with this, such as
 * ActivityClickDispatcher, ActivityCountdown and MathParejasRunnable, receive the activity itself.
 */
public class CalcuMathParejasActivity extends BaseGameActivity {
    public Animation news;
    /**
     * Card texts in shuffled board order; a card's index here is the tag given to its view, and
     * the pair keys are built from these indices.
     */
    public ArrayList<String> cardpics;
    /**
     * One key per pair, built from the board indices of an expression card and of its result card.
     */
    public ArrayList<String> cardPairs;
    public String pairs;
    public int selectedIndex;
    public long totalTime;
    public RelativeLayout resultLayout;
    public RelativeLayout scoreLayout;
    public RelativeLayout gameOverLayout;
    public TextView scoreWin;
    public TextView timeLabel;
    public TextView timeWin;
    public TextView accuracyLabel;
    public TextView accuracyWin;
    public TextView correctLabel;
    public TextView correctWin;
    public TextView gradeLabel;
    public TextView gradeWin;
    public TextView recTxt;
    public TextView scrcurrent;
    public TextView recordTxt;
    public ProgressBar timeBar;
    public ProgressBar accuracyBar;
    public ProgressBar hintsBar;
    public ProgressBar gradeBar;
    public int screenWidth;
    public Typeface scoreFont;
    public int screenHeight;
    public Typeface textFont;
    public double screenInches;
    public CountDownTimer countDowTimer;
    public LinearLayout winOverLayout;
    public boolean gameOver;
    public LinearLayout playagain;
    public long timeRemaining;
    public LinearLayout menuPanel;
    public ProgressDialog mDRewardBarLoading;
    public RelativeLayout timerLayout;
    public TextView maxBonuslabel;
    public RelativeLayout cardMatrix;
    public TextView message;
    public RelativeLayout bottomLayout;
    public ScrollView scrollPanel;
    public TextView gametitle;
    public TextView bbanner;
    public DisplayMetrics displayMetrics;
    public Button pauseBtn;
    public ArrayList<View> cardViews;
    public Button menuBtn;
    public Button noAdButton;
    public Button watchBtn;
    public Animation slideUp;
    public Animation speedin;
    public Animation slideDown;
    public Animation newslide;
    public int wrongCount = 0;
    public int correctCount = 0;
    public int score = 0;
    public boolean pauseClicked = false;
    /**
     * Number of expression/result pairs on the current board, so the board holds twice this many
     * cards.
     */
    public int numbreCards = 0;
    public int currentCard = 0;
    /**
     * Board tier: picks the row count and the number ranges in calcuMathParejas, and adds 10 s per
     * step above 1 to the per-attempt time shown by juegoTerminado.
     */
    public int newLevel = 1;
    /**
     * Set once the bonus panel has been offered, so the offer is not repeated and the bonus
     * seconds are counted in the per-attempt time.
     */
    public boolean isCongra = false;
    public boolean adCancelled = false;
    public boolean video = false;
    /**
     * Bonus seconds, used both in the bonus message and in the per-attempt time.
     */
    public final int maxBonus;
    /**
     * Key under which every score, grade and play count of this game is read and written.
     */
    public final String key;
    /**
     * Sync flag passed with each insertScore/updateScore call; juegoTerminado sets it from the
     * sign-in state and resets it to false at the end.
     */
    public boolean synched;

    public CalcuMathParejasActivity() {
        maxBonus = 15;
        key = "calcu_math_parejas";
        synched = false;
    }

    /**
     * Builds the results screen from the finished round's counters. It then uses the number of
     * games already stored under key to decide whether to record a first entry, save and show the
     * grade dialog, offer the bonus, or simply save the best score.
     */
    public static void juegoTerminado(CalcuMathParejasActivity activity) {
        String key = activity.key;
        // On screens shorter than 400 px the ad container is removed so the results panel has
        // room.
        if (activity.screenHeight < 400) {
            activity.adContainer.setVisibility(View.GONE);
        }
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.startAnimation(activity.slideDown);
        // A negative score is shown and saved as 0.
        if (activity.score < 0) {
            activity.score = 0;
        }
        TextView scoreView = activity.scoreWin;
        StringBuilder builder = new StringBuilder().append(activity.getString(R.string.score_label_022e)).append(": ");
        AnimationHelper.appendAndSetText(activity.score, builder, scoreView);
        activity.correctWin.setText(String.valueOf(activity.correctCount));
        int correct = activity.correctCount;
        // Accuracy is correct over all attempts: 9 correct and 3 wrong give 75 %. With no
        // attempts, 0 / 0.0 is NaN and Math.round(NaN) is 0, so "0%" is shown.
        int attempts = activity.wrongCount + correct;
        double attemptsDouble = attempts;
        int accuracy = (int) Math.round(correct / attemptsDouble * 100.0);
        activity.accuracyWin.setText(String.valueOf(accuracy) + "%");
        // The play time is 60 s, 10 s more per cleared board and the bonus seconds after a bonus
        // round (isCongra is already set then). With no attempts this is Infinity, so the zero
        // case below prints "0 s" instead. 60 s and 12 attempts give "5 s".
        Double secondsPerAttempt = (60 + 10 * (activity.newLevel - 1) + (activity.isCongra ? activity.maxBonus : 0)) / attemptsDouble;
        if (attempts == 0) {
            activity.timeWin.setText("0 s");
        } else {
            // "#.##" keeps at most two decimals and drops trailing zeros: 60 / 12 prints "5", 60 /
            // 13 prints "4.62".
            Format format = new DecimalFormat("#.##");
            activity.timeWin.setText(format.format(secondsPerAttempt) + " s");
        }
        // The bars are only animated when there were attempts. The time bar's max is attempts ×
        // 100 and its end value is that max minus correct × 100, i.e. wrong × 100: 12 attempts
        // with 9 correct give max 1200 and end value 300.
        if (attempts != 0) {
            ProgressBar bar = activity.timeBar;
            int timeMax = attempts * 100;
            bar.setMax(timeMax);
            Animation timeAnimation = new ProgressAnimation(activity.timeBar, timeMax, timeMax - activity.correctCount * 100);
            timeAnimation.setDuration(1500L);
            activity.timeBar.startAnimation(timeAnimation);
            activity.accuracyBar.setMax(1000);
            // The accuracy bar's end value is 1000 minus ten times the percentage: 75 % gives 250.
            Animation accuracyAnimation = new ProgressAnimation(activity.accuracyBar, 1000.0F, 1000 - accuracy * 10);
            accuracyAnimation.setDuration(1500L);
            activity.accuracyBar.startAnimation(accuracyAnimation);
            activity.hintsBar.setMax(1000);
            // hintsBar always gets 0.0F as its end value on this path.
            Animation hintsAnimation = new ProgressAnimation(activity.hintsBar, 1000.0F, 0.0F);
            hintsAnimation.setDuration(1500L);
            activity.hintsBar.startAnimation(hintsAnimation);
        } else {
            // With no attempts the three bars are set straight to full at max 100, with no
            // animation.
            activity.timeBar.setMax(100);
            activity.timeBar.setProgress(100);
            activity.accuracyBar.setMax(100);
            activity.accuracyBar.setProgress(100);
            activity.hintsBar.setMax(100);
            activity.hintsBar.setProgress(100);
        }
        // The grade maps the score linearly onto 0–10 and is capped at 10: a score of 2750 gives
        // 5.0, and 6000 gives 10.
        double grade = (double) activity.score / 5500 * 10.0;
        Double gradeValue = grade;
        if (grade >= 10.0) {
            gradeValue = 10.0;
        }
        Format gradeFormat = new DecimalFormat("#.#");
        // The text shows one decimal, but the bar uses the grade rounded to an integer: 7.46 shows
        // "7.5" while the bar's end value is 1000 - 700 = 300.
        int roundedGrade = (int) Math.round(gradeValue.doubleValue());
        activity.gradeWin.setText(gradeFormat.format(gradeValue));
        activity.gradeBar.setMax(1000);
        Animation gradeAnimation = new ProgressAnimation(activity.gradeBar, 1000.0F, 1000 - roundedGrade * 100);
        gradeAnimation.setDuration(1500L);
        activity.gradeBar.startAnimation(gradeAnimation);
        // Anchors the scroll panel below llMenuJuego, the menuPanel shown by showResultPanels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.scrollPanel.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.llMenuJuego);
        activity.scrollPanel.setLayoutParams(layoutParams);
        // No stored entry yet: a placeholder row is inserted with description "0", count 0 and
        // zero totals. No best score is saved and nothing is submitted on this path.
        if (!activity.hasPlayerScore(key, false)) {
            activity.recTxt.setText(activity.getString(R.string.first_score_registered_0123));
            activity.recTxt.setTextColor(Color.parseColor("#52666b"));
            activity.insertScore(activity.key, "0", 0, 0.0, 0, activity.synched);
            activity.showResultPanels();
        } else {
            // The score is submitted below when signed in, so the rows are written as uploaded.
            activity.synched = activity.isSignedIn();
            // The branches below depend on this count: exactly 2 saves and shows the grade dialog,
            // more than 2 may offer the bonus, and anything else only saves the best score.
            int playCount = activity.getTotalGamesPlayed(key, false);
            if (playCount == 2) {
                activity.saveBestScore();
                activity.saveGrades(true, key, false, activity.synched);
                // The dialog is not cancelable, so only its Ok button, handled by
                // DialogOkListener(29), closes it.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity,
                        android.R.style.Theme_DeviceDefault_Light_Dialog);
                dialogBuilder.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
                dialogBuilder.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_msg_009c)));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Ok", new DialogOkListener(29));
                dialogBuilder.create().show();
                activity.showResultPanels();
            } else if (playCount > 2) {
                GameRecord record = activity.getScoreRecord(key);
                float best;
                int threshold;
                if (record != null) {
                    // The stored best is parsed from the record's description, and the lower edge
                    // of the bonus window comes from f_2.roundScaled(best, 100, 75). Without a
                    // record, both stay 0.
                    best = Float.valueOf(record.description);
                    threshold = f_2.roundScaled(best, 100.0F, 75.0F);
                } else {
                    threshold = 0;
                    best = 0.0F;
                }
                // No bonus is offered when the bonus was already given this game, or when the
                // stored best is 0.
                if (record != null && !activity.isCongra && best != 0.0F) {
                    int score = activity.score;
                    // Close to the best score: offer the bonus panel once
                    if (best >= score && score >= threshold) {
                        // In the bonus branch the results panel stays hidden and saveBestScore is
                        // not called here; the message shows maxBonus (15) between two string
                        // resources, and isCongra blocks a second offer.
                        activity.scrollPanel.setVisibility(View.INVISIBLE);
                        activity.message.setText(Html.fromHtml(activity.getString(R.string.bonus_msg_prefix_0228) + String.valueOf(activity.maxBonus)
                                + activity.getString(R.string.bonus_msg_suffix_0229)));
                        activity.winOverLayout.setVisibility(View.VISIBLE);
                        activity.isCongra = true;
                    } else {
                        activity.showResultPanels();
                        activity.saveBestScore();
                    }
                } else {
                    activity.showResultPanels();
                    activity.saveBestScore();
                }
                // Every path with more than two stored games also calls saveGrades, with false
                // where the two-game path passed true.
                activity.saveGrades(false, key, false, activity.synched);
            } else {
                activity.showResultPanels();
                activity.saveBestScore();
            }
            // The flag is written with commit, which writes synchronously, before any leaderboard
            // submission.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();
            // The score is submitted to the leaderboard and achievements are checked only while
            // signed in, matching the synched value set above.
            if (activity.isSignedIn()) {
                activity.submitScore(activity.getString(R.string.lb_calcu_math_parejas_013b), activity.score);
                activity.checkTotalAchievements();
            }
        }
        // Reset so later inserts and updates outside this method default to not synced.
        activity.synched = false;
    }

    /**
     * Deals a new board for newLevel. It generates unique expression/result pairs, shuffles them
     * into cardpics, records each pair's board indices in cardPairs, then sizes and places one
     * TextView per card in a three-column grid inside cardMatrix.
     */
    public final void calcuMathParejas() {
        cardpics = new ArrayList<>();
        ArrayList<String> operations = new ArrayList<>();
        Random rand = new Random();
        int level = newLevel;
        int rows = 4;
        // Rows × 3 cards, halved into pairs: levels 1–2 give 4 rows and 6 pairs, levels 3–4 give 6
        // rows and 9 pairs, and higher levels give 8 rows and 12 pairs.
        numbreCards = (level != 1 && level != 2 ? level != 3 && level != 4 ? 8 : 6 : 4) * 3 / 2;
        for (int i = 0; i < numbreCards; i++) {
            // Picks the operator: 1 addition, 2 subtraction, 3 multiplication, anything else (4)
            // division.
            int operation = rand.nextInt(4) + 1;
            int result;
            if (operation == 1) {
                int a;
                int b;
                do {
                    // Up to level 3 both operands are 1–99; from level 4, a is 1–130 and b is
                    // 1–119. Each loop redraws while the result text is already on the board, so
                    // all results are distinct.
                    if (newLevel <= 3) {
                        a = rand.nextInt(99) + 1;
                        b = rand.nextInt(99) + 1;
                    } else {
                        a = rand.nextInt(130) + 1;
                        b = rand.nextInt(119) + 1;
                    }
                    result = a + b;
                } while (cardpics.contains(String.valueOf(result)));
                cardpics.add(a + " + " + b);
                operations.add(a + " + " + b);
            } else if (operation == 2) {
                int a;
                int b;
                do {
                    if (newLevel <= 3) {
                        a = rand.nextInt(99) + 1;
                        b = rand.nextInt(99) + 1;
                    } else {
                        a = rand.nextInt(130) + 1;
                        b = rand.nextInt(119) + 1;
                    }
                    // The difference is taken as larger minus smaller, so it is never negative;
                    // equal operands give 0.
                    result = a > b ? a - b : b - a;
                } while (cardpics.contains(String.valueOf(result)));
                // The expression is written with the larger operand first, so its value matches
                // the stored result.
                if (a > b) {
                    cardpics.add(a + " - " + b);
                    operations.add(a + " - " + b);
                } else {
                    cardpics.add(b + " - " + a);
                    operations.add(b + " - " + a);
                }
            } else if (operation == 3) {
                int a;
                int b;
                do {
                    if (newLevel <= 3) {
                        // Factors are 1–14 and 1–9 up to level 3, and 1–19 and 1–14 beyond. The
                        // card is written as "b * a".
                        a = rand.nextInt(14) + 1;
                        b = rand.nextInt(9) + 1;
                    } else {
                        a = rand.nextInt(19) + 1;
                        b = rand.nextInt(14) + 1;
                    }
                    result = a * b;
                } while (cardpics.contains(String.valueOf(result)));
                cardpics.add(b + " * " + a);
                operations.add(b + " * " + a);
            } else {
                int dividend;
                int divisor;
                do {
                    int quotient;
                    if (newLevel <= 3) {
                        // Division is built backwards from the quotient, so it is always exact:
                        // quotient 7 and divisor 4 give "28 / 4" with result 7.
                        quotient = rand.nextInt(19) + 1;
                        divisor = rand.nextInt(9) + 1;
                    } else {
                        quotient = rand.nextInt(24) + 1;
                        divisor = rand.nextInt(19) + 1;
                    }
                    dividend = quotient * divisor;
                    result = dividend / divisor;
                } while (cardpics.contains(String.valueOf(result)));
                cardpics.add(dividend + " / " + divisor);
                operations.add(dividend + " / " + divisor);
            }
            // The result card follows its expression, so operations alternates expression, result
            // in unshuffled order.
            cardpics.add(String.valueOf(result));
            operations.add(String.valueOf(result));
        }
        // Only cardpics is shuffled; operations keeps the pairing order that the loop below relies
        // on.
        Collections.shuffle(cardpics);
        cardPairs = new ArrayList<>();
        // Each pair key is the shuffled index of the operation followed by the index of its result
        String first = null;
        // indexOf returns the first match, and this works because no two cards share a text:
        // results are kept distinct, and two equal expressions would have the same result.
        for (int i = 0; i < operations.size(); i++) {
            if (i % 2 == 0) {
                first = String.valueOf(cardpics.indexOf(operations.get(i)));
            } else {
                cardPairs.add(KeyStringBuilder.of(first).append(String.valueOf(cardpics.indexOf(operations.get(i)))).toString());
            }
        }
        double width = screenWidth;
        // Cards are width / 3.6 wide in slots of width / 3.3, and the gap is the slot minus the
        // exact card width. At 1080 px the card is 300 px and the gap is (int) 27.27 = 27 px.
        double cardWidthExact = width / 3.6;
        int cardWidth = (int) cardWidthExact;
        double slot = width / 3.3;
        int margin = (int) (slot - cardWidthExact);
        double heightBase;
        double heightDivisor;
        // Above 6.5 inches, cards narrow to width / 3.7, which widens the gap. At 1080 px this
        // gives 291 px cards and a 35 px gap, and the height divisor becomes 11.9.
        if (screenInches > 6.5) {
            double wideCard = width / 3.7;
            cardWidth = (int) wideCard;
            margin = (int) (slot - wideCard);
            heightBase = screenHeight;
            heightDivisor = 11.9;
        } else {
            int height = screenHeight;
            if (height < 800) {
                heightBase = height;
                heightDivisor = 11.5;
            } else {
                heightBase = height;
                heightDivisor = 10.5;
            }
        }
        // Card height is a fraction of the screen height minus the gap. At 1920 px with divisor
        // 10.5: 182.86 - 27 = 155.86, stored as 155.
        int cardHeight = (int) (heightBase / heightDivisor - margin);
        level = newLevel;
        // Same tier rule as numbreCards, so rows × 3 equals cardpics.size() and cardIndex never
        // runs past the list.
        if (level != 1 && level != 2) {
            rows = level != 3 && level != 4 ? 8 : 6;
        }
        this.cardViews = new ArrayList<>();
        currentCard = 0;
        // Starts at -1 because it is incremented before use, so the first card gets index 0 and
        // tag "0".
        int cardIndex = -1;
        for (int row = 0; row < rows; row++) {
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
            for (int column = 0; column < 3; column++) {
                cardIndex++;
                TextView drawCard = new TextView(this);
                if (screenInches > 6.5) {
                    drawCard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27.0F);
                } else {
                    int height = screenHeight;
                    if (height < 800) {
                        drawCard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    } else if (height < 950) {
                        drawCard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                    } else {
                        drawCard.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                    }
                }
                drawCard.setText(cardpics.get(cardIndex));
                drawCard.setTypeface(scoreFont);
                drawCard.setTextColor(Color.parseColor("#484848"));
                drawCard.setGravity(Gravity.CENTER);
                // The tag is the card's index in cardpics, the same number used in the cardPairs
                // keys.
                drawCard.setTag(String.valueOf(cardIndex));
                String rowId = String.valueOf(row + 1);
                // The view id joins the 1-based row and column digits: row 2, column 3 gives 23.
                // Rows stop at 8, so every id is two digits.
                String cardId = rowId + String.valueOf(column + 1);
                drawCard.setBackgroundResource(R.drawable.pair_card_normal_0155);
                drawCard.setId(Integer.parseInt(cardId));
                // Each card is offset by whole slots: left = column × (gap + width) and top = row
                // × (gap + height). With a 300 px card and a 27 px gap, column 2 starts at 654 px.
                params.setMargins(margin * column + column * cardWidth, margin * row + row * cardHeight, 0, 0);
                drawCard.setLayoutParams(params);
                drawCard.setOnClickListener(new ActivityClickDispatcher(this, drawCard, 11));
                cardMatrix.addView(drawCard);
                // A fresh LayoutParams object for every card, because the view just added keeps
                // the one it was given, and changing it would move that card too.
                params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
            }
        }
    }

    /**
     * Shows whether the record was beaten and writes the stored entry for key. The count goes up
     * by one, and this game's capped grade and score are added to the record's average and level
     * fields.
     */
    public final void saveBestScore() {
        double grade = (double) this.score / 5500 * 10.0;
        Double gradePercent = grade;
        if (grade >= 10.0) {
            gradePercent = 10.0;
        }
        GameRecord scr = getScoreRecord(key);
        if (scr != null) {
            // The stored best is kept as text in description and parsed as an int for the
            // comparison.
            if (Integer.parseInt(scr.description) < this.score) {
                recTxt.setText(getString(R.string.new_record_01f7));
                recTxt.setTextColor(Color.parseColor("#DBA901"));
                scrcurrent.setText(String.valueOf(this.score));
                scrcurrent.setTextColor(Color.parseColor("#DBA901"));
            } else {
                recTxt.setText(getString(R.string.record_not_beaten_0192));
                recTxt.setTextColor(Color.parseColor("#52666b"));
                scrcurrent.setText(scr.description);
                scrcurrent.setTextColor(Color.parseColor("#52666b"));
            }
            int best = Integer.parseInt(scr.description);
            int score = this.score;
            // A new best writes the score as the description; otherwise the description argument
            // is an empty string.
            if (best < score) {
                updateScore(key, String.valueOf(score), scr.count + 1, gradePercent + scr.average, this.score + scr.level, synched);
                return;
            }
            updateScore(key, "", scr.count + 1, gradePercent + scr.average, scr.level + this.score, synched);
            return;
        }
        // With no record, this game becomes the best score and the entry is inserted with count 1.
        recTxt.setText(getString(R.string.new_record_01f7));
        recTxt.setTextColor(Color.parseColor("#DBA901"));
        scrcurrent.setText(String.valueOf(this.score));
        scrcurrent.setTextColor(Color.parseColor("#DBA901"));
        insertScore(key, String.valueOf(this.score), 1, gradePercent, this.score, synched);
    }

    /**
     * The timer is kept in countDowTimer so that pausar, onPause and onBackPressed can cancel it.
     */
    public final void startTimer(long millis) {
        countDowTimer = new ActivityCountdown(this, millis, 8).start();
    }

    public final void showLoadingDialog() {
        // The dialog can be cancelled by the user, and its cancel listener is attached after show.
        mDRewardBarLoading = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        mDRewardBarLoading.setTitle(getString(R.string.progress_title_0072));
        mDRewardBarLoading.setMessage(getString(R.string.progress_message_0073));
        mDRewardBarLoading.setCancelable(true);
        mDRewardBarLoading.show();
        mDRewardBarLoading.setOnCancelListener(new DialogCancelHandler(7, this));
    }

    public final void showResultPanels() {
        menuPanel.setVisibility(View.VISIBLE);
        menuPanel.startAnimation(slideDown);
        scrollPanel.setVisibility(View.VISIBLE);
        scrollPanel.startAnimation(slideDown);
    }

    /**
     * Returns the screen to the playing state. It makes the pause button usable, hides every
     * result, game-over and bonus overlay, and shows the card grid and bottom bar.
     */
    public final void juegoInicio() {
        pauseBtn.setClickable(true);
        gameOver = false;
        // Animations left from the results screen are cleared before the panels are hidden.
        gameOverLayout.clearAnimation();
        resultLayout.clearAnimation();
        scrollPanel.clearAnimation();
        menuPanel.clearAnimation();
        gameOverLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        scrollPanel.setVisibility(View.INVISIBLE);
        menuPanel.setVisibility(View.INVISIBLE);
        winOverLayout.setVisibility(View.INVISIBLE);
        // Fades llBonus, the same view as winOverLayout, back in over 10 ms while it is invisible,
        // so an earlier FadeOut from noVerAnuncioBonificado does not leave it transparent the next
        // time it is shown.
        AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE).playOn(findViewById(R.id.llBonus));
        ((RelativeLayout) findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);
        bbanner.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        cardMatrix.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(context)));
    }

    /**
     * Resumes from the pause screen. A cancelled CountDownTimer cannot be resumed, so startTimer
     * builds a new one from timeRemaining.
     */
    public void continuarJugando(View view) {
        pauseClicked = false;
        pauseBtn.setClickable(true);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.INVISIBLE);
        cardMatrix.setVisibility(View.VISIBLE);
        startTimer(timeRemaining);
        // Music restarts only when enabled and the service reference is present.
        if (isMusicEnabled()) {
            MusicService service = musicService;
            if (service != null) {
                service.start();
            }
        }
    }

    /**
     * Declines the bonus: fades the bonus panel out over 700 ms, and ParejasAnimatorListener
     * receives the animation's events.
     */
    public void noVerAnuncioBonificado(View view) {
        AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE).withListener(new ParejasAnimatorListener(this))
                .playOn(findViewById(R.id.llBonus));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The countdown is cancelled so it cannot fire after the activity finishes.
        CountDownTimer timer = this.countDowTimer;
        if (timer != null) {
            timer.cancel();
        }
        // For non-premium users, K1_2.gamesSinceInterstitial counts up to 2. From then on each back press posts
        // MathParejasRunnable after 50 ms instead of counting.
        if (!AppFlags.adsRemoved) {
            if (K1_2.gamesSinceInterstitial >= 2) {
                new Handler().postDelayed(new MathParejasRunnable(this, 0), 50L);
            } else {
                K1_2.gamesSinceInterstitial++;
            }
        }
        finish();
        overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);
    }

    /**
     * Loads the layout, fonts and animations, finds every view, and measures the screen. It then
     * scales layout sizes and text sizes in tiers: larger than 6.5 inches, dense small screens,
     * and heights below 800 and below 400 px.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_calcu_math_parejas);
        PreferenceManager.getDefaultSharedPreferences(this);
        scoreFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        textFont = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_pulse_0041);
        speedin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_0027);
        slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);
        newslide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_new_0040);
        news = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse_0010);
        scrollPanel = (ScrollView) findViewById(R.id.scrollComoJugar);
        bbanner = (TextView) findViewById(R.id.txtCom_jugar);
        bbanner.setTypeface(scoreFont);
        menuBtn = (Button) findViewById(R.id.btnJugar);
        menuBtn.setTypeface(scoreFont);

        DisplayMetrics widthMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(widthMetrics);
        screenWidth = widthMetrics.widthPixels;

        DisplayMetrics heightMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
        screenHeight = heightMetrics.heightPixels;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Physical diagonal in inches from the pixel size and per-axis dpi: 1080 × 1920 px at 440
        // dpi is 2.45 × 4.36 in, about 5.0 in.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2.0);
        double diagonal = Math.sqrt(Math.pow(dm.heightPixels / dm.ydpi, 2.0) + x);
        int widthPixels = dm.widthPixels;
        // Recompute with densityDpi when xdpi/ydpi give an implausibly large screen
        if (widthPixels < 800 && diagonal > 6.0) {
            // The fallback uses densityDpi on both axes: 720 × 1280 px at 320 dpi is 2.25 × 4 in,
            // about 4.59 in.
            double density = dm.densityDpi;
            double heightInches = dm.heightPixels / density;
            double widthSquared = Math.pow(widthPixels / density, 2.0);
            diagonal = Math.sqrt(Math.pow(heightInches, 2.0) + widthSquared);
        }
        screenInches = diagonal;

        displayMetrics = getResources().getDisplayMetrics();
        watchBtn = (Button) findViewById(R.id.btnRegresar);
        watchBtn.setTypeface(scoreFont);
        maxBonuslabel = (TextView) findViewById(R.id.txtBonusMensaje);
        maxBonuslabel.setTypeface(scoreFont);
        message = (TextView) findViewById(R.id.txtBonusPuntos);
        message.setTypeface(scoreFont);
        playagain = (LinearLayout) findViewById(R.id.llAnuncioBonificado);
        menuPanel = (LinearLayout) findViewById(R.id.llMenuJuego);
        winOverLayout = (LinearLayout) findViewById(R.id.llBonus);
        timerLayout = (RelativeLayout) findViewById(R.id.rlPause);
        cardMatrix = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
        gametitle = (TextView) findViewById(R.id.txtTiempo);
        gametitle.setTypeface(scoreFont);
        // One dp converted to pixels, used as the shadow radius and as both shadow offsets.
        float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, getResources().getDisplayMetrics());
        gametitle.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        pauseBtn = (Button) findViewById(R.id.btnPause);
        noAdButton = (Button) findViewById(R.id.btnContinuarJugando);
        noAdButton.setTypeface(scoreFont);
        resultLayout = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
        scoreLayout = (RelativeLayout) findViewById(R.id.rlprimerpunt);
        gameOverLayout = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
        recordTxt = (TextView) findViewById(R.id.txtTiempoFinalizado);
        recordTxt.setTypeface(scoreFont);
        scoreWin = (TextView) findViewById(R.id.txtPuntos);
        scoreWin.setTypeface(scoreFont);
        scoreWin.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        timeLabel = (TextView) findViewById(R.id.velresp);
        timeLabel.setTypeface(scoreFont);
        timeWin = (TextView) findViewById(R.id.txtVelresp);
        timeWin.setTypeface(scoreFont);
        accuracyLabel = (TextView) findViewById(R.id.precision);
        accuracyLabel.setTypeface(scoreFont);
        accuracyWin = (TextView) findViewById(R.id.txtPrecision);
        accuracyWin.setTypeface(scoreFont);
        correctLabel = (TextView) findViewById(R.id.correcto);
        correctLabel.setTypeface(scoreFont);
        correctWin = (TextView) findViewById(R.id.txtCorrecto);
        correctWin.setTypeface(scoreFont);
        gradeLabel = (TextView) findViewById(R.id.nota);
        gradeLabel.setTypeface(scoreFont);
        gradeWin = (TextView) findViewById(R.id.txtNota);
        gradeWin.setTypeface(scoreFont);
        recTxt = (TextView) findViewById(R.id.maxPunt);
        recTxt.setTypeface(scoreFont);
        scrcurrent = (TextView) findViewById(R.id.txtMaxPunt);
        scrcurrent.setTypeface(scoreFont);
        timeBar = (ProgressBar) findViewById(R.id.progressBar1);
        accuracyBar = (ProgressBar) findViewById(R.id.progressBar2);
        hintsBar = (ProgressBar) findViewById(R.id.progressBar3);
        gradeBar = (ProgressBar) findViewById(R.id.progressBar4);
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        ((RelativeLayout) findViewById(R.id.rlComoJugar)).getLayoutParams().width = (int) (screenWidth * 0.9);
        TextView descriptionTxt = (TextView) findViewById(R.id.txtExplicJuego);
        descriptionTxt.setTypeface(textFont);
        descriptionTxt.getLayoutParams().width = (int) (screenWidth * 0.75);
        TextView subtitleTxt = (TextView) findViewById(R.id.txtNomJuego);
        subtitleTxt.setTypeface(scoreFont);
        View headerImage = (ImageView) findViewById(R.id.imgExplic);
        headerImage.getLayoutParams().width = (int) (screenWidth / 2.2);
        headerImage.getLayoutParams().height = (int) (screenWidth / 2.5);
        bottomLayout.getLayoutParams().width = (int) (screenWidth * 0.9);
        scoreLayout.getLayoutParams().width = (int) (screenWidth * 0.9);
        scoreWin.getLayoutParams().width = (int) (screenWidth * 0.65);
        scoreWin.getLayoutParams().height = (int) (screenHeight * 0.1);
        // screenWidth / 4 is integer division before the 2.1 factor: 1080 / 4 = 270, times 2.1
        // gives 567 px.
        menuBtn.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        menuBtn.getLayoutParams().height = screenWidth / 6;
        watchBtn.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        watchBtn.getLayoutParams().height = screenWidth / 6;
        playagain.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
        playagain.getLayoutParams().height = screenWidth / 6;
        pauseBtn.getLayoutParams().width = screenWidth / 9;
        pauseBtn.getLayoutParams().height = screenWidth / 9;
        timerLayout.getLayoutParams().width = (int) (screenWidth * 0.7);
        timerLayout.getLayoutParams().height = screenHeight / 8;
        timeBar.getLayoutParams().height = screenHeight / 28;
        accuracyBar.getLayoutParams().height = screenHeight / 28;
        hintsBar.getLayoutParams().height = screenHeight / 28;
        gradeBar.getLayoutParams().height = screenHeight / 28;
        // Margins on layoutParams1 (score text) and layoutParams2 (bottom bar) are changed in
        // several branches below and applied once after all of them.
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) scoreLayout.getLayoutParams();
        layoutParams.setMargins(0, screenHeight / 50, 0, 0);
        scoreLayout.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams layoutParams1 = (RelativeLayout.LayoutParams) scoreWin.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        if (screenInches > 6.5) {
            layoutParams1.setMargins(0, screenHeight / 30, 0, 0);
            layoutParams2.setMargins(0, screenHeight / 20, 0, 0);
            menuBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            bbanner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            subtitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            descriptionTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
            gametitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            gametitle.getLayoutParams().width = (int) (screenWidth / 4.5);
            gametitle.getLayoutParams().height = screenWidth / 8;
            watchBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            maxBonuslabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            scoreWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            timeWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            correctLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            correctWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            accuracyWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            gradeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            gradeWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0F);
            recTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31.0F);
            scrcurrent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33.0F);
            noAdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42.0F);
        } else {
            int height = screenHeight;
            // Small-text tier: under 500 px tall above medium density, under 1000 px tall at xhigh
            // density or more, or under 1000 px wide above 400 dpi. Screens that match here never
            // reach the height-below-800 branch.
            if (height < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || height < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH
                    || screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400) {
                ViewGroup.MarginLayoutParams layoutParams3 = (RelativeLayout.LayoutParams) menuBtn.getLayoutParams();
                layoutParams3.setMargins(0, 20, 0, 0);
                menuBtn.setLayoutParams(layoutParams3);
                scrollPanel.setPadding(scrollPanel.getPaddingLeft(), scrollPanel.getPaddingTop(), scrollPanel.getPaddingRight(), 0);
                menuBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                bbanner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                subtitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                descriptionTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                watchBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                maxBonuslabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                gametitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                gametitle.getLayoutParams().width = screenWidth / 4;
                gametitle.getLayoutParams().height = screenWidth / 7;
                recordTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                scoreWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                timeWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                correctLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                correctWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                accuracyWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                gradeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                gradeWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                recTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                scrcurrent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                noAdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            } else if (height < 800) {
                menuBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
                bbanner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                subtitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                descriptionTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                gametitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                scoreWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
                timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                timeWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                correctLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                correctWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                accuracyWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                gradeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                gradeWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                watchBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                maxBonuslabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                recTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                scrcurrent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                noAdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0F);
                // Inside the height-below-800 tier, screens under 400 px override the sizes just
                // set with smaller ones.
                if (screenHeight < 400) {
                    menuBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                    bbanner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    subtitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    descriptionTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                    watchBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                    maxBonuslabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                    message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    scoreWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                    timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    timeWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    correctLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    correctWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    accuracyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    accuracyWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    gradeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    gradeWin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    recTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    scrcurrent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    noAdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                }
            }
        }
        // Applies to every screen under 800 px whatever its inch tier, so these button sizes and
        // margins replace the ones set earlier: 1080 / 4 = 270, times 1.8 gives 486 px.
        if (screenHeight < 800) {
            ViewGroup.MarginLayoutParams layoutParams3 = (RelativeLayout.LayoutParams) cardMatrix.getLayoutParams();
            layoutParams3.setMargins(0, 0, 0, 0);
            cardMatrix.setLayoutParams(layoutParams3);
            ViewGroup.MarginLayoutParams layoutParams4 = (RelativeLayout.LayoutParams) menuBtn.getLayoutParams();
            layoutParams4.setMargins(0, 10, 0, 0);
            menuBtn.setLayoutParams(layoutParams4);
            menuBtn.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            menuBtn.getLayoutParams().height = screenWidth / 7;
            watchBtn.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            watchBtn.getLayoutParams().height = screenWidth / 7;
            playagain.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
            playagain.getLayoutParams().height = screenWidth / 7;
            layoutParams1.setMargins(0, screenHeight / 45, 0, 0);
            layoutParams2.setMargins(0, screenHeight / 30, 0, 0);
            gametitle.getLayoutParams().width = (int) (screenWidth / 4.5);
            gametitle.getLayoutParams().height = screenWidth / 8;
            int height = screenHeight;
            // Under 400 px the score and bottom-bar margins shrink again, the header image becomes
            // square, and the menu button's top margin drops to 5 px.
            if (height < 400) {
                layoutParams1.setMargins(0, height / 50, 0, 0);
                layoutParams2.setMargins(0, screenHeight / 40, 0, 0);
                headerImage.getLayoutParams().width = screenWidth / 3;
                headerImage.getLayoutParams().height = screenWidth / 3;
                ViewGroup.MarginLayoutParams layoutParams5 = (RelativeLayout.LayoutParams) descriptionTxt.getLayoutParams();
                layoutParams5.setMargins(0, 0, 0, 0);
                descriptionTxt.setLayoutParams(layoutParams5);
                layoutParams4.setMargins(0, 5, 0, 0);
                menuBtn.setLayoutParams(layoutParams4);
            }
        }
        scoreWin.setLayoutParams(layoutParams1);
        bottomLayout.setLayoutParams(layoutParams2);
        // An interstitial is shown on entry once the counter has reached 2, unless ads are
        // removed.
        if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            showInterstitial();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen always stops the countdown.
        CountDownTimer timer = this.countDowTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Marked as paused only mid-game: not over, and the how-to-play banner is not showing.
        if (!gameOver && !bbanner.isShown()) {
            pauseClicked = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A game interrupted by onPause comes back through a replayed click on pauseBtn rather
        // than by restarting the timer here.
        if (pauseClicked) {
            pauseBtn.performClick();
        }
        // The ad manager is created on first use and an interstitial is loaded. Any exception
        // during ad setup is ignored, so resuming still completes.
        if (!AppFlags.adsRemoved) {
            try {
                if (interstitialAd == null) {
                    interstitialAd = new AdManager(this);
                }
                loadInterstitial();
            } catch (Exception e) {}
        }
    }

    /**
     * Freezes the round. The pause button stays unclickable until continuarJugando re-enables it,
     * the grid is hidden, and the countdown is cancelled.
     */
    public void pausar(View view) {
        pauseClicked = true;
        pauseBtn.setClickable(false);
        ((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.VISIBLE);
        cardMatrix.setVisibility(View.INVISIBLE);
        CountDownTimer timer = this.countDowTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Music is paused whenever the service reference exists, whether or not music is enabled.
        MusicService service = musicService;
        if (service != null) {
            service.pause();
        }
    }

    /**
     * Starts a fresh round. An interstitial shows first only when a game has just ended and the
     * counter has reached 2.
     */
    public void startGame(View view) {
        if (gameOver && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
            showInterstitial();
        }
        // Old cards are removed because calcuMathParejas only adds views.
        cardMatrix.removeAllViews();
        // 60 000 ms matches the 60 s base that juegoTerminado uses for the per-attempt time.
        totalTime = 60000L;
        juegoInicio();
        isCongra = false;
        wrongCount = 0;
        correctCount = 0;
        score = 0;
        currentCard = 0;
        timeRemaining = 0L;
        // The counters and level are reset before calcuMathParejas runs, because it reads newLevel
        // to size the board.
        newLevel = 1;
        scrcurrent.setText("");
        calcuMathParejas();
        startTimer(totalTime);
    }

    /**
     * Accepts the bonus offer: checks the network, then shows the loading dialog and asks the ad
     * manager to load a rewarded ad for MultiDispatchAdapter(28, this).
     */
    public void verAnuncioBonificado(View view) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first, then mobile, then the active network. Any connected one lets the
        // ad load, and only when all three fail is the no-connection message shown.
        NetworkInfo networkinfow = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkinfow == null || !networkinfow.isConnected()) {
            NetworkInfo networkinfom = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkinfom == null || !networkinfom.isConnected()) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    VibrationHelper.showMessage(this, getString(R.string.no_connection_009e));
                    return;
                }
            }
        }
        // Both flags are cleared before each ad request, so values left from an earlier request
        // are not carried over.
        adCancelled = false;
        video = false;
        try {
            showLoadingDialog();
            if (interstitialAd == null) {
                interstitialAd = new AdManager(this);
            }
            interstitialAd.loadAd(new MultiDispatchAdapter(28, this));
            return;
        } catch (Exception e) {
            // If starting the load throws, the loading dialog is dismissed and a failure toast is
            // shown. A failure of the toast itself is ignored.
            ProgressDialog dialog = this.mDRewardBarLoading;
            if (dialog != null) {
                dialog.dismiss();
            }
            try {
                Toast.makeText(getApplicationContext(), getString(R.string.ad_load_failed_toast_00c5), Toast.LENGTH_LONG).show();
            } catch (Exception e2) {}
            return;
        }
    }
}
