// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker (work-runtime is not on the class path; the code reads its obfuscated fields); only library branches use it.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    /** Guards the constraint flag and the result. */
    public final Object y = new Object();
    /** Whether the constraints stopped being met. */
    public volatile boolean z;
    /** The worker's result future. */
    public final ResultFuture A = new ResultFuture();

    /** SettableFuture of the worker's result: j sets a value, l follows another future. */
    public static class ResultFuture {
        private Object value;

        public synchronized void j(Object result) {
            value = result;
        }

        public synchronized void l(Object future) {
            value = future;
        }
    }
}
