// Stand-in for the Play services precondition helpers (Preconditions) under this name.
package assertions;

public final class AdAssertions {
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
