// Stand-in for a Firebase internal; only library branches use it.
package components;

/** Firebase components: a factory of one component instance. */
public interface InstanceFactory {
    Object get();
}
