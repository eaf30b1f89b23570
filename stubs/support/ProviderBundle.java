// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package support;

/** A bundle of providers. */
public class ProviderBundle {
    public final Object[] providers;

    public ProviderBundle(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        this.providers = new Object[]{a, b, c, d, e, f, g};
    }
}
