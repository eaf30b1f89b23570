// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.function;

/** Consumes a value. */
public interface ValueConsumer {
    void accept(Object value);
}
