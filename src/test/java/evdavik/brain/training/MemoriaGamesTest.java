package evdavik.brain.training;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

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
            tapCard(game, indexOfOther(game, 0));
            idle(1_100);
            for (int i = 0; i < game.cardTags.size(); i++) {
                int pair = game.cardTags.lastIndexOf(game.cardTags.get(i));
                if (pair == i) continue;
                tapCard(game, i);
                tapCard(game, pair);
            }
            idle(1_100);
            View nextLevel = game.findViewById(R.id.btnPasarNivelParejas);
            assertEquals(View.VISIBLE, nextLevel.getVisibility());
            nextLevel.performClick();
            idle(65_000);
            assertEquals(game.getString(R.string.pts_finalizado) + ": 1200", text(game, R.id.txtPuntos));
            assertEquals(game.getString(round == 1 ? R.string.juego_prueba : R.string.nuevo_record),
                    text(game, R.id.maxPunt));
        }
        assertEquals("1200", text(game, R.id.txtMaxPunt));
        assertArrayEquals(new String[] {"1200", "1", "1200"}, scoreRow("mem_parejas_medio"));
    }

    @Test
    public void newSquareEndsOnAnOlderSquare() {
        MemCuadradoNuevoActivity game = open(R.id.btnMem5, MemCuadradoNuevoActivity.class);
        game.startButton.performClick();
        // The first square shows, the board is hidden again and a second square joins it.
        idle(2_500);
        square(game, game.sequence.size() - 1).performClick();
        idle(2_500);
        assertEquals(3, game.sequence.size());
        square(game, 0).performClick();
        idle(3_500);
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
        card(game, game.levelName).performClick();
        idle(4_500);
        for (int miss = 1; miss <= 3; miss++) {
            card(game, "").performClick();
            idle(miss < 3 ? 5_500 : 2_500);
        }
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
        options.getChildAt(options.getChildCount() - 1).performClick();
        int score = game.targetAnimals.size() * game.levelTarget;
        for (int i = 0; i < options.getChildCount() - 1; i++) {
            View option = options.getChildAt(i);
            if (game.targetAnimals.contains(option.getTag().toString())) option.performClick();
        }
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
            if ("marcada".equals(((View) square).getTag())) ((View) square).performClick();
        }
        View nextLevel = game.findViewById(R.id.btnPasarNivelMemCuad);
        assertEquals(View.VISIBLE, nextLevel.getVisibility());
        assertTrue(game.puntos > 50);
        nextLevel.performClick();
        idle(2_500);
        for (Object square : game.cuadros) {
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
        simonButton(game, (String) game.sequence.get(0)).performClick();
        idle(4_000);
        assertEquals(2, game.sequence.size());
        String wrong = "11".equals(game.sequence.get(0)) ? "12" : "11";
        simonButton(game, wrong).performClick();
        idle(3_000);
        assertEquals(game.getString(R.string.titulo_puntuacion) + ": 100", text(game, R.id.roundTitleText));
        assertEquals(game.getString(R.string.nueva_partida), text(game, R.id.statusText));
        assertArrayEquals(new String[] {"0", "0", "0"}, scoreRow("mem_simon_medio"));
    }

    private static View square(MemCuadradoNuevoActivity game, int step) {
        View square = game.grid.get(Integer.parseInt(game.sequence.get(step)));
        assertTrue(square.isEnabled());
        return square;
    }

    private static View card(MemEncuentraImagenActivity game, String tag) {
        for (Object card : game.cardViews) {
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
            if (!game.cardTags.get(i).equals(game.cardTags.get(index))) return i;
        }
        throw new AssertionError("one image only");
    }

    private static void tapCard(MemJuegoParejasActivity game, int index) {
        ViewAnimator card = game.cardViews.get(index);
        assertTrue(card.isClickable());
        card.performClick();
    }
}
