/*
 * Drives the Agudeza exercises under Robolectric through their real screens. Each test opens a
 * game from the main screen's game page and taps its views by tag or by text as a player would. It
 * then waits with idle for the game's timers and reads the shown texts and the stored score row.
 * Some tests first seed the puntuaciones table or sign in, so the stored best, the games played
 * and the upload flag can be checked after a game. open, idle, text, scoreRow, query, signIn and
 * children come from GameTestBase; start, tapAsked, tapTagged, tapText and the seeding method are
 * local helpers.
 */
package evdavik.brain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ads.ScoreDatabaseHelper;
import evdavik.brain.training.Agudeza.AguCambiarColorActivity;
import evdavik.brain.training.Agudeza.AgudAgilidNumericaActivity;
import evdavik.brain.training.Agudeza.AgudBolasActivity;
import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;
import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;
import evdavik.brain.training.Agudeza.AgudWordActivity;

/**
 * The six Agudeza games, each started from its button on the main screen's game page and played
 * to its end as a user would; the saved score row and the shown result are checked.
 */
public class AgudezaGamesTest extends GameTestBase {

    /**
     * Plays two games in a row on the same screen; scores holds each round's expected points, so
     * the stored row can be compared with the second one.
     */
    @Test
    public void changeColourKeepsTheBestScoreOfTheSecondGame() {
        AguCambiarColorActivity game = open(R.id.memorylvl6, AguCambiarColorActivity.class);
        int[] scores = new int[2];
        for (int round = 0; round < 2; round++) {
            game.findViewById(R.id.btnJugar).performClick();
            ViewGroup colours = game.botones;
            // Flooding with any colour but the corner's uses up one of the 28 moves.
            for (int taps = 0; !game.juegoTerminado && taps < 200; taps++) {
                // Read again on every tap, since a flood recolours the corner tile.
                Object corner = game.aListM.get(0).getTag();
                for (int i = 0; i < colours.getChildCount(); i++) {
                    if (!corner.equals(colours.getChildAt(i).getTag())) {
                        colours.getChildAt(i).performClick();
                        break;
                    }
                }
            }
            assertTrue(game.juegoTerminado);
            // Out of moves on the first board: 3 points a tile of the corner's colour, this game's alone.
            Object corner = game.aListM.get(0).getTag();
            // Expected points; e.g. 9 tiles sharing the corner's colour give 27.
            for (View tile : game.aListM) if (corner.equals(tile.getTag())) scores[round] += 3;
            idle(4_500);
            assertEquals(game.getString(R.string.score_label_022e) + ": " + scores[round], text(game, R.id.txtPuntos));
        }
        // The first game stores a zero placeholder; the second is counted and is the best.
        assertEquals(game.getString(R.string.new_record_01f7), text(game, R.id.maxPunt));
        // row[0] must equal the best score and row[1] the games counted, which is the second game
        // only; row[2] equals the second game's points too, since the first game added nothing.
        String[] row = scoreRow("agud_cambiar_color");
        assertEquals(String.valueOf(scores[1]), row[0]);
        assertEquals("1", row[1]);
        assertEquals(String.valueOf(scores[1]), row[2]);
    }

