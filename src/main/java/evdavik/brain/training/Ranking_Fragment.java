/*
 * Builds the ranking tab: a list of the current player's best scores and averages per game, read
 * from a local SQLite database, the player's summed points, and buttons for Google Play Games
 * achievements, the world leaderboard position and a database restore dialog. newInstance puts the
 * context, screen size and host view in static fields that onCreateView and every helper read
 * later, so it must run before the view is built. The three query helpers feed the list adapter
 * and the points label. actualizarDatosLista reloads them in place, submits the total to the
 * leaderboard when signed in, and sets the "not_actualiz" preference to true. onResume reloads
 * only after that flag has been set to false, and MyCustomDialog is the popup that shows the
 * fetched rank.
 */
package evdavik.brain.training;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import complementos.CrearBaseDeDatos;
import complementos.Jugador;
import complementos.RestaurarBaseDatos;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import playgames.GameHelper;

/**
 * Sign-in callbacks are left empty; each button instead checks MainActivity.obtenerGameHelper()
 * and isSignedIn() when it is clicked.
 */
public class Ranking_Fragment extends Fragment implements GameHelper.GameHelperListener {

	private Lista_Ranking_Adapter adapter;

	/**
	 * Static and shared by every instance; set in newInstance and replaced with getActivity() by
	 * the query helpers when it is null.
	 */
	private static Context ctx;

	/**
	 * Screen size in pixels from newInstance, used to scale widgets, e.g. a 1080 px width gives
	 * 1080 / 12 = 90 px square buttons.
	 */
	private static int PixelsWidth;
	private static int PixelsHeight;
	/**
	 * Holds newInstance's dpi argument; onCreateView compares it with 6.5 to choose text sizes.
	 */
	private static double inches;

	/**
	 * Host view holding the tab images imageTab1..3 and the tab layouts tab1..3; both onCreateView
	 * and selecTab look views up in it.
	 */
	private static View mainView;

	/**
	 * Captured in onCreateView and returned by getTagRankingFragment, so it is null until a view
	 * has been created.
	 */
	private static String tag;

	/**
	 * Third tab image; dialogs, popup touches and key handling set it pressed and selected so the
	 * tab stays highlighted.
	 */
	private ImageView imageTab;

	/**
	 * Set true by the progress dialog's cancel listener; the leaderboard callback checks it before
	 * showing the popup.
	 */
	private boolean progresCancelado;

	TextView txtPuntosMund;

	/**
	 * Request codes; RC_UNUSED is passed when the achievements and leaderboard screens are
	 * started.
	 */
	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;

	public Ranking_Fragment() {
	}

	/**
	 * Values are stored in static fields, not in fragment arguments, so an instance created
	 * without this call sees whatever was stored last, or null, which onCreateView handles by
	 * restarting the activity.
	 */
	public static Fragment newInstance(Context context, int pixW, int pixH, double dpi, View view) {

		Ranking_Fragment fragment = new Ranking_Fragment();
		ctx = context;
		PixelsWidth = pixW;
		PixelsHeight = pixH;
		inches = dpi;
		mainView = view;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ma_fragment_ranking, null);

		// Without the host view the tab image cannot be found, so the activity is finished and
		// started again with its own intent, and the bare inflated layout is returned with nothing
		// wired.
		if (mainView == null) {
			getActivity().finish();
			startActivity(getActivity().getIntent());
			return rootView;
		} else {
			imageTab = (ImageView) mainView.findViewById(R.id.imageTab3);
		}

		// Stores the tag in the static field returned by getTagRankingFragment.
		tag = getTag();

		try {
			// A font that fails to load also triggers the same finish and restart of the activity.
			face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
		} catch (Exception ex) {
			getActivity().finish();
			startActivity(getActivity().getIntent());
		}

		ListView clasificacioJuegos = (ListView) rootView.findViewById(R.id.lista_ranking);

		// Instanciamos el adaptador personalizado
		adapter = new Lista_Ranking_Adapter(ctx, returnNotasJuegos(), returnMediasJuegos(), imageTab, getActivity());
		clasificacioJuegos.setAdapter(adapter);

		RelativeLayout rlClasifMundial = (RelativeLayout) rootView.findViewById(R.id.rlClasifMundial);
		// The world ranking box spans 92% of the screen, e.g. 1080 * 0.92 = 993 px.
		rlClasifMundial.getLayoutParams().width = (int) (PixelsWidth * 0.92);

