/*
 * Undo-history record of a cell's row, column and newly entered value.
 */
package app.sudoku.model;

import app.commands.BoardCommand;

public final class ValueChangeAction
  extends BoardCommand
{
  public int row;
  public int column;
  public int value;

  public ValueChangeAction()
  {
  }
}
