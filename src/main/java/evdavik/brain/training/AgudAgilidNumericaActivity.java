/*
 * Runs a timed number game: a board of squares shows distinct random numbers, the player taps them
 * from smallest to largest, then picks their sum from four choices, and each right sum raises
 * nivel and deals a larger board. startGame resets the round and calls CreateCuadrados; the last
 * correct tap hands off to selecResultado, whose right answer calls CreateCuadrados again, while
 * cuentaAtras runs a 90-second CountDownTimer whose end calls finalizar and then
 * mostrarPuntuacionFinal. The fields contPuntos, contCorrectas, contFallos, nivel, numCuadrados,
 * sumaTotal and cuadradoSiguiente are the round state shared by these click handlers. The results
 * screen grades the round and stores it in the SQLite tables puntuaciones and notas for the player
 * given by Jugador. When signed in to Google Play Games it also submits leaderboard scores and
 * unlocks achievements, while banner and interstitial ads, music through a bound MusicService and
 * screen-size dependent sizing run around this loop.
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
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import playgames.BaseGameActivity;

public class AgudAgilidNumericaActivity extends BaseGameActivity implements ServiceConnection {

	private RelativeLayout rlPause, rlBarraTiempo;
	private Button btnJugar, btnContinuarJugando, btnPause;
	private TextView tvPunt, txtCom_jugar, txtTiempo;
	/**
	 * Set by finalizar and cleared by startGame; startGame uses it to know a previous round ended
	 * and a fresh interstitial is needed, and onPause uses it so a finished round is not flagged
	 * as paused.
	 */
	private boolean finalizado;
	private RelativeLayout rlPanelDeJuego;
	private TextView txtTiempoFinalizado, txtIncorrect, txtCorrecto, txtPrecision, txtNota, txtPuntos, txtMaxPunt;
	private TextView incorrect, correcto, precision, nota, maxPunt;
	private Animation animTiempoTerminado, animFadeout2, animIn, animVibrar, animAciertos;
	private RelativeLayout rlJuegoFinalizado, rlTiempoTerminado, rlprimerpunt;
	private ScrollView scrollComoJugar;
	/**
	 * Round tallies, zeroed by createCountDownTimer at each start; contPuntos is floored at 0
	 * after every penalty, so it never goes negative.
	 */
	private int contFallos, contCorrectas, contPuntos;
	/**
	 * pausado survives onPause/onResume so an interrupted round comes back on the pause screen;
	 * Vibracion and Sonido are read once in onCreate, so a settings change applies the next time
	 * this screen opens.
	 */
	private boolean pausado = false, Vibracion, Sonido;
	private CountDownTimer timer;
	/**
	 * Twenty-five two-character cell codes; CreateCuadrados shuffles them and places the first
	 * numCuadrados squares at those codes, so no two squares share a cell.
	 */
	private ArrayList<String> listaCuadrados;
	private Typeface face, face2;
	private final String LOCATION_PATH="fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2="fonts/GOTHIC.TTF";
	/**
	 * nivel starts at 1 and rises after each right sum; numCuadrados is the square count of the
	 * current board, sumaTotal the sum of its numbers, and cuadradoSiguiente the index of the next
	 * expected number in the ascending list built by CreateCuadrados.
	 */
	private int nivel, numCuadrados,sumaTotal,cuadradoSiguiente;
	private DisplayMetrics metrics;
	/**
	 * tiempoDeJuego is the round length in milliseconds; 90000 shows as 01:30 on the clock.
	 */
	private int PixelsWidth, PixelsHeight,tiempoDeJuego=90000;
	private double inches;
	/**
	 * Last millisecond count reported by the timer; continuarJugando builds a new timer from it,
	 * because a cancelled CountDownTimer cannot be resumed.
	 */
	private long timeRemaining;
	private SharedPreferences prefs;
	/**
	 * Key for this game's rows in puntuaciones; the SQL in ActualizarMediaJuego, JuegoJugado and
	 * numJuegoJugado writes the same key as a literal, so both must change together.
	 */
	private String nom_juego="agu_agilid_numerica";
	/**
	 * Set true only by subirPuntuacionPlayGame, written into the score rows as punt_subida, and
	 * reset to false at the end of mostrarPuntuacionFinal.
	 */
	private boolean puntuacionSubida = false;
	
	// music
	private MusicService mServ;
	/**
	 * Records that doBindService ran, so doUnbindService calls unbindService only for a binding
	 * that was made.
	 */
	private boolean mIsBound = false;
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
	//Ads
	private AdView adView;
	private InterstitialAd interstitial;
	
	
	/**
	 * Builds the screen: reads settings, loads fonts and animations, looks up views, sizes them
	 * for the display, starts the music and requests ads before any round begins; the cell code
	 * list is built last and reused by every board.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agud_agilid_numerica);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Desactivar el logueo automático en Google Play Games si está desactivado en los ajustes
		if(!prefs.getBoolean("Google_play",false)){
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		
		// Both default to true, so with no saved setting sounds play and the phone vibrates.
		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		
		// load the animation 
		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);  
		animVibrar = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vibrar_cuadrado);
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);  

		
		scrollComoJugar= (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar  = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		tvPunt = (TextView) findViewById(R.id.tvPunt);
		
		// Pixel size and diagonal in inches drive every layout and text-size choice below, so they
		// must be set before resizeObjects runs.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches=getScreenInches();
		metrics = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tvPunt.getLayoutParams();
		// Places the floating score label a quarter of the screen height from the top, e.g. 480 px
		// on a 1920 px tall display.
		layoutParams.setMargins (0, PixelsHeight/4, 0, 0);
		tvPunt.setLayoutParams(layoutParams);

		
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego); 
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo); 
		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		// One dp in pixels, used as radius and offsets of the text shadow so it looks alike on
		// every density; on a 3x display it is 3 px.
		float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(scale, scale, scale, Color.BLACK);
		
		//Pause
		btnPause = (Button)findViewById(R.id.btnPause);
		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		//// Final: Punts socre:
		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt); 
		rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(scale, scale, scale, Color.BLACK);
		
		/// incorrect
		incorrect= (TextView) findViewById(R.id.incorrect);
		incorrect.setTypeface(face);
		txtIncorrect= (TextView) findViewById(R.id.txtIncorrect);
		txtIncorrect.setTypeface(face);
		
		/// precision
		precision= (TextView) findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision= (TextView) findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		/// correcto
		correcto= (TextView) findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto= (TextView) findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);

		/// nota y record
		nota= (TextView) findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota= (TextView) findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		
		maxPunt= (TextView) findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt= (TextView) findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
		
		// The four result bars are resized by resizeObjects, so they have to be looked up before
		// it is called.
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
		
		//Ajustar tamaño segun la densidad:
		resizeObjects();

		//MUSIC
		cargarMusica();
		adView = (AdView) this.findViewById(R.id.ad_view);
		// Premium users get no ads; exceptions while requesting are swallowed so an ad problem
		// never stops the screen from opening.
		if (!Premium.getPremium()){
			try{
				// Cargar anuncio banner
				cargarAnuncio();
			}catch(Exception e){}
			// The interstitial is requested ahead of time so it has the whole round to load before
			// finalizar or onBackPressed tries to show it under the same counter check.
			if(JuegosJugados.getVariable() == 2){ // Anuncio entre Partidas
				try{
					AnuncioPantallaCompleta();
				}catch(Exception e){}
			}
		}
		
		// Each code is the outer loop index followed by the inner one, e.g. f=2, c=3 gives "23";
		// CreateCuadrados reads the first digit as the horizontal cell and the second as the
		// vertical one.
		listaCuadrados = new ArrayList<String>();
		for(int f=0; f<5; f++){ //fila
			for(int c=0; c<5; c++){ //Columna	
				String cuadrado = String.valueOf(f)+String.valueOf(c);
				listaCuadrados.add(cuadrado);
			}
		}
	}
	/**
	 * Requests the banner; unless the stored personalizedAds setting is exactly "si", the request
	 * carries the npa=1 extra that asks the AdMob adapter for non-personalized ads, so a missing
	 * setting takes the non-personalized branch.
	 */
	private void cargarAnuncio(){
		AdRequest adRequest;
		if(prefs.getString("personalizedAds", "").toString().equals("si")){
			adRequest = new AdRequest.Builder().build();
		}else{
			Bundle extras = new Bundle();
		    extras.putString("npa", "1");
		    adRequest = new AdRequest.Builder()
		    		   .addNetworkExtrasBundle(AdMobAdapter.class,extras)
		    		   .build();
		}
	    // Iniciar una solicitud de página general (global request).
		adView.loadAd(adRequest);	
	}
	/**
	 * Creates a new InterstitialAd on each call, replacing any earlier one, and starts loading it
	 * with the same personalization rule as the banner; it is shown later by
	 * mostrarAnuncioInterstitial.
	 */
	private void AnuncioPantallaCompleta(){
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
	    // Crear solicitud de anuncio:
    	AdRequest adRequest;
 		if(prefs.getString("personalizedAds", "").toString().equals("si")){
 			adRequest = new AdRequest.Builder().build();
 		}else{
 	 		Bundle extras = new Bundle();
 		    extras.putString("npa", "1");
 			adRequest = new AdRequest.Builder()
 				   		.addNetworkExtrasBundle(AdMobAdapter.class,extras)
 				   		.build();
 		}
 		interstitial.loadAd(adRequest);
	}
	/**
	 * Shows the interstitial only once it has loaded; the catch also covers the case where none
	 * was ever created, as for premium users.
	 */
	private void mostrarAnuncioInterstitial() {
		try{
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		}catch(Exception e){}
	  }
	
	/**
	 * Music depends on the Cancion setting; the service is started and bound, and playback begins
	 * in onServiceConnected once the binding completes.
	 */
	private void cargarMusica(){
		if(prefs.getBoolean("Cancion", true)){
			startService(new Intent(this, MusicService.class));
			doBindService();	
		}
	}
	
	/**
	 * Resets the tallies and shows the board and clock before starting a full-length countdown;
	 * use it only for a new round, since continuarJugando restarts the clock without touching the
	 * tallies.
	 */
	private void createCountDownTimer() { 
		contFallos = 0;
		contCorrectas = 0;
		contPuntos = 0;
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		cuentaAtras(tiempoDeJuego);
	}
	private void cuentaAtras(long tiempoInicial){
		// A 1 ms tick interval makes onTick run as often as the main thread allows, keeping
		// timeRemaining close to the real time left for pause and resume.
		timer =  new CountDownTimer(tiempoInicial, 1) {

			public void onTick(long millisUntilFinished) {   
				// Formats mm:ss with a fixed leading zero on the minutes, which fits rounds under
				// ten minutes; e.g. 65432 ms gives 65 s, 1 minute and 5 seconds, shown as "01:05".
				long total_segundos = (millisUntilFinished / 1000);
				int minutos = (int)(total_segundos / 60);
		        int segundos = (int)(total_segundos - (minutos * 60));
		        if(segundos<10){
		        	txtTiempo.setText("0"+minutos+":0"+String.valueOf(segundos));
		        }else{
		        	txtTiempo.setText("0"+minutos+":"+String.valueOf(segundos));
		        }
		        timeRemaining=millisUntilFinished;
		    }
		    public void onFinish() { 
		        // Ends the round: plays the wrong-answer sound and a 300 ms vibration when
		        // enabled, then hands over to finalizar.
		        timer.cancel();
		        if(Sonido){
		    		// MediaPlayer.create returns null when no player can be built, and playback is
		    		// then skipped; the completion listener releases each player so repeated
		    		// sounds don't accumulate players.
		    		final MediaPlayer mp = MediaPlayer.create(AgudAgilidNumericaActivity.this,R.raw.wrong);
					if(mp != null){
						mp.start();
						// Lanza el evento cuando finaliza la reproducción
					    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {      
					        public void onCompletion(MediaPlayer mp) {      
					            mp.stop();      
					            mp.release();       
					         }      
					    });
					}
		    	}
		        if(Vibracion){
		    		 Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		    	     vibrator.vibrate(300);
		    	}
		        finalizar();
		    }
		}.start();
	}
	/**
	 * Fills the results panel, animates the four bars, then records the round: a player's first
	 * round of this game is stored as a trial, later rounds update totals, averages, leaderboards
	 * and achievements.
	 */
	private void mostrarPuntuacionFinal() {
		// Below 400 px of height the banner is hidden while results are shown; startGame makes it
		// visible again.
		if(PixelsHeight<400){
			adView.setVisibility(View.GONE);
		}
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);
		txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
		
		txtIncorrect.setText(String.valueOf(contFallos));
		txtCorrecto.setText(String.valueOf(contCorrectas));
		int res1 = contCorrectas + contFallos;
		// Percent of right sums among all answers, e.g. 7 right and 3 wrong gives 70; with no
		// answers the division is 0/0, NaN, and Math.round(NaN) is 0, so the label reads 0%.
		int res2 = (int) Math.round((Double.valueOf((double)contCorrectas/res1)*100));
		txtPrecision.setText(String.valueOf(res2)+"%");
		
		// Bars use a scale of 100 per answer so integer progress still animates smoothly; with no
		// answers the else branch simply shows the three bars full.
		if(res1 != 0){
			progressBar1.setMax(res1*100);
			// Each animation starts at the maximum and runs down to its end value: (right +
			// wrong)*100 minus wrong*100, which is right*100, e.g. 700 of 1000 for 7 right and 3
			// wrong.
			ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, res1*100, (res1*100)-(contFallos*100));
			anim.setDuration(1500);
			progressBar1.startAnimation(anim);
			
			progressBar2.setMax(res1*100);
			// Ends at wrong*100, e.g. 300 of 1000 for the same 7 right and 3 wrong.
			anim = new ProgressBarAnimation(progressBar2, res1*100, (res1*100)-(contCorrectas*100));
			anim.setDuration(1500);
			progressBar2.startAnimation(anim);
			
			progressBar3.setMax(1000);
			// Ends at 1000 minus ten times the precision, e.g. 300 for 70%.
			anim = new ProgressBarAnimation(progressBar3, 1000, 1000-(res2*10));
			anim.setDuration(1500);
			progressBar3.startAnimation(anim);
		}else{
			progressBar1.setMax(100);
			progressBar1.setProgress(100);
			
			progressBar2.setMax(100);
			progressBar2.setProgress(100);
			
			progressBar3.setMax(100);
			progressBar3.setProgress(100);
		}
		// Grade out of 10 where 3500 points earn full marks, e.g. 2800 points give 8.0 and 4200
		// points would give 12, capped to 10.
		double nota = Double.valueOf((double)contPuntos/3500)*10;
		if(nota>=10){
			nota=10;
		}
		// At most one decimal is shown, so 8.0 appears as "8" and 7.46 as "7.5".
		DecimalFormat df = new DecimalFormat("#.#");
		int nota_r= (int) Math.round(nota);
		txtNota.setText(df.format(nota));
		// The last bar uses the rounded grade: grade 8 makes it run down from 1000 to 200.
		int val = (1000-(nota_r*100));
		
		progressBar4.setMax(1000);
		ProgressBarAnimation anim = new ProgressBarAnimation(progressBar4, 1000, (val));
		anim.setDuration(1500);
		progressBar4.startAnimation(anim);
		
		//reescribir paramentros de ScrollView ComoJugar
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)scrollComoJugar.getLayoutParams();
		// Moves the instructions below the results panel so both show after the round.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		scrollComoJugar.setLayoutParams(layoutParams);
		//Visualizar ComoJugar/informacion del juego
		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);
		
		// With no puntuaciones row yet, the round is a trial: a row with zero games and zero
		// totals is stored and nothing reaches the leaderboards; the next round finds the row and
		// is counted.
		if(!JuegoJugado()){
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego,"0",0,0,0,puntuacionSubida);
		}else{
			// Submitting first sets puntuacionSubida, so the rows written below record that this
			// score reached the leaderboard.
			if (isSignedIn()) {
				subirPuntuacionPlayGame();
			}
			Juego juego = recuperarPunt(nom_juego);
			if(juego!=null){	
				// Only a strictly higher score is a new record; a tie keeps showing the stored
				// maximum.
				if((Integer.valueOf(juego.getMax_puntuacion()))<contPuntos){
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
				// An empty max_puntuacion tells ActualizarPuntuacion to keep the stored maximum;
				// either way the game count rises by one and the grade and points are added to the
				// running totals.
				if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos){
					ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), juego.getJuegos_jugados()+1, juego.getPunt_total()+nota, juego.getPuntos_tot_juego()+contPuntos, puntuacionSubida);
				}else{
					ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados()+1, juego.getPunt_total()+nota, juego.getPuntos_tot_juego()+contPuntos, puntuacionSubida);
				}	
			}else{
				// Reached only if recuperarPunt finds no row; the round is then saved as the first
				// counted game and shown as a record.
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				guardarPuntuacion(nom_juego,String.valueOf(contPuntos),1,nota,contPuntos, puntuacionSubida);
			}	
			// Read after the update above, so the trial row's 0 becomes 1 after the first counted
			// round and 2 after the second; at exactly 2 the initial average is written to notas
			// and a congratulation dialog appears, and each later round refreshes the current
			// average.
			int jugado = numJuegoJugado();
			if(jugado == 2){
				ActualizarMediaJuego(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.enhorabuena));
				builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				// Same small or dense screen test as the text-size tiers; the message view exists
				// only after show, so the dialog is shown first and its text then shrunk to 12sp.
				if((PixelsHeight<500 && (metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)) || ((PixelsHeight<1000) && (metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)) || ((getPixelsWidth()<1000)) && metrics.densityDpi>DisplayMetrics.DENSITY_400){
					AlertDialog dialog = builder.create();
					dialog.show();
					dialog.getWindow().getAttributes();
					TextView textView = (TextView) dialog.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}else{
					builder.create().show();
				}	
			}else if (jugado > 2){
				ActualizarMediaJuego(false);
			}
			// Stores not_actualiz as false in the shared preferences after a counted round is
			// recorded.
			actualizadoNotasFalse();
			if (isSignedIn()) {
				comprobarLogros();
			}

		}
		// Cleared so the next round starts unsubmitted even when this one reached the leaderboard.
		puntuacionSubida = false;
	}
	
