// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package inject;

/** A dependency factory (obtain) that also answers the app-set-ID query of its client role. */
public interface DependencyFactory {
    Object obtain();

    tasks.Task fetchAppSetInfo();
}
