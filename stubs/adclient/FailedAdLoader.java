// Stand-in for a Google Mobile Ads SDK internal (loader that reports a failure); no app path reaches it.
package adclient;

public class FailedAdLoader {
    public FailedAdRequest holder;
}
