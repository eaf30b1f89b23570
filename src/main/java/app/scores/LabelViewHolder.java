package app.scores;

import android.widget.TextView;

/**
 * The text view of one LabelAdapter row.
 */
public final class LabelViewHolder {
    public TextView textView;
}
