/*
 * Shows a list of player names, one text row per string, in the app's GOTHIC typeface. getView
 * inflates the row once, keeps its TextView in a ViewHolder tag, and picks a text size from the
 * screen pixel size, density and diagonal. The screen size is measured on the first call and
 * cached, and the typeface is loaded once.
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
import android.widget.TextView;

import java.util.ArrayList;

public class Lista_Jugadores_Adapter extends BaseAdapter {
    private Context context;
    /**
     * One row per entry, in list order; getCount() is its size.
     */
    private ArrayList<String> listaJugadores;
    private int PixelsHeight = 0;
    private int PixelsWidth = 0;
    private Typeface face;
    private DisplayMetrics metrics;
    private final String LOCATION_PATH = "fonts/GOTHIC.TTF";

    public Lista_Jugadores_Adapter(Context c, ArrayList<String> jugadores) {
        this.context = c;
        this.listaJugadores = jugadores;
    }

    @Override
    public int getCount() {
        return listaJugadores.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class ViewHolder {
        public TextView nomJug;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The screen is measured once; both dimensions are filled together.
        if(PixelsHeight == 0)
        {
            PixelsHeight = getPixelsHeight();
            PixelsWidth = getPixelsWidth();
        }

        if(face == null)
        {
            face = Typeface.createFromAsset(context.getAssets(), LOCATION_PATH);
        }

        // Re-read every call for the density tests below.
        metrics = context.getResources().getDisplayMetrics();

        // Text size is chosen only when a row is first inflated; recycled rows keep it.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.celda_lista_jugadores, null);
            holder = new ViewHolder();

            holder.nomJug = (TextView) convertView.findViewById(R.id.txtNomJug);
            holder.nomJug.setTypeface(face);
            // Diagonals over 6.5 inches are checked first and get 30 sp, ahead of every pixel and
            // density test.
            if(getScreenInches() > 6.5)
            {
                holder.nomJug.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
            }
            else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))
            {
                // Small or dense screens, such as a 900 px tall screen at xhigh density, get 14
                // sp.
                holder.nomJug.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }
            else if(PixelsHeight < 400)
            {
                holder.nomJug.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }
            else if(PixelsHeight < 900)
            {
                // Screens 400 to 899 px tall get 17 sp, and screens under 400 px that passed no
                // earlier test get 15 sp; taller ones keep the layout's size.
                holder.nomJug.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every call so a recycled row shows the name for its current position.
        holder.nomJug.setText(listaJugadores.get(position));

        return convertView;
    }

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
     * Diagonal in inches from pixels over xdpi and ydpi; below 800 px wide with a result over 6,
     * it is recomputed from densityDpi, so 600 x 1024 at densityDpi 160 gives ≈ 7.42.
     */
    private double getScreenInches()
    {
        double x = 0, y = 0;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        x = Math.pow(displaymetrics.widthPixels / displaymetrics.xdpi, 2);
        y = Math.pow(displaymetrics.heightPixels / displaymetrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        if(displaymetrics.widthPixels < 800 && screenInches > 6.0)
        {
            screenInches = Math.sqrt(Math.pow((double) displaymetrics.widthPixels / displaymetrics.densityDpi, 2) + Math.pow((double) displaymetrics.heightPixels / displaymetrics.densityDpi, 2));
        }
        return screenInches;
    }

}
