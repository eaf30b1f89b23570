// Stand-in for a Google Mobile Ads SDK internal (subtitle parser factory); no app path reaches it.
package com.google.android.gms.internal.ads;

public class k2_2 {
}
