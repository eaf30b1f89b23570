/*
 * Builds the home screen: it sizes widgets from the screen metrics passed to newInstance, then
 * draws two score pentagons over a fixed grid of concentric pentagon outlines. dibujarPentagonos
 * drives each refresh. getEsquinasNotas fills mPuntosEsquinas, xppal and yppal, reads one set of
 * category averages from the Puntuaciones database and writes the labels; getEsquinasNotas2 reuses
 * those vertices for the second set, so the two must run in that order. If jug1 or jug2 is empty,
 * the current player's initial and current averages are shown; if both are set, the two named
 * players' current averages are compared.
 */
package evdavik.brain.training;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import complementos.CompararJugadores;
import complementos.CrearBaseDeDatos;
import complementos.EliminarAnuncios;
import complementos.GestionarJugadores;
import complementos.HasConnection;
import complementos.Jugador;
import complementos.MyShape;
import complementos.Premium;

/**
 * Fragment whose layout and drawing depend on static screen data, so newInstance must run before
 * the system creates the view. Every path that changes the shown player or comparison pair ends in
 * dibujarPentagonos, which rebuilds both score polygons from the database.
 */
public class Home_Fragment extends Fragment {

    /**
     * Asset path of the typeface loaded in onCreateView and applied to the player name, category
     * labels, score labels and buttons.
     */
    private final static String LOCATION_PATH = "fonts/GOTHICB.TTF";
    /**
     * Request code handed to EliminarAnuncios.iniciarCompra when the remove-ads button starts a
     * purchase.
     */
    private static final int PLUS_ONE_REQUEST_CODE = 0;
    /**
     * Outer pentagon view, drawn with the main stroke and radius ratio 0.4. It is the only grid
     * view that draws the spokes from the centre to each vertex.
     */
    VistaLineasPentagono VistaLineasPentagono;
    /**
     * Screen size in pixels, stored statically by newInstance and shared by every instance. Nearly
     * every width, height, margin and drawing radius in this class is a fraction of one of these
     * two values.
     */
    private static int PixelsWidth, PixelsHeight;
    /**
     * Screen diagonal from newInstance; values above 6.5 select the large-text, thick-stroke
     * layout branches throughout the class.
     */
    private static double _inches;
    /**
     * Static context from newInstance. onCreateView restarts the activity when it is null, and the
     * database readers fall back to getActivity() if it is later found null.
     */
    private static Context ctx;
    /**
     * Static activity root view used by selecTab to reach the tab bar, which lies outside this
     * fragment's own layout.
     */
    private static View mainView;
    private Typeface face;
    /**
     * rlPentagono holds the fixed grid views added once in onCreateView; rlLineasDelPentagono
     * holds the two score polygons and is emptied on each redraw.
     */
    private RelativeLayout rlPentagono, rlLineasDelPentagono;
    /**
     * The Inic labels show the first polygon's values and the Act labels show the second's, each
     * rendered as the stored fraction times ten with one decimal; txtPuntTot only gets the
     * typeface and a text size here.
     */
    private TextView notaMemoriaInic, notaMemoriaAct, notaPercepInic, notaPercepAct, notaAgudezaInic, notaAgudezaAct, notaCalculoInic, notaCalculoAct,
            notaAnalisisInic, notaAnalisisAct, txtPuntTot, txtTotalInic, txtTotalAct;
    /**
     * Two separate instances from the same resource: the first polygon's end listener is set on
     * zoomIn and starts the second polygon on zoomIn2.
     */
    private Animation zoomIn, zoomIn2;
    // Esquinas del pentágono principal.
    float[] mPuntosEsquinas = new float[10];
    /**
     * Centre of the score pentagons, written by getEsquinasNotas and read by getEsquinasNotas2 and
     * by DibujoDentroPentagono as its rotation pivot.
     */
    float yppal, xppal;
    /**
     * Current song index, kept in the range 1 to 3 by the song buttons and stored as a string
     * under num_cancion.
     */
    int numCancion;
    /**
     * Names in the two comparison slots. Both non-empty means comparison mode for the database
     * readers; an empty string in either means the current player's own scores.
     */
    private String jug1, jug2;
    /**
     * False until the first onResume, so the redraw in onResume is skipped right after
     * onCreateView has already drawn.
     */
    private boolean vistaCreada = false;

    /**
     * Returns a new fragment and stores every argument in static fields, not in the fragment's
     * arguments, so all instances share the last values passed in.
     */
    public static Fragment newInstance(Context contexto, int pixelsW, int pixelsH, double inches, View rootView) {
        Home_Fragment fragment = new Home_Fragment();
        ctx = contexto;
        PixelsWidth = pixelsW;
        PixelsHeight = pixelsH;
        _inches = inches;
        mainView = rootView;
        return fragment;
    }

    // Selecciona el icono de la tab1 desde otra parte del codigo.
    public static void selecTab() {
        // Looks up the four tab icons through the static mainView, so it works from callbacks of
        // this fragment and from other classes alike, provided newInstance has run.
        ImageView img1 = (ImageView) mainView.findViewById(R.id.imageTab1);
        ImageView img2 = (ImageView) mainView.findViewById(R.id.imageTab2);
        ImageView img3 = (ImageView) mainView.findViewById(R.id.imageTab3);
        ImageView img4 = (ImageView) mainView.findViewById(R.id.imageTab4);

        // Marks the first tab as pressed and clears the other three, then gives only the first tab
        // a plain background while the rest get the gradient drawable.
        img1.setPressed(true);
        img2.setPressed(false);
        img3.setPressed(false);
        img4.setPressed(false);

        ((LinearLayout) mainView.findViewById(R.id.tab1)).setBackgroundColor(Color.parseColor("#ffffff"));
        ((LinearLayout) mainView.findViewById(R.id.tab2)).setBackgroundResource(R.drawable.background_gradient_tabs);
        ((LinearLayout) mainView.findViewById(R.id.tab3)).setBackgroundResource(R.drawable.background_gradient_tabs);
        ((LinearLayout) mainView.findViewById(R.id.tab4)).setBackgroundResource(R.drawable.background_gradient_tabs);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the returned root is attached later by the fragment manager.
        final ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.ma_fragment_home, null);

