/*
 * Runs one Sudoku game screen from level choice to scored result. onCreate sizes and styles the
 * welcome, board, number pad and results views from the screen's pixel size and physical diagonal.
 * startGame takes an unplayed puzzle of the chosen level from the "sudokus" SQLite table, gives it
 * to the board view and starts the chronometer. Number taps reach the move controller through
 * pulsarNumero, and ContinuarPressed hides the board and calls showResults, which scores the game,
 * animates the result bars and writes the score record. Pause state is shared by onPause,
 * onResume, pausar and continuarJugando through pausado and startPausadoMillis. level and m_model
 * must be set together before startGame and left alone until showResults, because one picks the
 * puzzle and score constants and the other picks the stored record.
 */
package evdavik.brain.training.Analisis;

import app.webview.compat.MultiDispatchAdapter;

import app.base.BaseGameActivity;
import app.base.DialogOkListener;

import app.ads.AdManager;
import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import common.SudokuDatabaseHelper;

import app.sudoku.model.NoteSet;
import app.sudoku.model.SudokuBoard;
import app.sudoku.model.SudokuCell;
import app.sudoku.model.SudokuMoveController;

import app.audio.PlayerReleaseListener;

import app.ui.actions.SudokuNumberClickListener;
import app.ui.actions.SudokuResetRunnable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import app.prefs.PreferencesHolder;

import helpers.AnimationHelper;

import evdavik.brain.training.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Stack;

import config.AppFlags;

import sudoku.SudokuBoardView;

/**
 * Ad, music, sign-in and score-storage members used below, such as adContainer, interstitialAd,
 * musicService, insertScore, updateScore and saveGrades, are inherited from BaseGameActivity
 * rather than declared here.
 */
public class SudokuActivity extends BaseGameActivity {
    /**
     * View that draws the puzzle and reports the selected cell; startGame binds it to the
     * controller with setGame.
     */
    public SudokuBoardView consultaBoard;
    /**
     * Move controller for the running puzzle, replaced on each startGame call; showResults reads
     * its board to clear the player's entries.
     */
    public SudokuMoveController board;
    public LinearLayout pad;
    public Chronometer crono;
    public RelativeLayout panel, panelTermino;
    public TextView txtTiempoFinal, txtTituloModo, txtModo, txtTituloDificultad, txtDificultad, txtTituloScoreExpe, txtExpe, txtTituloNivel, txtNivel, txtTablero, txtTiempoMejor;
    public ProgressBar barTiempo, barTablero, barExpe, barErrores;

    /**
     * Pixel width and height of the default display, read once in onCreate; most sizes and margins
     * below are fractions of these two values.
     */
    public int tamanioHorizontal, tamanioVertical;
    /**
     * Physical diagonal from calcularPulgadas; values above 6.5 select the large-screen sizes
     * throughout onCreate.
     */
    public double pulgadas;

    public Typeface negrita, extra_negrita, fuente_slack;
    public DisplayMetrics displayMetrics;
    /**
     * Blocks input in pulsarNumero and stops onPause from flagging a pause; startGame clears it
     * and reloads the interstitial when it was set.
     */
    public boolean terminado;

    public RelativeLayout headerIzq, cabecera, panelLateral, bordes;
    public ScrollView sv;
    public TextView txtFacil, txtMedio, txtDificil, txtbienvenida;
    public Button button_facil, button_medio, button_dificil, btn_pausa, btn_reiniciar, btn_continuar, btn_resultado;

    public Animation animacion;
    /**
     * True while the pause overlay is up; set by pausar and by onPause during a game, cleared only
     * by continuarJugando.
     */
    public boolean pausado = false;
    /**
     * elapsedRealtime at the start of the current pause; continuarJugando subtracts it from the
     * current time to shift the chronometer base.
     */
    public long startPausadoMillis = 0L;

    /**
     * Selects the scoring formula, the mode label and whether the time can set a record in
     * showResults; startGame resets it to false.
     */
    public boolean modoReloj = false;
    /**
     * showResults divides this by 1000 for display and compares it with the stored best, so it is
     * handled as milliseconds; startGame resets it to 0.
     */
    public long m_seconds = 0L;

    /**
     * Number of '0' characters in the puzzle string, counted in startGame; it is the base of the
     * score in showResults.
     */
    public int numero_casillas = 0;
    /**
     * Difficulty 1, 2 or 3; used as the dificultad value in the puzzle query and to pick the score
     * constants, bar values and leaderboard.
     */
    public int level = 1;
    // clave del juego para las puntuaciones guardadas
    public final String key = "sudoku";

    /**
     * Name of the stored score row for this difficulty; each level setter changes it in step with
     * level.
     */
    public String m_model = "sudoku_facil";
    /**
     * Passed to insertScore, updateScore and saveGrades; showResults sets it for the current game
     * and clears it when done.
     */
    public boolean datos_actualizados = false;
    /**
     * Attached to every controller created by startGame, so board events come back through this
     * adapter.
     */
    public final MultiDispatchAdapter listener = new MultiDispatchAdapter(26, this);

