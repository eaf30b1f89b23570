/*
 * Sets what cancelling a dialog does, chosen by mode. Most modes set adCancelled on one game
 * activity, which ActivityCallbacks.onLoaded checks before showing an ad. Mode 0 marks a
 * ScoresFragment as loaded, mode 9 forwards the cancel to a fragment, and any other mode notifies
 * a ShareDialogHost.
 */
package app.scores;

import android.app.Dialog;
import android.content.DialogInterface;

import app.share.ShareDialogHost;

import evdavik.brain.training.Agudeza.AgudBolasActivity;
import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;
import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;
import evdavik.brain.training.Agudeza.AgudWordActivity;
import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;
import evdavik.brain.training.Calculo.CalcuElegSignoActivity;
import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import evdavik.brain.training.Calculo.CalcuRapidMathActivity;
import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Memoria.MemSimonActivity;
import evdavik.brain.training.Percepcion.PercepCuerdasActivity;
import evdavik.brain.training.Percepcion.PercepDifColorActivity;
import evdavik.brain.training.Percepcion.PercepEncNumActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;

public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
    public final int mode;
    /**
     * Cast in onCancel to the type the mode expects, so a mismatched pair throws
     * ClassCastException only when the dialog is cancelled.
     */
    public final Object target;

    public DialogCancelHandler(int mode, Object captured) {
        this.mode = mode;
        this.target = captured;
    }

    /**
     * Modes 1 through 15, except 9, only set adCancelled to true; nothing here resets it.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
        case 0:
            ((ScoresFragment) target).loaded = true;
            break;

        case 1:
            ((AgudBolasActivity) target).adCancelled = true;
            break;

        case 2:
            ((AgudEncNumerosActivity) target).adCancelled = true;
            break;

        case 3:
            ((AgudPapTijeraActivity) target).adCancelled = true;
            break;

        case 4:
            ((AgudWordActivity) target).adCancelled = true;
            break;

        case 5:
            ((CalcuCalculadoraActivity) target).adCancelled = true;
            break;

        case 6:
            ((CalcuElegSignoActivity) target).adCancelled = true;
            break;

        case 7:
            ((CalcuMathParejasActivity) target).adCancelled = true;
            break;

        case 8:
            ((CalcuRapidMathActivity) target).adCancelled = true;
            break;

        // Forwards the cancel to the fragment's own onCancel with its stored dialog, and does
        // nothing when that dialog is null.
        case 9:
            androidx.fragment.app.k_2 fragment = (androidx.fragment.app.k_2) target;
            Dialog dialog2 = fragment.u0;

            if (dialog2 != null) {
                fragment.onCancel(dialog2);
            }

            break;

        case 10:
            ((MemImagenesActivity) target).adCancelled = true;
            break;

        case 11:
            ((MemSimonActivity) target).adCancelled = true;
            break;

        case 12:
            ((PercepCuerdasActivity) target).adCancelled = true;
            break;

        case 13:
            ((PercepDifColorActivity) target).adCancelled = true;
            break;

        case 14:
            ((PercepEncNumActivity) target).adCancelled = true;
            break;

        case 15:
            ((PercepObsvCuadActivity) target).adCancelled = true;
            break;

        // Every mode outside 0 to 15, including negative values, goes to the ShareDialogHost.
        default:
            ((ShareDialogHost) target).onDialogCancelled();
            break;
        }
    }
}
