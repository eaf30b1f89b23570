/*
 * Draws a closed five-point path from the points array, filled and then outlined, in one of two
 * colour schemes chosen by the pink flag. Before drawing, the canvas is turned 54 degrees around
 * the host's centre, so the points are given in unrotated coordinates.
 */
package app.scores;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class StarView extends View {
    public final ScoresFragment2 host;

    public final float[] points;

    public final Paint fillPaint;

    public final Paint strokePaint;

    public final Path path;

    /**
     * pts must hold at least ten floats, read as five x, y pairs; the array reference is stored
     * rather than copied, so later changes to it show on the next draw.
     */
    public StarView(ScoresFragment2 host, FragmentActivity activity, float[] pts, boolean pink) {
        super(activity);
        this.host = host;
        this.points = pts;
        this.fillPaint = new Paint();
        if (pink) {
            this.fillPaint.setColor(Color.parseColor("#99ffd4e9"));
        } else {
            this.fillPaint.setColor(Color.parseColor("#80feffa3"));
        }
        this.fillPaint.setStrokeWidth(0.0f);
        this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Stroke width is dipToPixels(5) above a 6.5 inch diagonal, dipToPixels(2) below 400 px
        // height, and dipToPixels(3) otherwise. The fill paint gets the same width, so the fill
        // reaches the outline.
        float sw = host.screenDiagonalInches > 6.5d ? host.dipToPixels(5) : host.screenHeight < 400 ? host.dipToPixels(2) : host.dipToPixels(3);
        this.fillPaint.setStrokeWidth(sw);
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth(sw);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        if (pink) {
            this.strokePaint.setColor(Color.parseColor("#fe98cb"));
        } else {
            this.strokePaint.setColor(Color.parseColor("#f2b600"));
        }
        this.path = new Path();
    }

    @Override
    public final void onDraw(Canvas cv) {
        this.path.reset();
        this.path.moveTo(this.points[0], this.points[1]);
        // Starting at index 2 and stepping by 2 up to 8 adds the second to fifth vertices; close()
        // then draws the edge back to the first.
        for (int i = 2; i < 10; i += 2) {
            this.path.lineTo(this.points[i], this.points[i + 1]);
        }
        this.path.close();
        cv.rotate(54.0f, this.host.centerX, this.host.centerY);
        // The fill is drawn first, so the outline stays on top of it.
        cv.drawPath(this.path, this.fillPaint);
        cv.drawPath(this.path, this.strokePaint);
    }
}
