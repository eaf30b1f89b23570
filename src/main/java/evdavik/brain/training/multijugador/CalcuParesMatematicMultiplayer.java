/*
 * Runs a two-player arithmetic matching game: a 24-card board holds 12 expressions and their 12
 * results, and the local player taps two cards to remove a matching pair. Clearing the board earns
 * a point and deals a new board, and the first player to 3 points wins. Outgoing events go through
 * the static Listener as "CP"-prefixed strings, and the host passes the opponent's events back
 * through mensajeRecibido. newInstance and setListener must both run before onCreateView, because
 * it reads the static context, screen size, player names and listener they set.
 */
package evdavik.brain.training.multijugador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import evdavik.brain.training.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CalcuParesMatematicMultiplayer extends Fragment {

	private ViewGroup root;
	private TextView txtJug1,txtJug2,txtGanador;
	private RelativeLayout rlPanelDeJuego;
	private Typeface face,face2;
	private Animation animResultadoGanador,animVibrar,animDesaparecer;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	/**
	 * finalizado blocks every card tap once the match ends; heGanado marks a local win so a later
	 * remote "heGanado" does not end the game a second time.
	 */
	private boolean finalizado,heGanado=false;
	
	/**
	 * Static, so the values from the latest newInstance call are shared by every instance of this
	 * fragment.
	 */
	private static int PixelsWidth,PixelsHeight;
	/**
	 * parejasTot counts the pairs still on the current board: crearCartas sets it to 12 and each
	 * match subtracts one.
	 */
	private int parejasTot=0,ptsGanadosJug1,ptsGanadosJug2;
	private static double _inches;
	/**
	 * numCartasSelec is 0 or 1 between taps, since a second selection resets it; idCartaAnterior
	 * is the view id of the first card picked.
	 */
	private int numCartasSelec,idCartaAnterior;
	private static Context ctx;
	private ArrayList<String> listaCartas;
	private ArrayList<String> listaCartasEmparejadas;
	private String tagCartaAnterior,iniciales_juego="CP";
	private static String jugLocal,jugVisitante;
	static  Listener mListener;
	private TextView ptsJug1,ptsJug2;

	public CalcuParesMatematicMultiplayer(){
		numCartasSelec=0;
	}

	/**
	 * Stores every argument in static fields rather than on the fragment it returns, so the
	 * returned object carries no state of its own.
	 */
	public Fragment newInstance(Context context,int Width, int Height,double inches, String jugL, String jugV){
		CalcuParesMatematicMultiplayer panel_de_juego = new CalcuParesMatematicMultiplayer();
		ctx =  context;
		PixelsWidth=Width;
		PixelsHeight=Height;
		_inches=inches;
		jugLocal=jugL;
		jugVisitante=jugV;
		
		return panel_de_juego;
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		root = (ViewGroup)inflater.inflate(R.layout.multip_calcu_pares_matematic, null);		
		PreferenceManager.getDefaultSharedPreferences(getActivity()); 


		////////////////////Cargamos los objetos/////////////////////////		

		try{
			// A failed font load is swallowed, and face or face2 then stays as it was.
			face =  Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
			face2 =  Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);		
		}catch(Exception e){}


		animDesaparecer = AnimationUtils.loadAnimation(ctx, R.anim.zoom_out);
		animVibrar = AnimationUtils.loadAnimation(ctx, R.anim.anim_vibrar_cuadrado);
		animResultadoGanador = AnimationUtils.loadAnimation(ctx, R.anim.zoom_tiempo_terminado);


		
		rlPanelDeJuego = (RelativeLayout) root.findViewById(R.id.rlPanelDeJuego);
		//Jugador 1
		txtJug1 = (TextView)root.findViewById(R.id.txtJug1);
		txtJug1.setTypeface(face2);
		txtJug1.setPaintFlags(txtJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		ptsJug1 = (TextView)root.findViewById(R.id.ptsJug1);
		ptsJug1.setTypeface(face);
		ptsJug1.setPaintFlags(ptsJug1.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		//Jugador 2
		txtJug2 = (TextView)root.findViewById(R.id.txtJug2);
		txtJug2.setTypeface(face2);
		txtJug2.setPaintFlags(txtJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		ptsJug2 = (TextView)root.findViewById(R.id.ptsJug2);
		ptsJug2.setTypeface(face);
		ptsJug2.setPaintFlags(ptsJug2.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		
		ptsJug1.setText(String.valueOf(ptsGanadosJug1)+"/3");
		ptsJug2.setText(String.valueOf(ptsGanadosJug2)+"/3");
		
		ptsGanadosJug1=0;
		ptsGanadosJug2=0;
		
		
		txtJug1.setText(jugLocal);
		txtJug2.setText(jugVisitante);

		
		
		txtGanador = (TextView)root.findViewById(R.id.txtGanador);
		txtGanador.setTypeface(face);
		txtGanador.setPaintFlags(txtGanador.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		

		// Must follow the txtGanador setup, because resizeObjects reads its text size for the
		// shadow.
		resizeObjects();

		////////////////////////////////////////////////////////////////////////

		CreatePanel();

		// Gives the host this instance so it can route the opponent's messages to mensajeRecibido;
		// mListener must already be set.
		mListener.CalcuParesMatematicCargado(this);

		return root;
	}

	private void CreatePanel() {

		crearCartas();

		//Creamos las cartas
		RelativeLayout.LayoutParams relLayoutPrms = null;
		TextView tv =null;
		// Gap between cards, e.g. width 720 gives 218 - 200 = 18 px, while 720/3.6 = 200 px is the
		// card width.
		int margenCuadros = (int) ((double)PixelsWidth/3.3 - (double)PixelsWidth/3.6);
		int pixelsPanelLeft = (int)((double)PixelsWidth/3.6);
		int pixelsPanelTop = (int)((double)PixelsWidth/3.6);
		int index=-1;
		
		// Card height, e.g. height 1280 gives 1280/11 - 18 = 98 px; the pixelsPanelTop value set
		// just above is replaced here.
		if(PixelsHeight<800)
			pixelsPanelTop = PixelsHeight/12-margenCuadros;
		else
			pixelsPanelTop = PixelsHeight/11-margenCuadros;

		// Each card needs its own params, since setMargins changes the object; a fresh one is made
		// after every card.
		relLayoutPrms = new RelativeLayout.LayoutParams(pixelsPanelLeft,pixelsPanelTop);
		//8 filas x 3 columnas
		for(int rows=0;rows<8;rows++){	
			for(int cols=0;cols<3;cols++){	 
				index++;
				tv = new TextView(ctx);
				if(_inches>6.5){
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
				}else{
					if(PixelsHeight<800)//480X800
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					else if(PixelsHeight<900)//540x960
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					else//720x1080:
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				}
				tv.setText(listaCartas.get(index));	
				tv.setTypeface(face);
				tv.setTextColor(Color.parseColor("#484848"));
				tv.setGravity(Gravity.CENTER);
				// The tag is the board index 0..23, the same numbers used in the pair keys of
				// listaCartasEmparejadas.
				tv.setTag(String.valueOf(index));
				//Le ponemos un id al campo de texto
				String idComp = String.valueOf(rows+1)+String.valueOf(cols+1);
				tv.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas);	
				tv.setId(Integer.valueOf(idComp));	
				
				
				// Column and row offsets include the gap, e.g. cols 2 with width 200 and gap 18
				// gives a left margin of 436.
				relLayoutPrms.setMargins(cols*pixelsPanelLeft+(cols*margenCuadros), pixelsPanelTop*rows+(rows*margenCuadros), 0, 0);					
				tv.setLayoutParams(relLayoutPrms);			
				rlPanelDeJuego.addView(tv);	
				final TextView tv_s =tv;

			
				
				
				
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(!finalizado){
							// Tapping a selected card deselects it and takes it back out of the
							// count.
							if(tv_s.isSelected()){//si esta seleccionado ...
								numCartasSelec--;
								tv_s.setSelected(false);
								tv_s.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas);
	
							}else{//no esta seleccionado...
								tv_s.setSelected(true);
								tv_s.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas_selected);
	
								//Buscamos la pareja correspondiente
								numCartasSelec++;			
								// On the second pick both key orders are built, because the stored
								// key puts the card of the lower list position first, which may be
								// either tap.
								if(numCartasSelec==2){
									numCartasSelec=0;
	
									String idBuscar1 = tagCartaAnterior+"-"+tv_s.getTag().toString();
									String idBuscar2 = tv_s.getTag().toString()+"-"+tagCartaAnterior;
	
									// The first card is found again through the id saved when it
									// was picked.
									final TextView tvAnt =(TextView) root.findViewById(idCartaAnterior);
	
									if(listaCartasEmparejadas.contains(idBuscar1) || listaCartasEmparejadas.contains(idBuscar2)){
										//es una pareja
										parejasTot--;	
										// Loads a new Animation object for each match, so this
										// listener belongs only to this pair and the pair of an
										// earlier match keeps its own.
										animDesaparecer = AnimationUtils.loadAnimation(ctx, R.anim.zoom_out);
										tvAnt.setClickable(false);
										tv_s.setClickable(false);
										tvAnt.startAnimation(animDesaparecer);
										tv_s.startAnimation(animDesaparecer);
										animDesaparecer.setAnimationListener(new AnimationListener() {
	
											@Override
											public void onAnimationStart(Animation animation) {}
											@Override
											public void onAnimationRepeat(Animation arg0) {}
	
											@Override
											public void onAnimationEnd(Animation arg0) {
	
												tv_s.clearAnimation();
												tvAnt.clearAnimation();										
												tv_s.setVisibility(View.INVISIBLE);
												tvAnt.setVisibility(View.INVISIBLE);
	
												// Only the end of the animation for the last pair
												// sees parejasTot at 0, so the point is scored once
												// per board.
												if(parejasTot==0 && !finalizado){
													
													ptsGanadosJug1++;
													ptsJug1.setText(String.valueOf(ptsGanadosJug1)+"/3");
													
													// The third board ends the match; any other board
													// sends "acierto" and is replaced by a newly dealt
													// board, which also resets parejasTot to 12.
													if(ptsGanadosJug1==3){//heGanado
														heGanado=true;
														enviarMensaje("heGanado");//informar de q he ganado
														finalizar();
													}else{
														enviarMensaje("acierto");
														rlPanelDeJuego.removeAllViews();	
														CreatePanel();		
													}												
												}						
											}									
										});
									}else{
										//no es una pareja
										numCartasSelec=0;
										tvAnt.startAnimation(animVibrar);
										tv_s.startAnimation(animVibrar);
	
										//Quitamos los backgrounds
										tv_s.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas);   
										tvAnt.setBackgroundResource(R.drawable.customshape_cuadrado_math_parejas);
	
										tv_s.setSelected(false);
										tvAnt.setSelected(false);
									}
								}else{
									//Guardamos el tag del cuadro actual...
									tagCartaAnterior=tv_s.getTag().toString();
									idCartaAnterior=tv_s.getId();
								}
							}
						}
						
					}				
				});
								
				
				tv=null;
				relLayoutPrms = new RelativeLayout.LayoutParams(pixelsPanelLeft,pixelsPanelTop);
			}
		}
	}

	/**
	 * Builds each pair as an expression followed by its value; every loop retries while the value
	 * already appears, and since values differ, expressions differ too, which indexOf needs below.
	 */
	private void crearCartas() {
		listaCartas = new ArrayList<String>();		
		ArrayList<String> listaCartasSinEmparejar = new ArrayList<String>();	

		int valor1=0,valor2=0;
		boolean repetido;

		Random rand = new Random();
		String valor="";
		parejasTot=12;
		for(int cont=0;cont<parejasTot;cont++){
			// Picks one of four operations with equal odds: 1 sum, 2 subtraction, 3 product, 4
			// division.
			int symbol = rand.nextInt(4)+1;
			if(symbol==1){//es suma
				do{
					// Operands 1..130 and 1..119, so sums fall in 2..249.
					valor1 = rand.nextInt(130)+1;
					valor2 = rand.nextInt(119)+1;	
					valor = String.valueOf(valor1+valor2);
					//siu el valor esta repetido buelve y lo vuelve a buscar
					repetido = listaCartas.contains(valor);
				}while(repetido);	

				listaCartas.add(valor1+" + "+valor2);
				listaCartasSinEmparejar.add(valor1+" + "+valor2);

			}else if(symbol==2){//es resta
				do{
					valor1 = rand.nextInt(130)+1;
					valor2 = rand.nextInt(119)+1;

					// The larger operand comes first, so the result is never negative; equal
					// operands give "n - n" with value 0.
					if(valor1>valor2) valor = String.valueOf(valor1-valor2);
					else valor = String.valueOf(valor2-valor1);
					//siu el valor esta repetido buelve y lo vuelve a buscar
					repetido = listaCartas.contains(valor);				
				}while(repetido);	

				if(valor1>valor2){ 
					listaCartas.add(valor1+" - "+valor2);
					listaCartasSinEmparejar.add(valor1+" - "+valor2);
				}else{
					listaCartas.add(valor2+" - "+valor1);
					listaCartasSinEmparejar.add(valor2+" - "+valor1);
				}
			}
			else if(symbol==3){//es multiplicacion				
				//Generamos los valores para la multiplicacion

				do{	
					////Aqui los valores mas altos para poder multiplicar...
					valor1 = rand.nextInt(19)+1;
					// Factors 1..19 and 1..14, shown with the smaller range first, e.g. "7 * 12"
					// for 84.
					valor2 = rand.nextInt(14)+1;
					valor = String.valueOf(valor1*valor2);
					//siu el valor esta repetido buelve y lo vuelve a buscar
					repetido = listaCartas.contains(valor);
				}while(repetido);

				listaCartas.add(valor2 + " * " + valor1);
				listaCartasSinEmparejar.add(valor2 + " * " + valor1);

			}else{//division

				do{
					// The dividend is built as divisor times factor, so the division is exact:
					// divisor 7 and factor 3 give "21 / 7" with value "3", always 1..24.
					int factor = rand.nextInt(24)+1;
					valor1 = rand.nextInt(19)+1;
					valor2 = valor1*factor;
					valor = String.valueOf(valor2/valor1);
					//siu el valor esta repetido buelve y lo vuelve a buscar
					repetido = listaCartas.contains(valor);
				}while(repetido);

				//resultado entero
				listaCartas.add(valor2 + " / " + valor1);
				listaCartasSinEmparejar.add(valor2 + " / " + valor1);
			}

			// The value goes right after its expression, so listaCartasSinEmparejar holds each
			// pair at positions 2k and 2k+1.
			listaCartas.add(valor);
			listaCartasSinEmparejar.add(valor);
		}
		//mezclamos las cartas...
		//Una vez aqui generamos las parejas de cartas generadas...
		Collections.shuffle(listaCartas);
		listaCartasEmparejadas = new ArrayList<String>();
		String id="";
		for(int i=0;i<listaCartasSinEmparejar.size();i++){
			if(i%2==0){//numeros pares...obtenemos el index de la primera carta...
				id=String.valueOf(listaCartas.indexOf(listaCartasSinEmparejar.get(i)));
			}else{//numeros impares...la segunda carta... obtenemos las dos juntas (parejas)..
				// Each pair is stored as the two board indices joined by "-", e.g. cards at 4 and
				// 17 give "4-17". Tags hold the same indices, so a click looks the pair up in
				// either order.
				listaCartasEmparejadas.add(id+"-"+String.valueOf(listaCartas.indexOf(listaCartasSinEmparejar.get(i))));
			}	
		}
	}

	
	/**
	 * Ends the match for either side: it shows the local result, then reports the winner's name to
	 * the host 2000 ms later.
	 */
	private void finalizar() {

		finalizado=true;//para q no pueda clicar sobre los cuadros nada mas...
			
		if(ptsGanadosJug1==3){					
			txtGanador.setText(ctx.getString(R.string.ganaste));
			txtGanador.setTextColor(Color.parseColor("#00d500"));//verde
		}
		else if(ptsGanadosJug2==3){
			txtGanador.setText(ctx.getString(R.string.perdiste));
			txtGanador.setTextColor(Color.parseColor("#ec0000"));//rojo
		}
		
		txtGanador.setVisibility(View.VISIBLE);
		txtGanador.startAnimation(animResultadoGanador);

		// The Handler posts on the current thread's Looper, and the delay lets the result
		// animation play before the host is told.
		new Handler().postDelayed(new Runnable(){
			public void run(){				
				String jugGanador;
				// Reaching 3 local points names the local player as winner; any other case names
				// the visitor.
				if(ptsGanadosJug1==3)
					jugGanador=jugLocal;
				else
					jugGanador=jugVisitante;
				
				mListener.juegoFinalizado(jugGanador);	
			}
		}, 2000);			
	}
	
	
	/**
	 * Fits the name bar to 95% of the screen width with dp-based margins, sets text sizes by
	 * screen class and sizes the result shadow from the text size.
	 */
	private void resizeObjects(){
		LinearLayout lL = (LinearLayout)root.findViewById(R.id.llNombres);

		ViewGroup.LayoutParams params_scores = lL.getLayoutParams();
		params_scores.width = (int)((double)PixelsWidth*0.95);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)lL.getLayoutParams();		
		rl.setMargins(0, dpToPx(8), 0, dpToPx(5));
		lL.setLayoutParams(rl);

		// The shadow is 5% of the current result text size, e.g. 48 px gives 2 px; on screens over
		// 6.5 inches it is measured before the resize below.
		int pixelsElegido = (int)( (double)txtGanador.getTextSize()*0.05);
		if(_inches>6.5){	
			ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}else{
			// Smaller screens get smaller text and a stronger 8% shadow; taller screens of 6.5
			// inches or less keep the layout sizes.
			if(PixelsHeight<900){//480x800//540x940
				ptsJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ptsJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				
				txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				pixelsElegido = (int)((double)txtGanador.getTextSize()*0.08);
			}
		}

		txtGanador.setShadowLayer(pixelsElegido, pixelsElegido, pixelsElegido, Color.BLACK);
	}

	/**
	 * CalcuParesMatematicCargado fires at the end of onCreateView, enviarMensaje receives the
	 * prefixed events and juegoFinalizado receives the winner's name.
	 */
	public interface Listener {
		public void CalcuParesMatematicCargado(CalcuParesMatematicMultiplayer instance);
		public void enviarMensaje(String msg);	
		public void juegoFinalizado(String jugadorQueGana);		
	}

	/**
	 * Prefixes the game initials, e.g. "acierto" becomes "CPacierto"; mensajeRecibido compares
	 * without the prefix, so the host must strip it.
	 */
	private void enviarMensaje(String string) {
		String txtAMandar = iniciales_juego+string;
		mListener.enviarMensaje(txtAMandar);
	}


	/**
	 * An opponent "acierto" adds an opponent point, while "heGanado" adds one and ends the match
	 * unless the local player already won; other messages are ignored.
	 */
	public void mensajeRecibido(String msg){
		if(msg.equals("acierto")){
			ptsGanadosJug2++;
			ptsJug2.setText(String.valueOf(ptsGanadosJug2)+"/3");
		}
		else if(msg.equals("heGanado")){
			if(!heGanado){
				ptsGanadosJug2++;
				ptsJug2.setText(String.valueOf(ptsGanadosJug2)+"/3");
				finalizar();
			}				
		}
	}
	
	public static void setListener(Listener listener) {
		mListener = listener;
	}
	
	/**
	 * Scales by the screen's horizontal dpi over 160, e.g. 8 dp at 320 xdpi gives 16 px.
	 */
	private int dpToPx(int dp) {    
	    float px = dp * (ctx.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);       
	    return Math.round(px);
	}
}
