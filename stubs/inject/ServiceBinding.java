// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package inject;

/** Binds a client module to its configuration. */
public class ServiceBinding {
    public final ClientModule clientModule;
    public final ConfigModule configModule;

    public ServiceBinding(ClientModule clientModule, ConfigModule configModule) {
        this.clientModule = clientModule;
        this.configModule = configModule;
    }
}
