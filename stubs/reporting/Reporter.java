// Stand-in for a Firebase Crashlytics internal (analytics event reporter); no app path reaches it.
package reporting;

public class Reporter {
    public Reporter(android.content.Context context, analytics.AnalyticsLogger logger) {}
}
