// Stand-in for the Mobile Ads AdListener of a banner under the name app.adevents.BannerListener.
package app.adevents;

public abstract class BannerListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
