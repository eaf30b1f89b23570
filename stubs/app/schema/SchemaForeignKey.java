// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.schema;

import java.util.List;

/** A foreign key of a Room table description. */
public final class SchemaForeignKey {
    public final String referenceTable;
    public final String onDelete;
    public final String onUpdate;
    public final List columnNames;
    public final List referenceColumnNames;

    public SchemaForeignKey(String referenceTable, String onDelete, String onUpdate, List columnNames, List referenceColumnNames) {
        this.referenceTable = referenceTable;
        this.onDelete = onDelete;
        this.onUpdate = onUpdate;
        this.columnNames = columnNames;
        this.referenceColumnNames = referenceColumnNames;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SchemaForeignKey)) return false;
        SchemaForeignKey k = (SchemaForeignKey) o;
        return referenceTable.equals(k.referenceTable) && onDelete.equals(k.onDelete) && onUpdate.equals(k.onUpdate) && columnNames.equals(k.columnNames) && referenceColumnNames.equals(k.referenceColumnNames);
    }

    @Override
    public int hashCode() {
        // Hashes only the referenced table and local columns, unlike Room's ForeignKey, which
        // mixes in all five fields; equal keys still hash alike.
        return referenceTable.hashCode() * 31 + columnNames.hashCode();
    }

    @Override
    public String toString() {
        return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + "}";
    }
}
