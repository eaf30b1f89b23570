// Stand-in for the Play services Scope: an OAuth scope, equal by its URI.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(int version, String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && uri.equals(((Scope) other).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
