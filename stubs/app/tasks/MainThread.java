// Stand-in for the Play services TaskExecutors.MAIN_THREAD under the name app.tasks.MainThread.
package app.tasks;

public final class MainThread {
    public static final java.util.concurrent.Executor EXECUTOR = u2.i_2.a;
}
