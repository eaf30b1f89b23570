// Stand-in for a library precondition helper (checkNotNull).
package checks;

public final class Checks {
    public static <T> T notNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
