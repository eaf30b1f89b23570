// Stand-in for the Mobile Ads FullScreenContentCallback under the name adlisteners.AdListenerBase.
package adlisteners;

public abstract class AdListenerBase extends m1.t_2 {
    public void onAdDismissed() {
    }

    public void onAdFailedToShow(sdk.AdShowError error) {
    }

    public void onAdShown() {
    }

    @Override
    public final void a() {
        onAdDismissed();
    }

    @Override
    public final void c(X0.q_2 error) {
        // Drops the error; the real callback receives it.
        onAdFailedToShow(new sdk.AdShowError());
    }

    @Override
    public final void e() {
        onAdShown();
    }
}
