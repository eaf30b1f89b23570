// Stand-in for a WorkManager/Room internal; only library branches use it.
package app.constraints.trackers;

/** A constraint tracker with its current state. */
public class StateTracker {
    public Object currentState;
}
