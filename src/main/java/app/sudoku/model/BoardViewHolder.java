/*
 * Wraps one SudokuBoardView reference, fixed when the holder is built.
 */
package app.sudoku.model;

import sudoku.SudokuBoardView;

public final class BoardViewHolder
{
  public final SudokuBoardView boardView;

  public BoardViewHolder(SudokuBoardView sudokuBoardView)
  {  
    this.boardView = sudokuBoardView;
  }
}
