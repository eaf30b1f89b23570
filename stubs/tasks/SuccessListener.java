// Stand-in for the Play services OnSuccessListener under the name tasks.SuccessListener.
package tasks;

public interface SuccessListener {
    void onSnapshotLoaded(Object result);
}
