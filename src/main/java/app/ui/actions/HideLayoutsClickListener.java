/*
 * Click listener that hides one RelativeLayout and one ScrollView together by setting both to
 * GONE. The action code chosen at construction selects a switch branch, but every branch,
 * including the default for any other value, does the same thing.
 */
package app.ui.actions;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public final class HideLayoutsClickListener implements View.OnClickListener {
    public final int action;
    public final RelativeLayout layout;
    public final ScrollView scrollView;

    /**
     * Both views are fixed at construction, so one listener always acts on the same pair.
     */
    public HideLayoutsClickListener(RelativeLayout layout, ScrollView scrollView, int action) {
        this.action = action;
        this.layout = layout;
        this.scrollView = scrollView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (action) {
            case 0:
                layout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                return;
            case 1:
                layout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                return;
            default:
                layout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                return;
        }
    }
}
