/*
 * Runs a two-player online match over the Play Games real-time multiplayer client. After sign-in
 * it auto-matches one opponent and shows the waiting room, then plays a series of randomly chosen
 * mini-games, each hosted as a fragment. The device whose name equals the first participant's
 * picks each game and sends its number to the rival; both sides then spin an image roulette that
 * stops on that game, count down and load the fragment. Fragments talk back through their Listener
 * callbacks: enviarMensaje relays their prefixed UTF-8 messages, mensajeRecibido routes the
 * rival's, and juegoFinalizado records each result and offers a rematch. Most failures, timeouts
 * and disconnections end in salirClicked, which leaves the room and finishes the activity.
 */
package evdavik.brain.training.multijugador;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import complementos.CrearBaseDeDatos;
import complementos.HasConnection;
import complementos.Juego;
import complementos.JuegosJugados;
import complementos.Premium;

import evdavik.brain.training.MusicService;
import evdavik.brain.training.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements ServiceConnection to receive the music service binder, and the Listener of each of
 * the eight multiplayer game fragments so every fragment sends its messages, its final result and
 * its own instance back to this activity.
 */
public class ContenedorOnlineActivity2 extends FragmentActivity implements ServiceConnection,
        CalcuCalculadoraMultiplayer.Listener, CalcuParesMatematicMultiplayer.Listener,
        AguPapTijeraMultiplayer.Listener, AnalisPiramideMultiplayer.Listener, PercepObsCuadMultiplayer.Listener,
        MemParejasMultiplayer.Listener, PercepDifColorMultiplayer.Listener, PercepEncNumMultiplayer.Listener {

    static final String TAG = "B.Training Multiplayer";
    static final int MIN_PLAYERS = 2;

    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 9001;

    // Requests de los intents de la API
    static final int RC_SELECT_PLAYERS = 10000;
    /**
     * These request codes, with RC_SELECT_PLAYERS, tag the startActivityForResult calls;
     * onActivityResult branches on them to route each result, and RC_WAITING_ROOM is also passed
     * to finishActivity once its result arrives.
     */
    static final int RC_INVITATION_INBOX = 10001;
    static final int RC_WAITING_ROOM = 10002;

    // Cuenta del jugador conectado.
    private GoogleSignInClient mGoogleSignInClient;

    // Clients used to interact with the real time multiplayer system.
    private RealTimeMultiplayerClient mRealTimeMultiplayerClient = null;
    /**
     * Both clients stay null until onConnected runs after a successful sign-in, so room creation,
     * invitations, message sending and leaving a room all require sign-in to have completed first.
     */
    private InvitationsClient mInvitationsClient = null;

    // Room ID actual
    String mRoomId = null;

    // Room configuration.
    RoomConfig mRoomConfig;

    // Lista de los participantes en la sala.
    ArrayList<Participant> mParticipants = null;

    // My participant ID in the currently active game
    String mMyId = null;

    // Si el juego está en progreso
    boolean mPlaying = false;
    boolean mWaitingRoomFinishedFromCode = false;

    // Id del rival e id de la invitación entrante.
    private String idRival;
    String mIncomingInvitationId = null;

    // Mis datos locales para el juego.
    private String nombreMio;
    /**
     * nombreLocal and nombreVisitante hold the display names of participants 0 and 1 of the room
     * list. Comparing nombreMio with nombreLocal decides which device picks the games and sends
     * the starting data, and gives the rival's name wherever it is shown.
     */
    private String nombreLocal;
    private String nombreVisitante;
    /**
     * Match tallies for this session: startRandomOpponentGame sets both to 0 and juegoFinalizado
     * adds one to the winner; a draw changes neither.
     */
    private int puntMio;
    private int puntRival;

    // Vistas y datos de la partida.
    private RelativeLayout contenedorJuego, rlPreviaJuego;
    private TextView txtNomLocal, txtVs, txtNomVisitante, jugadorLocal, ptsLocal, jugadorVisitante, ptsVisitante, txtRetar,
    txtRetoRecibido, txtBusqOponente, cuentaAtrasRetoRecibido, cuentaAtrasEspRespuesta;
    /**
     * One timer slot shared by the game-start countdown and both 15-second challenge timers; every
     * cancel elsewhere stops whichever of them was stored last. The roulette timer in
     * createCountDownTimerSecuencia is not kept here.
     */
    private CountDownTimer timer;
    private Button btnRetar, btnSalir;
    private RelativeLayout rlRetar, rlMensajeReto, rlEsperandoRespuesta;
    private Animation animFadeout, animNumerosCuentaAtras;
    /**
     * Number shown by the countdown that is running: set to 4 before a game starts and to 15 while
     * a challenge waits for an answer.
     */
    private int numCuentaAtras;
    private SharedPreferences prefs;
    /**
     * Static so getSonido and getVibracion can hand out the preferences read in onCreate without a
     * reference to the activity.
     */
    private static boolean Sonido, Vibracion;
    private HasConnection hc;
    /**
     * pantallaExternaAbierta is true while a screen started for a result covers this one, so
     * onStop does not end the match; retoEnviado marks that this side already challenged, so the
     * rival's challenge is not shown; invitacionEnviada is consulted when the waiting room is
     * cancelled.
     */
    private boolean retoEnviado, invitacionEnviada, pantallaExternaAbierta;
    /**
     * Starting data for games that both devices must share: the 100-digit pattern for
     * percepObsvCuad, or an MP or PE payload that arrives before its fragment exists. It is handed
     * to those fragments through newInstance.
     */
    private String textoKHayKEnviar;
    private double inches;

    // Juego que se está jugando.
    private String nombreJuego = "";

    // Para cargar los juegos random.
    private RelativeLayout rlFinalizar;
    /**
     * The first roulette image is used for the first game after the waiting room, the second for
     * games started by an accepted rematch.
     */
    private ImageView imgRuletaJuego, imgRuletaJuego2;
    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * True from the moment AnuncioPantallaCompleta requests an interstitial until juegoFinalizado
     * or salirClicked shows it.
     */
    private boolean interstitialPedido;
    /**
     * Game indexes 0 to 7, as strings, not yet played in the current cycle. Each pick removes one
     * and the list is refilled when empty, so no game repeats before all eight have been played;
     * both devices remove the same index to stay in step.
     */
    private ArrayList<String> numJuegos;
    private int PixelsWidth, PixelsHeight;

    // Fuentes y carga de música
    private Typeface face, face2;
    private MusicService mServ;
    private boolean mIsBound = false;

    // Fragments de cada juego multijugador.
    private static AguPapTijeraMultiplayer mAguPapTijeraMultiplayer;
    /**
     * The fragment references are static; each is set when its fragment is built in the juego
     * methods and again by the fragment's Cargado callback, and mensajeRecibido and the
     * timer-cancelling code use them.
     */
    private static AnalisPiramideMultiplayer mAnalisPiramideMultiplayer;
    private static CalcuCalculadoraMultiplayer mCalcuCalculadoraMultiplayer;
    private static CalcuParesMatematicMultiplayer mCalcuParesMatematicMultiplayer;
    private static MemParejasMultiplayer mMemParejasMultiplayer;
    private static PercepDifColorMultiplayer mPercDifColorMultiplayer;
    private static PercepEncNumMultiplayer mPercEncNumMultiplayer;
    private static PercepObsCuadMultiplayer mPercepObsCuadMultiplayer;

    // Para los juegos random, imágenes de los juegos, contador y FragmentTransaction.
    private FragmentTransaction ft;
    private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
    private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
    /**
     * Roulette length: the chosen game index plus 24, either picked by generarJuegoRandom or
     * received from the rival. Since 24 is three full rounds of the eight images, the step count
     * modulo 8 gives back the index; index 5 gives 29 steps and 29 modulo 8 is 5.
     */
    int numTotCambioImg;
    /**
     * The order of these images is the order of game indexes: the name chosen after the roulette
     * in createCountDownTimerSecuencia uses the same 0 to 7 positions.
     */
    int[] myImageList = {R.drawable.calculadora_icon, R.drawable.calcu_math_parejas,
            R.drawable.agud_piedra_papel_icon, R.drawable.analis_piramide_icon, R.drawable.obsv_cuad_icon,
            R.drawable.mem_parejas_icon, R.drawable.percep_dif_color_icon, R.drawable.perc_enc_num};
    /**
     * Current roulette step, reset to 0 each time a roulette starts.
     */
    int numImgRandom = 0 ;

    private Room mRoomJuego;
    /**
     * Receives the results of creating, connecting to and joining a room. Any non-OK status clears
     * the keep-screen-on flag, shows a toast and finishes the activity; success opens the waiting
     * room or refreshes the participant list.
     */
    private RoomUpdateCallback mRoomUpdateCallback = new RoomUpdateCallback() {

        // Called when room has been created
        @Override
        public void onRoomCreated(int statusCode, Room room) {
            // Compruebo los errores.
            if ( statusCode != GamesCallbackStatusCodes.OK ) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Log.d(TAG, "ERROR AL CREAR LA SALA");
                Toast.makeText(getApplicationContext(), getString(R.string.game_problem), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Save the roomID and update the view
            mRoomId = room.getRoomId();
            // Opening the waiting room sets pantallaExternaAbierta, so onStop does not end the
            // match while the waiting room covers this activity.
            showWaitingRoom(room);
        }

        // Called when room is fully connected.
        @Override
        public void onRoomConnected(int statusCode, Room room) {
            Log.d(TAG, "onRoomConnected(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK ) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Log.d(TAG, "ERROR AL CONECTARSE A LA SALA");
                Toast.makeText(getApplicationContext(), getString(R.string.game_problem), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Only the participant list is refreshed here; the first game starts from the waiting
            // room's result in onActivityResult.
            updateRoom(room);
        }

        // Reached on the invited side after acceptInviteToRoom joins; unlike onRoomCreated it does
        // not save the room id, which onConnectedToRoom fills in later.
        @Override
        public void onJoinedRoom(int statusCode, Room room) {
            Log.d(TAG, "onJoinedRoom(" + statusCode + ", " + room + ")");
            if ( statusCode != GamesCallbackStatusCodes.OK ) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Toast.makeText(getApplicationContext(), getString(R.string.game_problem), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Muestro la sala de espera.
            showWaitingRoom(room);
        }

        // Only logs; the saved room id and configuration are cleared by the completion listener of
        // the leave call in salirClicked.
        @Override
        public void onLeftRoom(int statusCode, @NonNull String externalRoomId) {
            Log.d(TAG, "Ha abandonado la sala" + externalRoomId);

        }
    };

    /**
     * Follows the peers in the room: most events only refresh the participant list, while
     * declines, departures and disconnections can end the screen through salirClicked.
     */
    private RoomStatusUpdateCallback mRoomStatusUpdateCallback = new RoomStatusUpdateCallback() {
        @Override
        public void onRoomConnecting(@Nullable Room room) {
            updateRoom(room);
        }

        @Override
        public void onRoomAutoMatching(@Nullable Room room) {
            updateRoom(room);
        }

        @Override
        public void onPeerInvitedToRoom(@Nullable Room room, @NonNull List<String> list) {
            updateRoom(room);
        }

        @Override
        public void onPeerDeclined(@Nullable Room room, @NonNull List<String> list) {
            // The decline toast is shown whatever the outcome of the check below.
            Toast.makeText(getApplicationContext(), getString(R.string.invitacion_rechazada), Toast.LENGTH_SHORT).show();
            // Vuelve atrás si hay jugadores suficientes para jugar o no.
            if ( !mPlaying &&  shouldCancelGame(room) ) {
                salirClicked(null);
            }
        }

        @Override
        public void onPeerJoined(@Nullable Room room, @NonNull List<String> list) {
            updateRoom(room);
        }

        @Override
        public void onPeerLeft(@Nullable Room room, @NonNull List<String> list) {
            if ( !mPlaying &&  shouldCancelGame(room) ) {
                salirClicked(null);
            }
        }

        @Override
        public void onConnectedToRoom(@Nullable Room room) {
            Log.d(TAG, "onConnectedToRoom.");

            // Hago el reparto de mis datos.
            mParticipants = room.getParticipants();

            // Relies on the room holding exactly two participants, as the 1-to-1 auto-match and
            // the single-opponent picker set up. room.getParticipantId(mMyId) turns this player's
            // id into their participant id; the entry that matches is this device and the other
            // entry is the rival that enviarMensaje addresses.
            if(mParticipants.get(0).getParticipantId().equals(room.getParticipantId(mMyId))) {
                nombreMio = mParticipants.get(0).getDisplayName();
                idRival = mParticipants.get(1).getParticipantId();
            } else {
                nombreMio = mParticipants.get(1).getDisplayName();
                idRival = mParticipants.get(0).getParticipantId();
            }
            // Local and visitor are taken by position in the participant list, not by which device
            // created the room.
            nombreLocal = mParticipants.get(0).getDisplayName();
            nombreVisitante = mParticipants.get(1).getDisplayName();

            // Keeps an id saved by onRoomCreated; the joining side, whose onJoinedRoom does not
            // save one, gets it here so enviarMensaje and salirClicked can use it.
            if ( mRoomId == null ) {
                mRoomId = room.getRoomId();
            }

            mRoomJuego = room;

            Log.d(TAG, "Room ID: " + mRoomId);
            Log.d(TAG, "My ID " + mMyId);
            Log.d(TAG, "ID rival " + idRival);
            Log.d(TAG, "<< CONNECTED TO ROOM>>");

            if ( invitacionEnviada ) {
                invitacionEnviada = false;
            }

        }

        @Override
        public void onDisconnectedFromRoom(@Nullable Room room) {
            // Releases keep-screen-on and picks the rival's name from whichever stored name is not
            // this device's; the timer is cancelled before leaving so a pending countdown or
            // challenge timeout cannot fire afterwards.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.d(TAG, "USUARIO DESCONECTADO");
            String nombreRival;
            if ( nombreMio.equals(nombreLocal) ) {
                nombreRival = nombreVisitante;
            } else {
                nombreRival = nombreLocal;
            }
            if ( timer != null ) {
                timer.cancel();
            }
            Toast.makeText(getApplicationContext(), nombreRival + " " + getString(R.string.rival_desconectado), Toast.LENGTH_SHORT).show();
            salirClicked(null);
        }

        @Override
        public void onPeersConnected(@Nullable Room room, @NonNull List<String> list) {
            updateRoom(room);
        }

        @Override
        public void onPeersDisconnected(@Nullable Room room, @NonNull List<String> peerIds) {
            // Any peer disconnection ends the screen at once, during a game as well as before it.
            salirClicked(null);
        }

        @Override
        public void onP2PConnected(@NonNull String s) {
        }

        @Override
        public void onP2PDisconnected(@NonNull String s) {
        }
    };

    GoogleSignInAccount mSignedInAccount = null;

    /**
     * Sets up preferences, fonts, screen sizes, views, music and ads. When started with the extra
     * opcion set to "jugar" it opens the sign-in screen; the match then continues from
     * onActivityResult with RC_SIGN_IN, through onConnected and startRandomOpponentGame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contenedor_online);

        // Inicializo las preferencias y compruebo si tengo las preferencias de vibración o sonido del juego.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both default to true when the preference has never been saved.
        Vibracion = prefs.getBoolean("Vibracion", true);
        Sonido = prefs.getBoolean("Sonido", true);

        // Establezco la fuente
        face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
        face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

        // Obtengo la cuenta del jugador.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        hc = new HasConnection();

        // Pongo los nombres vacíos.
        nombreMio = "";
        nombreVisitante = "";
        nombreLocal = "";

        // Obtengo los píxeles de la pantalla
        PixelsWidth = getPixelsWidth();
        PixelsHeight = getPixelsHeight();
        inches = getScreenInches();

        // Cargo las animaciones y enlazo los layouts que voy a ir mostrando para el usuario.
        animFadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animNumerosCuentaAtras = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_numeros_test);

        contenedorJuego = (RelativeLayout) findViewById(R.id.contenedorJuego);
        rlPreviaJuego = (RelativeLayout) findViewById(R.id.rlPreviaJuego);
        txtNomLocal = (TextView) findViewById(R.id.txtNomLocal);
        txtNomLocal.setTypeface(face2);

        // Split de la pantalla en los jugadores.
        RelativeLayout.LayoutParams paramsTxtNomLocal = (RelativeLayout.LayoutParams)txtNomLocal.getLayoutParams();
        // The local name's top margin is the screen height divided by 5.5; a 1920 px high screen
        // gives (int)(1920/5.5) = 349 px.
        paramsTxtNomLocal.setMargins(0, (int)(PixelsHeight/5.5), 0, 0);
        txtNomLocal.setLayoutParams(paramsTxtNomLocal);

        txtVs = (TextView) findViewById(R.id.txtVs);
        txtVs.setTypeface(face);
        txtNomVisitante = (TextView) findViewById(R.id.txtNomVisitante);
        txtNomVisitante.setTypeface(face2);
        imgRuletaJuego = (ImageView) findViewById(R.id.imgRuletaJuego);
        // Roulette images are square, a third of the screen width: a 1080 px wide screen gives 360
        // by 360 px.
        imgRuletaJuego.getLayoutParams().width = PixelsWidth / 3;
        imgRuletaJuego.getLayoutParams().height = PixelsWidth / 3;

        RelativeLayout.LayoutParams paramsImgRuletaJuego = (RelativeLayout.LayoutParams)imgRuletaJuego.getLayoutParams();
        // dpToPx scales by the physical horizontal dpi, so these margins follow the real screen
        // size.
        paramsImgRuletaJuego.setMargins(0, dpToPx(40), 0, 0);
        imgRuletaJuego.setLayoutParams(paramsImgRuletaJuego);

        // Imagen del juego aleatorio tras aceptar un reto.
        imgRuletaJuego2 = (ImageView) findViewById(R.id.imgRuletaJuego2);
        imgRuletaJuego2.getLayoutParams().width = PixelsWidth / 3;
        imgRuletaJuego2.getLayoutParams().height = PixelsWidth / 3;

        RelativeLayout.LayoutParams paramsImgRuletaJuego2 = (RelativeLayout.LayoutParams)imgRuletaJuego2.getLayoutParams();
        paramsImgRuletaJuego2.setMargins(0, dpToPx(25), 0, 0);
        imgRuletaJuego2.setLayoutParams(paramsImgRuletaJuego2);

        // Final del juego.
        rlFinalizar = (RelativeLayout) findViewById(R.id.rlFinalizar);

        // Array con los juegos para saber cuando se acaba de recorrer.
        numJuegos = new ArrayList<>();
        // Indexes 0 to 7 stand for the eight games in myImageList order; generarJuegoRandom and
        // mensajeRecibido remove from and refill this list.
        numJuegos.add("0");
        numJuegos.add("1");
        numJuegos.add("2");
        numJuegos.add("3");
        numJuegos.add("4");
        numJuegos.add("5");
        numJuegos.add("6");
        numJuegos.add("7");

        // Inicializo la música, los tamaños y los anuncios.
        cargarMusica();

        // Must run after the pixel sizes are known and after txtNomLocal, txtVs and
        // txtNomVisitante are bound, because it sizes relative to the screen and sets those views'
        // text sizes; it also binds the challenge and result views that later methods use.
        resizeObjects();
        adView = (AdView) findViewById(R.id.ad_view);
        // Only non-premium users get the banner; any exception while requesting it is swallowed so
        // the screen still opens.
        if(!Premium.getPremium()){
            try {
                cargarAnuncio();
            } catch (Exception e) {
            }
        }

        // Obtiene lo que hay que hacer, jugar o invitar.
        Bundle mOpciones = getIntent().getExtras();
        // Without extras nothing starts. With "jugar", pantallaExternaAbierta is set first so that
        // onStop, triggered as the sign-in screen covers this one, does not end the match.
        if(mOpciones !=null){
            String opcion = mOpciones.getString("opcion");
            if(opcion.equals("jugar")){
                pantallaExternaAbierta = true;
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            } else if(opcion.equals("invitar")){
            }
        }
    }

    // Animación del comienzo del juego aleatorio
    private void juegoRandom(){
        // Introduces the first game after the waiting room: the two names and "Vs" slide in one
        // after another, each started by the previous animation's end callback, then the roulette
        // image fades in and its end starts the roulette on imgRuletaJuego.
        rlPreviaJuego.setVisibility(RelativeLayout.VISIBLE);
        imgRuletaJuego.setImageResource(myImageList[0]);

        // Creo el set de las tres animaciones para cada TextView e ImageView.
        TranslateAnimation slideLocal = new TranslateAnimation(-1500, 0, 0, 0);
        // The local name waits 400 ms, then slides in from 1500 px to the left over 600 ms;
        // fillAfter on each slide keeps the label at its final position once the animation ends.
        slideLocal.setDuration(600);
        slideLocal.setStartOffset(400);
        slideLocal.setFillAfter(true);

        // "Vs" enters from the right, the opposite side of the two names.
        TranslateAnimation slidevs = new TranslateAnimation(1500, 0, 0, 0);
        slidevs.setDuration(600);
        slidevs.setFillAfter(true);

        TranslateAnimation slideVisitante = new TranslateAnimation(-1500, 0, 0, 0);
        slideVisitante.setDuration(600);
        slideVisitante.setFillAfter(true);

        // The image fades from transparent to opaque over 1.6 s, slowing towards the end.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1600);

        // The set keeps fadeIn's own decelerate interpolator because sharing is off; the roulette
        // is started from the set's listener, not from fadeIn's.
        AnimationSet animation = new AnimationSet(false);
        animation.setDuration(1600);
        animation.addAnimation(fadeIn);

        // Only this first slide is started directly; the listeners registered below chain slidevs,
        // slideVisitante and the image fade, each from the end of the one before.
        txtNomLocal.startAnimation(slideLocal);
        slideLocal.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation anim)
            {
                // The name is written when the slide starts, since the names are only known once
                // the room is connected.
                txtNomLocal.setText(nombreLocal);
            }
            @Override
            public void onAnimationRepeat(Animation anim)
            {
            }
            @Override
            public void onAnimationEnd(Animation anim)
            {
                txtVs.startAnimation(slidevs);
            }
        });
        slidevs.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation anim)
            {
                txtVs.setText("Vs");
                txtVs.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation anim)
            {
            }
            @Override
            public void onAnimationEnd(Animation anim)
            {
                txtNomVisitante.startAnimation(slideVisitante);
            }
        });
        slideVisitante.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation anim)
            {
                txtNomVisitante.setText(nombreVisitante);
                txtNomVisitante.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation anim)
            {
            }
            @Override
            public void onAnimationEnd(Animation anim)
            {
                imgRuletaJuego.setAnimation(animation);
            }
        });
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation anim)
            {
                imgRuletaJuego.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation anim)
            {
            }
            @Override
            public void onAnimationEnd(Animation anim)
            {
                // Animación de la imagen del juego.
                createCountDownTimerSecuencia(true);
            }
        });
    }

    // Juego aleatorio tras aceptar un reto.
    private void juegoRandom2() {
        // Rematch version: hides the challenge panels and the finishing text, shows
        // imgRuletaJuego2 on the first image and spins it directly, without the name introduction.
        txtRetar.setVisibility(RelativeLayout.GONE);
        rlRetar.setVisibility(RelativeLayout.GONE);
        imgRuletaJuego2.setImageResource(myImageList[0]);
        imgRuletaJuego2.setVisibility(ImageView.VISIBLE);
        rlMensajeReto.setVisibility(RelativeLayout.GONE);
        rlEsperandoRespuesta.setVisibility(RelativeLayout.GONE);
        createCountDownTimerSecuencia(false);
    }

    // CountDownTimer de los juegos aleatorios.
    private void createCountDownTimerSecuencia(final boolean enviar) {
        // Spins the roulette one image per tick until numImgRandom reaches numTotCambioImg, then
        // chooses the game from the final step. The timer lasts numTotCambioImg times 150 ms but
        // ticks every 100 ms, so it has spare ticks: index 3 gives 27 steps and a 4050 ms timer of
        // about 40 ticks.
        int tick = 150;
        numImgRandom = 0;
        int millis = numTotCambioImg * tick;
        new CountDownTimer(millis, 100) {

            public void onTick(long millisUntilFinished) {
                int numImgModulo;
                // Once the target step is reached the extra ticks do nothing, leaving the last
                // image on screen until the timer ends.
                if ( numImgRandom != numTotCambioImg ) {
                    numImgRandom++;
                    // Wraps the step into 0 to 7 by subtracting whole multiples of the list
                    // length: step 29 gives 29 / 8 = 3 and 29 - 8 * 3 = 5. Steps 1 to 7 are used
                    // as they are.
                    if ( numImgRandom > 7 ) {
                        int numImgDivisor = numImgRandom / myImageList.length;
                        numImgModulo = (numImgRandom - myImageList.length * numImgDivisor);
                    } else {
                        numImgModulo = numImgRandom;
                    }
                    // enviar is true for the first game after the waiting room, which spins
                    // imgRuletaJuego, and false for a rematch, which spins imgRuletaJuego2.
                    if ( enviar ) {
                        imgRuletaJuego.setImageResource(myImageList[numImgModulo]);
                    } else {
                        imgRuletaJuego2.setImageResource(myImageList[numImgModulo]);
                    }
                }
            }

            public void onFinish() {

                // Holds the final image for 1.5 s before hiding the intro and finishing panels and
                // starting the chosen game.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlFinalizar.setVisibility(RelativeLayout.GONE);
                        rlPreviaJuego.setVisibility(RelativeLayout.GONE);
                        // Same wrap as in onTick, on the last step reached; because the target is
                        // index plus 24, this gives back the chooser's index: 30 gives 30 - 8 * 3
                        // = 6, percDifColor.
                        int numImgDivisor = numImgRandom / myImageList.length;
                        int numImgModulo = (numImgRandom - myImageList.length * numImgDivisor);
                        if ( numImgModulo == 0 ) {
                            nombreJuego = "calcuCalculadora";
                        } else if ( numImgModulo == 1 ) {
                            nombreJuego = "calcuParesMat";
                        } else if ( numImgModulo == 2 ) {
                            nombreJuego = "aguPapTijera";
                        } else if ( numImgModulo == 3 ) {
                            nombreJuego = "analisPiramide";
                        } else if ( numImgModulo == 4 ) {
                            nombreJuego = "percepObsvCuad";
                        } else if ( numImgModulo == 5 ) {
                            nombreJuego = "memParejas";
                        } else if (numImgModulo == 6) {
                            nombreJuego = "percDifColor";
                        } else if (numImgModulo == 7) {
                            nombreJuego = "percEncNum";
                        }
                        // En PercepObsCuadMultiplayer es el único juego en que hay que enviar datos antes de comenzar.
                        if (nombreJuego.equals("percepObsvCuad")) {
                            if (nombreMio.equals(nombreLocal)) {
                                Random ran = new Random();
                                textoKHayKEnviar = "";
                                for ( int i = 0; i < 100; i++ ) {
                                    int num = ran.nextInt(5) + 1;
                                    textoKHayKEnviar = textoKHayKEnviar + num;
                                }
                                enviarMensaje("OCI"+ textoKHayKEnviar);
                            }
                        } else {
                            cuentaAtras();
                        }
                    }
                }, 1500);
            }

        }.start();
    }

    /**
     * Shows a 3-2-1 countdown and then loads the chosen game's fragment. On the free version it
     * also counts games: when the counter in JuegosJugados reads 2 an interstitial is requested
     * instead of counting, and juegoFinalizado or salirClicked show it and reset the counter to 0.
     */
    private void cuentaAtras(){
        // Aumento los juegos jugados si la versión es gratuita.
        if(!Premium.getPremium()){
            if(JuegosJugados.getVariable() == 2){
                AnuncioPantallaCompleta();
            } else {
                int juegosJugados = JuegosJugados.getVariable();
                new JuegosJugados().setNumJuegos(juegosJugados + 1);
            }
        }
        // Inicio el juego.
        if (!nombreJuego.equals("percepObsvCuad")) {
            textoKHayKEnviar = "";
        }
        // Clearing these two makes MP and PE messages that arrive before the new fragment exists
        // go into textoKHayKEnviar, from which newInstance hands them to the fragment, instead of
        // reaching the previous game's instance.
        mMemParejasMultiplayer = null;
        mPercEncNumMultiplayer = null;
        // Re-enables the buttons that retarClicked and mostrarMensajeRetoRival disable while a
        // challenge is pending.
        retoEnviado = false;
        mPlaying = true;
        btnRetar.setEnabled(true);
        btnSalir.setEnabled(true);
        contenedorJuego.clearAnimation();
        contenedorJuego.setVisibility(View.VISIBLE);
        // Starts at 4, hidden; the 4600 ms timer with 1500 ms ticks fires at about 0, 1.5 and 3 s,
        // showing 3, 2 and 1, and onFinish starts the game at 4.6 s.
        numCuentaAtras = 4;
        final TextView txtCuentaAtras = (TextView) findViewById(R.id.txtCuentaAtras);
        txtCuentaAtras.setTypeface(face);
        txtCuentaAtras.setVisibility(View.INVISIBLE);
        txtCuentaAtras.setText(String.valueOf(numCuentaAtras));
        timer = new CountDownTimer(4600, 1500) {
            public void onTick(long millisUntilFinished) {
                numCuentaAtras--;
                txtCuentaAtras.setText(String.valueOf(numCuentaAtras));
                txtCuentaAtras.startAnimation(animNumerosCuentaAtras);
            }

            public void onFinish() {
                txtCuentaAtras.setVisibility(View.INVISIBLE);
                timer.cancel();
                // Comenzar el juego.
                startGame();
            }

        }.start();
    }

    // Carga el fragment del juego elegido.
    private void startGame() {
        // Creo un framelayout para crear el fragment sin conflicto con otros fragments anteriores.
        FrameLayout fl = new FrameLayout(this);
        // Each game gets a new full-size FrameLayout with a fixed id as its fragment container;
        // juegoFinalizado removes all of contenedorJuego's children once the game ends.
        fl.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        fl.setId(Integer.valueOf(10101010));
        contenedorJuego.addView(fl);

        // Cargo mi fragment
        Fragment myFragment = null;

        // Maps the name chosen by the roulette to the method that builds that game's fragment.
        if ( nombreJuego.equals("calcuCalculadora") ) {
            myFragment = juegoCalcuCalculadora();
        } else if ( nombreJuego.equals("calcuParesMat") ) {
            myFragment = juegoCalcuParesMatematic();
        } else if ( nombreJuego.equals("aguPapTijera") ) {
            myFragment = juegoAguPapTijera();
        } else if ( nombreJuego.equals("analisPiramide") ) {
            myFragment = juegoAnalisPiramide();
        } else if ( nombreJuego.equals("percepObsvCuad") ) {
            myFragment = juegoPercepObsCuad();
        } else if ( nombreJuego.equals("memParejas") ) {
            myFragment = juegoMemParejas();
        } else if (nombreJuego.equals("percDifColor")) {
            myFragment = juegoPercDifColor();
        } else if (nombreJuego.equals("percEncNum")) {
            myFragment = juegoPercEncNum();
        }

        // The fragment is added by the same fixed id given to the new FrameLayout above, so the
        // two must match.
        ft = getSupportFragmentManager().beginTransaction();

        // Añado el fragment con el que he creado el layout.
        ft.add(Integer.valueOf(10101010), myFragment).commit();
    }

    /**
     * Builds the fragment with the screen size, diagonal and both names, the rival being the
     * visitor when this device is local and the local player otherwise, and registers this
     * activity as the fragment class's static listener so its messages and result come back here.
     */
    private Fragment juegoCalcuCalculadora() {

        mCalcuCalculadoraMultiplayer = new CalcuCalculadoraMultiplayer();
        String nombreRival;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
        } else {
            nombreRival = nombreLocal;
        }
        Fragment f = mCalcuCalculadoraMultiplayer.newInstance(getApplicationContext(), PixelsWidth, PixelsHeight, inches, nombreMio, nombreRival);
        CalcuCalculadoraMultiplayer.setListener(this);
        return f;
    }

    private Fragment juegoCalcuParesMatematic() {
        mCalcuParesMatematicMultiplayer = new CalcuParesMatematicMultiplayer();
        String nombreRival;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
        } else {
            nombreRival = nombreLocal;
        }
        Fragment f = mCalcuParesMatematicMultiplayer.newInstance(getApplicationContext(), PixelsWidth, PixelsHeight, inches, nombreMio, nombreRival);
        CalcuParesMatematicMultiplayer.setListener(this);
        return f;
    }

    private Fragment juegoAguPapTijera() {
        mAguPapTijeraMultiplayer = new AguPapTijeraMultiplayer();
        String nombreRival;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
        } else {
            nombreRival = nombreLocal;
        }
        Fragment f = mAguPapTijeraMultiplayer.newInstance(getApplicationContext(), PixelsWidth, PixelsHeight, inches, nombreMio, nombreRival);
        AguPapTijeraMultiplayer.setListener(this);
        return f;
    }

    private Fragment juegoAnalisPiramide() {
        mAnalisPiramideMultiplayer = new AnalisPiramideMultiplayer();
        String nombreRival;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
        } else {
            nombreRival = nombreLocal;
        }
        Fragment f = mAnalisPiramideMultiplayer.newInstance(getApplicationContext(), PixelsWidth, PixelsHeight, inches, nombreMio, nombreRival);
        AnalisPiramideMultiplayer.setListener(this);
        return f;
    }

    /**
     * Like the others, but also tells the fragment whether this device is the local one and hands
     * it the 100-digit pattern shared before the countdown.
     */
    private Fragment juegoPercepObsCuad() {
        mPercepObsCuadMultiplayer = new PercepObsCuadMultiplayer();
        String nombreRival;
        boolean juegoInicial;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
            juegoInicial = true;
        } else {
            nombreRival = nombreLocal;
            juegoInicial = false;
        }
        Fragment f = mPercepObsCuadMultiplayer.newInstance(getApplicationContext(), PixelsWidth, PixelsHeight, inches, nombreMio, nombreRival, juegoInicial, textoKHayKEnviar);
        PercepObsCuadMultiplayer.setListener(this);
        return f;
    }

    /**
     * Passes whether this device is the local one and any starting data that arrived with the MP
     * prefix before the fragment was built.
     */
    private Fragment juegoMemParejas() {
        mMemParejasMultiplayer = new MemParejasMultiplayer();
        String nombreRival;
        boolean juegoInicial;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
            juegoInicial = true;
        } else {
            nombreRival = nombreLocal;
            juegoInicial = false;
        }
        Fragment f = mMemParejasMultiplayer.newInstance(getApplicationContext(), PixelsWidth, PixelsHeight, inches, nombreMio, nombreRival, juegoInicial, textoKHayKEnviar);
        MemParejasMultiplayer.setListener(this);
        return f;
    }

    private Fragment juegoPercDifColor() {
        mPercDifColorMultiplayer = new PercepDifColorMultiplayer();
        String nombreRival;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
        } else {
            nombreRival = nombreLocal;
        }
        Fragment f = mPercDifColorMultiplayer.newInstance(getApplicationContext(), PixelsWidth, PixelsHeight, inches, nombreMio, nombreRival);
        PercepDifColorMultiplayer.setListener(this);
        return f;
    }

    /**
     * Passes whether this device is the local one and any starting data that arrived with the PE
     * prefix before the fragment was built.
     */
    private Fragment juegoPercEncNum() {
        mPercEncNumMultiplayer = new PercepEncNumMultiplayer();
        String nombreRival;
        boolean juegoInicial;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
            juegoInicial = true;
        } else {
            nombreRival = nombreLocal;
            juegoInicial = false;
        }
        Fragment f = mPercEncNumMultiplayer.newInstance(getApplicationContext(), PixelsWidth, PixelsHeight, inches, nombreMio, nombreRival, juegoInicial, textoKHayKEnviar);
        PercepEncNumMultiplayer.setListener(this);
        return f;
    }
    // Configuración de la sala
    public void startRandomOpponentGame(@Nullable View view) {
        // Runs once the player id is known. Resets the tallies and asks for auto-matching with
        // exactly one other player and no exclusive bit mask; keep-screen-on stays until a failure
        // or exit clears it. Room results reach mRoomUpdateCallback, peer events
        // mRoomStatusUpdateCallback, and game messages mOnRealTimeMessageReceivedListener.
        puntMio = 0;
        puntRival = 0;
        Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
                // Recepción de los mensajes del rival.
                .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
                .setAutoMatchCriteria(am)
                .build();

        // Creo la sala para comenzar la partida.
        mRealTimeMultiplayerClient.create(mRoomConfig);
    }

    /**
     * Opens the opponent picker limited to exactly one opponent; its result comes back as
     * RC_SELECT_PLAYERS and is turned into a room by handleSelectPlayersResult.
     */
    public void invitarClicked(@Nullable View view) {

        mRealTimeMultiplayerClient.getSelectOpponentsIntent(1, 1) // Máx y mín jugadores, en este caso 1.
                .addOnSuccessListener(new OnSuccessListener<Intent>() {

                    @Override
                    public void onSuccess(Intent intent) {
                        pantallaExternaAbierta = true;
                        ContenedorOnlineActivity2.this.startActivityForResult(intent, RC_SELECT_PLAYERS);
                    }
                })
                .addOnFailureListener(createFailureListener("There was a problem selecting opponents."));
    }

    /**
     * Opens the invitation inbox; the chosen invitation comes back as RC_INVITATION_INBOX and is
     * joined through acceptInviteToRoom.
     */
    public void verInvitacionClicked(View view) {
        mInvitationsClient.getInvitationInboxIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(@Nullable Intent intent) {
                        pantallaExternaAbierta = true;
                        ContenedorOnlineActivity2.this.startActivityForResult(intent, RC_INVITATION_INBOX);
                    }
                }).addOnFailureListener(createFailureListener("There was a problem getting the inbox."));
    }

    // Mensaje de sala de espera.
    void showWaitingRoom(Room room) {
        // Shadows the class constant; the value passed as the waiting room's minimum player count
        // is far above the two players these rooms hold.
        final int MIN_PLAYERS = Integer.MAX_VALUE;

        mRealTimeMultiplayerClient.getWaitingRoomIntent(room, MIN_PLAYERS)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(@Nullable Intent intent) {
                        pantallaExternaAbierta = true;
                        startActivityForResult(intent, RC_WAITING_ROOM);
                    }
                })
                .addOnFailureListener(createFailureListener("There was a problem getting the waiting room!"));
    }

    // Update the client UI when a new list of room participants is available.
    void updateRoom(@Nullable Room room) {
        // A null room leaves the previous participant list in place.
        if (room != null) {
            mParticipants = room.getParticipants();
        }
    }

    /**
     * A cancelled inbox closes the screen; otherwise the invitation stored under the "invitation"
     * extra is accepted, and nothing happens if that extra holds none.
     */
    private void handleInvitationInboxResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            Log.w(TAG, "*** invitation inbox UI cancelled, " + response);
            volverAPantallaAnterior();
            return;
        }

        Log.d(TAG, "Invitation inbox UI succeeded.");
        Invitation invitation = data.getExtras().getParcelable("invitation");

        // accept invitation
        if ( invitation != null ) {
            acceptInviteToRoom(invitation.getInvitationId());
        }
    }

    /**
     * Releases keep-screen-on before closing so the flag does not outlive the match.
     */
    private void volverAPantallaAnterior() {
        // Vuelve a la pantalla anterior.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d(TAG, "ERROR AL CONECTARSE A LA SALA");
        finish();
    }

    /**
     * Builds a room configuration that accepts the invitation with the same listeners as a created
     * room; the success listener only logs, and the room itself reports through onJoinedRoom and
     * the status callback.
     */
    void acceptInviteToRoom(String invId) {
        // accept the invitation
        Log.d(TAG, "Accepting invitation: " + invId);

        mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
                .setInvitationIdToAccept(invId)
                .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
                .build();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mRealTimeMultiplayerClient.join(mRoomConfig)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "Room Joined Successfully!");
                    }
                });
    }
    // Juego aleatorio y envío del juego elegido al rival.
    private void generarJuegoRandom(boolean enviar) {
        // Picks a game index not yet played this cycle, stores index plus 24 in numTotCambioImg
        // and sends it: "numJuego" for the first game, "num2Juego" for a rematch. The rival
        // removes the same index and answers, and this side starts its roulette only on that
        // answer. From ["0","3","5"] with world 2, "5" gives 29 and "numJuego29".
        Random r = new Random();
        // Si ya se han jugado todos, vuelvo a llenar la lista.
        if(numJuegos.size() == 0){
            numJuegos.add("0");
            numJuegos.add("1");
            numJuegos.add("2");
            numJuegos.add("3");
            numJuegos.add("4");
            numJuegos.add("5");
            numJuegos.add("6");
            numJuegos.add("7");
        }
        int world = r.nextInt(numJuegos.size());
        numTotCambioImg = Integer.valueOf(numJuegos.get(world)) + 24;
        // The entries are unique, so this finds the same position as world.
        int posicion = numJuegos.indexOf(numJuegos.get(world));
        numJuegos.remove(posicion);

        // Envío el juego elegido al rival.
        if ( enviar ) {
            enviarMensaje("numJuego"+String.valueOf(numTotCambioImg));
        } else {
            enviarMensaje("num2Juego"+String.valueOf(numTotCambioImg));
        }
    }

    // Called when the user is successfully signed in
    private void onConnected(@NonNull GoogleSignInAccount googleSignInAccount) {
        // Accounts are compared by reference, so any new account object recreates both clients.
        // Auto-matching starts only after the player id arrives, because onConnectedToRoom needs
        // mMyId to tell this player from the rival.
        Log.d(TAG, "onConnected(): connected to Google APIs");
        if ( mSignedInAccount != googleSignInAccount ) {

            // Inicializo los clientes.
            mSignedInAccount = googleSignInAccount;
            mRealTimeMultiplayerClient = Games.getRealTimeMultiplayerClient(this, googleSignInAccount);
            mInvitationsClient = Games.getInvitationsClient(this, googleSignInAccount);
            // obtengo el id del jugador conectado.
            Games.getPlayersClient(this, googleSignInAccount)
                    .getCurrentPlayer()
                    .addOnSuccessListener(
                            new OnSuccessListener<Player>() {
                                @Override
                                public void onSuccess(Player player) {
                                    mMyId = player.getPlayerId();
                                    startRandomOpponentGame(null);
                                }
                            })
                    .addOnFailureListener(createFailureListener("There was a problem getting the player id!"));
        }
    }

    /**
     * Wraps a description so any failed task shows it through handleException.
     */
    private OnFailureListener createFailureListener(final String string) {
        return new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                handleException(e, string);
            }
        };
    }

    // Called when sign-in fails
    public void onDisconnected() {
        // Sign-in failure leaves the screen through the common exit path.
        salirClicked(null);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Any result means the launched screen is gone, so from here on onStop ends the match
        // again.
        pantallaExternaAbierta = false;
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed; its message, or a generic one if
            // empty, is shown in a dialog after leaving.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
                onConnected(signInAccount);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }

                onDisconnected();

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        } else if ( requestCode == RC_SELECT_PLAYERS ) {
            // Seleccionar un juego y establecer la configuración de la partida.
            handleSelectPlayersResult(responseCode, intent);
        } else if ( requestCode == RC_INVITATION_INBOX ) {
            handleInvitationInboxResult(responseCode, intent);
        } else if ( requestCode == RC_WAITING_ROOM ) {
            // The waiting room's result decides the flow. OK means the room is ready and only the
            // local side picks the first game, while the visitor waits for "numJuego". A cancelled
            // waiting room leaves only when a room id exists and no invitation is pending.
            mWaitingRoomFinishedFromCode = true;
            finishActivity(RC_WAITING_ROOM);

            // Lanzo la partida si la sala de espera termina correctamente.
            if (responseCode == Activity.RESULT_OK) {
                if ( nombreMio.equals(nombreLocal) )
                    generarJuegoRandom(true);
            } else if ( responseCode == 10005 ) {
                // El jugador ha abandonado la sala.
                salirClicked(null);
            } else if ( responseCode == Activity.RESULT_CANCELED ) {
                if ( mRoomId != null && !invitacionEnviada ) {
                    salirClicked(null);
                }
            }
        }
        // Passed on so fragments that started activities of their own also get their results.
        super.onActivityResult(requestCode, responseCode, intent);
    }

    private void handleSelectPlayersResult(int response, Intent data) {
        // A cancelled picker closes the screen.
        if (response != Activity.RESULT_OK) {
            finish();
            return;
        }

        Log.d(TAG, "Select players UI succeeded.");

        // get the invitee list
        final ArrayList<String> invitees = data.getStringArrayListExtra("players");
        Log.d(TAG, "Invitee count: " + invitees.size());

        // get the automatch criteria
        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
        int maxAutoMatchPlayers = data.getIntExtra("max_automatch_players", 0);

        // The auto-match criteria stay null unless the picker allowed at least one auto-matched
        // slot, so with both counts at 0 the room holds only the invited players.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);
        }

        // create the room and specify a variant if appropriate
        Log.d(TAG, "Creating room...");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
                .addPlayersToInvite(invitees)
                .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
                .setAutoMatchCriteria(autoMatchCriteria)
                .build();

        // Cuando pido una invitación.
        mRealTimeMultiplayerClient.create(mRoomConfig);
        Log.d(TAG, "Room created, waiting for it to be ready...");
    }

    // Muestra un diálogo con el error recibido de la API de juegos.
    private void handleException(Exception ex, String details) {
        // Status stays 0 for exceptions that are not ApiException; case 0 shows nothing. Known
        // game status codes get a translated message and any other code shows its name, with the
        // details and exception in the title line of the message.
        int status = 0;

        if (ex instanceof ApiException) {
            ApiException apiException = (ApiException) ex;
            status = apiException.getStatusCode();
        }

        String errorString = null;
        switch (status) {
            case 0:
                errorString = null;
                break;
            case GamesClientStatusCodes.MATCH_ERROR_INACTIVE_MATCH:
                errorString = getString(R.string.match_error_inactive_match);
                break;
            case GamesClientStatusCodes.MATCH_ERROR_LOCALLY_MODIFIED:
                errorString = getString(R.string.match_error_locally_modified);
                break;
            case GamesClientStatusCodes.INTERNAL_ERROR:
                errorString = getString(R.string.internal_error);
                break;
            case GamesClientStatusCodes.MATCH_ERROR_ALREADY_REMATCHED:
                errorString = getString(R.string.match_error_already_rematched);
                break;
            case GamesClientStatusCodes.NETWORK_ERROR_OPERATION_FAILED:
                errorString = getString(R.string.network_error_operation_failed);
                break;
            case GamesClientStatusCodes.MULTIPLAYER_ERROR_NOT_TRUSTED_TESTER:
                errorString = getString(R.string.status_multiplayer_error_not_trusted_tester);
                break;
            default:
                errorString = getString(R.string.unexpected_status,
                        GamesClientStatusCodes.getStatusCodeString(status));
        }

        if (errorString == null) {
            return;
        }

        String message = getString(R.string.status_exception_error, details, status, ex);
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message + "\n" + errorString)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /**
     * All outgoing messages, from this activity and from the game fragments through their
     * Listener, go through here as a UTF-8 string sent reliably to idRival in mRoomId; the
     * callbacks only log. If HasConnection reports no connection, the match ends and a toast says
     * why.
     */
    @Override
    public void enviarMensaje(String puntuacion) {
        // Compruebo por un lado si hay conexión a internet.
        byte[] mensajeAEnviar = null;
        boolean internet = hc.hasConnection(getApplicationContext());
        if(internet){
            try {
                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run.
                mensajeAEnviar = puntuacion.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mRealTimeMultiplayerClient.sendReliableMessage(mensajeAEnviar, mRoomId, idRival,
                    new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
                        @Override
                        public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
                            Log.d(TAG, "RealTime message sent");
                            Log.d(TAG, "  statusCode: " + statusCode);
                            Log.d(TAG, "  tokenId: " + tokenId);
                            Log.d(TAG, "  recipientParticipantId: " + recipientParticipantId);
                        }
                    }).addOnSuccessListener(new OnSuccessListener<Integer>() {
                @Override
                public void onSuccess(Integer tokenId) {
                    Log.d(TAG, "Created a reliable message with tokenId: " + tokenId);
                }
            });
        } else {
            salirClicked(null);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet) + getString(R.string.compr_internet), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Called by a game fragment with the winner's display name or "empate". Shows the finishing
     * panel with the match tally, records the result for nombreJuego, and stops the timers some
     * fragments may still run. A requested interstitial is shown 25 ms later.
     */
    @Override
    public void juegoFinalizado(String gano) {
        // Muestra un anuncio intersticial.
        if(!Premium.getPremium()){
            if(interstitialPedido){
                // Muestra el anuncio que se pidió al comenzar el juego.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Muestra el anuncio
                        mostrarAnuncioInterstitial();
                        // Inicio el número de juegos a 0
                        new JuegosJugados().setNumJuegos(0);
                        interstitialPedido = false;

                    }
                }, 25);
            }
        }
        txtRetar.setVisibility(RelativeLayout.VISIBLE);
        rlRetar.setVisibility(RelativeLayout.VISIBLE);
        imgRuletaJuego2.setVisibility(ImageView.GONE);
        contenedorJuego.startAnimation(animFadeout);
        // Removes the game's FrameLayout, so the next startGame adds a fresh container with the
        // same id.
        contenedorJuego.removeAllViews();
        rlFinalizar.setVisibility(RelativeLayout.VISIBLE);
        String nombreRival;
        if ( nombreMio.equals(nombreLocal) ) {
            nombreRival = nombreVisitante;
        } else {
            nombreRival = nombreLocal;
        }

        // Any name other than "empate" and this player's name counts as a loss: a win adds one to
        // puntMio, a loss one to puntRival.
        if ( gano.equals("empate") ) {
            ActualizarPuntuacion("empatado");
        } else if ( gano.equals(nombreMio) ) {
            ActualizarPuntuacion("ganado");
            puntMio++;
        } else {
            ActualizarPuntuacion("perdido");
            puntRival++;
        }

        // The left side of the panel always shows this device's player, whatever their position in
        // the room.
        jugadorLocal.setText(nombreMio);
        ptsLocal.setText(String.valueOf(puntMio));
        jugadorVisitante.setText(nombreRival);
        ptsVisitante.setText(String.valueOf(puntRival));
        txtRetar.setText(getString(R.string.texto_retar) + " " + nombreRival + "?");

        /* Cancelo los timers que se pueden quedar activos en algunos juegos. */
        if ( nombreJuego.equals("calcuCalculadora") ) {
            if ( mCalcuCalculadoraMultiplayer != null ) mCalcuCalculadoraMultiplayer.cancelarTimerJuego();
        } else if ( nombreJuego.equals("aguPapTijera") ) {
            if ( mAguPapTijeraMultiplayer != null ) mAguPapTijeraMultiplayer.cancelarTimerJuego();
        } else if ( nombreJuego.equals("percepObsvCuad") ) {
            if ( mPercepObsCuadMultiplayer != null ) mPercepObsCuadMultiplayer.cancelarTimerJuego();
        } else if ( nombreJuego.equals("percDifColor") ) {
            if ( mPercDifColorMultiplayer != null ) mPercDifColorMultiplayer.cancelarTimerJuego();
        } else if ( nombreJuego.equals("percEncNum") ) {
            if ( mPercEncNumMultiplayer != null ) mPercEncNumMultiplayer.cancelarTimerJuego();
        }
    }

    /**
     * Each Cargado callback lets a fragment hand in its instance, replacing the reference stored
     * when it was built, so incoming prefixed messages go to the instance the fragment reported.
     */
    @Override
    public void PercepEncNumCargado(PercepEncNumMultiplayer mPerEncNum) {
        mPercEncNumMultiplayer = mPerEncNum;
    }

    @Override
    public void PercDifColorCargado(PercepDifColorMultiplayer mPercDifColor) {
        mPercDifColorMultiplayer = mPercDifColor;
    }

    @Override
    public void MemParejasCargado(MemParejasMultiplayer mMemParejas) {
        mMemParejasMultiplayer = mMemParejas;
    }

    @Override
    public void PercepObsCuadCargado(PercepObsCuadMultiplayer mPercepObsCuad) {
        mPercepObsCuadMultiplayer = mPercepObsCuad;
    }

    @Override
    public void AnalisPiramideCargado(AnalisPiramideMultiplayer mAnalisPiramide) {
        mAnalisPiramideMultiplayer = mAnalisPiramide;
    }

    @Override
    public void AguPapTijeraCargado(AguPapTijeraMultiplayer mAguPapTijera) {
        mAguPapTijeraMultiplayer = mAguPapTijera;
    }

    @Override
    public void CalcuParesMatematicCargado(CalcuParesMatematicMultiplayer mCalcuParesMatematic) {
        mCalcuParesMatematicMultiplayer = mCalcuParesMatematic;
    }

    @Override
    public void CalcuCalculadoraCargado(CalcuCalculadoraMultiplayer mCalcuCalculadora) {
        mCalcuCalculadoraMultiplayer = mCalcuCalculadora;
    }

    OnRealTimeMessageReceivedListener mOnRealTimeMessageReceivedListener = new OnRealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(@NonNull RealTimeMessage realTimeMessage) {
            // Only the payload is used; the sender is not checked, as every message in a
            // two-player room comes from the rival.
            byte[] buf = realTimeMessage.getMessageData();
            realTimeMessage.getSenderParticipantId();
            Log.d(TAG, "Message received: " + (char) buf[0] + "/" + (int) buf[1]);
            mensajeRecibido(buf);
        }
    };

    byte[] mMsgBuf = new byte[2];

    /**
     * Decodes the UTF-8 payload and dispatches on its content. Control words drive the game-choice
     * handshake and the challenge exchange; everything else carries a two-letter game prefix and
     * goes to that game's fragment, or is kept as starting data when the fragment is not built
     * yet.
     */
    private void mensajeRecibido(byte[] mensaje) {
        String digitoComprobacion;
        try {
            digitoComprobacion = new String(mensaje, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            digitoComprobacion = null;
        }

        // "num2Juego" does not contain "numJuego", because of the 2, so checking this first does
        // not catch rematch messages.
        if (digitoComprobacion.contains("numJuego")) {
            // "numJuego29" gives 29; 29 - 24 = 5 is removed from this device's list so both lists
            // stay equal, then "recibidoEmpezar" tells the chooser to start its roulette as well.
            int numJuegoDesdeRival = Integer.valueOf(digitoComprobacion.replace("numJuego", ""));
            numTotCambioImg = numJuegoDesdeRival;
            // Quito del array el número actual.
            int numImgModulo = numJuegoDesdeRival - 24;
            int posicion = numJuegos.indexOf(String.valueOf(numImgModulo));
            numJuegos.remove(posicion);
            // Aviso al rival de que he recibido el juego.
            enviarMensaje("recibidoEmpezar");
            // Cargo la imagen del juego
            juegoRandom();
        } else if (digitoComprobacion.equals("recibidoEmpezar")) {
            // Cargo la imagen del juego
            juegoRandom();
        } else if (digitoComprobacion.contains("num2Juego")) {
            // The challenger receives this when its challenge was accepted, so its 15-second wait
            // is stopped here; the acceptor stops its own in aceptarRetoClicked.
            if (timer != null) {
                timer.cancel();
            }
            int numJuegoDesdeRival = Integer.valueOf(digitoComprobacion.replace("num2Juego", ""));
            numTotCambioImg = numJuegoDesdeRival;
            int numImgModulo = numJuegoDesdeRival - 24;
            // Refilled here as well, because the acceptor's generarJuegoRandom refilled its own
            // list before picking, so the index must be present to be removed.
            if (numJuegos.size() == 0) {
                numJuegos.add("0");
                numJuegos.add("1");
                numJuegos.add("2");
                numJuegos.add("3");
                numJuegos.add("4");
                numJuegos.add("5");
                numJuegos.add("6");
                numJuegos.add("7");
            }
            int posicion = numJuegos.indexOf(String.valueOf(numImgModulo));
            numJuegos.remove(posicion);
            enviarMensaje("recibido2Empezar");
            // Cargo la imagen del juego
            juegoRandom2();
        } else if (digitoComprobacion.equals("recibido2Empezar")) {
            // Cargo la imagen del juego
            juegoRandom2();
        } else if (digitoComprobacion.equals("retar")) {
            mostrarMensajeRetoRival();
        } else if (digitoComprobacion.equals("retoRechazado")) {
            // The rival declined: the waiting timer stops, the panels hide and the screen closes
            // with a toast naming the rival.
            if (timer != null) {
                timer.cancel();
            }
            rlFinalizar.setVisibility(RelativeLayout.GONE);
            rlEsperandoRespuesta.setVisibility(RelativeLayout.GONE);
            salirClicked(null);
            String nombreMensaje = nombreMio.equals(nombreLocal) ?  nombreVisitante : nombreLocal;
            Toast.makeText(getApplicationContext(), nombreMensaje + " " + getString(R.string.reto_rechazado), Toast.LENGTH_SHORT).show();
        } else {
            // Compruebo los códigos de las dos primeras letras enviadas.
            String codigo = String.valueOf(digitoComprobacion.charAt(0)) + String.valueOf(digitoComprobacion.charAt(1));
            if (codigo.equals("CC")) {
                String mensajeFinal = digitoComprobacion.replace("CC", "");
                mCalcuCalculadoraMultiplayer.mensajeRecibido(mensajeFinal);
            } else if (codigo.equals("CP")) {
                String mensajeFinal = digitoComprobacion.replace("CP", "");
                mCalcuParesMatematicMultiplayer.mensajeRecibido(mensajeFinal);
            } else if ( codigo.equals("AP")) {
                String mensajeFinal = digitoComprobacion.replace("AP", "");
                mAguPapTijeraMultiplayer.mensajeRecibido(mensajeFinal);
            } else if ( codigo.equals("PI")) {
                String mensajeFinal = digitoComprobacion.replace("PI", "");
                mAnalisPiramideMultiplayer.mensajeRecibido(mensajeFinal);
            } else if ( codigo.equals("OC")) {
                String mensajeFinal = digitoComprobacion.replace("OC", "");
                // percepObsvCuad handshake: "OCrecibido" tells the local side the pattern arrived
                // so it starts its countdown; "OCI" plus digits is the pattern, which the visitor
                // keeps, acknowledges and counts down from; anything else is game data for the
                // fragment.
                if (mensajeFinal.equals("recibido")) {
                    cuentaAtras();
                } else if (String.valueOf(mensajeFinal.charAt(0)).equals("I")) {
                    // Compruebo si soy yo el que he dado el inicial o el otro usuario.
                    if (nombreMio.equals(nombreLocal)) {

                    } else {
                        // Guardo el texto inicial recibido.
                        textoKHayKEnviar = mensajeFinal.replace("I", "");
                        // Tengo todo OK, comienza el countdown.
                        enviarMensaje("OCrecibido");
                        cuentaAtras();
                    }
                } else {
                    mPercepObsCuadMultiplayer.mensajeRecibido(mensajeFinal);
                }
            } else if ( codigo.equals("MP")) {
                String mensajeFinal = digitoComprobacion.replace("MP", "");
                // Before the new fragment exists, its reference having been cleared in
                // cuentaAtras, the payload is kept as the fragment's starting data.
                if (mMemParejasMultiplayer != null) {
                    mMemParejasMultiplayer.mensajeRecibido(mensajeFinal);
                } else {
                    textoKHayKEnviar = mensajeFinal;
                }
            } else if (codigo.equals("PD")) {
                String mensajeFinal = digitoComprobacion.replace("PD", "");
                mPercDifColorMultiplayer.mensajeRecibido(mensajeFinal);
            } else if (codigo.equals("PE")) {
                String mensajeFinal = digitoComprobacion.replace("PE", "");
                // Same rule as MP: without a built fragment the payload becomes starting data for
                // newInstance.
                if (mPercEncNumMultiplayer != null) {
                    mPercEncNumMultiplayer.mensajeRecibido(mensajeFinal);
                } else {
                    textoKHayKEnviar = mensajeFinal;
                }
            }
        }
    }

    /**
     * Common exit path for buttons, timeouts, disconnections and errors: shows a requested
     * interstitial, stops game and challenge timers, leaves the room if one was saved, and
     * finishes. The leave is asynchronous, so mRoomId and mRoomConfig are cleared only when it
     * completes, after finish has been requested.
     */
    public void salirClicked(View view) {
        // Muestra un anuncio intersticial.
        if(!Premium.getPremium()){
            if(interstitialPedido){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Muestra el anuncio
                        mostrarAnuncioInterstitial();
                        // Inicio el número de juegos a 0
                        new JuegosJugados().setNumJuegos(0);
                        interstitialPedido = false;

                    }
                }, 25);
            }
        }

        // Cancelo los timers que se pueden quedar activos en algunos juegos.
        if ( nombreJuego.equals("calcuCalculadora") ) {
            if ( mCalcuCalculadoraMultiplayer != null ) mCalcuCalculadoraMultiplayer.cancelarTimerJuego();
        } else if ( nombreJuego.equals("aguPapTijera") ) {
            if ( mAguPapTijeraMultiplayer != null ) mAguPapTijeraMultiplayer.cancelarTimerJuego();
        } else if ( nombreJuego.equals("percepObsvCuad") ) {
            if ( mPercepObsCuadMultiplayer != null ) mPercepObsCuadMultiplayer.cancelarTimerJuego();
        } else if ( nombreJuego.equals("percDifColor") ) {
            if ( mPercDifColorMultiplayer != null ) mPercDifColorMultiplayer.cancelarTimerJuego();
        } else if ( nombreJuego.equals("percEncNum") ) {
            if ( mPercEncNumMultiplayer != null ) mPercEncNumMultiplayer.cancelarTimerJuego();
        }

        // Clearing mPlaying makes onBackPressed stop asking for confirmation.
        mPlaying = false;
        if ( timer != null ) timer.cancel();

        // Si no soy nulo, dejo la partida.
        if ( mRoomId != null ) {
            mRealTimeMultiplayerClient.leave(mRoomConfig, mRoomId)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            mRoomId = null;
                            mRoomConfig = null;
                        }
                    });
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d(TAG, "USUARIO DESCONECTADO");
        finish();
    }

    public void rechazarClicked(View view) {
        // The rival is told first so its own waiting screen closes too.
        enviarMensaje("retoRechazado");
        salirClicked(null);
    }

    // Método para la cuenta atrás del retar.
    public void retarClicked(View view) {
        // Sends a challenge and waits 15 s: both buttons are disabled, retoEnviado keeps the
        // rival's own challenge from showing, and if no "num2Juego" cancels the timer, the rival
        // is reported as declining and the screen closes. A 15000 ms timer with 1000 ms ticks
        // counts the label down from 15.
        btnRetar.setEnabled(false);
        btnSalir.setEnabled(false);
        enviarMensaje("retar");
        retoEnviado = true;
        rlEsperandoRespuesta.setVisibility(RelativeLayout.VISIBLE);

        numCuentaAtras = 15;
        cuentaAtrasEspRespuesta.setText(String.valueOf(numCuentaAtras));
        timer = new CountDownTimer(numCuentaAtras * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                numCuentaAtras--;
                cuentaAtrasEspRespuesta.setText(String.valueOf(numCuentaAtras));
            }

            public void onFinish() {
                rlEsperandoRespuesta.setVisibility(RelativeLayout.GONE);
                String nombreRival = nombreMio.equals(nombreLocal) ? nombreVisitante : nombreLocal;
                Toast.makeText(getApplicationContext(), nombreRival+ " " + getString(R.string.reto_rechazado), Toast.LENGTH_SHORT).show();
                salirClicked(null);
                timer.cancel();
            }

        }.start();
    }

    private void mostrarMensajeRetoRival() {
        // When both sides challenge each other, the side that already sent ignores the incoming
        // challenge and keeps waiting. Otherwise the rival gets 15 s to accept or decline before
        // the screen closes.
        if (!retoEnviado) {
            btnRetar.setEnabled(false);
            btnSalir.setEnabled(false);
            String nombreRival = nombreMio.equals(nombreLocal) ? nombreVisitante : nombreLocal;
            txtRetoRecibido.setText(nombreRival + " " + getString(R.string.reto_recibido));
            rlMensajeReto.setVisibility(RelativeLayout.VISIBLE);
            numCuentaAtras = 15;
            cuentaAtrasRetoRecibido.setText(String.valueOf(numCuentaAtras));
            timer = new CountDownTimer(numCuentaAtras * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    numCuentaAtras--;
                    cuentaAtrasRetoRecibido.setText(String.valueOf(numCuentaAtras));
                }

                public void onFinish() {
                    rlMensajeReto.setVisibility(RelativeLayout.GONE);
                    salirClicked(null);
                    timer.cancel();
                }

            }.start();
        }
    }

    public void aceptarRetoClicked(View view) {
        // Picks the next game and sends "num2Juego"; this side's roulette starts only when
        // "recibido2Empezar" comes back. The received-challenge timer is stopped so it cannot
        // close the screen meanwhile.
        generarJuegoRandom(false);
        if(timer != null){
            timer.cancel();
        }
    }

    private void resizeObjects() {
        // Binds the result, challenge and countdown views and sizes them from the screen in
        // pixels, then picks one of three text-size tiers; with no tier matched the layout's own
        // sizes stay.
        TextView txtCuentaAtras = (TextView) findViewById(R.id.txtCuentaAtras);
        txtCuentaAtras.setTypeface(face);
        txtBusqOponente = (TextView) findViewById(R.id.txtBusqOponente);
        txtBusqOponente.setTypeface(face2);
        jugadorLocal = (TextView) findViewById(R.id.jugadorLocal);
        jugadorLocal.setTypeface(face);
        ptsLocal = (TextView) findViewById(R.id.ptsLocal);
        ptsLocal.setTypeface(face);
        jugadorVisitante = (TextView) findViewById(R.id.jugadorVisitante);
        jugadorVisitante.setTypeface(face);
        ptsVisitante = (TextView) findViewById(R.id.ptsVisitante);
        ptsVisitante.setTypeface(face);
        txtRetar = (TextView) findViewById(R.id.txtRetar);
        txtRetar.setTypeface(face);
        btnRetar = (Button) findViewById(R.id.btnRetar);
        btnRetar.setTypeface(face);
        btnSalir = (Button) findViewById(R.id.btnSalir);
        btnSalir.setTypeface(face);
        RelativeLayout rlResultado = (RelativeLayout) findViewById(R.id.rlResultado);
        RelativeLayout.LayoutParams paramsRlResultado = (RelativeLayout.LayoutParams) rlResultado.getLayoutParams();
        paramsRlResultado.setMargins(0, dpToPx(100), 0, 0);
        rlResultado.setLayoutParams(paramsRlResultado);

        txtRetoRecibido = (TextView) findViewById(R.id.txtRetoRecibido);
        cuentaAtrasEspRespuesta = (TextView) findViewById(R.id.cuentaAtrasEspRespuesta);
        cuentaAtrasRetoRecibido = (TextView) findViewById(R.id.cuentaAtrasRetoRecibido);

        RelativeLayout.LayoutParams paramstxtRetar = (RelativeLayout.LayoutParams) txtRetar.getLayoutParams();
        paramstxtRetar.setMargins(0, dpToPx(30), 0, 0);
        txtRetar.setLayoutParams(paramstxtRetar);

        rlRetar = (RelativeLayout) findViewById(R.id.rlRetar);
        // Challenge panels take 80% of the screen width.
        rlRetar.getLayoutParams().width = (int)(PixelsWidth * 0.8);
        RelativeLayout.LayoutParams paramsrlRetar = (RelativeLayout.LayoutParams) rlRetar.getLayoutParams();
        paramsrlRetar.setMargins(0, dpToPx(50), 0, 0);
        rlRetar.setLayoutParams(paramsrlRetar);
        // On a 1080 by 1920 screen each button is (int)(1080/2.8) = 385 px wide and
        // (int)(1920*0.09) = 172 px high.
        btnRetar.getLayoutParams().width = (int) (PixelsWidth / 2.8);
        btnRetar.getLayoutParams().height = (int) (PixelsHeight * 0.09);
        btnRetar.setTypeface(face);
        btnRetar.setPaintFlags(btnRetar.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        btnSalir.getLayoutParams().width = (int) (PixelsWidth / 2.8);
        btnSalir.getLayoutParams().height = (int) (PixelsHeight * 0.09);
        btnSalir.setTypeface(face);
        btnSalir.setPaintFlags(btnSalir.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        txtRetoRecibido.setTypeface(face);

        rlMensajeReto = (RelativeLayout) findViewById(R.id.rlMensajeReto);
        rlMensajeReto.getLayoutParams().width = (int) (PixelsWidth * 0.8);

        rlEsperandoRespuesta = (RelativeLayout) findViewById(R.id.rlEsperandoRespuesta);
        rlEsperandoRespuesta.getLayoutParams().width = (int) (PixelsWidth * 0.8);
        rlEsperandoRespuesta.getLayoutParams().height = (int) (PixelsHeight * 0.22);

        RelativeLayout rlBtnesRetar = (RelativeLayout) findViewById(R.id.rlBtnesRetar);
        rlBtnesRetar.getLayoutParams().width = (int) (PixelsWidth * 0.7);

        Button btnAceptar = (Button) findViewById(R.id.btnAceptar);
        btnAceptar.getLayoutParams().width = (int)(PixelsWidth / 3.2);
        btnAceptar.getLayoutParams().height = (int)(PixelsHeight / 11);
        btnAceptar.setTypeface(face);
        btnAceptar.setText(getString(R.string.aceptar).toUpperCase());
        btnAceptar.setPaintFlags(btnRetar.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        Button btnRechazar = (Button) findViewById(R.id.btnRechazar);
        btnRechazar.getLayoutParams().width = (int)(PixelsWidth / 3.2);
        btnRechazar.getLayoutParams().height = (int)(PixelsHeight / 11);
        btnRechazar.setTypeface(face);
        btnRechazar.setPaintFlags(btnRetar.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        RelativeLayout.LayoutParams paramstxtRetoRecibido = (RelativeLayout.LayoutParams) txtRetoRecibido.getLayoutParams();
        paramstxtRetoRecibido.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        txtRetoRecibido.setLayoutParams(paramstxtRetoRecibido);

        cuentaAtrasEspRespuesta.setTypeface(face);
        cuentaAtrasRetoRecibido.setTypeface(face);

        RelativeLayout.LayoutParams paramsrlBtnesRetar = (RelativeLayout.LayoutParams) rlBtnesRetar.getLayoutParams();
        paramsrlBtnesRetar.setMargins(0, dpToPx(20), 0, 0);
        rlBtnesRetar.setLayoutParams(paramsrlBtnesRetar);
        rlBtnesRetar.setPadding(0, 0, 0, dpToPx(20));

        // Tamaño de los textviews.
        if ( getScreenInches() > 6.5 ) {

            txtCuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            // División de los layouts
            txtNomLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
            txtVs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            txtNomVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
            // Layout del los juegos random.
            txtBusqOponente.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
            jugadorLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            ptsLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
            jugadorVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            ptsVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
            // RlRetar y final.
            txtRetar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            btnRetar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            btnSalir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // Reto recibido.
            btnAceptar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            btnRechazar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            txtRetoRecibido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            // Cuenta retar.
            cuentaAtrasEspRespuesta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            cuentaAtrasRetoRecibido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        } else if ( PixelsHeight < 500) {

            txtCuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // División de los layouts
            txtNomLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txtVs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            txtNomVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Layout del los juegos random.
            txtBusqOponente.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            jugadorLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
            ptsLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            jugadorVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
            ptsVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            // RlRetar y final.
            txtRetar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btnRetar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            btnSalir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Reto recibido.
            txtRetoRecibido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btnAceptar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            btnRechazar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Cuenta retar.
            cuentaAtrasEspRespuesta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cuentaAtrasRetoRecibido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else if ( PixelsHeight < 900){

            txtCuentaAtras.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // División de los layouts
            txtNomLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtVs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            txtNomVisitante.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Layout del los juegos random.
            txtBusqOponente.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // RlRetar y final.
            txtRetar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            btnRetar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btnSalir.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Reto recibido.
            txtRetoRecibido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btnAceptar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btnRechazar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Cuenta retar.
            cuentaAtrasEspRespuesta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            cuentaAtrasRetoRecibido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }
    }

    /**
     * Adds one win, draw or loss to the row for nombreJuego and nombreMio in puntMultij, first
     * inserting the row with all counts "0" if there is none. Counts are stored as text and parsed
     * to add one, e.g. ganados "4" becomes "5". Then marks multiplayer stats as changed and,
     * unless the game was lost, submits the new leaderboard total.
     */
    private void ActualizarPuntuacion(String tipo) {
        int resultado = 0;
        String columna = "";

        CrearBaseDeDatos mDbHelper = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM puntMultij WHERE nom_juego=? AND nom_jugador =?", new String[]{nombreJuego, nombreMio});
        Juego puntos = null;
        // If several rows match, the last one read is the one updated from.
        if (c.moveToFirst()) {
            do {
                puntos = new Juego();
                puntos.setNom_juego(c.getString(1));
                puntos.setGanados(c.getString(2));
                puntos.setEmpatados(c.getString(3));
                puntos.setPerdidos(c.getString(4));

            } while (c.moveToNext());
        }
        c.close();
        if(puntos == null){
            db.execSQL("INSERT INTO puntMultij (" +
                    "nom_juego," +
                    "ganados," +
                    "empatados," +
                    "perdidos," +
                    "nom_jugador)" +
                    "VALUES (?," +
                    "'0'," +
                    "'0'," +
                    "'0'," +
                    "?" +
                    ")", new Object[]{nombreJuego, nombreMio});
            puntos = new Juego();
            puntos.setNom_juego(nombreJuego);
            puntos.setGanados("0");
            puntos.setEmpatados("0");
            puntos.setPerdidos("0");
        }

        // Aumento el contador para el juego.
        if(tipo.equals("ganado")){
            resultado = Integer.valueOf(puntos.getGanados()) + 1;
            columna = "ganados";
        } else if(tipo.equals("empatado")){
            resultado = Integer.valueOf(puntos.getEmpatados()) + 1;
            columna = "empatados";
        } else {
            resultado = Integer.valueOf(puntos.getPerdidos()) + 1;
            columna = "perdidos";
        }

        // The column name comes only from the three fixed names chosen above, so it is joined into
        // the statement while the values are bound.
        db.execSQL("UPDATE puntMultij SET " + columna + "=? WHERE nom_juego=? AND nom_jugador =?",
                new Object[]{String.valueOf(resultado), nombreJuego, nombreMio});
        db.close();

        actualizadoNotasMultijFalse();

        // Subo los datos a las clasificaciones de Google Play si el jugador gana o empata.
        if(!tipo.equals("perdido")){
            subirPuntuacionGPG();
        }
    }

    // Subir la puntuación a la clasificación de Google Play Games.
    private void subirPuntuacionGPG() {
        // Obtengo total puntos.
        int resultado = 0;
        CrearBaseDeDatos mDbHelper = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM puntMultij WHERE nom_jugador=?", new String[]{nombreMio});
        Juego puntos = null;
        if (c.moveToFirst()) {
            do {
                puntos = new Juego();
                puntos.setGanados(c.getString(2));
                puntos.setEmpatados(c.getString(3));
                resultado = resultado + (Integer.valueOf(puntos.getGanados()) * 300);
                resultado = resultado + (Integer.valueOf(puntos.getEmpatados()) * 100);

            } while (c.moveToNext());
        }
        c.close();
        db.close();

        // Uses the last signed-in account rather than the one stored in mSignedInAccount.
        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .submitScore(getString(R.string.leaderboard_multiplayer_ranking), resultado);
    }

    private void actualizadoNotasMultijFalse() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("not_multij_actualiz", false);
        editor.commit();
    }

    private void cargarAnuncio() {
        // Personalized ads only when the "personalizedAds" preference is "si"; otherwise the AdMob
        // "npa" extra set to "1" requests non-personalized ads.
        adView = (AdView)findViewById(R.id.ad_view);
        AdRequest adRequest = null;
        if (prefs.getString("personalizedAds", "").toString().equals("si")) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            // Anuncios no personalizados.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        adView.loadAd(adRequest);
    }

    private void AnuncioPantallaCompleta() {
        // Only requests the ad; it is shown later by mostrarAnuncioInterstitial at the end of a
        // game or on exit, and only if loading has finished by then.
        interstitialPedido = true;
        // Step 1 - Create an InterstitialAd
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
        // Step 2 - Create AdRequest to request an ad
        AdRequest adRequest = null;
        if (prefs.getString("personalizedAds", "").toString().equals("si")) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            // Anuncios no personalizados.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        interstitial.loadAd(adRequest);
    }

    private void mostrarAnuncioInterstitial() {
        try {
            // An ad still loading is skipped, and any exception while showing it is ignored.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception ex){
        }
    }

    // SONIDO
    private void cargarMusica() {
        // Starts and binds the music service only when the "Cancion" preference is on; playback
        // begins in onServiceConnected.
        boolean activar_musica = prefs.getBoolean("Cancion", true);
        if(activar_musica){
            startService(new Intent(ContenedorOnlineActivity2.this, MusicService.class));
            doBindService();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Playback starts as soon as the binder arrives; onResume restarts it later through the
        // same reference.
        mServ = ((MusicService.ServiceBinder) service).getService();

        mServ.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mServ = null;
    }

    public void doBindService() {
        // mIsBound is set right after the request so doUnbindService in onDestroy unbinds exactly
        // once.
        bindService(new Intent(ContenedorOnlineActivity2.this, MusicService.class), this, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    public void doUnbindService()
    {
        if(mIsBound)
        {
            unbindService(this);
            mIsBound = false;
        }
    }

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

    private double getScreenInches() {
        DisplayMetrics dm =getResources().getDisplayMetrics();
        double x,y,res;
        // Diagonal in inches from physical pixel densities: 1080 by 1920 at 440 dpi gives 2.45 and
        // 4.36 inches, and a diagonal of about 5.0.
        x=Math.pow(dm.widthPixels / dm.xdpi, 2);
        y=Math.pow(dm.heightPixels / dm.ydpi, 2);
        res=Math.sqrt(x + y);
        // Si se está utilizando el modo de compatibilidad hago el cálculo desde el otro lado.
        if(dm.widthPixels < 800 && res > 6.0){
            // Falls back to the logical densityDpi when a screen under 800 px wide reports more
            // than 6 inches.
            x=Math.pow((double) dm.widthPixels / dm.densityDpi, 2);
            y=Math.pow((double) dm.heightPixels / dm.densityDpi, 2);
            res=Math.sqrt(x + y);
        }
        return res;
    }

    private int dpToPx(int dp) {
        // Scales by the physical horizontal dpi over DENSITY_DEFAULT (160) rather than by the
        // logical density; 40 dp at 440 xdpi gives 40 * 2.75 = 110 px.
        float px = dp * (getApplicationContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    public static boolean getSonido(){
        return Sonido;
    }

    public static boolean getVibracion(){
        return Vibracion;
    }

    /**
     * Unbinds the music service when the activity is destroyed, using the flag set in
     * doBindService.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        doUnbindService();
    }

    @Override
    protected void onStop() {
        // Sending the app to the background ends the match and closes the screen, except while a
        // screen opened from here for a result is in front.
        if ( !pantallaExternaAbierta ) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            salirClicked(null);
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Restarts the music only when it is enabled and the service is already bound.
        super.onResume();
        // Reanuda la música si está activada.
        boolean activar_musica = prefs.getBoolean("Cancion", true);
        if(activar_musica){
            if(mServ != null){
                mServ.start();
            }
        }


    }

    /**
     * During a game, back asks for confirmation and leaves through salirClicked on yes; outside a
     * game it closes normally, stops any pending timer and fades out.
     */
    @Override
    public void onBackPressed() {
        if ( mPlaying ) {
            AlertDialog.Builder alertDialogBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(this);
            }

            alertDialogBuilder.setTitle(getString(R.string.atencion));
            alertDialogBuilder
                    .setMessage(getString(R.string.preg_salir))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if ( timer != null ) timer.cancel();
                            salirClicked(null);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // ninguna acción.
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            super.onBackPressed();
            if ( timer != null ) timer.cancel();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    // Método para las invitaciones.
    boolean shouldCancelGame(Room room) {
        return false;
    }
}
