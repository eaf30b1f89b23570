/*
 * Runs a timed grid game in which each round fills two 5x5 grids with the same shuffled numbers 1
 * to 25. One grid shows the numbers and the other hides them and may be rotated or flipped, and
 * the player taps the hidden cells that hold three listed target numbers. startGame resets the
 * counters and calls CreateCuadrados, which builds both grids, picks the targets, calls girar and
 * starts the per-round bonus timer, while cuentaAtras runs the game clock whose end leads through
 * finalizar to mostrarPuntuacionFinal. The results screen works out accuracy and a 0–10 grade,
 * stores running totals in the SQLite tables puntuaciones and notas, and submits leaderboard
 * scores and achievements when the player is signed in. Pausing, resuming and leaving cancel both
 * CountDownTimers and later recreate them from the saved remaining times, and a bound MusicService
 * plays the background music.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import java.util.Random;

import playgames.BaseGameActivity;

public class AgudEncNumerosActivity extends BaseGameActivity implements ServiceConnection{
	private SharedPreferences prefs;
	private AdView adView;
	
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private Typeface face;
	private Typeface face2;
	/**
	 * Loaded once in onCreate and reused every game; finalizar attaches a fresh listener to
	 * animFadeout2 each time it runs.
	 */
	private Animation animIn,animFadeout2,animAciertos,animTiempoTerminado;
	/**
	 * Screen diagonal from getScreenInches; above 6.5 it selects the large-screen sizes in
	 * resizeObjects and CreateCuadrados.
	 */
	private double inches;

	private Button btnJugar,btnContinuarJugando,btnPause,btnDifFacil,btnDifMedio,btnDifDificil;
	private TextView txtNumsAEncontrar, tvPunt,txtFacil,txtMedio,txtDificil,
			txtPuntos,txtPuntosTot,txtResultado,txtDificultad,txtMaxPunt,txtNota,txtTiempoFinalizado; //TEXTVIEWS
	private TextView nota,resultado,puntos,dificultad,maxPunt;
	private TextView txtCom_jugar,txtTiempo;
	private RelativeLayout rlprimerpunt,rlJuegoFinalizado,rlTiempoTerminado,rlElegirDificultad,rlBarraTiempo;
	private ScrollView scrollComoJugar;
	/**
	 * contPuntos is the running score and is clamped at 0 on misses; PuntosdeRespuesta is the time
	 * bonus rewritten on every tick of timer2; the three rotation fields copy the turn and flip
	 * girar applied so hit icons can be oriented against them.
	 */
	private int contPuntos=0,PuntosdeRespuesta=0,rotation,rotationX,rotationY;
	/**
	 * Totals over the whole game, not per round, so the results screen can compute the accuracy
	 * percentage.
	 */
	private int contFallos,contCorrectas;
	/**
	 * Hits in the current round; when it reaches listaABuscar.size(), which is 3, the next round
	 * is built.
	 */
	private int contAcertPanel;
	/**
	 * After CreateCuadrados returns, llenoArriba true means the top panel is the hidden, tappable
	 * one. The field girar is only written for easy rounds above level 3, and it also chooses the
	 * bonus rate in createCountDownTimer2.
	 */
	private boolean finalizado,pausado=false,llenoArriba,girar,Sonido,Vibracion;
	/**
	 * nivel starts at 1 and grows by one per completed round, so nivel-1 is the number of rounds
	 * finished; tiempoDeJuego is 90000 ms, shown as "01:30".
	 */
	private int nivel=1,tiempoDeJuego=90000;
	/**
	 * Values from the last tick of each timer, kept so continuarJugando can recreate the timers;
	 * timeRemainingPunt of 0 means the bonus ran out.
	 */
	private long timeRemaining,timeRemainingPunt;
	/**
	 * 1, 2 or 3 as set by checkedFacil, checkedMedio and checkedDificil; it selects points,
	 * penalties, bonus length, rotation odds, grade threshold and leaderboard.
	 */
	private int Dificultad=1;
	private RelativeLayout rlPanelArriba,rlPanelDebajo,rlPause;
	/**
	 * timer is the game clock and timer2 the per-round bonus timer; both are replaced by new
	 * objects rather than restarted, because a cancelled CountDownTimer cannot resume from where
	 * it stopped.
	 */
	private CountDownTimer timer,timer2;
	/**
	 * The three distinct target numbers of the current round, as strings, so they can be compared
	 * with cell tags.
	 */
	private ArrayList<String> listaABuscar;
	/**
	 * Turned true by subirPuntuacionPlayGame, written into the score rows as text, and reset to
	 * false at the end of mostrarPuntuacionFinal.
	 */
	private boolean puntuacionSubida = false;
	private int PixelsWidth,PixelsHeight;
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4;
	
	/**
	 * Row key in puntuaciones for the chosen difficulty; every difficulty setter keeps it in step
	 * with Dificultad.
	 */
	private String nom_juego = "agud_enc_numeros_facil";
	
	/**
	 * Null until onServiceConnected and again after a disconnect, so every use below checks for
	 * null first.
	 */
	private MusicService mServ; 
	private InterstitialAd interstitial;
	private DisplayMetrics metrics;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agud_enc_numeros);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// When the preference Google_play is unset or false, the helper's automatic sign-in
		// attempts are set to zero.
		if(prefs.getBoolean("Google_play",false)==false){
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		
		// Read only here, so changes to these settings take effect the next time the activity is
		// created.
		Vibracion = prefs.getBoolean("Vibracion",true);
		Sonido = prefs.getBoolean("Sonido",true);
				
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		
		animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
		animTiempoTerminado =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_tiempo_terminado);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
				
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView)findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		btnJugar = (Button)findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);
		txtFacil = (TextView)findViewById(R.id.txtFacil);
		txtFacil.setTypeface(face2);
		txtMedio = (TextView)findViewById(R.id.txtMedio);
		txtMedio.setTypeface(face2);
		txtDificil = (TextView)findViewById(R.id.txtDificil);
		txtDificil.setTypeface(face2);
		btnDifFacil = (Button)findViewById(R.id.btnDifFacil);
		btnDifMedio = (Button)findViewById(R.id.btnDifMedio);
		btnDifDificil = (Button)findViewById(R.id.btnDifDificil);
		rlElegirDificultad = (RelativeLayout)findViewById(R.id.rlElegirDificultad);
		
		// Screen size and diagonal must be known before resizeObjects and CreateCuadrados run,
		// since both size views from them.
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();
		inches = getScreenInches();
		
		/*DEVICE METRICS*/
		metrics = getResources().getDisplayMetrics();  
				
		tvPunt = (TextView)findViewById(R.id.tvPunt);
		RelativeLayout.LayoutParams params_puntEnc = (RelativeLayout.LayoutParams) tvPunt.getLayoutParams();
		// Pushes the floating score label down by a ninth of the screen height, e.g. 1920/9 = 213
		// px.
		params_puntEnc.setMargins(0, PixelsHeight/9, 0, 0);
		tvPunt.setLayoutParams(params_puntEnc);
						
		// Until two games are counted across the three difficulties, the choice is locked to
		// medium: the buttons and labels cannot be clicked, medium is highlighted and the row key
		// becomes the medium one. The first trial game stores zero games, so it does not count
		// toward the two.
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
			Dificultad = 2;
			nom_juego = "agud_enc_numeros_medio";		
		}
	
		rlPause = (RelativeLayout)findViewById(R.id.rlPause);
		rlPanelArriba = (RelativeLayout)findViewById(R.id.rlPanelArriba);
		rlPanelDebajo = (RelativeLayout)findViewById(R.id.rlPanelDebajo);
		rlBarraTiempo = (RelativeLayout)findViewById(R.id.rlBarraTiempo);
		
		txtTiempo = (TextView)findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);
		
		// One dp in pixels, e.g. 3 px at density 3.0, used as blur radius and as x and y offset of
		// the black text shadow.
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(radius, radius, radius, Color.BLACK);
		
		btnPause = (Button)findViewById(R.id.btnPause);
		btnContinuarJugando = (Button)findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		
		txtNumsAEncontrar = (TextView)findViewById(R.id.txtNumsAEncontrar);
		txtNumsAEncontrar.setTypeface(face);
		
		rlJuegoFinalizado = (RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout)findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado = (RelativeLayout)findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado = (TextView)findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);
		txtPuntos = (TextView)findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		
		txtPuntos.setShadowLayer(radius, radius, radius, Color.BLACK);
		
		resultado = (TextView)findViewById(R.id.resultado);
		resultado.setTypeface(face);
		txtResultado =(TextView)findViewById(R.id.txtResultado);	
		txtResultado.setTypeface(face);
		dificultad = (TextView)findViewById(R.id.dificultad);
		dificultad.setTypeface(face);
		txtDificultad =(TextView)findViewById(R.id.txtDificultad);
		txtDificultad.setTypeface(face);
		puntos = (TextView)findViewById(R.id.puntos);
		puntos.setTypeface(face);
		txtPuntosTot =(TextView)findViewById(R.id.txtPuntosTot);
		txtPuntosTot.setTypeface(face);
		nota = (TextView)findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota =(TextView)findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		maxPunt = (TextView)findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt =(TextView)findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
			
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 =(ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
		
		// Must follow every findViewById above, because resizeObjects reads and changes those
		// views' layout params.
		resizeObjects();
	
		cargarMusica();
		
		adView = (AdView) this.findViewById(R.id.ad_view);		
		/*CARGAR BANNER*/

		if(Premium.getPremium()==false){
			try{
				cargarAnuncio();
			}catch(Exception e){}
			
			if(JuegosJugados.getVariable()==2){
				try{
					AnuncioPantallaCompleta();
				}catch(Exception e){}
			}
		}
	}
	
	/**
	 * Loads the banner; unless the preference personalizedAds is "si", the request carries the
	 * npa=1 extra for non-personalized ads, and a missing preference reads as "" and so also gets
	 * npa=1.
	 */
	private void cargarAnuncio(){
		/*CARGAR BANNER*/
		AdRequest adRequest;
		
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		}else{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		adView.loadAd(adRequest);
	}
	
	/**
	 * Creates a new InterstitialAd on each call and starts loading it; showing only works once
	 * loading has finished, so this runs in onCreate and startGame, well before finalizar shows
	 * it.
	 */
	private void AnuncioPantallaCompleta() {
		interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
    	
    	AdRequest adRequest2;
		
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest2 = new AdRequest.Builder().build();
		}else{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest2 = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
    	interstitial.loadAd(adRequest2);
	}
	
	/**
	 * Shows the interstitial only if it has finished loading; any exception, including the one
	 * from an interstitial that was never created, is dropped.
	 */
	private void mostrarAnuncioInterstitial(){
		try {
			if (interstitial.isLoaded()) {
			  interstitial.show();
			}
		} catch (Exception e) {}
	}

	/**
	 * Music plays only if the preference Cancion is unset or true; startService keeps the service
	 * running on its own, and binding supplies mServ for pause and start.
	 */
	private void cargarMusica() {
		if(prefs.getBoolean("Cancion",true)==true){
			startService(new Intent(this, MusicService.class));
			doBindService();
		}		
	}
		
	/**
	 * Play-button handler that starts or restarts a game from a clean state.
	 */
	public void startGame(View view){	
		// On a replay after a finished game, a fresh interstitial is requested so one can be ready
		// by the next finalizar.
		if(finalizado && Premium.getPremium()==false && JuegosJugados.getVariable()==2){
			AnuncioPantallaCompleta();
		}
		
		nivel=1;
		
		contPuntos=0;
		contCorrectas=0;
		contFallos=0;
		
		// Starting at true makes the first round show numbers in the top grid and hide them in the
		// bottom one.
		llenoArriba = true;
		
		// finalizar disables the pause button, so it is enabled again here.
		btnPause.setClickable(true);
		
		finalizado = false;
				
		// Animations are cleared before hiding, because a parent still draws a child that has an
		// attached animation even when it is GONE, so the results or time-up panels could stay on
		// screen.
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();
		rlTiempoTerminado.clearAnimation();
		
		rlTiempoTerminado.setVisibility(View.GONE);
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		
		txtCom_jugar =(TextView)findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setVisibility(View.GONE);
		
		RelativeLayout rlComoJugar = (RelativeLayout)findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		
		adView.setVisibility(View.VISIBLE);
		rlPanelArriba.setVisibility(View.VISIBLE);
		rlPanelDebajo.setVisibility(View.VISIBLE);
		// Cells, result icons and any turn left from the last game are removed so CreateCuadrados
		// starts from empty, unrotated panels.
		rlPanelArriba.removeAllViews();
		rlPanelDebajo.removeAllViews();
		
		rlPanelArriba.setRotation(0);
		rlPanelArriba.setRotationX(0);
		rlPanelArriba.setRotationY(0);
		rlPanelDebajo.setRotation(0);
		rlPanelDebajo.setRotationX(0);
		rlPanelDebajo.setRotationY(0);
		
		rlBarraTiempo.setVisibility(View.VISIBLE);
		txtNumsAEncontrar.setVisibility(View.VISIBLE);
		
		txtTiempo.setText("2500");
		CreateCuadrados();
		
		// The clock starts only after the first round exists, so the 90 seconds count from when
		// the grids appear.
		cuentaAtras(tiempoDeJuego);
	}

	/**
	 * Builds one round: cell size, shuffled numbers, targets, both grids with their click
	 * handlers, the target label, then the panel turn and a fresh bonus timer.
	 */
	private void CreateCuadrados() {
		contAcertPanel=0;
		
		listaABuscar=new ArrayList<String>();
		String num;
		int w,h,paddingCuadrados;
		
		int altura = PixelsHeight;
		int anchura = PixelsWidth;

		// Height-to-width ratio, e.g. 1920/1080 = 1.78, which takes the taller-screen branch
		// below.
		double alt_anch = Double.valueOf(altura)/Double.valueOf(anchura);
		
		// w is the cell side and h the gap between cells. For 1080 px wide, ratio 1.78 and at most
		// 6.5 inches: w = (int)(1080/9.5) = 113 and h = (int)(120 − 113.68) = 6, so each row or
		// column starts 119 px after the last and the grid spans 589 px.
		if(inches>6.5){
			w = (int)(anchura/11.5);
			h = (int)(anchura/11 - anchura/11.5);
		}else{
			if(alt_anch<1.45){
				w = (int)(anchura/11.3);
				h = (int)(anchura/10.8 - anchura/11.3);
			}else{
				w = (int)(anchura/9.5);
				h = (int)(anchura/9 - anchura/9.5);
			}
		}
		paddingCuadrados = h;		
		
		// Strings "1" to "25" shuffled once; both grids are filled from this same order by index,
		// so the same row and column holds the same number in each grid.
		ArrayList<String> nums = new ArrayList<String>();
		for(int i=0;i<25;i++){
			nums.add(String.valueOf(i+1));
		}
		
		Collections.shuffle(nums);
		
		Random r = new Random();
		
		//RECOGO LOS NUMEROS PARA RELLENAR LA LISTA
		//OBVIO EL NÚMERO CUANDO YA ESTÁ REPETIDO
		int cont=0;
		// Draws random positions until three different numbers are taken; repeats are skipped, and
		// the loop ends because 25 distinct values are available.
		while(cont<3){
			num = nums.get(r.nextInt(nums.size()));
			if(listaABuscar.contains(num)==false){
				listaABuscar.add(num);
				cont++;
			}
		}
		
		//CONSIDERACIONES PARA DIFICULTAD FÁCIL
		boolean girar;
		// Easy levels 1 to 3 never turn; above level 3 each easy round has a 1-in-3 chance
		// (nextInt(3)==0) of staying unturned, and medium and hard ignore this local.
		if(Dificultad==1 && nivel>3 && r.nextInt(3)==0){
			girar = false;
		}else{
			girar = true;
		}
		
		// Position 0 to 24 within the grid being filled, equal to c*5+z, and the index into nums
		// for that cell.
		int index = 0;
		
		// j==0 fills the top panel and j==1 the bottom one; which of them shows numbers depends on
		// llenoArriba.
		for(int j=0;j<2;j++){
			index = 0;
			for(int c=0;c<5;c++){
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, w);
			
				for(int z=0;z<5;z++){
					final TextView tv = new TextView(this);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.parseColor("#3C3C3C"));
						
					// Id from the 1-based row and column, e.g. row 2 column 3 gives 23; both grids
					// reuse ids 11 to 55.
					String strID = String.valueOf(c+1)+String.valueOf(z+1);
					
					//DISPONGO FONDO DE BOTÓN
					if(Dificultad==1){
						// On easy, the marked corner appears only in turned rounds above level 3,
						// and the field girar records that choice for girar() and the bonus rate.
						if(nivel>3){
							if(girar==true){
								this.girar = true;
								// Indices 0, 1, 5, 10, 15 and 20 are the whole first column plus
								// the second cell of the top row, an L-shaped marked corner that
								// shows how the grid has been turned.
								if(index==0 || index==1 || index==5 || index==10 || index==15 || index==20){
									tv.setBackgroundResource(R.drawable.customshape_cuadrado_enc_num_marcado);
								}else tv.setBackgroundResource(R.drawable.customshape_cuadrado);	
							}else{
								this.girar = false;
								tv.setBackgroundResource(R.drawable.customshape_cuadrado);	
							}
						}else{
							tv.setBackgroundResource(R.drawable.customshape_cuadrado);
						}	
					}else{
						if(index==0 || index==1 || index==5 || index==10 || index==15 || index==20){
							tv.setBackgroundResource(R.drawable.customshape_cuadrado_enc_num_marcado);
						}else tv.setBackgroundResource(R.drawable.customshape_cuadrado);	
					}
					
					// Same size tiers as resizeObjects: 30 sp above 6.5 inches, 13 sp on small
					// dense screens, otherwise 16 or 19 sp by height.
					if(inches>6.5){
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
					}else{
						if((PixelsHeight<500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || 
								(PixelsHeight<1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
								(PixelsWidth<1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
							 tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						}else{
							if(PixelsHeight<800){
								tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							}else{
								tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
							}
						}
					}
						
					
					String numero;
					// True here means the grid being filled is the visible one: its cells show the
					// number and are disabled so taps do nothing. The other grid gets no text,
					// stays enabled and keeps the number as its tag for the click handler.
					if(llenoArriba){
						numero = String.valueOf(nums.get(index));
						tv.setText(numero);
						tv.setEnabled(false);
					}else{
						numero = String.valueOf(nums.get(index));
						tv.setEnabled(true);
						tv.setTag(String.valueOf(nums.get(index)));
					}
					
					tv.setId(Integer.valueOf(strID));
					index++;
					
					// Places cell z of row c at z*(w+gap) and c*(w+gap); a new LayoutParams is
					// made after each cell so no two cells share one object.
					layoutParams.setMargins(z*w + (z*paddingCuadrados), c*w + (c*paddingCuadrados), 0, 0);
					tv.setLayoutParams(layoutParams);
						
					// Only hidden-grid cells carry a tag, so only they can score a hit; any other
					// tap that reaches here counts as a miss.
					tv.setOnClickListener(new View.OnClickListener(){
						public void onClick(View arg0) {
							int puntos = 0;
							if(tv.getTag()!=null && listaABuscar.contains(tv.getTag().toString())){
									contAcertPanel++;
									contCorrectas++;
									ImageView icon = new ImageView(AgudEncNumerosActivity.this); 
									//ACIERTO ONCLICK
										//***** Recoger el archivo de assets y crearlo como Bitmap *****
										Bitmap bm=null;
										try {
											bm = readAssetsBitmap("acierto_icon.png");
										} catch (IOException e) {
											e.printStackTrace();
										}
										// The icon takes the tapped cell's layout params and is
										// added to the same panel, so it covers that cell and
										// turns with the panel.
										icon.setImageBitmap(bm);
										
										//***** Añadir el icono al layout tablero de juego *****
										
										icon.setLayoutParams(tv.getLayoutParams());
										
										//CONDI SI HAY ROTACION
										if(rotation==90 || rotation ==270){
											// The icon inherits the panel's turn, and this extra
											// turn cancels it: 90 with no flip gives −90, summing
											// to 0; 180 gives +180, summing to 360; with a flip
											// the visible direction reverses, so +rotation cancels
											// instead.
											if(rotationX != 0 || rotationY!=0){
												icon.setRotation(icon.getRotation()+rotation);
											}else{
												icon.setRotation(icon.getRotation()-rotation);
											}
										}else{
											icon.setRotation(icon.getRotation()+rotation);
										}
										// The icon gets the same 180° flip as its panel, and two
										// flips on the same axis cancel, so it reads correctly.
										if(rotationX != 0){
											icon.setRotationX(rotationX);
										}else if(rotationY != 0){
											icon.setRotationY(rotationY);
										}
										
										if(llenoArriba){
											rlPanelArriba.addView(icon);
										}else{
											rlPanelDebajo.addView(icon);
										}
							
									//CREO NUEVOS CUADRADOS CUANDO CONTADOR==3
									if(contAcertPanel==listaABuscar.size()){
										// All three targets found: the panels are cleared and
										// unturned before the next round is built.
										nivel++;
										rlPanelArriba.removeAllViews();
										rlPanelDebajo.removeAllViews();
										rlPanelArriba.setRotation(0);
										rlPanelArriba.setRotationX(0);
										rlPanelArriba.setRotationY(0);
										rlPanelDebajo.setRotation(0);
										rlPanelDebajo.setRotationX(0);
										rlPanelDebajo.setRotationY(0);
										tvPunt.setTextColor(Color.GREEN);
										if(Dificultad==1){
											puntos=100;
										}else if(Dificultad==2){
											puntos=200;
										}else if(Dificultad==3){
											puntos=300;
										}
										// Round score is three times the base plus the bonus, e.g.
										// easy with 4000 ms left and girar true: 300 + 40*4 = 460.
										int puntTot=(puntos*3) + PuntosdeRespuesta;
										contPuntos=contPuntos+puntTot;
										tvPunt.setText(String.valueOf(puntTot)); 
										tvPunt.startAnimation(animAciertos);
										// Rebuilding from inside this handler replaces every cell,
										// so the setEnabled(false) that follows touches a view no
										// longer shown.
										CreateCuadrados();
									}
							}else{
									//FALLO
									contFallos++;
									// Miss penalty is 50, 100 or 150. If it would push the score
									// below 0, the label shows the points actually lost and the
									// score becomes 0: with 30 points on easy it shows "-30", and
									// with 0 it shows "0".
									if(Dificultad==1){
										puntos=50;
									}else if(Dificultad==2){
										puntos=100;
									}else if(Dificultad==3){
										puntos=150;
									}
									
									tvPunt.setTextColor(Color.RED);
									if(contPuntos-puntos<0){
										if(contPuntos==0){
											tvPunt.setText("0"); 
										}else{
											tvPunt.setText("-"+contPuntos); 
										}
										contPuntos=0;
									}else{
										tvPunt.setText("-"+String.valueOf(puntos)); 
										contPuntos = contPuntos - puntos;
									}
									tvPunt.startAnimation(animAciertos);
													
									if(Vibracion==true){
										Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);    
										v.vibrate(200);
									}
													
									ImageView icon = new ImageView(AgudEncNumerosActivity.this); 
										//***** Recoger el archivo de assets y crearlo como Bitmap *****
										Bitmap bm2=null;
										try {
											bm2 = readAssetsBitmap("error_icon.png");
										} catch (IOException e) {
											e.printStackTrace();
										}
										icon.setImageBitmap(bm2);
														
										//***** Añadir el icono al layout tablero de juego *****
										icon.setLayoutParams(tv.getLayoutParams());
										
										if(llenoArriba){
											rlPanelArriba.addView(icon);
										}else{
											rlPanelDebajo.addView(icon);
										}	
							}
							// Every tapped cell is disabled, hit or miss, so no cell can be
							// counted twice.
							tv.setEnabled(false);		
						}
					});
					
					if(j==0){
						rlPanelArriba.addView(tv);
					}else{
						rlPanelDebajo.addView(tv);
					}
					
					layoutParams = new RelativeLayout.LayoutParams(w, w);
				}
			}
			// Toggling after each grid gives the second grid the opposite role from the first.
			if(llenoArriba){
				llenoArriba = false;
			}else{
				llenoArriba = true;
			}
		}
		
		// Builds e.g. " 7, 12, 3," and then drops the final comma before appending it to the
		// encontrar text.
		String numeros_a_encontrar="";
		for(int i=0; i<listaABuscar.size(); i++){
			numeros_a_encontrar+=" "+listaABuscar.get(i)+",";
		}
		numeros_a_encontrar = numeros_a_encontrar.substring(0,numeros_a_encontrar.length()-1);
		txtNumsAEncontrar.setText(getString(R.string.encontrar)+ numeros_a_encontrar);
							
		// Two toggles restored the starting value; this third one leaves llenoArriba naming this
		// round's hidden grid, which girar() turns and the click handler uses for icons, and it
		// makes the next round swap roles.
		if(llenoArriba){
			llenoArriba = false;
		}else{
			llenoArriba = true;
		}
		
		girar();
		
		// -1 asks for a fresh, full-length bonus timer.
		createCountDownTimer2(-1);
	}

	/**
	 * Turns the hidden panel for this round and records the angles in rotation, rotationX and
	 * rotationY, which are zeroed first so an unturned round leaves them at 0.
	 */
	private void girar() {
		int rotacion;
		rotation = 0;
		rotationX = 0;
		rotationY = 0;
		// Medium and hard always turn; easy turns only above level 3 when CreateCuadrados set the
		// field girar to true.
		if(Dificultad!=1 || (Dificultad==1 && nivel>3 && girar==true)){
			RelativeLayout rlPanel;
			if(llenoArriba){
				rlPanel = rlPanelArriba;
			}else{
				rlPanel = rlPanelDebajo;
			}
			Random random = new Random();
			// nextInt(3) yields 0 to 2, so a turning round always gets 90, 180 or 270 degrees.
			int num = random.nextInt(3);
			if(num==0){
				rotacion = 90;
			}else if(num==1){
				rotacion = 180;
			}else if(num==2){
				rotacion = 270;
			}else{
				rotacion=0;
			}
			// The panel's rotation was reset to 0 before this round, so the sum equals rotacion.
			rlPanel.setRotation(rlPanel.getRotation()+rotacion);
			rotation = rotacion;
			// Medium adds a 180° flip about X or Y (equal odds) when numRand < 3 of 0..8, a 1-in-3
			// chance; hard flips when numRand2 >= 2 of 0..9, 8 times in 10.
			if(Dificultad==2){
				Random random2 = new Random();
				int numRand = random2.nextInt(9);
				if(numRand<3){
					//GIRAR X O Y
					int num2 = random2.nextInt(2);
					if(num2==0){
						rlPanel.setRotationX(180);
						rotationX = 180;
						rotationY = 0;
					}else{
						rlPanel.setRotationY(180);
						rotationX = 0;
						rotationY = 180;
					}
				}else{
					rotationX = 0;
					rotationY = 0;
				}
			}else if(Dificultad==3){
				Random random2 = new Random();
				int numRand2 = random2.nextInt(10);
				if(numRand2>=2){
					int num2 = random2.nextInt(2);
					if(num2==0){
						rlPanel.setRotationX(180);
						rotationX = 180;
						rotationY = 0;
					}else{
						rlPanel.setRotationY(180);
						rotationX = 0;
						rotationY = 180;
					}
				}else{
					rotationX = 0;
					rotationY = 0;
				}
			}
		}
	}

	/**
	 * Game clock: a 1 ms interval makes it tick as often as the main thread delivers, and the end
	 * of time leads to finalizar.
	 */
	private void cuentaAtras(long tiempoJuego) {
		timer = new CountDownTimer(tiempoJuego,1){
			@Override
			public void onFinish() {
				timer.cancel();
				
				// Each finish makes its own MediaPlayer and releases it when the sound completes.
				if(Sonido==true){
					MediaPlayer mp = MediaPlayer.create(AgudEncNumerosActivity.this, R.raw.wrong);
					if(mp!=null){
					    mp.start();
					    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					    	public void onCompletion(MediaPlayer mediaPlayer) {
					    		mediaPlayer.stop();
					    		mediaPlayer.release();
					    	}
					      });
					}
				}
				
				if(Vibracion==true){
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);    
					v.vibrate(300);
				}
				
				finalizar();
			}
			@Override
			public void onTick(long millisUntilFinished) {		
				long seconds;		
				// E.g. 65432 ms gives 65 s, which is 1 minute 5 seconds, shown as "01:05"; the
				// fixed leading "0" fits times under ten minutes, which 90 s stays within.
				seconds = millisUntilFinished / 1000; 			
				int minutos = (int) (seconds/60);
				seconds = seconds - minutos*60;
				if(seconds<10){
					txtTiempo.setText("0"+minutos + ":0" + String.valueOf(seconds));
				}else{
					txtTiempo.setText("0"+minutos + ":" + String.valueOf(seconds));
				}
				
				// Saved on every tick so continuarJugando can restart the clock from this point.
				timeRemaining = millisUntilFinished;
			}
		}.start();		
	}
	
	/**
	 * Bonus timer for the current round; while it runs, PuntosdeRespuesta shrinks with the time
	 * left.
	 */
	private void createCountDownTimer2(long TRP) {
		long tiempo;
		// -1 starts a fresh 8, 12 or 14 s by difficulty; any other argument resumes from the field
		// timeRemainingPunt, not from the argument value.
		if(TRP==-1){
			if(Dificultad==1){
				tiempo = 8000;
			}else if(Dificultad==2){
				tiempo = 12000;
			}else{
				tiempo = 14000;
			}
		}else{
			tiempo = timeRemainingPunt;
		}
		// The old timer is cancelled so only one bonus timer writes PuntosdeRespuesta.
		if(timer2!=null){
			timer2.cancel();
		}
		timer2 = new CountDownTimer(tiempo,1){
			@Override
			public void onFinish() {
				// At the end the bonus is 0, and timeRemainingPunt of 0 stops continuarJugando
				// from restarting it.
				PuntosdeRespuesta = 0;
				timeRemainingPunt=0;
			}
			@Override
			public void onTick(long millisUntilFinished) {		
				long seconds;
				// 25 points per second left, or 40 when the field girar is true; e.g. 6000 ms at
				// 25 gives 150.
				if(girar==false){
					seconds = 25 * millisUntilFinished / 1000;
					PuntosdeRespuesta = (int) seconds; 
				}else{
					seconds = 40 * millisUntilFinished / 1000;
					PuntosdeRespuesta = (int) seconds; 
				}
				
				timeRemainingPunt = millisUntilFinished;
			}
		}.start();	
	}
	

	/**
	 * Pause handler: hides the grids and targets so they cannot be studied while time is stopped.
	 */
	public void pausar(View view){
		pausado = true;
		btnPause.setClickable(false);
		
		// PantallaPause is looked up here and is a different view from the field rlPause, which
		// resizeObjects sizes.
		RelativeLayout rlPause = (RelativeLayout)findViewById(R.id.PantallaPause);	
		rlPause.setVisibility(View.VISIBLE);
		
		rlPanelArriba.setVisibility(View.GONE);
		rlPanelDebajo.setVisibility(View.GONE);
		txtNumsAEncontrar.setVisibility(View.GONE);
		
		// Both timers are cancelled and later rebuilt from timeRemaining and timeRemainingPunt in
		// continuarJugando.
		if(timer!=null){
			timer.cancel();
		}
		
		if(timer2!=null){
			timer2.cancel();
		}
		
		if(mServ!=null){
			mServ.pause();
		}
	}
	
	/**
	 * Resume handler: shows the grids again and recreates the timers from the saved remaining
	 * times.
	 */
	public void continuarJugando(View view){
		pausado = false;
		btnPause.setClickable(true);
		RelativeLayout rlPause = (RelativeLayout)findViewById(R.id.PantallaPause);
			
		rlPause.setVisibility(View.GONE);
		
		rlPanelArriba.setVisibility(View.VISIBLE);
		rlPanelDebajo.setVisibility(View.VISIBLE);
		txtNumsAEncontrar.setVisibility(View.VISIBLE);
				
		// A new clock replaces the cancelled one, starting from the last tick's remaining time.
		if(timer!=null){
			cuentaAtras(timeRemaining);
		}
		if(timer2!=null){
			// The bonus timer restarts only if it still had time left when paused.
			if(timeRemainingPunt!=0){
				createCountDownTimer2(timeRemainingPunt);
			}
		}
			
		if(prefs.getBoolean("Cancion",true)==true){
			if(mServ!=null){
				mServ.start();
			}
		}
	}
	
	/**
	 * Ends the game: hides play views, plays the time-up zoom, and after a second and a fade shows
	 * the results.
	 */
	private void finalizar() {
		finalizado = true;
		btnPause.setClickable(false);

		rlPanelArriba.setVisibility(View.GONE);
		rlPanelDebajo.setVisibility(View.GONE);
		txtNumsAEncontrar.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		
		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);
			
		// After 1000 ms the time-up panel fades out, and the listener set below runs the results
		// when the fade ends.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				rlTiempoTerminado.startAnimation(animFadeout2);
				animFadeout2.setAnimationListener(new Animation.AnimationListener(){

					@Override
					public void onAnimationEnd(Animation arg0) {
						// Shared game count: at 2 the interstitial is shown after 100 ms, the
						// count goes back to 0 and shown ads go up by one; otherwise the count
						// goes up by one, so counts cycle 0, 1, 2.
						if(Premium.getPremium()==false){
							if(JuegosJugados.getVariable()==2){ //SE MOSTRARÁ A TODOS LOS USUARIOS TRAS 3 MINI-JUEGOS
								new Handler().postDelayed(new Runnable(){
									public void run() {
										mostrarAnuncioInterstitial();
										
										JuegosJugados jugados = new JuegosJugados();
										int var = 0;
										jugados.setNumJuegos(var);
										jugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);	
									}
								}, 100);
							}else{
								int var = JuegosJugados.getVariable();
								JuegosJugados jugados = new JuegosJugados();
								jugados.setNumJuegos(var+1);
							}
						}
						// Exceptions from the results screen are dropped so the fade callback
						// never fails.
						try{
							mostrarPuntuacionFinal();
						}catch(Exception e){}
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationStart(Animation arg0) {
					}
				});
			}
		}, 1000);
	}
	
	/**
	 * Shows the results, grades the game, stores totals, and on the second counted game unlocks
	 * difficulties and records the first average.
	 */
	private void mostrarPuntuacionFinal() {
		// On screens under 400 px tall the banner is hidden to make room for the results.
		if(PixelsHeight<400){
			adView.setVisibility(View.GONE);
		}
		
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);
		
		txtPuntos.setText(getString(R.string.pts_finalizado)+": " + String.valueOf(contPuntos));
		// nivel starts at 1, so nivel-1 is the number of rounds completed.
		txtResultado.setText(String.valueOf(nivel-1));
		int progreso2;
		// progressBar2 animates from 1000 down to 1000 minus the difficulty figure: easy ends at
		// 667, medium at 334 and hard at 0.
		if(Dificultad==1){
			progreso2 = 333;
			txtDificultad.setText(getString(R.string.facil));
		}else if(Dificultad==2){
			progreso2 = 666;
			txtDificultad.setText(getString(R.string.medio));
		}else{
			txtDificultad.setText(getString(R.string.dificil));
			progreso2 = 1000;
		}
		
		progressBar2.setMax(1000);
		ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 1000-progreso2);
	    anim2.setDuration(1500);
	    progressBar2.startAnimation(anim2);
	    
		int correctas= contCorrectas;
		int totalIntentos = contFallos+correctas;
		int progreso3;
		// E.g. 9 hits and 3 misses give 75%, and bar 3 ends at 1000-750 = 250. With no taps,
		// 0.0/0.0 is NaN and Math.round gives 0, so the label reads 0% and the else branch fills
		// bars 1 and 3.
		Double result = Double.valueOf(correctas)/Double.valueOf(totalIntentos)*100.0;
		progreso3 = (int) Math.round(result) ;
		txtPuntosTot.setText(String.valueOf(progreso3)+"%");
				
		if(totalIntentos!=0){
			progressBar1.setMax(1000);
			ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1, 1000, 0);
		    anim1.setDuration(1500);
		    progressBar1.startAnimation(anim1);
		   
		    progressBar3.setMax(1000);
			ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, 1000-(progreso3*10));
		    anim3.setDuration(1500);
		    progressBar3.startAnimation(anim3);
		}else{
			progressBar1.setMax(100);
	    	progressBar1.setProgress(100);
	    	progressBar3.setMax(100);
		    progressBar3.setProgress(100);
		}
		
		int nota;
		
		nota = 0;
		if(Dificultad==1){
			nota = 4000; //PUNTOS PARA OBTENER UN 10 EN FACIL <- SI SE CAMBIA EL CÁLCULO DE LA NOTA <- CAMBIAR NÚMERO
		}
		
		if(Dificultad==2){
			nota = 6000; //PUNTOS PARA OBTENER UN 10 EN MEDIO <- SI SE CAMBIA EL CÁLCULO DE LA NOTA <- CAMBIAR NÚMERO
		}
		
		if(Dificultad==3){
			nota = 7000; //PUNTOS PARA OBTENER UN 10 EN DIFICIL <- SI SE CAMBIA EL CÁLCULO DE LA NOTA <- CAMBIAR NÚMERO
		}
		
		// Grade is points over the difficulty threshold times 10, capped at 10. Medium with 4500
		// gives 7.5, shown "7.5", rounded to 8 for bar 4, which ends at 200; "#.#" drops a
		// trailing zero, so 10.0 shows "10".
		double now = contPuntos;
		Double notaFinal = (now / nota) * 10;
		if(notaFinal >= 10){
			notaFinal = 10.0;
		}
		
		DecimalFormat formato = new DecimalFormat("#.#");
		int progreso4 = (int) Math.round(notaFinal);
		txtNota.setText(formato.format(notaFinal));
			    
	    progressBar4.setMax(1000);
	    ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, 1000-(progreso4*100));
	    anim4.setDuration(1500);
	    progressBar4.startAnimation(anim4);
		
	    // Puts the play and how-to block below the results panel; under 650 px tall the margins
	    // are tightened.
	    RelativeLayout.LayoutParams paramsElegirDif = (RelativeLayout.LayoutParams)scrollComoJugar.getLayoutParams();
		paramsElegirDif.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		
		if(PixelsHeight<650){
			RelativeLayout.LayoutParams paramsElegirDif2 = (RelativeLayout.LayoutParams)rlElegirDificultad.getLayoutParams(); 
			paramsElegirDif2.setMargins(0, 0, 0, 0);
			rlElegirDificultad.setLayoutParams(paramsElegirDif2);
			
			paramsElegirDif.setMargins(0, -12, 0, 0);
			
			RelativeLayout.LayoutParams paramsElegirDif3 = (RelativeLayout.LayoutParams)maxPunt.getLayoutParams(); 
			paramsElegirDif3.setMargins(0, 3, 0, 0);
			maxPunt.setLayoutParams(paramsElegirDif3);
		}

		scrollComoJugar.setLayoutParams(paramsElegirDif);
		scrollComoJugar.setVisibility(View.VISIBLE);
		scrollComoJugar.startAnimation(animIn);
				
		// No row exists for any difficulty, so this game is a trial: it stores max "0" with zero
		// games and zero totals and adds nothing to the averages.
		if(JuegoJugado()==false){
			maxPunt.setText(getString(R.string.juego_prueba));
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			guardarPuntuacion(nom_juego,"0",0,0.0,0,puntuacionSubida);
		}else{
			Juego juego= recuperarPunt(nom_juego);
			if(juego!=null){
				// max_punt is stored as text and parsed; only a strictly higher score is a new
				// record, so equalling it keeps the old label.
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
				
				// An empty Max_punt tells ActualizarPuntuacion to keep max_punt; games played,
				// grade sum and point total always grow.
				if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos){
					ActualizarPuntuacion(nom_juego,String.valueOf(contPuntos),juego.getJuegos_jugados()+1,juego.getPunt_total()+notaFinal,juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
				}else{
					ActualizarPuntuacion(nom_juego,"",juego.getJuegos_jugados()+1,juego.getPunt_total()+notaFinal,juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
				}
			}else{
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
				// First game at this difficulty when others already have rows: inserted with one
				// game and this game's grade and points.
				guardarPuntuacion(nom_juego,String.valueOf(contPuntos),1,notaFinal,contPuntos,puntuacionSubida);
			}
			
			// Exactly 2 counted games means the first average is created, the difficulties unlock
			// and the dialog appears; above 2 only the current average is updated.
			int numDeJuegosCompletados = numJuegoJugado();
			if(numDeJuegosCompletados==2){
				ActualizarMediaJuego(true);
				
				btnDifFacil.setClickable(true);
				btnDifMedio.setClickable(true);
				btnDifDificil.setClickable(true);
				txtFacil.setClickable(true);
				txtMedio.setClickable(true);
				txtDificil.setClickable(true);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 
			    // Set the Alert Dialog Message
				builder.setTitle(getString(R.string.enhorabuena));
			    builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic)))
			           .setCancelable(false)
			           .setPositiveButton("Ok",
			           new DialogInterface.OnClickListener(){
			        	public void onClick(DialogInterface dialog, int id){
			        	 	dialog.cancel();
			        }
			       });
			    // Same small dense screen test as resizeObjects; the message view is looked up
			    // after show, when the dialog's views exist, and shrunk to 12 sp.
			    if((PixelsHeight<500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || 
						(PixelsHeight<1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
						(PixelsWidth<1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
				    AlertDialog alert = builder.create();
				    alert.show();
				    alert.getWindow().getAttributes();
				    TextView textView = (TextView) alert.findViewById(android.R.id.message);
				    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			    }else{
			    	AlertDialog alert = builder.create();
				    alert.show();
			    }
			}else if(numDeJuegosCompletados>2){//SI EL JUEGO ESTA COMPLETADO<-ACTUALIZO LA NOTA (SIN ALERTA)
				ActualizarMediaJuego(false);	
			}
			
			actualizadoNotasFalse();
			
			// Leaderboard submission comes after the rows above are written, so those rows store
			// the flag value from before this submission.
			if(isSignedIn()==true){
				subirPuntuacionPlayGame();
				comprobarLogros();
			}
		}
		// Reset so the next results screen starts with the flag false.
		puntuacionSubida = false;
	}
	
	/**
	 * Averages the grade per difficulty as punt_total/juegos_jugados, then takes the mean over the
	 * difficulties that have a row.
	 */
	public void ActualizarMediaJuego(boolean insertar){
		double medFacil, medMedio, medDificil,media;
		SQLiteDatabase db;
		CrearBaseDeDatos admin = 
			    new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
			db = admin.getWritableDatabase();
			// Counts the difficulties with a row, and is the divisor of the mean. E.g. easy 21.0
			// over 3 games = 7.0 and medium 16.0 over 2 = 8.0 with no hard row gives (7+8+0)/2 =
			// 7.5.
			int cont=0;
			Cursor c = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='agud_enc_numeros_facil'", null);
			if(c.moveToFirst()){
				int juegos_jugados = Integer.valueOf(c.getString(0));
				double punt_total = Double.valueOf(c.getString(1));
				medFacil = punt_total/juegos_jugados;
				cont++;
			}else{
				medFacil=0;
			}
			Cursor c2 = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='agud_enc_numeros_medio'", null);
			if(c2.moveToFirst()){
				int juegos_jugados2 = Integer.valueOf(c2.getString(0));
				double punt_total2 = Double.valueOf(c2.getString(1));
				medMedio = punt_total2/juegos_jugados2;
				cont++;
			}else{
				medMedio=0;
			}
			Cursor c3 = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='agud_enc_numeros_dificil'", null);
			if(c3.moveToFirst()){
				int juegos_jugados3 = Integer.valueOf(c3.getString(0));
				double punt_total3 = Double.valueOf(c3.getString(1));
				medDificil = punt_total3/juegos_jugados3;
				cont++;
			}else{
				medDificil=0;
			}
			
			// When all three are 0, which includes the case with no rows and cont at 0, the mean
			// is set to 0 without dividing.
			if(medFacil==0 && medMedio==0 && medDificil==0){
				media = 0;
			}else{
				media = (medFacil+medMedio+medDificil)/cont;
			}

			c.close();
			c2.close();
			c3.close();
			// insertar true creates the notas row with initial and current averages equal; false
			// changes only the current average and the flag, stored as the text "true" or "false".
			if(insertar==true){
			    	db.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)" +
							"VALUES ('agud_enc_numeros','"+media+"','"+media+"','"+puntuacionSubida+"','"+Jugador.getId_jugador()+"')");	
			    	db.close();
			}else{
				db.execSQL("UPDATE notas SET media_actual='"+media+"',nota_subida='"+puntuacionSubida+"' WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego='agud_enc_numeros'");	
				db.close();
			}
	}
	
	/**
	 * Inserts one puntuaciones row for the current player; every value is written as quoted text.
	 */
	public void guardarPuntuacion(String nom_juego2, String Max_punt, int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		SQLiteDatabase db;
		CrearBaseDeDatos admin = 
		    new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());	 
		db = admin.getWritableDatabase();
			
		db.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" +
						"VALUES ('"+nom_juego2+"','"+Max_punt+"','"+juegos_jugados+"','"+punt_total+"','"+puntos_tot_juego+"','"+punt_subida+"','"+Jugador.getId_jugador()+"')");	
		db.close();
	}
	
	
	/**
	 * Updates the player's row for one difficulty; an empty Max_punt leaves max_punt unchanged and
	 * every other column is replaced.
	 */
	public void ActualizarPuntuacion(String nom_juego2, String Max_punt, int juegos_jugados,double punt_total,int puntos_tot_juego,boolean punt_subida){
		SQLiteDatabase db;
		CrearBaseDeDatos admin = 
		    new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());	 
		db = admin.getWritableDatabase();
		
		if(Max_punt.equals("")){
			db.execSQL("UPDATE puntuaciones SET juegos_jugados='"+juegos_jugados+"'," +
					"punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"'," +
					"punt_subida='"+punt_subida+"'" +
					" WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego ='"+nom_juego2+"'");	
		}else{
			db.execSQL("UPDATE puntuaciones SET max_punt='"+Max_punt+"',juegos_jugados='"+juegos_jugados+"'," +
				"punt_total='"+punt_total+"',puntos_tot_juego='"+puntos_tot_juego+"'," +
				"punt_subida='"+punt_subida+"'" +
				" WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego ='"+nom_juego2+"'");	
		}
		db.close();
	}
	
	/**
	 * Returns the player's row for one difficulty as a Juego, or null when there is none.
	 */
	private Juego recuperarPunt(String nom_juego2){
		SQLiteDatabase db;
		Juego juego = null;
		CrearBaseDeDatos admin = 
		    new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());	 
		db = admin.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND nom_juego ='"+nom_juego2+"'", null);
		
		// Columns 1 to 5 are read by position, so the table's column order must match; punt_subida
		// is true only for the exact text "true", and with several rows the last one is kept.
		if(c.moveToFirst()){
			do{	
				juego = new Juego();
				juego.setNom_juego(c.getString(1));
				juego.setMax_puntuacion(c.getString(2));
				juego.setJuegos_jugados(c.getInt(3));
				juego.setPunt_total(c.getDouble(4));
				juego.setPuntos_tot_juego(c.getInt(5));
				if(c.getString(c.getColumnIndex("punt_subida")).equals("true")){
					juego.setPunt_subida(true);
				}else{
					juego.setPunt_subida(false);
				}
			}while(c.moveToNext());	
		} 
		
		db.close(); 
		c.close();
		return juego;
	}
	
	/**
	 * True when the player has a row for any of the three difficulties, including a trial row with
	 * zero games.
	 */
	private boolean JuegoJugado(){
		SQLiteDatabase db;
		CrearBaseDeDatos admin = 
		    new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());	 
		db = admin.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND (nom_juego ='agud_enc_numeros_facil' OR nom_juego ='agud_enc_numeros_medio' OR nom_juego ='agud_enc_numeros_dificil')", null);
		if(c.moveToFirst()){
			db.close(); 
			return true;
		}else{
			db.close(); 
			return false;
		}
	}
	
	/**
	 * Sum of games played over the three difficulties; SUM gives null with no rows, which is read
	 * as 0. E.g. a trial row of 0 plus a medium row of 2 gives 2.
	 */
	private int numJuegoJugado(){
		int juegos_jugados;
		SQLiteDatabase db;
		CrearBaseDeDatos admin = 
		    new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());	 
		db = admin.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"' AND (nom_juego ='agud_enc_numeros_facil' OR nom_juego ='agud_enc_numeros_medio' OR nom_juego ='agud_enc_numeros_dificil')", null);
		if(c.moveToFirst() && c.getString(0)!=null){
			juegos_jugados = Integer.valueOf(c.getString(0));
		}else{
			juegos_jugados=0;
		}
		db.close(); 
		return juegos_jugados;
	}
	
	/**
	 * Difficulty handler; each of the three keeps the highlight, Dificultad and nom_juego in step.
	 */
	public void checkedFacil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		Dificultad = 1;
		nom_juego = "agud_enc_numeros_facil";				
	}
	
	public void checkedMedio(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
		Dificultad = 2;	
		nom_juego = "agud_enc_numeros_medio";
	}

	public void checkedDificil(View v) {
		btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
		btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
		btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
		Dificultad = 3;
		nom_juego = "agud_enc_numeros_dificil";
	}
	
	/*MODIFICADOR DIMENSIONES*/
	private void resizeObjects() {
		// Sizes views as fractions of the screen, e.g. at 1080 px wide the how-to panel is 972 px
		// and each difficulty button 1080/14 = 77 px, then sets text sizes and margins by screen
		// tier.
		RelativeLayout rlComoJugar = (RelativeLayout)findViewById(R.id.rlComoJugar);	
		LayoutParams params =  rlComoJugar.getLayoutParams();
		params.width =  (int) (PixelsWidth*0.9);
	
		TextView txtExplicJuego = (TextView)findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		LayoutParams params12 =  txtExplicJuego.getLayoutParams();
		params12.width =  (int) (PixelsWidth*0.75);
		
		TextView txtNomJuego = (TextView)findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);
		
		ImageView imgExplic = (ImageView)findViewById(R.id.imgExplic);	
		
		// params5 and params6 are the same object, so width and height both land on imgExplic;
		// under 400 px tall both are later set to a third of the width.
		LayoutParams params5 =  imgExplic.getLayoutParams();
		params5.width =  (int) (PixelsWidth/1.5);	
		
		LayoutParams params6 =  imgExplic.getLayoutParams();
		params6.height =  (int) (PixelsWidth/2.5);	
		
		LayoutParams params10 =  rlBarraTiempo.getLayoutParams();
		params10.width =  (int) (PixelsWidth*0.9);	
		
		LayoutParams params13 =  rlprimerpunt.getLayoutParams();
		params13.width =  (int) (PixelsWidth*0.9);	
		
		LayoutParams params11 =  txtPuntos.getLayoutParams();
		params11.width =  (int) (PixelsWidth*0.75);	
		LayoutParams params112 =  txtPuntos.getLayoutParams();
		params112.height =  (int) (PixelsHeight*0.1);	
		
		LayoutParams params2 =  btnJugar.getLayoutParams();
		// Integer division runs first: 1080/4 = 270, then 270*2.1 = 567 px.
		params2.width =  (int) (PixelsWidth/4*2.1);
		params2.height =  (int) (PixelsWidth/6);
		
		LayoutParams params3 =  btnPause.getLayoutParams();
		params3.width =  (int) (PixelsWidth/9);
		params3.height =  (int) (PixelsWidth/9);
		
		LayoutParams params31 =  rlPause.getLayoutParams();
		params31.width =  (int) (PixelsWidth*0.7);
		params31.height =  (int) (PixelsHeight/8);
		
		LayoutParams params32= btnDifFacil.getLayoutParams();
		params32.width =  (int) (PixelsWidth/14);
		params32.height =  (int) (PixelsWidth/14);
		
		LayoutParams params33 = btnDifMedio.getLayoutParams();
		params33.width =  (int) (PixelsWidth/14);
		params33.height =  (int) (PixelsWidth/14);
		
		LayoutParams params34 = btnDifDificil.getLayoutParams();
		params34.width =  (int) (PixelsWidth/14);
		params34.height =  (int) (PixelsWidth/14);
		
		LayoutParams params35 = progressBar1.getLayoutParams();
		params35.height =  (int) (PixelsHeight/28);
		
		LayoutParams params36 = progressBar2.getLayoutParams();
		params36.height =  (int) (PixelsHeight/28);
		
		LayoutParams params37 = progressBar3.getLayoutParams();
		params37.height =  (int) (PixelsHeight/28);
		
		LayoutParams params38 = progressBar4.getLayoutParams();
		params38.height =  (int) (PixelsHeight/28);
		
		RelativeLayout.LayoutParams params39 = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
		params39.setMargins(0, PixelsHeight/50, 0, 0);
		rlprimerpunt.setLayoutParams(params39);
		
		RelativeLayout.LayoutParams params40 = (RelativeLayout.LayoutParams) rlElegirDificultad.getLayoutParams();	
		// Top margin of the difficulty row: 0.5% of height under 800 px, 5% above 6.5 inches,
		// otherwise 1%.
		if(PixelsHeight<800){
			params40.setMargins(0, (int)(PixelsHeight*0.005), 0, 0);
		}else if(inches>6.5){
			params40.setMargins(0, (int)(PixelsHeight*0.05), 0, 0);
		}else{
			params40.setMargins(0, (int)(PixelsHeight*0.01), 0, 0);
		}
		rlElegirDificultad.setLayoutParams(params40);
		
		// These two are changed in the branches below and applied only at the end.
		RelativeLayout.LayoutParams params41 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();	
		RelativeLayout.LayoutParams params42 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();

		if(inches>6.5){
			params41.setMargins(0, PixelsHeight/30, 0, 0);	
			params42.setMargins(0, PixelsHeight/20, 0, 0);	
			
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			LayoutParams params453 =  txtTiempo.getLayoutParams();
			params453.width =  (int) (PixelsWidth/4.5);
			LayoutParams params454 =  txtTiempo.getLayoutParams();
			params454.height =  (int) (PixelsWidth/8);
			
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			
			resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			
			
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			txtNumsAEncontrar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);

		}else{
			// Small dense screen: under 500 px tall above medium density, under 1000 px tall at
			// extra-high density or more, or under 1000 px wide above 400 dpi.
			if((PixelsHeight<500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || 
					(PixelsHeight<1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
					(PixelsWidth<1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
				
				RelativeLayout.LayoutParams paramsCom_jugar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
				paramsCom_jugar.setMargins(0, 20, 0, 0);	
				btnJugar.setLayoutParams(paramsCom_jugar);
				scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
				
				txtNumsAEncontrar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
				
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11); 
				txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,11); 	
				
				txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				LayoutParams params453 =  txtTiempo.getLayoutParams();
				params453.width =  (int) (PixelsWidth/4);
				LayoutParams params454 =  txtTiempo.getLayoutParams();
				params454.height =  (int) (PixelsWidth/7);	
				
				tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
				
				txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP,11); 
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
				btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				
			}else{
				if(PixelsHeight<800){
					txtNumsAEncontrar.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
					btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
					txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,13); 
					txtFacil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
					txtMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
					txtDificil.setTextSize(TypedValue.COMPLEX_UNIT_SP,13); 
					txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
					txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23); 
					resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);	
					
					// Under 400 px tall, sizes are shrunk further, overriding the under-800 values
					// just set.
					if(PixelsHeight<400){
						btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
						txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11); 
						txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21); 
						resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						puntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtPuntosTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);	
						
						txtNumsAEncontrar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					}
				}
			}
		}
	
		// Under 800 px tall these margins and sizes override the ones above, whatever branch ran.
		if(PixelsHeight<800){
			RelativeLayout.LayoutParams paramsCom_jugar = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			paramsCom_jugar.setMargins(0, 10, 0, 0);	
			btnJugar.setLayoutParams(paramsCom_jugar);
			
			LayoutParams params16 =  btnJugar.getLayoutParams();
			params16.width =  (int) (PixelsWidth/4*1.8); 
			params16.height =  (int) (PixelsWidth/7); 
			
			RelativeLayout.LayoutParams paramsCom_jugar3 = (RelativeLayout.LayoutParams) txtNumsAEncontrar.getLayoutParams();
			paramsCom_jugar3.setMargins(0, 0, 0, 0);	
			txtNumsAEncontrar.setLayoutParams(paramsCom_jugar3);
			
			params41.setMargins(0, PixelsHeight/45, 0, 0);	
			params42.setMargins(0, PixelsHeight/30, 0, 0);
			
			LayoutParams params46 =  txtTiempo.getLayoutParams();
			params46.width =  (int) (PixelsWidth/4.5); 
			params46.height =  (int) (PixelsWidth/8); 
		
			if(PixelsHeight<400){
				params41.setMargins(0, PixelsHeight/50, 0, 0);
				params42.setMargins(0, PixelsHeight/40, 0, 0);
				
				params6.width =  (int) (PixelsWidth/3);
				params6.height =  (int) (PixelsWidth/3);
	
				RelativeLayout.LayoutParams paramsCom_jugar2 = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
				paramsCom_jugar2.setMargins(0, 0, 0, 0);	
				txtExplicJuego.setLayoutParams(paramsCom_jugar2);
				
				paramsCom_jugar.setMargins(0, 5, 0, 0);	
				btnJugar.setLayoutParams(paramsCom_jugar);
			}
		}

		// Applies the margins chosen above for the score text and the time bar.
		txtPuntos.setLayoutParams(params41);	
		rlBarraTiempo.setLayoutParams(params42);
	}
	
	/**
	 * Stores false under not_actualiz; commit writes synchronously before returning.
	 */
	private void actualizadoNotasFalse(){
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz",false);
		editor.commit();
	}
	
	/**
	 * Sends contPuntos to the leaderboard for the current difficulty and marks the score as
	 * submitted.
	 */
	private void subirPuntuacionPlayGame(){
		if(Dificultad==1){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_peripheral_vision_easy), contPuntos);
		}else if(Dificultad==2){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_peripheral_vision_medium), contPuntos);
		}else{
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_peripheral_vision_hard), contPuntos);
		}
		
		puntuacionSubida = true;
	}
	
	/**
	 * Sends the player's total points over every row to the world leaderboard and unlocks
	 * achievements by threshold.
	 */
	private void comprobarLogros() {
		SQLiteDatabase db;
		CrearBaseDeDatos admin = 
		    new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());	 
		db = admin.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador='"+Jugador.getId_jugador()+"'", null);
		int punt_total;
		if(c.moveToFirst()){
			punt_total = c.getInt(0);
		}else{
			punt_total = 0;
		}
		
		db.close();
		
		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), punt_total);
		
		// Each threshold is checked on its own, so e.g. 600000 unlocks the first three; unlocking
		// is requested again after each results screen while a threshold is met.
		if(punt_total>=100000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie));
		}
		if(punt_total>=250000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer));
		}
		if(punt_total>=500000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate));
		}
		if(punt_total>=1000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced));
		}
		if(punt_total>=2000000){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert));
		}
	}
	
	/**
	 * Decodes an asset image; a null decode also raises IOException, and every IOException is
	 * rethrown with a "File cannot be opened:" prefix.
	 */
	public Bitmap readAssetsBitmap(String image) throws IOException{
        Bitmap bitmap = null;
        AssetManager assetManager = getAssets();
        try {
        	BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            InputStream istr = assetManager.open(image);
            bitmap = BitmapFactory.decodeStream(istr, null, options);
            istr.close();
            if (bitmap == null) throw new IOException("File cannot be opened: It's value is null");

        } catch (IOException ex) {
            throw new IOException("File cannot be opened: " + ex.getMessage());
        }
        return bitmap;
    }

	/**
	 * Pixel sizes of the default display in its current orientation.
	 */
	private int getPixelsWidth() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int pixelsWidth = displayMetrics.widthPixels;
		return pixelsWidth;
	}
	
	private int getPixelsHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int pixelsHeight = displayMetrics.heightPixels;
		return pixelsHeight;
	}
	
	/**
	 * Diagonal in inches from pixel counts and per-axis dpi. E.g. 480x800 at densityDpi 240 in the
	 * recalculation gives 2 and 3.33 inches, so the diagonal is about 3.89.
	 */
	private double getScreenInches(){
		double inches = 0;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float w = dm.widthPixels / dm.xdpi;
		float h = dm.heightPixels/ dm.ydpi;
		inches = Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));
		
		// Con pocos píxeles y diagonal grande se recalcula con la densidad del dispositivo
		if(dm.widthPixels<800 && inches>6.0){
			int dpiDevice = dm.densityDpi;
			double w2 = (double) dm.widthPixels / dpiDevice;
			double h2 = (double) dm.heightPixels / dpiDevice;
			inches = Math.sqrt((w2*w2) + (h2*h2));
		}

		return inches;
	}
	
	/**
	 * Back cancels both timers so no onFinish can run finalizar after leaving, and it moves the
	 * shared game count the same way as a finished game.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();	
		if(timer!=null){
			timer.cancel();
		}	
		if(timer2!=null){
			timer2.cancel();
		}
		
		if(Premium.getPremium()==false){
			if(JuegosJugados.getVariable()==2){ //SE MOSTRARÁ A TODOS LOS USUARIOS TRAS 3 MINI-JUEGOS
				new Handler().postDelayed(new Runnable(){
					public void run() {
						mostrarAnuncioInterstitial();
						
						JuegosJugados jugados = new JuegosJugados();
						int var = 0;
						jugados.setNumJuegos(var);
						jugados.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);	
					}
				}, 50);
			}else{
				int var = JuegosJugados.getVariable();
				JuegosJugados jugados = new JuegosJugados();
				jugados.setNumJuegos(var+1);
			}
		}
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	/**
	 * Cancels the timers; if a game is under way, shown by finalizado false and the how-to text
	 * hidden, pausado is set so onResume brings up the pause screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(timer!=null){
			timer.cancel();
		}
		
		if(timer2!=null){
			timer2.cancel();
		}
		if(finalizado==false && txtCom_jugar.isShown()==false){
			pausado = true;
		}
		if(mServ!=null){
			mServ.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
		// Simulates a tap on the pause button so the game comes back paused, with music left
		// stopped.
		if(pausado==true){
			btnPause.performClick();
		}
		
		if(pausado==false){
			if(prefs.getBoolean("Cancion",true)==true){
				if(mServ!=null){
					mServ.start();
				}
			}
		}
	}

	/**
	 * Playback starts as soon as the service is bound.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		mServ = ((MusicService.ServiceBinder)binder).getService();
        mServ.start();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		mServ = null;
	}
	
	/**
	 * Guards unbindService, which throws when the activity is not bound.
	 */
	private boolean mIsBound = false;
	
	public void doBindService() {
	    bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
	    mIsBound = true;
	}

	/**
	 * Unbinds only if doBindService ran, so activities without music never unbind.
	 */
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



	/**
	 * Animates a ProgressBar between two progress values; mostrarPuntuacionFinal runs one per
	 * results bar over 1500 ms.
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
	        // Linear in the interpolated time, e.g. from 1000 to 250 at 0.5 gives 625.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }

	}
}
