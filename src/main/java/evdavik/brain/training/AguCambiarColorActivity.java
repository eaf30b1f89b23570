/*
 * Runs a colour-flood puzzle on a 14 by 14 grid of coloured squares. Each tap on one of six colour
 * buttons recolours the region joined to the top-left square, and turning the whole grid one
 * colour moves the game to the next level with fewer turns. startGame builds the grid and buttons,
 * and the buttons' listener calls actualizarColores and then updates turns and score. When turns
 * run out, finalizar waits and then mostrarPuntuacionFinal shows the results, writes them to the
 * local SQLite tables and, when signed in, sends them to Play Games leaderboards and achievements.
 * The steps share state through fields: the square list, the captured indices, turn counters,
 * score, and a chronometer whose base is shifted on each pause. Banner and interstitial ads load
 * only for non-premium users, and music comes from a bound MusicService.
 */
package evdavik.brain.training;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import complementos.CrearBaseDeDatos;
import complementos.Juego;
import complementos.JuegosJugados;
import complementos.Jugador;
import complementos.Premium;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Implements ServiceConnection so it can receive the MusicService binder itself; doBindService
 * passes this activity as the connection.
 */
public class AguCambiarColorActivity extends BaseGameActivity implements ServiceConnection {
    private Button btnJugar; private Button btnPause;
    /**
     * All 196 grid squares in row-major order, where index = row*14 + column, so index-14 is the
     * square above and index+1 the one to the right. Each square's tag holds its colour index as a
     * string from "0" to "5".
     */
    private ArrayList<ImageView> listaCuadradosPanel;
    /**
     * Indices, stored as strings, of the squares already joined to the top-left region. It starts
     * as just "0" and only grows while a panel lasts; crearPanel replaces it for each new panel.
     */
    private ArrayList<String> listaGrupoColoresConseguidos;
    /**
     * Never added to the layout; used only as a clock whose base marks the start of the game, so
     * elapsed game time is elapsedRealtime minus the base.
     */
    private Chronometer TiempoTot;
    private Typeface face; private Typeface face2;
    private SharedPreferences prefs;
    //Anuncios
    private InterstitialAd interstitial; private AdView adView;
    private RelativeLayout rlPause,rlPanelDeJuego,rlBotonesColores,rlBarraTiempo,rlJuegoFinalizado,rlprimerpunt;
    private TextView txtTurnos,txtExtraTurnos,txtPuntos,txtCom_jugar,txtGameOver,txtCorrecto,txtIncorrect,
            txtPrecision,txtNota,txtMaxPunt;
    private TextView maxPunt,correcto,incorrect,precision,nota;
    private Button btnContinuarJugando;
    private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
    private ScrollView scrollComoJugar;
    /**
     * nivel counts panels reached, starting at 1. turnos is the regular turns left on the current
     * panel. turnosExtra is the unused turns carried over from the last cleared panel, spent
     * before turnos. turnosExtraTotales adds up every carry for the results screen.
     */
    private int nivel,turnos,turnosExtra,turnosExtraTotales;
    private final String LOCATION_PATH ="fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 ="fonts/GOTHIC.TTF";
    /**
     * Running score for the game, added to on each cleared panel and once more at game over.
     */
    private int contPuntos=0;
    /**
     * Millisecond timestamps from elapsedRealtime. lastPause is when play last paused, tiempoFinal
     * is the total game time set by finalizar, and tiempoPanelAnteriorResuelto is the elapsed game
     * time at the previous clear, where 0 means no panel has been cleared yet.
     */
    private long lastPause = 0,tiempoFinal=0,tiempoPanelAnteriorResuelto=0;
    private int PixelsWidth,PixelsHeight;
    private Animation animBounce,animIn,animBlink;
    private double inches;
    /**
     * finalizado blocks colour taps after game over; pausado marks a paused game so onResume can
     * bring the pause screen back.
     */
    private boolean Sonido,finalizado,pausado=false;
    //Play Games
    private String nom_juego="agud_cambiar_color";
    /**
     * puntuacionSubida is set when a leaderboard score is sent and reset at the end of
     * mostrarPuntuacionFinal; mIsBound guards unbindService.
     */
    private boolean puntuacionSubida=false,mIsBound=false;
    //Dpi
    private DisplayMetrics metrics;
    //Musica del juego
    private MusicService mServ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agu_cambiar_color);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Without the stored Google_play opt-in, automatic Play Games sign-in attempts are set to
        // zero.
        if(!prefs.getBoolean("Google_play",false)){
            getGameHelper().setMaxAutoSignInAttempts(0);//play games
        }
        Sonido=(prefs.getBoolean("Sonido",true));

        face= Typeface.createFromAsset(getAssets(),LOCATION_PATH);
        face2= Typeface.createFromAsset(getAssets(),LOCATION_PATH2);
        //Animaciones
        animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        //Instrucciones del juego
        scrollComoJugar=(ScrollView)findViewById(R.id.scrollComoJugar);
        txtCom_jugar=(TextView)findViewById(R.id.txtCom_jugar);//nombre juego
        txtCom_jugar.setTypeface(face);
        btnJugar=(Button)findViewById(R.id.btnJugar);
        btnJugar.setTypeface(face);

        //Layout
        PixelsWidth=getPixelsWidth();PixelsHeight=getPixelsHeight();
        // Screen size is read once here and reused by crearPanel, botonesColores and
        // resizeObjects, which size views from raw pixels.
        inches=getScreenInches();
        metrics = getResources().getDisplayMetrics();
        rlPause=(RelativeLayout)findViewById(R.id.rlPause);
        rlPanelDeJuego=(RelativeLayout)findViewById(R.id.rlPanelDeJuego);
        rlBarraTiempo=(RelativeLayout)findViewById(R.id.rlBarraTiempo);
        txtTurnos=(TextView)findViewById(R.id.txtTurnos);txtTurnos.setTypeface(face);
        txtExtraTurnos=(TextView)findViewById(R.id.txtExtraTurnos);txtExtraTurnos.setTypeface(face);
        rlBotonesColores=(RelativeLayout)findViewById(R.id.rlBotonesColores);
        float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        txtTurnos.setShadowLayer(shadowRadius,shadowRadius,shadowRadius, Color.BLACK);
        txtExtraTurnos.setShadowLayer(shadowRadius,shadowRadius,shadowRadius,Color.BLACK);
        btnPause=(Button)findViewById(R.id.btnPause);
        txtGameOver=(TextView)findViewById(R.id.txtGameOver);txtGameOver.setTypeface(face);
        RelativeLayout.LayoutParams tparams = (RelativeLayout.LayoutParams) txtGameOver.getLayoutParams();
        // Pushes the game-over text down from the top of its parent, converted from dp with
        // dpToPx.
        tparams.setMargins(0, dpToPx(70), 0, 0);
        txtGameOver.setLayoutParams(tparams);
        btnContinuarJugando=(Button)findViewById(R.id.btnContinuarJugando);
        btnContinuarJugando.setTypeface(face);
        //tiempo total de cada juego
        TiempoTot=new Chronometer(this);

        //Pantalla puntuacion final
        rlJuegoFinalizado=(RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
        rlprimerpunt=(RelativeLayout)findViewById(R.id.rlprimerpunt);
        txtPuntos=(TextView)findViewById(R.id.txtPuntos);txtPuntos.setTypeface(face);
        txtPuntos.setShadowLayer(shadowRadius,shadowRadius,shadowRadius, Color.BLACK);
        incorrect=(TextView)findViewById(R.id.incorrect);incorrect.setTypeface(face);
        txtIncorrect=(TextView)findViewById(R.id.txtIncorrect);txtIncorrect.setTypeface(face);
        precision=(TextView)findViewById(R.id.precision);precision.setTypeface(face);
        txtPrecision=(TextView)findViewById(R.id.txtPrecision);txtPrecision.setTypeface(face);
        correcto=(TextView)findViewById(R.id.correcto);correcto.setTypeface(face);
        txtCorrecto=(TextView)findViewById(R.id.txtCorrecto);txtCorrecto.setTypeface(face);
        nota=(TextView)findViewById(R.id.nota);nota.setTypeface(face);
        txtNota=(TextView)findViewById(R.id.txtNota);txtNota.setTypeface(face);
        maxPunt=(TextView)findViewById(R.id.maxPunt);maxPunt.setTypeface(face);
        txtMaxPunt=(TextView)findViewById(R.id.txtMaxPunt);txtMaxPunt.setTypeface(face);
        progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
        progressBar2=(ProgressBar)findViewById(R.id.progressBar2);
        progressBar3=(ProgressBar)findViewById(R.id.progressBar3);
        progressBar4=(ProgressBar)findViewById(R.id.progressBar4);

        //Resto de objetos
        resizeObjects();

        //cargar musica
        cargarMusica();
        //Anuncios
        adView = (AdView) findViewById(R.id.ad_view);
        // Ads are requested only for non-premium users, and exceptions while loading are swallowed
        // so the activity still opens. The interstitial is loaded here only when
        // JuegosJugados.getVariable() is 2, the same value at which finalizar and onBackPressed
        // try to show it.
        if(!Premium.getPremium()) {
            try{
                cargarAnuncio();
            }catch (Exception e){}
            if (JuegosJugados.getVariable() == 2) {
                try{
                    AnuncioPantallaCompleta();
                }catch (Exception e){}
            }
        }
    }

    //BANNER
    private void cargarAnuncio() {
        AdRequest adRequest;
        // Unless the stored personalizedAds preference is exactly "si", the request carries the
        // AdMob npa=1 extra, which asks for non-personalized ads. A missing preference reads as ""
        // and so takes the non-personalized path.
        if(prefs.getString("personalizedAds","").toString().equals("si")) {
            // Crear una solicitud de anuncio..
            adRequest = new AdRequest.Builder()
                    .build();
        }else{//No quiere anuncios personalizados
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Cargar el resultado del adView.
        adView.loadAd(adRequest);
    }

    //INTERSTICIAL
    private void AnuncioPantallaCompleta() {
        // Crear el anuncio intersticial.
        interstitial = new InterstitialAd(this);
        // Each call builds a new InterstitialAd and replaces any earlier one. It only starts
        // loading here; mostrarAnuncioInterstitial shows it later if loading has finished.
        interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
        AdRequest adRequest;
        if(prefs.getString("personalizedAds","").toString().equals("si")){
            adRequest = new AdRequest.Builder()
                    .build();
        }else{//No quiere anuncios personalizados
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        interstitial.loadAd(adRequest);
    }
    private void mostrarAnuncioInterstitial() {
        try{
            // The ad is shown only once loading has completed; any exception here is caught so the
            // caller carries on.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }catch (Exception e){}
    }
    //Musica
    private void cargarMusica(){
        // Music starts only when the Cancion preference is on, which is the default. The service
        // is started and then bound, so onServiceConnected can hand back mServ and begin playback.
        if(prefs.getBoolean("Cancion",true)){
            Intent i=new Intent(this,MusicService.class);
            startService(i);
            doBindService();
        }
    }

    /**
     * Starts or restarts a game. It resets level, turns and timers, hides the instructions and
     * results, shows the play area, builds a fresh grid and set of colour buttons, and starts the
     * chronometer from now.
     */
    public void startGame(View view){
        // A new interstitial is requested only after a previous game has ended; the first start
        // relies on the one loaded in onCreate.
        if(finalizado && !Premium.getPremium() && JuegosJugados.getVariable() == 2){
            AnuncioPantallaCompleta();
        }
        //variables iniciales
        nivel=1;turnos=28;lastPause=0;tiempoFinal=0;tiempoPanelAnteriorResuelto=0;
        turnosExtra=0;turnosExtraTotales=0;
        txtTurnos.setText(getString(R.string.turnos)+" " +String.valueOf(turnos));
        txtExtraTurnos.setText("");
        btnPause.setClickable(true);
        finalizado=false;

        // Dropping all child views removes the previous panel's squares before crearPanel adds 196
        // new ones.
        rlPanelDeJuego.removeAllViews();
        rlPanelDeJuego.clearAnimation();
        txtGameOver.clearAnimation();
        rlJuegoFinalizado.clearAnimation();
        scrollComoJugar.clearAnimation();
        rlJuegoFinalizado.setVisibility(View.GONE);
        scrollComoJugar.setVisibility(View.GONE);
        txtCom_jugar= (TextView) findViewById(R.id.txtCom_jugar);
        txtCom_jugar.setVisibility(View.GONE);
        RelativeLayout rlComoJugar=(RelativeLayout)findViewById(R.id.rlComoJugar);
        rlComoJugar.setVisibility(View.GONE);
        // The banner shows during play; mostrarPuntuacionFinal hides it on screens under 400 px
        // tall.
        adView.setVisibility(View.VISIBLE);

        rlPanelDeJuego.setVisibility(View.VISIBLE);
        rlBotonesColores.setVisibility(View.VISIBLE);
        rlBarraTiempo.setVisibility(View.VISIBLE);

        crearPanel();//creamos el panel
        botonesColores();//creamos los botones de colores
        //tiempo total de cada juego
        TiempoTot.setBase(SystemClock.elapsedRealtime());
        // The base was set to now just before starting, so elapsed game time counts from this
        // call.
        TiempoTot.start();
    }

    /**
     * Builds a new 14 by 14 panel of random colours and resets the captured region to the top-left
     * square alone. Squares are PixelsWidth/14 wide by default: a 1080 px screen gives 77 px
     * squares and a 1078 px grid. Screens over 6.5 in use /16, and short screens use /17 or /16.
     */
    private void crearPanel() {
        listaGrupoColoresConseguidos=new ArrayList<>();
        // Square 0, top left, is the seed that every colour tap grows from.
        listaGrupoColoresConseguidos.add("0");//cuadrado base
        listaCuadradosPanel=new ArrayList<>();
        int width = PixelsWidth/14;
        // The tests run in order, so a screen over 6.5 in uses /16 even if it is under 600 px
        // tall.
        if(inches>6.5){//en pantallas muy grandes
            width=PixelsWidth/16;
        }else if(PixelsHeight<600){//en pantallas pequeñas
            width=PixelsWidth/17;
        }else if(PixelsHeight<800){//en pantallas pequeñas
            width=PixelsWidth/16;
        }
        final int height = width;
        RelativeLayout.LayoutParams lparam1 = new RelativeLayout.LayoutParams(width, height);
        for (int columna=0; columna<14; columna++) {
            for (int fila=0; fila<14; fila++) {
                ImageView cuadradoPanel = new ImageView(this);
                //color aleatorio
                int randomNum = new Random().nextInt(6);//0-5
                if (randomNum == 0) {
                    cuadradoPanel.setBackgroundColor(Color.RED);
                } else if (randomNum == 1) {
                    cuadradoPanel.setBackgroundColor(Color.GREEN);
                } else if (randomNum == 2) {
                    cuadradoPanel.setBackgroundColor(Color.MAGENTA);
                } else if (randomNum == 3) {
                    cuadradoPanel.setBackgroundColor(Color.YELLOW);
                } else if (randomNum == 4) {
                    cuadradoPanel.setBackgroundColor(Color.BLUE);
                } else if (randomNum == 5) {
                    cuadradoPanel.setBackgroundColor(Color.parseColor("#feb84b"));
                }
                cuadradoPanel.setTag(String.valueOf(randomNum));
                // The outer loop walks rows and the inner loop walks columns, so the left margin
                // is the column offset and the top margin the row offset. Each square's list
                // position is therefore row*14 + column.
                lparam1.setMargins(width*fila, height*columna, 0, 0);
                cuadradoPanel.setLayoutParams(lparam1);
                listaCuadradosPanel.add(cuadradoPanel);
                rlPanelDeJuego.addView(cuadradoPanel);
                // Each square needs its own params object, because the margins set on it differ
                // from square to square.
                lparam1 = new RelativeLayout.LayoutParams(width, height);
            }
        }
    }
    /**
     * Adds six colour buttons in one row, each tagged with the same colour index the squares use,
     * and attaches the listener that plays a turn. A button's side is PixelsWidth/8, and the gap
     * is PixelsWidth/6.5 minus that. For 1080 px this gives 135 px buttons and a 31 px gap, so
     * button i sits at 166*i px and the last one ends at 965 px.
     */
    private void botonesColores() {
        //margenes laterales
        RelativeLayout.LayoutParams tparams = (RelativeLayout.LayoutParams) rlBotonesColores.getLayoutParams();
        // Puts a 10 dp top margin on the button row.
        tparams.setMargins(0, dpToPx(10), 0, 0);  // left, top, right, bottom
        rlBotonesColores.setLayoutParams(tparams);
        final int widthTemp=0;
        final int width = PixelsWidth/8;
        final int height =  PixelsWidth/8;
        final int sep=(int) (PixelsWidth/(6.5)-PixelsWidth/8);
        RelativeLayout.LayoutParams lparam1;
        for (int i=0; i<6; i++) {
            lparam1 = new RelativeLayout.LayoutParams(width, height);
            final ImageView colorButton = new ImageView(this);
            if(i==0){
                colorButton.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_rojo);
            }else if(i==1){
                colorButton.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_verde);
            }else if(i==2){
                colorButton.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_rosa);
            }else if(i==3){
                colorButton.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_amarillo);
            }else if(i==4){
                colorButton.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_azul);
            }else if(i==5){
                colorButton.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_naranja);
            }
            colorButton.setTag(String.valueOf(i));
            lparam1.setMargins((width*i)+(sep*i), widthTemp, 0, 0);
            colorButton.setLayoutParams(lparam1);

            colorButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(!finalizado){//si no ha terminado el juego
                        // Tapping the colour the region already has is ignored and uses no turn.
                        if(!listaCuadradosPanel.get(0).getTag().toString().equals(colorButton.getTag().toString())){
                            // The region is recoloured first; the returned flag says whether the
                            // whole panel is now one colour.
                            final boolean todosIguales = actualizarColores(colorButton.getTag().toString());//actualizar colores

                            // Carried-over extra turns are spent before regular turns, so turnos
                            // only falls once turnosExtra is 0. The extra-turns label is emptied
                            // when the count reaches 0.
                            if(turnosExtra!=0){
                                turnosExtra=turnosExtra-1;
                                if(turnosExtra!=0){
                                    txtExtraTurnos.setText(getString(R.string.extra_turnos)+": " +String.valueOf(turnosExtra));
                                }else{
                                    txtExtraTurnos.setText("");
                                }
                            }else{
                                turnos=turnos-1;
                            }

                            //sonido acierto
                            if(Sonido){
                                // Each tap creates its own MediaPlayer and releases it when
                                // playback completes; create can return null, and then no sound
                                // plays.
                                final MediaPlayer mp = MediaPlayer.create(AguCambiarColorActivity.this, R.raw.correct);
                                if (mp != null) {
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        public void onCompletion(MediaPlayer mp) {
                                            mp.stop();
                                            mp.release();
                                        }
                                    });
                                }
                            }

                            // Panel cleared. The time bonus is based on the time since the
                            // previous clear, or since the game started for the first panel.
                            if(todosIguales){//si el panel ya es todo del mismo color
                                //cambiar de panel
                                rlPanelDeJuego.removeAllViews();
                                rlPanelDeJuego.clearAnimation();
                                long tiempoUltimoPanelResuelto;
                                // tiempoPanelAnteriorResuelto is 0 only before the first clear.
                                // Both branches leave it holding the total elapsed game time at
                                // this clear, which becomes the start point for the next panel.
                                if(tiempoPanelAnteriorResuelto==0){//es el primero
                                    tiempoUltimoPanelResuelto = SystemClock.elapsedRealtime() - TiempoTot.getBase();
                                    tiempoPanelAnteriorResuelto=SystemClock.elapsedRealtime() - TiempoTot.getBase();//tiempo final
                                }else{
                                    tiempoUltimoPanelResuelto = SystemClock.elapsedRealtime() - TiempoTot.getBase()-tiempoPanelAnteriorResuelto;
                                    tiempoPanelAnteriorResuelto=SystemClock.elapsedRealtime() - TiempoTot.getBase();//tiempo final
                                }
                                // Time bonus is 5 points per whole second under 90 s. A panel
                                // cleared in 30 000 ms gives (90000-30000)/1000*5 = 300 points.
                                // Past 90 s the value is zero or negative, and the check below
                                // adds nothing.
                                int tiempoUltimoResueltoSegs=(int)tiempoUltimoPanelResuelto;
                                tiempoUltimoResueltoSegs=(90000-tiempoUltimoResueltoSegs);
                                tiempoUltimoResueltoSegs=tiempoUltimoResueltoSegs/1000;
                                tiempoUltimoResueltoSegs=tiempoUltimoResueltoSegs*5;//cada segundo menos vale 5 puntos
                                if(tiempoUltimoResueltoSegs>0)
                                    contPuntos=contPuntos+tiempoUltimoResueltoSegs;
                                // crearPanel replaces the squares and the captured list before the
                                // blink animation runs on the new panel.
                                crearPanel();
                                rlPanelDeJuego.startAnimation(animBlink);
                                // Regular turns left over become the next panel's extra turns,
                                // worth 50 points each on top of a flat 250 for the clear. With 5
                                // turns left that is 5*50+250 = 500 points.
                                turnosExtra=turnos;
                                contPuntos=contPuntos+(turnosExtra*50)+250;//ha acabado el panel ganamos 250 puntos y los turnos extra
                                turnosExtraTotales=turnosExtraTotales+turnosExtra;
                                if(turnosExtra!=0){
                                    txtExtraTurnos.setText(getString(R.string.extra_turnos)+": " +String.valueOf(turnosExtra));
                                }else{
                                    txtExtraTurnos.setText("");
                                }
                                //nivel nuevo
                                nivel=nivel+1;
                                // Regular turns drop by 2 per level: level 2 has 26 and level 5
                                // has 20.
                                turnos=28-((nivel-1)*2);
                                txtTurnos.setText(getString(R.string.turnos)+" " +String.valueOf(turnos));

                            }else{//si todavia no tiene turnos seguimos jugando aun no ha llegado a 0
                                // Game over happens only when regular turns reach 0 on a panel
                                // that is not yet cleared. Because extra turns are spent first,
                                // turnos can only reach 0 after they are gone.
                                if(turnos==0){
                                    txtGameOver.setText(getString(R.string.game_over));
                                    txtGameOver.setTextColor(Color.BLACK);
                                    txtGameOver.setVisibility(View.VISIBLE);
                                    txtGameOver.startAnimation(animBounce);

                                    //Por cada color que le haya sobrado sumara 3 puntos para puntuacion final
                                    final String colorReferencia = listaCuadradosPanel.get(0).getTag().toString();
                                    int puntosPorColor = 0;
                                    for (int pos = 0; pos<listaCuadradosPanel.size(); pos++) {
                                        //comparar cada color con la referencia
                                        if (listaCuadradosPanel.get(pos).getTag().toString().equals(colorReferencia)) {
                                            puntosPorColor = puntosPorColor + 1;
                                        }
                                    }
                                    contPuntos=contPuntos+(puntosPorColor*3);
                                    // finalizar sets finalizado, so no further taps are processed.
                                    finalizar();
                                }else{
                                    txtTurnos.setText(getString(R.string.turnos)+" "
                                            +String.valueOf(turnos));
                                }
                            }
                        }
                    }
                }
            });
            rlBotonesColores.addView(colorButton);//añadir boton
        }
    }
    /**
     * Grows the captured region from the top-left square, repaints it in colorElegido, and returns
     * true when all 196 squares share one colour. A neighbour joins when it matches the region's
     * current colour, read from square 0 before repainting. Squares of the newly chosen colour
     * that touch the region are picked up on the next tap, once that colour has become the
     * reference. cuadradosConseguidos is a working copy used for duplicate checks and repainting,
     * while listaGrupoColoresConseguidos keeps the region across taps.
     */
    private boolean actualizarColores(final String colorElegido) {
        ArrayList<String> cuadradosConseguidos=new ArrayList<>();
        for(int indice=0;indice<listaGrupoColoresConseguidos.size();indice++){
            cuadradosConseguidos.add(listaGrupoColoresConseguidos.get(indice));
        }
        int num;
        //colorReferencia = comprobar los cuadrados que ya tenemos del color del cuadrado sup izq
        final String colorReferencia = listaCuadradosPanel.get(0).getTag().toString();//0 es el indice del cuadrado sup izq que sirve como referencia para capturar el resto
        //recorrer la lista de cuadrados que ya tenemos comprobar un cuadrado mas para saber si se ha de coger
        boolean cuadTemp;
        // The loop bound is read again on each pass, so indices added below are themselves scanned
        // later in this same call. The region keeps spreading until no captured square has a new
        // matching neighbour in any of the four directions.
        for(int indice=0;indice<listaGrupoColoresConseguidos.size();indice++){
            num=Integer.valueOf(listaGrupoColoresConseguidos.get(indice));//cuadrado conseguido anteriormente
            //arriba, izquierda y abajo avanzan desde el cuadrado conseguido sin moverlo
            int vecino=num;
            cuadTemp=true;
            while(cuadTemp){
                //comprobar movimiento ARRIBA
                if(vecino>13){
                    if (listaCuadradosPanel.get(vecino-14).getTag().toString().equals(colorReferencia) &&
                            !cuadradosConseguidos.contains(String.valueOf(vecino-14))) {
                        vecino=vecino-14;
                        cuadradosConseguidos.add(String.valueOf(vecino));
                        listaGrupoColoresConseguidos.add(String.valueOf(vecino));
                    }else{
                        cuadTemp=false;//deja de avanzar
                    }
                }else{
                    cuadTemp=false;//deja de avanzar
                }
            }
            //comprobar movimiento IZQ
            vecino=num;
            // These are the multiples of 14, the first column, which has nothing to its left.
            // Starting at 30, matches at 29 and 28 are taken and the walk then stops, because 28
            // is a left-edge index.
            if(!(vecino==0 || vecino==14 || vecino==28 || vecino==42 || vecino==56 || vecino==70 || vecino==84 || vecino==98 || vecino==112
                    || vecino==126 || vecino==140 || vecino==154 || vecino==168 || vecino==182)){

                if (listaCuadradosPanel.get(vecino-1).getTag().toString().equals(colorReferencia) &&
                        !cuadradosConseguidos.contains(String.valueOf(vecino-1))) {
                    vecino=vecino-1;
                    cuadradosConseguidos.add(String.valueOf(vecino));
                    listaGrupoColoresConseguidos.add(String.valueOf(vecino));
                    cuadTemp=true;
                    while(cuadTemp){
                        //comprobar movimiento IZQ
                        if(!(vecino==0 || vecino==14 || vecino==28 || vecino==42 || vecino==56 || vecino==70 || vecino==84 || vecino==98 || vecino==112
                                || vecino==126 || vecino==140 || vecino==154 || vecino==168 || vecino==182)){

                            if (listaCuadradosPanel.get(vecino-1).getTag().toString().equals(colorReferencia) && !cuadradosConseguidos.contains(String.valueOf(vecino-1))) {
                                vecino=vecino-1;
                                cuadradosConseguidos.add(String.valueOf(vecino));
                                listaGrupoColoresConseguidos.add(String.valueOf(vecino));
                            }else{
                                cuadTemp=false;//deja de avanzar
                            }
                        }else{
                            cuadTemp=false;//deja de avanzar
                        }
                    }
                }
            }
            //comprobar movimiento ABAJO
            vecino=num;
            // Indices 182 to 195 form the last row, so anything below 182 has a square underneath.
            if(vecino<182){
                if(listaCuadradosPanel.get(vecino+14).getTag().toString().equals(colorReferencia) && !cuadradosConseguidos.contains(String.valueOf(vecino+14))){
                    vecino=vecino+14;
                    cuadradosConseguidos.add(String.valueOf(vecino));
                    listaGrupoColoresConseguidos.add(String.valueOf(vecino));
                    cuadTemp=true;
                    while(cuadTemp){
                        //comprobar movimiento ABAJO
                        if(vecino<182){
                            if(listaCuadradosPanel.get(vecino+14).getTag().toString().equals(colorReferencia) && !cuadradosConseguidos.contains(String.valueOf(vecino+14))){
                                vecino=vecino+14;
                                cuadradosConseguidos.add(String.valueOf(vecino));
                                listaGrupoColoresConseguidos.add(String.valueOf(vecino));
                            }else{
                                cuadTemp=false;//deja de avanzar
                            }
                        }else{
                            cuadTemp=false;//deja de avanzar
                        }
                    }
                }
            }
            //comprobar movimiento DERECHA
            if(!(num==13 || num==27 || num==41 || num==55 || num==69 || num==83 || num==97 || num==111 || num==125
                    || num==139 || num==153 || num==167 || num==181 || num==195)){
                if(listaCuadradosPanel.get(num+1).getTag().toString().equals(colorReferencia) && !cuadradosConseguidos.contains(String.valueOf(num+1))){
                    num=num+1;
                    cuadradosConseguidos.add(String.valueOf(num));
                    listaGrupoColoresConseguidos.add(String.valueOf(num));
                    cuadTemp=true;
                    while(cuadTemp){
                        //comprobar movimiento DERECHA
                        if(!(num==13 || num==27 || num==41 || num==55 || num==69 || num==83 || num==97 || num==111 || num==125 || num==139 || num==153 || num==167 || num==181 || num==195) && num<196){
                            if(listaCuadradosPanel.get(num+1).getTag().toString().equals(colorReferencia) && !cuadradosConseguidos.contains(String.valueOf(num+1))){
                                num=num+1;
                                cuadradosConseguidos.add(String.valueOf(num));
                                listaGrupoColoresConseguidos.add(String.valueOf(num));
                            }else{
                                cuadTemp=false;//deja de avanzar
                            }
                        }else{
                            cuadTemp=false;//deja de avanzar
                        }
                    }
                }
            }
        }
        //cambiar todos los cuadrados conseguidos al nuevo color
        for(int indice=0;indice<cuadradosConseguidos.size();indice++){
            num=Integer.valueOf(cuadradosConseguidos.get(indice));
            listaCuadradosPanel.get(num).setTag(colorElegido);
            if(colorElegido.equals("0")){
                listaCuadradosPanel.get(num).setBackgroundColor(Color.RED);
            }else if(colorElegido.equals("1")){
                listaCuadradosPanel.get(num).setBackgroundColor(Color.GREEN);
            }else if(colorElegido.equals("2")){
                listaCuadradosPanel.get(num).setBackgroundColor(Color.MAGENTA);
            }else if(colorElegido.equals("3")){
                listaCuadradosPanel.get(num).setBackgroundColor(Color.YELLOW);
            }else if(colorElegido.equals("4")){
                listaCuadradosPanel.get(num).setBackgroundColor(Color.BLUE);
            }else if(colorElegido.equals("5")){
                listaCuadradosPanel.get(num).setBackgroundColor(Color.parseColor("#feb84b"));
            }
        }
        //comprobar si tenemos todos los colores iguales en cada cuadrado
        boolean todosIguales=false;
        final String colorRef = listaCuadradosPanel.get(0).getTag().toString();
        for (int pos = 0; pos<listaCuadradosPanel.size(); pos++) {
            if (listaCuadradosPanel.get(pos).getTag().toString().equals(colorRef)) {
                todosIguales=true;
            }else{
                todosIguales=false;
                pos=listaCuadradosPanel.size();//salir del bucle
            }
        }
        return todosIguales;
    }

    //Botones de acciones
    public void pausar(View view){
        pausado= true;
        btnPause.setClickable(false);
        RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        rlPantallaPause.setVisibility(View.VISIBLE);
        rlPanelDeJuego.setVisibility(View.GONE);
        rlBotonesColores.setVisibility(View.GONE);
        lastPause=SystemClock.elapsedRealtime();//momento en el que se ha pausado para restar al tiempo base
        TiempoTot.stop();
        if(mServ!=null){
            mServ.pause();
        }
    }
    public void continuarJugando(View view){
        pausado=false;
        btnPause.setClickable(true);
        RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
        rlPantallaPause.setVisibility(View.GONE);
        rlPanelDeJuego.setVisibility(View.VISIBLE);
        rlBotonesColores.setVisibility(View.VISIBLE);
        //fijar el tiempo del juego
        TiempoTot.setBase((TiempoTot.getBase()+SystemClock.elapsedRealtime())-lastPause);
        TiempoTot.start();
        // Music resumes only if the Cancion preference is on and the service is bound.
        if(prefs.getBoolean("Cancion",true)){
            if(mServ!=null){
                mServ.start();
            }
        }
    }
    /**
     * Records the total game time, stops the clock and disables pause. After 5 s it hides the game
     * views, updates the ad counter and shows the results.
     */
    private void finalizar(){
        finalizado=true;
        tiempoFinal = SystemClock.elapsedRealtime() - TiempoTot.getBase();//tiempo total que ha tardado en realizar el juego
        TiempoTot.stop();//acabo el juego y paro el tiempo
        btnPause.setClickable(false);
        rlBarraTiempo.setVisibility(View.INVISIBLE);
        Handler handler = new Handler();handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlBarraTiempo.setVisibility(View.GONE);
                rlPanelDeJuego.setVisibility(View.GONE);
                rlBotonesColores.setVisibility(View.GONE);
                txtGameOver.setVisibility(View.GONE);
                // For non-premium users the shared counter decides about ads. At 2, an
                // interstitial is shown 50 ms later, the counter goes back to 0 and the shown-ads
                // count rises by one. Otherwise the counter rises by one, so endings with it at 0
                // and 1 lead to an ad at the next ending.
                if(!Premium.getPremium()){
                    if(JuegosJugados.getVariable()==2){
                        Handler handler = new Handler();handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mostrarAnuncioInterstitial();
                                //actualizar juegos jugados y anunciosMostrados
                                JuegosJugados juegosJugados = new JuegosJugados();
                                juegosJugados.setNumJuegos(0);
                                juegosJugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
                            }
                        }, 50);
                    }else{
                        //actualizar juegos jugados
                        int numeroJuegos=JuegosJugados.getVariable();
                        JuegosJugados juegosJugados = new JuegosJugados();
                        juegosJugados.setNumJuegos(numeroJuegos+1);
                    }
                }
                // Exceptions from building the results and the database work are caught, so the
                // posted task always completes.
                try{
                    mostrarPuntuacionFinal();
                }catch (Exception e){}
            }
        }, 5*1000);//tiempo de la animacion
    }

    /**
     * Shows the results panel with animated bars, then records the game. On the first play only a
     * placeholder row is saved and a practice label is shown. Later games are compared with the
     * stored best, the totals and the running average in notas are updated, and, when signed in,
     * scores are submitted and achievements checked.
     */
    private void mostrarPuntuacionFinal() {
        if(PixelsHeight<400){adView.setVisibility(View.GONE);}
        rlJuegoFinalizado.setVisibility(View.VISIBLE);
        rlJuegoFinalizado.startAnimation(animIn);
        if(contPuntos<0){contPuntos=0;}
        txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
        // The level reached and the total of carried-over extra turns are shown in these two
        // fields.
        txtIncorrect.setText(String.valueOf(nivel));
        txtCorrecto.setText(String.valueOf(turnosExtraTotales));
        // Bars 1 to 3 sweep from full to empty; only bar 4 ends at a value taken from the grade.
        progressBar1.setMax(1000);
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, 1000, 0);
        anim.setDuration(1500);progressBar1.startAnimation(anim);//tiempo de la animacion
        //tiempo tardado
        long elapsedSegs=tiempoFinal;
        elapsedSegs=elapsedSegs/1000;
        int min=(int)elapsedSegs/60;
        int segs=(int) (elapsedSegs-(min*60));
        if(min<1){
            txtPrecision.setText(String.valueOf(segs)+" s");
        }else if(segs<10){
            txtPrecision.setText(String.valueOf(min)+":0"+String.valueOf(segs)+" s");
        }else{
            txtPrecision.setText(String.valueOf(min)+":"+String.valueOf(segs)+" s");
        }
        progressBar2.setMax(1000);
        ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 0);
        anim2.setDuration(1500);progressBar2.startAnimation(anim2);//tiempo de la animacion
        progressBar3.setMax(1000);
        ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, 0);
        anim3.setDuration(1500);progressBar3.startAnimation(anim3);//tiempo de la animacion
        //Nota
        Double nota= (double) contPuntos;
        nota=(nota/2500)*10;
        if(nota>=10){
            nota=10.0;
        }
        // Shows at most one decimal and drops a trailing zero, so 6.0 shows as 6 and 6.24 as 6.2.
        DecimalFormat df = new DecimalFormat("#.#");
        int notaEntera = (int) Math.round(nota);
        txtNota.setText(df.format(nota).toString());
        progressBar4.setMax(1000);
        // The bar animates from 1000 down to 1000 minus the rounded grade times 100; a grade of 6
        // stops at 400.
        ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000-notaEntera*100);
        anim4.setDuration(1500);
        progressBar4.startAnimation(anim4);//tiempo de la animacion

        RelativeLayout.LayoutParams rparam2 = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
        // Places the instructions below the results block and fades them back in.
        rparam2.addRule(RelativeLayout.BELOW,R.id.rlJuegoFinalizado);
        scrollComoJugar.setLayoutParams(rparam2);
        scrollComoJugar.setVisibility(View.VISIBLE);
        scrollComoJugar.startAnimation(animIn);

        // No row exists yet for this game, so it counts as practice. A placeholder row is written
        // with max "0" and zero totals, so the next game takes the other branch.
        if(!JuegoJugado()){
            maxPunt.setText(getString(R.string.juego_prueba));
            maxPunt.setTextColor(Color.parseColor("#52666b"));//gris
            //guardar puntuacion
            guardarPuntuacion(nom_juego,"0",0,0.0,0,puntuacionSubida);
        }else{//Recuperar max puntuacion
            Juego juego =recuperarPunt(nom_juego);
            if(juego!=null){
                // max_punt is stored as text and parsed here. The test is strictly greater-than,
                // so tying the best score is not a new record.
                if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos){
                    maxPunt.setText(getString(R.string.nuevo_record));
                    maxPunt.setTextColor(Color.parseColor("#DBA901"));
                    txtMaxPunt.setText(String.valueOf(contPuntos));
                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                }else{
                    maxPunt.setText(getString(R.string.max_puntuacion));
                    maxPunt.setTextColor(Color.parseColor("#52666b"));
                    txtMaxPunt.setText(juego.getMax_puntuacion());
                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
                }
                // Both calls add one game, this grade and these points to the totals. Only a new
                // record also overwrites max_punt, which ActualizarPuntuacion detects from a
                // non-empty puntuacion.
                if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos){
                    ActualizarPuntuacion(nom_juego,String.valueOf(contPuntos),
                            juego.getJuegos_jugados()+1,juego.getPunt_total()+nota,
                            juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
                }else{
                    ActualizarPuntuacion(nom_juego,"",
                            juego.getJuegos_jugados()+1,juego.getPunt_total()+nota,
                            juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
                }
            }else{//recuperar cursor null
                // Reached when recuperarPunt returns no row; a new row is written that counts this
                // as game 1, with this score as the best.
                maxPunt.setText(getString(R.string.nuevo_record));
                maxPunt.setTextColor(Color.parseColor("#DBA901"));
                txtMaxPunt.setText(String.valueOf(contPuntos));
                txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
                guardarPuntuacion(nom_juego,String.valueOf(contPuntos),
                        1,nota,contPuntos,puntuacionSubida);
            }
            //Comprobar si se ha completado la media inicial
            int numJuegoJugado=numJuegoJugado();
            // At exactly 2 the notas row is inserted and a one-off congratulation dialog appears;
            // from then on each game updates the current average instead.
            if(numJuegoJugado==2){//se ha completado la media inicial
                ActualizarMediaJuego(true);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getString(R.string.enhorabuena));
                alertDialogBuilder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });
                // On the same small or dense screens that resizeObjects treats as compact, the
                // dialog text is shrunk to 12 sp. Because && binds tighter than ||, each && pair
                // is one screen case.
                if(PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM || PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH || getPixelsWidth()<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400){
                    //pequeña resolucion mostramos mas pequeño el mensaje de dialog
                    android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    alertDialog.getWindow().getAttributes();
                    TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
                    messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }// ALERTA GENERICA
                else{
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }else if(numJuegoJugado>2){//si la media inicial ya se completo la actualizo
                ActualizarMediaJuego(false);
            }
            // Sets the not_actualiz preference to false after the grade tables were written.
            actualizadoNotasFalse();
            //subir puntuacion si estas conectado a google Play Game
            if(isSignedIn()){
                subirPuntuacionPlayGame();
                comprobarLogros();
            }
        }
        // Reset so the next game's rows start from false.
        puntuacionSubida=false;
    }
    /**
     * Computes the average grade as punt_total divided by juegos_jugados from this game's row:
     * 13.5 over 2 games gives 6.75. It then either inserts the notas row, when primeraVez is true,
     * or updates its current average. With no row, the average stays 0.
     */
    public void ActualizarMediaJuego(boolean primeraVez){
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = admin.getWritableDatabase();
        Double nota=0.0;
        Cursor fila = bd.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
                new String[]{String.valueOf(Jugador.getId_jugador()), nom_juego});
        if (fila.moveToFirst()) {
            nota=(Double.valueOf(fila.getString(1))/Integer.valueOf(fila.getString(0)));
        }
        fila.close();
        if(nota==0.0){nota=0.0;}
        if(primeraVez){
            //dar de alta en de la media inicial del juego cuando hemos realizado los 2 primeros
            bd.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)" +
                    "VALUES (?,?,?,?,?)", new Object[]{"agud_cambiar_color", String.valueOf(nota), String.valueOf(nota),
                    String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
            bd.close();
        }else{
            //si la media inicial ya es registrada actualizamos la media actual
            bd.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego=?",
                    new Object[]{String.valueOf(nota), String.valueOf(puntuacionSubida),
                    String.valueOf(Jugador.getId_jugador()), nom_juego});
            bd.close();
        }
    }
    /**
     * Inserts one puntuaciones row for the current player. Every value is bound as a string,
     * including numbers and the boolean flag, which recuperarPunt later compares with "true".
     */
    public void guardarPuntuacion(String nom_juego, String puntuacion,int juegosJugados,double puntTotal,int puntosTotJuego,boolean puntSubida){
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = admin.getWritableDatabase();
        bd.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" +
                "VALUES (?,?,?,?,?,?,?)", new Object[]{nom_juego, puntuacion, String.valueOf(juegosJugados),
                String.valueOf(puntTotal), String.valueOf(puntosTotJuego), String.valueOf(puntSubida),
                String.valueOf(Jugador.getId_jugador())});
        bd.close();
    }
    /**
     * Updates the player's row for nom_juego; an empty puntuacion keeps the stored max_punt, and
     * any other value replaces it.
     */
    public void ActualizarPuntuacion(String nom_juego, String puntuacion,int juegosJugados,double puntTotal,int puntosTotJuego,boolean puntSubida){
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = admin.getWritableDatabase();
        if(puntuacion.equals("")){
            bd.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=?" +
                    " WHERE id_jugador=? AND nom_juego=?", new Object[]{String.valueOf(juegosJugados),
                    String.valueOf(puntTotal), String.valueOf(puntosTotJuego), String.valueOf(puntSubida),
                    String.valueOf(Jugador.getId_jugador()), nom_juego});
        }else{
            bd.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=?" +
                    " WHERE id_jugador=? AND nom_juego=?", new Object[]{puntuacion, String.valueOf(juegosJugados),
                    String.valueOf(puntTotal), String.valueOf(puntosTotJuego), String.valueOf(puntSubida),
                    String.valueOf(Jugador.getId_jugador()), nom_juego});
        }
        bd.close();
    }
    /**
     * Reads the player's row by column position (1 name, 2 best score, 3 games, 4 total grade, 5
     * total points) and reads punt_subida by name. Returns null when there is no row; if several
     * rows match, the last one read wins.
     */
    private Juego recuperarPunt(String nom_juego){
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = admin.getWritableDatabase();
        Juego juego=null;
        Cursor fila = bd.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
                new String[]{String.valueOf(Jugador.getId_jugador()), nom_juego});
        if (fila.moveToFirst()) {
            do{
                juego = new Juego();
                juego.setNom_juego(fila.getString(1));
                juego.setMax_puntuacion(fila.getString(2));
                juego.setJuegos_jugados(fila.getInt(3));
                juego.setPunt_total(fila.getDouble(4));
                juego.setPuntos_tot_juego(fila.getInt(5));
                juego.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true") ? true : false);
            }while(fila.moveToNext());
        }
        fila.close();
        bd.close();
        return juego;
    }
    /**
     * True when a row exists for this player and game; both paths close the cursor and the
     * database before returning.
     */
    private boolean JuegoJugado(){//si has jugado al menos una vez al juego
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor fila = bd.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
                new String[]{String.valueOf(Jugador.getId_jugador()), nom_juego});
        if (fila.moveToFirst()) {
            fila.close();
            bd.close();
            return true;//he jugado una vez por lo menos
        }else{
            fila.close();
            bd.close();
            return false;//es la primera vez aun no lo he jugado nunca
        }
    }
    /**
     * Sums juegos_jugados over the player's rows for this game. SUM over no rows gives NULL, which
     * is checked before parsing, so 0 is returned.
     */
    private int numJuegoJugado(){
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor fila = bd.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
                new String[]{String.valueOf(Jugador.getId_jugador()), nom_juego});
        int numero =0;
        if (fila.moveToFirst() && fila.getString(0) != null) {
            numero = Integer.valueOf(fila.getString(0));
        }
        fila.close();
        bd.close();
        return numero;
    }
    /**
     * Sizes fixed views from raw screen pixels and sets text sizes for three screen classes: over
     * 6.5 in, small or dense, and under 800 px tall, with a further step under 400 px. The top
     * margins for txtPuntos and rlBarraTiempo are held in rparam3 and rparam8. The later under-800
     * block may overwrite them, and they are applied only at the end.
     */
    private void resizeObjects() {
        //Layout comoJugar
        int widthinstrucciones = getPixelsWidth();
        // The instructions panel takes 90% of the screen width and its text 75%.
        widthinstrucciones=(int) (widthinstrucciones*0.9);
        RelativeLayout rlComoJugar=(RelativeLayout)findViewById(R.id.rlComoJugar);
        rlComoJugar.getLayoutParams().width=widthinstrucciones;
        TextView txtExplic = (TextView)findViewById(R.id.txtExplicJuego);
        txtExplic.setTypeface(face2);
        //Layout comoJugar
        int widthExplic = getPixelsWidth();
        widthExplic=(int) (widthExplic*0.75);
        txtExplic.getLayoutParams().width=widthExplic;
        TextView txtNomJuego = (TextView)findViewById(R.id.txtNomJuego);
        txtNomJuego.setTypeface(face);
        ImageView imgExplic = (ImageView)findViewById(R.id.imgExplic);
        imgExplic.getLayoutParams().width=(int) (PixelsWidth/2.5);
        imgExplic.getLayoutParams().height=PixelsWidth/2;
        //barra tiempo
        int widthbarratiempo = getPixelsWidth();
        widthbarratiempo=(int) (widthbarratiempo*0.9);
        rlBarraTiempo.getLayoutParams().width=widthbarratiempo;
        //primer punt
        int widthPrimerPunt = getPixelsWidth();
        widthPrimerPunt=(int) (widthPrimerPunt*0.9);
        rlprimerpunt.getLayoutParams().width=widthPrimerPunt;
        int widthPuntos = getPixelsWidth();
        widthPuntos=(int) (widthPuntos*0.65);
        txtPuntos.getLayoutParams().width=widthPuntos;
        txtPuntos.getLayoutParams().height=(int) (PixelsHeight*0.1);

        //Botones
        int widthJugar = getPixelsWidth();
        // The play button is 2.1 quarters of the width: on 1080 px that is 270*2.1 = 567 px. On
        // screens under 800 px tall it is reset to 1.8 quarters further down.
        widthJugar=(int) ((widthJugar/4)*2.1);
        btnJugar.getLayoutParams().width=widthJugar;
        btnJugar.getLayoutParams().height = PixelsWidth/6;
        btnPause.getLayoutParams().width = PixelsWidth/9;
        btnPause.getLayoutParams().height = PixelsWidth/9;
        //Pause
        int widthPause = getPixelsWidth();
        widthPause=(int) (widthPause*0.7);
        rlPause.getLayoutParams().width=widthPause;
        rlPause.getLayoutParams().height = PixelsHeight/8;
        //barras resultados
        progressBar1.getLayoutParams().height=PixelsHeight/28;
        progressBar2.getLayoutParams().height=PixelsHeight/28;
        progressBar3.getLayoutParams().height=PixelsHeight/28;
        progressBar4.getLayoutParams().height=PixelsHeight/28;

        //margen desde arriba
        RelativeLayout.LayoutParams rparam1 = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
        rparam1.setMargins(0, PixelsHeight/50, 0, 0);
        rlprimerpunt.setLayoutParams(rparam1);
        //margen desde arriba
        RelativeLayout.LayoutParams rparam3 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
        RelativeLayout.LayoutParams rparam8 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
        // The branches are exclusive and tested in order, so a screen over 6.5 in never gets the
        // compact sizes, even if its pixel counts would qualify.
        if(inches>6.5){
            rparam3.setMargins(0, PixelsHeight/30, 0, 0);
            rparam8.setMargins(0, PixelsHeight/20, 0, 0);
            //textos botones juego
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
            txtTurnos.setTextSize(TypedValue.COMPLEX_UNIT_SP,32);
            txtExtraTurnos.setTextSize(TypedValue.COMPLEX_UNIT_SP,32);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
            //textos resultados
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            txtGameOver.setTextSize(TypedValue.COMPLEX_UNIT_SP,60);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,33);
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
        }else if(PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM || PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH || PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400){
            RelativeLayout.LayoutParams parambtnJugar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            parambtnJugar.setMargins(0, 20, 0, 0);
            btnJugar.setLayoutParams(parambtnJugar);
            scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(),scrollComoJugar.getPaddingTop(),scrollComoJugar.getPaddingRight(),0);
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            txtTurnos.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            txtExtraTurnos.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            //textos resultados
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }else if(PixelsHeight < 800){
            //textos botones juego
            btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            txtTurnos.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            txtExtraTurnos.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            txtGameOver.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
            txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
            //textos resultados
            incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
            // Very short screens override part of the under-800 sizes just set.
            if(PixelsHeight < 400){
                //textos botones juego
                btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                txtGameOver.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
                txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
                //textos resultados
                incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                precision.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }
        }
        // Applies to every screen under 800 px tall, whichever branch above ran, and replaces the
        // top margins chosen there.
        if(PixelsHeight<800){
            RelativeLayout.LayoutParams parambtnJugar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
            parambtnJugar.setMargins(0, 10, 0, 0);
            btnJugar.setLayoutParams(parambtnJugar);
            //tamaño boton jugar
            int widthJugar2 = (int) ((PixelsWidth/4)*1.8);
            btnJugar.getLayoutParams().width=widthJugar2;
            btnJugar.getLayoutParams().height=PixelsWidth/7;
            //poner el panel mas arriba en pantallas pequeñas.
            RelativeLayout.LayoutParams rparam4 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
            rparam4.setMargins(0, 0, 0, 0);
            rlPanelDeJuego.setLayoutParams(rparam4);
            //margen desde arriba
            rparam3.setMargins(0, PixelsHeight/45, 0, 0);
            rparam8.setMargins(0, PixelsHeight/30, 0, 0);

            if(PixelsHeight<400){
                rparam3.setMargins(0, PixelsHeight/50, 0, 0);
                rparam8.setMargins(0, PixelsHeight/40, 0, 0);
                //MODIFICAR CENTRADO DE LA IMAGEN Y LA DESCRIPCION
                //tamaño imagen de ejemplo del juego
                imgExplic.getLayoutParams().width=PixelsWidth/3;
                imgExplic.getLayoutParams().height=(int) (PixelsWidth/2.5);
                //margen desde arriba descripcion
                RelativeLayout.LayoutParams rparam5 = (RelativeLayout.LayoutParams) txtExplic.getLayoutParams();
                rparam5.setMargins(0, 0, 0, 0);
                txtExplic.setLayoutParams(rparam5);
                //margen desde arriba
                parambtnJugar.setMargins(0, 5, 0, 0);
                btnJugar.setLayoutParams(parambtnJugar);
            }
        }
        // The held params are applied once here, so the last margins chosen take effect.
        txtPuntos.setLayoutParams(rparam3);
        rlBarraTiempo.setLayoutParams(rparam8);
    }
    private void actualizadoNotasFalse(){
        // Reloads prefs and writes not_actualiz as false; commit writes synchronously.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("not_actualiz",false);
        editor.commit();
    }

    //PlayGams
    private void subirPuntuacionPlayGame() {
        // submit score to Google Play Games
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_color_grid), contPuntos);
        // Set as soon as submitScore is called, without waiting for any result.
        puntuacionSubida=true;
    }
    /**
     * Adds up puntos_tot_juego over all of the player's games and submits that total to the world
     * leaderboard. It then unlocks every achievement whose threshold the total has reached, so 600
     * 000 unlocks the first three.
     */
    private void comprobarLogros(){
        CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor cursor = bd.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
                new String[]{String.valueOf(Jugador.getId_jugador())});
        int numero =0;
        if (cursor.moveToFirst()) {
            numero = cursor.getInt(0);
        }
        cursor.close();
        bd.close();
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), numero);
        //se desbloquean todos los logros cuyo minimo se ha alcanzado
        if(numero>=100000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
        }
        if(numero>=250000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
        }
        if(numero>=500000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
        }
        if(numero>=1000000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
        }
        if(numero>=2000000){
            Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
        }
    }

    //Animacion carga
    public class ProgressBarAnimation extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float  to;
        public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // interpolatedTime runs from 0 to 1, so value moves from from to to; the cast to int
            // truncates.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }
    /**
     * Sign-in callbacks; both do nothing.
     */
    public void onSignInFailed() {}
    public void onSignInSucceeded() {}

    private int getPixelsWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
    private int getPixelsHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
    /**
     * Diagonal in inches from the physical dpi: 1080x1920 at 440 xdpi and ydpi gives about 5.0 in.
     * When the width is under 800 px but the result exceeds 6 in, the diagonal is worked out again
     * from densityDpi; 720x1280 at 320 gives about 4.59 in.
     */
    private double getScreenInches(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x+y);
        if(dm.widthPixels<800 && screenInches>6.0){
            x=Math.pow((double)dm.widthPixels/dm.densityDpi,2);
            y=Math.pow((double)dm.heightPixels/dm.densityDpi,2);
            screenInches=Math.sqrt(x+y);
        }
        return screenInches;
    }
    private int dpToPx(int dp) {
        // Converts dp using xdpi over 160, the baseline density, rather than the density factor;
        // at 320 xdpi, 10 dp becomes 20 px.
        return Math.round(dp*(getApplicationContext().getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT));
    }
    //salimos de la activity
    @Override
    public void onBackPressed() {
        // On leaving, the clock is stopped and the ad counter updated the same way finalizar does
        // it, with the interstitial posted 50 ms later. The activity then finishes with a fade
        // transition.
        super.onBackPressed();
        TiempoTot.stop();
        if(!Premium.getPremium()){
            if(JuegosJugados.getVariable()==2){
                Handler handler = new Handler();handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mostrarAnuncioInterstitial();
                        //actualizar juegos jugados y anunciosMostrados
                        JuegosJugados juegosJugados = new JuegosJugados();
                        juegosJugados.setNumJuegos(0);
                        juegosJugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
                    }
                }, 50);
            }else{
                //actualizar juegos jugados
                int numeroJuegos=JuegosJugados.getVariable();
                JuegosJugados juegosJugados = new JuegosJugados();
                juegosJugados.setNumJuegos(numeroJuegos+1);
            }
        }
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
    //Pause
    @Override
    protected void onPause() {
        super.onPause();
        // Every pause records its moment and stops the clock, even when no game is running.
        lastPause=SystemClock.elapsedRealtime();//momento en el que se ha pausado para restar al tiempo base
        TiempoTot.stop();
        // pausado is set only during a game that has not finished and while the instructions are
        // not showing, so onResume restores the pause screen only in that case.
        if(!finalizado && !txtCom_jugar.isShown()){//Juego aun no finalizado
            pausado= true;
        }
        if(mServ!=null){
            mServ.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Goes back into the pause state by clicking the pause button. lastPause from onPause is
        // saved before the click and restored after it, so if the click rewrites it, the time
        // spent in the background still counts as paused.
        if(pausado){
            long momentoPausa=lastPause;
            btnPause.performClick();
            lastPause=momentoPausa;
        }
        // Music restarts on resume only when the game is not paused; if it is paused,
        // continuarJugando restarts it later.
        if(!pausado && prefs.getBoolean("Cancion",true)){
            if(mServ!=null){
                mServ.start();
            }
        }
    }
    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // Keeps the service for the pause and resume calls and starts playback at once.
        mServ = ((MusicService.ServiceBinder) binder).getService();
        mServ.start();
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so pause and resume skip music calls while the service is disconnected.
        mServ = null;
    }
    public void doBindService(){
        bindService(new Intent(this,MusicService.class), this, Context.BIND_AUTO_CREATE);
        // mIsBound is set straight after the bind request, before onServiceConnected arrives.
        mIsBound = true;
    }
    public void doUnbindService() {
        // Unbinds only if doBindService ran, which happens only when music was enabled in
        // onCreate.
        if(mIsBound) {
            unbindService(this);
            mIsBound = false;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the service binding when the activity is destroyed.
        doUnbindService();
    }
    //Stop y Start
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
}
