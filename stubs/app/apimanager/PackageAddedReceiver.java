// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver waiting for Play services to finish updating. */
public class PackageAddedReceiver extends BroadcastReceiver {
    public final Object callback;
    public Context context;

    public PackageAddedReceiver(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
