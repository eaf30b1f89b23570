// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.flow;

import kotlin.coroutines.Continuation;

/** A cold flow: emit hands every value to the collector. */
public interface Flow {
    Object emit(FlowCollector collector, Continuation continuation);
}
