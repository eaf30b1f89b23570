package evdavik.brain.training.Percepcion;

import app.base.BaseGameActivity;

import app.ads.GameRecord;
import app.ads.ProgressAnimation;
import app.ads.AdManager;
import app.ads.GameClickListener;

import app.scores.DialogCancelHandler;
import app.scores.ActivityCountdown;

import app.audio.PlayerReleaseListener;

import app.async.AppDelegate;
import app.async.DialogClickListener;

import app.tasks2.ObsvCuadTask;
import app.tasks2.ObsvCuadAnimListener;

import app.ui.actions.HideLayoutsClickListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.f_2;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import evdavik.brain.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import helpers.AnimationHelper;

import config.AppFlags;

import util.VibrationHelper;

import wrappers.ContextWrapperHelper;

/**
 * Screen for the grid game. It builds a grid of coloured boxes, runs a 90-second countdown, then
 * grades the score, stores best and running totals, and may offer a bonus for watching a rewarded
 * ad.
 */
public class PercepObsvCuadActivity extends BaseGameActivity {
	public Animation animFadeIn, animFadeOut, animAparecer, animDesaparecer, animParpadeo;
	public TextView txt_puntaje, labelTxt_ptj, txt_correctos, labelTxt_correctos, txt_porcentaje, labelTxt_incorrectos,
			txt_incorrectos, labelTxtPorcentaje, txt_calific, txt_estado, txt_vmejor, txtSubtitulo;
	public ProgressBar progress_correctos, progress_incorrectos, progress_porcentaje, progress_calific;
	public int screenWidth, screenHeight;
	public double screenDiagonal;
	public LinearLayout cont_bonus, contenedorOpciones, opcionesReintentar;
	public Typeface fontMyriadProBold, fontMyriadProRegular;
	public CountDownTimer gameTimer;
	public boolean fin;
	public long timeLeft;
	public ProgressDialog mProgressDialog;
	public TextView txtPausa, txtBonus;
	public RelativeLayout cont_barras_inf, cont_cuadricula, cont_puntaje, cont_resultado, lay_info, cont_cuenta_regresiva;
	public DisplayMetrics displayMetrics;
	public ScrollView scrollResultados;
	public TextView txtTitulo, txt_continuar, txt_encabezado;
	public Button btn_pausa, btn_reiniciar, btnStatus, btn_comenzar;
	public int correctCount = 0, wrongCount = 0, score = 0;
	public boolean paused = false;
	public int moveCount = 0, tapCount = 0;
	public ArrayList history = new ArrayList<>();
	public int errorCount = 0;
	public boolean adLoaded = false, adCancelled = false, rewardEarned = false;
	public final int rewardAmount = 20;
	public final String gameKey = "perc_obsv_cuad";
	public boolean syncPending = false;

	// /////////////////////Al terminar la partida/////////////////////
	public static void showResult(PercepObsvCuadActivity c) {
		// Runs at the end of a game. It shows the counters, bars and grade first, then chooses
		// between the first-game, unlock and bonus paths before saving.
		String gameKey = c.gameKey;
		int correctos;
		int incorrectos;
		int total;
		int porcentaje;

		boolean basicMode = false;

		// En pantallas bajas se oculta el contenedor del anuncio
		if (c.screenHeight < 400) {
			c.adContainer.setVisibility(View.GONE);
		}
		c.cont_resultado.setVisibility(View.VISIBLE);
		c.cont_resultado.startAnimation(c.animAparecer);

		// Negative scores are clamped before anything is displayed or stored, so the grade and the
		// accumulated totals never go negative.
		if (c.score < 0)
			c.score = 0;

		StringBuilder textoPuntaje = new StringBuilder().append(c.getString(R.string.score)).append(": ");
		AnimationHelper.appendAndSetText(c.score, textoPuntaje, c.txt_puntaje);
		c.txt_correctos.setText(String.valueOf(c.correctCount));
		c.txt_incorrectos.setText(String.valueOf(c.wrongCount));
		correctos = c.correctCount;
		incorrectos = c.wrongCount;
		total = correctos + incorrectos;
		// Share of wrong answers over all answers, rounded. For example, 3 wrong out of 8 gives
		// 37.5, which rounds to 38. An empty game shows 0.
		porcentaje = total != 0 ? (int) Math
				.round(((double) incorrectos / total) * 100) : 0;
		AnimationHelper.appendValueSuffixAndSetText(porcentaje, new StringBuilder(), "%", c.txt_porcentaje);

		if (total != 0) {
			Animation anim;
			// Bars work in hundredths so the animation moves smoothly. With 5 correct out of 8,
			// the bar maximum is 800 and the animation runs between 800 and 300.
			c.progress_correctos.setMax(total * 100);
			anim = new ProgressAnimation(c.progress_correctos,
					(total * 100),
					(int) ((total * 100) - (correctos * 100)));
			anim.setDuration(1500);
			c.progress_correctos.startAnimation(anim);

			c.progress_incorrectos.setMax(total * 100);
			anim = new ProgressAnimation(c.progress_incorrectos,
					(total * 100),
					(int) ((total * 100) - (incorrectos * 100)));
			anim.setDuration(1500);
			c.progress_incorrectos.startAnimation(anim);

			// One percent equals 10 units on this bar, so 38% animates from 1000 to 620.
			c.progress_porcentaje.setMax(1000);
			anim = new ProgressAnimation(c.progress_porcentaje, 1000,
					1000 - (porcentaje * 10));
			anim.setDuration(1500);
			c.progress_porcentaje.startAnimation(anim);
		} else {
			// With no answers at all, every bar is set full with no animation, which also avoids a
			// zero maximum.
			c.progress_correctos.setMax(100);
			c.progress_correctos.setProgress(100);
			c.progress_incorrectos.setMax(100);
			c.progress_incorrectos.setProgress(100);
			c.progress_porcentaje.setMax(100);
			c.progress_porcentaje.setProgress(100);
		}

		// The grade is the score scaled so that 8500 points equal 10, capped at 10. For example, a
		// score of 4250 gives 5.0, and 9000 gives 10.0.
		Double calificacionFinal = (c.score / 8500.0) * 10;
		if (calificacionFinal >= 10) {
			calificacionFinal = 10.0;
		}
		// The "#.#" pattern drops a trailing zero, so a grade of 5.0 displays as "5". The bar uses
		// the rounded whole grade: 6.4 becomes 6, which gives 400.
		DecimalFormat df = new DecimalFormat("#.#");
		int calificacionFinalEnt = (int) Math.round(calificacionFinal);
		c.txt_calific.setText(df.format(calificacionFinal));
		c.progress_calific.setMax(1000);
		Animation anim = new ProgressAnimation(c.progress_calific, 1000,
				1000 - (calificacionFinalEnt * 100));
		anim.setDuration(1500);
		c.progress_calific.startAnimation(anim);

		RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams) c.scrollResultados
				.getLayoutParams();
		// Anchors the results scroll below the retry buttons.
		parametros.addRule(RelativeLayout.BELOW, R.id.cont_reiniciar);
		c.scrollResultados.setLayoutParams(parametros);

