/*
 * Runs a timed grid puzzle in which the player taps cells that are not in a hidden bomb list, and
 * each cell shows how many of its neighbours are not bombs. startGame builds the board through
 * crearPanel and ponerNumAPanel. Each tap updates listaClickados, and ponerX crosses out bombs
 * whose position is now certain. A bomb tap or a fully cleared board calls finalizar, which after
 * two seconds hands over to mostrarPuntuacionFinal; that method scores the round, writes it to the
 * local SQLite tables, refreshes the average in notas and, when signed in, reports to Play Games.
 * Pause state, the ad counter kept in JuegosJugados and a bound MusicService follow the activity
 * lifecycle.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import playgames.BaseGameActivity;

/**
 * Implements ServiceConnection so the activity itself receives the MusicService binder in
 * onServiceConnected and loses it in onServiceDisconnected.
 */
public class AnalisPOcultoActivity extends BaseGameActivity implements ServiceConnection{
	/**
	 * Asset paths for the two typefaces: face, from the bold file, is used for titles, buttons and
	 * result labels, and face2, from the regular file, for explanatory text and the difficulty
	 * labels.
	 */
	final private String LOCATION_PATH = "fonts/GOTHICB.TTF";
	final private String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private Typeface face;
	private Typeface face2;
	private Chronometer txtTiempo;
	/**
	 * Fade-in animation loaded once and reused each time the results panel and the instructions
	 * scroll are shown after a round.
	 */
	private Animation animIn;
	
	private TextView txtPuntos,puntos,resultado,txtResultado,dificultad,txtDificultad,txtCom_jugar,txtFacil,txtMedio,txtDificil;
	private TextView txtPuntosTot,nota,txtNota,maxPunt,txtMaxPunt;
	private RelativeLayout rlPanelDeJuego,rlPause,rlJuegoFinalizado,rlprimerpunt,rlElegirDificultad;
	private Button btnJugar,btnDifFacil,btnDifMedio,btnDifDificil,btnPause,btnContinuarJugando;
	private ScrollView scrollComoJugar;
	/**
	 * The four result bars animated in mostrarPuntuacionFinal, in this order: outcome, difficulty,
	 * points and grade.
	 */
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
	private RelativeLayout rlBarraTiempo;
	
	/**
	 * Every cell id of the current board as a string made of the 1-based row followed by the
	 * column, e.g. row 3 column 5 is "35" and row 10 column 2 is "102"; it is shuffled so its
	 * first entries can become bombs.
	 */
	private List<String> listaNum;
	/**
	 * The first numsalvados entries of the shuffled listaNum; tapping any of these cells ends the
	 * round as failed, and ponerNumAPanel and ponerX test neighbours against it.
	 */
	private List<String> listaBombas;
	/**
	 * Ids of the non-bomb cells tapped so far, in tap order; each cell enters at most once because
	 * it is made unclickable when tapped, and the round is won when the size equals cells minus
	 * bombs.
	 */
	private List<String> listaClickados;
	
	/**
	 * pausado is true while the pause screen must show; finalizado runs from finalizar until the
	 * next startGame and makes cell taps return early; completado tells mostrarPuntuacionFinal
	 * whether the board was cleared.
	 */
	private boolean pausado=false,finalizado,Vibracion,Sonido,completado=false;
	/**
	 * lastPause holds the elapsedRealtime at which the clock was stopped; tiempoFinal holds the
	 * round length in milliseconds captured by finalizar and used for the score, the record and
	 * the leaderboard.
	 */
	private long lastPause=0,tiempoFinal=0;
	/**
	 * Dificultad (1 to 3) selects the board size and scoring constants; filas and columnas are set
	 * by crearPanel and read by every loop over the board afterwards.
	 */
	private int Dificultad=1,PixelsWidth,PixelsHeight,filas,columnas;
	/**
	 * Name of the puntuaciones row that receives the result; onCreate and the three checked*
	 * handlers change it together with Dificultad so the two stay matched.
	 */
	private String nom_juego="analis_poculto_facil";
	private DisplayMetrics metrics;
	private double inches;
	
	private SharedPreferences prefs;
	
	private InterstitialAd interstitial;
	private AdView adView;//banner view
	
	/**
	 * Set by subirPuntuacionPlayGame and written into the database rows as a string;
	 * mostrarPuntuacionFinal puts it back to false at its end so each round starts without it.
	 */
	private boolean puntuacionSubida=false;
	
