// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

/** The Play services API manager: its clients by key and its handler. */
public class ApiManager {
    public final Map clients = new HashMap();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void handleFailure(app.availability.ConnectionStatus status, int clientId) {
    }
}
