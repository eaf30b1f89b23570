package app.actions;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.K1_2;

import app.ads.ActivityClickDispatcher;
import app.ads.MenuButtonClickListener;
import app.ads.PurchaseLauncher;
import app.ads.TypewriterTextView;
import app.dispatch.MultiHandler;
import app.dispatch2.TaskRunnable;
import app.prefs.PreferencesHolder;
import app.signals.GameMenuController;
import app.tasks.RecuerdaCuadradosTask;
import app.ui.actions.SudokuResetRunnable;
import billing.ProductInfo;
import evdavik.brain.training.Memoria.MemCuadradoNuevoActivity;
import evdavik.brain.training.Memoria.MemRecuerdaCuadradosActivity;
import evdavik.brain.training.Memoria.MemSimonActivity;
import evdavik.brain.training.Percepcion.PercepContarDibujosActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;
import evdavik.brain.training.R;
import util.VibrationHelper;

/**
 * A step that runs later, posted to a Handler or to the UI thread. The kind picks the step and the
 * type of the target.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public DelayedAction(int kind, Object target) {
        this(kind, target, 0);
    }

    public DelayedAction(int kind, Object target, int value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The products are loaded: each row of the purchase dialog shows its product, and
                // buying is allowed.
                PurchaseLauncher launcher = (PurchaseLauncher) ((MultiHandler) target).target;
                TextView[] rows = {launcher.headerView, launcher.detailView, launcher.statusView};
                for (int i = 0; i < rows.length && i < PurchaseLauncher.productDetailsList.size(); i++) {
                    rows[i].setText(((ProductInfo) PurchaseLauncher.productDetailsList.get(i)).title());
                }
                launcher.clickEnabled = true;
                return;
            }
            case 1: {
                // No products: the purchase dialog closes with the failure message.
                PurchaseLauncher launcher = (PurchaseLauncher) ((MultiHandler) target).target;
                launcher.dialog.dismiss();
                VibrationHelper.showMessage(launcher.activity, launcher.activity.getString(R.string.sold_fail));
                return;
            }
            case 2:
                // The product query gave no products: the purchase dialog is told that loading
                // ended without any.
                ((MultiHandler) target).onListLoaded(null);
                return;
            case 5: {
                // A found rectangle: its points show in the header.
                PercepObsvCuadActivity activity = (PercepObsvCuadActivity) target;
                activity.txt_encabezado.setText(String.valueOf(value));
                activity.txt_encabezado.startAnimation(activity.animDesaparecer);
                return;
            }
            case 10: {
                // Opening the cloud save failed.
                PreferencesHolder holder = (PreferencesHolder) target;
                MenuButtonClickListener listener = (MenuButtonClickListener) holder.owner;
                ((ProgressDialog) holder.payload).dismiss();
                GameMenuController.showMessage(listener.owner, listener.activity.getString(R.string.cloud_save_failed_004e));
                return;
            }
            case 11: {
                // Every score has been sent.
                TaskRunnable upload = (TaskRunnable) target;
                MenuButtonClickListener listener = (MenuButtonClickListener) upload.payload;
                ((ProgressDialog) upload.target).dismiss();
                GameMenuController.showMessage(listener.owner, listener.activity.getString(R.string.scores_uploaded));
                return;
            }
            case 12: {
                // One more character of the typewriter text, until the whole text shows.
                TypewriterTextView view = (TypewriterTextView) target;
                view.setText(view.text.subSequence(0, ++view.index));
                if (view.index < view.text.length()) {
                    view.handler.postDelayed(this, view.characterDelay);
                }
                return;
            }
            case 17: {
                // Every third finished Sudoku shows the interstitial.
                SudokuResetRunnable reset = (SudokuResetRunnable) target;
                if (K1_2.gamesSinceInterstitial >= 2) {
                    reset.activity.showInterstitial();
                } else {
                    K1_2.gamesSinceInterstitial++;
                }
                return;
            }
            case 25:
                // The next square of MemCuadradoNuevo.
                ((MemCuadradoNuevoActivity) ((ActivityClickDispatcher) target).host).playSequence(-1L);
                return;
            case 26: {
                // One tick of the MemRecuerdaCuadrados answer time on its bar.
                MemRecuerdaCuadradosActivity activity = ((RecuerdaCuadradosTask) target).activity;
                activity.cuentaAtrasBarra.setProgress(activity.tiempoJugadoEnTicks);
                return;
            }
            case 27:
                // MemSimon plays the longer sequence.
                ((MemSimonActivity) ((ActivityClickDispatcher) target).host).startSequence();
                return;
            case 29:
                ((PercepContarDibujosActivity) target).showInterstitial();
                return;
            default:
                return;
        }
    }
}
