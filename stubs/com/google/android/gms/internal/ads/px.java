// Stand-in for a Mobile Ads SDK internal: the user-earned-reward listener handed to a rewarded ad's show call.
package com.google.android.gms.internal.ads;

/** Called with the reward item when the user earns the reward. */
public interface px {
    void h(q8 reward);
}
