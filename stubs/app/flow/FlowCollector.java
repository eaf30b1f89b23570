// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.flow;

/** A flow collector (receives the emitted values). */
public interface FlowCollector {
}
