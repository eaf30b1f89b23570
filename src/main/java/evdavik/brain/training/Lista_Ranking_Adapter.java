/*
 * Builds a fixed thirty-row list in which each row shows one training game's icon, its best score
 * per difficulty (or a single best score) and its average, all read from two string maps supplied
 * by the caller. Tapping a row's ranking button, when the Play Games helper reports a signed-in
 * player, loads the player's rank and the total score count from one or three Play Games
 * leaderboards. It then opens a popup showing "#rank/total" with buttons that launch the full
 * leaderboard screens; without sign-in an alert appears instead. Screen pixels, density and an
 * estimated diagonal decide icon and text sizes in both the rows and the popup. The popup is an
 * inner class that reads the adapter's context, activity, typeface, metrics and cached sizes, so
 * it depends on getView having run first.
 */
package evdavik.brain.training;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.HashMap;
import android.util.TypedValue;

/**
 * Row positions 0 to 29 are fixed, and the same numbers, as strings, select leaderboard IDs in
 * both loaders and button wiring in MyCustomDialog. Adding or moving a game therefore means
 * changing a getView branch, the click handler's single-level list, one loader and one
 * MyCustomDialog branch together.
 */
public class Lista_Ranking_Adapter extends BaseAdapter {

    /**
     * Asset path of the font that is loaded lazily into face on the first getView call;
     * Typeface.createFromAsset throws when the asset cannot be found, so this path must match the
     * assets folder exactly.
     */
    private final String LOCATION_PATH = "fonts/GOTHIC.TTF";

    /**
     * Refreshed from the resources on every getView call. The not-signed-in alert and
     * MyCustomDialog's text sizing read it later, which works because the ranking button exists
     * only inside a row that getView has already bound.
     */
    private DisplayMetrics metrics;

    /**
     * Source of resources, assets, strings and system services for the adapter and for
     * MyCustomDialog.
     */
    private Context context;

    /**
     * Best scores keyed by a game key plus "_facil", "_medio" or "_dificil" for three-level games,
     * and by the bare game key for single-level ones; values are put on screen as they are, so
     * they must already be display strings.
     */
    private HashMap<String,String> notasJuegos;
    /**
     * Averages keyed by the bare game key for every game; a missing key switches the row's average
     * to the not-available string and to the second color.
     */
    private HashMap<String,String> mediasJuegos;

    /**
     * Image supplied by the caller; the alert button, the popup's construction, its touch
     * interceptor and its text field's focus listener all set it pressed and selected.
     */
    private ImageView imageTab;

    /**
     * Used as the parent for the alert and progress dialogs and as the launcher of leaderboard
     * screens; startActivityForResult is an Activity method, which is why a plain Context is not
     * enough.
     */
    private Activity activity;

    /**
     * Null until the first getView call, then shared by every row label and by all six popup
     * labels.
     */
    private Typeface face;



    /**
     * Returns the very map the adapter reads, so entries changed through it appear the next time
     * rows are bound.
     */
    public HashMap<String, String> getNotasJuegos() {
        return notasJuegos;
    }

    /**
     * Same map instance as the one consulted for the average column.
     */
    public HashMap<String, String> getMediasJuegos() {
        return mediasJuegos;
    }

    /**
     * Display height in pixels, cached on the first getView call; zero is the not-yet-measured
     * marker that triggers measurement. A 1080×1920 portrait display stores 1920 here.
     */
    private int PixelsHeight = 0;
    /**
     * Display width in pixels, filled together with the height, e.g. 1080 on a 1080×1920 portrait
     * display.
     */
    private int PixelsWidth = 0;

    /**
     * Stores references only; display measurement and font loading are deferred until the list
     * first asks for a row.
     */
    public Lista_Ranking_Adapter(Context context, HashMap<String,String> notasJuegos, HashMap<String,String> mediasJuegos, ImageView imageTab,  Activity activity){

        this.context = context;
        this.notasJuegos = notasJuegos;
        this.mediasJuegos = mediasJuegos;

        this.imageTab = imageTab;

        this.activity= activity;


    }







    @Override
    public int getCount() {
        // The row count is fixed at thirty to match the position branches 0 to 29 in getView; it
        // has to stay in step with those branches and with the leaderboard mappings.
        return 30;
    }

    @Override
    public Object getItem(int position) {
       // The position itself is returned as the item, since all row data comes from the two maps
       // rather than from an item object.
       return position;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id because rows never reorder.
        return position;
    }

