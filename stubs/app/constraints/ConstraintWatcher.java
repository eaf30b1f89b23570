// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.constraints;

/** A constraint controller watching a tracker. */
public class ConstraintWatcher {
    public Object currentValue;
    public Object callback;

    public void updateCallback(Object callback, Object state) {
    }
}
