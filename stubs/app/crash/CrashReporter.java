// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package app.crash;

/** Crashlytics analytics receiver: its core. */
public class CrashReporter {
    public CrashCore core;
}