    @Override
    public View getView(final int positon, View view, ViewGroup parent) {
        ViewHolder holder;

        // Zero means not measured yet, so the two WindowManager queries run only once per adapter;
        // both values are set together so width is present whenever height is.
        if (PixelsHeight == 0){
            PixelsHeight = getPixelsHeight();
            PixelsWidth = getPixelsWidth();
        }

        if (face == null) {

            // Loaded on the first bind and reused for every later row, so the asset is read only
            // once per adapter.
            face = Typeface.createFromAsset(context.getAssets(), LOCATION_PATH);
        }

        //Para obtener la resolucion
        metrics = context.getResources().getDisplayMetrics();

        // A null view means the list has no recycled row to reuse. Sizing and font setup happen
        // only here, so recycled rows keep the sizes from their first inflation, consistent with
        // the screen values being cached.
        if ( view == null) {

            // View.inflate is a static method, so calling it through the null reference does not
            // dereference it; the row layout is inflated with no parent.
            view = view.inflate(context, R.layout.celda_lista_ranking, null);
            // The holder is filled once per inflated view and later stored in its tag.
            holder = new ViewHolder();


            // The ranking button becomes a square one twelfth of the screen width; on a
            // 1080-pixel-wide display that is 90×90 pixels.
            holder.btnClasificacion = (ImageView)view.findViewById(R.id.btnClasificacion);
            holder.btnClasificacion.getLayoutParams().width = PixelsWidth / 12;
            holder.btnClasificacion.getLayoutParams().height = PixelsWidth / 12;

            //Imagen del juego
            holder.imgJuego = (ImageView)view.findViewById(R.id.imgJuego);
            // The game icon becomes a square one sixth of the width, 180×180 on a 1080-pixel-wide
            // display; the small-screen branch below shrinks it again.
            holder.imgJuego.getLayoutParams().width = PixelsWidth / 6;
            holder.imgJuego.getLayoutParams().height = PixelsWidth / 6;

            //TextView de evaluación
            holder.evaluaci = (TextView)view.findViewById(R.id.NotaMedia);
            // Every label and value in the row gets the shared asset font before any size rule is
            // applied.
            holder.evaluaci.setTypeface(face);

            holder.txtNotaMedia = (TextView)view.findViewById(R.id.txtNotaMedia);
            holder.txtNotaMedia.setTypeface(face);

            //TextView de evaluación Facil
            holder.Facil = (TextView)view.findViewById(R.id.Facil);
            holder.Facil.setTypeface(face);

            //TextView de evaluación Medio
            holder.Medio = (TextView)view.findViewById(R.id.Medio);
            holder.Medio.setTypeface(face);

            //TextView de evaluación Difícil
            holder.Dificil = (TextView)view.findViewById(R.id.Dificil);
            holder.Dificil.setTypeface(face);

            //TextView de puntuación del Facil
            holder.txtMaxPuntFacil = (TextView)view.findViewById(R.id.txtMaxPuntFacil);
            holder.txtMaxPuntFacil.setTypeface(face);

            //TextView de puntuación del Medio
            holder.txtMaxPuntMedio = (TextView)view.findViewById(R.id.txtMaxPuntMedio);
            holder.txtMaxPuntMedio.setTypeface(face);

            //TextView de puntuación del Dificil
            holder.txtMaxPuntDificil = (TextView)view.findViewById(R.id.txtMaxPuntDificil);
            holder.txtMaxPuntDificil.setTypeface(face);

            //Tamaño fuente
            if(getScreenInches() > 6.5){

                // Tablet adaptation
                //TextSize 2 = Scale-independent Pixels
                holder.evaluaci.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                // Screens estimated over 6.5 inches diagonal get 20sp on all eight labels. This
                // test runs first, so a large screen never reaches the small-screen sizes even
                // when the pixel and density clauses below would also match.
                holder.txtNotaMedia.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                holder.Facil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                holder.Medio.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                holder.Dificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                holder.txtMaxPuntFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                holder.txtMaxPuntMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                holder.txtMaxPuntDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

            }
           else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000	&& metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
                // Reached when any of three clauses holds: height under 500 px with density above
                // medium, height under 1000 px with density at least xhigh, or width under 1000 px
                // with density above 400 dpi. Example: 720×1280 at 420 dpi matches the third,
                // 540×960 at 320 dpi the second, 1080×1920 at 480 dpi none. Matching rows get an
                // icon of width/6.5, 110 px on a 720-wide display, and 10sp text.
                holder.imgJuego.getLayoutParams().width = (int)(PixelsWidth/6.5);
                holder.imgJuego.getLayoutParams().height = (int)(PixelsWidth/6.5);
                holder.evaluaci.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                holder.txtNotaMedia.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                holder.Facil.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                holder.Medio.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                holder.Dificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                holder.txtMaxPuntFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                holder.txtMaxPuntMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                holder.txtMaxPuntDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);

            }
            else if (PixelsHeight < 900 ){
                // Otherwise heights under 900 px get 14sp; for example 480×800 at 240 dpi fails
                // all three small clauses (800 is not under 500, 240 is below xhigh, 240 is not
                // above 400) and lands here. Screens matching no branch keep the text sizes
                // defined in the layout.
                holder.evaluaci.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.txtNotaMedia.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.Facil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.Medio.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.Dificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.txtMaxPuntFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.txtMaxPuntMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.txtMaxPuntDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

                // A height under 400 would already have matched the first small-screen clause
                // unless density is at most medium, so this 13sp override only reaches low-density
                // displays; for example 240×320 at 120 dpi gets 14sp first and then 13sp.
                if (PixelsHeight < 400 ){
                    holder.evaluaci.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    holder.txtNotaMedia.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    holder.Facil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    holder.Medio.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    holder.Dificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    holder.txtMaxPuntFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    holder.txtMaxPuntMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    holder.txtMaxPuntDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);

                }
            }



            // The holder rides on the view's tag so that a recycled view skips all lookups, font
            // setup and sizing above.
            view.setTag(holder);
        }
        else {
            // Recycled path: the tag holds the ViewHolder attached when this view was inflated.
            holder = (ViewHolder) view.getTag();
        }



        // Every branch sets icon, first-column label, visibility of the medium and hard columns,
        // all shown scores and the average's text and color, because a recycled view may still
        // carry another row's state. Position 0 is a three-level game reading "eleg_signo_facil",
        // "eleg_signo_medio" and "eleg_signo_dificil", with "eleg_signo" for the average.
        if (positon == 0) {

            holder.imgJuego.setBackgroundResource(R.drawable.eleg_signo_icon);
            // Three-level rows relabel the first column with the easy-best string and re-show the
            // medium and hard pairs that single-level rows hide.
            holder.Facil.setText(context.getString(R.string.max_facil));
            holder.Medio.setVisibility(View.VISIBLE);
            holder.Dificil.setVisibility(View.VISIBLE);
            holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
            holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
            // A missing key shows "0" rather than whatever the recycled view held; a map
            // containing only "eleg_signo_facil" → "12" shows 12, 0 and 0.
            if (notasJuegos.containsKey("eleg_signo_facil")) {
             holder.txtMaxPuntFacil.setText(notasJuegos.get("eleg_signo_facil"));
            }else{
                holder.txtMaxPuntFacil.setText("0");
            }
            if (notasJuegos.containsKey("eleg_signo_medio")) {
                holder.txtMaxPuntMedio.setText(notasJuegos.get("eleg_signo_medio"));
            }else {
                holder.txtMaxPuntMedio.setText("0");
            }
            if (notasJuegos.containsKey("eleg_signo_dificil")){
                holder.txtMaxPuntDificil.setText(notasJuegos.get("eleg_signo_dificil"));
            }else {
                holder.txtMaxPuntDificil.setText("0");
            }
            // With an average present the text takes the first color and the stored string;
            // otherwise the second color and the not-available string. Both color and text are set
            // on each path so neither survives from a recycled row.
            if (mediasJuegos.containsKey("eleg_signo")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("eleg_signo"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

            }

        }else
        if (positon == 1) {
            // Position 1 is a three-level game whose scores come from "calculadora_facil",
            // "calculadora_medio" and "calculadora_dificil" and whose average comes from
            // "calculadora".
            holder.imgJuego.setBackgroundResource(R.drawable.calculadora_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
            holder.Medio.setVisibility(View.VISIBLE);
            holder.Dificil.setVisibility(View.VISIBLE);
            holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
            holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
            if (notasJuegos.containsKey("calculadora_facil")) {
                holder.txtMaxPuntFacil.setText(notasJuegos.get("calculadora_facil"));
            }else{
                holder.txtMaxPuntFacil.setText("0");
            }
            if (notasJuegos.containsKey("calculadora_medio")) {
                holder.txtMaxPuntMedio.setText(notasJuegos.get("calculadora_medio"));
            }else {
                holder.txtMaxPuntMedio.setText("0");
            }
            if (notasJuegos.containsKey("calculadora_dificil")){
                holder.txtMaxPuntDificil.setText(notasJuegos.get("calculadora_dificil"));
            }else {
                holder.txtMaxPuntDificil.setText("0");
            }
            if (mediasJuegos.containsKey("calculadora")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("calculadora"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

            }

        }else
         if (positon == 2) {
            // Position 2 is single-level: the first column is relabeled with the plain best-score
            // string, the medium and hard pairs are hidden with GONE so they take no space, and
            // the bare key "calcu_rapid_math" is read from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.calcu_rapid_math_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
             holder.txtMaxPuntMedio.setVisibility(View.GONE);
             holder.txtMaxPuntDificil.setVisibility(View.GONE);
             // Single-level rows put their only score in the first value field; with
             // "calcu_rapid_math" → "87" present it shows 87, otherwise 0.
             if (notasJuegos.containsKey("calcu_rapid_math")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("calcu_rapid_math"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("calcu_rapid_math")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("calcu_rapid_math"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }

        }else
         if (positon == 3) {
             // Position 3 is single-level and reads "calcu_math_machine" from both maps; the
             // hidden columns must be reset to GONE here because a three-level row may have left
             // them visible.
             holder.imgJuego.setBackgroundResource(R.drawable.calcu_math_machine);
             holder.Facil.setText(context.getString(R.string.max_punt));
             holder.Medio.setVisibility(View.GONE);
             holder.Dificil.setVisibility(View.GONE);
             holder.txtMaxPuntMedio.setVisibility(View.GONE);
             holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("calcu_math_machine")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("calcu_math_machine"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("calcu_math_machine")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("calcu_math_machine"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
        if (positon == 4) {
            // Position 4 is single-level and reads "calcu_math_parejas" for both best score and
            // average.
            holder.imgJuego.setBackgroundResource(R.drawable.calcu_math_parejas);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
             holder.txtMaxPuntMedio.setVisibility(View.GONE);
             holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("calcu_math_parejas")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("calcu_math_parejas"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("calcu_math_parejas")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("calcu_math_parejas"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 5) {
            // Position 5 is single-level; its map key is "calc_oper_mentales", which does not
            // follow the drawable's name, so keys here must match exactly the ones used when the
            // maps are filled.
            holder.imgJuego.setBackgroundResource(R.drawable.calcu_oper_mentales_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
             holder.txtMaxPuntMedio.setVisibility(View.GONE);
             holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("calc_oper_mentales")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("calc_oper_mentales"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("calc_oper_mentales")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("calc_oper_mentales"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }

        }else
         if (positon == 6) {
            // Position 6 is three-level: "agud_bolas_facil", "agud_bolas_medio" and
            // "agud_bolas_dificil" feed the three value fields, and "agud_bolas" the average.
            holder.imgJuego.setBackgroundResource(R.drawable.agud_bolas_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
             holder.Medio.setVisibility(View.VISIBLE);
             holder.Dificil.setVisibility(View.VISIBLE);
             holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
             holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
             if (notasJuegos.containsKey("agud_bolas_facil")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("agud_bolas_facil"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }
             if (notasJuegos.containsKey("agud_bolas_medio")) {
                 holder.txtMaxPuntMedio.setText(notasJuegos.get("agud_bolas_medio"));
             }else {
                 holder.txtMaxPuntMedio.setText("0");
             }
             if (notasJuegos.containsKey("agud_bolas_dificil")){
                 holder.txtMaxPuntDificil.setText(notasJuegos.get("agud_bolas_dificil"));
             }else {
                 holder.txtMaxPuntDificil.setText("0");
             }
             if (mediasJuegos.containsKey("agud_bolas")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("agud_bolas"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }

        }else
         if (positon == 7) {
            // Position 7 is single-level and reads "agu_pap_tijera" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.agud_piedra_papel_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
             holder.Medio.setVisibility(View.GONE);
             holder.Dificil.setVisibility(View.GONE);
             holder.txtMaxPuntMedio.setVisibility(View.GONE);
             holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("agu_pap_tijera")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("agu_pap_tijera"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("agu_pap_tijera")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("agu_pap_tijera"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }

        }else
         if (positon == 8) {
            // Position 8 is three-level with keys "agu_word_facil", "agu_word_medio",
            // "agu_word_dificil" and average key "agu_word".
            holder.imgJuego.setBackgroundResource(R.drawable.words_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
             holder.Medio.setVisibility(View.VISIBLE);
             holder.Dificil.setVisibility(View.VISIBLE);
             holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
             holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
             if (notasJuegos.containsKey("agu_word_facil")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("agu_word_facil"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }
             if (notasJuegos.containsKey("agu_word_medio")) {
                 holder.txtMaxPuntMedio.setText(notasJuegos.get("agu_word_medio"));
             }else {
                 holder.txtMaxPuntMedio.setText("0");
             }
             if (notasJuegos.containsKey("agu_word_dificil")){
                 holder.txtMaxPuntDificil.setText(notasJuegos.get("agu_word_dificil"));
             }else {
                 holder.txtMaxPuntDificil.setText("0");
             }
             if (mediasJuegos.containsKey("agu_word")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("agu_word"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }

        }else
         if (positon == 9) {
            // Position 9 is single-level with key "agu_agilid_numerica" for both best score and
            // average.
            holder.imgJuego.setBackgroundResource(R.drawable.agud_agil_numerica_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
             holder.Medio.setVisibility(View.GONE);
             holder.Dificil.setVisibility(View.GONE);
             holder.txtMaxPuntMedio.setVisibility(View.GONE);
             holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("agu_agilid_numerica")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("agu_agilid_numerica"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("agu_agilid_numerica")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("agu_agilid_numerica"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }

        }else
         if (positon == 10) {
            // Position 10 is three-level with keys built on "agud_enc_numeros", e.g.
            // "agud_enc_numeros_medio" for the middle column.
            holder.imgJuego.setBackgroundResource(R.drawable.agud_enc_num_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
             holder.Medio.setVisibility(View.VISIBLE);
             holder.Dificil.setVisibility(View.VISIBLE);
             holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
             holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
             if (notasJuegos.containsKey("agud_enc_numeros_facil")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("agud_enc_numeros_facil"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }
             if (notasJuegos.containsKey("agud_enc_numeros_medio")) {
                 holder.txtMaxPuntMedio.setText(notasJuegos.get("agud_enc_numeros_medio"));
             }else {
                 holder.txtMaxPuntMedio.setText("0");
             }
             if (notasJuegos.containsKey("agud_enc_numeros_dificil")){
                 holder.txtMaxPuntDificil.setText(notasJuegos.get("agud_enc_numeros_dificil"));
             }else {
                 holder.txtMaxPuntDificil.setText("0");
             }
             if (mediasJuegos.containsKey("agud_enc_numeros")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("agud_enc_numeros"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 11) {
            // Position 11 is single-level and reads "agud_cambiar_color" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.agud_cambiar_color);
            holder.Facil.setText(context.getString(R.string.max_punt));
             holder.Medio.setVisibility(View.GONE);
             holder.Dificil.setVisibility(View.GONE);
             holder.txtMaxPuntMedio.setVisibility(View.GONE);
             holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("agud_cambiar_color")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("agud_cambiar_color"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("agud_cambiar_color")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("agud_cambiar_color"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 12) {
            // Position 12 is three-level with keys built on "analis_poculto"; an empty notasJuegos
            // map shows 0, 0 and 0 while the average depends only on mediasJuegos.
            holder.imgJuego.setBackgroundResource(R.drawable.analis_poculto_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
             holder.Medio.setVisibility(View.VISIBLE);
             holder.Dificil.setVisibility(View.VISIBLE);
             holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
             holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
             if (notasJuegos.containsKey("analis_poculto_facil")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("analis_poculto_facil"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }
             if (notasJuegos.containsKey("analis_poculto_medio")) {
                 holder.txtMaxPuntMedio.setText(notasJuegos.get("analis_poculto_medio"));
             }else {
                 holder.txtMaxPuntMedio.setText("0");
             }
             if (notasJuegos.containsKey("analis_poculto_dificil")){
                 holder.txtMaxPuntDificil.setText(notasJuegos.get("analis_poculto_dificil"));
             }else {
                 holder.txtMaxPuntDificil.setText("0");
             }
             if (mediasJuegos.containsKey("analis_poculto")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("analis_poculto"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 13) {
            // Position 13 is three-level with keys built on "analis_csecreto".
            holder.imgJuego.setBackgroundResource(R.drawable.analis_csecreto_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
             holder.Medio.setVisibility(View.VISIBLE);
             holder.Dificil.setVisibility(View.VISIBLE);
             holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
             holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
             if (notasJuegos.containsKey("analis_csecreto_facil")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("analis_csecreto_facil"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }
             if (notasJuegos.containsKey("analis_csecreto_medio")) {
                 holder.txtMaxPuntMedio.setText(notasJuegos.get("analis_csecreto_medio"));
             }else {
                 holder.txtMaxPuntMedio.setText("0");
             }
             if (notasJuegos.containsKey("analis_csecreto_dificil")){
                 holder.txtMaxPuntDificil.setText(notasJuegos.get("analis_csecreto_dificil"));
             }else {
                 holder.txtMaxPuntDificil.setText("0");
             }
             if (mediasJuegos.containsKey("analis_csecreto")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("analis_csecreto"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 14) {
            // Position 14 is three-level with keys "sudoku_facil", "sudoku_medio",
            // "sudoku_dificil" and average key "sudoku".
            holder.imgJuego.setBackgroundResource(R.drawable.sudoku_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
             holder.Medio.setVisibility(View.VISIBLE);
             holder.Dificil.setVisibility(View.VISIBLE);
             holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
             holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
             if (notasJuegos.containsKey("sudoku_facil")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("sudoku_facil"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }
             if (notasJuegos.containsKey("sudoku_medio")) {
                 holder.txtMaxPuntMedio.setText(notasJuegos.get("sudoku_medio"));
             }else {
                 holder.txtMaxPuntMedio.setText("0");
             }
             if (notasJuegos.containsKey("sudoku_dificil")){
                 holder.txtMaxPuntDificil.setText(notasJuegos.get("sudoku_dificil"));
             }else {
                 holder.txtMaxPuntDificil.setText("0");
             }
             if (mediasJuegos.containsKey("sudoku")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("sudoku"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 15) {
            // Position 15 is three-level with keys built on "analis_puzzle".
            holder.imgJuego.setBackgroundResource(R.drawable.analis_puzzle);
            holder.Facil.setText(context.getString(R.string.max_facil));
            holder.Medio.setVisibility(View.VISIBLE);
            holder.Dificil.setVisibility(View.VISIBLE);
            holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
            holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
            if (notasJuegos.containsKey("analis_puzzle_facil")) {
             holder.txtMaxPuntFacil.setText(notasJuegos.get("analis_puzzle_facil"));
            }else{
                holder.txtMaxPuntFacil.setText("0");
            }
            if (notasJuegos.containsKey("analis_puzzle_medio")) {
                holder.txtMaxPuntMedio.setText(notasJuegos.get("analis_puzzle_medio"));
            }else {
                holder.txtMaxPuntMedio.setText("0");
            }
            if (notasJuegos.containsKey("analis_puzzle_dificil")){
                holder.txtMaxPuntDificil.setText(notasJuegos.get("analis_puzzle_dificil"));
            }else {
                holder.txtMaxPuntDificil.setText("0");
            }
            if (mediasJuegos.containsKey("analis_puzzle")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("analis_puzzle"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

            }
        }
        else
         if (positon == 16) {
            // Position 16 is three-level with keys built on "analis_piramide".
            holder.imgJuego.setBackgroundResource(R.drawable.analis_piramide_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
             holder.Medio.setVisibility(View.VISIBLE);
             holder.Dificil.setVisibility(View.VISIBLE);
             holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
             holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
             if (notasJuegos.containsKey("analis_piramide_facil")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("analis_piramide_facil"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }
             if (notasJuegos.containsKey("analis_piramide_medio")) {
                 holder.txtMaxPuntMedio.setText(notasJuegos.get("analis_piramide_medio"));
             }else {
                 holder.txtMaxPuntMedio.setText("0");
             }
             if (notasJuegos.containsKey("analis_piramide_dificil")){
                 holder.txtMaxPuntDificil.setText(notasJuegos.get("analis_piramide_dificil"));
             }else {
                 holder.txtMaxPuntDificil.setText("0");
            }
             if (mediasJuegos.containsKey("analis_piramide")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("analis_piramide"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 17) {
            // Position 17 is single-level and reads "analis_triangulo" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.analis_triangulo_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("analis_triangulo")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("analis_triangulo"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("analis_triangulo")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("analis_triangulo"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }

        }else
         if (positon == 18) {
            // Position 18 is single-level and reads "perc_parejas" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.percep_parejas_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("perc_parejas")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("perc_parejas"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("perc_parejas")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("perc_parejas"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }

        }else
         if (positon == 19) {
            // Position 19 is single-level and reads "perc_obsv_cuad" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.obsv_cuad_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
            if (notasJuegos.containsKey("perc_obsv_cuad")) {
                holder.txtMaxPuntFacil.setText(notasJuegos.get("perc_obsv_cuad"));
            }else{
                holder.txtMaxPuntFacil.setText("0");
            }

            if (mediasJuegos.containsKey("perc_obsv_cuad")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("perc_obsv_cuad"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

            }

        }else
         if (positon == 20) {
            // Position 20 is three-level with keys "cuerdas_facil", "cuerdas_medio",
            // "cuerdas_dificil" and average key "cuerdas".
            holder.imgJuego.setBackgroundResource(R.drawable.percep_cuerdas);
            holder.Facil.setText(context.getString(R.string.max_facil));
             holder.Medio.setVisibility(View.VISIBLE);
             holder.Dificil.setVisibility(View.VISIBLE);
             holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
             holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
             if (notasJuegos.containsKey("cuerdas_facil")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("cuerdas_facil"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }
             if (notasJuegos.containsKey("cuerdas_medio")) {
                 holder.txtMaxPuntMedio.setText(notasJuegos.get("cuerdas_medio"));
             }else {
                 holder.txtMaxPuntMedio.setText("0");
             }
             if (notasJuegos.containsKey("cuerdas_dificil")){
                 holder.txtMaxPuntDificil.setText(notasJuegos.get("cuerdas_dificil"));
             }else {
                 holder.txtMaxPuntDificil.setText("0");
             }
             if (mediasJuegos.containsKey("cuerdas")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("cuerdas"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 21) {
            // Position 21 is single-level and reads "perc_enc_num" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.perc_enc_num);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("perc_enc_num")) {
             holder.txtMaxPuntFacil.setText(notasJuegos.get("perc_enc_num"));
            }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("perc_enc_num")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("perc_enc_num"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));
            }
        }else
         if (positon == 22) {
            // Position 22 is single-level and reads "percep_cont_dibujos" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.percep_contar_dibujos_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("percep_cont_dibujos")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("percep_cont_dibujos"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("percep_cont_dibujos")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("percep_cont_dibujos"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
         if (positon == 23) {
            // Position 23 is single-level and reads "perc_dif_color" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.percep_dif_color_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("perc_dif_color")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("perc_dif_color"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("perc_dif_color")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("perc_dif_color"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }else
        if (positon == 24) {
            // Position 24 is three-level with keys built on "mem_imagenes".
            holder.imgJuego.setBackgroundResource(R.drawable.mem_imagenes_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
            holder.Medio.setVisibility(View.VISIBLE);
            holder.Dificil.setVisibility(View.VISIBLE);
            holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
            holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
            if (notasJuegos.containsKey("mem_imagenes_facil")) {
                holder.txtMaxPuntFacil.setText(notasJuegos.get("mem_imagenes_facil"));
            }else{
                holder.txtMaxPuntFacil.setText("0");
            }
            if (notasJuegos.containsKey("mem_imagenes_medio")) {
                holder.txtMaxPuntMedio.setText(notasJuegos.get("mem_imagenes_medio"));
            }else {
                holder.txtMaxPuntMedio.setText("0");
            }
            if (notasJuegos.containsKey("mem_imagenes_dificil")){
                holder.txtMaxPuntDificil.setText(notasJuegos.get("mem_imagenes_dificil"));
            }else {
                holder.txtMaxPuntDificil.setText("0");
            }
            if (mediasJuegos.containsKey("mem_imagenes")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("mem_imagenes"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

            }

        }else
         if (positon == 25) {
            // Position 25 is three-level with keys built on "mem_simon".
            holder.imgJuego.setBackgroundResource(R.drawable.simon_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
            holder.Medio.setVisibility(View.VISIBLE);
            holder.Dificil.setVisibility(View.VISIBLE);
            holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
            holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
            if (notasJuegos.containsKey("mem_simon_facil")) {
             holder.txtMaxPuntFacil.setText(notasJuegos.get("mem_simon_facil"));
            }else{
             holder.txtMaxPuntFacil.setText("0");
            }
            if (notasJuegos.containsKey("mem_simon_medio")) {
                holder.txtMaxPuntMedio.setText(notasJuegos.get("mem_simon_medio"));
            }else {
                holder.txtMaxPuntMedio.setText("0");
            }
            if (notasJuegos.containsKey("mem_simon_dificil")){
                holder.txtMaxPuntDificil.setText(notasJuegos.get("mem_simon_dificil"));
            }else {
                holder.txtMaxPuntDificil.setText("0");
            }
            if (mediasJuegos.containsKey("mem_simon")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("mem_simon"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));
            }
        }

        else
         if (positon == 26) {
            // Position 26 is three-level with keys built on "mem_parejas".
            holder.imgJuego.setBackgroundResource(R.drawable.mem_parejas_icon);
            holder.Facil.setText(context.getString(R.string.max_facil));
            holder.Medio.setVisibility(View.VISIBLE);
            holder.Dificil.setVisibility(View.VISIBLE);
            holder.txtMaxPuntMedio.setVisibility(View.VISIBLE);
            holder.txtMaxPuntDificil.setVisibility(View.VISIBLE);
            if (notasJuegos.containsKey("mem_parejas_facil")) {
                holder.txtMaxPuntFacil.setText(notasJuegos.get("mem_parejas_facil"));
            }else{
                holder.txtMaxPuntFacil.setText("0");
            }
            if (notasJuegos.containsKey("mem_parejas_medio")) {
                holder.txtMaxPuntMedio.setText(notasJuegos.get("mem_parejas_medio"));
            }else {
                holder.txtMaxPuntMedio.setText("0");
            }
            if (notasJuegos.containsKey("mem_parejas_dificil")){
                holder.txtMaxPuntDificil.setText(notasJuegos.get("mem_parejas_dificil"));
            }else {
                holder.txtMaxPuntDificil.setText("0");
            }
            if (mediasJuegos.containsKey("mem_parejas")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("mem_parejas"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));
            }
        }else
         if (positon == 27) {
            // Position 27 is single-level and reads "mem_recuerda_cuadrados" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.mem_recuerda_cuadrados);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
            if (notasJuegos.containsKey("mem_recuerda_cuadrados")) {
                holder.txtMaxPuntFacil.setText(notasJuegos.get("mem_recuerda_cuadrados"));
            }else{
                holder.txtMaxPuntFacil.setText("0");
            }

            if (mediasJuegos.containsKey("mem_recuerda_cuadrados")){
                holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                holder.txtNotaMedia.setText(mediasJuegos.get("mem_recuerda_cuadrados"));
            }else{
                holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

            }


        }else if (positon == 28) {
            // Position 28 is single-level and reads "mem_cuadr_nuevo" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.mem_cuadrado_nuevo_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("mem_cuadr_nuevo")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("mem_cuadr_nuevo"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("mem_cuadr_nuevo")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("mem_cuadr_nuevo"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));
             }

        }else
         if (positon == 29) {
            // Position 29, the last of the thirty rows, is single-level and reads
            // "mem_encuentr_imagen" from both maps.
            holder.imgJuego.setBackgroundResource(R.drawable.mem_encuentra_imagen_icon);
            holder.Facil.setText(context.getString(R.string.max_punt));
            holder.Medio.setVisibility(View.GONE);
            holder.Dificil.setVisibility(View.GONE);
            holder.txtMaxPuntMedio.setVisibility(View.GONE);
            holder.txtMaxPuntDificil.setVisibility(View.GONE);
             if (notasJuegos.containsKey("mem_encuentr_imagen")) {
                 holder.txtMaxPuntFacil.setText(notasJuegos.get("mem_encuentr_imagen"));
             }else{
                 holder.txtMaxPuntFacil.setText("0");
             }

             if (mediasJuegos.containsKey("mem_encuentr_imagen")){
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#52666b"));
                 holder.txtNotaMedia.setText(mediasJuegos.get("mem_encuentr_imagen"));
             }else{
                 holder.txtNotaMedia.setTextColor(Color.parseColor("#DF0101"));
                 holder.txtNotaMedia.setText(context.getString(R.string.nodisponible));

             }
        }

        // The position is stored as an Integer tag and reread inside the listener, so the click
        // logic follows the view when it is recycled for another row; the tag's toString gives "0"
        // to "29".
        holder.btnClasificacion.setTag(positon);

        // A new listener replaces the old one on every bind, and sign-in state is checked when the
        // button is clicked, not when the row is bound.
        holder.btnClasificacion.setOnClickListener(new View.OnClickListener() {

            // The tags tested for a single leaderboard are exactly the sixteen rows bound above as
            // single-level; every other position goes to the three-stage loader with conDificultad
            // true. Example: tag 7 calls obtenerPosicionesRanking(v, "7", false), tag 6 calls
            // obtenerMultiplesPosicionesRanking(v, "6", true).
            @Override
            public void onClick(View v) {
                // Si el GameHelper tiene valor y el usuario está logeado en Google play
                if (MainActivity.obtenerGameHelper() != null && MainActivity.obtenerGameHelper().isSignedIn()){
                    // Juegos sin niveles de dificultad: una sola clasificación
                    if(v.getTag().toString().equals("2") || v.getTag().toString().equals("3") ||
                            v.getTag().toString().equals("4") || v.getTag().toString().equals("5")||
                            v.getTag().toString().equals("7") || v.getTag().toString().equals("9") ||
                            v.getTag().toString().equals("11")|| v.getTag().toString().equals("17") ||
                            v.getTag().toString().equals("18")|| v.getTag().toString().equals("19") ||
                            v.getTag().toString().equals("21")|| v.getTag().toString().equals("22") ||
                            v.getTag().toString().equals("23")|| v.getTag().toString().equals("27") ||
                            v.getTag().toString().equals("28")|| v.getTag().toString().equals("29"))
                        obtenerPosicionesRanking(v ,v.getTag().toString(), false);
                    else
                        obtenerMultiplesPosicionesRanking(v ,v.getTag().toString(), true);
                }
                else{
                    // Not signed in: an alert built on the activity shows the information title
                    // and the login message resources, and no leaderboard is requested.
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle(R.string.informacion);
                    alert.setMessage(R.string.Alerta_login_gp);
                    // The positive button's label is a literal rather than a string resource, so
                    // it is not translated with the rest of the interface.
                    alert.setPositiveButton("Aceptar",  new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            // Acknowledging the alert marks imageTab pressed and selected; nothing
                            // else is triggered.
                            imageTab.setPressed(true);
                            imageTab.setSelected(true);
                        }
                    });
                    // Not cancelable, so back and outside taps cannot close it and the button is
                    // the only way out.
                    alert.setCancelable(false);

                    // Same three small-screen clauses as in getView; matching screens get the
                    // alert message at 12sp.
                    if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM )|| (PixelsHeight < 1000	&& metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
                        AlertDialog dialog = alert.create();
                        dialog.show();
                        dialog.getWindow().getAttributes();
                        // The message view is looked up after show(), once the dialog has
                        // installed its content; android.R.id.message is the platform's alert
                        // message view.
                        TextView tv = (TextView)dialog.findViewById(android.R.id.message);
                        //TextSize 2 = Scale-independent Pixels
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

                    }
                    else
                        alert.create().show();

                }
            }
        });

        return view;
    }

    /**
     * Loads one leaderboard's player rank and total score count and opens MyCustomDialog with
     * them; it is called from the click handler only for the sixteen single-level positions, all
     * of which are matched below.
     */
    private void obtenerPosicionesRanking( final View v, final String posLista, final boolean conDificultad){



        // Receives exactly two strings, rank then total, before MyCustomDialog reads indexes 0 and
        // 1; final so the callback can append to it.
        final ArrayList<String> pos= new ArrayList<String>();
        // Stays empty when posLista matches none of the branches below.
        String clasificacion="";

        // Maps each single-level position to its leaderboard ID resource; MyCustomDialog wires the
        // same ID for the same position, e.g. "2" uses leaderboard_quick_calculation in both
        // places.
        if (posLista.equals("2")){


            clasificacion = context.getString(R.string.leaderboard_quick_calculation);

        } else if (posLista.equals("3")){

            clasificacion = context.getString(R.string.leaderboard_math_machine);

        } else if (posLista.equals("4")){

            clasificacion = context.getString(R.string.leaderboard_mathematical_pairs);

        } else if (posLista.equals("5")){

            clasificacion = context.getString(R.string.leaderboard_mental_arithmetic);


        } else if (posLista.equals("7")){

            clasificacion = context.getString(R.string.leaderboard_rockpaperscissors);

        } else if (posLista.equals("9")){

            clasificacion = context.getString(R.string.leaderboard_mental_agility);


        } else if (posLista.equals("11")){
            clasificacion = context.getString(R.string.leaderboard_color_grid);

        } else if (posLista.equals("17")){

            // Position "17" uses leaderboard_peg_solitaire here and in MyCustomDialog; rows and
            // leaderboards are linked only by position number, not by resource names.
            clasificacion = context.getString(R.string.leaderboard_peg_solitaire);


        } else if (posLista.equals("18")){
            clasificacion = context.getString(R.string.leaderboard_pairs_of_flowers);

        }else if (posLista.equals("19")){

            clasificacion = context.getString(R.string.leaderboard_four_corners);

        } else if (posLista.equals("21")){

            clasificacion = context.getString(R.string.leaderboard_find_the_number);


        } else if (posLista.equals("22")){
            clasificacion = context.getString(R.string.leaderboard_how_many_there_are);

        }else if (posLista.equals("23")){

            clasificacion = context.getString(R.string.leaderboard_different_color);

        } else if (posLista.equals("27")){

            clasificacion = context.getString(R.string.leaderboard_remember_square);


        } else if (posLista.equals("28")){
            clasificacion = context.getString(R.string.leaderboard_new_cell);

        }else if (posLista.equals("29")){

            clasificacion = context.getString(R.string.leaderboard_photographic_memory);
        }

        // Variable Progress Dialog
        final ProgressDialog progressDialog = new ProgressDialog(activity);

        // Loading title and message are string resources; indeterminate because the request gives
        // no progress.
        progressDialog.setMessage(context.getString(R.string.cargando2));
        progressDialog.setTitle(context.getString(R.string.cargando));
        progressDialog.setIndeterminate(true);
        // One-element array so the cancel listener and the result callback share a mutable flag;
        // anonymous classes may only capture effectively final locals, so the array reference
        // stays final while its content changes.
        final boolean[] cancelado = {false};
        // Back dismisses the spinner and the cancel listener sets the flag, so a result arriving
        // afterwards is dropped instead of opening the popup.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelado[0] = true;
            }
        });
        // Shown before the request is sent so the spinner covers the whole network wait.
        progressDialog.show();




        // Requests up to 25 all-time public top scores; only the variant's rank and count fields
        // are read, not the score entries. The API client comes from the helper the click handler
        // found signed in.
        Games.Leaderboards.loadTopScores(MainActivity.obtenerGameHelper().getApiClient(),
                clasificacion, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC, 25).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {

            @Override
            public void onResult(Leaderboards.LoadScoresResult result) {
                // A failed status dismisses the spinner and releases the result with no popup and
                // no message.
                if (!result.getStatus().isSuccess()) {
                    progressDialog.dismiss();
                    result.release();
                    return;
                }
                // Cancelled requests skip the popup but still fall through to the release below.
                if(!cancelado[0]){



                    // The first variant in the returned leaderboard is the one whose rank and
                    // count are shown.
                    LeaderboardVariant leaderboardVariant = result.getLeaderboard().getVariants().get(0);
                    // getPlayerRank gives -1 when the player has no rank on this leaderboard,
                    // which is turned into 0 below. Example: rank 12 of 340 scores becomes
                    // ["12","340"], shown later as "#12/340"; an unranked player on the same board
                    // shows "#0/340".
                    long num = leaderboardVariant.getPlayerRank();
                    long num2 = leaderboardVariant.getNumScores();
                    // Sin posición del jugador se muestra 0
                    if (num == -1)
                        num = 0;

                    pos.add(String.valueOf(num));
                    pos.add(String.valueOf(num2));



                    // The spinner is closed before the popup opens so the two never overlap.
                    progressDialog.dismiss();

                    // conDificultad is false here, so the popup takes its single-column layout and
                    // reads only indexes 0 and 1.
                    new MyCustomDialog(v, posLista, conDificultad,pos).show();



                }
                // Released for both cancelled and completed results, after the needed numbers were
                // copied into locals.
                result.release();

            }


        });

    }

    /**
     * Loads the easy, medium and hard leaderboards of a three-level game one after another and
     * opens MyCustomDialog once all six numbers are in; the click handler sends here every
     * position outside the single-level list.
     */
    private void obtenerMultiplesPosicionesRanking( final View v, final String posLista, final boolean conDificultad){


        // Easy, medium and hard IDs for the tapped position; they stay empty if posLista matches
        // none of the fourteen branches.
        String clasificacion="";
        String clasificacionMedio ="";
        String clasificacionDificil ="";

        // Gathers rank/total pairs in request order: easy at 0 and 1, medium at 2 and 3, hard at 4
        // and 5, the indexes MyCustomDialog reads.
        final ArrayList<String> pos= new ArrayList<String>();



        // Position "0" maps to the whats_the_sign leaderboards; the popup buttons for "0" open the
        // same three IDs, so the ranks shown and the boards opened agree.
        if (posLista.equals("0")){
            clasificacion = context.getString(R.string.leaderboard_whats_the_sign_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_whats_the_sign_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_whats_the_sign_hard);

        } else if (posLista.equals("1")){
            // Position "1" maps to the calculator easy, medium and hard leaderboards.
            clasificacion = context.getString(R.string.leaderboard_calculator_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_calculator_medium);
            clasificacionDificil =context.getString(R.string.leaderboard_calculator_hard);

        } else if (posLista.equals("6")){
            // Position "6" maps to the same_or_different leaderboards.
            clasificacion = context.getString(R.string.leaderboard_same_or_different_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_same_or_different_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_same_or_different_hard);

        } else if (posLista.equals("8")){
            clasificacion = context.getString(R.string.leaderboard_colors_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_colors_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_colors_hard);

        } else if (posLista.equals("10")){
            // Position "10" maps to the peripheral_vision leaderboards.
            clasificacion = context.getString(R.string.leaderboard_peripheral_vision_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_peripheral_vision_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_peripheral_vision_hard);

        } else if (posLista.equals("12")){
            clasificacion = context.getString(R.string.leaderboard_hidden_panel_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_hidden_panel_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_hidden_panel_hard);

        } else if (posLista.equals("13")){
            clasificacion = context.getString(R.string.leaderboard_secret_code_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_secret_code_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_secret_code_hard);

        } else if (posLista.equals("14")){
            // Position "14" maps to the sudoku leaderboards; the three branches below follow the
            // same easy, medium, hard pattern.
            clasificacion = context.getString(R.string.leaderboard_sudoku_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_sudoku_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_sudoku_hard);
        } else if (posLista.equals("15")){
            clasificacion = context.getString(R.string.leaderboard_puzzle_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_puzzle_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_puzzle_hard);
        } else if (posLista.equals("16")){
            clasificacion = context.getString(R.string.leaderboard_numerical_pyramid_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_numerical_pyramid_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_numerical_pyramid_hard);
        } else if (posLista.equals("20")){
            clasificacion = context.getString(R.string.leaderboard_ropes_and_pulleys_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_ropes_and_pulleys_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_ropes_and_pulleys_hard);
        } else if (posLista.equals("24")){
            clasificacion = context.getString(R.string.leaderboard_hidden_animals_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_hidden_animals_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_hidden_animals_hard);
        } else if (posLista.equals("25")){
            clasificacion = context.getString(R.string.leaderboard_simon_says_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_simon_says_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_simon_says_hard);
        } else if (posLista.equals("26")){
            // Position "26" maps to the find_the_pairs leaderboards, the last three-level game in
            // the list.
            clasificacion = context.getString(R.string.leaderboard_find_the_pairs_easy);
            clasificacionMedio = context.getString(R.string.leaderboard_find_the_pairs_medium);
            clasificacionDificil = context.getString(R.string.leaderboard_find_the_pairs_hard);
        }



        // Variable Progress Dialog
        final ProgressDialog progressDialog = new ProgressDialog(activity);

        // Final copies of the medium and hard IDs: the originals are reassigned in the branches
        // above, so they are not effectively final and could not be captured by the nested
        // callbacks.
        final String clasificacion2 = clasificacionMedio;
        final String clasificacion3 = clasificacionDificil;

        progressDialog.setMessage(context.getString(R.string.cargando2));
        progressDialog.setTitle(context.getString(R.string.cargando));
        progressDialog.setIndeterminate(true);
        // One flag shared by all three stages, so a cancel at any point stops the remaining ones.
        final boolean[] cancelado = {false};
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelado[0] = true;
            }
        });
        // One spinner covers all three requests; only the last stage closes it on success.
        progressDialog.show();




        // Se cargan en cadena las clasificaciones fácil, media y difícil
        Games.Leaderboards.loadTopScores(MainActivity.obtenerGameHelper().getApiClient(),
                clasificacion, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC, 25).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult result) {
                // The medium request is sent from inside this callback rather than alongside the
                // easy one, so values reach pos in a fixed easy, medium, hard order; parallel
                // requests could finish in any order and scramble the indexes.
                if(!cancelado[0]){

                    // The first variant supplies the easy board's rank and total, as in the single
                    // loader.
                    LeaderboardVariant leaderboardVariant = result.getLeaderboard().getVariants().get(0);
                    long num = leaderboardVariant.getPlayerRank();
                    long num2 = leaderboardVariant.getNumScores();
                    // An unranked player is stored as 0, so a missing easy score shows "#0/N".
                    if (num == -1)
                        num = 0;


                    pos.add(String.valueOf(num));
                    pos.add(String.valueOf(num2));

                    // Medium stage, started only after the easy pair is stored, using the captured
                    // clasificacion2.
                    Games.Leaderboards.loadTopScores(MainActivity.obtenerGameHelper().getApiClient(),
                            clasificacion2, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC, 25).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult result) {
                            // A cancel that happened while the medium request was in flight is
                            // seen here and ends the chain; cancelling already closed the spinner.
                            if (cancelado[0]) {
                                result.release();
                                return;
                            }

                            LeaderboardVariant leaderboardVariant = result.getLeaderboard().getVariants().get(0);
                            long num = leaderboardVariant.getPlayerRank();
                            long num2 = leaderboardVariant.getNumScores();
                            // Released right after rank and count are copied into locals, before
                            // the hard request is sent.
                            result.release();
                            if (num == -1)
                                num = 0;


                            pos.add(String.valueOf(num));
                            pos.add(String.valueOf(num2));

                            // Hard stage, sent from the medium callback with clasificacion3 so it
                            // appends last.
                            Games.Leaderboards.loadTopScores(MainActivity.obtenerGameHelper().getApiClient(),
                                    clasificacion3, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                    LeaderboardVariant.COLLECTION_PUBLIC, 25).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                                @Override
                                public void onResult(Leaderboards.LoadScoresResult result) {
                                    // A cancel during the hard request ends the chain the same
                                    // way, with no popup.
                                    if (cancelado[0]) {
                                        result.release();
                                        return;
                                    }

                                    LeaderboardVariant leaderboardVariant = result.getLeaderboard().getVariants().get(0);
                                    long num = leaderboardVariant.getPlayerRank();
                                    long num2 = leaderboardVariant.getNumScores();
                                    result.release();
                                    if (num == -1)
                                        num = 0;


                                    pos.add(String.valueOf(num));
                                    pos.add(String.valueOf(num2));


                                    // After the third pair pos holds six strings; e.g. easy 5 of
                                    // 120, medium unranked of 80 and hard 3 of 40 give
                                    // ["5","120","0","80","3","40"].
                                    progressDialog.dismiss();


                                    // conDificultad is true, so the popup shows three columns and
                                    // reads indexes 0 to 5.
                                    new MyCustomDialog(v, posLista, conDificultad, pos).show();


                                }
                            });



                        }
                    });

                }
                // The easy result is released whether or not the chain started; each chained stage
                // releases its own result.
                result.release();

            }


        });

    }

    //Nos devuelve el pixel height que tiene el dispositivo
    private int getPixelsHeight(){

        // Fills a fresh DisplayMetrics from the default display; the adapter calls this once and
        // keeps the value in PixelsHeight.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    //Nos devuelve el pixel width que tiene el dispositivo
    private int getPixelsWidth(){

        // Same query as the height, read for widthPixels; called right alongside getPixelsHeight.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }


    private double getScreenInches(){

        // Estimates the diagonal in inches by Pythagoras over width/xdpi and height/ydpi. Example:
        // 1080×1920 with xdpi and ydpi 400 gives 2.7 and 4.8 inches and a diagonal of about 5.51,
        // below the 6.5 large-screen threshold.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        // widthPixels is an int and xdpi a float, so the division is done in floating point and
        // fractions are kept.
        double tamaño = Math.sqrt(Math.pow(displayMetrics.widthPixels/displayMetrics.xdpi,2) + Math.pow(displayMetrics.heightPixels/displayMetrics.ydpi,2));

        // Under 800 px wide yet reported over 6 inches: the reported xdpi and ydpi are replaced by
        // densityDpi. Example: 600×1024 with xdpi and ydpi 100 gives about 11.87 inches;
        // recomputed with densityDpi 160 it becomes about 7.42.
        if(displayMetrics.widthPixels <800 && tamaño > 6){

            //Dispositivos con resolucion pequeña pero muchas pulgadas: se recalcula con densityDpi

            int dpi = displayMetrics.densityDpi;
            // Casting to double before dividing by the int density avoids integer division, which
            // would turn 600/160 into 3 instead of 3.75.
            tamaño = Math.sqrt(Math.pow((double)displayMetrics.widthPixels/dpi, 2) +
                    Math.pow((double)displayMetrics.heightPixels/dpi, 2));

        }

        // Compared against 6.5 by getView to choose the large-screen text size.
        return tamaño;

    }

    /**
     * Caches a row's child views so findViewById runs only at inflation; stored in the row view's
     * tag.
     */
    private class ViewHolder{

        /**
         * Average value; its color also encodes whether an average exists.
         */
        public TextView txtNotaMedia;
        /**
         * Square ranking button whose Integer tag carries the row position read by the click
         * listener.
         */
        public ImageView btnClasificacion;
        /**
         * Game icon, set through its background resource on every bind.
         */
        public ImageView imgJuego;
        /**
         * Column labels: Medio and Dificil are hidden on single-level rows, and Facil switches
         * between the easy-best and best-score strings.
         */
        public  TextView Facil, Medio, Dificil;
        /**
         * Score values; single-level rows use only txtMaxPuntFacil and hide the other two.
         */
        public TextView txtMaxPuntFacil,txtMaxPuntMedio,txtMaxPuntDificil;
        /**
         * Label beside the average; only its typeface and size are set here, its text is left as
         * the layout defines it.
         */
        public TextView evaluaci;


    }


    /**
     * Non-static inner class that reads the adapter's context, activity, face, metrics,
     * PixelsHeight, PixelsWidth and imageTab, so it needs an adapter instance and relies on
     * getView having filled those fields before it is built.
     */
    public class MyCustomDialog implements View.OnTouchListener {

    final int RC_RESOLVE = 5000;
    /**
     * Request code passed with every leaderboard screen launched from the popup; no result for it
     * is handled here.
     */
    final int RC_UNUSED = 5001;
    /**
     * The tapped ranking button: anchor for showAtLocation, source of the popup's context and
     * reference point for show().
     */
    private View triggerView;
    private PopupWindow window;
    /**
     * Replaced by the caller's list in the constructor; holds 2 strings when conDificultad is
     * false and 6 when it is true.
     */
    private ArrayList<String> posiciones = new ArrayList<String>();


    protected final WindowManager windowManager;

    /**
     * Builds, shows and fills the popup in one pass: creates the PopupWindow, inflates its
     * content, sizes panel and buttons for the screen, wires each button to its leaderboard screen
     * for posLista and writes the rank texts.
     */
    public MyCustomDialog(final View triggerView, final String posLista, final boolean conDificultad, ArrayList<String> posiciones){


        this.triggerView = triggerView;

        this.posiciones = posiciones;
        // The popup takes the tapped view's context; the interceptor set next routes touches on
        // the popup through onTouch.
        window = new PopupWindow(triggerView.getContext());
        window.setTouchable(true);
        window.setTouchInterceptor(this);

        windowManager = (WindowManager) triggerView.getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's layout parameters from XML are not applied; the
        // panel's size is set explicitly further down.
        View windowLayout = layoutInflater.inflate(R.layout.popup_content, null);

        window.setContentView(windowLayout);

        // A transparent drawable leaves only the layout's own backgrounds visible around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        // Focusable and outside-touchable: the popup takes input focus, and touches outside its
        // bounds reach onTouch as outside events.
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // Shown centered in the window that holds the tapped view.
        window.showAtLocation(triggerView, Gravity.CENTER, 0, 0);

        // The field's only role in the shown code is its focus listener, which marks imageTab on
        // any focus change, gained or lost alike.
        EditText txt = (EditText) windowLayout.findViewById(R.id.edPonerTabEnVerde);

        txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                imageTab.setPressed(true);
                imageTab.setSelected(true);
            }
        });







        // Difficulty labels and their position values, all six in the adapter's font, which is
        // already loaded because getView ran before any ranking button could be tapped.
        TextView txtF = (TextView)windowLayout.findViewById(R.id.txtFacil);
        txtF.setTypeface(face);
        TextView txtPF = (TextView)windowLayout.findViewById(R.id.txtPosFacil);
        txtPF.setTypeface(face);


        TextView txtM = (TextView)windowLayout.findViewById(R.id.txtMedio);
        txtM.setTypeface(face);
        TextView txtPM = (TextView)windowLayout.findViewById(R.id.txtPosMedio);
        txtPM.setTypeface(face);


        TextView txtD = (TextView)windowLayout.findViewById(R.id.txtDificil);
        txtD.setTypeface(face);
        TextView txtPD = (TextView)windowLayout.findViewById(R.id.txtPosDificil);
        txtPD.setTypeface(face);

        // Panel container whose width and height are set per layout below.
        RelativeLayout pantallaFotanteGPG = (RelativeLayout)windowLayout.findViewById(R.id.pantallaFotanteGPG);

        Button btnFacil = (Button)windowLayout.findViewById(R.id.btnFacil);
        Button btnDificil = (Button)windowLayout.findViewById(R.id.btnDificil);
        Button btnMedio = (Button)windowLayout.findViewById(R.id.btnMedio);
        // The middle button is sized before the branch because it is the one button both layouts
        // use: width/4.5, 240×240 on a 1080-pixel-wide display.
        btnMedio.getLayoutParams().width = (int)(getPixelsWidth()/4.5);
        btnMedio.getLayoutParams().height = (int)(getPixelsWidth()/4.5);

        // conDificultad picks the layout: true from the three-stage loader with six values, false
        // from the single loader with two.
        if (conDificultad) {

            // Three-level panel takes 95% of the width and a 3.5th of the height, e.g. 1026×548 on
            // 1080×1920, with easy and hard buttons matching the middle one.
            pantallaFotanteGPG.getLayoutParams().height = (int)(getPixelsHeight() / 3.5);
            pantallaFotanteGPG.getLayoutParams().width = (int)(getPixelsWidth() * 0.95);
            btnFacil.getLayoutParams().width = (int)(getPixelsWidth()/4.5);
            btnFacil.getLayoutParams().height = (int)(getPixelsWidth()/4.5);
            btnDificil.getLayoutParams().width = (int)(getPixelsWidth()/4.5);
            btnDificil.getLayoutParams().height = (int)(getPixelsWidth()/4.5);

            // Large screens over 6.5 inches narrow the panel to 90%, shrink all three buttons to
            // one sixth of the width (180 px on 1080) and raise the six labels to 21sp.
            if(getScreenInches() > 6.5){
                //TextSize 2 = Scale-independent Pixels
                pantallaFotanteGPG.getLayoutParams().width = (int)(getPixelsWidth()*0.9);
                btnFacil.getLayoutParams().width = getPixelsWidth()/6;
                btnFacil.getLayoutParams().height = getPixelsWidth()/6;
                btnMedio.getLayoutParams().width = getPixelsWidth()/6;
                btnMedio.getLayoutParams().height = getPixelsWidth()/6;
                btnDificil.getLayoutParams().width = getPixelsWidth()/6;
                btnDificil.getLayoutParams().height = getPixelsWidth()/6;


                txtF.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                txtPF.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                txtM.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                txtPM.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                txtD.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                txtPD.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);

            }
            else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM )|| (PixelsHeight < 1000	&& metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
                // Same small-screen clauses as the rows, tested on the adapter's cached values,
                // giving 10sp text.
                txtF.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                txtPF.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                txtM.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                txtPM.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                txtD.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                txtPD.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);

            }
            else if (PixelsHeight < 900 ){
                // Heights under 900 px that fail the small clauses get 14sp, as in the rows.
                txtF.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                txtPF.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                txtM.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                txtPM.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                txtD.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                txtPD.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

                if (PixelsHeight <400 ){
                    // As in the rows, 13sp only reaches displays under 400 px high with density at
                    // most medium.
                    txtF.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    txtPF.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    txtM.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    txtPM.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    txtD.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    txtPD.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);


                }

            }

            // Each three-level position gives all three buttons that game's pressed-state icon and
            // makes them open its easy, medium or hard leaderboard screen; the IDs match
            // obtenerMultiplesPosicionesRanking so the opened board is the one whose rank is
            // shown.
            if (posLista.equals("0")){
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_eleg_signo );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // getLeaderboardIntent builds the library's screen for one leaderboard ID,
                        // launched for result with RC_UNUSED; the API client is fetched at click
                        // time, not when the popup is built.
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_whats_the_sign_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_eleg_signo );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_whats_the_sign_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_eleg_signo );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_whats_the_sign_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("1")){
                // Position "1": calculator icon and the calculator easy, medium and hard boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_calculadora);
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_calculator_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_calculadora);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_calculator_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_calculadora);
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_calculator_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("6")){
                // Position "6": agud_bolas pressed icon and the same_or_different boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_bolas );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_same_or_different_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_bolas );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_same_or_different_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_bolas );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_same_or_different_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("8")){
                // Position "8": words pressed icon and the colors boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_words );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_colors_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_words );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_colors_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_words );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_colors_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("10")){

                // Position "10": agud_enc_num pressed icon and the peripheral_vision boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_enc_num );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_peripheral_vision_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_enc_num );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_peripheral_vision_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_enc_num );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_peripheral_vision_hard)),
                                RC_UNUSED);

                    }
                });

            }else if (posLista.equals("12")){
                // Position "12": analis_poculto pressed icon and the hidden_panel boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_poculto );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_hidden_panel_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_poculto );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_hidden_panel_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_poculto );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_hidden_panel_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("13")){
                // Position "13": analis_csecreto pressed icon and the secret_code boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_csecreto );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_secret_code_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_csecreto );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_secret_code_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_csecreto );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_secret_code_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("14")){
                // Position "14": sudoku pressed icon and the sudoku boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_sudoku );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_sudoku_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_sudoku );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_sudoku_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_sudoku );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_sudoku_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("15")){
                // Position "15": puzzle pressed icon and the puzzle boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_puzzle );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_puzzle_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_puzzle );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_puzzle_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_puzzle );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_puzzle_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("16")){
                // Position "16": analis_piramide pressed icon and the numerical_pyramid boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_piramide );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_numerical_pyramid_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_piramide );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_numerical_pyramid_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_piramide );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_numerical_pyramid_hard)),
                                RC_UNUSED);

                    }
                });

            }else if (posLista.equals("20")){
                // Position "20": percep_cuerdas pressed icon and the ropes_and_pulleys boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_percep_cuerdas );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_ropes_and_pulleys_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_percep_cuerdas );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_ropes_and_pulleys_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_percep_cuerdas );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_ropes_and_pulleys_hard)),
                                RC_UNUSED);

                    }
                });

            }else if (posLista.equals("24")){

                // Position "24": the mem_imagenes pressed icon, whose resource name has no "btn"
                // part, and the hidden_animals boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_mem_imagenes );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_hidden_animals_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_mem_imagenes );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_hidden_animals_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_mem_imagenes );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_hidden_animals_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("25")){
                // Position "25": simon pressed icon and the simon_says boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_simon );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_simon_says_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_simon );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_simon_says_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_simon );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_simon_says_hard)),
                                RC_UNUSED);

                    }
                });

            } else if (posLista.equals("26")){
                // Position "26": mem_parejas pressed icon and the find_the_pairs boards.
                btnFacil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_mem_parejas );
                btnFacil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_find_the_pairs_easy)),
                                RC_UNUSED);

                    }
                });

                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_mem_parejas );
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_find_the_pairs_medium)),
                                RC_UNUSED);

                    }
                });

                btnDificil.setBackgroundResource(R.drawable.custom_pressed_icon_btn_mem_parejas );
                btnDificil.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_find_the_pairs_hard)),
                                RC_UNUSED);

                    }
                });

            }



            // A non-empty list here holds all six values because the three-stage loader creates
            // the popup only after the hard stage; e.g. ["5","120","0","80","3","40"] shows
            // #5/120, #0/80 and #3/40.
            if (this.posiciones.size() != 0) {
                txtPF.setText( "#" + this.posiciones.get(0) + "/" +this.posiciones.get(1));
                txtPM.setText( "#" + this.posiciones.get(2) + "/" + this.posiciones.get(3));
                txtPD.setText( "#" + this.posiciones.get(4) + "/" + this.posiciones.get(5));
            }

        }else{

            // Single-level panel is half the screen width and a 3.5th of the height, e.g. 540×548
            // on 1080×1920.
            pantallaFotanteGPG.getLayoutParams().width = (int)(getPixelsWidth() * 0.50);
            pantallaFotanteGPG.getLayoutParams().height = (int)(getPixelsHeight() / 3.5);
            //Ponemos invisible todos los txt y botones que no se utilizan
            txtM.setVisibility(View.GONE);
            // Everything except the middle button and its value is removed with GONE, so the
            // single rank shows in the middle slot.
            txtF.setVisibility(View.GONE);
            txtPF.setVisibility(View.GONE);

            txtD.setVisibility(View.GONE);
            txtPD.setVisibility(View.GONE);

            btnFacil.setVisibility(View.GONE);
            btnDificil.setVisibility(View.GONE);


            // Single-level positions wire only the middle button, to the same leaderboard ID
            // obtenerPosicionesRanking loaded for that position; "2" opens
            // leaderboard_quick_calculation.
            if(posLista.equals("2")){
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_rapid_math);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_quick_calculation)),
                                RC_UNUSED);

                    }
                });


            }else if(posLista.equals("3")){
                // Position "3": math_machine icon and board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_math_machine);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_math_machine)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("4")){
                // Position "4": math_parejas icon and the mathematical_pairs board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_math_parejas);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_mathematical_pairs)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("5")){
                // Position "5": calcu_oper_ment icon and the mental_arithmetic board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_calcu_oper_ment);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_mental_arithmetic)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("7")){
                // Position "7": agud_piedra_papel icon and the rockpaperscissors board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_piedra_papel);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_rockpaperscissors)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("9")){
                // Position "9": agud_agil_numerica icon and the mental_agility board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_agil_numerica);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_mental_agility)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("11")){
                // Position "11": agud_cambiar_color icon and the color_grid board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_agud_cambiar_color);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_color_grid)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("17")){
                // Position "17": analis_triangulo icon and the peg_solitaire board, matching the
                // loader's mapping for "17".
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_analis_triangulo);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_peg_solitaire)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("18")){
                // Position "18": percep_parejas icon and the pairs_of_flowers board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_percep_parejas);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_pairs_of_flowers)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("19")){
                // Position "19": obsv_cuad icon and the four_corners board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_obsv_cuad);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_four_corners)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("21")){
                // Position "21": enc_num icon and the find_the_number board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_enc_num);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_find_the_number)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("22")){
                // Position "22": percep_cont_dibuj icon and the how_many_there_are board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_percep_cont_dibuj);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_how_many_there_are)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("23")){
                // Position "23": percep_dif_color icon and the different_color board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_percep_dif_color);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_different_color)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("27")){
                // Position "27": mem_recuerda_cuadrados icon and the remember_square board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_mem_recuerda_cuadrados);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_remember_square)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("28")){
                // Position "28": mem_cuadrado_nuevo icon and the new_cell board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_mem_cuadrado_nuevo);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_new_cell)),
                                RC_UNUSED);

                    }
                });

            }else if(posLista.equals("29")){
                // Position "29": mem_encuentra_imagen icon and the photographic_memory board.
                btnMedio.setBackgroundResource(R.drawable.custom_pressed_icon_btn_mem_encuentra_imagen);
                btnMedio.setOnClickListener(new Button.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
                                        context.getString(R.string.leaderboard_photographic_memory)),
                                RC_UNUSED);

                    }
                });

            }

            // Only the first pair exists on this path; ["12","340"] shows #12/340 in the middle
            // value field.
            if (this.posiciones.size() != 0) {
                txtPM.setText("#" + this.posiciones.get(0) + "/" + this.posiciones.get(1));
            }
        }





        // imageTab is marked pressed and selected once the popup is built.
        imageTab.setPressed(true);
        imageTab.setSelected(true);


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 4 = MotionEvent.ACTION_OUTSIDE
        if (4 == event.getAction()) {
            // An outside touch closes the popup and returns true to consume the event.
            window.dismiss();
            imageTab.setPressed(true);
            imageTab.setSelected(true);
            return true;
        }
        imageTab.setPressed(true);
        imageTab.setSelected(true);

        // Returning false lets the popup's own views handle inside touches normally.
        return false;
    }
    /**
     * Places the popup relative to the tapped view in screen coordinates with NO_GRAVITY: 50 px
     * right of its left edge and half its height below its top. Example: a 90-px-high button at
     * (900, 600) gives (950, 645).
     */
    public void show(){

        final int[] screenLocation = new int[2];
        // getLocationOnScreen writes x into index 0 and y into index 1.
        triggerView.getLocationOnScreen(screenLocation);

        window.showAtLocation(triggerView,
                Gravity.NO_GRAVITY, screenLocation[0] + 50, (int)(screenLocation[1] + triggerView.getHeight() /2));
    }

    //Nos devuelve el pixel width que tiene el dispositivo
    private int getPixelsWidth(){

        // Inside MyCustomDialog this method hides the adapter's method of the same name; it
        // queries the display on every call instead of using the cached PixelsWidth.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    //Nos devuelve el pixel height que tiene el dispositivo
    private int getPixelsHeight(){

        // Hides the adapter's height lookup of the same name and queries the display each call.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }


    private double getScreenInches(){

        // Same diagonal estimate as the adapter's, recomputed for the popup's 6.5-inch test.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        double tamaño = Math.sqrt(Math.pow(displayMetrics.widthPixels/displayMetrics.xdpi,2) + Math.pow(displayMetrics.heightPixels/displayMetrics.ydpi,2));

        // As in the adapter, narrow displays reported over 6 inches are recomputed with
        // densityDpi, e.g. 600×1024 at density 160 gives about 7.42 inches.
        if(displayMetrics.widthPixels <800 && tamaño > 6){

            //Dispositivos con resolucion pequeña pero muchas pulgadas: se recalcula con densityDpi

            int dpi = displayMetrics.densityDpi;
            tamaño = Math.sqrt(Math.pow((double)displayMetrics.widthPixels/dpi, 2) +
                    Math.pow((double)displayMetrics.heightPixels/dpi, 2));

        }

        return tamaño;

    }

}

}
