// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.coroutines;

/** A cancellable continuation waiting on a task. */
public interface TaskContinuation {
    void cancel(Throwable cause);

    void resumeWith(Object result);
}
