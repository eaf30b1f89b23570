// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package core;

/** Marker of a lazy value that is not computed yet. */
public enum UninitializedValue {
    UNINITIALIZED
}
