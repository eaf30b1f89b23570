/*
 * Runs a Simon-style memory game on a grid of buttons built in code: 2x2 for easy, 3 wide by 2
 * high for medium, 3x3 for hard. A chain of CountDownTimers replays the stored sequence one step
 * per timer (secuenciaAnterior), appends one random button (crearSecuencia), and then unlocks the
 * grid. Each tap is checked against arraySecuencia through the counter pulsados. A full correct
 * round lengthens the next one and speeds playback up, while a wrong tap ends the game through
 * finalizar and mostrarPuntuacionFinal. The results screen computes a 0–10 grade, stores it in the
 * SQLite "Puntuaciones" tables, updates averages, and submits scores and achievements to Play
 * Games. The activity also handles banner and interstitial ads and binds to MusicService for
 * background music.
 */
package evdavik.brain.training;

import android.app.AlertDialog;
import android.content.ComponentName;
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
import java.util.ArrayList;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Extends BaseGameActivity to use its sign-in helpers (getGameHelper, getApiClient, isSignedIn).
 * It implements ServiceConnection so that the activity itself can be passed to bindService for
 * MusicService.
 */
public class MemSimonActivity extends BaseGameActivity implements ServiceConnection {

	private TextView txtCom_jugar, txtFacil, txtMedio, txtDificil, txtAciertos, txtPuntos, resultado, dificultad,
	nota,maxPunt;
	private TextView txtResultado,txtDificultad,txtNota,txtMaxPunt;
	private Button btnJugar, btnDifFacil,btnDifMedio,btnDifDificil,btnSecuencia,btnPause,btnContinuarJugando;
	private RelativeLayout rlElegirDificultad,rlPanelDeJuego, rlPause,rlBarraTiempo,rlJuegoFinalizado,rlprimerpunt;
	private ScrollView scrollComoJugar;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private Animation animIn,animVibrar;
	private CountDownTimer timer;
	/**
	 * contCorrectas counts completed rounds and contPuntos the score. numRepeticiones is the
	 * sequence length of the current round, starting at 1. numSecuenciados counts how many steps
	 * of the current round's playback have run. pulsados counts taps in the current round and is
	 * also the 1-based position being checked.
	 */
	private int PixelsWidth,PixelsHeight,contCorrectas=0,contPuntos=0,numRepeticiones=1,numSecuenciados=0,pulsados=0;
	private boolean pausado=false,Sonido;
	private ProgressBar progressBar1,progressBar2,progressBar3;
	private Typeface face,face2;
	/**
	 * tiempoSec is the delay in ms before each playback step, and tiempoButtonPressed is how long
	 * a played button stays highlighted. startGame resets them to 600 and 300, and they shrink as
	 * rounds are won.
	 */
	private int tiempoSec=600,tiempoButtonPressed=300;
	/**
	 * repoducidaSecuenciaAnterior becomes true once the stored part of the sequence has been
	 * replayed in this round, so the next timer appends a new step. completadaSecuencia is set by
	 * comprobar on the last correct tap of a round. paradoAMitadSecuencia is true while playback
	 * is still running, so a resume restarts it.
	 */
	private boolean finalizado,completadaSecuencia=false,repoducidaSecuenciaAnterior=false,paradoAMitadSecuencia;
	private Handler handler,handler2;
	/**
	 * The runnable that starts the next round's playback 500 ms after a round is won. It is kept
	 * in a field so pausar and onPause can remove it from handler2.
	 */
	private Runnable reinicioSecuencia;
	private InterstitialAd interstitial;
	private MusicService mServ;
	private DisplayMetrics metrics;
	private double inches;
	//el 1 Facil, el 2 Medio y el 3 Difícil
	private int Dificultad=1;
	/**
	 * Key of this difficulty's row in the puntuaciones table. It is always changed together with
	 * Dificultad in onCreate and the checked* handlers.
	 */
	private String nom_juego="mem_simon_facil";
	private AdView adView;
	private SharedPreferences prefs;
	/**
	 * Set to true by subirPuntuacionPlayGame and written with the score rows and the notas row. It
	 * is reset at the end of mostrarPuntuacionFinal so each game starts as not submitted.
	 */
	private boolean puntuacionSubida=false;
	
