// Stand-in for androidx.fragment.app.FragmentActivity under its obfuscated name: a thin subclass of the real class.
package androidx.fragment.app;

import androidx.activity.result.b_2;
import androidx.activity.result.c_2;
import androidx.activity.result.d;

public class s_2 extends FragmentActivity {

    /** getSupportFragmentManager(), as the wrapper the code uses. */
    public H l() {
        return H.of(getSupportFragmentManager());
    }

    /** registerForActivityResult(contract, callback); works before onCreate (field initializers). */
    public final d k(D_2 contract, c_2 callback) {
        return new d(registerForActivityResult(contract,
                result -> callback.f(new b_2(result.getResultCode(), result.getData()))));
    }
}
