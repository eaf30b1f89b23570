// Stand-in for a Firebase internal; only library branches use it.
package components;

/** Firebase components: provides one component. */
public interface ComponentProvider {
    Object get();
}
