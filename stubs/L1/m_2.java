// Stand-in for the Play services sign-in Storage (obfuscated as L1.m_2); the same name is also built as an input-content info.
package L1;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class m_2 extends signin.ConsentForm {
    public m_2() {
    }

    public m_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }

    public static m_2 L(Context context) {
        return (m_2) getInstance(context);
    }

    /** The saved account. */
    public GoogleSignInAccount N() {
        return getAccount();
    }
}
