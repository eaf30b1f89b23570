/*
 * One G1.b_2 callback serves two roles, and the constructor picks the role through kind. Kind 0
 * carries an AdManager and a TimeoutListener, and kind 1 carries a Bm and a String. target and
 * payload hold that pair and are cast back in d() and b().
 */
package app.ads;

import android.os.CountDownTimer;

import com.google.android.gms.internal.ads.Bm;
import com.google.android.gms.internal.ads.ld;

import java.util.Objects;

public final class AdLoadCallback2 extends G1.b_2 {
    public final int kind;
    public final Object target;
    public final Object payload;

    public AdLoadCallback2(AdManager manager, TimeoutListener callback) {
        super();
        kind = 0;
        this.target = manager;
        this.payload = callback;
    }

    @Override
    public final void d(Object loadedAd) {
        switch (kind) {
            case 0: {
                var adObj = (ld) loadedAd;
                var manager = (AdManager) this.target;
                // If AdTimeoutTimer already fired, a late result is dropped, so no ad is stored
                // and onLoaded never follows onTimeout.
                if (!manager.timedOut) {
                    // The ad is stored before the timer is cancelled and onLoaded runs, so the
                    // listener can call showAd at once.
                    manager.value = adObj;
                    ((CountDownTimer) manager.holder).cancel();
                    ((TimeoutListener) this.payload).onLoaded();
                }
                break;
            }
            default: {
                var bm = (Bm) this.target;
                var str = (String) this.payload;
                bm.g4((ld) loadedAd, str);
            }
        }
    }

    public AdLoadCallback2(Bm bm, String str) {
        super();
        this.kind = 1;
        this.payload = str;
        // A null bm fails here with NullPointerException instead of later inside a callback.
        this.target = Objects.requireNonNull(bm);
    }

    @Override
    public void b(m1.k_2 adError) {
        // Only kind 1 forwards load errors; for kind 0 the running AdTimeoutTimer ends the wait by
        // calling onTimeout.
        switch (this.kind) {
            default:
                break;
            case 1:
                ((Bm)this.target).k4(Bm.j4(adError));
        }
    }
}
