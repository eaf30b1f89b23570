// Stand-in for the Play services TaskCompletionSource under the name tasks.TaskSource: field task is the task it completes; as a result listener it completes the task from a Status.
package tasks;

public class TaskSource implements ResultListener {
    public final Task task = new Task();

    public void setResult(Object result) { task.setResult(result); }

    public void setException(Exception error) { task.setException(error); }

    /** A successful status (code 0 or below) completes the task with null; any other fails it. */
    @Override
    public void onResult(results.StatusProvider result) {
        com.google.android.gms.common.api.Status status = result.getStatus();
        if (status.s <= 0) setResult(null); else setException(new IllegalStateException(status.s + ": " + status.t));
    }
}
