// Stand-in for a User Messaging Platform (consent) internal; only library branches use it.
package setup;

/** Provides the application. */
public interface ApplicationSource {
    Object provide();
}
