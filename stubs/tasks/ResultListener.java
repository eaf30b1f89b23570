// Stand-in for the Play services ResultCallback under the name tasks.ResultListener.
package tasks;

public interface ResultListener {
    void onResult(results.StatusProvider result);
}
