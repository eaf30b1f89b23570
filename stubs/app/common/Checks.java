// Stand-in for a Play services internal; only library branches use it.
package app.common;

/** Preconditions. */
public final class Checks {
    private Checks() {
    }

    public static Object notNull(Object value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
