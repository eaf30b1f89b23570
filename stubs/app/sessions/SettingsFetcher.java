// Stand-in for a Firebase Sessions internal; only library branches use it.
package app.sessions;

/** Fetches remote sessions settings. */
public interface SettingsFetcher {
}