    //Pulsaciones de entrada
    public static void pulsarNumero(SudokuActivity activity, int num) {
        if (!activity.terminado) {
            //En la primera entrada puede ser escribir un valor o añadir una colección nueva
            try {
                // Any exception thrown in this block is caught below and only logged, and input
                // stays enabled.
                SudokuCell caja = activity.consultaBoard.getSelectedCell();
                // A value of 0 with notes that describe as "-" is an empty cell, so the number is
                // written straight in: pressing 5 on an empty cell gives value 5.
                if (caja.value == 0 && caja.notes.describe().equals("-")) {
                    activity.board.setValue(caja, num);
                } else if (caja.value != num) {
                    //Escribir sobre una colección
                    if (caja.value != 0 && caja.notes.describe().equals("-")) {
                        // A filled cell without notes turns into a cell of two notes: value 4 and
                        // a press of 7 toggles 4, then 7, into the notes and clears the value,
                        // leaving notes 4 and 7. Pressing the number the cell already holds does
                        // nothing, since the outer test fails.
                        activity.board.setNotes(caja, caja.notes.toggle(caja.value));
                        activity.board.setNotes(caja, caja.notes.toggle(num));
                        activity.board.setValue(caja, 0);
                    } else {
                        //Establecer colecciones en la celda seleccionada
                        if (!caja.notes.describe().equals("-")) {
                            // With notes present, the pressed number is toggled in or out of them.
                            activity.board.setNotes(caja, caja.notes.toggle(num));
                            // When one note is left, its describe() text has no comma and becomes
                            // the value: notes 3,8 and a press of 8 leave "3", so the cell gets
                            // value 3 and its notes are emptied.
                            if (caja.notes.describe().split(",").length == 1) {
                                String proposedOperation = caja.notes.describe().replace(",", "");
                                int proposedValue = Integer.parseInt(proposedOperation);
                                activity.board.setValue(caja, proposedValue);
                                activity.board.setNotes(caja, NoteSet.EMPTY);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The log text assumes a tap while no board cell is in use, but any exception in
                // the block lands here.
                Log.d("Error: ", "Error en Cell.getValue() al pulsar fuera del sudoku");
            }
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The incoming context passes through two wrappers before reaching the superclass, so
        // resources loaded later by the activity come from the wrapped context.
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
    }

    public void ContinuarPressed(View v) {
        // Play views are hidden before results are drawn, so no number press can reach the board
        // while it is cleared and scored.
        panelLateral.setVisibility(View.GONE);
        pad.setVisibility(View.GONE);
        consultaBoard.setVisibility(View.GONE);
        // bordes loses its child views here; onCreate only sets its top margin, and nothing else
        // in this class adds views back.
        bordes.removeAllViews();
        if(!AppFlags.adsRemoved) {
            // SudokuResetRunnable is posted 100 ms later on the main thread, and only when ads are
            // on.
            new Handler().postDelayed(new SudokuResetRunnable(this, 1), 100L);
        }
        // Any exception from showResults is caught and dropped, so a failure while scoring or
        // writing records does not close the activity.
        try{showResults();}catch (Exception e){}
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Recorded when not already paused so continuarJugando can move the chronometer base
        // forward by the time spent away.
        if (!pausado) {
            startPausadoMillis = SystemClock.elapsedRealtime();
        }
        // The null check covers an onPause that comes before onCreate has looked up the
        // chronometer.
        if (crono != null) {
            crono.stop();
        }
        // startGame hides txtbienvenida, so while it is still shown no game has begun; leaving the
        // app then, or after the game ended, keeps pausado false and onResume shows no pause
        // overlay.
        if(!terminado && !txtbienvenida.isShown()) {
            pausado = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // After returning from the background mid-game, the same overlay as pausar is shown and
        // the chronometer stays stopped until continuarJugando. startPausadoMillis is left as
        // onPause or pausar set it, so the full time away is later added to the chronometer base.
        if(pausado) {
            btn_pausa.setClickable(false);
            RelativeLayout contenedor_pausa = findViewById(R.id.pausa);
            contenedor_pausa.setVisibility(View.VISIBLE);
            consultaBoard.setVisibility(View.GONE);
            pad.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sudoku);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.getBoolean("Sonido", true);

        // Three typefaces from the app's assets; negrita and extra_negrita are reused on most text
        // views below.
        negrita = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
        extra_negrita = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        fuente_slack = Typeface.createFromAsset(getAssets(), "fonts/Top_Secret.ttf");

        animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in);

        headerIzq = findViewById(R.id.headerStat);
        sv = findViewById(R.id.scrollView);
        txtbienvenida = findViewById(R.id.bienvenido);
        txtbienvenida.setTypeface(negrita);

        btn_reiniciar = (Button) findViewById(R.id.reiniciarsubrecord);
        btn_reiniciar.setTypeface(negrita);
        btn_resultado = (Button) findViewById(R.id.resultado);
        btn_resultado.setTypeface(negrita);
        btn_continuar = (Button) findViewById(R.id.continuar);
        btn_continuar.setTypeface(negrita);
        txtFacil = findViewById(R.id.txtFacil);
        txtFacil.setTypeface(extra_negrita);
        txtMedio = findViewById(R.id.txtMedio);
        txtMedio.setTypeface(extra_negrita);
        txtDificil = findViewById(R.id.txtDificil);
        txtDificil.setTypeface(extra_negrita);
        button_facil = findViewById(R.id.facil);
        button_medio = findViewById(R.id.medio);
        button_dificil = findViewById(R.id.dificil);

        ((TextView) findViewById(R.id.txtRecord)).setTypeface(negrita);
        cabecera = findViewById(R.id.cabecera);

        // con menos de dos partidas jugadas solo se permite el nivel medio
        if (getTotalGamesPlayed(key, true) < 2) {
            // Until two games are recorded, the level controls stop taking clicks and the medium
            // button shows as selected; showResults turns them back on when the count reaches 2.
            button_facil.setClickable(false);
            button_medio.setClickable(false);
            button_dificil.setClickable(false);
            txtFacil.setClickable(false);
            txtMedio.setClickable(false);
            txtDificil.setClickable(false);
            button_facil.setBackgroundResource(R.drawable.amazonas_boton_2_unchecked);
            button_medio.setBackgroundResource(R.drawable.amazonas_boton_2);
            button_dificil.setBackgroundResource(R.drawable.amazonas_boton_2_unchecked);
            // level and m_model are forced to the medium pair so startGame and showResults agree
            // on difficulty 2.
            level = 2;
            m_model = "sudoku_medio";
        }

        consultaBoard = findViewById(R.id.board);
        panelLateral = findViewById(R.id.panelLateral);
        bordes = findViewById(R.id.bordes);
        pad = findViewById(R.id.pad);
        crono = findViewById(R.id.Temporizador);
        crono.setTypeface(negrita);
        // One dp converted to pixels, used as blur radius and both offsets of the text shadow: on
        // a density of 3 it is 3 px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        crono.setShadowLayer(radius, radius, radius, Color.BLACK);
        btn_pausa = findViewById(R.id.btn_pausa);
        panel = findViewById(R.id.panel);
        panelTermino = (RelativeLayout) findViewById(R.id.cardTermino);
        txtTiempoFinal = (TextView) findViewById(R.id.txtTiempoFinal);
        txtTiempoFinal.setTypeface(negrita);
        txtTiempoFinal.setShadowLayer(radius, radius, radius, Color.BLACK);
        txtTituloModo = (TextView) findViewById(R.id.txtTituloModo);
        txtTituloModo.setTypeface(negrita);
        txtModo = (TextView) findViewById(R.id.txtModo);
        txtModo.setTypeface(negrita);
        txtTituloDificultad = (TextView) findViewById(R.id.txtTituloDificultad);
        txtTituloDificultad.setTypeface(negrita);
        txtDificultad = (TextView) findViewById(R.id.txtDificultad);
        txtDificultad.setTypeface(negrita);
        txtTituloScoreExpe = (TextView) findViewById(R.id.txtTituloExpe);
        txtTituloScoreExpe.setTypeface(negrita);
        txtExpe = (TextView) findViewById(R.id.txtExpe);
        txtExpe.setTypeface(negrita);
        txtTituloNivel = (TextView) findViewById(R.id.txtTituloNivel);
        txtTituloNivel.setTypeface(negrita);
        txtNivel = (TextView) findViewById(R.id.txtNivel);
        txtNivel.setTypeface(negrita);
        txtTablero = (TextView) findViewById(R.id.txtTablero);
        txtTablero.setTypeface(negrita);
        txtTiempoMejor = (TextView) findViewById(R.id.txtTiempoBest);
        txtTiempoMejor.setTypeface(negrita);


        // The two sizes come from separate but identical getMetrics calls on the default display.
        // Example used in later comments: a 1080 x 1920 screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        tamanioHorizontal = metrics.widthPixels;

        DisplayMetrics metricss = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metricss);
        tamanioVertical = metricss.heightPixels;

        pulgadas = calcularPulgadas();
        displayMetrics = getResources().getDisplayMetrics();

        barTiempo = (ProgressBar) findViewById(R.id.barTiempo);
        barTablero = (ProgressBar) findViewById(R.id.barLevel);
        barExpe = (ProgressBar) findViewById(R.id.barScore);
        barErrores = (ProgressBar) findViewById(R.id.barErrores);

        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // Below 760 px of height the ad container is hidden and no banner is loaded; otherwise the
        // interstitial manager is created once and a banner is loaded unless ads are removed, with
        // any exception ignored.
        if (tamanioVertical<760){
            adContainer.setVisibility(View.GONE);
        } else {
            if(!AppFlags.adsRemoved) {
                try {
                    if (interstitialAd == null)
                        interstitialAd = new AdManager(this);
                    loadBanner();
                } catch(Exception e) { }
            }
        }


        RelativeLayout diana = (RelativeLayout) findViewById(R.id.diana);
        ViewGroup.LayoutParams layoutParams = diana.getLayoutParams();
        // diana takes 90% of the width: 1080 px gives 972.
        layoutParams.width = (int)(tamanioHorizontal*0.90);


        TextView R_titulo = (TextView) findViewById(R.id.txtRecompensa);
        R_titulo.setTypeface(extra_negrita);
        ViewGroup.LayoutParams layoutParams4 = R_titulo.getLayoutParams();
        layoutParams4.width = (int)(tamanioHorizontal*0.75);


        TextView C_titulo = (TextView) findViewById(R.id.txtRecord);
        ImageView imagenRecord = (ImageView) findViewById(R.id.record);

        ViewGroup.LayoutParams layoutParams2 = imagenRecord.getLayoutParams();
        // The record image is square at width/2.2: 1080 px gives 490 after truncation.
        layoutParams2.width = (int)(tamanioHorizontal/2.2);
        layoutParams2.height = (int)(tamanioHorizontal/2.2);

        ViewGroup.MarginLayoutParams mlp = (RelativeLayout.LayoutParams) (bordes.getLayoutParams());
        // The board frame starts height/5.5 from the top: 1920 px gives a 349 px margin.
        mlp.setMargins(0, (int) (tamanioVertical/5.5), 0, 0);
        bordes.setLayoutParams(mlp);

        ViewGroup.LayoutParams layoutParams3 = panelLateral.getLayoutParams();
        layoutParams3.width = (int)(tamanioHorizontal*0.90);

        final LinearLayout fila = (LinearLayout) findViewById(R.id.fila1), fila2 = (LinearLayout) findViewById(R.id.fila2);
        // Large screens get an 80% wide pad and rows at 10% of the height; the other branch uses a
        // 92% wide pad and picks the row height by aspect ratio.
        if(calcularPulgadas()>6.5) {

            ViewGroup.LayoutParams layoutParams5 = pad.getLayoutParams();
            layoutParams5.width = (int)(tamanioHorizontal*0.8);

            fila.getLayoutParams().height = (int) (tamanioVertical*0.10);
            fila2.getLayoutParams().height = (int) ((tamanioVertical*0.10));


        } else {
            ViewGroup.LayoutParams layoutParams5 = pad.getLayoutParams();
            layoutParams5.width = (int)(tamanioHorizontal*0.92);

            // Height over width as a double: 1920/1080 is about 1.78, so rows get 10% (192 px),
            // while 1280/800 is 1.6, so rows get 9% (115 px).
            double display_pantalla = (double) tamanioVertical/(double)tamanioHorizontal;

            if(display_pantalla>=1.7) {
                fila.getLayoutParams().height = (int) (tamanioVertical*0.10);
                fila2.getLayoutParams().height = (int) (tamanioVertical*0.10);
            } else {
                fila.getLayoutParams().height = (int) (tamanioVertical*0.09);
                fila2.getLayoutParams().height = (int) (tamanioVertical*0.09);
            }
        }

        // The results card is 90% of the width and the final time label 75% wide and 10% of the
        // height.
        ViewGroup.LayoutParams layoutParams6 = panelTermino.getLayoutParams();
        layoutParams6.width = (int)(tamanioHorizontal*0.9);

        ViewGroup.LayoutParams layoutParams7 = txtTiempoFinal.getLayoutParams();
        layoutParams7.width = (int)(tamanioHorizontal*0.75);
        txtTiempoFinal.getLayoutParams().height = (int) (tamanioVertical*0.1);

        ViewGroup.LayoutParams layoutParams8 = btn_reiniciar.getLayoutParams();
        // The integer division runs first: 1080/4 is 270, times 2.1 gives 567 px, and 1081 gives
        // the same result.
        layoutParams8.width = (int) ((tamanioHorizontal/4)*2.1);
        btn_reiniciar.getLayoutParams().height = tamanioHorizontal/6;

        ViewGroup.LayoutParams layoutParams9 = btn_resultado.getLayoutParams();
        layoutParams9.width = (int) ((tamanioHorizontal/4)*2.1);
        btn_resultado.getLayoutParams().height = tamanioHorizontal/6;

        ViewGroup.LayoutParams layoutParams10 = btn_pausa.getLayoutParams();
        // Square pause button of width/9: 1080 px gives 120.
        layoutParams10.width = tamanioHorizontal/9;
        btn_pausa.getLayoutParams().height = tamanioHorizontal/9;

        ViewGroup.LayoutParams layoutParams11 = headerIzq.getLayoutParams();
        layoutParams11.width = (int) ((tamanioHorizontal)*0.70);
        // The stats header is 70% of the width and an eighth of the height: 756 x 240 on the
        // example screen.
        headerIzq.getLayoutParams().height = tamanioVertical/8;

        ViewGroup.LayoutParams layoutParams12 = button_facil.getLayoutParams();
        // Each of the three level buttons is a square of width/14: 1080 px gives 77.
        layoutParams12.width = tamanioHorizontal/14;
        button_facil.getLayoutParams().height = tamanioHorizontal/14;


        ViewGroup.LayoutParams layoutParams13 = button_medio.getLayoutParams();
        layoutParams13.width = tamanioHorizontal/14;
        button_medio.getLayoutParams().height = tamanioHorizontal/14;


        ViewGroup.LayoutParams layoutParams14 = button_dificil.getLayoutParams();
        layoutParams14.width = tamanioHorizontal/14;
        button_dificil.getLayoutParams().height = tamanioHorizontal/14;

        // All four result bars are height/28 tall: 1920 px gives 68.
        barTiempo.getLayoutParams().height = tamanioVertical/28;
        barTablero.getLayoutParams().height = tamanioVertical/28;
        barExpe.getLayoutParams().height = tamanioVertical/28;
        barErrores.getLayoutParams().height = tamanioVertical/28;


        ViewGroup.MarginLayoutParams llp = (RelativeLayout.LayoutParams) (panelTermino.getLayoutParams());
        // Results card top margin of height/50: 1920 px gives 38.
        llp.setMargins(0, (int) (tamanioVertical/50), 0, 0);
        panelTermino.setLayoutParams(llp);

        ViewGroup.MarginLayoutParams margenTablero = (RelativeLayout.LayoutParams) (cabecera.getLayoutParams());

        // The header gets 0.5% of the height on screens under 800 px, else 5% on large screens and
        // 1% on the rest: a 1920 px phone gets 19 px.
        if(tamanioVertical<800) {
            margenTablero.setMargins(0, (int) (tamanioVertical * 0.005), 0, 0);
        }else {
            if(pulgadas>6.5) {
                margenTablero.setMargins(0, (int) (tamanioVertical * 0.05), 0, 0);
            } else {
                margenTablero.setMargins(0, (int) (tamanioVertical * 0.01), 0, 0);
            }
        }
        cabecera.setLayoutParams(margenTablero);

        // These two margin objects are changed in several branches below and only applied together
        // further down, so the last setMargins call on each wins.
        ViewGroup.MarginLayoutParams tiempo_principal = (RelativeLayout.LayoutParams) (txtTiempoFinal.getLayoutParams());
        ViewGroup.MarginLayoutParams control = (RelativeLayout.LayoutParams) (panelLateral.getLayoutParams());

        // Large-screen text sizes in sp, plus a chronometer box of width/4.5 by width/8.
        if(pulgadas>6.5) {
            tiempo_principal.setMargins(0, (int) (tamanioVertical / 30), 0, 0);
            control.setMargins(0, (int) (tamanioVertical / 20), 0, 0);

            btn_reiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            btn_resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtbienvenida.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            C_titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            R_titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            crono.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            crono.getLayoutParams().width  = (int)(tamanioHorizontal/4.5);
            crono.getLayoutParams().height = (int)(tamanioHorizontal/8);
            txtTiempoFinal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            txtTituloModo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtModo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtTituloDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtTituloScoreExpe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtExpe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtTituloNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txtTablero.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            txtTiempoMejor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            btn_continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        } else {
            // Compact sizes apply when any of three tests holds: height under 500 px above medium
            // density, height under 1000 px at xhigh density or more, or width under 1000 px above
            // 400 dpi. A 720 x 1520 screen at 440 dpi passes the third test; a 1080 x 1920 screen
            // at 420 dpi passes none and keeps its layout sizes.
            if((tamanioVertical<500 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (tamanioVertical<1000 && displayMetrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (tamanioHorizontal<1000 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)) {
                RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) btn_reiniciar.getLayoutParams();
                LayoutParams.setMargins(0, 20, 0, 0);
                btn_reiniciar.setLayoutParams(LayoutParams);

                // Bottom padding of the scroll view is dropped so the compact results fit.
                sv.setPadding(sv.getPaddingLeft(),sv.getPaddingTop(),sv.getPaddingRight(),0);

                btn_reiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtbienvenida.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                C_titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                R_titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                crono.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                crono.getLayoutParams().width  = tamanioHorizontal/4;
                crono.getLayoutParams().height = tamanioHorizontal/7;
                txtTiempoFinal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                txtTituloModo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtModo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtTituloDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtTituloScoreExpe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtExpe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtTituloNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                txtTablero.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtTiempoMejor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                btn_continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else if (tamanioVertical< 800) {
                btn_reiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                btn_resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                txtbienvenida.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                C_titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                R_titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                crono.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtTiempoFinal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                txtTituloModo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtModo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtTituloDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtTituloScoreExpe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtExpe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtTituloNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtTablero.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txtTiempoMejor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                btn_continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                if(tamanioVertical<400) {
                    btn_reiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    btn_resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    txtbienvenida.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    C_titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    R_titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txtTiempoFinal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    txtTituloModo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    txtModo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    txtTituloDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    txtTituloScoreExpe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    txtExpe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    txtTituloNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    txtNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    txtTablero.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    txtTiempoMejor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    btn_continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }
        }

        // This block runs after the branches above for any screen under 800 px, so it overrides
        // them: a compact screen that is also short ends with a chronometer of width/4.5 instead
        // of width/4.
        if (tamanioVertical<800){
            RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) btn_reiniciar.getLayoutParams();
            LayoutParams.setMargins(0, 10, 0, 0);
            btn_reiniciar.setLayoutParams(LayoutParams);

            // Narrower restart button: (1080/4) * 1.8 gives 486 px, with height width/7.
            btn_reiniciar.getLayoutParams().width = (int) ((tamanioHorizontal/4)*1.8);
            btn_reiniciar.getLayoutParams().height = tamanioHorizontal/7;


            tiempo_principal.setMargins(0, (int) (tamanioVertical / 45), 0, 0);

            control.setMargins(0, (int) (tamanioVertical / 30), 0, 0);


            crono.getLayoutParams().width = (int)(tamanioHorizontal/4.5);
            crono.getLayoutParams().height = tamanioHorizontal/8;

            // Under 400 px the margins shrink further, diana is capped at half the height and the
            // record image drops to a third of the width.
            if(tamanioVertical<400){

                tiempo_principal.setMargins(0, (int) (tamanioVertical / 50), 0, 0);

                control.setMargins(0, (int) (tamanioVertical / 40), 0, 0);

                btn_resultado.getLayoutParams().width = (int) ((tamanioHorizontal/4)*1.8);
                btn_resultado.getLayoutParams().height = tamanioHorizontal/7;

                RelativeLayout.LayoutParams msrta = (RelativeLayout.LayoutParams) R_titulo.getLayoutParams();
                msrta.setMargins(0, 0, 0, 0);
                R_titulo.setLayoutParams(msrta);

                diana.getLayoutParams().height = (int) (tamanioVertical * 0.50);
                imagenRecord.getLayoutParams().width = tamanioHorizontal/3;
                imagenRecord.getLayoutParams().height = tamanioHorizontal/3;

                RelativeLayout.LayoutParams btn_slack = (RelativeLayout.LayoutParams) btn_reiniciar.getLayoutParams();
                btn_slack.setMargins(0, 5, 0, 0);
                btn_reiniciar.setLayoutParams(btn_slack);
            }
        }

        // The margins chosen above are applied here, once all branches have run.
        txtTiempoFinal.setLayoutParams(tiempo_principal);
        panelLateral.setLayoutParams(control);

        // With ads on, an interstitial is requested and any exception is ignored; with ads removed
        // the pad instead gets a bottom margin of height/25.
        if(!AppFlags.adsRemoved){
            try{loadInterstitial();}catch(Exception ex) {}
        } else {
            ViewGroup.MarginLayoutParams pad_margin = (RelativeLayout.LayoutParams) (pad.getLayoutParams());
            pad_margin.setMargins(0, 0, 0, tamanioVertical/25);
            pad.setLayoutParams(pad_margin);
        }


        // Buttons 1 to 9 pass their own digit to the listener and the delete button passes 0.
        Button button1 = (Button) findViewById(R.id.boton_1);
        button1.setOnClickListener(new SudokuNumberClickListener(this, 1));
        Button button2 = (Button) findViewById(R.id.boton_2);
        button2.setOnClickListener(new SudokuNumberClickListener(this, 2));
        Button button3 = (Button) findViewById(R.id.boton_3);
        button3.setOnClickListener(new SudokuNumberClickListener(this, 3));
        Button button4 = (Button) findViewById(R.id.boton_4);
        button4.setOnClickListener(new SudokuNumberClickListener(this, 4));
        Button button5 = (Button) findViewById(R.id.boton_5);
        button5.setOnClickListener(new SudokuNumberClickListener(this, 5));
        Button button6 = (Button) findViewById(R.id.boton_6);
        button6.setOnClickListener(new SudokuNumberClickListener(this, 6));
        Button button7 = (Button) findViewById(R.id.boton_7);
        button7.setOnClickListener(new SudokuNumberClickListener(this, 7));
        Button button8 = (Button) findViewById(R.id.boton_8);
        button8.setOnClickListener(new SudokuNumberClickListener(this, 8));
        Button button9 = (Button) findViewById(R.id.boton_9);
        button9.setOnClickListener(new SudokuNumberClickListener(this, 9));
        Button button_delete = (Button) findViewById(R.id.boton_ELIMINAR);
        button_delete.setOnClickListener(new SudokuNumberClickListener(this, 0));

        // Pad text follows the same tests as the labels above: 37 sp on large screens, 18 sp when
        // compact, 22 sp under 800 px and 18 sp under 400 px.
        if(pulgadas>6.5) {
            button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
            button_delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
        }else {
            if ((tamanioVertical < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (tamanioVertical < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (tamanioHorizontal<1000 && displayMetrics.densityDpi>DisplayMetrics.DENSITY_400)) {
                button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                button_delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }else {
                if (tamanioVertical<800) {
                    button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    button_delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    if(tamanioVertical<400){
                        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        button_delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    }
                }
            }
        }
    }


    @Override
    public final void onBackPressed() {
        // finish runs before the chronometer is read, so the elapsed time below is measured while
        // the activity is already closing.
        super.onBackPressed();
        finish();
        crono.stop();
        if(!AppFlags.adsRemoved) {

            // The chronometer base is moved forward by continuarJugando after each pause, so this
            // measures play time without finished pauses; more than 150000 ms always brings the
            // interstitial.
            if ((SystemClock.elapsedRealtime() - crono.getBase()) > 150000) {
                showInterstitial();
            } else {
                // Shorter sessions only increment gamesSinceInterstitial until it reaches 2; from
                // then on each short exit shows the ad, and this method never resets the counter.
                if (K1_2.gamesSinceInterstitial >= 2) {
                    showInterstitial();
                } else {
                    K1_2.gamesSinceInterstitial++;
                }
            }
        }
        // Slide transition used for the exit animation.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void pausar(View v) {
        // Board and pad are hidden while the pause overlay is up, and the pause button stops
        // taking clicks so a second pause cannot overwrite startPausadoMillis.
        pausado = true;
        btn_pausa.setClickable(false);
        RelativeLayout contenedor_pausa = findViewById(R.id.pausa);
        contenedor_pausa.setVisibility(View.VISIBLE);
        consultaBoard.setVisibility(View.GONE);
        pad.setVisibility(View.GONE);
        startPausadoMillis =  SystemClock.elapsedRealtime();
        crono.stop();
        // Music is paused only if the service is bound.
        if(musicService!=null) {
            musicService.pause();
        }
    }

    public void continuarJugando(View v) {
        pausado= false;
        btn_pausa.setClickable(true);
        RelativeLayout contenedor_pausa = findViewById(R.id.pausa);
        contenedor_pausa.setVisibility(View.GONE);
        consultaBoard.setVisibility(View.VISIBLE);
        pad.setVisibility(View.VISIBLE);
        // The local pausado shadows the field and holds the pause length. Moving the base forward
        // by that amount keeps the shown time: paused at 1:10 for 30 s, the base moves 30000 ms
        // later and the display resumes at 1:10.
        long pausado = SystemClock.elapsedRealtime() - startPausadoMillis;
        crono.setBase(crono.getBase() + pausado);
        crono.start();
        // Music restarts only when the music setting is on, even though pausar paused it without
        // checking.
        if(isMusicEnabled() && musicService!=null) {
            musicService.start();
        }
    }

    // -- seleccion de nivel --//

    public void checkedFacil (View v) {
        // Each setter marks one button as selected and writes a matching level and m_model pair;
        // startGame reads level and showResults reads both.
        button_facil.setBackgroundResource(R.drawable.amazonas_boton_2);
        button_medio.setBackgroundResource(R.drawable.amazonas_boton_2_unchecked);
        button_dificil.setBackgroundResource(R.drawable.amazonas_boton_2_unchecked);
        level = 1;
        m_model ="sudoku_facil";
    }

    public void checkedMedio (View v) {
        button_facil.setBackgroundResource(R.drawable.amazonas_boton_2_unchecked);
        button_medio.setBackgroundResource(R.drawable.amazonas_boton_2);
        button_dificil.setBackgroundResource(R.drawable.amazonas_boton_2_unchecked);
        level = 2;
        m_model ="sudoku_medio";
    }

    public void checkedDificil (View v) {
        button_facil.setBackgroundResource(R.drawable.amazonas_boton_2_unchecked);
        button_medio.setBackgroundResource(R.drawable.amazonas_boton_2_unchecked);
        button_dificil.setBackgroundResource(R.drawable.amazonas_boton_2);
        level = 3;
        m_model = "sudoku_dificil";
    }


    public final void playSound(int sonido) {
        try {
            MediaPlayer sonido_juego = null;
            // 0 plays the alarm clip and 1 the fanfare; any other value creates no player and
            // plays nothing.
            if (sonido == 0) {
                sonido_juego = MediaPlayer.create(this, R.raw.alarma_faltaron);
            } else if (sonido == 1) {
                sonido_juego = MediaPlayer.create(this, R.raw.fanfar_triunfal);
            }

            if (sonido_juego != null) {
                sonido_juego.start();
                // The completion listener is set after start; any exception while creating or
                // starting the player is ignored.
                sonido_juego.setOnCompletionListener(new PlayerReleaseListener(10));
            }
        } catch (Exception e) {
        }
    }

    public void startGame(View v) {
        // A finished previous game means the last interstitial may have been used, so a new one is
        // requested before play.
        if(terminado && !AppFlags.adsRemoved) {
            loadInterstitial();
        }
        btn_pausa.setClickable(true);
        terminado=false;
        modoReloj = false;
        m_seconds = 0;
        startPausadoMillis = 0;
        // Result and welcome views are cleared and hidden so only the board, side panel and pad
        // remain.
        panel.clearAnimation();
        panel.setVisibility(View.GONE);
        sv.clearAnimation();
        txtbienvenida.setVisibility(View.GONE);
        btn_resultado.setVisibility(View.GONE);
        RelativeLayout pro_r = (RelativeLayout) findViewById(R.id.diana);
        pro_r.setVisibility(View.GONE);
        // Heights above 350 px show the ad container again, including screens of 351 to 759 px
        // where onCreate had hidden it.
        if (tamanioVertical>350){
            adContainer.setVisibility(View.VISIBLE);
        }
        sv.setVisibility(View.GONE);
        consultaBoard.setVisibility(View.VISIBLE);
        panelLateral.setVisibility(View.VISIBLE);
        pad.setVisibility(View.VISIBLE);
        // The level number is matched as text against the dificultad column.
        int firstEmptyTableroId = level;
        SudokuDatabaseHelper db_table_Helper = new SudokuDatabaseHelper(this, "sudokus");
        SQLiteDatabase con_tablero = db_table_Helper.getWritableDatabase();
        // Selects unplayed puzzles of this level; the code reads column 0 as the row id and column
        // 2 as the puzzle string, and only the first row is used.
        String selectQuery = "SELECT * FROM sudokus WHERE dificultad='" + firstEmptyTableroId + "' AND jugado='false'";
        SudokuMoveController juego = null;
        Cursor cursor = con_tablero.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            juego = new SudokuMoveController();
            // The controller is built from the puzzle string, revalidated, and given an undo
            // history with an empty move stack whose board is the starting board.
            juego.board = SudokuBoard.parse(cursor.getString(2));
            juego.revalidateBoard();
            SudokuBoard tableroInicial = juego.board;
            PreferencesHolder enhorabuena = new PreferencesHolder(21, false);
            enhorabuena.moves = new Stack<>();
            enhorabuena.board = tableroInicial;
            juego.undoHistory = enhorabuena;
            numero_casillas = 0;
            // Each '0' in the string counts as a cell to fill: a puzzle string with 45 zeros gives
            // numero_casillas 45.
            for (int posicion_string = 0; posicion_string < cursor.getString(2).length(); posicion_string++) {
                if (cursor.getString(2).charAt(posicion_string) == '0')
                    numero_casillas++;
            }
            // The chosen row is marked played so the next game of this level takes another puzzle.
            con_tablero.execSQL("UPDATE sudokus SET jugado='true' WHERE id='"+cursor.getString(0)+"'");
        } else {
            // todos jugados: se vuelven a marcar como no jugados
            con_tablero.execSQL("UPDATE sudokus SET jugado='false' WHERE dificultad='" + firstEmptyTableroId + "'");
            // After every puzzle of the level is reset to unplayed, the same query runs again and
            // the first row is loaded the same way.
            String selectQuery2 = "SELECT * FROM sudokus WHERE dificultad='" + firstEmptyTableroId + "' AND jugado='false'";
            Cursor cursor2 = con_tablero.rawQuery(selectQuery2, null);
            if (cursor2.moveToFirst()) {
                juego = new SudokuMoveController();
                juego.board = SudokuBoard.parse(cursor2.getString(2));
                juego.revalidateBoard();
                SudokuBoard tableroInicial = juego.board;
                PreferencesHolder enhorabuena = new PreferencesHolder(21, false);
                enhorabuena.moves = new Stack<>();
                enhorabuena.board = tableroInicial;
                juego.undoHistory = enhorabuena;
                numero_casillas = 0;
                for (int posicion_string = 0; posicion_string < cursor2.getString(2).length(); posicion_string++) {
                    if (cursor2.getString(2).charAt(posicion_string) == '0')
                        numero_casillas++;
                }
                con_tablero.execSQL("UPDATE sudokus SET jugado='true' WHERE id='"+cursor2.getString(0)+"'");
            }
            // cursor2 exists only in this branch, so it is closed here; the first cursor and the
            // database are closed below for both paths.
            cursor2.close();
        }
        cursor.close();
        con_tablero.close();
        // The new controller replaces the last one and gets the shared listener before the view is
        // bound to it.
        board = juego;
        // Errors are not auto-corrected, the board is editable and the error count starts at 0 for
        // each game.
        consultaBoard.setCorregirErrores(false);
        board.listener = this.listener;
        consultaBoard.setReadOnly(false);
        consultaBoard.setGame(board);
        consultaBoard.setNumErrores(0);
        // The chronometer counts from now; pausar and continuarJugando later shift this base.
        crono.setBase(SystemClock.elapsedRealtime());
        crono.start();
    }

    public final void showResults() {
        // Under 400 px the ad container is hidden so the results have room.
        if(tamanioVertical<400){
            adContainer.setVisibility(View.GONE);
        }
        // se vacían las celdas editables del tablero
        for (int filaCelda = 0; filaCelda < 9; filaCelda++) {
            // Each of the 81 cells of the 9 x 9 board is visited.
            for (int columnaCelda = 0; columnaCelda < 9; columnaCelda++) {
                SudokuCell celda = board.board.getCell(filaCelda, columnaCelda);
                // Only editable cells are cleared, so the givens stay and the board returns to the
                // puzzle's starting state. notifyBoardChanged lets the views redraw each cleared
                // cell.
                if (celda.editable) {
                    celda.setValue(0);
                    celda.notes = new NoteSet();
                    celda.notifyBoardChanged();
                }
            }
        }
        // The board is revalidated once after all editable cells are emptied.
        board.revalidateBoard();
        btn_resultado.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        panel.startAnimation(animacion);


        int r_score = 0;
        int tiempoDef = 0;

        // Per-level constants: r_score multiplies points and tiempoDef is a reference on the same
        // scale as m_seconds, so faster games get a larger ny. A level outside 1 to 3 leaves both
        // at 0 and scores 0.
        if(level == 1) {
            r_score = 25;
            tiempoDef = 210000;
        }else if(level == 2) {
            r_score = 20;
            tiempoDef = 420000;
        }else if(level == 3) {
            r_score = 20;
            tiempoDef = 600000;
        }

        double ny;
        int punt;
        if(!modoReloj){
            // Worked example on level 1 with 45 cells, 2 errors and m_seconds 105000: ny is
            // 210000/105000 + 1 = 3.0, punt is 43, and totalPuntos is 43 * 25 * 3.0 = 3225.
            ny = (double) tiempoDef / m_seconds + 1.0;
            punt = (numero_casillas - consultaBoard.getNumErrores());
        }else {
            // In modoReloj the bonus is 2.0 and errors are not subtracted. With m_seconds at 0 the
            // double division gives Infinity, and the cast below turns a positive product into
            // Integer.MAX_VALUE.
            ny = (double) tiempoDef / m_seconds + 2.0;
            punt = (numero_casillas);
        }
        // Integers multiply first and the product is scaled by ny, then truncated toward zero.
        int totalPuntos = (int) (punt * r_score * ny);



        String score_f = String.valueOf(totalPuntos);


        // 83456 ms gives minutos_f 1, segundos_f 23 and tiempoFinal 83.456.
        long mili = m_seconds;
        int minutos_f = (int) ((mili / 1000) / 60);
        int segundos_f = (int) ((mili / 1000) - (minutos_f * 60));
        Double tiempoFinal = (double)mili / 1000;
        // The formatter always uses a comma as its decimal separator, whatever the locale, so
        // 83.456 becomes "83,46". The branches below rely on the comma to pick up the fraction.
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator(',');
        DecimalFormat formatoStr = new DecimalFormat("#.##", simbolos);
        String tempo_str = formatoStr.format(tiempoFinal);

        // Under a minute the helper adds the fraction after the whole seconds; 45000 ms formats as
        // "45" with no comma, so ",00" is appended by hand.
        if (minutos_f < 1) {
            if (tempo_str.contains(",")) {
                AnimationHelper.setTextWithDecimals(tempo_str, ",", new StringBuilder().append(getString(R.string.t_time)).append(" ").append(String.valueOf(segundos_f)), txtTiempoFinal);
            } else {
                txtTiempoFinal.setText(getString(R.string.t_time)+ " " + String.valueOf(segundos_f) +",00");
            }

        } else {
            // Seconds under 10 get a leading zero: 65500 ms formats as "65,5", so the text ends in
            // "1:05,5". The "#.##" pattern drops trailing zeros, so one decimal digit can appear.
            if (segundos_f < 10) {
                if (tempo_str.contains(",")) {
                    // With the example 83456 ms, the text from the last comma is ",46", giving
                    // "1:23,46" after the time label.
                    int inicioCad = tempo_str.lastIndexOf(",");
                    txtTiempoFinal.setText(getString(R.string.t_time)+ " " +String.valueOf(minutos_f) + ":0" + String.valueOf(segundos_f) + tempo_str.substring(inicioCad));

                } else {
                    txtTiempoFinal.setText(getString(R.string.t_time)+ " " +String.valueOf(minutos_f) + ":0" + String.valueOf(segundos_f) + ",00");
                }
            } else {
                if (tempo_str.contains(",")) {
                    int inicioCad = tempo_str.lastIndexOf(",");

                    txtTiempoFinal.setText(getString(R.string.t_time)+ " " +String.valueOf(minutos_f) + ":" + String.valueOf(segundos_f) + tempo_str.substring(inicioCad));

                } else {
                    txtTiempoFinal.setText(getString(R.string.t_time)+ " " +String.valueOf(minutos_f) + ":" + String.valueOf(segundos_f) + ",00");
                }
            }
        }

        // modoReloj sets the mode label and a bar argument of 1000 or 0; untimed games pass 1000.
        int dificultad = 0;

        if(!modoReloj){
            txtModo.setText(getString(R.string.t_missings_hole));
            dificultad = 0;
        }else {
            txtModo.setText(getString(R.string.t_mode_normal));
            dificultad = 1000;
        }

        // Every result bar animates for 1500 ms on a scale set by setMax just before.
        barTiempo.setMax(1000);
        ProgressAnimation animationDificultad = new ProgressAnimation(barTiempo, 1000, 1000-dificultad);
        animationDificultad.setDuration(1500);
        barTiempo.startAnimation(animationDificultad);

        int barraNivel = 0;

        // The difficulty bar uses 333, 666 or 1000; any level other than 1 or 2 shows the
        // difficult label.
        if(level == 1) {
            txtDificultad.setText(getString(R.string.level_facil));
            barraNivel = 333;
        }else if(level == 2) {
            txtDificultad.setText(getString(R.string.level_medio));
            barraNivel = 666;
        } else {
            txtDificultad.setText(getString(R.string.level_dificil));
            barraNivel = 1000;
        }

        barTablero.setMax(1000);
        ProgressAnimation animationNivel = new ProgressAnimation(barTablero, 1000, 1000-barraNivel);
        animationNivel.setDuration(1500);
        barTablero.startAnimation(animationNivel);

        // Score ceilings per level; they scale the score bar and the out-of-ten rating.
        int limitePuntaje = 0;
        if(level == 1) {
            limitePuntaje = 2400;
        }
        if(level == 2) {
            limitePuntaje = 3750;
        }
        if(level == 3) {
            limitePuntaje = 5400;
        }

        txtExpe.setText(score_f);
        barExpe.setMax(limitePuntaje);

        ProgressAnimation animationExpe = new ProgressAnimation(barExpe, limitePuntaje, limitePuntaje-totalPuntos);
        animationExpe.setDuration(1500);
        barExpe.startAnimation(animationExpe);

        // The score is rated out of ten against the ceiling: 1800 on level 1 gives 1800/2400 * 10
        // = 7.5, while 3225 gives 13.4.
        double expe = ((double)totalPuntos/(double)limitePuntaje)*10;



        Double puntos_propuestos;
        puntos_propuestos = expe;

        Double ne;
        // Ratings of 10 or above are capped at 10, including the Infinity that a zero ceiling
        // would give.
        if(puntos_propuestos>=10) {
            ne = 10.0;
        } else {
            ne = puntos_propuestos;
        }


        // One decimal place, with the locale's separator.
        DecimalFormat formato = new DecimalFormat("#.#");
        String totalEventoString = formato.format(ne);

        int expePuntuacion=1000;
        // Math.round picks the nearest whole rating: 7.5 rounds to 8, so 1000 - 800 leaves 200 as
        // the bar argument.
        expePuntuacion = expePuntuacion-(int)(Math.round(ne)*100);

        txtNivel.setText(totalEventoString);
        barErrores.setMax(1000);

        ProgressAnimation animationErrores = new ProgressAnimation(barErrores, 1000, expePuntuacion);
        animationErrores.setDuration(1500);
        barErrores.startAnimation(animationErrores);

        // The scroll view is placed below the score panel; screens under 650 px also lose the
        // header margin and pull the panel up 12 px.
        RelativeLayout.LayoutParams layoutPanel = (RelativeLayout.LayoutParams) sv.getLayoutParams();
        layoutPanel.addRule(RelativeLayout.BELOW, R.id.panel);

        if(tamanioVertical<650) {
            ViewGroup.MarginLayoutParams layoutingTitulo = (RelativeLayout.LayoutParams) cabecera.getLayoutParams();
            layoutingTitulo.setMargins(0,0,0,0);
            cabecera.setLayoutParams(layoutingTitulo);
            layoutPanel.setMargins(0, -12, 0, 0);
            ViewGroup.MarginLayoutParams layouting = (RelativeLayout.LayoutParams) txtTablero.getLayoutParams();
            layouting.setMargins(0,3,0,0);
            txtTablero.setLayoutParams(layouting);
        }

        sv.setLayoutParams(layoutPanel);

        sv.setVisibility(View.VISIBLE);

        sv.startAnimation(animacion);

        // On the first stored game for this key a record row is created with time "0", count 0 and
        // zero sums, so this game's rating and points are not added. This branch also skips
        // grading, leaderboards and the preference write below.
        if (!hasPlayerScore(key, true)) { //primera vez --> record
            int contador = 0;
            txtTablero.setText(getString(R.string.win_record));
            txtTablero.setTextColor(Color.parseColor("#52666b"));

            insertScore(m_model, "0", contador, 0.0, 0, datos_actualizados);
        } else {
            // A timed score is submitted below when signed in, so the rows are written as uploaded.
            datos_actualizados = isSignedIn() && modoReloj;

            // The record's description holds a best time as text, parsed with Integer.parseInt, so
            // it must be a whole number; count is games played, average a running sum of ratings
            // and level a running sum of points.
            GameRecord game_record = getScoreRecord(m_model);


            if (game_record != null) {
                // Only timed games can set a record: a faster time than stored, or a stored "0".
                // Stored "95000" against 83456 is a new record; untimed games always take the else
                // branch.
                if ((modoReloj && Integer.parseInt(game_record.description) > m_seconds) || (modoReloj && Integer.parseInt(game_record.description)==0)) {

                    // nuevo record: se muestra el tiempo actual
                    txtTablero.setText(getString(R.string.win_new_record));
                    txtTablero.setTextColor(Color.parseColor("#DBA901"));

                    // The best time shown is this game's time, built with the same minute, second
                    // and fraction rules as the final time above.
                    if (minutos_f < 1) {

                        if (tempo_str.contains(",")) {

                            txtTiempoMejor.setText(String.valueOf(segundos_f) + tempo_str.substring(tempo_str.lastIndexOf(",")));

                        } else {

                            AnimationHelper.appendValueSuffixAndSetText(segundos_f, new StringBuilder(), ",00", txtTiempoMejor);
                        }

                    } else {
                        if (segundos_f<10){
                            if (tempo_str.contains(",")) {

                                AnimationHelper.setTextWithDecimals(tempo_str, ",", new StringBuilder().append(String.valueOf(minutos_f)).append(":0").append(String.valueOf(segundos_f)), txtTiempoMejor);

                            }else {
                                txtTiempoMejor.setText(AnimationHelper.joinNumbers(minutos_f, new StringBuilder(), ":0", segundos_f, ",00"));

                            }
                        }else {

                            if (tempo_str.contains(",")) {

                                AnimationHelper.setTextWithDecimals(tempo_str, ",", new StringBuilder().append(String.valueOf(minutos_f)).append(":").append(String.valueOf(segundos_f)), txtTiempoMejor);

                            }else {

                                txtTiempoMejor.setText(AnimationHelper.joinNumbers(minutos_f, new StringBuilder(), ":", segundos_f, ",00"));

                            }
                        }
                    }

                    txtTiempoMejor.setTextColor(Color.parseColor("#DBA901"));

                    // The record is rewritten with this time, count plus one, the rating added to
                    // the sum of ratings and the points added to the sum of points: count 4, sum
                    // 26.5 and rating 7.5 become 5 and 34.0.
                    String cadGuardar = String.valueOf(m_seconds);
                    int contador = game_record.count;
                    contador = contador +1;
                    double submitGuardar = game_record.average;
                    submitGuardar = ne + submitGuardar;
                    int nivel = game_record.level;
                    int nivelGuardar = nivel + totalPuntos;

                    updateScore(m_model, cadGuardar, contador, submitGuardar, nivelGuardar, datos_actualizados);

                } else {
                    ///no mejor--> siguiente vez
                    txtTablero.setText(getString(R.string.win_old_record));
                    txtTablero.setTextColor(Color.parseColor("#52666b"));

                    // The stored best is split the same way: "95000" gives 1 minute 35 seconds,
                    // and 95.0 formats as "95" with no comma, so the text is "1:35,00".
                    int minutos = (int) ((((Integer.parseInt(game_record.description))/1000) / 60));
                    int segundos = (int) (((Integer.parseInt(game_record.description)/1000) - (minutos * 60)));

                    Double tem = Double.valueOf(game_record.description);
                    Double tessst = tem / 1000;
                    String tempo_str_t = formatoStr.format(tessst);


                    // A stored "0" means no timed best yet and is shown as a bare "0".
                    if(game_record.description.equals("0")) {
                        txtTiempoMejor.setText("0");
                    } else {

                        if (minutos < 1) {

                            if (tempo_str_t.contains(",")) {

                                txtTiempoMejor.setText(String.valueOf(segundos) + tempo_str_t.substring(tempo_str_t.lastIndexOf(",")));

                            } else {

                                AnimationHelper.appendValueSuffixAndSetText(segundos, new StringBuilder(), ",00", txtTiempoMejor);
                            }

                        } else {
                            if (segundos<10){
                                if (tempo_str_t.contains(",")) {

                                    AnimationHelper.setTextWithDecimals(tempo_str_t, ",", new StringBuilder().append(String.valueOf(minutos)).append(":0").append(String.valueOf(segundos)), txtTiempoMejor);

                                }else {
                                    txtTiempoMejor.setText(AnimationHelper.joinNumbers(minutos, new StringBuilder(), ":0", segundos, ",00"));

                                }
                            }else {

                                if (tempo_str_t.contains(",")) {

                                    AnimationHelper.setTextWithDecimals(tempo_str_t, ",", new StringBuilder().append(String.valueOf(minutos)).append(":").append(String.valueOf(segundos)), txtTiempoMejor);

                                }else {

                                    txtTiempoMejor.setText(AnimationHelper.joinNumbers(minutos, new StringBuilder(), ":", segundos, ",00"));

                                }
                            }
                        }
                    }

                    txtTiempoMejor.setTextColor(Color.parseColor("#52666b"));

                    // An empty description is sent with the updated count and sums.
                    String cadGuardar = "";


                    // The count and both sums advance exactly as in the record branch.
                    int contador = game_record.count;
                    contador = contador +1;
                    double submitGuardar = game_record.average;
                    submitGuardar = submitGuardar + ne;
                    int nivel = game_record.level;
                    int nivelGuardar = nivel + totalPuntos;

                    updateScore(m_model, cadGuardar, contador, submitGuardar, nivelGuardar, datos_actualizados);



                }
            } else if (!modoReloj) {
                //nuevo registro
                txtTablero.setText(getString(R.string.win_old_record));
                txtTablero.setTextColor(Color.parseColor("#52666b"));
                // With no stored row and an untimed game, a row with time "0", count 1, this
                // rating and these points is created.
                txtTiempoMejor.setText("0");
                txtTiempoMejor.setTextColor(Color.parseColor("#52666b"));

                insertScore(m_model, "0", 1, ne, totalPuntos, datos_actualizados);
            } else {
                //nuevo registro
                String puntos_insert = String.valueOf(m_seconds);
                // With no stored row and a timed game, this time is stored as the first best and
                // shown as a new record.
                insertScore(m_model, puntos_insert, 1, ne, totalPuntos, datos_actualizados);
                txtTablero.setText(getString(R.string.win_new_record));
                txtTablero.setTextColor(Color.parseColor("#DBA901"));


                if (minutos_f < 1) {

                    if (tempo_str.contains(",")) {

                        txtTiempoMejor.setText(String.valueOf(segundos_f) + tempo_str.substring(tempo_str.lastIndexOf(",")));

                    } else {

                        AnimationHelper.appendValueSuffixAndSetText(segundos_f, new StringBuilder(), ",00", txtTiempoMejor);
                    }

                } else {
                    if (segundos_f<10){

                        if (tempo_str.contains(",")) {

                            AnimationHelper.setTextWithDecimals(tempo_str, ",", new StringBuilder().append(String.valueOf(minutos_f)).append(":0").append(String.valueOf(segundos_f)), txtTiempoMejor);

                        }else {

                            txtTiempoMejor.setText(AnimationHelper.joinNumbers(minutos_f, new StringBuilder(), ":0", segundos_f, ",00"));

                        }
                    }else {
                        if (tempo_str.contains(",")) {

                            AnimationHelper.setTextWithDecimals(tempo_str, ",", new StringBuilder().append(String.valueOf(minutos_f)).append(":").append(String.valueOf(segundos_f)), txtTiempoMejor);

                        }else {

                            txtTiempoMejor.setText(AnimationHelper.joinNumbers(minutos_f, new StringBuilder(), ":", segundos_f, ",00"));

                        }
                    }
                }
                txtTiempoMejor.setTextColor(Color.parseColor("#DBA901"));

            }

            // At exactly 2 games the level controls unlock, saveGrades gets true and a one-time
            // dialog explains scoring; above 2 only saveGrades(false) runs, and 1 game does
            // neither.
            int total = getTotalGamesPlayed(key, true);
            if (total == 2){
                saveGrades(true, key, true,datos_actualizados);

                button_facil.setClickable(true);
                button_medio.setClickable(true);
                button_dificil.setClickable(true);
                txtFacil.setClickable(true);
                txtMedio.setClickable(true);
                txtDificil.setClickable(true);

                // The dialog cannot be cancelled, so it stays up until its Ok button is pressed.
                AlertDialog.Builder d = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);

                d.setTitle(getString(R.string.alert_home_title));
                Spanned sp = Html.fromHtml(getString(R.string.alert_score));
                d.setMessage(sp);
                d.setCancelable(false);
                d.setPositiveButton("Ok",new DialogOkListener(23));
                AlertDialog dialog = d.create();
                dialog.show();
            } else if(total > 2) {
                saveGrades(false, key, true,datos_actualizados);
            }
            // The preference is written with commit, which saves synchronously before moving on.
            SharedPreferences applications_Prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = applications_Prefs.edit();
            editor.putBoolean("not_actualiz", false);
            editor.commit();

            // When signed in, timed games send m_seconds to the leaderboard of their level, with
            // any level other than 1 or 2 going to the third; achievements are checked for all
            // games.
            if (isSignedIn()) {
                if (modoReloj) {
                    if(level == 1) {
                        submitScore(getString(R.string.leaderboard_error_facil), m_seconds);
                    }else if(level == 2) {
                        submitScore(getString(R.string.leaderboard_error_medio), m_seconds);
                    }else {
                        submitScore(getString(R.string.leaderboard_error_dificil), m_seconds);
                    }
                }
                checkTotalAchievements();
            }

        }
        // Cleared after every result so the flag never carries into the next game.
        datos_actualizados = false;
    }



    /**
     * The diagonal comes from the pixel size and the physical dots per inch on each axis, by
     * Pythagoras.
     */
    public final double calcularPulgadas() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // widthPixels divided by the float xdpi gives inches: 1080 px at 440 dpi is about 2.45,
        // and 1920 px is about 4.36, so the diagonal is about 5.0.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);


        // A second estimate uses the density bucket for both axes, kept in case the first one is
        // implausible.
        double pp = dm.densityDpi;
        double tam_original_x = dm.widthPixels/pp;
        double tam_original_y = dm.heightPixels/pp;


        double pant2 = (Math.sqrt(x + y));

        // en pantallas estrechas que parecen grandes se usa la densidad de la pantalla
        if (dm.widthPixels<800 && pant2>6) {
             // A 720 x 1280 screen reporting 160 dpi per axis would measure about 9.2 inches; with
             // a density of 320 it becomes 2.25 and 4.0, so the result is about 4.6.
             x = Math.pow(tam_original_x, 2);
             y = Math.pow(tam_original_y, 2);

            return (Math.sqrt(x + y));
        }
        else{
            // Otherwise the physical dpi estimate is used as is.
            return pant2;
        }
    }
}
