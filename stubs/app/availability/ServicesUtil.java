// Stand-in for a Play services internal; only library branches use it.
package app.availability;

import android.content.Context;

/** Play services package checks. */
public final class ServicesUtil {
    private ServicesUtil() {
    }

    public static boolean isUpdating(Context context) {
        return false;
    }
}
