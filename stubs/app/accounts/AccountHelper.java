// Stand-in for the Play Games client factory under the name app.accounts.AccountHelper: the local games service needs no options.
package app.accounts;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountHelper {
    /** The Games API key; the local service needs none. */
    public static final Object holder = null;

    /** The client options for the account. */
    public static Object wrap(GoogleSignInAccount account) {
        return account;
    }

    /** Tells Games that the account signed in; the local service has nothing to do. */
    public static void register(Activity activity, GoogleSignInAccount account) {
    }
}
