// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package app.crash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Crashlytics core: session start time and its workers. */
public class CrashCore {
    public long startTime = System.currentTimeMillis();
    public final Workers workers = new Workers();

    public static class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor();
    }
}
