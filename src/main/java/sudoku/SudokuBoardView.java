/*
 * Draws a 9x9 Sudoku board on a square canvas and turns touches into a selected cell. setGame
 * hooks the view to the game's board, so every board change schedules a redraw. onDraw paints in
 * layers: the selected cell's background, then each cell's digit or notes, then the grid lines
 * last so they stay on top. setReadOnly and onTouchEvent decide whether a touch selects anything.
 * setCorregirErrores both switches the red colouring and recounts numErrores over all 81 cells.
 * onDraw and onTouchEvent both take the cell size as the smaller side divided by 9, so drawing and
 * touch agree.
 */
package sudoku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Set;

import app.sudoku.model.SudokuBoard;
import app.sudoku.model.SudokuCell;
import app.sudoku.model.SudokuMoveController;

/**
 * Shows the board of a Sudoku game: the given digits, the player's digits and notes, the selected
 * cell and, once error correction is on, the wrong digits in red. A touch selects a cell unless the
 * board is read-only.
 */
public class SudokuBoardView extends View {
    /**
     * Null until setGame; until then onDraw shows only the grid lines and onTouchEvent ignores
     * touches.
     */
    private SudokuMoveController game;
    /**
     * The cell drawn highlighted and returned by getSelectedCell; null means none, and setGame and
     * setReadOnly(true) clear it.
     */
    private SudokuCell selectedCell;
    private boolean readOnly;
    /**
     * Whether editable digits that isError flags are drawn with errorPaint; given digits stay
     * black either way.
     */
    private boolean corregirErrores;
    /**
     * Recounted only by setCorregirErrores when correction is switched on with a game; otherwise
     * it holds what setNumErrores last stored.
     */
    private int numErrores;

    private final Paint linePaint = new Paint();
    private final Paint sectorLinePaint = new Paint();
    private final Paint givenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint enteredPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint();

    public SudokuBoardView(Context context) {
        this(context, null);
    }

