// Stand-in for a dependency-injection internal of Play services; only library branches use it.
package modules;

/** Provides the configuration module. */
public interface ModuleProvider {
    inject.ConfigModule obtain();
}
