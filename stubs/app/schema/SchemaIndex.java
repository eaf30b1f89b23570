// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.schema;

import java.util.List;

/** An index of a Room table description. */
public final class SchemaIndex {
    public final String name;
    public final boolean unique;
    public final List columns;

    public SchemaIndex(String name, boolean unique, List columns) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SchemaIndex)) return false;
        SchemaIndex i = (SchemaIndex) o;
        // Names compare exactly here; Room treats any two names starting with index_ as equal.
        return unique == i.unique && name.equals(i.name) && columns.equals(i.columns);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + columns.hashCode();
    }

    @Override
    public String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
    }
}
