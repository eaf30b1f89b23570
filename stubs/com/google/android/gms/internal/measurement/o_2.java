// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

import java.util.List;

/** A function measurement value: its name and arguments. */
public class o_2 implements n_2 {
    public final String name;
    public final List args;

    public o_2(String name, List args) {
        this.name = name;
        this.args = args;
    }
}
