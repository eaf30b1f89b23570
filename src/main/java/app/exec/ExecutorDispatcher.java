/*
 * Executor adapter that forwards each command to one of several targets: a ConsentForm's Handler,
 * a delegate Executor, a TaskExecutor reached through a ServiceHolder's ServiceHelper, or an
 * object of type wu. A target of the wrong type for its kind fails with ClassCastException when
 * execute runs.
 */
package app.exec;

import app.forms.ConsentForm;

import android.os.Handler;
import android.os.Looper;

import app.runnables.RunnableWrapper;

import com.google.android.gms.internal.ads.wu;

import java.util.concurrent.Executor;

import app.service.ServiceHelper;
import app.service.ServiceHolder;
import app.service.TaskExecutor;

// kind selects how target is used to run the command
public final class ExecutorDispatcher implements Executor {
    public final int kind; public final Object target;

    public ExecutorDispatcher(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0: ((Handler) ((ConsentForm) target).handler).post(command); break;
            // The command is wrapped in RunnableWrapper mode 0 before the delegate sees it.
            case 1: ((Executor) target).execute(new RunnableWrapper(command, 0)); break;
            case 2: {
                TaskExecutor executor = ((ServiceHelper) ((ServiceHolder) target).owner).executor;
                ServiceHelper.check(executor);
                executor.enqueue(command);
                break;
            }
            default: ((wu) target).post(command); break;
        }
    }

    public ExecutorDispatcher() {
        this.kind = 3;
        // Kind 3 selects the default branch, so commands are posted to this wu built on the main
        // looper.
        wu mainHandler = new wu(Looper.getMainLooper(), 4);
        Looper.getMainLooper();
        this.target = mainHandler;
    }
}
