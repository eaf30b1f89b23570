package app.signals;

import android.content.Context;

import com.google.android.gms.internal.ads.il;
import com.google.android.gms.internal.ads.qx;
import com.google.android.gms.internal.ads.vc;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch2.AsyncResult;
import app.util.AppFlags;

/**
 * Builds the view signal JSON (asset view, ad view, scroll view, lock screen and, for the
 * custom rendered click signal request, the click signal) and passes it to the given holder.
 */
public final class SignalJsonProvider implements qx {

    public final SignalContext owner;
    public final il[] holders;
    public final String signalName;

    /**
     * holders needs at least one slot; each m call overwrites index 0, so the caller sees the
     * latest holder.
     */
    public SignalJsonProvider(SignalContext owner, il[] holders, String signalName) {
        this.owner = owner;
        this.holders = holders;
        this.signalName = signalName;
    }

    @Override
    public final AsyncResult m(Object obj) throws JSONException {
        il keyHolder = (il) obj;
        // expose the holder to the caller through the shared array
        holders[0] = keyHolder;

        // Build the view signal snapshot
        SignalContext oo = this.owner;
        Context context = oo.context;
        vc viewState = oo.viewState;
        Map viewMap = viewState.t;
        JSONObject assetViewSignal = AppFlags.buildAssetViewSignal(
                context, viewMap, viewMap, viewState.s, null);
        JSONObject adViewSignal = AppFlags.buildAdViewSignal(oo.context, oo.viewState.s);
        JSONObject scrollViewSignal = AppFlags.buildScrollViewSignal(oo.viewState.s);
        JSONObject lockScreenSignal = AppFlags.buildLockScreenSignal(oo.context, oo.viewState.s);

        JSONObject out = new JSONObject();
        // If a builder returns null, JSONObject.put drops that key rather than storing null, so
        // readers must allow missing keys.
        out.put("asset_view_signal", assetViewSignal);
        out.put("ad_view_signal", adViewSignal);
        out.put("scroll_view_signal", scrollViewSignal);
        out.put("lock_screen_signal", lockScreenSignal);
        String signalName = this.signalName;
        // Only this request name adds click_signal; any other name gets just the four view
        // signals.
        if ("google.afma.nativeAds.getPublisherCustomRenderedClickSignals"
                .equals(signalName)) {
            out.put("click_signal", AppFlags.buildClickSignal(
                            null, oo.context, oo.clickTarget, oo.clickSource));
        }

        // The same signalName that decided click_signal is passed on.
        return keyHolder.a(signalName, out);
    }
}
