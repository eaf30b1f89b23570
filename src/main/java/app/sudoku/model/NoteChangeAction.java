/*
 * Undo-history record of a cell's row, column and new notes.
 */
package app.sudoku.model;

import app.commands.BoardCommand;

public final class NoteChangeAction
  extends BoardCommand
{
  public int row;
  public int column;
  public NoteSet notes;

  public NoteChangeAction()
  {
  }
}
