/*
 * Runs a triangular peg-jumping game on a 15-hole board, then scores the result, keeps statistics
 * in a local SQLite database and, for a signed-in player, sends them to Google Play Games
 * leaderboards and achievements. onCreate sizes and styles the views and starts banner ads and
 * background music. startGame resets the per-game state and calls crearPanel, whose click listener
 * either toggles a ball's selection or passes a tapped empty hole to comprobarMovimiento. Board
 * state lives in the shared lists huecosVacios and bolasEnPanel plus three undo fields, and
 * juegoTerminado checks after each tap whether any jump is left. When none is left, finalizar
 * freezes the time and, after a delay, mostrarPuntuacionFinal computes the score and grade and
 * writes them through the database helpers. Pause, resume and lifecycle callbacks shift the
 * chronometer base and pause or restart the bound MusicService.
 */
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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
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
import java.util.Random;

import playgames.BaseGameActivity;

/**
 * The activity is its own ServiceConnection, so binding MusicService hands the service back to
 * onServiceConnected. The Play Games sign-in support comes from BaseGameActivity, whose isSignedIn
 * and getApiClient control the uploads at the end of a game.
 */
public class AnalisTrianguloActivity extends BaseGameActivity implements ServiceConnection {

	/**
	 * Screen width in pixels, read once in onCreate; almost every size in crearPanel and
	 * resizeObjects is a fraction of it.
	 */
	private int PixelsWidth;
	private int PixelsHeight;
	/**
	 * Diagonal size from getScreenInches; values above 6.5 select the larger undo icon divisor and
	 * the tablet text sizes in resizeObjects.
	 */
	private double inches;
	private DisplayMetrics metrics;
	/**
	 * Asset paths of the two typefaces: face, built from the first, is set on almost every label,
	 * and face2, built from the second, only on the game explanation text.
	 */
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	private Typeface face;
	private Typeface face2;
	/**
	 * Chronometer that is both the on-screen clock and the time source: pauses move its base
	 * forward and finalizar subtracts that base from the current time.
	 */
	private Chronometer txtTiempo;
	private ImageView imgUndo;
	private TextView txtPuntos;
	private Button btnPause;
	private TextView txtGameOver;
	/**
	 * Undo record of the last accepted jump: the hole the ball left, the hole of the ball it
	 * jumped over, and the hole where it landed. All three are -1 when there is nothing to undo,
	 * and undoClicked passes them straight to listaImagenesBolas.get.
	 */
	private int posAnt;
	private int posEliminado;
	private int posNueva;
	private RelativeLayout rlBarraTiempo;
	private TextView resultado;
	private TextView txtResultado;
	private TextView dificultad;
	private TextView txtDificultad;
	private TextView nota;
	private TextView txtNota;
	private TextView maxPunt;
	private TextView txtMaxPunt;
	private Button btnContinuarJugando;
	private RelativeLayout rlJuegoFinalizado;
	private Animation animIn;
	private Animation animBounce;
	/**
	 * Final score; it stays 0 during play and is computed in mostrarPuntuacionFinal, which also
	 * sends it to the leaderboard.
	 */
	private int contPuntos;
	/**
	 * True once a jump has been made since the last undo or new game; undoClicked does nothing
	 * while it is false, so only one step can be undone.
	 */
	private boolean undoEnabled;
	private AdView adView;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private TextView txtCom_jugar;
	private Button btnJugar;
	/**
	 * The 15 hole views in creation order, so a view's list index equals its numeric tag; the move
	 * code relies on this whenever it calls get with a hole number.
	 */
	private ArrayList<ImageView> listaImagenesBolas;
	/**
	 * Numbers of the empty holes, stored as strings. Because the elements are strings, remove
	 * selects the remove(Object) overload and deletes by value; passing an int would select
	 * remove(int) and delete by position instead.
	 */
	private ArrayList<String> huecosVacios;
	/**
	 * Tag of the selected ball, or the "" literal when no ball is selected.
	 */
	private String bolaSeleccionada;
	/**
	 * Container that receives the ball views from crearPanel and loses them again in
	 * mostrarPuntuacionFinal.
	 */
	private RelativeLayout rlPanelDeJuego;
	/**
	 * Numbers of the holes that hold a ball; its size is the remaining ball count, which decides a
	 * win (size 1) and the score.
	 */
	private ArrayList<String> bolasEnPanel;
	private RelativeLayout rlPause;
	/**
	 * Set by the pause button, or by onPause while a game is running. onResume shows the pause
	 * screen while it is true, and only continuarJugando clears it.
	 */
	private boolean pausado=false;
	/**
	 * elapsedRealtime at the moment of pausing; continuarJugando moves the chronometer base
	 * forward by the time since then.
	 */
	private long lastPause=0;
	/**
	 * Milliseconds of play, fixed in finalizar when the game ends and read by
	 * mostrarPuntuacionFinal for both the score and the time label.
	 */
	private long tiempoFinal=0;
	private MusicService mServ;
	private SharedPreferences prefs;
	/**
	 * Key of this game's rows in the puntuaciones table. Several queries below write the same name
	 * literally instead of using this field, so a rename has to change both.
	 */
	private String nom_juego="analis_triangulo";
	/**
	 * Becomes true after the leaderboard upload and is stored as text in the punt_subida and
	 * nota_subida columns. mostrarPuntuacionFinal runs its database writes before the upload and
	 * sets the flag back to false at its end.
	 */
	private boolean puntuacionSubida=false;
	private RelativeLayout rlprimerpunt;
	/**
	 * Full-screen ad object; it stays null unless AnuncioPantallaCompleta ran.
	 * mostrarAnuncioInterstitial catches every exception around it, including the one a null
	 * reference would raise.
	 */
	private InterstitialAd interstitial;
	/**
	 * How-to-play panel, hidden when a game starts and shown again below the results at the end.
	 */
	private ScrollView scrollComoJugar;
	
	/**
	 * setContentView has to come before any findViewById. After it, the screen measurements are
	 * read, views are bound and styled, ads and music are set up, and resizeObjects adapts the
	 * sizes. No board exists yet; it is built only when startGame is called.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_analis_triangulo);
	    
	    //Creamos el objeto sharedwPreferences para poder cargar las preferencias
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	// Without the Google_play preference, automatic sign-in attempts are set to zero, so the
    	// Play Games helper does not connect on its own.
    	if(!prefs.getBoolean("Google_play", false)) getGameHelper().setMaxAutoSignInAttempts(0);
		//Cargamos las fuentes necesarias
		face = Typeface.createFromAsset(getAssets(), LOCATION_PATH);
		face2 = Typeface.createFromAsset(getAssets(), LOCATION_PATH2);
		
		//Animaciones generales
		animIn= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
   	    animBounce=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
		
	    //Obtenemos datos de la pantalla donde se ejecuta el juego
	    PixelsWidth=getPixelsWidth();
	    PixelsHeight=getPixelsHeight();
	    inches=getScreenInches();
	    metrics=getResources().getDisplayMetrics();
	    
	    //Asociamos a las variables los componentes necesarios
	    //Como jugar
   	   	scrollComoJugar=(ScrollView)findViewById(R.id.scrollComoJugar);
	    // Whether this view is shown is what onPause later uses to tell the how-to-play state from
	    // a game in progress.
	    txtCom_jugar=(TextView)findViewById(R.id.txtCom_jugar);
	    txtCom_jugar.setTypeface(face);

	    btnJugar=(Button)findViewById(R.id.btnJugar);
	    btnJugar.setTypeface(face);
	    TextView txtNomJuego=(TextView)findViewById(R.id.txtNomJuego);
	    txtNomJuego.setTypeface(face);
	    
	    rlPanelDeJuego=(RelativeLayout)findViewById(R.id.rlPanelDeJuego);
	    // Pushes the game panel down by 25 dp, converted to pixels with dpToPx.
	    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
        layoutParams4.setMargins(0, dpToPx(25), 0, 0);
	    rlPanelDeJuego.setLayoutParams(layoutParams4);
	    rlPause=(RelativeLayout)findViewById(R.id.rlPause);
	    //Barra de tiempo del juego
	    rlBarraTiempo=(RelativeLayout)findViewById(R.id.rlBarraTiempo);
	    txtTiempo=(Chronometer)findViewById(R.id.txtTiempo);
	    txtTiempo.setTypeface(face);
	    txtGameOver=(TextView)findViewById(R.id.txtGameOver);
	    txtGameOver.setTypeface(face);
	    // A 1 dp stroke in pixels, used as the radius and both offsets of the black text shadows
	    // on the timer and the score.
	    float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	            1, getResources().getDisplayMetrics());
	    txtTiempo.setShadowLayer(strokeWidth, strokeWidth, strokeWidth, Color.BLACK);  
	    btnPause=(Button)findViewById(R.id.btnPause);
	    btnContinuarJugando=(Button)findViewById(R.id.btnContinuarJugando);
		btnContinuarJugando.setTypeface(face);

	    imgUndo=(ImageView)findViewById(R.id.imgUndo);
	    // The undo icon is a square of one eighth of the screen width, or one ninth on screens
	    // over 6.5 inches: at 1080 px that is 135 px, or 120 px on a tablet.
	    imgUndo.getLayoutParams().width = (PixelsWidth/8);
     	imgUndo.getLayoutParams().height = (PixelsWidth/8);
     	if(inches>6.5){
     		imgUndo.getLayoutParams().width = (PixelsWidth/9);
         	imgUndo.getLayoutParams().height = (PixelsWidth/9);
     	}
     	RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imgUndo.getLayoutParams();
        layoutParams2.setMargins(dpToPx(25), 0, 0, 0);
	    imgUndo.setLayoutParams(layoutParams2);
       
	    rlJuegoFinalizado=(RelativeLayout)findViewById(R.id.rlJuegoFinalizado);
	    //Puntuación final
   	    rlprimerpunt=(RelativeLayout)findViewById(R.id.rlprimerpunt);
	    txtPuntos=(TextView)findViewById(R.id.txtPuntos);
	    txtPuntos.setTypeface(face);
	    txtPuntos.setShadowLayer(strokeWidth, strokeWidth, strokeWidth, Color.BLACK);  
	    resultado=(TextView)findViewById(R.id.resultado);
	    resultado.setTypeface(face);
	    txtResultado=(TextView)findViewById(R.id.txtResultado);
	    txtResultado.setTypeface(face);
	    dificultad=(TextView)findViewById(R.id.dificultad);
	    dificultad.setTypeface(face);
	    txtDificultad=(TextView)findViewById(R.id.txtDificultad);
	    txtDificultad.setTypeface(face);
	    nota=(TextView)findViewById(R.id.nota);
	    nota.setTypeface(face);
	    txtNota=(TextView)findViewById(R.id.txtNota);
	    txtNota.setTypeface(face);
	    maxPunt=(TextView)findViewById(R.id.maxPunt);
	    maxPunt.setTypeface(face);
	    txtMaxPunt=(TextView)findViewById(R.id.txtMaxPunt);
	    txtMaxPunt.setTypeface(face);
	    progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
	    progressBar2=(ProgressBar)findViewById(R.id.progressBar2);
	    progressBar3=(ProgressBar)findViewById(R.id.progressBar3);
	    //Anuncio de publicidad
	    adView = (AdView) this.findViewById(R.id.ad_view);
	    if(PixelsHeight<350)adView.setVisibility(View.GONE);//Ocultamos el anuncio si las dimensiones son muy bajas
	    else{
      		// Banner requests are only built when Premium.getPremium() is false; any exception
      		// while building or loading the request is swallowed so the screen still opens.
      		if(!Premium.getPremium()){
	    		  try{
	      			  cargarAnuncio();
	      		  }catch(Exception e){}
	    	}
      	}
	    // resizeObjects needs every view bound above and the screen measurements, so it runs after
	    // all of them.
	    resizeObjects();
	    cargarMusica();
	    // The interstitial is prepared in advance only when Premium.getPremium() is false and
	    // JuegosJugados.getVariable() reports 2, the same value on which finalizar and
	    // onBackPressed try to show it.
	    if(!Premium.getPremium()){
		   if(JuegosJugados.getVariable()==2){
			  try{
				  //Preparamos el anuncio intersticial
				  AnuncioPantallaCompleta();
				 
			   }catch(Exception e){}
		   }
	    }
	}
	
	/**
	 * Builds the banner request: only a personalizedAds preference equal to "si" gives a plain
	 * request; any other value, including an absent preference, adds the npa=1 network extra that
	 * asks AdMob for non-personalized ads.
	 */
	private void cargarAnuncio() {
    	//Comprobamos el código ponemos los anuncios personalizados o no según lo indicado 
    	AdRequest adRequest;
    	if(prefs.getString("personalizedAds", "").toString().equals("si"))
    		adRequest = new AdRequest.Builder().build();
    	else{
    		Bundle extras = new Bundle();
    		extras.putString("npa", "1");
    		adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    	}
    	//Cargamos el anuncio publicitario
    	adView.loadAd(adRequest);
	}
	
