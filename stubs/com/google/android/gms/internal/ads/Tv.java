// Stand-in for a Google Mobile Ads SDK internal (empty list iterator); no app path reaches it.
package com.google.android.gms.internal.ads;

public class Tv {
}
