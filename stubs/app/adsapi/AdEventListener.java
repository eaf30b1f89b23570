// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.adsapi;

/** Ad-signal request hook (a_7): requests a banner and unwraps the response. */
public interface AdEventListener {
    app.dispatch2.WrappedObject a_7();
}
