package app.signals;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.av;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the given string as the "nas" query parameter to every URI that
 * {@link SignalContext#isNasTarget} accepts. All other URIs are passed through unchanged.
 */
public final class NasUriRewriter implements av {

    public final SignalContext owner;

    // Uri objects to rewrite
    public final List uris;

    public NasUriRewriter(SignalContext owner, ArrayList uris) {
        this.owner = owner;
        this.uris = uris;
    }

    @Override
    public final Object apply(Object nas) {
        // The argument must be a String and every list element a Uri; anything else throws
        // ClassCastException.
        String nasStr = (String) nas;
        ArrayList out = new ArrayList();

        for (Object item : uris) {
            Uri uri = (Uri) item;
            SignalContext o = this.owner;
            // A null or empty nas string leaves every URI unchanged, even one isNasTarget accepts.
            if (SignalContext.isNasTarget(uri, o.nasHosts, o.nasPaths)
                    && !TextUtils.isEmpty(nasStr)) {
                out.add(SignalContext.withQueryParameter(uri, "nas", nasStr));
            } else {
                // pass non-nas URIs through unchanged.
                out.add(uri);
            }
        }
        // The same order and count as uris.
        return out;
    }
}
