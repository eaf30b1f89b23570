// Stand-in for a Google Mobile Ads SDK internal (remote load listener); no app path reaches it.
package com.google.android.gms.internal.ads;

public interface jd {
    void A(int code) throws android.os.RemoteException;
}
