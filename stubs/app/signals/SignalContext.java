// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.signals;

import android.net.Uri;
import android.os.Bundle;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Ad signal collection context: the signal queue, the ad-request client and the NAS rewrite rules. */
public class SignalContext {
    public com.google.android.gms.internal.ads.Kr signals;
    public Object adContext;
    public List nasHosts;
    public List nasPaths;
    public Object D;
    public final AtomicBoolean U = new AtomicBoolean();
    public final AtomicInteger V = new AtomicInteger();

    /** Requests an ad; there is no ad server here, so the response carries no ad. */
    public AdRequest requestAd(Object context, Object unused1, String format, Object unused2, Object unused3, int flags, Object unused4, Bundle extras, Object unused5) {
        return new AdRequest();
    }

    /** Retries the web-view initialisation for signal collection; there is no web view here. */
    public void i4() {
    }

    public static boolean isNasTarget(Uri uri, List hosts, List paths) {
        if (uri == null || hosts == null || paths == null) return false;
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null || !hosts.contains(host)) return false;
        for (Object p : paths) {
            if (path.contains(String.valueOf(p))) return true;
        }
        return false;
    }

    public static Uri withQueryParameter(Uri uri, String name, String value) {
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }

    public static class AdRequest {
        public final Response response = new Response();
    }

    public static class Response {
        public Object unwrap() {
            return null;
        }
    }
}
