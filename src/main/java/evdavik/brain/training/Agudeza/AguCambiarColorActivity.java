/*
 * Runs a color-tile board game screen. onCreate loads fonts and animations, binds views and sizes
 * them from the screen's pixel width, height, density and a computed diagonal in inches. startGame
 * resets the counters, builds a 14 by 14 grid of randomly colored tiles through newBoard, lays out
 * six color buttons whose clicks go to ActivityClickDispatcher, and starts the chronometer.
 * pausar, continuarJugando, onPause and onResume share tiempo_pausa and juegoPausado so that
 * paused time is left out of the chronometer. The static mostrarResultados fills the results panel
 * from puntos, tiempo_total, nivel_glb and conteoAciertos, derives a 0 to 10 grade, and writes the
 * score record, grades and leaderboard entry.
 */
package evdavik.brain.training.Agudeza;

import app.base.DialogOkListener;
import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.audio.ActivityHideRunnable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import evdavik.brain.training.MusicService;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;
import evdavik.brain.training.R;

public class AguCambiarColorActivity extends BaseGameActivity {

	/**
	 * Board tiles in row-major order, 14 per row, filled by newBoard; the tile at row fila and
	 * column num_x sits at index fila * 14 + num_x.
	 */
	public ArrayList<ImageView> aListM;
	public RelativeLayout botones, panelResultados, panelResultadosPuntos;
	/**
	 * newBoard resets this to a list holding the single entry "0".
	 */
	public ArrayList<String> aListElementos;
	
	/**
	 * startGame resets nivel_glb to 1 and puntaje_nivel to 28; puntaje_nivel is shown after the
	 * moves label, and nivel_glb and conteoAciertos appear in the results panel.
	 */
	public int nivel_glb, puntaje_nivel, errores, conteoAciertos;
	
	public TextView persona, layText, labelNivelText, descripcionTiempo, tiempoText, puntajeLabelText,
			descripcionPuntos, descripcionCalificacion, calificacionText, mensajeCalificacion_text, recordPuntos;
	public ProgressBar jugosNivel, jugosTiempo, jugosPuntaje, jugosCalificacion;
	
	/**
	 * Screen width and height in pixels, read in onCreate; nearly every size, margin and text-size
	 * choice in this class is derived from them.
	 */
	public int ancho, altura;
	
	/**
	 * Diagonal in inches computed in onCreate; a value above 6.5 selects the large-screen text
	 * sizes and smaller board tiles.
	 */
	public double screenInches;

	public Typeface GothicBold;
	public DisplayMetrics metrics;
	public Typeface Gothic;

	/**
	 * Cleared by startGame; onPause checks it so a finished game is not marked as paused, and
	 * startGame checks it to decide whether to load an interstitial on replay.
	 */
	public boolean juegoTerminado;
	
	/**
	 * Created in code rather than taken from the layout, so it is used only for its base time,
	 * which pausar, continuarJugando and startGame adjust.
	 */
	public Chronometer cronometro;
	
	public RelativeLayout toqueTexto, boardLayout, infoLayout;
	
	public ScrollView scrollView;
	
	public TextView tituloDoctor, Calificacion_numero_text, StatusText, instrucciones;

	public Button botonPausa, buttonPlay, botonHome;
	
	public Animation animation, triangulo, translate;
	
	/**
	 * Clamped to 0 in mostrarResultados before it is displayed, graded or stored.
	 */
	public int puntos = 0;
	
	/**
	 * tiempo_pausa is the elapsedRealtime at the last pause; tiempo_total is in milliseconds and
	 * is shown as m:ss by mostrarResultados.
	 */
	public long tiempo_pausa = 0L, tiempo_total = 0L, penalizacion_total = 0L;
	
	public boolean juegoPausado = false;
	
	/**
	 * Key under which this game's score rows, records and grades are read and written.
	 */
	public final String nombreJuego = "agud_cambiar_color";
	/**
	 * Passed to every score write in mostrarResultados; it is set from the sign-in state only when
	 * the player already has a score, and reset to false at the end.
	 */
	public boolean registrarRecord = false;


