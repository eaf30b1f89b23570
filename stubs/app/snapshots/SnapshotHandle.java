// Stand-in for the Play Games Snapshot under the name app.snapshots.SnapshotHandle.
package app.snapshots;

import java.io.File;
import java.io.IOException;

public class SnapshotHandle extends snapshots.SavedSnapshot {
    public SnapshotHandle(String name, File file) throws IOException {
        super(name, file);
    }
}
