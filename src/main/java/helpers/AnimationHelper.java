package helpers;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

/**
 * Small static helpers shared by the games: texts built from a prefix and a number, cell keys,
 * the language preference check and the YoYo animation builder.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    /** Shows prefix + value, e.g. "Points: 12". */
    public static void appendAndSetText(long value, StringBuilder prefix, TextView view) {
        view.setText(prefix.append(value).toString());
    }

    /** Shows prefix + value + suffix, e.g. "45%" or "12,00". */
    public static void appendValueSuffixAndSetText(long value, StringBuilder prefix, String suffix, TextView view) {
        view.setText(prefix.append(value).append(suffix).toString());
    }

    /**
     * Shows prefix + the decimal part of value, taken from the last separator on, e.g. "1:05" and
     * "5,37" give "1:05,37".
     */
    public static void setTextWithDecimals(String value, String separator, StringBuilder prefix, TextView view) {
        view.setText(prefix.append(value.substring(value.lastIndexOf(separator))).toString());
    }

    /** Returns first + middle + second + suffix, e.g. 1, ":0", 5, ",00" gives "1:05,00". */
    public static String joinNumbers(int first, StringBuilder builder, String middle, int second, String suffix) {
        return builder.append(first).append(middle).append(second).append(suffix).toString();
    }

    /** Returns the builder's text with the number appended. */
    public static String appendNumber(int number, StringBuilder builder) {
        return builder.append(number).toString();
    }

    /** Whether the list holds the cell key row + column, e.g. "34" for row 3, column 4. */
    public static boolean containsEntry(int column, StringBuilder rowKey, ArrayList list) {
        return list.contains(rowKey.append(column).toString());
    }

    public static void showNumber(TextView view, int number) {
        view.setText(String.valueOf(number));
    }

    public static void addItems(ArrayList list, String first, String second, String third, String fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    /** Whether the stored string preference (def when absent) equals value. */
    public static boolean prefEquals(SharedPreferences prefs, String key, String def, String value) {
        return prefs.getString(key, def).equals(value);
    }

    /** A YoYo animation of the technique with the duration and pivot; callers add the view. */
    public static YoYo.AnimationComposer compose(Techniques technique, long duration, float pivotX, float pivotY) {
        return YoYo.with(technique).duration(duration).pivot(pivotX, pivotY);
    }

    /**
     * The scale of a flip at time t (0..1) for a smallest scale: mode 1 grows from it to full size,
     * 2 shrinks to it, 3 shrinks to it halfway and grows back, any other keeps full size.
     */
    public static float ease(float scale, float t, int mode) {
        switch (mode) {
            case 1:
                return scale + (1f - scale) * t;
            case 2:
                return 1f - (1f - scale) * t;
            case 3:
                return t > 0.5f ? scale + (1f - scale) * (t - 0.5f) * 2f : 1f - (1f - scale) * t * 2f;
            default:
                return 1f;
        }
    }
}
