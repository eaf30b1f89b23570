// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package widget;

/** Provides one instance. */
public interface InstanceProvider {
    Object get();
}
