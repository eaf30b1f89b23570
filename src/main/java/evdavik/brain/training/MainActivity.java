/*
 * Runs the main menu of a brain-training app. onCreate reads preferences, resolves the current
 * player from the local "Puntuaciones" SQLite database, sizes the tab bar and setting buttons from
 * screen pixels, and wires a ViewPager2 to three tab icons. It then runs startup flows in a fixed
 * order: the purchase confirmation, billing setup when any network is connected, the privacy
 * notice, ad SDK setup, and a rating prompt gated by launch count and score-row count.
 * One-argument View methods open each game with a left-slide transition. Three toggles persist
 * sound, music and vibration, which onResume redraws, and a finished purchase restarts the
 * activity with a flag that the next onCreate reads.
 */
package evdavik.brain.training;

import pager.PageChangeListener;

import util.VibrationHelper;

import app.base.BaseGameActivity;
import app.base.PurchaseListener;
import app.base.DialogOkListener;

import app.ads.ActivityClickDispatcher;
import app.ads.ClickHandler;
import app.ads.ScoreDatabaseHelper;

import app.scores.DialogClickListener;
import scores.InitializationListener;
import app.scores.MainPagerAdapter;
import app.scores.PagerTouchListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.PreferencesHolder;

import wrappers.ContextWrapperHelper;

import app.brain.training.GameHelper;

import evdavik.brain.training.Agudeza.AguCambiarColorActivity;
import evdavik.brain.training.Agudeza.AgudAgilidNumericaActivity;
import evdavik.brain.training.Agudeza.AgudBolasActivity;
import evdavik.brain.training.Agudeza.AgudEncNumerosActivity;
import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;
import evdavik.brain.training.Agudeza.AgudWordActivity;
import evdavik.brain.training.Analisis.AnalisCSecretoActivity;
import evdavik.brain.training.Analisis.AnalisPOcultoActivity;
import evdavik.brain.training.Analisis.AnalisPiramideActivity;
import evdavik.brain.training.Analisis.AnalisPuzzleActivity;
import evdavik.brain.training.Analisis.AnalisTrianguloActivity;
import evdavik.brain.training.Analisis.SudokuActivity;
import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;
import evdavik.brain.training.Calculo.CalcuElegSignoActivity;
import evdavik.brain.training.Calculo.CalcuMathMachineActivity;
import evdavik.brain.training.Calculo.CalcuMathParejasActivity;
import evdavik.brain.training.Calculo.CalcuOperMentalesActivity;
import evdavik.brain.training.Calculo.CalcuRapidMathActivity;
import evdavik.brain.training.Memoria.MemCuadradoNuevoActivity;
import evdavik.brain.training.Memoria.MemEncuentraImagenActivity;
import evdavik.brain.training.Memoria.MemImagenesActivity;
import evdavik.brain.training.Memoria.MemJuegoParejasActivity;
import evdavik.brain.training.Memoria.MemRecuerdaCuadradosActivity;
import evdavik.brain.training.Memoria.MemSimonActivity;
import evdavik.brain.training.Percepcion.PercepContarDibujosActivity;
import evdavik.brain.training.Percepcion.PercepCuerdasActivity;
import evdavik.brain.training.Percepcion.PercepDifColorActivity;
import evdavik.brain.training.Percepcion.PercepEncNumActivity;
import evdavik.brain.training.Percepcion.PercepObsvCuadActivity;
import evdavik.brain.training.Percepcion.PercepParejasActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AppFlags;

import adconfig.RequestConfiguration;

import adsetup.AdsManager;

/**
 * Uses members it does not declare, so they are inherited from BaseGameActivity: musicService,
 * songNumber, prefs, the is…Enabled checks, setMusicEnabled, startSignIn and refreshAccount.
 */
