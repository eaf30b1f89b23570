// Stand-in for the obfuscated Room RoomDatabase (what the invalidation tracker and the WorkManager branches read); only library branches use it.
package sql;

import android.database.Cursor;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import sqlitesupport.SupportDatabase;
import support.RawQuery;

public abstract class Database {
    /** Held for reading while the database is in use; taken for writing to close it. */
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public OpenHelper openHelper;
    public boolean writeAheadLogging;

    /** Room's main-thread check; this stand-in lets any thread through. */
    public void checkThread() {
    }

    public Cursor query(RawQuery query) {
        return openHelper.getWritableDatabase().database.rawQuery(query.sql, null);
    }

    public Cursor query(BoundQuery query) {
        return openHelper.getWritableDatabase().database.rawQuery(query.sql, query.args);
    }

    /** beginTransaction. */
    public void c() {
        openHelper.getWritableDatabase().beginTransaction();
    }

    /** setTransactionSuccessful. */
    public void h() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    /** endTransaction. */
    public void f() {
        openHelper.getWritableDatabase().endTransaction();
    }

    /** SupportSQLiteOpenHelper. */
    public interface OpenHelper {
        SupportDatabase getWritableDatabase();
    }
}
