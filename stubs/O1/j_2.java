// Stand-in for the Play services PendingResult facade (obfuscated as O1.j_2): c is the wrapped pending result.
package O1;

public class j_2 {
    public final com.google.android.gms.common.api.internal.BasePendingResult c;

    public j_2(com.google.android.gms.common.api.internal.BasePendingResult result) {
        this.c = result;
    }
}
