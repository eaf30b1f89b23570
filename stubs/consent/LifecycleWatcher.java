// Stand-in for a User Messaging Platform internal (watches the activity that shows the form); no app path reaches it.
package consent;

import android.app.Activity;
import android.os.Bundle;

public class LifecycleWatcher implements android.app.Application.ActivityLifecycleCallbacks {
    public LifecycleWatcher(ConsentFormImpl form, Activity activity) {}

    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
