// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.signals;

/** Signals collected for an ad request. */
public class SignalPayload {
}
