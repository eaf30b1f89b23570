// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package inject;

/** The session module of a dependency graph. */
public class SessionModule {
}