	/**
	 * Creates a new interstitial with the ad unit from resources and starts loading it, with the
	 * same personalized or npa rule as the banner. Loading is asynchronous, so the ad can be shown
	 * only after isLoaded reports true.
	 */
	private void AnuncioPantallaCompleta() {
	   
   	  // Creación del anuncio intersticial
      interstitial = new InterstitialAd(this);
      interstitial.setAdUnitId(getString(R.string.adUnitIdInterstitial));
      
      //Comprobamos el código ponemos los anuncios personalizados o no según lo indicado 
      AdRequest adRequest;
      if(prefs.getString("personalizedAds", "").toString().equals("si"))
    	adRequest = new AdRequest.Builder().build();
      else{
    	Bundle extras = new Bundle();
        extras.putString("npa", "1");
    	adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
      }
      // Cargamos el anuncio predefinido
      interstitial.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial only if it has finished loading; an unloaded ad is skipped and any
	 * exception is ignored, so the end of a game goes on without it.
	 */
	private void mostrarAnuncioInterstitial(){
		try{
 		  if(interstitial.isLoaded())interstitial.show();
		}catch(Exception e){
			 
		}
	}
	
	/**
	 * With the Cancion preference on (it defaults to on), MusicService is started and bound;
	 * playback begins in onServiceConnected, not here.
	 */
	private void cargarMusica(){
		if(prefs.getBoolean("Cancion", true)){
        	Intent svc=new Intent(this, MusicService.class);
    		startService(svc);
        	doBindService();
        }
	}

	/**
	 * Click handler that resets every per-game field, hides the how-to-play and result panels,
	 * rebuilds the board and restarts the chronometer from zero.
	 */
	public void startGame(View view){
		  // After a finished game the interstitial is created and loaded again under the same
		  // conditions used in onCreate.
		  if(finalizado && !Premium.getPremium() && JuegosJugados.getVariable()==2)AnuncioPantallaCompleta();
	 	  // Re-enables the pause button, which finalizar disabled.
	 	  btnPause.setClickable(true);
	 	  finalizado=false;
	 	  //Ponemos todos los valores en su estado inicial para poder empezar un juego nuevo
	 	  tiempoFinal=0;
	 	  lastPause=0;
	 	  contPuntos=0;
	 	  undoEnabled=false;
	 	  // -1 in the three undo fields means there is no jump to undo.
	 	  posAnt=-1;
	 	  posEliminado=-1;
	 	  posNueva=-1;
	 	  imgUndo.setImageResource(R.drawable.undo_disabled);
	 	  imgUndo.setVisibility(View.VISIBLE);
	 	  // Any fade or bounce animation left on these views by the previous game is cleared
	 	  // before they are hidden.
	 	  rlJuegoFinalizado.clearAnimation();
	 	  txtGameOver.clearAnimation();
	 	  scrollComoJugar.clearAnimation();
	 	  rlJuegoFinalizado.setVisibility(View.GONE);
	 	  scrollComoJugar.setVisibility(View.GONE);
	 	  txtCom_jugar.setVisibility(View.GONE);
	 	  RelativeLayout rlComoJugar=(RelativeLayout)findViewById(R.id.rlComoJugar);
	 	  rlComoJugar.setVisibility(View.GONE);
	 	  // The banner is shown again only above 350 px of height, in line with the check in
	 	  // onCreate; mostrarPuntuacionFinal hides it again under 400 px.
	 	  if(PixelsHeight>350)adView.setVisibility(View.VISIBLE);
	 	  rlPanelDeJuego.setVisibility(View.VISIBLE);
	 	  rlBarraTiempo.setVisibility(View.VISIBLE);
		  crearPanel();
	 	  // Setting the base to now makes the chronometer read zero; pauses later move this base
	 	  // forward.
	 	  txtTiempo.setBase(SystemClock.elapsedRealtime());
	 	  txtTiempo.start();
	}
	
	/**
	 * Rebuilds the board: 15 ImageViews laid out in rows of 5, 4, 3, 2 and 1 over the triangle
	 * image, each tagged with its hole number from 0 to 14. One random hole starts empty and the
	 * other 14 get a ball, filling huecosVacios and bolasEnPanel to match. Every view gets the
	 * same listener, which selects or releases a ball, or passes a tapped empty hole to
	 * comprobarMovimiento.
	 */
	private void crearPanel(){
		listaImagenesBolas=new ArrayList<ImageView>();
		huecosVacios=new ArrayList<String>();
		bolasEnPanel=new ArrayList<String>();
		bolaSeleccionada="";
		ImageView imgBola=null;
		
		//Creamos un índice al azar y lo metemos como hueco vacío. A partir de ahora también sabremos que
		//bolas hay metidas al azar en los huecos del panel.
		int indice=new Random().nextInt(15);
		huecosVacios.add(String.valueOf(indice));
		
		ImageView imgTriangulo=(ImageView)findViewById(R.id.imgTrianguloJuego);
		Bitmap scaryImage = null;
        try {
            // If the triangle image cannot be read, the exception is only printed and the view
            // receives a null bitmap.
            scaryImage = readAssetsBitmap("triangulo_logic_solitario.png");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
       
        // The triangle image is a square of 95% of the screen width: 1080 px gives 1026 px. Both
        // variables hold the same value and serve as width and height.
        double factorSize=0.95;
        int tamañoSuperior=(int) (PixelsWidth*factorSize);
        int tamañoInferior=(int) (PixelsWidth*factorSize);
        //Bolas
        double factorBolaSize=0.13;
        double factorSeparación=1.2;
        int tamañoBola=(int)(PixelsWidth*factorBolaSize);
        int tamañoBola2=(int)(PixelsWidth*factorBolaSize);
        int separaciónBola=(int)(tamañoBola*factorSeparación);
        imgTriangulo.setImageBitmap(scaryImage);
        imgTriangulo.getLayoutParams().width = tamañoInferior;
     	imgTriangulo.getLayoutParams().height = tamañoSuperior;  
     	//En pantallas estrechas las bolas son algo mayores
        if(PixelsWidth<1000){
        	tamañoBola=(int)(PixelsWidth*0.132);
        	tamañoBola2=(int)(PixelsWidth*0.132);
        }
        int indice2=0;
        double left;
        int marginLeftValue=0;
        int marginTopValue;
        double restarLeft=0;
        //Diseñamos las 15 bolas para el nuevo panel
        for(int fila=0;fila<5;fila++){
        	for(int bolas=0;bolas<5-fila;bolas++){
        		imgBola=new ImageView(this);
        		RelativeLayout.LayoutParams relativeParams;
        		//Metemos en cada hueco la imagen que le corresponda
        		if(huecosVacios.contains(String.valueOf(indice2))){
        			imgBola.setImageDrawable(null);
         	    }else{
         	    	Bitmap bola = null;
                    try {
                        bola = readAssetsBitmap("bola.png");
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
         	        imgBola.setImageBitmap(bola);
         	        bolasEnPanel.add(String.valueOf(indice2));
         	    }
        		//Metemos el valor numérico en tag.
        		imgBola.setTag(String.valueOf(indice2));
        		indice2++;
        		
        		//Ubicamos la imagen de la bola en su posición correspondiente de la pantalla
        		relativeParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        		//Colocamos las posiciones del primer nivel
         	    //Posicion Izquierda
         	    if(fila==0){
         	    	// Left edge = the triangle's centring offset plus 1/12.8 of its width, then
         	    	// one spacing per ball. At 1080 px: 27 + 80.2 truncates to 107, so x = 107,
         	    	// 275, 443, 611, 779, and the top margin is 1026 − (int)(1026 / 2.3) = 580.
         	    	left = (PixelsWidth-tamañoInferior)/2;
         	    	//Posición del margen izquierdo
         	    	restarLeft=(tamañoInferior)/12.8;
        	    	left=left+restarLeft;
         	    	marginLeftValue =(int)(left) + (bolas*separaciónBola);
         	    	//Posición del margen superior
         	    	restarLeft = (tamañoSuperior)/2.3;
         	    	marginTopValue = tamañoSuperior - (int) restarLeft;
         	    	relativeParams.setMargins(marginLeftValue, marginTopValue, 0, 0);
         	    	imgBola.setLayoutParams(relativeParams);
         	    	imgBola.getLayoutParams().width = tamañoBola;
         	    	imgBola.getLayoutParams().height = tamañoBola2;
         	     //Bolas del segundo nivel
         	    }else if(fila==1){ 
         	    	//Tamaño de las bolas
         	    	double tamaño= (double) (tamañoBola);
         	    	tamaño=tamaño*0.99;
         	        separaciónBola=(int) (tamaño * 1.17);
         	        left = (PixelsWidth-tamañoInferior)/2;
         	        //Posición del margen izquierdo
         	    	restarLeft=(tamañoInferior)/5.8;
        	    	left=left + restarLeft;
         	    	marginLeftValue =(int)(left) + (bolas*separaciónBola);
        	    	
         	    	restarLeft = (tamañoSuperior)/1.86;
         	    	marginTopValue = tamañoSuperior - (int) restarLeft;
         	    	relativeParams.setMargins(marginLeftValue, marginTopValue, 0, 0);
         	    	imgBola.setLayoutParams(relativeParams);
         	    	imgBola.getLayoutParams().width = (int) tamaño;
         	        imgBola.getLayoutParams().height = (int) (tamañoBola2*0.99);
         	    	//Bolas del tercer nivel
         	    }else if(fila==2){ 
         	    	//Tamaño de las bolas
         	    	double tamaño= (double) (tamañoBola);
         	    	tamaño=tamaño*0.98;
         	        separaciónBola=(int) (tamaño * 1.17);
         	    	left = (PixelsWidth-tamañoInferior)/2;
         	    	//Posición del margen izquierdo
         	    	restarLeft=(tamañoInferior)/4.01;
        	    	left=left + restarLeft;
         	    	marginLeftValue =(int)(left) + (bolas*separaciónBola);
        	    	
         	    	restarLeft = (tamañoSuperior)/1.57;
         	    	marginTopValue = tamañoSuperior - (int) restarLeft;
         	    	relativeParams.setMargins(marginLeftValue, marginTopValue, 0, 0);
         	    	imgBola.setLayoutParams(relativeParams);
         	    	imgBola.getLayoutParams().width = (int) tamaño;
         	        imgBola.getLayoutParams().height = (int) (tamañoBola2*0.98);
         	       //Bolas del cuarto nivel
         	    }else if(fila==3){ 
         	    	//Tamaño de las bolas
         	    	double tamaño= (double) (tamañoBola);
         	    	tamaño=tamaño*0.97;
         	        separaciónBola=(int) (tamaño * 1.17);
         	    	left = (PixelsWidth-tamañoInferior)/2;
         	    	
         	    	restarLeft=(tamañoInferior)/3.01;
        	    	left=left + restarLeft;
         	    	marginLeftValue =(int)(left) + (bolas*separaciónBola);
        	    	
         	    	restarLeft = (tamañoSuperior)/1.36;
         	    	marginTopValue = tamañoSuperior - (int) restarLeft;
         	    	relativeParams.setMargins(marginLeftValue, marginTopValue, 0, 0);
         	    	imgBola.setLayoutParams(relativeParams);
         	    	imgBola.getLayoutParams().width = (int) tamaño;
         	        imgBola.getLayoutParams().height = (int) (tamañoBola2*0.97);
         	     //Bola del quinto nivel
         	    }else{ 
         	    	left = (PixelsWidth-tamañoInferior)/2;
         	    	
         	    	restarLeft=(tamañoInferior)/2.44;
        	    	left=left + restarLeft;

         	    	marginLeftValue =(int)(left);
        	    	
         	    	restarLeft = (tamañoSuperior)/1.2;
         	    	marginTopValue = tamañoSuperior - (int) restarLeft;
         	    	relativeParams.setMargins(marginLeftValue, marginTopValue, 0, 0);
         	    	imgBola.setLayoutParams(relativeParams);
         	    	//Tamaño de las bolas
         	    	imgBola.getLayoutParams().width = (int) (tamañoBola*0.96);
         	        imgBola.getLayoutParams().height = (int) (tamañoBola2*0.96);
         	    }
         	   
			    // New views start unselected; the listener reads isSelected to decide whether a
			    // tap selects or releases the ball.
			    imgBola.setSelected(false);
			    //Cuando hacemos click sobre una bola del panel
 				imgBola.setOnClickListener(new View.OnClickListener() {

 					@Override
 					public void onClick(View v) {
 						//Si hemos pulsado el hueco vacío de una bola salimos de esta función y comprobamos si el movimiento es correcto
 						if(huecosVacios.contains(v.getTag().toString())){
 							comprobarMovimiento(v.getTag().toString());
 							
 						}else{
 							//Cambiamos la imagen de la bola que ha sido pulsada según este o no seleccionada la bola pulsada.
 		                    //Solo se hace si la bola pulsada es la ya seleccionada (el valor está en tag)
 		                    //o si no hay ninguna bola seleccionada todavía.
 							if(bolaSeleccionada==v.getTag().toString() || bolaSeleccionada==""){
 								Bitmap bolaselected =null;
 		                        Bitmap bola=null;
 								// A second tap on the selected ball puts back the plain image and
 								// clears the selection.
 								if(v.isSelected()){
 									try {
 			                            bola = readAssetsBitmap("bola.png");
 			                        }
 			                        catch (IOException e) {
 			                            e.printStackTrace();
 			                        }
 		 							((ImageView) v).setImageBitmap(bola);
 		 							v.setSelected(false);
 		 							bolaSeleccionada="";
 								}else{
 		 							try {
 			                            bolaselected = readAssetsBitmap("bola_selected.png");
 			                        }
 			                        catch (IOException e) {
 			                            e.printStackTrace();
 			                        }

 		                            ((ImageView) v).setImageBitmap(bolaselected);
 		 							v.setSelected(true);
 		 							bolaSeleccionada=v.getTag().toString();
 		 	 						
 								}
 							}
 							
 						}
 						 
 					}

 				});
 				// Adding to the list before addView keeps the list index equal to the tag, which
 				// is why get(indice2 - 1) is the view just created.
 				listaImagenesBolas.add(imgBola);
 				rlPanelDeJuego.addView(listaImagenesBolas.get(indice2-1));
	    	}
        }
	}
	//Comprobamos que movimientos están permitidos. En cada caso dependiendo de la bola seleccionada y el hueco en el que se pulse se puede o no hacer
		//Esta función es muy grande para poder comprobar todos los casos permitidos.
		private void comprobarMovimiento(String valorNuevo){
			
			 // Applies a jump from bolaSeleccionada into the tapped empty hole valorNuevo when
			 // both lie two steps apart on one line and the hole between them holds a ball. Each
			 // allowed pair is written out separately: the jumping and jumped views are cleared,
			 // the landing view gets a ball, both lists are updated, and the undo fields record
			 // the three holes. Then it checks for the end of the game, or enables undo after the
			 // first jump.
			 Bitmap bola = null;
			 boolean movido=false;
			 // posAnt is overwritten as soon as a selected ball is recognised, so its earlier
			 // value is kept here to be restored if no jump happens.
			 int posAntPrevio=posAnt;
			 // Nothing happens without a selected ball, not even the end-of-game check.
			 if(bolaSeleccionada != ""){
			   //Comprobamos que el movimiento seleccionado esta permitido
			   if(bolaSeleccionada.equals("0")){
			     posAnt=0;
				 if(valorNuevo.equals("2")){
				    // Absence from huecosVacios means the middle hole holds a ball, which is what
				    // a jump needs.
				    if(!huecosVacios.contains("1")){
						 listaImagenesBolas.get(1).setImageDrawable(null);
						 listaImagenesBolas.get(0).setImageDrawable(null);
						 listaImagenesBolas.get(0).setSelected(false);
						 bolaSeleccionada="";
						 posEliminado=1;
						 posNueva=2;
						 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						 listaImagenesBolas.get(2).setImageBitmap(bola);
						 // The two emptied holes join the gap list and the landing hole leaves it,
						 // while bolasEnPanel changes the opposite way, so the two lists keep
						 // splitting the 15 holes between them.
						 huecosVacios.add("0");
						 huecosVacios.add("1");
						 huecosVacios.remove("2");
						 bolasEnPanel.remove("0");
						 bolasEnPanel.remove("1");
						 bolasEnPanel.add("2");
						 movido=true; 
					 }
					 
				 }else if(valorNuevo.equals("9")){
				    if(!huecosVacios.contains("5")){
						 listaImagenesBolas.get(5).setImageDrawable(null);
						 listaImagenesBolas.get(0).setImageDrawable(null);
						 listaImagenesBolas.get(0).setSelected(false);
						 bolaSeleccionada="";
						 posEliminado=5;
						 posNueva=9;
						 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						 listaImagenesBolas.get(9).setImageBitmap(bola);
						 huecosVacios.add("0");
						 huecosVacios.add("5");
						 huecosVacios.remove("9");
						 bolasEnPanel.remove("0");
						 bolasEnPanel.remove("5");
						 bolasEnPanel.add("9");
						 movido=true; 
					 }

			     }
			   }else if(bolaSeleccionada.equals("1")){
				    posAnt=1;
					 if(valorNuevo.equals("3")){
					    if(!huecosVacios.contains("2")){
							 listaImagenesBolas.get(2).setImageDrawable(null);
							 listaImagenesBolas.get(1).setImageDrawable(null);
							 listaImagenesBolas.get(1).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=2;
							 posNueva=3;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(3).setImageBitmap(bola);
							 huecosVacios.add("1");
							 huecosVacios.add("2");
							 huecosVacios.remove("3");
							 bolasEnPanel.remove("1");
							 bolasEnPanel.remove("2");
							 bolasEnPanel.add("3");
							 movido=true; 
						 }
						 
					 }else if(valorNuevo.equals("10")){
					    if(!huecosVacios.contains("6")){
							 listaImagenesBolas.get(6).setImageDrawable(null);
							 listaImagenesBolas.get(1).setImageDrawable(null);
							 listaImagenesBolas.get(1).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=6;
							 posNueva=10;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(10).setImageBitmap(bola);
							 huecosVacios.add("1");
							 huecosVacios.add("6");
							 huecosVacios.remove("10");
							 bolasEnPanel.remove("1");
							 bolasEnPanel.remove("6");
							 bolasEnPanel.add("10");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("2")){
				    posAnt=2;
					 if(valorNuevo.equals("0")){
					    if(!huecosVacios.contains("1")){
						    listaImagenesBolas.get(1).setImageDrawable(null);
						    listaImagenesBolas.get(2).setImageDrawable(null);
						    listaImagenesBolas.get(2).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=1;
						    posNueva=0;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(0).setImageBitmap(bola);
						    huecosVacios.add("2");
						    huecosVacios.add("1");
						    huecosVacios.remove("0");
							bolasEnPanel.remove("2");
						    bolasEnPanel.remove("1");
						    bolasEnPanel.add("0");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("4")){
					    if(!huecosVacios.contains("3")){
							 listaImagenesBolas.get(3).setImageDrawable(null);
							 listaImagenesBolas.get(2).setImageDrawable(null);
							 listaImagenesBolas.get(2).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=3;
							 posNueva=4;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(4).setImageBitmap(bola);
							 huecosVacios.add("2");
							 huecosVacios.add("3");
							 huecosVacios.remove("4");
							 bolasEnPanel.remove("2");
							 bolasEnPanel.remove("3");
							 bolasEnPanel.add("4");
							 movido=true; 
						 }

				     }else if(valorNuevo.equals("9")){
					    if(!huecosVacios.contains("6")){
							 listaImagenesBolas.get(6).setImageDrawable(null);
							 listaImagenesBolas.get(2).setImageDrawable(null);
							 listaImagenesBolas.get(2).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=6;
							 posNueva=9;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(9).setImageBitmap(bola);
							 huecosVacios.add("2");
							 huecosVacios.add("6");
							 huecosVacios.remove("9");
							 bolasEnPanel.remove("2");
							 bolasEnPanel.remove("6");
							 bolasEnPanel.add("9");
							 movido=true; 
						 }
						 
					 }else if(valorNuevo.equals("11")){
					    if(!huecosVacios.contains("7")){
							 listaImagenesBolas.get(7).setImageDrawable(null);
							 listaImagenesBolas.get(2).setImageDrawable(null);
							 listaImagenesBolas.get(2).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=7;
							 posNueva=11;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(11).setImageBitmap(bola);
							 huecosVacios.add("2");
							 huecosVacios.add("7");
							 huecosVacios.remove("11");
							 bolasEnPanel.remove("2");
							 bolasEnPanel.remove("7");
							 bolasEnPanel.add("11");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("3")){
				    posAnt=3;
					 if(valorNuevo.equals("1")){
					    if(!huecosVacios.contains("2")){
						    listaImagenesBolas.get(2).setImageDrawable(null);
						    listaImagenesBolas.get(3).setImageDrawable(null);
						    listaImagenesBolas.get(3).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=2;
						    posNueva=1;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(1).setImageBitmap(bola);
						    huecosVacios.add("3");
						    huecosVacios.add("2");
						    huecosVacios.remove("1");
						    bolasEnPanel.remove("3");
						    bolasEnPanel.remove("2");
						    bolasEnPanel.add("1");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("10")){
					    if(!huecosVacios.contains("7")){
							 listaImagenesBolas.get(7).setImageDrawable(null);
							 listaImagenesBolas.get(3).setImageDrawable(null);
							 listaImagenesBolas.get(3).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=7;
							 posNueva=10;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(10).setImageBitmap(bola);
							 huecosVacios.add("3");
							 huecosVacios.add("7");
							 huecosVacios.remove("10");
							 bolasEnPanel.remove("3");
							 bolasEnPanel.remove("7");
							 bolasEnPanel.add("10");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("4")){
				    posAnt=4;
					 if(valorNuevo.equals("2")){
					    if(!huecosVacios.contains("3")){
						    listaImagenesBolas.get(3).setImageDrawable(null);
						    listaImagenesBolas.get(4).setImageDrawable(null);
						    listaImagenesBolas.get(4).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=3;
						    posNueva=2;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(2).setImageBitmap(bola);
						    huecosVacios.add("4");
						    huecosVacios.add("3");
						    huecosVacios.remove("2");
						    bolasEnPanel.remove("4");
						    bolasEnPanel.remove("3");
						    bolasEnPanel.add("2");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("11")){
					    if(!huecosVacios.contains("8")){
							 listaImagenesBolas.get(8).setImageDrawable(null);
							 listaImagenesBolas.get(4).setImageDrawable(null);
							 listaImagenesBolas.get(4).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=8;
							 posNueva=11;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(11).setImageBitmap(bola);
							 huecosVacios.add("4");
							 huecosVacios.add("8");
							 huecosVacios.remove("11");
							 bolasEnPanel.remove("4");
							 bolasEnPanel.remove("8");
							 bolasEnPanel.add("11");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("5")){
				    posAnt=5;
					 if(valorNuevo.equals("7")){
					    if(!huecosVacios.contains("6")){
						    listaImagenesBolas.get(6).setImageDrawable(null);
						    listaImagenesBolas.get(5).setImageDrawable(null);
						    listaImagenesBolas.get(5).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=6;
						    posNueva=7;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(7).setImageBitmap(bola);
						    huecosVacios.add("5");
						    huecosVacios.add("6");
						    huecosVacios.remove("7");
						    bolasEnPanel.remove("5");
						    bolasEnPanel.remove("6");
						    bolasEnPanel.add("7");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("12")){
					    if(!huecosVacios.contains("9")){
							 listaImagenesBolas.get(9).setImageDrawable(null);
							 listaImagenesBolas.get(5).setImageDrawable(null);
							 listaImagenesBolas.get(5).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=9;
							 posNueva=12;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(12).setImageBitmap(bola);
							 huecosVacios.add("5");
							 huecosVacios.add("9");
							 huecosVacios.remove("12");
							 bolasEnPanel.remove("5");
							 bolasEnPanel.remove("9");
							 bolasEnPanel.add("12");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("6")){
				    posAnt=6;
					 if(valorNuevo.equals("8")){
					    if(!huecosVacios.contains("7")){
						    listaImagenesBolas.get(7).setImageDrawable(null);
						    listaImagenesBolas.get(6).setImageDrawable(null);
						    listaImagenesBolas.get(6).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=7;
						    posNueva=8;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(8).setImageBitmap(bola);
						    huecosVacios.add("6");
						    huecosVacios.add("7");
						    huecosVacios.remove("8");
						    bolasEnPanel.remove("6");
						    bolasEnPanel.remove("7");
						    bolasEnPanel.add("8");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("13")){
					    if(!huecosVacios.contains("10")){
							 listaImagenesBolas.get(10).setImageDrawable(null);
							 listaImagenesBolas.get(6).setImageDrawable(null);
							 listaImagenesBolas.get(6).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=10;
							 posNueva=13;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(13).setImageBitmap(bola);
							 huecosVacios.add("6");
							 huecosVacios.add("10");
							 huecosVacios.remove("13");
							 bolasEnPanel.remove("6");
							 bolasEnPanel.remove("10");
							 bolasEnPanel.add("13");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("7")){
						posAnt=7;
					 if(valorNuevo.equals("5")){
					    if(!huecosVacios.contains("6")){
						    listaImagenesBolas.get(6).setImageDrawable(null);
						    listaImagenesBolas.get(7).setImageDrawable(null);
						    listaImagenesBolas.get(7).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=6;
						    posNueva=5;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(5).setImageBitmap(bola);
						    huecosVacios.add("7");
						    huecosVacios.add("6");
						    huecosVacios.remove("5");
						    bolasEnPanel.remove("7");
						    bolasEnPanel.remove("6");
						    bolasEnPanel.add("5");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("12")){
					    if(!huecosVacios.contains("10")){
							 listaImagenesBolas.get(10).setImageDrawable(null);
							 listaImagenesBolas.get(7).setImageDrawable(null);
							 listaImagenesBolas.get(7).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=10;
							 posNueva=12;
							 try {
		                            bola = readAssetsBitmap("bola.png");
		                        }
		                        catch (IOException e) {
		                            e.printStackTrace();
		                        }
							 listaImagenesBolas.get(12).setImageBitmap(bola);
							 huecosVacios.add("7");
							 huecosVacios.add("10");
							 huecosVacios.remove("12");
							 bolasEnPanel.remove("7");
							 bolasEnPanel.remove("10");
							 bolasEnPanel.add("12");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("8")){
				    posAnt=8;
					 if(valorNuevo.equals("6")){
					    if(!huecosVacios.contains("7")){
						    listaImagenesBolas.get(7).setImageDrawable(null);
						    listaImagenesBolas.get(8).setImageDrawable(null);
						    listaImagenesBolas.get(8).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=7;
						    posNueva=6;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(6).setImageBitmap(bola);
						    huecosVacios.add("8");
						    huecosVacios.add("7");
						    huecosVacios.remove("6");
						    bolasEnPanel.remove("8");
						    bolasEnPanel.remove("7");
						    bolasEnPanel.add("6");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("13")){
					    if(!huecosVacios.contains("11")){
							 listaImagenesBolas.get(11).setImageDrawable(null);
							 listaImagenesBolas.get(8).setImageDrawable(null);
							 listaImagenesBolas.get(8).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=11;
							 posNueva=13;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(13).setImageBitmap(bola);
							 huecosVacios.add("8");
							 huecosVacios.add("11");
							 huecosVacios.remove("13");
							 bolasEnPanel.remove("8");
							 bolasEnPanel.remove("11");
							 bolasEnPanel.add("13");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("9")){
				    posAnt=9;
					 if(valorNuevo.equals("0")){
					    if(!huecosVacios.contains("5")){
						    listaImagenesBolas.get(5).setImageDrawable(null);
						    listaImagenesBolas.get(9).setImageDrawable(null);
						    listaImagenesBolas.get(9).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=5;
						    posNueva=0;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(0).setImageBitmap(bola);
						    huecosVacios.add("9");
						    huecosVacios.add("5");
						    huecosVacios.remove("0");
						    bolasEnPanel.remove("9");
						    bolasEnPanel.remove("5");
						    bolasEnPanel.add("0");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("2")){
					    if(!huecosVacios.contains("6")){
							 listaImagenesBolas.get(6).setImageDrawable(null);
							 listaImagenesBolas.get(9).setImageDrawable(null);
							 listaImagenesBolas.get(9).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=6;
							 posNueva=2;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(2).setImageBitmap(bola);
							 huecosVacios.add("9");
							 huecosVacios.add("6");
							 huecosVacios.remove("2");
							 bolasEnPanel.remove("9");
							 bolasEnPanel.remove("6");
							 bolasEnPanel.add("2");
							 movido=true; 
						 }
						 
					 }else if(valorNuevo.toString().equals("11")){
					    if(!huecosVacios.contains("10")){
							 listaImagenesBolas.get(10).setImageDrawable(null);
							 listaImagenesBolas.get(9).setImageDrawable(null);
							 listaImagenesBolas.get(9).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=10;
							 posNueva=11;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(11).setImageBitmap(bola);
							 huecosVacios.add("9");
							 huecosVacios.add("10");
							 huecosVacios.remove("11");
							 bolasEnPanel.remove("9");
							 bolasEnPanel.remove("10");
							 bolasEnPanel.add("11");
							 movido=true; 
						 }

				     }else if(valorNuevo.equals("14")){
					    if(!huecosVacios.contains("12")){
							 listaImagenesBolas.get(12).setImageDrawable(null);
							 listaImagenesBolas.get(9).setImageDrawable(null);
							 listaImagenesBolas.get(9).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=12;
							 posNueva=14;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(14).setImageBitmap(bola);
							 huecosVacios.add("9");
							 huecosVacios.add("12");
							 huecosVacios.remove("14");
							 bolasEnPanel.remove("9");
							 bolasEnPanel.remove("12");
							 bolasEnPanel.add("14");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("10")){
				    posAnt=10;
					 if(valorNuevo.equals("1")){
					    if(!huecosVacios.contains("6")){
						    listaImagenesBolas.get(6).setImageDrawable(null);
						    listaImagenesBolas.get(10).setImageDrawable(null);
						    listaImagenesBolas.get(10).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=6;
						    posNueva=1;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(1).setImageBitmap(bola);
						    huecosVacios.add("10");
						    huecosVacios.add("6");
						    huecosVacios.remove("1");
						    bolasEnPanel.remove("10");
						    bolasEnPanel.remove("6");
						    bolasEnPanel.add("1");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("3")){
					    if(!huecosVacios.contains("7")){
							 listaImagenesBolas.get(7).setImageDrawable(null);
							 listaImagenesBolas.get(10).setImageDrawable(null);
							 listaImagenesBolas.get(10).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=7;
							 posNueva=3;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(3).setImageBitmap(bola);
							 huecosVacios.add("10");
							 huecosVacios.add("7");
							 huecosVacios.remove("3");
							 bolasEnPanel.remove("10");
							 bolasEnPanel.remove("7");
							 bolasEnPanel.add("3");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("11")){
				    posAnt=11;
					 if(valorNuevo.equals("2")){
					    if(!huecosVacios.contains("7")){
						    listaImagenesBolas.get(7).setImageDrawable(null);
						    listaImagenesBolas.get(11).setImageDrawable(null);
						    listaImagenesBolas.get(11).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=7;
						    posNueva=2;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(2).setImageBitmap(bola);
						    huecosVacios.add("11");
						    huecosVacios.add("7");
						    huecosVacios.remove("2");
						    bolasEnPanel.remove("11");
						    bolasEnPanel.remove("7");
						    bolasEnPanel.add("2");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("4")){
					    if(!huecosVacios.contains("8")){
							 listaImagenesBolas.get(8).setImageDrawable(null);
							 listaImagenesBolas.get(11).setImageDrawable(null);
							 listaImagenesBolas.get(11).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=8;
							 posNueva=4;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(4).setImageBitmap(bola);
							 huecosVacios.add("11");
							 huecosVacios.add("8");
							 huecosVacios.remove("4");
							 bolasEnPanel.remove("11");
							 bolasEnPanel.remove("8");
							 bolasEnPanel.add("4");
							 movido=true; 
						 }
						 
					 }else if(valorNuevo.equals("9")){
					    if(!huecosVacios.contains("10")){
							 listaImagenesBolas.get(10).setImageDrawable(null);
							 listaImagenesBolas.get(11).setImageDrawable(null);
							 listaImagenesBolas.get(11).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=10;
							 posNueva=9;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(9).setImageBitmap(bola);
							 huecosVacios.add("11");
							 huecosVacios.add("10");
							 huecosVacios.remove("9");
							 bolasEnPanel.remove("11");
							 bolasEnPanel.remove("10");
							 bolasEnPanel.add("9");
							 movido=true; 
						 }

				     }else if(valorNuevo.equals("14")){
					    if(!huecosVacios.contains("13")){
							 listaImagenesBolas.get(13).setImageDrawable(null);
							 listaImagenesBolas.get(11).setImageDrawable(null);
							 listaImagenesBolas.get(11).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=13;
							 posNueva=14;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(14).setImageBitmap(bola);
							 huecosVacios.add("11");
							 huecosVacios.add("13");
							 huecosVacios.remove("14");
							 bolasEnPanel.remove("11");
							 bolasEnPanel.remove("13");
							 bolasEnPanel.add("14");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("12")){
				    posAnt=12;
					 if(valorNuevo.equals("5")){
					    if(!huecosVacios.contains("9")){
						    listaImagenesBolas.get(9).setImageDrawable(null);
						    listaImagenesBolas.get(12).setImageDrawable(null);
						    listaImagenesBolas.get(12).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=9;
						    posNueva=5;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(5).setImageBitmap(bola);
						    huecosVacios.add("12");
						    huecosVacios.add("9");
						    huecosVacios.remove("5");
						    bolasEnPanel.remove("12");
						    bolasEnPanel.remove("9");
						    bolasEnPanel.add("5");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("7")){
					    if(!huecosVacios.contains("10")){
							 listaImagenesBolas.get(10).setImageDrawable(null);
							 listaImagenesBolas.get(12).setImageDrawable(null);
							 listaImagenesBolas.get(12).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=10;
							 posNueva=7;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(7).setImageBitmap(bola);
							 huecosVacios.add("12");
							 huecosVacios.add("10");
							 huecosVacios.remove("7");
							 bolasEnPanel.remove("12");
							 bolasEnPanel.remove("10");
							 bolasEnPanel.add("7");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("13")){
				    posAnt=13;
					 if(valorNuevo.equals("6")){
					    if(!huecosVacios.contains("10")){
						    listaImagenesBolas.get(10).setImageDrawable(null);
						    listaImagenesBolas.get(13).setImageDrawable(null);
						    listaImagenesBolas.get(13).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=10;
						    posNueva=6;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(6).setImageBitmap(bola);
						    huecosVacios.add("13");
						    huecosVacios.add("10");
						    huecosVacios.remove("6");
						    bolasEnPanel.remove("13");
						    bolasEnPanel.remove("10");
						    bolasEnPanel.add("6");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("8")){
					    if(!huecosVacios.contains("11")){
							 listaImagenesBolas.get(11).setImageDrawable(null);
							 listaImagenesBolas.get(13).setImageDrawable(null);
							 listaImagenesBolas.get(13).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=11;
							 posNueva=8;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(8).setImageBitmap(bola);
							 huecosVacios.add("13");
							 huecosVacios.add("11");
							 huecosVacios.remove("8");
							 bolasEnPanel.remove("13");
							 bolasEnPanel.remove("11");
							 bolasEnPanel.add("8");
							 movido=true; 
						 }

				     }
			   }else if(bolaSeleccionada.equals("14")){
				    posAnt=14;
					 if(valorNuevo.equals("9")){
					    if(!huecosVacios.contains("12")){
						    listaImagenesBolas.get(12).setImageDrawable(null);
						    listaImagenesBolas.get(14).setImageDrawable(null);
						    listaImagenesBolas.get(14).setSelected(false);
						    bolaSeleccionada="";
						    posEliminado=12;
						    posNueva=9;
						    try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
						    listaImagenesBolas.get(9).setImageBitmap(bola);
						    huecosVacios.add("14");
						    huecosVacios.add("12");
						    huecosVacios.remove("9");
						    bolasEnPanel.remove("14");
						    bolasEnPanel.remove("12");
						    bolasEnPanel.add("9");
						    movido=true; 
						}
						 
					 }else if(valorNuevo.equals("11")){
					    if(!huecosVacios.contains("13")){
							 listaImagenesBolas.get(13).setImageDrawable(null);
							 listaImagenesBolas.get(14).setImageDrawable(null);
							 listaImagenesBolas.get(14).setSelected(false);
							 bolaSeleccionada="";
							 posEliminado=13;
							 posNueva=11;
							 try {
	                            bola = readAssetsBitmap("bola.png");
	                        }
	                        catch (IOException e) {
	                            e.printStackTrace();
	                        }
							 listaImagenesBolas.get(11).setImageBitmap(bola);
							 huecosVacios.add("14");
							 huecosVacios.add("13");
							 huecosVacios.remove("11");
							 bolasEnPanel.remove("14");
							 bolasEnPanel.remove("13");
							 bolasEnPanel.add("11");
							 movido=true; 
						 }

				     }
			   }
			   // Restoring posAnt after a rejected tap keeps the undo record pointing at the last
			   // real jump; otherwise undoClicked would place a ball in a hole that was never
			   // emptied.
			   if(!movido)posAnt=posAntPrevio;
			   // The end check runs after every tap that gets this far, rejected ones included; it
			   // is the only place where a game can finish.
			   if(juegoTerminado()){
				   //Ponemos todas las bolas para que no se puedan pulsar
				   for(int i=0;i<listaImagenesBolas.size();i++){
					   // Disabling every view stops further taps during the four-second delay
					   // before the result screen.
					   listaImagenesBolas.get(i).setEnabled(false);
				   }
				   // One ball left is a win; any other count reached with no jumps left is a loss.
				   if(bolasEnPanel.size()==1){
					   txtGameOver.setText(getString(R.string.winner));
					   txtGameOver.setTextColor(Color.GREEN);
				   }else{
					   txtGameOver.setText(getString(R.string.game_over));
					   txtGameOver.setTextColor(Color.RED);
				   }
				   txtGameOver.setVisibility(View.VISIBLE);
				   txtGameOver.startAnimation(animBounce);
				   imgUndo.setVisibility(View.GONE);
				   // Undo is hidden before finalizar so the finished position can no longer be
				   // changed.
				   finalizar();
			   }else{
				   //La función undo solo podra utilizarse cuando se hayan efectuado movimientos
				   if(undoEnabled==false && movido){
					   imgUndo.setImageResource(R.drawable.undo);
					   undoEnabled=true;
				   }
			   }
			 }
		}
		
		//Está funión indica si el juego se ha acabado. Esto depende de si quedan movimientos en el panel o no
		private boolean juegoTerminado(){
			// Returns false as soon as some ball has a neighbour holding a ball with an empty hole
			// beyond it on the same line, which is exactly a jump comprobarMovimiento would
			// accept; the pairs listed for each hole match that method's cases. Example: with
			// balls only at 0 and 1 and hole 2 empty, ball 0 can still jump, so the game goes on.
			boolean terminado=true;
			for(int i=0;i<bolasEnPanel.size();i++){
			   if(bolasEnPanel.get(i).equals("0")){
				   if((bolasEnPanel.contains("1") && huecosVacios.contains("2"))||(bolasEnPanel.contains("5") && huecosVacios.contains("9"))){
				    	terminado= false;
				    	break;
				   }
			   }else if(bolasEnPanel.get(i).equals("1")){
				   if((bolasEnPanel.contains("2") && huecosVacios.contains("3"))||(bolasEnPanel.contains("6") && huecosVacios.contains("10"))){
					    terminado= false;
					    break;
				   }
			   }else if(bolasEnPanel.get(i).equals("2")){
				   if((bolasEnPanel.contains("1") && huecosVacios.contains("0"))||(bolasEnPanel.contains("3") && huecosVacios.contains("4"))||(bolasEnPanel.contains("6") && huecosVacios.contains("9"))||(bolasEnPanel.contains("7") && huecosVacios.contains("11"))){
					    terminado= false;
				    	break;
				   }
		       }else if(bolasEnPanel.get(i).equals("3")){
			       if((bolasEnPanel.contains("2") && huecosVacios.contains("1"))||(bolasEnPanel.contains("7") && huecosVacios.contains("10"))){
				    	terminado= false;
				     	break;
				   }
			   }else if(bolasEnPanel.get(i).equals("4")){
				   if((bolasEnPanel.contains("3") && huecosVacios.contains("2"))||(bolasEnPanel.contains("8") && huecosVacios.contains("11"))){
					    terminado= false;
					    break;
				   }
			   }else if(bolasEnPanel.get(i).equals("5")){
				   if((bolasEnPanel.contains("6") && huecosVacios.contains("7"))||(bolasEnPanel.contains("9") && huecosVacios.contains("12"))){
					    terminado= false;
					    break;
				   }
		       }else if(bolasEnPanel.get(i).equals("6")){
			       if((bolasEnPanel.contains("7") && huecosVacios.contains("8"))||(bolasEnPanel.contains("10") && huecosVacios.contains("13"))){
				    	terminado= false;
				     	break;
				   }
			   }else if(bolasEnPanel.get(i).equals("7")){
				   if((bolasEnPanel.contains("6") && huecosVacios.contains("5"))||(bolasEnPanel.contains("10") && huecosVacios.contains("12"))){
					    terminado= false;
					    break;
				   }
			   }else if(bolasEnPanel.get(i).equals("8")){
				   if((bolasEnPanel.contains("7") && huecosVacios.contains("6"))||(bolasEnPanel.contains("11") && huecosVacios.contains("13"))){
					    terminado= false;
					    break;
				   }
		       }else if(bolasEnPanel.get(i).equals("9")){
			       if((bolasEnPanel.contains("5") && huecosVacios.contains("0"))||(bolasEnPanel.contains("6") && huecosVacios.contains("2"))||(bolasEnPanel.contains("10") && huecosVacios.contains("11"))||(bolasEnPanel.contains("12") && huecosVacios.contains("14"))){
				    	terminado= false;
				    	break;
				   }
			   }else if(bolasEnPanel.get(i).equals("10")){
				   if((bolasEnPanel.contains("6") && huecosVacios.contains("1"))||(bolasEnPanel.contains("7") && huecosVacios.contains("3"))){
					    terminado= false;
					    break;
				   }
			   }else if(bolasEnPanel.get(i).equals("11")){
				   if((bolasEnPanel.contains("7") && huecosVacios.contains("2"))||(bolasEnPanel.contains("8") && huecosVacios.contains("4"))||(bolasEnPanel.contains("10") && huecosVacios.contains("9"))||(bolasEnPanel.contains("13") && huecosVacios.contains("14"))){
					    terminado= false;
					    break;
				   }
		       }else if(bolasEnPanel.get(i).equals("12")){
			       if((bolasEnPanel.contains("9") && huecosVacios.contains("5"))||(bolasEnPanel.contains("10") && huecosVacios.contains("7"))){
				    	terminado= false;
				     	break;
				   }
			   }else if(bolasEnPanel.get(i).equals("13")){
				   if((bolasEnPanel.contains("10") && huecosVacios.contains("6"))||(bolasEnPanel.contains("11") && huecosVacios.contains("8"))){
					    terminado= false;
					    break;
				   }
			   }else if(bolasEnPanel.get(i).equals("14")){
				   if((bolasEnPanel.contains("12") && huecosVacios.contains("9"))||(bolasEnPanel.contains("13") && huecosVacios.contains("11"))){
					    terminado= false;
					    break;
				   }
			   }
			}
			return terminado;	
		}
		
		//Esta función vuelve a colocar en el panel a las dos bolas que han sido eliminadas y a la que se habia movido. Vuelve al estado anterior a la última jugada.
		public void undoClicked(View v){
			// Puts the last jump back: the landing hole is emptied, the jumped and jumping holes
			// get balls again, and both lists are updated to match. It then releases any selection
			// and sets the undo fields to -1. Checking undoEnabled first keeps those -1 values
			// away from listaImagenesBolas.get, so a second tap does nothing until another jump.
			if(undoEnabled){
				undoEnabled=false;
				imgUndo.setImageResource(R.drawable.undo_disabled);
				listaImagenesBolas.get(posNueva).setImageDrawable(null);
				Bitmap bola = null;
				try {
                    bola = readAssetsBitmap("bola.png");
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
				listaImagenesBolas.get(posEliminado).setImageBitmap(bola);
				listaImagenesBolas.get(posAnt).setImageBitmap(bola);
				
				huecosVacios.add(String.valueOf(posNueva));
				huecosVacios.remove(String.valueOf(posEliminado));
				huecosVacios.remove(String.valueOf(posAnt));
				
				bolasEnPanel.remove(String.valueOf(posNueva));
				bolasEnPanel.add(String.valueOf(posEliminado));
				bolasEnPanel.add(String.valueOf(posAnt));
				
				// A ball selected after the jump is released here, so bolaSeleccionada can be
				// reset without leaving a highlighted view.
				for(int i=0;i<listaImagenesBolas.size();i++){
					if(listaImagenesBolas.get(i).isSelected()){
						listaImagenesBolas.get(i).setSelected(false);
						listaImagenesBolas.get(i).setImageBitmap(bola);
					}
				}
				
				bolaSeleccionada="";
				posAnt=-1;
			    posEliminado=-1;
			    posNueva=-1;

			}
		}

		//Al pulsar el boton de pausa el juego se detiene y se oculta el panel de juego
		public void pausar(View view){
			// Records the moment of pausing for continuarJugando. The pause button is made
			// unclickable, so a second press cannot overwrite lastPause.
			pausado=true;
			btnPause.setClickable(false);
			RelativeLayout PantallaPause=(RelativeLayout)findViewById(R.id.PantallaPause);
			PantallaPause.setVisibility(View.VISIBLE);
			rlPanelDeJuego.setVisibility(View.GONE);
			lastPause=SystemClock.elapsedRealtime();
	 	    txtTiempo.stop();
	 	    if(mServ!=null)mServ.pause();
		}
		
		//Una vez pausado el juego podemos reactivar el juego con este botón. Se vuelve a mostrar el panel y se sigue jugando donde se habia dejado el juego
		public void continuarJugando(View view){
			// Restores the live board from the pause screen and makes the pause button clickable
			// again.
			pausado=false;
			btnPause.setClickable(true);
			RelativeLayout PantallaPause=(RelativeLayout)findViewById(R.id.PantallaPause);
			PantallaPause.setVisibility(View.GONE);
	 	    rlPanelDeJuego.setVisibility(View.VISIBLE);
		    // Moving the base forward by the paused interval keeps paused time off the clock: base
		    // 10 000, paused at 40 000 and resumed at 55 000 gives base 25 000, so the display
		    // continues from 30 s.
		    txtTiempo.setBase(txtTiempo.getBase() + SystemClock.elapsedRealtime() - lastPause);
		    txtTiempo.start();
		    // Music restarts only with the Cancion preference on, because pausar paused it without
		    // checking the preference.
		    if(prefs.getBoolean("Cancion", true)){
		    	if(mServ!=null)mServ.start();
		    }
		}
		
		/**
		 * True from the end of a game until startGame. It tells startGame to load a new
		 * interstitial and stops onPause from marking a finished game as paused.
		 */
		private boolean finalizado=false;
	
		//Está función se ejecuta cuando el juego ha terminado. Despues de 4 segundos se muestra la puntuación final
		private void finalizar(){
			// tiempoFinal is taken from the chronometer base before the clock stops, so it already
			// excludes paused time. The pause button stays unclickable until startGame.
			finalizado=true;
			  btnPause.setClickable(false);
	       	  tiempoFinal=SystemClock.elapsedRealtime() - txtTiempo.getBase();
	       	  txtTiempo.stop();
	       	  // The Handler is created on the UI thread, so the delayed task can change views
	       	  // directly.
	       	  final Handler handler = new Handler();
	       	  handler.postDelayed(new Runnable() {
	                @Override
	       	    	public void run() {
	                   rlBarraTiempo.setVisibility(View.GONE);
	                   rlPanelDeJuego.setVisibility(View.GONE);
	                   txtGameOver.setVisibility(View.GONE);
						   if(!Premium.getPremium()){
							    // When Premium.getPremium() is false: with
							    // JuegosJugados.getVariable() at 2 the ad is shown 50 ms later,
							    // setNumJuegos(0) is called and the shown-ads count goes up by
							    // one; otherwise setNumJuegos gets the reported value plus one.
							    if(JuegosJugados.getVariable()==2){
			         		    	final Handler handler = new Handler();
				         			handler.postDelayed(new Runnable() {
				         			    @Override
				         			    public void run() {
				         		    	 	mostrarAnuncioInterstitial();
					         			    JuegosJugados juegos=new JuegosJugados();
											juegos.setNumJuegos(0);
											juegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
				         			    }
				         			}, 50);
					            }else{
					         	    int juegos=JuegosJugados.getVariable();
							  	    JuegosJugados juegosJugados=new JuegosJugados();
							  	    juegosJugados.setNumJuegos(juegos+1);
					            }
						   }
	                    // Any exception while building the result screen or writing scores is
	                    // swallowed, so such a failure leaves that screen partly filled instead of
	                    // ending the activity.
	                    try {
                            mostrarPuntuacionFinal();
                        }
                        catch (Exception e) {

                        }
                    }
	            }, 4000);
		}
		
		//Mostramos la puntuación conseguida en el juego y la guardamos en la base de datos
		private void mostrarPuntuacionFinal() {
			// Computes the score, time and grade, animates the three bars, and updates the stored
			// statistics. The first game under this key only creates a trial row that counts zero
			// games; later games update the counters and the best score. When the counted games
			// reach 2, the first average goes into the notas table and a dialog is shown; after
			// that the average is recomputed each game. A signed-in player also gets the
			// leaderboard upload and the achievement check.
			if(PixelsHeight < 400)adView.setVisibility(View.GONE);
			rlJuegoFinalizado.setVisibility(View.VISIBLE);
			rlJuegoFinalizado.startAnimation(animIn);
			
			double notaTotalJuego=3000;
			// The ball views are removed so the next crearPanel starts with an empty panel.
			for(int i=0;i<listaImagenesBolas.size();i++){
			   rlPanelDeJuego.removeView(listaImagenesBolas.get(i));
			}
			// The board starts with 14 balls and each jump removes one, so this is the number of
			// jumps made.
			int maxPuntuacion=14-bolasEnPanel.size();
			// 200 points per removed ball minus whole seconds played; the cast applies to
			// tiempoFinal before the division. Example: 10 removed in 120 s gives 2000 − 120 =
			// 1880; a win with 13 removed in 95 s gives 2600 − 95 + 500 = 3005. A slow game can
			// give a negative score.
			contPuntos=maxPuntuacion*200-(int)tiempoFinal/1000;
			//Si ganamos sumamos 500 puntos
			if(bolasEnPanel.size()==1) contPuntos=contPuntos+500;

			txtPuntos.setText(getString(R.string.pts_finalizado)+": " + String.valueOf(contPuntos));
			int valorPBar1=0;
			if(bolasEnPanel.size()==1){
				txtResultado.setText(getString(R.string.completado));
				valorPBar1=1000;
			}else{
				txtResultado.setText(getString(R.string.fallido));
			}
			progressBar1.setMax(1000);
   	        // Each bar animates from 1000 to a target: this one runs down to 0 on a win and stays
   	        // at 1000 on a loss.
   	        ProgressBarAnimation anim1 = new ProgressBarAnimation(progressBar1, 1000, 1000-valorPBar1);
   	        anim1.setDuration(1500);
   	        progressBar1.startAnimation(anim1);
			
			//Obtenemos minutos y segundos
			int minutos=(int)(tiempoFinal/1000)/60;
			int segundos=(int)((tiempoFinal/1000)-(minutos*60));
			if(minutos<1)txtDificultad.setText(String.valueOf(segundos)+" s");
			else if(segundos<10)txtDificultad.setText(String.valueOf(minutos)+":0"+String.valueOf(segundos)+" s");
			else txtDificultad.setText(String.valueOf(minutos)+":"+String.valueOf(segundos)+" s");
			progressBar2.setMax(1000);
	   	    // The time bar animates from 1000 to 0 whatever the time was.
	   	    ProgressBarAnimation anim2 = new ProgressBarAnimation(progressBar2, 1000, 0);
	   	    anim2.setDuration(1500);
	   	    progressBar2.startAnimation(anim2);
			//Calculamos la nota
			Double notaNumerica1=(double)contPuntos/(double)notaTotalJuego*10;
			if(notaNumerica1>=10) notaNumerica1=10.00;
			
			DecimalFormat df=new DecimalFormat("#.#");
			//Redondeamos la nota a un entero para el progessBar3
			int enteros=(int)Math.round(notaNumerica1);
			txtNota.setText(df.format(notaNumerica1));
			//Ponemos el valor según la nota
			int valorPBar3=1000 - (enteros*100);
			progressBar3.setMax(1000);
	   	    ProgressBarAnimation anim3 = new ProgressBarAnimation(progressBar3, 1000, valorPBar3);
	   	    anim3.setDuration(1500);
	   	    progressBar3.startAnimation(anim3);
	   	    
			//Mostramos como jugar
	        RelativeLayout.LayoutParams layoutParamsComoJugar = (RelativeLayout.LayoutParams) scrollComoJugar.getLayoutParams();
	   		// The how-to-play scroll is anchored below the result panel so both are visible
	   		// together.
	   		layoutParamsComoJugar.addRule(RelativeLayout.BELOW, R.id.rlJuegoFinalizado);
	        scrollComoJugar.setLayoutParams(layoutParamsComoJugar);
			scrollComoJugar.setVisibility(View.VISIBLE);
			scrollComoJugar.startAnimation(animIn);
			
			// With no stored row yet, this game only creates the row with zero games and zero
			// totals, so it counts toward neither averages nor records.
			if(!JuegoJugado()){
				maxPunt.setText(getString(R.string.juego_prueba));
				maxPunt.setTextColor(Color.parseColor("#52666b"));
				//Guardamos los datos del juego
				guardarPuntuacion(nom_juego,"0",0,0.00,0,puntuacionSubida);
			}else{
				
				// recuperarPunt returns the data of the last matching row, or null when none
				// matches.
				Juego juego=recuperarPunt(nom_juego);
				if(juego!=null){
					//Si la puntuación obtenida supera a la máxima hasta ahora se muestra como nuevo récord
					if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos){
					    maxPunt.setText(getString(R.string.nuevo_record));
					    maxPunt.setTextColor(Color.parseColor("#DBA901"));
					    txtMaxPunt.setText(String.valueOf(contPuntos));
						txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
					}else{
						maxPunt.setText(getString(R.string.max_puntuacion));
						maxPunt.setTextColor(Color.parseColor("#52666b"));
						txtMaxPunt.setText(juego.getMax_puntuacion());
						txtMaxPunt.setTextColor(Color.parseColor("#52666b"));
					}
					// An empty max_punt tells ActualizarPuntuacion to leave the stored best
					// untouched; either way the game count grows by one and the grade and score
					// are added to the running totals.
					if(Integer.valueOf(juego.getMax_puntuacion())<contPuntos) ActualizarPuntuacion(nom_juego,String.valueOf(contPuntos),juego.getJuegos_jugados()+1,juego.getPunt_total()+notaNumerica1,juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
					else ActualizarPuntuacion(nom_juego,"",juego.getJuegos_jugados()+1,juego.getPunt_total()+notaNumerica1,juego.getPuntos_tot_juego()+contPuntos,puntuacionSubida);
				}else{
					maxPunt.setText(getString(R.string.nuevo_record));
					maxPunt.setTextColor(Color.parseColor("#DBA901"));
					txtMaxPunt.setText(String.valueOf(contPuntos));
					txtMaxPunt.setTextColor(Color.parseColor("#DBA901"));
					//Guardamos los datos del juego
					guardarPuntuacion(nom_juego,String.valueOf(contPuntos),1,notaNumerica1,contPuntos,puntuacionSubida);
				}
				// Sum of juegos_jugados for this game's rows; the trial row adds 0, so 2 means the
				// second counted game.
				int juegos=numJuegoJugado();
				//Si es la primera vez que se completa los juegos de inicialización se calcula la media general y se guarda en la BBDD
				if(juegos==2){
					ActualizarMediaJuego(true);	
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
		            alert.setTitle(getString(R.string.enhorabuena));
		            alert.setMessage(Html.fromHtml(getString(R.string.completad_media_inic2)));
		            alert.setCancelable(false);
		            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog,int id) {
		                    dialog.cancel();
		                }
		            });
		            // The same small-or-dense screen test as in resizeObjects; on such screens the
		            // message text is shrunk to 12 sp. show() has to come first, because the
		            // dialog's message view only exists after it.
		            if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (getPixelsWidth() < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
			            AlertDialog alert1 = alert.create();
			            alert1.show();
		                alert1.getWindow().getAttributes();
				        TextView textview = (TextView) alert1.findViewById(android.R.id.message);
				        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		            }else alert.create().show();
				//Si se ha completado más de 2 veces se calcula la nueva nota media
				}else if(juegos>2)ActualizarMediaJuego(false);
				// Sets the not_actualiz preference to false after every counted game.
				actualizadoNotasFalse();
				//Si el dispositivo está conectado con el Google Play Game se sube la puntuación obtenida
				if(isSignedIn()){
				   subirPuntuacionPlayGame();
				   //Comprobamos los logros conseguidos
				   comprobarLogros();
				}
			}
			// Set back to false so each game begins with the flag cleared.
			puntuacionSubida=false;
		}
					
		//Calcula la media de todos los juegos
		public void ActualizarMediaJuego(boolean bor){
			// Average grade = punt_total / juegos_jugados from this game's row; 14.5 over 2 games
			// gives 7.25, and with no row it stays 0. With bor true a notas row is inserted with
			// this value as both the initial and the current average; otherwise only the current
			// average and the upload flag are updated. The only caller passes true when the
			// counted games reach 2.
			double resultado2=0;
			//sacar notas
			CrearBaseDeDatos admin=new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
			SQLiteDatabase bbdd=admin.getWritableDatabase();
			Cursor fila=bbdd.rawQuery("SELECT juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_triangulo'", new String[]{String.valueOf(Jugador.getId_jugador())});
			if(fila.moveToFirst()){
				// The values are read as strings and parsed, matching the helpers, which bind
				// every value as a string.
				int juegos_jugados=Integer.valueOf(fila.getString(0));
				double notaTot=Double.valueOf(fila.getString(1));
				resultado2=notaTot/juegos_jugados;
			}
			fila.close();
			if(resultado2==0)resultado2=0;
			if(bor){
				bbdd.execSQL("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador)VALUES ('analis_triangulo',?,?,?,?)",
						new Object[]{String.valueOf(resultado2),String.valueOf(resultado2),String.valueOf(puntuacionSubida),String.valueOf(Jugador.getId_jugador())});
				bbdd.close();
			}
			else{
				bbdd.execSQL("UPDATE notas SET media_actual=?,nota_subida=? WHERE id_jugador=? AND nom_juego='analis_triangulo'",
					new Object[]{String.valueOf(resultado2),String.valueOf(puntuacionSubida),String.valueOf(Jugador.getId_jugador())});
				bbdd.close();
			}
		}
				
		//Se guarda la puntuación del usuario en la base de datos SQLite
		public void guardarPuntuacion(String nom_juego,String max_punt,int juegos_jugados, double punt_tot,int puntuacion,boolean punt_subida){
			
			// Inserts one puntuaciones row for the current player, converting every argument to a
			// string before binding. mostrarPuntuacionFinal calls it for the trial row and when
			// recuperarPunt finds no row.
			CrearBaseDeDatos admin=new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
			SQLiteDatabase bbdd=admin.getWritableDatabase();
			bbdd.execSQL("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)VALUES (?,?,?,?,?,?,?)",
					new Object[]{String.valueOf(nom_juego),String.valueOf(max_punt),String.valueOf(juegos_jugados),String.valueOf(punt_tot),String.valueOf(puntuacion),String.valueOf(punt_subida),String.valueOf(Jugador.getId_jugador())});
			bbdd.close();
			
		}
		
		//Actualizamos la puntuación máxima obtenida por el usuario
		public void ActualizarPuntuacion(String nom_juego,String max_punt, int juegos_jugados,double punt_total, int puntos_tot_juego,boolean punt_subida){
			//Abrimos la base de datos para escritura
			CrearBaseDeDatos admin=new CrearBaseDeDatos(this, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
			// Updates the player's row for nom_juego; an empty max_punt selects the statement that
			// leaves max_punt as it is. The totals passed in are already the new cumulative
			// values, not increments.
			SQLiteDatabase bbdd=admin.getWritableDatabase();
			//Metemos los datos
			if(max_punt.equals(""))bbdd.execSQL("UPDATE puntuaciones SET juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
					new Object[]{String.valueOf(juegos_jugados),String.valueOf(punt_total),String.valueOf(puntos_tot_juego),String.valueOf(punt_subida),String.valueOf(Jugador.getId_jugador()),String.valueOf(nom_juego)});
			else bbdd.execSQL("UPDATE puntuaciones SET max_punt=?,juegos_jugados=?,punt_total=?,puntos_tot_juego=?,punt_subida=? WHERE id_jugador=? AND nom_juego=?",
					new Object[]{String.valueOf(max_punt),String.valueOf(juegos_jugados),String.valueOf(punt_total),String.valueOf(puntos_tot_juego),String.valueOf(punt_subida),String.valueOf(Jugador.getId_jugador()),String.valueOf(nom_juego)});
			bbdd.close();
		}
		
		//Rucuperamos los datos del nº del juego seleccionado
		private  Juego recuperarPunt(String nom_juego){
			// Reads the player's rows for nom_juego by column position (1 name, 2 best score, 3
			// games, 4 grade total, 5 points total) and the upload flag by name, which counts as
			// true only for the text "true". If several rows match, the loop leaves the last one
			// in the returned Juego.
			Juego juego=null;
			//Abrimos la base de datos para lectura
			CrearBaseDeDatos admin=new CrearBaseDeDatos(this, "Puntuaciones", null,CrearBaseDeDatos.getVersionBBDD());
			SQLiteDatabase bbdd=admin.getWritableDatabase();
			Cursor fila=bbdd.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego=?", new String[]{String.valueOf(Jugador.getId_jugador()),String.valueOf(nom_juego)});
			//Buscamos hasta el final
			if(fila.moveToFirst()){
				  do{
					    //Creamos el objeto juego
					    juego = new Juego();
					    juego.setNom_juego(fila.getString(1));
				    	juego.setMax_puntuacion(fila.getString(2));
				    	juego.setJuegos_jugados(fila.getInt(3));
				    	juego.setPunt_total(fila.getDouble(4));
				    	juego.setPuntos_tot_juego(fila.getInt(5));
				    	juego.setPunt_subida(fila.getString(fila.getColumnIndex("punt_subida")).equals("true") ? true : false);
				  }while(fila.moveToNext());
			}
			fila.close();
		    bbdd.close();
		    return juego;
		}
		/**
		 * True when the player already has any puntuaciones row for this game, which is what
		 * separates the trial game from counted ones.
		 */
		private boolean JuegoJugado(){
			//Abrimos la base de datos para lectura
			CrearBaseDeDatos admin=new CrearBaseDeDatos(this, "Puntuaciones", null,  CrearBaseDeDatos.getVersionBBDD());
			SQLiteDatabase bbdd=admin.getWritableDatabase();
			Cursor fila=bbdd.rawQuery("SELECT * FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_triangulo'", new String[]{String.valueOf(Jugador.getId_jugador())});
			if(fila.moveToFirst()){
				fila.close();
				bbdd.close();
			    return true;
			}
			fila.close();
			bbdd.close();
		    return false;
		}
		
		/**
		 * SUM yields null when no row matches; the null check then leaves the total at 0.
		 */
		private int numJuegoJugado(){
			//Abrimos la base de datos para lectura
			CrearBaseDeDatos admin=new CrearBaseDeDatos(this, "Puntuaciones", null,  CrearBaseDeDatos.getVersionBBDD());
			SQLiteDatabase bbdd=admin.getWritableDatabase();
			int total=0;
			Cursor fila=bbdd.rawQuery("SELECT SUM(juegos_jugados) FROM puntuaciones WHERE id_jugador=? AND nom_juego='analis_triangulo'", new String[]{String.valueOf(Jugador.getId_jugador())});
			if(fila.moveToFirst())if(fila.getString(0) != null)total=Integer.valueOf(fila.getString(0));
			fila.close();
			bbdd.close();
		    return total;
		}
		
		//Ha este método se le llama para adaptar el tamaño de los botones, textos... al tamaño de la pantalla
		private void resizeObjects(){
			//Cambiamos el ancho del panel de como jugar
			RelativeLayout rlComoJugar=(RelativeLayout)findViewById(R.id.rlComoJugar);
			// Sizes views from the screen measurements and picks text sizes by screen class: over
			// 6.5 inches first, then small or dense phones, then heights under 800 px with a
			// further step under 400 px. The height-under-800 block after that chain runs for
			// every class and replaces some sizes and margins set earlier. Margins go into two
			// LayoutParams objects that are applied once at the end, so the last setMargins call
			// on each is the one used.
			ViewGroup.LayoutParams params = rlComoJugar.getLayoutParams();
			params.width = (int) (PixelsWidth * 0.9); 
			
			TextView txtExplicJuego=(TextView)findViewById(R.id.txtExplicJuego);
			txtExplicJuego.setTypeface(face2);
	  	 	params = txtExplicJuego.getLayoutParams();
			params.width = (int) (PixelsWidth * 0.75);
						
			TextView txtNomJuego=(TextView)findViewById(R.id.txtNomJuego);
			ImageView imgExplic=(ImageView)findViewById(R.id.imgExplic);
	  	 	params = imgExplic.getLayoutParams();
			params.width = (int) (PixelsWidth/1.4);
	     	imgExplic.getLayoutParams().height = PixelsWidth/3;
	     	
	     	params = rlBarraTiempo.getLayoutParams();
			params.width = (int) (PixelsWidth * 0.9);
			
			params = rlprimerpunt.getLayoutParams();
			params.width = (int) (PixelsWidth * 0.9);
						
			params = txtPuntos.getLayoutParams();
			params.width = (int) (PixelsWidth * 0.75);
						
			params = txtPuntos.getLayoutParams();
			params.height = (int) (PixelsHeight * 0.1);
					
	     	//Tamaño del boton de jugar
	     	params = btnJugar.getLayoutParams();
	        // The play button is 2.1 quarters of the width by one sixth of it: at 1080 px, 567 ×
	        // 180.
	        params.width = (int) ((PixelsWidth/4) * 2.1);
	     	btnJugar.getLayoutParams().height = PixelsWidth/6;
	     	//Cambiamos el tamaño de la imagen para que no se deforme
	     	btnPause.getLayoutParams().width = (int) (PixelsWidth/9);
	     	btnPause.getLayoutParams().height = (int) (PixelsWidth/9);
			params = rlPause.getLayoutParams();
			params.width = (int) (PixelsWidth * 0.7);
	     	rlPause.getLayoutParams().height = PixelsHeight/8;
	     	
	     	//Cambiamosd el tamaño de las barras de puntuación
	     	progressBar1.getLayoutParams().height = (int) (PixelsHeight/28);
	     	progressBar2.getLayoutParams().height = (int) (PixelsHeight/28);
	     	progressBar3.getLayoutParams().height = (int) (PixelsHeight/28);
	     	
	     	//Cambiamos el margen de nota y del tiempo conseguido
	     	RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) rlprimerpunt.getLayoutParams();
	        layoutParams6.setMargins(0, PixelsHeight/50, 0, 0);
	        rlprimerpunt.setLayoutParams(layoutParams6);
			    
		
			RelativeLayout.LayoutParams marginParams3 = (RelativeLayout.LayoutParams) txtPuntos.getLayoutParams();
			RelativeLayout.LayoutParams marginParams7 = (RelativeLayout.LayoutParams) rlBarraTiempo.getLayoutParams();
													
			marginParams7.setMargins(0, dpToPx(10), 0, 0);
	        //Si son tablets de 7" o más 	
			if(inches>6.5){
		    	marginParams3.setMargins(0, PixelsHeight/30, 0, 0);
		    	marginParams7.setMargins(0, PixelsHeight/20, 0, 0);
		    	//Tamaño del botón jugar
		    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
		    	//Tamaño del texto de como jugar
		    	txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
		    	//Tamaño nombre juego
		    	txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
		    	//Tamaño explicación juego
		    	txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
    	    	//Tamaño del cronometro
    	    	txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
    	    	params = txtTiempo.getLayoutParams();
    			params.width = (int) (PixelsWidth / 4.5);
    	    	txtTiempo.getLayoutParams().height = PixelsWidth/8;
    			//Puntuación final
    	    	txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
    	    	resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
    	    	txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
    	    	dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
    	    	txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
    	    	nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
    	    	txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
    	    	txtGameOver.setTextSize(TypedValue.COMPLEX_UNIT_SP,60);
    	    	maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,31);
    	    	txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,33);
    	    	btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);

			}else if((PixelsHeight < 500 && metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM) || (PixelsHeight < 1000 && metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) || (PixelsWidth < 1000 && metrics.densityDpi > DisplayMetrics.DENSITY_400)){
                //Cambiamos el margen del botón jugar
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
			    // This branch covers low heights above medium density, heights under 1000 px at
			    // xhigh density or more, and widths under 1000 px above 400 dpi. Its 20 margin is
			    // in raw pixels, unlike the dp-based margins elsewhere.
			    layoutParams2.setMargins(0, 20, 0, 0);
			    btnJugar.setLayoutParams(layoutParams2);
                    
		    	//Quitamos el padding inferior del scroll de como jugar si la pantalla es pequeña
		    	scrollComoJugar.setPadding(scrollComoJugar.getPaddingLeft(), scrollComoJugar.getPaddingTop(), scrollComoJugar.getPaddingRight(), 0);
		    	
		    	//Tamaño del botón jugar
		    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		    	//Tamaño del texto de como jugar
		    	txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		    	//Tamaño nombre juego
		    	txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		    	//Tamaño explicación juego
		    	txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
    	    	//Tamaño del cronometro
    	    	txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    	    	params = txtTiempo.getLayoutParams();
    			params.width= (int) (PixelsWidth/4);
    			txtTiempo.getLayoutParams().height = PixelsWidth/7;
    			//Puntuación final
    	    	txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
    	    	resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
    	    	txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
    	    	dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
    	    	txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
    	    	nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
    	    	txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
    	    	maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
    	    	txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    	    	btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
    	    	
			}else if(PixelsHeight < 800){
		    	//Tamaño del botón jugar
		    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		    	//Tamaño del texto de como jugar
		    	txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		    	//Tamaño nombre juego
		    	txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		    	//Tamaño explicación juego
		    	txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
    	    	//Tamaño del cronometro
    	    	txtTiempo.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
    			//Puntuación final
    	    	txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
    	    	resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    	    	txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    	    	dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    	    	txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    	    	nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    	    	txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    	    	txtGameOver.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
    	    	maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    	    	txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
    	    	btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
    	    	
    	    	// Screens under 400 px high replace the sizes just set with slightly smaller ones.
    	    	if(PixelsHeight < 400){
    	    		//Tamaño del botón jugar
			    	btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
			    	//Tamaño del texto de como jugar
			    	txtCom_jugar.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			    	//Tamaño nombre juego
			    	txtNomJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			    	//Tamaño explicación juego
			    	txtExplicJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
	    	    	//Puntuación final
	    	    	txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
	    	    	resultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
	    	    	txtResultado.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
	    	    	dificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
	    	    	txtDificultad.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
	    	    	nota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
	    	    	txtNota.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
	    	    	txtGameOver.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
	    	    	maxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
	    	    	txtMaxPunt.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
	    	    	btnContinuarJugando.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
    	    	}

	    	}
	    	
	    	// Because this runs after the class chain, any screen under 800 px high gets this play
	    	// button size and these timer and score margins, whatever branch was taken above.
	    	if(PixelsHeight < 800){
	    		
	    		RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
				layoutParams10.setMargins(0, 10, 0, 0);
			    btnJugar.setLayoutParams(layoutParams10);
	    		
	    		params = btnJugar.getLayoutParams();
		        params.width = (int) ((PixelsWidth / 4) * 1.8);
	     		btnJugar.getLayoutParams().height = PixelsWidth/7;
	     		
	    		marginParams3.setMargins(0, PixelsHeight/45, 0, 0);
	    		marginParams7.setMargins(0, PixelsHeight/30, 0, 0);
	    		params = txtTiempo.getLayoutParams();
				params.width = (int) (PixelsWidth / 4.5);
		    	txtTiempo.getLayoutParams().height = PixelsWidth/8;

				// Under 400 px the explanation image becomes a square of one third of the width
				// and the margins shrink further.
				if(PixelsHeight < 400){
					marginParams3.setMargins(0, PixelsHeight/50, 0, 0);
					marginParams7.setMargins(0, PixelsHeight/40, 0, 0);
					imgExplic.getLayoutParams().width = PixelsWidth/3;
					imgExplic.getLayoutParams().height = PixelsWidth/3;
					RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) txtExplicJuego.getLayoutParams();
					layoutParams5.setMargins(0, 0, 0, 0);
					txtExplicJuego.setLayoutParams(layoutParams5);
					layoutParams10.setMargins(0, 5, 0, 0);
			        btnJugar.setLayoutParams(layoutParams10);
				}
	    	}

			// The collected margins are applied here, after every branch has set them.
			txtPuntos.setLayoutParams(marginParams3);
			rlBarraTiempo.setLayoutParams(marginParams7);
		}
		
		/**
		 * Reloads prefs and writes not_actualiz = false with commit, which saves synchronously.
		 */
		private void actualizadoNotasFalse(){
		      prefs = PreferenceManager.getDefaultSharedPreferences(this);
		      SharedPreferences.Editor editor = prefs.edit();
			  editor.putBoolean("not_actualiz", false);
			  editor.commit();
		}
	
		/**
		 * Submits contPuntos to the game's leaderboard and sets puntuacionSubida, which
		 * mostrarPuntuacionFinal clears again at its end.
		 */
		private void subirPuntuacionPlayGame() {
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_peg_solitaire), contPuntos);
			puntuacionSubida=true;

		}
		
		//Se obtienen los logros conseguidos por el jugador
		private void comprobarLogros() {
			//Abrimos la base de datos para lectura
			CrearBaseDeDatos admin=new CrearBaseDeDatos(this, "Puntuaciones", null,  CrearBaseDeDatos.getVersionBBDD());
			// Sums puntos_tot_juego over all of the player's rows; the query has no game filter,
			// so points from every game count. The total goes to the overall ranking leaderboard,
			// and each achievement whose threshold it reaches is unlocked: 300 000 points unlocks
			// the first two. Unlock calls for achievements already reached are sent again after
			// every game.
			SQLiteDatabase bbdd=admin.getWritableDatabase();
			Cursor fila=bbdd.rawQuery("SELECT SUM(puntos_tot_juego) FROM puntuaciones WHERE id_jugador=?", new String[]{String.valueOf(Jugador.getId_jugador())});			
		    int puntuacion=0;
		    if(fila.moveToFirst())puntuacion=fila.getInt(0);
		    fila.close();
		    bbdd.close();
		    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_ranking), puntuacion);
		    if(puntuacion>=100000){
		    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_rookie)); 
		    }
		    if(puntuacion>=250000){
		    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_begginer)); 
		    }
		    if(puntuacion>=500000){
		    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intermediate)); 
		    }
		    if(puntuacion>=1000000){
		    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_advanced)); 
		    }
		    if(puntuacion>=2000000){
		    	Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_expert)); 
		    }
		}
			
		/**
		 * Decodes an image from the app's assets, closing the stream even when decoding throws. A
		 * null decode result becomes an IOException, and every IOException is rethrown with a
		 * prefixed message. Callers catch it and only print it, so the view receives a null bitmap
		 * and shows nothing. Nothing is cached; each call decodes the file again.
		 */
		public Bitmap readAssetsBitmap(String path) throws IOException {
		    try {
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inPurgeable = true;
		        InputStream is = getAssets().open(path);
		        Bitmap bitmap;
		        try {
		            bitmap = BitmapFactory.decodeStream(is, null, options);
		        } finally {
		            is.close();
		        }
		        if (bitmap != null) {
		            return bitmap;
		        } else {
		            throw new IOException("File cannot be opened: It's value is null");
		        }
		    } catch (IOException exp) {
		        throw new IOException("File cannot be opened: " + exp.getMessage());
		    }
		}
		
		//Recuperamos las medidas ancho y alto de la pantalla del dispositivo
		private int getPixelsWidth(){
			// Reads the default display's width in pixels; onCreate calls it, and
			// mostrarPuntuacionFinal calls it again for the dialog size test.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width=metrics.widthPixels;
			return width;
		}
		
		/**
		 * Height counterpart of getPixelsWidth, read once in onCreate.
		 */
		private int getPixelsHeight(){
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int height=metrics.heightPixels;
			return height;
		}
		
		/**
		 * Diagonal in inches from the pixel size and the physical dpi of each axis: 1080 × 1920 at
		 * 440 dpi gives √(2.45² + 4.36²) ≈ 5.0. If the result is above 6 inches on a screen under
		 * 800 px wide, it is recomputed from the density bucket instead: 720 × 1280 at 320 gives
		 * √(2.25² + 4²) ≈ 4.59.
		 */
		private double getScreenInches(){
			DisplayMetrics dm = getResources().getDisplayMetrics();
		    double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		    double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		    double screenInches = Math.sqrt(x+y);
		    if(dm.widthPixels<800 && screenInches>6.0){
		       double x2 = Math.pow(((double)dm.widthPixels/dm.densityDpi),2);
			   double y2 = Math.pow(((double)dm.heightPixels/dm.densityDpi),2);
		       screenInches = Math.sqrt(x2+y2);
		    }
			return screenInches;
		}
		
		//convertir dps a píxeles
		private int dpToPx(int dp) {
			// Converts with the horizontal physical dpi over the 160 dpi baseline rather than the
			// density bucket: 25 dp at 420 xdpi gives 25 × 2.625 = 65.6, rounded to 66 px.
			float density = getApplicationContext().getResources().getDisplayMetrics().xdpi; 
		    float px = (float)dp * (density / DisplayMetrics.DENSITY_DEFAULT);
		    return Math.round(px);
		}
		
		/**
		 * Ends the activity and stops the clock, then applies the same JuegosJugados step as
		 * finalizar, with the interstitial shown 50 ms later. The fade transition replaces the
		 * default exit animation.
		 */
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			this.finish();
			txtTiempo.stop();
		    if(!Premium.getPremium()){
		    	if(JuegosJugados.getVariable()==2){
         		    	final Handler handler = new Handler();
         			    handler.postDelayed(new Runnable() {
         			    @Override
         			       public void run() {
         		    	 	mostrarAnuncioInterstitial();
	         			    JuegosJugados juegos=new JuegosJugados();
							juegos.setNumJuegos(0);
							juegos.setAnunciosMostrados(JuegosJugados.getAnunciosMostrados()+1);
         		       }
         		    }, 50);
	            }else{
	         	    int juegos=JuegosJugados.getVariable();
				  	JuegosJugados juegosJugados=new JuegosJugados();
				  	juegosJugados.setNumJuegos(juegos+1);
	            }
		    }
		    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}


		@Override
		protected void onPause() {
			super.onPause();
			// lastPause is recorded here only when the player had not paused already, so an
			// earlier press of the pause button still marks the start of the paused time.
			if(!pausado)lastPause=SystemClock.elapsedRealtime();
	 	    txtTiempo.stop();
	 	    // A game in progress (not finished and with the how-to-play text hidden) is marked
	 	    // paused, so onResume shows the pause screen instead of the live board.
	 	    if(!finalizado && !txtCom_jugar.isShown()) pausado=true;
	 	    if(mServ!=null)mServ.pause();
		}
		
		@Override
	    protected void onResume() {
			super.onResume();
			// Returning to a paused game shows the pause screen and keeps the clock stopped until
			// continuarJugando.
			if(pausado){
				btnPause.setClickable(false);
				RelativeLayout PantallaPause=(RelativeLayout)findViewById(R.id.PantallaPause);
				PantallaPause.setVisibility(View.VISIBLE);
		 	    rlPanelDeJuego.setVisibility(View.GONE);
			}
			// Music resumes here only when the game is not paused; a paused game waits for
			// continuarJugando.
			if(!pausado && prefs.getBoolean("Cancion", true)){
				if(mServ!=null)mServ.start();
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Runs once bindService connects; playback starts right away, which is why
			// cargarMusica does not start it.
			mServ = ((MusicService.ServiceBinder)binder).getService();
     	    mServ.start();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing mServ makes every later mServ call skip through its null check.
			mServ = null;
		}
		
		/**
		 * Tracks whether doBindService ran, so onDestroy unbinds only a connection that was
		 * requested.
		 */
		private boolean mIsBound = false;
		
		public void doBindService(){
        	 // BIND_AUTO_CREATE creates the service if it is not running; mIsBound is set at once,
        	 // before onServiceConnected arrives.
        	 bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);
    	     mIsBound = true;
		}
	     
	    public void doUnbindService() {  
	        if(mIsBound){
	        	unbindService(this);
	            mIsBound = false;  
	     	} 
	    }
		
		@Override
		public void onDestroy() {
			// Unbinding here releases the connection made by cargarMusica.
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
		
		@Override
		public void onSignInFailed() {}

		@Override
		public void onSignInSucceeded() {}

		/**
		 * Animation that drives a ProgressBar's progress instead of transforming the view;
		 * mostrarPuntuacionFinal runs each one for 1.5 seconds.
		 */
		public class ProgressBarAnimation extends Animation {
			private ProgressBar progressBar;
			private float from;
			private float  to;
		
			public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
				super();
				this.progressBar = progressBar;
				this.from = from;
				this.to = to;
			}
	
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
			  super.applyTransformation(interpolatedTime, t);
			  // Linear mix of from and to at the interpolated time, truncated to int: from 1000 to
			  // 400 at time 0.5 sets progress 700.
			  float value = from + (to - from) * interpolatedTime;
			  progressBar.setProgress((int) value);
			}
		}

}