public class MainActivity extends BaseGameActivity {
	/**
	 * This is the page shown at launch. It matches the first tab icon being set pressed in
	 * onCreate, so changing it means changing that pressed state as well.
	 */
	public final static int DEFAULT_INDEX = 0;
	public ViewPager2 viewPager;
	public ImageView firstTabIcon, secondTabIcon, thirdTabIcon;
	public SharedPreferences preferences;
	public Button startButton;
	/**
	 * These are raw pixel sizes of the default display, read once in onCreate. Every tab and
	 * button size below is an integer fraction of them, so a rotation without recreating the
	 * activity keeps the old sizes.
	 */
	public int screenWidth, screenHeight;
	public DisplayMetrics displayMetrics;        /// Declare an instance of DisplayMetrics
	/**
	 * onResume uses this index (0, 1 or 2) to pick the pressed tab icon. Any other value leaves
	 * all three icons as they were.
	 */
	public int currentPage = 0;
	public Button soundButton, songButton, vibrationButton, optionButton;
	public boolean initialized = false;

	// Avanza o retrocede la cancion de fondo (1..3) y la reproduce si el servicio esta activo
	public final void changeSong(boolean next) {
		if (isMusicEnabled()) {
			if (next) {
				if (++songNumber > 3) {
					songNumber = 1;
				}
			} else if (--songNumber < 1) {
				songNumber = 3;
			}
			// The inherited prefs may not be set yet when this runs, so it is filled with the
			// default SharedPreferences before editing.
			if (prefs == null) {
				prefs = PreferenceManager.getDefaultSharedPreferences(this);
			}
			SharedPreferences.Editor editor = prefs.edit();
			// The song is stored as a string under "num_cancion". commit() writes synchronously,
			// so the value is on disk before the player is swapped.
			editor.putString("num_cancion", String.valueOf(songNumber));
			editor.commit();
			MusicService service = musicService;
			if (service != null) {
				int song = songNumber;
				try {
					// The old player is stopped and released before a new one is created for the
					// chosen raw resource. The new one loops forever. Any exception during the
					// swap is swallowed, so the menu keeps running either way.
					service.player.stop();
					service.player.release();
					if (song == 1) {
						service.player = MediaPlayer.create(service, R.raw.song_1_0001);
					} else if (song == 2) {
						service.player = MediaPlayer.create(service, R.raw.song_2_0002);
					} else if (song == 3) {
						service.player = MediaPlayer.create(service, R.raw.song_3_0003);
					}
					service.player.setLooping(true);
					service.player.start();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(newBase)));
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtains the analytics instance for this context. The returned object is not kept.
		FirebaseAnalytics.getInstance(this);

		preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		SharedPreferences.Editor editor;

		editor = preferences.edit();
		// "not_actualiz" is set to true on every launch, before any other startup work.
		editor.putBoolean("not_actualiz", true); // store the state of the app
		editor.commit();

		preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		// Comprueba si el jugador inicio sesion con su cuenta de Google
		// Opcion para hacerlo desde su perfil
		Bundle extras = getIntent().getExtras();
		// The sign-in logic only runs when the launching intent carries extras. A plain launcher
		// start with no extras skips it entirely.
		if (extras != null) {
			extras.getString("google_play");
			if (isPlayServicesAvailable()) // si el dispositivo posee los servicios de google
			{
				// If "Google_play" is already true, sign-in is started and the flag is kept true.
				// Otherwise refreshAccount is tried, any exception from it is ignored, and the
				// flag is written false, so this path never turns the flag on.
				if (preferences.getBoolean("Google_play", false)) {
					startSignIn(); // Funcion para Iniciar sesion y guardar el jugador con su nick
					// la segunda vez que se cargue la activity se conecta automaticamente
					editor = preferences.edit();
					editor.putBoolean("Google_play", true);
					editor.commit();
				} else {
					try {
						refreshAccount();
					} catch (Exception e) {
					}
					editor = preferences.edit();
					editor.putBoolean("Google_play", false);
					editor.commit();
				}
			} else {
				// Without Play services a long toast is shown, but only while the activity is not
				// finishing. A failure to show the toast is ignored.
				final String no_dispo_serv_google = getString(R.string.No_disponible_servicios_google);
				if (!MainActivity.this.isFinishing()) {
					try {
						Toast toast = Toast.makeText(this, no_dispo_serv_google, Toast.LENGTH_LONG);
						toast.show();
					} catch (Exception ex) {
					}
				}
			}
		}

		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.activity_main);
		// obtener el ancho de la pantalla del dispositivo para dibujar con medidas relativas
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: on a 1080×1920 display, screenWidth is 1080 and screenHeight is 1920.
		screenWidth = metrics.widthPixels; // ancho
		// obtener el alto de la pantalla del dispositivo para dibujar con medidas relativas
		DisplayMetrics metrics2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics2);
		screenHeight = metrics2.heightPixels; // alto


