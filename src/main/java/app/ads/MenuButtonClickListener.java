/*
 * Click handler for three game-menu cloud actions chosen by action, each of which first requires
 * the player to be signed in. Actions 0 and 1 show a progress dialog and open a saved-game
 * snapshot through GameSnapshotHelper, attaching success and failure listeners that wrap a
 * dispatcher around a handler built from this listener and the dialog; action 0 first checks that
 * some network is connected. Any other action starts a TaskRunnable on a new thread. Passing this
 * listener into the handlers lets later steps, such as DismissErrorTask, reach owner and activity
 * to dismiss the dialog and show messages.
 */
package app.ads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.base.BaseGameActivity;
import app.base.DialogOkListener;
import app.brain.training.GameHelper;
import app.brain.training.GameSnapshotHelper;
import app.dispatch.MultiHandler;
import app.dispatch2.TaskRunnable;
import app.signals.GameMenuController;
import app.webview.compat.MultiDispatchAdapter;
import app.work.ActionDispatcher;
import evdavik.brain.training.MainActivity;
import app.prefs.PreferencesHolder;
import tasks.Task;
import tasks.TaskRunners;
import evdavik.brain.training.R;

public final class MenuButtonClickListener
    implements View.OnClickListener {
    /**
     * Values 0 and 1 select the snapshot paths; any other value selects the threaded path.
     */
    public final int action;
    public final GameMenuController owner;
    public final MainActivity activity;
    
    public MenuButtonClickListener(final GameMenuController owner, final MainActivity activity,
        final int action) {
        this.action = action;
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final GameMenuController gameMenuController = this.owner;
                // Strings come from the controller's context, while the dialog is attached to the
                // activity.
                final Context context = (Context) gameMenuController.context;
                final MainActivity mainActivity = this.activity;
                if (mainActivity.isSignedIn()) {
                    final ProgressDialog progressDialog = ProgressDialog.show(mainActivity, context.getString(R.string.progress_title_0072), context.getString(R.string.progress_message_0073), true);
                    final PreferencesHolder saveHandler = new PreferencesHolder(this, progressDialog, 18, false);
                    final ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity.getApplicationContext()
                            .getSystemService("connectivity");
                    // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; the save
                    // continues as soon as Wi-Fi, mobile or the active network reports connected,
                    // and is cancelled only when all three fail.
                    final NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                    if (wifiInfo == null || !wifiInfo.isConnected()) {
                        final NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                        if (mobileInfo == null || !mobileInfo.isConnected()) {
                            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                // Without a network connection the save is not started.
                                progressDialog.dismiss();
                                return;
                            }
                        }
                    }
                    final GoogleSignInAccount account = mainActivity.account;
                    // The snapshot is opened only when the activity holds an account.
                    if (account != null) {
                        final GameSnapshotHelper snapshotHelper = new GameSnapshotHelper(mainActivity, account, true);
                        final ActionDispatcher dispatcher = new ActionDispatcher(15, saveHandler);
                        // Both listeners wrap the same dispatcher, which in turn wraps the save
                        // handler built above.
                        final Task task = snapshotHelper.openSnapshot();
                        task.addSuccessListener(new PreferencesHolder(snapshotHelper, dispatcher, 19, false));
                        task.addFailureListener(new MultiDispatchAdapter(18, dispatcher));
                    }
                } else {
                    // A signed-out player gets a plain message here; only the last branch uses a
                    // dialog.
                    GameMenuController.showMessage(gameMenuController, mainActivity.getString(R.string.signin_required_msg_0001));
                }
                return;
            }
            case 1: {
                final GameMenuController gameMenuController = this.owner;
                final Context context = (Context) gameMenuController.context;
                final MainActivity mainActivity = this.activity;
                if (mainActivity.isSignedIn()) {
                    final ProgressDialog progressDialog = ProgressDialog.show(mainActivity, context.getString(R.string.progress_title_0072), context.getString(R.string.progress_message_0073), true);
                    // The load handler pairs this listener with the dialog, the shape
                    // DismissErrorTask expects from a GameHelper.
                    final GameHelper loadHandler = new GameHelper(this, progressDialog, 18, false);
                    // Unlike action 0, there is no connectivity check, and the helper is built
                    // with false instead of true.
                    final GameSnapshotHelper snapshotHelper = new GameSnapshotHelper(mainActivity, mainActivity.account, false);
                    final MultiHandler handler = new MultiHandler(17, loadHandler);
                    final Task task = snapshotHelper.openSnapshot();
                    final GameHelper successListener = new GameHelper(snapshotHelper, handler, 19, false);
                    // The success listener runs on TaskRunners.main, while the failure
                    // listener is added without an executor.
                    task.addSuccessListenerOn(TaskRunners.main, successListener);
                    task.addFailureListener(new MultiHandler(24, handler));
                } else {
                    GameMenuController.showMessage(gameMenuController, mainActivity.getString(R.string.signin_required_msg_0001));
                }
                return;
            }
            default: {
                final Context context = (Context) this.owner.context;
                final BaseGameActivity basicGameActivity = this.activity;
                if (basicGameActivity.isSignedIn()) {
                    final ProgressDialog progressDialog = ProgressDialog.show(basicGameActivity, context.getString(R.string.progress_title_0072), context.getString(R.string.progress_message_0073), true);
                    // Each click starts a new thread; the runnable receives this listener and the
                    // dialog.
                    new Thread(new TaskRunnable(this, progressDialog, 20, false)).start();
                } else {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(basicGameActivity,
                            android.R.style.Theme_DeviceDefault_Light_Dialog);
                    alertDialogBuilder.setTitle(R.string.signin_required_title_011d);
                    alertDialogBuilder.setMessage(R.string.signin_required_msg_0001);
                    alertDialogBuilder.setPositiveButton("Aceptar", new DialogOkListener(3));
                    // Not cancelable, so the only way out is the Aceptar button.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.create().show();
                }
                return;
            }
        }
    }
}