        // Each new view starts outside comparison mode, so the first draw shows the current
        // player's initial and current scores.
        jug1="";
        jug2="";
        // The song index is kept as a string preference and parsed here; "1" is used when the key
        // has never been written.
        numCancion = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("num_cancion", "1"));

        // Comprobacion manejo de excepcion. Todos estos datos deberían estar inicializados de MainActivity, si no dar error y reiniciar la APP.
        if (ctx == null || mainView == null) {
            // When the static context or root view is missing, the activity is finished and
            // started again with its own intent, and the bare layout is returned without any
            // setup.
            getActivity().finish();
            startActivity(getActivity().getIntent());//El getIntent is for what Activity do you want open after this error
            return root;
        }

        if (mainView == null) {
            mainView = MainActivity.vistaMainActivity();
        }

        try {
            // A failed font load also finishes and relaunches the activity the same way as missing
            // static data.
            face = Typeface.createFromAsset(ctx.getAssets(), LOCATION_PATH);
        } catch (Exception e) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
        }

        //Dimensiones del rellativeLayout de mostrar los jugadores.
        RelativeLayout rlBarraJug = ((RelativeLayout) root.findViewById(R.id.rlBarrajugadores));
        // Player bar width is 95% of the screen; for example 1080 px gives (int) 1026.0 = 1026 px.
        rlBarraJug.getLayoutParams().width = (int) ((double) PixelsWidth * 0.95);

        /******* Mostrar el nombre del jugador al inicio. *******/
        final TextView txtJugador = (TextView) root.findViewById(R.id.txtJugador);
        txtJugador.setTypeface(face);
        txtJugador.setText(Jugador.getNom_jugador());

        Button btnStatistics = (Button) root.findViewById(R.id.btnStatistics);
        // Square button with side PixelsWidth / 11 in integer division, for example 1080 / 11 = 98
        // px.
        btnStatistics.getLayoutParams().width = PixelsWidth / 11;
        btnStatistics.getLayoutParams().height = PixelsWidth / 11;

        //Dimensiones del rellativeLayout para seleccionar jugadores.
        RelativeLayout contenedor = ((RelativeLayout) root.findViewById(R.id.rlContenedorJug));
        // Player selector box is 26% by 11% of the screen width, for example 280 by 118 px at 1080
        // px wide.
        contenedor.getLayoutParams().width = (int) ((double) PixelsWidth * 0.26);
        contenedor.getLayoutParams().height = (int) ((double) PixelsWidth * 0.11);

        /******* Seleccionar un Jugador. *******/
        contenedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the player-management dialog; its close listener receives the selected
                // player, a removed or renamed name and the new name for it.
                GestionarJugadores gestJugadores = new GestionarJugadores(view, ctx, getActivity());

                gestJugadores.setListener(new GestionarJugadores.VentanaCerradaListener() {
                    public void ventanaCerrada(String jugadorSelecionado, String jugadorBorrado, String nuevoJugadorRenombrado) {

                        // The tab highlight is reset to the first tab whenever the dialog closes,
                        // whatever the outcome.
                        selecTab();

                        // An empty selection means the dialog was closed without choosing, and
                        // nothing else is updated.
                        if (!jugadorSelecionado.equals("")) {

                            // The ranking fragment is found by its tag in the activity's fragment
                            // manager and its list refreshed so it matches the changed players.
                            final Ranking_Fragment ranking = (Ranking_Fragment) getActivity().getSupportFragmentManager().findFragmentByTag(Ranking_Fragment.getTagRankingFragment());
                            ranking.actualizarDatosLista();

                            // Only in comparison mode: the slot whose name matches the removed
                            // name takes the new name and its label is updated, checking the first
                            // slot before the second.
                            if (!jugadorBorrado.equals("") && !jug1.equals("") && !jug2.equals("")) {
                                if (jug1.equals(jugadorBorrado)) {
                                    jug1 = nuevoJugadorRenombrado;
                                    ((TextView) root.findViewById(R.id.txtCompJug1)).setText(jug1);
                                } else if (jug2.equals(jugadorBorrado)) {
                                    jug2 = nuevoJugadorRenombrado;
                                    ((TextView) root.findViewById(R.id.txtCompJug2)).setText(jug2);
                                }
                            }

                            // Switching to a different player while signed in to the game helper
                            // signs out, disconnects, stores Google_play as false and shows a
                            // toast with the previous name.
                            if (!txtJugador.getText().toString().equals(jugadorSelecionado)) {
                                if (MainActivity.obtenerGameHelper() != null && MainActivity.obtenerGameHelper().isSignedIn()) {
                                    MainActivity.obtenerGameHelper().signOut();
                                    MainActivity.obtenerGameHelper().disconnect();
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                    editor.putBoolean("Google_play", false);  // value to store
                                    editor.commit();
                                    Toast.makeText(getActivity(), txtJugador.getText().toString() + " " + getString(R.string.desconectado_gpg), Toast.LENGTH_SHORT).show();

                                }
                            }
                            // The label is updated before redrawing; the database readers take the
                            // player id from Jugador, not from this label.
                            txtJugador.setText(jugadorSelecionado);
                            dibujarPentagonos();
                        }
                    }
                });
                gestJugadores.show();
            }
        });

        TextView txtCalculo = (TextView) root.findViewById(R.id.txtCalculo);
        txtCalculo.setTypeface(face);
        notaCalculoInic = (TextView) root.findViewById(R.id.notaCalculoInic);
        notaCalculoInic.setTypeface(face);
        notaCalculoAct = (TextView) root.findViewById(R.id.notaCalculoAct);
        notaCalculoAct.setTypeface(face);
        TextView txtAgudeza = (TextView) root.findViewById(R.id.txtAgudeza);
        txtAgudeza.setTypeface(face);
        notaAgudezaInic = (TextView) root.findViewById(R.id.notaAgudezaInic);
        notaAgudezaInic.setTypeface(face);
        notaAgudezaAct = (TextView) root.findViewById(R.id.notaAgudezaAct);
        notaAgudezaAct.setTypeface(face);
        TextView txtAnalisis = (TextView) root.findViewById(R.id.txtAnalisis);
        txtAnalisis.setTypeface(face);
        notaAnalisisInic = (TextView) root.findViewById(R.id.notaAnalisisInic);
        notaAnalisisInic.setTypeface(face);
        notaAnalisisAct = (TextView) root.findViewById(R.id.notaAnalisisAct);
        notaAnalisisAct.setTypeface(face);
        TextView txtPercep = (TextView) root.findViewById(R.id.txtPercep);
        txtPercep.setTypeface(face);
        notaPercepInic = (TextView) root.findViewById(R.id.notaPercepInic);
        notaPercepInic.setTypeface(face);
        notaPercepAct = (TextView) root.findViewById(R.id.notaPercepAct);
        notaPercepAct.setTypeface(face);
        TextView txtMemoria = (TextView) root.findViewById(R.id.txtMemoria);
        txtMemoria.setTypeface(face);
        notaMemoriaInic = (TextView) root.findViewById(R.id.notaMemoriaInic);
        notaMemoriaInic.setTypeface(face);
        notaMemoriaAct = (TextView) root.findViewById(R.id.notaMemoriaAct);
        notaMemoriaAct.setTypeface(face);
        txtTotalInic = (TextView) root.findViewById(R.id.txtTotalInic);
        txtTotalInic.setTypeface(face);
        txtTotalAct = (TextView) root.findViewById(R.id.txtTotalAct);
        txtTotalAct.setTypeface(face);
        txtPuntTot = (TextView) root.findViewById(R.id.txtPuntTot);
        txtPuntTot.setTypeface(face);

        // Both animations come from the same zoom resource but are separate objects, so each
        // polygon can be animated on its own.
        zoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        zoomIn2 = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);

        /******* Botones eliminar publicidad y evaluar. *******/
        RelativeLayout rlBotonesPubEval = ((RelativeLayout) root.findViewById(R.id.rlBotonesPubliEvaluar));
        // The buttons row is 95% of the width and each of its two buttons gets half, for example
        // 1026 / 2 = 513 px at 1080 px wide.
        int tamTotal = (int) ((double) PixelsWidth * 0.95);
        rlBotonesPubEval.getLayoutParams().width = tamTotal;

        Button btnEvaluar = (Button) root.findViewById(R.id.btnEvaluar);
        btnEvaluar.setTypeface(face);
        btnEvaluar.getLayoutParams().width = tamTotal / 2;
        // Height is an eleventh of the screen height, for example 1920 / 11 = 174 px.
        btnEvaluar.getLayoutParams().height = PixelsHeight / 11;

        btnEvaluar.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View viewRoot) {

                                              // Abrir link de google play para evaluar el juego
                                              Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());

                                              // Opens the app's own store page through a market
                                              // URI built from the package name.
                                              Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                                              startActivity(launchIntent);
                                          }
                                      }
        );

        final Button btnPublicidad = (Button) root.findViewById(R.id.btnElimPubli);
        btnPublicidad.setTypeface(face);
        btnPublicidad.getLayoutParams().width = tamTotal / 2;
        btnPublicidad.getLayoutParams().height = PixelsHeight / 11;

        btnPublicidad.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View viewRoot) {

                                                 // Without a network connection only a toast is
                                                 // shown; otherwise the tab highlight is reset and
                                                 // the purchase flow starts with the clicked view and
                                                 // the request code.
                                                 HasConnection compInternet = new HasConnection();
                                                 if (!compInternet.hasConnection(ctx)) {
                                                     Toast.makeText(getActivity(), getString(R.string.compr_internet), Toast.LENGTH_SHORT).show();
                                                 } else {

                                                     selecTab();

                                                     EliminarAnuncios elimAnuncios = new EliminarAnuncios();
                                                     elimAnuncios.iniciarCompra(ctx, getActivity(), false, viewRoot, PLUS_ONE_REQUEST_CODE);


                                                 }

                                             }
                                         }
        );

        final TextView txtCompJug1 = (TextView) root.findViewById(R.id.txtCompJug1);
        txtCompJug1.setTypeface(face);
        final TextView txtCompJug2 = (TextView) root.findViewById(R.id.txtCompJug2);
        txtCompJug2.setTypeface(face);

        /******* Comparacion entre jugadores. *******/
        if (Premium.getPremium()) {

            // For premium users the remove-ads button stays hidden; the evaluate button is hidden
            // here and shown again below, so the net effect is evaluate plus compare visible.
            btnPublicidad.setVisibility(View.GONE);
            btnEvaluar.setVisibility(View.GONE);

            final Button btnCompararJugadores = (Button) root.findViewById(R.id.btnCompararJugadores);
            // Compare button is 65% of the width and centred horizontally through its
            // RelativeLayout rule; for example 1080 px gives 702 px.
            btnCompararJugadores.getLayoutParams().width = (int) ((double) PixelsWidth * 0.65);
            btnCompararJugadores.getLayoutParams().height = PixelsHeight / 11;
            btnCompararJugadores.setTypeface(face);

            RelativeLayout.LayoutParams parambtnlog = (RelativeLayout.LayoutParams) btnCompararJugadores.getLayoutParams();
            parambtnlog.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Text size tiers: screens over 6.5 inches get 23 sp; otherwise heights under 400 px
            // get 14 sp and a small top margin, and heights under 900 px get 16 sp. Taller phone
            // screens keep the layout's size.
            if (_inches > 6.5) {
                btnCompararJugadores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            } else if (PixelsHeight < 400) {
                parambtnlog.setMargins(0, PixelsHeight / 65, 0, 0);
                btnCompararJugadores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (PixelsHeight < 900) {
                btnCompararJugadores.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            btnCompararJugadores.setLayoutParams(parambtnlog);
            btnCompararJugadores.setVisibility(View.VISIBLE);
            btnEvaluar.setVisibility(View.VISIBLE);

            btnCompararJugadores.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Opening the comparison panel sizes it to 90% of the width with a top margin
                    // of a thirtieth of the height, shows it and hides the compare and evaluate
                    // buttons.
                    final LinearLayout llCompararJugadores = (LinearLayout) root.findViewById(R.id.llCompararJugadores);
                    llCompararJugadores.getLayoutParams().width = (int) ((double) PixelsWidth * 0.9);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llCompararJugadores.getLayoutParams();
                    params.setMargins(0, PixelsHeight / 30, 0, 0);
                    llCompararJugadores.setLayoutParams(params);

                    llCompararJugadores.setVisibility(View.VISIBLE);
                    btnCompararJugadores.setVisibility(View.INVISIBLE);
                    btnEvaluar.setVisibility(View.INVISIBLE);

                    // The first slot starts with the current player, while the second slot's label
                    // is cleared and its marker circle hidden until a second player is chosen.
                    txtCompJug1.setText(Jugador.getNom_jugador());
                    jug1=Jugador.getNom_jugador();
                    Button btnAdd = (Button) root.findViewById(R.id.btnAdd);
                    btnAdd.getLayoutParams().width = PixelsWidth / 12;
                    btnAdd.getLayoutParams().height = PixelsWidth / 12;
                    txtCompJug2.setText("");
                    final ImageView imCirculo = (ImageView) root.findViewById(R.id.imgCirc2);
                    imCirculo.setVisibility(View.GONE);

                    btnAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The comparison dialog gets both current slot names.
                            CompararJugadores comparar = new CompararJugadores(v, ctx, txtCompJug1.getText().toString(), txtCompJug2.getText().toString());

                            comparar.setListener(new CompararJugadores.CompVentanaCerradaListener() {
                                @Override
                                public void ventanaCerrada(String jugadorSelecionado) {

                                    selecTab();

                                    // A non-empty choice fills the first slot, but the polygons
                                    // are redrawn only when the second slot's label already holds
                                    // a name.
                                    if (!jugadorSelecionado.equals("")) {

                                        txtCompJug1.setText(jugadorSelecionado);
                                        jug1=jugadorSelecionado;

                                        // Dibuja solo si el jugador 2 también está seleccionado
                                        if (!txtCompJug2.getText().toString().equals("")) {
                                            dibujarPentagonos();
                                        }

                                    }
                                }
                            });

                            comparar.show();

                        }

                    });

                    final Button btnAdd2 = (Button) root.findViewById(R.id.btnAdd2);
                    btnAdd2.getLayoutParams().width = PixelsWidth / 12;
                    btnAdd2.getLayoutParams().height = PixelsWidth / 12;

                    btnAdd2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            CompararJugadores comparar = new CompararJugadores(v, ctx, txtCompJug1.getText().toString(), txtCompJug2.getText().toString());

                            comparar.setListener(new CompararJugadores.CompVentanaCerradaListener() {
                                @Override
                                public void ventanaCerrada(String jugadorSelecionado) {

                                    selecTab();

                                    // A non-empty choice fills the second slot, draws its marker
                                    // circle and redraws only if the first slot's label also holds
                                    // a name.
                                    if (!jugadorSelecionado.equals("")) {

                                        txtCompJug2.setText(jugadorSelecionado);
                                        jug2=jugadorSelecionado;
                                        // Marker bitmap sized from the width; for example 1080 px
                                        // gives (int)(1080 / 13.63) = 79 px high and (int)(1080 /
                                        // 15.5) = 69 px wide.
                                        int altura = (int) ((double) PixelsWidth / 13.63);
                                        int anchura = (int) ((double) PixelsWidth / 15.5);

                                        // Creamos un nuevo bitmap.
                                        Bitmap bitmap = Bitmap.createBitmap(anchura, altura, Bitmap.Config.ARGB_8888);
                                        // Creamos un nuevo Bitmap sobre el bitmap que creamos anteriormente,
                                        // para poder modificamos.
                                        final Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
                                        // Creamos el lienzo para dibujar.
                                        Canvas c = new Canvas(mutableBitmap);
                                        // Creamos el objeto paint
                                        Paint p = new Paint();
                                        p.setAntiAlias(true);
                                        p.setStyle(Paint.Style.FILL);
                                        int col1 = Color.rgb(254, 226, 172);
                                        int col2 = Color.rgb(253, 167, 1);
                                        // The gradient centre x uses integer division before the
                                        // cast (1080 / 32 = 33), while y and radius are floating:
                                        // about 38.23 and 31.53 at 1080 px, mirrored past that
                                        // radius.
                                        p.setShader(new RadialGradient((float) (PixelsWidth / 32), (float) ((double) PixelsWidth / 28.25), (float) ((double) PixelsWidth / 34.25), col1, col2, Shader.TileMode.MIRROR));
                                        // Dibujamos circulo.
                                        c.drawCircle((float) ((double) PixelsWidth / 32.75), (float) ((double) PixelsWidth / 27.5), (float) ((double) PixelsWidth / 32.75), p);
                                        // Circulo naranja
                                        imCirculo.setVisibility(View.VISIBLE);
                                        // At 1080 px the circle is centred near (32.98, 39.27)
                                        // with radius 32.98, so it spans about 66 px across and
                                        // from 6.3 to 72.3 down, inside the 69 by 79 bitmap.
                                        imCirculo.setImageBitmap(mutableBitmap);

                                        // Dibuja solo si el jugador 1 también está seleccionado
                                        if (!txtCompJug1.getText().toString().equals("")) {
                                            dibujarPentagonos();
                                        }

                                    }
                                }
                            });

                            comparar.show();

                        }
                    });

                    // Circulo en el J1.
                    int altura = (int) ((double) PixelsWidth / 13.63);
                    int anchura = (int) ((double) PixelsWidth / 15.5);

                    // Creamos un nuevo bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(anchura, altura, Bitmap.Config.ARGB_8888);
                    // Creamos un nuevo Bitmap sobre el bitmap que creamos anteriormente,
                    // para poder modificamos.
                    final Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
                    // Creamos el lienzo para dibujar.
                    Canvas c = new Canvas(mutableBitmap);
                    // Creamos el objeto paint
                    Paint p = new Paint();
                    p.setAntiAlias(true);
                    p.setStyle(Paint.Style.FILL);
                    int col1 = Color.rgb(255, 185, 220);
                    int col2 = Color.rgb(255, 111, 183);
                    p.setShader(new RadialGradient((float) (PixelsWidth / 32), (float) ((double) PixelsWidth / 28.25), (float) ((double) PixelsWidth / 34.25), col1, col2, Shader.TileMode.MIRROR));
                    // Dibujamos circulo.
                    c.drawCircle((float) ((double) PixelsWidth / 32.75), (float) ((double) PixelsWidth / 27.5), (float) ((double) PixelsWidth / 32.75), p);

                    // The first slot's marker is drawn once when the panel opens, with the same
                    // geometry as the second slot's marker but the other colour pair.
                    ImageView imCirculo1 = (ImageView) root.findViewById(R.id.imgCirc1);
                    imCirculo1.setImageBitmap(mutableBitmap);

                    Button btnQuitComp = (Button) root.findViewById(R.id.btnQuitComp);
                    // Close button of the comparison panel, a square a eleventh of the width on
                    // each side.
                    btnQuitComp.getLayoutParams().width = PixelsWidth / 11;
                    btnQuitComp.getLayoutParams().height = PixelsWidth / 11;

                    btnQuitComp.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Closing hides the panel, shows the compare and evaluate buttons
                            // again and clears both slots, so the redraw falls back to the current
                            // player's own scores.
                            llCompararJugadores.setVisibility(View.INVISIBLE);
                            btnCompararJugadores.setVisibility(View.VISIBLE);
                            btnEvaluar.setVisibility(View.VISIBLE);
                            jug1="";
                            jug2="";
                            dibujarPentagonos();
                        }
                    });
                }
            });
        }

        // Llamar a la vista pentagono.
        rlPentagono = (RelativeLayout) root.findViewById(R.id.rlPentagono);
        // Grid and score layers have the same height, PixelsHeight / 2.3, for example (int)(1920 /
        // 2.3) = 834 px, so their drawing centres line up vertically.
        rlPentagono.getLayoutParams().height = (int) ((double) PixelsHeight / 2.3);

        // Llamar a la vista de las líneas del pentagono principal.
        rlLineasDelPentagono = (RelativeLayout) root.findViewById(R.id.rlLineasDelPentagono);
        rlLineasDelPentagono.getLayoutParams().height = (int) ((double) PixelsHeight / 2.3);

        int strMain, strAux;

        // Stroke widths in dp: 6 and 3 above 6.5 inches, otherwise 3 and 1 under 900 px height, or
        // 4 and 1 for taller screens, converted to pixels by DpToPx.
        if (_inches > 6.5) {
            strMain = DpToPx(6);
            strAux = DpToPx(3);


        } else {
            if (PixelsHeight < 900) {
                strMain = DpToPx(3);
                strAux = DpToPx(1);
            } else {
                strMain = DpToPx(4);
                strAux = DpToPx(1);
            }
        }

        // Crear circular de 100%.
        VistaLineasPentagono = new VistaLineasPentagono(getActivity(), rlPentagono.getLayoutParams().height, strMain, true);
        // Each grid view draws one pentagon whose radius is this ratio times the smaller of the
        // view's width and the given height.
        VistaLineasPentagono.setShapeRadiusRatio(0.4f);
        rlPentagono.addView(VistaLineasPentagono);

        // Crear circular de 75%.
        VistaLineasPentagono vistaCircular30 = new VistaLineasPentagono(getActivity(), rlPentagono.getLayoutParams().height, strAux, false);
        // The three inner outlines use the thinner stroke and ratios 0.3, 0.2 and 0.1, which are
        // three quarters, half and a quarter of the 0.4 outer ring.
        vistaCircular30.setShapeRadiusRatio(0.3f);

        // Crear circular de 50%.
        VistaLineasPentagono vistaCircular20 = new VistaLineasPentagono(getActivity(), rlPentagono.getLayoutParams().height, strAux, false);
        vistaCircular20.setShapeRadiusRatio(0.2f);

        // Crear circular de 25%.
        VistaLineasPentagono vistaCircular10 = new VistaLineasPentagono(getActivity(), rlPentagono.getLayoutParams().height, strAux, false);
        vistaCircular10.setShapeRadiusRatio(0.1f);

        // Añadir circulares.
        rlPentagono.addView(vistaCircular30);
        // Added after the outer pentagon, so they are drawn over it in the same layout.
        rlPentagono.addView(vistaCircular20);
        rlPentagono.addView(vistaCircular10);

        RelativeLayout rlcalculo = (RelativeLayout) root.findViewById(R.id.rlCalculo);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlcalculo.getLayoutParams();
        // The category blocks are placed with margins in fractions of the screen; the two lower
        // blocks use a negative top margin of a twelfth of the height to pull them up toward the
        // pentagon.
        params.setMargins(0, PixelsHeight / 40, 0, 0);

        RelativeLayout rlagudeza = (RelativeLayout) root.findViewById(R.id.rlAgudeza);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rlagudeza.getLayoutParams();
        params1.setMargins(PixelsWidth / 25, PixelsHeight / 25, 0, 0);

        RelativeLayout rlanalisis = (RelativeLayout) root.findViewById(R.id.rlAnalisis);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rlanalisis.getLayoutParams();
        params2.setMargins(0, PixelsHeight / 25, PixelsWidth / 25, 0);

        RelativeLayout rlpercep = (RelativeLayout) root.findViewById(R.id.rlPercep);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rlpercep.getLayoutParams();
        params3.setMargins(PixelsWidth / 25, -PixelsHeight / 12, 0, 0);

        RelativeLayout rlmemoria = (RelativeLayout) root.findViewById(R.id.rlMemoria);
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) rlmemoria.getLayoutParams();
        params4.setMargins(0, -PixelsHeight / 12, PixelsWidth / 25, 0);

        // Text sizes follow the same tiers as elsewhere: over 6.5 inches, under 500 px height
        // (which also tightens the buttons row margin), and under 900 px; other screens keep the
        // layout's sizes.
        if (_inches > 6.5) {
            txtJugador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            txtCompJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            txtCompJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            txtCalculo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            notaCalculoInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            notaCalculoAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtAgudeza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            notaAgudezaInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            notaAgudezaAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtAnalisis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            notaAnalisisInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            notaAnalisisAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtPercep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            notaPercepInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            notaPercepAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtMemoria.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            notaMemoriaInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            notaMemoriaAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            txtPuntTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtTotalInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txtTotalAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            btnPublicidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            btnEvaluar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        } else if (PixelsHeight < 500) {
            RelativeLayout.LayoutParams parambtnlog = (RelativeLayout.LayoutParams) rlBotonesPubEval.getLayoutParams();
            parambtnlog.setMargins(0, PixelsHeight / 65, 0, 0);
            rlBotonesPubEval.setLayoutParams(parambtnlog);
            txtJugador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtCompJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtCompJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtCalculo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaCalculoInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaCalculoAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtAgudeza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaAgudezaInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaAgudezaAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtAnalisis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaAnalisisInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaAnalisisAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtPercep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaPercepInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaPercepAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtMemoria.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaMemoriaInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaMemoriaAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtPuntTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtTotalInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtTotalAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            btnPublicidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btnEvaluar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (PixelsHeight < 900) {
            txtJugador.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtCompJug1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtCompJug2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtCalculo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaCalculoInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaCalculoAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtAgudeza.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaAgudezaInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaAgudezaAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtAnalisis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaAnalisisInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaAnalisisAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtPercep.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaPercepInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaPercepAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtMemoria.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            notaMemoriaInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            notaMemoriaAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtPuntTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtTotalInic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtTotalAct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btnPublicidad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btnEvaluar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // First draw, after all labels exist, since the two readers fill the score labels while
        // computing vertices.
        dibujarPentagonos();

        RelativeLayout cambiarCancion = ((RelativeLayout) root.findViewById(R.id.rlCambiarCancion));
        // Song bar is 45% of the width with a top margin of a fortieth of the height, replaced by
        // a sixty-fifth on screens under 500 px high.
        cambiarCancion.getLayoutParams().width = (int) ((double) PixelsWidth * 0.45);
        RelativeLayout.LayoutParams parambtncanciones = (RelativeLayout.LayoutParams) cambiarCancion.getLayoutParams();
        parambtncanciones.setMargins(0, PixelsHeight / 40, 0, 0);
        if (PixelsHeight < 500) {
            parambtncanciones.setMargins(0, PixelsHeight / 65, 0, 0);
        }
        cambiarCancion.setLayoutParams(parambtncanciones);

        // Botón siguiente canción
        Button btnSiguienteCancion = ((Button) root.findViewById(R.id.btnSiguienteCancion));
        btnSiguienteCancion.getLayoutParams().width = (int) ((double) PixelsWidth * 0.12);
        btnSiguienteCancion.getLayoutParams().height = (int) ((double) PixelsWidth * 0.08);

        btnSiguienteCancion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only when the Cancion preference is on (default true): the index advances and
                // wraps from 3 back to 1, is saved, then passed to the song service.
                SharedPreferences prefsCancion = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean musica = prefsCancion.getBoolean("Cancion", true);
                if (musica) {
                    numCancion++;
                    if (numCancion > 3) {
                        numCancion = 1;
                    }
                    SharedPreferences.Editor editor = prefsCancion.edit();
                    editor.putString("num_cancion", String.valueOf(numCancion));
                    editor.commit();
                    MainActivity.servicioCancion().changeSound(numCancion);
                }
            }
        });

        // Botón anterior canción
        Button btnAnteriorCancion = ((Button) root.findViewById(R.id.btnAnteriorCancion));
        btnAnteriorCancion.getLayoutParams().width = (int) ((double) PixelsWidth * 0.12);
        btnAnteriorCancion.getLayoutParams().height = (int) ((double) PixelsWidth * 0.08);

        btnAnteriorCancion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only when music is on: the index steps back and wraps from 1 to 3, for example 1
                // becomes 3, then is saved and passed to the song service.
                SharedPreferences prefsCancion = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean musica = prefsCancion.getBoolean("Cancion", true);
                if (musica) {
                    numCancion--;
                    if (numCancion < 1) {
                        numCancion = 3;
                    }
                    SharedPreferences.Editor editor = prefsCancion.edit();
                    editor.putString("num_cancion", String.valueOf(numCancion));
                    editor.commit();
                    MainActivity.servicioCancion().changeSound(numCancion);
                }

            }
        });


        // Imagen de la cancion actual.
        ImageView imageCancion = ((ImageView) root.findViewById(R.id.imgCancion));
        // Square image a little over a tenth of the width, for example (int)(1080 * 0.12) = 129
        // px.
        imageCancion.getLayoutParams().width = (int) ((double) PixelsWidth * 0.12);
        imageCancion.getLayoutParams().height = (int) ((double) PixelsWidth * 0.12);

        // Devolver la vista del fragment
        return root;
    }

    /**
     * Rebuilds both score polygons. Vertex and label data are computed at once, so the database is
     * read and all score labels updated before anything is shown; the views themselves appear
     * later.
     */
    public void dibujarPentagonos() {

        //Recuperar las notas medias desde la base de datos.
        final float[] valoresPentagono = getEsquinasNotas();
        // The first polygon uses getEsquinasNotas, which must run first because it fills
        // mPuntosEsquinas, xppal and yppal used by the second.
        final DibujoDentroPentagono dibujoDentroPentagono = new DibujoDentroPentagono(getActivity(), valoresPentagono, true);
        final float[] valoresPentagono1 = getEsquinasNotas2();
        final DibujoDentroPentagono dibujoDentroPentagono1 = new DibujoDentroPentagono(getActivity(), valoresPentagono1, false);

        // Old polygons are removed now, so the layer stays empty during the 500 ms delay before
        // the first polygon is added.
        rlLineasDelPentagono.removeAllViews();

        // Para dibujar Pentagono 1
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // After the delay the first polygon is added and zoomed in; the listener set right
                // after takes effect because the animation begins on the next frame.
                rlLineasDelPentagono.addView(dibujoDentroPentagono);
                dibujoDentroPentagono.startAnimation(zoomIn);

                // The listener on the shared zoomIn is replaced on every call, so only the latest
                // redraw's second polygon is added when it ends.
                zoomIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Dibujar el Pentagono 2
                        rlLineasDelPentagono.addView(dibujoDentroPentagono1);
                        // The second polygon appears only after the first zoom ends, drawn on top
                        // of it.
                        dibujoDentroPentagono1.startAnimation(zoomIn2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        }, 500);
    }

    /**
     * Returns six fractions: indexes 0 to 4 are memoria, percepción, agudeza, cálculo and
     * análisis, and index 5 is their total. In comparison mode it reads the first slot's current
     * averages; otherwise it reads the current player's initial averages.
     */
    private float[] recuperarNotasMediasInic() {

        // Notas medias iniciales. La nota media total es el valor del 5 posicion del vector.
        float[] notasMediasIniciales = new float[6];

        // Contadores numero de juegos para realizar la media de cada apartado.
        int contMemoria = 0, contPercep = 0, contAgudeza = 0, contCalculo = 0, contAnalisis = 0;

        // Consulta a la base de datos
        Cursor fila;
        CrearBaseDeDatos bbdd;

        if (ctx != null) {
            // Opens the Puntuaciones database through CrearBaseDeDatos with its current version,
            // taking the activity as context when the static one is null.
            bbdd = new CrearBaseDeDatos(ctx, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        } else {
            ctx = getActivity();
            bbdd = new CrearBaseDeDatos(ctx, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        }
        SQLiteDatabase BaseDeDatos = bbdd.getWritableDatabase();

        // With either slot empty it queries by the current player's id; in comparison mode it
        // looks the id up by nick as a bound parameter.
        if (jug1.equals("") || jug2.equals("")) {
            fila = BaseDeDatos.rawQuery("SELECT nom_juego,media_inic FROM notas WHERE id_jugador='" + Jugador.getId_jugador() + "'", null);

        } else {
            // En la comparacion se muestra la media actual del jugador 1.
            fila = BaseDeDatos.rawQuery("SELECT nom_juego,media_actual FROM notas WHERE id_jugador=(SELECT id_jugador FROM jugadores WHERE nick=?)", new String[]{jug1});
        }

        // An empty result leaves every sum and count at zero, so all six values come out as 0.0.
        if (fila.moveToFirst()) {
            do {
                String nomJuego = fila.getString(0);
                float nota = fila.getFloat(1);

                if (nomJuego.equals("mem_imagenes") || nomJuego.equals("mem_simon") || nomJuego.equals("mem_parejas") || nomJuego.equals("mem_recuerda_cuadrados") ||
                        nomJuego.equals("mem_cuadr_nuevo") || nomJuego.equals("mem_encuentr_imagen")) {
                    // At most the first three rows of each category are summed, in cursor order;
                    // later rows of the same category are ignored.
                    if (contMemoria < 3) {
                        notasMediasIniciales[0] = notasMediasIniciales[0] + nota;
                        contMemoria++;
                    }

                } else if (nomJuego.equals("perc_parejas") || nomJuego.equals("perc_obsv_cuad") || nomJuego.equals("cuerdas") ||
                        nomJuego.equals("perc_enc_num") || nomJuego.equals("percep_cont_dibujos") || nomJuego.equals("perc_dif_color")) {
                    if (contPercep < 3) {
                        notasMediasIniciales[1] = notasMediasIniciales[1] + nota;
                        contPercep++;
                    }
                } else if (nomJuego.equals("agud_bolas") || nomJuego.equals("agu_pap_tijera") || nomJuego.equals("agu_word")
                        || nomJuego.equals("agu_agilid_numerica") || nomJuego.equals("agud_enc_numeros") || nomJuego.equals("agud_cambiar_color")) {
                    if (contAgudeza < 3) {
                        notasMediasIniciales[2] = notasMediasIniciales[2] + nota;
                        contAgudeza++;
                    }
                } else if (nomJuego.equals("eleg_signo") || nomJuego.equals("calculadora") || nomJuego.equals("calcu_rapid_math") ||
                        nomJuego.equals("calcu_math_machine") || nomJuego.equals("calcu_math_parejas") || nomJuego.equals("calc_oper_mentales")) {
                    if (contCalculo < 3) {
                        notasMediasIniciales[3] = notasMediasIniciales[3] + nota;
                        contCalculo++;
                    }
                } else {
                    // Any game name outside the four listed groups counts toward análisis.
                    if (contAnalisis < 3) {
                        notasMediasIniciales[4] = notasMediasIniciales[4] + nota;
                        contAnalisis++;
                    }
                }
            } while (fila.moveToNext());
        }

        // Hacer la media de las notas.
        if (contMemoria >= 3)
            notasMediasIniciales[0] = (float) ((Math.round((notasMediasIniciales[0] / contMemoria) * 100)) / (10 * 100.0f));
        else
            notasMediasIniciales[0] = 0.0f;

        // The average is divided by ten and rounded to three decimals; for example sums giving
        // 7.456 become round(745.6) = 746, then 746 / 1000 = 0.746. Fewer than three rows yields
        // 0.0.
        if (contPercep >= 3)
            notasMediasIniciales[1] = (float) ((Math.round((notasMediasIniciales[1] / contPercep) * 100)) / (10 * 100.0f));
        else
            notasMediasIniciales[1] = 0.0f;

        if (contAgudeza >= 3)
            notasMediasIniciales[2] = (float) ((Math.round((notasMediasIniciales[2] / contAgudeza) * 100)) / (10 * 100.0f));
        else
            notasMediasIniciales[2] = 0.0f;

        if (contCalculo >= 3)
            notasMediasIniciales[3] = (float) ((Math.round((notasMediasIniciales[3] / contCalculo) * 100)) / (10 * 100.0f));
        else
            notasMediasIniciales[3] = 0.0f;

        if (contAnalisis >= 3)
            notasMediasIniciales[4] = (float) ((Math.round((notasMediasIniciales[4] / contAnalisis) * 100)) / (10 * 100.0f));
        else
            notasMediasIniciales[4] = 0.0f;

        // Hacer media de las notas  y aproximar. Si se han realizado al menos tres juegos del apartado en la nota total se incluye.
        int contAct = 0;
        // Only categories with at least three games count toward the divisor, while the others add
        // their 0.0 to the sum.
        if (contMemoria >= 3)
            contAct++;
        if (contPercep >= 3)
            contAct++;
        if (contAgudeza >= 3)
            contAct++;
        if (contCalculo >= 3)
            contAct++;
        if (contAnalisis >= 3)
            contAct++;

        // Total is the mean of the counted categories rounded to two decimals; for example 0.746
        // and 0.5 give 0.623, rounded to 0.62. With no counted category it is 0.0.
        if (contAct != 0) {
            notasMediasIniciales[5] = (notasMediasIniciales[0] + notasMediasIniciales[1] + notasMediasIniciales[2] + notasMediasIniciales[3] + notasMediasIniciales[4]) / contAct;
            notasMediasIniciales[5] = (Math.round((notasMediasIniciales[5]) * 100)) / 100.0f;
        } else {
            notasMediasIniciales[5] = 0.0f;
        }

        // Cursor and database are closed before returning, so each redraw opens a fresh
        // connection.
        fila.close();
        BaseDeDatos.close();

        return notasMediasIniciales;
    }

    /**
     * Same result layout and rules as recuperarNotasMediasInic, but always reads media_actual, for
     * the second slot in comparison mode, and sums every row of a category rather than only the
     * first three.
     */
    private float[] recuperarNotasMediasActuales() {

        // Notas medias actuales. La nota media total es el valor del 5 posicion del vector.
        float[] notasMediasActuales = new float[6];

        // Contadores numero de juegos para realizar la media de cada apartado.
        int contMemoria = 0, contPercep = 0, continen = 0, contCalculo = 0, contAnalisis = 0;

        // Consulta a la base de datos
        Cursor fila;
        CrearBaseDeDatos bbdd;

        if (ctx != null) {
            bbdd = new CrearBaseDeDatos(ctx, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        } else {
            ctx = getActivity();
            bbdd = new CrearBaseDeDatos(ctx, "Puntuaciones", null, CrearBaseDeDatos.getVersionBBDD());
        }
        SQLiteDatabase BaseDeDatos = bbdd.getWritableDatabase();

        if (jug1.equals("") || jug2.equals("")) {
            // Outside comparison mode this reads the current player's current averages, which the
            // second polygon shows against the initial ones.
            fila = BaseDeDatos.rawQuery("SELECT nom_juego,media_actual FROM notas WHERE id_jugador='" + Jugador.getId_jugador() + "'", null);

        } else {
            fila = BaseDeDatos.rawQuery("SELECT nom_juego,media_actual FROM notas WHERE id_jugador=(SELECT id_jugador FROM jugadores WHERE nick=?)", new String[]{jug2});
        }

        if (fila.moveToFirst()) {
            do {
                String nomJuego = fila.getString(0);
                float nota = fila.getFloat(1);

                // No per-category cap here: a category with five rows averages all five.
                if (nomJuego.equals("mem_imagenes") || nomJuego.equals("mem_simon") || nomJuego.equals("mem_parejas") || nomJuego.equals("mem_recuerda_cuadrados") ||
                        nomJuego.equals("mem_cuadr_nuevo") || nomJuego.equals("mem_encuentr_imagen")) {

                    notasMediasActuales[0] = notasMediasActuales[0] + nota;
                    contMemoria++;


                } else if (nomJuego.equals("perc_parejas") || nomJuego.equals("perc_obsv_cuad") || nomJuego.equals("cuerdas") ||
                        nomJuego.equals("perc_enc_num") || nomJuego.equals("percep_cont_dibujos") || nomJuego.equals("perc_dif_color")) {

                    notasMediasActuales[1] = notasMediasActuales[1] + nota;
                    contPercep++;
                } else if (nomJuego.equals("agud_bolas") || nomJuego.equals("agu_pap_tijera") || nomJuego.equals("agu_word")
                        || nomJuego.equals("agu_agilid_numerica") || nomJuego.equals("agud_enc_numeros") || nomJuego.equals("agud_cambiar_color")) {
                    notasMediasActuales[2] = notasMediasActuales[2] + nota;
                    continen++;
                } else if (nomJuego.equals("eleg_signo") || nomJuego.equals("calculadora") || nomJuego.equals("calcu_rapid_math") ||
                        nomJuego.equals("calcu_math_machine") || nomJuego.equals("calcu_math_parejas") || nomJuego.equals("calc_oper_mentales")) {
                    notasMediasActuales[3] = notasMediasActuales[3] + nota;
                    contCalculo++;
                } else {
                    notasMediasActuales[4] = notasMediasActuales[4] + nota;
                    contAnalisis++;
                }
            } while (fila.moveToNext());
        }

        // Hacer la media de las notas.
        if (contMemoria >= 3)
            notasMediasActuales[0] = (float) ((Math.round((notasMediasActuales[0] / contMemoria) * 100)) / (10 * 100.0f));
        else
            notasMediasActuales[0] = 0.0f;

        // The same three-game minimum applies, so a category needs at least three rows to show a
        // non-zero score.
        if (contPercep >= 3)
            notasMediasActuales[1] = (float) ((Math.round((notasMediasActuales[1] / contPercep) * 100)) / (10 * 100.0f));
        else
            notasMediasActuales[1] = 0.0f;

        if (continen >= 3)
            notasMediasActuales[2] = (float) ((Math.round((notasMediasActuales[2] / continen) * 100)) / (10 * 100.0f));
        else
            notasMediasActuales[2] = 0.0f;

        if (contCalculo >= 3)
            notasMediasActuales[3] = (float) ((Math.round((notasMediasActuales[3] / contCalculo) * 100)) / (10 * 100.0f));
        else
            notasMediasActuales[3] = 0.0f;

        if (contAnalisis >= 3)
            notasMediasActuales[4] = (float) ((Math.round((notasMediasActuales[4] / contAnalisis) * 100)) / (10 * 100.0f));
        else
            notasMediasActuales[4] = 0.0f;

        // Hacer media de las notas  y aproximar. Si se han realizado al menos tres juegos del apartado en la nota total se incluye.
        int contAct = 0;
        if (contMemoria >= 3)
            contAct++;
        if (contPercep >= 3)
            contAct++;
        if (continen >= 3)
            contAct++;
        if (contCalculo >= 3)
            contAct++;
        if (contAnalisis >= 3)
            contAct++;

        // The total is computed the same way as for the initial scores, over categories with at
        // least three rows.
        if (contAct != 0) {
            notasMediasActuales[5] = (notasMediasActuales[0] + notasMediasActuales[1] + notasMediasActuales[2] + notasMediasActuales[3] + notasMediasActuales[4]) / contAct;
            notasMediasActuales[5] = (Math.round((notasMediasActuales[5]) * 100)) / 100.0f;
        } else {
            notasMediasActuales[5] = 0.0f;
        }

        fila.close();
        BaseDeDatos.close();


        return notasMediasActuales;
    }

    //Recuperar notas media
    private float[] getEsquinasNotas() {

        // Computes the outer ring's vertices and the first score polygon. The outer radius is 0.4
        // of the smaller of screen width and layer height, matching the main grid pentagon.
        double angleRad;
        float x, y;
        // Here h holds the screen width and w the layer height; for example 1080 and 834 give
        // centre (540, 417) and r = 333.6.
        int h = PixelsWidth;
        int i, management;
        int w = rlLineasDelPentagono.getLayoutParams().height;
        float ppalX = (float) h / 2, ppalY = (float) w / 2;
        xppal = ppalX;
        yppal = ppalY;
        float[] puntos = new float[10];
        int p = 5;
        float r;

        // The smaller dimension sets the radius so the pentagon fits both ways.
        if (h > w) {
            r = w * 0.4f;
        } else {
            r = h * 0.4f;
        }

        double fixedX = ppalX, fixedY = ppalY;

        // Vertex 0 lies at angle 0, straight right of the centre, for example (873.6, 417) with
        // the numbers above.
        mPuntosEsquinas[0] = (float) (fixedX + r * Math.cos(0.0f));
        mPuntosEsquinas[1] = (float) (fixedY + r * Math.sin(0.0f));

        management = 2;
        for (i = 1; i < p; i++) {

            // Vertices follow at multiples of 72 degrees (2π/5), stored as x,y pairs in
            // mPuntosEsquinas indexes 2 to 9.
            angleRad = 2.0 * Math.PI / p * i;
            mPuntosEsquinas[management++] = (float) (fixedX + r * Math.cos(angleRad));
            mPuntosEsquinas[management++] = (float) (fixedY + r * Math.sin(angleRad));
        }

        // recuperar notas medias iniciales.
        final float[] notas = recuperarNotasMediasInic();

        // Labels show each fraction times ten with one decimal, for example 0.746 becomes "7.5";
        // the format follows the default locale's decimal separator.
        notaMemoriaInic.setText(String.format("%.1f", notas[0] * 10));
        notaPercepInic.setText(String.format("%.1f", notas[1] * 10));
        notaAgudezaInic.setText(String.format("%.1f", notas[2] * 10));
        notaCalculoInic.setText(String.format("%.1f", notas[3] * 10));
        notaAnalisisInic.setText(String.format("%.1f", notas[4] * 10));
        txtTotalInic.setText(String.format("%.1f", notas[5] * 10));

        // Cada vertice del pentagono interior se escala segun su nota media inicial.
        management = 0;
        // Each vertex is moved toward the centre by its category fraction times 0.96, so 1.0
        // reaches 96% of the outer radius and 0.0 collapses onto the centre; for example 0.5 at
        // vertex 0 gives x = 540 + 0.48 × 333.6 ≈ 700.1.
        for (i = 0; i < 5; i++) {

            x = mPuntosEsquinas[i * 2] - ppalX;
            y = mPuntosEsquinas[(i * 2) + 1] - ppalY;

            puntos[i * 2] = (float) (fixedX + notas[management] * 0.96 * x);
            puntos[(i * 2) + 1] = (float) (fixedY + notas[management] * 0.96 * y);

            management++;

        }
        // retornar los valores del pentagono.
        return puntos;
    }

    //Recuperar notas actuales
    private float[] getEsquinasNotas2() {

        // Builds the second polygon from the outer vertices and centre left by the last
        // getEsquinasNotas call, and fills the Act labels.
        float[] puntos2 = new float[10];
        // Recuperar las notas medias actuales desde la base de datos.
        final float[] notas2 = recuperarNotasMediasActuales();

        // The labels use the same times-ten, one-decimal format as the initial scores.
        notaMemoriaAct.setText(String.format("%.1f", notas2[0] * 10));
        notaPercepAct.setText(String.format("%.1f", notas2[1] * 10));
        notaAgudezaAct.setText(String.format("%.1f", notas2[2] * 10));
        notaCalculoAct.setText(String.format("%.1f", notas2[3] * 10));
        notaAnalisisAct.setText(String.format("%.1f", notas2[4] * 10));
        txtTotalAct.setText(String.format("%.1f", notas2[5] * 10));

        int i, management;

        // Cada vertice del pentagono interior se escala segun su nota media actual.
        management = 0;
        for (i = 0; i < 5; i++) {

            // Same scaling as the first polygon: centre plus fraction times 0.96 times the offset
            // to the outer vertex.
            puntos2[i * 2] = (float) (xppal + notas2[management] * 0.96 * (mPuntosEsquinas[i * 2] - xppal));
            puntos2[(i * 2) + 1] = (float) (yppal + notas2[management] * 0.96 * (mPuntosEsquinas[(i * 2) + 1] - yppal));

            management++;

        }
        // retornar los valores del pentagono.
        return puntos2;
    }

    //Convertir Dp a Píxeles.
    private int DpToPx(int Dp) {
        // Converts dp to pixels with the display density and truncates; for example 3 dp at
        // density 2.75 gives (int) 8.25 = 8 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, Dp,
                getResources().getDisplayMetrics());
    }

    /**
     * One grid pentagon drawn through MyShape, rotated to match the score polygons; only the
     * instance built with principal true adds the spokes.
     */
    public class VistaLineasPentagono extends View {
        /**
         * Fraction of the smaller of view width and given height used as the radius; set by
         * setShapeRadiusRatio before drawing.
         */
        float ratioRadius;
        int numberOfPoint = 5;
        MyShape myShape;

        /**
         * The drawing height comes from the constructor rather than from the view, and the centre
         * is computed from it.
         */
        int pixelsHeight;
        int lineStroke;
        boolean ppal = false;

        public VistaLineasPentagono(Context context, int alturaP, int lineas, boolean principal) {
            super(context);
            pixelsHeight = alturaP;
            lineStroke = lineas;
            ppal = principal;
            // MyShape receives the stroke width in pixels.
            initVistaLineasPentagono(lineas);
        }

        public VistaLineasPentagono(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            // In this constructor defStyle is passed to MyShape as the stroke width, and the
            // height stays 0, so onDraw returns without drawing.
            initVistaLineasPentagono(defStyle);
        }

        public void initVistaLineasPentagono(int lineas) {
            myShape = new MyShape(lineas);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float r;
            float ppalX, ppalY;

            int w, h;

            // Width comes from layout while height is the stored value; if either is 0 nothing is
            // drawn.
            w = getWidth();
            h = pixelsHeight;

            if (w == 0 || h == 0) {
                return;
            }
            ppalX = (float) w / 2;
            ppalY = (float) h / 2;

            // Radius uses the smaller dimension, like getEsquinasNotas, so at ratio 0.4 this
            // outline meets the score polygon's outer vertices when the widths match.
            if (w > h) {
                r = (float) (ratioRadius * (h));
            } else {
                r = (float) (ratioRadius * (w));
            }
            // A 54-degree turn moves the vertex at 216 degrees to 270, which on the y-down screen
            // points straight up; the score polygons use the same turn.
            canvas.rotate(54, ppalX, ppalY);
            double fixedX = ppalX, fixedY = ppalY;
            // MyShape builds the polygon path from centre, radius and point count, and supplies
            // the paint it is drawn with.
            myShape.setPolygon(ppalX, ppalY, r, numberOfPoint);

            canvas.drawPath(myShape.getPath(), myShape.getPaint());

            // Solo el pentagono principal dibuja los radios hasta cada vertice.
            if (ppal == true) {
                // Spokes use a fixed colour and a 3 dp stroke, independent of the outline's
                // stroke.
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#78979e"));
                paint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
                paint.setStyle(Paint.Style.STROKE);

                canvas.drawLine(ppalX, ppalY, (float) (fixedX + r * Math.cos(0.0f)), (float) (fixedY + r * Math.sin(0.0f)), paint);

                double angleRad;

                // Spokes go to the same five angles as the polygon's vertices, drawn on the
                // already rotated canvas.
                for (int i = 1; i < 5; i++) {

                    angleRad = 2.0 * Math.PI / 5 * i;

                    canvas.drawLine(ppalX, ppalY, (float) (fixedX + r * Math.cos(angleRad)), (float) (fixedY + r * Math.sin(angleRad)), paint);
                }

            }

        }

        /**
         * Must be set before the first draw; with the default 0 the radius is 0.
         */
        public void setShapeRadiusRatio(float r) {
            ratioRadius = r;
        }

        /**
         * Sets the point count passed to MyShape.
         */
        public void setNumberOfPoint(int n) {
            numberOfPoint = n;
        }
    }

    /**
     * One score polygon drawn from ten coordinates as x,y pairs, filled with a translucent paint
     * and outlined with an opaque stroke; dibujo1 chooses between two colour sets.
     */
    private class DibujoDentroPentagono extends View {
        private float[] mCoordinates;
        private Paint paint, paint2;
        private Path path;

        public DibujoDentroPentagono(Context context, float[] originalCoordinates, boolean dibujo1) {
            super(context);
            mCoordinates = originalCoordinates;
            paint = new Paint();

            // The fill colours carry an alpha byte, so the grid and the other polygon stay visible
            // through them.
            if (dibujo1)
                paint.setColor(Color.parseColor("#99ffd4e9"));
            else
                paint.setColor(Color.parseColor("#80feffa3"));

            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Outline width follows the screen tiers: 5 dp above 6.5 inches, 2 dp under 400 px
            // height, 3 dp otherwise.
            float stroke;
            if (_inches > 6.5) {
                stroke = DpToPx(5);
            } else if (PixelsHeight < 400) {
                stroke = DpToPx(2);
            } else {
                stroke = DpToPx(3);
            }
            paint.setStrokeWidth(stroke);

            paint2 = new Paint();
            paint2.setStrokeWidth(stroke);
            paint2.setStyle(Paint.Style.STROKE);

            if (dibujo1)
                paint2.setColor(Color.parseColor("#fe98cb"));
            else
                paint2.setColor(Color.parseColor("#f2b600"));

            // One Path is reused and reset on every draw.
            path = new Path();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(mCoordinates[0], mCoordinates[1]);
            // The ++i inside the call reads the y after each x, so with the loop step i visits 2,
            // 4, 6 and 8 and adds four line segments after the start point.
            for (int i = 2; i < 10; i++) {
                path.lineTo(mCoordinates[i], mCoordinates[++i]);
            }
            path.close();
            // Rotated 54 degrees around the shared centre so the polygon's vertices line up with
            // the grid pentagons.
            canvas.rotate(54, xppal, yppal);
            canvas.drawPath(path, paint);
            // Fill first, then outline, so the stroke stays on top of the fill.
            canvas.drawPath(path, paint2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws on return only when not_actualiz is false (default true) and the view was
        // already shown once.
        boolean actualizar = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("not_actualiz", true);
        if (!actualizar && vistaCreada) {
            dibujarPentagonos();
        }
        // Set after the check, so the resume that follows onCreateView never redraws a second
        // time.
        vistaCreada = true;
    }
}
