// Stand-in for a Firebase internal; only library branches use it.
package app.context;

import android.content.Context;

/** Component that carries the application context. */
public class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
