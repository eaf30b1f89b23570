// Stand-in for a Mobile Ads SDK internal (mediation adapter listener); only AdCallback's library kind uses it.
package com.google.android.gms.internal.ads;

/** Holds the remote ad listener in t. */
public class Ir implements mediation.AdCallbackHolder {
    public Object t;
}
