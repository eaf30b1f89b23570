// Stand-in for the Play services OnCompleteListener under the name app.tasks.CompleteListener.
package app.tasks;

public interface CompleteListener extends CompletionListener {
}
