// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

/** A boolean measurement value. */
public class e_2 implements n_2 {
    public final Boolean value;

    public e_2(Boolean value) {
        this.value = value == null ? Boolean.FALSE : value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