    @Test
    public void numberAgilityAddsTheSumsOfTwoRounds() {
        AgudAgilidNumericaActivity game = open(R.id.memorylvl4, AgudAgilidNumericaActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        for (int round = 0; round < 2; round++) {
            // The numbers are tapped in the order they were dealt, then the right sum is picked.
            int dealt = game.rlyNumbers.getChildCount();
            // Each dealt number is tapped, in child order, before the sum is answered.
            for (int i = 0; i < dealt; i++) game.rlyNumbers.getChildAt(i).performClick();
            // gameScoreF is taken as the expected sum, and the child showing it is tapped as the
            // answer.
            tapText(game.rlyNumbers, String.valueOf(game.gameScoreF));
        }
        idle(62_000);
        // Expected after both rounds: 450 points and two hits, while the stored best still reads
        // 0.
        assertEquals(game.getString(R.string.score_label_022e) + ": 450", text(game, R.id.txtPuntos));
        assertEquals(2, game.hitCount);
        assertEquals(game.getString(R.string.first_score_registered_0123), text(game, R.id.maxPunt));
        assertEquals("0", scoreRow("agu_agilid_numerica")[0]);
    }

    @Test
    public void ballsFirstGameIsPlayedOnMedium() {
        AgudBolasActivity game = open(R.id.memorylvl1, AgudBolasActivity.class);
        // The easy button cannot be clicked before any game is played, so this first game runs on
        // medium.
        assertFalse(game.facilButton.isClickable());
        game.findViewById(R.id.backButton).performClick();
        for (int i = 0; i < 3; i++) {
            // Each of the three rounds is answered with the bottom-left button when
            // sameColorsRound holds and with the bottom-right one otherwise; 300 points are
            // expected after them.
            game.findViewById(game.sameColorsRound ? R.id.bottomLeftButton : R.id.bottomRightButton).performClick();
        }
        idle(62_000);
        assertEquals(game.getString(R.string.scored_points) + ": 300", text(game, R.id.scoreText));
        assertEquals(game.getString(R.string.score_saving_failed), text(game, R.id.statusText));
        assertEquals("0", scoreRow("agud_bolas_medio")[0]);
    }

    @Test
    public void findNumbersScoresARoundWithItsTimeBonus() {
        AgudEncNumerosActivity game = open(R.id.memorylvl5, AgudEncNumerosActivity.class);
        game.findViewById(R.id.btnMainMenu).performClick();
        idle(1_000);
        // The time bonus is read one second in, before tapping, so the expected score is 600 plus
        // it; e.g. a bonus of 40 expects 640.
        int bonus = game.score2;
        // The three numbers asked for are tapped on the grid that holds them as tags.
        for (Object asked : game.aleatorios) {
            // An asked number may be on either grid, so both grids are searched.
            for (ViewGroup grid : new ViewGroup[] {game.gridA, game.gridB}) {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View cell = grid.getChildAt(i);
                    if (asked.equals(cell.getTag())) cell.performClick();
                }
            }
        }
        assertEquals(3, game.hits);
        idle(92_000);
        assertEquals(game.getString(R.string.score) + ": " + (600 + bonus), text(game, R.id.txtScore));
        assertEquals("0", scoreRow("agud_enc_numeros_medio")[0]);
    }

    @Test
    public void changeColourReplayKeepsSixColourButtons() {
        AguCambiarColorActivity game = open(R.id.memorylvl6, AguCambiarColorActivity.class);
        for (int round = 0; round < 2; round++) {
            game.findViewById(R.id.btnJugar).performClick();
            // Alternating the first two colour buttons is enough to end each game; only the button
            // count after the replay matters.
            for (int taps = 0; !game.juegoTerminado && taps < 200; taps++) game.botones.getChildAt(taps % 2).performClick();
            idle(4_500);
        }
        assertEquals(6, game.botones.getChildCount());
    }

    @Test
    public void changeColourDoesNotCountTimeAwayFromTheApp() {
        ActivityController<AguCambiarColorActivity> controller = start(R.id.memorylvl6, AguCambiarColorActivity.class);
        AguCambiarColorActivity game = controller.get();
        game.findViewById(R.id.btnJugar).performClick();
        idle(2_000);
        // Pausing and stopping the game, then advancing 60 s, mimics leaving the app.
        controller.pause().stop();
        idle(60_000);
        controller.restart().resume();
        game.findViewById(R.id.btnContinuarJugando).performClick();
        // The chronometer base must move forward by the time away: after 2 s of play and 60 s
        // away, the elapsed time still reads exactly 2 000 ms.
        assertEquals(2_000, SystemClock.elapsedRealtime() - game.cronometro.getBase());
    }

