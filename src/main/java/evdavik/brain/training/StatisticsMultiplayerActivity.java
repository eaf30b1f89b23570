/*
 * Builds the multiplayer statistics screen. onCreate first sizes the list, score and level panels
 * from the display metrics. It then queries the puntMultij rows for each of eight fixed game names
 * and the player name in e2_2.gamesPlayerName. Each game yields one GameRecord for the ItemAdapter
 * list, in the same order as the eight icons, and the rows' three level columns are summed into
 * basic, intermediate and advanced totals. Those totals give the weighted score text and the three
 * level percentages, while dpToPixels and getScreenWidth supply the sizing.
 */
package evdavik.brain.training;

import app.ads.GameRecord;
import app.ads.ScoreDatabaseHelper;

import app.scores.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.f_2;

import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import helpers.AnimationHelper;

public class StatisticsMultiplayerActivity extends Activity {

    /**
     * Holds one GameRecord per entry of the games list, in that order, and the adapter receives it
     * as items.
     */
    public ArrayList playerStats;
    public Typeface font;
    public TextView score;
    public TextView percentA;
    public TextView percentB;
    public TextView percentC;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
    }

    /**
     * Converts dp using the display's xdpi and DisplayMetrics.DENSITY_DEFAULT as inputs, so the
     * result follows the reported horizontal physical dpi rather than the logical density.
     */
    public final int dpToPixels(int dp) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        return f_2.roundScaled(displayMetrics.xdpi, DisplayMetrics.DENSITY_DEFAULT, dp);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_multiplayer_screen);
        PreferenceManager.getDefaultSharedPreferences(this);

        this.font = Typeface.createFromAsset(this.getAssets(),"fonts/GOTHICB.TTF");

        ListView lvGames = (ListView) findViewById(R.id.listaEstadMultijugador);
        int screenWidth = getScreenWidth();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        //get screen size
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // The diagonal in inches comes from pixels over dpi on each axis. For example, 1080x1920
        // at 400 dpi gives 2.7 and 4.8 inches, and sqrt(7.29 + 23.04) ≈ 5.51.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        //recompute the size with densityDpi when the reported dpi looks wrong
        int screenWidthPixels = dm.widthPixels;
        // A screen under 800 px wide that still measures over 6 inches is recomputed with
        // densityDpi on both axes. For example, 720x1280 at densityDpi 320 gives 2.25 and 4.0,
        // about 4.59 inches.
        if((screenWidthPixels<800) && (screenInches>6)){
            double xDensity = (double)dm.widthPixels/(double)dm.densityDpi;
            double yDensity = (double)dm.heightPixels/(double)dm.densityDpi;
            xDensity = Math.pow(xDensity,2);
            yDensity = Math.pow(yDensity,2);
            screenInches = Math.sqrt(xDensity+yDensity);
        }
        // The width is changed in place on the current params, and the setLayoutParams call below
        // applies it together with the top margin.
        lvGames.getLayoutParams().width = (int) (screenWidth * 0.92);

        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.icon_calculadora_00e5);
        icons.add(R.drawable.icon_calcu_math_parejas_00df);
        icons.add(R.drawable.icon_agu_pap_tijera_0083);
        icons.add(R.drawable.icon_analis_piramide_0087);
        icons.add(R.drawable.icon_perc_obsv_cuad_0207);
        icons.add(R.drawable.icon_mem_parejas_01d0);
        icons.add(R.drawable.icon_perc_dif_color_0213);
        icons.add(R.drawable.icon_perc_enc_num_020d);

        View rlPlayer = (RelativeLayout)findViewById(R.id.rlPlayerStats);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlPlayer.getLayoutParams();
        params.setMargins(0,dpToPixels(15),0,0);
        rlPlayer.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams)lvGames.getLayoutParams();
        params.setMargins(0,dpToPixels(10),0,0);
        lvGames.setLayoutParams(params);

        score = (TextView)findViewById(R.id.txtScorePlayerVal);
        score.setPadding(dpToPixels(20),0,dpToPixels(20),0);
        score.setTypeface(font);

        //statistics by level
        RelativeLayout rlPercentPlayer = (RelativeLayout)findViewById(R.id.relativeLayout);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)rlPercentPlayer.getLayoutParams();
        params1.width = (int)(screenWidth*0.87);

        // This fetches the same params object again, so the 87% width set above is applied
        // together with the margin.
        params = (RelativeLayout.LayoutParams)rlPercentPlayer.getLayoutParams();
        params.setMargins(0,dpToPixels(10),0,0);
        rlPercentPlayer.setLayoutParams(params);

        percentA = (TextView)findViewById(R.id.txtBasicVal);
        percentA.setTypeface(font);
        percentB = (TextView)findViewById(R.id.txtInterVal);
        percentB.setTypeface(font);
        percentC = (TextView)findViewById(R.id.txtAdvanVal);
        percentC.setTypeface(font);

        //text sizes by screen size
        if(screenInches>6.5){

            score.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
            percentA.setTextSize(TypedValue.COMPLEX_UNIT_SP,34);
            percentB.setTextSize(TypedValue.COMPLEX_UNIT_SP,34);
            percentC.setTextSize(TypedValue.COMPLEX_UNIT_SP,34);
        }else{
            if(screenHeight<400){
                score.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                percentA.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                percentB.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                percentC.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            }else if(screenHeight<900){
                score.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                percentA.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                percentB.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                percentC.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            }
        }

        // The shadow radius and offset are 5% of the score's text size in pixels, truncated. For
        // example, 44 px gives 2, and any size under 20 px gives 0.
        int shadowScale = (int)(score.getTextSize() * 0.05);
        score.setShadowLayer(shadowScale,shadowScale,shadowScale,Color.BLACK);
        percentA.setShadowLayer(shadowScale,shadowScale,shadowScale,Color.BLACK);
        percentB.setShadowLayer(shadowScale,shadowScale,shadowScale,Color.BLACK);
        percentC.setShadowLayer(shadowScale,shadowScale,shadowScale,Color.BLACK);

        playerStats = new ArrayList();
        ArrayList<String> games = new ArrayList<>();
        games.add("calcuCalculadora");
        games.add("calcuParesMat");
        games.add("aguPapTijera");
        games.add("analisPiramide");
        games.add("percepObsvCuad");
        games.add("memParejas");
        games.add("percDifColor");
        games.add("percEncNum");

        // One database serves all eight queries and is closed after the loop, while each cursor is
        // closed inside it.
        SQLiteDatabase db  = new ScoreDatabaseHelper(this,"Puntuaciones").getWritableDatabase();
        Cursor record;

        //calc percent per level
        int basic = 0;
        int intermediate = 0;
        int advanced = 0;
        // Every row's columns 2, 3 and 4 are parsed as integers and summed across all games, while
        // tmpM keeps only the last row read for each game.
        for(String gm : games){
            record = db.rawQuery("SELECT * FROM puntMultij WHERE nom_juego=? AND nom_jugador=?",
                    new String[]{gm, String.valueOf(e2_2.gamesPlayerName)});
            GameRecord tmpM = null;
            if(record.moveToFirst()){
                do {
                    tmpM = new GameRecord();
                    tmpM.title = record.getString(1);
                    tmpM.imageUrl = record.getString(2);
                    tmpM.url = record.getString(3);
                    tmpM.label = record.getString(4);

                    basic += Integer.parseInt(record.getString(2));
                    intermediate += Integer.parseInt(record.getString(3));
                    advanced += Integer.parseInt(record.getString(4));
                } while(record.moveToNext());
            }
            // A game with no rows still gets a record titled with its game name and "0" values, so
            // playerStats ends with eight entries that pair with the eight icons.
            if(tmpM==null){
                tmpM = new GameRecord();
                tmpM.title = gm;
                tmpM.imageUrl = "0";
                tmpM.url = "0";
                tmpM.label = "0";
            }
            playerStats.add(tmpM);
            record.close();
        }
        db.close();

        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        // Advanced counts add nothing to the score. For example, basic 2 and intermediate 3 give
        // 2*300 + 3*100 = 900, grouped by the default locale.
        score.setText(format.format(basic*300 + intermediate*100));

        int total = basic + intermediate + advanced;
        // Each level's share is rounded on its own, so the three shares can sum to 99 or 101. For
        // example, totals of 1, 1 and 1 give 33% each.
        int basicPer = (int)Math.round((double)basic/total * 100.0d);
        TextView basicVal = percentA;
        // The first two shares go through AnimationHelper with a "%" suffix, while the advanced
        // share is set directly as plain text.
        AnimationHelper.appendValueSuffixAndSetText(basicPer,new StringBuilder(),"%",basicVal);
        int interPer = (int)Math.round((double)intermediate/total * 100.0d);
        TextView interVal = percentB;
        AnimationHelper.appendValueSuffixAndSetText(interPer,new StringBuilder(),"%",interVal);
        int advPer = (int)Math.round((double)advanced/total * 100.0d);
        percentC.setText(String.valueOf(advPer) + "%");

        ItemAdapter adapter = new ItemAdapter();
        // The adapter gets zero screen dimensions and the icons as its backgrounds, paired by
        // position with playerStats.
        adapter.screenHeight = 0;
        adapter.screenWidth = 0;
        adapter.context = getApplicationContext();
        adapter.backgrounds = icons;
        adapter.items = playerStats;
        lvGames.setAdapter(adapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Returns the screen width in pixels.
     */
    public final int getScreenWidth() {
        // A new DisplayMetrics is filled from the default display on each call, the same source
        // onCreate uses for screenHeight.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
