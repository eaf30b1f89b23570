/*
 * Draws the outline of a regular polygon centred in the view, with optional spokes from the
 * centre, using a paint and path built once and reused on every draw. Its size is radiusRatio
 * times the smaller of the view's width and the height given at construction. The canvas is turned
 * 54 degrees, so that with five points one corner points straight up.
 */
package app.scores;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.prefs.PreferencesHolder;

public final class PolygonView extends View {
    public float radiusRatio;

    public int numberOfPoints = 5;

    public final int viewHeight;

    public final boolean drawSpokes;

    public final PreferencesHolder holder;

    /**
     * w is the outline stroke width in pixels and bo turns the spokes on; the height is fixed
     * here, while the width is read from the view at draw time.
     */
    public PolygonView(FragmentActivity context, int height, int w, boolean bo) {
        super(context);
        this.viewHeight = height;
        this.drawSpokes = bo;
        PreferencesHolder newHolder = new PreferencesHolder(16, false);
        Paint paintL = new Paint();
        newHolder.paint = paintL;
        paintL.setColor(Color.parseColor("#78979e"));
        paintL.setStrokeWidth(w);
        paintL.setStyle(Paint.Style.STROKE);
        newHolder.path = new Path();
        this.holder = newHolder;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        // Nothing is drawn until the view has a width and the construction height is non-zero.
        if (viewWidth == 0) {
            return;
        }
        int height = this.viewHeight;
        if (height == 0) {
            return;
        }
        float posX = ((float) viewWidth) / 2.0f;
        float posY = ((float) height) / 2.0f;
        // Example: width 600, height 400 and radiusRatio 0.4 give centre (300, 200) and radius
        // 160; radiusRatio starts at 0, so the polygon has no size until setShapeRadiusRatio is
        // called.
        float widthOrHeight = viewWidth > height ? ((float) height) * this.radiusRatio : ((float) viewWidth) * this.radiusRatio;
        // With five points the vertices sit at multiples of 72 degrees; adding 54 puts one at 270
        // degrees, which is straight up in screen coordinates where y grows downward.
        canvas.rotate(54.0f, posX, posY);
        int numberPoints = this.numberOfPoints;
        Path pathL = (Path) this.holder.path;
        pathL.reset();
        double centerX = posX;
        double radius = widthOrHeight;
        double centerY = posY;
        double pi2 = 6.283185307179586d / numberPoints;
        pathL.moveTo((float) (Math.cos(0.0d) * radius + centerX), (float) (Math.sin(0.0d) * radius + centerY));
        for (int i = 1; i < numberPoints; i++) {
            double angle = i * pi2;
            pathL.lineTo((float) (Math.cos(angle) * radius + centerX), (float) (Math.sin(angle) * radius + centerY));
        }
        pathL.close();
        canvas.drawPath((Path) this.holder.path, (Paint) this.holder.paint);
        if (this.drawSpokes) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#78979e"));
            // The spokes are 3 dp wide after conversion to pixels, truncated to
            // an int.
            paint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, getResources().getDisplayMetrics()));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(posX, posY, (float) (Math.cos(0.0d) * radius + centerX), (float) (Math.sin(0.0d) * radius + centerY), paint);
            // There are always five spokes, 72 degrees apart (1.2566 rad is 2π/5), so they meet
            // the corners only when numberOfPoints is 5.
            for (int i2 = 1; i2 < 5; i2++) {
                double angle = 1.2566370614359172d * i2;
                canvas.drawLine(posX, posY, (float) (Math.cos(angle) * radius + centerX), (float) (Math.sin(angle) * radius + centerY), paint);
            }
        }
    }

    public void setNumberOfPoint(int numberOfPoints) {
        this.numberOfPoints = numberOfPoints;
    }

    public void setShapeRadiusRatio(float radiusRatio) {
        this.radiusRatio = radiusRatio;
    }
}
