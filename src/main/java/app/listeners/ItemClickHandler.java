package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ads.NameDialogHelper;
import app.ads.ScorePopup;

/**
 * A tap on a row of a player list chooses that player: kind 1 in the player popup of the radar
 * screen (ScorePopup), kind 2 in the player list with the edit and delete buttons
 * (NameDialogHelper). The chosen row is shown selected.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            ((ScorePopup) owner).selectedIndex = position;
        } else {
            ((NameDialogHelper) owner).selectedIndex = position;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            row.setSelected(row == view);
        }
    }
}
