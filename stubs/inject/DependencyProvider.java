// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package inject;

/** Provides one dependency. */
public interface DependencyProvider {
    Object obtain();
}
