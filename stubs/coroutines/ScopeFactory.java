// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package coroutines;

/** Builds a coroutine scope over a dispatcher. */
public final class ScopeFactory {
    private ScopeFactory() {
    }

    public static Object create(dispatch.DispatchContext dispatcher) {
        return dispatcher;
    }
}
