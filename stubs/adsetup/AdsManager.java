// Stand-in for the Mobile Ads settings singleton (a lock and the request configuration).
package adsetup;

public final class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    public final Object lock = new Object();
    public adconfig.RequestConfiguration requestConfig;

    public static AdsManager getInstance() {
        return INSTANCE;
    }
}
