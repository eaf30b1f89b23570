// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package wiring;

/** Binding over several sources. */
public class CompositeBinding {
    public final Object[] sources;
    public final int kind;

    public CompositeBinding(Object a, Object b, Object c, int kind) {
        this.sources = new Object[]{a, b, c};
        this.kind = kind;
    }
}
