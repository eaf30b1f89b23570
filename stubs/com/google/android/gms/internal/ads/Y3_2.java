// Stand-in for a Google Mobile Ads SDK internal (holder passed to an AdManager constructor); no app path reaches it.
package com.google.android.gms.internal.ads;

public class Y3_2 {
}
