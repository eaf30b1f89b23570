// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package graph;

/** The default binding of the consent graph. */
public final class DefaultBinding {
    public static final DefaultBinding INSTANCE = new DefaultBinding();

    private DefaultBinding() {
    }
}
