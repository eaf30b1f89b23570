// Stand-in for the obfuscated androidx.datastore Data state; only library branches use it.
package W;

public final class e_2 extends k0_2 {
    public e_2(int version) {
        super(version);
    }
}
