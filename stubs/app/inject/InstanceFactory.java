// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package app.inject;

/** A factory of instances. */
public interface InstanceFactory {
    Object get();
}
