// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.dispatch2;

/** An unwrapped ad response. */
public class WrappedObject {
}
