/*
 * Shows a list of strings as single text rows, one per entry of items, using LabelViewHolder as
 * the recycled view tag. getView measures the screen once and loads the font once, sets a text
 * size only when a row is first inflated, and writes the string at that position on every call.
 */
package app.scores;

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

import evdavik.brain.training.R;

/* Adapter que rellena las filas de texto */
public final class LabelAdapter extends BaseAdapter
{
    /**
     * Entries are cast to CharSequence when bound, so every element must be one.
     */
    public final ArrayList items;
    public Typeface typeface;
    public DisplayMetrics displayMetrics;       
    public final Context context;		
    /**
     * Zero marks the size as not measured; the first getView call fills both fields from the
     * default display, and later calls reuse them.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;

    public LabelAdapter(Context context, ArrayList items)
    {	
    	this.context = context;	
        this.items = items;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position, not the string.
        return position;		
    }

    @Override
    public final long getItemId(int position)
    {
       return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {			
    	if (screenHeight == 0)
        {                
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
            screenHeight = displaymetrics.heightPixels; 

            DisplayMetrics displaymetrics1 = new DisplayMetrics();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics1);
            screenWidth = displaymetrics1.widthPixels;
        } 
    	
    	if(typeface == null) typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GOTHIC.TTF");
    	
    	displayMetrics = context.getResources().getDisplayMetrics(); 
    	
    	LabelViewHolder labelView;	
        // Only a newly inflated row has its font and text size set; a recycled row keeps both and
        // only gets new text.
        if (convertView == null)
        {        	    
            convertView = View.inflate(context, R.layout.listitemchallengescore, null);              
               
            labelView = new LabelViewHolder();    
            labelView.textView = (TextView) convertView.findViewById(R.id.text);
            labelView.textView.setTypeface(typeface);
            
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);  
            // Diagonal in inches: 720 x 1280 px at 320 dpi gives sqrt(2.25^2 + 4^2), about 4.59,
            // so the 30 sp branch is skipped.
            double d1=Math.pow(metrics.widthPixels/metrics.xdpi,2);
            double d2=Math.pow(metrics.heightPixels/metrics.ydpi,2);
            double screenInches=Math.sqrt(d1+d2);

            int scrnWidth  = metrics.widthPixels;

            // Narrow screens that report more than 6 inches are measured again with densityDpi in
            // place of xdpi and ydpi.
            if (scrnWidth < 800 && screenInches > 6)
            {
                int den = metrics.densityDpi;
                int scrnHeight = metrics.heightPixels;
                double wi = (double) scrnWidth/(double) den;
                double hi = (double) scrnHeight/(double) den;
                double x = Math.pow(wi,2);
                double y = Math.pow(hi,2);
                screenInches = Math.sqrt(x+y);
            }

            if (screenInches > 6.5)
            {
                labelView.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            }
            else
            {
                // The 720 x 1280 at 320 dpi case fails all three tests, because 1280 is not under
                // 500 or 1000 and 320 is not above DENSITY_400, so the nested checks decide.
                if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))
                {
                    labelView.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                else
                {
                    // Under 400 px tall gives 15 sp and under 900 gives 17 sp; 900 or more, as in
                    // that 1280 px example, keeps the layout's size.
                    if (screenHeight < 400)
                    {
                        labelView.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    }
                    else
                    {
                        if (screenHeight < 900)
                        {
                            labelView.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        }                
                    }             
                }
            }
            
            convertView.setTag(labelView);
            
        }
        else
        {                      
            labelView = (LabelViewHolder)convertView.getTag();
        }    		
        labelView.textView.setText((CharSequence)items.get(position));	       
        return convertView;
    }
}
