// Stand-in for the Play services GoogleSignInResult under the name app.signin.SignInResult.
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInResult extends K1.c_2 {
    public SignInResult(GoogleSignInAccount account, Status status) {
        super(account, status);
    }
}