    @Test
    public void findNumbersKeepsTheBonusOfABoardPausedAfterAnotherWasFound() {
        AgudEncNumerosActivity game = open(R.id.memorylvl5, AgudEncNumerosActivity.class);
        game.findViewById(R.id.btnMainMenu).performClick();
        idle(1_000);
        // Clears the first board one second in, which deals the second board.
        tapAsked(game);
        idle(1_000);
        game.pauseButton.performClick();
        // Longer than the first board's 12 s of bonus time.
        idle(15_000);
        // Tapping txtView ends the pause before the second board is cleared.
        game.findViewById(R.id.txtView).performClick();
        idle(1_000);
        int before = game.score;
        tapAsked(game);
        // A gain of more than 600 means the second board's bonus survived the 15 s pause, and the
        // message reports the actual gain.
        assertTrue("gained " + (game.score - before), game.score - before > 600);
    }

    @Test
    public void rockPaperScissorsCountsWins() {
        AgudPapTijeraActivity game = open(R.id.memorylvl2, AgudPapTijeraActivity.class);
        game.findViewById(R.id.btnContinue).performClick();
        // Indexed by winningMove; entry 0 is a filler, so the values 1 to 3 map to the three image
        // ids.
        int[] winner = {0, R.id.imgPiedra, R.id.imgPapel, R.id.imgTijeras};
        // Four winning taps, for which 200 points and a 100 % win share are expected.
        for (int i = 0; i < 4; i++) game.findViewById(winner[game.winningMove]).performClick();
        idle(62_000);
        assertEquals(game.getString(R.string.score) + ": 200", text(game, R.id.txtReportText));
        assertEquals("100%", game.percentText.getText().toString());
        assertEquals("0", scoreRow("agu_pap_tijera")[0]);
    }

    @Test
    public void rockPaperScissorsStoresASignedInPlayersScoreAsUploaded() {
        signIn();
        AgudPapTijeraActivity game = open(R.id.memorylvl2, AgudPapTijeraActivity.class);
        // Stores an earlier row for this game, so the new score is not the first one stored.
        game.insertScore("agu_pap_tijera", "300", 2, 8.0, 600, false);
        game.findViewById(R.id.btnContinue).performClick();
        idle(62_000);
        // With a player signed in, the saved row's punt_subida must read "true".
        assertEquals("true", query("SELECT punt_subida FROM puntuaciones WHERE nom_juego='agu_pap_tijera'"));
    }

    @Test
    public void wordsStoresASignedInPlayersScoreAsUploadedWhenTheBonusIsDeclined() {
        signIn();
        storeThreeMediumWordGamesWithABestOf300();
        AgudWordActivity game = open(R.id.memorylvl3, AgudWordActivity.class);
        game.findViewById(R.id.btnDifMedio).performClick();
        game.findViewById(R.id.btnJugar).performClick();
        // Three right words give 300, which matches the seeded best, so the bonus offer appears.
        for (int i = 0; i < 3; i++) tapTagged(game.rlBotones, game.palabraAleatoria);
        idle(62_000);
        assertEquals(View.VISIBLE, game.layoutBonus.getVisibility());
        // Declining the bonus with btnRegresar still saves the game, so the games played go from 3
        // to 4.
        game.findViewById(R.id.btnRegresar).performClick();
        idle(1_000);
        assertEquals("4", scoreRow("agu_word_medio")[1]);
        assertEquals("true", query("SELECT punt_subida FROM puntuaciones WHERE nom_juego='agu_word_medio'"));
    }

