/*
 * Supplies the rows of an AdapterView: thirty fixed positions, each mapped in getView to one
 * exercise's icon, its best scores read from the scores map and its display name read from the
 * labels map. The caller must fill the public fields context, scores and labels before the widget
 * asks for views, because nothing in this class assigns them. When a row is first inflated,
 * getView measures the screen through getScreenHeight, getScreenWidth and getScreenDiagonal, sizes
 * the images and text to match, and keeps the looked-up views in a holder on the row's tag.
 * Recycled rows skip that setup and only have their content rebound. Each row's community button
 * is tagged with its position and given a ClickHandler built from this adapter.
 */
package app.scores;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.ClickHandler;

import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

import java.util.HashMap;

/**
 * Rows are not backed by a list. The position alone selects which exercise to show, so getCount,
 * getItem and getItemId only describe the index range 0 to 29, and the data itself lives in the
 * two maps below.
 */
public final class ExerciseGridAdapter extends BaseAdapter {
    /**
     * Zero means the screen has not been measured yet. getView fills this field and screenWidth
     * together on its first call, and the class never refreshes them afterwards, so row sizes
     * follow the display as it was at that first call.
     */
    public int screenHeight;
    /**
     * Base unit for the icon sizes set in getView. For example, 1080 pixels gives a 90 pixel
     * community button (width / 12) and a 180 pixel exercise image (width / 6).
     */
    public int screenWidth;
    /**
     * Reassigned from the context's resources on every getView call. Only its densityDpi is read,
     * by the text size rules that run when a row is inflated.
     */
    public DisplayMetrics metrics;
    //Recurso en donde contendremos los scores
    public HashMap<String, String>  scores;
    /**
     * Keyed by the bare exercise id for every row, including three-level ones. A present key puts
     * its value in the name field in one colour, and an absent key shows the not-played string in
     * another colour. Like scores, it must be assigned before the first getView.
     */
    public HashMap<String, String>  labels;
    public String selectedKey;
    public boolean isLoaded;
    /**
     * Needed by every method that touches the display. The three screen methods fetch the window
     * service from it, and getView inflates layouts, reads assets and resolves strings through it,
     * so it must be set before any of them is called.
     */
    public Context context;
    public MainActivity activity;
    /**
     * Created from the asset fonts/GOTHIC.TTF on the first getView that finds it null, then shared
     * by every text field of every row. The font file is therefore read once per adapter instance
     * rather than once per row.
     */
    public Typeface typeface;


    /**
     * Builds a fresh DisplayMetrics from the default display on each call, so it reports the
     * current height in pixels. getView calls it only while screenHeight is still 0.
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Same lookup as getScreenHeight, returning the width instead. getView calls both in one step,
     * so the two cached values come from the same moment.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Estimates the physical diagonal in inches from the pixel counts and the reported horizontal
     * and vertical dots per inch, using Pythagoras. For 1080 by 1920 pixels at 480 dpi on both
     * axes, the sides are 2.25 and 4 inches, so the result is the square root of 5.0625 + 16,
     * about 4.59.
     */
    public double getScreenDiagonal() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // The int pixel count is divided by a float dpi, so this is floating-point division and
        // fractions of an inch are kept.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x+y);

        // Some devices report wrong xdpi/ydpi values; fall back to densityDpi
        if(dm.widthPixels<800 && screenInches>6) {
            // The fallback applies only to screens under 800 pixels wide whose first estimate
            // exceeds 6 inches. For 720 by 1280 pixels reporting 100 dpi, the first estimate is
            // about 14.7 inches. With densityDpi 320, the sides become 1280/320 = 4 and 720/320 =
            // 2.25, giving about 4.59. The casts to double matter because densityDpi is an int:
            // 720/320 in ints would truncate to 2. The sum of squares is the same whichever side
            // goes into xDP.
            double xDP = Math.pow(dm.heightPixels / (double)dm.densityDpi, 2);
            double yDP = Math.pow(dm.widthPixels / (double)dm.densityDpi, 2);
            screenInches = Math.sqrt(xDP+yDP);
        }

