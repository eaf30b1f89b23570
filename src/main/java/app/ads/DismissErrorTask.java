/*
 * Runnable that reports a failed cloud load: it dismisses the progress dialog held in the
 * GameHelper's first slot and shows the load-failed message through the MenuButtonClickListener
 * held in its second slot.
 */
package app.ads;

import android.app.ProgressDialog;

import app.brain.training.GameHelper;
import app.signals.GameMenuController;
import evdavik.brain.training.R;

public final class DismissErrorTask implements Runnable {
    /**
     * Both branches run the same steps, so any value gives the same result.
     */
    public final int action;
    public final GameHelper task;
    
    public DismissErrorTask(final GameHelper task, final int action) {
        this.action = action;
        this.task = task;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                final GameHelper task = this.task;
                ((ProgressDialog) task.first).dismiss();
                // The first slot must be a ProgressDialog and the second a
                // MenuButtonClickListener; the message goes through that listener's owner and
                // activity.
                final MenuButtonClickListener menuButtonClickListener = (MenuButtonClickListener) task.second;
                GameMenuController.showMessage(menuButtonClickListener.owner, menuButtonClickListener.activity.getString(R.string.cloud_load_failed_00c8));
                break;
            }
            default: {
                final GameHelper task2 = this.task;
                ((ProgressDialog) task2.first).dismiss();
                final MenuButtonClickListener menuButtonClickListener2 = (MenuButtonClickListener) task2.second;
                GameMenuController.showMessage(menuButtonClickListener2.owner, menuButtonClickListener2.activity.getString(R.string.cloud_load_failed_00c8));
            }
        }
    }
}
