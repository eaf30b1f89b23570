// Stand-in for a Google Mobile Ads SDK internal (ad content fetcher); no app path reaches it.
package adcontent;

public class ContentFetcher {
    public boolean enabled;
    public final Object lock = new Object();
    public com.google.android.gms.internal.ads.s6 loader;

    public boolean hasContent() { return false; }

    public boolean isContentFresh() { return false; }
}
