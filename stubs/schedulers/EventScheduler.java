// Stand-in for a Google datatransport internal; only library branches use it.
package schedulers;

/** Schedules transport events. */
public interface EventScheduler {
}
