// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package app.breadcrumbs;

/** Registers the analytics receiver for breadcrumbs. */
public interface BreadcrumbSource {
    void registerAnalytics(app.crash.CrashReporter analytics);
}
