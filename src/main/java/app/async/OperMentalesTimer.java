/*
 * Drives the mental operations game through a countdown timer that runs in one of two roles. In
 * mode 0 it is the game clock: each tick writes minutes and seconds to the title, and on finish it
 * stops both timers, gives sound and vibration feedback, swaps the panels and posts the exit
 * sequence. Any other mode is the question timer: each finish shows one more step of an arithmetic
 * chain and updates targetAnswer. Once attemptCount equals bonusCount, it enables the answer
 * buttons instead.
 */
package app.async;

import android.os.CountDownTimer;
import android.os.Handler;

import androidx.activity.f_2;

import evdavik.brain.training.Calculo.CalcuOperMentalesActivity;

import java.util.Random;

import helpers.AnimationHelper;
import util.VibrationHelper;
import app.strings.KeyStringBuilder;
import android.view.View;

public final class OperMentalesTimer extends CountDownTimer {
    public final int mode;
    public final CalcuOperMentalesActivity activity;

    public OperMentalesTimer(CalcuOperMentalesActivity activity, long millisInFuture, int i) {
        // Ticks are requested every millisecond; the displayed time still changes only once per
        // second, because it is computed in whole seconds.
        super(millisInFuture, 1L);
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                // Both the game clock and the question timer are cancelled, so neither fires again
                // after the game has ended.
                CountDownTimer countdowntimer = activity.gameTimer;
                if (countdowntimer != null) {
                    countdowntimer.cancel();
                }
                countdowntimer = activity.questionTimer;
                if (countdowntimer != null) {
                    countdowntimer.cancel();
                }
                if (activity.isSoundEnabled()) {
                    activity.playFeedbackSound(false);
                }
                if (activity.isVibrationEnabled()) {
                    VibrationHelper.vibrate(activity.getApplicationContext(), 300);
                }
                activity.finished = true;
                activity.pauseButton.setClickable(false);
                activity.gameContentPanel.setVisibility(View.GONE);
                activity.summaryPanel.setVisibility(View.GONE);
                activity.overlayPanel.setVisibility(View.VISIBLE);
                activity.subtitleText.startAnimation(activity.slideAnimation);
                (new Handler()).postDelayed(new OperMentalesRunnable(activity, 0), 1000L);
                break;
            default:
                activity.questionTimer.cancel();
                String prefix = "";
                // attemptCount counts the steps shown so far; while it differs from bonusCount
                // another step is generated.
                if (activity.bonusCount != activity.attemptCount) {
                    activity.answerText.setText("");
                    Random random = new Random();
                    int number;
                    // The first step sets the starting value from 1 to 10, negated half the time.
                    // For example, nextInt gives 5 and nextBoolean is true, so targetAnswer
                    // becomes -6 and pendingInput "- 6".
                    if (activity.attemptCount == 0) {
                        number = random.nextInt(10) + 1;
                        if (random.nextBoolean()) {
                            number = -number;
                            activity.pendingInput = AnimationHelper.appendNumber(number, new StringBuilder("- "));
                        } else {
                            activity.pendingInput = String.valueOf(number);
                        }
                        activity.targetAnswer = number;
                    } else {
                        number = 0;
                        boolean done = false;
                        // Pick an operation that keeps the total in range and differs from the previous one
                        pick:
                        do {
                            int current = activity.targetAnswer;
                            int operation;
                            // Above 100 only subtract (1) or divide (2) can be picked, below -100
                            // only add (0) or divide. From -40 to 40 all four are possible,
                            // including multiply (3). Otherwise the choice is add, subtract or
                            // divide; for example, total 55 draws nextInt(3), so there is no
                            // multiply.
                            if (current > 100) {
                                operation = random.nextBoolean() ? 1 : 2;
                            } else if (current >= -100) {
                                operation = current <= 40 && current >= -40 ? random.nextInt(4) : random.nextInt(3);
                            } else {
                                operation = random.nextBoolean() ? 0 : 2;
                            }
                            if (operation == 0) {
                                number = random.nextInt(20) + 1;
                                prefix = "+ ";
                                // pendingInput holds the text of the previous step, so an
                                // identical step is rejected and a new operation is drawn.
                                if (activity.pendingInput.equals("+ " + String.valueOf(number))) {
                                    done = false;
                                    continue;
                                }
                                // For example, total 12 with number 7 gives 19 and pendingInput "+
                                // 7".
                                activity.targetAnswer += number;
                                activity.pendingInput = AnimationHelper.appendNumber(number, new StringBuilder("+ "));
                            } else if (operation == 1) {
                                number = random.nextInt(20) + 1;
                                if (activity.pendingInput.equals("- " + String.valueOf(number))) {
                                    done = false;
                                } else {
                                    activity.targetAnswer -= number;
                                    activity.pendingInput = AnimationHelper.appendNumber(number, new StringBuilder("- "));
                                    done = true;
                                }
                                prefix = "- ";
                                continue;
                            } else if (operation == 2) {
                                int dividend = activity.targetAnswer;
                                prefix = "/ ";
                                // A total of 2 or 3 skips this branch with done still false, so
                                // another operation is drawn.
                                if (dividend != 2 && dividend != 3) {
                                    if (dividend % 2 != 0) {
                                        // An odd prime has no useful divisor, so pick again
                                        int limit = (int) Math.sqrt(dividend) + 1;
                                        int divisor = 3;
                                        while (true) {
                                            if (divisor >= limit) {
                                                continue pick;
                                            }
                                            if (dividend % divisor == 0) {
                                                break;
                                            }
                                            divisor += 2;
                                        }
                                    }
                                    // Up to 10 random divisors from 1 to 8 are tried. For example,
                                    // total 24 with divisor 6 becomes 4 and pendingInput "/ 6". If
                                    // all 10 tries fail or only repeat the previous step, done
                                    // stays false and a new operation is drawn.
                                    int tries = 0;
                                    boolean divided = false;
                                    do {
                                        number = random.nextInt(8) + 1;
                                        if (activity.targetAnswer % number == 0) {
                                            if (activity.pendingInput.equals("/ " + String.valueOf(number))) {
                                                done = false;
                                            } else {
                                                activity.targetAnswer /= number;
                                                activity.pendingInput = AnimationHelper.appendNumber(number, new StringBuilder("/ "));
                                                done = true;
                                            }
                                            divided = done;
                                        }
                                        tries++;
                                    } while (!divided && tries != 10);
                                }
                                continue;
                            } else {
                                // Multiplication by 1 to 5 is only drawn while the total is within
                                // ±40, so the product stays within ±200.
                                number = random.nextInt(5) + 1;
                                prefix = "x ";
                                if (activity.pendingInput.equals("x " + String.valueOf(number))) {
                                    done = false;
                                    continue;
                                }
                                activity.targetAnswer *= number;
                                activity.pendingInput = AnimationHelper.appendNumber(number, new StringBuilder("x "));
                            }
                            done = true;
                        } while (!done);
                    }
                    activity.attemptCount++;
                    // The label shows prefix and number, not pendingInput. For the first step
                    // prefix stays empty, so only the signed number appears.
                    activity.answerText.setText(KeyStringBuilder.of(prefix).append(String.valueOf(number)).toString());
                    activity.startQuestionTimer(false);
                } else {
                    // When the chain is complete the label is cleared and the answer buttons are
                    // enabled.
                    activity.needsNewQuestion = false;
                    activity.setButtonsEnabled(true);
                    activity.answerText.setText("");
                }
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                // For example, 125400 ms left gives 125 s, so 2 minutes and 5 seconds. Seconds
                // below 10 use the ":0" separator so that a zero precedes the single digit.
                long l = millisUntilFinished / 1000L;
                int i = (int) (l / 60L);
                long seconds = l - i * 60;
                CalcuOperMentalesActivity current = this.activity;
                if (seconds < 10L) {
                    current.titleText.setText(
                            f_2.timerText(i, "0", ":0").append(String.valueOf(seconds)).toString()
                    );
                } else {
                    current.titleText.setText(
                            f_2.timerText(i, "0", ":").append(String.valueOf(seconds)).toString()
                    );
                }
                current.remainingMillis = millisUntilFinished;
                break;
        }
    }

    private final void ignoreTick(long l) {
    }
}
