// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package com.google.android.gms.internal.ads;

/** Ads flag holder; j is the "load on background thread" flag. */
public final class B8 {
    public static final Flag j = new Flag(Boolean.FALSE);

    private B8() {
    }

    public static final class Flag {
        private final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object s() {
            return value;
        }
    }
}
