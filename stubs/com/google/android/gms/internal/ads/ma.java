// Stand-in for a Google Mobile Ads SDK internal (media track group); no app path reaches it.
package com.google.android.gms.internal.ads;

public class ma {
    public int a;
}
