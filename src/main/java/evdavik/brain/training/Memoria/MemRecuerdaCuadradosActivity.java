/*
 * Runs a memory game in which a grid of squares briefly shows some marked cells that the player
 * must then recall, with the grid and the number of marked cells growing each level. startGame and
 * SigNivel rebuild the board through creaPaneles, and dibujaNuevosCuadros disables, enables or
 * reveals the cells. startShowTimer runs the memorizing countdown and startAnswerTimer the
 * answering one, both as RecuerdaCountDownTimer instances. finishRound reveals the board and
 * schedules the next step, and mostrarResultados computes average time and grade and inserts or
 * updates the stored score record. onCreate must run before any of these, because it binds every
 * view they touch and sizes text and layout for one of several screen classes.
 */
package evdavik.brain.training.Memoria;

import util.VibrationHelper;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.ActivityClickDispatcher;

import app.audio.PlayerReleaseListener;

import app.async.DialogClickListener;

import app.tasks.RecuerdaCountDownTimer;
import app.tasks.RecuerdaCuadradosTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import java.util.Collections;
import java.util.Iterator;

import helpers.AnimationHelper;

import config.AppFlags;
import evdavik.brain.training.R;

public class MemRecuerdaCuadradosActivity extends BaseGameActivity{

	public static final int START_VALUE = 0;

	public TextView etiqTiempoMedio;
	public TextView txTiempoMedio;
	public TextView etiqAciertos;
	public TextView txAciertos;
	public TextView etiqCalificacion;
	public TextView txCalificacion;
	public TextView txMensaje;
	public TextView txRecord;
	public ProgressBar barra1;
	public ProgressBar barra2;
	public ProgressBar barra3;
	public ProgressBar barraCalif;
	public ProgressBar cuentaAtrasBarra;
	/**
	 * Screen size in pixels from the default display; most widths, heights and margins set in
	 * onCreate and creaPaneles are fractions of these two values.
	 */
	public int anchoPantalla;
	public int altoPantalla;
	/**
	 * Estimated diagonal in inches; above 6.5 it selects the large-screen branch in onCreate and
	 * the smaller cell size in creaPaneles.
	 */
	public double diagonal_pulgadas;
	public RelativeLayout layoutTiempo;
	/**
	 * Duration of the answer phase in milliseconds: startGame sets 5000 for level 1 and
	 * startAnswerTimer recomputes it for later levels.
	 */
	public long tiempoMemorizacion;
	public TextView nivelEtiq;
	/**
	 * Non-null only while the memorizing phase is current; startAnswerTimer clears it, and
	 * continuarJugando uses that to pick which phase to resume.
	 */
	public CountDownTimer tiempoMostrando;
	public CountDownTimer tiempoJugando;
	public Typeface fuente_gothic_b;
	/**
	 * Two-digit row/column codes for every cell, shuffled; the first nivel+2 entries are the
	 * marked cells.
	 */
	public ArrayList cuadrosCodigos;
	public Typeface fuente_gothic;
	/**
	 * Cell ImageViews in creation order, walked by dibujaNuevosCuadros to change all cells at
	 * once.
	 */
	public ArrayList cuadros;
	/**
	 * True from finishRound until the next startGame; onPause then skips flagging a user pause,
	 * and startGame may load an interstitial.
	 */
	public boolean terminamos;
	public long tiempoRestanteMostrar;
	public RelativeLayout arriba;
	public DisplayMetrics metrics;
	public RelativeLayout tablero;
	public RelativeLayout marcoTablero;
	public ScrollView scrollres;
	public TextView estadoTexto;
	public TextView titulo;
	public Button pausaBtn;
	public Button jugarBtn;
	public Button botonMenuMemRecuerdaCuadrados;
	public Button sigNivelBtn;
	public Animation entradaAnimFade;
	public Animation miAnimacion2;
	public RelativeLayout ResultadosPantalla;
	public RelativeLayout infoPantalla;
	public TextView txPuntuacion;
	public TextView etiqNivel;
	public TextView txNivel;

	public int aciertos = 0;
	public int puntos = 0;
	public boolean usuarioPausa = false;
	public int progresoCuenta = 0;
	public final Handler handler = new Handler();
	public int tiempoJugadoEnTicks = 0;
	/**
	 * Volatile because startAnswerTimer hands this activity to a new thread; pausing, going back
	 * and ending a round all set it false.
	 */
	public volatile boolean corriendo = true;
	public int taps = 0;
	/**
	 * Accumulated answering time in milliseconds; mostrarResultados divides it by the completed
	 * levels (nivel - 1) to get the average.
	 */
	public double tiempoEmpleado = 0.0;
	/**
	 * Current level, starting at 1; it sets the grid size, the count of marked cells and both
	 * phase durations.
	 */
	public int nivel = 1;
	public int numPulsacion = 1;
	public long tiempoRestanteJuego = 0L;
	public final String recordKey;
	/**
	 * Upload flag passed to every score write in mostrarResultados, which resets it to false when
	 * done.
	 */
	public boolean puntuacionGuardada;


	 /**
	  * recordKey names this game's rows for every score lookup and write in mostrarResultados.
	  */
	 public MemRecuerdaCuadradosActivity() {
		    String typeId = "mem_recuerda_cuadrados".toString();
		    recordKey = typeId;
		    puntuacionGuardada = false;
		  }

