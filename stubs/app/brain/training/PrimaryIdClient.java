// Stand-in for the Play services app set ID client; its task never completes, since there is no app set ID service.
package app.brain.training;

public class PrimaryIdClient {
    private final tasks.Task task = new tasks.Task();

    public PrimaryIdClient(android.content.Context context, availability.BaseAvailability availability) {}

    public tasks.Task getPendingTask() { return task; }
}
