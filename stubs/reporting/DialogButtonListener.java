// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package reporting;

import java.util.concurrent.TimeUnit;

/** Waits for a Crashlytics task. */
public final class DialogButtonListener {
    private DialogButtonListener() {
    }

    public static Object awaitResult(work.Task task) throws Exception {
        return task.future.get(4L, TimeUnit.SECONDS);
    }
}
