// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.schema;

/** A column of a Room table description. */
public final class SchemaColumn {
    public final int primaryKeyPosition;
    public final int affinity;
    public final String name;
    public final String type;
    public final String defaultValue;
    public final boolean notNull;

    public SchemaColumn(int primaryKeyPosition, int affinity, String name, String type, String defaultValue, boolean notNull) {
        this.primaryKeyPosition = primaryKeyPosition;
        this.affinity = affinity;
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.notNull = notNull;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SchemaColumn)) return false;
        SchemaColumn c = (SchemaColumn) o;
        // Compares the declared type ignoring case and skips affinity and defaultValue; Room's
        // Column.equals compares affinity instead of type.
        return primaryKeyPosition == c.primaryKeyPosition && notNull == c.notNull && name.equals(c.name) && type.equalsIgnoreCase(c.type);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + primaryKeyPosition;
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull + ", primaryKeyPosition=" + primaryKeyPosition + "}";
    }
}
