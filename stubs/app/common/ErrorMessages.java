// Stand-in for a Play services internal; only library branches use it.
package app.common;

import android.content.Context;

/** Error texts of Play services connection results. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String getMessage(Context context, int errorCode) {
        return errorCode == 18 ? "Google Play services is updating." : "Google Play services error " + errorCode;
    }
}
