// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.signals;

/** A request to write collected signals to the disk cache under cacheKey. */
public class CacheWriteRequest {
    public DiskCachingManager cachingManager;
    public String cacheKey;
}
