// Stand-in for a Google Mobile Ads SDK internal (media seek map); no app path reaches it.
package com.google.android.gms.internal.ads;

public interface m0_2 {
}
