// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package app.crash;

/** Writes one log line to the Crashlytics session log (no log file is kept here). */
public class LogWriteTask implements Runnable {
    public final CrashCore core;
    public final long timestamp;
    public final String message;
    public final int kind;

    public LogWriteTask(CrashCore core, long timestamp, String message, int kind) {
        this.core = core;
        this.timestamp = timestamp;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
