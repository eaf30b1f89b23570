/*
 * Shows the signed-in player's multiplayer record (wins, draws, losses and a point total) and the
 * buttons around it, with sizes and text sizes derived from screen measurements. newInstance must
 * run before the fragment is created, because it puts the context, pixel sizes, screen inches and
 * host view into static fields that onCreateView reads. The view's TextViews are also kept in
 * static fields, so the static actualizarDatosMultij can refill them from the local SQLite table
 * from outside any instance. After each refresh the shared preference "not_multij_actualiz" is set
 * to true, and onResume refreshes again only when that flag reads false.
 */
package evdavik.brain.training;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import complementos.CrearBaseDeDatos;
import complementos.DialogoCookies;
import complementos.HasConnection;
import complementos.Juego;
import complementos.Jugador;

import java.text.NumberFormat;
import java.util.Locale;

import playgames.GameHelper;

public class Multiplayer_Fragment extends Fragment implements GameHelper.GameHelperListener{

	/**
	 * Screen metrics are class-wide, so each newInstance call overwrites them for every existing
	 * instance.
	 */
	private static int PixelsWidth;
	private static int PixelsHeight;
	private static double inches;
	private Typeface face,face2;
	private final String LOCATION_PATH = "fonts/GOTHICB.TTF";
	private final String LOCATION_PATH2 = "fonts/GOTHIC.TTF";
	/**
	 * Static so actualizarDatosMultij can write to them; they always point at the views of the
	 * most recently created layout.
	 */
	private static TextView txtJugGanad,txtJugPerdido,txtJugEmpatado,txtNombreUserGPG, txtPuntos;
	private ImageView imageTab;
	/**
	 * Stays false until the first onResume, so that first resume skips a refresh that onCreateView
	 * has just done.
	 */
	private boolean vistaCreada=false;
	/**
	 * Set by newInstance, or filled lazily from the activity's application context in dpToPx.
	 */
	private static Context ctx;
	private static View mainView;
	private static String tag;
	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;

	private Lista_Ranking_Adapter adapter;
	
