// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package binding;

/** Binding over three bindings. */
public class TripleBinding {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public TripleBinding(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
