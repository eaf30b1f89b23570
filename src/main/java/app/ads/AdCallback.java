/*
 * Reacts to full-screen ad events in one of two modes fixed by the constructor. With an AdManager
 * owner (kind 0), it pauses the game activity's MusicService when an ad shows and restarts it when
 * the ad is dismissed, in both cases only if music is enabled, and on show it also clears the
 * stored interstitial. With an AdCallbackHolder owner (kind 1), it asserts the main thread, logs,
 * and invokes a method on the owner's t, logging a RemoteException instead of throwing it. A
 * failure to show only logs in kind 0 and does nothing in kind 1.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Ir;
import com.google.android.gms.internal.ads.lb;
import com.google.android.gms.internal.measurement.K1_2;

import adlisteners.AdListenerBase;
import app.base.BaseGameActivity;
import checks.AdAssertions;
import evdavik.brain.training.MusicService;
import logging.AdLogger;
import mediation.AdCallbackHolder;
import sdk.AdShowError;

public final class AdCallback
    extends AdListenerBase {
    /**
     * Either 0 or 1, set only by the constructors; each handler switches on it and casts owner to
     * the matching type, so kind and owner type always agree.
     */
    public final int kind;
    public final Object owner;
    
    public AdCallback(final AdManager owner) {
        this.kind = 0;
        this.owner = owner;
    }
    
    /**
     * The adapter argument is not kept; only the holder is stored as owner.
     */
    public AdCallback(final AbstractAdViewAdapter abstractAdViewAdapter, final AdCallbackHolder owner) {
        this.kind = 1;
        this.owner = owner;
    }
    
    @Override
    public final void onAdDismissed() {
        Ir ir;
        switch (this.kind) {
            case 1: {
                // The holder must also be an Ir, otherwise this cast throws ClassCastException.
                ir = (Ir) (AdCallbackHolder)this.owner;
                ir.getClass();
                AdAssertions.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdClosed.");
                // A RemoteException from calling c on ir.t is logged and the switch is left,
                // rather than propagating to the caller.
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((lb) ir.t).c();
                    break;
                } catch (RemoteException ex) {
                    AdLogger.error("#007 Could not call remote method.", ex);
                    break;
                }
            }
            case 0: {
                Log.d("zzzADS", "onAdDismissedFullScreenContent");
                try {
                    // A context that is not an Activity makes this cast throw; that, like any
                    // other exception in this block, is swallowed by the empty catch, so the music
                    // step cannot make this handler throw.
                    final Activity context = (Activity) ((AdManager)this.owner).context;
                    if (context != null && context instanceof BaseGameActivity) {
                        final BaseGameActivity basicGameActivity = (BaseGameActivity)context;
                        // Music restarts only when the activity is a BaseGameActivity, its music
                        // setting is on and its musicService is set; otherwise nothing happens.
                        if (basicGameActivity.isMusicEnabled()) {
                            final MusicService musicService = basicGameActivity.musicService;
                            if (musicService != null) {
                                musicService.start();
                            }
                        }
                    }
                } catch (Exception ex2) {
                }
                break;
            }
        }
    }
    
    /**
     * A failure to show leaves AdManager.interstitial and the music untouched in both modes.
     */
    @Override
    public void onAdFailedToShow(AdShowError adError) {
        switch (this.kind) {
            case 1: {
                break;
            }
            case 0: {
                Log.d("zzzADS", "onAdFailedToShowFullScreenContent");
                break;
            }
        }
    }
    
    @Override
    public final void onAdShown() {
        Ir ir;
        switch (this.kind) {
            case 1: {
                ir = (Ir)(AdCallbackHolder)this.owner;
                ir.getClass();
                AdAssertions.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdOpened.");
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((lb) (ir.t)).s();
                    break;
                } catch (RemoteException ex) {
                    AdLogger.error("#007 Could not call remote method.", ex);
                    break;
                }
            }
            case 0: {
                try {
                    // Same guarded lookup as on dismissal, but pausing the music while the ad
                    // covers the game; errors are swallowed so the clearing below still runs.
                    final Activity context = (Activity) ((AdManager) this.owner).context;
                    if (context != null && context instanceof BaseGameActivity) {
                        final BaseGameActivity basicGameActivity = (BaseGameActivity) context;
                        if (basicGameActivity.isMusicEnabled()) {
                            final MusicService musicService = basicGameActivity.musicService;
                            if (musicService != null) {
                                musicService.pause();
                            }
                        }
                    }
                } catch (Exception ex2) {
                }
                // Clearing the static ad on show means a shown ad is never shown again; K1_2.gamesSinceInterstitial is
                // reset at the same moment.
                AdManager.interstitial = null;
                K1_2.gamesSinceInterstitial = 0;
                Log.d("zzzADS", "onAdShowedFullScreenContent");
                break;
            }
        }
    }

}
