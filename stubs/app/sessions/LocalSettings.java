// Stand-in for a Firebase Sessions internal; only library branches use it.
package app.sessions;

/** Sessions settings read from local storage. */
public class LocalSettings {
    public final app.context.ContextHolder contextHolder;

    public LocalSettings(app.context.ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }
}
