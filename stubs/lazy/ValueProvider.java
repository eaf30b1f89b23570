// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package lazy;

/** A lazily provided value. */
public interface ValueProvider {
    Object get();
}
