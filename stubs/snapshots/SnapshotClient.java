// Stand-in for the Play Games SnapshotsClient: snapshots are files under the app's files dir ("snapshots/<name>");
// open hands one out, and a commit (call 6673) closes what was opened.
package snapshots;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SnapshotClient extends api.ApiClient {
    private final ArrayList<SnapshotData> opened = new ArrayList<>();

    public SnapshotClient(Activity activity, Object options) {
        super(activity, options);
    }

    /** The snapshot with that name, in a task; SNAPSHOT_NOT_FOUND (26570) when it is missing and not to be created. */
    public tasks.Task open(String name, boolean createIfNotFound, int conflictPolicy) {
        tasks.Task task = new tasks.Task();
        File file = new File(new File(activity.getFilesDir(), "snapshots"), name);
        try {
            if (!file.exists() && !createIfNotFound) throw new api.ApiError(26570, "Snapshot not found");
            file.getParentFile().mkdirs();
            app.snapshots.SnapshotHandle snapshot = new app.snapshots.SnapshotHandle(name, file);
            synchronized (opened) {
                opened.add(snapshot.contents());
            }
            task.setResult(new results.ConflictResult(null, snapshot));
        } catch (IOException | api.ApiError error) {
            task.setException(error);
        }
        return task;
    }

    @Override
    protected Object answer(A2.i_2 call) throws Exception {
        if (call.c != 6673) return super.answer(call);
        synchronized (opened) {
            for (SnapshotData contents : opened) contents.handle.descriptor.close();
            opened.clear();
        }
        return null;
    }
}
