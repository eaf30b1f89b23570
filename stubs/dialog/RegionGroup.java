// Stand-in for an AndroidX internal; only library branches use it.
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Alert dialog builder: params collect the texts, create builds the dialog. */
public class RegionGroup {
    public final Object params;

    public RegionGroup(Context context) {
        this.params = new appcompat.DialogParams(context);
    }

    public AlertDialog create() {
        appcompat.DialogParams p = (appcompat.DialogParams) params;
        AlertDialog.Builder builder = new AlertDialog.Builder(p.context);
        if (p.title != null) builder.setTitle(p.title);
        if (p.message != null) builder.setMessage(p.message);
        if (p.positiveText != null) builder.setPositiveButton(p.positiveText, null);
        return builder.create();
    }
}
