// Stand-in for the Mobile Ads InterstitialAdLoadCallback under the name adloading.AdLoadCallbackBase.
package adloading;

public abstract class AdLoadCallbackBase extends G1.b_2 {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(adlisteners.AdLoadFailure error) {
    }

    @Override
    public final void d(Object ad) {
        onAdLoaded(ad);
    }

    @Override
    public final void b(m1.k_2 error) {
        onAdFailedToLoad(new adlisteners.AdLoadFailure());
    }
}
