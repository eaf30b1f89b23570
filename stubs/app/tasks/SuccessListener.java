// Stand-in for the Play services OnSuccessListener under the name app.tasks.SuccessListener.
package app.tasks;

public interface SuccessListener extends u2.e_2 {
    void onSuccess(Object result);

    @Override
    default void handleResult(Object result) {
        onSuccess(result);
    }
}
