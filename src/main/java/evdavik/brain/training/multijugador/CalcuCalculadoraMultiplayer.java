/*
 * Runs one side of a two-player arithmetic race: each player solves generated sums on a keypad,
 * and a correct answer pushes a shared 20-square bar toward the opponent. The static setListener
 * and newInstance calls must come first, because onCreateView reads the listener, context, screen
 * metrics and player names from static fields. onCreateView builds the UI, reports itself to the
 * listener, deals the first problem and starts a two-minute countdown. Outgoing events go through
 * enviarMensaje with a "CC" prefix, while mensajeRecibido matches the bare words. The match ends
 * when the bar reaches either end or time runs out, and finalizar then reports the result.
 */
package evdavik.brain.training.multijugador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.Random;

public class CalcuCalculadoraMultiplayer extends Fragment {
	
	/**
	 * Bold face for the equation, answer, timer and result; the regular face at LOCATION_PATH2 is
	 * for the player names.
	 */
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";

	/**
	 * Static, so every instance shares these and the latest newInstance call sets them for all.
	 */
	private static Context ctx;
	private static int PixelsWidth, PixelsHeight;
	private static double _inches;
	private Typeface face, face2;
	
	private TextView tvresp, txtEcuacion, txtGanador, txtTiempoJuego, txtJug1, txtJug2;

	/**
	 * Digits typed so far for the current problem; UserDigit counts them and is compared with the
	 * answer's digit length.
	 */
	private String userResp = "";

	private int UserDigit;
	
	private LinearLayout llCuadrosGanadosJug;
	private RelativeLayout rlPanelDeJuego, rlBotonesCalcu;
	/**
	 * Once true, the bar stops moving and the cooldown timers no longer re-enable their buttons.
	 */
	private boolean finalizado;
	private ArrayList<RelativeLayout> listCuadradGanadJug;
	/**
	 * Number of squares in the local player's colour, from 0 to 20; squares [0, cuadradGanados)
	 * are local. 20 is a local win, 0 a loss.
	 */
	private int cuadradGanados;	

	private ViewGroup root;
	private String iniciales_juego = "CC";

	private CountDownTimer timer, timerNext, timerVibrar;
	private Animation animVibrar, animResultadoGanador;

	/**
	 * Static and set by setListener; onCreateView calls it directly, so it must be set before the
	 * view is created.
	 */
	static Listener mListener;
	private static String jugLocal, jugVisitante;

	/**
	 * Stores its arguments in the static fields rather than in a Bundle, then returns a fresh
	 * fragment.
	 */
	public Fragment newInstance(Context _ctx, int widthPixels, int heightPixels, double inches, String local,
			String visit) {

		CalcuCalculadoraMultiplayer fragmentos = new CalcuCalculadoraMultiplayer();
		ctx = _ctx;
		PixelsWidth = widthPixels;
		PixelsHeight = heightPixels;
		_inches = inches;
		jugLocal = local;
		jugVisitante = visit;

		return fragmentos;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(R.layout.multip_calcu_calculadora, null);

		PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		// A failed font load is swallowed and leaves face or face2 null, so the text keeps
		// whatever typeface setTypeface gives for null.
		try {
			face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
			face2 = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);
		} catch (Exception e) {
		}

		animVibrar = AnimationUtils.loadAnimation(ctx, R.anim.anim_vibrar_cuadrado);
		animResultadoGanador = AnimationUtils.loadAnimation(ctx, R.anim.zoom_tiempo_terminado);
		
		rlPanelDeJuego = (RelativeLayout) root.findViewById(R.id.rlPanelDeJuego);
		llCuadrosGanadosJug = (LinearLayout) root.findViewById(R.id.llCuadrosGanadosJug);
		rlBotonesCalcu = (RelativeLayout) root.findViewById(R.id.rlBotonesCalcu);

		txtEcuacion = (TextView) root.findViewById(R.id.txtEcuacion);
		txtEcuacion.setTypeface(face);
		
		tvresp = (TextView) root.findViewById(R.id.tvresp);
		tvresp.setTypeface(face);
		
