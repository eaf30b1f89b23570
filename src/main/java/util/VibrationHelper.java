package util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Device helpers shared by the screens: vibration, short messages and the screen size.
 */
public final class VibrationHelper {

    private VibrationHelper() {
    }

    /** Vibrates for the given milliseconds; callers check the "Vibracion" preference first. */
    public static void vibrate(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millis);
    }

    /** Shows a short message (a Toast), e.g. "no internet connection". */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Height of the default display in pixels. */
    public static int getScreenHeight(Activity activity) {
        return displayMetrics(activity).heightPixels;
    }

    /** Width of the default display in pixels. */
    public static int getScreenWidth(Activity activity) {
        return displayMetrics(activity).widthPixels;
    }

    /**
     * Diagonal of the default display in inches, with the same estimate as ResponsiveFragment: a
     * narrow screen (under 800 px) said to be over 6 inches is measured again with densityDpi.
     */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics metrics = displayMetrics(activity);
        double inches = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
        if (metrics.widthPixels < 800 && inches > 6) {
            double density = metrics.densityDpi;
            inches = Math.sqrt(Math.pow(metrics.widthPixels / density, 2) + Math.pow(metrics.heightPixels / density, 2));
        }
        return inches;
    }

    private static DisplayMetrics displayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
