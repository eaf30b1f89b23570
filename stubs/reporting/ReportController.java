// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package reporting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Crashlytics report controller: its worker queue. */
public class ReportController {
    public final Worker worker = new Worker();

    public static class Worker {
        public final Queue queue = new Queue();
    }

    public static class Queue {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public work.Task submit(Runnable task) {
            return new work.Task(executor.submit(task));
        }
    }
}
