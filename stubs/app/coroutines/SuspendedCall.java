// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.coroutines;

/** A suspended call resumed on a dispatcher. */
public interface SuspendedCall {
    void resumeOn(DispatchTarget dispatcher);
}
