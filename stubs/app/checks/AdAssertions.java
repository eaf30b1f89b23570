// Stand-in for the Play services Preconditions under the name app.checks.AdAssertions.
package app.checks;

public final class AdAssertions {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}
