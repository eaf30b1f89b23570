// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package dispatch;

/** A coroutine dispatcher context. */
public class DispatchContext {
}
