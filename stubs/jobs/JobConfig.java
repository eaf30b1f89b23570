// Stand-in for a Google datatransport internal; only library branches use it.
package jobs;

import java.util.HashMap;
import java.util.Map;

/** Upload scheduling configuration per priority. */
public class JobConfig {
    public final Map configs = new HashMap();

    /** Backoff delay: at least the time until the backend's next allowed call. */
    public long delayFor(priorities.UploadPriority priority, long nextRequestMillis, int attempt) {
        long untilNext = nextRequestMillis - System.currentTimeMillis();
        PriorityConfig config = (PriorityConfig) configs.get(priority);
        long delta = config == null ? 30000L : config.delta;
        long backoff = delta * (long) Math.pow(3.0d, Math.max(0, attempt - 1));
        return Math.max(untilNext, backoff);
    }
}
