// Stand-in for the Play services GoogleSignInClient (obfuscated as K1.a_2): s context, v options, z api client; e() signs out.
package K1;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 {
    public static final f_2 C = new f_2();
    public final Context s;
    public final GoogleSignInOptions v;
    public final O1.s_2 z = new O1.s_2();

    public a_2(Context context, GoogleSignInOptions options) {
        this.s = context;
        this.v = options;
    }

    /** The sign-in implementation: 4 is Play services. */
    public int f() {
        return 4;
    }

    /** signOut */
    public u2.p_2 e() {
        signin.ConsentForm.getInstance(s).clear();
        u2.h_2 source = new u2.h_2();
        source.setResult(null);
        return source.a;
    }
}
