// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.adload;

/** Callback of a full-screen ad load. */
public abstract class AdLoadHandler {
}
