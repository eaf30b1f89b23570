/*
 * Runs a timed two-player rock-paper-scissors reflex game as a fragment. Each round shows one of
 * six prompt images, and the local player taps the rock, paper or scissors image that answers it.
 * Each local hit or miss moves a shared 20-square bar one step and is sent to the opponent through
 * the static Listener, while the opponent's messages arrive via mensajeRecibido and move the same
 * bar the other way. The game ends when the bar reaches either end or a two-minute countdown runs
 * out. setListener and newInstance must run before onCreateView, which reads the static fields
 * they set.
 */
package evdavik.brain.training.multijugador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.Random;

public class AguPapTijeraMultiplayer extends Fragment {

    /**
     * Names shown above the bar and reported to juegoFinalizado when that side wins; static, so
     * the last newInstance call sets them for every instance.
     */
    private static String jugLocal, jugVisitante;
    /**
     * Context used for fonts, sounds, vibration, strings and dpToPx; it is stored statically by
     * newInstance rather than taken from the attached activity.
     */
    private static Context ctx;

    // datos del telefono
    private static int PixelsHeight, PixelsWidth;
    /**
     * Screen diagonal; a value above 6.5 selects the large-screen text sizes in resizeObjects
     * before any height check.
     */
    private static double _inches;

    /**
     * Two-minute countdown started in onCreateView; finalizar cancels it, so a game already ended
     * by the bar does not end a second time when it finishes.
     */
    private CountDownTimer timer;

    private Typeface face, face2;
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF", LOCATION_PATH2 = "fonts/GOTHIC.TTF";

    // views del layout
    private ImageView  imgPregunta;
    /**
     * Holds the 20 score squares, added in order so that index 0 is the local end of the bar and
     * index 19 the visitor end.
     */
    private LinearLayout llCuadrosGanadosJug;
    private RelativeLayout rlPanelDeJuego;
    private TextView txtTiempoJuego, txtJug1, txtJug2, txtGanador;

    // listas con los items de interfaz
    private ArrayList<RelativeLayout> listCuadradGanadJug;

    /**
     * animVibrar shakes a wrongly tapped image; animResultadoGanador plays on the result text when
     * the game ends.
     */
    private Animation animVibrar, animResultadoGanador;

    /**
     * Set by finalizar and cleared by crearCuadradosGanadosJug; while true, taps, bar moves and
     * the opponent's win or loss messages change nothing.
     */
    private boolean finalizado;

    /**
     * resultado is the image the current prompt needs (1 rock, 2 paper, 3 scissors).
     * cuadradGanados is the bar boundary from 0 to 20: squares below it show the local colour and
     * the rest the visitor colour. preguntaAnterior is the last prompt from 1 to 6, or 0 before
     * the first draw, so the first draw is unrestricted.
     */
    private int resultado, cuadradGanados, preguntaAnterior = 0;

    private ViewGroup root;

    private String iniciales_juego = "AP"; // prefijo que identifica este juego en los mensajes enviados

    /**
     * Shared by all instances; set through setListener and called without a null check by
     * onCreateView, enviarMensaje and finalizar.
     */
    static Listener mListener;

    public interface Listener
    {
        /**
         * Receives the local name, the visitor name or "empate", two seconds after the game ends.
         */
        void juegoFinalizado(String result);
        /**
         * Receives each outgoing message with the game prefix already added, e.g. "APacierto".
         */
        void enviarMensaje(String msg);
        /**
         * Called at the end of onCreateView with this fragment once its view and timer are set up.
         */
        void AguPapTijeraCargado(AguPapTijeraMultiplayer fraq);
    }


    /**
     * Returns a new fragment, but the arguments go into static fields rather than that fragment's
     * own state, so they also change what any other instance reads on its next onCreateView.
     */
    public Fragment newInstance(Context context, int _pixelsWidth, int _pixelsHeight, double __inches, String jugador1, String jugador2)
    {
        final AguPapTijeraMultiplayer fragment = new AguPapTijeraMultiplayer();

        ctx = context;

        PixelsWidth = _pixelsWidth;
        PixelsHeight = _pixelsHeight;
        _inches = __inches;

        jugLocal = jugador1;
        jugVisitante = jugador2;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = (ViewGroup) inflater.inflate(R.layout.multip_agu_pap_tijera,null);

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        try
        {
            // If either font fails to load, the exception is swallowed and that typeface field
            // stays null.
            face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
            face2 = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);
        }catch (Exception ignored) {}

