package androidx.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.ArrayList;

/**
 * Small static helpers the app shares: rounding of a scaled ratio, timer text, digit entry,
 * sequence lists and colour tiles. a is a library member under the same name.
 */
public final class f_2 {
    /** Math.round(a / b * c), e.g. roundScaled(640, 320, 50) gives 100. */
    public static int roundScaled(float a, float b, float c) {
        return Math.round(a / b * c);
    }

    /** A builder holding before + value + after, e.g. timerText(2, "0", ":0") holds "02:0", to which the seconds are appended. */
    public static StringBuilder timerText(int value, String before, String after) {
        StringBuilder builder = new StringBuilder(before);
        builder.append(value);
        builder.append(after);
        return builder;
    }

    /** A builder holding a + b + c. */
    public static StringBuilder builderOf(String a, String b, String c) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        return builder;
    }

    /** Appends a and b to the builder and returns its text (a typed digit added to the entry). */
    public static String appendDigit(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /** Adds the finished sequence to the list and starts the next one with three cells. */
    public static ArrayList nextSequence(ArrayList sequences, ArrayList finished, String a, String b, String c) {
        sequences.add(finished);
        ArrayList next = new ArrayList();
        next.add(a);
        next.add(b);
        next.add(c);
        return next;
    }

    /** Colours a tile and tags it: "1" marks the odd tile, "0" the others. */
    public static void colorTile(String color, GradientDrawable background, View tile, String tag) {
        background.setColor(Color.parseColor(color));
        tile.setTag(tag);
    }

    /** Library: applies a fragment's final view state; the fragment stand-ins apply none. */
    public static void a(View view, int state) {
    }
}
