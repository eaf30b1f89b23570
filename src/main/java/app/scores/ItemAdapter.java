/*
 * Fills list rows with an icon and text taken from GameRecord entries, reusing row views through a
 * LevelViews holder stored as the view tag. The public fields are assigned from outside: items
 * gives the row count and records, backgrounds gives one drawable resource id per position, and
 * context is used for inflation, fonts and screen metrics. getView caches the screen size and
 * typeface on first use, picks text sizes once per inflated row from the screen's diagonal and
 * density, and binds the record's strings on every call.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.ads.GameRecord;
import evdavik.brain.training.R;

/* Adapter que rellena cada fila con un icono y sus textos */
public final class ItemAdapter extends BaseAdapter
{
    public Context context;	
    /**
     * Raw list read by position and cast to Integer; it needs at least as many entries as items,
     * because getView indexes it with the same position.
     */
    public ArrayList backgrounds;	
    /**
     * Raw list of GameRecord objects; it must be non-null before the list calls getCount.
     */
    public ArrayList items;
    public Typeface typeface;
    /**
     * Zero means not yet measured; getView fills both size fields the first time it runs and never
     * re-reads them afterwards, so a later rotation does not update them.
     */
    public int screenHeight;
    public int screenWidth;
    public DisplayMetrics displayMetrics;     

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
          // Returns the position itself rather than the record; callers that need the GameRecord
          // must read items directly.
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
        // BaseAdapter's default getItemViewType returns 0 and this class does not override it, so
        // the switch below always takes case 0.
        int type = getItemViewType(position);   
        LevelViews level;
        
        Context c = context;
        if (screenHeight == 0)
        {	
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
            screenHeight = displaymetrics.heightPixels; 

            DisplayMetrics displaymetrics1 = new DisplayMetrics();
            ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics1);
            screenWidth = displaymetrics1.widthPixels;
        }
        
        if(typeface == null) typeface = Typeface.createFromAsset(c.getAssets(), "fonts/GOTHIC.TTF");                  
    
        	displayMetrics = c.getResources().getDisplayMetrics();  
        
            // Layout, margins and text sizes are set only when a row is first inflated; a recycled
            // row keeps them and only has its content rebound below.
            if (convertView == null)
            {
                level = new LevelViews(); 		       	
                switch(type)
                {	
                    case 0:
                        convertView = View.inflate(c, R.layout.listitemtrophy, null);     
                        
                        level.imageView = (ImageView)convertView.findViewById(R.id.image1);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) level.imageView.getLayoutParams();
                        // The left margin is 15 dp, so density 2 gives 30 px.
                        params.setMargins((int) (c.getResources().getDisplayMetrics().density*15), 0, 0, 0);
                        level.imageView.setLayoutParams(params);
                        
                        // The icon is square, with a side equal to the screen width divided by
                        // 6.5; a width of 1080 px gives 166 px.
                        level.imageView.getLayoutParams().width = (int)(screenWidth / 6.5); 
                        level.imageView.getLayoutParams().height = (int)(screenWidth / 6.5);	
                        LinearLayout rootLayout = (LinearLayout) convertView.findViewById(R.id.root);
                        // The left padding is 10 dp, scaled the same way as the icon margin.
                        rootLayout.setPadding((int) (c.getResources().getDisplayMetrics().density*10), 0, 0, 0);
                        
                        level.firstText = (TextView)convertView.findViewById(R.id.lbl);
                        level.firstText.setTypeface(typeface);
                        level.secondText = (TextView)convertView.findViewById(R.id.desc);
                        level.secondText.setTypeface(typeface);
                        level.thirdText = (TextView)convertView.findViewById(R.id.date);
                        level.thirdText.setTypeface(typeface);   
                        level.fourthText = (TextView)convertView.findViewById(R.id.msgDescription);
                        level.fourthText.setTypeface(typeface);
                        level.fifthText = (TextView)convertView.findViewById(R.id.valueDescription);
                        level.fifthText.setTypeface(typeface);
                        level.sixthText = (TextView)convertView.findViewById(R.id.labelDescription);
                        level.sixthText.setTypeface(typeface);
                        
                        DisplayMetrics metrics = new DisplayMetrics();
                        ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);  
                        // The diagonal in inches comes from the physical dpi: 1080 x 1920 px at
                        // 420 dpi on both axes gives about 2.57 and 4.57 inches, so sqrt(6.61 +
                        // 20.9) is about 5.24.
                        double d1=Math.pow(metrics.widthPixels/metrics.xdpi,2);
                        double d2=Math.pow(metrics.heightPixels/metrics.ydpi,2);
                        double screenInches=Math.sqrt(d1+d2);

                        int scrnWidth  = metrics.widthPixels;            
						// When the width is under 800 px but the diagonal from xdpi and ydpi
						// exceeds 6 inches, the diagonal is recomputed with densityDpi for both
						// axes; for example, 600 x 1024 px at 160 dpi gives sqrt(3.75^2 + 6.4^2),
						// about 7.42 inches.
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

                        // Above 6.5 inches all six texts get 20 sp; otherwise the branches below
                        // are tried in order and the first match wins.
                        if (screenInches > 6.5)
                        {
                            level.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            level.secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            level.thirdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);  
                            level.fourthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            level.fifthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);  
                            level.sixthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        }
                        else
                        {
                            // Any of three small-or-dense cases gives 12 sp; 1080 x 1920 at 420
                            // dpi matches none of them, since neither the height 1920 nor the
                            // width 1080 is under 1000.
                            if ((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))
                            {
                                level.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                level.secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                level.thirdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); 
                                level.fourthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                level.fifthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);  
                                level.sixthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            }
                            else
                            {
                                if (screenHeight < 400)
                                {
                                    level.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                    level.secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                    level.thirdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); 
                                    level.fourthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                    level.fifthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);  
                                    level.sixthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                }
                                else
                                {
                                    // Heights from 400 to 899 px get 15 sp, as with 480 x 800 at
                                    // 240 dpi, which fails all three 12 sp tests; 900 px and above
                                    // keeps the layout's own text size.
                                    if (screenHeight < 900)
                                    {
                                        level.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                        level.secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                        level.thirdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); 
                                        level.fourthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                        level.fifthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);  
                                        level.sixthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                    }                
                                }             
                            }
                        }        
                    break; 
                }
                // The holder is stored as the tag so the else branch can recover the views without
                // calling findViewById again.
                convertView.setTag(level);
            }
            else
            {
                level = (LevelViews)convertView.getTag();
            }	

            // The value is used as a background resource id, and the cast throws
            // ClassCastException unless backgrounds holds Integer values.
            level.imageView.setBackgroundResource((Integer)backgrounds.get(position));	    	
            GameRecord rec = (GameRecord)items.get(position);
            // Only the fourth, fifth and sixth text views are bound to record fields, from
            // imageUrl, url and label.
            level.fourthText.setText(rec.imageUrl);
            level.fifthText.setText(rec.url);
            level.sixthText.setText(rec.label);
            /* Estos ejercicios ocultan el segundo y el quinto texto */
            if(rec.title.equals("calcuParesMat") || rec.title.equals("memParejas") || rec.title.equals("percEncNum") || rec.title.equals("analisPiramide"))
            {
                level.secondText.setVisibility(View.GONE);
                level.fifthText.setVisibility(View.GONE);
            }
            else
            {
                level.secondText.setVisibility(View.VISIBLE);
                level.fifthText.setVisibility(View.VISIBLE);
            }

        return convertView;
    }
}
