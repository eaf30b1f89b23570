// Stand-in for a Play services internal; only library branches use it.
package app.common;

import android.os.IInterface;

/** Account accessor (binder interface). */
public interface AccountAccessor extends IInterface {
}
