// Stand-in for the obfuscated Room InvalidationTracker (what its refresh runnable reads); only library branches use it.
package invalidation;

import android.database.sqlite.SQLiteStatement;
import iteration.ObserverMap;
import java.util.concurrent.atomic.AtomicBoolean;
import sql.Database;

public class InvalidationChecker {
    public Database database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final ObserverMap observers = new ObserverMap();
    /** Resets the invalidated flags of the modification log. */
    public SQLiteStatement cleanupStatement;
    private boolean initialized;

    /** Whether the tracker has set up its modification log. */
    public boolean ensureInitialized() {
        return initialized;
    }
}
