// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.worker.delay;

/** Schedules delayed work on a scheduler. */
public class DelayedScheduler {
    public static final String TAG = "DelayedWorkTracker";
    public Scheduler scheduler;

    public interface Scheduler {
        void schedule(app.worker.model.WorkRecord... records);
    }
}
