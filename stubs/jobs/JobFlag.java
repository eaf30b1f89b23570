// Stand-in for a Google datatransport internal; only library branches use it.
package jobs;

/** Constraints an upload job may require. */
public enum JobFlag {
    NETWORK_UNMETERED,
    DEVICE_CHARGING,
    DEVICE_IDLE
}
