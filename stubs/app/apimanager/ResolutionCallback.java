// Stand-in for a Play services internal; only library branches use it.
package app.apimanager;

import android.app.Activity;
import java.util.concurrent.atomic.AtomicReference;

/** Lifecycle callback that resolves connection failures for an activity. */
public class ResolutionCallback {
    public boolean started;
    public Object lifecycleFragment;
    public Activity activity;
    public app.availability.ServicesAvailability availability;
    public final AtomicReference pendingFailure = new AtomicReference();
    public ApiManager manager;

    public Activity getActivity() {
        return activity;
    }
}
