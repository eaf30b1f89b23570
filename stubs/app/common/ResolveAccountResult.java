// Stand-in for a Play services internal; only library branches use it.
package app.common;

import android.os.IBinder;

/** Result of resolving an account: status and the account accessor binder. */
public class ResolveAccountResult {
    public app.availability.ConnectionStatus status;
    public IBinder accountBinder;
}
