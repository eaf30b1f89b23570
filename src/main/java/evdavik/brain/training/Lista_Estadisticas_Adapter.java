/*
 * Backs a ListView of per-game statistics with a fixed 35-row layout: five category header rows at
 * positions 0, 7, 14, 21 and 28, each followed by the rows of the games in that category. The
 * caller passes an icon list and string maps of play counts, per-level averages, per-game overall
 * averages and per-category counters to the constructor. It must then call addCategorias five
 * times and addSectionHeaderItem once, so that header titles and header positions exist before
 * header rows are drawn. getView inflates one of two layouts by row type, sizes icons and text
 * from screen pixels, density and diagonal inches, and keeps the found views in a ViewHolder tag
 * for reuse. It then fills the row in a chain of position tests, where each game reads its own
 * hard-coded map keys and shows either three difficulty columns with totals or a single value
 * column.
 */
package evdavik.brain.training;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Rows are identified by position alone. getItem and getItemId just echo the position, and getView
 * looks up every value a row shows in the maps, using keys written into the branch for that
 * position.
 */
public class Lista_Estadisticas_Adapter extends BaseAdapter {

    //Esta clase gestiona las filas de estadisticas de cada juego en un ListView.
    private Context context;
    /**
     * Screen height in pixels, measured on the first getView call and then reused for the
     * adapter's lifetime. The value 0 marks it as not yet measured, and getView tests for that
     * before calling getPixelsHeight.
     */
    private int PixelsHeight=0;
    /**
     * Screen width in pixels, filled in together with PixelsHeight. It sets both icon sizes and
     * feeds the width-under-1000 test in the small-screen text-size choice.
     */
    private int PixelsWidth=0;
    /**
     * Drawable resource ids for the 30 game rows, in row order with headers skipped. Position 1
     * uses index 0, position 8 uses index 6 and position 34 uses index 29, so the list needs at
     * least 30 entries or binding a late row throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> listaIconos;
    /**
     * Play counts as decimal strings, keyed by a game prefix plus _facil, _medio or _dificil, or
     * by one bare key for single-level games. Each value is both shown as text and summed with
     * Integer.valueOf, so a value that does not parse as an int throws NumberFormatException while
     * its row is bound.
     */
    private HashMap<String, String> juegosJugados;
    /**
     * Per-level average strings under the same keys as juegosJugados. They are only copied into
     * TextViews and are not parsed, so any text format is accepted.
     */
    private HashMap<String, String> mediasJuegos;
    /**
     * Display metrics reread from the context's resources on every getView call. Only densityDpi
     * is read from it, in the small-screen text-size tests.
     */
    private DisplayMetrics metrics;
    /**
     * Overall average per game, keyed by the bare game prefix (for example calculadora or sudoku),
     * and shown in the mediaTotal cell of a row.
     */
    private HashMap<String, String> mediaGlobalJuegos;
    /**
     * Per-category counters as numeric strings, one for each header in display order. A header
     * hides its remaining-games text once its counter reaches 3, and otherwise shows 3 minus the
     * counter.
     */
    private ArrayList<String> JuegosQuedan;

    /**
     * Custom typeface, loaded from assets on the first getView call. It is then shared by every
     * text cell of every row the adapter inflates.
     */
    private Typeface face;
    /**
     * Asset-relative path given to Typeface.createFromAsset. A font file must exist at this path
     * in the app's assets for the first getView call to succeed.
     */
    private final String LOCATION_PATH="fonts/GOTHIC.TTF";

    /**
     * Positions drawn as category headers. TreeSet keeps the entries unique, so repeated
     * addSectionHeaderItem calls do not grow it. The set stays empty until that method runs.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

    /**
     * Header titles in display order. The headers at positions 0, 7, 14, 21 and 28 read indexes 0
     * to 4, so five titles are needed.
     */
    private ArrayList<String> categorias;

    /**
     * Appends one header title. Call it once per category in display order, because the header at
     * position 7 shows the second title added and position 28 the fifth.
     */
    public void addCategorias(String item){
        categorias.add(item);
    }
    /**
     * Marks positions 0, 7, 14, 21 and 28 as headers (the same five on every call) and calls
     * notifyDataSetChanged. ListView then asks for view types again and rebuilds the visible rows
     * with the header layout where needed.
     */
    public void addSectionHeaderItem(String item) {


        // Each header is followed by six game rows, so headers sit seven positions apart. Moving a
        // game between categories means changing these positions, getCount and the position
        // branches in getView together.
        sectionHeader.add(0);
        sectionHeader.add(7);
        sectionHeader.add(14);
        sectionHeader.add(21);
        sectionHeader.add(28);
        notifyDataSetChanged();
    }
    /**
     * View type for a game row, inflated from celda_lista_estadisticas.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * View type for a category header, inflated from header_lista_estadisticas. ListView recycles
     * a view only into a row of the same type, which keeps header holders and game holders apart.
     */
    private static final int TYPE_SEPARATOR = 1;

    /**
     * Stores references to the caller's list and maps as they are, without copying, so later
     * changes to them appear the next time a row is bound. categorias starts empty and is filled
     * only through addCategorias.
     */
    public Lista_Estadisticas_Adapter(Context context, ArrayList<Integer> listaIconos, HashMap<String,String> juegosJugados,
                                      HashMap<String,String> mediasJuegos, HashMap<String,String> mediaGlobalJuegos, ArrayList<String> JuegosQuedan ) {
        this.context = context;
        this.listaIconos = listaIconos;
        this.juegosJugados = juegosJugados;
        this.mediasJuegos = mediasJuegos;
        this.JuegosQuedan=JuegosQuedan;
        this.mediaGlobalJuegos=mediaGlobalJuegos;
        categorias=new ArrayList<>();
    }

    /**
     * Returns TYPE_SEPARATOR for a position in sectionHeader and TYPE_ITEM for every other. Before
     * addSectionHeaderItem runs, every position, position 0 included, reports TYPE_ITEM and would
     * get the game layout.
     */
    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    /**
     * Tells ListView how many recycle pools to keep. Every value returned by getItemViewType, here
     * 0 or 1, must be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Fixed row count: five headers plus 30 game rows. It matches the 35 position branches in
     * getView and the 30 icon indexes.
     */
    @Override
    public int getCount() {
        return 35;
    }

