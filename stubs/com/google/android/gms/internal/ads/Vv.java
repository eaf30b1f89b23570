// Stand-in for a Google Mobile Ads SDK internal (array-backed immutable list); no app path reaches it.
package com.google.android.gms.internal.ads;

public class Vv extends kw {
    public static final Tv t = new Tv();

    public static kw i(int size, Object[] items) { return new Vv(); }
}
