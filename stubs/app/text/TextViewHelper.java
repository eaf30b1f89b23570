// Stand-in for an AndroidX internal; only library branches use it.
package app.text;

import android.widget.TextView;

/** AppCompat text helper of a TextView. */
public class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
