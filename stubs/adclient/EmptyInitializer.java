// Stand-in for a Google Mobile Ads SDK internal (initializer with no adapters); no app path reaches it.
package adclient;

public class EmptyInitializer {
    public com.google.android.gms.internal.ads.sa callback;
}
