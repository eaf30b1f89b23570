/*
 * Feeds a fixed list of per-game score statistics, grouped under five category headers, to an
 * Android list view. The list has 35 rows: positions 0, 7, 14, 21 and 28 are headers filled from
 * titles and counts, and each other position is a hard-wired game row. Each game row looks up its
 * own string keys in the scores, records and totals maps and takes its icon by index from icons.
 * getView inflates one of two layouts, sizes icons from the screen width, picks text sizes from
 * screen diagonal, height and density, and caches the child views in an ItemHolder tag before
 * binding the row for that position. The public maps, lists, headerPositions and context must be
 * filled by the caller before any row is asked for, because getView only creates the typeface, the
 * screen size and metrics itself.
 */
package app.scores;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import helpers.AnimationHelper;
import evdavik.brain.training.R;

/**
 * Keeps no row list of its own, so which game a row shows depends only on its position and on the
 * fixed key strings inside getView. Changing the order or number of games means changing getCount,
 * headerPositions, the icons, titles and counts lists and the matching branch in getView together.
 */
public final class GameListAdapter extends BaseAdapter {

	// Objetos para mapear as pontuações dos jogos por dificuldade, seus
	// recordes e os sumários de pontuação
	public HashMap scores;
	/**
	 * Read with the same keys as scores, whose values must be numeric Strings because getView both
	 * shows them and parses them with Integer.parseInt. Each record value is cast to CharSequence
	 * and shown as it is, so a value of another type throws ClassCastException when that row is
	 * bound.
	 */
	public HashMap records;
	/**
	 * Keyed by a game prefix without a level suffix, for example "sudoku" where scores uses
	 * "sudoku_facil"; the value fills totalRecord, and a missing key shows "-".
	 */
	public HashMap totals;
	/**
	 * Five numeric String entries, one per header, read at index 0 to 4 for the headers at
	 * positions 0, 7, 14, 21 and 28; a parsed value of 3 or more hides that header's subtitle.
	 */
	public ArrayList counts;

	// Contexto da aplicação
	public Context context;

	// Altura e largura da tela
	public int height = 0;
	/**
	 * Zero marks the size as not yet measured; getView tests only height, so resetting height to 0
	 * makes the next bound row re-read both height and width.
	 */
	public int width = 0;

	// Definição do Typeface para o layout
	public Typeface typeface;
	/**
	 * Refreshed from the context resources on every getView call; only its densityDpi is read, to
	 * choose text sizes.
	 */
	public DisplayMetrics metrics;

	/**
	 * Header texts at indices 0 to 4, cast to CharSequence, in the same order as the header
	 * positions.
	 */
	public ArrayList titles;
	/**
	 * Drawable resource ids as boxed Integers, one per game row in list order: index 0 for
	 * position 1 up to index 29 for position 34, skipping header positions, so at least 30 entries
	 * are needed.
	 */
	public ArrayList icons;
	/**
	 * Decides the view type: a position in this set gets the header layout, which binds only
	 * titleView and subtitleView, and any other position gets the game layout. It must hold 0, 7,
	 * 14, 21 and 28 and no game position, because each binding branch touches only the holder
	 * fields of its own layout and the fields of the other layout stay null.
	 */
	public TreeSet headerPositions;

	/**
	 * Height in pixels of the default display, looked up through the WindowManager of context on
	 * each call; getView stores the result in height once.
	 */
	public final int getScreenHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();

