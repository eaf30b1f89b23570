package app.base;

import F4.t_2;

import L1.l_2;
import L1.m_2;

import Q1.A_2;
import Q1.r_2;

import app.ads.AdManager;
import app.ads.AppLifecycleCallbacks;
import app.ads.GameRecord;
import app.ads.ScoreDatabaseHelper;

import app.scores.MusicBinder;

import app.util.CompatUtils;

import app.dispatch.MultiHandler;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.ads.wu;
import com.google.android.gms.internal.ads.yu;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.measurement.e2_2;

import evdavik.brain.training.MainActivity;
import evdavik.brain.training.MusicService;
import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import u2.p_2;

public abstract class BaseGameActivity extends FragmentActivity implements ServiceConnection
{
	public SharedPreferences prefs;
	public boolean playServicesAvailable = false;
	public final boolean isVibrationEnabled()
	{
		if (prefs == null) prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return prefs.getBoolean("Vibracion",true);
	}

	/**
	 * commit writes the preference synchronously before the service is touched. Disabling stops
	 * and releases the player but keeps the service bound, so a later enable calls start on it.
	 */
	public final void setMusicEnabled(boolean sound)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Cancion", sound);
		editor.commit();
		try
		{
			if (sound)
			{
				if (musicService == null)
				{
					Intent intent = new Intent(this, MusicService.class);
					this.startService(intent);
					// Starting the service as well keeps it running apart from this binding.
					this.bindService(intent, this, Context.BIND_AUTO_CREATE);
				}
				else musicService.start();
			}
			else
			{
				if(musicService != null)
				{
					musicService.player.stop();
					musicService.player.release();
					musicService.player = null;
				}
			}
		}
		catch (Exception e){}
	}

	public int songNumber;
	public final boolean hasPlayerScore(String nombreJuego, boolean permiteNiveles)
	{
		// Each helper method opens its own database and closes it before returning. Rows are
		// always filtered by id_jugador.
		SQLiteDatabase db = (new ScoreDatabaseHelper(this, "Puntuaciones")).getWritableDatabase();
		Cursor cursor;
		if(permiteNiveles) //Nos da igual si es facil, medio o dificil, mostraremos algun juego
		{
			cursor = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND (nom_juego=? OR nom_juego=? OR nom_juego=?)",
					new String[]{String.valueOf(e2_2.currentPlayerId), nombreJuego+"_facil", nombreJuego+"_medio", nombreJuego+"_dificil"});
		}
		else
		{
			cursor = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND  nom_juego=?",
					new String[]{String.valueOf(e2_2.currentPlayerId), String.valueOf(nombreJuego)});
		}

		boolean tengoJuego = cursor.moveToFirst(); //Si tengo juego, significa que el cursor apuntara al primer registro encontrado, si no, el cursor estara vacio
		cursor.close();
		db.close();
		return tengoJuego;
	}
	//Para mostrar el anuncio interestitial, llamaremos a este metodo
	public final void showInterstitial()
	{
		try
		{
			if (K1_2.interstitialRequested)
			{
				//Si el interestitial esta cargado, lo mostramos
				if (AdManager.interstitial != null)
				{
					// The ad may have been loaded by another screen, so it shows on this one.
					AdManager.interstitial.b(this);
					K1_2.interstitialRequested = false;
				}
				else
				{
					//No hubo tiempo de cargar el anuncio
					Log.d("zzzADS", "The interstitial ad wasn't ready yet.");
				}
			}
		}
		catch (Exception ignorar){}
	}
	//Todos estos juegos tienen 3 niveles posibles, por lo que si se nos activa permiteNiveles, nos da los juegos jugados de todos los niveles. Si no esta activado, solo nos da los juegos jugados de ese nombreJuego exacto
	public final int getTotalGamesPlayed(String nombreJuego, boolean permiteNiveles)
	{
		SQLiteDatabase db = (new ScoreDatabaseHelper(this, "Puntuaciones")).getWritableDatabase();
		Cursor cursor;
		if(permiteNiveles) //Nos da igual si es facil, medio o dificil, mostraremos todos los juegos sumados
		{
			cursor = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND (nom_juego=? OR nom_juego=? OR nom_juego=?)",
					new String[]{String.valueOf(e2_2.currentPlayerId), nombreJuego+"_facil", nombreJuego+"_medio", nombreJuego+"_dificil"});
		}
		else
		{
			cursor = db.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND  nom_juego=?",
					new String[]{String.valueOf(e2_2.currentPlayerId), String.valueOf(nombreJuego)});
		}
		//Creamos y escribimos en un objeto que almacenara los juegos jugados, por defecto a 0
		int juegos_jugados = 0;
		//Si el cursor se movió, significa que encontró algun registro, ya que necesita moverse al primer registro encontrado para comivertilo en primero. Si no tenemos registros, no podra asi que será 0
		//Ademas, usaremos el campo String 0 ya esta será la suma del SUM(juegos_jugados); si fuera null, no hay partidas que sumar
		if(cursor.moveToFirst() && cursor.getString(0) != null)
		{
			juegos_jugados = Integer.parseInt(cursor.getString(0)); //Si encontró registros que leer (int), entonces recibe el valor total leido
		}
		cursor.close();
		db.close();
		return juegos_jugados;
	}
	public final GameRecord getScoreRecord(String nombreJuego)
	{
		//Creamos la instancia de la BBDD y devolvemos un cursor con los registros de ese juego
		SQLiteDatabase db = (new ScoreDatabaseHelper(this, "Puntuaciones")).getWritableDatabase();
		// SELECT * ties the indexes read below to the column order of the puntuaciones table. The
		// method returns null when no row matches.
		Cursor cursor = db.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
				new String[]{String.valueOf(e2_2.currentPlayerId), String.valueOf(nombreJuego)});
		GameRecord gameRecord = null;
		// cursor.moveToFirst() devuelve true tan solo si encontro almenos 1 registro, siendo falso si esta vacio
		if (cursor.moveToFirst())
		{
			//Lee cada registro; se devuelve el ultimo leido
			do
			{
				gameRecord = new GameRecord();
				gameRecord.title = cursor.getString(1);
				gameRecord.description = cursor.getString(2);
				gameRecord.count= cursor.getInt(3);
				gameRecord.average = cursor.getDouble(4);
				gameRecord.level = cursor.getInt(5);
				//El resultado de esta comprobacion no se usa
				cursor.getString(3).equals("true");
			}
			//Avanzamos al siguiente registro y si hay, seguimos; si no, se sale
			while(cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return gameRecord;
	}

	public final void showLeaderboard(String id)
	{
		// The device counts as connected if Wi-Fi, mobile, or the active network reports
		// connected, checked in that order.
		boolean isConnected = true;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi == null || !mWifi.isConnected())
		{
			mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mWifi == null || !mWifi.isConnected())
			{
				mWifi = connManager.getActiveNetworkInfo();
				if (mWifi == null || !mWifi.isConnected()) isConnected = false;
			}
		}
		if (isConnected)
		{
			if (isSignedIn())
			{
				GoogleSignInAccount signedInAccount = CompatUtils.getSignedInAccount(this);
				Objects.requireNonNull(signedInAccount);
				N1.f_2 gamesClient = a2.h_2.a(this, signedInAccount);
				A2.i_2 callBuilder = A2.i_2.b();
				callBuilder.d = new X0.f_2(-1, -1, id);
				callBuilder.c = 6631;
				p_2 task = gamesClient.d(0, callBuilder.a());
				// This cast requires the running activity to be a MainActivity. Any other subclass
				// throws ClassCastException here.
				MainActivity activity = (MainActivity) this;
				task.f(u2.i_2.a, new SilentSignInHandler(activity));
				task.e(new SignInResultHandler(activity));
			}
			else
			{
				showAlert(getString(R.string.inicie));
			}
		}
		else showToast(getString(R.string.disponible));
	}

	public final void showAlert(String message)
	{
		//Con esto, nos aseguramos de que si pide mostrar el AlertDialog cuando la Activity no esta disponible, no crashee
		if (!isFinishing())
		{
			try
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(R.string.aviso);
				alert.setMessage(message);
				alert.setPositiveButton(R.string.ok, new DialogOkListener(0));
				alert.show();
			}
			catch (Exception ignorar)
			{
			}
		}
	}

	public final void showToast(String message)
	{
		try
		{
			//Con esto, nos aseguramos de que si pide mostrar el Toast cuando la Activity no esta disponible, no crashee
			if (!isFinishing())
			{
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception ignorar){}
	}
	public final void refreshAccount()
	{
		if (isSignedIn())
		{
			//Entrara si SignInClient no es null
			if (signInClient != null)
			{
				signInClient.e().b(this, new SignInResultHandler(this));
			}
		}
	}

	public final void submitScore(String nombreJuego, long puntos)
	{
		try
		{
			if (CompatUtils.getSignedInAccount(getApplicationContext()) != null)
			{
				GoogleSignInAccount signedInAccount = CompatUtils.getSignedInAccount(getApplicationContext());
				Objects.requireNonNull(signedInAccount);
				N1.f_2 gamesClient = a2.h_2.a(this, signedInAccount);
				A2.i_2 callBuilder = A2.i_2.b();
				callBuilder.d = new yu(nombreJuego, puntos);
				callBuilder.c = 6637;
				gamesClient.d(1, callBuilder.a());
			}
		}
		catch (Exception ignorar){}
	}
	//Desbloquea un logro de la cuenta de Google
	public final void unlockAchievement(String achievementID)
	{
		try
		{
			if (CompatUtils.getSignedInAccount(getApplicationContext()) != null)
			{
				GoogleSignInAccount signedInAccount = CompatUtils.getSignedInAccount(getApplicationContext());
				Objects.requireNonNull(signedInAccount);
				d0.a_2 gamesApi = a2.h_2.a;
				// leaderboardClient is replaced on every call.
				leaderboardClient = new n2.a_2(this, a2.h_2.b(signedInAccount));
				A2.i_2 callBuilder = A2.i_2.b();
				callBuilder.d = new D1.a_2(3, achievementID);
				callBuilder.c = 6605;
				leaderboardClient.d(1, callBuilder.a());
			}
		}
		catch (Exception ignorar){}
	}
	//Carga el interestitial
	public final void loadInterstitial()
	{
		try
		{
			Log.d("zzzADSPedirIntertitial", "Juegos jugados: " + K1_2.gamesSinceInterstitial);
			//Si actualmente no tenemos ningun interestitial cargado, cargamos uno nuevo
			if (!K1_2.interstitialRequested)
			{
				//Si es la primera vez que se genera uno, creamos el objeto
				if (interstitialAd == null) interstitialAd = new AdManager(this);
				interstitialAd.loadInterstitial2();
				// The flag is set once a load is requested and cleared only when the ad is shown.
				// While it stays true, further calls request nothing new.
				K1_2.interstitialRequested = true;
				Log.d("zzzADSPedirIntertitial", "Cargado interstitial");
			}
		}
		catch (Exception ignorar){}
	}

	//Carga un banner
	public final void loadBanner()
	{
		// Later calls reuse the existing banner. The view is created only when adContainer exists
		// in the current layout.
		if (bannerAd != null) bannerAd.d(); //Si ya esta inicializado, no lo volvemos a crear
		else //Si es la primera vez que lo llamamos...
		{
			if (adContainer == null) adContainer = findViewById(R.id.adContainer);
			if (adContainer != null)
			{
				bannerAd = new m1.h_2(getApplicationContext());
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);

				float density = outMetrics.density;

				float adWidthPixels = bannerAd.getWidth();

				if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;

				// This converts the width to dp. For example, 1080 px at density 3.0 gives 360 dp.
				// When the banner has no width yet, the screen width is used instead.
				int adWidth = (int) (adWidthPixels / density);
				m1.g adSize = m1.g.i;
				wu adSizeHelper = w1.e_2.b;
				Context context1 = getApplicationContext() != null ? getApplicationContext() : this;
				Resources resources1 = context1.getResources();
				int maxHeight = -1;
				if (resources1 != null)
				{
					DisplayMetrics displayMetrics1 = resources1.getDisplayMetrics();
					if (displayMetrics1 != null && resources1.getConfiguration() != null)
					{
						maxHeight = Math.round(displayMetrics1.heightPixels / displayMetrics1.density);
					}
				}
				//Altura del banner limitada al 15% del alto de la pantalla (en dp), entre 50 y 90
				if (maxHeight == -1) adSize = m1.g.k;
				else
				{
					// The height cap is 15% of the screen height in dp, never above 90. On a
					// screen 640 dp tall, 96 is capped to 90; on one 300 dp tall, the cap is 45.
					int adSizeHeight = Math.min(90, Math.round(maxHeight * 0.15f));

					int adHeight;

					// These width bands pick the base height: above 655, between 633 and 655,
					// between 527 and 632, between 433 and 526, and 432 or less. Each bound is in
					// dp.
					if (adWidth > 655) adHeight = androidx.activity.f_2.roundScaled(adWidth, 728.0f, 90.0f);
					else if (adWidth > 632) adHeight = 81;
					else if (adWidth > 526) adHeight = androidx.activity.f_2.roundScaled(adWidth, 468.0f, 60.0f);
					else if (adWidth > 432) adHeight = 68;
					else adHeight = androidx.activity.f_2.roundScaled(adWidth, 320.0f, 50.0f);

					// The final height is the smaller of the width-based height and the cap,
					// raised to at least 50. The 300 dp screen above therefore still gets 50, and
					// a width between 633 and 655 dp gets 81.
					adSize = new m1.g(adWidth, Math.max(Math.min(adHeight, adSizeHeight), 50));
				}

				adSize.d = true;

				bannerAd.setAdSize(adSize);
				bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
				adContainer.addView(bannerAd);
				if (bannerAd != null)
				{
					bannerAd.b(new m1.f_2(new m1.e_2(3))); //adRequest
					bannerAd.setAdListener(new AdListenerImpl());
				}
			}
		}
	}

	public final boolean isSoundEnabled()
	{
		if (prefs == null) prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return prefs.getBoolean("Sonido",true);
	}

	public final boolean isMusicEnabled()
	{
		if (prefs == null) prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return prefs.getBoolean("Cancion",true);
	}

	public MusicService musicService;
	/**
	 * Both launchers are created as field initializers, so they exist before onCreate runs.
	 */
	public final ActivityResultLauncher<Intent> accountPickerLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new E3.f_2(7));

	public final ActivityResultLauncher<Intent> signInLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignInResultHandler(this));

	public RelativeLayout adContainer;
	public m1.h_2 bannerAd;
	public AdManager interstitialAd;
	public AppLifecycleCallbacks lifecycleCallbacks;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The listener is attached only after both registrations have been made.
		lifecycleCallbacks = new AppLifecycleCallbacks();
		lifecycleCallbacks.listener = null;
		getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
		registerComponentCallbacks(lifecycleCallbacks);
		lifecycleCallbacks.listener = new SignInResultHandler(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.getBoolean("Cancion",true);
		prefs.getBoolean("Sonido",true);
		prefs.getBoolean("Vibracion",true);
		// The song number is stored as a string. A value that is not an integer makes parseInt
		// throw here and abort onCreate.
		songNumber = Integer.parseInt(prefs.getString("num_cancion", "1")); //Generamos la cancion que se ejecutara por la que asi indica el usuario

		// Availability is checked once per onCreate, and onResume relies on this stored value.
		playServicesAvailable = isPlayServicesAvailable();
		if (playServicesAvailable)
		{
			//Opciones de inicio de sesion de juegos con acceso a la carpeta de datos de la aplicacion en Drive
			GoogleSignInOptions defaultOptions = GoogleSignInOptions.D;
			new HashSet<>();
			new HashMap<>();
			A_2.h(defaultOptions);
			HashSet<Scope> scopes = new HashSet<>(defaultOptions.t);
			HashMap extensions = GoogleSignInOptions.m0(defaultOptions.A);
			// This option set is built the same way in onCreate, onResume and startSignIn. Keep
			// the three copies identical, because the saved-result check in onResume requires the
			// saved scopes to contain every requested scope.
			scopes.add(new Scope(1, "https://www.googleapis.com/auth/drive.appdata"));
			scopes.addAll(Arrays.asList(new Scope[0]));
			// Scopes is a HashSet, so adding a scope that is already present does nothing. When
			// both G and F are present, only G is kept.
			if (scopes.contains(GoogleSignInOptions.G) && scopes.contains(GoogleSignInOptions.F))
			{
				scopes.remove(GoogleSignInOptions.F);
			}
			if (defaultOptions.v && (defaultOptions.u == null || !scopes.isEmpty()))
			{
				scopes.add(GoogleSignInOptions.E);
			}
			GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultOptions.u, defaultOptions.v,
					defaultOptions.w, defaultOptions.x, defaultOptions.y, defaultOptions.z, extensions, defaultOptions.B);
			signInClient = CompatUtils.buildApiClient(this,gso);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (bannerAd != null)
		{
			bannerAd.setAdListener(null);
			bannerAd.a();
		}
		//Vaciamos el bannerView, para que se libere el espacio
		if (adContainer != null) adContainer.removeAllViews();
		// Dropping the reference means the next loadInterstitial creates a new AdManager.
		if (interstitialAd != null) interstitialAd = null;
		//Liberamos el listener de los callbacks del ciclo de vida
		if (lifecycleCallbacks != null)
		{
			lifecycleCallbacks.listener = null;
			lifecycleCallbacks = null;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (bannerAd != null) bannerAd.c();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (isMusicEnabled()) //Si la musica esta activa, reproducimos la actual
		{
			if (musicService != null) musicService.start();
			else
			{
				try
				{
					Intent intent = new Intent(this, MusicService.class);
					this.startService(intent);
					this.bindService(intent, this, Context.BIND_AUTO_CREATE);
				}
				catch (Exception e){}
			}
		}
		//Si el usuario usa Google Play, creamos el cliente o intentamos recuperar la sesion guardada
		if(playServicesAvailable && prefs.getBoolean("Google_play",false))
		{
			// On the first resume with Google_play set, the client is only built. The silent
			// sign-in in the else branch runs on a later resume, once signInClient exists.
			if (signInClient == null)
			{
				GoogleSignInOptions defaultOptions = GoogleSignInOptions.D;
				new HashSet<>();
				new HashMap<>();
				A_2.h(defaultOptions);
				HashSet<Scope> scopes = new HashSet<>(defaultOptions.t);
				HashMap extensions = GoogleSignInOptions.m0(defaultOptions.A);
				scopes.add(new Scope(1, "https://www.googleapis.com/auth/drive.appdata"));
				scopes.addAll(Arrays.asList(new Scope[0]));
				if (scopes.contains(GoogleSignInOptions.G) && scopes.contains(GoogleSignInOptions.F))
				{
					scopes.remove(GoogleSignInOptions.F);
				}
				if (defaultOptions.v && (defaultOptions.u == null || !scopes.isEmpty()))
				{
					scopes.add(GoogleSignInOptions.E);
				}
				GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultOptions.u, defaultOptions.v,
						defaultOptions.w, defaultOptions.x, defaultOptions.y, defaultOptions.z, extensions, defaultOptions.B);
				signInClient = CompatUtils.buildApiClient(this,gso);
			}
			else
			{
				//Inicio de sesion silencioso: si hay un resultado guardado valido se usa, si no se pide al servicio
				O1.s_2 apiClient = signInClient.z;
				Context clientContext = signInClient.s;
				GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.v;
				boolean noImplementation = signInClient.f() == 3;
				D.d logger = l_2.a;
				logger.d("silentSignIn()");
				logger.d("getEligibleSavedSignInResult()");
				A_2.h(clientOptions);
				m_2 storage = m_2.L(clientContext);
				GoogleSignInOptions savedOptions;
				synchronized (storage)
				{
					savedOptions = (GoogleSignInOptions) storage.v;
				}
				K1.c_2 savedResult = null;
				if (savedOptions != null)
				{
					Account savedAccount = savedOptions.u;
					Account requestedAccount = clientOptions.u;
					// The saved options match only when both accounts are equal or both are null,
					// clientOptions.w is false, and the saved scopes contain every requested
					// scope. If clientOptions.v is set, savedOptions.v must also be set and the
					// two y values must pass A_2.l.
					if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount)) && !clientOptions.w
							&& (!clientOptions.v || savedOptions.v && A_2.l(clientOptions.y, savedOptions.y))
							&& new HashSet<>(new ArrayList(savedOptions.t)).containsAll(new HashSet<>(new ArrayList(clientOptions.t))))
					{
						GoogleSignInAccount savedSignIn = m_2.L(clientContext).N();
						// A saved sign-in is reused only while the current time in seconds is more
						// than 300 below savedSignIn.z. For example, with z at 10,000 it is
						// accepted up to second 9,699 and rejected from 9,700 on.
						if (savedSignIn != null && System.currentTimeMillis() / 1000L < savedSignIn.z - 300L)
						{
							savedResult = new K1.c_2(savedSignIn, Status.w);
						}
					}
				}
				O1.j_2 pendingResult;
				// Three paths lead to the same pending result. A matching saved result is returned
				// at once, the noImplementation state returns a failed status, and otherwise a
				// silent sign-in call is queued on apiClient.
				if (savedResult != null)
				{
					logger.d("Eligible saved sign in result found");
					BasePendingResult result = new N1.p_2(apiClient, 0);
					result.A(savedResult);
					pendingResult = new O1.j_2(result);
				}
				else if (noImplementation)
				{
					K1.c_2 failedResult = new K1.c_2(null, new Status(4, null, null, null));
					BasePendingResult result = new N1.p_2(apiClient, 0);
					result.A(failedResult);
					pendingResult = new O1.j_2(result);
				}
				else
				{
					logger.d("trySilentSignIn()");
					L1.h_2 signInCall = new L1.h_2(apiClient, clientContext, clientOptions);
					apiClient.b.b(0, signInCall);
					pendingResult = new O1.j_2(signInCall);
				}
				K1.f_2 resultConverter = K1.a_2.C;
				u2.h_2 completionSource = new u2.h_2();
				r_2 statusListener = new r_2(pendingResult, completionSource, resultConverter);
				pendingResult.c.w(statusListener);
				completionSource.a.b(this, new SilentSignInHandler(this));
			}
		}
	}

	public K1.a_2 signInClient;
	public GoogleSignInAccount account;
	public n2.a_2 leaderboardClient;
	public String storedText;
	/**
	 * Both the stored Google account and the account field must be non-null. Any exception counts
	 * as not signed in.
	 */
	public final boolean isSignedIn()
	{
		try
		{
			//Hay sesion si existe una cuenta de Google y la guardamos antes
			return CompatUtils.getSignedInAccount(this) != null && account != null;
		}
		catch (Exception ignorar){return false;}
	}

	public final void checkTotalAchievements()
	{
		//Calcular logros teniendo en cuenta los puntos de TODOS
		int puntos_tot_juegos = 0;
		SQLiteDatabase db = (new ScoreDatabaseHelper(this, "Puntuaciones")).getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
				new String[]{String.valueOf(e2_2.currentPlayerId)});
		if(cursor.moveToFirst())
		{
			puntos_tot_juegos = cursor.getInt(0); //Suma de los puntos de todos los juegos
		}
		cursor.close();
		db.close();
		// The total is submitted before the achievements, even when it is 0. Both calls do nothing
		// when no Google account is signed in.
		submitScore(getString(R.string.leaderboard_score),puntos_tot_juegos);
		//Logros
		if (puntos_tot_juegos >= 2000000)
		{
			unlockAchievement(getString(R.string.achievement_titan_mental));
		}
		if (puntos_tot_juegos >= 1000000)
		{
			unlockAchievement(getString(R.string.achievement_arquitecto_mental));
		}
		if (puntos_tot_juegos >= 500000)
		{
			unlockAchievement(getString(R.string.achievement_maestro_mental));
		}
		if (puntos_tot_juegos >= 250000)
		{
			unlockAchievement(getString(R.string.achievement_experto_mental));
		}
		if (puntos_tot_juegos >= 100000)
		{
			unlockAchievement(getString(R.string.achievement_entrenador_mental));
		}
	}

	public final void startSignIn()
	{
		if (isPlayServicesAvailable())
		{
			GoogleSignInOptions defaultOptions = GoogleSignInOptions.D;
			new HashSet<>();
			new HashMap<>();
			A_2.h(defaultOptions);
			HashSet<Scope> scopes = new HashSet<>(defaultOptions.t);
			HashMap extensions = GoogleSignInOptions.m0(defaultOptions.A);
			scopes.add(new Scope(1, "https://www.googleapis.com/auth/drive.appdata"));
			scopes.addAll(Arrays.asList(new Scope[0]));
			if (scopes.contains(GoogleSignInOptions.G) && scopes.contains(GoogleSignInOptions.F))
			{
				scopes.remove(GoogleSignInOptions.F);
			}
			if (defaultOptions.v && (defaultOptions.u == null || !scopes.isEmpty()))
			{
				scopes.add(GoogleSignInOptions.E);
			}
			GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultOptions.u, defaultOptions.v,
					defaultOptions.w, defaultOptions.x, defaultOptions.y, defaultOptions.z, extensions, defaultOptions.B);
			signInClient = CompatUtils.buildApiClient(this,gso);
			//Obtener Intent para escoger de qué cuenta de Google iniciar sesión y pasarselo al metodo de resultado
			Context clientContext = signInClient.s;
			// The mode is f() minus one, so mode 2 is the state where f() returns 3. The branches
			// differ only in the action set on the intent, and any mode other than 2 or 3 gets
			// NO_IMPL.
			int mode = signInClient.f() - 1;
			Intent intent;
			if (mode == 2)
			{
				l_2.a.d("getFallbackSignInIntent()");
				intent = l_2.a(clientContext, (GoogleSignInOptions) signInClient.v);
				intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
			}
			else if (mode == 3)
			{
				intent = l_2.a(clientContext, (GoogleSignInOptions) signInClient.v);
			}
			else
			{
				l_2.a.d("getNoImplementationSignInIntent()");
				intent = l_2.a(clientContext, (GoogleSignInOptions) signInClient.v);
				intent.setAction("com.google.android.gms.auth.NO_IMPL");
			}
			// The result comes back through the SignInResultHandler registered on signInLauncher.
			signInLauncher.launch(intent);
		}
	}

	@Override
	public void onBackPressed()
	{
		// The listener is released here as well as in onDestroy. The null checks make the second
		// release do nothing.
		super.onBackPressed();
		//Liberamos el listener de los callbacks del ciclo de vida
		if (lifecycleCallbacks != null)
		{
			lifecycleCallbacks.listener = null;
			lifecycleCallbacks = null;
		}
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		try
		{
			// If the binder is not a MusicBinder, the exception is swallowed and musicService
			// stays null, so the next enable or resume tries to bind again.
			musicService = ((MusicBinder)service).service;
			musicService.start();
		}
		catch (Exception ignorar){}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		// Clearing the reference makes setMusicEnabled and onResume start and bind again instead
		// of calling start.
		musicService = null;
	}

	public final void updateScore(String nombreJuego, String maxScoreString, int numberPlayedInteger, double mediaScoreDouble, int pointsPerGameInteger,boolean puntuacionSuperada)
	{
		SQLiteDatabase db = (new ScoreDatabaseHelper(this, "Puntuaciones")).getWritableDatabase();
		// An empty maxScoreString leaves the stored max_punt unchanged, and all other columns are
		// overwritten.
		if (maxScoreString.equals(""))
		{ //Si no tenemos una maxima puntuacion, el campo es vacio por lo que no la actualiza
			db.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
					new Object[]{String.valueOf(numberPlayedInteger), String.valueOf(mediaScoreDouble), String.valueOf(pointsPerGameInteger),
							String.valueOf(puntuacionSuperada), String.valueOf(e2_2.currentPlayerId), String.valueOf(nombreJuego)});
		}
		else
		{
			db.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
					new Object[]{maxScoreString, String.valueOf(numberPlayedInteger), String.valueOf(mediaScoreDouble), String.valueOf(pointsPerGameInteger),
							String.valueOf(puntuacionSuperada), String.valueOf(e2_2.currentPlayerId), String.valueOf(nombreJuego)});
		}
		db.close();
	}

	public final void insertScore(String nombreJuego, String maxScoreString, int numberPlayedInteger, double mediaScoreDouble, int pointsPerGameInteger,boolean puntuacionSuperada)
	{
		SQLiteDatabase db = (new ScoreDatabaseHelper(this, "Puntuaciones")).getWritableDatabase();
		// This method does not look for an existing row. The caller chooses between insertScore
		// and updateScore.
		db.execSQL("INSERT INTO puntuaciones " +
				"(nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)" +
				"VALUES " +
				"(?,?,?,?,?,?,?)",
				new Object[]{String.valueOf(nombreJuego), String.valueOf(maxScoreString), String.valueOf(numberPlayedInteger),
						String.valueOf(mediaScoreDouble), String.valueOf(pointsPerGameInteger), String.valueOf(puntuacionSuperada),
						String.valueOf(e2_2.currentPlayerId)}
		);
		db.close();
	}
	/**
	 * With ticados, the grade is averaged over the _facil, _medio and _dificil rows of
	 * nombreJuego. Otherwise only the exact name is read, and a missing row gives 0.
	 */
	public final void saveGrades(boolean insertar, String nombreJuego, boolean ticados, boolean notaSubida)
	{
		SQLiteDatabase db = (new ScoreDatabaseHelper(this, "Puntuaciones")).getWritableDatabase();
		double notaJuego;
		if(ticados) //Media de los niveles facil, medio y dificil que tengan partidas
		{
			int niveles = 0;
			//JUEGO FACIL
			Cursor cursorFacil = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
					new String[]{String.valueOf(e2_2.currentPlayerId), nombreJuego+"_facil"});
			double notaFacil = 0.0;
			if(cursorFacil.moveToFirst())
			{
				int juegosJugadosFacil = Integer.parseInt(cursorFacil.getString(0));
				notaFacil = Double.parseDouble(cursorFacil.getString(1))/juegosJugadosFacil; //Puntuacion media por partida
				niveles = 1;
			}
			//JUEGO MEDIO
			Cursor cursorMedio = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
					new String[]{String.valueOf(e2_2.currentPlayerId), nombreJuego+"_medio"});
			double notaMedio = 0.0;
			if(cursorMedio.moveToFirst())
			{
				int juegosJugadosMedio = Integer.parseInt(cursorMedio.getString(0));
				notaMedio = Double.parseDouble(cursorMedio.getString(1))/juegosJugadosMedio;
				niveles++;
			}

			//JUEGO DIFICIL
			Cursor cursorDificil = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
					new String[]{String.valueOf(e2_2.currentPlayerId), nombreJuego+"_dificil"});
			double notaDificil = 0.0;
			if(cursorDificil.moveToFirst())
			{
				int juegosJugadosDificil = Integer.parseInt(cursorDificil.getString(0));
				notaDificil = Double.parseDouble(cursorDificil.getString(1))/juegosJugadosDificil;
				niveles++;
			}
			cursorFacil.close();
			cursorMedio.close();
			cursorDificil.close();
			// The average covers only levels that have a row, but a level whose average is zero
			// still counts. For example, facil 300 points over 3 games is 100 and medio 200 over 4
			// is 50; with no dificil row, niveles is 2 and the grade is (100+50+0)/2 = 75. The
			// guard prevents 0/0 when no level has a row.
			if(notaFacil != 0 || notaMedio != 0 || notaDificil != 0) notaJuego = (notaFacil + notaMedio + notaDificil) / niveles;
			else notaJuego = 0;
		}
		else
		{
			Cursor cursor = db.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
					new String[]{String.valueOf(e2_2.currentPlayerId), String.valueOf(nombreJuego)});
			if(cursor.moveToFirst())
			{
				int juegosJugados = Integer.parseInt(cursor.getString(0));
				notaJuego = Double.parseDouble(cursor.getString(1))/ juegosJugados;
			}
			else notaJuego = 0;
			cursor.close();
		}
		if(notaJuego == 0) notaJuego = 0;//Convierte -0.0 en 0.0
		// On insert, the initial and current grades both start at the same value. Later calls
		// update only media_actual and nota_subida.
		if(insertar) //Establecemos las notas INICIAL y ACTUAL
		{
			db.execSQL("INSERT INTO notas " +
					"(nom_juego,media_inic,media_actual,nota_subida,id_jugador)" +
					"VALUES " +
					"(?,?,?,?,?)",
					new Object[]{String.valueOf(nombreJuego), String.valueOf(notaJuego), String.valueOf(notaJuego),
							String.valueOf(notaSubida), String.valueOf(e2_2.currentPlayerId)});
		}
		else
		{ //Solo actualiza la ACTUAL
			db.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego=?",
					new Object[]{String.valueOf(notaJuego), String.valueOf(notaSubida), String.valueOf(e2_2.currentPlayerId), String.valueOf(nombreJuego)});
		}
		db.close();
	}

	public final void showLeaderboardWithCallback(String id, LeaderboardCallback call_back)
	{
		// This uses the same connectivity check as showLeaderboard.
		boolean isConnected = true;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi == null || !mWifi.isConnected())
		{
			mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mWifi == null || !mWifi.isConnected())
			{
				mWifi = connManager.getActiveNetworkInfo();
				if (mWifi == null || !mWifi.isConnected()) isConnected = false;
			}
		}

		if (isConnected)
		{
			if (isSignedIn())
			{
				GoogleSignInAccount scoresAccount = CompatUtils.getSignedInAccount(this);
				Objects.requireNonNull(scoresAccount);
				N1.f_2 scoresClient = a2.h_2.a(this, scoresAccount);
				A2.i_2 scoresCall = A2.i_2.b();
				scoresCall.d = new X0.f_2(2, 0, id);
				scoresCall.c = 6631;
				// The result of this first call is not observed. Only the second task gets
				// listeners.
				scoresClient.d(0, scoresCall.a());
				GoogleSignInAccount intentAccount = CompatUtils.getSignedInAccount(this);
				Objects.requireNonNull(intentAccount);
				N1.f_2 intentClient = a2.h_2.a(this, intentAccount);
				A2.i_2 intentCall = A2.i_2.b();
				intentCall.d = new t_2(1, id);
				intentCall.c = 6634;
				p_2 task = intentClient.d(0, intentCall.a());
				task.f(u2.i_2.a, new MultiHandler(16,call_back));
				// The same MainActivity cast applies here.
				task.e(new d0.a_2((MainActivity) this,call_back,14, false));
			}
			else
			{
				showAlert(getString(R.string.inicie));
				new Exception();
				// No request is made, so the callback is told at once, as when there is no network.
				call_back.onComplete();
			}
		}
		else
		{
			showToast(getString(R.string.disponible));
			call_back.onComplete();
		}
	}

	public final boolean isPlayServicesAvailable()
	{
		boolean isAvailable = false;

		try
		{
			//Primero, comprobamos si el servicio de Play services esta disponible
			if (M1.e_2.d.c(BaseGameActivity.this, M1.f_2.a) == 0) isAvailable = true;
		}
		catch (Exception e)
		{
			//Si la comprobacion falla, miramos el estado de Google Play Juegos
			try
			{
				int state = getPackageManager().getApplicationEnabledSetting("com.google.android.play.games");
				//0: estado por defecto, 1: habilitado
				if (state != 0 && state != 1) isAvailable = true;
				else
				{
					int googlePlayServicesAvailability = M1.e_2.d.c(this, M1.f_2.a);
					if (googlePlayServicesAvailability == 0) isAvailable = true;
					else
					{
						AtomicBoolean BASIC_PLAY_SERVICES_ERROR_CODES = M1.h_2.a;
						// Any availability code other than 0, 1, 2, 3 or 9 also counts as
						// available.
						if (!(googlePlayServicesAvailability == 1 || googlePlayServicesAvailability == 2 || googlePlayServicesAvailability == 3 || googlePlayServicesAvailability == 9)) isAvailable = true;
					}
				}
			}
			catch (IllegalArgumentException e2)
			{
				//El paquete com.google.android.play.games no esta instalado
				isAvailable = true;
			}
		}

		return isAvailable;
	}
}
