// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.remoteservice;

import android.os.IBinder;

/** Binder proxy of a remote ads service. */
public class RemoteServiceProxy extends com.google.android.gms.internal.ads.Z5 {
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
