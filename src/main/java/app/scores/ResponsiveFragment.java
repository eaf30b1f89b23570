/*
 * Builds the scores screen and scales its views to the device. onCreateView inflates the layout,
 * stores the window's pixel width and height, estimates the physical diagonal from resource
 * display metrics with a densityDpi fallback, then loads a font and applies it to five labels.
 * Five row containers get 90% of screen width, thirty buttons become squares sized from width, and
 * the labels' text size is chosen from the diagonal first and the pixel height second.
 */
package app.scores;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

/**
 * Sizes the scores screen from the window size in pixels and an estimated physical diagonal in
 * inches. The values are read once, in onCreateView, when the view is built.
 */
public class ResponsiveFragment extends Fragment {

    /**
     * Set in onCreateView by casting getActivity(), so hosting this fragment in another activity
     * type fails there with a ClassCastException; it also supplies the assets for the font.
     */
    public MainActivity activity;
    /**
     * Stays null if loading the font throws on first creation, and the labels below receive it
     * either way.
     */
    public Typeface tf;
    /**
     * screenWidthPx and screenHeightPx hold the default display's width and height in pixels, and
     * screenDiagonalInches holds the diagonal in inches. All three are set in onCreateView before
     * any of them is used.
     */
    public int screenWidthPx;
    public int screenHeightPx;
    public double screenDiagonalInches;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // container; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.ma_fragment_play, null);

        activity =  (MainActivity) getActivity();

        // Each value is read into a fresh DisplayMetrics, so screenWidthPx and screenHeightPx come
        // from two separate reads of the same default display.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidthPx = metrics.widthPixels;

        metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeightPx = metrics.heightPixels;

        // The diagonal comes from these metrics, not from screenWidthPx and screenHeightPx above.
        metrics = this.getResources().getDisplayMetrics();
        // Example: 1080x1920 at xdpi and ydpi 440 gives 2.45 and 4.36 inches, a diagonal of about
        // 5.0, so the fallback below does not run.
        double widthInches = metrics.widthPixels / metrics.xdpi;
        double heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        // the reported xdpi/ydpi can be wrong on some devices; recompute with densityDpi
        if(metrics.widthPixels < 800 && diagonalInches > 6){
            int widthDp = metrics.widthPixels;
            int heightDp = metrics.heightPixels;
            double densityDpi = metrics.densityDpi;
            // Height pixels go into widthInches and width pixels into heightInches; the swap
            // leaves the sum of squares unchanged. Example: 720x1280 with xdpi and ydpi of 150
            // first estimates about 9.8 inches, then at densityDpi 320 becomes sqrt(4^2+2.25^2) ≈
            // 4.59.
            widthInches = heightDp / densityDpi;
            heightInches = widthDp / densityDpi;
            diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        }

        // The 6.5 threshold below uses this screenDiagonalInches, so text size depends on the
        // corrected estimate when the fallback ran.
        screenDiagonalInches = diagonalInches;

