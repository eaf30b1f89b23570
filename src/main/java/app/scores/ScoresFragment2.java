/*
 * Builds a scores screen whose views are sized as fractions of the display, and shows per-category
 * score averages for one player both as text and as two scaled five-point shapes. onCreateView
 * measures the screen, styles and sizes the views in tiers chosen by physical diagonal and pixel
 * height, adds four PolygonView rings to the chart container and then calls loadScores. onResume
 * calls loadScores again on every resume after the first, and refresh calls it on demand.
 * loadScores runs two queries on the "notas" table through ScoreDatabaseHelper and groups rows by
 * game name into five categories. For each query it averages every category that has at least
 * three rows, adds an overall mean, writes the numbers to the text views and shrinks a regular
 * pentagon toward its center by those values. The two resulting point sets become StarView
 * instances, which go to a ChartTransitionTask posted 500 ms after scoreContainer is emptied.
 */
package app.scores;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.e2_2;

import app.ads.ScoreDatabaseHelper;
import config.AppFlags;
import app.signals.ChartTransitionTask;

import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

/**
 * View references are kept in public fields. loadScores reads scoreContainer and writes twelve
 * score TextViews, so it can only run after onCreateView has bound all of them.
 */
public class ScoresFragment2 extends Fragment {

    /**
     * Stays false until the first onResume returns. This lets onResume skip a second load right
     * after the one onCreateView already did.
     */
    public boolean hasResumed = false;
    public RelativeLayout chartContainer;
    public MainActivity activity;
    public ViewGroup rootView;
    /**
     * Both nicks start empty here and are emptied again by refresh(true). While either one is
     * empty, loadScores selects rows by e2_2.currentPlayerId. Only when both are set does it look
     * each one up in jugadores: playerNick for the first result set and playerNickAlt for the
     * second.
     */
    public String playerNick, playerNickAlt;
    /**
     * Static, so one value is shared by every instance of this fragment; onCreateView sets it from
     * the fragment's tag.
     */
    public static String currentPlayer;
    public View contentView;
    /**
     * Five x,y pairs, with x at even indices and y at odd ones. They hold the vertices of the
     * regular pentagon, which loadScores rebuilds on every call from the current container size.
     */
    public final float[] polygonPoints = new float[10];
    public PolygonView primaryShapeView;
    /**
     * The fields ending in Best, plus calculationScoreBestAlt, receive the second result set of
     * loadScores; the plain score fields receive the first.
     */
    public TextView calculationScore, agilityScore, otherScore,
            perceptionScore, memoryScore, averageScore, calculationScoreBest,
            agilityScoreBest, otherScoreBest, perceptionScoreBest,
            memoryScoreBest, averageScoreBest, calculationScoreBestAlt,
            titleText;
    public Animation animIn, animOut;
    public int screenWidth, screenHeight;
    public float centerX, centerY;
    /**
     * An estimate of the physical diagonal in inches. A value above 6.5 selects the largest tier
     * of text sizes and stroke widths.
     */
    public double screenDiagonalInches;
    public RelativeLayout scoreContainer;
    public Typeface typeface;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes of the XML root element are not
        // turned into layout params here.
        rootView = (ViewGroup) inflater.inflate(R.layout.scores_layout2, null);
        activity = (MainActivity) getActivity();
        contentView = activity.findViewById(android.R.id.content);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Every later size is a fraction of these two pixel counts, screenWidth and screenHeight,
        // so the layout scales with the display rather than using fixed dimensions.
        screenWidth = displayMetrics.widthPixels;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        screenHeight = displayMetrics2.heightPixels;
        DisplayMetrics displayMetrics3 = getResources().getDisplayMetrics();
        // The diagonal comes from the pixel counts divided by the physical dots per inch on each
        // axis. For example, 1080×1920 at 420 dpi gives sqrt(2.571² + 4.571²) ≈ 5.25 inches.
        double inches = Math.sqrt(Math.pow((double) (((float) displayMetrics3.widthPixels) / displayMetrics3.xdpi), 2.0d)
                + Math.pow((double) (((float) displayMetrics3.heightPixels) / displayMetrics3.ydpi), 2.0d));
        // A display narrower than 800 px that still measures over 6 inches is measured again with
        // densityDpi on both axes instead of xdpi and ydpi. For example, 720×1280 at densityDpi
        // 320 gives sqrt(4² + 2.25²) ≈ 4.59 inches.
        if (((double) displayMetrics3.widthPixels) < 800.0d && inches > 6.0d) {
            inches = Math.sqrt(
                    Math.pow(((double) displayMetrics3.heightPixels) / ((double) displayMetrics3.densityDpi), 2.0d)
                            + Math.pow(((double) displayMetrics3.widthPixels) / ((double) displayMetrics3.densityDpi), 2.0d));
        }
        screenDiagonalInches = inches;
        playerNick = "";
        playerNickAlt = "";
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        currentPlayer = getTag();
        // If either the activity or its content view is missing, the host activity finishes and is
        // started again with its own intent.
        if (activity == null || contentView == null) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
        }
        if (contentView == null) {
            contentView = activity.findViewById(android.R.id.content);
        }
        try {
            // If the font asset cannot be loaded, the same finish-and-restart path is taken.
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/GOTHICB.TTF");
        } catch (Exception e3) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
        }
        RelativeLayout card = rootView.findViewById(R.id.cardScores);
        card.getLayoutParams().width = (int) (screenWidth * 0.95);
        titleText = rootView.findViewById(R.id.tvTittleStats);
        titleText.setTypeface(typeface);
        // The title shows e2_2.currentPlayerNick, both here and again in every refresh call.
        titleText.setText(e2_2.currentPlayerNick);
        Button backBtn = rootView.findViewById(R.id.bt_return_from_score);
        // The back button is a square whose side is one eleventh of the width, e.g. 1080 / 11 = 98
        // px.
        backBtn.getLayoutParams().width = screenWidth / 11;
        backBtn.getLayoutParams().height = screenWidth / 11;
        View actionBar = rootView.findViewById(R.id.rlyAction);
        actionBar.getLayoutParams().width = (int) (screenWidth * 0.26);
        actionBar.getLayoutParams().height = (int) (screenWidth * 0.11);
        // Every clickable view gets a PopupMenuClickListener with its own code: 0 for the action
        // bar, 1 for the best-score button, 2 for the current-score button, 3 for help and 4 for
        // info.
        actionBar.setOnClickListener(new PopupMenuClickListener(this, 0));
        TextView titleAlt = rootView.findViewById(R.id.tvTitleScoreAlt);
        titleAlt.setTypeface(typeface);
        calculationScore = rootView.findViewById(R.id.tvCalculationScoreAlt);
        calculationScore.setTypeface(typeface);
        calculationScoreBestAlt = rootView.findViewById(R.id.tvCalculationScoreBestAlt);
        calculationScoreBestAlt.setTypeface(typeface);
        TextView calculationLabel = rootView.findViewById(R.id.tvCalculation);
        calculationLabel.setTypeface(typeface);
        agilityScore = rootView.findViewById(R.id.tvAgilScoreAlt);
        agilityScore.setTypeface(typeface);
        agilityScoreBest = rootView.findViewById(R.id.tvAgilScoreBestAlt);
        agilityScoreBest.setTypeface(typeface);
        TextView agilityLabel = rootView.findViewById(R.id.tvAgilAlt);
        agilityLabel.setTypeface(typeface);
        otherScore = rootView.findViewById(R.id.tvOtherScoreAlt);
        otherScore.setTypeface(typeface);
        otherScoreBest = rootView.findViewById(R.id.tvOtherScoreBestAlt);
        otherScoreBest.setTypeface(typeface);
        TextView otherLabel = rootView.findViewById(R.id.tvOther);
        otherLabel.setTypeface(typeface);
        perceptionScore = rootView.findViewById(R.id.tvPercScoreAlt);
        perceptionScore.setTypeface(typeface);
        perceptionScoreBest = rootView.findViewById(R.id.tvPercScoreBestAlt);
        perceptionScoreBest.setTypeface(typeface);
        TextView perceptionLabel = rootView.findViewById(R.id.tvPercep);
        perceptionLabel.setTypeface(typeface);
        memoryScore = rootView.findViewById(R.id.tvMemScoreAlt);
        memoryScore.setTypeface(typeface);
        memoryScoreBest = rootView.findViewById(R.id.tvMemScoreBestAlt);
        memoryScoreBest.setTypeface(typeface);
        averageScore = rootView.findViewById(R.id.tvScoreAverage);
        averageScore.setTypeface(typeface);
        averageScoreBest = rootView.findViewById(R.id.tvScoreAverageBest);
        averageScoreBest.setTypeface(typeface);
        calculationScoreBest = rootView.findViewById(R.id.tvBestCalculationScore);
        calculationScoreBest.setTypeface(typeface);
        // Both animations load the same resource, but they are separate Animation objects, so each
        // keeps its own timing state.
        animIn = AnimationUtils.loadAnimation(getActivity(), R.anim.comprobante_anim);
        animOut = AnimationUtils.loadAnimation(getActivity(), R.anim.comprobante_anim);
        RelativeLayout rlyScores = rootView.findViewById(R.id.rlyScores);
        rlyScores.getLayoutParams().width = (int) (screenWidth * 0.95);
        Button btBestScore = rootView.findViewById(R.id.btVerMejorNota);
        btBestScore.setTypeface(typeface);
        // Each score button takes half the score panel's width. On a 1080 px screen that is 1080 ×
        // 0.95 = 1026, giving 513 px per button.
        btBestScore.getLayoutParams().width = rlyScores.getLayoutParams().width / 2;
        btBestScore.getLayoutParams().height = screenHeight / 11;
        btBestScore.setOnClickListener(new PopupMenuClickListener(this, 1));
        Button btCurrentScore = rootView.findViewById(R.id.btVerNotaAct);
        btCurrentScore.setTypeface(typeface);
        btCurrentScore.getLayoutParams().width = rlyScores.getLayoutParams().width / 2;
        btCurrentScore.getLayoutParams().height = screenHeight / 11;
        btCurrentScore.setOnClickListener(new PopupMenuClickListener(this, 2));
        TextView titleBest = rootView.findViewById(R.id.tvTitleBestNota);
        titleBest.setTypeface(typeface);
        TextView titleActual = rootView.findViewById(R.id.tvTitleActualNota);
        titleActual.setTypeface(typeface);
        // With this flag set, both score buttons are hidden and then btBestScore is made visible
        // again. The screen therefore shows the monthly-average button and the best-score button,
        // but not the current-score button.
        if (AppFlags.adsRemoved) {
            btCurrentScore.setVisibility(View.GONE);
            btBestScore.setVisibility(View.GONE);
            Button btMonthlyAvg = rootView.findViewById(R.id.btSeeMediaMensual);
            btMonthlyAvg.getLayoutParams().width = (int) (((double) screenWidth) * 0.65d);
            btMonthlyAvg.getLayoutParams().height = screenHeight / 11;
            btMonthlyAvg.setTypeface(typeface);
            // These params are changed in place: a centering rule is added, and in the smallest
            // tier a top margin is set. They are then handed back through setLayoutParams so the
            // changes apply.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btMonthlyAvg.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The button's text size follows its own tiers: 23 sp above 6.5 inches, 14 sp with a
            // small top margin below 400 px height, and 16 sp below 900 px. Otherwise the XML size
            // is kept.
            if (screenDiagonalInches > 6.5d) {
                btMonthlyAvg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
            } else if (screenHeight < 400) {
                params.setMargins(0, screenHeight / 65, 0, 0);
                btMonthlyAvg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            } else if (screenHeight < 900) {
                btMonthlyAvg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }
            btMonthlyAvg.setLayoutParams(params);
            btMonthlyAvg.setVisibility(View.VISIBLE);
            btBestScore.setVisibility(View.VISIBLE);
            // LevelSetupListener receives the monthly button, the best-score button and both title
            // views, so its click handling can change all four.
            btMonthlyAvg.setOnClickListener(new LevelSetupListener(this, btMonthlyAvg, btBestScore, titleBest, titleActual));
        }
        chartContainer = rootView.findViewById(R.id.rlyScoreChart);
        // The chart area and scoreContainer share a height of screenHeight / 2.3, e.g. 1920 / 2.3
        // = 834 px. loadScores derives its center and radius from scoreContainer's height.
        chartContainer.getLayoutParams().height = (int) (((double) screenHeight) / 2.3d);
        scoreContainer = rootView.findViewById(R.id.rlyPrincipal);
        scoreContainer.getLayoutParams().height = (int) (((double) screenHeight) / 2.3d);
        int primaryStroke, secondaryStroke;
        // Stroke widths come in three tiers: 6/3 dp on large screens, 3/1 dp below 900 px height,
        // and 4/1 dp otherwise. Each is converted to pixels by dipToPixels.
        if (screenDiagonalInches > 6.5d) {
            primaryStroke = dipToPixels(6);
            secondaryStroke = dipToPixels(3);
        } else if (screenHeight < 900) {
            primaryStroke = dipToPixels(3);
            secondaryStroke = dipToPixels(1);
        } else {
            primaryStroke = dipToPixels(4);
            secondaryStroke = dipToPixels(1);
        }
        // The outer ring uses ratio 0.4, the same 0.4 factor that loadScores applies to the
        // shorter side for the pentagon radius. It also gets the thicker stroke and a true flag.
        primaryShapeView = new PolygonView(getActivity(), chartContainer.getLayoutParams().height, primaryStroke, true);
        primaryShapeView.setShapeRadiusRatio(0.4f);
        chartContainer.addView(primaryShapeView);
        // Three inner rings at ratios 0.3, 0.2 and 0.1 share the thinner stroke and a false flag.
        // They are added after the outer ring, so they sit above it in the container's drawing
        // order.
        PolygonView secondaryShapeA = new PolygonView(getActivity(), chartContainer.getLayoutParams().height, secondaryStroke, false);
        secondaryShapeA.setShapeRadiusRatio(0.3f);
        PolygonView secondaryShapeB = new PolygonView(getActivity(), chartContainer.getLayoutParams().height, secondaryStroke, false);
        secondaryShapeB.setShapeRadiusRatio(0.2f);
        PolygonView secondaryShapeC = new PolygonView(getActivity(), chartContainer.getLayoutParams().height, secondaryStroke, false);
        secondaryShapeC.setShapeRadiusRatio(0.1f);
        chartContainer.addView(secondaryShapeA);
        chartContainer.addView(secondaryShapeB);
        chartContainer.addView(secondaryShapeC);
        RelativeLayout chartTextRow = rootView.findViewById(R.id.rlyNotasTexto);
        RelativeLayout.LayoutParams chartTextParams = (RelativeLayout.LayoutParams) chartTextRow.getLayoutParams();
        chartTextParams.setMargins(0, screenHeight / 40, 0, 0);
        RelativeLayout gameTypeStats = rootView.findViewById(R.id.rlyNotasTipo);
        RelativeLayout.LayoutParams gameTypeParams = (RelativeLayout.LayoutParams) gameTypeStats.getLayoutParams();
        // The category and level rows are inset by one twenty-fifth of the width and height, e.g.
        // 43 px and 77 px on 1080×1920.
        gameTypeParams.setMargins(screenWidth / 25, screenHeight / 25, 0, 0);
        RelativeLayout levelStats = rootView.findViewById(R.id.rlyNotasNivel);
        RelativeLayout.LayoutParams levelParams = (RelativeLayout.LayoutParams) levelStats.getLayoutParams();
        levelParams.setMargins(0, screenHeight / 25, screenWidth / 25, 0);
        RelativeLayout gameTypeColor = rootView.findViewById(R.id.rlyNotasColorNota);
        RelativeLayout.LayoutParams gameTypeColorParams = (RelativeLayout.LayoutParams) gameTypeColor.getLayoutParams();
        // The negative top margin of screenHeight / 12 (−160 px at 1920 px height) pulls the color
        // rows upward, so they overlap the space of the rows laid out before them.
        gameTypeColorParams.setMargins(screenWidth / 25, (-screenHeight) / 12, 0, 0);
        RelativeLayout levelColor = rootView.findViewById(R.id.rlyNotasColorNivel);
        RelativeLayout.LayoutParams levelColorParams = (RelativeLayout.LayoutParams) levelColor.getLayoutParams();
        levelColorParams.setMargins(0, (-screenHeight) / 12, screenWidth / 25, 0);
        // Text sizes follow three tiers: more than 6.5 inches, under 500 px height, and under 900
        // px height. Taller small screens keep the sizes set in the XML.
        if (screenDiagonalInches > 6.5d) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
            titleBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
            titleActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
            titleAlt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
            calculationScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            calculationScoreBestAlt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            calculationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
            agilityScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            agilityScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            agilityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
            otherScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            otherScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            otherLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
            perceptionScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            perceptionScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            perceptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
            memoryScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            memoryScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
            calculationScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
            averageScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
            averageScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
            btBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
            btCurrentScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
        } else if (screenHeight < 500) {
            // Only the under-500 px tier also shrinks the score panel's top margin, to
            // screenHeight / 65.
            RelativeLayout.LayoutParams scoresParams = (RelativeLayout.LayoutParams) rlyScores.getLayoutParams();
            scoresParams.setMargins(0, screenHeight / 65, 0, 0);
            rlyScores.setLayoutParams(scoresParams);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            titleBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            titleActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            titleAlt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            calculationScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            calculationScoreBestAlt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            calculationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            agilityScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            agilityScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            agilityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            otherScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            otherScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            otherLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            perceptionScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            perceptionScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            perceptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            memoryScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            memoryScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            calculationScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            averageScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            averageScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            btBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            btCurrentScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        } else if (screenHeight < 900) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            titleBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            titleActual.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            titleAlt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            calculationScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            calculationScoreBestAlt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            calculationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            agilityScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            agilityScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            agilityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            otherScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            otherScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            otherLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            perceptionScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            perceptionScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            perceptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            memoryScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            memoryScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            calculationScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            averageScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            averageScoreBest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            btBestScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            btCurrentScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        }
        // Must stay after the lines that bind scoreContainer and the score TextViews, because
        // loadScores uses all of them.
        loadScores();
        RelativeLayout scoreHeaderRow = rootView.findViewById(R.id.rlyScoreTitle);
        scoreHeaderRow.getLayoutParams().width = (int) (screenWidth * 0.45);
        RelativeLayout.LayoutParams scoreHeaderParams = (RelativeLayout.LayoutParams) scoreHeaderRow.getLayoutParams();
        // The header's top margin is screenHeight / 40, e.g. 48 px at 1920. Under 500 px it is
        // replaced by screenHeight / 65, e.g. 7 px at 480.
        scoreHeaderParams.setMargins(0, screenHeight / 40, 0, 0);
        if (screenHeight < 500) {
            scoreHeaderParams.setMargins(0, screenHeight / 65, 0, 0);
        }
        scoreHeaderRow.setLayoutParams(scoreHeaderParams);
        Button helpBtn = rootView.findViewById(R.id.bt_aiuda);
        // The help and info buttons share one size, 12% by 8% of the width.
        helpBtn.getLayoutParams().width = (int) (screenWidth * 0.12);
        helpBtn.getLayoutParams().height = (int) (screenWidth * 0.08);
        helpBtn.setOnClickListener(new PopupMenuClickListener(this, 3));
        Button infoBtn = rootView.findViewById(R.id.bt_info);
        infoBtn.getLayoutParams().width = (int) (screenWidth * 0.12);
        infoBtn.getLayoutParams().height = (int) (screenWidth * 0.08);
        infoBtn.setOnClickListener(new PopupMenuClickListener(this, 4));
        ImageView logo = rootView.findViewById(R.id.iv_logo_score1);
        logo.getLayoutParams().width = (int) (screenWidth * 0.12);
        logo.getLayoutParams().height = (int) (screenWidth * 0.12);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Scores reload from the second call on. Not gated on "not_actualiz": the score list
        // page sets it back to true when it is seen first after a game.
        if (hasResumed) {
            loadScores();
        }
        hasResumed = true;
    }

    /**
     * Converts dp to pixels with the current display density; the cast truncates toward zero. At
     * density 2.625, 3 dp becomes 7.875 and returns 7.
     */
    public final int dipToPixels(int dip) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
    }

    /**
     * Re-reads the title nick and reloads both score sets. With true, it also empties both nicks
     * and the two title texts that show them.
     */
    public final void refresh(boolean clearPlayerName) {
        // Any exception is caught and ignored, so a failed lookup or reload leaves the previous
        // text and chart on screen.
        try {
            // If titleText was never bound, it is looked up again in rootView and given the font
            // before use.
            if (titleText == null) {
                titleText = rootView.findViewById(R.id.tvTittleStats);
                titleText.setTypeface(typeface);
            }
            titleText.setText(e2_2.currentPlayerNick);
            loadScores();
            // The nicks are cleared after the reload, so the reload just done still used the
            // earlier nicks. The next loadScores call will select rows by e2_2.currentPlayerId.
            if (clearPlayerName) {
                playerNick = "";
                playerNickAlt = "";
                ((TextView) rootView.findViewById(R.id.tvTitleBestNota)).setText(playerNick);
                ((TextView) rootView.findViewById(R.id.tvTitleActualNota)).setText(playerNickAlt);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the same pipeline twice: query, sort rows into categories, average, show as text, then
     * scale the pentagon. The first pass fills firstValues and metricsA, the second fills
     * secondValues and metricsB. It opens its own database connection for each pass and closes it
     * before writing to the views.
     */
    public final void loadScores() {
        Cursor cursor;
        SQLiteDatabase db;
        float[] firstValues = new float[10];
        int width = screenWidth;
        // The chart's geometry comes from the screen width and scoreContainer's layout height.
        // onCreateView must have set that height before this call.
        int height = scoreContainer.getLayoutParams().height;
        centerX = ((float) width) / 2.0f;
        centerY = ((float) height) / 2.0f;
        // The radius is 0.4 times the shorter side. For 1080×834 that is 333.6, with the center at
        // (540, 417).
        float radius = (float) (width > height
                ? ((double) (((float) height) * 0.4f))
                : ((double) (((float) width) * 0.4f)));
        // Vertex 0 lies at angle 0, straight right of the center, e.g. (873.6, 417). On the y-down
        // view canvas, increasing angles run clockwise.
        polygonPoints[0] = (float) (((double) centerX) + (((double) radius) * Math.cos(0.0)));
        polygonPoints[1] = (float) (((double) centerY) + (((double) radius) * Math.sin(0.0)));
        int pointIndex = 2;
        for (int i = 1; i < 5; i++) {
            // one fifth of a full turn per vertex
            double angle = 1.2566370614359172d * (double) i;
            // For i = 1 the angle is 72°, giving about (540 + 333.6·0.309, 417 + 333.6·0.951) ≈
            // (643.1, 734.3).
            polygonPoints[pointIndex] = (float) (((double) centerX) + (((double) radius) * Math.cos(angle)));
            polygonPoints[pointIndex + 1] = (float) (((double) centerY) + (((double) radius) * Math.sin(angle)));
            pointIndex += 2;
        }
        // Slots 0 to 4 hold memory, perception, agility, calculation and other; slot 5 holds the
        // overall mean.
        float[] metricsA = new float[6];
        // If activity was lost, it is taken from getActivity() again before the database is opened.
        if (activity != null) {
            // A new ScoreDatabaseHelper on "Puntuaciones" is created for each pass, and the
            // database is closed again once that pass's cursor is done.
            db = new ScoreDatabaseHelper(activity, "Puntuaciones").getWritableDatabase();
        } else {
            activity = (MainActivity) getActivity();
            db = new ScoreDatabaseHelper(activity, "Puntuaciones").getWritableDatabase();
        }
        // If either nick is empty, rows are selected by e2_2.currentPlayerId and media_inic. Otherwise the nick
        // is passed as a bound argument and media_actual is read.
        if (playerNick.equals("") || playerNickAlt.equals("")) {
            cursor = db.rawQuery("SELECT nom_juego,media_inic FROM notas WHERE id_jugador='" + e2_2.currentPlayerId + "'", null);
        } else {
            cursor = db.rawQuery("SELECT nom_juego,media_actual FROM notas WHERE id_jugador=(SELECT id_jugador FROM jugadores WHERE nick=?)",
                    new String[]{playerNick});
        }
        int memoryCount = 0;
        int perceptionCount = 0;
        int agilityCount = 0;
        int calculationCount = 0;
        int otherCount = 0;
        if (cursor.moveToFirst()) {
            // only the first three results of each category count here
            do {
                // Column 0 is the game name and column 1 is the score read as a float, as named in
                // the select list of whichever query ran.
                String game = cursor.getString(0);
                float score = cursor.getFloat(1);
                // A game beyond the third of its category is skipped, not counted elsewhere.
                if (game.equals("mem_imagenes") || game.equals("mem_simon") || game.equals("mem_parejas")
                        || game.equals("mem_recuerda_cuadrados") || game.equals("mem_cuadr_nuevo")
                        || game.equals("mem_encuentr_imagen")) {
                    // In this pass a category never counts more than three rows, so the tests
                    // below that ask for three or more mean exactly three. No ORDER BY is given,
                    // so which three rows are used follows the order SQLite returns them in.
                    if (memoryCount < 3) {
                        metricsA[0] += score;
                        memoryCount++;
                    }
                } else if (game.equals("perc_parejas") || game.equals("perc_obsv_cuad") || game.equals("cuerdas")
                        || game.equals("perc_enc_num") || game.equals("percep_cont_dibujos")
                        || game.equals("perc_dif_color")) {
                    if (perceptionCount < 3) {
                        metricsA[1] += score;
                        perceptionCount++;
                    }
                } else if (game.equals("agud_bolas") || game.equals("agu_pap_tijera") || game.equals("agu_word")
                        || game.equals("agu_agilid_numerica") || game.equals("agud_enc_numeros")
                        || game.equals("agud_cambiar_color")) {
                    if (agilityCount < 3) {
                        metricsA[2] += score;
                        agilityCount++;
                    }
                } else if (game.equals("eleg_signo") || game.equals("calculadora") || game.equals("calcu_rapid_math")
                        || game.equals("calcu_math_machine") || game.equals("calcu_math_parejas")
                        || game.equals("calc_oper_mentales")) {
                    if (calculationCount < 3) {
                        metricsA[3] += score;
                        calculationCount++;
                    }
                } else if (otherCount < 3) {
                    metricsA[4] += score;
                    otherCount++;
                }
            } while (cursor.moveToNext());
        }
        // A category with fewer than three rows becomes 0. Otherwise its sum, its count and 100
        // are passed to f_2.roundScaled, and the result is divided by 1000.
        if (memoryCount >= 3) {
            metricsA[0] = androidx.activity.f_2.roundScaled(metricsA[0], memoryCount, 100.0f) / 1000.0f;
        } else {
            metricsA[0] = 0.0f;
        }
        if (perceptionCount >= 3) {
            metricsA[1] = androidx.activity.f_2.roundScaled(metricsA[1], perceptionCount, 100.0f) / 1000.0f;
        } else {
            metricsA[1] = 0.0f;
        }
        if (agilityCount >= 3) {
            metricsA[2] = androidx.activity.f_2.roundScaled(metricsA[2], agilityCount, 100.0f) / 1000.0f;
        } else {
            metricsA[2] = 0.0f;
        }
        if (calculationCount >= 3) {
            metricsA[3] = androidx.activity.f_2.roundScaled(metricsA[3], calculationCount, 100.0f) / 1000.0f;
        } else {
            metricsA[3] = 0.0f;
        }
        if (otherCount >= 3) {
            metricsA[4] = androidx.activity.f_2.roundScaled(metricsA[4], otherCount, 100.0f) / 1000.0f;
        } else {
            metricsA[4] = 0.0f;
        }
        // Counts only the categories that had at least three rows; this number is the divisor of
        // the overall mean.
        int validAreas = 0;
        if (memoryCount >= 3) {
            validAreas = 0 + 1;
        }
        if (perceptionCount >= 3) {
            validAreas++;
        }
        if (agilityCount >= 3) {
            validAreas++;
        }
        if (calculationCount >= 3) {
            validAreas++;
        }
        if (otherCount >= 3) {
            validAreas++;
        }
        // Zeroed categories add nothing to the sum and are not in the divisor. For example, 0.512
        // and 0.7 with validAreas 2 give 0.606, which rounds to 0.61. With no valid category the
        // mean is 0, which avoids dividing by zero.
        if (validAreas != 0) {
            metricsA[5] = (metricsA[0] + metricsA[1] + metricsA[2] + metricsA[3] + metricsA[4]) / ((float) validAreas);
            metricsA[5] = ((float) Math.round(metricsA[5] * 100.0f)) / 100.0f;
        } else {
            metricsA[5] = 0.0f;
        }
        // Cursor and database are closed before any view is touched, and a new connection is
        // opened for the second pass.
        cursor.close();
        db.close();
        // Values are shown times ten with one decimal, e.g. 0.61 shows as "6.1". The format uses
        // the default locale, so the decimal separator may be a comma.
        memoryScore.setText(String.format("%.1f", metricsA[0] * 10.0f));
        perceptionScore.setText(String.format("%.1f", metricsA[1] * 10.0f));
        agilityScore.setText(String.format("%.1f", metricsA[2] * 10.0f));
        calculationScore.setText(String.format("%.1f", metricsA[3] * 10.0f));
        otherScore.setText(String.format("%.1f", metricsA[4] * 10.0f));
        averageScore.setText(String.format("%.1f", metricsA[5] * 10.0f));
        int index = 0;
        for (int k = 0; k < 5; k++) {
            int coordIndex = k * 2;
            float dx = polygonPoints[coordIndex] - centerX;
            int coordY = coordIndex + 1;
            float dy = polygonPoints[coordY] - centerY;
            // Each vertex is moved toward the center by its category value times 0.96. For a value
            // of 0.61 the factor is 0.5856, so vertex 0 moves to 540 + 333.6·0.5856 ≈ 735.4 with y
            // unchanged; a value of 0 collapses the point onto the center.
            double factor = metricsA[index] * 0.96d;
            firstValues[coordIndex] = (float) (((double) centerX) + (dx * factor));
            firstValues[coordY] = (float) (((double) centerY) + (factor * dy));
            index++;
        }
        // The first shape is built with a true flag; the second pass builds its shape with false.
        StarView starView1 = new StarView(this, getActivity(), firstValues, true);
        float[] secondValues = new float[10];
        float[] metricsB = new float[6];
        if (activity != null) {
            db = new ScoreDatabaseHelper(activity, "Puntuaciones").getWritableDatabase();
        } else {
            activity = (MainActivity) getActivity();
            db = new ScoreDatabaseHelper(activity, "Puntuaciones").getWritableDatabase();
        }
        // Unlike the first pass, this query reads media_actual in both branches, and its nick
        // branch looks up playerNickAlt.
        if (playerNick.equals("") || playerNickAlt.equals("")) {
            cursor = db.rawQuery("SELECT nom_juego,media_actual FROM notas WHERE id_jugador='" + e2_2.currentPlayerId + "'", null);
        } else {
            cursor = db.rawQuery("SELECT nom_juego,media_actual FROM notas WHERE id_jugador=(SELECT id_jugador FROM jugadores WHERE nick=?)",
                    new String[]{playerNickAlt});
        }
        memoryCount = 0;
        perceptionCount = 0;
        agilityCount = 0;
        calculationCount = 0;
        otherCount = 0;
        // This loop has no three-row cap, so every row of a category is summed and counted. A
        // category with five rows therefore reaches the scaling step below with a count of 5.
        if (cursor.moveToFirst()) {
            do {
                String game = cursor.getString(0);
                float score = cursor.getFloat(1);
                if ((game.equals("mem_imagenes") || game.equals("mem_simon") || game.equals("mem_parejas")
                        || game.equals("mem_recuerda_cuadrados") || game.equals("mem_cuadr_nuevo")
                        || game.equals("mem_encuentr_imagen"))) {
                    metricsB[0] = metricsB[0] + score;
                    memoryCount++;
                } else if (game.equals("perc_parejas") || game.equals("perc_obsv_cuad") || game.equals("cuerdas")
                        || game.equals("perc_enc_num") || game.equals("percep_cont_dibujos")
                        || game.equals("perc_dif_color")) {
                    metricsB[1] = metricsB[1] + score;
                    perceptionCount++;
                } else if (game.equals("agud_bolas") || game.equals("agu_pap_tijera") || game.equals("agu_word")
                        || game.equals("agu_agilid_numerica") || game.equals("agud_enc_numeros")
                        || game.equals("agud_cambiar_color")) {
                    metricsB[2] = metricsB[2] + score;
                    agilityCount++;
                } else if (game.equals("eleg_signo") || game.equals("calculadora") || game.equals("calcu_rapid_math")
                        || game.equals("calcu_math_machine") || game.equals("calcu_math_parejas")
                        || game.equals("calc_oper_mentales")) {
                    metricsB[3] = metricsB[3] + score;
                    calculationCount++;
                } else {
                    metricsB[4] = metricsB[4] + score;
                    otherCount++;
                }
            } while (cursor.moveToNext());
        }
        // Uses the same rule as the first pass: fewer than three rows gives 0, otherwise the value
        // comes from f_2.roundScaled divided by 1000.
        if (memoryCount >= 3) {
            metricsB[0] = androidx.activity.f_2.roundScaled(metricsB[0], memoryCount, 100.0f) / 1000.0f;
        } else {
            metricsB[0] = 0.0f;
        }
        if (perceptionCount >= 3) {
            metricsB[1] = androidx.activity.f_2.roundScaled(metricsB[1], perceptionCount, 100.0f) / 1000.0f;
        } else {
            metricsB[1] = 0.0f;
        }
        if (agilityCount >= 3) {
            metricsB[2] = androidx.activity.f_2.roundScaled(metricsB[2], agilityCount, 100.0f) / 1000.0f;
        } else {
            metricsB[2] = 0.0f;
        }
        if (calculationCount >= 3) {
            metricsB[3] = androidx.activity.f_2.roundScaled(metricsB[3], calculationCount, 100.0f) / 1000.0f;
        } else {
            metricsB[3] = 0.0f;
        }
        if (otherCount >= 3) {
            metricsB[4] = androidx.activity.f_2.roundScaled(metricsB[4], otherCount, 100.0f) / 1000.0f;
        } else {
            metricsB[4] = 0.0f;
        }
        validAreas = 0;
        if (memoryCount >= 3) {
            validAreas = 0 + 1;
        }
        if (perceptionCount >= 3) {
            validAreas++;
        }
        if (agilityCount >= 3) {
            validAreas++;
        }
        if (calculationCount >= 3) {
            validAreas++;
        }
        if (otherCount >= 3) {
            validAreas++;
        }
        if (validAreas != 0) {
            metricsB[5] = (metricsB[0] + metricsB[1] + metricsB[2] + metricsB[3] + metricsB[4]) / ((float) validAreas);
            metricsB[5] = ((float) Math.round(metricsB[5] * 100.0f)) / 100.0f;
        } else {
            metricsB[5] = 0.0f;
        }
        cursor.close();
        db.close();
        // The second pass writes to the Best views and calculationScoreBestAlt.
        memoryScoreBest.setText(String.format("%.1f", metricsB[0] * 10.0f));
        perceptionScoreBest.setText(String.format("%.1f", metricsB[1] * 10.0f));
        agilityScoreBest.setText(String.format("%.1f", metricsB[2] * 10.0f));
        calculationScoreBestAlt.setText(String.format("%.1f", metricsB[3] * 10.0f));
        otherScoreBest.setText(String.format("%.1f", metricsB[4] * 10.0f));
        averageScoreBest.setText(String.format("%.1f", metricsB[5] * 10.0f));
        index = 0;
        for (int k = 0; k < 5; k++) {
            int coordIndex = k * 2;
            float dx = polygonPoints[coordIndex] - centerX;
            int coordY = coordIndex + 1;
            float dy = polygonPoints[coordY] - centerY;
            double factor = metricsB[index] * 0.96d;
            secondValues[coordIndex] = (float) (((double) centerX) + (dx * factor));
            secondValues[coordY] = (float) (((double) centerY) + (factor * dy));
            index++;
        }
        StarView starView2 = new StarView(this, getActivity(), secondValues, false);
        // The container is emptied before the new task is scheduled; neither star view is added to
        // it here.
        scoreContainer.removeAllViews();
        // The task is posted on a Handler bound to the calling thread's looper and runs 500 ms
        // later with both star views, 15 and false. Each call to loadScores posts its own task.
        new Handler().postDelayed(new ChartTransitionTask(this, starView1, starView2, 15, false), 500L);
    }
}
