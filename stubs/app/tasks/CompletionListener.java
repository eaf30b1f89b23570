// Stand-in for the Play services OnCompleteListener under the name app.tasks.CompletionListener.
package app.tasks;

public interface CompletionListener extends u2.c_2 {
    void onComplete(Task task);

    @Override
    default void onResultReady(u2.p_2<?> task) {
        onComplete(task);
    }
}