        animVibrar = AnimationUtils.loadAnimation(ctx, R.anim.anim_vibrar_cuadrado);

        animResultadoGanador = AnimationUtils.loadAnimation(ctx, R.anim.zoom_tiempo_terminado);

        llCuadrosGanadosJug = (LinearLayout)root. findViewById(R.id.llCuadrosGanadosJug);

        // panel principal de juego
        rlPanelDeJuego = (RelativeLayout) root.findViewById(R.id.rlPanelDeJuego);

        txtJug1                         = (TextView) root.findViewById(R.id.txtJug1);
        txtJug1.setTypeface(face2);
        txtJug1.setPaintFlags(txtJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        txtJug2                         = (TextView) root.findViewById(R.id.txtJug2);
        txtJug2.setTypeface(face2);
        txtJug2.setPaintFlags(txtJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        txtJug1.setText(jugLocal);
        txtJug2.setText(jugVisitante);

        txtGanador  = (TextView) root.findViewById(R.id.txtGanador);
        txtGanador.setTypeface(face);
        txtGanador.setPaintFlags(txtGanador.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        txtTiempoJuego = (TextView) root.findViewById(R.id.txtTiempoJuego);
        txtTiempoJuego.setTypeface(face);
        // One dp converted to pixels, used as the blur radius and both offsets of the timer's
        // black shadow; on a screen with 3x density this is 3 px.
        float fsize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        txtTiempoJuego.setShadowLayer(fsize, fsize, fsize, Color.BLACK);
        txtTiempoJuego.setPaintFlags(txtTiempoJuego.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        final ImageView imgPiedra = (ImageView) root.findViewById(R.id.imgPiedra);
        final ImageView imgPapel = (ImageView) root.findViewById(R.id.imgPapel);
        final ImageView imgTijera = (ImageView) root.findViewById(R.id.imgTijera);

        // Each choice image is a square a quarter of the screen width, e.g. 270 px on a 1080 px
        // wide screen.
        imgPiedra.getLayoutParams().width = PixelsWidth / 4;
        imgPiedra.getLayoutParams().height = PixelsWidth / 4;

        imgPapel.getLayoutParams().width = PixelsWidth / 4;
        imgPapel.getLayoutParams().height = PixelsWidth / 4;

        imgTijera.getLayoutParams().width = PixelsWidth / 4;
        imgTijera.getLayoutParams().height = PixelsWidth / 4;

        imgPiedra.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps after the game has ended are ignored.
                if(!finalizado)
                {
                    // Rock is correct only when the current prompt requires 1; a miss shakes the
                    // image and, if enabled, vibrates for 200 ms before the wrong sound.
                    if(resultado == 1)
                    {
                        if (ContenedorOnlineActivity.getSonido())
                        {
                            // Each tap creates its own player, which its completion listener stops
                            // and releases; if create returns null, no sound plays.
                            MediaPlayer mp = MediaPlayer.create(ctx, R.raw.correct);
                            if (mp != null)
                            {
                                mp.start();
                                mp.setOnCompletionListener(new OnCompletionListener()
                                {
                                    @Override
                                    public void onCompletion(MediaPlayer mp)
                                    {
                                        mp.stop();
                                        mp.release();
                                    }
                                });
                            }
                        }

                        // The opponent is told first, then the local bar moves one square toward
                        // the local side.
                        enviarMensaje("acierto");

                        cambiarColorCuad(true);
                    }
                    else
                    {
                        imgPiedra .startAnimation(animVibrar);

                        if(ContenedorOnlineActivity.getVibracion())
                        {
                            ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                        }

                        if(ContenedorOnlineActivity.getSonido())
                        {
                            MediaPlayer mp = MediaPlayer.create(ctx, R.raw.wrong);
                            if (mp != null)
                            {
                                mp.start();

                                mp.setOnCompletionListener(new OnCompletionListener()
                                {
                                    @Override
                                    public void onCompletion(MediaPlayer mp)
                                    {
                                        mp.stop();
                                        mp.release();
                                    }
                                });
                            }
                        }

                        enviarMensaje("fallo");

                        cambiarColorCuad(false);
                    }

                    // A new prompt follows every tap, right or wrong, and always differs from the
                    // one just answered.
                    generarPregunta();
                }
            }
        });

        // Same flow as the rock handler, with paper correct only when resultado is 2.
        imgPapel.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!finalizado)
                {
                    if(resultado == 2)
                    {
                        if(ContenedorOnlineActivity.getSonido())
                        {
                            MediaPlayer mp = MediaPlayer.create(ctx, R.raw.correct);
                            if (mp != null)
                            {
                                mp.start();
                                mp.setOnCompletionListener(new OnCompletionListener()
                                {
                                    @Override
                                    public void onCompletion(MediaPlayer mp)
                                    {
                                        mp.stop();
                                        mp.release();
                                    }
                                });
                            }
                        }

                        enviarMensaje("acierto");

                        cambiarColorCuad(true);
                    }
                    else
                    {
                        imgPapel        .startAnimation(animVibrar);

                        if(ContenedorOnlineActivity.getVibracion())
                        {
                            ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                        }

                        if(ContenedorOnlineActivity.getSonido())
                        {
                            MediaPlayer mp = MediaPlayer.create(ctx, R.raw.wrong);
                            if (mp != null)
                            {
                                mp.start();
                                mp.setOnCompletionListener(new OnCompletionListener()
                                {
                                    @Override
                                    public void onCompletion(MediaPlayer mp)
                                    {
                                        mp.stop();
                                        mp.release();
                                    }
                                });
                            }
                        }

                        enviarMensaje("fallo");

                        cambiarColorCuad(false);
                    }

                    generarPregunta();
                }
            }
        });

        // Same flow as the rock handler, with scissors correct only when resultado is 3.
        imgTijera.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!finalizado)
                {
                    if(resultado == 3)
                    {
                        if(ContenedorOnlineActivity.getSonido())
                        {
                            MediaPlayer mp = MediaPlayer.create(ctx, R.raw.correct);
                            if (mp != null)
                            {
                                mp.start();
                                mp.setOnCompletionListener(new OnCompletionListener()
                                {
                                    @Override
                                    public void onCompletion(MediaPlayer mp)
                                    {
                                        mp.stop();
                                        mp.release();
                                    }
                                });
                            }
                        }

                        enviarMensaje("acierto");

                        cambiarColorCuad(true);
                    }
                    else
                    {
                        imgTijera       .startAnimation(animVibrar);

                        if(ContenedorOnlineActivity.getVibracion())
                        {
                            ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                        }

                        if(ContenedorOnlineActivity.getSonido())
                        {
                            MediaPlayer mp = MediaPlayer.create(ctx, R.raw.wrong);
                            if (mp != null)
                            {
                                mp.start();
                                mp.setOnCompletionListener(new OnCompletionListener()
                                {
                                    @Override
                                    public void onCompletion(MediaPlayer mp)
                                    {
                                        mp.stop();
                                        mp.release();
                                    }
                                });
                            }
                        }

                        enviarMensaje("fallo");

                        cambiarColorCuad(false);
                    }

                    generarPregunta();
                }
            }
        });

        // redimensionar
        resizeObjects();

        // Builds the bar and resets finalizado and the boundary; generarPregunta below relies on
        // resizeObjects above having looked up imgPregunta, which would otherwise still be null.
        crearCuadradosGanadosJug();

        // generar la primera pregunta
        generarPregunta();

        // 120000 ms in total with a 1 ms tick interval, so onTick runs as often as the main thread
        // allows, while the shown text only changes once a second.
        timer = new CountDownTimer(120000, 1)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // This plain-seconds text is replaced by the minutes-and-seconds text set below in
                // the same tick.
                txtTiempoJuego.setText("" + (millisUntilFinished / 1000));

                // Example: 65000 ms left gives 65 s, minutos 1 and segundos 5, shown as "01:05";
                // at the start, 120 s shows as "02:00". The fixed leading "0" works because the
                // total is two minutes.
                int minutos = (int) ((millisUntilFinished / 1000) / 60);
                long segundos = (millisUntilFinished / 1000) - (minutos * 60);

                int segundos2 = (int) segundos;

                if (segundos2 < 10)
                {
                    txtTiempoJuego.setText("0" + minutos + ":0" + String.valueOf(segundos2));
                }
                else
                {
                    txtTiempoJuego.setText("0" + minutos + ":" + String.valueOf(segundos2));
                }
            }

            @Override
            public void onFinish()
            {
                timer.cancel();
                // Reaching here means the bar never hit either end, because that would have
                // cancelled the timer, so finalizar shows a draw.
                finalizar();
            }
        }.start();

        // mListener must already be set through setListener, or this call throws a
        // NullPointerException.
        mListener.AguPapTijeraCargado(AguPapTijeraMultiplayer.this);

        return root;
    }

    // METODOS
    private void generarPregunta()
    {
        // generador
        Random r = new Random();

        // Draws values from 1 to 6 until one differs from preguntaAnterior. Prompts 1 to 3 ask for
        // the gesture that beats the pictured one, and 4 to 6 for the gesture that loses to it.
        // For example, prompt 4 pictures rock to be lost to, so scissors (3) is correct.
        int numeroAleatorio = 0;

        // mientras el num alatorio sea igual al anterior sacar uno nuevo
        do{ numeroAleatorio = r.nextInt( 6 ) + 1;

        }while (numeroAleatorio == preguntaAnterior);

        if(numeroAleatorio == 1)
        {
            // la pregunta es piedra_gana con un porcentaje de 0.2

            // IMAGEN: pregunta - ganar según el val() de la imagen
            imgPregunta.setImageResource(R.drawable.ganar_piedra);

            // resuultado es... enviar papel || pedra_gana > papel_gana
            resultado = 2;

            // guardamos el anterior
            preguntaAnterior = 1;

        }else if (numeroAleatorio == 2)
        {
            // la pregunta es papel_gana con un porcentaje de 0.2

            // IMAGEN: pregunta - ganar según el val() de la imagen
            imgPregunta.setImageResource(R.drawable.ganar_papel);

            // resuultado es... enviar tijera || papel_gana > tijera_gana
            resultado = 3;

            preguntaAnterior = 2;

        }else if (numeroAleatorio == 3)
        {
            // la pregunta es tijera_gana con un porcentaje de 0.2

            // IMAGEN: pregunta - ganar según el val() de la imagen
            imgPregunta.setImageResource(R.drawable.ganar_tijera);

            // resuultado es... enviar piedra || tijera_gana > piedra_gana
            resultado = 1;

            preguntaAnterior = 3;

        }else if (numeroAleatorio == 4)
        {
            // la pregunta es piedra_pierde con un porcentaje de 0.2

            // IMAGEN: pregunta - perdera según el val() de la imagen
            imgPregunta.setImageResource(R.drawable.perder_piedra);

            // resuultado es... enviar tijera || tijera_gana > piedra_pierde
            resultado = 3;

            preguntaAnterior = 4;

        }else if (numeroAleatorio == 5)
        {
            // la pregunta es papel_pierde con un porcentaje de 0.2

            // IMAGEN: pregunta - perdera según el val() de la imagen
            imgPregunta.setImageResource(R.drawable.perder_papel);

            // resuultado es... enviar piedra || piedra_gana > papel_pierde
            resultado = 1;

            preguntaAnterior = 5;

        }else if (numeroAleatorio == 6)
        {
            // la pregunta es tijera_pierde con un porcentaje de 0.2

            // IMAGEN: pregunta - perdera según el val() de la imagen
            imgPregunta.setImageResource(R.drawable.perder_tijera);

            // resuultado es... enviar papel || papel_gana > tijera_pierde
            resultado = 2;

            preguntaAnterior = 6;
        }
    }

    private void crearCuadradosGanadosJug()
    {
        // Reset here so that a freshly built view starts a live game.
        finalizado = false;

        // The boundary starts mid-bar, with 10 local squares and 10 visitor squares.
        cuadradGanados = 10;

        listCuadradGanadJug = new ArrayList<>();

        for (int i = 0; i < 20; i++)
        {
            // creamos uno x uno los cuadros del marcador
            RelativeLayout hijo = new RelativeLayout(ctx);

            // Each square is a twentieth of the screen width, so the 20 squares together span it,
            // e.g. 54 px each on a 1080 px screen.
            hijo.setLayoutParams( new LinearLayout.LayoutParams( PixelsWidth / 20, PixelsWidth / 20 ) );

            if(i < 10)
                hijo.setBackgroundResource(R.drawable.cuadrado_jug1_math_calcu_multip);  // mitad del jugador local
            else
                hijo.setBackgroundResource(R.drawable.cuadrado_jug2_math_calcu_multip);  // mitad del jugador visitante

            llCuadrosGanadosJug.addView(hijo);

            listCuadradGanadJug.add(hijo);
        }
    }

    private void cambiarColorCuad(boolean heMarcado)
    {
        // heMarcado is true when the local side scores, which is either a local hit or an opponent
        // miss.
        if( !finalizado )
        {
            // Example: with the boundary at 10, a local point recolours index 10 and the boundary
            // becomes 11, while a visitor point recolours index 9 and it becomes 9. The end check
            // below stops play at 0 and 20, so the indexes stay within 0 to 19.
            if(heMarcado) // el que llamo esto encontro acierto?
            {
                // muevo hacia mi lado la marca && marco en si tablero del jugador local
                listCuadradGanadJug.get( cuadradGanados ).setBackgroundResource(R.drawable.cuadrado_jug1_math_calcu_multip);

                cuadradGanados++;
            }
            else
            {
                // muevo hacia val() lado la marca && marco en si tablero del jugador visitante
                listCuadradGanadJug.get( cuadradGanados - 1 ).setBackgroundResource(R.drawable.cuadrado_jug2_math_calcu_multip);

                cuadradGanados--;
            }

            // Reaching either end of the bar finishes the game at once, without waiting for the
            // timer.
            if(cuadradGanados >= 20 || cuadradGanados <= 0)
            {
                finalizar();
            }
        }
    }

    private void finalizar()
    {
        // Cancelling first keeps the timer's onFinish from calling finalizar again.
        cancelarTimerJuego();

        finalizado = true;

        // Only a full bar counts as a win or a loss and is announced to the opponent; any position
        // in between, reached when time runs out, is a draw and sends nothing.
        if(cuadradGanados >= 20)
        {
            enviarMensaje("heGanado");

            txtGanador.setText(ctx.getString(R.string.ganaste));
            txtGanador.setTextColor(Color.parseColor("#00d500"));
        }
        else if(cuadradGanados <= 0)
        {
            enviarMensaje("hePerdido");

            txtGanador.setText(ctx.getString(R.string.perdiste));
            txtGanador.setTextColor(Color.parseColor("#ec0000"));
        }
        else
        {
            txtGanador.setText(ctx.getString(R.string.empate));
            txtGanador.setTextColor(Color.parseColor("#eca00e"));
        }

        // muestro el ganador
        txtGanador.setVisibility(View.VISIBLE);

        txtGanador.startAnimation(animResultadoGanador);

        // The two-second delay keeps the result animation on screen before the listener is told.
        // The outcome is worked out again from cuadradGanados, which no longer changes now that
        // finalizado is set.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                String result;

                if(cuadradGanados >= 20)
                {
                    result = jugLocal;
                }
                else if(cuadradGanados <= 0)
                {
                    result = jugVisitante;
                }
                else
                {
                    result = "empate";
                }

                mListener.juegoFinalizado(result);
            }
        }, 2000);
    }

    private void resizeObjects()
    {
        LinearLayout llNombres = (LinearLayout) root.findViewById(R.id.llNombres);
        // The names row takes 95% of the screen width, e.g. 1026 px of 1080.
        llNombres.getLayoutParams().width = (int) ( (double) PixelsWidth * 0.95 );

        LayoutParams params = (LayoutParams) rlPanelDeJuego.getLayoutParams();
        // The 50 dp top margin goes through dpToPx, so it scales with the screen's dpi.
        params.setMargins(0, dpToPx(50), 0, 0);
        rlPanelDeJuego.setLayoutParams(params);

        // Looked up here rather than in onCreateView, so generarPregunta can only run after this
        // method.
        imgPregunta = (ImageView) root.findViewById(R.id.imgPregunta);
        imgPregunta.getLayoutParams().width = PixelsWidth / 2;
        imgPregunta.getLayoutParams().height = PixelsWidth / 2;

        LayoutParams temp2 = (LayoutParams) txtTiempoJuego.getLayoutParams();
        temp2.setMargins(0, dpToPx(5), 0, 0);
        txtTiempoJuego.setLayoutParams(temp2);

        // Default timer box: width 1080 / 4.3 = 251 px on a 1080 px screen, and height one
        // fourteenth of the screen height; the branches below may override both.
        txtTiempoJuego.getLayoutParams().width = (int) ((double) PixelsWidth / 4.3);

        txtTiempoJuego.getLayoutParams().height = PixelsHeight / 14;

        // The shadow is 5% of the result text size as laid out, e.g. 3 px for 60 px text. It is
        // computed before the branches below change that size and is recomputed only in the
        // height-under-900 branch.
        int tamxSombra = (int) ((double) txtGanador.getTextSize() * 0.05);

        // The diagonal is tested first, so height is only checked on screens of 6.5 inches or
        // less; heights of 900 px or more keep the layout's sizes.
        if(_inches > 6.5)
        {

            txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

            txtTiempoJuego.getLayoutParams().width = (int) ((double) PixelsWidth / 4.5);
            txtTiempoJuego.getLayoutParams().height = PixelsWidth/ 8;

            txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

            txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        }
        else if(PixelsHeight < 800)
        {
            // pantallas de poca altura entonces:
            txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            txtTiempoJuego.getLayoutParams().width = (int) ((double) PixelsWidth / 4.5);
            txtTiempoJuego.getLayoutParams().height = PixelsWidth/ 8;
        }
        else if (PixelsHeight < 900)
        {
            txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            // The shadow is recomputed at 8% of the new 12 sp result text size.
            tamxSombra = (int) ((double) txtGanador.getTextSize() * 0.08);
        }

        txtGanador.setShadowLayer(tamxSombra, tamxSombra, tamxSombra, Color.BLACK);
    }

    // MENSAJES
    private void enviarMensaje(String msg)
    {
        // Prefixes every message with the game's initials, e.g. "fallo" becomes "APfallo".
        String _msg = iniciales_juego + msg;

        mListener.enviarMensaje(_msg);
    }

    /**
     * Compares against unprefixed messages. An opponent hit moves the bar toward the visitor and
     * an opponent miss moves it toward the local side, so both devices move mirror-image bars.
     */
    public void mensajeRecibido(String msg)
    {
        if (msg.equals("acierto")) {

            cambiarColorCuad(false);

        } else if (msg.equals("fallo")) {

            cambiarColorCuad(true);

        } else if (msg.equals("heGanado")) {

            // The opponent reports a win, so the bar steps toward the visitor until finalizar runs
            // at 0, which shows a loss here and itself sends "hePerdido". Each call moves one
            // square, so this takes at most 20 steps.
            if (!finalizado) {
                do {
                    cambiarColorCuad(false);
                } while (!finalizado);
            }

        } else if (msg.equals("hePerdido")) {

            // The opponent reports a loss, so the bar steps toward the local side until finalizar
            // runs at 20, which shows a win and sends "heGanado".
            if (!finalizado) {
                do {
                    cambiarColorCuad(true);
                } while ( !finalizado );
            }
        }
    }

    public void cancelarTimerJuego()
    {
        // timer is null only before onCreateView has started it.
        if(timer != null)
        {
            timer.cancel();
        }
    }

    private int dpToPx(int dp) {
        // Scales by the horizontal dpi over the 160 baseline; for example, an xdpi of 320 turns 50
        // dp into 100 px.
        float density = ctx.getResources().getDisplayMetrics().xdpi;

        return Math.round((float)dp * (density / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Must be called before the fragment's view is created, because onCreateView calls the
     * listener directly.
     */
    public static void setListener(Listener listener) {
        mListener = listener;
    }

}
