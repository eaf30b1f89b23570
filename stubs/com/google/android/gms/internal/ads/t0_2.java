// Stand-in for a Google Mobile Ads SDK internal (media track output); no app path reaches it.
package com.google.android.gms.internal.ads;

public interface t0_2 {
}
