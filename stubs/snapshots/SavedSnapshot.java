// Stand-in for the Play Games Snapshot under the name snapshots.SavedSnapshot.
package snapshots;

import java.io.File;
import java.io.IOException;

public class SavedSnapshot extends savedgames.SavedGame {
    public SavedSnapshot(String name, File file) throws IOException {
        super(name, file);
    }
}