		// Obtener el id de jugador almacenado
		e2_2.currentPlayerId = preferences.getString("id_jugador", "").toString();
		// abro la base de datos y busco el nick del jugador
		ScoreDatabaseHelper scorehelper = new ScoreDatabaseHelper(this, "Puntuaciones");
		SQLiteDatabase scoredb = scorehelper.getWritableDatabase();
		// The id is bound as a query argument rather than concatenated into the SQL.
		Cursor fila = scoredb.rawQuery("SELECT nick FROM jugadores WHERE id_jugador=?", new String[]{e2_2.currentPlayerId});
		// If no row matches the stored id, player "1" becomes current and "1" is written back, so
		// the next launch finds it directly. If row 1 is missing too, the nick field is left as it
		// was.
		if (fila.moveToFirst()) {
			e2_2.currentPlayerNick = fila.getString(0);
		} else {
			// No se encontro el jugador, asigna el jugador por default
			e2_2.currentPlayerId = "1";
			// Obtener el nick del perfil del jugador
			Cursor fila2 = scoredb.rawQuery("SELECT nick FROM jugadores WHERE id_jugador=1", null);
			if (fila2.moveToFirst()) {
				e2_2.currentPlayerNick = fila2.getString(0);
			}
			fila2.close();
			// guardar el id jugador almacenado
			editor = preferences.edit();
			editor.putString("id_jugador", "1");
			editor.commit();
		}
		// Both cursors are closed before the database itself is closed.
		fila.close();
		scoredb.close();
		// inicializar displayMetrics
		displayMetrics = getResources().getDisplayMetrics();
		firstTabIcon = findViewById(R.id.tabPrimerIcono);
		secondTabIcon = findViewById(R.id.tabSegundoIcono);
		thirdTabIcon = findViewById(R.id.tabTercerIcono);

		// Only the first icon starts pressed, matching DEFAULT_INDEX.
		firstTabIcon.setPressed(true);
		secondTabIcon.setPressed(false);
		thirdTabIcon.setPressed(false);

		soundButton = findViewById(R.id.botonSonido);
		songButton = findViewById(R.id.botonMusica);
		vibrationButton = findViewById(R.id.botonVibracion);
		optionButton = findViewById(R.id.botonPreferencias);
		startButton = findViewById(R.id.botonEstadisticas);
		// The statistics button is wired in code with ClickHandler code 5. The game buttons are
		// bound by method name instead.
		startButton.setOnClickListener(new ClickHandler(5, this));

