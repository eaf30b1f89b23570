// Stand-in for an AndroidX internal; only library branches use it.
package appcompat;

import android.content.Context;

/** Parameters of an alert dialog being built. */
public class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;

    public DialogParams(Context context) {
        this.context = context;
    }
}
