// Stand-in for a Firebase internal; only library branches use it.
package network;

import java.util.ArrayList;

/** Handles the result of a request. */
public interface RequestHandler {
    void onResult(boolean done, int statusCode, Throwable error, byte[] body, String url, ArrayList list);
}
