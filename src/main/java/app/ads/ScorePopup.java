/*
 * Builds and immediately shows a full-screen popup listing every player name stored in the
 * jugadores table. The panel and text sizes are chosen from the screen's size and density. The
 * list's ItemClickHandler, both buttons and DismissHandler all receive this object and share
 * selectedIndex and confirmed. Dismissal reports the chosen name through callback only when
 * confirmed, otherwise an empty string, so callback must be set before the popup closes.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import config.AppFlags;
import app.listeners.ItemClickHandler;
import app.scores.LabelAdapter;
import app.scores.TextInputCallback;
import evdavik.brain.training.R;
import android.util.TypedValue;

public final class ScorePopup {
    public final View anchor;
    public final Context context;
    public final String nickOne;
    public final String nickTwo;
    /**
     * Column 1 of every jugadores row in query order; the list adapter shows this same list, so
     * selectedIndex indexes it.
     */
    public final ArrayList players;
    public TextInputCallback callback = null;
    public final PopupWindow window;
    /**
     * 100 means nothing selected yet, and both click and dismiss handlers compare against it.
     */
    public int selectedIndex = 100;
    /**
     * Set only by the OK button after its checks pass.
     */
    public boolean confirmed = false;

    public ScorePopup(View anchor, Context context, final String nickOne, final String nickTwo) {
        this.anchor = anchor;
        this.context = context;
        this.nickOne = nickOne;
        this.nickTwo = nickTwo;
        players = new ArrayList();
        // Reads every player row and keeps column 1, closing the cursor and database before any
        // view work.
        SQLiteDatabase w = new ScoreDatabaseHelper(context, "Puntuaciones").getWritableDatabase();
        Cursor c = w.rawQuery("SELECT * FROM jugadores", null);
        if (c.moveToFirst()) {
            do {
                players.add(c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        w.close();
        Typeface itc = Typeface.createFromAsset(this.context.getAssets(), "fonts/GOTHICB.TTF");
        window = new PopupWindow(anchor.getContext());
        window.setOnDismissListener(new DismissHandler(0, this));
        window.setTouchable(true);
        WindowManager windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = inflater.inflate(R.layout.dialog_seleccion_jugador, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        DisplayMetrics dm1 = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm1);
        int height = dm1.heightPixels;
        RelativeLayout back = (RelativeLayout) customView.findViewById(R.id.pantallaFotanteGPG);
        // Panel width is 70% of screen width, and height is 70% when ads are removed and there are
        // more than two players, else 40%; for example 1080x1920 with three players gives
        // 756x1344.
        back.getLayoutParams().width = (int) ((double) width * 0.7D);

        if (AppFlags.adsRemoved && players.size() > 2) {
            back.getLayoutParams().height = (int) ((double) height * 0.7D);
        } else {
            back.getLayoutParams().height = (int) ((double) height * 0.4D);
        }
        ListView lview = (ListView) customView.findViewById(R.id.listaJugadores);
        LabelAdapter ladapter = new LabelAdapter(context, players);
        lview.setAdapter(ladapter);
        lview.setOnItemClickListener(new ItemClickHandler(1, this));
        Button b4 = (Button) customView.findViewById(R.id.btnExtra);
        b4.setVisibility(View.GONE);
        Button b3 = (Button) customView.findViewById(R.id.btnAccion3);
        b3.setVisibility(View.INVISIBLE);
        Button b2 = (Button) customView.findViewById(R.id.btnSalir);
        b2.setTypeface(itc);
        b2.setText(context.getString(R.string.popup_confirm_button_0071));
        ViewGroup.LayoutParams params = b2.getLayoutParams();
        // Buttons are one thirteenth of screen height, for example 1920 / 13 = 147 px.
        params.height = height / 13;
        // b2 only dismisses, so DismissHandler reports an empty string.
        b2.setOnClickListener(new PopupClickListener(this, 0));
        TextView tv = (TextView) customView.findViewById(R.id.txtSeleccionJugador);
        tv.setTypeface(itc);
        Button b1 = (Button) customView.findViewById(R.id.btnJugar);
        b1.getLayoutParams().height = height / 13;
        b1.setTypeface(itc);
        b1.setText(context.getString(R.string.ok_button_001f));
        // b1 checks the selection and sets confirmed before dismissing.
        b1.setOnClickListener(new PopupClickListener(this, 1));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DisplayMetrics dm2 = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm2);
        int alto = dm2.heightPixels;
        DisplayMetrics dm3 = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm3);
        // Diagonal in inches from pixels over per-axis dpi; for example 1080/432 = 2.5 and
        // 1920/432 ≈ 4.44 give about 5.1 in.
        double x = Math.pow(dm3.widthPixels / dm3.xdpi, 2.0D);
        double y = Math.pow(dm3.heightPixels / dm3.ydpi, 2.0D);
        double screenInches = Math.sqrt(x + y);
        // A screen under 800 px wide that still reads above 6 in is measured again with densityDpi
        // instead of xdpi and ydpi; for example 720x1280 at 320 gives about 4.6 in.
        if (dm3.widthPixels < 800 && screenInches > 6.0D) {
            double adjX = Math.pow(dm3.widthPixels / (double) dm3.densityDpi, 2.0D);
            double adjY = Math.pow(dm3.heightPixels / (double) dm3.densityDpi, 2.0D);
            screenInches = Math.sqrt(adjX + adjY);
        }
        // Over 6.5 in the panel grows to 80% wide and 80% or 60% high, text gets larger, and the
        // list moves down by height / 40.
        if (screenInches > 6.5D) {
            back.getLayoutParams().width = (int) ((double) width * 0.8D);
            if (AppFlags.adsRemoved && players.size() > 2) {
                back.getLayoutParams().height = (int) ((double) height * 0.8D);
            } else {
                back.getLayoutParams().height = (int) ((double) height * 0.6D);
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
            b1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            b2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lview.getLayoutParams();
            rl.setMargins(0, height / 40, 0, 0);
            lview.setLayoutParams(rl);
        } else if ((alto >= 500 || metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
                && (alto >= 1000 || metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH)) {
            DisplayMetrics dm4 = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm4);
            // Screens under 1000 px wide above 400 dpi get the smallest text; otherwise heights
            // under 400 get small text, under 900 medium text, and 900 or more keep the layout's
            // sizes.
            if (dm4.widthPixels < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                b1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                b2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            } else if (alto < 400) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                b1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                b2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            } else if (alto < 900) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                b1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                b2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            }
        } else {
            // Reached when height is under 500 px above medium density, or under 1000 px at xhigh
            // density or above; uses the smallest text sizes.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            b1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            b2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        }
        // Short screens replace any height chosen above, even on large screens: under 400 px 85%
        // or 60%, under 900 px 80% or 50%, and 900 px or taller keep the earlier value.
        if (alto < 400) {
            if (AppFlags.adsRemoved && players.size() > 2) {
                back.getLayoutParams().height = (int) ((double) height * 0.85D);
            } else {
                back.getLayoutParams().height = (int) ((double) height * 0.6D);
            }
        } else if (alto < 900) {
            if (AppFlags.adsRemoved && players.size() > 2) {
                back.getLayoutParams().height = (int) ((double) height * 0.8D);
            } else {
                back.getLayoutParams().height = (int) ((double) height * 0.5D);
            }
        }
        window.setContentView(customView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window fills the screen on a transparent background while
        // back sets the visible panel size.
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        window.setTouchable(true);
        window.setFocusable(true);
        // Focusable and outside-touchable with a background set, so an outside touch or Back
        // dismisses the popup and runs DismissHandler.
        window.setOutsideTouchable(true);
        // Shown from the constructor itself, so anchor must already be attached to a window.
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
    
    /**
     * Alternative to the centred show done in the constructor, placing the window next to the
     * anchor instead.
     */
    public final void showAtAnchor() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the popup 50 px right of the anchor, at its vertical centre; NO_GRAVITY makes x
        // and y absolute screen coordinates.
        int x = 50 + location[0];
        int y = location[1];
        y += anchor.getHeight() / 2;
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
