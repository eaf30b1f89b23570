// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package app.forms;

import android.content.Context;

/** The consent form of the graph. */
public class ConsentForm {
    public final Context context;
    public final Object callback;
    public final Object action;
    public final int kind;

    public ConsentForm(Context context, Object callback, Object action, int kind) {
        this.context = context;
        this.callback = callback;
        this.action = action;
        this.kind = kind;
    }
}
