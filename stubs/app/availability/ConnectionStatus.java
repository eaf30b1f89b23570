// Stand-in for a Play services internal; only library branches use it.
package app.availability;

import android.app.PendingIntent;

/** A Play services connection result: error code and optional resolution. */
public class ConnectionStatus {
    public final int errorCode;
    public final PendingIntent resolution;

    public ConnectionStatus(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionStatus(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }
}
