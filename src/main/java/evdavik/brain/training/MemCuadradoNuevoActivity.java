/*
 * Runs a memory game on a 9x9 grid of square views. In each round the marked squares are hidden
 * for 800 ms, then redrawn with one new random square added, and the player must tap the square
 * added last. startGame resets state and calls CreateCuadrados; createCountDownTimer and
 * nuevoCuadrado then alternate, driven by each square's click listener and by delayed Handler
 * callbacks, until a wrong tap or a full grid calls terminarJuego. The shared fields nivel, timer,
 * tiempoResp, the two square lists and the counters decide which phase is active. After 3 seconds
 * mostrarPuntuacionFinal shows the result, writes totals to SQLite and, when signed in, sends
 * scores and achievements to Google Play Games.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
 * The activity is its own ServiceConnection, so binding the music service in doBindService calls
 * back into onServiceConnected and onServiceDisconnected below.
 */
public class MemCuadradoNuevoActivity extends BaseGameActivity implements ServiceConnection {
	
	/**
	 * The bold font is loaded into face and set on almost every label; the regular font goes into
	 * face2 and is used only for the explanation text in resizeObjects.
	 */
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	
	private Typeface face;
	private Typeface face2;
	
	private Animation animIn;
	private Animation animVibrar;
	
	private RelativeLayout rlPause;
	private RelativeLayout rlPanelDeJuego;
	private RelativeLayout rlBarraTiempo;
	private RelativeLayout rlJuegoFinalizado;
	private RelativeLayout rlprimerpunt;
	private TextView txtTiempo;
	private TextView txtPuntos;
	private Button btnJugar;
	private Button btnPause;
	private Button btnContinuarJugando;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private ProgressBar progressBar4;
	private ScrollView scrollComoJugar;
	private TextView txtCom_jugar;
	
	private TextView maxPunt;
	private TextView txtMaxPunt;
	private TextView precision;
	private TextView txtPrecision;
	private TextView nota;
	private TextView txtNota;
	private TextView correcto;
	private TextView txtCorrecto;
	private TextView incorrect;
	private TextView txtIncorrect;
	
	/**
	 * Counts correct taps in the current game; it is also the number shown in txtTiempo, and the
	 * final screen reports it.
	 */
	private int contCorrectas=0;
	/**
	 * Accumulated score: each correct tap adds 50 plus a time bonus. It feeds the grade, the
	 * records and both leaderboards.
	 */
	private int contPuntos=0;
	
	private boolean Vibracion;
	private boolean Sonido;
	/**
	 * Set by terminarJuego and cleared by startGame. onPause reads it to decide whether to flag a
	 * pause, and startGame reads it to decide whether to preload an interstitial.
	 */
	private boolean finalizado;
	/**
	 * Set on pause, including the pause forced by onPause. onResume uses it to bring the pause
	 * screen back instead of restarting the music.
	 */
	private boolean pausado=false;
	
	/**
	 * Non-null only while the marked squares are hidden and the 800 ms countdown runs.
	 * createCountDownTimer2 nulls it when a square is shown, so continuarJugando can tell which
	 * clock to resume.
	 */
	private CountDownTimer timer;
	/**
	 * Milliseconds left on the hidden-phase countdown at the last tick; continuarJugando restarts
	 * the countdown from this value.
	 */
	private long timeRemaining;
	/**
	 * Starts at 0 for the first preview square, becomes 1 when the first real round starts, and
	 * grows by one per correct tap. After k correct taps it is k + 1.
	 */
	private int nivel=1;
	/**
	 * Elapsed-realtime stamp of the last pause, used to shift the chronometer base so paused time
	 * is not counted.
	 */
	private long lastPause=0;
	/**
	 * Built in code and never added to the layout; only its base and start/stop are used, as a
	 * stopwatch for each answer.
	 */
	private Chronometer tiempoResp;
	/**
	 * Sum in milliseconds of every answer time, including the time spent on the final, failing
	 * turn, which terminarJuego adds.
	 */
	private long tiempoFinal = 0;
	private DisplayMetrics metrics;
	private double inches;
	private int PixelsHeight;
	private int PixelsWidth;
	
	/**
	 * All 81 squares in row-major order, so the square at row y, column x is at index y*9+x.
	 */
	private ArrayList<ImageView> listaCuadrados;
	/**
	 * Indices into listaCuadrados, stored as strings in the order they were marked. The last entry
	 * is always the square the player must tap.
	 */
	private ArrayList<String> listaCuadradosMarcados;
	
	//---AdMob---
    private AdView adView;
    private InterstitialAd interstitial;
    
    private SharedPreferences prefs;
    /**
     * Key for this game's rows in the puntuaciones and notas tables.
     */
    private String nom_juego = "mem_cuadr_nuevo";
    /**
     * Written into the database rows and reset to false at the end of mostrarPuntuacionFinal;
     * subirPuntuacionPlayGame sets it to true.
     */
    private boolean puntuacionSubida = false;

    /**
     * Stays null until the bound service connects, so every use of it checks for null first.
     */
    private MusicService mServ;
	private boolean mIsBound = false;

