// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.sqlite;

import android.database.Cursor;

/** The support SQLite database the WorkManager schema is written to. */
public interface SqlDatabase {
    void execSQL(String sql);

    Cursor query(String sql);
}
