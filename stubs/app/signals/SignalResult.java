// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.signals;

/** Result of a signal collection. */
public class SignalResult {
    public Object params;
    public Object signalDictionary;
    public String requestSignal;
}
