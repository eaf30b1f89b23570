/*
 * Runs a one-minute timed reaction game. Each round shows one of six prompt images, and the player
 * taps one of three choice buttons: a match scores +50 and a miss costs 100, with the total
 * floored at zero. startGame draws the first prompt and starts a CountDownTimer, and each choice
 * handler scores, animates feedback and draws the next prompt. When time runs out, finalizar fades
 * a time-up layer and then calls mostrarPuntuacionFinal, which computes precision and a 0–10
 * grade, animates four progress bars, records results in the SQLite tables puntuaciones and notas,
 * and pushes scores and achievements to Google Play Games when signed in. Shared fields hold the
 * counters, the remaining time and the pause state; a bound MusicService plays music that follows
 * pause and resume, and banner and interstitial ads load unless Premium.getPremium() is true.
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
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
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
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Implements ServiceConnection itself, so the activity is the callback object passed to
 * bindService and receives the MusicService binder in onServiceConnected.
 */
public class AgudPapTijeraActivity extends BaseGameActivity implements ServiceConnection {
	
	private SharedPreferences prefs;
	private Button btnJugar,btnContinuarJugando,btnPause;
	private TextView tvPunt,txtTiempo,txtTiempoFinalizado,txtPuntos,txtIncorrect;
	private TextView correcto,txtCorrecto,incorrect,precision,txtPrecision,nota,txtNota,maxPunt,txtMaxPunt,txtCom_jugar;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private RelativeLayout rlPanelDeJuego,rlBarraTiempo,rlJuegoFinalizado,rlTiempoTerminado,rlprimerpunt,rlPause;
	private ImageView imgPregunta;
	/**
	 * A new instance is created on every start and resume, and cancel only stops the current one,
	 * which is why pausing relies on timeRemaining to continue later.
	 */
	private CountDownTimer timer;
	/**
	 * Per-round tallies, reset by createCountDownTimer at each start and read by
	 * mostrarPuntuacionFinal; the choice handlers keep contPuntos at or above zero.
	 */
	private int contFallos = 0;
	private int contCorrectas = 0;
	private int contPuntos = 0;
    /**
     * resultado holds the answer code the current prompt expects (1, 2 or 3, matched by
     * piedraSelected, papelSelected and tijeraSelected); preguntaAnterior holds the last prompt
     * number 1–6 so the next draw differs, with 0 meaning no previous prompt.
     */
    private int resultado,preguntaAnterior;
    private Animation animTiempoTerminado,animIn,animFadeout2,animAciertos;
    private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
    private boolean Vibracion;
    private boolean Sonido;
	private ScrollView scrollComoJugar;
	/**
	 * True from finalizar until the next startGame; onPause uses it to tell a finished round from
	 * one in progress, and startGame uses it to decide whether to reload the interstitial.
	 */
	private boolean finalizado;
	/**
	 * Set while the pause screen should be up; onResume reads it to reopen the pause screen
	 * instead of restarting the music.
	 */
	private boolean pausado = false;
	/**
	 * Milliseconds left at the last timer tick; continuarJugando builds a fresh timer from this
	 * value.
	 */
	private long timeRemaining; 
	/**
	 * Full round length handed to cuentaAtras by createCountDownTimer.
	 */
	private int tiempoDeJuego = 60000; //1 minuto
	private int PixelsWidth;
	private int PixelsHeight;
	private DisplayMetrics metrics; 
	private double inches;
	private AdView adView;
	private InterstitialAd interstitial;
	/**
	 * Key that identifies this game's rows in the puntuaciones table.
	 */
	private String nom_juego = "agu_pap_tijera";
	/**
	 * Becomes true once this round's score is submitted to Play Games and is reset to false at the
	 * end of mostrarPuntuacionFinal; its value is written into the punt_subida and nota_subida
	 * columns.
	 */
	private boolean puntuacionSubida = false;
	private MusicService mServ;
	/**
	 * Lets doUnbindService call unbindService only after doBindService has requested a binding.
	 */
	private boolean mIsBound = false;
	private Typeface face,face2;

