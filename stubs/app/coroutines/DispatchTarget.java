// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package app.coroutines;

/** A coroutine dispatcher a call resumes on. */
public class DispatchTarget {
}
