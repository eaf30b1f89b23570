// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package app.crash;

/** A component that may become available later (never, here). */
public class DeferredComponent {
    public void whenAvailable(app.events.RegistrationCallback callback) {
    }
}