		// The pager widget, which handles swiping horizontally between the game categories.
		viewPager = findViewById(R.id.tab_pager);
		// Instantiate a ViewPagerAdapter and a ViewPager.
		MainPagerAdapter d = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle());
		viewPager.setAdapter(d);
		// Keeps up to three pages on each side of the current one alive, so swiping back and forth
		// does not recreate nearby category pages.
		viewPager.setOffscreenPageLimit(3); // carga 3 fragmentos adelantados, 3 atras y 1 en pantalla
		viewPager.setCurrentItem(DEFAULT_INDEX);
		firstTabIcon.setImageResource(R.drawable.agudeza);
		secondTabIcon.setImageResource(R.drawable.analisis);
		thirdTabIcon.setImageResource(R.drawable.memoria);

		// Registers a page-change callback built with code 1 and this activity, so page changes
		// are reported back to this activity.
		PageChangeListener l = new PageChangeListener(1, this);
		viewPager.registerOnPageChangeCallback(l);

		// Each icon gets the pager index it stands for: 0, 1 and 2 in left-to-right tab order.
		firstTabIcon.setOnTouchListener(new PagerTouchListener(this, 0));
		secondTabIcon.setOnTouchListener(new PagerTouchListener(this, 1));
		thirdTabIcon.setOnTouchListener(new PagerTouchListener(this, 2));

		LinearLayout fondoPrimeroTabs = findViewById(R.id.fondo_botones);
		// Each tab background is one fifteenth of the screen height, for example 1920 / 15 = 128
		// px. The icons inside are 1920 / 18 = 106 px, since integer division truncates.
		fondoPrimeroTabs.getLayoutParams().height = screenHeight / 15;

		LinearLayout fondoSegundoTabs = findViewById(R.id.fondo_botones2);
		fondoSegundoTabs.getLayoutParams().height = screenHeight / 15;

		LinearLayout fondoTercerTabs = findViewById(R.id.fondo_botones3);
		fondoTercerTabs.getLayoutParams().height = screenHeight / 15;

		firstTabIcon.getLayoutParams().height = screenHeight / 18;
		secondTabIcon.getLayoutParams().height = screenHeight / 18;
		thirdTabIcon.getLayoutParams().height = screenHeight / 18;

		// All five round buttons are squares one ninth of the screen width, for example 1080 / 9 =
		// 120 px per side.
		soundButton.getLayoutParams().width = screenWidth / 9;
		soundButton.getLayoutParams().height = screenWidth / 9;
		songButton.getLayoutParams().width = screenWidth / 9;
		songButton.getLayoutParams().height = screenWidth / 9;
		vibrationButton.getLayoutParams().width = screenWidth / 9;
		vibrationButton.getLayoutParams().height = screenWidth / 9;
		optionButton.getLayoutParams().width = screenWidth / 9;
		optionButton.getLayoutParams().height = screenWidth / 9;
		startButton.getLayoutParams().width = screenWidth / 9;
		startButton.getLayoutParams().height = screenWidth / 9;

		// With no extras, getExtras() returns null, and the getBoolean call then throws a
		// NullPointerException that the empty catch absorbs. The purchase dialog is therefore
		// skipped on a normal launch.
		try {
			Bundle bundle = getIntent().getExtras();
			final boolean mostrar = bundle.getBoolean("RecienComprado");
			if (mostrar) {
				scorehelper = new ScoreDatabaseHelper(this, "Puntuaciones");
				scoredb = scorehelper.getWritableDatabase();
				// Upserts the row for player 0. An existing row gets punt_subida='true'. Otherwise
				// a row is inserted under the localized public-arena game name with zeroed
				// counters and punt_subida 'true'.
				fila = scoredb.rawQuery("SELECT punt_subida FROM puntuaciones WHERE id_jugador=0", null);
				if (fila.moveToFirst()) {
					scoredb.execSQL("UPDATE puntuaciones SET punt_subida='true' WHERE id_jugador='0'");
				} else {
					scoredb.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES (?,'0','1','0','','true','0')", new Object[]{getString(R.string.arena_publica_minijuego)});
					scoredb.close();
				}
				// Marks ads as removed in a static flag, so it holds for the rest of the process.
				AppFlags.adsRemoved = true;
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
				alertDialog.setTitle(getString(R.string.aviso_compra_titulo));                // Establecer el Titulo
				alertDialog.setMessage(Html.fromHtml(getString(R.string.aviso_compra_msg))); // Mostrar el mensaje
				alertDialog.setCancelable(false);
				// The dialog cannot be cancelled, so the Ok button, handled by DialogOkListener
				// code 6, is the only way to close it.
				alertDialog.setPositiveButton("Ok", new DialogOkListener(6));
				AlertDialog dialog = alertDialog.create();       // Crea el Dialog
				dialog.show();                                    // Mostrar
			}
		} catch (Exception ex) {

		}

		// Resets the games-since-interstitial counter to zero on every menu creation.
		K1_2.gamesSinceInterstitial = 0;
		ConnectivityManager connectivityManager =
				(ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks Wi-Fi first, then mobile, then the active network. Billing is initialized in the
		// first branch that finds a connection, so at most one billing client is created. With
		// Wi-Fi off and mobile connected, the second branch runs. With no connection, billing is
		// not set up at all, and errors during setup are ignored.
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()) {
			GameHelper gameHelper = new GameHelper(this);
			try {
				gameHelper.initBillingClient(new PurchaseListener(this));
			} catch (Exception ex) {
			}
		} else {
			networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo != null && networkInfo.isConnected()) {
				GameHelper gameHelper = new GameHelper(this);
				try {
					gameHelper.initBillingClient(new PurchaseListener(this));
				} catch (Exception ex) {
				}
			} else {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					GameHelper gameHelper = new GameHelper(this);
					try {
						gameHelper.initBillingClient(new PurchaseListener(this));
					} catch (Exception ex) {
					}
				}
			}
		}// Fin de conexion a Internet

		// Aviso de privacidad hasta que el usuario lo acepte
		if (!preferences.getBoolean("aceptadoPrivacidad", false)) {
			// The privacy notice appears on every launch while "aceptadoPrivacidad" is false. The
			// holder carries this activity and its preferences to the dialog's click listeners.
			PreferencesHolder holder = new PreferencesHolder(15, false);
			holder.activity = this;
			holder.prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

			final Dialog dialogoNvoJuegoMemEnc = new Dialog(holder.activity);
			dialogoNvoJuegoMemEnc.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogoNvoJuegoMemEnc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The dialog is not cancellable, so it can only be closed through its accept button.
			dialogoNvoJuegoMemEnc.setCancelable(false);
			dialogoNvoJuegoMemEnc.setContentView(R.layout.dialog_aviso_privacidad);
			dialogoNvoJuegoMemEnc.getWindow().getAttributes().windowAnimations = R.style.dialogo;  // Establecer animaciones

			int specialty = VibrationHelper.getScreenHeight(holder.activity);
			int planning = VibrationHelper.getScreenWidth(holder.activity);
			double PALette = VibrationHelper.getScreenInches(holder.activity);

			LinearLayout fondo = dialogoNvoJuegoMemEnc.findViewById(R.id.miniDialog_fondo);
			// The dialog panel is 90% of screen width, for example 1080 × 0.9 = 972 px. The accept
			// button is 8% of screen height, for example 1920 × 0.08 = 153 px after truncation.
			fondo.getLayoutParams().width = (int) ((double) planning * 0.9);

			Button accept = dialogoNvoJuegoMemEnc.findViewById(R.id.botonCerrar);
			accept.getLayoutParams().height = (int) ((double) specialty * 0.08);

			accept.setOnClickListener(new ActivityClickDispatcher(holder, dialogoNvoJuegoMemEnc, 0));

			TextView privacyPolicy = dialogoNvoJuegoMemEnc.findViewById(R.id.botonPoliticaPrivacidad);

			privacyPolicy.setClickable(true);
			privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			// The policy text is underlined so it reads as a link, and its clicks go to
			// ClickHandler code 0 with the holder.
			privacyPolicy.setOnClickListener(new ClickHandler(0, holder));

			// On screens larger than 6.5 inches, the title, button and policy text switch to fixed
			// scaled-pixel sizes of 16, 15 and 17.
			if (PALette > 6.5) {
				TextView msgPrincipal = dialogoNvoJuegoMemEnc.findViewById(R.id.tituloJuego);
				msgPrincipal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				accept.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

				privacyPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			}

			if (((double) specialty / (double) planning) > 1.8) {
				fondo.getLayoutParams().width = (int) ((double) planning * 0.9);
			}

			// The dialog is skipped if the activity is already finishing, because showing a window
			// for a finishing activity can fail.
			if (!MainActivity.this.isFinishing()) {
				dialogoNvoJuegoMemEnc.show();
			}
		}

		// The three fixed ID strings are copied into a mutable list that becomes the ads request
		// configuration.
		List<String> testDeviceIds = Arrays.asList("C9FBB1A41A3CC09E49A37962AA48BE34", "B0ACCC7831DC41944B9E4E8C362B3194", "3ED35ED8B6C75075173E8A3E1CA00BAC");
		ArrayList<String> testDevices = new ArrayList<>();
		testDevices.clear();
		if (testDeviceIds != null) {
			testDevices.addAll(testDeviceIds);
		}
		RequestConfiguration configuration =
				new RequestConfiguration(testDevices);
		AdsManager adsManager = AdsManager.getInstance();
		Object lock;
		lock = adsManager.lock;
		// The configuration is stored while holding the AdsManager's own lock, so it is not
		// written while other code holding the same lock touches it.
		synchronized (lock) {
			adsManager.requestConfig = configuration;
		}

		// Starts the Mobile Ads SDK, with completion reported to InitializationListener.
		MobileAds.initialize(this, new InitializationListener());

		boolean mostrado = preferences.getBoolean("mostrado_descarg_puertas", false);
		ScoreDatabaseHelper scorehelper2 = new ScoreDatabaseHelper(this, "Puntuaciones");
		SQLiteDatabase scoredb2 = scorehelper2.getWritableDatabase();
		// COUNT(*) over puntuaciones gives the number of score rows. The count stays 0 if the
		// cursor has no first row.
		Cursor svc = scoredb2.rawQuery("SELECT COUNT(*) FROM puntuaciones", null);
		int ultimo = 0;
		if (svc.moveToFirst())
			ultimo = svc.getInt(0);
		svc.close();
		scoredb2.close();

		// Counts launches until the flag flips. Launches one to four store numJugado as 1 to 4.
		// The fifth launch reads 4, which is greater than 3, and sets "mostrado_descarg_puertas".
		// From the sixth launch on, the rating branch is evaluated instead.
		if (!mostrado) {
			int numJugado = preferences.getInt("numJugado", 0);
			Log.d("zzzADSPedirIntertitial", "numJugado: " + numJugado);
			if (numJugado > 3) {
				SharedPreferences.Editor editor2 = preferences.edit();
				editor2.putBoolean("mostrado_descarg_puertas", true);
				editor2.apply();
			} else {
				SharedPreferences.Editor editor2 = preferences.edit();
				editor2.putInt("numJugado", numJugado + 1);
				editor2.apply();

			}
		} else {
			// The rating prompt also needs "msg_valorar", which defaults to true, and at least 10
			// score rows.
			if (preferences.getBoolean("msg_valorar", true)) {

				if (ultimo >= 10) {
					DisplayMetrics metrics3 = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics3);
					int alto = metrics3.heightPixels;

					DisplayMetrics metrics4 = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics4);
					int ancho = metrics4.widthPixels;

					// Requires a height above 800 px. Heights under 1000 px are only allowed below
					// xhigh density (320 dpi), and widths under 1000 px only at 400 dpi or less.
					// For example, 1080×1920 at 420 dpi passes, while 720×1280 at 480 dpi fails
					// the width test.
					if ((alto >= 500 || displayMetrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) && (alto >= 1000 || displayMetrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) && (ancho >= 1000 || displayMetrics.densityDpi <= DisplayMetrics.DENSITY_400) && alto > 800) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
						LayoutInflater li = LayoutInflater.from(this);
						final View dialogo = li.inflate(R.layout.dialog_checkbox, null);
						alertDialog.setView(dialogo);
						alertDialog.setTitle(getString(R.string.apoyenos));                // Establecer el Titulo
						alertDialog.setMessage(getString(R.string.valorar_msg));                        // Mostrar el mensaje
						CheckBox cb = dialogo.findViewById(R.id.checkBox);
						// The OK handler receives the checkbox from the inflated view so it can
						// read its checked state when pressed.
						alertDialog.setPositiveButton(android.R.string.ok, new DialogClickListener(this, cb));
						alertDialog.show();
					}
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			if (isMusicEnabled())
				if (musicService != null) {
					musicService.player.stop();
					musicService.player.release();
					musicService.player = null;
				}
		} catch (Exception ex) {
		}
	}
	@Override
	public final void onResume() {
		// Button backgrounds are rebuilt from the stored settings, so changes made on the
		// preferences screen appear on return.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (isSoundEnabled()) {
			soundButton.setBackgroundResource(R.drawable.btn_sonido);
		} else {
			soundButton.setBackgroundResource(R.drawable.btn_sonido_off);
		}
		if (isMusicEnabled()) {
			songButton.setBackgroundResource(R.drawable.btn_musica);
		} else {
			songButton.setBackgroundResource(R.drawable.btn_musica_off);
		}

		if (isVibrationEnabled()) {
			vibrationButton.setBackgroundResource(R.drawable.btn_vibracion);
		} else {
			vibrationButton.setBackgroundResource(R.drawable.btn_vibracion_off);
		}

		// The pressed tab icon is restored from currentPage, because returning from another
		// activity can leave the icons in a different state.
		if (currentPage == 0) {
			firstTabIcon.setPressed(true);
			secondTabIcon.setPressed(false);
			thirdTabIcon.setPressed(false);
		} else if (currentPage == 1) {
			firstTabIcon.setPressed(false);
			secondTabIcon.setPressed(true);
			thirdTabIcon.setPressed(false);
		} else if (currentPage == 2) {
			firstTabIcon.setPressed(false);
			secondTabIcon.setPressed(false);
			thirdTabIcon.setPressed(true);
		}

		// super.onResume runs only after the views have been refreshed.
		super.onResume();
	}

	/**
	 * Each game method takes a View so the layout can bind it as a click handler by name. It
	 * starts its game activity and then overrides the transition. That override must come right
	 * after startActivity to apply the left slide.
	 */
	public void juegoCambiarColor(View view) {
		Intent intent = new Intent(getApplicationContext(), AguCambiarColorActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoPiedraPapel(View view) {
		Intent intent = new Intent(getApplicationContext(), AgudPapTijeraActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoWords(View view) {
		Intent intent = new Intent(getApplicationContext(), AgudWordActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoPuzzle(View view) {
		Intent intent = new Intent(getApplicationContext(), AnalisPuzzleActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoTriangulo(View view) {
		Intent intent = new Intent(getApplicationContext(), AnalisTrianguloActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoSudoku(View view) {
		Intent intent = new Intent(getApplicationContext(), SudokuActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoPanelOculto(View view) {
		Intent intent = new Intent(getApplicationContext(), AnalisPOcultoActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoCodigoSecreto(View view) {
		Intent intent = new Intent(getApplicationContext(), AnalisCSecretoActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoContarDibuj(View view) {
		Intent intent = new Intent(getApplicationContext(), PercepContarDibujosActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoPercCuerdas(View view) {
		Intent intent = new Intent(getApplicationContext(), PercepCuerdasActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoEncNum(View view) {
		// Uses the activity as the intent context instead of the application context. The started
		// activity is the same either way.
		Intent nuevoJuego = new Intent(MainActivity.this, PercepEncNumActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoPercParejas(View view) {
		Intent intent = new Intent(getApplicationContext(), PercepParejasActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoDifColor(View view) {
		Intent intent = new Intent(getApplicationContext(), PercepDifColorActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoPercCuad(View view) {
		Intent intent = new Intent(getApplicationContext(), PercepObsvCuadActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoAguBolas(View view) {
		Intent intent = new Intent(getApplicationContext(), AgudBolasActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoAguAgilNumerica(View view) {
		Intent intent = new Intent(getApplicationContext(), AgudAgilidNumericaActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoAguEncNumeros(View view) {
		Intent intent = new Intent(getApplicationContext(), AgudEncNumerosActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}


	public void juegoRapidMath(View view) {
		Intent intent = new Intent(getApplicationContext(), CalcuRapidMathActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoMathParejas(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, CalcuMathParejasActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoMathMachine(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, CalcuMathMachineActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoMathOperMentales(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, CalcuOperMentalesActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoElegSigno(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, CalcuElegSignoActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoCalculadora(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, CalcuCalculadoraActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);

	}

	public void juegoPiramide(View view) {
		Intent juego = new Intent(MainActivity.this, AnalisPiramideActivity.class);
		startActivity(juego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	/**
	 * Flips music through the inherited setMusicEnabled and updates the button image at once. The
	 * editor obtained here is never written.
	 */
	public void cambiarCancion(View view) {
		preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		SharedPreferences.Editor editor = preferences.edit();
		if (isMusicEnabled()) {
			songButton.setBackgroundResource(R.drawable.btn_musica_off);
			setMusicEnabled(false);
		} else {
			songButton.setBackgroundResource(R.drawable.btn_musica);
			setMusicEnabled(true);
		}
	}

	/**
	 * Writes the inverted "Sonido" value with a synchronous commit, and sets the matching button
	 * image immediately rather than waiting for onResume.
	 */
	public void cambiarSonido(View view) {
		preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		SharedPreferences.Editor editor = preferences.edit();
		if (isSoundEnabled()) {
			soundButton.setBackgroundResource(R.drawable.btn_sonido_off);
			editor.putBoolean("Sonido", false);// store the state of the sonido
			editor.commit();
		} else {
			soundButton.setBackgroundResource(R.drawable.btn_sonido);
			editor.putBoolean("Sonido", true);// store the state of the sonido
			editor.commit();
		}
	}

	/**
	 * Same pattern as the sound toggle, applied to "Vibracion" and the vibration button.
	 */
	public void cambiarVibracion(View view) {

		preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		SharedPreferences.Editor editor = preferences.edit();
		if (isVibrationEnabled()) {
			vibrationButton.setBackgroundResource(R.drawable.btn_vibracion_off);
			editor.putBoolean("Vibracion", false);// store the state of the vibracion
			editor.commit();
		} else {
			vibrationButton.setBackgroundResource(R.drawable.btn_vibracion);
			editor.putBoolean("Vibracion", true);// store the state of the vibracion
			editor.commit();
		}

	}// vibracion()


	public void memEncuentraImagen(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, MemEncuentraImagenActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}


	public void memImagenes(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, MemImagenesActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void memCuadradoNuevo(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, MemCuadradoNuevoActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void memRecordarCuadrados(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, MemRecuerdaCuadradosActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void memJuegoParejas(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, MemJuegoParejasActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void juegoSimon(View view) {
		Intent nuevoJuego = new Intent(MainActivity.this, MemSimonActivity.class);
		startActivity(nuevoJuego);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	/**
	 * Opens preferences with request code 1. onActivityResult acts only on 10001, so this result
	 * just re-presses the first tab icon.
	 */
	public void cambiarPreferencias(View view) {
		Intent nuevo = new Intent(getApplicationContext(), PreferencesActivity.class);
		startActivityForResult(nuevo, 1);
	}

	/**
	 * The single-player and multiplayer statistics screens open with the same left slide as the
	 * games.
	 */
	public void estadisticas(View view) {
		Intent estadistica = new Intent(MainActivity.this, StatisticsActivity.class);
		startActivity(estadistica);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	public void estadisticasMultijugador(View view) {
		Intent estadistica = new Intent(MainActivity.this, StatisticsMultiplayerActivity.class);
		startActivity(estadistica);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("Brain Training", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			Log.d("Brain Training", "Compra finalizada.");
			finish();
			MainActivity.this.startActivity(MainActivity.this.getIntent().putExtra("RecienComprado", true));
		}
		firstTabIcon.setPressed(true);
	}
}
