// Stand-in for the Play services OnFailureListener under the name app.tasks.FailureListener.
package app.tasks;

public interface FailureListener extends u2.d {
    void onFailure(Exception exception);

    @Override
    default void onFileCloseFailed(Exception exception) {
        onFailure(exception);
    }
}
