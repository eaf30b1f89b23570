// Stand-in for a Play services measurement internal (worker thread scheduler); no app path reaches it.
package measurement;

public class WorkerScheduler {
    public void post(Runnable task) {}

    public void checkOnWorkerThread() {}
}
