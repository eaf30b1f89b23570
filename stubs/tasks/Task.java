// Stand-in for the Play services Task under the name tasks.Task: the same task as u2.p_2, with the listener forms the snapshot code uses.
package tasks;

import java.util.concurrent.Executor;

public class Task extends u2.p_2<Object> {
    public Task addSuccessListener(Executor executor, u2.e_2 listener) { f(executor, listener); return this; }

    public Task addSuccessListener(SuccessListener listener) { return addSuccessListenerOn(u2.i_2.a, listener); }

    public Task addSuccessListenerOn(Executor executor, SuccessListener listener) {
        whenComplete(executor, () -> { if (l()) listener.onSnapshotLoaded(j()); });
        return this;
    }

    public Task addFailureListener(u2.d listener) { e(listener); return this; }

    public Task addCompleteListener(u2.c_2 listener) { b(null, listener); return this; }

    public Task addListener(CompletionListener listener) {
        whenComplete(u2.i_2.a, () -> listener.removeCallback(this));
        return this;
    }

    /** The next task completes with what the continuation returns for this one. */
    public Task continueWith(Executor executor, TaskContinuation continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception error) {
                next.setException(error);
            }
        });
        return next;
    }

    /** The next task completes as the task that the continuation returns. */
    public Task continueWithTask(Executor executor, TaskContinuation continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            try {
                Task inner = (Task) continuation.then(this);
                inner.whenComplete(Runnable::run, () -> {
                    if (inner.l()) next.setResult(inner.j()); else next.setException(inner.i());
                });
            } catch (Exception error) {
                next.setException(error);
            }
        });
        return next;
    }
}
