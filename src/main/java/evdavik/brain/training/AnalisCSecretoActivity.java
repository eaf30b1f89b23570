/*
 * Runs a code-breaking game in which the player guesses a secret of 4, 5 or 6 distinct digits from
 * 1 to 9 across at most eight rows. Each checked row gets green, orange and gray circles for
 * digits in place, digits present elsewhere, and the rest. startGame builds the grid through
 * createPanel, and each lock tap scores its row with comprobarFila and draws the result with
 * createCirculo. A correct row or an eighth wrong row leads to finalizar, which plays a timed
 * typewriter reveal and then calls mostrarPuntuacionFinal to score the game, store it in the local
 * SQLite tables and report to Play Games. The chronometer, the row index, the secret and the view
 * lists are shared fields that startGame resets, and the pause and lifecycle callbacks shift the
 * chronometer base so paused time is not counted.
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
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import complementos.Typewriter;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Activity that hosts the game. As the ServiceConnection for MusicService, it receives the binder
 * in onServiceConnected.
 */
public class AnalisCSecretoActivity extends BaseGameActivity implements ServiceConnection{
	 
	
	private Button btnPause, btnContinuarJugando;
	private TextView puntos, txtPuntos, resultado, txtResultado, dificultad, txtDificultad,  txtFacil, txtMedio, txtDificil, nota, txtNota, maxPunt, txtMaxPunt, txtPuntosTot, txtCom_jugar;
	private Chronometer txtTiempo;
	private Typeface face, face2, faceSello;
	private  final String LOCATION_PATH= "fonts/GOTHICB.TTF";
	private  final String LOCATION_PATH2= "fonts/GOTHIC.TTF";
	private  final String LOCATION_PATH3= "fonts/Top_Secret.ttf";
	/**
	 * finalizado is set when a game ends and cleared by startGame. pausado is set by the pause
	 * button, or by onPause while a game is running, and cleared by continuarJugando.
	 */
	private boolean finalizado, pausado= false;
	/**
	 * Realtime timestamp of the last pause. Resuming pushes the chronometer base forward by the
	 * time elapsed since this value.
	 */
	private long lastPause= 0;
	private RelativeLayout rlPanelDeJuego, rlBarraTiempo, rlCirculos, rlWriter, rlWriter2, rlJuegoFinalizado, rlPause, rlprimerpunt, rlElegirDificultad;
	/**
	 * Cells of all eight rows in row-major order, so column c of row r sits at index r*numDigit+c;
	 * comprobarFila and desbloquear index it that way.
	 */
	private ArrayList<TextView> listaCuadradosNumerosPanel;
	/**
	 * One lock image per row, indexed by the zero-based row number.
	 */
	private ArrayList<ImageView> listaCerraduras;
	/**
	 * numFilaActual is the zero-based row being edited. Dificultad runs from 1 to 3, and
	 * createPanel turns it into numDigit values of 4, 5 or 6.
	 */
	private int PixelsWidth, PixelsHeight,numFilaActual, Dificultad =1, numDigit;
	/**
	 * completado is true only when a checked row had every digit in place. It decides the success
	 * or failure branch in finalizar and in the scoring.
	 */
	private boolean completado= false, Sonido;
	private Animation animIn, animCerradura;
	/**
	 * Secret digits as one-character strings in position order, with no repeats.
	 */
	private List<String> numSecreto;
	/**
	 * Elapsed milliseconds of the finished game, excluding pauses. It is both the score time and
	 * the value stored as the best time.
	 */
	private long tiempoFinal= 0;
	private Button btnDifFacil, btnDifMedio, btnDifDificil, btnJugar;
	private double inches;
	private DisplayMetrics metrics;
	private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
	private ScrollView scrollComoJugar;
	/**
	 * The secret digits joined into one string. finalizar types it out when a game is lost.
	 */
	private String cod;
	private InterstitialAd interstitial;
	/**
	 * Name of this difficulty's row in the puntuaciones table. onCreate and the checked* handlers
	 * keep it in step with Dificultad.
	 */
	private String nom_juego= "analis_csecreto_facil";
	/**
	 * Set by subirPuntuacionPlayGame and cleared at the end of mostrarPuntuacionFinal. Its current
	 * value is written into the score rows.
	 */
	private boolean puntuacionSubida=false;
	private AdView adView;
	private SharedPreferences prefs;
	
