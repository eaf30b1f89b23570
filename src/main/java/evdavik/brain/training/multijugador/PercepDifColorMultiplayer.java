/*
 * Runs one round of a two-player online game: a grid of 42 buttons in one color family hides a
 * single square in a different shade, and tapping it earns a point. Both scores share one bar of
 * 20 squares split at the index cuadradGanados, which starts at 10; a local hit moves the split up
 * and an "acierto" from the rival moves it down. The round ends when the split reaches 20 (win) or
 * 0 (loss), or when the 150-second timer runs out (tie). Outgoing moves go through the static
 * Listener and incoming ones arrive through mensajeRecibido.
 */
package evdavik.brain.training.multijugador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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

public class PercepDifColorMultiplayer extends Fragment {
	
	/**
	 * Context, screen size, diagonal inches and player names are static, so every instance shares
	 * them and sees whatever the last newInstance call stored.
	 */
	private static Context ctx;
	private static int PixelsWidth;
	private static int PixelsHeight;
	private static double _inches;	
	private TextView txtTiempoJuego;
	private TextView txtJug1;
	private TextView txtJug2;
	private TextView txtGanador;
	
	private LinearLayout llCuadrosGanadosJug;
	private RelativeLayout rlPanelDeJuego;
	
	private static String jugLocal;
	private static String jugVisitante;	
	
	/**
	 * Score squares in bar order; indexes 0 to 9 start in the local player's color and 10 to 19 in
	 * the rival's.
	 */
	private ArrayList<RelativeLayout> listCuadradGanadJug;
	private CountDownTimer timer;
	/**
	 * Split point of the score bar: squares below this index show the local player's color. It
	 * ranges from 0 to 20, and 10 means the scores are even.
	 */
	private int cuadradGanados;
	private Animation animBlink;
	private Animation animVibrar;
	private Animation animResultadoGanador;
	/**
	 * Set once the round ends; after that, clicks and score changes are ignored.
	 */
	private boolean finalizado;	
	
	private ViewGroup root;	
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";	
	private Typeface face;
	private Typeface face2;
	/**
	 * Prefix added in front of every outgoing message.
	 */
	private String iniciales_juego = "PD";
	/**
	 * Color family of the previous grid; -1 before the first grid, so the first draw is never
	 * re-rolled.
	 */
	int colorAnt = -1;
	//Crea el fragment y guarda los datos de pantalla y jugadores
	public Fragment newInstance(Context cntx, int PixelsWidth, int PixelsHeight, double Inches, String jugLocal, String jugVisitante){
		
		PercepDifColorMultiplayer f = new PercepDifColorMultiplayer();
		ctx = cntx;
		PercepDifColorMultiplayer.PixelsWidth = PixelsWidth;
		PercepDifColorMultiplayer.PixelsHeight = PixelsHeight;
		_inches = Inches;
		PercepDifColorMultiplayer.jugLocal = jugLocal;
		PercepDifColorMultiplayer.jugVisitante = jugVisitante;
		
		return f;
	}
	
	//Creación de la vista del fragment
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		
		root = (ViewGroup) inflater.inflate(R.layout.multip_perc_dif_color, null);
				
