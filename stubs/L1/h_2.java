// Stand-in for the Play services silent sign-in call (obfuscated as L1.h_2): the remembered local player signs in again, else SIGN_IN_REQUIRED.
package L1;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class h_2 extends com.google.android.gms.common.api.internal.BasePendingResult implements Runnable {
    private final Context context;
    private final GoogleSignInOptions options;

    public h_2(O1.s_2 client, Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void run() {
        signin.ConsentForm storage = signin.ConsentForm.getInstance(context);
        if (storage.getAccount() == null) {
            A(new K1.c_2(null, new Status(4, null, null, null)));
            return;
        }
        // Any saved account becomes a fixed local player here; Play services signs that saved
        // account back in.
        GoogleSignInAccount account = GoogleSignInAccount.localPlayer();
        storage.save(account, options);
        A(new K1.c_2(account, Status.w));
    }
}
