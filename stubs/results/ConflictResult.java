// Stand-in for the Play Games SnapshotsClient.DataOrConflict under the name results.ConflictResult: data, or a conflict (never, here).
package results;

public class ConflictResult {
    public final Object conflict;
    public final savedgames.SavedGame data;

    public ConflictResult(Object conflict, savedgames.SavedGame data) {
        this.conflict = conflict;
        this.data = data;
    }
}
