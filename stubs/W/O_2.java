// Stand-in for the obfuscated androidx.datastore Final state; only library branches use it.
package W;

public final class O_2 extends k0_2 {
    public O_2(int version) {
        super(version);
    }
}
