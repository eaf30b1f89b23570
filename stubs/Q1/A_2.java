// Stand-in for the Play services Preconditions / Objects helpers (obfuscated as Q1.A_2).
package Q1;

import java.util.Objects;

public final class A_2 {
    /** checkNotEmpty */
    public static String e(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    /** checkNotNull */
    public static <T> T h(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    /** equal */
    public static boolean l(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