		// getMetrics fills the passed DisplayMetrics in place, which is why an empty instance is
		// created first.
		display.getMetrics(displaymetrics);
		return displaymetrics.heightPixels;
	}

	/**
	 * Same lookup as getScreenHeight but returning widthPixels; getView uses the result to size
	 * icons and in the third text-size test.
	 */
	public final int getScreenWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();

		display.getMetrics(displaymetrics);

		int screenWidth = displaymetrics.widthPixels;

		return screenWidth;
	}

	// Diagonal da tela em polegadas
	public final double getScreenDiagonal() {

		// Estimates the diagonal in inches by Pythagoras on the physical width and height, each
		// taken as pixels divided by the dots per inch on that axis; getView calls this again for
		// every newly inflated row.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();

		display.getMetrics(displaymetrics);

		// widthPixels is an int and xdpi a float, so the division is done in floating point: 480
		// by 800 pixels at 240 dpi on both axes gives 2 and 3.33 inches, squares of 4 and 11.1,
		// and a diagonal of about 3.89.
		double x = Math.pow(displaymetrics.widthPixels/displaymetrics.xdpi,2);
		double y = Math.pow(displaymetrics.heightPixels/displaymetrics.ydpi,2);
		double alphaScreen = Math.sqrt(x+y);

		// When a screen narrower than 800 pixels comes out larger than 6 inches, xdpi and ydpi are
		// set aside and the size is redone with the single densityDpi value for both axes. For 720
		// by 1280 with xdpi and ydpi of 100 the first pass gives about 14.7 inches; with
		// densityDpi 320 the redo gives 2.25 and 4 inches and a diagonal of about 4.59.
		if ((displaymetrics.widthPixels < 800) && (alphaScreen > 6d)) {
			double new_x = Math.pow((displaymetrics.widthPixels/(double) displaymetrics.densityDpi), 2);
			double new_y = Math.pow((displaymetrics.heightPixels/(double) displaymetrics.densityDpi), 2);
			alphaScreen = Math.sqrt(new_x + new_y);
		}

		// Returned unrounded; getView compares it only against 6.5 inches.
		return alphaScreen;
	}

	/**
	 * Fixed at 35 rows, five headers plus thirty games, whatever the maps and lists hold; each
	 * position from 0 to 34 has its own branch in getView.
	 */
	@Override
	public int getCount() {
		return 35;
	}

	/**
	 * Returns the boxed position itself; there is no data object per row, so a caller asking for
	 * an item gets only its index.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * The stable id is the position, which is enough because each position always shows the same
	 * game or header.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Tells the list how many separate recycling pools to keep; the values returned by
	 * getItemViewType must stay below this number.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Header positions return 1 and all others 0; the list only passes getView a recycled view of
	 * the same type, which is what lets the holder cast and the branch code rely on the holder
	 * fields of that layout.
	 */
	@Override
	public int getItemViewType(int position) {
		// The int is boxed for TreeSet.contains; a null headerPositions throws
		// NullPointerException for the first row requested.
		return headerPositions.contains(position) ? 1 : 0;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fields are read into locals for the rest of the method; the local context is the one
		// used to inflate layouts and to read strings.
		ArrayList counts = this.counts;
		ArrayList titles = this.titles;
		HashMap totals = this.totals;
		ArrayList icons = this.icons;
		Context context = this.context;
		HashMap records = this.records;
		HashMap scores = this.scores;
		ItemHolder itemHolder;

		// Measures the screen only when height is still 0, that is on the first bound row, and
		// keeps both sizes in the fields for later rows.
		if (height == 0) {
			this.height = this.getScreenHeight();
			this.width = this.getScreenWidth();
		}

		// O Typeface é inicializado
		if (typeface == null) {
			// Loaded from the app assets once and kept in the field, so every view created
			// afterwards shares the same Typeface object.
			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/GOTHIC.TTF");
		}
		// Re-read on every call, unlike height and width, and used only in the text-size choice
		// for newly inflated rows.
		metrics = context.getResources().getDisplayMetrics();
		// Computed before inflating because a recycled convertView already matches this type, so
		// only the null case has to pick a layout.
		int viewType = this.getItemViewType(position);

		// Cria as visualizações que compõem o layout do item

		if (convertView == null) {
			// Inicializa a ViewItem que conterá a view dos items
			itemHolder = new ItemHolder();
			// Runs only for new views: inflation, view lookups, typeface and text sizes are
			// applied once per view and carried through recycling by the tag, while the data
			// binding after this block runs on every call.
			switch (viewType) {
				case 0:
					// Linha de um jogo
					convertView = View.inflate(context, R.layout.celda_lista_estadisticas, null);
					// Every game-layout holder field is looked up once here, and each text view
					// gets the shared typeface.
					itemHolder.iconView = (ImageView) convertView.findViewById(R.id.imgJuego);
					// Icons are square at width / 6.5 pixels, cast down to int, so 110 pixels on a
					// 720 pixel wide screen; the size is set by changing the existing layout
					// params object in place.
					itemHolder.iconView.getLayoutParams().width = (int) (width / 6.5);
					itemHolder.iconView.getLayoutParams().height = (int) (width / 6.5);
					itemHolder.nameView = (TextView) convertView.findViewById(R.id.JuegoPrueba);
					itemHolder.nameView.setTypeface(typeface);
					itemHolder.indicatorView = (ImageView) convertView.findViewById(R.id.imgJuegoPrueba);
					// The indicator is square at width / 15 in integer division, 48 pixels on a
					// 720 pixel wide screen.
					itemHolder.indicatorView.getLayoutParams().width = width / 15;
					itemHolder.indicatorView.getLayoutParams().height = width / 15;
					itemHolder.modeView = (TextView) convertView.findViewById(R.id.facil);
					itemHolder.modeView.setTypeface(typeface);
					itemHolder.easyLabel = (TextView) convertView.findViewById(R.id.medio);
					itemHolder.easyLabel.setTypeface(typeface);
					itemHolder.easyBox = (TextView) convertView.findViewById(R.id.dificil);
					itemHolder.easyBox.setTypeface(typeface);
					itemHolder.totalLabel = (TextView) convertView.findViewById(R.id.total);
					itemHolder.totalLabel.setTypeface(typeface);
					itemHolder.easyScore = (TextView) convertView.findViewById(R.id.jugadosFacil);
					itemHolder.easyScore.setTypeface(typeface);
					itemHolder.mediumBox = (TextView) convertView.findViewById(R.id.jugadosMedio);
					itemHolder.mediumBox.setTypeface(typeface);
					itemHolder.hardBox = (TextView) convertView.findViewById(R.id.jugadosDificil);
					itemHolder.hardBox.setTypeface(typeface);
					itemHolder.totalBox = (TextView) convertView.findViewById(R.id.jugadosTotal);
					itemHolder.totalBox.setTypeface(typeface);
					itemHolder.easyRecord = (TextView) convertView.findViewById(R.id.mediaFacil);
					itemHolder.easyRecord.setTypeface(typeface);
					itemHolder.mediumRecord = (TextView) convertView.findViewById(R.id.mediaMedio);
					itemHolder.mediumRecord.setTypeface(typeface);
					itemHolder.hardRecord = (TextView) convertView.findViewById(R.id.mediaDificil);
					itemHolder.hardRecord.setTypeface(typeface);
					itemHolder.totalRecord = (TextView) convertView.findViewById(R.id.mediaTotal);
					itemHolder.totalRecord.setTypeface(typeface);
					// Screens over 6.5 inches get 20sp on all thirteen text views of the game row;
					// smaller screens go through the density and height cascade below.
					if (getScreenDiagonal() > 6.5) {
						itemHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.modeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.easyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.easyBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.easyScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.mediumBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.hardBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.totalBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.easyRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.mediumRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.hardRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
						itemHolder.totalRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					} else {
						// The first matching case wins. A small size for its density (height under
						// 500 px above medium density, height under 1000 px from xhigh up, or
						// width under 1000 px above 400 dpi) gives 12sp, then height under 400
						// gives 13sp and under 900 gives 14sp; a screen matching none keeps the
						// sizes set in the layout. For 480 by 800 at 240 dpi every clause of the
						// first test fails and height 800 picks 14sp; for 720 by 1280 at 320 dpi
						// no case matches.
						if ((height < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
								(height < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
								((width < 1000) && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {

							itemHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.modeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.easyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.easyBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.easyScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.mediumBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.hardBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.totalBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.easyRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.mediumRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.hardRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							itemHolder.totalRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						} else if (height < 400) {
							itemHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.modeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.easyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.easyBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.easyScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.mediumBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.hardBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.totalBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.easyRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.mediumRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.hardRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
							itemHolder.totalRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						} else if (height < 900) {
							itemHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.modeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.easyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.easyBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.easyScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.mediumBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.hardBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.totalBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.easyRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.mediumRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.hardRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.totalRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						}
					}
					break;
				case 1:
					// Cabeçalho de categoria
					convertView = View.inflate(context, R.layout.header_lista_estadisticas, null);
					// Header rows bind only titleView and subtitleView, so the game fields of this
					// holder stay null.
					itemHolder.titleView = (TextView) convertView.findViewById(R.id.txtCategoria);
					itemHolder.titleView.setTypeface(typeface);
					itemHolder.subtitleView = (TextView) convertView.findViewById(R.id.txtJuegosQuedan);
					itemHolder.subtitleView.setTypeface(typeface);
					// On screens over 6.5 inches the header title gets 25sp and the subtitle 20sp.
					if (getScreenDiagonal() > 6.5) {
						itemHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
						itemHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					} else {
						// Same three tests and order as for game rows; a screen matching none
						// keeps the header layout's own sizes.
						if ((height < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) ||
								(height < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) ||
								((width < 1000) && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
							itemHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							itemHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						} else if (height < 400) {
							itemHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
							itemHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						} else if (height < 900) {
							itemHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							itemHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						}
					}
					break;
			}
			// Storing the holder on the view lets a recycled view skip every findViewById above.
			convertView.setTag(itemHolder);
		} else {
			// A recycled view keeps the holder and text sizes from when it was created, plus
			// whatever text and visibility its previous row left, which is why each branch below
			// sets the visibilities it relies on.
			itemHolder = (ItemHolder) convertView.getTag();
		}

		// Running sum of the level counts for the current game row, shown in totalBox;
		// single-level rows use it only to test the one count for zero. A score value that is not
		// a decimal integer string makes Integer.parseInt throw NumberFormatException during
		// binding.
		int exergameTotal = 0;

		// Cabeçalhos de categoria nas posições 0, 7, 14, 21 e 28
		if (position == 0) {
			// First header, using titles and counts at index 0. A count of 3 or more hides the
			// subtitle; below that the subtitle is shown and AnimationHelper.appendAndSetText
			// receives 3 - count, the games_left_prefix string followed by a space, and the
			// subtitle view, so a count of "1" passes 2. Visibility is set in both cases because
			// the view may come from another header.
			itemHolder.titleView.setText((CharSequence) titles.get(0));
			// The count is parsed before the visibility choice, so a non-numeric entry throws
			// before the subtitle is touched.
			int count = Integer.parseInt((String) counts.get(0));
			if (count >= 3) {
				itemHolder.subtitleView.setVisibility(View.GONE);
			} else {
				itemHolder.subtitleView.setVisibility(View.VISIBLE);
				AnimationHelper.appendAndSetText(3 - count,
						new StringBuilder().append(context.getString(R.string.games_left_prefix_0124)).append(" "),
						itemHolder.subtitleView);
			}
		} else if (position == 1) {

			// Three-level game row using icon index 0; all level, record and total views are made
			// visible again in case this view last showed a single-level game.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(0));
			// The mode text comes from string resources, so it follows the device locale.
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			// Each level follows one pattern: when scores has the key, its text goes into the
			// level's score view and its parsed value into exergameTotal, and the record is shown
			// only if records also has the key; without a score key the level shows 0 and "-".
			if (scores.containsKey("eleg_signo_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("eleg_signo_facil"));

				// The easy level assigns rather than adds, which starts this row's sum.
				exergameTotal = Integer.parseInt((String) scores
						.get("eleg_signo_facil"));

				if (records.containsKey("eleg_signo_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("eleg_signo_facil"));
				}
			} else {

				// A missing easy key shows "0" and "-", and the sum stays at the 0 it was declared
				// with.
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			// The tick or cross in indicatorView depends only on whether the medium level has a
			// score, not on the easy or hard level.
			if (scores.containsKey("eleg_signo_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("eleg_signo_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("eleg_signo_medio"));

				if (records.containsKey("eleg_signo_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("eleg_signo_medio"));
				}

				// The sum here is easy plus medium, so when both are 0, or medium is 0 and easy is
				// missing, the medium record is replaced with "-" even if records holds a value
				// for it.
				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				// Without a medium score the row shows a cross and 0 and "-" for medium, whatever
				// easy and hard hold.
				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			// The hard level adds to the sum but has no zero check, so its record is shown
			// whenever records has the key.
			if (scores.containsKey("eleg_signo_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("eleg_signo_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("eleg_signo_dificil"));

				if (records.containsKey("eleg_signo_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("eleg_signo_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			// Example: easy "4", medium "2" and hard missing give 6 in totalBox, with hardBox "0"
			// and hardRecord "-".
			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			// The total record is looked up under the game prefix without a level suffix.
			if (totals.containsKey("eleg_signo")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("eleg_signo"));
			} else {
				// No entry under the bare prefix shows "-", even when level counts are present.
				itemHolder.totalRecord.setText("-");
			}
		} else if (position == 2) {

			// Second game of the first category, bound like position 1 with icon index 1 and the
			// calculadora keys: tick or cross from the medium key, medium record replaced by "-"
			// when easy plus medium is 0, and the total record under the bare prefix.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(1));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("calculadora_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("calculadora_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("calculadora_facil"));

				if (records.containsKey("calculadora_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("calculadora_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("calculadora_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("calculadora_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("calculadora_medio"));

				if (records.containsKey("calculadora_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("calculadora_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("calculadora_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("calculadora_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("calculadora_dificil"));

				if (records.containsKey("calculadora_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("calculadora_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));
			if (totals.containsKey("calculadora")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("calculadora"));
			} else {
				itemHolder.totalRecord.setText("-");
			}
		} else if (position == 3) {

			// Single-level row using icon index 2: every level label, medium, hard and total view
			// is set GONE, leaving easyScore and easyRecord for the one key.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(2));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			// The single key decides the tick or cross and fills easyScore; a parsed value of 0
			// replaces the record with "-", and a missing key shows a cross, 0 and "-".
			if (scores.containsKey("calcu_rapid_math")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("calcu_rapid_math"));
				// The count is parsed only for the zero test below; in this row it is shown only
				// through easyScore.
				exergameTotal = Integer.parseInt((String) scores
						.get("calcu_rapid_math"));

				if (records.containsKey("calcu_rapid_math")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("calcu_rapid_math"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}
		} else if (position == 4) {

			// Single-level row like position 3, using icon index 3 and the calcu_math_machine key
			// for score, record and indicator.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(3));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("calcu_math_machine")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("calcu_math_machine"));
				exergameTotal = Integer.parseInt((String) scores
						.get("calcu_math_machine"));

				if (records.containsKey("calcu_math_machine")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("calcu_math_machine"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}
		} else if (position == 5) {

			// Same single-level binding with icon index 4 and the calcu_math_parejas key; a stored
			// score of "0" shows a tick, 0 and a "-" record.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(4));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("calcu_math_parejas")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("calcu_math_parejas"));
				exergameTotal = Integer.parseInt((String) scores
						.get("calcu_math_parejas"));

				if (records.containsKey("calcu_math_parejas")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("calcu_math_parejas"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}
		} else if (position == 6) {

			// Last game of the first category: single-level, icon index 5, key calc_oper_mentales.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(5));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("calc_oper_mentales")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("calc_oper_mentales"));
				exergameTotal = Integer.parseInt((String) scores
						.get("calc_oper_mentales"));

				if (records.containsKey("calc_oper_mentales")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("calc_oper_mentales"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}
		} else if (position == 7) {
			// Second header, reading titles and counts at index 1 with the same rule as position
			// 0: a count of 3 or more hides the subtitle, a count of "0" passes 3 to the animation
			// helper.
			itemHolder.titleView.setText((CharSequence) titles.get(1));
			int count = Integer.parseInt((String) counts.get(1));
			if (count >= 3) {
				itemHolder.subtitleView.setVisibility(View.GONE);
			} else {
				itemHolder.subtitleView.setVisibility(View.VISIBLE);
				AnimationHelper.appendAndSetText(3 - count,
						new StringBuilder().append(context.getString(R.string.games_left_prefix_0124)).append(" "),
						itemHolder.subtitleView);
			}
		} else if (position == 8) {

			// First game of the second category: three-level binding with icon index 6 and keys
			// built from agud_bolas, the indicator following the medium key.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(6));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("agud_bolas_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("agud_bolas_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("agud_bolas_facil"));

				if (records.containsKey("agud_bolas_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("agud_bolas_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("agud_bolas_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("agud_bolas_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("agud_bolas_medio"));

				if (records.containsKey("agud_bolas_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("agud_bolas_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("agud_bolas_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("agud_bolas_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("agud_bolas_dificil"));

				if (records.containsKey("agud_bolas_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("agud_bolas_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("agud_bolas")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("agud_bolas"));
			} else {
				itemHolder.totalRecord.setText("-");
			}
		} else if (position == 9) {

			// Single-level game with icon index 7 and key agu_pap_tijera.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(7));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("agu_pap_tijera")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("agu_pap_tijera"));
				exergameTotal = Integer.parseInt((String) scores
						.get("agu_pap_tijera"));

				if (records.containsKey("agu_pap_tijera")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("agu_pap_tijera"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}
		} else if (position == 10) {

			// Three-level game with icon index 8 and the agu_word keys; the total record comes
			// from totals under agu_word.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(8));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("agu_word_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("agu_word_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("agu_word_facil"));

				if (records.containsKey("agu_word_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("agu_word_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("agu_word_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("agu_word_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("agu_word_medio"));

				if (records.containsKey("agu_word_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("agu_word_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("agu_word_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("agu_word_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("agu_word_dificil"));

				if (records.containsKey("agu_word_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("agu_word_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("agu_word")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("agu_word"));
			} else {
				itemHolder.totalRecord.setText("-");
			}
		} else if (position == 11) {

			// Single-level row using icon index 9 and key agu_agilid_numerica; besides the usual
			// single-level binding it also fills totalBox and totalRecord, both of which are set
			// GONE here.
			itemHolder.iconView
					.setBackgroundResource((Integer) icons.get(9));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("agu_agilid_numerica")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("agu_agilid_numerica"));
				exergameTotal = Integer.parseInt((String) scores
						.get("agu_agilid_numerica"));

				if (records.containsKey("agu_agilid_numerica")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("agu_agilid_numerica"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			// exergameTotal holds only the one count here, or 0 when the key is missing, and
			// totals is read under the full key rather than a shorter prefix.
			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("agu_agilid_numerica")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("agu_agilid_numerica"));
			} else {
				itemHolder.totalRecord.setText("-");
			}
		} else if (position == 12) {

			// Three-level game with icon index 10 and the agud_enc_numeros keys, bound like
			// position 1.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(10));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("agud_enc_numeros_facil")) {

				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("agud_enc_numeros_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("agud_enc_numeros_facil"));

				if (records.containsKey("agud_enc_numeros_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("agud_enc_numeros_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("agud_enc_numeros_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("agud_enc_numeros_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("agud_enc_numeros_medio"));

				if (records.containsKey("agud_enc_numeros_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("agud_enc_numeros_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("agud_enc_numeros_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("agud_enc_numeros_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("agud_enc_numeros_dificil"));

				if (records.containsKey("agud_enc_numeros_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("agud_enc_numeros_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("agud_enc_numeros")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("agud_enc_numeros"));
			} else {
				itemHolder.totalRecord.setText("-");
			}
		} else if (position == 13) {

			// Single-level game closing the second category, icon index 11, key
			// agud_cambiar_color.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(11));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("agud_cambiar_color")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("agud_cambiar_color"));
				exergameTotal = Integer.parseInt((String) scores
						.get("agud_cambiar_color"));

				if (records.containsKey("agud_cambiar_color")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("agud_cambiar_color"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}
		} else if (position == 14) {
			// Third header, reading titles and counts at index 2.
			itemHolder.titleView.setText((CharSequence) titles.get(2));
			int count = Integer.parseInt((String) counts.get(2));
			if (count >= 3) {
				itemHolder.subtitleView.setVisibility(View.GONE);
			} else {
				itemHolder.subtitleView.setVisibility(View.VISIBLE);
				AnimationHelper.appendAndSetText(3 - count,
						new StringBuilder().append(context.getString(R.string.games_left_prefix_0124)).append(" "),
						itemHolder.subtitleView);
			}
		} else if (position == 15) {

			// Three-level game opening the third category, icon index 12, analis_poculto keys with
			// the total record under analis_poculto.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(12));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("analis_poculto_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("analis_poculto_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("analis_poculto_facil"));

				if (records.containsKey("analis_poculto_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("analis_poculto_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("analis_poculto_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("analis_poculto_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("analis_poculto_medio"));

				if (records.containsKey("analis_poculto_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("analis_poculto_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("analis_poculto_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("analis_poculto_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("analis_poculto_dificil"));

				if (records.containsKey("analis_poculto_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("analis_poculto_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("analis_poculto")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("analis_poculto"));
			} else {
				itemHolder.totalRecord.setText("-");
			}

		} else if (position == 16) {

			// Three-level game with icon index 13 and the analis_csecreto keys, bound like
			// position 1.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(13));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("analis_csecreto_facil")) {

				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("analis_csecreto_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("analis_csecreto_facil"));

				if (records.containsKey("analis_csecreto_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("analis_csecreto_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("analis_csecreto_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("analis_csecreto_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("analis_csecreto_medio"));

				if (records.containsKey("analis_csecreto_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("analis_csecreto_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("analis_csecreto_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("analis_csecreto_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("analis_csecreto_dificil"));

				if (records.containsKey("analis_csecreto_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("analis_csecreto_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("analis_csecreto")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("analis_csecreto"));
			} else {
				itemHolder.totalRecord.setText("-");
			}

		} else if (position == 17) {

			// Three-level game with icon index 14 and the sudoku keys; totals is read under
			// sudoku.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(14));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("sudoku_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("sudoku_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("sudoku_facil"));

				if (records.containsKey("sudoku_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("sudoku_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("sudoku_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("sudoku_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("sudoku_medio"));

				if (records.containsKey("sudoku_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("sudoku_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("sudoku_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("sudoku_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("sudoku_dificil"));

				if (records.containsKey("sudoku_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("sudoku_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("sudoku")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("sudoku"));
			} else {
				itemHolder.totalRecord.setText("-");
			}

		} else if (position == 18) {

			// Three-level row with icon index 15 whose binding differs from the other three-level
			// rows: the tick or cross follows the easy key, a zero easy count shows "-" as the
			// easy record, and the medium record has no zero check.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(15));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			// With analis_puzzle_facil stored as "0" the row shows a tick, easy score 0 and easy
			// record "-"; with the key absent it shows a cross.
			if (scores.containsKey("analis_puzzle_facil")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore.setText((CharSequence) scores
						.get("analis_puzzle_facil"));
				exergameTotal = Integer.parseInt((String) scores
						.get("analis_puzzle_facil"));

				if (records.containsKey("analis_puzzle_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("analis_puzzle_facil"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("analis_puzzle_medio")) {

				// The medium level here only adds to the sum and sets its own texts; indicatorView
				// is left as the easy test set it.
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("analis_puzzle_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("analis_puzzle_medio"));

				if (records.containsKey("analis_puzzle_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("analis_puzzle_medio"));
				}

			} else {

				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("analis_puzzle_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("analis_puzzle_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("analis_puzzle_dificil"));

				if (records.containsKey("analis_puzzle_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("analis_puzzle_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("analis_puzzle")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("analis_puzzle"));
			} else {
				itemHolder.totalRecord.setText("-");
			}

		} else if (position == 19) {

			// Three-level game with icon index 16 and the analis_piramide keys, bound like
			// position 18: indicator from the easy key and the zero check on the easy record.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(16));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("analis_piramide_facil")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore.setText((CharSequence) scores
						.get("analis_piramide_facil"));
				exergameTotal = Integer.parseInt((String) scores
						.get("analis_piramide_facil"));

				if (records.containsKey("analis_piramide_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("analis_piramide_facil"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("analis_piramide_medio")) {

				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("analis_piramide_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("analis_piramide_medio"));

				if (records.containsKey("analis_piramide_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("analis_piramide_medio"));
				}

			} else {

				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("analis_piramide_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("analis_piramide_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("analis_piramide_dificil"));

				if (records.containsKey("analis_piramide_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("analis_piramide_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("analis_piramide")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("analis_piramide"));
			} else {
				itemHolder.totalRecord.setText("-");
			}

		} else if (position == 20) {

			// Single-level game closing the third category, icon index 17, key analis_triangulo.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(17));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("analis_triangulo")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("analis_triangulo"));
				exergameTotal = Integer.parseInt((String) scores
						.get("analis_triangulo"));

				if (records.containsKey("analis_triangulo")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("analis_triangulo"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}
		} else if (position == 21) {
			// Fourth header, reading titles and counts at index 3.
			itemHolder.titleView.setText((CharSequence) titles.get(3));
			int count = Integer.parseInt((String) counts.get(3));
			if (count >= 3) {
				itemHolder.subtitleView.setVisibility(View.GONE);
			} else {
				itemHolder.subtitleView.setVisibility(View.VISIBLE);
				AnimationHelper.appendAndSetText(3 - count,
						new StringBuilder().append(context.getString(R.string.games_left_prefix_0124)).append(" "),
						itemHolder.subtitleView);
			}
		} else if (position == 22) {

			// Single-level game opening the fourth category, icon index 18, key perc_parejas.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(18));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("perc_parejas")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore.setText((CharSequence) scores
						.get("perc_parejas"));
				exergameTotal = Integer.parseInt((String) scores
						.get("perc_parejas"));

				if (records.containsKey("perc_parejas")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("perc_parejas"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

		} else if (position == 23) {

			// Single-level game with icon index 19 and key perc_obsv_cuad.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(19));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("perc_obsv_cuad")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore.setText((CharSequence) scores
						.get("perc_obsv_cuad"));
				exergameTotal = Integer.parseInt((String) scores
						.get("perc_obsv_cuad"));

				if (records.containsKey("perc_obsv_cuad")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("perc_obsv_cuad"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

		} else if (position == 24) {

			// Three-level game with icon index 20 and the cuerdas keys, bound like position 1 with
			// the total record under cuerdas.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(20));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("cuerdas_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("cuerdas_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("cuerdas_facil"));

				if (records.containsKey("cuerdas_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("cuerdas_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("cuerdas_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox.setText((CharSequence) scores
						.get("cuerdas_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("cuerdas_medio"));

				if (records.containsKey("cuerdas_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("cuerdas_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("cuerdas_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("cuerdas_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("cuerdas_dificil"));

				if (records.containsKey("cuerdas_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("cuerdas_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("cuerdas")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("cuerdas"));
			} else {
				itemHolder.totalRecord.setText("-");
			}

		} else if (position == 25) {

			// Single-level game with icon index 21 and key perc_enc_num.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(21));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("perc_enc_num")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore.setText((CharSequence) scores
						.get("perc_enc_num"));
				exergameTotal = Integer.parseInt((String) scores
						.get("perc_enc_num"));

				if (records.containsKey("perc_enc_num")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("perc_enc_num"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

		} else if (position == 26) {

			// Single-level game with icon index 22 and key percep_cont_dibujos.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(22));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("percep_cont_dibujos")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("percep_cont_dibujos"));
				exergameTotal = Integer.parseInt((String) scores
						.get("percep_cont_dibujos"));

				if (records.containsKey("percep_cont_dibujos")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("percep_cont_dibujos"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

		} else if (position == 27) {

			// Single-level game closing the fourth category, icon index 23, key perc_dif_color.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(23));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("perc_dif_color")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore.setText((CharSequence) scores
						.get("perc_dif_color"));
				exergameTotal = Integer.parseInt((String) scores
						.get("perc_dif_color"));

				if (records.containsKey("perc_dif_color")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("perc_dif_color"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

		} else if (position == 28) {
			// Fifth and last header, reading index 4, so titles and counts need at least five
			// entries each.
			itemHolder.titleView.setText((CharSequence) titles.get(4));
			int count = Integer.parseInt((String) counts.get(4));
			if (count >= 3) {
				itemHolder.subtitleView.setVisibility(View.GONE);
			} else {
				itemHolder.subtitleView.setVisibility(View.VISIBLE);
				AnimationHelper.appendAndSetText(3 - count,
						new StringBuilder().append(context.getString(R.string.games_left_prefix_0124)).append(" "),
						itemHolder.subtitleView);
			}
		} else if (position == 29) {

			// Three-level game opening the last category, icon index 24, mem_imagenes keys with
			// the total record under mem_imagenes.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(24));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("mem_imagenes_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("mem_imagenes_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("mem_imagenes_facil"));

				if (records.containsKey("mem_imagenes_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("mem_imagenes_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("mem_imagenes_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox.setText((CharSequence) scores
						.get("mem_imagenes_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("mem_imagenes_medio"));

				if (records.containsKey("mem_imagenes_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("mem_imagenes_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("mem_imagenes_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("mem_imagenes_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("mem_imagenes_dificil"));

				if (records.containsKey("mem_imagenes_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("mem_imagenes_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("mem_imagenes")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("mem_imagenes"));
			} else {
				itemHolder.totalRecord.setText("-");
			}

		} else if (position == 30) {

			// Three-level game with icon index 25 and the mem_simon keys, bound like position 1.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(25));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("mem_simon_facil")) {

				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("mem_simon_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("mem_simon_facil"));

				if (records.containsKey("mem_simon_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("mem_simon_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("mem_simon_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("mem_simon_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("mem_simon_medio"));

				if (records.containsKey("mem_simon_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("mem_simon_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("mem_simon_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("mem_simon_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("mem_simon_dificil"));

				if (records.containsKey("mem_simon_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("mem_simon_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("mem_simon")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("mem_simon"));
			} else {
				itemHolder.totalRecord.setText("-");
			}
		} else if (position == 31) {

			// Three-level game with icon index 26 and the mem_parejas keys; the total record comes
			// from totals under mem_parejas.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(26));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_three_levels_00d5));
			itemHolder.easyLabel.setVisibility(View.VISIBLE);
			itemHolder.easyBox.setVisibility(View.VISIBLE);
			itemHolder.mediumBox.setVisibility(View.VISIBLE);
			itemHolder.hardBox.setVisibility(View.VISIBLE);
			itemHolder.mediumRecord.setVisibility(View.VISIBLE);
			itemHolder.hardRecord.setVisibility(View.VISIBLE);
			itemHolder.totalBox.setVisibility(View.VISIBLE);
			itemHolder.totalRecord.setVisibility(View.VISIBLE);
			itemHolder.totalLabel.setVisibility(View.VISIBLE);

			if (scores.containsKey("mem_parejas_facil")) {

				itemHolder.easyScore.setText((CharSequence) scores
						.get("mem_parejas_facil"));

				exergameTotal = Integer.parseInt((String) scores
						.get("mem_parejas_facil"));

				if (records.containsKey("mem_parejas_facil")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("mem_parejas_facil"));
				}
			} else {

				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

			if (scores.containsKey("mem_parejas_medio")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.mediumBox
						.setText((CharSequence) scores
								.get("mem_parejas_medio"));

				exergameTotal += Integer.parseInt((String) scores
						.get("mem_parejas_medio"));

				if (records.containsKey("mem_parejas_medio")) {

					itemHolder.mediumRecord
							.setText((CharSequence) records
									.get("mem_parejas_medio"));
				}

				if (exergameTotal == 0) {
					itemHolder.mediumRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.mediumBox.setText("0");
				itemHolder.mediumRecord.setText("-");
			}

			if (scores.containsKey("mem_parejas_dificil")) {

				itemHolder.hardBox
						.setText((CharSequence) scores
								.get("mem_parejas_dificil"));

				exergameTotal += Integer.parseInt((String) scores
						.get("mem_parejas_dificil"));

				if (records.containsKey("mem_parejas_dificil")) {

					itemHolder.hardRecord
							.setText((CharSequence) records
									.get("mem_parejas_dificil"));
				}
			} else {

				itemHolder.hardBox.setText("0");
				itemHolder.hardRecord.setText("-");
			}

			itemHolder.totalBox.setText(String
					.valueOf(exergameTotal));

			if (totals.containsKey("mem_parejas")) {
				itemHolder.totalRecord.setText((CharSequence) totals
						.get("mem_parejas"));
			} else {
				itemHolder.totalRecord.setText("-");
			}

		} else if (position == 32) {

			// Single-level game with icon index 27 and key mem_recuerda_cuadrados.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(27));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("mem_recuerda_cuadrados")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("mem_recuerda_cuadrados"));
				exergameTotal = Integer.parseInt((String) scores
						.get("mem_recuerda_cuadrados"));

				if (records.containsKey("mem_recuerda_cuadrados")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("mem_recuerda_cuadrados"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

		} else if (position == 33) {

			// Single-level game with icon index 28 and key mem_cuadr_nuevo.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(28));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("mem_cuadr_nuevo")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore.setText((CharSequence) scores
						.get("mem_cuadr_nuevo"));
				exergameTotal = Integer.parseInt((String) scores
						.get("mem_cuadr_nuevo"));

				if (records.containsKey("mem_cuadr_nuevo")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("mem_cuadr_nuevo"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

		} else if (position == 34) {

			// Last row of the list: single-level, icon index 29, key mem_encuentr_imagen, so icons
			// must hold at least 30 entries for this row to bind.
			itemHolder.iconView.setBackgroundResource((Integer) icons
					.get(29));
			itemHolder.modeView.setText(context
					.getString(R.string.mode_single_level_0274));
			itemHolder.easyLabel.setVisibility(View.GONE);
			itemHolder.easyBox.setVisibility(View.GONE);
			itemHolder.mediumBox.setVisibility(View.GONE);
			itemHolder.hardBox.setVisibility(View.GONE);
			itemHolder.mediumRecord.setVisibility(View.GONE);
			itemHolder.hardRecord.setVisibility(View.GONE);
			itemHolder.totalBox.setVisibility(View.GONE);
			itemHolder.totalRecord.setVisibility(View.GONE);
			itemHolder.totalLabel.setVisibility(View.GONE);

			if (scores.containsKey("mem_encuentr_imagen")) {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_tick_0077);
				itemHolder.easyScore
						.setText((CharSequence) scores
								.get("mem_encuentr_imagen"));
				exergameTotal = Integer.parseInt((String) scores
						.get("mem_encuentr_imagen"));

				if (records.containsKey("mem_encuentr_imagen")) {

					itemHolder.easyRecord
							.setText((CharSequence) records
									.get("mem_encuentr_imagen"));
				}

				if (exergameTotal == 0) {
					itemHolder.easyRecord.setText("-");
				}
			} else {

				itemHolder.indicatorView
						.setBackgroundResource(R.drawable.ic_cross_0168);
				itemHolder.easyScore.setText("0");
				itemHolder.easyRecord.setText("-");
			}

		}

		// Returns the new or recycled view holding this position's data; a position outside 0 to
		// 34 matches no branch and comes back with whatever its view held before.
		return convertView;
	}
}
