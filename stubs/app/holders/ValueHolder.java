// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package app.holders;

/** Holds one value. */
public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
