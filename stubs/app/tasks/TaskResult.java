// Stand-in for the Play services TaskCompletionSource under the name app.tasks.TaskResult.
package app.tasks;

public class TaskResult extends tasks.TaskSource {
}
