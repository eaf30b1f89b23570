/*
 * Runs a two-player memory game in which players flip cards to find 15 matching image pairs and
 * each side reports its progress to the other through a host listener. The side created with
 * generaCartas true picks 15 images from the "animales" assets. It puts each in twice, shuffles
 * the 30 cards, encodes their order as a key and sends it with a "PC" prefix. The other side
 * decodes that key, either in onCreateView or in mensajeRecibido, so both boards have the same
 * layout. posImagenes builds the card grid, and click handlers call comprobarCartas. A local match
 * adds to the local score and sends "acierto", or "heGanado" on the last pair; incoming messages
 * add to the opponent's score. newInstance and setListener fill static fields, so both must be
 * called before onCreateView runs.
 */
package evdavik.brain.training.multijugador;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import complementos.AnimationFactory;

import evdavik.brain.training.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MemParejasMultiplayer extends Fragment {
	/**
	 * This and the other static fields are filled by newInstance, so every instance shares the
	 * values from the last call.
	 */
	private static Context ctx;
	private Typeface face, face2;
	private ViewGroup root;
	private Animation animResultadoGanador;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private static boolean generaCartas;
	/**
	 * Encoded deck order received from the other player, with a leading "PC" marker; only read
	 * when generaCartas is false.
	 */
	private static String textoKHayKEnviar;
	// Imagenes
	private ArrayList<String> imagenesElegidas;
	/**
	 * Cards in creation order, so a card's tag, its position here and its position in
	 * imagenesElegidas are the same index.
	 */
	private ArrayList<ViewAnimator> cartasPanel;
	// Jugadores
	private static String jugLocal, jugVisitante;
	private TextView txtJug1, ptsJug1, txtJug2, ptsJug2;
	/**
	 * Jug1 is always the local player and Jug2 the opponent; each counts up to 15, and finalizar
	 * checks for exactly 15.
	 */
	private int ptsGanadosJug1, ptsGanadosJug2;
	private boolean finalizado;
	private RelativeLayout rlPanelDeJuego;
	// Tipo Juego
	private String iniciales_juego = "MP";
	/**
	 * Index of the first card flipped in the current turn; used by comprobarCartas when the second
	 * card is clicked.
	 */
	private int idPrimeraCarta;
	// Controla que el mensaje de victoria sea enviado de un jugador
	private boolean heGanado = false;
	// Controles de Dimensiones de la pantalla
	private static int PixelsWidth, PixelsHeight;
	private static double _inches;
	// Cartas
	private int parejasTot = 15;
	/**
	 * Counts clicks in the current turn; clicks beyond the second are ignored until
	 * comprobarCartas resets it to 0.
	 */
	private int numCartasSelec = 0;
	private TextView txtGanador;
	/**
	 * Set through setListener; onCreateView calls it, so it must be assigned before the view is
	 * created.
	 */
	static Listener mListener;

	public MemParejasMultiplayer() {

	}

	/**
	 * Returns a new fragment but stores every argument in static fields rather than in that
	 * fragment's arguments.
	 */
	public Fragment newInstance(Context BJR_c, int BJR_PixelsWidth, int BJR_PixelsHeight, double BJR_inches,
							 String BJR_jugLocal, String BJR_jugVisitante, boolean BJR_generaCartas, String BJR_textoKHayKEnviar) {
		MemParejasMultiplayer fragment = new MemParejasMultiplayer();
		ctx = BJR_c;

		PixelsWidth = BJR_PixelsWidth;
		PixelsHeight = BJR_PixelsHeight;
		_inches = BJR_inches;

		jugLocal = BJR_jugLocal;
		jugVisitante = BJR_jugVisitante;

		generaCartas = BJR_generaCartas;
		textoKHayKEnviar = BJR_textoKHayKEnviar;

		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(R.layout.multip_calcu_pares_matematic, null);

		PreferenceManager.getDefaultSharedPreferences(getActivity());

		// Caracteristicas del juego
		try {
			// If a font cannot be loaded, the exception is swallowed and the face stays null.
			face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
			face2 = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);
		} catch (Exception e) {
		}

		// Animacion
		animResultadoGanador = AnimationUtils.loadAnimation(ctx, R.anim.zoom_tiempo_terminado);

		rlPanelDeJuego = (RelativeLayout) root.findViewById(R.id.rlPanelDeJuego);

		// Jugadores
		txtJug1 = (TextView) root.findViewById(R.id.txtJug1);
		txtJug1.setTypeface(face2);
		txtJug1.setPaintFlags(txtJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		ptsJug1 = (TextView) root.findViewById(R.id.ptsJug1);
		ptsJug1.setTypeface(face);
		ptsJug1.setPaintFlags(ptsJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		txtJug2 = (TextView) root.findViewById(R.id.txtJug2);
		txtJug2.setTypeface(face2);
		txtJug2.setPaintFlags(txtJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		ptsJug2 = (TextView) root.findViewById(R.id.ptsJug2);
		ptsJug2.setTypeface(face);
		ptsJug2.setPaintFlags(ptsJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		ptsJug1.setText(String.valueOf(ptsGanadosJug1) + "/15");
		ptsJug2.setText(String.valueOf(ptsGanadosJug2) + "/15");

		ptsGanadosJug1 = 0;
		ptsGanadosJug2 = 0;

		txtJug1.setText(jugLocal);
		txtJug2.setText(jugVisitante);

		// Ganador
		txtGanador = (TextView) root.findViewById(R.id.txtGanador);
		txtGanador.setTypeface(face);
		txtGanador.setPaintFlags(txtGanador.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		// Resize Objects
		resizeObjects();

		// One side generates and sends the deck; the other rebuilds the same deck from the key it
		// was given.
		if(generaCartas) {
			ObtenerCartas();
		} else {
			if(!textoKHayKEnviar.equals("")) {
				// Quitar texto indicador
				textoKHayKEnviar = textoKHayKEnviar.replace("PC","");

				// Generar parejas de imagenes
				imagenesElegidas = new ArrayList<>();

				// Recorrer Key - Generar lista de imagenes
				String itemText;
				// Each digit 1–9 stands for imgN.png, and an 's' also consumes the next character,
				// so "s3" maps to img12.png. For example, "4s12" decodes to img4.png, img10.png,
				// img2.png. Tokens outside the table are added unchanged.
				for(int i = 0; i < textoKHayKEnviar.length(); i++) {
					itemText = String.valueOf(textoKHayKEnviar.charAt(i));
					if(itemText.equals("s")) {
						itemText = "s" + String.valueOf(textoKHayKEnviar.charAt(++i));
					}

					if(itemText.equals("1")) {
						itemText = "img1.png";
					} else if(itemText.equals("2")) {
						itemText = "img2.png";
					} else if(itemText.equals("3")) {
						itemText = "img3.png";
					} else if(itemText.equals("4")) {
						itemText = "img4.png";
					} else if(itemText.equals("5")) {
						itemText = "img5.png";
					} else if(itemText.equals("6")) {
						itemText = "img6.png";
					} else if(itemText.equals("7")) {
						itemText = "img7.png";
					} else if(itemText.equals("8")) {
						itemText = "img8.png";
					} else if(itemText.equals("9")) {
						itemText = "img9.png";
					} else if(itemText.equals("s1")) {
						itemText = "img10.png";
					} else if(itemText.equals("s2")) {
						itemText = "img11.png";
					} else if(itemText.equals("s3")) {
						itemText = "img12.png";
					} else if(itemText.equals("s4")) {
						itemText = "img13.png";
					} else if(itemText.equals("s5")) {
						itemText = "img14.png";
					} else if(itemText.equals("s6")) {
						itemText = "img15.png";
					} else if(itemText.equals("s7")) {
						itemText = "img16.png";
					}

					imagenesElegidas.add(itemText);
				}
				posImagenes();
			}
		}

		// control de comunicacion
		mListener.MemParejasCargado(this);

		return root;
	}

	/**
	 * Picks 15 distinct asset names and adds each twice to get 30 cards, then shuffles them. The
	 * folder must list at least 15 files, because readImages returns null if listing fails.
	 */
	void ObtenerCartas() {
		// mezclar cartas
		String[] items = readImages(ctx, "animales");

		imagenesElegidas= new ArrayList<>();
		List<String> listaCartas = new ArrayList<>(Arrays.asList(items));
		Collections.shuffle(listaCartas);
		for (int i = 0; i < 15; i++) {
			imagenesElegidas.add(listaCartas.get(i));
			imagenesElegidas.add(listaCartas.get(i));
		}
		Collections.shuffle(imagenesElegidas);

		// Enviar instrucción de juego
		String textoKHayKEnviar = "";
		// Inverse of the decoding in onCreateView: img1–img9 become their digit and img10–img16
		// become s1–s7. For example, [img3.png, img11.png] gives "3s2". Names outside this table
		// add nothing to the key.
		for(String item : imagenesElegidas) {
			if(item.equals("img1.png")) {
				textoKHayKEnviar+="1";
			} else if(item.equals("img2.png")) {
				textoKHayKEnviar+="2";
			} else if(item.equals("img3.png")) {
				textoKHayKEnviar+="3";
			} else if(item.equals("img4.png")) {
				textoKHayKEnviar+="4";
			} else if(item.equals("img5.png")) {
				textoKHayKEnviar+="5";
			} else if(item.equals("img6.png")) {
				textoKHayKEnviar+="6";
			} else if(item.equals("img7.png")) {
				textoKHayKEnviar+="7";
			} else if(item.equals("img8.png")) {
				textoKHayKEnviar+="8";
			} else if(item.equals("img9.png")) {
				textoKHayKEnviar+="9";
			} else if(item.equals("img10.png")) {
				textoKHayKEnviar+="s1";
			} else if(item.equals("img11.png")) {
				textoKHayKEnviar+="s2";
			} else if(item.equals("img12.png")) {
				textoKHayKEnviar+="s3";
			} else if(item.equals("img13.png")) {
				textoKHayKEnviar+="s4";
			} else if(item.equals("img14.png")) {
				textoKHayKEnviar+="s5";
			} else if(item.equals("img15.png")) {
				textoKHayKEnviar+="s6";
			} else if(item.equals("img16.png")) {
				textoKHayKEnviar+="s7";
			}
		}

		// The key is sent before this side lays out its own board; enviarMensaje adds the "MP"
		// prefix in front of "PC".
		enviarMensaje("PC" + textoKHayKEnviar);

		posImagenes();
	}

	private void posImagenes() {
		// Generar filas
		cartasPanel = new ArrayList<>();
		RelativeLayout.LayoutParams layoutParams;
		int tamF;

		// Card size in pixels: a 720-wide, 1280-high screen gives 720 / 6 = 120. A 480-wide,
		// 700-high screen gives (int)(480 / 6.5) = 73.
		if(PixelsHeight < 800) {
			tamF = (int)(PixelsWidth / 6.5);
		} else {
			tamF = PixelsWidth / 6;
		}
		// cartas en panel
		int f = parejasTot * 2;
		// Generar filas
		int indice = -1;
		// 30 / 5 = 6 rows of 5 cards; indice runs 0..29 row by row, matching the order in
		// imagenesElegidas.
		for(int i = 0; i < f / 5; i++) { // filas
			layoutParams = new RelativeLayout.LayoutParams(tamF, tamF);
			for(int p = 0; p < 5; p++) { // columnas
				indice++;
				final ImageView frente = new ImageView(ctx); // imagen cara 2
				final ImageView atras = new ImageView(ctx);
				final ViewAnimator carta = new ViewAnimator(ctx);

				atras.setImageResource(R.drawable.carta_atras);
				// The id joins the row number and the column number, so row 2, column 3 gets 23.
				carta.setId(Integer.valueOf(String.valueOf(i + 1) + String.valueOf(p + 1)));
				carta.addView(atras);

				// If decoding fails, the front image is left without a bitmap and the card shows
				// blank when flipped.
				Bitmap bitmap = null;
				try {
					bitmap = readAssetsBitmap("animales/" + imagenesElegidas.get(indice));
				} catch (IOException e) {
					e.printStackTrace();
				}

				frente.setImageBitmap(bitmap);
				carta.addView(frente);

				// Seteo Tag para poder comparar
				carta.setTag(String.valueOf(indice));

				int margen = tamF / 8;
				// Each card is offset by (tamF + tamF/8) per column and per row; with tamF 120,
				// column 2 starts at 2 * 135 = 270.
				layoutParams.setMargins((p * tamF) + (p * margen), (i * tamF) + (margen * i), 0, 0);
				carta.setLayoutParams(layoutParams);
				carta.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The first click flips the card and disables it so it cannot also be the
						// second card. The second click flips and compares. Further clicks only
						// increase the counter until it is reset.
						if(!finalizado) {
							numCartasSelec++;
							if (numCartasSelec < 3) {
								AnimationFactory.flipTransition(carta, AnimationFactory.FlipDirection.LEFT_RIGHT);
								// Segunda carta - comprobar
								if (numCartasSelec == 2) {
									int idSegundaCarta = Integer.parseInt(carta.getTag().toString());
									comprobarCartas(idSegundaCarta);
								} else {
									idPrimeraCarta = Integer.parseInt(carta.getTag().toString());
									carta.setClickable(false);
								}
							}
						}
					}
				});
				cartasPanel.add(carta);
				rlPanelDeJuego.addView(carta);
				// Each card needs its own params object, because sharing one would give every card
				// the last card's margins.
				layoutParams = new RelativeLayout.LayoutParams(tamF, tamF); // default
			}
		}
	}

	/**
	 * A match leaves both cards face up and unclickable for good. A mismatch flips them back after
	 * 800 ms and re-enables them at 1500 ms. Because numCartasSelec stays at 2 until then, clicks
	 * during that time are ignored.
	 */
	private void comprobarCartas(int idSegundaCarta) {
		// Seteo imagenes de carta
		final ViewAnimator carta1 = cartasPanel.get(idPrimeraCarta);
		final ViewAnimator carta2 = cartasPanel.get(idSegundaCarta);

		String imgCarta1 = imagenesElegidas.get(idPrimeraCarta);
		String imgCarta2 = imagenesElegidas.get(idSegundaCarta);
		carta1.setClickable(false);
		carta2.setClickable(false);

		// Comprobar
		if(imgCarta1.equals(imgCarta2)) {
			// audio
			MediaPlayer mp = MediaPlayer.create(ctx, R.raw.correct);
			if(mp != null) {
				mp.start();
				// The player releases itself when playback ends, so each match creates and frees
				// its own instance.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
					}
				});
			}
			// pareja encontrada - sumar punto
			ptsGanadosJug1++;
			ptsJug1.setText(String.valueOf(ptsGanadosJug1) + "/15");
			idPrimeraCarta = 0;

			parejasTot--;
			numCartasSelec = 0;

			// heGanado is set before sending, so a later "heGanado" arriving in mensajeRecibido
			// does not run finalizar a second time.
			if(parejasTot == 0) {
				heGanado = true;
				enviarMensaje("heGanado");
				finalizar();
			} else {
				enviarMensaje("acierto");
			}
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					AnimationFactory.flipTransition(carta1, AnimationFactory.FlipDirection.LEFT_RIGHT);
					AnimationFactory.flipTransition(carta2, AnimationFactory.FlipDirection.LEFT_RIGHT);
					idPrimeraCarta = 0;
				}
			}, 800);
			new android.os.Handler().postDelayed(
					new Runnable() {
						public void run() {
							carta1.setClickable(true);
							carta2.setClickable(true);
							numCartasSelec = 0;
						}
					},
					1500);
		}
	}

	/**
	 * Returns the file names in the asset folder, or null if listing throws.
	 */
	String[] readImages(Context context, String imagesFolder) {
		String[] items = null;
		try {
			AssetManager assetManager = context.getResources().getAssets();

			items = assetManager.list(imagesFolder);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return items;
	}

	/**
	 * A null decode result is turned into an IOException, and the stream is closed in finally
	 * whether decoding succeeds or fails.
	 */
	public Bitmap readAssetsBitmap(String filePath) throws IOException {
		InputStream inputStream = null;

		try {

			final BitmapFactory.Options bitMapOptions = new BitmapFactory.Options();
			bitMapOptions.inPurgeable = true;
			inputStream = ctx.getAssets().open(filePath);
			final Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, bitMapOptions);

			if (bitmap == null) {
				throw new IOException("File cannot be opened: It's value is null");
			}

			return bitmap;
		} catch (IOException e) {
			throw new IOException("File cannot be opened: " + e.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The result text depends on which score reached 15; if neither did, the text is left
	 * unchanged. After 2 s the host is told the winner's name, which is jugLocal only when the
	 * local score is 15.
	 */
	private void finalizar() {
		finalizado = true;
		if(ptsGanadosJug1 == 15) {
			txtGanador.setText(ctx.getString(R.string.ganaste));
			txtGanador.setTextColor(Color.parseColor("#00d500"));
		} else if(ptsGanadosJug2 == 15) {
			txtGanador.setText(ctx.getString(R.string.perdiste));
			txtGanador.setTextColor(Color.parseColor("#ec0000"));
		}

		txtGanador.setVisibility(View.VISIBLE);

		txtGanador.startAnimation(animResultadoGanador);

		// Volver a otras pantallas - listener
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String ganador = (ptsGanadosJug1 == 15 ? jugLocal : jugVisitante);
				mListener.juegoFinalizado(ganador);
			}
		}, 2000);

	}

	private void resizeObjects() {

		// LARGO PIXELES
		LinearLayout llNombres = (LinearLayout) root.findViewById(R.id.llNombres);
		ViewGroup.LayoutParams params = llNombres.getLayoutParams();
		double layoutWidth = PixelsWidth;
		// The names row takes 95% of the screen width, for example 720 * 0.95 = 684 px.
		layoutWidth *= 0.95;
		params.width = (int) layoutWidth;

		// LATERALES - PROPORCIONALMENTE
		int leftmargin = 0;
		int topmargin = dpToPx(8);
		int rightmargin = 0;
		int bottommarginNombres = dpToPx(5);
		int bottommargin = 0;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llNombres.getLayoutParams();
		layoutParams.setMargins(leftmargin, topmargin, rightmargin, bottommarginNombres);
		llNombres.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
		topmargin = dpToPx(15);
		rightmargin = 0;
		bottommargin = 0;
		layoutParams.setMargins(leftmargin, topmargin, rightmargin, bottommargin);
		rlPanelDeJuego.setLayoutParams(layoutParams);

		// Sombra texto
		double size = txtGanador.getTextSize();
		// The shadow radius is 5% of the text size in pixels and is also used as the x and y
		// offset; for 40 px text that is 2.
		int shadowRadius = (int) (size * 0.05);

		// Ajustar tamano de fuente a tablets
		if(_inches > 6.5) {
			ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
			ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);

			txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
			txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);

			txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		} else {
			if(PixelsHeight < 900) {
				ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);

				txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);

				txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

				// Teniendo en cuenta la sombra nueva
				size = txtGanador.getTextSize();
				shadowRadius = (int) (size * 0.08);
			}
		}

		txtGanador.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
	}

	private void enviarMensaje(String mensaje) {
		// Every outgoing message starts with the "MP" game prefix.
		mensaje = iniciales_juego + mensaje;
		mListener.enviarMensaje(mensaje);
	}

	// Comunica ambas activities con este fragment
	public interface Listener {
		public void juegoFinalizado(String jugGanador);
		public void enviarMensaje(String mensaje);
		public void MemParejasCargado(MemParejasMultiplayer app);
	}

	public void mensajeRecibido(String mensaje) {
		// The message needs at least two characters, because both are read before any comparison.
		String inicialesMsj = String.valueOf(mensaje.charAt(0)) + String.valueOf(mensaje.charAt(1));

		// "acierto" gives the opponent a point. "heGanado" gives the final point and ends the game
		// unless the local player already won. A message starting with "PC" rebuilds the deck the
		// same way onCreateView does.
		if(mensaje.equals("acierto")) { // acierto
			// Sumar punto del oponente
			ptsGanadosJug2++;
			ptsJug2.setText(String.valueOf(ptsGanadosJug2) + "/15");
		} else if(mensaje.equals("heGanado")) { // Ha ganado otro jugador
			if(!heGanado) { // control para que envie el mensaje el ganador - 1vez
				// Sumar punto del oponente
				ptsGanadosJug2++;
				ptsJug2.setText(String.valueOf(ptsGanadosJug2) + "/15");
				finalizar();
			}
		} else if(inicialesMsj.equals("PC")) {
			String textoKHayKEnviar = mensaje.replace("PC",""); // elimina indicador clave juego
			// Generar parejas de imagenes
			imagenesElegidas = new ArrayList<>();

			// Recorrer Key - Generar lista de imagenes
			String itemText;
			for(int i = 0; i < textoKHayKEnviar.length(); i++) {
				itemText = String.valueOf(textoKHayKEnviar.charAt(i));
				if(itemText.equals("s")) {
					itemText = "s" + String.valueOf(textoKHayKEnviar.charAt(++i));
				}


				if(itemText.equals("1")) {
					itemText = "img1.png";
				} else if(itemText.equals("2")) {
					itemText = "img2.png";
				} else if(itemText.equals("3")) {
					itemText = "img3.png";
				} else if(itemText.equals("4")) {
					itemText = "img4.png";
				} else if(itemText.equals("5")) {
					itemText = "img5.png";
				} else if(itemText.equals("6")) {
					itemText = "img6.png";
				} else if(itemText.equals("7")) {
					itemText = "img7.png";
				} else if(itemText.equals("8")) {
					itemText = "img8.png";
				} else if(itemText.equals("9")) {
					itemText = "img9.png";
				} else if(itemText.equals("s1")) {
					itemText = "img10.png";
				} else if(itemText.equals("s2")) {
					itemText = "img11.png";
				} else if(itemText.equals("s3")) {
					itemText = "img12.png";
				} else if(itemText.equals("s4")) {
					itemText = "img13.png";
				} else if(itemText.equals("s5")) {
					itemText = "img14.png";
				} else if(itemText.equals("s6")) {
					itemText = "img15.png";
				} else if(itemText.equals("s7")) {
					itemText = "img16.png";
				}

				imagenesElegidas.add(itemText);
			}
			posImagenes();
		}
	}

	public static void setListener(Listener listener) {
		mListener = listener;
	}

	// Cambiar de dp a px
	private int dpToPx(int dpValue) {
		// Scales by the display density. For example, density 2 turns 8 dp into 16 px.
		int px = Math.round(dpValue * ctx.getResources().getDisplayMetrics().density);

		return px;
	}
}
