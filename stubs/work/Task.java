// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package work;

import java.util.concurrent.Future;

/** A task queued on a Crashlytics worker. */
public class Task {
    public final Future future;

    public Task(Future future) {
        this.future = future;
    }
}
