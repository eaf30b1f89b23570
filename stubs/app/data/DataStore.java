// Stand-in for a Firebase Sessions internal; only library branches use it.
package app.data;

/** A key-value data store. */
public interface DataStore {
}