	//se acaba el tiempo de respuesta: se muestran los cuadros y despues los resultados
	public static void finishRound(MemRecuerdaCuadradosActivity parent) {

		// The answer timer is cancelled first so it cannot tick or finish again once the round has
		// ended.
		CountDownTimer timer = parent.tiempoJugando;
		if (timer != null) {
			timer.cancel();
		}
		parent.corriendo = false;
		parent.terminamos = true;
		// Pause is disabled so the reveal below cannot be interrupted, and the timer and board
		// frame are hidden.
		parent.pausaBtn.setClickable(false);
		parent.layoutTiempo.setVisibility(View.INVISIBLE);
		parent.marcoTablero.setVisibility(View.INVISIBLE);
		// Mode 2 reveals marked and wrong cells; the delayed task then runs after they have been
		// visible for 3000 ms.
		parent.dibujaNuevosCuadros(2);

		(new Handler()).postDelayed(new RecuerdaCuadradosTask(parent, 1), 3000);

	}

	//muestra la pantalla de resultados y guarda la puntuacion
	public static void mostrarResultados(MemRecuerdaCuadradosActivity parent) {

		String key = parent.recordKey;
		// On screens under 400 px tall the ad container is removed so the results panel has room.
		if (parent.altoPantalla < 400) {
			parent.adContainer.setVisibility(View.GONE);
		}
		parent.ResultadosPantalla.setVisibility(View.VISIBLE);
		parent.ResultadosPantalla.startAnimation(parent.entradaAnimFade);
		parent.txPuntuacion.setText(parent.getString(R.string.score_label_022e) + ": " + String.valueOf(parent.puntos));
		AnimationHelper.showNumber(parent.txNivel, parent.nivel);
		AnimationHelper.showNumber(parent.txAciertos, parent.aciertos);

		// Average seconds per completed level, e.g. 9000 ms over nivel 4 gives 9000 / 3 / 1000 =
		// 3.0, shown as "3 s"; 0 ms at level 1 gives 0/0 = NaN, shown as "0 s".
		double media = parent.tiempoEmpleado / (parent.nivel - 1) / 1000.0;
		Double tiempoMedio = media;
		if (tiempoMedio.isNaN()) {
			parent.txTiempoMedio.setText("0 s");
		} else {
			Format formato = new DecimalFormat("#.##");
			parent.txTiempoMedio.setText(formato.format(tiempoMedio) + " s");
		}

		// With no correct answers the three bars are simply filled to their max of 100 instead of
		// animated.
		if (parent.aciertos != 0) {
			parent.barra1.setMax(1000);
			Animation anim1 = new ProgressAnimation(parent.barra1, 1000.0F, 0.0F);
			anim1.setDuration(1500);
			parent.barra1.startAnimation(anim1);
			parent.barra2.setMax(1000);
			Animation anim2 = new ProgressAnimation(parent.barra2, 1000.0F, 0.0F);
			anim2.setDuration(1500);
			parent.barra2.startAnimation(anim2);
			parent.barra3.setMax(1000);
			// The third bar's end value comes from the average time, e.g. 3.0 s gives 3.0 * 1000 -
			// 1000 = 2000.
			Animation anim3 = new ProgressAnimation(parent.barra3, 1000.0F, (float) (media * 1000.0 - 1000.0));
			anim3.setDuration(1500);
			parent.barra3.startAnimation(anim3);
		} else {
			parent.barra1.setMax(100);
			parent.barra1.setProgress(100);
			parent.barra2.setMax(100);
			parent.barra2.setProgress(100);
			parent.barra3.setMax(100);
			parent.barra3.setProgress(100);
		}

		//la calificacion va de 0 a 10
		double calificacion = (double) parent.puntos / 4000 * 10.0;
		Double nota = calificacion;
		// Grade is points over 4000 scaled to 10 and capped, e.g. 2000 points give 5.0 and 5000
		// points give 12.5, clamped to 10.
		if (calificacion >= 10.0) {
			nota = 10.0;
		}
		Format formatoNota = new DecimalFormat("#.#");
		// The bar uses the grade rounded to a whole number, e.g. 7.6 rounds to 8 and animates
		// toward 1000 - 8 * 100 = 200.
		int notaRedondeada = (int) Math.round(nota.doubleValue());
		parent.txCalificacion.setText(formatoNota.format(nota));
		parent.barraCalif.setMax(1000);
		Animation animCalif = new ProgressAnimation(parent.barraCalif, 1000.0F, 1000 - notaRedondeada * 100);
		animCalif.setDuration(1500);
		parent.barraCalif.startAnimation(animCalif);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.scrollres.getLayoutParams();
		// R.id.rlJuegoFinalizado is the id looked up as ResultadosPantalla in onCreate, so the results list is
		// laid out below that panel.
		params.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
		parent.scrollres.setLayoutParams(params);
		parent.scrollres.setVisibility(View.VISIBLE);
		parent.scrollres.startAnimation(parent.entradaAnimFade);

		// With no player score yet, the first-score message is shown and a zeroed row with
		// description "0" is inserted instead of this game's result.
		if (!parent.hasPlayerScore(key, false)) {
			parent.txMensaje.setText(parent.getString(R.string.first_score_registered_0123));
			parent.txMensaje.setTextColor(Color.parseColor("#52666b"));
			parent.insertScore(parent.recordKey, "0", 0, 0.0, 0, parent.puntuacionGuardada);
		} else {
			// The score is submitted below when signed in, so the rows are written as uploaded.
			parent.puntuacionGuardada = parent.isSignedIn();
			// A null record falls through to inserting a new row with count 1 and this game's
			// points as the best.
			GameRecord record = parent.getScoreRecord(key);
			if (record != null) {
				// The stored best is the record's description parsed as an integer; beating it
				// shows the new record in gold.
				if (Integer.parseInt(record.description) < parent.puntos) {
					parent.txMensaje.setText(parent.getString(R.string.new_record_01f7));
					parent.txMensaje.setTextColor(Color.parseColor("#DBA901"));
					AnimationHelper.showNumber(parent.txRecord, parent.puntos);
					parent.txRecord.setTextColor(Color.parseColor("#DBA901"));
				} else {
					parent.txMensaje.setText(parent.getString(R.string.record_not_beaten_0192));
					parent.txMensaje.setTextColor(Color.parseColor("#52666b"));
					parent.txRecord.setText(record.description);
					parent.txRecord.setTextColor(Color.parseColor("#52666b"));
				}
				// Each update adds one game to count, adds this grade to average and these points
				// to level, and writes the new best as description only when it was beaten,
				// otherwise "".
				int mejor = Integer.parseInt(record.description);
				int puntos = parent.puntos;
				if (mejor < puntos) {
					parent.updateScore(parent.recordKey, String.valueOf(puntos), record.count + 1,
							nota + record.average, record.level + parent.puntos, parent.puntuacionGuardada);
				} else {
					parent.updateScore(parent.recordKey, "", record.count + 1,
							nota + record.average, parent.puntos + record.level, parent.puntuacionGuardada);
				}
			} else {
				parent.txMensaje.setText(parent.getString(R.string.new_record_01f7));
				parent.txMensaje.setTextColor(Color.parseColor("#DBA901"));
				AnimationHelper.showNumber(parent.txRecord, parent.puntos);
				parent.txRecord.setTextColor(Color.parseColor("#DBA901"));
				parent.insertScore(parent.recordKey, String.valueOf(parent.puntos), 1, nota, parent.puntos, parent.puntuacionGuardada);
			}
			// The second game triggers saveGrades(true, ...) plus a non-cancelable dialog; later
			// games call saveGrades(false, ...) without a dialog.
			int partidas = parent.getTotalGamesPlayed(key, false);
			if (partidas == 2) {
				parent.saveGrades(true, key, false, parent.puntuacionGuardada);
				AlertDialog.Builder builder = new AlertDialog.Builder(parent,
						android.R.style.Theme_DeviceDefault_Light_Dialog);
				builder.setTitle(parent.getString(R.string.grade_dialog_title_00c2));
				builder.setMessage(Html.fromHtml(parent.getString(R.string.grade_saved_msg_009c)));
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogClickListener(9));
				builder.create().show();
			} else if (partidas > 2) {
				parent.saveGrades(false, key, false, parent.puntuacionGuardada);
			}
			// commit writes the flag synchronously before the score is submitted.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(parent).edit();
			editor.putBoolean("not_actualiz", false);
			editor.commit();
			// Leaderboard submission and achievement checks only happen for a signed-in player.
			if (parent.isSignedIn()) {
				parent.submitScore(parent.getString(R.string.lb_mem_recuerda_cuadrados_014d), parent.puntos);
				parent.checkTotalAchievements();
			}
		}
		// Reset so the next result starts from not-uploaded until the sign-in check runs again.
		parent.puntuacionGuardada = false;
	}


	 @Override
	 public final void onCreate(final Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_mem_recuerda_cuadrados);

		    PreferenceManager.getDefaultSharedPreferences(this);


		    fuente_gothic_b = Typeface.createFromAsset(getAssets(),
			    "fonts/GOTHICB.TTF");
		    fuente_gothic = Typeface.createFromAsset(getAssets(),
			    "fonts/GOTHIC.TTF");

		    entradaAnimFade = AnimationUtils.loadAnimation(getApplicationContext(),
			    R.anim.enter_0026);

		    miAnimacion2 = AnimationUtils.loadAnimation(getApplicationContext(),
			    R.anim.pulse_0010);

		    scrollres = (ScrollView) findViewById(R.id.scrollComoJugar);
		    titulo = (TextView) findViewById(R.id.txtCom_jugar);
		    titulo.setTypeface(fuente_gothic_b);
		    jugarBtn = (Button) findViewById(R.id.btnJugar);
		    jugarBtn.setTypeface(fuente_gothic_b);
		    sigNivelBtn = (Button) findViewById(R.id.btnPasarNivelMemCuad);
		    sigNivelBtn.setTypeface(fuente_gothic_b);
		    DisplayMetrics metrics1 = new DisplayMetrics();
		    this.getWindowManager().getDefaultDisplay().getMetrics(metrics1);
		    anchoPantalla = metrics1.widthPixels;
		    DisplayMetrics metrics0 = new DisplayMetrics();
		    this.getWindowManager().getDefaultDisplay().getMetrics(metrics0);
		    altoPantalla = metrics0.heightPixels;


			// Inches from pixels and per-axis dpi, e.g. 720 x 1280 px at 320 dpi gives sqrt(2.25^2
			// + 4^2) = about 4.59 inches.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

			// Ahora calculamos la diagonal que nos de las pulgadas
			double screenInches = Math.sqrt(x+y);

			// When a narrow screen (under 800 px) yields over 6 inches, the diagonal is recomputed
			// with the general densityDpi instead of xdpi/ydpi.
			if(dm.widthPixels<800 && screenInches>6.0){

				double densidad = dm.densityDpi;
				x = Math.pow(dm.widthPixels/densidad, 2);
				y = Math.pow(dm.heightPixels/densidad, 2);
				screenInches = Math.sqrt(x+y);

			}
			diagonal_pulgadas = screenInches;


		    metrics = getResources().getDisplayMetrics();

			nivelEtiq = (TextView) findViewById(R.id.timeTRMemCuadr);
			layoutTiempo = (RelativeLayout) findViewById(R.id.rlTiempoRestanteMemCuadr);
			arriba = (RelativeLayout) findViewById(R.id.rlPause);
			tablero = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
			marcoTablero = (RelativeLayout) findViewById(R.id.rlBarraTiempo);

			estadoTexto = (TextView) findViewById(R.id.txtTiempo);
			estadoTexto.setTypeface(fuente_gothic_b);
			// d is one dp in pixels, used as the text shadow's radius and offsets.
			float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
			estadoTexto.setShadowLayer(d, d, d, Color.BLACK);
			pausaBtn = (Button) findViewById(R.id.btnPause);
			botonMenuMemRecuerdaCuadrados = (Button) findViewById(R.id.btnContinuarJugando);
			botonMenuMemRecuerdaCuadrados.setTypeface(fuente_gothic_b);
			ResultadosPantalla = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);
			infoPantalla = (RelativeLayout) findViewById(R.id.rlprimerpunt);
			txPuntuacion = (TextView) findViewById(R.id.txtPuntos);
			txPuntuacion.setTypeface(fuente_gothic_b);
			txPuntuacion.setShadowLayer(d, d, d, Color.BLACK);

			etiqNivel = (TextView) findViewById(R.id.incorrect);
			etiqNivel.setTypeface(fuente_gothic_b);
			txNivel = (TextView) findViewById(R.id.txtIncorrect);
			txNivel.setTypeface(fuente_gothic_b);
			etiqTiempoMedio = (TextView) findViewById(R.id.precision);
			etiqTiempoMedio.setTypeface(fuente_gothic_b);
			txTiempoMedio = (TextView) findViewById(R.id.txtPrecision);
			txTiempoMedio.setTypeface(fuente_gothic_b);
			etiqAciertos = (TextView) findViewById(R.id.correcto);
			etiqAciertos.setTypeface(fuente_gothic_b);
			txAciertos = (TextView) findViewById(R.id.txtCorrecto);
			txAciertos.setTypeface(fuente_gothic_b);
			etiqCalificacion = (TextView) findViewById(R.id.nota);
			etiqCalificacion.setTypeface(fuente_gothic_b);
			txCalificacion = (TextView) findViewById(R.id.txtNota);
			txCalificacion.setTypeface(fuente_gothic_b);
			txMensaje = (TextView) findViewById(R.id.maxPunt);
			txMensaje.setTypeface(fuente_gothic_b);
			txRecord = (TextView) findViewById(R.id.txtMaxPunt);
			txRecord.setTypeface(fuente_gothic_b);
			barra1 = (ProgressBar) findViewById(R.id.progressBar1);
			barra2 = (ProgressBar) findViewById(R.id.progressBar2);
			barra3 = (ProgressBar) findViewById(R.id.progressBar3);
			barraCalif = (ProgressBar) findViewById(R.id.progressBar4);
			adContainer = (RelativeLayout) findViewById(R.id.adContainer);
			cuentaAtrasBarra = (ProgressBar) findViewById(R.id.progressBarCuentaAtras);
			RelativeLayout l1 = (RelativeLayout) findViewById(R.id.rlComoJugar);
			l1.getLayoutParams().width = (int)(anchoPantalla*0.9);

			TextView txtInfo = (TextView) findViewById(R.id.txtExplicJuego);
			txtInfo.setTypeface(fuente_gothic);
			txtInfo.getLayoutParams().width = (int)(anchoPantalla*0.75);
			TextView txtSubtitulo = (TextView) findViewById(R.id.txtNomJuego);
			txtSubtitulo.setTypeface(fuente_gothic_b);
			ImageView imagenInfo = (ImageView) findViewById(R.id.imgExplic);
			imagenInfo.getLayoutParams().width=(int) (anchoPantalla/2.5);
			imagenInfo.getLayoutParams().height=(int) (anchoPantalla/2.5);
			marcoTablero.getLayoutParams().width = (int)(anchoPantalla*0.9);
			infoPantalla.getLayoutParams().width = (int)(anchoPantalla*0.9);
			txPuntuacion.getLayoutParams().width = (int) (anchoPantalla*0.65);
			txPuntuacion.getLayoutParams().height = (int) (altoPantalla*0.1);
			// anchoPantalla / 4 is integer division before the multiply, e.g. 1080 / 4 = 270,
			// times 2.1 gives 567 px.
			jugarBtn.getLayoutParams().width=(int) (anchoPantalla/4*2.1);
			jugarBtn.getLayoutParams().height=(int) (anchoPantalla/6);
			sigNivelBtn.getLayoutParams().width=(int) (anchoPantalla/4*2.1);
			sigNivelBtn.getLayoutParams().height=(int) (anchoPantalla/6);
			pausaBtn.getLayoutParams().width=(int) (anchoPantalla/9);
			pausaBtn.getLayoutParams().height=(int) (anchoPantalla/9);
			arriba.getLayoutParams().width=(int) (anchoPantalla*0.7);
			arriba.getLayoutParams().height=(int) (altoPantalla/8);


			barra1.getLayoutParams().height=(int) (altoPantalla/28);
			barra2.getLayoutParams().height=(int) (altoPantalla/28);
			barra3.getLayoutParams().height=(int) (altoPantalla/28);
			barraCalif.getLayoutParams().height=(int) (altoPantalla/28);



			layoutTiempo.getLayoutParams().width=(int) (anchoPantalla*0.92);


			cuentaAtrasBarra.getLayoutParams().height=(int) (altoPantalla/25);
			RelativeLayout.LayoutParams params3 = 
					(RelativeLayout.LayoutParams)cuentaAtrasBarra.getLayoutParams();

			// Negative left margin pulls the countdown bar left, e.g. a 1920 px tall screen gives
			// -64 px.
			params3.setMargins(((-1*altoPantalla)/30), 0, 0, 0);


			nivelEtiq.getLayoutParams().height=(int) (altoPantalla/15);
			nivelEtiq.getLayoutParams().width=(int) (altoPantalla/15);
			float scale3 = getResources().getDisplayMetrics().density;
			// Converts 10 dp to pixels with rounding, e.g. density 3.0 gives 30.5, truncated to
			// 30.
			int dpAsPixels3 = (int) (10*scale3 + 0.5f);
			RelativeLayout.LayoutParams params6 = 
					(RelativeLayout.LayoutParams)sigNivelBtn.getLayoutParams();
			params6.setMargins(0, dpAsPixels3, 0, 0);
			sigNivelBtn.setLayoutParams(params6);
			// params2 and params7 are changed by the branches below and only applied to their
			// views after all of them.
			RelativeLayout.LayoutParams params2 = 
					(RelativeLayout.LayoutParams)txPuntuacion.getLayoutParams();

			RelativeLayout.LayoutParams params7 = 
					(RelativeLayout.LayoutParams)marcoTablero.getLayoutParams();

			// Large screens (over 6.5 inches) get bigger text and larger top margins.
			if(diagonal_pulgadas>6.5){
				params2.setMargins(0, altoPantalla/30, 0, 0);

				params7.setMargins(0, altoPantalla/20, 0, 0);

				jugarBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				sigNivelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				txtSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				txtInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				estadoTexto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
				estadoTexto.getLayoutParams().width = (int) (anchoPantalla/4.5);
				estadoTexto.getLayoutParams().height = (int)(anchoPantalla/8);
				nivelEtiq.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

				txPuntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

				etiqNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				txNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				etiqAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				txAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				etiqTiempoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				txTiempoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				etiqCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				txCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				txMensaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
				txRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);


				botonMenuMemRecuerdaCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

			}

			//pequenas

			else if((altoPantalla<500 && metrics.densityDpi>DisplayMetrics.DENSITY_MEDIUM)||(altoPantalla<1000 && metrics.densityDpi>=DisplayMetrics.DENSITY_XHIGH)||(anchoPantalla<1000&& metrics.densityDpi>DisplayMetrics.DENSITY_400)){

				// Reached for small dense screens: under 500 px tall above medium density, under
				// 1000 px tall at xhigh density or more, or under 1000 px wide above 400 dpi.
				RelativeLayout.LayoutParams params12 = 
						(RelativeLayout.LayoutParams)jugarBtn.getLayoutParams();


				params12.setMargins(0, 20, 0, 0);
				jugarBtn.setLayoutParams(params12);
				sigNivelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

				params7.setMargins(0, altoPantalla/30, 0, 0);

				scrollres.setPadding(scrollres.getPaddingLeft(), scrollres.getPaddingTop(), scrollres.getPaddingRight(), 0);

				jugarBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txtInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				nivelEtiq.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				estadoTexto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				estadoTexto.getLayoutParams().width = (int) (anchoPantalla/4);
				estadoTexto.getLayoutParams().height = (int)(anchoPantalla/7);
				txPuntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

				etiqNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				etiqAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				etiqTiempoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txTiempoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				etiqCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txMensaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


				botonMenuMemRecuerdaCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);


			}

			//medianas
			else if(altoPantalla<800){

				// Medium branch for screens under 800 px tall that matched neither condition
				// above.
				jugarBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				sigNivelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				nivelEtiq.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				estadoTexto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txPuntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

				etiqNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				etiqAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				etiqTiempoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txTiempoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				etiqCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txMensaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);


				botonMenuMemRecuerdaCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
				// Screens under 400 px tall shrink the text again below the medium sizes.
				if(altoPantalla<400){

					jugarBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					sigNivelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					txtSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					txtInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					txPuntuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

					etiqNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txNivel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					etiqAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txAciertos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					etiqTiempoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txTiempoMedio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					etiqCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txCalificacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					txMensaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					txRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


					botonMenuMemRecuerdaCuadrados.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

				}
			}

			// Runs after whichever size branch was chosen, so for heights under 800 px its margins
			// replace those set above, e.g. the play button's top margin of 20 becomes 10.
			if(altoPantalla<800){
				cuentaAtrasBarra.getLayoutParams().height=(int) (altoPantalla/20);

				RelativeLayout.LayoutParams params12 = 
						(RelativeLayout.LayoutParams)jugarBtn.getLayoutParams();


				params12.setMargins(0, 10, 0, 0);
				jugarBtn.setLayoutParams(params12);

				jugarBtn.getLayoutParams().width=(int) (anchoPantalla/4*1.8);
				jugarBtn.getLayoutParams().height=(int) (anchoPantalla/7);
				sigNivelBtn.getLayoutParams().width=(int) (anchoPantalla/4*1.8);
				sigNivelBtn.getLayoutParams().height=(int) (anchoPantalla/7);

				params2.setMargins(0, altoPantalla/45, 0, 0);

				params7.setMargins(0, altoPantalla/30, 0, 0);


				estadoTexto.getLayoutParams().width = (int) (anchoPantalla/4.5);
				estadoTexto.getLayoutParams().height = (int)(anchoPantalla/8);


				// Under 400 px tall the margins are tightened further and the help image grows to
				// a third of the width.
				if(altoPantalla<400){

					params2.setMargins(0, altoPantalla/50, 0, 0);

					params7.setMargins(0, altoPantalla/40, 0, 0);
					imagenInfo.getLayoutParams().width=(int) (anchoPantalla/3);
					imagenInfo.getLayoutParams().height=(int) (anchoPantalla/3);
					RelativeLayout.LayoutParams params4 = 
							(RelativeLayout.LayoutParams)txtInfo.getLayoutParams();


					params4.setMargins(0, 0, 0, 0);
					txtInfo.setLayoutParams(params4);
					RelativeLayout.LayoutParams params5 = 
							(RelativeLayout.LayoutParams)tablero.getLayoutParams();


					params5.setMargins(0, 10, 0, 0);
					tablero.setLayoutParams(params5);

					params12.setMargins(0, 5, 0, 0);
					jugarBtn.setLayoutParams(params12);

				}
			}
			// Applying the params here commits every margin change made to params7 and params2
			// above.
			marcoTablero.setLayoutParams(params7);
			txPuntuacion.setLayoutParams(params2);
			// K1_2.gamesSinceInterstitial counts back presses up to 2 (see onBackPressed). An interstitial is only
			// requested once it reaches 2 and ads are not removed.
			if(!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial>=2){
				loadInterstitial();
			}

		}


	/**
	 * Rebuilds the cell list, the shuffled codes and the views for the current level; the board
	 * must be emptied first, as SigNivel and startGame do.
	 */
	public final void creaPaneles(){
		//Crea los paneles

		numPulsacion = 1;
		cuadros = new ArrayList();
		cuadrosCodigos = new ArrayList();
		int filas;
		int columnas;

		//en funcion del nivel creamos el numero de paneles
		switch(nivel) {
		// Grid size per level: 1 is 3x3, 2 is 3x4, 3 is 4x4, 4 is 4x5 and 5 or more is 5x5.
		case 1: 
		case 2: filas = 3;
		columnas = nivel == 1 ? 3 : 4;
		break;
		case 3: 
		case 4: filas = 4;
		columnas = nivel == 3 ? 4 : 5;
		break;

		default: filas = 5;
		columnas = 5;
		break;

		}

		//filas
		for (int i = 0; i < filas; ++i) {
			//columnas

			for (int j = 0; j < columnas; ++j) {

				// Row then column, both 1-based, e.g. row 2 column 3 gives "23"; with at most 5
				// per side each code has two digits.
				cuadrosCodigos.add(String.valueOf(i+1)+String.valueOf(j+1));


			}
		}
		//desordenamos los elementos
		Collections.shuffle(cuadrosCodigos);


		int d2;

		//en funcion del dispositivo utilizado en el que se ejecuta calculamos el tamanio del cuadrado
		if((altoPantalla>=800)&&(!(diagonal_pulgadas>6.5))){

			// Cell side in pixels, e.g. 1080 px wide gives 180 on tall screens of 6.5 inches or
			// less, and 166 otherwise.
			d2 = anchoPantalla/6;

		}else{

			d2 = (int) (anchoPantalla/6.5);

		}

		int numFilas;
		int numColumnas;
		// This switch must give the same sizes as the one above, or view codes would not match the
		// shuffled list.
		switch(nivel) {
		case 1: 
		case 2: numFilas = 3;
		numColumnas = nivel == 1 ? 3 : 4;
		break;
		case 3: 
		case 4: numFilas = 4;
		numColumnas = nivel == 3 ? 4 : 5;
		break;

		default: numFilas = 5;
		numColumnas = 5;
		break;

		}
		//filas
		for (int i = 1; i < numFilas+1; ++i) {
			// Each cell needs its own LayoutParams; one shared object would give every cell the
			// margins of the last.
			RelativeLayout.LayoutParams imageviewLp = new RelativeLayout.LayoutParams(d2, d2);
			//columnas

			for (int j = 0; j < numColumnas; ++j) {
				//creamos los paneles y les damos las propiedades de tamano, click, id...
				final ImageView iv = new ImageView(this);

				// The marked check below relies on this producing the same row-then-column string
				// as the codes in cuadrosCodigos.
				final String code = AnimationHelper.appendNumber(j + 1, new StringBuilder().append(String.valueOf(i)));

				//los primeros nivel+2 codigos desordenados son los cuadros marcados
				for(int z=0;z<nivel+2;z++){

					// A cell is marked when its code is among the first nivel+2 shuffled codes,
					// e.g. 5 of 16 cells at level 3; only these get the "marcada" tag.
					if(code.equals(cuadrosCodigos.get(z))){
						iv.setImageResource(R.drawable.square_marked_010d);
						iv.setTag("marcada");
						break;

					}

					// Set on each miss; a later match in the loop overwrites it with the marked
					// image.
					iv.setImageResource(R.drawable.cell_default_0106);

				}

				// The numeric code doubles as the view id, e.g. "23" becomes id 23.
				iv.setId(Integer.parseInt(code));

				// Cells are placed by margins, e.g. with d2 = 180 at level 3 on a tall screen, row
				// 1 column 2 sits at left 360, top 180.
				int xPosition0 = j*d2;
				if(nivel > 4){

					if(altoPantalla < 600)
						imageviewLp.setMargins(xPosition0, (i-1)*d2, 0, 0);
					else
						imageviewLp.setMargins(xPosition0, i*d2-d2/3, 0, 0);

				}
				else{
					if(altoPantalla < 600)
						imageviewLp.setMargins(xPosition0, i*d2-d2/2, 0, 0);
					else
						imageviewLp.setMargins(xPosition0, i*d2, 0, 0);
				}
				iv.setLayoutParams(imageviewLp);
				iv.setOnClickListener(new ActivityClickDispatcher(this, iv, 16));

				tablero.addView(iv);
				cuadros.add(iv);
				// Fresh params for the next cell, since iv now owns the previous object.
				imageviewLp = new RelativeLayout.LayoutParams(d2, d2);

			}
		}

	}

	//actualiza los paneles con el estado correspondiente, activa o desactiva el click
	public final void dibujaNuevosCuadros(int modo){

		// Mode 0 disables every cell, mode 1 enables every cell, and any other mode reveals the
		// result and leaves all cells disabled.
		Iterator it = this.cuadros.iterator();

		while(it.hasNext()){

			ImageView iv = (ImageView) it.next();
			if(modo == 0){

				iv.setEnabled(false);

			}else if(modo == 1){

				iv.setEnabled(true);

			}else{

				// Untagged cells have a null tag, so the null check must come before equals.
				if(iv.getTag()!=null && iv.getTag().equals("marcada")){

					iv.setImageResource(R.drawable.square_marked_010d);
					iv.setEnabled(false);

				}else{

					// Each wrong cell pulses and, when enabled, vibrates for 200 ms and plays the
					// wrong sound, so several errors repeat the feedback.
					if(iv.getTag()!=null && iv.getTag().equals("error")){

						iv.setImageResource(R.drawable.square_error_0108);
						iv.setEnabled(false);
						iv.startAnimation(miAnimacion2);
						if(isVibrationEnabled()){

							VibrationHelper.vibrate(getApplicationContext(), 200);

						}
						if(isSoundEnabled())
							playSound(false);

					}else{

						iv.setImageResource(R.drawable.cell_default_0106);
						iv.setEnabled(false);

					}
				}
			}
		}

	}

	//Timer del tiempo en el que se muestran los cuadros marcados
	public final void startShowTimer(long l){


		estadoTexto.setVisibility(View.VISIBLE);
		tiempoJugadoEnTicks = 0;
		progresoCuenta = 0;
		cuentaAtrasBarra.setMax(1000);
		// -1 means a fresh phase: level 1 shows for 2000 ms and later levels for 2000 - nivel *
		// 100, e.g. 1500 ms at level 5; any other value resumes with that many ms.
		if(l == -1){
			if(nivel != 1)
				l = 2000-(nivel*100);
			else
				l = 2000;

		}
		// Mode 0 of the shared timer class drives this memorizing phase.
		tiempoMostrando = new RecuerdaCountDownTimer(this, l, 0).start();
	}
	//hilo de espera una vez que se terminado el tiempo de visionado
	public final void startAnswerTimer(long tiempoRestante){
		// Clearing this marks the answer phase, which continuarJugando checks when resuming.
		tiempoMostrando = null;
		// Set before the thread starts so it sees the round as running.
		corriendo = true;

		new Thread(new RecuerdaCuadradosTask(this, 0)).start();

		// From level 2 on the answer time is nivel * 100 + 5000 ms, e.g. 5400 ms at level 4; level
		// 1 keeps the 5000 set in startGame.
		if(nivel != 1)
			tiempoMemorizacion = nivel*100+5000;

		// -1 starts the full answer time; any other value resumes from the remaining ms.
		long tiempo = tiempoRestante == -1 ? tiempoMemorizacion : tiempoRestante;
		layoutTiempo.setVisibility(View.VISIBLE);
		// Mode 1 of the same timer class drives the answer phase.
		tiempoJugando = new RecuerdaCountDownTimer(this, tiempo, 1).start();

	}

		/**
		 * Creates a new player per sound; a null player is skipped and any exception only means no
		 * sound plays.
		 */
		public final void playSound(final boolean correct) {
		    try {
		      MediaPlayer mediaPlayer;

		      if (correct) {
		        mediaPlayer = MediaPlayer.create(this, R.raw.sound_correct_0006);
		      } else {
		        mediaPlayer = MediaPlayer.create(this, R.raw.sound_wrong_0016);
		      }

		      if (mediaPlayer != null) {
		        mediaPlayer.start();
		        mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(21));
		      }
		    } 
		    catch (Exception e) {
		      // if there is no sound, do nothing
		    }
		  }

		public void SigNivel(View view){

			// Moves up one level, removing the old cell views before creaPaneles adds the new
			// grid.
			nivel++;
			tablero.removeAllViews();
			ResultadosPantalla.clearAnimation();
			ResultadosPantalla.setVisibility(View.GONE);
			creaPaneles();
			estadoTexto.setVisibility(View.VISIBLE);
			// Cells stay disabled during the memorizing phase that startShowTimer(-1) begins.
			dibujaNuevosCuadros(0);
			startShowTimer(-1);
			sigNivelBtn.setVisibility(View.GONE);
			pausaBtn.setVisibility(View.VISIBLE);

		}

	    @Override
		  public final void attachBaseContext(final Context newBase) {
		    // The base context passes through m0_2.G and then ContextWrapperHelper.wrap, so
		    // resources resolved later come from the wrapped context.
		    super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
		  }

		public void continuarJugando(View view) {

			// Hides the pause overlay and restarts whichever phase was interrupted, using the
			// saved remaining time.
			usuarioPausa = false;
			pausaBtn.setClickable(true);
			((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.GONE);
			tablero.setVisibility(View.VISIBLE);
			// A still-set tiempoMostrando means the pause came during memorizing; otherwise the
			// answer phase resumes.
			if(tiempoMostrando!=null){
				startShowTimer(tiempoRestanteMostrar);

			}else{

				layoutTiempo.setVisibility(View.VISIBLE);
				corriendo = true;
				startAnswerTimer(tiempoRestanteJuego);
			}

			// Music resumes only when enabled and the service is bound.
			if(this.isMusicEnabled()){
				MusicService service = this.musicService;
				if(service!=null)
					service.start();
			}

		}

		@Override
		public final void onBackPressed() {
			super.onBackPressed();
			// Both timers are cancelled and corriendo cleared so nothing keeps ticking after the
			// activity leaves.
			if(tiempoMostrando != null){
				tiempoMostrando.cancel();
			}


			if(tiempoJugando != null){

				tiempoJugando.cancel();

			}
			corriendo = false;



			// Without ads removed, the counter rises by one per back press until it reaches 2;
			// from then on each back press posts the task after 50 ms.
			if(!AppFlags.adsRemoved){
				if(K1_2.gamesSinceInterstitial>=2){
					(new Handler()).postDelayed(new RecuerdaCuadradosTask(this, 2), 50);
				}else{
					K1_2.gamesSinceInterstitial++;
				}
			}
			finish();
			overridePendingTransition(R.anim.enter_0026, R.anim.exit_0027);
		}

		@Override
		public final void onPause() {
			super.onPause();
			// A pause is remembered only mid-game: not after the round ended and not while the
			// instructions title is still shown.
			if(!terminamos && !titulo.isShown()){
				usuarioPausa = true;
			}
			if(tiempoMostrando != null){
				tiempoMostrando.cancel();
			}


			if(tiempoJugando != null){

				tiempoJugando.cancel();

			}
			// Cancelled timers keep their references, so the phase can still be told apart on
			// resume.
			corriendo = false;

		}

		@Override
		public final void onResume() {
			super.onResume();
			// A remembered pause is replayed by clicking the pause button, so the game comes back
			// paused.
			if(usuarioPausa)
				pausaBtn.performClick();
			if(!AppFlags.adsRemoved){
				try{
					// The ad manager is created once and then reused; ad errors are swallowed so
					// the game still resumes.
					if(interstitialAd == null){
						interstitialAd = new AdManager(this);
					}
					loadBanner();
				}catch(Exception e){}
			}
		}

		public void pausar(View v){

			// Timers are cancelled but not nulled, so continuarJugando can still tell which phase
			// was running.
			usuarioPausa = true;
			pausaBtn.setClickable(false);
			((RelativeLayout) findViewById(R.id.PantallaPause)).setVisibility(View.VISIBLE);
			tablero.setVisibility(View.GONE);
			layoutTiempo.setVisibility(View.INVISIBLE);

			if(tiempoMostrando != null){
				tiempoMostrando.cancel();
			}

			if(tiempoJugando != null){

				tiempoJugando.cancel();

			}
			corriendo = false;

			MusicService service = this.musicService;
			if(service != null){
				service.pause();
			}
		}

		public void startGame(View v){

			// An interstitial is loaded only when replaying after a finished game, ads are on and
			// the counter has reached 2.
			if(terminamos && !AppFlags.adsRemoved && K1_2.gamesSinceInterstitial>=2){
				loadInterstitial();
			}

			// Resets level, score, hits and time so a replay starts like the first game.
			nivel = 1;
			puntos = 0;
			aciertos = 0;
			tiempoEmpleado = 0;
			tiempoMemorizacion = 5000;
			pausaBtn.setClickable(true);
			terminamos = false;
			ResultadosPantalla.clearAnimation();
			scrollres.clearAnimation();
			ResultadosPantalla.setVisibility(View.GONE);
			scrollres.setVisibility(View.GONE);
			sigNivelBtn.setVisibility(View.GONE);

			// The title is found again and hidden with the instructions panel, which also stops
			// onPause from treating the instructions screen as a game.
			titulo = (TextView) findViewById(R.id.txtCom_jugar);
			titulo.setVisibility(View.GONE);
			((RelativeLayout) findViewById(R.id.rlComoJugar)).setVisibility(View.GONE);
			adContainer.setVisibility(View.VISIBLE);
			tablero.setVisibility(View.VISIBLE);
			marcoTablero.setVisibility(View.VISIBLE);
			// Old cells are removed first so creaPaneles builds a level-1 grid on an empty board.
			tablero.removeAllViews();
			creaPaneles();
			dibujaNuevosCuadros(0);
			startShowTimer(-1);
		}

}
