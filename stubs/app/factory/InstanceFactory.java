// Stand-in for a Firebase internal; only library branches use it.
package app.factory;

/** A factory of one instance. */
public interface InstanceFactory {
    Object get();
}
