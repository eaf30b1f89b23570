// Stand-in for a Play services internal; only library branches use it.
package app.common;

/** Binder stub of the account accessor. */
public final class AccessorStub {
    public static int marker;

    private AccessorStub() {
    }
}