        // If the font asset cannot be loaded, the activity is finished and restarted with its own
        // intent, and this method still goes on to size and return the view.
        try {
            tf = Typeface.createFromAsset(activity.getAssets(), "fonts/GOTHICB.TTF");
        } catch (Exception e) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
        } // end of try catch
        TextView txt_s;

        // These five labels get the font here and, at the end of the method, possibly a new text
        // size.
        txt_s = (TextView)view.findViewById(R.id.Total);
        txt_s.setTypeface(tf);
        txt_s = (TextView)view.findViewById(R.id.Speed1);
        txt_s.setTypeface(tf);
        txt_s = (TextView)view.findViewById(R.id.Memory1);
        txt_s.setTypeface(tf);
        txt_s = (TextView)view.findViewById(R.id.Score);
        txt_s.setTypeface(tf);
        txt_s = (TextView)view.findViewById(R.id.Total1);
        txt_s.setTypeface(tf);

        RelativeLayout lvl_obj = (RelativeLayout) view.findViewById(R.id.scores_container);
        // Each row container is 90% of screen width, e.g. 972 px at 1080 or 648 px at 720.
        lvl_obj.getLayoutParams().width = (int) (screenWidthPx * 0.9);

        lvl_obj = (RelativeLayout) view.findViewById(R.id.Speed_txt);
        lvl_obj.getLayoutParams().width = (int) (screenWidthPx * 0.9);

        lvl_obj = (RelativeLayout) view.findViewById(R.id.Memory_txt);
        lvl_obj.getLayoutParams().width = (int) (screenWidthPx * 0.9);

        lvl_obj = (RelativeLayout) view.findViewById(R.id.Total_txt);
        lvl_obj.getLayoutParams().width = (int) (screenWidthPx * 0.9);

        lvl_obj = (RelativeLayout) view.findViewById(R.id.Score_txt);
        lvl_obj.getLayoutParams().width = (int) (screenWidthPx * 0.9);

        // Every button is a square with side screenWidthPx/4.55, truncated. For example,
        // 1080/4.55 ≈ 237.4, so the side is 237 px.
        Button btn_obj = (Button) view.findViewById(R.id.speedlvl1);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.speedlvl2);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.speedlvl3);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.speedlvl4);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.speedlvl5);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.speedlvl6);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        // The memory buttons use the same side as the speed buttons; at 720 px that is 720/4.55 ≈
        // 158.2, truncated to 158.
        btn_obj = (Button) view.findViewById(R.id.memorylvl1);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.memorylvl2);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.memorylvl3);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.memorylvl4);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.memorylvl5);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.memorylvl6);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.memorylvl7);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.memorylvl8);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        // The score-level, free-training, btnPerc and btnMem buttons repeat the same square size,
        // so changing the divisor means editing every width and height pair.
        btn_obj = (Button) view.findViewById(R.id.scorelvl1);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.scorelvl2);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.scorelvl3);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.scorelvl4);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.freetraining);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.freetraining1);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.freetraining2);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.freetraining3);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.btnPerc5);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.btnPerc6);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.btnMem1);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.btnMem2);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.btnMem3);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.btnMem4);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.btnMem5);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        btn_obj = (Button) view.findViewById(R.id.btnMem6);
        btn_obj.getLayoutParams().width = (int)(screenWidthPx/4.55);
        btn_obj.getLayoutParams().height = (int)(screenWidthPx/4.55);

        // screenDiagonalInches is tested first, so a large screen gets 24sp even when
        // screenHeightPx < 800. When screenDiagonalInches ≤ 6.5 and screenHeightPx ≥ 800, the text
        // sizes from the layout are kept.
        if (screenDiagonalInches > 6.5) {
            // Any diagonal estimate above 6.5 lands here whatever the pixel size, e.g. a 7.0-inch
            // estimate on a 600x1024 window.
            txt_s = (TextView) view.findViewById(R.id.Total);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txt_s = (TextView) view.findViewById(R.id.Speed1);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txt_s = (TextView) view.findViewById(R.id.Memory1);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txt_s = (TextView) view.findViewById(R.id.Score);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txt_s = (TextView) view.findViewById(R.id.Total1);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else if(screenHeightPx < 800) {
            // Reached only for diagonals of 6.5 or less with pixel height under 800, e.g. a
            // 480x760 window at about 4 inches gets 15sp.
            txt_s = (TextView)view.findViewById(R.id.Total);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txt_s = (TextView)view.findViewById(R.id.Speed1);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txt_s = (TextView)view.findViewById(R.id.Memory1);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txt_s = (TextView)view.findViewById(R.id.Score);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txt_s = (TextView)view.findViewById(R.id.Total1);
            txt_s.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }


        // The view is returned even after the font-failure restart above, with every size already
        // applied.
        return view;
    }

}
