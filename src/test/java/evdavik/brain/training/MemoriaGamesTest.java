/*
 * Plays six memory games through their activities the way a user would, using taps, waits and the
 * pause screen, and then checks the shown result texts and the stored score row. Each test opens a
 * game through GameTestBase's open. It reads the activity's own fields, such as tags, sequences
 * and target names, to choose right or wrong answers. It advances the game's timers with idle. The
 * private helpers at the end turn a game's state into the view to tap, and assert that the view is
 * enabled or clickable first, so a tap made too early fails at once rather than being ignored.
 */
package evdavik.brain.training;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.test.platform.app.InstrumentationRegistry;


import java.text.DecimalFormat;

import org.junit.Test;

import evdavik.brain.training.Memoria.MemCuadradoNuevoActivity;
import evdavik.brain.training.Memoria.MemEncuentraImagenActivity;
import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Memoria.MemJuegoParejasActivity;
import evdavik.brain.training.Memoria.MemRecuerdaCuadradosActivity;
import evdavik.brain.training.Memoria.MemSimonActivity;

/**
 * The six Memory games, each started from its button on the main screen's game page and played to
 * its end as a user would; the saved score row and the shown result are checked.
 */
public class MemoriaGamesTest extends GameTestBase {

    @Test
    public void cardPairsClearsTheBoardThenRunsOutOfTime() {
        MemJuegoParejasActivity game = open(R.id.btnMem3, MemJuegoParejasActivity.class);
        // Two games on the medium level, forced until two games count: the first one stores the
        // placeholder row, the second one its score. Each clears the first board, goes on to the
        // next level and runs out of time there.
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.btnJugar).performClick();
            // One miss (no points to lose yet), then the three pairs in a row: 200 + 400 + 600.
            tapCard(game, 0);
            // indexOfOther returns the first card whose tag differs from card 0, so this pair is
            // certain to be a miss.
            tapCard(game, indexOfOther(game, 0));
            // The wait lets the missed pair settle before the next taps; tapCard asserts
            // clickability, so tapping too soon would fail there.
            idle(1_100);
            for (int i = 0; i < game.cardTags.size(); i++) {
                // lastIndexOf pairs each first occurrence with its later twin, and the twin itself
                // gets pair == i and is skipped. For example, tags [a,b,a,b] give the taps 0→2 and
                // 1→3, while i = 2 and i = 3 are skipped. This assumes every tag appears exactly
                // twice.
                int pair = game.cardTags.lastIndexOf(game.cardTags.get(i));
                if (pair == i) continue;
                tapCard(game, i);
                tapCard(game, pair);
            }
            idle(1_100);
            View nextLevel = game.findViewById(R.id.btnPasarNivelParejas);
            assertEquals(View.VISIBLE, nextLevel.getVisibility());
            nextLevel.performClick();
            // 65 s is longer than the next level's time, so the timer ends the game with only the
            // first board's 200 + 400 + 600 = 1200 points.
            idle(65_000);
            assertEquals(game.getString(R.string.pts_finalizado) + ": 1200", text(game, R.id.txtPuntos));
            // The first round must show the juego_prueba text and the second the nuevo_record
            // text.
            assertEquals(game.getString(round == 1 ? R.string.juego_prueba : R.string.nuevo_record),
                    text(game, R.id.maxPunt));
        }
        assertEquals("1200", text(game, R.id.txtMaxPunt));
        // The stored row holds 1200, 1 and 1200 after the second game.
        assertArrayEquals(new String[] {"1200", "1", "1200"}, scoreRow("mem_parejas_medio"));
    }

    @Test
    public void newSquareEndsOnAnOlderSquare() {
        MemCuadradoNuevoActivity game = open(R.id.btnMem5, MemCuadradoNuevoActivity.class);
        game.startButton.performClick();
        // The first square shows, the board is hidden again and a second square joins it.
        idle(2_500);
        // The newest entry of the sequence is the correct answer, and square asserts that it is
        // enabled.
        square(game, game.sequence.size() - 1).performClick();
        idle(2_500);
        assertEquals(3, game.sequence.size());
        // Square 0 is an older square, so this is the wrong answer that ends the game.
        square(game, 0).performClick();
        idle(3_500);
        // The single right answer gives more than the base 50 because of its time bonus.
        assertTrue(game.puntosObtenidos > 50);
        assertEquals(game.getString(R.string.txt_score) + ": " + game.puntosObtenidos,
                text(game, R.id.cuadradoNuevoScoreText));
        assertEquals(game.getString(R.string.txt_score_record), text(game, R.id.cuadradoNuevoResultado));
        assertArrayEquals(new String[] {"0", "0", "0"}, scoreRow("mem_cuadr_nuevo"));
    }

    @Test
    public void findTheImageEndsAfterThreeWrongCards() {
        MemEncuentraImagenActivity game = open(R.id.btnMem6, MemEncuentraImagenActivity.class);
        game.playButton.performClick();
        idle(2_500);
        // The enabled card tagged with levelName is the right image.
        card(game, game.levelName).performClick();
        idle(4_500);
        for (int miss = 1; miss <= 3; miss++) {
            // Cards tagged with the empty string are wrong picks. The shorter wait after the third
            // miss only needs to reach the end screen.
            card(game, "").performClick();
            idle(miss < 3 ? 5_500 : 2_500);
        }
        // More than 100 comes from the one right answer and its bonus.
        assertTrue(game.moves > 100);
        assertEquals(game.getString(R.string.movimientos) + ": " + game.moves, text(game, R.id.result_label));
        assertEquals(game.getString(R.string.nuevo_record), text(game, R.id.record_label));
        assertArrayEquals(new String[] {"0", "0", "0"}, scoreRow("mem_encuentr_imagen"));
    }

    @Test
    public void imagesRoundThenTimeRunsOut() {
        MemImagenesActivity game = open(R.id.btnMem1, MemImagenesActivity.class);
        game.btnStart.performClick();
        // The round's images are hidden with GO, then every one of them is picked among the options.
        ViewGroup options = game.layoutOptions;
        // The last option child is the GO button that hides the round's images.
        options.getChildAt(options.getChildCount() - 1).performClick();
        // Every target is found, so the expected score is the number of targets times levelTarget.
        int score = game.targetAnimals.size() * game.levelTarget;
        for (int i = 0; i < options.getChildCount() - 1; i++) {
            View option = options.getChildAt(i);
            // An option is tapped only when its tag names one of the round's targets, so no wrong
            // pick costs points.
            if (game.targetAnimals.contains(option.getTag().toString())) option.performClick();
        }
        // 63 s lets the round's timer run out.
        idle(63_000);
        assertEquals(game.getString(R.string.cualquier_score) + ": " + score, text(game, R.id.titulo_juego_mem_imagenes));
        assertEquals(game.getString(R.string.cualquier_intentalo_otra_vez), text(game, R.id.status_mem_imagenes));
        assertArrayEquals(new String[] {"0", "0", "0"}, scoreRow("mem_imagenes_medio"));
    }

    @Test
    public void rememberSquaresFailsOnTheSecondLevel() {
        MemRecuerdaCuadradosActivity game = open(R.id.btnMem4, MemRecuerdaCuadradosActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        idle(2_500);
        for (Object square : game.cuadros) {
            // Squares tagged "marcada" are the ones to remember, and tapping all of them clears
            // level 1.
            if ("marcada".equals(((View) square).getTag())) ((View) square).performClick();
        }
        View nextLevel = game.findViewById(R.id.btnPasarNivelMemCuad);
        assertEquals(View.VISIBLE, nextLevel.getVisibility());
        assertTrue(game.puntos > 50);
        nextLevel.performClick();
        idle(2_500);
        for (Object square : game.cuadros) {
            // An untagged square is not marked, so one tap on it ends the game on level 2.
            if (((View) square).getTag() == null) {
                ((View) square).performClick();
                break;
            }
        }
        idle(3_500);
        assertEquals(2, game.nivel);
        assertEquals(game.getString(R.string.score_label_022e) + ": " + game.puntos, text(game, R.id.txtPuntos));
        assertEquals(game.getString(R.string.first_score_registered_0123), text(game, R.id.maxPunt));
        assertArrayEquals(new String[] {"0", "0", "0"}, scoreRow("mem_recuerda_cuadrados"));
    }

    @Test
    public void simonRepeatsOneStepThenMissesTheSecond() {
        MemSimonActivity game = open(R.id.btnMem2, MemSimonActivity.class);
        game.menuButton.performClick();
        idle(3_000);
        // Sequence entries are view ids written as decimal strings, and simonButton parses them.
        simonButton(game, (String) game.sequence.get(0)).performClick();
        idle(4_000);
        assertEquals(2, game.sequence.size());
        // The wrong answer is whichever of "11" and "12" is not the first step.
        String wrong = "11".equals(game.sequence.get(0)) ? "12" : "11";
        simonButton(game, wrong).performClick();
        idle(3_000);
        // One step repeated correctly gives the 100 points shown.
        assertEquals(game.getString(R.string.titulo_puntuacion) + ": 100", text(game, R.id.roundTitleText));
        assertEquals(game.getString(R.string.nueva_partida), text(game, R.id.statusText));
        assertArrayEquals(new String[] {"0", "0", "0"}, scoreRow("mem_simon_medio"));
    }

    @Test
    public void cardPairsStartsANewGameWithTheWholeTime() {
        MemJuegoParejasActivity game = open(R.id.btnMem3, MemJuegoParejasActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        // Seven boards cleared: the eighth level has 10 s less, 50 s on the medium level.
        for (int level = 1; level <= 7; level++) {
            clearBoard(game);
            idle(1_100);
            game.findViewById(R.id.btnPasarNivelParejas).performClick();
        }
        idle(60_000);
        // After 60 s the eighth level's 50 s are over.
        assertEquals(View.VISIBLE, game.resultLayout.getVisibility());
        // The next game has the medium level's 60 s again.
        game.findViewById(R.id.btnJugar).performClick();
        // 55 s is less than a new game's 60 s, so the result panel must still be hidden.
        idle(55_000);
        assertEquals(View.GONE, game.resultLayout.getVisibility());
    }

    @Test
    public void newSquareEndsOnceEverySquareIsInTheSequence() {
        MemCuadradoNuevoActivity game = open(R.id.btnMem5, MemCuadradoNuevoActivity.class);
        game.startButton.performClick();
        idle(2_500);
        // Each right answer adds a square, until the 81 squares are all in the sequence.
        while (!game.finished) {
            square(game, game.sequence.size() - 1).performClick();
            idle(2_100);
        }
        // 81 is every square of the grid.
        assertEquals(81, game.sequence.size());
        assertEquals(game.getString(R.string.txt_score) + ": " + game.puntosObtenidos, text(game, R.id.cuadradoNuevoScoreText));
    }

    @Test
    public void newSquareDoesNotCountTheTimeAwayFromTheApp() {
        MemCuadradoNuevoActivity game = open(R.id.btnMem5, MemCuadradoNuevoActivity.class);
        game.startButton.performClick();
        idle(2_500);
        // Half a second into the step the player leaves for 10 s, then continues and answers at once.
        leave(game, 10_000);
        game.findViewById(R.id.reanudar).performClick();
        square(game, game.sequence.size() - 1).performClick();
        // An answer within a second of the step's start: 50 and a bonus of over 4000 / 15.
        assertTrue(game.puntosObtenidos > 50 + 4_000 / 15);
    }

    @Test
    public void newSquareShowsNoStepBehindThePauseScreen() {
        MemCuadradoNuevoActivity game = open(R.id.btnMem5, MemCuadradoNuevoActivity.class);
        game.startButton.performClick();
        idle(2_500);
        square(game, game.sequence.size() - 1).performClick();
        // Pausing right after a right answer and waiting 5 s checks that no step is added while
        // the pause screen is shown.
        game.pauseButton.performClick();
        idle(5_000);
        assertEquals(2, game.sequence.size());
        // After the pause the next step shows; answered at once it scores 50 and a bonus of at most 5000 / 15.
        game.findViewById(R.id.reanudar).performClick();
        idle(900);
        int before = game.puntosObtenidos;
        // Index 2 is the step added after resuming. The expected bonus is over 266 and at most
        // 5000 / 15 = 333, that is 900 ms or a little more.
        square(game, 2).performClick();
        assertTrue(game.puntosObtenidos - before > 50 + 4_000 / 15);
        assertTrue(game.puntosObtenidos - before <= 50 + 5_000 / 15);
    }

    @Test
    public void findTheImageDoesNotCountTheTimeAwayFromTheApp() {
        MemEncuentraImagenActivity game = open(R.id.btnMem6, MemEncuentraImagenActivity.class);
        game.playButton.performClick();
        idle(2_500);
        // Half a second after the cards turn the player leaves for 10 s, then continues and answers at once.
        leave(game, 10_000);
        game.findViewById(R.id.btn_restart).performClick();
        card(game, game.levelName).performClick();
        // An answer within a second of the cards turning: 100 and a bonus of over 2000 / 25.
        assertTrue(game.moves > 100 + 2_000 / 25);
    }

    @Test
    public void findTheImageTurnsTheCardsAfterAPauseAtTheEndOfTheCountdown() {
        MemEncuentraImagenActivity game = open(R.id.btnMem6, MemEncuentraImagenActivity.class);
        game.playButton.performClick();
        // 1.95 s falls just before the countdown ends, and the pause and resume happen at that
        // point.
        idle(1_950);
        game.pauseButton.performClick();
        game.findViewById(R.id.btn_restart).performClick();
        idle(200);
        // 200 ms after resuming, the cards must already be enabled.
        assertTrue(((View) game.cardViews.get(0)).isEnabled());
    }

    @Test
    public void findTheImageAveragesTheTimeOfEveryAnswer() {
        MemEncuentraImagenActivity game = open(R.id.btnMem6, MemEncuentraImagenActivity.class);
        game.playButton.performClick();
        idle(2_500);
        // Three wrong cards, each half a second after the cards turn.
        for (int miss = 1; miss <= 3; miss++) {
            card(game, "").performClick();
            idle(miss < 3 ? 5_500 : 2_500);
        }
        // The average of the three answer times is turned from ms into seconds with at most two
        // decimals. For example, 1500 ms in total gives 500 ms each, shown as "0.5 s".
        assertEquals(new DecimalFormat("#.##").format(game.totalTime / 3 / 1000.0) + " s", text(game, R.id.time_text));
    }

    @Test
    public void simonPlaysTheFirstStepAfterAPauseInItsOpeningDelay() {
        MemSimonActivity game = open(R.id.btnMem2, MemSimonActivity.class);
        game.menuButton.performClick();
        idle(100);
        // startButton opens the pause screen and closeButton closes it, both within the 100 ms
        // after the game starts.
        game.findViewById(R.id.startButton).performClick();
        game.findViewById(R.id.closeButton).performClick();
        idle(3_000);
        // After the pause one step has been added and shown.
        assertEquals(1, game.sequence.size());
        simonButton(game, (String) game.sequence.get(0)).performClick();
    }

    @Test
    public void simonPlaysNothingBehindThePauseScreen() {
        MemSimonActivity game = open(R.id.btnMem2, MemSimonActivity.class);
        game.menuButton.performClick();
        idle(3_000);
        simonButton(game, (String) game.sequence.get(0)).performClick();
        // Pausing right after the first correct step must keep the next step from being added
        // until closeButton resumes the game.
        game.findViewById(R.id.startButton).performClick();
        idle(4_000);
        assertEquals(1, game.sequence.size());
        game.findViewById(R.id.closeButton).performClick();
        idle(4_000);
        assertEquals(2, game.sequence.size());
        simonButton(game, (String) game.sequence.get(0)).performClick();
    }

    @Test
    public void simonStoresASignedInPlayersScoreAsUploaded() {
        signIn();
        MemSimonActivity game = open(R.id.btnMem2, MemSimonActivity.class);
        // A row already stored for this game means the game that follows is not the first one
        // recorded.
        game.insertScore("mem_simon_medio", "300", 2, 8.0, 600, false);
        game.menuButton.performClick();
        idle(3_000);
        simonButton(game, "11".equals(game.sequence.get(0)) ? "12" : "11").performClick();
        idle(3_000);
        // For a signed-in player the row is stored with punt_subida set to "true".
        assertEquals("true", query("SELECT punt_subida FROM puntuaciones WHERE nom_juego='mem_simon_medio'"));
    }

    /** The player leaves the app for a while and comes back to the pause screen. */
    private static void leave(Activity game, long millis) {
        // Calling onPause and onResume directly stands in for leaving the app and coming back,
        // with idle advancing the clock in between.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        idle(millis);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
    }

    private static void clearBoard(MemJuegoParejasActivity game) {
        // Taps pairs the same way as the first test, so it also assumes each tag appears exactly
        // twice.
        for (int i = 0; i < game.cardTags.size(); i++) {
            int pair = game.cardTags.lastIndexOf(game.cardTags.get(i));
            if (pair == i) continue;
            tapCard(game, i);
            tapCard(game, pair);
        }
    }

    private static View square(MemCuadradoNuevoActivity game, int step) {
        // Sequence entries are grid indices written as strings.
        View square = game.grid.get(Integer.parseInt(game.sequence.get(step)));
        assertTrue(square.isEnabled());
        return square;
    }

    private static View card(MemEncuentraImagenActivity game, String tag) {
        for (Object card : game.cardViews) {
            // Only enabled cards are matched, so a card that is already used or still turned
            // cannot be returned.
            if (tag.equals(((View) card).getTag()) && ((View) card).isEnabled()) return (View) card;
        }
        throw new AssertionError("no card " + tag);
    }

    private static View simonButton(MemSimonActivity game, String id) {
        View button = game.findViewById(Integer.parseInt(id));
        assertTrue(button.isEnabled());
        return button;
    }

    private static int indexOfOther(MemJuegoParejasActivity game, int index) {
        for (int i = 0; i < game.cardTags.size(); i++) {
            // This fails with an AssertionError if every card shows the same image.
            if (!game.cardTags.get(i).equals(game.cardTags.get(index))) return i;
        }
        throw new AssertionError("one image only");
    }

    private static void tapCard(MemJuegoParejasActivity game, int index) {
        ViewAnimator card = game.cardViews.get(index);
        // A card that is not clickable, for example while a pair turns back, fails the test here.
        assertTrue(card.isClickable());
        card.performClick();
    }
}
