// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.coroutines;

/** Hands an uncaught coroutine exception to the thread's handler. */
public final class ExceptionHandling {
    private ExceptionHandling() {
    }

    public static void handle(app.context.EmptyContext context, Throwable t) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
    }
}
