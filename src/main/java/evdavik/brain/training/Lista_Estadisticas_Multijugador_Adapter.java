/*
 * Backs a list of per-game multiplayer statistics: each row shows one game's icon and its win,
 * draw and loss counts. getView inflates a row layout once, caches its views in a ViewHolder
 * stored as the row's tag, and sizes the icon and text from the screen pixel size, density and
 * diagonal. Screen width and height are read once into fields and reused, the typeface is loaded
 * once, and the display metrics are re-read on every call. Rows are filled by position from two
 * parallel lists, so the icon list and the game list must line up index by index.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import complementos.Juego;

import java.util.ArrayList;

public class Lista_Estadisticas_Multijugador_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Drawable resource ids read with the same position as listaJuegos, so this list must hold at
     * least getCount() entries or getView throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> listaIconos;
    /**
     * Source of row data; its size alone decides getCount().
     */
    private ArrayList<Juego> listaJuegos;
    /**
     * Zero means "not measured yet"; getView fills both dimensions on its first call and keeps
     * them for the adapter's lifetime.
     */
    private int PixelsHeight = 0;
    private int PixelsWidth = 0;
    private Typeface face;
    private DisplayMetrics metrics;
    /**
     * The only view type handled; BaseAdapter's default getItemViewType returns 0, so every row
     * takes this branch.
     */
    private static final int TYPE_ITEM = 0;
    private final String LOCATION_PATH = "fonts/GOTHIC.TTF";

    public Lista_Estadisticas_Multijugador_Adapter(Context c, ArrayList<Integer> niveles, ArrayList<Juego> nivelesMulti) {
        this.context = c;
        this.listaIconos = niveles;
        this.listaJuegos = nivelesMulti;
    }

    @Override
    public int getCount() {
        return listaJuegos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the Juego at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the row's looked-up views so recycled rows skip findViewById; stored on the row with
     * setTag.
     */
    private class ViewHolder {
        public ImageView imgJuego;
        public TextView ganado;
        public TextView empatado;
        public TextView perdido;
        public LinearLayout llTextos;
        public TextView jugadosGanados;
        public TextView jugadosEmpatados;
        public TextView jugadosPerdidos;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Both sizes are filled together, so checking the height alone is enough.
        if(PixelsHeight == 0)
        {
            PixelsHeight = getPixelsHeight();
            PixelsWidth = getPixelsWidth();
        }

        if(face == null)
        {
            face = Typeface.createFromAsset(context.getAssets(), LOCATION_PATH);
        }

        // Re-read on each call; the density tests below use it.
        metrics = context.getResources().getDisplayMetrics();

        int type = getItemViewType(position);

        // A new row is inflated and styled only when there is no recycled view; styling stays with
        // the view when it is reused, so it is not repeated below.
        if (convertView == null) {
            holder = new ViewHolder();

            switch (type) {
                case TYPE_ITEM:
                    convertView = View.inflate(context, R.layout.celda_lista_estadisticas_multip, null);
                    holder.imgJuego = (ImageView) convertView.findViewById(R.id.imgJuego);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgJuego.getLayoutParams();
                    // Left margin of 15 dp, converted by dpToPx; at an xdpi of 320 that is 30 px.
                    params.setMargins(dpToPx(15), 0, 0, 0);
                    holder.imgJuego.setLayoutParams(params);
                    // The icon is square, one sixth and a half of the screen width: on a 1080 px
                    // wide screen that is (int)(1080 / 6.5) = 166 px each side.
                    holder.imgJuego.getLayoutParams().width = (int) (PixelsWidth/6.5);
                    holder.imgJuego.getLayoutParams().height = (int) (PixelsWidth/6.5);
                    holder.llTextos = (LinearLayout) convertView.findViewById(R.id.llTextos);
                    holder.llTextos.setPadding(dpToPx(10), 0, 0, 0);
                    holder.ganado = (TextView) convertView.findViewById(R.id.Ganado);
                    holder.ganado.setTypeface(face);
                    holder.empatado = (TextView) convertView.findViewById(R.id.Empatado);
                    holder.empatado.setTypeface(face);
                    holder.perdido = (TextView) convertView.findViewById(R.id.Perdido);
                    holder.perdido.setTypeface(face);
                    holder.jugadosGanados = (TextView) convertView.findViewById(R.id.jugadosGanados);
                    holder.jugadosGanados.setTypeface(face);
                    holder.jugadosEmpatados = (TextView) convertView.findViewById(R.id.jugadosEmpatados);
                    holder.jugadosEmpatados.setTypeface(face);
                    holder.jugadosPerdidos = (TextView) convertView.findViewById(R.id.jugadosPerdidos);
                    holder.jugadosPerdidos.setTypeface(face);
                    // Large screens, with a diagonal over 6.5 inches from getScreenInches, win
                    // first and get 20 sp whatever their pixel counts.
                    if(getScreenInches() > 6.5)
                    {
                        holder.ganado.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        holder.empatado.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        holder.perdido.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        holder.jugadosGanados.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        holder.jugadosEmpatados.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        holder.jugadosPerdidos.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                    }
                    else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))
                    {
                        // Reached by small or dense screens, for example a 960 px tall screen at
                        // xhigh density, which gets the smallest size, 12 sp.
                        holder.ganado.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        holder.empatado.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        holder.perdido.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        holder.jugadosGanados.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        holder.jugadosEmpatados.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        holder.jugadosPerdidos.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                    else if(PixelsHeight < 400)
                    {
                        // Only low screens under 400 px that failed the density tests above get 13
                        // sp.
                        holder.ganado.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        holder.empatado.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        holder.perdido.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        holder.jugadosGanados.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        holder.jugadosEmpatados.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        holder.jugadosPerdidos.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    }
                    else if(PixelsHeight < 900)
                    {
                        // Screens from 400 to 899 px tall get 15 sp; taller screens that match no
                        // branch keep the size set in the row layout.
                        holder.ganado.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        holder.empatado.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        holder.perdido.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        holder.jugadosGanados.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        holder.jugadosEmpatados.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        holder.jugadosPerdidos.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    }
                    break;
            }

            // Tags the holder onto the row so the else branch can recover it when this view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, replacing whatever the row showed for its earlier
        // position.
        holder.imgJuego.setBackgroundResource(listaIconos.get(position));
        Juego juego = listaJuegos.get(position);
        holder.jugadosGanados.setText(juego.getGanados());
        holder.jugadosEmpatados.setText(juego.getEmpatados());
        holder.jugadosPerdidos.setText(juego.getPerdidos());
        // Rows for these four game names hide both the draw label and the draw count.
        if(juego.getNom_juego().equals("calcuParesMat") || juego.getNom_juego().equals("memParejas") || juego.getNom_juego().equals("percEncNum") || juego.getNom_juego().equals("analisPiramide"))
        {
            holder.empatado.setVisibility(View.GONE);
            holder.jugadosEmpatados.setVisibility(View.GONE);
        }
        else
        {
            // Visibility must be reset here because a recycled row may still carry GONE from one
            // of the games above.
            holder.empatado.setVisibility(View.VISIBLE);
            holder.jugadosEmpatados.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Converts dp to px by scaling with xdpi / 160 and rounding; for example, 10 dp at an xdpi of
     * 240 gives 15 px.
     */
    public int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round((float) dp * density);
    }

    /**
     * Reads the default display's full height in pixels through the WindowManager.
     */
    private int getPixelsHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        return height;
    }

    private int getPixelsWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }

    /**
     * Estimates the screen diagonal in inches by Pythagoras on width / xdpi and height / ydpi; 720
     * x 1280 px at 320 dpi gives sqrt(2.25² + 4²) ≈ 4.59.
     */
    private double getScreenInches()
    {
        double x = 0, y = 0;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        x = Math.pow(displaymetrics.widthPixels / displaymetrics.xdpi, 2);
        y = Math.pow(displaymetrics.heightPixels / displaymetrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        // For screens under 800 px wide that measure over 6 inches, the diagonal is recomputed
        // with densityDpi instead of xdpi and ydpi; 600 x 1024 px at an xdpi of 100 first gives ≈
        // 11.87, then at densityDpi 160 gives sqrt(3.75² + 6.4²) ≈ 7.42.
        if(displaymetrics.widthPixels < 800 && screenInches > 6.0)
        {
            screenInches = Math.sqrt(Math.pow((double) displaymetrics.widthPixels / displaymetrics.densityDpi, 2) + Math.pow((double) displaymetrics.heightPixels / displaymetrics.densityDpi, 2));
        }
        return screenInches;
    }

}