		TextView txtClasifMund = (TextView) rootView.findViewById(R.id.txtClasifMund);
		txtClasifMund.setTypeface(face);

		txtPuntosMund = (TextView) rootView.findViewById(R.id.txtPuntosMund);
		txtPuntosMund.setTypeface(face);

		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
		// Grouping separators follow the device locale, e.g. 12345 shows as "12,345" in an English
		// locale.
		numberFormat.setGroupingUsed(true);

		txtPuntosMund.setText(getString(R.string.pts_finalizado) + ":  "
				+ numberFormat.format(recupPuntTot()));

		ImageView imgClasifMund = (ImageView) rootView.findViewById(R.id.imgClasifMund);
		// Achievements icon: 1080 / 6.5 = 166 px wide and 1080 / 8 = 135 px high on a 1080 px
		// screen.
		imgClasifMund.getLayoutParams().width = (int) (PixelsWidth / 6.5);
		imgClasifMund.getLayoutParams().height = PixelsWidth / 8;
		imgClasifMund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Achievements open only for a signed-in player; otherwise an informational dialog
				// is shown instead.
				if (MainActivity.obtenerGameHelper() != null && MainActivity.obtenerGameHelper().isSignedIn()) {
					startActivityForResult(Games.Achievements.getAchievementsIntent(MainActivity.obtenerGameHelper().getApiClient()),
							RC_UNUSED);
				} else {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
					builder1.setTitle(R.string.informacion);
					builder1.setMessage(R.string.Alerta2_login_gp);
					builder1.setPositiveButton("Aceptar",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									//Al aceptar el mensaje se resalta la pestaña
									imageTab.setPressed(true);
									imageTab.setSelected(true);
								}
							});
					builder1.create().show();
				}
			}
		});

		Button btnPosMund = (Button) rootView.findViewById(R.id.btnClasificacion);
		btnPosMund.getLayoutParams().width = PixelsWidth / 12;
		btnPosMund.getLayoutParams().height = PixelsWidth / 12;
		btnPosMund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Signed in: the ranking is fetched asynchronously and shown in a popup when it
				// arrives.
				if (MainActivity.obtenerGameHelper() != null && MainActivity.obtenerGameHelper().isSignedIn()) {
					obtenerPosicionesRanking(v);
					
				} else {
					AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
					builder2.setTitle(R.string.informacion);
					builder2.setMessage(R.string.Alerta_login_gp);
					builder2.setPositiveButton("Aceptar",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									//Al aceptar el mensaje se resalta la pestaña
									imageTab.setPressed(true);
									imageTab.setSelected(true);
								}
							});
					// Unlike the achievements dialog, this one cannot be dismissed with back or an
					// outside tap, so the user must press the button, which re-highlights the tab.
					builder2.setCancelable(false);
					builder2.create().show();
				}
			}
		});

		Button btnSincronizar = (Button) rootView.findViewById(R.id.btnSincronizar);
		btnSincronizar.getLayoutParams().width = PixelsWidth / 12;
		btnSincronizar.getLayoutParams().height = PixelsWidth / 12;
		btnSincronizar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// The restore dialog receives the clicked view, the context and the activity.
				RestaurarBaseDatos dialog = new RestaurarBaseDatos(clickedView, ctx, getActivity());
				dialog.show();
			}
		});

		//Funcion que establece los tamaños de texto en las distintas pantallas
		if (inches > 6.5) {
			txtClasifMund.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txtPuntosMund.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);

		} else {
			if (PixelsHeight < 400) {
				txtClasifMund.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				txtPuntosMund.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			} else if (PixelsHeight < 900) {
				txtClasifMund.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtPuntosMund.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			}
		}

		return rootView;
	}

	private Typeface face;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";

	/**
	 * Maps each game name to its best score as display text; the timed games listed below store
	 * milliseconds and become "s,ff" or "m:ss,ff", a stored "0" stays "0", and every other game
	 * keeps its raw text.
	 */
	public HashMap<String, String> returnNotasJuegos() {

		ctx = ctx != null ? ctx : getActivity();
		CrearBaseDeDatos mantenimiento = new CrearBaseDeDatos(ctx, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD());
		// Each helper opens its own database connection and closes it before returning.
		SQLiteDatabase db = mantenimiento.getWritableDatabase();

		// The player id is bound as a query argument, and only that player's rows are read.
		final Cursor c = db.rawQuery("SELECT nom_juego,max_punt FROM puntuaciones WHERE id_jugador=?",
				new String[] { String.valueOf(Jugador.getId_jugador()) });
		
		// If several rows share a game name, the later row overwrites the earlier one in the map.
		HashMap<String, String> juegosIdNotas = new HashMap<String, String>();

		if (c.moveToFirst()) {
			// En esta variable se guardará en milisegundos el tiempo de los
			// juegos que deben tratarse como tiempo
			Double milisegundosTotales;
			do {
				// These games store elapsed time in milliseconds in max_punt rather than points.
				if (c.getString(0).equals("analis_csecreto_facil")
						|| c.getString(0).equals("analis_csecreto_medio")
						|| c.getString(0).equals("analis_csecreto_dificil")
						|| c.getString(0).equals("analis_poculto_facil")
						|| c.getString(0).equals("analis_poculto_medio")
						|| c.getString(0).equals("analis_poculto_dificil")
						|| c.getString(0).equals("sudoku_facil")
						|| c.getString(0).equals("sudoku_medio")
						|| c.getString(0).equals("sudoku_dificil")
						|| c.getString(0).equals("analis_puzzle_facil")
						|| c.getString(0).equals("analis_puzzle_medio")
						|| c.getString(0).equals("analis_puzzle_dificil")
						|| c.getString(0).equals("analis_piramide_facil")
						|| c.getString(0).equals("analis_piramide_medio")
						|| c.getString(0).equals("analis_piramide_dificil")) {

					// A stored "0" means no time was recorded and is shown as "0" without
					// formatting.
					if (!(c.getString(1)).equals("0")) {
						milisegundosTotales = Double.valueOf(c.getString(1));
						// Pasamos a un int la parte entera de los minutos
						int minutos = (int) ((milisegundosTotales / 1000) / 60);
						// Calculamos los segundos restantes
						int segundos = (int) ((((milisegundosTotales / 1000) - (minutos * 60))));
						// Ahora guardamos en la variable milisegundosTotales
						// el valor en segundos de toda la variable
						milisegundosTotales = ((double) milisegundosTotales / 1000.0);
						DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
						// The separator is forced to a comma in every locale, so the
						// lastIndexOf(",") lookups below find the fraction.
						simbolos.setDecimalSeparator(',');
						DecimalFormat df = new DecimalFormat("#.##", simbolos);
						// DOWN truncates instead of rounding, so 83.456 formats as "83,45" and
						// never "83,46"; trailing zeros are dropped, so 5.2 formats as "5,2".
						df.setRoundingMode(RoundingMode.DOWN);
						String y = df.format(milisegundosTotales);
						// Si los minutos son menores a un minuto solo mostramos los segundos.
						if (minutos < 1) {
							// The separator is always a comma, so when y has no "," the value has
							// no fraction and ",00" is shown.
							if (y.contains(",")) {
								juegosIdNotas.put(c.getString(0), String.valueOf(segundos) + y.substring(y.lastIndexOf(",")));
							} else {
								juegosIdNotas.put(c.getString(0), String.valueOf(segundos) + ",00");
							}
						} else {
							// Seconds under ten get a leading zero, e.g. 65000 ms gives minutos 1,
							// segundos 5 and y "65", so the result is "1:05,00"; 83456 ms gives
							// "1:23,45".
							if (segundos < 10) {
								if (y.contains(",")) {
									juegosIdNotas.put(c.getString(0), String.valueOf(minutos) + ":0" + String.valueOf(segundos) + y.substring(y.lastIndexOf(",")));
								} else {
									juegosIdNotas.put(c.getString(0), String.valueOf(minutos) + ":0" + String.valueOf(segundos) + ",00");
								}
							} else {
								if (y.contains(",")) {
									juegosIdNotas.put(c.getString(0), String.valueOf(minutos) + ":" + String.valueOf(segundos) + y.substring(y.lastIndexOf(",")));
								} else {
									juegosIdNotas.put(c.getString(0), String.valueOf(minutos) + ":" + String.valueOf(segundos) + ",00");
								}
							}
						}
					} else {
						juegosIdNotas.put(c.getString(0), "0");
					}

				} else {
					// Score-based games are passed through exactly as stored.
					juegosIdNotas.put(c.getString(0), c.getString(1));
				}
			} while (c.moveToNext());

		}
		c.close();
		db.close();

		return juegosIdNotas;
	}

	/**
	 * Maps each game name to its current average from the notas table, formatted with at most one
	 * decimal in the default locale, e.g. 7.26 gives "7.3" and 7.0 gives "7".
	 */
	public HashMap<String, String> returnMediasJuegos() {

		ctx = ctx != null ? ctx : getActivity();
		CrearBaseDeDatos mantenimiento = new CrearBaseDeDatos(ctx, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = mantenimiento.getWritableDatabase();

		final Cursor c = db.rawQuery(
				"SELECT nom_juego,media_actual,media_inic FROM notas WHERE id_jugador=?",
				new String[] { String.valueOf(Jugador.getId_jugador()) });

		HashMap<String, String> juegosIdNotas = new HashMap<String, String>();
		DecimalFormat df = new DecimalFormat("#.#");
		String mediaJuego;
		if (c.moveToFirst()) {
			do {
				// Only media_actual (column 1) is read for the map.
				mediaJuego = String.valueOf(df.format(c.getDouble(1)));

				juegosIdNotas.put(c.getString(0), mediaJuego);

			} while (c.moveToNext());

		}
		c.close();
		db.close();

		return juegosIdNotas;
	}

	/**
	 * Sets the flag to true with a synchronous commit; onResume reloads only while it is false.
	 */
	private void actualizadoNotasTrue() {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("not_actualiz", true);
		editor.commit();
	}

	/**
	 * Stays false until the first onResume, so the resume right after view creation does not
	 * reload data that onCreateView has just loaded.
	 */
	private boolean vistaCreada = false;

	// Recoge la posición en el tablero clasificatorio mundial del jugador
	// logeado en play services.
	private void obtenerPosicionesRanking(final View view) {
		// Reset on each request so that a cancel from an earlier request does not suppress this
		// one.
		progresCancelado = false;
		final ArrayList<String> posiciones = new ArrayList<String>();
		final ProgressDialog progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.cargando2));
		progress.setTitle(getString(R.string.cargando));
		progress.setIndeterminate(true);
		// Back or an outside tap cancels the dialog, which sets progresCancelado through the
		// listener below.
		progress.setCancelable(true);
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				progresCancelado = true;
			}
		});
		progress.show();

		// Requests the top 25 all-time public scores, but only the player's rank and the score
		// count of the returned variant are used.
		PendingResult<Leaderboards.LoadScoresResult> latestScore = Games.Leaderboards.loadTopScores(
				MainActivity.obtenerGameHelper().getApiClient(), getString(R.string.leaderboard_world_ranking),
				LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 25);

		latestScore.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {

			@Override
			public void onResult(Leaderboards.LoadScoresResult result) {
				// After a cancel the result is dropped and no popup appears; the dialog has
				// already closed itself.
				if (!progresCancelado) {// Si no se ha cancelado el
					// dialogProgress entramos
					if (!result.getStatus().isSuccess() || result.getLeaderboard() == null) {
						progress.dismiss();
						return;
					}
					// Only the first variant is read.
					LeaderboardVariant v1 = result.getLeaderboard().getVariants().get(0);
					long posicionRanking = v1.getPlayerRank();
					long numTotalJugadores = v1.getNumScores();
					v1.getDisplayPlayerScore();
					v1.getRawPlayerScore();
					// A rank of -1 means the player has no rank, and it is shown as 0, giving
					// "#0/N" in the popup.
					if (posicionRanking == -1) {
						posicionRanking = 0;
					}

					// The order matters: the popup reads index 0 as the rank and index 1 as the
					// total.
					posiciones.add(String.valueOf(posicionRanking));
					posiciones.add(String.valueOf(numTotalJugadores));
					progress.dismiss();

					new MyCustomDialog(view, posiciones).show();
				}// Cerramos el if del progresDialog
			}

		});
	}

	/**
	 * Popup that shows "#rank/total" with a trophy button that opens the full leaderboard; its
	 * touch handling keeps the ranking tab highlighted.
	 */
	public class MyCustomDialog implements View.OnTouchListener, View.OnKeyListener {
		private PopupWindow window;
		private View triggerView;
		protected final WindowManager windowManager;
		private ArrayList<String> posiciones = new ArrayList<String>();

		public MyCustomDialog(View view, ArrayList<String> posicionesRank) {
			this.triggerView = view;
			this.posiciones = posicionesRank;
			window = new PopupWindow(view.getContext());
			window.setTouchable(true);
			// The interceptor routes every touch on the popup to onTouch before the popup's own
			// views see it.
			window.setTouchInterceptor(this);

			windowManager = (WindowManager) view.getContext().getSystemService(
					Context.WINDOW_SERVICE);

			// inflate the layout of the popup window
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.popup_content, null);
			window.setContentView(popupView);

			// make the background transparent
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			window.setTouchable(true);
			// Focusable and outside-touchable, so taps outside reach onTouch as ACTION_OUTSIDE.
			window.setFocusable(true);
			window.setOutsideTouchable(true);
			// The popup is displayed, centred on the screen, as soon as it is constructed.
			window.showAtLocation(view, Gravity.CENTER, 0, 0);

			EditText edSetFocusGreen = (EditText) popupView.findViewById(R.id.edPonerTabEnVerde);
			// Any focus change on this field re-highlights the ranking tab.
			edSetFocusGreen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View focusedView, boolean hasFocus) {
					imageTab.setPressed(true);
					imageTab.setSelected(true);
				}
			});

			RelativeLayout pantallaFotanteGpg = (RelativeLayout) popupView.findViewById(R.id.pantallaFotanteGPG);
			// Sized from the current display metrics, e.g. on a 1080x1920 screen it is 540 px wide
			// and 1920 / 3.5 = 548 px high.
			pantallaFotanteGpg.getLayoutParams().width = (int) (getPixelsWidth() * 0.5);
			pantallaFotanteGpg.getLayoutParams().height = (int) (getPixelsHeight() / 3.5);

			// The easy and hard rows are hidden, leaving only the middle row for the single
			// ranking.
			Button dialogBtnFacil = (Button) popupView.findViewById(R.id.btnFacil);
			dialogBtnFacil.setVisibility(View.GONE);
			Button dialogBtnDificil = (Button) popupView.findViewById(R.id.btnDificil);
			dialogBtnDificil.setVisibility(View.GONE);

			TextView rankingFacilTitulo = (TextView) popupView.findViewById(R.id.txtFacil);
			rankingFacilTitulo.setVisibility(View.GONE);

			TextView rankingFacilPuntuacion = (TextView) popupView.findViewById(R.id.txtPosFacil);
			rankingFacilPuntuacion.setVisibility(View.GONE);

			TextView rankingMedioTitulo = (TextView) popupView.findViewById(R.id.txtMedio);
			rankingMedioTitulo.setVisibility(View.GONE);

			TextView rankingDificilTitulo = (TextView) popupView.findViewById(R.id.txtDificil);
			rankingDificilTitulo.setVisibility(View.GONE);

			TextView rankingDificilPuntauacion = (TextView) popupView.findViewById(R.id.txtPosDificil);
			rankingDificilPuntauacion.setVisibility(View.GONE);

			TextView posicionTextView = (TextView) (popupView.findViewById(R.id.txtPosMedio));
			posicionTextView.setTypeface(face);

			Button rankingIntenetBtn = (Button) (popupView.findViewById(R.id.btnMedio));
			// Square trophy button, e.g. 1080 / 4.5 = 240 px.
			rankingIntenetBtn.getLayoutParams().width = (int) (getPixelsWidth() / 4.5);
			rankingIntenetBtn.getLayoutParams().height = (int) (getPixelsWidth() / 4.5);
			rankingIntenetBtn.setBackgroundResource(R.drawable.trofeo);
			rankingIntenetBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the full leaderboard screen for the same leaderboard id that was
					// queried.
					Intent i = Games.Leaderboards.getLeaderboardIntent(MainActivity.obtenerGameHelper().getApiClient(),
							ctx.getString(R.string.leaderboard_world_ranking));
					getActivity().startActivityForResult(i, RC_UNUSED);
				}
			});

			// Guards against an empty list; when non-empty, two entries are expected in the order
			// rank, total.
			if (posiciones.size() != 0) {
				posicionTextView.setText("#" + posiciones.get(0) + "/" + posiciones.get(1));
			}
		}

		/**
		 * Back is consumed after re-highlighting the tab; other keys are not handled.
		 */
		@Override
		public boolean onKey(View v, int keyCook, KeyEvent event) {
			if (keyCook == KeyEvent.KEYCODE_BACK) {
				//Cuando clicamos atrás ponemos la imagen en verde.
				imageTab.setPressed(true);
				imageTab.setSelected(true);
				return true;
			}
			return false;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// An outside tap closes the popup and consumes the event.
			if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
				window.dismiss();
				//Tapamos fuera del pop-up y pulsamos en el botón superior que queremos
				imageTab.setPressed(true);
				imageTab.setSelected(true);
				return true;
			} else {//Tapamos el popup en otro lado
				imageTab.setPressed(true);
				imageTab.setSelected(true);
			}
			return false;
		}

		// Shows the popup window
		public void show() {
			// Receives the x and y of the trigger view on screen.
			int[] location = new int[2];
			this.triggerView.getLocationOnScreen(location);
			// The popup is placed relative to the on-screen position of the
			// view that triggered it.
			window.showAtLocation(this.triggerView, Gravity.NO_GRAVITY, location[0] + 50,
					location[1] + this.triggerView.getHeight() / 2);
			// The tab is highlighted again after the popup is placed.
			imageTab.setPressed(true);
			imageTab.setSelected(true);
		}

		/**
		 * Reads the display's current metrics instead of the static size passed to newInstance.
		 */
		private int getPixelsWidth() {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getMetrics(metrics);
			return metrics.widthPixels;
		}

		private int getPixelsHeight() {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getMetrics(metrics);
			return metrics.heightPixels;
		}
	}

	/**
	 * Sums puntos_tot_juego over the player's rows; the aggregate returns a single row, and 0 is
	 * returned when the cursor is empty.
	 */
	private int recupPuntTot() {
		int puntosTotales = 0;

		ctx = ctx != null ? ctx : getActivity();
		CrearBaseDeDatos mantenimiento = new CrearBaseDeDatos(ctx, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase db = mantenimiento.getWritableDatabase();

		final Cursor c = db.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
				new String[] { String.valueOf(Jugador.getId_jugador()) });

		if (c.moveToFirst()) {
			puntosTotales = c.getInt(0);
		}
		c.close();
		db.close();

		return puntosTotales;
	}

	/**
	 * Static, so it depends on mainView having been set by newInstance; it marks only the third
	 * tab pressed and gives its layout a white background, while the other two get the gradient.
	 */
	public static void selecTab() {

		ImageView tab1 = (ImageView) mainView.findViewById(R.id.imageTab1);
		ImageView tab2 = (ImageView) mainView.findViewById(R.id.imageTab2);
		ImageView tab3 = (ImageView) mainView.findViewById(R.id.imageTab3);

		tab1.setPressed(false);
		tab2.setPressed(false);
		tab3.setPressed(true);

		LinearLayout linea1 = (LinearLayout) mainView.findViewById(R.id.tab1);
		linea1.setBackgroundResource(R.drawable.background_gradient_tabs);

		LinearLayout linea2 = (LinearLayout) mainView.findViewById(R.id.tab2);
		linea2.setBackgroundResource(R.drawable.background_gradient_tabs);

		LinearLayout linea3 = (LinearLayout) mainView.findViewById(R.id.tab3);
		linea3.setBackgroundColor(Color.parseColor("#ffffff"));
	}

	/**
	 * Clears and refills the adapter's own maps instead of replacing the adapter, so the list
	 * keeps its adapter and only needs notifyDataSetChanged.
	 */
	public void actualizarDatosLista() {
		adapter.getNotasJuegos().clear();
		adapter.getNotasJuegos().putAll(returnNotasJuegos());
		adapter.getMediasJuegos().clear();
		adapter.getMediasJuegos().putAll(returnMediasJuegos());
		adapter.notifyDataSetChanged();

		// This total is the one submitted below; the label queries the sum again.
		int puntMund = recupPuntTot();

		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
		numberFormat.setGroupingUsed(true);

		txtPuntosMund.setText(getString(R.string.pts_finalizado) + ":  "
				+ numberFormat.format(recupPuntTot()));

		// Submission only happens when signed in.
		if (MainActivity.obtenerGameHelper() != null && MainActivity.obtenerGameHelper().isSignedIn()) {
			Games.Leaderboards.submitScore(MainActivity.obtenerGameHelper().getApiClient(),
					getString(R.string.leaderboard_world_ranking), puntMund);
		}
		// Marks the data as updated so the next onResume skips the reload.
		actualizadoNotasTrue();

	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
		if (!shared.getBoolean("not_actualiz", true) && vistaCreada) {
			actualizarDatosLista();
		}
		vistaCreada = true;
	}

	public static String getTagRankingFragment() {
		return tag;
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	/**
	 * Back returns true and other keys return false; Fragment defines no onKeyDown, so this runs
	 * only when called directly.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return true;
		}

		return false;
	}
}