		tvresp = (TextView) root.findViewById(R.id.tvresp);
		tvresp.setTypeface(face);
		tvresp.setPaintFlags(tvresp.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		
		txtJug1 = (TextView) root.findViewById(R.id.txtJug1);
		txtJug1.setTypeface(face2);
		txtJug1.setPaintFlags(txtJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		
		txtJug2 = (TextView) root.findViewById(R.id.txtJug2);
		txtJug2.setTypeface(face2);
		txtJug2.setPaintFlags(txtJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		
		txtJug1.setText(jugLocal);
		txtJug2.setText(jugVisitante);
		
		txtGanador = (TextView) root.findViewById(R.id.txtGanador);
		txtGanador.setTypeface(face);
		txtGanador.setPaintFlags(txtGanador.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		txtTiempoJuego = (TextView) root.findViewById(R.id.txtTiempoJuego);
		txtTiempoJuego.setTypeface(face);
		// One dp in pixels, used as the timer shadow's radius and both offsets.
		float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempoJuego.setShadowLayer(d, d, d, Color.BLACK);
		txtTiempoJuego.setPaintFlags(txtTiempoJuego.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		crearCuadradosGanadosJug();

		resizeObjects();

		// The listener is told before the first problem is dealt and before the timer starts.
		mListener.CalcuCalculadoraCargado(this);
		
		createOperacion();

		// 120000 ms is two minutes, with a 1 ms tick request. onTick formats m:ss: 75 s left gives
		// Tmin 1, mills 15, "01:15"; 9 s gives "00:09". The plain-seconds text set first is
		// replaced at once.
		timer = new CountDownTimer(120000, 1) {

			public void onTick(long millisUntilFinished) {

				long mills = millisUntilFinished / 1000;

				txtTiempoJuego.setText(String.valueOf(mills));

				int Tmin = (int) (mills / 60);

				mills = mills - (Tmin * 60);

				if (mills < 10) {
					txtTiempoJuego.setText("0" + Tmin + ":0" + String.valueOf(mills));
				} else {
					txtTiempoJuego.setText("0" + Tmin + ":" + String.valueOf(mills));
				}
			}

			// Expiry calls finalizar, which judges by the bar; any count strictly between 0 and 20
			// is a draw.
			public void onFinish() {
				timer.cancel();
				finalizar();
			}

		}.start();

		return root;
	}
	
	/**
	 * Each square is PixelsWidth/20 wide, so the row spans the screen width. Indices 0–9 start in
	 * the local colour and 10–19 in the opponent's, matching cuadradGanados = 10.
	 */
	private void crearCuadradosGanadosJug(){
		finalizado = false;
		cuadradGanados = 10;
		
		listCuadradGanadJug = new ArrayList<RelativeLayout>();
		
		for (int j = 0; j < 20; j++) {
			RelativeLayout nuevo = new RelativeLayout(ctx);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PixelsWidth / 20, PixelsWidth / 20);
			nuevo.setLayoutParams(lp);
			
			if (j < 10) {
				nuevo.setBackgroundResource(R.drawable.cuadrado_jug1_math_calcu_multip);
			}else{
				nuevo.setBackgroundResource(R.drawable.cuadrado_jug2_math_calcu_multip);
			}

			llCuadrosGanadosJug.addView(nuevo);
			listCuadradGanadJug.add(nuevo);
		}
	}
	
	/**
	 * True means the local player scored. From 10, a local hit colours index 10 and moves to 11;
	 * an opponent hit then recolours index 10 and returns to 10. The finalizado guard stops it at
	 * 20 or 0, so the index stays within 0..19.
	 */
	private void cambiarColorCuad(boolean SoyElRetador){
		if(!finalizado){
			if(SoyElRetador){
				listCuadradGanadJug.get(cuadradGanados).setBackgroundResource(R.drawable.cuadrado_jug1_math_calcu_multip);
				cuadradGanados++;
			}else{
				listCuadradGanadJug.get(cuadradGanados-1).setBackgroundResource(R.drawable.cuadrado_jug2_math_calcu_multip);
				cuadradGanados--;
			}
			
			if(cuadradGanados >= 20 || cuadradGanados <= 0){
				finalizar();
			}
		}
	}
	
	/**
	 * Only a decided bar sends an outcome to the peer: "heGanado" at 20, "hePerdido" at 0, and
	 * nothing on a draw. All thirteen keys are disabled. After 2 s the listener receives the
	 * winner's name or "empate".
	 */
	private void finalizar(){
		cancelarTimerJuego();
		
		finalizado = true;
		
		if(cuadradGanados >= 20){
			enviarMensaje("heGanado");
			txtGanador.setText(ctx.getString(R.string.ganaste));
			txtGanador.setTextColor(Color.parseColor("#00d500"));
			
		}else if(cuadradGanados <= 0){
			enviarMensaje("hePerdido");
			txtGanador.setText(ctx.getString(R.string.perdiste));
			txtGanador.setTextColor(Color.parseColor("#ec0000"));
			
		}else{
			txtGanador.setText(ctx.getString(R.string.empate));
			txtGanador.setTextColor(Color.parseColor("#eca00e"));
		}
		
		txtGanador.setVisibility(View.VISIBLE);
		txtGanador.startAnimation(animResultadoGanador);
		
		// Keys are found at run time by the resource names btn1 to btn13.
		for (int i = 1; i < 14; i++) {
			
			final String btnId = "btn" + i;
			int resID = getResources().getIdentifier(btnId, "id", ctx.getPackageName());
			Button b = (Button) root.findViewById(resID);
			
			b.setEnabled(false);
			b.setSelected(false);
		}

		new Handler().postDelayed(new Runnable() {
			public void run() {
				
				String hasGanado = "";
				
				if(cuadradGanados >= 20){
					hasGanado = jugLocal;
				}else if(cuadradGanados <= 0){
					hasGanado = jugVisitante;
				}else{
					hasGanado = "empate";
				}
				
				mListener.juegoFinalizado(hasGanado);
				
			}
		}, 2000);
		
	}

	/**
	 * A coin flip picks difficulty 1 or 2; both go to createOpFacil with that level.
	 */
	private void createOperacion() {
		Random r = new Random();

		boolean diff = r.nextBoolean();

		int dif = 1;

		if (diff) {
			dif = 1;
			createOpFacil(dif);
		} else {
			dif = 2;
			createOpFacil(dif);
		}
	}

	/**
	 * Clears the previous input, shows a new equation and rebinds the keypad to its answer through
	 * AnswersOperation.
	 */
	private void createOpFacil(int dificultad) {

		int producto = 0;
		int cociente = 0;
		int suma = 0;
		int resta = 0;

		tvresp.setText("");
		userResp = "";
		UserDigit = 0;

		Random r = new Random();

		// nextInt(4) + 1 gives 1–4: addition, subtraction, multiplication, division.
		int tipoOp = r.nextInt(4);
		tipoOp++;

		if (tipoOp == 1) {
			int a;
			int b;
			// Addition at level 1 uses a and b in 1..99; at level 2, a is in 1..130 and b in
			// 1..119.
			if (dificultad == 1) {
				a = r.nextInt(99);
				a++;
				b = r.nextInt(99);
			} else {
				a = r.nextInt(130);
				a++;
				b = r.nextInt(119);
			}
			b++;

			suma = a + b;
			txtEcuacion.setText(a + " + " + b);

		} else if (tipoOp == 2) {
			int a;
			int b;
			if (dificultad == 1) {
				a = r.nextInt(99);
				a++;
				b = r.nextInt(99);
			} else {
				a = r.nextInt(130);
				a++;
				b = r.nextInt(119);
			}
			b++;

			// Larger minus smaller keeps the result non-negative. Equal operands give 0, which
			// AnswersOperation counts as one digit.
			if (a > b) {
				resta = a - b;
				txtEcuacion.setText(a + " - " + b);
			} else {
				resta = b - a;
				txtEcuacion.setText(b + " - " + a);
			}

		} else if (tipoOp == 3) {
			int a;
			int b;
			// Multiplication factors: a in 1..14 and b in 1..9 at level 1, or a in 1..19 and b in
			// 1..14 at level 2.
			if (dificultad == 1) {
				a = r.nextInt(14);
				a++;
				b = r.nextInt(9);
			} else {
				a = r.nextInt(19);
				a++;
				b = r.nextInt(14);
			}
			b++;

			producto = a * b;
			txtEcuacion.setText(b + " * " + a);
		} else {
			int a;
			int b;
			if (dificultad == 1) {
				a = r.nextInt(19);
				a++;
				b = r.nextInt(9);
			} else {
				a = r.nextInt(24);
				a++;
				b = r.nextInt(19);
			}
			b++;

			// The dividend is built from the quotient so the division is exact: a = 7, b = 4 shows
			// "28 / 4" with answer 7.
			producto = a * b;
			cociente = producto / b;
			txtEcuacion.setText(producto + " / " + b);
		}

		if (tipoOp == 1) {
			AnswersOperation(suma);

		} else if (tipoOp == 2) {
			AnswersOperation(resta);

		} else if (tipoOp == 3) {
			AnswersOperation(producto);

		} else {
			AnswersOperation(cociente);

		}

	}

	/**
	 * Runs only once the typed digit count equals the answer's length. A correct answer plays a
	 * sound if enabled, sends "acierto", moves the bar and deals a new problem. A wrong one clears
	 * the input, shakes the views, and vibrates and plays a sound per settings.
	 */
	private void ComprobarResp(int resultado) {
		int U = Integer.parseInt(tvresp.getText().toString());

		if (resultado == U) {

			boolean audio = ContenedorOnlineActivity.getSonido();
			if(audio){
				MediaPlayer mp1 = MediaPlayer.create(ctx, R.raw.correct);
				// MediaPlayer.create returns null when it cannot prepare the clip; the completion
				// listener releases each player after playing.
				if(mp1 != null) {
					mp1.start();
					mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		 
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
						}
					});
				}
			}
			
			enviarMensaje("acierto");
			cambiarColorCuad(true);

			createOperacion();

		} else {
			tvresp.setText("");
			userResp = "";
			UserDigit = 0;

			tvresp.startAnimation(animVibrar);
			txtEcuacion.startAnimation(animVibrar);

			Vibrator vibrator;

			boolean vibracion = ContenedorOnlineActivity.getVibracion();

			if (vibracion) {
				vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(200);
			}

			boolean audio = ContenedorOnlineActivity.getSonido();
			
			if(audio){
				MediaPlayer mp1 = MediaPlayer.create(ctx, R.raw.wrong);
				if(mp1 != null) {
					mp1.start();
					mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		 
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
						}
					});
				}
			}

		}
	}

	/**
	 * Digit count comes from log10: 198 gives log10 ≈ 2.297, so (int)(2.297 + 1) = 3. Zero is
	 * handled apart because log10(0) is negative infinity. Every call replaces the listeners on
	 * btn1..btn13 with closures over this problem's answer and length.
	 */
	private void AnswersOperation(int valor) {

		final int Largo;

		int RANDOM = valor;

		int digitos = 0;
		if (RANDOM == 0) {
			digitos = 1;
		} else {
			digitos = (int) (Math.log10(RANDOM) + 1);
		}

		Largo = digitos;

		tvresp.setVisibility(View.VISIBLE);
		for (int i = 1; i < 14; i++) {
			final String btnid = "btn" + i;
			int resID = getResources().getIdentifier(btnid, "id", ctx.getPackageName());
			final Button b = (Button) root.findViewById(resID);
			b.setVisibility(View.VISIBLE);
			b.setClickable(true);
			final int result = RANDOM;
			final int largo = Largo;

			b.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// btn12 sends "vibrar" to the opponent and is then disabled for 10 s; it comes
					// back only if the match is still running.
					if (btnid.equals("btn12")) {
						
						enviarMensaje("vibrar");
						
						b.setEnabled(false);

						timerVibrar = new CountDownTimer(10000, 1) {

							@Override
							public void onTick(long millisUntilFinished) {
								// nothing
							}

							@Override
							public void onFinish() {
								if(!finalizado){
									b.setEnabled(true);
								}
								timerVibrar.cancel();
							}

						}.start();

					} else if (btnid.equals("btn13")) {

						tvresp.setText("");
						userResp = "";
						UserDigit = 0;

						createOperacion();

						b.setEnabled(false);

						timerNext = new CountDownTimer(5000, 1) {

							@Override
							public void onTick(long millisUntilFinished) {
								// nothing
							}

							@Override
							public void onFinish() {
								if(!finalizado){
									b.setEnabled(true);
								}
								timerNext.cancel();
							}

						}.start();

					} else if (b.getText().toString().equals("Clear")) {

						tvresp.setText("");
						userResp = "";
						UserDigit = 0;
					} else {

						tvresp.setText(userResp + b.getText().toString());
						userResp = userResp + b.getText().toString();
						UserDigit++;

						if (UserDigit == largo) {
							ComprobarResp(result);
						}

					}
				}
			});
		}
	}

	/**
	 * Reaction to the opponent's "vibrar": it shakes the equation, answer and keypad, and vibrates
	 * without reading the vibration setting.
	 */
	private void vibrar() {
		txtEcuacion.startAnimation(animVibrar);
		tvresp.startAnimation(animVibrar);
		rlBotonesCalcu.startAnimation(animVibrar);
		
		Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}
	
	/**
	 * Sizes come from three tiers: over 6.5 inches, height under 800 px, or otherwise. Keys 12 and
	 * 13 take half the keypad width, the rest a quarter, and keys 10 and 11 are 1.5 times taller.
	 * At width 1080 in the default tier, a digit key is 918/4 = 229 px wide and 216 px high, and
	 * keys 10 and 11 are 324 px high.
	 */
	private void resizeObjects() {

		RelativeLayout.LayoutParams margenEcuacion = (RelativeLayout.LayoutParams) txtEcuacion.getLayoutParams();
		margenEcuacion.setMargins(0, dpToPx(5), 0, 0);
		txtEcuacion.setLayoutParams(margenEcuacion);
		
		LinearLayout tvNombresJugLayout = (LinearLayout) root.findViewById(R.id.llNombres);
		tvNombresJugLayout.getLayoutParams().width = (int) (PixelsWidth * 0.95);

		tvresp.getLayoutParams().width = (int) ((PixelsWidth / 10) * 8.5);
		tvresp.getLayoutParams().height = (PixelsWidth / 10);
		
		RelativeLayout.LayoutParams margenTiempo = (RelativeLayout.LayoutParams) txtTiempoJuego.getLayoutParams();
		margenTiempo.setMargins(0, dpToPx(5), 0, 0);
		txtTiempoJuego.setLayoutParams(margenTiempo);
		txtTiempoJuego.getLayoutParams().width = (int) (PixelsWidth / 4.3);
		txtTiempoJuego.getLayoutParams().height = (PixelsHeight / 14);

		for (int i = 1; i < 14; i++) {

			String btnId = "btn" + i;
			int resID = getResources().getIdentifier(btnId, "id", ctx.getPackageName());
			Button b = (Button) root.findViewById(resID);

			if (i == 12 || i == 13) {
				if (_inches > 6.5) {
					b.getLayoutParams().width = (int) ((PixelsWidth / 10) * 6.5) / 2;
					b.getLayoutParams().height = (int) ((PixelsWidth / 10) * 6.5) / 5;
				} else if (PixelsHeight < 800) {
					b.getLayoutParams().width = (int) ((PixelsWidth / 10) * 7.8) / 2;
					b.getLayoutParams().height = (int) ((PixelsWidth / 10) * 7.8) / 5;
				} else {
					b.getLayoutParams().width = (int) ((PixelsWidth / 10) * 8.5) / 2;
					b.getLayoutParams().height = (PixelsWidth / 10) * 8 / 5;
				}
			} else {

				if (_inches > 6.5) {
					b.getLayoutParams().width = (int) ((PixelsWidth / 10) * 6.5) / 4;

					if (i == 10 || i == 11) {
						b.getLayoutParams().height = (int) ((PixelsWidth / 10) * 6.5) / 4 * 3 / 2;
					} else {
						b.getLayoutParams().height = (int) ((PixelsWidth / 10) * 6.5) / 4;
					}

				} else if (PixelsHeight < 800) {
					b.getLayoutParams().width = (int) ((PixelsWidth / 10) * 7.8) / 4;

					if (i == 10 || i == 11) {
						b.getLayoutParams().height = (int) ((PixelsWidth / 10) * 7.8) / 4 * 3 / 2;
					} else {
						b.getLayoutParams().height = (int) ((PixelsWidth / 10) * 7.8) / 4;
					}

				} else {
					b.getLayoutParams().width = (int) ((PixelsWidth / 10) * 8.5) / 4;

					if (i == 10 || i == 11) {
						b.getLayoutParams().height = (PixelsWidth / 10) * 8 / 4 * 3 / 2;
					} else {
						b.getLayoutParams().height = (PixelsWidth / 10) * 8 / 4;
					}

				}

				if (_inches > 6.5) {
					if (i == 10) {
						b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
					} else {
						b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
					}
				} else if (_inches < 4) {
					if (i == 10) {
						b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					} else {
						b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
					}
				} else if (_inches < 4.5) {
					if (i == 10) {
						b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					} else {
						b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
					}
				}
			}
		}

		// Result shadow is 5% of the text size, or 8% in the 800–899 px height tier after that
		// tier's font change.
		int Dsombra = (int) (txtGanador.getTextSize() * 0.05);

		if (_inches > 6.5) {

			txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtTiempoJuego.getLayoutParams().width = (int) (PixelsWidth / 4.5);
			txtTiempoJuego.getLayoutParams().height = (PixelsWidth / 8);

			txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			tvresp.getLayoutParams().width = (int) ((PixelsWidth / 10) * 6.5);
			txtEcuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
			tvresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

		} else {
			if (PixelsHeight < 800) {
				txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtTiempoJuego.getLayoutParams().width = (int) (PixelsWidth / 4.5);
				txtTiempoJuego.getLayoutParams().height = (PixelsWidth / 8);

			} else if (PixelsHeight < 900) {
				txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

				txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				txtEcuacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				tvresp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

				Dsombra = (int) (txtGanador.getTextSize() * 0.08);
			}
		}

		// Short screens narrow the answer box; below 400 px, the margins are set as raw pixels
		// instead of dp.
		if (PixelsHeight < 800) {
			tvresp.getLayoutParams().width = (int) ((PixelsWidth / 10) * 7.8);
			tvresp.getLayoutParams().height = (PixelsWidth / 10);

			if (PixelsHeight < 400) {
				RelativeLayout.LayoutParams nuevoMargen = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
				nuevoMargen.setMargins(0, 10, 0, 0);
				rlPanelDeJuego.setLayoutParams(nuevoMargen);
				
				RelativeLayout.LayoutParams nuevoMargenResp = (RelativeLayout.LayoutParams) tvresp.getLayoutParams();
				nuevoMargenResp.setMargins(0, 5, 0, 0);
				tvresp.setLayoutParams(nuevoMargenResp);
			}
		}

		txtGanador.setShadowLayer(Dsombra, Dsombra, Dsombra, Color.BLACK);

	}
	
	/**
	 * Every outgoing message carries the "CC" game prefix.
	 */
	private void enviarMensaje(String str){
		String mensaje = iniciales_juego+str;
		mListener.enviarMensaje(mensaje);
	}
	
	/**
	 * Unknown messages are ignored. "acierto" moves the bar one step toward the opponent.
	 * "heGanado" steps it down until finalizar runs at 0, and "hePerdido" steps it up to 20. Each
	 * loop ends because every step moves by one and finalizado is set at the bound.
	 */
	public void mensajeRecibido(String msj){
			
		if(msj.equals("vibrar")){
			vibrar();
			
		}else if(msj.equals("acierto")){
			cambiarColorCuad(false);
			
		}else if(msj.equals("heGanado")){
			if(!finalizado){
				do{
					cambiarColorCuad(false);
				}while(!finalizado);
			}
			
		}else if(msj.equals("hePerdido")){
			if(!finalizado){
				do{
					cambiarColorCuad(true);
				}while(!finalizado);
			}
		}
	}
	
	/**
	 * The null check covers calls made before onCreateView has created the timer.
	 */
	public void cancelarTimerJuego() {
		if (timer != null){
			timer.cancel();
		}
	}

	/**
	 * Scales by the screen's physical horizontal density xdpi over 160 rather than the density
	 * bucket: at xdpi 320, 5 dp gives 10 px.
	 */
	private int dpToPx(int dp) {
		DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Callbacks for the host: the loaded fragment, outgoing prefixed messages, and the final
	 * winner string.
	 */
	public interface Listener {
		public void CalcuCalculadoraCargado(CalcuCalculadoraMultiplayer obj);

		public void enviarMensaje(String msj);

		public void juegoFinalizado(String msj);
	}

	/**
	 * Static, so one listener serves every instance and must be set before any view is created.
	 */
	public static void setListener(Listener listener) {
		mListener = listener;
	}
}
