/*
 * Runs one player's side of a two-player race to complete number pyramids, where every cell equals
 * the sum of the two cells beneath it. Each of up to three rounds builds a 21-value pyramid,
 * blanks some cells, and lets the player fill them from an on-screen keypad. newInstance and
 * setListener fill static state (context, screen size, player names, listener) that onCreateView
 * and the layout methods read, so both must run before the view is created. crearPiramide produces
 * the values, crearPanel lays them out as tappable cells with a check button, introNum edits the
 * selected cell and comprobarPiramide grades it. Local progress goes out through enviarMensaje,
 * the rival's arrives through mensajeRecibido, and finalizar ends the game on either path.
 */
package evdavik.brain.training.multijugador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AnalisPiramideMultiplayer extends  Fragment {

    /**
     * Callbacks to the host: the fragment announces itself once its first panel is built, reports
     * the winner's name two seconds after the game ends, and hands over prefixed messages meant
     * for the rival.
     */
    public interface Listener {
        void AnalisPiramideCargado(AnalisPiramideMultiplayer frag);
        void juegoFinalizado(String nombreGanador);
        void enviarMensaje(String mensaje);
    }

    /**
     * Shared by every instance and set only by newInstance; the sizing branches in crearPanel and
     * resizeObjects read these values.
     */
    private static Context ctx;
    private static int PixelsWidth, PixelsHeight;
    private static double _inches;
    private static String jugLocal, jugVisitante;
    /**
     * Static so setListener can be called before the fragment exists; onCreateView calls it
     * without a null check, so it has to be set first.
     */
    static Listener mListener;

    private ViewGroup root;
    private RelativeLayout rlPanelDeJuego, rlBotonesCalcu;
    private Button btnCheck;
    private Animation animResultadoGanador;
    private Typeface face, face2;
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    private TextView tvSelected, txtJug1, txtJug2, ptsJug1, ptsJug2, txtGanador;
    /**
     * numVacios counts the blank cells left in the current pyramid and gates the check button;
     * numPiramide is the round number, 1 to 3 while playing and 4 after the local third win.
     */
    private int numPiramide, numVacios, ptsGanadosJug1, ptsGanadosJug2;
    /**
     * Both pyramid lists hold 21 strings indexed apex-first, row by row (0 apex, 1-2 second row,
     * 15-20 base); numPiramidInicial has blanks where the player must type. modelosPiramides is
     * this game's shuffled order of the nine blanking templates.
     */
    ArrayList<String> numPiramidInicial, numPiramidCompleta, modelosPiramides;
    /**
     * Prefix that enviarMensaje puts on every outgoing message.
     */
    private String iniciales_juego="PI";
    /**
     * finalizado makes the keypad and check button ignore taps once either side wins; heGanado
     * stops the rival's later win message from also counting after the local player has won.
     */
    private boolean finalizado, heGanado;

    /**
     * Stores its arguments in the static fields, not in the returned fragment, so the values are
     * shared by all instances and the last call wins; the instance this is called on is not used.
     */
    public Fragment newInstance(Context context, int pixelsWidth, int pixelsHeight, double inches, String jugadorLocal, String jugadorVisitante) {
        AnalisPiramideMultiplayer fragment = new AnalisPiramideMultiplayer();
        ctx = context;
        PixelsWidth = pixelsWidth;
        PixelsHeight = pixelsHeight;
        _inches = inches;
        jugLocal = jugadorLocal;
        jugVisitante = jugadorVisitante;
        return fragment;
    }

    public AnalisPiramideMultiplayer() {
        heGanado=false;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.multip_analis_piramide, null);
        PreferenceManager.getDefaultSharedPreferences(getActivity());

        //Preparativos
        try {
            // A failed font load is swallowed, leaving face or face2 null for the setTypeface
            // calls below.
            face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
            face2 = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);
        } catch (Exception e) {
        }

        animResultadoGanador = AnimationUtils.loadAnimation(ctx, R.anim.zoom_tiempo_terminado);

        rlPanelDeJuego = (RelativeLayout)root.findViewById(R.id.rlPanelDeJuego);

        txtJug1 = (TextView)root.findViewById(R.id.txtJug1);
        txtJug1.setTypeface(face2);
        txtJug1.setPaintFlags(txtJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        ptsJug1 = (TextView)root.findViewById(R.id.ptsJug1);
        ptsJug1.setTypeface(face);
        ptsJug1.setPaintFlags(ptsJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        txtJug2 = (TextView)root.findViewById(R.id.txtJug2);
        txtJug2.setTypeface(face2);
        txtJug2.setPaintFlags(txtJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        ptsJug2 = (TextView)root.findViewById(R.id.ptsJug2);
        ptsJug2.setTypeface(face);
        ptsJug2.setPaintFlags(ptsJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        // Shows the score from the current counters before they are zeroed just below; each
        // correct pyramid later raises the local counter and rewrites this text.
        ptsJug1.setText(String.valueOf(this.ptsGanadosJug1)+"/3");
        ptsJug2.setText(String.valueOf(this.ptsGanadosJug2)+"/3");
        ptsGanadosJug1=0;
        ptsGanadosJug2=0;

        txtJug1.setText(jugLocal);
        txtJug2.setText(jugVisitante);

        txtGanador = (TextView)root.findViewById(R.id.txtGanador);
        txtGanador.setTypeface(face);
        txtGanador.setPaintFlags(txtGanador.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        rlBotonesCalcu = (RelativeLayout)root.findViewById(R.id.rlBotonesCalcu);

        // Must run after the lookups above, because it reads rlBotonesCalcu, txtGanador and the
        // score views.
        resizeObjects();

        //Inicializamos los parámetros y creamos el panel
        numPiramide=1;
        // Round 1 makes crearPiramide reshuffle the template order; no cell is selected yet.
        tvSelected=null;

        // crearPanel reads numPiramidInicial, so the pyramid has to be generated first.
        crearPiramide();
        crearPanel();

        // The host is told only after the first panel exists.
        mListener.AnalisPiramideCargado(this);

        return root;
    }

    /**
     * Adds one TextView per pyramid value to rlPanelDeJuego in rows of 1 to 6 cells, with the
     * check button in the top row and one selector frame added last. The running index i walks
     * numPiramidInicial in the same apex-first order that comprobarPiramide uses when it grades
     * the cells.
     */
    private void crearPanel (){
        RelativeLayout.LayoutParams lp;
        TextView tv;
        ImageView imSelec = new ImageView(ctx);
        int i= 0;//Para recorrer el arrayList

        int casillasX;

        // Cell width is a seventh of the screen, or an eighth when the height/width ratio is below
        // 1.55; height is 80% of width. Example: 1080x2340 gives ratio 2.17, width 154 and height
        // 123.
        int anchoCuadro = PixelsWidth/7;
        int altoCuadro;

        double relacPant = (double)PixelsHeight/ (double)PixelsWidth;
        if ( relacPant < 1.55){
            anchoCuadro = PixelsWidth/8;
            altoCuadro = (int)(anchoCuadro*0.8);
        }else{
            altoCuadro = (int)(anchoCuadro*0.8);
        }


        //Creamos la imagen que servira de selector
        imSelec.setBackgroundResource(R.drawable.customshape_cuadrado_piramide_borde);
        imSelec.setVisibility(View.INVISIBLE);

        for (int fila=0; fila<6; fila++){

            casillasX= fila+1;

            //creamos los layouts para cada uno de los botones
            lp = new RelativeLayout.LayoutParams (anchoCuadro, altoCuadro);

            //creamos botones
            for (int puestoColumn=0; puestoColumn<casillasX; puestoColumn++){

                tv = new TextView(ctx);
                tv.setTextColor(Color.BLACK);
                // Text size is chosen by diagonal inches first, then by pixel height.
                if (_inches > 6.5) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                } else {
                    if (PixelsHeight < 500) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    } else if (PixelsHeight < 850) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    }
                }
                tv.setTypeface(face);
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // The id joins the row and column digits, e.g. row 3, column 2 gives 32;
                // comprobarPiramide rebuilds the same ids, and six rows keep both digits single.
                tv.setId(Integer.valueOf(String.valueOf(fila+1)+String.valueOf(puestoColumn+1)));
                tv.setText(String.valueOf(numPiramidInicial.get(i)));
                // Prefilled values are disabled so a tap cannot select or overwrite them; blanks
                // get the white background that introNum also restores.
                if (numPiramidInicial.get(i).equals("")){
                    tv.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_blanco);
                }else{
                    tv.setBackgroundResource(R.drawable.customshape_cuadrado_piramide_numinicial);
                    tv.setEnabled(false);
                }

                //Centramos cada fila de la piramide
                lp.setMargins(puestoColumn*anchoCuadro + (PixelsWidth - casillasX*anchoCuadro)/2 - anchoCuadro/2, fila*altoCuadro, 0, 0);
                tv.setLayoutParams(lp);

                final TextView finalTv = tv;
                final ImageView imSelec2 = imSelec;
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only one cell is selected at a time: the previous cell is unselected,
                        // and the selector frame copies this cell's layout params so it sits on
                        // top of it.
                        if (!finalTv.isSelected()) {
                            if (tvSelected != null) {
                                tvSelected.setSelected(false);
                            }
                            finalTv.setSelected(true);
                            tvSelected = finalTv;
                        }

                        //Actualizamos la imagen que servira de selector , para indicar que casilla esta seleccionada
                        imSelec2.setVisibility(View.VISIBLE);
                        imSelec2.setLayoutParams(finalTv.getLayoutParams());
                    }
                });

                rlPanelDeJuego.addView(tv);
                // Each cell needs its own params object because its margins differ; sharing one
                // would move every cell to the last position set.
                lp = new RelativeLayout.LayoutParams (anchoCuadro, altoCuadro);
                i++;
            }

            //En la primera fila colocamos el boton check
            if (fila==0) {

                // Built with the top row, pinned to the left edge and a ninth of the width square;
                // it stays grey and disabled until introNum counts no blank cells.
                btnCheck = new Button(ctx);

                lp = new RelativeLayout.LayoutParams ((int)PixelsWidth/9, (int)PixelsWidth/9);
                btnCheck.setBackgroundResource(R.drawable.check_piramide_gris);
                btnCheck.setEnabled(false);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                btnCheck.setLayoutParams(lp);

                //Listener del boton check
                btnCheck.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {
                        if (finalizado) {
                            return;
                        }
                        // A correct pyramid scores a point and advances the round; the third one
                        // ends the game, earlier ones tell the rival and rebuild the panel with a
                        // new pyramid.
                        if (comprobarPiramide()){
                            numPiramide++;

                            ptsGanadosJug1++;
                            ptsJug1.setText(String.valueOf(ptsGanadosJug1)+"/3");

                            // numPiramide passes 3 only after the third correct pyramid, matching
                            // the 3 points that finalizar checks for.
                            if (numPiramide>3){

                                heGanado=true;
                                // On the rival's device mensajeRecibido counts this as the third
                                // point and ends that game too.
                                enviarMensaje("heGanado");
                                if (ContenedorOnlineActivity.getSonido()) {
                                    MediaPlayer mp = MediaPlayer.create(ctx, R.raw.correct);
                                    if (mp != null) {
                                        mp.start();
                                        // Each player releases itself when playback ends.
                                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                mp.stop();
                                                mp.release();
                                            }
                                        });
                                    }
                                }
                                btnCheck.setEnabled(false);
                                finalizar();

                            }else{

                                enviarMensaje("acierto");
                                // Clears the old cells, check button and selector before
                                // crearPanel adds new ones; tvSelected is reset because it would
                                // point at a removed view.
                                rlPanelDeJuego.removeAllViews();
                                tvSelected=null;
                                if (ContenedorOnlineActivity.getSonido()) {
                                    MediaPlayer mp = MediaPlayer.create(ctx, R.raw.correct);
                                    if (mp != null) {
                                        mp.start();
                                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                mp.stop();
                                                mp.release();
                                            }
                                        });
                                    }
                                }
                                crearPiramide();
                                crearPanel();
                            }
                        }else {
                            // comprobarPiramide has already marked the wrong cells with the error
                            // background; only a sound and a 200 ms vibration follow, and the
                            // round stays open.
                            if (ContenedorOnlineActivity.getSonido()) {
                                MediaPlayer mp = MediaPlayer.create(ctx, R.raw.wrong);
                                if (mp != null) {
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            mp.stop();
                                            mp.release();
                                        }
                                    });
                                }
                            }
                            if (ContenedorOnlineActivity.getVibracion())
                                ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                        }
                    }
                });

                rlPanelDeJuego.addView(btnCheck);

            }
        }

        // Added after all cells so it is drawn above them.
        rlPanelDeJuego.addView(imSelec);

    }

    /**
     * Finds each cell by its row-column id in the same order as crearPanel, so index i lines up
     * with numPiramidCompleta. Each mismatch gets the error background, and the result is true
     * only with zero mismatches. Prefilled cells always match because their text came from the
     * same values.
     */
    private boolean comprobarPiramide(){
        TextView tv;
        int i=0;
        int fallos=0;

        for (int fila=0; fila<6; fila++){
            for (int puestoColumn=0; puestoColumn<fila+1; puestoColumn++){
                tv=(TextView) root.findViewById(Integer.valueOf(String.valueOf(fila+1)+String.valueOf(puestoColumn+1)));
                if (!tv.getText().toString().equals(numPiramidCompleta.get(i))){
                    tv.setBackgroundResource(R.drawable.customshape_cuadrado_piramide_error);
                    fallos++;
                }
                i++;
            }
        }

        return fallos == 0;

    }

    /**
     * Keypad handler for the selected cell: a button labelled Clear empties it, any other button
     * appends its label, up to three characters. A cell holding 0 is replaced rather than
     * extended. Example: "12" then 5 gives "125", and a further press changes nothing. Three
     * digits suffice because the apex is at most 32*5 = 160.
     */
    public void introNum(View v) {
        Button b;

        if (tvSelected != null) {
            b = (Button) v;

            if (b.getText().toString().equals("Clear")){
                // numVacios rises only when a filled cell is emptied and falls only when an empty
                // cell gets its first digit.
                if (!tvSelected.getText().toString().equals("")){
                    tvSelected.setText("");
                    numVacios++;
                    // Any blank cell puts the check button back to grey and disabled.
                    btnCheck.setBackgroundResource(R.drawable.check_piramide_gris);
                    btnCheck.setEnabled(false);
                }
            }else {
                if (tvSelected.getText().toString().equals("")) {
                    numVacios--;
                }

                if (tvSelected.getText().toString().equals("0")) {
                    tvSelected.setText(b.getText().toString());

                } else if (tvSelected.getText().toString().length() < 3) {
                    tvSelected.setText(tvSelected.getText().toString() + b.getText().toString());

                }
            }

            // Resetting the background removes an error mark left by a failed check.
            tvSelected.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_blanco);
        }

        // Runs even with no selection; numVacios is reset by crearPiramide for each new pyramid.
        if(numVacios == 0){
            btnCheck.setBackgroundResource(R.drawable.custom_pressed_check_piramide);
            btnCheck.setEnabled(true);
        }

    }

    /**
     * Builds a new pyramid: six random base values from 1 to 5, then five rows of pairwise sums
     * appended bottom-up, 21 values in all. The list is then reversed so index 0 is the apex, and
     * a template decides which indices stay visible in numPiramidInicial; every other index
     * becomes blank.
     */
    private void crearPiramide(){

        int elemento=5;
        int V1, V2, result, rellenados;

        numPiramidCompleta = new ArrayList<String>();
        numPiramidInicial = new ArrayList<String>();

        Random rand = new Random();

        //creamos numeros de la base base
        for(int i=0;i<6;i++){
            result = rand.nextInt(5)+1;//numero entre 1 y 5
            numPiramidCompleta.add(String.valueOf(result));
        }

        rellenados=0;
        // rellenados is the start index of the row being summed: 0, 6, 11, 15, 18. Example: a base
        // starting 2, 3, 1 gives 5 and 4 at indices 6 and 7, and the single apex lands at index
        // 20.
        for(int fila=0; fila<5; fila++){

            for(int puesto=0; puesto< elemento; puesto++){
                if (fila==0){
                    V1 = Integer.valueOf(numPiramidCompleta.get(puesto));
                    V2 = Integer.valueOf(numPiramidCompleta.get((puesto + 1)));
                }else {
                    V1 = Integer.valueOf(numPiramidCompleta.get((puesto + rellenados)));
                    V2 = Integer.valueOf(numPiramidCompleta.get((puesto + rellenados + 1)));
                }
                result=V1+V2;
                numPiramidCompleta.add(String.valueOf(result));
            }

            // The base has 6 entries while each later row has elemento+1, hence the two different
            // increments.
            if (rellenados==0){
                rellenados=rellenados+6;
            } else {
                rellenados=rellenados+elemento+1;//0, 6, 11, 15, 18
            }

            elemento--; //5,4,3,2,1
        }

        //Invertir array
        for (int i=0; i<numPiramidCompleta.size(); i++){
            numPiramidInicial.add(numPiramidCompleta.get((numPiramidCompleta.size()-1)-i));
        }
        // numPiramidCompleta becomes a separate copy, so blanking numPiramidInicial below leaves
        // the answers intact.
        numPiramidCompleta = new ArrayList<String>();
        for (int i=0; i<numPiramidInicial.size(); i++){
            numPiramidCompleta.add(numPiramidInicial.get(i));
        }

        //Borrar numeros de la piramide dependiendo de la plantilla utilizada
        int num=0;
        List<String> desaparece = null;

        // Round 1 shuffles the nine template numbers; rounds 2 and 3 take the next entries, so one
        // game never repeats a template.
        if (numPiramide==1){
            modelosPiramides = new ArrayList<String>();
            for (int cont=0; cont<9; cont++){
                modelosPiramides.add(String.valueOf(cont));
            }
            //mezclamos el array para adquirir un numero aleatorio(sin repetirse)
            Collections.shuffle(modelosPiramides);
            num=Integer.valueOf(modelosPiramides.get(0));
        }else {
            num=Integer.valueOf(modelosPiramides.get(numPiramide-1));
        }

        // Each list holds the indices that stay visible; the loop below blanks every index not
        // listed.
        if (num==0) {
            desaparece = new ArrayList<String>(Arrays.asList(		"0",
                                                                    "7", "9",
                                                                    "10", "14",
                                                                    "17", "18"));
        }else if (num==1) {
            desaparece = new ArrayList<String>(Arrays.asList(		"0",
                                                                    "1", "3",
                                                                    "6",
                                                                    "11",
                                                                    "17"));
        }else if (num==2) {
            desaparece = new ArrayList<String>(Arrays.asList(		"8",
                                                                    "9", "11",
                                                                    "13", "15",
                                                                    "17", "20"));
        }else if (num==3) {
            desaparece = new ArrayList<String>(Arrays.asList(		"0",
                                                                    "7", "8",
                                                                    "11", "15",
                                                                    "18"));
        }else if (num==4) {
            desaparece = new ArrayList<String>(Arrays.asList(		"0",
                                                                    "1", "4",
                                                                    "12", "13",
                                                                    "16"));
        }else if (num==5) {
            desaparece = new ArrayList<String>(Arrays.asList(		"3",
                                                                    "9", "11",
                                                                    "16", "18",
                                                                    "19"));
        }else if (num==6) {
            desaparece = new ArrayList<String>(Arrays.asList(		"2",
                                                                    "7", "11",
                                                                    "13", "15",
                                                                    "18"));
        }else if (num==7) {
            desaparece = new ArrayList<String>(Arrays.asList(		"4",
                    								  "6", "8",
                                                                    "12", "16",
                                                                    "20"));
        }else if (num==8) {
            desaparece = new ArrayList<String>(Arrays.asList(		"1",
                                                                    "5", "7",
                                                                    "11", "13",
                                                                    "15"));
        }

        // The blank count is 21 minus the visible count, e.g. template 1 keeps 6 values and leaves
        // 15 to fill.
        numVacios = numPiramidCompleta.size() - desaparece.size();
        for (int i = 0; i < numPiramidCompleta.size(); i++) {

            if (!desaparece.contains(String.valueOf(i))) {
                numPiramidInicial.set(i, "");
            }
        }

    }

    /**
     * Ends the game on this device: shows the result for whichever counter reached 3, disables the
     * eleven keypad buttons found by the names btn1 to btn11, animates the result text, and after
     * 2000 ms reports the winner's name to the host. Setting finalizado also makes the check
     * button and keypad listeners ignore further taps.
     */
    private void finalizar (){

        finalizado=true;

        if (ptsGanadosJug1== 3) {
            txtGanador.setText(ctx.getString(R.string.ganaste));
            txtGanador.setTextColor(Color.parseColor("#00d500"));
        }else if (ptsGanadosJug2== 3) {
            txtGanador.setText(ctx.getString(R.string.perdiste));
            txtGanador.setTextColor(Color.parseColor("#ec0000"));
        }

        Button b;
        String boton;
        int idBoton;

        for(int i=1; i<12; i++) {
            boton = "btn"+String.valueOf(i);
            idBoton=getResources().getIdentifier(boton, "id", ctx.getPackageName());
            b = (Button) root.findViewById(idBoton);
            b.setEnabled(false);
            b.setSelected(false);
        }

        txtGanador.setVisibility(View.VISIBLE);
        txtGanador.startAnimation(animResultadoGanador);

        new Handler().postDelayed(new Runnable(){
            public void run() {

                String ganador;
                // Any local score other than 3 names the visiting player.
                if (ptsGanadosJug1==3){
                    ganador=jugLocal;
                }else {
                    ganador=jugVisitante;
                }
                mListener.juegoFinalizado(ganador);

            }
        }, 2000);

    }

    /**
     * Sizes the names row, the eleven keypad buttons and the score and result texts from the
     * static screen values, and wires each keypad button to introNum. Branches are tested in
     * order, so a condition applies only when the earlier ones failed; when no text branch
     * matches, the layout's own text size is kept.
     */
    private void resizeObjects(){

        Button b;
        String boton;
        int idButton;

        //corregimos
        LinearLayout llNombres = (LinearLayout)root.findViewById(R.id.llNombres);
        llNombres.getLayoutParams().width = (int)(PixelsWidth * 0.95);
        RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) llNombres.getLayoutParams();
        rl_params.setMargins(0, dpToPx(5), 0, dpToPx(5));
        llNombres.setLayoutParams(rl_params);

        //Para acomodar los botones y display a la pantalla
        double relacPant = (double)PixelsHeight / (double)PixelsWidth;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

        for(int i=1; i<12; i++) {
            boton = "btn"+String.valueOf(i);
            idButton=getResources().getIdentifier(boton, "id", ctx.getPackageName());

            b=(Button)root.findViewById(idButton);

            //ajustar el ancho y largo de los botones de los numeros

            if (relacPant < 1.5) {

                //ajustar ancho
                b.getLayoutParams().width = (int)(PixelsWidth * 0.54)/4;
                //ajustar alto
                if (i == 10 || i == 11) {
                    // Buttons 10 and 11 are one and a half times as tall as the others. Example:
                    // width 720 with ratio below 1.5 gives 720*0.54 = 388, /4 = 97, so those two
                    // are 97*3/2 = 145 tall.
                    b.getLayoutParams().height = ((int)(PixelsWidth * 0.54)/4*3)/2;
                }else {
                    b.getLayoutParams().height = (int)(PixelsWidth * 0.54)/4;
                }

            } else if(PixelsHeight < 800){

                //ajustar ancho
                b.getLayoutParams().width = (int)(PixelsWidth * 0.57 )/4;
                //ajustar alto
                if (i == 10 || i == 11) {
                    b.getLayoutParams().height = ((int)(PixelsWidth * 0.57 )/4*3)/2;
                }else {
                    b.getLayoutParams().height = (int)(PixelsWidth * 0.57 )/4;
                }

            } else if ( _inches >  6.5 ) { //inch>6.5

                //ajustar ancho
                b.getLayoutParams().width = (int)(PixelsWidth * 0.65 )/4;
                //ajustar alto
                if (i == 10 || i == 11) {
                    b.getLayoutParams().height = ((int)(PixelsWidth * 0.67 )/4*3)/2;
                }else {
                    b.getLayoutParams().height = (int)(PixelsWidth * 0.67 )/4;
                }
            } else {

                //ajustar ancho
                b.getLayoutParams().width = (int)(PixelsWidth * 0.72 )/4;
                //ajustar alto
                if (i == 10 || i == 11) {
                    b.getLayoutParams().height = ((int)(PixelsWidth * 0.67 )/4*3)/2;
                }else {
                    b.getLayoutParams().height = (int)(PixelsWidth * 0.67 )/4;
                }

            }

            //ajustar el tamano del texto de los botones
            if ( _inches >  6.5 ) {
                //Ajustar el valor del num que mostrara el boton
                if (i==10) {
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                }else {
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                }

            } else if( PixelsHeight < 500 && dm.densityDpi > DisplayMetrics.DENSITY_MEDIUM || PixelsHeight < 1000 && dm.densityDpi >= DisplayMetrics.DENSITY_XHIGH || PixelsWidth<1000 && dm.densityDpi > DisplayMetrics.DENSITY_400) {
                //en moviles con baja resolucion
                if (i==10){
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }else {
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }

            } else if ( _inches < 4 ) {
                //smallest than galaxys3
                if (i==10){
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }else {
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                }

            } else if ( _inches < 4.5 ) {
                //galaxys3 normal size
                if (i==10){
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }else {
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
                }

            }

            // Taps after the game ends are ignored.
            b.setOnClickListener(new View.OnClickListener(){
                public void onClick (View v) {

                    if (!finalizado) {
                        introNum(v);
                    }
                }
            });

        }

        //alineamos el layout de los botones de la calculadora para que no quede junto al juego
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBotonesCalcu.getLayoutParams();
        // The default gap above the keypad is 15 dp; short screens reduce it to 2 dp below.
        params.setMargins(0, dpToPx(15), 0, 0);

        //Ajustamos el txt de ganador
        double sizeSombra = txtGanador.getTextSize();
        // Shadow radius and offset are 5% of the result text size, or 8% of the smaller size set
        // for heights from 800 to 899.
        sizeSombra=sizeSombra*0.05;

        if ( _inches >  6.5 ) { //inches > 6.5

            ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

            txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        } else if (PixelsHeight < 800){
            params.setMargins(0, dpToPx(2), 0, 0);

        }else if (PixelsHeight < 900){
            ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            sizeSombra = txtGanador.getTextSize();
            sizeSombra=sizeSombra*0.08;

        }

        rlBotonesCalcu.setLayoutParams(params);
        //le damos un efecto de sombra a txtGanador
        txtGanador.setShadowLayer((int)sizeSombra, (int)sizeSombra, (int)sizeSombra, Color.BLACK);

    }

    /**
     * Puts iniciales_juego in front before handing the message to the host, e.g. "acierto" goes
     * out as "PIacierto".
     */
    private void enviarMensaje(String mensaje){
        String msj = iniciales_juego + mensaje;
        mListener.enviarMensaje(msj);
    }

    /**
     * Handles the rival's events, matched as bare words without the prefix that enviarMensaje
     * adds. "acierto" raises the rival's score; "heGanado" adds the rival's third point and ends
     * the game unless the local player has already won. Any other string is ignored.
     */
    public void mensajeRecibido(String mensaje){
        if (mensaje.equals("acierto")){
            ptsGanadosJug2++;
            ptsJug2.setText(String.valueOf(ptsGanadosJug2)+"/3");
        }else if (mensaje.equals("heGanado")){
            if (!heGanado) {
                ptsGanadosJug2++;
                ptsJug2.setText(String.valueOf(ptsGanadosJug2) + "/3");
                finalizar();
            }
        }
    }

    /**
     * Must be called before onCreateView, which notifies the listener.
     */
    public static void setListener(Listener list){
        mListener = list;
    }

    /**
     * Scales by the screen's horizontal dpi over the 160 dpi baseline, e.g. an xdpi of 320 turns 5
     * dp into 10 px.
     */
    private int dpToPx(int dp) {
        float density = ctx.getResources().getDisplayMetrics().xdpi;
        return Math.round((float)dp * (density / DisplayMetrics.DENSITY_DEFAULT));
    }

}
