/*
 * Deferred task for the color-change game activity, whose mode picks the action. Mode 0 hides the
 * info, board, button and instruction views, may show an interstitial ad when ads are not removed,
 * and then opens the results. Any other mode only shows the interstitial.
 */
package app.audio;

import android.view.View;

import com.google.android.gms.internal.measurement.K1_2;

import config.AppFlags;

import evdavik.brain.training.Agudeza.AguCambiarColorActivity;

public final class ActivityHideRunnable implements Runnable {
    /**
     * Fixed at construction. 0 selects the end-of-game path and every other value selects the
     * ad-only path.
     */
    public final int mode;
    public final AguCambiarColorActivity activity;

    public ActivityHideRunnable(AguCambiarColorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AguCambiarColorActivity activity = this.activity;
                activity.infoLayout.setVisibility(View.GONE);
                activity.boardLayout.setVisibility(View.GONE);
                activity.botones.setVisibility(View.GONE);
                activity.instrucciones.setVisibility(View.GONE);
                // Once ads are removed, the counter is neither read nor advanced. For example,
                // with the counter at 1, this call raises it to 2 and shows nothing, and the next
                // call shows the ad without changing the counter here.
                if (!AppFlags.adsRemoved) {
                    // Shows the interstitial once the counter has reached 2, otherwise counts this call
                    if (K1_2.gamesSinceInterstitial >= 2) {
                        activity.showInterstitial();
                    } else {
                        K1_2.gamesSinceInterstitial++;
                    }
                }
                // Any exception from opening the results is swallowed. Both branches return, so
                // case 0 never falls through to the default.
                try {
                    AguCambiarColorActivity.mostrarResultados(activity);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                this.activity.showInterstitial();
                return;
        }
    }
}
