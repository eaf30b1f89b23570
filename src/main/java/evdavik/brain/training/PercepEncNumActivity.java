/*
 * Runs a timed game on a grid of random digits from 1 to 9, where the player taps every cell that
 * holds a target digit; once all of them are found, a new grid with a new target is built.
 * onCreate reads preferences, fonts and animations, sizes the views for the screen, and starts ads
 * and music. startGame builds the grid and starts a countdown. When the countdown ends, onFinish
 * calls finalizar, and after its animations mostrarPuntuacionFinal shows precision, speed and a
 * 0–10 mark. mostrarPuntuacionFinal also stores the results in the local "Puntuaciones" SQLite
 * database and, if the player is signed in, submits leaderboard scores and unlocks achievements.
 * The tap handlers and the result screen share the counters, and pause and resume rely on pausado
 * and timeRemaining.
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
import java.util.Random;

import playgames.BaseGameActivity;

public class PercepEncNumActivity extends BaseGameActivity implements ServiceConnection {

	private RelativeLayout rlPanelDeJuego;
	private RelativeLayout rlTiempoTerminado;
	private RelativeLayout rlJuegoFinalizado;
	private RelativeLayout rlPause;
	private InterstitialAd interstitial;
	private Animation animTiempoTerminado;
	private Animation animFadeout2;
	private Animation animIn;
	private Animation animAciertos;
	private TextView txtCom_jugar;
	private TextView txtNumABuscar;
	private TextView tvPunt;
	private TextView txtTiempo;
	private TextView txtTiempoFinalizado;
	private TextView txtCorrecto;
	private TextView txtPrecision;
	private TextView txtVelresp;
	private TextView txtNota;
	private TextView txtMaxPunt;
	private TextView txtPuntos;
	private TextView txtNumQueQuedan;
	private Button btnJugar;
	private Button btnPause;
	private Button btnContinuarJugando;
	private CountDownTimer timer;
	private RelativeLayout rlBarraTiempo;
	private RelativeLayout rlprimerpunt;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private ProgressBar progressBar4;
	private Typeface face;
	private Typeface face2;
	/**
	 * Holds the last millisUntilFinished reported by onTick; continuarJugando starts a new
	 * countdown from this value after a pause.
	 */
	private long timeRemaining; 
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	/**
	 * Wrong taps in the current game. createCountDownTimer resets it, and the result screen uses
	 * it for precision and speed.
	 */
	private int contFallos=0;
	/**
	 * Correct taps in the current game, across all grids built during it.
	 */
	private int contCorrectas=0;
	/**
	 * Running score: +25 per hit and -50 per miss, never below 0 because the miss handler clamps
	 * it.
	 */
	private int contPuntos = 0;
	private int PixelsWidth;
	private int PixelsHeight;
	/**
	 * Set when time runs out; onPause checks it so a finished game is not marked as paused, and
	 * startGame checks it to reload an interstitial on replay.
	 */
	private boolean finalizado;    
	/**
	 * True while the pause screen should be shown; onResume reads it to restore the pause screen
	 * after the activity comes back.
	 */
	private boolean pausado = false;
	private boolean Sonido;
	private boolean Vibracion;
	/**
	 * How many cells of the current grid hold the target digit. CreatePanel counts them, and the
	 * grid is rebuilt when contSelects reaches this value.
	 */
	private int contNumerosEnPanel = 0;
	/**
	 * Correct taps on the current grid only; reset to 0 each time a grid is completed.
	 */
	private int contSelects = 0;
	private DisplayMetrics metrics;
	private double inches;
	private TextView correcto;
	private TextView nota;
	private ScrollView scrollComoJugar;
	private TextView maxPunt;
	private SharedPreferences prefs;
	private AdView adView;
	private TextView precision;
	private TextView velresp;
	/**
	 * Game length in milliseconds: 120000 ms starts the clock at "02:00".
	 */
	private int tiempoDeJuego =120000;
	/**
	 * Key of this game's rows in the database; some queries below use the literal 'perc_enc_num'
	 * instead, so both must change together.
	 */
	private String nom_juego="perc_enc_num";
	/**
	 * Set to true by subirPuntuacionPlayGame and written into punt_subida and nota_subida; reset
	 * to false at the end of every result screen.
	 */
	private boolean puntuacionSubida=false;
	/**
	 * Bound music service; it is null until onServiceConnected and again after
	 * onServiceDisconnected, hence the null checks before pause and start.
	 */
	private MusicService mServ;
	private boolean mIsBound = false;
	



	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_percep_enc_num);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When the Google_play preference is false, automatic sign-in attempts are set to zero, so
		// no sign-in is attempted on its own.
		if (!prefs.getBoolean("Google_play", false) )
		{
			//si no se inicio con un correo de google
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		
		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);

		
		face = Typeface.createFromAsset(getAssets(),LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);

		animTiempoTerminado = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_tiempo_terminado);
		animFadeout2 =  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);

		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);

		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);

		tvPunt = (TextView) findViewById(R.id.tvPunt);

		txtNumABuscar = (TextView) findViewById(R.id.txtNumABuscar);
		txtNumABuscar.setTypeface(face);
		
		txtNumQueQuedan = (TextView) findViewById(R.id.txtNumQueQuedan);
		txtNumQueQuedan.setTypeface(face2);

		
		PixelsWidth = getPixelsWidth();
		PixelsHeight = getPixelsHeight();		
		inches = getScreenInches();
		metrics = getResources().getDisplayMetrics();

		// Places the floating +25/-50 label a quarter of the screen height from the top.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvPunt.getLayoutParams();
		params.setMargins(0, PixelsHeight/4,0, 0);
		tvPunt.setLayoutParams(params);
			
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);		

		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);	
		txtTiempo = (TextView) findViewById(R.id.txtTiempo);
		txtTiempo.setTypeface(face);

		// Converts 1 dp to pixels, so the shadow radius and offsets keep the same look on every
		// screen density.
		float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempo.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);

		btnPause = (Button) findViewById(R.id.btnPause);

		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);

		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		rlTiempoTerminado = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
		txtTiempoFinalizado = (TextView) findViewById(R.id.txtTiempoFinalizado);
		txtTiempoFinalizado.setTypeface(face);

		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		txtPuntos.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);

		velresp = (TextView) findViewById(R.id.velresp);
		velresp.setTypeface(face);
		txtVelresp = (TextView) findViewById(R.id.txtVelresp);
		txtVelresp.setTypeface(face);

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

	
		// Must run after every findViewById above and after metrics and inches are set, since
		// resizeObjects reads those fields.
		resizeObjects();

		cargarMusica();
		
		// Fetched even for premium users, because startGame and mostrarPuntuacionFinal call
		// setVisibility on adView.
		adView = (AdView) findViewById(R.id.ad_view);
		if(!Premium.getPremium()){
			
			
			try
			{
				cargarAnuncio();
			} catch (Exception e)
			{
				
			}
			
		// The interstitial is preloaded only when JuegosJugados.getVariable() returns 2; finalizar
		// and onBackPressed show it at that value and then reset the counter to 0.
		if(JuegosJugados.getVariable()==2)
		{
		try
		{
			AnuncioPantallaCompleta();
		} catch (Exception e)
		{
		
		}
		}	
		}

	}

	private void cargarAnuncio() 
	{
		AdRequest adRequest;
		 String adNoPersonal = prefs.getString("personalizedAds", "");
		
		
		adView = (AdView) findViewById(R.id.ad_view);
		// Only the stored value "si" gives a plain request; any other value, including the default
		// "", adds npa=1 so AdMob serves non-personalized ads.
		if (adNoPersonal.toString().equals("si"))
		{
		 adRequest = new AdRequest.Builder().build();
		} else
		{
			//para publicidad no personalizada
		     Bundle extras = new Bundle();
		     extras.putString("npa", "1");
		     adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		adView.loadAd(adRequest);
	}

	private void AnuncioPantallaCompleta() {
		 // Creates a fresh InterstitialAd on each call, and mostrarAnuncioInterstitial shows
		 // whichever one was created last.
		 interstitial = new InterstitialAd(PercepEncNumActivity.this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));		

		AdRequest adRequest;
		 String adNoPersonal = prefs.getString("personalizedAds", "");
		
		
		if (adNoPersonal.toString().equals("si"))
		{
		 adRequest = new AdRequest.Builder().build();
		} else
		{
			//para publicidad no personalizada
		     Bundle extras = new Bundle();
		     extras.putString("npa", "1");
		     adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	}

	private void mostrarAnuncioInterstitial() {
		try
		{
			// If no interstitial was ever created, this call throws and the catch below drops the
			// exception, so no ad is shown and the game flow continues.
			if (interstitial.isLoaded())
			{
				interstitial.show();
			}

		} catch (Exception e)
		{
		
		}
	}


	private void cargarMusica() {
		// Starts the service and binds to it, so it keeps playing while bound and mServ becomes
		// available; onServiceConnected begins playback.
		if(prefs.getBoolean("Cancion", true))
		{
			startService(new Intent(PercepEncNumActivity.this, MusicService.class));
			doBindService();
		}
		
	}


	private void createCountDownTimer() {
		// Counters are reset here, at the start of every game, so a replay does not carry over the
		// previous score.
		contFallos = 0;
		contCorrectas = 0;
		contPuntos = 0;
		contSelects = 0;
		
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		
		txtNumABuscar.setVisibility(View.VISIBLE);
		txtNumQueQuedan.setVisibility(View.VISIBLE);

		cuentaAtras(tiempoDeJuego);

	}

	private void cuentaAtras(long tiempoDeJuego) {
		// A tick interval of 1 ms makes onTick run as often as the main thread allows, which keeps
		// timeRemaining close to the real remaining time for resuming.
		timer = new CountDownTimer(tiempoDeJuego, 1) {

			public void onTick(long millisUntilFinished) 
			{
				// Worked example: 95400 ms gives mss 95, mm 1 and ss 35, shown as "01:35"; 65000
				// ms gives ss 5, shown as "01:05" through the branch that pads with "0".
				long  mss = (millisUntilFinished / 1000); 
				int mm = (int) (mss / 60);
				long ss = mss - (mm * 60);
				if(ss<10)
					txtTiempo.setText("0" +mm+ ":0" + String.valueOf(ss));		
				else
					txtTiempo.setText("0" +mm+ ":" + String.valueOf(ss));		

				timeRemaining = millisUntilFinished;
			}		

			public void onFinish() 
			{
				// If the sound is enabled, the sound player below releases itself in its
				// completion listener; MediaPlayer.create can return null, hence the check.
				timer.cancel();
				if(Sonido)
				{
				MediaPlayer mp = MediaPlayer.create(PercepEncNumActivity.this, R.raw.wrong);
				if(mp!=null)
				{
					mp.start();	    				
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();					
						}
					});	
				}	
				}
				if(Vibracion)
				{
				Vibrator vibraTiempoFinalizado = (Vibrator) getSystemService(VIBRATOR_SERVICE);				
				vibraTiempoFinalizado.vibrate(300);					
				}
				// Ends the round and moves to the time-up animation and then the result screen.
				finalizar();
			}
		}.start();
	}
	

	public void startGame(View view)

	{
	
		// On a replay after a finished game, a new interstitial is loaded so that one is ready
		// when the ad counter calls for it.
		if(finalizado==true&&!Premium.getPremium())
		{
			if(JuegosJugados.getVariable()==2)
			{
				AnuncioPantallaCompleta();
			}
		}
		btnPause.setClickable(true);
		finalizado=false;		
		
		// Removes the previous grid's cells before CreatePanel adds a new set.
		rlPanelDeJuego.removeAllViews();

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
	
		// CreatePanel increments this count for each matching cell, so it must start at zero.
		contNumerosEnPanel=0;
		CreatePanel();
		createCountDownTimer();
	}	

	/**
	 * Builds a 12-column grid of square cells PixelsWidth/12 pixels wide, with 10 rows below 800
	 * px of height and 11 otherwise; for example, a width of 1080 gives 90 px cells, and 11 rows
	 * make a 990 px tall grid.
	 */
	private void CreatePanel()
	{
	
		double inches;
		int altura=PixelsHeight;
		final int ancho = PixelsWidth/12;
		int col = 12;
		int row;

		inches = getScreenInches();
		if(altura<800)
			row = 10;
		else
			row = 11;

		Random rand = new Random();
		// The target is a digit from 1 to 9, since nextInt(9) returns 0 to 8.
		final int numeroBuscado = rand.nextInt(9)+1;
		txtNumABuscar.setText(getString(R.string.num_encuentra)+String.valueOf(numeroBuscado));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ancho,ancho);

		for(int j=0; j<row; j++)
		{
			for(int i=0; i<col; i++)
			{	
				
				final TextView tv = new TextView(this);
				tv.setGravity(Gravity.CENTER);
				// The id joins the row number with the column number plus one as text; for
				// example, row 3, column 11 gives "312", which is 312.
				tv.setId(Integer.valueOf(String.valueOf(j)+String.valueOf(i+1)));
				// Text size: 32 sp above 6.5 inches; 17 sp on small or dense screens; otherwise
				// 18, 19 or 21 sp as the height passes 450 and 850 px.
				if(inches > 6.5)
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
				else if((altura< 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (altura< 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);   
				else						
				{					
					if(altura<450)
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					else if(altura <850)
					{
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					}else
					{
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
					}
				}
				// Each cell draws its own digit from 1 to 9, so the number of target cells changes
				// from grid to grid and is counted below.
				int n = rand.nextInt(9)+1;
				tv.setText(String.valueOf(n));

				if(n==numeroBuscado)
				{
					contNumerosEnPanel++;	
				}
				// The left and top margins place the cell at column i and row j, each cell being
				// ancho pixels square.
				params.setMargins(i*ancho, j*ancho, 0, 0);
				tv.setLayoutParams(params);
				tv.setSelected(false);
				
				
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						
						// A hit adds 25 points and disables the cell, so the same cell cannot be
						// counted twice.
						if(Integer.valueOf(tv.getText().toString())==numeroBuscado)
						{
							tv.setBackgroundResource(R.drawable.fondo_num_encontrado);
							contSelects++;			
							tvPunt.setTextColor(Color.GREEN);
							tvPunt.setText("25");
							contPuntos+=25;
							contCorrectas++;
							
							tv.setEnabled(false);
							
							txtNumQueQuedan.setText(String.valueOf(contNumerosEnPanel-contSelects) + getString(R.string.num_quedan));
							tvPunt.startAnimation(animAciertos);
							
							// When the last target cell is found, both counts reset and the grid
							// is rebuilt with a new target, while the clock keeps running.
							if (contSelects==contNumerosEnPanel)
							{
								contSelects=0;
								contNumerosEnPanel=0;
								rlPanelDeJuego.clearAnimation();
								rlPanelDeJuego.removeAllViews();						
								CreatePanel();							
							}							
						}else
						{
							if (Vibracion)
							{
								Vibrator vibratorModoPrueba = (Vibrator) getSystemService(VIBRATOR_SERVICE);				
								vibratorModoPrueba.vibrate(200); 			
							}
							
							contFallos ++;
															
							tvPunt.setTextColor(Color.RED);

							// A miss subtracts 50 but never goes below 0: with 30 points the label
							// shows "-30" and the score becomes 0; with 0 points it shows "0";
							// with 120 points it shows "-50" and the score becomes 70.
							if(contPuntos-50<0)
							{
								if(contPuntos==0)							
									tvPunt.setText("0");
								else
									tvPunt.setText("-"+contPuntos);
								contPuntos = 0;
							}else
							{
								tvPunt.setText("-50");
								contPuntos-=50;

							}	
						
							tvPunt.startAnimation(animAciertos);
						}			

					}
				});
			
				rlPanelDeJuego.addView(tv);
				
				// Each cell needs its own LayoutParams object; reusing one would let the next
				// setMargins move cells that were already added.
				params = new RelativeLayout.LayoutParams(ancho,ancho);
			}				
		}	
		

		// Shows how many target cells the new grid holds.
		txtNumQueQuedan.setText(String.valueOf(contNumerosEnPanel) + getString(R.string.num_quedan));
	}
	
	
	public void pausar(View view)
	{
		pausado=true;
		// Made unclickable while paused, so a second tap cannot pause again; continuarJugando
		// makes it clickable again.
		btnPause.setClickable(false);
		RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPantallaPause.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);
		
		txtNumABuscar.setVisibility(View.GONE);
		txtNumQueQuedan.setVisibility(View.GONE);
		
		// Cancelling keeps timeRemaining at its last tick value, which continuarJugando uses to
		// resume.
		if(timer!=null)
		timer.cancel();
		
		if(mServ != null)
			mServ.pause();

	}

	
	public void continuarJugando(View view)
	{
		pausado=false;
		btnPause.setClickable(true);
		RelativeLayout rlPantallaPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPantallaPause.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		
		txtNumABuscar.setVisibility(View.VISIBLE);
		txtNumQueQuedan.setVisibility(View.VISIBLE);
		
		
		// A new CountDownTimer is started from the saved remaining time, since a cancelled one is
		// not restarted.
		cuentaAtras(timeRemaining);
		
		if(prefs.getBoolean("Cancion", true))
		{
			if(mServ != null)
			mServ.start();
		}
	}

	private void finalizar()
	{
		finalizado = true;
		// Pausing is disabled once time is up, until startGame enables it again.
		btnPause.setClickable(false);
		rlPanelDeJuego.setVisibility(View.GONE);
		rlBarraTiempo.setVisibility(View.GONE);
		txtNumABuscar.setVisibility(View.GONE);
		txtNumQueQuedan.setVisibility(View.GONE);

		rlTiempoTerminado.setVisibility(View.VISIBLE);
		txtTiempoFinalizado.startAnimation(animTiempoTerminado);

		// Waits 1000 ms for the time-up zoom, then fades that overlay; the listener attached below
		// runs once the fade has ended.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				rlTiempoTerminado.startAnimation(animFadeout2);
				animFadeout2.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						
						
						// Ad counter: at 2 the interstitial is shown after 100 ms and the counter
						// goes back to 0 with one more ad counted; otherwise the counter goes up
						// by one.
						if(!Premium.getPremium())
						{
							if(JuegosJugados.getVariable()==2)
							{
							new Handler().postDelayed(new Runnable()
							{
			        			@Override
			        			public void run() 
			        			{
			        				mostrarAnuncioInterstitial();	
			        				JuegosJugados numjuegos = new JuegosJugados();
			        				numjuegos.setNumJuegos(0);
			        				numjuegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);                				
			        			}},100);	             	
							} else
							{
								int num = JuegosJugados.getVariable();
								JuegosJugados numjuegos2 = new JuegosJugados();
								numjuegos2.setNumJuegos(num+1);
							}                		
						}	
						// Any exception from the result screen is caught here, so the end of the
						// game does not stop the activity.
						try
						{
							mostrarPuntuacionFinal();
						} catch (Exception e)
						{
						
						}
					}
				});				
			}	
		}, 1000);		
	}	

	
	
	private void mostrarPuntuacionFinal() 
	{
		
		// On screens under 400 px tall the banner is hidden, leaving room for the results.
		if(PixelsHeight<400)
			adView.setVisibility(View.GONE);
		
		rlJuegoFinalizado.setVisibility(View.VISIBLE);
		rlJuegoFinalizado.startAnimation(animIn);

		if(contPuntos<0)
			contPuntos=0;
		txtPuntos.setText(getString(R.string.pts_finalizado)+": " + String.valueOf(contPuntos));

		txtCorrecto.setText(String.valueOf(contCorrectas));
		// Precision is hits over all taps times 100, rounded: for example, 30 hits and 10 misses
		// give 75%.
		int int_totalPulsaciones = contCorrectas+contFallos;
		double double_correctas = contCorrectas;
		double double_totalPulsaciones = int_totalPulsaciones;
		double double_precis = double_correctas/double_totalPulsaciones*100;

		int int_precis = (int) Math.round(double_precis);

		txtPrecision.setText(String.valueOf(int_precis)+"%");

		// Speed is 120 divided by total taps, shown with up to two decimals: 40 taps give "3 s",
		// and 0 taps are shown as "0 s" by the branch below.
		Double velocidadPulsaciones = Double.valueOf(120)/Double.valueOf(double_totalPulsaciones);


		if(int_totalPulsaciones==0)
		{
			txtVelresp.setText("0 s");		

		}else
		{
			DecimalFormat df2 = new DecimalFormat( "#.##" );
			txtVelresp.setText(df2.format(velocidadPulsaciones) + " s");
		}
		
		if(int_totalPulsaciones != 0){
			// Each bar animates down from its maximum: with 40 taps and 30 hits, bar 1 has maximum
			// 4000 and goes from 4000 to 1000; bar 2 goes from 1000 to 1000 - 10 × precision.
			progressBar1.setMax(int_totalPulsaciones*100);
			ProgressBarAnimation anim1  = new ProgressBarAnimation(progressBar1,int_totalPulsaciones*100, (int_totalPulsaciones*100-contCorrectas*100));
			anim1.setDuration(1500);
			progressBar1.startAnimation(anim1);

			
			progressBar2.setMax(1000);
			ProgressBarAnimation anim2  = new ProgressBarAnimation(progressBar2,1000, (1000-10*int_precis));
			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);

			
			progressBar3.setMax(1000);
			ProgressBarAnimation anim3  = new ProgressBarAnimation(progressBar3,1000, 0);
			anim3.setDuration(1500);
			progressBar3.startAnimation(anim3);
		}else{
			// With no taps, all three bars are set full with no animation.
			progressBar1.setMax(100);
			progressBar1.setProgress(100);
			progressBar2.setMax(100);
			progressBar2.setProgress(100);
			progressBar3.setMax(100);
			progressBar3.setProgress(100);
		}



		//NOTA

		double puntEnNota = contPuntos;
		double puntTotalEnNota = 3000;
		// The mark is points / 3000 × 10, capped at 10: 1350 points give 4.5, and 3000 or more
		// give 10.
		double notaExacta = (puntEnNota / puntTotalEnNota) *10;		
		
		if(notaExacta>=10)
			notaExacta=10;
		
		DecimalFormat df = new DecimalFormat( "#.#" );
		// The bar uses the rounded mark: 4.5 rounds to 5, so bar 4 goes from 1000 to 500, while
		// the label shows "4.5".
		int int_notaExacta = (int) Math.round(notaExacta);		
		txtNota.setText(df.format(notaExacta));

		
		progressBar4.setMax(1000);
		ProgressBarAnimation anim4  = new ProgressBarAnimation(progressBar4,1000, (1000-int_notaExacta*100));
		anim4.setDuration(1500);
		progressBar4.startAnimation(anim4);

		
		//se coloca el bloque "como jugar" debajo del resultado
		RelativeLayout.LayoutParams paramsscrollComoJugar = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
		// The how-to-play block is placed below the result panel and shown again, so the Play
		// button is reachable for a replay.
		paramsscrollComoJugar.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		scrollComoJugar.setLayoutParams(paramsscrollComoJugar);

		scrollComoJugar.setVisibility(View.VISIBLE);                  
		scrollComoJugar.startAnimation(animIn);
		
		
		if(JuegoJugado()==false)
		{
			// The first game for this player inserts a row with 0 games and 0 totals and is shown
			// as a trial, so it adds nothing to the stored statistics.
			maxPunt.setText(getString(R.string.juego_prueba));			
			maxPunt.setTextColor(Color.parseColor("#52666b"));
			
			guardarPuntuacion(nom_juego, 0+"", 0, 0, 0,puntuacionSubida);

		}else
		{
			Juego juego = recuperarPunt(nom_juego);
			
			if(juego!=null)
			{

				// The stored best score is text parsed to an int; only a strictly higher score is
				// a new record, and a tie keeps the old best.
				if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos)
				{
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					txtMaxPunt.setText(String.valueOf(contPuntos));
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

				}else
				{
					maxPunt.setText(getString(R.string.max_puntuacion));	
					maxPunt.setTextColor(Color.parseColor("#52666b"));
					txtMaxPunt.setText(juego.getMax_puntuacion());
					txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
				}
				
				if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos)
				{					
					// A record passes the new best score; otherwise "" tells ActualizarPuntuacion
					// to leave max_punt unchanged. Marks add up in punt_total and points in
					// puntos_tot_juego.
					ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), juego.getJuegos_jugados() + 1, juego.getPunt_total() + notaExacta,juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida || isSignedIn());

				}else
				{
					ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados() + 1, juego.getPunt_total() + notaExacta,juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida || isSignedIn());

				}
				
			}else
			{
				// No row could be read, so one is inserted that counts this game with its score as
				// the best.
				maxPunt.setText(getString(R.string.nuevo_record));
				maxPunt.setTextColor(Color.parseColor("#DBA901"));
				txtMaxPunt.setText(String.valueOf(contPuntos));
				txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

				guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, notaExacta, contPuntos,puntuacionSubida);

			}	
			
			// Sum of stored games: after the trial game (0), the next game makes 1 and the one
			// after that makes 2. At 2, the notas row is inserted and a dialog is shown; above 2,
			// the row is updated.
			int numJuegos= numJuegoJugado();
			//se actualiza la nota media del juego
			if(numJuegos==2)	
			{
				//se guarda la media de todos los juegos al completar los 2 primeros juegos del objetivo
				ActualizarMediaJuego(true);
				
				//se muestra el objetivo completado
				final AlertDialog.Builder builder = new AlertDialog.Builder(PercepEncNumActivity.this);
				builder.setTitle(getString(R.string.enhorabuena));			
				builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				
				// On small or dense screens, the dialog's message is set to 12 sp; its TextView is
				// looked up only after show(), when the dialog has built its views.
				if( (PixelsHeight< 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight< 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))
				{
					AlertDialog dialog2 = builder.create();
					dialog2.show();		
					dialog2.getWindow().getAttributes();
					TextView textView = (TextView) dialog2.findViewById(android.R.id.message);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}else			
				{
					builder.create().show();
				}
				
			}else if(numJuegos>2)
			{
				ActualizarMediaJuego(false);
			}
			
			
			
			//se marcan las notas como no actualizadas
			actualizadoNotasFalse();
			
			// Leaderboards and achievements are updated only while the player is signed in to Play
			// Games.
			if(isSignedIn())
			{
				//se sube a google play games la puntuacion
				subirPuntuacionPlayGame();
				
				//se actualiza los logros
				comprobarLogros();				
			}
					
			
		}	
		
		// Reset here so the next game starts without a score marked as uploaded.
		puntuacionSubida=false;	
		
	}

	

	public void ActualizarMediaJuego(boolean primeraVez)
	{

		// Average mark for this game is punt_total / juegos_jugados; for example, 13.5 over 2
		// games gives 6.75. If no row is found, the average stays 0.
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());   

		SQLiteDatabase bbdd_puntuaciones = admin.getWritableDatabase();

		Cursor fila3 = bbdd_puntuaciones.rawQuery
				("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='perc_enc_num'",
						new String[]{String.valueOf(Jugador.getId_jugador())});

		double mediaJuego_total=0;
		if (fila3.moveToFirst())
		{
			//obtengo la media por juego
			int juegos_jugados = Integer.valueOf(fila3.getString(0));
			double punt_total = Double.valueOf(fila3.getString(1));
			
			mediaJuego_total = punt_total/juegos_jugados;		
			

		}else if(mediaJuego_total==0)
			mediaJuego_total=0;
		fila3.close();

		// The first call inserts the notas row with the same value as both the initial and the
		// current average; later calls update only the current average and the upload flag.
		if(primeraVez)
		{
			bbdd_puntuaciones.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES " +
					"('perc_enc_num',?,?,?,?)",
					new Object[]{String.valueOf(mediaJuego_total), String.valueOf(mediaJuego_total), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});


			bbdd_puntuaciones.close();

		}else
		{

			bbdd_puntuaciones.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE " +
					"id_jugador=? AND nom_juego='perc_enc_num'",
					new Object[]{String.valueOf(mediaJuego_total), String.valueOf(puntuacionSubida), String.valueOf(Jugador.getId_jugador())});
			bbdd_puntuaciones.close();

		}

		
	}

	public void guardarPuntuacion(String nom_juego ,String max_punt,int juegos_jugados,double punt_total,int puntos_juego,boolean punt_subida)
	{

		// Inserts one row for the current player, with every value bound as a string.
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());

		SQLiteDatabase bbdd_puntuaciones = admin.getWritableDatabase();

		bbdd_puntuaciones.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES " +
				"(?,?,?,?,?,?,?)",
				new Object[]{nom_juego, max_punt, String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_juego), String.valueOf(punt_subida), String.valueOf(Jugador.getId_jugador())});

		bbdd_puntuaciones.close();


	}	

	public void ActualizarPuntuacion(String nom_juego ,String max_punt,int juegos_jugados,double punt_total,int puntos_juego,boolean puntSubida)
	{

		CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());   

		SQLiteDatabase bbdd_puntuaciones = admin.getWritableDatabase();

		// An empty max_punt means the best score is not a new record, so that column is left out
		// of the update.
		if(max_punt.equals(""))
		{
			bbdd_puntuaciones.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?," +
					"puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
					new Object[]{String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_juego), String.valueOf(puntSubida), String.valueOf(Jugador.getId_jugador()), nom_juego});
		}
		else
		{
			bbdd_puntuaciones.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?," +
					"puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
					new Object[]{max_punt, String.valueOf(juegos_jugados), String.valueOf(punt_total), String.valueOf(puntos_juego), String.valueOf(puntSubida), String.valueOf(Jugador.getId_jugador()), nom_juego});
		}
		bbdd_puntuaciones.close();


	}

	private Juego recuperarPunt(String nombre_juego) 
	{

		CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());   

		SQLiteDatabase bbdd_puntuaciones = admin.getWritableDatabase();


		// Reads columns 1 to 5 by position, so it depends on the column order of the puntuaciones
		// table; punt_subida is read by name and is true only for the text "true". If several rows
		// match, the last one read is returned.
		Cursor fila = bbdd_puntuaciones.rawQuery
				("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
						new String[]{String.valueOf(Jugador.getId_jugador()), nombre_juego});

		Juego juego = null;
		if (fila.moveToFirst()) {			

			do
			{	
				juego = new Juego();
				juego.setNom_juego(fila.getString(1));
				juego.setMax_puntuacion(fila.getString(2));
				juego.setJuegos_jugados(fila.getInt(3));
				juego.setPunt_total(fila.getDouble(4));
				juego.setPuntos_tot_juego(fila.getInt(5));
				juego.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true"));

			}while (fila.moveToNext());
		}
		fila.close();
		bbdd_puntuaciones.close();	

		return juego;
	}		


	private boolean JuegoJugado()			
	{
		
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());   

		SQLiteDatabase bbdd_puntuaciones = admin.getWritableDatabase();

		boolean existe = false;

		// Returns true when at least one row exists for this player and game.
		Cursor fila2 = bbdd_puntuaciones.rawQuery
				("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego='perc_enc_num'",
						new String[]{String.valueOf(Jugador.getId_jugador())});

		//Nos aseguramos de que existe al menos un registro
		if (fila2.moveToFirst()) 
		{	
			existe = true;			
		}

		fila2.close();
		bbdd_puntuaciones.close();
		return existe;

	}
	
	private int numJuegoJugado()
	{
		CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());   

		SQLiteDatabase bbdd_puntuaciones = admin.getWritableDatabase();


		// SUM returns NULL when no rows match, which the check below turns into 0.
		Cursor fila3 = bbdd_puntuaciones.rawQuery
				("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND nom_juego='perc_enc_num'",
						new String[]{String.valueOf(Jugador.getId_jugador())});

		int jugados = 0;
		if (fila3.moveToFirst())
		{			
			if(fila3.getString(0)!=null)
				jugados = Integer.valueOf(fila3.getString(0));
		}
	

		bbdd_puntuaciones.close();
		
		return jugados;
	}

	private void  resizeObjects()
	{
		//layout como jugar width
		android.view.ViewGroup.LayoutParams params = ((RelativeLayout) findViewById(R.id.rlComoJugar)).getLayoutParams();
		// Most sizes below are fractions of the screen width or height, so the layout scales with
		// the display.
		params.width =(int) (PixelsWidth * 0.9);
		
		//explicacion juego width
		TextView txtExplicJuego = (TextView)findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		ViewGroup.LayoutParams params2 = txtExplicJuego.getLayoutParams();
		params2.width = (int)(PixelsWidth * 0.75);
		
		//text juego perc_enc_num
		TextView txtNomJuego = (TextView)findViewById(R.id.txtNomJuego);
		txtNomJuego.setTypeface(face);

		//imagen inicio juego perc_enc_num
		ImageView imageView = (ImageView)findViewById(R.id.imgExplic);		
		ViewGroup.LayoutParams params3 = imageView.getLayoutParams();
		params3.width = (int) (PixelsWidth/2.5);		
		ViewGroup.LayoutParams params4 = imageView.getLayoutParams();
		params4.height = (int) (PixelsWidth/2.5);

		//barra tiempo width
		ViewGroup.LayoutParams params5 = rlBarraTiempo.getLayoutParams();
		params5.width = (int) (PixelsWidth * 0.9);

		//parte superior que muestra el primero puntos este el boton pause width
		ViewGroup.LayoutParams params6 = rlprimerpunt.getLayoutParams();
		params6.width = (int) (PixelsWidth * 0.9);

		//txtPUNTOS width height
		ViewGroup.LayoutParams params7 = txtPuntos.getLayoutParams();
		params7.width = (int) (PixelsWidth * 0.65);
		
		ViewGroup.LayoutParams params14 = txtPuntos.getLayoutParams();
		params14.height = (int) (PixelsHeight * 0.1);
		
		//btn jugar width height
		ViewGroup.LayoutParams params8 = btnJugar.getLayoutParams();
		// Integer division comes first: a width of 1080 gives 1080/4 = 270, then 270 × 2.1 = 567
		// px.
		params8.width =(int) (PixelsWidth/4*2.1);
		btnJugar.getLayoutParams().height = PixelsWidth/6;

		//button pause width height
		btnPause.getLayoutParams().width = PixelsWidth/9;
		btnPause.getLayoutParams().height = PixelsWidth/9;

		//pause width
		ViewGroup.LayoutParams params9 = rlPause.getLayoutParams();
		params9.width =(int) (PixelsWidth*0.7);

		//rlPause height
		rlPause.getLayoutParams().height = PixelsHeight/8;

		//progressbar height
		progressBar1.getLayoutParams().height = PixelsHeight/28;
		progressBar2.getLayoutParams().height = PixelsHeight/28;
		progressBar3.getLayoutParams().height = PixelsHeight/28;
		progressBar4.getLayoutParams().height = PixelsHeight/28;



		RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();		
		params10.setMargins(0, PixelsHeight/50, 0, 0);
		rlprimerpunt.setLayoutParams(params10);

		RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();		

		RelativeLayout.LayoutParams params13 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();


		// The branches are tried in order: large screens above 6.5 inches, then small or dense
		// screens, then screens under 800 px tall, with a further step for screens under 400 px.
		if (inches > 6.5)
		{
			params12.setMargins(0, PixelsHeight/30, 0, 0);
			params13.setMargins(0,PixelsHeight/20,0, 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);	
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28); 
			ViewGroup.LayoutParams parame = txtTiempo.getLayoutParams();
			parame.width =(int) (PixelsWidth/4.5);		
			txtTiempo.getLayoutParams().height = PixelsWidth/8;

			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);			
			txtNumABuscar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			txtNumQueQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

		}else if((PixelsHeight< 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight< 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400))
		{
			RelativeLayout.LayoutParams params7t = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();		
			params7t.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(params7t);
			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);

			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			
			txtNumABuscar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			txtNumQueQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtTiempo.getLayoutParams().width = PixelsWidth/4;
			txtTiempo.getLayoutParams().height = PixelsWidth/7; 
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtTiempoFinalizado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);	

		}else if(PixelsHeight<800)
		{		
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); 
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);	
			txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17); 
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);			
			txtNumABuscar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);	
			txtNumQueQuedan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);	

			if(PixelsHeight<400)
			{
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20); 
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				
				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				velresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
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

		
		// This block runs for any height under 800 px, whichever branch ran above, and overrides
		// margins and sizes again.
		if(PixelsHeight< 800)
		{
			
			RelativeLayout.LayoutParams params17 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();		
			params17.setMargins(0, 0, 0, 0);
			rlPanelDeJuego.setLayoutParams(params17);
			
			RelativeLayout.LayoutParams params18 = (RelativeLayout.LayoutParams) txtNumABuscar.getLayoutParams();		
			params18.setMargins(0, 0, 0, 0);
			txtNumABuscar.setLayoutParams(params18);
			
			RelativeLayout.LayoutParams params7t = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();		
			params7t.setMargins(0, 10, 0, 0);
			btnJugar.setLayoutParams(params7t);
			
			ViewGroup.LayoutParams params8t = btnJugar.getLayoutParams();
			params8t.width =(int) (PixelsWidth/4*1.8);
			btnJugar.getLayoutParams().height = PixelsWidth/7;
			
			
			params12.setMargins(0, PixelsHeight/45, 0, 0);
			params13.setMargins(0,PixelsHeight/30,0, 0);
			
			ViewGroup.LayoutParams parame2 = txtTiempo.getLayoutParams();
			parame2.width =(int) (PixelsWidth/4.5);		
			txtTiempo.getLayoutParams().height = PixelsWidth/8;
			if(PixelsHeight<400)
			{
				params12.setMargins(0, PixelsHeight/50, 0, 0);
				params13.setMargins(0,PixelsHeight/40,0, 0);
				
				
				imageView.getLayoutParams().width = PixelsWidth/3;		
				imageView.getLayoutParams().height = PixelsWidth/3;
				
				RelativeLayout.LayoutParams params20 = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();		
				params20.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(params20);
				
				params7t.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(params7t); 
			}
						
			
		}
		
		
		// params12 and params13 are changed in several branches above, so they are applied once
		// here at the end.
		txtPuntos.setLayoutParams(params12);
		rlBarraTiempo.setLayoutParams(params13);
				
	}

	private void actualizadoNotasFalse()
	{
		
		// commit() writes the preference synchronously before returning.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("not_actualiz", false);
		editor.commit();	
	}
	
	private void subirPuntuacionPlayGame()
	{	
			
			// Sends this game's points to the game's leaderboard and marks the score as uploaded.
			Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_find_the_number),contPuntos);

			puntuacionSubida = true;			

	}
	
	private void comprobarLogros()
	{

		CrearBaseDeDatos admin = new CrearBaseDeDatos(this,"Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());   

		SQLiteDatabase bbdd_puntuaciones = admin.getWritableDatabase();	
		
		// Sums points across every game stored for this player, not only this one, for the world
		// ranking and the achievements.
		Cursor fila3 = bbdd_puntuaciones.rawQuery
				("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
						new String[]{String.valueOf(Jugador.getId_jugador())});

		int puntos_tot_juego=0;
		if (fila3.moveToFirst())
		{
			puntos_tot_juego = fila3.getInt(0);
		}
		
		bbdd_puntuaciones.close();
		
		Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_world_ranking),puntos_tot_juego);
		
		
		// Each threshold is checked on its own, so a total of 600000 unlocks the first three
		// achievements in one call.
		if(puntos_tot_juego >=100000)
		{
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_rookie));
		}
		if(puntos_tot_juego >=250000)
		{
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_begginer));
		}
		if(puntos_tot_juego >=500000)
		{
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_intermediate));
		}
		if(puntos_tot_juego >=1000000)
		{
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_advanced));
		}
		if(puntos_tot_juego >=2000000)
		{
			Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_expert));
		}
				
	}

	/**
	 * Animates a ProgressBar by interpolating its progress from one value to another over the
	 * animation's duration.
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
			// Linear interpolation: going from 1000 to 250, the value at interpolatedTime 0.5 is
			// 625.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);			        
		}
	}

	private int getPixelsWidth()

	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	private int getPixelsHeight()

	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	private double getScreenInches()
	{
		//Inches	
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The diagonal in inches comes from the width and height in inches: a 720×1280 screen at
		// 320 dpi gives 2.25 and 4, so the square root of 21.06 is about 4.59.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double inches = Math.sqrt(x + y);

		// When the width is under 800 px and the first result is above 6 inches, the size is
		// computed again using densityDpi instead of xdpi and ydpi.
		if(dm.widthPixels < 800)
		{
			//si la resolucion del las imagenes es inferior a 800 las pulgadas se calculan
			//con los punto dpi

			if(inches >6)
			{						
				double x1 = Math.pow(dm.widthPixels/(double)dm.densityDpi, 2);										 
				double y1 = Math.pow(dm.heightPixels/(double)dm.densityDpi, 2);										  
				inches = Math.sqrt(x1 + y1);			
			}							
		}
		return inches;
	}

	@Override
	public void onBackPressed() {	
		super.onBackPressed();
		// Stops the countdown so onFinish cannot run after leaving the screen.
		if(timer!=null)
			timer.cancel();
		
		if(!Premium.getPremium())
		{
			// Same ad counter as at the end of a game, with a 50 ms delay before the interstitial
			// is shown.
			if(JuegosJugados.getVariable()==2)
			{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					mostrarAnuncioInterstitial();	
					JuegosJugados numjuegos = new JuegosJugados();
					numjuegos.setNumJuegos(0);
					numjuegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);                				
				}},50);	
			} else
			{
				int num = JuegosJugados.getVariable();
				JuegosJugados numjuegos2 = new JuegosJugados();
				numjuegos2.setNumJuegos(num+1);
			}                		
		}
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
	}

	protected void onPause() {	
		super.onPause();
		
		if(timer!=null)
			timer.cancel();
		
		// Leaving mid-game (time not up and instructions hidden) marks the game as paused, so
		// onResume shows the pause screen rather than a stopped clock.
		if(!finalizado && txtCom_jugar.isShown()==false)
			pausado=true;
				
		if(mServ != null)
			mServ.pause();
	}
	
	@Override
	protected void onResume() {	
		super.onResume();
		if(pausado)
         {
			// performClick runs btnPause's click handling, so the pause screen is shown again
			// after resuming.
			btnPause.performClick();
         }
		
        if(!pausado)
        {
        	// Music resumes only when the game is not paused and the Cancion preference is on.
        	if(prefs.getBoolean("Cancion", true))
        	{
        		if(mServ != null)
        			mServ.start();
        	}
        	
        }	
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Playback starts as soon as the binding is done.
		mServ = ((MusicService.ServiceBinder)binder).getService();
		mServ.start();

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;		

	}

	public void doBindService(){
		bindService(new Intent(this, MusicService.class),this ,Context.BIND_AUTO_CREATE);
		// The flag lets doUnbindService skip unbindService when no binding was made, for example
		// when music is turned off.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds from the music service when the activity is destroyed.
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
