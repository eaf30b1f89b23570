// Stand-in for a Firebase Sessions internal; only library branches use it.
package app.sessions;

/** Sessions settings backed by a fetcher. */
public class SettingsSource {
    public final SettingsFetcher fetcher;

    public SettingsSource(SettingsFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
