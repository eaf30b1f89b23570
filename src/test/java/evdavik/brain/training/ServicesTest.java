/*
 * Runs the main screen and several games under Robolectric to check the paths that touch Play
 * Games sign-in, score submission, achievements, cloud save and load, the paid state and ads.
 * setUp resets shared static state, turns music off and marks privacy as accepted. Helpers open
 * MainActivity, switch pager pages, start a game from its button, and read or write the score
 * database directly. idle advances the paused main looper so posted and delayed work runs in clock
 * order.
 */
package evdavik.brain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.measurement.e2_2;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.ads.ScoreDatabaseHelper;
import app.billing.ConsentStatus;
import app.scores.ScoresFragment;
import config.AppFlags;
import evdavik.brain.training.Agudeza.AgudBolasActivity;
import evdavik.brain.training.Calculo.CalcuCalculadoraActivity;
import evdavik.brain.training.Memoria.MemJuegoParejasActivity;

/**
 * The jobs that reach Google services (Play Games sign-in, leaderboards and achievements, cloud
 * save, premium, ads), run through the app's screens against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The Robolectric application serves the preferences, the database helpers and the shadow that
     * reports started activities and popups.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every media source is reported as 1000 ms long with no preparation delay, so players can
        // prepare without a registered file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // These static collections and flags outlive a single test in the same process. Clearing
        // them here means each test starts with no recorded scores or achievements, unpaid, and
        // with ads on.
        N1.f_2.scores.clear();
        N1.f_2.achievements.clear();
        ConsentStatus.paid = false;
        AppFlags.adsRemoved = false;
        e2_2.gamesPlayerName = null;
        // Background music is not what these jobs check (and, looping under Robolectric, slows long games).
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("aceptadoPrivacidad", true)
                .putBoolean("Cancion", false).commit();
    }

    /** Only a test may set the store to paid, and it sets it back. */
    @After
    public void tearDown() {
        ConsentStatus.paid = false;
        AppFlags.adsRemoved = false;
    }

    @Test
    public void signInFromThePreferencesHoldsThePlayer() {
        // With the Google_play preference and the "google_play" extra, the main screen is expected
        // to start the sign-in screen for a result during setup.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("Google_play", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(application, MainActivity.class).putExtra("google_play", "gp")).setup();
        MainActivity main = controller.get();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The requested intent is run in a created SignInHubActivity, and that screen's result
        // code and intent are handed back to the main screen as its result.
        SignInHubActivity screen = Robolectric.buildActivity(SignInHubActivity.class, request.intent).create().get();
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The next resume signs in silently and loads the player.
        controller.pause().resume();
        idle(100);
        assertTrue(main.isSignedIn());
        assertEquals("Player", main.storedText);
        assertEquals("Player", e2_2.gamesPlayerName);
    }

    @Test
    public void aGameSubmitsItsScoreAndTheTotalUnlocksAnAchievement() {
        signIn();
        // An earlier game of the same level: this one updates it and is submitted.
        execSql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('calculadora_medio','0','1','0','150000','false','1')");
        CalcuCalculadoraActivity game = openGame(R.id.speedlvl2, CalcuCalculadoraActivity.class);
        game.findViewById(R.id.play).performClick();
        // 63 s of looper time lets the calculator game finish.
        idle(63_000);
        assertEquals(Long.valueOf(0), N1.f_2.scores.get("calculadora_medio"));
        assertEquals(Long.valueOf(150000), N1.f_2.scores.get("puntuacion_total"));
        assertTrue(N1.f_2.achievements.contains(game.getString(R.string.achievement_entrenador_mental)));
    }

    @Test
    public void aTotalReachedWhileSignedOutUnlocksEveryAchievementUpToIt() {
        // 600000 points played before signing in.
        execSql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('calculadora_medio','0','1','0','600000','false','1')");
        // Sign-in comes only after the 600000 total is stored; the single game played afterwards
        // must unlock all three achievements.
        signIn();
        CalcuCalculadoraActivity game = openGame(R.id.speedlvl2, CalcuCalculadoraActivity.class);
        game.findViewById(R.id.play).performClick();
        idle(63_000);
        assertTrue(N1.f_2.achievements.contains(game.getString(R.string.achievement_entrenador_mental)));
        assertTrue(N1.f_2.achievements.contains(game.getString(R.string.achievement_experto_mental)));
        assertTrue(N1.f_2.achievements.contains(game.getString(R.string.achievement_maestro_mental)));
    }

    @Test
    public void theGlobalRankAndTheAchievementsShowWhenSignedIn() {
        signIn();
        // The total board entry of 4200 is set before the page opens, and the rank popup must show
        // it as "#1/4200".
        N1.f_2.scores.put("puntuacion_total", 4200L);
        MainActivity main = main();
        scoresPage(main);
        main.findViewById(R.id.imageButton1).performClick();
        idle(100);
        View popup = latestPopup().getContentView();
        assertEquals("#1/4200", ((TextView) popup.findViewById(R.id.txtPosMedio)).getText().toString());

        // On the same page, volver must start the achievements screen for a result.
        main.findViewById(R.id.volver).performClick();
        idle(100);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aGameRankAsksToSignInFirst() {
        MainActivity main = main();
        ScoresFragment scores = scoresPage(main);
        // Row 0 is built straight from the adapter, and its community image is clicked while
        // signed out.
        View row = scores.scoreAdapter.getView(0, null, (ViewGroup) main.findViewById(R.id.list_scores));
        row.findViewById(R.id.community_img).performClick();
        assertEquals(main.getString(R.string.signin_failed_msg_0002), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCancelledRankLookupLeavesTheNextOneItsPopup() {
        signIn();
        MainActivity main = main();
        ScoresFragment scores = scoresPage(main);
        ViewGroup list = main.findViewById(R.id.list_scores);
        // One game's rank is asked for and cancelled, then another's, before any result arrives.
        scores.scoreAdapter.getView(0, null, list).findViewById(R.id.community_img).performClick();
        // The first lookup's progress dialog is cancelled and a second lookup starts before either
        // result arrives; after 1 s the dialog must be closed and the popup showing.
        ShadowDialog.getLatestDialog().cancel();
        scores.scoreAdapter.getView(1, null, list).findViewById(R.id.community_img).performClick();
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(latestPopup().isShowing());
        // The screen and the one popup.
        assertEquals(2, WindowManagerGlobal.getInstance().getViewRootNames().length);
    }

    @Test
    public void aCloudSaveLoadsBackTheChangedTables() {
        signIn();
        execSql("INSERT INTO jugadores (id_jugador,nick) VALUES (1,'Ana')");
        execSql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('mem_simon_facil','12','3','21.5','36','false','1')");
        execSql("INSERT INTO notas (id,nom_juego,media_inic,media_actual,nota_subida,id_jugador) VALUES (1,'mem_simon',6.5,7.0,'false',1)");
        MainActivity main = main();
        scoresPage(main);
        // Snapshot taken before the save. Afterwards notas is emptied, a best is changed, a second
        // player is added and the current id is set to "2". The load must bring back the snapshot
        // and player 1, Ana.
        String saved = tables();
        cloudMenu(main, R.id.sharefriend);
        assertEquals(main.getString(R.string.cloud_save_ok_0114), ShadowToast.getTextOfLatestToast());

        execSql("DELETE FROM notas");
        execSql("UPDATE puntuaciones SET max_punt='99'");
        execSql("INSERT INTO jugadores (id_jugador,nick) VALUES (2,'Luis')");
        e2_2.currentPlayerId = "2";
        cloudMenu(main, R.id.challengefriend);
        assertEquals(saved, tables());
        assertEquals("1", e2_2.currentPlayerId);
        assertEquals("Ana", e2_2.currentPlayerNick);
    }

    @Test
    public void withoutANetworkACloudSaveAndAGameRankCloseTheirProgressDialogs() {
        signIn();
        MainActivity main = main();
        ScoresFragment scores = scoresPage(main);
        // The active network and both the mobile and Wi-Fi entries are cleared, so every
        // connectivity check sees no network.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        cloudMenu(main, R.id.sharefriend);
        // The save's progress dialog must already be closed, and the rank lookup's dialog closed
        // within 1 s.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        scores.scoreAdapter.getView(0, null, (ViewGroup) main.findViewById(R.id.list_scores)).findViewById(R.id.community_img).performClick();
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewPlayerCountsOnlyTheirOwnGamesTowardsTheLevels() {
        execSql("INSERT INTO jugadores (id_jugador,nick) VALUES (1,'Ana')");
        execSql("INSERT INTO jugadores (id_jugador,nick) VALUES (2,'Luis')");
        execSql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('mem_parejas_medio','500','5','30','2500','false','1')");
        execSql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('agud_bolas_medio','500','5','30','2500','false','1')");
        // The id_jugador preference "2" makes the second player current, while both seeded rows,
        // with 5 games each, belong to player 1.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("id_jugador", "2").commit();
        MemJuegoParejasActivity game = openGame(R.id.btnMem3, MemJuegoParejasActivity.class);
        // Luis has not played twice yet, so only the medium level is open to him.
        assertFalse(game.findViewById(R.id.btnDifFacil).isClickable());
        // The same holds in a game that counts all its levels, and Luis's first game is stored in a row of his own.
        AgudBolasActivity balls = openGame(R.id.memorylvl1, AgudBolasActivity.class);
        assertFalse(balls.facilButton.isClickable());
        // The back button, then 62 s of looper time, runs the balls game to its end. A new row for
        // player 2 must hold juegos_jugados "0".
        balls.findViewById(R.id.backButton).performClick();
        idle(62_000);
        assertEquals("0", query("SELECT juegos_jugados FROM puntuaciones WHERE id_jugador=2 AND nom_juego='agud_bolas_medio'"));
    }

    @Test
    public void uploadSubmitsEveryBestScore() {
        signIn();
        execSql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('mem_simon_facil','12','3','21.5','36','false','1')");
        execSql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('calculadora_medio','800','2','14','1300','false','1')");
        MainActivity main = main();
        scoresPage(main);
        cloudMenu(main, R.id.giftfriend);
        // The upload runs on its own thread and ends with a message.
        String done = main.getString(R.string.scores_uploaded);
        // Up to 200 waits of 50 ms (10 s of looper time), stopping as soon as the message has been
        // shown.
        for (int i = 0; i < 200 && !ShadowToast.showedToast(done); i++) idle(50);
        assertEquals(Long.valueOf(12), N1.f_2.scores.get("mem_simon_facil"));
        assertEquals(Long.valueOf(800), N1.f_2.scores.get("calculadora_medio"));
        // 1336 is the sum of the two rows' puntos_tot_juego: 36 + 1300.
        assertEquals(Long.valueOf(1336), N1.f_2.scores.get("puntuacion_total"));
    }

    @Test
    public void unpaidStartKeepsAdsAndStoresTheFreeState() {
        main();
        assertFalse(AppFlags.adsRemoved);
        // On an unpaid start, ads stay on and the row for id_jugador 0 holds "false" in
        // punt_subida.
        assertEquals("false", query("SELECT punt_subida FROM puntuaciones WHERE id_jugador=0"));
    }

    @Test
    public void aTestPaidPurchaseRestartsWithTheThankYou() {
        ConsentStatus.paid = true;
        MainActivity main = main();
        ((ViewPager2) main.findViewById(R.id.tab_pager)).setCurrentItem(0, false);
        idle(100);
        main.findViewById(R.id.btVerNotaAct).performClick();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.boton_aceptar).performClick();
        idle(1000);
        Intent restart = shadowOf(application).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("RecienComprado", false));
        // Running that restart intent must remove ads, set the row for player 0 to "true" and show
        // the purchase notice.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        idle(100);
        assertTrue(AppFlags.adsRemoved);
        assertEquals("true", query("SELECT punt_subida FROM puntuaciones WHERE id_jugador=0"));
        assertEquals(main.getString(R.string.aviso_compra_titulo), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void gamesShowTheBannerAndEveryThirdExitTheInterstitial() {
        CalcuCalculadoraActivity game = openGame(R.id.speedlvl2, CalcuCalculadoraActivity.class);
        // The banner must be attached inside adContainer, and no game has ended yet.
        assertSame(game.adContainer, game.bannerAd.getParent());
        assertEquals(0, K1_2.gamesSinceInterstitial);
        game.onBackPressed();
        // Each exit counts one game; two exits from fresh activities built with the same intent
        // bring the count to 2.
        Robolectric.buildActivity(CalcuCalculadoraActivity.class, game.getIntent()).setup().get().onBackPressed();
        assertEquals(2, K1_2.gamesSinceInterstitial);
        // The third exit shows the interstitial, which starts the count again.
        Robolectric.buildActivity(CalcuCalculadoraActivity.class, game.getIntent()).setup().get().onBackPressed();
        idle(100);
        assertEquals(0, K1_2.gamesSinceInterstitial);
    }

    @Test
    public void anInterstitialLoadedBeforeTheScreenTurnsShowsAtTheExit() {
        MemJuegoParejasActivity game = openGame(R.id.btnMem3, MemJuegoParejasActivity.class);
        // Two games have ended since the last interstitial, so the next game loads one.
        K1_2.gamesSinceInterstitial = 2;
        ActivityController<MemJuegoParejasActivity> next = Robolectric.buildActivity(MemJuegoParejasActivity.class, game.getIntent()).setup();
        // The activity is recreated before the exit, and the interstitial must still show at back
        // press, resetting the count with no request left pending.
        next.recreate().get().onBackPressed();
        idle(100);
        assertEquals(0, K1_2.gamesSinceInterstitial);
        assertFalse(K1_2.interstitialRequested);
    }

    /**
     * Sets the preference and creates SignInHubActivity with no result handed to any screen. The
     * signed-in state the tests expect follows from that creation.
     */
    private void signIn() {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("Google_play", true).commit();
        Robolectric.buildActivity(SignInHubActivity.class).create();
    }

    private MainActivity main() {
        // setup runs create, start and resume; the 100 ms idle lets work posted during startup
        // run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    private static ScoresFragment scoresPage(MainActivity main) {
        ((ViewPager2) main.findViewById(R.id.tab_pager)).setCurrentItem(2, false);
        idle(100);
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScoresFragment) return (ScoresFragment) fragment;
        }
        throw new AssertionError("no scores page");
    }

    /** Opens the cloud menu of the scores page and presses one of its buttons. */
    private void cloudMenu(MainActivity main, int button) {
        // imageButton2 opens the cloud popup; 1 s of idle after the press lets the chosen action
        // run.
        main.findViewById(R.id.imageButton2).performClick();
        latestPopup().getContentView().findViewById(button).performClick();
        idle(1000);
    }

    private PopupWindow latestPopup() {
        return shadowOf(application).getLatestPopupWindow();
    }

    private <T extends android.app.Activity> T openGame(int buttonId, Class<T> gameClass) {
        MainActivity main = main();
        ((ViewPager2) main.findViewById(R.id.tab_pager)).setCurrentItem(1, false);
        idle(100);
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(application).getNextStartedActivity();
        T game = Robolectric.buildActivity(gameClass, intent).setup().get();
        idle(100);
        return game;
    }

    private void execSql(String sql) {
        // Each call opens and closes its own helper on the Puntuaciones database, so no connection
        // stays open while app code runs.
        SQLiteDatabase db = new ScoreDatabaseHelper(application, "Puntuaciones").getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    private String query(String sql) {
        SQLiteDatabase db = new ScoreDatabaseHelper(application, "Puntuaciones").getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when there is no row; the
            // database is closed after the cursor.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** The three tables a cloud save holds, row by row. */
    private String tables() {
        SQLiteDatabase db = new ScoreDatabaseHelper(application, "Puntuaciones").getReadableDatabase();
        StringBuilder text = new StringBuilder();
        // Each column ends with a comma and each row with a newline. Fixed orderings (puntuaciones
        // by game then player, jugadores and notas by id) make two snapshots equal only when their
        // contents are.
        for (String sql : new String[]{"SELECT nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador FROM puntuaciones ORDER BY nom_juego,id_jugador",
                "SELECT id_jugador,nick FROM jugadores ORDER BY id_jugador", "SELECT * FROM notas ORDER BY id"}) {
            try (Cursor cursor = db.rawQuery(sql, null)) {
                while (cursor.moveToNext()) {
                    for (int i = 0; i < cursor.getColumnCount(); i++) text.append(cursor.getString(i)).append(',');
                    text.append('\n');
                }
            }
        }
        db.close();
        return text.toString();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock, running each task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
