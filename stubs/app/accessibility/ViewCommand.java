// Stand-in for an AndroidX internal; only library branches use it.
package app.accessibility;

import android.view.View;

/** Accessibility view command (page forward on a pager). */
public interface ViewCommand {
    boolean advancePage(View view);
}