	/**
	 * Loads preferences, fonts and animations, looks up the views the game uses, sizes them from
	 * the screen metrics, starts music and, for non-premium users, loads the banner and possibly
	 * an interstitial. The view lookups and the screen size fields must be set before
	 * resizeObjects runs, because it reads all of them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agud_pap_tijera);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When the user has not opted into Google Play, setting zero auto sign-in attempts stops
		// the base game helper from connecting by itself.
		if (!prefs.getBoolean("Google_play",false)){
			getGameHelper().setMaxAutoSignInAttempts(0);	
		}	
		Vibracion = (prefs.getBoolean("Vibracion",true));
		Sonido = (prefs.getBoolean("Sonido",true));
		face=Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2=Typeface.createFromAsset(getAssets(), LOCATION_PATH2);	
		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animAciertos= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar= (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar = (Button)findViewById(R.id.btnJugar); 
		btnJugar.setTypeface(face);
		tvPunt = (TextView)findViewById(R.id.tvPunt); 
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();
		metrics = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams parametrosPunt= (RelativeLayout.LayoutParams)tvPunt.getLayoutParams();
		// Top margin of one ninth of the screen height; on a 1920 px tall screen the points popup
		// sits 213 px down.
		parametrosPunt.setMargins(0, (PixelsHeight/9), 0, 0);
		tvPunt.setLayoutParams(parametrosPunt);
		rlPause = (RelativeLayout)findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout)findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo = (RelativeLayout)findViewById(R.id.rlBarraTiempo);
		txtTiempo = (TextView)findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		// One density-independent pixel converted to pixels and used as blur radius and both
		// offsets of the text shadow; at density 3.0 that is 3 px.
		final float sombra1= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(sombra1, sombra1, sombra1, Color.BLACK);
		btnPause = (Button)findViewById(R.id.btnPause);
		imgPregunta = (ImageView)findViewById(R.id.imgPregunta);
		btnContinuarJugando= (Button)findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		rlJuegoFinalizado = (RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout)findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado = (RelativeLayout)findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado= (TextView)findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		txtPuntos = (TextView)findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(sombra1, sombra1, sombra1, Color.BLACK);
		incorrect= (TextView)findViewById(R.id.incorrect);
		incorrect.setTypeface(face);
		txtIncorrect= (TextView)findViewById(R.id.txtIncorrect);
		txtIncorrect.setTypeface(face);
		precision= (TextView)findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision= (TextView)findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		correcto= (TextView)findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto= (TextView)findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);
		nota= (TextView)findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota= (TextView)findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		maxPunt = (TextView)findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt = (TextView)findViewById(R.id.txtMaxPunt); 
		txtMaxPunt.setTypeface(face);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
		resizeObjects();// Redimensionar objetos	
		cargarMusica();
		adView=(AdView) findViewById(R.id.ad_view);
		//SI NO ES PREMIUM, CARGA EL ANUNCIO DE ABAJO
		if(!Premium.getPremium()){
			// Ad loading errors are caught and ignored so a failure there does not stop onCreate.
			try{
				cargarAnuncio();
			}catch(Exception e){
			}
			// The interstitial is preloaded here only when the shared counter already reads 2, the
			// same value at which finalizar and onBackPressed show it.
			if(JuegosJugados.getVariable()==2){ //Si se ha jugado el numero de veces necesario, se carga el anuncio a pantalla completa
				try{
					AnuncioPantallaCompleta();
				}catch(Exception e){
				}
			}
		}	
	}
	
	/**
	 * Chooses the request from the personalizedAds preference: only the exact string "si" gives a
	 * plain request; any other value, including an absent key, adds the npa=1 network extra, which
	 * asks AdMob for non-personalized ads.
	 */
	private void cargarAnuncio(){
		if(prefs.getString("personalizedAds", "").toString().equals("si")){
			//Anuncio con datos personalizados
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}else{
			//Anuncio sin datos personalizados
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			adView.loadAd(adRequest);
		}
	}
		  
