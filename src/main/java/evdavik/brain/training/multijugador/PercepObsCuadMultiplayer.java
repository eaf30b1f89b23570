/*
 * Runs one side of a two-player, two-minute game on a 10×10 board of colored cells. The player
 * whose turn it is taps four cells that must be the corners of a rectangle of one color.
 * newInstance stores the board digits, screen size and player names in static fields. onCreateView
 * then reads them to build the views and start the game countdown and the per-turn progress bar.
 * Each local move goes out through the Listener with an "OC" prefix, and the peer's moves arrive
 * in mensajeRecibido, which replays them through the same check and repaint methods. A turn passes
 * on a completed rectangle or when the roughly 20-second bar fills, and finalizar compares the
 * scores when the countdown ends.
 */
package evdavik.brain.training.multijugador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PercepObsCuadMultiplayer extends Fragment
{
    /**
     * Shared by every instance. setListener must run before onCreateView, which calls
     * PercepObsCuadCargado at its end, and enviarMensaje relies on it for each outgoing message.
     */
    static Listener mListener;
    /**
     * Set by newInstance and used for assets, drawables, vibration and strings; being static, the
     * latest newInstance call applies to every instance.
     */
    private static Context ctx;
    private static int PixelsWidth;
    private static int PixelsHeight;
    private static double _inches;
    private static String jugLocal, jugVisitante;
    private static boolean turno; //true-> Mi turno - false-> Turno oponente
    /**
     * Read in row-major order by CreateCuadrados, one character per cell.
     */
    private static String listaCuadrados; //string con 100 digitos(1-5) por la cantidad de celdas del panel
    private CountDownTimer timer;
    private Typeface face, face2;
    private ViewGroup root;
    private RelativeLayout rlPanelDeJuego;
    private TextView txtJug1, txtJug2, ptsJug1, ptsJug2, txtTiempoJuego, txtGanador;
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    /**
     * Taps of the local player in the current attempt; the fourth tap triggers comprobarCuadrado
     * and resets it to zero.
     */
    private int contSelects;
    /**
     * siguientesCuadrados holds 100 color digits (1–5) that recargarColores uses in order to
     * repaint a scored rectangle. The player who gains the turn generates it and sends it as "SC",
     * so both devices repaint with the same digits.
     */
    private String iniciales_juego, siguientesCuadrados;
    private int ptsGanadosJug1, ptsGanadosJug2;
    private Animation animBlink, animResultadoGanador;
    private boolean finalizado, yaHaCambiado;
    /**
     * Indices (0–99, as strings) into listaCuadradosPanel of the cells picked in the current
     * attempt, by either the local player or the rival.
     */
    private ArrayList<String> cuadradosSeleccionados;
    /**
     * Parallel lists filled by CreateCuadrados: index (row-1)*10+(col-1) holds a cell and its
     * border overlay, so one index from a message addresses both.
     */
    private ArrayList<ImageView> listaCuadradosPanel, listaBordesPanel;
    private ProgressBar progressBar;
    private Handler myHandler;
    /**
     * Last value the worker thread published; reaching 1000 ends its loop, and cambiarTurno uses
     * it to tell whether the thread has already exited.
     */
    private int progressStatus;
    private Thread hiloProgressBar;
    /**
     * Cleared by cancelarTimerJuego and by the countdown's onFinish to stop the progress loop;
     * volatile because the worker thread reads it.
     */
    volatile boolean running;
    /**
     * Step counter incremented by the worker thread; setting it to 0 from the main thread makes a
     * loop that is still running count the turn again from the start.
     */
    private static int myProgress;

    /**
     * Sets only per-instance defaults; board data comes from the static fields. While
     * siguientesCuadrados is empty, recargarColores falls back to random colors.
     */
    public PercepObsCuadMultiplayer(){

        iniciales_juego = "OC"; //inicales del nombre del juego
        cuadradosSeleccionados = new ArrayList<>();
        listaCuadradosPanel = new ArrayList<>();
        listaBordesPanel = new ArrayList<>();
        siguientesCuadrados = "";
        progressStatus = 0;
        running = true;
    }

    /**
     * Builds a new fragment but keeps every argument in static fields rather than on it, so this
     * call must come before that fragment's onCreateView, and a later call overwrites the values
     * for all instances. _listaCuadrados needs at least 100 digit characters; only digits 1 to 5
     * get a color.
     */
    public Fragment newInstance( Context context, int _PixelsWidth, int _PixelsHeight, double inches,
                                 String _jugLocal, String _jugVisitante, boolean _turno, String _listaCuadrados){
        PercepObsCuadMultiplayer percepcion = new PercepObsCuadMultiplayer();
        ctx = context;
        PixelsWidth = _PixelsWidth;
        PixelsHeight = _PixelsHeight;
        _inches = inches;
        jugLocal = _jugLocal;
        jugVisitante = _jugVisitante;
        turno = _turno;
        listaCuadrados = _listaCuadrados;
        return percepcion;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        root = (ViewGroup) inflater.inflate(R.layout.multip_percep_obs_cuad, null);
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // If either font fails to load, the exception is dropped and that typeface field stays
        // null.
        try{
            face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
            face2 = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);
        }
        catch(Exception e){}

        finalizado = false;
        animBlink = AnimationUtils.loadAnimation(ctx, R.anim.blink);
        animResultadoGanador = AnimationUtils.loadAnimation(ctx, R.anim.zoom_tiempo_terminado);

        rlPanelDeJuego = (RelativeLayout) root.findViewById(R.id.rlPanelDeJuego);

        txtJug1 = (TextView) root.findViewById(R.id.txtJug1);
        txtJug1.setTypeface(face2);
        txtJug1.setPaintFlags(txtJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        ptsJug1 = (TextView) root.findViewById(R.id.ptsJug1);
        ptsJug1.setTypeface(face);
        ptsJug1.setPaintFlags(ptsJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        txtJug2 = (TextView) root.findViewById(R.id.txtJug2);
        txtJug2.setTypeface(face2);
        txtJug2.setPaintFlags(txtJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        ptsJug2 = (TextView) root.findViewById(R.id.ptsJug2);
        ptsJug2.setTypeface(face);
        ptsJug2.setPaintFlags(ptsJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        txtTiempoJuego = (TextView) root.findViewById(R.id.txtTiempoJuego);
        txtTiempoJuego.setTypeface(face);
        // Shadow radius and offsets are 1dp in pixels, e.g. 3 px at a density of 3.
        float radioSombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics());
        txtTiempoJuego.setShadowLayer(radioSombra, radioSombra, radioSombra, Color.BLACK);
        txtTiempoJuego.setPaintFlags(txtTiempoJuego.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        ptsGanadosJug1 = 0;
        ptsGanadosJug2 = 0;
        ptsJug1.setText(String.valueOf(ptsGanadosJug1));
        ptsJug2.setText(String.valueOf(ptsGanadosJug2));

        txtJug1.setText(jugLocal);
        txtJug2.setText(jugVisitante);

        txtGanador = (TextView) root.findViewById(R.id.txtGanador);
        txtGanador.setTypeface(face);
        txtGanador.setPaintFlags(txtGanador.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        // The bar spans 90% of the width and is a twentieth of it tall, e.g. 972×54 px for a width
        // of 1080.
        progressBar.getLayoutParams().width = (int) (PixelsWidth * 0.9);
        progressBar.getLayoutParams().height = PixelsWidth / 20;

        // The starting player generates the first 100 replacement colors and sends them as "SC",
        // so the peer repaints scored rectangles with the same digits.
        if(turno){
            siguientesCuadrados= "";
            Random rnd = new Random();
            int nuevoColor;
            for (int i = 0; i < 100; i++) {
                nuevoColor = rnd.nextInt(5) + 1;
                siguientesCuadrados += String.valueOf(nuevoColor);
            }
            enviarMensaje("SC"+siguientesCuadrados); //Siguientes Cuadrados
        }

        // resizeObjects needs the views found above; CreateCuadrados then adds the 100 cells to
        // rlPanelDeJuego.
        resizeObjects();
        CreateCuadrados();

        // Stops any earlier countdown and clears running. progressBarTurno sets running back to
        // true below, so this call must come first or it would stop the new thread.
        cancelarTimerJuego();

        //timer donde se verifica el tiempo de juego que le queda
        timer = new CountDownTimer(120000, 1) {
            // Runs on the main thread as often as the 1 ms interval allows and shows the time as
            // m:ss. The first setText is overwritten at once. Example: 95,000 ms gives 95 s, that
            // is 1 minute and 35 seconds, shown as "01:35"; 9,000 ms gives "00:09".
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                txtTiempoJuego.setText(String.valueOf(seconds));
                int minutos = (int)(seconds/60);
                long segundos = seconds - (minutos*60);
                if(segundos < 10)
                    txtTiempoJuego.setText("0"+minutos+":0"+String.valueOf(segundos));
                else
                    txtTiempoJuego.setText("0"+minutos+":"+String.valueOf(segundos));
            }
            // Stops the progress loop before finalizar sets finalizado. A timeout message the
            // thread posts afterwards reaches the handler only after this returns, finds
            // finalizado true and sends no "TF".
            public void onFinish() {
                timer.cancel();
                running = false;
                if(myHandler != null)
                    myHandler.removeCallbacks(hiloProgressBar);
                finalizar();
            }
        }.start();
        // Starts the first turn's progress thread.
        progressBarTurno();

        // Hands this instance to the host once the view is built.
        mListener.PercepObsCuadCargado(this);
        return root;
    }

    /**
     * Colors the bar for the player holding the turn, then starts a worker thread that advances it
     * one step every 20 ms up to 1000, about 20 seconds. If the thread ends during the local turn,
     * it messages myHandler on the main thread. The handler clears the local selection, sends
     * "TF", gives the turn away and calls this method again to time the rival's turn. During the
     * rival's turn the thread just ends; a new one comes from cambiarTurno or a "TF" message.
     */
    private void progressBarTurno(){
        if(turno)
            progressBar.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.progressbar_jug1));
        else
            progressBar.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.progressbar_jug2));

        running = true;
        myProgress = 0;
        progressStatus = 0;
        progressBar.setMax(1000);
        // Bound to the main looper so the views can be changed from the worker's message.
        myHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage (Message msg) {
                if(turno && !finalizado) {
                    for (int i=0; i<cuadradosSeleccionados.size(); i++){
                        ImageView im = listaCuadradosPanel.get(Integer.valueOf(cuadradosSeleccionados.get(i)));
                        ImageView Borde = listaBordesPanel.get(Integer.valueOf(cuadradosSeleccionados.get(i)));
                        Borde.setImageResource(R.drawable.customshape_cuadrado);
                        im.setSelected(false);
                    }
                    contSelects = 0;
                    cuadradosSeleccionados = new ArrayList<>();
                    enviarMensaje("TF"); //Turno finalizado
                    turno = false;
                    progressBarTurno();
                }
            }
        };

        hiloProgressBar = new Thread( new Runnable() {
            public void run() {
                // Stops at 1000 steps or when running is cleared; each step's value is posted to
                // the main thread to update the bar.
                while (progressStatus < 1000 && running) {
                    progressStatus = performTask();
                    myHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                        }
                    });
                }
                // After cambiarTurno rewinds the counters, the same thread times the next turn, so
                // turno is read only here at the end to decide whether the timeout is reported.
                if(turno)
                    myHandler.obtainMessage(0, "fin").sendToTarget();
            }
            //Avanza el progreso un paso cada 20 ms
            private int performTask() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Pre-increment returns the new value, so 1000 steps of 20 ms bring progressStatus
                // to 1000 and end the loop.
                return ++myProgress;
            }
        });
        hiloProgressBar.start();
    }

    /**
     * Restarts turn timing for whoever now holds turno. If the worker already finished at 1000,
     * progressBarTurno starts a fresh one; otherwise zeroing the shared counters makes the running
     * thread count from 0 again.
     */
    private void cambiarTurno(){
        yaHaCambiado = false;
        if(progressStatus >= 1000) //si ya tiene el progress el maximo
            progressBarTurno();
        else {
            myProgress = 0;
            progressStatus = 0;
        }

        if(turno)
            progressBar.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.progressbar_jug1));
        else
            progressBar.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.progressbar_jug2));
    }
	
    /**
     * Builds the board from listaCuadrados, one digit per cell in row-major order. Each cell gets
     * a colored ImageView and a border ImageView at the same spot, stored at the same index, plus
     * a click listener that acts only while turno is true.
     */
    private void CreateCuadrados(){
		int nuevoColor, ancho, nro_paneles;
        nro_paneles = 10;

        listaCuadradosPanel = new ArrayList<>();
        listaBordesPanel = new ArrayList<>();

        // Example: a width of 1080 px gives 98 px cells. The top margin is row*ancho with rows
        // starting at 1, so the grid begins one cell down.
        ancho = (PixelsWidth) / (nro_paneles+1); //porque hay tamanio 11 de ancho

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ancho, ancho);
        Random rnd = new Random();
		int contIndex=0;
        for (int i=1; i<nro_paneles+1 ; i++){
            for (int j=0; j<nro_paneles ; j++){
                ImageView im = new ImageView(ctx);
                ImageView Borde = new ImageView(ctx);
				
			Borde.setImageResource (R.drawable.customshape_cuadrado);

                // The digit is also stored as the tag that comprobarCuadrado compares.
                nuevoColor = Integer.valueOf(String.valueOf(listaCuadrados.charAt(contIndex)));
				contIndex++;

                if(nuevoColor == 1)
                    im.setBackgroundColor(Color.parseColor("#ffd4e5"));
                else if(nuevoColor == 2)
                    im.setBackgroundColor(Color.parseColor("#effe04"));
                else if(nuevoColor == 3)
                    im.setBackgroundColor(Color.parseColor("#0eff3b"));
                else if(nuevoColor == 4)
                    im.setBackgroundColor(Color.parseColor("#26f7fe"));
                else if(nuevoColor == 5)
                    im.setBackgroundColor(Color.parseColor("#feb84b"));

                im.setTag(nuevoColor);
                // Ids join row and column as decimal text: row 3, column 5 gives 35; row 3, column
                // 10 gives 310; row 10, column 10 gives 1010. Border ids add a "55" prefix, e.g.
                // 5535, which puts every border id above the largest cell id, 1010.
                im.setId(Integer.valueOf(String.valueOf(i) + String.valueOf(j + 1)));
                Borde.setId(Integer.valueOf("55" + String.valueOf(i) + String.valueOf(j + 1)));

                // The cell and its border share this params object. A new one is made after each
                // cell so the next setMargins does not move views already placed.
                params.setMargins(j * ancho, i * ancho, 0, 0);
                im.setLayoutParams(params);
                Borde.setLayoutParams(params);

                im.setSelected(false);
                // Tapping a selected cell unselects it and sends "CD"; tapping any other cell
                // sends "CS" with its list index. The fourth selection is not highlighted but
                // checked at once. A valid rectangle sends "CT", is repainted and scored, and
                // passes the turn; any other shape vibrates for 200 ms. Either way the attempt is
                // reset.
                im.setOnClickListener(new ImageView.OnClickListener() {
                    public void onClick(View v) {
                        if(turno) {
                            if (im.isSelected()) {
                                enviarMensaje("CD"+String.valueOf(listaCuadradosPanel.indexOf(im))); //Cuadrado deseleccionado
                                contSelects--;
                                Borde.setImageResource(R.drawable.customshape_cuadrado);
                                im.setSelected(false);

                                for (int i = 0; i < cuadradosSeleccionados.size(); i++) {
                                    if (cuadradosSeleccionados.get(i).equals(String.valueOf(listaCuadradosPanel.indexOf(im))))
                                        cuadradosSeleccionados.remove(i);
                                }
                            } else {
                                contSelects++;
                                enviarMensaje("CS"+String.valueOf(listaCuadradosPanel.indexOf(im))); //Cuadrado seleccionado
                                cuadradosSeleccionados.add(String.valueOf(listaCuadradosPanel.indexOf(im)));

                                if (contSelects == 4) {
                                    boolean c = comprobarCuadrado(cuadradosSeleccionados);
                                    if (c) {
                                        enviarMensaje("CT"+siguientesCuadrados); //se hizo un cuadrado, cambio de turno
                                        // turno is still true here, so recargarColores credits the
                                        // local score; it is cleared only afterwards.
                                        recargarColores(cuadradosSeleccionados);
                                        turno = false;
                                        cambiarTurno();
                                    } else {
                                        final Vibrator vibe = (Vibrator) ctx.getSystemService(ctx.VIBRATOR_SERVICE);
                                        vibe.vibrate(200);
                                    }

                                    cuadradosSeleccionados = new ArrayList<>();
                                    contSelects = 0;
                                } else {
                                    Borde.setImageResource(R.drawable.customshape_cuadrado_selected);
                                    im.setSelected(true);
                                }
                            }
                        }
                    }
                });
                // The border is added after the cell so it draws on top of it.
                rlPanelDeJuego.addView(im);
                rlPanelDeJuego.addView(Borde);
                listaCuadradosPanel.add(im);
                listaBordesPanel.add(Borde);
                params = new RelativeLayout.LayoutParams(ancho, ancho);
            }
        }
    }

    /**
     * Maps the first four list indices to cell ids and sorts them as strings, which puts the two
     * cells of one row side by side. It then requires equal rows within each pair and equal last
     * column digits across the pairs; columns 1–10 end in distinct digits. Finally all four color
     * tags must match. Example: (2,3), (2,7), (5,3), (5,7) give ids 23, 27, 53, 57, which pass.
     * Whatever the result, it clears the four borders and selected states.
     */
    boolean comprobarCuadrado(List<String> listSelects){
        ImageView i1 = listaCuadradosPanel.get(Integer.valueOf(listSelects.get(0)));
        ImageView i2 = listaCuadradosPanel.get(Integer.valueOf(listSelects.get(1)));
        ImageView i3 = listaCuadradosPanel.get(Integer.valueOf(listSelects.get(2)));
        ImageView i4 = listaCuadradosPanel.get(Integer.valueOf(listSelects.get(3)));
        boolean flagCuadrado = false;
        List<String> listCuadrados = new ArrayList<>();
        listCuadrados.add(String.valueOf(i1.getId()));
        listCuadrados.add(String.valueOf(i2.getId()));
        listCuadrados.add(String.valueOf(i3.getId()));
        listCuadrados.add(String.valueOf(i4.getId()));
        Collections.sort(listCuadrados); //Ordeno la lista
        if(filaDeId(listCuadrados.get(0)) == filaDeId(listCuadrados.get(1)) && filaDeId(listCuadrados.get(2)) == filaDeId(listCuadrados.get(3)) &&
                listCuadrados.get(0).substring(listCuadrados.get(0).length() -1).equals(listCuadrados.get(2).substring(listCuadrados.get(2).length() -1)) &&
                listCuadrados.get(1).substring(listCuadrados.get(1).length() -1).equals(listCuadrados.get(3).substring(listCuadrados.get(3).length() -1)) ){

            int tag1 = (int) i1.getTag();
            int tag2 = (int) i2.getTag();
            int tag3 = (int) i3.getTag();
            int tag4 = (int) i4.getTag();

            if(tag1 == tag2 && tag2 == tag3 && tag3 == tag4)
                flagCuadrado = true;
        }

        ImageView Borde1 = listaBordesPanel.get(Integer.valueOf(listSelects.get(0)));
        Borde1.setImageResource(R.drawable.customshape_cuadrado);
        ImageView Borde2 = listaBordesPanel.get(Integer.valueOf(listSelects.get(1)));
        Borde2.setImageResource(R.drawable.customshape_cuadrado);
        ImageView Borde3 = listaBordesPanel.get(Integer.valueOf(listSelects.get(2)));
        Borde3.setImageResource(R.drawable.customshape_cuadrado);
        ImageView Borde4 = listaBordesPanel.get(Integer.valueOf(listSelects.get(3)));
        Borde4.setImageResource(R.drawable.customshape_cuadrado);

        i1.setSelected(false);
        i2.setSelected(false);
        i3.setSelected(false);
        i4.setSelected(false);

        return flagCuadrado;
    }

    // Row of a cell id. Columns start at 1, so a leading "10" can only be row 10.
    private int filaDeId(String id){
        // Any other id takes its first digit, e.g. "35" and "310" both give row 3.
        return id.startsWith("10") ? 10 : Character.getNumericValue(id.charAt(0));
    }

    /**
     * Recovers the rectangle's corner rows and columns from the sorted ids and adds ten points per
     * covered cell for the player holding the turn. It then repaints every covered cell from
     * siguientesCuadrados, or at random when that is empty. String sorting puts row-10 ids
     * ("101"…"1010") first and can put a column-10 id before its row partner, e.g. "210" before
     * "23". The branches below cover these cases, and fila2 and columna2 default to 10 for them.
     */
    void recargarColores(List<String> listSelects){
        ImageView i1 = listaCuadradosPanel.get(Integer.valueOf(listSelects.get(0)));
        ImageView i2 = listaCuadradosPanel.get(Integer.valueOf(listSelects.get(1)));
        ImageView i3 = listaCuadradosPanel.get(Integer.valueOf(listSelects.get(2)));
        ImageView i4 = listaCuadradosPanel.get(Integer.valueOf(listSelects.get(3)));

        List<String> listCuadrados = new ArrayList<>();
        listCuadrados.add(String.valueOf(i1.getId()));
        listCuadrados.add(String.valueOf(i2.getId()));
        listCuadrados.add(String.valueOf(i3.getId()));
        listCuadrados.add(String.valueOf(i4.getId()));

        Collections.sort(listCuadrados); //Ordeno la lista

        int fila1 = Character.getNumericValue(listCuadrados.get(0).charAt(0));
        int columna1 = Integer.valueOf(listCuadrados.get(0).substring(1));
        int fila2 = 10;
        int columna2 = 10;

        // A four-character id is "1010" (row 10, column 10), found in one of the first two places.
        // Example: (3,4), (3,10), (10,4), (10,10) sort to "1010", "104", "310", "34", giving rows
        // 3–10 and columns 4–10: 8×7 cells, 560 points.
        if(listCuadrados.get(0).length() == 4 || listCuadrados.get(1).length() == 4) {
            fila1 = Character.getNumericValue(listCuadrados.get(2).charAt(0));
            columna1 = Integer.valueOf(listCuadrados.get(2).substring(1));
            columna2 = Integer.valueOf(listCuadrados.get(3).substring(1));
        }
        else if(listCuadrados.get(0).length() == 3){
            if(listCuadrados.get(1).charAt(1) == '0'){
                fila1 = Character.getNumericValue(listCuadrados.get(2).charAt(0));
                columna1 = Integer.valueOf(listCuadrados.get(2).substring(1));
                columna2 = Integer.valueOf(listCuadrados.get(1).substring(listCuadrados.get(1).length() -1));
            }
            else{
                fila1 = Character.getNumericValue(listCuadrados.get(0).charAt(0));
                fila2 = Character.getNumericValue(listCuadrados.get(2).charAt(0));
                columna2 = Integer.valueOf(listCuadrados.get(1).substring(1));
                columna1 = 10;
            }
        }
        else{
            fila2 = Character.getNumericValue(listCuadrados.get(2).charAt(0));
            columna2 = Integer.valueOf(listCuadrados.get(1).substring(1));
        }

        List<Integer> listColumna = new ArrayList<>();
        listColumna.add(columna1);
        listColumna.add(columna2);
        Collections.sort(listColumna); //Ordeno la lista

        int mainFilaCount = (fila2 - fila1) + 1;
        int mainColumnaCount = (listColumna.get(1) - listColumna.get(0) + 1);
        int pts = (mainFilaCount*mainColumnaCount)*10;

        // turno is true inside the local click handler and false when cuadrSeleccionadoRival
        // replays the rival's move.
        if(turno) {
            ptsGanadosJug1 += pts;
            ptsJug1.setText(String.valueOf(ptsGanadosJug1));
        }
        else {
            ptsGanadosJug2 += pts;
            ptsJug2.setText(String.valueOf(ptsGanadosJug2));
        }

        int nuevoColor;
        String idPanel;
        ImageView im;
        int contColoresLista=0;
        Random rnd = new Random();

        // Fills the rectangle row by row. It covers at most 100 cells, so the 100-digit string has
        // a digit for each, and alternate cells in a checkerboard pattern blink.
        for(int i=0; i<mainFilaCount; i++){
            int varFila = fila1+i;
            for(int j=0; j<(listColumna.get(1) - listColumna.get(0) +1); j++){
                int varColumna = listColumna.get(0)+j;
                idPanel = String.valueOf(varFila) + String.valueOf(varColumna);
                im = (ImageView) root.findViewById(Integer.valueOf(idPanel));

                // contColoresLista starts at 0 on every call, so each rectangle takes its colors
                // from the first digits of the string.
                if(!siguientesCuadrados.equals("")){
                    nuevoColor = Integer.valueOf(String.valueOf(siguientesCuadrados.charAt(contColoresLista)));
                    contColoresLista += 1;
                }
                else
                    nuevoColor = rnd.nextInt(5) + 1;

                if(nuevoColor == 1)
                    im.setBackgroundColor(Color.parseColor("#ffd4e5"));
                else if(nuevoColor == 2)
                    im.setBackgroundColor(Color.parseColor("#effe04"));
                else if(nuevoColor == 3)
                    im.setBackgroundColor(Color.parseColor("#0eff3b"));
                else if(nuevoColor == 4)
                    im.setBackgroundColor(Color.parseColor("#26f7fe"));
                else if(nuevoColor == 5)
                    im.setBackgroundColor(Color.parseColor("#feb84b"));

                im.setTag(nuevoColor);
                if((i+j)%2 == 0)
                    im.startAnimation(animBlink);
            }
        }
    }

    /**
     * Sets the turn and clears the current attempt. Taking the turn generates a new 100-digit
     * string locally without sending it; giving it away stores sgtCuad as the colors for the next
     * repaint.
     */
    public void setTurno(boolean _turno, String sgtCuad){
        cuadradosSeleccionados = new ArrayList<>();
        contSelects = 0;
        turno = _turno;
        if(!turno){
            siguientesCuadrados= sgtCuad;
        }
        else{
            Random rnd = new Random();
            int nuevoColor;
            siguientesCuadrados= "";
            for (int i2 = 0; i2 < 100; i2++) {
                nuevoColor = rnd.nextInt(5) + 1;
                siguientesCuadrados += String.valueOf(nuevoColor);
            }
        }
    }

    /**
     * Replays a rival's "CS" by highlighting the cell and adding its index. At four or more
     * entries it runs comprobarCuadrado: a rectangle is repainted and scored for the rival, since
     * turno is false here, and any other shape has its highlights and list cleared. After a
     * rectangle the list stays until the following "CT" message resets it.
     */
    private void cuadrSeleccionadoRival(String id2){
        cuadradosSeleccionados.add(id2);
        ImageView im = listaCuadradosPanel.get(Integer.valueOf(id2));
        ImageView Borde = listaBordesPanel.get(Integer.valueOf(id2));

        Borde.setImageResource (R.drawable.customshape_cuadrado_selected);
        im.setSelected(true);

        if(cuadradosSeleccionados.size() >= 4){
            boolean c = comprobarCuadrado(cuadradosSeleccionados);
            if(c)
                recargarColores(cuadradosSeleccionados);
            else{
                for (int i=0; i<cuadradosSeleccionados.size(); i++){
                    ImageView im2 = listaCuadradosPanel.get(Integer.valueOf(cuadradosSeleccionados.get(i)));
                    ImageView Borde2 = listaBordesPanel.get(Integer.valueOf(cuadradosSeleccionados.get(i)));
                    Borde2.setImageResource(R.drawable.customshape_cuadrado);
                    im2.setSelected(false);
                }
                cuadradosSeleccionados = new ArrayList<>();
                contSelects = 0;
            }
        }
    }

    /**
     * Replays a rival's "CD" by clearing the cell's highlight and removing its index. indexOf(im)
     * yields the same number as id2, since both lists share indexing.
     */
    private void cuadrDeseleccionadoRival(String id2){
        contSelects--;
        ImageView im = listaCuadradosPanel.get(Integer.valueOf(id2));
        ImageView Borde = listaBordesPanel.get(Integer.valueOf(id2));
        Borde.setImageResource(R.drawable.customshape_cuadrado);
        im.setSelected(false);

        for (int i = 0; i < cuadradosSeleccionados.size(); i++) {
            if (cuadradosSeleccionados.get(i).equals(String.valueOf(listaCuadradosPanel.indexOf(im))))
                cuadradosSeleccionados.remove(i);
        }
    }

    /**
     * Disables all cells and shows the result from the local side, comparing ptsGanadosJug1
     * (local) with ptsGanadosJug2 (rival). Two seconds later it reports the winner's name to the
     * listener, or "empate" on equal scores. Setting finalizado also keeps the progress handler
     * from ending a turn.
     */
    private void finalizar(){
        finalizado = true;
        for (int i=0; i<listaCuadradosPanel.size(); i++){
            ImageView im = listaCuadradosPanel.get(i);
            ImageView Borde2 = listaBordesPanel.get(i);
            Borde2.setImageResource(R.drawable.customshape_cuadrado);
            im.setSelected(false);
            im.setEnabled(false);
        }

        if(ptsGanadosJug1 > ptsGanadosJug2){
            txtGanador.setText(ctx.getString(R.string.ganaste));
            txtGanador.setTextColor(Color.parseColor("#00d500"));
        }
        else if(ptsGanadosJug1 < ptsGanadosJug2){
            txtGanador.setText(ctx.getString(R.string.perdiste));
            txtGanador.setTextColor(Color.parseColor("#ec0000"));
        }
        else{
            txtGanador.setText("Empate");
            txtGanador.setTextColor(Color.parseColor("#eca00e"));
        }
        txtGanador.setVisibility(View.VISIBLE);
        txtGanador.startAnimation(animResultadoGanador);

        // new Handler() binds to the calling thread's looper; finalizar runs from the countdown's
        // onFinish, on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String jugadorGanador = "";
                jugadorGanador = ptsGanadosJug1>ptsGanadosJug2? jugLocal : ptsGanadosJug1<ptsGanadosJug2? jugVisitante : "empate";
                mListener.juegoFinalizado(jugadorGanador);
            }
        }, 2000);
    }

    /**
     * Sizes the names row, the progress bar margin and the timer box from the screen size. It then
     * picks text sizes by screen class: over 6.5 inches, else height under 800 px, else under 900
     * px; taller screens keep the layout's sizes.
     */
    private void resizeObjects(){
        LinearLayout ll = (LinearLayout) root.findViewById(R.id.llNombres);
        ll.getLayoutParams().width = (int)(PixelsWidth*0.95);
        RelativeLayout.LayoutParams paramsRadioLL = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        paramsRadioLL.setMargins(0, dpToPx(5), 0, dpToPx(5));
        ll.setLayoutParams(paramsRadioLL);

        RelativeLayout.LayoutParams paramsProgress = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        paramsProgress.setMargins(0, dpToPx(10), 0, 0);
        progressBar.setLayoutParams(paramsProgress);

        RelativeLayout.LayoutParams paramsTiempo = (RelativeLayout.LayoutParams) txtTiempoJuego.getLayoutParams();
        paramsTiempo.setMargins(0, dpToPx(5), 0, dpToPx(5));
        txtTiempoJuego.setLayoutParams(paramsTiempo);
        // Example: a 1080×1920 screen gives a 251×137 px timer box.
        txtTiempoJuego.getLayoutParams().width = (int)(PixelsWidth/4.3);
        txtTiempoJuego.getLayoutParams().height = PixelsHeight/14;

        // Computed before any text size changes, so the winner shadow is 5% of the layout's text
        // size, or 8% after the under-900 branch shrinks it to 12sp.
        int sizeSombra = (int)(txtGanador.getTextSize()*0.05);

        if(_inches > 6.5){//pantallas de mas de 6.5 pulgadas
            txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            txtTiempoJuego.getLayoutParams().width = (int)(PixelsWidth/4.5);
            txtTiempoJuego.getLayoutParams().height = PixelsWidth/8;

            ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        else if(PixelsHeight < 800){
            txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtTiempoJuego.getLayoutParams().width = (int)(PixelsWidth/4.5);
            txtTiempoJuego.getLayoutParams().height = PixelsWidth/8;
        }
        else if(PixelsHeight < 900){
            txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            sizeSombra = (int)(txtGanador.getTextSize()*0.08);
        }
        txtGanador.setShadowLayer(sizeSombra, sizeSombra, sizeSombra, Color.BLACK);
    }

    //Envia mensaje al dispositivo contrincante
    private void enviarMensaje(String data){
        // Each outgoing message is "OC", a two-letter action and its payload, e.g. "OCCS37" for
        // selecting the cell at index 37.
        String mDataLocal = iniciales_juego + data;
        mListener.enviarMensaje(mDataLocal);
    }

    /**
     * Dispatches on the first two characters, so data must begin with the action code and hold at
     * least two characters. "CS" and "CD" replay the rival's taps. "CT" and "TF" give the local
     * player the turn after a rectangle or a timeout and send a new "SC" string. "SC" stores the
     * rival's colors, and unknown codes are ignored.
     */
    public void mensajeRecibido(String data){
        String accion_juego = String.valueOf(data.charAt(0)) +String.valueOf(data.charAt(1));

        if(accion_juego.equals("CS")){ //Cuadrado seleccionado
            String id = data.replace("CS", "");
            cuadrSeleccionadoRival(id);
        }
        else if(accion_juego.equals("CD")){ //Cuadrado Des-seleccionado
            String id = data.replace("CD", "");
            cuadrDeseleccionadoRival(id);
        }
        else if(accion_juego.equals("CT")){ //Cuadrado cambio de turno y se guardan u obtienen los cuadrados aleatorios
            // The digits after "CT" are not read. This device already repainted the rival's
            // rectangle in cuadrSeleccionadoRival, using the string stored from the rival's "SC".
            yaHaCambiado = true;
            turno = true;
            cuadradosSeleccionados = new ArrayList<>();
            contSelects = 0;

            Random rnd = new Random();
            int nuevoColor;
            siguientesCuadrados= "";
            for (int i = 0; i < 100; i++) {
                nuevoColor = rnd.nextInt(5) + 1;
                siguientesCuadrados += String.valueOf(nuevoColor);
            }
            enviarMensaje("SC"+siguientesCuadrados); //Siguientes Cuadrados
            // Restarts or rewinds the progress thread for the new turn.
            cambiarTurno();
        }
        else if(accion_juego.equals("TF")){ //Turno finalizado
            // The rival's bar ran out. Any half-finished rival selection is cleared before the
            // turn is taken, then timing restarts: a new thread if the old one exited at 1000,
            // otherwise rewound counters.
            if(!yaHaCambiado){
                turno = true;

                for (int i=0; i<cuadradosSeleccionados.size(); i++){
                    ImageView im = listaCuadradosPanel.get(Integer.valueOf(cuadradosSeleccionados.get(i)));
                    ImageView Borde = listaBordesPanel.get(Integer.valueOf(cuadradosSeleccionados.get(i)));
                    Borde.setImageResource(R.drawable.customshape_cuadrado);
                    im.setSelected(false);
                }
                cuadradosSeleccionados = new ArrayList<>();
                contSelects = 0;

                Random rnd = new Random();
                int nuevoColor;
                siguientesCuadrados= "";
                for (int i = 0; i < 100; i++) {
                    nuevoColor = rnd.nextInt(5) + 1;
                    siguientesCuadrados += String.valueOf(nuevoColor);
                }
                enviarMensaje("SC"+siguientesCuadrados); //Siguientes Cuadrados
                if(progressStatus >= 1000) //si ya tiene el progress el maximo
                    progressBarTurno();
                else {
                    myProgress = 0;
                    progressStatus = 0;
                    cambiarTurno();
                }
            }
        }
        else if(accion_juego.equals("SC"))  //Siguientes Cuadrados
            siguientesCuadrados= data.replace("SC", "");
    }

    /**
     * Stops the countdown and the progress loop and rewinds the counters. It uses progressBar, so
     * it only works after onCreateView has found the views.
     */
    public void cancelarTimerJuego() {
        if(timer != null) {
            timer.cancel();
        }
        running = false;
        myProgress = 0;
        progressStatus = 0;
        progressBar.setMax(1000);
    }

    /**
     * Static, so one listener serves every instance.
     */
    public static void setListener( Listener lis ) {
        mListener = lis;
    }

    /**
     * Host callbacks: view ready, outgoing message text and final result.
     */
    public interface Listener {
        void PercepObsCuadCargado(PercepObsCuadMultiplayer juego);
        void enviarMensaje(String data);
        void juegoFinalizado(String jugadorGanador);
    }

    /**
     * Scales by the horizontal dpi over 160 rather than by the density bucket, e.g. 5 dp at an
     * xdpi of 320 gives 10 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
}
