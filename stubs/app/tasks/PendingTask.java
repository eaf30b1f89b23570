// Stand-in for the Play services Task under the name app.tasks.PendingTask.
package app.tasks;

public abstract class PendingTask extends Task {
}
