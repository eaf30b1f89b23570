// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.dispatch;

/** Serial executor that schedules its next task once one finishes. */
public class SerialTaskExecutor {
    public void scheduleNext() {
    }
}
