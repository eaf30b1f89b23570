// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

/** A map measurement value. */
public class k_2 implements n_2 {
    public final HashMap values = new HashMap();

    public void g(String key, n_2 value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }
}
