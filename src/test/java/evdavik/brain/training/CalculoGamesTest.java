/*
 * Robolectric tests that play each of the six Calculation games by reading the problem shown,
 * working out the answer with a small expression parser (eval, sum, product, factor) and typing it
 * on the game's keypad. After each game the clock is moved past its end with idle, and the stored
 * score row, the record texts and the counters are checked. Other tests check layout positions,
 * the rules for generating problems, how taps are handled, and pausing a game whose time bar runs
 * on its own thread, which also needs real sleeps. keypad and type turn a number into button
 * presses.
 */
package evdavik.brain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;
import evdavik.brain.training.Calculo.CalcuElegSignoActivity;
import evdavik.brain.training.Calculo.CalcuMathMachineActivity;
import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import evdavik.brain.training.Calculo.CalcuOperMentalesActivity;
import evdavik.brain.training.Calculo.CalcuRapidMathActivity;

/**
 * The six Calculation games, each started from its button on the main screen's game page and
 * played to its end as a user would; the saved score row and the shown result are checked.
 */
public class CalculoGamesTest extends GameTestBase {

    /**
     * Two games of five right answers each at 100 points. The row must read best 500, count 1,
     * total 500, and the status must show the streak record.
     */
    @Test
    public void calculatorCountsFiveRightAnswersOnTheSecondGame() {
        CalcuCalculadoraActivity game = open(R.id.speedlvl2, CalcuCalculadoraActivity.class);
        // Until two games are counted the levels are locked on medium (100 points an answer).
        assertFalse(game.facilButton.isClickable());
        Map<String, View> keys = keypad(game, 11);
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.play).performClick();
            // Each answer comes from the problem text at the moment it is typed, so every typed
            // answer brings the next problem.
            for (int answer = 0; answer < 5; answer++) type(keys, eval(game.problemText.getText().toString()));
            idle(63_000);
        }
        assertEquals("[500, 1, 500]", Arrays.toString(scoreRow("calculadora_medio")));
        assertEquals(game.getString(R.string.racha_record), game.statusText.getText().toString());
        assertEquals("500", game.scoreValueText.getText().toString());
    }

    /**
     * Two games of five equations, each solved by trying the sign combinations. The row must read
     * best 500, count 1, total 500.
     */
    @Test
    public void chooseTheSignScoresEachSolvedEquation() {
        CalcuElegSignoActivity game = open(R.id.speedlvl1, CalcuElegSignoActivity.class);
        assertFalse(game.easyButton.isClickable());
        View[] signs = {game.findViewById(R.id.btnMas), game.findViewById(R.id.btnMenos),
                game.findViewById(R.id.btnMult), game.findViewById(R.id.btnDiv)};
        String[] symbols = {"+", "-", "x", "/"};
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.btnJugar).performClick();
            for (int problem = 0; problem < 5; problem++) {
                String left = game.leftOperandText.getText().toString().trim();
                String right = game.rightOperandText.getText().toString().trim();
                String third = game.thirdOperandText.getText().toString().trim();
                int result = Integer.parseInt(game.resultText.getText().toString().replace("=", "").trim());
                // Tries every first sign, and every second sign when there is a third operand. The
                // labelled break leaves both loops at the first combination that gives the result,
                // and only that one is tapped.
                search:
                for (int first = 0; first < 4; first++) {
                    for (int second = 0; second < (third.isEmpty() ? 1 : 4); second++) {
                        String expression = left + " " + symbols[first] + " " + right
                                + (third.isEmpty() ? "" : " " + symbols[second] + " " + third);
                        if (eval(expression) == result) {
                            signs[first].performClick();
                            if (!third.isEmpty()) signs[second].performClick();
                            break search;
                        }
                    }
                }
            }
            idle(78_000);
        }
        // rightCount is 5 after two games of five, so it counts one game only.
        assertEquals(5, game.rightCount);
        assertEquals("[500, 1, 500]", Arrays.toString(scoreRow("eleg_signo_medio")));
        assertEquals(game.getString(R.string.new_record_01f7), text(game, R.id.maxPunt));
        assertEquals("500", text(game, R.id.txtMaxPunt));
    }

    /**
     * Checks that Clear empties the sign chosen in the first blank of a two-sign problem.
     */
    @Test
    public void chooseTheSignClearButtonClearsTheChosenSign() {
        CalcuElegSignoActivity game = open(R.id.speedlvl1, CalcuElegSignoActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        View[] signs = {game.findViewById(R.id.btnMas), game.findViewById(R.id.btnMenos),
                game.findViewById(R.id.btnMult), game.findViewById(R.id.btnDiv)};
        // A one-sign problem is judged at once: the signs are tried until a two-sign problem comes.
        for (int tap = 0; game.thirdOperandText.getText().toString().trim().isEmpty(); tap++) {
            // At most 400 taps, so a run that never deals a two-sign problem fails instead of
            // looping.
            assertTrue(tap < 400);
            signs[tap % 4].performClick();
        }
        signs[0].performClick();
        assertEquals("+", game.operatorText.getText().toString().trim());
        game.findViewById(R.id.btnClear).performClick();
        assertEquals("", game.operatorText.getText().toString().trim());
    }

    /**
     * 2000 draws with argument 2. No problem may begin with a minus, and in every bracket "(a -
     * b)" a must be at least b. The pattern only matches brackets holding exactly two numbers
     * joined by " - ".
     */
    @Test
    public void calculatorComplexProblemsShowNoNegativeNumbers() {
        CalcuCalculadoraActivity game = open(R.id.speedlvl2, CalcuCalculadoraActivity.class);
        for (int draw = 0; draw < 2_000; draw++) {
            game.generateComplexProblem(2);
            String problem = game.problemText.getText().toString();
            assertFalse(problem, problem.startsWith("-"));
            Matcher bracket = Pattern.compile("\\((\\d+) - (\\d+)\\)").matcher(problem);
            while (bracket.find()) assertTrue(problem, Integer.parseInt(bracket.group(1)) >= Integer.parseInt(bracket.group(2)));
        }
    }

    @Test
    public void chooseTheSignShowsNoSecondBlankOnAOneSignProblem() {
        CalcuElegSignoActivity game = open(R.id.speedlvl1, CalcuElegSignoActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        // Problems are solved until a one-sign problem follows a two-sign one.
        boolean twoSigns = false;
        // twoSigns is set from the problem before it is solved, so when the condition is checked
        // again it describes the previous problem while the text shows the new one. The loop ends
        // on a one-sign problem that came after a two-sign one.
        for (int problem = 0; !(twoSigns && game.thirdOperandText.getText().toString().trim().isEmpty()); problem++) {
            assertTrue(problem < 200);
            twoSigns = !game.thirdOperandText.getText().toString().trim().isEmpty();
            solveSigns(game);
        }
        // After this change from two signs to one, the second sign blank must have no background
        // left.
        assertNull(game.secondOperatorText.getBackground());
    }

    /**
     * Three games of three targets each. Every target is made from the largest free tiles that
     * still fit, and each target scores tiles² × 5; for example, 3 tiles give 45.
     */
    @Test
    public void mathMachineSavesTheGradeFromTheThirdGame() {
        CalcuMathMachineActivity game = open(R.id.speedlvl4, CalcuMathMachineActivity.class);
        // Indexed by round 1–3. Slot 0 is unused.
        int[] scores = new int[4];
        for (int round = 1; round <= 3; round++) {
            game.findViewById(R.id.btnJugar).performClick();
            for (int target = 0; target < 3; target++) {
                int left = Integer.parseInt(game.targetView.getText().toString());
                int tiles = 0;
                while (left > 0) {
                    TextView best = null;
                    for (int row = 1; row <= 9; row++) {
                        for (int column = 1; column <= 9; column++) {
                            TextView tile = game.findViewById(Integer.parseInt("" + row + column));
                            // Disabled or already-selected tiles count as 0, so they are never
                            // chosen.
                            int value = tile.isEnabled() && !tile.isSelected() ? Integer.parseInt(tile.getText().toString()) : 0;
                            if (value > 0 && value <= left && (best == null || value > Integer.parseInt(best.getText().toString()))) {
                                best = tile;
                            }
                        }
                    }
                    left -= Integer.parseInt(best.getText().toString());
                    best.performClick();
                    tiles++;
                }
                scores[round] += tiles * tiles * 5;
            }
            assertEquals(scores[round], game.score);
            idle(63_000);
        }
        // Only rounds 2 and 3 make up the row: best of the two, count 2, and their sum.
        String[] row = scoreRow("calcu_math_machine");
        assertEquals(String.valueOf(Math.max(scores[2], scores[3])), row[0]);
        assertEquals("2", row[1]);
        assertEquals(String.valueOf(scores[2] + scores[3]), row[2]);
        // Each score is divided by 400 and capped at 10, then the two are averaged. Scores of 2000
        // and 5000 give (5 + 10) / 2 = 7.5.
        double grade = (Math.min(10, scores[2] / 400.0) + Math.min(10, scores[3] / 400.0)) / 2;
        assertEquals(grade, Double.parseDouble(query("SELECT media_actual FROM notas WHERE nom_juego='calcu_math_machine'")), 1e-9);
        assertEquals(game.getString(R.string.grade_dialog_title_00c2),
                "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Each round clears the first board by matching every operation card with the card that shows
     * its value. The row must read best 600, count 1, total 600.
     */
    @Test
    public void mathPairsClearsTheFirstBoardTwice() {
        CalcuMathParejasActivity game = open(R.id.speedlvl5, CalcuMathParejasActivity.class);
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.btnJugar).performClick();
            List<TextView> cards = new ArrayList<>();
            for (int i = 0; i < game.cardMatrix.getChildCount(); i++) cards.add((TextView) game.cardMatrix.getChildAt(i));
            for (TextView operation : cards) {
                String shown = operation.getText().toString();
                // Operation cards contain a space and answer cards are bare numbers, so only
                // operations start a search and an operation card can never equal an answer.
                if (!shown.contains(" ")) continue;
                for (TextView answer : cards) {
                    if (answer.getText().toString().equals(String.valueOf(eval(shown)))) {
                        operation.performClick();
                        answer.performClick();
                        // A 400 ms wait after each pair, before the next one is matched.
                        idle(400);
                        break;
                    }
                }
            }
            // The cleared board brings level 2 and ten more seconds.
            assertEquals(2, game.newLevel);
            idle(73_000);
        }
        assertEquals("[600, 1, 600]", Arrays.toString(scoreRow("calcu_math_parejas")));
        assertEquals(game.getString(R.string.new_record_01f7), text(game, R.id.maxPunt));
        assertEquals("600", text(game, R.id.txtMaxPunt));
    }

    /**
     * Clears the first board, lets the game end, and checks the shown time per answer.
     */
    @Test
    public void mathPairsTimePerAnswerCountsTheTimePlayed() {
        CalcuMathParejasActivity game = open(R.id.speedlvl5, CalcuMathParejasActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        clearBoard(game);
        idle(73_000);
        // 60 s and 10 s for the cleared board, over its 6 pairs.
        assertEquals(new DecimalFormat("#.##").format(70 / 6.0) + " s", game.timeWin.getText().toString());
    }

    /**
     * Matches two pairs with no wait between them, then taps a matched card. The tap must not
     * select it, and all four cards must end up invisible.
     */
    @Test
    public void mathPairsHidesEachMatchedPairAndIgnoresTapsOnIt() {
        CalcuMathParejasActivity game = open(R.id.speedlvl5, CalcuMathParejasActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        List<TextView> cards = new ArrayList<>();
        for (int i = 0; i < game.cardMatrix.getChildCount(); i++) cards.add((TextView) game.cardMatrix.getChildAt(i));
        List<TextView> matched = new ArrayList<>();
        for (TextView operation : cards) {
            // Stops after four cards. The matched check stops an answer card that is already used
            // from being paired again with a card showing the same value.
            if (!operation.getText().toString().contains(" ") || matched.size() == 4) continue;
            for (TextView answer : cards) {
                if (!matched.contains(answer) && answer.getText().toString().equals(String.valueOf(eval(operation.getText().toString())))) {
                    operation.performClick();
                    answer.performClick();
                    matched.add(operation);
                    matched.add(answer);
                    break;
                }
            }
        }
        // Two pairs matched one after the other, and a tap on a vanishing card.
        tap(matched.get(3));
        assertEquals(0, game.currentCard);
        idle(400);
        for (TextView card : matched) assertEquals(View.INVISIBLE, card.getVisibility());
    }

    /**
     * Two games of two questions each, answered with targetAnswer. The row must read best 600,
     * count 1, total 600.
     */
    @Test
    public void mentalOperationsAnswersTheRunningTotal() {
        CalcuOperMentalesActivity game = open(R.id.speedlvl6, CalcuOperMentalesActivity.class);
        Map<String, View> keys = keypad(game, 12);
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.Comem).performClick();
            for (int question = 0; question < 2; question++) {
                // Four steps are shown one after another before the keypad opens.
                idle(300 + 4 * 2_000 + 100);
                assertTrue(keys.get("0").isEnabled());
                type(keys, game.targetAnswer);
                idle(300);
            }
            idle(126_000);
        }
        assertEquals(2, game.correctCount);
        assertEquals("[600, 1, 600]", Arrays.toString(scoreRow("calc_oper_mentales")));
        assertEquals(game.getString(R.string.msg_new_score), game.resultMessage.getText().toString());
        assertEquals("600", game.bestScoreText.getText().toString());
    }

    /**
     * Two games of three answers, each game ended by the time bar. The row must read best 30,
     * count 1, total 30.
     */
    @Test
    public void rapidMathAnswersBeforeTheBarFills() throws InterruptedException {
        CalcuRapidMathActivity game = open(R.id.speedlvl3, CalcuRapidMathActivity.class);
        Map<String, View> keys = keypad(game, 11);
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.btnJugar).performClick();
            // 3.1 s passes before the first problem is read.
            idle(3_100);
            for (int answer = 0; answer < 3; answer++) type(keys, eval(game.textoProblemaMenosActual.getText().toString()));
            waitForTheBar(game);
            assertTrue(game.gameOver);
        }
        assertEquals("[30, 1, 30]", Arrays.toString(scoreRow("calcu_rapid_math")));
        assertEquals(game.getString(R.string.new_record_01f7), game.recordLabelText.getText().toString());
        assertEquals("30", game.recordText.getText().toString());
    }

    /**
     * Checks that leaving the app during rewarded extra time shows the pause screen instead of
     * ending the game.
     */
    @Test
    public void rapidMathExtraTimePausesWhenTheAppIsLeft() throws InterruptedException {
        CalcuRapidMathActivity game = open(R.id.speedlvl3, CalcuRapidMathActivity.class);
        // A player who has played three games with a best of 30.
        game.insertScore("calcu_rapid_math", "30", 3, 3.0, 90, false);
        Map<String, View> keys = keypad(game, 11);
        game.findViewById(R.id.btnJugar).performClick();
        idle(3_100);
        for (int answer = 0; answer < 3; answer++) type(keys, eval(game.textoProblemaMenosActual.getText().toString()));
        waitForTheBar(game);
        // 30 equals the best: extra time for a rewarded ad; the user watches it and leaves the app.
        game.findViewById(R.id.llAnuncioBonificado).performClick();
        // Closing the latest dialog stands for the rewarded ad being watched, after which the game
        // must be running again.
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        assertTrue(game.isRunning);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        // The bar's thread runs on real time, so a real sleep is needed along with the idle.
        Thread.sleep(100);
        idle(2_000);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        assertTrue(game.findViewById(R.id.PantallaPause).isShown());
        assertFalse(game.gameOver);
    }

    /**
     * Checks where keypads and number grids sit compared with the ad banners, and where the
     * calculator's answer, points and timer sit.
     */
    @Test
    public void keypadsAndNumberGridLieAboveTheBanner() {
        CalcuCalculadoraActivity calculator = open(R.id.speedlvl2, CalcuCalculadoraActivity.class);
        calculator.findViewById(R.id.play).performClick();
        idle(1_000);
        Map<String, View> keys = keypad(calculator, 11);
        assertAbove(calculator, R.id.adLayout, keys.values());
        // The points of an answer show whole below the answer and above every key.
        type(keys, eval(calculator.problemText.getText().toString()));
        assertAbove(calculator, R.id.score_text, List.of(calculator.answerText));
        for (View key : keys.values()) assertAbove(calculator, key.getId(), List.of(calculator.timerText));
        CalcuOperMentalesActivity mental = open(R.id.speedlvl6, CalcuOperMentalesActivity.class);
        mental.findViewById(R.id.Comem).performClick();
        // The same 8400 ms as in mentalOperationsAnswersTheRunningTotal, so the mental-operations
        // keypad is shown before its positions are read.
        idle(300 + 4 * 2_000 + 100);
        assertAbove(mental, R.id.ade, keypad(mental, 12).values());
        CalcuMathMachineActivity machine = open(R.id.speedlvl4, CalcuMathMachineActivity.class);
        machine.findViewById(R.id.btnJugar).performClick();
        idle(1_000);
        // Every child of the math-machine game panel is checked against the ad container.
        assertAbove(machine, R.id.adContainer, children(machine.findViewById(R.id.rlPanelDeJuego)));
    }

    /** The time bar fills on its own thread; the game ends when it is full. */
    private static void waitForTheBar(CalcuRapidMathActivity game) throws InterruptedException {
        // Up to 3000 rounds of a real 10 ms sleep plus a 10 ms idle, about 30 s of each, stopping
        // as soon as isRunning turns false.
        for (int wait = 0; wait < 3_000 && game.isRunning; wait++) {
            Thread.sleep(10);
            idle(10);
        }
        // Once the bar stops, a final sleep and 2 s idle let the end of the game run before the
        // asserts.
        Thread.sleep(50);
        idle(2_000);
    }

    /** Taps the signs that make the shown equation true. */
    private static void solveSigns(CalcuElegSignoActivity game) {
        View[] signs = {game.findViewById(R.id.btnMas), game.findViewById(R.id.btnMenos),
                game.findViewById(R.id.btnMult), game.findViewById(R.id.btnDiv)};
        String[] symbols = {"+", "-", "x", "/"};
        String left = game.leftOperandText.getText().toString().trim();
        String right = game.rightOperandText.getText().toString().trim();
        String third = game.thirdOperandText.getText().toString().trim();
        int result = Integer.parseInt(game.resultText.getText().toString().replace("=", "").trim());
        // Same search as in chooseTheSignScoresEachSolvedEquation. When no combination gives the
        // result, nothing is tapped and the same problem stays shown.
        for (int first = 0; first < 4; first++) {
            for (int second = 0; second < (third.isEmpty() ? 1 : 4); second++) {
                if (eval(left + " " + symbols[first] + " " + right + (third.isEmpty() ? "" : " " + symbols[second] + " " + third)) == result) {
                    signs[first].performClick();
                    if (!third.isEmpty()) signs[second].performClick();
                    return;
                }
            }
        }
    }

    /** Matches every operation card of the board with its answer. */
    private static void clearBoard(CalcuMathParejasActivity game) {
        List<TextView> cards = new ArrayList<>();
        for (int i = 0; i < game.cardMatrix.getChildCount(); i++) cards.add((TextView) game.cardMatrix.getChildAt(i));
        for (TextView operation : cards) {
            if (!operation.getText().toString().contains(" ")) continue;
            for (TextView answer : cards) {
                // Any answer card showing the operation's value is accepted. There is a 400 ms
                // wait after each pair.
                if (answer.getText().toString().equals(String.valueOf(eval(operation.getText().toString())))) {
                    operation.performClick();
                    answer.performClick();
                    idle(400);
                    break;
                }
            }
        }
    }

    /** A finger's tap: unlike performClick it reaches a view only while it is clickable. */
    private static void tap(View view) {
        // DOWN then UP at (1,1) in the view's own coordinates. idle(0) runs the work the tap
        // posted.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    /** The keys btn1..btnN by the label they show. */
    private static Map<String, View> keypad(Activity game, int count) {
        // The key ids are looked up by name. If two keys show the same label, the later one
        // replaces the earlier one.
        Map<String, View> keys = new HashMap<>();
        for (int i = 1; i <= count; i++) {
            Button key = game.findViewById(game.getResources().getIdentifier("btn" + i, "id", game.getPackageName()));
            keys.put(key.getText().toString(), key);
        }
        return keys;
    }

    private static void type(Map<String, View> keys, int number) {
        // One press per character of the decimal form. A negative number would look up a "-" key,
        // which the map only holds if some key shows that label.
        for (char c : String.valueOf(number).toCharArray()) keys.get(String.valueOf(c)).performClick();
    }

    /** The value of a shown problem: + - x * /, brackets, the usual precedence, whole numbers. */
    private static int eval(String problem) {
        // "\\d+|\\S" gives whole numbers and single symbols. "12 x (3 - 1)" becomes [12, x, (, 3,
        // -, 1, )] and evaluates to 24. The one-element array is a shared cursor that the
        // recursive calls move forward.
        List<String> tokens = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\d+|\\S").matcher(problem);
        while (matcher.find()) tokens.add(matcher.group());
        return sum(tokens, new int[1]);
    }

    /**
     * Lowest precedence, from left to right: "10 - 3 - 2" is (10 − 3) − 2 = 5.
     */
    private static int sum(List<String> tokens, int[] at) {
        int value = product(tokens, at);
        while (at[0] < tokens.size() && "+-".contains(tokens.get(at[0]))) {
            boolean plus = tokens.get(at[0]++).equals("+");
            int next = product(tokens, at);
            value = plus ? value + next : value - next;
        }
        return value;
    }

    /**
     * "x" and "*" both multiply. "/" is Java int division, which cuts toward zero, so "7 / 2" is
     * 3; dividing by 0 throws ArithmeticException.
     */
    private static int product(List<String> tokens, int[] at) {
        int value = factor(tokens, at);
        while (at[0] < tokens.size() && "x*/".contains(tokens.get(at[0]))) {
            boolean divide = tokens.get(at[0]++).equals("/");
            int next = factor(tokens, at);
            value = divide ? value / next : value * next;
        }
        return value;
    }

    /**
     * A leading "-" negates the next factor. A "(" parses a whole sum, and the token after it is
     * skipped as the closing bracket without checking it.
     */
    private static int factor(List<String> tokens, int[] at) {
        String token = tokens.get(at[0]++);
        if (token.equals("-")) return -factor(tokens, at);
        if (!token.equals("(")) return Integer.parseInt(token);
        int value = sum(tokens, at);
        at[0]++;
        return value;
    }
}
