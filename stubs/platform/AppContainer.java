// Stand-in for a Firebase internal; only library branches use it.
package platform;

import java.util.HashMap;
import java.util.Map;

/** The Firebase app container; no Firebase app is initialised here, so it has no components. */
public class AppContainer {
    private static final AppContainer INSTANCE = new AppContainer();
    public final Components components = new Components();

    public static AppContainer getInstance() {
        return INSTANCE;
    }

    public void ensureInitialized() {
    }

    public static class Components {
        private final Map instances = new HashMap();

        public Object get(Class type) {
            return instances.get(type);
        }
    }
}
