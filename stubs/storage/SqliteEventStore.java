// Stand-in for a Google datatransport internal; only library branches use it.
package storage;

import android.database.sqlite.SQLiteDatabase;

/** SQLite store of transport events. */
public class SqliteEventStore {
    public SQLiteDatabase db;

    public SQLiteDatabase database() {
        return db;
    }
}
