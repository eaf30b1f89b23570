// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.context;

/** The empty coroutine context. */
public final class EmptyContext {
    public static final EmptyContext instance = new EmptyContext();

    private EmptyContext() {
    }
}
