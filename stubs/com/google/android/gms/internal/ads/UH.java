// Stand-in for a Google Mobile Ads SDK internal (track selection parameters); no app path reaches it.
package com.google.android.gms.internal.ads;

public class UH {
}
