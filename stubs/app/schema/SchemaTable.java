// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.schema;

import android.database.Cursor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A Room table description, built by hand or read from a database. */
public final class SchemaTable {
    public final String name;
    public final Map columns;
    public final Set foreignKeys;
    public final Set indices;

    public SchemaTable(String name, Map columns, Set foreignKeys, Set indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** Reads the table's columns from PRAGMA table_info (foreign keys and indices are not read). */
    public static SchemaTable read(app.sqlite.SqlDatabase database, String tableName) {
        HashMap columns = new HashMap();
        Cursor c = database.query("PRAGMA table_info(`" + tableName + "`)");
        try {
            while (c.moveToNext()) {
                String column = c.getString(c.getColumnIndexOrThrow("name"));
                // Affinity is fixed at 1 here; Room derives it from the declared type.
                columns.put(column, new SchemaColumn(c.getInt(c.getColumnIndexOrThrow("pk")), 1, column, c.getString(c.getColumnIndexOrThrow("type")), c.getString(c.getColumnIndexOrThrow("dflt_value")), c.getInt(c.getColumnIndexOrThrow("notnull")) != 0));
            }
        } finally {
            c.close();
        }
        return new SchemaTable(tableName, columns, new HashSet(), new HashSet());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SchemaTable)) return false;
        SchemaTable t = (SchemaTable) o;
        // Foreign keys and indices are ignored here; Room's TableInfo.equals compares them too.
        return name.equals(t.name) && columns.equals(t.columns);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + columns.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }
}
