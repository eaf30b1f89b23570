// Stand-in for the obfuscated sqlite-support SimpleSQLiteQuery (SQL without arguments); only library branches use it.
package support;

public final class RawQuery {
    public final String sql;

    public RawQuery(String sql) {
        this.sql = sql;
    }
}
