// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package inject;

/** Provides the consent work setup. */
public interface SetupProvider {
    work.WorkSetup obtain();
}
