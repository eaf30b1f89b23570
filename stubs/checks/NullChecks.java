// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package checks;

/** Kotlin-style null checks. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException(name + " must not be null");
    }
}
