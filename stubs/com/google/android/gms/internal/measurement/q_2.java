// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

/** A string measurement value. */
public class q_2 implements n_2 {
    public final String value;

    public q_2(String value) {
        this.value = value == null ? "" : value;
    }

    @Override
    public String toString() {
        return value;
    }
}
