/*
 * Popup dismissal listener; kind selects the owner and its action. Kind 0 reports a ScorePopup
 * choice, 1 stores the player chosen in NameDialogHelper, 2 closes a GameMenuController popup, and
 * any other kind calls k.u_2.c(). Both selection cases treat selectedIndex 100 as nothing chosen.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;

import com.google.android.gms.internal.measurement.e2_2;

public final class DismissHandler implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 2: {
                PopupWindow wnd = (PopupWindow) ((app.signals.GameMenuController) target).popupWindow;
                wnd.dismiss();
                break;
            }
            case 1:
                NameDialogHelper ndh = (NameDialogHelper) this.target;
                String playerId = null;
                String idKey = "id_jugador";
                Cursor cursor;
                SQLiteDatabase db;
                SharedPreferences.Editor editor;

                // With no choice or an inactive helper, an empty nick is reported together with
                // the current name and alias, and nothing is stored.
                if ( ndh.selectedIndex == 100 || !ndh.active) {
                    ndh.resultListener.onResultUpdated("", ndh.playerName, ndh.playerAlias);
                } else {
                    Context _context = ndh.context;
                    db = new ScoreDatabaseHelper(_context,"Puntuaciones").getWritableDatabase();
                    String nick = (String) ndh.entries.get(ndh.selectedIndex);
                    // Looks up the player's id by nick; if no row matches, playerId stays null,
                    // and null is published and saved.
                    cursor = db.rawQuery("SELECT id_jugador FROM jugadores WHERE nick=?", new String[] {String.valueOf(nick)});
                    if (cursor.moveToFirst()) {
                        playerId = cursor.getString(0);
                    }
                    e2_2.currentPlayerId = playerId;
                    e2_2.currentPlayerNick = (String)ndh.entries.get(ndh.selectedIndex);
                    editor = PreferenceManager.getDefaultSharedPreferences(_context).edit();
                    editor.putString(idKey, playerId);
                    // commit writes synchronously, so the saved id is on disk before the result is
                    // reported.
                    editor.commit();
                    cursor.close();
                    db.close();
                    ndh.resultListener.onResultUpdated((String)ndh.entries.get(ndh.selectedIndex), ndh.playerName, ndh.playerAlias);
                }
                break;
            case 0:
                ScorePopup sp = (ScorePopup) this.target;
                // Only a selection confirmed through the OK button is reported; any other
                // dismissal, such as an outside touch, reports an empty string.
                if (sp.selectedIndex != 100 && sp.confirmed) {
                    sp.callback.onTextEntered((String) sp.players.get(sp.selectedIndex));
                } else {
                    sp.callback.onTextEntered("");
                }
                break;
            default:
                k.u_2 helper = (k.u_2) this.target;
                helper.c();
        }
    }
}