    @Test
    public void wordsGivesExtraTimeForARewardedAd() {
        storeThreeMediumWordGamesWithABestOf300();
        AgudWordActivity game = open(R.id.memorylvl3, AgudWordActivity.class);
        game.findViewById(R.id.btnDifMedio).performClick();
        // Choosing medium switches the score key to the medium row seeded above.
        assertEquals("agu_word_medio", game.Max);
        game.findViewById(R.id.btnJugar).performClick();
        for (int i = 0; i < 3; i++) tapTagged(game.rlBotones, game.palabraAleatoria);
        idle(62_000);
        // 300 equals the best: extra time for a rewarded ad is offered.
        assertEquals(View.VISIBLE, game.layoutBonus.getVisibility());
        // Taking the rewarded ad opens a dialog, and dismissing it resumes play with the extra
        // time.
        game.boxAnuncioBonificado.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        // One more right word in the extra time takes the score from 300 to 400.
        tapTagged(game.rlBotones, game.palabraAleatoria);
        idle(12_000);
        assertEquals(game.getString(R.string.score_label_022e) + ": 400", text(game, R.id.txtPuntos));
        assertEquals(game.getString(R.string.new_record_01f7), text(game, R.id.maxPunt));
        // The seeded row grows by this game: best 400, games 3 + 1 = 4, and total 900 + 400 =
        // 1300.
        String[] row = scoreRow("agu_word_medio");
        assertEquals("400", row[0]);
        assertEquals("4", row[1]);
        assertEquals("1300", row[2]);
    }

    @Test
    public void wordsShowsTheShareOfRightAnswers() {
        AgudWordActivity game = open(R.id.memorylvl3, AgudWordActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        for (int i = 0; i < 3; i++) tapTagged(game.rlBotones, game.palabraAleatoria);
        // One wrong answer after three right ones gives 3 of 4, that is 75 %.
        for (View button : children(game.rlBotones)) {
            if (!game.palabraAleatoria.equals(button.getTag())) {
                button.performClick();
                break;
            }
        }
        idle(62_000);
        assertEquals("75%", game.tvPuntuacionPorcentaje.getText().toString());
    }

    /** Like open, but hands back the game's controller, to send the game to the background and back. */
    private static <T extends Activity> ActivityController<T> start(int buttonId, Class<T> gameClass) {
        // setup takes the main activity through create, start and resume, as at launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.tab_pager)).setCurrentItem(1, false);
        // Lets the page switch settle before the button is looked up.
        idle(100);
        main.findViewById(buttonId).performClick();
        // Takes the intent the button started, so the game is built with the same extras it would
        // get on a device.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<T> game = Robolectric.buildActivity(gameClass, intent).setup();
        idle(100);
        return game;
    }

    /** Taps the cells holding the numbers asked for; the last one found deals the next board. */
    private static void tapAsked(AgudEncNumerosActivity game) {
        // Cells are gathered first and clicked afterwards, because the last click deals a new
        // board and changes aleatorios and the grids.
        List<View> cells = new ArrayList<>();
        for (Object asked : game.aleatorios) {
            for (ViewGroup grid : new ViewGroup[] {game.gridA, game.gridB}) {
                for (View cell : children(grid)) if (asked.equals(cell.getTag())) cells.add(cell);
            }
        }
        for (View cell : cells) cell.performClick();
    }

    private static void tapTagged(ViewGroup parent, Object tag) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (tag.equals(parent.getChildAt(i).getTag())) {
                parent.getChildAt(i).performClick();
                return;
            }
        }
        // Failing here names the missing tag, so a test cannot go on without the tap.
        throw new AssertionError("no view tagged " + tag);
    }

    private static void tapText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Every child is cast to TextView, so the parent must hold only text views.
            if (text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no view showing " + text);
    }

    /** A player who has played three medium games of words with a best of 300: the levels are open. */
    private static void storeThreeMediumWordGamesWithABestOf300() {
        // Writes to the same "Puntuaciones" database that the games read.
        SQLiteDatabase db = new ScoreDatabaseHelper(RuntimeEnvironment.getApplication(), "Puntuaciones").getWritableDatabase();
        // Seeds a best of 300, 3 games, 900 points over them, no upload and player 1.
        db.execSQL("INSERT INTO puntuaciones (nom_juego, max_punt, juegos_jugados, punt_total, puntos_tot_juego, punt_subida, id_jugador)"
                + " VALUES ('agu_word_medio', '300', 3, 12.0, 900, 'false', 1)");
        db.close();
    }
}
