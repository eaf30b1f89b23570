// Stand-in for a Google datatransport internal; only library branches use it.
package scheduling;

/** Schedules the upload of a transport context. */
public interface WorkScheduler {
    void schedule(transport.UploadContext context, int attempt, boolean force);
}