	/**
	 * Null until the service binds and again after it disconnects, so every use below checks it
	 * first.
	 */
	private MusicService mServ; 
	private boolean mIsBound = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analis_poculto);
		// Preferences are loaded before anything else because the sign-in, vibration, sound, music
		// and ad-consent choices below all read them.
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		
		if(!prefs.getBoolean("Google_play", false)){
			//no se intenta iniciar sesión automáticamente en los servicios de juego
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		// Vibration and sound choices are read once here, so a change in settings applies only
		// when the activity is created again.
		Vibracion=prefs.getBoolean("Vibracion", true);
		Sonido=prefs.getBoolean("Sonido", true);
		//carga la fuente para el título del juego
	    face=Typeface.createFromAsset(getAssets(),LOCATION_PATH);
	    //carga la fuente para el resto de elementos del juego
	    face2=Typeface.createFromAsset(getAssets(),LOCATION_PATH2);
	    
	    animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
	    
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
	    
	    TextView nomJuego=(TextView)findViewById(R.id.txtNomJuego);
	    nomJuego.setTypeface(face);
	    
	    rlElegirDificultad=(RelativeLayout)findViewById(R.id.rlElegirDificultad);
		
	    // Screen size in pixels and the estimated diagonal in inches are measured once and reused
	    // by every sizing rule in this class.
	    PixelsWidth=getPixelsWidth();
		PixelsHeight=getPixelsHeight();
		inches=getScreenInches();
		
		// Kept for its densityDpi, which the text-size tests compare against the standard density
		// buckets.
		metrics=getResources().getDisplayMetrics();
	    
	    rlPanelDeJuego=(RelativeLayout)findViewById(R.id.rlPanelDeJuego);
		
		// Until the summed game count for the three difficulties reaches 2, the choice is locked
		// to medium: all difficulty buttons and labels stop responding, medium is highlighted, and
		// nom_juego is set to the medium row so results land there.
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
		    nom_juego="analis_poculto_medio";
		    //ponemos márgenes si es menor
		    if(PixelsHeight<800){
		    	RelativeLayout.LayoutParams params2;
				params2 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
				// Same 30 dp top margin that checkedMedio applies on screens under 800 px tall,
				// keeping the locked medium board placed as if medium had been chosen by hand.
				params2.setMargins(0, dpToPx(30), 0, 0);
				rlPanelDeJuego.setLayoutParams(params2);
		    }
		}
		
	    rlPause=(RelativeLayout)findViewById(R.id.rlPause);
	    rlBarraTiempo=(RelativeLayout)findViewById(R.id.rlBarraTiempo);
	    txtTiempo=(Chronometer)findViewById(R.id.txtTiempo);
	    txtTiempo.setTypeface(face);
		// One dp converted to pixels, used as shadow radius and both offsets of the timer and time
		// texts; on a screen with density 2.0 this gives 2 px.
		float s = TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(s, s, s, Color.BLACK);
	    btnPause=(Button)findViewById(R.id.btnPause);
	    
	    btnContinuarJugando=(Button)findViewById(R.id.btnContinuarJugando);
	    btnContinuarJugando.setTypeface(face);
	    
	    rlJuegoFinalizado=(RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt=(RelativeLayout)findViewById(R.id.rlprimerpunt);
		txtPuntos=(TextView)findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(s, s, s, Color.BLACK);
		resultado=(TextView)findViewById(R.id.resultado);
	    resultado.setTypeface(face);
	    txtResultado=(TextView)findViewById(R.id.txtResultado);
	    txtResultado.setTypeface(face);
	    dificultad=(TextView)findViewById(R.id.dificultad);
	    dificultad.setTypeface(face);
	    txtDificultad=(TextView)findViewById(R.id.txtDificultad);
	    txtDificultad.setTypeface(face);
	    puntos=(TextView)findViewById(R.id.puntos);
	    puntos.setTypeface(face);
	    txtPuntosTot=(TextView)findViewById(R.id.txtPuntosTot);
	    txtPuntosTot.setTypeface(face);
	    nota=(TextView)findViewById(R.id.nota);
	    nota.setTypeface(face);
	    txtNota=(TextView)findViewById(R.id.txtNota);
	    txtNota.setTypeface(face);
	    maxPunt=(TextView)findViewById(R.id.maxPunt);
	    maxPunt.setTypeface(face);
	    txtMaxPunt=(TextView)findViewById(R.id.txtMaxPunt);
	    txtMaxPunt.setTypeface(face);
	    
	    progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
    	progressBar2 = (ProgressBar)findViewById(R.id.progressBar2);
    	progressBar3 = (ProgressBar)findViewById(R.id.progressBar3);
    	progressBar4 = (ProgressBar)findViewById(R.id.progressBar4);
    	
    	//cargamos el anuncio
		adView = (AdView) this.findViewById(R.id.ad_view);
		// Below 350 px of height the banner is hidden and never requested; otherwise it loads only
		// for non-premium users, and any exception from loading is swallowed so the screen still
		// opens.
		if(PixelsHeight<350){
			adView.setVisibility(View.GONE);
		}
		else{
			if(!Premium.getPremium()){
				try{
					cargarAnuncio();
				}
				catch(Exception ex){}
			}
		}

	    
	    // Must run after all views above are found and the pixel sizes are known, because it
	    // resizes those views from PixelsWidth, PixelsHeight and inches.
	    resizeObjects();
	    
	    cargarMusica();
	    
	    // The interstitial is requested only when the shared game counter already stands at 2, so
	    // it has time to load before finalizar or onBackPressed tries to show it.
	    if(!Premium.getPremium()){
			if(JuegosJugados.getVariable()==2){
				//cargamos el anuncio a pantalla completa
				try{
					AnuncioPantallaCompleta();
				}
				catch(Exception ex){}
			}
		}
	}
	
	//carga la vista para mostrar un anuncio
	private void cargarAnuncio(){
		
		//carga el anuncio para mostrarlo
		adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest;
        // A stored value of "si" gives a standard request; any other value, including a missing
        // key which yields "", adds the AdMob npa=1 extra so only non-personalized ads are
        // requested.
        if(prefs.getString("personalizedAds", "").toString().equals("si")){
        	adRequest = new AdRequest.Builder().build();
        }
        else{
        	Bundle extras = new Bundle();
        	extras.putString("npa", "1");
        	adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        adView.loadAd(adRequest);
        
	}
	
	//crear anuncio para mostrar a pantalla completa
	private void AnuncioPantallaCompleta(){
		// Each call builds a new InterstitialAd and replaces the previous one, so
		// mostrarAnuncioInterstitial always works on the latest request.
		interstitial = new InterstitialAd(AnalisPOcultoActivity.this); 
	    interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial)); 

	    AdRequest adRequest;
	    if(prefs.getString("personalizedAds", "").toString().equals("si")){
	    	adRequest = new AdRequest.Builder().build();
	    }
	    else{
	    	Bundle extras = new Bundle();
	    	extras.putString("npa", "1");
	    	adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	    }
	    
	    interstitial.loadAd(adRequest);
	}
	
	//muestra el anuncio a pantalla completa
	private void mostrarAnuncioInterstitial() {
		// Shows the ad only once it has finished loading; any exception, including interstitial
		// never having been created in this activity, is caught so the results flow continues.
		try{
		    if (interstitial.isLoaded()) {
		    	interstitial.show();
		    }
		}
		catch(Exception ex){}
	}
	
	private void cargarMusica(){
	    // Music runs only with the Cancion preference on (default true); startService keeps the
	    // service alive on its own, and doBindService gives access to pause and start it.
	    if(prefs.getBoolean("Cancion", true)){
	    	startService(new Intent(this, MusicService.class));
	    	doBindService();
	    }
	}
	

	/**
	 * Button handler that resets round state, rebuilds the board from scratch and starts the clock
	 * last, so building the board is not counted in the time.
	 */
	public void startGame(View v){
		//si he finalizado el juego anteriormente cargo el nuevo anuncio a pantalla completa
		if(finalizado==true && !Premium.getPremium()){
			if(JuegosJugados.getVariable()==2){
				AnuncioPantallaCompleta();
			}
		}

		// The pause button is turned back on here because pausar and finalizar switch it off;
		// tiempoFinal and lastPause are zeroed so nothing from the last round leaks into this one.
		btnPause.setClickable(true);
		finalizado=false;
		tiempoFinal=0;
		lastPause=0;
		
		// Any fade-in still running from the previous results screen is stopped before the results
		// and instructions are hidden.
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout rlComoJugar=(RelativeLayout)findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		// Shows the banner again above 350 px, since mostrarPuntuacionFinal hides it on screens
		// under 400 px to make room for the results.
		if(PixelsHeight>350){
			adView.setVisibility(View.VISIBLE);
		}
		
		// Removes the previous round's cells, square overlays and red crosses, so the ids reused
		// by crearPanel resolve only to the new cells in findViewById.
		rlPanelDeJuego.removeAllViews();
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
	    
	    // crearPanel has to run first: ponerNumAPanel looks cells up by id and counts neighbours
	    // in the listaBombas that crearPanel fills.
	    crearPanel(Dificultad);
	    ponerNumAPanel();
	    	    
	    // Base is the current elapsedRealtime, so the chronometer starts from zero.
	    txtTiempo.setBase(SystemClock.elapsedRealtime());
	    txtTiempo.start();
	}
	
	/**
	 * Pause button handler: stops the clock, swaps the board for the pause screen and pauses the
	 * music, and blocks the pause button until continuarJugando re-enables it.
	 */
	public void pausar(View v){
		pausado=true;
		btnPause.setClickable(false);
		RelativeLayout PantallaPause = (RelativeLayout)findViewById(R.id.PantallaPause);
		PantallaPause.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		
		// Stored so continuarJugando can push the chronometer base forward by exactly the time
		// spent paused.
		lastPause=SystemClock.elapsedRealtime();
		
		txtTiempo.stop();
		//pausamos la música
		if (mServ != null) {
    		mServ.pause();
    	}
	}
	
	public void continuarJugando(View v){
		pausado=false;
		btnPause.setClickable(true);
		RelativeLayout PantallaPause = (RelativeLayout)findViewById(R.id.PantallaPause);
		PantallaPause.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		// Moving the base forward by the paused interval hides that interval from the clock: base
		// 1000 ms, paused at 5000 and resumed at 8000 gives a base of 4000, so the display resumes
		// at 4 s.
		txtTiempo.setBase(txtTiempo.getBase()+SystemClock.elapsedRealtime()-lastPause);
		txtTiempo.start();

		// Music restarts only when the Cancion preference is still on.
		if(prefs.getBoolean("Cancion", true)){
    		if (mServ != null) {
        		mServ.start();
        	}
		}
	}
	
	//muestra más información sobre el juego
	public void mostrarMasInfo(View v){
		//busca el widget scrollview por su id
        final ScrollView scrollMasInformacion = (ScrollView) findViewById(R.id.scrollMasInformacion);
        // Shows the information scroll; its contents are built below on the first call only.
        scrollMasInformacion.setVisibility(View.VISIBLE);
		
		//muestra el relativeLayout con el botón y el texto
		final RelativeLayout rlCerrarMasInfo = (RelativeLayout)findViewById(R.id.rlCerrarMasInfo);
		rlCerrarMasInfo.setVisibility(View.VISIBLE);
		
		// The close bar takes 12% of the screen height under 850 px and 9% otherwise; at 800 px
		// that is 96 px, at 1920 px it is 172 px.
		if(PixelsHeight<850){
			LayoutParams layoutParams = rlCerrarMasInfo.getLayoutParams();
			layoutParams.height=(int) (PixelsHeight*0.12);
		}
		else{
			LayoutParams layoutParams = rlCerrarMasInfo.getLayoutParams();
			layoutParams.height=(int) (PixelsHeight*0.09);
		}
		
		// The panel's views are built once; later openings only show them again.
		if(rlCerrarMasInfo.findViewById(9999)!=null){
			return;
		}
		
		Button btnCerrarMasIfo;
		RelativeLayout.LayoutParams params2;
		
		//crea un button
		btnCerrarMasIfo = new Button(this);
		//propiedades del button
		btnCerrarMasIfo.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		// The close button is a square of 10% of the screen width, pinned to the top right with 10
		// dp margins.
		params2 = (RelativeLayout.LayoutParams) btnCerrarMasIfo.getLayoutParams();
		//igualar la anchura y la altura del button a la estándar
		btnCerrarMasIfo.getLayoutParams().width = (int) (PixelsWidth*0.1);
        btnCerrarMasIfo.getLayoutParams().height = (int) (PixelsWidth*0.1);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.setMargins(0, dpToPx(10), dpToPx(10), 0);
        btnCerrarMasIfo.setLayoutParams(params2);//ponemos los parámetros establecidos
        btnCerrarMasIfo.setBackgroundResource(R.drawable.cerrar_button);
        // Closing only hides the two containers; the built views stay in place, so the next call
        // returns early at the id 9999 check.
        btnCerrarMasIfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	rlCerrarMasInfo.setVisibility(View.GONE);
            	scrollMasInformacion.setVisibility(View.GONE);
            }
        });

		rlCerrarMasInfo.addView(btnCerrarMasIfo);
		
		
		TextView txtInfoJuego = new TextView(this);
		txtInfoJuego.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtInfoJuego.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        txtInfoJuego.setLayoutParams(params);
        
        //añade la fuente para el texto
        txtInfoJuego.setTypeface(face);
		//añade el color para el texto
		txtInfoJuego.setTextColor(Color.parseColor("#78979e"));
		
		 //ajustar el tamaño del texto
		 if(inches>6.5){
		 	txtInfoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,34);
		 }
		 else if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
		 	txtInfoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		 }
		 else if(PixelsHeight<800){
		 	txtInfoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
		 	if(PixelsHeight<400){
			 	txtInfoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			}
		 }
		 else{
		 	txtInfoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		 }
		
		//añade el texto y muestra
		txtInfoJuego.setText(getString(R.string.csecreto_info_txt0));
		//asignar el id
		txtInfoJuego.setId(Integer.valueOf("9999"));
		//añadir en el relativelayout
		rlCerrarMasInfo.addView(txtInfoJuego);
		
		RelativeLayout rlMasInformacion= (RelativeLayout)findViewById(R.id.rlMasInformacion);
		LayoutParams lp = rlMasInformacion.getLayoutParams();
		// The content column takes 90% of the screen width.
		lp.width=(int) (PixelsWidth*0.9);
		
		// Image and text ids follow "99" + entry number + "0" for the image or "1" for the text,
		// e.g. entry 3 gets 9930 and 9931 and entry 10 gets 99100 and 99101.
		int imag_id=1;
		for(int r=1; r<11; r++){
			//crea el parámetro de la imagen
	        ImageView image = new ImageView(this);
	        image.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) image.getLayoutParams();
	        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        params3.width=(int) (PixelsWidth*0.5);
	        params3.height=(int) (PixelsWidth*0.5);
	        params3.setMargins(0, dpToPx(15), 0, 0);
	        if(r!=1){
	        	// Each image after the first is placed below the previous entry's text, e.g. for r
	        	// = 3 it goes below 9921.
	        	params3.addRule(RelativeLayout.BELOW,Integer.valueOf("99"+String.valueOf(imag_id-1)+"1"));
	        }
	        image.setLayoutParams(params3);
	        
	        //añadir la imagen de la explicación desde la carpeta assets
	        Bitmap bMap = null;
			// If the asset cannot be read the stack trace is printed and bMap stays null, so that
			// entry shows no picture while the loop continues.
			try {
				bMap = readAssetsBitmap("explic_poculto/img"+String.valueOf(r)+".jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
	        //asignar el id de la imagen, el último dígito 0 es para la imagen y 1 para el texto
	        String idimage="99"+String.valueOf(imag_id)+"0";
	        image.setId(Integer.valueOf(idimage));
	        //se asigna la imagen
	        image.setImageBitmap(bMap);
	        //se lo añadimos al relativLayout
	        rlMasInformacion.addView(image);
	        
	        TextView txtInfoJuego2 = new TextView(this);
			txtInfoJuego2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	        params3 = (RelativeLayout.LayoutParams) txtInfoJuego2.getLayoutParams();
	        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        params3.setMargins(0, dpToPx(10), 0, 0);
	        // The text sits below its own image by the id built just above, e.g. 9930 for the
	        // third entry.
	        params3.addRule(RelativeLayout.BELOW,Integer.valueOf(idimage));
	        // Only the last entry gets a 15 dp bottom margin, giving space under the final text at
	        // the end of the scroll.
	        if(r==10){
	        	params3.setMargins(0, dpToPx(10), 0, dpToPx(15));
	        }
	        else{
	        	params3.setMargins(0, dpToPx(10), 0, 0);
	        }
	        
	        txtInfoJuego2.setLayoutParams(params3);
	        //añade la fuente para el texto
	        txtInfoJuego2.setTypeface(face2);
			//añade el color para el texto
	        txtInfoJuego2.setTextColor(Color.parseColor("#7c7c7c"));
			
			 //ajustar el tamaño del texto
			 if(inches>6.5){
			 	txtInfoJuego2.setTextSize(TypedValue.COMPLEX_UNIT_SP,27);
			 }
			 else if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
			 	txtInfoJuego2.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			 }
			 else if(PixelsHeight<800){
			 	txtInfoJuego2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			 	if(PixelsHeight<400){
				 	txtInfoJuego2.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				}
			 }
			 else{
			 	txtInfoJuego2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			 }
			
	        
			//añade el texto y muestra
	        if(r==1){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt1));
	        }else if(r==2){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt2));
	        }else if(r==3){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt3));
	        }else if(r==4){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt4));
	        }else if(r==5){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt5));
	        }else if(r==6){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt6));
	        }else if(r==7){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt7));
	        }else if(r==8){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt8));
	        }else if(r==9){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt9));
	        }else if(r==10){
	        	txtInfoJuego2.setText(getString(R.string.poculto_info_txt10));
	        }
			
			
			//asignarle id
			txtInfoJuego2.setId(Integer.valueOf("99"+String.valueOf(imag_id)+"1"));
			//añadir en el relativelayout
			rlMasInformacion.addView(txtInfoJuego2);
			
			imag_id++;
	        
		}
		
	}
	
	/**
	 * Ends a round: freezes the elapsed time, keeps the final board on screen for two seconds,
	 * then updates the ad counter and shows the results.
	 */
	private void finalizar(){
		//evitamos que por error pulse el botón pause
		finalizado=true;
		btnPause.setClickable(false);
		
		// Read before stop(); because continuarJugando moves the base forward, this difference
		// excludes paused time.
		tiempoFinal=SystemClock.elapsedRealtime() - txtTiempo.getBase();
		
        txtTiempo.stop();
        
		// The 2000 ms delay leaves the final board, with its red bombs or full green cells,
		// visible; finalizado already blocks further cell taps during that wait.
		new Handler().postDelayed(new Runnable() {
            public void run() {
            	rlBarraTiempo.setVisibility(View.GONE);
            	rlPanelDeJuego.setVisibility(View.GONE);
            	
        		// Ad counter rule for non-premium users: at 2 the interstitial is shown 50 ms
        		// later and the counter returns to 0; otherwise it goes up by one. Starting from
        		// 0, the third finished round shows an ad.
        		if(!Premium.getPremium()){
        			if(JuegosJugados.getVariable()==2){
        				//esperamos 50 milisegundos para que se borre el panel de juego de la pantalla
        				new Handler().postDelayed(new Runnable() {
        		            public void run() {
        		            	mostrarAnuncioInterstitial();
        		            	JuegosJugados juegosJugados = new JuegosJugados();
        		    	    	juegosJugados.setNumJuegos(0);
        		    	    	juegosJugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
        		            }
        		        }, 50);
        			}else{
        				int numJuegos=JuegosJugados.getVariable()+1;
            			JuegosJugados juegosJugados = new JuegosJugados();
        		    	juegosJugados.setNumJuegos(numJuegos);
            		}
            	}
        		
        		// Any exception while building the results is caught so the delayed task ends
        		// quietly.
        		try{
        			
        			mostrarPuntuacionFinal();
        			
        		}catch(Exception ex){}
            }
        }, 2000);
        
		
	}
	
    /**
     * Fills and animates the results panel, then records the round in the database and, when
     * signed in, in Play Games.
     */
    private void mostrarPuntuacionFinal(){
    	// Screens under 400 px tall hide the banner to make room for the results.
    	if(PixelsHeight<400){
    		adView.setVisibility(View.GONE);
    	}
    	
    	rlJuegoFinalizado.setVisibility(View.VISIBLE);
    	rlJuegoFinalizado.startAnimation(animIn);
    	
    	
		int minutos;
		int segundos;
		//puntuaciones máximas por juego según la dificultad
		int puntuacionMax,puntuacion,multiplicador;
		
		// Per-difficulty constants: easy 22000 and 20, medium 40000 and 25, hard 55000 and 30; a
		// Dificultad outside 1 to 3 leaves both at 0.
		if(Dificultad==1){
			puntuacionMax=22000;
			multiplicador=20;
		}
		else{
			puntuacionMax=0;
			multiplicador=0;
		}
		if(Dificultad==2){
			puntuacionMax=40000;
			multiplicador=25;
		}
		if(Dificultad==3){
			puntuacionMax=55000;
			multiplicador=30;
		}
		
		
		Double puntuacionFinal=0.0;
		// Failed round: the share of non-bomb cells found, times 10 or 20, times multiplicador,
		// times (puntuacionMax / ms + 1). Easy, 20 of 43 cells in 30000 ms: 0.465 × 20 = 9.30, ×
		// 20 = 186.0, × 1.733 = 322.
		if(completado==false){
			Double factorTiempo = (((double)puntuacionMax/(double)tiempoFinal) + 1);
			
			// Losing in under 10 seconds halves the weight of the cleared share, 10 instead of 20.
			if(tiempoFinal<10000){
				puntuacionFinal = (((double)listaClickados.size()/(double)((filas*columnas)-listaBombas.size()))*10);
			}else{
				puntuacionFinal = (((double)listaClickados.size()/(double)((filas*columnas)-listaBombas.size()))*20);
			}
			puntuacionFinal *= multiplicador; 
			puntuacionFinal *= factorTiempo;
			puntuacion=puntuacionFinal.intValue();
		}else{
			// Completed round: (puntuacionMax / ms + 2) × non-bomb cells × multiplicador. Easy in
			// 60000 ms: (0.367 + 2) × 43 × 20 = 2.367 × 860 = 2035.
			puntuacionFinal = (((double)puntuacionMax/(double)tiempoFinal) + 2);
			puntuacionFinal *= ((filas*columnas)-listaBombas.size())*multiplicador;
			puntuacion=puntuacionFinal.intValue();
		}
		

		// Whole minutes and leftover whole seconds of the round, e.g. 75430 ms gives 1 minute and
		// 15 seconds.
		minutos = (int)(tiempoFinal / 1000 / 60);
		segundos = (int)(tiempoFinal / 1000 - (minutos * 60));
		
		// Total seconds rounded to at most two decimals by "#.##", e.g. 75.43; with a comma
		// decimal separator the text is "75,43".
		Double tiempototsegundos=tiempoFinal/1000.0;
		DecimalFormat formatotiempo = new DecimalFormat("#.##");
		String tiempoToString = formatotiempo.format(tiempototsegundos);
		//muestra los mensajes del tiempo y la puntuación obtenida
		if(minutos<1){
			if(tiempoToString.contains(",")){
				txtPuntos.setText(getString(R.string.tiempo)+" "+String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
			}
			else{
				txtPuntos.setText(getString(R.string.tiempo)+" "+String.valueOf(segundos)+",00");
			}
		}
		else{
			if(segundos<10){
				if(tiempoToString.contains(",")){
					txtPuntos.setText(getString(R.string.tiempo)+" "+String.valueOf(minutos)+":0"+String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
				}
				else{
					txtPuntos.setText(getString(R.string.tiempo)+" "+String.valueOf(minutos)+":0"+String.valueOf(segundos)+",00");
				}
			}
			else{
				if(tiempoToString.contains(",")){
					txtPuntos.setText(getString(R.string.tiempo)+" "+String.valueOf(minutos)+":"+String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
				}
				else{
					txtPuntos.setText(getString(R.string.tiempo)+" "+String.valueOf(minutos)+":"+String.valueOf(segundos)+",00");
				}
			}
		}
		
		
		
		//muestra resultado
		int resul;
		// resul is 1000 for a cleared board and 0 for a failure; the bar animates to 1000 minus
		// that value.
		if(completado==true){
			txtResultado.setText(getString(R.string.completado));
			resul=1000;
		}
		else{
			txtResultado.setText(getString(R.string.fallido));
			resul=0;
		}
		
		// Each result bar uses ProgressBarAnimation from its maximum down to maximum minus the
		// value over 1500 ms.
		progressBar1.setMax(1000);
		ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, 1000, 1000-resul);
		anim.setDuration(1500);
		progressBar1.startAnimation(anim);
		
		//muestra dificultad
		int dif;
		// Easy, medium and hard map to 333, 666 and 1000 out of 1000 on the difficulty bar.
		if(Dificultad==1){
			dif=333;
			txtDificultad.setText(getString(R.string.facil));
		}
		else if(Dificultad==2){
			dif=666;
			txtDificultad.setText(getString(R.string.medio));
		}
		else{
			dif=1000;
			txtDificultad.setText(getString(R.string.dificil));
		}
		
		progressBar2.setMax(1000);
		ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 1000-dif);
		anim2.setDuration(1500);
		progressBar2.startAnimation(anim2);
		
		
		//puntuacion conseguida
		int puntuacionTotal10=0;
		// Points that correspond to a grade of 10 for each difficulty; they set the maximum of the
		// points bar and the divisor of the grade.
		if(Dificultad==1){
			puntuacionTotal10=2580;
		}
		if(Dificultad==2){
			puntuacionTotal10=3300;
		}
		if(Dificultad==3){
			puntuacionTotal10=5130;
		}
		
		txtPuntosTot.setText(String.valueOf(puntuacion));
		
		progressBar3.setMax(puntuacionTotal10);
		ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, puntuacionTotal10, puntuacionTotal10-puntuacion);
		anim3.setDuration(1500);
		progressBar3.startAnimation(anim3);
		
		
		// Grade out of 10 from the points, capped at 10: 2035 easy points give 2035 / 2580 × 10 =
		// 7.89, shown as "7.9" in the default format.
		Double notaDble=((double)puntuacion/(double)puntuacionTotal10)*10;
		
		if(notaDble>=10){
			notaDble=10.0;
		}
		
		DecimalFormat formato = new DecimalFormat("#.#");
		// Rounded to a whole grade for the bar, in steps of 100 out of 1000; 7.89 becomes 8, so
		// the bar animates to 200.
		int notaProg = (int) Math.round(notaDble);
		String notaStr = formato.format(notaDble);
		txtNota.setText(notaStr);
		
		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000-(notaProg*100));
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);
		
		RelativeLayout.LayoutParams params2;
		
		// Puts the instructions and difficulty scroll under the results panel so both show after a
		// round.
		params2 = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
		params2.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		
		// On screens under 650 px tall the margins around the difficulty chooser, the scroll and
		// the best-score label are reduced.
		if(PixelsHeight<650){
			//ajustamos los elementos para dispositivos con pantalla pequeña
			params2 = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
			params2.setMargins(0, 0, 0, 0);
			rlElegirDificultad.setLayoutParams(params2);
			
			params2 = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
			params2.setMargins(0, -12, 0, 0);
			
			RelativeLayout.LayoutParams params3;
			params3 = (RelativeLayout.LayoutParams) maxPunt.getLayoutParams();
			params3.setMargins(0, 3, 0, 0);
			maxPunt.setLayoutParams(params3);
		}
		// Applied after the branch because params2 may have been reassigned to the scroll's
		// parameters inside it.
		scrollComoJugar.setLayoutParams(params2);
		
		scrollComoJugar.setVisibility(View.VISIBLE);
		
		scrollComoJugar.startAnimation(animIn);
		
		
		//Cuando introduzco la puntuacion obtenida en la bd obtengo que sea la mejor puntuacion del juego asignado
		if(JuegoJugado()==false){
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			//guardo juego de prueba
			guardarPuntuacion(nom_juego,"0",0,0,0,puntuacionSubida);
		}else{
			Juego i_juego=recuperarPunt(nom_juego);
			if(i_juego!=null){
				// Lower time is better: a completed round sets a record when the stored best
				// (milliseconds as text) is larger or is 0, which means no completed time yet;
				// e.g. stored "64200" against 58100 is a new record.
				if(completado==true && (Integer.valueOf(i_juego.getMax_puntuacion())>tiempoFinal || Integer.valueOf(i_juego.getMax_puntuacion())==0)){
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));

					if(minutos<1){
						if(tiempoToString.contains(",")){
							txtMaxPunt.setText(String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
						}
						else{
							txtMaxPunt.setText(String.valueOf(segundos)+",00");
						}
					}
					else{
						if(segundos<10){
							if(tiempoToString.contains(",")){
								txtMaxPunt.setText(String.valueOf(minutos)+":0"+String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
							}
							else{
								txtMaxPunt.setText(String.valueOf(minutos)+":0"+String.valueOf(segundos)+",00");
							}
						}
						else{
							if(tiempoToString.contains(",")){
								txtMaxPunt.setText(String.valueOf(minutos)+":"+String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
							}
							else{
								txtMaxPunt.setText(String.valueOf(minutos)+":"+String.valueOf(segundos)+",00");
							}
						}
					}
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
					// Writes the new best time and adds one game, this grade and these points to
					// the stored totals.
					ActualizarPuntuacion(nom_juego,String.valueOf(tiempoFinal),i_juego.getJuegos_jugados()+1,i_juego.getPunt_total()+notaDble,puntuacion+i_juego.getPuntos_tot_juego(),puntuacionSubida);
				}
				else{
					maxPunt.setText(getString(R.string.mejor_tiempo));
					maxPunt.setTextColor(Color.parseColor("#52666b"));

					//mostramos el mejor tiempo
					minutos = (int)Integer.valueOf(i_juego.getMax_puntuacion()) / 1000 / 60;
					segundos = (int)(Integer.valueOf(i_juego.getMax_puntuacion()) / 1000 - (minutos * 60));
					String tiempoToRecord=formatotiempo.format(Double.valueOf(i_juego.getMax_puntuacion())/Double.valueOf(1000));
					// A stored "0" means no completed round yet and is shown as a plain 0.
					if(i_juego.getMax_puntuacion().equals("0")){
						txtMaxPunt.setText("0");
					}
					else if(minutos<1){
						if(tiempoToRecord.contains(",")){
							txtMaxPunt.setText(String.valueOf(segundos)+tiempoToRecord.substring(tiempoToRecord.lastIndexOf(",")));
						}
						else{
							txtMaxPunt.setText(String.valueOf(segundos)+",00");
						}
					}
					else{
						if(segundos<10){
							if(tiempoToRecord.contains(",")){
								txtMaxPunt.setText(String.valueOf(minutos)+":0"+String.valueOf(segundos)+tiempoToRecord.substring(tiempoToRecord.lastIndexOf(",")));
							}
							else{
								txtMaxPunt.setText(String.valueOf(minutos)+":0"+String.valueOf(segundos)+",00");
							}
						}
						else{
							if(tiempoToRecord.contains(",")){
								txtMaxPunt.setText(String.valueOf(minutos)+":"+String.valueOf(segundos)+tiempoToRecord.substring(tiempoToRecord.lastIndexOf(",")));
							}
							else{
								txtMaxPunt.setText(String.valueOf(minutos)+":"+String.valueOf(segundos)+",00");
							}
						}
					}
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));

					// An empty max_puntuacion makes ActualizarPuntuacion leave the stored best
					// time untouched while the counters grow.
					ActualizarPuntuacion(nom_juego,"",i_juego.getJuegos_jugados()+1,i_juego.getPunt_total()+notaDble,puntuacion+i_juego.getPuntos_tot_juego(),puntuacionSubida);
				}
			}
			else{
				// No row yet for this difficulty: a failed round stores "0" as best time, a
				// completed one stores its own time and shows it as a new record.
				if(completado==false){
					maxPunt.setText(getString(R.string.mejor_tiempo));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					
					txtMaxPunt.setText("0");
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
					
					//es nuevo en juego en la db por lo que meto la puntuacion
					guardarPuntuacion(nom_juego,"0",1,notaDble,puntuacion,puntuacionSubida);
				}
				else{
					guardarPuntuacion(nom_juego,String.valueOf(tiempoFinal),1,notaDble,puntuacion,puntuacionSubida);	
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));

					if(minutos<1){
						if(tiempoToString.contains(",")){
							txtMaxPunt.setText(String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
						}
						else{
							txtMaxPunt.setText(String.valueOf(segundos)+",00");
						}
					}
					else{
						if(segundos<10){
							if(tiempoToString.contains(",")){
								txtMaxPunt.setText(String.valueOf(minutos)+":0"+String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
							}
							else{
								txtMaxPunt.setText(String.valueOf(minutos)+":0"+String.valueOf(segundos)+",00");
							}
						}
						else{
							if(tiempoToString.contains(",")){
								txtMaxPunt.setText(String.valueOf(minutos)+":"+String.valueOf(segundos)+tiempoToString.substring(tiempoToString.lastIndexOf(",")));
							}
							else{
								txtMaxPunt.setText(String.valueOf(minutos)+":"+String.valueOf(segundos)+",00");
							}
						}
					}
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

				}
			}

			// The summed games count includes the row just written, so it reads 2 exactly once.
			int numJuegoJugados=numJuegoJugado();
			// At 2 games the notas row is inserted and the difficulty buttons are unlocked with a
			// congratulation dialog; from then on each round only updates the average.
			if(numJuegoJugados==2){
				ActualizarMediaJuego(true);
				
				btnDifFacil.setClickable(true);
				btnDifMedio.setClickable(true);
				btnDifDificil.setClickable(true);
				txtFacil.setClickable(true);
			    txtMedio.setClickable(true);
			    txtDificil.setClickable(true);
			    
			    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AnalisPOcultoActivity.this);
			    alertDialog.setTitle(getString(R.string.enhorabuena));
	            alertDialog.setMessage(Html.fromHtml(getString(R.string.completad_media_inic)));
	            alertDialog.setCancelable(false);
	            
	            alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.cancel();
	                    }
	                });
	            
	            
	            // On small or very dense screens the dialog is shown first and its message view
	            // then shrunk to 12 sp, since the view exists only after show().
	            if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth()<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400) ){

	                AlertDialog alert = alertDialog.create();
	                alert.show();
	                
	                alert.getWindow().getAttributes();
	                TextView text = (TextView) alert.findViewById(android.R.id.message);
	                
	                //reducimos el tamaño del texto del mensaje en pantallas pequeñas
	                text.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
	            }
	            else{
	            	alertDialog.create().show();
	            }

			}
			else if(numJuegoJugados>2){
				ActualizarMediaJuego(false);
			}
			
			// Clears the not_actualiz flag so the grades are rebuilt elsewhere with this round
			// included.
			actualizadoNotasFalse();
			// Leaderboard submission needs a signed-in client; only completed rounds submit a
			// time, while the total-points check runs after every round.
			if(isSignedIn()){
				if(completado==true){
					subirPuntuacionPlayGame();
				}
				
				comprobarLogros();
			}
		}
		
		//ahora vuelvo a false que no ha subido de nuevo la puntuacion
		puntuacionSubida=false;
    }
    
	
	
	/**
	 * Sets the board size for the difficulty, picks the bomb cells at random and lays out one
	 * square per cell in a grid of equal squares.
	 */
	private void crearPanel(int dificul){
		
		RelativeLayout.LayoutParams rlpSquare;
		int hijoID;
		
		int numsalvados = 0;
	    // Easy is 8 × 8 with 21 bombs (43 other cells), medium 9 × 8 with 28 (44) and hard 10 × 9
	    // with 33 (57); any other value keeps the previous rows and columns and no bombs.
	    if(dificul==1){
	    	numsalvados=21;
	    	filas=8;
	    	columnas=8;
	    }
	    if(dificul==2){
	    	numsalvados=28;
	    	filas=9;
	    	columnas=8;
	    }
	    if(dificul==3){
	    	numsalvados=33;
	    	filas=10;
	    	columnas=9;
	    }
	    //creamos un listado con los números del panel
	    crearlistaNum();
	    //mezclamos el array que coge los números
	    Collections.shuffle(listaNum);
	    //la listaBombas tendrá los números que sean bombas
	    listaBombas = new ArrayList<String>();
	    //lista de clickados donde añadiremos los numeros deseleccionados
	    listaClickados= new ArrayList<String>();
	    //añado las bombas en la lista de bombas
	    for(int x=0;x<numsalvados;x++){
	    	listaBombas.add(listaNum.get(x));
	    }

	    
	    int anchuraPantalla = getPixelsWidth();
	    double pulgadas= getScreenInches();
	    // The width is split into nine squares to fit the widest board; a 720 px wide screen gives
	    // 80 px squares.
	    int squareSize = (int)(anchuraPantalla/9);//el ancho se divide en 9 para que quepa el panel con más columnas
	    // For non-premium users on screens under 800 px tall, medium and hard squares shrink to
	    // 90%, e.g. 80 px becomes 72 px.
	    if(!Premium.getPremium()){
		    if(PixelsHeight<800 && (Dificultad==2 || Dificultad==3)){
		    	double auxsquareSize=squareSize;
		    	auxsquareSize*=0.9;
		    	squareSize=(int)auxsquareSize;
		    }
	    }
	    for(int i=0; i<filas;i++){
	    	// A fresh params object per cell is needed because the text and its square overlay
	    	// share one object; reusing a single object would move every earlier cell along with
	    	// it.
	    	rlpSquare = new RelativeLayout.LayoutParams(squareSize, squareSize);
	    	for(int i2=0; i2<columnas;i2++){
	    		
	    		final TextView txtNum = new TextView(this);
	    		txtNum.setGravity(Gravity.CENTER);
	    		ImageView imgCuadrado = new ImageView(this);
	    		imgCuadrado.setImageResource(R.drawable.customshape_cuadrado);
	    		// Id built from the 1-based row and column, e.g. row 2 column 7 gives 27 and row
	    		// 10 column 9 gives 109.
	    		hijoID=Integer.valueOf(String.valueOf(i+1)+String.valueOf(i2+1));
	    		txtNum.setId(hijoID);
	    		
	    		 //ajustar el tamaño del texto
				 if(pulgadas>6.5){
					 txtNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
				 }
				 else if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
				 	txtNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				 }
				 else{
				 	txtNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
				 }
	    		
	    		txtNum.setBackgroundColor(Color.WHITE);
	    		txtNum.setGravity(Gravity.CENTER);
	    		// Disabled until ponerNumAPanel writes its number and enables it.
	    		txtNum.setEnabled(false);
	    		// Absolute placement by margins: column i2 sits at squareSize × i2 from the left
	    		// and row i at squareSize × i from the top.
	    		rlpSquare.setMargins(squareSize*i2, squareSize*i, 0, 0);

	    		txtNum.setLayoutParams(rlpSquare);
	    		imgCuadrado.setLayoutParams(rlpSquare);
	    		
	    		txtNum.setOnClickListener(new OnClickListener() {
	    	        @Override
	    	        public void onClick(View v) {
	    	        	// Ignores taps during the two seconds between finalizar and the results
	    	        	// screen.
	    	        	if(finalizado){
	    	        		return;
	    	        	}
	    	        	// A tap on a bomb paints it red, reveals every bomb, stops all cells
	    	        	// responding, gives optional vibration and sound, and ends the round as
	    	        	// failed.
	    	        	if(listaBombas.contains(String.valueOf(txtNum.getId()))){
	    	        		txtNum.setBackgroundColor(Color.RED);
	    	        		resolver(txtNum.getId());
	    	        		// Every cell id on the board exists here, so each lookup finds its
	    	        		// cell.
	    	        		for(int row=0;row<filas;row++){
	    	        			for(int col=0;col<columnas;col++){
	    	        				TextView panel = (TextView) findViewById(Integer.valueOf(String.valueOf(row+1)+String.valueOf(col+1)));
	    	        				panel.setClickable(false);
	    	        			}
	    	        		}
	    	        		completado=false;
	    	        		if(Vibracion==true){
	    	        			Vibrator vibrador = (Vibrator) AnalisPOcultoActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
	    	        			vibrador.vibrate(200);
	    	        		}
	    	        		if(Sonido==true){
	    	        			MediaPlayer mp = MediaPlayer.create(AnalisPOcultoActivity.this, R.raw.wrong);
	    	        			// MediaPlayer.create can return null; when a player is made, it
	    	        			// stops and releases itself when the sound completes.
	    	        			if(mp != null && mp != null){
	    	        				mp.start();

	    	        				mp.setOnCompletionListener(new OnCompletionListener() {
	    	        					@Override
	    	        					public void onCompletion(MediaPlayer outMediaPlayer) {
	    	        						outMediaPlayer.stop();
	    	        						outMediaPlayer.release(); 
	    	        					} 
	    	        				});
	    	        			}
	    	        		}
	    	        		finalizar();
	    	        	}else{
	    	        		// Non-bomb tap: the cell turns green, stops responding and joins
	    	        		// listaClickados before the crosses are recomputed.
	    	        		txtNum.setBackgroundColor(Color.GREEN);
	    	        		txtNum.setClickable(false);
	    	        		listaClickados.add(String.valueOf(txtNum.getId()));
	    	        		
	    	        		//ahora pongo las X
	    	        		ponerX();
    	        		
		    	        	// Winning needs every non-bomb cell found, e.g. 43 taps on easy;
		    	        	// completado is set before finalizar so the results use the
		    	        	// cleared-board formula.
		    	        	if(listaClickados.size()==(filas*columnas)-listaBombas.size()){
		    	        		completado=true;
		    	        		finalizar();
		    	        	}
	    	        	}
	    	        	
	    	        }
	    	    });
	    		
	    		// The square overlay is added after the number, so it is drawn above it.
	    		rlPanelDeJuego.addView(txtNum);
	    		rlPanelDeJuego.addView(imgCuadrado);
	    		rlpSquare = new RelativeLayout.LayoutParams(squareSize, squareSize);
	    		
	    	}
	    }
	    
	    
	}
	//tacha con una X las casillas que seguro que son bombas
	private void ponerX(){
	
		// Re-checks every tapped cell on each call, so a cell whose last non-bomb neighbour was
		// just found gets its bomb neighbours crossed out straight away.
		int num,fila,columna,count;
		
		for(int r=0;r<listaClickados.size();r++){
    		// The number shown in the cell, i.e. how many of its neighbours are not bombs.
    		num =Integer.valueOf((String) ((TextView) findViewById(Integer.valueOf(listaClickados.get(r)))).getText());//cojo el número del click
    		
    		count=0;
        	// Ids of three characters belong to row 10, whose column is the third character; all
        	// other ids are a one-digit row followed by a one-digit column.
        	int control = listaClickados.get(r).length();
        	
    		if(control==3){
    			fila=10;
        		columna = Integer.valueOf(String.valueOf(listaClickados.get(r).charAt(2))); 
        	}
        	else{
        		fila = Integer.valueOf(String.valueOf(listaClickados.get(r).charAt(0)));
        		columna = Integer.valueOf(String.valueOf(listaClickados.get(r).charAt(1)));
        	}
        	
        	// Counts tapped neighbours in all eight directions; keys for positions off the board,
        	// such as "10" for row 1 column 0 or "05" for row 0, match no cell id, so edges need
        	// no special case.
        	if(listaClickados.contains(String.valueOf(fila)+String.valueOf(columna-1)))//aa
        		count++;
        	if(listaClickados.contains(String.valueOf(fila)+String.valueOf(columna+1)))//ad
        		count++;
        	if(listaClickados.contains(String.valueOf(fila-1)+String.valueOf(columna-1)))//ba
        		count++;
        	if(listaClickados.contains(String.valueOf(fila-1)+String.valueOf(columna)))//bb
        		count++;
        	if(listaClickados.contains(String.valueOf(fila-1)+String.valueOf(columna+1)))//bd
        		count++;
        	if(listaClickados.contains(String.valueOf(fila+1)+String.valueOf(columna-1)))//da
        		count++;
        	if(listaClickados.contains(String.valueOf(fila+1)+String.valueOf(columna)))//db
        		count++;
        	if(listaClickados.contains(String.valueOf(fila+1)+String.valueOf(columna+1)))//dd
        		count++;
        	
        	// When the tapped neighbours equal the shown number, every non-bomb neighbour is
        	// known, so each remaining bomb neighbour is certain and gets a red cross.
        	if(num==count){//pongo tachado
    			if(listaBombas.contains(String.valueOf(fila)+String.valueOf(columna-1))){//aa
    				final TextView ledAA = (TextView) findViewById(Integer.valueOf(String.valueOf(fila)+String.valueOf(columna-1)));
    				// The "tachado" tag marks a cell already crossed, so repeated calls add no
    				// second cross and the cell stays unclickable.
    				if(ledAA.getTag()==null){
	    				ledAA.setClickable(false);
	    				ledAA.setTag("tachado");
	    				ImageView imgX = new ImageView(this);
	    				imgX.setBackgroundResource(R.drawable.cruz_roja);
						// The cross reuses the cell's own params object, so it covers exactly that
						// square.
						imgX.setLayoutParams(ledAA.getLayoutParams());
						
						rlPanelDeJuego.addView(imgX);
    				}
    			}
    			if(listaBombas.contains(String.valueOf(fila)+String.valueOf(columna+1))){//ad
    				final TextView ledAD = (TextView) findViewById(Integer.valueOf(String.valueOf(fila)+String.valueOf(columna+1)));
    				if(ledAD.getTag()==null){
	    				ledAD.setClickable(false);
	    				ledAD.setTag("tachado");
	    				ImageView imgX = new ImageView(this);
	    				imgX.setBackgroundResource(R.drawable.cruz_roja);
						imgX.setLayoutParams(ledAD.getLayoutParams());
						
						rlPanelDeJuego.addView(imgX);
    				}
    			}
    			if(listaBombas.contains(String.valueOf(fila-1)+String.valueOf(columna-1))){//ba
    				final TextView ledBA = (TextView) findViewById(Integer.valueOf(String.valueOf(fila-1)+String.valueOf(columna-1)));
    				if(ledBA.getTag()==null){
	    				ledBA.setClickable(false);
	    				ledBA.setTag("tachado");
	    				ImageView imgX = new ImageView(this);
	    				imgX.setBackgroundResource(R.drawable.cruz_roja);
						imgX.setLayoutParams(ledBA.getLayoutParams());
						
						rlPanelDeJuego.addView(imgX);
    				}
    			}
    			if(listaBombas.contains(String.valueOf(fila-1)+String.valueOf(columna))){//bb
    				final TextView ledBB = (TextView) findViewById(Integer.valueOf(String.valueOf(fila-1)+String.valueOf(columna)));
    				if(ledBB.getTag()==null){
	    				ledBB.setClickable(false);
	    				ledBB.setTag("tachado");
	    				ImageView imgX = new ImageView(this);
	    				imgX.setBackgroundResource(R.drawable.cruz_roja);
						imgX.setLayoutParams(ledBB.getLayoutParams());
						
						rlPanelDeJuego.addView(imgX);
    				}
    			}
    			if(listaBombas.contains(String.valueOf(fila-1)+String.valueOf(columna+1))){//bd
    				final TextView ledBD = (TextView) findViewById(Integer.valueOf(String.valueOf(fila-1)+String.valueOf(columna+1)));
    				if(ledBD.getTag()==null){
	    				ledBD.setClickable(false);
	    				ledBD.setTag("tachado");
	    				ImageView imgX = new ImageView(this);
	    				imgX.setBackgroundResource(R.drawable.cruz_roja);
						imgX.setLayoutParams(ledBD.getLayoutParams());
						
						rlPanelDeJuego.addView(imgX);
    				}
    			}
    			if(listaBombas.contains(String.valueOf(fila+1)+String.valueOf(columna-1))){//da
    				final TextView ledDA = (TextView) findViewById(Integer.valueOf(String.valueOf(fila+1)+String.valueOf(columna-1)));
    				if(ledDA.getTag()==null){
	    				ledDA.setClickable(false);
	    				ledDA.setTag("tachado");
	    				ImageView imgX = new ImageView(this);
	    				imgX.setBackgroundResource(R.drawable.cruz_roja);
						imgX.setLayoutParams(ledDA.getLayoutParams());
						
						rlPanelDeJuego.addView(imgX);
    				}
    			}
    			if(listaBombas.contains(String.valueOf(fila+1)+String.valueOf(columna))){//db
    				final TextView ledDB = (TextView) findViewById(Integer.valueOf(String.valueOf(fila+1)+String.valueOf(columna)));
    				if(ledDB.getTag()==null){
	    				ledDB.setClickable(false);
	    				ledDB.setTag("tachado");
	    				ImageView imgX = new ImageView(this);
	    				imgX.setBackgroundResource(R.drawable.cruz_roja);
						imgX.setLayoutParams(ledDB.getLayoutParams());
						
						rlPanelDeJuego.addView(imgX);
    				}
    			}
    			if(listaBombas.contains(String.valueOf(fila+1)+String.valueOf(columna+1))){//dd
    				final TextView ledDD = (TextView) findViewById(Integer.valueOf(String.valueOf(fila+1)+String.valueOf(columna+1)));
    				if(ledDD.getTag()==null){
	    				ledDD.setClickable(false);
	    				ledDD.setTag("tachado");
	    				ImageView imgX = new ImageView(this);
	    				imgX.setBackgroundResource(R.drawable.cruz_roja);
						imgX.setLayoutParams(ledDD.getLayoutParams());
						
						rlPanelDeJuego.addView(imgX);
    				}
    			}
        	}
        	
        	
    	}
	}
	
	//si pierdes resuelve el tablero señalando todas las bombas
	private void resolver(int id){
		// Paints every bomb cell red on a lost round; the tapped cell is already red from the
		// click handler.
		TextView txtBombas;
		for(int x=0;x<listaBombas.size();x++){
			txtBombas = (TextView)findViewById(Integer.valueOf(listaBombas.get(x)));
			txtBombas.setBackgroundColor(Color.RED);
		}
	}
	
	//bucle que recorre las celdas del tablero y las rellena con el número de vecinas sin bomba
	private void ponerNumAPanel(){
		// Writes into each cell the number of its neighbours that are not bombs, then enables it.
		TextView txtNumeroEnCuadro; 
		int count;
		for(int y=1;y<=filas;y++){
			for(int i=1; i<=columnas; i++) {
				
				count=0;
				
				txtNumeroEnCuadro = (TextView) findViewById(Integer.valueOf(String.valueOf(y)+String.valueOf(i)));
				txtNumeroEnCuadro.setEnabled(true);
				
				//esquinas
				if ((i==1 || i==columnas) && (y==1 || y==filas)) {
					count=3;
				}
				//laterales
				else if ((i==1 || i==columnas) && !(y==1 || y==filas)) {
					count=5;
				}
				//arriba y abajo
				else if (!(i==1 || i==columnas) && (y==1 || y==filas)) {
					count=5;
				}
				//cuando sea uno de por medio
				else{
					count=8;
				}
				//restamos las vecinas que son bombas
				if(listaBombas.contains(String.valueOf(y)+String.valueOf(i-1))){//a1
					count--;
				}
				if(listaBombas.contains(String.valueOf(y)+String.valueOf(i+1))){//a3
					count--;
				}
				if(listaBombas.contains(String.valueOf(y-1)+String.valueOf(i-1))){//b1
					count--;
				}
				if(listaBombas.contains(String.valueOf(y-1)+String.valueOf(i))){//b2
					count--;
				}
				if(listaBombas.contains(String.valueOf(y-1)+String.valueOf(i+1))){//b3
					count--;
				}
				if(listaBombas.contains(String.valueOf(y+1)+String.valueOf(i-1))){//c1
					count--;
				}
				if(listaBombas.contains(String.valueOf(y+1)+String.valueOf(i))){//c2
					count--;
				}
				if(listaBombas.contains(String.valueOf(y+1)+String.valueOf(i+1))){//c3
					count--;
				}
				txtNumeroEnCuadro.setText(String.valueOf(count));//añado el número al cuadro de texto
			}
		}
	}
	
	//crea un listado con el id de cada casilla del panel
	private void crearlistaNum(){
		// Ids in row-major order: row 1 columns 1 to columnas, then row 2, and so on.
		listaNum = new ArrayList<String>();
		String extension;
		
		for(int i=0; i<filas; i++) {
			for(int i2=0; i2<columnas; i2++) {
				extension=String.valueOf(i+1)+String.valueOf(i2+1);
				listaNum.add(extension);
			}
		}
	}
	
	//calcula la media de las tres dificultades del juego y la guarda en las notas
	public void ActualizarMediaJuego(boolean insert){
		
		// Averages the stored grades of each difficulty row that exists (total grade divided by
		// games) and averages those per-difficulty values by the number of rows found.
		SQLiteDatabase db = new CrearBaseDeDatos(AnalisPOcultoActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		Double mediaFac=0.0;
		Double mediaMed=0.0;
		Double mediaDifDifi=0.0;
		Double media_tot=0.0;
		int x=0;
		
		Cursor fila2 = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_poculto_facil'", new String[]{String.valueOf(Jugador.getId_jugador())});
		
        if(fila2.moveToFirst()){

        	int juegosJugadosNFac = Integer.valueOf(fila2.getString(0));
        	Double punt_totFac = Double.valueOf(fila2.getString(1));
        	mediaFac=punt_totFac/juegosJugadosNFac;
        	x++;
		}

		fila2.close();
		fila2 = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_poculto_medio'", new String[]{String.valueOf(Jugador.getId_jugador())});

        if(fila2.moveToFirst()){
        	
        	int juegosJugadosNMed = Integer.valueOf(fila2.getString(0));
        	Double punt_totMed = Double.valueOf(fila2.getString(1));
        	mediaMed=punt_totMed/juegosJugadosNMed;
        	x++;
		}

		fila2.close();
		fila2 = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_poculto_dificil'", new String[]{String.valueOf(Jugador.getId_jugador())});

        if(fila2.moveToFirst()){
        	
        	int juegosJugadosDiff = Integer.valueOf(fila2.getString(0));
        	Double punt_totDif = Double.valueOf(fila2.getString(1));
        	x++;
        	mediaDifDifi=punt_totDif/juegosJugadosDiff;
		}
        fila2.close();
        
        // The total stays 0 when all three averages are 0; otherwise it is their sum over the rows
        // found, e.g. easy 6.0 and medium 8.0 with no hard row give 14 / 2 = 7.
        if(mediaFac!=0 || mediaMed!=0 || mediaDifDifi!=0){
        	media_tot=(mediaFac+mediaMed+mediaDifDifi)/x;
        }
        
        // insert is passed as true only when the game count first reaches 2, creating the notas
        // row; later rounds update media_actual and keep media_inic.
        if(insert==true){
        	db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"+
                     "VALUES ('analis_poculto',?,?,?,?)",
                     new Object[]{String.valueOf(media_tot), String.valueOf(media_tot), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
            db.close();
        }
        else{
        	//actualizamos la media actual
        	db.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego='analis_poculto'",
        			new Object[]{String.valueOf(media_tot), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
        	db.close();
        }
	}
	
	//guardar puntuacion
	public void guardarPuntuacion(String nom_juego, String max_puntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		
		// Inserts one row for this player and game with every value stored as text, including the
		// best time in milliseconds and the upload flag.
		SQLiteDatabase db = new CrearBaseDeDatos(AnalisPOcultoActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		
        db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"+
                    "VALUES (?,?,?,?,?,?,?)",
                    new Object[]{nom_juego, max_puntuacion, String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_tot_juego), String.valueOf(punt_subida), String.valueOf(Jugador.getId_jugador())});
        db.close();
	}
	
	//actualizar puntuacion
	public void ActualizarPuntuacion(String nom_juego, String max_puntuacion,int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		
		// Updates the row of this player and game; callers pass the already-summed counters, not
		// increments.
		SQLiteDatabase db = new CrearBaseDeDatos(AnalisPOcultoActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        
        // An empty max_puntuacion means keep the stored best time, so max_punt is left out of that
        // update.
        if(max_puntuacion.equals("")){
        	db.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=?"+
        				" WHERE id_jugador=? AND nom_juego=?",
        				new Object[]{String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_tot_juego), String.valueOf(punt_subida), String.valueOf(Jugador.getId_jugador()), nom_juego});
        }
        else{
        	db.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=?"+
        			" WHERE id_jugador=? AND nom_juego=?",
        			new Object[]{max_puntuacion, String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_tot_juego), String.valueOf(punt_subida), String.valueOf(Jugador.getId_jugador()), nom_juego});
        }
        
        db.close();
	}
	
	//recupera la puntuación guardada del juego
	private Juego recuperarPunt(String nom_juego){
		
		// Reads the row of this player and game by column position, from the second column onward;
		// if several rows match the last one wins, and null is returned when none exists.
		SQLiteDatabase db = new CrearBaseDeDatos(AnalisPOcultoActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		
		Juego juego = null;
		
        Cursor fila = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?", new String[]{String.valueOf(Jugador.getId_jugador()), nom_juego});
        
        if (fila.moveToFirst()) {
            do {
            	juego = new Juego();
            	
            	juego.setNom_juego(fila.getString(1));
            	juego.setMax_puntuacion(fila.getString(2));
            	juego.setJuegos_jugados(fila.getInt(3));
            	juego.setPunt_total(fila.getDouble(4));
            	juego.setPuntos_tot_juego(fila.getInt(5));
            	// The upload flag is stored as the text "true" or "false", so it is compared as a
            	// string.
            	juego.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true"));

            } while(fila.moveToNext());
        }
        fila.close();
        
        db.close();
        
        return juego;
	}
	
	//comprobamos si ha jugado o no
	private boolean JuegoJugado(){
		// True when this player has a row for any of the three difficulties, including a trial
		// row.
		SQLiteDatabase db = new CrearBaseDeDatos(AnalisPOcultoActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND (nom_juego='analis_poculto_facil'"+
        		" OR nom_juego='analis_poculto_medio' OR nom_juego='analis_poculto_dificil')", new String[]{String.valueOf(Jugador.getId_jugador())});
        
        if(fila.moveToFirst()){
        	fila.close();
        	db.close();
        	return true;
        }
        else{
        	fila.close();
        	db.close();
        	return false;
        }
	}
	
	//comprobamos cuantos juegos has jugado
	private int numJuegoJugado(){
		int numJuegosJugados=0;
		
		SQLiteDatabase db = new CrearBaseDeDatos(AnalisPOcultoActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
        // SUM returns NULL when no rows match, so the count then stays 0.
        Cursor fila = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND (nom_juego='analis_poculto_facil'"+
        		" OR nom_juego='analis_poculto_medio' OR nom_juego='analis_poculto_dificil')", new String[]{String.valueOf(Jugador.getId_jugador())});
        
        if(fila.moveToFirst()){
        	if(fila.getString(0)!=null){
        		numJuegosJugados = Integer.valueOf(fila.getString(0));
        	}
        }
        fila.close();
        
        db.close();
        
        return numJuegosJugados;
	}
	
	
	//boton de elegir el radio de dificultad
	public void checkedFacil(View v){
		// Highlights easy and selects its row name; on screens under 800 px tall the board gets a
		// 30 dp top margin.
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);

		Dificultad=1;
		nom_juego="analis_poculto_facil";

		if(PixelsHeight<800){
			//ajustar los margenes del panel
			RelativeLayout.LayoutParams params2;
			params2 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
			params2.setMargins(0, dpToPx(30), 0, 0);
			rlPanelDeJuego.setLayoutParams(params2);
		}
	}
	//boton de elegir el radio de dificultad
	public void checkedMedio(View v){
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);

		Dificultad=2;
		nom_juego="analis_poculto_medio";
		
		if(PixelsHeight<800){
			//ajustar los margenes del panel
			RelativeLayout.LayoutParams params2;
			params2 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
			params2.setMargins(0, dpToPx(30), 0, 0);
			rlPanelDeJuego.setLayoutParams(params2);
		}
	}
	//boton de elegir el radio de dificultad
	public void checkedDificil(View v){
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);

		Dificultad=3;
		nom_juego="analis_poculto_dificil";
		
		if(PixelsHeight<800){
			//ajustar los margenes del panel
			RelativeLayout.LayoutParams params2;
			params2 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
			// Hard gets only 10 dp because its board has the most rows.
			params2.setMargins(0, dpToPx(10), 0, 0);
			rlPanelDeJuego.setLayoutParams(params2);
		}
	}
	
	
	//ajusta el tamaño de los elementos según la pantalla del dispositivo
	private void resizeObjects(){

		// Sizes the static views from the screen width and height, then sets text sizes for one of
		// the device tiers.
		LayoutParams params;
		
		params = ((RelativeLayout)findViewById(R.id.rlComoJugar)).getLayoutParams();
		params.width = (int) (PixelsWidth*0.9);
		
		TextView txtExplicJuego=(TextView)findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		params = txtExplicJuego.getLayoutParams();
		params.width = (int) (PixelsWidth*0.75);
		
		TextView txtNomJuego=(TextView)findViewById(R.id.txtNomJuego);
		
		ImageView imgExplic=(ImageView)findViewById(R.id.imgExplic);
		params = imgExplic.getLayoutParams();
	    params.width = (int) (PixelsWidth/2.5);
	    params.height = (int) (PixelsWidth/2.5);
	    

	    params = rlBarraTiempo.getLayoutParams();
	    params.width = (int) (PixelsWidth*0.9);
	    
	    params = rlprimerpunt.getLayoutParams();
	    params.width = (int) (PixelsWidth*0.9);
	    
	    params = txtPuntos.getLayoutParams();
	    params.width = (int) (PixelsWidth*0.75);
	    params.height = (int) (PixelsHeight*0.1);
	    
	    params = btnJugar.getLayoutParams();
	    // The play button is 2.1 quarters of the screen width, e.g. 378 px on a 720 px screen, and
	    // a sixth of the width tall.
	    params.width = (int) ((PixelsWidth/4)*2.1);
	    
	    btnJugar.getLayoutParams().height = PixelsWidth/6;
	    
	    btnPause.getLayoutParams().width = PixelsWidth/9;
	    btnPause.getLayoutParams().height = PixelsWidth/9;
	    
	    params = rlPause.getLayoutParams();
	    params.width = (int) (PixelsWidth*0.7);
	    rlPause.getLayoutParams().height = PixelsHeight/8;
	    
	    btnDifFacil.getLayoutParams().width = PixelsWidth/14;
	    btnDifFacil.getLayoutParams().height = PixelsWidth/14;
	    btnDifMedio.getLayoutParams().width = PixelsWidth/14;
	    btnDifMedio.getLayoutParams().height = PixelsWidth/14;
	    btnDifDificil.getLayoutParams().width = PixelsWidth/14;
	    btnDifDificil.getLayoutParams().height = PixelsWidth/14;

		Button btnInfo=(Button)findViewById(R.id.btnInfo);
		btnInfo.getLayoutParams().width = PixelsWidth/12;
		btnInfo.getLayoutParams().height = PixelsWidth/12;
		RelativeLayout.LayoutParams prr = (RelativeLayout.LayoutParams)btnInfo.getLayoutParams();
		prr.setMargins(0, 0, PixelsWidth/12, 0);
		btnInfo.setLayoutParams(prr);
		
		
		progressBar1.getLayoutParams().height = PixelsHeight/28;
    	progressBar2.getLayoutParams().height = PixelsHeight/28;
    	progressBar3.getLayoutParams().height = PixelsHeight/28;
    	progressBar4.getLayoutParams().height = PixelsHeight/28;
    	
    	RelativeLayout.LayoutParams paramRelatv;
    	
    	paramRelatv = (RelativeLayout.LayoutParams)rlprimerpunt.getLayoutParams();
    	paramRelatv.setMargins(0, (PixelsHeight/50), 0, 0);
    	rlprimerpunt.setLayoutParams(paramRelatv);
    	
    	paramRelatv = (RelativeLayout.LayoutParams)rlElegirDificultad.getLayoutParams();
    	if(PixelsHeight<800){
    		paramRelatv.setMargins(0, (int) (PixelsHeight*0.005), 0, 0);
    	}
    	else if(inches>6.5){
    		paramRelatv.setMargins(0, (int) (PixelsHeight*0.05), 0, 0);
    	}
    	else{
    		paramRelatv.setMargins(0, (int) (PixelsHeight*0.01), 0, 0);
    	}
    	rlElegirDificultad.setLayoutParams(paramRelatv);
    	
    	RelativeLayout.LayoutParams paramTxtPunt = (RelativeLayout.LayoutParams)txtPuntos.getLayoutParams();
    	RelativeLayout.LayoutParams paramRlBarraTiemp = (RelativeLayout.LayoutParams)rlBarraTiempo.getLayoutParams();
		//ajustar el tamaño del relative layout según la pantalla del dispositivo
		if(inches>6.5){
			paramTxtPunt.setMargins(0, PixelsHeight/30, 0, 0);
			paramRlBarraTiemp.setMargins(0, PixelsHeight/20, 0, 0);
			//ajustar el tamaño del texto
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
	        txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
		    txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
		    txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
		    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
		    txtTiempo.getLayoutParams().width = (int) (PixelsWidth/4.5);
		    txtTiempo.getLayoutParams().height = PixelsWidth/8;
		    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
		    resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);
		    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,33);
		    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
		    
		}
		else if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
			RelativeLayout.LayoutParams p;
	    	p = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
	    	p.setMargins(0, 20, 0, 0);//left,top,right,bottom
	    	btnJugar.setLayoutParams(p);
	    	
			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);

			//ajustar el tamaño del texto para dispositivos con pantallas muy pequeñas
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
	        txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		    
		    txtTiempo.getLayoutParams().width = PixelsWidth/4;
		    txtTiempo.getLayoutParams().height = PixelsWidth/7;
		    
		    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		    
		    resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		}
		else if(PixelsHeight<800){
			//ajustar el tamaño del texto para móviles pequeños
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
	        txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		    txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		    txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		    txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
		    resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
	    	if(PixelsHeight<400){
	    		btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
	    		txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
	    		txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
	    		txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			    txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
			    resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			    txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			    dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			    txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			    puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			    txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			    nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			    txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			    maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			    txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			    btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
	    	}
		}
		
    	
    	// Further under-800 px adjustments run after the tier branch and can replace the margins
    	// and timer size it set.
    	if(PixelsHeight<800){
    		RelativeLayout.LayoutParams p;
	    	p = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
	    	p.setMargins(0, 10, 0, 0);//left,top,right,bottom
	    	btnJugar.setLayoutParams(p);
	    	
	    	btnJugar.getLayoutParams().width=(int) ((PixelsWidth/4)*1.8);
	    	btnJugar.getLayoutParams().height=PixelsWidth/7;
	        
    		paramTxtPunt.setMargins(0, PixelsHeight/45, 0, 0);
    		paramRlBarraTiemp.setMargins(0, PixelsHeight/30, 0, 0);
    		
    		txtTiempo.getLayoutParams().width = (int) (PixelsWidth/4.5);
		    txtTiempo.getLayoutParams().height = PixelsWidth/8;
		    
    		
    		if(PixelsHeight<400){
    			paramTxtPunt.setMargins(0, PixelsHeight/50, 0, 0);
        		paramRlBarraTiemp.setMargins(0, PixelsHeight/40, 0, 0);
        		
        		imgExplic.getLayoutParams().width = PixelsWidth/3;
        		imgExplic.getLayoutParams().height = PixelsWidth/3;
        		
        		RelativeLayout.LayoutParams p2;
    	    	p2 = (RelativeLayout.LayoutParams)txtExplicJuego.getLayoutParams();
    	    	p2.setMargins(0, 0, 0, 0);//left,top,right,bottom
    	    	txtExplicJuego.setLayoutParams(p2);

    	    	p.setMargins(0, 5, 0, 0);//left,top,right,bottom
    	    	btnJugar.setLayoutParams(p);
    		}
    		
    		
    	}
				        		    		    		    
		// The two params objects are changed in several branches above, so they are applied once
		// at the end.
		txtPuntos.setLayoutParams(paramTxtPunt);
		rlBarraTiempo.setLayoutParams(paramRlBarraTiemp);
		
	}
	
	//función que pone las notas de nuevo a false para que se vuelvan a crear y se actualicen las puntuacion faltantes
	private void actualizadoNotasFalse(){
		//actualizad al false notas
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("not_actualiz", false);
		editor.commit();
	}
    
	
    //Esta función sube la puntuación del juego
  	private void subirPuntuacionPlayGame(){
  		// The round time in milliseconds is submitted to the leaderboard of the current
  		// difficulty.
  		if(Dificultad==1){
  			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_hidden_panel_easy), tiempoFinal);
  		}else if(Dificultad==2){
  			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_hidden_panel_medium), tiempoFinal);
  		}
  		else{
  			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_hidden_panel_hard), tiempoFinal);
  		}
  		//puntuación subida
  		puntuacionSubida=true;
  	}
  	
  	private void comprobarLogros() {
		// Sums the points of every game row of this player, not only this game, and sends that
		// total to the world ranking.
		SQLiteDatabase db = new CrearBaseDeDatos(AnalisPOcultoActivity.this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
    	Cursor fila2 = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?", new String[]{String.valueOf(Jugador.getId_jugador())});
    	int puntuaciones_total=0;
    	
    	if(fila2.moveToFirst()){
    		puntuaciones_total=fila2.getInt(0);
    	}
    	fila2.close();
    	
    	db.close();
    	
    	Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking),puntuaciones_total);
    	
    	//desbloqueamos los logros según la puntuación total
    	if(puntuaciones_total>=100000){
    		Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
    	}
        if(puntuaciones_total>=250000){
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
        }
        if(puntuaciones_total>=500000){
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
        }
        if(puntuaciones_total>=1000000){
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
        }
        if(puntuaciones_total>=2000000){
        	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
        }
    }
	
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}
		
	/**
	 * Pixel width of the default display, read fresh on each call.
	 */
	private int getPixelsWidth() {
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int pixels = metrics.widthPixels;
	    
	    return pixels;
	}
	
	private int getPixelsHeight() {
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int pixels = metrics.heightPixels;
	    
	    return pixels;
	}
	
	private double getScreenInches(){
		// Diagonal from physical dpi on each axis; a 480 × 800 screen at 240 dpi gives √(2² +
		// 3.33²) ≈ 3.89 inches.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels/dm.ydpi, 2);

		double screenInches = Math.sqrt(x+y);
		// When a screen under 800 px wide comes out over 6 inches, the diagonal is recomputed with
		// densityDpi on both axes.
		if(dm.widthPixels<800 && screenInches>6){
			//es una tableta de menos de 800, se calcula con la densidad del dispositivo
			int densityDpi = dm.densityDpi;

			x = Math.pow(dm.widthPixels/(double)densityDpi, 2);
			y = Math.pow(dm.heightPixels/(double)densityDpi, 2);

			screenInches = Math.sqrt(x+y);
		}
		return screenInches;
	}
	
	
	
	//carga un bitmap desde la carpeta assets
	public Bitmap readAssetsBitmap(String fileName) throws IOException {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inPurgeable lets the decoded pixels be freed under memory pressure on platform
			// versions that honour the flag.
			options.inPurgeable = true;
			InputStream istr = getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
			istr.close();

			// decodeStream returns null for data it cannot decode, which is turned into an
			// IOException like a failed open.
			if(bitmap==null){
                throw new IOException("File cannot be opened: It's value is null");
            }
			return bitmap;
		} catch (IOException e) {
			throw new IOException("File cannot be opened: " + e.getMessage());
		}
	}
	

	
	private int dpToPx(int dp){
		// Converts by xdpi over the default 160 dpi, so 10 dp at 320 dpi gives 20 px.
		float px = dp * (getApplicationContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
		return Math.round(px);
	}
	
	/**
	 * Animates a bar's progress in a straight line from one value to another over the animation's
	 * duration.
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
            // Linear interpolation: from 1000 to 200 at interpolatedTime 0.5 gives 600.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }
	
	@Override
	public void onBackPressed() {
		// Leaving stops the clock and advances the same ad counter as finalizar, showing the
		// interstitial 50 ms later when the counter stood at 2.
		super.onBackPressed();
		finish();
		txtTiempo.stop();
		
		if(!Premium.getPremium()){
			if(JuegosJugados.getVariable()==2){
				//esperamos 50 milisegundos antes de mostrar el anuncio
				new Handler().postDelayed(new Runnable() {
		            public void run() {
		            	mostrarAnuncioInterstitial();
		            	JuegosJugados juegosJugados = new JuegosJugados();
		    	    	juegosJugados.setNumJuegos(0);
		    	    	juegosJugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
		            }
		        }, 50);
			}
			else{
				int  numJuegos=JuegosJugados.getVariable()+1;
    			JuegosJugados juegosJugados = new JuegosJugados();
		    	juegosJugados.setNumJuegos(numJuegos);
			}
		}
		
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // A manual pause already stored its time, so lastPause is only taken here when not paused,
        // keeping continuarJugando's shift exact.
        if(pausado==false){
        	lastPause=SystemClock.elapsedRealtime();
        }
        txtTiempo.stop();
        // A round in progress, meaning not finished and with the instructions text hidden, is
        // marked paused so onResume shows the pause screen.
        if(finalizado==false && txtCom_jugar.isShown()==false){
        	pausado=true;
        }
        //pausamos la música
        if (mServ != null) {
    		mServ.pause();
    	}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Returns to the pause screen rather than the board, so the player must press continue to
        // restart the clock.
        if(pausado==true){
        	btnPause.setClickable(false);
        	RelativeLayout PantallaPause = (RelativeLayout)findViewById(R.id.PantallaPause);
        	PantallaPause.setVisibility(View.VISIBLE);
        	rlPanelDeJuego.setVisibility(View.GONE);
        }

		// Music restarts only when not paused and the Cancion preference is on.
		if(pausado==false && prefs.getBoolean("Cancion", true)){
    		if (mServ != null) {
        		mServ.start();
        	}
		}
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Takes the service from its binder and starts playback as soon as the binding completes.
		mServ = ((MusicService.ServiceBinder) service).getService();
		mServ.start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;
	}
	
	public void doBindService() {
		bindService(new Intent(this,MusicService.class), this,Context.BIND_AUTO_CREATE);
		// Marked bound right after the request so doUnbindService knows to unbind.
		mIsBound = true;
	}

	public void doUnbindService() {
		if (mIsBound) {
			unbindService(this);
			mIsBound = false;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only if doBindService ran, i.e. when the music preference was on at creation.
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

	
}
