/*
 * Click listener for the Sudoku keypad. Action 0 clears the selected cell, actions 1 to 8 enter
 * that digit through SudokuActivity.pulsarNumero, and any other action value, 9 and negatives
 * included, enters 9. The action is fixed at construction, so each key needs its own instance
 * bound to the same activity.
 */
package app.ui.actions;

import android.view.View;

import evdavik.brain.training.Analisis.SudokuActivity;

import app.sudoku.model.SudokuCell;
import app.sudoku.model.NoteSet;

public final class SudokuNumberClickListener implements View.OnClickListener {
    public final int action;
    public final SudokuActivity activity;

    public SudokuNumberClickListener(SudokuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // Clears the selected cell's notes and value
                SudokuActivity obj = this.activity;
                // Clearing is skipped while pausado is set. Any exception from the selected-cell
                // lookup or from either board write is swallowed, so the click may change nothing.
                if (!obj.pausado) {
                    try {
                        SudokuCell cell = obj.consultaBoard.getSelectedCell();
                        // Notes are emptied before the value is set to 0, so a failure in setValue
                        // can leave the notes already cleared.
                        obj.board.setNotes(cell, NoteSet.EMPTY);
                        obj.board.setValue(cell, 0);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 1:
                SudokuActivity.pulsarNumero(this.activity, 1);
                return;
            case 2:
                SudokuActivity.pulsarNumero(this.activity, 2);
                return;
            case 3:
                SudokuActivity.pulsarNumero(this.activity, 3);
                return;
            case 4:
                SudokuActivity.pulsarNumero(this.activity, 4);
                return;
            case 5:
                SudokuActivity.pulsarNumero(this.activity, 5);
                return;
            case 6:
                SudokuActivity.pulsarNumero(this.activity, 6);
                return;
            case 7:
                SudokuActivity.pulsarNumero(this.activity, 7);
                return;
            case 8:
                SudokuActivity.pulsarNumero(this.activity, 8);
                return;
            default:
                SudokuActivity.pulsarNumero(this.activity, 9);
                return;
        }
    }
}
