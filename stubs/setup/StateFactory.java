// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package setup;

/** Creates the consent state. */
public interface StateFactory {
    Object createState();
}
