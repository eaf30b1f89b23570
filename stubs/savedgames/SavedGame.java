// Stand-in for the Play Games Snapshot under the name savedgames.SavedGame: its contents and metadata.
package savedgames;

import java.io.File;
import java.io.IOException;

public class SavedGame {
    public final Metadata metadata;
    private final snapshots.SnapshotData contents;

    public SavedGame(String name, File file) throws IOException {
        metadata = new Metadata(name);
        contents = new snapshots.SnapshotData(file);
    }

    public snapshots.SnapshotData contents() {
        return contents;
    }

    /** The snapshot's names. */
    public static final class Metadata {
        public final String key;
        public final String uniqueName;

        Metadata(String name) {
            key = name;
            uniqueName = name;
        }
    }
}
