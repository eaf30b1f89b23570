// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package reporting;

/** Writes the report of an uncaught exception. */
public class CrashHandlingTask implements Runnable {
    public final ReportController controller;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;
    public final settings.SettingsSource settings;

    public CrashHandlingTask(ReportController controller, long timestamp, Throwable throwable, Thread thread, settings.SettingsSource settings) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public void run() {
    }
}