	/**
	 * Arguments go into static fields rather than a Bundle, so a fragment the system recreates
	 * without this call finds mainView null, which onCreateView handles by restarting the
	 * activity.
	 */
	public static Fragment newInstance(Context ctx, int PixelsWidth, int PixelsHeight, double inches, View mainView)
	{
		Fragment f = new Multiplayer_Fragment();
		Multiplayer_Fragment.ctx=ctx;
		Multiplayer_Fragment.PixelsWidth=PixelsWidth;
		Multiplayer_Fragment.PixelsHeight=PixelsHeight;
		Multiplayer_Fragment.inches = inches;
		Multiplayer_Fragment.mainView = mainView;
		return f;
	}

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
           Bundle savedInstanceState) {

		// Inflate the layout.
		ViewGroup rootView = (ViewGroup) inflater
				.inflate(R.layout.ma_fragment_multiplayer, null);
		
		// Without the host view, the activity finishes and restarts with its own intent, and the
		// tab image is not looked up.
		if(mainView == null)
		{
			getActivity().finish();
			startActivity(getActivity().getIntent());
		}
		else
		imageTab = (ImageView) mainView.findViewById(R.id.imageTab4);

		tag = getTag();
		
		// If either font asset cannot be loaded, the activity is restarted the same way.
		try {
			face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
			face2 = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH2);
		} catch (Exception e) {
			
			getActivity().finish();
			startActivity(getActivity().getIntent());
		}
		
		RelativeLayout rlBorde = (RelativeLayout) rootView.findViewById(R.id.rlBorde);
		RelativeLayout.LayoutParams lp11 = (RelativeLayout.LayoutParams) rlBorde.getLayoutParams();
		lp11.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
		rlBorde.setLayoutParams(lp11);
		
		RelativeLayout rlNombre = (RelativeLayout) rootView.findViewById(R.id.rlNombre);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rlNombre.getLayoutParams();
		lp1.setMargins(0, dpToPx(10), 0, 0);
		rlNombre.setLayoutParams(lp1);
		
		Button btnEstadisticas = (Button) rootView.findViewById(R.id.btnEstadisticas);
		// The icon buttons are square and scale with screen width: on a 1080 px wide screen,
		// width/11 gives a 98 px square.
		btnEstadisticas.getLayoutParams().width=PixelsWidth/11;
		btnEstadisticas.getLayoutParams().height=PixelsWidth/11;
		RelativeLayout.LayoutParams lp12 = (RelativeLayout.LayoutParams) btnEstadisticas.getLayoutParams();
		lp12.setMargins(dpToPx(12),0, 0, 0);
		btnEstadisticas.setLayoutParams(lp12);
		
		Button btnClasificacion = (Button) rootView.findViewById(R.id.btnClasificacion);
		btnClasificacion.getLayoutParams().width=PixelsWidth/10;
		btnClasificacion.getLayoutParams().height=PixelsWidth/10;
		RelativeLayout.LayoutParams lp13 = (RelativeLayout.LayoutParams) btnClasificacion.getLayoutParams();
		lp13.setMargins(0, 0,dpToPx(12), 0);
		btnClasificacion.setLayoutParams(lp13);
				
		RelativeLayout rlPuntuacion = (RelativeLayout) rootView.findViewById(R.id.rlPuntuacion);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rlPuntuacion.getLayoutParams();
		lp2.setMargins(0, dpToPx(25), 0, 0);
		rlPuntuacion.setLayoutParams(lp2);
		
		RelativeLayout rlInfo = (RelativeLayout)rootView.findViewById(R.id.rlInfo);
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) rlInfo.getLayoutParams();
		lp3.setMargins(0, dpToPx(15), 0, 0);
		rlInfo.setLayoutParams(lp3);
		
		txtJugGanad = (TextView) rootView.findViewById(R.id.txtJugGanad);
		txtJugEmpatado = (TextView) rootView.findViewById(R.id.txtJugEmpatado);
		txtJugPerdido = (TextView) rootView.findViewById(R.id.txtJugPerdido);		
		txtNombreUserGPG = (TextView) rootView.findViewById(R.id.txtNombreUserGPG);

		txtJugGanad.setTypeface(face);
		txtJugEmpatado.setTypeface(face);
		txtJugPerdido.setTypeface(face);
		txtNombreUserGPG.setTypeface(face);
		
		Button btnJugar = (Button) rootView.findViewById(R.id.btnJugar);
		// The main buttons take 60% of the width and an eleventh of the height, so a 1080×1920
		// screen gives 648×174 px.
		btnJugar.getLayoutParams().width = (int) (PixelsWidth*0.6);
		btnJugar.getLayoutParams().height = PixelsHeight/11;
		RelativeLayout.LayoutParams lp14 = (RelativeLayout.LayoutParams) btnJugar.getLayoutParams();
		lp14.setMargins(0, dpToPx(40), 0, 0);
		btnJugar.setLayoutParams(lp14);
		
		Button btnInvitar = (Button) rootView.findViewById(R.id.btnInvitar);
		btnInvitar.getLayoutParams().width = (int) (PixelsWidth*0.6);
		btnInvitar.getLayoutParams().height = PixelsHeight/11;
		
		Button btnVerInvitacion = (Button)rootView.findViewById(R.id.btnVerInvitacion);
		btnVerInvitacion.getLayoutParams().width = (int) (PixelsWidth*0.6);
		btnVerInvitacion.getLayoutParams().height = PixelsHeight/11;
		
		ImageView imgClasifMund = (ImageView) rootView.findViewById(R.id.imgClasifMund);
		imgClasifMund.getLayoutParams().width=PixelsWidth/7;
		imgClasifMund.getLayoutParams().height=PixelsWidth/7;
		
		txtPuntos = (TextView) rootView.findViewById(R.id.txtPuntos);
		txtPuntos.setPadding(dpToPx(20), 0, dpToPx(20), 0);		
		txtPuntos.setTypeface(face);
		btnJugar.setTypeface(face);
		btnInvitar.setTypeface(face);
		btnVerInvitacion.setTypeface(face);
		
		RelativeLayout rlRecupDatos = (RelativeLayout) rootView.findViewById(R.id.rlRecupDatos);
		RelativeLayout.LayoutParams lp15 = (RelativeLayout.LayoutParams) rlRecupDatos.getLayoutParams();
		lp15.setMargins(0, dpToPx(25), 0, 0);
		rlRecupDatos.setLayoutParams(lp15);
		
		TextView txtRecupDatos = (TextView) rootView.findViewById(R.id.txtRecupDatos);
		txtRecupDatos.setPadding(0, 0, dpToPx(20), 0);		
		txtRecupDatos.setTypeface(face);
		
		final Button btnRecupDatos = (Button) rootView.findViewById(R.id.btnRecupDatos);
		btnRecupDatos.getLayoutParams().width=PixelsWidth/11;
		btnRecupDatos.getLayoutParams().height=PixelsWidth/11;
		// Restoring data needs a signed-in GameHelper from MainActivity and a network connection.
		// With both, it opens DialogoCookies and marks the tab pressed. Without sign-in, it shows
		// an informational alert whose button only closes it.
		btnRecupDatos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(MainActivity.obtenerGameHelper() != null && MainActivity.obtenerGameHelper().isSignedIn())
				{
					HasConnection mHC = new HasConnection();
					if(!mHC.hasConnection(getActivity()))
					{
						Toast.makeText(ctx, ctx.getString(R.string.compr_internet), Toast.LENGTH_SHORT).show();
					}
					else
					{								
						DialogoCookies df = new DialogoCookies(mainView, ctx, getActivity(), false);
						df.show();
						selecTab();
					}
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(R.string.informacion);
					builder.setMessage(R.string.Alerta_login_multijugador);
					builder.setPositiveButton("Aceptar",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							});
					builder.show();
				}
			}
		});		

		// Text sizes come in three tiers: above 6.5 inches they are large; otherwise under 400 px
		// height they are small and under 900 px medium. At 900 px or more on a small screen, the
		// sizes from the layout XML are kept.
		if (inches>6.5) 
		{
			txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
			btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			btnInvitar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			btnVerInvitacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtNombreUserGPG.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			txtJugGanad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtJugEmpatado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txtJugPerdido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		} else 
		{
			if (PixelsHeight < 400) 
			{
				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				btnInvitar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				btnVerInvitacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txtNombreUserGPG.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtJugGanad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txtJugEmpatado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txtJugPerdido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			else if (PixelsHeight < 900) 
			{
				txtPuntos.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				btnJugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				btnInvitar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				btnVerInvitacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				txtNombreUserGPG.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				txtJugGanad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtJugEmpatado.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				txtJugPerdido.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}			
		}
		
		//Sombras
		double tamNom = txtPuntos.getTextSize();
		// Both sizes are read from txtPuntos after the sp size is set, so they are in pixels. For
		// example, 22 sp at density 3 gives 66 px, which becomes a 3 px shadow for the points and
		// (int) 1.32 = 1 px for the three counters.
		double tamGeneral = txtPuntos.getTextSize();
				
		txtPuntos.setShadowLayer((int) (tamNom * 0.05),
				(int) (tamNom * 0.05), (int) (tamNom * 0.05), Color.BLACK);
		txtJugGanad.setShadowLayer((int) (tamGeneral * 0.02),
				(int) (tamGeneral * 0.02), (int) (tamGeneral * 0.02), Color.BLACK);
		txtJugEmpatado.setShadowLayer((int) (tamGeneral * 0.02),
				(int) (tamGeneral * 0.02), (int) (tamGeneral * 0.02), Color.BLACK);
		txtJugPerdido.setShadowLayer((int) (tamGeneral * 0.02),
				(int) (tamGeneral * 0.02), (int) (tamGeneral * 0.02), Color.BLACK);
		
		
		// First fill of the counters; this needs the static TextViews assigned above.
		actualizarDatosMultij(getActivity());	

      return rootView;
   }
   
   	/**
   	 * Relies on mainView from newInstance and on the tab image with id imageTab4 inside it.
   	 */
   	public static void selecTab()
   	{
   		((ImageView) mainView.findViewById(R.id.imageTab4)).setPressed(true);
   	}
	
	/**
	 * The scale uses the screen's physical horizontal dpi (xdpi), not the logical density. With
	 * xdpi 320, 10 dp becomes round(10 × 320/160) = 20 px.
	 */
	private int dpToPx(int dp)
	{	
		if(ctx==null)
			ctx=getActivity().getApplicationContext();
		
	    float density = ctx.getResources().getDisplayMetrics().xdpi;
	    return Math.round((float)dp * (density / DisplayMetrics.DENSITY_DEFAULT));
	}
	
	/**
	 * Opens the "Puntuaciones" database and selects every puntMultij row whose nom_jugador matches
	 * the Google Play name. It sums columns 2, 3 and 4 as wins, draws and losses, then writes them
	 * and the point total to the static views. It needs ctx and the views from an earlier
	 * onCreateView. A non-numeric cell makes Integer.valueOf throw NumberFormatException.
	 */
	public static void actualizarDatosMultij(Activity ac)
	{
		//Actualizamos datos del multijugador
					
		CrearBaseDeDatos bbdd = new CrearBaseDeDatos(ctx, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
		SQLiteDatabase bd = bbdd.getWritableDatabase();
			
		Juego jueg1 = null;
		int puntuacion1=0,puntuacion2=0,puntuacion3=0;
		Cursor fila = bd.rawQuery
				("SELECT * FROM puntMultij WHERE nom_jugador=?",
						new String[]{String.valueOf(Jugador.getNom_jugador_google_play())});
		
		if (fila.moveToFirst()) 
		{
			do 
			{
            	// jueg1 only records that at least one row matched; the shown counts come from the
            	// running sums, not from this object.
            	jueg1 = new Juego();
            	puntuacion1+=Integer.valueOf(fila.getString(2));
            	puntuacion2+=Integer.valueOf(fila.getString(3));
            	puntuacion3+=Integer.valueOf(fila.getString(4));
			
			} while (fila.moveToNext());			
		}
		fila.close();
		bd.close();
		
		// With no rows, a zeroed Juego is built, and the sums also stay at 0.
		if(jueg1==null)		
		{
			jueg1 = new Juego();
			jueg1.setGanados("0");
			jueg1.setEmpatados("0");
			jueg1.setPerdidos("0");
		}
		
		NumberFormat format1 = NumberFormat.getNumberInstance(Locale.getDefault());
		
		txtJugGanad.setText(ctx.getString(R.string.ganado) + " "+ String.valueOf(puntuacion1));
		txtJugEmpatado.setText(ctx.getString(R.string.empatado) + " "+ String.valueOf(puntuacion2));
		txtJugPerdido.setText(ctx.getString(R.string.perdido) + " "+ String.valueOf(puntuacion3));
		// Each win is worth 300 points, each draw 100 and each loss nothing. For example, 4 wins
		// and 2 draws give 1400, which is formatted with the default locale's grouping, such as
		// "1,400".
		txtPuntos.setText(format1.format(puntuacion1*300+puntuacion2*100));
		
		SharedPreferences preferencias = PreferenceManager.
				getDefaultSharedPreferences(ac);			 
		SharedPreferences.Editor edit = preferencias.edit();
		// The flag is committed synchronously, so an onResume that follows reads true and skips a
		// second refresh.
		edit.putBoolean("not_multij_actualiz", true);	
		edit.commit();
		
	}
	
	@Override
	public void onResume() {
	   super.onResume();
	    
	   SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	   // A missing key reads as true, so onResume refreshes only after the flag has been stored as
	   // false.
	   boolean not_rank = prefs.getBoolean("not_multij_actualiz", true);
	   if(!not_rank&&vistaCreada)
	   {		   
		   actualizarDatosMultij(getActivity());
	   }
	    
	    // Set after the check, so the first resume never triggers a refresh.
	    vistaCreada=true;
	}
   
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
	    super.setUserVisibleHint(isVisibleToUser);
	    // When the tab becomes visible with a non-empty player name, the name is shown and the
	    // counters are reloaded. If the getter throws, the name stays empty and nothing changes.
	    if(isVisibleToUser)
	    {
	    	String nombreJugador = "";
	    	try
	    	{
    			nombreJugador = Jugador.getNom_jugador_google_play();
	    	} catch(Exception ex){}
	    	
	    	if(!nombreJugador.equals(""))
			{
				txtNombreUserGPG.setVisibility(View.VISIBLE);
				txtNombreUserGPG.setText(nombreJugador);
				actualizarDatosMultij(getActivity());
			}
	    }
	}

	/**
	 * The GameHelper sign-in callbacks take no action here.
	 */
	@Override
	public void onSignInFailed() {}

	@Override
	public void onSignInSucceeded() {}

	
}
