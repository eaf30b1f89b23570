// Stand-in for a Play services internal; only library branches use it.
package app.brain.training;

/** Background job of the app set ID client; completes the task with no ID (there is no Play services here). */
public class BackgroundJob implements Runnable {
    public final Object client;
    public final int kind;
    public final tasks.TaskSource source;

    public BackgroundJob(Object client, int kind, tasks.TaskSource source) {
        this.client = client;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        source.setResult(null);
    }
}
