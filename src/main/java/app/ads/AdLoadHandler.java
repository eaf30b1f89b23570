/*
 * Receives the result of an interstitial load for an AdManager. A loaded ad is stored in the
 * static AdManager.interstitial and gets a kind-0 AdCallback attached through its event sender,
 * which ties later show and dismiss events to music handling and to clearing that field. A failed
 * load clears the field and the request flag.
 */
package app.ads;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.za;
import com.google.android.gms.internal.measurement.K1_2;

import app.parcel2.AdEventListenerWrapper;
import app.parcel2.AdEventSender;
import adlisteners.AdLoadFailure;
import adloading.AdLoadCallbackBase;
import fullscreen.FullScreenAd;
import logging.AdLogger;

public final class AdLoadHandler
    extends AdLoadCallbackBase {
    public final AdManager owner;
    
    public AdLoadHandler(final AdManager owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAdFailedToLoad(final AdLoadFailure adError) {
        // On failure the stored ad is cleared and K1_2.interstitialRequested is set false.
        AdManager.interstitial = null;
        K1_2.interstitialRequested = false;
        Log.d("zzzADS", "onAdFailedToLoad");
    }
    
    @Override
    public final void onAdLoaded(final Object obj) {
        // The loaded object must be both a FullScreenAd and a za; either cast throws
        // ClassCastException otherwise.
        final FullScreenAd ad = (FullScreenAd) obj;
        final AdManager owner = this.owner;
        owner.getClass();
        // Stored before the listener is attached, so the ad stays available even if registration
        // fails.
        AdManager.interstitial = ad;
        final AdCallback fullScreenContentCallback = new AdCallback(owner);
        final za loadedAd = (za) ad;
        loadedAd.getClass();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            final AdEventSender sender = loadedAd.c;
            // With no sender no callback is attached, so showing this ad will not pause music or
            // clear AdManager.interstitial.
            if (sender != null) {
                sender.registerListener(new AdEventListenerWrapper(fullScreenContentCallback));
            }
        } catch (RemoteException ex) {
            AdLogger.error("#007 Could not call remote method.", ex);
        }
    }
}