		// Si no se ha obtenido puntuacion
		if (!c.hasPlayerScore(gameKey, basicMode)) {
			// First recorded game: a record with zero count, average and level is inserted. The
			// current score is not stored here and saveProgress is not called.
			c.txt_estado.setText(c.getString(R.string.sin_ptj));
			c.txt_estado.setTextColor(Color.parseColor("#52666b"));
			c.insertScore(c.gameKey, "0", 0, 0.0, 0, c.syncPending);
			c.showResultPanel();
		} else { // si el jugador ya obtuvo al menos un puntaje
			// A signed-in player's score is submitted below, so the rows are saved as uploaded.
			c.syncPending = c.isSignedIn();
			int juegosJugados = c.getTotalGamesPlayed(gameKey,
					basicMode);
			// Exactly two games played triggers the unlock dialog. Progress and grades are saved
			// before the dialog is shown.
			if (juegosJugados == 2) {
				// mostrar el mensaje de nivel desbloqueado
				c.saveProgress();
				c.saveGrades(true, gameKey, basicMode, c.syncPending);

				AlertDialog.Builder builderLoading = new AlertDialog.Builder(
						c,
						android.R.style.Theme_DeviceDefault_Light_Dialog);
				builderLoading.setTitle(c.getString(R.string.nuevo_nivel));
				// Establecemos el mensaje - Texto con logro de siguiente nivel
				builderLoading
						.setMessage(Html
								.fromHtml(c
										.getString(R.string.sig_nivel_desbloq)));
				// Not cancelable, so only the Ok button can close the level-unlocked dialog.
				builderLoading.setCancelable(false);

				// Establecemos el titulo del boton positivo - Ok
				String btn1 = "Ok";
				builderLoading.setPositiveButton(btn1,
						new DialogClickListener(20));

				AlertDialog dialog = builderLoading.create();
				dialog.show();
				c.showResultPanel();
			} else {
				if (juegosJugados > 2) {
					// Si existe el historial de puntajes para este nivel
					GameRecord historial = c.getScoreRecord(gameKey);

					float puntMaximo = 0;
					int condOrange = 0;

					if (historial != null) {
						puntMaximo = Float.valueOf(historial.description);
						condOrange = f_2.roundScaled(puntMaximo, 100.0f,
								75.0f);
					}

					// The bonus is offered only when a best score is stored and nonzero, the bonus
					// has not been offered yet this game, and the score lies between the threshold
					// and the stored best. The description must hold numeric text, because
					// Float.valueOf above throws on anything else.
					if (historial != null
							&& !c.adLoaded
							&& puntMaximo != 0
							&& (puntMaximo >= c.score && c.score >= condOrange)) {
						// In this branch showResultPanel and saveProgress are not called. The
						// results stay hidden while the bonus panel is visible.
						c.scrollResultados.setVisibility(View.INVISIBLE);
						c.txtBonus.setText(Html.fromHtml(c.getString(R.string
								.bonus_premio)
								+ String.valueOf(c.rewardAmount) + c.getString(R.string.puntos)));
						// Mostramos el bonus
						c.cont_bonus.setVisibility(View.VISIBLE);
						// El bonus solo se ofrece una vez por partida
						c.adLoaded = true;
					} else {
						c.showResultPanel();
						c.saveProgress();
					}
					// Grades are saved with false for every game after the second, whether or not
					// the bonus was offered.
					c.saveGrades(false, gameKey, basicMode, c.syncPending);
				} else {
					c.showResultPanel();
					c.saveProgress();
				}
			}

			// The "not_actualiz" flag is cleared on every game that already has a record. commit
			// writes it synchronously.
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(c).edit();
			// Establecemos la bandera "not_actualiz" a false
			editor.putBoolean("not_actualiz", false);
			editor.commit();

			// si el jugador ha iniciado sesion, envia su puntaje
			if (c.isSignedIn()) {
				c.submitScore(c.getString(evdavik.brain.training.R.string.lb_perc_obsv_cuad_0132), c.score);
				c.checkTotalAchievements();
			}
		}
		// This always runs last, so the next saveProgress or insertScore call receives false.
		c.syncPending = false;
	}

	// /////////////////////////////////////////////////////////////////////////
	@Override
	public final void attachBaseContext(Context base) {
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
	}

	// ///////////////////////Reanudar el juego despues de la pausa///////////////////////////////////////////////
	public void continuarJugando(View view) {
		paused = false;
		btn_pausa.setClickable(true);
		((RelativeLayout) findViewById(R.id.cont_menu_pausa)).setVisibility(View.INVISIBLE);
		cont_cuadricula.setVisibility(View.VISIBLE);
		// A CountDownTimer cannot be resumed, so a new one is started from the remaining time
		// stored in timeLeft.
		gameTimer = new ActivityCountdown(
				this, timeLeft, 19).start();

		// Music restarts only when it is enabled and the service is bound. pausar pauses it
		// unconditionally.
		if (isMusicEnabled()) {
			if (musicService != null) {
				musicService.start();
			}
		}
	}

	// /////////////////////Metodo computeScreenDiagonal() => Metodo para obtener la diagonal de la pantalla///////////////////////////
	public final double computeScreenDiagonal() {
		// Diagonal in inches from pixels and physical dpi. For example, 1080×1920 at 420 dpi gives
		// 2.57 by 4.57 inches, which is about 5.24.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		double wi = width / dm.xdpi;
		double hi = height / dm.ydpi;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		double screenInches = Math.sqrt(x + y);
		// A screen narrower than 800 pixels that reports more than 6 inches is recomputed with
		// densityDpi instead of xdpi and ydpi. For example, 720×1280 at 320 gives about 4.59.
		if (width < 800 && screenInches > 6) {
			// Se recalcula con la densidad generalizada de la pantalla
			wi = (double) width / (double) dm.densityDpi;
			hi = (double) height / (double) dm.densityDpi;
			x = Math.pow(wi, 2);
			y = Math.pow(hi, 2);
			screenInches = Math.sqrt(x + y);
		}
		return screenInches;
	}

	// //////////////////////////////Metodo showLoadingDialog() => Para mostrar la ventana de dialogo que aparece al cargar los datos ////////////
	public final void showLoadingDialog() {
		// Instanciamos el ProgressDialog
		mProgressDialog = new ProgressDialog(
				this,
				android.R.style.Theme_DeviceDefault_Light_Dialog);
		// Establecemos el titulo del ProgressDialog
		mProgressDialog.setTitle(getString(R.string.mensaje_espere));
		// Establecemos el mensaje
		mProgressDialog.setMessage(getString(R.string.mensaje_cargando_datos));
		// El dialogo se puede cancelar
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		// The cancel listener is attached after show(). The dialog can be cancelled by the user.
		mProgressDialog.setOnCancelListener(new DialogCancelHandler(
				15, this));
	}

	// /////////////////////Metodo showResultPanel() => Para mostrar el panel de resultados///////////
	public final void showResultPanel() {
		opcionesReintentar.setVisibility(View.VISIBLE);
		opcionesReintentar.startAnimation(animAparecer);
		scrollResultados.setVisibility(View.VISIBLE);
		scrollResultados.startAnimation(animAparecer);
	}

	public final void playSound(boolean pointWin) {
		// Any exception is ignored, so a sound that fails to play never interrupts the game.
		try {
			MediaPlayer mp;
			if (pointWin) {
				mp = MediaPlayer
						.create(this, evdavik.brain.training.R.raw.sound_correct_0006);
			} else {
				mp = MediaPlayer
						.create(this, evdavik.brain.training.R.raw.sound_wrong_0016);
			}
			// MediaPlayer.create returns null when the player cannot be created, so playback is
			// skipped in that case.
			if (mp != null) {
				mp.start();
				mp.setOnCompletionListener(new PlayerReleaseListener(27));
			}
		} catch (Exception e) {
		}
	}

	public final int dpToPx(int dp) {
		DisplayMetrics metrics = getApplicationContext()
				.getResources().getDisplayMetrics();
		return f_2.roundScaled(metrics.xdpi, DisplayMetrics.DENSITY_DEFAULT, dp);
	}

	// /////////////////Metodo saveProgress() => Metodo para guardar las calificaciones del jugador/////////////////////
	public final void saveProgress() {
		GameRecord anterior;
		// Same grade formula as in showResult: the score scaled to a maximum of 10 at 8500 points
		// and capped there.
		Double calificacionMax = (score / 8500.0) * 10;
		if (calificacionMax >= 10) {
			calificacionMax = 10.0;
		}
		// Obtiene el registro anterior del historial de calificaciones
		anterior = getScoreRecord(gameKey);
		if (anterior != null) {
			// The description must be integer text, or parseInt throws. A score equal to the
			// stored best does not count as a new best, because the comparison is strict.
			int puntActualEnt = Integer.parseInt(anterior.description);
			if (puntActualEnt < score) {
				txt_estado.setText(getString(R.string.nuevo_hscore));
				txt_estado.setTextColor(Color.parseColor("#DBA901"));
				txt_vmejor.setText(String.valueOf(score));
				txt_vmejor.setTextColor(Color.parseColor("#DBA901"));
			} else {
				txt_estado.setText(getString(R.string.puntaje));
				txt_estado.setTextColor(Color.parseColor("#52666b"));
				txt_vmejor.setText(anterior.description);
				txt_vmejor.setTextColor(Color.parseColor("#52666b"));
			}
			// Si el puntaje de la partida actual es mejor que el anterior
			// se guarda como nuevo puntaje maximo
			if (Integer.parseInt(anterior.description) < score) {
				// count grows by one per game, while average and level keep running sums of grades
				// and scores. For example, count 3, average 18.0 and level 9000 with a score of
				// 5100 (grade 6.0) become 4, 24.0 and 14100.
				updateScore(
						gameKey,
						String.valueOf(score),
						anterior.count + 1,
						anterior.average + calificacionMax,
						anterior.level + score, syncPending);
			} else { // sino se actualiza el registro sin nuevo puntaje maximo
				// When the score is not a new best, an empty description is passed instead of the
				// score text. The other totals still grow exactly as in the branch above.
				updateScore(
						gameKey, "",
						anterior.count + 1,
						anterior.average + calificacionMax,
						anterior.level + score, syncPending);
			}
		} else { // sino realiza un insert del registro
			txt_estado.setText(getString(R.string.nuevo_hscore));
			txt_estado.setTextColor(Color.parseColor("#DBA901"));
			txt_vmejor.setText(String.valueOf(score));
			txt_vmejor.setTextColor(Color.parseColor("#DBA901"));
			// First stored game: count starts at 1, and the grade and score seed the running sums.
			insertScore(gameKey,
					String.valueOf(score), 1, calificacionMax,
					score, syncPending);
		}
	}

	// ///////////////////Restablece las vistas antes de iniciar una partida///////////////////////
	public final void resetViews() {

		btn_pausa.setClickable(true);
		fin = false;
		// Animations are cleared before the views are hidden, so views that were shown with
		// animAparecer do not stay drawn in their animated end state.
		cont_cuenta_regresiva.clearAnimation();
		cont_resultado.clearAnimation();
		scrollResultados.clearAnimation();
		opcionesReintentar.clearAnimation();
		cont_cuenta_regresiva.setVisibility(View.INVISIBLE);
		cont_resultado.setVisibility(View.INVISIBLE);
		scrollResultados.setVisibility(View.INVISIBLE);
		opcionesReintentar.setVisibility(View.INVISIBLE);

		cont_bonus.setVisibility(View.INVISIBLE);
		// A 10 ms FadeIn brings the bonus container's opacity back after noVerAnuncioBonificado
		// faded it out. The container itself stays invisible.
		AnimationHelper.compose(Techniques.FadeIn, 10L, Float.MAX_VALUE, Float.MAX_VALUE)
				.playOn(findViewById(R.id.cont_bonus));

		RelativeLayout cont_anuncio = (RelativeLayout) findViewById(R.id.cont_anuncio);

		cont_anuncio.setVisibility(View.GONE);

		txt_continuar.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		cont_cuadricula.setVisibility(View.VISIBLE);
		cont_puntaje.setVisibility(View.VISIBLE);
	}

	// /////////////////Metodo onCreate() se llama al abrir la actividad///////////////////////////////
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.percep_obsv_cuad_activity);

		PreferenceManager.getDefaultSharedPreferences(this);

		// //////////////////Asignar fuentes///////////////////////////
		// Damos valor a las fuentes GOTHIC
		fontMyriadProBold = Typeface.createFromAsset(getAssets(),
				"fonts/GOTHICB.TTF");
		fontMyriadProRegular = Typeface.createFromAsset(getAssets(),
				"fonts/GOTHIC.TTF");

		// //////CARGAR ANIMACIONES//////
		// Damos valor a los objetos animation para cada animacion
		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animAparecer = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.aparecer);
		animDesaparecer = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.desaparecer);
		animParpadeo = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.parpadeo);

		// Damos valor al ScrollView - Donde se muestran los resultados
		scrollResultados = (ScrollView) findViewById(R.id.scroll_resultados);

		txt_continuar = (TextView) findViewById(R.id.txt_continuar);
		txt_continuar.setTypeface(fontMyriadProBold);
		btn_reiniciar = (Button) findViewById(R.id.btn_reiniciar);
		btn_reiniciar.setTypeface(fontMyriadProBold);

		txt_encabezado = (TextView) findViewById(R.id.txt_encabezado);

		// Objeto DisplayMetrics para obtener el ancho de la pantalla
		DisplayMetrics displayMetricsW = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetricsW);
		screenWidth = displayMetricsW.widthPixels;

		// Objeto DisplayMetrics para obtener el alto de la pantalla
		DisplayMetrics displayMetricsH = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetricsH);
		screenHeight = displayMetricsH.heightPixels;

		// obtenemos el valor en pulgadas de la diagonal de la pantalla
		// del dispositivo
		screenDiagonal = computeScreenDiagonal();
		displayMetrics = getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams marginLayout = (RelativeLayout.LayoutParams) txt_encabezado
				.getLayoutParams();
		// The header's top margin is a ninth of the screen height. For example, 1920 gives 213
		// pixels.
		marginLayout.setMargins(0, (screenHeight / 9), 0, 0);
		txt_encabezado.setLayoutParams(marginLayout);
		txt_encabezado.setTypeface(fontMyriadProBold);

		// Se obtiene el objeto del boton Comenzar
		btn_comenzar = (Button) findViewById(R.id.btn_comenzar);
		btn_comenzar.setTypeface(fontMyriadProBold);

		// Se obtiene el objeto text view
		txtPausa = (TextView) findViewById(R.id.incorrectos);
		txtPausa.setTypeface(fontMyriadProBold);

		// Se obtiene el objeto text view del bonus
		txtBonus = (TextView) findViewById(R.id.correctos);
		txtBonus.setTypeface(fontMyriadProBold);

		// Se obtiene el objeto contenedor del boton comenzar
		contenedorOpciones = (LinearLayout) findViewById(R.id.cont_comenzar);

		// Se obtiene el objeto contenedor del boton Jugar de nuevo
		opcionesReintentar = (LinearLayout) findViewById(R.id.cont_reiniciar);

		// Contenedor del bonus
		cont_bonus = (LinearLayout) findViewById(R.id.cont_bonus);

		cont_barras_inf = (RelativeLayout) findViewById(R.id.cont_barras_inf);

		// Contenedor de la cuadricula del juego
		cont_cuadricula = (RelativeLayout) findViewById(evdavik.brain.training.R.id.rlPanelDeJuego);

		cont_puntaje = (RelativeLayout) findViewById(R.id.cont_puntaje);

		txtTitulo = (TextView) findViewById(evdavik.brain.training.R.id.txtTiempo);
		txtTitulo.setTypeface(fontMyriadProBold);
		float sombra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics());
		txtTitulo.setShadowLayer(sombra, sombra, sombra, Color.BLACK);

		btn_pausa = (Button) findViewById(R.id.btn_pausa);

		btnStatus = (Button) findViewById(evdavik.brain.training.R.id.btnContinuarJugando);
		btnStatus.setTypeface(fontMyriadProBold);

		cont_resultado = (RelativeLayout) findViewById(evdavik.brain.training.R.id.rlJuegoFinalizado);

		lay_info = (RelativeLayout) findViewById(R.id.cont_info);

		cont_cuenta_regresiva = (RelativeLayout) findViewById(evdavik.brain.training.R.id.rlTiempoTerminado);

		txtSubtitulo = (TextView) findViewById(evdavik.brain.training.R.id.txtTiempoFinalizado);
		txtSubtitulo.setTypeface(fontMyriadProBold);

		txt_puntaje = (TextView) findViewById(R.id.txt_puntaje);
		txt_puntaje.setTypeface(fontMyriadProBold);
		txt_puntaje.setShadowLayer(sombra, sombra, sombra, Color.BLACK);

		labelTxt_ptj = (TextView) findViewById(R.id.labelTxt_ptj);
		labelTxt_ptj.setTypeface(fontMyriadProBold);

		txt_correctos = (TextView) findViewById(R.id.txt_correctos);
		txt_correctos.setTypeface(fontMyriadProBold);
		labelTxt_correctos = (TextView) findViewById(R.id.labelTxt_correctos);
		labelTxt_correctos.setTypeface(fontMyriadProBold);
		txt_porcentaje = (TextView) findViewById(R.id.txt_porcentaje);
		txt_porcentaje.setTypeface(fontMyriadProBold);

		labelTxt_incorrectos = (TextView) findViewById(R.id.labelTxt_incorrectos);
		labelTxt_incorrectos.setTypeface(fontMyriadProBold);
		txt_incorrectos = (TextView) findViewById(R.id.txt_incorrectos);
		txt_incorrectos.setTypeface(fontMyriadProBold);
		labelTxtPorcentaje = (TextView) findViewById(R.id.labelTxt_porcentaje);
		labelTxtPorcentaje.setTypeface(fontMyriadProBold);

		txt_calific = (TextView) findViewById(R.id.txt_calific);
		txt_calific.setTypeface(fontMyriadProBold);

		txt_estado = (TextView) findViewById(R.id.txt_estado);
		txt_estado.setTypeface(fontMyriadProBold);

		txt_vmejor = (TextView) findViewById(R.id.txt_vmejor);
		txt_vmejor.setTypeface(fontMyriadProBold);

		progress_correctos = (ProgressBar) findViewById(R.id.progress_correctos);
		progress_incorrectos = (ProgressBar) findViewById(R.id.progress_incorrectos);
		progress_porcentaje = (ProgressBar) findViewById(R.id.progress_porcentaje);
		progress_calific = (ProgressBar) findViewById(R.id.progress_calific);

		adContainer = (RelativeLayout) findViewById(R.id.ad_container);

		((RelativeLayout) findViewById(R.id.cont_anuncio)).getLayoutParams().width = (int) (screenWidth * 0.9);

		TextView txt_cargando = (TextView) findViewById(R.id.txt_cargando);
		txt_cargando.setTypeface(fontMyriadProRegular);
		txt_cargando.getLayoutParams().width = (int) (screenWidth * 0.75);

		TextView txtTitCargando = (TextView) findViewById(R.id.txt_tit_cargando);
		txtTitCargando.setTypeface(fontMyriadProBold);

		ImageView img_paquete = (ImageView) findViewById(R.id.img_paquete);
		img_paquete.getLayoutParams().width = (int) (screenWidth / 2.5);
		img_paquete.getLayoutParams().height = (int) (screenWidth / 2.5);

		cont_puntaje.getLayoutParams().width = (int) (screenWidth * 0.9);

		lay_info.getLayoutParams().width = (int) (screenWidth * 0.9);

		txt_puntaje.getLayoutParams().width = (int) (screenWidth * 0.65);
		txt_puntaje.getLayoutParams().height = (int) (screenHeight * 0.10);

		// The integer division runs before the multiplication. For example, 1080 / 4 = 270, and
		// 270 × 2.1 gives 567.
		btn_reiniciar.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
		btn_reiniciar.getLayoutParams().height = (screenWidth / 6);

		btn_comenzar.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
		btn_comenzar.getLayoutParams().height = (screenWidth / 6);

		contenedorOpciones.getLayoutParams().width = (int) (screenWidth / 4 * 2.1);
		contenedorOpciones.getLayoutParams().height = (screenWidth / 6);

		// Se obtiene el boton de pausa, cuyo tamaño se modificara en base
		// del ancho de la pantalla
		btn_pausa.getLayoutParams().width = (int) (screenWidth / 9);
		btn_pausa.getLayoutParams().height = (int) (screenWidth / 9);

		// damos tamaño relativo a la pantalla
		cont_barras_inf.getLayoutParams().width = (int) (screenWidth * 0.70);
		cont_barras_inf.getLayoutParams().height = (int) (screenHeight / 8);

		Button btn_masinformacion = (Button) findViewById(R.id.btn_masinformacion);
		btn_masinformacion.getLayoutParams().width = screenWidth / 12;
		btn_masinformacion.getLayoutParams().height = screenWidth / 12;
		RelativeLayout.LayoutParams parametros = (RelativeLayout.LayoutParams) btn_masinformacion
				.getLayoutParams();
		parametros
				.setMargins(0, 0, (int) (screenWidth / 14), 0);
		btn_masinformacion.setLayoutParams(parametros);

		progress_correctos.getLayoutParams().height = (screenHeight / 28);
		progress_incorrectos.getLayoutParams().height = (screenHeight / 28);
		progress_porcentaje.getLayoutParams().height = (screenHeight / 28);
		progress_calific.getLayoutParams().height = (screenHeight / 28);

		// damos un margen de tamaño relativo a la pantalla del contenedor
		RelativeLayout.LayoutParams margen = (RelativeLayout.LayoutParams) lay_info
				.getLayoutParams();
		margen.setMargins(0, (screenHeight / 50), 0, 0);
		lay_info.setLayoutParams(margen);

		// parametros para textview del puntaje
		RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) txt_puntaje
				.getLayoutParams();

		// parametros para el contenedor del puntaje
		RelativeLayout.LayoutParams paramRestantes = (RelativeLayout.LayoutParams) cont_puntaje
				.getLayoutParams();

		// Establecemos los tamaños de los elementos
		// respecto a la pantalla del dispositivo =>
		if (screenDiagonal > 6.5) { // tablet
			margin.setMargins(0, (screenHeight / 30), 0, 0);
			paramRestantes.setMargins(0, (screenHeight / 20), 0, 0);

			// Cambiamos el tamaño del texto - Boton "Reintentar"
			btn_reiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

			txt_continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

			txtTitCargando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txt_cargando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

			txtTitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtTitulo.getLayoutParams().width = (int) (screenWidth / 4.5);
			txtTitulo.getLayoutParams().height = (int) (screenWidth / 8);
			txt_encabezado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
			btn_comenzar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtPausa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txt_puntaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			labelTxt_ptj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

			labelTxt_incorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txt_incorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			labelTxt_correctos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txt_correctos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			labelTxtPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txt_calific.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			txt_estado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
			txt_vmejor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
			btnStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

		} else if (((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
				|| (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))) {
			RelativeLayout.LayoutParams btn_layout = (RelativeLayout.LayoutParams) btn_reiniciar
					.getLayoutParams();
			btn_layout.setMargins(0, 20, 0, 0);
			btn_reiniciar.setLayoutParams(btn_layout);
			scrollResultados.setPadding(scrollResultados.getPaddingLeft(),
					scrollResultados.getPaddingTop(),
					scrollResultados.getPaddingRight(), 0);

			// Cambiamos el tamaño del texto - Boton "Reintentar"
			btn_reiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

			txt_continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			txtTitCargando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txt_cargando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

			btn_comenzar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtPausa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txtBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

			txtTitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txtTitulo.getLayoutParams().width = screenWidth / 4;
			txtTitulo.getLayoutParams().height = screenWidth / 7;
			txt_encabezado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			txtSubtitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txt_puntaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			labelTxt_ptj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

			labelTxt_incorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txt_incorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			labelTxt_correctos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txt_correctos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			labelTxtPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txt_calific.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			txt_estado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txt_vmejor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			btnStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		} else if (screenHeight < 800) {
			// Cambiamos el tamaño del texto - Boton "Reintentar"
			btn_reiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

			txt_continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

			txtTitCargando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txt_cargando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

			txtTitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			txt_encabezado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			btn_comenzar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			txtPausa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			txtBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

			txt_puntaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			labelTxt_ptj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

			labelTxt_incorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txt_incorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			labelTxt_correctos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txt_correctos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			labelTxtPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txt_calific.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txt_estado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			txt_vmejor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			btnStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

			// Screens shorter than 400 pixels override the sizes just set for screens shorter than
			// 800.
			if (screenHeight < 400) {
				// Cambiamos el tamaño del texto - Boton "Reintentar"
				btn_reiniciar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

				txt_continuar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

				txtTitCargando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txt_cargando.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

				btn_comenzar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				txtPausa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				txtBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

				txt_puntaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				labelTxt_ptj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

				labelTxt_incorrectos
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txt_incorrectos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				labelTxt_correctos
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txt_correctos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txt_porcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				labelTxtPorcentaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txt_calific.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				txt_estado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txt_vmejor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				btnStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		}
		// Applies to every tier, including dense phones, whenever the height is below 800. It
		// shrinks the buttons to 1.8 quarters of the width.
		if (screenHeight < 800) {
			RelativeLayout.LayoutParams btn_layout = (RelativeLayout.LayoutParams) btn_reiniciar
					.getLayoutParams();
			btn_layout.setMargins(0, 10, 0, 0);
			btn_reiniciar.setLayoutParams(btn_layout);
			btn_reiniciar.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
			btn_reiniciar.getLayoutParams().height = (screenWidth / 7);

			btn_comenzar.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
			btn_comenzar.getLayoutParams().height = (screenWidth / 7);

			contenedorOpciones.getLayoutParams().width = (int) (screenWidth / 4 * 1.8);
			contenedorOpciones.getLayoutParams().height = (screenWidth / 7);

			// margin layout
			RelativeLayout.LayoutParams marginLayout2 = (RelativeLayout.LayoutParams) cont_cuadricula
					.getLayoutParams();
			// Pulls the grid up by a twenty-fifth of the height. Screens shorter than 400 pixels
			// reset this to zero below.
			marginLayout2.setMargins(0, -1 * (screenHeight / 25), 0, 0);
			cont_cuadricula.setLayoutParams(marginLayout2);

			margin.setMargins(0, (screenHeight / 45), 0, 0);
			paramRestantes.setMargins(0, (screenHeight / 30), 0, 0);

			txtTitulo.getLayoutParams().width = (int) (screenWidth / 4.5);
			txtTitulo.getLayoutParams().height = (int) (screenWidth / 8);

			if (screenHeight < 400) {
				margin.setMargins(0, (screenHeight / 50), 0, 0);
				paramRestantes.setMargins(0, (screenHeight / 40), 0, 0);
				img_paquete.getLayoutParams().width = (screenWidth / 3);
				img_paquete.getLayoutParams().height = (screenWidth / 3);

				RelativeLayout.LayoutParams parametros3 = (RelativeLayout.LayoutParams) txt_cargando
						.getLayoutParams();
				parametros3.setMargins(0, 0, 0, 0);
				txt_cargando.setLayoutParams(parametros3);

				RelativeLayout.LayoutParams parametros2 = (RelativeLayout.LayoutParams) btn_reiniciar
						.getLayoutParams();
				parametros2.setMargins(0, 5, 0, 0);
				btn_reiniciar.setLayoutParams(parametros2);

				marginLayout2.setMargins(0, 0, 0, 0);
			}
		}

		// Asignamos los nuevos margenes
		txt_puntaje.setLayoutParams(margin);
		cont_puntaje.setLayoutParams(paramRestantes);
		// cargamos el anuncio intersticial
		if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
			loadInterstitial();
		}
	}

	// /////////////////Metodo onPause() se llama cuando se sale de la actividad///////////////
	@Override
	public final void onPause() {
		super.onPause();
		if (gameTimer != null) {
			gameTimer.cancel();
		}

		// Marks a pause only if a game is running and the continue prompt is not on screen.
		// onResume relies on this flag.
		if (!fin && !txt_continuar.isShown()) {
			paused = true;
		}
	}

	// /////////////////Metodo onResume() se llama al reanudar la actividad/////////////////
	@Override
	public final void onResume() {
		super.onResume();

		if (paused) {
			// Simulates a press of the pause button, so a game interrupted by leaving the activity
			// comes back with its pause menu shown.
			btn_pausa.performClick();
		}

		// Any exception from ad setup is ignored, so the activity still resumes when ads cannot
		// load.
		if (!AppFlags.adsRemoved) {
			try {
				if (interstitialAd == null) {
					interstitialAd = new AdManager(this);
				}
				loadBanner();
			} catch (Exception e) {}
		}
	}

	// /////////Metodo pausar() => Al presionar el boton de pausa////////////
	public void pausar(View view) {
		paused = true;
		btn_pausa.setClickable(false);
		((RelativeLayout) findViewById(R.id.cont_menu_pausa)).setVisibility(View.VISIBLE);
		cont_cuadricula.setVisibility(View.INVISIBLE);
		if (gameTimer != null) {
			gameTimer.cancel();
		}

		if (musicService != null) {
			musicService.pause();
		}
	}

	// /////////Metodo startGame() => Al presionar el boton comenzar////////////
	public void startGame(View view) {
		if (fin) {
			if (!AppFlags.adsRemoved && K1_2.gamesSinceInterstitial >= 2) {
				// cargamos el anuncio intersticial
				loadInterstitial();
			}
		}

		// Removing the old cells first matters here, because the loop below adds new views with
		// the same IDs.
		cont_cuadricula.removeAllViews();

		resetViews();
		// The bonus can be offered again in each new game.
		adLoaded = false;

		this.correctCount = 0;
		this.wrongCount = 0;
		this.score = 0;
		this.moveCount = 0;
		this.tapCount = 0;
		this.errorCount = 0;
		this.timeLeft = 0;
		this.history = new ArrayList<>();

		txt_vmejor.setText("");

		int size; // tamaño de la cuadricula
		// 11 o 10
		if (computeScreenDiagonal() > 4.5) {
			size = 11;
		} else {
			size = 10;
		}
		// Square cell side in pixels, using integer division. For example, 1080 / 11 = 98, so a
		// few pixels on the right stay unused.
		int width = screenWidth / size;

		// Rows run from 1 to size-1 and columns from 0 to size-2, which gives (size-1)² cells: 100
		// cells for size 11 and 81 for size 10. Because rows start at 1, the top margin leaves one
		// empty cell height above the grid.
		for (int x = 1; x < size; x++) {
			// Creamos nuevo parametro
			RelativeLayout.LayoutParams cuadricula = new RelativeLayout.LayoutParams(
					width, width);
			for (int y = 0; y < size - 1; y++) {

				// Variable de tipo ImageView
				ImageView imageCaja = new ImageView(this);
				ImageView imageC = new ImageView(this);
				imageC.setImageResource(R.mipmap.borde);

				Random aleatorio = new Random();
				// Colour code from 1 to 5. It is stored as the tag below, so the click listener
				// can compare cells by number rather than by colour.
				int n = aleatorio.nextInt(5) + 1;

				if (n == 1) {
					imageCaja.setBackgroundColor(Color.parseColor("#ffd4e5"));
				} else if (n == 2) {
					imageCaja.setBackgroundColor(Color.parseColor("#effe04"));
				} else if (n == 3) {
					imageCaja.setBackgroundColor(Color.parseColor("#0eff3b"));
				} else if (n == 4) {
					imageCaja.setBackgroundColor(Color.parseColor("#26f7fe"));
				} else if (n == 5) {
					imageCaja.setBackgroundColor(Color.parseColor("#feb84b"));
				}

				imageCaja.setTag(n);

				// Asignamos el identificador para la caja en base a su fila y columna
				imageCaja.setId(Integer.parseInt(String.valueOf(x)
						+ String.valueOf(y + 1)));

				// Asignamos el identificador para el borde de la caja
				imageC.setId(Integer.parseInt("55" + String.valueOf(x)
						+ String.valueOf(y + 1)));

				cuadricula.setMargins(y * width, (x) * width, 0, 0);

				// Asignamos los parametros a las imagenes
				imageCaja.setLayoutParams(cuadricula);
				imageC.setLayoutParams(cuadricula);

				// ///////////PONER CLICK LISTENER EN LA IMAGEN
				imageCaja.setSelected(false);
				imageCaja
						.setOnClickListener(new GameClickListener(this, imageCaja, imageC, 4));

				// Agregamos las imagenes al contenedor
				cont_cuadricula.addView(imageCaja);
				cont_cuadricula.addView(imageC);
				// A fresh LayoutParams is needed for every cell, because the box and its border
				// share one instance and each cell needs its own margins.
				cuadricula = new RelativeLayout.LayoutParams(
						width, width);
			}
		}

		// Each game lasts 90 seconds. pausar cancels this timer and continuarJugando replaces it
		// with one that starts from timeLeft.
		gameTimer = new ActivityCountdown(
				this, 90000, 19).start();
	}

	// /////////Metodo verAnuncioBonificado() => Al presionar el boton "Ver anuncio"/////////////////
	public void verAnuncioBonificado(View view) {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connectedToWifi = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Si esta conectado mediante wifi
		if (connectedToWifi != null && connectedToWifi.isConnected()) {
			connected = true;
		} else {
			NetworkInfo connectedToMobile = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// Si esta conectado mediante datos
			if (connectedToMobile != null && connectedToMobile.isConnected()) {
				connected = true;
			} else {
				// Obtenemos la informacion de la conexion activa
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();

				if (networkInfo != null) {
					if (networkInfo.isConnected()) {
						connected = true;
					}
				}
			}
		}

		if (!connected) {
			Context context = this;
			VibrationHelper.showMessage(context, this.getString(R.string.error_conexion));
		} else {
			// Both flags are reset before each new rewarded load, so results from an earlier
			// attempt do not carry over.
			adCancelled = false;
			rewardEarned = false;
			try {
				// Muestra la ventana de carga
				showLoadingDialog();

				if (interstitialAd == null) {
					interstitialAd = new AdManager(this);
				}
				interstitialAd.loadAd(new AppDelegate
						(10, this));
			} catch (Exception e) {
				// Si el dialogo existe - No es nulo
				if (mProgressDialog != null) {
					// Ocultamos el dialogo
					mProgressDialog.dismiss();
				}

				try {
					// Mostramos un mensaje de error
					Toast.makeText(getApplicationContext(),
							getString(R.string.espacio_disponible_invalido),
							Toast.LENGTH_LONG).show();
				} catch (Exception ignored) {
				}
			}
		}

	}

	// /////////Metodo noVerAnuncioBonificado() => Al presionar el boton
	// "Continuar sin ver anuncio"/////////////////
	public void noVerAnuncioBonificado(View view) {
		AnimationHelper.compose(Techniques.FadeOut, 700L, Float.MAX_VALUE, Float.MAX_VALUE)
				.withListener(new ObsvCuadAnimListener(this))
				.playOn(findViewById(R.id.cont_bonus));
	}

	// /////////Metodo mostrarMasInfo() => Al presionar el boton
	// informacion/////////////////
	public void mostrarMasInfo(View view) {
		// Obtenemos el ScrollView donde mostraremos la
		// informacion
		ScrollView opcionesLayout = (ScrollView) findViewById(R.id.scroll_acercade);
		// Lo hacemos visible
		opcionesLayout.setVisibility(View.VISIBLE);

		// Obtenemos la barra superior
		RelativeLayout barraSuperior = (RelativeLayout) this
				.findViewById(R.id.barra_superior);
		// Lo hacemos visible
		barraSuperior.setVisibility(View.VISIBLE);
		// On screens shorter than 400 pixels the bar takes a larger share of the height (12%
		// instead of 9%).
		if (screenHeight < 400) {
			barraSuperior.getLayoutParams().height = (int) (screenHeight * 0.12);
		} else {
			barraSuperior.getLayoutParams().height = (int) (screenHeight * 0.09);
		}

		// The close button, title, images and texts are only built once
		if (barraSuperior.findViewById(9999) != null) {
			return;
		}

		// Creamos el boton cerrar
		Button closeButton = new Button(this);
		// Establecemos los parametros
		closeButton.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Establecemos el alineamiento de la regla "a la
		// derecha"
		RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton
				.getLayoutParams();
		closeButton.getLayoutParams().width = (int) (screenWidth * 0.1);
		closeButton.getLayoutParams().height = (int) (screenWidth * 0.1);

		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		closeButtonParams.setMargins(0, dpToPx(10), dpToPx(10), 0);
		closeButton.setLayoutParams(closeButtonParams);
		// Establecemos el fondo del boton
		closeButton.setBackgroundResource(R.mipmap.cerrar);
		// Establecemos el clic listener para ocultar el
		// ScrollView donde se muestra la informacion y la barra
		// superior
		closeButton.setOnClickListener(new HideLayoutsClickListener(
				barraSuperior, opcionesLayout, 2));
		// Agregamos el boton a la barra superior
		barraSuperior.addView(closeButton);

		// Creamos el texto para el titulo
		TextView textTitulo = new TextView(this);
		// Establecemos los parametros de las reglas a
		// WRAP_CONTENT en
		// ambas propiedades
		textTitulo.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Establecemos las reglas de posicionamiento
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textTitulo
				.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		textTitulo.setLayoutParams(params);
		// Establecemos la fuente GOTHICB.TTF
		textTitulo.setTypeface(fontMyriadProBold);
		// Establecemos el color del texto
		textTitulo.setTextColor(Color.parseColor("#78979e"));
		// Si las pulgadas son mayores a 6.5 - Se trata de una
		// Tablet
		if (screenDiagonal > 6.5) {
			// Establecemos el tamaño de texto a 34sp
			textTitulo
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
		} else if (((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
				|| (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))) {
			// Establecemos el tamaño de texto a 16sp
			textTitulo
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		} else if (screenHeight < 800) {
			// Establecemos el tamaño de texto a 21sp
			textTitulo
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

			if (screenHeight < 400) {
				// Establecemos el tamaño de texto a 18sp
				textTitulo
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		} else {
			// Establecemos el tamaño de texto a 24sp
			textTitulo
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		}

		// Establecemos el texto
		textTitulo
				.setText(getString(R.string.tit_explic_obsv_cuad));
		// Obtenemos el tag
		Object tagId = "9999";
		// Establecemos el identificador del textview
		textTitulo.setId(Integer.parseInt(tagId.toString()));
		// Agregamos el titulo a la barra superior
		barraSuperior.addView(textTitulo);

		// Obtenemos objeto para el contenedor del texto
		// explicativo
		RelativeLayout contenedorTexto = (RelativeLayout) findViewById(R.id.contenedor_texto);
		contenedorTexto.getLayoutParams().width = (int) (screenWidth * 0.9);

		// contador general para los identificadores de las imagenes
		// y text views que aparecen en el rectangulo explicativo del juego.
		int cont = 1;
		for (int i = 1; i < 5; i++) {
			// Creamos el objeto imagen
			ImageView iconView = new ImageView(this);

			// Establecemos los parametros dentro del
			// RelativeLayout
			iconView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			RelativeLayout.LayoutParams iconViewParams = (RelativeLayout.LayoutParams) iconView
					.getLayoutParams();

			// Lo alineamos al centro horizontal
			iconViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			iconViewParams.height = (int) (screenWidth * 0.5);
			iconViewParams.width = (int) (screenWidth * 0.5);

			iconViewParams.setMargins(0, dpToPx(15), 0, 0);

			// Si no es la primera imagen se alinea debajo del
			// texto anterior
			if (i != 1) {
				// From the second item on, each image is placed below the previous item's text,
				// whose ID is "99" + (cont - 1) + "1". That text must already have been added in
				// the previous pass.
				iconViewParams.addRule(RelativeLayout.BELOW, Integer.parseInt("99" + String.valueOf(cont - 1) + "1"));
			}

			// Establecemos los parametros del layout
			iconView.setLayoutParams(iconViewParams);

			// Obtenemos la imagen explicativa desde los assets
			Bitmap bitmap = null;
			try {
				// If the asset fails to load, the exception is logged and the image view receives
				// a null bitmap. The text is still added.
				bitmap = loadBitmapAsset("explic_perc_cuad/img" + String.valueOf(i) + ".jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Establecemos el identificador de la imagen
			iconView.setId(Integer.parseInt("99" + String.valueOf(cont) + "0"));
			// Establecemos la imagen
			iconView.setImageBitmap(bitmap);

			// Agregamos la imagen al RelativeLayout
			contenedorTexto.addView(iconView);

			// Creamos un objeto text view para poner las frases de abajo de la
			// imagen
			TextView textView = new TextView(this);

			// Establecemos los parametros dentro del
			// RelativeLayout
			textView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView
					.getLayoutParams();

			// Lo alineamos al centro horizontal
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textParams.setMargins(0, dpToPx(10), 0, 0);

			// Lo establecemos debajo de la imagen
			textParams.addRule(RelativeLayout.BELOW, Integer.parseInt("99" + String.valueOf(cont) + "0"));

			// Si es el ultimo establecemos un margen de 15 dp al final
			// para
			// evitar que se recorte el texto y que choque con el borde
			// del scrollview - Orilla inferior del rectangulo
			if (i == 4) { // ultimo
				// Only the last text gets a 15 dp bottom margin, so it does not touch the bottom
				// edge of the scroll view.
				textParams.setMargins(0, dpToPx(10), 0, dpToPx(15));
			} else {
				// Se establecen los margenes
				textParams.setMargins(0, dpToPx(10), 0, 0);
			}
			// Establecemos los parametros
			textView.setLayoutParams(textParams);

			textView.setTypeface(fontMyriadProRegular);
			textView.setTextColor(Color.parseColor("#7c7c7c"));
			// Si las pulgadas son mayores a 6.5 - Se trata de una
			// Tablet
			if (screenDiagonal > 6.5) {
				// Establecemos el tamaño de texto a 27sp
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						27);
			} else if (((screenHeight < 500 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
					|| (screenHeight < 1000 && displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (screenWidth < 1000 && displayMetrics.densityDpi > DisplayMetrics.DENSITY_400))) {
				// Establecemos el tamaño de texto a 11sp
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						11);
			} else if (screenHeight < 800) {
				// Establecemos el tamaño de texto a 13sp
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						13);

				if (screenHeight < 400) {
					// Establecemos el tamaño de texto a 11sp
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							11);
				}
			} else {
				// Establecemos el tamaño de texto a 15sp
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						15);
			}
			// Establecemos el texto
			if (i == 1) {
				textView.setText(getString(R.string.frase1));
			} else if (i == 2) {
				textView.setText(getString(R.string.frase2));
			} else if (i == 3) {
				textView.setText(getString(R.string.frase3));
			} else if (i == 4) {
				textView.setText(getString(R.string.frase4));
			}
			// Obtenemos el tag
			Object tagId2 = "99" + String.valueOf(cont) + "1";
			// Establecemos el identificador del textview
			textView.setId(Integer.parseInt(tagId2.toString()));
			// Agregamos el texto al layout
			contenedorTexto.addView(textView);

			cont++;
		}
	}

	// ////////////////Al momento de presionar el boton atras///////////////////////////////
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		if (gameTimer != null) {
			gameTimer.cancel();
		}
		// Only non-premium users are affected. At or above the threshold the task is posted after
		// 50 ms. Below it, the value is incremented instead.
		if (!AppFlags.adsRemoved) {
			if (K1_2.gamesSinceInterstitial >= 2) {
				// The timer is cancelled so the countdown does not keep running after the activity
				// finishes.
				Handler handler = new Handler();
				// Ejecutamos la tarea con retraso
				handler.postDelayed(new ObsvCuadTask(this, 0),
						50);
			} else {
				K1_2.gamesSinceInterstitial += 1;
			}
		}
		finish();
		overridePendingTransition(R.anim.aparecer, R.anim.fade_out);
	}

	// ///////////Carga una imagen desde la carpeta assets===============================
	public final Bitmap loadBitmapAsset(String path) throws IOException {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;

			// Obtenemos un archivo en el folder assets
			is = this.getAssets().open(path);
			// Decodificamos el flujo de entrada a un tipo Bitmap
			bitmap = BitmapFactory.decodeStream(is, null, options);
			// Si la imagen es nula
			if (bitmap == null) {
				throw new IOException("File cannot be opened: It's value is null");
			}
		} catch (IOException e) { // si hubo una excepcion
			// enviamos excepcion
			throw new IOException("File cannot be opened: " +
					e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
		// retorna la imagen en forma de bitmap
		return bitmap;
	}

}
