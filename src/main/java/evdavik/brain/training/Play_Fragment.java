/*
 * Builds the game-selection screen from a layout with five category titles and five groups of six
 * buttons, sized to the screen measurements handed to newInstance. Those measurements travel two
 * ways: static fields set immediately, and an arguments Bundle that onCreateView reads back first,
 * so a fragment recreated by the framework still gets its own numbers. The static fields are
 * shared by every instance, so a newer newInstance call replaces the values any other instance
 * sees until that instance re-reads its arguments. Sizing happens once, inside onCreateView, by
 * editing layout params before the first layout pass.
 */
package evdavik.brain.training;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Play_Fragment extends Fragment
{
    /**
     * Screen width in pixels. Every computed width and height below derives from it, and while it
     * is 0 every one of those sizes is 0.
     */
    private static int PixelsWidth = 0;
    /**
     * Used only in the check that picks the smaller 15sp title size.
     */
    private static int PixelsHeight = 0;
    /**
     * Held statically so it can outlive the fragment instance. It is read only to reach the assets
     * for the font.
     */
    private static Context ctx = null;
    private Typeface face;
    /**
     * Path inside the app's assets folder, passed to Typeface.createFromAsset.
     */
    private final String LOCATION_PATH="fonts/GOTHICB.TTF";
    /**
     * Compared with 6.5 to decide whether the category titles get the large 24sp size.
     */
    private static double _inches;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * measurements also go into the arguments Bundle.
     */
    public Play_Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores the context, screen size and inches in static fields and also in the fragment's
     * arguments Bundle, from which onCreateView restores them when the fragment is recreated.
     */
    public static Fragment newInstance(Context context,
                                       int PixelsWidthv,int PixelsHeightv,double inches) {
        Play_Fragment fragment = new Play_Fragment();
        ctx =context;
        PixelsWidth=PixelsWidthv;
        PixelsHeight=PixelsHeightv;
        _inches=inches;
        // These keys must match the getInt and getDouble calls in onCreateView exactly. A
        // mismatched key reads back as 0.
        Bundle args = new Bundle();
        args.putInt("PixelsWidth", PixelsWidthv);
        args.putInt("PixelsHeight", PixelsHeightv);
        args.putDouble("inches", inches);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Reads the measurements, loads the font, then resizes every title, container and button. All
     * lookups assume the ids exist in ma_fragment_play.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // With a null parent the inflated children still get their layout params from their
        // enclosing groups, so the getLayoutParams calls below return objects that can be edited
        // directly. The root is returned to the framework, which attaches it to the container.
        final ViewGroup root = (ViewGroup)inflater.inflate(R.layout.ma_fragment_play,null);

        // Arguments win over the static fields, so a fragment restored after recreation uses its
        // own saved values. A missing key gives 0, or 0.0 for inches.
        Bundle args = getArguments();
        if (args != null) {
            PixelsWidth = args.getInt("PixelsWidth");
            PixelsHeight = args.getInt("PixelsHeight");
            _inches = args.getDouble("inches");
        }
        // ctx is null when newInstance never ran in this process, for example after statics were
        // cleared. getActivity() is non-null while onCreateView runs.
        if (ctx == null) {
            ctx = getActivity().getApplicationContext();
        }

        try {
            // If the font asset cannot be loaded, the catch finishes the activity and starts it
            // again from its own intent. Execution still continues below with face left unset.
            face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
        } catch (Exception e) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
        }

        // The same typeface object is shared by all five category titles.
        TextView txtCatCalcu = (TextView)root.findViewById(R.id.txtCatCalcu);
        txtCatCalcu.setTypeface(face);
        TextView txtCatAgudeza = (TextView)root.findViewById(R.id.txtCatAgudeza);
        txtCatAgudeza.setTypeface(face);
        TextView txtCatAnalisis = (TextView)root.findViewById(R.id.txtCatAnalisis);
        txtCatAnalisis.setTypeface(face);
        TextView txtCatPercep = (TextView)root.findViewById(R.id.txtCatPercep);
        txtCatPercep.setTypeface(face);
        TextView txtCatMem = (TextView)root.findViewById(R.id.txtCatMem);
        txtCatMem.setTypeface(face);

        // One variable is reused for all five button containers, since each gets the same width.
        RelativeLayout relativeLayout;
        ViewGroup.LayoutParams layoutParams;
        relativeLayout = (RelativeLayout) root.findViewById(R.id.rlBotonesCalculo);
        layoutParams = relativeLayout.getLayoutParams();
        // Each container takes 90% of the width, truncated: with 1080 px, 1080 * 0.9 = 972.
        layoutParams.width = (int)(PixelsWidth * 0.9);

        relativeLayout = (RelativeLayout) root.findViewById(R.id.rlBotonesAgud);
        layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth * 0.9);

        relativeLayout = (RelativeLayout) root.findViewById(R.id.rlBotonesAnalis);
        layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth * 0.9);

        relativeLayout = (RelativeLayout) root.findViewById(R.id.rlBotonesPercep);
        layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth * 0.9);

        relativeLayout = (RelativeLayout) root.findViewById(R.id.rlBotonesMem);
        layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth * 0.9);

        // Game buttons are square, sized from the screen width
        Button btnCalcu1 = (Button)root.findViewById(R.id.btnCalcu1);
        // Buttons are sized by double division and then truncated: 1080 / 4.55 = 237.36, so 237
        // px. Both getLayoutParams calls return the same params object, so width and height end up
        // equal.
        layoutParams = btnCalcu1.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnCalcu1.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnCalcu2 = (Button)root.findViewById(R.id.btnCalcu2);
        layoutParams = btnCalcu2.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnCalcu2.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnCalcu3 = (Button)root.findViewById(R.id.btnCalcu3);
        layoutParams = btnCalcu3.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnCalcu3.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnCalcu4 = (Button)root.findViewById(R.id.btnCalcu4);
        layoutParams = btnCalcu4.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnCalcu4.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnCalcu5 = (Button)root.findViewById(R.id.btnCalcu5);
        layoutParams = btnCalcu5.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnCalcu5.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnCalcu6 = (Button)root.findViewById(R.id.btnCalcu6);
        layoutParams = btnCalcu6.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnCalcu6.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        // The btnAgu group gets the same square size as the btnCalcu group.
        Button btnAgu1 = (Button)root.findViewById(R.id.btnAgu1);
        layoutParams = btnAgu1.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAgu1.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAgu2 = (Button)root.findViewById(R.id.btnAgu2);
        layoutParams = btnAgu2.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAgu2.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAgu3 = (Button)root.findViewById(R.id.btnAgu3);
        layoutParams = btnAgu3.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAgu3.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAgu4 = (Button)root.findViewById(R.id.btnAgu4);
        layoutParams = btnAgu4.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAgu4.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAgu5 = (Button)root.findViewById(R.id.btnAgu5);
        layoutParams = btnAgu5.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAgu5.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAgu6 = (Button)root.findViewById(R.id.btnAgu6);
        layoutParams = btnAgu6.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAgu6.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        // The btnAnalis group is sized the same way.
        Button btnAnalis1 = (Button)root.findViewById(R.id.btnAnalis1);
        layoutParams = btnAnalis1.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAnalis1.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAnalis2 = (Button)root.findViewById(R.id.btnAnalis2);
        layoutParams = btnAnalis2.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAnalis2.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAnalis3 = (Button)root.findViewById(R.id.btnAnalis3);
        layoutParams = btnAnalis3.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAnalis3.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAnalis4 = (Button)root.findViewById(R.id.btnAnalis4);
        layoutParams = btnAnalis4.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAnalis4.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAnalis5 = (Button)root.findViewById(R.id.btnAnalis5);
        layoutParams = btnAnalis5.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAnalis5.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnAnalis6 = (Button)root.findViewById(R.id.btnAnalis6);
        layoutParams = btnAnalis6.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnAnalis6.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        // The btnPerc group is sized the same way.
        Button btnPerc1 = (Button)root.findViewById(R.id.btnPerc1);
        layoutParams = btnPerc1.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnPerc1.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnPerc2 = (Button)root.findViewById(R.id.btnPerc2);
        layoutParams = btnPerc2.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnPerc2.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnPerc3 = (Button)root.findViewById(R.id.btnPerc3);
        layoutParams = btnPerc3.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnPerc3.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnPerc4 = (Button)root.findViewById(R.id.btnPerc4);
        layoutParams = btnPerc4.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnPerc4.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnPerc5 = (Button)root.findViewById(R.id.btnPerc5);
        layoutParams = btnPerc5.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnPerc5.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnPerc6 = (Button)root.findViewById(R.id.btnPerc6);
        layoutParams = btnPerc6.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnPerc6.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        // The btnMem group is sized the same way, which completes thirty buttons that all share
        // one size.
        Button btnMem1 = (Button)root.findViewById(R.id.btnMem1);
        layoutParams = btnMem1.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnMem1.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnMem2 = (Button)root.findViewById(R.id.btnMem2);
        layoutParams = btnMem2.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnMem2.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnMem3 = (Button)root.findViewById(R.id.btnMem3);
        layoutParams = btnMem3.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnMem3.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnMem4 = (Button)root.findViewById(R.id.btnMem4);
        layoutParams = btnMem4.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnMem4.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnMem5 = (Button)root.findViewById(R.id.btnMem5);
        layoutParams = btnMem5.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnMem5.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        Button btnMem6 = (Button)root.findViewById(R.id.btnMem6);
        layoutParams = btnMem6.getLayoutParams();
        layoutParams.width = (int)(PixelsWidth/4.55);
        layoutParams = btnMem6.getLayoutParams();
        layoutParams.height = (int)(PixelsWidth/4.55);

        // Larger category titles on tablets, smaller on low-resolution screens
        if (_inches > 6.5) {
            // SP units scale with the user's font-size setting, so the final pixel size can differ
            // from the number given here.
            txtCatCalcu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtCatAgudeza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtCatAnalisis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtCatPercep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtCatMem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else {
            // This height check applies only when the inches test failed, so a large tablet with a
            // short pixel height still gets 24sp.
            if (PixelsHeight < 800) {
                txtCatCalcu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtCatAgudeza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtCatAnalisis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtCatPercep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtCatMem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
        // Returns the resized view. Every size change above was made before the first measure, so
        // no extra layout request is needed.
        return root;
    }


}
