// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package settings;

/** Crashlytics settings source. */
public interface SettingsSource {
}