    public SudokuBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        sectorLinePaint.setColor(Color.BLACK);
        // A 3-pixel stroke for the lines at every third row and column, so the 3x3 sectors stand
        // out from the hairline linePaint.
        sectorLinePaint.setStrokeWidth(3f);
        givenPaint.setColor(Color.BLACK);
        givenPaint.setTextAlign(Paint.Align.CENTER);
        enteredPaint.setColor(Color.rgb(0, 0, 160));
        enteredPaint.setTextAlign(Paint.Align.CENTER);
        errorPaint.setColor(Color.RED);
        errorPaint.setTextAlign(Paint.Align.CENTER);
        notePaint.setColor(Color.DKGRAY);
        notePaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.rgb(255, 236, 140));
        setFocusable(true);
    }

    /** Shows the board of the game and redraws whenever the board changes. */
    public void setGame(SudokuMoveController game) {
        this.game = game;
        // A selection from the previous game could point at a cell that is not on the new board.
        this.selectedCell = null;
        // postInvalidate rather than invalidate, so a board change reported off the UI thread can
        // still schedule a redraw.
        game.board.addOnChangeListener(this::postInvalidate);
        postInvalidate();
    }

    public SudokuCell getSelectedCell() {
        return selectedCell;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        if (readOnly) {
            // A read-only board keeps no highlighted cell, and onTouchEvent will not select a new
            // one.
            selectedCell = null;
        }
        postInvalidate();
    }

    /**
     * With correction on, the player's digits that clash with another digit of their row, column
     * or sector show in red, and they are the board's errors.
     */
    public void setCorregirErrores(boolean corregirErrores) {
        this.corregirErrores = corregirErrores;
        // Counting needs the board, so before setGame the stored count is left alone; switching
        // correction off also keeps the last count.
        if (corregirErrores && game != null) {
            int errors = 0;
            for (SudokuCell[] row : game.board.cells) {
                for (SudokuCell cell : row) {
                    if (isError(cell)) {
                        errors++;
                    }
                }
            }
            numErrores = errors;
        }
        postInvalidate();
    }

    public void setNumErrores(int numErrores) {
        this.numErrores = numErrores;
    }

    public int getNumErrores() {
        return numErrores;
    }

    private boolean isError(SudokuCell cell) {
        // A digit counts as an error only when the player entered it (editable), it is not empty
        // (0) and the cell is not marked solved; given digits are never errors.
        return cell.editable && cell.value != 0 && !cell.solved;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The board is square: the smaller of the two sides given.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A side of 0 means that dimension gave no size, so the other one is used; e.g. 1080 by 0
        // gives 1080 by 1080, and 1080 by 1500 also gives 1080 by 1080.
        int side = width == 0 ? height : height == 0 ? width : Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 9f;
        // Before layout the view has no size, and returning avoids drawing with a zero cell.
        if (cell <= 0) {
            return;
        }
        if (selectedCell != null) {
            // Drawn first so the digits and lines painted after it stay visible on top of the
            // highlight.
            canvas.drawRect(selectedCell.column * cell, selectedCell.row * cell,
                    (selectedCell.column + 1) * cell, (selectedCell.row + 1) * cell, selectedPaint);
        }
        if (game != null) {
            SudokuBoard board = game.board;
            // Text sizes follow the cell size and are set on every draw, so they track a resized
            // view; e.g. a 900-pixel board gives cells of 100, digits of 70 and notes of 30.
            givenPaint.setTextSize(cell * 0.7f);
            enteredPaint.setTextSize(cell * 0.7f);
            errorPaint.setTextSize(cell * 0.7f);
            notePaint.setTextSize(cell * 0.3f);
            // The baseline sits three quarters down the cell, which with a 70 % text size places
            // the digit roughly in the middle; that is 75 on a 100-pixel cell.
            float digitOffset = cell * 0.75f;
            for (int row = 0; row < 9; row++) {
                for (int column = 0; column < 9; column++) {
                    SudokuCell c = board.cells[row][column];
                    float left = column * cell;
                    float top = row * cell;
                    if (c.value != 0) {
                        // Given digits are drawn black; entered ones are red when correction is on
                        // and isError holds, otherwise dark blue.
                        Paint paint = !c.editable ? givenPaint : corregirErrores && isError(c) ? errorPaint : enteredPaint;
                        canvas.drawText(String.valueOf(c.value), left + cell / 2, top + digitOffset, paint);
                    } else {
                        // Notes: digit n in the n-th place of a 3x3 grid inside the cell.
                        for (Object note : (Set<?>) c.notes.values) {
                            // Notes are read as Integers 1 to 9, and n is their 0-based index,
                            // with column n % 3 and row n / 3 of the mini grid.
                            int n = (Integer) note - 1;
                            // Centres fall at 1/6, 3/6 and 5/6 of the cell; e.g. note 5 (n = 4) on
                            // a 100-pixel cell sits at left + 50 and top + 50 + 10, where a third
                            // of the text size lowers the baseline so the small digit looks
                            // centred.
                            canvas.drawText(String.valueOf(n + 1), left + cell * (n % 3 * 2 + 1) / 6,
                                    top + cell * (n / 3 * 2 + 1) / 6 + notePaint.getTextSize() / 3, notePaint);
                        }
                    }
                }
            }
        }
        // Ten lines each way bound nine cells, and those at 0, 3, 6 and 9 use the heavier sector
        // paint.
        for (int i = 0; i <= 9; i++) {
            Paint paint = i % 3 == 0 ? sectorLinePaint : linePaint;
            canvas.drawLine(0, i * cell, 9 * cell, i * cell, paint);
            canvas.drawLine(i * cell, 0, i * cell, 9 * cell, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (readOnly || game == null) {
            // Returning false lets the touch go to other views and ends this gesture for this
            // view.
            return false;
        }
        // Selection happens on both down and up, so a finger that moves selects the cell where it
        // is lifted.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            float cell = Math.min(getWidth(), getHeight()) / 9f;
            int row = (int) (event.getY() / cell);
            int column = (int) (event.getX() / cell);
            // A touch outside the nine by nine cells, or before layout when cell is 0, changes
            // nothing; e.g. with 100-pixel cells, y = 950 gives row 9 and is ignored.
            if (cell > 0 && row >= 0 && row < 9 && column >= 0 && column < 9) {
                selectedCell = game.board.getCell(row, column);
                invalidate();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the up event counts as a click, for click listeners and accessibility
                // services.
                performClick();
            }
        }
        // Returning true for every action keeps the rest of the gesture's events coming after the
        // down.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
