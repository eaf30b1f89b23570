// Stand-in for the Play services Task under the name app.tasks.AsyncResult, with the listener forms its callers use.
package app.tasks;

import java.util.concurrent.Executor;

public abstract class AsyncResult extends PendingTask {
    public final AsyncResult addListener(Executor executor, u2.e_2 listener) {
        return f(executor, listener);
    }

    public final AsyncResult addListener(u2.c_2 listener) {
        return b(null, listener);
    }

    public final AsyncResult addFailureListener(FailureListener listener) {
        return e(listener);
    }

    public abstract AsyncResult f(Executor executor, u2.e_2 listener);

    public abstract AsyncResult e(u2.d listener);

    public abstract AsyncResult b(android.app.Activity activity, u2.c_2 listener);
}
