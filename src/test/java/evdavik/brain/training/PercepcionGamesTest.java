/*
 * Drives six perception game screens through Robolectric. Each test opens a game from the main
 * screen with the inherited open helper, clicks its controls, and moves the main looper's clock
 * forward with idle so timers and delayed boards fire. It then checks the end texts and the saved
 * score row. The private helpers at the end read each game's own fields (pending answer cells,
 * card lists, colour tags) to find the view to click, so the tests depend on those fields keeping
 * their names and meaning.
 */
package evdavik.brain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.tasks2.LineasView;

import evdavik.brain.training.Percepcion.PercepContarDibujosActivity;
import evdavik.brain.training.Percepcion.PercepCuerdasActivity;
import evdavik.brain.training.Percepcion.PercepDifColorActivity;
import evdavik.brain.training.Percepcion.PercepEncNumActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;
import evdavik.brain.training.Percepcion.PercepParejasActivity;

/**
 * The six Perception games, each started from its button on the main screen's game page and
 * played to its end as a user would; the saved score row and the shown result are checked.
 */
public class PercepcionGamesTest extends GameTestBase {

    @Test
    public void countingDrawingsGradesFromTheThirdGame() {
        PercepContarDibujosActivity game = open(R.id.btnPerc5, PercepContarDibujosActivity.class);
        // The same play is repeated three times, each game ending at 100, so the status text can
        // be checked for a first, second and third game: the first-score text, then the new-record
        // text, then the not-a-record text.
        for (int round = 1; round <= 3; round++) {
            game.findViewById(R.id.btn_start).performClick();
            // Each board shows its drawings for about 2 s before the four answers; a wrong answer
            // costs a life (and 150 points) and deals a new board 2 s later.
            idle(2_100);
            answerCount(game, false);
            // 4 100 ms is the 2 s wait for the next board plus its 2 s display, with the same
            // margin.
            idle(4_100);
            answerCount(game, false);
            idle(4_100);
            answerCount(game, true);
            idle(2_000);
            // This fourth answer is the third wrong one; 2.5 s later the end screen is expected,
            // showing a score of 100.
            answerCount(game, false);
            idle(2_500);
            assertEquals(game.getString(R.string.txtscore) + ": 100", text(game, R.id.txtscore));
            assertEquals(game.getString(round == 1 ? R.string.txtbestscore2
                    : round == 2 ? R.string.newrecord : R.string.notnewrecord), text(game, R.id.txtstatus));
        }
        // Three games of 100 leave the row at best 100, count 2 and total 200, so the first game
        // is expected to stay out of the count and the total.
        String[] row = scoreRow("percep_cont_dibujos");
        assertEquals("100", row[0]);
        assertEquals("2", row[1]);
        assertEquals("200", row[2]);
        assertEquals("0.2", query("SELECT media_actual FROM notas WHERE nom_juego='percep_cont_dibujos'"));
        // After the third game, the latest alert must be the achievement dialog titled with
        // achcong.
        assertEquals(game.getString(R.string.achcong),
                "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void countingDrawingsPauseHoldsTheBoardAfterAWrongAnswer() {
        PercepContarDibujosActivity game = open(R.id.btnPerc5, PercepContarDibujosActivity.class);
        game.findViewById(R.id.btn_start).performClick();
        idle(2_100);
        answerCount(game, false);
        // Paused within the 2 s before the next board: it is not dealt, and its drawings not hidden, behind the pause.
        game.findViewById(R.id.ibPause).performClick();
        // Six seconds is well past the 2 s deal delay plus a 2 s display, yet the game must still
        // count as started while paused.
        idle(6_000);
        assertTrue(game.hasStarted);
        // After btn_exit the game is still started 2.1 s later and has stopped by 6.1 s, so
        // leaving takes effect only after a delay longer than 2.1 s.
        game.findViewById(R.id.btn_exit).performClick();
        idle(2_100);
        assertTrue(game.hasStarted);
        idle(4_000);
        assertFalse(game.hasStarted);
    }

    @Test
    public void stringsFirstGameIsPlayedOnMedium() {
        PercepCuerdasActivity game = open(R.id.freetraining2, PercepCuerdasActivity.class);
        // Before any game is counted, the easy level's check box is not clickable.
        assertFalse(game.findViewById(R.id.chkbFacil).isClickable());
        game.findViewById(R.id.btnJugar).performClick();
        // direccion holds the answer for the lines on screen. Five taps on the matching button
        // give five right answers, and the opposite button then gives one wrong answer.
        for (int i = 0; i < 5; i++) {
            game.findViewById(game.direccion.equals("izquierda") ? R.id.btnIzq : R.id.btnDrch).performClick();
        }
        game.findViewById(game.direccion.equals("izquierda") ? R.id.btnDrch : R.id.btnIzq).performClick();
        // 78 s lets the game clock run out so the end screen is shown.
        idle(78_000);
        assertEquals(game.getString(R.string.score_label_022e) + ": 300", text(game, R.id.textViewEncabezado));
        assertEquals(game.getString(R.string.first_score_registered_0123), text(game, R.id.textViewOpinion));
        // The stored best stays "0" after this first game even though 300 is shown, as in the
        // other first-game checks here.
        assertEquals("0", scoreRow("cuerdas_medio")[0]);
    }

    @Test
    public void stringsShowTheResultsWhenTheLevelsUnlock() {
        PercepCuerdasActivity game = open(R.id.freetraining2, PercepCuerdasActivity.class);
        // Two games counted: the end of this one unlocks the levels.
        game.insertScore("cuerdas_medio", "300", 2, 8.0, 600, false);
        game.findViewById(R.id.btnJugar).performClick();
        // The end of the game shows a dialog. After its positive button and 2 s, the result text
        // and play button must be visible and the easy level clickable.
        idle(78_000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2_000);
        assertTrue(game.findViewById(R.id.textViewOpinion).isShown());
        assertTrue(game.findViewById(R.id.btnJugar).isShown());
        assertTrue(game.findViewById(R.id.chkbFacil).isClickable());
    }

    @Test
    public void stringsStoreASignedInPlayersScoreAsUploaded() {
        signIn();
        PercepCuerdasActivity game = open(R.id.freetraining2, PercepCuerdasActivity.class);
        game.insertScore("cuerdas_medio", "300", 2, 8.0, 600, false);
        game.findViewById(R.id.btnJugar).performClick();
        idle(78_000);
        // With a signed-in player, the row's punt_subida becomes "true" once the game ends.
        assertEquals("true", query("SELECT punt_subida FROM puntuaciones WHERE nom_juego='cuerdas_medio'"));
    }

    @Test
    public void stringsKeepTheirAnswerWhenTheLinesAreRedrawn() {
        PercepCuerdasActivity game = open(R.id.freetraining2, PercepCuerdasActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        // A 1×1 bitmap canvas is enough, since only the running of onDraw matters, not its pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The first draw runs before direccion is read, so the captured value is the one after
        // drawing, and each redraw must keep it.
        for (View lines : children(game.rlLineas)) ((LineasView) lines).onDraw(canvas);
        String direccion = game.direccion;
        // A pause hides and shows the lines again, which redraws them.
        for (int i = 0; i < 10; i++) {
            for (View lines : children(game.rlLineas)) ((LineasView) lines).onDraw(canvas);
            assertEquals(direccion, game.direccion);
        }
    }

    @Test
    public void stringsKeepOneBannerOverResumes() {
        PercepCuerdasActivity game = open(R.id.freetraining2, PercepCuerdasActivity.class);
        ViewGroup banners = game.findViewById(R.id.BannersLayout);
        // Counted once after opening, so each pause-resume pair must neither add nor remove a
        // banner view.
        int shown = banners.getChildCount();
        // A bare Instrumentation calls the lifecycle callbacks directly on the activity.
        Instrumentation instrumentation = new Instrumentation();
        for (int i = 0; i < 3; i++) {
            instrumentation.callActivityOnPause(game);
            instrumentation.callActivityOnResume(game);
        }
        assertEquals(shown, banners.getChildCount());
    }

    @Test
    public void oddColourGivesExtraTimeForARewardedAd() {
        PercepDifColorActivity game = open(R.id.btnPerc6, PercepDifColorActivity.class);
        // A player who has played three games with a best of 300.
        game.insertScore("perc_dif_color", "300", 3, 12.0, 700, false);
        game.findViewById(R.id.primaryButton).performClick();
        // Three taps on a cell tagged "1" bring the score to 300, equal to the stored best.
        for (int i = 0; i < 3; i++) tapTagged(game.gridLayout, "1");
        idle(93_000);
        // 300 equals the best: the offer of extra time for a rewarded ad is shown.
        assertEquals(View.VISIBLE, game.findViewById(R.id.adLayout).getVisibility());
        // Taking the offer opens a dialog. Dismissing it and idling 100 ms lets play go on in the
        // extra time, where one more tap reaches 400.
        game.findViewById(R.id.bonusButtonLayout).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        tapTagged(game.gridLayout, "1");
        // 23 s lets the extra time run out.
        idle(23_000);
        assertEquals(game.getString(R.string.score) + ": 400", text(game, R.id.scoreText));
        assertEquals(game.getString(R.string.new_best), text(game, R.id.statusText));
        // Worked numbers: the best becomes 400, the game count becomes 3 + 1 = 4, and the total
        // becomes 700 + 400 = 1100.
        String[] row = scoreRow("perc_dif_color");
        assertEquals("400", row[0]);
        assertEquals("4", row[1]);
        assertEquals("1100", row[2]);
    }

    @Test
    public void findNumberClearsAGridAndScores() {
        PercepEncNumActivity game = open(R.id.freetraining3, PercepEncNumActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        // The number to find is shown with its digit last, so the final character is taken. Every
        // grid cell whose text equals it is collected before any click, because finding the last
        // one replaces the grid.
        String asked = text(game, R.id.txtNumABuscar);
        String digit = asked.substring(asked.length() - 1);
        ViewGroup grid = game.findViewById(R.id.rlPanelDeJuego);
        List<View> matches = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (digit.equals(((TextView) grid.getChildAt(i)).getText().toString())) matches.add(grid.getChildAt(i));
        }
        // Finding the last one deals a new grid.
        for (View cell : matches) cell.performClick();
        // The first clicked cell is no longer in the panel, which shows that a new grid was dealt.
        assertEquals(-1, grid.indexOfChild(matches.get(0)));
        idle(123_000);
        // 25 points per cell found, so for example 4 matches give 100. Nothing else is clicked
        // before the 123 s clock ends.
        assertEquals(game.getString(R.string.score_label_022e) + ": " + 25 * matches.size(), text(game, R.id.txtPuntos));
        assertEquals(game.getString(R.string.first_score_registered_0123), text(game, R.id.maxPunt));
        assertEquals("0", scoreRow("perc_enc_num")[0]);
    }

    @Test
    public void findNumberGridLiesAboveTheBanner() {
        PercepEncNumActivity game = open(R.id.freetraining3, PercepEncNumActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        idle(1_000);
        assertAbove(game, R.id.adContainer, children(game.findViewById(R.id.rlPanelDeJuego)));
    }

    @Test
    public void observeSquaresScoresASameColourRectangle() {
        PercepObsvCuadActivity game = open(R.id.freetraining1, PercepObsvCuadActivity.class);
        // The board is restarted until it holds four same-coloured corners; sameColourRectangle
        // returns null otherwise.
        int[] corners = null;
        while (corners == null) {
            game.findViewById(R.id.btn_reiniciar).performClick();
            corners = sameColourRectangle(game);
        }
        for (int corner : corners) game.findViewById(corner).performClick();
        // Ids are row*10+column, so corners[2]/10 is the bottom row, corners[0]/10 the top row,
        // and corners[1]%10 the right column. For example, corners 23, 25, 43 and 45 give
        // (4−2+1)×(5−3+1)×10 = 90.
        int points = (corners[2] / 10 - corners[0] / 10 + 1) * (corners[1] % 10 - corners[0] % 10 + 1) * 10;
        // After 200 ms the header shows the rectangle's points; 93 s later the game has ended with
        // that total and the no-score status.
        idle(200);
        assertEquals(String.valueOf(points), text(game, R.id.txt_encabezado));
        idle(93_000);
        assertEquals(game.getString(R.string.score) + ": " + points, text(game, R.id.txt_puntaje));
        assertEquals(game.getString(R.string.sin_ptj), text(game, R.id.txt_estado));
        assertEquals("0", scoreRow("perc_obsv_cuad")[0]);
    }

    @Test
    public void observeSquaresInfoOpenedTwiceIsBuiltOnce() {
        PercepObsvCuadActivity game = open(R.id.freetraining1, PercepObsvCuadActivity.class);
        ViewGroup bar = game.findViewById(R.id.barra_superior);
        ViewGroup texts = game.findViewById(R.id.contenedor_texto);
        game.findViewById(R.id.btn_masinformacion).performClick();
        // The counts are taken with the info panel open, so reopening it after closing must give
        // exactly these counts again, not more.
        int barViews = bar.getChildCount();
        int textViews = texts.getChildCount();
        // The close button, added just before the title.
        bar.getChildAt(barViews - 2).performClick();
        game.findViewById(R.id.btn_masinformacion).performClick();
        assertEquals(barViews, bar.getChildCount());
        assertEquals(textViews, texts.getChildCount());
    }

    @Test
    public void pairsClearsTheFirstBoardThenRunsOutOfTime() {
        PercepParejasActivity game = open(R.id.freetraining, PercepParejasActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        // The cards show face up for 2 s, then turn over as the 20 s clock starts; the pairs are
        // found at once (the clock's progress thread also moves Robolectric's clock).
        while (!game.cardsHidden) shadowOf(Looper.getMainLooper()).runOneTask();
        matchAllPairs(game);
        // Six pairs and no mistake: 50 a pair, the attempts left on the clock and a bonus of 200.
        assertFalse(game.timerRunning);
        // For example, if attempts is 15, the expected score is 300 + 15 + 200 = 515.
        assertEquals(6 * 50 + game.attempts + 200, game.score);
        int score = game.score;
        // Level two's clock runs out within 30 s with no pair found, so the end score must equal
        // the level-one score.
        game.findViewById(R.id.btnPasarNivel).performClick();
        idle(30_000);
        assertEquals(game.getString(R.string.score_label_022e) + ": " + score, text(game, R.id.txtPuntos));
        assertEquals(game.getString(R.string.first_score_registered_0123), text(game, R.id.maxPunt));
        assertEquals("0", scoreRow("perc_parejas")[0]);
    }

    @Test
    public void pairsPausedWhileTheNextLevelShowsItsCardsStaysPaused() {
        PercepParejasActivity game = open(R.id.freetraining, PercepParejasActivity.class);
        game.findViewById(R.id.btnJugar).performClick();
        while (!game.cardsHidden) shadowOf(Looper.getMainLooper()).runOneTask();
        matchAllPairs(game);
        // Level two shows its cards face up for 1.9 s; the player pauses before they turn.
        game.findViewById(R.id.btnPasarNivel).performClick();
        // The pause comes straight after the level change, inside the 1.9 s face-up time.
        game.findViewById(R.id.btnPause).performClick();
        // 3 s is past the 1.9 s face-up time, so an unpaused game would have started its clock by
        // now.
        idle(3_000);
        // The clock has not started: the whole level time is left when play goes on.
        assertEquals(19_000, game.remainingMs);
        assertFalse(game.timerRunning);
    }

    /**
     * Uses cardImages and cardViews as parallel lists by index. A clickable card is paired with
     * the first later card whose image is equal, and both are clicked. The break moves on after
     * one match, so each first card is clicked at most once.
     */
    private static void matchAllPairs(PercepParejasActivity game) {
        for (int first = 0; first < game.cardImages.size(); first++) {
            if (!((View) game.cardViews.get(first)).isClickable()) continue;
            for (int second = first + 1; second < game.cardImages.size(); second++) {
                if (game.cardImages.get(first).equals(game.cardImages.get(second))) {
                    ((View) game.cardViews.get(first)).performClick();
                    ((View) game.cardViews.get(second)).performClick();
                    break;
                }
            }
        }
    }

    /** Taps the right count among the four answers, or a wrong one. */
    private static void answerCount(PercepContarDibujosActivity game, boolean right) {
        // Clicks the first pending cell whose tag test agrees with right: tagged "correcto" when
        // right is true, any other tag when false. If no cell qualifies, nothing is clicked.
        for (Object cell : game.pendingCells) {
            if ("correcto".equals(((View) cell).getTag()) == right) {
                ((View) cell).performClick();
                return;
            }
        }
    }

    /**
     * Only the first child with an equal tag is clicked. A child with a null tag never matches,
     * because equals is called on the given tag.
     */
    private static void tapTagged(ViewGroup grid, String tag) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (tag.equals(grid.getChildAt(i).getTag())) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** Ids of four same-coloured corners (top left, top right, bottom left, bottom right), or null. */
    private static int[] sameColourRectangle(PercepObsvCuadActivity game) {
        // Rows and columns run from 1 to 9, matching the row*10+column ids. Requiring top<bottom
        // and left<right gives 36×36 = 1296 rectangles, tried in order of top, bottom, left, then
        // right; the first with four equal tags wins.
        for (int top = 1; top <= 9; top++) {
            for (int bottom = top + 1; bottom <= 9; bottom++) {
                for (int left = 1; left <= 9; left++) {
                    for (int right = left + 1; right <= 9; right++) {
                        int[] ids = {top * 10 + left, top * 10 + right, bottom * 10 + left, bottom * 10 + right};
                        Object colour = game.findViewById(ids[0]).getTag();
                        boolean same = true;
                        // Every corner's tag, the top-left one included, is compared with the
                        // top-left tag.
                        for (int id : ids) same &= colour.equals(game.findViewById(id).getTag());
                        if (same) return ids;
                    }
                }
            }
        }
        return null;
    }
}
