// Stand-in for the Play services OnCompleteListener under the name tasks.CompletionListener.
package tasks;

public interface CompletionListener {
    void removeCallback(Task task);
}
