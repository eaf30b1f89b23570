package evdavik.brain.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ads.ScoreDatabaseHelper;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/** What the game tests share: a quiet start, opening a game from the main screen, and reading the scores. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    @Before
    public void setUpMediaAndMusic() {
        // An hour per sound and the music off: Robolectric's MediaPlayer doubles its pending events
        // at every loop of a looping song, which a minute-long game cannot bear.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("Cancion", false).commit();
    }

    /** Turns Play Games on in the preferences and signs the local player in, as the sign-in screen does. */
    protected static void signIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("Google_play", true).commit();
        Robolectric.buildActivity(SignInHubActivity.class).create();
    }

    /** Starts the game the way its button on the main screen's game page does. */
    protected static <T extends Activity> T open(int buttonId, Class<T> gameClass) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.tab_pager)).setCurrentItem(1, false);
        idle(100);
        View button = main.findViewById(buttonId);
        assertNotNull(button);
        button.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(gameClass.getName(), intent.getComponent().getClassName());
        T game = Robolectric.buildActivity(gameClass, intent).setup().get();
        idle(100);
        return game;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each view is shown and ends at or above the top of the view below (the banner ad, a key), so that nothing covers it
     * and a person can see and tap all of it.
     */
    protected static void assertAbove(Activity game, int belowId, Iterable<View> views) {
        int[] below = new int[2];
        int[] view = new int[2];
        game.findViewById(belowId).getLocationOnScreen(below);
        for (View v : views) {
            v.getLocationOnScreen(view);
            assertTrue(v.isShown());
            assertTrue(v + " ends at " + (view[1] + v.getHeight()) + " below the top " + below[1] + " of " + game.findViewById(belowId),
                    view[1] + v.getHeight() <= below[1]);
        }
    }

    protected static List<View> children(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
        return children;
    }

    /** max_punt, juegos_jugados and puntos_tot_juego of the game's row in puntuaciones. */
    protected static String[] scoreRow(String game) {
        try (SQLiteDatabase db = new ScoreDatabaseHelper(RuntimeEnvironment.getApplication(), "Puntuaciones").getReadableDatabase();
                Cursor row = db.rawQuery("SELECT max_punt, juegos_jugados, puntos_tot_juego FROM puntuaciones WHERE nom_juego=?",
                        new String[] {game})) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            return new String[] {row.getString(0), row.getString(1), row.getString(2)};
        }
    }

    protected static String query(String sql) {
        try (SQLiteDatabase db = new ScoreDatabaseHelper(RuntimeEnvironment.getApplication(), "Puntuaciones").getReadableDatabase();
                Cursor row = db.rawQuery(sql, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
