/*
 * Background task that blocks on a latch, such as one that CloseTracker.removeAndRelease counts
 * down, and then reports a LatchStatusResult to the callback: kind 1 after the latch opens, kind 0
 * if the wait is interrupted.
 */
package app.ads;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;

import app.brain.training.GameHelper;
import tasks.ResultListener;

public final class WaitForLatchTask extends AsyncTask<Void, Void, Void> {
    public final ResultListener callback;
    public final CountDownLatch latch;

    /**
     * The tracker argument is not stored.
     */
    public WaitForLatchTask(@SuppressWarnings("unused") CloseTracker tracker,
                     final CountDownLatch latch, final ResultListener callback) {
        this.latch = latch;
        this.callback = callback;
    }

    @Override
    public final Void doInBackground(final Void... array) {
        final GameHelper result = new GameHelper(this.latch);
        try {
            this.latch.await();
        } catch (final InterruptedException ex) {
            // The callback runs on the background thread, not on the UI thread.
            this.callback.onResult(new LatchStatusResult(result, 0));
            return null;
        }
        this.callback.onResult(new LatchStatusResult(result, 1));
        return null;
    }
}
