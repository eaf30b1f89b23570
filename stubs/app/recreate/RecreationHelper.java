// Stand-in for an AndroidX internal; only library branches use it.
package app.recreate;

import java.lang.reflect.Method;

/** Reflective handles on ActivityThread's stop methods (none are looked up here). */
public final class RecreationHelper {
    public static Method performStopWithReason;
    public static Method performStop;

    private RecreationHelper() {
    }
}
