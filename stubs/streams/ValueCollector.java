// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package streams;

/** A flow collector (kotlinx FlowCollector): receives the values a stream emits. */
public interface ValueCollector {
}
