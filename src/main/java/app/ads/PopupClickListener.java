/*
 * Click handler for ScorePopup buttons. Kind 0 just dismisses, and any other kind checks the
 * selection before closing with confirmation.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import evdavik.brain.training.R;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final ScorePopup owner;

    public PopupClickListener(ScorePopup sp, int n) {
        this.kind = n;
        this.owner = sp;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                Context context = owner.context;
                // 100 means no player chosen yet; a toast asks for one and the popup stays open.
                if (owner.selectedIndex != 100) {
                    // The two nicks given to ScorePopup cannot be picked, and choosing either
                    // shows a toast instead of closing.
                    if (!((String) owner.players.get(owner.selectedIndex)).equals(owner.nickOne) && !((String) owner.players.get(owner.selectedIndex)).equals(owner.nickTwo)) {
                        // confirmed is set before dismiss, because DismissHandler reads it during
                        // dismissal to decide whether to report the name.
                        owner.confirmed = true;
                        owner.window.dismiss();
                    } else {
                        try {
                            Toast.makeText(context, context.getString(R.string.player_not_selectable_0099), Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                            // a toast that cannot be shown is skipped
                        }
                    }
                } else {
                    try {
                        Toast.makeText(context, context.getString(R.string.select_player_first_00ed), Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                        // a toast that cannot be shown is skipped
                    }
                }
                break;
            case 0 : owner.window.dismiss();
        }
    }
}
