// Stand-in for a Firebase internal; only library branches use it.
package network;

import java.util.Map;

/** Receives an HTTP response. */
public interface ResponseCallback {
    void onResponse(String url, int statusCode, Throwable error, byte[] body, Map headers);
}
