// Stand-in for a Firebase Crashlytics internal (analytics event logger); no app path reaches it.
package analytics;

public class AnalyticsLogger implements events.EventReceiver {
    @Override
    public void onEvent(String name, android.os.Bundle params) {}
}
