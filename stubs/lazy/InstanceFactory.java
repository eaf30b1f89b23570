// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package lazy;

/** A factory of one instance. */
public interface InstanceFactory {
    Object get();
}
