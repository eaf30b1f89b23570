package com.google.android.gms.internal.drive;

/**
 * String joins the library code shares, e.g. i(3, "btn") gives "btn3".
 */
public final class I_2 {
    public static String i(int n, String prefix) {
        return prefix + n;
    }

    public static String j(String a, String b) {
        return a + b;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }

    public static String s(String a, Object b) {
        return a + b;
    }
}
