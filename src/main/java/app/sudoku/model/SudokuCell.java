/*
 * One grid cell holding a value from 0 to 9, its notes, editable and solved flags, and a board
 * that is told of each change.
 */
package app.sudoku.model;

public final class SudokuCell {

  public final void notifyBoardChanged()
  {
    // The lock guards the read of board. With no board attached, the call does nothing.
    synchronized (this.lock)
    {
      SudokuBoard sudokuBoard = this.board;
      if (sudokuBoard != null)
      {
        sudokuBoard.notifyChanged();
        return;
      }
    }
  }

  public final void setValue(int value)
  {
    if ((value >= 0) && (value <= 9))
    {
      this.value = value;
      notifyBoardChanged();
      return;
    }
    throw new IllegalArgumentException("Value must be between 0-9.");
  }

  public final Object lock;
  public SudokuBoard board;
  public int column;
  public NoteSet notes;
  public int row;
  public int value;
  public boolean editable;
  public boolean solved;

  public SudokuCell() {
    NoteSet noteSet = new NoteSet();
    this.lock = new Object();
    // A row and column of -1 mean no position yet, and solved starts true.
    this.row = -1;
    this.column = -1;
    this.value = 0;
    this.notes = noteSet;
    this.editable = true;
    this.solved = true;
  }
}