	/**
	 * Shows the end-of-game panel, fills and animates its four bars, then either writes a
	 * first-score row or updates the existing record, grades and leaderboard entry.
	 */
	public static void mostrarResultados(AguCambiarColorActivity activity) {
		String juego = activity.nombreJuego;
		// On screens under 400 px high the ad container is hidden so the results panel has room.
		if (activity.altura < 400) {
			activity.adContainer.setVisibility(View.GONE);
		}
		activity.panelResultados.setVisibility(View.VISIBLE);
		activity.panelResultados.startAnimation(activity.animation);
		// A negative score is raised to 0 so the displayed value, the grade and the stored record
		// never drop below zero.
		if (activity.puntos < 0) {
			activity.puntos = 0;
		}
		TextView textoPuntos = activity.persona;
		StringBuilder builder = new StringBuilder().append(activity.getString(R.string.score_label_022e)).append(": ");
		AnimationHelper.appendAndSetText(activity.puntos, builder, textoPuntos);
		activity.labelNivelText.setText(String.valueOf(activity.nivel_glb));
		activity.descripcionPuntos.setText(String.valueOf(activity.conteoAciertos));
		
		// The level, time and points bars each get a maximum of 1000 and a ProgressAnimation with
		// the same arguments, 1000 and 0, running 1.5 s.
		activity.jugosNivel.setMax(1000);
		Animation animNivel = new ProgressAnimation(activity.jugosNivel, 1000.0F, 0.0F);
		animNivel.setDuration(1500L);
		activity.jugosNivel.startAnimation(animNivel);
		
		// total play time as m:ss
		long segundosTotales = activity.tiempo_total / 1000L;
		// Worked example: tiempo_total 125000 ms gives 125 s, so minutos is 2 and segundos is 5,
		// shown as "2:05 s"; 45000 ms gives "45 s".
		int minutos = (int) (segundosTotales / 60L);
		int segundos = (int) (segundosTotales - minutos * 60);
		if (minutos < 1) {
			activity.tiempoText.setText(String.valueOf(segundos) + " s");
		} else if (segundos < 10) {
			activity.tiempoText.setText(AnimationHelper.joinNumbers(minutos, new StringBuilder(), ":0", segundos, " s"));
		} else {
			activity.tiempoText.setText(AnimationHelper.joinNumbers(minutos, new StringBuilder(), ":", segundos, " s"));
		}
		
		activity.jugosTiempo.setMax(1000);
		Animation animTiempo = new ProgressAnimation(activity.jugosTiempo, 1000.0F, 0.0F);
		animTiempo.setDuration(1500L);
		activity.jugosTiempo.startAnimation(animTiempo);
		
		activity.jugosPuntaje.setMax(1000);
		Animation animPuntaje = new ProgressAnimation(activity.jugosPuntaje, 1000.0F, 0.0F);
		animPuntaje.setDuration(1500L);
		activity.jugosPuntaje.startAnimation(animPuntaje);
		
		// grade from 0 to 10, 2500 points give the maximum
		double calificacion = (double) activity.puntos / 2500 * 10.0;
		if (calificacion >= 10.0) {
			calificacion = 10.0;
		}
		Format format = new DecimalFormat("#.#");
		// The grade rounded to a whole number sets the fourth bar's second animation argument:
		// grade 7 gives 1000 - 700 = 300 and grade 10 gives 0. The "#.#" format shows at most one
		// decimal, so 4.996 is displayed as "5".
		int calificacionRedondeada = (int) Math.round(calificacion);
		activity.calificacionText.setText(format.format(calificacion));
		activity.jugosCalificacion.setMax(1000);
		Animation animCalificacion = new ProgressAnimation(activity.jugosCalificacion, 1000.0F,
				1000 - calificacionRedondeada * 100);
		animCalificacion.setDuration(1500L);
		activity.jugosCalificacion.startAnimation(animCalificacion);
		
		// The scroll view is anchored below the results panel before it is shown, so the two do
		// not overlap.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.scrollView.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		activity.scrollView.setLayoutParams(layoutParams);
		activity.scrollView.setVisibility(View.VISIBLE);
		activity.scrollView.startAnimation(activity.animation);
		
		// With no stored score for this game, only the first-score message appears and a row with
		// record "0", count 0, average 0 and level 0 is inserted; the record, grade and
		// leaderboard steps below are skipped.
		if (!activity.hasPlayerScore(juego, false)) {
			activity.mensajeCalificacion_text.setText(activity.getString(R.string.first_score_registered_0123));
			activity.mensajeCalificacion_text.setTextColor(Color.parseColor("#52666b"));
			activity.insertScore(activity.nombreJuego, "0", 0, 0.0, 0, activity.registrarRecord);
		} else {
			// The score is submitted below when signed in, so the rows are written as uploaded.
			activity.registrarRecord = activity.isSignedIn();
			// A null record is handled in the else branch below as a new record that starts a
			// fresh row.
			GameRecord record = activity.getScoreRecord(juego);
			if (record != null) {
				// record.description holds the best score as decimal text, the same form that
				// String.valueOf(puntos) writes; Integer.parseInt throws if it holds anything
				// else.
				if (Integer.parseInt(record.description) < activity.puntos) {
					activity.mensajeCalificacion_text.setText(activity.getString(R.string.new_record_01f7));
					activity.mensajeCalificacion_text.setTextColor(Color.parseColor("#DBA901"));
					activity.recordPuntos.setText(String.valueOf(activity.puntos));
					activity.recordPuntos.setTextColor(Color.parseColor("#DBA901"));
				} else {
					activity.mensajeCalificacion_text.setText(activity.getString(R.string.record_not_beaten_0192));
					activity.mensajeCalificacion_text.setTextColor(Color.parseColor("#52666b"));
					activity.recordPuntos.setText(record.description);
					activity.recordPuntos.setTextColor(Color.parseColor("#52666b"));
				}
				int maximo = Integer.parseInt(record.description);
				int puntosActuales = activity.puntos;
				// Both branches add one to count, add this grade to the average field (kept as a
				// running sum) and add puntos to the level field. Only a beaten record writes a
				// new maximum: record "800" with count 3 and 900 points becomes "900" with count
				// 4.
				if (maximo < puntosActuales) {
					activity.updateScore(activity.nombreJuego, String.valueOf(puntosActuales), record.count + 1,
							calificacion + record.average, record.level + activity.puntos,
							activity.registrarRecord);
				} else {
					// empty max points keeps the stored record
					activity.updateScore(activity.nombreJuego, "", record.count + 1,
							calificacion + record.average, record.level + activity.puntos,
							activity.registrarRecord);
				}
			} else {
				// No record row exists, so this score counts as a new record and is inserted with
				// count 1, average equal to this grade, and level equal to puntos.
				activity.mensajeCalificacion_text.setText(activity.getString(R.string.new_record_01f7));
				activity.mensajeCalificacion_text.setTextColor(Color.parseColor("#DBA901"));
				activity.recordPuntos.setText(String.valueOf(activity.puntos));
				activity.recordPuntos.setTextColor(Color.parseColor("#DBA901"));
				activity.insertScore(activity.nombreJuego, String.valueOf(activity.puntos), 1, calificacion,
						activity.puntos, activity.registrarRecord);
			}
			// Read after the writes above. Exactly two games save the grades with the first flag
			// true and show a non-cancelable dialog; more than two save them without a dialog;
			// fewer save nothing.
			int partidas = activity.getTotalGamesPlayed(juego, false);
			if (partidas == 2) {
				activity.saveGrades(true, juego, false, activity.registrarRecord);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(activity,
						android.R.style.Theme_DeviceDefault_Light_Dialog);
				builder1.setTitle(activity.getString(R.string.grade_dialog_title_00c2));
				builder1.setMessage(Html.fromHtml(activity.getString(R.string.grade_saved_msg_009c)));
				builder1.setCancelable(false);
				builder1.setPositiveButton("Ok", new DialogOkListener(8));
				builder1.create().show();
			} else if (partidas > 2) {
				activity.saveGrades(false, juego, false, activity.registrarRecord);
			}
			// commit writes the "not_actualiz" flag synchronously before the leaderboard step
			// runs.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			editor.putBoolean("not_actualiz", false);
			editor.commit();
			// The leaderboard submission and the achievement check run only for a signed-in
			// player.
			if (activity.isSignedIn()) {
				activity.submitScore(activity.getString(R.string.lb_agud_cambiar_color_0129), activity.puntos);
				activity.checkTotalAchievements();
			}
		}
		// Reset so the next call starts from false, as the first-score path reads it without
		// setting it.
		activity.registrarRecord = false;
	}

