// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.worker.model;

/** A WorkManager work spec. */
public class WorkRecord {
    public String id;
}
