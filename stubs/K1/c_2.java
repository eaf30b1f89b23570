// Stand-in for the Play services GoogleSignInResult (obfuscated as K1.c_2): the account (null on failure) and the status.
package K1;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class c_2 {
    public final GoogleSignInAccount account;
    public final Status status;

    public c_2(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }
}
