// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/** A list measurement value. */
public class d implements n_2 {
    public final ArrayList values = new ArrayList();

    /** The list's length. */
    public int k() {
        return values.size();
    }

    /** Sets the element at index, growing the list as needed. */
    public void m(int index, n_2 value) {
        while (values.size() <= index) values.add(null);
        values.set(index, value);
    }
}
