// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package analytics;

import java.util.Map;

/** Handles a network response. */
public interface NetworkResponseHandler {
    void handleResponse(String url, int statusCode, Throwable error, byte[] body, Map headers);
}
