// Stand-in for a Firebase Sessions internal; only library branches use it.
package sessions;

import android.content.Context;
import java.io.File;

/** Produces the file a session data store is kept in. */
public class SessionFileFactory {
    public final Context context;
    public final int kind;

    public SessionFileFactory(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public File file() {
        return new File(context.getFilesDir(), "datastore/firebase_session_" + kind + ".preferences_pb");
    }
}
