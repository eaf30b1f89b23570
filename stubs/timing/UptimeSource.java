// Stand-in for a Google datatransport internal; only library branches use it.
package timing;

import android.os.SystemClock;

/** The uptime clock. */
public class UptimeSource {
    public final int kind;

    public UptimeSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
