package app.scores;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.e2_2;

import app.ads.ScoreDatabaseHelper;
import evdavik.brain.training.MainActivity;
import evdavik.brain.training.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Screen that shows the player's total score and a list of best scores and averages for each game,
 * all read from the "Puntuaciones" database.
 */
public class ScoresFragment extends Fragment {

	// Actividad de juego
	public MainActivity activity;

	// Views
	public View rootView;
	public TextView totalScoreView;

	// Medidas de la pantalla
	public int screenWidth, screenHeight;
	public double screenDiagonal;

	public boolean loaded;

	// Etiqueta del fragmento
	public static String fragmentTag;
	
	// Gestor de fuentes
	public Typeface typeface;

	// Adaptador de las puntuaciones
	public ExerciseGridAdapter scoreAdapter;
	
	// Indica si se ha ejecutado ya el primer resume (para evitar actualizar el Fragment en el primer Resume)
	public boolean firstResumeDone = false;

	// Inicializa la vista
	@Override
	public final View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle savedInstanceState) {

		// Layout de la vista
		ViewGroup rootLayout = (ViewGroup) pInflater.inflate(R.layout.fragment_scores, null);

		// Obtenemos la actividad de juego
		activity = (MainActivity) getActivity();

		// Código inicial
		rootView = activity.findViewById(android.R.id.content);

		// Almacenamos las medidas de la pantalla
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Width and height are in pixels of the default display. They drive every size set later
		// in this method.
		DisplayMetrics metricsA = new DisplayMetrics();
		display.getMetrics(metricsA);
		screenWidth = metricsA.widthPixels;
		Display display2 = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics metricsB = new DisplayMetrics();
		display2.getMetrics(metricsB);
		screenHeight = metricsB.heightPixels;

		// Obtenemos las medidas de la diagonal de la pantalla en pulgadas
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Diagonal in inches is sqrt((w/xdpi)² + (h/ydpi)²). For example, 1080x1920 at 480 dpi
		// gives sqrt(2.25² + 4²) ≈ 4.59.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		screenDiagonal = Math.sqrt(x + y);
		// A screen under 800 pixels wide that still reports more than 6 inches is recomputed with
		// densityDpi instead of xdpi/ydpi. For example, 720x1280 at 320 gives about 4.59.
		if (dm.widthPixels < 800 && screenDiagonal > 6.0) {
			// Se recalcula con la densidad de la pantalla
	        double dpWidth = dm.widthPixels / (double) dm.densityDpi;
	        double dpHeight = dm.heightPixels / (double) dm.densityDpi;
	        x = Math.pow(dpWidth, 2);
	        y = Math.pow(dpHeight, 2);
	        screenDiagonal = Math.sqrt(x + y);
	    }

		// With no content view the activity is finished and its own intent is started again. This
		// method still runs to the end afterwards.
		if (rootView == null) {
			getActivity().finish();
			Intent newIntent = getActivity().getIntent();
			startActivity(newIntent);
		}
		// The tag is static, so other classes find this fragment through
		// ScoresFragment.fragmentTag.
		fragmentTag = getTag();

		// Gestor del tipo de fuente
		try {
			// If the font fails to load, the activity restarts the same way and typeface stays
			// null.
			typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/GOTHICB.TTF");
		} catch (Exception ex) {
			getActivity().finish();
			Intent newIntent = getActivity().getIntent();
			startActivity(newIntent);
		}

		// LISTAS
		// Lista de puntuaciones
		ListView exerciseScoresListView = (ListView) rootLayout.findViewById(R.id.list_scores);

		// Adaptador de las listas
		ExerciseGridAdapter listsAdapter;

		// ADAPTADORES DE LAS LISTAS
		FragmentActivity fragmentManager = getActivity();

		// Configuramos los Adapters de las listas (si obtenemos un manager, para asegurarnos de que no es nulo)
		if (fragmentManager != null && fragmentManager instanceof MainActivity) {

			MainActivity mainActivity = (MainActivity) fragmentManager;
			Context context = activity;
			HashMap bestScores = getBestScores();
			HashMap averageTimes = getAverageTimes();

			// Cargamos la lista con el adaptador
			listsAdapter = new ExerciseGridAdapter();
			listsAdapter.screenHeight = 0;
			listsAdapter.screenWidth = 0;
			listsAdapter.context = context;
			// The adapter keeps these exact map instances. refreshScores clears and refills them
			// in place instead of replacing them.
			listsAdapter.scores = bestScores;
			listsAdapter.labels = averageTimes;
			listsAdapter.activity = mainActivity;

			// Idioma según las preferencias
			String language = null;
			// A missing or unrecognised "Idioma" value leaves language null and the current locale
			// untouched. Any exception is ignored the same way.
			try {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mainActivity);
				String idioma = settings.getString("Idioma", "").toString();
				if (idioma.equals("Espa\u00f1ol")) {
					language = "es";
				} else if (idioma.equals("English")) {
					language = "en";
				} else if (idioma.equals("Fran\u00e7ais")) {
					language = "fr";
				} else if (idioma.equals("Italiano")) {
					language = "it";
				} else if (idioma.equals("Portugu\u00eas")) {
					language = "pt";
				} else if (idioma.equals("\u4e2d\u6587\uff08\u7e41\u9ad4\u4e2d\u6587\uff09")) {
					language = "zh";
				} else if (idioma.equals("\u65e5\u672c\u8a9e")) {
					language = "ja";
				} else if (idioma.equals("\ud55c\uad6d\uc5b4")) {
					language = "ko";
				}
				if (language != null) {
					Locale locale = new Locale(language);
					// This must run before the getString() strings and Locale.getDefault() number formats
					// below, so they follow the chosen language.
					Locale.setDefault(locale);
					Configuration configuration = new Configuration();
					configuration.locale = locale;
					context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
				}
			} catch (Exception ex) {
			}

			scoreAdapter = listsAdapter;
			exerciseScoresListView.setAdapter(listsAdapter);
		}

		// CONTENIDO
		TextView tituloTextView;

		// Layout y dimensiones del contenido
		RelativeLayout contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.scores_content);
		// Content takes 92% of the screen width. For example, 1080 px becomes 993.
		contentLayout.getLayoutParams().width = (int) (screenWidth * 0.92);

		// FINAL CONTENIDO

		tituloTextView = (TextView) rootLayout.findViewById(R.id.tituloScores);

		// Asignamos la fuente a todos los componentes
		tituloTextView.setTypeface(typeface);
		
		totalScoreView = (TextView) rootLayout.findViewById(R.id.tv_total_score);
		totalScoreView.setTypeface(typeface);
		
		// Pintamos la puntuación requerida
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
		nf.setGroupingUsed(true);
		totalScoreView.setText(getString(R.string.total_score) + ":  " + nf.format(getTotalScore()));
		
		// BOTONES
		// Botón de regresar
		ImageView returnButton = (ImageView) rootLayout.findViewById(R.id.volver);
		// For example, 1080 px gives 166 wide by 135 high. The height uses integer division.
		returnButton.getLayoutParams().width = (int) (screenWidth / 6.5);
		returnButton.getLayoutParams().height = screenWidth / 8;
		returnButton.setOnClickListener(new ActionClickListener(this, 0));

		Button returnIcon = (Button) rootLayout.findViewById(R.id.imageButton1);
		// Square icon at one twelfth of the width, which is 90 px on a 1080 px screen.
		returnIcon.getLayoutParams().width = screenWidth / 12;
		returnIcon.getLayoutParams().height = screenWidth / 12;
		returnIcon.setOnClickListener(new ActionClickListener(this, 1));

		Button returnIcon2 = (Button) rootLayout.findViewById(R.id.imageButton2);
		returnIcon2.getLayoutParams().width = screenWidth / 12;
		returnIcon2.getLayoutParams().height = screenWidth / 12;
		returnIcon2.setOnClickListener(new ActionClickListener(this, 2));
		
		// Establecer el tamaño de las fuentes a pantallas grandes y pequeñas
		if (screenDiagonal > 6.5) {
			tituloTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
			totalScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
		} else if (screenHeight < 400) {
			tituloTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			totalScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		} else if (screenHeight < 900) {
			tituloTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			totalScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		}
		
		// Devolvemos la interfaz
		return rootLayout;
	}

	// Actualiza los datos del adaptador al volver al fragmento si hay puntuaciones pendientes de actualizar
	@Override
	public final void onResume() {
		// A preference value of false means scores are waiting to be shown. The first resume
		// counts too: the pager built this page at start, before the games since then.
		super.onResume();
		boolean scoresNotActualized = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("not_actualiz", true);
		if (!scoresNotActualized) {
			refreshScores();
		}
		// Se ha completado el primer resume
		firstResumeDone = true;
	}
	
	/**
	 * Reloads the adapter maps and the total, then submits the total to the global leaderboard.
	 * Afterwards it sets "not_actualiz" back to true so the next resume does not repeat the work.
	 */
	public final void refreshScores() {
		
		// Vaciar las puntuaciones anteriores
		scoreAdapter.scores.clear();

		// Actualizar las puntuaciones
		scoreAdapter.scores.putAll(getBestScores());
		scoreAdapter.labels.clear();
		scoreAdapter.labels.putAll(getAverageTimes());

		// Indicar al adaptador que cargue de nuevo las puntuaciones
		scoreAdapter.notifyDataSetChanged();
		
		// Pintamos la puntuación requerida
		int points = getTotalScore();
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
		nf.setGroupingUsed(true);
		totalScoreView.setText(getString(R.string.total_score) + ":  " + nf.format(getTotalScore()));

		// Enviar la puntuación total al marcador global
		FragmentActivity fragmentManager = getActivity();
		if (fragmentManager != null && fragmentManager instanceof MainActivity) {
			((MainActivity) fragmentManager).submitScore(getString(R.string.leaderboard_puntuacion_global), points);
		}

		// Indicar que se ha actualizado la lista de las puntuaciones
		SharedPreferences settings;	
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("not_actualiz", true);
		// commit writes synchronously, so the flag is already stored when this method returns.
		editor.commit();
	}

	// Obtiene la puntuación total del jugador sumando todos los valores obtenidos en todos los juegos
	public final int getTotalScore() {

		int score = 0;

		// Abrir base de datos
		ScoreDatabaseHelper scoreDbHelper = null;
		// If activity is not set yet, it is taken from getActivity() and cached for later calls. The same
		// applies in the two methods below.
		if (activity != null) {
			scoreDbHelper = new ScoreDatabaseHelper(activity, "Puntuaciones");
		} else {
			activity = (MainActivity) getActivity();
			scoreDbHelper = new ScoreDatabaseHelper(activity, "Puntuaciones");
		}
		SQLiteDatabase scoreDb = scoreDbHelper.getWritableDatabase();

		// Obtenemos las puntuaciones
		Cursor cursor = scoreDb.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?", new String[] { String.valueOf(e2_2.currentPlayerId) });
		// SUM always returns one row, even for a player with no scores, so moveToFirst succeeds.
		// In that case the value is SQL NULL.
		if (cursor.moveToFirst()) {
			score = cursor.getInt(0);
		}

		cursor.close();
		scoreDb.close();
		return score;
	}

	// Obtiene las medias actuales obtenidas en todos los juegos
	public final HashMap getAverageTimes() {

		// Abrir base de datos
		ScoreDatabaseHelper scoreDbHelper = null;
		if (activity != null) {
			scoreDbHelper = new ScoreDatabaseHelper(activity, "Puntuaciones");
		} else {
			activity = (MainActivity) getActivity();
			scoreDbHelper = new ScoreDatabaseHelper(activity, "Puntuaciones");
		}
		SQLiteDatabase scoreDb = scoreDbHelper.getWritableDatabase();

		// Obtenemos las medias
		Cursor cursor = scoreDb.rawQuery("SELECT nom_juego,media_actual,media_inic FROM notas WHERE id_jugador=?", new String[] { String.valueOf(e2_2.currentPlayerId) });

		// Map con las medias actuales
		HashMap<String,String> scores = new HashMap<>();
		// "#.#" keeps at most one decimal and uses the locale's separator. For example, 7.0 gives
		// "7" and 7.25 gives "7.2" or "7,2".
		DecimalFormat df = new DecimalFormat("#.#");
		if (cursor.moveToFirst()) {
			do {
				scores.put(cursor.getString(0), String.valueOf(df.format(cursor.getDouble(1))));
			} while (cursor.moveToNext());
		}

		// Cerramos el cursor y la base de datos
		cursor.close();
		scoreDb.close();
		return scores;
	}

	// Obtiene las mejores puntuaciones de todos los juegos
	public final HashMap getBestScores() {

		// Abrir base de datos
		ScoreDatabaseHelper scoreDbHelper = null;
		if (activity != null) {
			scoreDbHelper = new ScoreDatabaseHelper(activity, "Puntuaciones");
		} else {
			activity = (MainActivity) getActivity();
			scoreDbHelper = new ScoreDatabaseHelper(activity, "Puntuaciones");
		}
		SQLiteDatabase scoreDb = scoreDbHelper.getWritableDatabase();

		// Obtenemos las puntuaciones
		Cursor cursor = scoreDb.rawQuery("SELECT nom_juego,max_punt FROM puntuaciones WHERE id_jugador=?", new String[] { String.valueOf(e2_2.currentPlayerId) });

		// Map con todas las mejores puntuaciones
		HashMap<String,String> scores = new HashMap<>();
		// Games in the list below store a time in milliseconds and are turned into [m:]ss,ff text.
		// Every other game stores its raw max_punt.
		if (cursor.moveToFirst()) {
			do {
				// Especiales (puntuación en tiempo)
				if (cursor.getString(0).equals("analis_csecreto_facil") || cursor.getString(0).equals("analis_csecreto_medio") || cursor.getString(0).equals("analis_csecreto_dificil") || cursor.getString(0).equals("analis_poculto_facil") || cursor.getString(0).equals("analis_poculto_medio") || cursor.getString(0).equals("analis_poculto_dificil") || cursor.getString(0).equals("sudoku_facil") || cursor.getString(0).equals("sudoku_medio") || cursor.getString(0).equals("sudoku_dificil") || cursor.getString(0).equals("analis_puzzle_facil") || cursor.getString(0).equals("analis_puzzle_medio") || cursor.getString(0).equals("analis_puzzle_dificil") || cursor.getString(0).equals("analis_piramide_facil") || cursor.getString(0).equals("analis_piramide_medio") || cursor.getString(0).equals("analis_piramide_dificil")) {

					// Si el valor no es 0
					if (!cursor.getString(1).equals("0")) {
						// Tiempo en milisegundos
						Double time = Double.valueOf(cursor.getString(1));

						// TIEMPO EN MINUTOS:SEGUNDOS
						// Obtenemos el tiempo en minutos en forma entera
						int timeMin = (int) (time / 1000 / 60);
						// Obtenemos el tiempo restante en forma entera (1 segundo = 1000 milisegundos)
						int timeSec = (int) (time / 1000 - timeMin * 60);

						// Whole seconds come from timeSec. Only the part from the last comma of
						// this formatted value is appended. The format always uses a comma as the
						// decimal separator. With no fraction, ",00" is added.
						Double remainingDecimal = time / 1000;
						DecimalFormatSymbols timeSymbols = DecimalFormatSymbols.getInstance();
						timeSymbols.setDecimalSeparator(',');
						DecimalFormat df = new DecimalFormat("#.##", timeSymbols);
						df.setRoundingMode(RoundingMode.DOWN);

						// Si no se ha superado el minuto, mostrar el tiempo en valor de segundos
						if (timeMin < 1) {

							if ((String.valueOf(df.format(remainingDecimal)).contains(","))) {
								// For example, 5070 ms gives "5,07". Since "#.##" drops trailing
								// zeros, 5500 ms gives "5,5".
								scores.put(cursor.getString(0), String.valueOf(timeSec) + String.valueOf(df.format(remainingDecimal)).substring(String.valueOf(df.format(remainingDecimal)).lastIndexOf(",")));
							} else {
								scores.put(cursor.getString(0), String.valueOf(timeSec) + ",00");
							}

						}
						// MINUTOS:SEGUNDOS
						else {
							if (timeSec < 10) {
								if ((String.valueOf(df.format(remainingDecimal)).contains(","))) {
									// Seconds under 10 are zero-padded. For example, 63450 ms
									// gives "1:03,45".
									scores.put(cursor.getString(0), String.valueOf(timeMin) + ":0" + String.valueOf(timeSec) + String.valueOf(df.format(remainingDecimal)).substring(String.valueOf(df.format(remainingDecimal)).lastIndexOf(",")));
								} else {
									scores.put(cursor.getString(0), timeMin + ":0" + timeSec + ",00");
								}
							} else {
								if ((String.valueOf(df.format(remainingDecimal)).contains(","))) {
									scores.put(cursor.getString(0), String.valueOf(timeMin) + ":" + String.valueOf(timeSec) + String.valueOf(df.format(remainingDecimal)).substring(String.valueOf(df.format(remainingDecimal)).lastIndexOf(",")));
								} else {
									scores.put(cursor.getString(0), timeMin + ":" + timeSec + ",00");
								}
							}
						}
					} else {
						// A stored "0" means there is no time yet, and it is shown as is.
						scores.put(cursor.getString(0), "0");
					}
				}
				// Normales
				else { 
					scores.put(cursor.getString(0),cursor.getString(1));
				}
			} while (cursor.moveToNext());
		}
		// Cerramos el cursor y la base de datos
		cursor.close();
		scoreDb.close();
		return scores;
	}
}
