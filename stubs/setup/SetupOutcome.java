// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package setup;

/** Outcome of the consent setup. */
public class SetupOutcome {
}
