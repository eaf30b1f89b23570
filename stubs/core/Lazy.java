// Stand-in for a Kotlin stdlib/coroutines internal; only library branches use it.
package core;

/** A lazily computed value (Kotlin Lazy). */
public interface Lazy {
    Object getValue();
}
