// Stand-in for a Firebase Sessions internal; only library branches use it.
package settings;

/** Remote sessions settings. */
public class RemoteSettings {
    public final dispatch.DispatchContext dispatcher;
    public final sessions.SessionProvider sessionProvider;
    public final datastore.PreferenceStore store;

    public RemoteSettings(dispatch.DispatchContext dispatcher, sessions.SessionProvider sessionProvider, datastore.PreferenceStore store) {
        this.dispatcher = dispatcher;
        this.sessionProvider = sessionProvider;
        this.store = store;
    }
}
