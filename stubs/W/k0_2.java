// Stand-in for the obfuscated androidx.datastore State (a = the data version); only library branches use it.
package W;

public abstract class k0_2 {
    public final int a;

    protected k0_2(int version) {
        this.a = version;
    }
}
