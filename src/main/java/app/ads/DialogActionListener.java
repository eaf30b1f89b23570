/*
 * Handles dialog button presses in one of four ways, chosen by actionId, each using a payload of a
 * different type. Action 0 takes the ClickDispatcher from a delete confirmation. It removes the
 * selected player's rows from the "Puntuaciones" database and its entry from the helper's list,
 * then resets the list selection and the two buttons. Action 1 stores the pressed button code in
 * an AtomicInteger, action 2 calls confirm() on a ShareDialogHost, and any other id opens a fixed
 * web page with the payload Context.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.concurrent.atomic.AtomicInteger;

import config.AppFlags;
import app.runtime.AppState;
import share.LinkDialogHost;
import app.share.ShareDialogHost;
import sharing.ShareUtils;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * 0 delete player, 1 record button, 2 share confirm, anything else opens a help page; the
     * payload cast in onClick depends on this value.
     */
    public final int actionId;
    public final Object payload;

    public DialogActionListener(int i, Object obj) {
        this.actionId = i;
        this.payload = obj;
    }

    /**
     * Always uses action 3, so this listener takes the default branch and opens the page with the
     * given Context.
     */
    public DialogActionListener(LinkDialogHost host, Context context) {
        this.actionId = 3;
        this.payload = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.actionId;
        Object obj = this.payload;
        switch (i2) {
            // Relies on the field layout of ClickDispatcher mode 0: methodName is the add Button,
            // cachedMethod the ListView, owner the NameDialogHelper and view the delete Button.
            case 0:
                ClickDispatcher clickDispatcher = (ClickDispatcher) obj;
                View view = (Button) clickDispatcher.methodName;
                ListView listView = (ListView) clickDispatcher.cachedMethod;
                NameDialogHelper nameDialogHelper = (NameDialogHelper) clickDispatcher.owner;
                String str = (String) nameDialogHelper.entries.get(nameDialogHelper.selectedIndex);
                SQLiteDatabase writableDatabase = new ScoreDatabaseHelper(nameDialogHelper.context, "Puntuaciones").getWritableDatabase();
                String str2 = "";
                // Finds the player id for the selected nick. When several rows match, the loop
                // leaves column 0 of the last one in str2.
                Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM jugadores WHERE nick=?", new String[]{str});
                if (rawQuery.moveToFirst()) {
                    do {
                        str2 = rawQuery.getString(0);
                    } while (rawQuery.moveToNext());
                }
                // Rows in notas and puntuaciones are deleted before the jugadores row, and all
                // three delete by the same id_jugador.
                writableDatabase.execSQL("DELETE FROM notas WHERE id_jugador=?", new Object[]{str2});
                writableDatabase.execSQL("DELETE FROM puntuaciones WHERE id_jugador=?", new Object[]{str2});
                writableDatabase.execSQL("DELETE FROM jugadores WHERE id_jugador=?", new Object[]{str2});
                rawQuery.close();
                writableDatabase.close();
                // The entry is removed from the list after the database work, while selectedIndex
                // still points at it.
                nameDialogHelper.entries.remove(nameDialogHelper.selectedIndex);
                // With one entry or none left, the delete button is set to GONE.
                if (nameDialogHelper.entries.size() <= 1) {
                    ((Button) clickDispatcher.view).setVisibility(View.GONE);
                }
                // The list, its scroll position and the helper's selectedIndex are all reset to
                // the first item, so they agree after the removal.
                listView.setItemChecked(0, true);
                listView.setSelection(0);
                nameDialogHelper.selectedIndex = 0;
                // The add button shows only when AppFlags.adsRemoved is set and the list is not at
                // 10 entries; otherwise it is INVISIBLE.
                if (AppFlags.adsRemoved && nameDialogHelper.entries.size() != 10) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                nameDialogHelper.listAdapter.notifyDataSetChanged();
                return;
            // Stores the code of the pressed button, for example DialogInterface.BUTTON_POSITIVE
            // (-1), for the caller to read later.
            case 1:
                ((AtomicInteger) obj).set(i);
                return;
            case 2:
                ((ShareDialogHost) obj).confirm();
                return;
            // Covers action 3 and any other id. The payload must be a Context, since it is passed
            // to ShareUtils.openUri as one.
            default:
                ShareUtils shareUtils = AppState.instance.shareUtils;
                ShareUtils.openUri((Context) obj, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
        }
    }
}