    /**
     * mServ stays null until onServiceConnected runs, so every use of it is null-checked. mIsBound
     * keeps doUnbindService from unbinding twice.
     */
    private MusicService mServ;
    private boolean mIsBound = false;
    
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analis_csecreto);
    
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Without the Google_play preference, the game helper is told to make no automatic sign-in
		// attempts.
		if(!prefs.getBoolean("Google_play", false)){ 
			getGameHelper().setMaxAutoSignInAttempts(0); 
		}
		// Sonido only gates the sound effects; background music follows the separate Cancion
		// preference.
		Sonido = prefs.getBoolean("Sonido", true);
		
		face = Typeface.createFromAsset(getAssets(),LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(),LOCATION_PATH2);
		faceSello = Typeface.createFromAsset(getAssets(),LOCATION_PATH3);

		animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animCerradura = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_cerradura);

		scrollComoJugar= (ScrollView)findViewById(R.id.scrollComoJugar);
		txtCom_jugar= (TextView)findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		
		btnJugar= (Button)findViewById(R.id.btnJugar);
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
		
		TextView txtNomJuego= (TextView)findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		
		rlElegirDificultad=(RelativeLayout)findViewById(R.id.rlElegirDificultad);
		// Until numJuegoJugado reports two counted games, the difficulty controls stay locked and
		// the game is forced to medium. mostrarPuntuacionFinal unlocks them when the count reaches
		// exactly 2.
		if(numJuegoJugado() < 2){
			btnDifFacil.setClickable(false);
			btnDifMedio.setClickable(false);
			btnDifDificil.setClickable(false);
			
			txtFacil.setClickable(false);
			txtMedio.setClickable(false);
			txtDificil.setClickable(false);
			
			btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
			btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
			btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
			
			Dificultad= 2;
			nom_juego= "analis_csecreto_medio";
		}
		
		rlPause=(RelativeLayout)findViewById(R.id.rlPause);
		rlPanelDeJuego=(RelativeLayout)findViewById(R.id.rlPanelDeJuego);
		rlCirculos=(RelativeLayout)findViewById(R.id.rlCirculos);
		rlBarraTiempo=(RelativeLayout)findViewById(R.id.rlBarraTiempo);
		rlWriter=(RelativeLayout)findViewById(R.id.rlWriter);
		rlWriter2=(RelativeLayout)findViewById(R.id.rlWriter2);
		txtTiempo=(Chronometer)findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		// One dp in pixels, used as the shadow radius and both offsets so the shadow scales with
		// screen density.
		float shadow= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()); //sombra
		txtTiempo.setShadowLayer(shadow, shadow, shadow, Color.BLACK);
		
		btnPause= (Button)findViewById(R.id.btnPause);
		
		btnContinuarJugando= (Button)findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		
		rlJuegoFinalizado=(RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt= (RelativeLayout)findViewById(R.id.rlprimerpunt);

		
		txtPuntos=(TextView)findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(shadow, shadow, shadow, Color.BLACK);
		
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

		
		// These sizes must be read before resizeObjects and createPanel, which derive almost every
		// dimension from them.
		PixelsWidth= getPixelsWidth();
		PixelsHeight= getPixelsHeight();
		inches= getScreenInches();
		metrics = getResources().getDisplayMetrics();
		
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		progressBar2=(ProgressBar)findViewById(R.id.progressBar2);
		progressBar3=(ProgressBar)findViewById(R.id.progressBar3);
		progressBar4=(ProgressBar)findViewById(R.id.progressBar4);
		
		
		resizeObjects();
	
		cargarMusica();
		
		adView = (AdView)this.findViewById(R.id.ad_view);
		adView = (AdView)this.findViewById(R.id.ad_view);
		
		// The banner is hidden on screens under 350 px high, and premium users never load one. A
		// failed load is ignored so the activity still opens.
		if(PixelsHeight < 350){
			adView.setVisibility(View.GONE);
		}
		else if(! Premium.getPremium()){
			try{
			cargarAnuncio();
			}
			catch(Exception ex){}
		}
		
		// The interstitial is preloaded when the shared game counter is at 2, so it is ready when
		// finalizar or onBackPressed shows it.
		if(! Premium.getPremium()){
			if(JuegosJugados.getVariable() ==2){
				try{
					AnuncioPantallaCompleta();
				}catch(Exception ex){}
			}
		}
		
        
    }
	
	private void cargarAnuncio(){
		
		
		// On API 15 and later, the ad view is drawn in a software layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
		    adView.setLayerType(AdView.LAYER_TYPE_SOFTWARE, null);
		}
		
		AdRequest adRequest;
		
		// Ads are personalized only when the stored preference is exactly "si". The default of an
		// empty string leads to the branch that adds the "npa" extra for non-personalized ads.
		if(prefs.getString("personalizedAds", "").toString().equals("si")){
			adRequest = new AdRequest.Builder().build(); 
	    }else{
	    	Bundle extras = new Bundle();
		    extras.putString("npa", "1");
	        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	    }
		
		adView.loadAd(adRequest);
		
		
	}
	
	/**
	 * Creates and loads the interstitial using the same consent rule as cargarAnuncio.
	 * mostrarAnuncioInterstitial shows it later only if loading has finished.
	 */
	private void AnuncioPantallaCompleta(){
		interstitial = new InterstitialAd(this);
	    // Defina el ID del bloque de anuncios de su app. AdMob le brinda esta información.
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
	 * Shows the interstitial only once it has loaded. Any exception is swallowed, including the
	 * one raised when no interstitial was created during this session.
	 */
	private void mostrarAnuncioInterstitial() {
		try{
		    if(interstitial.isLoaded()) {
		        interstitial.show();
		    }
		}catch(Exception ex){}
	}
	
	
	private void cargarMusica(){
		// Music runs only with the Cancion preference. startService keeps the service running, and
		// binding supplies mServ so playback can be paused and resumed here.
		if (prefs.getBoolean("Cancion", true)){
				startService(new Intent(this, MusicService.class));
			 
		        doBindService();
		}
	}
	
	
	/**
	 * Starts a new round. It resets the per-game state, hides the menu and results, rebuilds the
	 * grid with a new secret, and restarts the chronometer from zero.
	 */
	public void startGame(View v){
		
		// On a replay after a finished game, the interstitial is preloaded again when the counter
		// is at 2.
		if(finalizado){
			if(! Premium.getPremium()){
					if(JuegosJugados.getVariable()==2)
						AnuncioPantallaCompleta();
			}
		}
		numFilaActual=0;
		btnPause.setClickable(true);
		finalizado= false;
		tiempoFinal =0;
		lastPause=0;
		
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar.setVisibility(View.GONE);
		
		RelativeLayout rlComoJugar= (RelativeLayout)findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);

        // The banner may have been hidden on the results screen, so it is shown again on screens
        // over 350 px high.
        if(PixelsHeight > 350){
        	adView.setVisibility(View.VISIBLE);
		}
		
		// The old cells, locks and circles are removed first. createPanel and createCirculo reuse
		// the same numeric ids, and leftover views would clash with them.
		rlPanelDeJuego.removeAllViews();
		borrarCirculos();
		
		rlCirculos.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		
		
		
		createPanel(Dificultad);
		
		
		// Setting the base to now makes the chronometer read zero. The pause logic later moves
		// this base instead of resetting it.
		txtTiempo.setBase(SystemClock.elapsedRealtime());
		txtTiempo.start();
	}
	
	/**
	 * Pause button handler. It hides the grid and circles, records the pause time, stops the
	 * chronometer and pauses the music.
	 */
	public void pausar(View v){
		pausado= true;
		btnPause.setClickable(false);
		RelativeLayout rlPause =(RelativeLayout)findViewById(R.id.PantallaPause);
		rlPause.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlCirculos.setVisibility(View.GONE);
		
		lastPause=SystemClock.elapsedRealtime();
		txtTiempo.stop();
		
		if (mServ != null)
		mServ.pause();
	}
	
	public void continuarJugando(View v){
		pausado= false;
		btnPause.setClickable(true);
		RelativeLayout rlPause =(RelativeLayout)findViewById(R.id.PantallaPause);
		rlPause.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlCirculos.setVisibility(View.VISIBLE);
		
		// Shifts the base by the length of the pause. For example, with base 10,000, a pause at
		// 25,000 and a resume at 40,000, the base becomes 25,000, so the display resumes at the 15
		// s it showed when paused.
		txtTiempo.setBase(txtTiempo.getBase() + SystemClock.elapsedRealtime() - lastPause);
		txtTiempo.start();
		
		// The music resumes only if the Cancion preference is still on.
		if (prefs.getBoolean("Cancion", true)){
       

		if (mServ != null)
			mServ.start();
		}
	}
	
	/**
	 * Opens the help panel. On the first call it builds a close button, a title and eight
	 * sections, each with a question, an example picture with its solution picture, and an answer.
	 */
	public void mostrarMasInfo(View v){
		final ScrollView scrollMasInformacion= (ScrollView)findViewById(R.id.scrollMasInformacion);
		scrollMasInformacion.setVisibility(View.VISIBLE);

		final RelativeLayout rlCerrarMasInfo= (RelativeLayout)findViewById(R.id.rlCerrarMasInfo);
		rlCerrarMasInfo.setVisibility(View.VISIBLE);
		// The header is 12% of the screen height on screens under 850 px and 9% otherwise, so an
		// 800 px screen gives 96 px.
		if(PixelsHeight < 850){
			rlCerrarMasInfo.getLayoutParams().height=(int)(PixelsHeight * 0.12);

		}else{
			rlCerrarMasInfo.getLayoutParams().height=(int)(PixelsHeight * 0.09);
		}
		// The blocks are built once; later openings only show them again.
		if(rlCerrarMasInfo.findViewById(9999) != null)
			return;
		// The close button is a square one tenth of the screen width, placed at the top right with
		// 10 dp margins. Tapping it hides the header and the scroll view.
		Button btnCerrar= new Button(this);
		btnCerrar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
		RelativeLayout.LayoutParams plCerrar = (RelativeLayout.LayoutParams)btnCerrar.getLayoutParams() ;
		btnCerrar.getLayoutParams().width=(int)(PixelsWidth*0.10);
		btnCerrar.getLayoutParams().height=(int)(PixelsWidth*0.10);
		plCerrar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		plCerrar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		plCerrar.setMargins(0, dpToPx(10), dpToPx(10), 0);
		btnCerrar.setLayoutParams(plCerrar);
		btnCerrar.setBackgroundResource(R.drawable.cerrar_button);
		btnCerrar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rlCerrarMasInfo.setVisibility(View.GONE);
				scrollMasInformacion.setVisibility(View.GONE);
			}
		});
		rlCerrarMasInfo.addView(btnCerrar);
		
		TextView txtPregunta= new TextView(this);
		txtPregunta.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
		RelativeLayout.LayoutParams plPregunta = (RelativeLayout.LayoutParams)txtPregunta.getLayoutParams();
		plPregunta.addRule(RelativeLayout.CENTER_HORIZONTAL);
		plPregunta.addRule(RelativeLayout.CENTER_VERTICAL);
		txtPregunta.setLayoutParams(plPregunta);
		txtPregunta.setTypeface(face);
		txtPregunta.setTextColor(Color.parseColor("#78979e"));
		

		// Text size tiers shared by most texts here: over 6.5 inches; then the three-part density
		// test for small dense screens; then under 800 px high (smaller again under 400 px); then
		// everything else.
		if(inches > 6.5){
			txtPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
		}else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi >DisplayMetrics.DENSITY_400)){
			txtPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}else if(PixelsHeight < 800){
			txtPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			if(PixelsHeight < 400)
				txtPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}else{
			txtPregunta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		}
		txtPregunta.setText(getString(R.string.csecreto_info_txt0));
		// Id 9999 is the marker that the early return above looks for, so it must be set before
		// the view is added.
		txtPregunta.setId(Integer.valueOf("9999"));
		rlCerrarMasInfo.addView(txtPregunta);
		
		
		
		RelativeLayout rlMasInformación= (RelativeLayout)findViewById(R.id.rlMasInformacion);
		rlMasInformación.getLayoutParams().width=(int)(PixelsWidth * 0.9);
		
		// j runs alongside i to build the ids: 99j0 for the question, 99j1 for the picture row and
		// 99j2 for the answer. For j=3 that gives 9930, 9931 and 9932, and the question is placed
		// below 9922.
		int j= 1;
		int idGen=0;
		for(int i=1; i<9; i++){
			TextView txtPreg= new TextView(this);
			txtPreg.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
			RelativeLayout.LayoutParams plPreg = (RelativeLayout.LayoutParams)txtPreg.getLayoutParams() ;
			plPreg.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			if(i!=1)
				plPreg.addRule(RelativeLayout.BELOW, Integer.valueOf("99"+ String.valueOf(j-1)+ "2"));
			
			plPreg.setMargins(0, dpToPx(10), 0, 0);
			
			txtPreg.setLayoutParams(plPreg);
			txtPreg.setTypeface(face2);
			txtPreg.setTextColor(Color.parseColor("#7c7c7c"));
			if(inches > 6.5){
				txtPreg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			}else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi >DisplayMetrics.DENSITY_400)){
				txtPreg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else if(PixelsHeight < 800){
				txtPreg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				if(PixelsHeight < 400)
					txtPreg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else{
				txtPreg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}
			
			if(i==1){
				txtPreg.setText(getString(R.string.csecreto_info_txt1));
			}
			else if(i==2){
				txtPreg.setText(getString(R.string.csecreto_info_txt3));
			}
			else if(i==3){
				txtPreg.setText(getString(R.string.csecreto_info_txt5));
			}
			else if(i==4){
				txtPreg.setText(getString(R.string.csecreto_info_txt7));
			}
			else if(i==5){
				txtPreg.setText(getString(R.string.csecreto_info_txt9));
			}
			else if(i==6){
				txtPreg.setText(getString(R.string.csecreto_info_txt11));
			}
			else if(i==7){
				txtPreg.setText(getString(R.string.csecreto_info_txt13));
			}
			else if(i==8){
				txtPreg.setText(getString(R.string.csecreto_info_txt15));
			}
			
			idGen=Integer.valueOf("99"+ String.valueOf(j)+ "0");
			txtPreg.setId(Integer.valueOf(idGen));
			rlMasInformación.addView(txtPreg);
			
			
			LinearLayout llImagenes= new LinearLayout(this);
			llImagenes.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
			RelativeLayout.LayoutParams plImagenes = (RelativeLayout.LayoutParams)llImagenes.getLayoutParams() ;
			plImagenes.addRule(RelativeLayout.BELOW, Integer.valueOf(idGen));
			// The negative top margin of -25 dp pulls the pictures up toward their question.
			plImagenes.setMargins(0, dpToPx(-25), 0, 0);
			plImagenes.addRule(RelativeLayout.CENTER_HORIZONTAL);
			llImagenes.setLayoutParams(plImagenes);
			llImagenes.setOrientation(LinearLayout.HORIZONTAL);
			idGen=Integer.valueOf("99"+ String.valueOf(j)+ "1");
			llImagenes.setId(Integer.valueOf(idGen));
			
			
			
			ImageView imgExplic= new ImageView(this);
	    	imgExplic.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
			LinearLayout.LayoutParams llImgExpl = (LinearLayout.LayoutParams)imgExplic.getLayoutParams() ;
			llImgExpl.gravity=Gravity.CENTER_VERTICAL;
			llImgExpl.width=(int)(PixelsWidth * 0.55);
			llImgExpl.height=(int)(PixelsWidth * 0.35);
			imgExplic.setLayoutParams(llImgExpl);
			Bitmap bmap = null;
			// A missing or undecodable asset leaves the bitmap null and the image empty, without
			// stopping the loop.
			try {
				bmap = readAssetsBitmap("explic_csecreto/img" +String.valueOf(i)+ ".jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			imgExplic.setImageBitmap(bmap);
			llImagenes.addView(imgExplic);
			
			ImageView imgSoluc= new ImageView(this);
			imgSoluc.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
			LinearLayout.LayoutParams llImgSol = (LinearLayout.LayoutParams)imgSoluc.getLayoutParams() ;
			llImgSol.gravity=Gravity.CENTER_VERTICAL;
			llImgSol.width=(int)(PixelsWidth * 0.2);
			llImgSol.height=(int)(PixelsWidth * 0.15);
			imgSoluc.setLayoutParams(llImgSol);
			bmap = null;
			try {
				bmap = readAssetsBitmap("explic_csecreto/img" +String.valueOf(i)+ "_soluc.jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			imgSoluc.setImageBitmap(bmap);
			llImagenes.addView(imgSoluc);
			
			rlMasInformación.addView(llImagenes);
			
			TextView txtResp= new TextView(this);
			txtResp.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
			RelativeLayout.LayoutParams plResp = (RelativeLayout.LayoutParams)txtResp.getLayoutParams() ;
			plResp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			plResp.addRule(RelativeLayout.BELOW, Integer.valueOf(idGen));
			
			// Only the last answer gets a bottom margin, leaving space at the end of the scroll.
			if(i==8){
				plResp.setMargins(0, dpToPx(-25), 0, dpToPx(15));
			}else{
				plResp.setMargins(0, dpToPx(-25), 0, 0);
			}
			
			txtResp.setLayoutParams(plResp);
			txtResp.setTypeface(face2);
			txtResp.setTextColor(Color.parseColor("#7c7c7c"));
			if(inches > 6.5){
				txtResp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
			}else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi >DisplayMetrics.DENSITY_400)){
				txtResp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else if(PixelsHeight < 800){
				txtResp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				if(PixelsHeight < 400)
					txtResp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else{
				txtResp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			}
			
			if(i==1){
				txtResp.setText(getString(R.string.csecreto_info_txt2));
			}
			else if(i==2){
				txtResp.setText(getString(R.string.csecreto_info_txt4));
			}
			else if(i==3){
				txtResp.setText(getString(R.string.csecreto_info_txt6));
			}
			else if(i==4){
				txtResp.setText(getString(R.string.csecreto_info_txt8));
			}
			else if(i==5){
				txtResp.setText(getString(R.string.csecreto_info_txt10));
			}
			else if(i==6){
				txtResp.setText(getString(R.string.csecreto_info_txt12));
			}
			else if(i==7){
				txtResp.setText(getString(R.string.csecreto_info_txt14));
			}
			else if(i==8){
				txtResp.setText(getString(R.string.csecreto_info_txt16));
			}
			
			
			idGen=Integer.valueOf("99"+ String.valueOf(j)+ "2");
			txtResp.setId(Integer.valueOf(idGen));
			rlMasInformación.addView(txtResp);
			
			j++;
		}
	}

	/**
	 * Ends a game. It freezes the time, types the result with two Typewriter views, and 5.5 s
	 * later clears the board, updates the ad counter and shows the results through
	 * mostrarPuntuacionFinal.
	 */
	private void finalizar(){
		
		 finalizado= true;
		 btnPause.setClickable(false);
		 // The elapsed time is read before the chronometer stops. Because resumes move the base
		 // forward, this value already excludes paused time.
		 tiempoFinal= SystemClock.elapsedRealtime()- txtTiempo.getBase();
		 txtTiempo.stop();

		 rlWriter.setVisibility(View.VISIBLE);
		 rlWriter2.setVisibility(View.VISIBLE);
		
		 final Typewriter writer = new Typewriter(this);
		 writer.setTypeface(faceSello);
		 writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		 
		 final Typewriter writer2 = new Typewriter(this);
		 writer2.setTypeface(faceSello);
		 writer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
		 // Sizes go from 35/50 sp to 60/75 sp on screens over 6.5 inches, or down to 25/40 sp on
		 // screens that pass the density test.
		 double screenInches = getScreenInches();
			if(screenInches > 6.5){
				writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
				writer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 75);
			}else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi >DisplayMetrics.DENSITY_400)){
				writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				writer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			}
			
		 rlWriter.addView(writer);
		 rlWriter2.addView(writer2);

		writer.setCharacterDelay(100);
		writer2.setCharacterDelay(100);
		
		 if(!completado){
			 writer.setTextColor(Color.RED);
			 writer2.setTextColor(Color.RED);
			 new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						if(Sonido){
							MediaPlayer mPlayer2;
							// A new MediaPlayer is created for each sound and released when
							// playback completes. create can return null, hence the check.
							mPlayer2 = MediaPlayer.create(AnalisCSecretoActivity.this, R.raw.maquina_escribir);
							if (mPlayer2 != null)
							{
								mPlayer2.start();
								mPlayer2.setOnCompletionListener(new OnCompletionListener()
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
						writer.animateText(getString(R.string.codigo_secreto));
						new Handler().postDelayed(new Runnable(){
							@Override
							public void run() {
								if(Sonido){
									MediaPlayer mPlayer2;
									mPlayer2 = MediaPlayer.create(AnalisCSecretoActivity.this, R.raw.maquina_escribir2);
									if (mPlayer2 != null)
									{
										mPlayer2.start();
										mPlayer2.setOnCompletionListener(new OnCompletionListener()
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
								writer2.animateText(cod);
							}
						}, 2000);
					}
				}, 1500);	
		 }else{
			 // On success, only the first line is used. It is typed in green with its own size
			 // tiers.
			 writer.setTextColor(Color.GREEN);
			 if(screenInches > 6.5){
					writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
			 }else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi >DisplayMetrics.DENSITY_400)){
				writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			 }else{
				writer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
			 }
			 new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						if(Sonido){
							MediaPlayer mPlayer2;
							mPlayer2 = MediaPlayer.create(AnalisCSecretoActivity.this, R.raw.maquina_escribir);
							if (mPlayer2 != null)
							{
								mPlayer2.start();
								mPlayer2.setOnCompletionListener(new OnCompletionListener()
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
						writer.animateText(getString(R.string.completado));
					}
				}, 1500);
		 }
		 // 5.5 s after the game ends, the typewriter views are removed from their layouts so the
		 // next game does not stack new ones on top of them.
		 new Handler().postDelayed(new Runnable(){
			 @Override
			 public void run () {
				    rlPanelDeJuego.setVisibility(View.INVISIBLE);
					rlCirculos.setVisibility(View.INVISIBLE);
					rlBarraTiempo.setVisibility(View.GONE);
					rlWriter.setVisibility(View.INVISIBLE);
					rlWriter2.setVisibility(View.INVISIBLE);

					rlWriter.removeAllViews();
					rlWriter2.removeAllViews();
					
					// When the shared counter is at 2, the interstitial is shown 50 ms later, the
					// counter goes back to 0 and the shown-ads count rises; otherwise the counter
					// is increased by one.
					if(! Premium.getPremium()){
						if(JuegosJugados.getVariable() ==2){
							
							new Handler().postDelayed(new Runnable() {
				        		  @Override
				        		  public void run() {
				        			  	mostrarAnuncioInterstitial();
				        				
				        				JuegosJugados juegosJ= new  JuegosJugados();
				        				juegosJ.setNumJuegos(0);	
				        				juegosJ.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1);
				        				    	
				        			  }
				        		}, 50);	
						}else{

							int i = JuegosJugados.getVariable();
					
							JuegosJugados juegosJ= new  JuegosJugados();
							juegosJ.setNumJuegos(i + 1);
						}
					}

					// Any exception while building the results is swallowed, leaving the results
					// panel as far as it got.
					try{
					mostrarPuntuacionFinal();
					}catch(Exception ex){}
		 	}
		}, 5500);
	}
	
	/**
	 * Computes the points and grade, fills and animates the four result bars, and updates or
	 * inserts this difficulty's stored row. Once the player has history, it also refreshes the
	 * stored averages, unlocks difficulty and reports to Play Games when signed in.
	 */
	private void mostrarPuntuacionFinal(){
		
		if(PixelsHeight < 400){
			adView.setVisibility(View.GONE);
		}
		
		

		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);
		
		int constDificultad= 0;
		int constPuntos=0;

		// Time constant in ms and points per digit for each difficulty. Finishing in exactly
		// constDificultad ms gives the bar's full score.
		if(Dificultad==1){
			constDificultad=22000;
			constPuntos=200;
		}
		else if(Dificultad==2){
			constDificultad=40000;
			constPuntos=250;
		}
		else if(Dificultad==3){
			constDificultad=60000;
			constPuntos=300;
		}
				
		Double coefCompletado= 0.0;
		double puntTot=0;
		Double puntTot2= 0.0;
		int DifValor;
		
		// Failure score: each digit in place is worth constPuntos and each digit present elsewhere
		// half that, times a time factor. The factor is constDificultad/t+1, or that minus 3 for
		// games under 10 s. For example, easy, t=22000 and result "21" give (400+100)*2 = 1000.
		if(!completado){
			
			if(tiempoFinal < 10000){
				coefCompletado=((constDificultad/(double)tiempoFinal)-2);
			}
			else{
				coefCompletado= (constDificultad/(double)tiempoFinal)+1;
			}
			
			int puntuacion1;
			int puntuacion2;
			
			// On failure, numFilaActual has already been advanced to 8, so numFilaActual-1 is the
			// last checked row.
			String filaCorrecta= comprobarFila(numFilaActual - 1);
			
			// Each count fits in one character because numDigit is at most 6.
			puntuacion1= Integer.valueOf(String.valueOf(filaCorrecta.charAt(0)))* constPuntos;
			puntuacion2= Integer.valueOf(String.valueOf(filaCorrecta.charAt(1)))* (constPuntos/2);
			puntTot= puntuacion1+puntuacion2;
			puntTot2 = puntTot * coefCompletado;
			
		}
		else{
			// Success score: numDigit*constPuntos*(constDificultad/t+2). For example, easy in 22 s
			// gives 4*200*3 = 2400, and in 11 s gives 4*200*4 = 3200.
			coefCompletado=(constDificultad/(double)tiempoFinal)+2;
			puntTot2= numDigit* constPuntos* coefCompletado;
		}
		
		int puntTot3=(int)puntTot2;
		
		// Example: 65430 ms gives minutos 1 and segundos 5. "#.##" formats 65.43 s with a comma
		// as the separator, as "65,43".
		int segundos = (int)(tiempoFinal / 1000) % 60 ;
		int minutos = (int)((tiempoFinal / 1000) / 60);	
		
		Double milisegundos2= (double) tiempoFinal/1000;
		DecimalFormat df= new DecimalFormat("#.##");
		DecimalFormatSymbols simbolos= new DecimalFormatSymbols();
		simbolos.setDecimalSeparator(',');
		df.setDecimalFormatSymbols(simbolos);
       String milisegundos3= df.format(milisegundos2);
		
        // Builds m:ss plus the decimal part. 65430 ms shows "1:05,43". A whole second such as
        // 65000 ms formats as "65" with no comma, so ",00" is appended instead.
        if(minutos < 1){
        	if(milisegundos3.contains(",")){
            	txtPuntos.setText(getString(R.string.tiempo)+ " "+ String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
        	}else{
        		txtPuntos.setText(getString(R.string.tiempo)+ " "+ String.valueOf(segundos)+ ",00");
        	}
        }else{
			if(segundos<10){
				if(milisegundos3.contains(",")){
					txtPuntos.setText(getString(R.string.tiempo)+ " "+ String.valueOf(minutos)+":"+ 0+String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
					}else{
						txtPuntos.setText(getString(R.string.tiempo)+ " "+ String.valueOf(minutos)+":"+ 0+String.valueOf(segundos)+ ",00");
					}
			}else{
				if(milisegundos3.contains(",")){
				txtPuntos.setText(getString(R.string.tiempo)+ " "+ String.valueOf(minutos)+":"+ String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
				}else{
					txtPuntos.setText(getString(R.string.tiempo)+ " "+ String.valueOf(minutos)+":"+ String.valueOf(segundos)+ ",00");
				}
			}
        }
		
		int varResultado;
		
		if(completado){
			txtResultado.setText(getString(R.string.completado));
			varResultado=1000;
		}else{
			txtResultado.setText(getString(R.string.fallido));
			varResultado=0;
		}
		
		progressBar1.setMax(1000);
		// Each bar animates from its maximum down to maximum minus the value. A completed game
		// goes from 1000 to 0, and a failed one stays at 1000.
		ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1, 1000, 1000-varResultado);
	    anim1.setDuration(1500);
	    progressBar1.startAnimation(anim1);
		
	   
	    
	    if(Dificultad == 1){
	    	DifValor= 333;
	    	txtDificultad.setText(getString(R.string.facil));
	    }else if(Dificultad == 2){
	    	DifValor= 666;
	    	txtDificultad.setText(getString(R.string.medio));
	    }else{
	    	DifValor= 1000;
	    	txtDificultad.setText(getString(R.string.dificil));
	    }
		
		progressBar2.setMax(1000);
		ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 1000-DifValor);
	    anim2.setDuration(1500);
	    progressBar2.startAnimation(anim2);
	    
	    int max2PuntVal=0;
	    
	    // These maxima equal the success score at exactly constDificultad ms: 4*200*3, 5*250*3 and
	    // 6*300*3.
	    if(Dificultad == 1){
	    	max2PuntVal=2400;
	    }
	    if(Dificultad == 2){
	    	max2PuntVal=3750;
	    }
	    if(Dificultad == 3){
	    	max2PuntVal=5400;
	    }
	    
	    txtPuntosTot.setText(String.valueOf(puntTot3));
		progressBar3.setMax(max2PuntVal);
		ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, max2PuntVal,  (int)(max2PuntVal)-puntTot3);
	    anim3.setDuration(1500);
	    progressBar3.startAnimation(anim3);
	    
	    
	    // The grade is the score as a share of the maximum, times 10, capped at 10. 1200 of 2400
	    // gives 5.0. The rounded grade drives the bar: 7.6 rounds to 8, so the bar ends at 200.
	    Double notaFinal= (puntTot3/(double)max2PuntVal)* 10;
	    
	    if(notaFinal>=10){
	    	notaFinal=10.0;
	    }
	    
	    DecimalFormat df3= new DecimalFormat("#.#");
	    int notaFinal2 = (int)Math.round(notaFinal);
		String notaFinal3= df3.format(notaFinal);
		 
		txtNota.setText(notaFinal3);
		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000- (notaFinal2*100) );
	    anim4.setDuration(1500);
	    progressBar4.startAnimation(anim4);

	    
	    // The help scroll is placed below the results. Screens under 650 px high get tighter
	    // margins for it, the difficulty selector and the best-time label.
	    RelativeLayout.LayoutParams com_jug = (RelativeLayout.LayoutParams)scrollComoJugar.getLayoutParams();
	    com_jug.addRule(RelativeLayout.BELOW,R.id.rlJuegoFinalizado);
	    
	    if(PixelsHeight <650){
    		RelativeLayout.LayoutParams paramsRlElegirDif= (RelativeLayout.LayoutParams)rlElegirDificultad.getLayoutParams();
    		paramsRlElegirDif.setMargins(0,0,0, 0);
    		rlElegirDificultad.setLayoutParams(paramsRlElegirDif);
    		com_jug.setMargins(0,-12,0, 0);
    		
    		RelativeLayout.LayoutParams paramsRlMaxPunt= (RelativeLayout.LayoutParams)maxPunt.getLayoutParams();
    		paramsRlMaxPunt.setMargins(0,3,0, 0);
    		maxPunt.setLayoutParams(paramsRlMaxPunt);
    	}
	    scrollComoJugar.setLayoutParams(com_jug);
	    
	    scrollComoJugar.setVisibility(View.VISIBLE);
	    scrollComoJugar.startAnimation(animIn);
	    
		// The first game across all three difficulties stores a practice row with zero games and
		// zero score. That is why it does not count toward numJuegoJugado.
		if(!JuegoJugado()){
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego, "0", 0, 0.0, 0,puntuacionSubida);
		}else{
			Juego Juego_Jugado= recuperarPunt(nom_juego);
			if(Juego_Jugado!= null){
				// A new record needs a completed game and either no stored time ("0") or a stored
				// time larger than this one. Times are stored in ms as text, and lower is better.
				if((completado && !Juego_Jugado.getMax_puntuacion().equals("0") && Integer.valueOf(Juego_Jugado.getMax_puntuacion()) > tiempoFinal) || (completado && Juego_Jugado.getMax_puntuacion().equals("0"))){
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					
					
		        	
					
					if(minutos < 1){
			        	if(milisegundos3.contains(",")){
			        		txtMaxPunt.setText(String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
			        	}else{
			        		txtMaxPunt.setText(String.valueOf(segundos)+ ",00");
			        	}
			        }else{
			        	if(segundos<10){
			        		if(milisegundos3.contains(",")){
			        			txtMaxPunt.setText(String.valueOf(minutos)+":"+ 0+String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
			        		}else{
			        			txtMaxPunt.setText(String.valueOf(minutos)+":"+ 0+String.valueOf(segundos)+ ",00");
			        		}
					}else{
						if(milisegundos3.contains(",")){
							txtMaxPunt.setText(String.valueOf(minutos)+":"+ String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
						}else{
							txtMaxPunt.setText(String.valueOf(minutos)+":"+ String.valueOf(segundos)+ ",00");
						}
					}
			    }
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				// Stores the new best time, adds one game, adds the grade to punt_total and adds
				// the points to the running total.
				ActualizarPuntuacion(nom_juego, String.valueOf(tiempoFinal), Juego_Jugado.getJuegos_jugados()+1, Juego_Jugado.getPunt_total()+notaFinal, Juego_Jugado.getPuntos_tot_juego()+puntTot3, puntuacionSubida);
				
				}else{
					maxPunt.setText(getString(R.string.mejor_tiempo));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					// Splits the stored best time for display: 125000 ms gives 2 min and 5 s,
					// shown as "2:05".
					int minutos2 = (Integer.valueOf(Juego_Jugado.getMax_puntuacion())/ 1000) / 60;
					int segundos2 = (Integer.valueOf(Juego_Jugado.getMax_puntuacion())/ 1000) - (minutos2*60);
					
					Double milisegundos4= Double.valueOf(Juego_Jugado.getMax_puntuacion())/1000.0;
					String milisegundos5= df.format(milisegundos4);
					if(Juego_Jugado.getMax_puntuacion().equals("0")){
						txtMaxPunt.setText("0");
					}else{
					if(minutos2 < 1){
			        	if(milisegundos5.contains(",")){
			        		txtMaxPunt.setText(String.valueOf(segundos2)+ milisegundos5.substring(milisegundos5.lastIndexOf(",")));
			        	}else{
			        		txtMaxPunt.setText(String.valueOf(segundos2)+ ",00");
			        	}
			        }else{
			        	if(segundos2<10){
			        		if(milisegundos5.contains(",")){
			        			txtMaxPunt.setText(String.valueOf(minutos2)+":"+ 0+String.valueOf(segundos2)+ milisegundos5.substring(milisegundos5.lastIndexOf(",")));
			        		}else{
			        			txtMaxPunt.setText(String.valueOf(minutos2)+":"+ 0+String.valueOf(segundos2)+ ",00");
			        		}
					}else{
						if(milisegundos5.contains(",")){
							txtMaxPunt.setText(String.valueOf(minutos2)+":"+ String.valueOf(segundos2)+ milisegundos5.substring(milisegundos5.lastIndexOf(",")));
						}else{
							txtMaxPunt.setText(String.valueOf(minutos2)+":"+ String.valueOf(segundos2)+ ",00");
						}
					}
			        }
					}
					
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));

					// An empty max_punt tells ActualizarPuntuacion to leave the stored best time
					// unchanged.
					ActualizarPuntuacion(nom_juego,"" , Juego_Jugado.getJuegos_jugados()+1, Juego_Jugado.getPunt_total()+notaFinal, Juego_Jugado.getPuntos_tot_juego()+puntTot3,puntuacionSubida);
				
				}
			}else{
				// There is history in another difficulty but none here, so a row is inserted with
				// one game. A failed game stores "0" as its best time.
				if(!completado){
					maxPunt.setText(getString(R.string.mejor_tiempo));
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					txtMaxPunt.setText("0");
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
					
					guardarPuntuacion(nom_juego, "0",1,notaFinal,puntTot3,puntuacionSubida);
				}else{
				guardarPuntuacion(nom_juego, String.valueOf(tiempoFinal),1,notaFinal,puntTot3,puntuacionSubida);
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));

					
						
					if(minutos < 1){
			        	if(milisegundos3.contains(",")){
			        		txtMaxPunt.setText(String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
			        	}else{
			        		txtMaxPunt.setText(String.valueOf(segundos)+ ",00");
			        	}
			        }else{
					if(segundos<10){
			        		if(milisegundos3.contains(",")){
			        			txtMaxPunt.setText(String.valueOf(minutos)+":"+ 0+String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
			        		}else{
			        			txtMaxPunt.setText(String.valueOf(minutos)+":"+ 0+String.valueOf(segundos)+ ",00");
			        		}
					}else{
						if(milisegundos3.contains(",")){
							txtMaxPunt.setText(String.valueOf(minutos)+":"+ String.valueOf(segundos)+ milisegundos3.substring(milisegundos3.lastIndexOf(",")));
						}else{
							txtMaxPunt.setText(String.valueOf(minutos)+":"+ String.valueOf(segundos)+ ",00");
						}
					}
			        }
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				}
			}
			// The count is read after this game was saved, so it includes it. At exactly 2, the
			// first averages are inserted, difficulty unlocks and a dialog appears; above 2, the
			// averages are updated.
			int nJuegoJ = numJuegoJugado();
			if(nJuegoJ == 2){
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
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							}
						});

				


				// The dialog must be shown before its message view exists. On small dense screens,
				// the text is then shrunk to 12 sp.
				if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000 && metrics.densityDpi >DisplayMetrics.DENSITY_400)){
					   AlertDialog dialog = builder.create();
				        dialog.show();
				        dialog.getWindow().getAttributes();
				        
				        TextView msg= (TextView)dialog.findViewById(android.R.id.message);
				        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}else{
					   builder.create().show();
				}
				
			}
			else if(nJuegoJ > 2)
				ActualizarMediaJuego(false);
			
			// Clears the not_actualiz preference after each counted game.
			actualizadoNotasFalse();
			// Play Games is reached only when signed in. The time leaderboard gets only completed
			// games, while the total-points check runs either way.
			if(isSignedIn()){
				if(completado)
					subirPuntuacionPlayGame();
				comprobarLogros();
			}
		}
		puntuacionSubida = false;
	}
	
	/**
	 * Picks a new secret and builds eight rows of tappable digit cells, each row followed by a
	 * lock. Only row 0 starts enabled, and each lock checks its row and either ends the game or
	 * unlocks the next row.
	 */
	void createPanel(int Dificultad2){
		 numSecreto = new ArrayList<String>();
		listaCuadradosNumerosPanel = new ArrayList<TextView>();
		listaCerraduras = new ArrayList<ImageView>();
		RelativeLayout.LayoutParams params;
		int width= 0;
		int height= 0;
		Random rand = new Random();

		
		int numRand = 0;
		
		if(Dificultad2==1){
			numDigit=4;
		}
		if(Dificultad2==2){
			numDigit= 5;
		}
		if(Dificultad2==3){
			numDigit=  6;
		}
		
		// secret code: distinct digits from 1 to 9
		for(int i=0; i<numDigit;i++){
			// nextInt(9) gives 0 to 8, and adding one maps it to 1 to 9. Already-used digits are
			// drawn again; at most six of nine are taken, so a free digit always remains.
			numRand=rand.nextInt(9);
			while(numSecreto.contains(String.valueOf(numRand +1))){
				numRand=rand.nextInt(9);
			}
			
			numSecreto.add(String.valueOf(numRand +1));
		}

		cod= null;
		for(int i=0; i<numSecreto.size(); i++){
			if(i==0){
				cod= numSecreto.get(i);
			}else{
				cod+=numSecreto.get(i);
			}
		}
		
		
		// Cells are a seventh of the width for 4 or 5 digits and an eighth for 6. On a 1080 px
		// screen, 5 digits give 154 px cells and a 770 px row.
		if(numDigit==4 || numDigit==5){
			width = PixelsWidth/7;
		}

		if(numDigit==6){
			width = PixelsWidth/8;
		}
		
		// The row spacing is slightly larger than the cell height, leaving a gap between rows. At
		// 1920 px that is 142 px cells every 145 px.
		height=(int)(PixelsHeight/13.5);
		int alturaFila=(int)(PixelsHeight/13.2);
		
		int tamCerradura= (int)(PixelsHeight/14.5);
		
		// Non-premium screens under 800 px high shrink cells and locks by 5%, presumably to leave
		// room for the banner.
		if(!Premium.getPremium()){
			if(PixelsHeight < 800){
				height=(int)(height* 0.95);
				alturaFila=(int)(alturaFila* 0.95);
				tamCerradura=(int)(tamCerradura* 0.95);
			}
		}
		for (int rows = 0; rows < 8; rows++) {
		
			params = new RelativeLayout.LayoutParams(width, height);
			
			for (int i = 0; i < numDigit; i++) {
				final TextView tv = new TextView(this);
				tv.setGravity(Gravity.CENTER);

				String nombre;
				// The cell id is the row number followed by the column number, both starting at 1.
				// Row 3, column 5 becomes 35, and the locks anchor to these ids.
				nombre=String.valueOf(rows+1)+String.valueOf(i+1);
				if(rows != 0){
					tv.setEnabled(false);
					tv.setBackgroundResource(R.drawable.cuadrado_bloqueado);
				}
				else{
					tv.setBackgroundResource(R.drawable.cuadrado);
					tv.setText("-");
				}

				tv.setTypeface(face);
				tv.setPaintFlags(tv.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);
				tv.setTextColor(Color.parseColor("#424242"));
				tv.setId(Integer.valueOf(nombre));
				
				
				if(getScreenInches() > 6.5){
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				}else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH ) || (PixelsWidth < 1000 && metrics.densityDpi >DisplayMetrics.DENSITY_400)){
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
				else if(PixelsHeight < 800){
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				}else{
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				}

				// The tag holds the cell's value and the text mirrors it. A new cell starts at
				// "-", which never matches a secret digit.
				tv.setTag("-");
				
			
				// Cells are placed by left and top margins alone, column times width and row times
				// row spacing.
				params.setMargins(width * i, alturaFila * rows, 0, 0);
				tv.setLayoutParams(params);

				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						
						// Each tap cycles the value "-", 1, 2, and so on up to 9, then back to
						// "-".
						if(tv.getTag().equals("-")){
							tv.setTag("1");
							tv.setText("1");	
						}
						else if(tv.getTag().equals("9")){
							tv.setTag("-");
							tv.setText("-");
						}
						else{
					
							int temp= Integer.valueOf((String)tv.getTag()) + 1;
							tv.setTag(String.valueOf(temp));
							tv.setText(String.valueOf(temp));
						}
					}
				});

				listaCuadradosNumerosPanel.add(tv);
				rlPanelDeJuego.addView(tv);
				// Every cell needs its own LayoutParams. Reusing one object would give all the
				// cells the margins set last.
				params = new RelativeLayout.LayoutParams(width, height);

			}
			// Locks after the first row start hidden and disabled until desbloquear reveals them.
			final ImageView iv = new ImageView(this);
			if(rows != 0){
				iv.setImageResource(R.drawable.cerradura);
				iv.setEnabled(false);
				iv.setVisibility(View.INVISIBLE);
			}
			else{
				iv.setImageResource(R.drawable.cerradura);
			}
			
			// The lock id, 1 to 8, is also passed to createCirculo as the row that selects its
			// circle layout.
			iv.setId(rows+1);
			params = new RelativeLayout.LayoutParams(tamCerradura,tamCerradura);
			// The lock aligns to the row's last cell: row 2 with 5 digits anchors to id 25.
			String numNombre = String.valueOf(rows+1) + String.valueOf(numDigit);
			params.addRule(RelativeLayout.ALIGN_BOTTOM,Integer.valueOf(numNombre));
			params.addRule(RelativeLayout.RIGHT_OF,Integer.valueOf(numNombre));
			params.setMargins((int)(PixelsWidth/21), 0, 0, 0);
			iv.setLayoutParams(params);
			
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row is checked at tap time, using the digits currently shown in it.
					String filaCorrecta= comprobarFila(numFilaActual);
					int solucion =Integer.valueOf(String.valueOf(filaCorrecta.charAt(0)));
					int semicorrectos =Integer.valueOf(String.valueOf(filaCorrecta.charAt(1)));

					// A fresh Animation is loaded for each tap, so every lock runs its own
					// animation.
					animCerradura = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_cerradura);
					iv.startAnimation(animCerradura);

					
					if(solucion==numDigit){
						completado= true;
						finalizar();
					}
					else{

						if(Sonido){
							MediaPlayer mPlayer2;
							mPlayer2 = MediaPlayer.create(AnalisCSecretoActivity.this, R.raw.caj_fuerte);
							if (mPlayer2 != null)
							{
								mPlayer2.start();
								mPlayer2.setOnCompletionListener(new OnCompletionListener()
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
						
						// The checked row's cells are disabled after the row index advances, at
						// index (numFilaActual-1)*numDigit.
						numFilaActual++;
						for(int i =0; i< numDigit; i++){
							TextView panel =listaCuadradosNumerosPanel.get(((numFilaActual-1)*numDigit)+i);
							panel.setEnabled(false);
						}
						// The eighth wrong row moves the index to 8, so there is no next row and
						// the game is lost.
						if(numFilaActual>7){
							completado=false;
							finalizar();		
						}else{
								desbloquear();
							
						}
					}
					// The lock is disabled so the same row cannot be checked again.
					iv.setEnabled(false);

					// Circles are drawn for every checked row, including the row that ends the
					// game.
					createCirculo(solucion,semicorrectos,iv.getId());
					
				}
			});

			listaCerraduras.add(iv);
			rlPanelDeJuego.addView(iv);

		}
		
		RelativeLayout.LayoutParams params2;
		params2= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams plC= (RelativeLayout.LayoutParams)rlCirculos.getLayoutParams();

		// The circle column is shifted by difficulty, a seventh, a tenth or a twentieth of the
		// width, because grid width changes with the digit count.
		if(Dificultad ==1)
			plC.setMargins(PixelsWidth/7, 0, 0, 0);
		
		if(Dificultad ==2)
			plC.setMargins(PixelsWidth/10, 0, 0, 0);
		
		if(Dificultad ==3)
			plC.setMargins(PixelsWidth/20, 0, 0, 0);
		
		rlCirculos.setLayoutParams(plC);
		
	}
	
	/**
	 * Enables the lock and the cells of the row at numFilaActual, and resets their text to "-",
	 * whose tag was set when the row was built.
	 */
	private void desbloquear(){
		ImageView candado =listaCerraduras.get(numFilaActual);
		candado.setEnabled(true);
		candado.setVisibility(View.VISIBLE);
		for(int i =0; i< numDigit; i++){
			TextView panel =listaCuadradosNumerosPanel.get((numFilaActual*numDigit)+i);
			panel.setEnabled(true);
			panel.setBackgroundResource(R.drawable.cuadrado);
			panel.setText("-");
		}
	}
	
	// returns "<digits in place><digits present elsewhere>"
	private String comprobarFila(int fila){

		
		// listaCont remembers digits already counted, so a digit present elsewhere is counted
		// once. If that digit is later found in place, its earlier count is taken back. With
		// secret 1234, guess 2234 gives "30": the first 2 counts as elsewhere, then the second 2
		// is in place and cancels it.
		List<String> listaCont = new ArrayList<String>();
		int acierto=0;
		int algoAcierto=0;
		
		for(int i =0; i< numDigit; i++){
			TextView panel =listaCuadradosNumerosPanel.get((fila*numDigit)+i);
			// Secret digits are distinct, so an in-place match is unique to its position.
			if(panel.getText().toString().equals(numSecreto.get(i))){
				acierto++;
				if(listaCont.contains(panel.getText().toString())){
					algoAcierto--;
				}
				else
					listaCont.add(panel.getText().toString());
			}
			else if(numSecreto.contains(panel.getText().toString())){
						// A digit present elsewhere counts only on its first appearance in the
						// row.
						if(!listaCont.contains(panel.getText().toString())){
							algoAcierto++;
							listaCont.add(panel.getText().toString());
						}
			}
		}
	
		return String.valueOf(acierto) + String.valueOf(algoAcierto);
	}
	
	/**
	 * Empties all eight circle rows so createCirculo starts clean after a new game.
	 */
	private void borrarCirculos(){
		LinearLayout llc1=(LinearLayout)findViewById(R.id.llCirc1);
		LinearLayout llc2=(LinearLayout)findViewById(R.id.llCirc2);
		LinearLayout llc3=(LinearLayout)findViewById(R.id.llCirc3);
		LinearLayout llc4=(LinearLayout)findViewById(R.id.llCirc4);
		LinearLayout llc5=(LinearLayout)findViewById(R.id.llCirc5);
		LinearLayout llc6=(LinearLayout)findViewById(R.id.llCirc6);
		LinearLayout llc7=(LinearLayout)findViewById(R.id.llCirc7);
		LinearLayout llc8=(LinearLayout)findViewById(R.id.llCirc8);
		llc1.removeAllViews();
		llc2.removeAllViews();
		llc3.removeAllViews();
		llc4.removeAllViews();
		llc5.removeAllViews();
		llc6.removeAllViews();
		llc7.removeAllViews();
		llc8.removeAllViews();
	}
	
	/**
	 * Draws numDigit circles for one row: bien green ones first, then semicorrectos orange ones,
	 * then gray for the rest. A 5-digit row scored "21" shows 2 green, 1 orange and 2 gray.
	 */
	private void createCirculo(int bien, int semicorrectos, int fila){

		
		// Sizes come from the screen width. At 1080 px, each bitmap is 54×72 with a circle of
		// radius 25 centred at (25,38).
		int canvasCentro=getPixelsWidth();
		LinearLayout ll = null;
		if(fila==1){
			ll=(LinearLayout)findViewById(R.id.llCirc1);
		}
		if(fila==2){
			ll=(LinearLayout)findViewById(R.id.llCirc2);
		}
		if(fila==3){
			ll=(LinearLayout)findViewById(R.id.llCirc3);
		}
		if(fila==4){
			ll=(LinearLayout)findViewById(R.id.llCirc4);
		}
		if(fila==5){
			ll=(LinearLayout)findViewById(R.id.llCirc5);
		}
		if(fila==6){
			ll=(LinearLayout)findViewById(R.id.llCirc6);
		}
		if(fila==7){
			ll=(LinearLayout)findViewById(R.id.llCirc7);
		}
		if(fila==8){
			ll=(LinearLayout)findViewById(R.id.llCirc8);
		}
	
		// Counts the green and orange circles so the gray loop fills only the remainder.
		int bienPonerCirculos=0;
		
		for(int i=0; i<bien; i++){
			bienPonerCirculos++;
			Bitmap bitmap = Bitmap.createBitmap(canvasCentro/20,(int)(canvasCentro/15), Bitmap.Config.ARGB_8888);
			Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
			Canvas canvas = new Canvas(mutableBitmap);
			Paint paint = null;
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Style.FILL);
			paint.setShader(new RadialGradient(canvasCentro/40, (int)(canvasCentro/30), canvasCentro/45, Color.rgb(160,255,160), Color.rgb(2, 152, 16), Shader.TileMode.MIRROR));
			canvas.drawCircle(canvasCentro/42, (int)(canvasCentro/28), canvasCentro/42, paint);
			
			// Circle ids are the kind (1 green, 2 orange, 3 gray), then the row, then the index
			// from 1. The second green circle of row 4 is 142.
			String vt=String.valueOf(fila)+ String.valueOf(i+1);
			String vt2="1"+vt;
			ImageView imView2= (ImageView)findViewById(Integer.valueOf(vt2));
			
			// A circle view already holding this id is reused, and only a new one is added to the
			// layout.
			boolean existeEnElLayout=true;
			if(imView2==null){
				imView2= new ImageView(this);
				imView2.setId(Integer.valueOf(vt2));
				existeEnElLayout=false;
			}

			RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			// The first circle gets a wider left margin. Later ones name the previous circle's id
			// in RIGHT_OF and use a narrow margin.
			if(i == 0){
				params.setMargins(canvasCentro/50, 0, 0, 0);
			}else{
				params.addRule(RelativeLayout.RIGHT_OF,Integer.valueOf("1"+ String.valueOf(fila)+String.valueOf(i)));
				params.setMargins(canvasCentro/110, 0, 0, 0);
			}
			
			imView2.setLayoutParams(params);
			imView2.setImageBitmap(mutableBitmap);

			if(!existeEnElLayout)
			ll.addView(imView2);
		}
		
		for(int i=0; i<semicorrectos; i++){
			bienPonerCirculos++;
			Bitmap bitmap = Bitmap.createBitmap(canvasCentro/20,(int)(canvasCentro/15), Bitmap.Config.ARGB_8888);
			Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
			Canvas canvas = new Canvas(mutableBitmap);
			Paint paint = null;
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Style.FILL);
			paint.setShader(new RadialGradient(canvasCentro/40, (int)(canvasCentro/30), canvasCentro/45, Color.rgb(254,226,172), Color.rgb(253, 167, 1), Shader.TileMode.MIRROR));
			canvas.drawCircle(canvasCentro/42, (int)(canvasCentro/28), canvasCentro/42, paint);
			
			String vt=String.valueOf(fila)+ String.valueOf(i+1);
			String vt2="2"+vt;
			ImageView imView2= (ImageView)findViewById(Integer.valueOf(vt2));
			
			Boolean existeEnElLayout =true;
			if(imView2==null){
				imView2= new ImageView(this);
				imView2.setId(Integer.valueOf(vt2));
				existeEnElLayout=false;
			}
			
			RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			if(i == 0){
				if(bien !=0){
					params.addRule(RelativeLayout.RIGHT_OF,Integer.valueOf("1"+ String.valueOf(fila)+String.valueOf(bien)));
					params.setMargins(canvasCentro/110, 0, 0, 0);
				}else{
					params.setMargins(canvasCentro/50, 0, 0, 0);
				}
			}else{ 
				params.addRule(RelativeLayout.RIGHT_OF,Integer.valueOf("2"+ String.valueOf(fila)+String.valueOf(i)));
				params.setMargins(canvasCentro/110, 0, 0, 0);
			}
			
			imView2.setLayoutParams(params);
			imView2.setImageBitmap(mutableBitmap);
			
			if(!existeEnElLayout)
			ll.addView(imView2);
		}

		
		// Gray circles fill the row up to numDigit.
		for(int i=0; i<(numDigit-bienPonerCirculos); i++){
			Bitmap bitmap = Bitmap.createBitmap(canvasCentro/20,(int)(canvasCentro/15), Bitmap.Config.ARGB_8888);
			Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
			Canvas canvas = new Canvas(mutableBitmap);
			Paint paint = null;
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Style.FILL);
			paint.setShader(new RadialGradient(canvasCentro/40, (int)(canvasCentro/30), canvasCentro/45, Color.WHITE, Color.GRAY, Shader.TileMode.MIRROR));
			canvas.drawCircle(canvasCentro/42, (int)(canvasCentro/28), canvasCentro/42, paint);
			
			
			String vt=String.valueOf(fila)+ String.valueOf(i+1);
			String vt2="3"+vt;
			ImageView imView2= (ImageView)findViewById(Integer.valueOf(vt2));
			
			if(imView2==null){
				imView2= new ImageView(this);
				imView2.setId(Integer.valueOf(vt2));
			}
			
			RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

			if(i == 0){
			
				if(bien !=0){
					params.addRule(RelativeLayout.RIGHT_OF,Integer.valueOf("1"+ String.valueOf(fila)+String.valueOf(bien)));
					params.setMargins(canvasCentro/110, 0, 0, 0);
				}else if(semicorrectos !=0){
					params.addRule(RelativeLayout.RIGHT_OF,Integer.valueOf("2"+ String.valueOf(fila)+String.valueOf(bien)));
					params.setMargins(canvasCentro/110, 0, 0, 0);
				}else{
					params.setMargins(canvasCentro/50, 0, 0, 0);
				}
			}
			else{
				params.addRule(RelativeLayout.RIGHT_OF,Integer.valueOf("3"+ String.valueOf(fila)+String.valueOf(i)));
				params.setMargins(canvasCentro/110, 0, 0, 0);
			}
			
			imView2.setLayoutParams(params);
			imView2.setImageBitmap(mutableBitmap);
			
				ll.addView(imView2);

		}
	}
	
	/**
	 * Recomputes the player's average grade over the difficulties that have a stored row. With
	 * true it inserts the notas row; otherwise it updates media_actual.
	 */
	public void ActualizarMediaJuego(boolean añadirNotas){
		
		double mediaFacil= 0;
		double mediaMedio= 0;
		double mediaDificil= 0;
		double mediaTot= 0;
		int contMedia=0;
		
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		Cursor c =db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador() +"' AND nom_juego='analis_csecreto_facil'", null);
		if(c.moveToFirst()){
			int juegos_jugados= Integer.valueOf(c.getString(0));
			double punt_tot= Double.valueOf(c.getString(1));
			
			// Each difficulty's average is the sum of its grades divided by its game count.
			mediaFacil= (punt_tot/(double)juegos_jugados);
			contMedia +=1;
		}
		c.close();
		
		c =db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador() +"' AND nom_juego='analis_csecreto_medio'", null);
		if(c.moveToFirst()){
			int juegos_jugados= Integer.valueOf(c.getString(0));
			double punt_tot= Double.valueOf(c.getString(1));
			
			mediaMedio= (punt_tot/(double)juegos_jugados);
			contMedia +=1;
		}
		c.close();

		c =db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador() +"' AND nom_juego='analis_csecreto_dificil'", null);
		if(c.moveToFirst()){
			int juegos_jugados= Integer.valueOf(c.getString(0));
			double punt_tot= Double.valueOf(c.getString(1));
			
			mediaDificil= (punt_tot/(double)juegos_jugados);
			contMedia +=1;
		}
		c.close();
		
		// The overall average divides only by the rows found. Easy at 6.0 and medium at 8.0 with
		// no hard row give 7.0.
		if(mediaFacil != 0 || mediaMedio != 0 || mediaDificil != 0){
			mediaTot=(mediaFacil+mediaMedio+mediaDificil)/(double)contMedia;
		}
		
		if(añadirNotas){
			db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES ('analis_csecreto','"+ mediaTot +"','"+ mediaTot + "','"+ puntuacionSubida +"','"+ Jugador.getId_jugador() +"')");
			db.close();
		}else{
			db.execSQL("UPDATE notas SET media_actual='"+mediaTot+ "',nota_subida='"+ puntuacionSubida +"' WHERE id_jugador='"+Jugador.getId_jugador()+ "' AND nom_juego='analis_csecreto'");
			db.close();
		}
		
	
	}
	
	/**
	 * Inserts one score row for the current player. The boolean is written as the text "true" or
	 * "false", which is the form recuperarPunt compares against.
	 */
	public void guardarPuntuacion(String nom_juego, String max_punt, int juegos_jug, double punt_tot, int puntos_tot_juego, boolean punt_subida)
	{
		
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"+
		"VALUES ('"+nom_juego+"','"+max_punt+"','"+juegos_jug+"','"+ punt_tot +"','"+puntos_tot_juego+"','"+punt_subida+"','"+Jugador.getId_jugador()+"')");
		db.close();
	}
		
	/**
	 * Updates this game's row for the current player. An empty max_punt leaves the stored best
	 * time as it is.
	 */
	public void ActualizarPuntuacion(String nom_juego, String max_punt, int juegos_jug, double punt_tot, int puntos_tot_juego, boolean punt_subida)
	{	
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		if(max_punt.equals("")){
			db.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos_jug+"',punt_total='"+ punt_tot + "',puntos_tot_juego='"+ puntos_tot_juego + "',punt_subida='"+punt_subida+"' WHERE id_jugador='"+Jugador.getId_jugador()+ "' AND nom_juego='"+nom_juego+"'");	
		}else{
			db.execSQL("UPDATE puntuaciones SET max_punt='"+ max_punt + "',juegos_jugados='"+juegos_jug+"',punt_total='"+ punt_tot + "',puntos_tot_juego='"+ puntos_tot_juego + "',punt_subida='"+ punt_subida + "' WHERE id_jugador='"+Jugador.getId_jugador()+ "' AND nom_juego='"+nom_juego+"'");	
		}
		db.close();
	}
	
	/**
	 * Loads this player's row for one difficulty and returns null when none exists. Columns 1 to 5
	 * are read by position, so the table's column order must stay as it is.
	 */
	private Juego recuperarPunt(String nom_juego){
		Juego juego= null;
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		

		Cursor c =db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador() +"' AND nom_juego='"+ nom_juego +"'", null);
		if(c.moveToFirst()){
			
			do{
				juego= new Juego();
				juego.setNom_juego(c.getString(1));
				juego.setMax_puntuacion(c.getString(2));
				juego.setJuegos_jugados(c.getInt(3));
				juego.setPunt_total(c.getDouble(4));
				juego.setPuntos_tot_juego(c.getInt(5));
				juego.setPunt_subida(c.getString(c.getColumnIndex("punt_subida")).equals("true")?true:false);
	
			}while(c.moveToNext());
		}
		c.close();
		
		db.close();
		return juego;
		
	}
	
	/**
	 * True when the player has a row in any of the three difficulties, practice rows included.
	 */
	private boolean JuegoJugado(){
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		
		Cursor c =db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador() +"' AND (nom_juego='analis_csecreto_facil' OR nom_juego='analis_csecreto_medio' OR nom_juego='analis_csecreto_dificil')", null);
		if(c.moveToFirst()){
			c.close();
			db.close();
			return true;
		}else{
			c.close();
			db.close();
			return false;
		}
	}
	
	/**
	 * Total games counted across the three difficulties. SUM gives null when there are no rows,
	 * which is read as 0.
	 */
	private int numJuegoJugado(){
		int SUM=0;
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		
		Cursor c =db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador() +"' AND (nom_juego='analis_csecreto_facil' OR nom_juego='analis_csecreto_medio' OR nom_juego='analis_csecreto_dificil')", null);
		if(c.moveToFirst()){
			SUM=c.getString(0)==null?0:Integer.valueOf(c.getString(0));	
		}

		db.close();
		c.close();
		return SUM;
	}
	
	/**
	 * The three difficulty handlers keep Dificultad and nom_juego in step. The choice only takes
	 * effect on the next startGame.
	 */
	public void checkedFacil(View view) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);

		Dificultad= 1;
		nom_juego= "analis_csecreto_facil";
	}
	public void checkedMedio(View view) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);

		Dificultad= 2;
		nom_juego= "analis_csecreto_medio";
	}
	public void checkedDificil(View view) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);

		Dificultad= 3;
		nom_juego= "analis_csecreto_dificil";
	}
	
	/**
	 * Animates a ProgressBar from one value to another by linear interpolation over the
	 * animation's time.
	 */
	public class ProgressBarAnimation extends Animation
	{
	    private ProgressBar progressBar;
	    private float from;
	    private float  to;

	    public ProgressBarAnimation(ProgressBar progressBar, float from, float to)
	    {
	        super();
	        this.progressBar = progressBar;
	        this.from = from;
	        this.to = to;
	    }

	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t)
	    {
	        super.applyTransformation(interpolatedTime, t);
	        // With from 1000 and to 0, a quarter of the way through gives 750.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }

	}
	


    /**
     * Decodes an image from the assets. It throws IOException both when the file cannot be opened
     * and when decoding returns null, prefixing the message either way.
     */
    public Bitmap readAssetsBitmap(String filename) throws IOException {

		try {
			final Options options = new Options();
			// inPurgeable lets older Android releases reclaim the decoded pixel memory.
			options.inPurgeable = true;

			final InputStream is = getAssets().open(filename);
			final Bitmap res;
			try {
				res = BitmapFactory.decodeStream(is, null, options);
			} finally {
				// The stream is closed even if decoding throws.
				is.close();
			}
			if (res != null)
				return res;

			throw new IOException("File cannot be opened: It's value is null");
		} catch (IOException e) {
			throw new IOException("File cannot be opened: " + e.getMessage());
		}
    }
    
	
	/**
	 * Converts dp to px using the display's physical xdpi over 160. At an xdpi of 320, 10 dp gives
	 * 20 px.
	 */
	public int dpToPx(int dp) {
		float dpi= getApplicationContext().getResources() .getDisplayMetrics().xdpi; 
		int res = Math.round(dp*(dpi/DisplayMetrics.DENSITY_DEFAULT));
	    return res;
	}
	
	/**
	 * Sizes the menu, timer, pause and result views from the screen size. Several size tiers pick
	 * the text sizes, and a later block overrides margins and button sizes on screens under 800 px
	 * high.
	 */
	private void resizeObjects(){
		ViewGroup.LayoutParams params = ((RelativeLayout)findViewById(R.id.rlComoJugar)).getLayoutParams();
		params.width=(int)(PixelsWidth * 0.9);
		
		TextView txtExplicJug= (TextView)findViewById(R.id.txtExplicJuego);
		txtExplicJug.setTypeface(face2);
		params = txtExplicJug.getLayoutParams();
		params.width=(int)(PixelsWidth * 0.75);

		TextView txtNomJuego= (TextView)findViewById(R.id.txtNomJuego);

		ImageView explicJ= (ImageView) findViewById(R.id.imgExplic);
		params = explicJ.getLayoutParams();
		params.width=(int)(PixelsWidth/1.6);
		params = explicJ.getLayoutParams();
		params.height=(int)(PixelsWidth/2.5);
				
		RelativeLayout.LayoutParams plW = (RelativeLayout.LayoutParams)rlWriter.getLayoutParams();
		plW.setMargins(0, (int)(PixelsHeight/6.5), 0,0);
		rlWriter.setLayoutParams(plW);
		
		params = rlCirculos.getLayoutParams();
		params.width=(int)(PixelsWidth * 0.7);
		
		params = rlBarraTiempo.getLayoutParams();
		params.width=(int)(PixelsWidth * 0.9);

		params = rlprimerpunt.getLayoutParams();
		params.width=(int)(PixelsWidth * 0.9);
		
		params = txtPuntos.getLayoutParams();
		params.width=(int)(PixelsWidth * 0.7);
		params = txtPuntos.getLayoutParams();
		params.height=(int)(PixelsHeight * 0.1);
		
		params = btnJugar.getLayoutParams();
		params.width=(int)((PixelsWidth/4)*2.1);
		btnJugar.getLayoutParams().height=(int)(PixelsWidth/6);

		btnPause.getLayoutParams().width=(int)(PixelsWidth/9);
		btnPause.getLayoutParams().height=(int)(PixelsWidth/9);

		params = rlPause.getLayoutParams();
		params.width=(int)(PixelsWidth * 0.7);
		rlPause.getLayoutParams().height=(int)(PixelsHeight/8);
		
	
		btnDifFacil.getLayoutParams().width=(int)(PixelsWidth/14);
		btnDifFacil.getLayoutParams().height=(int)(PixelsWidth/14);
		btnDifMedio.getLayoutParams().width=(int)(PixelsWidth/14);
		btnDifMedio.getLayoutParams().height=(int)(PixelsWidth/14);
		btnDifDificil.getLayoutParams().width=(int)(PixelsWidth/14);
		btnDifDificil.getLayoutParams().height=(int)(PixelsWidth/14);
		
		Button btnInfo= (Button)findViewById(R.id.btnInfo);
		btnInfo.getLayoutParams().width=(int)(PixelsWidth/12);
		btnInfo.getLayoutParams().height=(int)(PixelsWidth/12);
		
		RelativeLayout.LayoutParams plD =(RelativeLayout.LayoutParams) btnInfo.getLayoutParams();
		plD.setMargins(0, 0, (int)(PixelsWidth/12), 0);
		btnInfo.setLayoutParams(plD);
		
		progressBar1.getLayoutParams().height= (int)(PixelsHeight/28);
		progressBar2.getLayoutParams().height= (int)(PixelsHeight/28);
		progressBar3.getLayoutParams().height= (int)(PixelsHeight/28);
		progressBar4.getLayoutParams().height= (int)(PixelsHeight/28);
		
		plD =(RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
		plD.setMargins(0, (int)(PixelsHeight/50), 0, 0);
		rlprimerpunt.setLayoutParams(plD);
		
		if(PixelsHeight< 800){
			plD= (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
			plD.setMargins(0, (int)(PixelsHeight*0.005), 0, 0);
			rlElegirDificultad.setLayoutParams(plD);
		}else{
			plD= (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
			plD.setMargins(0, (int)(PixelsHeight*0.01), 0, 0);
			rlElegirDificultad.setLayoutParams(plD);
		}
		
		RelativeLayout.LayoutParams plTime = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
		RelativeLayout.LayoutParams plBar = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
		
		// The text-size tiers run in the same order as elsewhere. The first tier to match wins,
		// with one extra step for screens under 400 px high.
		if(inches > 6.5){
			plTime.setMargins(0, PixelsHeight/30, 0,0);
			plBar.setMargins(0, PixelsHeight/20, 0,0);
			
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30	);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30	);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			txtExplicJug.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21	);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21	);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21	);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21	);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28	);
			params = txtTiempo.getLayoutParams();
			params.width=(int)(PixelsWidth/4.5);
			txtTiempo.getLayoutParams().height=(int)(PixelsWidth/8);	

			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42	);
			resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26	);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31	);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33	);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42	);
			
		}else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi >DisplayMetrics.DENSITY_400)){
			RelativeLayout.LayoutParams plJugar = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
			
			plJugar.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(plJugar);
			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17	);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15	);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			txtExplicJug.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16	);
			txtTiempo.getLayoutParams().width=(int)(PixelsWidth/4);
			txtTiempo.getLayoutParams().height=(int)(PixelsWidth/7);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20	);
			resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}else if(PixelsHeight<800){
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24	);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17	);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17	);
			txtExplicJug.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17	);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23	);
			resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14	);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16	);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17	);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			if(PixelsHeight < 400){
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20	);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15	);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15	);
				txtExplicJug.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11	);
				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21	);
				resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
				txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
				dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
				txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
				puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
				txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
				nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
				txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13	);
				maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15	);
				txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15	);
				btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		}
		
		// This block runs after the tiers, so on screens under 800 px it replaces the button size
		// and the timer margins set above.
		if(PixelsHeight< 800){
			RelativeLayout.LayoutParams plJugar = (RelativeLayout.LayoutParams)btnJugar.getLayoutParams();
			
			plJugar.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(plJugar);
			
			btnJugar.getLayoutParams().width=(int)((PixelsWidth/4)*1.8);
			btnJugar.getLayoutParams().height=(int)(PixelsWidth/7);
			
			plTime.setMargins(0, PixelsHeight/45, 0,0);
			plBar.setMargins(0, PixelsHeight/30, 0,0);
			
			txtTiempo.getLayoutParams().width=(int)(PixelsWidth/4.5);
			txtTiempo.getLayoutParams().height=(int)(PixelsWidth/8);
			
			if(PixelsHeight < 400){
				plTime.setMargins(0, PixelsHeight/50, 0,0);
				plBar.setMargins(0, PixelsHeight/40, 0,0);
				
				explicJ.getLayoutParams().width=(int)(PixelsWidth/3);
				explicJ.getLayoutParams().height=(int)(PixelsWidth/3);
				
				
				RelativeLayout.LayoutParams plMargJuegoJug= (RelativeLayout.LayoutParams) txtExplicJug.getLayoutParams();
				plMargJuegoJug.setMargins(0, 0, 0,0);
				txtExplicJug.setLayoutParams(plMargJuegoJug);
				
				plJugar.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(plJugar);
			}
			
			
		}
		
		// plTime and plBar were edited in place and are applied here, once every branch has run.
		txtPuntos.setLayoutParams(plTime);
		rlBarraTiempo.setLayoutParams(plBar);
	}
	
	/**
	 * Writes not_actualiz as false. commit blocks until the preference is stored.
	 */
	private void actualizadoNotasFalse(){
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz", false);
		editor.commit();
	}
	
	/**
	 * Submits the time in milliseconds to the leaderboard for the current difficulty, then marks
	 * the score as uploaded.
	 */
	private void subirPuntuacionPlayGame(){
		if(Dificultad == 1){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_secret_code_easy), tiempoFinal);
		}else if(Dificultad == 2){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_secret_code_medium), tiempoFinal);
		}else{
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_secret_code_hard), tiempoFinal);
		}
		puntuacionSubida = true;
	}
	
	/**
	 * Sums the points of all this player's games, submits the total to the world ranking and
	 * unlocks the achievements it reaches.
	 */
	private void comprobarLogros(){
		int puntuacionTot = 0;
		SQLiteDatabase db = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD()).getWritableDatabase();
		
		Cursor c =db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+ Jugador.getId_jugador() +"'", null);
		if(c.moveToFirst()){
			puntuacionTot = c.getInt(0);
		}
		c.close();
		db.close();
		
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), puntuacionTot);
		
		// Each threshold is checked on its own, so a total of 600000 unlocks the first three.
		if(puntuacionTot >= 100000 ){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
		}
		if(puntuacionTot >= 250000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
		}
		if(puntuacionTot >= 500000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
		}
		if(puntuacionTot >= 1000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
		}
		if(puntuacionTot >= 2000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
		}
		
	}
	
	
	
	/**
	 * Reads the default display's current width in pixels on every call.
	 */
	private int getPixelsWidth(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	private int getPixelsHeight(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
	
	/**
	 * Estimates the diagonal in inches from the pixel size and the reported dpi. If a screen under
	 * 800 px wide comes out over 6 inches, it recomputes with densityDpi; 480×854 at an xdpi of 72
	 * gives 13.6, but at a densityDpi of 240 gives about 4.1.
	 */
	private double getScreenInches() 
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double screenInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2)+ Math.pow(dm.heightPixels / dm.ydpi, 2));
		if((dm.widthPixels < 800 && screenInches > 6.0))
			return Math.sqrt(Math.pow(dm.widthPixels / (double) dm.densityDpi, 2)+ Math.pow(dm.heightPixels / (double) dm.densityDpi, 2));
		return screenInches; 
	}

	/**
	 * Leaving stops the chronometer, updates the ad counter the same way finalizar does, and fades
	 * out.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
		txtTiempo.stop();
		if(! Premium.getPremium()){
			if(JuegosJugados.getVariable() ==2){
				
				new Handler().postDelayed(new Runnable() {
	        		  @Override
	        		  public void run() {
	        			  	mostrarAnuncioInterstitial();
	        				
	        				JuegosJugados juegosJ= new  JuegosJugados();
	        				juegosJ.setNumJuegos(0);	
	        				juegosJ.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados() + 1);
	        			  }
	        		}, 50);	 
			}
			else{

				int i = JuegosJugados.getVariable();
			
				JuegosJugados juegosJ= new  JuegosJugados();
				juegosJ.setNumJuegos(i + 1);
			}
		}

		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // This records when the activity left so the resume path can subtract that span. A game
	    // still running is marked paused so onResume shows the pause screen. A manual pause keeps
	    // its own timestamp.
	    if(!pausado)
	    	lastPause=SystemClock.elapsedRealtime();
		txtTiempo.stop();

		if(!finalizado && !txtCom_jugar.isShown())
			pausado= true;
		
		// The music pauses with the activity. onResume restarts it only when no game is paused.
		if (mServ != null)
			mServ.pause();
	    
	  }
	/**
	 * A game paused by onPause shows the pause screen instead of the grid, so continuarJugando can
	 * restart the chronometer with the right base.
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    if(pausado){
	    	btnPause.setClickable(false);
			RelativeLayout rlPause =(RelativeLayout)findViewById(R.id.PantallaPause);
			rlPause.setVisibility(View.VISIBLE);
			rlPanelDeJuego.setVisibility(View.GONE);
	    }
	    
	    if(!pausado && prefs.getBoolean("Cancion", true)){
	        if (mServ != null)
				mServ.start();
	    }
	}
	
	
	
	
	/**
	 * Receives the service through its binder and starts the music as soon as the connection
	 * exists.
	 */
	public void onServiceConnected(ComponentName name, IBinder binder) {
        mServ = ((MusicService.ServiceBinder) binder).getService();
        mServ.start();
    }
	
	
	public void onServiceDisconnected(ComponentName name) {
        mServ = null;
    }
	
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running. The flag records the binding for
	 * doUnbindService.
	 */
	public void doBindService() {
        bindService(new Intent(this, MusicService.class), this,
                Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }
	
	public void doUnbindService() {
        if (mIsBound) {
            unbindService(this);
            mIsBound = false;
        }
    }
	
	/**
	 * Unbinds the music service so the connection does not outlive the activity.
	 */
	@Override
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
	 * The sign-in callbacks do nothing here; mostrarPuntuacionFinal calls isSignedIn directly
	 * instead.
	 */
	@Override
	public void onSignInFailed() {		
	}
	@Override
	public void onSignInSucceeded() {		
	}
}
