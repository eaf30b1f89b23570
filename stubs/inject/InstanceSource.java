// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package inject;

/** A provider of one instance. */
public interface InstanceSource {
    Object get();
}
