package evdavik.brain.training;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import complementos.CrearBaseDeDatos;
import complementos.Juego;
import complementos.JuegosJugados;
import complementos.Jugador;
import complementos.Premium;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * Game screen that briefly shows a number of identical images, then asks which of four numbers is
 * their count. A correct pick adds 250 points and raises the level; a wrong one costs a life and
 * up to 150 points, and the game ends with no lives left.
 */
public class PercepContarDibujosActivity extends BaseGameActivity implements
		ServiceConnection {

	/**
	 * Animates a ProgressBar between two progress values by setting its progress on every frame.
	 */
	public class ProgressBarAnimation extends Animation {
		private ProgressBar progressBar;
		private float from;
		private float to;

		public ProgressBarAnimation(ProgressBar progressBar, float from,
				float to) {
			super();
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear interpolation, cast to int: from 1000 to 200 at interpolatedTime 0.5 gives
			// 600.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}
	}

	private Button btnJugar, btnPause, btnContinuarJugando;
	private RelativeLayout rlPause, rlPanelDeJuego, rlprimerpunt,
			rlJuegoFinalizado, rlBarraTiempo;
	private ScrollView scrollComoJugar;
	private TextView tvPunt, txtPuntos, txtCom_jugar,velresp, txtVelresp, precision,
			txtPrecision, correcto, txtCorrecto, nota,
			txtNota, maxPunt, txtMaxPunt;
	private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
	private Animation animIn, animVibrar, animAciertos;
	private InterstitialAd interstitial;
	private LinearLayout llVidas;
	private ImageView imgVida1, imgVida2, imgVida3;
	private AdView adView;
	private CountDownTimer timer;
	private SharedPreferences prefs;
	private DisplayMetrics metrics;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private Typeface face, face2;
	private long timeRemaining;
	private boolean Sonido, Vibracion, respPulsada, finalizado;
	private int PixelsWidth, PixelsHeight, contFallos = 0, contCorrectas = 0, nivel,
			vidas, contPuntos = 0, numDeImag, maxObservados;
	private boolean pausado = false; // Variable de control para la pausa
	private double inches;
	private ArrayList<TextView> listaBotonesResp;
	private List<String> listaPosicionImag;
	private ArrayList<ImageView> imagenesMostradas;
	private String nom_juego = "percep_cont_dibujos";

	private boolean puntuacionSubida = false;
	private MusicService mServ;
	private boolean mIsBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_percep_contar_dibujos);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When the player has not chosen Google Play sign-in, the helper gets zero automatic
		// attempts and does not sign in on its own.
		if (!prefs.getBoolean("Google_play", false)) {
			getGameHelper().setMaxAutoSignInAttempts(0);
		}
		// Obtener si esta activa la vibración y el sonido
		Vibracion = prefs.getBoolean("Vibracion", true);
		Sonido = prefs.getBoolean("Sonido", true);

		// CONFIGURAR E INCORPORAR FUENTES A TEXTVIEWS
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		// Cargar animaciones
		animIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);
		animVibrar = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_vibrar_cuadrado);
		animAciertos = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_aciertos);

		// Scroll que contiene la descripción del juego
		// que se muestra al entrar al juego y cuando finaliza
		scrollComoJugar = (ScrollView) findViewById(R.id.scrollComoJugar);
		// TextView que contiene el enunciado "Como jugar" en el scroll
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setTypeface(face);
		// Botón "Jugar" que hay en el HUD del scroll
		btnJugar = (Button) findViewById(R.id.btnJugar);
		btnJugar.setTypeface(face);

		// Width, height, inches and metrics must be set before resizeObjects and CreatePanel run,
		// since both size views from them.
		PixelsWidth = getPixelsWidth(); // Variable que almacena el numero de
										// pixeles de ancho del dispositivo
		PixelsHeight = getPixelsHeight(); // Variable que almacena el numero de
											// pixeles de altura del dispositivo
		inches = getScreenInches(); // Variable que almacena las pulgadas de
									// diagonal que mide el dispositivo
		metrics = getResources().getDisplayMetrics();

		// TextView que muestra los puntos que rebaja o aumenta al acertar la
		// respuestas
		tvPunt = (TextView) findViewById(R.id.tvPunt);
		// Asignar margen superior a los puntos, para darle más estilo
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPunt
				.getLayoutParams();
		// Pushes the points text a quarter of the screen down; a 1920 px tall screen gives 480 px.
		lp.setMargins(0, (PixelsHeight / 4), 0, 0);
		tvPunt.setLayoutParams(lp);

		// Variable que almacena la PANTALLA PAUSA
		rlPause = (RelativeLayout) findViewById(R.id.rlPause);
		// Contenedor que almacenara el panel de juego con las imagenes y
		// Respuesta
		rlPanelDeJuego = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
		rlBarraTiempo = (RelativeLayout) findViewById(R.id.rlBarraTiempo);
		// Obtener la densidad de pixeles por pulgada del dispositivo
		final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

		// Boton que inicia el juego o pausa el que esta de fondo visible en el
		// juego
		btnPause = (Button) findViewById(R.id.btnPause);
		// Botón "Continuar jugando" que sale despues de la pantalla de pausa
		btnContinuarJugando = (Button) findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);
		// Variables que almacenan los corazones de las vidas
		llVidas = (LinearLayout) findViewById(R.id.llVidas);
		imgVida1 = (ImageView) findViewById(R.id.imgVida1);
		imgVida2 = (ImageView) findViewById(R.id.imgVida2);
		imgVida3 = (ImageView) findViewById(R.id.imgVida3);

		/*
		 * ---------------------------------------------------------------
		 * DEFINIR VARIABLES DE LA PUNTUACION TOTAL CUANDO TERMINA EL JUEGO
		 */
		// Contenedor
		rlJuegoFinalizado = (RelativeLayout) findViewById(R.id.rlJuegoFinalizado);

		// TextView que muestra los puntos totales obtenidos
		rlprimerpunt = (RelativeLayout) findViewById(R.id.rlprimerpunt);
		txtPuntos = (TextView) findViewById(R.id.txtPuntos);
		txtPuntos.setTypeface(face);
		// scale is one dp in pixels, used here as the shadow radius and both offsets.
		txtPuntos.setShadowLayer(scale, scale, scale, Color.BLACK); // Añadir
																	// sombra
																	// al texto
		// TextView que muestra la velocidad de respuesta
		velresp = (TextView) findViewById(R.id.velresp);
		velresp.setTypeface(face);
		txtVelresp = (TextView) findViewById(R.id.txtVelresp);
		txtVelresp.setTypeface(face);
		// TextView que muestra la precision
		precision = (TextView) findViewById(R.id.precision);
		precision.setTypeface(face);
		txtPrecision = (TextView) findViewById(R.id.txtPrecision);
		txtPrecision.setTypeface(face);
		// TextView que muestra las respustas correctas
		correcto = (TextView) findViewById(R.id.correcto);
		correcto.setTypeface(face);
		txtCorrecto = (TextView) findViewById(R.id.txtCorrecto);
		txtCorrecto.setTypeface(face);
		// TextView que muestra la nota
		nota = (TextView) findViewById(R.id.nota);
		nota.setTypeface(face);
		txtNota = (TextView) findViewById(R.id.txtNota);
		txtNota.setTypeface(face);
		// TextView que muestra la puntuación máxima
		maxPunt = (TextView) findViewById(R.id.maxPunt);
		maxPunt.setTypeface(face);
		txtMaxPunt = (TextView) findViewById(R.id.txtMaxPunt);
		txtMaxPunt.setTypeface(face);
		// Barras de progreso de las puntuaciones finales
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);

		// Llamada al metodo que aplica el diseño responsive para los distintos
		// tipos de dispositivos
		resizeObjects();
		// Llamada al metodo que carga el sonido del juego
		cargarMusica();

		// Instanciar el banner para mostrar anuncios
		adView = (AdView) findViewById(R.id.ad_view);
		/*
		 * Comprobar si el usuario es premium o no, en caso de no serlo se
		 * mostraran anuncios y pantallas entre partidas
		 */
		if (!Premium.getPremium()) {
			// Ad failures are ignored, so the screen still opens without a banner.
			try {
				cargarAnuncio(); // Cargar Anuncio
			} catch (Exception e) {

			}
			/*
			 * Comprobar si el numero de partidas entre pantallas completas debe
			 * mostrarse una pantalla completa entre partidas
			 */
			if (JuegosJugados.getVariable() == 2) {
				// The interstitial is only loaded when the counter is 2, so it is ready to show at
				// the end of the coming game.
				try {
					AnuncioPantallaCompleta(); // Anuncio Pantalla Completa
				} catch (Exception e) {

				}
			}
		}

	}

	private void cargarAnuncio() {
		AdRequest adRequest;
		// Instanciar el banner para mostrar anuncios
		adView = (AdView) findViewById(R.id.ad_view);

		// Any value other than "si", a missing preference included, sends "npa" = "1", which asks
		// AdMob for non-personalized ads.
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		// Cargar el anuncio en el contenedor que lo pueda mostrar
		adView.loadAd(adRequest);
	}

	private void AnuncioPantallaCompleta() {
		AdRequest adRequest;
		// Instanciar y crear un nuevo anuncio
		interstitial = new InterstitialAd(PercepContarDibujosActivity.this);
		interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
		// Cargar anuncio, configuramos el tipo de anuncios dependiendo de si el
		// usuario tiene el formulario de protección de datos con la opción
		// permitir anuncios personalizados
		if (prefs.getString("personalizedAds", "").toString().equals("si")) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		// Cargar anuncio
		interstitial.loadAd(adRequest);
	}

	private void mostrarAnuncioInterstitial() {
		try {
			// interstitial is only created when the counter was 2. Any exception here, including
			// it never having been created, is ignored so the game flow goes on.
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {

		}
	}

	// Cargar la música del juego si no está desactivado en opciones
	private void cargarMusica() {
		// Cargar la musica si el parametro Cancion de Preferencias es True
		if (prefs.getBoolean("Cancion", true) == true) {
			// The service is both started and bound; the binding is what gives mServ, through
			// onServiceConnected, for pausing and resuming the music.
			startService(new Intent(PercepContarDibujosActivity.this,
					MusicService.class));
			doBindService();
		}
	}

	/*
	 * --------------------------------------------------------------------------
	 * ----------------------------- ------------------- INICIAR EL JUEGO
	 * ------------------
	 */
	public void startGame(View v) {
		// Comprobar si ya se ha terminado una partida anterior
		if (finalizado) {
			// Comprobar si el usuario es premium
			if (Premium.getPremium() == false) {
				// Comprobar si el numero de juegos jugados es 2 para cargar un
				// anuncio de pantalla completa
				if (JuegosJugados.getVariable() == 2) {
					// Only after a finished game; the first start on this screen relies on the ad
					// loaded in onCreate.
					AnuncioPantallaCompleta(); // Cargar anuncio
				}
			}
		}

		/*
		 * Habilitar botón que muestra la pantalla de pause una vez comienza
		 * el juego y se muestra el mismo
		 */
		btnPause.setClickable(true);
		// finalizado false marks a game in progress; onPause uses it to decide whether to set
		// pausado.
		finalizado = false;
		// Borrar paneles y animaciones anteriores
		rlPanelDeJuego.removeAllViews();
		rlJuegoFinalizado.clearAnimation();
		scrollComoJugar.clearAnimation();

		// Ocultar textViews y Scroll
		rlJuegoFinalizado.setVisibility(View.GONE);
		scrollComoJugar.setVisibility(View.GONE);
		rlPanelDeJuego.setVisibility(View.VISIBLE);
		rlBarraTiempo.setVisibility(View.VISIBLE);
		// Clears the time left from an earlier game, so a pause before the first tick does not
		// resume with old time.
		timeRemaining = 0;

		// Variable que inicializa el nivel del juego a 1
        nivel = 1;
		// Variable que indica el numero de vidas que tiene el usuario al
		// empezar el juego
		vidas = 3;
		// Every per-game counter restarts here.
		maxObservados = 0;
		contCorrectas = 0;
		contFallos = 0;
		contPuntos = 0;

		// Hacer visible las vidas del jugador
		llVidas.setVisibility(View.VISIBLE);
		// Cargar corazon rojo
		imgVida1.setImageResource(R.drawable.corazon);
		imgVida2.setImageResource(R.drawable.corazon);
		imgVida3.setImageResource(R.drawable.corazon);

		// Ocultar textViews y Scroll
		txtCom_jugar = (TextView) findViewById(R.id.txtCom_jugar);
		txtCom_jugar.setVisibility(View.GONE);
		RelativeLayout rlComoJugar = (RelativeLayout) findViewById(R.id.rlComoJugar);
		rlComoJugar.setVisibility(View.GONE);
		// Hacer visible el banner publicitario
		adView.setVisibility(View.VISIBLE);

		// Llamada al metodo que crea el panel de juego
		CreatePanel();

		// Llamada al metodo que ejecuta un tiempo para controlar el tiempo de
		// mostrar la imagen
		createCountDownTimer(-1);
	}

	// Crear panel de juego
	private void CreatePanel() {
		// Llamada a metodo que calcula la posicion de las imagenes y la rellena
		// en un array
		crearListaPosImag();

		// Crear un ArrayLis donde almacenar las imagenes que se van a mostrar
		// al usuario
		imagenesMostradas = new ArrayList<ImageView>();

		// Calculo del tamaño que debe tener cada celda del panel para mostrar
		// las imagenes
		int size;
		// El tamaño es diferente para cada móvil, dependiendo del resultado
		// correspondera a 6 o 7 columnas
		if (PixelsHeight >= 800 && (!(inches > 6.5))) {
			// Six columns when the screen is at least 800 px tall and not over 6.5 inches, seven
			// otherwise; 1080 px wide gives cells of 180 or 154 px.
			size = (PixelsWidth / 6);
		} else {
			size = (PixelsWidth / 7);
		}

		// Recorrer las 7 filas del panel
		for (int y = 0; y < 7; y++) {

			// Definir tamaño de la celda donde se almacenara cada imagen
			RelativeLayout.LayoutParams rlCelda = new RelativeLayout.LayoutParams(
					size, size);

			// Recorrer las 7 columnas del panel
			for (int x = 0; x < 7; x++) {
				// Variable que contendra la posicion donde debe aparecer la
				// imagen
				String posicion = String.valueOf(y + 1)
						+ String.valueOf(x + 1);

				// Comprobar si el String posicion se encuentra en el Array que
				// tiene almacenado las distintas posiciones
				if (listaPosicionImag.contains(posicion)) {
					// Hacer visible la imagen en esa posicion del ArrayList

					// Crear ImageView
					ImageView imgFigura = new ImageView(this);

					// Cargar imagen del leon
					Bitmap bitmap = null;
					// Asignar bitmap con la nueva imagen al contenedor que la
					// mostrara
					try {
						// Only keys from crearListaPosImag match, and they use rows 1–6 and
						// columns 1–5, so the seventh row and the sixth and seventh columns never
						// get an image. If the image cannot be read, the view keeps a null bitmap
						// and the game goes on.
						bitmap = readAssetsBitmap("leon.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The view id is the position key as a number, "34" becoming 34, and the
					// margins place the image at column x and row y times the cell size. A new
					// LayoutParams is made after each use, so no two views share one instance.
					imgFigura.setImageBitmap(bitmap);

					// Asignar ID a la imagen que se corresponde comprobando en que posicion debe aparecer
					imgFigura.setId(Integer.valueOf(posicion));

					// Asignar margenes al ImageView
					rlCelda.setMargins(x * size, y * size, 0, 0);
					// Asignar el alto y el ancho al contendor ImageView
					imgFigura.setLayoutParams(rlCelda);
					// Agregar el imageView al ArrayList
					imagenesMostradas.add(imgFigura);
					// Mostrar el imageView
					rlPanelDeJuego.addView(imgFigura);

					// Recrear los parametors
					rlCelda = new RelativeLayout.LayoutParams(size, size);

				}
			}

		}
	}

	private void crearListaPosImag() {
		// Array que incluira la posicion de todas las posiciones del panel de juego
		ArrayList<String> posiciones = new ArrayList<String>();
		// Fills listaPosicionImag with numDeImag position keys, each the row digit followed by the
		// column digit, e.g. "34" for row 3, column 4.
		listaPosicionImag = new ArrayList<String>();

		// Images per level: levels 1–2 get 2–3, 3–5 get 4–6, 6–8 get 7–10, 9–11 get 9–12, 12–14
		// get 11–14, 15–17 get 13–16, and 18 and up get 15–22.
		Random random = new Random();

		// Variable que almacena el numero de imagenes que se van a mostrar en
		// cada nivel
       
        if (nivel < 3) {
            numDeImag = random.nextInt(2) + 2;
        } else if (nivel < 6) {
            numDeImag = random.nextInt(3) + 4;
        }else if (nivel < 9) {
            numDeImag = random.nextInt(4) + 7;
        }else if (nivel < 12) {
            numDeImag = random.nextInt(4) + 9;
        }else if (nivel < 15) {
            numDeImag = random.nextInt(4) + 11;
        }else if (nivel < 18) {
            numDeImag = random.nextInt(4) + 13;
        } else{
        	numDeImag = random.nextInt(8) +15;
        }

		/*
		 * Bucle que recorre 6 filas y 5 columnas y rellena el ArrayList con
		 * las posiciones posibles
		 */
		for (int y = 0; y < 6; y++) {
			for (int x = 0; x < 5; x++) {
				String s = String.valueOf(y + 1) + String.valueOf(x + 1);
				posiciones.add(s);
			}
		}
		
		// The grid gives 30 keys, "11" to "65", and the largest count is 22; counts above 30 would
		// make posiciones.get run past the end of the list.
		Collections.shuffle(posiciones);
		
		// Bucle que recorre el ArrayList desordenado seleccionando las posiciones de las imagenes
	    for (int x = 0; x < numDeImag; x++) {
	        // The first numDeImag keys of the shuffled list are all different, so no two images
	        // share a cell.
	        listaPosicionImag.add(posiciones.get(x));
	    }
	}

	// Método que controla el tiempo de la barra de progreso
	private void createCountDownTimer(long time) {
		// Mostrar las vidas que le quedan al jugador
		llVidas.setVisibility(View.VISIBLE);

		// Si se entra en el metodo con un valor por defecto (-1) controlar el
		// tiempo según el nivel
		if (time == -1) {
			/*
			 * Comprobar si es el primer nivel de juego para asignar el tiempo
			 * inicial
			 */
			if (nivel == 1) {
				// time == -1 means a fresh round. Any other value is the time left, passed in by
				// continuarJugando, and is used as is without the 3000 ms cap.
				time = (long) (2000);
			} else {
				// Mientras el nivel actual sea menor a 8 el tiempo se
				// reduce 50ms por nivel
				if (nivel < 8) {
					// Levels 2–7 lose 50 ms per level, so level 7 shows the images for 1650 ms.
					time = (long) (2000 - (nivel * 50));
				} else { // A partir del nivel 8 el tiempo aumenta 20ms por
							// nivel
					
					// y si el nivel supera el número 15 aumenta 50ms por nivel
					
					if (nivel > 15) {
						// Levels 16 and up add 50 ms per level: level 16 gives 2800 ms, level 20
						// gives 3000 ms, and every later level is held at the cap.
						time = (long) (2000 + (nivel * 50));
					} else {
						// Levels 8–15 add 20 ms per level: level 8 gives 2160 ms and level 15
						// gives 2300 ms.
						time = (long) (2000 + (nivel * 20));
					}

				}
				// Nos aseguramos de que el tiempo no superé los 3 segundos de duración
				if (time > 3000) {
					time = 3000;
				}
			}
		}

		// A 1 ms tick keeps timeRemaining close to the real time left, which continuarJugando uses
		// to resume after a pause.
		timer = new CountDownTimer(time, 1) { // Duracion , pasada por
												// parametro o según la dificultad
			@Override
			public void onTick(long l) {
				// Recoger el tiempo que falta para ocultar las imagenes
				timeRemaining = l;
			}

			@Override
			public void onFinish() {
				// When time runs out the images are hidden and removed, and the answer buttons
				// take their place on the same panel.
				timer.cancel(); // Cancelar timer

				// Bucle para borrar la imagen
				for (int x = 0; x < imagenesMostradas.size(); x++) {
					ImageView imgFigura = (ImageView) imagenesMostradas.get(x);
					imgFigura.setVisibility(View.INVISIBLE);
				}
				rlPanelDeJuego.removeAllViews();

				// Llamada al metodo que muestra y selecciona el resultado
				selecResultado();

			}
		}.start();
	}

	// Seleccionar respuesta
	private void selecResultado() {
		// Variable booleana que controla si ya se a pulsado la respuesta
		respPulsada = false;
		
		listaBotonesResp = new ArrayList<TextView>();

		// Variables que almacenan el ancho y alto que van a tener los botones
		// de las respuestas
		int anchoBoton = ((int) (PixelsWidth * 0.65));
		// Screens with height/width under 1.5 use height/9.5 for the button height, taller ones
		// height/11; 1920x1080 gives 174 px. Button tops sit at 1.15, 2.3, 3.45 and 4.6 button
		// heights, and each 0.65-width button is centred across the screen.
		int altoBoton;
		// El alto del boton depende de la proporción entre alto y ancho de
		// la pantalla
		if (((double) PixelsHeight / (double) PixelsWidth) < 1.5) {
			altoBoton = ((int) (PixelsHeight / 9.5));
		} else {
			altoBoton = (PixelsHeight / 11);
		}

		Random random = new Random();
		// Index 0–3 of the button that shows the true count; the other three show wrong numbers.
		final int respuestaCorrecta = random.nextInt(4);


		// Bucle para crear los botones con los distintos números entre los
		// que el usuario debe elegir
		ArrayList<String> listaTextViewRespText = new ArrayList<String>();
		for (int x = 0; x < 4; x++) {
			// RelativeLayout.LayoutParams padre para los botones
			RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(
					anchoBoton, altoBoton);
			// Crear textView que aparecera en el boton
			final TextView tvRespBoton = new TextView(this);
			
			if (inches > 6.5) {
				tvRespBoton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
			} else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM)
					|| (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
					|| (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
				tvRespBoton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			} else if (PixelsHeight < 800) {
				tvRespBoton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			} else {
				tvRespBoton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			}

			tvRespBoton.setTextColor(Color.parseColor("#C6040E"));
			tvRespBoton.setTypeface(face);
			tvRespBoton.setText("");
			// Centres the number inside the button.
			tvRespBoton.setGravity(Gravity.CENTER);

			

			// Darle el valor correcto en caso de que el boton se trate de la
			// RESPUESTA CORRECTA
			if (x == respuestaCorrecta) {
				// Only the correct button gets a tag, and the wrong-answer handler finds it by its
				// non-null tag to highlight it.
				tvRespBoton.setText(String.valueOf(numDeImag));
				tvRespBoton.setTag("correcto");
			} else {
				// Obtener un número erróneo sumando o restando al número
				// correcto, sin llegar a 0 y sin repetir otros botones
				int operacion = random.nextInt(2);
				// Valor que se le añadira o se le reducira al número correcto
				int num = 1;
				int numero;
				// Wrong numbers step away from the true count by 1, 2, ... in the chosen
				// direction, skipping numbers another button already shows. Going down, reaching 0
				// switches to going up from +1, so no answer is ever 0 or negative. With a count
				// of 2, a downward button gives 1; a second downward button finds 1 taken, reaches
				// 0 and then gives 3. None can equal the true count, since the step is always at
				// least 1.
				do {
					if (operacion == 0) {
						// Generar un número mayor al correcto
						numero = numDeImag + num;
						num++;
					} else {
						// Generar un número menor al correcto
						numero = numDeImag - num;
						num++;
						// Si se llega a 0 pasar a sumar empezando de nuevo
						if (numero <= 0) {
							operacion = 0;
							num = 1;
						}
					}
				} while (numero == 0 || listaTextViewRespText.contains(String.valueOf(numero)));

				listaTextViewRespText.add(String.valueOf(numero)); // Agregar numero el ArrayList
				tvRespBoton.setText(String.valueOf(numero)); // Agregar numero al textView
			}
			// Darle estilo al fondo para convertirlo en un botón atractivo
			// para el usuario
			tvRespBoton.setBackgroundResource(R.drawable.background_gradient_como_jugar);
			// Obtener la anchura del panel para calcular la posición
			int width = (PixelsWidth - anchoBoton) / 2;
			// Asignar margenes al boton para situarlo donde corresponda
			parentLp.setMargins(width, (int) ((double) ((x + 1) * altoBoton) * 1.15), 0, 0);

			// Asignar los margenes al botón
			tvRespBoton.setLayoutParams(parentLp);

			// respPulsada lets only the first tap of a round count; selecResultado clears it for
			// each new set of buttons.
			tvRespBoton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View V) {
					// Comprobar si no se ha pulsado ninguna ya alguna
					// respuesta de las ofrecidas
					if (respPulsada == false) {
						// Poner true para controlar que ha pulsado una
						respPulsada = true;
						// Obtener el numero pulsado por el usuario
						final int resp = Integer.valueOf(tvRespBoton.getText().toString());

						// Comprobar si el usuario a seleccionado la opción
						// correcta o no
						if (resp == numDeImag) {
							// RESPONDIÓ BIEN
							
							if (numDeImag > maxObservados) {
								// Keeps the largest count answered correctly in this game, shown
								// on the results screen.
								maxObservados = numDeImag;
							}

							// Sumar un contador acertadas
							contCorrectas++;
							// Sumar puntuación al jugador
							contPuntos = contPuntos + 250;
							// Mostrar puntuación al jugador
							tvPunt.setTextColor(Color.GREEN);
							// A correct answer adds 250 points and goes straight to the next level
							// with no delay; the panel, the count and the timer are rebuilt at
							// once.
							tvPunt.setText("250");
							
							// Hacer sonar el sonido de acierto
							if (Sonido == true) {
								// Sonido de acierto
								MediaPlayer mp = MediaPlayer.create(PercepContarDibujosActivity.this, R.raw.correct);
								// MediaPlayer.create returns null when the sound cannot be
								// prepared, hence the check. Each player releases itself when
								// playback completes.
								if (mp != null) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											// Parar sonido cuando ha
											// terminado
											mp.stop();
											mp.release();
										}
									});
								}
							}

							tvPunt.startAnimation(animAciertos); // Lanzar
																	// animación
																	// de los
																	// puntos

							// Borrar botones del panel
							rlPanelDeJuego.removeAllViews();

							// Aumentar el nivel de 1 en 1
							nivel++;
							// Crear nuevo panel nuevo
							CreatePanel();
							// Crear timer
							createCountDownTimer(-1);
						} else {
							// RESPONDIÓ INCORRECTO
							// Sumar un contador de fallos
							contFallos++;
							// Mostrar que la puntuación ha bajado
							tvPunt.setTextColor(Color.RED);
							// En caso de que la puntuación del jugador sea 0,
							// no se puede restar más puntos
							if (contPuntos == 0) {
								// At 0 points nothing is taken, and the shown change is 0.
								tvPunt.setText("0");
								// En caso de que el jugador tenga mas de 0
								// puntos, se le restan 150
							} else {
								tvPunt.setText("-150");
								// Losing 150 from 100 gives -50, which is then held at 0, so the
								// score never goes below 0.
								contPuntos = contPuntos - 150;
								// En caso de que en la resta se obtenga un
								// número negativo la puntuación queda en 0
								if (contPuntos < 0) {
									contPuntos = 0;
								}
							}

							if (Sonido == true) {
								MediaPlayer mp = MediaPlayer.create(
										PercepContarDibujosActivity.this,
										R.raw.wrong);
								if (mp != null) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(
												MediaPlayer mp) {
											mp.stop();
											mp.release();
										}
									});
								}
							}

							if (Vibracion == true) {
								Vibrator vib;

								vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								// A 200 ms vibration for a wrong answer, only when vibration is on
								// in preferences.
								vib.vibrate(200);
							}
							// Iniciar la animación que se ejecuta cuando se falla la respuesta
							tvRespBoton.startAnimation(animVibrar);

							tvPunt.startAnimation(animAciertos);

							// Pintar el fondo del botón correcto para indicar
							// al usuario cuál era la respuesta verdadera
							for (int x = 0; x < listaBotonesResp.size(); x++) {
								TextView tv = (TextView) listaBotonesResp
										.get(x);
								// Only the correct button carries a tag, so only it gets the
								// highlight background.
								if (tv.getTag() != null) {
									tv.setBackgroundResource(R.drawable.background_gradient_perc_contdib_respcorrecta);
								}
							}

							// restar vidas
							vidas--;
							// En caso de que el número de vidas sea 2 cambiar imagen de la vida 3
							if (vidas == 2) {
								imgVida3.setImageResource(R.drawable.corazon_gris);
							} else if (vidas == 1) {
								// En caso de que el número de vidas sea 1 cambiar imagen de la vida 2
								imgVida2.setImageResource(R.drawable.corazon_gris);
							}

							// En caso de que sea 0 cambiar imagen de la vida 1
							if (vidas == 0) {
								// Losing the third life ends the game 2000 ms later, leaving time
								// to see the highlighted correct answer.
								imgVida1.setImageResource(R.drawable.corazon_gris);
								// En caso de haber perdido se le dará un
								// pequeño margen de tiempo para darse cuenta de que ha cometido un fallo
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Llamada al metodo que termina el juego para mostrar  los datos obtenidos por el usuario
										terminarJuego();

									}
								}, 2000);
							} else { // En caso de que el número de vidas sea superior
										// a 0 continuar jugando
								// Esperar para que el usuario vea cual era la
								// respuesta correcta
								Handler handler = new Handler();
								// With lives left, the same level is played again after 2000 ms;
								// nivel only rises on correct answers.
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Borrar panel de juego
										rlPanelDeJuego.removeAllViews();
										CreatePanel(); // Crear todos los nuevos
										// elementos necesarios
										// para crear el panel de
										// juego
										createCountDownTimer(-1);
									}
								}, 2000);
							}
						}
					}
				}
			});
			rlPanelDeJuego.addView(tvRespBoton);
			listaBotonesResp.add(tvRespBoton);
		}
	}

	// Metodo que se ejecuta al pulsar el botón "Pausar"
	public void pausar(View v) {
		// Activar variable de control PAUSA
		pausado = true;
		/*
		 * Inhabilitar botón que muestra la pantalla de pause mientras se
		 * muestra la pantalla de pausa
		 */
		btnPause.setClickable(false);

		// Mostrar la pantalla pause y ocultar el panel de juego para evitar que
		// se den toques
		RelativeLayout rlPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPause.setVisibility(View.VISIBLE);
		rlPanelDeJuego.setVisibility(View.GONE);

		// Parar timer de cuenta atras
		if (timer != null) {
			// Cancelling leaves timeRemaining at the last tick, so the round can resume from
			// there.
			timer.cancel();

		}

		if (mServ != null) {
			mServ.pause();
		}
	}

	// Metodo que se ejecuta al pulsar "Continuar Jugando" para REANUDAR el juego desde la pantalla de pausa
	public void continuarJugando(View v) {
		// Actualizar variable de control PAUSA
		pausado = false;
		/*
		 * Habilitar botón que muestra la pantalla de pause una vez comienza el
		 * juego y se muestra el mismo
		 */
		btnPause.setClickable(true);

		// Ocultar la Pantalla de pausa
		RelativeLayout rlPause = (RelativeLayout) findViewById(R.id.PantallaPause);
		rlPause.setVisibility(View.GONE);

		// Hacer visible el panel de juego
		rlPanelDeJuego.setVisibility(View.VISIBLE);

		// Crear un nuevo timer con el tiempo que sobra desde que se paro el
		// timer, en caso de que este superior a 100 milisegundos
		if (timer != null) {
			// Resuming starts a new timer for only the time that was left, not the level's full
			// time.
			if (timeRemaining > 100) {
				createCountDownTimer(timeRemaining);
			}
		}

		// Hacer sonar la música
		if (prefs.getBoolean("Cancion", true) == true) {
			// Si la música se inicio en el juego reanudarla
			if (mServ != null) {
				mServ.start();
			}

		}
	}

	// Metodo que sirve para terminar el juego cuando finaliza
	private void terminarJuego() {
		// Activar variable de control de juego finalizado
		finalizado = true;
		/*
		 * inhabilitar botón que muestra la pantalla de pause
		 */
		btnPause.setClickable(false);

		rlBarraTiempo.setVisibility(View.INVISIBLE);
		rlPanelDeJuego.removeAllViews(); // Eliminar elementos del panel de juego

		// Comprobar de nuevo si el usuario es premium o no para ver si tiene
		// que sumar uno al contador de juegos jugados o mostrar una pantalla
		// completa cada 2 juegos jugados
		if (!Premium.getPremium()) {
			// For non-premium players the counter goes 0, 1, 2 over finished games. At 2 the
			// interstitial is shown 50 ms later and the counter goes back to 0, so one ad follows
			// every third finished game. Back presses feed the same counter.
			if (JuegosJugados.getVariable() == 2) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mostrarAnuncioInterstitial(); // Mostrar anuncio
						JuegosJugados jugados = new JuegosJugados();

						jugados.setNumJuegos(0); // Reiniciar contador
					}
				}, 50);
			} else {
				// Rellenar clase con el numero de juegos jugados
				int v = JuegosJugados.getVariable();
				JuegosJugados jugados = new JuegosJugados();

				jugados.setNumJuegos(v + 1);
			}
		}

		// Ejecutar metodo que mostrará al usuario su puntuación final
		try {
			// Any exception while building the results is ignored, so the game still ends.
			mostrarPuntuacionFinal();
		} catch (Exception e) {
			
		}

	}

	private void mostrarPuntuacionFinal() {
		
		// Ocultar el banner si la pantalla es muy pequeña
	        if (PixelsHeight < 400) {
	            // Screens under 400 px tall hide the banner to leave room for the results.
	            adView.setVisibility(View.GONE);
	        }

	    // Hacer visible el panel
	        rlJuegoFinalizado.setVisibility(View.VISIBLE);
	        // Hacer aparecer
	        rlJuegoFinalizado.startAnimation(animIn);

	    // En caso de que la puntuación sea inferior a 0 poner puntuación a 0
	        if (contPuntos < 0) {
	            contPuntos = 0;
	        }

	    // Poner puntuación del jugador en el textView
	        txtPuntos.setText(getString(R.string.pts_finalizado) + ": " + String.valueOf(contPuntos));
	        txtCorrecto.setText(String.valueOf(contCorrectas));

	        // Obtener el total de respuestas sumando las respuestas correctas y los fallos
	        int totalResp = contCorrectas + contFallos;

	        // The precision field shows maxObservados and the speed field shows the level reached.
	        txtPrecision.setText(String.valueOf(maxObservados));
	        txtVelresp.setText(String.valueOf(nivel));

	    // Poner atributos a las progressBar y hacerlas aparecer transformandolas
	    if (totalResp != 0) {
	        // Barra Total correctas
	        progressBar1.setMax(totalResp*100);
	        // The bar's max is total answers × 100, and it animates down from full to wrong
	        // answers × 100. With 8 right and 2 wrong it ends at 200 of 1000.
	        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar1, totalResp*100, (totalResp - contCorrectas)*100);
	        anim.setDuration(1500);
	        progressBar1.startAnimation(anim);

	        // Barra Precision
			progressBar2.setMax(1000);
			ProgressBarAnimation anim2;
			// This bar stays full if no count was answered correctly, and empties otherwise.
			if (maxObservados == 0) {
				anim2 = new ProgressBarAnimation(progressBar2, 1000, 1000);

			} else {
				anim2 = new ProgressBarAnimation(progressBar2, 1000, 0);

			}

			anim2.setDuration(1500);
			progressBar2.startAnimation(anim2);

	        // Barra Velocidad de respuesta
	        progressBar3.setMax(1000);
	        // The third bar always animates from full to empty.
	        ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000 , 0);
	        anim3.setDuration(1500);
	        progressBar3.startAnimation(anim3);
	    } else {
	        // With no answers at all the bars are set full without animation, which also keeps
	        // setMax away from 0.
	        progressBar1.setMax(100);
	        progressBar1.setProgress(100);
	        progressBar2.setMax(100);
	        progressBar2.setProgress(100);
	        progressBar3.setMax(100);
	        progressBar3.setProgress(100);
	    }

	        // Barra de nota sobre 10
	        double nota;
	        double puntMaxima=5000; // Puntuación con la que se obtiene la nota máxima
	            // nota is contPuntos out of 5000 on a 0–10 scale, capped at 10: 3750 points give
	            // 7.5 and 6000 give 10.
	            nota = ((double) contPuntos / (double) puntMaxima) * 10.0;

	            // En caso de que pase de diez poner nota a diez ya que es la puntuación máxima
	            if (nota >= 10) {
	                nota = 10;
	            }
	            DecimalFormat df = new DecimalFormat("#.#");
	            // The bar uses the rounded nota: 7.5 rounds to 8 and the bar animates from 1000
	            // down to 200. The text keeps one decimal.
	            int vrg = (int) Math.round(nota);

	            txtNota.setText(df.format(nota));

	            progressBar4.setMax(1000);
			ProgressBarAnimation anim4 = new ProgressBarAnimation(progressBar4, 1000, (1000 - (vrg * 100)));
	            anim4.setDuration(1500);
	            progressBar4.startAnimation(anim4);

	        // Situar el scroll debajo de la puntuación obtenida para mostrar al usuario el botón "Jugar"
	        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
	        // Placing the scroll below the results panel keeps the "Jugar" button under the score.
	        rl.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
	        scrollComoJugar.setLayoutParams(rl);

	        // Mostrar el contenedor con los botones y puntuación
	        scrollComoJugar.setVisibility(View.VISIBLE);
	        scrollComoJugar.startAnimation(animIn);

	        // -- Guardar y mostrar puntuación máxima-----------

	        // Comprobar si el juego ya se ha jugado antes
	        if (JuegoJugado() == false) {
	            // Mostrar que es la puntuación de prueba
	            maxPunt.setText(getString(R.string.juego_prueba));
	            // The first finished game only creates the row, with "0" as maximum and zero games
	            // and totals, so its score is counted nowhere.
	            maxPunt.setTextColor(Color.parseColor("#52666b"));
	            // Guardar el registro inicial del juego
	            guardarPuntuacion(nom_juego, "0", 0, 0, 0, puntuacionSubida);

	        } else {
	            // Actualizar base de datos y cargar máxima puntuación
	            Juego juego = recuperarPunt(nom_juego);
	            // null means no row was read, and this game is then stored as the first counted
	            // one with 1 game played.
	            if (juego != null) {
	                // Actualizar la puntuación máxima en caso de record en el TextView
	                if ((Integer.valueOf(juego.getMax_puntuacion())) < contPuntos) {
	                    maxPunt.setText(getString(R.string.nuevo_record));
	                    maxPunt.setTextColor(Color.parseColor("#DBA901"));
	                    txtMaxPunt.setText(String.valueOf(contPuntos));
	                    txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
	                } else {
	                    maxPunt.setText(getString(R.string.max_puntuacion));
	                    maxPunt.setTextColor(Color.parseColor("#52666b"));
	                    txtMaxPunt.setText(juego.getMax_puntuacion());
	                    txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
	                }

	                // Actualizar los datos en la base de datos
	                // Actualizar puntuación máxima en caso de record
	                if ((Integer.valueOf(juego.getMax_puntuacion())) < contPuntos) {
	                    // max_punt is stored as a string and parsed as an int here; a score must
	                    // be strictly higher to count as a new record. Games played goes up by
	                    // one, and the totals grow by nota and contPuntos.
	                    ActualizarPuntuacion(nom_juego, String.valueOf(contPuntos), juego.getJuegos_jugados() + 1, juego.getPunt_total() + nota,
	                            juego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
	                } else {
	                    // An empty puntuacion tells ActualizarPuntuacion to leave max_punt
	                    // unchanged.
	                    ActualizarPuntuacion(nom_juego, "", juego.getJuegos_jugados() + 1, juego.getPunt_total() + nota,
	                            juego.getPuntos_tot_juego() + contPuntos, puntuacionSubida);
	                }

	            } else {
	                maxPunt.setText(getString(R.string.nuevo_record));
	                maxPunt.setTextColor(Color.parseColor("#DBA901"));
	                txtMaxPunt.setText(String.valueOf(contPuntos));
	                txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));

	                // Guardar los datos de la partida
	                guardarPuntuacion(nom_juego, String.valueOf(contPuntos), 1, nota, contPuntos, puntuacionSubida);
	            }

	            // Comprobar cuantos juegos ha completado el jugador
	            int numJuegoJugado = numJuegoJugado();
	            // The first play stores 0 games, the second 1 and the third 2. The dialog and the
	            // initial average therefore appear at the end of the third play, and later plays
	            // only update the current average.
	            if (numJuegoJugado == 2) {
	                // Guardar la media inicial y mostrar cuadro de dialogo
	                ActualizarMediaJuego(true);
	                AlertDialog.Builder builder = new AlertDialog.Builder(this);

	                // Asignar título y mensaje
	                builder.setTitle(getString(R.string.enhorabuena));

	                builder.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
	                // Not cancelable, so the dialog only closes with its Ok button.
	                builder.setCancelable(false);

	                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface d, int w) {
	                        // Cerrar el CuadroDialog
	                        d.cancel();
	                    }
	                });

	                // En caso de móviles pequeños disminuir letra
	                if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
	                    AlertDialog dialogo = builder.create();
	                    dialogo.show();
	                    dialogo.getWindow().getAttributes();
	                    // The standard message view of AlertDialog; the dialog must already be
	                    // shown for it to be found.
	                    TextView textView = (TextView) dialogo.findViewById(android.R.id.message);
	                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

	                } else {
	                    AlertDialog dialogo = builder.create();
	                    dialogo.show();
	                }

	                // En caso de llevar más de 2 juegos jugados llamar al metodo que actualiza la media actual
	            } else if (numJuegoJugado > 2) {
	                // false para actualizar solo la media actual
	                ActualizarMediaJuego(false);
	            }

	            // Indicar en las preferencias que hay que actualizar las notas
	            actualizadoNotasFalse();
	            // The online score and achievements are only sent when signed in.
	            if (isSignedIn() == true) {
	                // Subir puntuación a los datos globales de Play Game Services y ver si se ha logrado algún logro
	                subirPuntuacionPlayGame();
	                comprobarLogros();
	            }

	        }


	        // Poner Variable a false
	        puntuacionSubida = false;
	}

	/**
	 * Writes this game's average nota, punt_total / juegos_jugados, to notas. With true it is
	 * inserted as both the initial and the current average; otherwise only the current average is
	 * updated.
	 */
	public void ActualizarMediaJuego(boolean primeraPartida) {
		SQLiteDatabase db2;
		// Abrir conexion con la base de datos y posibilitar cambios
		CrearBaseDeDatos admin2 = new CrearBaseDeDatos(
				PercepContarDibujosActivity.this, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD()); // Establecer la conexion
												// con la base de datos
		db2 = admin2.getWritableDatabase(); // Habilitar la escritura de valores
											// en la base de datos
		// Definir Cursor
		Cursor fila;
		// indicar consulta a la base de datos
		fila = db2.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=?"
				+ " AND nom_juego='percep_cont_dibujos'",
				new String[] { String.valueOf(Jugador.getId_jugador()) });
		// Calcular la media de las notas obtenidas
		double mediaPunt = 0;
		if (fila.moveToFirst() == true) {
			int juegosJugados = Integer.valueOf(fila.getString(0));
			double puntTot = Double.valueOf(fila.getString(1));

			// A punt_total of 15.0 over 2 games gives 7.5; with no row the average stays 0.
			mediaPunt = puntTot / (double) juegosJugados;
		}
		fila.close();
		if (mediaPunt == 0) {
			mediaPunt = 0;
		}
		// Insertar la media inicial y actual la primera vez, o actualizar
		// solo la media actual
		if (primeraPartida) {
			// All values are bound as strings through the ? placeholders.
			db2.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)"
					+ "VALUES ('percep_cont_dibujos',?,?,?,?)",
					new Object[] { String.valueOf(mediaPunt),
							String.valueOf(mediaPunt),
							String.valueOf(puntuacionSubida),
							String.valueOf(Jugador.getId_jugador()) });
			db2.close();

		} else {
			db2.execSQL("UPDATE notas SET media_actual=?,nota_subida=?"
					+ " WHERE id_jugador=? AND nom_juego='percep_cont_dibujos'",
					new Object[] { String.valueOf(mediaPunt),
							String.valueOf(puntuacionSubida),
							String.valueOf(Jugador.getId_jugador()) });
			db2.close();
		}
	}

	// Metodo que guarda los primeros datos de las puntuaciones
	public void guardarPuntuacion(String nomJuego, String puntuacion, int act,
			double total, int puntosTotales, boolean puntSubida) {
		// Inserts the player's first puntuaciones row for this game; act is the games-played count
		// and total the sum of notas.
		SQLiteDatabase db2;

		// Abrir conexion con la base de datos y posibilitar cambios
		CrearBaseDeDatos admin2 = new CrearBaseDeDatos(
				PercepContarDibujosActivity.this, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD()); // Establecer la conexion
												// con la base de datos
		db2 = admin2.getWritableDatabase(); // Habilitar la escritura de valores
											// en la base de datos
		db2.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES "
				+ "(?,?,?,?,?,?,?)",
				new Object[] { String.valueOf(nomJuego),
						String.valueOf(puntuacion),
						String.valueOf(act),
						String.valueOf(total),
						String.valueOf(puntosTotales),
						String.valueOf(puntSubida),
						String.valueOf(Jugador.getId_jugador()) });
		db2.close();
	}

	/**
	 * Updates the player's row: an empty puntuacion leaves max_punt as stored, and any other value
	 * replaces it.
	 */
	public void ActualizarPuntuacion(String nomJuego, String puntuacion,
			int act, double total, int puntosTotales, boolean puntSubida) {
		SQLiteDatabase db2;

		// Abrir conexion con la base de datos y posibilitar cambios
		CrearBaseDeDatos admin2 = new CrearBaseDeDatos(
				PercepContarDibujosActivity.this, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD()); // Establecer la conexion
												// con la base de datos
		db2 = admin2.getWritableDatabase(); // Habilitar la escritura de valores
											// en la base de datos
		// Comprobar si la puntuación es vacia o no
		if (puntuacion.equals("")) {
			// Actualizar el resto de datos
			db2.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=?"
					+ " WHERE id_jugador=? AND nom_juego=?",
					new Object[] { String.valueOf(act),
							String.valueOf(total),
							String.valueOf(puntosTotales),
							String.valueOf(puntSubida),
							String.valueOf(Jugador.getId_jugador()),
							String.valueOf(nomJuego) });

		} else {
			// Actualizar todos los datos
			db2.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=?"
					+ " WHERE id_jugador=? AND nom_juego=?",
					new Object[] { puntuacion,
							String.valueOf(act),
							String.valueOf(total),
							String.valueOf(puntosTotales),
							String.valueOf(puntSubida),
							String.valueOf(Jugador.getId_jugador()),
							String.valueOf(nomJuego) });
		}
		db2.close();

	}

	// Metodo que recupera todos lo datos de un juego en concreto
	private Juego recuperarPunt(String nom_juego) {
		// Returns null when the player has no row; with several rows, the last one read is kept.
		Juego juego = null;

		SQLiteDatabase db2;

		// Abrir conexion con la base de datos y posibilitar cambios
		CrearBaseDeDatos admin2 = new CrearBaseDeDatos(
				PercepContarDibujosActivity.this, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD()); // Establecer la conexion
												// con la base de datos
		db2 = admin2.getWritableDatabase(); // Habilitar la escritura de valores
											// en la base de datos

		Cursor fila2 = db2.rawQuery(
				"SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?",
				new String[] { String.valueOf(Jugador.getId_jugador()),
						String.valueOf(nom_juego) });
		if (fila2.moveToFirst()) {
			do {
				juego = new Juego();
				// Columns are read by position from SELECT *, so these indices depend on the
				// column order of the puntuaciones table.
				juego.setNom_juego(fila2.getString(1));
				juego.setMax_puntuacion(fila2.getString(2));
				juego.setJuegos_jugados(fila2.getInt(3));
				juego.setPunt_total(fila2.getDouble(4));
				juego.setPuntos_tot_juego(fila2.getInt(5));
				juego.setPunt_subida(fila2.getString(fila2.getColumnIndex("punt_subida")).equals("true"));

			} while (fila2.moveToNext() == true);

		}
		fila2.close();
		db2.close();

		return juego;
	}

	// Metodo que comprueba si existe el nombre del juego en la tabla
	private boolean JuegoJugado() {
		SQLiteDatabase db2;
		// Abrir conexion con la base de datos y posibilitar cambios
		CrearBaseDeDatos admin2 = new CrearBaseDeDatos(
				PercepContarDibujosActivity.this, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD()); // Establecer la conexion
												// con la base de datos
		db2 = admin2.getWritableDatabase(); // Habilitar la escritura de valores
											// en la base de datos
		// Consulta a la base de datos buscando el registro del juego para el jugador
		Cursor fila2 = db2.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=?"
				+ " AND nom_juego='percep_cont_dibujos'",
				new String[] { String.valueOf(Jugador.getId_jugador()) });
		// Only existence matters: any matching row means the game was played before.
		if (fila2.moveToFirst()) {
			fila2.close();
			db2.close(); // Cerrar conexión con la BBDD
			return true;
		}
		fila2.close();
		db2.close(); // Cerrar conexión con la BBDD
		return false;
	}

	// Método que comprueba el total de juegos que lleva acabados
	private int numJuegoJugado() {
		SQLiteDatabase db2;
		int juego = 0;
		// Abrir conexion con la base de datos y posibilitar cambios
		CrearBaseDeDatos admin2 = new CrearBaseDeDatos(
				PercepContarDibujosActivity.this, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD()); // Establecer la conexion
												// con la base de datos
		db2 = admin2.getWritableDatabase(); // Habilitar la escritura de valores
											// en la base de datos
		// Consulta a la base de datos
		Cursor fila2 = db2.rawQuery(
				"SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=?"
						+ " AND nom_juego='percep_cont_dibujos'",
				new String[] { String.valueOf(Jugador.getId_jugador()) });
		// Comprobar si el cursor esta vacio o no
		if (fila2.moveToFirst()) {
			// SUM over no matching rows still returns one row holding NULL, hence the null check
			// that leaves 0.
			if (fila2.getString(0) != null) {
				juego = Integer.valueOf(fila2.getString(0));
			}
		}
		fila2.close();
		db2.close(); // Cerrar conexión con la BBDD
		return juego;
	}

	/**
	 * Reads an image from assets; a failed open and a null decode both come out as IOException.
	 */
	public Bitmap readAssetsBitmap(String filePath) throws IOException {
		Bitmap rtn = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			InputStream is = getAssets().open(filePath);
			try {
				rtn = BitmapFactory.decodeStream(is, null,
						options);
			} finally {
				is.close();
			}

			// decodeStream returns null for data it cannot decode instead of throwing.
			if (null == rtn) {
				throw new IOException("File cannot be opened: It's value is null");
			}

		} catch (IOException e) {
			throw new IOException("File cannot be opened: " + e.getMessage());
		}

		return rtn;
	}

	/*
	 * ------------------------------------------------------------------- METODO
	 * QUE ACTUALIZA LOS ELEMENTOS PARA ADAPTARLOS A LA PANTALLA DEL DISPOSITIVO
	 * -------------------------------------------------------------------.
	 */
	private void resizeObjects() {
		/*
		 * MODIFICAR LAYOUTS E IMAGENES
		 */

		// Ancho del contenedor "Como jugar"
		ViewGroup.LayoutParams comojugar = ((RelativeLayout) findViewById(R.id.rlComoJugar))
				.getLayoutParams();
		// Sizes are set on the existing layout params. The margins in lp and lp2 are only applied
		// at the end, so later branches overwrite earlier ones.
		comojugar.width = ((int) (PixelsWidth * 0.90));

		TextView txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
		txtExplicJuego.setTypeface(face2);
		// Darle tamaño a al TextVie de las explicaciones de juego
		ViewGroup.LayoutParams medidas = txtExplicJuego.getLayoutParams();
		medidas.width = ((int) (PixelsWidth * 0.75));
		// Definir textView donde ira escrito el nombre del juego
		TextView txtNombreJuego = (TextView) findViewById(R.id.txtNomJuego);
		// fuente textview nombre juego
		txtNombreJuego.setTypeface(face);
		ImageView imgAsociarPalabras = (ImageView) findViewById(R.id.imgExplic);
		ViewGroup.LayoutParams medidas2 = imgAsociarPalabras
				.getLayoutParams();
		medidas2.width = ((int) (PixelsWidth / 2.5));
		medidas2 = imgAsociarPalabras.getLayoutParams();
		medidas2.height = (int) ((PixelsWidth / 2.5));
		// anchura las vidas
		medidas = llVidas.getLayoutParams();
		medidas.width = ((int) (PixelsWidth / 4));
		// anchura barra de tiempo
		medidas = rlBarraTiempo.getLayoutParams();
		medidas.width = ((int) (PixelsWidth * 0.9));
		// ancho panel superior de juego
		medidas = rlprimerpunt.getLayoutParams();
		medidas.width = ((int) (PixelsWidth * 0.9));
		// ancho textview puntuación
		medidas = txtPuntos.getLayoutParams();
		medidas.width = ((int) (PixelsWidth * 0.65));
		medidas = txtPuntos.getLayoutParams();
		medidas.height = ((int) (PixelsHeight * 0.10));
		// anchura boton jugar
		medidas = btnJugar.getLayoutParams();
		// The quarter width is truncated before multiplying: 1080 px gives 270 × 2.1 = 567 px.
		medidas.width = ((int) (((int)(PixelsWidth / 4)) * 2.1));
		medidas = btnJugar.getLayoutParams();
		medidas.height = ((int) (PixelsWidth / 6));
		// medidas botón Pausar
		medidas = btnPause.getLayoutParams();
		medidas.width = ((int) (PixelsWidth / 9));
		medidas = btnPause.getLayoutParams();
		medidas.height = ((int) (PixelsWidth / 9));
		// Medidas del contenedor de pausa
		medidas = rlPause.getLayoutParams();
		medidas.width = ((int) (PixelsWidth * 0.7));
		rlPause.getLayoutParams().height = ((int) (PixelsHeight / 8));
		// Medidas de las progressbar
		progressBar1.getLayoutParams().height = ((int) (PixelsHeight / 28));
		progressBar2.getLayoutParams().height = ((int) (PixelsHeight / 28));
		progressBar3.getLayoutParams().height = ((int) (PixelsHeight / 28));
		progressBar4.getLayoutParams().height = ((int) (PixelsHeight / 28));

		// Cargar margenes al textoview de puntos y la barra de progreso
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) rlprimerpunt
				.getLayoutParams();
		lp3.setMargins(0, (PixelsHeight / 50), 0, 0);
		rlprimerpunt.setLayoutParams(lp3);

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) txtPuntos
				.getLayoutParams();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlBarraTiempo
				.getLayoutParams();
		lp.setMargins(0, dpToPx(10), 0, 0);

		// ---Margenes---
		if (inches > 6.5) {
			// Margenes
			lp2.setMargins(0, (PixelsHeight / 30), 0, 0);
			lp.setMargins(0, dpToPx(20), 0, 0);

			// Dar tamaño a los textos
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			txtNombreJuego.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
			velresp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);

		} else if ((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)) {
			RelativeLayout.LayoutParams lp3b = (RelativeLayout.LayoutParams) btnJugar
					.getLayoutParams();
			lp3b.setMargins(0, 20, 0, 0);
			btnJugar.setLayoutParams(lp3b);

			lp.setMargins(0, 0, 0, 0);
			scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(),
					scrollComoJugar.getPaddingTop(),
					scrollComoJugar.getPaddingRight(), 0);
			// Dar tamaño a los textos
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			txtNombreJuego.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			velresp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

		} else if (PixelsHeight < 800) {
			// DISPOSITIVOS CON UNA ALTURA MENOR A 800 PIXELES

			// Dar tamaño a los textos
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			txtNombreJuego.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

			tvPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			velresp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			correcto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			precision.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			nota.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			txtNota.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			if (PixelsHeight < 400) {
				// Dar tamaño a los textos
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				txtNombreJuego.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
				velresp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				txtVelresp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				correcto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				txtCorrecto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				precision.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				txtPrecision.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				nota.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				txtNota.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
		}

		// Runs after the size branches and replaces their margins and the "Jugar" size on screens
		// under 800 px tall.
		if (PixelsHeight < 800) {
			RelativeLayout.LayoutParams lpPanel = (RelativeLayout.LayoutParams) rlPanelDeJuego
					.getLayoutParams();
			// A negative top margin pulls the game panel 8 dp upwards.
			lpPanel.setMargins(0, dpToPx(-8), 0, 0);
			rlPanelDeJuego.setLayoutParams(lpPanel);

			RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) btnJugar
					.getLayoutParams();
			lp4.setMargins(0, (10), 0, 0);
			btnJugar.setLayoutParams(lp4);

			medidas = btnJugar.getLayoutParams();
			medidas.width = ((int) ((PixelsWidth / 4) * 1.8));
			medidas = btnJugar.getLayoutParams();
			medidas.height = ((int) (PixelsWidth / 7));

			// Margen textviews puntos
			lp2.setMargins(0, (PixelsHeight / 45), 0, 0);
			lp.setMargins(0, 0, 0, 0);

			if (PixelsHeight < 400) {
				lp2.setMargins(0, (PixelsHeight / 50), 0, 0);
				imgAsociarPalabras.getLayoutParams().width = (PixelsWidth / 3);
				imgAsociarPalabras.getLayoutParams().height = (PixelsWidth / 3);

				RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) txtExplicJuego
						.getLayoutParams();
				lp5.setMargins(0, 0, 0, 0);
				txtExplicJuego.setLayoutParams(lp5);

				lp4.setMargins(0, 5, 0, 0);
				btnJugar.setLayoutParams(lp4);
			}

		}

		// guardar cambios en los margenes
		txtPuntos.setLayoutParams(lp2);
		rlBarraTiempo.setLayoutParams(lp);

	}

	// Marcar en las preferencias que las notas no estan actualizadas
	private void actualizadoNotasFalse() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("not_actualiz", false);
		// commit writes at once; false marks the notas as needing an update.
		editor.commit();
	}

	private void subirPuntuacionPlayGame() {
		Games.Leaderboards
				.submitScore(
						getApiClient(),
						getString(R.string.leaderboard_how_many_there_are),
						contPuntos);

		// Set after the submit and reset to false at the end of mostrarPuntuacionFinal.
		puntuacionSubida = true;
	}

	// Metodo que comprueba si se ha conseguido algún logro del juego
	private void comprobarLogros() {
		// Comprobar si el jugador ha conseguido algún logro, ese logro consiste
		// en que el jugador logre en todos los juegos sumados puntuaciones que
		// representen su nivel

		SQLiteDatabase db2;
		// Abrir conexion con la base de datos y posibilitar cambios
		CrearBaseDeDatos admin2 = new CrearBaseDeDatos(
				PercepContarDibujosActivity.this, "Puntuaciones", null,
				CrearBaseDeDatos.getVersionBBDD()); // Establecer la conexion
												// con la base de datos
		db2 = admin2.getWritableDatabase(); // Habilitar la escritura de valores
											// en la base de datos

		// Consulta a la base de datos para recoger la puntuación total obtenida
		// en todos los juegos
		int puntuacionTotal = 0;
		// Sums puntos_tot_juego over every game of the player, not just this one.
		Cursor fila = db2
				.rawQuery(
						"SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?",
						new String[] { String.valueOf(Jugador.getId_jugador()) });

		if (fila.moveToFirst()) {
			puntuacionTotal = fila.getInt(0);
		}

		fila.close();
		db2.close(); // Cerrar base de datos

		Games.Leaderboards.submitScore(getApiClient(),
				getString(R.string.leaderboard_world_ranking), puntuacionTotal);

		// Each threshold is checked on its own, so 600000 points unlock the first three
		// achievements in one call.
		if (puntuacionTotal >= 100000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_rookie));
		}
		if (puntuacionTotal >= 250000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_begginer));
		}
		if (puntuacionTotal >= 500000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_intermediate));
		}
		if (puntuacionTotal >= 1000000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_advanced));
		}
		if (puntuacionTotal >= 2000000) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_expert));
		}

	}
	
	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}
	
	
	/*******************************************************************************
	 * -----------------------PASAR DIMENSIONES DE dp A px--------------------
	 * *
	 ******************************************************************************/
	private int dpToPx(int dp) { // Pasar dimensiones de DP a PX
		// Scales by xdpi over 160: with xdpi 320, 10 dp becomes 20 px.
		return Math.round(dp
				* (getApplicationContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/*******************************************************************************
	 * ---------- CALCULAR NUMERO DE PIXELES DE LA PANTALLA DEL MOVIL
	 * ---------- *
	 ******************************************************************************/
	private int getPixelsWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	private int getPixelsHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/*******************************************************************************
	 * ----------------- CALCULAR EL NUMERO DE PULGADAS DE PANTALLA
	 * ------------------
	 * *
	 ******************************************************************************/
	private double getScreenInches() {
		// Obtener la densidad en la resolución de la pantalla
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Calcular ancho y alto en pulgadas a partir de la resolución en X e Y
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

		// Diagonal from width and height in inches: 1080/432 = 2.5 and 1920/432 ≈ 4.44 give about
		// 5.1 inches.
		double screenInches = Math.sqrt(x + y);
		// Si el resultado no es coherente con la resolución, volver a
		// calcularlo dividiendo el ancho y el alto entre la densidad del
		// dispositivo
		if (dm.widthPixels < 800 && screenInches > 6) {
			// Under 800 px wide yet over 6 inches, the sizes are taken from densityDpi instead:
			// 480x800 at 240 gives 2 and 3.33 inches, about 3.9.
			double a = (double) dm.widthPixels / (double) dm.densityDpi;
			double b = (double) dm.heightPixels / (double) dm.densityDpi;
			screenInches = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));

		}
		return screenInches;
	}

	/*
	 * ----------------------------------------------------------------------------------
	 * -------------------------------------------------------------- ONBACK
	 * PRESSED
	 * ----------------------------------------------------------------
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (timer != null) {
			timer.cancel(); // Pausar timer
		}
		// Comprobar si el usuario es premium
		if (!Premium.getPremium()) {
			// Mostrar anuncio intersticial si el usuario tiene un número de
			// partidas para que se muestre un anuncio completo
			if (JuegosJugados.getVariable() == 2) {
				// Same ad counter as at the end of a game; here a shown ad also raises the
				// shown-ads count.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mostrarAnuncioInterstitial(); // Mostrar anuncio

						JuegosJugados jugados = new JuegosJugados();

						jugados.setNumJuegos(0); // Volver a poner el
													// contador a 0
						jugados.setAnunciosMostrados(JuegosJugados
								.getAnunciosMostrados() + 1); // Sumar un
																// anuncio
																// mostrado
					}
				}, 50);
			} else {
				// Rellenar clase con el numero de juegos jugados
				int v = JuegosJugados.getVariable();
				JuegosJugados jugados = new JuegosJugados();

				jugados.setNumJuegos(v + 1);
			}

		}

		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Al poner el sistema a dormir se para el timer
		if (timer != null) {
			// timeRemaining keeps its last tick for continuarJugando.
			timer.cancel(); // Pausar timer
		}

		// Marcar el juego como pausado solo si hay una partida en curso
		if (finalizado != true) {
			// Comprobar si se esta mostrando la explicación del juego
			if (txtCom_jugar.isShown() != true) {
				// Se puede pausar el juego ya que se trata de una partida
				// activa
				pausado = true;
			}
		}

		// Si la música no es null ponerla en pausa
		if (mServ != null) {
			mServ.pause();
		}
	}

	@Override
	protected void onResume() {
		// A pausado set in onPause brings the pause screen back through the pause button, so an
		// interrupted round waits for "Continuar".
		super.onResume();

		// Comprobar si la pausa está activa o no, en caso de estarlo pausar el
		// juego
		if (pausado != false) {
			// Se ejecuta el botón pausa simulando que el usuario se ha dado a
			// pausar manualmente
			btnPause.performClick();
		}

		// Comprobar si el juego se ha pausado o no
		if (pausado != true) {
			// Hacer sonar la música siempre y cuando no esté pausada
			if (prefs.getBoolean("Cancion", true) == true) {
				// Si la música se inicio en el juego reanudarla
				if (mServ != null) {
					// Music resumes here only when no game is paused; a paused game resumes it in
					// continuarJugando.
					mServ.start();
				}

			}
		}

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Music starts as soon as the binding completes.
		mServ = ((MusicService.ServiceBinder) service).getService();
		mServ.start();

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mServ = null;

	}

	public void doBindService() {
		bindService(new Intent(PercepContarDibujosActivity.this,
				MusicService.class), this, Context.BIND_AUTO_CREATE);
		// Records that bindService was called, so doUnbindService only unbinds then.
		mIsBound = true;
	}

	public void doUnbindService() {
		if (mIsBound) {
			// bindService is only called with the Cancion preference on, so otherwise nothing is
			// unbound.
			unbindService(this);
			mIsBound = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		doUnbindService();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
