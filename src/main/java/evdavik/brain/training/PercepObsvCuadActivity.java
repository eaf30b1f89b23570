/*
 * Runs a timed puzzle in which the player taps four cells of a grid of randomly coloured squares,
 * scoring when they are the corners of a rectangle that share one colour. startGame builds the
 * grid with CreateCuadrados and starts a 90-second countdown through createCountDownTimer and
 * cuentaAtras. Each fourth tap goes to comprobarCuadrado, and a hit goes on to recargarColores,
 * which scores and recolours the rectangle. When time runs out, finalizar leads into
 * mostrarPuntuacionFinal, which shows the results, writes the totals to the local "Puntuaciones"
 * SQLite database and, when signed in, submits Play Games scores and achievements. Pausing,
 * resuming, background music through a bound MusicService and banner and interstitial ads all
 * share the activity's fields, chiefly timer, timeRemaining, pausado and finalizado.
 */
package evdavik.brain.training;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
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

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import playgames.BaseGameActivity;

public class PercepObsvCuadActivity extends BaseGameActivity implements ServiceConnection {

	private RelativeLayout rlPanelDeJuego;
	private RelativeLayout rlPause;
	private RelativeLayout rlBarraTiempo;
	private RelativeLayout rlJuegoFinalizado;
	private RelativeLayout rlTiempoTerminado;
	private RelativeLayout rlprimerpunt;
	private TextView txtTiempo;
	private TextView tvPunt;
	private TextView txtCom_jugar;
	private TextView txtTiempoFinalizado;
	private Button btnContinuarJugando;
	private Button btnPause;
	private Button btnJugar;
	private Typeface face;
	private Typeface face2;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	/**
	 * Reused by mostrarPuntuacionFinal for each of the four result bars; each bar gets its own new
	 * instance before it starts animating.
	 */
	private ProgressBarAnimation animation;
	/**
	 * Key of this game's rows in the puntuaciones table; the SQL in ActualizarMediaJuego,
	 * JuegoJugado and numJuegoJugado repeats the same text literally.
	 */
	private String nom_juego = "perc_obsv_cuad";
	private TextView txtPuntos;
	private TextView txtIncorrect;
	private TextView incorrect;
	private TextView correcto;
	private TextView txtCorrecto;
	private TextView precision;
	private TextView txtPrecision;
	private TextView txtNota;
	private TextView nota;
	private TextView maxPunt;
	private TextView txtMaxPunt;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private ProgressBar progressBar4;
	private Animation animFadeout2;
	private Animation animTiempoTerminado;
	private Animation animIn;
	private CountDownTimer timer;
	private Animation animAciertos;
	private Animation animBlink;
	private ScrollView scrollComoJugar;
	/**
	 * Round counters reset by createCountDownTimer: failed four-cell picks, accepted rectangles,
	 * and summed points from recargarColores.
	 */
	private int contFallos = 0;
	private int contCorrectas = 0;
	private int contPuntos = 0;
	/**
	 * Milliseconds left at the last tick; continuarJugando restarts the countdown from this value
	 * after a pause.
	 */
	private long timeRemaining;
	private SharedPreferences prefs;
	private boolean Vibracion;
	private boolean Sonido;
	/**
	 * Set by pausar or by onPause during a running round; onResume then replays the pause button
	 * click so the pause screen comes back.
	 */
	private boolean pausado=false;
	/**
	 * Number of cells picked toward the current four-cell guess; a tap on a picked cell lowers it,
	 * and it goes back to 0 once the fourth pick is judged.
	 */
	private int contSelects=0;
	private int contCuadrados=0;
	/**
	 * Ids, as decimal strings, of the cells picked so far in the current guess; replaced with a
	 * new list after every fourth pick.
	 */
	private List<String> cuadradosSeleccionados=new ArrayList<String>();
	/**
	 * Largest single-rectangle score of the round, kept by recargarColores; contCuadrados tells it
	 * whether this is the first hit.
	 */
	private int maxPuntos=0;
	private int PixelsWidth;
	private int PixelsHeight;
	/**
	 * Round length in milliseconds; 90000 shows as "01:30" on the first tick.
	 */
	private int tiempoDeJuego = 90000;
	/**
	 * Written into the score rows; only subirPuntuacionPlayGame sets it to true, and
	 * mostrarPuntuacionFinal clears it at its end.
	 */
	private boolean puntuacionSubida=false;
	private InterstitialAd interstitial;
	/**
	 * True from the end of the countdown until the next startGame; it keeps onPause from flagging
	 * a pause on the results screen and tells startGame that this is a replay.
	 */
	private boolean finalizado;
	private double inches;
	private DisplayMetrics metrics;
	private MusicService mServ;
	private boolean mIsBound=false;
	private AdView adView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById below; every later lookup depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percep_obsv_cuad);    
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unless the player has opted into Google Play, automatic sign-in attempts are set to zero
        // for this activity.
        if (!prefs.getBoolean("Google_play", false))
        	getGameHelper().setMaxAutoSignInAttempts(0);
        
        // Vibration and sound default to on when the preferences have never been written.
        Vibracion=prefs.getBoolean("Vibracion", true);
    	Sonido=prefs.getBoolean("Sonido", true); 

    	face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
    	face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);        
    
        
		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);
		animIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_aciertos);
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blink);
		scrollComoJugar=(ScrollView) findViewById(R.id.scrollComoJugar);
		
		txtCom_jugar=(TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);

		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		
		tvPunt=(TextView) findViewById(R.id.tvPunt);
		
		// Screen size is captured once here; resizeObjects, CreateCuadrados and the info panel all
		// size views from these values.
		PixelsWidth = getPixelsWidth();
        PixelsHeight = getPixelsHeight();
        inches=getScreenInches();
        metrics = getResources().getDisplayMetrics();
		
		// Pushes the floating points label down by a ninth of the screen height, for example 240
		// px on a 2160 px tall screen.
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)tvPunt.getLayoutParams();
		params3.setMargins(0,PixelsHeight/9, 0, 0);
		tvPunt.setLayoutParams(params3);
		
		rlPause=(RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo=(RelativeLayout) findViewById(R.id.rlBarraTiempo);
		
		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		// A 1 dp shadow, turned into pixels for this screen, is used as radius and both offsets
		// for the timer and final score text.
		float textoSombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		        1, this.getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(textoSombra, textoSombra, textoSombra, Color.BLACK);
		btnPause = (Button) findViewById(R.id.btnPause);
		btnContinuarJugando=(Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		
		rlJuegoFinalizado=(RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt=(RelativeLayout) findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado=(RelativeLayout) findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado=(TextView) findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		
		txtPuntos=(TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(textoSombra, textoSombra, textoSombra, Color.BLACK);
		
		incorrect=(TextView) findViewById(R.id.incorrect);
		incorrect.setTypeface(face);
		txtIncorrect=(TextView) findViewById(R.id.txtIncorrect);
		txtIncorrect.setTypeface(face);
		precision=(TextView) findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision=(TextView) findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		correcto=(TextView) findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto=(TextView) findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);
		nota=(TextView) findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota=(TextView) findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		maxPunt=(TextView) findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt=(TextView) findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
		
		progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
		progressBar2=(ProgressBar) findViewById(R.id.progressBar2);
		progressBar3=(ProgressBar) findViewById(R.id.progressBar3);
		progressBar4=(ProgressBar) findViewById(R.id.progressBar4);
		
		// resizeObjects reads inches and metrics, so it has to run after they are set above.
		resizeObjects();
		cargarMusica();
		adView = (AdView) findViewById(R.id.ad_view);
		
		// Free users get a banner; the full-screen ad is only requested when the shared game
		// counter reads 2, and ad failures are swallowed so the game still opens.
		if(Premium.getPremium()==false){
			try{
			cargarAnuncio();
			}catch(Exception e){}
			if (JuegosJugados.getVariable()==2){
				try{
				AnuncioPantallaCompleta();
				}catch(Exception e){}
			}
		}
    }
    

	
    
	private void cargarAnuncio(){
		// Looks the banner view up again so this method also works when called on its own.
		adView = (AdView) findViewById(R.id.ad_view);
	    
		AdRequest adRequest;
		// Personalised ads only when the stored choice is "si"; otherwise the request carries the
		// AdMob "npa"=1 extra, which asks for non-personalised ads, and an unset preference falls
		// into this branch.
		if (prefs.getString("personalizedAds", "").toString().equals("si")){
					 adRequest = new AdRequest.Builder()
			        .build();
		}
		else{
			 Bundle extras = new Bundle();
		        extras.putString("npa", "1");
		        adRequest = new AdRequest.Builder()
		        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
	    adView.loadAd(adRequest);
	}
	
	private void AnuncioPantallaCompleta(){
	    // Builds and loads a new interstitial; it is shown later by mostrarAnuncioInterstitial
	    // once the round is over.
	    interstitial= new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
		
		AdRequest adRequest;
		if (prefs.getString("personalizedAds", "").toString().equals("si")){
				adRequest = new AdRequest.Builder()
				.build();
		}
		else{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
			.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
	    interstitial.loadAd(adRequest);
	}
	
	private void mostrarAnuncioInterstitial(){
		  // Exceptions are swallowed, so a missing or unloaded ad leaves the flow going on to the
		  // results.
		  try{
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		  }catch(Exception e){}
	}
	
	private void cargarMusica(){
		// The service is both started and bound, so music keeps a started service while the
		// binding gives this activity mServ for pause and resume.
		if (prefs.getBoolean("Cancion", true)){
	    	  startService(new Intent(this, MusicService.class));		    	  		    	  
	    	  doBindService();
		 }
	}
	
    private void createCountDownTimer(){
    	// Every per-round counter and the pick list are reset here, so a replay starts from zero
    	// before the countdown begins.
    	contFallos=0;
    	contCorrectas=0;
    	contPuntos=0;
    	contSelects=0;
    	contCuadrados=0;
    	maxPuntos=0;
    	cuadradosSeleccionados=new ArrayList<String>(); 
    	
    	rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		
		// Always starts from the full round length; resuming after a pause goes through
		// cuentaAtras directly with timeRemaining instead.
		cuentaAtras(tiempoDeJuego);

    }
    
private void cuentaAtras(long tiempo){
	
		// A fresh CountDownTimer is made on every start or resume, since a cancelled one is not
		// restarted; the 1 ms tick interval asks for an update as often as the platform allows.
		timer=new CountDownTimer(tiempo, 1) {
		
	        public void onTick(long millisRemaining) {
	        	
	        	long tiempo1 = millisRemaining;
	            
	            // Splits the remaining time into minutes and seconds, for example 75400 ms gives
	            // 75 s, 1 minute and 15 seconds, shown as "01:15".
	            long segundos=tiempo1/1000;
	            
	            int minutos=(int) (segundos/60);
	            
	            long segRestantes=segundos-(minutos*60);
	            
	            // Seconds below ten get a leading zero, so 5 s left shows "00:05"; the minute part
	            // always gets a leading "0", which fits the 90-second round.
	            if(segRestantes<10){
	            txtTiempo.setText("0"+minutos+":0"+String.valueOf(segRestantes));
	            }
	            else{
	            txtTiempo.setText("0"+minutos+":"+String.valueOf(segRestantes));
	            }
	            timeRemaining = millisRemaining;
	        }

	        public void onFinish() {
	        	timer.cancel();
	        	if (Sonido)
	        	{
	        		
	        		// The player releases itself when playback completes; if create returns null
	        		// no sound plays.
	        		MediaPlayer mPlayer = MediaPlayer.create(PercepObsvCuadActivity.this, R.raw.wrong);
	            		if(mPlayer != null){
	            			mPlayer.start();
	            			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			        			public void onCompletion(MediaPlayer mp) {
			        				mp.stop();
		                            mp.release();
			        			}
	            			});
	            		}
	        	}
	        	if(Vibracion){
	        		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	      		    // A 300 ms buzz marks the end of time, longer than the 200 ms one used for a
	      		    // wrong guess.
	      		    v.vibrate(300);
	            }
	        	// Hands over to finalizar, which hides the board and then leads into the results
	        	// screen.
	        	finalizar();
	        }
	     }.start();	
	
}
    
	public void startGame(View view) {
	 
		// On a replay the interstitial is requested again when the counter is at 2, so one is
		// ready to show after this round.
		if (finalizado){
		      	if(Premium.getPremium()==false){
		    		if (JuegosJugados.getVariable()==2)
	        			AnuncioPantallaCompleta();
		    		}
		}
	        

    			btnPause.setClickable(true);
			 
    			finalizado=false;
		// Inicio Contador de Tiempo
    			rlPanelDeJuego.removeAllViews();
		// Animations are cleared before hiding, since a view with a running animation may keep
		// drawing.
		rlTiempoTerminado.clearAnimation();
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlTiempoTerminado.setVisibility(View.GONE);
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		
		txtCom_jugar=(TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout rlComoJugar=(RelativeLayout) findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
 

		
			// The grid must exist before the countdown starts; createCountDownTimer only makes the
			// panel visible and starts timing.
			CreateCuadrados();
			createCountDownTimer();
			
		// Fin contador
	}
	
	public void pausar(View view) {
		RelativeLayout rlPausa;
		pausado=true;
		btnPause.setClickable(false);
		rlPausa=(RelativeLayout) findViewById(R.id.PantallaPause);
		rlPausa.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		// The timer may be null if pause is pressed before any round has started; timeRemaining
		// keeps the last tick for continuarJugando.
		if (timer!=null){
		timer.cancel();}
		if (mServ!=null)
			mServ.pause();
		
	}
	
	public void continuarJugando(View view) {

		pausado=false;
		btnPause.setClickable(true);
		RelativeLayout rlPausa=(RelativeLayout) findViewById(R.id.PantallaPause);
		rlPausa.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		
		// Resumes from the last recorded tick, so the time spent on the pause screen is not
		// counted.
		cuentaAtras(timeRemaining);
		// Music only restarts when the song preference is on and the service is bound.
		if (prefs.getBoolean("Cancion", true)){
			if (mServ!=null)
				mServ.start();
		}
	}
	
	
	public void mostrarMasInfo(View view){
		// Shows the extra information panel and sizes its header bar to 12% of the height on
		// screens under 400 px tall, 9% otherwise.
		final ScrollView scrollMasInformacion=(ScrollView) findViewById(R.id.scrollMasInformacion);
		scrollMasInformacion.setVisibility(View.VISIBLE);
		final RelativeLayout rlCerrarMasInfo=(RelativeLayout) findViewById(R.id.rlCerrarMasInfo);
		rlCerrarMasInfo.setVisibility(View.VISIBLE);
		
		if(PixelsHeight<400){
			rlCerrarMasInfo.getLayoutParams().height = (int)(PixelsHeight*0.12);
		}
		else{
			rlCerrarMasInfo.getLayoutParams().height = (int)(PixelsHeight*0.09);
		}
		
		// The views below are built only on the first call; later calls just show them again.
		if (rlCerrarMasInfo.findViewById(9999) != null)
			return;
		
		// Close button sized to a tenth of the screen width and pinned to the header's top-right
		// corner; clicking it only hides the two views, so the built content stays for the next
		// call.
		Button btnCerrar=new Button(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnCerrar.setLayoutParams(params);
		
		RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) btnCerrar.getLayoutParams();
		
		btnCerrar.getLayoutParams().width = (int)(PixelsWidth*0.1);
		btnCerrar.getLayoutParams().height = (int)(PixelsWidth*0.1);
		
    	lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	
    	lp6.setMargins(0,dpToPx(10),dpToPx(10),0); //Left Top Right Bottom
        
		btnCerrar.setLayoutParams(lp6);
		btnCerrar.setBackgroundResource(R.drawable.cerrar_button);
		btnCerrar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rlCerrarMasInfo.setVisibility(View.GONE);
				scrollMasInformacion.setVisibility(View.GONE);
				
			}
		});
		
		rlCerrarMasInfo.addView(btnCerrar);
		
		TextView txt;
		
		txt=new TextView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		txt.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) txt.getLayoutParams();
		
    	lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        
		txt.setLayoutParams(lp3);
		txt.setTypeface(face);
		txt.setTextColor(Color.parseColor("#78979e"));
		// Same size tiers as resizeObjects: over 6.5 inches, then small or dense screens, then
		// under 800 px tall with a smaller size under 400, else a default.
		if (inches > 6.5)
				txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34 );
		else if(PixelsHeight<500 && (metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || PixelsHeight<1000 && (metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || PixelsWidth<1000 && (metrics.densityDpi>DisplayMetrics.DENSITY_400))
			txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		else if(PixelsHeight<800){
			txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			if(PixelsHeight<400){
				txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		}
		else
			txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24 );
		
		txt.setText(getString(R.string.csecreto_info_txt0));
		
		// Adding id to TextView
        txt.setId(Integer.valueOf(9999));
		
		rlCerrarMasInfo.addView(txt);

		
		RelativeLayout rlMasInformacion=(RelativeLayout) findViewById(R.id.rlMasInformacion);
		rlMasInformacion.getLayoutParams().width = (int)(PixelsWidth*0.9);
		
		ImageView img=null;
		TextView txtDesc = null;

		// Builds four image and caption pairs from assets "explic_perc_cuad/img1.jpg" to img4.jpg;
		// k runs alongside i, so the ids are "99k0" for the image and "99k1" for its caption, for
		// example 9920 and 9921 for the second pair.
		int k = 1;
		for(int i=1;i<5;i++)
		{
			RelativeLayout.LayoutParams lp2 = null;
			img=new ImageView(this);
			lp2 = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
			img.setLayoutParams(lp2);
			
	    	lp2 = (RelativeLayout.LayoutParams) img.getLayoutParams();
	    	lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	lp2.width = (int)(PixelsWidth*0.50);
	    	lp2.height = (int)(PixelsWidth*0.50);
	    	
	    	lp2.setMargins(0,dpToPx(15),0,0);
	    	
	    	// From the second pair on, each image is placed below the previous caption, so for i=3
	    	// it goes below id 9921.
	    	if (i!=1)
	    		lp2.addRule(RelativeLayout.BELOW,
	            Integer.valueOf("99"+String.valueOf(k-1)+"1"));
	    	
    		img.setLayoutParams(lp2);
    		
    		Bitmap bitmap = null;
			// A failed image read is only logged; setImageBitmap then gets null and the pair is
			// still added.
			try {
				bitmap = readAssetsBitmap("explic_perc_cuad/img"+ String.valueOf(i) + ".jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Addding id to ImageView
	        String id=("99" + String.valueOf(k) + "0");
			img.setId(Integer.valueOf(id));
			img.setImageBitmap(bitmap);
			rlMasInformacion.addView(img);
			
			txtDesc = new TextView(this);
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            txtDesc.setLayoutParams(lp);
            
            lp3 = (RelativeLayout.LayoutParams) txtDesc.getLayoutParams();
            
	    	lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	lp3.setMargins(0,dpToPx(10),0,0);
	    	
	    	 // The caption is placed below the image just added with the same k, so each pair
	    	 // stacks image then text.
	    	 lp3.addRule(RelativeLayout.BELOW,
	                 Integer.valueOf(id));
	    	 
	    	 // Only the last caption gets a 15 dp bottom margin, leaving space at the end of the
	    	 // scroll.
	    	 if (i==4)
 	    		lp3.setMargins(0,dpToPx(10),0,dpToPx(15));
	    	 else
		    		lp3.setMargins(0,dpToPx(10),0,0);
            
            txtDesc.setLayoutParams(lp3);
            
            txtDesc.setTypeface(face2);
            txtDesc.setTextColor(Color.parseColor("#7c7c7c"));
            if (inches > 6.5)
            		txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27 );
            else if(PixelsHeight<500 && (metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || PixelsHeight<1000 && (metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)|| PixelsWidth<1000 && (metrics.densityDpi>DisplayMetrics.DENSITY_400))
            		txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            else if(PixelsHeight<800){
            		txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            		if(PixelsHeight<400){
            			txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            		}
            }
            else
            		txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 );
            
            if (i==1)
            		txtDesc.setText(getString(R.string.percep_cuad_info_txt1));
            else if (i==2)
            		txtDesc.setText(getString(R.string.percep_cuad_info_txt2));
            else if (i==3)
            		txtDesc.setText(getString(R.string.percep_cuad_info_txt3));
            else if (i==4)
            		txtDesc.setText(getString(R.string.percep_cuad_info_txt4));
            
            //Adding id to textView
            id = "99" + String.valueOf(k) + "1";
            txtDesc.setId(Integer.valueOf(id));
            rlMasInformacion.addView(txtDesc);
            
            k=k+1;
		}
	}

    	
	
/**
 * Método al que se llama cuando se agota el tiempo de juego
 */
 private void finalizar()  {
		// Animacion tiempo terminado
	 	finalizado=true;
 		// Pause is disabled first so the time-over sequence cannot be interrupted by a pause.
 		btnPause.setClickable(false);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
		
		// After one second the time-over banner fades out, and only when that fade ends does the
		// ad step and the results screen run.
		final Handler handler2 = new Handler();
		handler2.postDelayed(new Runnable() {
		@Override
        public void run() {
			rlTiempoTerminado.startAnimation(animFadeout2);
			// The listener is set on the shared fade animation each time; setting a new one
			// replaces the last, so one listener fires per round.
			animFadeout2.setAnimationListener(new Animation.AnimationListener() {
	        	 public void onAnimationStart(Animation animation) {
	             }
	         	public void onAnimationRepeat(Animation animation) {
	         	}
	         	public void onAnimationEnd(Animation animation) {
	         		// For free users the interstitial is shown 100 ms later and the shared counter
	         		// set back to 0 when it reads 2; otherwise the counter is set to the read
	         		// value plus one.
	         		if(Premium.getPremium()==false){
		        		if (JuegosJugados.getVariable()==2)	{
		        			new Handler().postDelayed( new Runnable() {
		                        @Override
		                        public void run() {
			        			mostrarAnuncioInterstitial();
			        			JuegosJugados var = new JuegosJugados();
			        			var.setNumJuegos(0);
								var.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
		                        }
		        			}, 100);
		        		}
		        		else{
		        			int i = JuegosJugados.getVariable();
			        		JuegosJugados var = new JuegosJugados();
			        		var.setNumJuegos(i+1);
		        		}
	         		}
	         		// Results errors are swallowed so a failure there does not crash the activity.
	         		try{
	        		mostrarPuntuacionFinal();
	        		}catch(Exception e){}
	         	}
	         });
        }
		}, 1000);

	}
 
 	private void mostrarPuntuacionFinal() {
 		
 		// On screens under 400 px tall the banner is hidden to make room for the results.
 		if(PixelsHeight<400){
 			adView.setVisibility(View.GONE);
		}
 		rlJuegoFinalizado.setVisibility(View.VISIBLE);
 		rlJuegoFinalizado.startAnimation(animIn);
 		
 		// Clamps a negative total to 0 before it is shown and saved.
 		if (contPuntos<0)
 			contPuntos=0;
 		
 		txtPuntos.setText(getString(R.string.pts_finalizado)+": "+String.valueOf(contPuntos));
 		txtIncorrect.setText(String.valueOf(contFallos));
 		txtCorrecto.setText(String.valueOf(contCorrectas));
 		
 		// Precision as a percentage of all judged guesses, for example 3 right and 2 wrong gives
 		// 60%; with no guesses the double division 0/0 gives NaN, which Math.round turns into 0,
 		// so "0%" is shown.
 		int contTotal=contCorrectas+contFallos;
 		double preci=( (double) contCorrectas/(double) contTotal)*100;
 		int precision= (int) Math.round(preci);
 		txtPrecision.setText(String.valueOf(precision)+"%");
 		
 		// Bars are scaled by 100 so the animation has fine steps; with 3 right and 2 wrong, bar 1
 		// runs from 500 down to 300 and bar 2 from 500 down to 200.
 		if (contTotal!=0){
 			progressBar1.setMax(contTotal*100);

 			//Numero de fallos
 			animation = new ProgressBarAnimation(progressBar1,contTotal*100, (contTotal*100)-(contFallos*100));
 	 		animation.setDuration(1500); // in 1.5 seconds
 	 		progressBar1.startAnimation(animation);
 	 		
 	 		//Numero correctas
 	 		progressBar2.setMax(contTotal*100);
 	 		animation = new ProgressBarAnimation(progressBar2, contTotal*100, (contTotal*100)-(contCorrectas*100));
 	 		animation.setDuration(1500); // in 1.5 seconds
 	 		progressBar2.startAnimation(animation);
 	 		
 	 		//Precisión
 	 		progressBar3.setMax(1000);
 			// The precision bar works on a 0 to 1000 scale, so 60% animates from 1000 down to 400.
 			animation = new ProgressBarAnimation(progressBar3, 1000, 1000-(precision*10));
 	 		animation.setDuration(1500); // in 1.5 seconds
 	 		progressBar3.startAnimation(animation);
 		
 		}
 		else{
 			// With no guesses the three bars are set full at once instead of animated.
 			progressBar1.setMax(100);
 	 		progressBar1.setProgress(100);
 	 		
 	 		progressBar2.setMax(100);
 	 		progressBar2.setProgress(100);
 	 		
 	 		progressBar3.setMax(100);
 	 		progressBar3.setProgress(100);
 		}
 		

 		// Grade out of 10 with 8500 points as the top, capped at 10; for example 4250 points gives
 		// 5.0, shown through "#.#".
 		double nota=((double) contPuntos/ 8500.0)*10;
		
		if (nota>=10)
			nota=10;
 		
		DecimalFormat df = new DecimalFormat("#.#");	
			
		// The grade bar uses the rounded grade, so 5.4 animates from 1000 down to 500.
		int notaRedondeada= (int) Math.round(nota);
			
		txtNota.setText(df.format(nota));
		
 		progressBar4.setMax(1000);
 		animation = new ProgressBarAnimation(progressBar4, 1000, 1000-(notaRedondeada*100));
 		animation.setDuration(1500); // in 1.5 seconds
 		progressBar4.startAnimation(animation);
 		
 		
 		// Places the instructions panel below the results so both show together after a round.
 		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)scrollComoJugar.getLayoutParams();
 		params3.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
 		scrollComoJugar.setLayoutParams(params3);
 		scrollComoJugar.setVisibility(View.VISIBLE);
 		
 		scrollComoJugar.startAnimation(animIn);
 		
 		//Guardamos la puntuación en la base de datos
        if (JuegoJugado()==false){
 			//Guardamos el juego en la BB.DD.
 			maxPunt.setText(getString(R.string.juego_prueba));
 			maxPunt.setTextColor(Color.parseColor("#52666b"));
 			guardarPuntuacion(nom_juego, "0", 0, 0,0,puntuacionSubida);
 	 	}	
 		else{
 			//Actalizamos el juego en la BB.DD.
 			Juego juego=recuperarPunt(nom_juego);
 			// A row exists: the displayed record is the stored one unless this round beats it; an
 			// empty max string tells ActualizarPuntuacion to leave max_punt unchanged.
 			if (juego!=null){
 				
 				//Maxima puntuacion
 				if (Integer.valueOf(juego.getMax_puntuacion())<contPuntos){ //Nuevo record
 					maxPunt.setText(getString(R.string.nuevo_record));
 					maxPunt.setTextColor(Color.parseColor("#DBA901"));
 					txtMaxPunt.setText(String.valueOf(contPuntos));
 					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
 				}
 				else{
 					maxPunt.setText(getString(R.string.max_puntuacion));
 					maxPunt.setTextColor(Color.parseColor("#52666b"));
 					txtMaxPunt.setText(juego.getMax_puntuacion());
 					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
 				}
 	 			
 				if (Integer.valueOf(juego.getMax_puntuacion())<contPuntos)
 					ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), juego.getJuegos_jugados()+1,
 						juego.getPunt_total()+nota, juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
 				else
 					ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados()+1,
 							juego.getPunt_total()+nota, juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
 			}
 			else{
 				//Guardamos el juego en la BB.DD.
 				maxPunt.setText(getString(R.string.nuevo_record));
 				maxPunt.setTextColor(Color.parseColor("#DBA901"));
 				txtMaxPunt.setText(String.valueOf(contPuntos));
 				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
 				
 				guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, nota,contPuntos,puntuacionSubida);
 			}
 			
 			// Counts plays only after the write above, so it already includes this round.
 			int i=numJuegoJugado();
 			
 			// At exactly two counted plays a first average is written as both initial and current;
 			// later plays only update the current average.
 			if (i==2){
 				//Actualizar y guardar tabla medias juego
 				ActualizarMediaJuego(true);
 			
 		    	//Mensaje Enhorabuena. Ya dispones tu primera media para cada juego...
 		    	AlertDialog.Builder ventana = new AlertDialog.Builder(this);
 		    	ventana.setTitle(getString(R.string.enhorabuena));
 		   
 		    	ventana.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
 			    ventana.setCancelable(false);
 		        ventana.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
 		            @Override
 		            public void onClick(DialogInterface dialogo1, int id) {
 		                dialogo1.cancel();
 		            }
 		        });
 		        
 		       // On small or dense screens the dialog message is shrunk to 12 sp after show(),
 		       // since the message view is only reachable once the dialog is shown.
 		       if((PixelsHeight <500 && (metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM))||(PixelsHeight <1000 && (metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH))||(getPixelsWidth()<1000 && (metrics.densityDpi>DisplayMetrics.DENSITY_400))){
 	    		  AlertDialog alert = ventana.create();
 	    		  alert.show();
 	           alert.getWindow().getAttributes();
 	            TextView textView = (TextView) alert.findViewById(android.R.id.message);
 	                   textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
 				}
 				else{
 					AlertDialog alert2 = ventana.create();
 			        alert2.show();
 				}
 			}
 			else{
 				if(i>2){
 					ActualizarMediaJuego(false);
 				}
 			}
 			
 			// Clears the "not_actualiz" preference after a round that updated the averages.
 			actualizadoNotasFalse();
 			
 			// Online submission happens only after the local write, so the leaderboard receives
 			// the same contPuntos that was saved.
 			if (isSignedIn()){
 				subirPuntuacionPlayGame();
 				comprobarLogros();
 			}
 		
 		}
 		// Reset so the next round starts with the flag cleared.
 		puntuacionSubida=false;
	}
 	
	private void CreateCuadrados(){
		int columnas;
		
    	// Over 4.5 inches the grid is 10 by 10 cells, otherwise 9 by 9; columnas is one more than
    	// the count because loops run from 1 to columnas-1.
    	if(getScreenInches()>4.5){
    		columnas=11;
    	}
    	else{
    		columnas=10;
    	}
		
		
		// Square cells sized from the width, for example 1080 px over 11 gives 98 px, so a 10-cell
		// row spans 980 px.
		int anchoPixeles=PixelsWidth/columnas;
		int anchoPixeles2=anchoPixeles;
		
		int columns = columnas;
		
		//Se crean una fila y una columna menos que el número de columnas calculado
		for (int i = 1; i < columnas; i++) { //Row
		    RelativeLayout.LayoutParams lp = null;
		    lp = new RelativeLayout.LayoutParams(anchoPixeles,
				anchoPixeles2);
		    
		    // Cell ids are the row number followed by the column number from 1 up, for example row
		    // 2 column 7 is 27 and row 10 column 10 is 1010; the outline overlay for the same cell
		    // gets "55" put in front, such as 5527.
		    for (int j = 0; j < columns-1; j++) {
		        final ImageView im = new ImageView(this);
		        final ImageView Borde=new ImageView(this);
		        Borde.setImageResource(R.drawable.customshape_cuadrado);
		        Random random = new Random();
		        // One of five colours picked at random; the number 1 to 5 is kept in the tag, and
		        // that tag is what the rectangle check compares.
		        int color = random.nextInt(5) + 1;
		        
		        if (color==1)
		        	im.setBackgroundColor(Color.parseColor("#ffd4e5"));
		        if (color==2)
		        	im.setBackgroundColor(Color.parseColor("#effe04"));
		        if (color==3)
		        	im.setBackgroundColor(Color.parseColor("#0eff3b"));
		        if (color==4)
		        	im.setBackgroundColor(Color.parseColor("#26f7fe"));
		        if (color==5)
		        	im.setBackgroundColor(Color.parseColor("#feb84b"));
		        
		        im.setTag(color);
		        
		        
		        im.setId(Integer.valueOf(String.valueOf(i)+String.valueOf(j+1)));
		        Borde.setId(Integer.valueOf("55"+String.valueOf(i)+String.valueOf(j+1)));
		        
			    
		        // Positions are absolute margins, so row i sits i cells down and column j sits j
		        // cells right; row 1 therefore starts one cell below the panel top.
		        lp.setMargins(j * anchoPixeles, i * anchoPixeles, 0, 0);  
		        
		        // The cell and its outline share one LayoutParams so the outline lies exactly over
		        // the cell; a new object is made after each cell so later margins do not move
		        // earlier cells.
		        im.setLayoutParams(lp);
		        Borde.setLayoutParams(lp);
		        im.setSelected(false);
		        
		        im.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// Tapping a picked cell un-picks it, restores its plain outline and drops
						// its id from the list.
						if(im.isSelected()==true){
							contSelects--;
							Borde.setImageResource(R.drawable.customshape_cuadrado);
							im.setSelected(false);
							
							for(int k=0;k<cuadradosSeleccionados.size();k++){
		        				if (cuadradosSeleccionados.get(k).equals(String.valueOf(im.getId()))){
		        					cuadradosSeleccionados.remove(k);
		        				}
		        			}
						}
						else{
						contSelects++;

						// The fourth tap is judged at once without drawing its outline;
						// comprobarCuadrado then clears all four outlines and selections either
						// way.
						if(contSelects==4){
							cuadradosSeleccionados.add(String.valueOf(im.getId()));
							if(comprobarCuadrado(cuadradosSeleccionados)){
								contCorrectas++;
								recargarColores(cuadradosSeleccionados);
							}
							else{
								// A wrong guess shows 0 in the floating label, plays the error
								// sound and vibrates for 200 ms.
								contFallos++;
								tvPunt.setText("0");
								tvPunt.startAnimation(animAciertos);
								if (Sonido)
					        	{
					        		
					        		MediaPlayer mPlayer = MediaPlayer.create(PercepObsvCuadActivity.this, R.raw.wrong);
					            		if(mPlayer != null){
						                try{
					            			mPlayer.start();
					            			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							        			public void onCompletion(MediaPlayer mp) {
							        				mp.stop();
						                            mp.release();
							        			}
					            			});
						            		}catch(Exception e){
								    			Log.d("Nitif Activity",e.toString());
								    		}
					            		}
					        	}
								if(Vibracion){
					        		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					      		    v.vibrate(200);
					            }
							}
							// The pick list and count restart for the next guess whether the guess
							// was right or wrong.
							cuadradosSeleccionados=new ArrayList<String>();
							contSelects=0;
						}
						else{
						
						cuadradosSeleccionados.add(String.valueOf(im.getId()));
						Borde.setImageResource(R.drawable.customshape_cuadrado_selected);
						im.setSelected(true);
						}
						}
						
					}
				});
		        
		        rlPanelDeJuego.addView(im);
		        rlPanelDeJuego.addView(Borde);

		        lp = new RelativeLayout.LayoutParams(anchoPixeles,
		        		anchoPixeles);
		    }
		}
	}
	
	/**
	 * Judges four picked cell ids; the views are fetched before sorting, which is fine since all
	 * four colours must match in any order.
	 */
	boolean comprobarCuadrado(List<String> cuadrados){
		
		ImageView imCuadrado0=(ImageView) findViewById(Integer.valueOf(cuadrados.get(0)));
		ImageView imCuadrado1=(ImageView) findViewById(Integer.valueOf(cuadrados.get(1)));
		ImageView imCuadrado2=(ImageView) findViewById(Integer.valueOf(cuadrados.get(2)));
		ImageView imCuadrado3=(ImageView) findViewById(Integer.valueOf(cuadrados.get(3)));
		boolean cuadradoCorrecto=false;
		
		// Sorting the id strings puts the two cells of one row next to each other, for example 53,
		// 23, 57, 27 becomes 23, 27, 53, 57.
		Collections.sort(cuadrados);
		
		//si forman las 4 esquinas de un rectángulo es correcto
		if ((cuadrados.get(0).charAt(0)==cuadrados.get(1).charAt(0)) && (cuadrados.get(2).charAt(0)==cuadrados.get(3).charAt(0))
			&& (cuadrados.get(0).substring(cuadrados.get(0).length() - 1).equals(cuadrados.get(2).substring(cuadrados.get(2).length() - 1)))
			&& (cuadrados.get(1).substring(cuadrados.get(1).length() - 1).equals(cuadrados.get(3).substring(cuadrados.get(3).length() - 1)))){
			//Si los 4 cuadrados  tiene el mismo color es correcto
			int color0= (Integer) imCuadrado0.getTag();
			int color1= (Integer) imCuadrado1.getTag();
			int color2= (Integer) imCuadrado2.getTag();
			int color3= (Integer) imCuadrado3.getTag();

			// Only when the corner shape passes are the colour tags compared; all four must hold
			// the same number from 1 to 5.
			if (color0==color1 && color1==color2 && color2==color3  ){
				
				cuadradoCorrecto=true;
				
			}
		}
					
		// Outline ids are found by putting "55" before each cell id, so all four outlines go back
		// to plain and the cells are un-selected whether or not the guess passed.
		String id0="55"+cuadrados.get(0);
		String id1="55"+cuadrados.get(1);
		String id2="55"+cuadrados.get(2);
		String id3="55"+cuadrados.get(3);
		
		ImageView BordeCuadrado0=(ImageView) findViewById(Integer.valueOf(id0));
		ImageView BordeCuadrado1=(ImageView) findViewById(Integer.valueOf(id1));
		ImageView BordeCuadrado2=(ImageView) findViewById(Integer.valueOf(id2));
		ImageView BordeCuadrado3=(ImageView) findViewById(Integer.valueOf(id3));
		
		BordeCuadrado0.setImageResource(R.drawable.customshape_cuadrado);
		BordeCuadrado1.setImageResource(R.drawable.customshape_cuadrado);
		BordeCuadrado2.setImageResource(R.drawable.customshape_cuadrado);
		BordeCuadrado3.setImageResource(R.drawable.customshape_cuadrado);
		
		imCuadrado0.setSelected(false);
		imCuadrado1.setSelected(false);
		imCuadrado2.setSelected(false);
		imCuadrado3.setSelected(false);
		
		
		return cuadradoCorrecto;
	}
	
	void recargarColores(List<String> cuadrados){
		
		// Sorts the ids again so the cases below can read the top-left corner and the other
		// corners from fixed positions.
		Collections.sort(cuadrados);
		int Punt;
		
		//Fila inicial/final y columnas del rectángulo, según la longitud de los ids ordenados
		int filaIni=Character.getNumericValue(cuadrados.get(0).charAt(0)); 
		int columnaIni=Integer.valueOf(cuadrados.get(0).substring(1));
		int columnaFin;
		int filaFin;
		
			// Two-digit ids such as 23, 27, 53, 57 give rows 2 to 5 and columns 3 to 7. When the
			// first id has three digits and the second's second digit is not 0, as with 210, 23,
			// 510, 53, the columns are 3 to 10.
			if (cuadrados.get(0).length()!=4 && cuadrados.get(1).length()!=4 ){
				if(cuadrados.get(0).length()!=3){
					filaFin=Character.getNumericValue(cuadrados.get(2).charAt(0));
					columnaFin=Integer.valueOf(cuadrados.get(1).substring(1));
				}
				else if(cuadrados.get(1).charAt(1)!='0'){
					filaIni=Character.getNumericValue(cuadrados.get(0).charAt(0));
					filaFin=Character.getNumericValue(cuadrados.get(2).charAt(0));
					columnaFin=Integer.valueOf(cuadrados.get(1).substring(1));
					columnaIni=10;
				}
				else{
					filaIni=Character.getNumericValue(cuadrados.get(2).charAt(0));
					columnaIni=Integer.valueOf(cuadrados.get(2).substring(1));
					columnaFin=Integer.valueOf(cuadrados.get(1).substring(cuadrados.get(1).length() - 1));
					filaFin=10;
				}
			}
			else{
				// A four-digit id at the top of the sort means a row 10, column 10 corner, as in
				// 1010, 103, 510, 53, which gives rows 5 to 10 and columns 3 to 10.
				filaIni=Character.getNumericValue(cuadrados.get(2).charAt(0));
				columnaIni=Integer.valueOf(cuadrados.get(2).substring(1));
				columnaFin=Integer.valueOf(cuadrados.get(3).substring(1));
				filaFin=10;
			}
		
			List<Integer> ColPosicion=new ArrayList<Integer>();
			ColPosicion.add(columnaIni);
			ColPosicion.add(columnaFin);
			// Columns are put in order so the width is positive whichever case set the start and
			// end.
			Collections.sort(ColPosicion);
			
			int filas=filaFin-filaIni+1;
			
			// Points are ten per cell covered by the rectangle; for rows 2 to 5 and columns 3 to 7
			// that is 5 columns times 4 rows times 10, so 200 points.
			Punt=(ColPosicion.get(1)-ColPosicion.get(0)+1)*filas*10;
			
			if (contCuadrados==0)
				maxPuntos=Punt;
			else	{  
				if(Punt>maxPuntos)
					maxPuntos=Punt;
			}
			
			contCuadrados++;
			contPuntos=contPuntos+Punt; 
			
		
		// Every cell inside the rectangle, not only the corners, gets a new random colour and tag.
		for (int i = 0; i < filas; i++) {	//Fila x segundo y
			int fila=filaIni+i;
			for (int j = 0; j < ColPosicion.get(1)-ColPosicion.get(0)+1; j++) {	
				String id=String.valueOf(fila)+String.valueOf(ColPosicion.get(0)+j);
				
				ImageView imCuadrado=new ImageView(this);
				imCuadrado=(ImageView) findViewById(Integer.valueOf(id));
				Random random = new Random();
		        int color = random.nextInt(5) + 1;
		        
		        if (color==1)
		        	imCuadrado.setBackgroundColor(Color.parseColor("#ffd4e5"));
		        if (color==2)
		        	imCuadrado.setBackgroundColor(Color.parseColor("#effe04"));
		        if (color==3)
		        	imCuadrado.setBackgroundColor(Color.parseColor("#0eff3b"));
		        if (color==4)
		        	imCuadrado.setBackgroundColor(Color.parseColor("#26f7fe"));
		        if (color==5)
		        	imCuadrado.setBackgroundColor(Color.parseColor("#feb84b"));
		        imCuadrado.setTag(color);
		        
		        //Todos los cuadrados par hacen la animación de apagado/encendido
		        if (((i+j) % 2)==0)
		        	imCuadrado.startAnimation(animBlink);
			}
		}				
			
			if (Sonido)
        	{
        		
        		MediaPlayer mPlayer = MediaPlayer.create(PercepObsvCuadActivity.this, R.raw.correct);
	        		if(mPlayer != null){
	        			try{
		        			mPlayer.start();
		        			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		        			public void onCompletion(MediaPlayer mp) {
		        				mp.stop();
	                            mp.release();
		        			    }
		        			});
	        			}catch(Exception e){
	        				Log.d("Nitif Activity",e.toString());
	        			}
	        		}
        	}
			
			// Copied into a final local so the delayed runnable can show this rectangle's points
			// 100 ms later.
			final int Puntos = Punt;
					
			final Handler handler = new Handler();
		    handler.postDelayed(new Runnable() {
		      @Override
		      public void run() {
		    	tvPunt.setText(String.valueOf(Puntos));
		        tvPunt.startAnimation(animAciertos);
		      }
		    }, 100);
	}	
		
	public void ActualizarMediaJuego(boolean nuevaMedia){
		// Opens the scores database, reads this game's play count and grade total for the current
		// player, and stores their average in the notas table.
		CrearBaseDeDatos usdbh2 = new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	 	
   	 	SQLiteDatabase db2 = usdbh2.getWritableDatabase();
   	 	double media=0;
   	 	
   	 	String cad2="SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+
   	 						Jugador.getId_jugador()+"' AND nom_juego='perc_obsv_cuad'";
	 	 
   	 		 	 Cursor cursor2 = db2.rawQuery(cad2, null);
	 	 
   	 		 	 if (cursor2.moveToFirst()){
   	 		 		int numJuegos=Integer.valueOf(cursor2.getString(0));
   	 		 		double puntTotal=Double.valueOf(cursor2.getString(1));
   	 		 		// The average is the grade total over the play count, for example 14.0 over 2
   	 		 		// plays gives 7.0; with no row it stays 0.
   	 		 		media=puntTotal/numJuegos;
   	 		 	 }
   	 		 	 
   	 	 cursor2.close();
   	 	 if (media==0){
   	 		 		media=0;
   	 	 }
   	 	 // A new average row is inserted with the same value as initial and current; otherwise
   	 	 // only the current value and upload flag are updated.
   	 	 if (nuevaMedia){	
   	 	 db2.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"+
   				              "VALUES ('perc_obsv_cuad','"+
   				              media+"','"+media+"','"+puntuacionSubida+"','"+Jugador.getId_jugador()+"')");
   				          db2.close();
   	 	 }
   	 	 else{
   	 		db2.execSQL("UPDATE notas SET media_actual='"+media+"',nota_subida='"+
   	 				puntuacionSubida+"' WHERE id_jugador='"+
   	 					Jugador.getId_jugador()+"' AND nom_juego='perc_obsv_cuad'");	 	
   	 		db2.close();
   	 	 }
	}
	
	public void guardarPuntuacion(String nom_juego,String max_puntuacion,
			 int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida) {
		
				 //Abrimos la base de datos 'Puntuaciones' en modo escritura
		         CrearBaseDeDatos usdbh = 
		            new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		                  
		         SQLiteDatabase db = usdbh.getWritableDatabase();
		         	             
		         //Insertamos los datos en la tabla puntuaciones
		         db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"+
		              "VALUES ('"+nom_juego+"','"+max_puntuacion+"','"+juegos_jugados+"','"+punt_total+"','"+puntos_tot_juego+"','"+punt_subida+"','"+Jugador.getId_jugador()+"')");
		          db.close();
	}
	
	public void ActualizarPuntuacion(String nom_juego,String max_puntuacion,
			 int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida) {
		
				 //Abrimos la base de datos 'Puntuaciones' en modo escritura
		         CrearBaseDeDatos usdbh = 
		            new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		                  
		         SQLiteDatabase db = usdbh.getWritableDatabase();

		         // An empty max string leaves the stored record as it is and updates only the play
		         // count and totals.
		         if (max_puntuacion.equals(""))
		        	 db.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos_jugados+
		        			 "',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"'"+
		        			 						" WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
		         else
		        	 db.execSQL("UPDATE puntuaciones SET max_punt='"+max_puntuacion+"',juegos_jugados='"+juegos_jugados+
		        			 "',punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"',punt_subida='"+punt_subida+"'"+
		        			 						" WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='"+nom_juego+"'");
		         
		        		
		          db.close();
	}
	
	/**
	 * Loads this player's row for the given game into a Juego, or returns null when none exists;
	 * if several rows match, the last one read wins.
	 */
	private Juego recuperarPunt(String nom_Juego){
		 String nomJuego=null;
		 String maxPuntos=null;
		 int juegosJugados;
		 double PuntTotal;
		 int PuntosTotJuego;
		 Boolean puntSubida;
		 
		//Abrimos la base de datos 'Puntuaciones' en modo escritura
		         CrearBaseDeDatos usdbh = 
		            new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		         
		         SQLiteDatabase db = usdbh.getWritableDatabase();
		         
		         String cad="SELECT * FROM puntuaciones WHERE id_jugador='"+
	 	 				Jugador.getId_jugador()+"' AND nom_juego='"+nom_Juego+"'";
		         
		         Cursor cursor = db.rawQuery(cad, null);
		         Juego juego=null;
		         
		         if (cursor.moveToFirst()){
		        	 do{
		        		juego=new Juego();
		        		// Columns are read by position from 1 to 5 and the upload flag by name;
		        		// the flag is true only when its stored text is exactly "true".
		        		nomJuego=cursor.getString(1);
			             maxPuntos=cursor.getString(2);
			             juegosJugados=cursor.getInt(3);
			             PuntTotal=cursor.getDouble(4);
			             PuntosTotJuego=cursor.getInt(5);
			             puntSubida=cursor.getString(cursor.getColumnIndex("punt_subida")).equals("true") ? true : false;
			             juego.setNom_juego(nomJuego);
			             juego.setMax_puntuacion(maxPuntos);
			             juego.setJuegos_jugados(juegosJugados);
			             juego.setPunt_total(PuntTotal);
			             juego.setPuntos_tot_juego(PuntosTotJuego);
			             juego.setPunt_subida(puntSubida);
		        	 }while(cursor.moveToNext());
		         }
		         
		         cursor.close();
		         db.close();
		         return juego;
	}
	
	 //metodo para saber si el jugador ya jugó el juego
	private boolean JuegoJugado(){
		boolean Jugado = false;
		
		 //Abrimos la base de datos 'Puntuaciones' en modo escritura
        CrearBaseDeDatos usdbh = 
           new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
	
        SQLiteDatabase db = usdbh.getWritableDatabase();
        
        String cad="SELECT * FROM puntuaciones WHERE id_jugador='"+
	 				Jugador.getId_jugador()+"' AND nom_juego='perc_obsv_cuad'";
        
        Cursor cursor = db.rawQuery(cad, null);

        if (cursor.moveToFirst()){
       	 Jugado=true;
        }
        cursor.close();
	    
        db.close();
        
        return Jugado;
	}
	
	/**
	 * Returns this player's summed play count for this game, or 0 when there is no row and SUM
	 * yields null.
	 */
	private int numJuegoJugado(){
		int juegosJugados=0;
		 
		//Abrimos la base de datos 'Puntuaciones' en modo escritura
		         CrearBaseDeDatos usdbh = 
		            new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		         
		         SQLiteDatabase db = usdbh.getWritableDatabase();
		         
		    String cad="SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+
	 				Jugador.getId_jugador()+"' AND nom_juego='perc_obsv_cuad'";
		         
		         Cursor cursor = db.rawQuery(cad, null);
		         
		         if (cursor.moveToFirst()){
		        	 if (cursor.getString(0)!=null)
		        		 juegosJugados= Integer.valueOf(cursor.getString(0));
		         }
		         
		         cursor.close();
		         db.close();
		         return juegosJugados;
	}
	
	/**
	 * Scales the layout to the screen in pixels and chooses text sizes by tier: over 6.5 inches,
	 * small high-density screens, under 800 px tall, and under 400 px tall; the first tier that
	 * matches wins, apart from the nested smaller-screen case.
	 */
	private void resizeObjects(){
		 //-----------------------------------------------
    	 //___________Pantalla Como_jugar_____________
    	 //-----------------------------------------------
        RelativeLayout rlComoJugar=(RelativeLayout) findViewById(R.id.rlComoJugar);
        rlComoJugar.getLayoutParams().width = (int)(PixelsWidth*0.9);
        
		TextView txtExplic=(TextView) findViewById(R.id.txtExplicJuego);
		txtExplic.setTypeface(face2);
		txtExplic.getLayoutParams().width = (int)(PixelsWidth*0.75);
		
		TextView txtNomJuego=(TextView) findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		
		ImageView imgExplic=(ImageView) findViewById(R.id.imgExplic);
		imgExplic.getLayoutParams().width = (int)(PixelsWidth/2.5);
		imgExplic.getLayoutParams().height = (int)(PixelsWidth/2.5);
		
		rlBarraTiempo.getLayoutParams().width = (int)(PixelsWidth*0.9);
		rlprimerpunt.getLayoutParams().width = (int)(PixelsWidth*0.9);
		txtPuntos.getLayoutParams().width = (int)(PixelsWidth*0.65);
		txtPuntos.getLayoutParams().height = (int)(PixelsHeight*0.1);
		
		// The start button is about 52% of the width and a sixth of it tall, for example 567 by
		// 180 px on a 1080 px wide screen.
		btnJugar.getLayoutParams().width = (int)((PixelsWidth/4)*2.1);
		btnJugar.getLayoutParams().height = PixelsWidth/6;
		btnPause.getLayoutParams().width = PixelsWidth/9;
		btnPause.getLayoutParams().height = PixelsWidth/9;
		
		rlPause.getLayoutParams().width = (int)(PixelsWidth*0.7);
		rlPause.getLayoutParams().height = PixelsHeight/8;
		
		Button btnInfo=(Button) findViewById(R.id.btnInfo);
		btnInfo.getLayoutParams().width = PixelsWidth/12;
		btnInfo.getLayoutParams().height = PixelsWidth/12;
		
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)btnInfo.getLayoutParams();
		params2.setMargins(0,0, PixelsWidth/14, 0);
		btnInfo.setLayoutParams(params2);
		
		// Each result bar is a 28th of the screen height tall.
		progressBar1.getLayoutParams().height = PixelsHeight/28;
		progressBar2.getLayoutParams().height = PixelsHeight/28;
		progressBar3.getLayoutParams().height = PixelsHeight/28;
		progressBar4.getLayoutParams().height = PixelsHeight/28;
		
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)rlprimerpunt.getLayoutParams();
		params3.setMargins(0, PixelsHeight/50, 0, 0);
		rlprimerpunt.setLayoutParams(params3);
		
		// Margins for the points text and time bar are changed in the branches below but only
		// applied by the two setLayoutParams calls at the end.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)txtPuntos.getLayoutParams();
		RelativeLayout.LayoutParams paramsBarraTiempo = (RelativeLayout.LayoutParams)rlBarraTiempo.getLayoutParams();
		
	  
	    if (inches > 6.5){
	    		params.setMargins(0, PixelsHeight/30, 0, 0);
	    		paramsBarraTiempo.setMargins(0, PixelsHeight/20, 0, 0);
	    		
	    		//Tablet
	    		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
	    		txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		   		txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		   		txtTiempo.getLayoutParams().width = (int)(PixelsWidth/4.5);
		   		txtTiempo.getLayoutParams().height = (int)(PixelsWidth/8);
		   		tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		   		txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
		   		incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 );
		   		txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 );
			   	correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			   	txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 );
			   	precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 );
			   	txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 );
			   	nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 );
			   	txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26 );
			   	maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			   	txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			   	btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
    	}
    		else if(PixelsHeight<500 && (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && (metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)) || ((PixelsWidth<1000 && (metrics.densityDpi>DisplayMetrics.DENSITY_400)))){
    			//Móviles muy muy pequeños
    			//ScroView como jugar
    			RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
    			params4.setMargins(0, 20, 0, 0);
    			btnJugar.setLayoutParams(params4);
    			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
    								
    			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		   		txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		   		txtTiempo.getLayoutParams().width = PixelsWidth/4;
				txtTiempo.getLayoutParams().height = PixelsWidth/7;
    			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
    			txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    		   	txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    		   	incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11 );
		   		txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11 );
			   	correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			   	txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11 );
			   	precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11 );
			   	txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11 );
			   	nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11 );
			   	txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11 );
			   	maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			   	txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			   	btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    		}
    		else if(PixelsHeight<800){
    			//Móviles medianos
    			//TextSize
    			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		   		txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
    		   	txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
    		   	incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 );
		   		txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 );
			   	correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			   	txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 );
			   	precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 );
			   	txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 );
			   	nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 );
			   	txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 );
			   	maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			   	txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

			   	btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			   	
			   	if (PixelsHeight<400){
			   		//Móviles más pequeños
			   		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    				txtExplic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        		   	txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        		   	incorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 );
    		   		txtIncorrect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 );
    			   	correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    			   	txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 );
    			   	precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 );
    			   	txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 );
    			   	nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 );
    			   	txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 );
    			   	maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    			   	txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

    			   	btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			   	}
    		}
	    
	    // Screens under 800 px tall also get a smaller start button and pull the game panel up by
	    // a 25th of the height; under 400 px the instructions image shrinks and spacing is cut
	    // further.
	    if (PixelsHeight<800){
	    		RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
    			params4.setMargins(0, 10, 0, 0);
    			btnJugar.setLayoutParams(params4);
    			btnJugar.getLayoutParams().width = (int)((PixelsWidth/4)*1.8);
    			btnJugar.getLayoutParams().height = PixelsWidth/7;
			
			//Ajustar el panel de juego  y el tiempo
			  RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams)rlPanelDeJuego.getLayoutParams();
			  params5.setMargins(0, -PixelsHeight/25, 0, 0);
			  rlPanelDeJuego.setLayoutParams(params5);
		
			  params.setMargins(0, PixelsHeight/45, 0, 0);
			  paramsBarraTiempo.setMargins(0, PixelsHeight/30, 0, 0);
			 
			  txtTiempo.getLayoutParams().width = (int)(PixelsWidth/4.5);
	    		txtTiempo.getLayoutParams().height = (int)(PixelsWidth/8);
	    		
	    		if (PixelsHeight<400){
	    			  params.setMargins(0, PixelsHeight/50, 0, 0);
			    	  paramsBarraTiempo.setMargins(0, PixelsHeight/40, 0, 0);
	    			
			    	  imgExplic.getLayoutParams().width = (int)(PixelsWidth/3);
					  imgExplic.getLayoutParams().height = (int)(PixelsWidth/3);
				  
					  RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams)txtExplic.getLayoutParams();
						params6.setMargins(0, 0, 0, 0);
						txtExplic.setLayoutParams(params6);
						
						RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
		    			params7.setMargins(0, 5, 0, 0);
		    			btnJugar.setLayoutParams(params7);
		    			
		    			RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams)rlPanelDeJuego.getLayoutParams();
		   			  	params8.setMargins(0, 0, 0, 0);
	    		}
	      }
	   
	   txtPuntos.setLayoutParams(params);
	   rlBarraTiempo.setLayoutParams(paramsBarraTiempo);
	   
    }
	
    private void actualizadoNotasFalse(){
	    // The preferences handle is fetched again before writing the flag.
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);	    
	    SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz", false);
		editor.commit();
	}
    
    
    private void subirPuntuacionPlayGame(){
		  	// Sends this round's points to the game's leaderboard, then marks the round as
		  	// uploaded.
		  	Games.Leaderboards.submitScore(getApiClient(), 
		  			getString(R.string.leaderboard_four_corners), contPuntos);
		  	puntuacionSubida=true;
	 }
	
	 /**
	  * Sums points over every game this player has saved, submits the sum to the overall
	  * leaderboard and unlocks each milestone it reaches.
	  */
	 private void comprobarLogros(){
		 int score;
	   	 CrearBaseDeDatos usdbh5 = 
			        new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		    
		         SQLiteDatabase db5 = usdbh5.getWritableDatabase();
		         
		         //Obtenemos la suma de los puntos de todos los juegos
		         String cad="SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+
		 				Jugador.getId_jugador()+"'";
		         
		         Cursor cursor5 = db5.rawQuery(cad, null);

		         score=0;
		         if (cursor5.moveToFirst()){
		           score=cursor5.getInt(0);
		         }
		         
		         cursor5.close();
		         db5.close();
		         
		 Games.Leaderboards.submitScore(getApiClient(), 
		   			getString(R.string.leaderboard_world_ranking), score);
	   	 
			// Thresholds are checked independently, so a total of 600000 unlocks the first three
			// achievements in one call.
			if (score>=100000)
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_rookie));
			if (score>=250000)
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_begginer));
			if (score>=500000)
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_intermediate));
			if (score>=1000000)
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_advanced));
			if (score>=2000000)
				Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_expert));
	}
	 
	private int getPixelsWidth(){
		DisplayMetrics size = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(size);
		int width = size.widthPixels;
		return width;
	}
	
	private int getPixelsHeight(){
		DisplayMetrics size = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(size);
		int Height = size.heightPixels;

		return Height;
	}
	
    /**
     * Screen diagonal in inches from pixel size over dots per inch, for example 720 by 1280 at 320
     * dpi gives about 4.59.
     */
    private double getScreenInches() {
    	
    	DisplayMetrics dm = getResources().getDisplayMetrics();
    	double x = Math.pow(dm.widthPixels/dm.xdpi,2);
    	double y = Math.pow(dm.heightPixels/dm.ydpi,2);
    	double screenInches = Math.sqrt(x+y);
    	
    	// When a narrow screen reports over 6 inches, the diagonal is worked out again from the
    	// density bucket instead of the per-axis dpi values.
    	if(dm.widthPixels<800 && screenInches>6){
    		screenInches = Math.sqrt(Math.pow((double)dm.widthPixels/(double)dm.densityDpi,2)+ 
   				 Math.pow((double)dm.heightPixels/(double)dm.densityDpi,2));
    	}
    	return screenInches;
    }
    
	 /**
	  * Decodes an asset image; the stream is closed even when decoding fails, a null result is
	  * turned into an IOException, and any IOException is rethrown with "File cannot be opened:"
	  * in front.
	  */
	 public Bitmap readAssetsBitmap(String filename) throws IOException{
		  Bitmap b;
		  try
		  {
			  BitmapFactory.Options options=new BitmapFactory.Options();
			  options.inPurgeable=true;
		   AssetManager  assetManager = getAssets();
		   InputStream open = assetManager.open(filename);
		   try {
		   b = BitmapFactory.decodeStream(open, null,options);
		   } finally {
		   open.close();
		   }
		   if(b==null) throw new IOException("File cannot be opened: It's value is null");
		  }
		  catch(IOException e)
		  {
		   throw new IOException("File cannot be opened: " + e.getMessage());
		  }
		  return b;
	 }
	

	
	/**
	 * Turns dp into pixels using the horizontal dpi over the 160 dpi base, for example 10 dp at
	 * 320 dpi gives 20 px.
	 */
	private int dpToPx(int dp) {
	    float density = getApplicationContext().getResources().getDisplayMetrics().xdpi;
	    return  Math.round((float)dp * (density / (float)DisplayMetrics.DENSITY_DEFAULT));
	}
	
	/**
	 * Animates a progress bar by setting its progress on every frame rather than changing the
	 * view's drawing.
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
	        // Linear from start to end over the animation time; from 500 to 300 at halfway gives
	        // 400.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }

	}
	
		@Override
		public void onBackPressed() {
			// The timer is cancelled after leaving so no tick or finish fires on the closing
			// screen.
			super.onBackPressed();
			if (timer!=null)
				timer.cancel();
			// Same ad rule as at the end of a round, but the interstitial is shown 50 ms later.
			if(Premium.getPremium()==false){
				if (JuegosJugados.getVariable()==2){
        			new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
        			mostrarAnuncioInterstitial();
        			JuegosJugados var = new JuegosJugados();
        			var.setNumJuegos(0);
        			var.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
                        }
        			}, 50);
        		}
        		else{
        			int i = JuegosJugados.getVariable();
	        		JuegosJugados var = new JuegosJugados();
	        		var.setNumJuegos(i+1);
        		}
			}
			finish();
		    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	    
		@Override
		protected void onPause() {
			super.onPause();
			if (timer!=null)
				timer.cancel();
			// Backgrounding during a running round, not the results and not the instructions,
			// counts as a pause, so onResume will show the pause screen.
			if (!finalizado)
				if(!txtCom_jugar.isShown())
					pausado=true;
			
			if (mServ != null) {
			    mServ.pause();
			}
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// Replays a click on the pause button, which shows the pause screen and waits for
			// continuarJugando; pausar cancels the timer again, but timeRemaining keeps the last
			// tick.
			if (pausado==true){
				btnPause.performClick();
			}
			
			// Music resumes only when no pause is pending and the song preference is on.
			if (pausado==false){
				if (prefs.getBoolean("Cancion", true)){
					if (mServ != null) {
						mServ.start();
				    }
				}
			}
		}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to the service's own binder to reach the service instance; music
		// starts as soon as the binding connects.
		mServ = ((MusicService.ServiceBinder)service).getService();
		mServ.start();
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;
	}
	
	public void doBindService() {
		// Binding creates the service if needed; mIsBound makes sure onDestroy only unbinds after
		// a bind call was made.
		bindService(new Intent(this, MusicService.class), this,Context.BIND_AUTO_CREATE);
		mIsBound = true;
	  }

	  public void doUnbindService() {
		  if(mIsBound) {
			  unbindService(this);
			  mIsBound = false;
		  }
	  }
	
	  @Override
		public void onDestroy() {
			super.onDestroy();
			doUnbindService();
		}
	  
	protected void onStop() {
		super.onStop();
	}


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
