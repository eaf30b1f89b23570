// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.coroutines.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Dispatcher view with limited parallelism over another dispatcher. */
public class BoundedDispatcher {
    public app.coroutines.TaskDispatcher dispatcher;
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();

    public Runnable nextTask() {
        return (Runnable) queue.poll();
    }
}
