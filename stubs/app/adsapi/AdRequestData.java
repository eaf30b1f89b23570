// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.adsapi;

/** An ad-manager request; request is the underlying ad request. */
public class AdRequestData {
    public Object request;
}
