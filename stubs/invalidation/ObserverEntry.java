// Stand-in for the obfuscated Room InvalidationTracker.ObserverWrapper; only library branches use it.
package invalidation;

public final class ObserverEntry {
}
