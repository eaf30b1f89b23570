// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package graph;

/** The consent dependency graph: its providers. */
public class DependencyGraph {
    public Object bindingProvider;
    public Object contextProvider;
    public Object derivedProvider;
    public Object namedProvider;
    public Object storeProvider;
    public Object rootProvider;
}