		PreferenceManager.getDefaultSharedPreferences(getActivity());		
		// If a font fails to load, the exception is ignored and the matching Typeface field stays
		// null.
		try{
			face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
			face2 = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);
		}catch (Exception e){
			
		}
		//Animaciones de objetos
		animBlink = AnimationUtils.loadAnimation(ctx, R.anim.blink);
		animVibrar = AnimationUtils.loadAnimation(ctx, R.anim.anim_vibrar_cuadrado);
		animResultadoGanador = AnimationUtils.loadAnimation(ctx, R.anim.zoom_tiempo_terminado);
		//Inicialización de objetos
		llCuadrosGanadosJug = (LinearLayout)root.findViewById(R.id.llCuadrosGanadosJug);	
		rlPanelDeJuego = (RelativeLayout)root.findViewById(R.id.rlPanelDeJuego);	
		
		txtJug1 = (TextView)root.findViewById(R.id.txtJug1);
		txtJug1.setTypeface(face2);	
		txtJug1.setPaintFlags(txtJug1.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);	
		txtJug2 = (TextView)root.findViewById(R.id.txtJug2);
		txtJug2.setTypeface(face2);	
		txtJug2.setPaintFlags(txtJug2.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);	
		txtJug1.setText(jugLocal);
		txtJug2.setText(jugVisitante);
		
		txtGanador = (TextView)root.findViewById(R.id.txtGanador);
		txtGanador.setTypeface(face);
		txtGanador.setPaintFlags(txtGanador.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);
		txtTiempoJuego = (TextView)root.findViewById(R.id.txtTiempoJuego);	
		txtTiempoJuego.setTypeface(face);
		// The timer shadow radius and offset are 1 dp in pixels.
		float Size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		txtTiempoJuego.setShadowLayer(Size, Size, Size, Color.BLACK);	
		txtTiempoJuego.setPaintFlags(txtTiempoJuego.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);
		// resizeObjects reads the views looked up above and txtGanador's text size, so it has to
		// run after them.
		resizeObjects();
		//Creación de cuadrados de ganado para cada jugador
		crearCuadradosGanadosJug();
		crearPanel();	
		
		//Temporizador de 2 minutos y 30 segundos
		timer = new CountDownTimer(150000, 1) {
		     public void onTick(long millisUntilFinished) {
			    	 txtTiempoJuego.setText(String.valueOf(millisUntilFinished/1000));	
			    	 int minutos = ((int) ((millisUntilFinished/1000) / 60));
			    	 long segundos = ((millisUntilFinished/1000) - minutos * 60);
			    	 if(segundos < 10){
			    		 txtTiempoJuego.setText("0" + minutos + ":" + "0" + String.valueOf(segundos));
			    	 }else{
			    		 txtTiempoJuego.setText("0" + minutos + ":" +  String.valueOf(segundos));
			    	 }			    	 
		     }

		     // Unless a player has already reached 0 or 20, running out of time makes finalizar
		     // show a tie.
		     public void onFinish() {		
		    	 timer.cancel();		    	
				 finalizar();			    	
		     }
		}.start();
		
		// mListener is static and is called without a null check, so setListener must have run
		// before this view is created.
		mListener.PercDifColorCargado(this);
		
		return root;
	}
	
	
	
	/**
	 * Builds a 7-row by 6-column grid of 42 buttons. The button at position r in row-major order
	 * (r = x*6 + y) gets tag "1" and an alternate shade; every other button gets tag "0" and the
	 * base shade. The click handler decides hits only from these tags.
	 */
	private void crearPanel(){
		
		rlPanelDeJuego.startAnimation(animBlink);
		
		//Tamaño que tendrá cada cuadrado
		int size = ((int)((double)(PixelsWidth/6)*(0.90)));
		Random rnd = new Random();
		// Index of the odd square among the 42, compared against the running count iii.
		int r = rnd.nextInt(42);
		int rColor;
		
		//(Evitar color consecutivo)
		do{
			// There are 15 color families, numbered 0 to 14, each handled by one branch below.
			rColor = rnd.nextInt(15);
		}while(rColor==colorAnt);
		colorAnt = rColor;
		
		int iii = 0;
		//Añadir cuadrado al panel
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size, size);
		for(int x = 0; x < 7; x++)
		{
			for(int y = 0; y < 6; y++)
			{
				Button cuad = new Button(ctx);
				// The id is the decimal joining of the 1-based row and column: x=2, y=4 gives
				// "35", so the id is 35.
				cuad.setId(Integer.valueOf(String.valueOf(x+1) + String.valueOf(y+1)));
				cuad.setBackgroundResource(R.drawable.rounded_corners);
				// The cast requires the rounded_corners background to be a GradientDrawable, so
				// its fill can be set per button.
				GradientDrawable buttonShape =  (GradientDrawable) cuad.getBackground();
				if(rColor==0){
					//COLOR AMARILLO
					if(r==iii){						
						// The odd square randomly takes one of two shades, both different from the
						// base shade used in the else branch.
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#ede906"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#c9c002"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#dad002"));
						cuad.setTag("0");
					}
				}
				else if(rColor==1){
					//COLOR AZUL
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#3683ec"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#2a6fcd"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{	
						buttonShape.setColor(Color.parseColor("#2776da"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==2){
					//COLOR ROJO OSCURO
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#a70a0a"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#890202"));
							break;
						}
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#950202"));
						cuad.setTag("0");
						
					}
				}
				else if(rColor==3){
					//COLOR NARANJA (lolipop)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#fc9e31"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#df7f11"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#e68a20"));
						cuad.setTag("0");
						
					}
				}
				else if(rColor==4){
					//COLOR VERDE (EGYPT_GREEN)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#90e5a3"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#6dc481"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#7ed592"));
						cuad.setTag("0");
						
					}
				}
				else if(rColor==5){
					//COLOR PURPURA (JAM)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#a60695"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#8f027f"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#990289"));
						cuad.setTag("0");
						
					}
				}
				else if(rColor==6){
					//COLOR PURPURA LAVANDA (DEEP PURPLE)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#9905d5"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#7401a2"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#8603bb"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==7){
					//COLOR VERDE (DELL GREEN)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#04b441"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#019735"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#01a239"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==8){
					//COLOR AZUL-VERDE (ZOMBIE)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#84e3cf"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#6fc5b3"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#7ad5c2"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==9){
					//COLOR ROSADO PALIDO (IRON)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#eba1a3"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#cf8a8c"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#e19799"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==10){
					//COLOR AMARILLO PALIDO (SUNGLOW)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#fafcb0"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#e3e59b"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#f5f7a5"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==11){
					//COLOR AGUA (TURQUESA)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#75f3f1"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#3adedb"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#41efec"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==12){
					//COLOR NARANJA OSCURO (Donald's Skin)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#fac568"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#f0b54e"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#f5bd5b"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==13){
					//COLOR LILA (Vivid Mulberry)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#d983f9"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#cd65f5"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#d372f8"));
						cuad.setTag("0");						
					}
				}
				else if(rColor==14){
					//COLOR VERDE (Emerald)
					if(r==iii){						
						int randomSelec = rnd.nextInt(2);
						switch (randomSelec){
						case 0:
							buttonShape.setColor(Color.parseColor("#5dfd50"));
							break;
						case 1:
							buttonShape.setColor(Color.parseColor("#18dd08"));
							break;
						}						
						cuad.setTag("1");						
					}
					else{
						buttonShape.setColor(Color.parseColor("#20f60f"));
						cuad.setTag("0");						
					}
				}
				
				
				// Counts buttons in creation order, covering 0 to 41, the same range as r.
				iii++;
				
				//Separación entre cuadrados
				int margenTop = (int) ((PixelsWidth/6)-((PixelsWidth/6)*0.95));						
				param.setMargins((size*y) + (margenTop*y), (size*x)+ margenTop*x, 0, 0);						
				cuad.setLayoutParams(param);			
				cuad.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// A hit sends "acierto", gains a point and replaces the whole grid with a
						// new one in a different color family.
						if(!finalizado){							
							if(cuad.getTag().equals("1")){
								enviarMensaje("acierto");								
								cambiarColorCuad(true);
								rlPanelDeJuego.clearAnimation();
								// The old buttons are removed because crearPanel adds 42 new ones
								// to the same panel.
								rlPanelDeJuego.removeAllViews();
								crearPanel();
							}
							else{
								if (ContenedorOnlineActivity.getSonido()) {
									// create can return null, hence the check; the player stops
									// and releases itself when playback completes.
									MediaPlayer mp = MediaPlayer.create(ctx,R.raw.wrong);
						    		if(mp != null){
						    			//Comienza a reproducir
						    			mp.start();	    			
						    			//Detiene y libera el sonido
						    			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {	    		            

						    				@Override
						    				public void onCompletion(MediaPlayer mp) {
						    					mp.stop();	    					    
						    					mp.release();	    					  
						    				}
						    			});	    			
						    		}	
								}
								if (ContenedorOnlineActivity.getVibracion()) {									
						    		Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
						    		// Vibrates for 200 ms.
						    		vibrator.vibrate(200);	  
								}
								cuad.startAnimation(animVibrar);
							}					
						}	
					}	
				});				
				rlPanelDeJuego.addView(cuad);
				// Each button needs its own LayoutParams; sharing one object would give every
				// button the margins set last.
				param = new RelativeLayout.LayoutParams(size, size);
			}
		}		
	}
	
	//Añadir cuadrados ganados a los paneles de cada jugador
	private void crearCuadradosGanadosJug()
	{
		// Resets finalizado and the split to 10, then adds 20 squares, each one twentieth of the
		// screen width, so the bar spans the full width. The first 10 use the local player's
		// drawable and the last 10 the rival's.
		finalizado = false;
		cuadradGanados = 10;
		listCuadradGanadJug = new ArrayList<RelativeLayout>();
		for(int x=0; x < (10+10) ; x++){
			RelativeLayout rlCuadradoGanadJug = new RelativeLayout(ctx);			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((PixelsWidth/(10+10)), (PixelsWidth/(10+10)));
			rlCuadradoGanadJug.setLayoutParams(params);
			if(x < 10)
				rlCuadradoGanadJug.setBackgroundResource(R.drawable.cuadrado_jug1_math_calcu_multip);
			else
				rlCuadradoGanadJug.setBackgroundResource(R.drawable.cuadrado_jug2_math_calcu_multip);
			llCuadrosGanadosJug.addView(rlCuadradoGanadJug);
			listCuadradGanadJug.add(rlCuadradoGanadJug);			
		}			
	}
	//Añadir punto ganado al jugador y quitárselo al contrincante
	//-> true: si es el jugador local que gana un punto
	//-> false: si es el jugador visitante que gana un punto
	private void cambiarColorCuad(boolean jugLocal){
		// A local point recolors the square at the split and moves the split up; a rival point
		// recolors the square just below it and moves it down. Starting from 10, a local hit turns
		// square 10 to the local color and the split becomes 11; a rival hit then turns square 10
		// back and the split returns to 10.
		if(!finalizado){	
			if(jugLocal){		
				listCuadradGanadJug.get(cuadradGanados).setBackgroundResource(R.drawable.cuadrado_jug1_math_calcu_multip);			
				cuadradGanados++;
				
			}
			else{		
				listCuadradGanadJug.get(cuadradGanados-1).setBackgroundResource(R.drawable.cuadrado_jug2_math_calcu_multip);
				
				cuadradGanados--;
			}			
			// Reaching either end of the bar ends the round; once finalizado is set, later calls
			// do nothing.
			if(cuadradGanados >= (10+10) || cuadradGanados <= 0){					
				finalizar();				
			}
		}		
	}

	
	private void finalizar(){
		// Stops the timer and locks the round. It sends heGanado or hePerdido only for a win or a
		// loss, not for a tie, then shows the result text.
		cancelarTimerJuego();
		finalizado = true;
		if(cuadradGanados >= (10+10)){
			enviarMensaje("heGanado");
			txtGanador.setText(ctx.getString(R.string.ganaste));
			txtGanador.setTextColor(Color.parseColor("#00d500"));
		}
		else if(cuadradGanados <= 0){
			enviarMensaje("hePerdido");
			txtGanador.setText(ctx.getString(R.string.perdiste));
			txtGanador.setTextColor(Color.parseColor("#ec0000"));
		}
		else{
			txtGanador.setText(ctx.getString(R.string.empate));
			txtGanador.setTextColor(Color.parseColor("#eca00e"));
		}
		txtGanador.setVisibility(View.VISIBLE);
		txtGanador.startAnimation(animResultadoGanador);
		
		// After 2000 ms the listener gets the winner's name, or "empate" for a tie. cuadradGanados
		// is read again here and still matches the text shown, because finalizado blocks any
		// further change.
		new Handler().postDelayed(new Runnable() { 
			  @Override 
			  public void run() { 

				  String jugGanador = "";
				  if(cuadradGanados >= (10+10)){
					  jugGanador = jugLocal;
				  }
				  else if(cuadradGanados <= 0){
					  jugGanador = jugVisitante;
				  }
				  else{
					  jugGanador = "empate";
				  }
						
				  mListener.juegoFinalizado(jugGanador);
			  } 
		}, 2000L);
	}
	
	private void resizeObjects(){
		// All sizes are fractions of the screen: the names row is 95% of the width and the timer
		// is 1/4.3 of the width by 1/14 of the height. Screens over 6.5 inches get larger text,
		// and heights under 800 px or 900 px get adjusted sizes.
		LinearLayout llNombres = (LinearLayout)root.findViewById(R.id.llNombres);
		ViewGroup.LayoutParams paramsllNombres = llNombres.getLayoutParams();		
		paramsllNombres.width = (int) (PixelsWidth*0.95);
						
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPanelDeJuego.getLayoutParams();
		params.setMargins(0, dpToPx(20), 0, 0);
		rlPanelDeJuego.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams) txtTiempoJuego.getLayoutParams();
		params.setMargins(0, (dpToPx(5)), 0, 0);
		txtTiempoJuego.setLayoutParams(params);
		
		txtTiempoJuego.getLayoutParams().width = (int) (PixelsWidth/4.3);
		txtTiempoJuego.getLayoutParams().height = (PixelsHeight/14);
		
		// Shadow radius and offset for the result text: 5% of its current size in pixels, so 40 px
		// text gives 2 px. In the over-6.5-inch branch this value is taken before the text is
		// resized.
		int fontSize = (int) (txtGanador.getTextSize()*0.05);
		if(_inches > 6.5){
			txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtTiempoJuego.getLayoutParams().width = (int) (PixelsWidth/4.5);
			txtTiempoJuego.getLayoutParams().height = (PixelsWidth/8);
			txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);	
			txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);	
			txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);			
		}else{
			//Ajustar tamaños para pantallas de poca altura
			if(PixelsHeight < 800){
				txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtTiempoJuego.getLayoutParams().width = (int) (PixelsWidth/4.5);
				txtTiempoJuego.getLayoutParams().height = (PixelsWidth/8);
			}else if(PixelsHeight < 900){
				txtTiempoJuego.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				txtJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);	
				txtJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);		
				txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				// Recomputed at 8% from the 12 sp size set just above.
				fontSize = (int) (txtGanador.getTextSize()*0.08);
			}
		}		
		txtGanador.setShadowLayer(fontSize, fontSize, fontSize, Color.BLACK);
	}
		
	/************ MENSAJES CONTROLADOR ************/
	/**
	 * Envia un mensaje al rival en el juego de persepcion de diferencia entre colores.
	 * @param action acción que se envía, precedida de las iniciales del juego
	 */
	private void enviarMensaje(String action) {
		String mensaje;
				
		// For example, "acierto" is sent as "PDacierto".
		mensaje = iniciales_juego + action;		
		
		mListener.enviarMensaje(mensaje);
	}
	
	/**
	 * Acción a tomar cuando recibe un mensaje.
	 * <p>
	 * Dirige la acción según la información de mensaje.
	 * @param mensaje acción recibida del rival
	 */
	public void mensajeRecibido(final String mensaje) {
		//Cambia de color el panel del jugador
		if(mensaje.equals("acierto")){
			// The rival scored, so the split moves one square toward the rival.
			cambiarColorCuad(false);
		}
		//El rival ha ganado
		else if(mensaje.equals("heGanado")){				
			// The rival won, so the split is driven down one square per call until it reaches 0.
			// At 0, cambiarColorCuad calls finalizar and sets finalizado, which ends the loop.
			// From 13 this takes 13 calls, and finalizar then sends "hePerdido".
			if(!finalizado){		
				do{
					cambiarColorCuad(false);
				}while(!finalizado);
			}			
		}
		//El rival ha perdido
		else if(mensaje.equals("hePerdido")){
			// The rival lost, so the split is driven up to 20, which ends the round as a local
			// win; finalizar then sends "heGanado".
			if(!finalizado){			
				do{
					cambiarColorCuad(true);
				}while(!finalizado);
			}						
		}
		
	}
	
	public void cancelarTimerJuego(){
		// The null check lets this run before onCreateView has created the timer.
		if(timer != null)
			timer.cancel();		
	}
	
	//Establecer el listener al objeto de este evento
	public static void setListener(Listener listener) {
		// The field is static, so one listener serves every instance; it must be set before
		// onCreateView.
		mListener = listener;
	}
	
	//Convertir dp a px
	private int dpToPx(int dp)
	{
	    DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
	    float xdpi = displayMetrics.xdpi;
	    // Scales by the physical horizontal density xdpi over 160: with xdpi 320, 20 dp gives
	    // round(20*2) = 40 px.
	    int px = Math.round(dp*(xdpi/DisplayMetrics.DENSITY_DEFAULT));
	    return px;
	}
	
	static Listener mListener;
	
	//Interfaz del listener
	public interface Listener {		    
		/**
		 * Called at the end of onCreateView with this fragment.
		 */
		public void PercDifColorCargado(PercepDifColorMultiplayer game);
	    /**
	     * Receives the local or rival player's name, or "empate", 2 seconds after the round ends.
	     */
	    public void juegoFinalizado(String jugGanador);
	    /**
	     * Receives each outgoing message, already prefixed with "PD".
	     */
	    public void enviarMensaje(String buffer);			    
	}
}
