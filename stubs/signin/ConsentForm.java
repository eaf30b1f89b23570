// Stand-in for the Play services sign-in Storage under the name signin.ConsentForm: remembers the signed-in local player in app preferences.
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Keeps one instance per application context and persists only the account's expiry (z); the
 * sign-in options live in memory only, unlike Play services, which also stores them.
 */
public class ConsentForm {
    private static ConsentForm instance;
    private Context app;
    private SharedPreferences prefs;
    private GoogleSignInAccount account;
    /** The options of the last sign-in in this process. */
    public GoogleSignInOptions v;

    protected ConsentForm() {
    }

    public static synchronized ConsentForm getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new L1.m_2();
            instance.app = app;
            instance.prefs = app.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
            long expiry = instance.prefs.getLong("expiry", -1L);
            if (expiry >= 0) instance.account = new GoogleSignInAccount(expiry);
        }
        return instance;
    }

    public synchronized GoogleSignInAccount getAccount() {
        return account;
    }

    public synchronized void save(GoogleSignInAccount account, GoogleSignInOptions options) {
        this.account = account;
        if (options != null) v = options;
        prefs.edit().putLong("expiry", account.z).apply();
    }

    public synchronized void clear() {
        account = null;
        v = null;
        prefs.edit().remove("expiry").apply();
    }
}
