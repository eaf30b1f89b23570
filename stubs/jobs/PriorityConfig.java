// Stand-in for a Google datatransport internal; only library branches use it.
package jobs;

import java.util.HashSet;
import java.util.Set;

/** Upload configuration of one priority. */
public class PriorityConfig {
    public final Set flags = new HashSet();
    public long delta;
    public long maxAllowedDelay;
}
