// Stand-in for the obfuscated sqlite-support FrameworkSQLiteDatabase: hands on to the platform database; only library branches use it.
package sqlitesupport;

import android.database.sqlite.SQLiteDatabase;

public class SupportDatabase {
    public final SQLiteDatabase database;

    public SupportDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
