/*
 * Applies player edits as command objects pushed onto the undo history's moves stack, then
 * rechecks the board. Each edit looks its cell up again on the history's board by row and column
 * before changing it. Once no cell holds 0, setValue sets completed. If a listener is attached, it
 * also freezes the SudokuActivity in the listener's payload and shows either an animated message
 * or the error-marked board.
 */
package app.sudoku.model;

import app.ads.TypewriterTextView;
import app.board.RegionGroup;
import app.dispatch2.TaskRunnable;
import app.prefs.PreferencesHolder;
import app.ui.actions.SudokuResetRunnable;
import app.webview.compat.MultiDispatchAdapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;

import evdavik.brain.training.Analisis.SudokuActivity;

import java.util.Stack;

import sudoku.SudokuBoardView;
import android.view.View;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class SudokuMoveController {

  public PreferencesHolder undoHistory;
  public boolean completed=false;
  public MultiDispatchAdapter listener;
  public SudokuBoard board;

  public final void setNotes(SudokuCell sudokuCell, NoteSet noteSet)
  {
    // Null arguments throw, while a non-editable cell is skipped without recording a move.
    if (sudokuCell != null)
    {
      if (noteSet != null)
      {
        if (sudokuCell.editable)
        {
          NoteChangeAction noteChangeAction = new NoteChangeAction();
          noteChangeAction.row = sudokuCell.row;
          noteChangeAction.column = sudokuCell.column;
          noteChangeAction.notes = noteSet;
          noteChangeAction.board = (SudokuBoard) this.undoHistory.board;
          ((Stack) this.undoHistory.moves).push(noteChangeAction);
          SudokuCell targetCell = ((SudokuBoard) noteChangeAction.board).getCell(noteChangeAction.row, noteChangeAction.column);
          targetCell.notes = noteChangeAction.notes;
          targetCell.notifyBoardChanged();
          return;
        }
      }
      else throw new IllegalArgumentException("Note cannot be null.");
    }
    else throw new IllegalArgumentException("Cell cannot be null.");
  }

  public final void setValue(SudokuCell cell, int value) {
    if (cell == null) throw new IllegalArgumentException("Cell cannot be null.");
    // Checks run in order: null cell, range 0 to 9, then editability. Only the last returns
    // quietly.
    if (value < 0 || value > 9) throw new IllegalArgumentException("Value must be between 0-9.");
    if (!cell.editable) return;

    ValueChangeAction vac = new ValueChangeAction();
    vac.row = cell.row; vac.column = cell.column; vac.value = value;
    vac.board = (SudokuBoard) undoHistory.board;
    ((Stack) undoHistory.moves).push(vac);
    SudokuCell target = ((SudokuBoard) vac.board).getCell(vac.row, vac.column);
    // SudokuCell.setValue repeats the 0 to 9 check and notifies the board.
    target.setValue(vac.value);

    revalidateBoard();

    SudokuBoard board = this.board;
    SudokuCell[][] grid = board.cells;

    // mientras quede alguna celda vacía la partida sigue
    for (int i=0; i<9; i++) for (int j=0; j<9; j++) if (grid[i][j].value == 0) return;

    // busca la primera celda no válida; el resultado no se usa
    search:
    for (int i = 0; i < 9; i++) {
      for (int j = 0; j < 9; j++) {
        if (!grid[i][j].solved) break search;
      }
    }

    // completed ends true only if every cell is still marked solved after revalidation, so a full
    // board with one clash leaves it false.
    completed = true;
    check:
    for (int i = 0; i < 9; i++) {
      for (int j = 0; j < 9; j++) {
        if (!board.cells[i][j].solved) { completed = false; break check; }
      }
    }

    SystemClock.uptimeMillis();
    System.currentTimeMillis();
    // Without a listener, the method stops after setting completed.
    if (listener != null) {
      SudokuActivity activity = (SudokuActivity) listener.payload;
      activity.consultaBoard.setReadOnly(true);
      // Clock mode follows activity.board.completed rather than this controller's completed field.
      if (activity.board.completed) activity.modoReloj = true; else activity.modoReloj = false;
      activity.terminado = true;
      activity.btn_pausa.setClickable(false);
      // Stores the milliseconds since the chronometer's base before stopping it.
      activity.m_seconds = SystemClock.elapsedRealtime() - activity.crono.getBase();
      activity.crono.stop();
      if (activity.modoReloj) {
        activity.bordes.setVisibility(View.VISIBLE);
        TypewriterTextView vw = new TypewriterTextView(activity);
        vw.setTypeface(activity.fuente_slack);
        activity.bordes.addView(vw);
        vw.setCharacterDelay(100L);
        vw.setTextColor(Color.GREEN);
        // The message is 55sp above 6.5 inches and 30sp on the small, dense screens matched by the
        // size clauses. Otherwise it is 45sp.
        if (activity.pulgadas > 6.5) {
          vw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55.0F);
        } else if (activity.tamanioVertical < 500 && activity.displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || activity.tamanioVertical < 1000 && activity.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || activity.tamanioHorizontal < 1000 && activity.displayMetrics.densityDpi > DisplayMetrics.DENSITY_400) {
          vw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        } else {
          vw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45.0F);
        }
        // The message task starts after 1.5 s and the reset after 5.5 s, leaving four seconds for
        // typing at 100 ms per character.
        new Handler().postDelayed(new TaskRunnable(activity, vw, 27, false), 1500L);
        new Handler().postDelayed(new SudokuResetRunnable(activity, 0), 5500L);
        return;
      }
      // Otherwise the board stays on screen with setCorregirErrores(true) and is redrawn, the
      // number pad is hidden and the result button shown.
      if (activity.isSoundEnabled()) activity.playSound(1);
      SudokuBoardView sv = activity.consultaBoard;
      sv.setCorregirErrores(true);
      sv.postInvalidate();
      activity.pad.setVisibility(View.GONE);
      activity.btn_resultado.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Every cell is first reset to solved, then each row, column and sector group runs validate().
   * onChangeEnabled is off during each pass and on for a single notifyChanged after it, and it is
   * left true at the end.
   */
  public final void revalidateBoard() {
    SudokuBoard sudokuBoard = this.board;
    sudokuBoard.onChangeEnabled = false;

    for (int i = 0; i < 9; ++i)
    {
      for (int j = 0; j < 9; ++j)
      {
        SudokuCell sudokuCell = sudokuBoard.cells[i][j];
        sudokuCell.solved = true;
        sudokuCell.notifyBoardChanged();
      }
    }
    sudokuBoard.onChangeEnabled = true;
    sudokuBoard.notifyChanged();
    sudokuBoard.onChangeEnabled = false;

    for (RegionGroup regionGroup : sudokuBoard.rows)
    {
      regionGroup.validate();
    }

    for (RegionGroup regionGroup : sudokuBoard.columns)
    {
      regionGroup.validate();
    }

    for (RegionGroup regionGroup : sudokuBoard.sectors)
    {
      regionGroup.validate();
    }

    sudokuBoard.onChangeEnabled = true;
    sudokuBoard.notifyChanged();
  }

}
