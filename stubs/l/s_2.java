// Stand-in for androidx.savedstate.SavedStateRegistry under its obfuscated name: hands on to the real registry.
package l;

import androidx.savedstate.SavedStateRegistry;

public final class s_2 {
    private final SavedStateRegistry registry;

    public s_2(SavedStateRegistry registry) {
        this.registry = registry;
    }

    /** registerSavedStateProvider. */
    public void e(String key, Object provider) {
        registry.registerSavedStateProvider(key, (SavedStateRegistry.SavedStateProvider) provider);
    }
}
