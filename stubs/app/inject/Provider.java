// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package app.inject;

/** A value provider. */
public interface Provider {
    Object get();
}
