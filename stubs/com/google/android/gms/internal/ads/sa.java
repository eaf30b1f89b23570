// Stand-in for a Google Mobile Ads SDK internal (initialization callback); no app path reaches it.
package com.google.android.gms.internal.ads;

public interface sa {
    void h2(java.util.List statuses) throws android.os.RemoteException;
}
