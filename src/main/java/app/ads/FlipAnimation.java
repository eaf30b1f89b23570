/*
 * Rotates a view about its vertical axis with an android.graphics.Camera, while scaling it around
 * the same pivot. Each frame interpolates the angle linearly between fromDegrees and toDegrees and
 * rotates the camera by it. It moves the pivot to the origin before the rotation and back after
 * it, then scales by an eased factor. initialize must create the camera before applyTransformation
 * runs.
 */
package app.ads;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import helpers.AnimationHelper;

public final class FlipAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float pivotX;
    public final float pivotY;
    public final int easingMode;
    /**
     * Always 0.75, the base value AnimationHelper.ease works from on each frame.
     */
    public final float scaleFactor;
    public Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, int easingMode) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleFactor = 0.75f;
        // An easingMode of 0 is replaced with 3, so the stored mode is never 0.
        int i = easingMode == 0x0 ? 0x3 : easingMode;
        this.easingMode = i;

    }


    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        float from = fromDegrees;
        float to = toDegrees;
        // Linear interpolation: from 0 to 90 degrees at interpolatedTime 0.5 gives 0 + 90 × 0.5 =
        // 45 degrees.
        float degrees = from + (to - from) * interpolatedTime;
        float px = pivotX;
        float py = pivotY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();

        // save and restore keep the rotation from building up across frames; only the copied
        // matrix carries this frame's rotation.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting by minus the pivot first and by the pivot after makes the rotation turn around
        // (pivotX, pivotY) instead of the view's top-left corner.
        matrix.preTranslate(-px, -py);
        matrix.postTranslate(px, py);

        float scale = scaleFactor;
        // The factor depends on both the elapsed fraction and easingMode. preScale then applies it
        // around the same pivot, so the view shrinks or grows in place.
        scale = AnimationHelper.ease(scale, interpolatedTime, easingMode);
        matrix.preScale(scale, scale, px, py);
    }


    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A new Camera is made on each initialize. Before initialize, camera is null and
        // applyTransformation would fail.
        this.camera = new Camera();
    }

}
