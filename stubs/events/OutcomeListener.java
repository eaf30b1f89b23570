// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package events;

/** Receives the outcome of the consent setup. */
public interface OutcomeListener {
    void onOutcome(setup.SetupOutcome outcome);
}
