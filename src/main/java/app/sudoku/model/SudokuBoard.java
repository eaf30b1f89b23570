package app.sudoku.model;

import java.util.ArrayList;

import app.board.RegionGroup;

/**
 * The 9x9 cells of a Sudoku and its rows, columns and sectors. Views that show the board are
 * told of each change while onChangeEnabled is set.
 */
public final class SudokuBoard {
    public final SudokuCell[][] cells = new SudokuCell[9][9];
    public final RegionGroup[] rows = new RegionGroup[9];
    public final RegionGroup[] columns = new RegionGroup[9];
    public final RegionGroup[] sectors = new RegionGroup[9];
    public boolean onChangeEnabled = true;
    private final ArrayList<Runnable> changeListeners = new ArrayList<>();

    /**
     * A board from 81 digits read row by row, '0' for an empty cell. The given digits are fixed;
     * the empty cells take the player's entries.
     */
    public static SudokuBoard parse(String digits) {
        SudokuBoard board = new SudokuBoard();
        for (int i = 0; i < 9; i++) {
            board.rows[i] = new RegionGroup();
            board.columns[i] = new RegionGroup();
            board.sectors[i] = new RegionGroup();
        }
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 9; column++) {
                SudokuCell cell = new SudokuCell();
                cell.board = board;
                cell.row = row;
                cell.column = column;
                cell.value = digits.charAt(row * 9 + column) - '0';
                cell.editable = cell.value == 0;
                board.cells[row][column] = cell;
                board.rows[row].add(cell);
                board.columns[column].add(cell);
                board.sectors[(row / 3) * 3 + column / 3].add(cell);
            }
        }
        return board;
    }

    public SudokuCell getCell(int row, int column) {
        return cells[row][column];
    }

    public void addOnChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void notifyChanged() {
        if (onChangeEnabled) {
            for (Runnable listener : changeListeners) {
                listener.run();
            }
        }
    }
}
