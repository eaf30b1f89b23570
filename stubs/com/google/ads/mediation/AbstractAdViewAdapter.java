// Stand-in for the Mobile Ads mediation AbstractAdViewAdapter; only AdCallback's library kind names it.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