	/**
	 * Builds a fresh 14 by 14 grid of colored tiles in boardLayout. The tile side is ancho / 14 by
	 * default, ancho / 16 on screens over 6.5 in or 600 to 799 px high, and ancho / 17 below 600
	 * px. For example, ancho 1080 gives 77 px tiles and a 1078 px board, while ancho / 16 gives 67
	 * px tiles.
	 */
	public final void newBoard() {
		
		(aListElementos = new ArrayList<String>()).add("0");
		aListM = new ArrayList<ImageView>();
		
		int width_grid2 = ancho / 14;
		
		if (screenInches > 6.5) {
			width_grid2 = ancho / 16;
		}
		else if (altura < 600) {
			width_grid2 = ancho / 17;
		}
		else if (altura < 800) {
			width_grid2 = ancho / 16;
		}
		
		// Tiles are only added here, so boardLayout must be emptied first; startGame calls
		// removeAllViews before calling this.
		for (int fila = 0; fila < 14; fila++) { //set board
			
			ViewGroup.MarginLayoutParams obtenerImagen2 = new RelativeLayout.LayoutParams(width_grid2, width_grid2);
			
			for (int num_x = 0; num_x < 14; num_x++) {
				
				ImageView imagen2 = new ImageView(this);
				
				//generate random color
				int cont = new Random().nextInt(6);
				
				if (cont == 0) {
					
					imagen2.setBackgroundColor(Color.RED);
					
				}else if(cont == 1){
					
					imagen2.setBackgroundColor(Color.GREEN);	
				
				}else if(cont == 2){
					
					imagen2.setBackgroundColor(Color.MAGENTA);

				}else if(cont == 3){
					
					imagen2.setBackgroundColor(Color.YELLOW);

				}else if(cont == 4){
					
					imagen2.setBackgroundColor(Color.BLUE);

				}else if(cont == 5){
					
					imagen2.setBackgroundColor(Color.parseColor("#feb84b"));

				}
				
				// The tag stores the color index as a string, using the same 0 to 5 scheme as the
				// six button tags set in startGame.
				imagen2.setTag("" + cont);
				
				// Tiles are placed by left and top margins: with 77 px tiles, row 2 and column 3
				// sits at left 231 and top 154.
				obtenerImagen2.setMargins(num_x * width_grid2, fila * width_grid2, 0, 0);
				
				imagen2.setLayoutParams(obtenerImagen2);
				aListM.add(imagen2);
				
				boardLayout.addView(imagen2);
				
				// Each tile needs its own params object, because setMargins changes the object
				// already attached to the previous tile; reusing it would move every tile to the
				// last position.
				obtenerImagen2 = new RelativeLayout.LayoutParams(width_grid2, width_grid2);
				
			}
		}
	}

