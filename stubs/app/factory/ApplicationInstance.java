// Stand-in for a Firebase internal; only library branches use it.
package app.factory;

import android.app.Application;

/** Wraps the application. */
public class ApplicationInstance {
    public final Application application;

    public ApplicationInstance(Application application) {
        this.application = application;
    }
}
