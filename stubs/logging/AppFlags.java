// Stand-in for a Google datatransport internal; only library branches use it.
package logging;

import android.util.Log;

/** Datatransport logging. */
public final class AppFlags {
    private AppFlags() {
    }

    public static String tag(String name) {
        return "TRuntime." + name;
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, arg));
        }
    }
}
