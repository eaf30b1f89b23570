// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.signals;

/** Disk cache of collected signals. */
public class DiskCachingManager {
    public PreferenceStore store;
    public boolean disabled;

    public boolean isDisabled() {
        return disabled || store == null;
    }

    public static String encode(String value) {
        return value;
    }
}
