// Stand-in for a Firebase Sessions internal; only library branches use it.
package datastore;

/** A preferences data store. */
public interface PreferenceStore {
}
