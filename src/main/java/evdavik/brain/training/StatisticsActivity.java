/*
 * Builds a per-player statistics screen. On creation it runs three queries on the Puntuaciones
 * database for the player id held in e2_2.currentPlayerId. The puntuaciones rows become games
 * played and average score per game, the notas media_actual rows become formatted grades, and the
 * notas media_inic rows become per-section counts. These maps and lists, thirty icons and five
 * section titles go into a GameListAdapter on the lvGames list. Background music runs through a
 * bound MusicService when the "Cancion" preference is on (default true), and the lifecycle
 * callbacks pause, restart and unbind it.
 */
package evdavik.brain.training;

import app.ads.ScoreDatabaseHelper;

import app.scores.GameListAdapter;
import app.scores.MusicBinder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.play_billing.m0_2;

import wrappers.ContextWrapperHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class StatisticsActivity extends Activity implements ServiceConnection {
    public MusicService musicService;
    /**
     * Maps each game name to its games-played count as a string, despite the field name, and is
     * handed to the adapter as scores.
     */
    public HashMap scoresByGame;
    /**
     * Maps each game name to total score divided by games played, formatted with at most one
     * decimal.
     */
    public HashMap averagesByGame;

    /**
     * Set once bindService has been called, so onDestroy unbinds only when a bind was made.
     */
    public boolean serviceBound = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_screen);
        PreferenceManager.getDefaultSharedPreferences(this);

        //player music
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Cancion",true)) {
            // Starting the service before binding keeps it running past this activity's unbind. An
            // exception from either call is swallowed, which leaves serviceBound false and no
            // music.
            try {
                Intent isong = new Intent(this, MusicService.class);
                startService(isong);
                bindService(isong, this, Context.BIND_AUTO_CREATE);
                serviceBound = true;
            } catch (Exception e) {
            }
        }

        ListView games = findViewById(R.id.lvGames);

        // Thirty icons in five groups of six, in the same order as the section counts and header
        // titles below.
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.icon_eleg_signo_0165);
        icons.add(R.drawable.icon_calculadora_00e5);
        icons.add(R.drawable.icon_calcu_rapid_math_00e3);
        icons.add(R.drawable.icon_calcu_math_machine_00dd);
        icons.add(R.drawable.icon_calcu_math_parejas_00df);
        icons.add(R.drawable.icon_calc_oper_mentales_00e1);
        icons.add(R.drawable.icon_agud_bolas_007d);
        icons.add(R.drawable.icon_agu_pap_tijera_0083);
        icons.add(R.drawable.icon_agu_word_0246);
        icons.add(R.drawable.icon_agu_agilid_numerica_007b);
        icons.add(R.drawable.icon_agud_enc_numeros_0081);
        icons.add(R.drawable.icon_agud_cambiar_color_007f);
        icons.add(R.drawable.icon_analis_poculto_0089);
        icons.add(R.drawable.icon_analis_csecreto_0085);
        icons.add(R.drawable.icon_sudoku_023b);
        icons.add(R.drawable.icon_analis_puzzle_008b);
        icons.add(R.drawable.icon_analis_piramide_0087);
        icons.add(R.drawable.icon_analis_triangulo_008d);
        icons.add(R.drawable.icon_perc_parejas_0215);
        icons.add(R.drawable.icon_perc_obsv_cuad_0207);
        icons.add(R.drawable.icon_cuerdas_0211);
        icons.add(R.drawable.icon_perc_enc_num_020d);
        icons.add(R.drawable.icon_percep_cont_dibujos_020f);
        icons.add(R.drawable.icon_perc_dif_color_0213);
        icons.add(R.drawable.icon_mem_imagenes_01ce);
        icons.add(R.drawable.icon_mem_simon_022d);
        icons.add(R.drawable.icon_mem_parejas_01d0);
        icons.add(R.drawable.icon_mem_recuerda_cuadrados_01d2);
        icons.add(R.drawable.icon_mem_cuadr_nuevo_01ca);
        icons.add(R.drawable.icon_mem_encuentr_imagen_01cc);

        scoresByGame = new HashMap();
        averagesByGame = new HashMap();

        // Each query opens its own database from a new helper and closes it before the next query.
        SQLiteDatabase db = new ScoreDatabaseHelper(getApplicationContext(),"Puntuaciones").getWritableDatabase();
        Cursor c = db.rawQuery("SELECT nom_juego,juegos_jugados,punt_total FROM puntuaciones WHERE id_jugador=?",
                new String[]{String.valueOf(e2_2.currentPlayerId)});

        //format double values e.g 10.0 becomes 10 and 21.3 remains 21.3
        NumberFormat df = new DecimalFormat("#.#");

        // moveToFirst returns false on an empty result, so a player with no rows leaves both maps
        // empty.
        if(c.moveToFirst()){
            do {
                //games played by game
                scoresByGame.put(c.getString(0),String.valueOf(c.getInt(1)));
                //average
                int gamesPlayed = c.getInt(1);
                // punt_total is read as a string and parsed. For example, punt_total "70" over
                // juegos_jugados 3 gives 23.333…, which is stored as "23.3".
                double score = Double.valueOf(c.getString(2));
                double avgTemp = score/gamesPlayed;
                averagesByGame.put(c.getString(0),String.valueOf(df.format(avgTemp)));
            } while(c.moveToNext());
        }

        c.close();
        db.close();

        HashMap percentages = new HashMap();
        db = new ScoreDatabaseHelper(getApplicationContext(),"Puntuaciones").getWritableDatabase();
        c = db.rawQuery("SELECT nom_juego,media_actual FROM notas WHERE id_jugador=?",
                new String[]{String.valueOf(e2_2.currentPlayerId)});
        if(c.moveToFirst()){
            do {
                // media_actual is read as a double and formatted the same way, so 72.48 is stored
                // as "72.5".
                double percentage = c.getDouble(1);
                percentages.put(c.getString(0),String.valueOf(df.format(percentage)));
            } while(c.moveToNext());
        }
        c.close();
        db.close();

        db = new ScoreDatabaseHelper(getApplicationContext(),"Puntuaciones").getWritableDatabase();
        c = db.rawQuery("SELECT nom_juego,media_inic FROM notas WHERE id_jugador=?",
                new String[]{String.valueOf(e2_2.currentPlayerId)});

        // Counts the games that have an initial-grade row, per section. Names in none of the lists
        // are not counted.
        int mem = 0;
        int perc = 0;
        int agud = 0;
        int calc = 0;
        int deci = 0;
        ArrayList list_domains = new ArrayList();
        //count the played games of each category
        if(c.moveToFirst()){
            do {
                // Only the game name column is tested and media_inic is never read, so a row
                // counts toward its section whatever its value.
                if (c.getString(0).equals("mem_imagenes") || c.getString(0).equals("mem_simon") || c.getString(0).equals("mem_parejas") ||
                        c.getString(0).equals("mem_recuerda_cuadrados") || c.getString(0).equals("mem_cuadr_nuevo") || c.getString(0).equals("mem_encuentr_imagen")) {
                    mem++;
                    } else if(c.getString(0).equals("perc_parejas") || c.getString(0).equals("perc_obsv_cuad") || c.getString(0).equals("cuerdas") ||
                        c.getString(0).equals("perc_enc_num") || c.getString(0).equals("percep_cont_dibujos") || c.getString(0).equals("perc_dif_color")) {
                    perc++;
                    } else if(c.getString(0).equals("agud_bolas") || c.getString(0).equals("agu_pap_tijera") || c.getString(0).equals("agu_word") ||
                        c.getString(0).equals("agu_agilid_numerica") || c.getString(0).equals("agud_enc_numeros") || c.getString(0).equals("agud_cambiar_color")) {
                    agud++;
                } else if(c.getString(0).equals("eleg_signo") || c.getString(0).equals("calculadora") || c.getString(0).equals("calcu_rapid_math") ||
                        c.getString(0).equals("calcu_math_machine") || c.getString(0).equals("calcu_math_parejas") || c.getString(0).equals("calc_oper_mentales")) {
                    calc++;
                } else if(c.getString(0).equals("analis_poculto") || c.getString(0).equals("analis_csecreto") || c.getString(0).equals("sudoku") ||
                        c.getString(0).equals("analis_puzzle") || c.getString(0).equals("analis_piramide") || c.getString(0).equals("analis_triangulo")) {
                    deci++;
                }
            } while(c.moveToNext());
        }

        c.close();
        db.close();

        // The counts are added in calc, agud, deci, perc, mem order to line up with the header
        // titles added below.
        list_domains.add(String.valueOf(calc));
        list_domains.add(String.valueOf(agud));
        list_domains.add(String.valueOf(deci));
        list_domains.add(String.valueOf(perc));
        list_domains.add(String.valueOf(mem));

        GameListAdapter adapter = new GameListAdapter();
        adapter.height = 0;
        adapter.width = 0;
        // The adapter holds these same list and set objects, so positions and titles added after
        // the assignment still reach it.
        TreeSet headerPositions = new TreeSet();
        adapter.headerPositions = headerPositions;
        adapter.context = getApplicationContext();
        adapter.icons = icons;
        adapter.scores = scoresByGame;
        adapter.records = averagesByGame;
        adapter.counts = list_domains;
        adapter.totals = percentages;
        ArrayList headerTitles = new ArrayList();
        adapter.titles = headerTitles;
        //positions of the section headers in the list
        headerPositions.add(0);
        headerPositions.add(7);
        headerPositions.add(14);
        headerPositions.add(21);
        headerPositions.add(28);
        adapter.notifyDataSetChanged();
        headerTitles.add(getString(R.string.section_calculo_0076));
        headerTitles.add(getString(R.string.section_agudeza_0074));
        headerTitles.add(getString(R.string.section_analisis_0075));
        headerTitles.add(getString(R.string.section_percepcion_007a));
        headerTitles.add(getString(R.string.section_memoria_0079));
        // The adapter is set last, so the list first binds rows only after every field and title
        // is filled in.
        games.setAdapter(adapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // musicService is null until onServiceConnected runs and again after a disconnect, so the
        // music call is skipped then.
        if (musicService != null)
            musicService.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Music restarts only while the preference is on, so turning it off elsewhere keeps it
        // paused here.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Cancion",true)) {
            if (musicService != null)
                musicService.start();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(ContextWrapperHelper.wrap(m0_2.G(base)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A failing unbindService is swallowed and the flag is cleared anyway, so no later call
        // here unbinds again.
        if (serviceBound) {
            try{
                unbindService(this);
            }catch (Exception e) {}
            serviceBound = false;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try{
            // A failed cast or start is swallowed. If the cast fails, musicService keeps its
            // previous value.
            MusicBinder binder = (MusicBinder)service;
            musicService = binder.service;
            musicService.start();
        }catch (Exception e) {}
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Clearing the reference makes onPause and onResume skip music calls until the next
        // connection.
        musicService = null;
    }
}