	//GOOGLE PLAY GAMES
	@Override
	public void onSignInFailed(){
	}
	@Override
	public void onSignInSucceeded(){
	}
    
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem_cuadrado_nuevo); 
        
	    // Shared by the settings reads here, the ad-personalisation check and the music checks in
	    // the lifecycle methods.
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);

	    //Si el usuario no ha activado el inicio de sesión automático significa que no se ha registrado en el servicio de Google Play Games
	    if (!prefs.getBoolean("Google_play", false)) {
	    	// With zero attempts the game helper makes no automatic sign-in, so isSignedIn stays
	    	// false and the Play Games steps in mostrarPuntuacionFinal are skipped.
	    	getGameHelper().setMaxAutoSignInAttempts(0);	//Evitar que se conecte automáticamente a Google Play Games
	    }
	    
	    // Both toggles are read once per activity, so a settings change only takes effect when the
	    // activity is created again.
	    Vibracion = prefs.getBoolean("Vibracion", true);
	    Sonido = prefs.getBoolean("Sonido", true);
	    
	    //TYPEFACE
	    face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
	    face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

	    //ANIMATION
	    animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
    	animVibrar = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vibrar_cuadrado2);
    	
	    scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
	    
	    //TEXTVIEW
	    txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
	    txtCom_jugar.setTypeface(face);
        
        btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);

		// The raw pixel sizes drive all sizing below and the grid square size in CreateCuadrados,
		// so they must be read before resizeObjects runs.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();
		metrics = getResources().getDisplayMetrics();
		
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
	    // The shadow radius and offsets are 1 dp each, converted to pixels with the screen
	    // density.
	    float scale = getResources().getDisplayMetrics().density;
	    txtTiempo.setShadowLayer(1 * scale, 1 * scale, 1 * scale, Color.BLACK);
		btnPause = (Button) findViewById(R.id.btnPause);	
		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(1 * scale, 1 * scale, 1 * scale, Color.BLACK);
		incorrect = (TextView) findViewById(R.id.incorrect);
		incorrect.setTypeface(face);
		txtIncorrect = (TextView) findViewById(R.id.txtIncorrect);
		txtIncorrect.setTypeface(face);
		precision = (TextView) findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision = (TextView) findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		correcto = (TextView) findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto = (TextView) findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);
		nota = (TextView) findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota = (TextView) findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		maxPunt = (TextView) findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt = (TextView) findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
	    // Runs after every view field is looked up, because it changes their layout params and
	    // text sizes.
	    resizeObjects();
	    cargarMusica();

	    //AdMob
        adView = (AdView) this.findViewById(R.id.ad_view);
        // Non-premium users get the banner. When the games-played counter is at 2, an interstitial
        // is also loaded now, so it can be shown when this game ends.
        if(!Premium.getPremium()){
	    	try{
	    		cargarAnuncio();
	    	}catch(Exception e){}
	    	// The counter goes 0, 1, 2; at 2 the end of the game shows the interstitial and resets
	    	// it to 0, so one game in three shows it.
	    	if(JuegosJugados.getVariable() == 2){
	    		try{
	    			AnuncioPantallaCompleta();  
	    		}catch(Exception e){}
	    	}
	    }
    }
	
	private void cargarAnuncio(){
		//AdMob
        adView = (AdView) this.findViewById(R.id.ad_view);
        //Anuncios personalizados solo si el usuario lo ha aceptado
        AdRequest adRequest;
    	// Only the exact stored value "si" selects personalised ads; a missing preference defaults
    	// to the empty string and gives non-personalised ads.
    	if(prefs.getString("personalizedAds", "").toString().equals("si")){
    		adRequest = new AdRequest.Builder().build();
    	}else{
    		Bundle extras = new Bundle();
            // The AdMob network extra "npa" = "1" asks for non-personalised ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    	}
		adView.loadAd(adRequest);
	}
	
	//AnuncioPantallaCompleta
	private void AnuncioPantallaCompleta() {
	    // A fresh InterstitialAd is built on each call, which replaces any earlier one held in the
	    // field.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
	    
	    AdRequest adRequest;
	    if(prefs.getString("personalizedAds", "").toString().equals("si")){
			adRequest = new AdRequest.Builder().build();
		}else{
			Bundle extras = new Bundle();
	        extras.putString("npa", "1");
	        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}	    
	    interstitial.loadAd(adRequest);
	}
	
	//MOSTRAR ANUNCIO PANTALLA COMPLETA
	private void mostrarAnuncioInterstitial(){
		try{
			// Shows the ad only if it has finished loading. A null field, when no interstitial was
			// ever created, throws, and the empty catch swallows it.
			if (interstitial.isLoaded()){
				interstitial.show();
	        }
		}catch(Exception e){}
    }
	
	private void cargarMusica(){
		//*********MUSICA********
	    if(prefs.getBoolean("Cancion", true)){
	    	Intent music = new Intent();
			music.setClass(this,MusicService.class);
			startService(music); 
			doBindService();
	    }
	    //*********MUSICA********
	}
	
	//Iniciar juego
    public void startGame(View view) {
    	// Replaying after a finished game preloads a new interstitial when the counter says this
    	// game will end with one.
    	if((finalizado) && (!Premium.getPremium())){
    		 if(JuegosJugados.getVariable() == 2){
    			 AnuncioPantallaCompleta();
    		 }
    	}
    	// nivel 0 makes the first nuevoCuadrado show a single preview square that cannot be
    	// tapped.
    	nivel=0;
    	contPuntos=0;
    	contCorrectas=0;
    	lastPause=0;
    	tiempoFinal = 0;
		btnPause.setClickable(true);
		finalizado = false;
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		// The text view is looked up again here; onPause later uses its visibility to tell whether
		// a game is in progress.
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
	    txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		// Clears any grid left from the last game before CreateCuadrados adds 81 new squares.
		rlPanelDeJuego.removeAllViews();
		txtTiempo.setText(String.valueOf(contCorrectas));
		// A new stopwatch for each game; createCountDownTimer2 resets its base whenever a square
		// is shown.
		tiempoResp = new Chronometer(this);
		CreateCuadrados();
	}
    
    private void CreateCuadrados(){
    	listaCuadrados = new ArrayList<ImageView>();
    	listaCuadradosMarcados = new ArrayList<String>();

    	// Each square is width/9.5 px and the gap is width/9 (integer division) minus width/9.5.
    	// For a width of 1080: square 113, gap int(120 − 113.68) = 6, so the last column starts at
    	// 8*119 = 952 and ends at 1065.
    	int tamanoCuadro = (int)(PixelsWidth/9.5);
    	int separacion = (int)((PixelsWidth/9)-(PixelsWidth/9.5));
    	
    	for(int y=0; y < 9; y++){
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tamanoCuadro,tamanoCuadro);
    		for(int x=0; x < 9; x++){
    			final ImageView im = new ImageView(this);
    			// The id concatenates row and column from 1 to 9, for example "11" for the
    			// top-left square and "99" for the bottom-right, giving unique two-digit numbers.
    			final String id = String.valueOf(y+1)+String.valueOf(x+1);
    			
	            im.setBackgroundResource(R.drawable.customshape_mem_cuadradonuevo_inicial);
	            im.setId(Integer.valueOf(id));
	            
	            //Margenes
	            params.setMargins((x*tamanoCuadro)+(x*separacion), (y*tamanoCuadro)+(y*separacion), 0, 0);
	            
	            // Absolute placement: the left margin is x*(square+gap) and the top margin is
	            // y*(square+gap) inside the RelativeLayout.
	            im.setLayoutParams(params);
	            // Disabled views get no click events, so only squares enabled by nuevoCuadrado can
	            // be tapped.
	            im.setEnabled(false);

			    im.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v){
						// Only the newest marked square carries the tag "ultimo". Tapping any
						// other enabled square, which must be an older marked one, goes to the
						// else branch and ends the game.
						if((im.getTag() != null) && (im.getTag().equals("ultimo"))){
							//Quitar listeners
							for(int i=0;i<listaCuadradosMarcados.size();i++){
								// Every marked square is disabled at once, so a second tap during
								// the 1200 ms pause cannot be counted.
								ImageView imView = listaCuadrados.get(Integer.valueOf(listaCuadradosMarcados.get(i)));
								imView.setEnabled(false);
							}
							contCorrectas++;
							// The answer time is measured from the chronometer base set when the
							// square was shown. Any pause is already subtracted by
							// continuarJugando moving the base.
							long tiempoTranscurrido = SystemClock.elapsedRealtime() - tiempoResp.getBase();
							tiempoFinal += tiempoTranscurrido;
							tiempoResp.stop();
							long tiempoLimite = 5000;	//La puntuación máxima la da si la respuesta se da en 0 segundos
							// The bonus is (5000 − elapsed)/15 when positive. For example, 2000 ms
							// gives 3000/15 = 200, and with the fixed 50 the tap scores 250. At
							// 5000 ms or more only the 50 is added.
							long tiempoRestante = tiempoLimite - tiempoTranscurrido;
							int puntBonusTiempo = 0;
							if(tiempoRestante>0){
								puntBonusTiempo = (int) (tiempoRestante/15);
							}
							
							int puntBonus = 50;
							contPuntos = contPuntos + puntBonus + puntBonusTiempo;
							// Moving nivel above 0 means the next createCountDownTimer hides the
							// squares and runs the countdown instead of jumping straight to
							// nuevoCuadrado.
							nivel++;
							txtTiempo.setText(String.valueOf(contCorrectas));
							
							//Sonido
							if(Sonido){
								// create can return null, so the null check guards the start. The
								// completion listener releases the player so each sound frees its
								// resources.
								final MediaPlayer player = MediaPlayer.create(MemCuadradoNuevoActivity.this, R.raw.correct);
								if (player != null) {
									player.start();
									player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						            	public void onCompletion(MediaPlayer mp){
						    				player.stop();
						    				player.release();
						            	}
						            });
								}
							}
							
							// A 1200 ms pause lets the player see the result before the squares
							// are hidden again.
							new Handler().postDelayed(new Runnable(){
		    				    public void run(){
		    				    	createCountDownTimer(-1);
		    				    }
		    				},1200);
						}else{
							//Quitar listeners
							im.startAnimation(animVibrar);
							// A wrong tap also disables every marked square, so no further taps
							// are processed while terminarJuego waits 3 seconds.
							for(int i=0;i<listaCuadradosMarcados.size();i++){
								ImageView imView = listaCuadrados.get(Integer.valueOf(listaCuadradosMarcados.get(i)));
								imView.setEnabled(false);
							}
							if(Sonido){
								final MediaPlayer player = MediaPlayer.create(MemCuadradoNuevoActivity.this, R.raw.wrong);
								if (player != null) {
									player.start();
									player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						            	public void onCompletion(MediaPlayer mp){
						    				player.stop();
						    				player.release();
						            	}
						            });
								}
							}
							if(Vibracion){
								Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								vibrator.vibrate(300);
							}
							// A wrong tap always ends the game; there are no extra lives.
							terminarJuego();
						}
					}
			    });
	            
	            listaCuadrados.add(im);
	            // The row's params object was just given to this square. A new one is built after
	            // each square, because sharing one object would give every square the same
	            // margins.
	            rlPanelDeJuego.addView(im);
	            
	            //Margenes
	            params = new RelativeLayout.LayoutParams(tamanoCuadro,tamanoCuadro);
	            
    		}
    	}
    	// For premium users on screens taller than 500 px, adds an empty view two squares tall
    	// starting at the top of the last row, so the panel reaches one square below the grid.
    	if((Premium.getPremium()) && (PixelsHeight > 500)){
    		ImageView im = new ImageView(this);
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tamanoCuadro,(tamanoCuadro*2));
        	//Margenes
            params.setMargins(0, (tamanoCuadro*8)+(separacion*8), 0, 0);
            im.setLayoutParams(params);
            rlPanelDeJuego.addView(im);
    	}
    	
    	// With nivel at 0 this calls nuevoCuadrado directly, with no countdown.
    	createCountDownTimer(-1);
    }
    
    private void createCountDownTimer(long nextTime){
		long duracion;
		// At nivel 0 only the preview square is shown. After that each round first resets the
		// marked squares to their plain look, so the player must remember them.
		if(nivel != 0){
			if(nextTime == -1){
				// −1 means a fresh 800 ms hide phase. Any other value comes from continuarJugando
				// and resumes the remaining time.
				duracion = 800;		//0'8 seg de inicio
			}else{
				duracion = nextTime;
			}
			
			for(int i=0;i<listaCuadradosMarcados.size();i++){
				ImageView im = listaCuadrados.get(Integer.valueOf(listaCuadradosMarcados.get(i)));
				im.setBackgroundResource(R.drawable.customshape_mem_cuadradonuevo_inicial);
				im.setEnabled(false);
			}
			
			// Ticks every millisecond, only so timeRemaining stays current if the player pauses;
			// onFinish moves on to the next square.
			timer = new CountDownTimer(duracion,1){
	    		public void onTick(long millisUntilFinished){
	    			timeRemaining = millisUntilFinished;
	    		}
	    		public void onFinish(){
	    			timer.cancel();
	    			//Cargaremos nuevo cuadrado a marcar
	    			nuevoCuadrado();
	    		}
	    	};
	    	timer.start();
		}else{
			//Cargaremos nuevo cuadrado a marcar
			nuevoCuadrado();
		}
    }
    
    /**
     * Picks a new square, shows the whole marked set and starts timing the answer. At nivel 0 it
     * also schedules the first real round.
     */
    private void nuevoCuadrado(){
    	//Cargamos nuevo cuadrado a marcar (uno que aún no esté marcado)
		Random random = new Random();
		int respuestaRandom;
		// Rerolls until it hits an index not yet marked. When all 81 squares are marked, the game
		// ends instead.
		if(listaCuadradosMarcados.size() >= listaCuadrados.size()){
			// Stops before the reroll loop, which could never end once all 81 indices are taken.
			terminarJuego();
			return;
		}
		// Rerolls until the index is not yet marked. Duplicates are checked as strings, matching
		// how indices are stored.
		do{
			respuestaRandom = random.nextInt(listaCuadrados.size());
		}while(listaCuadradosMarcados.contains(String.valueOf(respuestaRandom)));
		listaCuadradosMarcados.add(String.valueOf(respuestaRandom));
		// Every marked square is redrawn as selected, not only the new one, so the player sees the
		// whole set, including the target, at once.
		for(int i=0;i<listaCuadradosMarcados.size();i++){
			ImageView im = listaCuadrados.get(Integer.valueOf(listaCuadradosMarcados.get(i)));
			im.setBackgroundResource(R.drawable.customshape_mem_cuadradonuevo_selected);
			// In the preview round nothing is enabled, so the first square is only shown and
			// cannot be tapped.
			if(nivel == 0){
				im.setEnabled(false);
			}else{
				im.setEnabled(true);
			}
			// The tag moves to the newest square and is cleared on the others, so only one square
			// counts as correct.
			if(i == listaCuadradosMarcados.size()-1){
				im.setTag("ultimo");
			}else{
				im.setTag("");
			}
		}
		// Nulls timer and restarts the chronometer, which marks the start of the answer phase.
		createCountDownTimer2(-1);
		// After the preview, nivel becomes 1 and, 1200 ms later, the first hide-and-show round
		// begins.
		if(nivel == 0){
			nivel++;
			new Handler().postDelayed(new Runnable(){
				public void run(){
					createCountDownTimer(-1);
				}
			},1200);
		}
    }
    
    private void createCountDownTimer2(long nextTime){
    	// A null timer tells pause and resume that the answer phase is active, not the hide phase.
    	timer = null;
		
		//Cronometro
		tiempoResp.setBase(SystemClock.elapsedRealtime());
        tiempoResp.start();
    }
	
    //Pausar juego
	public void pausar(View view){
		// Clicks on the pause button are blocked until continuarJugando, so the pause screen
		// cannot be stacked.
		pausado = true;
		btnPause.setClickable(false);
		RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPantallaPause.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		if(timer != null){
	    	timer.cancel();
		}
		// The stamp is taken as the chronometer stops, so continuarJugando can add the exact
		// paused span to its base.
		lastPause = SystemClock.elapsedRealtime();
		tiempoResp.stop();
		if(mServ != null){
			mServ.pause();
		}
	}
	
	//Continuar Juago
	public void continuarJugando(View view){
		// Resumes whichever phase was running: the hide countdown with its remaining time, or the
		// answer stopwatch.
		pausado = false;
		btnPause.setClickable(true);
		RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPantallaPause.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		if(timer != null){
			createCountDownTimer(timeRemaining);
		}else{
			// Moving the base forward by the pause length removes it from the measured time. For
			// example, base 10000, paused at 12000 and resumed at 15000 gives base 13000, so 2000
			// ms of answer time remain on record at resume.
			tiempoResp.setBase(tiempoResp.getBase() + SystemClock.elapsedRealtime() - lastPause);
			tiempoResp.start();
		}
		// Music restarts only if enabled; a service that is not yet bound is skipped.
		if(prefs.getBoolean("Cancion", true)){
			if(mServ != null){
				mServ.start(); 
			}
		}
	}
	
	/**
	 * Ends the game: adds the last turn's time, stops input, and after 3 seconds clears the grid,
	 * updates the ad counter and shows results.
	 */
	private void terminarJuego() {
		// The failing turn is counted in tiempoFinal from its base until now, and so is the turn
		// cut short when all squares are used.
		long tiempoFCarga = SystemClock.elapsedRealtime() - tiempoResp.getBase();
		tiempoFinal = tiempoFinal + tiempoFCarga;
        tiempoResp.stop();
        finalizado = true;
        btnPause.setClickable(false);

		// The 3-second delay leaves the shake animation, sound and vibration visible before the
		// grid disappears.
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		        rlPanelDeJuego.removeAllViews();
		        if(!Premium.getPremium()){
			    	 // The interstitial is shown 50 ms later and the counter is reset to 0;
			    	 // otherwise the counter goes up by one.
			    	 if(JuegosJugados.getVariable() == 2){
			    			new Handler().postDelayed(new Runnable(){
								public void run(){
									mostrarAnuncioInterstitial();
									JuegosJugados jj = new JuegosJugados();
							    	jj.setNumJuegos(0);
								}
							},50);
			    	 }else{
			    		int numDeJuegos = JuegosJugados.getVariable();
			    		JuegosJugados jj = new JuegosJugados();
				    	jj.setNumJuegos(numDeJuegos + 1);
			    	 }
			     }
		        // Any exception while building the result screen is swallowed, so the activity
		        // stays open without the scores.
		        try{
		        	 mostrarPuntuacionFinal();
		        }catch(Exception e){}
		    }
		}, 3000);
	}
	
	private void mostrarPuntuacionFinal(){
		// On screens shorter than 400 px the banner is hidden to make room for the results.
		if(PixelsHeight < 400){
			adView.setVisibility(View.GONE);
		}

	    rlBarraTiempo.setVisibility(View.INVISIBLE);
	    
	    rlJuegoFinalizado.setVisibility(View.VISIBLE);
	    rlJuegoFinalizado.startAnimation(animIn);
		txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
		// The label shows nivel, which after k correct taps is k + 1, the number of turns
		// including the last one.
		txtIncorrect.setText(String.valueOf(nivel));
		txtCorrecto.setText(String.valueOf(contCorrectas));
		// Average seconds per correct answer is tiempoFinal/(nivel−1)/1000. For example, 3 correct
		// answers with tiempoFinal 7500 give 7500/3/1000 = 2.5 s.
		Double resultado = Double.valueOf(tiempoFinal) / Double.valueOf(nivel-1);	//obtenemos el tiempo por intento
		resultado = resultado/1000;
		// With no correct answers the divisor is 0, so the result is infinite or NaN, and "0 s" is
		// shown instead.
		if(resultado.isNaN() || resultado.isInfinite()){
			txtPrecision.setText("0 s");
		}else{
			DecimalFormat df1 = new DecimalFormat("#.##");
			txtPrecision.setText(df1.format(resultado)+" s");
		}
		
		// The three stat bars animate from full (1000) down to 0 when at least one answer was
		// right; otherwise they are set straight to full.
		if(contCorrectas != 0){
			progressBar1.setMax(1000);
	        ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1, 1000, 0);
	        anim1.setDuration(1500); //duración 1,5 segundos
	        progressBar1.startAnimation(anim1);
	        
	        progressBar2.setMax(1000);
	        ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 0);
	        anim2.setDuration(1500); //duración 1,5 segundos
	        progressBar2.startAnimation(anim2);
	        
	        progressBar3.setMax(1000);
	        ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, 0);
	        anim3.setDuration(1500); //duración 1,5 segundos
	        progressBar3.startAnimation(anim3);
		}else{
			progressBar1.setMax(100);
			progressBar1.setProgress(100);
			progressBar2.setMax(100);
			progressBar2.setProgress(100);
			progressBar3.setMax(100);
			progressBar3.setProgress(100);
		}

		// The grade is the score over 5000 times 10, capped at 10. For example, 1250 points gives
		// 2.5.
		Double notaFinal = contPuntos / Double.valueOf(5000) * 10.0;	//Los 5000 puntos es lo representable a la máxima calificación posible (el 10)
		if(notaFinal >= 10){
			notaFinal = 10.0;
		}
		 DecimalFormat df1 = new DecimalFormat("#.#");
		 // The bar uses the grade rounded to whole numbers: 2.5 rounds to 3, so bar 4 animates
		 // from 1000 to 1000 − 3*100 = 700.
		 long nFinal = Math.round(notaFinal);
		 txtNota.setText(df1.format(notaFinal));
		 progressBar4.setMax(1000);
		 ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000-(int)nFinal*100);
		 anim4.setDuration(1500); //duración 1,5 segundos
		 progressBar4.startAnimation(anim4);
		
			// Places the how-to-play panel below the results panel before showing it again.
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
			lp1.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
			scrollComoJugar.setLayoutParams(lp1);
			
			scrollComoJugar.setVisibility(View.VISIBLE);
			scrollComoJugar.startAnimation(animIn);

		// With no row yet for this player and game, the game counts as a trial: a row with max "0"
		// and zero games is inserted, and no record or average is computed.
		if(!JuegoJugado()){		
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego,"0",0,0,0,puntuacionSubida);
		}else{
			// recuperarPunt returns the last matching row, or null if none exists. The null case
			// inserts a first real row instead.
			Juego j = recuperarPunt(nom_juego);
			if(j != null){
				if(Integer.valueOf(j.getMax_puntuacion()) < contPuntos){
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					txtMaxPunt.setText(String.valueOf(contPuntos));
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				}else{
					maxPunt.setText(getString(R.string.max_puntuacion));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					txtMaxPunt.setText(j.getMax_puntuacion());
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
				}
				// The record is compared as an integer against the stored text. On a new record
				// the max is updated; otherwise the empty string tells ActualizarPuntuacion to
				// keep the old max.
				if(Integer.valueOf(j.getMax_puntuacion()).intValue() < contPuntos){
					ActualizarPuntuacion(nom_juego,String.valueOf(contPuntos),j.getJuegos_jugados() + 1,j.getPunt_total() + notaFinal,j.getPuntos_tot_juego() + contPuntos,puntuacionSubida);
				}else{
					ActualizarPuntuacion(nom_juego,"",j.getJuegos_jugados() + 1,j.getPunt_total() + notaFinal,j.getPuntos_tot_juego() + contPuntos,puntuacionSubida);
				}
			}else{
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				guardarPuntuacion(nom_juego,String.valueOf(contPuntos),1,notaFinal,contPuntos,puntuacionSubida);
			}
			
			// The count is read after the update above. Because the trial game stores zero, it
			// reaches 2 on the third finished game, which creates the initial average.
			int nveces = numJuegoJugado();
			if(nveces == 2){		//mostrar AlertDialog con la Media inicial! (Sacar media de las notas de este juego!)
				ActualizarMediaJuego(true);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle(getString(R.string.enhorabuena));
				builder1.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
				builder1.setCancelable(false);
				builder1.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id){
								dialog.cancel();
							}
				});
				
				// Because && binds tighter than ||, the dialog uses 12 sp text on any of three
				// small or dense screen cases: under 500 px tall above medium density, under 1000
				// px tall at xhigh or higher, or under 1000 px wide above 400 dpi.
				if((PixelsHeight < 500) && (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000) && (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000) && (metrics.densityDpi > DisplayMetrics.DENSITY_400)){
					AlertDialog alert1 = builder1.create();
					alert1.show();
					alert1.getWindow().getAttributes();
					TextView textView = (TextView) alert1.findViewById(android.R.id.message);
					// The message view is looked up only after show, because the dialog builds its
					// views then.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}else{
					AlertDialog alert = builder1.create();
					alert.show();
				}
			}else if(nveces > 2){	//Modificar la media_actual (Con el nuevo juego sumar la nota y dividir entre el número de ellos!)
				ActualizarMediaJuego(false);
			}
			actualizadoNotasFalse();
			//Servicios de Google Play
			if(isSignedIn()){
				//subir una puntuación!
				subirPuntuacionPlayGame();
				//Comprobar logros!
				comprobarLogros();
			}
		}
		// Resets the upload flag for the next game, so only the game just submitted was marked as
		// uploaded.
		puntuacionSubida = false;
	}
	
	/**
	 * Computes this game's average grade as punt_total/juegos_jugados from the puntuaciones row.
	 * With true it inserts a notas row using that value as both the initial and the current
	 * average; with false it updates only the current average.
	 */
	public void ActualizarMediaJuego(boolean si){
		CrearBaseDeDatos bd = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bd.getWritableDatabase();
		
		//Recuperamos concretamente los campos que nos interesan para realizar la operación de media
		Cursor cur = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'", null);
		Double media = 0.0;
		if (cur.moveToFirst()){
			int juegos = Integer.valueOf(cur.getString(0));	
			double puntTotal = Double.valueOf(cur.getString(1));
			// For example, punt_total 13.5 over 3 games gives an average of 4.5. With no row, the
			// average stays 0.0.
			media = puntTotal/juegos;
		}
		cur.close();
		if(media == 0.0){
			media = 0.0;
		}
		if(si){	//Insert al principio (Creamos la media_inicial)
			//INSTRUCCIÓN INSERT
			db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES ('"+nom_juego+"','"+media+"','"+media+"','"+puntuacionSubida+"','"+Jugador.getId_jugador()+"')");
			db.close();
		}else{	//Update siempre que se juegue!
			db.execSQL("UPDATE notas SET media_actual='"+media+"',nota_subida='"+puntuacionSubida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
			db.close();
		}
	}
	
	/**
	 * Inserts one puntuaciones row. Every value is written as quoted text, and subida is written
	 * as "true" or "false".
	 */
	public void guardarPuntuacion(String nom,String max_punt,int juegos,double punt_total,int puntos_tot_juego,boolean subida){
		//GUARDAR PUNTUACIÓN EN LA BBDD
		CrearBaseDeDatos bd = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bd.getWritableDatabase();
		
		//INSTRUCCIÓN INSERT
		db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES ('"+nom+"','"+max_punt+"','"+juegos+"','"+punt_total+"','"+puntos_tot_juego+"','"+subida+"','"+Jugador.getId_jugador()+"')");
		db.close();
	}
	
	public void ActualizarPuntuacion(String nom,String max_punt,int juegos,double punt_total,int puntos_tot_juego,boolean subida){
		CrearBaseDeDatos bd = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bd.getWritableDatabase();
		
		// An empty max_punt means the record was not beaten, so that column is left out of the
		// update.
		if(max_punt.equals("")){
			//INSTRUCCIÓN UPDATE without max_punt!
			db.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom+"'");
		}else{
			//INSTRUCCIÓN UPDATE
			db.execSQL("UPDATE puntuaciones SET max_punt='"+max_punt+"',juegos_jugados='"+juegos+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom+"'");
		}
		db.close();
	}
	
	/**
	 * Builds a Juego from the matching row by column position 1 to 6. If several rows match, the
	 * loop leaves the last one.
	 */
	private Juego recuperarPunt(String n){
		Juego j = null;
		CrearBaseDeDatos bd = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bd.getWritableDatabase();
		
		//SELECT
		Cursor cur = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+n+"'", null);
		if (cur.moveToFirst()){
			do{
				j = new Juego();
				j.setNom_juego(cur.getString(1));
				j.setMax_puntuacion(cur.getString(2));
				j.setJuegos_jugados(cur.getInt(3));
				j.setPunt_total(cur.getDouble(4));
				j.setPuntos_tot_juego(cur.getInt(5));
				// The upload flag is stored as text, so only the exact string "true" reads back as
				// true.
				j.setPunt_subida(cur.getString(6).equals("true"));
			}while(cur.moveToNext());
		}
		cur.close();
		db.close();
		return j;
	}
	
	/**
	 * Returns whether this player already has any puntuaciones row for this game. Both paths close
	 * the cursor and the database.
	 */
	private boolean JuegoJugado(){
		CrearBaseDeDatos bd = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bd.getWritableDatabase();
		
		//SELECT
		Cursor cur = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'", null);
		
		if(cur.moveToFirst()){
			cur.close();
			db.close();
			return true;	
		}else{
			cur.close();
			db.close();
			return false;
		}
	}
	
	private int numJuegoJugado(){
		int vecesJugadas = 0;
		CrearBaseDeDatos bd = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bd.getWritableDatabase();
		
		// SUM returns NULL when no rows match, so the null check keeps the count at 0.
		Cursor cur2 = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'", null);
		if(cur2.moveToFirst()){
			if(cur2.getString(0) != null){
				vecesJugadas = Integer.valueOf(cur2.getString(0));
			}
		}
		cur2.close();
		
		db.close();
		return vecesJugadas;
	}

	/**
	 * Sizes the views as fractions of the screen pixels, then picks text sizes and margins from
	 * three screen classes: large over 6.5 in, small or dense screens, and heights under 800 px,
	 * with a smaller set under 400 px.
	 */
	private void resizeObjects(){
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
	    ViewGroup.LayoutParams params1 = rlComoJugar.getLayoutParams();
	    params1.width = (int) (PixelsWidth*0.90);
	    
	    TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
	    txtExplicJuego.setTypeface(face2);
	    ViewGroup.LayoutParams p = txtExplicJuego.getLayoutParams();
	    p.width = (int) (PixelsWidth*0.75);
	    TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
	    txtNomJuego.setTypeface(face);
	    //Imagen grande
	    ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
	    ViewGroup.LayoutParams iparams1 = imgExplic.getLayoutParams();
        iparams1.width = (int) (PixelsWidth/1.5);
        ViewGroup.LayoutParams iparams2 = imgExplic.getLayoutParams();
        iparams2.height = (int) (PixelsWidth/2.5);
	    
	    ViewGroup.LayoutParams p3 = rlBarraTiempo.getLayoutParams();
	    p3.width = (int) (PixelsWidth*0.9);
	    
	    ViewGroup.LayoutParams p4 = rlprimerpunt.getLayoutParams();
	    p4.width = (int) (PixelsWidth*0.9);
	    
	    ViewGroup.LayoutParams p6 = txtPuntos.getLayoutParams();
	    p6.width = (int) (PixelsWidth*0.65);
	    p6.height = (int) (PixelsHeight*0.10);
	    
	    ViewGroup.LayoutParams paramJugar = btnJugar.getLayoutParams();
		// PixelsWidth/4 is integer division before the cast, so the Play button width is
		// floor(width/4)*2.1.
		double J1 = (double) (PixelsWidth/4);
	    paramJugar.width = (int) (J1*2.1);
	    btnJugar.getLayoutParams().height = PixelsWidth/6;
	    
	    btnPause.getLayoutParams().width = PixelsWidth/9;
	    btnPause.getLayoutParams().height = PixelsWidth/9;
	    
	    ViewGroup.LayoutParams p5 = rlPause.getLayoutParams();
	    p5.width = (int) (PixelsWidth*0.7);
	    rlPause.getLayoutParams().height = PixelsHeight/8;
	    
	    progressBar1.getLayoutParams().height = PixelsHeight/28;
	    progressBar2.getLayoutParams().height = PixelsHeight/28;
	    progressBar3.getLayoutParams().height = PixelsHeight/28;
	    progressBar4.getLayoutParams().height = PixelsHeight/28;
	    
	    // Both margin objects are the views' live params, so later setMargins calls change those
	    // views; txtPuntos is reassigned at the end.
	    RelativeLayout.LayoutParams margenes = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
	    RelativeLayout.LayoutParams margenes2 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
	    
	    if(inches > 6.5){
	    	margenes.setMargins(0, PixelsHeight/30, 0, 0);
		    margenes2.setMargins(0, PixelsHeight/20, 0, 0);	
		    
		    btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		    txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		    txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		    ViewGroup.LayoutParams paramsTxtTiempo = txtTiempo.getLayoutParams(); 		//para el ancho
	        double X1=0;
	        X1=(PixelsWidth)/4.5;
		    paramsTxtTiempo.width=(int)X1;
		    txtTiempo.getLayoutParams().height = PixelsWidth/8;
		    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		    incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
		    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
		    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
	    }else if((PixelsHeight < 500) && (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000) && (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000) && (metrics.densityDpi > DisplayMetrics.DENSITY_400)){
	    	RelativeLayout.LayoutParams paramJugar_margenes = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
	    	paramJugar_margenes.setMargins(0, 20, 0, 0);
	    	btnJugar.setLayoutParams(paramJugar_margenes);
	    	
	    	scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
	    	
	    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		    txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		    txtTiempo.getLayoutParams().width = PixelsWidth/4;
		    txtTiempo.getLayoutParams().height = PixelsWidth/7;
		    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		    incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	    }else if(PixelsHeight < 800){
	    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		    txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		    txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		    txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		    incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		    
		    if(PixelsHeight < 400){
		    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			    txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			    txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			    txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			    incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			    txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			    correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			    txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			    precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			    txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		    }
	    }
	    
	    // Applies after the branch above, so on short screens these sizes and margins override
	    // what any earlier branch set.
	    if(PixelsHeight < 800){
	    	RelativeLayout.LayoutParams paramJugar_margenes = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
	    	paramJugar_margenes.setMargins(0, 10, 0, 0);
	    	btnJugar.setLayoutParams(paramJugar_margenes);
	    	
	    	ViewGroup.LayoutParams params2 = btnJugar.getLayoutParams();
		    double X2=0;
		    X2=(PixelsWidth)/4;
		    params2.width = (int) (X2*1.8);
		    btnJugar.getLayoutParams().height = PixelsWidth/7;
		    
		    margenes.setMargins(0, PixelsHeight/45, 0, 0);
		    margenes2.setMargins(0, PixelsHeight/30, 0, 0);	
		    
		    ViewGroup.LayoutParams paramsTxtTiempo = txtTiempo.getLayoutParams(); 		//para el ancho
	        double X1=0;
	        X1=(PixelsWidth)/4.5;
		    paramsTxtTiempo.width=(int)X1;
		    txtTiempo.getLayoutParams().height = PixelsWidth/8;
		    if(PixelsHeight < 400){
		    	margenes.setMargins(0, PixelsHeight/50, 0, 0);
			    margenes2.setMargins(0, PixelsHeight/40, 0, 0);
			    imgExplic.getLayoutParams().width = PixelsWidth/3;
			    imgExplic.getLayoutParams().height = PixelsWidth/3;
			    
			    RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
			    parametros.setMargins(0, 0, 0, 0);
			    txtExplicJuego.setLayoutParams(parametros);
			    
			    RelativeLayout.LayoutParams parametros2 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
			    parametros2.setMargins(0, 10, 0, 0);
			    rlPanelDeJuego.setLayoutParams(parametros2);
			    
			    RelativeLayout.LayoutParams paramJugar_margenes2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			    paramJugar_margenes2.setMargins(0, 5, 0, 0);
			    btnJugar.setLayoutParams(paramJugar_margenes2);
		    }
	    }
	    // Reapplies the params to txtPuntos so its changed margins take effect.
	    txtPuntos.setLayoutParams(margenes);
	}
	
	/**
	 * Sets "not_actualiz" to false after each counted game; commit writes it synchronously.
	 */
	private void actualizadoNotasFalse(){
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
      	edit.putBoolean("not_actualiz", false);
      	edit.commit();
    }
    
    //Submit a puntuación!
	private void subirPuntuacionPlayGame(){
		//Enviar puntuación del jugador!
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_new_cell), contPuntos);
		// Marks the score as uploaded; mostrarPuntuacionFinal resets it to false at its end.
		puntuacionSubida = true;
	}
    
    /**
     * Sums puntos_tot_juego across all of this player's games, submits the total to the world
     * leaderboard, and unlocks each achievement whose threshold it reaches.
     */
    private void comprobarLogros(){
    	CrearBaseDeDatos bd = new CrearBaseDeDatos(MemCuadradoNuevoActivity.this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = bd.getWritableDatabase();
		
		//Calculamos los puntos totales del jugador
		int puntos_totales = 0;
		// Covers every game of the player, not just this one. SUM over no rows reads as 0 through
		// getInt.
		Cursor cur = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"'", null);
		if (cur.moveToFirst()) {
			puntos_totales = cur.getInt(0);
		}
		cur.close();
		db.close();
		
		//Enviar puntuación total al ranking mundial!
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), puntos_totales);
		
		//Comprobar logros (cada umbral alcanzado desbloquea el suyo)
		if(puntos_totales >= 100000){
			// The checks are independent, not else-if, so 600000 points unlocks the first three
			// achievements.
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
		}
		if(puntos_totales >= 250000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
	    }
		if(puntos_totales >= 500000){
	    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
	    }
		if(puntos_totales >= 1000000){
	    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
	    }
		if(puntos_totales >= 2000000){
	    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
	    }
    }
	
	/**
	 * Both size helpers read the default display's current metrics, so the values follow the
	 * orientation at the time of the call.
	 */
	private int getPixelsWidth(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		return width;
	}
	
	private int getPixelsHeight(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		return height;
	}
	
	/**
	 * Screen diagonal in inches: the square root of (width/xdpi)² + (height/ydpi)². For example,
	 * 720x1280 at 320 dpi gives √(2.25² + 4²) ≈ 4.59.
	 */
	private double getScreenInches(){
		double screenInches;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenInches = Math.sqrt(Math.pow(dm.widthPixels/dm.xdpi, 2) + Math.pow(dm.heightPixels/dm.ydpi, 2)); 
	    // When a screen under 800 px wide computes as over 6 in, the size is recomputed with the
	    // density bucket densityDpi instead of the measured xdpi and ydpi.
	    if((dm.widthPixels < 800) && (screenInches > 6)){
	    	//Buscamos otro cálculo
	    	double inchesX = (double) dm.widthPixels/dm.densityDpi;
	    	double inchesY = (double) dm.heightPixels/dm.densityDpi;
	    	screenInches = Math.sqrt(Math.pow(inchesX, 2) + Math.pow(inchesY, 2)); 
	    }
	    return screenInches;
	}

	/**
	 * Stops both clocks, advances or resets the interstitial counter the same way terminarJuego
	 * does, then closes with a fade.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		if(timer != null){
	    	timer.cancel();
		}
		if(tiempoResp != null){
			lastPause = SystemClock.elapsedRealtime();
			tiempoResp.stop();
		}
		
		// Leaving mid-game also counts as a played game for the ad counter. When the ad is shown,
		// the count of ads shown goes up as well.
		if(!Premium.getPremium()){
			if(JuegosJugados.getVariable() == 2){
				new Handler().postDelayed(new Runnable(){
					public void run(){
						mostrarAnuncioInterstitial();
						JuegosJugados jj = new JuegosJugados();
						jj.setNumJuegos(0);
						jj.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1);
					}
				},50);
			}else{
				int numDeJuegos = JuegosJugados.getVariable();	//Sumamos 1 juego jugado
				JuegosJugados jj = new JuegosJugados();
				jj.setNumJuegos(numDeJuegos + 1);
			}
		}
		
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Stops both clocks and pauses the music; a game still in progress is flagged so onResume can
	 * show the pause screen.
	 */
	@Override
    protected void onPause() {
		super.onPause();
		if(timer != null){
	    	timer.cancel();
		}
		if(tiempoResp != null){
			lastPause = SystemClock.elapsedRealtime();
			tiempoResp.stop();
		}
		// A game counts as in progress when it has not finished and the how-to-play text is
		// hidden, which startGame does.
		if((!finalizado) && (!txtCom_jugar.isShown())){
			pausado = true;
		}
		if(mServ != null){
			mServ.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// performClick runs pausar, which shows the pause screen and leaves the clocks stopped
		// until the player continues.
		if(pausado){
			btnPause.performClick();
		}
		if(!pausado){
			//*********MUSICA******** (arrancar)
		    if(prefs.getBoolean("Cancion", true)){
		    	if(mServ != null){
			    	mServ.start(); 
		    	}
		    }
		    //*********MUSICA********
		}
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Stores the service from its binder and starts the music at once on connection.
		mServ = ((MusicService.ServiceBinder)service).getService();
		mServ.start(); 
		
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;
	}
	
	/**
	 * mIsBound is set on request, before the connection callback, so doUnbindService unbinds even
	 * if the service never connected.
	 */
	public void doBindService(){
		bindService(new Intent(this,MusicService.class), this, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}
	
	public void doUnbindService(){
		if(mIsBound){
			unbindService(this);
			mIsBound = false;
		} 
	}

	/**
	 * Unbinds after the superclass call; the flag keeps a second unbind from running.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		doUnbindService(); 
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	/**
	 * Animates a progress bar linearly between two values. For example, from 1000 to 700 at
	 * interpolated time 0.5 gives 850.
	 */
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
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }
	}

}
