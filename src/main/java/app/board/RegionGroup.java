package app.board;

import java.util.ArrayList;

import app.sudoku.model.SudokuCell;

/**
 * The nine cells of one row, column or 3x3 sector of a Sudoku board.
 */
public final class RegionGroup {
    public final ArrayList<SudokuCell> cells = new ArrayList<>();

    public void add(SudokuCell cell) {
        cells.add(cell);
    }

    /** Marks as not solved every cell whose value appears more than once in the group. */
    public void validate() {
        int[] counts = new int[10];
        for (SudokuCell cell : cells) {
            counts[cell.value]++;
        }
        for (SudokuCell cell : cells) {
            if (cell.value != 0 && counts[cell.value] > 1) {
                cell.solved = false;
            }
        }
    }
}
