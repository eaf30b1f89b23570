/*
 * Forwards m1.t_2 callbacks to an AdStateListener: a() clears manager.value, so showAd cannot
 * reuse the dismissed ad, then reports dismissal; c() reports failure; e() does nothing.
 */
package app.ads;

public final class AdEventAdapter extends m1.t_2 {
    public final AdManager manager;
    public final AdStateListener listener;

    public AdEventAdapter(AdManager manager, AdStateListener callback) {
        this.manager = manager;
        this.listener = callback;
    }

    @Override
    public final void a() {
        manager.value = null;
        listener.onAdDismissed();
    }

    @Override
    public final void c(X0.q_2 error) {
        listener.onAdFailed();
    }

    @Override
    public final void e() {
    }
}
