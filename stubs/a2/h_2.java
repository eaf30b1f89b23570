// Stand-in for the Play Games entry point (obfuscated as a2.h_2): a is the Games Api; a(...) gives the games client.
package a2;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class h_2 {
    public static final d0.a_2 a = new d0.a_2();

    public static N1.f_2 a(Activity activity, GoogleSignInAccount account) {
        return new N1.f_2(activity, b(account));
    }

    /** The client options for the account. */
    public static Object b(GoogleSignInAccount account) {
        return account;
    }
}
