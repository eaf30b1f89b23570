// Stand-in for the Play services Task (obfuscated as u2.p_2): completes once with a result or an exception, then runs its listeners.
package u2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class p_2<T> extends app.tasks.AsyncResult {
    private boolean complete;
    private T result;
    private Exception exception;
    private final ArrayList<Runnable> waiting = new ArrayList<>();

    public final synchronized boolean isComplete() { return complete; }

    /** isSuccessful */
    public final synchronized boolean l() { return complete && exception == null; }

    /** getResult */
    public final synchronized T j() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    /** getException */
    public final synchronized Exception i() { return exception; }

    public final void setResult(T value) { complete(value, null); }

    public final void setException(Exception error) { complete(null, error); }

    private void complete(T value, Exception error) {
        ArrayList<Runnable> ready;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable action : ready) action.run();
    }

    /** Runs the action on the executor once the task is complete (at once if it is already). */
    protected final void whenComplete(Executor executor, Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                waiting.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    /** addOnSuccessListener */
    public p_2<T> f(Executor executor, e_2 listener) {
        whenComplete(executor, () -> { if (l()) listener.handleResult(result); });
        return this;
    }

    /** addOnFailureListener, on the main thread */
    public p_2<T> e(d listener) {
        whenComplete(i_2.a, () -> { if (exception != null) listener.onFileCloseFailed(exception); });
        return this;
    }

    /** addOnCompleteListener, on the main thread */
    public p_2<T> b(Activity activity, c_2 listener) {
        whenComplete(i_2.a, () -> listener.onResultReady(this));
        return this;
    }

    /** continueWith; only library code calls it and its continuations are not run here. */
    public p_2<T> g(Executor executor, Object continuation) { return this; }
}
