// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package functions;

/** The initializer of a lazy value (a Kotlin () -> T). */
public interface CreatorSelector extends kotlin.jvm.functions.Function0 {
}
