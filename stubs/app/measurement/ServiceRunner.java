// Stand-in for a Firebase measurement internal (the measurement service's client side); only library branches use it.
package app.measurement;

import android.content.Intent;

public interface ServiceRunner {
    /** Stops the service when startId is its last request; true when it stopped. */
    boolean stopIfLast(int startId);

    /** Releases the wake lock of a finished intent. */
    void completeIntent(Intent intent);
}
