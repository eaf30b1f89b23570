// Stand-in for a Google Mobile Ads SDK internal (value passed to an AdManager constructor); no app path reaches it.
package com.google.android.gms.internal.ads;

public class K3_2 {
}
