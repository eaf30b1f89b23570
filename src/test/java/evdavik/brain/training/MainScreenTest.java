/*
 * Drives the app under Robolectric from the splash and the main screen through the tutorial, the
 * privacy notice, the tabs, the menus, statistics, scores, players and the rate dialog. It checks
 * the results in the score database, the default shared preferences, the shown texts and the
 * Intents the app asks to start. Tests seed rows straight through ScoreDatabaseHelper with sql,
 * player and grade before MainActivity is built, because the screen reads them as it is set up.
 * Robolectric only records a started activity, so nextStarted pops the recorded Intent and
 * startNext builds that activity from it; a check on the next screen therefore needs that call
 * first. Static app state is reset after every test.
 */
package evdavik.brain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ads.ScoreDatabaseHelper;
import app.billing.ConsentStatus;
import config.AppFlags;
import evdavik.brain.training.Agudeza.AgudPapTijeraActivity;
import evdavik.brain.training.Memoria.MemCuadradoNuevoActivity;

/**
 * The start, the main screen and the jobs of its menus, each used from the screen a user would
 * use; the checks are on what the job produces (rows, preferences, shown texts, started Intents).
 */
@RunWith(RobolectricTestRunner.class)
// A phone taller than 800 px: the rate dialog is offered only on such screens.
@Config(qualifiers = "w411dp-h900dp-mdpi")
public class MainScreenTest {
    /**
     * The one Application behind the preferences, the database helper and the shadow that records
     * started activities, services and popup windows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The provider answers for every data source, so it has to be in place before any activity or
     * service below creates its player.
     */
    @Before
    public void setUp() {
        // An hour-long song: Robolectric's player doubles its queued events at every loop of a short looping song.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @After
    public void tearDown() {
        // App state kept in static fields outlives a test.
        ConsentStatus.paid = false;
        // premiumPlayerAddsAPlayerAndComparesTwo sees this set to true after a paid start;
        // resetting it lets the next test begin with ads shown.
        AppFlags.adsRemoved = false;
        // multiplayerStatisticsShowScoreAndShares sets gamesPlayerName; all three fields are
        // cleared so no player carries over into the next test.
        e2_2.currentPlayerId = null;
        e2_2.currentPlayerNick = null;
        e2_2.gamesPlayerName = null;
    }

    // ---- the start ----

    @Test
    public void firstLaunchGoesThroughTheTutorialToTheMainScreen() {
        // With no "tutorial" preference stored yet, the splash goes on to the tutorial rather than
        // the main screen.
        launchSplash();
        TutorialActivity tutorial = startNext(TutorialActivity.class);
        // Three taps of next move from the first step to the fourth, as the check on the step
        // label below confirms.
        tutorial.findViewById(R.id.next).performClick();
        tutorial.findViewById(R.id.next).performClick();
        tutorial.findViewById(R.id.next).performClick();
        assertEquals("4", text(tutorial, R.id.step));
        ((EditText) tutorial.findViewById(R.id.edit_textbox)).setText("Ana");
        tutorial.findViewById(R.id.next).performClick();

        // Each Robolectric test starts with empty app data, so the first nick written gets id 1.
        assertEquals("Ana", query("SELECT nick FROM jugadores WHERE id_jugador=1"));
        assertFalse(prefs().getBoolean("tutorial", true));
        // The tutorial finishes itself after starting the main screen, which startNext then builds
        // from the recorded Intent.
        assertTrue(tutorial.isFinishing());
        MainActivity main = startNext(MainActivity.class);
        assertEquals("Ana", text(main, R.id.tvTittleStats));
    }

    @Test
    public void laterLaunchOpensTheMainScreen() {
        // A stored player plus tutorial=false is what sends the splash straight to the main
        // screen.
        player("Ana");
        prefs().edit().putBoolean("tutorial", false).commit();
        launchSplash();
        MainActivity main = startNext(MainActivity.class);
        assertEquals("Ana", text(main, R.id.tvTittleStats));
        // The main screen opens on its first page.
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.tab_pager)).getCurrentItem());
    }

    @Test
    public void privacyNoticeLinkOpensThePolicyAndAcceptIsRemembered() {
        // main() idles a second, long enough for the privacy notice to show on a run where
        // aceptadoPrivacidad is not yet stored.
        main();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.botonPoliticaPrivacidad).performClick();
        // The link only records a start of the policy screen; nextStarted pops that Intent.
        assertEquals(PoliticaPrivacidadActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Closing the notice both dismisses it and stores the acceptance, so it is not shown
        // again.
        notice.findViewById(R.id.botonCerrar).performClick();
        assertFalse(notice.isShowing());
        assertTrue(prefs().getBoolean("aceptadoPrivacidad", false));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void privacyNoticeFitsATallScreen() {
        main();
        Dialog notice = ShadowDialog.getLatestDialog();
        // 720 x 1480 px: the notice and its policy link lie within the screen's width.
        int[] at = new int[2];
        for (int id : new int[] {R.id.miniDialog_fondo, R.id.botonPoliticaPrivacidad}) {
            View view = notice.findViewById(id);
            view.getLocationOnScreen(at);
            assertTrue(at[0] >= 0 && at[0] + view.getWidth() <= 720);
        }
    }

    // ---- the main screen ----

    @Test
    public void tabIconsSelectTheirPages() {
        MainActivity main = main();
        ViewPager2 pager = main.findViewById(R.id.tab_pager);
        // touch sends only ACTION_DOWN, and the tab switches on that alone: page 2 is selected and
        // its icon left pressed while the first icon is not.
        touch(main.findViewById(R.id.tabTercerIcono));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tabTercerIcono).isPressed());
        assertFalse(main.findViewById(R.id.tabPrimerIcono).isPressed());
        touch(main.findViewById(R.id.tabSegundoIcono));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tabSegundoIcono).isPressed());
        // The middle page holds the game buttons.
        main.findViewById(R.id.speedlvl1).performClick();
        assertEquals(evdavik.brain.training.Calculo.CalcuElegSignoActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }

    // ---- the menus' jobs ----

    @Test
    public void soundMusicAndVibrationButtonsToggleTheirSettings() {
        MainActivity main = main();
        // Each tap flips its stored boolean: the first tap turns sound off, the second turns it
        // back on.
        main.findViewById(R.id.botonSonido).performClick();
        assertFalse(prefs().getBoolean("Sonido", true));
        main.findViewById(R.id.botonVibracion).performClick();
        assertFalse(prefs().getBoolean("Vibracion", true));
        main.findViewById(R.id.botonSonido).performClick();
        assertTrue(prefs().getBoolean("Sonido", false));

        // Music: the service was started and bound on resume and plays the song.
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // musicService is filled in once the service is bound on resume.
        assertNotNull(main.musicService);
        assertTrue(main.musicService.player.isPlaying());
        // Turning music off releases the song: the service's player field becomes null, not just
        // paused.
        main.findViewById(R.id.botonMusica).performClick();
        assertFalse(prefs().getBoolean("Cancion", true));
        assertNull(main.musicService.player);
        // Turning it back on creates a new player and starts it.
        main.findViewById(R.id.botonMusica).performClick();
        assertTrue(prefs().getBoolean("Cancion", false));
        assertTrue(main.musicService.player.isPlaying());
    }

    @Test
    public void songButtonsChangeTheSong() {
        MainActivity main = main();
        MusicService service = main.musicService;
        android.media.MediaPlayer first = service.player;
        // bt_aiuda stores song 2 as the string "2" and swaps in a new player object that is
        // playing.
        main.findViewById(R.id.bt_aiuda).performClick();
        assertEquals("2", prefs().getString("num_cancion", ""));
        assertTrue(service.player != first && service.player.isPlaying());
        // Two taps of bt_info after song 2 leave num_cancion at "3".
        main.findViewById(R.id.bt_info).performClick();
        main.findViewById(R.id.bt_info).performClick();
        assertEquals("3", prefs().getString("num_cancion", ""));
    }

    @Test
    public void preferencesChangeTheLanguageAndTheGooglePlayOption() {
        MainActivity main = main();
        main.findViewById(R.id.botonPreferencias).performClick();
        Intent open = nextStarted();
        assertEquals(PreferencesActivity.class.getName(), open.getComponent().getClassName());
        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, open).setup().get();

        ((android.preference.ListPreference) preferences.findPreference("Idioma")).setValue("English");
        assertEquals("English", preferences.findPreference("Idioma").getSummary());
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The restart Intent is built into a new MainActivity to check that the chosen language is
        // applied when it is created.
        MainActivity english = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("en", english.getResources().getConfiguration().getLocales().get(0).getLanguage());

        ((android.preference.CheckBoxPreference) preferences.findPreference("Google_play")).setChecked(true);
        assertTrue(prefs().getBoolean("Google_play", false));
        assertEquals("gp", nextStarted().getStringExtra("google_play"));
    }

    @Test
    public void aClosedPreferencesScreenNoLongerRestartsTheMainScreen() {
        MainActivity main = main();
        main.findViewById(R.id.botonPreferencias).performClick();
        ActivityController<PreferencesActivity> preferences = Robolectric.buildActivity(PreferencesActivity.class, nextStarted()).setup();
        // The preferences screen goes through its whole lifecycle to destroy.
        preferences.pause().stop().destroy();
        // Drops anything recorded so far, so the check below sees only what the later preference
        // write starts.
        shadowOf(app).clearNextStartedActivities();
        // The tutorial, for one, writes this setting.
        prefs().edit().putBoolean("Google_play", true).commit();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(preferences.get().isDestroyed());
    }

    /** Per language of the Idioma list: label_stats (main screen), label_play (a game's start panel), label_attempts (its result panel). */
    private static final String[][] LANGUAGES = {
            {"English", "Stats", "Play", "Attempts"},
            {"Español", "Estadísticas", "Jugar", "Intentos"},
            {"Português", "Estatísticas", "Jogar", "Tentativas"},
            {"Français", "Statistiques", "Jouer", "Essais"},
            {"Italiano", "Statistiche", "Gioca", "Tentativi"},
            {"日本語", "統計", "プレイ", "挑戦回数"},
            {"中文（繁體中文）", "統計", "開始遊戲", "嘗試次數"},
            {"한국어", "통계", "플레이", "시도 횟수"},
    };

    @Test
    public void eachLanguageChosenInPreferencesShowsTheMainScreenAndAGameInIt() {
        MainActivity main = main();
        for (String[] language : LANGUAGES) {
            // Cleared each round so nextStarted returns the preferences Intent and not one left
            // over from the last round.
            shadowOf(app).clearNextStartedActivities();
            main.findViewById(R.id.botonPreferencias).performClick();
            PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, nextStarted()).setup().get();
            ((android.preference.ListPreference) preferences.findPreference("Idioma")).setValue(language[0]);
            // Choosing a language restarts MainActivity, and main is replaced, so the next round
            // taps the new screen's buttons.
            main = startNext(MainActivity.class);
            shadowOf(app).clearNextStartedActivities();
            // The language name is the failure message, so a failing round names its language.
            assertEquals(language[0], language[1], text(main, R.id.botonEstadisticas));

            ((ViewPager2) main.findViewById(R.id.tab_pager)).setCurrentItem(1, false);
            idle(100);
            // btnMem5 on page 1 opens the newest-square memory game.
            main.findViewById(R.id.btnMem5).performClick();
            MemCuadradoNuevoActivity game = startNext(MemCuadradoNuevoActivity.class);
            assertEquals(language[0], language[2], text(game, R.id.game_menu));
            // The newest square, then an older one: the game ends on the result panel.
            game.startButton.performClick();
            idle(2_500);
            // sequence holds grid indices as strings; its last entry is the newest square, the
            // right answer.
            game.grid.get(Integer.parseInt(game.sequence.get(game.sequence.size() - 1))).performClick();
            idle(2_500);
            // The first entry is an older square, a wrong answer that ends the game; 3.5 s lets
            // the result panel come up.
            game.grid.get(Integer.parseInt(game.sequence.get(0))).performClick();
            idle(3_500);
            assertEquals(View.VISIBLE, game.findViewById(R.id.resultados).getVisibility());
            assertEquals(language[0], language[3], text(game, R.id.cuadradoNuevoTotalIntentosText));
        }
    }

    @Test
    public void statisticsShowGamesPlayedAveragesAndGrades() {
        player("Ana");
        // Seeded easy-level row: 4 games played, punt_total 30 and puntos_tot_juego 2400.
        sql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('eleg_signo_facil','900','4','30','2400','false','1')");
        grade("eleg_signo", 7.5);
        grade("calculadora", 6);
        MainActivity main = main();
        // This button opens the statistics screen, which startNext builds.
        main.findViewById(R.id.bt_return_from_score).performClick();
        StatisticsActivity statistics = startNext(StatisticsActivity.class);

        ListView list = statistics.findViewById(R.id.lvGames);
        View header = list.getAdapter().getView(0, null, list);
        // Two of the section's games are graded (eleg_signo and calculadora), so one more is still
        // needed: the line reads the prefix plus " 1".
        assertEquals(statistics.getString(R.string.games_left_prefix_0124) + " 1", text(header, R.id.txtJuegosQuedan));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("4", text(row, R.id.jugadosFacil));
        // Both punt_total over juegos_jugados (30 / 4) and the eleg_signo grade come to 7.5.
        assertEquals("7.5", text(row, R.id.mediaFacil));
        assertEquals("7.5", text(row, R.id.mediaTotal));
    }

    @Test
    public void multiplayerStatisticsShowScoreAndShares() {
        // Multiplayer rows are chosen by nom_jugador, so the name must match the seeded rows.
        e2_2.gamesPlayerName = "Ana";
        sql("INSERT INTO puntMultij (nom_juego,ganados,empatados,perdidos,nom_jugador) VALUES ('calcuCalculadora','3','1','0','Ana')");
        sql("INSERT INTO puntMultij (nom_juego,ganados,empatados,perdidos,nom_jugador) VALUES ('memParejas','1','2','1','Ana')");
        MainActivity main = main();
        main.findViewById(R.id.bt_multiplayer_stats).performClick();
        StatisticsMultiplayerActivity statistics = startNext(StatisticsMultiplayerActivity.class);

        // 4 wins x 300 + 3 draws x 100; the shares are of the 8 results.
        assertEquals("1,500", text(statistics, R.id.txtScorePlayerVal));
        // 4 wins, 3 draws and 1 loss make 8 results: 4 / 8 is 50%, 3 / 8 is 37.5% shown as 38%, 1
        // / 8 is 12.5% shown as 13%.
        assertEquals("50%", text(statistics, R.id.txtBasicVal));
        assertEquals("38%", text(statistics, R.id.txtInterVal));
        assertEquals("13%", text(statistics, R.id.txtAdvanVal));
    }

    @Test
    public void chartPageShowsCategoryGrades() {
        player("Ana");
        grade("mem_imagenes", 8);
        grade("mem_simon", 6);
        grade("mem_parejas", 7);
        MainActivity main = main();
        // (8 + 6 + 7) / 3 = 7.0 for memory; perception has no grades and shows 0.0.
        assertEquals("7.0", text(main, R.id.tvMemScoreBestAlt));
        assertEquals("0.0", text(main, R.id.tvPercScoreBestAlt));
        // The best average is 7.0 with only memory graded, so the ungraded categories do not pull
        // it down.
        assertEquals("7.0", text(main, R.id.tvScoreAverageBest));
        // Two seconds lets the first shape's animation end so the second one is added.
        idle(2_000);
        // Both grade shapes are drawn (the second one after the first one's animation).
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.rlyPrincipal)).getChildCount());
    }

    @Test
    public void scoresPageShowsBestScoresAndTotal() {
        player("Ana");
        sql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('sudoku_facil','63000','3','21','1200','false','1')");
        sql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('eleg_signo_medio','800','2','14','1500','false','1')");
        grade("sudoku", 7);
        MainActivity main = main();
        ((ViewPager2) main.findViewById(R.id.tab_pager)).setCurrentItem(2, false);
        idle(100);
        // The total is the sum of puntos_tot_juego: 1200 + 1500 = 2,700.
        assertEquals(main.getString(R.string.total_score) + ":  2,700", text(main, R.id.tv_total_score));
        ListView list = main.findViewById(R.id.list_scores);
        // Row 14 is sudoku and row 0 is the sign-choosing game; max_punt for sudoku is a time in
        // milliseconds.
        View sudoku = list.getAdapter().getView(14, null, list);
        // 63000 ms is 63 s: 1 minute, 3 seconds and 00 hundredths.
        assertEquals("1:03,00", text(sudoku, R.id.text_value_score_easy));
        assertEquals("7", text(sudoku, R.id.tx_exercise));
        View signs = list.getAdapter().getView(0, null, list);
        assertEquals("800", text(signs, R.id.text_value_score_medium));
    }

    @Test
    public void scoresPageShowsTheHundredthsOfBestTimesInEnglish() {
        // With English stored the time format still uses a comma before the hundredths.
        prefs().edit().putString("Idioma", "English").commit();
        player("Ana");
        sql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('sudoku_medio','63450','1','7','400','false','1')");
        sql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('analis_csecreto_facil','5999','1','7','400','false','1')");
        MainActivity main = main();
        ((ViewPager2) main.findViewById(R.id.tab_pager)).setCurrentItem(2, false);
        idle(100);
        ListView list = main.findViewById(R.id.list_scores);
        // 63450 ms is 1 minute, 3 seconds and 45 hundredths.
        assertEquals("1:03,45", text(list.getAdapter().getView(14, null, list), R.id.text_value_score_medium));
        // 5.999 s keeps its hundredths rather than becoming "5,00".
        assertEquals("5,99", text(list.getAdapter().getView(13, null, list), R.id.text_value_score_easy));
    }

    @Test
    public void scorePagesShowANewGameWhicheverPageIsSeenFirst() {
        player("Ana");
        sql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                + " VALUES ('agu_pap_tijera','100','3','12','300','false','1')");
        grade("agu_pap_tijera", 4);
        grade("agu_word", 4);
        grade("agud_bolas", 4);
        // The controller is kept so the main screen can be paused while the game runs and brought
        // back after it, as on a device.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A second lets the first page draw its category grades before the game.
        idle(1_000);
        // (4 + 4 + 4) / 3 = 4.0 for the three agility grades.
        assertEquals("4.0", text(main, R.id.tvAgilScoreBestAlt));
        ViewPager2 pager = main.findViewById(R.id.tab_pager);
        pager.setCurrentItem(1, false);
        idle(100);
        // Rock, paper, scissors won four times: 200 points, and its grade falls from 4 to 3.2.
        main.findViewById(R.id.memorylvl2).performClick();
        // Pausing and stopping the main screen means its pages must refresh when it comes back.
        controller.pause().stop();
        AgudPapTijeraActivity game = startNext(AgudPapTijeraActivity.class);
        // btnContinue gets past the game's opening panel so the choices can be tapped.
        game.findViewById(R.id.btnContinue).performClick();
        // Indexed by winningMove, which is 1 to 3; entry 0 is never used.
        int[] winner = {0, R.id.imgPiedra, R.id.imgPapel, R.id.imgTijeras};
        // Each tap is the move that beats the one shown, so all four rounds are won.
        for (int i = 0; i < 4; i++) game.findViewById(winner[game.winningMove]).performClick();
        // 62 seconds runs the game past its time so it ends and saves its score and grade.
        idle(62_000);
        controller.restart().resume();
        pager.setCurrentItem(2, false);
        idle(100);
        // 300 seeded points plus the 200 just won make 500.
        assertEquals(main.getString(R.string.total_score) + ":  500", text(main, R.id.tv_total_score));
        pager.setCurrentItem(0, false);
        idle(100);
        // (3.2 + 4 + 4) / 3 = 3.73, shown as 3.7, even though the scores page was shown first.
        assertEquals("3.7", text(main, R.id.tvAgilScoreBestAlt));
    }

    @Test
    public void playerCanBeRenamedChosenAndDeleted() {
        player("Ana");
        player("Luis");
        MainActivity main = main();
        // The players list lives in a popup window opened from rlyAction.
        View players = openPlayers(main);
        ListView list = players.findViewById(R.id.lista);
        assertEquals(2, list.getAdapter().getCount());

        // rename Luis to Leo
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        players.findViewById(R.id.info).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etInputEditText)).setText("Leo");
        rename.findViewById(R.id.dialog_input_ok).performClick();
        // The second nick inserted has id 2.
        assertEquals("Leo", query("SELECT nick FROM jugadores WHERE id_jugador=2"));

        // choose Leo: he becomes the current player
        players.findViewById(R.id.boton_resultados).performClick();
        idle(100);
        assertEquals("2", prefs().getString("id_jugador", ""));
        assertEquals("Leo", text(main, R.id.tvTittleStats));

        // delete Ana with her grades
        grade("mem_simon", 5);
        // Every grade row is tied to player 1, so the deletion below must remove all of them.
        sql("UPDATE notas SET id_jugador='1'");
        players = openPlayers(main);
        list = players.findViewById(R.id.lista);
        // Row 0 is the first player; deleting asks for confirmation in an AlertDialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        players.findViewById(R.id.eliminar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The player and their grades are both gone, and one player is left.
        assertEquals("0", query("SELECT COUNT(*) FROM jugadores WHERE nick='Ana'"));
        assertEquals("0", query("SELECT COUNT(*) FROM notas WHERE id_jugador='1'"));
        assertEquals("1", query("SELECT COUNT(*) FROM jugadores"));
    }

    @Test
    public void premiumPlayerAddsAPlayerAndComparesTwo() {
        // Only a test may set the billing stand-in to paid: the start's purchase query then finds
        // the premium purchase.
        ConsentStatus.paid = true;
        player("Ana");
        grade("mem_imagenes", 8);
        grade("mem_simon", 6);
        grade("mem_parejas", 7);
        MainActivity main = main();
        // The premium purchase found at start removes the ads.
        assertTrue(AppFlags.adsRemoved);

        View players = openPlayers(main);
        // The add-player button shows on the players popup once premium is owned.
        assertEquals(View.VISIBLE, players.findViewById(R.id.cancelar).getVisibility());
        players.findViewById(R.id.cancelar).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etInputEditText)).setText("Luis");
        add.findViewById(R.id.dialog_input_ok).performClick();
        assertEquals("Luis", query("SELECT nick FROM jugadores WHERE id_jugador=2"));
        // Dismissed so the compare popup opened next is the latest popup window.
        shadowOf(app).getLatestPopupWindow().dismiss();

        // Compare Ana (three memory grades) with Luis (none).
        main.findViewById(R.id.btSeeMediaMensual).performClick();
        main.findViewById(R.id.closeLabelButton).performClick();
        pickPlayer(1);
        assertEquals("Luis", text(main, R.id.tvTitleActualNota));
        // The first player's memory average (8 + 6 + 7) / 3 = 7.0 and the second player's 0.0,
        // with no grades, are shown side by side.
        assertEquals("7.0", text(main, R.id.tvMemScoreAlt));
        assertEquals("0.0", text(main, R.id.tvMemScoreBestAlt));
    }

    @Test
    public void shareButtonSharesTheOverallGrade() {
        player("Ana");
        grade("mem_imagenes", 8);
        grade("mem_simon", 6);
        grade("mem_parejas", 7);
        MainActivity main = main();
        // The stats button shares, wrapping an ACTION_SEND Intent in a chooser.
        main.findViewById(R.id.botonEstadisticas).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the prefix, the overall grade 7.0 and the suffix.
        assertEquals(main.getString(R.string.share_msg_prefix_0280) + "7.0" + main.getString(R.string.share_msg_suffix_0281),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateDialogAppearsFromTheSixthLaunchAndCanBeSilenced() {
        // Ten seeded score rows, one per game name, are part of what the rate dialog needs.
        for (int i = 0; i < 10; i++) {
            sql("INSERT INTO puntuaciones (nom_juego,max_punt,juegos_jugados,punt_total,puntos_tot_juego,punt_subida,id_jugador)"
                    + " VALUES (?,'1','1','5','10','false','1')", "game" + i);
        }
        for (int launch = 1; launch <= 5; launch++) {
            // Each call is one full launch: created, shown, then destroyed.
            launchAndClose();
            // A plain Dialog such as the privacy notice may still be the latest, so only an
            // AlertDialog counts as the rate dialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        // Stored as true by the fifth launch.
        assertTrue(prefs().getBoolean("mostrado_descarg_puertas", false));
        // The screen is 900 dp at mdpi, density 1, so 900 px, taller than 800.
        MainActivity main = main();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.apoyenos), shadowOf(rate).getTitle().toString());
        ((CheckBox) rate.findViewById(R.id.checkBox)).setChecked(true);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(prefs().getBoolean("msg_valorar", true));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void statisticsCountEachGradedGameInItsOwnSection() {
        player("Ana");
        grade("mem_imagenes", 5);
        grade("mem_simon", 5);
        grade("mem_encuentr_imagen", 5);
        grade("eleg_signo", 5);
        grade("calculadora", 5);
        grade("calc_oper_mentales", 5);
        // estadisticas is called directly with a null View instead of through its button.
        main().estadisticas(null);
        StatisticsActivity statistics = startNext(StatisticsActivity.class);
        ListView list = statistics.findViewById(R.id.lvGames);
        // Three graded games in a section hide its "games left" line: calculation (0), memory (28).
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.txtJuegosQuedan).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(28, null, list).findViewById(R.id.txtJuegosQuedan).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(7, null, list).findViewById(R.id.txtJuegosQuedan).getVisibility());
    }

    @Test
    public void initialGradesCountOnlyTheFirstThreeGamesOfEachCategory() {
        player("Ana");
        grade("mem_imagenes", 8);
        grade("mem_simon", 8);
        grade("mem_parejas", 8);
        grade("mem_recuerda_cuadrados", 2);
        grade("sudoku", 5);
        grade("analis_puzzle", 5);
        grade("analis_piramide", 5);
        MainActivity main = main();
        // The first three memory grades are 8, giving 8.0; the fourth, 2, is not counted.
        assertEquals("8.0", text(main, R.id.tvMemScoreAlt));
        // The fourth memory grade is left out, not counted among the other games.
        assertEquals("5.0", text(main, R.id.tvOtherScoreAlt));
        // (8.0 + 5.0) / 2 = 6.5.
        assertEquals("6.5", text(main, R.id.tvScoreAverage));
    }

    @Test
    public void renamingRefusesANickWithASymbolOrInUse() {
        player("Ana");
        player("Luis");
        View players = openPlayers(main());
        ListView list = players.findViewById(R.id.lista);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        players.findViewById(R.id.info).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // A symbol, a space, a nick already in use and an empty nick are each refused: the dialog
        // stays open.
        for (String nick : new String[] {"Lu€s", "Lu is", "Ana", ""}) {
            ((EditText) rename.findViewById(R.id.etInputEditText)).setText(nick);
            rename.findViewById(R.id.dialog_input_ok).performClick();
            assertTrue(nick, rename.isShowing());
        }
        // After all four refusals the stored nick is unchanged.
        assertEquals("Luis", query("SELECT nick FROM jugadores WHERE id_jugador=2"));
    }

    // ---- helpers ----

    private void launchSplash() {
        // setup runs create, start and resume; half a second lets the splash move on and show its
        // ad.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(500);
        // The splash shows a full-screen ad (a placeholder here); the user closes it.
        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad may not have shown; only a showing dialog is dismissed.
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
        }
        idle(100);
    }

    /**
     * A fresh MainActivity plus one second of idling lets its pages, dialogs and bound service
     * settle.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1_000);
        return main;
    }

    /**
     * A short idle lets the launch count its run before the activity is destroyed.
     */
    private void launchAndClose() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        controller.pause().stop().destroy();
    }

    /**
     * Asserts the recorded Intent's target before building that activity from it, then idles a
     * second.
     */
    private <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1_000);
        return activity;
    }

    /**
     * Removes the earliest recorded start; fails if the app asked to start nothing.
     */
    private Intent nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Fails unless the players popup is showing, then returns its content view.
     */
    private View openPlayers(MainActivity main) {
        main.findViewById(R.id.rlyAction).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * The row is passed as both position and id, matching how the list is used here.
     */
    private void pickPlayer(int row) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.listaJugadores);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        popup.getContentView().findViewById(R.id.btnJugar).performClick();
        idle(100);
    }

    /**
     * downTime, eventTime, x, y and meta state are all 0; no ACTION_UP follows.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(100);
    }

    /**
     * Advances the main looper's clock and runs every message due by then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * For views not in an activity, such as list rows from an adapter.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * The id is assigned by the table, so nicks get 1, 2 and so on in insertion order.
     */
    private void player(String nick) {
        sql("INSERT INTO jugadores (nick) VALUES (?)", nick);
    }

    /** The grade row a game writes for player 1 once it has been played twice. */
    private void grade(String game, double value) {
        // The start and current averages get the same value, nota_subida is 'false' and the player
        // is always 1.
        sql("INSERT INTO notas (nom_juego,media_inic,media_actual,nota_subida,id_jugador) VALUES (?,?,?,'false','1')",
                game, String.valueOf(value), String.valueOf(value));
    }

    private void sql(String statement, Object... args) {
        // Opens the same "Puntuaciones" database the app uses, writes and closes it each time.
        SQLiteDatabase db = new ScoreDatabaseHelper(app, "Puntuaciones").getWritableDatabase();
        db.execSQL(statement, args);
        db.close();
    }

    private String query(String sql) {
        SQLiteDatabase db = new ScoreDatabaseHelper(app, "Puntuaciones").getReadableDatabase();
        try (Cursor row = db.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when the query finds no row.
            return row.moveToFirst() ? row.getString(0) : null;
        } finally {
            db.close();
        }
    }
}
