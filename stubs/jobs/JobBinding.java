// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package jobs;

/** Binding of the consent jobs. */
public class JobBinding {
    public final Object[] sources;
    public final int kind;

    public JobBinding(Object a, Object b, Object c, Object d, int kind) {
        this.sources = new Object[]{a, b, c, d};
        this.kind = kind;
    }
}
