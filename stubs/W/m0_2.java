// Stand-in for the obfuscated androidx.datastore UnInitialized state (one instance, b); only library branches use it.
package W;

public final class m0_2 extends k0_2 {
    public static final m0_2 b = new m0_2();

    private m0_2() {
        super(-1);
    }
}
