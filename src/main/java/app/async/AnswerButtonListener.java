/*
 * Handles taps on the calculator game's keypad. Each tap adds the button's label to the typed
 * answer held on the activity, or wipes it when the label is "Clear". When the count of typed
 * digits reaches the limit given at construction, the typed number is checked against the expected
 * answer. The activity's counters, score and green or red feedback on timerText are then updated,
 * and a new problem is generated according to difficulty. All changing state lives on the shared
 * activity, so every button's listener reads and writes the same answerInput, typedDigits and
 * score.
 */
package app.async;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;

import java.util.Random;

import helpers.AnimationHelper;

import util.VibrationHelper;

public final class AnswerButtonListener implements android.view.View.OnClickListener {
    public final Button button;
    public final int digitLimit;
    /**
     * Fixed when the listener is built, so a listener only checks against the answer it was given
     * at that moment.
     */
    public final int expectedAnswer;
    public final CalcuCalculadoraActivity activity;

    public AnswerButtonListener(CalcuCalculadoraActivity calcuCalculadoraActivity, Button button, int i, int i2) {
        activity = calcuCalculadoraActivity;
        this.button = button;
        this.digitLimit = i;
        this.expectedAnswer = i2;
    }

    @Override
    public final void onClick(View view) {
        CalcuCalculadoraActivity activity = this.activity;
        // The label text doubles as the command: only an exact "Clear" label resets the answer,
        // and every other label is treated as input.
        if (this.button.getText().toString().equals("Clear")) {
            activity.answerText.setText("");
            activity.answerInput = "";
            activity.typedDigits = 0;
            return;
        }
        // The label is added to both the visible text and answerInput, so the two stay equal until
        // the next Clear.
        activity.answerText.setText(activity.answerInput + this.button.getText().toString());
        activity.answerInput += this.button.getText().toString();
        activity.typedDigits++;
        // Only an exact match starts the check; for example, with digitLimit 2, typing "1" then
        // "2" parses and checks 12.
        if (activity.typedDigits == this.digitLimit) {
            int parseInt = Integer.parseInt(activity.answerText.getText().toString());
            int points = 0;
            if (this.expectedAnswer == parseInt) {
                activity.correctCount++;
                if (activity.isSoundEnabled()) {
                    activity.playSound(true);
                }
                // Correct answers add 50, 100 or 150 for difficulty 1, 2 or 3; for any other
                // difficulty points stays 0, and "0" is shown in green.
                if (activity.difficulty == 1) {
                    activity.score += 50;
                    points = 50;
                } else if (activity.difficulty == 2) {
                    activity.score += 100;
                    points = 100;
                } else if (activity.difficulty == 3) {
                    activity.score += 150;
                    points = 150;
                }
                activity.timerText.setTextColor(Color.GREEN);
                activity.timerText.setText(String.valueOf(points));
                activity.timerText.startAnimation(activity.bounceAnimation);
            } else {
                if (activity.isVibrationEnabled()) {
                    VibrationHelper.vibrate(activity.getApplicationContext(), 200);
                }
                if (activity.isSoundEnabled()) {
                    activity.playSound(false);
                }
                activity.wrongCount++;
                // A score of zero is not reduced, so a wrong answer at 0 only flashes "0" in red.
                if (activity.score == 0) {
                    activity.score = 0;
                    activity.timerText.setTextColor(Color.RED);
                    activity.timerText.setText("0");
                    activity.timerText.startAnimation(activity.bounceAnimation);
                } else {
                    // Penalties are half the reward: 25, 50 or 75. For example, a score of 200 at
                    // difficulty 3 becomes 125, and 75 is passed with a "-" builder to
                    // AnimationHelper.appendAndSetText.
                    if (activity.difficulty == 1) {
                        points = 25;
                        activity.score -= 25;
                    } else if (activity.difficulty == 2) {
                        activity.score -= 50;
                        points = 50;
                    } else if (activity.difficulty == 3) {
                        points = 75;
                        activity.score -= 75;
                    }
                    activity.timerText.setTextColor(Color.RED);
                    AnimationHelper.appendAndSetText(points, new StringBuilder("-"), activity.timerText);
                    activity.timerText.startAnimation(activity.bounceAnimation);
                }
            }
            if (activity.difficulty == 1) {
                activity.generateSimpleProblem(1);
                return;
            }
            if (activity.difficulty == 2) {
                // nextInt(2) gives 0 or 1, so the sum is 1 or 2, and each kind of problem is
                // picked about half the time.
                if (new Random().nextInt(2) + 1 == 1) {
                    activity.generateSimpleProblem(2);
                    return;
                } else {
                    activity.generateComplexProblem(2);
                    return;
                }
            }
            if (activity.difficulty == 3) {
                activity.generateComplexProblem(3);
            }
        }
    }
}