//////////// GAME
	public void startGame(View view){
		// A finished previous round means its interstitial has been used, so a new one is
		// requested under the same counter check as onCreate.
		if(finalizado){
			if (!Premium.getPremium()){
				if(JuegosJugados.getVariable() == 2){ // Anuncio entre Partidas
					AnuncioPantallaCompleta();
				}
			}
		}
		
		// Every round starts at level 1 with three squares and expects the smallest number first.
		nivel = 1;
		numCuadrados = 3;
		cuadradoSiguiente = 0;
		btnPause.setClickable(true); 
		finalizado = false;
		rlTiempoTerminado.clearAnimation();
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlTiempoTerminado.setVisibility(View.GONE);
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
		
		// Removes any board or answer buttons left from the previous round; the countdown starts
		// only after the first board exists.
		rlPanelDeJuego.removeAllViews();
		CreateCuadrados();
		createCountDownTimer();	
	}	
	
	/**
	 * Deals one board for the current nivel: picks cells from the shuffled list, draws distinct
	 * numbers, keeps their total in sumaTotal and wires each square to check taps against
	 * ascending order.
	 */
	private void CreateCuadrados(){
		Collections.shuffle(listaCuadrados);
		// Odd levels from 3 on add one square, so levels 1 to 6 have 3, 3, 4, 4, 5 and 5 squares.
		if(nivel !=1){//Solo si no es nivel 1
			if(nivel%2!=0){ //Si nivel es impar
				numCuadrados += 1; //Sumar un cuadrado
			}
		}
		int tamañoCuadrado = 0;
		// Five squares must fit across, e.g. a 1080 px wide screen gives 196 px squares, 980 px
		// per row, or 166 px on short or very large screens.
		if((PixelsHeight<800) || (inches>6.5)){
			tamañoCuadrado = (int) (PixelsWidth/6.5);
	    }else{
	    	tamañoCuadrado = (int) (PixelsWidth/5.5); 
	    }
		// Numbers are drawn from 1 to numMax-1: 1-9 up to level 4, 1-14 at levels 5-6, 1-19 at 7-8
		// and 1-24 after that.
		int numMax = 10;
		if(nivel>8){
			numMax = 25;
		}else if(nivel > 6){
			numMax = 20;
		}else if(nivel >4){
			numMax = 15;
		}
		Random aleatorio = new Random();
		sumaTotal = 0;
		final List num = new ArrayList();
		// Redraws until the number is new, so numbers on a board are distinct and have one
		// ascending tap order; e.g. 4, 7, 2 gives sumaTotal 13 and, after the sort, the list 2, 4,
		// 7.
		for (int i = 0; i< numCuadrados; i++) {
			int n = 0;
			do{
				n=aleatorio.nextInt(numMax-1)+1;
			}while(num.contains(n));	
			sumaTotal += n;	
			num.add(n);
		}
		//Ordenar los números de menor a mayor.
		Collections.sort(num, new MyIntComparable());
		// Square i takes cell code i of the shuffled list and number i of the sorted list; the
		// shuffle, not the number order, decides where each number appears.
		for(int i=0; i<numCuadrados; i++){
			RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(tamañoCuadrado,tamañoCuadrado); 
			final TextView tv = new TextView(this);
			// Text size ladder shared with selecResultado: 50sp above 6.5 inches, 20sp on small or
			// dense screens, 25sp below 800 px height, otherwise 30sp.
			if(inches>6.5){
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
			}else if((PixelsHeight<500 && (metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)) || ((PixelsHeight<1000) && (metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)) || ((PixelsWidth<1000)) && metrics.densityDpi>DisplayMetrics.DENSITY_400){
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			}else if(PixelsHeight <800){
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			}else{
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			}
			tv.setTextColor(Color.parseColor("#C6040E"));
			tv.setTypeface(face);
			tv.setText("");
			tv.setGravity(Gravity.CENTER); 
			String id = listaCuadrados.get(i);

			
			tv.setText(String.valueOf(num.get(i)));
			tv.setBackgroundResource(R.drawable.cuadrado);
			
			// The view id is the cell code read as a number, e.g. "23" becomes 23 and "04" becomes
			// 4.
			tv.setId(Integer.valueOf(id));
			
			// First code digit times the square size gives the left margin, second digit times it
			// the top margin, e.g. "23" with 196 px squares lands at left 392, top 588.
			params.setMargins(Integer.valueOf(String.valueOf(listaCuadrados.get(i).charAt(0))) *tamañoCuadrado, Integer.valueOf(String.valueOf(listaCuadrados.get(i).charAt(1)))*tamañoCuadrado,  0, 0);
			tv.setLayoutParams(params);			
			tv.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view){
					 // A tap is right only if this square shows the next number of the ascending
					 // list, so squares must be tapped smallest first; a hidden square no longer
					 // receives taps.
					 if(Integer.valueOf(tv.getText().toString())==(Integer) num.get(cuadradoSiguiente)){
						 tv.setVisibility(View.INVISIBLE);
						 contPuntos += 25;
						 cuadradoSiguiente++;
						 // After the last square the board is cleared and the four sum choices
						 // replace it.
						 if(cuadradoSiguiente==numCuadrados){
							 rlPanelDeJuego.removeAllViews();
							 selecResultado();
						 }		 
					 }else{
						// A wrong tap shakes the square, vibrates 200 ms if enabled and costs 50
						// points, floored at 0; the expected index does not move.
						if(Vibracion){
				    		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				    	    vibrator.vibrate(200);
				    	}
						tv.startAnimation(animVibrar);	
						contPuntos -= 50;
						if(contPuntos <0)contPuntos=0;
					 }
				}	
			});
			rlPanelDeJuego.addView(tv);	
		} 
	}
	/**
	 * Shows four answer buttons in a column, one holding sumaTotal at a random slot and three
	 * distinct nearby wrong totals; a right pick raises the level and deals the next board.
	 */
	private void selecResultado(){
		int RelativeWidth = (int) (PixelsWidth*0.65);
		int RelativeHeight;
		// Squarer screens get taller buttons: a height/width ratio below 1.5 uses a ninth of the
		// height, otherwise an eleventh.
		if((double)PixelsHeight/PixelsWidth < 1.5){
			RelativeHeight = (int) (PixelsHeight/9);
		}else{
			RelativeHeight = (int) (PixelsHeight/11);
		}
		Random aleatorio = new Random();
		// Slot 0 to 3 of the button that carries the right total.
		int random = aleatorio.nextInt(4);
		ArrayList result = new ArrayList();
		
		for(int i=0; i<4; i++){
			RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeWidth,RelativeHeight); 
			final TextView tv = new TextView(this);
			if(inches>6.5){
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
			}else if((PixelsHeight<500 && (metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)) || ((PixelsHeight<1000) && (metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)) || ((PixelsWidth<1000)) && metrics.densityDpi>DisplayMetrics.DENSITY_400){
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			}else if(PixelsHeight <800){
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			}else{
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			}
			tv.setTextColor(Color.parseColor("#C6040E"));
			tv.setTypeface(face);
			tv.setText("");
			tv.setGravity(Gravity.CENTER); 
			
			// Wrong totals stay within rango of the sum: 3 up to level 3, 5 at levels 4-5 and 10
			// from level 6.
			int rango;
			if(nivel > 5){
				rango = 10;
			}else if( nivel > 3){
				rango = 5;
			}else{
				rango=3;
			}
			if(i == random){
				tv.setText(String.valueOf(sumaTotal));
			}else{
				// Each wrong total goes above the sum (sum+1 to sum+rango) or below it (sum-rango
				// to sum-1, kept above 0) by a coin flip and is redrawn until it differs from
				// earlier wrong totals; e.g. sum 15 with rango 3 gives 12-14 or 16-18, and the
				// offset of at least 1 keeps it unequal to the right total.
				int ran = aleatorio.nextInt(2);
				int val;
				do{
					if(ran == 0) { //(redondear desde arriba).
						val = aleatorio.nextInt(rango)+sumaTotal+1;
					}else{
						do{
							val = aleatorio.nextInt(rango)+1;
							val = sumaTotal-val;
						}while(val <=0);
					}
				}while(result.contains(String.valueOf(val)));
							
				result.add(String.valueOf(val));
				tv.setText(String.valueOf(val));
			}
			tv.setBackgroundResource(R.drawable.background_gradient_como_jugar);
				
			// Buttons are centred horizontally and spaced 1.15 heights apart; short screens start
			// at the top, others skip one slot, e.g. 1080x1920 gives 702x174 buttons at left 189
			// and tops 200, 400, 600, 800.
			if(PixelsHeight<500){
				params.setMargins((PixelsWidth-RelativeWidth)/2, (int) ((i * RelativeHeight)*1.15),  0, 0);
			}else{
				params.setMargins((PixelsWidth-RelativeWidth)/2, (int) (((i+1) * RelativeHeight)*1.15),  0, 0);
			}
			tv.setLayoutParams(params);	
			tv.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view){
					 // The right total earns 150 points and one correct answer, and the next board
					 // is dealt at once with nivel raised.
					 if(Integer.valueOf(tv.getText().toString())==sumaTotal){
						contCorrectas += 1;
						contPuntos += 150;
						tvPunt.setTextColor( 0xFF00FF00 );
						tvPunt.setText("150");
						if(Sonido){
				    		final MediaPlayer mp = MediaPlayer.create(AgudAgilidNumericaActivity.this,R.raw.correct);
							if(mp != null){
								mp.start();
								// Lanza el evento cuando finaliza la reproducción
							    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {      
							        public void onCompletion(MediaPlayer mp) {      
							            mp.stop();      
							            mp.release();       
							         }      
							    });
							}
				    	}
						tvPunt.startAnimation(animAciertos);
						// Reset before CreateCuadrados so taps on the new board are checked from
						// its smallest number.
						cuadradoSiguiente = 0;
						rlPanelDeJuego.removeAllViews();
						nivel++;
						CreateCuadrados();
					 }else{
						contFallos +=1;
						tvPunt.setTextColor( 0xFFFF0000 );
						// A wrong total counts a miss and costs 100 points when any are left,
						// floored at 0, so the label shows -100 even when e.g. 60 points drop to
						// 0; the buttons stay so the player can pick again.
						if(contPuntos == 0){
							tvPunt.setText("0");
						}else{
							tvPunt.setText("-100");
							contPuntos -= 100;
							if(contPuntos <0)contPuntos=0;
						}
				    	if(Sonido){
				    		final MediaPlayer mp = MediaPlayer.create(AgudAgilidNumericaActivity.this,R.raw.wrong);
							if(mp != null){
								mp.start();
								// Lanza el evento cuando finaliza la reproducción
					            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {      
					                public void onCompletion(MediaPlayer mp) {      
					                    mp.stop();      
					                    mp.release();       
					                 }      
					            });
							}
				    	}
				    	if(Vibracion){
				    		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				    	    vibrator.vibrate(200);
				    	}
				    	tvPunt.startAnimation(animAciertos);
					 }				 
				}
			});
			rlPanelDeJuego.addView(tv);
		}
	}
	/**
	 * Stops the clock and music and swaps the board for the pause screen, with timeRemaining
	 * holding the time left; the pause button is disabled so it can't fire twice.
	 */
	public void pausar(View view){
		pausado = true;
		btnPause.setClickable(false);
		RelativeLayout rlPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPause.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		if(timer!=null){
			timer.cancel();
		}
		//Pause Music
		if(mServ != null){
			mServ.pause();
		}
	}
	/**
	 * Reverses pausar: shows the board and starts a new timer from timeRemaining, restarting music
	 * only when the Cancion setting is on.
	 */
	public void continuarJugando(View view){
		pausado = false;
		btnPause.setClickable(true);
		RelativeLayout rlPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPause.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		cuentaAtras(timeRemaining);
		//Start Music
		if(prefs.getBoolean("Cancion", true)){
			if(mServ != null){
				mServ.start();
			}
		}
	}
	/**
	 * Runs once the clock reaches zero: hides the board and clock, shows the time-up banner and
	 * fades it out after one second; only when the fade ends are the ad counter updated and the
	 * results shown.
	 */
	private void finalizar(){
		finalizado = true;
		btnPause.setClickable(false);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		    	rlTiempoTerminado.startAnimation(animFadeout2);
			    animFadeout2.setAnimationListener(new Animation.AnimationListener() {
		            public void onAnimationStart(Animation animation) {}
		            public void onAnimationRepeat(Animation animation) {}
		            public void onAnimationEnd(Animation animation) {
		            	// Interstitial
		            	if (!Premium.getPremium()){
		            		// When the counter reaches 2 the preloaded interstitial is shown after
		            		// 100 ms, the counter reset and the shown-ads tally raised; otherwise
		            		// the counter grows by one, and premium users skip this entirely.
		            		if(JuegosJugados.getVariable() == 2){ // Anuncio entre Partidas
			            		new Handler().postDelayed(new Runnable() {
			            		    public void run() {
			            		    	mostrarAnuncioInterstitial();
			            		    	JuegosJugados juegos = new JuegosJugados();
			        		    		juegos.setNumJuegos(0);
			        		    		juegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
			            		    }
			            		}, 100);	
			            	}else{ // Else si no toca anuncio, sumar el número de juegos jugados.
			            		int nJuegos = JuegosJugados.getVariable();
			            		JuegosJugados juegos = new JuegosJugados();
			            		juegos.setNumJuegos(nJuegos+1);
			            	}
		            	}
		            	// Any exception while building results or writing scores is swallowed, so
		            	// the screen stays up even if saving fails.
		            	try{
		            		mostrarPuntuacionFinal();	
			            }catch(Exception ex){
			            }
		            }
		        });
		    	}
			}, 1000);
	}
	
	 //// Subir Nota Nuevo Jugador/media Nuevo Jugador
	public void ActualizarMediaJuego(boolean comprobar) {
		// Abrir la base de datos
		CrearBaseDeDatos usdbh = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());
		// Recomputes this player's average grade, punt_total divided by juegos_jugados, from the
		// puntuaciones row, leaving 0 with no row; comprobar true inserts the notas row, false
		// updates it.
		SQLiteDatabase db = usdbh.getWritableDatabase();
		double media = 0;
		Cursor c = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='agu_agilid_numerica'", new String[]{String.valueOf(Jugador.getId_jugador())});
		if(c.moveToFirst()){
			int juegos_jugados = Integer.valueOf(c.getString(0));
			double punt_total = Double.valueOf(c.getString(1));
			// punt_total is the sum of grades, e.g. 7.5 and 8.5 over 2 games give 8.0.
			media = punt_total/juegos_jugados;
		}
        c.close();
        if(media==0.0){media=0;}
        if(comprobar){ //true: crear el registro; false: actualizarlo
    		// All values are bound as text, including the upload flag as "true" or "false".
    		db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES ('agu_agilid_numerica',?,?,?,?)", new Object[]{String.valueOf(media), String.valueOf(media), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});  
			db.close();
    	}else{
    		db.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego='agu_agilid_numerica'", new Object[]{String.valueOf(media), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
    		db.close();
    	}
	}
	//// Subir Nota Nuevo Jugador
	public void guardarPuntuacion(String nom_juego, String max_puntuacion,int juegos_jugados, double punt_total, int puntos_tot_juego, boolean puntuacionSubida){
		// Abrir la base de datos
		CrearBaseDeDatos usdbh = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());
		// Inserts a puntuaciones row for the current player; values are bound as text, which is
		// why recuperarPunt compares punt_subida with "true".
		SQLiteDatabase db = usdbh.getWritableDatabase();
		db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES (?,?,?,?,?,?,?)", new Object[]{String.valueOf(nom_juego), String.valueOf(max_puntuacion), String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_tot_juego), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});  
		db.close();
	}
	public void ActualizarPuntuacion(String nom_juego, String max_puntuacion,int juegos_jugados, double punt_total, int puntos_tot_juego, boolean puntuacionSubida){
		// Abrir la base de datos
		CrearBaseDeDatos usdbh = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = usdbh.getWritableDatabase();
		// An empty max_puntuacion leaves the stored maximum as it is, and only the counters and
		// upload flag are rewritten.
		if(max_puntuacion.equals("")){
			db.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?", new Object[]{String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_tot_juego), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador()), String.valueOf(nom_juego)});       	
		}else{
			db.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?", new Object[]{max_puntuacion, String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_tot_juego), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador()), String.valueOf(nom_juego)});
		}
		db.close();
	}
	/**
	 * Reads this player's row for nom_juego into a Juego, or returns null when none exists; with
	 * several rows the last one read wins.
	 */
	private Juego recuperarPunt(String nom_juego){
		Juego juego= null;	
		// Abrir la base de datos
		CrearBaseDeDatos usdbh = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = usdbh.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?", new String[]{String.valueOf(Jugador.getId_jugador()), String.valueOf(nom_juego)});
		if(c.moveToFirst()){
			 do{
				 juego = new Juego();
				 // Columns 1 to 5 are read by position, so this depends on the column order of the
				 // puntuaciones table; punt_subida is read by name.
				 juego.setNom_juego(c.getString(1));
				 juego.setMax_puntuacion(c.getString(2));
		    	 juego.setJuegos_jugados(c.getInt(3));
		    	 juego.setPunt_total(c.getDouble(4));
		    	 juego.setPuntos_tot_juego(c.getInt(5));
		    	 juego.setPunt_subida((c.getString(c.getColumnIndex("punt_subida")).equals("true")));
			  }while(c.moveToNext());	
		}
	    c.close();
	    db.close();
	    return juego;
	}
	/**
	 * True when a puntuaciones row exists for this player and game, meaning the trial round has
	 * already been recorded.
	 */
	private boolean JuegoJugado(){
		boolean existe = false;
		// Abrir la base de datos
		CrearBaseDeDatos usdbh = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = usdbh.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego='agu_agilid_numerica'", new String[]{String.valueOf(Jugador.getId_jugador())});
		if(c.moveToFirst()){ //Comprovar si EXISTE el usuario_juego... o si no existe.
			existe=true;
		}    
		c.close();
		db.close();
		return existe;
	}
	/**
	 * Returns the player's recorded game count for this game, 0 when there is no row.
	 */
	private int numJuegoJugado(){
		int jugadas=0;
		// Abrir la base de datos
		CrearBaseDeDatos usdbh = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = usdbh.getWritableDatabase();
		Cursor c =db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND nom_juego='agu_agilid_numerica'", new String[]{String.valueOf(Jugador.getId_jugador())});
		// SUM yields one row holding NULL when nothing matches, hence the null check before
		// parsing.
		if(c.moveToFirst() && c.getString(0)!=null){
			jugadas = Integer.valueOf(c.getString(0));
		}
		c.close();
		db.close();
		return jugadas;
	}
	
	/**
	 * Sizes elements as fractions of the screen, then picks one text-size tier: above 6.5 inches,
	 * small or dense screens, or below 800 px height with a further step below 400 px; params6 and
	 * params7 collect margin changes across branches and are applied at the end.
	 */
	private void resizeObjects(){
		// Rl Comojugar
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		ViewGroup.LayoutParams params00 = rlComoJugar.getLayoutParams();    
	    params00.width= (int) (PixelsWidth*0.9);
	    //Txt_explic_juego:
	    TextView txt_explic_juego = (TextView) findViewById(R.id.txtExplicJuego);
		txt_explic_juego.setTypeface(face2);
		ViewGroup.LayoutParams params000= txt_explic_juego.getLayoutParams();    
	    params000.width= (int) (PixelsWidth*0.75);
	    //Txt_nom_juego:
	    TextView txt_nom_juego = (TextView) findViewById(R.id.txtNomJuego);
		txt_nom_juego.setTypeface(face);
		// img_explic:
		ImageView img_explic = (ImageView) findViewById(R.id.imgExplic);
		ViewGroup.LayoutParams params_exlic= img_explic.getLayoutParams();    
	    params_exlic.width= PixelsWidth/2;
	    params_exlic.height = PixelsWidth/2;
		// Ajustar tamaño RlBarraTiempo:
		ViewGroup.LayoutParams params2 = rlBarraTiempo.getLayoutParams();    
	    params2.width= (int) (PixelsWidth*0.9);
	    // Ajustar tamaño rlprimerpunt:
	    ViewGroup.LayoutParams params3 = rlprimerpunt.getLayoutParams();   
	    params3.width= (int) (PixelsWidth*0.9);
	    // Ajustar tamaño TxtPuntos:
	    ViewGroup.LayoutParams params4 = txtPuntos.getLayoutParams();  
	    params4.width= (int) (PixelsWidth*0.65);
	    // Same LayoutParams object as params4, so width and height land on one object.
	    ViewGroup.LayoutParams params4alt = txtPuntos.getLayoutParams();  
	    params4alt.height= (int) (PixelsHeight*0.10);
	    //btn jugar: tamaño
	    ViewGroup.LayoutParams params5 = btnJugar.getLayoutParams();
	    params5.width= (int) ((PixelsWidth/4)*2.1);
	    btnJugar.getLayoutParams().height = PixelsWidth/6;
	    //btn Pause: tamaño
	    btnPause.getLayoutParams().width = PixelsWidth/9;
	    btnPause.getLayoutParams().height = PixelsWidth/9;
	    //rl Pause: ajustar tamaño
	    ViewGroup.LayoutParams paramsPause = rlPause.getLayoutParams();
	    paramsPause.width = (int) (PixelsWidth*0.7);	    
	    rlPause.getLayoutParams().height = PixelsHeight/8;

	    //progress Bars:
	    progressBar1.getLayoutParams().height = PixelsHeight/28;
	    progressBar2.getLayoutParams().height = PixelsHeight/28;
	    progressBar3.getLayoutParams().height = PixelsHeight/28;
	    progressBar4.getLayoutParams().height = PixelsHeight/28;
	    
	    RelativeLayout.LayoutParams paramsJuegoFinalizado = (RelativeLayout.LayoutParams)rlprimerpunt.getLayoutParams();
	    paramsJuegoFinalizado.setMargins (0, PixelsHeight/50, 0, 0);
	    rlprimerpunt.setLayoutParams(paramsJuegoFinalizado);
	    RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams)txtPuntos.getLayoutParams();
	    RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams)rlBarraTiempo.getLayoutParams();
	    // Only the first matching tier applies, in this order, so a screen over 6.5 inches never
	    // gets the small-screen sizes.
	    if(inches>6.5){
	    	int margen = PixelsHeight/30;
	    	params6.setMargins (0, margen, 0, 0);
	    	params7.setMargins (0, PixelsHeight/20, 0, 0);
	    	
	    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
	    	txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
	    	txt_nom_juego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
	    	txt_explic_juego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);	
	    	txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
	    	ViewGroup.LayoutParams paramsTiempo = txtTiempo.getLayoutParams();
		    paramsTiempo.width= (int) (PixelsWidth/4.5);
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
	    }else if((PixelsHeight<500 && (metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)) || ((PixelsHeight<1000) && (metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)) || ((PixelsWidth<1000)) && metrics.densityDpi>DisplayMetrics.DENSITY_400){
			RelativeLayout.LayoutParams LLParams = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			LLParams.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(LLParams);
			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
	    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    	txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	    	txt_nom_juego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    	txt_explic_juego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);	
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
	    }else if(PixelsHeight <800){
	    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
	    	txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    	txt_nom_juego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
	    	txt_explic_juego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);	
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
	    	
	    	if(PixelsHeight <400){
	    		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		    	txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    	txt_nom_juego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    	txt_explic_juego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);	    	
		    	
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
		// Separate from the tiers: any screen under 800 px high also gets a smaller play button
		// and tighter margins, overriding values a tier set on the same params.
		if(PixelsHeight <800){
	    	int margen;
	    	RelativeLayout.LayoutParams LLParams = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
	    	LLParams.setMargins(0, 10, 0, 0);
	    	btnJugar.setLayoutParams(LLParams);
	    	
	    	ViewGroup.LayoutParams tamb = btnJugar.getLayoutParams();
		    tamb.width= (int) ((PixelsWidth/4)*1.8);
		    btnJugar.getLayoutParams().height = PixelsWidth/7;
		    params6.setMargins (0, (PixelsHeight/45), 0, 0);
		    params7.setMargins (0, (PixelsHeight/30), 0, 0);
		    ViewGroup.LayoutParams paramsTiempo = txtTiempo.getLayoutParams();
		    paramsTiempo.width= (int) (PixelsWidth/4.5);
		    txtTiempo.getLayoutParams().height = PixelsWidth/8; 	 
	    	
	    	// Under 400 px high the explanation image shrinks to a third of the width and the
	    	// margins tighten further.
	    	if(PixelsHeight <400){
	    		int margen2 = PixelsHeight/50;
	    		params6.setMargins (0, margen2, 0, 0);
		    	params7.setMargins (0, (PixelsHeight/40), 0, 0);
		    	
		    	img_explic.getLayoutParams().width = PixelsWidth/3;
			    img_explic.getLayoutParams().height = PixelsWidth/3;
			    
			    RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams)txt_explic_juego.getLayoutParams();
			    margen = 0;
		    	params8.setMargins (0, margen, 0, 0);
		    	txt_explic_juego.setLayoutParams(params8);
		    	
		    	RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams)rlPanelDeJuego.getLayoutParams();
		    	margen = 10;
		    	params9.setMargins (0, margen, 0, 0);
		    	rlPanelDeJuego.setLayoutParams(params9);
	    	}
	    }
		// Applies the margins collected in params6 and params7 by whichever branches ran.
		txtPuntos.setLayoutParams(params6);
	    rlBarraTiempo.setLayoutParams(params7);
	}
	/**
	 * Writes not_actualiz=false with commit, which saves synchronously before returning.
	 */
	private void actualizadoNotasFalse(){
		// actualizar Variable Modificaciones:
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("not_actualiz", false);
		editor.commit();
	}
	
	/**
	 * Orders the board numbers ascending for CreateCuadrados.
	 */
	public class MyIntComparable implements Comparator<Integer> {
	    @Override
	    public int compare(Integer o1, Integer o2) {
	        // Plain subtraction cannot overflow here, because the compared numbers lie between 1
	        // and 24.
	        return o1-o2;
	    }
	}
	//////// Play Game
		@Override
		public void onSignInFailed() { 
		}

		@Override
		public void onSignInSucceeded() {
		}
		
	    /**
	     * Sends this round's points to the mental-agility leaderboard and flags the upload; both
	     * callers check isSignedIn first.
	     */
	    private void subirPuntuacionPlayGame(){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_mental_agility), this.contPuntos);
			puntuacionSubida = true;
		}
	    /**
	     * Totals puntos_tot_juego over every game row of this player, not just this game, sends
	     * the total to the world ranking leaderboard and unlocks achievements by threshold.
	     */
	    private void comprobarLogros(){
			int sumaPuntos = 0;
			// Abrir la base de datos
			CrearBaseDeDatos usdbh = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
			SQLiteDatabase db = usdbh.getWritableDatabase();
			Cursor c =db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?", new String[]{String.valueOf(Jugador.getId_jugador())});
			if(c.moveToFirst()){
				sumaPuntos = c.getInt(0);
			}
			c.close();
			db.close();
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), sumaPuntos);
			
			// Thresholds are 100000, 250000, 500000, 1000000 and 2000000 points; the checks are
			// independent, so a total of 600000 requests the first three unlocks on every call.
			if (sumaPuntos>=1000*100){ //Rookie
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
			}
			if (sumaPuntos>=1000*250){ //Beginner
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
			}
			if (sumaPuntos>=1000*500){ //Intermediate
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
			}
			if (sumaPuntos>=1000*1000){ //Advanced
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
			}
			if (sumaPuntos>=1000*2000){ //Expert
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
			}
		}
		
	private int getPixelsWidth(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int PixelsWidth = metrics.widthPixels;	 
		return PixelsWidth;    
	}
	private int getPixelsHeight(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int PixelsHeight = metrics.heightPixels;	 
		return PixelsHeight;    
	}
	/**
	 * Diagonal in inches from pixel counts and physical dpi, e.g. 1080x1920 at 440 dpi gives about
	 * 2.45 by 4.36 inches, roughly 5.0.
	 */
	private double getScreenInches(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		
		// If a screen under 800 px wide reports a diagonal above 6 inches, the diagonal is
		// recomputed with densityDpi in place of xdpi and ydpi.
		if(dm.widthPixels<800 && screenInches>6){
			x = Math.pow((double)dm.widthPixels/dm.densityDpi,2);
			y = Math.pow((double)dm.heightPixels/dm.densityDpi,2);
			screenInches = Math.sqrt(x+y);
		}
		
		return screenInches;
	}
	/**
	 * Leaving stops the clock and applies the same ad counter rule as finalizar with a 50 ms
	 * delay, so leaving mid-round also counts toward the next interstitial.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		if(timer!=null){
			timer.cancel();
		}
		if (!Premium.getPremium()){
			if(JuegosJugados.getVariable() == 2){ // Anuncio entre Partidas
        		new Handler().postDelayed(new Runnable() {
        		    public void run() {
        		    	mostrarAnuncioInterstitial();
        		    	JuegosJugados juegos = new JuegosJugados();
    		    		juegos.setNumJuegos(0);
    		    		juegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
        		    }
        		}, 50);	
        	}else{ // Else si no toca anuncio, sumar el número de juegos jugados.
        		int nJuegos = JuegosJugados.getVariable();
        		JuegosJugados juegos = new JuegosJugados();
        		juegos.setNumJuegos(nJuegos+1);
        	}
    	}
		finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	/**
	 * Stops the clock and music; a round in progress is marked paused so onResume can bring back
	 * the pause screen.
	 */
	@Override
	protected void onPause() {          
	  super.onPause();
	  if(timer!=null){
		  timer.cancel();
	  }
	  // startGame hides txtCom_jugar, so a visible text means no round has started yet.
	  if(!finalizado && !txtCom_jugar.isShown()){
		  pausado = true;
	  }
	  if(mServ != null){
			mServ.pause();
	  }
	}
	@Override
	protected void onResume() {         
	  super.onResume();
	  // Simulates a tap on the pause button so an interrupted round reopens on the pause screen,
	  // its clock waiting for continuarJugando.
	  if(pausado){
		  btnPause.performClick();
	  }
	  if(!pausado){
		  if(prefs.getBoolean("Cancion", true)){
			if(mServ != null){
				mServ.start();
			}
		  }
	  }
	}
	
	/**
	 * Takes the service from its binder and starts playback; mServ stays null until this runs,
	 * which is why each use checks for null.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
	     mServ = ((MusicService.ServiceBinder)binder).getService();
	     mServ.start();
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
	     mServ = null;
	}
	
	/**
	 * Binds with BIND_AUTO_CREATE and marks the binding so onDestroy can undo it.
	 */
	public void doBindService(){
	   bindService(new Intent(this,MusicService.class), this,
	      Context.BIND_AUTO_CREATE);
	   mIsBound = true;
	}
	public void doUnbindService(){
	   if(mIsBound){
	      unbindService(this);
	      mIsBound = false;
	   }
	}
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
	 * Animation that moves a ProgressBar from one progress value to another over its duration.
	 */
	public class ProgressBarAnimation extends Animation{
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
	        // Linear interpolation on each frame, e.g. from 1000 to 300 at halfway gives 650.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }
	}
}
