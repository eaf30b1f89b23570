// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package binding;

/** Binding over two sources. */
public class PairBinding {
    public final Object first;
    public final int kind;
    public final Object second;

    public PairBinding(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }
}
