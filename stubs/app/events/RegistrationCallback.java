// Stand-in for a Firebase Crashlytics internal; only library branches use it.
package app.events;

/** Callback run when a deferred component becomes available. */
public class RegistrationCallback {
    public final int kind;
    public final Object target;

    public RegistrationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
