/*
 * Banner listener that only writes debug log lines under the tag zzzADS, both when an ad loads and
 * when it fails to load.
 */
package app.base;

import android.util.Log;

import app.adevents.AdError;
import app.adevents.BannerListener;

public final class AdListenerImpl extends BannerListener {
    @Override
    public final void onAdLoaded() {
        Log.d("zzzADS", "onAdLoadedBanner");
    }

    @Override
    public final void onAdFailedToLoad(AdError loadAdError) {
        Log.d("zzzADS", "onAdFailedToLoad: " + loadAdError.toString());
    }
}
