/*
 * Runs a two-player "find the digit" round on a grid: each panel fills 10 or 11 rows of 12 cells
 * with digits 1–9, of which exactly contNumerosEnPanel cells hold the target digit, and the player
 * taps them all. Players talk only through Listener.enviarMensaje with a "PE" prefix. The side
 * with generaPreguntas set picks each target and count and sends them as "NU" plus three digits;
 * the other side parses that to build a panel with the same rules but its own random layout.
 * Finishing sends "completado" plus a time stamp; the loser answers "confirmadoPerdido", and the
 * first side to reach 5 points ends the match. newInstance and setListener must run before
 * onCreateView, which reads the static fields they set and calls back the listener.
 */
package evdavik.brain.training.multijugador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import evdavik.brain.training.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class PercepEncNumMultiplayer extends Fragment {
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    private RelativeLayout rlPanelDeJuego;
    /**
     * Static, so every instance shares the Context last passed to newInstance; fonts, views,
     * sounds and dpToPx all use it.
     */
    private static Context ctx;
    private ViewGroup root;
    private TextView txtJug1, txtJug2, txtGanador, txtGanadorPanel, txtNumABuscar, txtNumQueQuedan;
    private TextView ptsJug1, ptsJug2;
    private int ptsGanadosJug1, ptsGanadosJug2;
    private static String jugLocal, jugVisitante;
    /**
     * Prefix that enviarMensaje puts on every outgoing message.
     */
    private String iniciales_juego = "PE";
    private Typeface face, face2;
    /**
     * primerPanel stays true until the first CreatePanel and lets an incoming "NU" build that
     * first panel at once. completadoPanelRival blocks taps once the rival's "completado" arrives,
     * and finalizado blocks them after the match ends.
     */
    private boolean primerPanel = true, completadoPanelRival, finalizado;
    private static boolean generaPreguntas;
    /**
     * Number of cells holding the target digit; generarPregunta keeps it in 10..18, so it always
     * has two digits when sent.
     */
    private int contNumerosEnPanel = 0;
    private int numeroAEncontrar = 0, contSelects = 0;
    /**
     * This player's finish time as an HHmmssSSS number, or 0 while the current panel is
     * unfinished; mensajeRecibido uses the 0 to tell whether the rival finished first.
     */
    private long completadoPanel;
    private static int PixelsWidth, PixelsHeight;
    private static double _inches;
    private Animation animPanelGanador, animResultadoGanador;
    static Listener mListener;
    private ProgressBar progressBar;
    private Handler myHandler;
    private int progressStatus = 0;
    private static int myProgress;
    private Thread hiloProgressBar;
    /**
     * Volatile because the progress thread reads it while the UI thread clears it in
     * cancelarTimerJuego.
     */
    volatile boolean running = true;
    /**
     * Question text ("NU" plus digits) handed over before the view exists, so a non-generating
     * side can build its first panel in onCreateView.
     */
    private static String textoKHayKEnviar;

    /**
     * Returns a new fragment but writes every argument into static fields, so all instances share
     * them and the latest call wins; onCreateView reads them later.
     */
    public Fragment newInstance(Context context, int PixelsWidth, int PixelsHeight, double inches, String jugLocal,
                                String jugVisitante, boolean generaPreguntas, String textoKHayKEnviar) {
        PercepEncNumMultiplayer fragment = new PercepEncNumMultiplayer();
        ctx = context;
        PercepEncNumMultiplayer.PixelsWidth = PixelsWidth;
        PercepEncNumMultiplayer.PixelsHeight = PixelsHeight;
        _inches = inches;
        PercepEncNumMultiplayer.jugLocal = jugLocal;
        PercepEncNumMultiplayer.jugVisitante = jugVisitante;
        PercepEncNumMultiplayer.generaPreguntas = generaPreguntas;
        PercepEncNumMultiplayer.textoKHayKEnviar = textoKHayKEnviar;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.multip_percep_enc_num, null);

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // If a font fails to load, the exception is swallowed and face or face2 stays null for the
        // setTypeface calls below.
        try {
            face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
            face2 = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);
        } catch (Exception e) {

        }

        // Slides the panel-result label in from 1500 px to the left over 300 ms and holds the end
        // position.
        animPanelGanador = new TranslateAnimation(-1500f, 0f, 0f, 0f);
        animPanelGanador.setDuration(300);
        animPanelGanador.setFillAfter(true);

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

        // The labels read the counters before they are zeroed; on a new instance both are already
        // 0, so each shows "0/5".
        ptsJug1.setText(String.valueOf(ptsGanadosJug1) + "/5");
        ptsJug2.setText(String.valueOf(ptsGanadosJug2) + "/5");

        ptsGanadosJug1 = 0;
        ptsGanadosJug2 = 0;

        txtJug1.setText(jugLocal);
        txtJug2.setText(jugVisitante);

        txtGanador = (TextView) root.findViewById(R.id.txtGanador);
        txtGanador.setTypeface(face);
        txtGanador.setPaintFlags(txtGanador.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        txtGanadorPanel = (TextView) root.findViewById(R.id.txtGanadorPanel);
        txtGanadorPanel.setTypeface(face);
        txtGanadorPanel.setPaintFlags(txtGanadorPanel.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        txtNumABuscar = (TextView) root.findViewById(R.id.txtNumABuscar);
        txtNumABuscar.setTypeface(face);
        txtNumQueQuedan = (TextView) root.findViewById(R.id.txtNumQueQuedan);
        txtNumQueQuedan.setTypeface(face2);

        progressBar = root.findViewById(R.id.progressBar);
        // The bar is 90% of the screen width and one twentieth of it in height, e.g. 1080 px gives
        // 972 x 54.
        progressBar.getLayoutParams().width = (int) (PixelsWidth * 0.9);
        progressBar.getLayoutParams().height = PixelsWidth / 20;

        resizeObjects();

        // The generating side makes, sends and builds its own question. The other side builds from
        // the pre-received text if there is one, and otherwise waits for a "NU" message while
        // primerPanel is still true.
        if (generaPreguntas) {
            generarPregunta();
            CreatePanel();
        } else {
            if (!textoKHayKEnviar.equals("")) {
                // After "NU" is removed, the first digit is the target and the next two are the
                // count, e.g. "NU714" gives "714", target 7 and 14 cells.
                textoKHayKEnviar = textoKHayKEnviar.replace("NU", "");
                if (esPreguntaValida(textoKHayKEnviar)) {
                    numeroAEncontrar = Integer.valueOf(String.valueOf(textoKHayKEnviar.charAt(0)));
                    contNumerosEnPanel = Integer.valueOf(String.valueOf(textoKHayKEnviar.charAt(1))
                            + String.valueOf(textoKHayKEnviar.charAt(2)));
                    CreatePanel();
                }
            }
        }

        // Hands this instance to the host so it can pass incoming messages to mensajeRecibido;
        // mListener must already be set.
        mListener.PercepEncNumCargado(this);

        return root;
    }

    /**
     * Runs the pause between panels: a worker thread counts to 1000 in 3 ms sleeps (at least about
     * 3 s), posts each value to the bar, and then sends a message whose handler hides the bar and
     * builds the next panel.
     */
    private void progressBar() {
        running = true;

        myProgress = 0;
        progressStatus = 0;

        progressBar.setMax(1000);

        // Bound to the main looper so the bar updates and CreatePanel touch views on the UI
        // thread.
        myHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if (!running) return;
                progressBar.setVisibility(View.GONE);
                CreatePanel();
            }
        };

        hiloProgressBar = new Thread(new Runnable() {
            public void run() {
                // If running is cleared, the loop stops early. The "fin" message below is still
                // sent, but the handler ignores it, so CreatePanel does not run.
                while (progressStatus < 1000 && running) {
                    progressStatus = performTask();
                    myHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                        }
                    });

                }
                myHandler.obtainMessage(0, "fin").sendToTarget();
            }

            // Sleeps 3 ms and then advances the shared counter; an interrupt is only printed and
            // counting goes on.
            private int performTask() {
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return ++myProgress;
            }
        });
        hiloProgressBar.start();

    }

    /**
     * Picks a target of 1..9 that differs from the previous one, so two panels in a row never
     * share a target, and a count of 10..18. It then sends both, e.g. 7 and 14 become "NU714",
     * which goes out as "PENU714".
     */
    private void generarPregunta() {
        Random rnd = new Random();
        int igual = 1;

        while (igual == 1) {
            int posibleNumero = rnd.nextInt(9) + 1;
            if (posibleNumero != numeroAEncontrar) {
                numeroAEncontrar = posibleNumero;
                igual = 0;
            }
        }

        // The range 10..18 keeps the count at two digits, which the receiver's three-character
        // parse relies on.
        contNumerosEnPanel = rnd.nextInt(9) + 10;
        enviarMensaje("NU" + String.valueOf(numeroAEncontrar) + String.valueOf(contNumerosEnPanel));
    }

    /**
     * Builds one panel: the grid has 12 columns and 10 rows below 800 px height, 11 rows
     * otherwise. Cells are squares of width/12, e.g. 1080 px gives 90 px. Exactly
     * contNumerosEnPanel distinct positions get the target, and every other cell gets a random
     * digit that is never the target.
     */
    private void CreatePanel() {
        // Clears the per-panel state; once primerPanel is false, later "NU" messages only store
        // the values and the next panel is built after the progress bar.
        primerPanel = false;
        completadoPanel = 0;
        completadoPanelRival = false;
        int rows = 10;
        int columns = 12;
        if (PixelsHeight < 800) rows = 10; else rows = 11;
        int cellWidth = PixelsWidth / columns;
        int cellHeight = cellWidth;

        Random rnd = new Random();
        int idCelda = 0;

        // Positions run from 0 to rows*columns-1 in row-major order, matching idCelda below; the
        // count must stay below this total or the draw loop could not finish.
        int numVeces = rows * columns;
        ArrayList<String> numSeleccionados = new ArrayList<>();
        for (int i = 0; i < contNumerosEnPanel; i++) {
            int posicion = rnd.nextInt(numVeces);
            // Redraws until the position is unused, so the target cells are all distinct and the
            // count on screen is exact.
            while (numSeleccionados.contains(String.valueOf(posicion))) {
                posicion = rnd.nextInt(numVeces);
            }
            numSeleccionados.add(String.valueOf(posicion));
        }

        for (int i = 0; i < rows; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);

            // The literal 12 must match columns, or idCelda and the drawn positions drift apart.
            for (int z = 0; z < 12; z++) {
                final TextView tv = new TextView(ctx);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#484848"));
                // The id joins the row and the 1-based column as digits, e.g. row 2 with z 4 gives
                // "25", which is 25.
                tv.setId(Integer.valueOf(String.valueOf(i) + String.valueOf(z + 1)));

                if (_inches > 6.5) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                } else {
                    if (PixelsHeight < 450) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    } else if (PixelsHeight < 850) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    } else {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    }
                }

                // Cells outside the chosen positions get a random digit, redrawn until it differs
                // from the target.
                if (!numSeleccionados.contains(String.valueOf(idCelda))) {
                    int randomNum = 0;
                    int igual = 1;
                    while (igual == 1) {
                        int posibleNumero = rnd.nextInt(9) + 1;
                        if (posibleNumero != numeroAEncontrar) {
                            randomNum = posibleNumero;
                            igual = 0;
                        }
                    }
                    tv.setText(String.valueOf(randomNum));
                } else {
                    tv.setText(String.valueOf(numeroAEncontrar));
                }

                // Places each cell by left and top margins, e.g. row 2, column 3 with 90 px cells
                // lands at (270, 180).
                params.setMargins(z * cellWidth, i * cellHeight, 0, 0);
                tv.setLayoutParams(params);
                tv.setSelected(false);
                tv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A correct tap marks and disables the cell so it can't count twice, and
                        // updates the remaining count; the last one records the finish time and
                        // sends it. A wrong tap only vibrates or plays a sound, as the host's
                        // settings allow.
                        if (!completadoPanelRival && !finalizado) {
                            if (Integer.valueOf(tv.getText().toString()) == numeroAEncontrar) {
                                tv.setBackgroundResource(R.drawable.fondo_num_encontrado);
                                contSelects++;
                                tv.setEnabled(false);
                                txtNumQueQuedan.setText(String.valueOf(contNumerosEnPanel - contSelects) + getString(R.string.num_quedan));
                                if (contSelects == contNumerosEnPanel) {
                                    completadoPanel = Long.valueOf(TiempoAEntero());
                                    enviarMensaje("completado" + String.valueOf(TiempoAEntero()));
                                }
                            } else {
                                if (ContenedorOnlineActivity.getVibracion()) {
                                    Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(200);
                                }

                                if (ContenedorOnlineActivity.getSonido()) {
                                    // The player is released once playback ends; if create returns
                                    // null, no sound plays.
                                    final MediaPlayer win = MediaPlayer.create(ctx, R.raw.wrong);

                                    if (win != null) {
                                        win.start();
                                        win.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                mp.stop();
                                                mp.release();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                });
                rlPanelDeJuego.addView(tv);
                // A fresh params object for the next cell, because the previous one now belongs to
                // the view just added.
                params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);

                idCelda++;
            }
        }

        txtNumABuscar.setVisibility(View.VISIBLE);
        txtNumQueQuedan.setVisibility(View.VISIBLE);

        txtNumABuscar.setText(getString(R.string.num_encuentra) + String.valueOf(numeroAEncontrar));
        txtNumQueQuedan.setText(String.valueOf(contNumerosEnPanel) + getString(R.string.num_quedan));
    }

    /**
     * Clears the finished panel, resets the found count and starts the progress countdown, which
     * builds the next panel when it ends.
     */
    private void sigPanel() {
        txtGanadorPanel.setVisibility(View.GONE);
        txtNumABuscar.setVisibility(View.GONE);
        txtNumQueQuedan.setVisibility(View.GONE);

        txtGanadorPanel.clearAnimation();
        txtGanadorPanel.setText("");

        rlPanelDeJuego.clearAnimation();
        rlPanelDeJuego.removeAllViews();

        contSelects = 0;
        progressBar.setVisibility(View.VISIBLE);
        progressBar();
    }

    /**
     * Gives the time of day as fixed-width digits, e.g. 14:05:09.123 becomes "140509123", so times
     * from the same day compare correctly as numbers.
     */
    private String TiempoAEntero() {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS"); //HH for hour of the day (0 - 23)
        Date date = Calendar.getInstance().getTime();
        return String.valueOf(dateFormat.format(date).replace(":", "").replace(".", ""));

    }

    /**
     * Sets finalizado to block further taps, shows a win or loss message depending on which score
     * reached 5, and after 2 s reports the winner's name to the listener.
     */
    private void finalizar() {
        finalizado = true;

        if (ptsGanadosJug1 == 5) {
            txtGanador.setText(ctx.getString(R.string.ganaste));
            txtGanador.setTextColor(Color.parseColor("#00d500"));
        } else if (ptsGanadosJug2 == 5) {
            txtGanador.setText(ctx.getString(R.string.perdiste));
            txtGanador.setTextColor(Color.parseColor("#ec0000"));
        }

        txtGanador.setVisibility(View.VISIBLE);
        txtGanador.startAnimation(animResultadoGanador);
        new Handler().postDelayed(new Runnable() {
            public void run() {
               String ganador;

                if(ptsGanadosJug1 == 5) ganador = jugLocal; else ganador = jugVisitante;

                mListener.juegoFinalizado(ganador);
            }
        }, 2000);
    }

    /**
     * Sets widths and margins from the screen size; text sizes change only above 6.5 inches or
     * below 900 px height, so other screens keep the layout's sizes.
     */
    private void resizeObjects() {
        LinearLayout llNombres = (LinearLayout) root.findViewById(R.id.llNombres);
        llNombres.getLayoutParams().width = (int) (PixelsWidth * 0.95);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llNombres.getLayoutParams();
        params.setMargins(0, dpToPx(8), 0, dpToPx(5));
        llNombres.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
        params.setMargins(0, dpToPx(5), 0, 0);
        rlPanelDeJuego.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) txtNumABuscar.getLayoutParams();
        params.setMargins(0, dpToPx(5), 0, 0);
        txtNumABuscar.setLayoutParams(params);

        if (_inches > 6.5) {
            ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

            txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtGanadorPanel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);

            txtNumABuscar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtNumQueQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

        } else {
            if (PixelsHeight < 800) {
                txtNumABuscar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                txtNumQueQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else if (PixelsHeight < 900) {
                ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                txtGanadorPanel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

                txtNumABuscar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                txtNumQueQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }


        // One dp in pixels, used as the shadow radius and offset.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        txtGanador.setShadowLayer(pixels, pixels, pixels, Color.BLACK);
        txtGanadorPanel.setShadowLayer(pixels, pixels, pixels, Color.BLACK);
    }

    private void enviarMensaje(String mensaje) {
        String mens = iniciales_juego + mensaje;
        mListener.enviarMensaje(mens);
    }

    /**
     * True only when the first three characters are ASCII digits, e.g. "714" passes, while "71"
     * and "7a4" fail.
     */
    private static boolean esPreguntaValida(String texto) {
        if (texto == null || texto.length() < 3) return false;
        for (int i = 0; i < 3; i++) {
            char c = texto.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    /**
     * Handles the rival's messages, compared as bare tags, so the text passed in must not carry
     * the "PE" prefix. Scores change only on "completado" when this side hasn't finished, on
     * "ganoPanelYo", and on "confirmadoPerdido".
     */
    public void mensajeRecibido(String mensaje) {
        if (mensaje == null || mensaje.length() < 2) return;
        // The first two characters pick out the "NU" question message.
        String str = String.valueOf(mensaje.charAt(0)) + String.valueOf(mensaje.charAt(1));
        // The rival finished. If this side also finished, the earlier time claims the panel, e.g.
        // ours 140509123 and theirs 140509456 send "ganoPanelYo". If this side hasn't finished,
        // the rival wins the panel at once.
        if (mensaje.contains("completado")) {
            completadoPanelRival = true;

            //biene la hora
            if (completadoPanel != 0) {
                long horaRival;
                try {
                    // An unreadable time stops handling here, with completadoPanelRival already
                    // set.
                    horaRival = Long.valueOf(mensaje.replace("completado", ""));
                } catch (NumberFormatException e) {
                    return;
                }

                if (completadoPanel < horaRival) {
                    enviarMensaje("ganoPanelYo");
                }
            } else {
                // The rival wins the panel: their score rises, the win is confirmed to them, and
                // the match ends at 5 points.
                ptsGanadosJug2++;
                ptsJug2.setText(String.valueOf(ptsGanadosJug2) + "/5");
                enviarMensaje("confirmadoPerdido");

                if (ptsGanadosJug2 == 5) {
                    finalizar();
                } else {
                    txtGanadorPanel.setVisibility(View.VISIBLE);
                    txtGanadorPanel.setText(ctx.getString(R.string.rival_panel_completado));
                    txtGanadorPanel.setTextColor(Color.parseColor("#ec0000"));
                    txtGanadorPanel.startAnimation(animPanelGanador);

                    // After 1.5 s the generating side sends a new question before sigPanel, so the
                    // question can arrive while the countdown runs.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (generaPreguntas) generarPregunta();
                            sigPanel();
                        }
                    }, 1500);
                }
            }

        } else {
            // The rival's earlier finish claims this panel, so they get the point and the claim is
            // confirmed.
            if (mensaje.equals("ganoPanelYo")) {
                ptsGanadosJug2++;
                ptsJug2.setText(String.valueOf(ptsGanadosJug2) + "/5");
                enviarMensaje("confirmadoPerdido");

                if (ptsGanadosJug2 == 5) {
                    finalizar();
                } else {
                    txtGanadorPanel.setVisibility(View.VISIBLE);
                    txtGanadorPanel.setText(ctx.getString(R.string.rival_panel_completado));
                    txtGanadorPanel.setTextColor(Color.parseColor("#ec0000"));
                    txtGanadorPanel.startAnimation(animPanelGanador);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (generaPreguntas) generarPregunta();
                            sigPanel();
                        }
                    }, 1500);
                }
            } else if (mensaje.equals("confirmadoPerdido")) {
                // The rival has conceded the panel, so this side scores.
                ptsGanadosJug1++;
                ptsJug1.setText(String.valueOf(ptsGanadosJug1) + "/5");

                if (ptsGanadosJug1 == 5) {
                    finalizar();
                } else {
                    txtGanadorPanel.setVisibility(View.VISIBLE);
                    txtGanadorPanel.setText(ctx.getString(R.string.panel_completado));
                    txtGanadorPanel.setTextColor(Color.parseColor("#00d500"));
                    txtGanadorPanel.startAnimation(animPanelGanador);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (generaPreguntas) generarPregunta();
                            sigPanel();
                        }
                    }, 1500);
                }
            } else if (str.equals("NU")) {
                mensaje = mensaje.replace("NU", "");
                if (!esPreguntaValida(mensaje)) return;
                numeroAEncontrar = Integer.valueOf(String.valueOf(mensaje.charAt(0)));
                contNumerosEnPanel = Integer.valueOf(String.valueOf(mensaje.charAt(1))
                        + String.valueOf(mensaje.charAt(2)));
                if (primerPanel) CreatePanel();
            }
        }
    }

    public interface Listener {
        void enviarMensaje(String mensaje);

        void juegoFinalizado(String ganador);

        void PercepEncNumCargado(PercepEncNumMultiplayer instance);
    }

    /**
     * Stops the progress thread's loop, makes its handler ignore the final message, and drops
     * pending bar updates.
     */
    public void cancelarTimerJuego() {
        running = false;
        if (myHandler != null)
            myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, so every instance reports to the listener set last.
     */
    public static void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Scales by the physical horizontal dpi over 160, e.g. xdpi 320 turns 8 dp into 16 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
}
