// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package setup;

import android.app.Application;

/** Consent state scoped to the application. */
public class AppScopedState {
    public final Application application;

    public AppScopedState(Application application) {
        this.application = application;
    }
}
