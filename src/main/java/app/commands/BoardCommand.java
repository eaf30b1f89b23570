package app.commands;

import app.sudoku.model.SudokuBoard;

/**
 * A recorded Sudoku move, kept in the undo history: the board it was made on.
 */
public abstract class BoardCommand {
    public SudokuBoard board;
}