    /**
     * Returns the position itself boxed as an Integer, because rows carry no separate data object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Uses the row position as its id, which fits because the row order is fixed by code.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses the view for a position in two phases. The creation phase runs only when no
     * recycled view is offered: it inflates the layout for the row type, finds its children, and
     * sets typeface and sizes once. The binding phase runs on every call and writes text, icons
     * and visibility for that exact position. Since sizing happens only at creation, a recycled
     * view keeps the sizes it got when it was first inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Filled either by a new holder in the creation phase or from the recycled view's tag.
        // Every later branch reads it.
        ViewHolder vh = null;

        // Found once here and used to choose the layout. Because ListView passes convertView only
        // from the same type pool, the holder taken from its tag has the fields the matching
        // branch below reads.
        int rowType = getItemViewType(position);


        // Measured on first use and not in the constructor. Both values are then kept for the
        // adapter's lifetime, so a later change in display size is not picked up by these fields.
        if (PixelsHeight==0){

            PixelsHeight=getPixelsHeight();
            PixelsWidth=getPixelsWidth();
        }

        // Loading the typeface reads an asset file, so it happens once and the instance is reused
        // for all later rows.
        if (face==null){
            face= Typeface.createFromAsset(this.context.getAssets(), LOCATION_PATH);}


        metrics = this.context.getResources().getDisplayMetrics();


        // ListView offered no view of this type to recycle, so a new one is built. Every field the
        // binding phase uses for this row type is looked up here and stored in the holder.
        if (convertView == null) {
            vh = new ViewHolder();// Creamos un nuevo ViewHolder


            switch (rowType) {

                //Es un juego
                case TYPE_ITEM:
                    // Game row: inflated without a parent, then its two icons get sizes computed
                    // from the screen width.
                    convertView = View.inflate(this.context, R.layout.celda_lista_estadisticas, null);

                    vh.imgJuego = (ImageView) convertView.findViewById(R.id.imgJuego);
                    // The game icon is a square of width/6.5 pixels, truncated by the int cast. On
                    // a 1080-pixel-wide screen that is 1080 / 6.5 = 166.15, so 166 by 166.
                    vh.imgJuego.getLayoutParams().width = (int) (PixelsWidth / 6.5);
                    vh.imgJuego.getLayoutParams().height = (int) (PixelsWidth / 6.5);

                    // Every text cell gets the shared typeface. Text size is chosen afterwards
                    // from the screen tests.
                    vh.JuegoPrueba = (TextView) convertView.findViewById(R.id.JuegoPrueba);
                    vh.JuegoPrueba.setTypeface(face);

                    // Status icon whose background each game branch sets to acierto_icon or
                    // error_icon, depending on whether a particular count key exists.
                    vh.imgJuegoPrueba= (ImageView) convertView.findViewById(R.id.imgJuegoPrueba);
                    // The status icon is width/15 pixels square with integer division. A
                    // 1080-pixel screen gives 72, and a 720-pixel screen gives 48.
                    vh.imgJuegoPrueba.getLayoutParams().width = PixelsWidth / 15;
                    vh.imgJuegoPrueba.getLayoutParams().height = PixelsWidth / 15;

                    vh.facil = (TextView) convertView.findViewById(R.id.facil);
                    vh.facil.setTypeface(face);

                    vh.medio = (TextView) convertView.findViewById(R.id.medio);
                    vh.medio.setTypeface(face);

                    vh.dificil = (TextView) convertView.findViewById(R.id.dificil);
                    vh.dificil.setTypeface(face);

                    vh.total = (TextView) convertView.findViewById(R.id.total);
                    vh.total.setTypeface(face);

                    vh.jugadosFacil = (TextView) convertView.findViewById(R.id.jugadosFacil);
                    vh.jugadosFacil.setTypeface(face);

                    vh.jugadosMedio = (TextView) convertView.findViewById(R.id.jugadosMedio);
                    vh.jugadosMedio.setTypeface(face);

                    vh.jugadosDificil = (TextView) convertView.findViewById(R.id.jugadosDificil);
                    vh.jugadosDificil.setTypeface(face);

                    vh.jugadosTotal = (TextView) convertView.findViewById(R.id.jugadosTotal);
                    vh.jugadosTotal.setTypeface(face);

                    vh.mediaFacil = (TextView) convertView.findViewById(R.id.mediaFacil);
                    vh.mediaFacil.setTypeface(face);

                    vh.mediaMedio = (TextView) convertView.findViewById(R.id.mediaMedio);
                    vh.mediaMedio.setTypeface(face);

                    vh.mediaDificil = (TextView) convertView.findViewById(R.id.mediaDificil);
                    vh.mediaDificil.setTypeface(face);

                    vh.mediaTotal = (TextView) convertView.findViewById(R.id.mediaTotal);
                    vh.mediaTotal.setTypeface(face);


                    // Size buckets are tested in order and the first match wins. A diagonal above
                    // 6.5 inches gets 20sp; otherwise dense small screens get 12sp, short screens
                    // 13sp, and screens under 900 pixels high 14sp. Anything else keeps the sizes
                    // set in the layout file. getScreenInches is recomputed for each newly
                    // inflated row.
                    if (getScreenInches() >6.5){


                        vh.JuegoPrueba.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.facil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.medio.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.dificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.total.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.jugadosFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.jugadosMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.jugadosDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.jugadosTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.mediaFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.mediaMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.mediaDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        vh.mediaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);


                    }else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                            (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                            (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {

                        // Dense-screen bucket: height under 500 above medium density (160 dpi),
                        // height under 1000 at xhigh (320 dpi) or more, or width under 1000 above
                        // 400 dpi. For example, 480 by 800 at 320 dpi matches the second test.
                        // 1080 by 1920 at 480 dpi matches none of the three, because neither side
                        // is under 1000.
                        vh.JuegoPrueba.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        // All thirteen text cells of a game row take the same size, so a new cell
                        // added to the layout needs a line in each bucket.
                        vh.facil.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.medio.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.dificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.total.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.jugadosFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.jugadosMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.jugadosDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.jugadosTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.mediaFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.mediaMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.mediaDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        vh.mediaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

                    } else if (PixelsHeight < 400) {

                        // Reached only when no dense test matched, so a short screen above medium
                        // density never gets here. A 320-pixel-high screen at 240 dpi already took
                        // 12sp above. A 240 by 320 screen at 120 dpi fails all three dense tests
                        // and lands here at 13sp.
                        vh.JuegoPrueba.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.facil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.medio.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.dificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.total.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.jugadosFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.jugadosMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.jugadosDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.jugadosTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.mediaFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.mediaMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.mediaDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        vh.mediaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);


                    } else if (PixelsHeight < 900) {

                        // Heights from 400 to 899 that failed the dense tests. For 480 by 800 at
                        // 160 dpi, 800 is under 1000 but 160 is below 320, and 480 is under 1000
                        // but 160 is not above 400, so the cells get 14sp.
                        vh.JuegoPrueba.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.facil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.medio.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.dificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.total.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.jugadosFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.jugadosMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.jugadosDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.jugadosTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.mediaFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.mediaMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.mediaDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.mediaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);


                    }


                    // A height of 900 or more with no earlier match, such as 1080 by 1920 at 480
                    // dpi, leaves every cell at the size given in the layout XML.
                    break;

                //Es una categoria
                case TYPE_SEPARATOR:
                    // Header row: only the category title and the remaining-games text are looked
                    // up, so the game-row fields of this holder stay null. The layout choice in
                    // getItemViewType keeps header positions away from the game branches.
                    convertView = View.inflate(this.context, R.layout.header_lista_estadisticas, null);

                    // Title cell that the header branches fill from categorias.
                    vh.textView = (TextView) convertView.findViewById(R.id.txtCategoria);
                    vh.textView.setTypeface(face);

                   // Remaining-games cell, shown or hidden by the header branches from the
                   // JuegosQuedan counter.
                   vh.txtJuegosQuedan= (TextView) convertView.findViewById(R.id.txtJuegosQuedan);
                   vh.txtJuegosQuedan.setTypeface(face);

                    // Same bucket order and thresholds as game rows, with the title larger than
                    // the counter text. The sizes are 25/20, 14/12, 15/13 and 16/14 sp; if none
                    // matches, the XML sizes stay.
                    if (getScreenInches() >6.5){


                        vh.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
                        vh.txtJuegosQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);


                    }else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
                            (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
                            (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {

                        vh.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        vh.txtJuegosQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

                    } else if (PixelsHeight < 400) {
                        vh.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        vh.txtJuegosQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);


                    } else if (PixelsHeight < 900) {

                        vh.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        vh.txtJuegosQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

                    }


                    break;
            }

            // The tag links the holder to the view, so a recycled view skips the findViewById
            // calls and the sizing above.
            convertView.setTag(vh);// Asociamos el ViewHolder a la vista
        } else {
            // Recycled view: its holder was built for the same row type, but its texts, icons and
            // visibility still belong to the row it last showed. That is why each game branch
            // below sets the visibility of all optional columns again.
            vh = (ViewHolder) convertView.getTag();// Recuperar un objeto ViewHolder asociado a una vista
        }


        /*CATEGORIA 1*/
        if (position==0){
            // Category 1 header: the title comes from categorias index 0 and the counter from
            // JuegosQuedan index 0, parsed as an int. At 3 or more the hint is hidden. Below that
            // it shows the juegos_quedan string, a space and 3 minus the counter, so a counter of
            // 1 shows the string followed by 2.
            vh.textView.setText(categorias.get(0));
            int cont= Integer.valueOf(JuegosQuedan.get(0));

            if (cont>=3)
            {
                // Hidden with GONE instead of INVISIBLE, so the hint takes no space in the header
                // once three games have been played.
                vh.txtJuegosQuedan.setVisibility(View.GONE);


            }else {
                // Set back to VISIBLE because a recycled header view may have been hidden while it
                // showed another category.
                vh.txtJuegosQuedan.setVisibility(View.VISIBLE);
                int juegosquedan=3-cont;
                vh.txtJuegosQuedan.setText(context.getString(R.string.juegos_quedan)+" " + String.valueOf(juegosquedan));
            }

            /*ELEGIR EL SIGNO*/}
        else if (position==1){

            // Sign-choice row, icon index 0. A three-level row relabels the first column as easy
            // and makes all medium, hard and total cells visible again, undoing the GONE that
            // single-value rows set on a recycled view.
            vh.imgJuego.setBackgroundResource(listaIconos.get(0));
            vh.facil.setText(context.getString(R.string.facil));

            // Running sum of the level counts that exist. A missing level adds nothing and shows 0
            // in its count cell.
            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            // The easy count comes from juegosJugados; its average comes from mediasJuegos under
            // the same key, or shows a dash when that key is absent.
            if (juegosJugados.containsKey("eleg_signo_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("eleg_signo_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("eleg_signo_facil"));

                if (mediasJuegos.containsKey("eleg_signo_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("eleg_signo_facil"));
                } else {
                    vh.mediaFacil.setText("-");
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon depends only on the medium count: acierto_icon when eleg_signo_medio
            // exists, error_icon otherwise. At this point totalJugados holds easy plus medium, so
            // if both counts are "0" the medium average becomes a dash. Easy "2" with medium "0"
            // keeps the stored medium average.
            if (juegosJugados.containsKey("eleg_signo_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("eleg_signo_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("eleg_signo_medio"));

                if (mediasJuegos.containsKey("eleg_signo_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("eleg_signo_medio"));
                }

                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            // The hard level is added after the medium dash test, so a nonzero hard count does not
            // bring back a medium average hidden above.
            if (juegosJugados.containsKey("eleg_signo_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("eleg_signo_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("eleg_signo_dificil"));

                if (mediasJuegos.containsKey("eleg_signo_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("eleg_signo_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}


            // Total plays is the sum of the levels present. Easy "3", no medium and hard "2" give
            // 5, with the medium count cell showing 0.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average comes from a separate map under the bare prefix eleg_signo. It
            // is not derived from the three per-level averages shown beside it.
            if (mediaGlobalJuegos.containsKey("eleg_signo")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("eleg_signo"));

            }else{
                vh.mediaTotal.setText("-");
            }




        }
        /*CALCULADORA*/
        else if (position==2) {


            // Calculator row, icon index 1: the same three-level pattern as the sign-choice row,
            // with keys calculadora_facil, calculadora_medio and calculadora_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(1));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados = 0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);


            // The easy count shows as stored and is added to the sum. With no calculadora_facil
            // entry the cells show 0 and a dash.
            if (juegosJugados.containsKey("calculadora_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("calculadora_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("calculadora_facil"));

                if (mediasJuegos.containsKey("calculadora_facil")) {
                    vh.mediaFacil.setText(mediasJuegos.get("calculadora_facil"));
                }
            }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            if (juegosJugados.containsKey("calculadora_medio")) {

                // The status icon follows calculadora_medio alone, whatever the easy and hard
                // counts are.
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("calculadora_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("calculadora_medio"));

                if (mediasJuegos.containsKey("calculadora_medio")) {
                    vh.mediaMedio.setText(mediasJuegos.get("calculadora_medio"));
                }

                // With calculadora_facil "0" and calculadora_medio "0" the sum is 0 here, so the
                // medium average shows a dash.
                if (totalJugados == 0) {
                    vh.mediaMedio.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("calculadora_dificil")) {


                vh.jugadosDificil.setText(juegosJugados.get("calculadora_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("calculadora_dificil"));


                if (mediasJuegos.containsKey("calculadora_dificil")) {
                    vh.mediaDificil.setText(mediasJuegos.get("calculadora_dificil"));
                }
            } else{
                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");
            }

            // Sum of the calculadora level counts that exist, for example "4", "1" and "0" give 5.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));


            // The overall average is read under the key calculadora in mediaGlobalJuegos, or shown
            // as a dash.
            if (mediaGlobalJuegos.containsKey("calculadora")) {
                vh.mediaTotal.setText(mediaGlobalJuegos.get("calculadora"));

            } else {
                vh.mediaTotal.setText("-");
            }


        }
        /*CALCULOS RAPIDOS*/
        else if (position==3) {


            // Single-value row, icon index 2. The first column is relabelled with the total
            // string, and every medium, hard and total cell is hidden, so only the first count and
            // average cells and the status icon remain.
            vh.imgJuego.setBackgroundResource(listaIconos.get(2));
            vh.facil.setText(context.getString(R.string.total));

            // Starts at 0 and holds at most the one count below, so it is used only for the zero
            // test.
            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);



            // One key, calcu_rapid_math, drives the status icon, the count and the average.
            // totalJugados equals that count, so a stored "0" shows a dash in place of any stored
            // average.
            if (juegosJugados.containsKey("calcu_rapid_math")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("calcu_rapid_math"));
                totalJugados += Integer.valueOf(juegosJugados.get("calcu_rapid_math"));

                if (mediasJuegos.containsKey("calcu_rapid_math")) {
                    vh.mediaFacil.setText(mediasJuegos.get("calcu_rapid_math"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*MATH MACHINE*/
        else if (position==4) {

            // Same single-value pattern with key calcu_math_machine and icon index 3.
            vh.imgJuego.setBackgroundResource(listaIconos.get(3));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // acierto_icon appears as soon as calcu_math_machine exists, even when its count is
            // "0".
            if (juegosJugados.containsKey("calcu_math_machine")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("calcu_math_machine"));
                totalJugados += Integer.valueOf(juegosJugados.get("calcu_math_machine"));

                if (mediasJuegos.containsKey("calcu_math_machine")) {
                    vh.mediaFacil.setText(mediasJuegos.get("calcu_math_machine"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*MATH PAREJAS*/
        else if (position==5) {

            // Same single-value pattern with key calcu_math_parejas and icon index 4.
            vh.imgJuego.setBackgroundResource(listaIconos.get(4));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // A count of "5" shows 5 and the stored average. A count of "0" shows 0 and a dash.
            if (juegosJugados.containsKey("calcu_math_parejas")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("calcu_math_parejas"));
                totalJugados += Integer.valueOf(juegosJugados.get("calcu_math_parejas"));

                if (mediasJuegos.containsKey("calcu_math_parejas")) {
                    vh.mediaFacil.setText(mediasJuegos.get("calcu_math_parejas"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*CALCULO MENTAL*/
        else if (position==6) {
            
    // Same single-value pattern with key calc_oper_mentales and icon index 5, the last game before
    // the second header.
    vh.imgJuego.setBackgroundResource(listaIconos.get(5));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // With no calc_oper_mentales entry, the row shows error_icon, a 0 count and a dash.
            if (juegosJugados.containsKey("calc_oper_mentales")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("calc_oper_mentales"));
                totalJugados += Integer.valueOf(juegosJugados.get("calc_oper_mentales"));

                if (mediasJuegos.containsKey("calc_oper_mentales")) {
                    vh.mediaFacil.setText(mediasJuegos.get("calc_oper_mentales"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }

        /*CATEGORIA 2*/
        else if (position==7){


            // Category 2 header reads index 1 of both categorias and JuegosQuedan. A counter of 3
            // or more hides the hint, and a counter of 0 shows the string followed by 3.
            vh.textView.setText(categorias.get(1));
            int cont= Integer.valueOf(JuegosQuedan.get(1));

            if (cont>=3)
            {
                vh.txtJuegosQuedan.setVisibility(View.GONE);


            }else {
                // Made visible again for a recycled header that last showed a category with its
                // hint hidden.
                vh.txtJuegosQuedan.setVisibility(View.VISIBLE);
                int juegosquedan=3-cont;
                vh.txtJuegosQuedan.setText(context.getString(R.string.juegos_quedan)+" " + String.valueOf(juegosquedan));
            }


/*AGUDEZA BOLAS*/}
        else if (position==8){

            // Ball-acuity row, icon index 6: three-level pattern with keys agud_bolas_facil,
            // agud_bolas_medio and agud_bolas_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(6));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            // The easy count is added first, so the medium dash test below sees easy plus medium.
            if (juegosJugados.containsKey("agud_bolas_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("agud_bolas_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("agud_bolas_facil"));

                if (mediasJuegos.containsKey("agud_bolas_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("agud_bolas_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows agud_bolas_medio. With easy "0" and medium "0" the sum is 0
            // and the medium average is replaced by a dash.
            if (juegosJugados.containsKey("agud_bolas_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("agud_bolas_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("agud_bolas_medio"));

                if (mediasJuegos.containsKey("agud_bolas_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("agud_bolas_medio"));
                }
                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("agud_bolas_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("agud_bolas_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("agud_bolas_dificil"));

                if (mediasJuegos.containsKey("agud_bolas_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("agud_bolas_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}


            // Sum of the agud_bolas levels that exist, for example "2", "2" and "1" give 5.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under agud_bolas.
            if (mediaGlobalJuegos.containsKey("agud_bolas")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("agud_bolas"));

            }else{
                vh.mediaTotal.setText("-");
            }


        }

        /*AGUDEZA PAPEL TIJERA*/
        else if (position==9){
            // Single-value row with key agu_pap_tijera and icon index 7. Hiding the extra columns
            // restores the one-column shape if this view last showed a three-level row.
            vh.imgJuego.setBackgroundResource(listaIconos.get(7));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // A count of "0" under agu_pap_tijera still shows acierto_icon, but the average cell
            // shows a dash.
            if (juegosJugados.containsKey("agu_pap_tijera")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("agu_pap_tijera"));
                totalJugados += Integer.valueOf(juegosJugados.get("agu_pap_tijera"));

                if (mediasJuegos.containsKey("agu_pap_tijera")) {
                    vh.mediaFacil.setText(mediasJuegos.get("agu_pap_tijera"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

        }
        /*WORDS*/
        else if (position==10){

            // Words row, icon index 8: three-level pattern with keys agu_word_facil,
            // agu_word_medio and agu_word_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(8));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            if (juegosJugados.containsKey("agu_word_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("agu_word_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("agu_word_facil"));

                if (mediasJuegos.containsKey("agu_word_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("agu_word_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows agu_word_medio. totalJugados holds easy plus medium here, so
            // easy "1" and medium "0" give 1 and keep the medium average.
            if (juegosJugados.containsKey("agu_word_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("agu_word_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("agu_word_medio"));

                if (mediasJuegos.containsKey("agu_word_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("agu_word_medio"));
                }
                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("agu_word_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("agu_word_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("agu_word_dificil"));

                if (mediasJuegos.containsKey("agu_word_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("agu_word_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}


            // Sum of the agu_word levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under agu_word.
            if (mediaGlobalJuegos.containsKey("agu_word")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("agu_word"));

            }else{
                vh.mediaTotal.setText("-");
            }
        }
        /*AGILIDAD NUMERICA*/
        else if (position==11){



            // Single-value row with key agu_agilid_numerica and icon index 9. Its medium, hard and
            // total cells are hidden like the other single-value rows.
            vh.imgJuego.setBackgroundResource(listaIconos.get(9));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // The same key, agu_agilid_numerica, is looked up in juegosJugados, mediasJuegos and
            // mediaGlobalJuegos in this row.
            if (juegosJugados.containsKey("agu_agilid_numerica")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("agu_agilid_numerica"));
                totalJugados += Integer.valueOf(juegosJugados.get("agu_agilid_numerica"));

                if (mediasJuegos.containsKey("agu_agilid_numerica")) {
                    vh.mediaFacil.setText(mediasJuegos.get("agu_agilid_numerica"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            vh.jugadosTotal.setText(String.valueOf(totalJugados));


            if (mediaGlobalJuegos.containsKey("agu_agilid_numerica")) {
                vh.mediaTotal.setText(mediaGlobalJuegos.get("agu_agilid_numerica"));

            } else {
                vh.mediaTotal.setText("-");
            }

        }
        /*ENCUENTRA NUMEROS*/
        else if (position==12){

            // Number-finding row, icon index 10: three-level pattern with keys
            // agud_enc_numeros_facil, agud_enc_numeros_medio and agud_enc_numeros_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(10));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            if (juegosJugados.containsKey("agud_enc_numeros_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("agud_enc_numeros_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("agud_enc_numeros_facil"));

                if (mediasJuegos.containsKey("agud_enc_numeros_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("agud_enc_numeros_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows agud_enc_numeros_medio. A zero sum of easy and medium
            // replaces the medium average with a dash.
            if (juegosJugados.containsKey("agud_enc_numeros_medio")) {

                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("agud_enc_numeros_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("agud_enc_numeros_medio"));

                if (mediasJuegos.containsKey("agud_enc_numeros_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("agud_enc_numeros_medio"));
                }
                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("agud_enc_numeros_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("agud_enc_numeros_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("agud_enc_numeros_dificil"));

                if (mediasJuegos.containsKey("agud_enc_numeros_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("agud_enc_numeros_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}


            // Sum of the agud_enc_numeros levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under agud_enc_numeros.
            if (mediaGlobalJuegos.containsKey("agud_enc_numeros")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("agud_enc_numeros"));

            }else{
                vh.mediaTotal.setText("-");
            }
        }
        /*CAMBIAR COLOR*/
        else if (position==13){



            // Single-value row with key agud_cambiar_color and icon index 11, the last game of the
            // second category.
            vh.imgJuego.setBackgroundResource(listaIconos.get(11));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // A count of "3" shows 3 and the stored average. A count of "0" shows a dash.
            if (juegosJugados.containsKey("agud_cambiar_color")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("agud_cambiar_color"));
                totalJugados += Integer.valueOf(juegosJugados.get("agud_cambiar_color"));

                if (mediasJuegos.containsKey("agud_cambiar_color")) {
                    vh.mediaFacil.setText(mediasJuegos.get("agud_cambiar_color"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*CATEGORIA 3*/
        else if (position==14){

            // Category 3 header reads index 2 of categorias and JuegosQuedan. For a counter of 2
            // the hint ends in 1.
            vh.textView.setText(categorias.get(2));
            int cont= Integer.valueOf(JuegosQuedan.get(2));

            if (cont>=3)
            {
                vh.txtJuegosQuedan.setVisibility(View.GONE);


            }else {
                vh.txtJuegosQuedan.setVisibility(View.VISIBLE);
                int juegosquedan=3-cont;
                vh.txtJuegosQuedan.setText(context.getString(R.string.juegos_quedan)+" " + String.valueOf(juegosquedan));
            }
        }
        /*ANALISIS OCULTO*/
        else if (position==15){



            // Hidden-analysis row, icon index 12: three-level pattern with keys
            // analis_poculto_facil, analis_poculto_medio and analis_poculto_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(12));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            if (juegosJugados.containsKey("analis_poculto_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("analis_poculto_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_poculto_facil"));

                if (mediasJuegos.containsKey("analis_poculto_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("analis_poculto_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows analis_poculto_medio. Easy "0" and medium "0" give a sum of
            // 0 and a medium dash.
            if (juegosJugados.containsKey("analis_poculto_medio")) {

                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("analis_poculto_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_poculto_medio"));

                if (mediasJuegos.containsKey("analis_poculto_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("analis_poculto_medio"));
                }
                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("analis_poculto_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("analis_poculto_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_poculto_dificil"));

                if (mediasJuegos.containsKey("analis_poculto_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("analis_poculto_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}


            // Sum of the analis_poculto levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under analis_poculto.
            if (mediaGlobalJuegos.containsKey("analis_poculto")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("analis_poculto"));

            }else{
                vh.mediaTotal.setText("-");
            }

        }
        /*C SECRETO*/
        else if (position==16){


            // Secret-code row, icon index 13: three-level pattern with keys analis_csecreto_facil,
            // analis_csecreto_medio and analis_csecreto_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(13));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            if (juegosJugados.containsKey("analis_csecreto_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("analis_csecreto_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_csecreto_facil"));

                if (mediasJuegos.containsKey("analis_csecreto_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("analis_csecreto_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows analis_csecreto_medio, and the zero-sum dash applies to its
            // average.
            if (juegosJugados.containsKey("analis_csecreto_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("analis_csecreto_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_csecreto_medio"));

                if (mediasJuegos.containsKey("analis_csecreto_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("analis_csecreto_medio"));
                }
                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("analis_csecreto_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("analis_csecreto_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_csecreto_dificil"));

                if (mediasJuegos.containsKey("analis_csecreto_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("analis_csecreto_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}


            // Sum of the analis_csecreto levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under analis_csecreto.
            if (mediaGlobalJuegos.containsKey("analis_csecreto")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("analis_csecreto"));

            }else{
                vh.mediaTotal.setText("-");
            }

        }
        /*SUDOKU*/
        else if (position==17){



            // Sudoku row, icon index 14: three-level pattern with keys sudoku_facil, sudoku_medio
            // and sudoku_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(14));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            if (juegosJugados.containsKey("sudoku_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("sudoku_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("sudoku_facil"));

                if (mediasJuegos.containsKey("sudoku_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("sudoku_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows sudoku_medio. Easy "4" and medium "0" give 4, so the stored
            // medium average stays.
            if (juegosJugados.containsKey("sudoku_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("sudoku_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("sudoku_medio"));

                if (mediasJuegos.containsKey("sudoku_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("sudoku_medio"));
                }
                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("sudoku_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("sudoku_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("sudoku_dificil"));

                if (mediasJuegos.containsKey("sudoku_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("sudoku_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}


            // Sum of the sudoku levels that exist, for example "4", "0" and "3" give 7.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under sudoku.
            if (mediaGlobalJuegos.containsKey("sudoku")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("sudoku"));

            }else{
                vh.mediaTotal.setText("-");
            }


        }
        /*PUZZLE*/
        else if (position==18){



            // Puzzle row, icon index 15: three visible levels with keys analis_puzzle_facil,
            // analis_puzzle_medio and analis_puzzle_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(15));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            // Unlike most three-level rows, this one ties the status icon and the zero-sum dash to
            // the easy level. With analis_puzzle_facil "0" the sum is 0 and the easy average
            // becomes a dash. The medium block below sets no icon and has no dash test.
            if (juegosJugados.containsKey("analis_puzzle_facil")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("analis_puzzle_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_puzzle_facil"));

                if (mediasJuegos.containsKey("analis_puzzle_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("analis_puzzle_facil"));
                }
                if (totalJugados==0) {
                    vh.mediaFacil.setText("-");
                }
            }else{

                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");}

            if (juegosJugados.containsKey("analis_puzzle_medio")) {

                vh.jugadosMedio.setText(juegosJugados.get("analis_puzzle_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_puzzle_medio"));

                if (mediasJuegos.containsKey("analis_puzzle_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("analis_puzzle_medio"));
                }
            } else{

                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("analis_puzzle_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("analis_puzzle_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_puzzle_dificil"));

                if (mediasJuegos.containsKey("analis_puzzle_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("analis_puzzle_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}

            // Sum of the analis_puzzle levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));




            // The overall average is read under analis_puzzle.
            if (mediaGlobalJuegos.containsKey("analis_puzzle")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("analis_puzzle"));

            }else{
                vh.mediaTotal.setText("-");
            }

        }
        /*PIRAMIDE*/
        else if (position==19){



            // Pyramid row, icon index 16: built like the puzzle row, with keys
            // analis_piramide_facil, analis_piramide_medio and analis_piramide_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(16));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            // As in the puzzle row, the easy key sets the status icon. An easy count of "0" makes
            // the sum 0 at this point and turns the easy average into a dash.
            if (juegosJugados.containsKey("analis_piramide_facil")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("analis_piramide_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_piramide_facil"));

                if (mediasJuegos.containsKey("analis_piramide_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("analis_piramide_facil"));
                }
                if (totalJugados==0) {
                    vh.mediaFacil.setText("-");
                }
            }else{

                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");}

            if (juegosJugados.containsKey("analis_piramide_medio")) {

                vh.jugadosMedio.setText(juegosJugados.get("analis_piramide_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_piramide_medio"));

                if (mediasJuegos.containsKey("analis_piramide_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("analis_piramide_medio"));
                }
            } else{

                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("analis_piramide_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("analis_piramide_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_piramide_dificil"));

                if (mediasJuegos.containsKey("analis_piramide_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("analis_piramide_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}
            
            // Sum of the analis_piramide levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));
            
            // The overall average is read under analis_piramide.
            if (mediaGlobalJuegos.containsKey("analis_piramide")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("analis_piramide"));

            }else{
                vh.mediaTotal.setText("-");
            }

        }
        /*TRIANGULO*/
        else if (position==20){


            // Single-value row with key analis_triangulo and icon index 17, the last game of the
            // third category.
            vh.imgJuego.setBackgroundResource(listaIconos.get(17));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // Without an analis_triangulo entry the row shows error_icon, a 0 count and a dash.
            if (juegosJugados.containsKey("analis_triangulo")) {
               vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("analis_triangulo"));
                totalJugados += Integer.valueOf(juegosJugados.get("analis_triangulo"));

                if (mediasJuegos.containsKey("analis_triangulo")) {
                    vh.mediaFacil.setText(mediasJuegos.get("analis_triangulo"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*CATEGORIA 4*/
        else if (position==21){
            // Category 4 header reads index 3 of categorias and JuegosQuedan. A counter of 5 is at
            // least 3, so the hint is hidden.
            vh.textView.setText(categorias.get(3));
            int cont= Integer.valueOf(JuegosQuedan.get(3));

            if (cont>=3)
            {
                vh.txtJuegosQuedan.setVisibility(View.GONE);


            }else {
                vh.txtJuegosQuedan.setVisibility(View.VISIBLE);
                int juegosquedan=3-cont;
                vh.txtJuegosQuedan.setText(context.getString(R.string.juegos_quedan)+" " + String.valueOf(juegosquedan));
            }
        }
        /*PAREJAS*/
        else if (position==22){
            // Single-value row with key perc_parejas and icon index 18.
            vh.imgJuego.setBackgroundResource(listaIconos.get(18));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // A count of "0" under perc_parejas shows acierto_icon and a dash average.
            if (juegosJugados.containsKey("perc_parejas")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("perc_parejas"));
                totalJugados += Integer.valueOf(juegosJugados.get("perc_parejas"));

                if (mediasJuegos.containsKey("perc_parejas")) {
                    vh.mediaFacil.setText(mediasJuegos.get("perc_parejas"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*OBSERVAR CUADRADOS*/
        else if (position==23){
            // Single-value row with key perc_obsv_cuad and icon index 19.
            vh.imgJuego.setBackgroundResource(listaIconos.get(19));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // The count and average come straight from the perc_obsv_cuad entries. The average is
            // shown only for a nonzero count.
            if (juegosJugados.containsKey("perc_obsv_cuad")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("perc_obsv_cuad"));
                totalJugados += Integer.valueOf(juegosJugados.get("perc_obsv_cuad"));

                if (mediasJuegos.containsKey("perc_obsv_cuad")) {
                    vh.mediaFacil.setText(mediasJuegos.get("perc_obsv_cuad"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*CUERDAS*/
        else if (position==24){

            // Rope row, icon index 20: three-level pattern with keys cuerdas_facil, cuerdas_medio
            // and cuerdas_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(20));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            if (juegosJugados.containsKey("cuerdas_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("cuerdas_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("cuerdas_facil"));

                if (mediasJuegos.containsKey("cuerdas_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("cuerdas_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows cuerdas_medio. Easy and medium both "0" give a medium dash.
            if (juegosJugados.containsKey("cuerdas_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("cuerdas_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("cuerdas_medio"));

                if (mediasJuegos.containsKey("cuerdas_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("cuerdas_medio"));
                }
                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("cuerdas_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("cuerdas_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("cuerdas_dificil"));

                if (mediasJuegos.containsKey("cuerdas_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("cuerdas_dificil"));
                } }else{

                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");}


            // Sum of the cuerdas levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under cuerdas.
            if (mediaGlobalJuegos.containsKey("cuerdas")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("cuerdas"));

            }else{
                vh.mediaTotal.setText("-");
            }

        }
        /*ENCUENTRA NUMERO*/
        else if (position==25){
            // Single-value row with key perc_enc_num and icon index 21.
            vh.imgJuego.setBackgroundResource(listaIconos.get(21));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // A count of "2" shows 2 and the stored average. With no entry the row shows
            // error_icon, 0 and a dash.
            if (juegosJugados.containsKey("perc_enc_num")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("perc_enc_num"));
                totalJugados += Integer.valueOf(juegosJugados.get("perc_enc_num"));

                if (mediasJuegos.containsKey("perc_enc_num")) {
                    vh.mediaFacil.setText(mediasJuegos.get("perc_enc_num"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*CONTAR DIBUJOS*/
        else if (position==26){
            // Single-value row with key percep_cont_dibujos and icon index 22.
            vh.imgJuego.setBackgroundResource(listaIconos.get(22));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // The status icon, count and average all depend on percep_cont_dibujos.
            if (juegosJugados.containsKey("percep_cont_dibujos")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("percep_cont_dibujos"));
                totalJugados += Integer.valueOf(juegosJugados.get("percep_cont_dibujos"));

                if (mediasJuegos.containsKey("percep_cont_dibujos")) {
                    vh.mediaFacil.setText(mediasJuegos.get("percep_cont_dibujos"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*DIFERENCIA DE COLOR*/
        else if (position==27){
            // Single-value row with key perc_dif_color and icon index 23, the last game of the
            // fourth category.
            vh.imgJuego.setBackgroundResource(listaIconos.get(23));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // A count of "0" under perc_dif_color shows a dash in place of the stored average.
            if (juegosJugados.containsKey("perc_dif_color")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("perc_dif_color"));
                totalJugados += Integer.valueOf(juegosJugados.get("perc_dif_color"));

                if (mediasJuegos.containsKey("perc_dif_color")) {
                    vh.mediaFacil.setText(mediasJuegos.get("perc_dif_color"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*CATEGORIA 5*/
        else if (position==28){
            // Category 5 header reads index 4 of categorias and JuegosQuedan, the last entry each
            // list needs.
            vh.textView.setText(categorias.get(4));
            int cont= Integer.valueOf(JuegosQuedan.get(4));

            if (cont>=3)
            {
                vh.txtJuegosQuedan.setVisibility(View.GONE);


            }else {
                vh.txtJuegosQuedan.setVisibility(View.VISIBLE);
                int juegosquedan=3-cont;
                vh.txtJuegosQuedan.setText(context.getString(R.string.juegos_quedan)+" " + String.valueOf(juegosquedan));
            }
        }
        /*MEMORIA IMAGENES*/
        else if (position==29){
            // Image-memory row, icon index 24: three-level pattern with keys mem_imagenes_facil,
            // mem_imagenes_medio and mem_imagenes_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(24));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados = 0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);


            if (juegosJugados.containsKey("mem_imagenes_facil")) {


                vh.jugadosFacil.setText(juegosJugados.get("mem_imagenes_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_imagenes_facil"));


                if (mediasJuegos.containsKey("mem_imagenes_facil")) {
                    vh.mediaFacil.setText(mediasJuegos.get("mem_imagenes_facil"));
                }
            }else {

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows mem_imagenes_medio. A zero sum of easy and medium replaces
            // the medium average with a dash.
            if (juegosJugados.containsKey("mem_imagenes_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("mem_imagenes_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_imagenes_medio"));

                if (mediasJuegos.containsKey("mem_imagenes_medio")) {
                    vh.mediaMedio.setText(mediasJuegos.get("mem_imagenes_medio"));
                }

                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("mem_imagenes_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("mem_imagenes_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_imagenes_dificil"));

                if (mediasJuegos.containsKey("mem_imagenes_dificil")) {
                    vh.mediaDificil.setText(mediasJuegos.get("mem_imagenes_dificil"));
                }
            }else{
                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");
            }

                // Sum of the mem_imagenes levels that exist.
                vh.jugadosTotal.setText(String.valueOf(totalJugados));

                // The overall average is read under mem_imagenes.
                if (mediaGlobalJuegos.containsKey("mem_imagenes")) {
                    vh.mediaTotal.setText(mediaGlobalJuegos.get("mem_imagenes"));

                } else {
                    vh.mediaTotal.setText("-");
                }


        }
        /*SIMON*/
        else if (position==30){


            // Sequence-memory row, icon index 25: three-level pattern with keys mem_simon_facil,
            // mem_simon_medio and mem_simon_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(25));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            if (juegosJugados.containsKey("mem_simon_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("mem_simon_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_simon_facil"));

                if (mediasJuegos.containsKey("mem_simon_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("mem_simon_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows mem_simon_medio. Easy "0" with medium "1" gives 1, so the
            // medium average is shown.
            if (juegosJugados.containsKey("mem_simon_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("mem_simon_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_simon_medio"));

                if (mediasJuegos.containsKey("mem_simon_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("mem_simon_medio"));
                }

                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("mem_simon_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("mem_simon_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_simon_dificil"));

                if (mediasJuegos.containsKey("mem_simon_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("mem_simon_dificil"));

                }

            }else{
                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");
            }

            // Sum of the mem_simon levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under mem_simon.
            if (mediaGlobalJuegos.containsKey("mem_simon")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("mem_simon"));

            }else{
                vh.mediaTotal.setText("-");
            }


        }
        /*MEMORIA PAREJAS*/
        else if (position==31){


            // Pairs-memory row, icon index 26: three-level pattern with keys mem_parejas_facil,
            // mem_parejas_medio and mem_parejas_dificil.
            vh.imgJuego.setBackgroundResource(listaIconos.get(26));
            vh.facil.setText(context.getString(R.string.facil));

            int totalJugados=0;

            vh.medio.setVisibility(View.VISIBLE);
            vh.dificil.setVisibility(View.VISIBLE);
            vh.jugadosMedio.setVisibility(View.VISIBLE);
            vh.jugadosDificil.setVisibility(View.VISIBLE);
            vh.mediaMedio.setVisibility(View.VISIBLE);
            vh.mediaDificil.setVisibility(View.VISIBLE);
            vh.jugadosTotal.setVisibility(View.VISIBLE);
            vh.mediaTotal.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);




            if (juegosJugados.containsKey("mem_parejas_facil")) {

                vh.jugadosFacil.setText(juegosJugados.get("mem_parejas_facil"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_parejas_facil"));

                if (mediasJuegos.containsKey("mem_parejas_facil")){
                    vh.mediaFacil.setText(mediasJuegos.get("mem_parejas_facil"));
                } }else{

                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }

            // The status icon follows mem_parejas_medio, and the zero-sum dash applies to its
            // average.
            if (juegosJugados.containsKey("mem_parejas_medio")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosMedio.setText(juegosJugados.get("mem_parejas_medio"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_parejas_medio"));

                if (mediasJuegos.containsKey("mem_parejas_medio")){
                    vh.mediaMedio.setText(mediasJuegos.get("mem_parejas_medio"));
                }

                if (totalJugados==0) {
                    vh.mediaMedio.setText("-");
                }
            } else{
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosMedio.setText("0");
                vh.mediaMedio.setText("-");
            }

            if (juegosJugados.containsKey("mem_parejas_dificil")) {

                vh.jugadosDificil.setText(juegosJugados.get("mem_parejas_dificil"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_parejas_dificil"));

                if (mediasJuegos.containsKey("mem_parejas_dificil")){
                    vh.mediaDificil.setText(mediasJuegos.get("mem_parejas_dificil"));

                }

            }else{
                vh.jugadosDificil.setText("0");
                vh.mediaDificil.setText("-");
            }

            // Sum of the mem_parejas levels that exist.
            vh.jugadosTotal.setText(String.valueOf(totalJugados));

            // The overall average is read under mem_parejas.
            if (mediaGlobalJuegos.containsKey("mem_parejas")){
                vh.mediaTotal.setText(mediaGlobalJuegos.get("mem_parejas"));

            }else{
                vh.mediaTotal.setText("-");
            }


        }
        /*RECUERDA CUADRADOS*/
        else if (position==32){
            // Single-value row with key mem_recuerda_cuadrados and icon index 27.
            vh.imgJuego.setBackgroundResource(listaIconos.get(27));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // A count of "0" under mem_recuerda_cuadrados shows a dash. With no entry the row
            // shows error_icon and 0.
            if (juegosJugados.containsKey("mem_recuerda_cuadrados")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("mem_recuerda_cuadrados"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_recuerda_cuadrados"));

                if (mediasJuegos.containsKey("mem_recuerda_cuadrados")) {
                    vh.mediaFacil.setText(mediasJuegos.get("mem_recuerda_cuadrados"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*CUADRADO NUEVO*/
        else if (position==33){
            // Single-value row with key mem_cuadr_nuevo and icon index 28.
            vh.imgJuego.setBackgroundResource(listaIconos.get(28));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // The count and average come from mem_cuadr_nuevo. A nonzero count keeps the stored
            // average.
            if (juegosJugados.containsKey("mem_cuadr_nuevo")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("mem_cuadr_nuevo"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_cuadr_nuevo"));

                if (mediasJuegos.containsKey("mem_cuadr_nuevo")) {
                    vh.mediaFacil.setText(mediasJuegos.get("mem_cuadr_nuevo"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }
        /*ENCUENTRA IMAGEN*/
        else if (position==34){
            // Single-value row with key mem_encuentr_imagen and icon index 29, the last row and
            // the last icon index.
            vh.imgJuego.setBackgroundResource(listaIconos.get(29));
            vh.facil.setText(context.getString(R.string.total));

            int totalJugados = 0;

            vh.medio.setVisibility(View.GONE);
            vh.dificil.setVisibility(View.GONE);
            vh.jugadosMedio.setVisibility(View.GONE);
            vh.jugadosDificil.setVisibility(View.GONE);
            vh.mediaMedio.setVisibility(View.GONE);
            vh.mediaDificil.setVisibility(View.GONE);
            vh.jugadosTotal.setVisibility(View.GONE);
            vh.mediaTotal.setVisibility(View.GONE);
            vh.total.setVisibility(View.GONE);


            // With no mem_encuentr_imagen entry the row shows error_icon, a 0 count and a dash.
            if (juegosJugados.containsKey("mem_encuentr_imagen")) {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.acierto_icon);
                vh.jugadosFacil.setText(juegosJugados.get("mem_encuentr_imagen"));
                totalJugados += Integer.valueOf(juegosJugados.get("mem_encuentr_imagen"));

                if (mediasJuegos.containsKey("mem_encuentr_imagen")) {
                    vh.mediaFacil.setText(mediasJuegos.get("mem_encuentr_imagen"));
                }

                if (totalJugados == 0) {
                    vh.mediaFacil.setText("-");
                }
            } else {
                vh.imgJuegoPrueba.setBackgroundResource(R.drawable.error_icon);
                vh.jugadosFacil.setText("0");
                vh.mediaFacil.setText("-");
            }
        }

        // Returns the inflated or recycled view. A position outside 0 to 34 would match no branch
        // and come back unbound, but getCount keeps ListView inside that range.
        return convertView;
    }


    /**
     * Holds the child views of one inflated row, so binding does not search the view tree again. A
     * game-row holder fills the image, label, count and average fields. A header holder fills only
     * textView and txtJuegosQuedan.
     */
    private class ViewHolder {

        /**
         * Game icon, sized at width/6.5 and given its background from listaIconos.
         */
        ImageView imgJuego;
        ImageView imgJuegoPrueba;
        /**
         * First-column label: the easy string in three-level rows and the total string in
         * single-value rows.
         */
        TextView facil;
        TextView medio;
        TextView dificil;
        TextView total;
        /**
         * Count cells for each level, filled from juegosJugados or 0.
         */
        TextView jugadosFacil;
        TextView jugadosMedio;
        TextView jugadosDificil;
        /**
         * Sum of the level counts present, shown only in three-level rows.
         */
        TextView jugadosTotal;
        /**
         * Average cells for each level, filled from mediasJuegos or a dash.
         */
        TextView mediaFacil;
        TextView mediaMedio;
        TextView mediaDificil;
        /**
         * Overall average cell, filled from mediaGlobalJuegos or a dash.
         */
        TextView mediaTotal;
        TextView JuegoPrueba;
        TextView textView;
        TextView txtJuegosQuedan;

    }
    /**
     * Devuelve los pixeles de alto de la pantalla.
     * */
    private int getPixelsHeight(){

        // Reads the default display's metrics through WindowManager, not the resources used in
        // getView, and keeps only heightPixels.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;}

    /**
     * Devuelve los pixeles de ancho de la pantalla.
     * */
    private int getPixelsWidth(){
        // Same lookup as getPixelsHeight, keeping widthPixels instead.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * Devuelve las pulgadas que tiene la pantalla.
     * */
    private double getScreenInches(){

        // Fresh metrics on each call. getView calls this for every newly inflated row, header or
        // game.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Diagonal in inches from each axis's physical dpi. 1080 by 1920 at xdpi = ydpi = 480
        // gives 2.25 and 4.0 inches, so sqrt(5.0625 + 16) is about 4.59.
        double screenInches = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));


        // When a screen under 800 pixels wide comes out above 6 inches, the physical dpi values
        // are replaced by densityDpi for both axes. For 480 by 800 at densityDpi 240 that gives 2
        // and 3.33 inches, so about 3.89. That falls below the 6.5-inch large-text test in
        // getView.
        if ((metrics.widthPixels<800) &&(screenInches>6.0)  ) {

            // The cast keeps the division from being integer division: 500 / 240 gives 2.08 and
            // not 2.
            double pantallax = metrics.widthPixels / (double) (metrics.densityDpi);
            double pantallay = metrics.heightPixels / (double) (metrics.densityDpi);
            screenInches= Math.sqrt(Math.pow(pantallax, 2) + Math.pow(pantallay, 2));
        }

        // Returns the physical-dpi diagonal unless the width-under-800 test replaced it.
        return screenInches;

    }


}
