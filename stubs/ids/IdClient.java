// Stand-in for the Play services app set ID client interface.
package ids;

public interface IdClient {
    tasks.Task getPendingTask();
}