        // getView calls this once per inflated row, and any value above 6.5 selects the 20 sp text
        // size there.
        return screenInches;
    }

    @Override
    public int getCount() {
        // Fixed at 30 because getView has one branch per position from 0 to 29. A higher count
        // without a matching branch would show whatever a recycled view last held, or the
        // placeholder name on a fresh one.
        return 30;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer; there is no per-row object beyond the
        // index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so it stays tied to an exercise only while the order of
        // branches in getView is unchanged.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View gView;
        ItemHolder2 holder;

        // The fields are read once per call into locals. The branches below look up keys in these
        // maps, so a map replaced on the adapter takes effect on the next getView.
        HashMap<String, String> labelsHM = this.labels;
        Context mContext = this.context;
        HashMap<String, String> scoresHM = this.scores;

        // Both dimensions are measured together on the first call and then kept. A later change of
        // screen size or orientation leaves the old values in use for sizing new rows.
        if(screenHeight==0) {
            screenHeight = getScreenHeight();
            screenWidth = getScreenWidth();
        }

        // Loaded before inflation because a new row applies the typeface to all of its text fields
        // straight away.
        if(typeface == null)
            typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/GOTHIC.TTF");

        metrics = mContext.getResources().getDisplayMetrics();

        // Only a call without a view to recycle inflates and configures a row. All sizing,
        // typeface and fixed-label setup below therefore happens once per inflated view, and the
        // holder saved on its tag lets recycled rows skip the findViewById lookups.
        if (convertView == null) {
            gView = View.inflate(mContext, R.layout.celda_lista_ranking, null);
            holder = new ItemHolder2();
            holder.communityButton = (ImageView) gView.findViewById(R.id.community_img);
            // Square button one twelfth of the screen width, for example 60 by 60 pixels on a 720
            // pixel wide screen. The layout params are changed in place, before the view is
            // attached.
            holder.communityButton.getLayoutParams().width = screenWidth / 12;
            holder.communityButton.getLayoutParams().height = screenWidth / 12;

            holder.exerciseImage = (ImageView) gView.findViewById(R.id.bola_exercise);
            // Square icon one sixth of the width, 120 pixels on a 720 pixel screen. The
            // small-density rule below may shrink it to width / 6.5.
            holder.exerciseImage.getLayoutParams().width = screenWidth / 6;
            holder.exerciseImage.getLayoutParams().height = screenWidth / 6;

            holder.communityText = (TextView) gView.findViewById(R.id.community_text);
            // Every text field gets the shared typeface here and never again, so recycled rows
            // keep it from their own inflation.
            holder.communityText.setTypeface(typeface);

            holder.exerciseName = (TextView) gView.findViewById(R.id.tx_exercise);
            holder.exerciseName.setTypeface(typeface);
            // Placeholder only. Every branch for positions 0 to 29 overwrites it with a label or
            // the not-played string.
            holder.exerciseName.setText(R.string.exercise_name_placeholder_00d0);

            holder.complexityLabel = (TextView) gView.findViewById(R.id.complexity);
            holder.complexityLabel.setTypeface(typeface);
            // The complexity text is set here and again in each branch, because a recycled view
            // may come from a row whose branch showed the other wording.
            holder.complexityLabel.setText(R.string.complexity_three_levels_018f);

            holder.secondLevelLabel = (TextView) gView.findViewById(R.id.complexity_easy);
            holder.secondLevelLabel.setTypeface(typeface);
            // The two level labels get fixed text only here. Branches change just their
            // visibility, so the text stays correct on recycled rows.
            holder.secondLevelLabel.setText(R.string.label_easy_0190);

            holder.thirdLevelLabel = (TextView) gView.findViewById(R.id.complexity_hard);
            holder.thirdLevelLabel.setTypeface(typeface);
            holder.thirdLevelLabel.setText(R.string.label_hard_018e);

            // The three score fields only get the typeface at inflation. Their text is filled by
            // the position branch, with 0 for a missing key.
            holder.firstLevelScore = (TextView) gView.findViewById(R.id.text_value_score_easy);
            holder.firstLevelScore.setTypeface(typeface);

            holder.secondLevelScore = (TextView) gView.findViewById(R.id.text_value_score_medium);
            holder.secondLevelScore.setTypeface(typeface);

            holder.thirdLevelScore = (TextView) gView.findViewById(R.id.text_value_score_hard);
            holder.thirdLevelScore.setTypeface(typeface);

            // The text size comes from the first rule that matches, checked from the largest
            // screens down. Screens estimated above 6.5 inches get 20 sp, regardless of pixel
            // counts or density.
            if(getScreenDiagonal()>6.5) {
                holder.communityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.exerciseName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.complexityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.secondLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.thirdLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.firstLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.secondLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.thirdLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            } else if ((screenHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (screenHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth <1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
                // Reached when the screen is not large and one of three conditions holds: height
                // under 500 above medium density (160); height under 1000 at extra-high density
                // (320) or more; or width under 1000 above density 400. For 540 by 960 at 320 dpi,
                // the second condition matches, so text drops to 10 sp and the icon becomes 540 /
                // 6.5 = 83.08, stored as 83 pixels.
                double factor = 6.5;
                // The cast to int truncates. For 720 pixels, 720 / 6.5 = 110.77 becomes 110,
                // against 120 from the earlier width / 6.
                holder.exerciseImage.getLayoutParams().width = (int) (screenWidth / factor);
                holder.exerciseImage.getLayoutParams().height = (int) (screenWidth / factor);

                holder.communityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.exerciseName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.complexityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.secondLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.thirdLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.firstLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.secondLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.thirdLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (screenHeight < 400) {
                // Only reached when none of the density conditions matched. For example, at 240 by
                // 320 pixels and 120 dpi, the first condition needs density above 160 and fails,
                // the other two fail as well, and a height of 320 gives 13 sp.
                holder.communityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.exerciseName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.complexityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.secondLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.thirdLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.firstLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.secondLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.thirdLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else if (screenHeight < 900) {
                // Heights from 400 to 899 get 14 sp. For example, 480 by 800 at 240 dpi is under
                // 1000 high but below extra-high density and below 400, so it lands here. Screens
                // matching no rule, such as 720 by 1280 at 320 dpi, keep the text sizes from the
                // layout file.
                holder.communityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.exerciseName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.complexityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.secondLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.thirdLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.firstLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.secondLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.thirdLevelScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            // The holder is stored only after every setting above, so a recycled view's tag always
            // holds a fully configured holder.
            gView.setTag(holder);
        } else {
            // A recycled view keeps the sizes, typeface and fixed label text from its own
            // inflation; only the per-position content below changes.
            gView = convertView;
            holder = (ItemHolder2) gView.getTag();
        }

        // Each position maps to one exercise. Every branch sets the same things: the icon, the
        // complexity text, the visibility of the second and third labels and scores, the scores
        // themselves, and the name with its colour, so nothing from a recycled row shows through.
        // Position 0 is a three-level exercise reading eleg_signo with the _facil, _medio and
        // _dificil suffixes.
        if (i == 0) {
            // The icon goes in as a background, so it is drawn at the square size chosen when the
            // row was inflated.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_eleg_signo_0165);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            // Visibility is reset to VISIBLE explicitly because the recycled view may come from a
            // single-level row that hid these fields.
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            // A missing key shows 0 rather than an empty field. For example, if only
            // eleg_signo_facil is mapped, to 120, the row reads 120, 0 and 0.
            if(scoresHM.containsKey("eleg_signo_facil"))
                holder.firstLevelScore.setText(scoresHM.get("eleg_signo_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("eleg_signo_medio"))
                holder.secondLevelScore.setText(scoresHM.get("eleg_signo_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("eleg_signo_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("eleg_signo_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            // The name colour is set on both paths, since a recycled view may still carry the
            // colour of a row in the opposite state.
            if (labelsHM.containsKey("eleg_signo")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("eleg_signo"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 1) {
            // Position 1 is a three-level exercise. Its scores come from calculadora_facil,
            // calculadora_medio and calculadora_dificil, and its name from the bare calculadora
            // key.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_calculadora_00e5);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            // Each of the three score lookups falls back to 0 on its own, so partly played
            // exercises show a mix of stored values and zeros.
            if(scoresHM.containsKey("calculadora_facil"))
                holder.firstLevelScore.setText(scoresHM.get("calculadora_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("calculadora_medio"))
                holder.secondLevelScore.setText(scoresHM.get("calculadora_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("calculadora_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("calculadora_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("calculadora")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("calculadora"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 2) {
            // Position 2 is the first single-level row, keyed by calcu_rapid_math for both its
            // score and its name. It shows the single-level complexity text.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_calcu_rapid_math_00e3);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            // GONE rather than INVISIBLE, so the hidden label and score take no space in the row.
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            // Single-level rows fill only the first score field. The hidden second and third
            // fields may still hold text from a previous binding, but they are not shown.
            if(scoresHM.containsKey("calcu_rapid_math"))
                holder.firstLevelScore.setText(scoresHM.get("calcu_rapid_math"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("calcu_rapid_math")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("calcu_rapid_math"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 3) {
            // Position 3 is single-level, with calcu_math_machine as its one score key and its
            // label key.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_calcu_math_machine_00dd);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("calcu_math_machine"))
                holder.firstLevelScore.setText(scoresHM.get("calcu_math_machine"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("calcu_math_machine")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("calcu_math_machine"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 4) {
            // Position 4 is single-level, with calcu_math_parejas for both lookups. Its visibility
            // settings repeat those of position 3, because the recycled view may come from any
            // row.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_calcu_math_parejas_00df);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("calcu_math_parejas"))
                holder.firstLevelScore.setText(scoresHM.get("calcu_math_parejas"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("calcu_math_parejas")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("calcu_math_parejas"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 5) {
            // Position 5 is single-level and keyed by calc_oper_mentales. It is the last of four
            // single-level positions in a row, from 2 to 5.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_calc_oper_mentales_00e1);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("calc_oper_mentales"))
                holder.firstLevelScore.setText(scoresHM.get("calc_oper_mentales"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("calc_oper_mentales")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("calc_oper_mentales"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 6) {
            // Position 6 switches back to three levels, using agud_bolas with the three suffixes
            // for scores and the bare agud_bolas for the name.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_agud_bolas_007d);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("agud_bolas_facil"))
                holder.firstLevelScore.setText(scoresHM.get("agud_bolas_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("agud_bolas_medio"))
                holder.secondLevelScore.setText(scoresHM.get("agud_bolas_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("agud_bolas_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("agud_bolas_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("agud_bolas")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("agud_bolas"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 7) {
            // Position 7 is single-level, keyed by agu_pap_tijera. It hides the second and third
            // fields that a recycled position 6 or 8 view would have shown.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_agu_pap_tijera_0083);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("agu_pap_tijera"))
                holder.firstLevelScore.setText(scoresHM.get("agu_pap_tijera"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("agu_pap_tijera")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("agu_pap_tijera"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 8) {
            // Position 8 is three-level, reading agu_word_facil, agu_word_medio and
            // agu_word_dificil, with agu_word as the name key.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_agu_word_0246);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("agu_word_facil"))
                holder.firstLevelScore.setText(scoresHM.get("agu_word_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("agu_word_medio"))
                holder.secondLevelScore.setText(scoresHM.get("agu_word_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("agu_word_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("agu_word_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("agu_word")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("agu_word"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 9) {
            // Position 9 is single-level, with agu_agilid_numerica as both its score key and its
            // name key.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_agu_agilid_numerica_007b);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("agu_agilid_numerica"))
                holder.firstLevelScore.setText(scoresHM.get("agu_agilid_numerica"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("agu_agilid_numerica")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("agu_agilid_numerica"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 10) {
            // Position 10 is three-level. Its score keys are agud_enc_numeros plus each suffix,
            // and its name key is agud_enc_numeros.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_agud_enc_numeros_0081);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("agud_enc_numeros_facil"))
                holder.firstLevelScore.setText(scoresHM.get("agud_enc_numeros_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("agud_enc_numeros_medio"))
                holder.secondLevelScore.setText(scoresHM.get("agud_enc_numeros_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("agud_enc_numeros_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("agud_enc_numeros_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("agud_enc_numeros")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("agud_enc_numeros"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 11) {
            // Position 11 is single-level, keyed by agud_cambiar_color for its one score and its
            // name.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_agud_cambiar_color_007f);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("agud_cambiar_color"))
                holder.firstLevelScore.setText(scoresHM.get("agud_cambiar_color"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("agud_cambiar_color")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("agud_cambiar_color"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 12) {
            // Position 12 is three-level, built on the id analis_poculto. Positions 12 to 16 all
            // show three levels.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_analis_poculto_0089);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
           
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("analis_poculto_facil"))
                holder.firstLevelScore.setText(scoresHM.get("analis_poculto_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("analis_poculto_medio"))
                holder.secondLevelScore.setText(scoresHM.get("analis_poculto_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("analis_poculto_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("analis_poculto_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("analis_poculto")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("analis_poculto"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 13) {
            // Position 13 is three-level, using analis_csecreto with the suffixes for scores and
            // bare for the name.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_analis_csecreto_0085);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("analis_csecreto_facil"))
                holder.firstLevelScore.setText(scoresHM.get("analis_csecreto_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("analis_csecreto_medio"))
                holder.secondLevelScore.setText(scoresHM.get("analis_csecreto_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("analis_csecreto_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("analis_csecreto_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("analis_csecreto")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("analis_csecreto"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 14) {
            // Position 14 is three-level, reading sudoku_facil, sudoku_medio and sudoku_dificil,
            // with the name taken from the sudoku key.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_sudoku_023b);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);

            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("sudoku_facil"))
                holder.firstLevelScore.setText(scoresHM.get("sudoku_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("sudoku_medio"))
                holder.secondLevelScore.setText(scoresHM.get("sudoku_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("sudoku_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("sudoku_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if(labelsHM.containsKey("sudoku")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("sudoku"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 15) {
            // Position 15 is three-level and keyed by analis_puzzle, with the same suffix pattern
            // as its neighbours.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_analis_puzzle_008b);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);

            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("analis_puzzle_facil"))
                holder.firstLevelScore.setText(scoresHM.get("analis_puzzle_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("analis_puzzle_medio"))
                holder.secondLevelScore.setText(scoresHM.get("analis_puzzle_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("analis_puzzle_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("analis_puzzle_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if(labelsHM.containsKey("analis_puzzle")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("analis_puzzle"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 16) {
            // Position 16 is three-level, keyed by analis_piramide. It is the last of the run of
            // three-level rows that starts at position 12.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_analis_piramide_0087);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("analis_piramide_facil"))
                holder.firstLevelScore.setText(scoresHM.get("analis_piramide_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("analis_piramide_medio"))
                holder.secondLevelScore.setText(scoresHM.get("analis_piramide_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("analis_piramide_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("analis_piramide_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("analis_piramide")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("analis_piramide"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 17) {
            // Position 17 is single-level, with analis_triangulo for both the score and the name
            // lookups.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_analis_triangulo_008d);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("analis_triangulo"))
                holder.firstLevelScore.setText(scoresHM.get("analis_triangulo"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("analis_triangulo")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("analis_triangulo"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 18) {
            // Position 18 is single-level, keyed by perc_parejas.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_perc_parejas_0215);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("perc_parejas"))
                holder.firstLevelScore.setText(scoresHM.get("perc_parejas"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("perc_parejas")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("perc_parejas"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 19) {
            // Position 19 is single-level, keyed by perc_obsv_cuad for its one score and its
            // label.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_perc_obsv_cuad_0207);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("perc_obsv_cuad"))
                holder.firstLevelScore.setText(scoresHM.get("perc_obsv_cuad"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("perc_obsv_cuad")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("perc_obsv_cuad"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 20) {
            // Position 20 is the only three-level row between 17 and 23. It reads cuerdas_facil,
            // cuerdas_medio and cuerdas_dificil, with cuerdas as the name key.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_cuerdas_0211);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("cuerdas_facil"))
                holder.firstLevelScore.setText(scoresHM.get("cuerdas_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("cuerdas_medio"))
                holder.secondLevelScore.setText(scoresHM.get("cuerdas_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("cuerdas_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("cuerdas_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("cuerdas")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("cuerdas"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 21) {
            // Position 21 is single-level, keyed by perc_enc_num.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_perc_enc_num_020d);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("perc_enc_num"))
                holder.firstLevelScore.setText(scoresHM.get("perc_enc_num"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("perc_enc_num")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("perc_enc_num"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 22) {
            // Position 22 is single-level, keyed by percep_cont_dibujos for both the score and the
            // name.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_percep_cont_dibujos_020f);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("percep_cont_dibujos"))
                holder.firstLevelScore.setText(scoresHM.get("percep_cont_dibujos"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("percep_cont_dibujos") ) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("percep_cont_dibujos"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 23) {
            // Position 23 is single-level, keyed by perc_dif_color.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_perc_dif_color_0213);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("perc_dif_color"))
                holder.firstLevelScore.setText(scoresHM.get("perc_dif_color"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("perc_dif_color") ) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("perc_dif_color"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 24) {
            // Position 24 is three-level, using mem_imagenes with the suffixes for scores and bare
            // for the name. Positions 24 to 26 all show three levels.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_mem_imagenes_01ce);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("mem_imagenes_facil"))
                holder.firstLevelScore.setText(scoresHM.get("mem_imagenes_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("mem_imagenes_medio"))
                holder.secondLevelScore.setText(scoresHM.get("mem_imagenes_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("mem_imagenes_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("mem_imagenes_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("mem_imagenes")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("mem_imagenes"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 25) {
            // Position 25 is three-level, reading mem_simon_facil, mem_simon_medio and
            // mem_simon_dificil, with mem_simon as the name key.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_mem_simon_022d);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("mem_simon_facil"))
                holder.firstLevelScore.setText(scoresHM.get("mem_simon_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("mem_simon_medio"))
                holder.secondLevelScore.setText(scoresHM.get("mem_simon_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("mem_simon_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("mem_simon_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("mem_simon")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("mem_simon"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 26) {
            // Position 26 is three-level and keyed by mem_parejas. It is the last three-level row
            // before the final single-level run.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_mem_parejas_01d0);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_three_levels_018f));
            holder.secondLevelLabel.setVisibility(View.VISIBLE);
            holder.thirdLevelLabel.setVisibility(View.VISIBLE);
            
            holder.secondLevelScore.setVisibility(View.VISIBLE);
            holder.thirdLevelScore.setVisibility(View.VISIBLE);
            if(scoresHM.containsKey("mem_parejas_facil"))
                holder.firstLevelScore.setText(scoresHM.get("mem_parejas_facil"));
            else
                holder.firstLevelScore.setText("0");

            if(scoresHM.containsKey("mem_parejas_medio"))
                holder.secondLevelScore.setText(scoresHM.get("mem_parejas_medio"));
            else
                holder.secondLevelScore.setText("0");

            if(scoresHM.containsKey("mem_parejas_dificil"))
                holder.thirdLevelScore.setText(scoresHM.get("mem_parejas_dificil"));
            else
                holder.thirdLevelScore.setText("0");

            if (labelsHM.containsKey("mem_parejas")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("mem_parejas"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 27) {
            // Position 27 is single-level, keyed by mem_recuerda_cuadrados for its score and its
            // name.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_mem_recuerda_cuadrados_01d2);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("mem_recuerda_cuadrados"))
                holder.firstLevelScore.setText(scoresHM.get("mem_recuerda_cuadrados"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("mem_recuerda_cuadrados")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("mem_recuerda_cuadrados"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 28) {
            // Position 28 is single-level, keyed by mem_cuadr_nuevo.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_mem_cuadr_nuevo_01ca);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
            
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("mem_cuadr_nuevo"))
                holder.firstLevelScore.setText(scoresHM.get("mem_cuadr_nuevo"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("mem_cuadr_nuevo")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("mem_cuadr_nuevo"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        } else if (i == 29) {
            // Position 29 is the final row, single-level and keyed by mem_encuentr_imagen. No
            // branch handles other positions, since getCount limits the index to 0 to 29.
            holder.exerciseImage.setBackgroundResource(R.drawable.icon_mem_encuentr_imagen_01cc);
            holder.complexityLabel.setText(mContext.getString(R.string.complexity_single_level_0191));
            holder.secondLevelLabel.setVisibility(View.GONE);
            holder.thirdLevelLabel.setVisibility(View.GONE);
           
            holder.secondLevelScore.setVisibility(View.GONE);
            holder.thirdLevelScore.setVisibility(View.GONE);
            if(scoresHM.containsKey("mem_encuentr_imagen"))
                holder.firstLevelScore.setText(scoresHM.get("mem_encuentr_imagen"));
            else
                holder.firstLevelScore.setText("0");

            if (labelsHM.containsKey("mem_encuentr_imagen")) {
                holder.exerciseName.setTextColor(Color.parseColor("#52666b"));
                holder.exerciseName.setText(labelsHM.get("mem_encuentr_imagen"));
            } else {
                holder.exerciseName.setTextColor(Color.parseColor("#DF0101"));
                holder.exerciseName.setText(mContext.getString(R.string.not_played_yet_01ef));
            }
        }

        // The tag and listener are set on every call, recycled rows included, so the tag always
        // holds the current position rather than the one the view was first created for.
        holder.communityButton.setTag(i);
        // A new ClickHandler, given the constant 4 and this adapter, is created for each bound row
        // and replaces any listener left on a recycled button.
        holder.communityButton.setOnClickListener(new ClickHandler(4, this));

        // The same view is returned whether it was inflated or recycled, and its holder stays on
        // the tag for the next time it is recycled.
        return gView;
    }
}