	/**
	 * Creates a fresh InterstitialAd on each call and starts loading it with the same
	 * personalization rule as cargarAnuncio; it is displayed later by mostrarAnuncioInterstitial
	 * once isLoaded reports true.
	 */
	private void AnuncioPantallaCompleta(){
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));	
		if(prefs.getString("personalizedAds", "").toString().equals("si")){
			//Anuncio con datos personalizados
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}else{
			//Anuncio sin datos personalizados
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			interstitial.loadAd(adRequest);
		}
	}
	
	/**
	 * Shows the interstitial only if it has finished loading; if no load was ever triggered,
	 * interstitial is null and the resulting exception is caught, so the call does nothing.
	 */
	private void mostrarAnuncioInterstitial(){
		try{
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}catch(Exception e){		
		}	
	}
	
	/**
	 * Music is started and bound only when the Cancion preference is on, which it is by default;
	 * playback itself begins in onServiceConnected.
	 */
	private void cargarMusica(){
		if(prefs.getBoolean("Cancion",true)){
			startService(new Intent(this, MusicService.class));
			doBindService();
		}
	}
	
	/**
	 * Resets the three counters and shows the play panel and time bar before starting the
	 * full-length countdown, so each round begins from zero.
	 */
	private void createCountDownTimer(){
		contFallos=0;
		contCorrectas=0;
		contPuntos=0;
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		cuentaAtras(tiempoDeJuego);
	}
	
	/**
	 * Starts a CountDownTimer over the given milliseconds with a 1 ms tick interval; the same path
	 * serves a full round and a resume from timeRemaining.
	 */
	private void cuentaAtras(long milisegundos){
		timer = new CountDownTimer(milisegundos,1) {

			public void onTick(long millisUntilFinished) {
				// Splits the remaining time into minutes and seconds; 59999 ms gives 59 s and 0
				// min, shown as 00:59, and 7400 ms gives 0 min and 7 s, padded to 00:07.
				long seconds = millisUntilFinished / 1000;
				long minutes = seconds / 60;
				seconds = seconds - (minutes * 60);
				if(seconds < 10){ 
					txtTiempo.setText("0"+minutes+":0"+String.valueOf(seconds));
				}else{
					txtTiempo.setText("0"+minutes+":"+String.valueOf(seconds));
				}
				// Recorded on every tick so that a pause can resume from this point rather than
				// from the full round.
				timeRemaining = millisUntilFinished;			    
			}

			// Plays the wrong-answer sound and a 300 ms vibration, each gated by its own
			// preference, then hands over to finalizar to close the round.
			public void onFinish() {
				timer.cancel();
				if(Sonido){
					MediaPlayer mp =MediaPlayer.create(AgudPapTijeraActivity.this,R.raw.wrong);
					if (mp != null) {
					    mp.start();
					    // Each MediaPlayer releases itself when playback completes, since no field
					    // keeps a reference to it.
					    mp.setOnCompletionListener(new OnCompletionListener() {
					        public void onCompletion(MediaPlayer mp) {
					            mp.stop();
					            mp.release();
					        }
					    }); 
					}
				}
				if(Vibracion){
			        Vibrator v = (Vibrator) AgudPapTijeraActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
			        v.vibrate(300);     
				}
		        finalizar();
			}
		}.start();
	}
	
	/**
	 * Fills the results panel and stores the round. Precision is correct answers over all answers
	 * rounded to a whole percent, so 14 correct and 6 wrong give 70%. The grade scales points so
	 * that 2750 maps to 10, capped at 10. Stored stats are then created or updated, and from the
	 * second stored round on the averages in notas and the Play Games submissions follow.
	 */
	private void mostrarPuntuacionFinal(){
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);	
		txtPuntos.setText(getString(R.string.pts_finalizado)+ ": "+String.valueOf(contPuntos));
		txtIncorrect.setText(String.valueOf(contFallos));
		txtCorrecto.setText(String.valueOf(contCorrectas));	
		int intentos = contCorrectas + contFallos;
		int CorrecTotal= contCorrectas; 
		// With no answers this is 0 divided by 0.0, which is NaN; Math.round of NaN yields 0, so
		// the label reads 0% while the else branch below fills the bars.
		Double porcentaje = (CorrecTotal/((double)intentos))*100; //100 es el total
		int porcEntero= (int) Math.round(porcentaje);
		txtPrecision.setText(String.valueOf(porcEntero)+"%");
		if(intentos!=0){
			// The bars count in hundredths of an answer and animate from full downward: with 20
			// answers and 6 wrong, progressBar1 runs from 2000 to 1400 (correct share) and
			// progressBar2 from 2000 to 600 (wrong share).
			progressBar1.setMax(intentos*100);
			ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, intentos*100, ((intentos*100)-(contFallos*100)));
			anim.setDuration(1500);
			progressBar1.startAnimation(anim);	
			progressBar2.setMax(intentos*100);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, intentos*100, ((intentos*100)-(contCorrectas*100)));
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);	
			// progressBar3 uses a 0–1000 scale and stops at 1000 minus ten times the percentage,
			// so 70% ends at 300.
			progressBar3.setMax(1000);
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, (1000-(porcEntero*10)));
			anim3.setDuration(1500);
			progressBar3.startAnimation(anim3);
		}else{
			//No ha respondido a ninguna pregunta. Se da igualmente el 100%
			progressBar1.setMax(100);
			progressBar1.setProgress(100);
			progressBar2.setMax(100);
			progressBar2.setProgress(100);
			progressBar3.setMax(100);
			progressBar3.setProgress(100);
		}
		double pts_finalizar = contPuntos; //Puntuacion final de la partida
		// Grade out of 10: 1400 points gives 1400/2750*10 ≈ 5.09, displayed as 5.1 by the #.#
		// format; any score of 2750 or more is capped at 10.
		double puntuacion_finalizar = pts_finalizar/2750*10;			
		if(puntuacion_finalizar>=10){
			puntuacion_finalizar=10;
		}
		DecimalFormat df = new DecimalFormat("#.#");			
		// The rounded grade drives progressBar4, so 5.09 rounds to 5 and that bar animates from
		// 1000 to 500.
		int numfinalporc= (int) Math.round(puntuacion_finalizar);
		txtNota.setText(df.format(puntuacion_finalizar));
		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, (1000-(numfinalporc*100)));
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);	
		// Anchors the instructions scroll view below the results panel before revealing it, so the
		// two do not overlap.
		RelativeLayout.LayoutParams parametros= (RelativeLayout.LayoutParams)scrollComoJugar.getLayoutParams();
		parametros.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado); 
		scrollComoJugar.setLayoutParams(parametros);	
	    scrollComoJugar.setVisibility(View.VISIBLE);
	    scrollComoJugar.startAnimation(animIn);
	    // With no stored row for this game, only a placeholder row with zero games and zero totals
	    // is inserted, so this round adds nothing to the totals and skips the averages and Play
	    // Games steps in the else branch.
	    if (!JuegoJugado()){
	    	//No hay puntuaciones guardadas de este juego
	    	maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
	    	guardarPuntuacion(nom_juego, "0", 0, 0, 0, puntuacionSubida);
	    }else{
	    	Juego juego = recuperarPunt(nom_juego);
	    	//Comprobar si el juego ha batido un nuevo record o no
	    	if (juego!=null){
	    		// If the stored maximum is below this round's points, the record label and value
	    		// turn gold and the new maximum is saved; otherwise the stored maximum is shown,
	    		// and passing an empty string to ActualizarPuntuacion leaves max_punt unchanged.
	    		// In both cases games played, grade sum and point sum each grow by this round's
	    		// values.
	    		if ((Integer.valueOf(juego.getMax_puntuacion()).intValue())<contPuntos){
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
		    	if ((Integer.valueOf(juego.getMax_puntuacion()).intValue())<contPuntos){
		    		ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), (juego.getJuegos_jugados()+1), (juego.getPunt_total()+puntuacion_finalizar), (juego.getPuntos_tot_juego()+contPuntos), puntuacionSubida);
		    	}else{
		    		ActualizarPuntuacion(nom_juego, "", (juego.getJuegos_jugados()+1), (juego.getPunt_total()+puntuacion_finalizar), (juego.getPuntos_tot_juego()+contPuntos),puntuacionSubida);
		    	}
	    	}else{
	    		//Este juego es la primera vez que se juega
	    		maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));	
	    		guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, puntuacion_finalizar, contPuntos,puntuacionSubida);
	    	}
	    	// Sum of juegos_jugados read after the update above: the second counted round stores
	    	// the initial average in notas and shows a congratulation dialog, and every later
	    	// round refreshes the current average.
	    	int num_juegos_jugados = numJuegoJugado();
	    	if(num_juegos_jugados==2){ //Al llegar a dos partidas jugadas, se guarda la media inicial
				ActualizarMediaJuego(true); //Primero se recoje la media inicial
				AlertDialog.Builder alertbox = new AlertDialog.Builder(AgudPapTijeraActivity.this);
				alertbox.setTitle(getString(R.string.enhorabuena));
		        alertbox.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
		        alertbox.setCancelable(false); 
			    //Evento si pulsa el boton OK
		        alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
		        	public void onClick(DialogInterface arg0, int arg1) {
			        	arg0.cancel();
			        }
			    });
		        // Same small-screen test as in resizeObjects; on those screens the dialog has to
		        // be shown first so that its message view exists and can be shrunk to 12sp.
		        if ((PixelsHeight<500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth()<1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
		        	//Dispositivos LDPI o pequeños
			        AlertDialog alertDialog = alertbox.create();
			        alertDialog.show();
			        alertDialog.getWindow().getAttributes();
			        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
			        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		        }else{
		        	//Dispositivos con buena resolucion de pantalla
		        	AlertDialog alert = alertbox.create();
			        alert.show();
		        }
			}else if(num_juegos_jugados>2){
				//Actualizar la media actual
				ActualizarMediaJuego(false);
			}
	    	// Sets the not_actualiz preference to false after this game's stats change.
	    	actualizadoNotasFalse();
	    	//COMPRUEBA SI EL USUARIO HA INICIADO SESION O NO
			if(isSignedIn()){
				subirPuntuacionPlayGame();
				comprobarLogros();
			}    	
	    }
	    // Cleared so the next round starts with the flag off.
	    puntuacionSubida = false;
	}
	
	/**
	 * Starts a round from the instructions or results screen. It hides both panels and clears
	 * their pending animations so they stay hidden, shows the banner, and resets preguntaAnterior
	 * to 0 so any of the six prompts may come first, then draws a prompt and starts the clock.
	 * After a finished round, non-premium users get a new interstitial load when the counter reads
	 * 2.
	 */
	public void startGame(View v) {  
		if(finalizado && !Premium.getPremium()){
			if(JuegosJugados.getVariable()==2){ //Si toca, cargar anuncio pantalla completa
				AnuncioPantallaCompleta();	
			}
		}
		btnPause.setClickable(true);
		finalizado=false;
		rlTiempoTerminado.clearAnimation();
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlTiempoTerminado.setVisibility(View.GONE);
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar = (TextView)findViewById(R.id.txtCom_jugar); 
		txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout rl_ComoJugar= (RelativeLayout)findViewById(R.id.rlComoJugar);
		rl_ComoJugar.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
		//El juego comienza	
		preguntaAnterior=0;
		generarPregunta();
		createCountDownTimer();
	}
		
	/**
	 * Cancels the running timer, leaving timeRemaining at its last tick, pauses the music and
	 * swaps the play panel for the pause screen; the pause button stays unclickable until play
	 * continues.
	 */
	public void pausar(View v){
		pausado = true;
		btnPause.setClickable(false);
		RelativeLayout rl_PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rl_PantallaPause.setVisibility(View.VISIBLE); 
		rlPanelDeJuego.setVisibility(View.GONE);
		if(timer!=null){
			timer.cancel();
		}
		if(mServ!=null){
			mServ.pause();
		}
	}
	
	/**
	 * Reverses pausar: builds a new timer from timeRemaining and restarts the music only if the
	 * Cancion preference is on and the service is connected.
	 */
	public void continuarJugando (View v){
		pausado = false;
		btnPause.setClickable(true);
		RelativeLayout rl_PantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rl_PantallaPause.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);	
		cuentaAtras(timeRemaining);
		if(prefs.getBoolean("Cancion",true)){
			if(mServ!=null){
				mServ.start();
			}
		}
	}
	
	/**
	 * Draws a prompt number from 1 to 6, redrawing until it differs from preguntaAnterior, then
	 * shows its image and sets resultado to the code of the button that answers it. Prompts map to
	 * codes as 1→2, 2→3, 3→1, 4→3, 5→1 and 6→2, so each answer code is correct for exactly two
	 * prompts.
	 */
	private void generarPregunta(){
		int min = 1;
	    int max = 6;
	    int numero_aleatorio;
	    //Busca un numero aleatorio diferente al anterior
		do{
			Random rand = new Random();
			// nextInt(6) yields 0–5, which the shift by min turns into 1–6.
			numero_aleatorio = rand.nextInt((max - min) + 1) + min;
		}while(numero_aleatorio==preguntaAnterior);
		if(numero_aleatorio==1){
			imgPregunta.setImageResource(R.drawable.ganar_piedra);
			resultado=2;	
			preguntaAnterior=1;
		}else if(numero_aleatorio==2){
			imgPregunta.setImageResource(R.drawable.ganar_papel);
			resultado=3;	
			preguntaAnterior=2;
		}else if(numero_aleatorio==3){
			imgPregunta.setImageResource(R.drawable.ganar_tijera);
			resultado=1;
			preguntaAnterior=3;
		}else if(numero_aleatorio==4){
			imgPregunta.setImageResource(R.drawable.perder_piedra);
			resultado=3;
			preguntaAnterior=4;
		}else if(numero_aleatorio==5){
			imgPregunta.setImageResource(R.drawable.perder_papel);
			resultado=1;
			preguntaAnterior=5;
		}else if(numero_aleatorio==6){
			imgPregunta.setImageResource(R.drawable.perder_tijera);
			resultado=2;
			preguntaAnterior=6;
		}	
	}
		 		
	/**
	 * Answer handler for code 1. A match adds 50 points and plays the correct sound; a miss counts
	 * a failure, removes 100 points floored at zero, plays the wrong sound and vibrates for 200
	 * ms. In every case the popup animates and a new prompt is drawn at once.
	 */
	public void piedraSelected(View v) {
		if(resultado==1){
			contCorrectas++;
			contPuntos += 50;
			tvPunt.setTextColor(Color.GREEN);
			tvPunt.setText("50");
			if(Sonido){
				MediaPlayer mp =MediaPlayer.create(this,R.raw.correct);
				if (mp != null) {
				    mp.start();
				    mp.setOnCompletionListener(new OnCompletionListener() {
				        public void onCompletion(MediaPlayer mp) {
				            mp.stop();
				            mp.release();
				        }
				    }); 
				} 
			}
		}else{
			contFallos++;
			tvPunt.setTextColor(Color.RED);
			// At zero nothing is taken and 0 is shown; otherwise -100 is shown even when less can
			// be removed, so at 50 points the total drops to 0.
			if (contPuntos==0){
				tvPunt.setText("0");
			}else{
				tvPunt.setText("-100");
				contPuntos-=100;
				if (contPuntos<0){
					contPuntos=0;
				}
			}
			if(Sonido){
				MediaPlayer mp =MediaPlayer.create(this,R.raw.wrong);
				if (mp != null) {
				    mp.start();
				    mp.setOnCompletionListener(new OnCompletionListener() {
				        public void onCompletion(MediaPlayer mp) {
				            mp.stop();
				            mp.release();
				        }
				    }); 
				}
			}
			if(Vibracion){
		        Vibrator v2 = (Vibrator) AgudPapTijeraActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
		        v2.vibrate(200);
			}
		}	 
		tvPunt.startAnimation(animAciertos);
		generarPregunta();
	}
	
	/**
	 * Same flow as piedraSelected, but it accepts answer code 2.
	 */
	public void papelSelected(View v) {
		if(resultado==2){
			contCorrectas++;
			contPuntos += 50;
			tvPunt.setTextColor(Color.GREEN);
			tvPunt.setText("50");
			if(Sonido){
				MediaPlayer mp =MediaPlayer.create(this,R.raw.correct);
				if (mp != null) {
				    mp.start();
				    mp.setOnCompletionListener(new OnCompletionListener() {
				        public void onCompletion(MediaPlayer mp) {
				            mp.stop();
				            mp.release();
				        }
				    }); 
				}
			}
		}else{
			contFallos++;
			tvPunt.setTextColor(Color.RED);
			if (contPuntos==0){
				tvPunt.setText("0");
			}else{
				tvPunt.setText("-100");
				contPuntos-=100;
				if (contPuntos<0){
					contPuntos=0;
				}
			}
			if(Sonido){
				MediaPlayer mp =MediaPlayer.create(this,R.raw.wrong);
				if (mp != null) {
				    mp.start();
				    mp.setOnCompletionListener(new OnCompletionListener() {
				        public void onCompletion(MediaPlayer mp) {
				            mp.stop();
				            mp.release();
				        }
				    }); 
				}
			}
			if(Vibracion){
		        Vibrator v2 = (Vibrator) AgudPapTijeraActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
		        v2.vibrate(200);  
			}
		}	
		tvPunt.startAnimation(animAciertos);
		generarPregunta();
	}
	

	/**
	 * Same flow as piedraSelected, but it accepts answer code 3.
	 */
	public void tijeraSelected(View v) {
		if(resultado==3){
			contCorrectas++;
			contPuntos += 50;
			tvPunt.setTextColor(Color.GREEN);
			tvPunt.setText("50");
			if(Sonido){
				MediaPlayer mp =MediaPlayer.create(this,R.raw.correct);
				if (mp != null) {
				    mp.start();
				    mp.setOnCompletionListener(new OnCompletionListener() {
				        public void onCompletion(MediaPlayer mp) {
				            mp.stop();
				            mp.release();
				        }
				    }); 
				}
			}
		}else{
			contFallos++;
			tvPunt.setTextColor(Color.RED);
			if (contPuntos==0){
				tvPunt.setText("0");
			}else{
				tvPunt.setText("-100");
				contPuntos-=100;
				if (contPuntos<0){
					contPuntos=0;
				}
			}
			if(Sonido){
				MediaPlayer mp =MediaPlayer.create(this,R.raw.wrong);
				if (mp != null) {
				    mp.start();
				    mp.setOnCompletionListener(new OnCompletionListener() {
				        public void onCompletion(MediaPlayer mp) {
				            mp.stop();
				            mp.release();
				        }
				    }); 
				}
			}
			if(Vibracion){
		        Vibrator v2 = (Vibrator) AgudPapTijeraActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
		        v2.vibrate(200);  
			}
		}
		tvPunt.startAnimation(animAciertos);
		generarPregunta();
	}
	

	/**
	 * Ends the round: marks it finished, disables pause, hides the play panel and time bar, and
	 * zooms in the time-up layer. One second later that layer fades out, and only when the fade
	 * ends does the ad counter advance and the results get built, so the summary appears after the
	 * time-up message has faded.
	 */
	private void finalizar(){
		finalizado = true;
		btnPause.setClickable(false);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
		//Esperar 1 segundo y hacer fade out a la capa del tiempo terminado
		Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
			public void run() {  
				rlTiempoTerminado.startAnimation(animFadeout2);	
				// The listener is attached to the shared animFadeout2 instance right after the
				// fade starts, so each round replaces the listener set by the previous one.
				animFadeout2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {				
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {				
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						//Mostrar anuncio a pantalla completa cada X juegos si el usuario no ha comprado la aplicacion
						if(!Premium.getPremium()){
							// At counter value 2 the interstitial is shown 100 ms later, the
							// counter is reset to 0 and the count of shown ads rises by one; at
							// any other value the counter is written back one higher.
							if(JuegosJugados.getVariable()==2){ //Si toca, mostrar anuncio pantalla completa
								Handler handler = new Handler();
							    handler.postDelayed(new Runnable() {
									public void run() { 
										mostrarAnuncioInterstitial();
										//Reiniciar la variable de juegos_jugados a 0, para saber cuando se mostrara el siguiente anuncio
										JuegosJugados jugados = new JuegosJugados();
										jugados.setNumJuegos(0);
										int anu_mostrados = JuegosJugados.getAnunciosMostrados(); //numero de anuncios que se han mostrado hasta el momento
										jugados.setAnunciosMostrados(anu_mostrados+1);
										return;					
									}
								},100);	
							}else{
								int juegos_jugados=JuegosJugados.getVariable();
								JuegosJugados jugados = new JuegosJugados();
								jugados.setNumJuegos(juegos_jugados+1);
							}
						}
			        	// Any exception while building the results is caught, leaving whatever
			        	// part of the panel had already been filled.
			        	try{
			        		mostrarPuntuacionFinal();
			        	}catch(Exception e){
			        		
			        	}
					}
				});
				return; 						
			}
		}, 1000);
	}
	
	/**
	 * Computes the average grade for this game as punt_total divided by juegos_jugados for the
	 * current player, so 11.5 over 2 games gives 5.75; if no row is found the average stays 0.
	 * With inicial true, a new notas row stores that value as both the initial and the current
	 * average; otherwise only media_actual and nota_subida are updated. Values go in as quoted
	 * text, and booleans as "true" or "false".
	 */
	public void ActualizarMediaJuego(boolean inicial){
		//Recoger media en la tabla PUNTUACIONES
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		double media_actual=0;
    	Cursor cur=db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='agu_pap_tijera'",null);
    	if(cur.moveToFirst()) {
    		int juegos_jugados=Integer.valueOf(cur.getString(0)); //Se puede recoger por el nombre de la columna, el 0 es para recibir la primera columna
    		double punt_total=Double.valueOf(cur.getString(1));
    		media_actual=punt_total/juegos_jugados;
    	}
    	cur.close();
        if(media_actual==0){
        	media_actual=0;
        }
    	if(inicial){
    		//No hay media inicial del juego actual, se guarda en la tabla NOTAS
			db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES ('agu_pap_tijera','"+media_actual+"','"+media_actual+"','"+puntuacionSubida+"','"+Jugador.getId_jugador()+"')");
			db.close();
    	}else{
    		//Actualizar la media actual
    		db.execSQL("UPDATE notas SET media_actual='"+media_actual+"',nota_subida='"+puntuacionSubida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='agu_pap_tijera'");	
    		db.close();
    	}
	}	
	
	/**
	 * Inserts one puntuaciones row for the current player with the given stats; recuperarPunt
	 * later reads back the last matching row.
	 */
	public void guardarPuntuacion(String nom_juego,String max_puntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();	
		db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES ('"+nom_juego+"','"+max_puntuacion+"','"+juegos_jugados+"','"+punt_total+"','"+puntos_tot_juego+"','"+punt_subida+"','"+Jugador.getId_jugador()+"')");
		db.close(); 
	}
	
	/**
	 * Updates the current player's row for nom_juego; an empty max_puntuacion leaves max_punt as
	 * it was, while games played, grade sum, point sum and the upload flag are rewritten in either
	 * case.
	 */
	public void ActualizarPuntuacion(String nom_juego,String max_puntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		if(max_puntuacion.equals("")){
			//No se actualiza la maxima puntuacion
			db.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");	
		}else{
			db.execSQL("UPDATE puntuaciones SET max_punt='"+max_puntuacion+"',juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
		}
		db.close();
	}
	
	/**
	 * Reads the player's row for nom_juego into a Juego, or returns null if none exists; with
	 * several matching rows the loop keeps the last one. Columns 1–5 are read by position, so they
	 * follow the table's column order, and punt_subida is read back from the text "true" or
	 * "false" written by the insert and update methods.
	 */
	private Juego recuperarPunt(String nom_juego){
		Juego juego = null;
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		Cursor cur=db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'",null);
	    	if (cur.moveToFirst()) {
	    		        do {
	    		        	juego = new Juego();
	    		        	juego.setNom_juego(cur.getString(1));
	    		        	juego.setMax_puntuacion(cur.getString(2));
	    		        	juego.setJuegos_jugados(cur.getInt(3));
	    		        	juego.setPunt_total(cur.getDouble(4));
	    		        	juego.setPuntos_tot_juego(cur.getInt(5));
	    		        	juego.setPunt_subida(cur.getString(cur.getColumnIndex("punt_subida")).equals("true")? true:false);
	    		        } while(cur.moveToNext());
	    	}
		cur.close();
		db.close();
		return juego;
	}
	
	/**
	 * Returns true as soon as any puntuaciones row exists for this player and this game.
	 */
	private boolean JuegoJugado(){
	    SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
	    Cursor cur=db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='agu_pap_tijera'",null);
	    if (cur.moveToFirst()) {
	    	cur.close();
	    	db.close();
	    	return true;
	    }else{
	    	cur.close();
	    	db.close();
	    	return false;
	    }
	}
	
	/**
	 * SUM over no matching rows yields NULL, which is mapped to 0 here.
	 */
	private int numJuegoJugado(){
	    SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        Cursor cur=db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='agu_pap_tijera'",null);        
        int juegosTotales = 0;
        if(cur.moveToFirst()) {
            if (cur.getString(0)!=null){
            	juegosTotales=Integer.parseInt(cur.getString(0));
            }
        }
        cur.close();
        db.close();
        return juegosTotales;
	}
	
	/**
	 * Sizes views as fractions of the screen, then sets text sizes through one of three exclusive
	 * branches: a diagonal over 6.5 inches, small high-density screens, or a height under 800 px
	 * with a further step under 400. A separate height check afterwards overrides the Play button
	 * size and some margins. Margins for txtPuntos and rlBarraTiempo are gathered in parametros
	 * and parametros2 and applied at the end.
	 */
	private void resizeObjects(){
		RelativeLayout rl_ComoJugar= (RelativeLayout)findViewById(R.id.rlComoJugar);
		ViewGroup.LayoutParams params = rl_ComoJugar.getLayoutParams();
		params.width=(int) ((double)PixelsWidth*0.9);
		TextView txtExplicJuego= (TextView) findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		params = txtExplicJuego.getLayoutParams();
		params.width=(int) ((double)PixelsWidth*0.75);
		TextView txtNomJuego = (TextView)findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		ImageView imgExplic = (ImageView)findViewById(R.id.imgExplic);
		imgExplic.getLayoutParams().width = PixelsWidth/2;
		imgExplic.getLayoutParams().height = PixelsWidth/2;	
		params= rlBarraTiempo.getLayoutParams();
		params.width=(int) ((double)PixelsWidth*0.9);
		params= rlprimerpunt.getLayoutParams();	
		params.width=(int) ((double)PixelsWidth*0.9);
		params = txtPuntos.getLayoutParams();
		params.width=(int) ((double)PixelsWidth*0.65);
		params = txtPuntos.getLayoutParams();
		params.height=(int) ((double)PixelsHeight*0.1);
		params = btnJugar.getLayoutParams();
		// Integer division runs first: on a 1080 px wide screen this gives 270*2.1 = 567 px wide,
		// and the height below is 1080/6 = 180 px.
		params.width=(int) ((double)(PixelsWidth/4)*2.1);	
		btnJugar.getLayoutParams().height = PixelsWidth/6;
		btnPause.getLayoutParams().width = PixelsWidth/9;
		btnPause.getLayoutParams().height = PixelsWidth/9;
		params = rlPause.getLayoutParams();
		params.width=(int) ((double)PixelsWidth*0.7);
		rlPause.getLayoutParams().height = PixelsHeight/8;
		// On a 1080 px wide screen the prompt image is 540 px square, and the three choice images
		// below are 270 px square each.
		imgPregunta.getLayoutParams().width = PixelsWidth/2;//50% del ancho de la pantalla
		imgPregunta.getLayoutParams().height = PixelsWidth/2;//50% del ancho de la pantalla
		
		ImageView imgPiedra = (ImageView)findViewById(R.id.imgPiedra);
		ImageView imgPapel = (ImageView)findViewById(R.id.imgPapel);
		ImageView imgTijera = (ImageView)findViewById(R.id.imgTijera);
		
		imgPiedra.getLayoutParams().width = PixelsWidth/4;//25% del ancho de la pantalla
		imgPiedra.getLayoutParams().height = PixelsWidth/4;
		imgPapel.getLayoutParams().width = PixelsWidth/4;
		imgPapel.getLayoutParams().height = PixelsWidth/4;
		imgTijera.getLayoutParams().width = PixelsWidth/4;
		imgTijera.getLayoutParams().height =PixelsWidth/4;
	
		progressBar1.getLayoutParams().height = PixelsHeight/28;
		progressBar2.getLayoutParams().height = PixelsHeight/28;
		progressBar3.getLayoutParams().height = PixelsHeight/28;
		progressBar4.getLayoutParams().height = PixelsHeight/28;
		
		RelativeLayout.LayoutParams parametros= (RelativeLayout.LayoutParams)rlprimerpunt.getLayoutParams();
		parametros.setMargins(0, PixelsHeight/50, 0, 0);
		rlprimerpunt.setLayoutParams(parametros);
		parametros = (RelativeLayout.LayoutParams)txtPuntos.getLayoutParams();		
		RelativeLayout.LayoutParams parametros2 = (RelativeLayout.LayoutParams)rlBarraTiempo.getLayoutParams();	
		
		//Pantallas Grandes
		if (inches>6.5){
			parametros.setMargins(0, PixelsHeight/30, 0, 0);
			parametros2.setMargins(0, PixelsHeight/20, 0, 0);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			params = txtTiempo.getLayoutParams();
			params.width=(int) ((double)PixelsWidth/4.5);
			txtTiempo.getLayoutParams().height = PixelsWidth/8;
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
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
		}else if ((PixelsHeight<500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
			//Si el dispositivo es LDPI(PixelsHeight<500) o algun dispositivo de tamaño pequeño como el galaxy ace y la densidad de pixeles es alta
			RelativeLayout.LayoutParams parametrosBtn = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
			parametrosBtn.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(parametrosBtn);
			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtTiempo.getLayoutParams().width = PixelsWidth/4;
			txtTiempo.getLayoutParams().height = PixelsWidth/7;
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);				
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
		}else if(PixelsHeight<800){
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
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
			if(PixelsHeight<400){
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
			
		//Pantallas Pequenyas, normales este cambio no se notará
		if(PixelsHeight<800){
			RelativeLayout.LayoutParams parametrosBtn = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
			parametrosBtn.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(parametrosBtn);
			params = btnJugar.getLayoutParams();
			params.width=(int) ((double)(PixelsWidth/4)*1.8);	
			btnJugar.getLayoutParams().height = PixelsWidth/7;
			parametros.setMargins(0, PixelsHeight/45, 0, 0);
			parametros2.setMargins(0, PixelsHeight/30, 0, 0);
			params = txtTiempo.getLayoutParams();
			params.width=(int) ((double)PixelsWidth/4.5);
			txtTiempo.getLayoutParams().height = PixelsWidth/8;
			if(PixelsHeight<400){
				parametros.setMargins(0, PixelsHeight/50, 0, 0);
				parametros2.setMargins(0, PixelsHeight/40, 0, 0);
				imgExplic.getLayoutParams().width = PixelsWidth/3;
				imgExplic.getLayoutParams().height = PixelsWidth/3;
				RelativeLayout.LayoutParams parametrosExplic= (RelativeLayout.LayoutParams)txtExplicJuego.getLayoutParams();
				parametrosExplic.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(parametrosExplic);
				RelativeLayout.LayoutParams parametrosPanel= (RelativeLayout.LayoutParams)rlPanelDeJuego.getLayoutParams();
				parametrosPanel.setMargins(0, 10, 0, 0);
				rlPanelDeJuego.setLayoutParams(parametrosPanel);
			}
		}
		
		txtPuntos.setLayoutParams(parametros);
		rlBarraTiempo.setLayoutParams(parametros2);
	}
	
	/**
	 * Uses commit, which writes synchronously, so the flag is stored before the method returns.
	 */
	private void actualizadoNotasFalse(){
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("not_actualiz", false);
		edit.commit();
	}
	
	//PUNTUACIONES PLAY GAMES

    private void subirPuntuacionPlayGame(){
    	 // Sends this round's points to the game's own leaderboard and marks the score as
    	 // submitted.
    	 Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_rockpaperscissors), contPuntos);
    	 puntuacionSubida = true;
    }
	
	/**
	 * Sums puntos_tot_juego over every game of the current player, submits that total to the world
	 * ranking, and unlocks each achievement whose threshold it reaches. The thresholds are checked
	 * independently, so a total of 600000 unlocks the first three.
	 */
	private void comprobarLogros() {
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
	    Cursor cursor=db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"'",null);        
    	int pun_totales=0;
        if(cursor.moveToFirst()) {
            pun_totales=cursor.getInt(0);
        }
        cursor.close();
        db.close();
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), pun_totales);
		if (pun_totales>=100000){
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_rookie));
		}
		if(pun_totales>=250000){
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_begginer));
		}
		if(pun_totales>=500000){
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_intermediate));
		}
		if(pun_totales>=1000000) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_advanced));
		}
		if(pun_totales>=2000000) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_expert));
		}
	}	
	
	/**
	 * Required callbacks of BaseGameActivity; sign-in state is checked later through isSignedIn
	 * when results are saved.
	 */
	@Override
	public void onSignInFailed(){		
	}

	@Override
	public void onSignInSucceeded(){	
	}
	
	private int getPixelsWidth(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}
	
	private int getPixelsHeight(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.heightPixels;
	}
	
	/**
	 * Diagonal in inches from pixels over the reported x and y dpi; 480×800 at 160 dpi gives
	 * sqrt(3²+5²) ≈ 5.83. If a screen under 800 px wide comes out above 6 inches, the densityDpi
	 * bucket is used instead, so 720×1280 at 320 gives sqrt(2.25²+4²) ≈ 4.59.
	 */
	private double getScreenInches(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches= Math.sqrt(x+y);
		//Si en una pantalla pequeña salen demasiadas pulgadas, se calculan con los px/densidad
		if((dm.widthPixels<800) && (screenInches>6)){
			screenInches= Math.sqrt(Math.pow(dm.widthPixels/(double)dm.densityDpi,2)+Math.pow(dm.heightPixels/(double)dm.densityDpi,2));
		}
		return screenInches;
	}
	
	/**
	 * Stops the clock and applies the same ad counter rule as finalizar, but with a 50 ms delay
	 * before showing, then finishes with a fade transition.
	 */
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
		if(timer!=null){
	 		timer.cancel();
	 	}
		//Mostrar anuncio a pantalla completa cada X juegos
		if(!Premium.getPremium()){
			if(JuegosJugados.getVariable()==2){ //Si toca, mostrar anuncio pantalla completa
				Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {
					public void run() {  
						mostrarAnuncioInterstitial();
						//Reiniciar la variable de juegos_jugados a 0, para saber cuando se mostrara el siguiente anuncio
						JuegosJugados jugados = new JuegosJugados();
						jugados.setNumJuegos(0);
						int anu_mostrados = JuegosJugados.getAnunciosMostrados(); //numero de anuncios que se han mostrado hasta el momento
						jugados.setAnunciosMostrados(anu_mostrados+1);
						return;					
					}
				},50);	
			}else{
				int juegos_jugados=JuegosJugados.getVariable();
				JuegosJugados jugados = new JuegosJugados();
				jugados.setNumJuegos(juegos_jugados+1);
			}
		}
	    finish();
	    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	/**
	 * Cancels the timer and pauses the music; a round in progress (not finished and with the
	 * instructions hidden) is flagged as paused so onResume reopens the pause screen.
	 */
	@Override
	protected void onPause() {
	    super.onPause();
	    if(timer!=null){
	 		timer.cancel();
	 	}
	    if(!finalizado && !txtCom_jugar.isShown()){ 
	    	pausado = true;
	    }  	
	    if(mServ!=null){
			mServ.pause();	    	 
	    }
	}
		
	/**
	 * If the round was paused, the pause button is clicked programmatically so its handler runs
	 * again; the music restarts only when not paused and the Cancion preference is on.
	 */
	@Override
	protected void onResume() {   
	    super.onResume();
	    if(pausado==true){
			btnPause.performClick();
	    }
	    if(pausado==false && prefs.getBoolean("Cancion",true)){
	    	if(mServ!=null){
	    		mServ.start();
	    	}
	    }
	}
	

	/**
	 * Gets the service through its ServiceBinder and starts playback as soon as the binding
	 * completes.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		    mServ = ((MusicService.ServiceBinder) service).getService();
		    mServ.start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		    // Cleared so that pause and resume calls skip the service after the connection is
		    // lost.
		    mServ = null;
	}
	
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running, and mIsBound records that a bind
	 * was requested.
	 */
	public void doBindService() {
		    bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
		    mIsBound = true;
	}

	public void doUnbindService(){
		    if (mIsBound) {
		        unbindService(this);
		        mIsBound = false;
		    }
	}
	
	/**
	 * Releases the binding requested in cargarMusica when the activity is destroyed.
	 */
	public void onDestroy() {
	    super.onDestroy();
	    doUnbindService();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Animation that updates a ProgressBar's progress instead of transforming a view,
	 * interpolating from the from value to the to value over the animation's duration.
	 */
	public class ProgressBarAnimation extends Animation {
		private ProgressBar progressBar;
		private float from;
		private float to;

		public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// From 1000 to 300 at interpolatedTime 0.5 gives 650, which is truncated to int before
			// setProgress.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}
	}
}
