// Stand-in for the Play services Continuation under the name tasks.TaskContinuation.
package tasks;

public interface TaskContinuation {
    Object then(Task task) throws Exception;
}
