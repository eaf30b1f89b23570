// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.clients;

import android.os.Parcel;

/** Request body sent to a remote ads service. */
public class RequestData {
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
