/*
 * Robolectric tests that play each of the six Analysis games through its own views. Each test
 * opens a game activity, taps cells and buttons, and moves the clock forward with idle. Most tests
 * then check the shown result text and the stored score row. The right moves come from the games'
 * own fields (secret digits, hidden cells, pyramid values, ball and empty slots, the Sudoku
 * board), and for the puzzle, triangle and Sudoku from the solvers at the end of the class. Cell
 * views use ids built from their row and column digits, so row 2, column 3 is view 23.
 */
package evdavik.brain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import common.SudokuDatabaseHelper;
import evdavik.brain.training.Analisis.AnalisCSecretoActivity;
import evdavik.brain.training.Analisis.AnalisPOcultoActivity;
import evdavik.brain.training.Analisis.AnalisPiramideActivity;
import evdavik.brain.training.Analisis.AnalisPuzzleActivity;
import evdavik.brain.training.Analisis.AnalisTrianguloActivity;
import evdavik.brain.training.Analisis.SudokuActivity;

/**
 * The six Analysis games, each started from its button on the main screen's game page and played
 * to its end as a user would; the saved score row and the shown result are checked.
 */
public class AnalisisGamesTest extends GameTestBase {

    /**
     * Three games won after the same 30 s wait: the status line must read notRecordStatus after
     * the first, newRecordStatus after the second and recordStatus after the third.
     */
    @Test
    public void secretCodeWinsAndGradesFromTheThirdGame() {
        AnalisCSecretoActivity game = open(R.id.memorylvl8, AnalisCSecretoActivity.class);
        // Until two games are counted the levels are locked on medium.
        assertFalse(game.findViewById(R.id.hardButton).isClickable());
        for (int round = 1; round <= 3; round++) {
            winInTwoRows(game, 30_000);
            assertTrue(game.won);
            assertEquals(round == 1 ? game.getString(R.string.notRecordStatus)
                    : round == 2 ? game.getString(R.string.newRecordStatus) : game.getString(R.string.recordStatus),
                    ((TextView) game.findViewById(R.id.textView31)).getText().toString());
        }
        // Three games were played, yet the count column must read "2". The stored time must be at
        // least the 30 000 ms idled before the winning check.
        String[] row = scoreRow("analis_csecreto_medio");
        assertEquals("2", row[1]);
        assertTrue(Long.parseLong(row[0]) >= 30_000);
        // Once the count reaches two, an alert titled levelsUnlockedTitle is the latest dialog and
        // the hard level becomes tappable.
        assertEquals(game.getString(R.string.levelsUnlockedTitle),
                "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(game.findViewById(R.id.hardButton).isClickable());
        // A grade is stored in notas under the game's name without the level suffix.
        assertNotNull(query("SELECT media_actual FROM notas WHERE nom_juego='analis_csecreto'"));
    }

    /**
     * Every cell outside hiddenCells is tapped. After 2.5 s the game must be in timed mode with no
     * earlier record shown, and the count column must read "0".
     */
    @Test
    public void hiddenPanelRevealsEverySafeCell() {
        AnalisPOcultoActivity game = open(R.id.memorylvl7, AnalisPOcultoActivity.class);
        game.findViewById(R.id.button_main_play).performClick();
        idle(20_000);
        // Keys join row and column digits as text, so row 1, column 2 is "12" and its view id is
        // 12.
        for (int row = 1; row <= game.boardRows; row++) {
            for (int column = 1; column <= game.boardColumns; column++) {
                String key = "" + row + column;
                if (!game.hiddenCells.contains(key)) game.findViewById(Integer.parseInt(key)).performClick();
            }
        }
        idle(2_500);
        assertTrue(game.timedMode);
        assertEquals(game.getString(R.string.por_completar_tiempo), text(game, R.id.textView_main_mode));
        assertEquals(game.getString(R.string.no_rec_previo), text(game, R.id.textView_int_personal_status));
        assertEquals("0", scoreRow("analis_poculto_medio")[1]);
    }

    /**
     * Reveals every safe cell, then taps a hidden cell that is still clickable. The result must be
     * the same as in hiddenPanelRevealsEverySafeCell.
     */
    @Test
    public void hiddenPanelIgnoresAHiddenCellTappedAfterTheWin() {
        AnalisPOcultoActivity game = open(R.id.memorylvl7, AnalisPOcultoActivity.class);
        // A board with a hidden cell among hidden cells only: no revealed count crosses it out.
        String isolated = null;
        // Deals new boards, at most 1000, until some hidden cell has only hidden cells around it.
        // The inner loop does not stop at the first match, so the last such key of the deal is
        // kept. If no deal gives one, isolated stays null and Integer.parseInt fails the test.
        for (int deal = 0; deal < 1_000 && isolated == null; deal++) {
            game.findViewById(R.id.button_main_play).performClick();
            for (Object key : game.hiddenCells) {
                // Every character but the last is the row and the last is the column, so the
                // column must be a single digit; "105" reads as row 10, column 5.
                int row = Integer.parseInt(((String) key).substring(0, ((String) key).length() - 1));
                int column = ((String) key).charAt(((String) key).length() - 1) - '0';
                boolean hiddenAround = true;
                // The 3×3 block is clamped to the board. Cell (1,1) checks rows 1–2 and columns
                // 1–2, itself included, which is hidden by choice.
                for (int r = Math.max(1, row - 1); r <= Math.min(game.boardRows, row + 1); r++) {
                    for (int c = Math.max(1, column - 1); c <= Math.min(game.boardColumns, column + 1); c++) {
                        hiddenAround &= game.hiddenCells.contains("" + r + c);
                    }
                }
                if (hiddenAround) isolated = (String) key;
            }
        }
        for (int row = 1; row <= game.boardRows; row++) {
            for (int column = 1; column <= game.boardColumns; column++) {
                String key = "" + row + column;
                if (!game.hiddenCells.contains(key)) game.findViewById(Integer.parseInt(key)).performClick();
            }
        }
        View cell = game.findViewById(Integer.parseInt(isolated));
        assertTrue(cell.isClickable());
        cell.performClick();
        idle(2_500);
        assertTrue(game.timedMode);
        assertEquals(game.getString(R.string.por_completar_tiempo), text(game, R.id.textView_main_mode));
        assertEquals("0", scoreRow("analis_poculto_medio")[1]);
    }

    /**
     * Two pyramid games of five stages each, every one filled from pyramidValues and submitted
     * after 40 s.
     */
    @Test
    public void pyramidFiveStagesTwice() {
        AnalisPiramideActivity game = open(R.id.scorelvl3, AnalisPiramideActivity.class);
        // Keypad buttons btn1..btn11 by their label, so each digit of an answer can be typed by
        // looking up its character.
        Map<String, View> keys = new HashMap<>();
        for (int i = 1; i <= 11; i++) {
            Button key = game.findViewById(game.getResources().getIdentifier("btn" + i, "id", game.getPackageName()));
            keys.put(key.getText().toString(), key);
        }
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.newGameButton).performClick();
            idle(40_000);
            for (int stage = 1; stage <= 5; stage++) {
                int index = 0;
                for (int row = 1; row <= 6; row++) {
                    // Walks the 21 cells of a six-row pyramid row by row. index counts every cell,
                    // including ones that already show a number, because continue still runs
                    // column++ and index++, so index keeps matching the order of pyramidValues.
                    for (int column = 1; column <= row; column++, index++) {
                        TextView cell = game.findViewById(Integer.parseInt("" + row + column));
                        if (cell.getText().length() > 0) continue;
                        cell.performClick();
                        for (char digit : ((String) game.pyramidValues.get(index)).toCharArray()) {
                            keys.get(String.valueOf(digit)).performClick();
                        }
                    }
                }
                game.submitButton.performClick();
            }
            idle(1_500);
            assertEquals(game.getString(R.string.correcto), text(game, R.id.rateProgressText));
        }
        // After two games the count column reads "1" and the time is at least 40 000 ms. The third
        // column is 5500 − 40 × 10 = 5100, where 40 matches the seconds idled each round.
        String[] row = scoreRow("analis_piramide_medio");
        assertEquals("1", row[1]);
        assertTrue(Long.parseLong(row[0]) >= 40_000);
        assertEquals(String.valueOf(5500 - 40 * 10), row[2]);
    }

    /**
     * Solves the easy puzzle one tap at a time from the tags that solveSlidingPuzzle returns. The
     * score row is read under the "_facil" key.
     */
    @Test
    public void puzzleIsSolvedTileByTile() {
        AnalisPuzzleActivity game = open(R.id.scorelvl2, AnalisPuzzleActivity.class);
        game.findViewById(R.id.playButton).performClick();
        idle(20_000);
        for (String tag : solveSlidingPuzzle(game)) {
            // Finds the tile whose tag equals the wanted position, leaving out the empty tile, and
            // taps it once.
            for (int id : new int[] {11, 12, 13, 21, 22, 23, 31, 32, 33}) {
                View tile = game.findViewById(id);
                if (tag.equals(tile.getTag()) && id != game.emptyTileId) {
                    tile.performClick();
                    break;
                }
            }
            idle(20);
        }
        idle(4_500);
        assertEquals(game.getString(R.string.Estado_Bien), text(game, R.id.statusText));
        assertEquals(game.getString(R.string.score_message_first_game), text(game, R.id.resultMessage));
        assertEquals("0", scoreRow("analis_puzzle_facil")[1]);
    }

    /**
     * Plays jumps until none is legal or gameOver is set, taking the first legal jump in
     * triangleJumps order each time.
     */
    @Test
    public void triangleJumpsUntilNoMoveIsLeft() {
        AnalisTrianguloActivity game = open(R.id.scorelvl4, AnalisTrianguloActivity.class);
        game.findViewById(R.id.btnPlay).performClick();
        idle(30_000);
        List<int[]> jumps = triangleJumps();
        boolean moved = true;
        while (moved && !game.gameOver) {
            moved = false;
            for (int[] jump : jumps) {
                // A jump is legal when its origin and its jumped hole hold balls and its landing
                // hole is empty. The origin is tapped first, then the landing hole.
                if (game.ballSlots.contains("" + jump[0]) && game.ballSlots.contains("" + jump[1])
                        && game.emptySlots.contains("" + jump[2])) {
                    game.slotViews.get(jump[0]).performClick();
                    game.slotViews.get(jump[2]).performClick();
                    moved = true;
                    break;
                }
            }
        }
        assertTrue(game.gameOver);
        idle(4_500);
        // Fourteen balls at the start, so 14 − balls is the number of jumps made. With 4 balls
        // left this gives 10 × 200 − 30 = 1970; with one ball left it is 13 × 200 − 30 + 500 =
        // 3070.
        int score = (14 - game.ballSlots.size()) * 200 - 30 + (game.ballSlots.size() == 1 ? 500 : 0);
        assertEquals(game.getString(R.string.action_score) + ": " + score, text(game, R.id.texto));
        assertEquals("0", scoreRow("analis_triangulo")[1]);
    }

    @Test
    public void sudokuIsFilledAndItsPuzzleMarkedPlayed() {
        // Reads the dealt Sudoku, solves it, enters every missing digit by touching its cell and
        // pressing its number button, and checks that this puzzle alone is marked played.
        SudokuActivity game = open(R.id.scorelvl1, SudokuActivity.class);
        game.findViewById(R.id.reiniciarsubrecord).performClick();
        idle(60_000);
        int[] grid = new int[81];
        // Cells are read row by row into index i = row × 9 + column, with 0 meaning empty, as
        // solveSudoku expects.
        for (int i = 0; i < 81; i++) grid[i] = game.board.board.getCell(i / 9, i % 9).value;
        StringBuilder puzzle = new StringBuilder();
        // The puzzle text is taken before solveSudoku, because the solver fills grid in place.
        for (int value : grid) puzzle.append(value);
        assertTrue(solveSudoku(grid, 0));
        View board = game.consultaBoard;
        // One cell's side in pixels. A zero-sized board would put every touch at (0,0), so a
        // laid-out board is required.
        float side = Math.min(board.getWidth(), board.getHeight()) / 9f;
        assertTrue(side > 0);
        for (int i = 0; i < 81; i++) {
            if (puzzle.charAt(i) != '0') continue;
            // Touches the centre of cell i. For i = 10 (row 1, column 1) that is (1.5 × side, 1.5
            // × side).
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    (i % 9 + 0.5f) * side, (i / 9 + 0.5f) * side, 0));
            game.findViewById(game.getResources().getIdentifier("boton_" + grid[i], "id", game.getPackageName()))
                    .performClick();
        }
        assertTrue(game.modoReloj);
        idle(6_000);
        assertEquals(game.getString(R.string.win_record), text(game, R.id.txtTablero));
        assertEquals("0", scoreRow("sudoku_medio")[1]);
        // The played flag is kept as the text 'true', and the stored tablero must equal the puzzle
        // as dealt, not as solved.
        SQLiteDatabase db = new SudokuDatabaseHelper(game, "sudokus").getReadableDatabase();
        try (Cursor played = db.rawQuery("SELECT tablero FROM sudokus WHERE jugado='true'", null)) {
            assertEquals(1, played.getCount());
            played.moveToFirst();
            assertEquals(puzzle.toString(), played.getString(0));
        }
    }

    /**
     * Wins after 30 250 ms and checks that the time shown keeps two decimals written with a comma.
     */
    @Test
    public void secretCodeTimeKeepsItsHundredths() {
        AnalisCSecretoActivity game = open(R.id.memorylvl8, AnalisCSecretoActivity.class);
        winInTwoRows(game, 30_250);
        // The device's locale (en-US here) writes a point; the time still shows its hundredths, e.g. "30,27".
        String seconds = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.GERMANY)).format(game.elapsedTime / 1000.0);
        // "#.##" drops a zero fraction: 30 000 ms would format as "30" with no comma. So this also
        // checks that the elapsed time has hundredths.
        assertTrue(seconds.contains(","));
        String time = game.timeValueText.getText().toString();
        assertTrue(time, time.endsWith(" " + seconds));
    }

    /**
     * Opens the instructions, closes them with the first child of their bar, and opens them again.
     * Both games must show the same number of views as after a single opening: 2 in the bar, and
     * 24 or 20 in the body.
     */
    @Test
    public void moreInfoOpenedTwiceShowsEachPartOnce() {
        AnalisCSecretoActivity secret = open(R.id.memorylvl8, AnalisCSecretoActivity.class);
        ViewGroup bar = secret.findViewById(R.id.backLayout);
        secret.findViewById(R.id.button3).performClick();
        bar.getChildAt(0).performClick();
        secret.findViewById(R.id.button3).performClick();
        assertEquals(2, bar.getChildCount());
        assertEquals(8 * 3, ((ViewGroup) secret.findViewById(R.id.optionsLayout)).getChildCount());
        AnalisPOcultoActivity hidden = open(R.id.memorylvl7, AnalisPOcultoActivity.class);
        bar = hidden.findViewById(R.id.relativeLayout_pocult_instructions);
        hidden.findViewById(R.id.button_main_instructions).performClick();
        bar.getChildAt(0).performClick();
        hidden.findViewById(R.id.button_main_instructions).performClick();
        assertEquals(2, bar.getChildCount());
        assertEquals(10 * 2, ((ViewGroup) hidden.findViewById(R.id.relativeLayout_pocult_instructions_container)).getChildCount());
    }

    /**
     * Each call passes the play, pause, continue and chronometer ids of one game.
     */
    @Test
    public void timeOnThePauseScreenIsNotCountedAfterLeavingTheApp() {
        assertPauseLeftOut(open(R.id.memorylvl8, AnalisCSecretoActivity.class),
                R.id.button1, R.id.button2, R.id.button5, R.id.chronometer1);
        assertPauseLeftOut(open(R.id.memorylvl7, AnalisPOcultoActivity.class),
                R.id.button_main_play, R.id.button_main_pause, R.id.button_int_back, R.id.chronometer_main_timer);
        assertPauseLeftOut(open(R.id.scorelvl3, AnalisPiramideActivity.class),
                R.id.newGameButton, R.id.settingsButton, R.id.backButton, R.id.clock);
        assertPauseLeftOut(open(R.id.scorelvl2, AnalisPuzzleActivity.class),
                R.id.playButton, R.id.pauseButton, R.id.restartButton, R.id.chronometer);
        assertPauseLeftOut(open(R.id.scorelvl4, AnalisTrianguloActivity.class),
                R.id.btnPlay, R.id.pause, R.id.menu, R.id.cronometro);
        assertPauseLeftOut(open(R.id.scorelvl1, SudokuActivity.class),
                R.id.reiniciarsubrecord, R.id.btn_pausa, R.id.continuar, R.id.Temporizador);
    }

    /**
     * Makes one jump, tries a move the rules refuse, then taps R.id.status. The first jump must be
     * undone, giving back the starting 14 balls and one empty hole.
     */
    @Test
    public void triangleUndoAfterARefusedMoveTakesBackTheLastJump() {
        AnalisTrianguloActivity game = open(R.id.scorelvl4, AnalisTrianguloActivity.class);
        game.findViewById(R.id.btnPlay).performClick();
        idle(1_000);
        List<String> balls = new ArrayList<>(game.ballSlots);
        List<int[]> jumps = triangleJumps();
        for (int[] jump : jumps) {
            // Takes the first jump whose jumped hole holds a ball and whose landing hole is empty,
            // then checks that one ball was removed.
            if (game.ballSlots.contains("" + jump[1]) && game.emptySlots.contains("" + jump[2])) {
                game.slotViews.get(jump[0]).performClick();
                game.slotViews.get(jump[2]).performClick();
                break;
            }
        }
        assertEquals(13, game.ballSlots.size());
        // Another ball, then an empty hole it cannot jump to: the move is refused.
        String ball = game.ballSlots.get(0);
        String hole = null;
        // Looks for an empty hole that no jump from this ball can reach over a ball. The last such
        // hole is kept.
        for (String empty : game.emptySlots) {
            boolean legal = false;
            for (int[] jump : jumps) {
                legal |= ("" + jump[0]).equals(ball) && ("" + jump[2]).equals(empty) && game.ballSlots.contains("" + jump[1]);
            }
            if (!legal) hole = empty;
        }
        assertNotNull(hole);
        game.slotViews.get(Integer.parseInt(ball)).performClick();
        game.slotViews.get(Integer.parseInt(hole)).performClick();
        // The refused move leaves 13 balls, so the undo that follows can only take back the first
        // jump.
        assertEquals(13, game.ballSlots.size());
        game.findViewById(R.id.status).performClick();
        assertEquals(new HashSet<>(balls), new HashSet<>(game.ballSlots));
        assertEquals(1, game.emptySlots.size());
    }

    /**
     * Starts the game, pauses it with its button, leaves the app a minute later and comes back to play on: the
     * chronometer shows the time it showed at the pause.
     */
    private static void assertPauseLeftOut(Activity game, int playId, int pauseId, int continueId, int clockId) {
        // Chronometer time is what a Chronometer shows: elapsedRealtime minus its base. About 5000
        // ms here.
        game.findViewById(playId).performClick();
        idle(5_000);
        Chronometer clock = game.findViewById(clockId);
        long shown = SystemClock.elapsedRealtime() - clock.getBase();
        game.findViewById(pauseId).performClick();
        // 60 s on the pause screen, then the activity is paused and resumed, as when the app is
        // left and opened again.
        idle(60_000);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        idle(1_000);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        game.findViewById(continueId).performClick();
        long shownNow = SystemClock.elapsedRealtime() - clock.getBase();
        // About 61 s passed while paused or away. The shown time must stay under the earlier value
        // plus 1 s, for example under 6000 ms when 5000 ms were shown, not near 66 000 ms.
        assertTrue(game.getClass().getSimpleName() + " shows " + shownNow + " ms, not " + shown, shownNow < shown + 1_000);
    }

    /** The jumps of the 15-hole triangle (origin, jumped, landing), with the game's slot numbers. */
    private static List<int[]> triangleJumps() {
        // Holes are numbered row by row on a triangle with rows of 5, 4, 3, 2 and 1: row 0 holds
        // 0–4, row 1 holds 5–8, and so on up to 14.
        int[][] id = new int[5][];
        for (int y = 0, n = 0; y < 5; y++) {
            id[y] = new int[5 - y];
            for (int x = 0; x < 5 - y; x++) id[y][x] = n++;
        }
        List<int[]> jumps = new ArrayList<>();
        // Moves along a row, along a column, and along the diagonal where y grows as x shrinks.
        // Those are the three straight lines of this triangle, each walked both ways.
        int[][] directions = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, -1}, {-1, 1}};
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 5 - y; x++) {
                for (int[] d : directions) {
                    int y2 = y + 2 * d[0], x2 = x + 2 * d[1];
                    // Only the landing hole is bounds-checked; the hole between two holes in the
                    // triangle is always inside it. For example, 0 over 5 lands on 9. The result
                    // is 36 jumps.
                    if (y2 >= 0 && y2 < 5 && x2 >= 0 && x2 < 5 - y2) {
                        jumps.add(new int[] {id[y][x], id[y + d[0]][x + d[1]], id[y2][x2]});
                    }
                }
            }
        }
        return jumps;
    }

    /** The tags (positions) of the tiles to tap, in order, found by a breadth-first search. */
    private static List<String> solveSlidingPuzzle(AnalisPuzzleActivity game) {
        // A state holds, at each tag position, the index of the view that carries that tag. View
        // 33 (index 8) is the blank. The goal "012345678" is every view carrying its own position
        // as its tag.
        String[] positions = {"11", "12", "13", "21", "22", "23", "31", "32", "33"};
        char[] start = new char[9];
        for (int i = 0; i < 9; i++) {
            View tile = game.findViewById(Integer.parseInt(positions[i]));
            int at = java.util.Arrays.asList(positions).indexOf((String) tile.getTag());
            start[at] = (char) ('0' + i);
        }
        String goal = "012345678";
        Map<String, String> previous = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        previous.put(new String(start), "");
        queue.add(new String(start));
        // Breadth-first search, so the path found has the fewest taps. previous is both the
        // visited set and the back-pointer table; the start maps to "" to mark the root. For a
        // start that cannot reach the goal, the queue empties and remove() throws.
        while (!previous.containsKey(goal)) {
            String state = queue.remove();
            int blank = state.indexOf('8');
            // Up, down, left and right, with left and right only inside the same row. For blank 5
            // the candidates are 2, 8 and 4, and the -1 is skipped.
            for (int next : new int[] {blank - 3, blank + 3, blank % 3 > 0 ? blank - 1 : -1, blank % 3 < 2 ? blank + 1 : -1}) {
                if (next < 0 || next > 8) continue;
                char[] moved = state.toCharArray();
                moved[blank] = moved[next];
                moved[next] = '8';
                String key = new String(moved);
                if (previous.putIfAbsent(key, state) == null) queue.add(key);
            }
        }
        List<String> taps = new ArrayList<>();
        // Walks the back pointers from goal to start, putting each step in front, so taps come out
        // in play order. The start's own blank position is not added.
        for (String state = goal; !previous.get(state).isEmpty(); state = previous.get(state)) {
            // The tile tapped is the one standing where the blank goes.
            taps.add(0, positions[state.indexOf('8')]);
        }
        return taps;
    }

    /**
     * Backtracking solver that fills grid in place and returns true once all 81 cells are filled.
     * It checks each value against the row, column and box of the cell, but not the digits already
     * given.
     */
    private static boolean solveSudoku(int[] grid, int from) {
        int i = from;
        while (i < 81 && grid[i] != 0) i++;
        if (i == 81) return true;
        // Each value from 1 to 9 is tried in order. A value that leads nowhere is reset to 0
        // before the next one, so a false return leaves this cell empty again.
        for (int value = 1; value <= 9; value++) {
            boolean free = true;
            for (int k = 0; k < 9 && free; k++) {
                // The box's first row is (i / 27) × 27 and its first column is (i % 9 / 3) × 3; k
                // then walks the 3×3 block. For i = 40, k = 0 gives 30 and k = 8 gives 50.
                int box = (i / 27) * 27 + (i % 9 / 3) * 3 + (k / 3) * 9 + k % 3;
                free = grid[i / 9 * 9 + k] != value && grid[k * 9 + i % 9] != value && grid[box] != value;
            }
            if (free) {
                grid[i] = value;
                if (solveSudoku(grid, i + 1)) return true;
                grid[i] = 0;
            }
        }
        return false;
    }

    /** Plays a secret-code game: a wrong first row ("-" everywhere), then the code in the second row, checked after the given time. */
    private static void winInTwoRows(AnalisCSecretoActivity game, long millis) {
        // Starts the game and taps view 1 with the first row left as it is, which is the wrong
        // guess.
        game.findViewById(R.id.button1).performClick();
        game.findViewById(1).performClick();
        for (int column = 0; column < game.codeLength; column++) {
            // Cells of the second row have ids 21, 22, …. Each one is tapped as many times as the
            // secret digit for its column, so a digit 0 gets no taps.
            View cell = game.findViewById(Integer.parseInt("2" + (column + 1)));
            int digit = Integer.parseInt((String) game.secretDigits.get(column));
            for (int tap = 0; tap < digit; tap++) cell.performClick();
        }
        // The wait comes before the second row is checked (view 2), so the win is timed at about
        // the given milliseconds.
        idle(millis);
        game.findViewById(2).performClick();
        idle(6_000);
    }
}
