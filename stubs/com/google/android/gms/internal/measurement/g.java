// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

/** A number measurement value. */
public class g implements n_2 {
    public final Double value;

    public g(Double value) {
        this.value = value == null ? Double.valueOf(Double.NaN) : value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
