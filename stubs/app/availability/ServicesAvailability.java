// Stand-in for a Play services internal; only library branches use it.
package app.availability;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

/** Play services availability: no resolution exists, as there are no Play services here. */
public class ServicesAvailability {
    public Intent getResolutionIntent(int errorCode, Context context, String tag) {
        return null;
    }

    public void showErrorDialog(Activity activity, app.apimanager.ActivityHost host, int errorCode, Object cancelListener) {
    }

    public static void showDialog(Activity activity, Dialog dialog, String tag, Object cancelListener) {
        dialog.show();
    }
}
