// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.db;

/** Result of a Room schema validation: valid, or the mismatch found. */
public final class SnapshotManager {
    public final boolean isValid;
    public final String expectedFoundMsg;

    public SnapshotManager(boolean isValid, String expectedFoundMsg) {
        this.isValid = isValid;
        this.expectedFoundMsg = expectedFoundMsg;
    }
}
