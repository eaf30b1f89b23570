// Stand-in for the Play services TaskExecutors under the name tasks.TaskRunners: main is the main-thread executor.
package tasks;

public final class TaskRunners {
    public static final java.util.concurrent.Executor main = u2.i_2.a;
}
