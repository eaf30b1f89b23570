// Stand-in for the Play services sign-in helper (obfuscated as L1.l_2): a is its logger; a(...) gives the sign-in screen's Intent.
package L1;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class l_2 {
    public static final D.d a = new D.d("GoogleSignInCommon");

    public static Intent a(Context context, GoogleSignInOptions options) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setClass(context, SignInHubActivity.class);
    }
}
