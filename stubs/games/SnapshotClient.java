// Stand-in for the Play Games SnapshotsClient under the name games.SnapshotClient.
package games;

import android.app.Activity;

public class SnapshotClient extends snapshots.SnapshotClient {
    public SnapshotClient(Activity activity, Object options) {
        super(activity, options);
    }
}
