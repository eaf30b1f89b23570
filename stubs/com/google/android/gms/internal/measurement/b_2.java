// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** A measurement event: name, timestamp and parameters. */
public class b_2 implements Cloneable {
    public final String name;
    public final long timestamp;
    public final Map params;

    public b_2(String name, long timestamp, Map params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap() : new HashMap(params);
    }

    @Override
    public b_2 clone() {
        return new b_2(name, timestamp, params);
    }
}
