/*
 * Holds the shared state for the player-name dialogs and checks proposed nicknames. The dialog
 * listeners read its activity, context, typeface and display metrics. The rename dialog also reads
 * entries at selectedIndex and writes enteredText. validateNick shows a toast for each rejection
 * and returns true only for a non-empty nick that matches the character pattern and is absent from
 * the jugadores table.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.scores.LabelAdapter;
import app.scores.ResultListener;

import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class NameDialogHelper {

    public Typeface typeface;
    public DisplayMetrics displayMetrics;
    public FragmentActivity activity;
    public String playerName;
    public String enteredText;
    public boolean active;
    public String playerAlias;
    public ArrayList entries;
    public LabelAdapter listAdapter;
    public int selectedIndex;
    public Context context;
    public View anchorView;
    public PopupWindow popup;
    public ResultListener resultListener;

    public static boolean validateNick(NameDialogHelper owner, String nick) {
        Context context = owner.context;

        if (nick.equals("")) {
            try {
                Toast.makeText(context, context.getString(R.string.toast_nonamepl), Toast.LENGTH_SHORT).show();
                return false;
            }
            catch (Exception exception1) {}
        }
        else if (!Pattern.compile("^[^±!@£$%^&*_+§¡€#¢§¶•ªº«\\/<>?:;|=., \\[\\]]{1,20}$", Pattern.CASE_INSENSITIVE)
                .matcher(nick).find()) {
            try { Toast.makeText(context, context.getString(R.string.toast_nickwrongchr), Toast.LENGTH_SHORT).show(); }
            catch (Exception exception2) {}
        }
        else {
            try {
                ScoreDatabaseHelper dbHelper = new ScoreDatabaseHelper(context, "Puntuaciones");
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // el nick se pasa como parámetro para que no se interprete como SQL
                Cursor cursor = db.rawQuery("SELECT * FROM jugadores WHERE nick=?", new String[]{nick});
                // An empty cursor means no player has this nick, and this is the only path that
                // returns true.
                if (!cursor.moveToFirst()) {
                    cursor.close(); db.close();
                    return true;
                }
                cursor.close(); db.close();
            } catch (Exception exception2) {
                try { Toast.makeText(context, context.getString(R.string.toast_nickwrongchr), Toast.LENGTH_SHORT).show(); }
                catch (Exception exception3) {}
                return false;
            }
            try { Toast.makeText(context, context.getString(R.string.toast_nickalreadyin), Toast.LENGTH_SHORT).show(); }
            catch (Exception exception3) {}
        }
        return false;
    }

    /**
     * Queries the default display on each call, so the result is the current pixel width and
     * follows orientation changes.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService("window"))
                .getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

}
