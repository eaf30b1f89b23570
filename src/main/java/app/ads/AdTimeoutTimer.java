/*
 * Countdown armed by AdManager.loadAd; if no ad arrives within 20 seconds it marks the manager
 * timed out and reports onTimeout.
 */
package app.ads;

import android.os.CountDownTimer;

public final class AdTimeoutTimer extends CountDownTimer {
    public final AdManager manager;
    public final TimeoutListener callback;

    public AdTimeoutTimer(AdManager manager, TimeoutListener callback) {
        super(20000L, 1L);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onTick(long l) {
    }

    @Override
    public final void onFinish() {
        // Set before notifying, so a load result arriving later is discarded by AdLoadCallback2.
        this.manager.timedOut = true;
        ((CountDownTimer)this.manager.holder).cancel();
        this.callback.onTimeout();
    }
}