	@Override
	public final void attachBaseContext(Context base) {
		// The base context passes through two wrapper calls before the activity uses it.
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
	}

	/**
	 * Leaves the pause screen: the pause button and the board are restored, and the chronometer
	 * resumes without counting the paused span.
	 */
	public void continuarJugando(View view) {
		
		juegoPausado = false;
		
		botonPausa.setClickable(true);

		((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.GONE);
		
		boardLayout.setVisibility(View.VISIBLE);
		botones.setVisibility(View.VISIBLE);
		
		// The base moves forward by the paused span: base 1000, paused at 5000 and resumed at 8000
		// gives base 4000, so elapsed time at 8000 is still 4000.
		cronometro.setBase(cronometro.getBase()+ SystemClock.elapsedRealtime()-tiempo_pausa);
		cronometro.start();
		
		// Music restarts only when it is enabled and the service reference is not null.
		if (isMusicEnabled()) {
			MusicService service = musicService;
			if (service != null) {
				service.start();
			}
		}

	}

	@Override
	public final void onBackPressed(){

		// The chronometer is stopped after the default back handling, and finish is called
		// explicitly so the custom transition below is applied.
		super.onBackPressed();
		if(cronometro != null){
			cronometro.stop();
		}
		
		if(!AppFlags.adsRemoved){
			// Outside premium, K1_2.gamesSinceInterstitial is incremented until it reaches 2. From then on the hide
			// runnable is posted 50 ms later instead.
			if(K1_2.gamesSinceInterstitial >= 2){
				(new Handler()).postDelayed(new ActivityHideRunnable(this, 1), 50L);
			}else{
				K1_2.gamesSinceInterstitial++;
			}
		}
		
		finish();

		// Replaces the default exit animation with this app's enter and exit animations.
		overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Sets up the screen once. Views are bound and given fonts, sizes are set as fractions of
		// the screen width and height, and then one text-size tier is chosen from the screen
		// diagonal, height and density.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agu_cambiar_color);
		
		PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Sonido", true);
		
		GothicBold = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB.TTF");
		Gothic = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		
		triangulo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.triangle_0013);
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_0026);
		translate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_0012);
		
		scrollView = (ScrollView) findViewById(R.id.scrollComoJugar);
		
		StatusText = (TextView) findViewById(R.id.txtCom_jugar);
		StatusText.setTypeface(GothicBold);
		buttonPlay = (Button) findViewById(R.id.btnJugar);
		buttonPlay.setTypeface(GothicBold);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ancho = metrics.widthPixels;

		DisplayMetrics metrics2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics2);
		altura = metrics2.heightPixels;

		// Diagonal in inches is sqrt((w / xdpi)^2 + (h / ydpi)^2); for 1080 by 1920 px at 420 dpi
		// on both axes that is about 2.57 and 4.57 in, giving about 5.24 in.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		screenInches = Math.sqrt(x + y);
		
		// For screens under 800 px wide whose diagonal came out above 6 in, the diagonal is
		// recomputed with the density bucket densityDpi instead of xdpi and ydpi; 720 by 1280 at
		// 320 gives 2.25 by 4 in, about 4.59 in.
		if (dm.widthPixels < 800 && screenInches > 6) {
			int densityDpi = dm.densityDpi;
			double height = dm.heightPixels;
			double xAxis = dm.widthPixels;
			double xInches = xAxis / densityDpi;
			double yInches = height / densityDpi;
			double xPow = Math.pow(xInches, 2);
			double yPow = Math.pow(yInches, 2);
			screenInches = Math.sqrt(xPow + yPow);
		}
		
		this.metrics = getResources().getDisplayMetrics();
		
		toqueTexto = (RelativeLayout) findViewById(R.id.rlPause);
		boardLayout = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		infoLayout = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		
		tituloDoctor = (TextView) findViewById(R.id.txtTurnos);
		tituloDoctor.setTypeface(GothicBold);
		Calificacion_numero_text = (TextView) findViewById(R.id.txtExtraTurnos);
		Calificacion_numero_text.setTypeface(GothicBold);
		
		botones = (RelativeLayout) findViewById(R.id.rlBotonesColores);
		
		//shadows
		float sdhwDistambiance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		
		tituloDoctor.setShadowLayer(sdhwDistambiance, sdhwDistambiance, 
				sdhwDistambiance, Color.BLACK);
		
		Calificacion_numero_text.setShadowLayer(sdhwDistambiance, sdhwDistambiance, 
				sdhwDistambiance, Color.BLACK);
		
		botonPausa = (Button) findViewById(R.id.btnPause);
		instrucciones = (TextView) findViewById(R.id.txtGameOver);
		instrucciones.setTypeface(GothicBold);
		ViewGroup.MarginLayoutParams pInstrucciones = (RelativeLayout.LayoutParams) instrucciones.getLayoutParams();
		pInstrucciones.setMargins(0,
				androidx.activity.f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi, DisplayMetrics.DENSITY_DEFAULT, 70), 0,
				0);
		instrucciones.setLayoutParams(pInstrucciones);
		
		botonHome = (Button) findViewById(R.id.btnContinuarJugando);
		botonHome.setTypeface(GothicBold);
		
		cronometro = new Chronometer(this);

		panelResultados = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
		panelResultadosPuntos = (RelativeLayout) findViewById(R.id.rlprimerpunt);

		persona = (TextView) findViewById(R.id.txtPuntos);
		persona.setTypeface(GothicBold);
		persona.setShadowLayer(sdhwDistambiance, sdhwDistambiance, 
				sdhwDistambiance, Color.BLACK);
		
		layText = (TextView) findViewById(R.id.incorrect);
		layText.setTypeface(GothicBold);
		labelNivelText = (TextView) findViewById(R.id.txtIncorrect);
		labelNivelText.setTypeface(GothicBold);
		descripcionTiempo = (TextView) findViewById(R.id.precision);
		descripcionTiempo.setTypeface(GothicBold);
		tiempoText = (TextView) findViewById(R.id.txtPrecision);
		tiempoText.setTypeface(GothicBold);
		puntajeLabelText = (TextView) findViewById(R.id.correcto);
		puntajeLabelText.setTypeface(GothicBold);
		descripcionPuntos = (TextView) findViewById(R.id.txtCorrecto);
		descripcionPuntos.setTypeface(GothicBold);
		descripcionCalificacion = (TextView) findViewById(R.id.nota);
		descripcionCalificacion.setTypeface(GothicBold);
		calificacionText = (TextView) findViewById(R.id.txtNota);
		calificacionText.setTypeface(GothicBold);
		mensajeCalificacion_text = (TextView) findViewById(R.id.maxPunt);
		mensajeCalificacion_text.setTypeface(GothicBold);
		recordPuntos = (TextView) findViewById(R.id.txtMaxPunt);
		recordPuntos.setTypeface(GothicBold);
		
		jugosNivel = (ProgressBar) findViewById(R.id.progressBar1);
		jugosTiempo = (ProgressBar) findViewById(R.id.progressBar2);
		jugosPuntaje = (ProgressBar) findViewById(R.id.progressBar3);
		jugosCalificacion = (ProgressBar) findViewById(R.id.progressBar4);
		
		adContainer = (RelativeLayout) findViewById(R.id.adContainer);
		
		//calculando anchuras del dispositivo
		((RelativeLayout) findViewById(R.id.rlComoJugar)).getLayoutParams().width = (int)(ancho *0.9);
		
		TextView descripcionText = (TextView) findViewById(R.id.txtExplicJuego);
		descripcionText.setTypeface(Gothic);
		descripcionText.getLayoutParams().width = (int) (ancho * 0.75);
		
		TextView toqueTextoText = (TextView) findViewById(R.id.txtNomJuego);
		toqueTextoText.setTypeface(GothicBold);
		
		View imagenPanel = (ImageView) findViewById(R.id.imgExplic);
		imagenPanel.getLayoutParams().width = (int) (ancho / 2.5);
		imagenPanel.getLayoutParams().height = ancho / 2;
		
		infoLayout.getLayoutParams().width = (int)(ancho *0.9);
		panelResultadosPuntos.getLayoutParams().width = (int)(ancho *0.9);
		persona.getLayoutParams().width = (int)(ancho *0.65);
		persona.getLayoutParams().height = (int)(altura *0.1);
		buttonPlay.getLayoutParams().width = (int) (((ancho/4)*2.1));
		buttonPlay.getLayoutParams().height = (int) (ancho/6);
		
		botonPausa.getLayoutParams().width = (int) (ancho/9);
		botonPausa.getLayoutParams().height = (int) (ancho/9);
		toqueTexto.getLayoutParams().width = (int) (ancho*0.7);
		toqueTexto.getLayoutParams().height = (int)(altura/8);
		jugosNivel.getLayoutParams().height = (altura/28);
		jugosTiempo.getLayoutParams().height = (altura/28);
		jugosPuntaje.getLayoutParams().height = (altura/28);
		jugosCalificacion.getLayoutParams().height = (altura/28);
		
		ViewGroup.MarginLayoutParams p314 = (RelativeLayout.LayoutParams) panelResultadosPuntos.getLayoutParams();
		
		p314.setMargins(0, altura/50, 0, 0);
		panelResultadosPuntos.setLayoutParams(p314);
		
		ViewGroup.MarginLayoutParams p = (RelativeLayout.LayoutParams) persona
				.getLayoutParams();
		
		ViewGroup.MarginLayoutParams p2 = (RelativeLayout.LayoutParams) infoLayout
				.getLayoutParams();
		
		// Three tiers: diagonals over 6.5 in get the largest text; matches of the density
		// condition below get the smallest; otherwise heights under 800 px get middle sizes, and
		// under 400 px slightly smaller ones. Any other screen keeps the sizes from the layout.
		if (screenInches > 6.5) {
			p.setMargins(0, (altura/30), 0, 0);
			p2.setMargins(0, (altura/20), 0, 0);
			buttonPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
			StatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			toqueTextoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			descripcionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			tituloDoctor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			Calificacion_numero_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			persona.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			layText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			labelNivelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			puntajeLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			descripcionPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			descripcionTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			tiempoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			descripcionCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			calificacionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			instrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
			mensajeCalificacion_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			recordPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			botonHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			
		}else if((altura < 500
				&& this.metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || 
				(altura < 1000 && this.metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) 
				|| (ancho < 1000 && this.metrics.densityDpi > DisplayMetrics.DENSITY_400)){ 
			
			ViewGroup.MarginLayoutParams marginParams = (RelativeLayout.LayoutParams) buttonPlay.getLayoutParams();
			marginParams.setMargins(0, 20, 0, 0);
			buttonPlay.setLayoutParams(marginParams);
			
			scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), 
					scrollView.getPaddingRight(), 0);
			
			buttonPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			
			StatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			toqueTextoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			descripcionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			tituloDoctor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			Calificacion_numero_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			persona.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			layText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			labelNivelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			puntajeLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			descripcionPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			descripcionTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			tiempoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			descripcionCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			calificacionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			mensajeCalificacion_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			recordPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			botonHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			
		}else if(altura < 800){
			buttonPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			
			StatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			toqueTextoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			descripcionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tituloDoctor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			Calificacion_numero_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			instrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
			persona.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			layText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			labelNivelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			puntajeLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			descripcionPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			descripcionTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tiempoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			descripcionCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			calificacionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mensajeCalificacion_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			recordPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			botonHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			
			if(altura < 400){
				buttonPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				
				StatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				toqueTextoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				descripcionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				instrucciones.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				persona.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				layText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				labelNivelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				puntajeLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				descripcionPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				descripcionTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tiempoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				descripcionCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				calificacionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				mensajeCalificacion_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				recordPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				botonHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				
			}
		}
		
		// Runs after the tier choice whatever tier was chosen, so on screens under 800 px high its
		// 10 px top margin for the play button replaces the 20 px set above.
		if(altura < 800){
			ViewGroup.MarginLayoutParams marginParams = (RelativeLayout.LayoutParams) buttonPlay.getLayoutParams();
			marginParams.setMargins(0, 10, 0, 0);
			buttonPlay.setLayoutParams(marginParams);
			buttonPlay.getLayoutParams().width = (int) (((ancho/4)*1.8));
			buttonPlay.getLayoutParams().height = (int) (ancho/7);
			
			ViewGroup.MarginLayoutParams marginParams3 = (RelativeLayout.LayoutParams) boardLayout.getLayoutParams();
			marginParams3.setMargins(0, 0, 0, 0);
			boardLayout.setLayoutParams(marginParams3);
			
			p.setMargins(0, altura/45, 0, 0);
			p2.setMargins(0, altura/30, 0, 0);
			if(altura < 400){
				p.setMargins(0, altura/50, 0, 0);
				p2.setMargins(0, altura/40, 0, 0);
				imagenPanel.getLayoutParams().width = (int) (ancho/3);
				imagenPanel.getLayoutParams().height = (int) ((ancho/2.5));
				ViewGroup.MarginLayoutParams marginParams4 = (RelativeLayout.LayoutParams) descripcionText.getLayoutParams();
				marginParams4.setMargins(0, 0, 0, 0);
				descripcionText.setLayoutParams(marginParams4);
				
				marginParams.setMargins(0, 5, 0, 0);	
				buttonPlay.setLayoutParams(marginParams);
			}
		}
		
		// The persona and infoLayout margins are applied only here, after both blocks above may
		// have changed them.
		persona.setLayoutParams(p);
		infoLayout.setLayoutParams(p2);
		
		// Same K1_2.gamesSinceInterstitial threshold of 2 as in onBackPressed and startGame.
		if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
			loadInterstitial();
		}
		
	}

	@Override
	public final void onPause() {

		super.onPause();

		// The pause time is recorded on every pause, even when no game is running.
		tiempo_pausa=SystemClock.elapsedRealtime();
		
		if (cronometro != null) {
			cronometro.stop();
		}
		
		// A game counts as paused only while it is in progress: it has not finished, and the
		// instructions text has been hidden by startGame.
		if (!juegoTerminado && !StatusText.isShown()) {
			juegoPausado = true;
		}
		
	}

	@Override
	public final void onResume() {
		
		super.onResume();
		
		// The pause button click is replayed so the pause screen is shown again. tiempo_pausa is
		// saved and restored around it because a click that runs pausar overwrites it with the
		// current time; keeping the onPause time makes continuarJugando also leave out the time
		// spent in the background.
		if (juegoPausado) {
			long pausaGuardada = tiempo_pausa;
			botonPausa.performClick();
			tiempo_pausa = pausaGuardada;
		}
		
		// The ad manager is created once and the banner is reloaded on every resume; any exception
		// is caught so that ad errors do not stop the resume.
		if (!AppFlags.adsRemoved){
			try{
				if (interstitialAd == null){
					interstitialAd = new AdManager(this);
				}
				loadBanner();
			}catch(Exception e){}
		}
	}

	/**
	 * Shows the pause screen, hides the board and the color buttons, stops the chronometer and
	 * pauses the music service if it exists.
	 */
	public void pausar(View view) {

		juegoPausado = true;

		// The pause button stays disabled until continuarJugando enables it again, so a second tap
		// cannot overwrite tiempo_pausa.
		botonPausa.setClickable(false);
		
		((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.VISIBLE);

		boardLayout.setVisibility(View.GONE);
		botones.setVisibility(View.GONE);
		
		tiempo_pausa=SystemClock.elapsedRealtime();
	    cronometro.stop();
	    
	    MusicService service = musicService;
	    if (service != null) {
	    	service.pause();
	    }
		
	}

	public void startGame(View view) {
		
		// An interstitial is loaded only when replaying after a finished game, outside premium,
		// and once K1_2.gamesSinceInterstitial has reached 2.
		if (juegoTerminado && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
			loadInterstitial();
		}
		
		// Every counter and timer is reset before the board is rebuilt, so a replay starts from
		// the same state as the first game.
		nivel_glb=1;
		puntaje_nivel=28;
		tiempo_pausa=0; tiempo_total=0;
		penalizacion_total=0;
		errores = 0; conteoAciertos = 0; puntos = 0;
		
		// The header shows the moves label followed by puntaje_nivel, which is 28 at the start.
		TextView titulo = this.tituloDoctor;
		StringBuilder builder = new StringBuilder().append(getString(R.string.moves_label_0275)).append(" ");
		AnimationHelper.appendAndSetText(puntaje_nivel, builder, titulo);
		Calificacion_numero_text.setText("");
		
		botonPausa.setClickable(true);
		
		juegoTerminado = false;
		// The old tiles are removed before newBoard adds 196 new ones, and pending animations on
		// the result views are cleared so they do not replay.
		boardLayout.removeAllViews();
		boardLayout.clearAnimation();
		instrucciones.clearAnimation();
		panelResultados.clearAnimation();
		scrollView.clearAnimation();
		panelResultados.setVisibility(View.GONE);
		
		scrollView.setVisibility(View.GONE);
		
		StatusText = (TextView) findViewById(R.id.txtCom_jugar);
		StatusText.setVisibility(View.GONE); 
		
		((RelativeLayout) findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);
		
		adContainer.setVisibility(View.VISIBLE);
		boardLayout.setVisibility(View.VISIBLE);
		botones.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);
		
		newBoard();
		
		ViewGroup.MarginLayoutParams p4 = (RelativeLayout.LayoutParams) botones.getLayoutParams();
		p4.setMargins(0,
				androidx.activity.f_2.roundScaled(getApplicationContext().getResources().getDisplayMetrics().xdpi, DisplayMetrics.DENSITY_DEFAULT, 10), 0,
				0); // left, top, right, bottom
		botones.setLayoutParams(p4);
		
		// Each button is ancho / 8 wide, with a gap of ancho / 6.5 minus that width. For ancho
		// 1080 the width is 135 and the gap is (int)(166.15 - 135) = 31, so button n starts at n *
		// 166; the last starts at 830 and ends at 965.
		int width_grid = (int)(ancho/8);
		int separacion_x = (int)((ancho/6.5)-width_grid);
		
		// color buttons below the board
		botones.removeAllViews();
		for(int num_x=0; num_x < 6; num_x++){
			
			ViewGroup.MarginLayoutParams p5 = new RelativeLayout.LayoutParams(width_grid, width_grid);
			ImageView img4 = new ImageView(this);
			
			if (num_x==0) {
				img4.setBackgroundResource(R.drawable.color_tile_0_014e);
			}else if(num_x==1){
				img4.setBackgroundResource(R.drawable.color_tile_1_0150);	
			}else if(num_x==2){
				img4.setBackgroundResource(R.drawable.color_tile_2_014f);	
			}else if(num_x==3){
				img4.setBackgroundResource(R.drawable.color_tile_3_014b);
			}else if(num_x==4){
				img4.setBackgroundResource(R.drawable.color_tile_4_014c);
			}else if(num_x==5){
				img4.setBackgroundResource(R.drawable.color_tile_5_014d);
			}
			// The button tag uses the same 0 to 5 color-index scheme as the tile tags, and each
			// click goes to ActivityClickDispatcher with this activity, the button and selector 3.
			img4.setTag("" + num_x);
			
			p5.setMargins(num_x*separacion_x + (num_x*(width_grid)), 0, 0, 0);
			img4.setLayoutParams(p5);
			img4.setOnClickListener(new ActivityClickDispatcher(this, img4, 3));
															
			botones.addView(img4);	
			
		}
		
		// Setting the base to now makes the elapsed time start from zero for the new game.
		cronometro.setBase(SystemClock.elapsedRealtime());
		cronometro.start();
		
	}

}
