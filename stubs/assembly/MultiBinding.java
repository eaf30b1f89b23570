// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package assembly;

/** Binding over several sources. */
public class MultiBinding {
    public final Object[] sources;
    public final int kind;

    public MultiBinding(Object a, Object b, Object c, Object d, Object e, int kind, boolean flag) {
        this.sources = new Object[]{a, b, c, d, e};
        this.kind = kind;
    }
}
