// Stand-in for a Firebase internal; only library branches use it.
package app.factory;

/** Creates an instance on demand. */
public interface LazyFactory {
    Object create();
}
