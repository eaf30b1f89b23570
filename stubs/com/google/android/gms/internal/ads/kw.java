// Stand-in for a Google Mobile Ads SDK internal (immutable list); no app path reaches it.
package com.google.android.gms.internal.ads;

public class kw {
}
