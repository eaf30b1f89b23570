// Stand-in for a Mobile Ads SDK internal; only library branches use it.
package app.executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The ads SDK's background executor. */
public final class BackgroundExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();

    private BackgroundExecutors() {
    }
}
