// Stand-in for a Firebase Sessions internal; only library branches use it.
package app.data;

/** Repository over a data store. */
public class DataRepository {
    public final DataStore store;

    public DataRepository(DataStore store) {
        this.store = store;
    }
}