	/**
	 * Sequence of button ids as strings of row digit then column digit, for example "11" or "23".
	 * These match the view ids given in crearPanel.
	 */
	private ArrayList<String> arraySecuencia;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mem_simon);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// If the "Google_play" preference is not set, automatic sign-in attempts are set to zero,
		// so the helper only signs in when asked.
		if(!prefs.getBoolean("Google_play",false)){			
			getGameHelper().setMaxAutoSignInAttempts(0);		   
		}
		
		// Read once here; the sound preference changes only when the activity is recreated.
		Sonido=prefs.getBoolean("Sonido", true);
		
		//Letra
		face=Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2=Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		
		//Declaramos las Animaciones
		animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animVibrar= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vibrar_cuadrado);
		
		scrollComoJugar=(ScrollView)findViewById(R.id.scrollComoJugar);
		txtCom_jugar=(TextView)findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar=(Button)findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		txtFacil=(TextView)findViewById(R.id.txtFacil);
		txtFacil.setTypeface(face2);
		txtMedio=(TextView)findViewById(R.id.txtMedio);
		txtMedio.setTypeface(face2);
		txtDificil=(TextView)findViewById(R.id.txtDificil);
		txtDificil.setTypeface(face2);
		btnDifFacil=(Button)findViewById(R.id.btnDifFacil);
		btnDifMedio=(Button)findViewById(R.id.btnDifMedio);
		btnDifDificil=(Button)findViewById(R.id.btnDifDificil);
		TextView txtnomjuego = (TextView)findViewById(R.id.txtNomJuego);
		txtnomjuego.setTypeface(face);		
		rlElegirDificultad=(RelativeLayout)findViewById(R.id.rlElegirDificultad);
		
		// Until the player has two counted games across all three difficulties, the difficulty
		// buttons stay unclickable and the game is forced to medium. mostrarPuntuacionFinal
		// unlocks them when the count reaches 2.
		if(numJuegoJugado()<2){
			btnDifFacil.setClickable(false);
			btnDifMedio.setClickable(false);
			btnDifDificil.setClickable(false);
			txtFacil.setClickable(false);
			txtMedio.setClickable(false);
			txtDificil.setClickable(false);
			btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
			btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
			btnDifDificil.setBackgroundResource(R.drawable.btn_dif);			
			Dificultad=2;
			nom_juego="mem_simon_medio";
		}		
		
		rlPause=(RelativeLayout)findViewById(R.id.rlPause);
		rlPanelDeJuego=(RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo=(RelativeLayout) findViewById(R.id.rlBarraTiempo);
		txtAciertos=(TextView)findViewById(R.id.txtAciertos);
		txtAciertos.setTypeface(face);		
		// 1 dp converted to pixels, used as the radius and both offsets of a black text shadow, so
		// the shadow scales with screen density.
		float blur = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtAciertos.setShadowLayer(blur, blur, blur, Color.BLACK);
				
		btnPause=(Button)findViewById(R.id.btnPause);
		btnContinuarJugando=(Button)findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		rlJuegoFinalizado=(RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt=(RelativeLayout)findViewById(R.id.rlprimerpunt);
		txtPuntos=(TextView)findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(blur, blur, blur, Color.BLACK);
		resultado=(TextView)findViewById(R.id.resultado);
		resultado.setTypeface(face);
		txtResultado=(TextView)findViewById(R.id.txtResultado);
		txtResultado.setTypeface(face);
		dificultad=(TextView)findViewById(R.id.dificultad);
		dificultad.setTypeface(face);
		txtDificultad=(TextView)findViewById(R.id.txtDificultad);
		txtDificultad.setTypeface(face);
		nota=(TextView)findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota=(TextView)findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		maxPunt=(TextView)findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt=(TextView)findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
		
		
		// Screen size is cached before resizeObjects, which reads these fields to size every view.
		PixelsWidth=getPixelsWidth();
		PixelsHeight=getPixelsHeight();
		inches=getScreenInches();
		metrics = getResources().getDisplayMetrics();		
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		progressBar2=(ProgressBar)findViewById(R.id.progressBar2);
		progressBar3=(ProgressBar)findViewById(R.id.progressBar3);
		
		resizeObjects();		
		
		cargarMusica();
		
		adView=(AdView)findViewById(R.id.ad_view);
		// Ads are only requested for non-premium users. Any exception from ad loading is swallowed
		// so the activity still opens.
		if(!Premium.getPremium()){
			
			try{
				cargarAnuncio();
			}catch(Exception e){}
			
			// The interstitial is preloaded only when the shared games counter equals 2, which is
			// the same condition under which finalizar and onBackPressed show it.
			if(JuegosJugados.getVariable()==2){
				try{
					AnuncioPantallaCompleta(); //Cargo el anunico al principio de la actividad y cuando mostramos el anuncio anterior.
				}catch(Exception e){}
			}
		}
		
	}
		
	private void cargarAnuncio(){		
		adView=(AdView)findViewById(R.id.ad_view);
	    AdRequest adRequest;
	    // A "personalizedAds" value of "si" gives a plain request. Any other value, including a
	    // missing one, adds the AdMob network extra "npa"="1" to request non-personalized ads.
	    if(prefs.getString("personalizedAds", "").toString().equals("si")){
	    	adRequest = new AdRequest.Builder().build();
	    }else{
	    	Bundle extras = new Bundle();
		    extras.putString("npa", "1");
	    	adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	    }
	    
	    adView.loadAd(adRequest);
	}
	
	private void AnuncioPantallaCompleta(){
		// A new InterstitialAd is created on every call, so a reload after a finished game
		// replaces the object that mostrarAnuncioInterstitial checks.
		interstitial = new InterstitialAd(MemSimonActivity.this);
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
	
	/**
	 * interstitial stays null if AnuncioPantallaCompleta never ran. The catch also covers that
	 * case, so nothing is shown and the game continues.
	 */
	private void mostrarAnuncioInterstitial(){
	    try{	    	
	    	if (interstitial.isLoaded()) {
	    		interstitial.show();	    		
		    }
    	}catch(Exception e){}// Si el anuncio no se ha cargado no apaño una excepcion salte y se me cierre el juego.
	   }
	
	//Carga la musica de fondo
	private void cargarMusica(){
		// The "Cancion" preference defaults to true. The service is both started and bound; the
		// music itself starts in onServiceConnected once the binder arrives.
		if(prefs.getBoolean("Cancion", true)){
		    startService(new Intent(this, MusicService.class));
		    doBindService();
		}		
	}	
	
	public void startGame(View v){
		// After a finished game the interstitial is reloaded under the same conditions as in
		// onCreate, because the earlier one may already have been shown.
		if(finalizado && !Premium.getPremium() && JuegosJugados.getVariable()==2){
			AnuncioPantallaCompleta();
		}
		btnPause.setClickable(true);
		// Marks playback as running, so a pause before the grid unlocks makes continuarJugando
		// restart the timer chain.
		paradoAMitadSecuencia=true;
		finalizado=false;
		contCorrectas=0;
		// numRepeticiones=1 makes the first round one button long. numSecuenciados and pulsados
		// start each game at zero.
		contPuntos=0;numSecuenciados=0;pulsados=0;numRepeticiones=1;tiempoSec=600;tiempoButtonPressed=300;
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout rlComoJugar=(RelativeLayout)findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
		txtAciertos.setText("0");
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		
		// The grid must exist before bloquear_desbloquear, which looks up every button by its
		// row-column id.
		crearPanel(Dificultad);
		// A fresh empty list makes the first timer finish go straight to crearSecuencia, since
		// there is nothing yet to replay.
		arraySecuencia=new ArrayList<String>();	
		
		bloquear_desbloquear(0);//Bloquear
		
		//Generar Secuencia de pistas
		createCountDownTimerSecuencia();
		
		// handler is used in crearSecuencia, which runs only when the first timer finishes 600 ms
		// later, so it is set by then.
		handler= new Handler();
	}
	
	public void pausar(View v){
		pausado=true;
		btnPause.setClickable(false);
		RelativeLayout pausa=(RelativeLayout)findViewById(R.id.PantallaPause);
		pausa.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		
		// reinicioSecuencia and handler2 are assigned together in the win branch of the click
		// handler, so handler2 is non-null whenever this runnable exists.
		if(reinicioSecuencia!=null){
			handler2.removeCallbacks(reinicioSecuencia);
		}
		// Cancelling the timer stops playback between steps. numSecuenciados keeps its value, so a
		// restart continues from the next step instead of from the start.
		if(timer!=null){
			 timer.cancel();			
		}	
		if(mServ!=null){
			mServ.pause();
		}
		
	}
	
	public void continuarJugando(View v){
		pausado=false;
		btnPause.setClickable(true);
		RelativeLayout pausa=(RelativeLayout)findViewById(R.id.PantallaPause);
		pausa.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		
		// Playback is restarted only if it was stopped before the grid was unlocked for the
		// current round.
		if(paradoAMitadSecuencia){
			createCountDownTimerSecuencia();
		}		
		// Music resumes only if the "Cancion" preference is on and the service is bound.
		if(prefs.getBoolean("Cancion", true)){
			if(mServ!=null){
				mServ.start();
			}
		}
	}
	
	//Timer que controla el tiempo de cada secuencia de timbres
	private void createCountDownTimerSecuencia(){
		
		// Each call schedules exactly one playback step after tiempoSec ms; the 1 ms tick interval
		// is unused because onTick is empty. For example, in round 3 with two stored ids, the
		// chain runs replay 0 (numSecuenciados 0→1), then replay 1 (1→2, replay flag set), then
		// append (2→3). The next call sees 3==3, clears paradoAMitadSecuencia and enables the
		// grid.
		if(numSecuenciados!=numRepeticiones){ 
			timer=new CountDownTimer(tiempoSec,1){
			@Override
			public void onFinish() {
				timer.cancel();
				
				// Replays stored steps first and appends a new random one only after the whole
				// stored sequence has been played this round. In round 1 the list is empty, so it
				// appends directly.
				if(arraySecuencia.size()!=0 && repoducidaSecuenciaAnterior==false){
					secuenciaAnterior();	
				}else{
					crearSecuencia();	
				}				
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
			}.start();		
		}else{
			paradoAMitadSecuencia=false;
			bloquear_desbloquear(1);//Desbloquear
		}		
	}
	
	private void finalizar(){
		// finalizado marks the game as over, so onPause does not flag it as paused and startGame
		// knows to reload the interstitial.
		finalizado=true;
	    btnPause.setClickable(false);
	    
	    // The 2 s delay lets the wrong-tap sound and shake animation play before the board is
	    // hidden and the results appear.
	    Handler handler = new Handler(); 
	    handler.postDelayed(new Runnable() { 
		 public void run() { 		    
			 rlBarraTiempo.setVisibility(View.GONE);
			 rlPanelDeJuego.setVisibility(View.GONE);
			 
			 
			 if(!Premium.getPremium()){
				 
				 // Shared ad pacing: when the counter is 2 the interstitial is shown 100 ms later,
				 // the counter resets to 0 and the shown-ads count goes up by one. Otherwise the
				 // counter just increases by one.
				 if(JuegosJugados.getVariable()==2){
					Handler handler = new Handler(); 
					   handler.postDelayed(new Runnable() { 
						 public void run() { 
							 mostrarAnuncioInterstitial();
							 //Reiniciamos el contador de juegos jugados.
							 JuegosJugados JugadosValues=new JuegosJugados();
							 JugadosValues.setNumJuegos(0);
							 JugadosValues.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
						 } 
					   }, 100); 
				 }else{
					 int NumVecesJugados=JuegosJugados.getVariable();
					 JuegosJugados JugadosValues=new JuegosJugados(); //Incrementamos el número de juegos jugados
					 JugadosValues.setNumJuegos(NumVecesJugados+1);
				 }
			 }
			 
			 // Any exception while building the results screen is swallowed, so the game stays on
			 // the emptied board instead of closing.
			 try{
				mostrarPuntuacionFinal();
			 }catch(Exception e){}			
		 } 
	   }, 2000);		
	}
	
	private void mostrarPuntuacionFinal(){
		
		// On screens under 400 px high the banner is hidden to leave room for the results panel.
		if(PixelsHeight<400){
			adView.setVisibility(View.GONE);
		}
		
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);	
      	txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));        	
		txtResultado.setText(String.valueOf(contCorrectas));
  
	    // Each bar animates over 1.5 s from 1000 down to its target value. The first bar always
	    // ends at 0.
	    progressBar1.setMax(1000);  // 1000 maximum value for the progress value
	    ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1,1000f, 0f);
	    anim.setDuration(1500);//Tiempo de duracion de la animación
	    progressBar1.startAnimation(anim); 
	    
	    // Difficulty maps to 333, 666 or 1000, and the second bar ends at 1000-dif. For example,
	    // medium ends at 334 and hard at 0.
	    int dif=0;
	    if(Dificultad==1){
	    	dif=333;
	    	txtDificultad.setText(getString(R.string.facil));
	    }else if(Dificultad==2){
	    	dif=666;
	    	txtDificultad.setText(getString(R.string.medio));
	    }else{
	    	dif=1000;
	    	txtDificultad.setText(getString(R.string.dificil));
	    }
	    
	    progressBar2.setMax(1000);
	    ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2,1000f, (float)(1000-dif));
	    anim2.setDuration(1500);
	    progressBar2.startAnimation(anim2);
	   	    	    	    
	    // Reference point totals per difficulty (1600, 3000, 4200) that count as a grade of 10.
	    int MediaMaxPuntuacion=0;
	    
	    //Obtenemos la puntuación maxima media.
	    if(Dificultad==1){
	    	MediaMaxPuntuacion=1600;
	    }
	    if(Dificultad==2){
	    	MediaMaxPuntuacion=3000;
	    }
	    if(Dificultad==3){
	    	MediaMaxPuntuacion=4200;
	    }
	    
	    //Obtenemos la nota
	    Double nota;	    
	    // grade = points / reference × 10, capped at 10. For example, medium with 1200 points
	    // gives 1200/3000×10 = 4.0, and hard with 4500 points gives 10.7, capped to 10.
	    double todo = ((double)contPuntos / (double)MediaMaxPuntuacion)*10;		       
		nota=todo;	
		
	    if(nota>=10){
	    	nota=10.0;
	    }
	    
	    // "#.#" shows at most one decimal and drops a zero fraction, so 4.0 is shown as "4" and
	    // 6.666 as "6.7".
	    DecimalFormat df = new DecimalFormat("#.#");
	    
	    int notaParaProgress=(int) Math.round(nota); //redondeamos a un entero 7,1 son 7 puntos y 7,6 son 8
	    txtNota.setText(df.format(nota));
	    
	    progressBar3.setMax(1000);
	    // The third bar ends at 1000 minus the rounded grade × 100. A grade of 7.6 rounds to 8 and
	    // ends at 200.
	    ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3,1000f, (float)(1000-(notaParaProgress*100)));
	    anim3.setDuration(1500);
	    progressBar3.startAnimation(anim3);	    
	    
	    RelativeLayout.LayoutParams paramScrollComoJugar=(RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
	    // The how-to-play scroll is placed under the results panel, so both show together after a
	    // game.
	    paramScrollComoJugar.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
	    
	    // Screens under 650 px high lose the difficulty panel margins, pull the scroll up 12 px
	    // and nudge the record label.
	    if(PixelsHeight<650){
	    	RelativeLayout.LayoutParams paramRlElegirDificultad=(RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
	    	paramRlElegirDificultad.setMargins(0,0, 0, 0);
	    	rlElegirDificultad.setLayoutParams(paramRlElegirDificultad);
	    	paramScrollComoJugar.setMargins(0, -12, 0, 0);
	    	//<!-- Si la pantalla es muy pequeña necesitamos desplazar un poco hacia arriba max Record y txtMaxpunt -->
	    	RelativeLayout.LayoutParams paramMaxRecord=(RelativeLayout.LayoutParams) maxPunt.getLayoutParams();
	    	paramMaxRecord.setMargins(0, 3, 0, 0);
	    	maxPunt.setLayoutParams(paramMaxRecord);	 
	    	
	    }
	    
	   
	    scrollComoJugar.setLayoutParams(paramScrollComoJugar);
	    scrollComoJugar.setVisibility(View.VISIBLE);	    
	    scrollComoJugar.startAnimation(animIn);
	    
	    // With no simon row at all for this player, the game is a trial. It is stored with max
	    // "0", zero games and zero totals, so it is not counted by numJuegoJugado and creates the
	    // row that later games update.
	    if(JuegoJugado()==false){
        	maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego, "0", 0, 0, 0,puntuacionSubida);
        }else{    		    		
        	// The score is submitted before the database writes, so the puntuacionSubida=true set
        	// there is stored with this game.
        	if(isSignedIn()){
        		subirPuntuacionPlayGame();
        	}
        	Juego puntuacion=recuperarPunt(nom_juego);
        	
        	if(puntuacion!=null){    		
        		// max_punt is stored as text and parsed for the comparison. Only a strictly higher
        		// score counts as a new record shown in gold; a tie shows the stored maximum.
        		if(Integer.valueOf(puntuacion.getMax_puntuacion())<contPuntos){
        			maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					txtMaxPunt.setText(String.valueOf(contPuntos));
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
        		}else{
        			maxPunt.setText(getString(R.string.max_puntuacion));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					txtMaxPunt.setText(puntuacion.getMax_puntuacion());
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
        		}
        		
        		// The same comparison decides whether max_punt is rewritten. An empty string tells
        		// ActualizarPuntuacion to keep the stored maximum. punt_total accumulates grades
        		// and puntos_tot_juego accumulates points.
        		if(Integer.valueOf(puntuacion.getMax_puntuacion())<contPuntos){
        			ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), puntuacion.getJuegos_jugados()+1, puntuacion.getPunt_total()+nota, puntuacion.getPuntos_tot_juego()+contPuntos, puntuacionSubida);
        		}else{
        			ActualizarPuntuacion(nom_juego, "", puntuacion.getJuegos_jugados()+1, puntuacion.getPunt_total()+nota, puntuacion.getPuntos_tot_juego()+contPuntos, puntuacionSubida);
        		}				
        	}else{
        		// Aquí entraremos si es una nueva puntuación
        		maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
        		guardarPuntuacion(nom_juego, String.valueOf(contPuntos),1, nota, contPuntos,puntuacionSubida);
        	}    
			// The counted-games total now includes this game, because the row was just written.
			int valorRetornado=numJuegoJugado();
			
			if(valorRetornado==2){	//Completados los juegos iniciales: se guarda la media inicial y se desbloquean las dificultades
				// true inserts the notas row holding the initial average. Later games (count above
				// 2) only update the current average.
				ActualizarMediaJuego(true);
				
				btnDifFacil.setClickable(true);
				btnDifMedio.setClickable(true);
				btnDifDificil.setClickable(true);
				txtFacil.setClickable(true);
				txtMedio.setClickable(true);
				txtDificil.setClickable(true);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  			builder.setTitle(getString(R.string.enhorabuena));
	  			builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic)));
	  			builder.setCancelable(false);
	  			builder.setPositiveButton("Ok",			  				
		  				new DialogInterface.OnClickListener() {
	  			    	           public void onClick(DialogInterface dialog, int id) {
	  			                dialog.cancel();
	  			               }
	  			           });	  			
	  			
	  			// Same small-screen, high-density test as in resizeObjects. The message text is
	  			// shrunk to 12 sp after show(), when the dialog's message view exists.
	  			if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth()<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
		  			AlertDialog alert = builder.create();
		  			alert.show();	
		  			alert.getWindow().getAttributes();
		  			TextView message = (TextView)alert.findViewById(android.R.id.message);
		  			message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);	  			
	  			}else{
	  				
		  			AlertDialog alert = builder.create();//motrar el mensaje
		  			alert.show();
	  			}	  			
			}else if(valorRetornado>2){
				ActualizarMediaJuego(false);
			}
			// Clears the "not_actualiz" preference after the grade and averages have been written.
			actualizadoNotasFalse();
						
			if(isSignedIn()){
				comprobarLogros();
			}						
        }
	    puntuacionSubida=false;
	}
	
	//Creamos una secuencia de pistas	
	private void crearSecuencia(){
		// Counts this step before appending, so after the append numSecuenciados equals
		// arraySecuencia.size() and the next timer call can compare it with numRepeticiones.
		numSecuenciados++;
		int maximoNumAlRandom=0;
		
		// The random range equals the number of cells: 4 for easy, 6 for medium, 9 for hard.
		if(Dificultad==1){ maximoNumAlRandom=4;}
    	else if(Dificultad==2){	maximoNumAlRandom=6;}
    	else if(Dificultad==3){ maximoNumAlRandom=9;}
    	
    	Random numAlRandom=new Random();  	
	    // nextInt gives 0 to max-1, mapped row by row to ids. For example, medium with 4 picks
	    // "22" (row 2, column 2).
	    int numFallado=numAlRandom.nextInt(maximoNumAlRandom);
	    String idBoton=null;	    
	    btnSecuencia=new Button(this);
	    
	  //Si la dificultad es fácil
    	if(Dificultad==1){
    		if(numFallado==0){idBoton="11";}
    		if(numFallado==1){idBoton="12";}
    		if(numFallado==2){idBoton="21";}
    		if(numFallado==3){idBoton="22";}    		 
    	}/*--------------------------------------*/
    	
    	//Si la dificultad es media
    	else if(Dificultad==2){
    		if(numFallado==0){idBoton="11";}
    		if(numFallado==1){idBoton="12";}
    		if(numFallado==2){idBoton="13";}		
    		if(numFallado==3){idBoton="21";} 
    		if(numFallado==4){idBoton="22";}
    		if(numFallado==5){idBoton="23";}
    	}/*--------------------------------------*/
    	
    	//Si la dificultad es dificil
    	else if(Dificultad==3){
    		if(numFallado==0){idBoton="11";}
    		if(numFallado==1){idBoton="12";}
    		if(numFallado==2){idBoton="13";}		
    		if(numFallado==3){idBoton="21";} 
    		if(numFallado==4){idBoton="22";}
    		if(numFallado==5){idBoton="23";}
    		if(numFallado==6){idBoton="31";} 
    		if(numFallado==7){idBoton="32";} 
    		if(numFallado==8){idBoton="33";} 
    	}/*----------------------------*/ 	    

    	// The id string is parsed back to the int view id that crearPanel assigned, so the lookup
    	// finds the grid button.
    	btnSecuencia=(Button)findViewById(Integer.valueOf(idBoton));
    	sonar(Integer.valueOf(idBoton));//Sonar  
    	
    	//añadimos la secuencia creada al array que utilizaremos mas tarde
	    arraySecuencia.add(idBoton);
	    
	    // setPressed shows the button's pressed drawable as the visual cue. It is released after
	    // tiempoButtonPressed ms, which the speed-up shortens together with tiempoSec.
	    btnSecuencia.setPressed(true);
        handler.postDelayed(new Runnable() {
            public void run() {
            	btnSecuencia.setPressed(false);
            }
        }, tiempoButtonPressed);
        
        // Chains the next step; when numSecuenciados has reached numRepeticiones this call unlocks
        // the grid instead.
        createCountDownTimerSecuencia();
	}
	
	//Mostramos la secuencia anterior
	private void secuenciaAnterior(){ 
		// During replay numSecuenciados doubles as the index into arraySecuencia. It stays below
		// the size because the replay flag is set as soon as the index reaches the end.
		sonar(Integer.valueOf(arraySecuencia.get(numSecuenciados)));
		
		btnSecuencia=(Button)findViewById(Integer.valueOf(arraySecuencia.get(numSecuenciados)));
		btnSecuencia.setPressed(true);
		numSecuenciados++;
		
		// handler2 is replaced on each replay step and again on each round win, so pausar removes
		// reinicioSecuencia only from the latest one.
		handler2= new Handler();		
		handler2.postDelayed(new Runnable() {
            public void run() {
            	btnSecuencia.setPressed(false);
            }
        }, tiempoButtonPressed);
		
		// Once every stored id has been replayed, the next timer appends instead of replaying. The
		// flag is cleared again when the round is won.
		if(numSecuenciados==arraySecuencia.size()){//la secuencia ha sido reproducida
			repoducidaSecuenciaAnterior=true;
		}
		createCountDownTimerSecuencia();		
	}
	
	private void crearPanel(int dificultad){	    	
    	int menosGrande=0,Tamaño=0,ancho=0,alto=0,x=0;
    	// Cell size is derived from the screen height, so the grid fits vertically whatever the
    	// width.
    	menosGrande=getPixelsHeight();
    	
    	if(dificultad==1){ancho=2;}
    	else if(dificultad==2){ancho=3;}
    	else if(dificultad==3){ancho=3;}
    	
    	//Borrar nuestra rlpanelDeJuego si existe
    	
    	rlPanelDeJuego.removeAllViews();
    	
    	if(dificultad==1){alto=2;}
    	else if(dificultad==2){alto=2;}
    	else if(dificultad==3){alto=3;}
    	
    	RelativeLayout.LayoutParams params1;
    	for(int y=0;y<alto;y++){
    		
    		if(ancho==2){
    			// Cells are height/5 for 2 wide, height/5.5 for 3×2 and height/6 for 3×3. On a
    			// 1280 px high screen that gives 256, 232 and 213 px.
    			Tamaño=menosGrande/5;    			
    		}else{
    			if(ancho==3 && alto==2){
    				double tam =menosGrande/5.5;
    				Tamaño=(int)tam;//centramos el paneo de juego para ello el tamaño del botón se reduce de 5.3 a 5.5 lo que da mucho margen y hace mas separados los botones.    				
    			}else if(alto==3){    				
    				Tamaño=menosGrande/6;
    			}
    		}
    		// Margins of Tamaño*i and Tamaño*y from the panel's top-left place the buttons edge to
    		// edge.
    		params1=new RelativeLayout.LayoutParams(Tamaño,Tamaño);
        	
    		for(int i=0;i<ancho;i++){
            	final Button button = new Button(this);
            	// The id is the row digit followed by the column digit, for example row 2 column 3
            	// gives 23. The sequence, the sounds and bloquear_desbloquear all depend on this
            	// scheme.
            	button.setId(Integer.valueOf(String.valueOf(y+1)+String.valueOf(i+1)));
            	//x cuenta los botones del panel para asignar un color a cada uno
            	x++;
            	// Colours are assigned in fill order, so medium uses the first six and easy the
            	// first four.
            	if(x==1){ button.setBackgroundResource(R.drawable.custom_pressed_button_amarillo_simon);}
            	if(x==2){ button.setBackgroundResource(R.drawable.custom_pressed_button_rojo_simon);}
            	if(x==3){ button.setBackgroundResource(R.drawable.custom_pressed_button_rosa_simon);}
            	if(x==4){ button.setBackgroundResource(R.drawable.custom_pressed_button_verde_simon);}
            	if(x==5){ button.setBackgroundResource(R.drawable.custom_pressed_button_gris_simon);}
            	if(x==6){ button.setBackgroundResource(R.drawable.custom_pressed_button_naranaja_simon);}
            	if(x==7){ button.setBackgroundResource(R.drawable.custom_pressed_button_azul_simon);}
            	if(x==8){ button.setBackgroundResource(R.drawable.custom_pressed_button_morado_simon);}
            	if(x==9){ button.setBackgroundResource(R.drawable.custom_pressed_button_marron_simon);}

            	params1.setMargins((Tamaño*i),(Tamaño*y), 0, 0);
            	button.setLayoutParams(params1);
            	
            	button.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {

            		// pulsados is incremented before comprobar, which reads element pulsados-1.
            		// The first tap of a round checks index 0.
            		pulsados++;  
            		
            		// A correct tap plays that cell's tone. A correct tap that completes the round
            		// also scores and starts the next round.
            		if(comprobar(button.getId())==true){            			
            			
            			//Sonar            
                        if(Sonido==true){
                        	MediaPlayer mp = null;
                   		  	if (Integer.valueOf(button.getId())==11){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista1);}
                   		  	if (Integer.valueOf(button.getId())==12){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista2);}
                   		  	if (Integer.valueOf(button.getId())==13){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista3);}
                   		  	if (Integer.valueOf(button.getId())==21){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista4);}
                   		  	if (Integer.valueOf(button.getId())==22){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista5);}
                   		  	if (Integer.valueOf(button.getId())==23){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista6);}
                   		  	if (Integer.valueOf(button.getId())==31){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista7);}
                   		  	if (Integer.valueOf(button.getId())==32){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista8);}
                   		  	if (Integer.valueOf(button.getId())==33){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista9);}
                   		  	if(mp!=null){
	                   		  	mp.start();                   		  	
	                   		  	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	            				    public void onCompletion(MediaPlayer mp) {
	            					mp.stop();
	            				    mp.release();
	            				    }  });
                   		  	}
                        }
                        
            			if(completadaSecuencia){
            				// Round won: both flags are cleared, the target length grows by one,
            				// and the playback and tap counters return to zero for the new round.
            				completadaSecuencia=false;
            				repoducidaSecuenciaAnterior=false;
            				numRepeticiones++;
            				numSecuenciados=0;
                    		pulsados=0;
                    		contCorrectas++;
                    		// Each won round adds 50, 100 or 150 points depending on difficulty.
                    		if(Dificultad==1){
								contPuntos=contPuntos+50;
							}else if(Dificultad==2){
								contPuntos=contPuntos+100;
							}else{
								contPuntos=contPuntos+150;
							}
	            			txtAciertos.setText(String.valueOf(contCorrectas));
	            			// The grid is locked again until the next round's playback has
	            			// finished.
	            			bloquear_desbloquear(0);
	            			paradoAMitadSecuencia=true; //para parar el contador.
	            			
	            			// Wins that bring numRepeticiones to 3 through 8 each cut 50 ms and 25
	            			// ms, reaching 300/150 ms at 8. Beyond 8 the values stay fixed at
	            			// 300/150.
	            			if(numRepeticiones>8){
	            				tiempoSec=300;
	            				tiempoButtonPressed=150;			
	            			}else if(numRepeticiones>2){            				
	            				tiempoSec=tiempoSec-50;
	            				tiempoButtonPressed=tiempoButtonPressed-25;
	            			}
	            			
            				 // The next round starts 500 ms after the last tap. The runnable is
            				 // stored so a pause in that gap can remove it.
            				 handler2= new Handler();            		
                             handler2.postDelayed(reinicioSecuencia=new Runnable() {
                                 public void run() {
                                	 createCountDownTimerSecuencia();
                                 }
                             }, 500);            				
	            			
            			}           			
            		}else{
            			
            			//Sonar de equivocación
            			 if(Sonido==true){
            				 // A wrong tap plays the error sound, shakes the button, locks the
            				 // grid and ends the game.
            				 MediaPlayer mp = new MediaPlayer();
            				 mp=MediaPlayer.create(MemSimonActivity.this,R.raw.wrong);
            				 if(mp!=null){	                  		  	
	                  		  	mp.start();	                  		  	
	                  		  	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	           				    public void onCompletion(MediaPlayer mp) {
	           					mp.stop();
	           				    mp.release();
	           				    }  });
            				 }
                          }
            			
            			button.startAnimation(animVibrar);
            			bloquear_desbloquear(0);
            			
            			//Finalizar
            			finalizar();
            		}
            	 }
                });
            	rlPanelDeJuego.addView(button);            		    		
            	// Each button needs its own LayoutParams because each carries different margins;
            	// sharing one instance would give every button the last position.
            	params1=new RelativeLayout.LayoutParams(Tamaño,Tamaño);
        	}
    	}    	
    }
	
	private boolean comprobar(int id){
			// Correct when the tapped id equals the expected element. The last correct tap of a
			// round (pulsados equal to numRepeticiones) sets completadaSecuencia. For example, in
			// round 3 the third correct tap sets it.
			if(arraySecuencia.get(pulsados-1).equals(String.valueOf(id))){
				if(pulsados==numRepeticiones){
					completadaSecuencia=true;
				}							
				return true;
			}else{
				return false;
			}			
	}
	
	private void bloquear_desbloquear(int bloquear){	
    	// Grid size is recomputed from Dificultad, so it must match the grid crearPanel built for
    	// the same difficulty. An argument of 0 disables every button and any other value enables
    	// them.
    	int x2=0,ancho=0,alto=0;
    	
    	if(Dificultad==1){ancho=2;}
    	else if(Dificultad==2){ancho=3;}
    	else if(Dificultad==3){ancho=3;}
    	
    	Button[] btnArray;
    	
    	if(Dificultad==1){alto=2;}
    	else if(Dificultad==2){alto=2;}
    	else if(Dificultad==3){alto=3;}
    	
    	btnArray=new Button[alto*ancho];
    	for(int y=0;y<alto;y++){
    		
    		for(int i=0;i<ancho;i++){
            	new Button(this);
            	x2++;            	
            	btnArray[x2-1]=(Button)findViewById(Integer.valueOf(String.valueOf(y+1)+String.valueOf(i+1)));
            	
            	  if(bloquear==0){
            		  btnArray[x2-1].setEnabled(false);
            	  }else{
            		  btnArray[x2-1].setEnabled(true);
            	  }
    		}
    	} 
		
    }
	
	private void sonar(int id){
		// Maps the nine cell ids to tones pista1 to pista9. Any other id plays nothing, and each
		// player releases itself when its sound completes.
		if(Sonido==true){
			MediaPlayer mp = null;
    		  	if (id==11){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista1);}
    		  	if (id==12){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista2);}
    		  	if (id==13){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista3);}
    		  	if (id==21){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista4);}
    		  	if (id==22){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista5);}
    		  	if (id==23){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista6);}
    		  	if (id==31){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista7);}
    		  	if (id==32){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista8);}
    		  	if (id==33){mp=MediaPlayer.create(MemSimonActivity.this,R.raw.pista9);}
    		  	if(mp!=null){
    		  	mp.start();    		  	
    		  	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				    public void onCompletion(MediaPlayer mp) {
					mp.stop();
				    mp.release();
				    }  });
    		  	}
		}
	}
	
	public void ActualizarMediaJuego(boolean añadir){
		
		SQLiteDatabase BDPuntuaciones;
		double media1=0,media2=0,media3=0,mediaGlobal=0;
		int notas=0;
		// The player id is bound as a query argument in every statement below.
		String[] idJugador=new String[]{String.valueOf(Jugador.getId_jugador())};
		
		CrearBaseDeDatos puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
    	BDPuntuaciones=puntuaciones.getWritableDatabase();    	
		// For each difficulty row, the average grade is punt_total / juegos_jugados. notas counts
		// how many rows were found.
		Cursor cursor=BDPuntuaciones.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_simon_facil'",idJugador);
		
		if(cursor.moveToFirst()){    			    			
			int juegos=Integer.valueOf(cursor.getString(0));
			double total=Double.valueOf(cursor.getString(1));			
			media1=total/juegos;
			notas++;
		}
		
		cursor=BDPuntuaciones.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_simon_medio'",idJugador);		
		
		if(cursor.moveToFirst()){
			int juegos=Integer.valueOf(cursor.getString(0));
			double total=Double.valueOf(cursor.getString(1));			
			media2=total/juegos;
			notas++;
		}
		
		cursor=BDPuntuaciones.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='mem_simon_dificil'",idJugador);		
		
		if(cursor.moveToFirst()){			
			int juegos=Integer.valueOf(cursor.getString(0));
			double total=Double.valueOf(cursor.getString(1));			
			media3=total/juegos;
			notas++;
		}
		
		// The global average is the mean of the per-difficulty averages found. For example, easy
		// 14 over 2 games = 7 and medium 18 over 3 = 6 give (7+6)/2 = 6.5. If every average is
		// zero it stays 0.
		if(media1!=0 || media2!=0 || media3!=0){
			mediaGlobal=(media1+media2+media3)/notas;
		}
				
		if(añadir){
			// The averages and the upload flag are written into the SQL text as quoted strings,
			// and the boolean is stored as "true" or "false".
			BDPuntuaciones.execSQL("INSERT INTO notas "+"(nom_juego,media_inic,media_actual,nota_subida,id_jugador)"+"VALUES ('mem_simon','"+mediaGlobal+"'"+",'"+mediaGlobal+"','"+puntuacionSubida+"',?)",new Object[]{idJugador[0]});						
			BDPuntuaciones.close();
		}else{
			BDPuntuaciones.execSQL("UPDATE notas SET media_actual='"+mediaGlobal+"',nota_subida='"+puntuacionSubida+"' WHERE id_jugador=? AND nom_juego='mem_simon'",new Object[]{idJugador[0]});
			BDPuntuaciones.close();
		}
	}
	
	public void guardarPuntuacion(String nom_juego,String Max_puntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		SQLiteDatabase BDPuntuaciones;
		CrearBaseDeDatos puntuaciones=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		    	BDPuntuaciones=puntuaciones.getWritableDatabase();
	        	// Counts and totals are written as quoted text, with the boolean as "true" or
	        	// "false". recuperarPunt later reads punt_subida by comparing it with "true".
	        	BDPuntuaciones.execSQL("INSERT INTO puntuaciones "+"(nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"+" VALUES (?,?,'"+juegos_jugados+"','"+punt_total+"','"+puntos_tot_juego+"','"+punt_subida+"',?)",new Object[]{nom_juego,Max_puntuacion,String.valueOf(Jugador.getId_jugador())});
	        	
	        	BDPuntuaciones.close();
	}	
	
	public void ActualizarPuntuacion(String nom_juego,String Max_puntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		SQLiteDatabase BDPuntuaciones;
		CrearBaseDeDatos puntuaciones=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		    	BDPuntuaciones=puntuaciones.getWritableDatabase();
		    	// An empty Max_puntuacion leaves max_punt untouched. Otherwise max_punt is
		    	// replaced together with the counters.
		    	if(Max_puntuacion.equals("")){
		    		BDPuntuaciones.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"' WHERE id_jugador=? AND nom_juego=?",new Object[]{String.valueOf(Jugador.getId_jugador()),nom_juego});
		    	}else{
		    		BDPuntuaciones.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados='"+juegos_jugados+"',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"' WHERE id_jugador=? AND nom_juego=?",new Object[]{Max_puntuacion,String.valueOf(Jugador.getId_jugador()),nom_juego});
		    	}        	        	
	        	BDPuntuaciones.close();
	}
	
	private Juego recuperarPunt(String juego){	
		SQLiteDatabase BDPuntuaciones;
		Cursor cursor;
		Juego j=null;
		
		CrearBaseDeDatos puntuaciones=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());    	
    	BDPuntuaciones=puntuaciones.getWritableDatabase();    	
		// Columns are read by position: 1 nom_juego, 2 max_punt, 3 juegos_jugados, 4 punt_total, 5
		// puntos_tot_juego. This depends on the table's column order. If several rows match, the
		// last one wins; if none match, null is returned.
		cursor=BDPuntuaciones.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",new String[]{String.valueOf(Jugador.getId_jugador()),juego});
		
		if(cursor.moveToFirst()){
			do{
				j=new Juego();
				j.setNom_juego(cursor.getString(1));
				j.setMax_puntuacion(cursor.getString(2));
				j.setJuegos_jugados(cursor.getInt(3));
				j.setPunt_total(cursor.getDouble(4));
				j.setPuntos_tot_juego(cursor.getInt(5));
				if("true".equals(cursor.getString(cursor.getColumnIndex("punt_subida")))){				
					j.setPunt_subida(true);				
				}else{				
					j.setPunt_subida(false);				
				}			
			}while(cursor.moveToNext());
		}		
		
		BDPuntuaciones.close();
		
		return j;
	}
		
	private boolean JuegoJugado(){
		SQLiteDatabase BDPuntuaciones;
				
		Cursor cursor;
		
		CrearBaseDeDatos puntuaciones=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());
		    	
    	BDPuntuaciones=puntuaciones.getWritableDatabase();    	
		
		// True if any simon row exists for the player on any difficulty, including a trial row
		// with zero games.
		cursor=BDPuntuaciones.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND (nom_juego='mem_simon_facil' OR nom_juego='mem_simon_medio' OR nom_juego='mem_simon_dificil')",new String[]{String.valueOf(Jugador.getId_jugador())});
        if(cursor.moveToFirst()){
        	BDPuntuaciones.close();
        	return true;
        }else{
        	BDPuntuaciones.close();        	
        	return false;
        }	
	}
	
	private int numJuegoJugado(){
		SQLiteDatabase BDPuntuaciones;
		
		Cursor cursor;
		
		CrearBaseDeDatos puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());    	    	
    	BDPuntuaciones=puntuaciones.getWritableDatabase();    	
				
		// SUM returns NULL when no rows match, and that is read as 0.
		cursor=BDPuntuaciones.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND (nom_juego='mem_simon_facil' OR nom_juego='mem_simon_medio' OR nom_juego='mem_simon_dificil')",new String[]{String.valueOf(Jugador.getId_jugador())});
        if(cursor.moveToFirst()){        	
        	int res=0;
        	if(cursor.getString(0)!=null){
        		res=Integer.valueOf(cursor.getString(0));
        	}        	
        	BDPuntuaciones.close();
        	return res;
        }else{
        	BDPuntuaciones.close();
        	return 0;
        }							
	}
	
	/**
	 * Each difficulty handler highlights its button and sets Dificultad and nom_juego together, so
	 * scores go to the matching row.
	 */
	public void checkedFacil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);		
		Dificultad=1;
		nom_juego="mem_simon_facil";
	    
	}

	public void checkedMedio(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);		
		Dificultad=2;
		nom_juego="mem_simon_medio";		
	}

	public void checkedDificil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);		
		Dificultad=3;
		nom_juego="mem_simon_dificil";		
	}	
	
	private void resizeObjects(){
		
		RelativeLayout comoJugar = (RelativeLayout)findViewById(R.id.rlComoJugar);
		ViewGroup.LayoutParams ImgComoJugar1= comoJugar.getLayoutParams();
		// Sizes are fractions of the cached screen pixels, so the layout scales with resolution
		// rather than density.
		ImgComoJugar1.width=(int) (PixelsWidth* 0.9);		
			
		TextView txtExplicJuego=(TextView)findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		ViewGroup.LayoutParams img1= txtExplicJuego.getLayoutParams();  
		img1.width=(int) (PixelsWidth * 0.75);
		
		TextView txtnomjuego = (TextView)findViewById(R.id.txtNomJuego);
		ImageView imgExplic=(ImageView)findViewById(R.id.imgExplic);
		
		ViewGroup.LayoutParams imagenExplic2= imgExplic.getLayoutParams();  
		imagenExplic2.width=(int) (PixelsWidth / 2.5);
		
		ViewGroup.LayoutParams imagenExplic3= imgExplic.getLayoutParams();  
		imagenExplic3.height=(int) (PixelsWidth / 2.5);
				
		ViewGroup.LayoutParams imagenBarTiempo= rlBarraTiempo.getLayoutParams();  
		imagenBarTiempo.width=(int) (PixelsWidth * 0.9);
		
		ViewGroup.LayoutParams rimerPunt= rlprimerpunt.getLayoutParams();  
		rimerPunt.width=(int) (PixelsWidth * 0.9);
		
		ViewGroup.LayoutParams Puntuacion= txtPuntos.getLayoutParams();  
		Puntuacion.width=(int) (PixelsWidth * 0.65);
		
		ViewGroup.LayoutParams puntuacion1= txtPuntos.getLayoutParams();  
		puntuacion1.height=(int) (PixelsHeight * 0.1);
		
		ViewGroup.LayoutParams imagenjugar= btnJugar.getLayoutParams();  
		imagenjugar.width=(int) ((PixelsWidth/4)* 2.1);
		
		ViewGroup.LayoutParams imagenjugar2= btnJugar.getLayoutParams();  
		imagenjugar2.height=(int) PixelsWidth / 6;
		
		btnPause.getLayoutParams().width=PixelsWidth / 9;	
		btnPause.getLayoutParams().height=PixelsWidth / 9;
		
		ViewGroup.LayoutParams imgContJugando= rlPause.getLayoutParams();  
		imgContJugando.width=(int) (PixelsWidth * 0.7);
		
		rlPause.getLayoutParams().height=PixelsHeight / 8;
				
		//Tamaño de los botones de Dificultad!.		
		btnDifFacil.getLayoutParams().width=PixelsWidth / 14;
		btnDifFacil.getLayoutParams().height=PixelsWidth / 14;	
		btnDifMedio.getLayoutParams().width=PixelsWidth / 14;
		btnDifMedio.getLayoutParams().height=PixelsWidth / 14;
		btnDifDificil.getLayoutParams().width=PixelsWidth / 14;
		btnDifDificil.getLayoutParams().height=PixelsWidth / 14;		
		
		progressBar1.getLayoutParams().height=PixelsHeight / 28;
		progressBar2.getLayoutParams().height=PixelsHeight / 28;
		progressBar3.getLayoutParams().height=PixelsHeight / 28;		
		
		//Ajustamos la altura de la progressbar respecto a la barra superior.
		RelativeLayout.LayoutParams paramprin = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
		paramprin.setMargins(0,PixelsHeight / 50, 0, 0);		
		rlprimerpunt.setLayoutParams(paramprin);
				
		RelativeLayout.LayoutParams paramRlElegirDificultad=(RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();		
		
		// Top margin of the difficulty panel: 0.5% of height under 800 px, 5% on screens over 6.5
		// inches, otherwise 1%. For example, a 700 px high screen gets 3 px.
		if(PixelsHeight<800){
			double tam= PixelsHeight * 0.005;
			paramRlElegirDificultad.setMargins(0,(int)tam, 0, 0);
		}else if(inches > 6.5){		
			double tam= PixelsHeight * 0.05;
			paramRlElegirDificultad.setMargins(0,(int)tam, 0, 0);
		}else{
			double tam= PixelsHeight * 0.01;
			paramRlElegirDificultad.setMargins(0,(int)tam, 0, 0);
		}		
		rlElegirDificultad.setLayoutParams(paramRlElegirDificultad);
		
		//Ajustamos la distancia de Puntos respecto a la barra superior.
		RelativeLayout.LayoutParams param1=(RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();		
		
		//Ajustamos la posición de la barra de tiempo
		RelativeLayout.LayoutParams param2=(RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();		
		
		// Screens over 6.5 inches diagonal are treated as tablets and get larger text and margins.
		if(inches > 6.5){//si es tablet
				
				param1.setMargins(0, PixelsHeight / 30, 0,0);//centramos
				//Ajustamos la posición de la barra de tiempo
				param2.setMargins(0, PixelsHeight / 20, 0,0);
				
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
				txtnomjuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
				txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
				txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
				txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
				
				txtAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
				ViewGroup.LayoutParams widthAciertos= txtAciertos.getLayoutParams();
				double aciertosW=(PixelsWidth/4.5);
				widthAciertos.width=(int) aciertosW;

				txtAciertos.getLayoutParams().height=PixelsWidth / 8;
				
				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
				resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
				txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
				dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
				txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
				nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
				txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
				maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);
				txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,33);
				
				
				btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
				
		}else{//resto de teléfonos 
			
			//Pantallas pequeñas con densidad alta
			if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
				
				// Small or high-density phone screens get a smaller play button margin, no bottom
				// padding on the scroll, and reduced text sizes.
				RelativeLayout.LayoutParams param4=(RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
				param4.setMargins(0,20,0, 0);
				btnJugar.setLayoutParams(param4);
				
			    scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
			    
			    btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				txtnomjuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				
				txtAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

				txtAciertos.getLayoutParams().width=PixelsWidth / 4;
				txtAciertos.getLayoutParams().height=PixelsWidth / 7;
				
				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
				resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				
				btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
			}else{
				// Phones under 800 px high use medium text sizes. Under 400 px the nested branch
				// overrides some of them with smaller sizes and a smaller help image.
				if(PixelsHeight<800){					
					btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
					txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
					txtnomjuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
					txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,13); 
					txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
					txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
					txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
					txtAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);											
					   
					txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
					resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
					txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
					dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
					txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
					nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
					txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
					maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
					txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
					
					btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
					
					if(PixelsHeight<400){
						imgExplic.getLayoutParams().width = PixelsWidth/3;
						imgExplic.getLayoutParams().height = PixelsWidth/3;								
						
						btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);	
						txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
						txtnomjuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
						txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
						txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
						resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
						txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
						dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
						txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
						nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
						txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
						maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
						txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
						
						btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);	
					}				
				}
			}						
		}
		
		//Ajustes para pantallas de poca altura.
		if(PixelsHeight<800){
			// Applies to every screen under 800 px high, tablets included, after the text sizes
			// above. It resizes the play button and score label and moves the time bar closer.
			RelativeLayout.LayoutParams param4=(RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			param4.setMargins(0,10,0, 0);
			btnJugar.setLayoutParams(param4);
			btnJugar.getLayoutParams().width=(int) ((PixelsWidth/4)* 1.8);
			btnJugar.getLayoutParams().height=PixelsWidth / 7 ;
			param1.setMargins(0, PixelsHeight / 45, 0,0);
			//Ajustamos la posición de la barra de tiempo
			param2.setMargins(0, PixelsHeight / 30, 0,0);
			txtAciertos.getLayoutParams().width=(int) (PixelsWidth/4.5);//dejamos los numeros algo mas pequeños para dejar una barra de puntos.
			txtAciertos.getLayoutParams().height=PixelsWidth / 8;					
			
			if(PixelsHeight<400){
				param1.setMargins(0, PixelsHeight / 50, 0,0);
				//Ajustamos la posición de la barra de tiempo
				param2.setMargins(0, PixelsHeight / 40, 0,0);
				
				imgExplic.getLayoutParams().width=PixelsWidth / 3;
				imgExplic.getLayoutParams().height=PixelsWidth / 3;
				
				RelativeLayout.LayoutParams paramExplic=(RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();  
				paramExplic.setMargins(0,0,0,0);
				txtExplicJuego.setLayoutParams(paramExplic);
				
				ViewGroup.LayoutParams paramComoJugar= comoJugar.getLayoutParams();  
				// On very short screens the help panel is made half the screen high so its text
				// stays visible.
				paramComoJugar.height=(int) (PixelsHeight*0.5);//lo agrandamos para ver el texto.				
				
				RelativeLayout.LayoutParams param5=(RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
				param5.setMargins(0,5,0, 0);
				btnJugar.setLayoutParams(param5);				
			}
		}
		
		//Ajustamos la nueva posición de "Puntos"
		txtPuntos.setLayoutParams(param1);
		//Ajustamos la nueva posición de la barra de tiempos!
		rlBarraTiempo.setLayoutParams(param2);
		
	}
	
	
	private void actualizadoNotasFalse(){    	
    	// Sets "not_actualiz" to false and commits synchronously.
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz", false); 
		editor.commit();
    }
	
	private void subirPuntuacionPlayGame(){					
		// Submits contPuntos to the leaderboard for the current difficulty, then marks the score
		// as uploaded for the database writes that follow.
		if(Dificultad==1){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_simon_says_easy), contPuntos);
		}else if(Dificultad==2){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_simon_says_medium), contPuntos);
		}else{
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_simon_says_hard), contPuntos);
		}
		puntuacionSubida=true;
	}
	
	private void comprobarLogros(){
		SQLiteDatabase BDPuntuaciones;
		int totalgeneral=0;
		CrearBaseDeDatos puntuaciones=new CrearBaseDeDatos(this,"Puntuaciones",null,CrearBaseDeDatos.getVersionBBDD());    			
		BDPuntuaciones=puntuaciones.getWritableDatabase();    		
		// Sums puntos_tot_juego over every row for this player, not only the simon rows, and
		// submits that total to the world ranking.
		Cursor cursor=BDPuntuaciones.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",new String[]{String.valueOf(Jugador.getId_jugador())});
        if(cursor.moveToFirst()){totalgeneral=cursor.getInt(0);}
        BDPuntuaciones.close();
        
        Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), totalgeneral);
        
        // Achievements are checked independently, so one call can unlock several. For example, a
        // total of 600000 unlocks the first three.
        if(totalgeneral>=100000){        	
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
        }
        if(totalgeneral>=250000){
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
        }
        if(totalgeneral>=500000){
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
        }
        if(totalgeneral>=1000000){
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
        }
        if(totalgeneral>=2000000){
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
        }
	}
	
	/*----------------------------Método-Métodos para la Progressbar-----------------------------*/
	/**
     * Anima el progreso de una ProgressBar desde un valor hasta otro.
     * */
    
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
            // Linear interpolation between the two values. For example, going from 1000 to 334 at
            // interpolatedTime 0.5 sets the progress to 667.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
 
    }
	/*--------------------------------------------------------------------------------*/
	
	/*------------------Coger datos de tamaño y resolución de la pantalla------------------*/
	private int getPixelsWidth(){
        DisplayMetrics metrics = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels; 
        return width;
	}
	
	private int getPixelsHeight(){
        DisplayMetrics metrics = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels; 
        return height;
	}
	
	private double getScreenInches(){ 
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		// The diagonal in inches comes from pixels divided by the physical dpi on each axis.
		double _width = dm.widthPixels/dm.xdpi; 
		double _height = dm.heightPixels/dm.ydpi; 
		double _diagonal = Math.sqrt(Math.pow(_width, 2) + Math.pow(_height, 2)); 
	    
	    // On screens narrower than 800 px whose diagonal comes out above 6 inches, it is
	    // recomputed with densityDpi. For example, 480×800 at 240 dpi gives √(2² + 3.33²) ≈ 3.89
	    // inches.
	    if(dm.widthPixels<800){//para los telefonos inferiores a 800px
	    	if(_diagonal>6.0){
				    //recalculamos la diagonal con la densidad de la pantalla
				    double x2 = Math.pow((double)dm.widthPixels/dm.densityDpi, 2);
				    double y2= Math.pow((double)dm.heightPixels/dm.densityDpi, 2);
				    _diagonal=Math.sqrt(x2+y2);
			}
	    }	
		
		return _diagonal; 
	}
	
	@Override
	public void onBackPressed() {
	   super.onBackPressed();
	   // Stops any pending playback step before leaving.
	   if(timer!=null){
			 timer.cancel();			
		}	
	   
	   // Same ad pacing as finalizar, with a 50 ms delay, so leaving also counts as a game for the
	   // interstitial counter.
	   if(!Premium.getPremium()){
			 
			 if(JuegosJugados.getVariable()==2){//Si hemos jugado 2 juegos
				Handler handler = new Handler(); 
				   handler.postDelayed(new Runnable() { 
					 public void run() { 
						 mostrarAnuncioInterstitial();
						 //Reiniciamos el contador de juegos jugados.
						 JuegosJugados JugadosValues=new JuegosJugados();
						 JugadosValues.setNumJuegos(0);
						 JugadosValues.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
					 } 
				   }, 50); 
			 }else{//No hemos jugado dos juegos
				 int NumVecesJugados=JuegosJugados.getVariable();
				 JuegosJugados JugadosValues=new JuegosJugados(); //Incrementamos el número de juegos jugados
				 JugadosValues.setNumJuegos(NumVecesJugados+1);
			 }
		 }	
	   
	   finish();
	   // Replaces the default exit animation with a fade.
	   overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	protected void onPause() {	
		super.onPause();
		// A pending round restart is removed so that no playback begins while the activity is in
		// the background.
		if(reinicioSecuencia!=null){
			handler2.removeCallbacks(reinicioSecuencia);
		}
		// The game is flagged as paused only while a game is in progress, meaning not finished and
		// the instructions text hidden, which startGame does.
		if(finalizado!=true && txtCom_jugar.isShown()!=true){
			pausado=true;
		}
		if(timer!=null){
			 timer.cancel();			
		}
		if(mServ!=null){
			mServ.pause();
		}
	}

	@Override
	protected void onResume() {	 
		super.onResume();
		// Performs the pause button's click, so its handler runs again after returning and the
		// game does not resume by itself.
		if(pausado==true){			
			btnPause.performClick();			
		}
		// When not paused, music restarts only if enabled and the service is bound.
		if(pausado==false){
			if(prefs.getBoolean("Cancion", true)){
				if(mServ!=null){
					mServ.start();
				}	
			}			
		}		
	}
	
	/********MUSICA*********/
	
		private boolean mIsBound=false;
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to MusicService.ServiceBinder to reach the service instance, and
			// playback starts immediately.
			mServ = ((MusicService.ServiceBinder)service).getService();
		    mServ.start();
		}

		@Override
			public void onServiceDisconnected(ComponentName name) {
			    // Cleared so pause and resume skip the service until it reconnects.
			    mServ = null;
			}
		    
		    public void doBindService() {
		    	Intent i = new Intent(this, MusicService.class);
		        bindService(i,this,BIND_AUTO_CREATE);
		        // mIsBound records the bind, so doUnbindService unbinds only once.
		        mIsBound=true;
		    }
		       
		    public void doUnbindService()
		    {
		        if(mIsBound)
		        {
		            unbindService(this);
		            mIsBound = false;
		        }
		    }
		    
		    @Override
			public void onDestroy() {
		    	super.onDestroy();
		    	// Unbinds the music service when the activity is destroyed, if it was bound.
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

		@Override
		public void onSignInFailed() {
			
		}

		@Override
		public void onSignInSucceeded() {
			
		}  
}
