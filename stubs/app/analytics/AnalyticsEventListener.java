// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package app.analytics;

import android.os.Bundle;

/** Receives analytics events as breadcrumbs. */
public interface AnalyticsEventListener {
    void logBreadcrumb(String name, Bundle params);
}
