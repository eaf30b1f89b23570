// Stand-in for a Firebase internal; only library branches use it.
package app.context;

import android.content.Context;

/** Holds the application context for Firebase components. */
public class ContextHolder {
    public Context context;
}
