// Stand-in for an AndroidX internal; only library branches use it.
package app.compat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** ExecutorService.close() for releases before it existed. */
public final class ExecutorCompat {
    private ExecutorCompat() {
    }

    public static void close(ExecutorService executor) {
        executor.shutdown();
        try {
            while (!executor.awaitTermination(1L, TimeUnit.DAYS)) {
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
