// Stand-in for a Mobile Ads SDK internal: the reward item a rewarded ad hands to its reward listener.
package com.google.android.gms.internal.ads;

/** The reward item of a rewarded ad. */
public class q8 {
}
