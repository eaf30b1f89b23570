// Stand-in for a Google Mobile Ads SDK internal (request that reports a failure); no app path reaches it.
package adclient;

public class FailedAdRequest {
    public AdListenerProxy listener;
}
