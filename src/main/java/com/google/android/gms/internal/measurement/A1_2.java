package com.google.android.gms.internal.measurement;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ViewAnimator;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.ads.FlipAnimation;

/**
 * flipCard is the app's card flip for the pairs game. f and i are library members under the same name.
 */
public final class A1_2 {
    /** Duration of each half of a flip, in milliseconds. */
    private static final long FLIP_HALF_MILLIS = 250L;

    /**
     * Turns the card to its other face: the shown child turns away to 90 degrees while shrinking,
     * then the next child turns in from -90 degrees while growing back.
     */
    public static void flipCard(ViewAnimator card) {
        float pivotX = card.getWidth() / 2.0f;
        float pivotY = card.getHeight() / 2.0f;
        FlipAnimation out = new FlipAnimation(0.0f, 90.0f, pivotX, pivotY, 2);
        out.setDuration(FLIP_HALF_MILLIS);
        out.setInterpolator(new AccelerateInterpolator());
        FlipAnimation in = new FlipAnimation(-90.0f, 0.0f, pivotX, pivotY, 1);
        in.setDuration(FLIP_HALF_MILLIS);
        in.setStartOffset(FLIP_HALF_MILLIS);
        in.setInterpolator(new DecelerateInterpolator());
        card.setOutAnimation(out);
        card.setInAnimation(in);
        // With two faces, showNext goes from the last child back to the first.
        card.showNext();
    }

    /**
     * Library: wraps an exception as a failed Kotlin Result for Continuation.resumeWith.
     */
    public static Object f(Exception exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /**
     * Library: the value of a finished future, waiting through interrupts.
     */
    public static Object i(Object future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return ((Future<?>) future).get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
