/*
 * Runs a number-pyramid puzzle: each game builds five pyramids in a row, where every cell equals
 * the sum of the two cells below it, hides some cells, and times the player while they fill the
 * blanks. startGame resets state and calls crearPiramide, which fills numPiramidInicial (shown
 * cells, with blanks as "") and numPiramidCompleta (the solution). It then calls crearPanel, which
 * lays the cells out as TextViews with row-column ids and adds the check button. The keypad calls
 * introNum on the selected cell and the check button calls comprobarPiramide; after the fifth
 * correct pyramid, finalizar stops the Chronometer and mostrarPuntuacionFinal scores the time and
 * writes totals to the SQLite "Puntuaciones" database. pausar, continuarJugando, onPause and
 * onResume share pause state through pausado, lastPause and the chronometer base, and background
 * music comes from a bound MusicService.
 */
package evdavik.brain.training;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Acts as its own ServiceConnection, so doBindService can pass this to bindService and receive the
 * MusicService binder in onServiceConnected.
 */
public class AnalisPiramideActivity extends BaseGameActivity implements
		ServiceConnection {
   
	/**
	 * Animation that drives a ProgressBar's integer progress linearly between two values instead
	 * of transforming the view; mostrarPuntuacionFinal starts one per result bar with a 1500 ms
	 * duration.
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
	        // Linear interpolation: with from 1000 and to 667, an interpolatedTime of 0.5 gives
	        // 833.5, which the cast below truncates to 833.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }

	}
	
	private SharedPreferences prefs;
	/**
	 * Vibracion and Sonido are read once in onCreate from preferences. finalizado becomes true in
	 * finalizar and false again in startGame, and it gates both the interstitial reload in
	 * startGame and the auto-pause in onPause.
	 */
	private boolean Vibracion, Sonido, finalizado;
	private Button btnJugar, btnPause, btnContinuarJugando, btnCheck,
			btnDifFacil, btnDifMedio, btnDifDificil;
	private Chronometer txtTiempo;
	private TextView txtNota, txtMaxPunt, txtResultado, txtDificultad,
			txtPuntosTot, txtPuntos, txtCom_jugar, txtFacil, txtMedio,txtDificil;
	private RelativeLayout rlJuegoFinalizado, rlPause, rlBarraTiempo,
			rlprimerpunt, rlBotonesCalcu, rlPanelDeJuego, rlElegirDificultad;
	private ScrollView scrollComoJugar;
	/**
	 * tvSelected is the blank cell that keypad input goes to; it is null before any cell is tapped
	 * and after each panel rebuild. tvNumPiramide shows the n/5 progress label and is recreated
	 * with each panel.
	 */
	private TextView puntos, maxPunt, nota, resultado, dificultad, tvSelected,
			tvNumPiramide;
	private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
	private AdView adView;
	private InterstitialAd interstitial;
	private DisplayMetrics metrics;
	private Animation animIn;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private Typeface face, face2;
	/**
	 * Set by pausar, or by onPause during an active game; onResume uses it to reopen the pause
	 * screen instead of the board.
	 */
	private boolean pausado = false;
	/**
	 * Both values are in elapsedRealtime milliseconds. lastPause is when the clock last stopped,
	 * and continuarJugando uses it to shift the chronometer base. tiempoFinal is the game's
	 * elapsed time, set in finalizar and used for points, display, the stored best time and the
	 * leaderboard.
	 */
	private long lastPause = 0, tiempoFinal = 0;
	/**
	 * Set true only when the fifth pyramid is solved; mostrarPuntuacionFinal reads it to choose
	 * the result text and to decide whether a time may become a record.
	 */
	private boolean completado = false;
	/**
	 * Screen size in raw pixels from the default display, fetched once in onCreate; nearly all
	 * layout sizes and text-size thresholds below derive from these values and from inches.
	 */
	private int PixelsWidth, PixelsHeight;
	private double inches;
	private MusicService mServ;
	/**
	 * Dificultad is 1, 2 or 3 and maps to 5, 6 or 7 pyramid rows in crearPanel, comprobarPiramide
	 * and crearPiramide. numPiramide counts the current pyramid from 1 to 5. numVacios counts the
	 * blank cells still to fill and must reach 0 before the check button is enabled.
	 */
	private int Dificultad=1, numPiramide,numVacios;

	/**
	 * Database key for the current difficulty's score row; onCreate and each checked* handler keep
	 * it in step with Dificultad.
	 */
	private String nom_juego = "analis_piramide_facil";
	/**
	 * Value written to the punt_subida and nota_subida columns; subirPuntuacionPlayGame sets it
	 * and mostrarPuntuacionFinal resets it at its end.
	 */
	private boolean puntuacionSubida = false;
	/**
	 * numPiramidInicial and numPiramidCompleta are parallel lists in top-first order (apex at
	 * index 0, then each row left to right) holding the shown cells and the solution.
	 * modelosPiramides is the shuffled list of blank-pattern numbers, drawn once per game.
	 */
	ArrayList<String> numPiramidInicial,numPiramidCompleta,modelosPiramides;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analis_piramide);

        // Preferences are kept in prefs for the later reads of Cancion and personalizedAds.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Desactivar el inicio de sesión automático si el usuario no usa Google Play
        if (prefs.getBoolean("Google_play", false) == false) {
            getGameHelper().setMaxAutoSignInAttempts(0);
        }

        Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);
		// Typefaces are loaded from assets once and reused for every view, including the cells
		// that crearPanel builds later.
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		
		// Shared fade-in animation, started on the results panel and on the how-to-play scroll
		// when a game ends.
		animIn = AnimationUtils.loadAnimation(this.getApplicationContext(),
				R.anim.fade_in);

		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		txtFacil = (TextView) findViewById(R.id.txtFacil);
		txtFacil.setTypeface(face2);
		txtMedio = (TextView) findViewById(R.id.txtMedio);
		txtMedio.setTypeface(face2);
		txtDificil = (TextView) findViewById(R.id.txtDificil);
		txtDificil.setTypeface(face2);
		btnDifFacil = (Button) findViewById(R.id.btnDifFacil);
		btnDifMedio = (Button) findViewById(R.id.btnDifMedio);
		btnDifDificil = (Button) findViewById(R.id.btnDifDificil);
		rlElegirDificultad = (RelativeLayout) findViewById(R.id.rlElegirDificultad);
		// Screen measurements are taken before the layout code below and before resizeObjects and
		// crearPanel, all of which read them.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();
		metrics = getResources().getDisplayMetrics();
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		
		// With fewer than two recorded games across the three difficulties, the difficulty buttons
		// are made unclickable and the game is forced to medium (Dificultad 2, six rows).
		// mostrarPuntuacionFinal makes them clickable again when the summed count reaches 2.
		if (numJuegoJugado() < 2) {
			btnDifFacil.setClickable(false);
			btnDifMedio.setClickable(false);
			btnDifDificil.setClickable(false);
			txtFacil.setClickable(false);
			txtMedio.setClickable(false);
			txtDificil.setClickable(false);
			btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
			btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
			btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
			Dificultad = 2;
			nom_juego = "analis_piramide_medio";
			
			// On screens under 800 px tall, the game panel's margins are set to zero.
			if(PixelsHeight < 800){
				RelativeLayout.LayoutParams lpPanel = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
				lpPanel.setMargins(0, 0, 0, 0);
				rlPanelDeJuego.setLayoutParams(lpPanel);
		    }
		}

		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		txtTiempo = (Chronometer) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		// Converts 1 dp to pixels for the text shadow radius and offset, so the shadow scales with
		// density.
		float shadowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);
		
		btnPause = (Button) findViewById(R.id.btnPause);
		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		rlBotonesCalcu = (RelativeLayout) findViewById(R.id.rlBotonesCalcu);
		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK);
		resultado = (TextView) findViewById(R.id.resultado);
		resultado.setTypeface(face);
		txtResultado = (TextView) findViewById(R.id.txtResultado);
		txtResultado.setTypeface(face);
		dificultad = (TextView) findViewById(R.id.dificultad);
		dificultad.setTypeface(face);
		txtDificultad = (TextView) findViewById(R.id.txtDificultad);
		txtDificultad.setTypeface(face);
		puntos = (TextView) findViewById(R.id.puntos);
		puntos.setTypeface(face);
		txtPuntosTot = (TextView) findViewById(R.id.txtPuntosTot);
		txtPuntosTot.setTypeface(face);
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

		adView = (AdView) this.findViewById(R.id.ad_view);
		
		// The banner is hidden on screens under 350 px tall. Otherwise an ad is requested unless
		// Premium.getPremium() is true, and any exception from loading is ignored so setup
		// continues.
		if (PixelsHeight < 350){
			adView.setVisibility(View.GONE);
		} else{
			if(!Premium.getPremium()){
				try {
					cargarAnuncio();
				} catch (Exception e) {
				}
			}	
		}
		
		// resizeObjects uses every view field found above, so it must run after all the
		// findViewById calls.
		resizeObjects();
		cargarMusica();
		
		// The interstitial is only preloaded when the JuegosJugados counter is 2, the same value
		// at which finalizar and onBackPressed show it.
		if(!Premium.getPremium()){
			if(JuegosJugados.getVariable() == 2){
				try {
					AnuncioPantallaCompleta();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Builds the banner request. When the personalizedAds preference is "si", a plain request is
	 * sent; otherwise the AdMob network extras carry npa=1, which asks for non-personalized ads.
	 * An unset preference reads as "" and so takes the non-personalized path.
	 */
	private void cargarAnuncio(){
		adView = (AdView) this.findViewById(R.id.ad_view);

		AdRequest adRequest;
		if(prefs.getString("personalizedAds","").toString().equals("si")){
			adRequest = new AdRequest.Builder()
			.build();
		}else{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
			.addNetworkExtrasBundle(AdMobAdapter.class, extras)
			.build();
		}

		adView.loadAd(adRequest);
	}

	/**
	 * Creates and loads a new interstitial with the same personalization rule as cargarAnuncio;
	 * the ad is only shown later by mostrarAnuncioInterstitial, so loading starts well before the
	 * end of the game.
	 */
	private void AnuncioPantallaCompleta(){
		//Cargar intersticial
		interstitial = new InterstitialAd(AnalisPiramideActivity.this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));

		AdRequest adRequest;
		if(prefs.getString("personalizedAds","").toString().equals("si")){
			adRequest = new AdRequest.Builder()
			.build();
		}else{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
			.addNetworkExtrasBundle(AdMobAdapter.class, extras)
			.build();
		}

		interstitial.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial only if it has finished loading. If interstitial was never created,
	 * the NullPointerException from isLoaded is caught here and nothing is shown.
	 */
	private void mostrarAnuncioInterstitial(){
		try{
			if (interstitial.isLoaded()) {
				interstitial.show();
			}	
		}catch(Exception e){}
	}

	/**
	 * Starts the music service and binds to it when the Cancion preference is on (default true);
	 * playback begins in onServiceConnected.
	 */
	private void cargarMusica() {
		if (prefs.getBoolean("Cancion", true)) {
			startService(new Intent(AnalisPiramideActivity.this, MusicService.class));
			doBindService();
		}
	}

	/**
	 * Play-button handler that resets per-game state and builds the first pyramid. The
	 * interstitial is reloaded only on a replay (finalizado still true from the previous game)
	 * with the counter at 2, because onCreate already loaded one for the first game.
	 */
	public void startGame(View v) {
		if(finalizado == true && !Premium.getPremium()){
			if(JuegosJugados.getVariable() == 2){
				AnuncioPantallaCompleta();
			}
		}
		
		finalizado = false;
		// numPiramide must be 1 before crearPiramide runs, so that it reshuffles the blank
		// patterns for the new game.
		numPiramide = 1;
		btnPause.setClickable(true);
		// tiempoFinal and lastPause are zeroed so that no value from a previous game leaks into
		// the chronometer shift or the score.
		tiempoFinal = 0;
		lastPause=0;
		
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		txtCom_jugar.setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rlComoJugar))
				.setVisibility(View.GONE);

		if (PixelsHeight > 350)
			adView.setVisibility(View.VISIBLE);

		// The old cells are about to be removed, so the selection is cleared. removeAllViews runs
		// before crearPanel, which also keeps the row-column ids unique for findViewById in
		// comprobarPiramide.
		tvSelected = null;
		rlPanelDeJuego.removeAllViews();
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		// crearPiramide must run before crearPanel, which reads numPiramidInicial to fill the
		// cells.
		crearPiramide();
		crearPanel(Dificultad);
		// The chronometer base is set to now, so elapsed time counts from this tap;
		// continuarJugando later moves the base forward by each pause length.
		txtTiempo.setBase(SystemClock.elapsedRealtime());
		txtTiempo.start();
		rlBotonesCalcu.setVisibility(View.VISIBLE);
	}

	/**
	 * Lays out the pyramid as absolutely positioned TextViews in rlPanelDeJuego. Row i has i+1
	 * cells, each with an id built from its row and column digits; prefilled cells are disabled
	 * and blank ones are selectable. It also adds the check button and the n/5 label beside the
	 * top row and, last of all, the selection-border overlay.
	 */
	private void crearPanel(int dificultad) {
		int numRows;
		
		if (dificultad == 2)
			numRows = 6;
		else if (dificultad == 3)
			numRows = 7;
		else
			numRows = 5;

		// Cell width is the screen width split into numRows+1 parts. It is narrowed on screens
		// over 7 inches (numRows+3 parts) or on those with a height/width ratio under 1.55
		// (numRows+2), and x is a leftward shift applied to every cell. Example: a 1080x1920 phone
		// with 5 rows has ratio 1.78 and is not over 7 inches, so sellMeasure is 1080/6 = 180 and
		// x is 90.
		int sellMeasure = PixelsWidth / (numRows + 1);
		double ratio = (double)PixelsHeight/(double)PixelsWidth;
		int x;
		
		if(inches>7){
			sellMeasure = PixelsWidth / (numRows+3);
			x = (int)(sellMeasure*1.5);
		}else{
			if(ratio<1.55){
				sellMeasure = PixelsWidth / (numRows+2);
				x = sellMeasure;
			}
			else
				x = sellMeasure/2;
		}

		// Rows are 80% of the cell width high and stack with no gap, since each row's top margin
		// is i times this height.
		int alturaVertical = (int) (sellMeasure * 0.8);

		// ImageView que marca la casilla seleccionada
		final ImageView imSelec = new ImageView(this);
		// The overlay stays invisible until the first cell tap; it is added to the panel after
		// every cell so it draws on top of them.
		imSelec.setBackgroundResource(R.drawable.customshape_cuadrado_piramide_borde);
		imSelec.setVisibility(View.INVISIBLE);

		
		// verticalAxey walks numPiramidInicial in top-first order across all rows; cont is the
		// number of cells in the current row (1 for the apex).
		int verticalAxey =  0;
		int cont=1;
		
		for(int i = 0; i<numRows; i++){
			
			// Each cell needs its own LayoutParams. A fresh object is made here and again after
			// every addView, because the click handler later hands the cell's params to the
			// overlay.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sellMeasure,alturaVertical);

			for(int j = 0; j<cont; j++){

			    final TextView tv = new TextView(this);
				tv.setTextColor(Color.BLACK);
				
				// Cell text size depends on screen class and difficulty, with the smaller size
				// used for the six- and seven-row boards.
				if(inches>6.5){
					if(dificultad ==2 || dificultad==3){
			      		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,29);
			      	}else{
			      		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,34);
			      	}
			      }else if(PixelsHeight < 500){
			      	if(dificultad ==2 || dificultad==3){
			      		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
			      	}else{
			      		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
			      	}
			      }else if(PixelsHeight < 850){
			        if(dificultad ==2 || dificultad==3){
			      		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			      	}else{
			      		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
			      	}
			      }else{
			        if(dificultad ==2 || dificultad==3){
			      		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
			      	}else{
			      		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
			      	}
			      }
				
				tv.setTypeface(face);
				tv.setGravity(Gravity.CENTER);
				// el id de cada casilla es fila seguida de columna
				tv.setId(Integer.valueOf((i+1)+""+(j+1)));
				// For the row-column id set above, row 3 column 2 becomes 32. With at most 7 rows
				// both parts are single digits, so ids do not collide, and comprobarPiramide
				// rebuilds the same ids to find the cells.
				tv.setText(String.valueOf(numPiramidInicial.get(verticalAxey)));

				// Cells with an empty entry are the blanks to fill. Prefilled cells are disabled,
				// so they ignore taps and never become tvSelected.
				if(numPiramidInicial.get(verticalAxey).equals(""))
					tv.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_blanco);
				else{
					tv.setBackgroundResource(R.drawable.customshape_cuadrado_piramide_numinicial);
					tv.setEnabled(false);
				}
				
				// The left margin centers the row, then shifts it left by x. With width 1080,
				// sellMeasure 180 and x 90, the apex (cont 1) sits at (1080-180)/2-90 = 360, and
				// the first cell of the five-cell bottom row sits at (1080-900)/2-90 = 0.
				params.setMargins((j*sellMeasure + (PixelsWidth-cont*sellMeasure)/2) - x, i*alturaVertical, 0, 0);
				
				tv.setLayoutParams(params);
				
			    tv.setOnClickListener(new View.OnClickListener() {		    	   
		    	   public void onClick(View v) {

			    		  // Tapping a cell moves the selection from the previous cell to this one,
			    		  // so at most one cell is selected. The border overlay then takes the
			    		  // tapped cell's LayoutParams to land on the same spot.
			    		  if(!tv.isSelected()) {
			    		       if(tvSelected != null)
			    		    	   tvSelected.setSelected(false);
			    		       tv.setSelected(true);
			    		       tvSelected = tv;
			    		    
			    		   }

			    		imSelec.setVisibility(View.VISIBLE);
			    		imSelec.setLayoutParams(tv.getLayoutParams());
		    	   }
		    	  });

				rlPanelDeJuego.addView(tv);
				params = new RelativeLayout.LayoutParams(sellMeasure,alturaVertical);
				verticalAxey ++;
			}

			// The check button and progress label are created once per panel, after the apex row,
			// so each rebuild in the check handler makes a fresh, disabled button.
			if(i==0){
				btnCheck = new Button(this);
				RelativeLayout.LayoutParams lpCheck;
				
				if(inches>6.5){
					lpCheck = new RelativeLayout.LayoutParams(PixelsHeight/17,PixelsHeight/17);
				}else{
					lpCheck = new RelativeLayout.LayoutParams(PixelsWidth/9,PixelsWidth/9);
				}
				
				btnCheck.setBackgroundResource(R.drawable.check_piramide_gris);
				// The button starts disabled and grey; introNum enables it only when numVacios
				// reaches 0.
				btnCheck.setEnabled(false);

				lpCheck.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				btnCheck.setLayoutParams(lpCheck);

				btnCheck.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// On a correct pyramid the count advances. Past the fifth pyramid, the
						// game is marked complete and finalizar runs; otherwise the board is
						// cleared and the next pyramid is built at the same difficulty.
						if(comprobarPiramide()){
							numPiramide++;
							
							if(numPiramide > 5){
								completado = true;
								
								if(Sonido){
									// MediaPlayer.create may return null, hence the check; each
									// player stops and releases itself when playback completes.
									MediaPlayer correct = MediaPlayer.create(getApplicationContext(), R.raw.correct);

									if (correct != null) {							
										correct.start();

										correct.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(MediaPlayer mp) {
												mp.stop();
												mp.release();
											}
										});
									}
								}
								
								// The button is disabled during the one-second delay in finalizar,
								// during which the solved board stays on screen, so a further tap
								// cannot count a sixth pyramid.
								btnCheck.setEnabled(false);
								finalizar();
							}else{
								
								// Views are removed and the selection cleared before rebuilding,
								// so findViewById finds only the new cells.
								rlPanelDeJuego.removeAllViews();
								tvSelected = null;
								
								if(Sonido){
									MediaPlayer correct = MediaPlayer.create(getApplicationContext(), R.raw.correct);

									if (correct != null) {							
										correct.start();

										correct.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(MediaPlayer mp) {
												mp.stop();
												mp.release();
											}
										});
									}
								}
								
								tvNumPiramide.setText(String.valueOf(numPiramide)+"/5");
								// crearPiramide reads numPiramide, now between 2 and 5, to take
								// the matching entry from the shuffled pattern list.
								crearPiramide();
								crearPanel(Dificultad);	
							}
						}else{
							// A wrong check only gives feedback. comprobarPiramide has already
							// painted the mismatched cells with the error background, and the
							// player keeps editing.
							if(Sonido){
								MediaPlayer wrong = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

								if (wrong != null) {							
									wrong.start();

									wrong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										public void onCompletion(MediaPlayer mp) {
											mp.stop();
											mp.release();
										}
									});
								}
							}
							
							if(Vibracion){
								Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								// Vibrates for 200 ms when the Vibracion preference is on.
								vibrator.vibrate(200);
							}
						}					
					}
				});

				rlPanelDeJuego.addView(btnCheck);
				// The label sits in the top row at a left margin of (numRows-1) cell widths and
				// shows the current pyramid out of five.
				tvNumPiramide = new TextView(this);
				tvNumPiramide.setTypeface(face);
				tvNumPiramide.setTextColor(Color.parseColor("#000000"));
				
				if(inches>6.5){
					tvNumPiramide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				}else{
					// Smaller label text for screens that are short or narrow in pixels but high
					// in density; the same three-part test appears in resizeObjects and in the
					// dialog sizing.
					if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
						tvNumPiramide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					}else{
						if(PixelsHeight<500){
						tvNumPiramide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					    }else if(PixelsHeight<850)
					       tvNumPiramide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
					    else
						  tvNumPiramide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);	
					}
				}
				
				RelativeLayout.LayoutParams lpTextView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lpTextView.setMargins((numRows-1)*sellMeasure, 0, 0, 0);
				
				tvNumPiramide.setLayoutParams(lpTextView);
				tvNumPiramide.setText(String.valueOf(numPiramide)+"/5");
				
				rlPanelDeJuego.addView(tvNumPiramide);
			}

			cont++;
		}
		
	  // Added last so the selection border draws above every cell.
	  rlPanelDeJuego.addView(imSelec);
	 }
	
	/**
	 * Compares every cell's text with the solution in the same top-first order that crearPanel
	 * used, paints each mismatch with the error background, and returns true only when none
	 * differ. Cells are found by their row-column ids, so it must run while the current panel's
	 * views are attached. Prefilled cells match because their text was copied from the solution
	 * and they cannot be edited.
	 */
	private boolean comprobarPiramide(){
		int numRows, contErrores = 0, cont = 1, verticalAxey = 0;
		
		if (Dificultad == 2)
			numRows = 6;
		else if (Dificultad == 3)
			numRows = 7;
		else
			numRows = 5;
		
	    for(int i = 0; i<numRows; i++){
	    	for(int j = 0; j<cont; j++){
	    		final TextView tv = (TextView) findViewById(Integer.valueOf((i+1)+""+(j+1)));

                if(!tv.getText().toString().equals(numPiramidCompleta.get(verticalAxey))){
                	tv.setBackgroundResource(R.drawable.customshape_cuadrado_piramide_error);
                	contErrores++;
                }
    			
                verticalAxey++;
	    	}
	        	
	    	cont++;
	       }
	    
	    if(contErrores == 0)
	    	return true;
	    else
	    	return false;
	}

	/**
	 * Keypad handler: the Clear button empties the selected cell and digit buttons append to it,
	 * while numVacios tracks how many cells are still blank. The label is compared exactly, so the
	 * clear button's text must be "Clear".
	 */
	public void introNum(View v) {

		if (tvSelected != null) {
			Button b = (Button) v;
			if (b.getText().toString().equals("Clear")) {
				// Clearing a cell that is already blank changes nothing, so numVacios only rises
				// when text was removed; the check button is then disabled again.
				if (!tvSelected.getText().toString().equals("")) {
					tvSelected.setText("");
					numVacios ++;
					btnCheck.setBackgroundResource(R.drawable.check_piramide_gris);
					btnCheck.setEnabled(false);
				}  
			} else {
				// The first digit in a blank cell lowers numVacios by one; later digits in the
				// same cell do not.
				if (tvSelected.getText().toString().equals("")){
					numVacios --;
				}

				// A lone 0 is replaced by the next digit rather than kept as a leading zero.
				// Otherwise digits append up to three characters, which is enough for any cell:
				// with a seven-row base of values 1 to 5, the apex is at most 5 x 64 = 320.
				if (tvSelected.getText().toString().equals("0")) {
					tvSelected.setText(b.getText().toString());
				} else {
					if(tvSelected.getText().toString().length()<3)
						tvSelected.setText(tvSelected.getText().toString()+ b.getText().toString());
				}
			}

			// Resetting the background removes any error marking that comprobarPiramide left on
			// this cell.
			tvSelected.setBackgroundResource(R.drawable.customshape_cuadrado_puzzle_blanco);
		}
		
		// Checked even with no selection; once every blank holds text, the check button is enabled
		// and restyled.
		if (numVacios == 0){
			btnCheck.setBackgroundResource(R.drawable.custom_pressed_check_piramide);
			btnCheck.setEnabled(true);	
		}
	}
	
	/**
	 * Builds one random pyramid and the list of visible cells for the current difficulty and
	 * pyramid number. The base row gets random values from 1 to 5, each higher row holds pairwise
	 * sums of the row below, and the whole list is then reversed into top-first order for
	 * crearPanel and comprobarPiramide.
	 */
	private void crearPiramide() {
		numPiramidCompleta = new ArrayList<String>();
		numPiramidInicial = new ArrayList<String>();
		int numRows, a = 0, anterior = 0;
		
		if (Dificultad == 2)
			numRows = 6;
		else if (Dificultad == 3)
			numRows = 7;
		else
			numRows = 5;
		
		final Random r = new Random();
		
		//algoritmo que genera tabla primaria
		for(int i = 0; i<numRows; i++){
		    // nextInt(5) + 1 gives a value from 1 to 5 for each base cell.
		    int num = r.nextInt(6-1)+1;
		    numPiramidCompleta.add(String.valueOf(num));
		}
			
		// a is the length of the row being built, and anterior is the list index where the
		// previous row starts. For 5 rows, indices 0-4 are the base and 5-8 come from pairs of
		// 0-4; then anterior 5 gives 9-11, anterior 9 gives 12-13 and anterior 12 gives 14, for 15
		// cells in all.
		a=numRows-1;
		anterior = 0;
		
		for(int i = 0; i<numRows-1; i++){
			for(int j = 0; j<a; j++){
				if(i==0)
				 numPiramidCompleta.add(String.valueOf(Integer.valueOf(numPiramidCompleta.get(j))+Integer.valueOf(numPiramidCompleta.get(j+1)) ));
				else
				 numPiramidCompleta.add(String.valueOf(Integer.valueOf(numPiramidCompleta.get(j+anterior))+Integer.valueOf(numPiramidCompleta.get((j+1)+anterior)) ));	
			}
			
			if(anterior==0)
				anterior=numRows;
			else
				anterior=anterior+a+1;
			
			a--;
	    }
		
		// Reversing puts the apex first and every row in reverse order, and a reversed row still
		// has each cell equal to the sum of the two below it. Example: base 1,2,3,4,5 is stored as
		// 1,2,3,4,5,3,5,7,9,8,12,16,20,28,48 and becomes 48, 28,20, 16,12,8, 9,7,5,3, 5,4,3,2,1.
		for(int i = 0; i<numPiramidCompleta.size(); i++){
		    numPiramidInicial.add(numPiramidCompleta.get(numPiramidCompleta.size()-1-i));
		}
		
		// The solution becomes a separate copy of the top-first list, so blanking entries of
		// numPiramidInicial below leaves it intact.
		numPiramidCompleta = new ArrayList<String>();
		
		for(int i = 0; i<numPiramidInicial.size(); i++){
		    numPiramidCompleta.add(numPiramidInicial.get(i));
		}
		
		int modelo=0;
		
		// Each difficulty has nine blank patterns. The first pyramid of a game shuffles 0 to 8 and
		// takes position 0, and later pyramids take positions 1 to 4 of that order, so the five
		// pyramids of a game use five different patterns.
		if(numPiramide==1){
			
			//guardar modelos de tablas disponibles en este juego
			modelosPiramides = new ArrayList<String>();
		
			for(int i = 0; i<9; i++){
				modelosPiramides.add(String.valueOf(i));
			}
		
			Collections.shuffle(modelosPiramides);
			modelo = Integer.valueOf(modelosPiramides.get(0));
		}else{
			modelo = Integer.valueOf(modelosPiramides.get(numPiramide-1));
		}
		
		// Each pattern lists the top-first indices that stay visible, and every other cell is
		// blanked. For five rows the indices run from 0 to 14, for six from 0 to 20 and for seven
		// from 0 to 27.
		List<String> iniciales = null;
		
		if(Dificultad == 1){
			
			if(modelo == 0){
				
				iniciales = Arrays.asList("0","2","5","9","14");
				
			}else if(modelo == 1){
				iniciales = Arrays.asList("0","2","3","9","11","12");
				
			}else if(modelo == 2){
				iniciales = Arrays.asList("3","5","7","8","10","13");
				
			}else if(modelo == 3){
				iniciales = Arrays.asList("2","5","8","10","11","13");
				
			}else if(modelo == 4){
				iniciales = Arrays.asList("0","2","6","9","11","12");
				
			}else if(modelo == 5){
				iniciales = Arrays.asList("0","3","7","8","10","14");
				
			}else if(modelo == 6){
				iniciales = Arrays.asList("2","4","7","10","14");
				
			}else if(modelo == 7){
				iniciales = Arrays.asList("0","4","7","10","12","14");
				
			}else if(modelo == 8){
				iniciales = Arrays.asList("0","5","6","8","11","13");
			}
			
		}else if(Dificultad == 2){
			
			if(modelo == 0){
				
				iniciales = Arrays.asList("0","7","9","10","14","17","18");
				
			}else if(modelo == 1){
				iniciales = Arrays.asList("0","1","3","6","11","17");
				
			}else if(modelo == 2){
				iniciales = Arrays.asList("8","9","11","13","15","17","20");
				
			}else if(modelo == 3){
				iniciales = Arrays.asList("0","7","8","11","15","18");
				
			}else if(modelo == 4){
				iniciales = Arrays.asList("0","1","4","12","13","16");
				
			}else if(modelo == 5){
				iniciales = Arrays.asList("3","9","11","16","18","19");
				
			}else if(modelo == 6){
				iniciales = Arrays.asList("2","7","11","13","15","18");
				
			}else if(modelo == 7){
				iniciales = Arrays.asList("4","6","8","12","16","20");
				
			}else if(modelo == 8){
				iniciales = Arrays.asList("1","5","7","11","13","15");
			}
			
		}else if(Dificultad == 3){
			
			if(modelo == 0){
				
				iniciales = Arrays.asList("0","3","5","11","13","22","23","25");
				
			}else if(modelo == 1){
				iniciales = Arrays.asList("4","6","12","14","16","22","24","26");
				
			}else if(modelo == 2){
				iniciales = Arrays.asList("2","5","6","8","14","17","22","26");
				
			}else if(modelo == 3){
				iniciales = Arrays.asList("1","3","9","11","15","19","23","24");
				
			}else if(modelo == 4){
				iniciales = Arrays.asList("0","2","8","12","19","22","24");
				
			}else if(modelo == 5){
				iniciales = Arrays.asList("1","7","10","17","18","21","27");
				
			}else if(modelo == 6){
				iniciales = Arrays.asList("2","11","13","15","18","23","26");
				
			}else if(modelo == 7){
				iniciales = Arrays.asList("0","4","7","10","13","20","24");
				
			}else if(modelo == 8){
				iniciales = Arrays.asList("2","3","8","11","16","18","27");
			}
		}
		
		// numVacios starts as the number of hidden cells, for example 15 - 5 = 10 for an easy
		// pattern with five visible cells.
		numVacios = numPiramidCompleta.size()-iniciales.size();
		
		for(int i = 0; i<numPiramidCompleta.size(); i++){
			// Indices are compared as strings because the pattern lists hold strings.
			if(!iniciales.contains(String.valueOf(i))){
				numPiramidInicial.set(i, "");
			}
		}
	}

	/**
	 * Pause handler: hides the board and keypad behind the pause screen, stops the clock, records
	 * the stop time in lastPause for continuarJugando, and pauses the music if the service is
	 * bound.
	 */
	public void pausar(View v) {
		pausado = true;
		btnPause.setClickable(false);
		((RelativeLayout) findViewById(R.id.PantallaPause))
				.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		lastPause = SystemClock.elapsedRealtime();
		rlBotonesCalcu.setVisibility(View.GONE);
		txtTiempo.stop();
		
		if (mServ != null)
				mServ.pause();
	}

	/**
	 * Leaves the pause screen and restarts the clock without counting the paused time.
	 */
	public void continuarJugando(View v) {
		pausado = false;
		btnPause.setClickable(true);
		((RelativeLayout) findViewById(R.id.PantallaPause))
				.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		// The base moves forward by the pause length. With base 1000 ms, a pause at 5000 and a
		// resume at 8000, the new base is 4000, so the displayed elapsed time is again 4000 ms.
		txtTiempo.setBase((txtTiempo.getBase() + SystemClock.elapsedRealtime()) - lastPause);
		txtTiempo.start();
		rlBotonesCalcu.setVisibility(View.VISIBLE);
     
		// Music resumes only if the Cancion preference is on and the service is bound.
		if(prefs.getBoolean("Cancion", true)){
			if (mServ != null)
					mServ.start();
		}
	}

	/**
	 * Ends a completed game. It freezes tiempoFinal as the elapsed chronometer time, then after
	 * one second hides the board, acts on the JuegosJugados ad counter and shows the results.
	 */
	private void finalizar(){
		finalizado = true;
		btnPause.setClickable(false);
		// Computed from the same base the chronometer displays, so pauses already excluded by
		// continuarJugando are excluded here too.
		tiempoFinal = (SystemClock.elapsedRealtime())
				- txtTiempo.getBase();
		txtTiempo.stop();

		// The one-second delay keeps the solved board and the correct-answer sound in view before
		// the results replace them.
		final Handler handlerAd = new Handler();
		handlerAd.postDelayed(new Runnable() {
			public void run() {
				rlBarraTiempo.setVisibility(View.GONE);
				rlPanelDeJuego.setVisibility(View.GONE);
				rlBotonesCalcu.setVisibility(View.GONE);
				
				if(!Premium.getPremium()){
					// At counter value 2, the interstitial is shown 50 ms later, then
					// setNumJuegos(0) is called and setAnunciosMostrados gets one more than the
					// current count. Any other value is passed to setNumJuegos plus one.
					if(JuegosJugados.getVariable() == 2){
						final Handler handler3 = new Handler();
						handler3.postDelayed(new Runnable() {					
							public void run() {
								mostrarAnuncioInterstitial();
								JuegosJugados j = new JuegosJugados();
								j.setNumJuegos(0);
								j.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
							}
						}, 50);
					}else{
						int j = JuegosJugados.getVariable();
						JuegosJugados jj = new JuegosJugados();
						jj.setNumJuegos(j+1);
					}
				}
				
				// Exceptions from building the results are caught, so they do not escape the
				// delayed task.
				try {
					mostrarPuntuacionFinal();	
				} catch (Exception e) {
				}
				
			}
		}, 1000);
	}
	
	/**
	 * Shows the results panel and updates stored scores. Points are 5500 minus the elapsed whole
	 * seconds times 20, 10 or 5 for easy, medium or hard, and the grade is points/5000 x 10,
	 * capped at 10. The best time is kept per difficulty as milliseconds in max_punt, where lower
	 * is better; the first game overall only writes a juego_prueba row, while later games update
	 * the totals, the average in notas and, when signed in, Play Games data.
	 */
	private void mostrarPuntuacionFinal() {
		//ocultar el anuncio en pantallas pequeñas
		if (PixelsHeight < 400){
          	adView.setVisibility(View.GONE);
        }
		
		int puntos = 0, difPuntos = 0;
		double notaTotal = 0;

		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);

		if (Dificultad == 1) 
			difPuntos = 20; 	
		else if (Dificultad == 2)
			difPuntos = 10;
		else
			difPuntos = 5;
      
		// Example: medium with 120.4 s elapsed gives 5500 - 120 x 10 = 4300 points. Easy at 300 s
		// gives 5500 - 6000 = -500.
		puntos = 5500 - ((int)(tiempoFinal/1000)* difPuntos);
		
		// Minutes and whole seconds are used for display. seg_decimales is the time in seconds
		// with up to two decimals, and only the part after its last comma is reused.
		int minutes = (int)((tiempoFinal/1000)/60);
		int seconds = (int)((tiempoFinal/1000) - minutes*60);
		
		Double segundos = Double.valueOf(tiempoFinal) / Double.valueOf(1000);
		DecimalFormat df = new DecimalFormat("#.##");
		String seg_decimales = df.format(segundos);
		
		//si el tiempo es inferior a 1 minuto
  		if(minutes<1){
  			// The fraction is taken from the formatted text only if it contains a comma, as
  			// DecimalFormat produces in locales with a comma decimal separator; without one, ",00"
  			// is appended. Example: 75340 ms gives minutes 1, seconds 15 and "75,34", shown as
  			// 1:15,34; 75300 ms formats as "75,3" and shows 1:15,3.
  			if(seg_decimales.contains(","))
  				txtPuntos.setText(getString(R.string.tiempo) + " " + String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
        	else
            	txtPuntos.setText(getString(R.string.tiempo) + " " + String.valueOf(seconds) + ",00");
  		}else{
  			// Seconds under 10 get a leading zero after the minutes, for example 2:05.
  			if(seconds<10){
      			if(seg_decimales.contains(","))
      				txtPuntos.setText(getString(R.string.tiempo) + " " + String.valueOf(minutes) + ":0"+ String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
            	else
            		txtPuntos.setText(getString(R.string.tiempo) + " " + String.valueOf(minutes) + ":0"+ String.valueOf(seconds) + ",00");
      		}else{
      			if(seg_decimales.contains(","))
      				txtPuntos.setText(getString(R.string.tiempo) + " " + String.valueOf(minutes) + ":"+ String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
            	else
            		txtPuntos.setText(getString(R.string.tiempo) + " " + String.valueOf(minutes) + ":"+ String.valueOf(seconds) + ",00");
      		}
  		}

		// Each result bar animates from its maximum down to the maximum minus the value it
		// reports.
		if(completado){
			txtResultado.setText(getString(R.string.completado));
			progressBar1.setMax(1000);
			ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, 1000, 1000-1000);
			anim.setDuration(1500);
			progressBar1.startAnimation(anim);
			
		}else{
			txtResultado.setText(getString(R.string.fallido));
			progressBar1.setMax(1000);
			ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, 1000, 1000-0);
			anim.setDuration(1500);
			progressBar1.startAnimation(anim);
		}
		
		// The difficulty bar ends at 667, 334 or 0 of 1000 for easy, medium and hard.
		if (Dificultad == 1) {
			txtDificultad.setText(getString(R.string.facil));
			progressBar2.setMax(1000);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 1000-333);
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);
		} else if (Dificultad == 2) {
			txtDificultad.setText(getString(R.string.medio));
			progressBar2.setMax(1000);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 1000-666);
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);
		} else {
			txtDificultad.setText(getString(R.string.dificil));
			progressBar2.setMax(1000);
			ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 1000-1000);
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);
		}

		txtPuntosTot.setText(String.valueOf(puntos));
		
		// The points bar runs from 5000 to 5000 minus the points; for example, 4300 points ends at
		// 700.
		progressBar3.setMax(5000);
		ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 5000, 5000-puntos);
		anim3.setDuration(1500);
		progressBar3.startAnimation(anim3);
		
		// Example: 4300 points gives a grade of 8.6. 5500 points (zero seconds) would give 11,
		// hence the cap at 10.
		notaTotal = ((double) puntos / 5000.0) * 10;

		if (notaTotal >= 10) 
			notaTotal = 10;

		DecimalFormat df2 = new DecimalFormat("#.#");
		// The grade bar uses the grade rounded to a whole number: 8.6 rounds to 9, so the bar ends
		// at 1000 - 900 = 100.
		int val = (int) Math.round(notaTotal);
		txtNota.setText(df2.format(notaTotal));
		progressBar4.setMax(1000);
		ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000-(val*100));
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);
		
		// The how-to-play scroll is placed below the results panel and shown again, which brings
		// the play button back. On screens under 650 px tall, the margins are tightened.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
		lp.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		
		if(PixelsHeight < 650){
			RelativeLayout.LayoutParams lpElegirDificultad = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
			lpElegirDificultad.setMargins(0, 0, 0, 0);
			rlElegirDificultad.setLayoutParams(lpElegirDificultad);
			
			lp.setMargins(0, -12, 0, 0);
			
			RelativeLayout.LayoutParams lpTexto = (RelativeLayout.LayoutParams) maxPunt.getLayoutParams();
			lpTexto.setMargins(0, 3, 0, 0);
			maxPunt.setLayoutParams(lpTexto);
		}
		
		scrollComoJugar.setLayoutParams(lp);
		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);

		// Defaults for a difficulty with no stored row: a best time of "0" and zero prior points.
		String oldPuntosMax = "0";
		double oldPuntosTot = 0;

		// JuegoJugado checks the rows for all three difficulties, so only the very first game
		// recorded across them is a trial. That game inserts a row with zero games, zero grade and
		// zero points, and skips averages and Play Games updates.
		if (!JuegoJugado()) {
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			//primer juego en el que se juega, juego prueba
			guardarPuntuacion(nom_juego, oldPuntosMax, 0, 0,
					0, puntuacionSubida);
		} else {
			Juego J;
			J = recuperarPunt(nom_juego);
			
				// A record needs a completed game whose time either beats the stored milliseconds
				// or replaces a stored value of 0, which marks a row with no completed time yet.
				if (J != null) {
					//comprueba si el tiempo actual es menor que el máximo guardado
					if ((completado && Integer.valueOf(J.getMax_puntuacion()) > tiempoFinal)
							|| (completado && Integer.valueOf(J.getMax_puntuacion()) == 0)) {
						
						maxPunt.setText(getString(R.string.nuevo_record));
						maxPunt.setTextColor(Color.parseColor("#DBA901"));
						
						if(minutes<1){
				    	  if(seg_decimales.contains(","))
				    		  txtMaxPunt.setText(String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
				    	  else
				    		  txtMaxPunt.setText(String.valueOf(seconds) + ",00");
	  			     }else{
	  			    	if(seconds<10){
	  			    		if(seg_decimales.contains(","))
	  			    			txtMaxPunt.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
	  			    		else
	  			    			txtMaxPunt.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + ",00");
	  			    	}else{
	  			    		if(seg_decimales.contains(","))
	  			    			txtMaxPunt.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
	  			    		else
	  			    			txtMaxPunt.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + ",00");
	  			    	}
	  			     }
						
						txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
						// The record path writes the new best time and adds one game, this game's
						// grade and its points to the running totals.
						ActualizarPuntuacion(
								nom_juego,
								String.valueOf(tiempoFinal),
								J.getJuegos_jugados() + 1, J.getPunt_total() + notaTotal,
								puntos + J.getPuntos_tot_juego(), puntuacionSubida);						
					} else {
						maxPunt.setText(getString(R.string.mejor_tiempo));
						maxPunt.setTextColor(Color.parseColor("#52666b"));
						
						// The stored best time is formatted the same way as the current one; for
						// example, a stored "65200" gives min 1, sec 5 and "65,2", shown as
						// 1:05,2.
						int min = (Integer.valueOf(J.getMax_puntuacion())/1000)/60;
						int sec = (Integer.valueOf(J.getMax_puntuacion())/1000) - min*60;
						
						Double min_decimales = Double.valueOf(J.getMax_puntuacion()) / Double.valueOf(1000);
						String mn = df.format(min_decimales);
						
						// A stored "0" is shown as a plain 0.
						if(J.getMax_puntuacion().equals("0")){
							txtMaxPunt.setText("0");
			      		}else{
			      			if(min<1){
			      				if(mn.contains(","))
			      					txtMaxPunt.setText(String.valueOf(sec) + mn.substring(mn.lastIndexOf(",")));
			      				else
			      					txtMaxPunt.setText(String.valueOf(sec) + ",00");
			      			}else{
			     		    	if(sec<10){
			     		    		if(mn.contains(","))
			     		    			txtMaxPunt.setText(String.valueOf(min) + ":0" + String.valueOf(sec) + mn.substring(mn.lastIndexOf(",")));
			     		    		else
			     		    			txtMaxPunt.setText(String.valueOf(min) + ":0" + String.valueOf(sec) + ",00");
			     		    	}else{
			     		    		if(mn.contains(","))
			     		    			txtMaxPunt.setText(String.valueOf(min) + ":" + String.valueOf(sec) + mn.substring(mn.lastIndexOf(",")));
			     		    		else
			     		    			txtMaxPunt.setText(String.valueOf(min) + ":" + String.valueOf(sec) + ",00");
			     		    	}
			     		     }
			      		}
				          
						txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
						// An empty puntMax tells ActualizarPuntuacion to leave max_punt unchanged
						// while the totals still advance.
						ActualizarPuntuacion(
								nom_juego,
								"",
								J.getJuegos_jugados() + 1, J.getPunt_total() + notaTotal,
								puntos + J.getPuntos_tot_juego(), puntuacionSubida);				
					}
				} else {
					// With no row yet for this difficulty, one is inserted with one game played,
					// and the time is stored only if the game was completed.
					if (!completado) {
						maxPunt.setText(getString(R.string.mejor_tiempo));
						maxPunt.setTextColor(Color.parseColor("#52666b"));
						txtMaxPunt.setText("0");
						txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
						
						guardarPuntuacion(
								nom_juego,
								oldPuntosMax,
								1,
								notaTotal,
								puntos+ (int)oldPuntosTot, puntuacionSubida);
					} else {
						guardarPuntuacion(
								nom_juego,
								String.valueOf(tiempoFinal),
								1,
								notaTotal,
								puntos+ (int)oldPuntosTot, puntuacionSubida);
						maxPunt.setText(getString(R.string.nuevo_record));
						maxPunt.setTextColor(Color.parseColor("#DBA901"));
						if(minutes<1){
			    	  if(seg_decimales.contains(","))
			    		  txtMaxPunt.setText(String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
			    	  else
			    		  txtMaxPunt.setText(String.valueOf(seconds) + ",00");
					}else{
						if(seconds<10){
							if(seg_decimales.contains(","))
								txtMaxPunt.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
					    	else
					    		txtMaxPunt.setText(String.valueOf(minutes) + ":0" + String.valueOf(seconds) + ",00");
					    }else{
					        if(seg_decimales.contains(","))
						    	txtMaxPunt.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + seg_decimales.substring(seg_decimales.lastIndexOf(",")));
						    else
						        txtMaxPunt.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds) + ",00");
					      }
					    }
					
						txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
					}
				}
				
				// The summed game count decides the average. At exactly 2, the notas row is
				// inserted and the difficulty choice is unlocked with a dialog; above 2, the row
				// is updated; a count of 1 touches neither.
				int numJuegos_Jugados = numJuegoJugado();
				
				if(numJuegos_Jugados == 2){
					ActualizarMediaJuego(true);
					btnDifFacil.setClickable(true);
					btnDifMedio.setClickable(true);
					btnDifDificil.setClickable(true);
					txtFacil.setClickable(true);
					txtMedio.setClickable(true);
					txtDificil.setClickable(true);
					
					AlertDialog.Builder builder= new AlertDialog.Builder(AnalisPiramideActivity.this);
					builder.setTitle(getString(R.string.enhorabuena));
					builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic)));
					builder.setCancelable(false);
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					
					// On the same short-but-dense screens tested elsewhere, the dialog message
					// text is shrunk to 12 sp. The dialog is shown first, and only then is its
					// message view looked up.
					if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth()<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
						AlertDialog dialog = builder.create();
						dialog.show();
						dialog.getWindow().getAttributes();
						TextView textView = (TextView) dialog.findViewById(android.R.id.message);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
					}else{
						builder.create().show();
					}
					
				}else if(numJuegos_Jugados > 2)
						ActualizarMediaJuego(false);
				
				// Writes false to the not_actualiz preference after every non-trial game.
				actualizadoNotasFalse();

				// The leaderboard time is only sent for completed games, while the total-points
				// check runs on any non-trial game when signed in.
				if (isSignedIn()) {
					if(completado){
					    subirPuntuacionPlayGame();
					}
					
					comprobarLogros();
				} 
		}

		// Reset so that the next game's writes start from false again.
		puntuacionSubida = false;
	}
	
	/**
	 * Computes the average grade (punt_total / juegos_jugados) for each of the three difficulty
	 * rows that exist and averages those over the rows found. It then inserts (when nuevoRegistro
	 * is true) or updates the analis_piramide row in notas. Example: easy 17 over 2 games is 8.5
	 * and medium 9 over 1 game is 9; with no hard row the result is (8.5 + 9 + 0) / 2 = 8.75.
	 */
	public void ActualizarMediaJuego(boolean nuevoRegistro){
		SQLiteDatabase db;
		CrearBaseDeDatos BBDD_puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = BBDD_puntuaciones.getWritableDatabase();
		double media_lvl1 = 0, media_lvl2 = 0, media_lvl3 = 0, mediaTotal = 0, notaJuego = 0;
		int juegosJugados = 0;
		boolean notaSubida = false;
		String[] idJugador = new String[]{String.valueOf(Jugador.getId_jugador())};
		
		Cursor c1 = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_piramide_facil'", idJugador);

		if(c1.moveToFirst()){		
			juegosJugados++;
			media_lvl1 = Double.valueOf(c1.getString(1)) / Integer.valueOf(c1.getString(0));	
		}
		
		c1.close();
		
		Cursor c2 = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_piramide_medio'", idJugador);
				
		if(c2.moveToFirst()){
			juegosJugados++;
			media_lvl2 = Double.valueOf(c2.getString(1)) / Integer.valueOf(c2.getString(0));			
		}
		
		c2.close();
		
		Cursor c3 = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_piramide_dificil'", idJugador);
				
		if(c3.moveToFirst()){
			juegosJugados++;
			media_lvl3 = Double.valueOf(c3.getString(1)) / Integer.valueOf(c3.getString(0));			
		}
		
		
		c3.close();
		
		// If every average is 0, the total stays 0 and no division happens.
		if(media_lvl1!=0.0 || media_lvl2!=0.0 || media_lvl3!=0.0){
			mediaTotal = (media_lvl1 + media_lvl2 + media_lvl3) / juegosJugados;
		}
		
		notaJuego = mediaTotal;	
		notaSubida = puntuacionSubida;
		
		// On the first insert, the starting average and the current average get the same value;
		// later updates change only media_actual.
		if(nuevoRegistro){
			db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"+ 
					"VALUES ('analis_piramide',?,?,?,?)",
					new Object[]{String.valueOf(mediaTotal), String.valueOf(notaJuego), String.valueOf(notaSubida), String.valueOf(Jugador.getId_jugador())});
			
			db.close();
		}else{
			db.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego='analis_piramide'",
					new Object[]{String.valueOf(mediaTotal), String.valueOf(notaSubida), String.valueOf(Jugador.getId_jugador())});
			
			db.close();
		}
	}
	
	/**
	 * Inserts a new score row for the player. Every value is bound as a string, including the
	 * grade total and the flag, which is written as true or false.
	 */
	public void guardarPuntuacion(String nomJuego, String puntMax, int juegosJugados, double puntTotal, int punt_juego, boolean puntuacionSubida) {
		SQLiteDatabase db;
		CrearBaseDeDatos BBDD_puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = BBDD_puntuaciones.getWritableDatabase();
	    db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" + 
				   "VALUES (?,?,?,?,?,?,?)",
				   new Object[]{nomJuego, puntMax, String.valueOf(juegosJugados), String.valueOf(puntTotal), String.valueOf(punt_juego), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
	    
	    db.close();
	}
	
	/**
	 * Updates the player's row for nomJuego; an empty puntMax selects the statement that leaves
	 * max_punt as it was.
	 */
	public void ActualizarPuntuacion(String nomJuego, String puntMax, int juegosJugados, double puntTotal, int puntos_tot_juego, boolean puntuacionSubida) {
		SQLiteDatabase db;
		CrearBaseDeDatos BBDD_puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = BBDD_puntuaciones.getWritableDatabase();
		
		if(puntMax.equals("")){
		    db.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
		    		new Object[]{String.valueOf(juegosJugados), String.valueOf(puntTotal), String.valueOf(puntos_tot_juego), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador()), nomJuego});
		}else{
		    db.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
		    		new Object[]{puntMax, String.valueOf(juegosJugados), String.valueOf(puntTotal), String.valueOf(puntos_tot_juego), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador()), nomJuego});
		}
		
	    db.close();
	}
	
	/**
	 * Loads the player's row for nomJuego into a Juego, or returns null if there is none. Columns
	 * 1 to 5 are read by position, so after column 0 the puntuaciones order must be nom_juego,
	 * max_punt, juegos_jugados, punt_total, puntos_tot_juego. If several rows match, the last one
	 * read wins.
	 */
	private Juego recuperarPunt(String nomJuego) {
		SQLiteDatabase db;
		CrearBaseDeDatos BBDD_puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = BBDD_puntuaciones.getWritableDatabase();
		Juego j = null;
		Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
				new String[]{String.valueOf(Jugador.getId_jugador()), nomJuego});

		if (c.moveToFirst()) {
			do {
				j = new Juego();
				j.setNom_juego(c.getString(1));
				j.setMax_puntuacion(c.getString(2));
				j.setJuegos_jugados(c.getInt(3));
				j.setPunt_total(c.getDouble(4));
				j.setPuntos_tot_juego(c.getInt(5));
				// punt_subida is stored as text, so only the exact string "true" maps to true.
				j.setPunt_subida(c.getString(c.getColumnIndex("punt_subida")).equals("true") ? true : false);
			} while (c.moveToNext());
		}
		c.close();
		
		db.close();	
		return j;
	}

	/**
	 * Returns true if the player has any row for the three difficulties, including a trial row
	 * with zero games.
	 */
	private boolean JuegoJugado() {
		SQLiteDatabase db;
		CrearBaseDeDatos BBDD_puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = BBDD_puntuaciones.getWritableDatabase();

		Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND (nom_juego='analis_piramide_facil' OR nom_juego='analis_piramide_medio' OR nom_juego='analis_piramide_dificil')",
				new String[]{String.valueOf(Jugador.getId_jugador())});

		if (c.moveToFirst()) {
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
	 * Sums juegos_jugados across the three difficulty rows. SQL SUM over no rows yields null,
	 * which is kept as 0 here.
	 */
	private int numJuegoJugado(){
		SQLiteDatabase db;
		CrearBaseDeDatos BBDD_puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		db = BBDD_puntuaciones.getWritableDatabase();
		int juegos_jugados = 0;
		
		Cursor c = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND (nom_juego='analis_piramide_facil' OR nom_juego='analis_piramide_medio' OR nom_juego='analis_piramide_dificil')",
				new String[]{String.valueOf(Jugador.getId_jugador())});

		if (c.moveToFirst()) {
			if(c.getString(0)!=null)
				juegos_jugados = Integer.valueOf(c.getString(0));
		}
		c.close();
		
		db.close();
		return juegos_jugados;
	}

	/**
	 * Difficulty handlers: each one highlights its own button and sets Dificultad and nom_juego
	 * together, so the board size and the score row match.
	 */
	public void checkedFacil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);	
		Dificultad = 1;
		nom_juego = "analis_piramide_facil";
	}

	public void checkedMedio(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		Dificultad = 2;
		nom_juego = "analis_piramide_medio";
	}

	/**
	 * Hard: seven rows, scored under analis_piramide_dificil.
	 */
	public void checkedDificil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);	
		Dificultad = 3;
		nom_juego = "analis_piramide_dificil";
	}

	/**
	 * Sizes the static layout to the screen: widths as fractions of PixelsWidth, heights mostly
	 * from PixelsHeight, and text sizes by screen class (over 6.5 inches, the short-but-dense
	 * test, under 800 px or under 400 px). Later blocks override earlier ones, so the under-800 px
	 * block near the end wins over margins set before it.
	 */
	private void resizeObjects() {
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		ViewGroup.LayoutParams lpComoJugar = rlComoJugar.getLayoutParams();
		lpComoJugar.width = (int) (PixelsWidth * 0.9);
		
		TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		ViewGroup.LayoutParams lpExplicJuego = txtExplicJuego.getLayoutParams();
		lpExplicJuego.width = (int) (PixelsWidth * 0.75);
		
		TextView txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		
		ImageView imgExplic = (ImageView) findViewById(R.id.imgExplic);
		ViewGroup.LayoutParams lpimgExplic = imgExplic.getLayoutParams();
		lpimgExplic.width = (int) (PixelsWidth / 1.5);
		// The explanation image's height is a third of the screen width, which is half of the
		// image's own width.
		imgExplic.getLayoutParams().height = PixelsWidth / 3;
		
		ViewGroup.LayoutParams lprlBarraTiempo = rlBarraTiempo.getLayoutParams();
		lprlBarraTiempo.width = (int) (PixelsWidth * 0.9);
		
		ViewGroup.LayoutParams lprlprimerpunt = rlprimerpunt.getLayoutParams();
		lprlprimerpunt.width = (int) (PixelsWidth * 0.9);
		
		ViewGroup.LayoutParams lpTxtPuntos = txtPuntos.getLayoutParams();
		lpTxtPuntos.width = (int) (PixelsWidth * 0.75);
		
		// A second handle on the same LayoutParams as above, used to set its height to a tenth of
		// the screen height.
		ViewGroup.LayoutParams lpTxtPuntos2 = txtPuntos.getLayoutParams();
		lpTxtPuntos2.height = (int) (PixelsHeight * 0.1);
		
		
		ViewGroup.LayoutParams Jugarvg = btnJugar.getLayoutParams();
		// The play button's width is 2.1 quarters of the screen width; the under-800 px block
		// later narrows it to 1.8 quarters.
		Jugarvg.width = (int) ((PixelsWidth / 4) * 2.1);
		btnJugar.getLayoutParams().height = PixelsWidth / 6;
		
		btnPause.getLayoutParams().width = PixelsWidth / 9;
		btnPause.getLayoutParams().height = PixelsWidth / 9;
		
		ViewGroup.LayoutParams vgRlPause = rlPause.getLayoutParams();
		vgRlPause.width = (int) (PixelsWidth * 0.7);
		rlPause.getLayoutParams().height = PixelsHeight / 8;

		btnDifFacil.getLayoutParams().width = PixelsWidth / 14;
		btnDifFacil.getLayoutParams().height = PixelsWidth / 14;

		btnDifMedio.getLayoutParams().width = PixelsWidth / 14;
		btnDifMedio.getLayoutParams().height = PixelsWidth / 14;

		btnDifDificil.getLayoutParams().width = PixelsWidth / 14;
		btnDifDificil.getLayoutParams().height = PixelsWidth / 14;

		
		double ratio = (double)PixelsHeight/(double)PixelsWidth;
		
		// Sizes the keypad buttons btn1 to btn11, looked up by resource name; buttons 10 and 11
		// are half again as tall as the others. Example: with a ratio under 1.5 on a 1080 px wide
		// screen, the width is (int)583.2/4 = 145 and the height 145, while buttons 10 and 11 get
		// 145 x 3 / 2 = 217.
		for(int i = 1; i<12 ;i++){
			String buttonID = "btn"+i;
			Button b = (Button) AnalisPiramideActivity.this.findViewById(AnalisPiramideActivity.this.getResources().getIdentifier(buttonID, "id", AnalisPiramideActivity.this.getPackageName()));
			
			if(ratio<1.5){
				ViewGroup.LayoutParams vg = b.getLayoutParams();
				vg.width = (int)(PixelsWidth * 0.54)/4;
	    		
	    		if(i==10 || i==11){
	    			b.getLayoutParams().height = (int)(PixelsWidth * 0.54)/4*3/2;
	    		}else{
	    			b.getLayoutParams().height = (int)(PixelsWidth * 0.54)/4;
	    		}
			}else{
				if(PixelsHeight < 800){
					ViewGroup.LayoutParams vg = b.getLayoutParams();
					vg.width = (int)(PixelsWidth * 0.57)/4;

					if(i==10 || i==11){
						b.getLayoutParams().height = (int)(PixelsWidth * 0.57)/4*3/2;
					}else{
						b.getLayoutParams().height = (int)(PixelsWidth * 0.57)/4;
					}
				}else{
					if(inches>6.5){
						ViewGroup.LayoutParams vg = b.getLayoutParams();
						vg.width = (int)(PixelsWidth * 0.65)/4;
						
						if(i==10 || i==11){
							b.getLayoutParams().height = (int)(PixelsWidth * 0.67)/4*3/2;
						}else{
							b.getLayoutParams().height = (int)(PixelsWidth * 0.67)/4;
						}
					}else{
						ViewGroup.LayoutParams vg = b.getLayoutParams();
						vg.width = (int)(PixelsWidth * 0.72)/4;

						if(i==10 || i==11){
							b.getLayoutParams().height = (int)(PixelsWidth * 0.67)/4*3/2;
						}else{
							b.getLayoutParams().height = (int)(PixelsWidth * 0.67)/4;
						}
					}
				}
			}
			
			// Button 10 gets a smaller text size than the rest. On screens of 4.5 inches or more
			// that fail the dense test, no text size is set and the layout's own size applies.
			if(inches>6.5){
				if(i==10)
					b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				else
					b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
			}else{
				if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){
				    if(i==10)
					  b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				    else
				      b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				}else{
					if(inches<4){
						if(i==10)
							b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						else
							b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
					}else if(inches<4.5){
						if(i==10)
							b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						else
							b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
					}
				}
			}
		}

		//Barra de progreso
		progressBar1.getLayoutParams().height = PixelsHeight / 28;
		progressBar2.getLayoutParams().height = PixelsHeight / 28;
		progressBar3.getLayoutParams().height = PixelsHeight / 28;
		progressBar4.getLayoutParams().height = PixelsHeight / 28;

        //MARGENES DP
		RelativeLayout.LayoutParams lpprimerpunt = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
		lpprimerpunt.setMargins(0, PixelsHeight / 50, 0, 0);
        rlprimerpunt.setLayoutParams(lpprimerpunt);
        
        RelativeLayout.LayoutParams lpElegirDificultad = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();
		
        // Top margin of the difficulty row: 0.5% of the height below 800 px, 5% on screens over
        // 6.5 inches and 1% otherwise.
        if(PixelsHeight<800){
        	lpElegirDificultad.setMargins(0, (int)(PixelsHeight*0.005), 0, 0);
		}else if(inches>6.5){
			lpElegirDificultad.setMargins(0, (int)(PixelsHeight*0.05), 0, 0);
		}else{
			lpElegirDificultad.setMargins(0, (int)(PixelsHeight*0.01), 0, 0);
		}
        
        rlElegirDificultad.setLayoutParams(lpElegirDificultad);
        
        RelativeLayout.LayoutParams lpTextPuntos = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
        RelativeLayout.LayoutParams lpBarraTiempo = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
        RelativeLayout.LayoutParams lpBotonesCalcu = (RelativeLayout.LayoutParams) rlBotonesCalcu.getLayoutParams();
		// 15 dp above the keypad; the under-800 px block later lowers this to 2 dp.
		lpBotonesCalcu.setMargins(0, dpToPx(15), 0, 0);
        
		// Text sizes for three screen classes; the under-800 px branch contains an inner under-400
		// px branch that overrides most of its sizes.
		if(inches>6.5){
			
			lpTextPuntos.setMargins(0, PixelsHeight/30, 0, 0);
			lpBarraTiempo.setMargins(0, PixelsHeight/20, 0, 0);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
			ViewGroup.LayoutParams tiempoparams = txtTiempo.getLayoutParams();
			tiempoparams.width= (int)((PixelsWidth)/4.5);
			txtTiempo.getLayoutParams().height= PixelsWidth/8;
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
			
		}else{
			if((PixelsHeight<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth<1000 && metrics.densityDpi>DisplayMetrics.DENSITY_400)){	
				RelativeLayout.LayoutParams lpBtnJugar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
				lpBtnJugar.setMargins(0, 20, 0, 0);
				btnJugar.setLayoutParams(lpBtnJugar);
				scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(),scrollComoJugar.getPaddingRight(), 0);
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				txtTiempo.getLayoutParams().width= PixelsWidth/4;
				txtTiempo.getLayoutParams().height= PixelsWidth/7;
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
			}else if(PixelsHeight<800){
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
		}
		
		// Short screens get tighter margins and a smaller play button, with further tightening
		// under 400 px. These values override those set above, and the params are applied only
		// after this block.
		if(PixelsHeight<800){
			RelativeLayout.LayoutParams lpBtnJugar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			lpBtnJugar.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(lpBtnJugar);
			Jugarvg.width = (int)((PixelsWidth / 4)*1.8);
			btnJugar.getLayoutParams().height = PixelsWidth / 7;
			lpBotonesCalcu.setMargins(0, dpToPx(2), 0, 0);
			lpTextPuntos.setMargins(0, PixelsHeight/45, 0, 0);
			lpBarraTiempo.setMargins(0, PixelsHeight/30, 0, 0);
			ViewGroup.LayoutParams tiempoparams = txtTiempo.getLayoutParams();
			tiempoparams.width= (int)((PixelsWidth)/4.5);
			txtTiempo.getLayoutParams().height= PixelsWidth/8;
			
	      if(PixelsHeight < 400){
	    	    lpTextPuntos.setMargins(0, PixelsHeight/50, 0, 0);
		    	lpBarraTiempo.setMargins(0, PixelsHeight/40, 0, 0);
		    	imgExplic.getLayoutParams().width = PixelsWidth / 3;
				imgExplic.getLayoutParams().height = PixelsWidth / 3;
		    	RelativeLayout.LayoutParams lpTxtExplicJuego = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
				lpTxtExplicJuego.setMargins(0, 0, 0, 0);
		    	txtExplicJuego.setLayoutParams(lpTxtExplicJuego);
		    	lpBtnJugar.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(lpBtnJugar);
	     }
	}
		// Setting the params again makes the views take the margins changed above.
		rlBotonesCalcu.setLayoutParams(lpBotonesCalcu);
		txtPuntos.setLayoutParams(lpTextPuntos);
        rlBarraTiempo.setLayoutParams(lpBarraTiempo);
	}
	
	private void actualizadoNotasFalse(){
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz", false);
		editor.commit();
	}
	
	/**
	 * Submits tiempoFinal in milliseconds to the leaderboard for the current difficulty and sets
	 * puntuacionSubida.
	 */
	private void subirPuntuacionPlayGame(){
      if(Dificultad==1){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_numerical_pyramid_easy),tiempoFinal);
    	}else if(Dificultad==2){
    		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_numerical_pyramid_medium),tiempoFinal);
    	}else{
    		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_numerical_pyramid_hard),tiempoFinal);
    	}
      
      puntuacionSubida = true;
    }
    
	/**
	 * Sums puntos_tot_juego over every one of the player's rows, not only this game's, submits
	 * that total to the world ranking, and unlocks each achievement whose threshold it reaches.
	 * Thresholds are checked independently, so 600000 points unlocks the first three.
	 */
	private void comprobarLogros(){
	  int puntos_tot=0;
	  final SQLiteDatabase db;
	  final CrearBaseDeDatos BBDD_puntuaciones = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		
	  db = BBDD_puntuaciones.getWritableDatabase();

		Cursor c_total = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
				new String[]{String.valueOf(Jugador.getId_jugador())});

		if (c_total.moveToFirst()) {
			puntos_tot = c_total.getInt(0);
		}
		c_total.close();
	
		db.close();
		
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking),puntos_tot);
		
		if(puntos_tot>=100000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
		}
		if(puntos_tot>=250000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));	
		}
		if(puntos_tot>=500000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));	
		}
		if(puntos_tot>=1000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));	
		}
		if(puntos_tot>=2000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));	
		}
	  }
	
	/**
	 * Width of the default display in pixels, as reported by getMetrics.
	 */
	private int getPixelsWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	private int getPixelsHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	/**
	 * Diagonal in inches, from the physical dpi of each axis. If that gives over 6 inches on a
	 * display under 800 px wide, it is recomputed with densityDpi for both axes. Example: 720x1280
	 * with xdpi and ydpi of 100 gives 14.7 inches, and the recomputation with densityDpi 320 gives
	 * 4.59.
	 */
	private double getScreenInches(){
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
	    double x = Math.pow(dm.widthPixels/dm.xdpi,2);
	    double y = Math.pow(dm.heightPixels/dm.ydpi,2);
	    double screenInches = Math.sqrt(x+y);
	    
	    if(dm.widthPixels<800 && screenInches > 6){
	    	int densidadScreen = dm.densityDpi;
	    	screenInches = Math.sqrt( Math.pow(((double) dm.widthPixels/densidadScreen),2) + Math.pow(((double) dm.heightPixels/densidadScreen),2) );
	    }
	    
	    return screenInches;
	}
	
	/**
	 * Converts dp to pixels using the physical horizontal dpi over 160: 15 dp at xdpi 320 is 30
	 * px.
	 */
	private int dpToPx(int dp) {
	    Resources r = getApplicationContext().getResources();
	    int px = Math.round(dp * (r.getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	    return px;
	}
	
    /**
     * Leaving with Back also stops the clock and, as finalizar does, either shows the interstitial
     * at counter value 2 or advances the JuegosJugados counter.
     */
    @Override
    public void onBackPressed() {
		super.onBackPressed();
		finish();
		txtTiempo.stop();
		if(!Premium.getPremium()){
			if(JuegosJugados.getVariable() == 2){
				final Handler handler3 = new Handler();
				handler3.postDelayed(new Runnable() {					
					public void run() {
						mostrarAnuncioInterstitial();
						JuegosJugados j = new JuegosJugados();
						j.setNumJuegos(0);
						j.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
					}
				}, 50);
			}else{
				int j = JuegosJugados.getVariable();
				JuegosJugados jj = new JuegosJugados();
				jj.setNumJuegos(j+1);
			}
		}
		
		// Fade transition for the closing activity.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	  }

	/**
	 * No action on the sign-in result; isSignedIn is checked when scores are handled instead.
	 */
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}
	
	/**
	 * If the game was not already paused, the stop time is stored so continuarJugando can later
	 * shift the base. A game in progress (not finished, with the how-to-play text hidden) is
	 * flagged as paused so onResume shows the pause screen.
	 */
	@Override
	  protected void onPause() {
	    super.onPause();
	    if(!pausado)
	    	lastPause=SystemClock.elapsedRealtime();
		txtTiempo.stop();
		
		if(!finalizado)
			if(!txtCom_jugar.isShown())
				pausado = true;
		
		if (mServ != null) {
			mServ.pause();
        }
	  }
	  
	  @Override
	  protected void onResume() {
	    // Music restarts only when the game is not paused; a paused game keeps the music off until
	    // continuarJugando.
	    super.onResume();
	    
	    if(pausado){
	    	btnPause.setClickable(false);
			((RelativeLayout) findViewById(R.id.PantallaPause))
							.setVisibility(View.VISIBLE);
			rlPanelDeJuego.setVisibility(View.GONE);
			rlBotonesCalcu.setVisibility(View.GONE);
		}	
	    
	    if(!pausado && prefs.getBoolean("Cancion", true))
			if (mServ != null)
					mServ.start();
	  }

	  /**
	   * The binder is cast to MusicService.ServiceBinder to reach the service, and playback starts
	   * as soon as the connection is made.
	   */
	  @Override
	  public void onServiceConnected(ComponentName name, IBinder service) {
		  mServ = ((MusicService.ServiceBinder)service).getService();
		  mServ.start();
	  }

	  @Override
	  public void onServiceDisconnected(ComponentName name) {
		  // Clearing mServ makes the null checks in pause and resume skip the music calls.
		  mServ = null;
	  }

	  /**
	   * Tracks whether doBindService ran, so doUnbindService unbinds at most once.
	   */
	  private boolean mIsBound = false;

	  public void doBindService() {
		  bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
		  mIsBound = true;
	  }

	  public void doUnbindService() {
		  if(mIsBound)
		  {
			  // Detach our existing connection.
			  unbindService(this);
			  mIsBound = false;
		  }
	  }

	  /**
	   * Unbinding on destroy releases the connection made in cargarMusica.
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
}
