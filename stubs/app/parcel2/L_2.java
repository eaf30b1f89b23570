// Stand-in for the Mobile Ads remote ad manager of a full-screen ad (app.parcel2.L_2): E0 sets the full-screen callback.
package app.parcel2;

import android.os.RemoteException;

public class L_2 {
    public s1.t_2 callback;

    public void E0(s1.t_2 callback) throws RemoteException {
        this.callback = callback;
    }
}
