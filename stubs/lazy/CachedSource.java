// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package lazy;

/** Caches the first value of a source (dagger DoubleCheck). */
public class CachedSource implements inject.InstanceSource {
    private final Object source;
    private Object value;
    private boolean done;

    private CachedSource(Object source) {
        this.source = source;
    }

    public static inject.InstanceSource wrap(Object source) {
        return source instanceof CachedSource ? (CachedSource) source : new CachedSource(source);
    }

    @Override
    public synchronized Object get() {
        if (!done) {
            value = source instanceof inject.InstanceSource ? ((inject.InstanceSource) source).get() : source;
            done = true;
        }
        return value;
    }
}
