// Stand-in for a Mobile Ads SDK internal (the debug-menu share dialog); only library branches use it.
package app.share;

import android.content.Context;

public class ShareDialogHost {
    public Context context;

    /** The share button was pressed. */
    public void confirm() {
    }

    /** The dialog was cancelled. */
    public void onDialogCancelled() {
    }
}
