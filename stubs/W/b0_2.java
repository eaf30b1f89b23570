// Stand-in for the obfuscated androidx.datastore ReadException state; only library branches use it.
package W;

public final class b0_2 extends k0_2 {
    public b0_2(int version) {
        super(version);
    }
}
