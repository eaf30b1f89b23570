// Stand-in for a Play services pending result that is set by hand (obfuscated as N1.p_2).
package N1;

public class p_2 extends com.google.android.gms.common.api.internal.BasePendingResult {
    public p_2(O1.s_2 client, int kind) {
    }
}
