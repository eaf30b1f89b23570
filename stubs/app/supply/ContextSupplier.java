// Stand-in for a Google datatransport internal; only library branches use it.
package app.supply;

/** Supplies the application context. */
public interface ContextSupplier {
    Object get();
}
