// Stand-in for a Google Mobile Ads SDK internal (content loader); no app path reaches it.
package com.google.android.gms.internal.ads;

public class s6 {
    public void b() {}
}
