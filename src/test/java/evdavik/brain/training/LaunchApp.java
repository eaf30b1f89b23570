package evdavik.brain.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app the way a launcher would, under Robolectric, and lets it run.
 *   mvn -q test -Dtest=LaunchApp [-Drun.seconds=10] [-Drun.steps=Ad,next,edit_textbox=Ana] [-Drun.shots=target/screens]
 * run.steps: what a user does, one step every half second: a view's id name or shown text to tap (in the dialog on
 * top when one shows, else in the activity), or id=text to type into a text field.
 * Not part of the normal test run (excluded in surefire's configuration).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // MediaPlayer under Robolectric plays nothing and must be told about every data source: one answer for all
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // bindService creates the real service (-Drobolectric.bindRealServices=true in surefire's argLine);
        // startService only records the intent
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[launch] launcher intent: " + launch);
        start(launch);
        long seconds = Long.getLong("run.seconds", 3);
        Deque<String> steps = new ArrayDeque<>();
        for (String step : System.getProperty("run.steps", "").split(",")) if (!step.isEmpty()) steps.add(step);
        int ticks = 0;
        long end = SystemClock.uptimeMillis() + seconds * 1000;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // advances the app's clock, runs its messages
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) start(next);
            finishFinished();
            if (stack.isEmpty()) { System.out.println("[launch] every activity finished"); return; }
            if (!steps.isEmpty() && ++ticks % 5 == 0) step(stack.peek().get(), steps.poll());
        }
        Activity top = stack.peek().get();
        System.out.println("[launch] on screen: " + top.getClass().getName());
        dump(top.getWindow().getDecorView(), "  ");
        String shots = System.getProperty("run.shots");
        if (shots != null) screenshot(top, new File(shots));
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
    }

    /** Destroys activities that called finish(); brings back the one below when the top one went. */
    private void finishFinished() {
        ActivityController<? extends Activity> top = stack.peek();
        stack.removeIf(c -> {
            if (!c.get().isFinishing()) return false;
            System.out.println("[launch] finished " + c.get().getClass().getName());
            if (c == stack.peek()) c.pause();
            c.stop().destroy();
            return true;
        });
        if (!stack.isEmpty() && stack.peek() != top) stack.peek().restart().resume();
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        System.out.println("[launch] start " + cls.getName());
        stack.push(Robolectric.buildActivity(cls, intent).setup().visible());
    }

    /** Taps the view named by id or shown text, or types text into it (id=text). */
    private static void step(Activity top, String step) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        int eq = step.indexOf('=');
        String name = eq < 0 ? step : step.substring(0, eq);
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null) v = withText(root, name);
        if (v == null) System.out.println("[launch] step " + step + ": no such view");
        else if (eq >= 0) ((TextView) v).setText(step.substring(eq + 1));
        else System.out.println("[launch] tap " + name + " -> " + v.performClick());
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try { return " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return " #" + v.getId(); }
    }

    /**
     * Robolectric draws no frames, so a view animation (a fade-in, a slide) never gets past its first frame and a
     * view removed while animating stays drawn. End them as the frames a device draws would have by now: one that
     * keeps its end state (fillAfter) is moved past its end, any other is cleared; views leaving their group go.
     */
    private static void endViewAnimations(View v) {
        android.view.animation.Animation animation = v.getAnimation();
        if (animation != null && animation.getFillAfter()) animation.setStartTime(Long.MIN_VALUE / 4);
        else if (animation != null) v.clearAnimation();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            g.clearDisappearingChildren();
            for (int i = 0; i < g.getChildCount(); i++) endViewAnimations(g.getChildAt(i));
        }
    }

    private static void screenshot(Activity a, File dir) throws Exception {
        View root = a.getWindow().getDecorView();
        endViewAnimations(root);
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        dir.mkdirs();
        File f = new File(dir, a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("[launch] screenshot " + f + " " + b.getWidth() + "x" + b.getHeight());
    }
}
