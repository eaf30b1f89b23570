package app.scores;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of GameListAdapter: a game row (icon, name, the three levels and the
 * total) or a header row (title and subtitle).
 */
public final class ItemHolder {
    public ImageView iconView;
    public ImageView indicatorView;
    public TextView nameView;
    public TextView modeView;
    public TextView easyLabel;
    public TextView easyBox;
    public TextView easyScore;
    public TextView easyRecord;
    public TextView mediumBox;
    public TextView mediumRecord;
    public TextView hardBox;
    public TextView hardRecord;
    public TextView totalLabel;
    public TextView totalBox;
    public TextView totalRecord;
    public TextView titleView;
    public TextView subtitleView;
}
