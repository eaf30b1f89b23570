// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package support;

/** Callback of the ads JavaScript bridge. */
public interface BridgeCallback {
}
