// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package analytics;

import java.util.Map;

/** Receives a network response. */
public interface NetworkCallback {
    void onNetworkResponse(String url, int statusCode, Throwable error, byte[] body, Map headers);
}
