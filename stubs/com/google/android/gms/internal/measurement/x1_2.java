// Stand-in for a Firebase measurement internal; only library branches use it.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** A measurement proto entity: type (x), children (p), name (q) and its optional typed values. */
public class x1_2 {
    public int type;
    public final List children = new ArrayList();
    public String name;
    public String stringValue;
    public Boolean booleanValue;
    public Double numberValue;

    public int x() {
        return type;
    }

    public List<x1_2> p() {
        return children;
    }

    public String q() {
        return name;
    }

    public boolean r() {
        return stringValue != null;
    }

    public String s() {
        return stringValue;
    }

    public boolean t() {
        return booleanValue != null;
    }

    public Boolean u() {
        return booleanValue;
    }

    public boolean v() {
        return numberValue != null;
    }

    public Double w() {
        return numberValue;
    }
}
