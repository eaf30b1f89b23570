package app.ads;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Animates a progress bar from one value to another.
 */
public final class ProgressAnimation extends Animation {

    public final float fromValue;
    public final float toValue;
    /**
     * setProgress clamps to the bar's own range, so values outside it stop at its ends.
     */
    public final ProgressBar progressBar;

    /**
     * @param progressBar the progress bar to animate
     * @param fromValue the progress at the start of the animation
     * @param toValue the progress at the end of the animation
     */
    public ProgressAnimation(ProgressBar progressBar, float fromValue, float toValue) {
            this.progressBar = progressBar;
            this.fromValue = fromValue;
            this.toValue = toValue;

    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear step truncated to an int, e.g. from 20 to 80 at time 0.5 gives 50, and 33.9
        // becomes 33.
        int newValue = (int) (fromValue + (toValue - fromValue) * interpolatedTime);
        progressBar.setProgress(newValue);
    }
}
