// Stand-in for a Firebase internal; only library branches use it.
package app.provide;

/** Creates an object. */
public interface ObjectProvider {
    Object create();
}
