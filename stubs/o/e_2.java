// Stand-in for the obfuscated androidx.browser custom-tabs session callback binder; only library branches use it.
package o;

import android.os.Binder;

public class e_2 extends Binder {
}
